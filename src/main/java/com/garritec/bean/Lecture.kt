/*
 * Models one lecture as a Room entity keyed by lectureId plus subscriptionId, and as a Parcelable.
 * Only fields without @Ignore are stored in the table; file lists, counts and observable UI state
 * come from Gson-named JSON fields or data binding. The file helpers sort lectureFileList entries
 * by typeId against LectureFileStorageType, but validVideoFile reads lectureFileDetailsMap
 * instead, so seek values depend on that map being filled. The search methods turn
 * lectureFileTitleList into flat division rows: getQueryMatchingDivisions picks a predicate, then
 * getDivisionsWithFilterApplied filters, optionally sorts and maps each title together with this
 * lecture.
 */
package com.garritec.bean

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.google.gson.annotations.SerializedName
import com.garritec.bean.ui.CombinedItemFilters
import com.garritec.bean.ui.FlatLectureDivisionFromSystemToVideo
import com.garritec.bean.ui.SortByOption
import com.garritec.bean.ui.flattenFromSystemToVideo
import com.garritec.extensions.containsIgnoreCase
import com.garritec.service.download.DownloadState
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin.LectureFileStorageType
import com.garritec.util.QbankEnumsKotlin.SyllabusType
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "Lecture", primaryKeys = ["lectureId", "subscriptionId"])
data class Lecture(
    var lectureId: Int = 0,
    var sectionId: Int = 0,
    var sectionName: String? = null,
    var superDivisionId: Int = 0,
    var superDivisionName: String? = null,
    var superDivisionSequenceId: Int = 0,
    var subDivisionId: Int = 0,
    var subDivisionName: String? = null,
    var subDivisionSequenceId: Int = 0,
    var topicName: String? = null,
    @Ignore var userNotes : String? = null,
    @Ignore private var versionNo: Int = 0,
    @Ignore var dateLastViewed: String? = null,
    var totalTimeSpentInSeconds: Long = 0,
    var isCramCourseLecture: Boolean = false,
    @Ignore var questionModes : QuestionModesKotlin? = null,
    @Ignore var lectureCounts : LectureCountsKotlin? = null,
    @SerializedName("fileTitleList") @Ignore val lectureFileTitleList : List<LectureTopic>? = null,
    @SerializedName("fileList") @Ignore var lectureFileList: MutableList<LectureFileDetails>? = null,
    @Ignore val baseUrl: String? = null,
    @SerializedName("slidesList") @Ignore val lectureSlideList: List<LectureSlide>? = null,
    @IgnoredOnParcel @SerializedName("flashcardList") @Ignore var lectureFlashcardList : List<FlashcardDb>? = null,
    @Ignore var lectureFileDetailsMap : MutableMap<Int, LectureFileDetails>? = null,
    var sequenceId : Int = 0,
    var subscriptionId : Int = 0,
    var isDownLoaded : Boolean = false,
    var isLocked: Boolean = false,
    var level3DivisionId : Int = 0,
    var level3DivisionName : String? = null,
    var level3DivisionSequenceId : Int = 0,
    @Ignore val level4DivisionId : Int = 0,
    @Ignore val level4DivisionName : String? = null,
    @Ignore val level4DivisionSequenceId : Int = 0,
    @Ignore val level5DivisionId : Int = 0,
    @Ignore val level5DivisionName : String? = null,
    @Ignore private val level5DivisionSequenceId : Int = 0,
    @Ignore private val syllabusId : Int = 0,
    @Ignore val isNewLecture: Boolean? = null,
    @Ignore var isFinished: Boolean = false,
    @Ignore var bookmarkId: String? = null,
    @Ignore val level2DivisionName: String? = null,
    @Ignore val vocabularyList : List<Vocabulary>?=null,
    @Ignore val isExpanded: ObservableBoolean = ObservableBoolean(),
    @Ignore var downloadState : ObservableField<DownloadState> = ObservableField(DownloadState.NONE),
    @Ignore var downloadProgress : ObservableInt = ObservableInt(0),
    @Ignore var qBankId: Int = 0,
    @IgnoredOnParcel @Ignore var annotations: List<Annotation>? = null,
    @Ignore var isVideoAvailable: Boolean = false,
    var syllabusTypeId: Int = SyllabusType.LECTURE.syllabusTypeId
) : Parcelable{

    // Copies only lectureId, the super, sub and level-3 division data, dateLastViewed, isLocked
    // and sequenceId. Everything else keeps the defaults from this(), including subscriptionId,
    // sectionId and all file lists, so the copy has no video or ebook data.
    constructor(referenceLecture: Lecture) : this() {
        lectureId = referenceLecture.lectureId
        subDivisionId = referenceLecture.subDivisionId
        subDivisionName = referenceLecture.subDivisionName
        dateLastViewed = referenceLecture.dateLastViewed
        isLocked = referenceLecture.isLocked
        sequenceId = referenceLecture.sequenceId
        superDivisionId = referenceLecture.superDivisionId
        superDivisionName = referenceLecture.superDivisionName
        superDivisionSequenceId = referenceLecture.superDivisionSequenceId
        level3DivisionId = referenceLecture.level3DivisionId
        level3DivisionName = referenceLecture.level3DivisionName
        level3DivisionSequenceId = referenceLecture.level3DivisionSequenceId
    }

    fun setExpanded(isExpanded: Boolean) {
        this.isExpanded.set(isExpanded)
    }

    // The position is read from the map entry, not from lectureFileList, and is truncated by
    // toInt. It is 0 when the map or its WEB_VIDEO entry is missing.
    val currentSeekPosInSecond: Int get() {
        return validVideoFile?.currentPosition?.toInt() ?: 0
    }

    val totalVideoSeekInSecond: Int get() {
        return validVideoFile?.totalLength?.toInt() ?: 0
    }

    // This is null when lectureFileList is null; hasVideo treats null and empty the same way.
    val videoFiles get() = lectureFileList?.filter {
        it.typeId == LectureFileStorageType.WEB_VIDEO.fileStorageTypeId
    }

    val validVideoFile: LectureFileDetails? get() {
        return lectureFileDetailsMap?.get(LectureFileStorageType.WEB_VIDEO.fileStorageTypeId)
    }

    fun hasVideo() = !videoFiles.isNullOrEmpty()

    // Returns true whenever no WEB_VIDEO entry exists, including when lectureFileList is null. It
    // does not check whether an HTML_DOCUMENT entry is present.
    fun hasOnlyEbook() = lectureFileList?.filter {
        it.typeId == LectureFileStorageType.WEB_VIDEO.fileStorageTypeId
    }.isNullOrEmpty()

    fun hasEbook() = ebookFile != null

    val ebookFile get() = lectureFileList?.firstOrNull {
        it.typeId == LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId
    }

    val subTitleFileList get() = lectureFileList?.filter {
        it.typeId == LectureFileStorageType.SUBTITLE.fileStorageTypeId
    }

    // Uses the first WEB_VIDEO entry of lectureFileList. For example, currentPosition 85 with
    // totalLength 100 gives 0.85, which returns true. A position of exactly 80 returns false
    // because the comparison is strict.
    fun isLectureVideo80PerViewed () : Boolean {
        val lectureFileDetails = lectureFileList?.takeIf { it.isNotEmpty() }
            ?.find { it.typeId == LectureFileStorageType.WEB_VIDEO.fileStorageTypeId }

        val currentPos = lectureFileDetails?.currentPosition
        val totalLen = lectureFileDetails?.totalLength

        if (currentPos == null || totalLen == null) return false

        val videoPercentViewed = currentPos / totalLen.toDouble()
        return videoPercentViewed > 0.80
    }

    // Returns 0L when dateLastViewed is null; parsing the string is left to DateTimeUtils.
    val dateLastViewedInMillis: Long get() {
        return dateLastViewed?.let {
            DateTimeUtils.getTimeInMilliSeconds(it)
        } ?: 0L
    }

    // If the query matches subDivisionName, every title passes the query check. Otherwise, only
    // titles whose fileDivisionName contains it pass. For example, the query "card" against the
    // subdivision "Cardiology" keeps all titles, subject to the filters.
    fun getQueryMatchingDivisions(searchQuery: String, itemFilters: CombinedItemFilters?): List<FlatLectureDivisionFromSystemToVideo> {
        return if (subDivisionName.containsIgnoreCase(searchQuery)) {
            // Only apply filter for item in view as Division Name was included in search
            getDivisionsWithFilterApplied(itemFilters)
        } else {
            // Apply filter for item in view along with search query on division file name
            getDivisionsWithFilterApplied(itemFilters) {
                it.fileDivisionName.containsIgnoreCase(searchQuery)
            }
        }
    }

    fun getDivisionsWithFilterApplied(
        itemFilters: CombinedItemFilters?,
        additionalPredicate : (LectureTopic) -> Boolean = { true }
    ): List<FlatLectureDivisionFromSystemToVideo> {
        // The filter test looks only at subDivisionName, which is the same for every title. So
        // either every title passes that test or none does, and only additionalPredicate differs
        // from title to title.
        var appliedFilterItems = if (itemFilters != null) {
            lectureFileTitleList
                .orEmpty()
                .filter { lectureFileDetail ->
                    itemFilters.isFilterItemSelected(subDivisionName) && additionalPredicate(lectureFileDetail)
                }
        } else {
            // With no filters, titles pass only additionalPredicate and stay unsorted.
            lectureFileTitleList.orEmpty().filter(additionalPredicate)
        }

        // Only a LectureTitleSortByOption reorders the list; any other option, or a null one,
        // keeps the order of lectureFileTitleList.
        val selectedSortByOption = itemFilters?.selectedSortByOption
        appliedFilterItems =
            if (selectedSortByOption is SortByOption.LectureTitleSortByOption) {
                appliedFilterItems.sortedWith(selectedSortByOption.comparator)
            } else {
                appliedFilterItems
            }

        // Each remaining title is flattened with this lecture, so every row carries its parent
        // lecture's data.
        val lecture = this
        return appliedFilterItems.map { lectureFileTitle ->
            lectureFileTitle.flattenFromSystemToVideo(lecture)
        }
    }
}
