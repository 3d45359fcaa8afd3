/*
 * Drives an expandable list with exactly one group, the question partition, whose children are
 * that partition's questions; children exist only when the partition is a set question. Every
 * group and child row is inflated fresh through data binding, and convertView is ignored. Each
 * row's background drawable is chosen on two axes: the Prometric default colour scheme versus any
 * other mode (the _black_n_white drawables), and answered versus unanswered. Child rows also take
 * a _selected variant when their question sequence equals the sequence given to the constructor.
 * The group row additionally moves its flag icon according to the partition's expanded state.
 */
package com.garritec.recycleradapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.bean.TestQuestionsPartition;
import com.garritec.databinding.SetQuestionChildLayoutBinding;
import com.garritec.databinding.SetQuestionParentLayoutBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

public class QuestionSetExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * The single group and the source of every child; getGroup returns it for any position.
     */
    private TestQuestionsPartition testQuestionsPartition;
    private final int colorMode;
    /**
     * Compared with Question.getQuestionSequence in isQuestionSelected; it is assigned only in the
     * constructor, so the highlighted child stays fixed for this adapter's lifetime.
     */
    private int currentSelectedQuestionSequence;

    /**
     * Constructor
     *
     * @param testQuestionsPartition      - test questions partition
     * @param colorMode                   - color mode
     * @param currentSelectedQuestionSequence - current selected question
     */
    public QuestionSetExpandableListAdapter(TestQuestionsPartition testQuestionsPartition, int colorMode,
                                            int currentSelectedQuestionSequence) {
        this.testQuestionsPartition = testQuestionsPartition;
        this.colorMode = colorMode;
        this.currentSelectedQuestionSequence = currentSelectedQuestionSequence;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A partition that is not a set question reports zero children, so expanding the group
        // shows no rows even though its question list may hold items.
        return testQuestionsPartition.isSetQuestion() ? testQuestionsPartition.getQuestionList().size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is ignored because there is only one group; childPosition indexes the
        // question list directly and must be below its size.
        return testQuestionsPartition.getQuestionList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, and hasStableIds returns false, so they carry no meaning across
        // data changes.
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return testQuestionsPartition;
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Inflates a new binding on every call instead of reusing convertView, so layout rules added
     * below never pile up on a recycled view.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //Get Binder
        SetQuestionParentLayoutBinding binding = SetQuestionParentLayoutBinding.inflate(LayoutInflater.from(parent.getContext())
                , parent, false);
        //Set Color Mode
        binding.setColorMode(QbankEnums.ColorMode.getColorModeById(colorMode));
        //Set Partition
        binding.setPartition(testQuestionsPartition);
        //When partition attempted
        if (testQuestionsPartition.isAllQuestionsAttempted()) {
            // Group background reflects the whole partition: answered only when every question is
            // attempted, otherwise unanswered, each in the drawable set for the active colour
            // mode.
            if (colorMode == QbankEnums.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId()) {
                binding.prometricNavigationQuestionButtonLayout.setBackgroundResource(R.drawable.question_answered);
            } else {
                binding.prometricNavigationQuestionButtonLayout.setBackgroundResource(R.drawable.question_answered_black_n_white);
            }
        }
        //When partition not attempted
        else {
            if (colorMode == QbankEnums.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId()) {
                binding.prometricNavigationQuestionButtonLayout.setBackgroundResource(R.drawable.question_unanswared);
            } else {
                binding.prometricNavigationQuestionButtonLayout.setBackgroundResource(R.drawable.question_unanswered_black_n_white);
            }
        }
        //Position mark icon, if questions are flagged
        if (testQuestionsPartition.areQuestionsFlagged()) {
            //Extract mark image layout params
            RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) binding.markImgTV.getLayoutParams();
            //Set Mark Image layout params
            if (testQuestionsPartition.isExpanded()) {
                // Expanded rows place the flag just before the question number, collapsed rows
                // just before the arrow; only one START_OF rule applies, because the params come
                // from a freshly inflated view.
                imgLayoutParams.addRule(RelativeLayout.START_OF,R.id.questionNumberTxt);
            } else {
                imgLayoutParams.addRule(RelativeLayout.START_OF,R.id.arrowUpDownTV);
            }
            binding.markImgTV.setLayoutParams(imgLayoutParams);
        }
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        //Get Binder
        SetQuestionChildLayoutBinding binding = SetQuestionChildLayoutBinding.inflate(LayoutInflater.from(parent.getContext())
                , parent, false);
        //Get question object
        Question question = testQuestionsPartition.getQuestionList().get(childPosition);
        //Is question completed ?
        if (CommonUtils.isQuestionCompleted(question)) {
            // For example, a completed question whose sequence matches the selected one, in the
            // Prometric scheme, gets question_answered_selected; the same question unselected gets
            // question_answered.
            if (colorMode == QbankEnums.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId()) {
                binding.prometricNavigationQuestionButtonLayout.setBackgroundResource
                        (isQuestionSelected(question.getQuestionSequence()) ? R.drawable.question_answered_selected : R.drawable.question_answered);
            } else {
                binding.prometricNavigationQuestionButtonLayout.setBackgroundResource
                        (isQuestionSelected(question.getQuestionSequence()) ? R.drawable.question_answered_selected_black_n_white : R.drawable.question_answered_black_n_white);
            }
        } else {
            // Incomplete questions use the unanswered drawables, again split by colour mode and by
            // selection.
            if (colorMode == QbankEnums.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId()) {
                binding.prometricNavigationQuestionButtonLayout.setBackgroundResource
                        (isQuestionSelected(question.getQuestionSequence()) ? R.drawable.question_unanswered_selected : R.drawable.question_unanswared);
            } else {
                binding.prometricNavigationQuestionButtonLayout.setBackgroundResource
                        (isQuestionSelected(question.getQuestionSequence()) ? R.drawable.question_unanswered_selected_black_n_white : R.drawable.question_unanswered_black_n_white);
            }
        }
        //Set color mode
        binding.setColorMode(QbankEnums.ColorMode.getColorModeById(colorMode));
        //Set Question
        binding.setQuestion(question);
        return binding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Plain equality on sequence numbers, so at most the children sharing that one sequence appear
     * selected.
     */
    private boolean isQuestionSelected(int questionSequence) {
        return currentSelectedQuestionSequence == questionSequence;
    }
}
