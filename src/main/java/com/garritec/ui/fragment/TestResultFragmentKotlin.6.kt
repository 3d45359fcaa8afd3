package com.garritec.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.extensions.visibleOrInvisible
import com.garritec.ui.activity.LecturePopUpWindowActivityKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.TestResultHeaderCategory

open class TestResultFragmentKotlin : Fragment(), View.OnClickListener {

    /**
     * Both maps are keyed by question.questionIndex, so a repeated index keeps only the last row
     * built for it.
     */
    private val fixedColumnViewMap: MutableMap<Int, View> = mutableMapOf()
    private val scrollableColumnViewMap: MutableMap<Int, View> = mutableMapOf()

    // Fills the fixed and scrollable result columns, one row per question, and wires their click handling.
    fun setHorizontalScrollview(questionList: List<Question>?) {
        try {
            // Clearing first keeps rows from an earlier list out of a rebuild.
            fixedColumnViewMap.clear()
            scrollableColumnViewMap.clear()

            // A null list builds no rows and leaves both maps empty.
            questionList?.forEachIndexed { index, question ->

                val firstItem = if (reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList.isNullOrEmpty()) {
                    // Without abstract question info each row is built from its list position;
                    // otherwise it is built from the question's own testQuestionInfoList.
                    getFirstItemWithTableLayout(index, questionList)
                } else
                    getFirstItemForSetTypeQuestions(question, question.testQuestionInfoList)

                // The row views carry the list position, while their inner layouts carry
                // questionIndex; the two differ whenever questionIndex does not match the
                // position.
                firstItem.tag = index
                fixedColumnViewMap[question.questionIndex] = firstItem

                val subItem = getSubItemMain(question, index)
                subItem.tag = index
                scrollableColumnViewMap[question.questionIndex] = subItem

                val fixedColumnMainListLayout = firstItem.findViewById<LinearLayout>(R.id.performance_reports_fixed_column_main_list_layout)
                // The click handlers read their tag from this layout, not from firstItem, so
                // setGoToLaunchTestEvent receives question.questionIndex rather than the list
                // position stored on the row view.
                fixedColumnMainListLayout.tag = question.questionIndex


                val scrollableColumnMainListLayout = subItem.findViewById<LinearLayout>(R.id.linearLayout)
                scrollableColumnMainListLayout.tag = question.questionIndex


                val fixedColumnSubTableLayout = firstItem.findViewById<TableLayout>(R.id.table_layout)
                val fixedColumnExpandCollapseButton = firstItem.findViewById<CustomTextView>(R.id.expandCollapseButton)


                val scrollableColumnSubTableLayout = subItem.findViewById<TableLayout>(R.id.table_layout)

                val fixedColumnDivider = firstItem.findViewById<View>(R.id.tabLayout_sublist_divider_line)
                val scrollableColumnDivider = subItem.findViewById<View>(R.id.tabLayout_sublist_divider_line)

                // With abstract question info a tap expands or collapses the row; without it the
                // tap opens the question instead.
                fixedColumnMainListLayout.setOnClickListener { view ->
                    if (!reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList.isNullOrEmpty()) {

                        // Each sub table flips from its own current visibility, so the two columns
                        // stay in step only while they start in the same state.
                        fixedColumnSubTableLayout.visibleOrGone(fixedColumnSubTableLayout.visibility != View.VISIBLE)

                        fixedColumnExpandCollapseButton.text = if (fixedColumnSubTableLayout.visibility == View.VISIBLE) {
                            resources.getString(R.string.fa_minus)
                        } else resources.getString(R.string.fa_plus)

                        scrollableColumnSubTableLayout.visibleOrGone(scrollableColumnSubTableLayout.visibility != View.VISIBLE)

                        // Both halves take their background from the fixed table, expanded rows
                        // gray and collapsed rows white, so the row reads as one line.
                        fixedColumnMainListLayout.setBackgroundColor(if (fixedColumnSubTableLayout.visibility == View.VISIBLE)
                            ResourcesCompat.getColor(resources, R.color.gray_f7f7f7, null)
                        else
                            ResourcesCompat.getColor(resources, R.color.white, null))

                        scrollableColumnMainListLayout.setBackgroundColor(if (fixedColumnSubTableLayout.visibility == View.VISIBLE)
                            ResourcesCompat.getColor(resources, R.color.gray_f7f7f7, null)
                        else
                            ResourcesCompat.getColor(resources, R.color.white, null))

                        fixedColumnDivider.visibleOrGone(fixedColumnSubTableLayout.visibility == View.VISIBLE)
                        scrollableColumnDivider.visibleOrGone(scrollableColumnSubTableLayout.visibility == View.VISIBLE)

                    } else reviewTestViewModel.setGoToLaunchTestEvent(view.tag as Int, reviewTestViewModel.testRecordDetails, reviewTestViewModel.topLevelProduct, reviewTestViewModel.isTablet)
                }

                // Same toggle as the fixed column, so a tap on either half of the row changes both
                // halves.
                scrollableColumnMainListLayout.setOnClickListener { view ->
                    if (!reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList.isNullOrEmpty()) {

                        fixedColumnSubTableLayout.visibleOrGone(fixedColumnSubTableLayout.visibility != View.VISIBLE)

                        fixedColumnExpandCollapseButton.text = if (fixedColumnSubTableLayout.visibility == View.VISIBLE) {
                            resources.getString(R.string.fa_minus)
                        } else resources.getString(R.string.fa_plus)

                        scrollableColumnSubTableLayout.visibleOrGone(scrollableColumnSubTableLayout.visibility != View.VISIBLE)

                        fixedColumnMainListLayout.setBackgroundColor(if (fixedColumnSubTableLayout.visibility == View.VISIBLE)
                            ResourcesCompat.getColor(resources, R.color.gray_f7f7f7, null)
                        else
                            ResourcesCompat.getColor(resources, R.color.white, null))

                        scrollableColumnMainListLayout.setBackgroundColor(if (fixedColumnSubTableLayout.visibility == View.VISIBLE)
                            ResourcesCompat.getColor(resources, R.color.gray_f7f7f7, null)
                        else
                            ResourcesCompat.getColor(resources, R.color.white, null))

                        fixedColumnDivider.visibleOrGone(fixedColumnSubTableLayout.visibility == View.VISIBLE)
                        scrollableColumnDivider.visibleOrGone(scrollableColumnSubTableLayout.visibility == View.VISIBLE)

                    } else reviewTestViewModel.setGoToLaunchTestEvent(view.tag as Int, reviewTestViewModel.testRecordDetails, reviewTestViewModel.topLevelProduct, reviewTestViewModel.isTablet)
                }
            }
        } catch (e: Exception) {
            // Any failure is printed and swallowed; rows built before it stay in the maps.
            e.printStackTrace()
        }
    }

    private fun getFirstItemMainView(text: String?, lectureId: Int, headerCategory: TestResultHeaderCategory): View {
        // Inflating with a null parent drops the layout params of the XML root, which is why
        // widths are set in code below.
        val sublistItemLayout = layoutInflater.inflate(R.layout.test_result_column_item, null)
        val mainTextView = sublistItemLayout.findViewById<CustomTextView>(R.id.mainTextView)

        // CORRECT, TIME and AVERAGE_TIME_SPENT keep the width from the layout; every other
        // category is sized here.
        if (headerCategory != TestResultHeaderCategory.CORRECT && headerCategory != TestResultHeaderCategory.TIME && headerCategory != TestResultHeaderCategory.AVERAGE_TIME_SPENT) {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.width = when (headerCategory) {
                TestResultHeaderCategory.SUBJECT -> resources.getDimensionPixelSize(R.dimen.test_result_subject_width)
                TestResultHeaderCategory.SCORED_MAX,
                TestResultHeaderCategory.OTHERS_TIME,
                TestResultHeaderCategory.LECTURE -> resources.getDimensionPixelSize(R.dimen.test_result_scored_max_width)
                else -> resources.getDimensionPixelSize(R.dimen.test_result_category_width)
            }
            mainTextView.layoutParams = params
        }
        // For example TIME with "45" shows "45 sec" and CORRECT with "80" shows "80%"; a null text
        // is rendered as the word null inside these formats.
        when (headerCategory) {
            TestResultHeaderCategory.OTHERS_TIME,
            TestResultHeaderCategory.TIME -> mainTextView.text = String.format("%s", "$text sec")
            TestResultHeaderCategory.CORRECT -> mainTextView.text = String.format("%s%%", text)
            // A LECTURE cell shows only the play button, gets no text, and opens the lecture popup
            // for lectureId when tapped.
            TestResultHeaderCategory.LECTURE -> {
                sublistItemLayout.findViewById<LinearLayout>(R.id.performance_first_column_sublist_item_for_playbutton).visible()
                sublistItemLayout.findViewById<View>(R.id.performance_first_column_sublist_item).gone()
                sublistItemLayout.setOnClickListener { showLecturePopup(lectureId) }
            }
            else -> mainTextView.text = text
        }
        return sublistItemLayout
    }

    fun showLecturePopup(lectureId: Int) {
        // requireActivity throws if the fragment is not attached, so this must only run while it
        // is.
        val lectureIntent = Intent(requireActivity(), LecturePopUpWindowActivityKotlin::class.java)
        lectureIntent.putExtra("LECTURE_ID", lectureId)
        lectureIntent.putExtra("IS_FROM_TEST_WINDOW", true)
        lectureIntent.putExtra("TOP_LEVEL_PRODUCT", reviewTestViewModel.topLevelProduct?.topLevelProductId)
        lectureIntent.putExtra("forceCloseOnResume", true)
        startActivity(lectureIntent)
    }

    private fun getSubItemView(question: Question, text: String?, headerCategory: TestResultHeaderCategory, hideDividerLine: Boolean): View {
        val sublistItemLayout = layoutInflater.inflate(R.layout.test_results_sublist_item, null)
        // The click handler below casts this tag to Int to pick the question to open.
        sublistItemLayout.tag = question.questionIndex
        val mainTextView = sublistItemLayout.findViewById<TextView>(R.id.mainTextView)
        val textViewLayout = sublistItemLayout.findViewById<LinearLayout>(R.id.textViewLayout)

        if (hideDividerLine)
            sublistItemLayout.findViewById<View>(R.id.subTablet_layout_divider_line).gone()

        if (headerCategory == TestResultHeaderCategory.SCENARIO_ID) {
            sublistItemLayout.findViewById<View>(R.id.markIcon).visibleOrInvisible(question.isMarked)
        }

        val corrIncorrOmittedIcon = sublistItemLayout.findViewById<CustomTextView>(R.id.corrIncorrOmittedIcon)
        if (headerCategory == TestResultHeaderCategory.SCENARIO_ID) {
            corrIncorrOmittedIcon.visible()
            // Correct is checked before omitted, so a question reporting both shows the check
            // mark.
            if (question.isCorrect()) {
                corrIncorrOmittedIcon.setText(R.string.fa_check)
                corrIncorrOmittedIcon.setTextColor(ResourcesCompat.getColor(resources, R.color.correct, null))
            } else if (question.isOmitted()) {
                corrIncorrOmittedIcon.setText(R.string.fa_omitted)
                corrIncorrOmittedIcon.setTextColor(ResourcesCompat.getColor(resources, R.color.omitted, null))
            } else {
                corrIncorrOmittedIcon.setText(R.string.fa_cross)
                corrIncorrOmittedIcon.setTextColor(ResourcesCompat.getColor(resources, R.color.incorrect, null))
            }
        } else corrIncorrOmittedIcon.gone()

        // An ACTION cell shows only the right arrow; its text is hidden.
        if (headerCategory == TestResultHeaderCategory.ACTION) {
            sublistItemLayout.findViewById<LinearLayout>(R.id.rightArrowLayout).visible()
            mainTextView.gone()
        }

        if (headerCategory == TestResultHeaderCategory.SCENARIO_ID)
            sublistItemLayout.findViewById<View>(R.id.expandCollapseButton).gone()

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // This one LayoutParams instance is given to header_layout and then reused for
        // textViewLayout, so the width set below also lands on header_layout. MQ and SCENARIO_ID
        // fall to the else branch there, so both views keep the category width; giving them
        // another width below would change header_layout too.
        if (headerCategory == TestResultHeaderCategory.MQ || headerCategory == TestResultHeaderCategory.SCENARIO_ID) {
            sublistItemLayout.findViewById<View?>(R.id.header_layout)?.let {
                params.width = resources.getDimensionPixelSize(R.dimen.test_result_category_width)
                it.layoutParams = params
            }
        }
        params.width = when (headerCategory) {
            TestResultHeaderCategory.SUBJECT -> resources.getDimensionPixelSize(R.dimen.test_result_subject_width)
            TestResultHeaderCategory.SCORED_MAX,
            -> resources.getDimensionPixelSize(R.dimen.test_result_scored_max_width)
            TestResultHeaderCategory.CORRECT,
            TestResultHeaderCategory.TIME,
            TestResultHeaderCategory.ACTION -> resources.getDimensionPixelSize(R.dimen.test_result_scrollable_item_header_width)
            else -> resources.getDimensionPixelSize(R.dimen.test_result_category_width)
        }
        textViewLayout.layoutParams = params
        when (headerCategory) {
            TestResultHeaderCategory.CORRECT -> mainTextView.text = String.format("%s%%", text)
            TestResultHeaderCategory.TIME -> mainTextView.text = String.format("%s", "$text sec")
            else -> mainTextView.text = text
        }


        sublistItemLayout.setOnClickListener {
            reviewTestViewModel.setGoToLaunchTestEvent(it.tag as Int, reviewTestViewModel.testRecordDetails, reviewTestViewModel.topLevelProduct, reviewTestViewModel.isTablet)
        }
        return sublistItemLayout
    }

    private fun getFirstItemWithTableLayout(position: Int, questionList: List<Question>): View {
        val sublistLayout = layoutInflater.inflate(R.layout.test_result_first_column, null)
        // position comes from the caller's forEachIndexed index, so it is always within
        // questionList.
        val question = questionList[position]

        sublistLayout.findViewById<View>(R.id.markImg).visibleOrInvisible(question.marked)

        val corrIncorrOmittedIcon = sublistLayout.findViewById<CustomTextView>(R.id.corrIncorrOmittedIcon)
        if (question.isCorrect()) {
            corrIncorrOmittedIcon.setText(R.string.fa_check)
            corrIncorrOmittedIcon.setTextColor(ResourcesCompat.getColor(resources, R.color.correct, null))
        } else if (question.isOmitted()) {
            // An omitted question of a type that needs grading, which the user did answer, shows a
            // yellow exclamation instead of the omitted icon.
            if (CommonUtils.isNeedsGradingQuestionType(question.formatTypeId) && CommonUtils.isUserAnswered(question)) {
                corrIncorrOmittedIcon.setText(R.string.fa_exclamation_circle)
                corrIncorrOmittedIcon.setTextColor(ResourcesCompat.getColor(resources, R.color.yellow_fda600, null))
            } else {
                corrIncorrOmittedIcon.setText(R.string.fa_omitted)
                corrIncorrOmittedIcon.setTextColor(ResourcesCompat.getColor(resources, R.color.omitted, null))
            }
        } else {
            corrIncorrOmittedIcon.setText(R.string.fa_cross)
            corrIncorrOmittedIcon.setTextColor(ResourcesCompat.getColor(resources, R.color.incorrect, null))
        }

        val mainTextView = sublistLayout.findViewById<TextView>(R.id.mainTextView)
        mainTextView.setTextColor(ResourcesCompat.getColor(mainTextView.resources, R.color.tabs_text, null))
        mainTextView.tag = "mainTextView"
        mainTextView.text = getQuestionNumber(question)
        return sublistLayout
    }

}
