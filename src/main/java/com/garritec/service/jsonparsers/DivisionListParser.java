/*
 * Turns a server JSON response into a DivisionsList holding question limits, sections, super
 * divisions grouped by section, plain divisions, and per-difficulty counts. parse reads the
 * top-level limits first, then the optional sectionList, the required superDivisionList and the
 * optional divisionList, in that order. The private helpers turn nested easy, medium and high
 * objects into mode-to-count maps and attach them to sections or divisions. A running set of
 * section ids is built while reading divisions and stored on the result at the end. Malformed or
 * missing required keys surface as exceptions from org.json rather than being defaulted.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.DifficultyLevelCounts;
import com.garritec.bean.Division;
import com.garritec.bean.DivisionsList;
import com.garritec.bean.Section;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DivisionListParser {
	public static DivisionsList parse(String responseData)
			throws Exception {
		// The check runs before any JSON parsing, so an input that CommonUtils.isNullOrEmpty flags
		// fails with a plain Exception, not a JSONException.
		if (CommonUtils.isNullOrEmpty(responseData)) {
			throw new Exception("Response from the server is null.");
		}
		DivisionsList divisionsList = new DivisionsList();

		// Filled only while reading divisionList. It is attached to the result only when that key
		// is present and not null.
		Map<Integer, Boolean> systemAllowedForSectionMap = new HashMap<Integer, Boolean>();

		JSONObject divisionsJsonObject = new JSONObject(responseData);
		// maxQuestionsAllowed and maxAbstractsAllowed are required, so getInt throws if either is
		// missing. The CARS limit below is optional and stays unset when absent or JSON null.
		divisionsList.setMaxQuestions(divisionsJsonObject.getInt(("maxQuestionsAllowed")));
		divisionsList.setMaxPassages(divisionsJsonObject.getInt(("maxAbstractsAllowed")));
		if(!divisionsJsonObject.isNull("maxQuestionsAllowedForCARS")){
			divisionsList.setMaxQuestionsForCars(divisionsJsonObject.getInt(("maxQuestionsAllowedForCARS")));
		}
		
		if(!divisionsJsonObject.isNull("sectionList")) {
			JSONArray sectionsJsonarray = divisionsJsonObject.getJSONArray("sectionList");
			
			if(sectionsJsonarray != null && sectionsJsonarray.length() > 0) {	
				Map<Integer, Section> sectionMap = null;
				for (int sectionsCounter = 0; sectionsCounter < sectionsJsonarray.length(); sectionsCounter++) {
					JSONObject sectionJsonobj = sectionsJsonarray.getJSONObject(sectionsCounter);
					
					// Sections whose id is zero or negative are skipped entirely and never reach
					// the map.
					if(sectionJsonobj.getInt("id") > 0) {
						Section section = new Section();
						section.setId(sectionJsonobj.getInt("id"));
						section.setName(sectionJsonobj.getString("name"));
						section.setQuestionCount(sectionJsonobj.getInt("questionCount"));
						section.setMarkCount(sectionJsonobj.getInt("markCount"));
						section.setIncorrectCount(sectionJsonobj.getInt("incorrectCount"));
						section.setUnusedCount(sectionJsonobj.getInt("unusedCount"));
						
						if(!sectionJsonobj.isNull("maxQuestionCount")) {
							section.setMaxQuestionCount(sectionJsonobj.getInt("maxQuestionCount"));
						}
						if(!sectionJsonobj.isNull("maxAbstractCount")) {
							section.setMaxPassageCount(sectionJsonobj.getInt("maxAbstractCount"));
						}
						
						if(!sectionJsonobj.isNull("questions")) {
							section.setHaveCalculatorQuestions(!sectionJsonobj.getJSONObject("questions").isNull("calc"));
							section.setDifficultyLevelQuestion(DivisionListParser.getDifficultyLevelCounts(sectionJsonobj.getJSONObject("questions")));
							// Each of the three difficulty maps must be present before summing,
							// because the helper adds all three. If any one is missing, the
							// top-level counts read above are kept unchanged.
							if(section.getDifficultyLevelQuestion() != null
									&&
									section.getDifficultyLevelQuestion().getEasyQuestionsCountsObject() != null
									&&
									section.getDifficultyLevelQuestion().getMediumQuestionsCountsObject() != null
									&&
									section.getDifficultyLevelQuestion().getHighQuestionsCountsObject() != null
									) {
								// These calls replace the markCount, incorrectCount and
								// unusedCount set earlier with sums across difficulties. For
								// example, unused counts of easy 4, medium 2 and high 1 give an
								// unused count of 7.
								section.setAllCount(DivisionListParser.getSectionBsedQuestionModeCountsByDifficulty(section, QbankEnums.QuestionMode.ALL));
								section.setMarkCount(DivisionListParser.getSectionBsedQuestionModeCountsByDifficulty(section, QbankEnums.QuestionMode.MARKED));
								section.setIncorrectCount(DivisionListParser.getSectionBsedQuestionModeCountsByDifficulty(section, QbankEnums.QuestionMode.INCORRECT));
								section.setUnusedCount(DivisionListParser.getSectionBsedQuestionModeCountsByDifficulty(section, QbankEnums.QuestionMode.UNUSED));
								section.setOmittedCount(DivisionListParser.getSectionBsedQuestionModeCountsByDifficulty(section, QbankEnums.QuestionMode.OMITTED));
								
							}
						}
						
						// The map is created lazily, so it stays null and setSectionMap receives
						// null when no section has a positive id. Because it is a LinkedHashMap,
						// sections keep server order. A repeated id replaces the earlier Section
						// but keeps that id's original position.
						if(sectionMap == null) {
							sectionMap = new LinkedHashMap<Integer, Section>();
						}
						sectionMap.put(section.getId(), section);
					}
				}
				divisionsList.setSectionMap(sectionMap);
			}
		}
		
		// getJSONArray throws when the key is missing or is not an array. An empty array instead
		// reaches the exception in the else branch below, so every successful parse has at least
		// one super division.
		JSONArray subjectDivisionsJSONObjectArray = divisionsJsonObject.getJSONArray(("superDivisionList"));
		if (subjectDivisionsJSONObjectArray != null && subjectDivisionsJSONObjectArray.length() > 0) {
			Map<Integer, List<Division>> subjectDivisionsMap = new LinkedHashMap<Integer, List<Division>>();
			
			// Running totals across all super divisions in every section. For example, question
			// counts of 30 and 20 give allQuestions 50.
			int allQuestions = 0, unusedCount = 0, incorrectCount = 0, markCount = 0;
			int unusedSkillAbstractCount = 0, unusedFullLengthAbstractCount = 0;
			
			for (int subjectDivisionsCounter = 0; subjectDivisionsCounter < subjectDivisionsJSONObjectArray.length(); subjectDivisionsCounter++) {
				JSONObject subjectDivisionsJSONObject = subjectDivisionsJSONObjectArray.getJSONObject(subjectDivisionsCounter);
				Division subjectDivision = new Division();
				
				subjectDivision.setSectionId(subjectDivisionsJSONObject.getInt("sectionId"));
				subjectDivision.setSectionName(subjectDivisionsJSONObject.getString("sectionName"));
				
				if(!subjectDivisionsJSONObject.isNull("abstractPoolTypeId")) {
					subjectDivision.setAbstractPoolTypeId(subjectDivisionsJSONObject.getInt("abstractPoolTypeId"));
					subjectDivision.setHasAbstarctPoolType(true);
				}
				
				subjectDivision.setDivId(subjectDivisionsJSONObject.getInt("id"));
				subjectDivision.setDivName(subjectDivisionsJSONObject.getString("name"));
				subjectDivision.setQuestionCount(subjectDivisionsJSONObject.getInt("questionCount"));
				subjectDivision.setMarkCount(subjectDivisionsJSONObject.getInt("markCount"));
				subjectDivision.setIncorrectCount(subjectDivisionsJSONObject.getInt("incorrectCount"));
				subjectDivision.setUnusedCount(subjectDivisionsJSONObject.getInt("unusedCount"));
				subjectDivision.setChecked(subjectDivisionsJSONObject.getBoolean("isChecked"));
				
				if(!subjectDivisionsJSONObject.isNull("abstracts")) {
					// Abstracts and questions fill separate maps on the same Division, so the
					// order of these two calls does not matter.
					subjectDivision = getQuestionDifficultyLevelCountsForDivision(subjectDivision, subjectDivisionsJSONObject.getJSONObject("abstracts"), true);
				}
				
				if(!subjectDivisionsJSONObject.isNull("questions")) {
					subjectDivision = getQuestionDifficultyLevelCountsForDivision(subjectDivision, subjectDivisionsJSONObject.getJSONObject("questions"), false);
				}
				
				// Super divisions are grouped by sectionId. A list is created the first time an id
				// appears, and the LinkedHashMap keeps sections in the order of first appearance.
				if(subjectDivisionsMap.get(subjectDivision.getSectionId()) == null) {
					subjectDivisionsMap.put(subjectDivision.getSectionId(), new ArrayList<Division>());
				}
				
				// Only divisions with an abstractPoolTypeId add to the unused abstract totals. The
				// sum needs the abstracts to have been parsed into the TYPE_0 entry, meaning an
				// abstracts object without calc or mcq keys. It also needs all three difficulty
				// maps with an UNUSED value, because the lookups are chained and then unboxed.
				if(subjectDivision.isHasAbstarctPoolType()) {
					// The FULL_LENGTH pool adds to the full-length total. Every other pool id
					// counts as skill-based.
					if(subjectDivision.getAbstractPoolTypeId() == QbankEnums.AbstractPoolTypeIdForCreateTest.FULL_LENGTH.getQuestionTypeId()) {
						unusedFullLengthAbstractCount += subjectDivision.getAbstractLevelCountMap().get(QbankEnums.QuestionTypeForCreateTest.TYPE_0).getEasyQuestionsCountsObject().get(QbankEnums.QuestionMode.UNUSED) + subjectDivision.getAbstractLevelCountMap().get(QbankEnums.QuestionTypeForCreateTest.TYPE_0).getHighQuestionsCountsObject().get(QbankEnums.QuestionMode.UNUSED) + subjectDivision.getAbstractLevelCountMap().get(QbankEnums.QuestionTypeForCreateTest.TYPE_0).getMediumQuestionsCountsObject().get(QbankEnums.QuestionMode.UNUSED);
					} else {
						unusedSkillAbstractCount += subjectDivision.getAbstractLevelCountMap().get(QbankEnums.QuestionTypeForCreateTest.TYPE_0).getEasyQuestionsCountsObject().get(QbankEnums.QuestionMode.UNUSED) + subjectDivision.getAbstractLevelCountMap().get(QbankEnums.QuestionTypeForCreateTest.TYPE_0).getHighQuestionsCountsObject().get(QbankEnums.QuestionMode.UNUSED) + subjectDivision.getAbstractLevelCountMap().get(QbankEnums.QuestionTypeForCreateTest.TYPE_0).getMediumQuestionsCountsObject().get(QbankEnums.QuestionMode.UNUSED);
					}
					
				}
				
				// These totals use the division's top-level counts, not the per-difficulty maps.
				allQuestions += subjectDivision.getQuestionCount();
				markCount += subjectDivision.getMarkCount();
				unusedCount += subjectDivision.getUnusedCount();
				incorrectCount += subjectDivision.getIncorrectCount();
				
				subjectDivisionsMap.get(subjectDivision.getSectionId()).add(subjectDivision);
			}
			
			divisionsList.setSubjectDivisionsMap(subjectDivisionsMap);
			divisionsList.setAllQuestions(allQuestions);
			divisionsList.setUnusedCount(unusedCount);
			divisionsList.setIncorrectCount(incorrectCount);
			divisionsList.setMarkCount(markCount);
			
			divisionsList.setUnusedSkillBasedAbstractCount(unusedSkillAbstractCount);
			divisionsList.setUnusedFullLengthAbstractCount(unusedFullLengthAbstractCount);
		} else {
			throw new Exception("Subjects division list is null");
		}
		
		
		if(!divisionsJsonObject.isNull(("divisionList"))) {
			JSONArray jsonArray = divisionsJsonObject.getJSONArray(("divisionList"));
			
			if(jsonArray != null && jsonArray.length() > 0) {
				// The ALL section is flagged true as soon as divisionList holds at least one
				// entry. An empty list flags it false and leaves the systems list unset.
				systemAllowedForSectionMap.put((QbankEnums.Section.ALL.getSectionId()), true);
				ArrayList<Division> divisions = new ArrayList<Division>();
				for (int counter = 0; counter < jsonArray.length(); counter++) {
					JSONObject object = jsonArray.getJSONObject(counter);
					Division division = new Division();
					
					division.setDivId(object.getInt("id"));
					
					if(!object.isNull("abstractPoolTypeId")) {
						division.setAbstractPoolTypeId(object.getInt("abstractPoolTypeId"));
						division.setHasAbstarctPoolType(true);
					}
					
					division.setDivName(object.getString("name"));
					division.setQuestionCount(object.getInt("questionCount"));
					division.setMarkCount(object.getInt("markCount"));
					division.setIncorrectCount(object.getInt("incorrectCount"));
					division.setUnusedCount(object.getInt("unusedCount"));
					division.setChecked(object.getBoolean("isChecked"));
					
					division.setSuperDivId(object.getInt("superDivisionId"));
					division.setSuperDivName(object.getString("superDivisionName"));
					
					// A sectionId of 0 leaves the division's section fields unset and adds nothing
					// to the map. Any other id is recorded once; containsKey makes repeats a
					// no-op.
					if(object.getInt("sectionId") != 0) {
						division.setSectionId(object.getInt("sectionId"));
						division.setSectionName(object.getString("sectionName"));
						
						if(!systemAllowedForSectionMap.containsKey(object.getInt("sectionId"))) {
							systemAllowedForSectionMap.put((object.getInt("sectionId")), true);
						}
					}
					
					if(!object.isNull("abstracts")) {
						division = getQuestionDifficultyLevelCountsForDivision(division, object.getJSONObject("abstracts"), true);
					}
					
					if(!object.isNull("questions")) {
						division = getQuestionDifficultyLevelCountsForDivision(division, object.getJSONObject("questions"), false);
					}
					
					divisions.add(division);
				}
				divisionsList.setSystemsList(divisions);
			} else {
				systemAllowedForSectionMap.put((QbankEnums.Section.ALL.getSectionId()), false);
			}
			
			divisionsList.setSystemAllowedForSectionMap(systemAllowedForSectionMap);
		}

		return divisionsList;
	}

	
	/**
	 * Builds one DifficultyLevelCounts from a JSON object whose optional easy, medium and high
	 * children each hold per-mode counts. A level that is absent or JSON null is simply not set by
	 * this method.
	 */
	private static DifficultyLevelCounts getDifficultyLevelCounts(JSONObject data) throws Exception {
		DifficultyLevelCounts difficultyLevelCounts = new DifficultyLevelCounts();
		
		if(!data.isNull("easy")) {
			JSONObject easyQuestionJSONObject = data.getJSONObject("easy");
			difficultyLevelCounts.setEasyQuestionsCountsObject(DivisionListParser.getCounts(easyQuestionJSONObject));
		}
		
		if(!data.isNull("medium")) {
			JSONObject mediumDifficultyJSONObject = data.getJSONObject("medium");
			difficultyLevelCounts.setMediumQuestionsCountsObject(DivisionListParser.getCounts(mediumDifficultyJSONObject));
		}
		
		if(!data.isNull("high")) {
			JSONObject highDifficultyJSONObject = data.getJSONObject("high");
			difficultyLevelCounts.setHighQuestionsCountsObject(DivisionListParser.getCounts(highDifficultyJSONObject));
		}
		
		return difficultyLevelCounts; 
	}
	
	
	/**
	 * Same shape as the single-argument overload, but each present level is added to the matching
	 * level of previousDifficultyLevelCounts through the summing getCounts. A level missing from
	 * data is not copied over from the previous counts. When previous is null, this falls back to
	 * a plain parse.
	 */
	private static DifficultyLevelCounts getDifficultyLevelCounts(JSONObject data, DifficultyLevelCounts previousDifficultyLevelCounts) throws Exception {
		if(previousDifficultyLevelCounts != null) {
			DifficultyLevelCounts difficultyLevelCounts = new DifficultyLevelCounts();
			
			if(!data.isNull("easy")) {
				JSONObject easyQuestionJSONObject = data.getJSONObject("easy");
				difficultyLevelCounts.setEasyQuestionsCountsObject(DivisionListParser.getCounts(easyQuestionJSONObject, 
						previousDifficultyLevelCounts.getEasyQuestionsCountsObject()));
			}
			
			if(!data.isNull("medium")) {
				JSONObject mediumDifficultyJSONObject = data.getJSONObject("medium");
				difficultyLevelCounts.setMediumQuestionsCountsObject(DivisionListParser.getCounts(mediumDifficultyJSONObject, 
						previousDifficultyLevelCounts.getMediumQuestionsCountsObject()));
			}
			
			if(!data.isNull("high")) {
				JSONObject highDifficultyJSONObject = data.getJSONObject("high");
				difficultyLevelCounts.setHighQuestionsCountsObject(DivisionListParser.getCounts(highDifficultyJSONObject, 
						previousDifficultyLevelCounts.getHighQuestionsCountsObject()));
			}
			
			return difficultyLevelCounts;
		} else {
			return getDifficultyLevelCounts(data);
		}
	}
	
	
	/**
	 * Adds one mode's count across easy, medium and high. Callers must ensure all three maps exist
	 * and contain the mode, since the Integer values are unboxed.
	 */
	private static int getSectionBsedQuestionModeCountsByDifficulty(Section section, QbankEnums.QuestionMode questionMode) {
		return section.getDifficultyLevelQuestion().getEasyQuestionsCountsObject().get(questionMode) +
				section.getDifficultyLevelQuestion().getMediumQuestionsCountsObject().get(questionMode) + section.getDifficultyLevelQuestion().getHighQuestionsCountsObject().get(questionMode);
	}
	
	
	/**
	 * Maps the five JSON keys to QuestionMode values; the incorrect count is read from the key
	 * spelled inCorrect. All five keys are required, and getInt throws if any is absent. The
	 * capacity of 5 matches the five entries.
	 */
	private static Map<QbankEnums.QuestionMode, Integer> getCounts(JSONObject data) throws Exception {
		Map<QbankEnums.QuestionMode, Integer> counts = new HashMap<QbankEnums.QuestionMode, Integer>(5);
		counts.put(QbankEnums.QuestionMode.ALL, data.getInt("all"));
		counts.put(QbankEnums.QuestionMode.UNUSED, data.getInt("unused"));
		counts.put(QbankEnums.QuestionMode.MARKED, data.getInt("marked"));
		counts.put(QbankEnums.QuestionMode.INCORRECT, data.getInt("inCorrect"));
		counts.put(QbankEnums.QuestionMode.OMITTED, data.getInt("omitted"));
		
		return counts; 
	}
	
	/**
	 * Adds each mode's new count to the previous one. For example, all 10 in data plus all 5 in
	 * previousCounts stores 15. The previous map must hold all five modes, because each get result
	 * is unboxed for the addition.
	 */
	private static Map<QbankEnums.QuestionMode, Integer> getCounts(JSONObject data, Map<QbankEnums.QuestionMode, Integer> previousCounts) throws Exception {
		if(previousCounts != null) {
			Map<QbankEnums.QuestionMode, Integer> counts = new HashMap<QbankEnums.QuestionMode, Integer>(5);
			counts.put(QbankEnums.QuestionMode.ALL, data.getInt("all") + previousCounts.get(QbankEnums.QuestionMode.ALL));
			counts.put(QbankEnums.QuestionMode.UNUSED, data.getInt("unused") + previousCounts.get(QbankEnums.QuestionMode.UNUSED));
			counts.put(QbankEnums.QuestionMode.MARKED, data.getInt("marked") + previousCounts.get(QbankEnums.QuestionMode.MARKED));
			counts.put(QbankEnums.QuestionMode.INCORRECT, data.getInt("inCorrect") + previousCounts.get(QbankEnums.QuestionMode.INCORRECT));
			counts.put(QbankEnums.QuestionMode.OMITTED, data.getInt("omitted") + previousCounts.get(QbankEnums.QuestionMode.OMITTED));
			
			return counts;
		} else {
			return getCounts(data);
		}
	}
	
	/**
	 * Chooses the layout by key. If calc is present, it reads calc and an optional noCalc, and
	 * calc takes precedence even when mcq is also present. Otherwise, if mcq is present, it reads
	 * mcq plus optional tbs, wc and tbs_no_research. Otherwise the whole object is treated as one
	 * easy, medium and high block stored under TYPE_0. The map is always freshly built, so each
	 * call replaces any earlier map of the same kind.
	 */
	private static Division getQuestionDifficultyLevelCountsForDivision(Division division, JSONObject questionLevelObject, boolean isAbstract) throws Exception {
		Map<QbankEnums.QuestionTypeForCreateTest, DifficultyLevelCounts> questionLevelCountMap = new HashMap<QbankEnums.QuestionTypeForCreateTest, DifficultyLevelCounts>();
		
		if(!questionLevelObject.isNull("calc")) {
			questionLevelCountMap.put(QbankEnums.QuestionTypeForCreateTest.getQuestionTypeByDesc("calc"), 
					DivisionListParser.getDifficultyLevelCounts(questionLevelObject.getJSONObject("calc")));
			
			if(!questionLevelObject.isNull("noCalc")) {
				questionLevelCountMap.put(QbankEnums.QuestionTypeForCreateTest.getQuestionTypeByDesc("noCalc"), 
						DivisionListParser.getDifficultyLevelCounts(questionLevelObject.getJSONObject("noCalc")));
			}
			
		} else if(!questionLevelObject.isNull("mcq")) {
			questionLevelCountMap.put(QbankEnums.QuestionTypeForCreateTest.getQuestionTypeByDesc("mcq"), 
					DivisionListParser.getDifficultyLevelCounts(questionLevelObject.getJSONObject("mcq")));
			
			if(!questionLevelObject.isNull("tbs")) {
				questionLevelCountMap.put(QbankEnums.QuestionTypeForCreateTest.getQuestionTypeByDesc("tbs"), 
						DivisionListParser.getDifficultyLevelCounts(questionLevelObject.getJSONObject("tbs")));
			}
			
			if(!questionLevelObject.isNull("wc")) {
				questionLevelCountMap.put(QbankEnums.QuestionTypeForCreateTest.getQuestionTypeByDesc("wc"), 
						DivisionListParser.getDifficultyLevelCounts(questionLevelObject.getJSONObject("wc")));
			}
			
			if(!questionLevelObject.isNull("tbs_no_research")) {
				questionLevelCountMap.put(QbankEnums.QuestionTypeForCreateTest.getQuestionTypeByDesc("tbs_no_research"), 
						DivisionListParser.getDifficultyLevelCounts(questionLevelObject.getJSONObject("tbs_no_research")));
			}
		} else {
			questionLevelCountMap.put(QbankEnums.QuestionTypeForCreateTest.TYPE_0, 
					DivisionListParser.getDifficultyLevelCounts(questionLevelObject));
		}
		
		// isAbstract only decides which of the division's two maps receives the result. The same
		// Division instance is returned, so callers' reassignment is harmless.
		if(isAbstract) {
			division.setAbstractLevelCountMap(questionLevelCountMap);
		} else {
			division.setQuestionLevelCountMap(questionLevelCountMap);
		}
		

		return division;
	}
}
