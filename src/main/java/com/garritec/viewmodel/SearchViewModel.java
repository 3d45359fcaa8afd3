/*
 * Runs a question search for a screen and exposes its progress and result as observable fields and
 * one-shot events. searchQuestionRx cancels any earlier search and sets loading. It then fetches
 * on the io scheduler and handles callbacks on the main thread, where each result passes through
 * GetTestUtil.getTest before it is published in generatedTest. Failures reach the screen as a
 * CustomException in exception, and completion fires searchCompletedEvent. The single subscription
 * handle is shared by the search callbacks and onCleared.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.garritec.bean.GeneratedTest;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.SearchRepositoryKotlin;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.retrofit.GetTestUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchViewModel extends BaseViewModelKotlin {
    private Context context;
    public ObservableField<GeneratedTest> generatedTest = new ObservableField<>();
    private SearchRepositoryKotlin searchRepository;
    /**
     * Handle of the latest search. It is replaced in onSubscribe and disposed on a new search,
     * when no network is found, when conversion fails, and in onCleared.
     */
    private Disposable disposable;
    public ObservableField<String> searchQuery = new ObservableField<>();
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    public ObservableBoolean loading = new ObservableBoolean(false);
    public SingleLiveEvent<Void> searchCompletedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> goToLaunchTestEvent = new SingleLiveEvent<>();

    public SearchViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
        searchRepository = new SearchRepositoryKotlin();
    }

    public void setApiService(ApiService api) {
        searchRepository.initializeApiService(api);
    }
    public void searchQuestionRx(String searchString, QbankEnums.TopLevelProduct topLevelProduct,
                                 boolean shouldSetThemeColor) {
        // Disposing the previous search keeps its callbacks from overwriting the result or loading
        // state of the new one.
        if (disposable != null) {
            disposable.dispose();
        }
        loading.set(true);
        searchRepository.searchQuestions(searchString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneratedTest>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // Connectivity is checked after subscribing so the handle already exists.
                        // With no network, the error is reported, loading is cleared and the
                        // search is cancelled.
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver")));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GeneratedTest data) {
                        try {
                            // Each emitted item is converted using the product and theme flag, and
                            // setting the field notifies bound views.
                            GeneratedTest generatedTest = GetTestUtil.getTest(data, topLevelProduct,
                                    shouldSetThemeColor, true);
                            SearchViewModel.this.generatedTest.set(generatedTest);
                        } catch (Exception e) {
                            // A conversion failure takes the same path as a stream error, clearing
                            // loading and publishing the exception, before the subscription is
                            // dropped.
                            onError(e);
                            if (disposable != null) {
                                disposable.dispose();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        loading.set(false);
                        try {
                            // Only what validateResponse throws is mapped and published, so if it
                            // returns normally no exception event fires.
                            validateResponse(t);
                        } catch (Exception ex) {
                            CustomException exceptionToCall = ExceptionHandler.handleException(ex);
                            exception.setValue(exceptionToCall);
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        // A Void event carries no data and only signals that the search finished.
                        searchCompletedEvent.call();
                    }
                });
    }

    /**
     * Passes the chosen position to observers as a one-shot event.
     */
    public void setGoToLaunchTestEvent(int position){
        goToLaunchTestEvent.setValue(position);
    }

    @Override
    protected void onCleared() {
        // Ending the subscription here keeps late callbacks from updating a view model that has
        // been cleared.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onCleared();
    }
}
