/*
 * Turns a server response holding a JSON array of subscription objects into a list of Subscription
 * beans, one per element and in array order. Missing or empty text and an empty array both raise
 * an Exception, so a returned list always has at least one entry; a missing required key or a
 * value of the wrong type fails through the org.json getters.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Subscription;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscriptionListParser {

    public static List<Subscription> parse(String responseFromServer) throws Exception {

        /*If response from the server is null*/
        if(CommonUtils.isNullOrEmpty(responseFromServer)){
            throw new Exception("Response from the server is null.");
        }

        /*Converting string response to Json array*/
        JSONArray subscriptionListJsonArray = new JSONArray(responseFromServer);

        /*If subscription list json array is zero*/
        if(subscriptionListJsonArray.length() <= 0){
            throw new Exception("Subscription list json array is NULL");
        }

        List<Subscription> subscriptionList = new ArrayList<>();
        Subscription subscriptionSingleton = null;
        JSONObject subObject;

        for(int i=0; i<subscriptionListJsonArray.length(); i++){
            subObject = subscriptionListJsonArray.getJSONObject(i);
            subscriptionSingleton = new Subscription();

            // The keys cross over: the server's courseId becomes the bean's id, while the server's
            // id becomes subscriptionId.
            subscriptionSingleton.setId(subObject.getInt("courseId"));
            subscriptionSingleton.setSubscriptionId(subObject.getInt("id"));
            subscriptionSingleton.setExpirationDt(subObject.getString("dateExpiration"));
            subscriptionSingleton.setDateActivated(subObject.getString("dateActivated"));
            subscriptionSingleton.setName(subObject.getString("courseName"));
            subscriptionSingleton.setActive(subObject.getBoolean("active"));
            subscriptionSingleton.setReset(subObject.getBoolean("isResetDone"));
            subscriptionSingleton.setStarted(subObject.getBoolean("isStarted"));
            subscriptionSingleton.setSim(subObject.getBoolean("isSim"));

            // isNull is true both for an absent key and for a JSON null, so these three optional
            // fields are simply not set in either case and the bean keeps its own default.
            if(!subObject.isNull("isElite")){
                subscriptionSingleton.setElite(subObject.getBoolean("isElite"));
            }

            subscriptionSingleton.setFormId(subObject.getInt("formId"));
            subscriptionSingleton.setqBankId(subObject.getInt("qbankId"));

            if(!subObject.isNull("groupId")){
                subscriptionSingleton.setGroupId(subObject.getInt("groupId"));
            }

            if(!subObject.isNull("isAutoLaunch")){
                subscriptionSingleton.setAutoLaunch(subObject.getBoolean("isAutoLaunch"));
            }

            /*Adding all the values to arraylist*/
            subscriptionList.add(subscriptionSingleton);
        }

        return subscriptionList;
    }

}
