/*
 * Converts flashcards and decks between their database beans and the view-model objects used by
 * the rest of the program. Going from the DB side, it copies fields, parses stored JSON media
 * strings with Gson and builds a Deck from the deck columns on each flashcard row. Going to the DB
 * side, it unwraps each view-model getter with get() and writes media back as JSON. Deck
 * conversion from the DB also converts a nested flashcard list, which reuses the flashcard path
 * with category 0. Small helpers serialize media in place on a DB bean, test subscriptions that
 * share a qbank id, and wrap decks for display.
 */
package com.garritec.util.retrofit;

import com.google.gson.Gson;
import com.garritec.bean.DeckDb;
import com.garritec.bean.DecksBySubscription;
import com.garritec.bean.FlashcardDb;
import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.util.QbankEnums;
import com.garritec.bean.Deck;
import com.garritec.bean.DeckWithFlashCards;
import com.garritec.viewmodel.Flashcard;

import java.util.ArrayList;
import java.util.List;

import static com.garritec.util.CommonUtils.isNull;

/**
 * This class contains the bean conversion logic to convert POJO flashcards object to flashcardDB object vice-versa.
 */

public class FlashcardUtil {

    /**
     * Converts the DB Object of flashcards to flashcards object
     * @param flashCards Flashcard list to be converted
     * @param categoryId category id set on every converted flashcard
     * @return List of Flashcard POJO object.
     */
    public static List<Flashcard> convertFlashCardsObject(List<FlashcardDb> flashCards, int categoryId){
        // Output order follows input order, and an empty input list yields an empty result.
        List<Flashcard> flashCardList = new ArrayList<>();
        for (FlashcardDb flashCardDb : flashCards) {

            Flashcard flashCard = new Flashcard();
            flashCard.setFlashcardId(flashCardDb.getFlashCardId());
            flashCard.setFrontText(flashCardDb.getFrontText());

            if(!isNull(flashCardDb.getFrontMediaDb()))
                flashCard.setFrontMedia(new Gson().fromJson(flashCardDb.getFrontMediaDb(), FrontBackFlashcardMedia.class));


            // This runs after the JSON parse, so when a row holds both a stored JSON string and a
            // ready media object, the object wins.
            if(!isNull(flashCardDb.getFrontFlashcardMedia()))
                flashCard.setFrontMedia(flashCardDb.getFrontFlashcardMedia());

            flashCard.setBackText(flashCardDb.getBackText());
            if(!isNull(flashCardDb.getBackMediaDb()))
                flashCard.setBackMedia(new Gson().fromJson(flashCardDb.getBackMediaDb(), FrontBackFlashcardMedia.class));

            if(!isNull(flashCardDb.getBackFlashcardMedia()))
                flashCard.setBackMedia(flashCardDb.getBackFlashcardMedia());

            // A null mark id maps to UNMARK. Any other id is looked up through getMarkColor.
            if(isNull(flashCardDb.getMarkId()))
                flashCard.setMarkFlashcardColors(QbankEnums.MarkFlashcardColors.UNMARK);
            else
                flashCard.setMarkFlashcardColors(QbankEnums.MarkFlashcardColors.getMarkColor(flashCardDb.getMarkId()));

            // A new Deck is built for every card from the deck columns on that row, so two cards
            // of the same deck get separate Deck instances.
            Deck deck = new Deck();
            deck.setDeckId(flashCardDb.getDeckId());
            deck.setDeckName(flashCardDb.getDeckName());
            deck.setDeckColor(flashCardDb.getDeckColor());
            deck.setSubscriptionId(flashCardDb.getSubscriptionId());

            flashCard.setDeck(deck);
            flashCard.setTags(flashCardDb.getTags());
            flashCard.setQuestionIndex(flashCardDb.getQuestionIndex());

            flashCard.setAbstractId(flashCardDb.getAbstractId());
            flashCard.setSubjectId(flashCardDb.getSubjectId());
            flashCard.setSubject(flashCardDb.getSubject());
            flashCard.setSystemId(flashCardDb.getSystemId());
            flashCard.setSystem(flashCardDb.getSystem());
            flashCard.setSectionId(flashCardDb.getSectionId());
            flashCard.setSection(flashCardDb.getSection());
            flashCard.setSequenceId(flashCardDb.getSequenceId());
            flashCard.setDateCreated(flashCardDb.getDateCreated());
            flashCard.setUpdateDateCreated(flashCardDb.getUpdateDateCreated());
            // The category comes from the parameter and not from the row.
            // convertDeckDbToDeckObject passes 0 here.
            flashCard.setCategoryId(categoryId);
            flashCard.setTopicId(flashCardDb.getTopicId());
            flashCard.setIsDeleted(flashCardDb.isDeleted());
            flashCard.setLocked(flashCardDb.isLocked());
            flashCard.setStudyStatusId(QbankEnums.FlashcardStudyStatusIdEnums.getFlashcardStudyStatus(flashCardDb.getStudyStatusId()));
            flashCard.setStudyStepCount(flashCardDb.getStudyStepCount());
            flashCard.setStudyDueDate(flashCardDb.getStudyDueDate());
            flashCard.setStudyPreviousInterval(flashCardDb.getStudyPreviousInterval());
            flashCard.setSubscriptionId(flashCardDb.getSubscriptionId());
            flashCardList.add(flashCard);
        }
        return flashCardList;
    }

    /**
     * Reverse of convertFlashCardsObject for a single card. Each wrapped getter is read with
     * get(), and the deck wrapper must hold a Deck, because its id, name and color are read
     * through it.
     */
    public static FlashcardDb convertFlashCardObject(Flashcard flashCard){

        FlashcardDb flashCardDb = new FlashcardDb();
        flashCardDb.setFlashCardId(flashCard.getFlashcardId().get());
        flashCardDb.setFrontText(flashCard.getFrontText().get());

        // Media is serialized only when present, so a card without front or back media leaves the
        // matching JSON field unset.
        if(!isNull(flashCard.getFrontMedia().get()))
            flashCardDb.setFrontMediaDb(new Gson().toJson(flashCard.getFrontMedia().get(), FrontBackFlashcardMedia.class));

        flashCardDb.setBackText(flashCard.getBackText().get());

        if(!isNull(flashCard.getBackMedia().get()))
            flashCardDb.setBackMediaDb(new Gson().toJson(flashCard.getBackMedia().get(), FrontBackFlashcardMedia.class));

        flashCardDb.setDeckId(flashCard.getDeck().get().getDeckId().get());
        flashCardDb.setDeckName(flashCard.getDeck().get().getDeckName().get());
        flashCardDb.setDeckColor(flashCard.getDeck().get().getDeckColor().get());
        flashCardDb.setTags(flashCard.getTags().get());
        flashCardDb.setQuestionIndex(flashCard.getQuestionIndex());

        flashCardDb.setAbstractId(flashCard.getAbstractId());
        flashCardDb.setSubjectId(flashCard.getSubjectId());
        flashCardDb.setSubject(flashCard.getSubject());
        flashCardDb.setSystemId(flashCard.getSystemId());
        flashCardDb.setSystem(flashCard.getSystem());
        flashCardDb.setSectionId(flashCard.getSectionId());
        flashCardDb.setSection(flashCard.getSection());
        flashCardDb.setSequenceId(flashCard.getSequenceId());
        flashCardDb.setUpdateDateCreated(flashCard.getUpdateDateCreated());
        // This mirrors the null-to-UNMARK rule of the DB-to-object path. UNMARK is stored as a
        // null mark id, another color is stored as its color id, and a null color leaves markId
        // untouched.
        if(flashCard.getMarkFlashcardColors().get()!=null)
            flashCardDb.setMarkId(flashCard.getMarkFlashcardColors().get() == QbankEnums.MarkFlashcardColors.UNMARK ? null : flashCard.getMarkFlashcardColors().get().getMarkColorId());
        // A card with no study status is stored as NEW. For example, a null status writes NEW's
        // status type id.
        flashCardDb.setStudyStatusId((flashCard.getStudyStatusId() == null ? QbankEnums.FlashcardStudyStatusIdEnums.NEW : flashCard.getStudyStatusId()).getStatusTypeId());
        flashCardDb.setDateCreated(flashCard.getDateCreated());
        flashCardDb.setTopicId(flashCard.getTopicId());
        flashCardDb.setLocked(flashCard.isLocked().get());
        flashCardDb.setStudyDueDate(flashCard.getStudyDueDate());
        flashCardDb.setDeleted(flashCard.getIsDeleted().get());
        flashCardDb.setStudyStepCount(flashCard.getStudyStepCount());
        flashCardDb.setStudyPreviousInterval(flashCard.getStudyPreviousInterval());
        flashCardDb.setSubscriptionId(flashCard.getSubscriptionId());
        return flashCardDb;
    }

    /**
     * Converts the DB Object of list of deck to POJO deck object list
     * @param deckList List of decks to be converted
     * @return List of deck POJO object
     */
    public static List<Deck> convertDeckObject(List<DeckDb> deckList)
    {
        List<Deck> deckObjectList = new ArrayList<>();

        for(DeckDb deckDb:deckList)
        {
            // Decks whose id is 0 are dropped from the result, so the output can be shorter than
            // the input.
            if(deckDb.getDeckId()==0) continue;
            deckObjectList.add(convertDeckDbToDeckObject(deckDb));
        }
        return deckObjectList;
    }

    /**
     * Only id, creation date, color, name, card count, default flag and subscription id are copied
     * back. Study counts, settings, lock state and nested flashcards are not carried into the
     * DeckDb.
     */
    public static DeckDb convertDeckObject(Deck deck)
    {
        DeckDb deckDb = new DeckDb();
        deckDb.setDeckId(deck.getDeckId().get());
        deckDb.setDateCreated(deck.getDateCreated());
        deckDb.setDeckColor(deck.getDeckColor().get());
        deckDb.setDeckName(deck.getDeckName().get());
        deckDb.setNoOfFlashCards(deck.getNoOfFlashcards().get());
        deckDb.setDefault(deck.isDefault());
        deckDb.setSubscriptionId(deck.getSubscriptionId());
        return deckDb;
    }

    public static Deck convertDeckDbToDeckObject(DeckDb deckDb)
    {
        Deck deck = new Deck();
        deck.setDeckId(deckDb.getDeckId());
        deck.setDateCreated(deckDb.getDateCreated());
        deck.setDeckColor(deckDb.getDeckColor());
        deck.setDeckName(deckDb.getDeckName());
        deck.setDefault(deckDb.isDefault());
        deck.setNoOfFlashcards(deckDb.getNoOfFlashCards());
        // Nested cards are converted only when the list is non-null, always with category 0. A
        // null list leaves the deck's flashcard list unset.
        if(deckDb.getFlashcardList()!=null)
            deck.setFlashcardList(convertFlashCardsObject(deckDb.getFlashcardList(), 0));
        deck.setStudySettingsId(deckDb.getStudySettingsId());
        deck.setNewCount(deckDb.getNewCount());
        deck.setLearningCount(deckDb.getLearningCount());
        deck.setReviewCount(deckDb.getReviewCount());
        deck.setLastStudyDate(deckDb.getLastStudyDate());
        deck.setSettings(deckDb.getSettings());
        deck.setCustomStudySettings(deckDb.getCustomStudySettings());
        deck.setCustomStudyDeck(deckDb.isCustomStudyDeck());
        deck.setParentDeckId(deckDb.getParentDeckId());
        deck.setSettingsPresetName(deckDb.getSettingsPresetName());
        deck.setLocked(deckDb.isLocked());
        deck.setSubscriptionId(deckDb.getSubscriptionId());
        return deck;
    }

    /**
     * Serializes the front and back media objects to JSON strings for storage in the DB.
     */
    public static void convertFlashcardMediaObjectToString(FlashcardDb flashcardDb){
            // The bean is changed in place. Each JSON field is overwritten only when its media
            // object is non-null, so a prior JSON value survives when the object is null.
            if(!isNull(flashcardDb.getFrontFlashcardMedia())){
                flashcardDb.setFrontMediaDb(new Gson().toJson(flashcardDb.getFrontFlashcardMedia(), FrontBackFlashcardMedia.class));
            }
            if(!isNull(flashcardDb.getBackFlashcardMedia())){
                flashcardDb.setBackMediaDb(new Gson().toJson(flashcardDb.getBackFlashcardMedia(), FrontBackFlashcardMedia.class));
            }
    }

    /**
     * Check whether to display the subscription expiration date or not
     * @param currentSubscription subscription being displayed
     * @param decksBySubscriptionList all subscriptions with decks
     * @return true if another subscription with the same qbank id but a different subscription id exists.
     */
    public static boolean displaySubscriptionExpirationDate(DecksBySubscription currentSubscription, List<DecksBySubscription> decksBySubscriptionList) {
        // The method returns true at the first entry with the same qbank id and a different
        // subscription id. For example, with current (qbank 5, sub 10), the list [(5,10),(5,12)]
        // gives true at the second entry, while a list holding only (5,10) or (7,12) gives false.
        for (DecksBySubscription deck : decksBySubscriptionList) {
            if (currentSubscription.getQbankId() == deck.getQbankId()) {
                if (currentSubscription.getSubscriptionId() != deck.getSubscriptionId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Input order is kept, and an empty deck list gives an empty result.
     */
    public static List<DeckWithFlashCards> convertDeckListToDeckWithFlashcardList(List<Deck> deckList){
        List<DeckWithFlashCards> deckWithFlashCardsList = new ArrayList<>();
        for(Deck deck: deckList){
            // Each wrapper holds deck.clone() rather than the input deck itself.
            deckWithFlashCardsList.add(new DeckWithFlashCards(deck.clone()));
        }
        return deckWithFlashCardsList;
    }
}
