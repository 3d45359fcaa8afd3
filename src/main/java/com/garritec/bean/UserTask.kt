/*
 * UserTask holds one study-planner task as the server sends it, plus mutable display fields (timer
 * text, overdue flag, group sort id, color, modified flag), and works out the task's duration and
 * status. getTaskDuration chooses a formula by task type and plan type, and for most branches
 * hands off to StudyPlannerViewModel.calculateTotalNumberOfMinutes with a pace map taken from
 * UserPlanSettings. criteriaData prefers the single criteria over the first entry of
 * taskCriterias. equals and hashCode cover every constructor property. writeToParcel and
 * createFromParcel share one fixed field order, and each nullable Int, Long or parcelable is
 * preceded by a 1/0 presence flag.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.StudyPlannerViewModel
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * The last six constructor properties have their backing fields marked transient, yet equals,
 * hashCode and the parcel still include them. taskDurationTimerString, groupSortId and taskColor
 * have no default value, so every caller must pass them explicitly.
 */
data class UserTask (
    val active: Boolean,
    var actualStartDate: String?,
    val completionDate: String?,
    val contentId: Int?,
    val createPlanAction: Int,
    val criteria: Criteria?,
    val currentDate: String?,
    val customTaskSettings: CustomTaskSettings?,
    val customTaskSettingsId: Int?,
    val hasLimitedAccess: Boolean,
    val isAvailableToday: Boolean,
    val isLocked: Boolean,
    val paceTypeId: Int,
    val planId: Int,
    val planTypeId: Int,
    var plannedStartDate: String,
    val sequenceId: Int,
    val subDivisionSequenceId: Int,
    val subscriptionId: Int,
    val subscriptionTaskUniqueId: Int,
    val superDivisionId: Int,
    val taskCriterias: List<Criteria>?,
    val taskId: Long?,
    val taskName: String,
    var taskStatus: Int,
    var taskTypeId: Int,
    val testModeId: Int?,
    val timeSpentInSeconds: Int?,
    val totalUnits: Int,

    @Transient var timeStamp: Long = 0,
    @Transient var taskDurationTimerString: String?,
    @Transient var isTaskOverdue: Boolean = false,
    @Transient var groupSortId: Int?,
    @Transient var taskColor: String?,
    @Transient var isTaskModified: Boolean = false
): Parcelable {
    /*Logic*/
    fun getTaskDuration(settings: UserPlanSettings?): Int {
        // pace is used as a map from the string form of a pace type id to a per-unit factor. Every
        // branch inside this let returns from the function itself, so the elvis block below runs
        // only when settings or its pace is null.
        settings?.pace?.let {pace ->
            return if (this.taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.FOCUS_TIME.taskTypeId) this.totalUnits
            else if (this.taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE.taskTypeId) {
                // A cram-course task with no taskId returns its raw totalUnits. Once it has a
                // taskId, it is always scaled with the LECTURES pace type, whatever its own
                // paceTypeId holds.
                if (this.taskId == null) this.totalUnits
                else StudyPlannerViewModel.calculateTotalNumberOfMinutes(QbankEnumsKotlin.StudyPlannerPaceType.LECTURES.paceTypeId, this.totalUnits.toDouble(), pace)
            }
            else if (this.taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.LECTURE.taskTypeId) {
                // For a lecture with no taskId, the raw totalUnits is returned, as with cram
                // courses.
                if (this.taskId == null) this.totalUnits
                else {
                    // On a non-curriculum plan, the result is rint(totalUnits × pace[paceTypeId]),
                    // and a missing key counts as 1.0. For example, 30 units at 1.5 give 45, and
                    // 30 units with no entry give 30. Because rint rounds half to even, 5 units at
                    // 0.5 give 2.5, which becomes 2.
                    if (this.planTypeId == QbankEnumsKotlin.StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId) {
                        // This reads the criteria property directly, not criteriaData. A task that
                        // carries only taskCriterias therefore skips this sum and falls through to
                        // the paceTypeId formula.
                        this.criteria?.let { criteriaData ->
                            var taskDuration = 0
                            // Each unit kind is converted with its own pace type, and the minutes
                            // are added together. A null unit count adds nothing.
                            criteriaData.videoUnits?.let { videoUnits -> taskDuration += StudyPlannerViewModel.calculateTotalNumberOfMinutes(QbankEnumsKotlin.StudyPlannerPaceType.LECTURES.paceTypeId,videoUnits, pace) }
                            criteriaData.ebookUnits?.let{ eBookUnits -> taskDuration += StudyPlannerViewModel.calculateTotalNumberOfMinutes(QbankEnumsKotlin.StudyPlannerPaceType.EBOOK.paceTypeId, eBookUnits.toDouble(), pace) }
                            criteriaData.fcUnits?.let{ fcUnits -> taskDuration += StudyPlannerViewModel.calculateTotalNumberOfMinutes(QbankEnumsKotlin.StudyPlannerPaceType.REVIEW_FLASHCARDS.paceTypeId, fcUnits.toDouble(), pace) }
                            criteriaData.tbsUnits?.let{ tbsUnits -> taskDuration += StudyPlannerViewModel.calculateTotalNumberOfMinutes(QbankEnumsKotlin.StudyPlannerPaceType.TBS.paceTypeId, tbsUnits.toDouble(), pace) }
                            // The criteria total is used only when practice question units are present
                            criteriaData.mcqUnits?.let{ mcqUnits ->
                                taskDuration += StudyPlannerViewModel.calculateTotalNumberOfMinutes(QbankEnumsKotlin.StudyPlannerPaceType.PRACTICE_QUESTIONS.paceTypeId, mcqUnits.toDouble(), pace)
                                // This non-local return ends getTaskDuration with the summed
                                // minutes, before execution can reach the fallback that follows.
                                return taskDuration
                            }
                        }
                        // This line is reached when criteria is null or has no mcqUnits. Any
                        // minutes already added from video, ebook, flashcard or TBS units are
                        // dropped here, and the whole task is priced by its own paceTypeId and
                        // totalUnits.
                        StudyPlannerViewModel.calculateTotalNumberOfMinutes(this.paceTypeId, this.totalUnits.toDouble(), pace)
                    } else Math.rint(this.totalUnits.times(pace.getOrDefault(this.paceTypeId.toString(), 1.0))).toInt()
                }
            }
            else StudyPlannerViewModel.calculateTotalNumberOfMinutes(this.paceTypeId, this.totalUnits.toDouble(), pace)
        } ?: kotlin.run {
            // When there are no settings or no pace map, the duration is 0, whatever the task
            // type.
            return 0
        }
    }

    /**
     * The new status id is only returned; taskStatus is left unchanged, so the caller must store
     * it. An actionType of 1 always means completed, whatever the date.
     */
    fun getUpdatedTaskStatus(taskDate: LocalDateTime, actionType: Int): Int {
        return if (actionType == 1) QbankEnumsKotlin.StudyPlannerTaskStatus.COMPLETED.taskStatusId
        else {
            // The cutoff is midnight at the start of today in the system default time zone. A task
            // dated 23:00 yesterday is overdue, while one dated 00:01 today is in progress, even
            // if that time has already passed.
            if(taskDate.isBefore(LocalDateTime.now().with(LocalTime.MIN))) QbankEnumsKotlin.StudyPlannerTaskStatus.OVERDUE.taskStatusId
            else QbankEnumsKotlin.StudyPlannerTaskStatus.IN_PROGRESS.taskStatusId
        }
    }

    /** Start of the planned day in epoch millis (0 when plannedStartDate does not parse); orders tasks by day. */
    val plannedDateEpochMillis: Long
        get() = StudyPlannerViewModel.getTimestampFromDateString(plannedStartDate)

    /** Planned time of day in millis from midnight (0 when plannedStartDate does not parse); orders tasks within a day. */
    val plannedTimeEpochMillis: Long
        get() = runCatching { LocalDateTime.parse(plannedStartDate).toLocalTime().toNanoOfDay() / 1_000_000 }.getOrDefault(0L)

    /** Duration in minutes set on the task's criteria (custom tasks), 0 when none. */
    val taskDuration: Int
        get() = criteriaData?.taskDuration ?: 0

    /** Creation date-time of the task as the server sends it, when it does. */
    var created_datetime: String? = null

    /**
     * The result is null when criteria is null and taskCriterias is null or empty. Only the first
     * list entry is ever used.
     */
    val criteriaData: Criteria? get() {
        return this.criteria ?: taskCriterias?.firstOrNull()
    }
    /*Logic*/

    override fun toString(): String {
        // Only a subset of fields is printed, and nested criteria and custom settings are left
        // out. Two tasks that are not equal can therefore print the same text.
        return "UserTask(subscriptionTaskUniqueId=${subscriptionTaskUniqueId}, customTaskSettingsId=$customTaskSettingsId, paceTypeId=$paceTypeId, taskTypeId=$taskTypeId, planId=$planId, planTypeId=$planTypeId, taskId=$taskId, plannedStartDate=$plannedStartDate, actualStartDate=$actualStartDate, completionDate=$completionDate, totalUnits=$totalUnits, taskName=$taskName, active=$active, totalUnits=$totalUnits, taskStatus=$taskStatus, timeStamp=$timeStamp, taskDurationTimerString=$taskDurationTimerString, isTaskOverdue=$isTaskOverdue, groupSortId=$groupSortId, taskColor=$taskColor, isTaskModified=$isTaskModified, )"
    }

    /**
     * The parcel carries no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * All constructor properties take part in the comparison, including the display-only transient
     * ones. Two copies that differ only in color or timer text are not equal. created_datetime is
     * declared in the class body and is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserTask) return false

        if (active != other.active) return false
        if (actualStartDate != other.actualStartDate) return false
        if (completionDate != other.completionDate) return false
        if (contentId != other.contentId) return false
        if (createPlanAction != other.createPlanAction) return false
        if (criteria != other.criteria) return false
        if (currentDate != other.currentDate) return false
        if (customTaskSettings != other.customTaskSettings) return false
        if (customTaskSettingsId != other.customTaskSettingsId) return false
        if (hasLimitedAccess != other.hasLimitedAccess) return false
        if (isAvailableToday != other.isAvailableToday) return false
        if (isLocked != other.isLocked) return false
        if (paceTypeId != other.paceTypeId) return false
        if (planId != other.planId) return false
        if (planTypeId != other.planTypeId) return false
        if (plannedStartDate != other.plannedStartDate) return false
        if (sequenceId != other.sequenceId) return false
        if (subDivisionSequenceId != other.subDivisionSequenceId) return false
        if (subscriptionId != other.subscriptionId) return false
        if (subscriptionTaskUniqueId != other.subscriptionTaskUniqueId) return false
        if (superDivisionId != other.superDivisionId) return false
        if (taskCriterias != other.taskCriterias) return false
        if (taskId != other.taskId) return false
        if (taskName != other.taskName) return false
        if (taskStatus != other.taskStatus) return false
        if (taskTypeId != other.taskTypeId) return false
        if (testModeId != other.testModeId) return false
        if (timeSpentInSeconds != other.timeSpentInSeconds) return false
        if (totalUnits != other.totalUnits) return false
        if (timeStamp != other.timeStamp) return false
        if (taskDurationTimerString != other.taskDurationTimerString) return false
        if (isTaskOverdue != other.isTaskOverdue) return false
        if (groupSortId != other.groupSortId) return false
        if (taskColor != other.taskColor) return false
        if (isTaskModified != other.isTaskModified) return false

        return true
    }

    /**
     * This must hash exactly the fields that equals compares, folded with a multiplier of 31, and
     * a null counts as 0. Several of these fields are var (taskStatus, timeStamp, taskColor and
     * others), so changing one alters the hash of a task already used as a HashMap key or HashSet
     * element.
     */
    override fun hashCode(): Int {
        var result = active.hashCode()
        result = 31 * result + (actualStartDate?.hashCode() ?: 0)
        result = 31 * result + (completionDate?.hashCode() ?: 0)
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + createPlanAction.hashCode()
        result = 31 * result + (criteria?.hashCode() ?: 0)
        result = 31 * result + (currentDate?.hashCode() ?: 0)
        result = 31 * result + (customTaskSettings?.hashCode() ?: 0)
        result = 31 * result + (customTaskSettingsId?.hashCode() ?: 0)
        result = 31 * result + hasLimitedAccess.hashCode()
        result = 31 * result + isAvailableToday.hashCode()
        result = 31 * result + isLocked.hashCode()
        result = 31 * result + paceTypeId.hashCode()
        result = 31 * result + planId.hashCode()
        result = 31 * result + planTypeId.hashCode()
        result = 31 * result + plannedStartDate.hashCode()
        result = 31 * result + sequenceId.hashCode()
        result = 31 * result + subDivisionSequenceId.hashCode()
        result = 31 * result + subscriptionId.hashCode()
        result = 31 * result + subscriptionTaskUniqueId.hashCode()
        result = 31 * result + superDivisionId.hashCode()
        result = 31 * result + (taskCriterias?.hashCode() ?: 0)
        result = 31 * result + (taskId?.hashCode() ?: 0)
        result = 31 * result + taskName.hashCode()
        result = 31 * result + taskStatus.hashCode()
        result = 31 * result + taskTypeId.hashCode()
        result = 31 * result + (testModeId?.hashCode() ?: 0)
        result = 31 * result + (timeSpentInSeconds?.hashCode() ?: 0)
        result = 31 * result + totalUnits.hashCode()
        result = 31 * result + timeStamp.hashCode()
        result = 31 * result + (taskDurationTimerString?.hashCode() ?: 0)
        result = 31 * result + isTaskOverdue.hashCode()
        result = 31 * result + (groupSortId?.hashCode() ?: 0)
        result = 31 * result + (taskColor?.hashCode() ?: 0)
        result = 31 * result + isTaskModified.hashCode()

        return result
    }

    /**
     * The write order here is the format that createFromParcel reads back, so adding, removing or
     * reordering a field needs the same change on both sides. Booleans are written as 1/0 ints.
     * Nullable strings go straight through writeString, with no flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(actualStartDate)
        parcel.writeString(completionDate)
        if (contentId != null) {
            parcel.writeInt(1)
            parcel.writeInt(contentId)
        } else parcel.writeInt(0)
        parcel.writeInt(createPlanAction)
        // Nested Criteria and CustomTaskSettings are written inline through their own
        // writeToParcel, with no class name. The reader must therefore call the matching creator
        // at this exact position.
        if (criteria != null) {
            parcel.writeInt(1)
            criteria.writeToParcel(parcel, flags)
        } else parcel.writeInt(0)
        parcel.writeString(currentDate)
        if (customTaskSettings != null) {
            parcel.writeInt(1)
            customTaskSettings.writeToParcel(parcel, flags)
        } else parcel.writeInt(0)
        if (customTaskSettingsId != null) {
            parcel.writeInt(1)
            parcel.writeInt(customTaskSettingsId)
        } else parcel.writeInt(0)
        parcel.writeInt(if (hasLimitedAccess) 1 else 0)
        parcel.writeInt(if (isAvailableToday) 1 else 0)
        parcel.writeInt(if (isLocked) 1 else 0)
        parcel.writeInt(paceTypeId)
        parcel.writeInt(planId)
        parcel.writeInt(planTypeId)
        parcel.writeString(plannedStartDate)
        parcel.writeInt(sequenceId)
        parcel.writeInt(subDivisionSequenceId)
        parcel.writeInt(subscriptionId)
        parcel.writeInt(subscriptionTaskUniqueId)
        parcel.writeInt(superDivisionId)
        // An empty list writes flag 1 and size 0, and it comes back as an empty list. A null list
        // writes only flag 0 and comes back as null.
        if (taskCriterias != null) {
            parcel.writeInt(1)
            parcel.writeInt(taskCriterias.size)
            taskCriterias.forEach { taskCriteria ->
                taskCriteria.writeToParcel(parcel, flags)
            }
        } else parcel.writeInt(0)
        if (taskId != null) {
            parcel.writeInt(1)
            // taskId is a Long, so it takes 8 bytes and must be read back with readLong. Reading
            // it with readInt would shift every later field.
            parcel.writeLong(taskId)
        } else parcel.writeInt(0)
        parcel.writeString(taskName)
        parcel.writeInt(taskStatus)
        parcel.writeInt(taskTypeId)
        if (testModeId != null) {
            parcel.writeInt(1)
            parcel.writeInt(testModeId)
        } else parcel.writeInt(0)
        if (timeSpentInSeconds != null) {
            parcel.writeInt(1)
            parcel.writeInt(timeSpentInSeconds)
        } else parcel.writeInt(0)
        parcel.writeInt(totalUnits)
        parcel.writeLong(timeStamp)
        parcel.writeString(taskDurationTimerString)
        parcel.writeInt(if (isTaskOverdue) 1 else 0)
        if (groupSortId != null) {
            parcel.writeInt(1)
            // The !! is needed because groupSortId is a var, so Kotlin cannot smart-cast it after
            // the null check.
            parcel.writeInt(groupSortId!!)
        } else parcel.writeInt(0)
        parcel.writeString(taskColor)
        parcel.writeInt(if (isTaskModified) 1 else 0)
    }

    /**
     * Naming the companion CREATOR gives the JVM class a static CREATOR field, which Android looks
     * up to rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<UserTask> {
        override fun createFromParcel(parcel: Parcel): UserTask {
            // Each read mirrors one write in writeToParcel, in the same order, and a nonzero int
            // is treated as true.
            val active = parcel.readInt() != 0
            val actualStartDate = parcel.readString()
            val completionDate = parcel.readString()

            var contentId: Int? = null
            // The presence flag is always consumed. The value int that follows is read only when
            // the flag is nonzero, which keeps later reads aligned.
            if (parcel.readInt() != 0) contentId = parcel.readInt()

            val createPlanAction = parcel.readInt()

            var criteria: Criteria? = null
            if (parcel.readInt() != 0) criteria = Criteria.CREATOR.createFromParcel(parcel)

            val currentDate = parcel.readString()

            var customTaskSettings: CustomTaskSettings? = null
            if (parcel.readInt() != 0) customTaskSettings = CustomTaskSettings.createFromParcel(parcel)

            var customTaskSettingsId: Int? = null
            if (parcel.readInt() != 0) customTaskSettingsId = parcel.readInt()

            val hasLimitedAccess = parcel.readInt() != 0
            val isAvailableToday = parcel.readInt() != 0
            val isLocked = parcel.readInt() != 0
            val paceTypeId = parcel.readInt()
            val planId = parcel.readInt()
            val planTypeId = parcel.readInt()
            // This reads a nullable String, but the constructor requires non-null, so the !! below
            // throws if the parcel held null at this position.
            val plannedStartDate = parcel.readString()
            val sequenceId = parcel.readInt()
            val subDivisionSequenceId = parcel.readInt()
            val subscriptionId = parcel.readInt()
            val subscriptionTaskUniqueId = parcel.readInt()
            val superDivisionId = parcel.readInt()

            // The list is rebuilt as an ArrayList sized to the written count, and its elements are
            // decoded in their written order.
            var taskCriterias: ArrayList<Criteria>? = null
            if (parcel.readInt() != 0) {
                val taskCriteriaSize = parcel.readInt()
                taskCriterias = ArrayList<Criteria>(taskCriteriaSize)
                for (i in 0 until taskCriteriaSize) {
                    taskCriterias.add(Criteria.CREATOR.createFromParcel(parcel))
                }
            }

            var taskId: Long? = null
            if (parcel.readInt() != 0) taskId = parcel.readLong()

            val taskName = parcel.readString()
            val taskStatus = parcel.readInt()
            val taskTypeId = parcel.readInt()

            var testModeId: Int? = null
            if (parcel.readInt() != 0) testModeId = parcel.readInt()

            var timeSpentInSeconds: Int? = null
            if (parcel.readInt() != 0) timeSpentInSeconds = parcel.readInt()

            val totalUnits = parcel.readInt()
            val timeStamp = parcel.readLong()
            val taskDurationTimerString = parcel.readString()
            val isTaskOverdue = parcel.readInt() != 0

            var groupSortId: Int? = null
            if (parcel.readInt() != 0) groupSortId = parcel.readInt()

            val taskColor = parcel.readString()
            val isTaskModified = parcel.readInt() != 0

            // The arguments must follow the constructor's parameter order. created_datetime is not
            // in the parcel, so it comes back as null after a round trip.
            return UserTask(active, actualStartDate, completionDate, contentId,
                    createPlanAction, criteria, currentDate, customTaskSettings,
                    customTaskSettingsId, hasLimitedAccess, isAvailableToday,
                    isLocked, paceTypeId, planId, planTypeId, plannedStartDate!!,
                    sequenceId, subDivisionSequenceId, subscriptionId,
                    subscriptionTaskUniqueId, superDivisionId, taskCriterias, taskId,
                    taskName!!, taskStatus, taskTypeId, testModeId, timeSpentInSeconds,
                    totalUnits, timeStamp, taskDurationTimerString, isTaskOverdue,
                    groupSortId, taskColor, isTaskModified)
        }

        /**
         * This supplies a null-filled array of the requested size, which Android uses when it
         * unparcels UserTask arrays.
         */
        override fun newArray(size: Int): Array<UserTask?> {
            return arrayOfNulls<UserTask?>(size)
        }
    }
}
