/*
 * Declares the Retrofit HTTP endpoints the app calls, one abstract method per request, and
 * Retrofit builds the implementation at run time. Every method takes the base URL as a path value
 * with encoded set to true, so the string goes in front of each relative path without
 * percent-encoding and its slashes and colon stay intact. GET methods carry their other inputs as
 * path segments, while every POST method sends a Gson JsonObject as the request body. The return
 * type decides how a result arrives: Observable or Single for a converted response, Completable
 * when only success or failure counts, and retrofit2.Call where the caller starts the request
 * itself.
 */
package com.garritec.retrofit;

import com.google.gson.JsonObject;
import com.garritec.bean.AnswerStatisticsKotlin;
import com.garritec.bean.DeckDb;
import com.garritec.bean.DivisionsList;
import com.garritec.bean.FlashcardDb;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.GetTestFlashCards;
import com.garritec.bean.Lecture;
import com.garritec.bean.MediaKotlin;
import com.garritec.bean.NewsAndPromotions;
import com.garritec.bean.State;
import com.garritec.bean.StudyResources;
import com.garritec.bean.SubjectReviewQuestionsAndExpKotlin;
import com.garritec.bean.Subscription;
import com.garritec.bean.SurveyFormQuestion;
import com.garritec.bean.TopicBeanKotlin;
import com.garritec.bean.UserInfoKotlin;
import com.garritec.bean.WhatsNewItem;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService {

    @POST("{baseUrl}api/subscription/subscriptionList")
    Observable<List<Subscription>> getCourses(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    /**
     * Both this method and getValidSubscriptionAfterRefreshToken post to the same path. This one
     * returns an Observable, so a change to the path must be made in both declarations.
     */
    @POST("{baseUrl}api/subscription/GetValidSubscription")
    Observable<Subscription> getValidSubscription(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    /**
     * A Call runs only when execute or enqueue is called on it, unlike the RxJava-returning
     * methods.
     */
    @POST("{baseUrl}api/subscription/GetValidSubscription")
    retrofit2.Call<Subscription> getValidSubscriptionAfterRefreshToken(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    /**
     * Also returns a plain Call, so the caller decides whether the refresh runs synchronously or
     * is enqueued.
     */
    @POST("{baseUrl}api/authentication/refreshToken")
    retrofit2.Call<UserInfoKotlin> getRefreshToken(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    /**
     * countryId is not marked encoded, but an int produces the same digits either way.
     */
    @GET("{baseUrl}api/Qbank/getStates/{countryId}")
    Observable<List<State>> getStates(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "countryId") int countryId);

    @POST("{baseUrl}api/subscription/saveStatesInCourseFeature")
    Completable saveStatesInCourseFeature(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    /**
     * Retrofit fills placeholders by name, not by argument position, so the path order
     * deviceTypeId then productId is fixed by the template alone.
     */
    @GET("{baseUrl}api/Qbank/getNewsAndPromotions/{deviceTypeId}/{productId}")
    Observable<NewsAndPromotions> getNewsAndPromotions(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "deviceTypeId", encoded = true) int deviceTypeId,
                                                       @Path(value = "productId", encoded = true) int productId);

    @GET("{baseUrl}api/Qbank/ActivateSubscription/{subscriptionId}")
    Observable<Subscription> activateSubscription(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "subscriptionId", encoded = true) int subscriptionId);

    @GET("{baseUrl}api/Qbank/getExpirationDate/{subscriptionId}")
    Observable<Subscription> getExpirationDate(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "subscriptionId", encoded = true) int subscriptionId);

    /**
     * A Completable ignores any response body and reports only completion or an error.
     */
    @GET("{baseUrl}api/Qbank/sendVerificationEmail")
    Completable sendVerificationEmail(@Path(value = "baseUrl", encoded = true) String baseUrl);

    @GET("{baseUrl}api/Step2CS/Case/{topicId}")
    Observable<TopicBeanKotlin> getStep2CSCase(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "topicId") int topicId);

    @GET("{baseUrl}api/Step2CS/Cases")
    Observable<List<TopicBeanKotlin>> getStep2CSCases(@Path(value = "baseUrl", encoded = true) String baseUrl);

    @GET("{baseUrl}api/SubjectReviewClient/CourseInfo/{qbankId}")
    Observable<List<TopicBeanKotlin>> getSubjectReviewCourseInfo(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "qbankId") int qbankId);

    @GET("{baseUrl}api/SubjectReviewClient/Questions/{questionId}")
    Observable<SubjectReviewQuestionsAndExpKotlin> getSubjectReviewQuestion(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "questionId") int questionId);

    /**
     * Because the version is inserted unencoded, a value such as "v2" adds a plain segment, and an
     * empty value leaves the path ending at the slash.
     */
    @GET("{baseUrl}api/Qbank/getQbankResources/{version}")
    Single<JsonObject> getQBankResources(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "version", encoded = true) String version);

    @POST("{baseUrl}api/Articles/GetArticlesLibraryInfo")
    Single<JsonObject> getArticlesLibraryInfo(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    @GET("{baseUrl}api/Qbank/GetSurveyQuestions/{courseId}")
    Single<List<SurveyFormQuestion>> getSurveyQuestions(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "courseId", encoded = true) int courseId);

    /**
     * The body is the filter built by SubscriptionRepository.getWhatsNew, with its id arrays and
     * optional featureIds.
     */
    @POST("{baseUrl}api/productupdates/search")
    Observable<List<WhatsNewItem>> getWhatsNew(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    @POST("{baseUrl}api/MessageCenter/GetMessageCenterInfo")
    Single<JsonObject> getMessageCenterInfo(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    /**
     * The body carries featureIdType and a featureIds object keyed by messageCenterId or
     * articlesLibraryId.
     */
    @POST("{baseUrl}api/Qbank/saveSubscriptionAdditionalInfo")
    Completable saveSubscriptionAdditionalInfo(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    @GET("{baseUrl}api/Qbank/GenerateExam")
    Observable<GenerateExam> generateExam(@Path(value = "baseUrl", encoded = true) String baseUrl);

    /**
     * Shares the GetTest route with getTest but appends three more segments, always in the order
     * testId, allotedTimeTypeId, qbankId, formId.
     */
    @GET("{baseUrl}api/Qbank/GetTest/{testId}/{allotedTimeTypeId}/{qbankId}/{formId}")
    Observable<GeneratedTest> getTestCustomTime(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "testId", encoded = true) int testId,
                                                @Path(value = "allotedTimeTypeId", encoded = true) int allotedTimeTypeId, @Path(value = "qbankId", encoded = true) int qbankId, @Path(value = "formId", encoded = true) int formId);

    @GET("{baseUrl}api/Qbank/GetTest/{testId}")
    Observable<GeneratedTest> getTest(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "testId", encoded = true) int testId);

    /**
     * The trailing slash is part of the template and stays in the request URL.
     */
    @POST("{baseUrl}api/Qbank/GetTestByQuestionIndexes/")
    Observable<GeneratedTest> getTestByQuestionIndexes(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    @POST("{baseUrl}api/Qbank/savetest")
    Completable saveTest(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    /**
     * Single<JsonObject> hands back the raw JSON, so callers read fields by name rather than
     * through a bean.
     */
    @POST("{baseUrl}api/Qbank/updateTestMode")
    Single<JsonObject> updateTestMode(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    @GET("{baseUrl}api/Qbank/GetTimeRemainingInSeconds/{testRecordId}")
    Single<JsonObject> getRemainingTimeForEditTestMode(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "testRecordId") int testRecordId);

    /**
     * The response is emitted as a String, not a bean, and the same holds for autoSaveQuestion.
     */
    @POST("{baseUrl}api/Qbank/saveQuestion")
    Observable<String> saveQuestion(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    @POST("{baseUrl}api/qbank/saveAnnotations")
    Completable saveAnnotations(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    @GET("{baseUrl}api/Qbank/getDecks")
    Observable<List<DeckDb>> getDecks(@Path(value = "baseUrl", encoded = true) String baseUrl);

    @GET("{baseUrl}api/Qbank/getLecture/{lectureId}")
    Observable<Lecture> getLecture(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "lectureId", encoded = true) int lectureId);

    @POST("{baseUrl}api/Qbank/saveReviewTimes")
    Completable saveReviewTimes(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    @POST("{baseUrl}api/Qbank/saveReviewDate")
    Completable saveReviewDate(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    /**
     * Each call fetches the answer statistics for one question id.
     */
    @GET("{baseUrl}api/Qbank/GetStatistics/{questionId}")
    Observable<List<AnswerStatisticsKotlin>> getStatistics(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "questionId", encoded = true) int questionId);

    @POST("{baseUrl}api/Qbank/saveLecture")
    Completable saveLecture(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    @POST("{baseUrl}api/Qbank/autosaveQuestion")
    Observable<String> autoSaveQuestion(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    @GET("{baseUrl}api/Qbank/getStudyResources/{resourceTypeId}")
    Single<List<StudyResources>> getStudyResources(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "resourceTypeId", encoded = true) int resourceTypeId);

    @POST("{baseUrl}api/Qbank/getContentFlashCards")
    Observable<GetTestFlashCards> getContentFlashCards(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    @POST("{baseUrl}api/Qbank/getStudyDeckFlashCards")
    Observable<List<FlashcardDb>> getStudyDeckFlashCards(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    @GET("{baseUrl}api/Qbank/Divisions")
    Observable<DivisionsList> getDivisions(@Path(value = "baseUrl", encoded = true) String baseUrl);

    /**
     * The segments 6 and 0 are fixed in the template. The parameters list subDivisionId before
     * qbankId while the path places qbankId first, and this works because Retrofit matches
     * placeholders by name, so callers must still pass arguments in declaration order.
     */
    @GET("{baseUrl}api/Qbank/getLecturesByDivision/6/{superDivisionId}/{qbankId}/{subDivisionId}/0")
    Observable<List<Lecture>> getLectureListBySubDivisionForExplanationVideos(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "superDivisionId", encoded = true) int superDivisionId,
                                                       @Path(value = "subDivisionId", encoded = true) int subDivisionId, @Path(value = "qbankId", encoded = true) int qbankId);

    @POST("{baseUrl}api/Qbank/sendEmail")
    Completable sendEmail(@Path(value = "baseUrl", encoded = true) String baseUrl, @Body JsonObject jsonObject);

    /**
     * Both values are strings inserted unencoded, so callers must pass text that is already valid
     * as path segments, since any reserved character would change the path.
     */
    @GET("{baseUrl}api/Qbank/getExhibits/{mediaIds}/{mediaSourceTypeId}")
    Observable<List<MediaKotlin>> getExhibits(@Path(value = "baseUrl", encoded = true) String baseUrl, @Path(value = "mediaIds", encoded = true) String mediaIds,
                                          @Path(value = "mediaSourceTypeId", encoded = true) String mediaSourceTypeId);
}
