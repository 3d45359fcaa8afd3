package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The image on the front or back of a flashcard; filePath is relative to the flashcard media
 * host.
 */
data class FrontBackFlashcardMedia(
    var filePath: String? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(parcel.readString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FrontBackFlashcardMedia> {
            override fun createFromParcel(parcel: Parcel): FrontBackFlashcardMedia = FrontBackFlashcardMedia(parcel)

            override fun newArray(size: Int): Array<FrontBackFlashcardMedia?> = arrayOfNulls(size)
        }
    }
}
