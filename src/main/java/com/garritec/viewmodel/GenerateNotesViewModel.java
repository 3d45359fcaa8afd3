/*
 * Loads the user's question notes through NotesRepository and groups them into one parent Notes
 * per super division. The sorted parents are exposed in sortedNotesList for data binding.
 * getUserNotesList fetches only while fetchData is true, and a successful or empty result turns it
 * off. Delete and update requests run on the io scheduler and patch sortedNotesList on the main
 * thread after the server confirms, then fire their completion events. Failures surface through
 * exception, deleteNotesExceptionEvent or updateNotesExceptionEvent. initialize must be called
 * first so that notesRepository is set.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.garritec.bean.Notes;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.NotesRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GenerateNotesViewModel extends BaseViewModelKotlin {

    private NotesRepository notesRepository;
    /**
     * Each request overwrites this, so it holds only the latest subscription, and onCleared
     * disposes only that one.
     */
    private Disposable disposable;
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Holds the notes as received, before grouping; the list is emptied once grouping yields at
     * least one parent.
     */
    public List<Notes> notesList = new ArrayList<>();
    public ObservableList<Notes> sortedNotesList = new ObservableArrayList<>();
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    private boolean fetchData = true;
    public SingleLiveEvent<Void> deleteCompleted = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> updateCompleted = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getNotesListCompleted = new SingleLiveEvent<>();
    public SingleLiveEvent<CustomException> updateNotesExceptionEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CustomException> deleteNotesExceptionEvent = new SingleLiveEvent<>();
    public ObservableBoolean isSubjectSortFilter = new ObservableBoolean(true);
    public Notes selectedNote;
    private Context context;

    public GenerateNotesViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    public void initialize(ApiService apiService) {
        notesRepository = new NotesRepository(apiService);
    }

    /**
     * Skipped after a successful or empty fetch; after an error fetchData stays true, so calling
     * again retries.
     */
    public void getUserNotesList() {
        if (fetchData) {
            loading.set(true);
            notesRepository.getNotes()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MaybeObserver<List<Notes>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            // When offline at subscribe time, posts a connection exception, clears
                            // loading and disposes the request at once.
                            if (!CommonUtils.isNetworkAvailable(context)) {
                                exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                        "Unable to reach webserver")));
                                loading.set(false);
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onSuccess(List<Notes> notesTopics) {
                            notesList.clear();
                            sortedNotesList.clear();
                            for (Notes notes : notesTopics) {
                                // The super-division id becomes notesId, the key used for grouping
                                // and for the delete and update lookups.
                                notes.setNotesId(notes.getSuperDivisionId());
                            }
                            notesList.addAll(notesTopics);
                            sortNotesList(notesList);
                            loading.set(false);
                            fetchData = false;
                            callGetNotesListCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            loading.set(false);
                            try {
                                // Any exception that validateResponse throws is converted and
                                // posted to exception; if it returns normally, nothing is posted.
                                validateResponse(e);
                            } catch (Exception exception) {
                                CustomException customException = ExceptionHandler.handleException(exception);
                                GenerateNotesViewModel.this.exception.setValue(customException);
                            }
                        }

                        @Override
                        public void onComplete() {
                            loading.set(false);
                            fetchData = false;
                        }
                    });
        }
    }

    /**
     * Groups notes by notesId in first-seen order and builds one parent per group from that
     * group's first note. For example, ids 4, 9, 4 give parent 4 with two notes and parent 9 with
     * one. The parents are then sorted with NotesSubjectComparator.
     */
    private void sortNotesList(List<Notes> notesList) {
        if (!sortedNotesList.isEmpty()) {
            sortedNotesList.clear();
        }

        Map<Integer, List<Notes>> notesMap = new LinkedHashMap<>();
        for (Notes notes : notesList) {
            if (!notesMap.containsKey(notes.getNotesId())) {
                List<Notes> newNotesList = new ArrayList<>();
                newNotesList.add(notes);
                notesMap.put(notes.getNotesId(), newNotesList);
            } else {
                notesMap.get(notes.getNotesId()).add(notes);
            }
        }

        if (!CommonUtils.isNullOrEmpty(notesMap)) {
            for (Map.Entry<Integer, List<Notes>> notesEntry : notesMap.entrySet()) {
                Notes parentNotes = new Notes();
                parentNotes.setNotesId(notesEntry.getValue().get(0).getNotesId());
                parentNotes.setSuperDivisionName(notesEntry.getValue().get(0).getSuperDivisionName());
                // The sub-division name is copied only when it is non-empty; otherwise the parent
                // keeps its default value.
                if (!CommonUtils.isNullOrEmpty(notesEntry.getValue().get(0).getSubDivisionName())) {
                    parentNotes.setSubDivisionName(notesEntry.getValue().get(0).getSubDivisionName());
                }
                parentNotes.setNotesList(notesEntry.getValue());
                sortedNotesList.add(parentNotes);
            }
        }

        if (!CommonUtils.isNullOrEmpty(sortedNotesList)) {
            Collections.sort(sortedNotesList, new ReviewSortByComparators.NotesSubjectComparator());
            // Clears the list that was passed in; when called from onSuccess, that is the public
            // notesList field.
            notesList.clear();
        }
    }

    /**
     * Deletes by question index and test record id. The local list is changed only after the
     * server confirms, and on error only deleteNotesExceptionEvent receives the converted
     * exception.
     */
    public void deleteNote(Notes note) {
        notesRepository.deleteNotes(note.getQuestionIndex(), note.getTestRecordId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable ex) {
                        deleteNotesExceptionEvent.postValue(ExceptionHandler.handleException(ex));
                    }

                    @Override
                    public void onComplete() {
                        deleteNotesFromList(note);
                        callDeleteCompleted();
                    }
                });
    }

    /**
     * questionId is sent separately from the note, and the note text is HTML-encoded before
     * sending. The local copy is updated only on success.
     */
    public void updateNote(Notes note, int questionId) {
        notesRepository.updateNotes(questionId, note.getQuestionIndex(), note.getTestRecordId(), CommonUtils.encodeHTML(note.getNotes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        updateNotesFromList(note);
                        callUpdateCompleted();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        updateNotesExceptionEvent.postValue(ExceptionHandler.handleException(ex));
                    }
                });
    }

    private void callDeleteCompleted() {
        deleteCompleted.call();
    }

    private void callGetNotesListCompleted() {
        getNotesListCompleted.call();
    }

    private void callUpdateCompleted() {
        updateCompleted.call();
    }

    /**
     * A list holding a single parent with a single child is emptied outright. Otherwise, the
     * parent with a matching notesId drops the note if it has more than one child, or is left out
     * if the note was its only child. The survivors are cleared and re-added, so observers are
     * notified.
     */
    private void deleteNotesFromList(Notes notes) {
        if (sortedNotesList.size() == 1
                && sortedNotesList.get(0).getNotesList().size() == 1) {
            clearVariables();
        } else {
            List<Notes> newNotesList = new ArrayList<>();
            for (Notes notesTopic : sortedNotesList) {
                if (notesTopic.getNotesId() == notes.getNotesId()) {
                    if (notesTopic.getNotesList().size() > 1) {
                        // remove finds the child through Notes equality; if no child is equal, the
                        // parent keeps all its children.
                        notesTopic.getNotesList().remove(notes);
                    } else {
                        continue;
                    }
                }

                newNotesList.add(notesTopic);
            }

            if (!CommonUtils.isNullOrEmpty(newNotesList)) {
                clearVariables();
                sortedNotesList.addAll(newNotesList);
            }
        }
    }

    /**
     * Matches the parent by notesId, then the child by questionIndex, and copies the edited text
     * onto it. Only the first matching child of the first matching parent changes.
     */
    private void updateNotesFromList(Notes note) {
        for (Notes notesTopic : sortedNotesList) {
            if (notesTopic.getNotesId() == note.getNotesId()) {
                for (Notes notes : notesTopic.getNotesList()) {
                    if (notes.getQuestionIndex() == note.getQuestionIndex()) {
                        notes.setNotes(note.getNotes());
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Also resets selectedNote to null along with emptying the grouped list.
     */
    private void clearVariables() {
        sortedNotesList.clear();
        selectedNote = null;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
