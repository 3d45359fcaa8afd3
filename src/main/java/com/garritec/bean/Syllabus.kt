package com.garritec.bean

import androidx.databinding.ObservableBoolean
import com.garritec.util.CommonUtils
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin.LectureFileStorageType
import com.garritec.util.QbankEnumsKotlin.SyllabusType

/**
 * One node of a course syllabus (section, topic, lesson, lecture, assessment or flashcard deck).
 * contentTypeId: 0 a heading with children, 1 a lecture (contentId is its lecture id), 2 an
 * assessment, 3 a flashcard set. Children are in syllabusList; lectures of a passive node in
 * lectureList.
 *
 * Some callers use the Java-style accessors (isLocked(), getQuestionModes() ...); those
 * functions return the same properties and carry other JVM names so they do not clash with the
 * property getters.
 */
data class Syllabus(
    var id: Int = 0,
    var syllabusId: Int = 0,
    var name: String? = null,
    var contentId: Int = 0,
    var contentTypeId: Int = 0,
    var questionTargetTypeId: Int = 0,
    var maxQuestionsAllowed: Int = 0,
    var isLocked: Boolean = false,
    var isFinished: Boolean = false,
    var isNewChapter: Boolean = false,
    var isNewTag: Boolean = false,
    var isVideoAvailable: Boolean = false,
    var dateLastViewed: String? = null,
    var totalTimeSpentInSeconds: Long = 0,
    var userNotes: String? = null,
    var questionModes: QuestionModesKotlin? = null,
    var flashcardStats: FlashcardStats? = null,
    var restrictions: Restrictions? = null,
    var lectureFileList: List<LectureFileDetails>? = null,
    var lectureList: List<Lecture> = emptyList(),
    var syllabusList: List<Syllabus>? = null,
    var completedLessonsCount: Int = 0,
    var totalLessonsCount: Int = 0,
    val isExpanded: ObservableBoolean = ObservableBoolean(false),
    var isActiveSyllabus: Boolean = false,
    var isDownloaded: Boolean = false,
    var isShownTestKnowledgePopUp: Boolean = false,
    var handoutPath: String? = null,
    var originalIndex: Int = 0
) {

    /**
     * The lecture object used for downloads, built once from this node and kept so every caller
     * observes the same object.
     */
    @Transient
    private var downloadableLecture: Lecture? = null

    var activeSyllabus: Boolean
        get() = isActiveSyllabus
        @JvmName("setActiveSyllabusValue") set(value) {
            isActiveSyllabus = value
        }

    val idOrSyllabusId: Int
        get() = if (id != 0) id else syllabusId

    val isAssessmentContentType: Boolean
        get() = contentTypeId == 2

    val assessmentSyllabus: Syllabus?
        get() = syllabusList?.find { it.contentTypeId == 2 }

    val flashcardSyllabus: Syllabus?
        get() = syllabusList?.find { it.contentTypeId == 3 }

    private val webVideoFile: LectureFileDetails?
        get() = lectureFileList?.find { it.typeId == LectureFileStorageType.WEB_VIDEO.fileStorageTypeId }

    /**
     * Length of the lecture video in seconds, 0 without a video.
     */
    val lectureLength: Double
        get() = webVideoFile?.totalLength ?: 0.0

    /**
     * Watched position of the lecture video in seconds, 0 without a video.
     */
    val currentPosition: Double
        get() = webVideoFile?.currentPosition ?: 0.0

    /**
     * The video length as display text, e.g. "05:30".
     */
    val lectureDuration: String
        get() = CommonUtils.setTimeInFormat(null, false, lectureLength.toLong() * 1000L, false).toString()

    /**
     * dateLastViewed as "MMM dd, yyyy", null when never viewed.
     */
    val lastViewedLectureDate: String?
        get() = dateLastViewed?.let {
            DateTimeUtils.convertDateFormat(it, "MM/dd/yyyy hh:mm:ss a", "MMM dd, yyyy")
        }

    /**
     * More than 80% of the lecture video was watched; a node without a video counts by isFinished.
     */
    val isLectureConsumptionHigh: Boolean
        get() = webVideoFile?.is80PercentReviewed() ?: isFinished

    /**
     * An ebook-only lecture that has been opened.
     */
    val isOnlyEbookConsumed: Boolean
        get() = hasOnlyEbook() && dateLastViewed != null

    /**
     * The attached MCQ assessment has been ended; true when there is none.
     */
    val isAssessmentFinished: Boolean
        get() = assessmentSyllabus?.questionModes?.mcq?.let { it.dateTestEnded != null } ?: true

    val isLectureAndAssessmentFinished: Boolean
        get() = isLectureConsumptionHigh && isAssessmentFinished

    fun hasOnlyEbook(): Boolean = webVideoFile == null

    fun isAssessmentAvailable(): Boolean = assessmentSyllabus?.questionModes?.mcq != null

    fun areAllLessonsFinished(): Boolean = syllabusList?.all { it.isFinished } == true

    /**
     * The first file of the given storage type in this node or, failing that, in its children.
     */
    fun getLectureFileByTypeRecursive(fileStorageTypeId: Int): LectureFileDetails? =
        lectureFileList?.find { it.typeId == fileStorageTypeId }
            ?: syllabusList?.firstNotNullOfOrNull { it.getLectureFileByTypeRecursive(fileStorageTypeId) }

    /**
     * The lecture object for downloading this lecture node. The first call with the chain of
     * parent divisions (top level first, ending with this node) names the lecture after them.
     */
    fun fetchDownloadableLectureObject(
        divisions: List<Syllabus> = emptyList(),
        syllabusTypeId: Int = SyllabusType.LECTURE.syllabusTypeId
    ): Lecture {
        val lecture = downloadableLecture ?: Lecture(
            lectureId = contentId,
            subDivisionId = id,
            subDivisionName = name,
            lectureFileList = lectureFileList?.toMutableList(),
            dateLastViewed = dateLastViewed,
            totalTimeSpentInSeconds = totalTimeSpentInSeconds,
            isFinished = isFinished,
            syllabusTypeId = syllabusTypeId
        ).also { downloadableLecture = it }
        val parents = divisions.filter { it !== this }
        parents.firstOrNull()?.let {
            lecture.superDivisionId = it.id
            lecture.superDivisionName = it.name
        }
        if (parents.isNotEmpty()) lecture.syllabusTypeId = syllabusTypeId
        return lecture
    }

    @JvmName("isLockedFunction")
    fun isLocked(): Boolean = isLocked

    @JvmName("isFinishedFunction")
    fun isFinished(): Boolean = isFinished

    @JvmName("isActiveSyllabusFunction")
    fun isActiveSyllabus(): Boolean = isActiveSyllabus

    @JvmName("isExpandedFunction")
    fun isExpanded(): ObservableBoolean = isExpanded

    @JvmName("isOnlyEbookConsumedFunction")
    fun isOnlyEbookConsumed(): Boolean = isOnlyEbookConsumed

    @JvmName("isLectureConsumptionHighFunction")
    fun isLectureConsumptionHigh(): Boolean = isLectureConsumptionHigh

    @JvmName("isAssessmentFinishedFunction")
    fun isAssessmentFinished(): Boolean = isAssessmentFinished

    @JvmName("getAssessmentSyllabusFunction")
    fun getAssessmentSyllabus(): Syllabus? = assessmentSyllabus

    @JvmName("getQuestionModesFunction")
    fun getQuestionModes(): QuestionModesKotlin? = questionModes

    @JvmName("getLectureFileListFunction")
    fun getLectureFileList(): List<LectureFileDetails>? = lectureFileList
}
