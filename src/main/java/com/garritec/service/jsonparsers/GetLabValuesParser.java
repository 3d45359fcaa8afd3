package com.garritec.service.jsonparsers;

import com.garritec.bean.Labs;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLabValuesParser {

    /**
     * Parses the lab values response into Labs objects in server order. It throws on an empty
     * response, on a missing key, on an empty array, and on any entry that lacks name or content.
     */
    public static List<Labs> parse(String responseFromServer, QbankEnums.TopLevelProduct topLevelProductType, QbankEnums.QBANK_ID qbankId)
            throws Exception{

        /*If response from the server is null*/
        if(CommonUtils.isNullOrEmpty(responseFromServer)){
            throw new Exception("Response from the server is null.");
        }

        /*Converting string response into json object*/
        JSONObject getLabValuesJsonObject = new JSONObject(responseFromServer);

        JSONArray labValuesJsonArray = null;

        JSONObject jsonObject;

        /* The labs array is keyed by the qbank id when one is given, otherwise by the top level product */
        if (!CommonUtils.isNull(qbankId)){
            // When a qbank id is given it wins, and the top level product is then ignored.
            labValuesJsonArray = getLabValuesJsonObject.getJSONArray(qbankId.toString());
        } else {
            labValuesJsonArray = getLabValuesJsonObject.getJSONArray(topLevelProductType.toString());
        }


        List<Labs> labsList = null;

        /*If labsJsonArray is null*/
        if((labValuesJsonArray == null) || (labValuesJsonArray.length() <= 0)){
            throw new Exception("Labs list is null");
        }

        labsList = new ArrayList<>();
        Labs labsObj;

        /*Iterating through the json array*/
        for(int i=0; i<labValuesJsonArray.length(); i++){
            jsonObject = labValuesJsonArray.getJSONObject(i);

            labsObj = new Labs();
            // getString throws when the key is absent, so one incomplete entry aborts the whole
            // parse.
            labsObj.setName(jsonObject.getString("name"));
            labsObj.setContent(jsonObject.getString("content"));

            labsList.add(labsObj);

        }
        return labsList;
    }

}
