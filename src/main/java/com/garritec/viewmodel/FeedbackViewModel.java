/*
 * Sends support tickets and video feedback through a repository and reports the outcome to the
 * view as one-shot events. init must be called before createTicketRx or sendFeedback, because both
 * use the repository it builds. Both requests fire createTicketSuccessEvent on success and post
 * mapped errors to this class's exception event. Bound observables track whether feedback text
 * exists, the technical-issue flag and a whole-number rating.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.garritec.bean.Comment;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.FeedbackRepositoryKotlin;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FeedbackViewModel extends BaseViewModelKotlin {

    public SingleLiveEvent<Void> createTicketSuccessEvent = new SingleLiveEvent<>();
    /**
     * Errors from this class's requests and from isNetworkAvailable are delivered here.
     */
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    public ObservableBoolean hasFeedbackContent = new ObservableBoolean(false);
    public ObservableBoolean isTechnicalIssue = new ObservableBoolean(false);
    public ObservableInt videoRating = new ObservableInt(0);
    public ProgressDialog progressDialog;
    private FeedbackRepositoryKotlin feedbackRepository;
    /**
     * Holds only the latest subscription, so a second request replaces the first one in this
     * field.
     */
    private Disposable disposable;

    public FeedbackViewModel(Application application) {
        super(application);
    }

    public void init(ApiService apiService) {
        feedbackRepository = new FeedbackRepositoryKotlin(apiService);
    }

    /**
     * The request runs on an IO thread and its result is observed on the main thread. When the
     * call completes, createTicketSuccessEvent fires with no payload.
     */
    public void createTicketRx(int userId, String userName, String email, String contactNumber
            , String subject, String message, int topLevelProductId) {
        feedbackRepository.createTicket(userId, userName, email, contactNumber, subject, message, topLevelProductId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        createTicketSuccessEvent.call();
                    }

                    // Whatever validateResponse throws is mapped by ExceptionHandler into a
                    // CustomException for the view.
                    @Override
                    public void onError(Throwable throwable) {
                        try {
                            validateResponse(throwable);
                        } catch (Exception e) {
                            CustomException ce = ExceptionHandler.handleException(e);
                            exception.postValue(ce);
                        }
                    }
                });
    }

    /**
     * On success this fires the same createTicketSuccessEvent as createTicketRx.
     */
    public void sendFeedback(Comment comment, int subscriptionId) {
        feedbackRepository.sendFeedback(comment, subscriptionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        createTicketSuccessEvent.call();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        try {
                            validateResponse(throwable);
                        } catch (Exception e) {
                            CustomException ce = ExceptionHandler.handleException(e);
                            exception.postValue(ce);
                        }
                    }
                });
    }

    /**
     * Clearing the text also clears the technical-issue flag, so the flag stays set only while
     * there is feedback content.
     */
    public void onFeedbackEditTextChanged(CharSequence s) {
        hasFeedbackContent.set(!CommonUtils.isNullOrEmpty(s.toString()));
        if (!hasFeedbackContent.get() && isTechnicalIssue.get())
            isTechnicalIssue.set(false);
    }

    public void onRatingChanged(float newRating) {
        // The cast truncates, so a rating of 3.5 is stored as 3.
        videoRating.set((int) newRating);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only an active subscription is disposed; a null field means no request was ever started.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    /**
     * When offline, reports the connection error through exception and returns false, so callers
     * can check before sending.
     */
    public boolean isNetworkAvailable(Context context) {
        if (!CommonUtils.isNetworkAvailable(context)) {
            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                    "Unable to reach webserver")));
            return false;
        }
        return true;
    }
}
