/*
 * Shows a mock exam's time limit and lets the user pick a time accommodation before starting. The
 * view model is shared with the activity and supplies the remaining time, name, qbank id and test
 * records. Choosing a radio button only rescales the shown time by a multiplier. The begin button
 * passes the chosen button's numeric tag to the view model to fetch the exam. When the view model
 * reports success, the fragment stores the exam on the application object, opens
 * LaunchTestActivity and finishes the host.
 */
package com.garritec.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garritec.R
import com.garritec.bean.TestRecordKotlin
import com.garritec.databinding.CpaMockExamsAccommodationTimeLayoutBinding
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.PreviousTestViewModelKotlin
import com.garritec.viewmodel.ResourceProviderForViewModel
import java.util.Locale

class CPAMockExamsTimeAccommodationFragment : Fragment() {
    
    private val qBankApplication by lazy { 
        requireActivity().qBankApplicationContext()
    }
    
    private val topLevelProduct by lazy { 
        requireActivity().getTopLevelProduct()
    }
    
    private val isTablet by lazy { 
        requireActivity().isTablet()
    }
    
    /**
     * Scoped to the activity, so the factory runs only when the activity's store holds no instance
     * yet. Values set by earlier screens on the same instance are visible here.
     */
    private val previousTestViewModel: PreviousTestViewModelKotlin by lazy {
        val resourceProvider = ResourceProviderForViewModel(requireContext())
        ViewModelProvider(
            requireActivity(), 
            object : ViewModelProvider.Factory {
                @Suppress("unchecked_cast")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (modelClass.isAssignableFrom(PreviousTestViewModelKotlin::class.java)) {
                        return PreviousTestViewModelKotlin(resourceProvider) as T
                    }
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        ).get(PreviousTestViewModelKotlin::class.java)
    }
    
    /**
     * Held in seconds and set once in onViewCreated. Every time label is computed from this base.
     */
    private var totalTimeForTest: Int = 0
    private lateinit var binding: CpaMockExamsAccommodationTimeLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CpaMockExamsAccommodationTimeLayoutBinding.inflate(inflater, container, false)
        activity?.hideAllToolbarOptions()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be read before initializeViews, which formats this value right away.
        totalTimeForTest = previousTestViewModel.remainingTimeForCPAMockExams()
        binding.isLoading = previousTestViewModel.isLoading
        requireActivity().updateCurrentFragmentTag(TAG)
        
        val activity = activity as? SubscriptionActivity
        activity?.supportActionBar?.title = previousTestViewModel.assessmentName
        
        initializeViews()
        setObservers()
    }

    private fun initializeViews() {
        binding.timeTextView.text = convertSecondsToHoursMinutes(totalTimeForTest, 1.0)
        
        binding.beginExamButton.setOnClickListener {
            // This is -1 when no button is checked, and the click then does nothing.
            val selectedId = binding.selectedTimeRadioGroup.checkedRadioButtonId
            if (selectedId != -1) {
                val radioButton = binding.root.findViewById<RadioButton>(selectedId)
                // Each radio button's tag must parse as an Int, or toInt throws. The number goes
                // on as the time allotted type id.
                startTest(radioButton.tag.toString().toInt())
            }
        }
        
        binding.declineButton.setOnClickListener {
            getValidFragmentManager()?.popBackStack()
        }
        binding.selectedTimeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            val selectedRadioButton = group.findViewById<RadioButton>(checkedId)
            val tagId = selectedRadioButton.tag.toString().toInt()
            // For example, with 14400 seconds and the extended option, 1.5 gives 21600 seconds,
            // shown as "06:00". Any tag not listed keeps 1.0.
            val multiplier = when {
                tagId == QbankEnumsKotlin.TestAllotedTimeType.EXTRA.allotedTimeTypeId -> 1.25
                tagId == QbankEnumsKotlin.TestAllotedTimeType.EXTENDED.allotedTimeTypeId -> 1.5
                tagId == QbankEnumsKotlin.TestAllotedTimeType.DOUBLE.allotedTimeTypeId -> 2.0
                else -> 1.0
            }
            binding.timeTextView.text = convertSecondsToHoursMinutes(totalTimeForTest, multiplier)
        }
        displayTestDetailImage()
    }


    private fun setObservers() {
        previousTestViewModel.exception.observe(viewLifecycleOwner) { exception ->
            activity.getValidContext()?.showExceptionAlertDialog(exception)
        }
        // Tied to viewLifecycleOwner, so events stop reaching the fragment once its view is
        // destroyed.
        previousTestViewModel.getExamSuccessfulEvent.observe(viewLifecycleOwner) {
            onGetExamSuccess()
        }
    }

    private fun displayTestDetailImage() {
        binding.imageView.setImageResource(
            when (previousTestViewModel.qbankId) {
                QbankEnumsKotlin.QbankId.BAR_2024.qbankId -> R.drawable.bar_test_details
                QbankEnumsKotlin.QbankId.FAR_2024.qbankId -> R.drawable.far_test_details
                QbankEnumsKotlin.QbankId.ISC_2024.qbankId -> R.drawable.isc_test_details
                QbankEnumsKotlin.QbankId.TCP_2024.qbankId -> R.drawable.tcp_test_details
                QbankEnumsKotlin.QbankId.REG_2024.qbankId -> R.drawable.reg_test_details
                else -> R.drawable.aud_test_details
            }
        )
    }


    /**
     * Both parameter and product are in seconds, despite the totalMinutes name. For example, 3000
     * seconds at 1.25 gives 3750, then 3750 / 3600 = 1 hour and (3750 % 3600) / 60 = 2 minutes,
     * shown as "01:02". Leftover seconds are dropped.
     */
    private fun convertSecondsToHoursMinutes(seconds: Int, multiplier: Double): String {
        val totalMinutes = (seconds * multiplier).toInt()
        val hours = totalMinutes / 3600
        val minutes = (totalMinutes % 3600) / 60
        return String.format(Locale.US, "%02d:%02d", hours, minutes)
    }


    /**
     * Clears any previously generated test before storing the new exam, so the launched activity
     * reads only this exam.
     */
    private fun onGetExamSuccess() {
        qBankApplication?.apply {
            generatedTest = null
            generateExam = previousTestViewModel.generatedExam
        }
        activity.getValidContext()?.let { context ->
            Intent(context, LaunchTestActivity::class.java).apply {
                putExtra("isSim", previousTestViewModel.isSim)
                putExtra("IS_REVIEW_MODE", false)
                putExtra("IS_SEARCH_MODE", false)
                putExtra("IS_FROM_ASSESSMENT_SCREEN", true)
                putExtra("FORM_ID", previousTestViewModel.formId)
                putExtra("IS_CPA_MOCK_EXAMS", true)
                putExtra("ASSESSMENT_NAME", previousTestViewModel.assessmentName)
            }.also { intent ->
                startActivity(intent)
                // Finishes the hosting activity after launching, so going back does not land on
                // this screen. The test criteria are cleared after the launch.
                context.finish()
                qBankApplication?.createTestCriteria = null
            }
        }
    }




    private fun startTest(timeAllotedType: Int) {
        // Only the first record is used, and first() throws NoSuchElementException when the list
        // is empty.
        val testRecord: TestRecordKotlin = previousTestViewModel.allTestRecordList.first()
        previousTestViewModel.getCPAMockExam(
            testRecord.testIndex,
            timeAllotedType,
            topLevelProduct,
            isTablet,
            false
        )
    }
    
    

    companion object {
        const val TAG: String = "CPAMockExamsTimeAccommodationFragment"
    }
}
