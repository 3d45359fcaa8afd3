/*
 * Adapts a list of TopicBean objects to an expandable RecyclerView. Parent and child rows are
 * inflated from the same layout, and each row type gets its own holder that shares this adapter's
 * click listener. Every bind reads the selected subtopic id from the application object again, so
 * a change there shows up the next time a row is rebound. The list is handed to the base class,
 * which owns expansion and positions, and a reference is also kept here.
 */
package com.garritec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.R;
import com.garritec.bean.TopicBean;
import com.garritec.config.QbankApplication;
import com.garritec.ui.fragment.FragmentDrawer;

import java.util.List;

public class MyExpandableRecyclerAdapter extends ExpandableRecyclerAdapter<TopicBean, ParentTopicHolder, ChildTopicHolder> {

    private QbankApplication qbankApplication;
    private List<TopicBean> topicBeanList;
    private LayoutInflater mInflater;
    private FragmentDrawer.ClickListener clickListener;
    private Context context;

    public MyExpandableRecyclerAdapter(Context context, QbankApplication qbankApplication, List<TopicBean> topicBeanList, FragmentDrawer.ClickListener clickListener) {
        super(topicBeanList);
        this.topicBeanList = topicBeanList;
        mInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this.context = context;
        this.qbankApplication = qbankApplication;
    }

    @Override
    public ParentTopicHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        // Parents and children share one layout; the holders differ only in how they bind and
        // react to clicks.
        View topicView = mInflater.inflate(R.layout.nav_drawer_item_new, parentViewGroup, false);
        return new ParentTopicHolder(context, topicView, clickListener);
    }

    @Override
    public ChildTopicHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View topicView = mInflater.inflate(R.layout.nav_drawer_item_new, childViewGroup, false);
        return new ChildTopicHolder(context, topicView, clickListener);
    }

    @Override
    public void onBindParentViewHolder(ParentTopicHolder parentViewHolder, int parentPosition, TopicBean topicBean) {
        // Fetching the id on every bind, instead of caching it, lets a selection made elsewhere in
        // the app show up after a refresh.
        parentViewHolder.bind(topicBean, qbankApplication.getSelectedSubtopicId());
    }

    @Override
    public void onBindChildViewHolder(ChildTopicHolder childViewHolder, int parentPosition, int childPosition, TopicBean topicBeanList) {
        childViewHolder.bind(topicBeanList, qbankApplication.getSelectedSubtopicId());
    }

    /**
     * Delegates straight to the base class's setSelectedPosition without any further handling
     * here.
     */
    public void updateSelectedView(int position){
        setSelectedPosition(position);
    }
}
