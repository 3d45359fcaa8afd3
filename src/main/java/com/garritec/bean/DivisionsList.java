/*
 * Holds one server response describing a question bank's divisions for test creation, together
 * with derived lookups and totals that are set on it later. Gson fills the annotated fields by
 * renaming the server's JSON keys, while the maps, mode totals and level names carry no
 * annotation. Each getter returns the stored reference itself, so a caller that edits a returned
 * list or map changes this object. Being Serializable, it can be written out whole, provided the
 * element types serialize as well.
 */
package com.garritec.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The divisions (sections, subjects, systems, topics, skills, client needs, passage types) of a
 * question bank with their question counts, as the create-test screens use them. The lists come
 * from the server; the maps and totals are filled by RetrofitUtilsKotlin (parseSectionMap,
 * parseMainDivisionMap, parseSystemMap).
 */
public class DivisionsList implements Serializable {

    /**
     * Filled from the JSON key maxQuestionsAllowed; changing the annotation value breaks the
     * mapping and leaves 0.
     */
    @SerializedName("maxQuestionsAllowed")
    private int maxQuestions;
    /**
     * Filled from the key maxAbstractsAllowed; stays 0 when the response omits it.
     */
    @SerializedName("maxAbstractsAllowed")
    private int maxPassages;
    @SerializedName("sectionList")
    private List<Section> sectionsList;
    /**
     * The keys superDivisionList and divisionList land in subjectsList and systemsList, matching
     * the first and second level names further down.
     */
    @SerializedName("superDivisionList")
    private ArrayList<Division> subjectsList;
    @SerializedName("divisionList")
    private ArrayList<Division> systemsList;
    @SerializedName("topicList")
    private ArrayList<Division> topicList;
    @SerializedName("skillList")
    private ArrayList<Division> skillList;
    @SerializedName("clientNeedsList")
    private ArrayList<Division> clientNeedsList;
    @SerializedName("passageTypeList")
    private ArrayList<Division> passageTypeList;
    /**
     * No annotation, so it stays null unless the JSON has a key named sectionMap or setSectionMap
     * is called; readers must allow for null.
     */
    private Map<Integer, Section> sectionMap;
    private Map<Integer, List<Division>> subjectDivisionsMap;
    private Map<Integer, List<Division>> skillDivisionsMap;
    private Map<Integer, List<Division>> clientNeedsMap;
    /**
     * Values are boxed Booleans, so get() on a section id missing from the map returns null, and
     * unboxing that into a boolean throws NullPointerException.
     */
    private Map<Integer, Boolean> systemAllowedForSectionMap;
    private Map<Integer, Boolean> passageTypeAllowedForSectionMap;
    /**
     * Totals per question mode, held as primitive ints, so an unset total reads 0 and cannot be
     * told apart from a real zero.
     */
    private int allQuestions;
    private int unusedCount;
    private int incorrectCount;
    private int markCount;
    private int omittedCount;
    private int correctCount;
    private int unusedSkillBasedAbstractCount;
    private int unusedFullLengthAbstractCount;
    /** Names of the first (subject) and second (system) division levels, as the server sends them. */
    private String firstLevelName;
    private String secondLevelName;

    public int getMaxQuestions() {
        return maxQuestions;
    }

    public void setMaxQuestions(int maxQuestions) {
        this.maxQuestions = maxQuestions;
    }

    public int getMaxPassages() {
        return maxPassages;
    }

    public void setMaxPassages(int maxPassages) {
        this.maxPassages = maxPassages;
    }

    /**
     * Returns the list itself, not a copy; sorting or filtering it in place changes what later
     * callers see.
     */
    public List<Section> getSectionsList() {
        return sectionsList;
    }

    public void setSectionsList(List<Section> sectionsList) {
        this.sectionsList = sectionsList;
    }

    public ArrayList<Division> getSubjectsList() {
        return subjectsList;
    }

    public void setSubjectsList(ArrayList<Division> subjectsList) {
        this.subjectsList = subjectsList;
    }

    public ArrayList<Division> getSystemsList() {
        return systemsList;
    }

    public void setSystemsList(ArrayList<Division> systemsList) {
        this.systemsList = systemsList;
    }

    public ArrayList<Division> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<Division> topicList) {
        this.topicList = topicList;
    }

    public ArrayList<Division> getSkillList() {
        return skillList;
    }

    public void setSkillList(ArrayList<Division> skillList) {
        this.skillList = skillList;
    }

    public ArrayList<Division> getClientNeedsList() {
        return clientNeedsList;
    }

    public void setClientNeedsList(ArrayList<Division> clientNeedsList) {
        this.clientNeedsList = clientNeedsList;
    }

    public ArrayList<Division> getPassageTypeList() {
        return passageTypeList;
    }

    public void setPassageTypeList(ArrayList<Division> passageTypeList) {
        this.passageTypeList = passageTypeList;
    }

    public Map<Integer, Section> getSectionMap() {
        return sectionMap;
    }

    public void setSectionMap(Map<Integer, Section> sectionMap) {
        this.sectionMap = sectionMap;
    }

    public Map<Integer, List<Division>> getSubjectDivisionsMap() {
        return subjectDivisionsMap;
    }

    public void setSubjectDivisionsMap(Map<Integer, List<Division>> subjectDivisionsMap) {
        this.subjectDivisionsMap = subjectDivisionsMap;
    }

    public Map<Integer, List<Division>> getSkillDivisionsMap() {
        return skillDivisionsMap;
    }

    public void setSkillDivisionsMap(Map<Integer, List<Division>> skillDivisionsMap) {
        this.skillDivisionsMap = skillDivisionsMap;
    }

    public Map<Integer, List<Division>> getClientNeedsMap() {
        return clientNeedsMap;
    }

    public void setClientNeedsMap(Map<Integer, List<Division>> clientNeedsMap) {
        this.clientNeedsMap = clientNeedsMap;
    }

    public Map<Integer, Boolean> getSystemAllowedForSectionMap() {
        return systemAllowedForSectionMap;
    }

    public void setSystemAllowedForSectionMap(Map<Integer, Boolean> systemAllowedForSectionMap) {
        this.systemAllowedForSectionMap = systemAllowedForSectionMap;
    }

    public Map<Integer, Boolean> getPassageTypeAllowedForSectionMap() {
        return passageTypeAllowedForSectionMap;
    }

    public void setPassageTypeAllowedForSectionMap(Map<Integer, Boolean> passageTypeAllowedForSectionMap) {
        this.passageTypeAllowedForSectionMap = passageTypeAllowedForSectionMap;
    }

    public int getAllQuestions() {
        return allQuestions;
    }

    public void setAllQuestions(int allQuestions) {
        this.allQuestions = allQuestions;
    }

    public int getUnusedCount() {
        return unusedCount;
    }

    public void setUnusedCount(int unusedCount) {
        this.unusedCount = unusedCount;
    }

    public int getIncorrectCount() {
        return incorrectCount;
    }

    public void setIncorrectCount(int incorrectCount) {
        this.incorrectCount = incorrectCount;
    }

    public int getMarkCount() {
        return markCount;
    }

    public void setMarkCount(int markCount) {
        this.markCount = markCount;
    }

    public int getOmittedCount() {
        return omittedCount;
    }

    public void setOmittedCount(int omittedCount) {
        this.omittedCount = omittedCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getUnusedSkillBasedAbstractCount() {
        return unusedSkillBasedAbstractCount;
    }

    public void setUnusedSkillBasedAbstractCount(int unusedSkillBasedAbstractCount) {
        this.unusedSkillBasedAbstractCount = unusedSkillBasedAbstractCount;
    }

    public int getUnusedFullLengthAbstractCount() {
        return unusedFullLengthAbstractCount;
    }

    public void setUnusedFullLengthAbstractCount(int unusedFullLengthAbstractCount) {
        this.unusedFullLengthAbstractCount = unusedFullLengthAbstractCount;
    }

    /**
     * Neither level name has a setter, so only deserialization sets them, from keys firstLevelName
     * and secondLevelName under Gson's default naming; otherwise they stay null.
     */
    public String getFirstLevelName() {
        return firstLevelName;
    }

    public String getSecondLevelName() {
        return secondLevelName;
    }
}
