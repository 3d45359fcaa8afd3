package com.garritec.ui.fragment

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.bean.SystemIdsWithTopicIds
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.ReportsFilterPopupLayoutTabletBinding
import com.garritec.databinding.ReportsFragmentBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.SubscriptionPopupActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import java.util.Locale

class ReportsFragmentKotlin : Fragment(), View.OnClickListener {

    private lateinit var binding: ReportsFragmentBinding
    private lateinit var reportsFilterPopupLayoutTabletBinding: ReportsFilterPopupLayoutTabletBinding

    private var pw: PopupWindow? = null
    private var qbankApplication: QbankApplication? = null

    companion object

    /**
     * Rebuilds the criteria from scratch for the tapped division. The same object is also stored
     * on the application.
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
                // On the topics tab, a single entry carries the division id as its topic id, with
                // system ids fixed at "0".
                val systemIdsWithTopicIdsList: ArrayList<SystemIdsWithTopicIds> = ArrayList()
                systemIdsWithTopicIdsList.add(
                    SystemIdsWithTopicIds(
                        systemIds = "0",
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
            // questionSourceFilterPosition must be a valid index into the list, and that element
            // must be a QuestionTargetTypeId, or this throws.
            if (reportsViewModel.questionTargetTypeList.isNotEmpty()) {
                createTestCriteria.questionTargetTypeIds =
                    (reportsViewModel.questionTargetTypeList[reportsViewModel.questionSourceFilterPosition] as QbankEnumsKotlin.QuestionTargetTypeId).targetTypeId
            }
        }
        qbankApplication?.createTestCriteria = reportsViewModel.createTestCriteria;
    }

    private fun displayFilterViews(view: View) {
        // Posted so the popup is built after the anchor has been laid out and its width can be
        // read.
        view.post {
            // Only one popup is kept. Dismissing the old one runs its dismiss listener, which
            // resets the filter flags.
            pw?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
            val layoutToInflate: View = reportsFilterPopupLayoutTabletBinding.root
            // The popup is 0.35 of the scaled width in landscape and 0.5 in portrait. It is
            // focusable, so it takes focus while shown.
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
                // The x offset puts the popup's right edge 10 px left of the anchor's right edge.
                // For a 400 px popup and a 48 px anchor, x is -362, so the right edge sits at
                // anchor left + 38, which is anchor right - 10. It is drawn 10 px below the
                // anchor.
                it.showAsDropDown(
                    view,
                    -(it.width - view.width + 10),
                    10
                )
                it.setOnDismissListener {
                    // discard unsaved filter changes unless update was clicked
                    if (!reportsViewModel.isUpdateClickedOnTablet) {
                        closeFilterViewWithoutUpdatingFilter()
                    }
                    // These flags are cleared on every dismissal, so the next opening starts
                    // without a pending update or reset.
                    reportsViewModel.isUpdateClickedOnTablet = false
                    reportsViewModel.isFilterViewOpened = false
                    reportsViewModel.isResetClicked = false
                }
            }

        }

    }

    private fun showDialog(view: View) {
        // The tapped view's tag must be an Int row index into the fixed column. A missing or
        // non-Int tag fails the cast.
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
        val intent = Intent(activity, SubscriptionPopupActivity::class.java)
        val bundle = Bundle()
        bundle.putString(
            "navigateTo",
            "CreateTestForPerformanceFragmentKotlin"
        )
        // The division is passed as Gson JSON, so the receiver must parse it back into the same
        // type.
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
        if (context.isNetworkAvailable()) {
            action.invoke()
        } else {
            reportsViewModel.networkUnavailable()
        }
    }

    private fun setFilterIcon() {
        activity?.let {
            val isCFAProduct = it.getTopLevelProduct() == QbankEnumsKotlin.TopLevelProduct.CFA
            // For Wiley or CFA simulations no filter button is set up, and it keeps whatever
            // visibility it already had.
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

    private fun setUpQuestionSourceFilters() {
        if (!reportsViewModel.showQuestionSourceFilters) return

        // The options list is loaded only once. Both positions are reset to 0 only when it was
        // empty, so a later call keeps the user's choice.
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
     * The keyboard is closed on pause as well as on destroy, so it does not stay up after the user
     * leaves this screen.
     */
    override fun onPause() {
        super.onPause()
        activity?.let {
            it.closeKeyBoard()
        }
    }
}
