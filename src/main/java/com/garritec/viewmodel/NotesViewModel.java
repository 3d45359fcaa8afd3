/*
 * Loads the user's notes once through NotesRepository and keeps them in notesList. It then derives
 * sortedNotesList, the list the screen shows, by sorting on the chosen field and filtering by a
 * search query. initialize must build the repository before getUserNotesList runs; after that,
 * sortNotes and doSearch rebuild sortedNotesList from notesList, and each of them can call the
 * other. Edits and deletions go to the server first and change the local lists only when the call
 * completes. Results reach the screen through the SingleLiveEvent fields and the observable flags,
 * and errors go to the inherited exception holder or to the per-operation exception events.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.garritec.R;
import com.garritec.bean.Notes;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.NotesRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class NotesViewModel extends BaseViewModelKotlin {
    /**
     * Notes as last loaded, with confirmed edits and deletions applied; this is the source that
     * sortNotes and doSearch rebuild sortedNotesList from.
     */
    public ObservableList<Notes> notesList = new ObservableArrayList<>();
    /**
     * What the screen lists: notesList sorted, filtered or both. crntViewNoteIndex indexes into
     * this list, not into notesList.
     */
    public ObservableList<Notes> sortedNotesList = new ObservableArrayList<>();
    /**
     * Gate for getUserNotesList. It stays true until a fetch succeeds or completes empty, so an
     * aborted or failed fetch can be retried and later calls after a success do nothing.
     */
    private boolean fetchData = true;

    public SingleLiveEvent<Void> deleteCompleted = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> updateCompleted = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getNotesListCompleted = new SingleLiveEvent<>();
    public SingleLiveEvent<CustomException> updateNotesExceptionEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CustomException> deleteNotesExceptionEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<Void> viewNotesEvent = new SingleLiveEvent<>();

    public ObservableBoolean isSubjectSortFilter = new ObservableBoolean(true);
    public ObservableBoolean isAllExpanded = new ObservableBoolean(false);
    /**
     * When false, doSearch copies notesList unsorted instead of calling sortNotes; sortNotes also
     * clears it for the length of its own run.
     */
    public ObservableBoolean isFilterApplied = new ObservableBoolean(true);

    /**
     * Sort key read by NotesComparator at compare time, so a change takes effect at the next
     * sortNotes call. Any id other than the four the comparator checks leaves the order unchanged.
     */
    public int selectedFilterOptionId = R.id.radio_qid;

    /**
     * Position of the note being viewed or edited in sortedNotesList; the public updateNote reads
     * the note at this index.
     */
    public ObservableInt crntViewNoteIndex = new ObservableInt();
    public ObservableBoolean isEditMode = new ObservableBoolean(false);

    public boolean isDetailViewMode = false;
    /**
     * Set true during a load once any note has a non-empty client-needs name; nothing here sets it
     * back to false.
     */
    public boolean showClientNeeds;
    public boolean isFilterOpened = false;
    /**
     * True only after a doSearch that ran with a non-empty query; sortNotes uses it to decide
     * whether to search again before sorting.
     */
    public boolean isSearchApplied = false;

    public ObservableField<String> searchQuery = new ObservableField<>("");

    private NotesRepository notesRepository;
    private Context context;

    /**
     * Must be called before any network method, since notesRepository stays null until then.
     */
    public void initialize(ApiService apiService) {
        notesRepository = new NotesRepository(apiService);
    }

    public NotesViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    /**
     * Fetches the notes only until one fetch has succeeded or completed empty; once fetchData is
     * false this returns at once and leaves the lists as they are.
     */
    public void getUserNotesList() {
        if (fetchData) {
            isLoading.set(true);
            notesRepository.getNotes()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new MaybeObserver<List<Notes>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // The disposable is kept so the request can be cancelled. If
                                    // the device is offline it is disposed at once and the
                                    // connection error is shown, and fetchData stays true so a
                                    // later call tries again.
                                    disposable = d;
                                    if (!CommonUtils.isNetworkAvailable(context)) {
                                        CustomException exp = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                                        exception.setValue(ExceptionHandler.handleException(exp));
                                        isLoading.set(false);
                                        disposable.dispose();
                                    }
                                }

                                @Override
                                public void onSuccess(List<Notes> notesList) {
                                    // Both lists are emptied, but only notesList is refilled
                                    // below; sortedNotesList stays empty until sortNotes or
                                    // doSearch runs.
                                    NotesViewModel.this.notesList.clear();
                                    NotesViewModel.this.sortedNotesList.clear();
                                    for (Notes notes : notesList) {
                                        // Each note takes its id from the super-division id, and
                                        // its edit and view copies start out equal to the saved
                                        // text.
                                        notes.setNotesId(notes.getSuperDivisionId());
                                        notes.setNoteForEdit(notes.getNotes());
                                        notes.setNoteForView(notes.getNotes());
                                        if (!showClientNeeds) {
                                            if (!CommonUtils.isNullOrEmpty(notes.getClientNeedsName())) showClientNeeds = true;
                                        }
                                    }
                                    NotesViewModel.this.notesList.addAll(notesList);
                                    isLoading.set(false);
                                    // The data is marked as fetched before completion is
                                    // signalled, so a getUserNotesList call made from the
                                    // completion listener does nothing.
                                    fetchData = false;
                                    callGetNotesListCompleted();
                                }

                                @Override
                                public void onError(Throwable error) {
                                    isLoading.set(false);
                                    try {
                                        // validateResponse may handle the error itself, and
                                        // whatever it throws becomes a CustomException for the
                                        // screen. fetchData stays true, so the load can be
                                        // retried.
                                        validateResponse(error);
                                    } catch (Exception e) {
                                        CustomException exp = ExceptionHandler.handleException(e);
                                        exception.setValue(exp);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    isLoading.set(false);
                                    fetchData = false;
                                }
                            });
        }
    }

    /**
     * Deletes on the server by the note's question index and test record id; the local lists
     * change only after the server confirms.
     */
    public void deleteNote(final Notes noteToBeDeleted) {
        notesRepository.deleteNotes(noteToBeDeleted.getQuestionIndex(), noteToBeDeleted.getTestRecordId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                                if (!CommonUtils.isNetworkAvailable(context)) {
                                    CustomException exp = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                                    exception.setValue(ExceptionHandler.handleException(exp));
                                    isLoading.set(false);
                                    disposable.dispose();
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                // postValue hands the error to observers on the main thread.
                                deleteNotesExceptionEvent.postValue(ExceptionHandler.handleException(error));
                            }

                            @Override
                            public void onComplete() {
                                // remove matches by equals, so the same note is dropped from both
                                // lists.
                                deleteNotesFromList(noteToBeDeleted);
                                callDeleteCompleted();
                            }
                        });
    }

    /**
     * Sends the note text HTML-encoded, while the local copies keep the plain text.
     */
    private void updateNote(final Notes noteToBeUpdated, int userSubscriptionId) {
        notesRepository.updateNotes(userSubscriptionId, noteToBeUpdated.getQuestionIndex(), noteToBeUpdated.getTestRecordId(), CommonUtils.encodeHTML(noteToBeUpdated.getNotes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                                if (!CommonUtils.isNetworkAvailable(context)) {
                                    CustomException exp = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                                    exception.setValue(ExceptionHandler.handleException(exp));
                                    isLoading.set(false);
                                    disposable.dispose();
                                }
                            }

                            @Override
                            public void onComplete() {
                                // notesList is updated only after the server accepts the change; a
                                // failure leaves the note as the public updateNote already set it.
                                updateNotesFromList(noteToBeUpdated);
                                callUpdateCompleted();
                            }

                            @Override
                            public void onError(Throwable error) {
                                updateNotesExceptionEvent.postValue(ExceptionHandler.handleException(error));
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

    private void deleteNotesFromList(Notes selectedNote) {
        notesList.remove(selectedNote);
        sortedNotesList.remove(selectedNote);
    }

    /**
     * Matches on question index and test record id and copies the text into the first matching
     * entry of notesList only.
     */
    private void updateNotesFromList(Notes selectedNote) {
        for (Notes notes : notesList) {
            if (notes.getQuestionIndex() == selectedNote.getQuestionIndex()
                    && notes.getTestRecordId() == selectedNote.getTestRecordId()) {
                notes.setNotes(selectedNote.getNotes());
                break;
            }
        }
    }

    /**
     * Rebuilds sortedNotesList and keeps only notes whose search string contains the query,
     * ignoring case. A null query returns before anything changes, and an empty query leaves the
     * full list, sorted or not. For example, "Cardio" is lowered to "cardio" and keeps a note
     * whose search string holds "Cardiology".
     */
    public void doSearch() {
        String query = this.searchQuery.get();
        if (query == null) return;

        isLoading.set(true);
        // Cleared first, so a sortNotes call made from here sorts all of notesList rather than
        // searching again.
        isSearchApplied = false;
        // When isFilterApplied is false, sortedNotesList is rebuilt from notesList unsorted.
        if (isFilterApplied.get()) sortNotes();
        else {
            sortedNotesList.clear();
            sortedNotesList.addAll(notesList);
        }
        // The iterator's remove drops non-matching notes from sortedNotesList in place.
        if (!query.isEmpty() && sortedNotesList != null && !sortedNotesList.isEmpty()) {
            Iterator<Notes> i = sortedNotesList.iterator();
            query = query.toLowerCase();
            while (i.hasNext()) {
                Notes notes = i.next();
                if (!notes.toSearchString().toLowerCase().contains(query)) i.remove();
            }
        }
        // Set after filtering, so it reflects the query just applied.
        isSearchApplied = !query.isEmpty();
        isLoading.set(false);
    }

    /**
     * Saves the note being edited if its trimmed edit text differs from the saved text. With saved
     * text "abc" and edit text "  abc ", trimming gives "abc" and nothing is sent. Edit mode is
     * left in every case.
     */
    public void updateNote(int userSubscriptionId) {
        int crntTxtQuestionPosition = crntViewNoteIndex.get();
        // Throws if crntViewNoteIndex lies outside sortedNotesList.
        Notes updatedNote = sortedNotesList.get(crntTxtQuestionPosition);
        if (updatedNote.getNoteForEdit().get() != null) {
            String updatedTxt = updatedNote.getNoteForEdit().get().trim();
            if (!updatedNote.getNotes().equals(updatedTxt)) {
                // The note object changes before the server answers, so the screen shows the new
                // text at once.
                updatedNote.setNoteForEdit(updatedTxt);
                updatedNote.setNotes(updatedTxt);
                updatedNote.setNoteForView(updatedTxt);
                // This catches only what is thrown while building or subscribing to the request;
                // server errors arrive through updateNotesExceptionEvent.
                try {
                    updateNote(updatedNote, userSubscriptionId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CommonUtils.logExceptionInCrashlytics(ex);
                }
            }
        }
        isEditMode.set(false);
    }

    /**
     * Orders by the field that selectedFilterOptionId picks: names compare as case-sensitive
     * strings, question indexes as numbers. Returning 0 for an unknown id keeps the list order,
     * since Collections.sort is stable.
     */
    private class NotesComparator implements Comparator<Notes> {
        @Override
        public int compare(Notes one, Notes two) {
            if (selectedFilterOptionId == R.id.radio_subject) {
                return one.getSuperDivisionName().compareTo(two.getSuperDivisionName());
            } else if (selectedFilterOptionId == R.id.radio_system) {
                return one.getSubDivisionName().compareTo(two.getSubDivisionName());
            } else if (selectedFilterOptionId == R.id.radio_client_needs) {
                return one.getClientNeedsName().compareTo(two.getClientNeedsName());
            } else if(selectedFilterOptionId == R.id.radio_qid){
                return Integer.compare(one.getQuestionIndex(), two.getQuestionIndex());
            }
            return 0;
        }
    }

    /**
     * Rebuilds sortedNotesList in the selected order; when a search is active, it sorts the
     * searched result instead of all notes.
     */
    public void sortNotes() {
        boolean tmpIsFilterApplied = isFilterApplied.get();
        // Clearing isFilterApplied stops the nested doSearch from calling sortNotes again. The
        // search then refills sortedNotesList from notesList and filters it, and the saved value
        // is restored at the end.
        isFilterApplied.set(false);

        if (isSearchApplied) doSearch();

        // The copy is sorted and then written back with one clear and one addAll, so observers of
        // sortedNotesList do not see each individual move.
        List<Notes> list;
        if (isSearchApplied) {
            list = new ArrayList<>(sortedNotesList);
        } else {
            list = new ArrayList<>(notesList);
        }

        sortedNotesList.clear();
        Collections.sort(list, new NotesViewModel.NotesComparator());
        sortedNotesList.addAll(list);

        isFilterApplied.set(tmpIsFilterApplied);
    }

    /**
     * Toggles the shared expanded flag and applies it to every note in both lists, so notes hidden
     * by a search also match once they reappear.
     */
    public void expandOrCollapseAllNotes() {
        if (sortedNotesList == null) return;
        isAllExpanded.set(!isAllExpanded.get());
        for (Notes notes : sortedNotesList) {
            notes.setExpanded(isAllExpanded.get());
        }

        for (Notes notes : notesList) {
            notes.setExpanded(isAllExpanded.get());
        }
    }
}
