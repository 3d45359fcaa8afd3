/*
 * Carries one score result and makes it Parcelable by hand: writeToParcel writes the six fields in
 * constructor order, and the nested Creator reads them back in that same order through the static
 * CREATOR field.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SimScoreKotlin(
    @SerializedName("assessmentScore")
    val assessmentScore: Double = 0.0,
    @SerializedName("usmleScore")
    val usmleScore: Int = 0,
    @SerializedName("rankTrailingLetters")
    val rankTrailingLetters: String? = null,
    val description: String? = null,
    val sectionId: Int = 0,
    val percentileRank: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(assessmentScore)
        dest.writeInt(usmleScore)
        dest.writeString(rankTrailingLetters)
        dest.writeString(description)
        dest.writeInt(sectionId)
        dest.writeInt(percentileRank)
    }

    class Creator : Parcelable.Creator<SimScoreKotlin> {

        /**
         * Reads must follow writeToParcel's order exactly, since a mismatch would shift every
         * later value into the wrong field.
         */
        override fun createFromParcel(parcel: Parcel): SimScoreKotlin =
            SimScoreKotlin(
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<SimScoreKotlin?> =
            arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which Android's Parcelable lookup
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SimScoreKotlin> = Creator()
    }
}
