/*
 * Backs a notebook tree screen: it loads a list of notes through MyNotebookRepository, links every
 * note by id in allNotebookMap under a synthetic level-0 root, and keeps a flat row list in
 * noteBook that the view renders. Expanding and collapsing insert or remove descendant rows in
 * that flat list. Moves and deletes first change the tree and rows locally and then call the
 * server, recording enough state (siblingNote, movedNoteOld*, deletedNotes) for undoMove or
 * undoDeleteNotes to reverse them until UndoTimeThread clears it. Search mode swaps
 * getNotebookList() over to a separate search list, built from server matches and filtered
 * locally. initializeApiService must run before any request, and getNotebookListAPICall must
 * complete before the lookups in allNotebookMap can succeed.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.garritec.R;
import com.garritec.bean.Notebook;
import com.garritec.bean.NotebookList;
import com.garritec.bean.SearchData;
import com.garritec.bean.Subscription;
import com.garritec.bean.SubscriptionLink;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.MyNotebookRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.DateTimeUtils;
import com.garritec.util.QbankEnums;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyNotebookListViewModel extends BaseViewModelKotlin {

    /**
     * One-shot signals for the view, each fired by the methods below; for example,
     * onFetchNoteListComplete carries whether the fetch came from linking a subscription, and
     * onUndoMoveDeleteCallCompletedEvent carries false after an undone move and true after a
     * restored delete.
     */
    public SingleLiveEvent<Boolean> onFetchNoteListComplete = new SingleLiveEvent<>();
    public SingleLiveEvent<String> onViewNote = new SingleLiveEvent<>();
    public SingleLiveEvent<String> onCreateNewNote = new SingleLiveEvent<>();
    public SingleLiveEvent<String> onRestoreNote = new SingleLiveEvent<>();
    public SingleLiveEvent<String> onEditNoteCompleteEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onMoveNote = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> onInvalidMove = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onMoveCompletedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> onUndoMoveDeleteCallCompletedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onDeleteNoteCompletedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> displayNextNoteOrShowUndoSnackbarEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onDeleteNoteCompletedFromViewNotebookEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onUndoDeleteCallCompletedFromViewNotebookEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onSelectAnotherNoteWhileEdit = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> setNoteListLongPressDragEnableEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> onDeleteNoteWhileEditEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<String> onDiscardEditedNotebookCompleteEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onDismissSnackBarEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> onClosePopupActivityEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> displaySaveNotePopup = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> onAdvancedSearchCompleteEvent = new SingleLiveEvent<>();


    /**
     * noteBook holds the flat visible row list and the search list returned by getNotebookList().
     * root is the synthetic level-0 parent whose children are the level-1 notes.
     */
    public NotebookList noteBook = new NotebookList();
    public Notebook root = new Notebook();
    /**
     * Key of root in allNotebookMap; a parent id equal to it marks a level-1 note.
     */
    public final String ROOT_NOTE_ID = "0";
    /**
     * Set by the view before moveNote(boolean) runs: the dragged note and the row it was dropped
     * next to. clearMoveData resets both to null.
     */
    public Notebook noteToMove, noteMoveNextTo;
    /**
     * Flat-list positions of a drag; newIndex < oldIndex means the note was dragged upward, so
     * moveNote inserts it before the target rather than after it.
     */
    public int oldIndex, newIndex;
    public boolean isAddContentHereMode, isDisplayNextNote, isAnyNoteMovedInSearchMode, isRetainNotebookMode, isTablet;
    /**
     * Every loaded note by id, root included. It is rebuilt on each successful fetch and used for
     * all parent lookups, so a note missing from it makes most methods fail.
     */
    public Map<String, Notebook> allNotebookMap = new HashMap<>();
    public boolean isFirstTimeLoad = true;
    public ObservableBoolean showRootLayout = new ObservableBoolean(false);
    public int colorMode = QbankEnums.ColorMode.WHITE.getColorModeId();
    public Notebook savedNotebook;
    public boolean isClosePopupActivity = false;
    public final ObservableField<String> selectedNotebookId = new ObservableField<>();
    public String oldSelectedNotebookId = null, searchQuery;
    public Boolean shouldGoToEditScreen = null;
    public String htmlToAdd = null;
    public boolean showAddContentSnackbar = false;
    public SingleLiveEvent<Integer> displayDeleteCustomDialog = new SingleLiveEvent<>();
    public boolean isNoteListViewCollapsed = false;

    private MyNotebookRepository myNotebookRepository;
    /**
     * Snapshots (id, parent, qbank, subscription, order) of the old and new siblings, taken in
     * moveNote before their orders are renumbered.
     */
    public List<Notebook> listOfNotesToUpdateForUndoMove = new ArrayList<>();
    public boolean isAPIFailed = false;
    /**
     * State saved by moveNote(boolean) before the note is re-parented, so that undoMove can put it
     * back; clearUndoMoveData resets it, with -1 as the order.
     */
    public int movedNoteOldQbankId;
    public int movedNoteOldSubscriptionId, movedNoteOldOrder, moveNoteLevel;
    /**
     * Seconds left for undo, shown by the view; it is reset to 10 in initUndoTimerThread and
     * lowered once a second by UndoTimeThread.
     */
    public ObservableInt countDownTimerObservable = new ObservableInt(UNDO_TIMER_DURATION_SECOND);
    /**
     * Which pending undoable operation exists; null means none, so clearNoteOperationData does
     * nothing.
     */
    public NoteOperationType currentNoteOperation = null;
    private static final int UNDO_TIMER_DURATION_SECOND = 10;
    public String movedNoteOldParentId, movedNoteId;
    public ObservableBoolean isNotebookEmpty = new ObservableBoolean(false);
    public QbankEnums.NotebookScreen currentNotebookScreen = QbankEnums.NotebookScreen.DEFAULT;
    /**
     * Nearest preceding sibling of a moved or deleted note, skipping deleted ones while deleted
     * notes are hidden; null means the note was the first visible child, and undo then reinserts
     * it first.
     */
    public Notebook siblingNote;
    public UndoTimeThread undoTimerThread = null;
    public ObservableBoolean isMoveFromViewNotebook = new ObservableBoolean(false);
    /**
     * Notes sent in the last delete or restore request. An UNDO_DELETE request reuses the list
     * built by the preceding DELETE, since deleteUndoDeleteNote rebuilds it only for the other
     * actions.
     */
    List<Notebook> deletedNotes = new ArrayList<>();
    public Notebook deletedNote = new Notebook();
    public boolean isShowDeletedNotesEnabled = false;
    public ObservableBoolean isSearchMode = new ObservableBoolean(false);
    /**
     * Ids of the notes that matched the last search; highlighted rows and the no-results flag
     * derive from it.
     */
    public List<String> matchNoteIds = new ArrayList<>();
    public ObservableField<Boolean> isNoSearchResultsFound = new ObservableField<>(false);
    public List<Notebook> searchList = new ArrayList<>();
    /**
     * Copy of searchList taken before deleted matches are removed, so an undo can put them back at
     * their earlier positions.
     */
    private List<Notebook> tmpSearchList = new ArrayList<>();
    /**
     * Level-2 ancestors of the matches; in search mode they are the only level-2 notes admitted
     * under a level-1 row.
     */
    private List<Notebook> topLevelParentInSearchList = new ArrayList<>();
    /**
     * Ids of the level-1 notes parsed as integers, refilled on each fetch.
     */
    public List<Integer> selectedQbankNotebookList = new ArrayList<>();
    private final Application application;

    /**
     * Keeps the Application for the network checks made before each request.
     */
    public MyNotebookListViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Must be called before any request method, because those dereference myNotebookRepository.
     */
    public void initializeApiService(ApiService apiService) {
        myNotebookRepository = new MyNotebookRepository(apiService);
    }

    /**
     * Fetches the notebook list in the background and handles results on the main thread. The map,
     * root and expansion state are rebuilt in onNext, and loading ends in onComplete or onError.
     */
    public void getNotebookListAPICall(Subscription subscription, List<SubscriptionLink> subscriptionLinks, boolean isFromLinkingSubscription) {
        isLoading.set(true);
        this.myNotebookRepository.getNotesList(subscription, subscriptionLinks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<NotebookList>() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        disposable = b;
                        // With no network the subscription is disposed right away, so no result is
                        // handled; the error is reported and the root layout hidden instead.
                        if (!CommonUtils.isNetworkAvailable(application.getApplicationContext())) {
                            CustomException exception1 = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            exception.setValue(ExceptionHandler.handleException(exception1));
                            isLoading.set(false);
                            showRootLayout.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(NotebookList notebookObj) {
                        noteBook = notebookObj;
                        // The list is sorted before prepareRootNotebook copies it, so root's
                        // children keep the same order.
                        noteBook.getNotebookList().sort(new ReviewSortByComparators.SubscriptionLinkComparatorAsc(subscription.getSubscriptionId(), subscriptionLinks));
                        // Runs before addAllNoteToMap so root already has its id and children when
                        // it is put into the map.
                        prepareRootNotebook();
                        if (!allNotebookMap.isEmpty()) {
                            allNotebookMap.clear();
                        }
                        addAllNoteToMap(getNotebookList());

                        // The level-1 note is looked up by the first visible level-2 note's
                        // subscription id, so level-1 notes are keyed by their subscription id.
                        // The lookup fails when no level-1 note has that id.
                        Notebook firstAvailableNote = getFirstAvailableNote();
                        if (firstAvailableNote != null) {
                            allNotebookMap.get(String.valueOf(firstAvailableNote.getSubscriptionId())).setExpanded(true);
                        }
                        if (selectedQbankNotebookList.size() != 0) {
                            selectedQbankNotebookList.clear();
                        }
                        // Level-1 ids must be numeric, since each one goes through
                        // Integer.parseInt.
                        for (Notebook notebook : noteBook.getNotebookList()) {
                            if (notebook.getLevel() == 1) {
                                selectedQbankNotebookList.add(Integer.parseInt(notebook.getId()));
                            }
                        }
                        showRootLayout.set(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        showRootLayout.set(false);
                        // validateResponse may throw; the thrown exception is what reaches the
                        // view through exception.
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            CustomException customException = ExceptionHandler.handleException(ex);
                            exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        // Only a successful completion clears isFirstTimeLoad and shows the
                        // layout; a failure leaves both unchanged.
                        isFirstTimeLoad = false;
                        showRootLayout.set(true);
                        onFetchNoteListComplete.postValue(isFromLinkingSubscription);
                    }
                });
    }

    /**
     * Many methods mutate the list returned here, so the same call edits the search rows in search
     * mode and the normal rows otherwise.
     */
    public List<Notebook> getNotebookList() {
        return isSearchMode.get() ? noteBook.getSearchList() : noteBook.getNotebookList();
    }

    /**
     * Depth-first walk that indexes every note and its descendants; with duplicate ids, the last
     * one visited wins. Putting root at the end of every recursive call only rewrites the same
     * entry.
     */
    private void addAllNoteToMap(List<Notebook> notebookList) {
        for (int i = 0; i < notebookList.size(); i++) {
            Notebook notebook = notebookList.get(i);
            allNotebookMap.put(notebook.getId(), notebook);
            if (!CommonUtils.isNull(notebook.getChildNotes())) {
                addAllNoteToMap(notebook.getChildNotes());
            }
        }
        allNotebookMap.put(root.getId(), root);
    }

    /**
     * Sends a move to the server. On success, a real move (isMoveOperation) refreshes the search
     * rows and fires onMoveCompletedEvent, while an undo request (isMoveOperation false) reverts
     * locally through undoMove. On failure, a real move is reverted with isMoveNoteFailed set, so
     * no undo-completed event fires.
     */
    public void moveNote(String notesId, String parentId, int qbankId, int subscriptionId, List<Notebook> listOfNotesToUpdateForUndoMove, int newOrder, boolean isMoveOperation) {
        isLoading.set(true);
        myNotebookRepository.moveNote(notesId, parentId, qbankId, subscriptionId, listOfNotesToUpdateForUndoMove, newOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        disposable = b;
                        if (!CommonUtils.isNetworkAvailable(application.getApplicationContext())) {
                            CustomException exception1 = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            exception.setValue(ExceptionHandler.handleException(exception1));
                            isLoading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        if (isMoveOperation) {
                            if (isSearchMode.get()) {
                                setFilteredListForAdvanceSearchLocally();
                            }
                            onMoveCompletedEvent.call();
                        } else {
                            undoMove(siblingNote, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        e.printStackTrace();
                        isAPIFailed = true;
                        if (isMoveOperation) {
                            undoMove(siblingNote, true);
                        }
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            exception.setValue(ExceptionHandler.handleException(ex));
                        }
                    }
                });
    }

    /**
     * Pre-order walk that appends notebookData and its visible descendants to viewAdapterList and
     * returns the position of currentNoteId, or the incoming tmpI when it is not found. Example: A
     * with children B and C, current C, gives [A, B, C] and returns 2. The starting note is added
     * even when it is deleted.
     */
    public int prepareViewAdapterList(List<Notebook> viewAdapterList, final String currentNoteId, Notebook notebookData, int tmpI) {
        viewAdapterList.add(notebookData);
        if (notebookData.getId().equals(currentNoteId)) {
            tmpI = viewAdapterList.size() - 1;
        }
        for (Notebook note : notebookData.getChildNotes()) {
            if (!isShowDeletedNotesEnabled && note.isDeleted()) {
                continue;
            }
            tmpI = prepareViewAdapterList(viewAdapterList, currentNoteId, note, tmpI);
        }
        return tmpI;
    }

    /**
     * Returns the chain from the level-2 ancestor down to the note itself, leaving out the level-1
     * note. Example: N at level 3 under P (level 2) gives an array of size 2, filled as [P, N]
     * from the end. A level-1 note gives an empty list, and a null note gives an empty list.
     */
    public List<Notebook> getAllParentsInclusive(Notebook note) {
        ArrayList<Notebook> distinctParentNodes = new ArrayList<>();
        if (null == note) return distinctParentNodes;
        Notebook[] parentNode = new Notebook[note.getLevel() - 1];
        for (int i = note.getLevel() - 2; i >= 0; i--) {
            parentNode[i] = note;
            note = allNotebookMap.get(note.getParentId());
        }
        Collections.addAll(distinctParentNodes, parentNode);
        return distinctParentNodes;
    }

    /**
     * Builds an unsaved child of parentId, which must be in the map. It alternates between two
     * placeholder ids: _2 when _1 is already in the map, otherwise _1. The order is the parent's
     * child count plus one, and the level is the parent's level plus one.
     */
    public Notebook prepareCreateNewNotebookData(String parentId) {
        Notebook parentNotebookData = allNotebookMap.get(parentId);
        String newNotebookId;
        if (allNotebookMap.containsKey("create_new_notebook_dummy_Id_1")) {
            newNotebookId = "create_new_notebook_dummy_Id_2";
        } else {
            allNotebookMap.containsKey("create_new_notebook_dummy_Id_2");
            newNotebookId = "create_new_notebook_dummy_Id_1";
        }
        return new Notebook(newNotebookId, parentNotebookData.getSubscriptionId(), parentNotebookData.getUserId(), parentNotebookData.getQbankId(), parentId, parentNotebookData.getChildNotes().size() + 1, parentNotebookData.getLevel() + 1, DateTimeUtils.getCurrentDateFormat("MMM dd, yyyy HH:mm:ss", "UTC"), new ArrayList<>());
    }

    /**
     * Collapses a note: removes its visible descendant rows and returns how many were removed.
     * Example: children B (expanded, two visible children) and C give 2 + 2 = 4; a leaf gives 0.
     * Only expanded children are recursed into, since collapsed ones have no rows.
     */
    public int removeChildNotes(Notebook notebook) {
        if (notebook.isLeaf()) {
            return 0;
        }
        List<Notebook> childNotebookList = new ArrayList<>();
        // In search mode, the rows under a level-1 note are the collected level-2 ancestors with
        // the same subscription, not its child list.
        if(isSearchMode.get() && notebook.getLevel() == 1) {
            for (Notebook notebook1 : topLevelParentInSearchList) {
                if (notebook1.getSubscriptionId() == notebook.getSubscriptionId()) {
                    childNotebookList.add(notebook1);
                }
            }
        } else if (isShowDeletedNotesEnabled || notebook.isDeleted()) {
            childNotebookList = notebook.getChildNotes();
        } else {
            for (Notebook notebookChild : notebook.getChildNotes()) {
                if (!notebookChild.isDeleted()) {
                    childNotebookList.add(notebookChild);
                }
            }
        }
        int returnInt = childNotebookList.size();
        // In search mode, rows are removed from both the search list and the normal list.
        if(isSearchMode.get())
            getNotebookList().removeAll(childNotebookList);
        noteBook.getNotebookList().removeAll(childNotebookList);

        for (Notebook childNote : childNotebookList) {
            if (childNote.isExpanded()) {
                returnInt += removeChildNotes(childNote);
            }
        }
        return returnInt;
    }
    /**
     * Expands one level: inserts the note's visible direct children after it, with no recursion.
     * Children already present are skipped and push the insert point forward. Example: note at 3
     * with children X (present) and Y gives X moving i to 5, then Y inserted at 5. If the note has
     * no row, indexOf gives -1 and the children go to the top of the list.
     */
    public void addChildNotesForParent(Notebook note, int add) {
        List<Notebook> addedNotebookList = new ArrayList<>();
        if (isShowDeletedNotesEnabled) {
            addedNotebookList = note.getChildNotes();
        } else {
            for (Notebook notebookChild : note.getChildNotes()) {
                if (!notebookChild.isDeleted()) {
                    addedNotebookList.add(notebookChild);
                }
            }
        }
        int canAdd = 0;
        int i = noteBook.getNotebookList().indexOf(note) + 1;
        // Search-list positions start at the caller's add offset, because the note's index in the
        // search list is not looked up here.
        if(isSearchMode.get()) {
            for (Notebook notebookChild : addedNotebookList) {
                if(noteBook.getSearchList().contains(notebookChild)){
                    add++;
                    continue;
                }
                if(notebookChild.getLevel() == 2 && !topLevelParentInSearchList.contains(notebookChild)){
                    continue;
                }
                noteBook.getSearchList().add(canAdd + add, notebookChild);
                canAdd++;
            }
        }
        canAdd = 0;
        for (Notebook notebookChild : addedNotebookList) {
            if (noteBook.getNotebookList().contains(notebookChild)) {
                i++;
                continue;
            }
            noteBook.getNotebookList().add(canAdd + i, notebookChild);
            canAdd++;
        }
    }

    /**
     * Returns the live child list when deleted notes are shown, so callers that change it change
     * the tree; otherwise it returns a new filtered list.
     */
    public List<Notebook> getChildList(Notebook notebook) {
        List<Notebook> childNotebookList = new ArrayList<>();
        if(isShowDeletedNotesEnabled){
            childNotebookList = notebook.getChildNotes();
        }else{
            for (Notebook notebookChild : notebook.getChildNotes()) {
                if (!notebookChild.isDeleted()) {
                    childNotebookList.add(notebookChild);
                }
            }
        }
        return childNotebookList;
    }

    /**
     * Expands recursively: inserts visible descendants after parentNotebook and returns the count.
     * Example: parent at 2 with A (expanded, one child) and B puts A at 3, its child at 4 and B at
     * 5, and returns 3. With isNewNoteCreated the inserts start one position later, leaving the
     * row right after the parent untouched. add is the matching insert offset in the search list.
     */
    public int addChildNotes(final Notebook parentNotebook, final int add, boolean isNewNoteCreated) {
        List<Notebook> addedNotebookList = parentNotebook.getChildNotes();
        int i = isNewNoteCreated ? noteBook.getNotebookList().indexOf(parentNotebook) + 2 : noteBook.getNotebookList().indexOf(parentNotebook) + 1;
        int canAdd = 0;
        for (Notebook note : addedNotebookList) {
            if (!isShowDeletedNotesEnabled && note.isDeleted()) {
                continue;
            }
            if (isSearchMode.get()) {
                // A level-2 note outside the collected search ancestors is left out of both lists.
                if (note.getLevel() == 2 && !topLevelParentInSearchList.contains(note)) {
                    continue;
                }
                noteBook.getSearchList().add(canAdd + add, note);
            }
            noteBook.getNotebookList().add(canAdd + i, note);
            canAdd++;
            if (note.isExpanded()) {
                canAdd += addChildNotes(note, add + canAdd, false);
            }
        }
        return canAdd;
    }

    /**
     * Root gets a copy of the current rows, so later row inserts and removes do not change root's
     * child list.
     */
    private void prepareRootNotebook() {
        root.setId(ROOT_NOTE_ID);
        root.setOrder(1);
        root.setTitle("Root");
        root.setLevel(0);
        root.setExpanded(true);
        ArrayList<Notebook> broNotebooks = new ArrayList<>(getNotebookList());
        root.setChildNotes(broNotebooks);
    }

    /**
     * Stores the drag positions and asks the view how to place the note; the answer comes back
     * through moveNote(boolean).
     */
    public void showDialogToAddNoteInSameOrSubLevel(int oldIndex, int newIndex) {
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
        onMoveNote.call();
    }

    /**
     * Performs a drag move locally and then calls the server. The new parent is noteMoveNextTo
     * itself (sub level) or its parent (same level). The note is taken out of its old parent and
     * placed beside the target, both sibling lists are renumbered, the subtree is relabelled to
     * its new depth, and the rows are adjusted. The changed siblings (excluding the moved note)
     * and the note's new order are then sent.
     */
    public void moveNote(boolean addToSubLevel) {
        Notebook newParentNotebookData;

        if (addToSubLevel)
            newParentNotebookData = noteMoveNextTo;
        else {
            newParentNotebookData = allNotebookMap.get(noteMoveNextTo.getParentId());
        }
        // An invalid move changes nothing and only reports its type: 1 or 2, as explained at
        // getMoveType.
        int invalidMoveType = getMoveType(noteToMove, newParentNotebookData);
        if (invalidMoveType != -1) {
            onInvalidMove.postValue(invalidMoveType);
            return;
        }
        currentNoteOperation = NoteOperationType.MoveTo;
        String newParentId = newParentNotebookData.getId();
        String oldParentNotebookId = noteToMove.getParentId();
        movedNoteOldParentId = noteToMove.getParentId();
        movedNoteOldQbankId = noteToMove.getQbankId();
        movedNoteOldSubscriptionId = noteToMove.getSubscriptionId();
        movedNoteOldOrder = noteToMove.getOrder();
        movedNoteId = noteToMove.getId();
        moveNoteLevel = noteToMove.getLevel();
        listOfNotesToUpdateForUndoMove.clear();
        // The sibling search steps back over deleted siblings while they are hidden, so undo
        // reinserts after a visible row.
        int i = allNotebookMap.get(movedNoteOldParentId).getChildNotes().indexOf(noteToMove);
        if (!isShowDeletedNotesEnabled) {
            while (i > 0 && allNotebookMap.get(movedNoteOldParentId).getChildNotes().get(i - 1).isDeleted()) {
                i--;
            }
        }
        siblingNote = i > 0 ? allNotebookMap.get(movedNoteOldParentId).getChildNotes().get(i - 1) : null;
        List<Notebook> parentNoteList = new ArrayList<>();
        List<Notebook> oldParentNotebookList = allNotebookMap.get(oldParentNotebookId).getChildNotes();
        for (i = 0; i < oldParentNotebookList.size(); i++) {
            if (oldParentNotebookList.get(i).getId().equals(noteToMove.getId())) {
                oldParentNotebookList.remove(i);
                break;
            }
        }

        // The snapshots are taken before adjustOrderForAllNotes, so they hold the orders from
        // before the move.
        for (Notebook notebook : oldParentNotebookList) {
            Notebook notebookData = new Notebook();
            notebookData.setId(notebook.getId());
            notebookData.setParentId(notebook.getParentId());
            notebookData.setQbankId(notebook.getQbankId());
            notebookData.setSubscriptionId(notebook.getSubscriptionId());
            notebookData.setOrder(notebook.getOrder());
            listOfNotesToUpdateForUndoMove.add(notebookData);
        }

        adjustOrderForAllNotes(oldParentNotebookList);
        // Old siblings are only sent when the parent changes; otherwise the new-parent loop below
        // already covers them.
        if (!oldParentNotebookId.equals(newParentId)) {
            parentNoteList.addAll(oldParentNotebookList);
        }
        noteToMove.setParentId(newParentId);
        noteToMove.setSubscriptionId(newParentNotebookData.getSubscriptionId());
        noteToMove.setQbankId(newParentNotebookData.getQbankId());

        List<Notebook> newParentNotebook = allNotebookMap.get(newParentId).getChildNotes();

        for (i = 0; i < newParentNotebook.size(); i++) {
            if (newParentNotebook.get(i).getId().equals(noteMoveNextTo.getId())) {
                if (newIndex < oldIndex) {
                    newParentNotebook.add(i, noteToMove);
                } else {
                    newParentNotebook.add(i + 1, noteToMove);
                }
                break;
            }
        }
        // When the target is not among the new parent's children, the loop ends with i equal to
        // the size and the note is appended last.
        if (i == newParentNotebook.size())
            newParentNotebook.add(noteToMove);

        for (Notebook notebook : newParentNotebook) {
            Notebook notebookData = new Notebook();
            notebookData.setId(notebook.getId());
            notebookData.setParentId(notebook.getParentId());
            notebookData.setQbankId(notebook.getQbankId());
            notebookData.setSubscriptionId(notebook.getSubscriptionId());
            notebookData.setOrder(notebook.getOrder());
            listOfNotesToUpdateForUndoMove.add(notebookData);
        }

        // The moved note gets its order here, by position, before it is sent with the request.
        adjustOrderForAllNotes(newParentNotebook);

        for (i = 0; i < newParentNotebook.size(); i++) {
            Notebook notebook = newParentNotebook.get(i);
            if (!notebook.getId().equals(noteToMove.getId()))
                parentNoteList.add(notebook);
        }
        // Depth is the new parent's level plus one, and each descendant goes one deeper, so a
        // later getMaxLevel check sees the new depths.
        int levelNum = allNotebookMap.get(newParentId).getLevel() + 1;
        noteToMove.setLevel(levelNum);
        setLevelNumFoNotesAndChildren(noteToMove, levelNum);

        if (isSearchMode.get()) {
            isAnyNoteMovedInSearchMode = true;
        }

        // As a child, the row at newIndex is removed and is only shown again when the target is
        // expanded. The re-insert offset from getNumberOfExpandedChildCount already counts the
        // moved note and its visible descendants.
        if (addToSubLevel) {
            getNotebookList().remove(newIndex);
            if(noteMoveNextTo.isExpanded()){
                getNotebookList().add(getNotebookList().indexOf(noteMoveNextTo) + getNumberOfExpandedChildCount(noteMoveNextTo), noteToMove);
            }
        } else {
            // At the same level, the row is only moved when it was dragged downward onto an
            // expanded target, where it must sit after the target's visible descendants; otherwise
            // it stays at newIndex.
            if (noteMoveNextTo.isExpanded() && newIndex > oldIndex) {
                getNotebookList().remove(newIndex);
                int index = getNotebookList().indexOf(noteMoveNextTo) + getNumberOfExpandedChildCount(noteMoveNextTo) + 1;
                if (index != -1) {
                    getNotebookList().add(index, noteToMove);
                }
            }
        }
        moveNote(noteToMove.getId(), newParentId, noteToMove.getQbankId(), noteToMove.getSubscriptionId(), parentNoteList, noteToMove.getOrder(), true);
    }

    /**
     * Sets levelNum on the note and levelNum + 1, + 2, and so on, down its subtree.
     */
    void setLevelNumFoNotesAndChildren(Notebook noteToMove, int levelNum) {
        noteToMove.setLevel(levelNum);
        for (Notebook child : noteToMove.getChildNotes()) {
            setLevelNumFoNotesAndChildren(child, levelNum + 1);
        }
    }

    // 1: cannot move a note under a deleted note, 2: the move would exceed the maximum level
    private int getMoveType(Notebook noteToMove, Notebook noteMoveNextTo) {
        // Rule 1 stops a live note from going under a deleted parent. A deleted note may go
        // anywhere.
        if (!noteToMove.isDeleted() && noteMoveNextTo.isDeleted())
            return 1;

        // Rule 2 compares the moved subtree's height plus the new parent's level with the list
        // maximum. Example: a note with one level of children (height 2) under a level-3 parent
        // gives 5, rejected when the maximum is 4.
        if (getMaxLevel(noteToMove) + noteMoveNextTo.getLevel() > noteBook.getMaxLevel()) {
            return 2;
        }
        return -1;
    }

    /**
     * Height of the subtree counting the note itself: 0 for null, 1 for a leaf. The scan stops
     * early once a branch reaches the list maximum, since a higher value cannot change the result.
     */
    private int getMaxLevel(Notebook child) {
        int level = 0;
        if (null == child) return level;
        if (child.getChildNotes().size() == 0) return level + 1;
        for (Notebook parent : child.getChildNotes()) {
            level = Math.max(level, getMaxLevel(parent));
            if (level == noteBook.getMaxLevel()) return level;
        }
        return level + 1;
    }

    /**
     * Orders run high to low: the first item gets the list size and the last gets 1. Example:
     * three items get 3, 2, 1.
     */
    private void adjustOrderForAllNotes(List<Notebook> list) {
        for (int i = 0, n = list.size(); i < n; i++) {
            list.get(i).setOrder(list.size() - i);
        }
    }

    /**
     * Reverses the last move from the saved state. It collapses and removes the note's rows,
     * detaches it from its current parent and renumbers that list, restores parent, qbank and
     * subscription, and reinserts it after siblingNote or first. Its order is then recomputed by
     * renumbering rather than taken from movedNoteOldOrder. The undo event fires only for a
     * pending operation that is not a failed move.
     */
    public void undoMove(Notebook siblingNote, boolean isMoveNoteFailed) {
        Notebook undoMoveNotebookData = allNotebookMap.get(movedNoteId);
        String currentParentId = undoMoveNotebookData.getParentId();
        if (undoMoveNotebookData.isExpanded())
            removeChildNotes(undoMoveNotebookData);

        for(Notebook notebook: noteBook.getNotebookList()) {
            if (notebook.getId().equals(undoMoveNotebookData.getId())) {
                // Removing inside the for-each is followed at once by break, so the iterator is
                // never used after the change.
                noteBook.getNotebookList().remove(notebook);
                break;
            }
        }

        List<Notebook> list = allNotebookMap.get(currentParentId).getChildNotes();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(undoMoveNotebookData.getId())) {
                list.remove(i);
                break;
            }
        }

        adjustOrderForAllNotes(list);

        undoMoveNotebookData.setParentId(movedNoteOldParentId);
        undoMoveNotebookData.setQbankId(movedNoteOldQbankId);
        undoMoveNotebookData.setSubscriptionId(movedNoteOldSubscriptionId);
        List<Notebook> oldParentNotebookList = allNotebookMap.get(movedNoteOldParentId).getChildNotes();
        // With no sibling, the note becomes the first child. Its row goes to the top for a root
        // parent, or right after the parent's row when that row is visible.
        if (siblingNote == null) {
            oldParentNotebookList.add(0, undoMoveNotebookData);
            Notebook parent = allNotebookMap.get(movedNoteOldParentId);
            if(parent.getId().equals(ROOT_NOTE_ID)){
                noteBook.getNotebookList().add(0, undoMoveNotebookData);
            }else {
                int index = noteBook.getNotebookList().indexOf(parent);
                if (index != -1) {
                    noteBook.getNotebookList().add(index + 1, undoMoveNotebookData);
                }
            }
        } else {
            int i = oldParentNotebookList.indexOf(siblingNote) + 1;
            if (i != 0) // Check to avoid crash in any unforeseen condition
                oldParentNotebookList.add(i, undoMoveNotebookData);

            // With a sibling, the row goes after the sibling and all of the sibling's visible
            // descendant rows.
            i = noteBook.getNotebookList().indexOf(siblingNote);
            if (i != -1) {
                i += getNumberOfExpandedChildCount(siblingNote) + 1;
                noteBook.getNotebookList().add(i, undoMoveNotebookData);
            }
        }

        adjustOrderForAllNotes(oldParentNotebookList);
        // Restores the depth saved before the move for the note and its subtree.
        setLevelNumFoNotesAndChildren(undoMoveNotebookData, moveNoteLevel);

         if (isSearchMode.get()) {
             setFilteredListForAdvanceSearchLocally();
         }

        if (currentNoteOperation != null && !isMoveNoteFailed) {
            currentNoteOperation = null;
            onUndoMoveDeleteCallCompletedEvent.setValue(false);
        }
    }

    /**
     * Removes a note from the map, the current rows and its parent's children; the id must be in
     * the map.
     */
    public void deleteNotebook(String noteToDelete) {
        Notebook deleteNotebookData = allNotebookMap.remove(noteToDelete);
        getNotebookList().remove(deleteNotebookData);
        allNotebookMap.get(deleteNotebookData.getParentId()).getChildNotes().remove(deleteNotebookData);
    }

    /**
     * Number of visible rows under a note: 0 when it is collapsed. Deleted and search-filtered
     * children are skipped using the same rules as addChildNotes. Example: children A (collapsed)
     * and B (expanded, two children) give 1 + 1 + 2 = 4.
     */
    private int getNumberOfExpandedChildCount(Notebook parentNotebook) {
        if(!parentNotebook.isExpanded()) return 0;
        int expandedNodeCount = 0;
        for (Notebook notebook : parentNotebook.getChildNotes()) {
            if (!isShowDeletedNotesEnabled && notebook.isDeleted()) {
                continue;
            }
            if (isSearchMode.get()) {
                if(notebook.getLevel() == 2 && !topLevelParentInSearchList.contains(notebook)) {
                    continue;
                }
            }
            expandedNodeCount++;
            if (notebook.isExpanded()) {
                expandedNodeCount += getNumberOfExpandedChildCount(notebook);
            }
        }
        return expandedNodeCount;
    }

    /**
     * Stops any running countdown and prepares a new one without starting it; the caller must call
     * start(). The shown count is reset to 10.
     */
    public void initUndoTimerThread() {
        if (undoTimerThread != null && undoTimerThread.isAlive()) {
            undoTimerThread.stopThread();
        }
        undoTimerThread = new UndoTimeThread();
        countDownTimerObservable.set(UNDO_TIMER_DURATION_SECOND);
    }

    public void clearUndoMoveData() {
        currentNoteOperation = null;
        movedNoteOldParentId = "";
        movedNoteOldQbankId = 0;
        movedNoteOldSubscriptionId = 0;
        movedNoteOldOrder = -1;
        listOfNotesToUpdateForUndoMove.clear();
        movedNoteId = "";
        moveNoteLevel = 0;
        siblingNote = null;
        undoTimerThread = null;
    }

    /**
     * getAllParentsInclusive ends with the note itself for notes at level 2 or deeper, so those
     * return true. Level-1 notes and ids not in the map return false.
     */
    public boolean isRefreshViewNotebookRequired(String movedNoteId) {
        List<Notebook> currentParentNotebookDataList = getAllParentsInclusive(allNotebookMap.get(movedNoteId));
        for (Notebook notebook : currentParentNotebookDataList) {
            if (notebook.getId().equals(movedNoteId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDummyNotebookId(String notebookId) {
        return "create_new_notebook_dummy_Id_1".equals(notebookId) || "create_new_notebook_dummy_Id_2".equals(notebookId);
    }

    /**
     * Builds the request list from the action. RESTORE_FROM_TOP takes the ancestor chain plus
     * deleted descendants. RESTORE_FROM_BOTTOM takes the chain only. DELETE takes the note and its
     * live descendants. Other actions keep the existing list. After the server confirms, the local
     * deleted flags and rows are updated; on failure nothing local changes.
     */
    public void deleteUndoDeleteNote( Notebook deletedNote, QbankEnums.notebookActionType notebookActionType, boolean isNoteDeletedFromViewScreen) {
        this.deletedNote = deletedNote;
        switch (notebookActionType.getActionTypeDescription()) {
            case "RESTORE_FROM_TOP":
                deletedNotes.clear();
                deletedNotes = getAllParentsInclusive(deletedNote);
                getRestoredNotes(deletedNotes, deletedNote);
                break;
            case "RESTORE_FROM_BOTTOM":
                deletedNotes.clear();
                deletedNotes =  getAllParentsInclusive(deletedNote);
                break;
            case "DELETE":
               deletedNotes.clear();
                getDeletedNotes(deletedNotes, deletedNote);
                break;
        }
        isLoading.set(true);
        myNotebookRepository.deleteNote(deletedNotes, notebookActionType.getActionTypeId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable b) {
                        disposable = b;
                        if (!CommonUtils.isNetworkAvailable(application.getApplicationContext())) {
                            CustomException exception1 = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            exception.setValue(ExceptionHandler.handleException(exception1));
                            isLoading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Flags become true only for DELETE; every other action clears them on the
                        // sent notes.
                        updateDeletedNotesList(deletedNotes, notebookActionType.getActionTypeId() == QbankEnums.notebookActionType.DELETE.getActionTypeId());
                        switch (notebookActionType.getActionTypeDescription()) {
                            case "DELETE":
                                deleteNoteLocally(deletedNote, isNoteDeletedFromViewScreen);
                                break;
                            case "UNDO_DELETE":
                                undoDeleteNotes(isNoteDeletedFromViewScreen, true);
                                break;
                            case "RESTORE_FROM_TOP":
                            case "RESTORE_FROM_BOTTOM":
                                undoDeleteNotes(isNoteDeletedFromViewScreen, false);
                                break;
                        }
                        isLoading.set(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        e.printStackTrace();
                        isAPIFailed = true;
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            exception.setValue(ExceptionHandler.handleException(ex));
                        }
                    }
                });
    }

    /**
     * Sets the deleted flag of each note to the given value.
     */
    private void updateDeletedNotesList(List<Notebook> notesList, boolean setNoteAsDeleted) {
        for (Notebook notebook : notesList) {
            if (notebook.isDeleted() != setNoteAsDeleted) {
                notebook.setDeleted(setNoteAsDeleted);
            }
        }
    }

    /**
     * Applies a confirmed delete to the rows. Because the note is already flagged deleted,
     * removeChildNotes takes all of its children. siblingNote is recorded for undoDeleteNotes, and
     * the parent's expanded state is recomputed.
     */
    public void deleteNoteLocally(Notebook notebookToDelete, boolean isNoteDeletedFromViewScreen) {
        // On a tablet, when the selected note is the deleted one or inside it, the selection moves
        // to the next visible sibling, the previous one, or a fallback, as chosen by
        // getNextNotebookId.
        if (isTablet && !isShowDeletedNotesEnabled && !isEntireNotebookEmpty() && getAllParentsInclusive(allNotebookMap.get(selectedNotebookId.get())).contains(notebookToDelete)) {
            selectedNotebookId.set(getNextNotebookId(notebookToDelete.getId()));
        }
        int i = allNotebookMap.get(notebookToDelete.getParentId()).getChildNotes().indexOf(notebookToDelete);
        if (!isShowDeletedNotesEnabled) {
            while (i > 0 && allNotebookMap.get(notebookToDelete.getParentId()).getChildNotes().get(i - 1).isDeleted()) {
                i--;
            }
        }
        siblingNote = i > 0 ? allNotebookMap.get(notebookToDelete.getParentId()).getChildNotes().get(i - 1) : null;
        // With deleted notes shown, the rows stay and only their flags change.
        if (!isShowDeletedNotesEnabled) {
            noteBook.getNotebookList().remove(notebookToDelete);
            if (notebookToDelete.isExpanded() && notebookToDelete.getChildNotes().size() > 0) {
                removeChildNotes(notebookToDelete);
            }
        }
        expandCollapseNote(allNotebookMap.get(notebookToDelete.getParentId()));
        notebookToDelete.setModifiedDate(DateTimeUtils.getCurrentDateFormat("MMM dd, yyyy HH:mm:ss", "UTC"));

        // In search mode the deleted matches are hidden and the rows rebuilt; the operation is
        // marked Delete so an undo restores them.
        if (isSearchMode.get()) {
            currentNoteOperation = NoteOperationType.Delete;
            setSearchViewListForAdvanceSearch(true);
            setFilteredListForAdvanceSearchLocally();
        }

        if(!isTablet && isNoteDeletedFromViewScreen) {
            onDeleteNoteCompletedFromViewNotebookEvent.call();
        }
        else {
            onDeleteNoteCompletedEvent.call();
        }
    }

    /**
     * Recomputes a parent's expanded flag after its children change; level-1 notes are left as
     * they are. Leading deleted children are counted until the first live one. Example: [deleted,
     * live] gives 1 of 2, so the note stays expanded, while all deleted collapses it when deleted
     * notes are hidden.
     */
    public void expandCollapseNote(Notebook noteData) {
        if(noteData.getLevel() == 1) return;
        if (noteData.getChildNotes().size() > 0) {
            int i = 0;
            for (Notebook child : noteData.getChildNotes()) {
                if (child.isDeleted()) {
                    i++;
                } else {
                    break;
                }
            }
            if (!isShowDeletedNotesEnabled) {
                if (i == noteData.getChildNotes().size()) {
                    noteData.setExpanded(false);
                } else {
                    noteData.setExpanded(true);
                }
            } else {
                if (!noteData.isExpanded())
                    noteData.setExpanded(true);
            }
        } else {
            noteData.setExpanded(false);
        }
    }

    /**
     * Collects the note and every descendant not yet deleted. Placeholder notes and their subtrees
     * are skipped, and descendants of already deleted notes are still visited.
     */
    private void getDeletedNotes(List<Notebook> recursiveNotes, Notebook notebookData) {
        if (notebookData == null || isDummyNotebookId(notebookData.getId())) {
            return;
        }
        if (!notebookData.isDeleted()) {
            recursiveNotes.add(notebookData);
        }
        for (Notebook notebook : notebookData.getChildNotes()) {
            getDeletedNotes(recursiveNotes, notebook);
        }
    }
    /**
     * Collects the note and every deleted descendant, skipping placeholder notes and their
     * subtrees.
     */
    private void getRestoredNotes(List<Notebook> recursiveNotes, Notebook notebookData) {
        if (notebookData == null || isDummyNotebookId(notebookData.getId())) {
            return;
        }
        if (notebookData.isDeleted()) {
            recursiveNotes.add(notebookData);
        }
        for (Notebook notebook : notebookData.getChildNotes()) {
            getRestoredNotes(recursiveNotes, notebook);
        }
    }

    /**
     * Puts the restored note's row back when deleted notes are hidden: after siblingNote and its
     * visible rows, or first under its parent. Its descendant rows are not reinserted here. Search
     * matches are only restored for an undo, not for the restore actions.
     */
    private void undoDeleteNotes(boolean isNoteDeletedFromViewScreen, boolean isFromUndo) {
        if(!isShowDeletedNotesEnabled) {
            if (siblingNote == null) {
                Notebook parent = allNotebookMap.get(deletedNote.getParentId());
                if (parent.getId().equals(ROOT_NOTE_ID)) {
                    noteBook.getNotebookList().add(0, deletedNote);
                } else {
                    int i = noteBook.getNotebookList().indexOf(parent);
                    if (i != -1) {
                        noteBook.getNotebookList().add(i + 1, deletedNote);
                    }
                }
            } else {
                int i = noteBook.getNotebookList().indexOf(siblingNote);
                if (i != -1) {
                    i = i + getNumberOfExpandedChildCount(siblingNote) + 1;
                    noteBook.getNotebookList().add(i, deletedNote);
                }
            }
        }
        expandCollapseNote(allNotebookMap.get(deletedNote.getParentId()));
        deletedNote.setModifiedDate(DateTimeUtils.getCurrentDateFormat("MMM dd, yyyy HH:mm:ss", "UTC"));

        if (isSearchMode.get() && isFromUndo) {
            currentNoteOperation = null;
            setSearchViewListForAdvanceSearch(false);
            setFilteredListForAdvanceSearchLocally();
        }

        if(!isTablet && isNoteDeletedFromViewScreen){
            onUndoDeleteCallCompletedFromViewNotebookEvent.call();
        } else {
            onUndoMoveDeleteCallCompletedEvent.setValue(true);
        }
    }

    /**
     * Called on the main thread when the countdown ends, clearing whichever undo state is pending.
     */
    public void clearNoteOperationData() {
        if (currentNoteOperation == NoteOperationType.MoveTo) {
            clearUndoMoveData();
        } else if (currentNoteOperation == NoteOperationType.Delete) {
            clearUndoDeleteData();
        }
    }

    public void clearUndoDeleteData() {
        currentNoteOperation = null;
        undoTimerThread = null;
        deletedNotes.clear();
        deletedNote = new Notebook();
        siblingNote = null;
        isDisplayNextNote = false;
    }

    /**
     * Breadth-first count of live descendants at every depth, excluding the starting note.
     * Children of deleted notes are still visited. Example: A (live, with deleted a1) and B
     * (deleted, with live b1) give 2.
     */
    public int getTotalChildNotesCount(Notebook notebook) {
        Queue<Notebook> queue = new LinkedList<>();
        queue.offer(notebook);
        int result = 0;

        while(!queue.isEmpty()) {
            Notebook currentNotebook = queue.poll();
            if(currentNotebook != null) {
                for(Notebook childNote: currentNotebook.getChildNotes()) {
                    if(childNote.getChildNotes().size() > 0) {
                        queue.offer(childNote);
                    }
                    if(!childNote.isDeleted()){
                        result += 1;
                    }
                }
            }
        }
        return result;
    }


    public boolean isDisplayMoveNoteListFromView() {
        return !isTablet && currentNotebookScreen == QbankEnums.NotebookScreen.MOVE_NOTE_LIST_FROM_VIEW;
    }

    /**
     * Expands the chain from the level-2 ancestor down to the note itself; the level-1 note is not
     * touched.
     */
    public void setParentsExpanded(String noteId) {
        List<Notebook> currentParentNotebookDataList = getAllParentsInclusive(allNotebookMap.get(noteId));
        for(int i = 0;i<currentParentNotebookDataList.size();i++) {
            currentParentNotebookDataList.get(i).setExpanded(true);
        }
    }

    /**
     * Search mode is switched on before the request and stays on even if the request fails. The
     * completion event carries goToEditScreen back to the view.
     */
    private void searchNotes(final String searchQuery, final List<String> subscriptionId, boolean goToEditScreen) {
        isSearchMode.set(true);
        isLoading.set(true);
        this.myNotebookRepository.searchNotes(searchQuery, 1, 25, subscriptionId, isShowDeletedNotesEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<SearchData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(application.getApplicationContext())) {
                            CustomException exception1 = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", "Unable to reach webserver");
                            exception.setValue(ExceptionHandler.handleException(exception1));
                            isLoading.set(false);
                            showRootLayout.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(SearchData notebookObj) {
                        setAdvancedSearch(notebookObj);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading.set(false);
                        e.printStackTrace();
                        try {
                            validateResponse(e);
                        } catch (Exception ex) {
                            exception.setValue(ExceptionHandler.handleException(ex));
                        }
                    }

                    @Override
                    public void onComplete() {
                        isLoading.set(false);
                        onAdvancedSearchCompleteEvent.setValue(goToEditScreen);
                    }
                });
    }

    /**
     * Only acts while deleted notes are hidden. true backs up searchList, then drops matches that
     * are now deleted along with their ids. false puts each backed-up entry back at its earlier
     * index when it is absent, then empties the backup. Example: [A, B, C] with B removed gives
     * [A, C]; restoring inserts B at 1 again.
     */
    private void setSearchViewListForAdvanceSearch(boolean removeNotesFromSearchList) {
        if (!isShowDeletedNotesEnabled) {
            if(removeNotesFromSearchList) {
                if(!CommonUtils.isNullOrEmpty(tmpSearchList)){
                    tmpSearchList.clear();
                }
                tmpSearchList.addAll(searchList);
                Iterator<Notebook> iterator = searchList.iterator();
                while (iterator.hasNext()) {
                    Notebook searchNote = iterator.next();
                    if (allNotebookMap.get(searchNote.getId()) != null && allNotebookMap.get(searchNote.getId()).isDeleted()) {
                        iterator.remove();
                        matchNoteIds.remove(searchNote.getId());
                    }
                }
            }else {
                for(int i=0;i<tmpSearchList.size(); i++) {
                    if (!searchList.contains(tmpSearchList.get(i))) {
                        searchList.add(i, tmpSearchList.get(i));
                        matchNoteIds.add(tmpSearchList.get(i).getId());
                    }
                }
                tmpSearchList.clear();
            }
        }
    }
    /**
     * Rebuilds the search rows as just the level-1 notes, then, for each match still in the map,
     * records its level-2 ancestor and expands its ancestors. Deeper rows come later from the
     * expand methods, which admit only the recorded level-2 notes.
     */
    private void setFilteredListForAdvanceSearchLocally() {
        getNotebookList().clear();
        if(!CommonUtils.isNullOrEmpty(topLevelParentInSearchList)){
            topLevelParentInSearchList.clear();
        }
        getNotebookList().addAll(allNotebookMap.get(ROOT_NOTE_ID).getChildNotes());
        isNoSearchResultsFound.set(matchNoteIds.isEmpty());
        if(!matchNoteIds.isEmpty()) {
            for (String noteId: matchNoteIds){
                if (allNotebookMap.containsKey(noteId)) {
                    getTopLevelNotebook(allNotebookMap.get(noteId));
                }
            }
        }
    }

    /**
     * The ids of the level-1 notes are sent as the subscription ids to search within.
     */
    public void setFilteredListForAdvanceSearch(String searchQuery, boolean goToEditScreen) {
        this.searchQuery = searchQuery.trim();
        List<String>  subscriptionId = new ArrayList<>();
        for (Notebook notebook : allNotebookMap.get(ROOT_NOTE_ID).getChildNotes()) {
            subscriptionId.add(notebook.getId());
        }
        searchNotes(this.searchQuery,subscriptionId,goToEditScreen);
    }

    /**
     * Replaces the previous matches entirely before the rows are rebuilt.
     */
    private void setAdvancedSearch(SearchData searchData) {
        matchNoteIds.clear();
        searchList.clear();
        matchNoteIds.addAll(searchData.getMatchedNodeIds());
        searchList.addAll(searchData.getSearchData());
        setFilteredListForAdvanceSearchLocally();
    }

    /**
     * Splits a query on whitespace, keeping a double-quoted phrase as one term and escaping its
     * quotes with a backslash. Example: heart "blood flow" gives heart and \"blood flow\". A null
     * query gives null, and an empty query gives an empty array.
     */
    public String[] getSearchQueryArray(String searchString) {
        if (searchString == null) {
            return null;
        }
        final List<String> stringList = new ArrayList<>();
        final Matcher m = Pattern.compile("([^\"]\\S*|\".+?\")\\s*", Pattern.CASE_INSENSITIVE).matcher(searchString);
        while (m.find()) {
            String term = m.group(1);
            if (term.contains("\"")) {
                term = term.replace("\"", "\\\"");
                stringList.add(term);

            } else {
                stringList.add(term);
            }
        }
        return stringList.toArray(new String[0]);
    }

    /**
     * Whole-word test: the term is quoted so regex characters match literally, and \b requires
     * word boundaries. For example, rate is found in heart rate but not in heartrate.
     */
    public boolean isContainFullTerm(String text, String term) {
        final Pattern pattern = Pattern.compile("\\b" + Pattern.quote(term) + "\\b");
        final Matcher m = pattern.matcher(text);
        return m.find();
    }

    /**
     * Highlights search terms in a title. Escaped quotes are stripped so a phrase matches as plain
     * text. searchQuery must not be null, since a null array cannot be looped over. The colour
     * depends on colorMode, the view screen and bin notes.
     */
    public SpannableString highlightNoteTitle(String title, boolean isBinNote, boolean isViewScreen) {
        SpannableString spannableString = new SpannableString(title);
        String[] searchStrArray = getSearchQueryArray(searchQuery);
        for (String term : searchStrArray) {
            int i;
            if (term.contains("\"")) {
                term = term.replace("\\\"", "");
            }
            // The whole-word check only gates the term. Once it passes, every case-insensitive
            // occurrence is spanned, including ones inside longer words.
            if (isContainFullTerm(spannableString.toString().toLowerCase(), term.toLowerCase()))
                i = spannableString.toString().toLowerCase().indexOf(term.toLowerCase());
            else i = -1;
            while(i >= 0) {
                if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
                    spannableString.setSpan(new ForegroundColorSpan(getApplication().getApplicationContext().getResources().getColor(R.color.black,null)), i, i + term.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (isViewScreen) {
                    if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
                        spannableString.setSpan(new BackgroundColorSpan(getApplication().getApplicationContext().getResources().getColor(isBinNote ? R.color.blue_3e4a56 : R.color.blue_B3D7FE, null)), i, i + term.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else {
                        spannableString.setSpan(new BackgroundColorSpan (getApplication().getApplicationContext().getResources().getColor( R.color.blue_B3D7FE, null)), i, i + term.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    spannableString.setSpan(new BackgroundColorSpan (getApplication().getApplicationContext().getResources().getColor(R.color.blue_B3D7FE, null)), i, i + term.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The search resumes after the current match, so overlapping occurrences are not
                // spanned twice.
                i = spannableString.toString().toLowerCase().indexOf(term.toLowerCase(), i + term.length());
            }
        }

        return spannableString;
    }

    /**
     * Walks up level-1 times, recording the note at level 2 (the note itself or an ancestor) and
     * expanding every ancestor, including the level-1 one. Example: a level-3 match expands its
     * level-2 parent, records it, then expands the level-1 note. A level-1 match does nothing.
     */
    private void getTopLevelNotebook(Notebook notebook) {
        for (int i = notebook.getLevel() - 1; i > 0 ; i--) {
            if(notebook.getLevel() == 2 && !topLevelParentInSearchList.contains(notebook)) {
                topLevelParentInSearchList.add(notebook);
            }
            notebook = allNotebookMap.get(notebook.getParentId());
            notebook.setExpanded(true);
        }
    }

    public void clearSearchData() {
        // The rows are cleared while search mode is still on, so the search list is emptied;
        // turning the mode off first would clear the normal rows instead.
        getNotebookList().clear();
        isNoSearchResultsFound.set(false);
        isSearchMode.set(false);
        searchQuery = "";
        matchNoteIds.clear();
    }

    /**
     * Keeps only rows at level 1 or lower, collapsing the visible list to its top-level notes.
     */
    public void removeChildNotesFromFlatList() {
        Iterator<Notebook> iterator = getNotebookList().iterator();
        while (iterator.hasNext()) {
            Notebook nextNoteBook = iterator.next();
            if(nextNoteBook.getLevel() > 1) {
                iterator.remove();
            }
        }
    }
    public String getNextNotebookId(String notebookId) {
        // select the next non-deleted sibling, else the previous one, else the parent
        String nextSelectedNotebookId;

        // An unknown id gives null.
        if (!allNotebookMap.containsKey(notebookId)) return null;

        Notebook selectedNotebook = allNotebookMap.get(notebookId);
        int selectedNoteIndex = allNotebookMap.get(selectedNotebook.getParentId()).getChildNotes().indexOf(selectedNotebook);
        Notebook parentNotebook = allNotebookMap.get(selectedNotebook.getParentId());
        List<Notebook> parentNotebookChildNotebookList = parentNotebook.getChildNotes();

        if (parentNotebookChildNotebookList.size() > 1) {
            // Skips forward over deleted siblings. Example: siblings [A, S, B] with B deleted
            // reach the end, fall back to A, and pick it; if A were also deleted, the parent is
            // picked.
            while (selectedNoteIndex < parentNotebookChildNotebookList.size() - 1 && allNotebookMap.get(selectedNotebook.getParentId()).getChildNotes().get(selectedNoteIndex + 1).isDeleted()) {
                selectedNoteIndex++;
            }
            if (selectedNoteIndex < parentNotebookChildNotebookList.size() - 1) {
                selectedNoteIndex = selectedNoteIndex + 1;
            } else {
                selectedNoteIndex = allNotebookMap.get(selectedNotebook.getParentId()).getChildNotes().indexOf(selectedNotebook);
                while (selectedNoteIndex > 0 && allNotebookMap.get(selectedNotebook.getParentId()).getChildNotes().get(selectedNoteIndex - 1).isDeleted()) {
                    selectedNoteIndex--;
                }
                if(selectedNoteIndex > 0)
                    selectedNoteIndex = selectedNoteIndex - 1;
                else
                    selectedNoteIndex = -1;
            }
            if(selectedNoteIndex != -1)
                nextSelectedNotebookId = parentNotebookChildNotebookList.get(selectedNoteIndex).getId();
            else
                nextSelectedNotebookId = parentNotebook.getId();

        } else {
            nextSelectedNotebookId = parentNotebook.getId();
        }

        // When the result would be a level-1 note, the first visible level-2 note is used instead.
        if (allNotebookMap.get(nextSelectedNotebookId).getLevel() == 1) {
            nextSelectedNotebookId = getFirstAvailableNote().getId();
        }

        return nextSelectedNotebookId;
    }

    /**
     * Climbs until the parent is a child of root, so the result is the level-2 ancestor, or the
     * note itself when it is at level 2. An unknown id gives null.
     */
    public Notebook findFirstLevelParent(String notebookId) {
        Notebook notebook = null;

        if (!allNotebookMap.containsKey(notebookId)) return notebook;

        Notebook selectedNotebook = allNotebookMap.get(notebookId);
        Notebook parentNotebook = allNotebookMap.get(selectedNotebook.getParentId());

        while (!parentNotebook.getParentId().equals(ROOT_NOTE_ID)) {
            selectedNotebook = parentNotebook;
            parentNotebook = allNotebookMap.get(selectedNotebook.getParentId());
        }
        return selectedNotebook;
    }

    /**
     * Level-1 notes never count as leaves. Otherwise a note counts as a leaf when it has no
     * children, or when all its children are deleted and isShowDeletedEnabled is false.
     */
    public boolean checkIsNotebookLeaf(Notebook note, boolean isShowDeletedEnabled) {
        if (note.isLeaf()) {
            return note.getLevel() > 1;
        } else {
            int i = 0;
            for (Notebook child : note.getChildNotes()) {
                if (child.isDeleted()) {
                    i++;
                } else {
                    break;
                }
            }
            return !isShowDeletedEnabled && i == note.getChildNotes().size() && note.getLevel() > 1;
        }
    }

    /**
     * The id must be in the map. With deleted notes shown, any child makes the note non-empty;
     * otherwise only a live child does.
     */
    public boolean isNoteEmpty(String notebookId) {
        Notebook notebook = allNotebookMap.get(notebookId);
        if (isShowDeletedNotesEnabled)
            return notebook.getChildNotes().size() == 0;

        for (Notebook child : notebook.getChildNotes()) {
            if (!child.isDeleted()) return false;
        }
        return true;
    }

    /**
     * True when no level-1 note has a visible child.
     */
    public boolean isEntireNotebookEmpty() {
        Notebook notebook = allNotebookMap.get(ROOT_NOTE_ID);
        for (Notebook child : notebook.getChildNotes()) {
            if (!isNoteEmpty(child.getId())) return false;
        }
        return true;
    }

    /**
     * Scans the level-1 notes in order and returns the first visible child, or null when there is
     * none.
     */
    public Notebook getFirstAvailableNote() {
        for (Notebook notebook : allNotebookMap.get(ROOT_NOTE_ID).getChildNotes()) {
            for (Notebook child : notebook.getChildNotes()) {
                if (!isShowDeletedNotesEnabled && child.isDeleted())
                    continue;
                return child;
            }
        }
        return null;
    }

    public void clearMoveData() {
        oldIndex = -1;
        newIndex = -1;
        noteToMove = null;
        noteMoveNextTo = null;
    }

    public void clearResumeNotebookData() {
        savedNotebook = null;
        htmlToAdd = "";
    }

    /**
     * Counts down once a second from 10 and then clears the pending undo data, about 11 seconds
     * after start. It runs off the main thread, so the observable changes from this thread; the
     * undo data is cleared on the main thread.
     */
    public class UndoTimeThread extends Thread {
        /**
         * Own counter, starting at 10 independently of countDownTimerObservable, which
         * initUndoTimerThread resets.
         */
        int countDownTimerSeconds = UNDO_TIMER_DURATION_SECOND;
        private AtomicBoolean runThread = new AtomicBoolean();

        UndoTimeThread() {}

        @Override
        public void run() {
            // enable running thread variable
            runThread.compareAndSet(false, true);

            // run counter loop on other thread
            while (runThread.get()) {
                try {
                    // stopThread interrupts this sleep, which ends the loop without clearing any
                    // undo data.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag set and ends the loop without a further countdown
                    // step.
                    Thread.currentThread().interrupt();
                    runThread.compareAndSet(true, false);
                    continue;
                }

                if (countDownTimerSeconds > 0) {
                    --countDownTimerSeconds;
                    countDownTimerObservable.set(countDownTimerSeconds);
                } else {
                    // After 0 is shown, the next tick stops the loop and queues
                    // clearNoteOperationData on the main thread, where the rest of the undo state
                    // is changed.
                    runThread.compareAndSet(true, false);
                    AndroidSchedulers.mainThread().scheduleDirect(MyNotebookListViewModel.this::clearNoteOperationData);
                }
            }
            // Clears the undoTimerThread field if it still points to this thread; a newer thread
            // stored there is left alone.
            stopThread();
        }

        /**
         * Interrupts the thread if it is running and detaches it from undoTimerThread only when it
         * is still the current one.
         */
        public void stopThread() {
            if (this.isAlive()) {
                interrupt();
            }
            if (undoTimerThread == this) undoTimerThread = null;
        }
    }

    /**
     * The pending undoable operation type; clearNoteOperationData uses it to decide which undo
     * state to clear.
     */
    public enum NoteOperationType {
        Delete, MoveTo,
    }
}
