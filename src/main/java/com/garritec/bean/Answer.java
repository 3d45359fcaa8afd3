/*
 * Carries one answer choice through either an Android Parcel or Java serialization. The Parcel
 * constructor reads answerId, answerText and correctTaken in the same order that writeToParcel
 * writes them. If either order changes without the other, the values land in the wrong fields.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One answer choice of a question: its id (1 for A, 2 for B ...), its text and how many users
 * chose it (correctTaken).
 */
public class Answer implements Serializable, Parcelable {

    private int answerId;
    private String answerText;
    private int correctTaken;

    public Answer() {
    }

    protected Answer(Parcel in) {
        answerId = in.readInt();
        answerText = in.readString();
        correctTaken = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild an Answer, or an array of them, from a Parcel.
     */
    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(answerId);
        dest.writeString(answerText);
        dest.writeInt(correctTaken);
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public int getCorrectTaken() {
        return correctTaken;
    }

    public void setCorrectTaken(int correctTaken) {
        this.correctTaken = correctTaken;
    }
}
