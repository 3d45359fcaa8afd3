/*
 * Holds the lecture hierarchy for one course (super divisions, each with a lecture list, some
 * lectures with a list of lecture titles) and the position of the lecture being played inside it.
 * initialize either loads downloaded lecture ids first and then the lecture list, or loads the
 * list directly; each request runs on a background scheduler and reports on the main thread
 * through the observable fields and single-shot events. The three currentPlaying indices are the
 * shared cursor: getLecture and getLectureByDivisionId set it, and the has/get next and previous
 * methods read and move it. getLocalCustomLectureList and the add/remove child methods keep
 * localSuperDivisionList as a flattened, expandable tree. The search, filter and chapter methods
 * build flat lists that mix division headers with the lectures under them.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import com.garritec.bean.CustomLecture;
import com.garritec.bean.ItemFilters;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.bean.LectureTitle;
import com.garritec.bean.SmartpathStats;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.LectureRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.retrofit.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class LecturesListViewModel extends BaseViewModelKotlin {

    /**
     * Every request overwrites this one field. All subscriptions are also collected in
     * compositeDisposable, which onCleared disposes.
     */
    private Disposable disposable;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public LectureRepository lectureRepository;
    public boolean isTablet;
    /**
     * Starts true so the first initialize call fetches. Only a successful list load sets it false,
     * so later initialize calls skip the fetch and a failed load is retried.
     */
    public ObservableBoolean fetchData = new ObservableBoolean(true);
    /**
     * Receives a CustomException from ExceptionHandler.handleException for every reported failure,
     * including the no-network check made when a request is subscribed.
     */
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent();
    public SingleLiveEvent<Lecture> lectureLoadedSuccessfulEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> lectureListLoadedFromTestResultsEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onFetchLectureListComplete = new SingleLiveEvent<>();
    /**
     * Drives the list requests only; getLectureRx sets the inherited isLoading flag instead.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Replaced in place (clear, then addAll) on each successful list load. The navigation indices
     * point into this list, so they refer to the new contents after a reload.
     */
    public ObservableArrayList<LectureSuperDivision> lectureSuperDivisionsList = new ObservableArrayList<>();
    /**
     * -1 means no lecture is selected, and every has-next and has-previous check returns false for
     * it. Flat navigation uses the super division and lecture indices. Pharmacy navigation also
     * uses the sub division index, and there the lecture index points into the selected lecture's
     * title list.
     */
    public int currentPlayingSuperDivIndex = -1;
    public int currentPlayingSubDivIndex = -1;
    public int currentPlayingLectureIndex = -1;
    public SingleLiveEvent<Integer> chapterSelectedEvent = new SingleLiveEvent<>();
    public Lecture currentLecture = new Lecture();
    public boolean isCramCourse;
    public SingleLiveEvent<QbankEnums.CpaTestType> mcqTbsViewClicked = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> lectureViewClicked = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> lectureSuperDivisionListEvent = new SingleLiveEvent<>();
    public ObservableArrayList<LectureSuperDivision> currentSuperDivisionList = new ObservableArrayList<>();
    /**
     * Flattened, visible part of the CustomLecture tree. getLocalCustomLectureList appends
     * top-level nodes here without clearing it first, and the add/remove child methods insert and
     * remove nodes below a parent.
     */
    public List<CustomLecture> localSuperDivisionList = new ArrayList<>();
    public SingleLiveEvent<Lecture> onDownloadDeleteLectureEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<SmartpathStats> showSmartPathDialog = new SingleLiveEvent<>();
    public int qbankId;
    /**
     * first is the number of lectures and second is how many of them are finished.
     * computeLecturesStat fills it once.
     */
    public Pair<Integer, Integer> totalAndViewedCount;
    /**
     * (super division index, lecture index) of the lecture with the latest last-viewed time. It
     * stays null when no lecture has a time of 0 or more.
     */
    public Pair<Integer, Integer> lastViewedLectureIdx;
    public SingleLiveEvent<Void> navigateToCFADetailFragment = new SingleLiveEvent<>();
    public ObservableArrayList<Lecture> currentLectureList = new ObservableArrayList<>();
    //to indicate number of downloaded lectures
    public int numberOfDownloads;
    /**
     * When true, the next initialize call fetches even if fetchData is false, then resets the flag
     * so the forced fetch happens once.
     */
    public boolean isGetLectureListCallNeeded = false;
    public List<Object> chapterAndTopicList;
    /**
     * Set by getLectureListUnderCurrentSubject. The same-subject next and previous methods index
     * into it with currentPlayingLectureIndex.
     */
    public List<Object> lecturesUnderCurrentSubject;
    public boolean isFilterBottomSheetOpened;
    /**
     * selectedFilters stays null until initializeDefaultFilters runs. It is passed to each
     * division's search and filter methods.
     */
    public ItemFilters selectedFilters,tempFilters;
    /**
     * Must not be null, because isSearchMode reads its length.
     */
    public String searchQuery = "";

    private DownloadLectureViewModel downloadLectureViewModel;

    private Context context;

    /**
     * Keeps the application context, which is used for every network availability check.
     */
    public LecturesListViewModel(Application application) {
        super(application);
        lectureRepository = new LectureRepository(application);
        context = application.getApplicationContext();
    }

    /**
     * A cramCourseOrLecture value of 2 selects cram courses (request type 2); any other value
     * selects lectures (type 1). isCramCourse is updated on every call, even when no fetch
     * happens. With a subscription name, downloaded ids are loaded first and the list load
     * follows. Without one, the list is loaded with null ids, so no download data goes into
     * parsing.
     */
    public void initialize(final int cramCourseOrLecture,DownloadLectureViewModel downloadLectureViewModel,String subscriptionName) {
        this.downloadLectureViewModel=downloadLectureViewModel;
        isCramCourse = cramCourseOrLecture == 2;
        if (fetchData.get() || isGetLectureListCallNeeded) {
            if(isGetLectureListCallNeeded) {
                isGetLectureListCallNeeded = false;
            }
            //fetch downloaded lecture ids only when a subscription is present
            if(!CommonUtils.isNullOrEmpty(subscriptionName)){
                getDownloadedLectures(subscriptionName);
            }else{
                getLecturesOrCramCoursesUnsignedRx(null, subscriptionName);
            }
        }
    }

    public void initializeApiService(ApiService apiService) {
        lectureRepository.initializeApiService(apiService);
    }

    /**
     * Loads the details of one lecture. Both the requested lecture and the response are passed to
     * RetrofitUtil.parseLectureFilesMap. On completion, lectureLoadedSuccessfulEvent carries the
     * requested lecture object, not the response.
     */
    public void getLectureRx(final Lecture lecture) {
        isLoading.set(true);
        lectureRepository.getLecture(lecture.getLectureId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Lecture>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   // The field always points at the latest request; the composite
                                   // keeps every request so onCleared can dispose all of them.
                                   disposable = d;
                                   compositeDisposable.add(d);
                                   // The network check runs after subscription, so disposing here
                                   // cancels the request that was just started. The error is
                                   // posted and the loading flag is cleared before any response
                                   // can arrive.
                                   if (!CommonUtils.isNetworkAvailable(context)) {
                                       CustomException exceptionModal = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                                       exception.setValue(ExceptionHandler.handleException(exceptionModal));
                                       isLoading.set(false);
                                       disposable.dispose();
                                   }
                               }

                               @Override
                               public void onNext(Lecture lectureResponse) {
                                   // The third argument is false here.
                                   RetrofitUtil.parseLectureFilesMap(lecture, lectureResponse, false);
                                   isLoading.set(false);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   isLoading.set(false);
                                   try {
                                       // validateResponse reports by throwing. Only a thrown
                                       // exception is turned into a CustomException and posted, so
                                       // a call that returns normally posts nothing from this
                                       // handler.
                                       validateResponse(e);
                                   } catch (Exception exception) {
                                       CustomException customException = ExceptionHandler.handleException(exception);
                                       LecturesListViewModel.this.exception.setValue(customException);
                                   }
                               }

                               @Override
                               public void onComplete() {
                                   isLoading.set(false);
                                   lectureLoadedSuccessfulEvent.setValue(lecture);
                               }
                           }
                );
    }

    /**
     * Loads the full list; the request type is 2 for cram courses and 1 otherwise.
     * downloadedLectureIds may be null, which happens when there is no subscription, no downloads,
     * or the id lookup failed. On completion, the subscription name decides which event fires.
     */
    private void getLecturesOrCramCoursesUnsignedRx(final Set<Integer> downloadedLectureIds,final String subscriptionName) {
        loading.set(true);
        lectureRepository.getLectureListUnsigned(isCramCourse ? 2 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LectureSuperDivision>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException exceptionModal = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            exception.setValue(ExceptionHandler.handleException(exceptionModal));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }
                    @Override
                    public void onNext(List<LectureSuperDivision> lectSuperDivisionsList) {

                        // Parsing runs before the list is published, so observers of
                        // lectureSuperDivisionsList only see parsed divisions. It uses the qbankId
                        // field as it is at the time of the response.
                        RetrofitUtil.parseLectureFileDetailsMap(lectSuperDivisionsList,downloadedLectureIds,subscriptionName, isCramCourse, qbankId);
                        // Replacing the contents keeps the same ObservableArrayList instance that
                        // observers are bound to.
                        lectureSuperDivisionsList.clear();
                        lectureSuperDivisionsList.addAll(lectSuperDivisionsList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // fetchData is left true here, so the next initialize call tries again.
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException customException = ExceptionHandler.handleException(exception);
                            LecturesListViewModel.this.exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        fetchData.set(false);
                        // With an empty subscription name, onFetchLectureListComplete fires;
                        // otherwise lectureSuperDivisionListEvent fires. For example,
                        // initialize(1, vm, "") ends in onFetchLectureListComplete.
                        if(CommonUtils.isNullOrEmpty(subscriptionName)) {
                            onFetchLectureListComplete.call();
                        } else {
                            lectureSuperDivisionListEvent.call();
                        }
                    }
                });
    }

    /**
     * Loads the list for a single lecture id and qbank. The qbankId parameter hides the field,
     * which is not changed. Unlike the full list load, the result is stored without passing
     * through parseLectureFileDetailsMap, and completion fires
     * lectureListLoadedFromTestResultsEvent.
     */
    public void getLectureByIdUnsignedRx(final int lectureId, final int qbankId) {
        loading.set(true);
        lectureRepository.getLectureListByIdUnsigned(lectureId, qbankId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LectureSuperDivision>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException exceptionModal = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            exception.setValue(ExceptionHandler.handleException(exceptionModal));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(List<LectureSuperDivision> lectSuperDivisionsList) {
                        lectureSuperDivisionsList.clear();
                        lectureSuperDivisionsList.addAll(lectSuperDivisionsList);
                    }
                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException customException = ExceptionHandler.handleException(exception);
                            LecturesListViewModel.this.exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        // A successful load here also clears fetchData, so a later initialize call
                        // will not refetch unless isGetLectureListCallNeeded is set.
                        fetchData.set(false);
                        lectureListLoadedFromTestResultsEvent.call();
                    }

                });
    }

    /**
     * Every collected subscription is disposed here.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // Every request in this class also adds its disposable to the composite, so this call
        // cancels all of them, including the one the field refers to.
        compositeDisposable.dispose();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Looks up downloaded lecture ids for downloadLectureViewModel's subscription id on the
     * computation scheduler. It then starts the list load on the main thread. subscriptionName is
     * only passed along. If the lookup fails, the list still loads, with null ids.
     */
    private void getDownloadedLectures(final String subscriptionName) {
        // The field holds this lookup until the chained list request overwrites it in its own
        // onSubscribe.
        compositeDisposable.add(disposable=downloadLectureViewModel.getLectureRepository()
                .getDownloadedLectureIds(downloadLectureViewModel.getSubscriptionId())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Integer>>() {
                    @Override
                    public void accept(List<Integer> downloadedLectureIds) throws Exception {
                        // Stays null when the lookup returns nothing, so parsing receives null
                        // rather than an empty set.
                        Set<Integer>lectureIds=null;
                        numberOfDownloads=0;
                        if(!CommonUtils.isNullOrEmpty(downloadedLectureIds)){
                            //set to eliminate duplicates
                            lectureIds=new HashSet<>(downloadedLectureIds);
                            // Counts distinct ids; for example, [5, 5, 7] gives 2. For an empty
                            // result the count is 0.
                            numberOfDownloads=lectureIds.size();
                        }
                        // The list request starts only after the ids are known, so parsing always
                        // sees the download state.
                        getLecturesOrCramCoursesUnsignedRx(lectureIds,subscriptionName);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        getLecturesOrCramCoursesUnsignedRx(null,subscriptionName);
                    }
                }));
    }
    /**
     * True when a lecture is selected and it is not the last lecture of the last super division.
     * For example, with divisions of 3 and 4 lectures, position (1, 3) gives false and (0, 2)
     * gives true.
     */
    public boolean hasNextLecture() {
        return (currentPlayingLectureIndex != -1 && currentPlayingSuperDivIndex != -1) &&
                !(currentPlayingSuperDivIndex == (lectureSuperDivisionsList.size() - 1) &&
                        currentPlayingLectureIndex == lectureSuperDivisionsList.get(currentPlayingSuperDivIndex).getLectureList().size() - 1);
    }

    /**
     * Three-level version: it is false only when the cursor is on the last title of the last
     * lecture of the last super division, or when no lecture is selected. For example, with one
     * division whose 2 lectures have 3 and 5 titles, position (0, 1, 4) gives false and (0, 1, 3)
     * gives true.
     */
    public boolean hasNextPharmacyLecture() {
        // Each nested ternary yields false as soon as one level is not at its end, so the negation
        // is true unless all three levels are at their last index.
        boolean hasPharmancyLecture = !(currentPlayingSuperDivIndex == (lectureSuperDivisionsList.size() - 1) ?
                (currentPlayingSubDivIndex == lectureSuperDivisionsList.get(currentPlayingSuperDivIndex).getLectureList().size() - 1 ?
                        (currentPlayingLectureIndex == ((Lecture) lectureSuperDivisionsList.get(currentPlayingSuperDivIndex).getLectureList().get(currentPlayingSubDivIndex)).getLectureFileTitleList().size() - 1) : false) : false);

        if ((currentPlayingLectureIndex != -1 && currentPlayingSuperDivIndex != -1) && hasPharmancyLecture != false) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks against the selected division's list in lectureSuperDivisionsList, while
     * getNextLectureUnderSameSubject reads lecturesUnderCurrentSubject. The two agree when
     * getLectureListUnderCurrentSubject was last called for the selected division.
     * currentPlayingSuperDivIndex must be valid whenever the lecture index is not -1.
     */
    public boolean hasNextLectureUnderSameSubject() {
        return currentPlayingLectureIndex != -1 && currentPlayingLectureIndex != lectureSuperDivisionsList.get(currentPlayingSuperDivIndex).getLectureList().size() - 1;
    }

    /**
     * Returns null when there is no next lecture. When offline, it posts the connection error and
     * also returns null. Otherwise it returns the next lecture, even a locked one, but moves the
     * cursor only to an unlocked lecture. A caller can therefore get a locked lecture while the
     * cursor stays put.
     */
    public Lecture getNextLecture() {
        Lecture nextLectureItem = null;
        int lectureIndex, subDivisionIndex;
        if (hasNextLecture()) {
            if (CommonUtils.isNetworkAvailable(context)) {
                subDivisionIndex = currentPlayingSuperDivIndex;
                lectureIndex = currentPlayingLectureIndex + 1;
                // At the end of a division, it wraps to index 0 of the next one. For example, (0,
                // 2) in a 3-lecture division becomes (1, 0). This assumes the next division has at
                // least one lecture.
                if (currentPlayingLectureIndex == lectureSuperDivisionsList.get(currentPlayingSuperDivIndex).getLectureList().size() - 1) {
                    lectureIndex = 0;
                    subDivisionIndex = currentPlayingSuperDivIndex + 1;
                }
                nextLectureItem = lectureSuperDivisionsList.get(subDivisionIndex).getLectureList().get(lectureIndex);
                if (nextLectureItem != null && !nextLectureItem.isLocked()) {
                    currentPlayingLectureIndex = lectureIndex;
                    currentPlayingSuperDivIndex = subDivisionIndex;
                }
            } else {
                CustomException exceptionModal = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                exception.setValue(ExceptionHandler.handleException(exceptionModal));
                return null;
            }
        }
        return nextLectureItem;
    }

    /**
     * Moves forward one title, wrapping to the next lecture and then to the next super division.
     * The cursor is updated with no lock check, and the title at the new position is returned. For
     * example, with a first lecture of 2 titles, (0, 0, 1) becomes (0, 1, 0). Offline, it posts
     * the connection error and returns null.
     */
    public LectureTitle getNextPharmacyLecture() {
        int lectureIndex, subDivisionIndex, lvl2DivisionIndex;
        if (hasNextPharmacyLecture()) {
            if (CommonUtils.isNetworkAvailable(context)) {
                lvl2DivisionIndex = currentPlayingSuperDivIndex;
                lectureIndex = currentPlayingLectureIndex;
                subDivisionIndex = currentPlayingSubDivIndex;
                if (currentPlayingLectureIndex < ((Lecture) lectureSuperDivisionsList.get(currentPlayingSuperDivIndex).getLectureList().get(currentPlayingSubDivIndex)).getLectureFileTitleList().size() - 1) {
                    //Next lecture title under same subject
                    lectureIndex = currentPlayingLectureIndex + 1;
                    currentPlayingLectureIndex = lectureIndex;
                } else if (currentPlayingSubDivIndex < lectureSuperDivisionsList.get(currentPlayingSuperDivIndex).getLectureList().size() - 1) {
                    //Next subject under same Super subject
                    lectureIndex = 0;
                    subDivisionIndex = currentPlayingSubDivIndex + 1;
                    currentPlayingLectureIndex = lectureIndex;
                    currentPlayingSubDivIndex = subDivisionIndex;
                } else if (currentPlayingSuperDivIndex < lectureSuperDivisionsList.size() - 1) {
                    //Next super subject
                    lectureIndex = subDivisionIndex = 0;
                    lvl2DivisionIndex = currentPlayingSuperDivIndex + 1;
                    currentPlayingLectureIndex = 0;
                    currentPlayingSubDivIndex = 0;
                    currentPlayingSuperDivIndex = lvl2DivisionIndex;
                }
                return lectureSuperDivisionsList.get(lvl2DivisionIndex).getLectureList().get(subDivisionIndex).getLectureFileTitleList().get(lectureIndex);
            } else {
                CustomException exceptionModal = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                exception.setValue(ExceptionHandler.handleException(exceptionModal));
                return null;
            }
        }
        return null;
    }

    /**
     * Steps forward within lecturesUnderCurrentSubject only, never into another division. As in
     * getNextLecture, a locked next lecture is returned but the cursor is not moved to it.
     */
    public Lecture getNextLectureUnderSameSubject() {

        if (!hasNextLectureUnderSameSubject()) {
            return null;
        } else {
            if (CommonUtils.isNetworkAvailable(context)) {

                Lecture nextLectureItem = null;
                int lectureIndex = currentPlayingLectureIndex + 1;

                // The cast is needed because the list is typed as List<Object>.
                nextLectureItem = (Lecture) lecturesUnderCurrentSubject.get(lectureIndex);
                if (nextLectureItem != null && !nextLectureItem.isLocked()) {
                    currentPlayingLectureIndex = lectureIndex;
                }
                return nextLectureItem;
            } else {
                CustomException exceptionModal = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                exception.setValue(ExceptionHandler.handleException(exceptionModal));
                return null;
            }
        }
    }

    /**
     * False only when nothing is selected or the cursor is at (0, 0).
     */
    public boolean hasPrevLecture() {
        return (currentPlayingLectureIndex != -1 && currentPlayingSuperDivIndex != -1) &&
                !(currentPlayingLectureIndex == 0 && currentPlayingSuperDivIndex == 0);
    }

    /**
     * False only when nothing is selected or all three indices are 0.
     */
    public boolean hasPrevPharmacyLecture() {
        boolean hasPharmancyLecture = !(currentPlayingSuperDivIndex == 0 ? (currentPlayingSubDivIndex == 0 ? (currentPlayingLectureIndex == 0) : false) : false);
        if ((currentPlayingLectureIndex != -1 && currentPlayingSuperDivIndex != -1) && hasPharmancyLecture != false) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Also covers the unselected case, since -1 is not greater than 0.
     */
    public boolean hasPrevLectureUnderSameSubject() {
        return currentPlayingLectureIndex > 0;
    }

    /**
     * Steps back one lecture. From index 0, it moves to the last lecture of the previous division:
     * with division 0 holding 3 lectures, (1, 0) becomes (0, 2). A locked lecture is returned
     * without moving the cursor. Offline, it posts the connection error and returns null.
     */
    public Lecture getPrevLecture() {
        Lecture prevLectureItem = null;
        int lectureIndex, subDivisionIndex;
        if (hasPrevLecture()) {
            if (CommonUtils.isNetworkAvailable(context)) {
                subDivisionIndex = currentPlayingSuperDivIndex;
                lectureIndex = currentPlayingLectureIndex - 1;
                if (currentPlayingLectureIndex == 0) {
                    subDivisionIndex = currentPlayingSuperDivIndex - 1;
                    lectureIndex = lectureSuperDivisionsList.get(subDivisionIndex).getLectureList().size() - 1;
                }
                prevLectureItem = lectureSuperDivisionsList.get(subDivisionIndex).getLectureList().get(lectureIndex);
                if (prevLectureItem != null && !prevLectureItem.isLocked()) {
                    currentPlayingLectureIndex = lectureIndex;
                    currentPlayingSuperDivIndex = subDivisionIndex;
                }
            } else {
                CustomException exceptionModal = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                exception.setValue(ExceptionHandler.handleException(exceptionModal));
                return null;
            }
        }
        return prevLectureItem;
    }

    /**
     * Mirror of getNextLectureUnderSameSubject: index minus one in lecturesUnderCurrentSubject,
     * with the cursor moved only to an unlocked lecture.
     */
    public Lecture getPrevLectureUnderSameSubject() {

        if (!hasPrevLectureUnderSameSubject()) {
            return null;
        }else {
            if (CommonUtils.isNetworkAvailable(context)) {
                Lecture prevLectureItem = null;
                int lectureIndex = currentPlayingLectureIndex - 1;

                prevLectureItem = (Lecture) lecturesUnderCurrentSubject.get(lectureIndex);
                if (prevLectureItem != null && !prevLectureItem.isLocked()) {
                    currentPlayingLectureIndex = lectureIndex;
                }
                return prevLectureItem;
            } else {
                CustomException exceptionModal = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                exception.setValue(ExceptionHandler.handleException(exceptionModal));
                return null;
            }
        }
    }

    /**
     * Steps back one title. When it crosses into an earlier lecture or super division, it lands on
     * that lecture's last title. For example, if division 0 has 2 lectures and its last lecture
     * has 4 titles, (1, 0, 0) becomes (0, 1, 3). The cursor always moves, with no lock check.
     * Offline, it posts the connection error and returns null.
     */
    public LectureTitle getPrevPharmacyLecture() {
        int lectureIndex = currentPlayingLectureIndex, superDiv, iSubDiv;
        LectureTitle prevLectureItem = null;
        if (hasPrevPharmacyLecture()) {
           if (CommonUtils.isNetworkAvailable(context)) {
               if (currentPlayingLectureIndex > 0) {
                   lectureIndex = currentPlayingLectureIndex - 1;
                   currentPlayingLectureIndex = lectureIndex;
               } else if (currentPlayingSubDivIndex > 0) {
                   // lectureIndex ends up as the last title index of the previous lecture, set two
                   // lines below.
                   lectureIndex = (iSubDiv = currentPlayingSubDivIndex - 1);
                   currentPlayingSubDivIndex = iSubDiv;
                   currentPlayingLectureIndex = lectureSuperDivisionsList.get(currentPlayingSuperDivIndex).getLectureList().get(currentPlayingSubDivIndex).getLectureFileTitleList().size() - 1;
                   lectureIndex = currentPlayingLectureIndex;
               } else if (currentPlayingSuperDivIndex > 0) {
                   // After this branch, the super division is the previous one, the sub division
                   // is its last lecture, and lectureIndex is that lecture's last title.
                   lectureIndex = currentPlayingSubDivIndex = superDiv = currentPlayingSuperDivIndex - 1;
                   currentPlayingSuperDivIndex = superDiv;
                   currentPlayingSubDivIndex = (superDiv = lectureSuperDivisionsList.get(currentPlayingSuperDivIndex).getLectureList().size() - 1);
                   currentPlayingLectureIndex = lectureSuperDivisionsList.get(currentPlayingSuperDivIndex).getLectureList().get(currentPlayingSubDivIndex).getLectureFileTitleList().size() - 1;
                   lectureIndex = currentPlayingLectureIndex;
               }
               // Reads the title at the cursor as just updated, so the return value and the cursor
               // always agree.
               prevLectureItem = lectureSuperDivisionsList.get(currentPlayingSuperDivIndex).getLectureList().get(currentPlayingSubDivIndex).getLectureFileTitleList().get(lectureIndex);
           } else {
               CustomException exceptionModal = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
               exception.setValue(ExceptionHandler.handleException(exceptionModal));
               return null;
           }
        }
        return prevLectureItem;
    }

    /**
     * Builds the tree of CustomLecture nodes: level 1 for each super division, level 2 for each
     * lecture, and level 3 for each lecture title. Only level-1 nodes are appended to
     * localSuperDivisionList; deeper nodes are held in childList until expanded. Nothing is
     * cleared first, so a second call appends a second copy of the top level.
     */
    public void getLocalCustomLectureList() {
        CustomLecture subDivisionNode;
        for (int i = 0; i < lectureSuperDivisionsList.size(); i++) {
            LectureSuperDivision lectureSuperDivisionItem = lectureSuperDivisionsList.get(i);
            CustomLecture mainLectureNode = new CustomLecture(lectureSuperDivisionItem.getSuperDivisionName(), 1, false,lectureSuperDivisionItem.getIsNewLecturesTag());
            for (int j = 0; j < lectureSuperDivisionItem.getLectureList().size(); j++) {
                Lecture lectureItem = lectureSuperDivisionItem.getLectureList().get(j);
                // The third argument is true exactly for nodes that get no children: lectures
                // without a title list, and every title node.
                subDivisionNode = new CustomLecture(lectureItem.getSubDivisionName(), 2, lectureItem.getLectureFileTitleList() == null ? true : false,lectureItem.getIsNewLecture());
                if (lectureItem.getLectureFileTitleList() != null) {
                    for (int iTitle = 0; iTitle < lectureItem.getLectureFileTitleList().size(); iTitle++) {
                        CustomLecture pharmacyLectureNode;
                        LectureTitle lectureTitleItem = lectureItem.getLectureFileTitleList().get(iTitle);
                        pharmacyLectureNode = new CustomLecture(lectureTitleItem.getFileDivisionName(), 3, true,lectureTitleItem.getIsNewLecture());
                        pharmacyLectureNode.lectureLevelIndex[0] = i;
                        pharmacyLectureNode.lectureLevelIndex[1] = j;
                        pharmacyLectureNode.lectureLevelIndex[2] = iTitle;
                        // The first file with type id 2 supplies the node's total length, and the
                        // loop stops there. If no file has that type, setTotalLen is not called
                        // for the node.
                        Iterator<LectureFileDetails> iterator = lectureTitleItem.getLectureFileList().iterator();
                        while (iterator.hasNext()) {
                            LectureFileDetails lectureFileDetailsObj = iterator.next();
                            if (lectureFileDetailsObj.getTypeId() == 2) {
                                String totalLength = lectureFileDetailsObj.getTotalLength();
                                pharmacyLectureNode.setTotalLen(totalLength);
                                break;
                            }
                        }
                        subDivisionNode.childList.add(pharmacyLectureNode);
                    }
                } else {
                    // A lecture with no titles stores its super division index in slot 0 and its
                    // lecture index in slot 2, the same slots title nodes use for super division
                    // and title. Slot 1 is not set here.
                    subDivisionNode.lectureLevelIndex[0] = i;
                    subDivisionNode.lectureLevelIndex[2] = j;
                }
                mainLectureNode.childList.add(subDivisionNode);
            }
            localSuperDivisionList.add(mainLectureNode);
        }
    }

    /**
     * Collapses a node: it removes its direct children and, recursively, the children of any
     * expanded child. It returns how many entries that accounts for. For example, 3 children, one
     * of them expanded with 4 children, gives 3 + 4 = 7. A leaf returns 0. The count assumes every
     * child was in the list.
     */
    public int removeChildLectures(CustomLecture lectureItem) {

        if (lectureItem.isLeaf()) {
            return 0;
        }

        List<CustomLecture> lectureList = lectureItem.getChildList();
        int total = lectureList.size();

        // removeAll matches by equals and drops every matching entry, including duplicates.
        localSuperDivisionList.removeAll(lectureList);

        for (CustomLecture obj : lectureList) {
            if (obj.isExpanded()) {
                total += removeChildLectures(obj);
            }
        }
        return total;
    }

    /**
     * Expands one level: direct children are inserted right after the parent, and children already
     * present are skipped. For example, with the parent at 4 and children A, B, C where only B is
     * present, A goes to 5, B is pushed to 6, and C goes to 7. Grandchildren are not added here.
     */
    public void addChildLectures(CustomLecture lectureItem) {

        List<CustomLecture> lectureList = lectureItem.getChildList();
        int cache, parentIndex = localSuperDivisionList.indexOf(lectureItem) + 1;

        cache = 0;
        for (CustomLecture obj : lectureList) {
            if (localSuperDivisionList.contains(obj)) {
                // A child that is already listed pushes the insertion point past itself, so later
                // children land after it. This assumes present children already sit in child order
                // right after the parent.
                ++parentIndex;
                continue;
            }
            localSuperDivisionList.add(parentIndex + cache, obj);
            cache++;
        }
    }

    /**
     * Inserts every child and, for each expanded child, its whole expanded subtree, and returns
     * how many nodes were inserted. For example, with children A (expanded, 2 children) and B, and
     * the parent at p, A goes to p+1, its children to p+2 and p+3, B to p+4, and the result is 4.
     * Unlike addChildLectures, it does not check for entries already present.
     */
    public int addAllChildLectures(final CustomLecture lectureItem, int startPos) {
        int cache, lectureCount, parentIndex;
        List<CustomLecture> lectureList = lectureItem.getChildList();
        parentIndex = localSuperDivisionList.indexOf(lectureItem) + 1;

        cache = 0;
        for (CustomLecture obj : lectureList) {

            localSuperDivisionList.add(parentIndex + cache, obj);
            cache++;

            if (obj.isExpanded()) {
                // The recursive call finds the child's own position with indexOf, and adding its
                // count to cache keeps the next sibling after the whole subtree.
                lectureCount = addAllChildLectures(obj, startPos + cache);
                cache += lectureCount;
            }
        }
        return cache;
    }

    /**
     * Copies every super division and lecture with the copy constructors, so flags such as
     * expanded can change without touching lectureSuperDivisionsList. chapterAndTopicList gets
     * every copied division followed by its lectures. The returned list has every division, but
     * lectures only under the division whose id matches the given lecture, which is the one marked
     * expanded.
     */
    public List<Object> getChapterAndTopicList(Lecture lecture) {
        chapterAndTopicList = new ArrayList<>();
        List<Object> tempTopicList = new ArrayList<>();
        for (LectureSuperDivision superDivision : lectureSuperDivisionsList) {
            LectureSuperDivision newDivision = new LectureSuperDivision(superDivision);
            chapterAndTopicList.add(newDivision);
            tempTopicList.add(newDivision);
            if (superDivision.getSuperDivisionId() == lecture.getSuperDivisionId()) {
                newDivision.setExpanded(true);
            }
            for (Lecture lectureItem : superDivision.getLectureList()) {
                Lecture newLectureItem = new Lecture(lectureItem);
                newDivision.getLectureList().add(newLectureItem);
                chapterAndTopicList.add(newLectureItem);
                // Reads the copy's expanded flag, which was set just above for the matching
                // division.
                if (newDivision.getIsExpanded().get()) {
                    tempTopicList.add(newLectureItem);
                }
            }
        }
        return tempTopicList;
    }

    /**
     * Uses the first division with the lecture's super division id; if none matches, both results
     * are empty. The field keeps the lectures for same-subject navigation, and the caller gets a
     * separate ArrayList of the same lecture objects.
     */
    public List<Object> getLectureListUnderCurrentSubject(Lecture lecture){
        lecturesUnderCurrentSubject=new ArrayList<>();
        List<Lecture> lectureList = lectureSuperDivisionsList.stream().filter(s -> s.getSuperDivisionId() == lecture.getSuperDivisionId()).findFirst().map(LectureSuperDivision::getLectureList).orElse(Collections.emptyList());
        lecturesUnderCurrentSubject.addAll(lectureList);
       return new ArrayList<>(lectureList);
    }

    /**
     * Linear search by lecture id; the first match is returned, or null when none matches. The
     * cursor moves only to an unlocked lecture, so a locked match is returned without selecting
     * it. currentPlayingSubDivIndex is not touched.
     */
    public Lecture getLecture(int lectureId) {
        for (int i = 0; i < lectureSuperDivisionsList.size(); i++) {
            for (int j = 0; j < lectureSuperDivisionsList.get(i).getLectureList().size(); j++) {
                if (lectureSuperDivisionsList.get(i).getLectureList().get(j).getLectureId() == lectureId) {
                    Lecture lecture = lectureSuperDivisionsList.get(i).getLectureList().get(j);
                    if (!lecture.isLocked()) {
                        currentPlayingSuperDivIndex = i;
                        currentPlayingLectureIndex = j;
                    }
                    return lecture;
                }
            }
        }
        return null;
    }

    /**
     * Same search by subdivision id, but the cursor is set on the first match whether or not it is
     * locked.
     */
    public Lecture getLectureByDivisionId(int subdivId) {
        for (int i = 0; i < lectureSuperDivisionsList.size(); i++) {
            for (int j = 0; j < lectureSuperDivisionsList.get(i).getLectureList().size(); j++) {
                if (lectureSuperDivisionsList.get(i).getLectureList().get(j).getSubDivisionId() == subdivId) {
                    currentPlayingSuperDivIndex = i;
                    currentPlayingLectureIndex = j;
                    return lectureSuperDivisionsList.get(i).getLectureList().get(j);
                }
            }
        }
        return null;
    }

    /**
     * True as soon as one super division has a non-null new-lectures tag; an empty list gives
     * false.
     */
    public boolean isAnyNewOrUpdatedLectureTag() {
        return lectureSuperDivisionsList.stream()
                .filter(leactureSuperDivusion -> leactureSuperDivusion.getIsNewLecturesTag() != null)
                .map(distinctTagForNewLectureSuperDvision -> true).findAny().orElse(false);
    }

    /**
     * Runs only while either pair is still null. If no lecture has a last-viewed time of 0 or
     * more, lastViewedLectureIdx stays null and every later call repeats the scan.
     */
    public void computeLecturesStat() {
        if (lastViewedLectureIdx == null || totalAndViewedCount == null) {
            long dateLastViewedInMillis, lastViewedDate = -1;
            int lectureViewCount = 0, totalLectureCount = 0, iLectureSuperDiv = -1, iLecture = -1;
            for (int i = 0; i < lectureSuperDivisionsList.size(); i++) {
                List<Lecture> lectureList = lectureSuperDivisionsList.get(i).getLectureList();
                if (CommonUtils.isNullOrEmpty(lectureList)) {
                    continue;
                }
                totalLectureCount += lectureList.size();
                for (int iSubDiv = 0; iSubDiv < lectureList.size(); iSubDiv++) {
                    dateLastViewedInMillis = lectureList.get(iSubDiv).getDateLastViewedInMillis();
                    // The strict comparison keeps the first lecture reached on a tie. For example,
                    // times 50, 80, 80 pick the second lecture.
                    if (dateLastViewedInMillis > lastViewedDate) {
                        lastViewedDate = dateLastViewedInMillis;
                        iLectureSuperDiv = i;
                        iLecture = iSubDiv;
                    }
                    if (lectureList.get(iSubDiv).isFinished()) {
                        lectureViewCount++;
                    }
                }
            }
            if (iLectureSuperDiv != -1)
                lastViewedLectureIdx = new Pair<>(iLectureSuperDiv, iLecture);

            totalAndViewedCount = new Pair<>(totalLectureCount, lectureViewCount);
        }
    }
    /**
     * Search applies from three characters: "ab" gives false and "abc" gives true.
     */
    public boolean isSearchMode() {
        return searchQuery.length() >= 3;
    }

    /**
     * For each division with at least one lecture matching the query and filters, the list holds
     * the division followed by those lectures. Divisions with no match are left out.
     */
    public List<Object> getQueryMatchingLectureList() {
        List<Object> matchingLectureList = new ArrayList<>();

        for (LectureSuperDivision lectureSuperDivision : lectureSuperDivisionsList) {
            List<Lecture> matchingLectureIds = lectureSuperDivision.getQueryMatchingLectures(searchQuery,selectedFilters);
            if (!matchingLectureIds.isEmpty()) {
                // This marks the original division as expanded, not a copy, so
                // getCompleteLectureList later also lists that division's lectures.
                lectureSuperDivision.setExpanded(true);
                matchingLectureList.add(lectureSuperDivision);
                matchingLectureList.addAll(matchingLectureIds);
            }
        }
        return matchingLectureList;
    }

    /**
     * Lists each division that has at least one lecture passing the filters. Its filtered lectures
     * are listed only while it is expanded, so a collapsed division appears as a header alone.
     */
    public List<Object> getCompleteLectureList() {
        List<Object> completeLectureList = new ArrayList<>();
        for (LectureSuperDivision lectureSuperDivision : lectureSuperDivisionsList) {
            List<Lecture> matchingLectureIds = lectureSuperDivision.getLecturesWithFiltersApplied(selectedFilters,null);
            if (!matchingLectureIds.isEmpty()) {
                completeLectureList.add(lectureSuperDivision);
                if (lectureSuperDivision.getIsExpanded().get()) {
                    completeLectureList.addAll(matchingLectureIds);
                }
            }
        }
        return completeLectureList;
    }
    /**
     * Runs once, while selectedFilters is null. Level-2 division names across all lectures are
     * de-duplicated and sorted, and "All Systems" is put first. For example, Renal, Cardio, Renal
     * gives All Systems, Cardio, Renal.
     */
    public void initializeDefaultFilters(){
        if(selectedFilters==null){
            List<String> systemList = lectureSuperDivisionsList.stream()
                    .map(LectureSuperDivision::getLectureList)
                    .flatMap(List::stream) // Flatten the list of lectures
                    .map(Lecture::getLevel2DivisionName)
                    .distinct()
                    .sorted()
                    .collect(Collectors.toList());

            systemList.add(0,"All Systems");
            selectedFilters=new ItemFilters(systemList);
        }
    }
}
