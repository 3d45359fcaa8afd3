package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.bean.NarrowByKotlin
import com.garritec.config.QbankApplication
import com.garritec.extensions.getAppName
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.isCustomPopupAlreadyShowing
import com.garritec.extensions.longToast
import com.garritec.extensions.orZero
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visible
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import java.util.Locale

open class TestResultFragmentKotlin : Fragment(), View.OnClickListener {
    private var alertDialog: AlertDialog? = null

    private var filterView: View? = null
    private var filterByModeListView: ListView? = null
    private var filterByQuestionTypeListView: ListView? = null

    private var qbankApplication: QbankApplication? = null

    private var examSimTestletTabLayout: TabLayout? = null

    private var isDoneButtonClicked = false

    override fun onClick(v: View?) {
        // A null view or tag becomes an empty string and matches no branch.
        val tag = v?.tag?.toString().orEmpty()
        when (tag) {
            "FILTER_BY" -> {
                showHideFilterMenu(reviewTestViewModel.isFilterViewOpened)
            }
            "NARROW_BY_TEST_RESULTS" -> {
                reviewTestViewModel.isAnswerStatusListVisible = true
                showNarrowByOptions()
            }
            "NARROW_BY_QUESTION_TYPES" -> {
                reviewTestViewModel.isQuestionTypeListVisible = true
                showNarrowByOptions()
            }
            "APPLY" -> {
                // Temp selections are committed to the user maps before filtering and the criteria
                // text are updated. The question-type map is only committed for NGN.
                isDoneButtonClicked = true
                updateSelectedNarrowByMap()
                if (reviewTestViewModel.isNgn) {
                    updateSelectedNarrowByQuestionTypeMap()
                }
                applyReviewFilters()
                setNarrowByReviewTestCriteria()
                closeFilterView()
                displayGridLayout()
            }
            "BACK" -> {
                onBackPressInsideFilterPopup()
            }
            "EXAM_SIM_TESTLET" -> {
                val selectedTestletName = (v as TextView).text.toString()
                // An empty label is ignored.
                if (selectedTestletName.isNotEmpty()) {
                    // The last character of the label is the testlet tab index
                    val testletIndex = selectedTestletName.substring(selectedTestletName.length - 1)
                    // Only one trailing character is read, so labels must end in a single digit,
                    // or toInt throws. A label ending in "2" selects tab index 2.
                    selectTestletTab(testletIndex.toInt())
                }
            }
        }
    }

    private fun updateSelectedNarrowByMap() {
        if (reviewTestViewModel.userSelectedNarrowByMap == null) {
            reviewTestViewModel.userSelectedNarrowByMap = mutableMapOf()
        }
        // The user map always exists after this call, even when there is nothing to copy. Each
        // entry is rebuilt as a new NarrowByKotlin. Matching keys are overwritten, and keys absent
        // from temp stay as they were.
        val temp = reviewTestViewModel.tempSelectedNarrowByMap ?: return
        for ((key, value) in temp) {
            val narrowBy = NarrowByKotlin(value.narrowById, value.narrowByDesc, value.isChecked)
            reviewTestViewModel.userSelectedNarrowByMap?.put(key, narrowBy)
        }
    }

    private fun updateSelectedNarrowByQuestionTypeMap() {
        if (reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap == null) {
            reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap = mutableMapOf()
        }
        val temp = reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap ?: return
        for ((key, value) in temp) {
            val narrowBy = NarrowByKotlin(value.narrowById, value.narrowByDesc, value.isChecked)
            reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap?.put(key, narrowBy)
        }
    }

    private fun showNarrowByOptions() {
        val contentListLayout = filterView?.findViewById<View>(R.id.filterContenHolderListLayout)
        contentListLayout.visible()

        val headerScrollView =
            filterView?.findViewById<View>(R.id.filterHeaderScrollView)
        headerScrollView.gone()

        val headerTextView = filterView?.findViewById<TextView>(R.id.narrowByContentHeaderTV)
        // If both flags are set, the answer-status list wins. The header is retitled there only
        // for NGN.
        when {
            reviewTestViewModel.isAnswerStatusListVisible -> {
                filterByModeListView.visible()
                filterByQuestionTypeListView.gone()
                if (reviewTestViewModel.isNgn) {
                    headerTextView?.text = resources.getString(R.string.answer_status)
                }
            }
            reviewTestViewModel.isQuestionTypeListVisible -> {
                filterByModeListView.gone()
                filterByQuestionTypeListView.visible()
                headerTextView?.text = resources.getString(R.string.question_type)
            }
        }
    }

    private fun onBackPressInsideFilterPopup() {
        reviewTestViewModel.isAnswerStatusListVisible =false
        reviewTestViewModel.isQuestionTypeListVisible = false

        val headerScrollView =
            filterView?.findViewById<View>(R.id.filterHeaderScrollView)
        // On the header level, back closes the whole filter. From a sub-list, it returns to the
        // header. Both list flags are cleared in either case.
        if (headerScrollView != null && headerScrollView.visibility == View.VISIBLE) {
            closeFilterView()
        } else {
            filterView?.findViewById<View>(R.id.filterContenHolderListLayout).gone()
            filterView?.findViewById<View>(R.id.filterHeaderScrollView).visible()
        }
    }

    private fun dimTestAnalysisSection() {
        // No-op without a filter view. Otherwise it disables the analysis entry and greys its
        // labels with the border colour.
        val view = filterView ?: return
        val color = ResourcesCompat.getColor(resources, R.color.show_hide_answer_border, null)
        view.findViewById<TextView>(R.id.testAnalysisTV).apply {
            isEnabled = false
            setTextColor(color)
        }
        view.findViewById<TextView>(R.id.scorBarHeaderTv).setTextColor(color)
        view.findViewById<TextView>(R.id.scorBarSelectedStringTV).setTextColor(color)
        view.findViewById<TextView>(R.id.scorBarRightArrowTV).setTextColor(color)
    }

    private fun applyReviewFilters() {
        // In a CPA exam simulation, the question list is not filtered while tab 0 is selected. In
        // every other case it is filtered.
        if (!reviewTestViewModel.isCpaExamSim || reviewTestViewModel.examSimSelectedTabPosition != 0) {
            filterQuestionList()
        }
    }

    private fun populateNarrowByMap(narrowByLabelArr: List<QbankEnumsKotlin.QuestionMode>?) {
        // Replaces the whole map with every mode checked. A null list leaves an empty map.
        reviewTestViewModel.userSelectedNarrowByMap = mutableMapOf()
        narrowByLabelArr?.forEach { questionMode ->
            val narrowBy = NarrowByKotlin(
                questionMode.questionModeId,
                questionMode.questionModeDesc,
                true
            )
            reviewTestViewModel.userSelectedNarrowByMap?.put(questionMode, narrowBy)
        }
    }

    private fun populateNarrowByQuestionTypeMap(narrowByNgnSimQuestionTypeLabelArr: List<QbankEnumsKotlin.QuestionTypeForCreateTest>?) {
        // A null or empty list leaves the existing map untouched, unlike populateNarrowByMap,
        // which always resets.
        if (!narrowByNgnSimQuestionTypeLabelArr.isNullOrEmpty()) {
            reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap = mutableMapOf()
            for (i in narrowByNgnSimQuestionTypeLabelArr.indices) {
                // TYPE_6 is labelled with the NGN string instead of its own description.
                val questionTypeDesc = if (narrowByNgnSimQuestionTypeLabelArr[i].questionTypeId ==
                    QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_6.questionTypeId) {
                    resources.getString(R.string.ngn)
                } else {
                    narrowByNgnSimQuestionTypeLabelArr[i].mcqOrTbsTypeDesc
                }
                val narrowBy = NarrowByKotlin(
                    narrowByNgnSimQuestionTypeLabelArr[i].questionTypeId,
                    questionTypeDesc,
                    true
                )
                reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap
                    ?.put(narrowByNgnSimQuestionTypeLabelArr[i], narrowBy)
            }
        }
    }

    private fun markUserRatingErrorFoundPostProcessing() {
        // Rating eligibility and the app flag are cleared even when no popup ends up shown.
        qbankApplication?.subscription?.isEligibleToRate = false
        qbankApplication?.appRatingFlagEnabled = false
        val fragmentManager = getValidFragmentManager()
        // Skipped when another custom popup is already up, so they don't stack.
        if (fragmentManager != null && !fragmentManager.isCustomPopupAlreadyShowing()) {

            val appName = requireActivity().getAppName()
            val args = bundleOf(
                "appName" to appName
            )
            val appRatingFragment = CustomPopupWindowFragment().apply {
                showsDialog = false
                dialogKey = 1
                arguments = args
                clickListener = listener@{
                    if (it == null) {
                        return@listener
                    }

                    // Tags are compared lowercased with the default locale.
                    when (it.tag.toString().lowercase(Locale.getDefault())) {
                        "cancel_rate" -> {
                            dismiss()
                        }
                        "rate_feedback" -> {
                            // Swaps the rating layout for the feedback form inside the same popup,
                            // without dismissing it.
                            view?.findViewById<View>(R.id.ratingLayout).gone()
                            view?.findViewById<View>(R.id.userFeedbackParentLayout).visible()
                        }
                        "rate_app" -> {
                            if (context?.packageManager != null) {
                                val packageName = context?.packageName
                                val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                                val playStoreAppIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                                    // NO_HISTORY keeps the store page out of the back stack.
                                    // MULTIPLE_TASK with NEW_DOCUMENT opens it in its own task.
                                    addFlags(
                                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                    )
                                }
                                context?.startActivity(playStoreAppIntent)
                            } else {
                                context?.longToast("No play store or browser app")
                            }
                            dismiss()
                        }
                        "rate_usr_feedback" -> {
                            submitUserFeedback(
                                view?.findViewById<EditText>(R.id.userFeedbackEditTxt)?.text.toString()
                            )
                            dismiss()
                        }
                        "cancel_usr_feedback" -> {
                            dismiss()
                        }
                        else -> {
                        }
                    }
                }
            }
            appRatingFragment.show(requireActivity().getValidFragmentManager())
        }
    }

    private fun setFilterViewForNgn() {
        (filterView?.findViewById<View>(R.id.testResultTV) as? TextView)?.text =
            resources.getString(R.string.answer_status)

        // With the narrow-by header hidden, the selected-string view is aligned to the parent
        // start below.
        filterView?.findViewById<View>(R.id.narrowByHeaderTv).gone()

        val narrowBySelectedStringView = filterView?.findViewById<TextView>(R.id.narrowBySelectedStringTV)
        val params = narrowBySelectedStringView?.layoutParams
                as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.ALIGN_PARENT_START)
        narrowBySelectedStringView?.layoutParams = params
    }

    private fun submitUserFeedback(usrFeedback: String) {
        // Feedback, name and email are HTML-encoded before the ticket is created. A missing user
        // id or product id is sent as 0.
        val encodedUserFeedback = CommonUtils.encodeHTML(usrFeedback)
        val firstName = CommonUtils.encodeHTML(qbankApplication?.userInfo?.firstName)
        val email = CommonUtils.encodeHTML(qbankApplication?.userInfo?.username)
        reviewTestViewModel.createTicket(
            qbankApplication?.userInfo?.userId ?: 0,
            firstName,
            email,
            "",
            resources.getString(R.string.usr_review_feedback_text),
            encodedUserFeedback,
            reviewTestViewModel.topLevelProduct?.topLevelProductId.orZero()
        )
        // The thank-you dialog is shown right after the ticket call, without waiting for any
        // result.
        context.showAlertDialog(
            "",
            resources.getString(R.string.thank_you_feedback_message),
            positiveButtonText = resources.getString(R.string.ok)
        )
    }

    private fun selectTestletTab(testletNumber: Int) {
        val tabCount = examSimTestletTabLayout?.tabCount.orZero()
        // Indexes at or beyond the tab count are ignored. A null layout gives a count of 0, so
        // nothing is selected.
        if (examSimTestletTabLayout != null && testletNumber < tabCount) {
            examSimTestletTabLayout?.getTabAt(testletNumber)?.select()
        }
    }

    fun getExamSimTestletsSelectedTabPosition(): Int {
        return reviewTestViewModel.examSimSelectedTabPosition
    }

    fun getExamSimTestId(): IntArray {
        // Sized to the number of testlet records, or 1 when there are none. Map keys are used as
        // array slots, so a key past the end is dropped and a missing key leaves its slot 0. For
        // example, {0→11, 2→33} gives size 2 and the result [11, 0].
        val testRecordIdArray = IntArray(reviewTestViewModel.examDetails?.testRecordDetailsListMap?.size ?: 1)
        reviewTestViewModel.examDetails?.testRecordDetailsListMap?.forEach {
            if (it.key < testRecordIdArray.size) {
                testRecordIdArray[it.key] = it.value.testRecordId
            }
        }
        return testRecordIdArray
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed so it does not outlive the fragment.
        alertDialog?.dismiss()
    }

    companion object
}
