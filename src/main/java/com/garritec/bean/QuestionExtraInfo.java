package com.garritec.bean;

import java.io.Serializable;

/**
 * Numbering details of a question set: the sequence id its first question starts at, the
 * number of questions in the set and the number of passages before it.
 */
public class QuestionExtraInfo implements Serializable {

    private int startSequenceId;
    private int questionSetCount;
    private int passageSequenceCount;

    public int getStartSequenceId() {
        return startSequenceId;
    }

    public void setStartSequenceId(int startSequenceId) {
        this.startSequenceId = startSequenceId;
    }

    public int getQuestionSetCount() {
        return questionSetCount;
    }

    public void setQuestionSetCount(int questionSetCount) {
        this.questionSetCount = questionSetCount;
    }

    public int getPassageSequenceCount() {
        return passageSequenceCount;
    }

    public void setPassageSequenceCount(int passageSequenceCount) {
        this.passageSequenceCount = passageSequenceCount;
    }
}
