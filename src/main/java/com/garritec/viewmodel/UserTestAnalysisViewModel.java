/*
 * Fetches cumulative performance results, either one result for a test or a list for an exam, plus
 * sim exam scores, through repositories built in init. The results are kept in public fields that
 * the UI reads after the matching completion event. fetchPerformance sets loading and picks the
 * path to take. Each request checks connectivity in onSubscribe; when offline it disposes itself
 * and sets a connection error instead. Results go through RetrofitUtil.parsePerformResult and are
 * stored in a SparseArray, and subscriptions go into a CompositeDisposable that onCleared clears.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.SimPerformance;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.PerformanceRepositoryKotlin;
import com.garritec.repositories.SimRepositoryKotlin;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.retrofit.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserTestAnalysisViewModel extends BaseViewModelKotlin {
    private PerformanceRepositoryKotlin performanceRepository;
    private SimRepositoryKotlin simRepository;
    /**
     * Rebuilt on every onNext, so it holds only the latest response. A test gives one entry at key
     * 0, and an exam gives one entry per block id.
     */
    public SparseArray<CumPerformanceResult> cumPerformanceMap;
    public CumPerformanceResult cumPerformance;
    public SimPerformance nclexSimPerformance;
    /**
     * Set to false only when a performance fetch completes, and set back to true by clearData.
     */
    public boolean isFirstTimeInitialized = true;
    /**
     * -1 is both the starting value and the value clearData restores.
     */
    public int tabSelectedPosition = -1;
    public ObservableBoolean loading = new ObservableBoolean(false);
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> fetchPerformanceByTestCompleted = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> nclexSimPerformanceFetched = new SingleLiveEvent<>();
    public ObservableBoolean isSubjectsVisible = new ObservableBoolean(true);
    public ObservableBoolean isSystemsVisible = new ObservableBoolean(true);
    /**
     * Holds the application context, not an activity's, and is used for the connectivity checks in
     * onSubscribe.
     */
    private Context context;
    /**
     * Holds only the most recent subscription. Each onSubscribe overwrites it just before the
     * offline check may dispose it.
     */
    private Disposable disposable;
    /**
     * Holds every subscription so all of them are disposed when the view model is cleared.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public UserTestAnalysisViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    /**
     * Must run before any fetch, because both repositories are null until then.
     */
    public void init(ApiService apiService) {
        performanceRepository = new PerformanceRepositoryKotlin((apiService));
        simRepository = new SimRepositoryKotlin(apiService);
    }

    public void fetchPerformance(boolean isExamPerformance, int performanceId) {
        // Cleared by whichever of the offline check, onError or onComplete ends the chosen
        // request.
        loading.set(true);
        if (isExamPerformance) {
            getExamPerformance(performanceId);
        } else {
            getPerformanceByTest(performanceId);
        }
    }

    private void getPerformanceByTest(int testId) {
        performanceRepository.getPerformanceByTest(testId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CumPerformanceResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        disposables.add(d);
                        // The request is already subscribed at this point, so disposing it cancels
                        // the call. After dispose no further callbacks arrive, which is why
                        // loading has to be cleared here directly.
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException
                                    (new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                            "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();

                        }
                    }

                    @Override
                    public void onNext(CumPerformanceResult cumPerformanceResult) {
                        cumPerformanceMap = new SparseArray<>();
                        // Each result goes through parsePerformResult before it is stored.
                        RetrofitUtil.parsePerformResult(cumPerformanceResult);
                        cumPerformanceMap.append(0, cumPerformanceResult);

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        // The exception event is set only when validateResponse throws. setValue
                        // is fine here because callbacks arrive on the main thread.
                        try {
                            validateResponse(e);
                        } catch (Exception exe) {
                            CustomException customException = ExceptionHandler.handleException(exe);
                            customException = ExceptionHandler.handleException(customException);
                            exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        isFirstTimeInitialized = false;
                        // If the stream completes without emitting anything, cumPerformanceMap
                        // keeps its previous value, or null.
                        fetchPerformanceByTestCompleted.call();
                    }
                });
    }

    private void getExamPerformance(int examId) {
        performanceRepository.getExamPerformance(examId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CumPerformanceResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        disposables.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException
                                    (new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                            "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();

                        }
                    }

                    @Override
                    public void onNext(List<CumPerformanceResult> cumPerformances) {
                        cumPerformanceMap = new SparseArray<>();
                        for (CumPerformanceResult cumPerformance : cumPerformances) {
                            RetrofitUtil.parsePerformResult(cumPerformance);
                            // append is fastest for increasing keys and falls back to put for a
                            // key that is smaller or equal. For example, block ids 3, 1, 3 leave
                            // the keys 1 and 3, with the second block 3 replacing the first.
                            cumPerformanceMap.append(cumPerformance.getBlockId(), cumPerformance);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exe) {
                            CustomException customException = ExceptionHandler.handleException(exe);
                            customException = ExceptionHandler.handleException(customException);
                            exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        isFirstTimeInitialized = false;
                        // The exam path fires the same completion event as the test path, so one
                        // observer handles both.
                        fetchPerformanceByTestCompleted.call();
                    }
                });
    }

    /**
     * Unlike the performance fetches, this neither sets nor clears loading, and it reports
     * completion through nclexSimPerformanceFetched.
     */
    public void getNclexSimScores(int testId) {
        simRepository.getSimExamScore(testId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimPerformance>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        disposables.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException(
                                    "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(SimPerformance simPerformance) {
                        nclexSimPerformance = new SimPerformance();
                        nclexSimPerformance = simPerformance;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This uses postValue, unlike the other two error handlers, so delivery is
                        // queued to the main thread instead of happening at once.
                        try {
                            validateResponse(e);
                        } catch (Exception exe) {
                            CustomException customException = ExceptionHandler.handleException(exe);
                            exception.postValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        nclexSimPerformanceFetched.call();
                    }
                });

    }

    /**
     * Restores each cached field to its declared starting value. loading, the visibility flags and
     * any running requests are left unchanged.
     */
    public void clearData() {
        isFirstTimeInitialized = true;
        tabSelectedPosition = -1;
        cumPerformance = null;
        cumPerformanceMap = null;
        nclexSimPerformance = null;
    }

    @Override
    protected void onCleared() {
        // clear disposes the current subscriptions but, unlike dispose, leaves the container
        // usable.
        disposables.clear();
        super.onCleared();
    }
}
