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

class ReportsFragmentKotlin : Fragment(), View.OnClickListener {
    private var inflater: LayoutInflater? = null
    private var pw: PopupWindow? = null
    private var qbankApplication: QbankApplication? = null
    private lateinit var binding: ReportsFragmentBinding
    private lateinit var reportsFilterPopupLayoutTabletBinding: ReportsFilterPopupLayoutTabletBinding
    private var filterPopupView: View? = null
    private var filterPopupParent: View? = null
    private var sectionsTabSelectedListener: TabLayout.OnTabSelectedListener? = null
    var isFromAssessmentFragmentScreen = false
        private set
    private val fixedViewList: MutableList<View> = ArrayList()
    private val scrollableViewList: MutableList<View> = ArrayList()
    private val reportsViewModel by lazy {
        ViewModelProviders.of(this)[ReportsViewModelKotlin::class.java]
    }

    private val sharedPreferences: SharedPreferences? by lazy {
        context?.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE)
    }

    /**
     * Reads SECTION_EMPTY when there is no context or no stored value. Writes are dropped when
     * there is no context.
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

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Without an application context no view is returned, so onViewCreated never runs and
        // binding stays uninitialized.
        activity?.qBankApplicationContext()?.let {
            qbankApplication = it
            this.inflater = inflater
            binding = ReportsFragmentBinding.inflate(inflater, container, false)
            (activity as? AppCompatActivity)?.supportActionBar?.show()
            // setting default form id
            qbankApplication?.subscription?.let {
                reportsViewModel.formId = it.formId
            }
            // Runs after the subscription default, so a FORM_ID argument overrides the
            // subscription's formId.
            arguments?.let { bundle ->
                if (bundle.containsKey("FORM_ID")) {
                    reportsViewModel.formId = bundle.getInt("FORM_ID")
                }
                if (bundle.containsKey("IS_FROM_ASSESSMENT_SCREEN")) {
                    isFromAssessmentFragmentScreen = bundle.getBoolean("IS_FROM_ASSESSMENT_SCREEN")
                }
            }

            // When opened from the assessment screen, the toolbar title set there is kept.
            if (!isFromAssessmentFragmentScreen) {
                (activity as? SubscriptionActivity)?.supportActionBar?.title = TAG
            }
            activity?.setTheme(R.style.MedicalSubscriptionActivityTheme)
            activity?.hideAllToolbarOptions()
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.closeKeyBoard()

        // Must run before initializeFieldsAndStart. The application and the view model share this
        // same criteria object.
        qbankApplication?.createTestCriteria = CreateTestCriteria(QbankEnumsKotlin.TestSource.Performance.testSourceId)
        reportsViewModel.createTestCriteria = qbankApplication?.createTestCriteria
        reportsViewModel.ngn = CourseFeatureUtilsKotlin.isNgn(qbankApplication)
        setFilterPopupLayout()
        // The !! cannot fail here, because a view only exists when onCreateView found the
        // application context.
        reportsViewModel.initializeFieldsAndStart(
                CourseFeatureUtilsKotlin.isShelfMode(qbankApplication?.subscription),
                requireActivity().getQBankId(),
                (requireActivity() as Activity).getTopLevelProduct(),
                qbankApplication!!.retrofitApiService
        )

        // The assessment record type name is set only for a positive formId.
        if (reportsViewModel.formId > 0) {
            reportsViewModel.assessmentTestRecordTypeName = resources.getString(R.string.assessment_blocks_tab).lowercase(Locale.getDefault())
        }

        // Simulated exams never show question source filters. Because && binds tighter than ||,
        // the AP/DSAT clause needs both lectures and syllabus assessments. Wiley and MPRE need
        // neither.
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

        binding.viewModel = reportsViewModel

        setupSearch()

        setUpQuestionSourceFilters()

        setClickListeners()

        reportsViewModel.exception.observe(viewLifecycleOwner) { customException ->
            if (customException.errorCode == 5) {
                reportsViewModel.cumPerformanceResultMap = mutableMapOf()
                // Error code 5 caches an empty result for the current question source position.
                // The empty-state message is then shown instead of stale data.
                reportsViewModel.questionSourceMap[reportsViewModel.questionSourceFilterPosition] = reportsViewModel.cumPerformanceResultMap
                updateErrorMessage()
            }
            // Skips the dialog when one is already shown, so repeated errors don't stack dialogs.
            if (!isCustomDialogAlreadyShowing(getValidFragmentManager(activity))) {
                val customUtilsView = CustomDialogFragment()
                if (!customException.isTechnicalError) {
                    customUtilsView.title = customException.title
                    // A non-blank noDataMessage from the view model takes precedence over the
                    // exception's own message.
                    customUtilsView.message = if (!reportsViewModel.noDataMessage.get().isNullOrBlank()) reportsViewModel.noDataMessage.get() else customException.message
                    customUtilsView.setPositiveButtonText("Ok")
                    customUtilsView.setDisplayNegativeButton(false)
                } else {
                    customUtilsView.setShowTechnicalErrorDialog(true)
                }
                customUtilsView.show(activity)
            }
        }

        reportsViewModel.onFetchPerformanceComplete.observe(viewLifecycleOwner) {
            // An empty result still builds sections from division names so the empty state has
            // structure. Headers are only built when data exists.
            if (reportsViewModel.cumPerformanceResultMap.isEmpty()) {
                fetchDivisionNamesAndBuildSections()
                updateErrorMessage()
            } else {
                reportsViewModel.setPerformanceReportHeaderMap()
                reportsViewModel.updateHeaderCategoryMapValue(QbankEnumsKotlin.PerformanceReportHeaderCategory.DEFAULT.headerCategoryId)
                initializeViews()
            }

            // Default filter selections are applied once, after the first fetch completes, and not
            // on later fetches.
            if (reportsViewModel.isFirstTimeLoad) {
                initializeFilterDefaultSelections(false)
            }
        }

        // Only the first load fetches. Later view recreations reuse the view model's data and just
        // rebuild the views.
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

    private fun setFilterPopupLayout() {
        filterPopupParent = binding.filterPopupView
        // On tablets the popup is inflated separately and not attached to this layout. On phones
        // it is already part of it. reportsFilterPopupLayoutTabletBinding is initialized only on
        // tablets.
        filterPopupView = if (requireContext().isTablet()) {
            reportsFilterPopupLayoutTabletBinding = ReportsFilterPopupLayoutTabletBinding.inflate(layoutInflater)
            reportsFilterPopupLayoutTabletBinding.reportsFilterPopupLayout
        } else {
            binding.filterPopupView.findViewById<View>(R.id.reportsFilterPopupLayout)
        }
    }

    companion object {
        const val TAG = "Reports"
        private const val SHARED_PREFERENCE_NAME = "SECTION_CREATION_VALUES"
        private const val SECTION_EMPTY = -1
    }

}
