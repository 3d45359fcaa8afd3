/*
 * Shows one tab per question, labelled Q1, Q2 and so on, over the same list object the fragment
 * holds. It highlights currentPosition and, after submission, colours each tab's bar by result. A
 * tab click moves the highlight and then calls the fragment's showQuestion. The fragment calls
 * questionChanged on swipes and setIsSubmitted when the test ends.
 */
package com.garritec.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.SubjectReviewQuestion;
import com.garritec.ui.activity.SubscriptionActivity;

import java.util.Collections;
import java.util.List;

public class SubjectReviewQuestionListAdapter extends RecyclerView.Adapter<SubjectReviewQuestionListAdapter.MyViewHolder> {
    /**
     * The empty default keeps getItemCount safe until the constructor replaces it with the
     * fragment's list.
     */
    private List<SubjectReviewQuestion> subjectReviewQuestionList = Collections.emptyList();
    private LayoutInflater inflater;
    private SubjectReviewFragment subjectReviewFragment;
    private Context context;
    private boolean isSubmitted;
    /**
     * The highlighted tab's index, changed only through questionChanged.
     */
    private int currentPosition;

    public SubjectReviewQuestionListAdapter(SubscriptionActivity context, SubjectReviewFragment subjectReviewFragment, List<SubjectReviewQuestion> subjectReviewQuestionList, boolean isSubmitted, int currentPosition) {
        inflater = LayoutInflater.from(context.getBaseContext());
        this.subjectReviewQuestionList = subjectReviewQuestionList;
        this.subjectReviewFragment = subjectReviewFragment;
        this.context = context;
        this.isSubmitted = isSubmitted;
        this.currentPosition = currentPosition;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.textview_with_bar_bottom, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SubjectReviewQuestion current = subjectReviewQuestionList.get(position);
        // Position 0 shows "Q1".
        holder.text.setText("Q");
        holder.text.append(String.valueOf(position + 1));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subjectReviewFragment != null) {
                    // The highlight moves here before showQuestion, so it changes even when the
                    // page keeps the same question.
                    questionChanged(position);
                    subjectReviewFragment.showQuestion(position);
                }
            }
        });

        if (currentPosition == position) {
            holder.text.setTextColor((subjectReviewFragment.getResources().getColor(R.color.text_color_blue)));
        } else {
            holder.text.setTextColor(subjectReviewFragment.getResources().getColor(R.color.header_dark_gray));
        }

        // Bars are coloured only after submission. Equal ids mean correct, 0 means unanswered
        // (transparent), and anything else is incorrect.
        if(isSubmitted) {
            if(current.getCorrectAnswerId() == current.getUserAnswerId()) {
                holder.bar.setBackgroundColor(subjectReviewFragment.getResources().getColor(R.color.correct));
            }else if(current.getUserAnswerId() != 0){
                holder.bar.setBackgroundColor(subjectReviewFragment.getResources().getColor(R.color.incorrect));
            }else{
                holder.bar.setBackgroundColor(subjectReviewFragment.getResources().getColor(R.color.transparent_background));
            }
        }
    }

    @Override
    public int getItemCount() {
        return subjectReviewQuestionList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        View bar;

        public MyViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            bar = itemView.findViewById(R.id.bar);
        }
    }

    /**
     * Rebinds every row so that all bars pick up their result colours.
     */
    public void setIsSubmitted(boolean isSubmitted){
        this.isSubmitted = isSubmitted;
        notifyDataSetChanged();
    }

    /**
     * Only the old row and the new row are redrawn; when both positions are the same, that row is
     * simply notified twice.
     */
    public void questionChanged(int position) {
        int previousPosition = currentPosition;
        currentPosition = position;
        notifyItemChanged(previousPosition);
        notifyItemChanged(currentPosition);
    }
}
