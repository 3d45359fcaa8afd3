/*
 * Renders one numbered label per review question, highlighting the current question and, once
 * answers are submitted, colouring a bar under each label by the answer's outcome. Clicking a
 * label passes its position to showQuestionClick and then changeQuestionClick. The current
 * position and the submitted flag are the only mutable state: questionChanged repaints just the
 * old and new rows, while setIsSubmitted repaints every row because each bar may change.
 */
package com.garritec.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.SubjectReviewQuestionKotlin
import com.garritec.ui.activity.SubscriptionActivity

class SubjectReviewQuestionListAdapterKotlin(
    subscriptionActivity: SubscriptionActivity,
    subjectReviewQuestionList: List<SubjectReviewQuestionKotlin?>?,
    isSubmitted : Boolean,
    private var currentPosition : Int,
    private val showQuestionClick:(Int)->Unit,
    private val changeQuestionClick:(Int)->Unit
): RecyclerView.Adapter<SubjectReviewQuestionListAdapterKotlin.MyViewHolder>() {
    private var subjectReviewQuestionList : ArrayList<SubjectReviewQuestionKotlin?> = ArrayList()
    /**
     * The activity is kept as the Context used to look up colours while binding.
     */
    private var context : Context = subscriptionActivity
    private var isSubmitted : Boolean
    init {
        // Copies into a new list, turning a null argument into an empty one, so later changes to
        // the caller's list are not shown.
        this.subjectReviewQuestionList = ArrayList(subjectReviewQuestionList.orEmpty())
        this.isSubmitted = isSubmitted
    }
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text : TextView = itemView.findViewById(R.id.text)
        var bar : View = itemView.findViewById(R.id.bar)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.textview_with_bar_bottom, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val subjectReviewQuestion = subjectReviewQuestionList[position]
        holder.text.text = "Q"
        // Labels are 1-based: position 0 shows Q1, position 4 shows Q5.
        holder.text.append((position + 1).toString())
        // The listener captures the position of this bind and reports it to both callbacks in this
        // order.
        holder.text.setOnClickListener {
            showQuestionClick.invoke(position)
            changeQuestionClick.invoke(position)
        }
        // Blue marks the current question; every other row is reset to gray so recycled views do
        // not keep an old highlight.
        if (currentPosition == position) {
            if (context.resources != null) {
                val color = context.resources.getColor(R.color.text_color_blue, null)
                holder.text.setTextColor(color)
            }
        } else {
            if (context.resources != null) {
                val color = context.resources.getColor(R.color.header_dark_gray, null)
                holder.text.setTextColor(color)
            }
        }
        if (isSubmitted) {
            // Order matters: equal ids count as correct first, so a null entry also lands here;
            // then a user answer id of 0 gives a transparent bar; anything else is incorrect.
            // Example: correct 3 and user 3 gives correct, user 0 transparent, user 2 incorrect.
            if (subjectReviewQuestion?.correctAnswerId == subjectReviewQuestion?.userAnswerId) {
                if (context.resources != null) {
                    val color = context.resources.getColor(R.color.correct, null)
                    holder.bar.setBackgroundColor(color)
                }
            } else if (subjectReviewQuestion != null && subjectReviewQuestion?.userAnswerId == 0) {
                if (context.resources != null) {
                    val color = context.resources.getColor(R.color.transparent_background, null)
                    holder.bar.setBackgroundColor(color)
                }
            } else {
                if (context.resources != null) {
                    val color = context.resources.getColor(R.color.incorrect, null)
                    holder.bar.setBackgroundColor(color)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return subjectReviewQuestionList.size
    }

    fun setIsSubmitted(isSubmitted: Boolean) {
        this.isSubmitted = isSubmitted
        notifyDataSetChanged()
    }

    /**
     * Notifies both rows so the old one loses the blue colour and the new one gains it; if the
     * position is unchanged the same row is simply rebound twice.
     */
    fun questionChanged(position: Int) {
        val previousPosition = currentPosition
        currentPosition = position
        notifyItemChanged(previousPosition)
        notifyItemChanged(currentPosition)
    }

}
