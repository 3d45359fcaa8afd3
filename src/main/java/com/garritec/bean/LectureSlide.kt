/*
 * Carries one lecture slide between Android components by writing its two ints and nullable text
 * to a Parcel and reading them back in the same fixed order.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

data class LectureSlide(val slideId: Int, val sequenceId: Int, val slideText: String?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LectureSlide> {
        override fun createFromParcel(parcel: Parcel): LectureSlide {
            return LectureSlide(parcel)
        }

        override fun newArray(size: Int): Array<LectureSlide?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads slideId, sequenceId, then slideText, matching writeToParcel; changing the order on one
     * side alone shifts every later field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(slideId).run {
        parcel.writeInt(sequenceId)
        parcel.writeString(slideText)
        Unit
    }

    override fun describeContents(): Int = 0
}
