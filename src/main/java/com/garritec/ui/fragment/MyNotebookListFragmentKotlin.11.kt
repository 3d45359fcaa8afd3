package com.garritec.ui.fragment

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentNotebookListBinding
import com.garritec.databinding.NotebookUndoSnackbarBinding
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isNetworkAvailable
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin.NoteOperationType

class MyNotebookListFragmentKotlin : Fragment(), GoBackInterface, View.OnTouchListener {
    private lateinit var binding: FragmentNotebookListBinding
    private lateinit var notebookListViewModel: MyNotebookListViewModelKotlin
    private var undoNoteSnackbar: Snackbar? = null
    private var qBankApplication: QbankApplication? = null

    private fun showDialogToAddNoteInSameOrSubLevel() {
        // Starting a new move drops any pending undo, clearing its stored data.
        dismissSnackbar(true)
        // A -1 in either index means no drag was recorded, so no dialog is shown.
        if (notebookListViewModel.oldIndex != -1 && notebookListViewModel.newIndex != -1) {
            notebookListViewModel.noteToMove =
                notebookListViewModel.notebookList[notebookListViewModel.newIndex]
            // Dragged upward, so the anchor is the note just below. Dragged downward, so it is the
            // note just above. For example, moving 5 to 2 anchors on index 3. The neighbour index
            // stays between the two drag positions.
            if (notebookListViewModel.newIndex < notebookListViewModel.oldIndex) {
                notebookListViewModel.noteMoveNextTo =
                    notebookListViewModel.notebookList[notebookListViewModel.newIndex + 1]
            } else {
                notebookListViewModel.noteMoveNextTo =
                    notebookListViewModel.notebookList[notebookListViewModel.newIndex - 1]
            }
            val customDialogFragment = CustomDialogFragment()
            customDialogFragment.title = "Move Note"
            notebookListViewModel.noteMoveNextTo?.title?.let {
                customDialogFragment.message = "Would you like to move this note inside $it?"
            }
            customDialogFragment.positiveButtonText = "Sub-level"
            customDialogFragment.negativeButtonText = "Same Level"
            customDialogFragment.neutralButtonText = "Cancel"
            customDialogFragment.displayNeutralButton = true
            customDialogFragment.positiveButtonClick = DialogInterface.OnClickListener { dialog, _ ->
                val currentFragmentInFrame =
                    customDialogFragment.getValidFragmentManager()?.findFragmentById(R.id.container_body)
                // Each button acts only while this list is still the fragment in container_body.
                // Otherwise the click is ignored and the dialog stays open.
                if (currentFragmentInFrame is MyNotebookListFragmentKotlin) {
                    dialog.dismiss()
                    notebookListViewModel.moveNote(true)
                }
            }
            customDialogFragment.negativeButtonClick = DialogInterface.OnClickListener { dialog, _ ->
                val currentFragmentInFrame =
                    customDialogFragment.getValidFragmentManager()?.findFragmentById(R.id.container_body)
                if (currentFragmentInFrame is MyNotebookListFragmentKotlin) {
                    dialog.dismiss()
                    notebookListViewModel.moveNote(false)
                }
            }
            customDialogFragment.neutralButtonClick = DialogInterface.OnClickListener { dialog, _ ->
                val currentFragmentInFrame =
                    customDialogFragment.getValidFragmentManager()?.findFragmentById(R.id.container_body)
                if (currentFragmentInFrame is MyNotebookListFragmentKotlin) {
                    dialog.dismiss()
                    notebookListViewModel.noteToMove?.let {
                        revertMoveForUI(
                            notebookListViewModel.oldIndex,
                            notebookListViewModel.newIndex,
                            it,
                            currentFragmentInFrame
                        )
                    }
                }
            }
            // Back cannot dismiss the dialog, so the dragged row is always kept at one of the two
            // levels or reverted by Cancel.
            customDialogFragment.setDismissOnKeyCodeBack(false)
            customDialogFragment.show(requireActivity())
        }
    }

    private fun makeSnackbar(noteOperationType: NoteOperationType): Snackbar {
        // Only one undo snackbar exists at a time. The previous one is closed before it is
        // replaced.
        undoNoteSnackbar?.dismiss()
        undoNoteSnackbar = null
        // Recorded so the undo click knows which operation to reverse.
        notebookListViewModel.currentNoteOperation = noteOperationType
        val snackbarMessage = when (noteOperationType) {
            NoteOperationType.MoveTo -> getString(R.string.move_success)
            NoteOperationType.Delete -> getString(R.string.delete_success)
        }
        undoNoteSnackbar = Snackbar.make(
            binding.root,
            "",
            notebookListViewModel.countDownTimerObservable.get() * 1000
        )
        val view = undoNoteSnackbar!!.view as Snackbar.SnackbarLayout
        // Without padding the custom layout fills the whole snackbar.
        view.setPadding(0, 0, 0, 0)
        val binding: NotebookUndoSnackbarBinding = NotebookUndoSnackbarBinding.inflate(
            this@MyNotebookListFragmentKotlin.layoutInflater
        )
        binding.message = snackbarMessage
        binding.countdownTimer = notebookListViewModel.countDownTimerObservable
        binding.undo.setOnClickListener {
            // A countdown of 0 means the undo window has passed, so the snackbar only closes.
            if (notebookListViewModel.countDownTimerObservable.get() == 0) {
                dismissSnackbar(false)
            } else {
                // Undo data is kept, not cleared, because the calls below read the stored note
                // ids, order and deleted note.
                dismissSnackbar(false)
                if (notebookListViewModel.currentNoteOperation == NoteOperationType.MoveTo) {
                    // Offline, no undo is attempted and the view model reports the missing
                    // network.
                    if (qBankApplication.isNetworkAvailable()) {
                        notebookListViewModel.moveNote(
                            notebookListViewModel.movedNoteId.toString(),
                            notebookListViewModel.movedNoteOldParentId.toString(),
                            notebookListViewModel.movedNoteOldQbankId,
                            notebookListViewModel.listOfNotesToUpdateForUndoMove,
                            notebookListViewModel.movedNoteOldOrder,
                            notebookListViewModel.movedNoteUserDataGroupId, false
                        )
                    } else {
                        notebookListViewModel.networkUnavailable()
                    }
                } else if (notebookListViewModel.currentNoteOperation == NoteOperationType.Delete) {
                    if (qBankApplication.isNetworkAvailable()) {
                        notebookListViewModel.deleteUndoDeleteNote(
                            notebookListViewModel.deletedNote,
                            QbankEnumsKotlin.NotebookActionType.UNDO_DELETE,
                            false
                        )
                    } else {
                        notebookListViewModel.networkUnavailable()
                    }
                }
            }
        }
        binding.dismiss.setOnClickListener {
            // An explicit dismiss also clears the undo data.
            dismissSnackbar(true)
        }
        // -1 is MATCH_PARENT for both width and height.
        view.addView(binding.root, LinearLayout.LayoutParams(-1, -1))
        return undoNoteSnackbar as Snackbar
    }

    /**
     * Always closes a shown snackbar and stops a running timer thread. Undo move data is cleared
     * only when isClearData is true.
     */
    private fun dismissSnackbar(isClearData: Boolean) {
        if (undoNoteSnackbar != null && undoNoteSnackbar!!.isShown) {
            undoNoteSnackbar!!.dismiss()
        }
        if (notebookListViewModel.undoTimerThread != null) {
            if (notebookListViewModel.undoTimerThread!!.isAlive) {
                notebookListViewModel.undoTimerThread!!.stopThread()
            }
        }
        if (isClearData) {
            notebookListViewModel.clearUndoMoveData()
        }
    }
}
