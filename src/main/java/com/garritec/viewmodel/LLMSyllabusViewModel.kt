package com.garritec.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.DistinctCount
import com.garritec.bean.GeneratedTest
import com.garritec.bean.QbankResourcesKotlin
import com.garritec.bean.ResourceFileKotlin
import com.garritec.bean.Syllabus
import com.garritec.bean.TestRecordKotlin
import com.garritec.extensions.foldResult
import com.garritec.repositories.CreateTestRepositoryKotlin
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.repositories.QBankResourcesRepository
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.SyllabusType
import com.garritec.util.QbankEnumsKotlin.TestAllotedTimeType
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.util.retrofit.GetTestUtil
import java.util.TreeMap
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * ViewModel for managing data operations related to syllabus.
 *
 * This ViewModel handles retrieving syllabus data, media files, test data,
 * handling survey tasks, and interacting with the question bank resources.
 */
class LLMSyllabusViewModel : BaseViewModelKotlin() {
    private lateinit var lectureRepository: LectureRepositoryKotlin
    private lateinit var getTestRepository: GetTestRepositoryKotlin
    private lateinit var createTestRepository: CreateTestRepositoryKotlin
    private lateinit var resourcesRepository: QBankResourcesRepository
    var generatedTest: GeneratedTest? = null
    /**
     * Keyed by syllabus type, then by file storage type. Both levels iterate in ascending key
     * order.
     */
    var mediaFilesListMap: TreeMap<Int, TreeMap<Int, MutableList<Syllabus>?>> = TreeMap()
    /**
     * LinkedHashMap keeps syllabus types in the order their fetches completed.
     */
    var syllabusListMap: MutableMap<Int, List<Syllabus>?> = LinkedHashMap()
    val testRecord = ObservableField<TestRecordKotlin>()

    /**
     * The event carries only the syllabus type id. Observers read the data from syllabusListMap
     * under that key.
     */
    val onSyllabusListFetchedResult: SingleLiveEvent<Int> by lazy { SingleLiveEvent() }
    val onTestRecordFetchedResult: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
    /**
     * Carries (syllabusTypeId, fileStorageTypeId), the two keys into mediaFilesListMap.
     */
    val onMediaListFetchedResult: SingleLiveEvent<Pair<Int, Int>> by lazy { SingleLiveEvent() }
    val onSurveySubmitResult: SingleLiveEvent<Unit> by lazy { SingleLiveEvent() }
    val onQBankResourcesFetchEvent:SingleLiveEvent<QbankResourcesKotlin> by lazy { SingleLiveEvent() }

    /**
     * Initializes the repository dependencies using the given [RetrofitService].
     *
     * @param retrofitService The service instance used for API communication.
     */
    fun initializeService(retrofitService: RetrofitService) {
        // Must run before any fetch method. Each repository is lateinit, so an earlier call throws
        // UninitializedPropertyAccessException.
        lectureRepository = LectureRepositoryKotlin(retrofitService)
        getTestRepository = GetTestRepositoryKotlin(retrofitService)
        createTestRepository = CreateTestRepositoryKotlin(retrofitService)
        resourcesRepository = QBankResourcesRepository(retrofitService)
    }

    /**
     * Fetches the syllabus list for a specific syllabus type ID.
     *
     * If the syllabus type is neither graded essay, practice session nor exam-based,
     * it stores the entire list. Otherwise, it stores the first item’s syllabus list.
     *
     * @param qBankId The ID of the question bank.
     * @param syllabusTypeId The syllabus type to fetch.
     */
    fun getSyllabusList(qBankId: Int, syllabusTypeId: Int) {
        viewModelScope.launch {
            lectureRepository.getSyllabusList(qBankId, syllabusTypeId)
                .withLoading()
                .foldResult(
                    onSuccess = { result ->
                        if (!listOf(
                                SyllabusType.GRADED_ESSAY.syllabusTypeId,
                                SyllabusType.PRACTICE_SESSION.syllabusTypeId
                            ).contains(syllabusTypeId) && !CommonUtils.isSyllabusTypeExams(syllabusTypeId)) {
                            // Other types cache the response list as returned.
                            syllabusListMap[syllabusTypeId] = result
                        } else {
                            // Graded essay, practice session and exam types keep only the first
                            // item's child list. An empty response or a null child list is stored
                            // as an empty list, never null.
                            syllabusListMap[syllabusTypeId] = result.firstOrNull()?.syllabusList ?: emptyList()
                        }
                        onSyllabusListFetchedResult.postValue(syllabusTypeId)
                    },
                    onFailure = this@LLMSyllabusViewModel::setServerError,
                    onCatch = this@LLMSyllabusViewModel::setNetworkError
                )
                .collect()
        }
    }

    /**
     * Fetches syllabus media files for a given type and storage type.
     *
     * @param syllabusTypeId The syllabus type.
     * @param fileStorageTypeId The file storage type.
     */
    fun getSyllabusMediaFiles(syllabusTypeId: Int, fileStorageTypeId: Int) {
        viewModelScope.launch {
            // The result is flattened in place before it is cached and before observers are told.
            // The inner map is created on the first fetch for a syllabus type. A repeat fetch with
            // the same storage type replaces the earlier list.
            lectureRepository.getSyllabusMediaFiles(syllabusTypeId, fileStorageTypeId)
                .withLoading()
                .foldResult(
                    onSuccess = { result ->
                        updateLectureFilePaths(fileStorageTypeId, result)
                        val innerMap = mediaFilesListMap[syllabusTypeId] ?: TreeMap()
                        innerMap[fileStorageTypeId] = result.toMutableList()
                        mediaFilesListMap[syllabusTypeId] = innerMap
                        onMediaListFetchedResult.postValue(Pair(syllabusTypeId, fileStorageTypeId))
                    },
                    onFailure = this@LLMSyllabusViewModel::setServerError,
                    onCatch = this@LLMSyllabusViewModel::setNetworkError
                )
                .collect()
        }
    }

    /**
     * Fetches a test using its ID and converts the result with [GetTestUtil] for downstream use.
     *
     * @param testId The ID of the test.
     * @param topLevelProduct The top-level product.
     * @param isTablet Whether the device is a tablet.
     * @param isReviewMode Whether the test is in review mode.
     * @param qBankId The question bank ID.
     * @param testOptionTag An identifier for tracking UI call context.
     */
    fun getTest(
        testId: Int,
        topLevelProduct: TopLevelProduct?,
        isTablet: Boolean,
        isReviewMode: Boolean,
        qBankId: Int,
        testOptionTag: String
    ) {
        viewModelScope.launch {
            // Always requests the STANDARD allotted time type, whatever the caller's mode.
            getTestRepository.getTest(testId, TestAllotedTimeType.STANDARD, qBankId, 0)
                .withLoading()
                .foldResult(
                    onSuccess = { result ->
                        generatedTest = GetTestUtil.getTest(
                            result,
                            topLevelProduct,
                            QbankId.getQbankById(qBankId),
                            isTablet,
                            isReviewMode,
                            false
                        )
                        onTestRecordFetchedResult.value = testOptionTag
                    },
                    onFailure = this@LLMSyllabusViewModel::setServerError,
                    onCatch = this@LLMSyllabusViewModel::setNetworkError
                )
                .collect()
        }
    }

    /**
     * Creates a new test based on given criteria.
     *
     * On success, it initiates a follow-up call to get the test details.
     *
     * @param createTestCriteria The test generation parameters.
     * @param topLevelProduct The top-level product.
     * @param isTablet Whether running on a tablet.
     * @param qBankId The question bank ID.
     * @param testOptionTag A tag used to notify UI of the state.
     */
    fun generateNewTest(
        createTestCriteria: CreateTestCriteria,
        topLevelProduct: TopLevelProduct,
        isTablet: Boolean,
        qBankId: Int,
        testOptionTag: String
    ) {
        // Set by hand because this flow has no withLoading. The chained getTest call brings its
        // own loading handling.
        isLoading().set(true)
        viewModelScope.launch {
            createTestRepository.generateNewTest(createTestCriteria, topLevelProduct, false, false, qBankId)
                .foldResult(
                    onSuccess = { result ->
                        generatedTest = result
                        if (result.testId > 0) {
                            // generatedTest first holds the raw create result and is replaced by
                            // the converted test once getTest succeeds. With a testId of zero or
                            // below there is no follow-up call and no event is posted.
                            getTest(result.testId, topLevelProduct, isTablet, false, qBankId, testOptionTag)
                        } else {
                            isLoading().set(false)
                        }
                    },
                    onFailure = { setCreateTestErrorException(it, topLevelProduct) },
                    onCatch = { setCreateTestErrorException(it, topLevelProduct) }
                )
                .collect()
        }
    }

    /**
     * Submits user responses to a survey.
     *
     * @param answers A map of question IDs to user answers.
     */
    fun saveSurvey(answers: HashMap<Int, List<String>>) {
        viewModelScope.launch {
            getTestRepository.saveSurvey(answers)
                .withLoading()
                .foldResult(
                    onSuccess = { onSurveySubmitResult.postValue(Unit) },
                    onFailure = this@LLMSyllabusViewModel::setServerError,
                    onCatch = this@LLMSyllabusViewModel::setNetworkError
                )
                .collect()
        }
    }

    /**
     * Fetches QBank resources (if not already available locally).
     *
     * Either returns cached data through the provided callback
     * or fetches from the repository if the local data is empty.
     *
     * @param qBankId The question bank ID.
     * @param storedBasePath A previously stored base path (if any).
     * @param storedResourcesList A list of previously fetched resources.
     * @param onResourcesFetched Callback to receive the resources.
     */
    fun getQBankResources(
        qBankId: Int,
        storedBasePath: String?,
        storedResourcesList: List<ResourceFileKotlin>?,
        onResourcesFetched: (String, List<ResourceFileKotlin>) -> Unit
    ) {
        // The callback runs synchronously only when both the path and the list are non-empty.
        // Otherwise the callback is never invoked, and the fetched resources arrive through
        // onQBankResourcesFetchEvent instead.
        if (!storedResourcesList.isNullOrEmpty() && !storedBasePath.isNullOrEmpty()) {
            onResourcesFetched(storedBasePath, storedResourcesList)
        } else {
            viewModelScope.launch {
                resourcesRepository.getQBankResources(qBankId)
                    .withLoading()
                    .foldResult(
                        onSuccess = {
                            onQBankResourcesFetchEvent.postValue(it)
                        },
                        onFailure = this@LLMSyllabusViewModel::setServerError,
                        onCatch = this@LLMSyllabusViewModel::setNetworkError
                    )
                    .collect()
            }
        }
    }

    /**
     * Recursively moves lecture file lists up to the parent syllabus item.
     *
     * When a syllabus item has a file of the given storage type with a non-blank path,
     * its whole file list is set on the parent syllabus and the parent's sub-list is cleared.
     *
     * @param fileStorageTypeId The file storage type.
     * @param syllabusList The list of syllabus items.
     * @param parentSyllabus The parent syllabus item (optional).
     */
    private fun updateLectureFilePaths(fileStorageTypeId: Int, syllabusList: List<Syllabus>, parentSyllabus: Syllabus? = null) {
        syllabusList.forEach { syllabus ->
            syllabus.lectureFileList?.let { fileList ->
                val containsVideo = fileList.any { it.typeId == fileStorageTypeId && !it.path.isNullOrBlank() }
                // Only items that have a parent are used: when a child holds a file of the
                // requested storage type with a non-blank path, the parent takes the child's whole
                // file list and loses its sub-list. Top-level items are never rewritten. Siblings
                // keep being visited because forEach holds the original list, so the last matching
                // sibling's file list wins.
                if (containsVideo && parentSyllabus != null) {
                    parentSyllabus.lectureFileList = fileList
                    parentSyllabus.syllabusList = null
                }
            }
            // Recursion passes the current item as the parent, so a match at any depth rewrites
            // the level just above it. Null or empty sub-lists end the descent.
            syllabus.syllabusList?.takeIf { it.isNotEmpty() }?.let { subList ->
                updateLectureFilePaths(fileStorageTypeId, subList, syllabus)
            }
        }
    }

    /**
     * Essay types (ESSAY_PQ, GRADED_ESSAY, ESSAY_EXAM) read TBS counts and every other type reads
     * MCQ counts. The result is null when questionModes is null.
     */
    companion object {

        /**
         * Returns the distinct count of MCQ or TBS mode questions from a syllabus,
         * depending on whether it's an essay-type.
         *
         * @param syllabus The syllabus object.
         * @param syllabusTypeId The syllabus type.
         * @return The [DistinctCount] for MCQ or TBS mode.
         */
        fun getDistinctCount(syllabus: Syllabus, syllabusTypeId: Int): DistinctCount? =
            if (isSyllabusTypeEssay(syllabusTypeId)) syllabus.questionModes?.tbs
            else syllabus.questionModes?.mcq

        /**
         * Checks whether a given syllabus type ID represents an essay-based syllabus.
         *
         * @param syllabusTypeId The type to check.
         * @return True if it's essay-related; false otherwise.
         */
        fun isSyllabusTypeEssay(syllabusTypeId: Int): Boolean =
            listOf(
                SyllabusType.ESSAY_PQ.syllabusTypeId,
                SyllabusType.GRADED_ESSAY.syllabusTypeId,
                SyllabusType.ESSAY_EXAM.syllabusTypeId
            ).contains(syllabusTypeId)
    }

    // An error reply from the server and a call that could not complete are both shown as errors;
    // setException turns timeouts and lost connections into the connection message.
    private fun setServerError(throwable: Throwable) {
        setException(throwable)
    }

    private fun setNetworkError(throwable: Throwable) {
        setException(throwable)
    }
}
