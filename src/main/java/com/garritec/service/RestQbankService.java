/*
 * Thin wrappers that build endpoint URLs under QBANK_BASE_URL, send them through
 * RestQbankClient.sendHTTPWebRequest, and hand the reply body to a matching parser. They rely on
 * the client's static session state, so the token and userInfo must be set before use.
 */
package com.garritec.service;

import com.garritec.bean.Email;
import com.garritec.bean.Media;
import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.bean.TopicBean;
import com.garritec.service.jsonparsers.GetStep2CSCasesParser;
import com.garritec.service.jsonparsers.GetSubjectReviewCourseInfoParser;
import com.garritec.service.jsonparsers.MediaListParser;
import com.garritec.service.jsonparsers.Step2CSCaseParser;
import com.garritec.service.jsonparsers.SubjectReviewQuestionExplanationParser;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;

import java.util.List;

public class RestQbankService {

    private static StringBuilder request = new StringBuilder();

    public static List<Media> getMediaList(String exhibitId) throws Exception {
        return MediaListParser.parse(RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/getExhibits/" + exhibitId, "GET", null));
    }

    /**
     * Clears the client's shared session but leaves topLevelProduct unchanged. Later requests go
     * out without an Authorization header.
     */
    public static void doLogout() {
        RestQbankClient.token = null;
        RestQbankClient.userInfo = null;
        RestQbankClient.subscription = null;
    }

    /**
     * Builds the JSON body by hand. The body and subject are HTML-encoded, the username is
     * inserted as it stands, and double quotes in the version info are turned into \" inside the
     * JSON string.
     */
    public static void sendEmail(Email e) throws Exception {
        StringBuilder request = new StringBuilder();
        request.append("{\"emailBody\":\"").append(CommonUtils.encodeHTML(e.getEmailBody())).append("\",");
        request.append("\"subject\":\"").append(CommonUtils.encodeHTML(e.getSubject())).append("\",");
        request.append("\"emailId\":\"").append(RestQbankClient.userInfo.getUsername()).append("\",");
        request.append("\"versionInfo\":\"").append(RestQbankClient.userInfo.getVersionInfo().replaceAll("\"", "\\\\\"")).append("\"}");
        RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Qbank/sendEmail/", "POST", request.toString());
    }

    public static List<TopicBean> getSubjectReviewCourseInfo() throws CustomException, Exception {
        return GetSubjectReviewCourseInfoParser.parse(RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/SubjectReviewClient/CourseInfo", "GET", null));
    }

    public static SubjectReviewQuestionsAndExp getSubjectReviewQuestion(int courseId, boolean isFree) throws CustomException, Exception {
        // isFree is passed only to the parser; the request is the same for both values.
        return SubjectReviewQuestionExplanationParser.parse(RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/SubjectReviewClient/Questions/" + courseId, "GET", null), isFree);
    }


    public static List<TopicBean> getStep2CSCases() throws CustomException, Exception {
        return GetStep2CSCasesParser.parse(RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Step2CS/Cases", "GET", null));
    }

    public static TopicBean getStep2CSCase(int caseId, boolean isFree) throws CustomException, Exception {
        // The case id goes into the URL path, and isFree only affects parsing.
        return Step2CSCaseParser.parse(RestQbankClient.sendHTTPWebRequest(QbankConstants.QBANK_BASE_URL + "api/Step2CS/Case/" + caseId, "GET", null), isFree);
    }
}
