/*
 * Binds each Question, its zero-based position and the search flag into the layout, which shows
 * the question's status. Only the navigate link listens for taps. It passes the tapped view and
 * the row's position to the ItemClickListener, so the caller looks the question up in its own
 * list.
 */
package com.garritec.recycleradapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.Question
import com.garritec.databinding.NbomeReviewListBinding
import com.garritec.ui.filter.ItemClickListener

/**
 * The review list of the NBOME test interface: one row per question with its status; the
 * navigate link reports the question's position to the listener.
 */
class NbomeReviewRecyclerAdapter(
    private val questionList: List<Question>,
    private val itemClickListener: ItemClickListener,
    private val isSearchMode: Boolean
) : RecyclerView.Adapter<NbomeReviewRecyclerAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(NbomeReviewListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(questionList[position], position)
    }

    override fun getItemCount(): Int = questionList.size

    inner class MyViewHolder(private val binding: NbomeReviewListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(question: Question, position: Int) {
            binding.question = question
            // Zero-based; the layout does any numbering shown to the user.
            binding.questionIndex = position
            binding.isSearchMode = isSearchMode
            // Pushes the three variables into the views now, so a recycled row never shows the
            // previous question's state.
            binding.executePendingBindings()
            binding.navigateToQsTv.setOnClickListener { view ->
                val clickedPosition = bindingAdapterPosition
                // The position is read at tap time; NO_POSITION while the row is being laid out or
                // removed is ignored.
                if (clickedPosition != RecyclerView.NO_POSITION) itemClickListener.onClick(view, clickedPosition)
            }
        }
    }
}
