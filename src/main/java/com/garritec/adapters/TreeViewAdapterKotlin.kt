/*
 * Shows the view model's flat notebookList as an indented, expandable tree: expanding a parent
 * inserts its children into that same list right after it, collapsing removes them, and the
 * adapter reports each change as an item range. The view model is the shared state. It holds the
 * list, colour mode, search matches and selection flags, and it receives click results as note
 * ids. The ItemTouchHelperAdapter callbacks swap rows while dragging, turn a swipe into a request
 * for a delete dialog, block swipes on deleted notebooks, and pass the finished move to the view
 * model to decide the note's level.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Notebook
import com.garritec.databinding.NotebookParentItemBinding
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.swap
import com.garritec.listeners.ItemTouchHelperAdapter
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin

class TreeViewAdapterKotlin(
    private val viewmodel: MyNotebookListViewModelKotlin
) : RecyclerView.Adapter<TreeViewAdapterKotlin.ViewHolder>(), ItemTouchHelperAdapter {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = NotebookParentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each element is cast with as, so a list entry that is not a Notebook throws a
        // ClassCastException here.
        holder.bindData(viewmodel.notebookList[position] as Notebook, position)
    }

    override fun getItemCount(): Int {
        return viewmodel.notebookList.size
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // The list is swapped before notifying so that the rows the RecyclerView moves match the
        // data it reads back on the next bind.
        viewmodel.notebookList.swap(fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemDismiss(position: Int) {
        // Swiping does not remove the row; it only publishes the position so an observer can show
        // a delete dialog.
        viewmodel.displayDeleteCustomDialog.value = position
    }

    override fun collapseIfExpanded(position: Int, holder: RecyclerView.ViewHolder) {
        val notebook = viewmodel.notebookList[position] as Notebook
        if (notebook.isExpanded) {
            // Children sit directly after their parent, so the removed range starts at position +
            // 1, and its length is the count returned by removeChildNotes.
            notifyItemRangeRemoved(position + 1, viewmodel.removeChildNotes(notebook))
            notebook.isExpanded = false
            (holder.itemView.findViewById<View>(R.id.parentIcon) as TextView).setText(R.string.fa_chevron_right)
        }
    }


    override fun onItemMoved(oldIndex: Int, newIndex: Int) {
        viewmodel.showDialogToAddNoteInSameOrSubLevel(oldIndex, newIndex)
    }

    /**
     * A deleted notebook returns true, which disables swipe on its row.
     */
    override fun onDisableSwipe(position: Int): Boolean {
        return (viewmodel.notebookList[position] as Notebook).isDeleted
    }

    override fun onDisableMoveTo(position: Int): Boolean {
        // No row is ever blocked as a move target.
        return false
    }

    inner class ViewHolder(private val viewDataBinding: NotebookParentItemBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root) {

        fun bindData(notebook: Notebook, position: Int) {
            //set mobile theme note background color for line item
            if (!viewmodel.isTablet && viewmodel.colorMode == QbankEnumsKotlin.ColorMode.WHITE.colorModeId) {
                viewDataBinding.notebookParentItemLayout.setBackgroundColor(
                    viewDataBinding.root.resources.getColor(R.color.white, null)
                )
            }

            viewDataBinding.note = notebook
            viewDataBinding.noteTitleTextView.text = notebook.title
            viewDataBinding.maxLevel = viewmodel.noteBook.maxLevel
            viewDataBinding.root.tag = notebook.id
            viewDataBinding.isTablet = viewmodel.isTablet
            viewDataBinding.selectedNotebookId = viewmodel.selectedNotebookId
            viewDataBinding.isMoveFromViewNotebook = viewmodel.isMoveFromViewNotebook
            // A row counts as matched only while search mode is on and its id is in matchNoteIds.
            viewDataBinding.isNoteMatched = viewmodel.isSearchMode.get()
                    && viewmodel.matchNoteIds.contains(notebook.id)
            viewDataBinding.isSearchMode = viewmodel.isSearchMode.get()
            viewDataBinding.isLeafNotebook = viewmodel.checkIsNotebookLeaf(
                notebook,
                viewmodel.isShowDeletedNotesEnabled
            )

            setViewColor(
                viewDataBinding,
                viewmodel.colorMode,
                notebook.isDeleted
            )

            if (notebook.isExpanded) {
                // A notebook that is already expanded re-adds its children at the slot right after
                // its own position whenever it is bound.
                viewmodel.addChildNotesForParent(notebook, (1 + position))
                viewDataBinding.parentIcon.setText(R.string.fa_chevron_down)
            } else {
                viewDataBinding.parentIcon.setText(R.string.fa_chevron_right)
            }
            // Indentation grows by 32 scaled units per level below the first: level 1 gets 0, and
            // level 3 gets 2 × getScaledPixelValue(32).
            viewDataBinding.notebookTitleLayout.setPaddingRelative(
                if (notebook.level > 1)
                    (notebook.level - 1) * viewDataBinding.root.context.getScaledPixelValue(32) else 0, 0, 0, 0
            )
            // Listeners are reassigned on every bind, so a recycled row always acts on the
            // notebook it currently shows.
            viewDataBinding.parentIcon.setOnClickListener {
                expandOrCollapseParentNote(
                    notebook
                )
            }
            viewDataBinding.notebookTitleTextViewLayout.setOnClickListener {
                // In the move-from-view screen, tapping a title does nothing instead of opening
                // the note.
                if (viewmodel.currentNotebookScreen != QbankEnumsKotlin.NotebookScreen.MOVE_NOTE_LIST_FROM_VIEW) {
                    notebook.id?.let { viewmodel.onViewNote.value = it }
                }
            }
            viewDataBinding.createIcon.setOnClickListener {
                // A notebook without an id publishes nothing.
                notebook.id?.let { viewmodel.onCreateNewNote.value = it }
            }
            viewDataBinding.restoreIcon.setOnClickListener {
                notebook.id?.let { viewmodel.onRestoreNote.value = it }
            }
        }

        /**
         * The colours start from defaults, and then BLACK overrides the unselected and matched
         * colours while SEPIA overrides the unselected and selected colours. Any other mode keeps
         * the defaults. matchedColor copies the default unselected colour before the when, so in
         * SEPIA it stays gray_555555, or gray_aeaeae for a deleted note.
         */
        private fun setViewColor(
            binding: NotebookParentItemBinding,
            colorMode: Int,
            isDeleted: Boolean
        ) {
            val resources = binding.root.resources
            //default note color
            var selectedColor = resources.getColor(R.color.acolor, null)
            var unselectedColor =
                if (isDeleted) resources.getColor(R.color.gray_aeaeae, null)
                else resources.getColor(R.color.gray_555555, null)

            var matchedColor = unselectedColor

            when (colorMode) {
                QbankEnumsKotlin.ColorMode.BLACK.colorModeId -> {
                    unselectedColor =
                        if (isDeleted) resources.getColor(R.color.gray_555555, null)
                        else resources.getColor(R.color.cpa_lecture_searchbar_text, null)

                    matchedColor = resources.getColor(R.color.black_373333, null)
                }
                QbankEnumsKotlin.ColorMode.SEPIA.colorModeId -> {
                    //note title color
                    unselectedColor =
                        if (isDeleted) resources.getColor(R.color.cfa_sepia_divider_background, null)
                        else resources.getColor(R.color.cfa_sepia, null)

                    selectedColor = resources.getColor(R.color.linkcolor, null)
                }
            }
            binding.selectedColor = selectedColor
            binding.unselectedColor = unselectedColor
            binding.matchedColor = matchedColor
        }

        private fun expandOrCollapseParentNote(notebook: Notebook) {
            // The parent's index is looked up in the list at click time rather than taken from the
            // bind-time position, because expanding or collapsing rows above it shifts positions;
            // + 1 is the first child slot.
            var parentNotePosition = 1 + viewmodel.notebookList.indexOf(notebook)
            if (notebook.isExpanded) {
                notifyItemRangeRemoved(
                    parentNotePosition,
                    viewmodel.removeChildNotes(notebook)
                )
                viewDataBinding.parentIcon.setText(R.string.fa_chevron_right)
            } else {
                // addChildNotes inserts the children at parentNotePosition and returns how many it
                // added, which becomes the inserted range length.
                notifyItemRangeInserted(
                    parentNotePosition,
                    viewmodel.addChildNotes(
                        notebook,
                        parentNotePosition,
                        false
                    )
                )
                viewDataBinding.parentIcon.setText(R.string.fa_chevron_down)
            }
            // The flag is flipped only after the list change, so the branch above is chosen from
            // the state before the click.
            notebook.isExpanded = !notebook.isExpanded
        }
    }
}
