/*
 * Builds JSON request bodies for study-planner operations and sends each one through
 * RetrofitService against QbankConstantsKotlin.BASE_URL. Each call's Result is wrapped in a cold
 * Flow that emits exactly once. Every public method applies flowOn(dispatcher), so the request
 * body is built and the service called on that dispatcher only when the flow is collected, and
 * collecting it again repeats the call. createEnhancedStudyPlan has the deepest path: it builds a
 * task-type array, then a nested user-plan object whose settings come from getSettings, which can
 * fall back to default task types chosen by qbank id and top-level product.
 */
package com.garritec.repositories

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.AddTask
import com.garritec.bean.OffDay
import com.garritec.bean.StudyPlanAndTasks
import com.garritec.bean.StudyPlanTypeOption
import com.garritec.bean.SuperDivisionFilter
import com.garritec.bean.UserPlanSettings
import com.garritec.bean.UserStudyPlan
import com.garritec.bean.UserTask
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import java.time.ZoneId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * dispatcher defaults to Dispatchers.IO; passing another dispatcher changes where every flow body
 * in this class runs, for example in tests.
 */
class StudyPlannerRepository(private val retrofitService: RetrofitService, private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {

    /**
     * Lazily created on first use and then shared by the request builders that call gson.
     */
    private val gson: Gson by lazy { Gson() }

    /**
     * The current date here uses the device's default time zone, while getUserStudyPlan uses
     * America/New_York, so near midnight the two dates can differ by a day.
     */
    fun getDefaultPlanAndTasks(): Flow<Result<StudyPlanAndTasks>> = flow {
        val json = JsonObject().apply {
            addProperty(
                "currentDate", DateTimeUtils.getCurrentDateFormat("MM/dd/yyyy",
                    ZoneId.systemDefault().toString()))
        }
        // Whatever Result the service returns is emitted unchanged; an exception thrown by the
        // call propagates to the collector rather than being caught here.
        emit(retrofitService.getDefaultPlanAndTasks(QbankConstantsKotlin.BASE_URL, json))
    }.flowOn(dispatcher)

    fun getPlanTypeOptions(): Flow<Result<List<StudyPlanTypeOption>>> = flow {
        val json = JsonObject().apply {
            addProperty(
                "currentDate", DateTimeUtils.getCurrentDateFormat("MM/dd/yyyy",
                    ZoneId.systemDefault().toString()))
            // showFilters is always sent as true from this method.
            addProperty("showFilters", true)
        }
        emit(retrofitService.getPlanTypeOptions(QbankConstantsKotlin.BASE_URL, json))
    }.flowOn(dispatcher)

    fun toggleMarkAsCompleteTask(
        subscriptionTaskUniqueIds: List<Int>,
        actionType: Int
    ): Flow<Result<Unit>> = flow {
        val json = JsonObject().apply {
            // toJsonTree turns the id list into a JSON array, so [12, 15] is sent as [12,15] and
            // an empty list as [].
            add("subscriptionTaskUniqueIds", gson.toJsonTree(subscriptionTaskUniqueIds))
            // actionType is passed through unchecked; this method attaches no meaning to its
            // value.
            addProperty("actionType", actionType)
        }

        emit(retrofitService.toggleMarkAsCompleteTask(QbankConstantsKotlin.BASE_URL, json))
    }.flowOn(dispatcher)

    fun moveTasks(
        subscriptionTaskUniqueIds: List<Int>,
        moveToDate: String
    ): Flow<Result<Unit>> = flow {
        val json = JsonObject().apply {
            add("subscriptionTaskUniqueIds", gson.toJsonTree(subscriptionTaskUniqueIds))
            // moveToDate is sent verbatim with no reformatting, unlike the plan dates in
            // getUserStudyPlan, so the caller must supply it already formatted.
            addProperty("moveToDate", moveToDate)
        }

        emit(retrofitService.moveTasks(QbankConstantsKotlin.BASE_URL, json))
    }.flowOn(dispatcher)

    fun deleteTasks(
        subscriptionTaskUniqueIds: List<Int>,
        customTaskSettingIds: List<Int>,
        actionType: Int
    ): Flow<Result<Unit>> = flow {
        val json = JsonObject().apply {
            add("subscriptionTaskUniqueIds", gson.toJsonTree(subscriptionTaskUniqueIds))
            // Both id lists are always sent, and an empty one goes as [] rather than being left
            // out.
            add("customTaskSettingIds", gson.toJsonTree(customTaskSettingIds))
            addProperty("actionType", actionType)
        }

        emit(retrofitService.deleteTasks(QbankConstantsKotlin.BASE_URL, json))
    }.flowOn(dispatcher)

    fun updateTaskTypeSettings(
        settings: UserPlanSettings
    ): Flow<Result<Boolean>> = flow {
        val json = JsonObject().apply {
            // The whole settings object is serialized by reflection, with none of the date
            // conversion or defaulting that getSettings applies.
            add("settings", gson.toJsonTree(settings))
        }

        emit(retrofitService.updateTaskTypeSettings(QbankConstantsKotlin.BASE_URL, json))
    }.flowOn(dispatcher)

    fun createEnhancedStudyPlan(
        userPlan: UserStudyPlan,
        studyPlanOption: StudyPlanTypeOption,
        hasCustomPlanTypeOption: Boolean,
        allowCustomPlan: Boolean,
        topLevelProduct: TopLevelProduct,
        qbankId: Int,
        subjectsList: List<Triple<String, Boolean, Int>> = emptyList(),
    ): Flow<Result<List<UserTask>>> = flow {
        // Built before the body so that it can be added under taskTypeOptions; with null
        // taskTypeIds it is an empty array.
        val taskTypeOptions = getTaskTypeOptions(userPlan, studyPlanOption)

        val json = JsonObject().apply {
            addProperty("planTypeId", userPlan.planTypeId)
            addProperty("planTypeName", studyPlanOption.planTypeName)
            add("taskTypeOptions", taskTypeOptions)
            // The nested plan carries its own settings block, which can contain default task types
            // even when taskTypeOptions above is empty.
            add("userStudyPlan", getUserStudyPlan(
                userPlan,
                hasCustomPlanTypeOption,
                topLevelProduct,
                qbankId,
                studyPlanOption,
                subjectsList
            ))
            // defaultPace comes from the chosen plan option, while the user's own pace goes inside
            // userStudyPlan.settings.
            add("defaultPace", gson.toJsonTree(studyPlanOption.defaultPace))
            addProperty("allowCustomPlan", allowCustomPlan)
        }
        emit(retrofitService.createEnhancedStudyPlan(QbankConstantsKotlin.BASE_URL, json))
    }.flowOn(dispatcher)

    fun updateEnhancedStudyTaskStartDate(
        planId: Int,
        subscriptionTaskUniqueId: Int,
    ): Flow<Result<Unit>> = flow {
        val json = JsonObject().apply {
            addProperty("planId", planId)
            addProperty("subscriptionTaskUniqueId", subscriptionTaskUniqueId)
        }

        emit(retrofitService.updateEnhancedStudyTaskStartDate(QbankConstantsKotlin.BASE_URL, json))
    }.flowOn(dispatcher)

    @Suppress("SameParameterValue")
    private fun getUserStudyPlan(
        userPlan: UserStudyPlan,
        hasCustomPlanTypeOption: Boolean,
        topLevelProduct: TopLevelProduct,
        qbankId: Int,
        studyPlanOption: StudyPlanTypeOption,
        subjectsList: List<Triple<String, Boolean, Int>> = emptyList(),
    ): JsonObject {
        // Copied into locals so that the null checks below can smart-cast them to non-null for
        // convertDateFormat.
        val startDate = userPlan.startDate
        val endDate = userPlan.endDate
        return JsonObject().apply {
            // A null start date is stored as JSON null, because addProperty with a null String
            // adds JsonNull. Otherwise a value shaped like yyyy-MM-ddTHH:mm:ss is rewritten as
            // month/day/year.
            addProperty("startDate", if (startDate != null) {
                DateTimeUtils.convertDateFormat(startDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy")
            } else null)
            // Always formatted in the America/New_York zone, whatever the device's zone is.
            addProperty(
                "currentDate",
                DateTimeUtils.getCurrentDateFormat("MM/dd/yyyy", "America/New_York")
            )
            addProperty("endDate", if (endDate != null) {
                DateTimeUtils.convertDateFormat(endDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy")
            } else null)
            addProperty("planTypeId", userPlan.planTypeId)
            // isDefault is always true in this body.
            addProperty("isDefault", true)
            add("settings", getSettings(userPlan.settings, hasCustomPlanTypeOption, topLevelProduct, qbankId, studyPlanOption, subjectsList))
        }
    }

    // Builds an entry for each selected task type id that has a matching option in the plan type.
    private fun getTaskTypeOptions(userPlan: UserStudyPlan, studyPlanOption: StudyPlanTypeOption): JsonArray {
        return JsonArray().apply {
            // Output follows the order of taskTypeIds. An id with no matching option is skipped.
            // find takes the first option with that id, so a duplicated id in taskTypeIds yields
            // duplicate entries. A null id list or null option list gives an empty array.
            userPlan.settings.taskTypeIds?.forEach { taskType ->
                studyPlanOption.taskTypeOptions?.let {
                    it.find { it.taskTypeId == taskType }?.also { taskTypeOption ->
                        add(JsonObject().apply {
                            addProperty("taskTypeId", taskType)
                            addProperty("deckTypeId", taskTypeOption.deckTypeId)
                            addProperty("selected", true)
                            // When subTaskTypeIds is null the let yields null, and add stores JSON
                            // null.
                            add("subTaskTypeIds", taskTypeOption.subTaskTypeIds?.let { ids -> gson.toJsonTree(ids) })
                            addProperty("taskTypeName", taskTypeOption.taskTypeName)
                            add("unitsInfo", gson.toJsonTree(taskTypeOption.unitsInfo))
                        })
                    }
                }
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun getSettings(
        settings: UserPlanSettings,
        hasCustomPlanTypeOption: Boolean,
        topLevelProduct: TopLevelProduct,
        qBankId: Int,
        studyPlanOption: StudyPlanTypeOption,
        subjectsList: List<Triple<String, Boolean, Int>> = emptyList(),
    ) = JsonObject().apply {
        // Null lists are sent as empty arrays rather than omitted. The same rule applies to
        // offDays and catchUpDays below.
        add("taskTypeIds", if (settings.taskTypeIds == null) JsonArray() else gson.toJsonTree(settings.taskTypeIds))
        add("subTaskTypeIds", if (settings.subTaskTypeIds == null) JsonArray() else gson.toJsonTree(settings.subTaskTypeIds))
        add("hours", gson.toJsonTree(settings.hours))
        add("pace", gson.toJsonTree(settings.pace))
        // Off-day dates are reformatted by getConvertedOffDaysList before serialization.
        add("offDays", if (settings.offDays == null) JsonArray() else gson.toJsonTree(getConvertedOffDaysList(settings.offDays)))
        add("catchUpDays", if (settings.catchUpDays == null) JsonArray() else gson.toJsonTree(settings.catchUpDays))
        addProperty("recomputeOverdue", settings.recomputeOverdue)
        // Fall back to the product's default task types when the plan has no task type settings
        add(
            "taskTypeSettings",
            gson.toJsonTree(
                if (settings.taskTypeSettings.isNullOrEmpty()) getDefaultTaskTypeSettingsList(
                    hasCustomPlanTypeOption, qBankId, topLevelProduct
                ) else settings.taskTypeSettings
            )
        )
        // Only the second and third items of each triple are used, passed to SuperDivisionFilter
        // as (third, second); the String first item is not sent. sortType is added only when the
        // list is non-empty, and it is read from studyPlanOption rather than userPlan.
        if (subjectsList.isNotEmpty()) {
            val superDivisionFilter = subjectsList.map {
                SuperDivisionFilter(it.third, it.second)
            }
            add("superDivisionFilters", gson.toJsonTree(superDivisionFilter))
            addProperty("sortType", studyPlanOption.userStudyPlan.settings.sortType)
        }
    }

    @Suppress("SameParameterValue")
    private fun getDefaultTaskTypeSettingsList(
        hasCustomPlanTypeOption: Boolean,
        qBankId: Int,
        topLevelProduct: TopLevelProduct,
    ): List<JsonObject> {
        // Builds one JSON object per default task type, in the order getDefaultTaskTypes returns
        // them.
        val list: MutableList<JsonObject> = mutableListOf()
        getDefaultTaskTypes(
            hasCustomPlanTypeOption, qBankId, topLevelProduct
        ).forEach { studyPlannerTaskType ->

            val taskName = if (topLevelProduct == TopLevelProduct.MCAT && studyPlannerTaskType.taskTypeId == StudyPlannerTaskType.LECTURE.taskTypeId) {
                "Review UBooks"
            } else {
                studyPlannerTaskType.taskTypeName
            }

            val json = JsonObject().apply {
                // CUSTOM_TASK is sent with a null taskTypeId, which addProperty stores as JSON
                // null.
                addProperty(
                    "taskTypeId",
                    if (studyPlannerTaskType == StudyPlannerTaskType.CUSTOM_TASK) null else studyPlannerTaskType.taskTypeId
                )
                addProperty(
                    "taskTypeName",
                    taskName
                )
                addProperty("taskColor", studyPlannerTaskType.taskColor)
            }
            list.add(json)
        }
        return list
    }

    @Suppress("SameParameterValue")
    private fun getDefaultTaskTypes(
        hasCustomPlanTypeOption: Boolean,
        qBankId: Int,
        topLevelProduct: TopLevelProduct
    ): MutableList<StudyPlannerTaskType> {
        // The branches are tested in order: isThemisLLM, then the MPRE id, then the CPA product,
        // then the fallback. The lists hold 17, 7, 9 and 5 types respectively. For example, a
        // non-CPA qbank that is neither Themis nor MPRE, with a custom option, gets 5 + 1 = 6
        // types.
        val list = if (CommonUtils.isThemisLLM(qBankId)) {
            mutableListOf(
                StudyPlannerTaskType.PRACTICE_QUESTION,
                StudyPlannerTaskType.FOCUS_TIME,
                StudyPlannerTaskType.FLASHCARD,
                StudyPlannerTaskType.LECTURE,
                StudyPlannerTaskType.VIDEO,
                StudyPlannerTaskType.REVIEW_FLASHCARD,
                StudyPlannerTaskType.OUTLINE,
                StudyPlannerTaskType.OUTLINE_LLM,
                StudyPlannerTaskType.ASSIGNMENT,
                StudyPlannerTaskType.MBE_PQ,
                StudyPlannerTaskType.STATE_PQ,
                StudyPlannerTaskType.ESSAY_PQ,
                StudyPlannerTaskType.GRADED_ESSAY,
                StudyPlannerTaskType.ESSAY_EXAM,
                StudyPlannerTaskType.PRACTICE_EXAM,
                StudyPlannerTaskType.REVIEW_TASK,
                StudyPlannerTaskType.WORKSHOP,
            )
        } else if (qBankId == QbankId.MPRE.qbankId) {
            mutableListOf(
                StudyPlannerTaskType.FLASHCARD,
                StudyPlannerTaskType.LECTURE,
                StudyPlannerTaskType.OUTLINE_LLM,
                StudyPlannerTaskType.ASSIGNMENT,
                StudyPlannerTaskType.PRACTICE_EXAM,
                StudyPlannerTaskType.PRACTICE_SESSION,
                StudyPlannerTaskType.REVIEW_TASK,
            )
        } else if (topLevelProduct == TopLevelProduct.CPA) {
            mutableListOf(
                StudyPlannerTaskType.PRACTICE_QUESTION,
                StudyPlannerTaskType.ASSIGNMENT,
                StudyPlannerTaskType.FOCUS_TIME,
                StudyPlannerTaskType.FLASHCARD,
                StudyPlannerTaskType.LECTURE,
                StudyPlannerTaskType.MOCK_EXAM,
                StudyPlannerTaskType.CRAM_COURSE,
                StudyPlannerTaskType.EXAM_SIM,
                StudyPlannerTaskType.BOOTCAMP
            )
        } else {
            mutableListOf(
                StudyPlannerTaskType.PRACTICE_QUESTION,
                StudyPlannerTaskType.FOCUS_TIME,
                StudyPlannerTaskType.FLASHCARD,
                StudyPlannerTaskType.LECTURE,
                StudyPlannerTaskType.VIDEO
            )
        }
        // CUSTOM_TASK is appended last, so it is always the final entry when present. The list is
        // mutable so that this add is possible.
        if (hasCustomPlanTypeOption) {
            list.add(StudyPlannerTaskType.CUSTOM_TASK)
        }
        return list
    }

    /**
     * A null input gives an empty list. Each off day is rebuilt with both dates converted from the
     * yyyy-MM-dd'T'HH:mm:ss form to MM/dd/yyyy.
     */
    private fun getConvertedOffDaysList(offDaysList: List<OffDay>?): List<OffDay> {
        val list: MutableList<OffDay> = mutableListOf()
        offDaysList?.forEach {
            list.add(
                OffDay(
                    startDate = DateTimeUtils.convertDateFormat(it.startDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"),
                    endDate = DateTimeUtils.convertDateFormat(it.endDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"),
                )
            )
        }
        return list
    }

    fun addTask(task: AddTask): Flow<Result<Boolean>> = flow {
        // AddTask's fields become the top-level body directly, with no date conversion or
        // defaulting.
        val json = gson.toJsonTree(task).asJsonObject
        emit(retrofitService.addTask(QbankConstantsKotlin.BASE_URL, json))
    }.flowOn(dispatcher)

    fun editTask(task: AddTask): Flow<Result<Boolean>> = flow {
        // Serializes the same way as addTask, but through a new default Gson instance instead of
        // the shared lazy one.
        val json = Gson().toJsonTree(task).asJsonObject
        emit(retrofitService.editTask(QbankConstantsKotlin.BASE_URL, json))
    }.flowOn(dispatcher)

    fun deletePlan(planId: Int, planTypeId: Int, customPlanId: Int?): Flow<Result<Boolean>> = flow {
        val json = JsonObject().apply {
            addProperty("planId", planId)
            addProperty("planTypeId", planTypeId)
            // A null customPlanId is sent as JSON null, not omitted.
            addProperty("customPlanId", customPlanId)
        }
        emit(retrofitService.deletePlan(QbankConstantsKotlin.BASE_URL, json))
    }.flowOn(dispatcher)

}
