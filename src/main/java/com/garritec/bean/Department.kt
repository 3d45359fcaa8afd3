/*
 * Holds one department's settings and carries them across Android components as a Parcelable,
 * where the private constructor must read fields in exactly the order writeToParcel writes them.
 * The nullable relevancy list is encoded as a presence flag, a size, then each element in turn.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.garritec.R

data class Department(
    val active: Boolean,
    val colorType: Int,
    val id: String,
    val typeId: Int,
    val name: String,
    val qbankId: Int,
    val showSubjects: Boolean,
    val displayName: String,
    val relevancyContentTypes: List<RelevancyContentTypes>?
) : Parcelable {

    /**
     * Values 1, 2 and 3 each pick their own color resource; any other value, including 0 or a
     * negative, falls back to the blue resource.
     */
    val avatarColorRes: Int get() = when (colorType) {
        1 -> R.color.yellow_FFDF9D
        2 -> R.color.green_C9DCFF
        3 -> R.color.red_C9DCFF
        else -> R.color.blue_D3E4FF
    }

    val isAnnouncement: Boolean
        get() = typeId == 2

    /**
     * Booleans come back as ints where any nonzero value means true. The !! assertions rely on
     * writeToParcel having written the non-null String fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<RelevancyContentTypes>(size)
            for (i in 0 until size) {
                list.add(RelevancyContentTypes.CREATOR.createFromParcel(parcel))
            }
            list
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeInt(colorType)
        parcel.writeString(id)
        parcel.writeInt(typeId)
        parcel.writeString(name)
        parcel.writeInt(qbankId)
        parcel.writeInt(if (showSubjects) 1 else 0)
        parcel.writeString(displayName)
        // The list is written as a flag, then a size, then each element, because the constructor
        // above reads it back in that same order.
        if (relevancyContentTypes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(relevancyContentTypes.size)
            for (types in relevancyContentTypes) {
                types.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Department> = object : Parcelable.Creator<Department> {
            override fun createFromParcel(parcel: Parcel): Department = Department(parcel)
            override fun newArray(size: Int): Array<Department?> = arrayOfNulls(size)
        }
    }
}
