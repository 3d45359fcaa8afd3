/*
 * Runs the subscription, news, expiration date, email verification, Step 2 CS, subject review,
 * media and resource requests for the screens, with each repository stream subscribed on an io
 * thread and observed on the main thread. Most request methods follow one pattern: post
 * showProgressDialogEvent, subscribe, record the Disposable in disposable and compositeDisposable,
 * re-check connectivity in onSubscribe, then either keep the result in a public field and fire a
 * Void event on completion, or post the parsed result straight through an event. Screens that get
 * a Void event read the matching field, such as expirationDate, topicBean or mediaList, only after
 * that event fires. Errors pass through validateResponse, and whatever it throws is turned into a
 * CustomException by ExceptionHandler and sent to the screen. initializeApiService passes a single
 * ApiService to both repositories.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.garritec.bean.Media;
import com.garritec.bean.NewsAndPromotions;
import com.garritec.bean.ResourceFile;
import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.bean.Subscription;
import com.garritec.bean.TopicBean;
import com.garritec.bean.UserInfo;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.listeners.ResultListener;
import com.garritec.repositories.MediaRepository;
import com.garritec.repositories.SubscriptionRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.retrofit.RetrofitUtil;
import com.garritec.util.retrofit.Step2CsAndBiostatisticsUtil;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View model class for Subscription related event operations
 */

public class SubscriptionViewModel extends BaseViewModelKotlin {
    /**
     * Filled in onNext of getNewsAndPromotions and meant to be read once
     * newsAndPromotionSingleLiveEvent fires; until then it is null or holds the previous response.
     */
    public NewsAndPromotions newsAndPromotion;
    /**
     * Taken from the Subscription returned by getExpirationDateRx; getEpirationDateLiveEvent
     * carries no value, so observers read the date from here.
     */
    public String expirationDate;
    public String title = null;
    /**
     * Last Step 2 CS case loaded by getStep2CSCaseRx, with its media type already set from its
     * content type id before it is stored here.
     */
    public TopicBean topicBean;
    public boolean hasDifferentContainerId;
    public int itemSelectedPosition;
    /**
     * Set by getSubjectReviewQuestionRx after the parse helper has run on it, before
     * getSubjectReviewQuestionSuccessfullEvent is posted.
     */
    public SubjectReviewQuestionsAndExp subjectReviewQuestionsAndExp;
    /**
     * Replaced with a new list on each getMediaListRx response, so it never mixes exhibits from
     * two requests.
     */
    public List<Media> mediaList;
    /**
     * Receives the offline error and the converted validateResponse failures of every request
     * method except getQBankResources, which reports through the exception event instead.
     */
    public SingleLiveEvent<CustomException> exceptionEvent = new SingleLiveEvent<>();
    /**
     * Carries the activated Subscription directly; nothing is stored in a field for this request.
     */
    public SingleLiveEvent<Subscription> activateSubscriptionSuccessfulEvent = new SingleLiveEvent<>();
    /**
     * Fired only after getValidSubscriptionRx completes without error, and always after
     * updateSubscriptionSingleEvent has carried the Subscription.
     */
    public SingleLiveEvent<Void> getAuthenticateUserSuccessfulEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> newsAndPromotionSingleLiveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getEpirationDateLiveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> resendEventLiveEvent = new SingleLiveEvent<>();
    /**
     * Set with setValue from onNext, which is safe to do because the stream is observed on the
     * main thread.
     */
    public SingleLiveEvent<Subscription> updateSubscriptionSingleEvent = new SingleLiveEvent<>();
    /**
     * The show and dismiss events use postValue, so they can be sent from whichever thread runs
     * the callback or the caller.
     */
    public SingleLiveEvent<Void> showProgressDialogEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> dismissProgressDialogEvent = new SingleLiveEvent<>();
    /**
     * The Boolean is not a result; it echoes the caller's isInitializeRecyclerForTopicList flag so
     * the screen knows how to redraw once topicBean is set.
     */
    public SingleLiveEvent<Boolean> step2CSCaseSuccessfullEvent = new SingleLiveEvent<>();
    /**
     * Raw List holding whatever Step2CsAndBiostatisticsUtil.parseStep2CasesList returns.
     */
    public SingleLiveEvent<List> step2CSCasesSuccessfullEvent = new SingleLiveEvent<>();
    /**
     * Raw List holding whatever Step2CsAndBiostatisticsUtil.parseSubjectReviewCourseInfo returns
     * for the chapters.
     */
    public SingleLiveEvent<List> getSubjectReviewCourseInfoSuccessfullEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> getSubjectReviewQuestionSuccessfullEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> getMediaListSuccessfullEvent = new SingleLiveEvent<>();
    private SubscriptionRepository subscriptionRepository;
    /**
     * Shared by all request methods and overwritten in each onSubscribe, so it only ever refers to
     * the most recently subscribed stream; it is used for the offline dispose and for the null
     * result in getExpirationDateRx.
     */
    private Disposable disposable;

    /**
     * Holds every stream started by this class so that all of them are disposed in onCleared.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The application context rather than an Activity, so this view model, which outlives
     * configuration changes, does not keep a screen alive; it is only used for network checks.
     */
    private Context context;

    private MediaRepository mediaRepository;

    /**
     * Builds both repositories without an ApiService; initializeApiService supplies it afterwards.
     */
    public SubscriptionViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();
        subscriptionRepository = new SubscriptionRepository();
        mediaRepository = new MediaRepository();

    }

    /**
     * Hands the same ApiService to both repositories, so subscription and media calls share one
     * client.
     */
    public void initializeApiService(ApiService apiService) {
        subscriptionRepository.initializeApiService(apiService);
        mediaRepository.initializeApiService(apiService);
    }

    /**
     * call for activate subscription attempt
     *
     * @param productId is the product selected by user
     */
    public void activateSubscriptionRx(int productId) {
        // Posted before the stream is built, so an offline failure in onSubscribe can pair it with
        // a dismiss straight away.
        showProgressDialogEvent.postValue(null);
        subscriptionRepository.activateSubscription(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Subscription>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // RxJava calls onSubscribe synchronously on the calling thread while
                        // subscribe runs, before any result is delivered; exceptionEvent.setValue
                        // here therefore needs a main-thread caller. When offline, the error is
                        // reported, the dialog dismissed and the stream disposed, which stops
                        // later callbacks from reaching this observer.
                        disposable = d;
                        compositeDisposable.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException exceptionHandlerInstance = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            CustomException customException = ExceptionHandler.handleException(exceptionHandlerInstance);
                            exceptionEvent.setValue(customException);
                            dismissProgressDialogEvent.postValue(null);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(Subscription subs) {
                        // Result goes straight out through the event; onComplete below adds
                        // nothing, so onNext is the only success signal.
                        activateSubscriptionSuccessfulEvent.postValue(subs);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismisses first so the dialog is gone before any error dialog; only an
                        // exception thrown by validateResponse reaches exceptionEvent, and if it
                        // returns normally this error posts nothing more.
                        dismissProgressDialogEvent.postValue(null);
                        try {
                            validateResponse(e);
                        } catch (Exception error) {
                            CustomException exceptionHandlerInstance = ExceptionHandler.handleException(error);
                            exceptionEvent.setValue(exceptionHandlerInstance);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * call for validating the product id with user info of selected flow
     *
     * @param subscriptionId is product id of selected flow
     * @param userInfo       is logged in user info
     */
    private void getValidSubscriptionRx(UserInfo userInfo, int subscriptionId) {
        // Private and reached only through getSubscription, which has already posted the show
        // event and checked connectivity once.
        subscriptionRepository.getValidSubscription(userInfo, subscriptionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Subscription>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Same offline handling as activateSubscriptionRx; the check is repeated
                        // here because the connection can drop between getSubscription's check and
                        // subscription.
                        disposable = d;
                        compositeDisposable.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException exceptionHandlerInstance = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            CustomException customException = ExceptionHandler.handleException(exceptionHandlerInstance);
                            exceptionEvent.setValue(customException);
                            dismissProgressDialogEvent.postValue(null);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(Subscription subs) {
                        updateSubscriptionSingleEvent.setValue(subs);

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialogEvent.postValue(null);
                        try {
                            validateResponse(e);
                        } catch (Exception error) {
                            CustomException exceptionHandlerInstance = ExceptionHandler.handleException(error);
                            exceptionEvent.setValue(exceptionHandlerInstance);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext, so screens receive the validated Subscription before
                        // the authentication event; an error ends the stream without this event.
                        getAuthenticateUserSuccessfulEvent.call();
                    }
                });
    }

    /**
     * call for product validation, only when the network is available
     *
     * @param userInfo       is logged in user info
     * @param subscriptionId is product id of slected flow
     */
    public void getSubscription(UserInfo userInfo, int subscriptionId) {
        // Shown before the network branch, so the offline branch below must dismiss it itself.
        showProgressDialogEvent.postValue(null);

        // Connectivity is checked before any stream is created, so offline calls never reach the
        // repository; getValidSubscriptionRx checks again in onSubscribe.
        if (CommonUtils.isNetworkAvailable(context))
            getValidSubscriptionRx(userInfo, subscriptionId);
        else {
            CustomException exceptionHandlerInstance = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
            CustomException customException = ExceptionHandler.handleException(exceptionHandlerInstance);
            exceptionEvent.setValue(customException);
            dismissProgressDialogEvent.postValue(null);
        }
    }

    /**
     * get news and promotions
     *
     * @param productId selected product id
     */
    public void getNewsAndPromotions(int productId) {
        // No show event is posted here, although onError, onComplete and the offline branch all
        // post dismiss.
        subscriptionRepository.getNewsAndPromotion(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsAndPromotions>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException exceptionHandlerInstance = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            CustomException customException = ExceptionHandler.handleException(exceptionHandlerInstance);
                            exceptionEvent.setValue(customException);
                            dismissProgressDialogEvent.postValue(null);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(NewsAndPromotions newsAndPromo) {
                        // Only stored; the screen learns of it from
                        // newsAndPromotionSingleLiveEvent in onComplete.
                        newsAndPromotion = newsAndPromo;
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialogEvent.postValue(null);
                        try {
                            validateResponse(e);
                        } catch (Exception error) {
                            CustomException exceptionHandlerInstance = ExceptionHandler.handleException(error);
                            exceptionEvent.setValue(exceptionHandlerInstance);
                        }

                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialogEvent.postValue(null);
                        // Dismiss is posted before the event so the screen can show the news
                        // without a dialog on top.
                        newsAndPromotionSingleLiveEvent.call();
                    }
                });
    }

    /**
     * get expiration date for selected flow to update in UI
     *
     * @param productId selected product id
     */
    public void getExpirationDateRx(int productId) {
        showProgressDialogEvent.postValue(null);
        // Shows the dialog before the request; it is dismissed by onError, onComplete or the
        // offline branch.
        subscriptionRepository.getExpirationDate(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Subscription>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException exceptionHandlerInstance = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            CustomException customException = ExceptionHandler.handleException(exceptionHandlerInstance);
                            exceptionEvent.setValue(customException);
                            dismissProgressDialogEvent.postValue(null);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(Subscription subs) {
                        // A non-null Subscription only updates expirationDate; for example a
                        // response with an expiration date string sets the field, then onComplete
                        // dismisses the dialog and fires getEpirationDateLiveEvent.
                        if (subs != null)
                            expirationDate = subs.getExpirationDt();
                        else {
                            // A null result is turned into a CustomException(true), converted by
                            // ExceptionHandler and pushed through this observer's own onError, so
                            // it is reported exactly like a server error before the stream is
                            // disposed.
                            CustomException invalidLogin = new CustomException(true);
                            onError(ExceptionHandler.handleException(invalidLogin));
                            if (disposable != null)
                                disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialogEvent.postValue(null);
                        try {
                            validateResponse(e);
                        } catch (Exception error) {
                            CustomException exceptionHandlerInstance = ExceptionHandler.handleException(error);
                            exceptionEvent.setValue(exceptionHandlerInstance);
                        }

                    }

                    @Override
                    public void onComplete() {
                        // Dismiss comes before the event so the screen updates the date with the
                        // dialog already closed.
                        dismissProgressDialogEvent.postValue(null);
                        getEpirationDateLiveEvent.call();
                    }
                });
    }

    /**
     * call for sending a verification email to the user
     */
    public void resendEmailVerificationRx() {
        showProgressDialogEvent.postValue(null);
        // The repository returns a Completable, so there is no onNext: onComplete alone means the
        // email was sent.
        subscriptionRepository.sendVerificationEmail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException exceptionHandlerInstance = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            CustomException customException = ExceptionHandler.handleException(exceptionHandlerInstance);
                            exceptionEvent.setValue(customException);
                            dismissProgressDialogEvent.postValue(null);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialogEvent.postValue(null);
                        try {
                            validateResponse(e);
                        } catch (Exception error) {
                            CustomException exceptionHandlerInstance = ExceptionHandler.handleException(error);
                            // Overrides only the title set by ExceptionHandler, keeping its
                            // message, so the user sees which action failed.
                            exceptionHandlerInstance.setTitle("Error in sending email verification");
                            exceptionEvent.setValue(exceptionHandlerInstance);
                        }

                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialogEvent.postValue(null);
                        // Fired after the dismiss so the screen can confirm the resend with no
                        // dialog showing.
                        resendEventLiveEvent.call();
                    }
                });
    }

    /**
     * Turns a JSON object string into a feature flag map with RetrofitUtil.parseFeatureMap. For
     * null, empty or malformed input it returns the empty HashMap created first; a JSONException
     * is printed and not rethrown.
     */
    public Map<QbankEnums.FeaturesMapping, Boolean> getFeatureMap(String msg) {
        Map<QbankEnums.FeaturesMapping, Boolean> featureMap = new HashMap<>();
        if (!CommonUtils.isNullOrEmpty(msg)) {
            try {
                JSONObject obj = new JSONObject(msg);
                featureMap = RetrofitUtil.parseFeatureMap(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return featureMap;
    }

    /**
     * topicId picks the case to load; isInitializeRecyclerForTopicList is not used by the request
     * and is only passed back in the success event.
     */
    public void getStep2CSCaseRx(int topicId, final boolean isInitializeRecyclerForTopicList) {
        showProgressDialogEvent.postValue(null);

        subscriptionRepository.getStep2CSCase(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TopicBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException exceptionHandlerInstance = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            CustomException customException = ExceptionHandler.handleException(exceptionHandlerInstance);
                            exceptionEvent.setValue(customException);
                            dismissProgressDialogEvent.postValue(null);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(TopicBean topicBeanObj) {
                        // The media type is derived from the content type id before the bean is
                        // stored, so screens reading topicBean after the event find it already
                        // set.
                        topicBeanObj.setMediaType(CommonUtils.getStep2CSMediaType(topicBeanObj.getContentTypeId()));
                        topicBean = topicBeanObj;
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialogEvent.postValue(null);
                        try {
                            validateResponse(e);
                        } catch (Exception error) {
                            CustomException exceptionHandlerInstance = ExceptionHandler.handleException(error);
                            exceptionEvent.setValue(exceptionHandlerInstance);
                        }

                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialogEvent.postValue(null);
                        // Posts the caller's flag, not the case; the case itself is in topicBean.
                        step2CSCaseSuccessfullEvent.postValue(isInitializeRecyclerForTopicList);
                    }
                });
    }

    /**
     * Loads every Step 2 CS case at once; the parsed list is posted from onNext and onComplete
     * does nothing.
     */
    public void getStep2CSCasesRx() {
        showProgressDialogEvent.postValue(null);
        subscriptionRepository.getStep2CSCases()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TopicBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException exceptionHandlerInstance = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            CustomException customException = ExceptionHandler.handleException(exceptionHandlerInstance);
                            exceptionEvent.setValue(customException);
                            dismissProgressDialogEvent.postValue(null);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(List<TopicBean> list) {
                        // The raw TopicBean list is passed through parseStep2CasesList and only
                        // its output reaches observers.
                        step2CSCasesSuccessfullEvent.postValue(Step2CsAndBiostatisticsUtil.parseStep2CasesList(list));
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialogEvent.postValue(null);
                        try {
                            validateResponse(e);
                        } catch (Exception error) {
                            CustomException exceptionHandlerInstance = ExceptionHandler.handleException(error);
                            exceptionEvent.setValue(exceptionHandlerInstance);
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads the chapters for productId; like getStep2CSCasesRx, the parsed list is posted from
     * onNext and onComplete adds nothing.
     */
    public void getSubjectReviewCourseInfoRx(int productId) {
        showProgressDialogEvent.postValue(null);
        subscriptionRepository.getSubjectReviewCourseInfo(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TopicBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException exceptionHandlerInstance = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            CustomException customException = ExceptionHandler.handleException(exceptionHandlerInstance);
                            exceptionEvent.setValue(customException);
                            dismissProgressDialogEvent.postValue(null);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(List<TopicBean> chapterList) {
                        // Observers receive the output of parseSubjectReviewCourseInfo, not the
                        // raw chapter list.
                        getSubjectReviewCourseInfoSuccessfullEvent.postValue(Step2CsAndBiostatisticsUtil.parseSubjectReviewCourseInfo(chapterList));
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialogEvent.postValue(null);
                        try {
                            validateResponse(e);
                        } catch (Exception error) {
                            CustomException exceptionHandlerInstance = ExceptionHandler.handleException(error);
                            exceptionEvent.setValue(exceptionHandlerInstance);
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getSubjectReviewQuestionRx(int questionId, final boolean initializeRecyclerForTopicList) {
        showProgressDialogEvent.postValue(null);

        // Catches only exceptions thrown synchronously while the repository call builds the stream
        // or while subscribe runs; failures during the request arrive in onError instead, and
        // those caught here post no event.
        try {
            subscriptionRepository.getSubjectReviewQuestion(questionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SubjectReviewQuestionsAndExp>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            compositeDisposable.add(d);
                            if (!CommonUtils.isNetworkAvailable(context)) {
                                CustomException exceptionHandlerInstance = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                                CustomException customException = ExceptionHandler.handleException(exceptionHandlerInstance);
                                exceptionEvent.setValue(customException);
                                dismissProgressDialogEvent.postValue(null);
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onNext(SubjectReviewQuestionsAndExp result) {
                            // The parse helper is called on result and then result itself is
                            // stored; any value the helper returns is not kept.
                            Step2CsAndBiostatisticsUtil.parseSubjectReviewQuestionsAndExp(result);
                            subjectReviewQuestionsAndExp = result;
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgressDialogEvent.postValue(null);
                            try {
                                validateResponse(e);
                            } catch (Exception error) {
                                CustomException exceptionHandlerInstance = ExceptionHandler.handleException(error);
                                exceptionEvent.setValue(exceptionHandlerInstance);
                            }

                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialogEvent.postValue(null);
                            // Posts the caller's flag; the question data is read from
                            // subjectReviewQuestionsAndExp.
                            getSubjectReviewQuestionSuccessfullEvent.postValue(initializeRecyclerForTopicList);
                        }
                    });
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Spaces are stripped from the id list before the request, so "12, 34 ,56" is sent as
     * "12,34,56"; a null argument fails here before any stream exists. This method posts neither
     * show nor dismiss events, even offline.
     */
    public void getMediaListRx(final String commaSeperatedexhibitIds) {
        mediaRepository.getExhibits(commaSeperatedexhibitIds.replace(" ", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Media>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        compositeDisposable.add(d);
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException exceptionHandlerInstance = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            CustomException customException = ExceptionHandler.handleException(exceptionHandlerInstance);
                            exceptionEvent.setValue(customException);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(List<Media> mList) {
                        // A new list is built on each response, so a later response replaces the
                        // earlier one instead of appending; each item's media type is looked up
                        // from its type id before it is added.
                        mediaList = new ArrayList<>();
                        for (Media media : mList) {
                            media.setMediaType(QbankEnums.MediaType.getMediaTypeById(media.getTypeId()));
                            mediaList.add(media);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            validateResponse(e);
                        } catch (Exception error) {
                            CustomException exceptionHandlerInstance = ExceptionHandler.handleException(error);
                            exceptionEvent.setValue(exceptionHandlerInstance);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Fires only after mediaList is filled by onNext, so screens can read it
                        // directly.
                        getMediaListSuccessfullEvent.call();
                    }
                });
    }


    /**
     * Resource files are cached on QbankApplication: if resourceFilesList already has items, the
     * callback runs at once with null, and no dialog is shown and no request is made. Otherwise
     * connectivity is checked once here, with no repeat check during subscription.
     */
    public void getQBankResources(QbankApplication qbankApplication, ResultListener callback) {
        if (!CommonUtils.isNullOrEmpty(qbankApplication.resourceFilesList)) {
            callback.onSuccess(null);
            return;
        }

        showProgressDialogEvent.postValue(null);
        if (CommonUtils.isNetworkAvailable(context)) {
            subscriptionRepository.getQBankResources()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<JsonObject>() {
                        @Override
                        protected void onStart() {
                            // DisposableSingleObserver calls onStart once it is subscribed; adding
                            // itself to compositeDisposable lets onCleared cancel the request.
                            compositeDisposable.add(this);
                        }

                        @Override
                        public void onSuccess(JsonObject resourceList) {
                            // Expects a response object with a basePath string and a resourcesList
                            // array; a missing basePath makes get return null and getAsString
                            // throw, and that error then passes through the observer's error path.
                            qbankApplication.resourceFileBasePath = resourceList.get("basePath").getAsString();
                            JsonElement jsonElement = resourceList.get("resourcesList");
                            // The TypeToken keeps the generic List<ResourceFile> type, which is
                            // erased at runtime, so Gson builds ResourceFile items instead of
                            // plain maps.
                            Type listUserType = new TypeToken<List<ResourceFile>>() {
                            }.getType();
                            qbankApplication.resourceFilesList = new Gson().fromJson(jsonElement, listUserType);
                            // The callback runs on the main thread after both cache fields are
                            // filled, so a second call finds the list and returns early.
                            callback.onSuccess(null);
                            dismissProgressDialogEvent.postValue(null);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the callback is not invoked; the screen learns of the
                            // error only from the exception event.
                            dismissProgressDialogEvent.postValue(null);
                            try {
                                validateResponse(e);
                            } catch (Exception error) {
                                CustomException exceptionHandlerInstance = ExceptionHandler.handleException(error);
                                // Reports through the exception event rather than exceptionEvent,
                                // so screens must observe that event for this request.
                                exception.setValue(exceptionHandlerInstance);
                            }

                        }
                    });
        } else {
            CustomException exceptionHandlerInstance = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
            CustomException customException = ExceptionHandler.handleException(exceptionHandlerInstance);
            // The offline branch also reports through the exception event and dismisses the dialog
            // posted above.
            exception.setValue(customException);
            dismissProgressDialogEvent.postValue(null);
        }
    }

    @Override
    protected void onCleared() {
        // clear disposes every stream this class started while leaving the container usable;
        // running it before super.onCleared stops callbacks from touching the events once the view
        // model is gone.
        compositeDisposable.clear();
        super.onCleared();
    }
}
