/*
 * Binds questions to tablet navigator rows in one of two layouts, chosen by hasUWorldInterface.
 * One layout shows mark and note as text glyphs, the other as images; both show a number, a status
 * word and a set-group color strip. getView inflates or recycles a row and stores it and its
 * holder in the row and holder fields. The private helpers then work on those fields, so they are
 * only valid while getView is binding that row. Recycled rows are first cleared by resetViews
 * because the binding code only turns indicators on, and the row whose question sequence equals
 * selectedQuestionSequenceId is drawn as current.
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
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.List;

public class QuestionNoAdapterForPearsonTablet extends ArrayAdapter<Question> {
    private Context context;
    private List<Question> questionList;
    private boolean isReviewMode;
    /**
     * Compared against each question's sequence number, not its list position.
     */
    private int selectedQuestionSequenceId;
    private boolean isSearchMode;
    private int colorMode;
    /**
     * Resolved once in the constructor; MCAT and college-prep products lose their note indicators.
     */
    private QbankEnums.TopLevelProduct topLevelProduct;
    /**
     * The row currently being bound; written at the start of each getView and read by the helpers.
     */
    private View row;
    private int qbankId;
    private boolean hasUWorldInterface;
    /**
     * Holder of the row being bound; only the fields for the chosen layout are filled, and the
     * others stay null.
     */
    private QuestionHolder holder;

    public QuestionNoAdapterForPearsonTablet(Activity context,
                                             List<Question> questionList, boolean isReviewMode,
                                             boolean isSearchMode, int selectedQuestionSequenceId,
                                             int colorMode,boolean isEndTest, int qbankId, boolean hasUWorldInterface) {
        super(context, R.layout.question_list_pearson, questionList);
        this.context = context;
        this.isReviewMode = isReviewMode;
        this.questionList = questionList;
        this.selectedQuestionSequenceId = selectedQuestionSequenceId;
        this.colorMode = colorMode;
        this.isSearchMode = isSearchMode;
        this.qbankId = qbankId;
        this.topLevelProduct = CommonUtils.getTopLevelProduct(context);
        this.hasUWorldInterface = hasUWorldInterface;
    }

    /**
     * Replaces the question list and refreshes the rows.
     *
     * @param questionsList
     */
    public void setQuestionList(List<Question> questionsList) {
        // Only this field is replaced; ArrayAdapter's own list keeps the one given to the
        // constructor, which is why getCount is overridden to count questionList.
        this.questionList = questionsList;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Counts the list getView reads, so after setQuestionList the row count follows the new
        // list.
        return questionList.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        row = view;
        if (view == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // The chosen layout decides which holder fields exist: the glyph layout fills markTv
            // and noteTv, the image layout markImg and noteImg.
            if(hasUWorldInterface) {
                row = inflater.inflate(R.layout.question_list_cfa, parent, false);
                holder = new QuestionHolder();
                holder.qNumberTxt = (TextView) row.findViewById(R.id.qNo);
                holder.markTv = (TextView) row.findViewById(R.id.markTv);
                holder.statusTv = (TextView) row.findViewById(R.id.statusTv);
                holder.noteTv = (TextView) row.findViewById(R.id.noteTv);
                holder.setQuestionBackColor = row.findViewById(R.id.setQuestionBackColorView);
            } else {
                row = inflater.inflate(R.layout.question_list_pearson, parent, false);
                holder = new QuestionHolder();
                holder.qNumberTxt = (TextView) row.findViewById(R.id.qNo);
                holder.markImg = (ImageView) row.findViewById(R.id.mark);
                holder.noteImg = (ImageView) row.findViewById(R.id.note);
                holder.statusTv = (TextView) row.findViewById(R.id.statusTv);
                holder.setQuestionBackColor = row.findViewById(R.id.setQuestionBackColorView);
            }
            row.setTag(holder);
        } else {
            holder = (QuestionHolder) view.getTag();
            // Clearing is needed because the binding below only makes mark and note visible and
            // never hides them, so a recycled row would otherwise keep the previous question's
            // icons.
            resetViews();
        }
        Question question = questionList.get(position);
         //Without the UWorld interface the question index is appended in brackets
        if(hasUWorldInterface) {
            holder.qNumberTxt.setText(CommonUtils.getQuestionNumber(true, hasUWorldInterface, question));
        } else {
            // If the number text is "5" and getQuestionIndex is 12, the row reads "5 [12]".
            holder.qNumberTxt.setText(CommonUtils.getQuestionNumber(true, hasUWorldInterface, question));
            holder.qNumberTxt.append(" [");
            holder.qNumberTxt.append(String.valueOf(question.getQuestionIndex()));
            holder.qNumberTxt.append("]");
        }

        // Mark, note and status are shown only outside search mode. In search mode the image
        // layout blanks the status, while the glyph layout leaves it as resetViews or the fresh
        // layout left it.
        if(hasUWorldInterface) {
            if(!isSearchMode) {
                if(question.getMark() != 0){
                    holder.markTv.setText(R.string.fa_mark);
                    holder.markTv.setVisibility(View.VISIBLE);
                    // Sepia mode gets its own glyph color; other modes keep the layout's color.
                    if(colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
                        holder.markTv.setTextColor(getContext().getResources().getColor(R.color.cfa_sepia_navi_icon));
                    }

                }
                setStatusTv(question);
                if (!CommonUtils.isNullOrEmpty(question.getNotes())) {
                    holder.noteTv.setText(R.string.fa_notes);
                    holder.noteTv.setVisibility(View.VISIBLE);
                    if(colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
                        holder.noteTv.setTextColor(getContext().getResources().getColor(R.color.cfa_sepia_navi_icon));
                    }
                }
            }
        } else if (!isSearchMode) {
            if (!CommonUtils.isNullOrEmpty(question.getNotes())) {
                holder.noteImg.setVisibility(View.VISIBLE);

            }
            setStatusTv(question);
            if(question.getMark() != 0) {
                holder.markImg.setVisibility(View.VISIBLE);
            }

        } else {
            holder.statusTv.setText("");
        }
        // These products and qbanks never show note indicators; both note views are passed so that
        // whichever layout is in use is covered.
        if ( topLevelProduct == QbankEnums.TopLevelProduct.MCAT ||
                topLevelProduct == QbankEnums.TopLevelProduct.COLLEGEPREP ||
                qbankId == QbankEnums.QBANK_ID.PA.getQbankId() ||
                qbankId == QbankEnums.QBANK_ID.FNP.getQbankId()) {
            CommonUtils.showHideGone(holder.noteImg, false);
            CommonUtils.showHideGone(holder.noteTv, false);
        }
        // Runs last because it may override the status text color set above.
        setBackgroundColor(question, position);

        return row;
    }

    /**
     * Chooses Complete, Unseen or Incomplete. Unseen needs the row to be non-current or review
     * mode to be on, and also needs the question to have no time spent or not be omitted. For
     * example, outside review mode the current row is never Unseen, and another row with 30
     * seconds spent and omitted set to 1 is Incomplete.
     */
    private void setStatusTv(Question question){
        if(CommonUtils.isUserAnswered(question)) {
            holder.statusTv.setText("Complete");
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.black_a3a6a8,null));
        } else if((isReviewMode || selectedQuestionSequenceId != question.getQuestionSequence()) &&
                ((question.getTimeSpent()<=0) || (question.getOmitted()!=1))){
            holder.statusTv.setText("Unseen");
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.text_color_red,null));
        } else{
            holder.statusTv.setText("Incomplete");
            holder.statusTv.setTextColor(context.getResources().getColor(R.color.text_color_red,null));
        }
    }

    /**
     * This method is used to set the background color of a row view.
     *
     * @param question
     * @param position
     */
    private void setBackgroundColor(Question question, int position) {
        // The glyph layout colors its text from theme attributes and returns early, so it gets no
        // alternating row shading.
        if(hasUWorldInterface) {
            getSetQuestionHolder(question, R.attr.navigator_set_row, R.attr.navigator_set_alternate_row);
                    // Index 0 is the normal text color and index 1 the current-row background; the
                    // array is recycled before returning.
                    TypedArray colorArray = context.getTheme().obtainStyledAttributes(new int[]{
                    R.attr.contentTextColor,
                    R.attr.navigator_selected_row});
            // Text stays normal for college-prep products, in review mode, for questions with no
            // previous question, on the first row, or on a row after a locked one. Otherwise the
            // number and status are grayed, which overrides setStatusTv's color. position <= 0 is
            // tested before position - 1 is read.
            if(CommonUtils.isAsCollegePrep(topLevelProduct) || isReviewMode || question.getPreviousQuestion() == 0 || position <= 0
                    || questionList.get(position - 1).isQuestionLocked()){
                holder.qNumberTxt.setTextColor(context.getResources().getColor(colorArray.getResourceId(0,0)));
            } else {
                holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.black_a3a6a8));
                holder.statusTv.setTextColor(context.getResources().getColor(R.color.black_a3a6a8));
            }
            if(selectedQuestionSequenceId == question.getQuestionSequence()){
                row.setBackground(context.getResources().getDrawable(colorArray.getResourceId(1,0)));
            }
            colorArray.recycle();
            return;
        }

        // The image layout uses fixed colors for the number and theme attributes for the set strip
        // and the alternate shading.
        getSetQuestionHolder(question, R.attr.navigator_set_row, R.attr.navigator_set_alternate_row);
        if (isReviewMode || question.getPreviousQuestion() == 0 || position <= 0
                || questionList.get(position - 1).isQuestionLocked()) {
            holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.text_color_black));
        } else {
            holder.qNumberTxt.setTextColor(context.getResources().getColor(R.color.gray_7F7F7F));
        }

        // Even non-current rows keep the transparent background from resetViews or the fresh
        // layout; odd ones take the theme's alternate-row drawable.
        if (selectedQuestionSequenceId == question.getQuestionSequence()){
              row.setBackground(context.getResources().getDrawable(R.drawable.list_item_color_selected_tablet));
        } else if(position % 2 != 0) {
            TypedArray colorArray = context.getTheme().obtainStyledAttributes(new int[]{
                    R.attr.navigator_alternate_row});
            row.setBackground(context.getResources().getDrawable(colorArray.getResourceId(0,0)));
            colorArray.recycle();
                }
    }

    /**
     * Only child questions of a set get a strip color. A tag equal to "regular" in any letter case
     * uses the first theme attribute, any other non-empty tag uses the second, and an empty tag
     * leaves the strip as it was.
     */
    private void getSetQuestionHolder(Question question, int themeRegularId, int themeSeqId) {
        if (question.getParentQuestionId() > 0) {
            TypedArray colorArray = context.getTheme().obtainStyledAttributes(new int[]{
                    themeRegularId,
                    themeSeqId});
            String setIndicatorTag = question.getSetIndicatorTag();
            if(!CommonUtils.isNullOrEmpty(setIndicatorTag)) {
                if (setIndicatorTag.equalsIgnoreCase("regular")) {
                    holder.setQuestionBackColor.setBackground(context.getResources().getDrawable(colorArray.getResourceId(0,0)));
                } else {
                    holder.setQuestionBackColor.setBackground(context.getResources().getDrawable(colorArray.getResourceId(1,0)));
                }
            }
            colorArray.recycle();
        }
    }

    /**
     * Returns a recycled row to a neutral state: empty number, transparent row and strip, and mark
     * and note hidden; the glyph layout also blanks its status text.
     */
    private void resetViews(){
        TypedArray colorArray = context.getTheme().obtainStyledAttributes(new int[]{
                R.attr.navigator_text
        });
        holder.qNumberTxt.setText("");
        row.setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
        if(hasUWorldInterface) {
            holder.markTv.setVisibility(View.INVISIBLE);
            holder.noteTv.setVisibility(View.INVISIBLE);
            holder.statusTv.setText("");
            holder.setQuestionBackColor.setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
        } else {
            holder.markImg.setVisibility(View.INVISIBLE);
            holder.noteImg.setVisibility(View.INVISIBLE);
            holder.setQuestionBackColor.setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
        }
        colorArray.recycle();
    }

    /**
     * Caches both layouts' child views; fields absent from the inflated layout stay null.
     */
    static class QuestionHolder {
        TextView qNumberTxt;
        ImageView markImg;
        ImageView noteImg;
        TextView statusTv, markTv, noteTv;
        View setQuestionBackColor;
    }
}
