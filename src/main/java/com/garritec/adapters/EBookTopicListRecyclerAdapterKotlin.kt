/*
 * Drives a flat, expandable list of e-book chapters and their lectures. A single MutableList holds
 * LectureSuperDivisionKotlin chapters, each followed by its Lecture entries while expanded. Both
 * kinds share one row layout: bindData shows either the chapter part or the topic part, highlights
 * the current search query and marks the selected chapter and topic. Tapping a chapter edits
 * contents in place and sends matching insert or remove notifications; tapping a lecture hands it
 * to handleTopicNavigation. The update methods and setContents change state without notifying, so
 * the caller must refresh the list afterwards.
 */
package com.garritec.adapters

import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.databinding.AdapterTopicListBinding
import com.garritec.extensions.gone
import com.garritec.extensions.highlightSearchSubstring
import com.garritec.extensions.visible

class EBookTopicListRecyclerAdapterKotlin(
    var contents: MutableList<Any>,
    var currentSelectedChapterId: Int,
    private var currentSelectedTopicId: Int,
    private val handleTopicNavigation: (Lecture) -> Unit,
    private val showSubscriptionUpgradePopUp: () -> Unit
    ) : RecyclerView.Adapter<EBookTopicListRecyclerAdapterKotlin.TopicListViewHolder>() {
    /**
     * A blank value means no highlighting; it is set only through setContents.
     */
    private var indexSearchQuery = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicListViewHolder {
        val binding = AdapterTopicListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TopicListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TopicListViewHolder, position: Int) {
        holder.bindData(contents[position])
    }

    override fun getItemCount(): Int { return contents.size }

    /**
     * Only stores the id, so rows show the new selection once they are rebound.
     */
    fun updateSelectedTopicId(currentTopicId: Int) {
        currentSelectedTopicId = currentTopicId
    }

    fun updateSelectedChapterId(currentChapterId: Int) {
        currentSelectedChapterId = currentChapterId
    }

    // Returns the chapter only when exactly one chapter has the given id
    fun getChapter(currentChapterId: Int): LectureSuperDivisionKotlin? {
        return contents.filterIsInstance<LectureSuperDivisionKotlin>().singleOrNull { it.superDivisionId == currentChapterId }
    }

    /**
     * Keeps the caller's list rather than a copy, so later expand and collapse clicks edit that
     * same list.
     */
    fun setContents(contents: MutableList<Any>, indexSearchQuery: String) {
        this.contents = contents
        this.indexSearchQuery = indexSearchQuery
    }

    inner class TopicListViewHolder(var binding: AdapterTopicListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bindData(data: Any) {
            when (data) {
                is LectureSuperDivisionKotlin -> {
                    binding.chapterInfo.visible()
                    binding.topicInfo.gone()
                    binding.lockChapterIcon.gone()
                    // With a non-blank query, the name passes through highlightSearchSubstring
                    // before HTML parsing, so the match can be rendered with markup.
                    binding.chapterName.text = Html.fromHtml(if(indexSearchQuery.isNotBlank()) data.superDivisionName?.highlightSearchSubstring(indexSearchQuery) else data.superDivisionName, Html.FROM_HTML_MODE_COMPACT)
                    binding.isExpanded = data.isExpanded.get()
                    binding.isActiveChapter =  data.superDivisionId == currentSelectedChapterId
                    binding.isLocked = data.isLocked

                    // Expanding inserts the chapter's lectures right after it, collapsing removes them
                    binding.chapterInfo.setOnClickListener {
                        // Relies on a chapter's lectures sitting directly after it. For a chapter
                        // at index 2 with 3 lectures, collapsing removes index 3 three times,
                        // because each removal shifts the next lecture down, then reports 3 items
                        // removed starting at 3. Expanding puts lecture i at 3 + i, which keeps
                        // their order. A null lectureList makes the click do nothing.
                        val index = contents.indexOf(data)
                        if (data.lectureList != null) {
                            if (data.isExpanded.get()) {
                                data.setExpanded(false)
                                repeat(data.lectureList!!.size) {
                                    contents.removeAt(index + 1)
                                }
                                // Refreshes the chapter row itself so its expanded state is
                                // redrawn.
                                notifyItemChanged(index)
                                notifyItemRangeRemoved(index + 1, data.lectureList!!.size)
                            } else {
                                data.setExpanded(true)
                                data.lectureList!!.forEachIndexed { i, lecture -> contents.add(index + 1 + i, lecture) }
                                notifyItemChanged(index)
                                notifyItemRangeInserted(index + 1, data.lectureList!!.size)
                            }
                        }
                    }

                    binding.lockChapterIcon.setOnClickListener {
                        showSubscriptionUpgradePopUp()
                    }
                }

                else -> {
                    // Anything that is not a chapter must be a Lecture, otherwise the cast throws.
                    val lecture = data as Lecture
                    binding.chapterInfo.gone()
                    binding.topicInfo.visible()
                    binding.topicName.text = Html.fromHtml(if(indexSearchQuery.isNotBlank())lecture.subDivisionName?.highlightSearchSubstring(indexSearchQuery) else lecture.subDivisionName,
                        Html.FROM_HTML_MODE_COMPACT)
                    binding.isActiveTopic = currentSelectedTopicId == lecture.subDivisionId
                    // A lecture row is marked as part of the active chapter when its
                    // superDivisionId matches the selected chapter id.
                    binding.isActiveChapter = currentSelectedChapterId == lecture.superDivisionId
                    binding.isLocked = lecture.isLocked

                    binding.topicInfo.setOnClickListener {
                        handleTopicNavigation.invoke(lecture)
                    }
                }
            }
        }
    }
}
