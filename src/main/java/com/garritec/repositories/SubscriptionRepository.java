/*
 * Wraps ApiService calls for subscriptions, the message center, news, cases, subject review,
 * surveys, what's-new items and study resources, and passes QbankConstantsKotlin.BASE_URL as the
 * first argument of every call. Most methods forward their arguments unchanged, while a few first
 * build a Gson JsonObject body or choose a path value. The only state is the ApiService held in
 * one field, and initializeApiService must set it before any request method runs. Results are
 * handed back as the RxJava types the service declares, and subscribing and threading are left to
 * callers.
 */
package com.garritec.repositories;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garritec.bean.NewsAndPromotions;
import com.garritec.bean.StudyResources;
import com.garritec.bean.SubjectReviewQuestionsAndExpKotlin;
import com.garritec.bean.Subscription;
import com.garritec.bean.SurveyFormQuestion;
import com.garritec.bean.TopicBeanKotlin;
import com.garritec.bean.UserInfoKotlin;
import com.garritec.bean.WhatsNewItem;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstantsKotlin;
import com.garritec.util.QbankEnumsKotlin;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class SubscriptionRepository {
    /**
     * Set only by initializeApiService. Every request method dereferences it, so calling one
     * before setup throws NullPointerException, except getValidSubscription, which catches that
     * exception and returns null.
     */
    private ApiService apiService;

    /**
     * Replaces any service set before, and every later request goes through the new one.
     */
    public void initializeApiService(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * userInfo must be non-null, because getVersionInfo runs before the try block. isRefreshLogin
     * is always false here. Any exception thrown while the request is created is printed and the
     * method returns null instead of an Observable, so callers must check for null before
     * subscribing.
     */
    public Observable<Subscription> getValidSubscription(UserInfoKotlin userInfo, int SubscriptionId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("subscriptionId", SubscriptionId);
        jsonObject.addProperty("isRefreshLogin", false);
        jsonObject.addProperty("ipAddress", QbankConstantsKotlin.IP_ADDRESS);
        jsonObject.addProperty("versionInfo", userInfo.getVersionInfo());
        try {
            return apiService.getValidSubscription(QbankConstantsKotlin.BASE_URL, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Single<JsonObject> getMessageCenterInfo(String messageCenterId, int userId, int qbankId) {
        JsonObject jsonObject = new JsonObject();
        // A null id is sent as an empty string, so the body always has a messageCenterId field.
        jsonObject.addProperty("messageCenterId", messageCenterId == null ? "" : messageCenterId);
        jsonObject.addProperty("userId", userId);
        // qbankId is added only when CommonUtils.isNullOrEmpty accepts the id, so a request that
        // names a message center carries just the id and userId.
        if (CommonUtils.isNullOrEmpty(messageCenterId)) {
            jsonObject.addProperty("qbankId", qbankId);
        }
        return apiService.getMessageCenterInfo(QbankConstantsKotlin.BASE_URL, jsonObject);
    }

    public Completable saveSubscriptionAdditionalInfo(String id, int featureIdType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("additionalInfoType", 1);
        jsonObject.addProperty("featureIdType", featureIdType);
        JsonObject jsonObj = new JsonObject();
        // featureIds holds one key picked by feature type: message-center ids go under
        // messageCenterId and medical-library ids under articlesLibraryId. Any other type sends an
        // empty featureIds object, and id is dropped.
        if (featureIdType == QbankEnumsKotlin.FeatureIdType.MESSAGE_CENTER.getFeatureId()) {
            jsonObj.addProperty("messageCenterId", id);
        } else if (featureIdType == QbankEnumsKotlin.FeatureIdType.MEDICAL_LIBRARY.getFeatureId()) {
            jsonObj.addProperty("articlesLibraryId", id);
        }
        jsonObject.add("featureIds", jsonObj);
        return apiService.saveSubscriptionAdditionalInfo(QbankConstantsKotlin.BASE_URL, jsonObject);
    }

    public Observable<NewsAndPromotions> getNewsAndPromotion(int productId) {
        // The device type is always the Android id from QbankEnumsKotlin, and only productId
        // varies.
        return apiService.getNewsAndPromotions(QbankConstantsKotlin.BASE_URL, QbankEnumsKotlin.DeviceTypeId.ANDROID.getId(), productId);
    }

    public Observable<Subscription> activateSubscription(int subscriptionID) {
        return apiService.activateSubscription(QbankConstantsKotlin.BASE_URL, subscriptionID);
    }

    public Observable<Subscription> getExpirationDate(int subscriptionId) {
        return apiService.getExpirationDate(QbankConstantsKotlin.BASE_URL, subscriptionId);
    }

    public Completable sendVerificationEmail() {
        return apiService.sendVerificationEmail(QbankConstantsKotlin.BASE_URL);
    }

    public Observable<TopicBeanKotlin> getStep2CSCase(int caseId) {
        return apiService.getStep2CSCase(QbankConstantsKotlin.BASE_URL, caseId);
    }

    public Observable<List<TopicBeanKotlin>> getStep2CSCases() {
        return apiService.getStep2CSCases(QbankConstantsKotlin.BASE_URL);
    }

    public Observable<List<TopicBeanKotlin>> getSubjectReviewCourseInfo(int qbankId) {
        return apiService.getSubjectReviewCourseInfo(QbankConstantsKotlin.BASE_URL, qbankId);
    }

    public Observable<SubjectReviewQuestionsAndExpKotlin> getSubjectReviewQuestion(int questionId) {
        return apiService.getSubjectReviewQuestion(QbankConstantsKotlin.BASE_URL, questionId);
    }

    public Single<JsonObject> getQBankResources(int qbankId) {
        // The version string becomes a path segment of the request.
        return apiService.getQBankResources(QbankConstantsKotlin.BASE_URL, getQBankResourcesVersion(qbankId));
    }

    /**
     * Example: a qbankId equal to CMT_LEVEL_2 or CFA_LEVEL_2 yields "v2", so the request path ends
     * in getQbankResources/v2. Every other id yields an empty segment.
     */
    private String getQBankResourcesVersion(int qbankId) {
        if (qbankId == QbankEnumsKotlin.QbankId.CMT_LEVEL_2.getQbankId() || qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_2.getQbankId()) {
            return "v2";
        } else {
            return "";
        }
    }

    public Single<JsonObject> getArticlesLibraryInfo() {
        JsonObject jsonObj = new JsonObject();
        // No parameter selects a library, so the body always carries articlesLibraryId as an empty
        // string.
        jsonObj.addProperty("articlesLibraryId", "");
        return apiService.getArticlesLibraryInfo(QbankConstantsKotlin.BASE_URL, jsonObj);
    }

    public Single<List<SurveyFormQuestion>> getSurveyQuestions(int courseId) {
        return apiService.getSurveyQuestions(QbankConstantsKotlin.BASE_URL, courseId);
    }

    /**
     * Example: verticalId 1, qbankId null, deviceSubTypeObject 1 and featureIdList [3, 5] produce
     * {"domainId":2,"verticalIds":[1],"qbankIds":[],"roleIds":[],"deviceTypeIds":[4],"deviceSubTypeIds":[1],"status":1,"featureIds":[3,5]}.
     */
    public Observable<List<WhatsNewItem>> getWhatsNew(Integer verticalId, Integer qbankId, int deviceSubTypeObject, List<Integer> featureIdList) {
        JsonObject jsonObject = new JsonObject();

        //1-uworld, 2-analog
        jsonObject.addProperty("domainId", 2);

        // 1-Medical, 2-Nursing, 3-Veterinary
        jsonObject.add("verticalIds", new JsonArray());
        // A null id leaves the array empty rather than dropping the key, so the body always has
        // verticalIds and qbankIds.
        if (verticalId != null) {
            jsonObject.getAsJsonArray("verticalIds").add(verticalId);
        }

        jsonObject.add("qbankIds", new JsonArray());
        if (qbankId != null) {
            jsonObject.getAsJsonArray("qbankIds").add(qbankId);
        }

        // Role Id is not applicable for Qbank app
        jsonObject.add("roleIds", new JsonArray());

        // 1- Web, 2- PLS, 3- Video player, 4- Qbank, 5- LXS, 6- NBMEshelf web, 7- NBMESHelf Mobile,8-Other. Qbank Device Type id = 4
        jsonObject.add("deviceTypeIds", new JsonArray());
        jsonObject.getAsJsonArray("deviceTypeIds").add(4);

        // 1- Android, 2- iOS. Qbank Device Sub Type id is based on whether the device is ANDROID or iOS.
        jsonObject.add("deviceSubTypeIds", new JsonArray());
        jsonObject.getAsJsonArray("deviceSubTypeIds").add(deviceSubTypeObject);

        // 1 - Active, 2- Inactive
        jsonObject.addProperty("status", 1);
        // A null list leaves featureIds out of the body, while an empty list sends []. Gson stores
        // a null element as JSON null.
        if (featureIdList != null) {
            JsonArray jsonArray = new JsonArray();
            for (Integer featureId : featureIdList) {
                jsonArray.add(featureId);
            }
            jsonObject.add("featureIds", jsonArray);
        }
        return apiService.getWhatsNew(QbankConstantsKotlin.BASE_URL, jsonObject);
    }

    public Single<List<StudyResources>> getStudyResources(int resourceTypeId) {
        return apiService.getStudyResources(QbankConstantsKotlin.BASE_URL, resourceTypeId);
    }

}
