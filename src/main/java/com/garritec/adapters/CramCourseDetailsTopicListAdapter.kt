/*
 * Shows a flat list of chapter rows and lecture rows in a RecyclerView, with one layout per row
 * that hides whichever half doesn't apply. The adapter owns flatDivisions and inserts or removes
 * rows in place when a chapter opens or closes, so the caller's index lookup is always given this
 * list. Titles containing the search query are highlighted and rendered as HTML.
 * notifyPreviousAndCurrentLecturesChanges updates the playing lecture id and opens that lecture's
 * chapter if it is closed.
 */
package com.garritec.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.ui.FlatLectureDivisionFromSubjectToVideo
import com.garritec.bean.ui.flattenFromSubjectToVideo
import com.garritec.databinding.LectureTopicListAdapterBinding
import com.garritec.extensions.containsIgnoreCase
import com.garritec.extensions.gone
import com.garritec.extensions.highlightSearchSubstring
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone

class CramCourseDetailsTopicListAdapter(
	var flatDivisions: MutableList<FlatLectureDivisionFromSubjectToVideo>,
	private var searchQuery: String?,
	var currentPlayingLectureId: Int,
	private val onLectureClick: (Int) -> Unit,
	private val onRequestChapterIndexBySuperDivisionId: (List<FlatLectureDivisionFromSubjectToVideo>, Int) -> Int
) : RecyclerView.Adapter<CramCourseDetailsTopicListAdapter.ViewHolder>() {
	
	inner class ViewHolder(val binding: LectureTopicListAdapterBinding) :
		RecyclerView.ViewHolder(binding.root) {
		
		/**
		 * Holders are recycled between both row kinds, so each setup method sets the visibility of
		 * both halves.
		 */
		fun bindData(flatDivision: FlatLectureDivisionFromSubjectToVideo) {
			when (flatDivision) {
				is FlatLectureDivisionFromSubjectToVideo.LectureSubject -> setupChapterItemView(binding, flatDivision)
				
				is FlatLectureDivisionFromSubjectToVideo.LectureVideo -> setupLectureItemView(binding, flatDivision)
			}
		}
		
		private fun setupChapterItemView(
			binding: LectureTopicListAdapterBinding,
			flatChapter: FlatLectureDivisionFromSubjectToVideo.LectureSubject
		) {
			val chapter: LectureSuperDivisionKotlin = flatChapter.subject
			binding.apply {
				chapterItemLayout.visible()
				topicItemLayout.gone()
				// Only the row at position 0 hides its separator.
				chapterItemSeparator.visibleOrGone(bindingAdapterPosition != 0)
				chapterName.text = HtmlCompat.fromHtml(
					toHighlightedTitle(chapter.superDivisionName ?: ""),
					HtmlCompat.FROM_HTML_MODE_LEGACY,
					null,
					null
				)
				
				// Expansion state lives on the chapter object, so it must match which lecture rows
				// are actually present in flatDivisions.
				setIsChapterExpanded(chapter.isExpanded.get())
				chapterItemLayout.setOnClickListener { onChapterItemClick(flatChapter) }
			}
		}
		
		private fun setupLectureItemView(
			binding: LectureTopicListAdapterBinding,
			flatLecture: FlatLectureDivisionFromSubjectToVideo.LectureVideo
		) {
			val lecture: Lecture = flatLecture.lecture
			binding.apply {
				chapterItemLayout.gone()
				topicItemLayout.visible()
				lockLectureIcon.gone()
				topicName.text = HtmlCompat.fromHtml(
					toHighlightedTitle(lecture.subDivisionName ?: ""),
					HtmlCompat.FROM_HTML_MODE_LEGACY,
					null,
					null
				)
				
				// The comparison uses the adapter-level id, so a new playing lecture only shows
				// once the affected rows are rebound.
				setIsCurrentPlayingVideo(lecture.lectureId == currentPlayingLectureId)
				setIsLectureViewed(!lecture.dateLastViewed.isNullOrBlank())
				setIsLectureLocked(lecture.isLocked)
				
				topicItemLayout.setOnClickListener { onLectureClick(lecture.lectureId) }
			}
		}
		
		private fun toHighlightedTitle(title: String): String {
			// A title is highlighted only for a non-blank query found case-insensitively in it.
			// For example, "cell" on "Cell Biology" is highlighted, while a blank query returns
			// the title unchanged.
			return searchQuery?.takeIf {
				it.isNotBlank() && title.containsIgnoreCase(it)
			}?.let { title.highlightSearchSubstring(it) } ?: title
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val binding = LectureTopicListAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return ViewHolder(binding)
	}
	
	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.bindData(flatDivisions[position])
	}
	
	override fun getItemCount(): Int = flatDivisions.size
	
	@SuppressLint("NotifyDataSetChanged")
	fun setData(contents: List<FlatLectureDivisionFromSubjectToVideo>, searchQuery: String) {
		// The contents are copied into a mutable list because expanding and collapsing edit it in
		// place.
		flatDivisions = contents.toMutableList()
		this.searchQuery = searchQuery
		notifyDataSetChanged()
	}
	
	private fun onChapterItemClick(flatChapter: FlatLectureDivisionFromSubjectToVideo.LectureSubject) {
		// The index is looked up on each click rather than at bind time, since earlier expansions
		// shift positions.
		flatChapter.subject.let { chapter ->
			toggleChapterExpandState(
				chapter = chapter,
				chapterIndex = onRequestChapterIndexBySuperDivisionId(flatDivisions, chapter.superDivisionId),
				shouldExpand = !chapter.isExpanded.get()
			)
		}
	}
	
	// Inserts or removes the chapter's lecture rows directly below the chapter row.
	private fun toggleChapterExpandState(chapter: LectureSuperDivisionKotlin, chapterIndex: Int, shouldExpand: Boolean) {
		// -1 means the chapter row was not found, so neither the state nor the list is touched.
		if (chapterIndex == -1) {
			return
		}
		
		val lectures = (chapter.lectureList ?: emptyList())
		val nextItemIndex = chapterIndex + 1
		
		chapter.setExpanded(shouldExpand)
		notifyItemChanged(chapterIndex)
		
		if (shouldExpand) {
			val flydLectures = lectures.map { it.flattenFromSubjectToVideo(chapter) }
			flatDivisions.addAll(nextItemIndex, flydLectures)
			notifyItemRangeInserted(nextItemIndex, flydLectures.size)
		} else {
			// The number of rows removed is the chapter's full lecture count, so its lecture rows
			// must sit contiguously after it. For example, a chapter at 3 with 4 lectures drops
			// rows 4 to 7.
			val removedList = flatDivisions.subList(nextItemIndex, nextItemIndex + lectures.size)
			flatDivisions.removeAll(removedList)
			notifyItemRangeRemoved(nextItemIndex, lectures.size)
		}
	}
	
	fun notifyPreviousAndCurrentLecturesChanges(
		targetChapter: LectureSuperDivisionKotlin?,
		targetLecture: Lecture,
		previousLectureIndex: Int,
		currentLectureIndex: Int
	) {
		targetChapter ?: return
		currentPlayingLectureId = targetLecture.lectureId
		// -1 means there is no previous row to redraw.
		if (previousLectureIndex != -1) notifyItemChanged(previousLectureIndex)
		// A closed chapter is expanded, which inserts its rows already bound with the new id. An
		// open chapter only needs the current row redrawn.
		if (!targetChapter.isExpanded.get()) {
			toggleChapterExpandState(
				chapter = targetChapter,
				chapterIndex = onRequestChapterIndexBySuperDivisionId(flatDivisions, targetChapter.superDivisionId),
				shouldExpand = true
			)
		} else {
			notifyItemChanged(currentLectureIndex)
		}
	}
}
