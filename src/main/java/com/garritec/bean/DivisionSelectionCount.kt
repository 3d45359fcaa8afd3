package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean

/**
 * The selectable question count of one division (subject, system, topic, client need...) for
 * the chosen question modes on the create-test screens. totalCount is the number of questions,
 * matrixCellsSelectionCount the number of passages and totalTypeSixCount the number of NGN
 * (type 6) questions. checked is the user's selection (observable as isChecked); index is the
 * row's key in the selection map.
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
    val isChecked = ObservableBoolean(false)
    var checked: Boolean
        get() = isChecked.get()
        set(value) = isChecked.set(value)
    var index: Int = 0

    constructor(
        divisionId: Int,
        divisionName: String?,
        totalCount: Int,
        matrixCellsSelectionCount: Int,
        isDisabled: Boolean
    ) : this(divisionId, divisionName, 0, null, totalCount, matrixCellsSelectionCount, isDisabled)

    constructor(
        divisionId: Int,
        divisionName: String?,
        totalCount: Int,
        matrixCellsSelectionCount: Int,
        isDisabled: Boolean,
        index: Int
    ) : this(divisionId, divisionName, totalCount, matrixCellsSelectionCount, isDisabled) {
        this.index = index
    }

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
        index = parcel.readInt()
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
        parcel.writeInt(index)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DivisionSelectionCount> {
            override fun createFromParcel(parcel: Parcel): DivisionSelectionCount = DivisionSelectionCount(parcel)

            override fun newArray(size: Int): Array<DivisionSelectionCount?> = arrayOfNulls(size)
        }
    }
}
