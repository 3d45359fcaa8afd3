/*
 * Holds new-card settings and moves them through an Android Parcel. writeToParcel writes the
 * fields in a fixed order, with steps as a count and then each value. CREATOR reads them back in
 * that same order, so the two must change together.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

data class NewCardKotlin(
    var maxCardsPerDay: Int = 0,
    var steps: List<Int> = emptyList(),
    var order: Int = 0,
    var graduatingInterval: Int = 0,
    var easyInterval: Int = 0,
    var startingEase: Int = 0
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(p: Parcel, flags: Int) = p.run {
        writeInt(maxCardsPerDay)
        writeInt(steps.size)
        steps.forEach{writeInt(it)}
        writeInt(order)
        writeInt(graduatingInterval)
        writeInt(easyInterval)
        writeInt(startingEase)
    }

    companion object CREATOR : Parcelable.Creator<NewCardKotlin> {
        override fun createFromParcel(p: Parcel) = p.run {
            NewCardKotlin(readInt(), run{
                // Reads the count written before the steps; for example, 2 followed by 1 and 10
                // rebuilds [1, 10].
                val size = readInt()
                ArrayList<Int>(size).apply { repeat(size) { add(readInt())} }
            }, readInt(), readInt(), readInt(), readInt())
        }
        override fun newArray(size: Int): Array<NewCardKotlin?> = arrayOfNulls(size)
    }
}
