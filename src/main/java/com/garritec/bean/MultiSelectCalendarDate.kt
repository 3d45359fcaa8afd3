/*
 * Represents one calendar day with mutable selected and holiday flags, an optional label, and
 * colour and drawable resource IDs, and makes it Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * and CREATOR is what the platform uses to rebuild instances.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.garritec.R

data class MultiSelectCalendarDate(
    val dateInMillis: Long,
    var isSelected: Boolean = false,
    var isHoliday: Boolean = false,
    val dayInfo: String? = null,
    @ColorRes val defaultLabelColor: Int = R.color.black,
    @ColorRes val disabledLabelColor: Int = R.color.date_disabled,
    @ColorRes val selectedLabelColor: Int = R.color.white,
    @DrawableRes val selectedBackgroundDrawableRes: Int = R.drawable.oval_blue
) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them; any nonzero int becomes true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(dateInMillis)
        // Booleans are written as 1 or 0 to match the != 0 checks on read.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isHoliday) 1 else 0)
        dest.writeString(dayInfo)
        dest.writeInt(defaultLabelColor)
        dest.writeInt(disabledLabelColor)
        dest.writeInt(selectedLabelColor)
        dest.writeInt(selectedBackgroundDrawableRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR lets the platform find the static field it needs for unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<MultiSelectCalendarDate> {
        override fun createFromParcel(parcel: Parcel): MultiSelectCalendarDate {
            return MultiSelectCalendarDate(parcel)
        }

        override fun newArray(size: Int): Array<MultiSelectCalendarDate?> {
            return arrayOfNulls(size)
        }
    }
}
