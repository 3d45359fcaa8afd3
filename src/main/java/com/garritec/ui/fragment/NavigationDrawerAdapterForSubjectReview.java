/*
 * RecyclerView adapter for a drawer of subject review topics, where each row is a main topic that
 * can expand to list its subtopics. A single subtopic LinearLayout is shared:
 * populateSubTopicLayout detaches it from its previous row and refills it for whichever open topic
 * is bound. setIsOpened flips open flags on the topic models and rebinds rows through
 * notifyItemChanged; binding records the open row. The same click listener gets row positions from
 * main topics and subtopic ids from subtopics, and updateSubtopicView moves the selection
 * highlight between subtopic views.
 */
package com.garritec.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.SubjectReviewTopic;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;

import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapterForSubjectReview extends RecyclerView.Adapter<NavigationDrawerAdapterForSubjectReview.MyViewHolder> {

    List<SubjectReviewTopic> subjectReviewTopicList = Collections.emptyList();
    private LayoutInflater inflater;
    private FragmentDrawer.ClickListener clickListener;
    private SubscriptionActivity subscriptionActivity;
    /**
     * Position of the row that was last bound open; -1 means none.
     */
    private int previousSelectedMainTopicPosition = -1;
    /**
     * Id of the highlighted subtopic, matched against subtopic view ids, which are set to subtopic
     * ids.
     */
    private int selectedSubtopicId;
    /**
     * Built on first use and moved between rows; it can belong to only one row at a time.
     */
    private LinearLayout subTopicLayout;

    public NavigationDrawerAdapterForSubjectReview(SubscriptionActivity subscriptionActivity, List<SubjectReviewTopic> data,
                                            int id, FragmentDrawer.ClickListener clickListener) {
        this.selectedSubtopicId = id;
        this.subscriptionActivity = subscriptionActivity;
        inflater = LayoutInflater.from(subscriptionActivity.getBaseContext());
        this.subjectReviewTopicList = data;
        this.clickListener = clickListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.nav_drawer_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final SubjectReviewTopic current = subjectReviewTopicList.get(position);

        holder.mainTopicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, position);
                }
            }
        });

        holder.mainTopic.setText(current.getName());
        System.out.println("from adapter: position = " + position);
        System.out.println(current.toString());

        // A row expands only when its topic is open and has subtopics; binding it records its
        // position for setIsOpened.
        if (current.isOpened() && !CommonUtils.isNullOrEmpty(current.getTopicsMap())) {
            previousSelectedMainTopicPosition = position;
            // populateSubTopicLayout has already detached the shared layout from any other row, so
            // adding it here cannot fail for an existing parent.
            holder.navDrawerItem.addView(populateSubTopicLayout(current, holder.navDrawerItem));
            holder.mainTopicArrow.setText(R.string.fa_down_arrow);
            holder.navDrawerItem.setBackground(subscriptionActivity.getResources().getDrawable(R.drawable.left_bar_with_background));
        } else {
            holder.navDrawerItem.setBackgroundColor(subscriptionActivity.getResources().getColor(R.color.transparent_background));
            // A collapsed row removes the shared layout only if this row currently holds it.
            if (holder.navDrawerItem.indexOfChild(subTopicLayout) > -1) {
                holder.navDrawerItem.removeView(subTopicLayout);
            }
            holder.mainTopicArrow.setText(R.string.fa_right_arrow);
        }
    }

    @Override
    public int getItemCount() {
        return subjectReviewTopicList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mainTopic;
        View mainTopicLayout;
        RelativeLayout navDrawerItem;
        TextView mainTopicArrow;

        public MyViewHolder(View itemView) {
            super(itemView);
            navDrawerItem = (RelativeLayout) itemView;
            mainTopicLayout = itemView.findViewById(R.id.mainTopicLayout);
            mainTopic = (TextView) itemView.findViewById(R.id.topic);
            mainTopicArrow = (TextView) itemView.findViewById(R.id.mainTopicArrow);
        }
    }

    /**
     * Example: row 2 is open and row 5 is chosen. Row 2 is flipped closed and rebound, then row 5
     * is flipped open and rebound, and its bind sets the position to 5. Choosing 5 again skips the
     * first step, resets the position to -1 and closes row 5.
     */
    public void setIsOpened(int selectedPosition) {

        // Toggle the previously opened topic when another one is selected
        if(previousSelectedMainTopicPosition != -1 && previousSelectedMainTopicPosition != selectedPosition) {
            SubjectReviewTopic previousSelectedTopic = subjectReviewTopicList.get(previousSelectedMainTopicPosition);
            previousSelectedTopic.setOpened(!previousSelectedTopic.isOpened());
            notifyItemChanged(previousSelectedMainTopicPosition);
        }


        SubjectReviewTopic currentSelectedTopic = subjectReviewTopicList.get(selectedPosition);

        // The current topic is open and about to close, so no open row remains.
        if(currentSelectedTopic.isOpened()) {
            previousSelectedMainTopicPosition = -1;
        }
        currentSelectedTopic.setOpened(!currentSelectedTopic.isOpened());
        notifyItemChanged(selectedPosition);
    }


    private LinearLayout populateSubTopicLayout(final SubjectReviewTopic currentItem, final ViewGroup parent) {

        // Inflated once and reused. Later calls detach it and drop the old subtopic views first.
        if (subTopicLayout == null) {
            subTopicLayout = (LinearLayout) inflater.inflate(R.layout.nav_sub_topic_linear_view, parent, false);
        } else {
            removeSubTopicParent();
            subTopicLayout.removeAllViews();
        }
        int childCount = 0;
        for (final SubjectReviewTopic subTopicBean : currentItem.getTopicsMap().values()) {
            TextView subTopicView = (TextView) inflater.inflate(R.layout.nav_sub_topic_text_view, subTopicLayout, false);
            subTopicView.setId(subTopicBean.getId());
            subTopicView.setText(subTopicBean.getName());
            subTopicView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClick(view, subTopicBean.getId());
                    }
                }
            });

            childCount++;
            // Only the last subtopic gets the image_button_selector background, e.g. the third of
            // three.
            if (childCount == currentItem.getTopicsMap().values().size()) {
                subTopicView.setBackground(subscriptionActivity.getResources().getDrawable(R.drawable.image_button_selector));
            }

            // The subtopic whose id matches the stored selection is drawn selected.
            if (subTopicBean.getId() == (selectedSubtopicId)) {
                selectedSubtopicId = subTopicBean.getId();
                subTopicView.setSelected(true);
            }

            subTopicLayout.addView(subTopicView);
        }
        // Inflating against the RelativeLayout row gives RelativeLayout params, so the below rule
        // can be added to place the list under the main topic.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subTopicLayout.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.mainTopicLayout);

        return subTopicLayout;
    }

    private void removeSubTopicParent() {
        // A view can have only one parent, so the layout must be removed before another row adds
        // it.
        RelativeLayout parent = (RelativeLayout) subTopicLayout.getParent();
        if (parent != null)
            parent.removeView(subTopicLayout);
    }

    /**
     * Moves the highlight from the old subtopic view to the one with the new id if it is in the
     * shared layout. If the layout was never built, it stores the id and toggles the first topic
     * so that binding it highlights the subtopic.
     */
    public void updateSubtopicView(int selectedTopicId) {

        if (subTopicLayout != null) {
            if (selectedSubtopicId != -1 && subTopicLayout.findViewById(selectedSubtopicId) != null) {
                subTopicLayout.findViewById(selectedSubtopicId).setSelected(false);
            }

            if (subTopicLayout.findViewById(selectedTopicId) != null) {
                selectedSubtopicId = selectedTopicId;
                subTopicLayout.findViewById(selectedSubtopicId).setSelected(true);
            }
        } else {
            selectedSubtopicId = selectedTopicId;
            setIsOpened(0);
        }
    }
}
