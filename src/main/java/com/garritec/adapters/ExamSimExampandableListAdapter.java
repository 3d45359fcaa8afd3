/*
 * Adapts a map of testlet records into a two-level list in which each group is a testlet header
 * and each group's children are one results header row followed by one row per filtered question.
 * Group position p is looked up under key p + 1, and child position c above 0 stands for filtered
 * question c - 1; every accessor applies this same offset. On tablets a row click asks the view
 * model to launch the test at that question. On phones a row click toggles the question's
 * explanation and a separate button does the launch. New data arrives through the constructor or
 * the "app:data" binding, and both lead to a redraw.
 */
package com.garritec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.databinding.BindingAdapter;

import com.garritec.bean.Question;
import com.garritec.bean.TestRecordDetailsKotlin;
import com.garritec.databinding.ExamSimReviewTestletHeaderBinding;
import com.garritec.databinding.ReviewTestListHeaderBinding;
import com.garritec.databinding.ReviewTestListItemBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.ReviewTestViewModelKotlin;

import java.util.Map;

public class ExamSimExampandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    // Keyed by 1-based testlet number
    private Map<Integer, TestRecordDetailsKotlin> testRecordDetailsListMap;
    private boolean isTablet;
    private ReviewTestViewModelKotlin reviewTestViewmodel;
    private QbankEnumsKotlin.TopLevelProduct topLevelProduct;

    public ExamSimExampandableListAdapter(Context context, Map<Integer, TestRecordDetailsKotlin> testRecordDetailsListMap, boolean isTablet, ReviewTestViewModelKotlin viewmodel) {
        this.mContext = context;
        this.testRecordDetailsListMap = testRecordDetailsListMap;
        this.isTablet = isTablet;
        this.reviewTestViewmodel = viewmodel;
        // Resolved once from the context and passed along with every launch event.
        this.topLevelProduct = CommonUtils.getTopLevelProduct(context);
    }

    @Override
    public int getGroupCount() {
        // The count is the map's size, so keys must run without gaps from 1 to size; for example,
        // keys 1, 2 and 3 give groups 0 to 2, which are read under keys 1 to 3.
        return testRecordDetailsListMap.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One extra child for the list header at position 0
        return testRecordDetailsListMap.get(groupPosition + 1).getFilteredQuestionList().size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return testRecordDetailsListMap.get(groupPosition + 1);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child 0 is the header row, so child 3 of group 0 reads the question at index 2 of the
        // filtered list under key 1.
        return testRecordDetailsListMap.get(groupPosition + 1).getFilteredQuestionList().get(childPosition - 1);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) testRecordDetailsListMap.get(groupPosition + 1).getTestRecordId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The header row gets id 0, and question rows take their question index as the id.
        if (childPosition > 0) {
            return testRecordDetailsListMap.get(groupPosition + 1).getFilteredQuestionList().get(childPosition - 1).getQuestionIndex();
        }
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so no state from a
        // recycled row carries over.
        ExamSimReviewTestletHeaderBinding examSimReviewTestletHeaderBinding = ExamSimReviewTestletHeaderBinding.inflate(LayoutInflater.from(mContext), parent, false);
        int position = groupPosition + 1;
        examSimReviewTestletHeaderBinding.testletHeader.setText("Testlet " + Integer.toString(position) + " - Question Breakdown");
        // The header is bound to the record's observable flag itself rather than a copy, so later
        // changes to the flag show in the header.
        examSimReviewTestletHeaderBinding.setIsExpanded(testRecordDetailsListMap.get(position).isExpanded());
        // A record marked expanded is expanded again each time its header is drawn. The cast
        // requires the parent to be an ExpandableListView.
        if (testRecordDetailsListMap.get(position).isExpanded().get()) {
            ((ExpandableListView) parent).expandGroup(groupPosition);
        }
        return examSimReviewTestletHeaderBinding.getRoot();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // With an empty filtered list the group still has this one header child, which is bound
        // with isFoundResults false.
        if (childPosition == 0) {
            ReviewTestListHeaderBinding reviewTestListHeaderBinding = ReviewTestListHeaderBinding.inflate(layoutInflater, parent, false);
            int selectedPosition = groupPosition + 1;
            reviewTestListHeaderBinding.setIsFoundResults(!testRecordDetailsListMap.get(selectedPosition).getFilteredQuestionList().isEmpty());
            return reviewTestListHeaderBinding.getRoot();
        }

        final Question question = testRecordDetailsListMap.get(groupPosition + 1).getFilteredQuestionList().get(childPosition - 1);
        final ReviewTestListItemBinding reviewTestListItemBinding = ReviewTestListItemBinding.inflate(layoutInflater, parent, false);
        reviewTestListItemBinding.setQuestion(question);
        // Search mode, topic and system display are turned off for every question row here.
        reviewTestListItemBinding.setIsSearchMode(false);
        reviewTestListItemBinding.setIsTopicAllowed(false);
        reviewTestListItemBinding.setIsSystemAllowed(false);
        // Only phones bind the explanation flag, so tablet rows never show the inline explanation.
        if (!isTablet) {
            reviewTestListItemBinding.setIsExplanationVisible(question.isExplanationVisible());
        }
        reviewTestListItemBinding.reviewTestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTablet) {
                    int position = groupPosition + 1;
                    TestRecordDetailsKotlin testRecord = testRecordDetailsListMap.get(position);
                    // Subtracting 1 turns the child position into the question's index in the
                    // filtered list, matching getChild.
                    reviewTestViewmodel.setGoToLaunchTestEvent(childPosition - 1, testRecord, topLevelProduct, isTablet);
                } else if (reviewTestListItemBinding.questionDetailImg != null) {
                    // This flips the same observable that was bound above, so the row updates
                    // without a notifyDataSetChanged call.
                    if (testRecordDetailsListMap.get(groupPosition + 1).getFilteredQuestionList().get(childPosition - 1).isExplanationVisible().get()) {
                        testRecordDetailsListMap.get(groupPosition + 1).getFilteredQuestionList().get(childPosition - 1).setExplanationVisible(false);
                    } else {
                        testRecordDetailsListMap.get(groupPosition + 1).getFilteredQuestionList().get(childPosition - 1).setExplanationVisible(true);
                    }
                }
            }
        });

        // Phone rows that have the detail image launch the test from their separate button instead
        // of from the row click.
        if (!isTablet && reviewTestListItemBinding.questionDetailImg != null) {
            reviewTestListItemBinding.questionAndExplanationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = groupPosition + 1;
                    TestRecordDetailsKotlin testRecord = testRecordDetailsListMap.get(position);
                    reviewTestViewmodel.setGoToLaunchTestEvent(childPosition - 1, testRecord, topLevelProduct, isTablet);
                }
            });
        }
        return reviewTestListItemBinding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    public void setData(Map<Integer, TestRecordDetailsKotlin> detailsList) {
        this.testRecordDetailsListMap = detailsList;
        notifyDataSetChanged();
    }

    @BindingAdapter("app:data")
    public static void setData(ExpandableListView view, Map<Integer, TestRecordDetailsKotlin> data) {
        ExamSimExampandableListAdapter examSimExampandableListAdapter = (ExamSimExampandableListAdapter) view.getExpandableListAdapter();

        // Null or empty data is ignored, and the adapter keeps its previous map.
        if (examSimExampandableListAdapter != null && !CommonUtils.isNullOrEmpty(data)) {
            examSimExampandableListAdapter.setData(data);
        }
    }

    /**
     * Redraws after records have been changed in place, without replacing the map.
     */
    public void applyDataSetChange() {
        notifyDataSetChanged();
    }
}
