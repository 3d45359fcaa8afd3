/*
 * Holds the state behind one lecture screen: loading a single lecture, stamping when it was
 * viewed, saving its notes, tracking e-book page and search counters, and deciding whether a topic
 * is complete. initializeLecture loads through getLectureRx only when no lecture is held. The
 * fetched lecture is parsed, stored in lecture and then announced through lectureLoadedEvent,
 * while errors go to this class's exception event. Notes saves need initializeApiService first,
 * since notesRepository is created there. The pharmacy methods work on lectureList or
 * lectureLevel3DivisionList, which are set from outside this class, and every subscription is
 * added to compositeDisposable, which onCleared clears.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.bean.LectureLevel3Division;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.bean.LectureTitle;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.LectureRepository;
import com.garritec.repositories.NotesRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.DateTimeUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.retrofit.RetrofitUtil;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LectureViewModel extends BaseViewModelKotlin {
    public ObservableField<Lecture> lecture = new ObservableField<>();
    public SingleLiveEvent<Integer> onTopicSelected = new SingleLiveEvent<>();
    /**
     * Reused across calls: sortPharmacyLectureList empties and refills this same list, so
     * references to it stay valid.
     */
    public List<LectureLevel3Division> sortedLectureLevel3DivisionList = new ArrayList<>();
    /**
     * getLectureRx posts its connection and response errors to this event.
     */
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    public LectureRepository lectureRepository;
    public NotesRepository notesRepository;
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Declared here, so every method in this class uses this field rather than any inherited one
     * of the same name. Each subscription replaces it, and every subscription is also kept in
     * compositeDisposable, which onCleared disposes.
     */
    private Disposable disposable;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The application context, kept so network checks and toasts work without holding on to a
     * screen.
     */
    private Context context;
    public ObservableBoolean isHtmlAvailable = new ObservableBoolean();
    public ObservableField<StringBuilder> htmlDocumentText = new ObservableField<>();
    public SingleLiveEvent<Void> lectureLoadedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> lectureUpdatedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> CPJELectureUpdatedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onLectureNavigation = new SingleLiveEvent<>();
    public boolean isNavigateToCreateTest;
    public int currentSelectedTab;
    public List<LectureLevel3Division> lectureLevel3DivisionList;
    public ObservableField<String> topicSearchQuery = new ObservableField<>();
    public boolean doNotShowCreateTestPopup;
    public boolean hideCreateTestPopup;
    public List<Lecture> lectureList;
    public ObservableField<String> currentPageNumber = new ObservableField<>();
    public ObservableField<String> totalPageNumber = new ObservableField<>();
    public String currentEbookSearchQuery = "";
    public ObservableField<String> currentSearchResultNumber = new ObservableField<>();
    public ObservableField<String> totalSearchResults = new ObservableField<>();
    public boolean isMatchCaseChecked;
    public SingleLiveEvent<Void> onEbookDataConsumed = new SingleLiveEvent<>();
    public SingleLiveEvent<Lecture> onSaveNoteCompleted = new SingleLiveEvent<>();

    public LectureViewModel(Application application) {
        super(application);
        lectureRepository = new LectureRepository(application);
        context = application.getApplicationContext();
    }

    public void initializeApiService(ApiService apiService) {
        notesRepository = new NotesRepository(apiService);
        lectureRepository.initializeApiService(apiService);
    }

    public void resetValues() {
        // Keeps the loaded lecture across one trip to create-test. The flag protects it once and
        // is then cleared, so the following reset drops it.
        if (!isNavigateToCreateTest) {
            lecture.set(null);
        }
        topicSearchQuery.set("");
        isNavigateToCreateTest = false;
        resetEbookData();
    }

    public void initializeLecture(int lectureId, String subscriptionName, int qbankId) {
        // A lecture already held is reused without a fetch, and observers get lectureLoadedEvent
        // in both cases.
        if (lecture.get() == null) {
            getLectureRx(lectureId, subscriptionName, qbankId);
        } else {
            //If lecture is already loaded then post the event
            lectureLoadedEvent.call();
        }

    }

    public void getLectureRx(int lectureId, final String subscriptionName, final int qbankId) {
        // loading is switched back off on every exit path: offline disposal, error and completion.
        loading.set(true);
        lectureRepository.getLecture(lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Lecture>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                        // When offline, the error is posted and the subscription disposed, so
                        // neither onNext nor onComplete runs.
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(Lecture lect) {
                        // Parsing happens before set, so observers of lecture receive an already
                        // parsed object.
                        parseLectureAndLectureFilesMap(lect, subscriptionName, false, qbankId);
                        lecture.set(lect);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            // Any exception thrown by validateResponse is converted and posted; if
                            // it returns normally, nothing is shown, though loading is already
                            // off.
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException exceptionResponse = ExceptionHandler.handleException(ex);
                            exception.setValue(exceptionResponse);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        lectureLoadedEvent.call();
                    }
                });
    }

    private void parseLectureAndLectureFilesMap(Lecture lect, String subscriptionName, boolean isCramCourse, int qbankId) {
        // A null lecture is skipped. Details are parsed before the file map, and getLectureRx
        // always passes false as the cram-course flag.
        if (lect != null) {

            // parse lecture details
            RetrofitUtil.parseLecture(lect, subscriptionName, qbankId, isCramCourse);

            // parse file map of the lecture
            RetrofitUtil.parseLectureFilesMap(lect, null, false);
        }

    }

    public void saveLecture(Lecture lecture, int lectureId) {

        // The two trailing arguments are passed as null. When offline, loading is turned off and
        // the save cancelled; errors are only printed.
        lectureRepository.saveLecture(lecture, lectureId, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void saveLectureNotes(Lecture lecture) {
        // No network check. A failure shows a toast, and success posts the same lecture object to
        // onSaveNoteCompleted.
        notesRepository.updateLectureNotes(lecture.getLectureId(), lecture.getUserNotes())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Notes could not be saved. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("temp", "onComplete: ");
                        onSaveNoteCompleted.postValue(lecture);
                    }
                });

    }

    public void savePharmacyLectureNotes(int lectureId, String userNotes) {
        // Same as saveLectureNotes but built from a raw id and text, and success is reported only
        // with a toast.
        notesRepository.updateLectureNotes(lectureId, userNotes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Notes could not be saved. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Toast.makeText(context, "Notes successfully saved!", Toast.LENGTH_SHORT).show();
                        Log.i("temp", "onComplete: ");
                    }
                });
    }

    public void savePharmacyLecture(boolean isFromTestWindow) {
        // With no level-3 divisions the match is by lecture id in lectureList; otherwise it is by
        // timestamp across the divisions. Both branches need lecture to hold a value and the list
        // they walk to be non-null.
        if (CommonUtils.isNullOrEmpty(lectureLevel3DivisionList)) {
            // only the first matching lecture is updated
            for (Lecture lecture1 : lectureList) {
                if (lecture1.getLectureId() == lecture.get().getLectureId()) {
                    // Stamps the matching entry with the current New York time in the 12-hour
                    // pattern shown; isFromTestWindow skips only the save, not the stamp.
                    lecture1.setDateLastViewed(DateTimeUtils.getCurrentDateFormat("MM/dd/yyyy hh:mm:ss a", "America/New_York"));
                    if (!isFromTestWindow)
                        saveLecture(lecture.get(), lecture1.getLectureId());
                    break;
                }
            }

        } else {
            for (LectureLevel3Division lectureLevel3Division : lectureLevel3DivisionList) {
                // Compares against the timestamp of the first level-3 division of the lecture's
                // first file title, which must be a LectureTitle with at least one division. There
                // is no break, so every division with that timestamp is stamped and saved, each
                // under its own lecture id.
                if (lectureLevel3Division.getTimestamp() == ((LectureTitle) lecture.get().getLectureFileTitleList().get(0)).getLevel3DivisionList().get(0).getTimestamp()) {
                    lectureLevel3Division.setDateLastViewed(DateTimeUtils.getCurrentDateFormat("MM/dd/yyyy hh:mm:ss a", "America/New_York"));
                    if (!isFromTestWindow)
                        saveLecture(lecture.get(), lectureLevel3Division.getLectureId());
                }
            }
        }
    }

    public void sortPharmacyLectureList(List<LectureLevel3Division> list) {
        // Clearing first stops repeated calls from piling up entries.
        sortedLectureLevel3DivisionList.clear();
        sortedLectureLevel3DivisionList.addAll(list);
        // Sorts ascending by timestamp, so 30, 10, 20 becomes 10, 20, 30. List.sort is stable, so
        // equal timestamps keep their input order.
        sortedLectureLevel3DivisionList.sort(new Comparator<LectureLevel3Division>() {
            @Override
            public int compare(LectureLevel3Division o1, LectureLevel3Division o2) {
                return o1.getTimestamp() - o2.getTimestamp();
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes the latest subscription, then clear disposes every tracked one and leaves the
        // container usable.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        compositeDisposable.clear();
    }

    /**
     * Get current chapter and topic
     *
     * @return List of lecture.
     */
    public List<Object> getCurrentChapterAndTopic() {
        List<Object> topicList = new ArrayList<>();
        Lecture lectureObj = lecture.get();
        // No lecture gives an empty list rather than null.
        if (lectureObj == null) {
            return topicList;
        }

        //Creates LectureSuperDivision Bean
        LectureSuperDivision superDivision = new LectureSuperDivision(lectureObj);
        topicList.add(superDivision);
        superDivision.setExpanded(true);

        //Creates Lecture Bean
        Lecture lectureModel = new Lecture(lectureObj);
        superDivision.getLectureList().add(lectureModel);
        topicList.add(lectureModel);
        return topicList;
    }

    public void setNumberOfSearchResults(String searchResult) {
        totalSearchResults.set(searchResult);
        // searchResult must be non-null. "0" blanks the current number; otherwise the current
        // number becomes "1" only if it is blank, so "5" with current "3" keeps "3", and with ""
        // gives "1".
        if (searchResult.equals("0")) {
            currentSearchResultNumber.set("");
        } else if (CommonUtils.isNullOrEmpty(currentSearchResultNumber.get())) {
            currentSearchResultNumber.set("1");
        }
    }

    public void resetEbookData() {
        // Also called from resetValues, so every reset clears the e-book text, page counters,
        // query and search counters.
        htmlDocumentText.set(null);
        currentPageNumber.set("");
        totalPageNumber.set("");
        currentEbookSearchQuery = "";
        clearExistingSearchResults();
    }

    public void clearExistingSearchResults() {
        totalSearchResults.set("");
        currentSearchResultNumber.set("");
    }

    public boolean isTopicCompleted(Lecture lecture) {
        boolean isTopicCompleted = false;
        // Both helpers read the WEB_VIDEO entry of the lecture's file details map, which must be
        // present.
        int currentSeekPos = getCurrentSeekPosInSecond(lecture);
        int totalVideoLengthInSecond = getTotalVideoSeekInSecond(lecture);
        // An unstarted video (position <= 0) leaves its whole length. Once started, the remaining
        // time must reach 0; a total of 600 at 590 leaves 10.
        int videoSeekPos = currentSeekPos <= 0 ? totalVideoLengthInSecond : totalVideoLengthInSecond - currentSeekPos;

        if (lecture.getQuestionModes() != null) {
            int mcqQuestionAttempted = lecture.getQuestionModes().getMcq().getAttemptedCount();
            int mcqQuestion = lecture.getQuestionModes().getMcq().getTotalCount();
            int tbsQuestionAttempted = lecture.getQuestionModes().getTbs().getAttemptedCount();
            int tbsQuestion = lecture.getQuestionModes().getTbs().getTotalCount();

            // All four conditions must hold. MCQ 10 of 10, TBS 0 of 0 and no video time left give
            // true, but with zero MCQ and zero TBS questions it is false even when the video is
            // finished. getMcq and getTbs must be non-null.
            if (mcqQuestionAttempted >= mcqQuestion && tbsQuestionAttempted >= tbsQuestion && (mcqQuestion > 0 || tbsQuestion > 0) && videoSeekPos <= 0) {
                isTopicCompleted = true;
            }
        } else {
            // Without question modes, only the remaining video time decides.
            if (videoSeekPos <= 0) {
                isTopicCompleted = true;
            }
        }
        return isTopicCompleted;
    }

    private int getCurrentSeekPosInSecond(Lecture lecture) {
        LectureFileDetails wistiaLectureFileDetails = lecture.getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId());
        return (int) wistiaLectureFileDetails.getCurrentPosition();
    }

    private int getTotalVideoSeekInSecond(Lecture lecture) {
        LectureFileDetails wistiaLectureFileDetails = lecture.getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId());
        return (int) wistiaLectureFileDetails.getTotalLength();
    }
}
