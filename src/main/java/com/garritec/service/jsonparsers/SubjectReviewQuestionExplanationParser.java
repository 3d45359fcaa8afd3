/*
 * Builds a SubjectReviewQuestionsAndExp from a response holding an explanation string and a
 * question list, where each question carries its own answer choices. parse reads the top level,
 * and parseQuestions and parseAnswers walk the arrays. Every text field passes through
 * formatString. Questions come back sorted by sequenceId, not in array order.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Answer;
import com.garritec.bean.SubjectReviewQuestion;
import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectReviewQuestionExplanationParser {

    public static SubjectReviewQuestionsAndExp parse(String jsonResponse, boolean isTablet) throws Exception {

        if (!CommonUtils.isNullOrEmpty(jsonResponse)) {
            JSONObject json = new JSONObject(jsonResponse);
            SubjectReviewQuestionsAndExp questionAndAnswer = new SubjectReviewQuestionsAndExp();
            questionAndAnswer.setExplanation(formatString(json.getString("explanation")));
            questionAndAnswer.setSubjectReviewQuestionList(parseQuestions(json.getJSONArray("questionList")));

            return questionAndAnswer;
        }

        return null;
    }

    /**
     * Returns null, not an empty list, for a null or empty array. A question whose JSON is
     * malformed or missing a key is logged and skipped, so the result can be shorter than the
     * input.
     */
    private static List<SubjectReviewQuestion> parseQuestions(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0)
            return null;

        List<SubjectReviewQuestion> questions = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SubjectReviewQuestion question = new SubjectReviewQuestion();
                question.setQuestionId(jsonObject.getInt("id"));
                question.setSequenceId(jsonObject.getInt("sequenceId"));
                question.setQuestionText(formatString(jsonObject.getString("questionText")));
                question.setCorrectAnswerId(jsonObject.getInt("answerId"));
                // parseAnswers returns null for an empty answersList, so a question's answer list
                // can be null.
                question.setAnswersList(parseAnswers(jsonObject.getJSONArray("answersList")));
                questions.add(question);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Collections.sort is stable, so questions with equal sequenceId keep their array order;
        // for sequence ids 3, 1, 2 the result is 1, 2, 3.
        Collections.sort(questions, new SequenceComparator());

        return questions;
    }

    /**
     * Same rules as parseQuestions: null for an empty array, and a bad choice entry is logged and
     * dropped.
     */
    private static List<Answer> parseAnswers(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0)
            return null;

        List<Answer> answers = new ArrayList<Answer>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Answer answer = new Answer();
                answer.setAnswerId(jsonObject.getInt("id"));
                answer.setAnswerText(formatString(jsonObject.getString("choice")));
                answers.add(answer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return answers;
    }

    private static class SequenceComparator implements Comparator<SubjectReviewQuestion> {
        @Override
        public int compare(SubjectReviewQuestion lhs, SubjectReviewQuestion rhs) {
            if(lhs.getSequenceId() > rhs.getSequenceId())
                return 1;
            else if(lhs.getSequenceId() < rhs.getSequenceId())
                return -1;
            else
                return 0;
        }
    }

    /**
     * Delegates to GetTestDetailsParser.removeSpaces so that question, answer and explanation text
     * are all cleaned the same way.
     */
    private static String formatString(String jsonString) {
        return GetTestDetailsParser.removeSpaces(jsonString);
    }
}
