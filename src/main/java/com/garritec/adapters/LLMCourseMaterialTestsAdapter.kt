package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.Syllabus
import com.garritec.databinding.LlmCourseMaterialTestsChildListItemBinding
import com.garritec.databinding.LlmCourseMaterialTestsParentListItemBinding
import com.garritec.extensions.visibleOrGone
import com.garritec.viewmodel.LLMSyllabusViewModel

/**
 * Rows are syllabi of one syllabus type. A syllabus with a non-empty syllabusList becomes a parent
 * row that hosts a nested instance of this adapter for its tests; every other syllabus is a test
 * row showing its name and status. parentId is the id of the parent row a test sits in, or 0 for
 * a test at the top level.
 */
class LLMCourseMaterialTestsAdapter(
    private val syllabusTypeId: Int,
    private var items: List<Syllabus>,
    private val parentId: Int = 0,
    private val testClickListener: (parentId: Int, syllabus: Syllabus, testStatus: CourseMaterialTestStatus) -> Unit,
    private val onLockedViewClickListener: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_PARENT = 0
        private const val VIEW_TYPE_CHILD = 1
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position].syllabusList?.isNotEmpty() == true) VIEW_TYPE_PARENT else VIEW_TYPE_CHILD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_PARENT) {
            ParentItemViewHolder(LlmCourseMaterialTestsParentListItemBinding.inflate(inflater, parent, false))
        } else {
            ChildItemViewHolder(LlmCourseMaterialTestsChildListItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ParentItemViewHolder -> holder.bind(items[position])
            is ChildItemViewHolder -> holder.bind(items[position])
        }
    }

    /**
     * The status of a test follows its MCQ test record: none yet is START, one not ended is
     * RESUME, an ended one is REVIEW (TEST_COMPLETED for essay types). A test whose restrictions
     * say it is not available yet is NOT_AVAILABLE.
     */
    private fun getTestStatus(syllabus: Syllabus): CourseMaterialTestStatus {
        val mcq = syllabus.questionModes?.mcq
        return when {
            syllabus.restrictions?.isAvailable == false -> CourseMaterialTestStatus.NOT_AVAILABLE
            mcq == null || mcq.testRecordId == 0 -> CourseMaterialTestStatus.START
            mcq.dateTestEnded == null -> CourseMaterialTestStatus.RESUME
            LLMSyllabusViewModel.isSyllabusTypeEssay(syllabusTypeId) -> CourseMaterialTestStatus.TEST_COMPLETED
            else -> CourseMaterialTestStatus.REVIEW
        }
    }

    inner class ParentItemViewHolder(val binding: LlmCourseMaterialTestsParentListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(syllabus: Syllabus) {
            binding.titleTv.text = syllabus.name
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = LLMCourseMaterialTestsAdapter(
                    syllabusTypeId,
                    syllabus.syllabusList.orEmpty(),
                    syllabus.id,
                    testClickListener,
                    onLockedViewClickListener
                )
            }
        }
    }

    inner class ChildItemViewHolder(val binding: LlmCourseMaterialTestsChildListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(syllabus: Syllabus) {
            val testStatus = getTestStatus(syllabus)
            binding.testNameTv.text = syllabus.name
            binding.lockIcon.visibleOrGone(syllabus.isLocked)
            binding.testStatusTv.apply {
                text = context.getString(testStatus.textResId)
                setTextColor(ContextCompat.getColor(context, testStatus.textColorResId))
            }
            // A locked test only asks for an upgrade; a test that is not available yet does nothing.
            binding.root.setOnClickListener {
                when {
                    syllabus.isLocked -> onLockedViewClickListener()
                    testStatus != CourseMaterialTestStatus.NOT_AVAILABLE -> testClickListener(parentId, syllabus, testStatus)
                }
            }
        }
    }
}
