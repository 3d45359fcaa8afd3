/*
 * Passes three requests straight to ApiService and returns their Observables unchanged; the two
 * lookup calls send a fixed gateway base string as their first argument.
 */
package com.garritec.repositories;

import com.google.gson.JsonObject;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.retrofit.ApiService;

import io.reactivex.Observable;

import java.util.List;

public class EBookRepository {
    private ApiService apiService;

    public EBookRepository(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * The license URL goes to the service as given, unlike the other two calls.
     */
    public Observable<String> fetchEbook(String licenseUrl) {
        return apiService.getEbook(licenseUrl);
    }

    public Observable<JsonObject> getETextbookBasePath() {
        return apiService.getETextbookBasePath("https://gateway-api.provider.example/");
    }

    public Observable<List<LectureSuperDivision>> getLectureListUnsigned(int abstrUOrVidTopic_qbankTypeId) {
        return apiService.getLectureListUnsigned("https://gateway-api.provider.example/", abstrUOrVidTopic_qbankTypeId);
    }
}
