/*
 * Shows notes as data-bound cards in a RecyclerView and routes card button taps to a shared
 * NotesViewModelKotlin. On bind, each card gets a listener fixed to its position and a flag saying
 * whether its text is long enough to expand. If the note has a client-needs name, the card's
 * subject line is extended with it. The arrow toggles expansion, and the view button opens the
 * detail screen read-only. The overflow button opens an edit/delete dialog, and delete is only
 * sent when the network is available.
 */
package com.garritec.adapters

import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.NotesKotlin
import com.garritec.databinding.NotesCardItemBinding
import com.garritec.databinding.NotesEditDeleteDialogBinding
import com.garritec.extensions.isNetworkAvailable
import com.garritec.viewmodel.NotesViewModelKotlin

class NotesOverviewRecyclerAdapterKotlin(
    private var notesList: MutableList<NotesKotlin>?,
    private val notesViewModel: NotesViewModelKotlin,
    private val isTablet: Boolean?,
    private val context: Context?
) : RecyclerView.Adapter<NotesOverviewRecyclerAdapterKotlin.CardItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardItemViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.notes_card_item, parent, false
        ) as NotesCardItemBinding
        return CardItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CardItemViewHolder, position: Int) = holder.bindData(notesList?.get(position), position)

    override fun getItemCount(): Int = notesList?.size ?: 0

    inner class CardItemViewHolder(private val cardItemBinding: NotesCardItemBinding) : RecyclerView.ViewHolder(cardItemBinding.root) {

        // A note can expand when it has more line breaks or characters than the collapsed card shows
        private fun canExpand(note: NotesKotlin?): Boolean {
            // Line breaks are counted as split pieces minus one. For example, "a\nb\nc" gives 3
            // pieces and so 2 breaks, while a null note or text gives 0.
            val lineBreaks = note?.notes?.split("\r?\t?\n".toRegex())?.toTypedArray()?.size?.minus(1) ?: 0
            val minLineBreaksTolerated = if (isTablet == true) 3 else 1
            val orientation = context?.resources?.configuration?.orientation
            // Tablets allow 3 breaks, plus 330 chars in portrait or 560 in landscape. Phones allow
            // 1 break and 80 chars. So on a phone an 81-character single line can expand, while an
            // 80-character note with one break cannot.
            val maxCharsTolerated = if (isTablet == true)
                if (orientation == Configuration.ORIENTATION_PORTRAIT) 330 else 560
            else 80

            return lineBreaks > minLineBreaksTolerated || (note?.notes?.length ?: 0) > maxCharsTolerated
        }

        /**
         * The position is fixed when the card is bound, and every click looks up notesList at that
         * index.
         */
        inner class CardItemOnClickListener(private val position: Int) : View.OnClickListener {
            /**
             * The dialog is held here so the dialog's own buttons can dismiss it. Each overflow
             * click replaces it with a new dialog.
             */
            private var alertDialog: AlertDialog? = null

            override fun onClick(v: View) {
                when (v.id) {
                    R.id.arrow_btn -> {
                        val note = notesList?.get(position)
                        // isExpand is the inverse of the current flag, or false when the note or
                        // its flag is null. In that null case the safe-call set below does
                        // nothing.
                        val isExpand = note?.isExpanded != null && !note.isExpanded!!.get()
                        note?.isExpanded?.set(isExpand)

                        // After any toggle the view model recomputes its all-expanded state.
                        notesViewModel.updateIsAllExpanded()
                    }

                    R.id.view_btn -> {
                        // Edit mode, note index and detail mode are all set before viewNotesEvent
                        // fires, so whatever reacts to the event reads the chosen note and mode.
                        // The edit branch below does the same with the flags reversed.
                        notesViewModel.isEditMode().set(false)
                        notesViewModel.crntViewNoteIndex.set(position)
                        notesViewModel.setDetailViewMode(true)
                        notesViewModel.viewNotesEvent.call()
                    }

                    R.id.ellipsize_btn -> {
                        val editDialog = NotesEditDeleteDialogBinding.inflate(LayoutInflater.from(v.context))
                        editDialog.cancel.setOnClickListener { alertDialog?.dismiss() }
                        editDialog.deleteNote.setOnClickListener {
                            // With no network, the note is not deleted and the view model is told
                            // instead. The dialog is dismissed in both cases.
                            if (context.isNetworkAvailable()) notesViewModel.deleteNote(notesList?.get(position))
                            else notesViewModel.networkUnavailable()

                            alertDialog?.dismiss()
                        }
                        editDialog.editNote.setOnClickListener {
                            notesViewModel.crntViewNoteIndex.set(position)
                            notesViewModel.isEditMode().set(true)
                            notesViewModel.setDetailViewMode(false)
                            notesViewModel.viewNotesEvent.call()

                            alertDialog?.dismiss()
                        }
                        // Calling toString on a nullable value turns a missing note or index into
                        // the text "null".
                        editDialog.qId = notesList?.get(position)?.questionIndex.toString()

                        val alertBuilder = AlertDialog.Builder(v.context, android.R.style.Theme_Material_Light_Dialog_Alert)
                        alertBuilder.setView(editDialog.root)
                        alertDialog = alertBuilder.create()
                        alertDialog?.show()
                    }

                    else -> {
                    }
                }
            }
        }

        fun bindData(note: NotesKotlin?, position: Int) {
            val clickListener = CardItemOnClickListener(position)
            // The expand flag is set before binding so that executePendingBindings draws the card
            // with the correct arrow state.
            note?.canExpanded?.set(canExpand(note))
            cardItemBinding.note = note
            cardItemBinding.executePendingBindings()

            // This runs after executePendingBindings, so it appends " - name" to the subject text
            // the binding just wrote. It is skipped when the name is null.
            note?.clientNeedsName?.run {
                cardItemBinding.noteSystemSubject.text =
                    String.format("%s - %s", cardItemBinding.noteSystemSubject.text, this)
            }
            cardItemBinding.arrowBtn.setOnClickListener(clickListener)
            cardItemBinding.viewBtn.setOnClickListener(clickListener)
            cardItemBinding.ellipsizeBtn.setOnClickListener(clickListener)
        }
    }
}
