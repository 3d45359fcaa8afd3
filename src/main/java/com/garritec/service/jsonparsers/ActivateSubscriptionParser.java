/*
 * Turns the server's JSON reply to a subscription activation into a Subscription bean, reading
 * each field by a fixed key. Any missing or mistyped key makes org.json throw, so the call either
 * returns a fully filled bean or fails.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Subscription;
import com.garritec.util.CommonUtils;

import org.json.JSONObject;

public class ActivateSubscriptionParser {


    public static Subscription parse(String jsonString, int userId) throws Exception {
        if (CommonUtils.isNullOrEmpty(jsonString))
            throw new Exception("Response from the server is null.");

        JSONObject jsonObject = new JSONObject(jsonString);

        Subscription sub = new Subscription();
        sub.setSubscriptionId(jsonObject.getInt("id"));
        sub.setReset(jsonObject.getBoolean("isResetDone"));
        sub.setExpirationDt(jsonObject.getString("dateExpiration"));
        sub.setName(jsonObject.getString("courseName"));
        sub.setActive(jsonObject.getBoolean("active"));
        sub.setStarted(jsonObject.getBoolean("isStarted"));
        sub.setSim(jsonObject.getBoolean("isSim"));
        // A formId of 0 is skipped, so the bean keeps its default formId rather than storing 0.
        if (jsonObject.getInt("formId") != 0)
            sub.setFormId(jsonObject.getInt("formId"));
        sub.setqBankId(jsonObject.getInt("qbankId"));
        return sub;
    }
}
