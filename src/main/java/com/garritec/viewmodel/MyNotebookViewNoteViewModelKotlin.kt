/*
 * Holds the state behind a pager of notes: it loads a note's full text on demand, keeps the pager
 * list in step with deletes and undo, and runs a countdown for undoing a delete. getNotebook
 * returns at once when the text is already present; otherwise it calls the repository under
 * loading and copies the reply into the same Notebook object. A delete removes the note's subtree
 * from notebookPagerAdapterList, while deleteNotebookAdapterPosition records where undo puts it
 * back. initUndoTimerThread builds a fresh UndoTimeThread, and when its countdown ends the undo
 * data is cleared on the main thread. initializeApiService must run before any fetch.
 */
package com.garritec.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Notebook
import com.garritec.extensions.foldResult
import com.garritec.repositories.MyNotebookRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonLogEventsHandler
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MyNotebookViewNoteViewModelKotlin : BaseViewModelKotlin() {

    enum class NoteOperationType {
        Delete
    }

    companion object {
        /**
         * Seconds the undo countdown starts from, and the value countDownTimerObservable is reset
         * to.
         */
        const val UNDO_TIMER_DURATION_SECOND = 10
    }

    /**
     * Reading this before initializeApiService throws UninitializedPropertyAccessException.
     */
    private lateinit var myNotebookRepository: MyNotebookRepositoryKotlin

    /**
     * Posts the note id as a string once the note's text is available, whether it was already
     * loaded or just fetched.
     */
    val onFetchNotebookComplete = SingleLiveEvent<String>()
    val onSetDisplayingNote = SingleLiveEvent<String>()

    var notebookPagerAdapterList: ObservableList<Notebook> = ObservableArrayList()
    var adapterPosition = -1
    /**
     * Compared by identity inside the thread, so an old thread can tell it has been replaced.
     */
    var undoTimerThread: UndoTimeThread? = null
    /**
     * Written from the background thread once per second while the countdown runs.
     */
    var countDownTimerObservable = ObservableInt(UNDO_TIMER_DURATION_SECOND)
    /**
     * -1 means there is nothing to undo, and undoNotesFromViewPagerList then returns at once.
     */
    var deleteNotebookAdapterPosition = -1
    var currentNoteOperation: NoteOperationType? = null

    fun initializeApiService(retrofitService: RetrofitService) {
        myNotebookRepository = MyNotebookRepositoryKotlin(retrofitService)
    }

    fun getNotebook(notebook: Notebook?) {
        if (notebook == null) return
        // A non-null noteText counts as already loaded, so no request is made.
        if (notebook.noteText != null) {
            onFetchNotebookComplete.postValue(notebook.id.toString())
            return
        }
        try {
            // Logging errors are caught and printed so they can never stop the fetch.
            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent(
                "api_call",
                "nb_get_note_details_api",
                notebook,
                null,
                null,
                null
            )
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        viewModelScope.launch {
            // With a null id nothing is requested and no completion event is posted.
            notebook.id?.let {
                withLoading(myNotebookRepository.getNoteById(it))
                    .foldResult(
                        onSuccess = { notebookUpdated ->
                            try {
                                CommonLogEventsHandler.getInstance(null)?.logNotebookEvent(
                                    "api_success",
                                    "nb_get_note_details_api",
                                    notebook,
                                    null,
                                    null,
                                    null
                                )
                            } catch (ex: Throwable) {
                                ex.printStackTrace()
                            }
                            updateNotebookData(notebook, notebookUpdated)
                            onFetchNotebookComplete.postValue(notebook.id.toString())
                        },
                        onFailure = { t ->
                            try {
                                // On failure no completion event is posted; the error goes to
                                // setException instead.
                                CommonLogEventsHandler.getInstance(null)?.logNotebookEvent(
                                    "api_fail",
                                    "nb_get_note_details_api",
                                    notebook,
                                    null,
                                    null,
                                    t
                                )
                            } catch (ex: Throwable) {
                                ex.printStackTrace()
                            }
                            setException(t)
                        }
                    ).collect()
            }
        }
    }

    /**
     * Updates the existing instance instead of replacing it, so the same object held in the pager
     * list gets the text. id and childNotes are not copied, and null fields in the reply overwrite
     * local values.
     */
    private fun updateNotebookData(
        notebookToUpdate: Notebook,
        notebookUpdated: Notebook
    ) {
        notebookToUpdate.subscriptionId = notebookUpdated.subscriptionId
        notebookToUpdate.userId = notebookUpdated.userId
        notebookToUpdate.qBankId = notebookUpdated.qBankId
        notebookToUpdate.isLeftPanelExpanded = notebookUpdated.isLeftPanelExpanded
        notebookToUpdate.title = notebookUpdated.title
        notebookToUpdate.isDeleted = notebookUpdated.isDeleted
        notebookToUpdate.isLastVisited = notebookUpdated.isLastVisited
        notebookToUpdate.noteText = notebookUpdated.noteText
        notebookToUpdate.createdDate = notebookUpdated.createdDate
        notebookToUpdate.modifiedDate = notebookUpdated.modifiedDate
        notebookToUpdate.tags = notebookUpdated.tags
        notebookToUpdate.questionIndexes = notebookUpdated.questionIndexes
        notebookToUpdate.order = notebookUpdated.order
    }

    /**
     * This function will set the assigned list to the NBPager Adapter List
     * @param notebookList List<Notebook>
     */
    fun setNotebookPagerAdapterList(notebookList: MutableList<Notebook>?) {
        // Clears and refills the same ObservableList so bound observers stay attached; a null
        // argument leaves it empty.
        notebookPagerAdapterList.clear()
        notebookList?.let { notebookPagerAdapterList.addAll(it) }
    }

    /**
     * With no match this returns the list size, not -1: a three-item list with no matching id
     * gives 3.
     */
    fun getAdapterPosition(notebookId: String): Int {
        var position = 0
        for (notebook in notebookPagerAdapterList) {
            if (notebook.id.equals(notebookId)) break else position++
        }
        return position
    }

    fun initUndoTimerThread() {
        // Only a thread that is still running is stopped. The new thread is not started here, so
        // the caller must call start().
        undoTimerThread?.let { if (!it.isAlive) null else it }?.stopThread()
        undoTimerThread = UndoTimeThread()
        countDownTimerObservable.set(UNDO_TIMER_DURATION_SECOND)
    }

    /**
     * Removes notes by equality, depth first, so the note and all of its descendants leave the
     * list.
     */
    fun deleteNotesFromViewPagerList(deletedNote: Notebook) {
        notebookPagerAdapterList.remove(deletedNote)
        deletedNote.childNotes?.let { childNotes ->
            childNotes.forEach { childNote ->
                deleteNotesFromViewPagerList(childNote)
            }
        }
    }

    /**
     * Re-inserts the deleted note and its child notes at deleteNotebookAdapterPosition;
     * does nothing while no position is set.
     */
    fun undoNotesFromViewPagerList(deletedNote: Notebook) {
        if (deleteNotebookAdapterPosition == -1) return
        // Every note in the subtree is inserted at the same index, so children go in first in
        // reverse order and the parent last. A parent P with children A and B at position 2 ends
        // up as P, A, B.
        deletedNote.childNotes?.let { childNotes ->
            childNotes.reversed().forEach { childNote ->
                undoNotesFromViewPagerList(childNote)
            }
        }
        notebookPagerAdapterList.add(deleteNotebookAdapterPosition, deletedNote)
    }

    /**
     * Counts every descendant, not just direct children. Example: P has children A and B, and A
     * has two children, giving 2 + (2 + 0) + 0 = 4; a note with null childNotes gives 0.
     */
    fun getNumberOfExpandedChildCount(notebook: Notebook): Int {
        return notebook.childNotes?.size?.let {
            var size = it
            notebook.childNotes?.forEach { childNote ->
                size += getNumberOfExpandedChildCount(childNote)
            }
            size
        } ?: 0
    }

    /**
     * After this runs, undo does nothing and initUndoTimerThread has no thread to stop.
     */
    fun clearUndoDeleteData() {
        deleteNotebookAdapterPosition = -1
        currentNoteOperation = null
        undoTimerThread = null
    }

    /**
     * Counts down once per second from UNDO_TIMER_DURATION_SECOND, publishing each value to
     * countDownTimerObservable.
     */
    inner class UndoTimeThread : Thread() {
        private var countDownTimerSeconds = UNDO_TIMER_DURATION_SECOND
        private val runThread = AtomicBoolean()

        override fun run() {
            runThread.compareAndSet(false, true)
            while (runThread.get()) {
                try {
                    sleep(1000)
                } catch (ex: Throwable) {
                    // Sets the interrupt flag again after sleep cleared it, so the isInterrupted
                    // check below returns without the main-thread cleanup.
                    currentThread().interrupt()
                    runThread.compareAndSet(true, false)
                }
                if (isInterrupted) return
                // After ten sleeps the counter is 0, so the eleventh pass ends the loop about
                // eleven seconds after start.
                if (countDownTimerSeconds > 0) {
                    countDownTimerObservable.set(--countDownTimerSeconds)
                } else runThread.compareAndSet(true, false)
            }
            // Cleanup runs on the main thread and only while this thread is still the current one,
            // so a replaced thread cannot clear the data of a newer delete.
            Handler(Looper.getMainLooper()).post {
                if (undoTimerThread === this@UndoTimeThread) stopThread()
            }
        }

        fun stopThread() {
            // Undo data is cleared only when the countdown has reached zero; an earlier stop just
            // interrupts the thread.
            if (countDownTimerObservable.get() <= 0) clearUndoDeleteData()
            if (isAlive) interrupt()
        }
    }

    /**
     * Compares ids with ==, so a null id never matches the non-null argument.
     */
    fun isDeletedNoteExistInViewPagerList(deletedNoteId: String) : Boolean{
        notebookPagerAdapterList.forEach {
            if(it.id == deletedNoteId)
                return true
        }
        return false
    }
}
