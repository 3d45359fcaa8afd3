/*
 * Holds one top-level division of lectures, together with its stats, lock and finish flags, and
 * the ids and names of the subdivision and level-3 division it sits under, and carries it through
 * a Parcel. The two secondary constructors build an empty shell that copies only hierarchy ids and
 * names, so callers fill lectureList afterwards. Search and plain filtering both end in
 * getDivisionsWithFiltersApplied, which filters, optionally sorts and flattens the lectures.
 * writeToParcel and CREATOR must use the same field order and the same 0/1 presence markers.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import com.garritec.bean.ui.CombinedItemFilters
import com.garritec.bean.ui.FlatLectureDivisionFromSubjectToVideo
import com.garritec.bean.ui.SortByOption
import com.garritec.bean.ui.flattenFromSubjectToVideo
import com.garritec.extensions.containsIgnoreCase
import kotlinx.parcelize.parcelableCreator

data class LectureSuperDivisionKotlin(
    var superDivisionId: Int = 0,
    var superDivisionName: String? = null,
    var lectureList: MutableList<Lecture>? = null,
    var superDivisionSequenceId: Int = 0,
    val isFinished: Boolean = false,
    val smartpathStats: SmartPathStatsKotlin? = null,
    val questionModes: QuestionModesKotlin? = null,
    val lectureCounts: LectureCountsKotlin? = null,
    var isLocked: Boolean = false,
    val isNewLecturesTag: Boolean? = null,
    @Transient var subDivisionId: Int = 0,
    @Transient var subDivisionName: String? = null,
    @Transient var level3DivisionId: Int = 0,
    @Transient var level3DivisionName: String? = null,
    @Transient var level3DivisionSequenceId: Int = 0,
    @Transient var subDivisionSequenceId: Int = 0,
    val isExpanded: ObservableBoolean = ObservableBoolean()
) : Parcelable {

    /**
     * Copies only ids, names and sequence ids of the three levels; the lecture list starts empty
     * and stats, flags and isExpanded keep their defaults, so no lectures of referenceChapter are
     * carried over.
     */
    constructor(referenceChapter: LectureSuperDivisionKotlin) : this() {
        superDivisionId = referenceChapter.superDivisionId
        superDivisionName = referenceChapter.superDivisionName
        superDivisionSequenceId = referenceChapter.superDivisionSequenceId
        lectureList = mutableListOf()
        subDivisionId = referenceChapter.subDivisionId
        subDivisionName = referenceChapter.subDivisionName
        subDivisionSequenceId = referenceChapter.subDivisionSequenceId
        level3DivisionId = referenceChapter.level3DivisionId
        level3DivisionName = referenceChapter.level3DivisionName
        level3DivisionSequenceId = referenceChapter.level3DivisionSequenceId
    }

    /**
     * Builds an empty division from a lecture's hierarchy fields, with subDivisionSequenceId taken
     * from the lecture's sequenceId.
     */
    constructor(lecture: Lecture) : this() {
        superDivisionId = lecture.superDivisionId
        superDivisionName = lecture.superDivisionName
        superDivisionSequenceId = lecture.superDivisionSequenceId
        lectureList = mutableListOf()
        subDivisionId = lecture.subDivisionId
        subDivisionName = lecture.subDivisionName
        subDivisionSequenceId = lecture.sequenceId
        level3DivisionId = lecture.level3DivisionId
        level3DivisionName = lecture.level3DivisionName
        level3DivisionSequenceId = lecture.level3DivisionSequenceId
    }

    /**
     * Recomputed on every access; a null list gives an empty list.
     */
    val viewedLectures: List<Lecture>
        get() = lectureList?.filter { it.isFinished } ?: emptyList()

    /**
     * A null list gives false, but an empty list gives true because all holds for no elements.
     */
    val areAllLecturesLocked: Boolean
        get() = lectureList?.all { it.isLocked } ?: false

    /**
     * False for a null or empty list; with 3 lectures of which 3 are finished it is true, with 2
     * of 3 finished it is false.
     */
    val areAllLecturesFinished: Boolean
        get() = !lectureList.isNullOrEmpty() && viewedLectures.size == lectureList!!.size

    /**
     * Sets the value inside the observable rather than replacing the field, so bound views are
     * notified.
     */
    fun setExpanded(isExpanded: Boolean) {
        this.isExpanded.set(isExpanded)
    }

    fun getQueryMatchingLectures(
        searchQuery: String,
        itemFilters: CombinedItemFilters?
    ): List<FlatLectureDivisionFromSubjectToVideo> {
        // When the division name matches, every lecture passing itemFilters is returned whatever
        // its own names are; otherwise each lecture must also match on its subdivision or level2
        // division name.
        return if (superDivisionName.containsIgnoreCase(searchQuery)) {
            // If this chapter's name matches the search query, return all lectures that pass the filters
            getDivisionsWithFiltersApplied(itemFilters)
        } else {
            // Only lectures from this section if the query is found in its subdivision or
            // level2division name.
            val lecturePredicate: (Lecture) -> Boolean = { lecture ->
                (lecture.subDivisionName.containsIgnoreCase(searchQuery) ||
                        lecture.level2DivisionName.containsIgnoreCase(searchQuery))
            }
            getDivisionsWithFiltersApplied(itemFilters, lecturePredicate)
        }
    }

    fun getDivisionsWithFiltersApplied(
        itemFilters: CombinedItemFilters?,
        additionalPredicate: (Lecture) -> Boolean = { true }
    ): List<FlatLectureDivisionFromSubjectToVideo> {
        // A null itemFilters lets every lecture through and skips sorting; a null lectureList
        // turns the whole chain into null.
        val lectures = lectureList
            ?.filter {
                (itemFilters?.isFilterItemSelected(it.level2DivisionName) ?: true) &&
                        additionalPredicate(it)
            }
            ?.let { filteredLectures ->
                when (val itemSort = itemFilters?.selectedSortByOption) {
                    is SortByOption.LectureSortByOption -> {
                        // Only a LectureSortByOption reorders; sortedWith is stable, so lectures
                        // equal under the comparator keep their list order, and any other option
                        // keeps the filtered order unchanged.
                        filteredLectures.sortedWith(itemSort.comparator)
                    }
                    else -> filteredLectures
                }
            }
            ?.map { it.flattenFromSubjectToVideo(this) }

        return lectures ?: emptyList()
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable value is preceded by a 0 or 1 marker, and the order of writes is exactly the
     * order createFromParcel reads; changing one side without the other misreads every later
     * field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.superDivisionId)
        dest.writeString(this.superDivisionName)
        // Example: a null list writes just 0, while a list of two lectures writes 1, then 2, then
        // both lectures inline.
        if (lectureList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lectureList!!.size)
            for (lecture in lectureList!!) {
                // Lectures are written without class information, so the reader must build them
                // with the Lecture creator directly.
                lecture.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(this.superDivisionSequenceId)
        dest.writeInt(if (isFinished) 1 else 0)
        // let is called without a safe call, so the block also runs for null and writes the 0
        // marker.
        smartpathStats.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        this.questionModes.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        this.lectureCounts.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (isLocked) 1 else 0)
        // The three states take up to two ints: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        isNewLecturesTag.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        dest.writeInt(this.subDivisionId)
        dest.writeString(this.subDivisionName)
        dest.writeInt(this.level3DivisionId)
        dest.writeString(this.level3DivisionName)
        dest.writeInt(this.level3DivisionSequenceId)
        dest.writeInt(this.subDivisionSequenceId)
        // ObservableBoolean is itself Parcelable, so the current expanded state survives the round
        // trip.
        dest.writeParcelable(isExpanded, flags)
    }

    companion object CREATOR : Parcelable.Creator<LectureSuperDivisionKotlin> {
        override fun createFromParcel(parcel: Parcel): LectureSuperDivisionKotlin {
            // Named arguments are evaluated in the order they appear, which here follows the write
            // order of writeToParcel, so each read consumes the value meant for it.
            return LectureSuperDivisionKotlin(
                superDivisionId = parcel.readInt(),
                superDivisionName = parcel.readString(),
                lectureList = if (parcel.readInt() == 0) null else mutableListOf<Lecture>().apply {
                    // The count read here is the size written right after the 1 marker.
                    repeat(parcel.readInt()) {
                        parcelableCreator<Lecture>().createFromParcel(parcel).let { add(it) }
                    }
                },
                superDivisionSequenceId = parcel.readInt(),
                isFinished = parcel.readInt() != 0,
                smartpathStats = if (parcel.readInt() == 0) null else
                    SmartPathStatsKotlin.CREATOR.createFromParcel(parcel),
                questionModes = if (parcel.readInt() == 0) null else
                    QuestionModesKotlin.CREATOR.createFromParcel(parcel),
                lectureCounts = if (parcel.readInt() == 0) null else
                    LectureCountsKotlin.CREATOR.createFromParcel(parcel),
                isLocked = parcel.readInt() != 0,
                isNewLecturesTag = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                subDivisionId = parcel.readInt(),
                subDivisionName = parcel.readString(),
                level3DivisionId = parcel.readInt(),
                level3DivisionName = parcel.readString(),
                level3DivisionSequenceId = parcel.readInt(),
                subDivisionSequenceId = parcel.readInt(),
                isExpanded = parcel.readParcelable(LectureSuperDivisionKotlin::class.java.classLoader)!!
            )
        }

        /**
         * Used by the platform to allocate arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<LectureSuperDivisionKotlin?> {
            return arrayOfNulls(size)
        }
    }
}
