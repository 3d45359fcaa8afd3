/*
 * Holds one item's target and user scores, question counts, status and recommendation text, and
 * carries it between Android components as a Parcelable. writeToParcel writes the fields in
 * constructor order, and Creator.createFromParcel reads them back in that same order, so both must
 * change together. The nullable statusType is written as a 0/1 flag, followed by its enum name
 * only when the flag is 1.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.garritec.util.QbankEnumsKotlin

data class SmartPathStatsKotlin(
    var id: Int = 0,
    var name: String? = null,
    var targetScore: Double = 0.0,
    var userScore: Double = 0.0,
    var targetScoreInt: Int = 0,
    var userScoreInt: Int = 0,
    var targetQuestions: Int = 0,
    var questionsAttempted: Int = 0,
    var totalQuestions: Int = 0,
    var status: String? = null,
    var statusTypeId: Int = 0,
    var statusType: QbankEnumsKotlin.CpaStatusTypes? = null,
    var recommendation: String? = null,
    var fullChapterName: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeDouble(targetScore)
        dest.writeDouble(userScore)
        dest.writeInt(targetScoreInt)
        dest.writeInt(userScoreInt)
        dest.writeInt(targetQuestions)
        dest.writeInt(questionsAttempted)
        dest.writeInt(totalQuestions)
        dest.writeString(status)
        dest.writeInt(statusTypeId)
        // The reader checks this flag before reading a string, because no name string follows a 0.
        dest.writeInt(if (statusType == null) 0 else 1)
        if (statusType != null) {
            dest.writeString(statusType!!.name)
        }
        dest.writeString(recommendation)
        dest.writeString(fullChapterName)
    }

    class Creator : Parcelable.Creator<SmartPathStatsKotlin> {
        override fun createFromParcel(parcel: Parcel): SmartPathStatsKotlin {
            // Reads are positional constructor arguments and must mirror the write order; valueOf
            // throws on a name that CpaStatusTypes lacks.
            return SmartPathStatsKotlin(
                parcel.readInt(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else QbankEnumsKotlin.CpaStatusTypes.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SmartPathStatsKotlin?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartPathStatsKotlin> = Creator()
    }
}
