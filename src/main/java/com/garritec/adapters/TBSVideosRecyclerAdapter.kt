/*
 * Shows chapters and their videos as one flat, expandable RecyclerView list. Entries whose
 * resourcesList is non-empty are drawn as parent rows, and all others as child video rows. Tapping
 * a parent flips its isExpanded flag and splices its children into or out of the shared
 * videoFlatList directly after it, then notifies the adapter of that range. Child rows highlight
 * the entry equal to currentPlayingVideo and pass taps on any other entry to onLectureItemClick.
 * updateCurrentPlayingVideo only stores the value, so highlighting follows on the next bind.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.StudyResourceFile
import com.garritec.databinding.AdapterTbsVideoDetailChildItemBinding
import com.garritec.databinding.AdapterTbsVideoDetailParentItemBinding
import com.garritec.util.CommonUtils

/**
 * The parent holders insert into and remove from videoFlatList in place, so the list object the
 * caller passed in changes as chapters expand and collapse.
 */
class TBSVideosRecyclerAdapter(

    val videoFlatList: MutableList<StudyResourceFile>,
    var currentPlayingVideo: StudyResourceFile?,
    val onLectureItemClick: (StudyResourceFile) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TBS_VIDEO_PARENT_VIEW_TYPE) {
            ParentViewHolder(
                AdapterTbsVideoDetailParentItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            ChildViewHolder(
                AdapterTbsVideoDetailChildItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * The cast is sound only because getItemViewType returns just the two types created in
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ParentViewHolder) holder.bindData(videoFlatList[position])
        else (holder as ChildViewHolder).bindData(videoFlatList[position])
    }

    override fun getItemCount(): Int = videoFlatList.size

    /**
     * A chapter holding 3 videos gets type 1 (parent). An entry whose resourcesList is null or
     * empty gets type 2 (child), including a chapter with no videos.
     */
    override fun getItemViewType(position: Int): Int {
        val hasChildList = videoFlatList[position].resourcesList.isNullOrEmpty().not()
        return if (hasChildList) TBS_VIDEO_PARENT_VIEW_TYPE else TBS_VIDEO_CHILD_VIEW_TYPE
    }

    inner class ChildViewHolder(val binding: AdapterTbsVideoDetailChildItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(studyResource: StudyResourceFile) {
            binding.root.resources.also { res ->
                binding.apply {
                    title = studyResource.fileTitle
                    // Compared with ==, so equals on StudyResourceFile decides which row counts as
                    // playing. Each branch also sets the row colours and then yields the indicator
                    // text.
                    lecturePlayingIndicator.text = if (currentPlayingVideo == studyResource) {
                        childLayout.setBackgroundColor(
                            ResourcesCompat.getColor(
                                res,
                                R.color.blue_EDF6FD,
                                null
                            )
                        )
                        lecturePlayingIndicator.setTextColor(
                            ResourcesCompat.getColor(
                                res,
                                R.color.button_background_color_default,
                                null
                            )
                        )
                        res.getString(R.string.now_playing)
                    } else {
                        childLayout.setBackgroundColor(ResourcesCompat.getColor(res, R.color.transparent_background, null))
                        lecturePlayingIndicator.setTextColor(
                            ResourcesCompat.getColor(
                                res,
                                R.color.perform_data_row_capsule_text,
                                null
                            )
                        )
                        // Duration is scaled by 1000 before formatting, so a duration of 90 is
                        // passed as 90000L.
                        CommonUtils.setTimeInFormat(null, true, studyResource.duration * 1000L, false)
                    }
                    childLayout.setOnClickListener {
                        // Tapping the row that is already playing does nothing.
                        if (currentPlayingVideo != studyResource) {
                            onLectureItemClick.invoke(studyResource)
                        }
                    }
                }
            }
        }

    }

    inner class ParentViewHolder(val binding: AdapterTbsVideoDetailParentItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(chapterResource: StudyResourceFile) {
            binding.apply {
                title = chapterResource.fileTitle
                // Count is null when the chapter has no resourcesList.
                count = chapterResource.resourcesList?.size
                isExpanded = chapterResource.isExpanded
                mainTitleLayout.setOnClickListener {
                    // The flag is kept on the model, so the expanded state survives recycling and
                    // is read again by bindData.
                    chapterResource.isExpanded = chapterResource.isExpanded.not()
                    isExpanded = chapterResource.isExpanded
                    updateVideoList(chapterResource)
                }
            }
        }

        private fun updateVideoList(chapterResource: StudyResourceFile) {
            val childList = chapterResource.resourcesList
            if (childList != null) {
                // The parent's current index comes from indexOf, which uses equals. For a parent
                // at index 2, its children start at index 3.
                val startIndex = videoFlatList.indexOf(chapterResource) + 1
                if (chapterResource.isExpanded) {
                    addChildList(childList, startIndex)
                } else {
                    removeChildList(childList, startIndex)
                }
            }
        }


        private fun addChildList(childList: List<StudyResourceFile>, startIdx: Int) {
            videoFlatList.addAll(startIdx, childList)
            notifyItemRangeInserted(
                startIdx,
                childList.size
            )
        }


        private fun removeChildList(childList: List<StudyResourceFile>, startIdx: Int) {
            // removeAll drops every list entry equal to any child. The reported range assumes the
            // children sit contiguously after the parent, where addChildList put them.
            videoFlatList.removeAll(childList)
            notifyItemRangeRemoved(startIdx, childList.size)
        }
    }

    /**
     * The adapter is not notified here; rows show the new highlight only once they are rebound.
     */
    fun updateCurrentPlayingVideo(currentPlayingVideo: StudyResourceFile) {
        this.currentPlayingVideo = currentPlayingVideo
    }

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder.
     */
    companion object {
        const val TBS_VIDEO_PARENT_VIEW_TYPE = 1
        const val TBS_VIDEO_CHILD_VIEW_TYPE = 2
    }
}
