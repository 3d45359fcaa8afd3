/*
 * Lists lectures on a dashboard and hands each one, with fixed subscription and layout settings
 * and two click callbacks, to SplitVideosLectureViewHolder, which does the binding. setData swaps
 * the whole list and redraws every row. Two top-level binding adapters write "correct, attempted,
 * total" text into a view from a lecture's MCQ or TBS counts.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.AdapterLectureDashboardBinding
import com.garritec.viewholder.SplitVideosLectureViewHolder

class SplitVideosLectureDashBoardAdapterKotlin(
    private var lectureList: List<Lecture>,
    private val isTablet: Boolean,
    private val superDivisionIndex: Int,
    private val isLectureOnlySubscription: Boolean,
    private val onViewLecturesClick: (Lecture) -> Unit,
    private val onCreateTestClick: (Lecture, Boolean) -> Unit
) : RecyclerView.Adapter<SplitVideosLectureViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SplitVideosLectureViewHolder {
        val binding = AdapterLectureDashboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Inflate the layout for this view holder
        return SplitVideosLectureViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SplitVideosLectureViewHolder, position: Int) {
        holder.bindData(
            lectureList[position],
            superDivisionIndex,
            isLectureOnlySubscription,
            isTablet,
            onViewLecturesClick,
            onCreateTestClick
        )
    }

    override fun getItemCount(): Int {
        return lectureList.size
    }

    fun setData(lectureList: List<Lecture>) {
        // The adapter keeps the caller's list object itself, so rows read whatever that list holds
        // when they are rebound.
        this.lectureList = lectureList
        notifyDataSetChanged()
    }
}

/**
 * Used from the layout as "setMcqText". Arguments are distinct correct, attempted and total. When
 * MCQ counts are missing the view keeps its previous text.
 */
@BindingAdapter("setMcqText")
fun setMcqTextCFA(view: CustomTextView, test: Lecture?) {
    test?.questionModes?.mcq?.run {
        view.text = view.context.getString(R.string.mcqText, distinctCorrectCount, attemptedCount, totalCount)
    }
}

/**
 * Uses the same format string as the MCQ text but fills it from the TBS counts. When the lecture,
 * its question modes or the TBS entry is null, the view keeps its previous text.
 */
@BindingAdapter("setTbsText")
fun setTbsText(view: CustomTextView, test: Lecture?) {
    test?.questionModes?.tbs?.run {
        view.text = view.context.getString(R.string.mcqText, distinctCorrectCount, attemptedCount, totalCount)
    }
}
