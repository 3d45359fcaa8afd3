/*
 * Shows notes one per page in a swipeable pager and lets the user edit, delete, restore or undo a
 * delete of the shown note from the header buttons. The pager list and the current position live
 * in a fragment-scoped view model. The activity-scoped list view model holds state that other
 * notebook screens also read: the full notebook map, the selected note id, search mode and the
 * deleted note. onViewCreated seeds the pager from arguments, fetches the current note's content,
 * builds the adapter and wires observers, and each page change stores the visible id and fetches
 * content not yet loaded. Delete and undo results arrive as list view model events and become
 * pager list changes, an undo snackbar with a countdown, or navigation away when no note is left.
 */
package com.garritec.ui.fragment

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.adapters.MyNotebookViewPagerAdapterKotlin
import com.garritec.bean.Notebook
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.FragmentMynotebookViewBinding
import com.garritec.databinding.NotebookMoreOptionsBinding
import com.garritec.databinding.NotebookUndoSnackbarBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin
import com.garritec.viewmodel.MyNotebookViewNoteViewModelKotlin
import com.garritec.viewpager.CustomViewPager

/**
 * Registers itself as the activity's back handler in onResume and unregisters in onDestroy, but
 * only if it is still the registered handler.
 */
class MyNotebookViewFragmentKotlin : Fragment(), GoBackInterface {

    private lateinit var binding: FragmentMynotebookViewBinding

    private lateinit var viewPager: CustomViewPager
    /**
     * Kept as a field so that onDestroy can remove the same listener instance it added.
     */
    private var onPageChangeCallback: ViewPager.OnPageChangeListener? = null


    /**
     * Stays null when the application has no subscription, and the pager then gets no adapter.
     */
    private var viewRecyclerAdapter: MyNotebookViewPagerAdapterKotlin? = null
    /**
     * Replaced each time the sheet opens, so dismissBottomSheet only closes the latest sheet.
     */
    private var moreOptionBottomSheetDialog: BottomSheetDialog? = null
    /**
     * At most one undo snackbar is kept; makeSnackBar dismisses the previous one before building a
     * new one.
     */
    private var undoNoteSnackbar: Snackbar? = null


    private val qbankApplication by lazy { requireActivity().qBankApplicationContext() }
    private val isTablet: Boolean by lazy { requireActivity().isTablet() }
    /**
     * Scoped to this fragment, so the pager list and position survive recreation but are not
     * shared with other fragments.
     */
    private val viewNoteViewModel by lazy {
        ViewModelProviders.of(this).get(MyNotebookViewNoteViewModelKotlin::class.java)
    }
    /**
     * Scoped to the activity, so the selection, search state and delete or undo events are shared
     * with the other notebook fragments of that activity.
     */
    private val listViewModel by lazy {
        ViewModelProviders.of(requireActivity())[MyNotebookListViewModelKotlin::class.java]
    }
    private val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(requireContext())
    }

    companion object {
        const val TAG = "MyNotebookView"
        /**
         * Argument key for the parcelable Notebook list that fills the pager.
         */
        const val NOTEBOOK_ADAPTER_LIST = "NOTEBOOK_ADAPTER_LIST"
        /**
         * Argument key for the page to open first.
         */
        const val ADAPTER_POSITION = "ADAPTER_POSITION"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMynotebookViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is set up while the fragment is detached from an activity.
        activity ?: return
        (activity as? ParentActivity)?.currentFragment = TAG
        // The API service is handed over before any getNotebook call below can run.
        qbankApplication?.retrofitApiService?.let { viewNoteViewModel.initializeApiService(it) }
        listViewModel.currentNotebookScreen = QbankEnumsKotlin.NotebookScreen.VIEW_NOTE
        // Arguments are only read on first creation, because after recreation the fragment-scoped
        // view model still holds the list and position.
        if (savedInstanceState == null) {
            arguments?.run {
                if (containsKey(NOTEBOOK_ADAPTER_LIST)) {
                    viewNoteViewModel.setNotebookPagerAdapterList(
                        BundleCompat.getParcelableArrayList(this, NOTEBOOK_ADAPTER_LIST, Notebook::class.java))
                }
                // An argument position only replaces the stored position while that position is
                // still -1, so an existing position is kept.
                if (containsKey(ADAPTER_POSITION) && viewNoteViewModel.adapterPosition == -1) viewNoteViewModel.adapterPosition =
                    getInt(ADAPTER_POSITION)
            }
        }

        //Fetch the currently selected Notebook
        if (viewNoteViewModel.notebookPagerAdapterList.isNotEmpty()) {
            // Assumes adapterPosition is a valid index into the pager list. The note is resolved
            // through allNotebookMap by id; without a network, networkUnavailable is reported
            // instead.
            runIfNetworkAvailable {
                viewNoteViewModel.getNotebook(
                    listViewModel.allNotebookMap[viewNoteViewModel.notebookPagerAdapterList[viewNoteViewModel.adapterPosition].id]
                )
            }
        }

        binding.viewmodel = viewNoteViewModel
        // Search mode is read once here and is not updated if it changes later.
        binding.isSearchMode = listViewModel.isSearchMode.get()
        viewPager = binding.viewPager

        // Function references let each page call back into this fragment to switch the shown note,
        // highlight titles and build the parent chain.
        viewRecyclerAdapter = qbankApplication?.subscription?.let {
            MyNotebookViewPagerAdapterKotlin(
                listViewModel.getSearchQueryArray(listViewModel.searchQuery),
                viewNoteViewModel.isLoading,
                listViewModel.colorMode,
                listViewModel.isSearchMode.get(),
                listViewModel.htmlToAdd,
                listViewModel.isTablet,
                ::onSetDisplayNote, ::highlightNoteTitle, ::getAllParentsInclusive,
                it
            )
        }
        viewPager.adapter = viewRecyclerAdapter
        onPageChangeCallback = object : ViewPager.OnPageChangeListener {
            // Runs on every scroll frame so the header icons follow the page that is coming into
            // view.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                displayToolBarIcons()
            }

            override fun onPageSelected(position: Int) {
                viewNoteViewModel.adapterPosition = position
                val notebook = viewNoteViewModel.notebookPagerAdapterList[position]
                // Persists the visited note id so it can be read back from the default shared
                // preferences.
                preferences.edit { putString("last_visit_notebook_id_preference_key", notebook.id) }
                listViewModel.selectedNotebookId.set(notebook.id)
                //Fetch the note content if it is not loaded yet
                if (notebook.noteText == null) {
                    runIfNetworkAvailable {
                        viewNoteViewModel.getNotebook(listViewModel.allNotebookMap[notebook.id])
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        // The current position is copied so the posted call below uses the value from setup time.
        val adapterPosition = viewNoteViewModel.adapterPosition
        viewPager.addOnPageChangeListener(onPageChangeCallback as ViewPager.OnPageChangeListener)
        // Posted so the jump happens after the pager has laid out with its adapter; false skips
        // the scroll animation.
        viewPager.post { viewPager.setCurrentItem(adapterPosition, false) }
        // Swiping between notes is turned off on tablets.
        viewPager.setPagingEnabled(!isTablet)
        binding.goBackLayout.setOnClickListener {
            // On a phone the back area leaves the screen; on a tablet it replaces the second pane
            // with the search list.
            if (!listViewModel.isTablet) {
                (activity as? ParentActivity)?.backOrClose()
            } else {
                navigateToNotebookSearchViewListFragment()
            }
        }
        initObservers()
        displayToolBarIcons()
        // A note operation still stored in the view model, for example after recreation, gets its
        // undo snackbar rebuilt.
        viewNoteViewModel.currentNoteOperation?.let { makeSnackBar(it).show() }
    }

    /**
     * Handles two header layouts: a toolbar with the R.id.toolbar id, or the popup activity's
     * header_layout. In both cases the buttons then follow the current note's deleted flag.
     */
    private fun displayToolBarIcons() {
        var headerView = activity?.findViewById<View>(R.id.toolbar)
        if (headerView != null) {
            activity?.hideAllToolbarOptions()
            (headerView.findViewById<View>(R.id.toolbar) as Toolbar).title = getString(R.string.nav_item_noteBook)
            // On tablets the ellipsis button is made visible here, before its final visibility is
            // set below.
            if (isTablet) (headerView.findViewById<View>(R.id.ellipsisButton)).visible()
        }
        else {
            (activity as? MyNotebookPopUpActivityKotlin)?.hideAllToolbarOptions()
            headerView = activity?.findViewById<View>(R.id.header_layout)
            with(headerView?.findViewById<View>(R.id.title) as TextView) {
                setText(R.string.nav_item_noteBook)
            }

            if (isTablet) (headerView?.findViewById<View>(R.id.ellipsisButton)).visible()
        }

        // When neither header is found, no buttons are configured.
        if (headerView != null) {
            val editButton = headerView.findViewById<CustomTextView>(R.id.editButton)
            val ellipsisButton = headerView.findViewById<CustomTextView>(R.id.ellipsisButton)
            val deleteButton = headerView.findViewById<CustomTextView>(R.id.deleteButton)
            val restoreButton = headerView.findViewById<CustomTextView>(R.id.restoreButton)
            // Reads the note at adapterPosition, so the position must index the pager list.
            val noteDeleted = viewNoteViewModel.notebookPagerAdapterList[viewNoteViewModel.adapterPosition].isDeleted
            editButton.visibleOrGone(!noteDeleted)
            // Tablets show delete directly only for non-deleted notes with level above 1; for
            // example, a level 1 note gets no delete button. Phones reach delete through the
            // ellipsis sheet.
            if (isTablet) {
                deleteButton.visibleOrGone(
                    !noteDeleted && viewNoteViewModel.notebookPagerAdapterList[viewNoteViewModel.adapterPosition].level > 1
                )
            } else {
                ellipsisButton.visibleOrGone(!noteDeleted)
            }
            // Restore is offered only for a deleted note while the notebook is not empty.
            restoreButton.visibleOrGone(!listViewModel.isNotebookEmpty.get() && noteDeleted)
            // Each click first dismisses the snackbar, stops the undo timer and clears undo data,
            // so a pending undo is dropped before any new action starts.
            val listener = View.OnClickListener { view ->
                dismissSnackBar(true)
                if (isTablet) listViewModel.onDismissSnackBarEvent.call()
                when (view.id) {
                    editButton?.id -> beginEditNoteFragmentTransaction()
                    ellipsisButton?.id -> displayMoreOptionsBottomSheet()
                    deleteButton?.id -> displayDeleteAlertDialog()
                    restoreButton?.id -> displayRestoreAlertDialog(false)
                }
            }
            // Listeners are set again on every call, and each call replaces the previous one.
            editButton?.setOnClickListener(listener)
            deleteButton?.setOnClickListener(listener)
            // On tablets no click listener is attached to the ellipsis button here.
            if (!isTablet) ellipsisButton?.setOnClickListener(listener)
            restoreButton?.setOnClickListener(listener)
        }
    }

    private fun initObservers() {
        // Errors are skipped while a custom dialog is already showing. Technical errors use the
        // coded dialog, and other errors show their own title and message.
        viewNoteViewModel.exception.observe(viewLifecycleOwner) { e ->
            if (
                getValidFragmentManager(this).isCustomDialogAlreadyShowing().not()
            ) {
                if (e.isTechnicalError) {
                    requireContext().showAlertDialogWithErrorCode(4)
                } else {
                    requireContext().showAlertDialog(e.title, e.message, positiveLabel = getString(R.string.ok))
            }
            }
        }

        // After a fetch the adapter is refreshed so the current page shows the loaded content, and
        // then the mode flags choose the next step.
        viewNoteViewModel.onFetchNotebookComplete.observe(viewLifecycleOwner) { notebookId ->
            //Update Current ViewPagerItem
            viewRecyclerAdapter?.notifyDataSetChanged()

            //Go to EditNoteScreen or Display Restore Alert or Just Keep on Viewing Note
            if (listViewModel.isRetainNotebookMode) {
                // Retain mode goes straight to editing.
                beginEditNoteFragmentTransaction()
            } else if (listViewModel.isAddContentHereMode) {
                if (!listViewModel.isNotebookEmpty.get()) {
                    // In add-content mode a deleted note first asks for a restore; with true,
                    // editing follows the chosen restore.
                    if (listViewModel.allNotebookMap[notebookId]?.isDeleted == true) displayRestoreAlertDialog(true)
                    else beginEditNoteFragmentTransaction()
                } else {
                    // With an empty notebook there is nothing to restore, so editing starts
                    // directly.
                    beginEditNoteFragmentTransaction()
                }
            }
        }

        // A page can request another note by id. The id is stored as the selection and turned into
        // a pager position; a null id throws.
        viewNoteViewModel.onSetDisplayingNote.observe(viewLifecycleOwner) { notebookId ->
            listViewModel.selectedNotebookId.set(notebookId)
            viewNoteViewModel.adapterPosition = viewNoteViewModel.getAdapterPosition(notebookId!!)
            viewPager.setCurrentItem(viewNoteViewModel.adapterPosition, false)
        }

        // Handles a delete started from this screen once the list view model reports it complete.
        listViewModel.onDeleteNoteCompletedFromViewNotebookEvent.observe(viewLifecycleOwner) {
            val id = listViewModel.deletedNote.id
            //Deleted note is no longer part of the pager list
            if (id != null && !viewNoteViewModel.isDeletedNoteExistInViewPagerList(id)) {
                // The deleted note is not in this pager, so false tells the list side not to move
                // on or show undo here.
                listViewModel.displayNextNoteOrShowUndoSnackbarEvent.value = false
            } else {
                // The deleted note plus its expanded children. For example, a note with 2 expanded
                // children gives 3: a pager of 5 keeps 2 notes and stays, while a pager of 3 takes
                // the last-note branch.
                val totalCount = 1 + viewNoteViewModel.getNumberOfExpandedChildCount(listViewModel.deletedNote)
                if (viewNoteViewModel.notebookPagerAdapterList.size - totalCount > 0) { //If there is Next Note to display

                    // The deleted note's index is recorded before the pager list is changed.
                    viewNoteViewModel.deleteNotebookAdapterPosition = viewNoteViewModel.notebookPagerAdapterList.indexOf(listViewModel.deletedNote)

                    //Delete Notes and its Childs from Adapter accordingly
                    if (!listViewModel.isShowDeletedNotesEnabled) viewNoteViewModel.deleteNotesFromViewPagerList(listViewModel.deletedNote)
                    else {
                        // When deleted notes are shown they stay in the list with their deleted
                        // flag, so only a refresh is needed.
                        viewRecyclerAdapter?.notifyDataSetChanged()
                        displayToolBarIcons() //To Display correct Icons of Restore
                    }

                    /** Manage UndoTimerThread **/
                    viewNoteViewModel.initUndoTimerThread()
                    // The timer thread drives the countdown that the snackbar built next displays.
                    viewNoteViewModel.undoTimerThread?.start()

                    //UI
                    makeSnackBar(MyNotebookViewNoteViewModelKotlin.NoteOperationType.Delete).show()
                } else { //Last Note Deleted
                    /** Manage Delete Data **/
                    viewNoteViewModel.clearUndoDeleteData()

                    /** Manage UndoTimerThread **/
                    if (isTablet) listViewModel.displayNextNoteOrShowUndoSnackbarEvent.value = !listViewModel.isNotebookEmpty.get()
                    else {
                        // On a phone the screen closes, so the activity-scoped view model keeps
                        // the undo timer and operation for the list screen.
                        listViewModel.initUndoTimerThread()
                        listViewModel.undoTimerThread?.start()
                        listViewModel.currentNoteOperation = MyNotebookListViewModelKotlin.NoteOperationType.Delete
                        (activity as? ParentActivity)?.backOrClose()
                    }
                }
            }
        }
        // Handles a completed undo of a delete.
        listViewModel.onUndoDeleteCallCompletedFromViewNotebookEvent.observe(viewLifecycleOwner) {
            //Update Adapter List
            if (!listViewModel.isShowDeletedNotesEnabled) viewNoteViewModel.undoNotesFromViewPagerList(listViewModel.deletedNote)
            // When deleted notes are hidden, the notes are put back into the pager list before the
            // refresh.
            viewRecyclerAdapter?.notifyDataSetChanged()

            //Select the currently selected note again
            viewPager.post {
                // Posted so the reselection runs after the data change; the note is found by the
                // selected id through allNotebookMap.
                viewPager.setCurrentItem(viewNoteViewModel.notebookPagerAdapterList.indexOf(listViewModel.allNotebookMap[listViewModel.selectedNotebookId.get()]), false)
            }

            //Maintain IsDeleted State for the Selected Note
            if (listViewModel.deletedNote.id != null && listViewModel.deletedNote.id == listViewModel.selectedNotebookId.get()) {
                // The restored note is the shown one, so its pager item loses the deleted flag
                // before the icons are refreshed.
                viewNoteViewModel.notebookPagerAdapterList[viewNoteViewModel.adapterPosition].isDeleted = false
            }

            //Refresh toolbar icons
            displayToolBarIcons()

            // Undo data in both view models is cleared only after the pager and toolbar reflect
            // the undo.
            listViewModel.clearNoteOperationData()
            viewNoteViewModel.clearUndoDeleteData()
        }

        // Lets other screens close this fragment's snackbar and drop its undo data.
        listViewModel.onDismissSnackBarEvent.observe(viewLifecycleOwner) { dismissSnackBar(true) }
    }

    override fun onResume() {
        super.onResume()
        // Registers as back handler each time the fragment becomes visible again.
        activity?.closeKeyBoard()
        (activity as? ParentActivity)?.goBackInterface = this
    }

    override fun onDestroy() {
        super.onDestroy()
        onPageChangeCallback?.let { viewPager.removeOnPageChangeListener(it) }
        // Another fragment may have registered itself meanwhile, and its registration is kept.
        if ((activity as? ParentActivity)?.goBackInterface == this) {
            (activity as? ParentActivity)?.goBackInterface = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the snackbar is dismissed; undo data and the timer thread are left as they are.
        if (undoNoteSnackbar != null && undoNoteSnackbar?.isShown == true) undoNoteSnackbar?.dismiss()
    }

    /**
     * Shows the more options bottom sheet
     */
    private fun displayMoreOptionsBottomSheet() {
        // A new binding and dialog are created every time the sheet opens.
        val binding = NotebookMoreOptionsBinding.inflate(LayoutInflater.from(requireContext()))
        moreOptionBottomSheetDialog = BottomSheetDialog(requireContext())
        moreOptionBottomSheetDialog?.setContentView(binding.root)
        binding.moveTo.setOnClickListener {
            dismissBottomSheet()
            // The screen state is set before leaving so the list screen opens in move mode.
            listViewModel.currentNotebookScreen = QbankEnumsKotlin.NotebookScreen.MOVE_NOTE_LIST_FROM_VIEW
            // A phone in search mode replaces the container with the list fragment, and every
            // other case goes back.
            if (!listViewModel.isTablet && listViewModel.isSearchMode.get()) {
                navigateToNotebookListFragment()
            } else {
                (activity as? ParentActivity)?.backOrClose()
            }
        }
        binding.delete.setOnClickListener {
            dismissBottomSheet()
            displayDeleteAlertDialog()
        }

        moreOptionBottomSheetDialog?.show()

    }

    /**
     * Confirms deletion of the selected note and its subnotes.
     */
    private fun displayDeleteAlertDialog() {
        //Selected note no longer exists
        if (!listViewModel.allNotebookMap.containsKey(listViewModel.selectedNotebookId.get())) return

        val notebookToRestoreOrDelete: Notebook? = listViewModel.allNotebookMap[listViewModel.selectedNotebookId.get()]
        // The child count shapes the message; for example, 3 children put 3 between the there_are
        // and subnotes_associated strings.
        val childNotesCount = notebookToRestoreOrDelete?.let { listViewModel.getTotalChildNotesCount(it) }
        // Looked up when the dialog is built; the positive action runs only if the container holds
        // a view fragment at that time.
        val fragment = getValidFragmentManager(this)?.findFragmentById(if (isTablet) R.id.second_container_body else R.id.container_body)
        requireContext().showAlertDialog(
            title = requireContext().getString(R.string.delete_note),
            message = childNotesCount?.let {
                if (it > 0) requireContext().getString(R.string.there_are) + it + requireContext().getString(R.string.subnotes_associated) + requireContext().getString(
                    R.string.delete_notebook_message
                ) else requireContext().getString(R.string.delete_notebook_message)
            },
            positiveLabel = "Yes",
            negativeLabel = "No",
            onPositiveClick = {
                if (fragment is MyNotebookViewFragmentKotlin) {
                    // The current position is stored before the delete request is sent.
                    viewNoteViewModel.deleteNotebookAdapterPosition = viewNoteViewModel.adapterPosition
                    notebookToRestoreOrDelete?.let {
                        listViewModel.deleteUndoDeleteNote(
                            it,
                            QbankEnumsKotlin.NotebookActionType.DELETE,
                            true
                        )
                    }
                }
            }, onNegativeClick = { it.dismiss() }
        )
    }

    /**
     * isRestoreWhenAddToContent chooses the add-content message and opens editing after a restore.
     */
    private fun displayRestoreAlertDialog(isRestoreWhenAddToContent: Boolean) {
        if (!listViewModel.allNotebookMap.containsKey(listViewModel.selectedNotebookId.get())) return

        val restoredNote = listViewModel.allNotebookMap[listViewModel.selectedNotebookId.get()]
        // A leaf note gets a yes/no dialog; a note with children gets three buttons.
        val isChildrenLeaf = restoredNote?.let { listViewModel.checkIsNotebookLeaf(it, listViewModel.isShowDeletedNotesEnabled) }
        val custom = CustomDialogFragment()
        custom.title = getString(R.string.restore_note)
        custom.message =
            if (isRestoreWhenAddToContent) getString(R.string.restore_notebook_message_when_add_to_content)
            else "" + if (isChildrenLeaf == true) getString(R.string.restore_notebook_message_from_bottom)
            else getString(R.string.restore_notebook_message_from_top)

        // For a leaf, yes restores from bottom. Otherwise positive restores with subnotes (from
        // top), negative restores from bottom and neutral cancels.
        custom.positiveButtonText = getString(if (isChildrenLeaf == true) R.string.yes else R.string.restore_note_subnote_text)
        custom.negativeButtonText = getString(if (isChildrenLeaf == true) R.string.no else R.string.restore_note)
        if (isChildrenLeaf == false) {
            custom.displayNeutralButton = true
            custom.neutralButtonText = getString(R.string.cancel_text)
        }
        // One listener serves every button; the neutral button matches no branch, so it only
        // closes the dialog.
        DialogInterface.OnClickListener { _, i ->
            val frag = custom.activity?.let { getValidFragmentManager(it)?.findFragmentById(if (isTablet) R.id.second_container_body else R.id.container_body) }
            if (frag is MyNotebookViewFragmentKotlin) {
                when (i) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        // For a leaf the negative button means no, so nothing is restored.
                        if (isChildrenLeaf == false) {
                            listViewModel.deleteUndoDeleteNote(
                                restoredNote,
                                QbankEnumsKotlin.NotebookActionType.RESTORE_FROM_BOTTOM,
                                true
                            )
                            if (isRestoreWhenAddToContent) beginEditNoteFragmentTransaction()
                        }
                    }
                    DialogInterface.BUTTON_POSITIVE -> {
                        restoredNote?.let {
                            listViewModel.deleteUndoDeleteNote(
                                restoredNote,
                                if (isChildrenLeaf == true) QbankEnumsKotlin.NotebookActionType.RESTORE_FROM_BOTTOM else QbankEnumsKotlin.NotebookActionType.RESTORE_FROM_TOP,
                                true
                            )
                        }
                        if (isRestoreWhenAddToContent) beginEditNoteFragmentTransaction()
                    }
                }
            }
        }.let {
            custom.positiveButtonClick = it
            custom.negativeButtonClick = it
            if (isChildrenLeaf == false) custom.neutralButtonClick = it
        }
        // Shown only when the context is an AppCompatActivity; the cast gives null otherwise.
        custom.show(context as? AppCompatActivity)

    }

    /**
     * Stores the operation in the view model so that onViewCreated can rebuild the snackbar. The
     * duration is the countdown in seconds times 1000, for example 5 gives 5000 ms.
     */
    private fun makeSnackBar(bulkType: MyNotebookViewNoteViewModelKotlin.NoteOperationType): Snackbar {
        undoNoteSnackbar?.dismiss()
        undoNoteSnackbar = null
        viewNoteViewModel.currentNoteOperation = bulkType
        val successString = if (bulkType == MyNotebookViewNoteViewModelKotlin.NoteOperationType.Delete) "Deleted Successfully" else ""
        undoNoteSnackbar = Snackbar.make(binding.root, "", viewNoteViewModel.countDownTimerObservable.get() * 1000)
        // The default snackbar content is covered by the custom undo layout added below, with the
        // padding removed.
        undoNoteSnackbar?.view?.setPadding(0, 0, 0, 0)
        val views: View = NotebookUndoSnackbarBinding.inflate(layoutInflater).apply {
            message = successString
            countdownTimer = viewNoteViewModel.countDownTimerObservable
            undo.setOnClickListener {
                // Once the countdown reaches 0, undo only closes the snackbar.
                if (listViewModel.countDownTimerObservable.get() == 0) dismissSnackBar(false)
                else {
                    // Undo data is kept so the undo request below can still use the deleted note.
                    dismissSnackBar(false)
                    listViewModel.deleteUndoDeleteNote(listViewModel.deletedNote, QbankEnumsKotlin.NotebookActionType.UNDO_DELETE, true)
                }
            }
            dismiss.setOnClickListener { dismissSnackBar(true) }
        }.root
        (undoNoteSnackbar?.view as? FrameLayout)?.addView(views, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        // Never null here, since it was assigned above.
        return undoNoteSnackbar!!
    }

    private fun dismissBottomSheet() = moreOptionBottomSheetDialog?.dismiss()

    /**
     * isClearUndoData is false only on the undo path, which still needs the deleted note.
     */
    private fun dismissSnackBar(isClearUndoData: Boolean) {
        //Dismiss UndoNoteSnackBar
        undoNoteSnackbar?.run { if (isShown) dismiss() }

        //Stop UndoTimerThread
        viewNoteViewModel.undoTimerThread?.run { if (isAlive) stopThread() }
        if (isClearUndoData) viewNoteViewModel.clearUndoDeleteData()
    }

    /**
     * Initializes edit_note fragment
     */
    private fun beginEditNoteFragmentTransaction() {
        // A saved notebook takes precedence over the shown page, and a dummy id marks a note that
        // is being created.
        var notebookToEdit: Notebook?
        if (listViewModel.savedNotebook == null) {
            listViewModel.currentNotebookScreen = QbankEnumsKotlin.NotebookScreen.EDIT_EXISTING_NOTE
            notebookToEdit = viewNoteViewModel.notebookPagerAdapterList[viewNoteViewModel.adapterPosition]
        } else {
            notebookToEdit = listViewModel.savedNotebook
            listViewModel.currentNotebookScreen = if (listViewModel.isDummyNotebookId(notebookToEdit?.id)) QbankEnumsKotlin.NotebookScreen.EDIT_CREATE_NEW_NOTE else QbankEnumsKotlin.NotebookScreen.EDIT_EXISTING_NOTE
        }
        val fragmentManager = getValidFragmentManager(this)
        val transaction = fragmentManager?.beginTransaction()
        val notebookEditFragmentKotlin = MyNotebookEditFragmentKotlin()
        notebookEditFragmentKotlin.arguments = bundleOf("NOTEBOOK_TO_EDIT" to notebookToEdit, "IS_CREATE_NEW_MODE" to listViewModel.isDummyNotebookId(notebookToEdit?.id))
        // Tablets replace the second pane without a back stack entry; phones add one so back
        // returns here.
        transaction?.replace(if (isTablet) R.id.second_container_body else R.id.container_body, notebookEditFragmentKotlin, "MyNotebookEdit")
        if (!isTablet) transaction?.addToBackStack(null)
        // Allows committing even after state is saved, at the cost of losing this transaction if
        // the state is restored.
        transaction?.commitAllowingStateLoss()
    }

    /**
     * Navigates to My Notebook List View
     */
    private fun navigateToNotebookListFragment() {
        val fragmentManager = getValidFragmentManager(this)
        fragmentManager?.beginTransaction()?.let { fragmentTransaction ->
            removeFragment()
            fragmentTransaction.replace(R.id.container_body, MyNotebookListFragmentKotlin(), "My Notebook")
            if (!isTablet) fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    private fun navigateToNotebookSearchViewListFragment() {
        val fragmentManager = getValidFragmentManager(this)
        fragmentManager?.beginTransaction()?.let { fragmentTransaction ->
            fragmentTransaction.replace(
                if (listViewModel.isTablet) R.id.second_container_body else R.id.container_body,
                MyNotebookSearchListFragmentKotlin(), "MyNotebookSearchList"
            )
            // Only phones push the search list onto the back stack.
            if (!listViewModel.isTablet) fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * Removes the notebook list fragment if it is attached
     */
    private fun removeFragment(): Int? {
        val fragment = getValidFragmentManager(this)?.findFragmentByTag("My Notebook")
        // Returns the commit id, or null when no list fragment is attached.
        if (fragment != null) return getValidFragmentManager(this)?.beginTransaction()?.remove(fragment)?.commit()
        return null
    }

    override fun goBack() {
        // On a phone, leaving clears the selected note id.
        if (!isTablet) listViewModel.selectedNotebookId.set("")
        (activity as? ParentActivity)?.backOrClose()
    }

    private inline fun runIfNetworkAvailable(action: () -> Unit) {
        // Falls back to networkUnavailable so the view model can report the missing connection.
        if (qbankApplication.isNetworkAvailable()) action.invoke()
        else viewNoteViewModel.networkUnavailable()
    }

    private fun onSetDisplayNote(notebookId: String) {
        // Posting the id triggers the onSetDisplayingNote observer, which moves the pager to that
        // note.
        viewNoteViewModel.onSetDisplayingNote.value = notebookId
    }

    private fun highlightNoteTitle(title: String, isDeleted: Boolean, viewScreen: Boolean): SpannableString {
        // Passes the color resources for highlighted and plain text, since the view model has no
        // resources of its own.
        return listViewModel.highlightNoteTitle(
            title, isDeleted, viewScreen, resources.getColor(R.color.blue_3e4a56, null),
            resources.getColor(R.color.blue_B3D7FE, null), resources.getColor(R.color.black, null)
        )
    }

    /**
     * Passed as a reference to the adapter so pages can build a note's parent chain through the
     * list view model.
     */
    private fun getAllParentsInclusive(notebook: Notebook): MutableList<Notebook> = listViewModel.getAllParentsInclusive(notebook)
}
