/*
 * Carries a user's answer and its percentage as nullable strings, written to a Parcel by hand so
 * it can pass between Android components.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

data class AnswerStatisticsKotlin(
    val userAnswer: String? = null,
    val percentage: String? = null
) : Parcelable {

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnswerStatisticsKotlin> {
            // Reads userAnswer and then percentage, the same order writeToParcel writes them;
            // changing either order would swap the two values.
            override fun createFromParcel(parcel: Parcel): AnswerStatisticsKotlin =
                AnswerStatisticsKotlin(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<AnswerStatisticsKotlin?> =
                arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userAnswer)
        dest.writeString(percentage)
    }
}
