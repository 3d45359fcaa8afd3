/*
 * ProductKotlin holds one product's settings and turns them into a flat sequence of Parcel ints
 * and strings, and Creator reads that sequence back into a new instance. The write order in
 * writeToParcel and the read order in createFromParcel must match field for field, because a
 * Parcel carries no field names. Nested assessments are written inline by recursive writeToParcel
 * calls and read back through CREATOR. Booleans travel as 1 or 0, and nullable values carry an
 * extra presence int first.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Each assessment is itself a ProductKotlin, so products can nest. The order of the constructor
 * parameters matters because createFromParcel passes every value by position.
 */
data class ProductKotlin(
    var qbankId: Int = 0,
    var formId: Int = 0,
    var courseName: String? = null,
    var isEligibleToReset: Boolean = false,
    var isResetDone: Boolean = false,
    var hasCannedFlashcards: Boolean = false,
    var hasCramCourse: Boolean = false,
    var assessments: List<ProductKotlin>? = null,
    var isShelfMode: Boolean? = null,
    var isNgn: Boolean = false,
    var lockdownBrowser: Boolean = false,
    var simulationMode: Boolean = false,
    var numberOfStates: Int = 0,
    var allottedTimeTypeId: Int = 0,
    var formulaSheet: Boolean = true,
    var officialSample: Boolean = true,
    var states: List<Int> = emptyList(),
    var showLectures: Boolean = true,
    var showTestPrep: Boolean = true,
    var displayStateSelectionPopupFirstTime: Boolean = false,
    var showEBook: Boolean = true,
    var adaptiveTest: Int = 0,
    var showWebinars: Boolean = false,
    var showOutlines: Boolean = false,
    var showPracticeSessions: Boolean = false,
    var showGlossary: Boolean = false,
    var showHandout: Boolean = false,
    var messageCenter: Boolean = false,
    var studyPlanner: Boolean = false
) : Parcelable {

    /**
     * Returning 0 declares that no special objects, such as file descriptors, are written into the
     * parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * The order of these writes is the format itself. To add a field, write it here and read it in
     * createFromParcel at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(qbankId)
        dest.writeInt(formId)
        dest.writeString(courseName)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isEligibleToReset) 1 else 0)
        dest.writeInt(if (isResetDone) 1 else 0)
        dest.writeInt(if (hasCannedFlashcards) 1 else 0)
        dest.writeInt(if (hasCramCourse) 1 else 0)
        // Nullable list: presence flag, then size and each element
        val assessments = this.assessments
        if (assessments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(assessments.size)
            for (assessment in assessments) {
                // Each nested product writes its whole field sequence here, including its own
                // assessments, and passes the same flags down.
                assessment.writeToParcel(dest, flags)
            }
        }
        // Nullable boolean: presence flag, then value
        val isShelfMode = this.isShelfMode
        if (isShelfMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, null writes a single 0, false writes 1 then 0, and true writes 1 then
            // 1.
            dest.writeInt(if (isShelfMode) 1 else 0)
        }
        dest.writeInt(if (isNgn) 1 else 0)
        dest.writeInt(if (lockdownBrowser) 1 else 0)
        dest.writeInt(if (simulationMode) 1 else 0)
        dest.writeInt(numberOfStates)
        dest.writeInt(allottedTimeTypeId)
        dest.writeInt(if (formulaSheet) 1 else 0)
        dest.writeInt(if (officialSample) 1 else 0)
        // States can't be null, so no presence flag is written. An empty list writes only the
        // count 0, and [3, 9] writes 2, 3, 9.
        dest.writeInt(states.size)
        for (state in states) {
            dest.writeInt(state)
        }
        dest.writeInt(if (showLectures) 1 else 0)
        dest.writeInt(if (showTestPrep) 1 else 0)
        dest.writeInt(if (displayStateSelectionPopupFirstTime) 1 else 0)
        dest.writeInt(if (showEBook) 1 else 0)
        dest.writeInt(adaptiveTest)
        dest.writeInt(if (showWebinars) 1 else 0)
        dest.writeInt(if (showOutlines) 1 else 0)
        dest.writeInt(if (showPracticeSessions) 1 else 0)
        dest.writeInt(if (showGlossary) 1 else 0)
        dest.writeInt(if (showHandout) 1 else 0)
        dest.writeInt(if (messageCenter) 1 else 0)
        dest.writeInt(if (studyPlanner) 1 else 0)
    }

    /**
     * Reads must mirror writeToParcel step by step. A single missed or extra read shifts every
     * later field.
     */
    class Creator : Parcelable.Creator<ProductKotlin> {
        override fun createFromParcel(parcel: Parcel): ProductKotlin {
            val qbankId = parcel.readInt()
            val formId = parcel.readInt()
            // A null courseName written by writeString comes back as null here.
            val courseName = parcel.readString()
            val isEligibleToReset = parcel.readInt() != 0
            val isResetDone = parcel.readInt() != 0
            val hasCannedFlashcards = parcel.readInt() != 0
            val hasCramCourse = parcel.readInt() != 0

            val assessments: MutableList<ProductKotlin>?
            if (parcel.readInt() == 0) {
                assessments = null
            } else {
                val assessmentCount = parcel.readInt()
                assessments = ArrayList(assessmentCount)
                for (i in 0 until assessmentCount) {
                    // CREATOR is an instance of this same Creator, so nested products are read
                    // recursively in the order they were written.
                    assessments.add(CREATOR.createFromParcel(parcel))
                }
            }

            // This reads the second int only when the presence flag is nonzero, matching the one
            // or two ints written for isShelfMode.
            val isShelfMode = if (parcel.readInt() != 0) parcel.readInt() != 0 else null

            val isNgn = parcel.readInt() != 0
            val lockdownBrowser = parcel.readInt() != 0
            val simulationMode = parcel.readInt() != 0
            val numberOfStates = parcel.readInt()
            val allottedTimeTypeId = parcel.readInt()
            val formulaSheet = parcel.readInt() != 0
            val officialSample = parcel.readInt() != 0

            val stateCount = parcel.readInt()
            // A count of 0 gives an empty list, never null.
            val states: MutableList<Int> = ArrayList(stateCount)
            for (i in 0 until stateCount) {
                states.add(parcel.readInt())
            }

            val showLectures = parcel.readInt() != 0
            val showTestPrep = parcel.readInt() != 0
            val displayStateSelectionPopupFirstTime = parcel.readInt() != 0
            val showEBook = parcel.readInt() != 0
            val adaptiveTest = parcel.readInt()
            val showWebinars = parcel.readInt() != 0
            val showOutlines = parcel.readInt() != 0
            val showPracticeSessions = parcel.readInt() != 0
            val showGlossary = parcel.readInt() != 0
            val showHandout = parcel.readInt() != 0
            val messageCenter = parcel.readInt() != 0
            val studyPlanner = parcel.readInt() != 0

            // Arguments are positional and must follow the constructor order. Swapping two values
            // of the same type would still compile but would put the wrong values in those fields.
            return ProductKotlin(
                qbankId, formId, courseName, isEligibleToReset, isResetDone,
                hasCannedFlashcards, hasCramCourse, assessments, isShelfMode,
                isNgn, lockdownBrowser, simulationMode, numberOfStates, allottedTimeTypeId,
                formulaSheet, officialSample, states, showLectures, showTestPrep,
                displayStateSelectionPopupFirstTime, showEBook, adaptiveTest, showWebinars,
                showOutlines, showPracticeSessions, showGlossary, showHandout, messageCenter, studyPlanner
            )
        }

        /**
         * This returns an array of nulls of the requested size, for Parcelable.Creator callers
         * that need a typed array.
         */
        override fun newArray(size: Int): Array<ProductKotlin?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductKotlin> = Creator()
    }
}
