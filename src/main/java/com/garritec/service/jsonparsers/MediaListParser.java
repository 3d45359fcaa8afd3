/*
 * Turns a JSON array of media entries into a list of Media beans in array order, mapping each
 * typeId through CommonUtils.getMediaTypeDescription. A null or empty response and an empty array
 * both throw the same exception, so a returned list always holds at least one bean.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Media;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaListParser {
	public static List<Media> parse(String response)  throws Exception
	{

		if(CommonUtils.isNullOrEmpty(response))
			throw new Exception("Response from the server is null.");

		JSONArray jsonArray = new JSONArray(response);

		List<Media> list = null;
		
		if(jsonArray.length() > 0)
		{
			Media media;
			JSONObject object;

			list = new ArrayList<Media>();

			for(int i=0; i<jsonArray.length(); i++)
			{
				object = jsonArray.getJSONObject(i);
				media = new Media();
				// All six keys are required; a missing one makes org.json throw.
				media.setMediaId(object.getInt("id"));
				media.setFileName(object.getString("fileName"));
				media.setSequenceId(object.getInt("sequenceId"));
				media.setTitle(object.getString("title"));
				media.setMediaType(CommonUtils.getMediaTypeDescription(object.getInt("typeId")));
				media.setBaseUrl(object.getString("baseUrl"));
				list.add(media);
			}
		}
		else
			throw new Exception("Response from the server is null.");

		return list;
	}
}
