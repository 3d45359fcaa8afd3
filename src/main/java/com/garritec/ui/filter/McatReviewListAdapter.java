/*
 * Turns a list of Question objects into rows of a review list. A null entry becomes a bold header
 * row, and every other entry becomes a numbered question row with a status label, a mark flag, and
 * colors chosen by the current color mode. getView reuses row views through a QuestionHolder kept
 * in each row's tag. Each flag icon carries its row position in its own tag, so the click handler
 * can find the question to toggle. Marks are changed in place on the Question objects in the
 * caller's list. refreshViewsonColorModeChange restyles the rows after construction by rebinding
 * them.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.util.CommonUtils;

import java.util.List;

public class McatReviewListAdapter extends ArrayAdapter<Question> {

    private Context context;
    private List<Question> questionList;
    private boolean isTablet;
    /**
     * This is the position of the current question. Outside review mode, an incomplete question at
     * this position shows "Incomplete" instead of "Unseen".
     */
    private int selectedQuestionIndex;
    /**
     * This is scratch state for getView. It is overwritten for each row bound, so after a bind it
     * holds only the last row's question and text.
     */
    private Question question;
    private StringBuilder sb;
    private boolean isReviewMode;
    private boolean hasUWorldInterface;
    private boolean isSearchMode;
    /**
     * getView's switch uses 0 for dark styling with inverse icons, 2 for sepia, and 1 and 3 for
     * the other styles. A value outside 0 to 3 sets no colors or icon, so a recycled row keeps
     * what it had.
     */
    private int colorMode;

    public McatReviewListAdapter(Activity context, List<Question> questionList, boolean isTablet, boolean isSearchMode, int colorMode, int selectedQuestionIndex, boolean isReviewMode, boolean hasUWorldInterface) {
        // The superclass gets no items, so ArrayAdapter's own item list stays empty. Rows come
        // only from questionList, through the getCount and getView overrides.
        super(context, R.layout.mcat_review_list);
        this.context = context;
        this.questionList = questionList;
        this.isTablet = isTablet;
        this.selectedQuestionIndex = selectedQuestionIndex;
        this.isReviewMode = isReviewMode;
        this.hasUWorldInterface = hasUWorldInterface;
        this.isSearchMode = isSearchMode;
        this.colorMode = colorMode;
    }

    /**
     * Stores the new mode and calls notifyDataSetChanged. Visible rows are then rebound by getView
     * with the new colors and icon set.
     */
    public void refreshViewsonColorModeChange(int colorMode) {
        this.colorMode = colorMode;
        notifyDataSetChanged();
    }

    /**
     * This count includes the null header entries. getView indexes questionList directly with each
     * position, so the count has to match that list.
     */
    public int getCount() {
        return this.questionList.size();
    }

    @Override
    public View getView(final int position, final View view, ViewGroup parent) {

        // Only a fresh row is inflated and wired. A recycled row reuses the holder from its tag,
        // so the click listener is attached once per row view.
        View rowView = view;
        QuestionHolder holder;
        if (rowView == null) {
            // inflate the Layout
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            rowView = inflater.inflate(R.layout.mcat_review_list, parent, false);
            holder = new QuestionHolder();
            holder.questionTxt = rowView.findViewById(R.id.question);
            holder.completeTxt = rowView.findViewById(R.id.complete);
            // The layout's own captions are saved before any bind overwrites them. This lets
            // tablet header rows restore them later.
            holder.layoutQuestionText = holder.questionTxt.getText();
            holder.layoutCompleteText = holder.completeTxt.getText();
            holder.markImg = rowView.findViewById(R.id.markImgView);
            holder.markImg.setClickable(true);
            holder.markImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read from the icon's tag, which is reset on every bind. A
                    // recycled icon therefore toggles the question it currently shows, not the one
                    // it was first created for.
                    markImgOnClick(view, (Integer) view.getTag());
                }
            });
            rowView.setTag(holder);
        } else {
            holder = (QuestionHolder) rowView.getTag();
        }
        holder.markImg.setTag(position);
        this.question = questionList.get(position);
        if (this.question == null) {
            // On tablets the header labels are restored to the text the layout supplies; only the
            // bold styling is applied.
            if (!isTablet) {
                holder.questionTxt.setText("Questions");
                if (holder.markedTxt != null) {
                    holder.markedTxt.setText("Marked");
                    holder.markedTxt.setTypeface(Typeface.DEFAULT_BOLD);
                }
                if (holder.incompleteTxt != null) {
                    holder.incompleteTxt.setText("Incomplete");
                    holder.incompleteTxt.setTypeface(Typeface.DEFAULT_BOLD);
                }
                holder.completeTxt.setText("Complete");
            } else {
                holder.questionTxt.setText(holder.layoutQuestionText);
                holder.completeTxt.setText(holder.layoutCompleteText);
            }
            holder.questionTxt.setTypeface(Typeface.DEFAULT_BOLD);
            holder.questionTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.completeTxt.setTypeface(Typeface.DEFAULT_BOLD);

            // Question rows set a solid background color in the switch below, which replaces this
            // divider when a header row is reused.
            rowView.setBackgroundResource(R.drawable.list_section_bottom_divider_gray);
        } else {
            // The builder is created once and then cleared for each row instead of being
            // reallocated.
            if (this.sb == null) {
                this.sb = new StringBuilder();
            } else {
                this.sb.setLength(0);
            }

            if (!this.isSearchMode) // Do not show any text for the question list during search mode
            {
                // For example, an incomplete question with time spent 30 and omitted 1 shows
                // "Incomplete". One with no time spent shows "Unseen", unless it sits at
                // selectedQuestionIndex outside review mode. A complete question shows no text.
                if (CommonUtils.isQuestionIncomplete(this.question)) { // Incomplete question
                    if ((this.question.getTimeSpent() > 0 && this.question.getOmitted() == 1) ||
                            (!isReviewMode && this.selectedQuestionIndex == position)) { // Incomplete if time was spent and the question is omitted,
                        holder.completeTxt.setText("Incomplete"); // or if it is the current question outside review mode
                    } else {
                        holder.completeTxt.setText("Unseen"); // else = Unseen
                    }
                } else {
                    holder.completeTxt.setText(""); // For complete questions, do not show any text
                }
            } else {
                holder.completeTxt.setText("");
            }

            switch (this.colorMode) {
                case 0: // dark background
                    holder.markImg.setImageResource(this.question.getMark() == 1 ? R.drawable.flag_icon_selected_inverse : R.drawable.flag_icon_deselected_inverse);
                    rowView.setBackgroundColor(context.getResources().getColor(hasUWorldInterface ? R.color.cfa_night_test_header : R.color.black));
                    holder.questionTxt.setTextColor(context.getResources().getColor(R.color.text_color_white));
                    break;
                case 1:
                    holder.markImg.setImageResource(this.question.getMark() == 1 ? R.drawable.flag_icon_selected_mod : R.drawable.flag_icon_deselected_mod);
                    rowView.setBackgroundColor(context.getResources().getColor(hasUWorldInterface ? R.color.flashcard_background : R.color.white));
                    holder.questionTxt.setTextColor(context.getResources().getColor(hasUWorldInterface ? R.color.text_dark_gray : R.color.text_color_black));
                    break;
                case 2: // Sepia background
                    holder.markImg.setImageResource(this.question.getMark() == 1 ? R.drawable.flag_icon_selected_mod : R.drawable.flag_icon_deselected_mod);
                    rowView.setBackgroundColor(context.getResources().getColor(hasUWorldInterface ? R.color.cfa_sepia_flashcard_screen_background_color : R.color.sepia_mode_default));
                    holder.questionTxt.setTextColor(context.getResources().getColor(hasUWorldInterface ? R.color.cfa_sepia : R.color.sepiamode_text));
                    break;
                case 3:
                    holder.markImg.setImageResource(this.question.getMark() == 1 ? R.drawable.flag_icon_selected_mod : R.drawable.flag_icon_deselected_mod);
                    rowView.setBackgroundColor(context.getResources().getColor(R.color.flashcard_background));
                    holder.questionTxt.setTextColor(context.getResources().getColor(R.color.text_dark_gray));
                    break;
            }

            // For example, sequence 3 and index 17 produce "Question 3 (17)".
            sb.append("Question").append(" ").append(question.getQuestionSequence());

            sb.append(" ").append("(").append(question.getQuestionIndex()).append(")");

            holder.questionTxt.setText(sb.toString());
            // The plain typeface undoes the bold that a header bind may have left on a recycled
            // row.
            holder.completeTxt.setTypeface(Typeface.DEFAULT);
            holder.questionTxt.setTypeface(Typeface.DEFAULT);

        }
        return rowView;

    }

    /**
     * Flips the mark between 1 and 0 on the shared Question and sets the icon directly, without
     * notifyDataSetChanged. Any value other than 1 counts as unmarked and becomes 1. The icon set
     * follows colorMode the same way getView picks it, so a later rebind shows the same state.
     * Header entries, which are null, are ignored.
     */
    private void markImgOnClick(View view, final int position) {

        ImageView markImg = (ImageView) view;
        final Question currQuestion = this.questionList.get(position);
        if (currQuestion != null) {
            if (this.colorMode == 0) { // dark background uses inverse icons
                if (currQuestion.getMark() == 1) {
                    markImg.setImageResource(R.drawable.flag_icon_deselected_inverse);
                    currQuestion.setMark(0);
                } else {
                    markImg.setImageResource(R.drawable.flag_icon_selected_inverse);
                    currQuestion.setMark(1);
                }
            } else { // other modes
                if (currQuestion.getMark() == 1) {
                    markImg.setImageResource(R.drawable.flag_icon_deselected_mod);
                    currQuestion.setMark(0);
                } else {
                    markImg.setImageResource(R.drawable.flag_icon_selected_mod);
                    currQuestion.setMark(1);
                }
            }
        }

    }

    /**
     * Holds a row's views and the captions its layout supplied, so a rebind needs no further
     * findViewById calls.
     */
    static class QuestionHolder {
        TextView questionTxt;
        TextView completeTxt;
        TextView incompleteTxt;
        TextView markedTxt;
        CharSequence layoutQuestionText;
        CharSequence layoutCompleteText;
        ImageView markImg; // flag/bookmark icon for marking a question
    }
}
