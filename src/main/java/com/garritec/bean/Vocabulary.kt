package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A vocabulary word with its definition, shown in a popup when the word is tapped in a question,
 * lecture or exhibit.
 */
data class Vocabulary(
    var id: Int = 0,
    var word: String? = null,
    var definition: String? = null
) : Parcelable, Serializable {

    private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(word)
        parcel.writeString(definition)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Vocabulary> {
            override fun createFromParcel(parcel: Parcel): Vocabulary = Vocabulary(parcel)

            override fun newArray(size: Int): Array<Vocabulary?> = arrayOfNulls(size)
        }
    }
}
