/*
 * Builds request bodies and picks endpoints for loading, re-creating and updating tests through
 * the injected ApiService. Each method either builds a Gson JsonObject or passes ids directly,
 * then calls the matching ApiService method with the base URL and returns its RxJava stream
 * unchanged. initializeApiService must be called first.
 */
package com.garritec.repositories;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garritec.bean.Annotation;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.retrofit.ApiService;
import com.garritec.util.QbankConstantsKotlin;
import com.garritec.util.QbankEnumsKotlin;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class GetTestRepository {
    private ApiService apiService;

    public void initializeApiService(ApiService apiService){
      this.apiService = apiService;
    }

    public Observable<GeneratedTest> getTest(int testToBeGenerated, QbankEnumsKotlin.TestAllotedTimeType testAllotedTimeType, int qbankId, int productLevelId) {
        // Tests with the STANDARD allotted-time type use the plain getTest endpoint with only the
        // test id. Any other type goes to getTestCustomTime, which also receives the time type id,
        // the qbank id and the product level id.
        if(testAllotedTimeType.getAllotedTimeTypeId() == QbankEnumsKotlin.TestAllotedTimeType.STANDARD.getAllotedTimeTypeId()){
          return apiService.getTest(QbankConstantsKotlin.BASE_URL, testToBeGenerated);
        } else {
          return apiService.getTestCustomTime(QbankConstantsKotlin.BASE_URL, testToBeGenerated, testAllotedTimeType.getAllotedTimeTypeId(), qbankId, productLevelId);
        }

    }


    public Single<JsonObject> getRemainingTimeForEditTestMode(int testRecordId) {
        return apiService.getRemainingTimeForEditTestMode(QbankConstantsKotlin.BASE_URL, testRecordId);
    }

    public Single<JsonObject> updateTestMode(int testModeId, int testRecordId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("testModeId", testModeId);
        jsonObject.addProperty("testRecordId", testRecordId);
        return apiService.updateTestMode(QbankConstantsKotlin.BASE_URL, jsonObject);
    }

    public Observable<GeneratedTest> getTestByQuestionIndexes(List<Question> incorrectTestQuestions, int qBankId, int testRecordId) {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        // A null question list still produces a request, with an empty QuestionIndexes array. Only
        // each question's questionIndex is sent.
        if (incorrectTestQuestions != null) {
            for (Question question: incorrectTestQuestions) {
                jsonArray.add(question.getQuestionIndex());
            }
        }

        jsonObject.addProperty("QbankId", qBankId);
        jsonObject.addProperty("TestRecordId", testRecordId);
        jsonObject.add("QuestionIndexes", jsonArray);
        return apiService.getTestByQuestionIndexes(QbankConstantsKotlin.BASE_URL, jsonObject);
    }

    public Completable saveAnnotation(List<Annotation> annotationList, int abstractId, int questionIndex, int testRecordId) {
        JsonObject jsonObject = new JsonObject();
        Gson gson=new Gson();
        // Gson serializes the whole annotation list into a JSON tree under annotations, so the
        // field names follow the Annotation class.
        jsonObject.add("annotations", gson.toJsonTree(annotationList));
        jsonObject.addProperty("abstractId", abstractId);
        jsonObject.addProperty("questionIndex", questionIndex);
        jsonObject.addProperty("testRecordId", testRecordId);

        return apiService.saveAnnotations(QbankConstantsKotlin.BASE_URL, jsonObject);
    }
}
