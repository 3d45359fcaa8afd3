/*
 * Renders SmartPath statistics rows. Each row gets a status icon, a two-colour status and
 * recommendation line, and two performance bars, with alternating backgrounds and device-dependent
 * padding. Data arrives through the constructor, setData or the "app:data" binding adapter.
 * onBindViewHolder hands each SmartpathStats to the holder, which sets it on the binding and calls
 * initializeView for the parts set in code. Row clicks go to an ItemClickListener supplied through
 * setClickListener, carrying the clicked item's id rather than its position.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.SmartpathStats;
import com.garritec.customcontrol.draw.SmartPathPerformanceBarDrawable;
import com.garritec.databinding.SmartPathListItemBinding;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.GetSmartpathStatsViewModel;

import java.util.List;

/**
 * @class SmartPathStatsRecyclerAdapter implements data binding adapter for displaying smartpath list items recycler view
 */

public class SmartPathStatsRecyclerAdapter extends RecyclerView.Adapter<SmartPathStatsRecyclerAdapter.SmartPathStatsViewHolder>
{
    private List<SmartpathStats> smartpathStatsList;
    private Context context;
    private GetSmartpathStatsViewModel smartpathStatsViewModel;
    private boolean isTablet;
    private SmartPathPerformanceBarDrawable smartPathPerformanceBarDrawable;
    /**
     * Null until setClickListener is called. Row clicks before that are ignored.
     */
    private ItemClickListener clickListener;
    /**
     * Only a 10-inch tablet value, together with isTablet, selects the narrower row padding.
     */
    private QbankEnums.DEVICE_TYPE deviceType;

    public SmartPathStatsRecyclerAdapter(Context context, List<SmartpathStats> smartpathStatsList, GetSmartpathStatsViewModel smartpathStatsViewModel,
                                         boolean isTablet, QbankEnums.DEVICE_TYPE deviceType)
    {
        this.smartpathStatsList = smartpathStatsList;
        this.smartpathStatsViewModel = smartpathStatsViewModel;
        this.isTablet = isTablet;
        this.deviceType = deviceType;
        this.context = context;
    }

    @NonNull
    @Override
    public SmartPathStatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        SmartPathListItemBinding viewDataBinding = SmartPathListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SmartPathStatsViewHolder(viewDataBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SmartPathStatsViewHolder holder, int position)
    {
        holder.bindData(smartpathStatsList.get(position));
        
        // Alternates backgrounds by position: 0 gets the separator, 1 the alternate, 2 the
        // separator again. Both branches set a background because holders are recycled and would
        // otherwise keep the previous row's background.
        if (position % 2 == 1)
            holder.viewDataBinding.smartpathRelativeLayout.setBackgroundResource(R.drawable.smartpath_list_item_alternate_separator);
        else
            holder.viewDataBinding.smartpathRelativeLayout.setBackgroundResource(R.drawable.smartpath_list_item_seperator);

        // setPadding takes pixels. A 10-inch tablet gets left 20, top 22, right 0, bottom 22, and
        // every other case gets 22 on each side with 25 top and bottom.
        if (isTablet && QbankEnums.DEVICE_TYPE.TABLET_10_INCH.equals(deviceType)) {
            holder.viewDataBinding.smartpathRelativeLayout.setPadding(20, 22, 0, 22);
        } else {
            holder.viewDataBinding.smartpathRelativeLayout.setPadding(22, 25, 22, 25);
        }
    }

    @Override
    public int getItemCount()
    {
        // Reads the list directly, so a null list from the constructor or setData throws here.
        return smartpathStatsList.size();
    }

    public void setData(List<SmartpathStats> smartpathStatsList)
    {
        this.smartpathStatsList = smartpathStatsList;
        // Rebinds all rows, which also reapplies backgrounds and padding.
        notifyDataSetChanged();
    }

    @BindingAdapter("app:data")
    public static void setData(RecyclerView recyclerView, List<SmartpathStats> items)
    {
        // Assumes the attached adapter is this class. If none is attached yet, the items are
        // dropped.
        SmartPathStatsRecyclerAdapter smartpathStatsRecyclerAdapter = (SmartPathStatsRecyclerAdapter) recyclerView.getAdapter();
        if (smartpathStatsRecyclerAdapter != null)
            smartpathStatsRecyclerAdapter.setData(items);
    }

    public class SmartPathStatsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        private SmartPathListItemBinding viewDataBinding;

        public SmartPathStatsViewHolder(SmartPathListItemBinding viewDataBinding)
        {
            super(viewDataBinding.getRoot());
            this.viewDataBinding = viewDataBinding;

            // The listener is registered once per holder, and the clicked row is worked out in
            // onClick.
            if (!CommonUtils.isNull(viewDataBinding.smartpathRelativeLayout))
                viewDataBinding.smartpathRelativeLayout.setOnClickListener(this);
        }

        public void bindData(SmartpathStats smartpathStats)
        {
            viewDataBinding.setSmartpathstats(smartpathStats);
            initializeView(viewDataBinding, smartpathStats);
        }

        @Override
        public void onClick(View view)
        {
            // NO_POSITION means the holder no longer maps to a row, for example during removal, so
            // such clicks are skipped. The id is looked up at click time from the current list.
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION)
                clickListener.onClick(view, smartpathStatsList.get(position).getId());
        }
    }

    /**
     * @param smartPathListItemBinding
     * @param smartpathStats
     * @Method initializeView: Method to display images & text for each cpa list item
     */
    public void initializeView(SmartPathListItemBinding smartPathListItemBinding, SmartpathStats smartpathStats) {

        // The icon resource is picked from the status type id, so each status type maps to its own
        // image.
        int cpaStatusTypeImg = CommonViewUtils.getCpaStatusTypeImg(smartpathStats.getStatusType().getStatusTypeId());
        smartPathListItemBinding.statusIv.setImageResource(cpaStatusTypeImg);

        // Only layouts with this text view show the recommendation. For status "Weak" and
        // recommendation "Practice more", the text reads "Weak: " in black followed by "Practice
        // more" in grey.
        if (!CommonUtils.isNull(smartPathListItemBinding.recommendationTv)) {
            smartPathListItemBinding.recommendationTv.setText(Html.fromHtml("<font color=#000000>" + smartpathStats.getStatus() + ": </font>"
                    + "<font color=#6C6C6C>" + smartpathStats.getRecommendation() + "</font>"));
        }

        // Each bar is initialised only when the layout contains it. The score bar gets a fixed
        // third argument of 100, while the questions bar gets the item's total question count in
        // that place.
        if (smartPathListItemBinding.scoreperformanceBarImg != null)
            smartPathListItemBinding.scoreperformanceBarImg.init(smartpathStats.getUserScore(), smartpathStats.getTargetScore(), 100);
        if (smartPathListItemBinding.qtsperformanceBarImg != null)
            smartPathListItemBinding.qtsperformanceBarImg.init(smartpathStats.getQuestionsAttempted(), smartpathStats.getTargetQuestions(), smartpathStats.getTotalQuestions());

    }

    /**
     * May be called at any time, because holders read the field when a click happens rather than
     * when the row is bound.
     */
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
