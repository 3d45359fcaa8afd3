package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One file of a lecture (video, subtitle, PDF or HTML document), keyed by its storage typeId.
 * The fields are @JvmField because the Java callers read and write them directly.
 */
data class LectureFileDetails(
    @JvmField var id: Int = 0,
    @JvmField var typeId: Int = 0,
    @JvmField @SerializedName("total") var totalLength: Double = 0.0,
    @JvmField @SerializedName("position") var currentPosition: Double = 0.0,
    @JvmField var path: String? = null,
    @JvmField var highlights: String? = null,
    @JvmField var isFinished: Int = 0,
    @JvmField var isDownloadable: Boolean = false,
    @JvmField var fileTitle: String? = null,
    @JvmField var fileSize: String? = null
) : Parcelable {

    /**
     * The path the player loads for a video file.
     */
    val videoPath: String?
        get() = path

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(typeId)
        parcel.writeDouble(totalLength)
        parcel.writeDouble(currentPosition)
        parcel.writeString(path)
        parcel.writeString(highlights)
        parcel.writeInt(isFinished)
        parcel.writeInt(if (isDownloadable) 1 else 0)
        parcel.writeString(fileTitle)
        parcel.writeString(fileSize)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LectureFileDetails> {
            override fun createFromParcel(parcel: Parcel): LectureFileDetails = LectureFileDetails(parcel)

            override fun newArray(size: Int): Array<LectureFileDetails?> = arrayOfNulls(size)
        }
    }
}

/**
 * More than 80% of the file has been played, e.g. 85 of 100 seconds; a length of 0 never counts
 * unless something was played.
 */
fun LectureFileDetails.is80PercentReviewed(): Boolean = currentPosition / totalLength > 0.80
