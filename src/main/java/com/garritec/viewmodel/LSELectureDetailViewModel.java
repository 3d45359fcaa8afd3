/*
 * Loads and caches the lecture list for one division and tracks which lecture is playing within
 * it. fetchLectures reads the downloaded lecture ids for the subscription and then always calls
 * getLectureList. It passes those ids as a set, or null when the read fails or finds none.
 * getLectureList reuses a non-empty cached list, or fetches, parses and caches one, then fires
 * onLectureListFetched. The navigation helpers read lectures together with
 * currentPlayingLectureIndex, which getLecture updates, and each Rx call stores its subscription
 * in the inherited disposable field, replacing the previous one.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;

import com.garritec.bean.Lecture;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.LectureRepository;
import com.garritec.repositories.NotesRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.retrofit.RetrofitUtil;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LSELectureDetailViewModel extends BaseViewModelKotlin {
    private LectureRepository lectureRepository;
    public NotesRepository notesRepository;
    public List<Lecture> lectures;
    public SingleLiveEvent<Void> onLectureListFetched = new SingleLiveEvent<>();
    /**
     * -1 means no lecture is playing yet; at that value getNextLecture returns the first lecture
     * and hasPrevLecture returns false.
     */
    public int currentPlayingLectureIndex = -1;
    public SingleLiveEvent<Integer> onTopicSelected = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> refreshAdapterData = new SingleLiveEvent<>();
    public int currentSelectedTab;
    public ObservableField<String> topicSearchQuery = new ObservableField<>();
    public ObservableField<Lecture> lecture = new ObservableField<>();
    public boolean isNavigateToOtherFragment;
    public boolean hideCreateTestPopup;
    public boolean doNotShowCreateTestPopup;
    /**
     * Set only when the downloaded-id read returns a non-empty list, to the count of distinct ids;
     * an empty or failed read leaves the previous value in place.
     */
    public int numberOfDownloads;

    public LSELectureDetailViewModel(Application application) {
        super(application);
        lectureRepository = new LectureRepository(application);
    }

    public void initialize(ApiService apiService) {
        lectureRepository.initializeApiService(apiService);
        notesRepository = new NotesRepository(apiService);
    }

    /**
     * Fetches downloaded LectureIds from local database and passes to lecture file parsing service
     * Calls getlectureList() method to retrieve all lectures.
     */
    public void fetchLectures(final Context context, int subscriptionId, int qbankId, int superDivisionId, int subDivisionId,
                              String subscriptionName, QbankEnums.TopLevelProduct topLevelProduct, int downloadingLectureId) {
        getDownloadedLectures(subscriptionId, new Consumer<List<Integer>>() {
            @Override
            public void accept(List<Integer> downloadedLectureIds) throws Exception {
                // Stays null unless ids came back, so the parser gets null rather than an empty
                // set when nothing is downloaded. The HashSet drops duplicates, so ids [4, 4, 9]
                // give a set of two and numberOfDownloads 2.
                Set<Integer> downloadedLectureSet = null;
                if (!CommonUtils.isNullOrEmpty(downloadedLectureIds)) {
                    downloadedLectureSet = new HashSet<>(downloadedLectureIds);
                    numberOfDownloads = downloadedLectureSet.size();
                }
                getLectureList(context, superDivisionId, subDivisionId, qbankId, subscriptionName, downloadedLectureSet, downloadingLectureId);
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed read of downloaded ids still loads the list, just without any download
                // information.
                getLectureList(context, superDivisionId, subDivisionId, qbankId, subscriptionName, null, downloadingLectureId);
            }
        });
    }

    private void getDownloadedLectures(int subscriptionId, Consumer<List<Integer>> onSuccess, Consumer<Throwable> onFailure) {
        // Reads on the computation scheduler and delivers both callbacks on the main thread; the
        // returned subscription overwrites disposable.
        disposable = lectureRepository.getDownloadedLectureIds(subscriptionId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onFailure);
    }

    /**
     * Gets list of lectures for the given division
     *
     * @param context              - Context used to check network availability
     * @param downloadedLectureSet - Set of downloaded lectureIds from local db
     */
    public void getLectureList(final Context context, int superDivisionId, int subDivisionId, int qbankId, final String subscriptionName, final Set<Integer> downloadedLectureSet, int downloadingLectureId) {
        // A non-empty cached list skips the fetch, so later calls with other division ids get the
        // old list until resetValues empties it. A fetch that returned an empty list caches
        // nothing usable, so the next call fetches again.
        if (lectures != null && lectures.size() > 0) {
            onLectureListFetched.call();
        } else {
            lectureRepository.getLectureListByDivision(superDivisionId, subDivisionId, qbankId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Lecture>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            // When offline, the error is posted and the subscription disposed at
                            // once, so onNext and onComplete never run and onLectureListFetched is
                            // not fired.
                            if (!CommonUtils.isNetworkAvailable(context)) {
                                exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                                isLoading.set(false);
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onNext(List<Lecture> lectures) {
                            // Parsing runs before the list is stored, so anything reading lectures
                            // afterwards sees parsed entries.
                            RetrofitUtil.parseLectureList(lectures, subscriptionName, false, downloadedLectureSet, downloadingLectureId, qbankId);
                            LSELectureDetailViewModel.this.lectures = lectures;
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                // Any exception thrown by validateResponse is converted by
                                // ExceptionHandler and posted to exception; if it returns
                                // normally, nothing is posted.
                                validateResponse(e);
                            } catch (Exception ex) {
                                CustomException exceptionResponse = ExceptionHandler.handleException(ex);
                                exception.setValue(exceptionResponse);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Fires only after a successful fetch, once onNext has stored the
                            // list.
                            onLectureListFetched.call();
                        }
                    });
        }
    }

    /**
     * Saves lecture to database
     *
     * @param context - Context used to check network availability
     * @param lecture - Lecture to be saved
     */
    public void saveLecture(final Context context, Lecture lecture, int lectureId) {
        // The two trailing arguments are passed as null. With no network, disposing in onSubscribe
        // cancels the save; errors are only printed and completion is not reported to callers.
        lectureRepository.saveLecture(lecture, lectureId, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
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

    /**
     * Saves lectures to database
     *
     * @param context - Context used to check network availability
     * @param lectures - lectures to be saved
     */
    public void saveLectures(final Context context, List<Lecture> lectures) {
        lectureRepository.saveLectures(lectures)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // Same offline cancellation as saveLecture; callers get no signal of
                        // success or failure.
                        if (!CommonUtils.isNetworkAvailable(context)) {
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

    /**
     * Saves user notes of lecture
     *
     * @param lecture lecture object
     */
    public void saveLectureNotes(final Lecture lecture) {
        // Unlike the saves above, there is no network check; notesRepository must already exist
        // from initialize, or this throws. Only the lecture id and its current notes text are
        // sent.
        notesRepository.updateLectureNotes(lecture.getLectureId(), lecture.getUserNotes())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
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

    /**
     * Creates sub division title by appending the superdivision sequence id with subdivision sequence id.
     * @return title
     */
    public String getSubDivisionTitle(Lecture lecture){
        // Example: super-division sequence 3, sequence 7 and name "Intro" give "3.07: Intro",
        // while sequence 12 gives "3.12: Intro"; only values below 10 get the leading zero.
        String title = lecture.getSuperDivisionSequenceId() + ".";
        title += (lecture.getSequenceId() < 10) ? ("0" + lecture.getSequenceId()) : Integer.toString(lecture.getSequenceId());
        title += ": ";
        title += lecture.getSubDivisionName();
        return title;
    }

    /**
     * Checks if last lecture in lecture list is being played.
     * @return true if last lecture is not being played else false.
     */
    public boolean hasNextLecture(){
        // With three lectures, indexes -1, 0 and 1 return true and 2 returns false; a null or
        // empty list returns false.
        if(lectures!=null && currentPlayingLectureIndex < lectures.size()-1){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Retrieves previous lecture from the lecture list
     */
    public Lecture getPrevLecture(){
        // Index 0 or -1 yields null, and index 2 in a list of three returns the lecture at 1. The
        // upper check lets index equal the size, which returns the last lecture.
        if(lectures!=null && currentPlayingLectureIndex > 0 && currentPlayingLectureIndex <= lectures.size()){
            return lectures.get(currentPlayingLectureIndex - 1);
        }else{
            return null;
        }
    }

    /**
     * Retrieves next lecture from the lecture list
     */
    public Lecture getNextLecture(){
        // Uses the same bounds as hasNextLecture; at index -1 it returns the first lecture. It
        // does not move currentPlayingLectureIndex.
        if(lectures!=null && currentPlayingLectureIndex < lectures.size()-1){
            return lectures.get(currentPlayingLectureIndex + 1);
        }else{
            return null;
        }
    }

    /**
     * Retrieves lecture object and updates current playing index from the lecture list
     * @param lectureId id of the lecture to find
     * @return matching lecture, or null if none matches
     */
    public Lecture getLecture(int lectureId){
        // Linear scan that requires lectures to be non-null. On a match currentPlayingLectureIndex
        // moves to that position via indexOf; when nothing matches it keeps its old value.
        for(Lecture lecture : lectures){
            if(lecture.getLectureId() == lectureId){
                currentPlayingLectureIndex = lectures.indexOf(lecture);
                return lecture;
            }
        }
        return null;
    }

    /**
     * Resets all the fields to it`s default value.
     */
    public void resetValues(){
        if(lectures!=null){
            // Clears the list in place, so the next getLectureList sees it empty and fetches
            // again. currentPlayingLectureIndex and numberOfDownloads are not reset here.
            lectures.clear();
        }
        lecture.set(null);
        topicSearchQuery.set("");
        isNavigateToOtherFragment = false;
    }

    /**
     * Checks if current lecture is not first lecture of the lecture list.
     * @return true if current lecture is not first lecture of the lecture list else false
     */
    public boolean hasPrevLecture(){
        // Checks only the index and not the list, so it can be true while lectures is null or
        // empty.
        return currentPlayingLectureIndex > 0;
    }
}
