/*
 * Carries a study-task update and flattens it into an Android Parcel: boolean flags, three integer
 * identifiers, an optional criteria list and a start date string. writeToParcel and
 * createFromParcel must handle the fields in the same order, so a field added to one must be added
 * to the other at the same position.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

data class UpdateStudyTaskRequest (

        val IsCurriculum: Boolean = false,
        val PlanId: Int = 0,
        val SubscriptionId: Int = 0,
        val SubscriptionTaskUniqueId: Int = 0,
        val taskCriterias: MutableList<Criteria>? = null,
        val IsEnhanced: Boolean = false,
        @Transient
        val actualStartDate: String? = null

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UpdateStudyTaskRequest> {
        override fun createFromParcel(parcel: Parcel): UpdateStudyTaskRequest {
            // Reads values in the exact order writeToParcel writes them. A 0 flag means null
            // criteria; otherwise a count follows, e.g. flag 1, size 2, then two Criteria entries.
            return UpdateStudyTaskRequest(
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { Criteria.CREATOR.createFromParcel(parcel) },
                    parcel.readInt() != 0,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UpdateStudyTaskRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (IsCurriculum) 1 else 0)
        parcel.writeInt(PlanId)
        parcel.writeInt(SubscriptionId)
        parcel.writeInt(SubscriptionTaskUniqueId)
        // A leading 0 or 1 marker tells a null list from an empty one, which would otherwise both
        // look like size 0.
        if (taskCriterias == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(taskCriterias.size)
            for (item in taskCriterias) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (IsEnhanced) 1 else 0)
        // Written last even with @Transient, because this Parcel code writes it explicitly.
        parcel.writeString(actualStartDate)
    }

    override fun describeContents(): Int {
        return 0
    }
}
