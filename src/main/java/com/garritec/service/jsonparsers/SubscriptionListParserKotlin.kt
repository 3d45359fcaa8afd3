/*
 * Builds Subscription objects from the JSON array the server returns, one per element, in array
 * order. A blank response or an empty array throws instead of yielding an empty list.
 */
package com.garritec.service.jsonparsers

import com.garritec.bean.Subscription
import org.json.JSONArray

object SubscriptionListParserKotlin {
    @Throws(Exception::class)
    fun parse(response: String?): MutableList<Subscription> {
        val subscriptionList = mutableListOf<Subscription>()
        if (response.isNullOrBlank()) {
            throw Exception("Response from the server is null.");
        }

        val subscriptionListJsonArray = JSONArray(response)
        if (subscriptionListJsonArray.length() <= 0) {
            throw Exception("Subscription list json array is NULL");
        }
        // The required keys are read with getInt, getString and getBoolean, which throw
        // JSONException when a key is missing or has the wrong type. One bad element therefore
        // aborts the whole parse.
        for (j in 0 until subscriptionListJsonArray.length()) {
            val subscriptionJsonObj = subscriptionListJsonArray.getJSONObject(j)
            val subscription =  Subscription().apply {
                // Note the crossing: JSON courseId becomes id, while JSON id becomes
                // subscriptionId.
                id = subscriptionJsonObj.getInt("courseId")
                subscriptionId = subscriptionJsonObj.getInt("id")
                expirationDt = subscriptionJsonObj.getString("dateExpiration")
                dateActivated = subscriptionJsonObj.getString("dateActivated")
                name = subscriptionJsonObj.getString("courseName")
                isActive = subscriptionJsonObj.getBoolean("active")
                isStarted = subscriptionJsonObj.getBoolean("isStarted")
                isSim = subscriptionJsonObj.getBoolean("isSim")
                // isElite, groupId and isAutoLaunch are optional. When one is absent or JSON null,
                // the property keeps whatever default Subscription gives it.
                if (!subscriptionJsonObj.isNull("isElite")) {
                    isElite = subscriptionJsonObj.getBoolean("isElite")
                }
                formId = subscriptionJsonObj.getInt("formId")
                qBankId = subscriptionJsonObj.getInt("qbankId")

                if (!subscriptionJsonObj.isNull("groupId")) {
                    groupId = subscriptionJsonObj.getInt("groupId")
                }
                if (!subscriptionJsonObj.isNull("isAutoLaunch")) {
                    autoLaunch = subscriptionJsonObj.getBoolean("isAutoLaunch")
                }
            }

            subscriptionList.add(subscription)
        }

        return subscriptionList;
    }
}
