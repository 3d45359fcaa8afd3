/*
 * Maps a Step 2 CS case JSON object onto a TopicBean, returning null when the response string is
 * null or empty.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.TopicBean;
import com.garritec.util.CommonUtils;

import org.json.JSONObject;

/**
 * Parser class of Step 2 CS case data Json response
 */
public class Step2CSCaseParser {
    /**
     * Holds the flag from the most recent parse call; being static, it is shared by every caller.
     */
    private static boolean isTablet;

    public static TopicBean parse(String jsonResponse, boolean isTablet) throws Exception {

        if (!CommonUtils.isNullOrEmpty(jsonResponse)) {
            Step2CSCaseParser.isTablet = isTablet;
            JSONObject topicDetailsJSONResp = new JSONObject(jsonResponse);
            TopicBean bean = new TopicBean();

            bean.setId(topicDetailsJSONResp.getInt("caseId"));
            bean.setName(topicDetailsJSONResp.getString("caseName"));
            bean.setContent(topicDetailsJSONResp.getString("content"));
            // The numeric contentTypeId is translated to a media type by CommonUtils rather than
            // stored as is.
            bean.setMediaType(CommonUtils.getStep2CSMediaType(topicDetailsJSONResp.getInt("contentTypeId")));
            bean.setPrintable(topicDetailsJSONResp.getBoolean("isPrintable"));
            return bean;
        }
        return null;
    }
}
