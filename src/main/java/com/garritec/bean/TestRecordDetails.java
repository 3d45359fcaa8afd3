/*
 * Holds the detail view of one test result. It carries scores, time averages, ids for the test,
 * block, section, qbank and token, the question lists, and flags for which groupings to show. Gson
 * fills the annotated fields from the service's JSON keys. The UI also keeps two pieces of its own
 * state here: an ObservableBoolean for whether the row is expanded, and a filtered question list
 * built outside this class. Getters return the stored lists themselves, so changes made through
 * them affect this object.
 */
package com.garritec.bean;

import androidx.databinding.ObservableBoolean;

import com.google.gson.annotations.SerializedName;
import com.garritec.util.QbankEnums;

import java.io.Serializable;
import java.util.List;

public class TestRecordDetails implements Serializable {
    /**
     * Created once and never replaced, and it starts false. setExpanded changes its value in
     * place, so a view bound to getExpanded keeps observing the same object and sees each change.
     */
    private ObservableBoolean isExpanded = new ObservableBoolean();
    @SerializedName("averageScore")
    private int averageScore;
    @SerializedName("averageTimeSpentInSeconds")
    private int averageTimeSpentInSeconds;
    @SerializedName("blockId")
    private int blockId;
    /**
     * Filled from the JSON key "testQuestionInfoList". It stays null, not empty, when that key is
     * absent.
     */
    @SerializedName("testQuestionInfoList")
    private List<Question> questionList;
    /**
     * Set only through setFilteredQuestionList. Replacing it leaves questionList and what
     * getQuestionList returns untouched.
     */
    private List<Question> filteredQuestionList;
    private List<Question> abstractQuestionInfoList;
    private List<Question> ngnCaseStudyInfoList;
    @SerializedName("otherAverageTimeSpentInSeconds")
    private int otherAverageTimeSpentInSeconds;
    @SerializedName("parentTestRecordId")
    private int parentTestRecordId;
    @SerializedName("qbankId")
    private int qbankId;
    private int weightScored;
    @SerializedName("score")
    private int score;
    @SerializedName("sectionId")
    private int sectionId;
    /**
     * The four show flags default to false and are set independently; nothing here ties them
     * together, so any combination is possible.
     */
    private boolean showCategory;
    private boolean showClientNeeds;
    private boolean showTopics;
    private boolean showSystems;
    private int testModeId;
    @SerializedName("testName")
    private String testName;
    private int usedQuestionCount;
    @SerializedName("testRecordId")
    private int testRecordId;
    private QbankEnums.CpaTestType testType;
    @SerializedName("testTypeId")
    private int testTypeId;
    @SerializedName("tokenId")
    private int tokenId;
    @SerializedName("totalQuestions")
    private int totalQuestions;
    /**
     * The key here is plural "totalQuestionsCorrect", unlike TestRecord's "totalQuestionCorrect".
     */
    @SerializedName("totalQuestionsCorrect")
    private int totalQuestionsCorrect;
    private PerformancePercentileRank userPercentileRank;
    private int totalWeight;
    private String testTypes;
    private String questionModes;
    private int testSource;

    /**
     * Updates the observable in place rather than swapping it. ObservableBoolean notifies bound
     * views only when the value actually changes.
     */
    public void setExpanded(boolean indExpanded) {
        isExpanded.set(indExpanded);
    }

    public List<Question> getAbstractQuestionInfoList() {
        return abstractQuestionInfoList;
    }

    public int getAverageScore() {
        return averageScore;
    }

    public int getAverageTimeSpentInSeconds() {
        return averageTimeSpentInSeconds;
    }

    public int getBlockId() {
        return blockId;
    }

    /**
     * Returns the ObservableBoolean itself rather than its value, so bindings can subscribe; call
     * get() for the current flag.
     */
    public ObservableBoolean getExpanded() {
        return isExpanded;
    }

    public List<Question> getFilteredQuestionList() {
        return filteredQuestionList;
    }

    public List<Question> getNgnCaseStudyInfoList() {
        return ngnCaseStudyInfoList;
    }

    public int getOtherAverageTimeSpentInSeconds() {
        return otherAverageTimeSpentInSeconds;
    }

    public int getParentTestRecordId() {
        return parentTestRecordId;
    }

    public int getQbankId() {
        return qbankId;
    }

    public List<Question> getQuestionList() {
        return this.questionList;
    }

    public int getScore() {
        return this.score;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getTestName() {
        return testName;
    }

    public int getTestRecordId() {
        return testRecordId;
    }

    public int getTestSource() {
        return testSource;
    }

    public QbankEnums.CpaTestType getTestType() {
        return testType;
    }

    public int getTestTypeId() {
        return testTypeId;
    }

    public String getTestTypes() {
        return testTypes;
    }

    public int getTokenId() {
        return tokenId;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public int getTotalQuestionsCorrect() {
        return totalQuestionsCorrect;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public int getUsedQuestionCount() {
        return usedQuestionCount;
    }

    public PerformancePercentileRank getUserPercentileRank() {
        return userPercentileRank;
    }

    public int getWeightScored() {
        return weightScored;
    }

    public boolean isShowCategory() {
        return showCategory;
    }

    public boolean isShowClientNeeds() {
        return showClientNeeds;
    }

    public boolean isShowSystems() {
        return showSystems;
    }

    public boolean isShowTopics() {
        return showTopics;
    }

    public void setAverageScore(int averageScore) {
        this.averageScore = averageScore;
    }

    public void setAverageTimeSpentInSeconds(int averageTimeSpentInSeconds) {
        this.averageTimeSpentInSeconds = averageTimeSpentInSeconds;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through
     * getFilteredQuestionList.
     */
    public void setFilteredQuestionList(List<Question> filteredQuestionList) {
        this.filteredQuestionList = filteredQuestionList;
    }

    public void setOtherAverageTimeSpentInSeconds(int otherAverageTimeSpentInSeconds) {
        this.otherAverageTimeSpentInSeconds = otherAverageTimeSpentInSeconds;
    }

    public void setParentTestRecordId(int parentTestRecordId) {
        this.parentTestRecordId = parentTestRecordId;
    }

    public void setQbankId(int qbankId) {
        this.qbankId = qbankId;
    }

    /**
     * Replaces the list reference; a null argument makes getQuestionList return null.
     */
    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setShowCategory(boolean showCategory) {
        this.showCategory = showCategory;
    }

    public void setShowClientNeeds(boolean showClientNeeds) {
        this.showClientNeeds = showClientNeeds;
    }

    public void setShowSystems(boolean showSystems) {
        this.showSystems = showSystems;
    }

    public void setShowTopics(boolean showTopics) {
        this.showTopics = showTopics;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTestRecordId(int testRecordId) {
        this.testRecordId = testRecordId;
    }

    public void setTestType(QbankEnums.CpaTestType testType) {
        this.testType = testType;
    }

    public void setTokenId(int tokenId) {
        this.tokenId = tokenId;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public void setTotalQuestionsCorrect(int totalQuestionsCorrect) {
        this.totalQuestionsCorrect = totalQuestionsCorrect;
    }
}
