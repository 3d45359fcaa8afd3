/*
 * Gson-readable holder that pairs an explanation text with a list of SubjectReviewQuestion items.
 * The list is filled from the JSON key "questionList" through @SerializedName, while explanation
 * uses its own field name as the key.
 */
package com.garritec.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubjectReviewQuestionsAndExp implements Serializable {
    private String explanation;
    @SerializedName("questionList")
    private List<SubjectReviewQuestion> subjectReviewQuestionList;

    public String getExplanation() {
        return explanation;
    }

    public List<SubjectReviewQuestion> getSubjectReviewQuestionList() {
        return subjectReviewQuestionList;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setSubjectReviewQuestionList(List<SubjectReviewQuestion> subjectReviewQuestionList) {
        this.subjectReviewQuestionList = subjectReviewQuestionList;
    }
}
