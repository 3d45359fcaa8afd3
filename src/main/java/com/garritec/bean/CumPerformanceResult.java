/*
 * Holds one cumulative performance summary for a question bank: counts, percentages, percentile
 * ranks, time spent and per-category breakdown lists. Gson fills it from JSON keys, using the
 * @SerializedName key where one is given, and callers read it through plain getters and setters.
 * It also passes between Android components as a Parcelable. writeToParcel writes a fixed subset
 * of the fields, and readFromParcel, run by the Parcel constructor that CREATOR calls, reads them
 * back in the same order. Every field outside that subset, such as the NGN and traditional lists,
 * topics, testSource and the ExcludingCOMLEX values, is 0 or null on an unparceled copy.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.garritec.util.QbankEnums;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CumPerformanceResult extends BaseBean implements Serializable, Parcelable {

    /**
     * Primitive counters and scores: when a key is absent from the JSON, Gson leaves the field at
     * 0, so 0 can mean either a real zero or no data.
     */
    private int correctPercent, incorrectPercent, omittedPercent, totalTestsCompleted,
            totalTestsCreated, correctCount, incorrectCount, omittedCount, testRecordId,
            overallPercentileRank, overallPercentileScore, averagePercentage,
            totalWeight, totalQuestionCount, weightScored, weightScoredPercent,
            ngnUnUsedQuestionCount, ngnTotalQuestionCount, ngnUsedQuestionCount,
            usedQuestionCount, totalTestsSuspended;

    private String testTypes;
    /**
     * testType is set only through setTestType or JSON and is not written to the parcel.
     */
    private QbankEnums.CpaTestType testType;
    private CatPerformance catPerformance;

    @SerializedName("competencyList")
    private List<PerformanceDiv> clientNeedsList;

    @SerializedName("systems")
    private List<PerformanceDiv> divList;

    @SerializedName("subjects")
    private List<PerformanceDiv> superDivList;

    /**
     * Integer form of the sim flag as sent in JSON under isSim; it is separate from isSimBoolean,
     * which isSim(), setIsSim and the parcel use, so setting one never updates the other.
     */
    @SerializedName("isSim")
    private int isSimInt;

    @SerializedName("averageTimeSpent")
    private int avgTimeSpent;

    @SerializedName("correctToIncorrect")
    private int correcttoincorrect;

    @SerializedName("inicorrectToIncorrect")
    private int incorrecttoincorrect;

    @SerializedName("incorrectToCorrect")
    private int incorrecttocorrect;

    /**
     * simScores comes from the JSON key simScore and is not parceled.
     */
    @SerializedName("simScore")
    private SimScore simScores;

    /**
     * Of these four ids, only testSource is left out of the parcel, so isAdaptiveTest on an
     * unparceled copy compares against 0.
     */
    private int sectionId, qBankId, testSource, blockId;

    private String sectionName;

    private boolean isSimBoolean;

    /**
     * avgTimeSpentInSeconds is parceled with writeList; the ExcludingCOMLEX list is not.
     */
    private List<PerformanceAverageTimeSpent> avgTimeSpentInSeconds, avgTimeSpentInSecondsExcludingCOMLEX;

    /**
     * None of these four rank objects is parceled; they are set only from JSON or their setters.
     */
    private PerformancePercentileRank userPercentileRank, averagePercentileRank, userPercentileRankExcludingCOMLEX, averagePercentileRankExcludingCOMLEX;

    // NGN
    @SerializedName("ngnCompetencyList")
    private List<PerformanceDiv> ngnClientNeeds;
    private List<PerformanceDiv> ngnSubjects;
    private List<PerformanceDiv> ngnSystems;

    // Traditional
    @SerializedName("traditionalCompetencyList")
    private List<PerformanceDiv> traditionalClientNeeds;
    private List<PerformanceDiv> traditionalSubjects;
    private List<PerformanceDiv> traditionalSystems;

    /**
     * Exposed through getTopicsList and has no setter.
     */
    private List<PerformanceDiv> topics;

    /**
     * Gson reads this from the key unUsedQuestionCount, which differs from the field name only in
     * letter case.
     */
    @SerializedName("unUsedQuestionCount")
    private int unusedQuestionCount;

    /**
     * Only avgPercentileScore and avgPercentileRank from this group are parceled, together with
     * the overall score and rank declared above; the ExcludingCOMLEX variants are not.
     */
    private int avgPercentileRank, avgPercentileScore, avgPercentileRankExcludingCOMLEX,
            avgPercentileScoreExcludingCOMLEX, overallPercentileRankExcludingCOMLEX,
            overallPercentileScoreExcludingCOMLEX;

    /**
     * Paired with the int ranks; the two non-COMLEX strings are parceled with writeString, which
     * carries null through as null.
     */
    private String avgPercentileRankTrailingLetters, avgPercentileRankTrailingLettersExcludingCOMLEX,
            overallPercentileRankTrailingLetters, overallPercentileRankTrailingLettersExcludingCOMLEX;

    /**
     * Public and accessed directly; it has no accessor and is not parceled.
     */
    public int testTypeId;

    /**
     * Used by Gson and by callers building the object by hand; every field starts at its Java
     * default.
     */
    public CumPerformanceResult() {
    }

    /**
     * Restores only the field subset that writeToParcel writes; all other fields keep their
     * defaults.
     */
    public CumPerformanceResult(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android finds this public static CREATOR field by name when rebuilding the object from a
     * Parcel; newArray only allocates an array of nulls.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public CumPerformanceResult createFromParcel(Parcel source) {
            return new CumPerformanceResult(source);
        }

        @Override
        public CumPerformanceResult[] newArray(int size) {
            return new CumPerformanceResult[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format: readFromParcel must read the same types in exactly this
        // order, so a new field has to be added at the same position in both methods. For example,
        // qBankId 5, blockId 7 and isSim true go out as ints 5, 7 and 1 and come back in that
        // order.
        dest.writeInt(qBankId);
        dest.writeInt(blockId);
        // Booleans travel as an int, true as 1 and false as 0; the reader treats only 1 as true.
        dest.writeInt(isSimBoolean ? 1 : 0);
        // Each PerformanceDiv is written through its own writeToParcel and read back with
        // PerformanceDiv.CREATOR, so the two lists must keep the same order on both sides.
        dest.writeTypedList(superDivList);
        dest.writeTypedList(divList);
        dest.writeInt(correctCount);
        dest.writeInt(omittedCount);
        dest.writeInt(incorrectCount);
        dest.writeInt(correcttoincorrect);
        dest.writeInt(incorrecttoincorrect);
        dest.writeInt(incorrecttocorrect);
        dest.writeInt(correctPercent);
        dest.writeInt(incorrectPercent);
        dest.writeInt(omittedPercent);
        // The test totals are written as created, completed, suspended, which is exactly the order
        // they are read back.
        dest.writeInt(totalTestsCreated);
        dest.writeInt(totalTestsCompleted);
        dest.writeInt(totalTestsSuspended);
        dest.writeInt(avgTimeSpent);
        // Score is written before rank for both the average and the overall pair; because both are
        // ints, swapping them on one side only would silently exchange the two values.
        dest.writeInt(avgPercentileScore);
        dest.writeInt(avgPercentileRank);
        dest.writeString(avgPercentileRankTrailingLetters);
        dest.writeInt(overallPercentileScore);
        dest.writeInt(overallPercentileRank);
        dest.writeString(overallPercentileRankTrailingLetters);
        dest.writeInt(sectionId);
        // writeList tags each element with its type, so the reader needs a class loader that can
        // find PerformanceAverageTimeSpent.
        dest.writeList(avgTimeSpentInSeconds);
        dest.writeString(sectionName);
    }

    /**
     * Mirrors writeToParcel step for step; any mismatch in order or type shifts every later read.
     */
    private void readFromParcel(Parcel in) {
        qBankId = in.readInt();
        blockId = in.readInt();
        isSimBoolean = in.readInt() == 1;
        // readTypedList fills a list passed in, so a fresh ArrayList is supplied; it replaces
        // whatever the field held before.
        superDivList = new ArrayList<>();
        in.readTypedList(superDivList, PerformanceDiv.CREATOR);
        divList = new ArrayList<>();
        in.readTypedList(divList, PerformanceDiv.CREATOR);
        correctCount = in.readInt();
        omittedCount = in.readInt();
        incorrectCount = in.readInt();
        correcttoincorrect = in.readInt();
        incorrecttoincorrect = in.readInt();
        incorrecttocorrect = in.readInt();
        correctPercent = in.readInt();
        incorrectPercent = in.readInt();
        omittedPercent = in.readInt();
        totalTestsCreated = in.readInt();
        totalTestsCompleted = in.readInt();
        totalTestsSuspended = in.readInt();
        avgTimeSpent = in.readInt();
        avgPercentileScore = in.readInt();
        avgPercentileRank = in.readInt();
        avgPercentileRankTrailingLetters = in.readString();
        overallPercentileScore = in.readInt();
        overallPercentileRank = in.readInt();
        overallPercentileRankTrailingLetters = in.readString();
        sectionId = in.readInt();
        avgTimeSpentInSeconds = new ArrayList<>();
        // The class loader lets the parcel rebuild the PerformanceAverageTimeSpent elements
        // written by writeList.
        in.readList(avgTimeSpentInSeconds, PerformanceAverageTimeSpent.class.getClassLoader());
        sectionName = in.readString();
    }

    /**
     * if test source is adaptive : return true
     * else return false.
     */
    public boolean isAdaptiveTest() {
        // Compares the stored test source id with the id of QbankEnums.TestSource.Adaptive;
        // testSource has no setter and is not parceled.
        return getTestSource() == (QbankEnums.TestSource.Adaptive.getTestSourceId());
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * getAveragePercentage and getAvgPercentage both return averagePercentage, and both
     * setAveragePercentage and setAvgPercentage write it.
     */
    public int getAveragePercentage() {
        return averagePercentage;
    }

    public PerformancePercentileRank getAveragePercentileRank() {
        return averagePercentileRank;
    }

    public PerformancePercentileRank getAveragePercentileRankExcludingCOMLEX() {
        return averagePercentileRankExcludingCOMLEX;
    }

    public int getAvgPercentage() {
        return averagePercentage;
    }

    public int getAvgPercentileRank() {
        return avgPercentileRank;
    }

    public int getAvgPercentileRankExcludingCOMLEX() {
        return avgPercentileRankExcludingCOMLEX;
    }

    public String getAvgPercentileRankTrailingLetters() {
        return avgPercentileRankTrailingLetters;
    }

    public String getAvgPercentileRankTrailingLettersExcludingCOMLEX() {
        return avgPercentileRankTrailingLettersExcludingCOMLEX;
    }

    public int getAvgPercentileScore() {
        return avgPercentileScore;
    }

    public int getAvgPercentileScoreExcludingCOMLEX() {
        return avgPercentileScoreExcludingCOMLEX;
    }

    public int getAvgTimeSpent() {
        return avgTimeSpent;
    }

    public List<PerformanceAverageTimeSpent> getAvgTimeSpentInSeconds() {
        return avgTimeSpentInSeconds;
    }

    public List<PerformanceAverageTimeSpent> getAvgTimeSpentInSecondsExcludingCOMLEX() {
        return avgTimeSpentInSecondsExcludingCOMLEX;
    }

    public int getBlockId() {
        return blockId;
    }

    public CatPerformance getCatPerformance() {
        return catPerformance;
    }

    public List<PerformanceDiv> getClientNeedsList() {
        return clientNeedsList;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getCorrectPercent() {
        return correctPercent;
    }

    public int getCorrecttoincorrect() {
        return correcttoincorrect;
    }

    public List<PerformanceDiv> getDivList() {
        return divList;
    }

    public int getInCorrectPercent() {
        return incorrectPercent;
    }

    public int getIncorrectCount() {
        return incorrectCount;
    }

    public int getIncorrecttocorrect() {
        return incorrecttocorrect;
    }

    public int getIncorrecttoincorrect() {
        return incorrecttoincorrect;
    }

    /**
     * Returns the JSON isSim integer, not the value isSim() reports.
     */
    public int getIsSimInt() {
        return isSimInt;
    }

    public List<PerformanceDiv> getNgnClientNeeds() {
        return ngnClientNeeds;
    }

    public List<PerformanceDiv> getNgnSubjects() {
        return ngnSubjects;
    }

    public List<PerformanceDiv> getNgnSystems() {
        return ngnSystems;
    }

    public int getNgnTotalQuestionCount() {
        return ngnTotalQuestionCount;
    }

    public int getNgnUnUsedQuestionCount() {
        return ngnUnUsedQuestionCount;
    }

    public int getNgnUsedQuestionCount() {
        return ngnUsedQuestionCount;
    }

    public int getOmittedCount() {
        return omittedCount;
    }

    public int getOmittedPercent() {
        return omittedPercent;
    }

    public int getOverallPercentileRank() {
        return overallPercentileRank;
    }

    public int getOverallPercentileRankExcludingCOMLEX() {
        return overallPercentileRankExcludingCOMLEX;
    }

    public String getOverallPercentileRankTrailingLetters() {
        return overallPercentileRankTrailingLetters;
    }

    public String getOverallPercentileRankTrailingLettersExcludingCOMLEX() {
        return overallPercentileRankTrailingLettersExcludingCOMLEX;
    }

    public int getOverallPercentileScore() {
        return overallPercentileScore;
    }

    public int getOverallPercentileScoreExcludingCOMLEX() {
        return overallPercentileScoreExcludingCOMLEX;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public SimScore getSimScores() {
        return simScores;
    }

    public List<PerformanceDiv> getSuperDivList() {
        return superDivList;
    }

    public int getTestRecordId() {
        return testRecordId;
    }

    public int getTestSource() {
        return testSource;
    }

    public QbankEnums.CpaTestType getTestType() {
        return testType;
    }

    public String getTestTypes() {
        return testTypes;
    }

    public List<PerformanceDiv> getTopicsList() {
        return topics;
    }

    public int getTotalQuestionCount() {
        return totalQuestionCount;
    }

    public int getTotalTestsCompleted() {
        return totalTestsCompleted;
    }

    public int getTotalTestsCreated() {
        return totalTestsCreated;
    }

    public int getTotalTestsSuspended() {
        return totalTestsSuspended;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public List<PerformanceDiv> getTraditionalClientNeeds() {
        return traditionalClientNeeds;
    }

    public List<PerformanceDiv> getTraditionalSubjects() {
        return traditionalSubjects;
    }

    public List<PerformanceDiv> getTraditionalSystems() {
        return traditionalSystems;
    }

    public int getUnusedQuestionCount() {
        return unusedQuestionCount;
    }

    public int getUsedQuestionCount() {
        return usedQuestionCount;
    }

    public PerformancePercentileRank getUserPercentileRank() {
        return userPercentileRank;
    }

    public PerformancePercentileRank getUserPercentileRankExcludingCOMLEX() {
        return userPercentileRankExcludingCOMLEX;
    }

    public int getWeightScored() {
        return weightScored;
    }

    public int getWeightScoredPercent() {
        return weightScoredPercent;
    }

    public int getqBankId() {
        return qBankId;
    }

    /**
     * Reports isSimBoolean, the value set by setIsSim or the parcel, not isSimInt.
     */
    public boolean isSim() {
        return isSimBoolean;
    }

    public void setAveragePercentage(int averagePercentage) {
        this.averagePercentage = averagePercentage;
    }

    public void setAveragePercentileRank(PerformancePercentileRank averagePercentileRank) {
        this.averagePercentileRank = averagePercentileRank;
    }

    public void setAveragePercentileRankExcludingCOMLEX(PerformancePercentileRank averagePercentileRankExcludingCOMLEX) {
        this.averagePercentileRankExcludingCOMLEX = averagePercentileRankExcludingCOMLEX;
    }

    public void setAvgPercentage(int avgPercentage) {
        this.averagePercentage = avgPercentage;
    }

    public void setAvgPercentileRank(int avgPercentileRank) {
        this.avgPercentileRank = avgPercentileRank;
    }

    public void setAvgPercentileRankExcludingCOMLEX(int avgPercentileRankExcludingCOMLEX) {
        this.avgPercentileRankExcludingCOMLEX = avgPercentileRankExcludingCOMLEX;
    }

    public void setAvgPercentileRankTrailingLetters(String avgPercentileRankTrailingLetters) {
        this.avgPercentileRankTrailingLetters = avgPercentileRankTrailingLetters;
    }

    public void setAvgPercentileRankTrailingLettersExcludingCOMLEX(String avgPercentileRankTrailingLettersExcludingCOMLEX) {
        this.avgPercentileRankTrailingLettersExcludingCOMLEX = avgPercentileRankTrailingLettersExcludingCOMLEX;
    }

    public void setAvgPercentileScore(int avgPercentileScore) {
        this.avgPercentileScore = avgPercentileScore;
    }

    public void setAvgPercentileScoreExcludingCOMLEX(int avgPercentileScoreExcludingCOMLEX) {
        this.avgPercentileScoreExcludingCOMLEX = avgPercentileScoreExcludingCOMLEX;
    }

    public void setAvgTimeSpent(int avgTimeSpent) {
        this.avgTimeSpent = avgTimeSpent;
    }

    public void setAvgTimeSpentInSeconds(List<PerformanceAverageTimeSpent> avgTimeSpentInSeconds) {
        this.avgTimeSpentInSeconds = avgTimeSpentInSeconds;
    }

    public void setAvgTimeSpentInSecondsExcludingCOMLEX(List<PerformanceAverageTimeSpent> avgTimeSpentInSecondsExcludingCOMLEX) {
        this.avgTimeSpentInSecondsExcludingCOMLEX = avgTimeSpentInSecondsExcludingCOMLEX;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setCorrectPercent(int correctPercent) {
        this.correctPercent = correctPercent;
    }

    public void setCorrecttoincorrect(int correcttoincorrect) {
        this.correcttoincorrect = correcttoincorrect;
    }

    public void setDivList(List<PerformanceDiv> divList) {
        this.divList = divList;
    }

    public void setInCorrectPercent(int incorrectPercent) {
        this.incorrectPercent = incorrectPercent;
    }

    public void setIncorrectCount(int incorrectCount) {
        this.incorrectCount = incorrectCount;
    }

    public void setIncorrecttocorrect(int incorrecttocorrect) {
        this.incorrecttocorrect = incorrecttocorrect;
    }

    public void setIncorrecttoincorrect(int incorrecttoincorrect) {
        this.incorrecttoincorrect = incorrecttoincorrect;
    }

    public void setIsSim(boolean isSim) {
        isSimBoolean = isSim;
    }

    public void setOmittedCount(int omittedCount) {
        this.omittedCount = omittedCount;
    }

    public void setOmittedPercent(int ommitedPercent) {
        this.omittedPercent = ommitedPercent;
    }

    public void setOverallPercentileRank(int overallPercentileRank) {
        this.overallPercentileRank = overallPercentileRank;
    }

    public void setOverallPercentileRankExcludingCOMLEX(int overallPercentileRankExcludingCOMLEX) {
        this.overallPercentileRankExcludingCOMLEX = overallPercentileRankExcludingCOMLEX;
    }

    public void setOverallPercentileRankTrailingLetters(String overallPercentileRankTrailingLetters) {
        this.overallPercentileRankTrailingLetters = overallPercentileRankTrailingLetters;
    }

    public void setOverallPercentileRankTrailingLettersExcludingCOMLEX(String overallPercentileRankTrailingLettersExcludingCOMLEX) {
        this.overallPercentileRankTrailingLettersExcludingCOMLEX = overallPercentileRankTrailingLettersExcludingCOMLEX;
    }

    public void setOverallPercentileScore(int overallPercentileScore) {
        this.overallPercentileScore = overallPercentileScore;
    }

    public void setOverallPercentileScoreExcludingCOMLEX(int overallPercentileScoreExcludingCOMLEX) {
        this.overallPercentileScoreExcludingCOMLEX = overallPercentileScoreExcludingCOMLEX;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSimScores(SimScore simScores) {
        this.simScores = simScores;
    }

    public void setSuperDivList(List<PerformanceDiv> superDivList) {
        this.superDivList = superDivList;
    }

    /**
     * testType is not parceled, so an unparceled copy holds null here.
     */
    public void setTestType(QbankEnums.CpaTestType testType) {
        this.testType = testType;
    }

    public void setTotalQuestionCount(int totalQuestionCount) {
        this.totalQuestionCount = totalQuestionCount;
    }

    public void setTotalTestsCompleted(int totalTestsCompleted) {
        this.totalTestsCompleted = totalTestsCompleted;
    }

    public void setTotalTestsCreated(int totalTestsCreated) {
        this.totalTestsCreated = totalTestsCreated;
    }

    public void setTotalTestsSuspended(int totalTestsSuspended) {
        this.totalTestsSuspended = totalTestsSuspended;
    }

    public void setUnusedQuestionCount(int unusedQuestionCount) {
        this.unusedQuestionCount = unusedQuestionCount;
    }

    public void setUsedQuestionCount(int usedQuestionCount) {
        this.usedQuestionCount = usedQuestionCount;
    }

    public void setUserPercentileRank(PerformancePercentileRank userPercentileRank) {
        this.userPercentileRank = userPercentileRank;
    }

    public void setUserPercentileRankExcludingCOMLEX(PerformancePercentileRank userPercentileRankExcludingCOMLEX) {
        this.userPercentileRankExcludingCOMLEX = userPercentileRankExcludingCOMLEX;
    }

    public void setqBankId(int qBankId) {
        this.qBankId = qBankId;
    }
}
