package com.garritec.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.garritec.bean.Notebook;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.MyNotebookRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyNotebookViewNoteViewModel extends BaseViewModelKotlin {

    /**
     * This is both the starting value of the countdown observable and the number of one-second
     * steps each timer counts.
     */
    private static final int UNDO_TIMER_DURATION_SECOND = 10;
    public SingleLiveEvent<String> onFetchNotebookComplete = new SingleLiveEvent<>();
    public SingleLiveEvent<String> onSetDisplayingNote = new SingleLiveEvent<>();
    public ObservableList<Notebook> notebookPagerAdapterList = new ObservableArrayList<>();
    public UndoTimeThread undoTimerThread = null;
    public int adapterPosition = -1;
    /**
     * The running timer writes this value from its own thread, and initUndoTimerThread resets it
     * to the full duration.
     */
    public ObservableInt countDownTimerObservable = new ObservableInt(UNDO_TIMER_DURATION_SECOND);
    public NoteOperationType currentNoteOperation = null;
    /**
     * A value of -1 means there is no pending delete to undo, and clearUndoDeleteData resets it to
     * -1.
     */
    public int deleteNotebookAdapterPosition = -1;
    private MyNotebookRepository myNotebookRepository;
    private final Application application;

    public MyNotebookViewNoteViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public void initializeApiService(ApiService mApi) {
        myNotebookRepository = new MyNotebookRepository(mApi);
    }

    public void getNotebook(final Notebook notebook) {
        // A null note is ignored and no event is posted.
        if (notebook == null) return;

        // A note that already has text is treated as loaded: its id is posted at once and no
        // request is made.
        if (notebook.getNoteText() != null) {
            onFetchNotebookComplete.postValue(notebook.getId());
            return;
        }

        isLoading.set(true);
        myNotebookRepository.getNote(notebook.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Notebook>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(application.getApplicationContext())) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            isLoading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(Notebook notebookFromServer) {
                        // The server's data is written into the caller's own Notebook object, so
                        // every holder of that object, such as the pager list, sees the fetched
                        // fields.
                        updateNotebookData(notebook, notebookFromServer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            MyNotebookViewNoteViewModel.this.exception.setValue(ExceptionHandler.handleException(exception));
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        // The id is posted only when the request completes; after an error only
                        // the exception is posted.
                        onFetchNotebookComplete.postValue(notebook.getId());
                    }
                });
    }

    private void updateNotebookData(Notebook notebookToUpdate, Notebook notebookUpdated) {
        notebookToUpdate.setSubscriptionId(notebookUpdated.getSubscriptionId());
        notebookToUpdate.setUserId(notebookUpdated.getUserId());
        notebookToUpdate.setQbankId(notebookUpdated.getQbankId());
        notebookToUpdate.setLeftPanelExpanded(notebookUpdated.isLeftPanelExpanded());
        notebookToUpdate.setTitle(notebookUpdated.getTitle());
        notebookToUpdate.setDeleted(notebookUpdated.isDeleted());
        notebookToUpdate.setLastVisited(notebookUpdated.isLastVisited());
        notebookToUpdate.setNoteText(notebookUpdated.getNoteText());
        notebookToUpdate.setCreatedDate(notebookUpdated.getCreatedDate());
        notebookToUpdate.setModifiedDate(notebookUpdated.getModifiedDate());
        notebookToUpdate.setTags(notebookUpdated.getTags());
        notebookToUpdate.setQuestionIndexes(notebookUpdated.getQuestionIndexes());
        notebookToUpdate.setOrder(notebookUpdated.getOrder());
    }

    public void setNotebookPagerAdapterList(List<Notebook> notebooks) {
        notebookPagerAdapterList.clear();
        notebookPagerAdapterList.addAll(notebooks);
    }

    /**
     * Example: for pages with ids [a, b, c], "b" returns 1, and an id that is not present returns
     * 3, which is the list size.
     */
    public int getAdapterPosition(String notebookId) {
        int counter = 0;
        for (Notebook notebook : notebookPagerAdapterList) {
            if (notebook.getId().equals(notebookId)) {
                return counter;
            }
            counter++;
        }
        return counter;
    }

    public void initUndoTimerThread() {
        // A running timer is interrupted, which ends it without the cleanup step scheduled at the
        // end of its run. The new thread is created but not started; the caller must start it.
        if (undoTimerThread != null && undoTimerThread.isAlive()) {
            undoTimerThread.stopThread();
        }

        undoTimerThread = new UndoTimeThread();
        countDownTimerObservable.set(UNDO_TIMER_DURATION_SECOND);
    }

    public void deleteNotesFromViewPagerList(Notebook notebookList) {
        // Removal relies on Notebook equality, and children are then removed recursively, depth
        // first.
        notebookPagerAdapterList.remove(notebookList);

        for (Notebook notebook : notebookList.getChildNotes()) {
            deleteNotesFromViewPagerList(notebook);
        }
    }

    /**
     * Each note is inserted at the current position, and each child moves the position on by one
     * before it is inserted, giving pre-order. Example: A with children B (which has child D) and
     * C, at position 4, gives A@4, B@5, D@6, C@7. The position is left at 7 afterwards.
     */
    public void undoNotesFromViewPagerList(Notebook notebookList) {
        if (deleteNotebookAdapterPosition == -1) return;
        notebookPagerAdapterList.add(deleteNotebookAdapterPosition, notebookList);

        for (Notebook notebook : notebookList.getChildNotes()) {
            deleteNotebookAdapterPosition++;
            undoNotesFromViewPagerList(notebook);
        }
    }

    /**
     * Every descendant is counted, not just direct children; for A with children B (which has
     * child D) and C, the result is 3.
     */
    public int getNumberOfExpandedChildCount(Notebook deletedNote) {
        int childCount = 0;
        List<Notebook> childNotes = deletedNote.getChildNotes();

        for (Notebook notebook : childNotes) {
            ++childCount;
            childCount += getNumberOfExpandedChildCount(notebook);
        }
        return childCount;
    }

    public boolean isDeletedNoteExistInViewPagerList(String deletedNoteId) {
        for (Notebook notebook : notebookPagerAdapterList) {
            if (notebook.getId().equals(deletedNoteId)) {
                return true;
            }
        }

        return false;
    }

    public void clearUndoDeleteData() {
        deleteNotebookAdapterPosition = -1;
        currentNoteOperation = null;
        // Only the reference is dropped; this call does not stop a thread that is still running.
        undoTimerThread = null;
    }

    public enum NoteOperationType {
        Delete
    }

    public class UndoTimeThread extends Thread {
        /**
         * Each timer keeps its own count and copies every new value into the shared observable.
         */
        int countDownTimerSeconds = UNDO_TIMER_DURATION_SECOND;

        private AtomicBoolean runThread = new AtomicBoolean();

        UndoTimeThread() {}

        @Override
        public void run() {

            // The run flag is raised once at start; interruption or the end of the count lowers
            // it.
            runThread.compareAndSet(false, true);

            while (runThread.get()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored so that the isInterrupted check below returns
                    // early, which skips the scheduled cleanup.
                    Thread.currentThread().interrupt();
                    runThread.compareAndSet(true, false);
                }
                if (isInterrupted()) return;
                // Starting at 10, ten ticks take the count to 0, and the eleventh tick lowers the
                // flag, so the loop ends about 11 seconds after start.
                if (countDownTimerSeconds > 0) {
                    countDownTimerObservable.set(--countDownTimerSeconds);
                } else {
                    runThread.compareAndSet(true, false);
                }

            }
            // After a full countdown the observable is 0, so stopThread also clears the undo data,
            // on the main thread and only while this is still the current timer. An early stop
            // from initUndoTimerThread leaves that data in place.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (undoTimerThread == this) stopThread();
            });
        }

        /**
         * Undo data is cleared only when the count has reached 0, so a stop during the countdown
         * just interrupts the thread.
         */
        public void stopThread() {
            if (countDownTimerObservable.get() <= 0) {
                clearUndoDeleteData();
            }
            if (isAlive()) {
                interrupt();
            }
        }
    }
}
