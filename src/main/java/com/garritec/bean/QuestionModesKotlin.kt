/*
 * Carries three DistinctCount values across Android parcels; the nested Creator rebuilds them by
 * reading three DistinctCount records in the order writeToParcel wrote them.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

data class QuestionModesKotlin(val mcq: DistinctCount,  val tbs: DistinctCount, val wc: DistinctCount) :
    Parcelable  {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcels carry no field names, so reordering these writes without matching createFromParcel
     * would swap mcq, tbs and wc.
     */
    override fun writeToParcel(dest:  Parcel, flags: Int) {
        mcq.writeToParcel(dest, flags)
        tbs.writeToParcel(dest, flags)
        wc.writeToParcel(dest, flags)

    }

    class Creator : Parcelable.Creator<QuestionModesKotlin> {
        override fun createFromParcel( parcel:  Parcel): QuestionModesKotlin {
            return QuestionModesKotlin(
                    DistinctCount.CREATOR.createFromParcel(parcel),
                    DistinctCount.CREATOR.createFromParcel(parcel),
                    DistinctCount.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<QuestionModesKotlin?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionModesKotlin> = Creator()
    }
}
