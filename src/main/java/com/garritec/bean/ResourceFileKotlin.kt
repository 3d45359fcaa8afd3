/*
 * Describes a resource file that can hold nested resource files, and parcels the whole tree so it
 * can be passed between Android components. The parcel constructor and writeToParcel must keep the
 * same field order, with booleans sent as ints and the child list as a presence flag, size and
 * items, recursing through CREATOR for each child. fullFilePath joins a base path with the folder
 * and file name and caches the result in fullUrl.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

data class ResourceFileKotlin(
    val constructLeftNav: Boolean,
    val fileName: String,
    val fileTitle: String,
    val folderPath: String,
    val id: Int,
    val leftNavFromLectureList: Boolean,
    val resourceTypeId: Int,
    val sequenceId: Int,
    val resourcesList: List<ResourceFileKotlin>?
) : Parcelable {

    /**
     * Declared outside the constructor, so it is left out of the parcel, equals and hashCode, and
     * stays null until fullFilePath runs.
     */
    var fullUrl: String? = null

    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        // A non-zero flag is followed by the list size and the items
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<ResourceFileKotlin>(size)
            for (i in 0 until size) {
                list.add(CREATOR.createFromParcel(parcel))
            }
            list
        }
    )

    // Builds the full path and keeps it in fullUrl
    fun fullFilePath(basePath: String?): String {
        val path = basePath.orEmpty().trimEnd('/') + "/" + folderPath.trimStart('/') + fileName
        fullUrl = path
        return path
    }

    fun isHtml(): Boolean {
        // Matching is case-sensitive, so ".HTML" gives false.
        return fileName.endsWith(".html")
    }

    fun isPdf(): Boolean {
        return fileName.endsWith(".pdf")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (constructLeftNav) 1 else 0)
        parcel.writeString(fileName)
        parcel.writeString(fileTitle)
        parcel.writeString(folderPath)
        parcel.writeInt(id)
        parcel.writeInt(if (leftNavFromLectureList) 1 else 0)
        parcel.writeInt(resourceTypeId)
        parcel.writeInt(sequenceId)
        if (resourcesList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resourcesList.size)
            for (item in resourcesList) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResourceFileKotlin> {
        override fun createFromParcel(parcel: Parcel): ResourceFileKotlin {
            return ResourceFileKotlin(parcel)
        }

        override fun newArray(size: Int): Array<ResourceFileKotlin?> {
            return arrayOfNulls(size)
        }
    }
}
