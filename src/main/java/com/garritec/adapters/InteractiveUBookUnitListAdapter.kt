/*
 * Shows a list of units as RecyclerView rows, each holding a nested chapter list whose callbacks
 * are tagged with the unit's current adapter position before they reach the constructor's lambdas.
 * onAttachedToRecyclerView stores the host RecyclerView, which
 * notifyHierarchicalSyllabusListItemChange later uses to reach a visible row's nested chapter
 * adapter, so that method must not run before attachment. updateUnitList replaces the data through
 * DiffUtil, matching rows by id and comparing contents recursively through child lists. Expansion
 * state is kept on each Syllabus's isExpanded rather than in the adapter.
 */
package com.garritec.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Syllabus
import com.garritec.databinding.AdapterWileyTopicListBinding
import com.garritec.extensions.invert
import com.garritec.extensions.invisible
import com.garritec.extensions.resetStartMargin
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone

class InteractiveUBookUnitListAdapter(
    private var unitList: List<Syllabus>?,
    private var isSearchMode: Boolean,
    private val showPointsScored: Boolean,
    private val isShowLectures: Boolean,
    private val onLessonClicked: (unitIndex: Int, chapterIndex: Int, lessonIndex: Int) -> Unit,
    private val onUnitTestClicked: (unitIndex: Int, chapterIndex: Int) -> Unit,
    private val onFlashcardQuizClicked: (indexList: MutableList<Int>, lesson: Syllabus) -> Unit
) : RecyclerView.Adapter<InteractiveUBookUnitListAdapter.MyViewHolder>() {

    /**
     * Set only in onAttachedToRecyclerView; reading it earlier throws because it is lateinit.
     */
    private lateinit var recyclerView: RecyclerView

    inner class MyViewHolder(val binding: AdapterWileyTopicListBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            AdapterWileyTopicListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A null unitList gives zero rows through getItemCount, so nothing is bound.
        unitList?.get(position)?.let { unit ->
            holder.binding.apply {
                topic = unit
                isLocked = unit.isLocked

                // The preview tag appears only when lectures are hidden and the unit is unlocked.
                isShowPreviewTag = isShowLectures.not() && unit.isLocked.not()

                mcqs = unit.questionModes?.mcq

                // The active unit is forced open on every bind outside search mode, so collapsing
                // it is undone the next time the row is rebound.
                if (unit.isActiveSyllabus && isSearchMode.not())
                    unit.isExpanded.set(true)

                blankSpaceView.visibleOrGone(unit.isAssessmentContentType)

                // Applies the pending binding values now, so the manual view changes below happen
                // after the generated binding code has run.
                executePendingBindings()

                topicName.apply {
                    resetStartMargin()
                    text = Html.fromHtml(unit.name, Html.FROM_HTML_MODE_COMPACT)
                }

                topicInfoLayout.setOnClickListener {
                    unit.isExpanded.invert()
                }

                if (unit.isAssessmentContentType) {
                    assessmentLabel.text = root.context.getString(R.string.unit_test)
                    pointsScored.visibility = if (showPointsScored) View.VISIBLE else View.GONE

                    assessmentDetailsLayout.setOnClickListener {
                        // The chapter index -1 marks a unit-level test. The position is read at
                        // click time, so a row moved by DiffUtil still reports its current index.
                        onUnitTestClicked.invoke(holder.bindingAdapterPosition, -1)
                    }
                }

                syllabusRecyclerview.layoutManager = LinearLayoutManager(
                    root.context,
                    RecyclerView.VERTICAL,
                    false
                )

                // Each bind builds a fresh chapter adapter. Its chapter and lesson indexes are
                // prefixed with this unit's position, for example unit 2, chapter 1, lesson 4
                // reaches onFlashcardQuizClicked as [2, 1, 4].
                syllabusRecyclerview.adapter = InteractiveUBookChapterListAdapter(
                    unit.syllabusList, isSearchMode, showPointsScored, isShowLectures,
                    { chapterIndex, chapterLessonIndex ->
                        onLessonClicked.invoke(
                            holder.bindingAdapterPosition, chapterIndex, chapterLessonIndex
                        )
                    }, { chapterIndex ->
                        onUnitTestClicked.invoke(holder.bindingAdapterPosition, chapterIndex)
                    }, { chapterIndex: Int, lessonIndex: Int, lesson: Syllabus ->
                        onFlashcardQuizClicked.invoke(
                            mutableListOf(holder.bindingAdapterPosition, chapterIndex, lessonIndex), lesson
                        )
                    }
                )

                // Invisible rather than gone, so unfinished units keep the icon's space.
                if (unit.isFinished) {
                    progressIcon.visible()
                    progressIcon.text = root.context.getString(R.string.fa_check)
                    progressIcon.setTextColor(
                        ContextCompat.getColor(root.context, R.color.green_81c573)
                    )
                } else progressIcon.invisible()
            }
        }
    }

    override fun getItemCount(): Int = unitList?.size ?: 0

    fun updateUnitList(unitList: List<Syllabus>, isSearchMode: Boolean) {
        this.isSearchMode = isSearchMode
        submitList(unitList)
    }

    private fun submitList(newList: List<Syllabus>) {
        // A null current list counts as empty, so the first submission is dispatched as inserts
        // only.
        val diffCallback = DiffCallback(unitList ?: emptyList(), newList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // The list is swapped before dispatching, because the dispatched updates trigger binds
        // that read unitList.
        unitList = newList
        diffResult.dispatchUpdatesTo(this)
    }

    private inner class DiffCallback(var oldList: List<Syllabus>, var newList: List<Syllabus>) :
        DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return compareSyllabus(oldList[oldItemPosition], newList[newItemPosition])
        }
    }

    private fun compareSyllabus(oldSyllabus: Syllabus, newSyllabus: Syllabus): Boolean {
        // Content types 1 and 2 count as unchanged; other items compare their children recursively
        if (oldSyllabus.contentTypeId == 1 || oldSyllabus.contentTypeId == 2) {
            return true
        }
        // Children are compared by count first: 3 old children against 2 new ones means changed.
        // When the old item has no child list, the zip below yields null and the result is false,
        // so such items always count as changed.
        if (oldSyllabus.syllabusList?.size != newSyllabus.syllabusList?.size) {
            return false
        }
        // Pairs children by position and requires equal ids plus equal subtrees. The item's own
        // fields, such as name or isFinished, are not compared.
        return oldSyllabus.syllabusList?.zip(newSyllabus.syllabusList.orEmpty())
            ?.all { (old, new) ->
                old.id == new.id && compareSyllabus(old, new)
            } ?: false
    }

    fun notifyHierarchicalSyllabusListItemChange(
        unitIndex: Int,
        chapterIndex: Int,
        lessonIndex: Int,
        isMarkAsComplete: Boolean
    ) {
        // When completing a lesson leaves the unit finished, the whole unit row is rebound.
        // Otherwise the change is forwarded to the nested chapter adapter, which only works while
        // the row is on screen, since findViewHolderForAdapterPosition returns null for rows that
        // are not laid out.
        if (isMarkAsComplete && unitList?.get(unitIndex)?.isFinished == true) {
            notifyItemChanged(unitIndex)
        } else {
            val chapterListAdapter = (recyclerView.findViewHolderForAdapterPosition(unitIndex)
                    as? MyViewHolder)?.binding?.syllabusRecyclerview?.adapter as? InteractiveUBookChapterListAdapter

            chapterListAdapter?.notifyHierarchicalSyllabusListItemChange(
                chapterIndex, lessonIndex, isMarkAsComplete
            )
        }
    }
}
