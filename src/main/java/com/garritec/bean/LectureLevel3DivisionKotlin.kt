/*
 * Holds one level-3 division of a lecture (last-viewed date, attached file ids, page number,
 * timestamp, user notes) and makes it Parcelable so Android can pass it between components.
 * writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads them back
 * in that same order. Any added, removed or reordered field must change both methods together.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

data class LectureLevel3DivisionKotlin(
        var dateLastViewed: String? = null,
        var fileIds: List<Int>? = null,
        var lectureId: Int = 0,
        var level3DivisionId: Int = 0,
        var level3DivisionName: String? = null,
        var level3DivisionSequenceId: Int = 0,
        var pageNumber: String? = null,
        var timestamp: Int = 0,
        var userNotes: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dateLastViewed)
        // A 0 flag marks a null list. A 1 flag is followed by the size and then each id, so an
        // empty list (1, 0) stays distinct from null.
        if (fileIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fileIds!!.size)
            for (tmp in fileIds!!) {
                dest.writeInt(tmp)
            }
        }
        dest.writeInt(lectureId)
        dest.writeInt(level3DivisionId)
        dest.writeString(level3DivisionName)
        dest.writeInt(level3DivisionSequenceId)
        dest.writeString(pageNumber)
        dest.writeInt(timestamp)
        dest.writeString(userNotes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LectureLevel3DivisionKotlin> = Creator()
    }

    class Creator : Parcelable.Creator<LectureLevel3DivisionKotlin> {
        override fun createFromParcel(source: Parcel): LectureLevel3DivisionKotlin {
            val dateLastViewed = source.readString()
            var fileIds: List<Int>? = null
            // A nonzero flag means a count and that many ints follow, so ids [4, 9] arrive as 1,
            // 2, 4, 9.
            if (source.readInt() != 0) {
                val fileIdsSize = source.readInt()
                val fileIdsTmp: MutableList<Int> = ArrayList(fileIdsSize)
                for (i in 0 until fileIdsSize) fileIdsTmp.add(source.readInt())
                fileIds = fileIdsTmp
            }
            val lectureId = source.readInt()
            val level3DivisionId = source.readInt()
            val level3DivisionName = source.readString()
            val level3DivisionSequenceId = source.readInt()
            val pageNumber = source.readString()
            val timestamp = source.readInt()
            val userNotes = source.readString()
            // Arguments are passed positionally and must match the constructor's parameter order.
            return LectureLevel3DivisionKotlin(
                    dateLastViewed,
                    fileIds,
                    lectureId,
                    level3DivisionId,
                    level3DivisionName,
                    level3DivisionSequenceId,
                    pageNumber,
                    timestamp,
                    userNotes)
        }

        override fun newArray(size: Int): Array<LectureLevel3DivisionKotlin?> {
            return arrayOfNulls(size)
        }
    }
}
