/*
 * Shows the question navigator: one row per question with its sequence number, HTML-rendered text,
 * and flag icons. The row at currentPosition is highlighted and selected. Other rows alternate
 * between a themed background at even positions and a transparent one at odd positions. The mark
 * and notes flags appear only outside search mode, and review mode adds an answer icon.
 * currentPosition and both modes are set only in the constructor, and row taps report the view and
 * adapter position to ClickListener.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.listeners.ClickListener;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;

import java.util.Collections;
import java.util.List;

/**
 * An adapter class to display the question navigator
 */
public class CpaQuestionNavigatorAdapter extends RecyclerView.Adapter<CpaQuestionNavigatorAdapter.MyViewHolder>{

    private int currentPosition;
    private boolean  isSearchMode;
    private boolean  isReviewMode;
    private ClickListener clickListener;
    /**
     * The empty default is replaced by the list given to the constructor.
     */
    private List<Question> questionList =  Collections.emptyList();

    public CpaQuestionNavigatorAdapter(List<Question> questionList, int position, boolean isSearchMode, boolean isReviewMode, ClickListener clickListener) {
        this.questionList = questionList;
        this.currentPosition = position;
        this.clickListener = clickListener;
        this.isSearchMode = isSearchMode;
        this.isReviewMode = isReviewMode;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cpa_question_navigator_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Question question = questionList.get(position);
        // A null entry still takes a row but is not bound, so the recycled holder keeps whatever
        // it showed before.
        if (question != null) {
            holder.bindData(question, position);
        }
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        CustomTextView questionIndex, markFlag;
        CustomTextView questionText;
        View questionIndexLayout,  notesFlag;
        TextView yourAnswerIconTextView;

        private MyViewHolder(View itemView) {
            super(itemView);
            questionIndex = itemView.findViewById(R.id.question_index);
            markFlag = itemView.findViewById(R.id.mark_flag_view);
            questionIndexLayout = itemView.findViewById(R.id.question_index_layout);
            questionText = itemView.findViewById(R.id.question_text);
            notesFlag = itemView.findViewById(R.id.notes_flag_view);
            yourAnswerIconTextView = itemView.findViewById(R.id.your_answer_icon);
        }

        /**
         * Bind the corresponding data
         * @param question: Question class object
         * @param position position of the item
         */
        private void bindData(Question question, int position) {

            questionIndex.setText(String.valueOf(question.getQuestionSequence()));
            // Null question text is rendered as an empty string, since it is passed to
            // Html.fromHtml.
            String questionDescription = question.getQuestionText() != null ? question.getQuestionText() : "";
            questionText.setText(Html.fromHtml(questionDescription));

            Context context = questionIndex.getContext();
            // Every branch sets both backgrounds because holders are recycled and would otherwise
            // keep an earlier row's colour. For example, with currentPosition 2, position 4 gets
            // the themed alternate colour and position 5 gets transparent.
            if (currentPosition == position) {
                questionIndexLayout.setBackground(context.getResources().getDrawable(R.color.cpa_selected_row));
                questionText.setBackground(context.getResources().getDrawable(R.color.cpa_selected_row));
            } else if (position % 2 == 0) {
                // Resolves the theme attribute to a resource id for the current theme. The
                // TypedArray is recycled after both lookups.
                TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.navigator_alternate_row});
                questionIndexLayout.setBackground(context.getResources().getDrawable(typedArray.getResourceId(0, 0)));
                questionText.setBackground(context.getResources().getDrawable(typedArray.getResourceId(0, 0)));
                typedArray.recycle();
            } else {
                questionIndexLayout.setBackground(context.getResources().getDrawable(R.color.transparent_background));
                questionText.setBackground(context.getResources().getDrawable(R.color.transparent_background));
            }
            questionIndex.setSelected(currentPosition == position);

            /*showing the regular-weight text if the question is incomplete based on the omit flag and also for currently selected question*/
            if (currentPosition == position || CommonUtils.isQuestionIncompleteBasedOnOmitFlag(question)) {
                questionIndex.setCustomTypeface(context.getResources().getString(R.string.roboto_regular));
            } else {
                questionIndex.setCustomTypeface(context.getResources().getString(R.string.roboto_light));
            }

            // In search mode the flag and answer views are left untouched, so they keep their
            // layout defaults or recycled state.
            if (!isSearchMode) {
                // The mark flag is always shown here. Its selected state marks questions whose
                // mark equals 1.
                CommonUtils.showHideInvisible(markFlag, true);
                markFlag.setSelected(question.getMark() == 1);

                // The notes flag becomes INVISIBLE when there are no notes, so the row spacing
                // stays the same.
                CommonUtils.showHideInvisible(notesFlag, !CommonUtils.isNullOrEmpty(question.getNotes()));

                if (isReviewMode) {
                    // Written-communication TBS questions that were answered get no icon. Omitted
                    // ones and every other format get the answer text and icon.
                    if (question.getOmitted() != 1 && QbankEnums.QuestionFormatType.TBS_WRITTEN_COMMUNICATION.equals(question.getQuestionFormatType())) {
                        CommonUtils.showHideInvisible(yourAnswerIconTextView, false);
                    } else {
                        CommonUtils.showHideInvisible(yourAnswerIconTextView, true);
                        CommonViewUtils.setTextAndIconForUserAnswer(context.getResources(), question, null, yourAnswerIconTextView);
                    }
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads getAdapterPosition at click time rather than the bound position, so
                    // the value reflects moves since binding.
                    if (clickListener != null)
                        clickListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }
}
