/*
 * Backs a list of simulated-exam divisions, drawing three kinds of row from one flat item list:
 * plain division rows with a score graph, section heading rows, and range-tag rows. As items are
 * appended, the positions of headings and range tags are written to two index lists, and
 * getItemViewType reads those lists to choose a layout. Items must therefore be added in display
 * order, and resetListView clears the items and both index lists together. Each inflated row keeps
 * a holder in its view tag, so recycled rows skip the view lookups.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.SimPerformanceDivKotlin;
import com.garritec.customcontrol.draw.PerformanceGraphDrawableKotlin;

import java.util.ArrayList;
import java.util.Collections;

public class SimPerformanceAdapter extends BaseAdapter {

    /**
     * View type ids must stay between 0 and getViewTypeCount() - 1, as BaseAdapter requires.
     */
    private static final int TYPE_ITEM = 0;

    private static final int TYPE_SEPARATOR = 1;

    private static final int TYPE_RANGE_TAG = 2;

    private ArrayList<SimPerformanceDivKotlin> simPerformanceDivList = new ArrayList<>();

    /**
     * Positions in simPerformanceDivList that render as section headings.
     */
    private ArrayList<Integer> sectionHeader = new ArrayList<>();

    /**
     * Positions in simPerformanceDivList of items flagged as section range tags.
     */
    private ArrayList<Integer> rangeTagIndex = new ArrayList<>();

    private Context context;

    public SimPerformanceAdapter(Context context) {
        this.context = context;
    }

    /**
     * The index is taken before the add, so it equals the position the item lands at; with 4 items
     * already present, a range tag is recorded as 4.
     */
    public void addItem(final SimPerformanceDivKotlin simPerformanceDiv) {
        if (simPerformanceDiv.isSectionRangeTag()) {
            rangeTagIndex.add(simPerformanceDivList.size());
        }
        simPerformanceDivList.add(simPerformanceDiv);
        notifyDataSetChanged();

    }

    /**
     * The index is taken after the add as size - 1, which is again the item's own position; a
     * heading item is never checked for the range-tag flag.
     */
    public void addSectionHeaderItem(final SimPerformanceDivKotlin simPerformanceDiv) {
        simPerformanceDivList.add(simPerformanceDiv);
        sectionHeader.add(simPerformanceDivList.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * All three lists are cleared together, so no stale index points at a position that a later
     * item will reuse.
     */
    public void resetListView() {
        simPerformanceDivList.clear();
        sectionHeader.clear();
        rangeTagIndex.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Headings are checked first, so a position in both index lists renders as a separator;
        // both checks are linear scans of the index lists.
        if (sectionHeader.contains(position))
            return TYPE_SEPARATOR;
        if (rangeTagIndex.contains(position))
            return TYPE_RANGE_TAG;
        else
            return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three TYPE_ constants; ListView keeps a recycle pool per type, so a
        // convertView passed in was built for the same type as the position.
        return 3;
    }

    @Override
    public int getCount() {
        return simPerformanceDivList.size();
    }

    @Override
    public SimPerformanceDivKotlin getItem(int position) {
        return simPerformanceDivList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are reused after resetListView.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        int type = getItemViewType(position);
        SimPerformanceDivKotlin simPerformanceDiv = simPerformanceDivList.get(position);
        SimPerformanceDivListHolder holder = null;

        // A new row inflates the layout for its type and fills only the holder fields that layout
        // has; the others stay null. The context must be an Activity because of the cast.
        if (convertView == null) {
            holder = new SimPerformanceDivListHolder();
            switch (type) {
                case TYPE_ITEM:
                    view = ((Activity) context).getLayoutInflater().inflate(R.layout.sim_division_list_grid, parent, false);
                    holder.divisionNameTv = view.findViewById(R.id.divisionNameTv);
                    holder.performanceBarImg = view.findViewById(R.id.performanceBarImg);

                    break;
                case TYPE_SEPARATOR:
                    view = ((Activity) context).getLayoutInflater().inflate(R.layout.sim_division_list_section_heading, parent, false);
                    holder.divisionHeadingTv = view.findViewById(R.id.divisionHeadingTv);
                    holder.divisionNameTv = view.findViewById(R.id.divisionNameTv);
                    holder.divTrayUpDownImg = view.findViewById(R.id.divTrayUpDownImg);
                    break;
                case TYPE_RANGE_TAG:
                    view = ((Activity) context).getLayoutInflater().inflate(R.layout.sim_performance_section_range_tags, parent, false);
                    // The tag type is captured only when the row is first inflated, so a recycled
                    // range-tag row keeps the name of the item it was built for.
                    holder.tagType = simPerformanceDiv.getDivName();
                    holder.isSectionRangeTag = true;
                    break;
                default:
                    break;

            }
            // The holder is cached so later reuse of this view reads its children without
            // findViewById.
            view.setTag(holder);
        } else {
            holder = (SimPerformanceDivListHolder) view.getTag();
        }

        // Range-tag rows get no per-position binding and show their layout as inflated.
        if (holder.isSectionRangeTag) {

        } else {
            // Null checks are needed because each layout fills a different subset of holder
            // fields.
            if (holder.divisionNameTv != null)
                holder.divisionNameTv.setText(simPerformanceDiv.getDivName());
            if (holder.divisionHeadingTv != null)
                holder.divisionHeadingTv.setText(simPerformanceDiv.getDivName());
            // The graph takes the highest and lowest score; for scores [40, 72, 55] it gets max 72
            // and min 40. Collections.max and min need at least one score in the collection.
            if (holder.performanceBarImg != null && simPerformanceDiv.getScores() != null) {
                PerformanceGraphDrawableKotlin performanceGraphDrawable = new PerformanceGraphDrawableKotlin(context,
                        Collections.max(simPerformanceDiv.getScores()),
                        Collections.min(simPerformanceDiv.getScores()));
                holder.performanceBarImg.setImageDrawable(performanceGraphDrawable);
                holder.performanceBarImg.setVisibility(View.VISIBLE);
            } else if (holder.performanceBarImg != null) {
                holder.performanceBarImg.setImageDrawable(null);
            }
        }
        return view;

    }

    /**
     * One holder per inflated row, stored in the row's view tag.
     */
    static class SimPerformanceDivListHolder {
        TextView divisionNameTv;
        ImageView performanceBarImg;
        TextView divisionHeadingTv;
        ImageView divTrayUpDownImg;
        String tagType;
        boolean isSectionRangeTag = false;
    }
}
