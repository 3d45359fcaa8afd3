/*
 * Holds lecture progress counts and a last-viewed date, turns them into display strings, and
 * parcels them. The five constructor fields are written in declaration order and read back in that
 * same order.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.garritec.util.DateTimeUtils

data class LectureCountsKotlin(
    val dateLastViewed: String? = null,
    val totalCount: Int = 0,
    val viewedCount: Int = 0,
    val totalNoOfPages: Int = 0,
    val totalVideoMinutes: Int = 0
) : Parcelable {
    fun getCompletedLectureCount(): String {
        // For example, viewedCount 3 and totalCount 10 give "3/10".
        return "$viewedCount/$totalCount"
    }

    fun getLastViewedLectureDate(): String {
        // A null or blank date skips the formatter and yields an empty string.
        return dateLastViewed.takeIf { !it.isNullOrBlank() }
            ?.let { DateTimeUtils.displayMonthDateYearDateTimeFormat(it) }.orEmpty()
    }
    override fun describeContents(): Int {
        return 0
    }
    /**
     * The order is one string and then four ints, and it must match the constructor argument order
     * used in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dateLastViewed)
        dest.writeInt(totalCount)
        dest.writeInt(viewedCount)
        dest.writeInt(totalNoOfPages)
        dest.writeInt(totalVideoMinutes)
    }
    class Creator : Parcelable.Creator<LectureCountsKotlin> {
        override fun createFromParcel(parcel: Parcel): LectureCountsKotlin {
            return LectureCountsKotlin(parcel.readString(), parcel.readInt(), parcel.readInt(),parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<LectureCountsKotlin?> {
            return arrayOfNulls<LectureCountsKotlin>(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LectureCountsKotlin> = Creator()
    }
}
