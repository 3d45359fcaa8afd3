package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.text.Spanned

/**
 * The CAT performance of the user.
 */
data class CatPerformanceKotlin(

        /**
         * The percentile ranking adjusted.
         */
        var adjPercentileRank: Int = 0,

        /**
         * The average  question difficulty.
         */
        val avgDifficultyMultiplier: Float = 0f,

        /**
         *  The  Trailing Letters of percentile ranking adjusted.
         */
        val adjPercentileRankTrailingLetters: String? = null

) : Parcelable {

    /**
     * Gets percentile ranking with trailing letters e.g.: "69th"
     *
     * @return The percentile ranking adjusted with trailing letters e.g.: "69th"
     */
    val formattedPercentileRank: Spanned
        get() = Html.fromHtml("$adjPercentileRank<sup><small>${adjPercentileRankTrailingLetters ?: ""}</small></sup>", Html.FROM_HTML_MODE_COMPACT)

    /**
     * Gets the average difficulty of questions taken by this user
     */
    val scaledAvgDifficultyMultiplier: Float
        get() = avgDifficultyMultiplier - 0.5f

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the positional reads in createFromParcel: int, then float, then
     * the nullable string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(adjPercentileRank)
        // The raw multiplier is stored, and scaledAvgDifficultyMultiplier subtracts 0.5 when read,
        // so 1.2 shows as 0.7. Storing the scaled value would shift it a second time after
        // unparceling.
        dest.writeFloat(avgDifficultyMultiplier)
        dest.writeString(adjPercentileRankTrailingLetters)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CatPerformanceKotlin> = object : Parcelable.Creator<CatPerformanceKotlin> {
            override fun createFromParcel(source: Parcel): CatPerformanceKotlin {
                // formattedPercentileRank and the scaled value are derived, so only these three
                // properties are parceled.
                return CatPerformanceKotlin(
                        source.readInt(),
                        source.readFloat(),
                        source.readString())
            }

            override fun newArray(size: Int): Array<CatPerformanceKotlin?> {
                return arrayOfNulls(size)
            }
        }
    }
}
