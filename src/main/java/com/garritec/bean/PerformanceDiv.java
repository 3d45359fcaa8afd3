/*
 * Holds one row of performance statistics: correct, incorrect and omitted counts and percentages,
 * distinct-question counts, percentile rank, answer-change counts, time and score figures. Child
 * rows of the same type sit in divList, superDivList and topics, so rows can nest into a tree.
 * Rows are filled from JSON through the Gson SerializedName bindings or through setters. They move
 * between Android components through writeToParcel and readFromParcel, which carry a fixed subset
 * of the fields in one shared order. getFullDistinctCountMap gathers the per-type DistinctCount
 * groups into a keyed map that is built on first request and then cached.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.garritec.util.QbankEnums;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class PerformanceDiv implements Serializable, Comparable<PerformanceDiv>, Parcelable {

	/**
	 * Android calls this to rebuild rows from a Parcel; createFromParcel goes through the Parcel
	 * constructor, so values are read in the order readFromParcel uses.
	 */
	public static final Creator CREATOR = new Creator() {

		@Override
		public PerformanceDiv createFromParcel(Parcel parcel) {
			return new PerformanceDiv(parcel);
		}

		@Override
		public PerformanceDiv[] newArray(int size) {
			return new PerformanceDiv[size];
		}
	};
	/**
	 * Gson fills divId from the JSON key id and divName from name. The systems and subjects arrays
	 * become lists of this same type, so the JSON can nest to any depth.
	 */
	@SerializedName("id")
	private int divId;
	private int sequenceId;
	private int subjectId, correctCount, incorrectCount, omittedCount, percentileRank;
	private int distinctCorrectCount, distinctIncorrectCount, distinctOmittedCount, usedQuestionCount, questionCount;
	private boolean isSuperDivision, isSuperDivisionHeader, isSectionHeading, isAnswerChange;
	/**
	 * Percentages are signed bytes holding -128 to 127, so 0 to 100 fits; they cross the Parcel as
	 * single bytes.
	 */
	private byte correctPercent, incorrectPercent, omittedPercent;
	private int correctToIncorrect, incorrectToCorrect;
	private int incorrectToIncorrect, overallAverageTimeSpentUser, overallAverageTimeSpentOthers;
	private String avgTimeSpentName, percentileRankTrailingLetters;
	@SerializedName("name")
	private String divName;
	@SerializedName("systems")
	private List<PerformanceDiv> divList;
	@SerializedName("subjects")
	private List<PerformanceDiv> superDivList;
	private String weightScored, totalWeight, yourScore, othersScore;
	private Map<QbankEnums.QuestionTypeForCreateTest, DistinctCount> fullDistinctCountMap;
	private List<PerformanceDiv> topics;
	private int User, others;
	/**
	 * Each group stays null when the JSON lacks it; getFullDistinctCountMap maps whichever are
	 * present to enum keys.
	 */
	@Nullable
	private DistinctCount mcq, tbs, wc;
	@SerializedName("tbs_no_research")
	@Nullable
	private DistinctCount tbsNoResearch;
	@SerializedName("aicpA_MCQ")
	@Nullable
	private DistinctCount mcqAicpa;
	@SerializedName("aicpA_TBS")
	@Nullable
	private DistinctCount tbsAicpa;
	/**
	 * Public, unlike the other groups, so it can be assigned directly; a later assignment does not
	 * alter a map that getFullDistinctCountMap has already cached.
	 */
	@SerializedName("set_Based")
	@Nullable
	public DistinctCount setBased;

	/**
	 * Leaves every field at its Java default, for filling through setters or by Gson.
	 */
	public PerformanceDiv() {

	}

	/**
	 * Fields outside the parcelled subset stay at their defaults, so the child lists and the
	 * DistinctCount groups come back null.
	 */
	public PerformanceDiv(Parcel parcel) {
		readFromParcel(parcel);
	}

	/**
	 * Sorts by divName with String.compareTo, which is case-sensitive, so "Zeta" sorts before
	 * "alpha" because 'Z' is 90 and 'a' is 97. Both rows need a non-null name, or a
	 * NullPointerException is thrown.
	 */
	@Override
	public int compareTo(PerformanceDiv divisionPerformance) {
		return this.divName.compareTo(divisionPerformance.getDivName());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes twenty values in a fixed order, and readFromParcel reads them back one for one; a
	 * Parcel has no field names, so adding, removing or moving a value here without the same
	 * change there shifts every later value. Booleans go as int 1 or 0. The child lists, score
	 * strings, time averages, answer-change counts and DistinctCount groups are not written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.divId);
		dest.writeString(this.divName);
		dest.writeInt(this.incorrectCount);
		dest.writeInt(this.omittedCount);
		dest.writeInt(this.correctCount);
		if (isSuperDivision) {
			dest.writeInt((int) 1);
		} else {
			dest.writeInt((int) 0);
		}
		if (isSectionHeading) {
			dest.writeInt((int) 1);
		} else {
			dest.writeInt((int) 0);
		}
		if (isAnswerChange) {
			dest.writeInt((int) 1);
		} else {
			dest.writeInt((int) 0);
		}
		dest.writeByte(correctPercent);
		dest.writeByte(incorrectPercent);
		dest.writeByte(omittedPercent);
		dest.writeInt(percentileRank);
		dest.writeString(percentileRankTrailingLetters);
		dest.writeInt(subjectId);
		// This flag is written after subjectId, apart from the other booleans, and readFromParcel
		// reads it at the same position.
		if (isSuperDivisionHeader) {
			dest.writeInt((int) 1);
		} else {
			dest.writeInt((int) 0);
		}
		dest.writeInt(questionCount);
		dest.writeInt(usedQuestionCount);
		dest.writeInt(distinctCorrectCount);
		dest.writeInt(distinctIncorrectCount);
		dest.writeInt(distinctOmittedCount);
	}

	/**
	 * Must mirror writeToParcel exactly. Any int other than 1 reads as false for a flag.
	 */
	private void readFromParcel(final Parcel in) {
		this.divId = in.readInt();
		this.divName = in.readString();
		this.incorrectCount = in.readInt();
		this.omittedCount = in.readInt();
		this.correctCount = in.readInt();
		this.isSuperDivision = in.readInt() == 1;
		this.isSectionHeading = in.readInt() == 1;
		this.isAnswerChange = in.readInt() == 1;
		this.correctPercent = in.readByte();
		this.incorrectPercent = in.readByte();
		this.omittedPercent = in.readByte();
		this.percentileRank = in.readInt();
		this.percentileRankTrailingLetters = in.readString();
		this.subjectId = in.readInt();
		this.isSuperDivisionHeader = in.readInt() == 1;
		this.questionCount = in.readInt();
		this.usedQuestionCount = in.readInt();
		this.distinctCorrectCount = in.readInt();
		this.distinctIncorrectCount = in.readInt();
		this.distinctOmittedCount = in.readInt();
	}

	/**
	 * Returns null when all seven groups are null. Otherwise it returns the cached map or builds
	 * one holding all seven enum keys in a fixed order, with null for each absent group. For
	 * example, with only mcq and wc present, the map still has seven entries: TYPE_1 and TYPE_3
	 * map to those objects and the other five map to null.
	 */
	@Nullable
	public Map<QbankEnums.QuestionTypeForCreateTest, DistinctCount> getFullDistinctCountMap() {
		if (((mcq != null) || (tbs != null) || (wc != null)
				|| (tbsNoResearch != null) || (mcqAicpa != null)
				|| (tbsAicpa != null)) || (setBased != null)) {
			// Later calls return this same instance, so every caller shares it and an edit by one
			// is seen by all.
			if (fullDistinctCountMap != null) {
				return fullDistinctCountMap;
			}
			// An anonymous LinkedHashMap subclass filled in an instance initializer; as an inner
			// class it keeps a reference to this row. Insertion order fixes the iteration order.
			final LinkedHashMap<QbankEnums.QuestionTypeForCreateTest, DistinctCount> map = new
					LinkedHashMap<QbankEnums
					.QuestionTypeForCreateTest, DistinctCount>() {
				{
					this.put(QbankEnums.QuestionTypeForCreateTest.TYPE_1, mcq);
					this.put(QbankEnums.QuestionTypeForCreateTest.TYPE_2, tbs);
					this.put(QbankEnums.QuestionTypeForCreateTest.TYPE_3, wc);
					this.put(QbankEnums.QuestionTypeForCreateTest.TYPE_4, tbsNoResearch);
					this.put(QbankEnums.QuestionTypeForCreateTest.TYPE_1_AICPA, mcqAicpa);
					this.put(QbankEnums.QuestionTypeForCreateTest.TYPE_2_AICPA, tbsAicpa);
					this.put(QbankEnums.QuestionTypeForCreateTest.TYPE_7, setBased);
				}
			};
			fullDistinctCountMap = map;
			return map;
		}
		return null;
	}

	public String getAvgTimeSpentName() {
		return avgTimeSpentName;
	}

	public int getCorrectCount() {
		return correctCount;
	}

	public byte getCorrectPercent() {
		return correctPercent;
	}

	public int getCorrectToIncorrect() {
		return correctToIncorrect;
	}

	public int getDistinctCorrectCount() {
		return distinctCorrectCount;
	}

	public int getDistinctIncorrectCount() {
		return distinctIncorrectCount;
	}

	public int getDistinctOmittedCount() {
		return distinctOmittedCount;
	}

	public int getDivId() {
		return divId;
	}

	public List<PerformanceDiv> getDivList() {
		return this.divList;
	}

	public String getDivName() {
		return divName;
	}

	public int getIncorrectCount() {
		return incorrectCount;
	}

	public byte getIncorrectPercent() {
		return incorrectPercent;
	}

	public int getIncorrectToCorrect() {
		return incorrectToCorrect;
	}

	public int getIncorrectToIncorrect() {
		return incorrectToIncorrect;
	}

	@Nullable
	public DistinctCount getMcq() {
		return mcq;
	}

	@Nullable
	public DistinctCount getMcqAicpa() {
		return mcqAicpa;
	}

	public String getName() {
		return divName;
	}

	public int getOmittedCount() {
		return omittedCount;
	}

	public byte getOmittedPercent() {
		return omittedPercent;
	}

	public int getOthers() {
		return others;
	}

	public String getOthersScore() {
		return othersScore;
	}

	public int getOverallAverageTimeSpentOthers() {
		return overallAverageTimeSpentOthers;
	}

	public int getOverallAverageTimeSpentUser() {
		return overallAverageTimeSpentUser;
	}

	public int getPercentileRank() {
		return percentileRank;
	}

	public String getPercentileRankTrailingLetters() {
		return percentileRankTrailingLetters;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	@Nullable
	public DistinctCount getSetBased() {
		return setBased;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public List<PerformanceDiv> getSuperDivList() {
		return superDivList;
	}

	@Nullable
	public DistinctCount getTbs() {
		return tbs;
	}

	@Nullable
	public DistinctCount getTbsAicpa() {
		return tbsAicpa;
	}

	@Nullable
	public DistinctCount getTbsNoResearch() {
		return tbsNoResearch;
	}

	public List<PerformanceDiv> getTopics() {
		return topics;
	}

	public String getTotalWeight() {
		return totalWeight;
	}

	public int getUsedQuestionCount() {
		return usedQuestionCount;
	}

	public int getUser() {
		return User;
	}

	@Nullable
	public DistinctCount getWc() {
		return wc;
	}

	public String getWeightScored() {
		return weightScored;
	}

	public String getYourScore() {
		return yourScore;
	}

	public boolean isAnswerChange() {
		return isAnswerChange;
	}

	public boolean isSectionHeading() {
		return isSectionHeading;
	}

	public boolean isSuperDivision() {
		return isSuperDivision;
	}

	public boolean isSuperDivisionHeader() {
		return isSuperDivisionHeader;
	}

	/**
	 * Setters store the value as given, with no range checks, so a negative count or a percent
	 * above 100 is kept as is.
	 */
	public void setAnswerChange(boolean isAnswerChange) {
		this.isAnswerChange = isAnswerChange;
	}

	public void setAvgTimeSpentName(String avgTimeSpentName) {
		this.avgTimeSpentName = avgTimeSpentName;
	}

	public void setCorrectCount(int correctCount) {
		this.correctCount = correctCount;
	}

	public void setCorrectPercent(byte correctPercent) {
		this.correctPercent = correctPercent;
	}

	public void setCorrectToIncorrect(int correctToIncorrect) {
		this.correctToIncorrect = correctToIncorrect;
	}

	public void setDistinctCorrectCount(int distinctCorrectCount) {
		this.distinctCorrectCount = distinctCorrectCount;
	}

	public void setDistinctIncorrectCount(int distinctIncorrectCount) {
		this.distinctIncorrectCount = distinctIncorrectCount;
	}

	public void setDistinctOmittedCount(int distinctOmittedCount) {
		this.distinctOmittedCount = distinctOmittedCount;
	}

	public void setDivId(int divId) {
		this.divId = divId;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show through getDivList.
	 */
	public void setDivList(List<PerformanceDiv> divList) {
		this.divList = divList;
	}

	public void setDivName(String divName) {
		this.divName = divName;
	}

	public void setIncorrectCount(int incorrectCount) {
		this.incorrectCount = incorrectCount;
	}

	public void setIncorrectPercent(byte incorrectPercent) {
		this.incorrectPercent = incorrectPercent;
	}

	public void setIncorrectToCorrect(int incorrectToCorrect) {
		this.incorrectToCorrect = incorrectToCorrect;
	}

	public void setIncorrectToIncorrect(int incorrectToIncorrect) {
		this.incorrectToIncorrect = incorrectToIncorrect;
	}

	public void setOmittedCount(int omittedCount) {
		this.omittedCount = omittedCount;
	}

	public void setOmittedPercent(byte omittedPercent) {
		this.omittedPercent = omittedPercent;
	}

	public void setOthers(int others) {
		this.others = others;
	}

	public void setOthersScore(String othersScore) {
		this.othersScore = othersScore;
	}

	public void setOverallAverageTimeSpentOthers(int overallAverageTimeSpentOthers) {
		this.overallAverageTimeSpentOthers = overallAverageTimeSpentOthers;
	}

	public void setOverallAverageTimeSpentUser(int overallAverageTimeSpentUser) {
		this.overallAverageTimeSpentUser = overallAverageTimeSpentUser;
	}

	public void setPercentileRank(int percentileRank) {
		this.percentileRank = percentileRank;
	}

	public void setPercentileRankTrailingLetters(String percentileRankTrailingLetters) {
		this.percentileRankTrailingLetters = percentileRankTrailingLetters;
	}

	/**
	 * The parameter name differs, but the value goes into questionCount, which getQuestionCount
	 * returns and writeToParcel sends.
	 */
	public void setQuestionCount(int totalQuestionCount) {
		this.questionCount = totalQuestionCount;
	}

	public void setSectionHeading(boolean isSectionHeading) {
		this.isSectionHeading = isSectionHeading;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public void setSuperDivList(List<PerformanceDiv> superDivList) {
		this.superDivList = superDivList;
	}

	public void setSuperDivision(boolean isSuperDivision) {
		this.isSuperDivision = isSuperDivision;
	}

	public void setSuperDivisionHeader(boolean isSuperDivisionHeader) {
		this.isSuperDivisionHeader = isSuperDivisionHeader;
	}

	/**
	 * Also keeps the caller's reference; a null list is accepted.
	 */
	public void setTopics(List<PerformanceDiv> topics) {
		this.topics = topics;
	}

	public void setUsedQuestionCount(int usedQuestionCount) {
		this.usedQuestionCount = usedQuestionCount;
	}

	public void setUser(int user) {
		this.User = user;
	}

	public void setYourScore(String yourScore) {
		this.yourScore = yourScore;
	}

}
