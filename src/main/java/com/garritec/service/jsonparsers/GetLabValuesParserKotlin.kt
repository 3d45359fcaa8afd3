/*
 * Reads the lab values array out of a server JSON object and maps each element to LabsKotlin with
 * Gson.
 */
package com.garritec.service.jsonparsers

import com.google.gson.Gson
import com.garritec.bean.LabsKotlin
import com.garritec.util.QbankEnumsKotlin
import org.json.JSONArray
import org.json.JSONObject

object GetLabValuesParserKotlin {

    @JvmStatic
    @Throws(Exception::class)
    fun parse(
        response: String?,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct?,
        qbankId: QbankEnumsKotlin.QbankId?
    ): List<LabsKotlin> {
        if (response.isNullOrEmpty()) {
            throw Exception("Response from the server is null.");
        }
        // A non-null qbankId always wins as the key. Otherwise the top-level product's toString()
        // is used, and Kotlin turns a null product into "null".
        val dataKey = qbankId?.toString() ?: topLevelProduct.toString()

        val dataJsonArray: JSONArray = JSONObject(response).getJSONArray(dataKey);
        return Gson().fromJson(dataJsonArray.toString(), Array<LabsKotlin>::class.java).toList();
    }
}
