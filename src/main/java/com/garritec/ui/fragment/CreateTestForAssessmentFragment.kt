/*
 * Lets the user choose which question pools (correct, incorrect, omitted, unused, marked) of one
 * division to build a test from, plus tutor and timed modes, then moves on to a question-count
 * screen. onCreateView inflates the binding and keeps the inflater and application object.
 * onViewCreated reads the arguments into the view model, builds the initial CreateTestCriteria
 * only on first load, then wires the views. Selections live in the view model, and checkbox and
 * switch events write into it. Next validates, copies the criteria onto the application object and
 * swaps in GenerateTestForPerformanceFragmentKotlin, while Close clears that criteria and finishes
 * the activity.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Division
import com.garritec.bean.SystemIdsWithTopicIds
import com.garritec.config.QbankApplication
import com.garritec.databinding.CheckboxListItemBinding
import com.garritec.databinding.FragmentCreateTestForPerformanceBinding
import com.garritec.extensions.gone
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.visible
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.MCAT_SUBJECTS
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.TestMode
import com.garritec.util.QbankEnumsKotlin.TestSource
import com.garritec.viewmodel.CreateTestForAssessmentViewModel

class CreateTestForAssessmentFragment : Fragment() {
    /**
     * Kept from onCreateView so getCheckboxItem and displayQuestionPoolInfoPopup can inflate rows
     * and popups later; using it before onCreateView runs would throw.
     */
    private lateinit var inflater: LayoutInflater
    /**
     * Holds the most recently built info popup; each info-icon tap replaces it with a new window.
     */
    private var popupWindow: PopupWindow? = null
    private var popupView: View? = null
    private lateinit var viewModel: CreateTestForAssessmentViewModel
    private lateinit var binding: FragmentCreateTestForPerformanceBinding
    /**
     * Set in onCreateView. Next and Close write the test criteria here so it is shared beyond this
     * fragment.
     */
    private var qbankApplication: QbankApplication? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Either elvis return makes onCreateView return null, so no view is created without an
        // activity and its application context.
        qbankApplication = (activity ?: return null).qBankApplicationContext() ?: return null
        this.inflater = inflater
        binding =
            FragmentCreateTestForPerformanceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ParentActivity)?.setCurrentFragment(TAG)
        // Scoped to this fragment, so its state outlives view recreation; it must exist before
        // getBundleData, which writes into it.
        viewModel = ViewModelProviders.of(this)[CreateTestForAssessmentViewModel::class.java]
        getBundleData()
        // Criteria and the pool set are built once per view model; after recreation the user's
        // existing selections are kept and only the views are rebuilt.
        if (viewModel.isFirstTimeLoad) {
            val createTestCriteria = CreateTestCriteria(TestSource.Assessment.testSourceId)
            val division = viewModel.division
            division?.let {
                createTestCriteria.superDivSelectedIds = it.superDivId.toString()
                // For example, a division whose superDivId equals the CARS subject id sends only
                // the super-division id, with sub-division ids and the topic list null. Any other
                // division sends one SystemIdsWithTopicIds pairing subDivisionId with the
                // division's own id.
                if (it.superDivId == MCAT_SUBJECTS.CARS.subjectId) {
                    createTestCriteria.subDivSelectedIds =  null
                    createTestCriteria.systemIdsWithTopicIdsList = null
                } else {
                    createTestCriteria.subDivSelectedIds = it.subDivisionId.toString()
                    createTestCriteria.systemIdsWithTopicIdsList = mutableListOf(
                        SystemIdsWithTopicIds(
                            it.subDivisionId.toString(),
                            it.id.toString()
                        )
                    )
                }
                createTestCriteria.testName = it.name
                createTestCriteria.questionType =
                    QuestionTypeForCreateTest.getQuestionTypeById(viewModel.questionTypeId)
                createTestCriteria.testMode = TestMode.UNTIMED
            }
            viewModel.createTestCriteria = createTestCriteria
            // Runs before setViews attaches the switch listeners, so this reset does not reach
            // testModeSwitchButton.
            binding.tutorSwitchButton.isChecked = false
            viewModel.initializeQuestionPoolSet()
            viewModel.isFirstTimeLoad = false
        }
        setBinding()
        setViews()
    }

    /**
     * Without arguments nothing is set and the view model keeps its defaults; missing int keys
     * read as 0 and a missing boolean as false. The division arrives as JSON and is parsed with
     * Gson.
     */
    private fun getBundleData() {
        val extras = arguments ?: return
        val divisionBean = extras.getString("division")
        divisionBean?.let { viewModel.division = Gson().fromJson(it, Division::class.java) }
        val isAssignment = extras.getBoolean("isAssignment")
        viewModel.isAssignment = isAssignment
        viewModel.questionTypeId = extras.getInt("selectedQuestionType")
        viewModel.maxQuestionsAllowed = extras.getInt("maxQuestionsAllowed")
    }

    private fun setBinding() {
        binding.showErrorMessage = viewModel.showErrorMessage
        binding.isAssignment = viewModel.isAssignment
    }

    private fun setViews() {
        // setViews runs on every view creation, so rows from a previous view are cleared before
        // buildCheckBoxesViews adds them again.
        binding.questionPoolList.removeAllViews()
        val division = viewModel.division
        division?.let {
            binding.DivisionTextView.text = it.name
            buildCheckBoxesViews(it)
        }
        binding.nextButton.setOnClickListener {
            // Unlike setErrorMessage, this path can show the error when no valid selection exists.
            viewModel.showErrorMessage.set(!viewModel.isNextButtonEnabled())
            if (viewModel.showErrorMessage.get()) {
                binding.errorIcon.visibility = View.VISIBLE
                binding.errorMessage.visibility = View.VISIBLE
            } else {
                viewModel.setQuestionModeIds()
                // Navigation needs a division, but the criteria is copied to the application
                // object either way.
                viewModel.division?.let { navigateToCreateTestMaxQuestionCountFragment(it) }
                qbankApplication?.createTestCriteria = viewModel.createTestCriteria
            }
        }
        binding.closeBtn.setOnClickListener {
            // Clears the shared criteria before the activity is finished.
            qbankApplication?.createTestCriteria = null
            activity?.finish()
        }
        val infoIconsClickListener = View.OnClickListener { view ->
            when (view?.id) {
                binding.questionPoolIcon.id -> {
                    displayQuestionPoolInfoPopup("questionModeInfo")
                }
                binding.testModeInfoIcon.id -> {
                    displayQuestionPoolInfoPopup("testInfo")
                }
            }
        }
        binding.questionPoolIcon.setOnClickListener(infoIconsClickListener)
        binding.testModeInfoIcon.setOnClickListener(infoIconsClickListener)
        // Each switch sends its new state together with the other switch's current state, so the
        // view model always receives both modes.
        binding.tutorSwitchButton.setOnCheckedChangeListener { _, isChecked ->
            val timedSwitchButtonState = binding.timedSwitchButton.isChecked
            viewModel.testModeSwitchButton(isChecked, timedSwitchButtonState)
        }
        binding.timedSwitchButton.setOnCheckedChangeListener { _, isChecked ->
            val tutorSwitchButtonState = binding.tutorSwitchButton.isChecked
            viewModel.testModeSwitchButton(tutorSwitchButtonState, isChecked)
        }

    }

    /**
     * One row per pool-set entry whose mode has a count in getQuestionCountByMode; the entry's
     * value is the stored checked state.
     */
    private fun buildCheckBoxesViews(division: Division) {
        binding.questionPoolList.removeAllViews()
        for (item in viewModel.questionPoolSet) {
            getQuestionCountByMode(item.key, division)?.let { questionCount ->
                getCheckboxItem(item.key, questionCount, item.value)?.let { it ->
                    binding.questionPoolList.addView(it)
                    // Here the clicked view is the checkbox itself, which has already toggled, so
                    // the first branch just records its state.
                    it.findViewById<CheckBox>(R.id.checkbox)
                        .setOnClickListener { view ->
                            when (view?.id) {
                                R.id.checkbox -> {
                                    val checkbox = view as CheckBox
                                    viewModel.setQuestionPoolSet(
                                        checkbox.isChecked,
                                        checkbox.tag as Int
                                    )

                                }
                                else -> {
                                    val checkbox = view.findViewById<CheckBox>(R.id.checkbox)
                                    checkbox.isChecked = checkbox.isChecked.not()
                                    viewModel.setQuestionPoolSet(
                                        checkbox.isChecked,
                                        checkbox.tag as Int
                                    )
                                }
                            }
                            setErrorMessage()
                        }
                    // A click on the row's root reaches the else branch, which toggles the
                    // checkbox by hand before recording it. Both listeners read the mode id from
                    // the checkbox tag and then refresh the error state.
                    it.setOnClickListener { view ->
                        when (view?.id) {
                            R.id.checkbox -> {
                                val checkbox = view as CheckBox
                                viewModel.setQuestionPoolSet(
                                    checkbox.isChecked,
                                    checkbox.tag as Int
                                )

                            }
                            else -> {
                                val checkbox = view.findViewById<CheckBox>(R.id.checkbox)
                                checkbox.isChecked = checkbox.isChecked.not()
                                viewModel.setQuestionPoolSet(
                                    checkbox.isChecked,
                                    checkbox.tag as Int
                                )
                            }
                        }
                        setErrorMessage()
                    }
                }
            }
        }
    }

    /**
     * Modes without a matching division count return null, and buildCheckBoxesViews adds no row
     * for them.
     */
    private fun getQuestionCountByMode(mode: QuestionMode, division: Division): Int? {
        return when (mode) {
            QuestionMode.CORRECT -> division.correctCount
            QuestionMode.INCORRECT -> division.incorrectCount
            QuestionMode.OMITTED -> division.omittedCount
            QuestionMode.UNUSED -> division.unusedCount
            QuestionMode.MARKED -> division.markCount
            else -> null
        }
    }

    /**
     * For example, a count of 0 disables both the checkbox and the row and leaves the layout's
     * checked default in place. Any other count shows the stored state. The root and the checkbox
     * both carry the mode id as their tag.
     */
    private fun getCheckboxItem(
        checkboxEnum: QuestionMode?,
        count: Int,
        isChecked: Boolean
    ): View {
        val binding = CheckboxListItemBinding.inflate(inflater)
        binding.mainText = checkboxEnum?.questionModeDesc
        binding.number = count.toString()
        binding.root.tag = checkboxEnum?.questionModeId
        if (count == 0) {
            binding.checkbox.isEnabled = false
            binding.root.isEnabled = false
        } else {
            binding.isChecked = isChecked
        }
        binding.checkbox.tag = checkboxEnum?.questionModeId
        return binding.root
    }

    /**
     * Only ever hides the error, once a selection makes Next valid; the error is shown only by the
     * Next button.
     */
    private fun setErrorMessage() {
        viewModel.showErrorMessage.set(!viewModel.isNextButtonEnabled())
        if (viewModel.showErrorMessage.get().not()) {
            if (binding.errorMessage.visibility == View.VISIBLE) {
                binding.errorIcon.visibility = View.GONE
                binding.errorMessage.visibility = View.GONE
            }
        }
    }

    /**
     * Reuses a fragment already registered under the tag, or creates one, and gives it fresh
     * arguments each time. The back-stack entry lets back return to this screen.
     */
    private fun navigateToCreateTestMaxQuestionCountFragment(division: Division) {
        val supportFragmentManager = activity?.supportFragmentManager ?: return
        var fragment =
            supportFragmentManager.findFragmentByTag("GenerateTestForPerformanceFragmentKotlin") as? GenerateTestForPerformanceFragmentKotlin
                ?: GenerateTestForPerformanceFragmentKotlin()
        val bundle = getBundleForNextScreens(division)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_body, fragment, "GenerateTestForPerformanceFragmentKotlin")
            .addToBackStack("GenerateTestForPerformanceFragmentKotlin")
            .commit()
    }

    /**
     * An unknown name inflates nothing, so the previously built popupView, if any, is shown again.
     */
    private fun displayQuestionPoolInfoPopup(infoName: String) {
        if (infoName == "questionModeInfo") {
            popupView = inflater.inflate(R.layout.questionmode_info_popup, null)
            popupView?.findViewById<View>(R.id.correctLayout)?.visible()
            popupView?.findViewById<View>(R.id.omittedLayout)?.visible()
            popupView?.findViewById<View>(R.id.unusedLayout)?.visible()
            popupView?.findViewById<View>(R.id.markedLayout)?.visible()
            popupView?.findViewById<View>(R.id.allLayout)?.gone()
        } else if (infoName == "testInfo") {
            popupView = inflater.inflate(R.layout.testmode_info_popup, null)
            popupView?.findViewById<View>(R.id.timeAccommodationLayout)?.gone()
        }

        popupView?.let {
            // On tablets the popup is sized from the two ratio pairs and the background stays
            // dimmed until dismissal; on phones it fills the screen without dimming.
            if (requireContext().isTablet()) {
                val widthToHeight = CommonUtils.getScaledSizePair(
                    requireContext(),
                    Pair(0.9, 0.75),
                    Pair(0.80, 0.70)
                )

                popupWindow = PopupWindow(it, widthToHeight.first, widthToHeight.second, true)

                CommonUtils.dimLayout(activity)
                popupWindow?.setOnDismissListener { CommonUtils.undimLayout(activity) }
            } else
                popupWindow = PopupWindow(
                    it, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true
                )

            // Undims as well as dismissing; on phones nothing was dimmed.
            it.findViewById<View>(R.id.close_info)?.setOnClickListener { _ ->
                popupWindow?.dismiss()
                CommonUtils.undimLayout(activity)
            }
            // Posted so the popup is shown only after the root view is attached to a window, which
            // showAtLocation needs.
            binding.root.post { popupWindow?.showAtLocation(binding.root, Gravity.CENTER, 0, 0) }
        }
    }

    /**
     * Carries the division as JSON, maxQuestionsAllowed and isAssignment; the question type id is
     * not passed on.
     */
    private fun getBundleForNextScreens(division: Division): Bundle {
        val bundle = Bundle()
        bundle.putString(
            "division",
            Gson().toJson(division)
        )
        bundle.putInt("maxQuestionsAllowed", viewModel.maxQuestionsAllowed)
        bundle.putBoolean("isAssignment", viewModel.isAssignment)
        return bundle
    }

    companion object {
        /**
         * Reported to ParentActivity as the current fragment when the view is created.
         */
        const val TAG = "CreateTestForAssessmentFragment"
    }
}
