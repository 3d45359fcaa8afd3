/*
 * Parses a test performance response into CumPerformanceResult objects stored in a SparseArray.
 * The public parse decides the shape. A multi-block test arrives as a JSON array and each block is
 * keyed by its blockId, while a single test arrives as one object stored under key 0. The private
 * parse fills one result from required counts and percentages plus many optional sections, and
 * getPerformanceDivList builds the per-subject and per-system breakdowns.
 */
package com.garritec.service.jsonparsers;

import android.util.SparseArray;

import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.PerformanceAverageTimeSpent;
import com.garritec.bean.PerformanceDiv;
import com.garritec.bean.SimScore;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test Performance Parser class which parses the JSON response of Test Performance
 */
public class TestAnalysisParser {

	public static SparseArray<CumPerformanceResult> parse(
			boolean isMultiBlockTest, String jsonResponse)
			throws CustomException, JSONException {

		// A null or empty response means no scored test exists, so a CustomException with a
		// user-facing message is thrown instead of returning an empty map.
		if (CommonUtils.isNullOrEmpty(jsonResponse)) {
			throw new CustomException(
					"Please complete a test and press 'End' to submit for scoring.",
					"No Test Records Found");
		}

		// SparseArray maps int keys to values without boxing them.
		SparseArray<CumPerformanceResult> resultsMap = new SparseArray<>();
		if (isMultiBlockTest) {
			JSONArray performDataRespJSONAray = new JSONArray(jsonResponse);
			for (int i = 0; i < performDataRespJSONAray.length(); i++) {
				// put replaces an earlier entry, so two blocks sharing a blockId leave only the
				// later one.
				resultsMap.put(performDataRespJSONAray.getJSONObject(i)
						.getInt("blockId"), parse(performDataRespJSONAray
						.getJSONObject(i)));
			}
		} else {
			JSONObject performDataRespJSONObj = new JSONObject(jsonResponse);
			// A single test has no block key here, so its result always sits at key 0.
			resultsMap.append(0, parse(performDataRespJSONObj));
		}
		return resultsMap;
	}

	/**
	 * Keys read with getInt or getString without an isNull check are required and raise
	 * JSONException when absent. Keys guarded by isNull are optional and leave the bean field
	 * unset.
	 */
	private static CumPerformanceResult parse(JSONObject performDataRespJSONObj)
			throws JSONException {
		CumPerformanceResult result = new CumPerformanceResult();
		result.setqBankId(performDataRespJSONObj.getInt("qbankId"));
		// isSim is sent as an integer flag
		result.setIsSim(performDataRespJSONObj.getInt("isSim") == 1);
		result.setBlockId(performDataRespJSONObj.getInt("blockId"));
		// Counts and their percentages are stored as the server sends them; nothing here checks
		// that they add up.
		result.setCorrectCount(performDataRespJSONObj.getInt("correctCount"));
		result.setOmittedCount(performDataRespJSONObj.getInt("omittedCount"));
		result.setIncorrectCount(performDataRespJSONObj
				.getInt("incorrectCount"));
		result.setCorrectPercent(performDataRespJSONObj
				.getInt("correctPercent"));
		result.setInCorrectPercent(performDataRespJSONObj
				.getInt("incorrectPercent"));
		result.setOmittedPercent(performDataRespJSONObj
				.getInt("omittedPercent"));
		result.setCorrecttoincorrect(performDataRespJSONObj
				.getInt("correctToIncorrect"));
		result.setIncorrecttocorrect(performDataRespJSONObj
				.getInt("incorrectToCorrect"));
		result.setIncorrecttoincorrect(performDataRespJSONObj
				.getInt("inicorrectToIncorrect"));
		result.setTotalTestsCreated(performDataRespJSONObj
				.getInt("totalTestsCreated"));
		result.setTotalTestsCompleted(performDataRespJSONObj
				.getInt("totalTestsCompleted"));
		result.setTotalTestsSuspended(performDataRespJSONObj
				.getInt("totalTestsSuspended"));
		if (!performDataRespJSONObj.isNull("sectionId"))
			result.setSectionId(performDataRespJSONObj.getInt("sectionId"));

		if (!performDataRespJSONObj.isNull("sectionName"))
			result.setSectionName(performDataRespJSONObj
					.getString("sectionName"));

		// testTypeId is converted to a CpaTestType enum value before storing.
		if (!performDataRespJSONObj.isNull("testTypeId"))
			result.setTestType(QbankEnums.CpaTestType.getTestType(performDataRespJSONObj
					.getInt("testTypeId")));

		// Each entry pairs the user's and others' average seconds. An empty array leaves the list
		// unset rather than empty.
		if (!performDataRespJSONObj.isNull("avgTimeSpentInSeconds")) {
			JSONArray avgTimeSpentInSecondsJSONArray = performDataRespJSONObj
					.getJSONArray("avgTimeSpentInSeconds");
			if (avgTimeSpentInSecondsJSONArray != null
					&& avgTimeSpentInSecondsJSONArray.length() > 0) {
				List<PerformanceAverageTimeSpent> list = new ArrayList<PerformanceAverageTimeSpent>();
				for (int i = 0; i < avgTimeSpentInSecondsJSONArray.length(); i++) {
					JSONObject avgTimeSpentObject = avgTimeSpentInSecondsJSONArray
							.getJSONObject(i);
					list.add(new PerformanceAverageTimeSpent(avgTimeSpentObject
							.getInt("user"), avgTimeSpentObject.getInt("others")));
				}
				result.setAvgTimeSpentInSeconds(list);
			}
		}

		// averageTimeSpent is required even though the per-entry array above is optional.
		result.setAvgTimeSpent(performDataRespJSONObj
				.getInt("averageTimeSpent"));
		// Within averagePercentileRank all three fields are required, while in userPercentileRank
		// below the trailing letters are optional.
		if (!performDataRespJSONObj.isNull("averagePercentileRank")) {
			JSONObject avgPeRankJSONObj = performDataRespJSONObj
					.getJSONObject("averagePercentileRank");
			if (avgPeRankJSONObj != null) {
				result.setAvgPercentileScore(avgPeRankJSONObj.getInt("score"));
				result.setAvgPercentileRank(avgPeRankJSONObj.getInt("rank"));
				result.setAvgPercentileRankTrailingLetters(avgPeRankJSONObj
						.getString("rankTrailingLetters"));
			}
		}
		if (!performDataRespJSONObj.isNull("userPercentileRank")) {
			JSONObject usrPeRankJSONObj = performDataRespJSONObj
					.getJSONObject("userPercentileRank");
			if (usrPeRankJSONObj != null) {
				result.setOverallPercentileScore(usrPeRankJSONObj
						.getInt("score"));
				result.setOverallPercentileRank(usrPeRankJSONObj.getInt("rank"));
				if (!usrPeRankJSONObj.isNull("rankTrailingLetters")) {
					result.setOverallPercentileRankTrailingLetters(usrPeRankJSONObj
							.getString("rankTrailingLetters"));
				}
			}
		}
		// subjects has no isNull guard, so a missing or null subjects key fails the whole parse,
		// whereas systems is optional.
		JSONArray subjectsJSONArray = performDataRespJSONObj
				.getJSONArray("subjects");
		if (subjectsJSONArray != null && subjectsJSONArray.length() > 0) {
			result.setSuperDivList(getPerformanceDivList(subjectsJSONArray));
		}
		if (!performDataRespJSONObj.isNull("systems")) {
			JSONArray systemsJSONArray = performDataRespJSONObj
					.getJSONArray("systems");
			if (systemsJSONArray != null && systemsJSONArray.length() > 0) {
				result.setDivList(getPerformanceDivList(systemsJSONArray));
			}
		}
		// assessmentScore is read as a double here, unlike the int usmleScore beside it.
		if (!performDataRespJSONObj.isNull("simScore")) {
			JSONObject simScoreObj = performDataRespJSONObj
					.getJSONObject("simScore");
			if (simScoreObj != null) {
				SimScore score = new SimScore();
				score.setAssessmentScore(simScoreObj
						.getDouble("assessmentScore"));
				score.setUsmleScore(simScoreObj.getInt("usmleScore"));
				score.setRankTrailingLetters(simScoreObj
						.getString("rankTrailingLetters"));
				result.setSimScores(score);
			}
		}
		// averagePercentage is optional and, when present, is read as an int.
		if (!performDataRespJSONObj.isNull("averagePercentage"))
			result.setAveragePercentage(performDataRespJSONObj
					.getInt("averagePercentage"));

		return result;
	}

	/**
	 * Every div needs all listed keys except subjectId. The three percentages are narrowed to byte
	 * before being stored.
	 */
	private static List<PerformanceDiv> getPerformanceDivList(
			JSONArray divsJSONArray) throws JSONException {
		List<PerformanceDiv> divs = new ArrayList<PerformanceDiv>();
		for (int i = 0; i < divsJSONArray.length(); i++) {
			JSONObject divsJSONObject = divsJSONArray.getJSONObject(i);
			PerformanceDiv div = new PerformanceDiv();
			div.setDivId(divsJSONObject.getInt("id"));
			div.setDivName(divsJSONObject.getString("name"));
			div.setCorrectCount(divsJSONObject.getInt("correctCount"));
			div.setIncorrectCount(divsJSONObject.getInt("incorrectCount"));
			div.setOmittedCount(divsJSONObject.getInt("omittedCount"));
			div.setCorrectPercent((byte) divsJSONObject.getInt("correctPercent"));
			div.setIncorrectPercent((byte) divsJSONObject
					.getInt("incorrectPercent"));
			div.setOmittedPercent((byte) divsJSONObject.getInt("omittedPercent"));
			div.setPercentileRank(divsJSONObject.getInt("percentileRank"));
			div.setPercentileRankTrailingLetters(divsJSONObject
					.getString("percentileRankTrailingLetters"));
			if (!divsJSONObject.isNull("subjectId")) {
				div.setSubjectId(divsJSONObject.getInt("subjectId"));
			}
			divs.add(div);
		}
		return divs;

	}
}
