package com.garritec.ui.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.garritec.bean.CreateTestCriteria
import com.garritec.config.QbankApplication
import com.garritec.extensions.getValidContext
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.TestDatePopupActivityKotlin
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin

// This file holds one part of the CreateTestFragment class. It covers the observer
// wiring for the fragment's view model events and the test mode switch handling.
// Members used here but declared in other parts of the class:
//   private fun initializeView()
//   private fun displayStateSelectionPopup()
//   private fun initializeCpaExamSimView()
//   private fun displayStateSelectionConfirmedPopup(customPopupWindowFragment: CustomPopupWindowFragment)
//   private fun getIsDisplaySelectStateDialog(): Boolean
//   private fun setExtendedTimeTypeDetails(isExtendTimeVisible: Boolean, selectedTimeType: Int)
class CreateTestFragment : Fragment(), View.OnClickListener {
    
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    private var qBankId: Int = 0
    private var formId: Int = 0
    private lateinit var viewModel: CreateTestViewModelKotlin
    private var qBankApplication: QbankApplication? = null
    private var createTestCriteria: CreateTestCriteria? = null
    private var pref: SharedPreferences? = null
    private var testCreationCount: Int = 0



    /**
     * Every observer is bound to viewLifecycleOwner, so events stop arriving once the fragment's
     * view is destroyed and are not delivered twice after the view is recreated.
     */
    private fun addObservers() {

        viewModel.exception.observe(viewLifecycleOwner, Observer<CustomException> { customException: CustomException? ->
            customException?.let {
                activity?.let { act ->
                    act.showExceptionAlertDialog(it)
                }
            }
        })

        viewModel.getDivisionListSuccessfulEvent.observe(viewLifecycleOwner, Observer {

            // Without divisions the flow stops here with error code 4, and the application's lists
            // keep their old values.
            if (viewModel.divisionsList == null) {
                activity?.let { it.showAlertDialogWithErrorCode(4) }
                return@Observer
            }

            qBankApplication?.divisionsList = viewModel.divisionsList

            // For a free trial, the divisions are requested a second time with
            // callFreeTrialSubscriptionApi set. That fires this event again, and the else branch
            // runs once freeTrialDivisionsList is set.
            if (viewModel.isFreeTrial && viewModel.freeTrialDivisionsList == null) {
                viewModel.getDivisionsListRx(qBankId, topLevelProduct, isAnyFreeTrial = false, callFreeTrialSubscriptionApi = true)
            } else {
                qBankApplication?.freeTrialDivisionsList = viewModel.freeTrialDivisionsList

                // Branch order matters: test types come first, then the adaptive tab, then state
                // selection. Only the last branch builds the view here. The others build it later,
                // from fetchCompleted or getTestRecordsSuccessfulEvent.
                if (CommonUtils.showTestTypes(topLevelProduct, qBankId)) {
                    viewModel.getExamStructureRx()
                } else if(viewModel.showAdaptiveTestTab) {
                    viewModel.getTestRecordsRx(qBankId, formId)
                } else if (!viewModel.isFreeTrial && getIsDisplaySelectStateDialog()) {
                    viewModel.getStates()
                } else {
                    initializeView()

                    if (!viewModel.isFreeTrial) {
                        displayStateSelectionPopup()
                    }

                    if (viewModel.isCreateTestFromMedicalLibrary()) {
                        // The ids are joined with commas, so [12, 7, 30] becomes "12,7,30". A null
                        // list clears questionIds.
                        createTestCriteria?.questionIds = viewModel.medicalLibraryQuestionList?.joinToString(",") { id -> id.toString() }
                    }
                }
            }
        })

        viewModel.fetchCompleted.observe(viewLifecycleOwner, Observer{
            initializeView()
            initializeCpaExamSimView()
        })

        viewModel.generateNewTestSuccessfulEvent.observe(viewLifecycleOwner, Observer {
            if (viewModel.generatedTest == null) {
                activity?.let { it.showAlertDialogWithErrorCode(4) }
                return@Observer
            }

            // The count is incremented before it is saved, so the stored value includes this test.
            testCreationCount++
            qBankApplication?.generatedTest = viewModel.generatedTest
            qBankApplication?.generateExam = null

            getValidContext(activity)?.let { context ->
                pref = context.getSharedPreferences("TEST_CREATION_COUNT", 0)?.apply {
                    edit().putInt("TEST_CREATION_COUNT", testCreationCount).apply()
                }
                val mIntent = Intent(context, LaunchTestActivity::class.java)
                mIntent.putExtra("IS_REVIEW_MODE", false)
                mIntent.putExtra("IS_SEARCH_MODE", false)
                startActivity(mIntent)
                // The host activity is finished after launching the test, and the criteria are
                // cleared so a later create screen starts fresh.
                context.finish()
                qBankApplication?.createTestCriteria = null
            }
        })

        viewModel.generateExamCompleted.observe(viewLifecycleOwner, Observer {
            viewModel.generateExams?.let {
                // This mirrors the generated test path with the roles swapped.
                qBankApplication?.generatedTest = null
                qBankApplication?.generateExam = it
                getValidContext(activity)?.let { context ->
                    val mIntent = Intent(context, LaunchTestActivity::class.java)
                    mIntent.putExtra("IS_REVIEW_MODE", false)
                    mIntent.putExtra("IS_SEARCH_MODE", false)
                    startActivity(mIntent)
                    context.finish()
                    qBankApplication?.createTestCriteria = null
                }
            }
        })


        viewModel.saveStatesInCourseFeatureCompletedEvent.observe(viewLifecycleOwner, Observer {customPopupWindowFragment->

            customPopupWindowFragment?.let {
                // get all 'checked' states only
                val checkedStates = (customPopupWindowFragment.stateMap ?: emptyMap()).filterValues { it.isChecked }

                val selectedStateIds = checkedStates.map {
                    it.value.id
                }

                CourseFeatureUtilsKotlin.setStates(selectedStateIds, qBankApplication?.subscription)

                // show the 'state configuration confirmed' popup
                displayStateSelectionConfirmedPopup(customPopupWindowFragment)
            }
        })

        viewModel.closeStateSelectionPopup.observe(viewLifecycleOwner, Observer {
            getValidContext(activity)?.let { validContext ->
                if (arguments == null && qBankApplication?.subscription?.testDate.isNullOrBlank()) {
                    activity?.getSharedPreferences("TestDateSubscription", 0)?.let {
                        if (!it.contains(qBankApplication?.subscription?.subscriptionId?.toString()) && !viewModel.isFreeTrial) {
                            startActivityForResult(Intent(validContext, TestDatePopupActivityKotlin::class.java),46)
                        }
                    }
                }
            }
        })

        viewModel.updateValidSubscriptionEvent.observe(viewLifecycleOwner, Observer { subscription ->

            qBankApplication?.subscription = subscription

            // store the subscription's course features
            if (!subscription.courseFeatures.isNullOrBlank()) {
                // Course features are replaced only when the new string is non-blank. Otherwise
                // the stored ones are kept.
                CourseFeatureUtilsKotlin.setCourseFeatures(
                    subscription.courseFeatures ?: "",
                    qBankApplication?.subscription)
            }
        })

        viewModel.saveAccommodationInCourseFeatureCompletedEvent.observe(viewLifecycleOwner, Observer {
            setExtendedTimeTypeDetails(isExtendTimeVisible = true, selectedTimeType = viewModel.accommodationTimeTypeId)
        })


        viewModel.getTestRecordsSuccessfulEvent.observe(viewLifecycleOwner, Observer {
            initializeView()
        })
    }

    /**
     * The chosen mode is persisted under "TEST_MODE", and pref is reassigned to that file, or to
     * null when no activity is attached.
     */
    private fun testModeSwitchButton(isTutor: Boolean, isTimed: Boolean) {
        createTestCriteria?.testMode = CommonUtils.getTestMode(isTutor, isTimed)
        pref = activity?.let {
            it.getSharedPreferences("TEST_CREATION_VALUES", 0)?.apply {
                edit().putString("TEST_MODE", CommonUtils.getTestModeString(createTestCriteria?.testMode)).apply()
            }
        }
    }

}
