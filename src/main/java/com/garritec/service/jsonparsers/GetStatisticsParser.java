/*
 * Turns a JSON array of answer statistics from the server into a list of AnswerStatistics beans,
 * one per element in array order, keeping each answer text and its integer percentage as a string.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.AnswerStatistics;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetStatisticsParser {

	public static List<AnswerStatistics> parse(String response)  throws Exception {

		if(CommonUtils.isNullOrEmpty(response))
			throw new Exception("Response from the server is null.");

		JSONArray jsonArray = new JSONArray(response);

		// Stays null when the array is empty, so callers get null rather than an empty list; only
		// a null or empty response string throws.
		List<AnswerStatistics>  list = null;

		if(jsonArray.length() > 0) {

			JSONObject object;
			AnswerStatistics answerStatistics;

			list = new ArrayList<AnswerStatistics>();

			for(int i=0; i<jsonArray.length(); i++)
			{
				object = jsonArray.getJSONObject(i);
				answerStatistics = new AnswerStatistics();
				answerStatistics.setUserAnswer(object.getString("userAnswer"));
				answerStatistics.setPercentage(String.valueOf(object.getInt("percentage")));
				list.add(answerStatistics);
			}
		}

		return list;
	}
}
