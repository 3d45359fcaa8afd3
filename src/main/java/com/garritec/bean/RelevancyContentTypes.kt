/*
 * Holds a content id and name and lets Android pass it between components as a Parcel, written and
 * read back field by field in the same order.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

data class RelevancyContentTypes(
    val contentId: Int,
    val contentName: String
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order; a null name throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contentId)
        parcel.writeString(contentName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RelevancyContentTypes> {
        override fun createFromParcel(parcel: Parcel): RelevancyContentTypes {
            return RelevancyContentTypes(parcel)
        }

        override fun newArray(size: Int): Array<RelevancyContentTypes?> {
            return arrayOfNulls(size)
        }
    }
}
