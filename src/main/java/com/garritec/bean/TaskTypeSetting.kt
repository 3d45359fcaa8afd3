/*
 * A task type with a display color, made Parcelable by hand so it can be put in Android bundles
 * and intents. writeToParcel and CREATOR must use the same field order: presence flag, optional
 * id, name, then color.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

data class TaskTypeSetting(
    val taskTypeId: Int?,
    val taskTypeName: String,
    var taskColor: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag precedes the nullable id
        if (taskTypeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(taskTypeId)
        }
        dest.writeString(taskTypeName)
        dest.writeString(taskColor)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TaskTypeSetting> =
            object : Parcelable.Creator<TaskTypeSetting> {
                override fun createFromParcel(parcel: Parcel): TaskTypeSetting {
                    // Reads the presence flag first. A value of 0 means a null id; any other value
                    // means the next int is the id.
                    val taskTypeId = if (parcel.readInt() == 0) null else parcel.readInt()
                    // Both strings are always written non-null, so the !! assertions hold for
                    // parcels produced by writeToParcel.
                    return TaskTypeSetting(
                            taskTypeId,
                            parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<TaskTypeSetting?> {
                    return arrayOfNulls(size)
                }
            }

    }
}
