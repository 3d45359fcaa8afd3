/*
 * Parses a reset response only to confirm it is a JSON object, then stores its re-serialized text
 * as the bean's reset flag status.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.BaseBean;

import org.json.JSONObject;

public class ApplicationResetParser {

    public static BaseBean parse(String jsonString ) throws Exception
    {
        JSONObject jsonObject =  new JSONObject(jsonString);
        BaseBean baseBean = new BaseBean();
        baseBean.setRestFlagStatus(jsonObject.toString());
        return baseBean;
    }
}
