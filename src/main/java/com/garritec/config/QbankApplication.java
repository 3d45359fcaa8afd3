/*
 * Holds the app's in-memory session state in one Application instance shared across screens: the
 * signed-in user, the chosen subscription, test and exam criteria, division and topic lists and
 * other cached data, read and written through getters, setters and public fields. onCreate sets a
 * default base URL, sets up logging and, when the resource flag allows it, the lecture download
 * manager, and then installs a global RxJava error handler. resetQbankApplication clears nearly
 * all of this state and the stored token, while resetWhenBackToSubscriptionList clears only the
 * part tied to the chosen subscription. The API clients are built lazily and cached.
 */
package com.garritec.config;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.android.recaptcha.RecaptchaTasksClient;
import com.garritec.R;
import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.DivisionsList;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.NewsAndPromotions;
import com.garritec.bean.ResourceFileKotlin;
import com.garritec.bean.ReviewTestCriteriaKotlin;
import com.garritec.bean.SearchCriteria;
import com.garritec.bean.Subscription;
import com.garritec.bean.SurveyFormQuestion;
import com.garritec.bean.TopicBeanKotlin;
import com.garritec.bean.UserInfoKotlin;
import com.garritec.bean.UserTask;
import com.garritec.bean.WhatsNewItem;
import com.garritec.retrofit.APIClient;
import com.garritec.retrofit.ApiService;
import com.garritec.retrofit.RetrofitClient;
import com.garritec.retrofit.RetrofitService;
import com.garritec.service.download.DownloadObserverManager;
import com.garritec.service.download.LectureDownloadManager;
import com.garritec.util.CommonLogEventsHandler;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstantsKotlin;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;

public class QbankApplication extends Application {

    private NewsAndPromotions newsAndPromotion;
    private UserInfoKotlin userInfo;
    private Subscription subscription;
    private GeneratedTest generatedTest;
    private CreateTestCriteria createTestCriteria;
    private DivisionsList divisionsList;
    private List<Subscription> subscriptionList;
    private boolean isNclexSimTestEnded;

    /**
     * These public fields are read and written directly. Both resets clear resourceFileBasePath,
     * but studyResourceFileBasePath is kept by each of them.
     */
    public String resourceFileBasePath,studyResourceFileBasePath;
    public List<SurveyFormQuestion> surveyFormQuestions;
    public List<ResourceFileKotlin> resourceFilesList;
    public List<WhatsNewItem> whatsNewItemList;
    public UserTask lastViewedStudyTaskInfo=null;

    public String backText,frontText,titleTag;

    private SearchCriteria searchCriteria;

    private List<TopicBeanKotlin> topicBeanList;

    /**
     * Both reset methods set this back to 0.
     */
    private int selectedSubtopicId;

    private DivisionNamesList divisionNamesList;

    private ReviewTestCriteriaKotlin reviewTestCriteria;

    private boolean isAppRatingFlagEnabled;

    private String selectedNavDrawerItem;

    private GenerateExam generateExam;

    /**
     * Cached by getApiService and set to null by the full reset, so the next call builds a new
     * one.
     */
    private ApiService apiService;

    private RetrofitService retrofitService;

    private DivisionsList freeTrialDivisionsList;

    private RecaptchaTasksClient recaptchaTasksClient;

    @Override
    public void onCreate() {
        super.onCreate();

        // The base URL is a mutable static. It gets a default only when it is still null or empty,
        // so a value set earlier is kept.
        if (CommonUtils.isNullOrEmpty(QbankConstantsKotlin.BASE_URL)) {
            QbankConstantsKotlin.BASE_URL = "https://gateway-api.example/";
        }

        // Called only for its effect with this application context; the returned instance is not
        // kept.
        CommonLogEventsHandler.Companion.getInstance(this);

        // Initialize LectureDownloadManager only when lecture downloads are allowed
        if (getResources().getBoolean(R.bool.is_lecture_downloads_allowed)) {
            // The static flag is turned on only here, and only when the resource is true, so
            // otherwise it keeps its default value.
            LectureDownloadManager.INSTANCE.initialize(this);
            DownloadObserverManager.isLectureDownloadsAllowed = true;
        }

        // Handles errors that RxJava could not deliver to a subscriber
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // RxJava wraps errors it cannot hand to any subscriber in UndeliverableException.
                // Unwrapping it lets the checks below look at the real cause.
                if (e instanceof UndeliverableException) {
                    e = e.getCause();
                }
                // Network and I/O errors are dropped without logging, because the subscriber that
                // would have handled them is already gone.
                if ((e instanceof IOException) || (e instanceof SocketException)) {
                    return;
                }
                // Interruptions usually come from blocking work being cancelled on dispose, so
                // they are ignored too.
                if (e instanceof InterruptedException) {
                    return;
                }
                // These exception types go to the current thread's uncaught exception handler, so
                // they are reported like any uncaught exception instead of being lost. The return
                // keeps the warning log below from also running.
                if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }
                if (e instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                }
                // Any other type is only logged as a warning, with its stack trace.
                Log.w("Undeliverable exception", "Undeliverable exception received, not sure what to do", e);
            }
        });
    }

    public UserInfoKotlin getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoKotlin userInfo) {
        this.userInfo = userInfo;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public GeneratedTest getGeneratedTest() {
        return generatedTest;
    }

    public void setGeneratedTest(GeneratedTest generatedTest) {
        this.generatedTest = generatedTest;
    }

    public CreateTestCriteria getCreateTestCriteria() {
        return createTestCriteria;
    }

    public void setCreateTestCriteria(CreateTestCriteria createTestCriteria) {
        this.createTestCriteria = createTestCriteria;
    }

    public DivisionsList getDivisionsList() {
        return divisionsList;
    }

    public void setDivisionsList(DivisionsList divisionsList) {
        this.divisionsList = divisionsList;
    }

    public DivisionsList getFreeTrialDivisionsList() {
        return freeTrialDivisionsList;
    }

    public void setFreeTrialDivisionsList(DivisionsList freeTrialDivisionsList) {
        this.freeTrialDivisionsList = freeTrialDivisionsList;
    }

    public NewsAndPromotions getNewsAndPromotion() {
        return newsAndPromotion;
    }

    public void setNewsAndPromotion(NewsAndPromotions newsAndPromotion) {
        this.newsAndPromotion = newsAndPromotion;
    }

    public List<Subscription> getSubscriptionList() {
        return subscriptionList;
    }

    public void setSubscriptionList(List<Subscription> subscriptionList) {
        this.subscriptionList = subscriptionList;
    }

    public boolean isNclexSimTestEnded() {
        return isNclexSimTestEnded;
    }


    public void setNclexSimTestEnded(boolean nclexSimTestEnded) {
        isNclexSimTestEnded = nclexSimTestEnded;
    }

    public SearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }


    public DivisionNamesList getDivisionNamesList() {
        return divisionNamesList;
    }

    public void setDivisionNamesList(DivisionNamesList divisionNamesList) {
        this.divisionNamesList = divisionNamesList;
    }

    public ReviewTestCriteriaKotlin getReviewTestCriteria() {
        return reviewTestCriteria;
    }


    public void setReviewTestCriteria(ReviewTestCriteriaKotlin reviewTestCriteria) {
        this.reviewTestCriteria = reviewTestCriteria;
    }

    public void setSurveyFormQuestions(List<SurveyFormQuestion> surveyFormQuestions) {
        this.surveyFormQuestions = surveyFormQuestions;
    }

    public List<SurveyFormQuestion> getSurveyFormQuestions() {
        return surveyFormQuestions;
    }

    /**
     * Clears session state and the stored access token. Unlike resetWhenBackToSubscriptionList, it
     * also clears userInfo, subscriptionList, apiService and recaptchaTasksClient, and it cancels
     * downloads.
     */
    public void resetQbankApplication() {
        // Cancel downloads only when lecture downloads are allowed
        if (subscription != null && getResources().getBoolean(R.bool.is_lecture_downloads_allowed)) {
            // This runs before subscription is cleared below, because the subscription id is
            // needed to cancel its downloads. With no subscription, or with downloads not allowed,
            // nothing is cancelled.
            LectureDownloadManager.INSTANCE.cancelAllDownloads(subscription.getSubscriptionId());
        }

        // The fields below can be cleared in any order; only the download cancel above has to run
        // first.
        this.userInfo = null;
        this.subscription = null;
        this.generatedTest = null;
        this.generateExam = null;
        this.createTestCriteria = null;
        this.divisionsList = null;
        this.newsAndPromotion = null;
        this.subscriptionList = null;
        this.isNclexSimTestEnded = false;
        this.frontText=null;
        this.backText=null;
        this.titleTag=null;
        this.searchCriteria = null;
        this.topicBeanList = null;
        this.selectedSubtopicId = 0;
        this.divisionNamesList = null;
        this.reviewTestCriteria = null;
        this.isAppRatingFlagEnabled = false;
        this.selectedNavDrawerItem = null;
        this.apiService = null;
        this.freeTrialDivisionsList = null;
        this.recaptchaTasksClient = null;
        surveyFormQuestions = null;
        lastViewedStudyTaskInfo = null;
        this.resourceFilesList = null;
        this.resourceFileBasePath = null;
        this.whatsNewItemList = null;
        // Removes the persisted token too, so it does not outlive the cleared userInfo.
        clearAuthToken();
    }

    /**
     * Clears state tied to the current subscription but keeps userInfo, subscriptionList, both API
     * clients, the reCAPTCHA client and the stored token, and leaves running downloads alone.
     */
    public void resetWhenBackToSubscriptionList() {
        this.subscription = null;
        this.generatedTest = null;
        this.generateExam = null;
        this.createTestCriteria = null;
        this.divisionsList = null;
        this.newsAndPromotion = null;
        this.isNclexSimTestEnded = false;
        this.frontText=null;
        this.backText=null;
        this.titleTag=null;
        this.searchCriteria = null;
        this.divisionNamesList = null;
        this.reviewTestCriteria = null;
        this.topicBeanList = null;
        this.selectedSubtopicId = 0;
        this.isAppRatingFlagEnabled = false;
        this.selectedNavDrawerItem = null;
        this.freeTrialDivisionsList = null;
        this.resourceFilesList = null;
        this.resourceFileBasePath = null;
        this.whatsNewItemList = null;
        this.surveyFormQuestions = null;
        this.lastViewedStudyTaskInfo = null;
    }

    public int getSelectedSubtopicId() {
        return selectedSubtopicId;
    }

    public void setSelectedSubtopicId(int selectedSubtopicId) {
        this.selectedSubtopicId = selectedSubtopicId;
    }

    public List<TopicBeanKotlin> getTopicBeanList() {
            return topicBeanList;
    }

    public void setTopicBeanList(List<TopicBeanKotlin> topicBeanList) {
            this.topicBeanList = topicBeanList;
        }

    public boolean isAppRatingFlagEnabled() {
        return isAppRatingFlagEnabled;
    }

    public void setAppRatingFlagEnabled(boolean appRatingFlagEnabled) {
        isAppRatingFlagEnabled = appRatingFlagEnabled;
    }

    public String getSelectedNavDrawerItem() {
        return selectedNavDrawerItem;
    }

    public void setSelectedNavDrawerItem(String selectedNavDrawerItem) {
        this.selectedNavDrawerItem = selectedNavDrawerItem;
    }

    public GenerateExam getGenerateExam() {
        return generateExam;
    }

    public void setGenerateExam(GenerateExam generateExam) {
        this.generateExam = generateExam;
    }

    /**
     * Stored in the default SharedPreferences under AccessToken. apply updates memory at once and
     * writes to disk in the background.
     */
    public void setAuthToken(String accessToken) {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);
        sPref.edit().putString("AccessToken", accessToken).apply();
    }

    private void clearAuthToken() {
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(this);

        // The contains check skips opening an editor when no token is stored.
        if (sPref.contains("AccessToken")) {
            sPref.edit().remove("AccessToken").apply();
        }
    }

    public ApiService getApiService() {
        // Built from APIClient on first use and reused after that, until resetQbankApplication
        // sets the field back to null.
        if(apiService == null){
            apiService =  APIClient.getInstance(this).getApiService();
        }
        return apiService;
    }

    public RetrofitService getRetrofitApiService()  {
        // Built on first use and kept. Unlike apiService, it is not dropped by either reset.
        if(retrofitService == null){
            retrofitService = RetrofitClient.INSTANCE.getInstance(this);
        }
        return retrofitService;
    }

    /**
     * Copies only the access token, refresh token and token type onto the existing userInfo, then
     * persists the new access token. userInfo must already be set, because it is dereferenced
     * without a check.
     */
    public void setUserInfoProperties(UserInfoKotlin userInfo) {
        this.userInfo.setAccessToken(userInfo.getAccessToken());
        this.userInfo.setRefreshToken(userInfo.getRefreshToken());
        this.userInfo.setTokenType(userInfo.getTokenType());
        setAuthToken(userInfo.getAccessToken());
    }

    /**
     * Stays null until setRecaptchaTasksClient is called; the full reset clears it.
     */
    public RecaptchaTasksClient getRecaptchaTasksClient() {
        return recaptchaTasksClient;
    }

    public void setRecaptchaTasksClient(RecaptchaTasksClient recaptchaTasksClient) {
        this.recaptchaTasksClient = recaptchaTasksClient;
    }

    public void setWhatsNewItemList(List<WhatsNewItem> whatsNewItemList) {
        this.whatsNewItemList = whatsNewItemList;
    }
}
