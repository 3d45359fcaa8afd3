/*
 * Binds one child entry of the navigation drawer menu. It sets the indent, background, label, icon
 * and lock badge from a NavDrawer bean, and marks the row selected when its name equals the
 * current drawer item name. The icon comes from a fixed name-to-drawable table, except for entries
 * tagged eTextbook, which get a volume icon and may show a lock. A click first redraws the
 * previously selected row, then either reports the position to the listener or falls back to the
 * base expand handling.
 */
package com.garritec.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.NavDrawer;
import com.garritec.ui.fragment.FragmentDrawer;
import com.garritec.util.CommonUtils;

public class NavDrawerChildTopicHolder extends ChildViewHolder {

    private LinearLayout menuLayout;
    private TextView lockTv;
    private Context context;
    private ImageView categoryIv;
    private TextView mTextView;
    private TextView mainTopicArrow;
    private FragmentDrawer.ClickListener clickListener;

    public NavDrawerChildTopicHolder(Context context, View itemView, FragmentDrawer.ClickListener clickListener) {
        super(itemView);
        categoryIv = (ImageView) itemView.findViewById(R.id.categoryIv);
        mTextView = (TextView) itemView.findViewById(R.id.menuTv);
        mainTopicArrow = (TextView) itemView.findViewById(R.id.mainTopicArrow);
        menuLayout = (LinearLayout) itemView.findViewById(R.id.menuLayout);
        lockTv = (TextView) itemView.findViewById(R.id.lockIcon);
        this.context = context;
        this.clickListener = clickListener;
    }

    public void bind(NavDrawer navDrawer, String navDrawerItem, boolean sim, int pos) {
        int padding;
        // Entries nested deeper than one level take their indent step from an integer resource.
        // Shallower entries use 40 px, so depth 1 gives 40 px and depth 0 gives none.
        if (navDrawer.getNodeDepth()>1) {
            padding= context.getResources().getInteger(R.integer.nav_drawer_padding_multiplyer_for_nested_child);
        } else {
            padding=40;
        }
        menuLayout.setPadding((navDrawer.getNodeDepth() * padding),
                menuLayout.getPaddingTop(), menuLayout.getPaddingRight(),
                menuLayout.getPaddingBottom());
        menuLayout.setBackground(context.getDrawable(R.drawable.main_menu_navigator_selector));
        // In the sim case only, the Previous Tests entry shows a label from a string resource. The
        // tag at the next step still uses the bean's own name.
        if (sim && navDrawer.getName().equalsIgnoreCase("Previous Tests")) {
            mTextView.setText(context.getResources().getString(R.string.nav_item_sim_previous));
        } else {
            mTextView.setText(navDrawer.getName());
        }
        itemView.setTag(navDrawer.getName());
        itemView.setId(navDrawer.getId());
        // An eTextbook tag replaces the name tag set just above. The lock shows only when pos is
        // above 0, an application context is found and the app reports a free trial, so the entry
        // at position 0 is never locked.
        if (!CommonUtils.isNullOrEmpty(navDrawer.getTagName()) && navDrawer.getTagName().equalsIgnoreCase("eTextbook")) {
            this.categoryIv.setBackgroundResource(R.drawable.volume_icon);
            itemView.setTag("eTextbook");
            CommonUtils.showHideGone(lockTv,pos>0 && CommonUtils.getApplicationContext(context)!=null && CommonUtils.isFreeTrial(CommonUtils.getApplicationContext(context))) ;
        } else {
            this.categoryIv.setBackgroundResource(getresId(navDrawer.getName()));
            // Cleared explicitly so a recycled view that last held a locked eTextbook row doesn't
            // keep the lock.
            lockTv.setVisibility(View.GONE);
        }
        if (mainTopicArrow != null) {
            mainTopicArrow.setVisibility(View.GONE);
        }
        if (categoryIv != null) {
            categoryIv.setVisibility(View.VISIBLE);
        }
        // Selection is an exact, case-sensitive name match, and navDrawerItem must not be null
        // because equals is called on it.
        if (navDrawerItem.equals(navDrawer.getName())  ) {
            itemView.setSelected(true);
            mExpandableAdapter.selectedPosition = getAdapterPosition();
        } else {
            itemView.setSelected(false);
        }
    }

    /**
     * Maps a menu name to its icon by exact, case-sensitive string match. Several names share one
     * drawable, and any name not listed, such as "lectures" in lower case, falls through to the
     * assessment icon.
     */
    private int getresId(String menu) {
        switch (menu) {
            case "Lectures":
            case "Videos":
            case "11th Hour Review":
            case "Full Course":
                return R.drawable.lecture;
            case "Notes":
            case "Syllabus Notes":
            case "Lecture Notes":
                return R.drawable.notes_menu;
            case "Cram Course":
                return R.drawable.cramcourse_menu;
            case "Flashcards":
            case "My Decks":
            case "Ready Decks":
            case "State Decks":
                return R.drawable.flashcards_menu;
            case "Create Test":
                return R.drawable.create_test;
            case "Previous Tests":
                return R.drawable.previoustest_menu;
            case "Search":
                return R.drawable.search_menu;
            case "My Notebook":
                return R.drawable.notebook_icon;
            case "Reports":
                return R.drawable.reports;
            case "Score Report":
                return R.drawable.icon_bar_graph;
            case "Overall":
                return R.drawable.overall;
            case "Help":
                return R.drawable.help_menu;
            case "Settings":
                return R.drawable.settings_menu;
            case "Reset":
                return R.drawable.reset_thin;
            case "SmartPath":
                return R.drawable.smartpath_menu;
            case "Downloads":
                return R.drawable.downloads_light;
        }
        return R.drawable.assessment_menu_icon;
    }

    @Override
    public void onClick(View v) {
        // Redraws the row that was highlighted before, so its highlight can update after the
        // click; -1 means no row was selected.
        if (mExpandableAdapter.selectedPosition != -1) {
            mExpandableAdapter.notifyItemChanged(mExpandableAdapter.selectedPosition);
        }
        // bind always hides the arrow for child entries, so with a listener present every click
        // goes to the listener.
        if (clickListener != null && mainTopicArrow.getVisibility() == View.GONE) {    //Since the arrow is gone when there are no sub topics
            clickListener.onClick(v, getAdapterPosition());
        } else {
            super.onClick(v);
        }
    }
}
