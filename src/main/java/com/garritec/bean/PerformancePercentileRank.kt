/*
 * Carries a score and a rank between Android components through a Parcel and renders the rank with
 * a superscript suffix.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.text.Spanned

data class PerformancePercentileRank(val score: Int, val rank: Int, val rankTrailingLetters: String? = null) : Parcelable {

    /**
     * Reads the fields in the same order as writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readString())

    companion object CREATOR : Parcelable.Creator<PerformancePercentileRank> {
        override fun createFromParcel(parcel: Parcel): PerformancePercentileRank = PerformancePercentileRank(parcel)

        override fun newArray(size: Int): Array<PerformancePercentileRank?> = arrayOfNulls(size)
    }

    /**
     * For rank 3 with suffix "rd" this parses "3<sup><small>rd</small></sup>"; a null suffix
     * leaves the tags empty, so only the number shows.
     */
    fun getFormattedRank(): Spanned = Html.fromHtml("$rank<sup><small>${rankTrailingLetters ?: ""}</small></sup>", Html.FROM_HTML_MODE_COMPACT)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(score)
        dest.writeInt(rank)
        dest.writeString(rankTrailingLetters)
    }
}
