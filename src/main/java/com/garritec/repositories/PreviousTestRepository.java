/*
 * Fetches test records and exams and renames a test through ApiService with a fixed gateway base.
 * There is no constructor argument, so initializeApiService must run before the other methods,
 * each of which calls apiService.
 */
package com.garritec.repositories;

import com.google.gson.JsonObject;
import com.garritec.bean.TestRecord;
import com.garritec.retrofit.ApiService;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public class PreviousTestRepository {
    private ApiService apiService;

    public void initializeApiService(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<List<TestRecord>> getTestRecordsResult(int subscriptionId, int formId) {
        return apiService.getTestRecords("https://gateway-api.provider.example/", subscriptionId, formId);
    }

    public Observable<List<TestRecord>> getExams() {
        return apiService.getExams("https://gateway-api.provider.example/");
    }


    /**
     * Sends the record id and the new name as a JSON body; the Completable carries only completion
     * or an error.
     */
    public Completable updateTestName(int testRecordId, String name) {
        JsonObject updateRequest = new JsonObject();
        updateRequest.addProperty("testRecordId", testRecordId);
        updateRequest.addProperty("testName", name);
        return apiService.updateTestName("https://gateway-api.provider.example/", updateRequest);
    }

}
