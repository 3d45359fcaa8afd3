/*
 * Turns the state of a test, in progress or finished, into JSON request bodies and sends them
 * through the injected ApiService. This covers whole-test saves, single-question saves and
 * autosaves, review dates and times, feedback emails and answer statistics. getQuestionRequest is
 * the shared builder that turns one Question into the per-question object used by both saveTest
 * and saveQuestion. User-entered text such as answers, notes, email body and subject passes
 * through CommonUtils.encodeHTML before it is added. initializeApiService must run before any
 * call.
 */
package com.garritec.repositories;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garritec.bean.AnswerStatisticsKotlin;
import com.garritec.bean.Email;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.bean.UserInfoKotlin;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstantsKotlin;
import com.garritec.util.QbankEnumsKotlin;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public class LaunchTestRepository {

    private ApiService apiService;

    public void initializeApiService(ApiService apiService){
      this.apiService = apiService;
    }

    /**
     * Builds one body from the test-level counters, time, status and mode ids, then a testDetails
     * array with one entry per non-null question. When subscriptionTaskUniqueId is positive it
     * also adds a nested updateStudyTaskRequest that reports the time spent on the linked study
     * task.
     */
    public Completable saveTest(
            GeneratedTest generatedTest,
            GenerateExam generateExam,
            QbankEnumsKotlin.TopLevelProduct topLevelProduct,
            int subscriptionId,
            boolean isNgnRenaissance,
            int qbankId,
            boolean isAdaptiveTest,
            int subscriptionTaskUniqueId,
            boolean isEndingTest,
            boolean areRemainingAssessmentsAndVideosCompleted,
            boolean isGroupTask,
            boolean isCPAMockExams) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("testId", generatedTest.getTestId());
        jsonObject.addProperty( "userId", generatedTest.getUserId());
        jsonObject.addProperty( "correctToIncorrect", generatedTest.getCorrectToIncorrect());
        jsonObject.addProperty( "incorrectToCorrect", generatedTest.getIncorrectToCorrect());
        jsonObject.addProperty( "incorrectToIncorrect", generatedTest.getIncorrectToIncorrect());
        // Time comes from generateExam when one is present and this is not a CPA mock exam;
        // otherwise it comes from the test itself. Integer division truncates, so 90,999 ms
        // becomes 90 seconds.
        if (generateExam != null && !isCPAMockExams) {
            jsonObject.addProperty( "timeInSeconds", generateExam.getTimeInMilliSeconds() / 1000);
        } else {
            jsonObject.addProperty( "timeInSeconds", generatedTest.getTimeInMilliSec() / 1000);
        }
        // Any nonzero status counts as ended; only status 0 sends isEnded false.
        jsonObject.addProperty( "isEnded", !(generatedTest.getStatus() == 0));
        jsonObject.addProperty( "lastQuestionVisited", generatedTest.getLastQuestion());
        jsonObject.addProperty("correctQuestionCount", generatedTest.getTestPercent());
        jsonObject.addProperty( "questionModeId", generatedTest.getQuestionMode().getQuestionModeId());
        jsonObject.addProperty( "testModeId", generatedTest.getTestMode().getTestModeId());
        jsonObject.addProperty( "parentTestId", generatedTest.getParentTestId());
        jsonObject.addProperty( "blockId", generatedTest.getbLockId());

        // When the test has no type, testTypeId is left out of the body entirely rather than sent
        // as null.
        if (generatedTest.getTestType() != null) {
            jsonObject.addProperty("testTypeId", generatedTest.getTestType().getTestTypeId());
        }

        JsonArray jsonArray = new JsonArray();
        // getQuestionRequest returns null for a null question, and such entries are skipped, so
        // the array holds only real questions.
        for (Question question: generatedTest.getQuestionList()) {
            JsonObject questionObject = getQuestionRequest(question, generatedTest, topLevelProduct,  isNgnRenaissance, qbankId);
            if (questionObject != null) {
                jsonArray.add(questionObject);
            }
        }
        jsonObject.add("testDetails", jsonArray);
        jsonObject.addProperty("subscriptionId", subscriptionId);

        // Only adaptive tests get a testSource; for other tests the field is absent.
        if(isAdaptiveTest){
            jsonObject.addProperty("testSource", QbankEnumsKotlin.TestSource.Adaptive.getTestSourceId());
        }

        // A positive task id means the test belongs to a study task. Zero or a negative id skips
        // the whole nested request.
        if (subscriptionTaskUniqueId > 0 ) {
            JsonObject updateStudyTaskRequest = new JsonObject();

            // For grouped tasks, completion is requested only when this is the ending test and the
            // remaining assessments and videos are done. For example, an ending test with videos
            // still pending sends false. Tasks that are not grouped leave the flag out.
            if(isGroupTask){
                boolean canCompleteGroupedTask = isEndingTest && areRemainingAssessmentsAndVideosCompleted;
                updateStudyTaskRequest.addProperty("canCompleteGroupedTask", canCompleteGroupedTask);
            }

            updateStudyTaskRequest.addProperty("subscriptionTaskUniqueId", subscriptionTaskUniqueId);
            long timeSpentInSeconds;
            // Uses the same time source rule as timeInSeconds above, so both fields carry the same
            // number of seconds.
            if (generateExam != null && !isCPAMockExams) {
                timeSpentInSeconds = generateExam.getTimeInMilliSeconds() / 1000;
            } else {
                timeSpentInSeconds = generatedTest.getTimeInMilliSec() / 1000;
            }

            updateStudyTaskRequest.addProperty("timeSpentInSeconds", timeSpentInSeconds);
            jsonObject.add("updateStudyTaskRequest", updateStudyTaskRequest);
        }
        return apiService.saveTest( QbankConstantsKotlin.BASE_URL, jsonObject);
    }

    /**
     * Sends one question's state, built by getQuestionRequest, together with the test record, mode
     * and subscription, plus the overall time spent chosen as in saveTest. A null question puts
     * JSON null under question, because getQuestionRequest returns null for it.
     */
    public Observable<String> saveQuestion(int subscriptionId,
                                           int testRecordId,
                                           int testModeId,
                                           Question question,
                                           GenerateExam generateExam,
                                           GeneratedTest generatedTest,
                                           QbankEnumsKotlin.TopLevelProduct topLevelProduct,
                                           boolean isNgnRenaissance,
                                           int qbankId,
                                           boolean isGenerateNextQuestion,
                                           boolean isCPAMockExams) {
        JsonObject jsonObjectSaveQuestion = new JsonObject();
        jsonObjectSaveQuestion.addProperty("testRecordId", testRecordId);
        jsonObjectSaveQuestion.add("question", getQuestionRequest(question, generatedTest, topLevelProduct, isNgnRenaissance, qbankId));
        jsonObjectSaveQuestion.addProperty("testModeId", testModeId);
        jsonObjectSaveQuestion.addProperty("subscriptionId", subscriptionId);
        // The flag is added only when true; otherwise the key is absent rather than false.
        if(isGenerateNextQuestion) {
            jsonObjectSaveQuestion.addProperty("isGenerateNextQuestion", true);
        }
        long totalTimeSpent;
        if (generateExam != null && !isCPAMockExams) {
            totalTimeSpent = generateExam.getTimeInMilliSeconds() / 1000;
        } else {
            totalTimeSpent = generatedTest.getTimeInMilliSec() / 1000;
        }
        jsonObjectSaveQuestion.addProperty("totalTimeSpent", totalTimeSpent);

        return apiService.saveQuestion( QbankConstantsKotlin.BASE_URL, jsonObjectSaveQuestion);
    }

    /**
     * A lighter save that carries only the encoded current answer and the question index. It sends
     * none of the marks, times or test totals that saveQuestion includes.
     */
    public Observable<String> autoSaveQuestion(int testRecordId, String answer, int questionIndex){
        JsonObject jsonObjectAutoSaveQuestion = new JsonObject();
        jsonObjectAutoSaveQuestion.addProperty("testRecordId", testRecordId);
        JsonObject questionObject = new JsonObject();
        answer = CommonUtils.encodeHTML(answer);
        questionObject.addProperty("userAnswer", answer);
        questionObject.addProperty("questionIndex", questionIndex);
        jsonObjectAutoSaveQuestion.add("question", questionObject);


        return apiService.autoSaveQuestion(QbankConstantsKotlin.BASE_URL, jsonObjectAutoSaveQuestion);
    }

    /**
     * Returns null for a null question. Otherwise it returns an object that mirrors the question's
     * answer, flags, times and hierarchy ids. saveTest skips a null result, while saveQuestion
     * sends it as JSON null.
     */
    private JsonObject getQuestionRequest(Question question, GeneratedTest generatedTest, QbankEnumsKotlin.TopLevelProduct topLevelProduct, boolean isNgnRenaissance, int qbankId) {
        JsonObject questionObject = null;
        if (question != null) {
            questionObject = new JsonObject();
            questionObject.addProperty("sequenceId", question.getQuestionSequence());
            questionObject.addProperty("questionIndex", question.getQuestionIndex());
            String questionAnswer = CommonUtils.encodeHTML(question.getUserAnswer());
            questionObject.addProperty("userAnswer", questionAnswer);
            questionObject.addProperty("highlights", CommonUtils.getHighlights(question, generatedTest, topLevelProduct));
            questionObject.addProperty("formatTypeId", question.getFormatTypeId());
            questionObject.addProperty("isInCorrect", CommonUtils.isTrueOrFalse(question.getIncorrect()));
            questionObject.addProperty("isMarked", CommonUtils.isTrueOrFalse(question.getMark()));
            questionObject.addProperty("isOmitted", CommonUtils.isTrueOrFalse(question.getOmitted()));
            // isCorrect is computed here rather than read from the question: it is true only when
            // omitted and incorrect are both 0. For example, omitted 0 and incorrect 1 gives
            // false.
            questionObject.addProperty("isCorrect", question.getOmitted() == 0 && question.getIncorrect() == 0);
            questionObject.addProperty("isSubmitted", CommonUtils.isTrueOrFalse(question.getSubmitted()));
            questionObject.addProperty("timeSpent", question.getTimeSpent());
            questionObject.addProperty("dailyTimeSpent", question.getDailyTimeSpent());
            questionObject.addProperty("totalTimeSpentReview", question.getTotalTimeSpentReview());
            questionObject.addProperty("dailyTimeSpentReview", question.getDailyTimeSpentReview());
          // isHintUsed is added only for products that CommonUtils.isAsCollegePrep accepts.
          if(CommonUtils.isAsCollegePrep(topLevelProduct)){
                questionObject.addProperty("isHintUsed", question.isHintUsed());
          }

            // weightScored is sent only for CPA or when showPointsScored allows it, and only if
            // the value is neither null nor the literal string "null". The if has no braces, so it
            // controls only the next statement.
            if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA || CommonUtils.showPointsScored( isNgnRenaissance,  topLevelProduct))
                    && question.getWeightScored() != null
                    && !question.getWeightScored().equals("null"))
            questionObject.addProperty("weightScored", question.getWeightScored());
            questionObject.addProperty("isUpdateDateAttempted", question.isUpdateDateAttempted());
            questionObject.addProperty("notes", CommonUtils.encodeHTML(question.getNotes()));
            questionObject.addProperty("parentQuestionId", question.getParentQuestionId());
            questionObject.addProperty("questionSetSequenceId", question.getQuestionSet());
            questionObject.addProperty("questionsToAnswerBeforeThis", question.getPreviousQuestion());
            questionObject.addProperty("subParentQuestionId", question.getSubParentQuestionId());
        }
        return questionObject;
    }

    public Completable sendEmail(Email email, UserInfoKotlin userInfo) {
        JsonObject jsonObjectSendEmail = new JsonObject();
        jsonObjectSendEmail.addProperty("emailBody", CommonUtils.encodeHTML(email.getEmailBody()));
        jsonObjectSendEmail.addProperty("subject", CommonUtils.encodeHTML(email.getSubject()));
        jsonObjectSendEmail.addProperty("emailId", userInfo.getUsername());
        // Each double quote in the version info gets a backslash in front of it. The replacement
        // string yields a literal backslash followed by a quote, so a"b becomes a\"b. Unlike the
        // subject and body, this value is not HTML-encoded.
        String versionInfo = userInfo.getVersionInfo().replaceAll("\"", "\\\\\"");
        jsonObjectSendEmail.addProperty("versionInfo", versionInfo);

        return apiService.sendEmail( QbankConstantsKotlin.BASE_URL, jsonObjectSendEmail);
    }

    public Observable<List<AnswerStatisticsKotlin>> getStatistics(int questionId) {
        return apiService.getStatistics( QbankConstantsKotlin.BASE_URL, questionId);
    }

    /**
     * The body carries only the question index; no date value is sent.
     */
    public Completable saveReviewDate(int questionIndex) {
        JsonObject jsonObjectReviewDate = new JsonObject();
        jsonObjectReviewDate.addProperty("questionIndex", questionIndex);
        return apiService.saveReviewDate(QbankConstantsKotlin.BASE_URL, jsonObjectReviewDate);
    }

    /**
     * Sends the cumulative and daily review times, the same two values that getQuestionRequest
     * includes in a full save.
     */
    public Completable saveReviewTimes(Question question) {
        JsonObject jsonObjectSaveReview = new JsonObject();
        jsonObjectSaveReview.addProperty("questionIndex", question.getQuestionIndex());
        jsonObjectSaveReview.addProperty("totalTimeSpentReview", question.getTotalTimeSpentReview());
        jsonObjectSaveReview.addProperty("dailyTimeSpentReview", question.getDailyTimeSpentReview());
        return apiService.saveReviewTimes(QbankConstantsKotlin.BASE_URL, jsonObjectSaveReview);
    }
}
