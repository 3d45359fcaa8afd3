/*
 * Runs a question search screen: the typed query goes to SearchViewModelKotlin, which calls the
 * API service and fires searchCompletedEvent, and the fragment then lists the matching questions
 * in a RecyclerView. A slide-up popup lets the user pick one sort order and narrow the list by
 * subject, system and, when the result allows, client needs or skills and passage types. Selection
 * state lives in the view model as label-to-Boolean maps with a "Select All" key, sets of distinct
 * labels, summary texts and a sort position. After each change the filtered list is rebuilt from
 * the full result, sorted, and handed to a new adapter. Tapping a row fetches that test, stores
 * the search state on the application and launches LaunchTestActivity; initializeSearchRelatedData
 * restores that state later.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.ReviewTestRecyclerAdapterKotlin
import com.garritec.bean.GeneratedTest
import com.garritec.bean.Question
import com.garritec.bean.SearchCriteria
import com.garritec.bean.SearchResultKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.SearchBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.orNotApplicable
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.singular
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.filter.ComparatorUtilKotlin.ClientNeedsComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.CorrectaAvgComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.MainDivisionComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.PassageTypesComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.QuestionIndexComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.QuestionSequenceComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.SkillsComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.TimeSpentComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.TitleComparator
import com.garritec.ui.filter.ComparatorUtilKotlin.SubDivisionComparator
import com.garritec.ui.filter.TestRecordsFilterAdapter
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin.DeviceScreenType
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.viewmodel.SearchViewModelKotlin
import java.util.Locale

/**
 * Also acts as the click listener for its own views, dispatching on each view's tag string in
 * onClick, and as the host activity's back handler through goBack.
 */
class SearchFragmentKotlin : Fragment(), View.OnClickListener, GoBackInterface {
    /**
     * Created in onViewCreated and scoped to this fragment, so filters, flags and results survive
     * a view recreation while fields of a new fragment instance do not.
     */
    private lateinit var searchViewModel: SearchViewModelKotlin
    private lateinit var searchBinding: SearchBinding
    /**
     * Set only when the host activity yields an application context; if it does not, onCreateView
     * returns no view and nothing else in this class runs for that view.
     */
    private var qbankApplication: QbankApplication? = null
    /**
     * Stays null until the first launch of a test, when gotoLaunchTestActivity creates it and
     * fills it from the view model.
     */
    private var searchCriteria: SearchCriteria? = null
    private lateinit var toolbar: Toolbar
    /**
     * The search layout that is dimmed while the filter popup is open and undimmed when it closes.
     */
    private lateinit var searchView: View
    /**
     * Labels for the division types; index 0 is the subject label and index 1 the system label.
     * setUpClientNeedsAndSkillsInFilterPopup appends either the client needs label at index 2, or
     * the skills and passage types labels at 2 and 3, which onClick and showHideFilterMenu rely
     * on.
     */
    private var divisionTextArray: MutableList<String>? = null
    /**
     * Sort labels in display order; a label's index is also its row's view id and the value stored
     * in sortBySelectedPosition.
     */
    private var sortByLabelArr: MutableList<String> = mutableListOf()
    /**
     * Lazy because it needs the attached activity; the first read happens in onViewCreated, after
     * attachment.
     */
    private val qBankId: Int by lazy { requireActivity().getQBankId() }
    private val isTablet: Boolean by lazy { requireContext().isTablet() }
    private lateinit var subscriptionActivity: SubscriptionActivity
    /**
     * The optional division descriptions; setUpClientNeedsAndSkillsInFilterPopup removes them from
     * both label lists before adding the right ones back, so repeated calls do not stack
     * duplicates.
     */
    private var optionalDescList: List<String> = listOf()

    /**
     * Builds the view only when the application context is available, setting the soft keyboard to
     * stay hidden, clearing the toolbar options and titling the action bar.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.qBankApplicationContext()?.let {
            qbankApplication = it
            // The cast throws a ClassCastException if the host is not a SubscriptionActivity;
            // later code calls logEvent and doLogout on it.
            subscriptionActivity = activity as SubscriptionActivity
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            activity?.hideAllToolbarOptions()
            subscriptionActivity.supportActionBar?.title = "Search"
            // attachToParent is false because the fragment manager adds the returned root to the
            // container itself.
            searchBinding = SearchBinding.inflate(inflater, container, false)
            return searchBinding.root
        }
        return null
    }

    /**
     * The order of steps matters: the view model must exist before initializeView reads
     * searchResult, and initializeView sets toolbar before showHideSearchView may touch it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.closeKeyBoard()
        searchViewModel = ViewModelProvider(this)[SearchViewModelKotlin::class.java]
        // The service is handed over before any search can run; without an application the view
        // model receives none.
        qbankApplication?.retrofitApiService?.let { searchViewModel.setApiService(it) }
        searchBinding.searchViewmodel = searchViewModel
        // Must be built before setUpClientNeedsAndSkillsInFilterPopup runs below, since that
        // method removes these entries from both label lists.
        optionalDescList = listOf(
            DivisionTypeEnums.CLIENT_NEEDS.divisionDescription,
            DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(qBankId, resources),
            DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(qBankId, resources)
        )
        // Copied into a mutable list so the optional division labels can be appended and removed
        // later.
        divisionTextArray = CommonUtils.getDivisionText(requireContext(), qBankId, true).toMutableList()
        initializeView()

        // The first pass after returning from a launched test restores state from the application;
        // on later view recreations, results that were visible are shown again from the view
        // model.
        if (searchViewModel.isSearchRelatedDataFirstTimeLoaded) {
            initializeSearchRelatedData()
        }else if (searchViewModel.isHeaderAndFilterVisible){
            showHideSearchView(true)
        }

        setUpClientNeedsAndSkillsInFilterPopup()
        // The keyboard's search action runs the same search as the search icon; returning true
        // consumes the action so no other handling follows.
        searchBinding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchOnClick()
                return@setOnEditorActionListener true
            }
            false
        }
        // Sort rows are rebuilt only when results are showing, because initializeSortFilterList
        // reads searchResult for the system row.
        if (searchViewModel.isHeaderAndFilterVisible) {
            initializeSortFilterList()
        }
        setNarrowByFiltersText()
        populateAdapter()
        initializeObservers()
    }

    /**
     * Chooses the topic column heading per qbank and hides the percent-correct heading for FNP;
     * the first matching branch wins and other qbanks keep the layout's text.
     */
    private fun initializeView() {
        when {
            qBankId == QbankId.FNP.qbankId -> {
                searchBinding.topicHeading?.setText(getString(R.string.domain))
                searchBinding.correctHeading.isVisible = false
            }
            CommonUtils.isAPGeneralRelated(qBankId) -> {
                searchBinding.topicHeading?.setText(getString(R.string.sub_topic))
            }
            qBankId == QbankId.LIT.qbankId || qBankId == QbankId.LANG.qbankId -> {
                searchBinding.topicHeading?.setText(resources.getString(R.string.purpose))
            }
        }
        // The topic heading shows only when the boolean resource allows it and the qbank is in
        // none of the excluded groups.
        searchBinding.topicHeading?.visibleOrGone(resources.getBoolean(R.bool.is_topic_allowed)
                && !CommonUtils.isLSE(qBankId)
                && !CommonUtils.isDSATQBank(qBankId)
                && !CommonUtils.isCMTProduct(qBankId)
                && !CommonUtils.isCAIAProduct(qBankId)
                && !CommonUtils.isNewApLitLang(qBankId)
                && qBankId != QbankId.CIMA.qbankId)
        // Clicks are routed through onClick, which picks its action from the view's tag.
        searchBinding.searchImgView.setOnClickListener(this)
        searchView = searchBinding.searchTestLayout
        initializeLabelViews()

        // Restore the header text when a search result already exists
        if (searchViewModel.searchResult != null){
            setSubjectSystemsHeaderText()
        }
        // The filter button lives in the activity's toolbar, not in this fragment's layout, so it
        // is found through the activity.
        toolbar = requireActivity().findViewById(R.id.toolbar)
        toolbar.findViewById<View>(R.id.filterByBtn).setOnClickListener(this)
        searchBinding.filterPopupLayout.apply {
            divisionTV.text = divisionTextArray?.get(0)
            subDivisionTV.text = divisionTextArray?.get(1)
            subjectTextHeader?.visible()
            // subjectTextHeader is nullable in the binding, so it is wired with a lambda that
            // forwards to onClick.
            subjectTextHeader?.setOnClickListener{ this@SearchFragmentKotlin.onClick(it) }
            systemTextHeader.setOnClickListener(this@SearchFragmentKotlin)
            questionModeHeader.setOnClickListener(this@SearchFragmentKotlin)
            filterBack.setOnClickListener(this@SearchFragmentKotlin)
            doneFilterTv.setOnClickListener(this@SearchFragmentKotlin)
            clearFilterTv.setOnClickListener(this@SearchFragmentKotlin)

            // Tablets get larger text in the popup's header and action labels.
            if (isTablet) {
                filterHeaderTv.setTextSize(18f)
                doneFilterTv.setTextSize(18f)
                sortByHeaderTv.setTextSize(18f)
                narrowByHeaderTv.setTextSize(18f)
                clearFilterTv.setTextSize(18f)
            }
            skillsTv.text = DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(qBankId, resources)
            passageTypesTv.text = DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(qBankId, resources)
        }
    }


    /**
     * Observers are tied to the view lifecycle, so they detach when the view is destroyed and are
     * added again on the next onViewCreated. The values delivered are not null-checked: the !!
     * operator throws if null is posted.
     */
    private fun initializeObservers() {
        searchViewModel.searchCompletedEvent.observe(viewLifecycleOwner) {
            searchPostProcessing()
        }

        searchViewModel.testDetailsFetchCompletedEvent.observe(viewLifecycleOwner) {
            // The posted value is the tapped row's index in the filtered list, passed on as the
            // position to open in LaunchTestActivity.
            onFetchTestDetailsComplete(it!!)
        }

        searchViewModel.exception.observe(viewLifecycleOwner) {
            onHandleException(it!!)
        }
    }

    /**
     * The early return keeps labels already appended by setUpClientNeedsAndSkillsInFilterPopup
     * when the view is rebuilt on the same fragment instance.
     */
    private fun initializeLabelViews() {
        if (sortByLabelArr.isNotEmpty()) return
        // The first matching branch wins, so FNP is checked before the AP general group and the
        // plain array is used only when nothing else matches.
        sortByLabelArr = when {
            qBankId == QbankId.FNP.qbankId -> resources.getStringArray(R.array.FNP_search_screen_sort_by_array).toMutableList()
            CommonUtils.isAPGeneralRelated(qBankId) -> resources.getStringArray(R.array.AP_search_screen_sort_by_array).toMutableList()
            CommonUtils.isNewCPA(qBankId) -> resources.getStringArray(R.array.CPA_2024_search_screen_sort_by_array).toMutableList()
            qBankId == QbankId.LIT.qbankId -> resources.getStringArray(R.array.AP_LIT_search_screen_sort_by_array).toMutableList()
            qBankId == QbankId.LANG.qbankId -> resources.getStringArray(R.array.AP_LANG_search_screen_sort_by_array).toMutableList()
            CommonUtils.isNewApLitLang(qBankId) -> resources.getStringArray(R.array.AP_NEW_LIT_LANG_search_screen_sort_by_array).toMutableList()
            CommonUtils.isLSE(qBankId) -> resources.getStringArray(R.array.LSE_search_screen_sort_by_array).toMutableList()
            CommonUtils.isDSATQBank(qBankId) -> resources.getStringArray(R.array.DSAT_search_screen_sort_by_array).toMutableList()
            // For this product group (excluding the 11th-hour CFA check) the shared array gets one
            // extra label per product; for QbankId.CIMA the section label is removed and both
            // subject and lesson are added.
            CommonUtils.isWileyProduct(qBankId) && !CommonUtils.isCFA11ThHourProduct(qBankId) -> {
                val sortByArray = resources.getStringArray(R.array.wiley_search_screen_sort_by_array).toMutableList()
                when {
                    CommonUtils.isCMAProduct(qBankId) || CommonUtils.isCMA11ThHourProduct(qBankId) -> sortByArray.add(resources.getString(R.string.topic))
                    CommonUtils.isCMTProduct(qBankId) -> sortByArray.add(resources.getString(R.string.lesson))
                    CommonUtils.isCAIAProduct(qBankId) -> sortByArray.add(resources.getString(R.string.subject))
                    qBankId == QbankId.CIMA.qbankId -> {
                        sortByArray.remove(resources.getString(R.string.section))
                        sortByArray.add(resources.getString(R.string.subject))
                        sortByArray.add(resources.getString(R.string.lesson))
                    }
                }
                sortByArray
            }
            else -> resources.getStringArray(R.array.search_screen_sort_by_array).toMutableList()
        }
    }


    /**
     * Views are only toggled when a result exists, but the flag is always stored so a later
     * restore or recreation knows whether to show the results.
     */
    private fun showHideSearchView(isVisible: Boolean) {
        if (searchViewModel.searchResult != null){
            searchViewModel.isResultVisible.set(isVisible)
            searchBinding.searchQuestionHeader.visibleOrGone(isVisible)
            searchBinding.searchQuestionRecyclerView.visibleOrGone(isVisible)
            toolbar.findViewById<View>(R.id.filterByBtn)?.visibleOrGone(isVisible)
        }
        searchViewModel.isHeaderAndFilterVisible = isVisible
    }

    /**
     * Passing false takes the opening branch, so a popup that was open before the view was
     * recreated is shown again; the back handler is registered each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        if (searchViewModel.isFilterViewOpened) {
            showHideFilterMenu(false)
        }
        (activity as? ParentActivity)?.setGoBackInterface(this)
    }

    /**
     * A missing tag becomes the string "null" and matches no branch. "DONE" and "FILTER_BY" pass
     * the current open state, so the same call closes an open popup and opens a closed one.
     */
    override fun onClick(view: View) {
        when (view.tag.toString()) {
            "SEARCH" -> searchOnClick()
            "DONE", "FILTER_BY" -> showHideFilterMenu(searchViewModel.isFilterViewOpened)
            "BACK_FILTER" -> closeItemList()
            "SHOW_SUBJECT_LIST" -> populateFilterOptionsMap(searchViewModel.subjectsDivisionsMap,
                divisionTextArray?.get(0))
            "SHOW_SYSTEM_LIST" -> populateFilterOptionsMap(searchViewModel.systemsDivisionsMap,
                divisionTextArray?.get(1))
            "SHOW_CLIENT_NEEDS" -> populateFilterOptionsMap(searchViewModel.clientNeedsDivisionsMap,
                divisionTextArray?.get(2))
            "SHOW_SKILLS" -> populateFilterOptionsMap(searchViewModel.skillsDivisionsMap,
                divisionTextArray?.get(2))
            "SHOW_PASSAGE_TYPES" -> populateFilterOptionsMap(searchViewModel.passageTypesDivisionsMap,
                divisionTextArray?.get(3))
            "SORT_BY_LABEL" -> {
                // The row's view id was set to its label index in initializeSortFilterList, so the
                // id doubles as the chosen sort position.
                val tag = view.id
                searchViewModel.sortBySelectedPosition = tag
                searchViewModel.selectedSortByString = sortByLabelArr[tag]

                // changing image for radio button in sort filter options list
                val parentLayout = view.parent as View
                sortByLabelArr.forEachIndexed { index, _ ->
                    parentLayout.findViewById<LinearLayout>(index).findViewById<View>(R.id.listViewRadioButton).background =
                        ResourcesCompat.getDrawable(resources,
                            if (index == tag) R.drawable.radiobutton_selected else R.drawable.radiobutton_unselected,
                            null
                        )
                }
                // Only the current filtered list is re-sorted; the filters are not re-applied.
                sortByFilters(searchViewModel.filteredQuestionList)
                populateAdapter()
            }
            "CLEAR" -> {
                initializeVariables()
                initializeSortFilterList()
                setNarrowByFiltersText()
                clearMapValues()
                loadDivisions(searchViewModel.subjectBasedDivisionsSet, searchViewModel.subjectsDivisionsMap)
                loadDivisions(searchViewModel.systemBasedDivisionsSet, searchViewModel.systemsDivisionsMap)
                loadDivisions(searchViewModel.clientNeedsBasedDivisionsSet, searchViewModel.clientNeedsDivisionsMap)
                loadDivisions(searchViewModel.skillsBasedDivisionsSet, searchViewModel.skillsDivisionsMap)
                loadDivisions(searchViewModel.passageTypesBasedDivisionsSet, searchViewModel.passageTypesDivisionsMap)
                filteredList()
                populateAdapter()
            }
        }
    }


    // Restores the search state that was stored in the application before a test was launched.
    private fun initializeSearchRelatedData() {
        // Restoration needs both the saved criteria and the generated test; the maps are assigned
        // as the same objects held by the criteria, not copied.
        qbankApplication?.searchCriteria?.let { criteria ->
            (qbankApplication?.generatedTest)?.let { generatedTest ->
                searchViewModel.subjectsDivisionsMap = criteria.subjectMap
                searchViewModel.systemsDivisionsMap = criteria.systemMap
                searchViewModel.clientNeedsDivisionsMap = criteria.clientNeedsMap
                searchViewModel.skillsDivisionsMap = criteria.skillsMap
                searchViewModel.passageTypesDivisionsMap = criteria.passageTypesMap
                searchViewModel.sortBySelectedPosition = criteria.sortByPosition
                searchViewModel.selectedSortByString = criteria.sortbyKeyword
                searchViewModel.subjectFilterText = criteria.subjectText
                searchViewModel.systemFilterText = criteria.systemText
                searchViewModel.clientNeedsFilterText = criteria.clientNeedsText
                searchViewModel.skillsFilterText = criteria.skillsText
                searchViewModel.passageTypesFilterText = criteria.passageTypesText
                searchViewModel.filteredQuestionList = generatedTest.filteredQuestionList
                searchViewModel.isHeaderAndFilterVisible = criteria.isFilterByVisible
                searchViewModel.searchQuery.set(criteria.searchKey)
                searchViewModel.searchResultSequenceMap = criteria.searchResultSequenceMap
                // The rebuilt result carries only the two question lists;
                // updateSubjectAndSystemColumnVisibilityFlag is called next, before
                // setSubjectSystemsHeaderText reads the result's show flags.
                searchViewModel.searchResult = SearchResultKotlin().apply {
                  filteredQuestionList = generatedTest.filteredQuestionList
                  questionList = generatedTest.questionList
                }
                searchViewModel.updateSubjectAndSystemColumnVisibilityFlag()
                setSubjectSystemsHeaderText()
                if (searchViewModel.isHeaderAndFilterVisible){
                    showHideSearchView(true)
                }
                // The restored maps are already filled, so loadDivisions leaves them unchanged and
                // the saved selections survive; only the label sets are rebuilt.
                populateSubjectAndSystemDivisionsSet()
            }
        }
        // Empty or null texts leave the popup's layout text in place.
        searchViewModel.subjectFilterText?.takeIf { it.isNotEmpty() }?.let {
            searchBinding.filterPopupLayout.subjectText.text = it
        }
        searchViewModel.systemFilterText?.takeIf { it.isNotEmpty() }?.let {
            searchBinding.filterPopupLayout.systemText.text = it
        }
        searchViewModel.clientNeedsFilterText?.takeIf { it.isNotEmpty() }?.let {
            searchBinding.filterPopupLayout.clientNeedsText.text = it
        }
        searchViewModel.skillsFilterText?.takeIf { it.isNotEmpty() }?.let {
            searchBinding.filterPopupLayout.skillsText.text = it
        }
        searchViewModel.passageTypesFilterText?.takeIf { it.isNotEmpty() }?.let {
            searchBinding.filterPopupLayout.passageTypesText.text = it
        }
        // Reset the flag to prevent future initializations.
        searchViewModel.isSearchRelatedDataFirstTimeLoaded = false
    }


    /**
     * Row-click callback given to the adapter; with a network connection the view model fetches
     * the test for this filtered-list position, otherwise it reports the missing network.
     */
    fun onGotoLaunchTestByPosition(position: Int) {
        context.isNetworkAvailable().takeIf { it }?.apply {
            searchViewModel.getTestByQuestionIndex(
                searchViewModel.filteredQuestionList,
                qBankId,
                requireActivity().getTopLevelProduct(),
                isTablet,
                position,
                qbankApplication?.generatedTest
            )
        } ?: run {
            searchViewModel.networkUnavailable()
        }
    }

    /**
     * Merges the fetched test clone with the current search result before launching. Each clone
     * question takes its client needs name from the result question with the same questionIndex;
     * first throws NoSuchElementException if none matches.
     */
    private fun onFetchTestDetailsComplete(questionIndexInFilteredList: Int) {
        searchViewModel.generatedTest.get()?.let { generatedTestClone ->
            val searchResultCloneQuestionList = searchViewModel.searchResult?.questionList
            val originalGeneratedTest: GeneratedTest? = qbankApplication?.generatedTest

            // Assign searchResultQuestionList clientNeeds name to generatedTestClone List
            generatedTestClone.questionList.forEach { question ->
                searchResultCloneQuestionList?.let {
                    question.clientNeedsName = it.first { it.questionIndex == question.questionIndex }.clientNeedsName
                }
            }
            // The clone's fetched questions become its filtered list, and the whole search result
            // list becomes its question list.
            generatedTestClone.filteredQuestionList = generatedTestClone.questionList
            generatedTestClone.questionList = searchResultCloneQuestionList

            // Copy over abstracts and exam year questions to clone before assigning it back to original.
            originalGeneratedTest?.abstractMap?.let { copiedAbstractMap ->
                generatedTestClone.abstractMap?.putAll(copiedAbstractMap)
                    ?: run { generatedTestClone.abstractMap = copiedAbstractMap }
            }
            // Entries from the original map are put into the clone's map, replacing equal keys; if
            // the clone has no map, it takes the original map object itself.
            originalGeneratedTest?.newExamYearQuestionMap?.let { copiedNewYearQuestionMap ->
                generatedTestClone.newExamYearQuestionMap?.putAll(copiedNewYearQuestionMap)
                    ?: run {
                        generatedTestClone.newExamYearQuestionMap = copiedNewYearQuestionMap
                    }
            }
            // Replaces the application's test so LaunchTestActivity and a later
            // initializeSearchRelatedData both see the merged clone.
            qbankApplication?.generatedTest = generatedTestClone
            gotoLaunchTestActivity(questionIndexInFilteredList)
        }
    }

    /**
     * Hides the results, then shows one dialog unless a custom dialog is already showing. A
     * non-technical error shows its message with a single Ok button; a technical one only sets the
     * technical dialog flag.
     */
    private fun onHandleException(exception: CustomException) {
        showHideSearchView(false)
        this.getValidFragmentManager()?.takeIf { it.isCustomDialogAlreadyShowing() }?.let { return }
        CustomDialogFragment().apply {
            if (!exception.isTechnicalError) {
                positiveButtonText = "Ok"
                title = "Search Error"
                message = exception.message
                displayNegativeButton = false
            } else {
                isShowTechnicalErrorDialog = true
            }
            show(this@SearchFragmentKotlin.activity)
        }
    }

    /**
     * Closes the division item list, restores the clear action removed in
     * populateFilterOptionsMap, and turns each non-empty map into its summary text; an empty or
     * null map keeps its previous text. It always returns true.
     */
    private fun closeItemList(): Boolean  {
        searchViewModel.isFilterItemListOpened = false
        searchBinding.filterPopupLayout.clearFilterTv.setOnClickListener(this)
        searchBinding.filterPopupLayout.filterItemLayout.gone()

        if (searchViewModel.subjectsDivisionsMap.isNotEmpty())
            searchViewModel.subjectFilterText = setSubjectAndSystemFilterText(searchViewModel.subjectsDivisionsMap)

        if (searchViewModel.systemsDivisionsMap.isNotEmpty())
            searchViewModel.systemFilterText = setSubjectAndSystemFilterText(searchViewModel.systemsDivisionsMap)

        if (!searchViewModel.clientNeedsDivisionsMap.isNullOrEmpty())
            searchViewModel.clientNeedsFilterText = setSubjectAndSystemFilterText(searchViewModel.clientNeedsDivisionsMap)

        if (!searchViewModel.skillsDivisionsMap.isNullOrEmpty())
            searchViewModel.skillsFilterText = setSubjectAndSystemFilterText(searchViewModel.skillsDivisionsMap)

        if (!searchViewModel.passageTypesDivisionsMap.isNullOrEmpty())
            searchViewModel.passageTypesFilterText = setSubjectAndSystemFilterText(searchViewModel.passageTypesDivisionsMap)

        setNarrowByFiltersText()
        return true
    }

    /**
     * Summarises a division map as display text: a true "Select All" gives "All", otherwise one
     * true entry gives its key, several give "Multiple" and none give "None". For example {"Select
     * All"=false, "Renal"=true, "GI"=false} gives "Renal". A null map gives an empty string.
     */
    private fun setSubjectAndSystemFilterText(divisionMap: MutableMap<String, Boolean>?): String {
        var filterString = ""
        divisionMap?.run {
            if (getOrDefault("Select All", false)) {
                filterString = "All"
            } else {
                var trueCount = 0
                for ((key, value) in divisionMap) {
                    if (value) {
                        trueCount++
                        filterString = key
                    }
                }
                filterString = when {
                    trueCount > 1 -> "Multiple"
                    trueCount == 1 -> filterString
                    else -> "None"
                }
            }
        }
        return filterString
    }

    /**
     * Copies the five summary texts from the view model into the popup.
     */
    private fun setNarrowByFiltersText() {
        searchBinding.filterPopupLayout.run {
            systemText.text = searchViewModel.systemFilterText
            subjectText.text = searchViewModel.subjectFilterText
            clientNeedsText.text = searchViewModel.clientNeedsFilterText
            skillsText.text = searchViewModel.skillsFilterText
            passageTypesText.text = searchViewModel.passageTypesFilterText
        }
    }

    /**
     * Rebuilds one sort row per label, removing old rows first so they are not duplicated. Each
     * row's id is its index and its tag routes taps to onClick; the selected position shows the
     * selected radio image.
     */
    private fun initializeSortFilterList() {
        searchBinding.filterPopupLayout.sortByHeaderLayout.let {
            it.removeAllViews()
            sortByLabelArr.forEachIndexed {index, label ->
                val view = View.inflate(context, R.layout.list_view, null)
                view.id = index
                view.tag = "SORT_BY_LABEL"
                val listName = view.findViewById<TextView>(R.id.label)
                listName.text = label
                listName.setTextSize(14f)
                val selectedIndex = if (index == searchViewModel.sortBySelectedPosition)
                    R.drawable.radiobutton_selected
                else
                    R.drawable.radiobutton_unselected
                val radioBtn: View = view.findViewById(R.id.listViewRadioButton)
                radioBtn.visible()
                radioBtn.background = ResourcesCompat.getDrawable(radioBtn.resources, selectedIndex, null)
                view.setOnClickListener(this)
                it.addView(view)
                // Only the last row gets the white background colour.
                if (index == sortByLabelArr.lastIndex) {
                    view.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.screen_background_white, null))
                }

                // The system sort row shows only when the result has systems; with no result it is
                // hidden.
                if (label.equals("system", ignoreCase = true)) {
                    view.visibleOrGone(searchViewModel.searchResult?.showSystems ?: false)
                }
            }
        }
    }

    /**
     * Opens the item list for one division map, headed by the upper-cased division label; that
     * label is stored in currentListTag so the list can be reopened and matched against the label
     * set. Clear is disabled while the list is open, and a null map leaves everything as it was.
     */
    private fun populateFilterOptionsMap(divisionMap: MutableMap<String, Boolean>?, divisionTag: String?) {
        divisionMap?.run {
            searchViewModel.isFilterItemListOpened = true
            searchViewModel.currentListTag = divisionTag?.uppercase(Locale.getDefault())
            searchBinding.filterPopupLayout.run {
                filterItemLayout.visible()
                clearFilterTv.setOnClickListener(null)
                itemHeader.text = searchViewModel.currentListTag // to set filter optionsHeader text in header
                filterItemList.run {
                    val adapter = TestRecordsFilterAdapter(requireActivity() as Activity, divisionMap)
                    this.adapter = adapter
                    adapter.notifyDataSetChanged()
                    onItemClickListener = AdapterView.OnItemClickListener { _, view, _, _ ->
                        val itemCheckImage = view.findViewById<View>(R.id.listViewCheckBox)
                        val label = view.findViewById<TextView>(R.id.label).tag.toString()
                        // The checkbox tag's text before the first "-" gives the row's current
                        // state, where "check" means checked; a tag without "-" counts as
                        // unchecked, so the tap checks the row.
                        val tag = if (itemCheckImage.tag.toString().contains("-")) {
                             itemCheckImage.tag.toString().split("-".toRegex()).first()
                        } else
                            ""

                        when {
                            // Tapping "Select All" sets every entry, "Select All" included, to the
                            // opposite of its current state: a checked row clears everything, an
                            // unchecked one selects everything.
                            label.equals("select all", ignoreCase = true) -> divisionMap.replaceAll { _, _ -> tag != "check" }
                            // Unchecking any single row also unchecks "Select All".
                            tag == "check" -> {
                                divisionMap[label] = false
                                divisionMap["Select All"] = false
                            }
                            // Checking a row sets "Select All" again once every label in the
                            // matching set is true.
                            tag != "check" -> {
                                divisionMap[label] = true
                                if (isAllDivisionsSelected(divisionMap, searchViewModel.currentListTag ?: "")) divisionMap["Select All"] = true
                            }
                        }

                        if (searchViewModel.currentListTag.equals("subject", ignoreCase = true))
                            searchViewModel.subjectFilterText = label
                        else
                            searchViewModel.systemFilterText = label

                        adapter.notifyDataSetChanged()
                        // Re-applies the filters (or re-sorts for a "SORT" tag) and rebuilds the
                        // list right after each toggle.
                        applyReviewFilters(view)
                    }
                }
            }
        }
    }

    /**
     * Resets all summary texts to "All" and the sort to position 0; "Question Sequence" is also
     * one of the labels sortByFilters matches.
     */
    private fun initializeVariables() {
        searchViewModel.apply {
            clientNeedsFilterText = "All"
            skillsFilterText = "All"
            passageTypesFilterText = "All"
            subjectFilterText = "All"
            systemFilterText = "All"
            sortBySelectedPosition = 0
            selectedSortByString = "Question Sequence"
        }
    }

    /**
     * Decides whether every label of the open division is selected by checking the label set that
     * matches currentTag, ignoring case. Only labels explicitly false fail the test; missing keys
     * count as selected. A null map or label list gives true.
     */
    private fun isAllDivisionsSelected(divisionMap: MutableMap<String, Boolean>?, currentTag: String): Boolean {
        var isAllDivisionsSelected = true
        divisionMap?.let {
            divisionTextArray?.let { divisionTexts ->
                when {
                    currentTag.equals(divisionTexts[0], ignoreCase = true) -> searchViewModel.subjectBasedDivisionsSet.forEach {
                        if (divisionMap[it] == false) isAllDivisionsSelected = false
                    }
                    currentTag.equals(divisionTexts[1], ignoreCase = true) -> searchViewModel.systemBasedDivisionsSet.forEach {
                        if (divisionMap[it] == false) isAllDivisionsSelected = false
                    }
                    // Skills and passage types are tested before index 2, because in the skills
                    // layout index 2 holds the skills label rather than client needs.
                    currentTag.equals(DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(qBankId, resources), ignoreCase = true) -> searchViewModel.skillsBasedDivisionsSet.forEach {
                        if (divisionMap[it] == false) isAllDivisionsSelected = false
                    }
                    currentTag.equals(DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(qBankId, resources), ignoreCase = true) -> searchViewModel.passageTypesBasedDivisionsSet.forEach {
                        if (divisionMap[it] == false) isAllDivisionsSelected = false
                    }
                    divisionTexts.size > 2 &&
                            currentTag.equals(divisionTexts[2], ignoreCase = true) -> searchViewModel.clientNeedsBasedDivisionsSet.forEach {
                        if (divisionMap[it] == false) isAllDivisionsSelected = false
                    }
                }
            }
        }
        return isAllDivisionsSelected
    }

    /**
     * The argument is the current open state: true closes the popup, false opens it with a 200 ms
     * slide-up, a dimmed search layout (0.2) and, on 10-inch tablets, resized bounds.
     */
    private fun showHideFilterMenu(isViewOpened: Boolean) {
        if (isViewOpened) {
            closeFilterView()
        } else {
            activity?.closeKeyBoard()
            searchViewModel.isFilterViewOpened = true
            AnimationUtils.loadAnimation(context, R.anim.slideup).apply {
                duration = 200
                searchBinding.filterPopupLayout.sortByNarrowByPopupView.startAnimation(this)
            }
            if (isTablet && resources.getString(R.string.screen_type) == DeviceScreenType.TABLET_10_INCH.screenType) modifyLayoutParamsForTablet()

            CommonUtils.dimLayout(searchView, 0.2f)
            searchBinding.filterPopupLayout.root.visibleOrGone(searchViewModel.isFilterViewOpened)

            // Show the system header only when the result contains systems
            searchBinding.filterPopupLayout.systemTextHeader?.visibleOrGone(searchViewModel.searchResult?.showSystems == true)

            // Reopens an item list that was open before, for example after the view was recreated,
            // by matching the saved tag to the label list.
            if (searchViewModel.isFilterItemListOpened) {
                val prevTag = searchViewModel.currentListTag
                divisionTextArray?.let { divisionTexts ->
                    when {
                        prevTag.equals(divisionTexts[0], ignoreCase = true) -> populateFilterOptionsMap(searchViewModel.subjectsDivisionsMap, divisionTexts[0])
                        prevTag.equals(divisionTexts[1], ignoreCase = true) -> populateFilterOptionsMap(searchViewModel.systemsDivisionsMap, divisionTexts[1])
                        divisionTexts.size > 2 && prevTag.equals(divisionTexts[2], ignoreCase = true) -> {
                            // Index 2 holds either the skills label or the client needs label,
                            // depending on the result, so the saved tag picks the map.
                            val divisionMap = if (prevTag.equals(DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(qBankId, resources), ignoreCase = true)) {
                                searchViewModel.skillsDivisionsMap
                            } else {
                                searchViewModel.clientNeedsDivisionsMap
                            }
                            populateFilterOptionsMap(divisionMap, divisionTexts[2])
                        }
                        divisionTexts.size > 3 && prevTag.equals(divisionTexts[3], ignoreCase = true) -> populateFilterOptionsMap(searchViewModel.passageTypesDivisionsMap, divisionTexts[3])
                    }
                }
            }
        }
    }

    /**
     * Sizes the popup to 70 percent of the scaled screen width and height, centred, with a
     * bordered white background.
     */
    private fun modifyLayoutParamsForTablet(){
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        ).apply {
            this.width = CommonUtils.getScaledWidth(requireContext(), 0.7)
            this.height = CommonUtils.getScaledHeight(requireContext(), 0.7)
            this.gravity = Gravity.CENTER
        }
        val sortByNarrowByPopupView = searchBinding.filterPopupLayout.sortByNarrowByPopupView
        sortByNarrowByPopupView.layoutParams = layoutParams
        sortByNarrowByPopupView.background = ResourcesCompat.getDrawable(sortByNarrowByPopupView.resources, R.drawable.popup_background_white_with_border, null)
    }

    /**
     * Closes the item list first so its summary text is written before the popup slides down and
     * the search layout is undimmed.
     */
    private fun closeFilterView() {
        if (searchViewModel.isFilterItemListOpened && !closeItemList()) return

        searchViewModel.isFilterViewOpened = false
        AnimationUtils.loadAnimation(context, R.anim.slidedown).apply {
            duration = 200
            searchBinding.filterPopupLayout.sortByNarrowByPopupView.startAnimation(this)
        }
        CommonUtils.undimLayout(searchView)
        searchBinding.filterPopupLayout.root.visibleOrGone(searchViewModel.isFilterViewOpened)
    }

    /**
     * Takes the query from the text field, logs the event, drops the previous filtered list and
     * resets the filters before searching. Without a network connection only networkUnavailable is
     * called.
     */
    private fun searchOnClick() {
        searchViewModel.searchQuery.set(searchBinding.searchEditText.text.toString())
        subscriptionActivity.logEvent(SearchViewModelKotlin::class.simpleName ?: "", "search", "search", null)
        // Clear the results of the previous search.
        searchViewModel.filteredQuestionList = null
        initializeVariables()
        setNarrowByFiltersText()
        activity?.closeKeyBoard()
        context.isNetworkAvailable().takeIf { it }?.apply {
            searchViewModel.searchQuestion(searchViewModel.searchQuery.get(),
                requireActivity().getTopLevelProduct(),
                CommonUtils.isWileyProduct(qBankId))
        } ?: run {
            searchViewModel.networkUnavailable()
        }
    }

    /**
     * Runs after each completed search. A null result shows a technical error dialog; an empty
     * question list hides the results, clears the result and keeps an explanatory text.
     */
    private fun searchPostProcessing() {
        if (searchViewModel.searchResult == null) {
            CommonUtils.showDialog(null, 4,
                "Technical Issue",
                "Unexpected error! Please contact support@helpdesk.example, if the problem persists.",
                activity)
            return
        }
        searchViewModel.searchResult?.run {
            if (questionList.isNullOrEmpty()) {
                showHideSearchView(false)
                searchViewModel.searchResult = null
                showCustomDialog("You might not have taken such question(s) as part of any test.")
                searchViewModel.searchResultText = "We were unable to find any question in any of the tests you have taken so far. You might not have taken such question(s) as part of any test."
                return
            }

            // Must run before the maps are filled below, because it creates the client needs,
            // skills and passage types maps; put on a null map does nothing. It also appends the
            // sort labels that initializeSortFilterList then draws.
            setUpClientNeedsAndSkillsInFilterPopup()
            initializeSortFilterList()
            setSubjectSystemsHeaderText()
            val recordsSize = questionList?.size ?: 0

            // A count equal to the application's maxQuestions is shown as capped; for example 200
            // results with a maximum of 200 read "200 or more results matched", while 57 reads "57
            // result(s) matched".
            val searchResultText = if (recordsSize == qbankApplication?.divisionsList?.maxQuestions) {
                "$recordsSize or more results matched"
            } else {
                "$recordsSize result(s) matched"
            }
            showCustomDialog(searchResultText)
            searchViewModel.searchResultText = searchResultText

            // Fresh maps start with every label selected; the filtered list is recreated, because
            // searchOnClick set it to null, and filled with all results.
            populateSubjectAndSystemHashMap()
            populateSubjectAndSystemDivisionsSet()
            initializeFilteredQuestionList()
            searchViewModel.filteredQuestionList?.addAll(questionList ?: listOf())
            // The result keeps its own snapshot copy, not the view model's mutable list.
            filteredQuestionList = searchViewModel.filteredQuestionList?.toList() ?: listOf()
            // initially all results will be visible
            showHideSearchView(true)
            populateAdapter()
        }
    }

    /**
     * Picks the subject and system column heading. When systems are shown, the first matching
     * product branch wins, then client needs, then skills and passage types by qbank; without
     * systems, CIA products get the sections text and every other case the subject text.
     */
    private fun setSubjectSystemsHeaderText() {
        val isCmaOrCTAProduct = CommonUtils.isCMAProduct(qBankId) || CommonUtils.isCMA11ThHourProduct(qBankId) || CommonUtils.isCAIAProduct(qBankId)
        val showClientNeed = searchViewModel.searchResult?.showClientNeeds ?: false
        val showSkillsPassageTypes = searchViewModel.searchResult?.showSkillsPassageTypes ?: false

        val headerText = when {
            searchViewModel.searchResult?.showSystems == true -> {
                when {
                    CommonUtils.isAPGeneralRelated(qBankId) -> R.string.APGeneralSubjectHeader
                    CommonUtils.isNewCPA(qBankId) -> R.string.newCPASubjectHeader
                    qBankId == QbankId.LIT.qbankId -> R.string.litSubjectHeader
                    qBankId == QbankId.LANG.qbankId -> R.string.langSubjectHeader
                    CommonUtils.isDSATQBank(qBankId) -> R.string.dsatSubjectHeader
                    isCmaOrCTAProduct -> R.string.cmaSubjectHeader
                    CommonUtils.isCMTProduct(qBankId) -> R.string.cmtSubjectHeader
                    qBankId == QbankId.CIMA.qbankId -> R.string.cimaSubjectHeader
                    showClientNeed -> R.string.clientNeedsSubjectHeader
                    showSkillsPassageTypes -> {
                        when (qBankId){
                            QbankId.LIT_NEW.qbankId ->R.string.new_lit_subject_header
                            QbankId.LANG_NEW.qbankId ->R.string.new_lang_subject_header
                            else -> R.string.regularSubjectHeader
                        }
                    }
                    else -> R.string.regularSubjectHeader
                }
            }
            CommonUtils.isCIAProduct(qBankId) -> R.string.sections
            else -> R.string.subject
        }
        searchBinding.subjectSystemHeading?.text = getString(headerText)
    }

    /**
     * Shows an Ok-only results dialog unless a custom dialog is already showing; a null message
     * shows nothing.
     */
    private fun showCustomDialog(dialogMessage: String?) {
        this.getValidFragmentManager()?.takeIf { it.isCustomDialogAlreadyShowing() }?.let { return }
        dialogMessage?.let {
            CustomDialogFragment().apply {
                positiveButtonText = "Ok"
                title = "Search Results"
                message = it
                displayNegativeButton = false
                show(this@SearchFragmentKotlin.activity)
            }
        }
    }

    /**
     * An open item list is closed so its selections are summarised into the view model before the
     * state is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (searchViewModel.isFilterItemListOpened) closeItemList()
    }

    /**
     * Rows tagged "SORT" only re-sort the filtered list; any other view re-runs the filters, which
     * also sort.
     */
    private fun applyReviewFilters(view: View) {
        if (view.tag == "SORT") {
            sortByFilters(searchViewModel.filteredQuestionList)
        } else {
            filteredList()
        }
        populateAdapter()
    }


    /**
     * A new adapter is built on every call from the current filtered list and the result's show
     * flags, with onGotoLaunchTestByPosition as the row callback.
     */
    private fun populateAdapter() {
        val itemDecorator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ResourcesCompat.getDrawable(resources, R.drawable.review_test_list_item_divider, null)?.let {
            itemDecorator.setDrawable(it)
        }
        searchBinding.searchQuestionRecyclerView.apply {
            // The decoration is added only once, since the view may be repopulated many times and
            // each added decoration would draw another divider.
            if (itemDecorationCount == 0) addItemDecoration(itemDecorator)
            adapter = ReviewTestRecyclerAdapterKotlin(
                searchViewModel.filteredQuestionList ?: listOf(),
                isTablet,
                searchViewModel.searchResult?.showSystems ?: false,
                qBankId != QbankId.FNP.qbankId,
                searchViewModel.searchResult?.showClientNeeds ?: false,
                searchViewModel.searchResult?.showSkillsPassageTypes ?: false,
                qBankId,
                this@SearchFragmentKotlin::onGotoLaunchTestByPosition
            )
            layoutManager = LinearLayoutManager(searchBinding.searchQuestionRecyclerView.context, LinearLayoutManager.VERTICAL, false)
        }
    }


    /**
     * Keeps a question unless its label in a map is explicitly false; missing keys and null maps
     * let it through. For example, with systems {"Select All"=true, "Renal"=false}, a Renal
     * question is dropped and a GI question stays.
     */
    private fun filteredList() {
        initializeFilteredQuestionList()
        val searchQuestionList = searchViewModel.searchResult?.questionList
        searchQuestionList?.filter { question ->
            searchViewModel.subjectsDivisionsMap[question.superDivisionName] != false &&
                    searchViewModel.systemsDivisionsMap[question.subDivisionName.orNotApplicable()] != false &&
                    searchViewModel.clientNeedsDivisionsMap?.get(question.clientNeedsName.orNotApplicable()) != false &&
                    searchViewModel.skillsDivisionsMap?.get(question.skillName.orNotApplicable()) != false &&
                    !(searchViewModel.passageTypesDivisionsMap?.get(question.passageTypeName.orNotApplicable()) == false)
        }?.let {
            // The list was created by initializeFilteredQuestionList, so it exists here; it is
            // sorted in place and then shared with the result.
            searchViewModel.filteredQuestionList?.run {
                addAll(it)
                // Always sort by filters after adding the list.
                sortByFilters(this)
                searchViewModel.searchResult?.filteredQuestionList = this
            }

        }
    }


    /**
     * Sorts in place by the comparator for the selected label, with the division labels fetched
     * using false this time. The first match wins; client needs, skills and passage types compare
     * selectedSortByString, the rest compare the label at the stored position. An unknown label
     * leaves the order unchanged, and an empty or null list is skipped.
     */
    private fun sortByFilters(listToBeSorted: MutableList<Question>?) {
        listToBeSorted?.takeIf { it.isNotEmpty() }?.run {
            val divisionTextArray = CommonUtils.getDivisionText(requireContext(), qBankId, false)
            val text = sortByLabelArr[searchViewModel.sortBySelectedPosition]
            val comparator = when {
                text == divisionTextArray[0] -> MainDivisionComparator()
                text == divisionTextArray[1] -> SubDivisionComparator()
                searchViewModel.selectedSortByString.equals(DivisionTypeEnums.CLIENT_NEEDS.divisionDescription, ignoreCase = true) -> ClientNeedsComparator()
                searchViewModel.selectedSortByString.equals(DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(qBankId, resources).singular, ignoreCase = true) -> SkillsComparator()
                searchViewModel.selectedSortByString.equals(DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(qBankId, resources).singular, ignoreCase = true) -> PassageTypesComparator()
                text == "Question Sequence" -> QuestionSequenceComparator()
                text == "Question ID" -> QuestionIndexComparator()
                text == "% Correct Avg" -> CorrectaAvgComparator()
                text == "Time Spent" -> TimeSpentComparator()
                text in listOf("Topic", "Sub-Topic", "Subtopic", "Domain", "Purpose") -> TitleComparator()
                else -> null
            }
            comparator?.let { sortWith(it) }
            searchViewModel.searchResult?.filteredQuestionList = listToBeSorted
        }
    }


    /**
     * Rebuilds the five label sets from the full result; the orNotApplicable extension gives each
     * question a key even when a name is null. loadDivisions fills a map only if it is still
     * empty, so selections already in a map are kept.
     */
    private fun populateSubjectAndSystemDivisionsSet() {
        clearSetValues()
        searchViewModel.searchResult?.questionList?.run {
            for (question in this) {
                searchViewModel.subjectBasedDivisionsSet.add(question.superDivisionName.orNotApplicable())
                searchViewModel.systemBasedDivisionsSet.add(question.subDivisionName.orNotApplicable())
                searchViewModel.clientNeedsBasedDivisionsSet.add(question.clientNeedsName.orNotApplicable())
                searchViewModel.skillsBasedDivisionsSet.add(question.skillName.orNotApplicable())
                searchViewModel.passageTypesBasedDivisionsSet.add(question.passageTypeName.orNotApplicable())
            }
        }
        loadDivisions(searchViewModel.subjectBasedDivisionsSet, searchViewModel.subjectsDivisionsMap)
        loadDivisions(searchViewModel.systemBasedDivisionsSet, searchViewModel.systemsDivisionsMap)
        // Check if client needs set is not empty or not
        if (searchViewModel.clientNeedsBasedDivisionsSet.isNotEmpty())
            loadDivisions(searchViewModel.clientNeedsBasedDivisionsSet, searchViewModel.clientNeedsDivisionsMap)
        // Check if skills set is not empty or not
        if (searchViewModel.skillsBasedDivisionsSet.isNotEmpty())
            loadDivisions(searchViewModel.skillsBasedDivisionsSet, searchViewModel.skillsDivisionsMap)
        // Check if passage types set is not empty or not
        if (searchViewModel.passageTypesBasedDivisionsSet.isNotEmpty())
            loadDivisions(searchViewModel.passageTypesBasedDivisionsSet, searchViewModel.passageTypesDivisionsMap)
    }


    /**
     * Empties the label sets so labels from an earlier result do not stay in the filter lists.
     */
    private fun clearSetValues() {
        searchViewModel.subjectBasedDivisionsSet.clear()
        searchViewModel.systemBasedDivisionsSet.clear()
        searchViewModel.clientNeedsBasedDivisionsSet.clear()
        searchViewModel.skillsBasedDivisionsSet.clear()
        searchViewModel.passageTypesBasedDivisionsSet.clear()
    }

    /**
     * Adds "Select All" and then every label, all set to true, only when the map starts empty.
     * Labels are ordered by length and then alphabetically, so "Renal", "Cardio" and "GI" go in as
     * "GI", "Renal", "Cardio", which a LinkedHashMap such as the ones created in
     * setUpClientNeedsAndSkillsInFilterPopup keeps.
     */
    private fun loadDivisions(divisionSet: MutableSet<String>, divisionMap: MutableMap<String, Boolean>?) {
        divisionMap?.run {
            val addDivisionToMap = isEmpty()
            addDefaultDivisionMapValues(divisionMap, "Select All", addDivisionToMap)
            divisionSet.sortedWith(compareBy({ it.length }, { it })).forEach {
                addDefaultDivisionMapValues(divisionMap, it, addDivisionToMap)
            }
        }
    }

    private fun addDefaultDivisionMapValues(divisionMap: MutableMap<String, Boolean>?, newDivision: String, addToDivisionMap: Boolean) {
        if (addToDivisionMap) divisionMap?.put(newDivision, true)
    }

    /**
     * The back handler is cleared only if it still points at this fragment, so a handler
     * registered by another screen is kept. The binding check covers the case where onCreateView
     * returned no view.
     */
    override fun onDestroy() {
        super.onDestroy()
        if ((activity as? ParentActivity)?.goBackInterface == this){
            (activity as? ParentActivity)?.goBackInterface = null
        }
        if (::searchBinding.isInitialized) {
            searchBinding.filterPopupLayout.filterItemLayout.gone()
        }
    }


    /**
     * Clears every map and marks "Select All" and each label found in the results as selected. The
     * nullable maps are filled only if setUpClientNeedsAndSkillsInFilterPopup created them, and a
     * null name adds no entry to the optional maps.
     */
    private fun populateSubjectAndSystemHashMap() {
        clearMapValues()
        searchViewModel.apply {
            subjectsDivisionsMap["Select All"] = true
            clientNeedsDivisionsMap?.put("Select All", true)
            skillsDivisionsMap?.put("Select All", true)
            passageTypesDivisionsMap?.put("Select All", true)
            systemsDivisionsMap["Select All"] = true
        }
        searchViewModel.searchResult?.questionList?.run {
            for (question in this) {
                searchViewModel.subjectsDivisionsMap[question.superDivisionName] = true
                question.clientNeedsName?.let { searchViewModel.clientNeedsDivisionsMap?.put(it, true) }
                question.skillName?.let { searchViewModel.skillsDivisionsMap?.put(it, true) }
                question.passageTypeName?.let { searchViewModel.passageTypesDivisionsMap?.put(it, true) }
                searchViewModel.systemsDivisionsMap[question.subDivisionName.orNotApplicable()] = true
            }
        }
    }


    /**
     * The nullable maps are cleared only when they exist.
     */
    private fun clearMapValues() {
        searchViewModel.let {
            it.subjectsDivisionsMap.clear()
            it.systemsDivisionsMap.clear()
            it.clientNeedsDivisionsMap?.clear()
            it.skillsDivisionsMap?.clear()
            it.passageTypesDivisionsMap?.clear()
        }
    }

    /**
     * Clears the existing list in place, so any reference to it sees the change, or creates one
     * when it is null.
     */
    private fun initializeFilteredQuestionList() {
        searchViewModel.filteredQuestionList?.clear() ?: run { searchViewModel.filteredQuestionList = mutableListOf() }
    }

    /**
     * Opens the tapped question in review and search mode, saves the current filters, sort, query
     * and visibility in the application's criteria, then finishes the host activity.
     * initializeSearchRelatedData later reads that criteria back.
     */
    private fun gotoLaunchTestActivity(listPosition: Int) {
        // Create the criteria on first use so the current search state can be stored.
        if (searchCriteria == null) searchCriteria = SearchCriteria()

        val intent = Intent(activity, LaunchTestActivity::class.java).apply {
            putExtra("REVIEW_QUESTION_INDEX", listPosition)
            putExtra("IS_REVIEW_MODE", true)
            putExtra("IS_SEARCH_MODE", true)
        }

        qbankApplication?.let { application ->
            searchCriteria?.let { criteria ->
                criteria.subjectMap = searchViewModel.subjectsDivisionsMap
                criteria.systemMap = searchViewModel.systemsDivisionsMap
                criteria.clientNeedsMap = searchViewModel.clientNeedsDivisionsMap
                criteria.skillsMap = searchViewModel.skillsDivisionsMap
                criteria.passageTypesMap = searchViewModel.passageTypesDivisionsMap
                criteria.sortByPosition = searchViewModel.sortBySelectedPosition
                criteria.searchKey = searchBinding.searchEditText.text.toString()
                criteria.sortbyKeyword = searchViewModel.selectedSortByString
                criteria.subjectText = searchViewModel.subjectFilterText
                criteria.systemText = searchViewModel.systemFilterText
                criteria.clientNeedsText = searchViewModel.clientNeedsFilterText
                criteria.skillsText = searchViewModel.skillsFilterText
                criteria.passageTypesText = searchViewModel.passageTypesFilterText
                criteria.isFilterByVisible = searchViewModel.isHeaderAndFilterVisible
                criteria.searchResultSequenceMap = searchViewModel.searchResultSequenceMap.toMap()
                application.searchCriteria = criteria
            }
        }
        startActivity(intent)
        activity?.finish()
    }

    /**
     * Back closes the innermost open layer first: the item list, then the popup. With the popup
     * closed it calls doLogout on the host activity.
     */
    override fun goBack() {
        if (searchViewModel.isFilterViewOpened) {
            if (searchViewModel.isFilterItemListOpened) closeItemList() else closeFilterView()
        } else {
            subscriptionActivity.doLogout(activity?.currentFocus)
        }
    }

    /**
     * Adds the optional filters the result supports and does nothing without a result. The
     * optional labels are removed first so a second call does not add them twice.
     */
    private fun setUpClientNeedsAndSkillsInFilterPopup() {
        searchViewModel.searchResult ?: return
        sortByLabelArr.removeAll(optionalDescList)
        divisionTextArray?.removeAll(optionalDescList)

        // Client needs takes priority; skills and passage types are used only when client needs
        // are off. Each creates any missing map as a LinkedHashMap before its header is shown and
        // wired to onClick.
        if (searchViewModel.searchResult?.showClientNeeds == true) {
            if (searchViewModel.clientNeedsDivisionsMap == null) searchViewModel.clientNeedsDivisionsMap = LinkedHashMap()
            searchBinding.filterPopupLayout.clientNeedsTextHeader.apply {
                visible()
                setOnClickListener(this@SearchFragmentKotlin)
            }
            sortByLabelArr.add(DivisionTypeEnums.CLIENT_NEEDS.divisionDescription)
            divisionTextArray?.add(DivisionTypeEnums.CLIENT_NEEDS.divisionDescription)
        } else if (searchViewModel.searchResult?.showSkillsPassageTypes == true) {
            if (searchViewModel.skillsDivisionsMap == null) searchViewModel.skillsDivisionsMap = LinkedHashMap()
            if (searchViewModel.passageTypesDivisionsMap == null) searchViewModel.passageTypesDivisionsMap = LinkedHashMap()
            searchBinding.filterPopupLayout.skillsTextHeader.apply {
                visible()
                setOnClickListener(this@SearchFragmentKotlin)
            }
            searchBinding.filterPopupLayout.passageTypesTextHeader.apply {
                visible()
                setOnClickListener(this@SearchFragmentKotlin)
            }
            // Sort labels use the singular form, and the contains check keeps each one from being
            // added twice across calls.
            listOf(DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(qBankId, resources).singular,DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(qBankId, resources).singular).forEach {
                if (!sortByLabelArr.contains(it)) sortByLabelArr.add(it)
            }
            divisionTextArray?.add(DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(qBankId, resources))
            divisionTextArray?.add(DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(qBankId, resources))
        } else if (searchViewModel.searchResult?.showSystems == true) {
            searchBinding.filterPopupLayout.systemTextHeader.setBackgroundColor(Color.WHITE)
        } else  {
            searchBinding.filterPopupLayout.subjectTextHeader.setBackgroundColor(Color.WHITE)
        }
    }
}
