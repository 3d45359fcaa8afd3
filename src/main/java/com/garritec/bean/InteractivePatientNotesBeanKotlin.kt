/*
 * Data-binding bean for a patient-notes session: elapsed-time text, submitted flag, color mode,
 * history and exam notes, diagnostic study and diagnosis lists, and the current section. Each
 * bindable setter raises its BR id so bound views refresh. The init block fills defaults, and
 * resetAndIntialize clears both notes and then reapplies those defaults. Only the constructor's
 * historyNote goes through a Parcel, so an unparceled copy starts from defaults.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import com.garritec.BR
import com.garritec.util.QbankEnumsKotlin

data class InteractivePatientNotesBeanKotlin(var historyNote: String? = null) : BaseObservable(), Parcelable {
    @get:Bindable
    var timeSpent: String? = null
        set(value) {
            field = value;
            notifyPropertyChanged(BR.timeSpent);
        }
    @get:Bindable
    var isSubmitted: Boolean = false
        set(value) {
            field = value
            // The id is submitted rather than isSubmitted because data binding drops the is prefix
            // of a Boolean getter.
            notifyPropertyChanged(BR.submitted)
        }
    @get:Bindable
    var colorMode: Int? = null
        set(value) {
            // Values above 1 are clamped to 1; null leaves the current value unchanged
            if(value!=null) {
                // Negative values pass through unchanged, so 3 becomes 1 while 0 and -2 are kept.
                field = if(value<=1) value else 1;
            }
             // Fires even when a null left the field unchanged.
             notifyPropertyChanged(BR.colorMode)
        }
    @get:Bindable
    var historyNotes: String? = null
        set(value) {
            field = value
             notifyPropertyChanged(BR.historyNotes)
        }
    @get:Bindable
    var physicalExaminationNotes: String? = null
        set(value) {
            field = value
             notifyPropertyChanged(BR.physicalExaminationNotes)
        }
    @get:Bindable
    var diagnosticStudy: ObservableArrayList<String>? = null
        set(value) {
            field = value
             notifyPropertyChanged(BR.diagnosticStudy)
        }
    @get:Bindable
    var diagnosisList: ObservableArrayList<Step2CsDiagnosisKotlin>? = null
        set(value) {
            field = value
             notifyPropertyChanged(BR.diagnosisList)
        }
    @get:Bindable
    var section: QbankEnumsKotlin.Step2csSection? = null
        set(value) {
            field = value
             notifyPropertyChanged(BR.section)
        }


    /**
     * Comes after every property declaration, so the null initializers run first and cannot
     * overwrite the defaults set here.
     */
    init {
        intializeData()
    }

    private fun intializeData() {
        timeSpent = "00:00"
        isSubmitted = false
        section = QbankEnumsKotlin.Step2csSection.HISTORY
        // New list instances replace old ones, and the setters announce the swap to bound views.
        diagnosticStudy = ObservableArrayList<String>()
        diagnosisList = ObservableArrayList<Step2CsDiagnosisKotlin>()
        // The range 0..2 is inclusive, giving three diagnoses numbered 1 to 3, each paired with an
        // empty study entry.
        for (i in 0..2) {
            diagnosisList?.add(Step2CsDiagnosisKotlin(i + 1))
            diagnosticStudy?.add("")
        }
    }

    /**
     * Leaves colorMode and the constructor's historyNote as they were.
     */
    fun resetAndIntialize() {
        historyNotes = ""
        physicalExaminationNotes = ""
        intializeData()
    }

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Writes a single string, which createFromParcel must read back as the only value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(historyNote)
    }

    class Creator : Parcelable.Creator<InteractivePatientNotesBeanKotlin> {
        override fun createFromParcel(parcel: Parcel): InteractivePatientNotesBeanKotlin {
            return InteractivePatientNotesBeanKotlin(parcel.readString())
        }

        override fun newArray(size: Int): Array<InteractivePatientNotesBeanKotlin?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, where the Parcelable machinery looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InteractivePatientNotesBeanKotlin> = Creator()
    }
}
