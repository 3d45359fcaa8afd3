/*
 * Holds question or abstract counts parsed from JSON with Gson, as a tree of nodes of this same
 * type. Each category field (calc, noCalc, tbs, mcq, wc, set based, ncbe, ngn, the aicpa and the
 * lesson assessment keys) holds a child node. On a node, the easy, medium and high fields hold
 * QuestionModeCounts, so counts can nest by category and then by difficulty. Any field whose key
 * is absent from the JSON stays null, so each step down the tree needs a null check.
 */
package com.garritec.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of this class also writes every non-null nested node and QuestionModeCounts
 * value, so QuestionModeCounts has to be serializable as well.
 */
public class QuestionsOrAbstractCountDetails implements Serializable {

    @SerializedName("easy")
    private QuestionModeCounts easyDifficultyQuestionModeCounts;

    @SerializedName("medium")
    private QuestionModeCounts mediumDifficultyQuestionModeCounts;

    @SerializedName("high")
    private QuestionModeCounts highDifficultyQuestionModeCounts;

    /**
     * The category fields refer back to this class, so a node can nest as deep as the JSON goes;
     * Gson stops where the JSON stops and leaves the deeper fields null.
     */
    @SerializedName("calc")
    private QuestionsOrAbstractCountDetails calcCount;

    @SerializedName("noCalc")
    private QuestionsOrAbstractCountDetails noCalcCount;

    @SerializedName("tbs")
    private QuestionsOrAbstractCountDetails tbsCount;

    @SerializedName("tbs_no_research")
    private QuestionsOrAbstractCountDetails tbsNoresearchCount;

    @SerializedName("mcq")
    private QuestionsOrAbstractCountDetails mcqCount;

    @SerializedName("wc")
    private QuestionsOrAbstractCountDetails wcCount;

    @SerializedName("set_based")
    private QuestionsOrAbstractCountDetails setBasedCount;

    @SerializedName("ncbe")
    private QuestionsOrAbstractCountDetails ncbeCount;

    /**
     * There is no SerializedName here, so Gson reads and writes this field under its own name,
     * ngn.
     */
    private QuestionsOrAbstractCountDetails ngn;

    /**
     * Gson matches these keys case-sensitively, so the mixed casing of aicpA_TBS and aicpA_MCQ
     * must stay exactly as the JSON sends it.
     */
    @SerializedName("aicpA_TBS")
    private QuestionsOrAbstractCountDetails aicpaTbsCount;

    @SerializedName("aicpA_MCQ")
    private QuestionsOrAbstractCountDetails aicpaMcqCount;

    public QuestionsOrAbstractCountDetails getCalcCount() {
        return calcCount;
    }

    public void setCalcCount(
            QuestionsOrAbstractCountDetails calcCount) {
        this.calcCount = calcCount;
    }

    public QuestionsOrAbstractCountDetails getNoCalcCount() {
        return noCalcCount;
    }

    public void setNoCalcCount(
            QuestionsOrAbstractCountDetails noCalcCount) {
        this.noCalcCount = noCalcCount;
    }

    public QuestionsOrAbstractCountDetails getTbsCount() {
        return tbsCount;
    }

    public void setTbsCount(
            QuestionsOrAbstractCountDetails tbsCount) {
        this.tbsCount = tbsCount;
    }

    public QuestionsOrAbstractCountDetails getTbsNoresearchCount() {
        return tbsNoresearchCount;
    }

    public void setTbsNoresearchCount(
            QuestionsOrAbstractCountDetails tbsNoresearchCount) {
        this.tbsNoresearchCount = tbsNoresearchCount;
    }

    public QuestionsOrAbstractCountDetails getMcqCount() {
        return mcqCount;
    }

    public void setMcqCount(
            QuestionsOrAbstractCountDetails mcqCount) {
        this.mcqCount = mcqCount;
    }

    public QuestionsOrAbstractCountDetails getWcCount() {
        return wcCount;
    }

    /**
     * setBasedCount, ngn, ncbeCount, the aicpa counts and the lesson assessment counts have
     * getters only, so they get values only through Gson's reflective parsing.
     */
    public QuestionsOrAbstractCountDetails getSetBasedCount() {
        return setBasedCount;
    }

    public void setWcCount(
            QuestionsOrAbstractCountDetails wcCount) {
        this.wcCount = wcCount;
    }

    public QuestionModeCounts getEasyDifficultyQuestionModeCounts() {
        return easyDifficultyQuestionModeCounts;
    }

    public QuestionModeCounts getMediumDifficultyQuestionModeCounts() {
        return mediumDifficultyQuestionModeCounts;
    }

    public void setMediumDifficultyQuestionModeCounts(QuestionModeCounts mediumDifficultyDetails) {
        this.mediumDifficultyQuestionModeCounts = mediumDifficultyDetails;
    }

    public void setEasyDifficultyQuestionModeCounts(QuestionModeCounts easyDifficultyQuestionModeCounts) {
        this.easyDifficultyQuestionModeCounts = easyDifficultyQuestionModeCounts;
    }

    public QuestionModeCounts getHighDifficultyQuestionModeCounts() {
        return highDifficultyQuestionModeCounts;
    }

    public void setHighDifficultyQuestionModeCounts(QuestionModeCounts highDifficultyQuestionModeCounts) {
        this.highDifficultyQuestionModeCounts = highDifficultyQuestionModeCounts;
    }

    public QuestionsOrAbstractCountDetails getNgn() {
        return ngn;
    }

    public QuestionsOrAbstractCountDetails getAicpaTbsCount() {
        return aicpaTbsCount;
    }

    public QuestionsOrAbstractCountDetails getAicpaMcqCount() {
        return aicpaMcqCount;
    }

    /**
     * These fields are declared below the methods, but Gson maps fields whatever their place in
     * the class.
     */
    @SerializedName("lesson_Assessment_MCQ")
    private QuestionsOrAbstractCountDetails lessonAssessmentMCQ;

    @SerializedName("lesson_Assessment_WC")
    private QuestionsOrAbstractCountDetails lessonAssessmentWC;

    @SerializedName("lesson_Assessment_TBS")
    private QuestionsOrAbstractCountDetails lessonAssessmentTBS;

    public QuestionsOrAbstractCountDetails getLessonAssessmentMCQ() {
        return lessonAssessmentMCQ;
    }

    public QuestionsOrAbstractCountDetails getLessonAssessmentWC() {
        return lessonAssessmentWC;
    }

    public QuestionsOrAbstractCountDetails getLessonAssessmentTBS() {
        return lessonAssessmentTBS;
    }

    public QuestionsOrAbstractCountDetails getNcbeCount() {
        return ncbeCount;
    }
}
