/*
 * Shows the questions of a reviewed test as data-bound rows and turns taps into either a
 * test-launch callback or an inline explanation toggle. The adapter keeps its own mutable copy of
 * the questions, seeded from questionList. setData, also reachable from layouts through the
 * "app:data" binding adapter, replaces that copy and redraws every row. Each holder binds one
 * question plus adapter-wide visibility flags. On tablets a row tap calls onSetGoToLaunchTestEvent
 * with the row position. On phone layouts that contain questionDetailImg, a row tap flips the
 * question's explanation visibility instead.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.databinding.ReviewTestListItemBinding
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

class ReviewTestRecyclerAdapterKotlin(
    //region Adapter Properties
    val questionList: List<Question>,
    private val isTablet: Boolean,
    private val isSystemAllowed: Boolean,
    private val isCorrAvgAllowed: Boolean,
    private val showClientNeeds: Boolean,
    private val showSkillsPassageTypes: Boolean,
    private val qbankId: Int,
    private val onSetGoToLaunchTestEvent: (Int) -> Unit
    //endregion
) : RecyclerView.Adapter<ReviewTestRecyclerAdapterKotlin.ReviewTestViewHolder>() {
    /**
     * Rows are read from this copy, not from questionList, so setData can clear and refill it
     * while questionList stays the list given at construction.
     */
    private val filteredQuestionList =
        mutableListOf<Question>().let { it.addAll(questionList);it }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewTestViewHolder {
        // Inflate the Data Binding layout
        val binding = ReviewTestListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReviewTestViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReviewTestViewHolder, position: Int) {
        // Set the data in the Data Binding layout
        holder.bindData(filteredQuestionList[position])
    }

    override fun getItemCount(): Int {
        return filteredQuestionList.size
    }

    inner class ReviewTestViewHolder(
        private val binding: ReviewTestListItemBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.reviewTestLayout.setOnClickListener(this)
        }

        fun bindData(question: Question) {
            // The button listener is attached only on phones, and only when the inflated layout
            // variant has questionDetailImg; otherwise the nullable button gets no listener.
            if (!isTablet && binding.questionDetailImg != null) {
                binding.questionAndExplanationBtn?.setOnClickListener {
                    onSetGoToLaunchTestEvent.invoke(
                        bindingAdapterPosition
                    )
                }
            }

            val isTopicAllowed = binding.root.resources.getBoolean(R.bool.is_topic_allowed)

            binding.apply {
                this.question = question
                // Topics show only when the resource flag is true and the qbank is none of the
                // listed product kinds and not CIMA; a single match hides them.
                this.isTopicAllowed = isTopicAllowed &&
                        !CommonUtils.isLSE(qbankId) &&
                        !CommonUtils.isDSATQBank(qbankId) &&
                        !CommonUtils.isCMTProduct(qbankId) &&
                        !CommonUtils.isCAIAProduct(qbankId) &&
                        !CommonUtils.isNewApLitLang(qbankId) &&
                qbankId != QbankEnumsKotlin.QbankId.CIMA.qbankId

                this.isSystemAllowed = this@ReviewTestRecyclerAdapterKotlin.isSystemAllowed
                this.isClientNeedsAllowed = showClientNeeds
                this.isSkillsPassageTypesAllowed = showSkillsPassageTypes
                this.isCorrAvgAllowed = this@ReviewTestRecyclerAdapterKotlin.isCorrAvgAllowed
            }
            // Explanation visibility is bound only on phones, and tablets leave this binding
            // variable untouched. It is the question's own observable state, which onClick flips
            // later.
            if (!isTablet) binding.isExplanationVisible =
                question.isExplanationVisible
        }

        /**
         * The tablet branch launches the test for the tapped row. The phone branch inverts the
         * stored explanation flag and relies on the bound observable to refresh the row, with no
         * adapter notification.
         */
        override fun onClick(view: View) {
            if (isTablet) onSetGoToLaunchTestEvent.invoke(
                bindingAdapterPosition
            ) else if (binding.questionDetailImg != null) {
                filteredQuestionList[bindingAdapterPosition].setExplanationVisible(
                    !filteredQuestionList[bindingAdapterPosition].isExplanationVisible.get()
                )
            }
        }
    }

    /**
     * The contents are replaced rather than the reference, so filteredQuestionList stays the same
     * object, and every row is redrawn.
     */
    fun setData(questionList: List<Question>) {
        filteredQuestionList.clear()
        filteredQuestionList.addAll(questionList)
        notifyDataSetChanged()
    }

    companion object {
        @BindingAdapter("app:data")
        @JvmStatic
        fun setData(recyclerView: RecyclerView, data: List<Question>?) {
            // Null data is ignored, and the safe cast skips any RecyclerView whose adapter is not
            // this type.
            data ?: return
            (recyclerView.adapter as? ReviewTestRecyclerAdapterKotlin)?.setData(
                data
            )
        }
    }
}
