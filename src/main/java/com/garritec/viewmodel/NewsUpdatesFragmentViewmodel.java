/*
 * Fetches the news and promotion data for one subscription through SubscriptionRepository and
 * exposes the result to a bound view. Call initializeApiService before getNewsAndPromotions so
 * that the repository has an ApiService to call. The request runs on the io scheduler and delivers
 * its callbacks on the main thread. The loading flag is raised when the request starts and cleared
 * on completion, on error, or when no network is found. The fetched value is stored in
 * newsAndPromotion and announced through newsAndPromotionSingleLiveEvent, while failures are
 * posted to exceptionEvent.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.garritec.bean.NewsAndPromotion;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.SubscriptionRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NewsUpdatesFragmentViewmodel extends BaseViewModelKotlin {
    public ObservableBoolean loading = new ObservableBoolean(false);
    public SingleLiveEvent<CustomException> exceptionEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> newsAndPromotionSingleLiveEvent = new SingleLiveEvent<>();
    /**
     * Holds the last value the request emitted; read it after newsAndPromotionSingleLiveEvent
     * fires, because that event carries no payload.
     */
    public NewsAndPromotion newsAndPromotion;
    private Context context;
    /**
     * Only the latest subscription is kept here, and onCleared disposes it so that a pending
     * request is cancelled when the view model goes away.
     */
    private Disposable disposable;
    private SubscriptionRepository subscriptionRepository;


    public NewsUpdatesFragmentViewmodel(@NonNull Application application) {
        super(application);
        // The application context is kept rather than an activity, and the network check in
        // onSubscribe uses it.
        context = application.getApplicationContext();
        subscriptionRepository = new SubscriptionRepository();
    }

    public void initializeApiService(ApiService apiService) {
        subscriptionRepository.initializeApiService(apiService);
    }

    @Override
    protected void onCleared() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onCleared();
    }

    public void getNewsAndPromotions(int subscriptionId) {
        loading.set(true);
        subscriptionRepository.getNewsAndPromotion(subscriptionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsAndPromotion>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is stored before the network check so that the offline
                        // branch below can cancel the request.
                        disposable = d;
                        // When offline, this branch clears loading and posts the error itself,
                        // then disposes the subscription so the request is cancelled.
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            loading.set(false);
                            String exception = "Software is unable to establish the connection. " +
                                    "Either the connection is lost or is too slow to respond. Please " +
                                    "verify you have an internet connection and try again or please " +
                                    "try another network.";
                            CustomException customException = new CustomException(exception, "Unable to reach webserver");
                            exceptionEvent.setValue(ExceptionHandler.handleException(customException));
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(NewsAndPromotion response) {
                        // Each emission overwrites the previous one; observers are only notified
                        // later, in onComplete.
                        newsAndPromotion = response;
                    }


                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        try {
                            // If validateResponse throws, ExceptionHandler turns the exception
                            // into a CustomException for the view; if it returns normally, nothing
                            // is posted from here.
                            validateResponse(e);
                        } catch (Exception exception) {
                            CustomException customException = ExceptionHandler.handleException(exception);
                            exceptionEvent.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        // call() fires the event with no value, so observers read newsAndPromotion
                        // to get the result.
                        newsAndPromotionSingleLiveEvent.call();
                    }
                });
    }
}
