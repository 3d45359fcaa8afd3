/*
 * Keeps the state behind a hierarchical notebook screen: a tree of Notebook objects under a
 * synthetic root, a map from id to note, and flat row lists that mirror the expanded tree on
 * screen. Server work goes through the repository built in initializeApiService, which must run
 * first. Each fetch, move, delete or search call logs an api_call event, collects its result flow
 * in viewModelScope, logs success or failure, updates the local tree and rows, and fires a
 * SingleLiveEvent for the screen. Moves and deletes record undo data (old parent, order, level,
 * previous sibling) so a reverse call can put the note back, and a countdown thread clears that
 * data once the undo window ends. In search mode notebookList switches to the search rows, which
 * are rebuilt by walking each matched note up to its top-level ancestor.
 */
package com.garritec.viewmodel

import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import androidx.core.os.bundleOf
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Notebook
import com.garritec.bean.NotebookList
import com.garritec.bean.SearchDataKotlin
import com.garritec.extensions.clearIfNotEmpty
import com.garritec.extensions.foldResult
import com.garritec.extensions.safeAddWithIndex
import com.garritec.repositories.MyNotebookRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonLogEventsHandler
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Keeps three views of the same Notebook objects in step: the tree under root, allNotebookMap for
 * id lookups, and the flat row lists noteBook.notes and noteBook.searchList. Methods that move or
 * delete a note update the tree lists and the flat lists separately.
 */
class MyNotebookListViewModelKotlin : BaseViewModelKotlin() {

    /**
     * Signals the screen observes; several are fired only from the success or failure branch of a
     * repository call below.
     */
    val onFetchNoteListComplete = SingleLiveEvent<Void?>()
    val onViewNote = SingleLiveEvent<String>()
    val onCreateNewNote = SingleLiveEvent<String>()
    val onRestoreNote = SingleLiveEvent<String>()
    val onEditNoteCompleteEvent = SingleLiveEvent<String>()
    val onMoveNote = SingleLiveEvent<Void?>()
    /**
     * Receives getMoveType's code when moveNote(Boolean) rejects a drop: 1 for a live note dropped
     * under a deleted parent, 2 when the subtree would exceed noteBook.maxLevel, and null when the
     * target parent is not in allNotebookMap.
     */
    val onInvalidMove = SingleLiveEvent<Int>()
    val onMoveCompletedEvent = SingleLiveEvent<Void?>()
    /**
     * Set to false when a server-confirmed undo of a move has been applied locally, and to true
     * when an undo or restore of a delete finishes on a tablet or outside the view screen.
     */
    val onUndoMoveDeleteCallCompletedEvent = SingleLiveEvent<Boolean>()
    val onDeleteNoteCompletedEvent = SingleLiveEvent<Void?>()
    val displayNextNoteOrShowUndoSnackbarEvent = SingleLiveEvent<Boolean>()
    val onDeleteNoteCompletedFromViewNotebookEvent = SingleLiveEvent<Void?>()
    val onUndoDeleteCallCompletedFromViewNotebookEvent = SingleLiveEvent<Void?>()
    val onSelectAnotherNoteWhileEdit = SingleLiveEvent<Void?>()
    val setNoteListLongPressDragEnableEvent = SingleLiveEvent<Boolean>()
    val onDeleteNoteWhileEditEvent = SingleLiveEvent<Boolean>()
    val onDiscardEditedNotebookCompleteEvent = SingleLiveEvent<String>()
    val onDismissSnackBarEvent = SingleLiveEvent<Void?>()
    val onClosePopupActivityEvent = SingleLiveEvent<Void?>()
    val displaySaveNotePopup = SingleLiveEvent<Void?>()
    val onAdvancedSearchCompleteEvent = SingleLiveEvent<Boolean>()


    /**
     * On tablets deleteNoteLocally may reselect another note, and the view-screen completion
     * events fire only when this is false.
     */
    var isTablet = false
    var isRetainNotebookMode = false
    var isFromLecture = false
    /**
     * When false, deleted notes and their subtrees are skipped while building rows, counting
     * visible children, finding previous siblings and deciding expansion; when true they are
     * treated as ordinary rows.
     */
    var isShowDeletedNotesEnabled = false
    var isNoteListViewCollapsed = false

    private lateinit var myNotebookRepository: MyNotebookRepositoryKotlin
    /**
     * Server payload: notes is the flat list of rows in normal mode and searchList the flat list
     * in search mode. It is replaced on every successful fetch.
     */
    var noteBook = NotebookList()
    /**
     * Set by the screen during a drag; moveNote(Boolean) reads both and returns at once when
     * noteToMove is null.
     */
    var noteToMove: Notebook? = null
    var noteMoveNextTo: Notebook? = null

    /**
     * Synthetic parent of every top-level note, with id ROOT_NOTE_ID and level 0. It is stored in
     * allNotebookMap, so a lookup by a top-level note's parentNoteId returns it.
     */
    var root = Notebook()
    /**
     * Every note in the tree keyed by id, plus root. The values are the same objects held in
     * childNotes lists and the flat lists, so changing a note reached through the map changes what
     * every list shows.
     */
    var allNotebookMap = mutableMapOf<String, Notebook>()
    /**
     * Flat-list positions of a drag's start and drop, stored by
     * showDialogToAddNoteInSameOrSubLevel; newIndex < oldIndex means the drag went upward.
     * clearMoveData sets both to -1.
     */
    var oldIndex = 0
    var newIndex = 0
    var isFirstTimeLoad = true
    var showRootLayout = ObservableBoolean(false)
    /**
     * Compared with ColorMode.BLACK in highlightNoteTitle to choose span colours.
     */
    var colorMode = QbankEnumsKotlin.ColorMode.WHITE.colorModeId
    val selectedNotebookId = ObservableField<String>()
    var savedNotebook: Notebook?=null
    var htmlToAdd: String?=null
    var displayDeleteCustomDialog = SingleLiveEvent<Int>()
    /**
     * Which undoable operation is pending; clearNoteOperationData uses it to choose what to wipe,
     * and null means nothing is pending.
     */
    var currentNoteOperation: NoteOperationType?=null
    /**
     * Level the moved note had before moving; undoMove writes it back to the note and, one deeper
     * per generation, to its descendants.
     */
    private var moveNoteLevel = 0
    /**
     * Seconds left to undo, starting at UNDO_TIMER_DURATION_SECOND and lowered once a second by
     * UndoTimeThread.
     */
    var countDownTimerObservable = ObservableInt(UNDO_TIMER_DURATION_SECOND)

    var isAPIFailed = false
    /**
     * Snapshot of the moved note taken by moveNote(Boolean) before any change, so undoMove can
     * return it to its old parent, qBank and subscription.
     */
    var movedNoteId: String? =null
    var movedNoteUserDataGroupId: String? =null
    var movedNoteOldParentId: String? =null
    var movedNoteOldQbankId: Int = 0
    var movedNoteOldSubscriptionId = 0
    var movedNoteOldOrder: Int = 0
    /**
     * Copies holding only id, parent, qBank, subscription and order of the siblings in the old and
     * new parent, taken before their orders are renumbered.
     */
    var listOfNotesToUpdateForUndoMove = mutableListOf<Notebook>()
    /**
     * Created by initUndoTimerThread and set back to null by stopThread or by the clear methods.
     */
    var undoTimerThread: UndoTimeThread? =null
    var currentNotebookScreen: QbankEnumsKotlin.NotebookScreen = QbankEnumsKotlin.NotebookScreen.DEFAULT
    var isMoveFromViewNotebook = ObservableBoolean(false)
    /**
     * Notes sent to the delete endpoint. The DELETE and restore branches of deleteUndoDeleteNote
     * refill it, and any other action leaves it as it is, so an undo call resends the notes
     * gathered by the delete before it.
     */
    private var deletedNotes: MutableList<Notebook> = mutableListOf()
    /**
     * Note acted on by the latest delete or restore call; undoDeleteNotes puts this same object
     * back into the rows.
     */
    var deletedNote = Notebook()
    /**
     * Previous sibling in the old parent, skipping deleted ones when they are hidden, used to
     * place a note back on undo. Null means the note was its parent's first visible child.
     */
    var siblingNote: Notebook? =null
    var isAddContentHereMode = false
    var isClosePopupActivity = false
    private var isDisplayNextNote = false
    var isNotebookEmpty = ObservableBoolean(false)
    var shouldGoToEditScreen = false
    var showAddContentSnackbar = false

    var isSearchMode = ObservableBoolean(false)
    /**
     * Ids of the notes the last search returned; setFilteredListForAdvanceSearchLocally walks
     * these to build the rows shown in search mode.
     */
    var matchNoteIds: MutableList<String> = mutableListOf()
    /**
     * Copy of searchList taken before deleted matches are pruned, so an undo of the delete can put
     * them back.
     */
    private val tmpSearchList: MutableList<Notebook> = mutableListOf()
    /**
     * Raw search results, kept apart from noteBook.searchList, which holds the rows displayed in
     * search mode.
     */
    var searchList: MutableList<Notebook> = mutableListOf()
    /**
     * Level-1 ancestors of the matched notes, each at most once; they become the top rows of the
     * search view.
     */
    private val topLevelParentInSearchList: MutableList<Notebook> = mutableListOf()
    var searchQuery: String?=null
    var isNoSearchResultsFound = ObservableField(false)

    var oldSelectedNotebookId: String? =null
    var isAnyNoteMovedInSearchMode = false

    /**
     * Must run before any fetch, move, delete or search: myNotebookRepository is lateinit, so
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    fun initializeApiService(retrofitService: RetrofitService) {
        myNotebookRepository = MyNotebookRepositoryKotlin(retrofitService)
    }

    /**
     * Loads the whole notebook for a qBank. On success noteBook is replaced, root gets a copy of
     * the new top-level list, allNotebookMap is rebuilt from scratch and the root layout is shown.
     * On failure the layout is hidden and the error goes to setException.
     */
    fun getNotebookListAPICall(qBankId: Int) {
        // Logging is wrapped so that any Throwable it raises is printed and swallowed and does not
        // stop the request; the same pattern guards every log call below.
        try {
            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent("api_call", "nb_fetch_notes_list_api", null, null, null, null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // The repository flow runs in viewModelScope and is consumed by collect(), with foldResult
        // routing its outcome to the success block or the failure block.
        viewModelScope.launch {
            myNotebookRepository.getAllNotes(qBankId)
                .withLoading()
                .foldResult(
                    { noteList ->
                        this@MyNotebookListViewModelKotlin.noteBook = noteList

                        try {
                            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent("api_success", "nb_fetch_notes_list_api", null, null, bundleOf("dataSize" to noteList.notes.size.toString()), null)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                        // Order matters: prepareRootNotebook copies notebookList into root first,
                        // then the map walk indexes every descendant and re-adds root itself. In
                        // search mode notebookList is searchList, so the copy is taken from that
                        // list.
                        prepareRootNotebook()
                        if (allNotebookMap.isNotEmpty()) {
                            allNotebookMap.clear()
                        }
                        addAllNoteToMap(notebookList)
                        isFirstTimeLoad = false
                        showRootLayout.set(true)
                        onFetchNoteListComplete.postCall()
                    },
                    { error ->
                        showRootLayout.set(false)

                        try {
                            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent("api_fail", "nb_fetch_notes_list_api", null, null, null, null)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                        setException(error)
                    }
                ).collect()
        }
    }

    /**
     * Sends a move to the server. With isMoveOperation true the local tree has already been
     * changed by moveNote(Boolean): success refreshes search rows and fires onMoveCompletedEvent,
     * and failure rolls the local change back through undoMove. With false the call asks the
     * server to reverse a move, and only a success applies undoMove locally.
     */
    fun moveNote(noteId: String, parentId: String, qBankId: Int, list: List<Notebook>, newOrder: Int, userDataGroupId: String?, isMoveOperation: Boolean) {
        try {
            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent("api_call", "nb_move_api", noteToMove, noteMoveNextTo, null, null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        viewModelScope.launch {
            myNotebookRepository.moveNote(noteId, parentId, qBankId, list, newOrder, userDataGroupId)
                .withLoading()
                .foldResult(
                    {
                        if (isMoveOperation) {
                            if (isSearchMode.get()) {
                                // In search mode the rows are rebuilt from the matches, since the
                                // moved note may now sit under a different top-level ancestor.
                                setFilteredListForAdvanceSearchLocally()
                            }

                            try {
                                CommonLogEventsHandler.getInstance(null)?.logNotebookEvent("api_success", "nb_move_api", noteToMove, noteMoveNextTo, null, null)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }

                            onMoveCompletedEvent.postCall()
                        } else {
                            undoMove(siblingNote, false)
                        }
                    },
                    { error ->
                        error.printStackTrace()

                        try {
                            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent("api_fail", "nb_move_api", noteToMove, noteMoveNextTo, null, null)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                        // Set on every failure, whichever direction the move was going.
                        isAPIFailed = true
                        if (isMoveOperation) {
                            // The rollback passes true, so undoMove keeps currentNoteOperation and
                            // fires no undo event.
                            undoMove(siblingNote, true)
                        }
                        setException(error)
                    }
                ).collect()
        }
    }

    /**
     * Walks notebook and its descendants in preorder, appending each to pagerList and skipping
     * deleted children with their subtrees when they are hidden. Returns the index of the note
     * with clickedNotebookId, or the adapterPosition passed in if none matches. Example: A with
     * child A1, then B, clicked B: A goes to 0, A1 to 1, B to 2, so the result is 2. The first
     * notebook passed is always added, deleted or not.
     */
    fun getUpdatedAdapterPosition(pagerList: MutableList<Notebook>, clickedNotebookId: String, notebook: Notebook, adapterPosition: Int): Int {
        var adapterPosition = adapterPosition
        pagerList.add(notebook)
        if (notebook.id == clickedNotebookId) {
            adapterPosition = pagerList.size - 1
        }
        val childNotebook: List<Notebook>? = notebook.childNotes
        if (childNotebook != null) {
            for (model in childNotebook) {
                if (!isShowDeletedNotesEnabled && model.isDeleted) {
                    continue
                }
                adapterPosition = getUpdatedAdapterPosition(pagerList, clickedNotebookId, model, adapterPosition)
            }
        }
        return adapterPosition
    }

    /**
     * Returns the chain from the level-1 ancestor down to the note itself, sized by the note's
     * level and filled upward through parentNoteId. Example: C at level 3 under B under A gives
     * [A, B, C]. A null note or a level-0 note gives an empty list.
     */
    fun getAllParentsInclusive(notebook: Notebook?): MutableList<Notebook> {
        val parents: MutableList<Notebook> = mutableListOf()
        val selectedNote = notebook ?: return parents

        // One slot per level from 1 to the note's own level; a parent missing from the map leaves
        // its slot and the ones above it null, and filterNotNull drops them.
        val arrNotes: Array<Notebook?> = arrayOfNulls<Notebook>(selectedNote.level)

        var currentNote: Notebook? = selectedNote
        for (i in selectedNote.level - 1 downTo 0) {
            arrNotes[i] = currentNote
            currentNote = allNotebookMap[currentNote?.parentNoteId]
        }
        parents.addAll(arrNotes.filterNotNull())

        return parents
    }

    /**
     * Recursively indexes the notes and all descendants by id.toString(), so a null id is stored
     * under the key "null". Root is put again at the end of each call, the recursive ones
     * included.
     */
    private fun addAllNoteToMap(notes: List<Notebook>) {
        for (i in notes.indices) {
            val childNote = notes[i]
            allNotebookMap[childNote.id.toString()] = childNote
            if (!childNote.childNotes.isNullOrEmpty()) {
                addAllNoteToMap(childNote.childNotes!!)
            }
        }
        allNotebookMap[root.id.toString()] = root
    }

    /**
     * Builds a placeholder note under the given parent, or returns null when the parent id is not
     * in allNotebookMap. The note gets the parent's subscription, user and qBank, a level one
     * deeper and the current UTC time as both dates. It is not added to the map or to the parent's
     * children here.
     */
    fun prepareCreateNewNotebookData(parentNoteId: String): Notebook? {
        val parentNotebook: Notebook? = allNotebookMap[parentNoteId]

        if (parentNotebook != null) {
            // Only two placeholder ids exist: the second is chosen while the first is still in the
            // map, so a third placeholder would reuse the second id.
            val newNoteId = if (allNotebookMap.containsKey("create_new_notebook_dummy_Id_1")) "create_new_notebook_dummy_Id_2" else "create_new_notebook_dummy_Id_1"

            // A note created directly under root takes the notebook's first userDataGroupId, or
            // null when that list is empty; any other note inherits its parent's.
            val userDataGroupId = if (parentNotebook.id == ROOT_NOTE_ID)
                noteBook.userDataGroupIds.firstOrNull()
            else parentNotebook.userDataGroupId
            val subscriptionId = parentNotebook.subscriptionId
            val iUserId = parentNotebook.userId
            val qBankId = parentNotebook.qBankId
            // Appended after the existing children: a parent with three children gives order 4,
            // and one without a child list gives 1.
            val order = parentNotebook.childNotes?.size?.plus(1) ?: 1
            val level = parentNotebook.level + 1
            val createdDate = DateTimeUtils.getCurrentDateFormat("MMM dd, yyyy HH:mm:ss", "UTC")
            val modifiedDate = DateTimeUtils.getCurrentDateFormat("MMM dd, yyyy HH:mm:ss", "UTC")
            val childNotes: List<Notebook> = listOf()
            val notes: MutableList<Notebook> = mutableListOf()

            return Notebook(newNoteId, subscriptionId, iUserId, qBankId, parentNoteId,
                null, null, order, level, null, createdDate, modifiedDate,
                mutableListOf(), notes, false, false, false, false, false, userDataGroupId)
        }

        return null
    }

    /**
     * Background countdown for the undo window. initUndoTimerThread only creates it, so the caller
     * must start it; it ticks once per second and, after reaching zero, clears the pending undo
     * data on the view model's scope.
     */
    inner class UndoTimeThread : Thread() {
        private val runThread: AtomicBoolean = AtomicBoolean()
        private var countDownTimerSeconds: Int = UNDO_TIMER_DURATION_SECOND

        override fun run() {
            runThread.compareAndSet(false, true)
            while (runThread.get()) {
                try {
                    // An interrupt from stopThread clears runThread and ends the loop at once.
                    sleep(1000)
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag that sleep cleared, before leaving the loop.
                    currentThread().interrupt()
                    runThread.compareAndSet(true, false)
                    break
                }

                // Example: starting at 10, ten ticks bring the count to 0, and the eleventh tick
                // takes the else branch, so the undo data is cleared about 11 seconds after start.
                if (countDownTimerSeconds > 0) {
                    countDownTimerSeconds--

                    countDownTimerObservable.set(countDownTimerSeconds)
                } else {
                    runThread.compareAndSet(true, false)
                    // Clearing is launched in viewModelScope rather than run on this thread, so
                    // the view model's fields change on that scope's main dispatcher.
                    viewModelScope.launch { clearNoteOperationData() }
                }
            }
            // Clears the view model's reference to this thread when the loop ends, so
            // initUndoTimerThread builds a new thread next time.
            stopThread()
        }

        /**
         * Interrupts only while the thread is running, and clears undoTimerThread only if it still
         * points to this instance, so a newer timer made by initUndoTimerThread is kept.
         */
        fun stopThread() {
            if (this.isAlive) interrupt()
            if (undoTimerThread === this) undoTimerThread = null
        }
    }

    /**
     * Rows for the current mode: searchList in search mode, notes otherwise. Each method that
     * edits notebookList edits a different list depending on isSearchMode at the time of the call.
     */
    val notebookList: MutableList<Notebook>
        get() = if (isSearchMode.get()) {
            noteBook.searchList
        } else {
            noteBook.notes
        }

    /**
     * Removes a note's visible descendants from the rows and returns how many rows left. Example
     * with deleted notes hidden: A has A1 (expanded, two live children) and A2; A1 and A2 are
     * removed for a count of 2, then recursion into A1 removes 2 more, giving 4. A leaf returns 0
     * at once.
     */
    fun removeChildNotes (note: Notebook) : Int {
        if (note.isLeaf) return 0

        var childContainer = mutableListOf<Notebook>()

        // A deleted parent that is on screen has all its children removed, deleted or not;
        // otherwise only the live children are.
        if(isShowDeletedNotesEnabled || note.isDeleted) {
            note.childNotes?.let {
                childContainer = it
            }
        } else {
            note.childNotes?.filter{ !it.isDeleted }?.let {
                childContainer.addAll(it)
            }
        }

        val count = childContainer.size

        // Rows are removed from notes in every mode, and also from searchList in search mode.
        if(isSearchMode.get()) {
            notebookList.removeAll(childContainer)
        }
        noteBook.notes.removeAll(childContainer)

        val expandedFiles = childContainer.filter {
            it.isExpanded
        }

        var totalExpandedCount = count
        for(expandedFile in expandedFiles) {
            totalExpandedCount += removeChildNotes(expandedFile)
        }

        return totalExpandedCount
    }


    /**
     * Inserts a parent's direct children after it in notes, and in search mode into searchList
     * from startI, skipping children already present. In notes each child goes to its position
     * among the children: parent at 3, child X present and Y absent puts Y at 5. In searchList a
     * present child shifts the start: with startI 4 and X present, Y goes to 5. Both inserts go
     * through safeAddWithIndex.
     */
    fun addChildNotesForParent(note : Notebook, startI : Int) {
        var newN = startI

        val childNotes = if(isShowDeletedNotesEnabled) {
            note.childNotes
        } else {
            note.childNotes?.filter{ !it.isDeleted }
        }
        // Taken before any insert; a parent that has no row gives -1, so children start at index
        // 0.
        val startIndex = noteBook.notes.indexOf(note) + 1

        var duplicateCount = 0
        if(isSearchMode.get()) {
            var searchListIndex = 0
            if(childNotes != null) {
                for (childNotebook in childNotes) {
                    if (noteBook.searchList.contains(childNotebook)) {
                        newN++
                    } else {
                        val finalIndex = searchListIndex + newN
                        safeAddWithIndex (noteBook.searchList, finalIndex, childNotebook)
                        searchListIndex++
                    }
                }
            }
        }

        if(childNotes != null) {
            for (childNotebook in childNotes) {
                if (noteBook.notes.contains(childNotebook)) {
                    duplicateCount++
                } else {
                    val finalIndex = duplicateCount + startIndex
                    safeAddWithIndex (noteBook.notes, finalIndex, childNotebook)
                    duplicateCount++
                }
            }
        }
    }

    /**
     * Inserts a note's visible descendants below it, recursing into expanded children, and returns
     * how many rows were added. Example: A at 0 with A1 (expanded, child A1a) and A2 gives A1 at
     * 1, A1a at 2 from the recursive call, then A2 at 1 + 2 = 3.
     */
    fun addChildNotes(note: Notebook, startIndex: Int, isAddingNewNotebook: Boolean): Int {
        val insertIndex = if(isAddingNewNotebook) {
            // With isAddingNewNotebook the first child goes one slot further down, leaving the row
            // right under the parent in place; recursive calls always pass false.
            noteBook.notes.indexOf(note) + 2
        } else {
            noteBook.notes.indexOf(note) + 1
        }

        val childNotes = note.childNotes
        var count = 0

        if (childNotes != null) {
            for (childNotebook in childNotes) {
                if (!isShowDeletedNotesEnabled && childNotebook.isDeleted) {
                    continue
                }

                if(isSearchMode.get()) {
                    noteBook.searchList.add(startIndex + count, childNotebook)
                }
                noteBook.notes.add(insertIndex + count, childNotebook)
                count++

                if (childNotebook.isExpanded) {
                    count += addChildNotes(childNotebook, startIndex + count , false)
                }
            }
        }

        return count
    }

    /**
     * root.childNotes gets a new list copied from notebookList, so later row inserts into the flat
     * list do not change root's children.
     */
    private fun prepareRootNotebook() {
        root.id = ROOT_NOTE_ID
        root.order = 1
        root.title = "Root"
        root.level = 0
        root.isExpanded = true
        root.childNotes = notebookList.toMutableList()
    }

    /**
     * Stores the drag positions and asks the screen, through onMoveNote, whether to drop inside or
     * beside the target; the answer comes back as moveNote(Boolean).
     */
    fun showDialogToAddNoteInSameOrSubLevel(oldIndex: Int, newIndex: Int) {
        this.oldIndex = oldIndex
        this.newIndex = newIndex
        onMoveNote.call()
    }

    /**
     * Applies a drag locally, then sends it with moveNote(...). With moveInsideParentNote the
     * target becomes the new parent; otherwise the target's parent does and the note lands next to
     * the target. The drop is validated, undo data is recorded, the previous visible sibling
     * found, the note unlinked from its old parent and inserted in the new one, both child lists
     * renumbered, levels rewritten and the rows adjusted.
     */
    fun moveNote(moveInsideParentNote: Boolean) {
        val noteToMove = this.noteToMove ?: return
        val oldParent: String? = noteToMove.parentNoteId
        val newParent: Notebook? = if (moveInsideParentNote) {
            noteMoveNextTo
        } else {
            allNotebookMap[noteMoveNextTo?.parentNoteId]
        }

        val moveType: Int? = newParent?.let {getMoveType(noteToMove, it)}

        // Rejected when the new parent is unknown or getMoveType returns 1 or 2; only -1 lets the
        // move go on.
        if(newParent == null || moveType != -1) {
            onInvalidMove.postValue(moveType)
            return
        }

        currentNoteOperation = NoteOperationType.MoveTo

        val newParentId: String? = newParent.id
        movedNoteOldParentId = noteToMove.parentNoteId
        movedNoteOldQbankId = noteToMove.qBankId
        movedNoteOldSubscriptionId = noteToMove.subscriptionId
        movedNoteOldOrder = noteToMove.order
        movedNoteId = noteToMove.id
        moveNoteLevel = noteToMove.level
        movedNoteUserDataGroupId = noteToMove.userDataGroupId
        listOfNotesToUpdateForUndoMove.clear()

        // Get previous sibling note of the moved note
        val movedNoteOldParent : Notebook? = allNotebookMap[movedNoteOldParentId]

        if(movedNoteOldParent != null) {
            val movedNoteOldParentNotesList: MutableList<Notebook>? = movedNoteOldParent.childNotes

            if (movedNoteOldParentNotesList != null) {
                val index = movedNoteOldParentNotesList.indexOf(noteToMove)

                var i = index

                if (!isShowDeletedNotesEnabled) { // To handle excluding the deleted siblings in case deleted notes feature is disabled
                    // Example: siblings [P, D(deleted), N] with N moving: the index steps from 2
                    // to 1, P is not deleted, so siblingNote becomes P. A null lookup also counts
                    // as deleted in this loop.
                    while (i > 0 && allNotebookMap[movedNoteOldParentId]
                            ?.childNotes?.get(i - 1)?.isDeleted != false
                    ) {
                        i--
                    }
                }

                val siblingNoteTmp = if (i > 0) {
                    allNotebookMap[movedNoteOldParentId]?.childNotes?.get(i - 1)
                } else {
                    null
                }


                siblingNote = siblingNoteTmp // Set the previous sibling note
            }
        }

        // Looked up by oldParent, so this block works on the children of the parent the note is
        // leaving.
        val newParentNotebook = allNotebookMap[oldParent]
        val oldParentNotesList : MutableList<Notebook>? = newParentNotebook?.childNotes
        val childList = mutableListOf<Notebook>()

        if (oldParentNotesList != null) {
            val indexToRemove = oldParentNotesList.indexOfFirst { it.id == noteToMove.id }

            if (indexToRemove != -1) {
                oldParentNotesList.removeAt(indexToRemove)
            }

            // Snapshot of the old siblings taken after the note is unlinked but before
            // adjustOrderForAllNotes renumbers them, so the undo data keeps their previous orders.
            val updatedMovedNotes : MutableList<Notebook> = oldParentNotesList.map {
                val notebook = Notebook()
                notebook.id = it.id
                notebook.parentId = it.parentNoteId
                notebook.qBankId = it.qBankId
                notebook.subscriptionId = it.subscriptionId
                notebook.order = it.order
                notebook
            }.toMutableList()

            listOfNotesToUpdateForUndoMove.addAll(updatedMovedNotes)
            adjustOrderForAllNotes(oldParentNotesList)

            // When the parent changes, the renumbered old siblings go into childList, which is
            // sent to the server along with the new siblings.
            if (oldParent != newParentId) {
                childList.addAll(oldParentNotesList)
            }
        }

        noteToMove.parentId = newParentId
        noteToMove.subscriptionId = newParent.subscriptionId
        noteToMove.qBankId = newParent.qBankId

        val newParentFromMap = allNotebookMap[newParentId]
        val newParentNotesList : MutableList<Notebook>? = newParentFromMap?.childNotes

        // The note goes just before the target when dragged upward and just after it when dragged
        // downward. If the target is not among these children, as when dropping inside it, the
        // note is appended at the end.
        newParentNotesList?.let {
            for (i in it.indices) {
                if (it[i].id == noteMoveNextTo?.id) {
                    if (newIndex < oldIndex) {
                        it.add(i, noteToMove)
                    } else {
                        it.add(i + 1, noteToMove)
                    }
                    return@let
                }
            }
            it.add(noteToMove)
        }

        // The new siblings are copied after the insert but before renumbering, so the copies carry
        // the orders they had before this move.
        if (newParentNotesList != null) {
            for (note in newParentNotesList) {
                val notebook = Notebook()
                notebook.id = note.id
                notebook.parentId = note.parentNoteId
                notebook.qBankId = note.qBankId
                notebook.subscriptionId = note.subscriptionId
                notebook.order = note.order
                listOfNotesToUpdateForUndoMove.add(notebook)
            }
        }

        newParentNotesList?.let { adjustOrderForAllNotes(it) }
        newParentNotesList?.filter { it.id != noteToMove.id }?.let { childList.addAll(it) }

        // A parent missing from the map gives level 0; the levels of the whole subtree are then
        // rewritten from it.
        val newLevel = allNotebookMap[newParentId]?.level?.plus(1) ?: 0
        noteToMove.level = newLevel

        setLevelNumFoNotesAndChildren(noteToMove, newLevel)

        if(isSearchMode.get()) {
            isAnyNoteMovedInSearchMode = true
        }

        // When dropped inside, the row the drag left at newIndex is removed; it is put back only
        // if the target is expanded, otherwise the note now sits hidden inside a collapsed parent.
        if (moveInsideParentNote) {
            notebookList.removeAt(newIndex)

            if (noteMoveNextTo?.isExpanded == true) {
                // Child is added at Index of parent + Number of expanded childCount of parent
                notebookList.add(notebookList.indexOf(noteMoveNextTo) + getNumberOfExpandedChildCount(noteMoveNextTo), noteToMove)
            }
        } else {
            // A downward drop beside an expanded target moves the row below the target's visible
            // descendants, with the index taken after the row is removed. Example: target at 4
            // with 2 visible descendants gives 4 + 2 + 1 = 7. Other drops keep the row where the
            // drag left it.
            if (noteMoveNextTo?.isExpanded == true && newIndex > oldIndex) {
                notebookList.removeAt(newIndex)
                val index = notebookList.indexOf(noteMoveNextTo)
                val indexToAdd =
                    index + getNumberOfExpandedChildCount(noteMoveNextTo) + 1 // +1 is added here to insert it below the last expanded child
                if (indexToAdd != -1) {
                    notebookList.add(indexToAdd, noteToMove)
                }
            }
        }

        // The server gets the new parent id (root's when null), the siblings gathered in childList
        // and the note's new order; a note placed under root takes the notebook's first
        // userDataGroupId.
        if (noteToMove.id != null) {
            moveNote(
                noteId = noteToMove.id!!,
                parentId = if (newParentId != null) newParentId else ROOT_NOTE_ID,
                qBankId = noteToMove.qBankId,
                list = childList,
                newOrder = noteToMove.order,
                userDataGroupId = if (newParentId != ROOT_NOTE_ID) allNotebookMap[newParentId]?.userDataGroupId
                else noteBook.userDataGroupIds.firstOrNull(),
                isMoveOperation = true
            )
        }

    }

    /**
     * Recursively sets the level of a note and all its descendants, deleted ones included, each
     * generation one deeper.
     */
    private fun setLevelNumFoNotesAndChildren(n: Notebook, levelNum: Int) {
        n.level = levelNum
        val childNotes = n.childNotes

        if (childNotes != null) {
            for (childNotebook in childNotes) {
                setLevelNumFoNotesAndChildren(childNotebook, levelNum + 1)
            }
        }
    }

    /**
     * Returns 1 when a live note would go under a deleted parent, 2 when the source subtree's
     * height plus the target's level exceeds noteBook.maxLevel, and -1 when the move is allowed.
     * Example: maxLevel 4, a source with one layer of children (height 2) and a target at level 3
     * give 5 > 4, so 2.
     */
    private fun getMoveType(initialPositionNote: Notebook, targetPositionNote: Notebook) : Int {
        // Check if source is not deleted and target is deleted
        return if (!initialPositionNote.isDeleted && targetPositionNote.isDeleted) {
            1
        }
        // Calculate the total levels, including the source note, and check against Max Depth
        else if ((getMaxLevel(initialPositionNote) + targetPositionNote.level) > noteBook.maxLevel) {
            2
        } else {
            -1
        }
    }

    /**
     * Height of a subtree counting the note itself: a leaf gives 1, a note with only leaf children
     * gives 2, null gives 0. Once a child's height equals noteBook.maxLevel that value is returned
     * without adding one, so the result does not grow past that point.
     */
    private fun getMaxLevel(note: Notebook?) : Int {
        if (note == null)  return 0
        val childNotes = note.childNotes

        if (childNotes.isNullOrEmpty()) return 1

        // Recursively check each child to calculate its depth
        var max = 1 // Minimum depth is one
        for (child in childNotes) {
            max = maxOf(max, getMaxLevel(child))
            if (max == noteBook.maxLevel) {
                return max // Max depth reached, no need to go further
            }
        }

        // Add one to level of the node to get the depth count at this level
        return 1 + max
    }

    /**
     * Orders descend from the list size: three notes get 3, 2 and 1, so the first child carries
     * the highest order.
     */
    private fun adjustOrderForAllNotes(notesList: List<Notebook>) {
        for (i in notesList.indices) {
            val note = notesList[i]
            note.order = notesList.size - i
        }
    }

    /**
     * Puts the moved note back under its old parent: it is unlinked from its current parent and
     * the rows, re-linked after siblingNote or first, given back its old qBank, subscription and
     * level, and both child lists are renumbered.
     */
    private fun undoMove(siblingNote: Notebook?, isMoveOperation: Boolean) {
        val movedNote: Notebook? = allNotebookMap[movedNoteId]

        if(movedNote == null) return

        val currentParentOfMovedNote: String? = movedNote.parentNoteId

        // If moved note is expanded, remove its children from flat list
        if (movedNote.isExpanded == true) {
            removeChildNotes(movedNote)
        }

        // Remove moved note from flat list
        val notebookIndex = noteBook.notes.indexOfFirst {
            it.id == movedNote.id
        }

        if(notebookIndex != -1) {
            noteBook.notes.removeAt(notebookIndex)
        }

        // Remove from hierarchical list
        allNotebookMap[currentParentOfMovedNote]?.childNotes?.let { childNotes ->
            val childIndex = childNotes.indexOfFirst {
                it.id == movedNote.id
            }

            if(childIndex != -1) {
                childNotes.removeAt(childIndex)
            }

            adjustOrderForAllNotes(childNotes)
        }

        // Restores the snapshot taken by moveNote(Boolean); the old parent is then looked up
        // through movedNoteOldParentId.
        movedNote.parentId = movedNoteOldParentId
        movedNote.qBankId = movedNoteOldQbankId
        movedNote.subscriptionId = movedNoteOldSubscriptionId

        val oldParentFromMap : MutableList<Notebook>? = allNotebookMap[movedNoteOldParentId]?.childNotes
        if (siblingNote == null) {
            // If siblingNote is null, i.e., the note was at the top of its old parent
            oldParentFromMap?.add(0, movedNote)

            // Add back into the flat list
            val oldParent = allNotebookMap[movedNoteOldParentId]

            // Rows are added to noteBook.notes only, whatever the mode; search rows are rebuilt
            // further down.
            if(oldParent?.id == ROOT_NOTE_ID) {
                // If old parent is root, add to the top of the notes
                noteBook.notes.add(0, movedNote)
            } else {
                // Otherwise, add after the old parent note
                val oldParentIndex = noteBook.notes.indexOf(oldParent)
                if (oldParentIndex != -1) {
                    noteBook.notes.add(oldParentIndex + 1, movedNote)
                }
            }
        } else {
            // If siblingNote is not null, move the note next to its sibling
            val siblingIndex = oldParentFromMap?.indexOf(siblingNote) ?: -1
            if (siblingIndex != -1) {
                oldParentFromMap?.add(siblingIndex + 1, movedNote)
            }

            // Insert into flattened list after accounting for sibling's children
            val parentIndex = noteBook.notes.indexOf(siblingNote)
            // Example: a sibling at row 2 with 3 visible descendants puts the note at 2 + 3 + 1 =
            // 6.
            if (parentIndex != -1) {
                val index = parentIndex + getNumberOfExpandedChildCount(siblingNote) + 1
                noteBook.notes.add(index, movedNote)
            }
        }

        oldParentFromMap?.let {
            adjustOrderForAllNotes(it)
        }

        // Update level for the moved note and its children
        setLevelNumFoNotesAndChildren(movedNote, moveNoteLevel)

        if(isSearchMode.get()) {
            setFilteredListForAdvanceSearchLocally()
        }

        // Only a server-confirmed undo (isMoveOperation false) ends the pending operation and
        // fires the event; a rollback after a failed move keeps it.
        if(currentNoteOperation != null && !isMoveOperation) {
            currentNoteOperation = null
            onUndoMoveDeleteCallCompletedEvent.value = false
        }
    }

    /**
     * Removes a note from the map, from the rows of the current mode and from its parent's child
     * list. Its descendants stay in allNotebookMap.
     */
    fun deleteNotebook(notebookId: String) {
        val deletedNote = allNotebookMap.remove(notebookId)

        deletedNote?.let { noteToDelete ->
            notebookList.remove(noteToDelete)

            // Remove from hierarchical list
            allNotebookMap[deletedNote.parentNoteId]?.childNotes?.let { childNotes ->
                childNotes.remove(deletedNote)
            }
        }
    }

    /**
     * The chain from getAllParentsInclusive always ends with the note itself, so this is true
     * exactly when the id is in allNotebookMap with a level of at least 1.
     */
    fun isRefreshViewNotebookRequired (movedNoteId: String) : Boolean {
        val parents = getAllParentsInclusive(allNotebookMap[movedNoteId])

        if(parents.any { it.id == movedNoteId }) return true else return false
    }

    /**
     * Counts the visible rows under an expanded note, recursing into expanded children; a
     * collapsed or null note gives 0. Example: A expanded with B (expanded, two visible children)
     * and C gives 1 + 2 + 1 = 4. A deleted child is skipped along with its subtree when deleted
     * notes are hidden.
     */
    private fun getNumberOfExpandedChildCount(note: Notebook?): Int {
        var count = 0
        // If the note is not expanded, return 0 to stop the recursion
        if (note != null && !note.isExpanded) return count

        // If the note is expanded, add its children to the count and recursively check each child
        note?.childNotes?.let { childNotes ->
            for (childNode in childNotes) {
                if (!isShowDeletedNotesEnabled && childNode.isDeleted) {
                    continue
                }
                count++
                if (childNode.isExpanded) {
                    count += getNumberOfExpandedChildCount(childNode)
                }
            }
        }

        return count
    }

    /**
     * Stops a running timer, builds a new thread without starting it and resets the countdown to
     * UNDO_TIMER_DURATION_SECOND.
     */
    fun initUndoTimerThread() {
        if (undoTimerThread?.isAlive == true) undoTimerThread?.stopThread()

        undoTimerThread = UndoTimeThread()
        countDownTimerObservable.set(UNDO_TIMER_DURATION_SECOND)
    }

    fun clearMoveData() {
        oldIndex = -1
        newIndex = -1
        noteToMove = null
        noteMoveNextTo = null
    }

    /**
     * Wipes the move snapshot once the undo window closes. The timer reference is dropped without
     * an interrupt; on the path from UndoTimeThread's expiry that thread is already leaving its
     * loop.
     */
    fun clearUndoMoveData() {
        currentNoteOperation = null
        movedNoteOldParentId = ""
        movedNoteOldQbankId = 0
        movedNoteOldSubscriptionId = 0
        movedNoteOldOrder = -1
        listOfNotesToUpdateForUndoMove.clear()
        movedNoteId = ""
        movedNoteUserDataGroupId = ""
        moveNoteLevel = 0
        siblingNote = null
        undoTimerThread = null
    }

    /**
     * Matches only the two placeholder ids made by prepareCreateNewNotebookData; null gives false.
     */
    fun isDummyNotebookId (notebookId: String?) : Boolean {
        return "create_new_notebook_dummy_Id_1" == notebookId || "create_new_notebook_dummy_Id_2" == notebookId
    }

    /**
     * Builds the list of notes for the delete endpoint from the action's description, then sends
     * it. DELETE gathers the note and its descendants not yet deleted; RESTORE_FROM_BOTTOM the
     * note and its ancestors; RESTORE_FROM_TOP the ancestors plus deleted descendants. Other
     * actions, UNDO_DELETE among them, reuse the list from the call before.
     */
    fun deleteUndoDeleteNote(deletedNote: Notebook, notebookActionType: QbankEnumsKotlin.NotebookActionType, isNoteDeletedFromViewScreen: Boolean) {
        this.deletedNote = deletedNote

        when(notebookActionType.actionTypeDescription) {
            "DELETE" -> {
                deletedNotes.clear()
                getDeletedNotes(deletedNotes, deletedNote)
            }

            "RESTORE_FROM_BOTTOM" -> {
                deletedNotes.clear()
                // getAllParentsInclusive returns a new list, so deletedNotes is replaced rather
                // than refilled; it holds the note and every ancestor found in the map.
                deletedNotes = getAllParentsInclusive(deletedNote)
            }

            "RESTORE_FROM_TOP" -> {
                deletedNotes.clear()
                deletedNotes = getAllParentsInclusive(deletedNote)
                getRestoredNotes(deletedNotes, deletedNote)
            }
        }

        try {
            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent("api_call", notebookActionType.actionTypeDescription, deletedNote, null, null, null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        viewModelScope.launch {
            myNotebookRepository.deleteNote(deletedNotes, notebookActionType.actionTypeId)
                .withLoading()
                .foldResult(
                    {
                        try {
                            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent("api_success", notebookActionType.actionTypeDescription, deletedNote, null, null, null)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                        // Update isDeleted property locally after api success for undo operation
                        updateDeletedNotesList(deletedNotes, notebookActionType.actionTypeId == QbankEnumsKotlin.NotebookActionType.DELETE.actionTypeId)

                        // Restore actions and UNDO_DELETE go through undoDeleteNotes, the latter
                        // with isUndoDelete true so search rows are restored too; DELETE updates
                        // the rows through deleteNoteLocally.
                        when (notebookActionType.actionTypeDescription) {
                            "RESTORE_FROM_TOP" -> undoDeleteNotes(isNoteDeletedFromViewScreen, false)
                            "RESTORE_FROM_BOTTOM" -> undoDeleteNotes(isNoteDeletedFromViewScreen, false)
                            "UNDO_DELETE" -> undoDeleteNotes(isNoteDeletedFromViewScreen, true)
                            "DELETE" -> deleteNoteLocally(deletedNote, isNoteDeletedFromViewScreen)
                        }
                    },
                    { error ->
                        error.printStackTrace()
                        isAPIFailed = true

                        try {
                            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent("api_fail", notebookActionType.actionTypeDescription, deletedNote, null, null, error)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                        setException(error)
                    }
                ).collect()
        }
    }

    /**
     * Flips isDeleted on the listed notes that differ from the requested state: true for a DELETE
     * action, false for any other.
     */
    private fun updateDeletedNotesList(deletedNotesList: List<Notebook>, isDeletedOperation: Boolean) {
        for (note in deletedNotesList.filter { it.isDeleted != isDeletedOperation }) {
            note.isDeleted = isDeletedOperation
        }
    }

    /**
     * Applies a confirmed delete to the screen state: moves the tablet selection if needed,
     * records the previous visible sibling for undo, drops rows when deleted notes are hidden,
     * recomputes the parent's expansion, stamps the modified date and fires the completion event.
     */
    fun deleteNoteLocally(deletedNote: Notebook, isNoteDeletedFromViewScreen: Boolean) {
        // On tablets, if the selected note is deleted, select the next available note
        if(isTablet && !isShowDeletedNotesEnabled && !isEntireNotebookEmpty()) {
            // The selection moves away when the deleted note is the selected note or one of its
            // ancestors, since the chain from getAllParentsInclusive contains both.
            val displayedNotes = getAllParentsInclusive(allNotebookMap[selectedNotebookId.get()])

            if(displayedNotes.contains(deletedNote)) {
                selectedNotebookId.set(getNextNotebookId(currentNoteId = deletedNote.id))
            }
        }

        // A note missing from its parent's children gives -1 and so no sibling; a missing parent
        // starts from 0, which also gives no sibling.
        var deletedIndex = allNotebookMap[deletedNote.parentNoteId]?.childNotes?.indexOf(deletedNote)?: 0

        if (!isShowDeletedNotesEnabled) {
            while (deletedIndex > 0 && allNotebookMap[deletedNote.parentNoteId]
                    ?.childNotes?.get(deletedIndex - 1)?.isDeleted == true
            ) {
                deletedIndex--
            }
        }

        val siblingNoteTmp = if (deletedIndex > 0) {
            allNotebookMap[deletedNote.parentNoteId]?.childNotes?.get(deletedIndex - 1)
        } else {
            null
        }
        this.siblingNote = siblingNoteTmp

        // With deleted notes hidden the row and its visible descendants leave the rows; with them
        // shown the row stays and only its flag changes.
        if (!isShowDeletedNotesEnabled) {
            this.noteBook.notes.remove(deletedNote)

            if (deletedNote.isExpanded && (!deletedNote.childNotes.isNullOrEmpty())) {
                removeChildNotes(deletedNote)
            }
        }

        // The parent's expansion is recomputed so a parent left with no visible children can
        // collapse.
        allNotebookMap[deletedNote.parentNoteId]?.let { parentNote ->
            expandCollapseNote(parentNote)
        }

        deletedNote.modifiedDate = DateTimeUtils.getCurrentDateFormat("MMM dd, yyyy HH:mm:ss", "UTC")

        // In search mode deleted matches are pruned and the search rows rebuilt, with Delete
        // recorded as the pending operation.
        if(isSearchMode.get()) {
            currentNoteOperation = NoteOperationType.Delete
            setSearchViewListForAdvanceSearch(true)
            setFilteredListForAdvanceSearchLocally()
        }

        // Phones deleting from the view screen get their own event; tablets and list deletes use
        // onDeleteNoteCompletedEvent.
        if (!isTablet && isNoteDeletedFromViewScreen) {
            onDeleteNoteCompletedFromViewNotebookEvent.call()
        } else {
            onDeleteNoteCompletedEvent.call()
        }
    }

    /**
     * No children, or a null list, collapses the note. With deleted notes hidden the note is
     * expanded unless the leading run of deleted children covers the whole list: [D(deleted), L]
     * counts 1 of 2 and expands, [D, D2] both deleted counts 2 of 2 and collapses. With them shown
     * the note is only ever switched to expanded.
     */
    fun expandCollapseNote(note: Notebook) {
        note.childNotes?.let { children ->
            if (children.isNotEmpty()) {
                val deletedChildCount = children.takeWhile { it.isDeleted }.size
                if (!isShowDeletedNotesEnabled) {
                    note.isExpanded = deletedChildCount != children.size
                } else if (!note.isExpanded) {
                    note.isExpanded = true
                }
            } else {
                note.isExpanded = false
            }
        } ?: run {
            note.isExpanded = false
        }
    }

    /**
     * Collects, depth first, the note and the descendants not yet deleted. A placeholder note and
     * everything below it are skipped, because the check returns before the recursion.
     */
    private fun getDeletedNotes(deletedNotes: MutableList<Notebook>, deletedNote: Notebook?) {
        if (deletedNote == null) return

        if(isDummyNotebookId(deletedNote.id)) return

        if (!deletedNote.isDeleted) {
            deletedNotes.add(deletedNote)
        }

        deletedNote.childNotes?.forEach { childNote ->
            getDeletedNotes(deletedNotes, childNote)
        }
    }

    /**
     * Same walk as getDeletedNotes, but collects the notes that are currently deleted.
     */
    private fun getRestoredNotes(deletedNotes: MutableList<Notebook>, deletedNote: Notebook?) {
        if (deletedNote == null) return

        if(isDummyNotebookId(deletedNote.id)) return

        if (deletedNote.isDeleted) {
            deletedNotes.add(deletedNote)
        }

        deletedNote.childNotes?.forEach { childNote ->
            getRestoredNotes(deletedNotes, childNote)
        }
    }

    /**
     * When deleted notes are hidden, puts the note's row back at the position recorded by
     * deleteNoteLocally; its descendants are not re-inserted here. With them shown the row never
     * left, so only expansion, date and events change.
     */
    private fun undoDeleteNotes(isNoteDeletedFromViewScreen: Boolean, isUndoDelete: Boolean) {
        val prevSiblingNote = siblingNote

        if (!isShowDeletedNotesEnabled) {
            // If there is no previous sibling
            if (prevSiblingNote == null) {
                val oldParent = allNotebookMap[deletedNote.parentNoteId]

                // If the old parent is ROOT_NOTE_ID, add the note at the top
                if (oldParent?.id == ROOT_NOTE_ID) {
                    noteBook.notes.add(0, deletedNote)
                } else {
                    // Otherwise, find the parent and insert after the parent note
                    val parentIndex = noteBook.notes.indexOf(oldParent)

                    if (parentIndex != -1) {
                        noteBook.notes.add(parentIndex + 1, deletedNote)
                    }
                }
            } else {
                // If there is a previous sibling, restore the note next to the sibling
                val siblingIndex = noteBook.notes.indexOf(prevSiblingNote)

                if (siblingIndex != -1) {
                    val nextIndex =
                        siblingIndex + getNumberOfExpandedChildCount(prevSiblingNote) + 1
                    noteBook.notes.add(nextIndex, deletedNote)
                }
            }
        }

        allNotebookMap[deletedNote.parentNoteId]?.let { parentNote ->
            expandCollapseNote(parentNote)
        }
        deletedNote.modifiedDate = DateTimeUtils.getCurrentDateFormat("MMM dd, yyyy HH:mm:ss", "UTC")

        // Only an undo of a delete restores pruned search matches; the restore actions skip this.
        if(isSearchMode.get() && isUndoDelete) {
            currentNoteOperation = null
            setSearchViewListForAdvanceSearch(false)
            setFilteredListForAdvanceSearchLocally()
        }

        if (!isTablet && isNoteDeletedFromViewScreen) {
            onUndoDeleteCallCompletedFromViewNotebookEvent.call()
        } else {
            onUndoMoveDeleteCallCompletedEvent.value = true
        }
    }

    /**
     * Called when the undo window ends; a null operation does nothing.
     */
    fun clearNoteOperationData () {
        when(currentNoteOperation) {
            NoteOperationType.MoveTo -> {
                clearUndoMoveData()
            }
            NoteOperationType.Delete -> {
                clearUndoDeleteData()
            }
            else -> {}
        }
    }

    /**
     * Resets the delete undo state; deletedNote becomes a fresh empty Notebook rather than null.
     */
    private fun clearUndoDeleteData () {
        currentNoteOperation = null
        undoTimerThread = null
        deletedNotes.clear()
        deletedNote = Notebook()
        siblingNote = null
        isDisplayNextNote = false
    }

    /**
     * Counts, breadth first, every non-deleted descendant at any depth, not the note itself;
     * children of a deleted note are still visited. Example: A with B (live, children C deleted
     * and D live) and E (deleted): B and D are counted, giving 2.
     */
    fun getTotalChildNotesCount(note: Notebook): Int {
        val notesQueue: Queue<Notebook> = LinkedList()
        notesQueue.offer(note)

        var totalNotesCount = 0

        // Process the queue(hierarchical list) iteratively
        while (!notesQueue.isEmpty()) {
            val currentNote: Notebook? = notesQueue.poll()
            currentNote?.let {
                // Only calculate if currentNote is not null
                it.childNotes?.let { childNotes ->
                    for (childValue in childNotes) {
                        childValue.childNotes?.let {
                            if (childValue.childNotes!!.isNotEmpty()) {
                                notesQueue.offer(childValue)
                            }
                        }
                        if (!childValue.isDeleted) {
                            totalNotesCount++
                        }
                    }
                }
            }
        }
        return totalNotesCount
    }

    /**
     * True only on phones when the current screen is MOVE_NOTE_LIST_FROM_VIEW.
     */
    fun isDisplayMoveNoteListFromView(): Boolean {
        return !isTablet && currentNotebookScreen == QbankEnumsKotlin.NotebookScreen.MOVE_NOTE_LIST_FROM_VIEW
    }

    /**
     * Expands every note in the chain down to parentId and makes sure each one's children have
     * rows, working top-down so that each ancestor's row exists before its child is handled.
     */
    fun setParentsExpanded(parentId: String?) {
        val dataSet = notebookList
        getAllParentsInclusive(allNotebookMap[parentId]).forEach { parent ->
            parent.isExpanded = true
            if (dataSet.contains(parent)) { //If the parent is already present in the list, add all the child notes if not present already
                val missingChildNotes = (parent.childNotes ?: emptyList()).filter {
                    !dataSet.contains(it) && (isShowDeletedNotesEnabled || !it.isDeleted)
                }
                if (missingChildNotes.isNotEmpty()) {
                    // Missing visible children go right after the parent's row, ahead of any
                    // children already shown.
                    val currentNoteIndex = dataSet.indexOf(allNotebookMap[parent.id])
                    dataSet.addAll(currentNoteIndex + 1, missingChildNotes)
                }
            } else {
                // A parent with no row yet is inserted together with all its children, deleted
                // ones included, after the row of the note found by its parentId; when that note
                // has no row, indexOf gives -1 and the insert goes to index 0.
                val insertIndex = dataSet.indexOf(allNotebookMap[parent.parentId]) + 1
                dataSet.addAll(insertIndex, listOf(parent) + (parent.childNotes ?: emptyList()))
            }
        }
    }

    private fun searchNotes(searchText: String, shouldGoToEditScreen: Boolean) {
        // Search mode is switched on before the request, so notebookList points at searchList from
        // here on, even if the call fails.
        isSearchMode.set(true)
        try {
            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent("api_call", "nb_search_api", null, null, bundleOf("search_keyword" to searchText), null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        viewModelScope.launch {
            myNotebookRepository.searchNotes(searchText, 1, 500, isShowDeletedNotesEnabled, noteBook.userDataGroupIds)
                .withLoading()
                .foldResult(
                    {
                        try {
                            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent("api_success", "nb_search_api", null, null, bundleOf("search_keyword" to searchText, "dataSize" to it.searchData?.size.toString()), null)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                        this@MyNotebookListViewModelKotlin.setAdvancedSearch(it)
                        onAdvancedSearchCompleteEvent.value = shouldGoToEditScreen
                    },
                    {
                        it.printStackTrace()

                        try {
                            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent("api_fail", "nb_search_api", null, null, bundleOf("search_keyword" to searchText), it)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                        setException(it)
                    }
                ).collect()
        }
    }

    /**
     * Acts only when deleted notes are hidden. On delete it snapshots searchList into
     * tmpSearchList and drops matches now deleted in the map, along with their ids. On undo the
     * snapshot items missing from searchList go back at its front in snapshot order: snapshot [A,
     * B, C] and current [A, C] give [B, A, C]. The snapshot is then cleared.
     */
    private fun setSearchViewListForAdvanceSearch(isDeleteOperation: Boolean) {
        if (!isShowDeletedNotesEnabled) {
            if (isDeleteOperation) {
                tmpSearchList.clearIfNotEmpty()
                tmpSearchList.addAll(searchList)

                val iterator = searchList.iterator()
                while (iterator.hasNext()) {
                    val note = iterator.next()
                    if (allNotebookMap[note.id] != null && allNotebookMap[note.id]?.isDeleted == true) {
                        iterator.remove()
                        matchNoteIds.remove(note.id)
                    }
                }
            } else {
                tmpSearchList.filter { !searchList.contains(it) }.forEachIndexed { index, filteredItem ->
                    searchList.add(index, filteredItem)
                    filteredItem.id?.let { matchNoteIds.add(it) }
                }
                tmpSearchList.clear()
            }
        }
    }

    /**
     * Rebuilds the rows of the current mode from matchNoteIds: each match's level-1 ancestor is
     * collected, and its ancestors are expanded along the way. With no matches the rows stay empty
     * and isNoSearchResultsFound becomes true.
     */
    private fun setFilteredListForAdvanceSearchLocally() {
        // Clear existing search data
        notebookList.clear()
        topLevelParentInSearchList.clearIfNotEmpty()

        isNoSearchResultsFound.set(matchNoteIds.isEmpty())

        // Collect the top-level parents of the matched notes
        if (matchNoteIds.isNotEmpty()) {
            matchNoteIds
                .filter { allNotebookMap.containsKey(it) }
                .forEach { id ->
                    allNotebookMap[id]?.let { note -> getTopLevelNotebook(note) }
                }
        }

        // Top rows keep root's child order, not the order of the matches.
        allNotebookMap["0"]?.childNotes?.filter { note ->
            topLevelParentInSearchList.contains(note)
        }.also { filteredNotes ->
            filteredNotes?.let { notebookList.addAll(it) }
        }
    }

    /**
     * Trims and stores the query, which highlightNoteTitle later splits, and starts the server
     * search.
     */
    fun setFilteredListForAdvanceSearch(query: String, shouldGoToSearchViewList: Boolean) {
        searchQuery = query.trim().toString()
        val matchNoteIds: MutableList<String> = mutableListOf()

        // 0 is dummy Id used for root itself
        allNotebookMap["0"]?.childNotes?.forEach { childNote ->
            childNote.id?.let { matchNoteIds.add(it) }
        }

        searchQuery?.let { searchNotes(it, shouldGoToSearchViewList) }
    }

    /**
     * Replaces matchNoteIds and searchList with the server's results, then rebuilds the search
     * rows.
     */
    private fun setAdvancedSearch(searchData: SearchDataKotlin) {
        this.matchNoteIds.clear()
        searchList.clear()

        searchData.searchData?.forEach { note ->
            matchNoteIds.add(note.id ?: "")
        }

        searchData.searchData?.toMutableList()?.let { searchList.addAll(it) }

        setFilteredListForAdvanceSearchLocally()
    }

    /**
     * Splits a query into bare words and double-quoted phrases, escaping each quote in a phrase
     * with a backslash. Example: heart "blood flow" gives heart and \"blood flow\". A quote with
     * no closing partner is skipped and the text after it is read as a word. Null gives null.
     */
    fun getSearchQueryArray(searchQuery: String?): Array<String>? {
        if(searchQuery == null) return null

        val queryArray = mutableListOf<String>()
        val regex = "([^\"]\\S*|\".+?\")\\s*" // Single words or quoted phrases
        val pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(searchQuery)

        while (matcher.find()) {
            val matchedGroup = matcher.group(1) ?: continue

            if (matchedGroup.contains("\"")) {
                queryArray.add(matchedGroup.replace("\"", "\\\""))
            } else {
                queryArray.add(matchedGroup)
            }
        }
        return queryArray.toTypedArray()
    }

    /**
     * True when query occurs with word boundaries on both sides; Pattern.quote makes its
     * characters literal. Example: "heart rate" matches heart, "hearts" does not. A null source
     * gives false.
     */
    private fun isContainFullTerm(source: String?, query: String): Boolean {
        val pattern = Pattern.compile("\\b" + Pattern.quote(query) + "\\b")
        return source?.let {
            val matcher = pattern.matcher(it)
            matcher.find()
        } ?: false
    }

    /**
     * Spans each search term in a title. Escaped quotes are stripped from phrases, and a term is
     * highlighted only if it occurs somewhere as a whole word; after that every case-insensitive
     * occurrence is spanned. Example: in "Hearts and heart" the term heart passes the whole-word
     * check, so the spans start at 0 and at 11. Black mode adds a foreground colour, and the view
     * screen there picks the background by isDeleted.
     */
    fun highlightNoteTitle(
        notebookTitle: String?,
        isDeleted: Boolean,
        isViewScreen: Boolean,
        colorBlue3e4a56: Int,
        colorBlueB3D7FE: Int,
        colorBlack: Int
    ) : SpannableString {
        val notebookName = SpannableString(notebookTitle)

        getSearchQueryArray(searchQuery)?.let {
            for (i in it.indices) {
                var searchString: String = it[i]
                if (searchString.contains("\"")) {
                    searchString = searchString.replace("\\\"", "")
                }
                var search =
                    if (isContainFullTerm(notebookName.toString().lowercase(Locale.getDefault()), searchString.lowercase(Locale.getDefault()))) {
                        notebookName.toString()
                            .lowercase(Locale.getDefault())
                            .indexOf(searchString.lowercase(Locale.getDefault()), 0)
                    } else {
                        -1
                    }

                while (search >= 0) {
                    if (this.colorMode == QbankEnumsKotlin.ColorMode.BLACK.colorModeId) {
                        notebookName.setSpan(
                            ForegroundColorSpan(colorBlack),
                            search,
                            search + searchString.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    if (isViewScreen) {
                        if (this.colorMode == QbankEnumsKotlin.ColorMode.BLACK.colorModeId) {
                            notebookName.setSpan(
                                BackgroundColorSpan(
                                    if (isDeleted) {
                                        colorBlue3e4a56
                                    } else {
                                        colorBlueB3D7FE
                                    }
                                ),
                                search,
                                search + searchString.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        } else {
                            notebookName.setSpan(
                                BackgroundColorSpan(colorBlueB3D7FE),
                                search,
                                search + searchString.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    } else {
                        notebookName.setSpan(
                            BackgroundColorSpan(colorBlueB3D7FE),
                            search,
                            search + searchString.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // The next search starts after the end of the current match, so the loop moves
                    // forward and matches never overlap.
                    search = notebookName.toString()
                        .lowercase(Locale.getDefault())
                        .indexOf(
                            searchString.lowercase(Locale.getDefault()),
                            search + searchString.length
                        )
                }
            }
        }
        return notebookName
    }

    /**
     * Climbs level times from a matched note, adding its level-1 ancestor to
     * topLevelParentInSearchList once and expanding every ancestor reached, root included.
     * Example: a note at level 3 expands its level-2 and level-1 ancestors and root, and adds the
     * level-1 one; the match itself is not expanded.
     */
    private fun getTopLevelNotebook(notebookValue: Notebook) {
        var tmpNode: Notebook? = notebookValue
        var noteLevel = notebookValue.level
        while (noteLevel > 0) {
            if (tmpNode != null && tmpNode.level == 1 && !topLevelParentInSearchList.contains(tmpNode)) {
                topLevelParentInSearchList.add(tmpNode)
            }
            tmpNode = allNotebookMap[tmpNode?.parentNoteId]
            tmpNode?.isExpanded = true
            noteLevel--
        }
    }

    /**
     * The rows are cleared while search mode is still on, so this empties searchList; switching
     * the mode off first would clear the main notes instead.
     */
    fun clearSearchData() {
        this.notebookList.clear()
        isNoSearchResultsFound.set(false)
        isSearchMode.set(false)
        searchQuery = ""
        matchNoteIds.clear()
    }

    /**
     * Rebuilds the rows of the current mode from the tree: root's visible top-level notes, each
     * expanded one followed by its visible descendants. Example: A expanded with A1 and A2, then
     * B, gives [A, A1, A2, B].
     */
    fun removeChildNotesFromFlatList() {
        // Filter the ROOT node and get top-level notes
        val topLevelNotes = allNotebookMap["0"]?.childNotes?.filter { childNote ->
            isShowDeletedNotesEnabled || !childNote.isDeleted
        } ?: emptyList()

        notebookList.clear()
        notebookList.addAll(topLevelNotes)

        var index = 0
        while (index < notebookList.size) {
            val currentNote = notebookList[index]

            // If the current note is expanded, add all its expanded children
            if (currentNote.isExpanded) {
                val expandedChildNotes = getAllExpandedChildren(currentNote)
                notebookList.addAll(index + 1, expandedChildNotes)
                // Skip the children to avoid processing them directly in the loop
                index += expandedChildNotes.size
            }
            index++
        }
    }

    // Helper function to get all visible children of a note
    private fun getAllExpandedChildren(note: Notebook): MutableList<Notebook> {
        val allExpandedChildren = mutableListOf<Notebook>()

        val expandedChildren = note.childNotes?.filter { childNote ->
            isShowDeletedNotesEnabled || !childNote.isDeleted
        } ?: emptyList()

        // Preorder: each child is followed by its own visible descendants when it is expanded.
        for (child in expandedChildren) {
            allExpandedChildren.add(child)

            if (child.isExpanded) {
                allExpandedChildren.addAll(getAllExpandedChildren(child))
            }
        }
        return allExpandedChildren
    }

    /**
     * Drops deleted rows from the current mode's list; live rows under a deleted note are kept.
     */
    fun removeDeletedNotesFromFlatList() {
        val iterator = notebookList.iterator()

        while (iterator.hasNext()) {
            val currentNote = iterator.next()

            if (currentNote.isDeleted) {
                iterator.remove()  // Safe removal during iteration
            }
        }
    }

    /**
     * Picks the note to select after the current one is deleted: the next non-deleted later
     * sibling, else the nearest non-deleted earlier sibling, else the parent. Example: siblings
     * [A, B(deleted), C, D] from A gives C; from D gives C; [A, B(deleted), D] from D gives A.
     * Unknown ids give null, and a parent missing from the map falls through to an empty string.
     */
    fun getNextNotebookId(currentNoteId: String?) : String? {
        if (!allNotebookMap.containsKey(currentNoteId)) {
            return null
        }

        val currentNote = allNotebookMap[currentNoteId]
        val currentParent = allNotebookMap[currentNote?.parentNoteId]
        val currentSiblings = currentParent?.childNotes

        val currentIndex = if (currentSiblings != null) {
            currentSiblings.indexOf(currentNote)
        } else {
            1
        }

        var nextIndex = -1

        val parent = allNotebookMap[currentNote?.parentNoteId]
        val siblings = parent?.childNotes

        if (parent != null && siblings != null) {
            val siblingCount = siblings.size
            if (siblingCount > 1) {
                var nextActiveSibling = currentIndex
                while (nextActiveSibling < siblingCount - 1 && allNotebookMap[currentNote?.parentNoteId]?.childNotes?.get(
                        nextActiveSibling + 1)?.isDeleted == true
                ) {
                    nextActiveSibling++
                }

                if (nextActiveSibling < siblingCount - 1) {
                    nextIndex = nextActiveSibling + 1
                } else {
                    var prevActiveSibling = allNotebookMap[currentNote?.parentNoteId]?.childNotes?.indexOf(currentNote) ?: -1

                    while (prevActiveSibling > 0 && allNotebookMap[currentNote?.parentNoteId]?.childNotes?.get(prevActiveSibling - 1)?.isDeleted == true) {
                        prevActiveSibling--
                    }

                    if (prevActiveSibling > 0) {
                        nextIndex = prevActiveSibling - 1
                    }
                }

                return if (nextIndex != -1) {
                    siblings[nextIndex].id.toString()
                } else {
                    // If no active sibling is found, go to the parent
                    parent.id.toString()
                }
            }

            return parent.id.toString()
        }

        return  ""
    }

    /**
     * Climbs parents until the note whose parent is ROOT_NOTE_ID; a top-level note returns itself.
     * Unknown ids, or a chain broken by a missing parent, give null.
     */
    fun findFirstLevelParent(noteId: String?): Notebook? {
        if (!allNotebookMap.containsKey(noteId)) return null

        var currentNote = allNotebookMap[noteId]

        while (currentNote != null && currentNote.parentNoteId != ROOT_NOTE_ID) {
            currentNote = allNotebookMap[currentNote?.parentNoteId]
        }

        return currentNote
    }

    /**
     * First top-level note in root's child order that is visible under the current deleted-notes
     * setting.
     */
    fun getFirstAvailableNote(): Notebook? {
        return allNotebookMap["0"]?.childNotes?.asSequence()
            ?.firstOrNull { isShowDeletedNotesEnabled || !it.isDeleted } // Find the first visible note
    }

    fun clearResumeNotebookData() {
        savedNotebook=null
        htmlToAdd=""
    }

    /**
     * The parameter shadows the property of the same name. A note counts as a leaf when isLeaf is
     * set, or, with deleted notes hidden, when the leading run of deleted children covers every
     * child: [D, D] gives true, [D, L] gives false.
     */
    fun checkIsNotebookLeaf(notebook: Notebook, isShowDeletedNotesEnabled: Boolean): Boolean {
        if (notebook.isLeaf) return true
        val deletedChildCount = notebook.childNotes?.takeWhile { it.isDeleted }?.size ?: 0
        return !isShowDeletedNotesEnabled && (notebook.childNotes?.size == deletedChildCount)
    }

    /**
     * Null or unknown ids count as empty. With deleted notes shown, empty means no children;
     * otherwise every child is deleted, which an empty child list also satisfies.
     */
    private fun isNoteEmpty(noteId: String?): Boolean {
        noteId?.let {
            val note = allNotebookMap[it]

            return if (isShowDeletedNotesEnabled) {
                note?.childNotes.isNullOrEmpty()
            } else {
                note?.childNotes?.all { child -> child.isDeleted } != false
            }
        }
        return true
    }

    /**
     * True when root has no visible top-level notes.
     */
    fun isEntireNotebookEmpty(): Boolean {
        return isNoteEmpty("0")
    }

    /**
     * ROOT_NOTE_ID equals the "0" literal used directly in several lookups, so both name the same
     * root entry in allNotebookMap.
     */
    companion object {
        const val ROOT_NOTE_ID = "0"
        const val UNDO_TIMER_DURATION_SECOND = 10
    }

    /**
     * Kinds of operation that leave undo data; clearNoteOperationData chooses its clear method
     * from them.
     */
    enum class NoteOperationType {
        Delete, MoveTo
    }
}
