package com.garritec.recycleradapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.visibleOrGone

/**
 * The horizontal question strip of the CPA test interface: one numbered cell per question, the
 * current one selected and marked questions flagged. A tap reports the question's position.
 */
class CPAQuestionListAdapter(
    private val questionList: List<Question>,
    private var selectedQuestionIndex: Int,
    private val isSearchMode: Boolean,
    private val onQuestionClick: (Int) -> Unit
) : RecyclerView.Adapter<CPAQuestionListAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.cpa_question_list_item, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(questionList[position], position)
    }

    override fun getItemCount(): Int = questionList.size

    /**
     * Moves the selection to the question now shown and redraws the old and the new cell.
     */
    fun questionChanged(questionIndex: Int) {
        val previousIndex = selectedQuestionIndex
        selectedQuestionIndex = questionIndex
        if (previousIndex in questionList.indices) notifyItemChanged(previousIndex)
        if (questionIndex in questionList.indices) notifyItemChanged(questionIndex)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val questionIndex: CustomTextView = itemView.findViewById(R.id.question_index)
        private val markFlag: View = itemView.findViewById(R.id.mark_flag_view)

        fun bind(question: Question, position: Int) {
            // Numbers are one-based, position 0 shows "1".
            questionIndex.text = (position + 1).toString()
            itemView.isSelected = position == selectedQuestionIndex
            // Search results carry no marks.
            markFlag.visibleOrGone(!isSearchMode && question.marked)
            itemView.setOnClickListener {
                val clickedPosition = bindingAdapterPosition
                if (clickedPosition != RecyclerView.NO_POSITION) onQuestionClick(clickedPosition)
            }
        }
    }
}
