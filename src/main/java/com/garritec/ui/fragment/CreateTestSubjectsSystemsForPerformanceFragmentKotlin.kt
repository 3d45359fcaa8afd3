/*
 * Lets the user check subdivisions of one performance division while building a test, then passes
 * that division on to the next screen. Bundle arguments are decoded into the fragment-scoped view
 * model, which on first load derives the sub-list and selection-count map from the application's
 * test criteria. Checkbox taps go from the adapter through updateCheckBoxViewsSelection to the
 * view model, whose updateRecyclerView event re-evaluates the Next button and refreshes the list.
 * Next writes the criteria back to the application object only when at least one id is selected.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.CreateTestSubjectsForPerformanceFragmentBinding
import com.garritec.extensions.dimLayout
import com.garritec.extensions.gone
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.unDimLayout
import com.garritec.extensions.visible
import com.garritec.recycleradapters.CommonCheckboxItemRecyclerAdapterKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestSubjectsForPerformanceViewModelKotlin

class CreateTestSubjectsSystemsForPerformanceFragmentKotlin : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: CreateTestSubjectsForPerformanceFragmentBinding
    private var qBankApplication: QbankApplication? = null
    private var commonCheckboxItemRecyclerAdapter: CommonCheckboxItemRecyclerAdapterKotlin? = null

    /**
     * Scoped to this fragment, so flags and selections outlive view recreation, such as returning
     * from the back stack.
     */
    private val viewModel: CreateTestSubjectsForPerformanceViewModelKotlin by lazy {
        ViewModelProviders.of(this).get(CreateTestSubjectsForPerformanceViewModelKotlin::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null without an activity, and every criteria read or write below is then skipped.
        qBankApplication = this.activity?.qBankApplicationContext()
        (activity as? ParentActivity)?.setCurrentFragment(TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CreateTestSubjectsForPerformanceFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation and must precede setListValues, which needs performanceDiv.
        getBundleData()
        // Builds the lists once per view model, so coming back keeps the user's checks instead of
        // rebuilding them from the criteria.
        if (viewModel.isFirstTimeLoad) {
            setListValues()
            viewModel.isFirstTimeLoad = false
        }
        setViews()
        setObservers()
    }

    private fun getBundleData() {
        val bundle = this.arguments
        bundle?.let {
            viewModel.performanceDiv = Gson().fromJson(it.getString("performanceDivision"), PerformanceDivKotlin::class.java)
            viewModel.selectedQuestionType = Gson().fromJson(it.getString("selectedQuestionType"), QbankEnumsKotlin.QuestionTypeForCreateTest::class.java)
            viewModel.selectedQuestionSource = Gson().fromJson(it.getString("selectedQuestionSource"), QbankEnumsKotlin.QuestionSource::class.java)
            // A missing key yields 0 or false, per Bundle defaults.
            viewModel.divCategory = it.getInt("divCategory")
           viewModel.isSubjectViewOn = it.getBoolean("isSubjectViewOn") }
    }

    private fun setObservers() {
        viewModel.updateRecyclerView.observe(viewLifecycleOwner) {
            // Recomputed on each event; enabling also hides any earlier error shown by Next.
            viewModel.shouldEnableNextButton = viewModel.shouldEnableNextButton()
            if(viewModel.shouldEnableNextButton) {
                unDimLayout(binding.nextButton)
                gone(binding.errorIcon)
                gone(binding.errorMessage)
            }else{
                dimLayout(binding.nextButton, 0.6f)
            }
            commonCheckboxItemRecyclerAdapter?.notifyDataSetChanged()
        }
    }

    private fun setListValues() {
        viewModel.createTestCriteria = qBankApplication?.createTestCriteria
        viewModel.performanceDiv?.let {
            viewModel.setSubListForSelectedCategory(it)
        }
        // Built from the sub-list set just above; if performanceDiv is null, the existing sub-list
        // is used.
        viewModel.subjectDivisionSelectionCountMap = viewModel.getDivisionMap(viewModel.performanceDivSubList)
    }

    private fun setViews() {
        binding.divisionTextView.text = viewModel.performanceDiv?.divName
        binding.backLinearLayout.setOnClickListener {
            val fragmentManager = this.fragmentManager
            // With an empty back stack the back tap does nothing.
            if (fragmentManager != null && fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
            }
        }
        binding.closeBtn.setOnClickListener {
            // Discards the in-progress criteria before leaving the whole flow.
            qBankApplication?.createTestCriteria = null
            this.activity?.finish()
        }

        binding.systemsTextView.text = viewModel.getDivisionCategory(viewModel.divCategory, requireActivity())
        binding.createTestSubjectsForPerformanceViewModel = viewModel

        with(binding) {
            questionPoolListView.apply {
                // Receives an empty HashMap whose capacity is the count map's size plus one, and
                // this fragment's method as the click callback.
                commonCheckboxItemRecyclerAdapter = CommonCheckboxItemRecyclerAdapterKotlin(HashMap(viewModel.subjectDivisionSelectionCountMap.size + 1),
                    this@CreateTestSubjectsSystemsForPerformanceFragmentKotlin::updateCheckBoxViewsSelection)
                commonCheckboxItemRecyclerAdapter?.apply {
                    // Must be set before the adapter is attached, since RecyclerView rejects this
                    // change once observers are registered.
                    this.setHasStableIds(true)
                    adapter = this
                }
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }

            nextButton.setOnClickListener {
                // Refreshes superDivSelectedIds, so it must run before the emptiness check.
                viewModel.setSuperDivisionSelectedIds()
                if(viewModel.superDivSelectedIds.isEmpty()) {
                    errorMessage.text = "Select "+ viewModel.getDivisionCategory(viewModel.divCategory,requireActivity())
                    visible(errorIcon)
                    visible(errorMessage)
                }else {
                    qBankApplication?.createTestCriteria = viewModel.createTestCriteria
                    navigateToCreateTestMaxQuestionFragment()
                }
            }

            // Initial state comes from the stored flag, because the observer may not have fired
            // yet for this view.
            if(viewModel.shouldEnableNextButton)
                unDimLayout(binding.nextButton)
            else
                dimLayout(binding.nextButton, 0.6f)
        }
    }

    /**
     * Forwards the adapter's position and checked state; the view model then emits
     * updateRecyclerView.
     */
    internal fun updateCheckBoxViewsSelection(selectedPosition: Int, isChecked : Boolean) {
        viewModel.selectCheckboxClick(selectedPosition, isChecked)
    }


    private fun navigateToCreateTestMaxQuestionFragment() {
        // Reuses an existing instance found by the same tag used in the transaction below,
        // otherwise creates one.
        val createTestMaxQuestionFragment = activity?.supportFragmentManager?.findFragmentByTag("GenerateTestForPerformanceFragmentKotlin") as? GenerateTestForPerformanceFragmentKotlin
            ?: GenerateTestForPerformanceFragmentKotlin()

        val bundle = Bundle()
        // Only the division and category are passed; question type and source stay in this view
        // model.
        bundle.putString("performanceDivision", Gson().toJson(viewModel.performanceDiv))
        bundle.putInt("divCategory", viewModel.divCategory)
        createTestMaxQuestionFragment.arguments = bundle

        // Added to the back stack so back returns here with selections kept by the view model.
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.container_body, createTestMaxQuestionFragment, "GenerateTestForPerformanceFragmentKotlin")
            ?.addToBackStack("GenerateTestForPerformanceFragmentKotlin")?.commit()
    }

    companion object {
        /**
         * Reported to ParentActivity in onCreate as the current fragment.
         */
        const val TAG = "CreateTestSubjectsSystemsForPerformanceFragment"
    }
}
