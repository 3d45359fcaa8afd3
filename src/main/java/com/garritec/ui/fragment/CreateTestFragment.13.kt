/*
 * Routes taps on the create-test screen by view id. The create button starts a test-data request
 * through the view model, while the info icons open a popup chosen by a topic key. The view
 * model's in-progress flag is the shared state that stops a second request, and this method never
 * clears it. Because binding and viewModel are lateinit, onClick must not run before both are
 * assigned.
 */
package com.garritec.ui.fragment

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.Constants
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.Section
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.CreateTestViewModelKotlin
import java.util.Locale

class CreateTestFragment : Fragment(), View.OnClickListener {
    private lateinit var binding: CreateTestBinding
    private lateinit var viewModel: CreateTestViewModelKotlin
    private var inflater: LayoutInflater? = null
    private var rotateAnimation: Animation? = null
    private var isTablet: Boolean = false
    private var qBankApplication: QbankApplication? = null
    private var toolbar: Toolbar? = null
    /**
     * The close_info branch dismisses this popup, and its null check turns that tap into a no-op
     * when no popup is held.
     */
    private var popupWindow: PopupWindow? = null
    private var qBankId = 0
    private var topLevelProduct: TopLevelProduct? = null

    override fun onClick(v: View) {
        // Every tap goes through this check, but only the create-button branch reads the result.
        val isFastClick = CommonUtils.checkIsFastClick()
        when (v.id) {
            R.id.close_info -> {
                if (popupWindow != null) popupWindow!!.dismiss()
            }

            // A tap counts only when no test is in progress and it is not a fast repeat. For
            // example, a second tap during loading takes the else branch and returns without doing
            // anything.
            R.id.createTestButton -> if (!viewModel.isTestInProgress && !isFastClick) {
                // The flag is set before the request starts, so any tap that arrives while loading
                // is rejected.
                viewModel.isTestInProgress = true
                viewModel.getCreateTestData(requireContext(), true)
                // The loading image spins only when CommonUtils.isDSATQBank accepts qBankId and an
                // animation has been assigned.
                if (CommonUtils.isDSATQBank(qBankId) && rotateAnimation != null)
                    binding.createTestLoadingImageView.startAnimation(rotateAnimation)
            } else {
                return
            }

            // Three question-mode icons share the same popup key as question_mode_info.
            R.id.incorrect_x -> showTestModeInfoPopup("questionModeInfo")
            R.id.correct_tick -> showTestModeInfoPopup("questionModeInfo")
            R.id.omitted_question -> showTestModeInfoPopup("questionModeInfo")
            R.id.history_info -> showTestModeInfoPopup("testInfo")
            R.id.difficultylevel_info_icon -> showTestModeInfoPopup("difficultyLevelInfo")
            // A tap on time_tracker is matched but does nothing.
            R.id.time_tracker -> {}
            R.id.questions_info_icon -> showTestModeInfoPopup(Constants.QUESTION_COUNT_INFO)
            R.id.simulator_info -> showTestModeInfoPopup("testModeInfo")
            R.id.quicktest_info_icon -> showTestModeInfoPopup("quickTestInfo")
            R.id.personalize_info_icon -> showTestModeInfoPopup("personalizeInfo")
            R.id.sectionInfo -> showTestModeInfoPopup("sectionInfo")
            R.id.pre_determined_info_icon -> showTestModeInfoPopup("quickTestInfo")
            R.id.rb_question_type_2 -> showTestModeInfoPopup("questionTypeInfo")
            R.id.rb_question_source_2 -> showTestModeInfoPopup("questionSourceInfo")
            R.id.questions_info_icon2 -> showTestModeInfoPopup(Constants.QUESTION_COUNT_INFO)
            R.id.question_mode_info -> showTestModeInfoPopup("questionModeInfo")
            // The back arrow hands off to the activity's own back handling.
            R.id.goBackArrow -> requireActivity().onBackPressed()
            R.id.practice_type_info -> showTestModeInfoPopup(Constants.PRACTICE_TYPE_INFO)
            R.id.question_category_info -> showTestModeInfoPopup(Constants.QUESTION_CATEGORY_INFO)
            // si_info opens the same popup as rb_question_source_2.
            R.id.si_info -> showTestModeInfoPopup("questionSourceInfo")
        }
    }


}
