/*
 * Builds the question navigation list from TestQuestionsPartition rows. A single-question
 * partition is drawn as one button, and a set partition as an ExpandableListView whose children
 * come from a QuestionSetExpandableListAdapter. getItemViewType picks the layout from
 * isSetQuestion, and onBindViewHolder sends each holder to its own bindData. colorMode and
 * currentSelectedQuestionSequence are read at bind time, so rows only redraw after a setter call
 * when the adapter is notified. Clicks pass a question sequence to the ItemClickListener with
 * false as the third argument. A set's expanded state is stored on its partition, so it survives
 * holder recycling.
 */
package com.garritec.recycleradapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.bean.TestQuestionsPartition;
import com.garritec.databinding.PrometricQuestionListNavigationItemLayoutBinding;
import com.garritec.databinding.PrometricSingleQuestionListNavigationItemLayoutBinding;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.List;

/**
 * This Class is having RecyclerAdapter for Question list Navigation.
 */
public class QuestionListRecyclerAdapterPrometricTablet
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType; a set partition maps to 0 and every other
     * partition maps to 1.
     */
    private static final int SINGLE_QUESTION_TYPE = 1;
    private static final int SET_QUESTION_TYPE = 0;
    private List<TestQuestionsPartition> questionPartitions;
    private int currentSelectedQuestionSequence;
    private final ItemClickListener clickListener;
    private int colorMode;


    public QuestionListRecyclerAdapterPrometricTablet(List<TestQuestionsPartition> questionPartitions,
                                                      int currentSelectedQuestionSequence,
                                                      int colorMode,
                                                      ItemClickListener clickListener) {
        this.questionPartitions = questionPartitions;
        // Goes through the public setter so the value has a single assignment path.
        setCurrentSelectedQuestionSequence(currentSelectedQuestionSequence);
        this.colorMode = colorMode;
        this.clickListener = clickListener;

    }

    @Override
    public int getItemViewType(int position) {
        // The empty-list guard sends the single type; RecyclerView does not ask for view types
        // when getItemCount is 0.
        return  !CommonUtils.isNullOrEmpty(questionPartitions) && questionPartitions.get(position).isSetQuestion() ?
                SET_QUESTION_TYPE : SINGLE_QUESTION_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == SET_QUESTION_TYPE) {
            PrometricQuestionListNavigationItemLayoutBinding binding = PrometricQuestionListNavigationItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SetQuestionViewHolder(binding);
        } else {
            PrometricSingleQuestionListNavigationItemLayoutBinding binding = PrometricSingleQuestionListNavigationItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SingleQuestionViewHolder(binding);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class, which matches the view type chosen in onCreateViewHolder.
        if(holder instanceof SingleQuestionViewHolder) {
            ((SingleQuestionViewHolder)holder).bindData(position);
        } else if(holder instanceof SetQuestionViewHolder) {
            ((SetQuestionViewHolder)holder).bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        return questionPartitions != null ? questionPartitions.size() : 0;
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public void setCurrentSelectedQuestionSequence(int currentSelectedQuestionSequence) {
        this.currentSelectedQuestionSequence = currentSelectedQuestionSequence;
    }


    /**
     * View-Holder class which inflate Single Question Type layout.
     */
    public class SingleQuestionViewHolder extends RecyclerView.ViewHolder{

        private final PrometricSingleQuestionListNavigationItemLayoutBinding binding;

        private SingleQuestionViewHolder(PrometricSingleQuestionListNavigationItemLayoutBinding
                                                 questionNavigationItemLayoutBinding) {
            super(questionNavigationItemLayoutBinding.getRoot());
            binding = questionNavigationItemLayoutBinding;

        }

        public void bindData(int position) {
            TestQuestionsPartition partition = questionPartitions.get(position);
            // The layout receives the ColorMode enum, converted from the stored id.
            binding.setColorMode(QbankEnums.ColorMode.getColorModeById(colorMode));
            binding.setPartition(partition);
            List<Question> questionList = partition.getQuestionList();
            // A single partition is drawn from its first question, so its question list must hold
            // at least one entry.
            Question question = questionList.get(0);
            // Four backgrounds: answered or unanswered, each selected or not, in either the
            // Prometric default scheme or black and white.
            if (CommonUtils.isQuestionCompleted(question)) { // answered question
                // set selection answer background
                if (colorMode == QbankEnums.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId()) {
                    binding.prometricNavigationQuestionButtonLayout.setBackgroundResource(isQuestionSelected(question.getQuestionSequence()) ? R.drawable.question_answered_selected : R.drawable.question_answered);
                } else {
                    binding.prometricNavigationQuestionButtonLayout.setBackgroundResource((isQuestionSelected(question.getQuestionSequence())) ? R.drawable.question_answered_selected_black_n_white : R.drawable.question_answered_black_n_white);
                }
            } else { // unanswered question
                if (colorMode == QbankEnums.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId()) {
                    binding.prometricNavigationQuestionButtonLayout.setBackgroundResource(isQuestionSelected(question.getQuestionSequence()) ? R.drawable.question_unanswered_selected : R.drawable.question_unanswared);
                } else {
                    binding.prometricNavigationQuestionButtonLayout.setBackgroundResource(isQuestionSelected(question.getQuestionSequence()) ? R.drawable.question_unanswered_selected_black_n_white : R.drawable.question_unanswered_black_n_white);

                }
            }

            // A mark value of exactly 1 shows the flag; any other value hides it.
            binding.markImgTV.setVisibility(question.getMark() == 1 ? View.VISIBLE : View.GONE);
            // A new listener is set on each bind, so it captures the partition now shown in this
            // recycled holder.
            binding.prometricNavigationQuestionButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null && !partition.isSetQuestion()) {
                        // Reports the sequence of the partition's only question rather than the
                        // row position.
                        clickListener.onClick(v,partition.getQuestionList().get(0).getQuestionSequence(),false);
                    }

                }
            });

        }

        /**
         * Selection compares question sequences, not adapter positions.
         */
        private boolean isQuestionSelected(int questionSequence) {
            return currentSelectedQuestionSequence == questionSequence;
        }
    }

    /**
     * View-Holder class which inflate Question Set Type layout.
     */
    public class SetQuestionViewHolder extends RecyclerView.ViewHolder{

        private final PrometricQuestionListNavigationItemLayoutBinding binding;

        public SetQuestionViewHolder(PrometricQuestionListNavigationItemLayoutBinding
                                                   questionNavigationItemLayoutBinding) {
            super(questionNavigationItemLayoutBinding.getRoot());
            binding = questionNavigationItemLayoutBinding;

        }

        public void bindData(int position) {
            TestQuestionsPartition partition = questionPartitions.get(position);
            // A fresh child adapter is built on every bind, so it picks up the current colour mode
            // and selected question.
            QuestionSetExpandableListAdapter adapter = new QuestionSetExpandableListAdapter(partition, colorMode,currentSelectedQuestionSequence);
            binding.expandableListView.setAdapter(adapter);
            binding.expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    if(clickListener != null) {
                        // The child position is used directly as an index into the partition's
                        // question list.
                        clickListener.onClick(v,partition.getQuestionList().get(childPosition).getQuestionSequence(),false);
                    }
                    // Return false because return type should be false to
                    // make the expand click behaviour work
                    return false;
                }
            });

            binding.expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // For a set partition, a header click reports nothing and only toggles the
                    // group.
                    if(clickListener != null && !partition.isSetQuestion()) {
                        clickListener.onClick(v,partition.getQuestionList().get(0).getQuestionSequence(),false);
                    }
                    // Returning false lets ExpandableListView do its own expand and collapse,
                    // which triggers the listeners below.
                    return false;
                }
            });

            binding.expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    if(partition.isSetQuestion()) {
                        partition.setExpanded(true);
                        // Gives the list an explicit height, from getSetGroupHeight, so the row
                        // grows to fit the header and every child.
                        binding.expandableListView.getLayoutParams().height = getSetGroupHeight(partition);
                    }
                }
            });

            binding.expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    if(partition.isSetQuestion()) {
                        partition.setExpanded(false);
                        // Collapsing goes back to WRAP_CONTENT, so the row shrinks to the header
                        // alone.
                        binding.expandableListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
            });


            // Restores the stored state after the listeners are set, so expandGroup also applies
            // the expanded height through onGroupExpand.
            if(partition.isSetQuestion()) {
                if (partition.isExpanded()) {
                    binding.expandableListView.expandGroup(0);
                } else {
                    binding.expandableListView.collapseGroup(0);
                }
            }

        }

        /**
         * Example: 3 children at density 2.0 give 3 × 76 + 56 = 284 px.
         */
        private int getSetGroupHeight(TestQuestionsPartition partition) {
            int childCount = partition.getQuestionList().size(); // Get the number of child items
            // Uses the system display metrics, not the hosting activity's resources.
            float density = Resources.getSystem().getDisplayMetrics().density;
            float groupItemHeight = 28 * density; // Height of group item in pixels
            float childItemHeight = 38 * density; // Height of child item in pixels
            return (int) (childCount * childItemHeight + groupItemHeight);
        }
    }




}
