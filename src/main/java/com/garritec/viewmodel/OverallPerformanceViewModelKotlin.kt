/*
 * Loads and shapes the data for an overall performance screen. Division names and per-section
 * cumulative performance results come from repositories that initializeField creates, and the
 * section results are cached by question-source filter position. initializeField must run first
 * because it creates the lateinit repositories; fetchDivisionNames and fetchPerformanceData
 * follow. fetchPerformanceData makes the pending filter position the active one and then serves
 * that position either from the cache or from the server. Completion is signalled through
 * single-shot events, while failures hide the root layout and go to validateResponse or
 * handleException.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.garritec.R
import com.garritec.bean.CumPerformanceResultKotlin
import com.garritec.bean.DivisionNamesList
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.foldResult
import com.garritec.repositories.DivisionRepositoryKotlin
import com.garritec.repositories.PerformanceRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.RetrofitUtilsKotlin
import com.garritec.util.retrofit.RetrofitUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Locale

class OverallPerformanceViewModelKotlin(
    private val resourceProvider: ResourceProviderForViewModel,
) : BaseViewModelKotlin() {
    /**
     * Passed unchanged to every OrExcludingCOMLEX accessor in generateDataToDisplay; in
     * hasPercentileRank, true checks the plain trailing-letter fields and false checks the
     * ExcludingCOMLEX ones.
     */
    var includeComlexQs = true
    val ngnTestTypeCapsuleIndex = ObservableInt()


    var qbankId: Int = 0
    /**
     * Stays 0 unless set from outside; a value above 0 switches the error wording to the
     * assessment message and, if set before initializeField, makes isSim true.
     */
    var formId: Int = 0
    var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    var isShelfMode: Boolean? = null
    /**
     * Assigned only by generateDataToDisplay, so reading it earlier throws
     * UninitializedPropertyAccessException; the same holds for the other lateinit child value
     * lists.
     */
    lateinit var answerChangesChildValue: List<String>

    var isNgn: Boolean = false

    /**
     * Keyed by sectionId and replaced as a whole on each successful fetch or cache hit; observers
     * read it after onFetchPerformanceDataComplete fires.
     */
    var overallPerformanceDataMap: MutableMap<Int, CumPerformanceResultKotlin> =
        mutableMapOf()
    val onFetchPerformanceDataComplete = SingleLiveEvent<Void>()
    val onFetchDivisionNameListComplete = SingleLiveEvent<DivisionNamesList?>()
    /**
     * Set true at the start of fetchPerformanceData and set false on request failure or when there
     * is no network.
     */
    val showRootLayout = ObservableBoolean(true)

    /**
     * Created only when initializeField receives a non-null apiService; otherwise
     * fetchDivisionNames throws on first access.
     */
    private lateinit var divisionRepository: DivisionRepositoryKotlin

    /**
     * Same rule as divisionRepository, so fetchPerformanceDataFromServer needs a non-null
     * apiService given to initializeField.
     */
    private lateinit var performanceRepository: PerformanceRepositoryKotlin

    /**
     * Filled by setStatUsageCapsulesList on phones only; on tablets it stays empty.
     */
    var statUsageCapsulesList: List<String> = emptyList()

    var selectedStatUsageCapsuleIndex = 0

    val selectedTabId = ObservableInt()
    val isBuildTabLayout = ObservableBoolean()
    val isShowNoData = ObservableBoolean(false)
    lateinit var qbankUsageChildValue: List<String>
    lateinit var testCountChildValue: List<String>
    lateinit var yourScoreChildValue: List<String>
    lateinit var yourScoreNgnChildValue: List<String>
    /**
     * Indexed by questionSourceFilterPosition, so that position must be in range whenever the list
     * is non-empty; an empty list makes the request send target type 0.
     */
    var orderedFiltersList: List<QbankEnumsKotlin.QuestionTargetTypeId> = emptyList()
    /**
     * Cleared only after the first non-empty successful fetch; empty or failed responses leave it
     * true.
     */
    var isFirstTimeLoad = true

    /**
     * Holds a filter choice that has not been applied yet; fetchPerformanceData copies it into
     * questionSourceFilterPosition, the position used for requests, error wording and cache keys.
     */
    var unsavedQuestionSourceFilterPosition: Int = 0
    var questionSourceFilterPosition: Int = 0
    /**
     * Cache from filter position to the section map fetched for it. Entries are only added, so a
     * position fetched once is served from memory on later calls.
     */
    private val cumPerformanceResultsMap: MutableMap<Int, MutableMap<Int, CumPerformanceResultKotlin>> =
        hashMapOf()
    var isFromAssessmentScreen: Boolean = false
    var isTablet: Boolean = false


    /**
     * Inserted into the assessment error message, giving for example "All blocks must be completed
     * to view the performance/score report".
     */
    var assessmentTestRecordTypeName: String = "blocks"
    val yourScoreHeader: String = "Your Score"
    val answerChangesHeader: String = "Answer Changes"
    private val percentileHeader: String = "Percentile Rank"
    val qbankUsageHeader: String = "QBank Usage"
    val pointsScored: String = "Points Scored"
    val questionPerformance: String = "Question Performance"
    val levelOfPreparedness: String = "Level of Preparedness"

    /**
     * Built on each read from formId, orderedFiltersList and questionSourceFilterPosition as they
     * are then, so the wording follows the active position.
     * A nonzero formId picks the assessment wording, a selected filter with targetTypeId above
     * 1 picks the complete-test wording, and anything else picks the create-test wording.
     */
    private val errorPerformanceException: CustomException
        get() = run {
        CustomException(
            5, resourceProvider.getString(R.string.error_performance_title),
            if (formId > 0)
                "All $assessmentTestRecordTypeName must be completed to view the performance/score report"
            else if (orderedFiltersList.isNotEmpty() && orderedFiltersList[questionSourceFilterPosition].targetTypeId > 1) resourceProvider.getString(
                R.string.complete_test_to_view_performance
            )
            else resourceProvider.getString(R.string.press_create_test_to_generate_for_scoring)
        )
    }

    /**
     * Labels pair by index with yourScoreChildValue, so "Total Correct" goes with correctCount;
     * reordering one list without the other mislabels the values.
     */
    val yourScoreChildText = listOf(
        "Total Correct",
        "Total Incorrect",
        "Total Omitted",
    )
    val yourScoreNgnChildText = listOf(
        "Scored Points",
        "Max Points",
    )
    val answerChangesChildText = listOf(
        "Correct to Incorrect",
        "Incorrect to Correct",
        "Incorrect to Incorrect",
    )

    /**
     * Resolved once at construction through resourceProvider, as are the test count labels below.
     */
    val testCountHeader = resourceProvider.getString(R.string.overall_screen_test_count)

    var testCountChildText = listOf(
        resourceProvider.getString(R.string.overall_screen_test_created),
        resourceProvider.getString(R.string.overall_screen_test_completed),
        resourceProvider.getString(R.string.overall_screen_suspended_tests),
    )
    var qbankUsageChildText = listOf(
        "Used Questions",
        "Unused Questions",
        "Total Questions"
    )

    /**
     * Rebuilt on each generateDataToDisplay call because its first two labels embed the section's
     * rank numbers.
     */
    private lateinit var percentileChildText: List<String>
    private lateinit var percentileChildValue: List<String>
    private lateinit var qbankUsageNgnChildValue: List<String>
    var isWileyProduct: Boolean = false
    var isSim: Boolean = false
    var showQuestionSourceFilters = false
    var isFiltersTabletPopupVisible = false

    fun initializeField(
        qbankId: Int,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct?,
        isFromAssessmentScreen: Boolean,
        isShelfMode: Boolean?,
        apiService: RetrofitService?,
        isNgn: Boolean,
        isWileyProduct: Boolean,
    ) {
        this.qbankId = qbankId
        this.topLevelProduct = topLevelProduct
        this.isFromAssessmentScreen = isFromAssessmentScreen
        this.isShelfMode = isShelfMode
        this.isNgn = isNgn
        this.isWileyProduct = isWileyProduct
        // Computed from formId at call time, so a later change to formId does not update isSim.
        isSim = formId > 0
        if (apiService != null) {
            performanceRepository = PerformanceRepositoryKotlin(apiService)
            divisionRepository = DivisionRepositoryKotlin(apiService)
        }
    }

    /**
     * Turns one section's result into the labelled lists for display, stores the value lists in
     * this view model's fields as a side effect, and returns them together with the fixed headers
     * and labels.
     */
    fun generateDataToDisplay(data: CumPerformanceResultKotlin): PerformanceDataBlockForDisplay {
        // A rank of 85 with trailing letters "th" gives "Your Score (85th rank)"; the Median Score
        // header is built the same way from the average rank.
        val yourScoreHeaderText = String.format(
            Locale.US, "Your Score (%d%s rank)",
            data.overallPercentileRankOrExcludingCOMLEX(includeComlexQs),
            data.overallPercentileRankTrailingLettersOrExcludingCOMLEX(
                includeComlexQs
            )
        )

        val medianScoreHeaderText = String.format(
            Locale.US, "Median Score (%d%s rank)",
            data.avgPercentileRankOrExcludingCOMLEX(
                includeComlexQs
            ),
            data.avgPercentileRankTrailingLettersOrExcludingCOMLEX(
                includeComlexQs
            )
        )

        percentileChildText = listOf(
            yourScoreHeaderText,
            medianScoreHeaderText,
            "Your Average Time Spent (sec)",
            "Other's Average Time Spent (sec)"
        )

        yourScoreChildValue = listOf(
            data.correctCount.toString(),
            data.incorrectCount.toString(),
            data.omittedCount.toString()
        )

        yourScoreNgnChildValue = listOf(
            data.weightScored.toString(),
            data.totalWeight.toString()
        )

        answerChangesChildValue = listOf(
            data.correcttoincorrect.toString(),
            data.incorrecttocorrect.toString(),
            data.incorrecttoincorrect.toString()
        )

        // Score values get a "%" suffix unless isSim is set, so a score of 72 shows as "72%"
        // normally and as "72" in sim mode; time values are never suffixed.
        percentileChildValue = listOf(
            data.overallPercentileScoreOrExcludingCOMLEX(
                includeComlexQs
            ).toString() + if (isSim) "" else "%",
            data.avgPercentileScoreOrExcludingCOMLEX(
                includeComlexQs
            ).toString() + if (isSim) "" else "%",
            data.avgUserTimeSpentInSecondsOrExcludingCOMLEX(
                includeComlexQs
            ).toString(),
            data.avgOthersTimeSpentInSecondsOrExcludingCOMLEX(
                includeComlexQs
            ).toString()
        )

        qbankUsageChildValue = listOf(
            data.usedQuestionCount.toString(),
            data.unusedQuestionCount.toString(),
            data.totalQuestionCount.toString()
        )
        // Held only in a private field, so the returned block is the only way these NGN usage
        // values reach callers.
        qbankUsageNgnChildValue = listOf(
            data.ngnUsedQuestionCount.toString(),
            data.ngnUnUsedQuestionCount.toString(),
            data.ngnTotalQuestionCount.toString()
        )

        testCountChildValue = listOf(
            data.totalTestsCreated.toString(),
            data.totalTestsCompleted.toString(),
            data.totalTestsSuspended.toString()
        )

        return PerformanceDataBlockForDisplay(
            yourScoreHeader = yourScoreHeader,
            answerChangesHeader = answerChangesHeader,
            percentileHeader = percentileHeader,
            qbankUsageHeader = qbankUsageHeader,
            testCountHeader = testCountHeader,
            pointsScored = pointsScored,
            questionPerformance = questionPerformance,
            levelOfPreparedness = levelOfPreparedness,
            yourScoreChildText = yourScoreChildText,
            yourScoreNgnChildText = yourScoreNgnChildText,
            answerChangesChildText = answerChangesChildText,
            percentileChildText = percentileChildText,
            qbankUsageChildText = qbankUsageChildText,
            testCountChildText = testCountChildText,
            yourScoreChildValue = yourScoreChildValue,
            yourScoreNgnChildValue = yourScoreNgnChildValue,
            answerChangesChildValue = answerChangesChildValue,
            percentileChildValue = percentileChildValue,
            qbankUsageChildValue = qbankUsageChildValue,
            qbankUsageNgnChildValue = qbankUsageNgnChildValue,
            testCountChildValue = testCountChildValue
            )
    }

    /**
     * Phones get two capsules, Statistics and Usage; tablets keep whatever list was already set.
     */
    fun setStatUsageCapsulesList() {
        if (!isTablet) {
            statUsageCapsulesList = listOf("Statistics", "Usage")
        }
    }

    fun fetchDivisionNames() {
        viewModelScope.launch {
            divisionRepository.getDivisionNamesList(
                topLevelProduct, qbankId, formId, isShelfMode
            ).withLoading().foldResult(
                onSuccess = { result ->
                    RetrofitUtil.updateDivisionNameMaps(result)
                    onFetchDivisionNameListComplete.value = result
                },
                onFailure = {
                    showRootLayout.set(false)
                    validateResponse(it)
                },
                onCatch = ::handleException
            ).collect()
        }
    }

    /**
     * Requests the results for the active filter position, passing that filter's targetTypeId, or
     * 0 when there are no filters.
     */
    fun fetchPerformanceDataFromServer() {
        viewModelScope.launch {
            performanceRepository.getOverallPerformance(
                qbankId,
                formId,
                isShelfMode,
                topLevelProduct,
                if (orderedFiltersList.isNotEmpty()) orderedFiltersList[questionSourceFilterPosition].targetTypeId else 0
            ).withLoading().foldResult(
                onSuccess = { result ->
                    if (result.isEmpty())
                        handleException(errorPerformanceException)
                    else {
                        isFirstTimeLoad = false
                        overallPerformanceDataMap =
                            result.asSequence()
                                .onEach {
                                    // The parse call's return value is not used; each element is
                                    // passed through unchanged into associateBy.
                                    RetrofitUtilsKotlin.parseCumPerformanceResult(it, topLevelProduct)
                                }.associateBy { it.sectionId }.toMutableMap()
                        // Cached under the position active when the response arrives, so later
                        // fetchPerformanceData calls for it skip the network.
                        cumPerformanceResultsMap.put(
                            questionSourceFilterPosition,
                            overallPerformanceDataMap
                        )
                        onFetchPerformanceDataComplete.postCall()
                    }

                },
                onFailure = {
                    showRootLayout.set(false)
                    validateResponse(it)
                },
                onCatch = ::handleException
            ).collect()
        }
    }

    /**
     * True only when both the overall and the average trailing letters are present; a null or
     * empty string on either side counts as missing.
     */
    fun hasPercentileRank(performanceData: CumPerformanceResultKotlin): Boolean {
        return if (includeComlexQs) {
            !performanceData.overallPercentileRankTrailingLetters.isNullOrEmpty() && !performanceData.avgPercentileRankTrailingLetters.isNullOrEmpty()
        } else {
            !performanceData.overallPercentileRankTrailingLettersExcludingCOMLEX.isNullOrEmpty() && !performanceData.avgPercentileRankTrailingLettersExcludingCOMLEX.isNullOrEmpty()
        }
    }

    /**
     * Order matters: the pending position is applied first, so the cache lookup, the request and
     * the cache entry all use the newly selected filter.
     */
    fun fetchPerformanceData(isNetworkAvailable: Boolean) {
        questionSourceFilterPosition =
            unsavedQuestionSourceFilterPosition
        showRootLayout.set(true)
        if (cumPerformanceResultsMap.containsKey(questionSourceFilterPosition)) {
            overallPerformanceDataMap =
                cumPerformanceResultsMap.getValue(questionSourceFilterPosition)
            onFetchPerformanceDataComplete.postCall()
        } else {
            if (isNetworkAvailable)
                fetchPerformanceDataFromServer()
            else {
                networkUnavailable()
                // No request was started, so the loading flag is cleared here by hand instead of
                // by a finished request.
                isLoading.set(false)
                showRootLayout.set(false)
            }
        }

    }

    // Errors with code 5 are replaced by this screen's own performance message.
    private fun handleException(unhandledException: Throwable) {
        // The wrapper's errorCode decides the replacement; any other code is posted exactly as
        // ExceptionHandler produced it.
        var exceptionWrapper = ExceptionHandler.handleException(unhandledException)
        if (exceptionWrapper.errorCode == 5) {
            exceptionWrapper =
                ExceptionHandler.handleException(errorPerformanceException)
        }
        exception.postValue(exceptionWrapper)
    }
}
