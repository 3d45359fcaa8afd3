/*
 * Lists question indexes as one-based labels and sends every row click to one shared listener.
 * Before each click, the row view carries the question's zero-based index as its id and
 * "CHANGE_QUESTION" as its tag, so the listener can tell which question was chosen from the view
 * alone.
 */
package com.garritec.recycleradapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.invisible

class CpaIncompleteQuestionListAdapter(
    private val questionList: List<Int> = emptyList(),
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<CpaIncompleteQuestionListAdapter.MyViewHolder>() {
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bindDataForEndSuspendPopup(questionList[position])
    }

    override fun getItemCount(): Int {
        return questionList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.cpa_question_list_item, parent, false)
        return MyViewHolder(itemView)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val questionIndex: CustomTextView = itemView.findViewById(R.id.question_index)
        private val markFlag: View = itemView.findViewById(R.id.mark_flag_view)

        fun bindDataForEndSuspendPopup(
            qId: Int
        ) {
            // Converts the zero-based index to a label, so qId 0 shows as "1".
            questionIndex.text = java.lang.String.valueOf(qId + 1)
            // The view id holds the zero-based qId, not the label, for the listener to read back.
            itemView.id = qId
            itemView.tag = "CHANGE_QUESTION"
            itemView.setOnClickListener{
                clickListener.onClick(it)
            }
            // The mark flag is always hidden in this list.
            markFlag.invisible()
        }

    }
}
