/*
 * Turns a cumulative performance result into labelled figures grouped under headers for an
 * expandable list. The constructor picks headers, labels, values and rows-per-header for
 * testTypeId 0 or 1; any other id leaves every array empty and the list has no groups. initData
 * splits the label and value arrays, in order, into DataHolder arrays keyed by header. Each
 * callback maps a group position through the headers array to that map, then inflates a header or
 * row binding.
 */
package com.garritec.expandablelistadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.garritec.bean.CumPerformanceResultKotlin;
import com.garritec.databinding.OverallPerformanceDataBlockHeaderBinding;
import com.garritec.databinding.OverallPerformanceDataBlockRowBinding;
import com.garritec.util.CommonUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OverallPerformExpandableListAdapter extends BaseExpandableListAdapter {
    public static final String TAG = "OverallPerformExpandableListAdapter";
    private String[] headers;
    private Map<String, DataHolder[]> datas;
    private boolean isSim;
    private Context context;

    /**
     * The rows-per-header counts must add up to the label and value array lengths: 3+3+4 = 10 for
     * type 0 and 3+3 = 6 for type 1. A larger sum would run past the arrays in initData.
     */
    public OverallPerformExpandableListAdapter(Context context, CumPerformanceResultKotlin cumPerformanceResult, int testTypeId, boolean isSim) {
        this.context = context;
        this.isSim = isSim;
        headers = new String[]{};
        String[] childTexts = new String[]{};
        String[] childNumbers = new String[]{};
        int[] rowPerHeaders = new int[]{};

        if (testTypeId == 0) {
            headers = new String[]{"Your Score", "Answer Changes", "Percentile Rank"};
            childTexts = new String[]{"Total Correct", "Total Incorrect",
                    "Total Omitted", "Correct to Incorrect",
                    "Incorrect to Correct", "Incorrect to Incorrect", String.format(Locale.US, "Your Score (%d%s rank)",
                    cumPerformanceResult.getOverallPercentileRank(), cumPerformanceResult.getOverallPercentileRankTrailingLetters()),
                    String.format(Locale.US, "Median Score (%d%s rank)",
                    cumPerformanceResult.getAvgPercentileRank(), cumPerformanceResult.getAvgPercentileRankTrailingLetters()),
                    "Your Average Time Spent (sec)", "Other's Average Time Spent (sec)"};
            // In sim mode the score values have no percent sign. The time figures read only the
            // first element of the average-time list, so an empty list throws when get(0) is
            // called.
            childNumbers = new String[]{String.valueOf(cumPerformanceResult.getCorrectCount()), String.valueOf(cumPerformanceResult.getIncorrectCount()),
                    String.valueOf(cumPerformanceResult.getOmittedCount()),
                    String.valueOf(cumPerformanceResult.getCorrecttoincorrect()),
                    String.valueOf(cumPerformanceResult.getIncorrecttocorrect()),
                    String.valueOf(cumPerformanceResult.getIncorrecttoincorrect()), cumPerformanceResult.getOverallPercentileScore() + (isSim ? "" : "%"), cumPerformanceResult.getAvgPercentileScore() + (isSim ? "" : "%"),
                    String.valueOf(cumPerformanceResult.getAvgTimeSpentInSeconds().get(0).getUser()),
                    String.valueOf(cumPerformanceResult.getAvgTimeSpentInSeconds().get(0).getOthers())};
            rowPerHeaders = new int[]{3, 3, 4};
        } else if (testTypeId == 1) {
            headers = new String[]{"QBank Usage", "Test Count"};
            childTexts = new String[]{"Used Questions", "Unused Questions",
                    "Total Questions", "Test Created",
                    "Tests Completed", "Suspended Tests"
            };
            childNumbers = new String[]{String.valueOf(cumPerformanceResult.getUsedQuestionCount()), String.valueOf(cumPerformanceResult.getUnusedQuestionCount()),
                    String.valueOf(cumPerformanceResult.getTotalQuestionCount()), String.valueOf(cumPerformanceResult.getTotalTestsCreated()),
                    String.valueOf(cumPerformanceResult.getTotalTestsCompleted()), String.valueOf(cumPerformanceResult.getTotalTestsSuspended())};
            rowPerHeaders = new int[]{3, 3};
        }
        initData(headers, childTexts, childNumbers, rowPerHeaders);
    }

    /**
     * The running index id is shared across groups, so child ids are unique for the whole adapter.
     * For type 0, "Answer Changes" gets entries 3 to 5, and "Percentile Rank" gets entries 6 to 9.
     */
    private void initData(String[] headers, String[] texts, String[] numbers, int[] rowPerHeaders) {
        datas = new HashMap<String, DataHolder[]>();
        int id = 0;
        for (int i = 0; i < headers.length; i++) {
            String header = headers[i];
            int childSize = rowPerHeaders[i];
            DataHolder[] items = new DataHolder[childSize];
            for (int k = 0; k < childSize; k++) {
                items[k] = new DataHolder(id, texts[id], numbers[id]);
                id++;
            }
            datas.put(header, items);

            headers[i] = header;
        }
    }

    @Override
    public int getGroupCount() {
        // This equals the header count only while the headers are distinct, since a repeated key
        // would overwrite its map entry.
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The map is a HashMap with no order, so the headers array alone fixes the group order.
        String groupKey = headers[groupPosition];
        DataHolder[] datas = this.datas.get(groupKey);
        return datas.length;
    }

    @Override
    public DataHolder[] getGroup(int groupPosition) {
        return datas.get(headers[groupPosition]);
    }

    @Override
    public DataHolder getChild(int groupPosition, int childPosition) {
        return datas.get(headers[groupPosition])[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions; child ids come from the running index set in initData.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return datas.get(headers[groupPosition])[childPosition].id;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String header = headers[groupPosition];
        // Inflated without a parent, so the root gets explicit layout params: full width and a
        // height of 50dp converted to pixels.
        OverallPerformanceDataBlockHeaderBinding binding = OverallPerformanceDataBlockHeaderBinding.inflate(LayoutInflater.from(context));
        binding.setHeader(header);
        binding.setIsExpanded(isExpanded);


        ViewGroup.MarginLayoutParams layoutParams =
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) CommonUtils.convertDpToPixel(context.getResources(), 50));
        binding.getRoot().setLayoutParams(layoutParams);

        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DataHolder data = datas.get(headers[groupPosition])[childPosition];

        OverallPerformanceDataBlockRowBinding binding = OverallPerformanceDataBlockRowBinding.inflate(LayoutInflater.from(context));
        binding.setText(data.text);
        binding.setNumber(data.number);

        // The bottom spacing stays only on the last row of each group, which separates it from the
        // next header.
        if (childPosition != getChildrenCount(groupPosition) - 1) {
            binding.bottomSpacing.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows show figures only and cannot be selected.
        return false;
    }

    /**
     * Holds one row's label and value, with an id that is its index in the constructor's flat
     * arrays.
     */
    private static class DataHolder {
        long id;
        String text;
        String number;

        DataHolder(long id, String text, String number) {
            this.id = id;
            this.text = text;
            this.number = number;
        }
    }
}
