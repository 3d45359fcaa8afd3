package com.garritec.recycleradapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.TestRecordKotlin
import com.garritec.databinding.CpaMockExamTestletItemBinding
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils

/**
 * The testlets of a CPA mock exam: one row per testlet record with its question count and time
 * spent. Tapping a row opens that testlet's results.
 */
class CPATestletsItemRecyclerAdapter(
    private val testletList: List<TestRecordKotlin>,
    private val onTestletClicked: (TestRecordKotlin) -> Unit
) : RecyclerView.Adapter<CPATestletsItemRecyclerAdapter.TestletViewHolder>() {

    class TestletViewHolder(val binding: CpaMockExamTestletItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestletViewHolder =
        TestletViewHolder(CpaMockExamTestletItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TestletViewHolder, position: Int) {
        val testRecord = testletList[position]
        holder.binding.apply {
            this.testRecord = testRecord
            // Testlets are numbered from 1 in list order when the record has no name.
            testletTextview.text = testRecord.testName?.takeIf { it.isNotBlank() } ?: "Testlet ${position + 1}"
            questionCountTextview.text = "${testRecord.totalQuestions} Questions"
            // "-" when no time was spent.
            timeText = CommonUtils.getFormattedTimeString(testRecord.timeInSeconds, true)
            // The divider sits above every row but the first.
            topDividerLine.visibleOrGone(position > 0)
            executePendingBindings()
            root.setOnClickListener { onTestletClicked.invoke(testletList[holder.bindingAdapterPosition]) }
        }
    }

    override fun getItemCount(): Int = testletList.size
}
