/*
 * Fills a question navigator list. Each row shows a question number with its index, an optional
 * set position, the chosen answer letter, and mark and note icons, and the row is highlighted when
 * the question is the selected one. getView uses the view-holder pattern: it inflates and tags a
 * holder for new rows and calls resetViews on recycled rows so styling from an earlier question
 * does not carry over. The row and holder fields are reassigned on each getView call and read by
 * resetViews and getSetQuestionHolder, so those helpers act only on the row currently being bound.
 * Colors and icons depend on the top-level product, the UWorld-interface flag and the color mode
 * given at construction.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.List;

public class QuestionNoAdapter extends ArrayAdapter<Question> {

    private Context context;
    /**
     * Replaced by setQuestionList; getCount and getItem read this field.
     */
    private List<Question> questionList;
    /**
     * Together with row, this is working state for the current getView call rather than per-row
     * state; each call overwrites both before the helpers use them.
     */
    private QuestionHolder holder;
    private View row;
    private boolean isReviewMode;
    /**
     * Compared with getQuestionSequence to pick the highlighted row.
     */
    private int selectedQuestionSequenceId;
    private int colorMode;
    private boolean isSearchMode;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private int qbankId;
    private boolean hasUWorldInterface;

    public QuestionNoAdapter(Activity context, List<Question> questionList, boolean isReviewMode, int selectedQuestionSequenceId, int colorMode, boolean isSearchMode, int qbankId, boolean hasUWorldInterface) {
        super(context, R.layout.question_list, questionList);
        this.context = context;
        this.questionList = questionList;
        this.isReviewMode = isReviewMode;
        this.selectedQuestionSequenceId = selectedQuestionSequenceId;
        this.colorMode = colorMode;
        this.isSearchMode = isSearchMode;
        // The product is looked up once here, and every row bound later uses this cached value.
        this.topLevelProduct = CommonUtils.getTopLevelProduct(context);
        this.qbankId = qbankId;
        this.hasUWorldInterface = hasUWorldInterface;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questionList.size();
    }

    @Override
    public Question getItem(int position) {
        return questionList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Question question;
        holder = null;
        row = convertView;
        // For a new row, views are looked up once and stored in a holder tagged on the row.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(R.layout.question_list, parent, false);
            holder = new QuestionHolder();
            holder.qNumberTxt = (TextView) row.findViewById(R.id.qNo);

            // CPA products and the UWorld interface use the mark_fa view for the mark and the rest
            // use mark; the note view depends only on the UWorld flag.
            if (topLevelProduct == QbankEnums.TopLevelProduct.CPA || hasUWorldInterface) {
                holder.mark = row.findViewById(R.id.mark_fa);
            } else {
                holder.mark = row.findViewById(R.id.mark);
            }

            if (hasUWorldInterface) {
                holder.note = row.findViewById(R.id.note_fa);
            } else {
                holder.note = row.findViewById(R.id.note);
            }

            holder.setQuestionBackColorView = row.findViewById(R.id.setQuestionBackColorView);
            holder.answerChoiceTv = (TextView) row.findViewById(R.id.answerChoiceTv);
            holder.questionAnswerSeperator = (TextView) row.findViewById(R.id.questionAnswerSeperator);
            holder.setQuestionCount = (TextView) row.findViewById(R.id.setQuestionCount);
            row.setTag(holder);
            question = questionList.get(position);
        } else {
            holder = (QuestionHolder) row.getTag();
            // Recycled rows are reset to the theme defaults first, because the branches below only
            // set colors and text for the cases they match.
            resetViews();
            question = questionList.get(position);
        }

        // A non-zero set value marks a set question; e.g. set 2 with a set count of 5 appends " (2
        // of 5)" after the number, except for College Prep.
        if (question.getQuestionSet() != 0) {
            holder.setQuestionBackColorView.setVisibility(View.VISIBLE);
            getSetQuestionHolder(question, R.attr.navigator_setQuestionBack_alternate);
            if (topLevelProduct != QbankEnums.TopLevelProduct.COLLEGEPREP) {
                holder.setQuestionCount.setText(" (");
                holder.setQuestionCount.append(String.valueOf(question.getQuestionSet()));
                holder.setQuestionCount.append(" of ");
                holder.setQuestionCount.append(String.valueOf(question.getQuestionSetCount()));
                holder.setQuestionCount.append(")");
            }
        }

        // The number text is followed by the question index in brackets, e.g. index 3 appends [3].
        holder.qNumberTxt.setText(CommonUtils.getQuestionNumber(false, true, question));

        //show the question index next to question number
        holder.qNumberTxt.append(" [");
        holder.qNumberTxt.append(String.valueOf(question.getQuestionIndex()));
        holder.qNumberTxt.append("]");

        boolean showAnswerChoice = false;
        // Runs only outside search mode and for questions whose omitted value is 0; it also sets
        // showAnswerChoice, which later decides whether a selected row recolors the letter or
        // swaps its background.
        if (!isSearchMode && question.getOmitted() == 0) {
            holder.questionAnswerSeperator.setVisibility(View.INVISIBLE);

            // The stored answer must be a numeric string; adding 64 maps it to a capital letter,
            // e.g. "1" gives 65, which is A, and "3" gives C. Empty answers and "0" show no
            // letter.
            if (topLevelProduct != QbankEnums.TopLevelProduct.NCLEX && topLevelProduct != QbankEnums.TopLevelProduct.CPA
                    && !hasUWorldInterface && !CommonUtils.isNullOrEmpty(question.getUserAnswer())
                    && !"0".equals(question.getUserAnswer())) {
                holder.answerChoiceTv.setText("" + (char) (Integer.parseInt(question.getUserAnswer()) + 64));
            }

            holder.answerChoiceTv.setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
            showAnswerChoice = true;
        }

        // show the mark image if the mark number is set
        CommonUtils.showHideInvisible(holder.mark, question.getMark() != 0);

        // show the note if the note is not null for each question
        if (!CommonUtils.isNullOrEmpty(question.getNotes())) {
            holder.note.setVisibility(View.VISIBLE);
        } else {
            holder.note.setVisibility(View.INVISIBLE);
        }

        // check if this is a selected question and highlight this question in the question navigator
        if (selectedQuestionSequenceId == question.getQuestionSequence()) {
            if (hasUWorldInterface) {
                TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.navigator_selected_row});
                row.setBackground(context.getResources().getDrawable(a.getResourceId(0, 0)));
                a.recycle();
            } else {
                row.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_color_selected));
                holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.text_color_white));
            }
            if (!hasUWorldInterface){
                holder.setQuestionCount.setTextColor(context.getResources().getColor(R.color.text_color_white));
                holder.questionAnswerSeperator.setTextColor(context.getResources().getColor(R.color.text_color_white));
            }

            if (showAnswerChoice) {
                holder.answerChoiceTv.setTextColor(context.getResources().getColor(R.color.text_color_white));
            } else {
                holder.answerChoiceTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radiobutton_white_background));
            }

            // Switches the mark and note icons to white variants; QuestionHolder.setImageResource
            // decides which views this affects.
            if (question.getMark() != 0) {
                holder.setImageResource(holder.mark.getId(), R.drawable.mark_white);
            }

            if (!CommonUtils.isNullOrEmpty(question.getNotes())) {
                holder.setImageResource(holder.note.getId(), R.drawable.notes_white);
            }
        } else if ((topLevelProduct == QbankEnums.TopLevelProduct.USMLE || topLevelProduct == QbankEnums.TopLevelProduct.UKMLA
                || topLevelProduct == QbankEnums.TopLevelProduct.NEXT || qbankId == QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId()) &&
                !isReviewMode && question.getPreviousQuestion() != 0 && position > 0 && !questionList.get(position - 1).isQuestionLocked()) {
            // Applies to the listed products and the NCLEX med math qbank, outside review mode,
            // when the previous question is set and the preceding row is unlocked; the text color
            // then depends on the color mode. Because position > 0 is tested before get(position -
            // 1), the first row never reads index -1.
            if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
                holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.set_seq_text_color_night_mode));
                holder.setQuestionCount.setTextColor(context.getResources().getColor(R.color.set_seq_text_color_night_mode));
                holder.questionAnswerSeperator.setTextColor(context.getResources().getColor(R.color.set_seq_text_color_night_mode));
            } else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
                holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.sat_popup_header_sepiamode));
                holder.setQuestionCount.setTextColor(context.getResources().getColor(R.color.sat_popup_header_sepiamode));
                holder.questionAnswerSeperator.setTextColor(context.getResources().getColor(R.color.sat_popup_header_sepiamode));
            } else {
                holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.set_seq_text_color));
                holder.setQuestionCount.setTextColor(context.getResources().getColor(R.color.set_seq_text_color));
                holder.questionAnswerSeperator.setTextColor(context.getResources().getColor(R.color.set_seq_text_color));
            }
        }

        if (hasUWorldInterface) {
            // The same sequence rule for the UWorld interface, skipped for College Prep-type
            // products, using a single color for every mode.
            if (!(CommonUtils.isAsCollegePrep(topLevelProduct)) && !isReviewMode && question.getPreviousQuestion() != 0 && position > 0 && !questionList.get(position - 1).isQuestionLocked()) {
                holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.sat_correct_incorrect_background));
                holder.setQuestionCount.setTextColor(context.getResources().getColor(R.color.sat_correct_incorrect_background));
            }

            // Outside search mode the mark and note icon colors follow the color mode, sepia or
            // default; the casts rely on the mark_fa and note_fa views chosen when the row was
            // created.
            if (!isSearchMode) {
                if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
                    ((CustomTextView) holder.note).setTextColor(getContext().getResources().getColor(R.color.cfa_sepia_navi_icon));
                    ((CustomTextView) holder.mark).setTextColor(getContext().getResources().getColor(R.color.cfa_sepia_navi_icon));
                } else {
                    ((CustomTextView) holder.note).setTextColor(getContext().getResources().getColor(R.color.cfa_icon));
                    ((CustomTextView) holder.mark).setTextColor(getContext().getResources().getColor(R.color.cfa_icon));
                }
            }
        }
        return row;
    }

    /**
     * For a child question (parent id above 0) whose set indicator tag equals "customized",
     * ignoring case, this paints the set background from the given theme attribute. Other
     * questions keep the background from resetViews or the layout. The TypedArray is recycled
     * either way.
     */
    private void getSetQuestionHolder(Question question, int navigatorSetQuestionBackAlternate) {
        if (question.getParentQuestionId() > 0) {
            TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{navigatorSetQuestionBackAlternate});
            String setIdicatorTag = question.getSetIndicatorTag();
            if (!CommonUtils.isNullOrEmpty(setIdicatorTag) && setIdicatorTag.equalsIgnoreCase("customized")) {
                holder.setQuestionBackColorView.setBackground(context.getResources().getDrawable(a.getResourceId(0, 0)));
            }
            a.recycle();

        }
    }

    /**
     * resets a recycled row to the default navigator style of the current theme
     */
    private void resetViews() {
        // The attribute order fixes the indices read below: 0 row background, 1 set background, 2
        // text color, 3 answer background, 4 set-count text color, 5 unselected note icon, 6 mark
        // icon.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.navigator_row, R.attr.navigator_setQuestionBack, R.attr.navigator_text, R.attr.navigator_answerChoiceTv,
                R.attr.navigator_setQuestionText, R.attr.navigator_notesUnselected, R.attr.navigator_mark});

        row.setBackground(context.getResources().getDrawable(a.getResourceId(0, 0)));
        holder.setQuestionBackColorView.setBackground(context.getResources().getDrawable(a.getResourceId(1, 0)));
        holder.setQuestionBackColorView.setVisibility(View.INVISIBLE);

        int textColor = context.getResources().getColor(a.getResourceId(2, 0));
        holder.qNumberTxt.setText("");
        holder.qNumberTxt.setTextColor(textColor);

        holder.questionAnswerSeperator.setVisibility(View.VISIBLE);
        holder.questionAnswerSeperator.setTextColor(textColor);

        holder.answerChoiceTv.setText("");
        holder.answerChoiceTv.setTextColor(textColor);
        holder.answerChoiceTv.setBackgroundDrawable(context.getResources().getDrawable(a.getResourceId(3, 0)));

        holder.setQuestionCount.setText("");
        textColor = context.getResources().getColor(a.getResourceId(4, 0));
        holder.setQuestionCount.setTextColor(textColor);

        // Icons are hidden here, and getView shows them again when the question has a mark or
        // notes.
        holder.note.setVisibility(View.INVISIBLE);
        holder.setImageResource(holder.note.getId(), a.getResourceId(5, 0));

        holder.mark.setVisibility(View.INVISIBLE);
        holder.setImageResource(holder.mark.getId(), a.getResourceId(6, 0));
        a.recycle();
    }

    /**
     * Holds one row's views and is stored as the row's tag, so recycled rows skip findViewById.
     */
    static class QuestionHolder {
        TextView qNumberTxt;
        View mark;
        View note;
        View setQuestionBackColorView;
        TextView answerChoiceTv;
        TextView questionAnswerSeperator;
        TextView setQuestionCount;

        /**
         * Sets an image only when the id is R.id.mark or R.id.note; for views found under other
         * ids, such as mark_fa or note_fa, neither branch matches and the call does nothing.
         */
        protected void setImageResource(int id, int resource) {
            if (id == R.id.mark) {
                ((ImageView) mark).setImageResource(resource);
            } else if (id == R.id.note) {
                ((ImageView) note).setImageResource(resource);
            }
        }
    }
}
