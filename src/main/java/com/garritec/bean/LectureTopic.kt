/*
 * Holds one lecture topic's name, viewing state, files and level-3 divisions, and recomputes
 * display values from them on each access: first division's id and timestamp, a formatted
 * last-viewed date, and the web-video file with its position. writeToParcel and the private Parcel
 * constructor must keep one field order, where each nullable Boolean or list is preceded by a 0/1
 * presence flag and each list also by its size.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin

data class LectureTopic(
    var fileDivisionName: String,
    var lastUpdated: String? = null,
    val isNewLecture: Boolean? = null,
    var isFinished: Boolean = false,
    @SerializedName("fileList") var lectureFileList: List<LectureFileDetails>? = null,
    var level3DivisionList: List<LectureLevel3DivisionKotlin>? = null
) : Parcelable {

    /**
     * Null when the division list is null or empty.
     */
    val firstLectureIdOrNull: Int?
        get() = level3DivisionList?.firstOrNull()?.lectureId

    val level3TimeStampInTestInterface: Int?
        get() = level3DivisionList?.firstOrNull()?.timestamp

    val dateLastViewed: String?
        get() = lastUpdated?.let {
            DateTimeUtils.convertDateFormat(it, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy")
        }

    val videoFile: LectureFileDetails?
        get() = lectureFileList?.find {
            it.typeId == QbankEnumsKotlin.LectureFileStorageType.WEB_VIDEO.fileStorageTypeId
        }

    /**
     * Repeats videoFile's lookup; with no web-video file it returns VideoStat's default values
     * instead of null.
     */
    val videoStat: VideoStat
        get() {
            val file = lectureFileList?.find {
                it.typeId == QbankEnumsKotlin.LectureFileStorageType.WEB_VIDEO.fileStorageTypeId
            }
            return if (file != null) {
                VideoStat(file.currentPosition, file.totalLength)
            } else {
                VideoStat()
            }
        }

    val dateLastViewedInMillis: Long
        get() = lastUpdated?.let {
            DateTimeUtils.getTimeInMilliSeconds(it, "yyyy-MM-dd'T'HH:mm:ss")
        } ?: 0L

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else mutableListOf<LectureFileDetails>().apply {
            repeat(parcel.readInt()) {
                add(LectureFileDetails.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() != 0) mutableListOf<LectureLevel3DivisionKotlin>().apply {
            repeat(parcel.readInt()) {
                add(LectureLevel3DivisionKotlin.CREATOR.createFromParcel(parcel))
            }
        } else null
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileDivisionName)
        parcel.writeString(lastUpdated)
        if (isNewLecture == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNewLecture) 1 else 0)
        }
        parcel.writeInt(if (isFinished) 1 else 0)
        if (lectureFileList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size must come before the elements so the reader knows how many to read; !! is
            // needed because a var property cannot be smart-cast.
            parcel.writeInt(lectureFileList!!.size)
            lectureFileList!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (level3DivisionList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(level3DivisionList!!.size)
            level3DivisionList!!.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LectureTopic> {
            override fun createFromParcel(parcel: Parcel): LectureTopic = LectureTopic(parcel)

            override fun newArray(size: Int): Array<LectureTopic?> = arrayOfNulls(size)
        }
    }
}
