/*
 * Shows one card per exam structure, with the test name as the header and a line formatted from
 * its maximum question count and format type. A null list shows no cards.
 */
package com.garritec.recycleradapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.ExamStructure
import com.garritec.databinding.TestletCardViewBinding

class CpaExamSimTestletsAdapter(private var examStructureList: List<ExamStructure>?) :
    RecyclerView.Adapter<CpaExamSimTestletsAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val testletCardViewBinding = TestletCardViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyViewHolder(testletCardViewBinding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The position always lies within the list, because getItemCount reports the list's size.
        val examStructure = examStructureList?.get(position)
        holder.binding.headerText.text = examStructure?.testName ?: ""
        // Missing values fall back to an empty name and to 0 for both format arguments.
        holder.binding.questionNumberText.text =
            holder.itemView.context.getString(
                R.string.testlest_info,
                examStructure?.maxQuestions ?: 0,
                examStructure?.formatType ?: 0
            )
    }

    override fun getItemCount(): Int {
        return examStructureList?.size ?: 0
    }

    inner class MyViewHolder(val binding: TestletCardViewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
