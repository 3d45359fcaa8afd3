/*
 * Loads a sim performance for a test and section, or recalculates the sim score, through a
 * repository built from the ApiService passed to init, which must run before either request. Each
 * request sets the observable loading flag, does its work on the io scheduler and delivers to the
 * main thread, stores the emitted value in its own public field and fires its own success event on
 * completion. Failures go through validateResponse, and when it throws they are posted as titled
 * CustomExceptions on the shared exception event. Every subscription goes into one
 * CompositeDisposable, which onCleared disposes.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.garritec.bean.SimPerformance;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.SimRepositoryKotlin;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SimPerformanceViewModel extends BaseViewModelKotlin {

    private SimRepositoryKotlin simRepository;
    /**
     * Set in onNext of getSimPerformance, and read once simPerformanceSuccessEvent fires, since
     * onComplete always follows onNext.
     */
    public SimPerformance simPerformanceData;
    public SingleLiveEvent<Void> simPerformanceSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> recalculateSimPerformSuccessEvent = new SingleLiveEvent<>();
    /**
     * Both requests and the network check report errors through this one event, and each request
     * gives its exception a different title.
     */
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    public ObservableBoolean loading = new ObservableBoolean(false);
    public SimPerformance recalculateSimPerformanceData;
    private final CompositeDisposable disposables = new CompositeDisposable();


    public SimPerformanceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Must be called before getSimPerformance or recalculateSimScore, because simRepository stays
     * null until then.
     */
    public void init(ApiService apiService) {
        simRepository = new SimRepositoryKotlin(apiService);
    }


    public void getSimPerformance(int testId, int sectionId) {
        // Set before subscribing and cleared in either onError or onComplete, whichever one ends
        // the stream.
        loading.set(true);
        simRepository.getSimPerformance(testId, sectionId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimPerformance>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Both requests are collected here, so onCleared disposes every one.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SimPerformance simPerformance) {
                        simPerformanceData = simPerformance;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        // A titled exception is posted only when validateResponse throws. If it
                        // returns normally, loading is cleared and no event is posted. postValue
                        // queues the delivery to the main thread instead of delivering at once.
                        try {
                            validateResponse(e);
                        } catch (Exception exe) {
                            CustomException customException = ExceptionHandler.handleException(exe);
                            customException.setTitle("No Test Records Found");
                            exception.postValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        // onComplete runs after onNext has stored the data, so observers can read
                        // simPerformanceData when this event fires.
                        simPerformanceSuccessEvent.call();
                    }
                });
    }

    public void recalculateSimScore() {
        loading.set(true);
        // subscribeOn affects the upstream wherever it sits in the chain. With this order the call
        // still runs on io and its results still arrive on the main thread, just as in
        // getSimPerformance.
        simRepository.recalculateSimScore()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SimPerformance>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SimPerformance simPerformance) {
                        recalculateSimPerformanceData = simPerformance;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            validateResponse(e);
                        } catch (Exception exe) {
                            CustomException customException = ExceptionHandler.handleException(exe);
                            customException.setTitle(" Error in recalculation of sim performance");
                            exception.postValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        recalculateSimPerformSuccessEvent.call();
                    }
                });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // dispose, unlike clear, leaves the container disposed for good, so any subscription added
        // later is disposed at once. That fits the end of the view model's life.
        disposables.dispose();
    }
    /**
     * Returns false and sets the exception event when CommonUtils reports no connection. setValue
     * delivers synchronously, so this method must run on the main thread.
     */
    public boolean isNetworkAvailable(Context context) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            exception.setValue(ExceptionHandler.handleException(new CustomException(
                    "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                    "Unable to reach webserver")));
            return false;
        }
        return true;
    }
}
