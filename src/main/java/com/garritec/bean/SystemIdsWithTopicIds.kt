/*
 * Carries one chosen system id and its list of topic ids between Android components as a
 * Parcelable; writeToParcel and the parcel constructor use the same order, system id first.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A system chosen for a test with the comma-separated ids of its chosen topics, e.g. "12,15".
 */
data class SystemIdsWithTopicIds(
    var systemId: String,
    var topicIds: String
) : Parcelable {

    /**
     * A null string read from the parcel becomes empty text, so both non-null properties always
     * get a value.
     */
    private constructor(parcel: Parcel) : this(parcel.readString().orEmpty(), parcel.readString().orEmpty())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(systemId)
        parcel.writeString(topicIds)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SystemIdsWithTopicIds> {
            override fun createFromParcel(parcel: Parcel): SystemIdsWithTopicIds = SystemIdsWithTopicIds(parcel)

            override fun newArray(size: Int): Array<SystemIdsWithTopicIds?> = arrayOfNulls(size)
        }
    }
}
