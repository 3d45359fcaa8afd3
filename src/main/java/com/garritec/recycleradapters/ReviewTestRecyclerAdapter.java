/*
 * Feeds a RecyclerView of Question rows through a data-bound list item, serving either a
 * review-test screen or a search screen, chosen by a constructor flag. The constructor casts the
 * passed AndroidViewModel and keeps only the view model that matches that flag, and every click
 * path checks the same flag to pick which one to call. The list can be replaced through setData or
 * through the "app:data" binding adapter, and both redraw every row. On tablets a row click
 * launches the question through the view model. On other devices a row click toggles the
 * question's explanation, and a separate button launches it when the layout has the detail image.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.lifecycle.AndroidViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.databinding.ReviewTestListItemBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.ReviewTestViewModel;
import com.garritec.viewmodel.SearchViewModel;

import java.util.List;

/**
 * ReviewTestRecyclerAdapter implements Reviewtest & Search list's recyclerviews as data binding adapter
 */

public class ReviewTestRecyclerAdapter extends RecyclerView.Adapter<ReviewTestRecyclerAdapter.ReviewTestViewHolder> {

    /**
     * May be null: getItemCount then reports zero rows. Holders read it by adapter position when
     * clicked, so it must match what is on screen.
     */
    private List<Question> filteredQuestionList;
    private boolean isSearch, isTablet, isSystemAllowed;
    private SearchViewModel searchViewModel;
    private ReviewTestViewModel reviewTestViewmodel;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private Context context;

    /**
     * Constructor, viewModel passed can be either of ReviewTestViewModel or SearchViewModel
     *
     * @param context
     * @param filteredQuestionList filtered questions list based on user choice from reviewtest/smartpath
     * @param isSearch             set true when in search mode
     * @param viewModel            viewModel can be instance of Reviewtest or Search viewmodel
     * @param isTablet             set true for tablet
     */
    public ReviewTestRecyclerAdapter(Context context, List<Question> filteredQuestionList, boolean isSearch, AndroidViewModel viewModel, boolean isTablet, boolean isSystemAllowed) {
        this.filteredQuestionList = filteredQuestionList;
        this.isSearch = isSearch;

        // Only the matching view model is stored and the other field stays null, so isSearch
        // decides which field is safe to use. Passing the other view model type throws
        // ClassCastException here.
        if (isSearch)
            searchViewModel = (SearchViewModel) viewModel;
        else
            reviewTestViewmodel = (ReviewTestViewModel) viewModel;

        this.isTablet = isTablet;
        this.context = context;
        this.isSystemAllowed = isSystemAllowed;

        // Resolved once per adapter and passed with every review-test launch event.
        topLevelProduct = CommonUtils.getTopLevelProduct(context);
    }

    @NonNull
    @Override
    public ReviewTestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ReviewTestListItemBinding viewDataBinding = ReviewTestListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ReviewTestViewHolder(viewDataBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewTestViewHolder holder, int position) {
        holder.bindData(filteredQuestionList.get(position));
    }

    @Override
    public int getItemCount() {
        if (filteredQuestionList != null)
            return filteredQuestionList.size();
        else
            return 0;
    }

    /**
     * sets filtered data to recyclerview
     *
     * @param filteredQuestionList list of questions matching the user filter selection
     */
    public void setData(List<Question> filteredQuestionList) {
        this.filteredQuestionList = filteredQuestionList;
        // No diff is computed, so every visible row is rebound against the new list.
        notifyDataSetChanged();
    }

    /**
     * Binding adapter for setting data to list of questions for different filter selections
     *
     * @param recyclerView
     * @param items        list of question items matching users selection
     */
    @BindingAdapter("app:data")
    public static void setData(RecyclerView recyclerView, List<Question> items) {
        // Assumes the RecyclerView's adapter is this class. If no adapter is attached yet, the
        // items are dropped, not queued.
        ReviewTestRecyclerAdapter reviewTestRecyclerAdapter = (ReviewTestRecyclerAdapter) recyclerView.getAdapter();
        if (reviewTestRecyclerAdapter != null) {
            reviewTestRecyclerAdapter.setData(items);
        }
    }

    public class ReviewTestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ReviewTestListItemBinding viewDataBinding;

        public ReviewTestViewHolder(ReviewTestListItemBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.viewDataBinding = viewDataBinding;

            // Attached once per holder, not on each bind. onClick reads the position at click
            // time, so a recycled holder acts on the row it currently shows.
            if (!CommonUtils.isNull(viewDataBinding.reviewTestLayout))
                viewDataBinding.reviewTestLayout.setOnClickListener(this);
        }

        /**
         * Method to bind data to views
         *
         * @param question contains data which needs to be displayed for each question item
         */
        public void bindData(Question question) {
            // Only phone layouts that contain questionDetailImg get the launch button listener. It
            // is set again on every bind, replacing the one from the holder's previous row.
            if (!isTablet && viewDataBinding.questionDetailImg != null) {
                viewDataBinding.questionAndExplanationBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSearch)
                            searchViewModel.setGoToLaunchTestEvent(getAdapterPosition());
                        else
                            reviewTestViewmodel.setGoToLaunchTestEvent(getAdapterPosition(),
                                    reviewTestViewmodel.testRecordDetails.getTestRecordId(), topLevelProduct, isTablet);
                    }
                });
            }
            viewDataBinding.setQuestion(question);
            viewDataBinding.setIsSearchMode(isSearch);
            // The topic flag comes from a boolean resource and is read again on every bind.
            viewDataBinding.setIsTopicAllowed(context.getResources().getBoolean(R.bool.is_topic_allowed));
            viewDataBinding.setIsSystemAllowed(isSystemAllowed);

            // Tablet rows never set explanation visibility, since clicking a tablet row launches
            // the question rather than expanding it.
            if (!isTablet)
                viewDataBinding.setIsExplanationVisible(question.isExplanationVisible());
        }

        @Override
        public void onClick(View v) {
            if (isTablet) {
                if (isSearch)
                    searchViewModel.setGoToLaunchTestEvent(getAdapterPosition());
                else
                    reviewTestViewmodel.setGoToLaunchTestEvent(getAdapterPosition(), reviewTestViewmodel.testRecordDetails.getTestRecordId(),
                            topLevelProduct, isTablet);
            } else {
                if (viewDataBinding.questionDetailImg != null) {
                    // Flips the question's explanation flag: true becomes false, false becomes
                    // true. The change is made on the Question itself, so it persists when the row
                    // is recycled and rebound.
                    if (filteredQuestionList.get(getAdapterPosition()).isExplanationVisible().get())
                        filteredQuestionList.get(getAdapterPosition()).setExplanationVisible(false);
                    else
                        filteredQuestionList.get(getAdapterPosition()).setExplanationVisible(true);
                }
            }
        }
    }
}
