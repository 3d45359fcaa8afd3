/*
 * Carries a custom task's schedule settings between Android components via Parcel. writeToParcel
 * writes the fields in a fixed order, putting an int flag before each nullable number or list. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so both sides
 * must change together.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

data class CustomTaskSettings(
    val startDate: String?,
    val endDate: String?,
    val frequency: Int?,
    val includeOffDays: Boolean,
    val weekdays: List<Int>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) ArrayList<Int>().apply {
            val size = parcel.readInt()
            repeat(size) { add(parcel.readInt()) }
        } else null
    )

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        if (frequency != null) {
            parcel.writeInt(1)
            parcel.writeInt(frequency)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (includeOffDays) 1 else 0)
        if (weekdays != null) {
            parcel.writeInt(1)
            parcel.writeInt(weekdays.size)
            weekdays.forEach { parcel.writeInt(it) }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomTaskSettings> {
        override fun createFromParcel(parcel: Parcel): CustomTaskSettings {
            return CustomTaskSettings(parcel)
        }

        override fun newArray(size: Int): Array<CustomTaskSettings?> {
            return arrayOfNulls(size)
        }
    }
}
