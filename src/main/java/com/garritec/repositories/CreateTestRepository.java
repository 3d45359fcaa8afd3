/*
 * Wraps an ApiService for two remote calls: fetching the list of states and saving which states
 * are selected for a subscription. initializeApiService must run before either call, because both
 * of them use the stored service.
 */
package com.garritec.repositories;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garritec.bean.State;
import com.garritec.retrofit.ApiService;
import com.garritec.util.QbankConstantsKotlin;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CreateTestRepository {
    private ApiService apiService;

    public void initializeApiService(ApiService apiService){
      this.apiService = apiService;
    }


    public Observable<List<State>> getStates() {
        return apiService.getStates(QbankConstantsKotlin.BASE_URL,1);
    }

    public Completable saveStatesInCourseFeature(int subscriptionId , Map <Integer, State> statesMap ) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("subscriptionId", subscriptionId);
        JsonArray alphabetStateIds = new JsonArray();

        // Only entries whose State is checked add their id, and the map keys are not used. An
        // empty map, or one with every state unchecked, sends an empty states array.
        for (Map.Entry<Integer, State> entry : statesMap.entrySet()) {
            if (entry.getValue().isChecked()) {
                alphabetStateIds.add(entry.getValue().getId());
            }
        }
        jsonObject.add("states", alphabetStateIds);

        return apiService.saveStatesInCourseFeature(QbankConstantsKotlin.BASE_URL, jsonObject);
    }
}
