/*
 * Holds one answer string and its percentage string, and passes them between Android components as
 * a Parcelable. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerStatistics implements Parcelable {

    private String userAnswer, percentage;

    public AnswerStatistics() {

    }

    /**
     * Private, so that rebuilding from a Parcel goes through CREATOR.
     */
    private AnswerStatistics(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<AnswerStatistics> CREATOR = new Creator<AnswerStatistics>() {
        @Override
        public AnswerStatistics createFromParcel(Parcel in) {
            return new AnswerStatistics(in);
        }

        @Override
        public AnswerStatistics[] newArray(int size) {
            return new AnswerStatistics[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // userAnswer is written first, then percentage. readFromParcel reads them back in this
        // order, so swapping either line would swap the two values on the receiving side.
        dest.writeString(userAnswer);
        dest.writeString(percentage);
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    private void readFromParcel(Parcel in) {
        userAnswer = in.readString();
        percentage = in.readString();
    }
}
