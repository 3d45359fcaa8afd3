/*
 * Loads lecture super-divisions and caches them, and later calls reuse the cache unless
 * refreshData is set. A fetched list has its file details parsed with the auth code and qbankId,
 * and it keeps the expanded flags of the old list by position. The new list then replaces the old
 * one and refreshData is cleared. onSuperDivisionListFetched fires at once on a cache hit, or
 * after a fetch completes.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import com.garritec.bean.LectureSuperDivision;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.LectureRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.retrofit.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LSELectureDashboardViewModel extends BaseViewModelKotlin {

    public LectureRepository lectureRepository;
    public List<LectureSuperDivision> superDivisionList;
    public int currentPlayingSuperDivIndex = -1;
    public int qbankId;
    /**
     * Set to force the next getLectures to fetch even when a list is cached. onNext clears it
     * after a fetched list is stored.
     */
    public boolean refreshData;

    public SingleLiveEvent<Void> onSuperDivisionListFetched = new SingleLiveEvent<>();
    public boolean isTablet;

    public LSELectureDashboardViewModel(Application application) {
        super(application);
        lectureRepository = new LectureRepository(application);
    }

    public void initializeAPIService(ApiService apiService) {
        lectureRepository.initializeApiService(apiService);
    }

    public void getLectures(Context context, String updatedAuthCode) {
        // A cache hit fires the event right away and skips the network call.
        if (!CommonUtils.isNullOrEmpty(superDivisionList) && !refreshData) {
            onSuperDivisionListFetched.call();
            return;
        }
        lectureRepository.getLectureListUnsigned(1).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<LectureSuperDivision>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        LSELectureDashboardViewModel.this.disposable = disposable;
                        // With no network, an error is published and the subscription is disposed
                        // at once. onNext and onComplete then do not arrive, so the fetched event
                        // does not fire.
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            isLoading.set(false);
                            LSELectureDashboardViewModel.this.disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(List<LectureSuperDivision> superDivisions) {
                        RetrofitUtil.parseLectureFileDetailsMap(superDivisions, null, updatedAuthCode, false, qbankId);
                        if (superDivisionList != null && superDivisions != null) {
                            // keep the expanded state of divisions present in the previous list
                            for (int i = 0; i < Math.min(superDivisions.size(), superDivisionList.size()); i++) {
                                superDivisions.get(i).setExpanded(superDivisionList.get(i).getIsExpanded().get());
                            }
                        }
                        superDivisionList = superDivisions;
                        refreshData = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the fetched event does not fire and refreshData keeps its
                        // value.
                        try {
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException error = ExceptionHandler.handleException(exception);
                            LSELectureDashboardViewModel.this.exception.setValue(error);
                        }

                    }

                    @Override
                    public void onComplete() {
                        // Fires after onNext has stored the new list, so listeners read the fresh
                        // superDivisionList.
                        onSuperDivisionListFetched.call();
                    }
                });
    }

}
