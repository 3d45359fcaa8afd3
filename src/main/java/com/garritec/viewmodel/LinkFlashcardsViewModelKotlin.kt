/*
 * This view model backs a flashcard screen. It loads and saves links between subscriptions, moves,
 * merges and deletes decks and undoes those changes, and saves course states before reloading the
 * subscription. Each remote or repository call runs in viewModelScope through withLoading and
 * foldResult. Success is reported through a SingleLiveEvent field and failure through the
 * inherited exception LiveData. setApiService must run before any other call, because the four
 * repositories are lateinit and would throw UninitializedPropertyAccessException otherwise.
 */
package com.garritec.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Deck
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.Flashcard
import com.garritec.bean.State
import com.garritec.bean.Subscription
import com.garritec.bean.SubscriptionLinkKotlin
import com.garritec.bean.SubscriptionWithDeck
import com.garritec.bean.UserInfoKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.foldResult
import com.garritec.repositories.CreateTestRepositoryKotlin
import com.garritec.repositories.DecksRepositoryKotlin
import com.garritec.repositories.LinkSubscriptionRepositoryKotlin
import com.garritec.repositories.SubscriptionRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CustomException
import com.garritec.util.DateTimeUtils
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Move and merge keep their target subscription, merge deck and server deck list in public fields
 * so later undo calls can use them. clearMoveMergeData resets those fields between operations.
 */
class LinkFlashcardsViewModelKotlin : BaseViewModelKotlin() {

    /**
     * The repositories are assigned only in setApiService. Each call to it builds fresh instances.
     */
    private lateinit var linkSubscriptionsRepository: LinkSubscriptionRepositoryKotlin
    private lateinit var decksRepository: DecksRepositoryKotlin
    private lateinit var createTestRepository: CreateTestRepositoryKotlin
    private lateinit var subscriptionRepository: SubscriptionRepositoryKotlin

    /**
     * getSubscriptionLinks fills this list. setIsFlashcards and saveSubscriptionLinks read it and
     * compare it with selectedSubscriptionsToLink.
     */
    var subscriptionLinks: MutableList<SubscriptionLinkKotlin> = ArrayList()
    /**
     * A successful move clears and refills this list in place. A successful merge replaces it with
     * a new list.
     */
    var newAndDefaultDeckList: MutableList<SubscriptionWithDeck> = ArrayList()
    var isLinkFlashcardsViewOpen: Boolean = false
    var isMoveSubscriptionListViewOpen: Boolean = false
    var isSubscriptionListUpdated: Boolean = false
    /**
     * createNewDefaultDecksForMerge sets this to the deck id of the returned entry that belongs to
     * the target subscription. If several entries belong to it, the last one wins.
     */
    var mergeToDeckId: Int = 0
    var moveOrMergeToSubscriptionId: Int = 0

    /**
     * The keys are linkedSubscriptionId values and each value is the wanted flashcard link state.
     * Links whose id is absent here are left untouched when saving.
     */
    var selectedSubscriptionsToLink: HashMap<Int, Boolean> = HashMap()
    var getSubscriptionLinksEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    var saveSubscriptionLinksEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    /**
     * These events are created lazily on first access, so observers and emitters share one
     * instance.
     */
    val onDeleteDecksSucceedEvent by lazy { SingleLiveEvent<Boolean>() }
    val onUndoMoveMergeDeckSucceedEvent by lazy { SingleLiveEvent<Boolean>() }
    val updateValidSubscriptionEvent by lazy { SingleLiveEvent<Subscription>() }
    val saveStatesInCourseFeatureCompletedEvent by lazy { SingleLiveEvent<CustomPopupWindowFragment>() }
    val closeStateSelectionPopup by lazy { SingleLiveEvent<Void>() }
    var dismissMoveSubscriptionListBottomSheet: SingleLiveEvent<Void> = SingleLiveEvent()
    val onMoveDeckSucceedEvent by lazy { SingleLiveEvent<List<DeckWithFlashCards>>() }
    val onMergeDeckSucceedEvent by lazy { SingleLiveEvent<List<DeckWithFlashCards>>() }
    /**
     * This flag is cleared after the first successful load of links and is never set back to true
     * in this class.
     */
    var fetchData: Boolean = true
    /**
     * displayErrorMessageForMoveDecks fills this message and moveDecks reads it right after the
     * check.
     */
    private var moveDeckErrorMessage = ""

    /**
     * The Retrofit service backs the link, test and subscription repositories. The deck repository
     * is built from the application object instead.
     */
    fun setApiService(retrofitService: RetrofitService , qBankApplication : QbankApplication) {
        linkSubscriptionsRepository = LinkSubscriptionRepositoryKotlin(retrofitService)
        decksRepository = DecksRepositoryKotlin(qBankApplication)
        createTestRepository = CreateTestRepositoryKotlin(retrofitService)
        subscriptionRepository = SubscriptionRepositoryKotlin(retrofitService)
    }

    /**
     * On success the link list is cleared before the new links are added, so a null result leaves
     * it empty. Any failure shows the same fixed explanatory message, whatever the actual error
     * was.
     */
    fun getSubscriptionLinks(subscriptionId: Int,topLevelProductId: Int) {
        viewModelScope.launch {
            linkSubscriptionsRepository.getSubscriptionLinks(subscriptionId,topLevelProductId)
                .withLoading()
                .foldResult(
                    onSuccess = { links ->
                        subscriptionLinks.clear()
                        links?.let { subscriptionLinks.addAll(it) }
                        fetchData = false
                        getSubscriptionLinksEvent.call()
                    },
                    onFailure = {
                       exception.value = ExceptionHandler.handleException(CustomException("Our linking feature allows you to carry over Flashcard data from previous UWorld Subscriptions expired within last year from the same account. If you have subscriptions that expired earlier or part of different account, we are unable to link those at this time.","Link Flashcards"))
                    }
                ).collect()
        }
    }

    /**
     * This receives only the links whose state changed, each mapped to its new flashcard flag.
     */
    private fun saveSubscriptionLinksRx(subscriptions: Map<SubscriptionLinkKotlin, Boolean>){
        viewModelScope.launch {
            linkSubscriptionsRepository.saveSubscriptionLinks(subscriptions, true)
                .withLoading()
                .foldResult(
                    onSuccess = {
                        saveSubscriptionLinksEvent.call()
                    },
                    onFailure = {
                        exception.value = ExceptionHandler.handleException(it);
                    }
                ).collect()
        }
    }

    /**
     * For each loaded link whose id is in the selection, the selected value is written to its
     * flashcards property. A null value counts as false.
     */
    fun setIsFlashcards() {
        for (subscriptionLink in subscriptionLinks) {
            if (selectedSubscriptionsToLink.containsKey(subscriptionLink.linkedSubscriptionId)) {
                subscriptionLink.flashcards = selectedSubscriptionsToLink[subscriptionLink.linkedSubscriptionId] == true
            }
        }
    }

    /**
     * This returns true only when a save request was launched, not when the save succeeds. For
     * example, take link A (id 5, not linked) and link B (id 7, linked) with the selection {5:
     * true, 7: true}. Only A differs, so {A: true} is sent and the method returns true. With the
     * selection {7: true} nothing changes, so no request is made and it returns false.
     */
    fun saveSubscriptionLinks(): Boolean {

         return if (subscriptionLinks.isNotEmpty() && selectedSubscriptionsToLink.isNotEmpty()) {
            val modifiedSubscriptionLinks = subscriptionLinks
                .filter { selectedSubscriptionsToLink.containsKey(it.linkedSubscriptionId) }
                .mapNotNull { subscriptionLink ->
                    val isFlashcardsLinked = selectedSubscriptionsToLink[subscriptionLink.linkedSubscriptionId] == true
                    if (subscriptionLink.isFlashcardsLinked != isFlashcardsLinked) {
                        subscriptionLink to isFlashcardsLinked
                    } else null
                }
                .toMap()

            if (modifiedSubscriptionLinks.isNotEmpty()) {
                saveSubscriptionLinksRx(modifiedSubscriptionLinks)
                true
            } else false
        } else false
    }

    /**
     * Two checks run in order. First, any selected decks that already come from the target
     * subscription produce a "Deck(s) ... already in your ... subscription" message and return
     * true at once. Second, each selected deck name is compared with the target's deckListUI
     * names. The comparison trims both names and ignores case, so a selected "cardio" matches an
     * existing "Cardio ". The message field is overwritten on every call, even when nothing
     * duplicates.
     */
    private fun displayErrorMessageForMoveDecks(
        targetSubscriptionId: Int,
        decksBySubscriptionsList: List<DecksBySubscription>,
        tempDecksBySubscriptionMap: Map<Int, List<DeckWithFlashCards>>
    ): Boolean {
        // The map gives each comparison a direct lookup of the target's decks. If the list repeats
        // a subscriptionId, the later entry wins.
        val subscriptionIdToDecksMap: MutableMap<Int, List<Deck>?> = HashMap()
        decksBySubscriptionsList.forEach { subscription ->
            subscriptionIdToDecksMap[subscription.subscriptionId] = subscription.deckListUI
        }
        // This default stays in use when the target id is missing from decksBySubscriptionsList.
        var qbankName = DecksBySubscription()
        var duplicatedDeckNames: MutableList<String?> = ArrayList()
        for ((key, value) in tempDecksBySubscriptionMap) {
            val selectedSubscriptionId = key
            val decksWithFlashCards = value
            if (selectedSubscriptionId == targetSubscriptionId) {
                for (deckWithFlashCards in decksWithFlashCards) {
                    duplicatedDeckNames.add(deckWithFlashCards.deck.get()?.deckName?.get())
                }
                for (subscriptionWithDecks in decksBySubscriptionsList) {
                    if (subscriptionWithDecks.subscriptionId == targetSubscriptionId) {
                        qbankName = subscriptionWithDecks
                        break
                    }
                }
                // For example, the selected names "A" and "B" give "Decks 'A', 'B' are already in
                // your X subscription.", and a single name gives "Deck 'A' is ...".
                val message = (if (duplicatedDeckNames.size > 1) "Decks " else "Deck ") +
                        "'" + TextUtils.join("', '", duplicatedDeckNames) + "'" +
                        (if (duplicatedDeckNames.size > 1) " are" else " is") +
                        " already in your " + qbankName.qbankName + " subscription."
                moveDeckErrorMessage = message
                return true
            }
        }

        // The same list is reused for the name check, so the first check's names must be dropped.
        duplicatedDeckNames.clear()

        for (selectedDecksWithFlashCards in tempDecksBySubscriptionMap.values) {
            for (selectedDecks in selectedDecksWithFlashCards) {
                // When the target subscription has no deck list, nothing is compared and no
                // duplicate can be found.
                val decksInTargetSubscription = subscriptionIdToDecksMap[targetSubscriptionId] ?: continue
                for (deckInTargetSubscription in decksInTargetSubscription) {
                    // trim { it <= ' ' } strips spaces and control characters from both ends
                    // before the names are compared.
                    if (deckInTargetSubscription.deckName.get() != null &&
                        deckInTargetSubscription.deckName.get()?.trim { it <= ' ' }
                            .equals(selectedDecks.deck.get()?.deckName?.get()?.trim { it <= ' ' }, ignoreCase = true))
                        duplicatedDeckNames.add(selectedDecks.deck.get()?.deckName?.get()?.trim { it <= ' ' })
                }
            }
        }
      // The separator here is "' , '", unlike the "', '" used in the first message.
      moveDeckErrorMessage =   "This subscription already has " + (if (duplicatedDeckNames.size > 1) "decks " else "deck ") +
                "named '" + TextUtils.join("' , '", duplicatedDeckNames) + "'. Please rename or merge decks."

        return duplicatedDeckNames.isNotEmpty()
    }

    /**
     * This resets every piece of state a move or merge leaves behind, including the message left
     * by validation.
     */
    fun clearMoveMergeData(){
        moveOrMergeToSubscriptionId = 0
        moveDeckErrorMessage = ""
        mergeToDeckId = 0
        newAndDefaultDeckList.clear()
    }

    /**
     * The target id is stored before validation, so it stays set even when the move is rejected.
     * Validation is synchronous, and no request is sent if it finds a duplicate. On success the
     * server's deck list is kept and the combined deck list is emitted to observers.
     */
    fun moveDecks(
        moveToSubId: Int,
        decksBySubscriptions: List<DecksBySubscription>,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>
    ) {
        moveOrMergeToSubscriptionId = moveToSubId
        if (displayErrorMessageForMoveDecks(
                moveToSubId, decksBySubscriptions, selectedDecksWithSubscription
            )
        ) {
           exception.value = ExceptionHandler.handleException(CustomException(moveDeckErrorMessage,"Move Decks"))
            return
        }
        viewModelScope.launch {
            decksRepository.moveDecks(moveToSubId, decksBySubscriptions, selectedDecksWithSubscription)
                .withLoading()
                .foldResult(
                    onSuccess = { response ->
                        newAndDefaultDeckList.clear()
                        newAndDefaultDeckList.addAll(response)
                        val moveDecksWithFlashCards  = createDefaultExistingDecksForMove(
                                    moveOrMergeToSubscriptionId,
                                    selectedDecksWithSubscription,
                                    response
                                )
                        onMoveDeckSucceedEvent.value = moveDecksWithFlashCards
                    },
                    onFailure = {
                        exception.value = ExceptionHandler.handleException(it)
                    }
                ).collect()
        }
    }

    /**
     * A successful delete emits false and undoDeleteDecks emits true on the same event, so the
     * observer can tell which one finished. A rejected delete posts its error with postValue,
     * while the other paths set the value directly.
     */
    fun deleteDecks(
        decksBySubscriptions: List<DecksBySubscription>,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>,
        isStudyMode: Boolean
    ) {
        if (!canDeleteDecks(decksBySubscriptions, selectedDecksWithSubscription, isStudyMode)) {
            exception.postValue(ExceptionHandler.handleException(CustomException("You cannot delete all decks of an unexpired subscription","Error")))

            return
        }
        viewModelScope.launch {
            decksRepository.deleteDecks(decksBySubscriptions, selectedDecksWithSubscription)
                .withLoading()
                .foldResult(
                    onSuccess = {
                        onDeleteDecksSucceedEvent.value = false
                    },
                    onFailure = {
                        exception.value = ExceptionHandler.handleException(it)
                    }
                ).collect()
        }
    }

    fun undoDeleteDecks(
        decksBySubscriptions: List<DecksBySubscription>,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>
    ) {
        viewModelScope.launch {
            decksRepository.undoDeleteDecks(decksBySubscriptions, selectedDecksWithSubscription)
                .withLoading()
                .foldResult(
                    onSuccess = {
                        onDeleteDecksSucceedEvent.value = true
                    },
                    onFailure = {
                        exception.value = ExceptionHandler.handleException(it)
                    }
                ).collect()
        }
    }

    /**
     * This returns false as soon as an unexpired subscription would lose all of its decks. For
     * example, study mode with 3 decks in deckListUI and 3 of them selected gives 3 >= 3, so the
     * result is false. Subscriptions with no selected decks are skipped.
     */
    private fun canDeleteDecks(
        decksBySubscriptions: List<DecksBySubscription>,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>,
        isStudyMode: Boolean
    ): Boolean {
        for (subscription in decksBySubscriptions) {
            val key = subscription.subscriptionId
            val selectedDecks = selectedDecksWithSubscription[key] ?: continue
            // The expiration string is parsed with a fixed pattern. A null string passes a null
            // timestamp to isNotExpired.
            val expirationDate: Long? = subscription.expirationDate?.let {
                DateTimeUtils.convertStringToDate(
                    it,
                    "MM/dd/yyyy hh:mm:ss"
                )
            }
            if (DateTimeUtils.isNotExpired(System.currentTimeMillis(), expirationDate)) {
                // Study mode counts the decks shown in the UI list. Other modes count the decks
                // that carry flashcards.
                val decksCount = if (isStudyMode) subscription.deckListUI.size
                else subscription.deckWithFlashcardsList.size
                // An unexpired subscription must keep at least one deck
                if (selectedDecks.size >= decksCount) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Null deck names and colors are sent as empty strings. A null subscription list and any null
     * entries in it are dropped before the call.
     */
    fun mergeDecks(
        deck: Deck,
        moveOrMergeSubscriptionId: Int,
        decksBySubscriptions: List<DecksBySubscription?>?,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>
    ) {
        moveOrMergeToSubscriptionId = moveOrMergeSubscriptionId
        viewModelScope.launch {
            decksRepository.mergeDecks(
                deck.deckName.get() ?: "",
                deck.deckColor.get() ?: "",
                moveOrMergeSubscriptionId,
                (decksBySubscriptions ?: emptyList()).filterNotNull(),
                selectedDecksWithSubscription
            ).withLoading()
                .foldResult(
                    onSuccess = { newAndDefaultDecksList ->
                        newAndDefaultDeckList = newAndDefaultDecksList.toMutableList()
                        onMergeDeckSucceedEvent.value = createNewDefaultDecksForMerge(deck, moveOrMergeSubscriptionId, selectedDecksWithSubscription,newAndDefaultDecksList)
                    },
                    onFailure = {
                        exception.value = ExceptionHandler.handleException(it)
                    }
                ).collect()
        }
    }

    /**
     * One DeckWithFlashCards is built per server entry. Entries outside the target keep the
     * server's name and color. The target entry takes the chosen deck's name and color plus every
     * flashcard of every selected deck. For example, merging selected decks holding 2 and 3 cards
     * gives the target entry 5 cards.
     */
    private fun createNewDefaultDecksForMerge(
        deck: Deck,
        targetSubscriptionId: Int,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>,
        newAndDefaultDecks: List<SubscriptionWithDeck>
    ): List<DeckWithFlashCards> {
        val mergeDecksWithFlashCards: MutableList<DeckWithFlashCards> = ArrayList()
        for (d in newAndDefaultDecks) {
            val newDeck = Deck()
            newDeck.deckId.set(d.deckId)
            newDeck.subscriptionId = d.subscriptionId
            if (d.subscriptionId != targetSubscriptionId) {
                newDeck.deckName.set(d.deckName)
                newDeck.deckColor.set(d.deckColor)
            } else {
                mergeToDeckId = d.deckId
                newDeck.deckName.set(deck.deckName.get())
                newDeck.deckColor.set(deck.deckColor.get())
                val currentDeckFlashcards: MutableList<Flashcard> = ArrayList()
                selectedDecksWithSubscription.values.flatten().forEach { item ->
                    currentDeckFlashcards.addAll(item.flashcardList)
                }
                newDeck.flashcardList = currentDeckFlashcards
            }
            // A null flashcard list becomes an empty one, so every result item has a list.
            val flashcards = newDeck.flashcardList ?: arrayListOf()
            mergeDecksWithFlashCards.add(DeckWithFlashCards(newDeck, flashcards))
        }
        return mergeDecksWithFlashCards
    }

    /**
     * A successful undo of a move emits true on the event it shares with undoMergeDecks, which
     * emits false.
     */
    fun undoMoveDecks(
        moveToSubId: Int,
        decksBySubscriptions: List<DecksBySubscription>,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>
    ) {
        viewModelScope.launch {
            decksRepository.undoMove(moveToSubId, decksBySubscriptions, selectedDecksWithSubscription)
                .withLoading()
                .foldResult(
                    onSuccess = {
                        onUndoMoveMergeDeckSucceedEvent.value = true
                    },
                    onFailure = {
                        exception.value = ExceptionHandler.handleException(it)
                    }
                ).collect()
        }
    }

    /**
     * The parameter mergeToDeckId shadows the field of the same name, and only the argument is
     * sent.
     */
    fun undoMergeDecks(
        mergeToDeckId: Int,
        mergeToSubscriptionId: Int,
        decksBySubscriptions: List<DecksBySubscription>,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>
    ) {
        viewModelScope.launch {
            decksRepository.undoMergeDecks(
                mergeToDeckId,
                mergeToSubscriptionId,
                decksBySubscriptions,
                selectedDecksWithSubscription
            )
                .withLoading()
                .foldResult(
                    onSuccess = {
                        onUndoMoveMergeDeckSucceedEvent.value = false
                    },
                    onFailure = {
                        exception.value = ExceptionHandler.handleException(it)
                    }
                ).collect()
        }
    }

    /*Saves the selected states, then reloads the subscription*/
    fun saveStatesInCourseFeature(
        subscriptionId: Int,
        stateList: Map<Int, State>,
        userInfo: UserInfoKotlin?,
        customPopupWindowFragment: CustomPopupWindowFragment
    ) {
        // The subscription reload starts only after the state save succeeds. A failed save stops
        // the chain there.
        viewModelScope.launch {
            createTestRepository.saveStatesInCourseFeature(subscriptionId, stateList)
                .withLoading()
                .foldResult(
                    onSuccess = {
                        getValidSubscriptionRx(userInfo, subscriptionId, customPopupWindowFragment)
                    },
                    onFailure = {
                        exception.value = ExceptionHandler.handleException(it)
                    }
                ).collect()
        }


    }

    /**
     * userInfo is converted with toString, so a null userInfo is sent as the text "null". On
     * success the refreshed subscription is emitted first, then the popup fragment that was passed
     * in.
     */
    private fun getValidSubscriptionRx(
        userInfo: UserInfoKotlin?,
        subscriptionId: Int,
        customPopupWindowFragment: CustomPopupWindowFragment
    ) {
        viewModelScope.launch {
            subscriptionRepository.getValidSubscription(userInfo.toString(), subscriptionId)
                .withLoading()
                .foldResult(
                    onSuccess = { response ->
                        updateValidSubscriptionEvent.value = response
                        saveStatesInCourseFeatureCompletedEvent.value = customPopupWindowFragment
                    },
                    onFailure = { error ->
                        exception.value = ExceptionHandler.handleException(error)
                    }
                ).collect()
        }
    }

    /**
     * Server entries outside the target keep their name and color. Entries in the target get only
     * ids, and every entry gets an empty flashcard list. All selected decks are then appended
     * after them. For example, 2 server entries and 3 selected decks give 5 items.
     */
    private fun createDefaultExistingDecksForMove(
        targetSubscriptionId: Int,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>,
        newAndDefaultDecks: List<SubscriptionWithDeck>
    ): List<DeckWithFlashCards> {
        val moveDecksWithFlashCards: MutableList<DeckWithFlashCards> = java.util.ArrayList()
        for (d in newAndDefaultDecks) {
            val newDeck = Deck()
            if (d.subscriptionId != targetSubscriptionId) {
                newDeck.deckName.set(d.deckName)
                newDeck.deckColor.set(d.deckColor)
            }
            newDeck.subscriptionId = d.subscriptionId
            newDeck.deckId.set(d.deckId)
            moveDecksWithFlashCards.add(DeckWithFlashCards(newDeck, ArrayList()))
        }
        selectedDecksWithSubscription.values.flatten().forEach { item ->
            item.deck.get()?.subscriptionId = targetSubscriptionId
            moveDecksWithFlashCards.add(item)
        }
        return moveDecksWithFlashCards
    }


}
