/*
 * Turns a recalculated simulation score response into a SimPerformance bean, or raises a
 * CustomException when the server returns an empty object.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.SimPerformance;
import com.garritec.util.CustomException;

import org.json.JSONObject;

public class RecalculateNclexSimPerformanceParser {

	public static SimPerformance parse(String jsonResponse)
			throws CustomException, Exception {
		JSONObject performanceResultJSONObj = new JSONObject(jsonResponse);

		// An empty object means the score report could not be calculated
		if (performanceResultJSONObj.length() > 0) {
			// Any non-empty object must carry all four keys, because org.json getInt and getString
			// throw JSONException when one is missing, and the throws Exception clause lets that
			// through.
			SimPerformance performance = new SimPerformance();
			performance.setUsmleScore(performanceResultJSONObj
					.getInt("usmleScore"));
			performance.setAssessmentScore(performanceResultJSONObj
					.getInt("assessmentScore"));
			performance.setDescription(performanceResultJSONObj
					.getString("description"));
			performance.setRankTrailingLetters(performanceResultJSONObj
					.getString("rankTrailingLetters"));
			return performance;
		} else {
			throw new CustomException("Error in calculating score report.");
		}
	}
}
