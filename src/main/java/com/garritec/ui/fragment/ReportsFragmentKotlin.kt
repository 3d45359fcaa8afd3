/*
 * Shows a performance report: it loads cumulative results through ReportsViewModelKotlin, builds
 * section tabs from the division names cached on QbankApplication, and draws each division as two
 * rows, one in a fixed name column and one in a horizontally scrollable area. The two rows are
 * kept aligned by shared index tags and by mirrored scroll listeners. Almost all state lives in
 * the view model, so a recreated view rebuilds from cached data instead of fetching again. A
 * filter panel, animated in place on phones and shown in a PopupWindow on tablets, edits "unsaved"
 * copies of the settings, and the Update action commits them. Choosing the ALL section on most
 * qbanks loads a local HTML page in a WebView and passes it scores through JavaScript, and a long
 * press or action tap on a row opens a create-test dialog that hands the division to another
 * activity.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.config.QbankApplication
import com.garritec.databinding.ReportsFilterPopupLayoutTabletBinding
import com.garritec.databinding.ReportsFragmentBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.isTablet
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.ReportsViewModelKotlin
import java.util.Locale
import android.util.Log
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import com.garritec.extensions.gone
import com.garritec.extensions.showKeyboard
import com.garritec.extensions.visible
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.garritec.bean.Section
import com.garritec.extensions.buildSectionTabsById
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.visibleOrGone
import kotlinx.coroutines.launch
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import com.garritec.bean.CumPerformanceResultKotlin
import kotlin.math.roundToInt
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.garritec.util.FontManagerKotlin
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums
import androidx.constraintlayout.widget.ConstraintSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import android.widget.TableLayout
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.customcontrol.draw.PerformanceBarDrawableKotlin
import com.garritec.util.CommonViewUtils
import android.app.AlertDialog
import com.garritec.util.QbankEnumsKotlin.PerformanceReportHeaderCategory
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import com.google.gson.Gson
import com.garritec.bean.SystemIdsWithTopicIds
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.ui.activity.SubscriptionPopupActivity

/**
 * Besides hosting the report, the fragment is the single click listener for the filter panel's
 * widgets; onClick tells them apart by the string form of each view's tag, not by view id.
 */
class ReportsFragmentKotlin : Fragment(), View.OnClickListener {
    /**
     * Assigned only in onCreateView, and only when the activity supplies an application context;
     * onViewCreated later dereferences it with !! to get the retrofit service.
     */
    private var qbankApplication: QbankApplication? = null
    private lateinit var binding: ReportsFragmentBinding
    private lateinit var reportsFilterPopupLayoutTabletBinding: ReportsFilterPopupLayoutTabletBinding
    /**
     * Kept so that buildSectionsAndLoadPerformance can unregister the previous tab listener before
     * adding a new one; otherwise each rebuild of the tabs would add another callback and one tab
     * tap would load the section several times.
     */
    private var sectionsTabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Read from the IS_FROM_ASSESSMENT_SCREEN argument; while true, onCreateView leaves the action
     * bar title alone.
     */
    var isFromAssessmentFragmentScreen = false
        private set
    /**
     * Filled in step with scrollableViewList: entry i of each list is the fixed and the scrollable
     * half of division i, and both carry i as their tag. Click handlers later use that tag as a
     * child index in the bound containers, so the two lists must stay the same length and order.
     */
    private val fixedViewList: MutableList<View> = ArrayList()
    private val scrollableViewList: MutableList<View> = ArrayList()
    /**
     * Lets only one displayGridLayout pass at a time clear, fill and bind the two shared view
     * lists, so quick repeated sort or filter taps cannot interleave their rebuilds.
     */
    private val gridLayoutMutex = Mutex()
    /**
     * Scoped to this fragment through ViewModelProviders and created on first use, so flags such
     * as isFirstTimeLoad and the cached result maps outlive a recreated view.
     */
    private val reportsViewModel by lazy {
        ViewModelProviders.of(this)[ReportsViewModelKotlin::class.java]
    }

    /**
     * Null when the fragment has no context at first use; prefSectionId then reads SECTION_EMPTY
     * and drops writes.
     */
    private val sharedPreferences: SharedPreferences? by lazy {
        context?.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE)
    }

    /**
     * Remembers the last chosen section tab in private preferences. A missing key or missing
     * preferences reads as SECTION_EMPTY (-1); writes use apply(), so they are queued and not
     * written synchronously.
     */
    private var prefSectionId: Int
        get() = sharedPreferences?.getInt("SECTION_ID", SECTION_EMPTY) ?: SECTION_EMPTY
        set(sectionId) {
            sharedPreferences?.let {
                with(it.edit()) {
                    putInt("SECTION_ID", sectionId)
                    apply()
                }
            }
        }

    /**
     * Returns null, and so skips onViewCreated, when the activity yields no application context;
     * in that case binding is never initialised.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        activity?.qBankApplicationContext()?.let {
            qbankApplication = it
            this.inflater = inflater
            binding = ReportsFragmentBinding.inflate(inflater, container, false)
            (activity as? AppCompatActivity)?.supportActionBar?.show()
            // setting default form id
            qbankApplication?.subscription?.let {
                // Seeds the form id from the subscription; the FORM_ID argument read just below
                // runs afterwards and therefore wins when present.
                reportsViewModel.formId = it.formId
            }
            arguments?.let { bundle ->
                if (bundle.containsKey("FORM_ID")) {
                    reportsViewModel.formId = bundle.getInt("FORM_ID")
                }
                if (bundle.containsKey("IS_FROM_ASSESSMENT_SCREEN")) {
                    isFromAssessmentFragmentScreen = bundle.getBoolean("IS_FROM_ASSESSMENT_SCREEN")
                }
            }

            // The title is set only when the host activity is a SubscriptionActivity and the
            // screen was not opened from the assessment screen.
            if (!isFromAssessmentFragmentScreen) {
                (activity as? SubscriptionActivity)?.supportActionBar?.title = TAG
            }
            activity?.setTheme(R.style.MedicalSubscriptionActivityTheme)
            activity?.hideAllToolbarOptions()
            return binding.root
        }
        return null
    }

    /**
     * The order of steps matters: setFilterPopupLayout must assign the lateinit filterPopupView
     * before setClickListeners, setUpQuestionSourceFilters or any filter code reads it, and
     * showQuestionSourceFilters must be computed before setUpQuestionSourceFilters checks it.
     * Observers are registered before the first fetch so its result is not missed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.closeKeyBoard()

        // A fresh criteria object with the performance test source replaces whatever the
        // application held, and the same instance is shared with the view model.
        qbankApplication?.createTestCriteria = CreateTestCriteria(QbankEnumsKotlin.TestSource.Performance.testSourceId)
        reportsViewModel.createTestCriteria = qbankApplication?.createTestCriteria
        reportsViewModel.isNgn = CourseFeatureUtilsKotlin.isNgn(qbankApplication)
        setFilterPopupLayout()
        reportsViewModel.initializeFieldsAndStart(
                CourseFeatureUtilsKotlin.isShelfMode(qbankApplication?.subscription),
                requireActivity().getQBankId(),
                (requireActivity() as Activity).getTopLevelProduct(),
                qbankApplication!!.retrofitApiService
        )

        // A positive form id means a form-scoped report; the lower-cased tab label stored here is
        // reused in messages.
        if (reportsViewModel.formId > 0) {
            reportsViewModel.assessmentTestRecordTypeName = resources.getString(R.string.assessment_blocks_tab).lowercase(Locale.getDefault())
        }

        // Because && binds tighter than ||, this reads: the product flag, or the MPRE qbank, or
        // (an AP or DSAT qbank with both lectures and syllabus assessments), or (a Themis LLM
        // qbank with lectures and syllabus assessments, or with test prep, or with exams). Sim
        // mode turns the filters off whatever else holds.
        reportsViewModel.showQuestionSourceFilters = if (reportsViewModel.isSim) {
            false
        } else {
            reportsViewModel.isWileyProduct
                || reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId
                || (CommonUtils.isApQBank(reportsViewModel.qBankId)
                    || CommonUtils.isDSATQBank(reportsViewModel.qBankId))
                && CourseFeatureUtilsKotlin.isShowLectures(qbankApplication?.subscription)
                && CourseFeatureUtilsKotlin.hasSyllabusAssessments(qbankApplication?.subscription)
                || (CommonUtils.isThemisLLM(reportsViewModel.qBankId)
                    && (CourseFeatureUtilsKotlin.isShowLectures(qbankApplication?.subscription)
                    && CourseFeatureUtilsKotlin.hasSyllabusAssessments(qbankApplication?.subscription)
                    || CourseFeatureUtilsKotlin.isShowTestPrep(qbankApplication?.subscription)
                    || CourseFeatureUtilsKotlin.isExamsEnabled(qbankApplication?.subscription)))
        }

        // Hands the view model to the data-binding layout, which can then read its observable
        // fields such as showSearch, isLoading and noDataMessage.
        binding.viewModel = reportsViewModel

        setupSearch()

        setUpQuestionSourceFilters()

        setClickListeners()

        // Error code 5 is treated as an empty result: an empty map becomes the current result and
        // is also cached under the current question source position, so switching back to that
        // source reuses the empty map instead of refetching. At most one dialog is shown; a
        // non-technical error prefers the current no-data message over the exception's own text.
        reportsViewModel.exception.observe(viewLifecycleOwner) { customException ->
            if (customException.errorCode == 5) {
                reportsViewModel.cumPerformanceResultMap = mutableMapOf()
                reportsViewModel.questionSourceMap[reportsViewModel.questionSourceFilterPosition] = reportsViewModel.cumPerformanceResultMap
                updateErrorMessage()
            }
            if (!activity.getValidFragmentManager().isCustomDialogAlreadyShowing()) {
                val customUtilsView = CustomDialogFragment()
                if (!customException.isTechnicalError) {
                    customUtilsView.title = customException.title
                    customUtilsView.message = if (!reportsViewModel.noDataMessage.get().isNullOrBlank()) reportsViewModel.noDataMessage.get() else customException.message
                    customUtilsView.positiveButtonText = "Ok"
                    customUtilsView.displayNegativeButton = false
                } else {
                    customUtilsView.isShowTechnicalErrorDialog = true
                }
                customUtilsView.show(activity)
            }
        }

        // An empty result still fetches division names so the section tabs can be built, and sets
        // the no-data message. A non-empty result builds the header map, resets it to the DEFAULT
        // sort and draws the views. On the first load the default filter selections are also
        // written, with isResetButtonClicked false so the saved bar map is seeded too.
        reportsViewModel.onFetchPerformanceComplete.observe(viewLifecycleOwner) {
            if (reportsViewModel.cumPerformanceResultMap.isEmpty()) {
                fetchDivisionNamesAndBuildSections()
                updateErrorMessage()
            } else {
                reportsViewModel.setPerformanceReportHeaderMap()
                reportsViewModel.updateHeaderCategoryMapValue(QbankEnumsKotlin.PerformanceReportHeaderCategory.DEFAULT.headerCategoryId)
                initializeViews()
            }

            if (reportsViewModel.isFirstTimeLoad) {
                initializeFilterDefaultSelections(false)
            }
        }

        // Only the first load goes to the network; later view creations, such as after rotation,
        // rebuild straight from the data the view model already holds.
        if (reportsViewModel.isFirstTimeLoad) {
            if (context.isNetworkAvailable()) {
                reportsViewModel.getPerformance()
            } else {
                reportsViewModel.networkUnavailable()
            }
        } else {
            initializeViews()
        }
    }

    /**
     * On tablets a separate binding is inflated and its root is later placed in a PopupWindow; on
     * phones the panel is the view already inside the fragment layout. filterPopupParent is always
     * the embedded container, which only the phone path animates and shows.
     */
    private fun setFilterPopupLayout() {
        filterPopupParent = binding.filterPopupView
        filterPopupView = if (requireContext().isTablet()) {
            reportsFilterPopupLayoutTabletBinding = ReportsFilterPopupLayoutTabletBinding.inflate(layoutInflater)
            reportsFilterPopupLayoutTabletBinding.reportsFilterPopupLayout
        } else {
            binding.filterPopupView.findViewById<View>(R.id.reportsFilterPopupLayout)
        }
    }

    companion object {
        /**
         * Used as the action bar title as well as a tag.
         */
        const val TAG = "Reports"
        private const val SHARED_PREFERENCE_NAME = "SECTION_CREATION_VALUES"
        private const val SECTION_EMPTY = -1
    }

    /**
     * For the MPRE qbank the search bar is always shown and its close button stays hidden until
     * text is typed. A stored query is restored into the SearchView without submitting it, and the
     * bar and close button are shown for it.
     */
    private fun setupSearch() {
        if (reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
            reportsViewModel.showSearch.set(true)
            gone(binding.closeSearchButton)
        }
        if (!reportsViewModel.searchQuery.get().isNullOrBlank()) {
            binding.searchView.setQuery(reportsViewModel.searchQuery.get(), false)
            reportsViewModel.showSearch.set(true)
            visible(binding.closeSearchButton)
        }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchDivisionListAndUpdateHorizontalScrollview()
                binding.searchView.clearFocus()
                return true
            }

            // Only the MPRE qbank reacts to typing; for it, emptying the field rebuilds the full
            // division list at once, while other qbanks wait for submit or the close button.
            override fun onQueryTextChange(newText: String): Boolean {
                if (reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
                    // When the search is cleared, reset the division list to its initial values
                    if (newText.trim().isNotEmpty()) {
                        visible(binding.closeSearchButton)
                    } else {
                        gone(binding.closeSearchButton)
                        resetAndLoadInitialData()
                    }
                }
                return true
            }
        })
        // Each tap toggles showSearch, but focus and the keyboard are requested on every tap,
        // including the one that hides the bar.
        binding.searchButton.setOnClickListener {
            binding.searchView.requestFocus()
            activity?.showKeyboard()
            reportsViewModel.showSearch.set(!reportsViewModel.showSearch.get())
            binding.searchViewLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right_to_left).also { it.duration = 200 })
        }
        // The platform magnifier inside the SearchView is restyled into a tappable search button.
        // Its size is set in raw pixels, 55 on tablets and 75 on phones, and a tap submits only a
        // non-blank query.
        binding.searchView.findViewById<ImageView?>(androidx.appcompat.R.id.search_mag_icon)?.let {
            it.setPadding(10,10,10,10)
            if (requireContext().isTablet()) {
                it.layoutParams.height = 55
                it.layoutParams.width = 55
            } else {
                it.layoutParams.height = 75
                it.layoutParams.width = 75
            }
            it.requestLayout()

            it.setImageResource(R.drawable.searchview_custom_search_icon)
            it.background = ResourcesCompat.getDrawable(resources, R.drawable.ripple_selector, null)
            it.setOnClickListener {
                if (binding.searchView.query.toString().isNotBlank()) {
                    searchDivisionListAndUpdateHorizontalScrollview()
                    binding.searchView.clearFocus()
                }
            }
        }
        // For MPRE the close button hides itself and restores the list at once. For other qbanks
        // the bar first slides out, and the listener resets search only when the 200 ms animation
        // ends, so the bar is not hidden before it has moved.
        binding.closeSearchButton.setOnClickListener {
            if (reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
                gone(binding.closeSearchButton)
                resetAndLoadInitialData()
            } else {
                // This animation listener is for displaying the original search bar view
                var closeSearchAnimationListener: Animation.AnimationListener = object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        reportsViewModel.showSearch.set(false)
                        resetAndLoadInitialData()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                }
                binding.searchViewLayout.startAnimation(AnimationUtils
                        .loadAnimation(context, R.anim.search_view_slide_out_right_from_left)
                        .also { it.duration = 200 }
                        .also { it.setAnimationListener(closeSearchAnimationListener) })
            }
        }
    }

    /**
     * The list is rebuilt and redrawn only when a search actually replaced it; the flag is cleared
     * first because setDivisionList skips its work while it is set. clearSearch runs in every
     * case.
     */
    fun resetAndLoadInitialData() {
        if (reportsViewModel.isSearchAppliedAndChangedTheDivisionList) {
            reportsViewModel.isSearchAppliedAndChangedTheDivisionList = false
            setDivisionList()
            displayGridLayout()
        }
        clearSearch()
    }

    // This method is called when user types information and clicks search button from Keyboard or the EditText Search icon
    private fun searchDivisionListAndUpdateHorizontalScrollview() {
        // The third argument is whether the subject-view switch row in the filter panel is
        // visible, so the result depends on showSubjectViewFilterSelection having set that row
        // first.
        reportsViewModel.searchList(
            binding.searchView.query.toString(), false,
            filterPopupView.findViewById<View>(R.id.subjectViewSwitchLayout).visibility == View.VISIBLE,
            false
        )
        displayGridLayout()
    }

    // Sets the filter views, the report type capsules and the division list
    private fun setViews() {
        // Any exception in the steps below is logged and swallowed, which can leave the filter
        // panel and table only partly rebuilt.
        try {
            setFilterIcon()
            setFilterLayoutBasedOnFilterMapValues()
            initializeCapsuleSearchAndFilterLayout()
            setDivisionList()

            // Restore a search that was already entered
            if (reportsViewModel.showQuestionSourceFilters) {
                if (!reportsViewModel.searchQuery.get().isNullOrBlank()) {
                    // Re-runs a stored search against the freshly built list, reading the text
                    // from the SearchView rather than from searchQuery.
                    reportsViewModel.searchList(binding.searchView.query.toString(),
                            false,
                            filterPopupView.findViewById<View>(R.id.subjectViewSwitchLayout).visibility == View.VISIBLE,
                            true)
                }
            }

            displayGridLayout()
        } catch (e: Exception) {
            Log.e("error", "${e.message}")
        }
    }

    /**
     * Does nothing while a search has replaced the list, so a redraw does not overwrite search
     * results. Otherwise it rebuilds the list for the current category tab and section: the
     * selected section when sections exist, ALL when there are none. A null selected section
     * leaves the list empty and shows the no-data message.
     */
    private fun setDivisionList() {
        if (!reportsViewModel.isSearchAppliedAndChangedTheDivisionList) {
            reportsViewModel.divisionList.clear()

            val sectionId = if (reportsViewModel.sectionMap.isNotEmpty()) (reportsViewModel.selectedSection.get())?.sectionId
            else QbankEnumsKotlin.Section.ALL.sectionId // no sections available, use all

            sectionId?.let {
                reportsViewModel.divisionList.addAll(reportsViewModel.getPerformanceDiv(reportsViewModel.selectedDivisionCategoryTab, it))
            }

            if (reportsViewModel.divisionList.isEmpty())
                updateErrorMessage()
            else reportsViewModel.noDataMessage.set("")

            // A sort on USED_QUESTION or TOTAL_QUESTION falls back to USAGE when the current
            // header map lacks that column; for example a TOTAL_QUESTION sort kept from one
            // capsule becomes USAGE after switching to a capsule without that column, and the sort
            // is then reapplied with that column's current direction flag.
            if (!reportsViewModel.isFirstTimeLoad) { // Sorting is applied only after the first load
                if (!reportsViewModel.performanceReportHeaderMap.containsKey(reportsViewModel.sortedBy) &&
                        (reportsViewModel.sortedBy == QbankEnumsKotlin.PerformanceReportHeaderCategory.USED_QUESTION ||
                                reportsViewModel.sortedBy == QbankEnumsKotlin.PerformanceReportHeaderCategory.TOTAL_QUESTION)) {
                    reportsViewModel.sortedBy = QbankEnumsKotlin.PerformanceReportHeaderCategory.USAGE
                }
                reportsViewModel.applySorting(reportsViewModel.sortedBy.headerCategoryId, reportsViewModel.performanceReportHeaderMap[reportsViewModel.sortedBy])
            }
        }
    }

    /**
     * Safe calls are used because a given panel layout may lack some of these views; every
     * listener routes to onClick.
     */
    private fun setClickListeners() {
        with(filterPopupView) {
            findViewById<View>(R.id.updateBtn)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.closeFilterPopupWithoutUpdatingFilter)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.resetFilterTv)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.showScoreRadioButton)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.showQbankUsageRadioButton)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.correctCheckBox)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.inCorrectCheckBox)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.omittedCheckBox)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.subjectViewTextView)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.subjectSwitchButton)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.allQuestionTypeRadioButton)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.traditionalQuestionTypeRadioButton)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.ngnQuestionTypeRadioButton)?.setOnClickListener(this@ReportsFragmentKotlin)
        }
    }

    // Builds the report type capsules and restores the filter menu state
    private fun initializeCapsuleSearchAndFilterLayout() {
        initializeCapsule()
        // Passing false means "not open now", so a panel that was open before the rebuild is
        // opened again.
        if (reportsViewModel.isFilterViewOpened) {  showHideFilterMenu(false) }
    }

    /**
     * Rebuilds every capsule from capsulesList; each capsule's tag is its index, and a tap changes
     * the report type only when it differs from the selected one. When no capsule matches
     * selectedReportsTypeId, index 0 becomes the report type.
     */
    private fun initializeCapsule() {
        reportsViewModel.setCapsulesList(requireContext())

        var isDefaultSet = false
        binding.reportTypeSelectorCapsuleLayout.removeAllViews()
        reportsViewModel.capsulesList.forEachIndexed { index, s ->
            val view: View = getCapsuleLayout(index, s)
            // selectedReportsTypeId is an index into capsulesList, not a category id;
            // setReportType turns it into the category.
            if (index == reportsViewModel.selectedReportsTypeId) {
                view.isSelected = true
                isDefaultSet = true
            }
            view.setOnClickListener {
                if ((it.tag as Int) != reportsViewModel.selectedReportsTypeId) {
                    changeReportType(it.tag as Int)
                }
            }
            binding.reportTypeSelectorCapsuleLayout.addView(view)
        }
        // If no capsule was selected above, select the first one and set its report type as default
        if (reportsViewModel.capsulesList.isNotEmpty() && !isDefaultSet) {
            getCapsuleLayout(0, reportsViewModel.capsulesList[0]).isSelected = true
            setReportType(0)
        }

        // The MPRE qbank hides the capsule row, but the capsules are still built so a report type
        // and category tab are set.
        if (reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId)
            gone(binding.reportTypeSelectorCapsuleLayout)
    }

    /**
     * The index must be below the capsule row's child count, since getChildAt returns null
     * otherwise. The category tab is derived from the capsule's label through getCapsuleTag, so
     * changing a label changes which category is shown.
     */
    private fun setReportType(reportTypeId: Int) {
        reportsViewModel.selectedReportsTypeId = reportTypeId
        binding.reportTypeSelectorCapsuleLayout.getChildAt(reportTypeId).isSelected = true
        // For DSAT the first capsule is always labelled as subjects
        val capsuleName = if (CommonUtils.isDSATQBank(reportsViewModel.qBankId) && reportTypeId == 0) {
            resources.getString(com.garritec.R.string.subjects)
        } else {
            reportsViewModel.capsulesList[reportTypeId]
        }
        reportsViewModel.selectedDivisionCategoryTab =
            reportsViewModel.getCapsuleTag(capsuleName!!, requireContext())
    }

    /**
     * The old capsule is deselected while selectedReportsTypeId still names it. The header map is
     * rebuilt before setDivisionList because that method's sort fallback reads it, and the list is
     * redrawn last.
     */
    private fun changeReportType(reportTypeId: Int) {
        binding.reportTypeSelectorCapsuleLayout.getChildAt(reportsViewModel.selectedReportsTypeId).isSelected = false
        setReportType(reportTypeId)
        reportsViewModel.setPerformanceReportHeaderMap()
        setDivisionList()
        reportsViewModel.applySortingForSubjectSystemsCapsuleSelection()
        showSubjectViewFilterSelection()
        displayGridLayout()
    }

    /**
     * The index is stored on both the capsule root and its text view, so a tap on either yields
     * the same tag.
     */
    private fun getCapsuleLayout(capsuleTag: Int, text: String): View {
        return View.inflate(context, com.garritec.R.layout.capsule_text_layout, null).apply {
            tag = capsuleTag
            findViewById<TextView>(com.garritec.R.id.capsuleTextView)?.apply {
                this.text = text
                tag = capsuleTag
            }
        }
    }

    /**
     * With data present but no cached division names and a first entry whose sectionId is above 0,
     * names are fetched before anything is drawn; otherwise initialize runs. With no data, cached
     * names that contain sections still let initialize build tabs.
     */
    private fun initializeViews() {
        when {
            reportsViewModel.cumPerformanceResultMap.isNotEmpty() -> {
                when {
                    qbankApplication?.divisionNamesList == null &&
                            (reportsViewModel.cumPerformanceResultMap.values.first()?.sectionId ?: 0) > 0 ->
                        fetchDivisionNamesAndBuildSections()

                    else -> initialize()
                }
            }

            qbankApplication?.divisionNamesList?.sectionList?.isNotEmpty() == true -> {
                initialize()
            }
        }

        // Restores a create-test dialog that was open before the view was recreated, using the row
        // saved when it was first shown.
        if (reportsViewModel.isCreateTestDialogOpened) {
            viewLifecycleOwner.lifecycleScope.launch {
                reportsViewModel.lastClickedRowPerformDivData?.let {
                    showCreateTestDialog(it)
                }
            }
        }
    }

    /**
     * The name fetch runs only with a network, and its result is used only when it has at least
     * two sections; an empty, missing or single-section list leaves the names uncached and nothing
     * is drawn from this path. A new observer is attached on each call.
     */
    private fun fetchDivisionNamesAndBuildSections() {
        if (context.isNetworkAvailable()) {
            reportsViewModel.getDivisionNames()
            reportsViewModel.onFetchDivisionNameListComplete.observe(viewLifecycleOwner) {
                if (!it.sectionList.isNullOrEmpty() && it.sectionList.size != 1) {
                    qbankApplication?.divisionNamesList = it
                    initialize()
                }
            }
        } else {
            reportsViewModel.networkUnavailable()
        }
    }

    /**
     * A result holding exactly one entry, keyed by the ALL section id, is drawn directly with no
     * tabs; otherwise the tabs are built when cached names have sections, and the tab selection
     * then loads the data. With neither, nothing is drawn here.
     */
    private fun initialize() {
        if (reportsViewModel.cumPerformanceResultMap.size == 1 &&
            reportsViewModel.cumPerformanceResultMap[QbankEnumsKotlin.Section.ALL.sectionId] != null
        ) {
            setViews()
        } else if (qbankApplication?.divisionNamesList?.sectionMap?.isNotEmpty() == true) {
            buildSectionsAndLoadPerformance()
        }
    }

    /**
     * Sim mode and the CAL_AB and CAL_BC qbanks get an extra ALL section, named "Score" in sim
     * mode and "All" otherwise, inserted before the fetched sections are added.
     */
    private fun buildSectionsAndLoadPerformance() {
        reportsViewModel.sectionMap.clear()
        if (reportsViewModel.isSim || reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.CAL_AB.qbankId || reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.CAL_BC.qbankId) {
            reportsViewModel.sectionMap[QbankEnumsKotlin.Section.ALL.sectionId] = Section().apply {
                id = QbankEnumsKotlin.Section.ALL.sectionId
                name = if (reportsViewModel.isSim) "Score" else "All"
            }
        }

        qbankApplication?.divisionNamesList?.sectionMap?.let {
            reportsViewModel.sectionMap.putAll(it)
        }

        // In sim mode for the DSAT qbank the DSAT_RW section is relabelled "Verbal"; nothing
        // changes when that section is absent.
        if (reportsViewModel.isSim && reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.DSAT.qbankId) {
            reportsViewModel.sectionMap[QbankEnumsKotlin.Section.DSAT_RW.sectionId]?.name = "Verbal"
        }

        // The remembered section is replaced by the first section's id when nothing is stored or
        // the stored id is not in the map. The map cannot be empty here, because initialize only
        // calls this method when the cached names have sections.
        if (prefSectionId == -1 || !reportsViewModel.sectionMap.containsKey(prefSectionId)) {
            prefSectionId = reportsViewModel.sectionMap.values.first().id
        }

        val tabLayout: TabLayout = binding.sectionTabLayout.tabLayout
        // A lone tab uses scrollable mode.
        if (reportsViewModel.sectionMap.isNotEmpty() && reportsViewModel.sectionMap.size == 1) {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }

        // For the top-level product and the two qbank ids checked here, the tab strip is hidden
        // when the fetched names contain exactly one section.
        val checkSectionDivision =
            if (reportsViewModel.topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA || reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.DSAT_RW.qbankId || reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.DSAT_MATH.qbankId) {
                qbankApplication?.divisionNamesList?.sectionMap?.size == 1
            } else false
        tabLayout.isVisible = !checkSectionDivision

        // Removes the listener from an earlier build so one tap does not trigger several loads.
        sectionsTabSelectedListener?.let {
            tabLayout.removeOnTabSelectedListener(it)
            sectionsTabSelectedListener = null
        }

        val toolbar = activity?.findViewById<View>(com.garritec.R.id.toolbar)
        val filterByButton = toolbar?.findViewById<View>(com.garritec.R.id.filterByBtn)

        // Each tab's tag holds its section id as text. Selecting a tab clears the search, hides
        // the toolbar filter button on a tab labelled "Score", and loads that section. The
        // listener is registered before the tabs are built, so a selection made while building
        // them also reaches it.
        sectionsTabSelectedListener = tabLayout.registerTabSelectionCallback(onTabSelected = { tab ->
            val tabName = tab.text.toString()
            clearSearch()
            filterByButton?.visibleOrGone(!tabName.equalsIgnoreCase("Score"))
            fetchCumPerformanceForSelectedSection(QbankEnumsKotlin.Section.getSectionById(tab.tag.toString().toInt()))
        })

        tabLayout.buildSectionTabsById(reportsViewModel.sectionMap.values.toList(), prefSectionId)
    }

    /**
     * For the MPRE qbank the search bar stays shown. setQuery also fires onQueryTextChange, so for
     * MPRE a non-blank query leads to resetAndLoadInitialData, which calls back here and stops
     * because the query is now blank.
     */
    private fun clearSearch() {
        reportsViewModel.resetSearch(show = reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId)
        if (binding.searchView.query.isNotBlank()) {
            binding.searchView.setQuery("", false)
        }
        binding.searchView.clearFocus()
    }

    /**
     * The ALL section on qbanks other than CAL_AB and CAL_BC shows the HTML sim score page; every
     * other section shows the table.
     */
    private fun fetchCumPerformanceForSelectedSection(section: QbankEnumsKotlin.Section) {
        updateSelectedSection(section)
        if (reportsViewModel.qBankId != QbankEnumsKotlin.QbankId.CAL_AB.qbankId && reportsViewModel.qBankId != QbankEnumsKotlin.QbankId.CAL_BC.qbankId && section.sectionId == QbankEnumsKotlin.Section.ALL.sectionId) {
            getSimScoreReport()
        } else {
            getPerformanceForSectionSelected()
        }
    }

    /**
     * The choice is both shown and remembered for the next visit.
     */
    private fun updateSelectedSection(section: QbankEnumsKotlin.Section) {
        reportsViewModel.selectedSection.set(section)
        prefSectionId = section.sectionId
    }

    /**
     * The WebView is hidden first. With cached data for the section the filter panel, capsules and
     * table are rebuilt; without it only the no-data message is set, and the table views are not
     * cleared.
     */
    private fun getPerformanceForSectionSelected() {
        reportsViewModel.isWebViewVisible.set(false)
        if (reportsViewModel.cumPerformanceResultMap[reportsViewModel.selectedSection.get()?.sectionId] != null) {
            reportsViewModel.noDataMessage.set("")
            setFilterIcon()
            setFilterLayoutBasedOnFilterMapValues()
            initializeCapsuleSearchAndFilterLayout()
            setDivisionList()
            displayGridLayout()
        } else {
            updateErrorMessage()
        }
    }

    /**
     * Nothing happens when no results are cached. One asset page is loaded per layout: a tablet or
     * mobile page for most qbanks, and a shared page for DSAT, SAT and PSAT. Scores are passed to
     * the page only after it finishes loading, because its script functions do not exist before
     * that.
     */
    private fun getSimScoreReport() {
        if (reportsViewModel.cumPerformanceResultMap.isNotEmpty()) {


            binding.cumPerformanceWebView.apply {
                settings.setSupportZoom(false)
                settings.allowFileAccess = true
                if (!CommonUtils.isDSATQBank(reportsViewModel.qBankId)
                    && reportsViewModel.qBankId != QbankEnumsKotlin.QbankId.SAT.qbankId && reportsViewModel.qBankId != QbankEnumsKotlin.QbankId.PSAT.qbankId
                ) {
                    if (requireContext().isTablet()) {
                        loadUrl("file:///android_asset/act_sim_report_for_tablet.html")
                    } else {
                        loadUrl("file:///android_asset/act_sim_report_for_mobile.html")
                    }
                } else {
                    loadUrl("file:///android_asset/sat_sim_score_report.html")
                }

                // The client is assigned in the same main-thread pass as loadUrl, before the
                // page-finished callback can arrive.
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        if (!CommonUtils.isDSATQBank(reportsViewModel.qBankId)
                            && reportsViewModel.qBankId != QbankEnumsKotlin.QbankId.SAT.qbankId && reportsViewModel.qBankId != QbankEnumsKotlin.QbankId.PSAT.qbankId
                        ) {
                            // Each missing section or missing sim score counts as 0.0 in the sum.
                            val assessmentScoreMath: Double =
                                (reportsViewModel.cumPerformanceResultMap[QbankEnumsKotlin.Section.ACT_MATH.sectionId] as CumPerformanceResultKotlin?)?.simScores?.assessmentScore
                                    ?: 0.0
                            val assessmentScoreScience: Double =
                                (reportsViewModel.cumPerformanceResultMap[QbankEnumsKotlin.Section.ACT_SCIENCE.sectionId] as CumPerformanceResultKotlin?)?.simScores?.assessmentScore
                                    ?: 0.0
                            val assessmentScoreEnglish: Double =
                                (reportsViewModel.cumPerformanceResultMap[QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId] as CumPerformanceResultKotlin?)?.simScores?.assessmentScore
                                    ?: 0.0
                            val assessmentScoreReading: Double =
                                (reportsViewModel.cumPerformanceResultMap[QbankEnumsKotlin.Section.ACT_READING.sectionId] as CumPerformanceResultKotlin?)?.simScores?.assessmentScore
                                    ?: 0.0
                            // Average over the sections that have sim scores
                            val actTestCount = reportsViewModel.cumPerformanceResultMap.values
                                .mapNotNull { it?.simScores }.count()
                            // The sum of the four section scores is divided by the number of
                            // result entries that have sim scores. For example math 30, English 28
                            // and reading 26 with no science entry give (30 + 0 + 28 + 26) / 3 =
                            // 28. With no sim scores the divisor is forced to 1, because 0.0 / 0
                            // is NaN and roundToInt throws on NaN.
                            val simScore =
                                ((assessmentScoreMath + assessmentScoreScience + assessmentScoreEnglish + assessmentScoreReading) / actTestCount.coerceAtLeast(1)).roundToInt()
                            // Tablets also draw a graph from the same numbers before the scores
                            // are written.
                            if (requireContext().isTablet()) {
                                evaluateJavascript(
                                    "generateGraph($simScore,$assessmentScoreMath,$assessmentScoreScience,$assessmentScoreEnglish,$assessmentScoreReading)",
                                    null
                                )
                            }

                            evaluateJavascript(
                                "setACTsimScore($simScore,$assessmentScoreMath,$assessmentScoreScience,$assessmentScoreEnglish,$assessmentScoreReading)",
                                null
                            )
                        } else {

                            // The page receives one call per section that has sim scores, with the
                            // qbank id, section id, section name in single quotes, the two scores
                            // and the correct, incorrect and omitted counts.
                            for (entry in reportsViewModel.cumPerformanceResultMap) {
                                val sectionId = entry.key
                                val report = entry.value
                                if (report?.simScores != null) {
                                    evaluateJavascript(
                                        "setSatSimScores(" + reportsViewModel.qBankId + "," + sectionId + " ,'" + report.sectionName + "'," + report.simScores?.usmleScore + "," + report.simScores?.assessmentScore + "," + report.correctCount + "," + report.incorrectCount + "," + report.omittedCount + ")",
                                        null
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Shown as soon as loading starts, without waiting for the page to finish.
            reportsViewModel.isWebViewVisible.set(true)
        }
    }

    /**
     * Selection widgets only change the unsaved copies in the view model; UPDATE commits them, and
     * BACK or a tablet popup dismissed without UPDATE copies the saved values back. A view with no
     * tag gives "null" and matches no case.
     */
    override fun onClick(view: View) {
        when (view.tag.toString()) {
            "SCORE" -> updateScoreBoolAndShowScoreBar()

            "QBANK_USAGE" -> updateQbankUsageBoolAndHideScoreBar()

            "CORRECT" -> updateUnsavedScoreBarSelectionMap(
                QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Correct,
                (filterPopupView.findViewById<View?>(R.id.correctCheckBox) as CheckBox).isChecked
            )

            "INCORRECT" -> updateUnsavedScoreBarSelectionMap(
                QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect,
                (filterPopupView.findViewById<View?>(R.id.inCorrectCheckBox) as CheckBox).isChecked
            )

            "OMITTED" -> updateUnsavedScoreBarSelectionMap(
                QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Omitted,
                (filterPopupView.findViewById<View?>(R.id.omittedCheckBox) as CheckBox).isChecked
            )


            "SUBJECT_VIEW" -> reportsViewModel.isSubjectViewOnUnsaved =
                (filterPopupView.findViewById<View?>(R.id.subjectSwitchButton) as SwitchCompat).isChecked

            "TRADITIONAL_QUESTION_TYPE" -> reportsViewModel.selectedQuestionTypeUnsaved =
                QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_5

            "NGN_QUESTION_TYPE" -> reportsViewModel.selectedQuestionTypeUnsaved =
                QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_6

            "ALL_QUESTION_TYPE" -> reportsViewModel.selectedQuestionTypeUnsaved =
                QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0

            "FILTER_BY" -> showHideFilterMenu(reportsViewModel.isFilterViewOpened)
            "BACK" -> {
                // Reverts the unsaved values first, so reopening the panel shows the committed
                // state.
                closeFilterViewWithoutUpdatingFilter()
                closeFilterView()
            }

            "RESET" -> {
                // A reset writes default unsaved values and leaves the committed bar map alone;
                // the panel widgets are then redrawn from those values.
                initializeFilterDefaultSelections(true)
                setFilterLayoutBasedOnFilterMapValues()
            }

            "UPDATE" -> {
                // Read by the tablet popup's dismiss listener, which otherwise discards the
                // unsaved changes.
                if (requireContext().isTablet()) reportsViewModel.isUpdateClickedOnTablet = true

                // When the view model reports no change is needed, nothing is committed or redrawn
                // and the panel just closes.
                if (reportsViewModel.isFilterUpdateRequired) {

                    reportsViewModel.isDefaultFilterSelection = false

                    // A new question source is committed with the rest of the filters. Results are
                    // cached per source position, so only a source not yet loaded is fetched, and
                    // the fetch observer then redraws.
                    if (reportsViewModel.unsavedQuestionSourceFilterPosition != reportsViewModel.questionSourceFilterPosition) {

                        updateScoreBarSelectionMap()

                        // Fetch from the server only when this question source has not been loaded yet
                        if (!reportsViewModel.questionSourceMap.containsKey(reportsViewModel.unsavedQuestionSourceFilterPosition)) {

                            if (context.isNetworkAvailable()) {
                                reportsViewModel.getPerformance()
                            } else {
                                reportsViewModel.networkUnavailable()
                            }
                        } else {
                            // After the commit questionSourceFilterPosition equals the newly
                            // chosen position, so this swaps in that source's cached map.
                            reportsViewModel.questionSourceMap[reportsViewModel.questionSourceFilterPosition]
                                ?.let { reportsViewModel.cumPerformanceResultMap = it }

                            if (reportsViewModel.cumPerformanceResultMap.isEmpty()) {
                                updateErrorMessage()
                            } else {

                                // When the previous source showed the no-data message, the message
                                // is cleared and the capsules rebuilt, since that source may have
                                // produced none.
                                if (!reportsViewModel.noDataMessage.get()
                                        .isNullOrBlank()
                                ) {
                                    reportsViewModel.noDataMessage.set("")
                                    initializeCapsule()
                                }
                                reportsViewModel.setPerformanceReportHeaderMap()
                                setDivisionList()

                                if (!reportsViewModel.searchQuery.get()
                                        .isNullOrBlank()
                                ) {
                                    reportsViewModel.searchList(
                                        binding.searchView.query.toString(),
                                        show = false,
                                        isSubjectViewVisible = filterPopupView.findViewById<View?>(
                                            R.id.subjectViewSwitchLayout
                                        ).visibility == View.VISIBLE,
                                        isSearchRequired = true
                                    )
                                }
                                displayGridLayout()
                            }
                        }
                    } else {
                        // With the same source only the settings change. For NGN the question type
                        // may have changed, so the search flag is cleared so setDivisionList
                        // actually rebuilds, and any stored search is run again on the new list.
                        updateScoreBarSelectionMap()

                        if (reportsViewModel.isNgn) {
                            if (reportsViewModel.isSearchAppliedAndChangedTheDivisionList) {
                                reportsViewModel.isSearchAppliedAndChangedTheDivisionList = false
                            }
                            setDivisionList()

                            if (!reportsViewModel.searchQuery.get()
                                    .isNullOrBlank()
                            ) {
                                reportsViewModel.searchList(
                                    binding.searchView.query.toString(),
                                    show = false,
                                    isSubjectViewVisible = filterPopupView.findViewById<View?>(
                                        R.id.subjectViewSwitchLayout
                                    ).visibility == View.VISIBLE,
                                    isSearchRequired = true
                                )
                            }
                        }
                        displayGridLayout()
                    }
                }
                closeFilterView()
                // The view model compares the committed settings with the defaults; a match marks
                // the selection as default again.
                if (reportsViewModel.checkIsDefaultFilterSelection()) {
                    reportsViewModel.isDefaultFilterSelection = true
                }
            }
        }
    }

    /**
     * Copies each committed value into its unsaved copy, the reverse of
     * updateScoreBarSelectionMap; the map is copied entry by entry, so the two maps stay separate
     * objects.
     */
    private fun closeFilterViewWithoutUpdatingFilter() {
        reportsViewModel.isScoreSelectedUnsaved = reportsViewModel.isScoreSelected
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.clear()
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.putAll(reportsViewModel.scoreBarDisplaySelectionMap)
        reportsViewModel.isSubjectViewOnUnsaved = reportsViewModel.isSubjectViewOn
        reportsViewModel.selectedQuestionTypeUnsaved = reportsViewModel.selectedQuestionType
        reportsViewModel.unsavedQuestionSourceFilterPosition = reportsViewModel.questionSourceFilterPosition
    }

    /**
     * Commits the six unsaved values; the bar map is copied entry by entry, so later edits to the
     * unsaved map do not change the committed one.
     */
    private fun updateScoreBarSelectionMap() {
        reportsViewModel.isScoreSelected = reportsViewModel.isScoreSelectedUnsaved
        reportsViewModel.scoreBarDisplaySelectionMap.clear()
        reportsViewModel.scoreBarDisplaySelectionMap.putAll(reportsViewModel.scoreBarDisplaySelectionMapUnsaved)
        reportsViewModel.isSubjectViewOn = reportsViewModel.isSubjectViewOnUnsaved
        reportsViewModel.selectedQuestionType = reportsViewModel.selectedQuestionTypeUnsaved
        reportsViewModel.questionSourceFilterPosition = reportsViewModel.unsavedQuestionSourceFilterPosition
    }

    private fun updateUnsavedScoreBarSelectionMap(
        selectedFilterCheckbox: QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums,
        isChecked: Boolean,
    ) {
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved[selectedFilterCheckbox] =
            isChecked
    }

    /**
     * The score option shows the bar checkboxes only when the report does not use points scored.
     */
    private fun updateScoreBoolAndShowScoreBar() {
        reportsViewModel.isScoreSelectedUnsaved = true
        filterPopupView.findViewById<View>(R.id.scoreBarDisplayLayout).visibleOrGone(
            !CommonUtils.showPointsScored(reportsViewModel.isNgn, reportsViewModel.topLevelProduct)
        )
    }

    private fun updateQbankUsageBoolAndHideScoreBar() {
        reportsViewModel.isScoreSelectedUnsaved = false
        filterPopupView.findViewById<View>(R.id.scoreBarDisplayLayout).visibleOrGone(false)
    }

    /**
     * Initializes the default selection values for the filter.
     */
    private fun initializeFilterDefaultSelections(isResetButtonClicked: Boolean) {

        // Initialize the default selections for the filter and scord bar.

        reportsViewModel.isResetClicked = isResetButtonClicked
        // Score mode and subject view off are written to both the saved and unsaved flags on every
        // call, including a reset; only the bar map below reaches the saved copy conditionally.
        reportsViewModel.isScoreSelected = true
        reportsViewModel.isSubjectViewOn = false

        // Default bar display: correct shown, incorrect and omitted hidden.
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.clear()
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Correct, true)
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Incorrect, false)
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Omitted, false)
        reportsViewModel.isScoreSelectedUnsaved = reportsViewModel.isScoreSelected
        reportsViewModel.isSubjectViewOnUnsaved = reportsViewModel.isSubjectViewOn

        filterPopupView.findViewById<View>(R.id.subjectSwitchButton)?.let {
            (it as? SwitchCompat)?.isChecked = false
        }

        // For NGN the default question type is TYPE_0 and the all-types radio is checked while the
        // other two are cleared.
        if (reportsViewModel.isNgn) {
            // NGN: default option is all question types
            reportsViewModel.selectedQuestionTypeUnsaved =
                QuestionTypeForCreateTest.TYPE_0
            filterPopupView.findViewById<View>(R.id.allQuestionTypeRadioButton)?.let {
                (it as? AppCompatRadioButton)?.isChecked = true
            }
            filterPopupView.findViewById<View>(R.id.traditionalQuestionTypeRadioButton)
                ?.let {
                    (it as? AppCompatRadioButton)?.isChecked = false
                }
            filterPopupView.findViewById<View>(R.id.ngnQuestionTypeRadioButton)?.let {
                (it as? AppCompatRadioButton)?.isChecked = false
            }
        }

        // A reset leaves the committed bar map untouched, so it only takes effect once UPDATE
        // commits the unsaved map.
        if (!isResetButtonClicked) {
            reportsViewModel.scoreBarDisplaySelectionMap.clear()
            reportsViewModel.scoreBarDisplaySelectionMap.putAll(reportsViewModel.scoreBarDisplaySelectionMapUnsaved)
        }

        // Default selected question source filter position
        if (reportsViewModel.showQuestionSourceFilters && isResetButtonClicked) {
            reportsViewModel.unsavedQuestionSourceFilterPosition = 0
            (filterPopupView.findViewById<RadioGroup>(R.id.questionSourceRadioGroup)
                .getChildAt(0) as RadioButton).isChecked = true
        }
    }

    /**
     * Sets the question source filter options.
     * @param filterOptionPosition The selected question source filter position.
     */
    private fun setQuestionSourceFilterOptions(filterOptionPosition: Int) {
        // Declare variables.
        val questionSourceRadioGroup =
            filterPopupView.findViewById<RadioGroup>(R.id.questionSourceRadioGroup)
        // The options are rebuilt from scratch on each call, so for n target types the group holds
        // 2n children, alternating radio and divider, and each radio's id is its list index.
        questionSourceRadioGroup.removeAllViews()

        reportsViewModel.questionTargetTypeList.forEachIndexed { index, questionTargetType ->
            val radioGroup = RadioButton(context).apply {
                id = index
                // Vertical padding is 8 scaled to the screen, while the margins below are 8 raw
                // pixels.
                val radioButtonPadding = CommonUtils.getScaledPixelValue(8, requireContext())
                setPadding(0, radioButtonPadding, 0, radioButtonPadding)
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    topMargin = 8
                    bottomMargin = 8
                }
                // The default radio circle is removed and the theme's single-choice indicator is
                // drawn at the right end as a compound drawable; if resolving it fails the error
                // is only printed and the radio has no indicator.
                buttonDrawable = null
                try {
                    val outValue = TypedValue()
                    context.theme.resolveAttribute(android.R.attr.listChoiceIndicatorSingle, outValue, true)
                    ContextCompat.getDrawable(context, outValue.resourceId)?.let { d->
                        setCompoundDrawablesWithIntrinsicBounds(null,null,d,null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                this.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                setTypeface(FontManagerKotlin.getTypeface(context, resources.getString(R.string.roboto_regular)))
                setTextColor(resources.getColor(R.color.gray_7F7F7F, null))
                contentDescription = questionTargetType.targetTypeDescription
                // The first matching case picks the label; for example a TEST_BANK type on the
                // MPRE qbank shows the practice sessions string, and types with no special case
                // show their own description.
                text = when {
                    questionTargetType.targetTypeId == QuestionTargetTypeId.TEST_BANK.targetTypeId -> {
                        if (CommonUtils.isApQBank(reportsViewModel.qBankId)
                            || CommonUtils.isDSATQBank(reportsViewModel.qBankId)
                        ) {
                            resources.getString(R.string.qbank_tests)
                        } else if (CommonUtils.isThemisLLM(reportsViewModel.qBankId)) {
                            resources.getString(R.string.header_item_qbank)
                        } else if (reportsViewModel.qBankId == QbankId.MPRE.qbankId) {
                            resources.getString(R.string.practice_sessions)
                        } else {
                            questionTargetType.targetTypeDescription
                        }
                    }

                    questionTargetType.targetTypeDescription == QuestionTargetTypeId.ESSAY_ASSESSMENT.targetTypeDescription && reportsViewModel.qBankId == QbankId.CMT_LEVEL_3.qbankId ->
                        resources.getString(R.string.tbs_assessment)

                    questionTargetType.targetTypeId == QuestionTargetTypeId.EXAMS.targetTypeId && reportsViewModel.qBankId == QbankId.MPRE.qbankId
                    -> resources.getString(R.string.practice_exams)

                    questionTargetType.targetTypeId == QuestionTargetTypeId.SECTION_TEST.targetTypeId
                    -> resources.getString(R.string.section_tests)

                    questionTargetType.targetTypeId == QuestionTargetTypeId.DOMAIN_TEST.targetTypeId
                    -> resources.getString(R.string.domain_tests)

                    questionTargetType.targetTypeId == QuestionTargetTypeId.UNIT_TEST.targetTypeId
                    -> resources.getString(R.string.unit_tests)

                    else -> {
                        questionTargetType.targetTypeDescription
                    }
                }
                textSize = 16f
                visibility = View.VISIBLE
                // The option at filterOptionPosition starts checked, and a tap only records the
                // pending position; nothing is fetched until UPDATE.
                isChecked = index == filterOptionPosition
                tag = "QUESTION_SOURCE_RADIO_BUTTON"
                setOnClickListener {
                    reportsViewModel.unsavedQuestionSourceFilterPosition = index
                }
            }
            questionSourceRadioGroup.addView(radioGroup)

            val divider = View(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                setBackgroundColor(resources.getColor(R.color.settings_grey, null))
            }
            questionSourceRadioGroup.addView(divider)
        }
    }

    /**
     * Shows or hides the filter menu.
     * If the filter view is currently open, it is closed.
     * If the filter view is currently closed, it is opened and sets the filter layout based on the filter map values.
     * If the question source filters are enabled, the question source filter options are set.
     * The function also handles the display of the filter view for both tablet and non-tablet devices.
     *
     * @param isViewOpened A boolean indicating whether the filter view is currently open.
     */
    private fun showHideFilterMenu(isViewOpened: Boolean) {
        // The flag reflects the panel's state as the caller knows it: true closes the panel, false
        // opens it and fills it from the unsaved values.
        if (isViewOpened) {
            closeFilterView()
        } else {
            activity?.closeKeyBoard()
            reportsViewModel.isFilterViewOpened = true
            // The topic info row is shown only on the TOPICS category tab and only when the
            // product flag checked here is false.
            filterPopupView.findViewById<View>(R.id.topic_info).visibility =
                if (reportsViewModel.isWileyProduct.not() && reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.TOPICS.divisionTypeId) View.VISIBLE else View.GONE
            filterPopupView.findViewById<View>(R.id.questionTypeLayout).visibility =
                if (reportsViewModel.isNgn) View.VISIBLE else View.GONE

            if (reportsViewModel.showQuestionSourceFilters) {
                filterPopupView.findViewById<View>(R.id.showQuestionSourceLayout).visibility =
                    View.VISIBLE
                // When the chosen source returned no data and the message is showing, the
                // committed position is checked; otherwise the pending choice is kept.
                val selectedRadioBtnPosition =
                    if (reportsViewModel.noDataMessage.get()
                            .isNullOrBlank()
                            .not() && reportsViewModel.cumPerformanceResultMap.isEmpty()
                    )
                        reportsViewModel.questionSourceFilterPosition
                    else reportsViewModel.unsavedQuestionSourceFilterPosition

                setQuestionSourceFilterOptions(selectedRadioBtnPosition)
            }

            setFilterLayoutBasedOnFilterMapValues()
            // Tablets anchor the popup to the toolbar's filter button, and nothing opens when the
            // toolbar is not found; phones slide the embedded panel up and show its parent.
            if (requireContext().isTablet()) {
                // tablet will load filter in popup
                activity?.findViewById<View>(R.id.toolbar)?.let {
                    displayFilterViews(it.findViewById(R.id.filterByBtn))
                }
            } else {
                val animation: Animation =
                    AnimationUtils.loadAnimation(context, R.anim.slideup).apply {
                        duration = 200
                    }
                filterPopupView.startAnimation(animation)
                filterPopupParent.visibleOrGone(reportsViewModel.isFilterViewOpened)
            }
        }
    }

    /**
     * Sets up the filter layout based on the filter map values.
     */
    private fun setFilterLayoutBasedOnFilterMapValues() {

        // Draws the panel from the unsaved values. The score or usage choice row is hidden in sim
        // mode and on the MPRE and Themis LLM qbanks.
        val showScoreRadioButton =
            filterPopupView.findViewById<AppCompatRadioButton>(R.id.showScoreRadioButton)
        if (!reportsViewModel.isSim && reportsViewModel.qBankId != QbankId.MPRE.qbankId && !CommonUtils.isThemisLLM(
                reportsViewModel.qBankId
            )
        ) {
            showScoreRadioButton.isChecked = reportsViewModel.isScoreSelectedUnsaved
            filterPopupView.findViewById<AppCompatRadioButton>(R.id.showQbankUsageRadioButton).isChecked =
                !reportsViewModel.isScoreSelectedUnsaved
        } else {
            filterPopupView.findViewById<View>(R.id.showScoreQbankUsageLayout).visibility = View.GONE
        }
        // The bar checkboxes are shown only when the score option is pending and points scored is
        // not used.
        filterPopupView.findViewById<View>(R.id.scoreBarDisplayLayout).visibleOrGone(
            !CommonUtils.showPointsScored(
                reportsViewModel.isNgn,
                reportsViewModel.topLevelProduct
            ) && reportsViewModel.isScoreSelectedUnsaved
        )
        // With an empty unsaved map the checkboxes keep whatever state they already had.
        if (reportsViewModel.scoreBarDisplaySelectionMapUnsaved.isNotEmpty()) {
            filterPopupView.findViewById<CheckBox>(R.id.correctCheckBox).isChecked =
                reportsViewModel.scoreBarDisplaySelectionMapUnsaved.get(ReportsScoreBarDisplaySelectionEnums.Correct) == true
            filterPopupView.findViewById<CheckBox>(R.id.inCorrectCheckBox).isChecked =
                reportsViewModel.scoreBarDisplaySelectionMapUnsaved.get(ReportsScoreBarDisplaySelectionEnums.Incorrect) == true
            filterPopupView.findViewById<CheckBox>(R.id.omittedCheckBox).isChecked =
                reportsViewModel.scoreBarDisplaySelectionMapUnsaved.get(ReportsScoreBarDisplaySelectionEnums.Omitted) == true
        }

        // Points-scored reports relabel the score option, and for NGN the radio matching the
        // pending question type is checked; an unknown type checks nothing.
        if (CommonUtils.showPointsScored(
                reportsViewModel.isNgn,
                reportsViewModel.topLevelProduct
            )
        ) {
            showScoreRadioButton.text = resources.getString(R.string.pointScored)

            // NGN: check the option for the selected question type
            if (reportsViewModel.isNgn) {
                when (reportsViewModel.selectedQuestionTypeUnsaved) {
                    QuestionTypeForCreateTest.TYPE_0 -> {
                        filterPopupView.findViewById<AppCompatRadioButton>(R.id.allQuestionTypeRadioButton)
                            .isChecked = true
                    }

                    QuestionTypeForCreateTest.TYPE_5 -> {
                        filterPopupView.findViewById<AppCompatRadioButton>(R.id.traditionalQuestionTypeRadioButton)
                            .isChecked = true
                    }

                    QuestionTypeForCreateTest.TYPE_6 -> {
                        filterPopupView.findViewById<AppCompatRadioButton>(R.id.ngnQuestionTypeRadioButton)
                            .isChecked = true
                    }

                    else -> {}
                }
            }
        }
        // Show the subject view
        showSubjectViewFilterSelection()
    }

    /**
     * The subject-view switch is shown only outside sim mode, off the MPRE qbank, with data
     * loaded, on the SYSTEMS tab, and when the selected section's topics list is non-empty; every
     * other path falls through and hides it. Search calls read this visibility as their
     * subject-view argument.
     */
    private fun showSubjectViewFilterSelection() {
        if (!reportsViewModel.isSim && reportsViewModel.qBankId != QbankEnumsKotlin.QbankId.MPRE.qbankId && reportsViewModel.cumPerformanceResultMap.isNotEmpty()) {

            if ((reportsViewModel.cumPerformanceResultMap[reportsViewModel.selectedSection.get()?.sectionId]?.topicsList?.isNotEmpty()
                    ?: false) && reportsViewModel.selectedDivisionCategoryTab == QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS.divisionTypeId
            ) {
                filterPopupView.findViewById<View>(com.garritec.R.id.subjectViewSwitchLayout).setVisibility(View.VISIBLE)
                if (reportsViewModel.isWileyProduct) {
                    filterPopupView.findViewById<TextView>(com.garritec.R.id.subjectViewTextView).text =
                        resources.getString(com.garritec.R.string.section_view)
                }

                filterPopupView.findViewById<SwitchCompat>(com.garritec.R.id.subjectSwitchButton).isChecked =
                    reportsViewModel.isSubjectViewOnUnsaved
                return
            }
        }
        filterPopupView.findViewById<View>(com.garritec.R.id.subjectViewSwitchLayout).setVisibility(View.GONE)
    }

    //Animation to close Filter View
    private fun closeFilterView() {
        // The flag is cleared before the animation, and the end callback reads it again, so the
        // phone panel is hidden unless it was reopened while sliding down.
        reportsViewModel.isFilterViewOpened = false
        val context = requireContext()
        val tablet = context.isTablet()

        if (!tablet) {
            val slideDown: Animation =
                AnimationUtils.loadAnimation(context, com.garritec.R.anim.slidedown)
            slideDown.duration
            slideDown.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    filterPopupParent.visibleOrGone(reportsViewModel.isFilterViewOpened)
                }

                override fun onAnimationRepeat(animation: Animation) {}

            })
            filterPopupView.startAnimation(slideDown)
        } else {
            // On tablets dismissing the popup triggers its dismiss listener, which decides whether
            // to discard unsaved changes.
            if (pw?.isShowing == true) {
                pw?.dismiss()
            }
        }

    }

    /**
     * Empties the two header containers and the two body containers so a rebuild does not stack
     * rows on old ones.
     */
    private fun removeTableLayoutViews() {
        binding.performanceReportsScrollviewInclude.fixedColumnHeader.removeAllViews()
        binding.performanceReportsScrollviewInclude.fixedColumn.removeAllViews()
        binding.performanceReportsScrollviewInclude.tableHeader.removeAllViews()
        binding.performanceReportsScrollviewInclude.scrollablePart.removeAllViews()
    }

    /**
     * The try only catches errors raised while launching the coroutine; errors inside it are
     * handled by setHorizontalScrollview and bindFixedAndScrollableViews themselves.
     */
    private fun displayGridLayout() {
        try {
            reportsViewModel.isLoading.set(true)
            viewLifecycleOwner.lifecycleScope.launch {
                // The division list is copied on the main thread, and one rebuild at a time fills
                // and binds the shared view lists.
                val divisions = reportsViewModel.divisionList.toList()
                // The row views are built on a background dispatcher and then attached on the
                // lifecycle scope's main dispatcher, both inside the lock.
                gridLayoutMutex.withLock {
                    //fixedViewList and scrollableViewList are filled by setHorizontalScrollview
                    withContext(Dispatchers.Default) { setHorizontalScrollview(divisions) }
                    bindFixedAndScrollableViews()
                }

                // Cleared only after the lock is released, so overlapping rebuilds each leave the
                // flag false once they finish.
                reportsViewModel.isLoading.set(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs off the main thread and only fills fixedViewList and scrollableViewList from the view
     * model's division list; the views are attached afterwards by bindFixedAndScrollableViews.
     */
    private fun displayGridLayoutBlock() {
        // Unlike displayGridLayout, it passes the view model's live list instead of a copy and
        // takes no lock.
        setHorizontalScrollview(reportsViewModel.divisionList)
    }

    /**
     * Does nothing when the fragment is detached. Rows are added in list order, so each row's
     * index as a child equals its tag, which the row click handlers rely on.
     */
    private fun bindFixedAndScrollableViews() {
        try {
            context ?: return
            removeTableLayoutViews()

            displayHeaders()

            fixedViewList.forEach { v ->
                binding.performanceReportsScrollviewInclude.fixedColumn.addView(v)
            }

            scrollableViewList.forEach { v ->
                binding.performanceReportsScrollviewInclude.scrollablePart.addView(v)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The fixed header holds only the name column, and the scrollable header row holds the rest.
     * Scroll listeners are set on every call and replace the earlier ones.
     */
    private fun displayHeaders() {
        binding.apply {
            performanceReportsScrollviewInclude.fixedColumnHeader.addView(
                getSubListHeaderView(
                    reportsViewModel.performanceReportHeaderMap,
                    true
                )
            )
            performanceReportsScrollviewInclude.tableHeader.addView(
                getSubListHeaderView(
                    reportsViewModel.performanceReportHeaderMap,
                    false
                )
            )

            val performanceScrollview = performanceReportsScrollviewInclude.performanceReportsScrollview

            // On NGN tablets the column widths are set as percentages of the parent: fewer than
            // four header columns use one shared dimension for both the fixed and scrollable
            // parts, otherwise each part has its own.
            if (reportsViewModel.isNgn) {
                val context = requireContext()
                if (context.isTablet()) {

                    val constraintSet = ConstraintSet()
                    constraintSet.clone(performanceScrollview)

                    val fixedWidthPercent = TypedValue().run {
                        resources.getValue(
                            if (reportsViewModel.performanceReportHeaderMap.size < 4) com.garritec.R.dimen.performance_scrollview_fixed_column_less_columns_dimen else com.garritec.R.dimen.performance_scrollview_fixed_column_dimen_float,
                            this,
                            true
                        )
                        float
                    }
                    val scrollableWidthPercent = TypedValue().run {
                        resources.getValue(
                            if (reportsViewModel.performanceReportHeaderMap.size < 4) com.garritec.R.dimen.performance_scrollview_fixed_column_less_columns_dimen else com.garritec.R.dimen.performance_scrollview_scrollable_column_dimen,
                            this,
                            true
                        )
                        float
                    }
                    constraintSet.constrainPercentWidth(
                        performanceReportsScrollviewInclude.fixedColumnHeader.id,
                        fixedWidthPercent
                    )
                    constraintSet.constrainPercentWidth(
                        performanceReportsScrollviewInclude.horizontalScrollViewB.id,
                        scrollableWidthPercent
                    )

                    constraintSet.constrainPercentWidth(
                        performanceReportsScrollviewInclude.scrollViewC.id,
                        fixedWidthPercent
                    )
                    constraintSet.constrainPercentWidth(
                        performanceReportsScrollviewInclude.scrollViewD.id,
                        scrollableWidthPercent
                    )
                    constraintSet.applyTo(performanceScrollview)
                }
            }

            // Keep the fixed column and the scrollable part vertically in sync
            performanceReportsScrollviewInclude.scrollViewC.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                binding.performanceReportsScrollviewInclude.scrollViewD.scrollTo(0, scrollY)
            }

            // Mirrors the listener above; scrollTo to the position a view already has reports no
            // change, so the pair does not loop.
            performanceReportsScrollviewInclude.scrollViewD.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                binding.performanceReportsScrollviewInclude.scrollViewC.scrollTo(0, scrollY)
            }

            // Keep header and body horizontally in sync and raise the fixed column while scrolled
            performanceReportsScrollviewInclude.horizontalScrollViewD.setOnScrollChangeListener { view, scrollX, _, _, _ ->
                binding.performanceReportsScrollviewInclude.horizontalScrollViewB.scrollTo(scrollX, 0)

                // The fixed column is raised while the body is scrolled away from its start and
                // within range. For example content 1200 px wide in an 800 px viewport gives 400,
                // so scrollX 150 raises the column and scrollX 0 lowers it.
                val scrollableWidth =
                    binding.performanceReportsScrollviewInclude.horizontalScrollViewD.getChildAt(0).measuredWidth - view.measuredWidth
                if (binding.performanceReportsScrollviewInclude.horizontalScrollViewD.scrollX != 0 && binding.performanceReportsScrollviewInclude.horizontalScrollViewD.scrollX <= scrollableWidth) {
                    binding.performanceReportsScrollviewInclude.fixedColumnHeader.elevation = 8.toFloat()
                    binding.performanceReportsScrollviewInclude.scrollViewC.elevation = 16.toFloat()
                } else {
                    binding.performanceReportsScrollviewInclude.fixedColumnHeader.elevation = 0.toFloat()
                    binding.performanceReportsScrollviewInclude.scrollViewC.elevation = 0.toFloat()
                }
            }

            // The header strip drives the body the same way, and the elevation check reads the
            // body's position, which was just set to match.
            performanceReportsScrollviewInclude.horizontalScrollViewB.setOnScrollChangeListener { view, scrollX, _, _, _ ->
                binding.performanceReportsScrollviewInclude.horizontalScrollViewD.scrollTo(scrollX, 0)

                val scrollableWidth =
                    binding.performanceReportsScrollviewInclude.horizontalScrollViewD.getChildAt(0).measuredWidth - view.measuredWidth
                if (binding.performanceReportsScrollviewInclude.horizontalScrollViewD.scrollX != 0 && binding.performanceReportsScrollviewInclude.horizontalScrollViewD.scrollX <= scrollableWidth) {
                    binding.performanceReportsScrollviewInclude.fixedColumnHeader.elevation = 8.toFloat()
                    binding.performanceReportsScrollviewInclude.scrollViewC.elevation = 16.toFloat()
                } else {
                    binding.performanceReportsScrollviewInclude.fixedColumnHeader.elevation = 0.toFloat()
                    binding.performanceReportsScrollviewInclude.scrollViewC.elevation = 0.toFloat()
                }
            }
        }
    }

    /**
     * Rebuilds both view lists from the given divisions; row 0 is built expanded. If any row
     * throws, the error is printed and the lists stop at the last finished row.
     */
    fun setHorizontalScrollview(divisionList: List<PerformanceDivKotlin>) {
        try {
            fixedViewList.clear()
            scrollableViewList.clear()
            for (index in divisionList.indices) {
                val divisionItem = divisionList[index]
                val subList = reportsViewModel.getSubListForSelectedCategory(
                        reportsViewModel.selectedDivisionCategoryTab, divisionItem
                )

                //Create a view for the fixed column
                val fixedView = getFirstColumnView(inflater, index, divisionList, subList, reportsViewModel.isScoreSelected,
                        context, reportsViewModel.scoreBarDisplaySelectionMap, index == 0)
                fixedView.tag = index // Set the tag to identify the position of the fixed column

                // A tap on the fixed half toggles the row's sub-table in both halves; rows with an
                // empty sub list ignore taps. The halves are found by tag among the bound
                // children, so both containers must still be in list order.
                fixedView.setOnClickListener {view: View ->
                    if (subList.isNotEmpty()) {
                        val mainDivisionView =
                            binding.performanceReportsScrollviewInclude.scrollablePart.getChildAt(view.tag as Int)

                        val fixedMainDivision =
                            binding.performanceReportsScrollviewInclude.fixedColumn.getChildAt(view.tag as Int)

                        val fixedTableLayout = fixedMainDivision.findViewById<TableLayout>(R.id.table_layout)
                        val fixedTableLayoutDivisionLine: View =
                            fixedMainDivision.findViewById(R.id.tabLayout_sublist_divider_line)

                        val scrollableMainDivisionView = mainDivisionView.findViewById<LinearLayout>(R.id.linearLayout)
                        val fixedMainDivisionView = fixedMainDivision.findViewById<LinearLayout>(R.id.performance_reports_fixed_column_main_list_layout)

                        // Whether the row counts as expanded is read from the fixed half's table.
                        if (fixedTableLayout.visibility == View.VISIBLE) {
                            val scrollableTableLayout: TableLayout =
                                mainDivisionView.findViewById(R.id.table_layout)
                            val scrollableTableLayoutDivisionLine: View =
                                mainDivisionView.findViewById(R.id.tabLayout_sublist_divider_line)

                            fixedTableLayout.visibility = View.GONE
                            fixedTableLayoutDivisionLine.visibility = View.GONE
                            scrollableTableLayout.visibility = View.GONE

                            scrollableTableLayoutDivisionLine.visibility = View.GONE

                            scrollableMainDivisionView.setBackgroundColor(
                                fixedView.getContext().resources.getColor(R.color.white, null)
                            )
                            fixedMainDivisionView.setBackgroundColor(
                                fixedView.getContext().resources.getColor(R.color.white, null)
                            )
                        } else {
                            fixedTableLayout.visibility = View.VISIBLE
                            fixedTableLayoutDivisionLine.visibility = View.VISIBLE

                            scrollableMainDivisionView.setBackgroundColor(
                                fixedView.getContext().resources.getColor(R.color.gray_f7f7f7, null)
                            )
                            fixedMainDivisionView.setBackgroundColor(
                                fixedView.getContext().resources.getColor(R.color.gray_f7f7f7, null)
                            )

                            // The size comes from the view model's current list at this tag, and
                            // each pass shows the scrollable table and divider of that same row.
                            var size: Int = reportsViewModel.getSubListForSelectedCategory(
                            reportsViewModel.selectedDivisionCategoryTab, reportsViewModel.divisionList.get(view.tag as Int)
                            ).size
                            for (i in 0..<size) {
                                val scrollableTableLayoutInLoop =
                                    binding.performanceReportsScrollviewInclude.scrollablePart.getChildAt(view.tag as Int)
                                        .findViewById<TableLayout>(R.id.table_layout)

                                val scrollableTableLayoutDivisionLineInLoop: View =
                                    binding.performanceReportsScrollviewInclude.scrollablePart.getChildAt(
                                        view.tag as Int
                                    ).findViewById(R.id.tabLayout_sublist_divider_line)

                                scrollableTableLayoutInLoop.visibility = View.VISIBLE
                                scrollableTableLayoutDivisionLineInLoop.visibility = View.VISIBLE
                            }
                        }
                        binding.performanceReportsScrollviewInclude.fixedColumn.dividerDrawable =
                            ResourcesCompat.getDrawable(fixedView.getResources(), R.drawable.divider_line, fixedView.context.getTheme())
                        binding.performanceReportsScrollviewInclude.scrollablePart.dividerDrawable =
                            ResourcesCompat.getDrawable(fixedView.getResources(), R.drawable.divider_line, fixedView.context.getTheme())
                    }
                }

                // With create test disabled the long press is not consumed; otherwise the dialog
                // is opened for the division whose name this row shows.
                fixedView.setOnLongClickListener { v ->
                    if (reportsViewModel.isHideOrDisableCreateTest) {
                        return@setOnLongClickListener false
                    }
                    showDialog(v)
                    // Consumed, so the tap listener does not also run on release.
                    true
                }

                fixedViewList.add(fixedView)

                /// Create the corresponding scrollable view
                val scrollableView = getOtherColumnsView(divisionItem, index, index == 0)
                scrollableView.tag =
                    index // Set the same tag for scrollable column to identify its position

                // The action cell is looked up by the tag "actionView" plus the index;
                // getOtherColumnsView adds it only on some category tabs, so the lookup can return
                // null and then no tap handler is set.
                if (!reportsViewModel.isHideOrDisableCreateTest) {
                    val ctaBtn = scrollableView.findViewWithTag<View>("actionView$index")
                    if (ctaBtn != null) {
                        ctaBtn.setOnClickListener(View.OnClickListener { v ->
                            if (index >= divisionList.size) {
                                return@OnClickListener
                            }
                            showCreateTestDialog(divisionItem)
                        })
                    }
                }

                // A tap on the scrollable half does the same toggle, but reads the state from the
                // scrollable table and also sets middle dividers on both containers.
                scrollableView.setOnClickListener(View.OnClickListener { view ->
                    if (subList.isNotEmpty()) {
                        val mainDivisionView =
                            binding.performanceReportsScrollviewInclude.scrollablePart.getChildAt(
                                view.getTag() as Int
                            )

                        val scrollableTableLayout =
                            mainDivisionView.findViewById<TableLayout>(R.id.table_layout)
                        val scrollableMainDivisionView =
                            mainDivisionView.findViewById<LinearLayout>(R.id.linearLayout)
                        val scrollableTableLayoutDivisionLine =
                            mainDivisionView.findViewById<View>(R.id.tabLayout_sublist_divider_line)

                        val fixedColumnDivision =
                            binding.performanceReportsScrollviewInclude.fixedColumn.getChildAt(
                                view.getTag() as Int
                            )

                        val fixedTableLayout =
                            fixedColumnDivision.findViewById<TableLayout>(R.id.table_layout)
                        val fixedMainDivisionView =
                            fixedColumnDivision.findViewById<LinearLayout>(R.id.performance_reports_fixed_column_main_list_layout)
                        val fixedTableLayoutDivisionLine =
                            fixedColumnDivision.findViewById<View>(R.id.tabLayout_sublist_divider_line)

                        if (scrollableTableLayout.visibility == View.VISIBLE) {
                            // collapse the view
                            scrollableTableLayout.visibility = View.GONE
                            fixedTableLayout.visibility = View.GONE

                            scrollableMainDivisionView.setBackgroundColor(
                                ResourcesCompat.getColor(
                                    scrollableView.getResources(),
                                    R.color.white,
                                    null
                                )
                            )
                            fixedMainDivisionView.setBackgroundColor(
                                ResourcesCompat.getColor(
                                    scrollableView.getResources(),
                                    R.color.white,
                                    null
                                )
                            )

                            scrollableTableLayoutDivisionLine.visibility = View.GONE
                            fixedTableLayoutDivisionLine.visibility = View.GONE
                        } else {
                            //Expand the view
                            scrollableTableLayout.visibility = View.VISIBLE
                            fixedTableLayout.visibility = View.VISIBLE

                            scrollableMainDivisionView.setBackgroundColor(
                                ResourcesCompat.getColor(
                                    scrollableView.getResources(),
                                    R.color.gray_f7f7f7,
                                    null
                                )
                            )
                            fixedMainDivisionView.setBackgroundColor(
                                ResourcesCompat.getColor(
                                    scrollableView.getResources(),
                                    R.color.gray_f7f7f7,
                                    null
                                )
                            )

                            fixedTableLayoutDivisionLine.visibility = View.VISIBLE
                            scrollableTableLayoutDivisionLine.visibility = View.VISIBLE
                        }

                        binding.performanceReportsScrollviewInclude.fixedColumn.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                        binding.performanceReportsScrollviewInclude.scrollablePart.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

                        binding.performanceReportsScrollviewInclude.fixedColumn.dividerDrawable =
                            ResourcesCompat.getDrawable(
                                scrollableView.getResources(),
                                R.drawable.divider_line,
                                scrollableView.getContext().getTheme()
                            )
                        binding.performanceReportsScrollviewInclude.scrollablePart.dividerDrawable =
                            ResourcesCompat.getDrawable(
                                scrollableView.getResources(),
                                R.drawable.divider_line,
                                scrollableView.getContext().getTheme()
                            )
                    }
                })

                //LongClickListener for the scrollable view
                scrollableView.setOnLongClickListener { v ->
                    if (reportsViewModel.isHideOrDisableCreateTest) {
                        return@setOnLongClickListener false
                    }
                    showDialog(v)
                    true
                }

                // The scrollable view goes in at the same index as its fixed view.
                scrollableViewList.add(scrollableView)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds the name cell and its bar. The MCAT skills capsule hides the main bar and draws bars
     * per sub row instead. In score mode the bar uses either points, with null weights counted as
     * 0 and fractions dropped, or counts: correct 6, incorrect 3 and omitted 1 give a total of 10.
     * Usage mode draws used against available questions.
     */
    private fun getFirstColumnView(
        layoutInflater: LayoutInflater,
        divPosition: Int,
        mainDivList: List<PerformanceDivKotlin>,
        subList: List<PerformanceDivKotlin>,
        isScoreSelected: Boolean,
        context: Context?,
        scoreBarDisplaySelectionMap: Map<QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums, Boolean>,
        showSubList: Boolean
    ): View {
        val mainView: View = layoutInflater.inflate(R.layout.perfomance_reports_first_column_with_tablayout, null)
        val headerTextView = mainView.findViewById<TextView>(R.id.mainTextView)
        headerTextView.tag = "mainTextView"
        val name = mainDivList[divPosition].divName
        // Line breaks in the name become spaces; showDialog later looks divisions up by this
        // displayed text.
        headerTextView.text = name?.replace("\n", " ") ?: ""

        val performanceBarImg = mainView.findViewById<ImageView>(R.id.performanceBarImg)
        performanceBarImg.tag = "performanceBarImg"

        if (reportsViewModel.isMCATSKillsCapsuleSelected) performanceBarImg.visibility =
            View.INVISIBLE
        else if (isScoreSelected) {
            val dr: PerformanceBarDrawableKotlin
            if (CommonUtils.showPointsScored(
                    reportsViewModel.isNgn,
                    reportsViewModel.topLevelProduct
                )
            ) {
                val total = (mainDivList[divPosition].totalWeight?.toInt() ?: 0)
                val filledWeightSum = (mainDivList[divPosition].weightScored?.toInt() ?: 0)
                dr = PerformanceBarDrawableKotlin(this.context, filledWeightSum, 0, 0, scoreBarDisplaySelectionMap, total)
            } else {
                val total = (mainDivList[divPosition].correctCount + mainDivList[divPosition].incorrectCount + mainDivList[divPosition].omittedCount)
                dr = PerformanceBarDrawableKotlin(context, mainDivList[divPosition].correctCount, mainDivList[divPosition].incorrectCount, mainDivList[divPosition].omittedCount, scoreBarDisplaySelectionMap, total)
            }
            performanceBarImg.setImageDrawable(dr)
        } else {
            performanceBarImg.setImageDrawable(
                PerformanceBarDrawableKotlin(
                    context,
                    true,
                    mainDivList[divPosition].usedQuestionCount,
                    mainDivList[divPosition].questionCount
                )
            )
        }


        // Each sub item adds one row to the same table, whose tag ends up as the last index. The
        // expand step inside the loop repeats harmlessly for each item.
        if (subList.isNotEmpty()) {
            for (i in subList.indices) {
                val currentSubList = subList[i]
                val tableLayoutSubList = mainView.findViewById<TableLayout>(R.id.table_layout)

                if (showSubList) {
                    tableLayoutSubList.visibility = View.VISIBLE
                    mainView.findViewById<View>(R.id.tabLayout_sublist_divider_line).visibility = View.VISIBLE
                    context?.resources?.getColor(R.color.gray_f7f7f7, null)?.let {
                        mainView.findViewById<View>(R.id.performance_reports_fixed_column_main_list_layout).setBackgroundColor(
                            it
                        )
                    }
                }

                val firstSubListItemRow1 = CommonViewUtils.getFirstSubListItem(
                        layoutInflater, currentSubList.divName, true, reportsViewModel.isMCATSKillsCapsuleSelected
                    )

                if (reportsViewModel.isMCATSKillsCapsuleSelected) {
                    val performanceBarImgSubList = firstSubListItemRow1.findViewById<ImageView>(R.id.performanceBarImg)
                    performanceBarImgSubList.tag = "performanceBarImg"
                    if (isScoreSelected) {
                        val total = (currentSubList.correctCount + currentSubList.incorrectCount + currentSubList.omittedCount)
                        performanceBarImgSubList.setImageDrawable(
                            PerformanceBarDrawableKotlin(
                                context, currentSubList.correctCount, currentSubList.incorrectCount, currentSubList.omittedCount, scoreBarDisplaySelectionMap, total
                            )
                        )
                    } else {
                        performanceBarImgSubList.setImageDrawable(
                            PerformanceBarDrawableKotlin(
                                context, true, currentSubList.usedQuestionCount, currentSubList.questionCount
                            )
                        )
                    }
                }

                tableLayoutSubList.addView(firstSubListItemRow1)
                tableLayoutSubList.tag = i
            }
        }

        return mainView
    }

    //Builds the Performance Report sublist header: the NAME header for the first element, otherwise a row with the remaining column headers.
    //It will be created dynamically.
    private fun getSubListHeaderView(headerMap: LinkedHashMap<PerformanceReportHeaderCategory, Boolean>, isFirstElement: Boolean): View {
        var headerRowView: View = View(context)
        if (isFirstElement) {
            headerMap.forEach { pairs ->
                if (pairs.key == PerformanceReportHeaderCategory.NAME) {
                    headerRowView = CommonViewUtils.getHeaderView(inflater, pairs.key.headerCategoryDesc, pairs.value, pairs.key.headerCategoryId, requireContext(), false)
                    headerRowView.setOnClickListener { view ->
                        (view.tag as? Int)?.let {
                            reportsViewModel.updateHeaderCategoryMapValue(it)
                        }
                        displayGridLayout()
                    }
                }
            }

        } else {
            val llRow = layoutInflater.inflate(R.layout.performance_reports_scrollview_item, null)
            val llColumns = llRow.findViewById<LinearLayout>(R.id.linearLayout)
            headerMap.forEach { pairs ->
                if (pairs.key != PerformanceReportHeaderCategory.NAME && !(reportsViewModel.isSim && pairs.key == PerformanceReportHeaderCategory.USAGE)) {
                    val headerView: View
                    // Both branches build and add the header in the same way.
                    if (pairs.key.headerCategoryId == (headerMap.size - 1)) {
                        headerView = CommonViewUtils.getHeaderView(inflater, pairs.key.headerCategoryDesc, pairs.value, pairs.key.headerCategoryId, requireContext(), false)
                        llColumns.addView(headerView)
                    } else {
                        headerView = CommonViewUtils.getHeaderView(inflater, pairs.key.headerCategoryDesc, pairs.value, pairs.key.headerCategoryId, requireContext(), false)
                        llColumns.addView(headerView)
                    }
                    headerView.setOnClickListener { view ->
                        if (pairs.key != PerformanceReportHeaderCategory.ACTION) {
                            (view.tag as? Int)?.let {
                                reportsViewModel.updateHeaderCategoryMapValue(it)
                            }
                            displayGridLayout()
                        }
                    }
                }
            }
            headerRowView = llRow
        }
        return headerRowView
    }

    //Builds a Performance Report row with its column values and, for some division tabs, its sublist rows.
    private fun getOtherColumnsView(divisionList: PerformanceDivKotlin, index: Int, showSubList: Boolean): View {
        val llRow = layoutInflater.inflate(R.layout.performance_reports_scrollview_item, null)
        val llColumns = llRow.findViewById<ViewGroup>(R.id.linearLayout)
        if (reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.TOPICS.divisionTypeId) {
            llColumns.addView(
                CommonViewUtils.getFirstItemMainView(
                    inflater, divisionList.usedQuestionCount.toString(), false, index
                )
            )
            llColumns.addView(
                CommonViewUtils.getFirstItemMainView(
                    inflater, divisionList.questionCount.toString(), false, index
                )
            )
        }
        if (!(reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.TOPICS.divisionTypeId || reportsViewModel.isSim)) {
            //Create view for Used.
            llColumns.addView(
                CommonViewUtils.getFirstItemMainView(
                    inflater,
                    if (reportsViewModel.isMCATSKillsCapsuleSelected) ""
                    else divisionList.usedQuestionCount.toString() + "/" + divisionList.questionCount.toString(),
                    false, index
                )
            )
        }
        if (CommonUtils.showPointsScored(reportsViewModel.isNgn, reportsViewModel.topLevelProduct)) {
            //Create view for Points Scored.
            llColumns.addView(
                CommonViewUtils.getFirstItemMainView(
                    inflater,
                    divisionList.weightScored.toString() + "/" + divisionList.totalWeight.toString(),
                    false,
                    index
                )
            )
        }
        //Create view for Correct.
        llColumns.addView(
            CommonViewUtils.getFirstItemMainView(
                inflater,
                if (reportsViewModel.isMCATSKillsCapsuleSelected) ""
                else divisionList.correctCount.toString() + " (" + divisionList.correctPercent.toInt() + "%)",
                false,
                index
            )
        )

        //Create view for Incorrect.
        llColumns.addView(
            CommonViewUtils.getFirstItemMainView(
                inflater,
                if (reportsViewModel.isMCATSKillsCapsuleSelected) ""
                else divisionList.incorrectCount.toString() + " (" + divisionList.incorrectPercent.toInt() + "%)",
                false,
                index
            )
        )

        //Create view for Omitted.
        llColumns.addView(
            CommonViewUtils.getFirstItemMainView(
                inflater,
                if (reportsViewModel.isMCATSKillsCapsuleSelected) ""
                else divisionList.omittedCount.toString() + " (" + divisionList.omittedPercent.toInt() + "%)",
                false,
                index
            )
        )

        // A percentile rank cell is added when ranks are enabled and the tab is not CLIENT_NEEDS;
        // with no trailing letters the main row shows "0th" and sub rows show "-".
        if (reportsViewModel.showPrank && reportsViewModel.selectedDivisionCategoryTab != DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId) {
            //Create view for Percentile Ranks.
            if (divisionList.percentileRankTrailingLetters.isNullOrBlank()) {
                llColumns.addView(
                    CommonViewUtils.getFirstItemMainView(
                        inflater,
                        if (reportsViewModel.isMCATSKillsCapsuleSelected) "" else "0th",
                        false,
                        index
                    )
                )
            } else {
                llColumns.addView(
                    CommonViewUtils.getFirstItemMainView(
                        inflater,
                        divisionList.percentileRank.toString() + divisionList.percentileRankTrailingLetters,
                        false,
                        index
                    )
                )
            }
        }

        // Only these five category tabs get the action cell and the sub rows; the action cell is
        // what the create-test tap handler looks up.
        if (reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.SUBJECTS.divisionTypeId ||
            reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.SYSTEMS.divisionTypeId ||
            reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId ||
            reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.SKILLS.divisionTypeId ||
            reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId
        ) {
            if (!reportsViewModel.isHideOrDisableCreateTest)
                llColumns.addView(CommonViewUtils.getFirstItemMainView(inflater, "", true, index))

            //Create rows for the sublist under each main list row.
            val subList = reportsViewModel.getSubListForSelectedCategory(
                reportsViewModel.selectedDivisionCategoryTab,
                divisionList
            )
            if (subList.isNotEmpty()) {
                for (subDivision in subList) {
                    val llRowSubDivision =
                        layoutInflater.inflate(R.layout.performance_reports_scrollview_sublist_item, null)
                    val llColumnsSubDivision = llRowSubDivision.findViewById<LinearLayout>(R.id.linearLayout_sublist)
                    // The sub rows go into the row's own table, which is shown at once only for
                    // the row built expanded.
                    val tableLayout = llRow.findViewById<TableLayout>(R.id.table_layout)
                    if (showSubList) {
                        tableLayout.visibility = View.VISIBLE
                        llRow.findViewById<View>(R.id.tabLayout_sublist_divider_line).visibility = View.VISIBLE
                        context?.resources?.apply { llColumns.setBackgroundColor(getColor(R.color.gray_f7f7f7, null)) }
                    }
                    //Create view for Used.
                    if (!reportsViewModel.isSim) {
                        llColumnsSubDivision.addView(
                            CommonViewUtils.getFirstSubListItem(
                                inflater,
                                subDivision.usedQuestionCount.toString() + "/" + subDivision.questionCount.toString(),
                                false,
                                reportsViewModel.isMCATSKillsCapsuleSelected
                            )
                        )
                    }
                    if (CommonUtils.showPointsScored(reportsViewModel.isNgn, reportsViewModel.topLevelProduct)) {
                        //Create view for Points Scored.
                        llColumnsSubDivision.addView(
                            CommonViewUtils.getFirstSubListItem(
                                inflater,
                                subDivision.weightScored.toString() + "/" + subDivision.totalWeight.toString(),
                                false,
                                reportsViewModel.isMCATSKillsCapsuleSelected
                            )
                        )
                    }

                    //Create view for Correct.
                    llColumnsSubDivision.addView(
                        CommonViewUtils.getFirstSubListItem(
                            inflater,
                            subDivision.correctCount.toString() + " (" + subDivision.correctPercent.toInt() + "%)",
                            false,
                            reportsViewModel.isMCATSKillsCapsuleSelected
                        )
                    )

                    //Create view for Incorrect.
                    llColumnsSubDivision.addView(
                        CommonViewUtils.getFirstSubListItem(
                            inflater,
                            subDivision.incorrectCount.toString() + " (" + subDivision.incorrectPercent.toInt() + "%)",
                            false,
                            reportsViewModel.isMCATSKillsCapsuleSelected
                        )
                    )

                    //Create view for Omitted.
                    llColumnsSubDivision.addView(
                        CommonViewUtils.getFirstSubListItem(
                            inflater,
                            subDivision.omittedCount.toString() + " (" + subDivision.omittedPercent.toInt() + "%)",
                            false,
                            reportsViewModel.isMCATSKillsCapsuleSelected
                        )
                    )

                    if (reportsViewModel.showPrank && reportsViewModel.selectedDivisionCategoryTab != DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId) {
                        //Create view for Percentile Ranks.
                        if (subDivision.percentileRankTrailingLetters.isNullOrBlank()) {
                            llColumnsSubDivision.addView(
                                CommonViewUtils.getFirstSubListItem(
                                    inflater,
                                    "-",
                                    false,
                                    reportsViewModel.isMCATSKillsCapsuleSelected
                                )
                            )
                        } else {
                            llColumnsSubDivision.addView(
                                CommonViewUtils.getFirstSubListItem(
                                    inflater,
                                    subDivision.percentileRank.toString() + subDivision.percentileRankTrailingLetters,
                                    false,
                                    reportsViewModel.isMCATSKillsCapsuleSelected
                                )
                            )
                        }
                    }
                    tableLayout.addView(llRowSubDivision)

                }
            }

        }
        return llRow

    }

    /*This method displays the dialog for creating a practice test.*/
    private fun showCreateTestDialog(performanceDiv: PerformanceDivKotlin) {
        reportsViewModel.isCreateTestDialogOpened = true
        reportsViewModel.lastClickedRowPerformDivData = performanceDiv
        val alertDialog =
            AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert)
        alertDialog.setTitle(resources.getString(R.string.create_test))
        alertDialog.setMessage(getString(R.string.practice_your_questions_for_popup, performanceDiv.divName ?: ""))

        alertDialog.setNegativeButton(
            resources
                .getString(R.string.cancel)
        ) { dialog, _ -> dialog.dismiss() }

        alertDialog.setPositiveButton(
            resources
                .getString(R.string.create)
        ) { dialog, _ ->
            dialog.dismiss()
            setCreateTestCriteria(performanceDiv)
            navigateToCreateTestForPerformanceFragment(performanceDiv)
        }
        alertDialog.create()
        alertDialog.setOnDismissListener { reportsViewModel.isCreateTestDialogOpened = false }
        alertDialog.show()
    }

    /**
     * The selected section is cast without a null check, so a section must be selected before this
     * runs. TOPICS adds one entry with system id "0" and the division id as the topic. The cast
     * target-type lookup indexes by the committed source position, which must be inside the list.
     */
    private fun setCreateTestCriteria(performanceDiv: PerformanceDivKotlin) {
        reportsViewModel.createTestCriteria = CreateTestCriteria(
            testSource = QbankEnumsKotlin.TestSource.Performance.testSourceId
        )
        reportsViewModel.createTestCriteria?.let { createTestCriteria ->
            createTestCriteria.section =
                reportsViewModel.selectedSection.get() as QbankEnumsKotlin.Section
            if (reportsViewModel.selectedDivisionCategoryTab ==
                QbankEnumsKotlin.DivisionTypeEnums.TOPICS.divisionTypeId
            ) {
                val systemIdsWithTopicIdsList: ArrayList<SystemIdsWithTopicIds> = ArrayList()
                systemIdsWithTopicIdsList.add(
                    SystemIdsWithTopicIds(
                        systemId = "0",
                        topicIds = performanceDiv.divId.toString()
                    )
                )
                createTestCriteria.systemIdsWithTopicIdsList = systemIdsWithTopicIdsList

            }
            if (reportsViewModel.selectedDivisionCategoryTab ==
                QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId
            ) {
                createTestCriteria.selectedClientNeedIds = performanceDiv.divId.toString()
                createTestCriteria.questionCategory =
                    QbankEnumsKotlin.QuestionCategory.CLIENT_NEEDS
            } else if (reportsViewModel.topLevelProduct != QbankEnumsKotlin.TopLevelProduct.MCAT &&
                reportsViewModel.selectedDivisionCategoryTab ==
                        QbankEnumsKotlin.DivisionTypeEnums.SKILLS.divisionTypeId || reportsViewModel.selectedDivisionCategoryTab ==
                        QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId
            ) {
                createTestCriteria.questionCategory =
                    QbankEnumsKotlin.QuestionCategory.SKILLS
            } else {
                createTestCriteria.questionCategory =
                    QbankEnumsKotlin.QuestionCategory.SUBJECT_SYSTEMS
            }
            if (reportsViewModel.isNgn) {
                createTestCriteria.questionType =
                    QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0
            }
            if (reportsViewModel.questionTargetTypeList.isNotEmpty()) {
                createTestCriteria.questionTargetTypeIds =
                    (reportsViewModel.questionTargetTypeList[reportsViewModel.questionSourceFilterPosition] as QbankEnumsKotlin.QuestionTargetTypeId).targetTypeId
            }
        }
        // The application's criteria is replaced so the create-test screen can read the same
        // object.
        qbankApplication?.createTestCriteria = reportsViewModel.createTestCriteria;
    }

    /**
     * Posted so the anchor has been laid out before it is measured. The popup is 35% of the screen
     * width in landscape and 50% in portrait, and it is focusable. For a 500 px popup and a 48 px
     * anchor the x offset is -462, so the popup's right edge sits 10 px left of the anchor's right
     * edge, 10 px below it.
     */
    private fun displayFilterViews(view: View) {
        view.post {
            pw?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
            val layoutToInflate: View = reportsFilterPopupLayoutTabletBinding.root
            pw = PopupWindow(
                layoutToInflate,
                CommonUtils.getScaledWidth(
                    context,
                    if (resources.configuration.orientation ==
                        Configuration.ORIENTATION_LANDSCAPE
                    ) 0.35 else 0.5
                ),
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true
            )

            pw?.let {
                val backdropDrawable = ColorDrawable(resources.getColor(R.color.white, null))
                it.setBackgroundDrawable(backdropDrawable)
                it.elevation = 20f
                it.showAsDropDown(
                    view,
                    -(it.width - view.width + 10),
                    10
                )
                // Any dismissal, including a tap outside, reverts the pending values unless UPDATE
                // set the flag; the flags are then reset for the next opening.
                it.setOnDismissListener {
                    // discard unsaved filter changes unless update was clicked
                    if (!reportsViewModel.isUpdateClickedOnTablet) {
                        closeFilterViewWithoutUpdatingFilter()
                    }
                    reportsViewModel.isUpdateClickedOnTablet = false
                    reportsViewModel.isFilterViewOpened = false
                    reportsViewModel.isResetClicked = false
                }
            }

        }

    }

    /**
     * The division is found by the text of the name cell in the fixed row at the view's tag, so
     * two divisions with the same displayed name resolve to whichever one searchMainDivision
     * returns.
     */
    private fun showDialog(view: View) {
        val mainDivision = reportsViewModel.searchMainDivision(
            (binding.performanceReportsScrollviewInclude.fixedColumn.getChildAt(
                view.tag as Int
            )
                .findViewById<CustomTextView>(R.id.mainTextView)).text.toString()
        )
        showCreateTestDialog(mainDivision)
    }

    /**
     * Navigate user to create test for performance fragment Page with the selected division and
     * selected division category
     */
    private fun navigateToCreateTestForPerformanceFragment(performanceDiv: PerformanceDivKotlin) {
        // The target screen gets the division as Gson JSON, the category tab, and the committed
        // subject-view flag.
        val intent = Intent(activity, SubscriptionPopupActivity::class.java)
        val bundle = Bundle()
        bundle.putString(
            "navigateTo",
            "CreateTestForPerformanceFragmentKotlin"
        )
        bundle.putString(
            "performanceDivision",
            Gson().toJson(performanceDiv)
        )
        bundle.putInt("divCategory", reportsViewModel.selectedDivisionCategoryTab)
        bundle.putBoolean("isSubjectViewOn", reportsViewModel.isSubjectViewOn)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * fetch corresponding API data if network is available
     * else show network error
     */
    private fun fetchIfNetworkAvailable(action: () -> Unit) {
        // Runs the action only when a network is available; otherwise the view model's no-network
        // path runs instead.
        if (context.isNetworkAvailable()) {
            action.invoke()
        } else {
            reportsViewModel.networkUnavailable()
        }
    }

    private fun setFilterIcon() {
        // The return inside let leaves setFilterIcon, so in sim mode the button is left as it was
        // for the product flag or the CFA top-level product. Its tap always opens the panel rather
        // than toggling it.
        activity?.let {
            val isCFAProduct = it.getTopLevelProduct() == QbankEnumsKotlin.TopLevelProduct.CFA
            if ((reportsViewModel.isWileyProduct ||
                        isCFAProduct) && reportsViewModel.isSim
            ) {
                return
            }
            it.findViewById<View>(R.id.toolbar)?.findViewById<View>(R.id.filterByBtn)?.apply {
                visibleOrGone(true)
                setOnClickListener {
                    showHideFilterMenu(isViewOpened = false)
                }
            }

        }
    }

    /**
     * The source options are built once and kept in the view model; both positions go to 0 only
     * when the list is first built, so a recreated view keeps the chosen source.
     */
    private fun setUpQuestionSourceFilters() {
        if (!reportsViewModel.showQuestionSourceFilters) return

        if (reportsViewModel.questionTargetTypeList.isEmpty()) {
            activity?.let {
                run {
                    reportsViewModel.isLectureOnlySubscription =
                        CourseFeatureUtilsKotlin.isProductEligibleForLectures(
                            it.getTopLevelProduct(),
                            it.getQBankId(),
                            qbankApplication?.subscription
                        ) && !CourseFeatureUtilsKotlin.isShowTestPrep(qbankApplication?.subscription)
                    reportsViewModel.questionTargetTypeList = CommonUtils.getTargetTypeFilterOptionsList(
                        it.getQBankId(),
                        qbankApplication?.subscription,
                        reportsViewModel.isLectureOnlySubscription
                    )
                }
            }
            reportsViewModel.questionSourceFilterPosition = 0
            reportsViewModel.unsavedQuestionSourceFilterPosition = 0
        }
        setFilterIcon()
    }

    // set the no-data message based on the form and the selected section
    private fun updateErrorMessage() {
        // Form-scoped reports on the DACT qbank show a science-specific message for the science
        // section and the composite message otherwise; other form-scoped reports name the
        // assessment blocks; all other reports show the generic message.
        reportsViewModel.noDataMessage.set(
            if (reportsViewModel.formId > 0) {
                if (reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.DACT.qbankId) {
                    resources.getString(
                        when (reportsViewModel.selectedSection.get()) {
                            QbankEnumsKotlin.Section.ACT_SCIENCE -> R.string.please_attempt_the_science_block_to_view_results
                            else -> R.string.to_receive_your_composite_score_complete_the_english_math_and_reading_sections_the_science_section_is_optional_and_will_be_scored_separately
                        }
                    )
                } else {
                    resources.getString(
                        R.string.complete_all_blocks_to_view_performance,
                        resources.getString(R.string.assessment_blocks_tab)
                            .lowercase(Locale.getDefault())
                    )
                }
            } else {
                resources.getString(R.string.complete_test_to_view_performance)
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let {
            it.closeKeyBoard()
        }
    }

    /**
     * The keyboard is closed whenever the screen leaves the foreground, not just when it is
     * destroyed.
     */
    override fun onPause() {
        super.onPause()
        activity?.let {
            it.closeKeyBoard()
        }
    }

    // View Creation
    private lateinit var filterPopupView: View

    /**
     * The embedded container around the panel; only phones animate and show it.
     */
    private lateinit var filterPopupParent: View

    /**
     * Only the tablet path creates this popup; on phones it stays null.
     */
    private var pw: PopupWindow? = null

    /**
     * Set in onCreateView and later used to inflate rows and headers; nothing assigns it when
     * onCreateView returns null.
     */
    private lateinit var inflater: LayoutInflater
}
