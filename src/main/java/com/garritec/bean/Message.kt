/*
 * Carries one nullable text and implements Parcelable by hand: writeToParcel writes that single
 * string and the private constructor reads it back, so a null message stays null.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A notification message for the signed-in user, shown with the news and updates.
 */
data class Message(
    var message: String? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(parcel.readString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Message> {
            override fun createFromParcel(parcel: Parcel): Message = Message(parcel)

            override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
        }
    }
}
