package com.garritec.ui.fragment

import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin

class CreateTestFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: CreateTestBinding
    private lateinit var viewModel: CreateTestViewModelKotlin
    private var qBankApplication: QbankApplication? = null
    private var qBankId = 0
    private var selectedSectionId = 0
    private var pref: SharedPreferences? = null

    // Marks the state selection popup for display on MPJE when needed, then reports whether it should be shown now.
    private fun getIsDisplaySelectStateDialog(): Boolean {
        val stateList = CourseFeatureUtilsKotlin.getStates(qBankApplication?.subscription)

        // The file name and key share one string. Mode 0 is private to the app.
        pref = activity?.getSharedPreferences("DISPLAY_STATE_SELECTION_POPUP", 0)
        pref?.run {
            // Only ever writes true: on MPJE with canned flashcards, when no states are chosen or
            // the key was never stored.
            if (qBankId == QbankEnumsKotlin.QbankId.MPJE.qbankId &&
                CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(qBankApplication?.subscription) &&
                (stateList.isEmpty() || !contains("DISPLAY_STATE_SELECTION_POPUP"))
            ) edit().putBoolean("DISPLAY_STATE_SELECTION_POPUP", true).apply()
        }

        // Shown only if the flag is set, it is the first-time popup, fewer states are chosen than
        // exist, and the view model holds no states (null counts as none). If the fragment has no
        // activity, pref is null and this returns false.
        if (qBankId == QbankEnumsKotlin.QbankId.MPJE.qbankId && CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(qBankApplication?.subscription) && pref?.getBoolean(
                "DISPLAY_STATE_SELECTION_POPUP", false) == true
            && CourseFeatureUtilsKotlin.isDisplayStateSelectionPopupFirstTime(qBankApplication?.subscription)
            && stateList.size < CourseFeatureUtilsKotlin.getNumberOfStates(qBankApplication?.subscription)
            && (viewModel.stateList.isNullOrEmpty())) {
            return true
        }
        return false
    }

    private fun setExtendedTimeTypeDetails(isExtendTimeVisible: Boolean, selectedTimeType: Int) {
        if (isExtendTimeVisible) {
            binding.extendTimeButton.visible()
            binding.extendTimeText.apply {
                // STANDARD hides the label but keeps the button. An unlisted type leaves the
                // previous text and visibility unchanged.
                when (selectedTimeType) {
                    QbankEnumsKotlin.TestAllotedTimeType.STANDARD.allotedTimeTypeId -> gone()
                    QbankEnumsKotlin.TestAllotedTimeType.DOUBLE.allotedTimeTypeId -> {
                        text = resources.getString(R.string.double_time)
                        visible()
                    }
                    QbankEnumsKotlin.TestAllotedTimeType.EXTENDED.allotedTimeTypeId -> {
                        text = resources.getString(R.string.extended_time)
                        visible()
                    }
                }
            }
        } else {
            binding.extendTimeButton.gone()
            binding.extendTimeText.gone()
        }
    }

    private fun isMathSection(): Boolean {
        // A DSAT_MATH qbank counts as math whatever section is selected.
        return listOf(QbankEnumsKotlin.Section.DSAT_MATH.sectionId, QbankEnumsKotlin.Section.MATH.sectionId)
            .contains(selectedSectionId)
                ||
                (qBankId == QbankEnumsKotlin.QbankId.DSAT_MATH.qbankId)
    }

    private fun isWritingOrEnglishSection(): Boolean {
        return listOf(QbankEnumsKotlin.Section.WRITING.sectionId, QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId)
            .contains(selectedSectionId)
    }

    companion object
}
