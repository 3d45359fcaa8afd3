/*
 * Models one node of a selectable tree: counts, lock and edit flags, data-binding observables for
 * expansion and check state, and child nodes of the same type. writeToParcel flattens the tree
 * depth first, writing each child's fields in place after a child count. Creator.createFromParcel
 * reads the fields back recursively in the same order, so the two methods must change together.
 * deepCopy builds a separate tree with new observable wrappers, so expanding or checking the copy
 * leaves the original and its observers untouched.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState
import java.util.ArrayList

data class CommonMultiSelectionBean(
    val id: Int,
    val name: String?,
    var totalCountOrDuration: Int = 0,
    val freeTrialCount: Int = 0,
    val childList: MutableList<CommonMultiSelectionBean> = ArrayList(),
    val isLocked: Boolean = false,
    val isExpanded: ObservableBoolean = ObservableBoolean(false),
    var checkStatus: ObservableField<CheckBoxCheckedState?> = ObservableField(CheckBoxCheckedState.UNCHECKED),
    val dataType: String = "",
    var isEditable: Boolean = true
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonMultiSelectionBean> = Creator()
    }

    class Creator : Parcelable.Creator<CommonMultiSelectionBean> {
        override fun createFromParcel(parcel: Parcel): CommonMultiSelectionBean {
            // Named arguments are evaluated in source order, and that order must match the write
            // order in writeToParcel or every later field is misread.
            return CommonMultiSelectionBean(
                id = parcel.readInt(),
                name = parcel.readString(),
                totalCountOrDuration = parcel.readInt(),
                freeTrialCount = parcel.readInt(),
                // children are written as a count followed by each child's own parcel data
                childList = MutableList(parcel.readInt()) { CREATOR.createFromParcel(parcel) },
                isLocked = parcel.readInt() != 0,
                isExpanded = parcel.readParcelable(CommonMultiSelectionBean::class.java.classLoader)!!,
                checkStatus = parcel.readSerializable() as ObservableField<CheckBoxCheckedState?>,
                dataType = parcel.readString()!!,
                isEditable = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CommonMultiSelectionBean?> {
            return arrayOfNulls(size)
        }
    }

    fun deepCopy(): CommonMultiSelectionBean {
        // Children are copied recursively, so the copy reaches the same depth as the original
        // tree.
        val copyChildList = childList.map { it.deepCopy() }.toMutableList()
        val copyObservableBoolean = ObservableBoolean(isExpanded.get())
        // A new ObservableField holds the same enum value, so later changes to either node do not
        // notify the other node's observers.
        var checkStatus = ObservableField(this.checkStatus.get())
        return CommonMultiSelectionBean(
            id = id,
            name = name,
            totalCountOrDuration = totalCountOrDuration,
            freeTrialCount = freeTrialCount,
            childList = copyChildList,
            isLocked = isLocked,
            isExpanded = copyObservableBoolean,
            checkStatus = checkStatus,
            dataType = dataType,
            isEditable = isEditable
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(totalCountOrDuration)
        parcel.writeInt(freeTrialCount)
        // The reader needs this count first to know how many recursive reads to make, e.g. 2 here,
        // then child one's fields, including its own count, then child two's.
        parcel.writeInt(childList.size)
        childList.forEach { it.writeToParcel(parcel, flags) }
        // Booleans are stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isLocked) 1 else 0)
        parcel.writeParcelable(isExpanded, flags)
        parcel.writeSerializable(checkStatus)
        parcel.writeString(dataType)
        parcel.writeInt(if (isEditable) 1 else 0)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
