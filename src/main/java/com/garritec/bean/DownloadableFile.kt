/*
 * Describes one downloadable file, with a mutable selection flag, that can travel through Android
 * Parcels. writeToParcel writes the five fields in a fixed order and CREATOR reads them back in
 * that same order, so both methods must change together.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

data class DownloadableFile   (
    val url: String,
    val title: String,
    val typeId: Int,
    val size: String,
    var isSelected: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(title)
        dest.writeInt(typeId)
        dest.writeString(size)
        // The Boolean goes out as the int 1 or 0; createFromParcel turns it back with a nonzero
        // test.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DownloadableFile> {
        override fun createFromParcel(parcel: Parcel): DownloadableFile {
            // Each readString result is asserted non-null with !!, so a parcel holding a null
            // string throws NullPointerException here.
            return DownloadableFile(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DownloadableFile?> {
            return arrayOfNulls(size)
        }
    }
}
