/*
 * Turns a JSON array of cumulative performance records into CumPerformanceResult objects keyed by
 * section id, kept in the array's order. parse reads each record's required counts and percents,
 * then its optional section, percentile, sim-score and question-count fields. Subject and system
 * lists are built by getPerformanceDivList, which fills each entry through parseData and reads one
 * nested level through getSubjectSystemList. For three products the flat system list is then
 * regrouped under each subject by matching subject id. A null or empty string yields a null map,
 * and an empty JSON array throws CustomException.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.PerformanceDiv;
import com.garritec.bean.SimScore;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCumPerformanceParser {

    /**
     * The result is null when CommonUtils.isNullOrEmpty accepts the response, so callers must
     * handle a null map; any required key that is missing makes getInt or getString throw
     * JSONException and aborts the whole parse.
     */
    public static Map<Integer, CumPerformanceResult> parse(String response, QbankEnums.TopLevelProduct topLevelProduct) throws CustomException, JSONException {
        Map<Integer, CumPerformanceResult> map = null;
        if (!CommonUtils.isNullOrEmpty(response)) {
            JSONArray jsonArray = new JSONArray(response);
            if(jsonArray.length() > 0){
                // LinkedHashMap keeps server order; because entries are keyed by section id, a
                // later record with the same id replaces the earlier value but keeps the first
                // one's position.
                map = new LinkedHashMap<>();
                for (int data = 0; data < jsonArray.length(); data++) {
                    JSONObject performObj = jsonArray.getJSONObject(data);
                    CumPerformanceResult cumPerformanceResult = new CumPerformanceResult();
                    // These twelve counters are required on every record; isNull is not checked
                    // for them, unlike the optional fields that follow.
                    cumPerformanceResult.setCorrectCount(performObj.getInt("correctCount"));
                    cumPerformanceResult.setOmittedCount(performObj.getInt("omittedCount"));
                    cumPerformanceResult.setIncorrectCount(performObj.getInt("incorrectCount"));
                    cumPerformanceResult.setCorrectPercent(performObj.getInt("correctPercent"));
                    cumPerformanceResult.setInCorrectPercent(performObj.getInt("incorrectPercent"));
                    cumPerformanceResult.setOmittedPercent(performObj.getInt("omittedPercent"));
                    cumPerformanceResult.setCorrecttoincorrect(performObj.getInt("correctToIncorrect"));
                    cumPerformanceResult.setIncorrecttocorrect(performObj.getInt("incorrectToCorrect"));
                    cumPerformanceResult.setIncorrecttoincorrect(performObj.getInt("inicorrectToIncorrect"));
                    cumPerformanceResult.setTotalTestsCreated(performObj.getInt("totalTestsCreated"));
                    cumPerformanceResult.setTotalTestsCompleted(performObj.getInt("totalTestsCompleted"));
                    cumPerformanceResult.setTotalTestsSuspended(performObj.getInt("totalTestsSuspended"));

                    // isNull is true both for an absent key and for an explicit JSON null, so
                    // either case leaves the bean's default in place.
                    if (!performObj.isNull("sectionId"))
                        cumPerformanceResult.setSectionId(performObj.getInt("sectionId"));
                    if (!performObj.isNull("sectionName"))
                        cumPerformanceResult.setSectionName(performObj.getString("sectionName"));

                    // parse average time spent per question (the list is not stored)
                    if (!performObj.isNull("avgTimeSpentInSeconds")) {
                        JSONArray avg_time_jArray = performObj.getJSONArray("avgTimeSpentInSeconds");
                        if (avg_time_jArray != null && avg_time_jArray.length() > 0) {
                            JSONObject avg_time_jry;
                            List<PerformanceDiv> avg_time_perobjList = new ArrayList<PerformanceDiv>();
                            // Each element must carry name, user and others, otherwise getString
                            // or getInt throws and the whole response fails to parse.
                            for (int count = 0; count < avg_time_jArray.length(); count++) {
                                avg_time_jry = avg_time_jArray.getJSONObject(count);
                                PerformanceDiv perfAvg = new PerformanceDiv();
                                perfAvg.setDivName(avg_time_jry.getString("name"));
                                perfAvg.setUser(avg_time_jry.getInt("user"));
                                perfAvg.setOthers(avg_time_jry.getInt("others"));
                                avg_time_perobjList.add(perfAvg);
                            }
                        }
                    }

                    // averageTimeSpent is required even though the surrounding blocks are
                    // optional.
                    cumPerformanceResult.setAvgTimeSpent(performObj.getInt("averageTimeSpent"));

                    if (!performObj.isNull("averagePercentileRank")) {
                        JSONObject avgPercentileJsonObject = performObj.getJSONObject("averagePercentileRank");
                        if (avgPercentileJsonObject != null) {
                            // Inside the average block score, rank and rankTrailingLetters are all
                            // required, whereas the user block below treats rankTrailingLetters as
                            // optional.
                            cumPerformanceResult.setAvgPercentileScore(avgPercentileJsonObject.getInt("score"));
                            cumPerformanceResult.setAvgPercentileRank(avgPercentileJsonObject.getInt("rank"));
                            cumPerformanceResult.setAvgPercentileRankTrailingLetters(avgPercentileJsonObject.getString("rankTrailingLetters"));
                        }
                    }

                    if (!performObj.isNull("userPercentileRank")) {
                        JSONObject overallPercentileJsonObject = performObj.getJSONObject("userPercentileRank");
                        if (overallPercentileJsonObject != null) {
                            cumPerformanceResult.setOverallPercentileScore(overallPercentileJsonObject.getInt("score"));
                            cumPerformanceResult.setOverallPercentileRank(overallPercentileJsonObject.getInt("rank"));
                            if (!overallPercentileJsonObject.isNull("rankTrailingLetters"))
                                cumPerformanceResult.setOverallPercentileRankTrailingLetters(overallPercentileJsonObject.getString("rankTrailingLetters"));
                        }
                    }

                    // Top-level subjects become the super-division list and top-level systems the
                    // division list; an empty array leaves the list unset, just like a missing
                    // key.
                    if (!performObj.isNull("subjects") && performObj.getJSONArray("subjects").length() > 0)
                        cumPerformanceResult.setSuperDivList(getPerformanceDivList(performObj.getJSONArray("subjects")));

                    if (!performObj.isNull("systems")) {
                        JSONArray systemArray = performObj.getJSONArray("systems");
                        if (systemArray != null && systemArray.length() > 0)
                            cumPerformanceResult.setDivList(getPerformanceDivList(systemArray));
                    }

                    // For these products each subject's division list is rebuilt from the flat
                    // system list. For example, subject divId 3 with systems whose subjectIds are
                    // 3, 3 and 5 ends up with the two systems of subjectId 3. The same system
                    // objects are shared between both lists.
                    if (topLevelProduct == QbankEnums.TopLevelProduct.COLLEGEPREP ||
                            topLevelProduct == QbankEnums.TopLevelProduct.MCAT ||
                            topLevelProduct == QbankEnums.TopLevelProduct.CFA) {
                        if (!CommonUtils.isNullOrEmpty(cumPerformanceResult.getSuperDivList()))
                            for (PerformanceDiv superDivision : cumPerformanceResult.getSuperDivList()) {
                                // When the flat system list is empty, subjects keep whatever
                                // nested systems getPerformanceDivList gave them; otherwise that
                                // nested list is replaced, even by an empty list when nothing
                                // matches.
                                if (!CommonUtils.isNullOrEmpty(cumPerformanceResult.getDivList())) {
                                    List<PerformanceDiv> divisionList = new ArrayList<>();
                                    for (int si = 0; si < cumPerformanceResult.getDivList().size(); ++si) {
                                        if (superDivision.getDivId() == cumPerformanceResult.getDivList().get(si).getSubjectId()) {
                                            divisionList.add(cumPerformanceResult.getDivList().get(si));
                                        }
                                    }
                                    superDivision.setDivList(divisionList);
                                }
                            }
                    }

                    if (!performObj.isNull("simScore")) {
                        JSONObject simScoreObject = performObj.getJSONObject("simScore");
                        if (simScoreObject != null) {
                            SimScore sim = new SimScore();
                            // assessmentScore is read as a double; usmleScore and
                            // rankTrailingLetters are required once simScore is present.
                            sim.setAssessmentScore(simScoreObject.getDouble("assessmentScore"));
                            sim.setUsmleScore(simScoreObject.getInt("usmleScore"));
                            sim.setRankTrailingLetters(simScoreObject.getString("rankTrailingLetters"));
                            cumPerformanceResult.setSimScores(sim);
                        }
                    }
                    if (!performObj.isNull("averagePercentage")) {
                        cumPerformanceResult.setAveragePercentage(performObj.getInt("averagePercentage"));
                    }

                    if (!performObj.isNull("usedQuestionCount"))
                        cumPerformanceResult.setUsedQuestionCount(performObj.getInt("usedQuestionCount"));
                    if (!performObj.isNull("unUsedQuestionCount"))
                        cumPerformanceResult.setUnusedQuestionCount(performObj.getInt("unUsedQuestionCount"));
                    if (!performObj.isNull("totalQuestionCount"))
                        cumPerformanceResult.setTotalQuestionCount(performObj.getInt("totalQuestionCount"));

                    // The key comes from the bean, so records without a sectionId are stored under
                    // whatever default getSectionId returns.
                    map.put(cumPerformanceResult.getSectionId(), cumPerformanceResult);
                }
            }else {
                // A well-formed but empty array is reported as service error code 5, not as an
                // empty map.
                throw new CustomException(5, "Service Error.");
            }
        }
        return map;
    }

    // To construct performance object containing superDivision list and its sub division(system)
    private static List<PerformanceDiv> getPerformanceDivList(JSONArray superDiv_jArray) throws JSONException {
        List<PerformanceDiv> performDivList = new ArrayList<PerformanceDiv>();
        JSONObject superDiv;
        JSONArray div_jArray;
        // Each element is filled by parseData first; its own subjects and systems arrays are read
        // only one level deep.
        for (int i = 0; i < superDiv_jArray.length(); i++) {
            superDiv = superDiv_jArray.getJSONObject(i);
            PerformanceDiv prefDiv = new PerformanceDiv();
            parseData(prefDiv, superDiv);

            // get the subjects and systems of each superDivision
            if (!superDiv.isNull("subjects")) {
                // getSubjectSystemList does not look for further nesting, so deeper subjects or
                // systems are ignored.
                div_jArray = superDiv.getJSONArray("subjects");
                if (div_jArray != null && div_jArray.length() > 0)
                    prefDiv.setSuperDivList(getSubjectSystemList(div_jArray));
            }

            if (!superDiv.isNull("systems")) {
                div_jArray = superDiv.getJSONArray("systems");
                if (div_jArray != null && div_jArray.length() > 0)
                    prefDiv.setDivList(getSubjectSystemList(div_jArray));
            }
            performDivList.add(prefDiv);
        }

        return performDivList;
    }

    /**
     * To parse data (i.e., get values from server to performance object) for subject object and
     * system object both
     *
     * @param prefDiv      PerformanceDiv object for a superSubject or subjects or systems
     * @param individualDiv that is a JSONObject of individual subject(super) or system(sub)
     * @throws JSONException
     */
    private static void parseData(PerformanceDiv prefDiv, JSONObject individualDiv) throws JSONException {
        // id, name, the three counts, the three percents, percentileRank and
        // percentileRankTrailingLetters are all required; only usedQuestionCount and subjectId are
        // optional.
        prefDiv.setDivId(individualDiv.getInt("id"));
        prefDiv.setDivName(individualDiv.getString("name"));
        individualDiv.isNull("questionCount");

        prefDiv.setCorrectCount(individualDiv.getInt("correctCount"));
        prefDiv.setIncorrectCount(individualDiv.getInt("incorrectCount"));
        prefDiv.setOmittedCount(individualDiv.getInt("omittedCount"));

        // The byte cast keeps values from 0 to 100 unchanged; a value above 127 would wrap, so 200
        // would become -56.
        prefDiv.setCorrectPercent((byte) individualDiv.getInt("correctPercent"));
        prefDiv.setIncorrectPercent((byte) individualDiv.getInt("incorrectPercent"));
        prefDiv.setOmittedPercent((byte) individualDiv.getInt("omittedPercent"));

        prefDiv.setPercentileRank(individualDiv.getInt("percentileRank"));

        prefDiv.setPercentileRankTrailingLetters(individualDiv.getString("percentileRankTrailingLetters"));
        if (!individualDiv.isNull("usedQuestionCount"))
            prefDiv.setUsedQuestionCount(individualDiv.getInt("usedQuestionCount"));

        // subjectId is the value the product-specific grouping in parse compares with each
        // subject's divId.
        if (!individualDiv.isNull("subjectId"))
            prefDiv.setSubjectId(individualDiv.getInt("subjectId"));
    }

    /**
     * To parse a subject or system JSONArray into performance objects
     *
     * @param arraySub
     * @throws JSONException
     */
    private static List<PerformanceDiv> getSubjectSystemList(JSONArray arraySub) throws JSONException {
        // Produces a flat list in array order; unlike getPerformanceDivList it never reads nested
        // subjects or systems.
        List<PerformanceDiv> subjectbjList = new ArrayList<PerformanceDiv>();

        /** iterating subjects */
        JSONObject jObj;
        for (int count = 0; count < arraySub.length(); count++) {
            jObj = arraySub.getJSONObject(count);
            PerformanceDiv perDiv = new PerformanceDiv();
            parseData(perDiv, jObj);
            subjectbjList.add(perDiv);
        }
        return subjectbjList;
    }
}
