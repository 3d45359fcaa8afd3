/*
 * Backs a deck-picker screen. It fills an observable deck list and a selected position, then saves
 * new or edited flashcards and new decks through the repositories, running each call on the io
 * scheduler and handling results on the main thread. On success it changes the caller's
 * deck-with-flashcards list and flat flashcard list in place, so those lists show the change
 * without a reload. When isTestMode is set, a second local write in updateDb follows the
 * repository call, and the completion events for flashcards fire only after that write. Every
 * subscription is added to one composite, so onCleared can dispose all of them.
 */
package com.garritec.viewmodel;

import com.garritec.bean.Deck;
import com.garritec.bean.DeckWithFlashCards;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.garritec.bean.DeckDb;
import com.garritec.bean.FlashcardDb;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.DecksRepository;
import com.garritec.repositories.FlashCardsRepository;
import com.garritec.repositories.QuestionFlashCardCountRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.retrofit.FlashcardUtil;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetDecksViewModel extends BaseViewModelKotlin {

    /**
     * Holds only the most recent subscription. The composite below holds all of them, so disposing
     * both in onCleared releases every pending call.
     */
    private Disposable disposable;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set from the onError handlers after ExceptionHandler has turned the thrown error into a
     * CustomException.
     */
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    /**
     * True while a call is in flight. In test mode the flashcard paths leave it true until the
     * local write in updateDb finishes.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableArrayList<Deck> list = new ObservableArrayList<>();

    public SingleLiveEvent<Void> doneSaveEvent = new SingleLiveEvent<>();
    /**
     * The payload is true when a card moved to another deck. It is false for an in-place edit and
     * after a test-mode local update.
     */
    public SingleLiveEvent<Boolean> doneUpdateEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Deck> doneInsertDeckEvent = new SingleLiveEvent<>();

    /**
     * Index in list of the deck that holds the current flashcard. initialize sets it only when a
     * move is requested.
     */
    public ObservableInt selectedPosition = new ObservableInt();

    private FlashCardsRepository flashCardsRepository;
    private QuestionFlashCardCountRepository questionFlashCardCountRepository;
    private DecksRepository decksRepository;

    public boolean isTestMode;

    /**
     * Row whose question count goes up by one when a card is added in test mode.
     */
    public int questionIndex;
    /**
     * These hold the caller's own lists so later callbacks can change them in place. Each stays
     * null until initialize receives a non-empty list.
     */
    private ObservableList<Flashcard> thisFlashcardList;
    private ObservableList<DeckWithFlashCards> thisdeckWithFlashcardsList;

    public GetDecksViewModel(Application application) {
        super(application);
        flashCardsRepository = new FlashCardsRepository(application);
        questionFlashCardCountRepository = new QuestionFlashCardCountRepository(application);
        decksRepository = new DecksRepository(application);
    }

    public void initializeApiService(ApiService apiService) {
        decksRepository.initializeApiService(apiService);
        flashCardsRepository.initializeApiService(apiService);
    }

    /**
     * Rebuilds list from decks in their given order. If move is true and the current card has a
     * nonzero id, selectedPosition becomes the index of the first deck whose id matches the card's
     * deck. For example, with deck ids 5, 8, 8 and a card in deck 8, the position is 1.
     */
    public void initialize(Flashcard currentflashcard, final ObservableList<DeckWithFlashCards> deckWithFlashcardsList,
                           final ObservableList<Flashcard> flashcardList, List<Deck> decks,
                           boolean move) {
        // An empty list is ignored, so a reference from an earlier call stays in use.
        if (!flashcardList.isEmpty()) {
            thisFlashcardList = flashcardList;
        }

        if (!deckWithFlashcardsList.isEmpty()) {
            thisdeckWithFlashcardsList = deckWithFlashcardsList;
        }
        list.clear();
        for (int i = 0; i < decks.size(); i++) {
            Deck deck = decks.get(i);
            if (move && currentflashcard.getFlashcardId().get() != 0 &&
                    currentflashcard.getDeck().get().getDeckId().get() == deck.getDeckId().get()) {
                selectedPosition.set(i);
                // Clearing move stops later decks with the same id from overwriting the selection,
                // so the first match is kept.
                move = false;
            }
            list.add(deck);
        }
    }

    /**
     * An oldDeckId of -1 means the card stays in its deck. Any other value means the card moved
     * out of that deck, and the repository is told this through the boolean. On completion, test
     * mode hands off to updateDb. Otherwise a move updates both cached lists and posts true, while
     * an edit posts false and, in study mode, first copies the new text into the browse list.
     */
    public void updateFlashCard(final Flashcard flashcard, final int oldDeckId,
                                final boolean isStudyMode) {
        loading.set(true);
        flashCardsRepository.updateFlashCard(flashcard, oldDeckId != -1).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        GetDecksViewModel.this.disposable = disposable;
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            // If validateResponse throws, the exception is mapped and published.
                            // If it returns normally, nothing is published here.
                            validateResponse(e);
                        } catch (Exception exception) {
                            GetDecksViewModel.this.exception.setValue(ExceptionHandler.handleException(exception));
                        }
                    }

                    @Override
                    public void onComplete() {

                        // In test mode loading stays true at this point. updateDb clears it and
                        // posts doneUpdateEvent.
                        if (isTestMode)
                            updateDb(flashcard, QbankEnums.FlashcardEvent.UPDATE_FLASHCARD);
                        else {

                            if (oldDeckId != -1) {

                                //update deckWithFlashcardList
                                if (thisdeckWithFlashcardsList != null) {
                                    DeckWithFlashCards oldDeckWithFlashcard = null;
                                    DeckWithFlashCards newDeckWithFlashcard = null;
                                    // One pass finds both the source and the target deck entries
                                    // and stops once both are found. If the two ids are equal, the
                                    // same entry serves as both.
                                    for (DeckWithFlashCards deckWithFlashcard : thisdeckWithFlashcardsList) {
                                        if (deckWithFlashcard.getDeck().get().getDeckId().get() == oldDeckId)
                                            oldDeckWithFlashcard = deckWithFlashcard;

                                        if (deckWithFlashcard.getDeck().get().getDeckId().get() ==
                                                flashcard.getDeck().get().getDeckId().get())
                                            newDeckWithFlashcard = deckWithFlashcard;

                                        if (oldDeckWithFlashcard != null &&
                                                newDeckWithFlashcard != null)
                                            break;
                                    }

                                    if (oldDeckWithFlashcard != null && !CommonUtils.isNullOrEmpty(oldDeckWithFlashcard.getFlashcardList())) {
                                        int flashcardPosition = -1;
                                        // The loop runs to the end, so the last matching index
                                        // wins. The card is then removed by that index.
                                        for (int i = 0; i < oldDeckWithFlashcard.getFlashcardList().size(); i++) {
                                            if (oldDeckWithFlashcard.getFlashcardList().get(i).
                                                    getFlashcardId().get() == flashcard.getFlashcardId().get())
                                                flashcardPosition = i;
                                        }
                                        if (flashcardPosition >= 0)
                                            oldDeckWithFlashcard.getFlashcardList().remove(flashcardPosition);
                                    }

                                    if (newDeckWithFlashcard != null) {
                                        // The card goes to index 0 of the target deck so it is
                                        // listed first. This step is skipped when that deck's
                                        // flashcard list is null.
                                        if (newDeckWithFlashcard.getFlashcardList() != null)
                                            newDeckWithFlashcard.getFlashcardList().add(0, flashcard);
                                    }
                                }
                                //update flashcardlist
                                if (thisFlashcardList != null) {
                                    // remove(Object) matches by equals, so it removes the card
                                    // only when the list holds an equal Flashcard.
                                    thisFlashcardList.remove(flashcard);
                                }

                                doneUpdateEvent.postValue(true);
                            } else {
                                if (isStudyMode)
                                    updateBrowseFlashcardList(flashcard);
                                doneUpdateEvent.postValue(false);
                            }
                            loading.set(false);
                        }
                    }
                });

    }

    /**
     * Copies the front text, back text and tags of the edited card into the matching card of the
     * first deck entry that has the card's deck id. The labelled break leaves both loops once the
     * card is updated.
     */
    private void updateBrowseFlashcardList(Flashcard flashcard) {
        //update the browse list under study mode
        if (thisdeckWithFlashcardsList != null) {
            innerloop:
            for (DeckWithFlashCards deckWithFlashCards : thisdeckWithFlashcardsList) {
                if (deckWithFlashCards.getDeck().get().getDeckId().get() ==
                        flashcard.getDeck().get().getDeckId().get()) {
                    for (Flashcard flashcard1 : deckWithFlashCards.getFlashcardList()) {
                        if (flashcard1.getFlashcardId().get() == flashcard.getFlashcardId().get()) {
                            flashcard1.setFrontText(flashcard.getFrontText().get());
                            flashcard1.setBackText(flashcard.getBackText().get());
                            flashcard1.setTags(flashcard.getTags().get());
                            break innerloop;
                        }
                    }
                    // only the first deck with a matching id is searched
                    break;
                }
            }
        }
    }

    /**
     * onNext stores the generated id on the card, then appends the card to the cached lists. In
     * test mode, updateDb then writes a local copy and fires doneSaveEvent. Otherwise onComplete
     * clears loading and fires it.
     */
    public void saveFlashCard(final Flashcard flashcard) {
        loading.set(true);
        flashCardsRepository.insertFlashCard(flashcard).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<FlashcardDb>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        GetDecksViewModel.this.disposable = disposable;
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(FlashcardDb flashcardDb) {
                        flashcard.setFlashcardId(flashcardDb.getFlashCardId());

                        if (isTestMode) {
                            // Only Question-category cards are added here. The deck entry is
                            // picked by position categoryId - 1 rather than by deck id, so a
                            // category id of 1 selects the first entry.
                            if (flashcard.getCategoryId() == QbankEnums.FlashcardCategoryType.Question.getCategoryTypeId()) {
                                if (thisdeckWithFlashcardsList != null)
                                    thisdeckWithFlashcardsList.get(flashcard.getCategoryId() - 1).getFlashcardList().add(flashcard);
                                if (thisFlashcardList != null)
                                    thisFlashcardList.add(flashcard);
                            }
                            updateDb(flashcard, QbankEnums.FlashcardEvent.ADD_FLASHCARD);
                        } else {
                            // The card is added to every deck entry whose id matches, not only the
                            // first one.
                            if (thisdeckWithFlashcardsList != null)
                                for (DeckWithFlashCards deckWithFlashCards : thisdeckWithFlashcardsList) {
                                    if (deckWithFlashCards.getDeck().get().getDeckId().get() ==
                                            flashcard.getDeck().get().getDeckId().get()) {
                                        deckWithFlashCards.getFlashcardList().add(flashcard);
                                    }
                                }
                            // The card joins the flat list only when that list is non-empty and
                            // its first card is in the same deck. An empty flat list is never
                            // appended to.
                            if (!CommonUtils.isNullOrEmpty(thisFlashcardList) &&
                                    flashcard.getDeck().get().getDeckId().get() ==
                                            thisFlashcardList.get(0).getDeck().get().getDeckId().get())
                                thisFlashcardList.add(flashcard);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException error = ExceptionHandler.handleException(exception);
                            GetDecksViewModel.this.exception.setValue(error);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // In test mode both loading and doneSaveEvent are left to updateDb, so the
                        // event fires only once.
                        if (!isTestMode) {
                            loading.set(false);
                            doneSaveEvent.call();
                        }
                    }
                });
    }

    /**
     * onNext stores the generated id and appends the deck to the picker list. isInsertFromBulkMove
     * skips adding an empty DeckWithFlashCards entry to the caller's list. In test mode updateDb
     * writes a local copy and fires doneInsertDeckEvent. Otherwise onComplete fires it.
     */
    public void insertDeck(final Deck deck, final boolean isInsertFromBulkMove) {
        loading.set(true);
        decksRepository.insertDeck(deck).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<DeckDb>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        GetDecksViewModel.this.disposable = disposable;
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(DeckDb deckDb) {
                        deck.setDeckId(deckDb.getDeckId());
                        list.add(deck);
                        if (isTestMode)
                            updateDb(deck);
                        else {
                            if (!isInsertFromBulkMove && thisdeckWithFlashcardsList != null) {
                                thisdeckWithFlashcardsList.add(new DeckWithFlashCards(deck));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException error = ExceptionHandler.handleException(exception);
                            GetDecksViewModel.this.exception.setValue(error);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Unlike the flashcard paths, loading is cleared here in test mode too,
                        // while updateDb may still be running.
                        loading.set(false);
                        if (!isTestMode)
                            doneInsertDeckEvent.setValue(deck);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposables.dispose();
    }

    /**
     * Runs decksRepository.insertDeck on the converted deck inside an Observable on the io
     * scheduler. onError only clears loading and publishes no exception. onComplete fires
     * doneInsertDeckEvent.
     */
    private void updateDb(Deck deck) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) {
                try {
                    decksRepository.insertDeck(FlashcardUtil.convertDeckObject(deck));
                    emitter.onComplete();
                } catch (Exception exception) {
                    emitter.onError(exception);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                GetDecksViewModel.this.disposable = disposable;
                disposables.add(disposable);
            }

            @Override
            public void onNext(Void unused) {

            }

            @Override
            public void onError(Throwable e) {
                loading.set(false);
            }

            @Override
            public void onComplete() {
                loading.set(false);
                doneInsertDeckEvent.setValue(deck);
            }
        });
    }

    /**
     * For ADD_FLASHCARD it inserts the converted card and raises the count for questionIndex by 1.
     * For UPDATE_FLASHCARD it writes the edited fields and deck details by id. On completion, an
     * update posts doneUpdateEvent as false and any other action fires doneSaveEvent.
     */
    private void updateDb(Flashcard flashcard, QbankEnums.FlashcardEvent action) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) {
                try {
                    if (action == QbankEnums.FlashcardEvent.ADD_FLASHCARD) {
                        flashCardsRepository.insertFlashcards(FlashcardUtil.convertFlashCardObject(flashcard));
                        questionFlashCardCountRepository.updateQuestionTotalCountOnInsert(questionIndex,
                                1);
                    } else if (action == QbankEnums.FlashcardEvent.UPDATE_FLASHCARD) {
                        // UNMARK is stored as a null colour id. Any other mark stores that mark's
                        // colour id.
                        Integer colorId = (flashcard.getMarkFlashcardColors().get() == QbankEnums.MarkFlashcardColors.UNMARK) ?
                                null : Integer.valueOf(flashcard.getMarkFlashcardColors().get().getMarkColorId());
                        flashCardsRepository.updateFlashcardData(flashcard.getFlashcardId().get(),
                                flashcard.getFrontText().get(), flashcard.getBackText().get(),
                                flashcard.getTags().get(), colorId,
                                flashcard.getDeck().get().getDeckId().get(),
                                flashcard.getDeck().get().getDeckName().get(),
                                flashcard.getDeck().get().getDeckColor().get());
                    }
                    emitter.onComplete();
                } catch (Exception exception) {
                    emitter.onError(exception);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                GetDecksViewModel.this.disposable = disposable;
                disposables.add(disposable);
            }

            @Override
            public void onNext(Void unused) {

            }

            @Override
            public void onError(Throwable e) {
                // A failed local write is reported; the completion events do not fire.
                loading.set(false);
                GetDecksViewModel.this.exception.setValue(ExceptionHandler.handleException(e));
            }

            @Override
            public void onComplete() {
                loading.set(false);
                if (action == QbankEnums.FlashcardEvent.UPDATE_FLASHCARD)
                    doneUpdateEvent.postValue(false);
                else
                    doneSaveEvent.call();
            }
        });
    }
}
