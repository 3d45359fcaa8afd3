package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The general study settings of a flashcard deck: answer times above ignoreAnswerTimes seconds
 * are not counted, and whether the study timer shows.
 */
data class GeneralKotlin(
    var ignoreAnswerTimes: Int = 0,
    var showTimer: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(p: Parcel, flags: Int) = p.run {
        writeInt(ignoreAnswerTimes)
        writeInt(if (showTimer) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<GeneralKotlin> {
        override fun createFromParcel(p: Parcel) = p.run {
            GeneralKotlin(readInt(), readInt() != 0)
        }

        override fun newArray(size: Int): Array<GeneralKotlin?> = arrayOfNulls(size)
    }
}
