/*
 * Shows one cell per GeneratedTest and tracks the current testlet by its block id rather than by
 * its position. testletChanged stores a new block id and redraws the whole strip, and bind
 * compares each cell's block id with the stored one to decide the selected look. A tap reports the
 * cell's adapter position, not its block id, so the caller maps it back through its own testlet
 * list.
 */
package com.garritec.recycleradapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.GeneratedTest
import com.garritec.databinding.CpaTestletListItemBinding
import com.garritec.extensions.visibleOrGone

/**
 * The testlet strip of a CPA simulated exam: one cell per testlet (by block id), the current one
 * selected. A tap reports the testlet's position.
 */
class CPATestletNavigationListAdapter(
    private val testletList: List<GeneratedTest>,
    private val isTablet: Boolean,
    private var currentBlockId: Int,
    private val isReviewMode: Boolean,
    private val isUworldInterface: Boolean,
    private val isPrometricInterface: Boolean,
    private val colorMode: Int,
    private val onTestletClick: (Int) -> Unit
) : RecyclerView.Adapter<CPATestletNavigationListAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(CpaTestletListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(testletList[position])
    }

    override fun getItemCount(): Int = testletList.size

    /**
     * Moves the selection to the testlet with the given block id.
     */
    fun testletChanged(blockId: Int) {
        currentBlockId = blockId
        // Only the block id is kept, not the position of the old selection, so every cell is
        // rebound; e.g. moving from block 2 to block 3 clears cell 2 and marks cell 3 in one pass.
        notifyDataSetChanged()
    }

    inner class MyViewHolder(private val binding: CpaTestletListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(testlet: GeneratedTest) {
            binding.isPrometricInterface = isPrometricInterface
            binding.testletIdTv.text = testlet.getbLockId().toString()
            // With blocks [1, 2, 3] and currentBlockId 2, only position 1 is selected; if no
            // testlet has the id, none is.
            val isCurrent = testlet.getbLockId() == currentBlockId
            binding.root.isSelected = isCurrent
            binding.selectedTestImg.visibleOrGone(isCurrent)
            binding.selectedTestView.visibleOrGone(isCurrent)
            // Applies the interface flag at once, so the cell is laid out correctly before it is
            // drawn rather than on a later frame.
            binding.executePendingBindings()
            binding.cpaTestletItemParent.setOnClickListener {
                // Read at tap time because the cell may have moved since binding; NO_POSITION
                // during a layout change is ignored.
                val clickedPosition = bindingAdapterPosition
                if (clickedPosition != RecyclerView.NO_POSITION) onTestletClick(clickedPosition)
            }
        }
    }
}
