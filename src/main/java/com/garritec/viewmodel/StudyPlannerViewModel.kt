/*
 * Keeps the study planner's state across its screens: the active plan and tasks, plan type
 * options, the plan being edited, filter selections, undo caches and the events that screens
 * observe. The companion object holds data binding adapters that write plan dates, off-day counts
 * and catch-up settings onto CustomTextView. It also holds date helpers that move between ISO
 * strings, LocalDateTime and day-start epoch millis in the device's default zone. Instance methods
 * launch coroutines on viewModelScope and collect repository flows, mostly through withLoading and
 * foldResult: success stores data in fields and posts an event, and failure goes to setException.
 * initializeService must run before any repository-backed call, because the repositories are
 * lateinit.
 */
package com.garritec.viewmodel

import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.lifecycle.viewModelScope
import com.garritec.R
import com.garritec.adapters.StudyPlannerTaskOperation
import com.garritec.bean.AddTask
import com.garritec.bean.CalendarDate
import com.garritec.bean.CatchUpDay
import com.garritec.bean.GeneratedTest
import com.garritec.bean.Holiday
import com.garritec.bean.OffDay
import com.garritec.bean.StudyPlanAndTasks
import com.garritec.bean.StudyPlanTypeOption
import com.garritec.bean.TaskTypeSetting
import com.garritec.bean.UpdateStudyTaskRequest
import com.garritec.bean.UserPlanSettings
import com.garritec.bean.UserStudyPlan
import com.garritec.bean.UserTask
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.foldResult
import com.garritec.repositories.CreateTestRepositoryKotlin
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.repositories.StudyPlannerRepository
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.DeckTypes
import com.garritec.util.QbankEnumsKotlin.StudyPlannerPaceType
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType.Companion.isFlashCardTaskType
import com.garritec.util.DateTimeUtils.atStartOfDay
import com.garritec.util.QbankEnumsKotlin.TestAllotedTimeType
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.util.retrofit.GetTestUtil
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Several instance fields are public and are read and written by the screens themselves; clearData
 * resets most of them between plans.
 */
@Suppress("PrivatePropertyName")
class StudyPlannerViewModel : BaseViewModelKotlin() {

    companion object {
        /**
         * Starting value of the undo countdown; UndoTimerThread counts down from it, and
         * stopThread resets the observable back to it.
         */
        private const val UNDO_TIMER_DURATION_SEC = 10

        /**
         * These four codes are distinct, so whoever receives a result can tell which picker or
         * task screen produced it.
         */
        const val START_DATE_SELECTION_REQUEST_CODE: Int = 1001
        const val END_DATE_SELECTION_REQUEST_CODE: Int = 1002
        const val MOVE_TASKS_TO_DATE_REQUEST_CODE: Int = 1003
        const val ADD_EDIT_COPY_TASK_REQUEST_CODE: Int = 1004

        /**
         * Parses startDate with the pattern "yyyy-MM-dd'T'HH:mm:ss" and shows it as "MMM dd, yyyy"
         * in US locale. A null plan or a null startDate shows the select_date string instead.
         */
        @BindingAdapter("android:planStartDate")
        @JvmStatic
        fun setPlanStartDate(v: CustomTextView, userPlan: UserStudyPlan?) {
            userPlan?.startDate?.let {
                val actualDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(it)
                val desiredDate = SimpleDateFormat("MMM dd, yyyy", Locale.US)
                v.text = actualDate?.let { date -> desiredDate.format(date) } ?: ""
            } ?: run {
                v.text = v.resources.getString(R.string.select_date)
            }
        }

        /**
         * Works like setPlanStartDate but reads endDate; with no plan or no end date it shows
         * select_date.
         */
        @BindingAdapter("android:planEndDate")
        @JvmStatic
        fun setPlanEndDate(v: CustomTextView, userPlan: UserStudyPlan?) {
            userPlan?.endDate?.let {
                val actualDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(it)
                val desiredDate = SimpleDateFormat("MMM dd, yyyy", Locale.US)
                v.text = actualDate?.let { date -> desiredDate.format(date) } ?: ""
            } ?: run {
                v.text = v.resources.getString(R.string.select_date)
            }
        }

        /**
         * Bound to the pace increase and decrease buttons. The pace is looked up by paceTypeId as
         * a String key, and a missing key leaves the button's enabled state as it was. For
         * REVIEW_FLASHCARDS the stored value is inverted before the bounds check, so a stored 0.25
         * is compared as 4. A view whose id matches neither button is not changed.
         */
        @BindingAdapter("app:endDate", "app:paceMap", "app:paceType")
        @JvmStatic
        fun CustomTextView.enableIfPaceInRange(
            endDate: ObservableField<String?>?,
            paceMap: HashMap<String, Double>?,
            studyPlannerPaceType: StudyPlannerPaceType
        ) {
            // Both buttons stay disabled until an end date is chosen, and for pace types whose
            // step value is not positive.
            val hasEndDate = endDate?.get() != null && studyPlannerPaceType.unitIncrementDecrementValue > 0

            paceMap?.get(studyPlannerPaceType.paceTypeId.toString())?.let { paceValue ->
                var convertedValue = paceValue
                if (studyPlannerPaceType == StudyPlannerPaceType.REVIEW_FLASHCARDS)
                    convertedValue = 1 / convertedValue

                if (this.id == R.id.increase_time_btn)
                    this.isEnabled = hasEndDate && convertedValue < studyPlannerPaceType.maxValue
                else if (this.id == R.id.decrease_time_btn)
                    this.isEnabled = hasEndDate && convertedValue > studyPlannerPaceType.minValue
            }
        }

        /**
         * Counts distinct days, not ranges: overlapping off-day ranges share days in a set, and
         * days outside the plan window are dropped. If the plan has no start or end date,
         * getDaysInRange keeps nothing and the text reads "0 Selected".
         */
        @BindingAdapter("android:offDaysCount")
        @JvmStatic
        fun setOffDaysCount(v: CustomTextView, userPlan: UserStudyPlan?) {
            val offDaysSettings: List<OffDay>? = userPlan?.settings?.offDays
            if (userPlan != null && !offDaysSettings.isNullOrEmpty()) {
                val offDaysList = getOffDaysList(offDaysSettings, userPlan.startDate, userPlan.endDate)
                v.text = String.format(Locale.ENGLISH, "%d Selected", offDaysList.size)
            } else
                v.text = v.resources.getString(R.string.selected_date_s)
        }

        /**
         * Expands each OffDay into one local-time timestamp per day, clipped to the plan window.
         * The final HashSet removes days that appear in more than one range. A null list gives an
         * empty set.
         */
        fun getOffDaysList(offDays: List<OffDay>?, planStartDate: String?, planEndDate: String?): HashSet<Long> {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

            if (offDays == null)
                return hashSetOf()

            val daysList = arrayListOf<Long>()
            offDays.forEach {
                val dateRange = Pair(
                    simpleDateFormat.parse(it.startDate)?.time,
                    simpleDateFormat.parse(it.endDate)?.time
                )
                daysList.addAll(getDaysInRange(dateRange, planStartDate?.let { simpleDateFormat.parse(it)?.time }, planEndDate?.let { simpleDateFormat.parse(it)?.time }))
            }
            return hashSetOf(*daysList.toTypedArray())
        }

        /**
         * Walks from range start to range end inclusive, keeping days that fall inside the plan
         * window, also inclusive. If any of the four bounds is null, the result is empty. For
         * example, a three-day range whose first day is before the plan start yields two
         * timestamps.
         */
        private fun getDaysInRange(range: Pair<Long?, Long?>, planStartDate: Long?, planEndDate: Long?): HashSet<Long> {
            val startDate = range.first
            val endDate = range.second

            val daysList = hashSetOf<Long>()
            if (startDate != null && endDate != null && planStartDate != null && planEndDate != null) {
                var currentDate: Long = startDate
                while (currentDate <= endDate) {
                    if (currentDate >= planStartDate && currentDate <= planEndDate)
                        daysList.add(currentDate)

                    // Calendar.add by one DATE keeps the same wall-clock time across
                    // daylight-saving changes. Adding a fixed 24 hours would drift off the parsed
                    // time of day.
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(currentDate)
                    calendar.add(Calendar.DATE, 1)
                    currentDate = calendar.timeInMillis
                }
            }
            return daysList
        }

        /**
         * Only the first catch-up entry is shown. An empty list or a frequency of 0 falls back to
         * the select_frequency text.
         */
        @BindingAdapter("android:frequencyDuration")
        @JvmStatic
        fun setFrequencyDuration(v: CustomTextView, userPlan: UserStudyPlan?) {
            // This uses a plain let rather than a safe call, so the lambda also runs when settings
            // or catchUpDays is null; the null check inside then chooses the placeholder text.
            userPlan?.settings?.catchUpDays.let {
                if (it != null && it.isNotEmpty() && it[0].frequency != 0)
                    v.text = QbankEnumsKotlin.CatchUpDayFrequency.getDuration(it[0].frequency)?.description
                else
                    v.text = v.resources.getString(R.string.select_frequency)
            }
        }

        /**
         * Joins the descriptions of the first entry's weekdays with commas. A weekday that
         * getWeekDay does not recognise adds an empty name but still adds its comma.
         */
        @BindingAdapter("android:frequencyDay")
        @JvmStatic
        fun setFrequencyDay(v: CustomTextView, userPlan: UserStudyPlan?) {
            userPlan?.settings?.catchUpDays.let {
                if (it != null && it.isNotEmpty() && it[0].weekDays.isNotEmpty()) {
                    val daysName = StringBuilder()
                    it[0].weekDays.forEach { day ->
                        daysName.append(QbankEnumsKotlin.WeekDay.getWeekDay(day.toInt())?.description ?: "").append(",")
                    }
                    // This is safe because weekDays is non-empty here, so at least one trailing
                    // comma was appended.
                    daysName.deleteCharAt(daysName.length - 1)
                    v.text = daysName.toString()
                } else
                    v.text = v.resources.getString(R.string.select_day)
            }
        }

        /**
         * A missing pace key counts as 1.0. For LECTURES the stored pace is divided into the
         * units, and for every other type it is multiplied. For example, 30 units at pace 2.0
         * gives 60 for a non-lecture type and 15 for lectures. Math.rint rounds halves to the even
         * number, so 2.5 becomes 2.
         */
        fun calculateTotalNumberOfMinutes(paceTypeId: Int, totalUnits: Double, defaultPace: HashMap<String, Double>): Int {
            defaultPace.getOrDefault(paceTypeId.toString(), 1.0).let { timePerUnit ->
                return Math.rint(totalUnits * (if (paceTypeId == StudyPlannerPaceType.LECTURES.paceTypeId) 1 / timePerUnit else timePerUnit)).toInt()
            }
        }

        /**
         * Compares calendar dates only, inclusive at both ends, because parseDateWithISOFormat
         * truncates to midnight. An empty offDays list returns false. A string that fails both
         * parse attempts throws out of this method.
         */
        fun isDateWithinOffDays(dateToCheck: String, offDays: List<OffDay>): Boolean {
            val localDateTimeToCheck = parseDateWithISOFormat(dateToCheck).toLocalDate()
            return offDays.any { offDay ->
                val localStartDateTime = parseDateWithISOFormat(offDay.startDate).toLocalDate()
                val localEndDateTime = parseDateWithISOFormat(offDay.endDate).toLocalDate()
                localDateTimeToCheck in localStartDateTime ..localEndDateTime
            }
        }

        /**
         * For example, 125 gives "2h 5m", 45 gives "45m", 120 gives "2h", and 0 gives "<1m". A
         * negative value also gives "<1m", since its hours are 0 and its minutes are not above 0.
         */
        fun formatMinToTimerString(totalMinutes: Int): String {
            val hours = totalMinutes / 60
            val minutes = totalMinutes % 60
            return when {
                hours > 0 && minutes > 0 -> "${hours}h ${minutes}m"
                hours == 0 && minutes > 0 -> "${minutes}m"
                hours > 0 && minutes == 0 -> "${hours}h"
                else -> "<1m"
            }
        }

        /**
         * Builds the epoch millis of each catch-up day between the plan start and end, inclusive.
         * It starts from the first occurrence of the entry's first weekday on or after the start,
         * then steps 7 × frequency days. A missing plan, missing dates or a parse error gives an
         * empty list. Every entry adds its own dates, so the list can hold repeats.
         */
        fun getCatchUpDays(userPlan: UserStudyPlan?): List<Long> {
            val listOfDates = arrayListOf<Long>()
            userPlan ?: return listOfDates

            var nextCatchUpDate: Int
            val calendar = Calendar.getInstance()

            val startDate: Long
            val endDate: Long
            try {
                startDate = userPlan.startDate?.let { getTimestampFromLocalDateTime(parseDateWithISOFormat(it)) }
                    ?: return listOfDates
                endDate = userPlan.endDate?.let { getTimestampFromLocalDateTime(parseDateWithISOFormat(it)) }
                    ?: return listOfDates
            } catch (e: Exception) {
                return listOfDates
            }

            // Expansion only happens when the first entry has a nonzero frequency and at least one
            // weekday; otherwise the list stays empty.
            userPlan.settings?.catchUpDays.let { catchUpDaysList: List<CatchUpDay>? ->
                if (catchUpDaysList != null && catchUpDaysList.isNotEmpty() && catchUpDaysList[0].frequency != 0 &&
                    catchUpDaysList[0].weekDays.isNotEmpty()
                )
                    catchUpDaysList.forEach { catchUpDay ->
                        calendar.timeInMillis = startDate
                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
                        // gives 0 to 6. The weekDays values are compared directly against this
                        // 0-based scale.
                        val startDateCalendarDay: Int = calendar.get(Calendar.DAY_OF_WEEK) - 1

                        val selectedWeekDay: Int = catchUpDay.weekDays.elementAt(0).toInt()
                        val nextCatchUpCalendar: Calendar = Calendar.getInstance()
                        nextCatchUpCalendar.time = Date(startDate)

                        // For example, a start on Wednesday (3) with Monday (1) selected moves 1 +
                        // (7 − 3) = 5 days ahead, to the next Monday. Friday (5) moves 2 days. A
                        // matching weekday moves 0 days, so the start date itself becomes the
                        // first catch-up day.
                        nextCatchUpDate = when {
                            // Catch-up day falls later in the same week: move forward by the difference
                            selectedWeekDay > startDateCalendarDay -> selectedWeekDay - startDateCalendarDay
                            // Catch-up day falls earlier in the week: move into the following week
                            selectedWeekDay < startDateCalendarDay -> selectedWeekDay + (7 - startDateCalendarDay)
                            else -> 0
                        }
                        nextCatchUpCalendar.add(Calendar.DATE, nextCatchUpDate)
                        // The end date is inclusive. A frequency of 2 adds 14 days per step, which
                        // gives every other week.
                        while (endDate >= nextCatchUpCalendar.timeInMillis) {
                            listOfDates.add(nextCatchUpCalendar.timeInMillis)
                            nextCatchUpCalendar.add(Calendar.DATE, 7 * catchUpDay.frequency)
                        }
                    }
            }
            return listOfDates
        }

        /**
         * The LocalDateTime is read in the device's default zone, so the same date string can map
         * to different millis on devices in different zones. The result then goes through the
         * atStartOfDay extension from DateTimeUtils.
         */
        fun getTimestampFromLocalDateTime(localDateTime: LocalDateTime): Long {
            return localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli().atStartOfDay()
        }

        /**
         * Any parse failure returns 0L instead of throwing. Callers such as getHolidaysTimeStamps
         * then use 0 as a range bound.
         */
        fun getTimestampFromDateString(dateString: String): Long {
            return try {
                getTimestampFromLocalDateTime(parseDateWithISOFormat(dateString).with(LocalTime.MIN))
            } catch (e: Exception) {
                0L
            }
        }

        /**
         * The time is set to midnight before formatting, so a pattern that includes time fields
         * shows 00:00. An invalid pattern returns an empty string.
         */
        fun convertTimestampToDateString(timestamp: Long, outputFormat: String = "MM/dd/yyyy"): String {
            return try {
                LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault())
                    .with(LocalTime.MIN)
                    .format(DateTimeFormatter.ofPattern(outputFormat))
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Reads a date-only value and emits it at midnight; with the defaults, an MM/dd/yyyy date
         * becomes the ISO form ending in T00:00:00. On any failure the input is returned
         * unchanged, so the caller gets its own string back.
         */
        fun convertDateFormat(dateString: String, inputFormat: String = "MM/dd/yyyy",
                              outputFormat: String = "yyyy-MM-dd'T'HH:mm:ss"): String {
            return try {
                val formatter = DateTimeFormatter.ofPattern(inputFormat)
                val parsedDate = LocalDate.parse(dateString, formatter)
                val formatter2 = DateTimeFormatter.ofPattern(outputFormat)
                parsedDate.atStartOfDay().format(formatter2)
            } catch (e: Exception) {
                dateString
            }
        }

        /**
         * A null string, a blank string, or exactly "0001-01-01T00:00:00" becomes an empty string;
         * anything else passes through untouched.
         */
        fun String?.toValidDate(): String {
            return if (isNullOrBlank() || this == "0001-01-01T00:00:00") "" else this
        }

        /**
         * Groups runs of adjacent days into (first, last) pairs. For example, days d1, d2, d3 and
         * d5 give (d1, d3) and (d5, d5). The list is expected to be ordered.
         */
        fun getDateRangesFromList(list: ArrayList<Long>): MutableCollection<Pair<Long, Long>> {
            val dateRangesList = arrayListOf<Pair<Long, Long>>()
            var i = 0
            while (i < list.size) {
                getConsecutivePair(i, list).let {
                    dateRangesList.add(it)
                    // Scanning resumes just after the range's last element. indexOf returns the
                    // first occurrence, so each day must appear in the list only once.
                    i = list.indexOf(it.second) + 1
                }
            }
            return dateRangesList
        }

        /**
         * Starts a single-day pair at the start index and extends its end while the next element
         * is one day away from the current end. A lone last element returns a pair with itself at
         * both ends.
         */
        private fun getConsecutivePair(start: Int, copiedList: ArrayList<Long>): Pair<Long, Long> {
            var startDate = Pair(copiedList[start], copiedList[start])
            val lastIndex = copiedList.size - 1

            if (start == lastIndex)
                return startDate

            val elementsToTraverse: Int = lastIndex - start
            for (i in 1..elementsToTraverse) {
                if (checkDaysContinuity(startDate.second, copiedList[start + i]))
                    startDate = startDate.copy(second = copiedList[start + i])
                else
                    break
            }
            return startDate
        }

        /**
         * Both values are reduced to local midnight, so time of day is ignored. A day either
         * before or after counts as adjacent, which lets descending lists group as well. A null
         * current date returns false.
         */
        private fun checkDaysContinuity(currentDate: Long?, nextDateInList: Long): Boolean {
            if (currentDate == null)
                return false

            val dateToCheck = LocalDateTime.ofInstant(Instant.ofEpochMilli(currentDate), ZoneId.systemDefault())
                .with(LocalTime.MIN)
            val nextDateOfDateToCheck = dateToCheck.plusDays(1)
            val previousDateOfDateToCheck = dateToCheck.minusDays(1)
            val dateInList = LocalDateTime.ofInstant(Instant.ofEpochMilli(nextDateInList), ZoneId.systemDefault())
                .with(LocalTime.MIN)

            return nextDateOfDateToCheck == dateInList || previousDateOfDateToCheck == dateInList
        }

        /**
         * Returns the earlier of the plan start and the task start. If the plan start is null,
         * today at midnight is used even when a task start exists. Equal dates return the task
         * start.
         */
        fun getPlanStartDate(userPlanStartDate: String?, tasksStartDate: String?): LocalDateTime {
            val planStartDateTime = userPlanStartDate?.let { parseDateWithISOFormat(it) }
            val tasksStartDateTime = tasksStartDate?.let { parseDateWithISOFormat(it) }
            return when {
                planStartDateTime == null -> getCurrentCalendarDate()
                tasksStartDateTime != null && planStartDateTime >= tasksStartDateTime -> tasksStartDateTime
                else -> planStartDateTime
            }
        }

        /**
         * Mirrors getPlanStartDate but returns the later of the two dates, with today at midnight
         * when the plan end is null.
         */
        fun getPlanEndDate(userPlanEndDate: String?, tasksEndDate: String?): LocalDateTime {
            val planEndDateTime = userPlanEndDate?.let { parseDateWithISOFormat(it) }
            val tasksEndDateTime = tasksEndDate?.let { parseDateWithISOFormat(it) }
            return when {
                planEndDateTime == null -> getCurrentCalendarDate()
                tasksEndDateTime != null && planEndDateTime <= tasksEndDateTime -> tasksEndDateTime
                else -> planEndDateTime
            }
        }

        fun getCurrentCalendarDate(): LocalDateTime {
            return LocalDate.now().atStartOfDay()
        }

        /**
         * First tries a local ISO date-time with no offset. On failure it retries as an offset
         * date-time, such as a value ending in Z or +05:30. In that case the wall-clock part is
         * kept and not converted to the device zone. Either result is truncated to midnight, and a
         * failure of the second parse throws.
         */
        fun parseDateWithISOFormat(dateString: String): LocalDateTime {
            return try {
                LocalDateTime.parse(dateString, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            } catch (e: Exception) {
                e.printStackTrace()
                // The first failure only prints its stack trace; the exception from the fallback
                // parse is the one a caller sees.
                OffsetDateTime.parse(dateString).toLocalDateTime()
            }.with(LocalTime.MIN)
        }

        /**
         * Builds the AddTask form model for editing or copying a task; a null task returns null.
         * Planned dates are reformatted from ISO to "MMM dd, yyyy", and the end date goes through
         * toValidDate first. Off days and task frequency come from the plan settings, not from the
         * task.
         */
        fun getTaskInfoForEditOrCopy(userTask: UserTask?, settings: UserPlanSettings?): AddTask? {
            userTask ?: return null

            // A catch-up entry is added only when the task's custom settings carry both a
            // frequency and weekdays; otherwise the list is empty.
            val catchUpDayInfo = arrayListOf<CatchUpDay>().apply {
                userTask.customTaskSettings?.let {
                    val frequency = it.frequency
                    val weekdays = it.weekdays

                    if (frequency != null && weekdays != null) {
                        val catchUp = CatchUpDay(frequency, weekdays.toMutableSet())
                        add(catchUp)
                    }
                }
            }

            return AddTask(
                plannedStartDate = DateTimeUtils.convertDateFormat(userTask.plannedStartDate, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy"),
                plannedEndDate = DateTimeUtils.convertDateFormat(userTask.customTaskSettings?.endDate.toValidDate(), "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy"),
                currentDate = userTask.currentDate ?: "",
                taskTypeId = userTask.taskTypeId,
                totalUnits = userTask.totalUnits,
                taskName = userTask.taskName,
                paceTypeId = userTask.paceTypeId,
                includeOffDays = userTask.customTaskSettings?.includeOffDays ?: false,
                criteria = userTask.taskCriterias?.toMutableList() ?: arrayListOf(),
                catchUpDays = catchUpDayInfo,
                offDays = settings?.offDays ?: listOf(),
                taskFrequency = settings?.catchUpDays ?: mutableListOf(),
                customTaskSettingsId = userTask.customTaskSettingsId ?: 0,
                subscriptionTaskUniqueId = userTask.subscriptionTaskUniqueId
            ).apply {
                // Only the first criterion is adjusted. When both user and canned deck ids are
                // present, the user deck type wins.
                this.criteria.firstOrNull()?.apply {
                    // Flashcard tasks without a deck get the deck type from their deck ids
                    this.deckId = if (userTask.taskTypeId.isFlashCardTaskType() && this.deckId == null)
                        when {
                            !userDeckIds.isNullOrEmpty() -> DeckTypes.User_Decks.deckTypeId
                            !cannedDeckIds.isNullOrEmpty() -> DeckTypes.Canned_Decks.deckTypeId
                            else -> null
                        }
                    else
                        this.deckId
                }
            }
        }

        /**
         * Returns the day timestamps of holidays that fall inside the plan window, inclusive, with
         * repeats removed by the set. Holidays with a null date are skipped. Because an unparsable
         * plan date becomes 0, an end bound of 0 leaves nothing in range.
         */
        fun getHolidaysTimeStamps(holidayList: List<Holiday>?, planStartDate: String?, planEndDate: String?): Set<Long> {
            if (holidayList.isNullOrEmpty() || planStartDate.isNullOrBlank() || planEndDate.isNullOrBlank()) {
                return emptySet()
            }

            val timestampList = mutableListOf<Long>()

            val startDateMillis = getTimestampFromDateString(planStartDate)
            val endDateMillis = getTimestampFromDateString(planEndDate)

            holidayList.forEach { holiday ->
                val holidayTimestamp = holiday.holidayDate?.let { getTimestampFromLocalDateTime(parseDateWithISOFormat(it)) }.takeIf {
                        it != null && it in startDateMillis..endDateMillis
                    }
                // Add only if it's not null (within range)
                holidayTimestamp?.let { timestampList.add(it) }
            }
            return timestampList.toSet()
        }
    }

    /**
     * Set only by initializeService; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var studyPlannerRepository: StudyPlannerRepository
    private lateinit var createTestRepositoryKotlin: CreateTestRepositoryKotlin
    private lateinit var getTestRepository: GetTestRepositoryKotlin
    /**
     * Filled by getDefaultPlanAndTasks with VIDEO tasks already removed.
     */
    var studyPlanAndTasks: StudyPlanAndTasks? = null
    var studyPlanTypeOptionsList: List<StudyPlanTypeOption> = emptyList()
    var selectedStudyPlanTypeOption: StudyPlanTypeOption? = null
    var userPlan: UserStudyPlan? = null
    var overdueTasksList: List<UserTask>? = null
    /**
     * Sent as-is to createEnhancedStudyPlan, and emptied by clearData.
     */
    var subjectsList: MutableList<Triple<String, Boolean, Int>> = mutableListOf()
    var studyPlanDuration: Int = 0
    var allocatedStudyTime: Int = 0
    var reloadTasksData: Boolean = false
    var isMonthView: Boolean = false
    var catchUpDaysTag: String? = null
    var selectedPositionForTaskOperation: Int = -1
    var selectedTaskOperation: StudyPlannerTaskOperation? = null
    /**
     * The undo countdown writes into this observable from its own thread once a second.
     */
    var countDownTimerObservable: ObservableInt = ObservableInt(UNDO_TIMER_DURATION_SEC)
    /**
     * Holds a new UndoTimerThread for each countdown; see initUndoTimerThread.
     */
    var undoTimerThread: UndoTimerThread? = null
    var cachedAdapterDataForUndo: List<Any>? = null
    var cachedUpdatedItemIdsForUndo: List<Int>? = null
    var defaultTaskTypeSettingsOrderList: List<TaskTypeSetting>? = null
    var modifiedTaskTypeSettingsOrderList: List<TaskTypeSetting>? = null
    var planSettingAction: PlanSettingAction? = null
    var currentCalendarDate: CalendarDate? = null
    var generatedTest: GeneratedTest? = null

    var selectedMonthStartDate: ObservableLong = ObservableLong(0)
    var selectedOffDaysToDelete: MutableSet<Long> = mutableSetOf()
    /**
     * Each Triple holds three independent sets of ints. clearData empties only appliedFilters, so
     * stagedFilters keeps its contents across a reset.
     */
    val appliedFilters: Triple<MutableSet<Int>, MutableSet<Int>, MutableSet<Int>> by lazy { Triple(mutableSetOf(), mutableSetOf(), mutableSetOf()) }
    val stagedFilters : Triple<MutableSet<Int>, MutableSet<Int>, MutableSet<Int>> by lazy { Triple(mutableSetOf(), mutableSetOf(), mutableSetOf()) }
    val isCatchUpDaysInfoIconVisible : ObservableBoolean by lazy { ObservableBoolean(false) }
    val areTaskTypeSettingsModified: ObservableBoolean by lazy { ObservableBoolean(false) }
    val isSubjectFilterInfoIconVisible : ObservableBoolean by lazy { ObservableBoolean(false) }

    /**
     * Each success handler below posts to one of these with postValue, which is allowed from any
     * thread.
     */
    val onPlanTypeOptionsListFetchedResult by lazy { SingleLiveEvent<Boolean>() }
    val onActivePlanFetchedResult by lazy { SingleLiveEvent<Unit>() }
    val onCreatePlanResult by lazy { SingleLiveEvent<Unit>() }
    val moveTasksResult by lazy { SingleLiveEvent<Triple<List<Int>, String, Boolean>>() }
    val deleteTasksResult by lazy { SingleLiveEvent<Pair<List<Int>, Boolean>>() }
    val toggleMarkAsCompleteTasksResult by lazy { SingleLiveEvent<Pair<List<Int>, Int>>() }
    val overdueTasksUpdatedResult by lazy { SingleLiveEvent<Unit>() }
    val onDeletePlanResult by lazy { SingleLiveEvent<Boolean>() }
    val onFiltersApplied by lazy { SingleLiveEvent<Boolean>() }
    val taskTypeSettingsUpdatedResult by lazy { SingleLiveEvent<Unit>() }
    val generateNewTestSuccessfulEvent = SingleLiveEvent<Triple<Int, Int, Boolean>>()
    val onAllUnusedQuestionsAttempted = SingleLiveEvent<Pair<UserTask, UpdateStudyTaskRequest>>()
    val summativeAssessmentPopUpEvent = SingleLiveEvent<Unit>()
    val getTestDatesOnSuccessEvent by lazy { SingleLiveEvent<Unit>() }
    val submitTestDateOnSuccessEvent by lazy { SingleLiveEvent<String>() }

    /**
     * getTestDates appends to this list rather than replacing its contents.
     */
    val testDates: MutableList<String> by lazy { mutableListOf() }
    var isSubjectsExpanded = true
    var isTaskTypesExpanded = true
    var isTaskStatusExpanded = true
    val areFiltersApplied = ObservableBoolean(false)

    /**
     * Every call replaces all three repositories with new instances built on the given service.
     */
    fun initializeService(retrofitService: RetrofitService) {
        studyPlannerRepository = StudyPlannerRepository(retrofitService)
        createTestRepositoryKotlin = CreateTestRepositoryKotlin(retrofitService)
        getTestRepository = GetTestRepositoryKotlin(retrofitService)
    }

    /**
     * Resets the plan state, the undo caches, the subjects and the applied filters. It also stops
     * any running undo countdown, which resets the counter to its starting value.
     */
    fun clearData() {
        studyPlanAndTasks = null
        studyPlanTypeOptionsList = listOf()
        selectedStudyPlanTypeOption = null
        userPlan = null
        currentCalendarDate = null
        overdueTasksList = null
        planSettingAction = null
        undoTimerThread?.stopThread()
        cachedUpdatedItemIdsForUndo = null
        cachedAdapterDataForUndo = null
        allocatedStudyTime = 0
        studyPlanDuration = 0
        appliedFilters.first.clear()
        appliedFilters.second.clear()
        appliedFilters.third.clear()
        subjectsList.clear()
    }

    fun getDefaultPlanAndTasks() {
        viewModelScope.launch {
            // On success, video tasks are removed before the result is stored, and reloadTasksData
            // is cleared before observers are told.
            studyPlannerRepository.getDefaultPlanAndTasks().withLoading().foldResult(
                {
                    // Video tasks are left out of the planner list
                    it.userTasks?.removeIf { task -> task.taskTypeId == StudyPlannerTaskType.VIDEO.taskTypeId }
                    studyPlanAndTasks = it
                    reloadTasksData = false
                    onActivePlanFetchedResult.postValue(Unit)
                },
                onFailure = ::setException,
                onCatch = ::setException
            ).collect()
        }
    }

    /**
     * The flag has no effect here; it is posted unchanged as the event value once the options are
     * stored.
     */
    fun getPlanTypeOptions(goToStudyPlanSettings: Boolean = false) {
        viewModelScope.launch {
            studyPlannerRepository.getPlanTypeOptions().withLoading().foldResult(
                {
                    studyPlanTypeOptionsList = it
                    onPlanTypeOptionsListFetchedResult.postValue(goToStudyPlanSettings)
                },
                onFailure = ::setException,
                onCatch = ::setException
            ).collect()
        }
    }

    fun updateTaskTypeSettings(settings: UserPlanSettings) {
        viewModelScope.launch {
            studyPlannerRepository.updateTaskTypeSettings(settings).withLoading().foldResult(
                {
                    viewModelScope.launch { taskTypeSettingsUpdatedResult.postValue(Unit) }
                },
                onFailure = ::setException,
                onCatch = ::setException
            ).collect()
        }
    }

    /**
     * Does nothing when userPlan is null or when its planTypeId matches none of the fetched
     * options. Failures from the repository go to setException. A thrown exception instead gets
     * the title "Error in creating plan" before it is posted.
     */
    fun createEnhancedStudyPlan(topLevelProduct: TopLevelProduct, qbankId: Int) {
        viewModelScope.launch {
            this@StudyPlannerViewModel.userPlan?.let { plan ->
                studyPlanTypeOptionsList.firstOrNull { it.planTypeId == plan.planTypeId }?.let { selectedPlanTypeOptions ->
                    val customPlanTypeOption = studyPlanTypeOptionsList.firstOrNull {
                        it.planTypeId == QbankEnumsKotlin.StudyPlannerPlanTypeOptions.CUSTOM_PLAN.planTypeId
                    }
                    studyPlannerRepository.createEnhancedStudyPlan(
                        userPlan = plan,
                        studyPlanOption = selectedPlanTypeOptions,
                        hasCustomPlanTypeOption = customPlanTypeOption != null,
                        allowCustomPlan = studyPlanTypeOptionsList.run {
                            // allowCustomPlan is false only when exactly one option exists and it
                            // is not the custom plan. So [CURRICULUM] gives false, while [CUSTOM]
                            // or any two options give true; an empty list also gives true.
                            size != 1 || this[0].planTypeId == QbankEnumsKotlin.StudyPlannerPlanTypeOptions.CUSTOM_PLAN.planTypeId
                        },
                        topLevelProduct = topLevelProduct,
                        qbankId = qbankId,
                        subjectsList = subjectsList,
                    ).withLoading().foldResult(
                        {
                            onCreatePlanResult.postValue(Unit)
                        },
                        onFailure = ::setException,
                        {
                            val customException = ExceptionHandler.handleException(it).apply {
                                title = "Error in creating plan"
                            }
                            exception.postValue(customException)
                        }
                    ).collect()
                }
            }
        }
    }

    /**
     * Returns true when some pace key appears in both the default and the user's pace maps with
     * different values. Keys found only in the user's map are ignored, and a missing option or
     * missing map returns false.
     */
    fun enableResetToDefaultButton(): Boolean {
        var selectedChip = false
        selectedStudyPlanTypeOption?.run {
            defaultPace?.let { defaultPaceArray ->
                userPlan?.settings?.pace?.let { selectedPaceArray ->
                    for (index in selectedPaceArray) {
                        // Values are Doubles compared with !=, so any difference at all, however
                        // small, counts as changed.
                        if (defaultPaceArray.contains(index.key) && defaultPaceArray[index.key] != index.value) {
                            selectedChip = true
                            break
                        }
                    }
                }
            }
        }
        return selectedChip
    }

    /**
     * The ids and actionType are echoed back in the event, so the observer knows which tasks
     * changed and how.
     */
    fun toggleMarkAsCompleteTasks(subscriptionTaskUniqueIds: List<Int>, actionType: Int) {
        viewModelScope.launch {
            studyPlannerRepository.toggleMarkAsCompleteTask(subscriptionTaskUniqueIds, actionType).withLoading().foldResult(
                {
                    viewModelScope.launch { toggleMarkAsCompleteTasksResult.postValue(Pair(subscriptionTaskUniqueIds, actionType)) }
                },
                onFailure = ::setException,
                onCatch = ::setException
            ).collect()
        }
    }

    /**
     * isUndo is sent back unchanged in the event, so a move that reverses an earlier move can be
     * told apart from the original.
     */
    fun moveTasks(subscriptionTaskUniqueIds: List<Int>, moveToDate: String, isUndo: Boolean = false) {
        viewModelScope.launch {
            studyPlannerRepository.moveTasks(subscriptionTaskUniqueIds, moveToDate).withLoading().foldResult(
                {
                    viewModelScope.launch { moveTasksResult.postValue(Triple(subscriptionTaskUniqueIds, moveToDate, isUndo)) }
                },
                ::setException,
                ::setException
            ).collect()
        }
    }

    fun deleteTasks(subscriptionTaskUniqueIds: List<Int>, customTaskSettingIds: List<Int>, isUndo: Boolean = false) {
        // A normal delete sends actionType 1; an undo sends 0 with the same ids.
        val actionType = if (!isUndo) 1 else 0
        viewModelScope.launch {
            studyPlannerRepository.deleteTasks(subscriptionTaskUniqueIds, customTaskSettingIds, actionType).withLoading().foldResult(
                {
                    viewModelScope.launch { deleteTasksResult.postValue(Pair(subscriptionTaskUniqueIds, isUndo)) }
                },
                onFailure = ::setException,
                onCatch = ::setException
            ).collect()
        }
    }

    /**
     * Runs without withLoading or foldResult, so it shows no loading state and reports neither
     * success nor failure.
     */
    fun updateEnhancedStudyTaskStartDate(updateStudyTaskRequest: UpdateStudyTaskRequest) {
        viewModelScope.launch {
            // Sending no action in the callback
            studyPlannerRepository.updateEnhancedStudyTaskStartDate(
                updateStudyTaskRequest.PlanId,
                updateStudyTaskRequest.SubscriptionTaskUniqueId
            ).collect()
        }
    }

    fun deletePlan(planId: Int, planTypeId: Int, customPlanId: Int?) {
        viewModelScope.launch {
            studyPlannerRepository.deletePlan(planId, planTypeId, customPlanId).withLoading().foldResult(
                {
                    onDeletePlanResult.postValue(it)
                },
                onFailure = ::setException,
                onCatch = ::setException
            ).collect()
        }
    }

    /**
     * A Thread can only be started once, so each countdown gets a fresh, unstarted instance that
     * the caller must start. A countdown that is still running is stopped first, which resets the
     * shared counter.
     */
    fun initUndoTimerThread() {
        //Must call this function atleast once before timer can be used
        if (undoTimerThread?.isAlive == true) undoTimerThread?.stopThread() //If thread is running for some previous undo, the reference can be used before it gets killed
        undoTimerThread = UndoTimerThread()
    }

    /**
     * Creates a test for the task without withLoading. The outcome is then chosen in order. A
     * positive testId updates the task's start date and loads the test through getTest. Otherwise,
     * an ASSIGNMENT task raises the summative popup. Failing that, questionModes "1" raises
     * onAllUnusedQuestionsAttempted. Any other case posts a product-specific error.
     */
    fun generateNewTest(
        userTask: UserTask,
        updateStudyTaskRequest: UpdateStudyTaskRequest,
        topLevelProduct: TopLevelProduct,
        qbankId: Int,
        isTablet: Boolean,
        formId: Int,
        questionModes: String
    ) {
        viewModelScope.launch {
            createTestRepositoryKotlin.generateNewTest(
                userTask, updateStudyTaskRequest, questionModes, qbankId, topLevelProduct
            ).foldResult(
                {
                    this@StudyPlannerViewModel.generatedTest = it

                    // Branch order matters: a positive testId wins even for ASSIGNMENT tasks, and
                    // the popup only fires when no test was created.
                    when {
                        it.testId > 0 -> {
                            // The start-date update runs in its own coroutine, so getTest does not
                            // wait for it and its result is ignored.
                            viewModelScope.launch {
                                studyPlannerRepository.updateEnhancedStudyTaskStartDate(
                                    updateStudyTaskRequest.PlanId,
                                    updateStudyTaskRequest.SubscriptionTaskUniqueId
                                ).collect()
                            }
                            getTest(
                                testId = it.testId, topLevelProduct = topLevelProduct, isTablet = isTablet, qbankId = qbankId,
                                formId = formId,
                                resultTriple = Triple(
                                    userTask.subscriptionTaskUniqueId,
                                    StudyPlannerTaskType.getCorrespondingSyllabusTypeId(userTask.taskTypeId),
                                    false
                                )
                            )
                        }
                        // generatedTest has already been replaced by this result, even though no
                        // usable test exists in this branch.
                        userTask.taskTypeId == StudyPlannerTaskType.ASSIGNMENT.taskTypeId -> summativeAssessmentPopUpEvent.postValue(Unit)
                        questionModes == "1" -> onAllUnusedQuestionsAttempted.postValue(Pair(userTask, updateStudyTaskRequest))

                        else -> {
                            CustomException(
                                when (topLevelProduct) {
                                    TopLevelProduct.COLLEGEPREP -> "Error in creating practice"
                                    else -> "Error in creating test"
                                }
                            ).let { customException ->
                                val exception = ExceptionHandler.handleException(customException)
                                setException(exception)
                            }
                        }
                    }
                },
                {
                    setCreateTestErrorException(it, topLevelProduct)
                },
                {
                    setCreateTestErrorException(it, topLevelProduct)
                }
            ).collect()
        }
    }

    /**
     * Loads the test with STANDARD alloted time, converts it with GetTestUtil, and replaces
     * generatedTest. It then posts resultTriple unchanged; generateNewTest passes the task id, the
     * syllabus type and false. Errors are titled by product through setCreateTestErrorException.
     */
    fun getTest(testId: Int, topLevelProduct: TopLevelProduct, isTablet: Boolean, qbankId: Int,
                formId: Int, resultTriple: Triple<Int, Int, Boolean>) {
        viewModelScope.launch {
            getTestRepository.getTest(
                testId =  testId,
                testAllotedTimeType = TestAllotedTimeType.STANDARD,
                qbankId = qbankId,
                formId = formId
            ).foldResult(
                {
                    // Overwrites the value stored by generateNewTest, so observers of
                    // generateNewTestSuccessfulEvent read the converted test.
                    generatedTest = GetTestUtil.getTest(
                        it,
                        topLevelProduct,
                        QbankEnumsKotlin.QbankId.getQbankById(qbankId),
                        isTablet,
                        false,
                        false
                    )
                    generateNewTestSuccessfulEvent.postValue(resultTriple)
                },
                onFailure = {
                    setCreateTestErrorException(it, topLevelProduct)
                },
                onCatch = {
                    setCreateTestErrorException(it, topLevelProduct)
                }
            ).collect()

        }
    }

    /**
     * Each date is converted from ISO to "MMM dd, yyyy" and appended to testDates before observers
     * are told.
     */
    fun getTestDates(qBankId: Int) {
        viewModelScope.launch {
            getTestRepository.getTestDates(qBankId).withLoading().foldResult(
                {
                    testDates.addAll(it.map { testDate ->
                        DateTimeUtils.convertDateFormat(testDate.testDate, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy")
                    })
                    // The "No Test Date" choice is added last, and only when
                    // CommonUtils.isThemisLLM returns false for this qbank.
                    if(!CommonUtils.isThemisLLM(qBankId))
                        testDates.add("No Test Date")

                    getTestDatesOnSuccessEvent.postValue(Unit)
                },
                onFailure = {
                    setException(it)
                },
                onCatch = {
                    setException(it)
                }
            ).collect()
        }
    }

    /**
     * The event carries back the same string that was submitted.
     */
    fun submitTestDate(testDate: String) {
        viewModelScope.launch {
            getTestRepository.submitTestDate(testDate).withLoading().foldResult(
                {
                    submitTestDateOnSuccessEvent.postValue(testDate)
                },
                onFailure = ::setException,
                onCatch = ::setException
            ).collect()
        }
    }

    fun isOnlyCurriculumPlanAvailable(): Boolean {
        return (studyPlanTypeOptionsList.size == 1 && studyPlanTypeOptionsList[0].planTypeId == QbankEnumsKotlin.StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId)
    }

    /**
     * Flattens unitsInfo across all task type options, treating a null list as empty. It returns
     * true if any unit has incomplete overdue units, and false when no option is selected.
     */
    fun planHasOverdueTasks(): Boolean {
        return selectedStudyPlanTypeOption?.taskTypeOptions?.flatMap { it.unitsInfo ?: listOf() }?.any{ it.incompleteOverdueUnits > 0 } ?: false
    }

    /**
     * An inner class, so it can write the view model's countDownTimerObservable directly.
     */
    inner class UndoTimerThread : Thread() {

        /**
         * Each thread keeps its own counter, so a new thread always starts from the full duration.
         */
        private var countDownTimerSeconds: Int = UNDO_TIMER_DURATION_SEC
        private var runThread: AtomicBoolean = AtomicBoolean()

        override fun run() {
            runThread.compareAndSet(false, true)
            while (runThread.get()) {
                try {
                    // stopThread interrupts this sleep. The interrupt flag is restored and the
                    // loop is told to end, so a stop takes effect without waiting out the second.
                    sleep(1000)
                } catch (e: InterruptedException) {
                    currentThread().interrupt()
                    runThread.compareAndSet(true, false)
                }
                // The observable shows 9, 8, … 1 after each second. On the tenth tick the counter
                // is 1, so the loop ends and stopThread restores the starting value.
                if (countDownTimerSeconds > 1) {
                    countDownTimerSeconds -= 1
                    countDownTimerObservable.set(countDownTimerSeconds)
                } else {
                    runThread.compareAndSet(true, false)
                }
            }
            stopThread()
        }

        /**
         * Can be called from another thread. Clearing the flag ends the loop, and interrupting
         * wakes a thread that is blocked in sleep.
         */
        fun stopThread() {
            runThread.compareAndSet(true, false)
            countDownTimerObservable.set(UNDO_TIMER_DURATION_SEC) //Must reset countdown before changing its value to hidden
            if (this.isAlive) this.interrupt()
        }
    }

    /**
     * Kept in planSettingAction and cleared by clearData.
     */
    enum class PlanSettingAction {
        RESTART,
        SWITCH
    }

    enum class RecurringTaskAction {
        EDIT,
        DELETE
    }


}
