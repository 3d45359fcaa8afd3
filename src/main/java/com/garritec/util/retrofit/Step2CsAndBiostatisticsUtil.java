package com.garritec.util.retrofit;

import com.garritec.bean.Answer;
import com.garritec.bean.SubjectReviewQuestion;
import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.bean.TopicBean;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds sorted topic trees from the flat topic lists in server responses.
 */
public class Step2CsAndBiostatisticsUtil {


    /**
     * This method helps in parsing the StepCases list Response.
     *
     * @param topicBeanList flat list of topics
     * @return List<TopicBean> - Top Level List
     */
    public static List<TopicBean> parseStep2CasesList(List<TopicBean> topicBeanList) {
        List<TopicBean> step2CasesList = new ArrayList<>();
        if (CommonUtils.isNullOrEmpty(topicBeanList))
            return step2CasesList;

        // LinkedHashMap keeps input order before the final sort. A later topic with a repeated id
        // replaces the earlier one.
        Map<Integer, TopicBean> stepCasesList = new LinkedHashMap<>();
        // Depths in descending order, so the deepest parents are filled first. Example: 9 under 5
        // (depth 2) and 5 under 3 (depth 1). 9 is moved into 5 first, then 5, already holding 9,
        // is moved into 3.
        Map<Integer, List<Integer>> nodeDepth = new TreeMap<>(Collections.reverseOrder());
        Map<Integer, List<Integer>> childNode = new LinkedHashMap<>();
        int max = 0;

        // Iterate the list and add TopicBean and create a list of bean where hasChildren specified as true.
        for (int i = 0; i < topicBeanList.size(); i++) {

            TopicBean topicBean = topicBeanList.get(i);
            // Null entries are skipped and never appear in the tree.
            if (topicBean == null) continue;

            stepCasesList.put(topicBean.getId(), topicBean);
            // If parentID is greater than 0, then creating the list of all the child ids which are coming
            //under the parent
            if (topicBean.getParentId() > 0) {
                if (childNode.get(topicBean.getParentId()) == null) {
                    childNode.put(topicBean.getParentId(), new ArrayList<Integer>());
                }
                childNode.get(topicBean.getParentId()).add(topicBean.getId());
            }
            // Only topics flagged hasChildren are used as parents. Children of an unflagged topic
            // stay at the top level.
            if (topicBean.isHasChildren()) {
                if (topicBean.getNodeDepth() > max) {
                    max = topicBean.getNodeDepth();
                }

                if (nodeDepth.get(topicBean.getNodeDepth()) == null) {
                    nodeDepth.put(topicBean.getNodeDepth(), new ArrayList<Integer>());
                }
                nodeDepth.get(topicBean.getNodeDepth()).add(topicBean.getId());
            }
        }

        // Using the above list(hasChildren = true) as a parent and using the list childNode(list of parentId as key ans List<Integer> as value as child ids),
        // Creating the tree structure where parent have data of child and child nodes are removed from the stepCasesList.
        if (!CommonUtils.isNullOrEmpty(nodeDepth)) {
            Iterator iterator = nodeDepth.values().iterator();
            while (iterator.hasNext()) {
                List<Integer> nodeIds = (List<Integer>) iterator.next();
                for (Integer id : nodeIds) {
                    // Parents with no listed children keep a null child list.
                    if (CommonUtils.isNullOrEmpty(childNode.get(id))) continue;
                    TopicBean parent = stepCasesList.get(id);
                    if (parent == null) continue;
                    // This must be reset per parent before the sort below, because
                    // SequenceComparator copies it onto every child it compares.
                    doesSiblingHasChildren = false;
                    for (Integer childId : childNode.get(id)) {
                        // A child id not in the map (a null entry, or an unknown id) is ignored.
                        if (stepCasesList.get(childId) != null) {
                            if (parent.getChildList() == null) {
                                parent.setChildList(new ArrayList<TopicBean>());
                            }
                            if (!doesSiblingHasChildren && stepCasesList.get(childId).isHasChildren()) {
                                doesSiblingHasChildren = true;
                            }
                            parent.getChildList().add(stepCasesList.get(childId));
                            // A child is removed once attached, so at the end the map holds only
                            // the top-level topics.
                            stepCasesList.remove(childId);
                        }
                    }
                    // A one-element list is not compared, so the flag is set on each child here.
                    for (TopicBean child : parent.getChildList()) child.setSiblingHasChildren(doesSiblingHasChildren);
                    Collections.sort(parent.getChildList(), new SequenceComparator());
                }
            }
        }

        if (!CommonUtils.isNullOrEmpty(stepCasesList)) {
            step2CasesList.addAll(stepCasesList.values());
            doesSiblingHasChildren = step2CasesList.stream().anyMatch(TopicBean::isHasChildren);
            for (TopicBean topic : step2CasesList) topic.setSiblingHasChildren(doesSiblingHasChildren);
            Collections.sort(step2CasesList, new SequenceComparator());
        }

        return step2CasesList;
    }

    /**
     * Static state shared by every call, and read inside SequenceComparator.compare.
     */
    private static boolean doesSiblingHasChildren;

    /**
     * This method is for parsing the subject Review course Info.
     *
     * @param topicBeanList books holding the chapters
     * @return List<TopicBean>
     */
    public static List<TopicBean> parseSubjectReviewCourseInfo(List<TopicBean> topicBeanList) {
        List<TopicBean> bookList = new ArrayList<>();

        // A null or empty input gives an empty list.
        if (topicBeanList == null || topicBeanList.size() <= 0)
            return bookList;

        for (int i = 0; i < topicBeanList.size(); i++) {
            // The chapters of all books are gathered into one list. Sorting after each book means
            // the final order is by sequence id across every book.
            List<TopicBean> chater = topicBeanList.get(i).getChapters();
            if (chater == null || chater.isEmpty()) continue;
            for (TopicBean titleBean : chater) {
                if (titleBean == null) continue;
                bookList.add(getSubjectReviewBean(titleBean, 0));
            }
            doesSiblingHasChildren = bookList.stream().anyMatch(TopicBean::isHasChildren);
            Collections.sort(bookList, new SequenceComparator());
        }
        return bookList;
    }

    /**
     * This method is for parsing the subjectReviewTopic response.
     *
     * @param topicBean topic whose sub topics become its sorted child list
     * @return the same topic
     */
    private static TopicBean getSubjectReviewBean(TopicBean topicBean, int nodeDepth) {

        topicBean.setNodeDepth(nodeDepth);
        if (topicBean.getTopics() != null && topicBean.getTopics().size() > 0) {

            List<TopicBean> childList = new ArrayList<>();
            for (int i = 0; i < topicBean.getTopics().size(); i++) {
                childList.add(getSubjectReviewBean((TopicBean) topicBean.getTopics().get(i), nodeDepth + 1));
            }
            // Unlike SequenceComparator, this comparator leaves siblingHasChildren untouched.
            Collections.sort(childList, new TopicBeanComparator());
            topicBean.setHasChildren(true);
            topicBean.setChildList(childList);
        }

        return topicBean;
    }

    /**
     * This method helps in parsing the subjectReviewQuestionAndExp response.
     *
     * @param subjectReviewQuestionsAndExp response to clean up and sort
     */
    public static void parseSubjectReviewQuestionsAndExp(SubjectReviewQuestionsAndExp subjectReviewQuestionsAndExp) {
        if (subjectReviewQuestionsAndExp == null)
            return;

        // The explanation is cleaned even when there are no questions.
        subjectReviewQuestionsAndExp.setExplanation(GetTestUtil.removeSpaces(subjectReviewQuestionsAndExp.getExplanation()));

        List<SubjectReviewQuestion> questionList = subjectReviewQuestionsAndExp.getSubjectReviewQuestionList();

        if (questionList == null || questionList.isEmpty())
            return;

        for (SubjectReviewQuestion question : questionList) {

            question.setQuestionText(GetTestUtil.removeSpaces(question.getQuestionText()));
            if (question.getAnswersList() == null || question.getAnswersList().isEmpty())
                continue;

            for (Answer answer : question.getAnswersList()) {
                answer.setAnswerText(GetTestUtil.removeSpaces(answer.getAnswerText()));
            }
        }
        // Sorts the response's own list in place by sequence id. Nothing is returned.
        Collections.sort(questionList, new SubjectReviewQuestionComparator());
    }

    /**
     * Sorts topics by sequence id.
     */
    private static class TopicBeanComparator implements Comparator<TopicBean> {
        @Override
        public int compare(TopicBean lhs, TopicBean rhs) {
            if (lhs.getSequenceId() > rhs.getSequenceId()) {
                return 1;
            } else if (lhs.getSequenceId() < rhs.getSequenceId()) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Sorting the subjectQuestionClass.
     */
    private static class SubjectReviewQuestionComparator implements Comparator<SubjectReviewQuestion> {
        @Override
        public int compare(SubjectReviewQuestion lhs, SubjectReviewQuestion rhs) {
            if (lhs.getSequenceId() > rhs.getSequenceId()) {
                return 1;
            } else if (lhs.getSequenceId() < rhs.getSequenceId()) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Sorts topics by sequence id and marks each compared topic with the current doesSiblingHasChildren flag.
     */
    private static class SequenceComparator implements Comparator<TopicBean> {
        /**
         * Sets siblingHasChildren on both topics, so sorting with this comparator changes the
         * topics as well as the list order.
         */
        @Override
        public int compare(TopicBean lhs, TopicBean rhs) {
            lhs.setSiblingHasChildren(doesSiblingHasChildren);
            rhs.setSiblingHasChildren(doesSiblingHasChildren);
            if (lhs.getSequenceId() > rhs.getSequenceId()) {
                return 1;
            } else if (lhs.getSequenceId() < rhs.getSequenceId()) {
                return -1;
            }
            return 0;
        }
    }
}
