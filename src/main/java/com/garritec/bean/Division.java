/*
 * Carries one division's identity, parent, section and answer-status counts, which Gson fills from
 * the JSON keys named in the SerializedName annotations. It also holds per-type difficulty maps
 * that callers store through setters. Since it is Serializable, writing it with Java serialization
 * needs every stored map and count-detail object to be serializable as well, or the write throws
 * NotSerializableException.
 */
package com.garritec.bean;

import com.google.gson.annotations.SerializedName;
import com.garritec.util.QbankEnumsKotlin;

import java.io.Serializable;
import java.util.Map;

public class Division implements Serializable {

    @SerializedName("name")
    private String name;
    /**
     * Gson reads the JSON key "id" into divId, which getId and setId expose; changing the
     * annotation string, not the field name, is what breaks parsing.
     */
    @SerializedName("id")
    private int divId;
    @SerializedName("superDivisionId")
    private int superDivId;
    @SerializedName("superDivisionName")
    private String superDivName;
    @SerializedName("questionCount")
    private int questionCount;
    @SerializedName("markCount")
    private int markCount;
    @SerializedName("unusedCount")
    private int unusedCount;
    @SerializedName("incorrectCount")
    private int incorrectCount;

    /**
     * Unannotated fields are still mapped by Gson under their own names, so renaming correctCount
     * or omittedCount changes the JSON key they are read from. These five counts have getters
     * only, so in this class they change only when an instance is deserialized.
     */
    private int correctCount;
    private int omittedCount;

    private int markedCorrectCount;
    private int markedIncorrectCount;
    private int markedOmittedCount;

    /**
     * Boxed Boolean: when the JSON lacks "isChecked" it stays null and getChecked returns null, so
     * unboxing that into a boolean throws NullPointerException.
     */
    @SerializedName("isChecked")
    private Boolean isChecked;

    /**
     * Section and subdivision ids are ints, so a missing key reads as 0 rather than null.
     */
    @SerializedName("sectionId")
    private int sectionId;

    @SerializedName("sectionName")
    private String sectionName;

    /**
     * With no annotation, Gson uses the key "qBankId"; the accessors are spelled getqBankId and
     * setqBankId.
     */
    private int qBankId;

    @SerializedName("subDivisionId")
    private int subDivisionId;

    @SerializedName("subDivisionName")
    private String subDivisionName;

    /**
     * Integer rather than int, so a missing key leaves it null instead of 0.
     */
    @SerializedName("abstractPoolTypeId")
    private Integer abstractPoolTypeId;
    /**
     * Set only through its setter; nothing here derives it from abstractPoolTypeId, so the flag
     * and the id can disagree.
     */
    private boolean hasAbstarctPoolType;

    /**
     * Question totals and abstract totals share one type and arrive under the separate keys
     * "questions" and "abstracts".
     */
    @SerializedName("questions")
    private QuestionsOrAbstractCountDetails questionCountDetails;

    @SerializedName("abstracts")
    private QuestionsOrAbstractCountDetails abstractCountDetails;

    /**
     * Enum-keyed difficulty maps for questions and for abstracts; the setters store the caller's
     * map itself, so later edits to it show through the getters.
     */
    private Map<QbankEnumsKotlin.QuestionTypeForCreateTest, DifficultyLevelCounts> questionLevelCountMap;
    private Map<QbankEnumsKotlin.QuestionTypeForCreateTest, DifficultyLevelCounts> abstractLevelCountMap;
    /**
     * Two levels: question source first, then the same type-to-counts shape as
     * questionLevelCountMap.
     */
    private Map<QbankEnumsKotlin.QuestionSource, Map<QbankEnumsKotlin.QuestionTypeForCreateTest, DifficultyLevelCounts>> questionLevelCountMapFromQuestionSource;

    public int getId() {
        return divId;
    }

    public void setId(int id) {
        this.divId = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSuperDivId() {
        return superDivId;
    }

    public void setSuperDivId(int superDivId) {
        this.superDivId = superDivId;
    }

    public String getSuperDivName() {
        return superDivName;
    }

    public void setSuperDivName(String superDivName) {
        this.superDivName = superDivName;
    }

    /**
     * questionCount is a plain total kept apart from questionCountDetails; setting one leaves the
     * other unchanged.
     */
    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getMarkCount() {
        return markCount;
    }

    public void setMarkCount(int markCount) {
        this.markCount = markCount;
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

    public int getOmittedCount() {
        return omittedCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getMarkedCorrectCount() {
        return markedCorrectCount;
    }

    public int getMarkedIncorrectCount() {
        return markedIncorrectCount;
    }

    public int getMarkedOmittedCount() {
        return markedOmittedCount;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public Map<QbankEnumsKotlin.QuestionTypeForCreateTest, DifficultyLevelCounts> getQuestionLevelCountMap() {
        return questionLevelCountMap;
    }

    public void setQuestionLevelCountMap(Map<QbankEnumsKotlin.QuestionTypeForCreateTest, DifficultyLevelCounts> questionLevelCountMap) {
        this.questionLevelCountMap = questionLevelCountMap;
    }

    public Map<QbankEnumsKotlin.QuestionTypeForCreateTest, DifficultyLevelCounts> getAbstractLevelCountMap() {
        return abstractLevelCountMap;
    }

    public void setAbstractLevelCountMap(Map<QbankEnumsKotlin.QuestionTypeForCreateTest, DifficultyLevelCounts> abstractLevelCountMap) {
        this.abstractLevelCountMap = abstractLevelCountMap;
    }

    public Map<QbankEnumsKotlin.QuestionSource, Map<QbankEnumsKotlin.QuestionTypeForCreateTest, DifficultyLevelCounts>> getQuestionLevelCountMapFromQuestionSource() {
        return questionLevelCountMapFromQuestionSource;
    }

    public void setQuestionLevelCountMapFromQuestionSource(Map<QbankEnumsKotlin.QuestionSource, Map<QbankEnumsKotlin.QuestionTypeForCreateTest, DifficultyLevelCounts>> questionLevelCountMapFromQuestionSource) {
        this.questionLevelCountMapFromQuestionSource = questionLevelCountMapFromQuestionSource;
    }

    public Integer getAbstractPoolTypeId() {
        return abstractPoolTypeId;
    }

    public void setAbstractPoolTypeId(Integer abstractPoolTypeId) {
        this.abstractPoolTypeId = abstractPoolTypeId;
    }

    public boolean isHasAbstarctPoolType() {
        return hasAbstarctPoolType;
    }

    public void setHasAbstarctPoolType(boolean hasAbstarctPoolType) {
        this.hasAbstarctPoolType = hasAbstarctPoolType;
    }

    public QuestionsOrAbstractCountDetails getAbstractCountDetails() {
        return abstractCountDetails;
    }

    public void setAbstractCountDetails(QuestionsOrAbstractCountDetails abstractCountDetails) {
        this.abstractCountDetails = abstractCountDetails;
    }

    public QuestionsOrAbstractCountDetails getQuestionCountDetails() {
        return questionCountDetails;
    }

    public void setQuestionCountDetails(QuestionsOrAbstractCountDetails questionCountDetails) {
        this.questionCountDetails = questionCountDetails;
    }

    public int getSubDivisionId() {
        return subDivisionId;
    }

    public void setSubDivisionId(int subDivisionId) {
        this.subDivisionId = subDivisionId;
    }

    public String getSubDivisionName() {
        return subDivisionName;
    }

    public void setSubDivisionName(String subDivisionName) {
        this.subDivisionName = subDivisionName;
    }

    public int getqBankId() {
        return qBankId;
    }

    public void setqBankId(int qBankId) {
        this.qBankId = qBankId;
    }
}
