/*
 * Builds JSON request bodies for test generation, study-planner tasks and course settings, and
 * sends each one through RetrofitService. Every public method returns a cold Flow. Nothing is
 * built or sent until a collector subscribes, and then the body runs on the injected dispatcher
 * and emits the single service result. The two generateNewTest overloads produce the same request
 * shape from different inputs: one from a user-built CreateTestCriteria, the other from a
 * study-planner UserTask. The first overload can also merge its criteria into an
 * UpdateStudyTaskRequest through the private helper at the end. The methods keep no state between
 * calls, so they can be called in any order.
 */
package com.garritec.repositories

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Criteria
import com.garritec.bean.GeneratedTest
import com.garritec.bean.State
import com.garritec.bean.UpdateStudyTaskRequest
import com.garritec.bean.UserInfoKotlin
import com.garritec.bean.UserTask
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The only dependencies are the service and the dispatcher. Every flow here ends in
 * flowOn(dispatcher), so the dispatcher passed in decides where the JSON is assembled and where
 * the network call runs.
 */
class CreateTestRepositoryKotlin(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Builds the create-test body from the user's criteria. Product flags and qBankId choose which
     * id fields are sent. When the criteria carry an updateStudyTaskRequest, it is merged and
     * nested under that key. questionSources is used only by that merge, where it replaces the
     * sources when QuestionSource.ALL was picked.
     */
    fun generateNewTest(
        createTestCriteria: CreateTestCriteria,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct,
        isPerformanceCreateTest: Boolean,
        isNgn: Boolean,
        qBankId: Int,
        questionSources: List<Int> = listOf(),
    ): Flow<Result<GeneratedTest>> {
        // Because the flow is cold, the criteria are read only at collection time. Any change made
        // to createTestCriteria before collection therefore shows up in the body.
        return flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("testSource", createTestCriteria.testSource)
            // Inside this block, unqualified names such as testName, section, isQuickTest and
            // questionSource resolve to createTestCriteria's properties.
            with(createTestCriteria) {
                when {
                    // This branch takes precedence over the product checks below. Once
                    // questionTargetTypeIds is non-zero, the qBankId product branches are skipped
                    // entirely.
                    questionTargetTypeIds != 0 -> when {
                        // For assessment and adaptive sources, the syllabus fields, the target
                        // type ids and testName are sent together.
                        testSource == QbankEnumsKotlin.TestSource.Assessment.testSourceId
                                || testSource == QbankEnumsKotlin.TestSource.Adaptive.testSourceId -> {
                            jsonObject.addProperty("syllabusId", syllabusId)
                            jsonObject.addProperty(
                                "syllabusContentTypeId",
                                syllabusContentTypeId
                            )
                            jsonObject.addProperty(
                                "questionTargetTypeIds",
                                questionTargetTypeIds
                            )
                            jsonObject.addProperty("testName", testName)
                        }
                        else -> {
                            // For any other source that is not a performance test, this branch
                            // adds nothing. Source and target type ids are then left out of the
                            // body.
                            if (isPerformanceCreateTest) {
                                jsonObject.addProperty(
                                    "questionTargetTypeIds",
                                    questionTargetTypeIds,
                                )
                                if (questionSource != null) {
                                    jsonObject.addProperty(
                                        "questionSourceTypeIds",
                                        parseQuestionSourceIdsForCreateTest(qBankId),
                                    )
                                }
                            }
                        }
                    }
                    // This point is reached only when questionTargetTypeIds is 0. These products
                    // send target type ids computed from qBankId and no source ids.
                    CommonUtils.isWileyProduct(qBankId) || CommonUtils.isApQBank(qBankId) -> {
                        jsonObject.addProperty(
                            "questionTargetTypeIds",
                            parseQuestionTargetTypeIdsCreateTest(qBankId)
                        )
                    }

                    // This product group sends both the source and the target type ids, each
                    // derived from qBankId.
                    CommonUtils.isThemisProduct(qBankId) -> {
                        jsonObject.addProperty(
                            "questionSourceTypeIds",
                            parseQuestionSourceIdsForCreateTest(qBankId)
                        )
                        jsonObject.addProperty(
                            "questionTargetTypeIds",
                            parseQuestionTargetTypeIdsCreateTest(qBankId)
                        )
                    }

                    else -> {
                        // This is the fallback for every other product: source type ids plus
                        // testName. testName is therefore sent only here and in the
                        // assessment/adaptive branch above.
                        jsonObject.addProperty(
                            "questionSourceTypeIds",
                            parseQuestionSourceIdsForCreateTest(qBankId)
                        )
                        jsonObject.addProperty(
                            "testName",
                            testName
                        )
                    }
                }
                // testModeId becomes JSON null when no test mode is set, since addProperty accepts
                // a null value.
                jsonObject.addProperty("testMode", testMode?.testModeId)
                jsonObject.addProperty("questionModes", questionModeIds)
                when {
                    // Only one id family is sent, chosen by question category. Each comma string
                    // becomes a JSON array of strings, so "3,7" is sent as ["3","7"] and not as
                    // numbers.
                    questionCategory === QbankEnumsKotlin.QuestionCategory.CLIENT_NEEDS -> {
                        selectedClientNeedIds?.let {
                            jsonObject.add(
                                "clientNeedIds",
                                Gson().toJsonTree(
                                    it.split(",").toTypedArray()
                                )
                            )
                        }
                    }

                    // The skills category can send both skill ids and passage type ids. Each is
                    // added only if its string is non-null.
                    questionCategory === QbankEnumsKotlin.QuestionCategory.SKILLS -> {
                        selectedSkillIds?.let {
                            jsonObject.add(
                                "skillIds",
                                Gson().toJsonTree(
                                    it.split(",").toTypedArray()
                                )
                            )
                        }
                        selectedPassageTypeIds?.let {
                            jsonObject.add(
                                "passageTypeIds",
                                Gson().toJsonTree(
                                    it.split(",").toTypedArray()
                                )
                            )
                        }
                    }

                    else -> {
                        // Any other category sends division selections instead. The key spelling
                        // must stay as it is, because the study-planner overload below sends the
                        // same "superDivisioIds" key.
                        superDivSelectedIds?.let {
                            val division = JsonArray()
                            it.split(",").forEach { each ->
                                division.add(each)
                            }
                            jsonObject.add("superDivisioIds", division)
                        }
                        subDivSelectedIds?.let {
                            val division = JsonArray()
                            it.split(",").forEach { each ->
                                division.add(each)
                            }
                            jsonObject.add("divisionIds", division)
                        }
                        // An empty list is skipped, so no "topics" key appears. A null list is
                        // skipped the same way.
                        systemIdsWithTopicIdsList?.takeIf {
                            it.isNotEmpty()
                        }?.let { systemIdsWithTopicIdList ->
                            val topics = JsonArray()
                            // Each entry becomes one object. For example, systemId 12 with
                            // topicIds "4,9" becomes {"systemId":12,"topicIds":["4","9"]}.
                            systemIdsWithTopicIdList.forEach { systemIdsWithTopicIds ->
                                val topic = JsonObject()
                                topic.addProperty(
                                    "systemId",
                                    systemIdsWithTopicIds.systemId
                                )
                                val topicIds = JsonArray()
                                systemIdsWithTopicIds.topicIds.split(",").forEach {
                                    topicIds.add(it)
                                }
                                topic.add("topicIds", topicIds)
                                topics.add(topic)
                            }
                            jsonObject.add("topics", topics)
                        }
                    }
                }
                // questionIds is always present in the body. A null value is sent as an empty
                // string.
                jsonObject.addProperty("questionIds", questionIds ?: "")
                jsonObject.addProperty(
                    "maxQuestionCount",
                    noOfQuestions
                )
                section?.let {
                    // The ALL section sends no sectionId at all, leaving the field absent rather
                    // than set to the ALL value.
                    if (it.sectionId != QbankEnumsKotlin.Section.ALL.sectionId) {
                        jsonObject.addProperty(
                            "sectionId",
                            it.sectionId
                        )
                    }
                }
                when {
                    // Difficulty is sent for every top-level product except CPA.
                    topLevelProduct !== QbankEnumsKotlin.TopLevelProduct.CPA -> {
                        val stringBuilder = StringBuilder("")
                        // Each level is appended with a trailing comma, and the last comma is then
                        // removed. For levels 1 and 3 this gives "1,3," and then "1,3". A null or
                        // empty list leaves the builder blank, so the key is omitted.
                        selectedDifficultyLevel?.forEach {
                            stringBuilder.append("$it,")
                        }
                        if (stringBuilder.isNotBlank()) {
                            stringBuilder.deleteCharAt(
                                stringBuilder.length - 1
                            )
                            jsonObject.addProperty(
                                "difficultyLevelId",
                                stringBuilder.toString()
                            )
                        }
                    }
                }
                // isQuickTest is sent only for products that CommonUtils.isAsCollegePrep accepts.
                if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                    jsonObject.addProperty("isQuickTest", isQuickTest)
                }
                var isAllSubjectsSelected = false
                var isAllSystemSelected = false
                var isAllSelectedSkills = false
                var isAllSelectedPassages = false
                // A performance create-test sends all four "all selected" flags as false.
                // Otherwise each flag is read from the entry under key 0 of its selection map.
                if (!isPerformanceCreateTest) {
                    // A quick test always counts as all subjects selected. Otherwise the
                    // comparison with true makes a missing map, a missing entry or an unset
                    // isChecked count as false.
                    isAllSubjectsSelected =
                        if (!isQuickTest) subjectDivisionSelectionCountMap?.get(0)?.isChecked?.get() == true
                        else true

                    // isAllSystemSelected already set on the criteria short-circuits to true, just
                    // like a quick test.
                    isAllSystemSelected =
                        if (!isQuickTest && !createTestCriteria.isAllSystemSelected) systemDivisionSelectionCountMap?.get(
                            0
                        )?.isChecked?.get() == true
                        else true

                    isAllSelectedSkills =
                        skillsSelectionCountMap?.get(0)?.isChecked?.get() == true

                    isAllSelectedPassages =
                        passageTypesSelectionCountMap?.get(0)?.isChecked?.get() == true
                }
                jsonObject.addProperty("isAllSubjectsSelected", isAllSubjectsSelected)
                jsonObject.addProperty("isAllSystemsSelected", isAllSystemSelected)
                jsonObject.addProperty("isAllQuestionSkillSelected", isAllSelectedSkills)
                jsonObject.addProperty("isAllQuestionPassageTypeSelected", isAllSelectedPassages)
                jsonObject.addProperty(
                    "autoSelectMaxQuestion",
                    isAutoSelectMaxQuestion
                )
                jsonObject.addProperty(
                    "possibleQuestionCount",
                    possibleQuestionCount
                )
                // Inside this apply block, questionTypeId refers to the selected questionType. The
                // whole block is skipped when no question type is set, so no test type fields are
                // sent.
                questionType?.apply {
                    // On COLLEGEPREP, every type except TYPE_0 sends allowCalculator. The value is
                    // true only for TYPE_1.
                    if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP &&
                        questionTypeId != QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0.questionTypeId
                    ) {
                        jsonObject.addProperty(
                            "allowCalculator",
                            questionTypeId == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1.questionTypeId
                        )
                    }

                    when {
                        // The branches are tried in order, and only the first match writes a test
                        // type. NGN sends the testTypes list instead of testTypeId.
                        isNgn -> {
                            // TYPE_0 on NGN expands to the TYPE_5 and TYPE_6 ids joined with a
                            // comma. Any other type is sent as its single id.
                            val testTypesListString = if ((createTestCriteria.questionType == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0)) {
                                "${QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_5.questionTypeId},${QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_6.questionTypeId}"
                            }else {
                                questionTypeId.toString()
                            }
                            jsonObject.addProperty(
                                "testTypes",
                                testTypesListString
                            )
                        }
                        topLevelProduct == QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP &&
                                createTestCriteria.section != null -> {
                            // Writing, and ACT English outside DACT, send the abstract pool type when one is set
                            var updateFlag = createTestCriteria.section?.sectionId == QbankEnumsKotlin.Section.WRITING.sectionId ||
                                    (createTestCriteria.section?.sectionId == QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId &&
                                    qBankId != QbankEnumsKotlin.QbankId.DACT.qbankId)
                            // When the section qualifies but abstractPoolType is null, control
                            // falls through to the else-if. So a non-math section still sends the
                            // regular questionTypeId there. Math, or TYPE_0, sends no testTypeId.
                            if (updateFlag && createTestCriteria.abstractPoolType != null) {
                                createTestCriteria.abstractPoolType?.apply {
                                    jsonObject.addProperty(
                                        "testTypeId",
                                        questionTypeId
                                    )
                                }
                            } else if (createTestCriteria.section?.sectionId != QbankEnumsKotlin.Section.MATH.sectionId &&
                                createTestCriteria.questionType != QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0
                            ) {
                                jsonObject.addProperty("testTypeId", questionTypeId)
                            }
                        }
                        // This is the fallback for any other product: every type except TYPE_0
                        // sends its own id.
                        createTestCriteria.questionType !== QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0 -> {
                            jsonObject.addProperty("testTypeId", questionTypeId)
                        }
                    }
                }
                // Adaptive tests always request both REGULAR and ABSTRACT question types, and they
                // add allottedTimeTypeId.
                if (isAdaptive) {
                    jsonObject.addProperty("isAdaptive", true)
                    jsonObject.addProperty(
                        "questionTypes",
                        "${QbankEnumsKotlin.QuestionType.REGULAR.questionTypeId},${QbankEnumsKotlin.QuestionType.ABSTRACT.questionTypeId}"
                    )
                    jsonObject.addProperty(
                        "allottedTimeTypeId",
                        allottedTimeTypeId
                    )
                }

                // Zero or a negative value leaves syllabusTypeId out of the body.
                if (syllabusTypeId > 0) {
                    jsonObject.addProperty(
                        "syllabusTypeId",
                        syllabusTypeId
                    )
                }
                // The helper changes the passed request object in place. The caller's
                // updateStudyTaskRequest therefore holds the merged criteria after collection.
                updateStudyTaskRequest?.let { updateStudyTaskRequest ->
                    jsonObject.add(
                        "updateStudyTaskRequest",
                        Gson().toJsonTree(updateStudyTaskRequestWithCreateTestCriteria(updateStudyTaskRequest, createTestCriteria, isNgn, questionSources))
                    )
                }
            }
            // Any exception thrown while building the body or during the call reaches the
            // collector. The Result comes straight from the service.
            emit(
                retrofitService.generateNewTest(QbankConstantsKotlin.BASE_URL, jsonObject)
            )
        }.flowOn(dispatcher)
    }

    /**
     * Builds the create-test body for a study-planner task. The body differs depending on whether
     * the task criteria carry an assignmentId. Unlike the first overload, updateStudyTaskRequest
     * is nested exactly as given, without merging.
     */
    fun generateNewTest(
        userTask: UserTask,
        updateStudyTaskRequest: UpdateStudyTaskRequest,
        questionsModes: String,
        qBankId: Int,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct
    ): Flow<Result<GeneratedTest>> {
        return flow {
            var criteria: Criteria? = null
            // A task without criteria fails the flow with CustomException at collection time, so
            // no request is sent.
            if (userTask.criteria == null) {
                throw CustomException()
            } else {
                criteria = userTask.criteria
            }
            val gson = Gson()
            val jsonObject = JsonObject()
            // For an assigned task, the test mode is fixed to timed and all five question modes
            // are sent, regardless of the questionsModes argument.
            userTask.criteria.assignmentId?.let { assignmentId ->
                assignmentId.toInt().let {
                    jsonObject.addProperty(
                        "testMode",
                        QbankEnumsKotlin.TestMode.TIMED.testModeId
                    )
                    jsonObject.addProperty(
                        "questionModes",
                        listOf(
                            QbankEnumsKotlin.QuestionMode.UNUSED.questionModeId,
                            QbankEnumsKotlin.QuestionMode.INCORRECT.questionModeId,
                            QbankEnumsKotlin.QuestionMode.MARKED.questionModeId,
                            QbankEnumsKotlin.QuestionMode.OMITTED.questionModeId,
                            QbankEnumsKotlin.QuestionMode.CORRECT.questionModeId
                        ).joinToString(",")
                    )
                    jsonObject.addProperty(
                        "assignmentId",
                        userTask.criteria.assignmentId
                    )
                    // For this product group, the syllabus type is derived from the task type id.
                    if (CommonUtils.isThemisProduct(qBankId)) {
                        jsonObject.addProperty(
                            "syllabusTypeId",
                            QbankEnumsKotlin.SyllabusType.getSyllabusTypeId(userTask.taskTypeId)
                        )
                    }

                    // A session-assessment target narrows the request to that single target type
                    // and also sends the task's super division ids. Other target types send
                    // neither field in this branch.
                    if (CommonUtils.isThemisProduct(qBankId) && criteria?.questionTargetTypeIds?.contains(
                            QbankEnumsKotlin.QuestionTargetTypeId.SESSION_ASSESSMENT.targetTypeId
                        ) == true
                    ) {
                        jsonObject.addProperty(
                            "questionTargetTypeIds",
                            QbankEnumsKotlin.QuestionTargetTypeId.SESSION_ASSESSMENT.targetTypeId.toString()
                        )

                        jsonObject.add(
                            "superDivisioIds",
                            gson.toJsonTree(userTask.criteria.superDivisionIds)
                        )
                    }

                }
            }

            // For an unassigned task, tutor mode is used and the caller's question modes are sent.
            // Divisions and topics come from the criteria, and gson turns null lists into JSON
            // null.
            if (userTask.criteria.assignmentId == null) {
                jsonObject.addProperty(
                    "testMode",
                    QbankEnumsKotlin.TestMode.TUTOR.testModeId
                )
                jsonObject.addProperty(
                    "questionModes",
                    questionsModes
                )
                jsonObject.add(
                    "superDivisioIds",
                    gson.toJsonTree(userTask.criteria.superDivisionIds)
                )
                jsonObject.add(
                    "divisionIds",
                    gson.toJsonTree(userTask.criteria.divisionIds)
                )
                userTask.criteria.topicIds?.takeIf {
                    it.isNotEmpty()
                }?.let { topicIds ->
                    val systemIdsWithTopicIds = JsonObject()
                    // All topics are grouped under one system: the first division id, or 0 when
                    // there are no divisions. For example, divisionIds [12,15] with topicIds [4,9]
                    // gives topics [{"systemId":12,"topicIds":[4,9]}].
                    systemIdsWithTopicIds.addProperty(
                        "systemId",
                        userTask.criteria.divisionIds?.firstOrNull() ?: 0
                    )
                    systemIdsWithTopicIds.add(
                        "topicIds",
                        gson.toJsonTree(topicIds)
                    )
                    val systemIdsWithTopicIdsList = JsonArray()
                    systemIdsWithTopicIdsList.add(systemIdsWithTopicIds)
                    jsonObject.add(
                        "topics",
                        systemIdsWithTopicIdsList
                    )
                }

                // Fixed defaults for the unassigned case. No preset question ids are used, nothing
                // is auto-selected, nothing is all-selected, and the calculator is allowed.
                jsonObject.addProperty("questionIds", "")
                jsonObject.addProperty("autoSelectMaxQuestion", false)
                jsonObject.addProperty("isAllSubjectsSelected", false)
                jsonObject.addProperty("isAllSystemsSelected", false)
                jsonObject.addProperty("allowCalculator", true)
                // Only these two top-level products send a source type id. The value is fixed.
                when (topLevelProduct) {
                    QbankEnumsKotlin.TopLevelProduct.MCAT,
                    QbankEnumsKotlin.TopLevelProduct.LEGAL -> {
                        jsonObject.addProperty("questionSourceTypeIds", "1")
                    }
                    else -> {}
                }

                // The target type ids are joined with a plain comma, so [1,5] becomes "1,5". CPA
                // sends a fixed list, and any other product sends none.
                if (CommonUtils.isThemisProduct(qBankId)) {
                    jsonObject.addProperty(
                        "questionTargetTypeIds",
                        criteria?.questionTargetTypeIds?.joinToString(",")
                    )
                } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA) {
                    jsonObject.addProperty(
                        "questionTargetTypeIds",
                        "1,5"
                    )
                }
            }

            // These fields are sent for both assigned and unassigned tasks.
            jsonObject.addProperty("testName", userTask.taskName)
            jsonObject.addProperty(
                "testSource",
                QbankEnumsKotlin.TestSource.StudyPlanner.testSourceId
            )
            // A task with limited access is capped at the free-trial count instead of the
            // criteria's maxQuestions.
            jsonObject.addProperty(
                "maxQuestionCount",
                if (userTask.hasLimitedAccess) userTask.criteria.freeTrialCount else userTask.criteria.maxQuestions
            )

            // This branch matches only on CPA when exactly one format type is selected and it is
            // TBS written communication. In that case a fixed test type is sent in both fields.
            if (
                userTask.criteria.formatTypes != null &&
                topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA &&
                userTask.criteria.formatTypes?.size == 1 &&
                userTask.criteria.formatTypes?.get(0) ==
                QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION.questionFormatTypeId
            ) {
                jsonObject.addProperty("testTypeId", 3)
                jsonObject.addProperty("testTypes", "3")
            } else {
                // The first test type becomes testTypeId, and an empty or null list sends null.
                // joinToString() with no argument uses ", ", so [1,2] is sent as "1, 2", unlike
                // the plain commas used elsewhere.
                jsonObject.addProperty(
                    "testTypeId",
                    userTask.criteria.testTypes?.firstOrNull()
                )
                jsonObject.addProperty(
                    "testTypes",
                    userTask.criteria.testTypes?.joinToString()
                )
            }
            // Format type ids are also joined with ", ". A null list is sent as JSON null.
            jsonObject.addProperty(
                "formatTypeIds",
                userTask.criteria.formatTypes?.joinToString()
            )
            jsonObject.addProperty(
                "subscriptionTaskUniqueId",
                userTask.subscriptionTaskUniqueId
            )
            jsonObject.add(
                "updateStudyTaskRequest",
                gson.toJsonTree(updateStudyTaskRequest)
            )

            emit(
                retrofitService.generateNewTest(QbankConstantsKotlin.BASE_URL, jsonObject)
            )
        }.flowOn(dispatcher)
    }

    /**
     * This, generateExam and getStates take no request body. Each emits the single service result
     * on the dispatcher when collected.
     */
    fun getExamStructure() = flow {
        emit(
            retrofitService.getExamStructure(QbankConstantsKotlin.BASE_URL)
        )
    }.flowOn(dispatcher)

    fun generateExam() = flow {
        emit(
            retrofitService.generateExam(QbankConstantsKotlin.BASE_URL)
        )
    }.flowOn(dispatcher)

    /**
     * The constant 1 is passed to the service unchanged.
     */
    fun getStates() = flow {
        emit(
            retrofitService.getStates(QbankConstantsKotlin.BASE_URL, 1)
        )
    }.flowOn(dispatcher)

    /**
     * Only states whose isChecked is true are sent, as a list of ids. For example, {1: A checked,
     * 2: B unchecked} sends [A.id]. An empty map or no checked states sends [].
     */
    fun saveStatesInCourseFeature(
        subscriptionId: Int,
        stateMap: Map<Int, State>
    ) = flow {
        val jsonObject = JsonObject()
        jsonObject.addProperty("subscriptionId", subscriptionId)

        val stateIdList = stateMap.filterValues { it.isChecked }.map { it.value.id }
        jsonObject.add("states", Gson().toJsonTree(stateIdList))

        emit(
            retrofitService.saveStatesInCourseFeature(QbankConstantsKotlin.BASE_URL, jsonObject)
        )
    }.flowOn(dispatcher)


    /**
     * The accommodation save sends the chosen allottedTimeTypeId together with fixed session
     * fields. isRefreshLogin is always false, and the IP address comes from constants.
     */
    fun saveAccommodationCourseFeatures(
        userInfo: UserInfoKotlin,
        subscriptionId: Int,
        allottedTimeTypeId: Int
    ) = flow {
        val jsonObject = JsonObject()
        jsonObject.addProperty(
            "subscriptionId",
            subscriptionId
        )
        jsonObject.addProperty(
            "isRefreshLogin",
            false
        )
        jsonObject.addProperty(
            "ipAddress",
            QbankConstantsKotlin.IP_ADDRESS
        )
        jsonObject.addProperty(
            "versionInfo",
            userInfo.versionInfo
        )

        jsonObject.addProperty(
            "allottedTimeTypeId",
            allottedTimeTypeId
        )

        emit(
            retrofitService.saveAccommodationInCourseFeature(QbankConstantsKotlin.BASE_URL, jsonObject)
        )
    }.flowOn(dispatcher)

    /**
     * This sends only the plan id and the task's subscriptionTaskUniqueId. The service reply is
     * emitted as is.
     */
    fun updateEnhancedStudyTaskStartDate(planId: Int, subscriptionTaskUniqueId: Int) = flow {
        val jsonObject = JsonObject()
        jsonObject.addProperty("planId", planId)
        jsonObject.addProperty("subscriptionTaskUniqueId", subscriptionTaskUniqueId)
        emit(
            retrofitService.updateEnhancedStudyTaskStartDate(QbankConstantsKotlin.BASE_URL, jsonObject)
        )
    }.flowOn(dispatcher)

    /**
     * Copies the user's create-test choices into the first task criteria of the request and
     * returns the same instance. If taskCriterias is null or empty, nothing changes. Every field
     * is overwritten only when the matching choice is non-null.
     */
    private fun updateStudyTaskRequestWithCreateTestCriteria(
        updateStudyTaskRequest: UpdateStudyTaskRequest,
        createTestCriteria: CreateTestCriteria,
        isNgn: Boolean,
        questionSources: List<Int> = listOf(),
    ): UpdateStudyTaskRequest {
        updateStudyTaskRequest.apply {
            taskCriterias?.firstOrNull()?.let { criteria ->
                createTestCriteria.section?.apply {
                    criteria.sectionId = sectionId
                }
                // Question types are replaced only when the criteria already hold a non-empty set.
                // On NGN, TYPE_0 becomes {5, 6}. Otherwise the set holds the single chosen type
                // id.
                createTestCriteria.questionType?.let { questionType ->
                    criteria.questionTypes?.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        criteria.questionTypes =
                            if (isNgn && questionType == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0) {
                                mutableSetOf(5, 6)
                            }else {
                                mutableSetOf(questionType.questionTypeId)
                            }
                    }
                }
                // The comma string is trimmed and parsed, dropping blanks and non-numbers and
                // merging duplicates. For example, "1, 2,x,,2" becomes {1, 2}.
                createTestCriteria.questionModeIds?.let {
                    criteria.questionModes = it.split(",").map { it.trim() }
                        .filter { !it.isNullOrBlank() && it.toIntOrNull() != null }
                        .map { it.toInt() }.toMutableSet()
                }
                // Sources are replaced only when the existing list is non-empty. ALL takes the
                // questionSources argument, which is empty by default. Any other source becomes a
                // one-element list of its id.
                createTestCriteria.questionSource?.let { questionSource ->
                    criteria.questionSources?.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        criteria.questionSources = when (questionSource) {
                            QbankEnumsKotlin.QuestionSource.ALL -> {
                                questionSources
                            }
                            else -> {
                                mutableListOf(questionSource.questionSourceId)
                            }
                        }
                    }
                }
                // Super division and division ids use the same trim, filter and parse as the
                // question modes, so an empty string becomes an empty set.
                createTestCriteria.superDivSelectedIds?.let {
                    criteria.superDivisionIds = it.split(",").map { it.trim() }
                        .filter { !it.isNullOrBlank() && it.toIntOrNull() != null }
                        .map { it.toInt() }.toMutableSet()
                }
                createTestCriteria.subDivSelectedIds?.let {
                    criteria.divisionIds = it.split(",").map { it.trim() }
                        .filter { !it.isNullOrBlank() && it.toIntOrNull() != null }
                        .map { it.toInt() }.toMutableSet()
                }
                // The topic ids of all systems are flattened into one set, and the system ids are
                // dropped. For example, "4,9" and "9,11" give {4, 9, 11}. A non-null empty list
                // clears the topics, unlike the request body, which skips an empty list.
                createTestCriteria.systemIdsWithTopicIdsList?.let {
                    val topicIds: MutableList<Int> = mutableListOf()
                    it.forEach {
                        topicIds.addAll(
                            it.topicIds.split(",").map { it.trim() }.filter { !it.isNullOrBlank() && it.toIntOrNull() != null }.map { it.toInt() }
                        )
                    }
                    criteria.topicIds = topicIds.toMutableSet()
                }
            }
        }
        return updateStudyTaskRequest
    }
}
