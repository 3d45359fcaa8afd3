/*
 * Holds a passage preview as an immutable value that Android can pass through a Parcel. The
 * secondary constructor, called from CREATOR, rebuilds the object from the fields that
 * writeToParcel writes.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

data class PassagePreviewKotlin(
    val id: Int = 0,
    val title: String? = null,
    val content: String? = null,
    val sequenceId: Int = 0,
    val typeId: Int = 0,
    val baseUrl: String? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would put values into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<PassagePreviewKotlin> {
        override fun createFromParcel(parcel: Parcel): PassagePreviewKotlin = PassagePreviewKotlin(parcel)

        override fun newArray(size: Int): Array<PassagePreviewKotlin?> = arrayOfNulls(size)
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeInt(sequenceId)
        dest.writeInt(typeId)
        dest.writeString(baseUrl)
    }
}
