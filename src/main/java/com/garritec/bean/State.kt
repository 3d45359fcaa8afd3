package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A state (region) the user can pick for state-specific content and flashcard decks.
 * isChecked is the user's selection; isPreSelected marks states already saved for the course.
 */
data class State(
    var id: Int = 0,
    var name: String? = null,
    var isChecked: Boolean = false,
    var isPreSelected: Boolean = false
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(if (isChecked) 1 else 0)
        parcel.writeInt(if (isPreSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State = State(parcel)

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }
    }
}
