/*
 * Converts flashcards and decks between the database beans (FlashcardDb, DeckDb) and the screen
 * beans (Flashcard, Deck), whose fields are mostly holders written with set() and read with get().
 * On the database side, card media is kept as a JSON string written by Gson. Reading a card back
 * parses that string, or falls back to an already built media object when the string is null or
 * empty. Converting a DeckDb reuses the card conversion for the deck's embedded cards. The other
 * helpers serialize a row's media in place and wrap decks for listing.
 */
package com.garritec.util

import com.google.gson.Gson
import com.garritec.bean.Deck
import com.garritec.bean.DeckDb
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.Flashcard
import com.garritec.bean.FlashcardDb
import com.garritec.bean.FrontBackFlashcardMedia
import com.garritec.extensions.orZero
import com.garritec.util.QbankEnumsKotlin.FlashcardStudyStatusIdEnums
import com.garritec.util.QbankEnumsKotlin.MarkFlashcardColors

object FlashcardUtil {

    /**
     * Builds one new Flashcard for each row, in list order. An empty list gives an empty list.
     * categoryId is not read from the rows: the caller's value is stamped on every card.
     */
    @JvmStatic
    fun convertFlashCardsObject(
        flashCards: List<FlashcardDb>,
        categoryId: Int
    ): List<Flashcard> {
        return flashCards.map { flashCardDb ->
            Flashcard().apply {
                flashcardId.set(flashCardDb.flashCardId)
                frontText.set(flashCardDb.frontText)
                // A non-empty frontMediaDb string wins over frontFlashcardMedia, and a new Gson
                // parses it each time. If the frontMedia holder itself is null, the safe call
                // skips the whole set, including the parse.
                frontMedia?.set(
                    if (flashCardDb.frontMediaDb.isNullOrEmpty()) {
                        flashCardDb.frontFlashcardMedia
                    } else {
                        Gson().fromJson(
                            flashCardDb.frontMediaDb,
                            FrontBackFlashcardMedia::class.java
                        )
                    }
                )
                backText.set(flashCardDb.backText)
                backMedia?.set(
                    if (flashCardDb.backMediaDb.isNullOrEmpty()) {
                        flashCardDb.backFlashcardMedia
                    } else {
                        Gson().fromJson(
                            flashCardDb.backMediaDb,
                            FrontBackFlashcardMedia::class.java
                        )
                    }
                )
                // A null markId, or one for which getMarkColor returns null, becomes UNMARK, so
                // every card gets a mark color; convertFlashCardObject turns UNMARK back into a
                // null markId.
                markFlashcardColors.set(
                    if (flashCardDb.markId != null) MarkFlashcardColors.getMarkColor(
                        flashCardDb.markId!!
                    ) ?: MarkFlashcardColors.UNMARK else MarkFlashcardColors.UNMARK
                )
                // A separate Deck is built for each card from the row's deck columns, so two cards
                // of the same deck do not share one Deck object.
                deck.set(
                    Deck().apply {
                        deckId.set(flashCardDb.deckId)
                        deckName.set(flashCardDb.deckName)
                        deckColor.set(flashCardDb.deckColor)
                        subscriptionId = flashCardDb.subscriptionId
                    }
                )
                tags.set(flashCardDb.tags)
                questionIndex = flashCardDb.questionIndex
                abstractId = flashCardDb.abstractId
                subjectId = flashCardDb.subjectId
                subject = flashCardDb.subject
                systemId = flashCardDb.systemId
                system = flashCardDb.system
                sectionId = flashCardDb.sectionId
                section = flashCardDb.section
                sequenceId = flashCardDb.sequenceId
                dateCreated = flashCardDb.dateCreated
                updateDateCreated = flashCardDb.updateDateCreated
                this.categoryId = categoryId
                topicId = flashCardDb.topicId
                isDeleted.set(flashCardDb.isDeleted)
                isLocked?.set(flashCardDb.isLocked)
                // The raw status id is turned into the enum here, and convertFlashCardObject turns
                // it back through statusTypeId.
                studyStatusId = FlashcardStudyStatusIdEnums.getFlashcardStudyStatus(
                    flashCardDb.studyStatusId
                )
                studyStepCount = flashCardDb.studyStepCount
                studyDueDate = flashCardDb.studyDueDate
                studyPreviousInterval = flashCardDb.studyPreviousInterval
                subscriptionId = flashCardDb.subscriptionId
                contentId = flashCardDb.contentId
                contentTypeId = flashCardDb.contentTypeId
            }
        }
    }

    /**
     * Null ids become 0 through orZero. This includes a missing deck, which gives deckId 0.
     */
    @JvmStatic
    fun convertFlashCardObject(flashcard: Flashcard): FlashcardDb {
        return FlashcardDb().apply {
            flashCardId = flashcard.flashcardId.get().orZero()
            frontText = flashcard.frontText.get()
            // Media is serialized only when CommonUtils.isNull reports it present; otherwise
            // frontMediaDb keeps the value FlashcardDb was built with.
            if (!CommonUtils.isNull(flashcard.frontMedia?.get())) {
                frontMediaDb = Gson().toJson(
                    flashcard.frontMedia?.get(),
                    FrontBackFlashcardMedia::class.java
                )
            }
            backText = flashcard.backText.get()
            if (!CommonUtils.isNull(flashcard.backMedia?.get())) {
                backMediaDb = Gson().toJson(
                    flashcard.backMedia?.get(),
                    FrontBackFlashcardMedia::class.java
                )
            }
            deckId = flashcard.deck.get()?.deckId?.get().orZero()
            // With no deck, deckName and deckColor stay null while deckId falls to 0.
            deckName = flashcard.deck.get()?.deckName?.get()
            deckColor = flashcard.deck.get()?.deckColor?.get()
            tags = flashcard.tags.get()
            questionIndex = flashcard.questionIndex
            abstractId = flashcard.abstractId
            subjectId = flashcard.subjectId
            subject = flashcard.subject
            systemId = flashcard.systemId
            system = flashcard.system
            sectionId = flashcard.sectionId
            section = flashcard.section
            sequenceId = flashcard.sequenceId
            updateDateCreated = flashcard.updateDateCreated
            // UNMARK is stored as a null markId. A null holder also compares unequal to UNMARK,
            // but the safe chain then yields null, so markId still ends up null.
            markId =
                if (flashcard.markFlashcardColors?.get() != MarkFlashcardColors.UNMARK
                ) {
                    flashcard.markFlashcardColors?.get()?.markColorId
                } else {
                    null
                }
            // A null status falls back to the NEW status id, so a row built here never carries a
            // missing status.
            studyStatusId = flashcard.studyStatusId?.statusTypeId
                ?: FlashcardStudyStatusIdEnums.NEW.statusTypeId
            dateCreated = flashcard.dateCreated
            topicId = flashcard.topicId
            // A null holder or a null value inside it is stored as false.
            isLocked = flashcard.isLocked?.get() == true
            studyDueDate = flashcard.studyDueDate
            isDeleted = flashcard.isDeleted.get()
            studyStepCount = flashcard.studyStepCount
            studyPreviousInterval = flashcard.studyPreviousInterval
            subscriptionId = flashcard.subscriptionId
            contentId = flashcard.contentId
            contentTypeId = flashcard.contentTypeId
        }
    }

    /**
     * Rows with deckId 0 are dropped unless they are custom study decks. For example, rows with
     * ids 0 (not custom) and 5 give a single Deck, for id 5.
     */
    @JvmStatic
    fun convertDeckObject(deckList: List<DeckDb>): List<Deck> {
        return deckList.filter { deck ->
            deck.deckId != 0 || deck.isCustomStudyDeck
        }.map(::convertDeckDbToDeckObject)
    }

    /**
     * Copies only these seven fields into the row; counts, settings and embedded cards on the Deck
     * are not carried over.
     */
    @JvmStatic
    fun convertDeckObject(deck: Deck): DeckDb {
        return DeckDb().apply {
            deckId = deck.deckId.get()
            dateCreated = deck.dateCreated
            deckColor = deck.deckColor.get()
            deckName = deck.deckName.get()
            noOfFlashCards = deck.noOfFlashcards.get()
            isDefault = deck.isDefault
            subscriptionId = deck.subscriptionId
        }
    }

    @JvmStatic
    fun convertDeckDbToDeckObject(deckDb: DeckDb): Deck {
        return Deck().apply {
            deckId.set(deckDb.deckId)
            dateCreated = deckDb.dateCreated
            deckColor.set(deckDb.deckColor)
            deckName.set(deckDb.deckName)
            isDefault = deckDb.isDefault
            noOfFlashcards.set(deckDb.noOfFlashCards)
            // Embedded cards are converted with categoryId 0, and a null list stays null rather
            // than becoming empty.
            flashcardList = deckDb.flashcardList?.let {
                convertFlashCardsObject(it, 0).toMutableList()
            }
            studySettingsId = deckDb.studySettingsId
            newCount = deckDb.newCount
            learningCount = deckDb.learningCount
            reviewCount = deckDb.reviewCount
            lastStudyDate = deckDb.lastStudyDate
            settings = deckDb.settings
            customStudySettings = deckDb.customStudySettings
            isCustomStudyDeck = deckDb.isCustomStudyDeck
            parentDeckId = deckDb.parentDeckId
            settingsPresetName = deckDb.settingsPresetName
            isLocked = deckDb.isLocked
            subscriptionId = deckDb.subscriptionId
        }
    }

    /**
     * Changes the given row in place: each media object is written as JSON into its matching
     * string, and a null media object sets that string to null, overwriting any string already
     * there.
     */
    @JvmStatic
    fun convertFlashcardMediaObjectToString(flashcard: FlashcardDb) =
        with(flashcard) {
            frontMediaDb = frontFlashcardMedia?.let {
                Gson().toJson(it, FrontBackFlashcardMedia::class.java)
            }
            backMediaDb = backFlashcardMedia?.let {
                Gson().toJson(it, FrontBackFlashcardMedia::class.java)
            }
        }

    /**
     * To display expiry date for student
     *
     * @param currentSubscription  subscription
     * @param decksBySubscriptionList decks by subscription list
     * @return should show expiry date line
     */
    @JvmStatic
    fun displaySubscriptionExpirationDate(
        currentSubscription: DecksBySubscription,
        decksBySubscriptionList: List<DecksBySubscription>
    ) = decksBySubscriptionList.any { decksBySubscription ->
        currentSubscription.qbankId == decksBySubscription.qbankId &&
                currentSubscription.subscriptionId != decksBySubscription.subscriptionId
    }

    /**
     * Wraps a copy() of each deck, in order, into a new mutable list, so the wrappers hold the
     * copies and not the decks passed in.
     */
    @JvmStatic
    fun convertDeckListToDeckWithFlashcardList(deckList: List<Deck>):
            MutableList<DeckWithFlashCards> =
        deckList.map { DeckWithFlashCards(it.copy()) }.toMutableList()
}
