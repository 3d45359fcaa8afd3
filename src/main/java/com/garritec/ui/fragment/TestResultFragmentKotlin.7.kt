package com.garritec.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.gone
import com.garritec.extensions.orZero
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

open class TestResultFragmentKotlin : Fragment(), View.OnClickListener {

    companion object

    private fun getSubListHeaderView(
        headerMap: LinkedHashMap<QbankEnumsKotlin.TestResultHeaderCategory, Boolean>?,
        isFirstElement: Boolean
    ): View {
        // This blank view is what gets returned for the first element when headerMap is null or
        // has neither an MQ nor a SCENARIO_ID entry.
        var headerView: View = View(context)

        if (isFirstElement) {
            if (headerMap != null
                && (headerMap.get(QbankEnumsKotlin.TestResultHeaderCategory.MQ) != null
                        || headerMap.get(QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID) != null)
            ) {
                // When both keys are present, SCENARIO_ID wins over MQ.
                if (headerMap.get(QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID) != null) {
                    headerView = getHeaderView(
                        resources.getString(QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID.headerCategoryDesc),
                        headerMap.get(QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID) ?: false,
                        QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID.headerCategoryId,
                        QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID
                    )
                } else {
                    headerView = getHeaderView(
                        resources.getString(QbankEnumsKotlin.TestResultHeaderCategory.MQ.headerCategoryDesc),
                        headerMap.get(QbankEnumsKotlin.TestResultHeaderCategory.MQ) ?: false,
                        QbankEnumsKotlin.TestResultHeaderCategory.MQ.headerCategoryId,
                        QbankEnumsKotlin.TestResultHeaderCategory.MQ
                    )
                }

                val spaceView: View? = headerView.findViewById<View>(R.id.spaceView)

                val collection = reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList

                (if (collection == null || collection.isEmpty()) {
                    // The spacer is shown only when there is no abstract question info. Otherwise
                    // visible() gets null, so the spacer is left as the layout sets it.
                    spaceView
                } else {
                    null
                }).visible()

                headerView.setOnClickListener {
                    // The tag is the headerCategoryId that getHeaderView stores on every header
                    // view, so this cast holds only for views built there.
                    reviewTestViewModel.selectedSortByHeader =
                        QbankEnumsKotlin.TestResultHeaderCategory.getHeaderCategory((it.tag as Int))

                    if (reviewTestViewModel.testResultHeaderMap.containsKey(reviewTestViewModel.selectedSortByHeader)) {
                        // The map holds each header's current arrow state; the new order is its
                        // opposite, so each tap flips the sort direction.
                        reviewTestViewModel.testResultHeaderMap.get(reviewTestViewModel.selectedSortByHeader)
                            ?.let { reviewTestViewModel.isSelectedHeaderInAscendingOrder = !it }
                    }

                    reviewTestViewModel.updateHeaderCategoryMapValue(
                        reviewTestViewModel.selectedSortByHeader?.headerCategoryId ?: 0,
                        true,
                        reviewTestViewModel.isSelectedHeaderInAscendingOrder,
                        reviewTestViewModel.filteredQuestionList
                    )

                    // Sorting has to run before the grid is redrawn, or the grid would show the
                    // previous order.
                    setSortByReviewTestCriteria()
                    displayGridLayout()
                }
            }
        } else {
            // Sub-list headers are laid out in a row on a white background, one header item per
            // map entry.
            headerView = layoutInflater.inflate(R.layout.test_result_scroll_view_item, null)
            val linearLayout = headerView.findViewById<LinearLayout?>(R.id.linearLayout)
            if (linearLayout != null) {
                linearLayout.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null))

                headerMap?.let { headerMap ->
                    //Add a header item on a sub list
                    for ((key, isSelected) in headerMap) {
                        // MQ and SCENARIO_ID already head the first column, so they are left out
                        // here. The other columns follow the insertion order of the LinkedHashMap.
                        if (key != QbankEnumsKotlin.TestResultHeaderCategory.MQ
                            && key != QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID
                        ) {
                            // This is a var because the second when can replace the label picked
                            // by the first one.
                            var subItemHeaderText: String

                            //for division titles
                            val divisionText = CommonUtils.getDivisionText(
                                this.requireContext(),
                                reviewTestViewModel.qbankId,
                                true
                            )
                            when (key) {
                                QbankEnumsKotlin.TestResultHeaderCategory.SUBJECT -> {
                                    // Index 0 of the division text is the subject title and index
                                    // 1 is the system title.
                                    subItemHeaderText = divisionText.get(0)
                                }

                                QbankEnumsKotlin.TestResultHeaderCategory.SYSTEM -> {
                                    subItemHeaderText = divisionText.get(1)
                                }

                                QbankEnumsKotlin.TestResultHeaderCategory.TOPIC -> {
                                    subItemHeaderText = resources.getString(R.string.topics)
                                }

                                QbankEnumsKotlin.TestResultHeaderCategory.AVERAGE_TIME_SPENT -> {
                                    subItemHeaderText =
                                        resources.getString(R.string.avg_time_spent)
                                }

                                else -> subItemHeaderText =
                                    resources.getString(key.headerCategoryDesc)
                            }

                            when (key) {
                                QbankEnumsKotlin.TestResultHeaderCategory.TOPIC -> {
                                    // The second when refines labels per qbank. For example, FNP
                                    // shows TOPIC as a domain instead of topics.
                                    if (reviewTestViewModel.qbankId == QbankEnumsKotlin.QbankId.FNP.qbankId) {
                                        subItemHeaderText = resources.getString(R.string.domain)
                                    }
                                }

                                QbankEnumsKotlin.TestResultHeaderCategory.LECTURE -> {
                                    subItemHeaderText = resources.getString(R.string.LECTURE)
                                }

                                QbankEnumsKotlin.TestResultHeaderCategory.CLIENT_NEEDS -> {
                                    subItemHeaderText = resources.getString(R.string.client_needs)
                                }

                                QbankEnumsKotlin.TestResultHeaderCategory.SKILLS -> {
                                    val skillLable =
                                        if (reviewTestViewModel.qbankId == QbankEnumsKotlin.QbankId.LANG_NEW.qbankId) R.string.subjects
                                        else {
                                            // LIT_NEW and DACT label SKILLS as passage types,
                                            // LANG_NEW labels it as subjects, and everything else
                                            // uses skills.
                                            if (((reviewTestViewModel.qbankId == QbankEnumsKotlin.QbankId.LIT_NEW.qbankId)
                                                        || (reviewTestViewModel.qbankId == QbankEnumsKotlin.QbankId.DACT.qbankId)))
                                            {
                                                R.string.passage_types
                                            } else {
                                                R.string.skills
                                            }
                                        }
                                    subItemHeaderText = resources.getString(skillLable)
                                }

                                QbankEnumsKotlin.TestResultHeaderCategory.PASSAGE_TYPES -> {
                                    val passageTypeLabel: Int =
                                        if (reviewTestViewModel.qbankId == QbankEnumsKotlin.QbankId.LIT_NEW.qbankId) R.string.eras
                                        else R.string.passage_types
                                    subItemHeaderText = resources.getString(passageTypeLabel)
                                }

                                else -> Unit
                            }

                            //Create Item View Programmatically
                            val headerItem = getHeaderView(
                                subItemHeaderText,
                                isSelected,
                                key.headerCategoryId,
                                key
                            )
                            linearLayout.addView(headerItem)

                            //Add sorting behavior
                            headerItem.setOnClickListener {
                                // LECTURE headers are never sortable, so a tap on them does
                                // nothing; their sort arrow is also hidden in getHeaderView.
                                if (QbankEnumsKotlin.TestResultHeaderCategory.getHeaderCategory(
                                        (it.tag as Int)
                                    ) !== QbankEnumsKotlin.TestResultHeaderCategory.LECTURE
                                ) {
                                    reviewTestViewModel.selectedSortByHeader =
                                        QbankEnumsKotlin.TestResultHeaderCategory.getHeaderCategory(
                                            (it.getTag() as Int)
                                        )

                                    if (reviewTestViewModel.testResultHeaderMap
                                            .containsKey(reviewTestViewModel.selectedSortByHeader)
                                    ) {
                                        reviewTestViewModel.testResultHeaderMap
                                            .get(reviewTestViewModel.selectedSortByHeader)
                                            ?.let {
                                                reviewTestViewModel.isSelectedHeaderInAscendingOrder =
                                                    !it
                                            }
                                    }

                                    reviewTestViewModel.updateHeaderCategoryMapValue(
                                        reviewTestViewModel.selectedSortByHeader
                                            ?.headerCategoryId.orZero(),
                                        true,
                                        reviewTestViewModel.isSelectedHeaderInAscendingOrder,
                                        reviewTestViewModel.filteredQuestionList
                                    )

                                    setSortByReviewTestCriteria()
                                    displayGridLayout()
                                }
                            }
                        }
                    }
                }
            }
        }
        return headerView
    }

    private fun getHeaderView(
        text: String,
        isImageUpward: Boolean,
        index: Int,
        headerCategory: QbankEnumsKotlin.TestResultHeaderCategory
    ): View {
        // The view is inflated without a parent, so the root's XML layout_width/height is ignored.
        // Widths are set in code below.
        val view = layoutInflater.inflate(R.layout.test_result_header_item, null)

        if (headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID) {
            view.findViewById<View?>(R.id.expandCollapseButton).visible()
        }

        if (headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.MQ) {
            val collection = reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList
            if (collection != null
                && !collection.isEmpty()
            ) {
                view.findViewById<View?>(R.id.expandCollapseButton).visible()
            }
        }

        if (headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.LECTURE) {
            view.findViewById<View?>(R.id.headerTextSortView).gone()
        }

        // CORRECT and TIME get no layout params here, so they keep whatever sizing they get when
        // added.
        if (headerCategory !== QbankEnumsKotlin.TestResultHeaderCategory.CORRECT
            && headerCategory !== QbankEnumsKotlin.TestResultHeaderCategory.TIME
        ) {
            val params =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // For these three, the width goes on the inner header_layout. For all others, it goes
            // on the root view.
            if ((headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID
                        || headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.MQ
                        || headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.SYSTEM)
            ) {
                val headerLayout = view.findViewById<View>(R.id.header_layout)

                params.width = resources.getDimensionPixelSize(R.dimen.test_result_category_width)
                headerLayout.setLayoutParams(params)
            } else {
                val headerWidth: Int
                when (headerCategory) {
                    QbankEnumsKotlin.TestResultHeaderCategory.SUBJECT -> headerWidth =
                        resources.getDimensionPixelSize(R.dimen.test_result_subject_width)

                    QbankEnumsKotlin.TestResultHeaderCategory.SCORED_MAX, QbankEnumsKotlin.TestResultHeaderCategory.OTHERS_TIME -> headerWidth =
                        resources.getDimensionPixelSize(R.dimen.test_result_scored_max_width)

                    QbankEnumsKotlin.TestResultHeaderCategory.LECTURE, QbankEnumsKotlin.TestResultHeaderCategory.ACTION, QbankEnumsKotlin.TestResultHeaderCategory.AVERAGE_TIME_SPENT -> headerWidth =
                        resources.getDimensionPixelSize(R.dimen.test_result_scrollable_item_header_width)

                    else -> headerWidth =
                        resources.getDimensionPixelSize(R.dimen.test_result_category_width)
                }
                params.width = headerWidth
                view.setLayoutParams(params)
            }
        }

        //Retrieve TextView and set title to it.
        val headerTextView = view.findViewById<TextView>(R.id.headerTextView)
        // ACTION shows neither a title nor a sort arrow.
        headerTextView.setText(if (headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.ACTION) "" else text)

        //Retrieve imageView
        val headerTextSortImageView: ImageView =
            view.findViewById<ImageView>(R.id.headerTextSortView)

        if (headerCategory === QbankEnumsKotlin.TestResultHeaderCategory.ACTION) {
            headerTextSortImageView.gone()
        } else if (isImageUpward) {
            // The up arrow is set only when isImageUpward is true. Otherwise the layout's own
            // drawable stays.
            headerTextSortImageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.up_arrow_gray,
                    null
                )
            )
        }

        // The click listeners in getSubListHeaderView read this tag back as the header category
        // id.
        view.tag = index
        return view
    }

    private fun getFirstItemForSetTypeQuestions(
        question: Question?,
        subList: List<Question>?
    ): View {
        val view = layoutInflater.inflate(R.layout.test_result_first_column, null)

        //Retrieve TableLayout
        val tableLayout = view.findViewById<TableLayout>(R.id.table_layout)

        //Retrieve TextView and set attributes to it.
        val expandCollapseTextView =
            view.findViewById<CustomTextView?>(R.id.expandCollapseButton)

        view.findViewById<View?>(R.id.markImg).gone()
        view.findViewById<View?>(R.id.corrIncorrOmittedIcon).gone()
        expandCollapseTextView.visible()

        val textView = view.findViewById<TextView>(R.id.textView)
        textView.visible()
        textView.setTextColor(ResourcesCompat.getColor(resources, R.color.tabs_text, null))
        val collection = reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList
        // With abstract question info, the first column shows the question index. Otherwise it
        // shows the scenario.
        textView.setText(
            if (collection != null && !collection.isEmpty()
            ) question?.questionIndex.toString() else question?.scenario
        )

        val questionIndexTV = view.findViewById<View>(R.id.questionIndexTV) as TextView
        questionIndexTV.gone()

        //Add subListItem in a Header Item.
        subList?.forEachIndexed { index, question ->
            tableLayout.addView(
                getSubItemView(
                    subList.get(index),
                    getQuestionNumber(subList.get(index)),
                    QbankEnumsKotlin.TestResultHeaderCategory.SCENARIO_ID,
                    index == subList.lastIndex
                )
            )
            // This tag is overwritten on every pass, so it ends up holding the last sub-question's
            // index. A null or empty subList adds no rows and leaves the tag unset.
            tableLayout.setTag(question.questionIndex)
        };

        return view
    }

    private fun getQuestionNumber(question: Question): String {
      // A custom sequence id, when present, replaces the numeric sequence. For example, sequence 3
      // and index 12 give "3 - 12", while customSequenceId "A1" gives "A1 - 12".
      return  if (question.customSequenceId.isNullOrEmpty()) {
            question.questionSequence.toString() + " - " + question.questionIndex
        } else {
            question.customSequenceId + " - " + question.questionIndex
        }
    }

}
