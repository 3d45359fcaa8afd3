package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.garritec.bean.GeneratedTest
import com.garritec.bean.Question
import com.garritec.bean.SearchResultKotlin
import com.garritec.extensions.foldResult
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.repositories.SearchRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.GetTestUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.retrofit.GetTestUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The question search screen: the search result, the filter and sort state the screen keeps
 * across view recreation, and the fetch of the full questions of a result before a test opens.
 */
class SearchViewModelKotlin : BaseViewModelKotlin() {

    private lateinit var searchRepository: SearchRepositoryKotlin
    private lateinit var getTestRepository: GetTestRepositoryKotlin

    /**
     * Division name to selected, per filter. Subjects and systems always exist; the others are
     * created by the screen when the result has such divisions.
     */
    var subjectsDivisionsMap: LinkedHashMap<String, Boolean> = linkedMapOf()
    var systemsDivisionsMap: LinkedHashMap<String, Boolean> = linkedMapOf()
    var clientNeedsDivisionsMap: LinkedHashMap<String, Boolean>? = null
    var skillsDivisionsMap: LinkedHashMap<String, Boolean>? = null
    var passageTypesDivisionsMap: LinkedHashMap<String, Boolean>? = null

    /**
     * The division names found in the current result, per filter.
     */
    val subjectBasedDivisionsSet: MutableSet<String> = mutableSetOf()
    val systemBasedDivisionsSet: MutableSet<String> = mutableSetOf()
    val clientNeedsBasedDivisionsSet: MutableSet<String> = mutableSetOf()
    val skillsBasedDivisionsSet: MutableSet<String> = mutableSetOf()
    val passageTypesBasedDivisionsSet: MutableSet<String> = mutableSetOf()

    /**
     * The labels shown for the selected divisions of each filter ("All" when all are selected).
     */
    var subjectFilterText: String? = null
    var systemFilterText: String? = null
    var clientNeedsFilterText: String? = null
    var skillsFilterText: String? = null
    var passageTypesFilterText: String? = null

    /**
     * The result questions that pass the filters, in the selected sort order.
     */
    var filteredQuestionList: MutableList<Question>? = null

    var searchResult: SearchResultKotlin? = null

    /**
     * Question index to its 1-based position in the list the test is opened from, so the launched
     * test numbers the questions as the list shows them.
     */
    var searchResultSequenceMap: Map<Int, Int> = emptyMap()

    /**
     * The filter whose item list is open (upper case), or null.
     */
    var currentListTag: String? = null
    var sortBySelectedPosition: Int = 0
    var selectedSortByString: String? = null

    var isSearchRelatedDataFirstTimeLoaded = true
    var isHeaderAndFilterVisible = false
    var isFilterItemListOpened = false
    var isFilterViewOpened = false

    val isResultVisible = ObservableBoolean(false)
    var searchResultText: String? = null
    val searchQuery = ObservableField<String>()

    /**
     * The test made of the fetched questions, set before testDetailsFetchCompletedEvent fires.
     */
    val generatedTest = ObservableField<GeneratedTest>()

    /**
     * Fires after every completed search; searchResult is null when the response had no body.
     */
    val searchCompletedEvent = SingleLiveEvent<Unit>()

    /**
     * Fires with the position in filteredQuestionList of the question to open.
     */
    val testDetailsFetchCompletedEvent = SingleLiveEvent<Int>()

    /**
     * Must be called before searchQuestion or getTestByQuestionIndex.
     */
    fun setApiService(retrofitService: RetrofitService) {
        searchRepository = SearchRepositoryKotlin(retrofitService)
        getTestRepository = GetTestRepositoryKotlin(retrofitService)
    }

    /**
     * Searches the questions of the tests taken so far for the keyword. The result questions
     * carry their division names only; their content is fetched, and prepared for the product,
     * when one is opened (getTestByQuestionIndex), so topLevelProduct and isWileyProduct need no
     * use here.
     */
    fun searchQuestion(
        searchKeyword: String?,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct?,
        isWileyProduct: Boolean
    ) {
        viewModelScope.launch {
            searchRepository.searchQuestions(searchKeyword)
                .withLoading()
                .foldResult(
                    onSuccess = { result ->
                        searchResult = result
                        updateSubjectAndSystemColumnVisibilityFlag()
                        searchCompletedEvent.value = Unit
                    },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    /**
     * Fetches the question at position in questionList and the not yet fetched ones after it,
     * merges them into the list and publishes the test through generatedTest, then fires
     * testDetailsFetchCompletedEvent with position. Search questions belong to no test record,
     * so record 0 is asked for, as the test screen does in search mode. originalGeneratedTest is
     * not read here: the screen copies its passages into the fetched test itself.
     */
    fun getTestByQuestionIndex(
        questionList: List<Question>?,
        qBankId: Int,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct?,
        isTablet: Boolean,
        position: Int,
        originalGeneratedTest: GeneratedTest?
    ) {
        val questionsToBeFetched = GetTestUtil.getQuestionsToBeFetched(questionList, position)
        // Sequences follow the list the test is opened from, 1-based.
        searchResultSequenceMap = questionList.orEmpty()
            .mapIndexed { index, question -> question.questionIndex to index + 1 }
            .toMap()
        viewModelScope.launch {
            getTestRepository.getTestByQuestionIndex(
                questionsToBeFetched, qBankId, 0
            )
                .withLoading()
                .foldResult(
                    onSuccess = { fetchedTest ->
                        runCatching {
                            GetTestUtilsKotlin.mergeFetchedQuestions(
                                fetchedTest, questionList, searchResultSequenceMap,
                                questionsToBeFetched, qBankId, topLevelProduct, isTablet
                            )
                        }.onSuccess { mergedTest ->
                            generatedTest.set(mergedTest)
                            testDetailsFetchCompletedEvent.value = position
                        }.onFailure { setException(it) }
                    },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    /**
     * Shows the systems, client needs and skills/passage types columns when any result question
     * has such a division. Flags are only ever turned on here.
     */
    fun updateSubjectAndSystemColumnVisibilityFlag() {
        searchResult?.let { result ->
            val questions = result.questionList.orEmpty()
            if (questions.any { !it.subDivisionName.isNullOrBlank() }) result.showSystems = true
            if (questions.any { !it.clientNeedsName.isNullOrBlank() }) result.showClientNeeds = true
            if (questions.any { !it.skillName.isNullOrBlank() || !it.passageTypeName.isNullOrBlank() }) {
                result.showSkillsPassageTypes = true
            }
        }
    }
}
