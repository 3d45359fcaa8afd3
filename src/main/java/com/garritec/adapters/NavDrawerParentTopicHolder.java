/*
 * Binds one parent entry of the navigation drawer menu. Depth and whether the entry has a child
 * list decide its indent, background and icon. An arrow is shown only for entries with children,
 * and onClick reads that arrow to choose between reporting a leaf click and expanding. A lock
 * badge covers the simple-sheets entry during a free trial, and the News & Updates entry gets a
 * bell whose image depends on whether any news or promotion content exists. setExpanded copies the
 * expansion state onto the bean and switches the arrow glyph between up and down.
 */
package com.garritec.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.NavDrawer;
import com.garritec.bean.NewsAndPromotions;
import com.garritec.ui.fragment.FragmentDrawer;
import com.garritec.util.CommonUtils;

public class NavDrawerParentTopicHolder extends ParentViewHolder {

    private static final int ACTUAL_PADDING_LEFT = 5;

    private TextView mTextView;
    private TextView mainTopicArrow;
    private ImageView categoryIv, newsAlertIv;
    private FragmentDrawer.ClickListener clickListener;
    private LinearLayout menuLayout;
    private NewsAndPromotions newsAndPromotion;
    private TextView lockTv;

    private Context context;

    public NavDrawerParentTopicHolder(Context context, View itemView, FragmentDrawer.ClickListener clickListener, NewsAndPromotions newsAndPromotion) {
        super(itemView);
        categoryIv = (ImageView) itemView.findViewById(R.id.categoryIv);
        mTextView = (TextView) itemView.findViewById(R.id.menuTv);
        mainTopicArrow = (TextView) itemView.findViewById(R.id.mainTopicArrow);
        this.clickListener = clickListener;
        menuLayout = (LinearLayout) itemView.findViewById(R.id.menuLayout);
        newsAlertIv = (ImageView) itemView.findViewById(R.id.newsAlert);
        this.context = context ;
        this.newsAndPromotion = newsAndPromotion ;
        lockTv = (TextView) itemView.findViewById(R.id.lockIcon);
    }

    public void bind(NavDrawer parent, String navDrawerItem) {
        mParent = parent;

        // Indent is depth*40 plus 5 px, so a depth-1 parent gets 45 px.
        menuLayout.setPadding((mParent.getNodeDepth() * 40) + ACTUAL_PADDING_LEFT, menuLayout.getPaddingTop(),
                menuLayout.getPaddingRight(), menuLayout.getPaddingBottom());

        // Nested parents that carry a child list get their name-based icon and the menu selector.
        // Top-level or list-less parents get the left-border background with no icon.
        if(mParent.getNodeDepth() > 0 && mParent.getChildList()!=null){
            if(categoryIv!=null){
                categoryIv.setBackgroundResource(getresId(parent.getName()));
                categoryIv.setVisibility(View.VISIBLE);
            }
            if(menuLayout!=null){
                menuLayout.setBackground(context.getDrawable(R.drawable.main_menu_navigator_selector));
            }
        }else{
            if(menuLayout!=null){
                menuLayout.setBackground(context.getDrawable(R.drawable.view_selector_with_left_border));
            }
            if(categoryIv != null){
                categoryIv.setVisibility(View.GONE);
            }
        }

        if(newsAlertIv != null){
            // Hidden on every bind so recycled views don't carry the bell over; only the News &
            // Updates branch below shows it again.
            newsAlertIv.setVisibility(View.GONE);
        }

        if(parent.getName().equalsIgnoreCase(context.getResources().getString(R.string.simple_sheets)) && CommonUtils.isFreeTrial(CommonUtils.getApplicationContext(context))){
            lockTv.setVisibility(View.VISIBLE);
        }else{
            lockTv.setVisibility(View.GONE);
        }

        mTextView.setText(parent.getName());
        itemView.setId(parent.getId());
        itemView.setTag(parent.getName());

        if (mainTopicArrow != null) {
            // Arrow visibility follows isHasChildren, and onClick uses this to tell a leaf click
            // from an expand request.
            mainTopicArrow.setVisibility(parent.isHasChildren() ? View.VISIBLE : View.GONE);
        }

        // Parents with children never appear selected, even when their name matches.
        if (navDrawerItem.equals(parent.getName()) && !parent.isHasChildren() ) {
            itemView.setSelected(true);
            mExpandableAdapter.selectedPosition = getAdapterPosition();
        } else {
            itemView.setSelected(false);
        }

        if(parent.getName().equalsIgnoreCase("News & Updates")){
            if(newsAlertIv != null){
                // The plain bell shows when there is no news object or all four content sources
                // are empty; if any one has content, the notice bell shows instead.
                if(newsAndPromotion == null || (CommonUtils.isNullOrEmpty(newsAndPromotion.getNews().getDeviceSpecific())
                        && CommonUtils.isNullOrEmpty(newsAndPromotion.getNews().getWeb()) && CommonUtils.isNullOrEmpty(newsAndPromotion.getPromotions().getDeviceSpecific())
                        && CommonUtils.isNullOrEmpty(newsAndPromotion.getPromotions().getWeb()))){
                    newsAlertIv.setImageDrawable(context.getDrawable(R.drawable.bell));
                }else{
                    newsAlertIv.setImageDrawable(context.getDrawable(R.drawable.bell_notice));
                }
                newsAlertIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only Flashcards and Performance are mapped, and every other name gets the flashcards icon as
     * well.
     */
    private int getresId(String  mainParent) {
        switch (mainParent) {
            case "Flashcards":
                return R.drawable.flashcards_menu;
            case "Performance":
                return R.drawable.performance;
        }
        return R.drawable.flashcards_menu;
    }


    @Override
    public void onClick(View v) {
        // Refreshes the old selected row first so its highlight can be redrawn before the new
        // click is handled.
        if (mExpandableAdapter.selectedPosition != -1) {
            mExpandableAdapter.notifyItemChanged(mExpandableAdapter.selectedPosition);
        }
        if (clickListener != null && mainTopicArrow.getVisibility() == View.GONE) {    //Since the arrow is gone when there are no sub topics
            clickListener.onClick(v, getAdapterPosition());
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        if (mParent != null) {
            mParent.setExpanded(expanded);
        }
        setArrowText(expanded);
    }

    private void setArrowText(boolean expanded) {
        if (expanded) {
            mainTopicArrow.setText(R.string.fa_up_arrow);
        } else {
            mainTopicArrow.setText(R.string.fa_down_arrow);
        }
    }
}
