/*
 * Carries a subscription record, along with user and token fields, that Gson fills from JSON and
 * that Android components pass to each other as a Parcelable. The SerializedName alternates let
 * several backend key spellings fill the same property. writeToParcel flattens the properties into
 * a fixed sequence of ints, longs and strings. The CREATOR companion rebuilds an instance by
 * reading that same sequence back. The two sides share nothing but the Parcel, so the read order
 * must match the write order field for field, or every later value shifts.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.garritec.util.QbankEnumsKotlin

data class Subscription constructor(
    val errTxt: String? = null,

    val errCode: Int = 0,

    @SerializedName("courseId")
    var id: Int = 0,

    @SerializedName("id", alternate = ["subscription_id"])
    var subscriptionId: Int = 0,

    @SerializedName("dateExpiration", alternate = ["sub_expire", "expirationDate"])
    var expirationDt: String? = null,

    val courseShortName: String? = null,

    @SerializedName("courseName", alternate = ["course_name"])
    var name: String? = null,

    @SerializedName("active")
    var isActive: Boolean = false,

    @SerializedName("isStarted")
    var isStarted: Boolean = false,

    val durationLeft: Long = 0,

    @SerializedName("isSim", alternate = ["is_sim"])
    var isSim: Boolean = false,

    var formId: Int = 0,

    @SerializedName("qbankId")
    var qBankId: Int = 0,

    val qbankTypeId: Int = 0,

    @SerializedName("labs_json_version")
    val labsVersion: String? = null,

    @SerializedName("latest_version", alternate = ["latestVersion"])
    val latestVersion: String? = null,

    @SerializedName("is_eligible_to_rate", alternate= ["isEligibleToRate"])
    var isEligibleToRate: Boolean = false,

    @SerializedName("is_fp_student", alternate = ["isFpStudent"])
    val isFpStudent: Boolean = false,

    @SerializedName("isElite", alternate = ["is_elite"])
    var isElite: Boolean = false,

    @SerializedName("isAutoLaunch")
    var autoLaunch: Boolean? = null,

    var dateActivated: String? = null,

    var groupId: Int = 0,
    var topLevelProductId: Int = 0,
    val courseFeatures: String? = null,
    var qbankMap: Map<Int, ProductKotlin>? = null,
    val featuresMap: Map<QbankEnumsKotlin.FeaturesMapping, Boolean> = emptyMap(),

    var isNewCourseFeature: Boolean = false,
    var productNew: ProductNewKotlin? = null,

    @SerializedName("test_date", alternate = ["testDate"])
    var testDate: String? = null,

    @SerializedName("first_name")
    val firstName: String? = null,

    @SerializedName("user_id", alternate = ["userId"])
    val userId: Int = 0,

    @SerializedName("last_name")
    val lastName: String? = null,

    @SerializedName("access_token")
    val accessToken: String? = null,

    @SerializedName("token_type")
    val tokenType: String? = null,

    @SerializedName("refresh_token")
    val refreshToken: String? = null,
    val authKey: String? = null,
    var unreadMessageCount: Int = 0,
    var messageCenterId: String? = null,
    var articlesLibraryId: String? = null,
    var hasTBSVideos:  Boolean = false,

): Parcelable {

    // Named CREATOR so Kotlin emits a static CREATOR field on Subscription, which is where the
    // Android Parcelable machinery looks for the factory.
    companion object CREATOR : Parcelable.Creator<Subscription> {

        override fun createFromParcel(parcel: Parcel): Subscription {
            // Kotlin evaluates named arguments in the order they are written, so this list is the
            // read order and must mirror writeToParcel line for line.
            return Subscription(
                errTxt = parcel.readString(),
                errCode = parcel.readInt(),
                id = parcel.readInt(),
                subscriptionId = parcel.readInt(),
                expirationDt = parcel.readString(),
                courseShortName = parcel.readString(),
                name = parcel.readString(),
                isActive = parcel.readInt() != 0,
                isStarted = parcel.readInt() != 0,
                durationLeft = parcel.readLong(),
                isSim = parcel.readInt() != 0,
                formId = parcel.readInt(),
                qBankId = parcel.readInt(),
                qbankTypeId = parcel.readInt(),
                labsVersion = parcel.readString(),
                latestVersion = parcel.readString(),
                isEligibleToRate = parcel.readInt() != 0,
                isFpStudent = parcel.readInt() != 0,
                isElite = parcel.readInt() != 0,
                autoLaunch = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                dateActivated = parcel.readString(),
                groupId = parcel.readInt(),
                topLevelProductId = parcel.readInt(),
                courseFeatures = parcel.readString(),
                qbankMap = if (parcel.readInt() == 0) null else mutableMapOf<Int, ProductKotlin>().also {
                    // The range bound is read once, so the entry count comes off the parcel before
                    // any entry, and the readInt just before it was the presence flag; a map {3 to
                    // p} arrives as 1, 1, 3, then p's own fields.
                    for (i in 0 until parcel.readInt()) {
                        // ProductKotlin's creator must consume exactly what
                        // ProductKotlin.writeToParcel wrote, or every field after the map is read
                        // from the wrong position.
                        it[parcel.readInt()] = ProductKotlin.CREATOR.createFromParcel(parcel)
                    }
                },
                featuresMap = mutableMapOf<QbankEnumsKotlin.FeaturesMapping, Boolean>().also {
                    // Unlike qbankMap there is no presence flag here: the first int is the entry
                    // count, and a count of zero yields an empty map.
                    for (i in 0 until parcel.readInt()) {
                        // valueOf throws IllegalArgumentException if the stored name does not
                        // match a FeaturesMapping constant, and a null string fails at the !!
                        // check.
                        it[QbankEnumsKotlin.FeaturesMapping.valueOf(parcel.readString()!!)] = parcel.readInt() != 0
                    }
                },
                isNewCourseFeature = parcel.readInt() != 0,
                testDate = parcel.readString(),
                firstName = parcel.readString(),
                userId = parcel.readInt(),
                lastName = parcel.readString(),
                accessToken = parcel.readString(),
                tokenType = parcel.readString(),
                refreshToken = parcel.readString(),
                authKey = parcel.readString(),
                unreadMessageCount = parcel.readInt(),
                messageCenterId = parcel.readString(),
                articlesLibraryId = parcel.readString(),
                hasTBSVideos = parcel.readInt() != 0)
        }

        /**
         * Parcel calls this when reading arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }

    }

    // Zero means the written content holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // writeString accepts null, so nullable strings need no flag of their own, while each boolean
    // becomes an int of 1 or 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errTxt)
        dest.writeInt(errCode)
        dest.writeInt(id)
        dest.writeInt(subscriptionId)
        dest.writeString(expirationDt)
        dest.writeString(courseShortName)
        dest.writeString(name)
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeInt(if (isStarted) 1 else 0)
        // durationLeft is a Long, so it takes a writeLong slot and is read back with readLong.
        dest.writeLong(durationLeft)
        dest.writeInt(if (isSim) 1 else 0)
        dest.writeInt(formId)
        dest.writeInt(qBankId)
        dest.writeInt(qbankTypeId)
        dest.writeString(labsVersion)
        dest.writeString(latestVersion)
        dest.writeInt(if (isEligibleToRate) 1 else 0)
        dest.writeInt(if (isFpStudent) 1 else 0)
        dest.writeInt(if (isElite) 1 else 0)
        // A nullable Boolean takes one or two slots: 0 alone means null, otherwise 1 and then the
        // value, so null, false and true are written as 0, (1,0) and (1,1).
        if (autoLaunch == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (autoLaunch!!) 1 else 0)
        }
        dest.writeString(dateActivated)
        dest.writeInt(groupId)
        dest.writeInt(topLevelProductId)
        dest.writeString(courseFeatures)
        // Same presence-flag scheme as autoLaunch: 0 for null, else 1, then the size, then the key
        // and the nested product data for each entry.
        if (qbankMap == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(qbankMap!!.size)
            for ((key, value) in qbankMap!!) {
                dest.writeInt(key)
                // The flags are passed through unchanged to the nested product.
                value.writeToParcel(dest, flags)
            }
        }
        // No null case is needed, since featuresMap is non-null and defaults to an empty map.
        dest.writeInt(featuresMap.size)
        for ((key, value) in featuresMap) {
            // Keys are stored by enum name, not ordinal, so reordering the FeaturesMapping
            // constants does not change which key is decoded.
            dest.writeString(key.name)
            dest.writeInt(if (value) 1 else 0)
        }
        dest.writeInt(if (isNewCourseFeature) 1 else 0)
        dest.writeString(testDate)
        dest.writeString(firstName)
        dest.writeInt(userId)
        dest.writeString(lastName)
        dest.writeString(accessToken)
        dest.writeString(tokenType)
        dest.writeString(refreshToken)
        dest.writeString(authKey)
        dest.writeInt(unreadMessageCount)
        dest.writeString(messageCenterId)
        dest.writeString(articlesLibraryId)
        // Last value in the sequence; a new property must be written after this line and read
        // after the matching hasTBSVideos read.
        dest.writeInt(if(hasTBSVideos) 1 else 0)
    }
}
