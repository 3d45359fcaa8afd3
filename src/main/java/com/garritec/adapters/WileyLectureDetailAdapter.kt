/*
 * Binds each Syllabus in syllabusList to one row showing the lecture's playback position, a
 * progress bar and a status icon. onCreateViewHolder inflates the row binding, and
 * onBindViewHolder fills its variables, then sets the progress bar, click listeners and icon by
 * hand. Clicks are not handled here: the row and its more-options icon report the holder's current
 * adapter position to the two callbacks passed in.
 */
package com.garritec.adapters

import com.garritec.adapters.WileyTopicListAdapter.Companion.setIconBasedOnPerformance
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.DistinctCount
import com.garritec.bean.Syllabus
import com.garritec.databinding.AdapterWileyLectureDetailBinding
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils

/**
 * syllabusList is a var read on every bind and count, and nothing shown here notifies RecyclerView
 * when it is reassigned.
 */
class WileyLectureDetailAdapter(
    var syllabusList: List<Syllabus>,
    private val onLectureClicked: (position: Int) -> Unit,
    private val onMoreOptionsIconClicked: (textView: View, position: Int) -> Unit,
) : RecyclerView.Adapter<WileyLectureDetailAdapter.MyViewHolder>() {

    class MyViewHolder(val binding: AdapterWileyLectureDetailBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            AdapterWileyLectureDetailBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // The list is indexed directly, so position must lie inside syllabusList; getItemCount
        // returns its size to keep the two in step.
        val lecture: Syllabus = syllabusList[position]

        with(holder.binding) {

            syllabus = lecture

            isPlaying = lecture.isActiveSyllabus()

            val mcqs: DistinctCount? = lecture.questionModes?.mcq

            // toInt truncates, and both values share units as the bar's max and progress, e.g.
            // lectureLength 600 and currentPosition 150 fill a quarter of the bar.
            val lectureDuration: Int = lecture.lectureLength.toInt()
            val currentTimePosition: Int = lecture.currentPosition.toInt()
            this.mcqs = mcqs
            // The position is scaled by 1000 before formatting, e.g. 90 is passed as 90000.
            currentSeekPosition =
                CommonUtils.setTimeInFormat(null, false, currentTimePosition * 1000L, false)
                    .toString()

            // Applies the bound values within this bind call rather than on a later frame, before
            // the views below are set by hand.
            executePendingBindings()

            // set lecture duration and progress
            lectureProgressBar.max = if (lecture.isOnlyEbookConsumed()) 1 else lectureDuration
            lectureProgressBar.progress =
                if (lecture.isOnlyEbookConsumed()) 1 else currentTimePosition

            // the lecture already playing ignores clicks
            root.setOnClickListener {
                when {
                    lecture.isActiveSyllabus() -> return@setOnClickListener
                    else -> {
                        // bindingAdapterPosition is read at click time instead of capturing
                        // position, so it follows later moves; it can be RecyclerView.NO_POSITION
                        // once the row is no longer bound.
                        onLectureClicked.invoke(holder.bindingAdapterPosition)
                    }
                }
            }

            markLecture.setOnClickListener { view: View ->
                onMoreOptionsIconClicked.invoke(view, holder.bindingAdapterPosition)
            }

            // set progress icon, using mcq performance where available
            lectureProgress.apply {

                // Branch order sets priority: an active lecture shows the marker even if finished,
                // and mcq performance is only consulted for an unfinished lecture with high
                // consumption.
                when {
                    lecture.isActiveSyllabus() -> {
                        setText(R.string.fa_location_marker)
                        visible()
                        setTextColor(resources.getColor(R.color.button_background_color_default,
                            null))
                    }
                    (lecture.isFinished() || lecture.isOnlyEbookConsumed()) -> {
                        setText(R.string.fa_check)
                        visible()
                        setTextColor(resources.getColor(R.color.green_81c573, null))
                    }
                    lecture.isLectureConsumptionHigh() -> {
                        // With no mcq data the lecture still counts as done; with a positive
                        // testRecordId the icon comes from performance; otherwise the icon is
                        // blanked.
                        when {
                            (mcqs == null) -> {
                                setText(R.string.fa_check)
                                setTextColor(resources.getColor(R.color.green_81c573, null))
                            }

                            mcqs.testRecordId > 0 -> setIconBasedOnPerformance(mcqs)

                            else -> {
                                setText("")
                            }
                        }
                    }
                    else -> {
                        setText("")
                    }
                }
            }
        }
    }

    /**
     * Must match the list indexed in onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return syllabusList.size
    }

}
