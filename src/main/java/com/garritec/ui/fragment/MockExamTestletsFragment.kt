/*
 * Shows the mock-exam screen in one of two modes: a description table with the remaining time and
 * a start or resume button, or, once every testlet has ended, a list of testlets that each open a
 * results screen. An activity-scoped view model holds the test records, form settings and the
 * observable flags bound into the layout. onViewCreated copies bundle arguments into that view
 * model, then either reuses records already loaded or requests them, and the records observer
 * rebuilds the list and calls setupViews. A new test first goes through a time accommodation
 * choice, and a fragment result then calls getCPAMockExam. The exam event stores the exam on the
 * application object, launches LaunchTestActivity and finishes the host activity.
 */
package com.garritec.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.TestRecordKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentMockExamTestletsBinding
import com.garritec.databinding.TestletMockExamDescriptionItemLayoutBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.visible
import com.garritec.recycleradapters.CPATestletsItemRecyclerAdapter
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.PreviousTestViewModelKotlin
import com.garritec.viewmodel.ResourceProviderForViewModel

class MockExamTestletsFragment : Fragment() {

	private lateinit var binding: FragmentMockExamTestletsBinding
	private var subscriptionActivity: SubscriptionActivity? = null

	/**
	 * These lazy values call requireActivity, so they must first be read while the fragment is
	 * attached; after that the cached value is reused.
	 */
	private val qBankApplication: QbankApplication? by lazy { requireActivity().qBankApplicationContext() }
	private val topLevelProduct: QbankEnumsKotlin.TopLevelProduct by lazy { requireActivity().getTopLevelProduct() }
	private val isTablet: Boolean by lazy { requireActivity().isTablet() }

	/**
	 * Scoped to the activity, so records and settings persist for other fragments of the same
	 * activity; the factory can build only PreviousTestViewModelKotlin and throws for any other
	 * class.
	 */
	private val previousTestViewModel: PreviousTestViewModelKotlin by lazy {
		val activity = requireActivity()
		val resourceProvider = ResourceProviderForViewModel(requireContext())
		ViewModelProvider(
			activity,
			object : ViewModelProvider.Factory {
				override fun <V : ViewModel> create(modelClass: Class<V>): V {
					if (modelClass.isAssignableFrom(PreviousTestViewModelKotlin::class.java)) {
						@Suppress("UNCHECKED_CAST")
						return PreviousTestViewModelKotlin(
							resourceProvider = resourceProvider
						) as V
					}
					throw IllegalArgumentException("Unknown ViewModel class")
				}
			}
		)[PreviousTestViewModelKotlin::class.java]
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = FragmentMockExamTestletsBinding.inflate(inflater, container, false).also {
		subscriptionActivity = activity as? SubscriptionActivity
		binding = it
		activity?.hideAllToolbarOptions()
	}.root

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The API service is handed over before getTestRecordsResult below can issue a request.
		qBankApplication?.retrofitApiService?.let(previousTestViewModel::initializeApiService)
		// Arguments are applied before records are requested, so formId, assessmentName and the
		// task id are set for the request and for isSim.
		arguments?.let(::processBundleIfExists)
		previousTestViewModel.qbankId = requireActivity().getQBankId()
		previousTestViewModel.resources = resources
		// The binding gets the view model's observable fields themselves, so later set calls
		// update the layout without rebinding.
		binding.isLoading = previousTestViewModel.isLoading
		binding.isDisplayCPAMockExamUI = previousTestViewModel.isDisplayCPAMockExamUI
		binding.isDisplayTestletList = previousTestViewModel.isDisplayTestletList
		// A non-empty map means records were loaded earlier in this activity, so views are built
		// at once; otherwise the records observer calls setupViews when loading succeeds.
		if (previousTestViewModel.allTestRecordMap.isNotEmpty()) {
			setupViews()
		} else {
			previousTestViewModel.getTestRecordsResult()
		}
		setObservers()
		// The selected time is read every time, but it is applied only when START_SIM_TEST is
		// true; a bundle without that key defaults to false and starts nothing.
		getValidFragmentManager()?.setFragmentResultListener("CREATE_SIM_TEST_DIALOG", this) { _, bundle ->
			val selectedTime = bundle.getInt("SELECTED_TIME")
			if (bundle.getBoolean("START_SIM_TEST", false)) {
				previousTestViewModel.cpaMockExamAllottedTimeTypeId = selectedTime
				startTest()
			}
		}
	}

	private fun processBundleIfExists(bundle: Bundle) {
		bundle.takeIf { it.containsKey("FORM_ID") }?.let {
			previousTestViewModel.formId = it.getInt("FORM_ID")
		}
		bundle.takeIf { it.containsKey("ASSESSMENT_NAME") }?.let {
			previousTestViewModel.assessmentName = it.getString("ASSESSMENT_NAME")
		}
		bundle.takeIf { it.containsKey("SUBSCRIPTION_TASK_UNIQUE_ID") }?.let {
			previousTestViewModel.subscriptionTaskUniqueId = it.getInt("SUBSCRIPTION_TASK_UNIQUE_ID")
		}
		// A missing FORM_ID leaves formId unchanged, and any form id of 0 or less gives isSim
		// false.
		previousTestViewModel.isSim = previousTestViewModel.formId > 0
	}

	private fun setObservers() {
		with(previousTestViewModel) {
			// The list is rebuilt on each event. A non-zero selectedSectionId wins, then the
			// test-type bucket when isDisplayTestTypes is true, else all map values in map order.
			// For example, selectedSectionId 5 keeps only map[5], and a missing key leaves the
			// list empty.
			getRecordsSuccessfulEvent.observe(viewLifecycleOwner) {
				val subscription = qBankApplication?.subscription
				showSystems = false
				showSkillsPassageTypes = false
				allTestRecordList.clear()

				allTestRecordMap.takeIf { it.isNotEmpty() }?.let {
					if (selectedSectionId != 0) {
						it[selectedSectionId]?.run(allTestRecordList::addAll)
					} else if (isDisplayTestTypes(topLevelProduct, subscription)) {
						it[testTypes.testTypeId]?.takeIf { records -> records.isNotEmpty() }?.run(allTestRecordList::addAll)
					} else {
						it.values.forEach(allTestRecordList::addAll)
					}

					// The two flags are recomputed only for a non-empty map; otherwise they stay
					// false from the reset above.
					updateShowSystemsFlagByTestRecords()
					updateShowSkillTypesFlagByTestRecords()
				}

				// An existing selection is kept; otherwise the first record is chosen, and an
				// empty list leaves it null so startTest sends parent id 0.
				if (testRecord.get() == null) allTestRecordList.firstOrNull()?.let { testRecord.set(it) }

				setupViews()
			}
			exception.observe(viewLifecycleOwner) { e ->
				activity.getValidContext()?.showExceptionAlertDialog(e)
			}
			getExamSuccessfulEvent.observe(
				viewLifecycleOwner
			) {
				onGetExamSuccess()
			}
		}
	}

	/**
	 * generatedTest and createTestCriteria are cleared so the launched activity gets only the exam
	 * held in generateExam.
	 */
	private fun onGetExamSuccess() {
		qBankApplication?.also {
			it.generatedTest = null
			it.generateExam = previousTestViewModel.generatedExam
			it.createTestCriteria = null
		}
		activity.getValidContext()?.let {
			Intent(it, LaunchTestActivity::class.java).apply {
				putExtra("isSim", previousTestViewModel.isSim)
				putExtra("IS_REVIEW_MODE", false)
				putExtra("IS_SEARCH_MODE", false)
				putExtra("IS_FROM_ASSESSMENT_SCREEN", true)
				putExtra("FORM_ID", previousTestViewModel.formId)
				putExtra("IS_CPA_MOCK_EXAMS", true)
				putExtra("ASSESSMENT_NAME", previousTestViewModel.assessmentName)
				putExtra("SUBSCRIPTION_TASK_UNIQUE_ID", previousTestViewModel.subscriptionTaskUniqueId)
			}.also(::startActivity)
			// The host activity is finished after launching, so back does not return to this
			// screen.
			it.finish()
		}
	}

	private fun setupViews() {
		// Ended testlets show the clickable result list and hide the start button; otherwise the
		// description table, remaining time and start button are shown.
		if (previousTestViewModel.isAllTestletsEnded) {
			previousTestViewModel.isDisplayTestletList.set(true)
			with(binding.testsRecyclerView) {
				adapter = CPATestletsItemRecyclerAdapter(
					previousTestViewModel.allTestRecordList, this@MockExamTestletsFragment::navigateToTestResultsAndAnalysis
				)
				layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
			}
			binding.startTestButton.gone()
		} else {
			binding.startTestButton.visible()
			previousTestViewModel.isDisplayTestletList.set(false)
			binding.descriptionTextView.text = HtmlCompat.fromHtml(getString(R.string.mock_exam_guidelines_html), HtmlCompat.FROM_HTML_MODE_LEGACY)
			if (previousTestViewModel.isResumeTest) {
				binding.startTestButton.setText(R.string.resume_test)
			}
			val checkCirleFAIcon = getString(R.string.fa_check_circle)

			// Data
			val data = listOf(
				Triple("Number of tests available", 1, "Unlimited"),
				Triple("Contains unique questions", true, false),
				Triple("Predictive score showing chance of passing", true, false),
				Triple("Mirrors format and content proportions", true, false),
				Triple("Simulates exam timing", true, true)
			)

			// setupViews can run again on each records event, so old rows are removed first to
			// avoid duplicates.
			binding.tableLayout.removeAllViews()
			// Populate table rows
			for (row in data) {
				val rowBinding = TestletMockExamDescriptionItemLayoutBinding.inflate(layoutInflater)
				rowBinding.titleTextView.text = row.first.toString()
				// An Int in the second column is shown as dark plain text; Booleans there keep the
				// row layout's default.
				if (row.second is Int) {
					rowBinding.mockExamCheckTextView.setCustomTypeface(resources.getString(R.string.roboto_regular))
					rowBinding.mockExamCheckTextView.setTextColor(resources.getColor(R.color.black_1A334D, null))
					rowBinding.mockExamCheckTextView.text = row.second.toString()
				}
				// A String in the third column is shown as green text, true shows a green check
				// icon, and false keeps the layout default.
				if (row.third is String) {
					rowBinding.examSimTextView.setCustomTypeface(resources.getString(R.string.roboto_regular))
					rowBinding.examSimTextView.setTextColor(resources.getColor(R.color.green_43A047, null))
					rowBinding.examSimTextView.text = row.third.toString()
				} else if (row.third is Boolean) {
					if (row.third == true) {
						rowBinding.examSimTextView.text = checkCirleFAIcon
						rowBinding.examSimTextView.setTextColor(resources.getColor(R.color.green_43A047, null))
						rowBinding.examSimTextView.setCustomTypeface(resources.getString(R.string.fa_solid))
					}
				}
				binding.tableLayout.addView(rowBinding.root)
			}
			val remainingTimeForCPAMockExams: Int = previousTestViewModel.remainingTimeForCPAMockExams()
			// The value is split as seconds. For example, 5430 gives 1 hour and 1830 % 3600 / 60 =
			// 30, shown as "1 hrs, 30 mins"; 1500 gives hour 0 and "25 mins".
			val hours = remainingTimeForCPAMockExams / 3600
			val mins = (remainingTimeForCPAMockExams % 3600) / 60
			val remainingTimeText: String = if (hours == 0) {
				String.format("%02d mins", mins)
			} else {
				String.format("%d hrs, %02d mins", hours, mins)
			}
			binding.timeRemainingValueTextView.text = remainingTimeText

			binding.startTestButton.setOnClickListener {
				// Only a new test asks for a time choice, as a full screen on tablets and as a
				// dialog otherwise; a resumed test starts with the allotted time type already in
				// the view model.
				if (previousTestViewModel.isResumeTest.not()) {
					if (isTablet) {
						navigateToTimeAccommodationScreen()
					} else {
						displayAccommodationTimePopUp()
					}
				} else {
					startTest()
				}
			}
		}
		previousTestViewModel.isDisplayCPAMockExamUI.set(true)
	}

	private fun displayAccommodationTimePopUp() {
		// Returns without showing anything if a custom dialog is already up, so repeated taps do
		// not stack dialogs.
		if (getValidFragmentManager().isCustomDialogAlreadyShowing()) return
		CustomDialogFragment().apply {
			dialogKey = 3
			positiveButtonText = "YES"
			negativeButtonText = "NO"
			// NO only dismisses the dialog, so no test is requested.
			negativeButtonClick = DialogInterface.OnClickListener { dialog, _ ->
				dialog.dismiss()
			}
			arguments = Bundle().apply {
				putBoolean("isCPAMockExam", true)
			}
		}.show(activity)
	}

	/**
	 * The parent id is the selected record's testIndex, or 0 when nothing is selected or the value
	 * is not a TestRecordKotlin; success comes back through getExamSuccessfulEvent.
	 */
	private fun startTest() {
		previousTestViewModel.getCPAMockExam(
			parentTestRecordId = (previousTestViewModel.testRecord.get() as? TestRecordKotlin)?.testIndex ?: 0,
			allottedTimeTypeId = previousTestViewModel.cpaMockExamAllottedTimeTypeId,
			topLevelProduct,
			isTablet = isTablet,
			isReviewMode = false
		)
	}

	/**
	 * Reuses a fragment already registered under the tag if there is one, and adds a back stack
	 * entry so back returns here.
	 */
	private fun navigateToTimeAccommodationScreen() {
		activity.getValidContext()?.let { context ->
			context.getValidFragmentManager()?.let { fragmentManager ->
				(
					fragmentManager.findFragmentByTag("CPAMockExamsTimeAccommodationFragment") ?: CPAMockExamsTimeAccommodationFragment()
					)
					.run {
						fragmentManager.beginTransaction()
							.replace(R.id.container_body, this, "CPAMockExamsTimeAccommodationFragment")
							.addToBackStack(this.tag)
							.commit()
					}
			}
		}
	}

	/**
	 * Passed to the list adapter as the row click callback; it stores the clicked record so
	 * loadReviewTest can read it.
	 */
	fun navigateToTestResultsAndAnalysis(testRecord: TestRecordKotlin) {
		previousTestViewModel.testRecord.set(testRecord)
		loadReviewTest()
	}

	private fun loadReviewTest() {
		// Silently does nothing when there is no valid context or fragment manager.
		val context = activity.getValidContext() ?: return
		val fragmentManager = context.getValidFragmentManager() ?: return
		qBankApplication?.also {
			it.generatedTest = previousTestViewModel.generatedTest
			it.isNclexSimTestEnded = false
			it.reviewTestCriteria = null
		}
		val fragment = fragmentManager.findFragmentByTag(
			"TestResultAndAnalysisFragment"
		) ?: TestResultAndAnalysisFragmentKotlin()
		// Arguments are built from the record stored by navigateToTestResultsAndAnalysis; a record
		// of another type would leave them null.
		fragment.arguments = (previousTestViewModel.testRecord.get() as? TestRecordKotlin)?.let { testRecord ->
			bundleOf(
				"IS_FROM_ASSESSMENT_SCREEN" to true,
				"IS_CPA_MOCK_EXAMS" to true,
				"TEST_NAME" to testRecord.testName,
				"TEST_ID" to testRecord.testIndex,
				"FORM_ID" to previousTestViewModel.formId,
				"ASSESSMENT_NAME" to previousTestViewModel.assessmentName,
				"SUBSCRIPTION_TASK_UNIQUE_ID" to previousTestViewModel.subscriptionTaskUniqueId
			)
		}
		// No back stack entry is added here; commitAllowingStateLoss lets the commit go through
		// even after state has been saved, and then the change can be lost on restore.
		fragmentManager.beginTransaction().replace(
			R.id.container_body, fragment, "TestResultAndAnalysisFragment"
		).commitAllowingStateLoss()
	}

	companion object {
		const val TAG = "MockExamTestletsFragment"
	}
}
