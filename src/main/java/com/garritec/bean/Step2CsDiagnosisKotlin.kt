/*
 * Holds one observable diagnosis entry for data binding: a title plus history and physical-exam
 * finding lists, each starting with three empty slots. Each setter calls notifyPropertyChanged
 * with its BR id, so bound views refresh when a property is reassigned. Only sequenceIds survives
 * parceling.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import com.garritec.BR

data class Step2CsDiagnosisKotlin(
    var sequenceIds: Int = 0
) : BaseObservable(), Parcelable {

    @get:Bindable
    var diagnosisTitle: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.diagnosisTitle)
        }

    @get:Bindable
    var historyFindingsList: ObservableArrayList<String>? = null
        set(value) {
            field = value
            // This fires only when the list reference is replaced; edits inside the list notify
            // through ObservableArrayList itself.
            notifyPropertyChanged(BR.historyFindingsList)
        }

    @get:Bindable
    var physicalExamFindingsList: ObservableArrayList<String>? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.physicalExamFindingsList)
        }


    /**
     * Three slots per list give views bound to positions 0, 1 and 2 an element to read.
     */
    init {
        historyFindingsList = ObservableArrayList()
        physicalExamFindingsList = ObservableArrayList()
        for (i in 0 until 3) {
            historyFindingsList?.add("")
            physicalExamFindingsList?.add("")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * An unparceled copy has a null title and freshly initialized lists, since only sequenceIds is
     * written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sequenceIds)
    }

    class Creator : Parcelable.Creator<Step2CsDiagnosisKotlin> {
        override fun createFromParcel(parcel: Parcel): Step2CsDiagnosisKotlin {
            return Step2CsDiagnosisKotlin(parcel.readInt())
        }

        override fun newArray(size: Int): Array<Step2CsDiagnosisKotlin?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Step2CsDiagnosisKotlin> = Creator()
    }
}
