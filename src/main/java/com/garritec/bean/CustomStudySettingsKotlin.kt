/*
 * Holds two custom study integers and makes them Parcelable by writing and reading them as two
 * ints in a fixed order.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

data class CustomStudySettingsKotlin(
    var customStudyType: Int = 0,
    var reviewAheadDays: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(customStudyType)
        dest.writeInt(reviewAheadDays)
    }

    class Creator : Parcelable.Creator<CustomStudySettingsKotlin> {
        override fun createFromParcel(parcel: Parcel): CustomStudySettingsKotlin {
            // Reads in the same order writeToParcel wrote, so customStudyType comes first;
            // swapping either side would swap the two values.
            return CustomStudySettingsKotlin(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CustomStudySettingsKotlin?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomStudySettingsKotlin> = Creator()
    }
}
