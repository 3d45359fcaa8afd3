/*
 * Holds one test record, filled from JSON through Gson and passed between Android components as a
 * Parcelable. writeToParcel flattens every property in a fixed order, and Creator.createFromParcel
 * reads the values back in that same order to build a new record. The write list and the read list
 * must change together: adding, removing or reordering a property on one side alone shifts every
 * later read onto the wrong value. Nullable Int and enum values get a leading presence int, while
 * nullable strings rely on Parcel's own null handling.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garritec.util.QbankEnumsKotlin

/**
 * Gson takes the JSON key for each property from its SerializedName annotation where one is given,
 * and from the property name otherwise. Properties declared var can be changed after construction.
 * As a data class, equals, hashCode and copy cover every constructor property.
 */
data class TestRecordKotlin(
    @SerializedName(value = "id")
    val testIndex: Int = 0,
    @SerializedName(value = "dateCreated")
    val testDate: String? = null,
    @SerializedName(value = "dateStarted")
    val testStartedDate: String? = null,
    var isEnded: Boolean = false,
    val totalQuestions: Int = 0,
    @SerializedName(value = "totalQuestionCorrect")
    val totalCorrect: Int = 0,
    @SerializedName(value = "subDivisionName")
    val subDivName: String? = null,
    @SerializedName(value = "superDivisionName")
    val superDivName: String? = null,
    @SerializedName(value = "competencyName")
    val clientNeedsName: String? = null,
    val skillName: String? = null,
    val passageTypeName: String? = null,
    var testModeId: Int = 0,
    @SerializedName(value = "testMode")
    var testModeString: String? = null,
    val blockId: Int = 0,
    val isStarted: Boolean = false,
    var percentile: Int = 0,
    @SerializedName(value = "sectionId")
    var sectionIdFromService: Int? = null,
    val sectionName: String? = null,
    var testName: String? = null,
    var testTypeId: Int = 0,
    var testTypeName: String? = null,
    @SerializedName(value = "totalTest")
    var totalTests: Int = 0,
    var testCompleted: Int = 0,
    var parentTestRecordId: Int = 0,
    var testSLNo: Int = 0,
    val corrtoincorr: Int = 0,
    val incorrtoincorr: Int = 0,
    val incorrtocorr: Int = 0,
    var testModeEnum: QbankEnumsKotlin.TestMode? = null,
    var questionModeString: String? = null,
    val timeInMs: Long = 0,
    val started: Int = 0,
    val score: Int = 0,
    var sectionIdVal: Int = 0,
    var questionModes: String? = null,
    val questionTargetTypeIds: String? = null,
    val weightScored: Int = 0,
    val totalWeight: Int = 0,
    val ngnTotalQuestions: Int = 0,
    val testTypes: String? = null,
    var canResume: Boolean = false,
    val canExtendTime: Boolean = false,
    val testSource: Int = 0,
    val allottedTime: Int = 0,
    val allottedTimeTypeId: Int = 0,
    val timeInSeconds: Int = 0

) : Parcelable {

    // Writes each property with the Parcel call that matches its type. Creator.createFromParcel
    // must read the same types in the same order, so a change here needs the matching change
    // there.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(testIndex)
            writeString(testDate)
            writeString(testStartedDate)
            // Parcel has no boolean write in this code, so true is stored as 1 and false as 0. The
            // reader turns any nonzero int back into true.
            writeInt(if (isEnded) 1 else 0)
            writeInt(totalQuestions)
            writeInt(totalCorrect)
            writeString(subDivName)
            writeString(superDivName)
            writeString(clientNeedsName)
            writeString(skillName)
            writeString(passageTypeName)
            writeInt(testModeId)
            writeString(testModeString)
            writeInt(blockId)
            writeInt(if (isStarted) 1 else 0)
            writeInt(percentile)
            // Nullable values are prefixed with a presence flag
            if(sectionIdFromService == null){
              // A null takes up one int (0), and a present value takes two ints (1, then the
              // value). For example, 5 is written as 1, 5, and null is written as 0 alone.
              writeInt(0)
            } else{
                writeInt(1)
                writeInt(sectionIdFromService!!)
            }
            writeString(sectionName)
            writeString(testName)
            writeInt(testTypeId)
            writeString(testTypeName)
            writeInt(totalTests)
            writeInt(testCompleted)
            writeInt(parentTestRecordId)
            writeInt(testSLNo)
            writeInt(corrtoincorr)
            writeInt(incorrtoincorr)
            writeInt(incorrtocorr)
            // Uses the same presence-flag scheme as sectionIdFromService. The enum is then stored
            // by its constant name rather than its ordinal.
            if(testModeEnum == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The reader rebuilds the enum with TestMode.valueOf on this name. A name with no
                // matching constant makes valueOf throw IllegalArgumentException.
                writeString(testModeEnum?.name)
            }
            writeString(questionModeString)
            // This is the only Long in the layout, so the reader must use readLong at the same
            // position.
            writeLong(timeInMs)
            writeInt(started)
            writeInt(score)
            writeInt(sectionIdVal)
            writeString(questionModes)
            writeString(questionTargetTypeIds)
            writeInt(weightScored)
            writeInt(totalWeight)
            writeInt(ngnTotalQuestions)
            writeString(testTypes)
            writeInt(if (canResume) 1 else 0)
            writeInt(if (canExtendTime) 1 else 0)
            writeInt(testSource)
            writeInt(allottedTime)
            writeInt(allottedTimeTypeId)
            writeInt(timeInSeconds)

        }
    }

    // Returns 0 because no property is a file descriptor, so the parcel needs no special content
    // flags.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds a record from a parcel written by writeToParcel, and builds typed arrays for the
    // Parcelable machinery.
    class Creator : Parcelable.Creator<TestRecordKotlin> {
        override fun createFromParcel(parcel: Parcel): TestRecordKotlin {
            // Kotlin evaluates named arguments in the order they are written at the call site. The
            // parcel reads therefore run from top to bottom, and this argument list must keep the
            // exact order of writeToParcel.
            return TestRecordKotlin(
                testIndex = parcel.readInt(),
                testDate = parcel.readString(),
                testStartedDate = parcel.readString(),
                isEnded = parcel.readInt() != 0,
                totalQuestions = parcel.readInt(),
                totalCorrect = parcel.readInt(),
                subDivName = parcel.readString(),
                superDivName = parcel.readString(),
                clientNeedsName = parcel.readString(),
                skillName = parcel.readString(),
                passageTypeName = parcel.readString(),
                testModeId = parcel.readInt(),
                testModeString = parcel.readString(),
                blockId = parcel.readInt(),
                isStarted = parcel.readInt() != 0,
                percentile = parcel.readInt(),
                sectionIdFromService = if(parcel.readInt() == 0) null else parcel.readInt(),
                sectionName = parcel.readString(),
                testName = parcel.readString(),
                testTypeId = parcel.readInt(),
                testTypeName = parcel.readString(),
                totalTests = parcel.readInt(),
                testCompleted = parcel.readInt(),
                parentTestRecordId = parcel.readInt(),
                testSLNo = parcel.readInt(),
                corrtoincorr = parcel.readInt(),
                incorrtoincorr = parcel.readInt(),
                incorrtocorr = parcel.readInt(),
                testModeEnum = if(parcel.readInt() == 0) null else QbankEnumsKotlin.TestMode.valueOf(parcel.readString()!!),
                questionModeString = parcel.readString(),
                timeInMs = parcel.readLong(),
                started = parcel.readInt(),
                score = parcel.readInt(),
                sectionIdVal = parcel.readInt(),
                questionModes = parcel.readString(),
                questionTargetTypeIds = parcel.readString(),
                weightScored = parcel.readInt(),
                totalWeight = parcel.readInt(),
                ngnTotalQuestions = parcel.readInt(),
                testTypes = parcel.readString(),
                canResume = parcel.readInt() != 0,
                canExtendTime = parcel.readInt() != 0,
                testSource = parcel.readInt(),
                allottedTime = parcel.readInt(),
                allottedTimeTypeId = parcel.readInt(),
                timeInSeconds = parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for callers that fill it
         * later.
         */
        override fun newArray(size: Int): Array<TestRecordKotlin?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field on the class, which is where Android
         * looks for a Parcelable's creator. Without it, unparceling a record fails.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TestRecordKotlin> = Creator()
    }


}
