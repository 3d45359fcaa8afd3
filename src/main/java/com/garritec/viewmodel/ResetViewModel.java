/*
 * Runs server-side resets and their undos for checked subscription forms, flashcards, the notebook
 * and lectures. It also checks whether a reset was already done and looks up the valid
 * subscription. Each request sets the loading flag, runs on an io thread, returns to the main
 * thread and reports through a SingleLiveEvent: resets fire resetLiveEvent, undos fire
 * undoLiveEvent, and errors pass through validateResponse before reaching exception.
 * UndoTimerThread counts countDownTimerObservable down once a second for the undo window, and
 * initUndoTimerThread stops any running timer and creates a new one, which the caller must start.
 * initialize must be called before any request.
 */
package com.garritec.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.garritec.bean.Subscription;
import com.garritec.bean.UserInfo;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.SubscriptionRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CustomException;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class ResetViewModel extends BaseViewModelKotlin {
    /**
     * Length of the undo window in seconds, and also the value the countdown shows when it is
     * reset.
     */
    private static final int UNDO_TIMER_DURATION_SECOND = 10; // 10sec
    private SubscriptionRepository subscriptionRepository;
    /**
     * Has the same name as the exception member that NotesViewModel uses from the base class, so
     * inside this class the name refers to this event, and errors are posted here.
     */
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> resetLiveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> undoLiveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> resetCheckEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Subscription> updateValidSubscriptionEvent = new SingleLiveEvent<>();
    /**
     * Seconds left in the undo window; it is written from the timer thread.
     */
    public ObservableInt countDownTimerObservable = new ObservableInt(UNDO_TIMER_DURATION_SECOND);
    /**
     * Created by initUndoTimerThread but not started there.
     */
    public UndoTimerThread undoTimerThread = null;
    /**
     * While this is 0, the timer leaves the reset button unchanged when it ends; any other value
     * re-enables the button.
     */
    public int position = 0;
    public int lastResetTabPosition = 0;
    public ObservableBoolean resetButtonEnableObservable = new ObservableBoolean(true);
    public ObservableBoolean resetButtonVisibilityObservable = new ObservableBoolean(false);
    public ObservableBoolean errMessageVisibilityObservable = new ObservableBoolean(false);
    /**
     * Filled by checkIfResetDone: resetQBankAlreadyDone holds the server's answer and
     * resetQBankApiDone records that an answer arrived.
     */
    public boolean resetQBankAlreadyDone = false;
    public boolean resetQBankApiDone = false;
    public boolean hasAssessments = false;
    /**
     * Keeps each form id once, in insertion order.
     */
    public LinkedHashSet<String> resetFormIdsList = new LinkedHashSet<>();
    public int lastVisitedLectureId = 0;

    public ResetViewModel(@NonNull Application application) {
        super(application);
        // The repository exists from construction, but initialize must give it an ApiService
        // before any request.
        subscriptionRepository = new SubscriptionRepository();
    }

    public void initialize(ApiService apiService) {
        subscriptionRepository.initializeApiService(apiService);
    }

    /**
     * Asks the server whether a reset was already done. resetCheckEvent fires on each answer and
     * also on error, so the screen can go on either way; after an error, resetQBankApiDone keeps
     * its earlier value.
     */
    public void checkIfResetDone() {
        isLoading.set(true);
        subscriptionRepository.checkIfResetDone()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every request stores its disposable in the same inherited field, so only
                        // the latest request is held there.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Boolean resetDone) {
                        resetQBankAlreadyDone = resetDone;
                        resetQBankApiDone = true;
                        resetCheckEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        resetCheckEvent.call();
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException exp = ExceptionHandler.handleException(ex);
                            exception.postValue(exp);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Loading ends only on completion or error, not with each answer.
                        isLoading.set(false);
                    }
                });
    }

    /**
     * Resets the given forms of the subscription, passing checkedFormIds on unchanged. Success
     * fires resetLiveEvent, the same event the other resets use.
     */
    public void resetSubscription(int userSubscriptionId, String checkedFormIds ) {
        isLoading.set(true);
        subscriptionRepository.resetSubscription(userSubscriptionId, checkedFormIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        resetLiveEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            // validateResponse may deal with the error itself; anything it throws
                            // becomes a CustomException posted to this class's exception event.
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException exp = ExceptionHandler.handleException(ex);
                            exception.postValue(exp);
                        }
                    }
                });
    }

    /**
     * Resets the subscription's flashcards and reports the result the same way resetSubscription
     * does.
     */
    public void resetFlashcards(int userSubscriptionId) {
        isLoading.set(true);
        subscriptionRepository.resetFlashcards(userSubscriptionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        resetLiveEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException exp = ExceptionHandler.handleException(ex);
                            exception.postValue(exp);
                        }
                    }
                });
    }

    /**
     * Resets the notebook; unlike the other resets, it passes no subscription id.
     */
    public void resetMyNoteBook() {
        isLoading.set(true);
        subscriptionRepository.resetMyNoteBook()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        resetLiveEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException exp = ExceptionHandler.handleException(ex);
                            exception.postValue(exp);
                        }
                    }
                });
    }

    /**
     * Resets the subscription's lectures and reports the result through resetLiveEvent.
     */
    public void resetLectures(int userSubscriptionId) {
        isLoading.set(true);
        subscriptionRepository.resetLectures(userSubscriptionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        resetLiveEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException exp = ExceptionHandler.handleException(ex);
                            exception.postValue(exp);
                        }
                    }
                });
    }

    /**
     * Undoes a form reset for the given checked form ids. Success fires undoLiveEvent, so the
     * screen can tell an undo from a reset.
     */
    public void undoResetSubscription(String checkedFormIds) {
        isLoading.set(true);
        subscriptionRepository.undoSubscriptionReset(checkedFormIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        undoLiveEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException exp = ExceptionHandler.handleException(ex);
                            exception.postValue(exp);
                        }
                    }
                });
    }

    /**
     * Undoes a flashcard reset for the subscription and reports the result through undoLiveEvent.
     */
    public void undoResetFlashcards(int userSubscriptionId) {
        isLoading.set(true);
        subscriptionRepository.undoFlashcardsReset(userSubscriptionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        undoLiveEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException exp = ExceptionHandler.handleException(ex);
                            exception.postValue(exp);
                        }
                    }
                });
    }

    /**
     * Undoes a notebook reset; no id is passed.
     */
    public void undoResetMyNoteBook() {
        isLoading.set(true);
        subscriptionRepository.undoMyNoteBookReset()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        undoLiveEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException exp = ExceptionHandler.handleException(ex);
                            exception.postValue(exp);
                        }
                    }
                });
    }

    /**
     * Undoes a lecture reset for the subscription and reports the result through undoLiveEvent.
     */
    public void undoResetLectures(int userSubscriptionId) {
        isLoading.set(true);
        subscriptionRepository.undoLecturesReset(userSubscriptionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        undoLiveEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException exp = ExceptionHandler.handleException(ex);
                            exception.postValue(exp);
                        }
                    }
                });
    }

    /**
     * initUndoTimerThread initializes the UndoTimerThread
     */
    public void initUndoTimerThread() {
        // A running timer is stopped first, which also puts the countdown back to ten; the old
        // thread ends after its current step.
        if (undoTimerThread != null && undoTimerThread.isAlive())
            undoTimerThread.stopThread();
        // A Thread can be started only once, so each undo window needs a new instance, and the
        // caller starts it.
        undoTimerThread = new UndoTimerThread();
    }

    public class UndoTimerThread extends Thread {

        /**
         * Counts down from ten, once per instance.
         */
        private int countDownTimerSeconds = UNDO_TIMER_DURATION_SECOND; // 10sec
        private final AtomicBoolean runThread = new AtomicBoolean();

        UndoTimerThread() {}

        @Override
        public void run() {
            // Turns the run flag on when the thread starts, so a stopThread call made before start
            // does not keep it from running.
            runThread.compareAndSet(false, true);
            while (runThread.get()) {
                try {
                    // A stopThread call interrupts this sleep, which clears the flag and restores
                    // the interrupt status; the check below still runs once more before the loop
                    // ends.
                    Thread.sleep(1000); //1000 Milliseconds is equal to 1 sec
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    runThread.compareAndSet(true, false);
                }
                // Trace: the value drops from 10 to 9 after one second and reaches 0 after ten. On
                // the eleventh check it is 0 and the loop ends, so the window lasts about eleven
                // seconds.
                if (countDownTimerSeconds > 0) countDownTimerObservable.set(--countDownTimerSeconds);
                else runThread.compareAndSet(true, false);
            }
            // Whether the reset button is re-enabled depends on position; with position 0 its
            // state is left unchanged.
            if (position != 0) {
                resetButtonEnableObservable.set(true);
            }
            // Ending through stopThread puts the countdown back to ten for the next window.
            stopThread();
        }

        /**
         * Can be called from another thread to end the window early: the atomic flag stops the
         * loop, and the interrupt cuts short the current sleep. The countdown goes back to ten
         * right away.
         */
        public void stopThread() {
            runThread.compareAndSet(true, false);
            countDownTimerObservable.set(UNDO_TIMER_DURATION_SECOND);
            if (isAlive()) interrupt();
        }
    }

    /**
     * Looks up the valid subscription for the user and qbankid and hands each result to
     * updateValidSubscriptionEvent; loading ends on completion or error.
     */
    public void getValidSubscriptionRx(UserInfo userInfo, int qbankid) {
        isLoading.set(true);
        subscriptionRepository
                .getValidSubscription(userInfo, qbankid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Subscription>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Subscription subs) {
                        // setValue works here because observeOn has moved delivery to the main
                        // thread.
                        updateValidSubscriptionEvent.setValue(subs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException exp = ExceptionHandler.handleException(ex);
                            // Uses setValue, unlike the postValue that the other requests use;
                            // both run on the main thread.
                            exception.setValue(exp);
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                    }
                });
    }
}
