package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The selectable question count of one division (subject, system, topic, client need...) for
 * the chosen question modes on the create-test screens. totalCount is the number of questions,
 * matrixCellsSelectionCount the number of passages and totalTypeSixCount the number of NGN
 * (type 6) questions. checked is the user's selection.
 */
class DivisionSelectionCount(
    divisionId: Int,
    divisionName: String?,
    divisionCode: Int = 0,
    divisionPrefix: String? = null,
    totalCount: Int,
    matrixCellsSelectionCount: Int,
    isDisabled: Boolean,
    totalTypeSixCount: Int = 0
) : Parcelable {

    val id: Int = divisionId
    val name: String? = divisionName
    val code: Int = divisionCode
    val prefix: String? = divisionPrefix
    var questionCount: Int = totalCount
    var abstractCount: Int = matrixCellsSelectionCount
    val isDisabled: Boolean = isDisabled
    var ngnQuestionCount: Int = totalTypeSixCount
    var checked: Boolean = false

    constructor(
        divisionId: Int,
        divisionName: String?,
        totalCount: Int,
        matrixCellsSelectionCount: Int,
        isDisabled: Boolean
    ) : this(divisionId, divisionName, 0, null, totalCount, matrixCellsSelectionCount, isDisabled)

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt()
    ) {
        checked = parcel.readInt() != 0
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(code)
        parcel.writeString(prefix)
        parcel.writeInt(questionCount)
        parcel.writeInt(abstractCount)
        parcel.writeInt(if (isDisabled) 1 else 0)
        parcel.writeInt(ngnQuestionCount)
        parcel.writeInt(if (checked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DivisionSelectionCount> {
            override fun createFromParcel(parcel: Parcel): DivisionSelectionCount = DivisionSelectionCount(parcel)

            override fun newArray(size: Int): Array<DivisionSelectionCount?> = arrayOfNulls(size)
        }
    }
}
