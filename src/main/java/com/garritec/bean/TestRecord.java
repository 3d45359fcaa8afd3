/*
 * Describes one taken test for a test list: ids, name, date, mode, section, total and correct
 * counts, answer-change counts, percentile and start or end state. Gson fills it from service
 * JSON, with @SerializedName mapping keys that differ from field names. It can also travel between
 * Android components as a Parcelable. writeToParcel and readFromParcel must keep exactly the same
 * order and types because a Parcel is read back by position. Only a subset of fields crosses that
 * way; the rest come back at their Java defaults.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.garritec.util.QbankEnums;

import java.io.Serializable;

public class TestRecord implements Serializable, Parcelable {
    @SerializedName("blockId")
    private int blockId;
    /**
     * Filled from the JSON key "competencyName", not "clientNeedsName".
     */
    @SerializedName("competencyName")
    private String clientNeedsName;
    /**
     * The parcel writes these three counts in the order corrtoincorr, incorrtoincorr,
     * incorrtocorr, which differs from the declaration order here, and the reader follows that
     * written order.
     */
    private int corrtoincorr;
    @SerializedName("isEnded")
    private boolean ended;
    private int incorrtocorr;
    private int incorrtoincorr;
    private int lastQuestion;
    private int ngnTotalQuestions;
    @SerializedName("parentTestRecordId")
    private int parentTestRecordId;
    @SerializedName("percentile")
    private int percentile;
    private String questionModeString;
    private String questionModes;
    private int score;
    /**
     * Boxed Integer, so a missing "sectionId" key leaves it null and distinguishable from 0. The
     * parcel carries sectionIdVal, not this field.
     */
    @SerializedName("sectionId")
    private Integer sectionIdFromService;
    private int sectionIdVal;
    @SerializedName("sectionName")
    private String sectionName;
    @SerializedName("testCompleted")
    private int testCompleted;
    /**
     * Kept as the raw string from the service; nothing here parses it.
     */
    @SerializedName("dateCreated")
    private String testDate;
    /**
     * The JSON "id" lands here, and this is the index value that gets parceled.
     */
    @SerializedName("id")
    private int testIndex;
    @SerializedName("testMode")
    private String testModeString;
    @SerializedName("testName")
    private String testName;
    @SerializedName("testTypeId")
    private int testTypeId;
    @SerializedName("testTypeName")
    private String testTypeName;
    @SerializedName("totalQuestions")
    private int totalQuestions;
    @SerializedName("totalQuestionCorrect")
    private int totalCorrect;
    @SerializedName("subDivisionName")
    private String subDivName;
    @SerializedName("superDivisionName")
    private String superDivName;
    /**
     * This boolean comes from JSON, while the separate int started below is what the parcel
     * carries. They are set through setIsStarted and setStarted respectively, and nothing here
     * keeps them in step.
     */
    @SerializedName("isStarted")
    private boolean isStarted;
    /**
     * The JSON key is singular "totalTest" while the field is plural.
     */
    @SerializedName("totalTest")
    private int totalTests;
    private int weightScored;
    private int totalWeight;
    private int started;
    private boolean canResume;
    private boolean canExtendTime;
    /**
     * Not tied to the "testMode" JSON string, which lands in testModeString. This enum is set
     * through setTestModeEnum and is the mode value the parcel carries.
     */
    private QbankEnums.TestMode testModeEnum;
    @SerializedName("testModeId")
    private Integer testModeId;
    private int testSource;
    private int testSLNo;
    private long timeInMs;
    private String testTypes;
    private String questionTargetTypeIds;

    public TestRecord() {
    }

    /**
     * Rebuilds a record from a parcel produced by writeToParcel; CREATOR calls it.
     */
    public TestRecord(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Android finds this creator by the exact static name CREATOR when it unparcels TestRecord
     * values and arrays.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public TestRecord createFromParcel(Parcel in) {
            return new TestRecord(in);
        }

        public TestRecord[] newArray(int size) {
            return new TestRecord[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(testSLNo);
        dest.writeInt(testIndex);
        dest.writeString(testDate);
        // The boolean is written with writeInt as 1 or 0, and readFromParcel treats only 1 as
        // true.
        if (ended) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(totalQuestions);
        dest.writeInt(totalCorrect);
        dest.writeString(subDivName);
        dest.writeString(superDivName);
        dest.writeInt(corrtoincorr);
        dest.writeInt(incorrtoincorr);
        dest.writeInt(incorrtocorr);
        dest.writeInt(lastQuestion);
        // timeInMs is the only long in the stream, so it must be read back with readLong at this
        // same position.
        dest.writeLong(timeInMs);
        dest.writeInt(blockId);
        dest.writeInt(started);
        dest.writeInt(percentile);
        // writeValue tags the value with its type, so a null mode survives the trip and reads back
        // as null.
        dest.writeValue(testModeEnum);
        dest.writeInt(sectionIdVal);
        dest.writeString(sectionName);
        dest.writeString(testName);
        dest.writeInt(totalTests);
        dest.writeInt(testCompleted);
        dest.writeInt(parentTestRecordId);
    }

    /**
     * Reads the fields in the same order and with the same types that writeToParcel used. Adding,
     * removing or reordering a field on one side without the other shifts every later read. Fields
     * never written, such as score, testTypeId, testModeId, canResume and isStarted, stay at their
     * defaults.
     */
    private void readFromParcel(Parcel in) {
        testSLNo = in.readInt();
        testIndex = in.readInt();
        testDate = in.readString();
        // Only 1 means ended; any other int reads as false.
        if (in.readInt() == 1) {
            ended = true;
        } else {
            ended = false;
        }
        totalQuestions = in.readInt();
        totalCorrect = in.readInt();
        subDivName = in.readString();
        superDivName = in.readString();
        corrtoincorr = in.readInt();
        incorrtoincorr = in.readInt();
        incorrtocorr = in.readInt();
        lastQuestion = in.readInt();
        timeInMs = in.readLong();
        blockId = in.readInt();
        started = in.readInt();
        percentile = in.readInt();
        // readValue returns an Object, which is cast back to QbankEnums.TestMode here; a null
        // written above stays null.
        testModeEnum = (QbankEnums.TestMode) in.readValue(null);
        sectionIdVal = in.readInt();
        sectionName = in.readString();
        testName = in.readString();
        totalTests = in.readInt();
        testCompleted = in.readInt();
        parentTestRecordId = in.readInt();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getBlockId() {
        return blockId;
    }

    public String getClientNeedsName() {
        return clientNeedsName;
    }

    public int getCorrtoincorr() {
        return corrtoincorr;
    }

    public int getIncorrtocorr() {
        return incorrtocorr;
    }

    public int getIncorrtoincorr() {
        return incorrtoincorr;
    }

    public int getLastQuestion() {
        return lastQuestion;
    }

    public int getNgnTotalQuestions() {
        return ngnTotalQuestions;
    }

    public int getParentTestRecordId() {
        return parentTestRecordId;
    }

    public int getPercentile() {
        return percentile;
    }

    public String getQuestionModeString() {
        return questionModeString;
    }

    public String getQuestionModes() {
        return questionModes;
    }

    public String getQuestionTargetTypeIds() {
        return questionTargetTypeIds;
    }

    public int getScore() {
        return score;
    }

    public Integer getSectionIdFromService() {
        return sectionIdFromService;
    }

    public int getSectionIdVal() {
        return sectionIdVal;
    }

    public String getSectionName() {
        return sectionName;
    }

    public int getStarted() {
        return started;
    }

    public String getSubDivName() {
        return subDivName;
    }

    public String getSuperDivName() {
        return superDivName;
    }

    public int getTestCompleted() {
        return testCompleted;
    }

    public String getTestDate() {
        return testDate;
    }

    public int getTestIndex() {
        return testIndex;
    }

    public QbankEnums.TestMode getTestModeEnum() {
        return testModeEnum;
    }

    public Integer getTestModeId() {
        return testModeId;
    }

    public String getTestModeString() {
        return testModeString;
    }

    public String getTestName() {
        return testName;
    }

    public int getTestSLNo() {
        return testSLNo;
    }

    public int getTestSource() {
        return testSource;
    }

    public int getTestTypeId() {
        return testTypeId;
    }

    public String getTestTypeName() {
        return testTypeName;
    }

    public String getTestTypes() {
        return testTypes;
    }

    public long getTimeInMs() {
        return timeInMs;
    }

    public int getTotalCorrect() {
        return totalCorrect;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public int getTotalTests() {
        return totalTests;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public int getWeightScored() {
        return weightScored;
    }

    public boolean isCanExtendTime() {
        return canExtendTime;
    }

    public boolean isCanResume() {
        return canResume;
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public void setCorrtoincorr(int corrtoincorr) {
        this.corrtoincorr = corrtoincorr;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public void setIncorrtocorr(int incorrtocorr) {
        this.incorrtocorr = incorrtocorr;
    }

    public void setIncorrtoincorr(int incorrtoincorr) {
        this.incorrtoincorr = incorrtoincorr;
    }

    public void setIsStarted(boolean isStarted) {
        this.isStarted = isStarted;
    }

    public void setLastQuestion(int lastQuestion) {
        this.lastQuestion = lastQuestion;
    }

    public void setParentTestRecordId(int parentTestRecordId) {
        this.parentTestRecordId = parentTestRecordId;
    }

    public void setPercentile(int percentile) {
        this.percentile = percentile;
    }

    public void setQuestionModeString(String questionModeString) {
        this.questionModeString = questionModeString;
    }

    public void setQuestionModes(String questionModes) {
        this.questionModes = questionModes;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSectionIdFromService(Integer sectionIdFromService) {
        this.sectionIdFromService = sectionIdFromService;
    }

    public void setSectionIdVal(int sectionIdVal) {
        this.sectionIdVal = sectionIdVal;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setStarted(int started) {
        this.started = started;
    }

    public void setSubDivName(String subDivName) {
        this.subDivName = subDivName;
    }

    public void setSuperDivName(String superDivName) {
        this.superDivName = superDivName;
    }

    public void setTestCompleted(int testCompleted) {
        this.testCompleted = testCompleted;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public void setTestIndex(int testIndex) {
        this.testIndex = testIndex;
    }

    public void setTestModeEnum(QbankEnums.TestMode testModeEnum) {
        this.testModeEnum = testModeEnum;
    }

    public void setTestModeId(Integer testModeId) {
        this.testModeId = testModeId;
    }

    public void setTestModeString(String testModeString) {
        this.testModeString = testModeString;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTestSLNo(int testSLNo) {
        this.testSLNo = testSLNo;
    }

    public void setTestTypeId(int testTypeId) {
        this.testTypeId = testTypeId;
    }

    public void setTestTypeName(String testTypeName) {
        this.testTypeName = testTypeName;
    }

    public void setTimeInMs(long timeInMs) {
        this.timeInMs = timeInMs;
    }

    public void setTotalCorrect(int totalCorrect) {
        this.totalCorrect = totalCorrect;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public void setTotalTests(int totalTests) {
        this.totalTests = totalTests;
    }
}
