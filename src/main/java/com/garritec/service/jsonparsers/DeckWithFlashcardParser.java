/*
 * Parses decks and their flashcards from JSON into Deck, Flashcard and DeckWithFlashCards objects.
 * The list entry point parses each deck object, then its flashcardList, passing the same Deck so
 * every card of that deck references one instance. It also flags decks whose card count exceeds a
 * threshold. Single flashcards can be parsed with no deck, in which case a minimal Deck is built
 * from the card's own deck fields.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.util.CommonUtils;
import com.garritec.bean.Deck;
import com.garritec.bean.DeckWithFlashCards;
import com.garritec.viewmodel.Flashcard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeckWithFlashcardParser {

    /**
     * Returns null for input rejected by CommonUtils.isNullOrEmpty and also for an empty JSON
     * array, never an empty list.
     */
    public static List<DeckWithFlashCards> parse(String jsonString, int flashcardThreshold ) throws Exception{

        List<DeckWithFlashCards> deckWithFlashCards = null;

        if (!CommonUtils.isNullOrEmpty(jsonString)) {
            JSONArray jsonArray = new JSONArray(jsonString);
            deckWithFlashCards = parseDeckWithFlashcardsList(jsonArray,flashcardThreshold);
        }
        return deckWithFlashCards;

    }

    private static List<DeckWithFlashCards> parseDeckWithFlashcardsList(JSONArray jsonArray, int flashcardThreshold) throws Exception
    {
        List<DeckWithFlashCards> deckWithFlashCards = null;

        if (jsonArray.length() > 0) {
            deckWithFlashCards = new ArrayList<DeckWithFlashCards>(jsonArray.length());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Deck deck = parse(jsonObject);
                // The flashcardList key is required here; getJSONArray throws JSONException when
                // it is absent or not an array.
                List<Flashcard> flashcards = parseFlashcardList(jsonObject.getJSONArray("flashcardList"),deck);
                DeckWithFlashCards deckWithFlashCard = new DeckWithFlashCards(deck,flashcards);
                // The count comes from noOfFlashCards, not from the parsed list size; with a
                // threshold of 50, a deck reporting 60 is flagged for a further service call while
                // one reporting 50 is not.
                if(deck.getNoOfFlashcards().get() > flashcardThreshold) {
                    deckWithFlashCard.setServiceCallRequired(true);
                }
                deckWithFlashCards.add(deckWithFlashCard);
            }
        }
        return deckWithFlashCards;
    }

    public static Deck parse(JSONObject jsonObject) throws JSONException
    {
        Deck deck = new Deck();
        deck.setDeckId(jsonObject.getInt("deckId"));
        deck.setDeckName(jsonObject.getString("deckName"));
        deck.setDeckColor(jsonObject.getString("deckColor"));
        deck.setNoOfFlashcards(jsonObject.getInt("noOfFlashCards"));
        deck.setDefault(jsonObject.getBoolean("isDefault"));
        deck.setDateCreated(jsonObject.getString("dateCreated"));
        return deck;
    }

    /**
     * String entry point for a bare flashcard array; it returns null for input rejected by
     * CommonUtils.isNullOrEmpty, whereas an empty array gives an empty list.
     */
    public static List<Flashcard> parseFlashcardList(String jsonString , Deck deck) throws Exception
    {

        if (!CommonUtils.isNullOrEmpty(jsonString)) {
            JSONArray jsonArray = new JSONArray(jsonString);
            return parseFlashcardList(jsonArray,deck);
        }
        return null;
    }

    private static List<Flashcard> parseFlashcardList(JSONArray jsonArray , Deck deck) throws Exception
    {
        List<Flashcard> flashcards =  new ArrayList<Flashcard>(jsonArray.length());
        for(int i=0;i<jsonArray.length();i++)
        {
            flashcards.add(parseFlashcard(jsonArray.getJSONObject(i),deck));
        }
        return flashcards;
    }

    /**
     * Text, ids, subject, system, section, sequence, isMarked and dateCreated are required keys.
     * The keys frontMedia, backMedia, tags, isCorrect, topicId, isDeleted and isLocked are
     * optional and, when absent or null, leave the Flashcard defaults untouched.
     */
    public static Flashcard parseFlashcard(JSONObject jsonObject,Deck deck) throws Exception {

        Flashcard flashcard = new Flashcard();
        flashcard.setFlashcardId(jsonObject.getInt("flashCardId"));
        flashcard.setFrontText(jsonObject.getString("frontText"));

        // Front and back media are read the same way, and each needs mediaId, filePath and typeId
        // once its media object is present.
        if(!jsonObject.isNull("frontMedia")) {
            JSONObject jsonFrontMedia = jsonObject.getJSONObject("frontMedia");
            FrontBackFlashcardMedia frontMedia = new FrontBackFlashcardMedia();
            frontMedia.setMediaId(jsonFrontMedia.getInt("mediaId"));
            frontMedia.setFilePath(jsonFrontMedia.getString("filePath"));
            frontMedia.setTypeId(jsonFrontMedia.getInt("typeId"));
            flashcard.setFrontMedia(frontMedia);
        }

        flashcard.setBackText(jsonObject.getString("backText"));

        if(!jsonObject.isNull("backMedia")) {
            JSONObject jsonMedia = jsonObject.getJSONObject("backMedia");
            FrontBackFlashcardMedia backMedia = new FrontBackFlashcardMedia();
            backMedia.setMediaId(jsonMedia.getInt("mediaId"));
            backMedia.setFilePath(jsonMedia.getString("filePath"));
            backMedia.setTypeId(jsonMedia.getInt("typeId"));
            flashcard.setBackMedia(backMedia);
        }

        if(!jsonObject.isNull("tags"))
            flashcard.setTags(jsonObject.getString("tags"));

        flashcard.setQuestionIndex(jsonObject.getInt("questionIndex"));
        flashcard.setAbstractId(jsonObject.getInt("abstractId"));
        flashcard.setSubjectId(jsonObject.getInt("subjectId"));
        flashcard.setSubject(jsonObject.getString("subject"));
        flashcard.setSystemId(jsonObject.getInt("systemId"));
        flashcard.setSystem(jsonObject.getString("system"));
        flashcard.setSectionId(jsonObject.getInt("sectionId"));
        flashcard.setSection(jsonObject.getString("section"));
        flashcard.setSequenceId(jsonObject.getInt("sequenceId"));
        if(!jsonObject.isNull("isCorrect"))
            flashcard.setIsCorrect(jsonObject.getBoolean("isCorrect"));
        flashcard.setIsMarked(jsonObject.getBoolean("isMarked"));
        if(!jsonObject.isNull("topicId"))
            flashcard.setTopicId(jsonObject.getInt("topicId"));
        if(!jsonObject.isNull("isDeleted"))
            flashcard.setIsDeleted(jsonObject.getBoolean("isDeleted"));
        flashcard.setDateCreated(jsonObject.getString("dateCreated"));
        // Without a caller-supplied deck, the card's own deckId, deckName and deckColor build a
        // fresh partial Deck for each card, so cards of one deck parsed this way do not share an
        // instance; those three keys are then required.
        if(deck == null )
        {
            deck = new Deck();
            deck.setDeckId(jsonObject.getInt("deckId"));
            deck.setDeckName(jsonObject.getString("deckName"));
            deck.setDeckColor(jsonObject.getString("deckColor"));
            flashcard.setDeck(deck);
        }
        else {
            flashcard.setDeck(deck);
        }

        if(!jsonObject.isNull("isLocked"))
            flashcard.setLocked(jsonObject.getBoolean("isLocked"));

        return flashcard;
    }
}
