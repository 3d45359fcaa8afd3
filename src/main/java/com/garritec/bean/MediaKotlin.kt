/*
 * Describes a single media file by id, type, title, order and location, and moves it between
 * Android components as a Parcel. Constructor parameters only seed the mutable properties, while
 * isEncrypted and vocabularyList start as false and null and are set afterwards. writeToParcel and
 * the private Parcel constructor must list the fields in the same order, because a Parcel carries
 * no field names.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garritec.util.QbankEnumsKotlin

/**
 * One media item or exhibit (image, audio, video, PDF, drug ad, definition, HTML content).
 * The file is found at baseUrl + fileName. typeId is the server's media type id; mediaType is
 * resolved from it by the callers.
 */
class MediaKotlin(
    fileName: String? = null,
    mediaId: Int = 0,
    mediaType: QbankEnumsKotlin.MediaType? = null,
    title: String? = null,
    mediaSequenceId: Int = 0,
    mediaBaseUrl: String? = null,
    exhibitTypeId: Int = 0
) : Parcelable {

    var fileName: String? = fileName

    /**
     * Gson reads the JSON key id into this property, not a key named mediaId.
     */
    @SerializedName("id")
    var mediaId: Int = mediaId

    var mediaType: QbankEnumsKotlin.MediaType? = mediaType

    var title: String? = title

    var sequenceId: Int = mediaSequenceId

    var baseUrl: String? = mediaBaseUrl

    var typeId: Int = exhibitTypeId

    var isEncrypted: Boolean = false

    var vocabularyList: List<Vocabulary>? = null

    constructor(mediaId: Int) : this(null, mediaId)

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()?.let { QbankEnumsKotlin.MediaType.valueOf(it) },
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt()
    ) {
        isEncrypted = parcel.readInt() != 0
        // writeTypedList writes -1 for a null list, and createTypedArrayList turns that back into
        // null, so an absent list stays null.
        vocabularyList = parcel.createTypedArrayList(Vocabulary.CREATOR)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeInt(mediaId)
        // The enum travels by its name; null is written as a null string and comes back as null.
        parcel.writeString(mediaType?.name)
        parcel.writeString(title)
        parcel.writeInt(sequenceId)
        parcel.writeString(baseUrl)
        parcel.writeInt(typeId)
        parcel.writeInt(if (isEncrypted) 1 else 0)
        parcel.writeTypedList(vocabularyList)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaKotlin> {
            override fun createFromParcel(parcel: Parcel): MediaKotlin = MediaKotlin(parcel)

            override fun newArray(size: Int): Array<MediaKotlin?> = arrayOfNulls(size)
        }
    }
}
