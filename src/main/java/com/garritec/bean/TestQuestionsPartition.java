/*
 * Groups the questions of one test section under a parent question id and a sequence number, with
 * flags for whether the group is expanded, fully attempted or has any flagged question. The
 * attempted and flagged flags are cached values. The no-argument setters recompute them from
 * questionList, so those setters must be called again after the list or its questions change.
 */
package com.garritec.bean;

import com.garritec.util.CommonUtils;

import java.util.List;

public class TestQuestionsPartition
{
	private boolean isExpanded,allQuestionsAttempted,questionsFlagged;
	private int parentQuestionId,sequence;
	private boolean setQuestion;
	private List<Question> questionList;

	public int getSequence()
	{
		return sequence;
	}

	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	public boolean isSetQuestion()
	{
		return setQuestion;
	}

	public void setSetQuestion(boolean setQuestion)
	{
		this.setQuestion = setQuestion;
	}

	public List<Question> getQuestionList()
	{
		return questionList;
	}

	public void setQuestionList(List<Question> questionList)
	{
		this.questionList = questionList;
	}

	public boolean isExpanded()
	{
		return isExpanded;
	}

	public void setExpanded(boolean isExpanded)
	{
		this.isExpanded = isExpanded;
	}

	public boolean isAllQuestionsAttempted()
	{
		return this.allQuestionsAttempted;
	}

	/**
	 * Recomputes the flag from questionList, which must be set first. An empty list yields true,
	 * and the loop stops at the first question that CommonUtils reports as not completed.
	 */
	public void setAllQuestionsAttempted()
	{
		boolean isAllQuestionsAttempted = true;
		for (Question question : questionList)
		{
			if (!CommonUtils.isQuestionCompleted(question))
			{
				isAllQuestionsAttempted = false;
				break;
			}
		}

		this.allQuestionsAttempted = isAllQuestionsAttempted;
	}

	public void setAllQuestionsAttempted(boolean allQuestionsAttempted) {
		this.allQuestionsAttempted = allQuestionsAttempted;
	}

	public boolean areQuestionsFlagged() {
		return questionsFlagged;
	}

	/**
	 * A question counts as flagged when its mark is 1, and an empty list yields false.
	 */
	public void setQuestionsFlagged() {
		boolean areQuestionsFlagged = false;
		for (Question question : questionList) {
			if (question.getMark() == 1) {
				areQuestionsFlagged = true;
				break;
			}
		}
		this.questionsFlagged = areQuestionsFlagged;
	}

	public void setQuestionsFlagged(boolean questionsFlagged) {
		this.questionsFlagged = questionsFlagged;
	}

	public int getParentQuestionId() {
		return parentQuestionId;
	}

	public void setParentQuestionId(int parentQuestionId) {
		this.parentQuestionId = parentQuestionId;
	}
}
