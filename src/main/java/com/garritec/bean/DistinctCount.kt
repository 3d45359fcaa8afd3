/*
 * Holds per-test counts, scores and timing, all mutable and all defaulting to zero or null, so
 * Gson can fill any subset of them. The timeInSeconds JSON key lands in remainingTimeInSeconds.
 * Parcel reads and writes follow the same field order, and each nullable Int travels as a presence
 * flag followed by its value.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DistinctCount(
    var distinctCorrectCount: Int = 0,
    var distinctIncorrectCount: Int = 0,
    var distinctOmittedCount: Int = 0,
    var attemptedCount: Int = 0,
    var totalCount: Int = 0,
    var weightScored: Int = 0,
    var totalScore: Int = 0,
    var percentageScored: Int = 0,
    var testRecordId: Int = 0,
    var totalTimeInSeconds: Int = 0,
    var dateTestEnded: String? = null,
    var easyCount: Division? = null,
    var testModeId: Int? = null,
    @SerializedName("timeInSeconds")
    var remainingTimeInSeconds: Int? = null
) : Parcelable {

    /**
     * The ten Int fields come first in declaration order, then the date string, then easyCount
     * through Java serialization. readSerializable can return null, which the nullable cast keeps
     * as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readSerializable() as Division?,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(distinctCorrectCount)
        parcel.writeInt(distinctIncorrectCount)
        parcel.writeInt(distinctOmittedCount)
        parcel.writeInt(attemptedCount)
        parcel.writeInt(totalCount)
        parcel.writeInt(weightScored)
        parcel.writeInt(totalScore)
        parcel.writeInt(percentageScored)
        parcel.writeInt(testRecordId)
        parcel.writeInt(totalTimeInSeconds)
        parcel.writeString(dateTestEnded)
        parcel.writeSerializable(easyCount)
        // Null is written as a single 0; a value is written as 1 and then the value, so testModeId
        // 3 becomes 1, 3.
        if (testModeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(testModeId!!)
        }
        if (remainingTimeInSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(remainingTimeInSeconds!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DistinctCount> = object : Parcelable.Creator<DistinctCount> {
            override fun createFromParcel(parcel: Parcel): DistinctCount = DistinctCount(parcel)
            override fun newArray(size: Int): Array<DistinctCount?> = arrayOfNulls(size)
        }
    }
}
