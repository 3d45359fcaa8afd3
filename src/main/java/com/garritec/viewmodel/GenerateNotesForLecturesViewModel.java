/*
 * Loads the user's lecture notes through NotesRepository and groups them into one parent entry per
 * super division. It splits those parents between a regular list and a cram-course list that the
 * UI binds to. getLectureNotesList stamps each note with a notesId and a chapter label, then hands
 * the flat list to sortNotesList for grouping and sorting. Delete and update requests run on the
 * io scheduler and report on the main thread. After the server confirms, they patch whichever
 * grouped list selectedTabPostion points to and then fire their completion events. initialize must
 * run before any request, since every request goes through notesRepository.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.garritec.bean.LectureNotes;
import com.garritec.bean.Subscription;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.NotesRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GenerateNotesForLecturesViewModel extends BaseViewModelKotlin {

    private NotesRepository notesRepository;
    /**
     * Each new request overwrites this, so it holds only the most recent subscription.
     */
    private Disposable disposable;
    /**
     * Gets every request's subscription, so onCleared can cancel all of them, including earlier
     * ones that disposable no longer references.
     */
    private final CompositeDisposable requestDisposables = new CompositeDisposable();
    public Context context;
    public ObservableBoolean loading = new ObservableBoolean(false);
    private List<LectureNotes> notesList = new ArrayList<>();
    /**
     * Holds parent entries whose lecture type id matches REGULAR, each carrying its child notes in
     * getLectureNotesList.
     */
    public ObservableList<LectureNotes> sortedNotesList = new ObservableArrayList<>();
    /**
     * Holds parent entries for every other lecture type; deletes, updates and clears act on this
     * list when selectedTabPostion is 1.
     */
    public ObservableList<LectureNotes> sortedCramCourseLectureNotesList = new ObservableArrayList<>();
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> deleteCompleted = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> updateCompleted = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> deleteExceptionEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> updateExceptionEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getNotesListCompleted = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> noLectureNotesAvailable = new SingleLiveEvent<>();
    public ObservableBoolean isSubjectSortFilter = new ObservableBoolean(true);
    /**
     * A value of 1 routes deletes, updates and clears to the cram-course list; any other value
     * routes them to the regular list.
     */
    public int selectedTabPostion = 0;
    /**
     * Stays true until a fetch succeeds or completes empty, so a failed fetch can be retried but a
     * loaded list is not fetched again.
     */
    private boolean fetchData = true;
    public LectureNotes selectedNote;

    public GenerateNotesForLecturesViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    /**
     * Must run before any fetch, delete or update, since each of them dereferences
     * notesRepository.
     */
    public void initialize(ApiService apiService) {
        notesRepository = new NotesRepository(apiService);
    }

    /**
     * Does nothing once a fetch has succeeded or completed empty; the subscription argument only
     * supplies the prefix for chapter labels.
     */
    public void getLectureNotesList(Subscription subscription) {
        if (fetchData) {
            loading.set(true);
            notesRepository.getLectureNotes()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MaybeObserver<List<LectureNotes>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            requestDisposables.add(d);
                            // The network check happens at subscribe time: when offline, it posts
                            // the exception, clears loading and disposes the request at once.
                            if (!CommonUtils.isNetworkAvailable(context)) {
                                exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                        "Unable to reach webserver")));
                                loading.set(false);
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onSuccess(List<LectureNotes> notesTopics) {
                            notesList.clear();
                            sortedNotesList.clear();
                            sortedCramCourseLectureNotesList.clear();
                            // Each note takes its super-division id as notesId, the key used for
                            // grouping and for the delete and update lookups. Each also gets a
                            // chapter label made of the subscription name, the super sequence, a
                            // dot and the prefixed sub sequence. For example, name "X" with super
                            // sequence 3 gives "X 3." followed by the prefixed form of the sub
                            // sequence. Locale.US keeps the %d digits in ASCII whatever the device
                            // locale.
                            for (LectureNotes notes : notesTopics) {
                                notes.setNotesId(notes.getSuperDivisionId());
                                //prepare chapter number from the subscription name and sequence ids
                                notes.setChapterNumber(String.format(Locale.US, "%s %d.%s",
                                        subscription.getName(),
                                        notes.getSuperDivisionSequenceId(),
                                        CommonUtils.getSubDivisionSequenceIdWithPrefix(notes.getSubDivisionSequenceId())));
                            }
                            notesList.addAll(notesTopics);
                            sortNotesList(notesList);
                            loading.set(false);
                            // Marks the data as loaded, so later getLectureNotesList calls are
                            // skipped.
                            fetchData = false;
                            callGetNotesListCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            loading.set(false);
                            try {
                                // Any exception that validateResponse throws is converted by
                                // ExceptionHandler and posted to exception; if it returns
                                // normally, no event is posted here.
                                validateResponse(e);
                            } catch (Exception exception) {
                                CustomException customException = ExceptionHandler.handleException(exception);
                                // The outer class name is needed because the catch variable named
                                // exception shadows the field.
                                GenerateNotesForLecturesViewModel.this.exception.setValue(customException);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // An empty result leaves both grouped lists as they were, still marks
                            // the data as loaded, and fires noLectureNotesAvailable.
                            loading.set(false);
                            fetchData = false;
                            callNoLectureNotesAvailable();
                        }
                    });
        }
    }

    /**
     * Groups the flat notes by notesId in first-seen order, which LinkedHashMap keeps, then builds
     * one parent per group. For example, ids 5, 7, 5 give parent 5 holding two notes and parent 7
     * holding one. Each parent goes to the regular list when its lecture type is REGULAR and to
     * the cram list otherwise. Both lists are then sorted by LectureNumberComparator.
     */
    private void sortNotesList(List<LectureNotes> notesList) {
        if (!sortedNotesList.isEmpty() || !sortedCramCourseLectureNotesList.isEmpty()) {
            sortedNotesList.clear();
            sortedCramCourseLectureNotesList.clear();
        }

        Map<Integer, List<LectureNotes>> notesMap = new LinkedHashMap<>();
        for (LectureNotes notes : notesList) {
            if (!notesMap.containsKey(notes.getNotesId())) {
                List<LectureNotes> newNotesList = new ArrayList<>();
                newNotesList.add(notes);
                notesMap.put(notes.getNotesId(), newNotesList);
            } else {
                notesMap.get(notes.getNotesId()).add(notes);
            }
        }

        if (!CommonUtils.isNullOrEmpty(notesMap)) {
            for (Map.Entry<Integer, List<LectureNotes>> notesEntry : notesMap.entrySet()) {
                LectureNotes parentNotes = new LectureNotes();
                // A parent copies its id, names and lecture type from the group's first note only;
                // the other notes in the group are not consulted for these fields.
                parentNotes.setNotesId(notesEntry.getValue().get(0).getNotesId());
                parentNotes.setSuperDivisionName(notesEntry.getValue().get(0).getSuperDivisionName());
                parentNotes.setLectureTypeId(notesEntry.getValue().get(0).getLectureTypeId());
                parentNotes.setSubDivisionName(notesEntry.getValue().get(0).getSubDivisionName());
                if (!CommonUtils.isNullOrEmpty(notesEntry.getValue().get(0).getSubDivisionName())) {
                    parentNotes.setSubDivisionName(notesEntry.getValue().get(0).getSubDivisionName());
                }
                parentNotes.setLectureNotesList(notesEntry.getValue());
                // The whole group lands in one list, chosen by the first note's lecture type.
                if (parentNotes.getLectureTypeId() == QbankEnums.LectureType.REGULAR.getLectureypeId()) {
                    sortedNotesList.add(parentNotes);
                } else {
                    sortedCramCourseLectureNotesList.add(parentNotes);
                }
            }
        }

        if (!CommonUtils.isNullOrEmpty(sortedNotesList)) {
            Collections.sort(sortedNotesList, new ReviewSortByComparators.LectureNumberComparator());
            // This clears the list that was passed in, which from onSuccess is the field, and it
            // only runs when at least one regular parent exists. The children stay reachable
            // through their parents.
            notesList.clear();
        }

        if (!CommonUtils.isNullOrEmpty(sortedCramCourseLectureNotesList)) {
            Collections.sort(sortedCramCourseLectureNotesList, new ReviewSortByComparators.LectureNumberComparator());
        }
    }

    private void callDeleteCompleted() {
        deleteCompleted.call();
    }

    private void callGetNotesListCompleted() {
        getNotesListCompleted.call();
    }

    private void callNoLectureNotesAvailable() {
        noLectureNotesAvailable.call();
    }

    private void callUpdateCompleted() {
        updateCompleted.call();
    }

    /**
     * Rebuilds the current tab's grouped list without the deleted note. A list holding a single
     * parent with a single child is simply emptied. Otherwise, the parent with a matching notesId
     * loses the note if it has more than one child, or is dropped if that note was its only child.
     * The surviving parents are cleared out and re-added, so observers of the ObservableList see
     * the change.
     */
    private void deleteNotesFromList(LectureNotes lectureNote) {
        if (selectedTabPostion == 1) {
            if (sortedCramCourseLectureNotesList.size() == 1
                    && sortedCramCourseLectureNotesList.get(0).getLectureNotesList().size() == 1) {
                clearVariables();
            } else {
                List<LectureNotes> notes = new ArrayList<>();
                for (LectureNotes notesTopic : sortedCramCourseLectureNotesList) {
                    if (notesTopic.getNotesId() == lectureNote.getNotesId()) {
                        if (notesTopic.getLectureNotesList().size() > 1) {
                            // remove finds the child through LectureNotes equality; if no child is
                            // equal, the parent keeps all its children.
                            notesTopic.getLectureNotesList().remove(lectureNote);
                        } else {
                            continue;
                        }
                    }

                    notes.add(notesTopic);
                }

                if (!CommonUtils.isNullOrEmpty(notes)) {
                    clearVariables();
                    sortedCramCourseLectureNotesList.addAll(notes);
                }
            }

        } else {
            if (sortedNotesList.size() == 1
                    && sortedNotesList.get(0).getLectureNotesList().size() == 1) {
                clearVariables();
            } else {
                List<LectureNotes> notes = new ArrayList<>();
                for (LectureNotes notesTopic : sortedNotesList) {
                    if (notesTopic.getNotesId() == lectureNote.getNotesId()) {
                        if (notesTopic.getLectureNotesList().size() > 1) {
                            notesTopic.getLectureNotesList().remove(lectureNote);
                        } else {
                            continue;
                        }
                    }

                    notes.add(notesTopic);
                }

                if (!CommonUtils.isNullOrEmpty(notes)) {
                    clearVariables();
                    sortedNotesList.addAll(notes);
                }
            }
        }
    }

    /**
     * Finds the parent by notesId, then the child by lectureId, and copies the caller's
     * lectureNotesList onto that child. It stops at the first matching parent and changes nothing
     * when no parent or child matches.
     */
    private void updateNotesFromList(LectureNotes lectureNotes) {
        List<LectureNotes> tempNotes = selectedTabPostion == 1 ? sortedCramCourseLectureNotesList : sortedNotesList;

        for (LectureNotes notesTopic : tempNotes) {
            if (notesTopic.getNotesId() == lectureNotes.getNotesId()) {
                for (LectureNotes notes : notesTopic.getLectureNotesList()) {
                    if (notes.getLectureId() == lectureNotes.getLectureId()) {
                        notes.setLectureNotesList(lectureNotes.getLectureNotesList());
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Empties only the current tab's list, so the other tab keeps its data; selectedNote is reset
     * either way.
     */
    private void clearVariables() {
        if (selectedTabPostion == 1) {
            sortedCramCourseLectureNotesList.clear();
        } else {
            sortedNotesList.clear();
        }
        selectedNote = null;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing the composite cancels every request started here, not just the most recent
        // one.
        requestDisposables.dispose();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The local list is edited only after the server confirms the delete; on failure only
     * deleteExceptionEvent fires and both lists stay untouched.
     */
    public void deleteLectureNotes(LectureNotes lectureNote) {
        notesRepository.deleteLectureNotes(lectureNote.getLectureId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        requestDisposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        deleteNotesFromList(lectureNote);
                        callDeleteCompleted();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        deleteExceptionEvent.call();
                    }
                });
    }

    /**
     * The user's notes are HTML-encoded before sending, and the local child is patched only on
     * success; on failure only updateExceptionEvent fires.
     */
    public void updateLectureNotes(LectureNotes lectureNotes) {
        notesRepository.updateLectureNotes(lectureNotes.getLectureId(), CommonUtils.encodeHTML(lectureNotes.getUserNotes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        requestDisposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        updateNotesFromList(lectureNotes);
                        callUpdateCompleted();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        updateExceptionEvent.call();
                    }
                });
    }

}
