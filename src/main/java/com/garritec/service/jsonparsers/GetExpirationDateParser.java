/*
 * Builds a Subscription from a JSON object by pairing the subscription id supplied by the caller
 * with the expirationDate string, which is the only key read.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Subscription;
import com.garritec.util.CommonUtils;

import org.json.JSONObject;

public class GetExpirationDateParser {

    public static Subscription parse(String response, int subscriptionId) throws Exception {
        if (CommonUtils.isNullOrEmpty(response)) throw new Exception("Response from the server is null.");
        JSONObject jObj = new JSONObject(response);
        Subscription subscription = new Subscription(); // Note: Subscription expireDt  is in String
        subscription.setSubscriptionId(subscriptionId);
        // The date is stored as the raw string, without parsing; a missing key throws
        // JSONException.
        subscription.setExpirationDt(jObj.getString("expirationDate"));
        return subscription;
    }

}
