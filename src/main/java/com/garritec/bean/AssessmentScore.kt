package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * This the bean which has  score details that added to view FAB and Gradebook header
 */
data class AssessmentScore(
        /**
         * This is used as identifier for retrieving assessment scores
         * For Item based: ItemId
         * For Folder based: FolderId.
         */
        val groupId: Int,
        /**
         * used for displaying score
         */
        val groupName: String? = null,
        /**
         * used for displaying score and updating it after score attempt API
         */
        var groupScore: Int,

        /**
         * Flag set to false in default scores obtained from API
         * Flag set to true when score is obtained after attempt
         * [isFilled] is used to determine if score is obtained by attempt or default
         */
        var isFilled: Boolean = false) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * @param dest write to be parceled
     *
     * @param flags
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them back by
        // position, so reordering or adding a field means changing both places.
        dest.writeInt(this.groupId)
        dest.writeString(this.groupName)
        dest.writeInt(this.groupScore)
        // isFilled is written as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (this.isFilled) 1 else 0)
    }

    companion object {

        /**
         * used by android for parceling
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AssessmentScore> = object : Parcelable.Creator<AssessmentScore> {
            override fun createFromParcel(source: Parcel): AssessmentScore =
                    AssessmentScore(source.readInt(), source.readString(), source.readInt(), source.readInt() != 0)
            override fun newArray(size: Int): Array<AssessmentScore?> = arrayOfNulls(size)
        }
    }
}
