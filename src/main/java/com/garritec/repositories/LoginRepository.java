/*
 * Fetches the subscriptions available for a top-level product by posting its id in a JSON body
 * through the injected ApiService. initializeApiService must set the service before getCourses is
 * called.
 */
package com.garritec.repositories;

import com.google.gson.JsonObject;
import com.garritec.bean.Subscription;
import com.garritec.retrofit.ApiService;
import com.garritec.util.QbankConstantsKotlin;

import io.reactivex.Observable;

import java.util.List;

public class LoginRepository {
    private ApiService apiService;

    public void initializeApiService(ApiService apiService){
        this.apiService = apiService;
    }


    public Observable<List<Subscription>> getCourses(int topLevelProductId ) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("topLevelProductId", topLevelProductId);

        return apiService.getCourses(QbankConstantsKotlin.BASE_URL, jsonObject);
    }


}
