/*
 * Shows the user's notebook as an expandable tree list with search, create, edit, delete, restore
 * and drag-to-move, plus an undo snackbar after moves and deletes. onViewCreated takes the view
 * model scoped to the host activity, sets up the header, the observers and the views, and then
 * either loads the list from the API or redraws the tree it already holds. The view model raises
 * events; the observers turn them into adapter notifications, dialogs, snackbars and fragment
 * transactions that open the view, edit or search screens. On tablets those screens go into a
 * second pane beside the list; on phones they replace the list and are added to the back stack.
 * Selection, the flat list, the id map and the pending undo operation live in the view model. The
 * show-deleted setting and the last visited note id live in default SharedPreferences.
 */
package com.garritec.ui.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.garritec.adapters.TreeViewAdapterKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.tooltips.ViewToolTip
import com.garritec.databinding.FragmentNotebookListBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.isTablet
import com.garritec.listeners.GoBackInterface
import com.garritec.listeners.ItemNotebookMoveHelperKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import com.garritec.R
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.NotebookScreen
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.core.widget.PopupWindowCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.databinding.ShowDeletedNotesSettingsBinding
import com.garritec.extensions.isNetworkAvailable
import androidx.lifecycle.Observer
import com.garritec.ui.activity.ParentActivity
import com.garritec.viewmodel.MyNotebookListViewModelKotlin.NoteOperationType
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.validFragmentManager
import com.garritec.listeners.ItemTouchHelperAdapter
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import com.garritec.util.CommonViewUtils
import com.garritec.util.CustomException
import androidx.core.os.bundleOf
import com.garritec.bean.Notebook
import com.garritec.extensions.getValidFragmentManager
import android.content.DialogInterface
import android.graphics.Point
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import com.garritec.databinding.NotebookUndoSnackbarBinding
import com.garritec.ui.activity.SubscriptionActivity

/**
 * Acts as the touch listener for the draggable divider between the list and the second pane, and
 * as the handler that ParentActivity calls on back press while this fragment is resumed.
 */
class MyNotebookListFragmentKotlin : Fragment(), View.OnTouchListener, GoBackInterface {

    companion object {
        /**
         * Same text as the title and the current-fragment name that buildHeader and other methods
         * pass to ParentActivity.
         */
        const val TAG = "My Notebook"
    }

    /**
     * Lazy because it needs a context, so the first read must happen after the fragment is
     * attached. It stores the key "is_show_delete_notes" and the key
     * "last_visit_notebook_id_preference_key".
     */
    private val preferences: SharedPreferences by lazy{
        PreferenceManager.getDefaultSharedPreferences(requireContext())
    }
    //region private members
    private lateinit var binding: FragmentNotebookListBinding
    /**
     * Stays null when there is no host activity; onCreateView then returns no view.
     */
    private var qBankApplication: QbankApplication? = null
    /**
     * Taken from the host activity, so its lists, selection and flags outlive this fragment's view
     * and are reused when the view is recreated.
     */
    private lateinit var notebookListViewModel: MyNotebookListViewModelKotlin
    /**
     * Null when the application has no subscription; every adapter call goes through a safe call,
     * so list updates are skipped in that case.
     */
    private var treeViewAdapter: TreeViewAdapterKotlin? = null
    /**
     * Rebuilt on each displayTreeView and only when an adapter exists;
     * setNoteListLongPressDragEnable toggles long-press dragging on it.
     */
    private var itemNotebookMoveHelper: ItemNotebookMoveHelperKotlin? = null
    /**
     * Detached from the RecyclerView before a new one is attached, so at most one helper handles
     * swipe and drag gestures at a time.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    /**
     * At most one undo snackbar exists at a time, because makeSnackbar dismisses and drops the
     * previous one before building a new one.
     */
    private var undoNoteSnackbar: Snackbar? = null
    /**
     * Inflated once and reused by every later tooltip; showToolTip first detaches it from the
     * parent it had before.
     */
    private var toolTipCustomView: View? = null
    private var tooltipView: ViewToolTip.TooltipView? = null
    /**
     * Each _delta value is the gap between the finger's raw x and one view's right margin,
     * recorded at ACTION_DOWN, so that ACTION_MOVE keeps each view at the same offset from the
     * finger. _delta1 is for the dragged view, _delta2 for collapseView and _delta3 for
     * sliderView.
     */
    private var _delta3 = 0
    private var _delta1 = 0
    private var _delta2 = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no host activity the fragment returns no view, so onViewCreated and everything that
        // follows it do not run.
        qBankApplication = activity?.qBankApplicationContext() ?: return null
        // binding is assigned only here, so every other method relies on onCreateView having run
        // first.
        binding = FragmentNotebookListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // notebookListViewModel is assigned only inside this block, so the rest of onViewCreated
        // needs a host activity.
        activity?.run {
            hideAllToolbarOptions()
            topLevelProduct = getTopLevelProduct()
            notebookListViewModel = ViewModelProviders.of(this).get(MyNotebookListViewModelKotlin::class.java)
        }

        // Initialize API Service
        qBankApplication?.retrofitApiService?.let {
            // The API service is handed over only when the application has one; the list load
            // further down relies on it.
            notebookListViewModel.initializeApiService(it)
        }
        // Data binding
        binding.viewmodel = notebookListViewModel
        // Stored on the view model because almost every method branches on it: second pane versus
        // full-screen container, snackbar handling and toolbar setup.
        notebookListViewModel.isTablet = requireContext().isTablet()
        // Get Show deleted notes setting
        notebookListViewModel.isShowDeletedNotesEnabled =
            preferences.getBoolean("is_show_delete_notes", false)

        // Pending HTML means the user came here to add content to a note, so add-content mode is
        // switched on.
        if(!notebookListViewModel.htmlToAdd.isNullOrBlank()) {
            notebookListViewModel.isAddContentHereMode = true
        }
        // The flag is cleared right after showing, so recreating the view does not show the
        // add-content snackbar again.
        if (notebookListViewModel.showAddContentSnackbar) {
            makeAddContentSnackBar().show()
            notebookListViewModel.showAddContentSnackbar = false
        }
        // buildHeader must run first because it sets isMoveFromViewNotebook, which the toolbar and
        // the other setup steps read. The observers must be registered before the API call below
        // so that onFetchNoteListComplete is received.
        buildHeader()
        initializeObservers()
        initializeViews()

        // Load the notebook list only on the first load; otherwise redisplay the existing tree.
        if(notebookListViewModel.isFirstTimeLoad){
            // The list is fetched only with an active subscription; otherwise the screen stays
            // unloaded and the adapter is never created.
            if(qBankApplication?.subscription != null) {
                notebookListViewModel.getNotebookListAPICall(requireActivity().getQBankId())
            }
            // A note saved before the view was recreated puts the screen in retain mode, so
            // handleAutomatedBeginViewFragmentFlow can reopen or re-insert it after the fetch.
            if (notebookListViewModel.savedNotebook != null){
                notebookListViewModel.isRetainNotebookMode = true
            }
        }
        else {
            // On a redisplay the list is already in memory, so only the toolbar, the empty flag
            // and the tree are rebuilt, without an API call.
            displayToolBarIcons()
            if(notebookListViewModel.isEntireNotebookEmpty()) {
                notebookListViewModel.isNotebookEmpty.set(true)
            }
            displayTreeView()
        }
    }

    //endregion

    //region private methods

    /**
     * Initializes UI elements of the screen
     */
    private fun initializeViews() {
        // Set search icon properties
        binding.searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)?.let { searchImage ->
            searchImage.setPadding(10, 10, 10, 10)
            // These sizes are raw pixels, 55 on tablets and 75 on phones, unlike the close button
            // below, which converts 36 dp to pixels.
            val heightInPixels: Int = if (notebookListViewModel.isTablet) {
                55
            } else {
                75
            }
            searchImage.layoutParams.height = heightInPixels
            val widthInPixels = if (notebookListViewModel.isTablet) {
                55
            } else {
                75
            }
            searchImage.layoutParams.width = widthInPixels
            searchImage.requestLayout()
            searchImage.setImageResource(R.drawable.searchview_custom_search_icon)
        }

        // Set close icon properties
        binding.searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)?.let {
            // The width and height are both 36 dp converted to pixels for the current screen
            // density.
            it.layoutParams.height = CommonUtils.convertDpToPixel(it.resources, 36F).toInt()
            it.layoutParams.width = CommonUtils.convertDpToPixel(it.resources, 36F).toInt()
            it.setColorFilter(it.resources.getColor(R.color.grey_949494, null))
            // Clearing the query with the close button also dismisses any undo snackbar and clears
            // its undo data.
            it.setOnClickListener {
                dismissSnackbar(true)
                binding.searchView.setQuery("", false)
            }
        }

        /* Set white theme */
        if (!notebookListViewModel.isTablet
            && notebookListViewModel.colorMode == ColorMode.WHITE.colorModeId) {
            binding.searchView.setBackgroundColor(resources.getColor(R.color.bottom_divider, null))
            binding.searchInfoBtn.setBackgroundColor(
                resources.getColor(
                    R.color.bottom_divider,
                    null
                )
            )
        }

        // Create a new note on click of the create new note layout
        binding.createNewNoteLayout?.setOnClickListener {
            // The id "0" stands for the top level; addCreateNewNotebookToCollections inserts such
            // notes at position 0 of the list.
            handleOnClickCreateNewNote("0", requireActivity())
        }

        // Set white mode colours.
        if (notebookListViewModel.colorMode == ColorMode.WHITE.colorModeId
            && !notebookListViewModel.isTablet) {
            binding.mainLayout.setBackgroundColor(resources.getColor(R.color.white, null))
        }

        // Set search icon click
        binding.searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)?.setOnClickListener {
            // Tapping the magnifier uses the same rules as submitting from the keyboard. Blank
            // input is ignored. Input that trims to one character is ignored; for example "  a "
            // trims to "a". Input equal to the previous search after trimming only closes the
            // keyboard.
            if ( binding.searchView.query.toString().isNotBlank() ) {

                // Trim CharSequence search view query.
                val spaceCheckQuery =  binding.searchView.query.toString().trim { it <= ' ' }

                // A query that trims to exactly one character never starts a search.
                if (spaceCheckQuery.length != 1) {
                    // If there's a previously searched query.
                    if (!notebookListViewModel.searchQuery.isNullOrBlank()) {
                        if (binding.searchView.query.toString().trim { it <= ' ' }
                            == notebookListViewModel.searchQuery?.trim { it <= ' ' }
                        ) {
                            activity?.closeKeyBoard()
                            return@setOnClickListener
                        }
                    }
                    // If there's a different query compared to the previous one or no previous one.
                    onSearchPerformed(binding.searchView.query.toString())
                }
            }
        }

        // Set tooltip view click
        binding.searchInfoBtn.setOnClickListener {
            // The button toggles the tooltip: it opens it when it is not showing and closes it
            // when it is.
            if( tooltipView?.isShowing != true ) {
                // Display tooltip, if not showing
                showToolTip(it)

            } else {
                // Dismiss tooltip, if visible
                tooltipView?.close()
            }
        }

        /* Search view focus change listener */
        binding.searchView.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Focusing search while a note is being edited asks the edit screen to handle
                // leaving it. shouldGoToEditScreen set to false means no new edit screen should
                // open afterwards.
                notebookListViewModel.apply {
                    if (currentNotebookScreen == NotebookScreen.EDIT_EXISTING_NOTE
                        || currentNotebookScreen == NotebookScreen.EDIT_CREATE_NEW_NOTE) {
                        shouldGoToEditScreen = false
                        onSelectAnotherNoteWhileEdit.call()
                    }
                }
            }
        }

        /* Handle search action button click */
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true tells SearchView the submit was handled. This happens for every
            // query, including the ones that are ignored.
            override fun onQueryTextSubmit(query: String): Boolean {
                query.let {
                    if (it.isNotBlank()) {
                        // Trim CharSequence search view query.
                        val spaceCheckQuery=it.trim { char -> char <= ' ' }

                        if (spaceCheckQuery.length!=1) {
                            // If there's a previously searched query.
                            if (!notebookListViewModel.searchQuery.isNullOrBlank()) {
                                if (it.trim { char -> char <= ' ' }
                                    == notebookListViewModel.searchQuery?.trim { char -> char <= ' ' }) {
                                    activity?.closeKeyBoard()
                                    return true
                                }
                            }
                            // If there's a different query compared to the previous one or no previous one.
                            onSearchPerformed(it)
                        }
                    }
                }
                return true
            }

            // Any text change closes an open tooltip. Non-empty text hides the info button. Empty
            // text leaves search mode and shows the info button again.
            override fun onQueryTextChange(newText: String?): Boolean {
                // Dismiss tooltip, if visible
                if( tooltipView?.isShowing == true ) {
                    tooltipView?.close()
                }


                if( !newText.isNullOrEmpty() ) {
                    if( binding.searchInfoBtn.visibility == View.VISIBLE) {
                        binding.searchInfoBtn.gone()
                    }

                } else {

                    // Search mode ends only when the text becomes empty while isSearchMode is set;
                    // clearing the text outside search mode does nothing here.
                    notebookListViewModel.apply {
                        if (isSearchMode.get()) {
                            // Reset view model data
                            clearSearchData()
                            binding.searchView.clearFocus()

                            // On tablets the dismissal goes through onDismissSnackBarEvent, whose
                            // observer in initializeObservers calls dismissSnackbar(true); phones
                            // call it directly.
                            if (isTablet) {
                                onDismissSnackBarEvent.call()
                            } else {
                                dismissSnackbar(true)
                            }

                            // Remove child notes from the list of notes
                            removeChildNotesFromFlatList()

                            // Reset Adapter
                            treeViewAdapter?.notifyDataSetChanged()

                            // Phones restore the normal toolbar. Tablets reopen the currently
                            // selected note in the second pane in place of the search results.
                            if (!isTablet) {
                                displayToolBarIcons()
                            } else {
                                selectedNotebookId.get()?.let { containerID ->
                                    beginViewNotebookFragment(containerID)
                                }
                            }
                            // Clears the flag that records a move made during this search session.
                            if( isAnyNoteMovedInSearchMode ) {
                                isAnyNoteMovedInSearchMode = false
                            }
                        }
                    }

                    if( binding.searchInfoBtn.visibility == View.GONE ) {
                        binding.searchInfoBtn.visible()
                    }
                }
                return true
            }
        })

        // Implement search EditText
        val editText =
            binding.searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        // Attached to the EditText inside the SearchView.
        editText.addTextChangedListener(SearchTextWatcher(editText))


        // Drags on this handle go to onTouch below, which moves the handle, the collapse button
        // and the slider together.
        binding.draggableView?.setOnTouchListener(this)

        // Collapse/Expand noteListView
        binding.collapseView?.let { collapse ->
            setNoteListVisibility()

            // Set click on collapse
            collapse.setOnClickListener {
                // The collapsed state is kept on the view model, so it survives the view being
                // recreated.
                notebookListViewModel.isNoteListViewCollapsed =
                    !notebookListViewModel.isNoteListViewCollapsed
                setNoteListVisibility()
            }
        }
    }

    /**
     * Shows the show-deleted-notes switch as a popup anchored to v on tablets and as a bottom
     * sheet on phones.
     */
    private fun displayDeletedNotesSettings(v: View) {
        val bottomSheetBinding = ShowDeletedNotesSettingsBinding.inflate(
            LayoutInflater.from(context))
        val sBottomSheetDialog: BottomSheetDialog
        // The switch starts from the view model's flag, which onViewCreated loaded from
        // preferences.
        bottomSheetBinding.touchIdSwitch.isChecked =
            notebookListViewModel.isShowDeletedNotesEnabled
        // On toggle: update the flag, drop expanded child rows, fix the selection, save the
        // setting, then either re-run the search or rebind the adapter. The saved setting is the
        // one onViewCreated reads on the next load.
        bottomSheetBinding.touchIdSwitch.setOnCheckedChangeListener { _, isChecked ->
            notebookListViewModel.isShowDeletedNotesEnabled = isChecked
            notebookListViewModel.removeChildNotesFromFlatList()
            changeSelectedNotebookIdAfterStatusChange()
            val settings = preferences
            val editor = settings.edit()
            editor.putBoolean(
                "is_show_delete_notes", notebookListViewModel.isShowDeletedNotesEnabled
            )
            editor.apply()
            // In search mode the results are fetched again with the new filter, which needs the
            // network; otherwise the tree is redrawn locally.
            if (notebookListViewModel.isSearchMode.get()) {
                if (qBankApplication.isNetworkAvailable()) {
                    notebookListViewModel.setFilteredListForAdvanceSearch(
                        notebookListViewModel.searchQuery.toString(), true
                    )
                } else {
                    notebookListViewModel.networkUnavailable()
                }
            } else {
                // Setting the adapter again makes the RecyclerView discard its cached rows before
                // the refresh.
                recyclerView = binding.notesList
                recyclerView.setAdapter(treeViewAdapter)
                treeViewAdapter?.notifyDataSetChanged()
            }
        }
        // On tablets a focusable 240 by 60 dp popup drops down from the ellipsis button, aligned
        // to its end and shifted 30 pixels left.
        if (notebookListViewModel.isTablet) {
            val mPopWindow = PopupWindow(
                bottomSheetBinding.root,
                CommonUtils.convertDpToPixel(resources, 240f).toInt(),
                CommonUtils.convertDpToPixel(resources, 60f).toInt(),
                true
            )
            mPopWindow.elevation = 30f
            PopupWindowCompat.showAsDropDown(mPopWindow, v, -30, 0, GravityCompat.END)
        } else {
            sBottomSheetDialog = BottomSheetDialog(requireContext())
            sBottomSheetDialog.setContentView(bottomSheetBinding.root)
            sBottomSheetDialog.show()

        }
    }

    /**
     * Entering search mode. On phones the search field is emptied and the toolbar redrawn. The
     * search itself runs only with a network connection; otherwise the view model reports
     * networkUnavailable.
     */
    private fun onSearchPerformed(query: String) {
        notebookListViewModel.isSearchMode.set(true)
        if (!notebookListViewModel.isTablet) {
            binding.searchView.setQuery("", false)
            displayToolBarIcons()
        }
        if (qBankApplication.isNetworkAvailable()) {
            notebookListViewModel.setFilteredListForAdvanceSearch(query, true)
        } else {
            notebookListViewModel.networkUnavailable()
        }
        binding.searchView.clearFocus()
    }

    /**
     * Builds a long-duration snackbar whose dismiss action closes it. The action text uses the
     * accent color and keeps its normal case.
     */
    private fun makeAddContentSnackBar(): Snackbar {
        val snackbar = Snackbar.make(
            binding.root, R.string.notebook_add_content_snackbar_msg,
            Snackbar.LENGTH_LONG
        )
        snackbar.setAction(
            R.string.flashcard_dismiss
        ) { snackbar.dismiss() }
        snackbar.setActionTextColor(resources.getColor(R.color.acolor, null))
        val snackTextView = snackbar.view
            .findViewById<View>(R.id.snackbar_action) as TextView
        snackTextView.setAllCaps(false)
        return snackbar
    }

    /**
     * Collapsed hides the list and slider, drops horizontal centering from the two handles, shows
     * a right arrow and pads the second pane 10 dp from the left; expanded reverses each step.
     */
    private fun setNoteListVisibility() {
        // The casts require collapseView and draggableView to exist, which is why initializeViews
        // calls this only when collapseView is present.
        val collapseViewParams =
            binding.collapseView?.layoutParams as RelativeLayout.LayoutParams
        val draggableViewParams =
            binding.draggableView?.layoutParams as RelativeLayout.LayoutParams

        if (notebookListViewModel.isNoteListViewCollapsed) {
            binding.noteList.gone()
            if (binding.sliderView != null) {
                binding.sliderView!!.gone()
            }
            collapseViewParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            draggableViewParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            binding.collapseView.text = getString(R.string.fa_right_arrow)
            if (binding.secondContainerBody != null) {
                binding.secondContainerBody!!.setPadding(
                    CommonUtils.convertDpToPixel(resources, 10f).toInt(), 0, 0, 0
                )
            }
        } else {
            binding.noteList.visible()
            if (binding.sliderView != null) {
                binding.sliderView!!.visible()
            }
            collapseViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            draggableViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            binding.collapseView.text = getString(R.string.fa_left_arrow)
            if (binding.secondContainerBody != null) {
                binding.secondContainerBody!!.setPadding(0, 0, 0, 0)
            }
        }
        // The params are assigned back so the added or removed centering rule takes effect in
        // layout.
        binding.collapseView.layoutParams = collapseViewParams
        binding.draggableView.layoutParams = draggableViewParams
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so observers are dropped with the view and
     * registered again when the view is recreated.
     */
    private fun initializeObservers() {

        // After a fetch, a missing selection becomes "" so later equality checks compare strings.
        // Phones with no saved note just draw the tree. Tablets, and phones with a saved note, go
        // through handleAutomatedBeginViewFragmentFlow to choose which note to open.
        notebookListViewModel.onFetchNoteListComplete.observe(viewLifecycleOwner) {

            displayToolBarIcons()

            if (notebookListViewModel.selectedNotebookId.get() == null) {
                notebookListViewModel.selectedNotebookId.set("")
            }

            if (!notebookListViewModel.isTablet) {
                if (notebookListViewModel.savedNotebook == null) {
                    if (notebookListViewModel.isEntireNotebookEmpty()) {
                        notebookListViewModel.isNotebookEmpty.set(true)
                    }
                    displayTreeView()
                } else {
                    handleAutomatedBeginViewFragmentFlow()
                }
            } else {
                handleAutomatedBeginViewFragmentFlow()
            }
        }

        // The event carries the id of the tapped note. Phones drop any undo snackbar before
        // leaving the list.
        notebookListViewModel.onViewNote.observe(viewLifecycleOwner) {
            if (!notebookListViewModel.isTablet) {
                dismissSnackbar(true)
            }
            handleOnClickViewNotebook(it)
        }

        notebookListViewModel.onCreateNewNote.observe(viewLifecycleOwner) {
            handleOnClickCreateNewNote(
                it,
                requireActivity()
            )
        }

        // The event carries the id of the deleted note the user tapped to restore; any undo
        // snackbar is cleared first.
        notebookListViewModel.onRestoreNote.observe(viewLifecycleOwner) {
            dismissSnackbar(true)
            handleRestoreNotebook(it)
        }

        notebookListViewModel.onEditNoteCompleteEvent.observe(viewLifecycleOwner) {
            handleOnEditNotebookComplete(it)
        }

        notebookListViewModel.onDiscardEditedNotebookCompleteEvent.observe(viewLifecycleOwner) {
            handleOnDeleteEditedNotebookComplete(it)
        }

        // When the failure came from a note operation, the list is redrawn and both the operation
        // and the failure flag are cleared, so the next failure is handled on its own.
        notebookListViewModel.exception.observe(viewLifecycleOwner) {
            showException(it)
            if (notebookListViewModel.isAPIFailed) {
                if (notebookListViewModel.currentNoteOperation != null) {
                    treeViewAdapter?.notifyDataSetChanged()
                    notebookListViewModel.currentNoteOperation = null
                    notebookListViewModel.isAPIFailed = false
                }
            }
        }

        // The event carries the adapter position of the note to delete.
        notebookListViewModel.displayDeleteCustomDialog.observe(viewLifecycleOwner) {
            deleteNoteActionPerformed(it)
        }
        // The event carries the kind of invalid move. The alert appears only while a dragged note
        // is recorded, because reverting needs it.
        notebookListViewModel.onInvalidMove.observe(viewLifecycleOwner) {
            if (notebookListViewModel.noteToMove != null && it != null) {
                displayInvalidMoveAlert(
                    notebookListViewModel.oldIndex,
                    notebookListViewModel.newIndex,
                    notebookListViewModel.noteToMove!!,
                    it
                )
            }
        }

        // A drop at a valid place asks whether the note goes beside or under its new neighbour.
        notebookListViewModel.onMoveNote.observe(viewLifecycleOwner) {
            showDialogToAddNoteInSameOrSubLevel()
        }

        // After a move the adapter is rebound and refreshed, the move data cleared, the tablet
        // view refreshed if needed, and an undo snackbar shown.
        notebookListViewModel.onMoveCompletedEvent.observe(viewLifecycleOwner) {
            recyclerView = binding.notesList
            recyclerView.adapter = treeViewAdapter
            treeViewAdapter?.notifyDataSetChanged()
            notebookListViewModel.clearMoveData()
            refreshViewNotebookUI()
            displayUndoSnackBar(NoteOperationType.MoveTo)
        }

        // The boolean flags whether the undo should lead back to search results or reselect a
        // note. The list is scrolled to the restored note's position in notebookList, and the
        // empty flag recomputed.
        notebookListViewModel.onUndoMoveDeleteCallCompletedEvent.observe(viewLifecycleOwner) { it ->
            recyclerView = binding.notesList
            recyclerView.adapter = treeViewAdapter
            treeViewAdapter?.notifyDataSetChanged()
            recyclerView.scrollToPosition(
                notebookListViewModel.notebookList.indexOf(
                    notebookListViewModel.deletedNote
                )
            )
            notebookListViewModel.isNotebookEmpty.set(notebookListViewModel.isEntireNotebookEmpty())
            if (notebookListViewModel.isSearchMode.get() == true && it == true) {
                recyclerView.scrollToPosition(0)
                beginSearchViewListFragment()
                binding.searchView.clearFocus()
            } else {
                if (notebookListViewModel.isNotebookEmpty.get() == true) {
                    displayToolBarIcons()
                }
                // Phones clear the operation data here. Tablets forward completion to the view
                // screen, first opening the only remaining note when exactly one is left.
                if (!notebookListViewModel.isTablet) {
                    notebookListViewModel.clearNoteOperationData()
                } else {

                    if (it == true) {
                        if (notebookListViewModel.notebookList.size == 1) {
                            notebookListViewModel.selectedNotebookId.set(notebookListViewModel.notebookList.first().id)
                            notebookListViewModel.selectedNotebookId.get()?.let { id ->
                                beginViewNotebookFragment(id)
                            }
                        }
                    }
                    notebookListViewModel.onUndoDeleteCallCompletedFromViewNotebookEvent.call()
                }
            }

        }

        // After a delete the list is refreshed and the empty flag recomputed. Search mode reopens
        // the results and shows the snackbar for the pending operation.
        notebookListViewModel.onDeleteNoteCompletedEvent.observe(viewLifecycleOwner) {

            if (treeViewAdapter != null) {
                treeViewAdapter!!.notifyDataSetChanged()
            }
            notebookListViewModel.isNotebookEmpty.set(notebookListViewModel.isEntireNotebookEmpty())
            if (notebookListViewModel.isSearchMode.get() == true) {
                recyclerView.scrollToPosition(0)
                beginSearchViewListFragment()
                binding.searchView.clearFocus()
                if (notebookListViewModel.currentNoteOperation != null) {
                    displayUndoSnackBar(notebookListViewModel.currentNoteOperation!!)
                }
            } else {
                // When the notebook becomes empty the view screen is removed and the empty list
                // shows instead.
                if (notebookListViewModel.isNotebookEmpty.get() == true) {
                    removeFragment("MyNotebookView")
                    displayToolBarIcons()
                    (activity as? ParentActivity)?.setCurrentFragment("My Notebook")
                }
                setNoteListLongPressDragEnable(true)
                // Phones show the undo snackbar here. Tablets show it here only from an edit
                // screen and then open the selected note; otherwise the view screen receives the
                // completion event.
                if (!notebookListViewModel.isTablet) {
                    displayUndoSnackBar(NoteOperationType.Delete)
                } else {
                    if (notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_EXISTING_NOTE || notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_CREATE_NEW_NOTE) {
                        displayUndoSnackBar(NoteOperationType.Delete)
                        notebookListViewModel.selectedNotebookId.get()?.let { id ->
                            beginViewNotebookFragment(id)
                        }
                    } else {
                        notebookListViewModel.onDeleteNoteCompletedFromViewNotebookEvent.call()
                    }

                }
            }
        }


        // Always shows the delete undo snackbar. When the flag is true it also opens the note that
        // follows the deleted one under the same parent.
        notebookListViewModel.displayNextNoteOrShowUndoSnackbarEvent.observe(viewLifecycleOwner) { needDisplayUndoSnackbar ->
            displayUndoSnackBar(
                NoteOperationType.Delete
            )
            if (needDisplayUndoSnackbar == true) {
                // Starts from the deleted note's index among its parent's children, or -1 when the
                // parent or the note cannot be found.
                var siblingNoteIndexPosition =
                    notebookListViewModel.allNotebookMap[notebookListViewModel.deletedNote.parentNoteId]?.childNotes?.indexOf(
                        notebookListViewModel.deletedNote
                    ) ?: -1
                // With deleted notes hidden, deleted children are skipped from that index on.
                // Example: for children [P, D, Q (deleted), R], with D at 1 and D flagged deleted,
                // indexes 1 and 2 are skipped and R at 3 is opened.
                if (!notebookListViewModel.isShowDeletedNotesEnabled) {
                    // Skip over following siblings that are already deleted
                    while ((siblingNoteIndexPosition < notebookListViewModel.allNotebookMap[notebookListViewModel.deletedNote.parentNoteId]?.childNotes?.size
                            ?: 0) &&
                        notebookListViewModel.allNotebookMap[notebookListViewModel.deletedNote.parentNoteId]?.childNotes?.get(
                            siblingNoteIndexPosition
                        )?.isDeleted == true
                    ) {
                        siblingNoteIndexPosition++
                    }
                    // When the scan runs past the last child, the index is replaced by
                    // siblingNote's position among its own parent's children. The note then opened
                    // is taken from that index in the deleted note's parent list, and only if the
                    // index is in range.
                    if (siblingNoteIndexPosition == notebookListViewModel.allNotebookMap[notebookListViewModel.deletedNote.parentNoteId]?.childNotes?.size) {
                        if (notebookListViewModel.siblingNote != null) {
                            val siblingNoteIndex =
                                notebookListViewModel.allNotebookMap[notebookListViewModel.siblingNote?.id]
                            siblingNoteIndexPosition =
                                notebookListViewModel.allNotebookMap[notebookListViewModel.siblingNote?.parentNoteId]?.childNotes?.indexOf(
                                    siblingNoteIndex
                                ) ?: -1
                        } else {
                            (notebookListViewModel.allNotebookMap["0"]?.childNotes)?.forEach {
                                // With no siblingNote, the top-level notes are scanned, skipping
                                // the deleted note's parent. The first non-deleted child found is
                                // opened, its parent expanded, and the observer returns.
                                if (it.id != notebookListViewModel.deletedNote.parentNoteId) {
                                    it.childNotes?.forEach { childNote ->
                                        if (!childNote.isDeleted) {
                                            it.isExpanded = true
                                            childNote.id?.let { id -> beginViewNotebookFragment(id) }
                                            return@observe
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                (notebookListViewModel.allNotebookMap[notebookListViewModel.deletedNote.parentNoteId]?.childNotes)
                    ?.let { notebookList ->
                        if (siblingNoteIndexPosition in notebookList.indices)
                            beginViewNotebookFragment(notebookList[siblingNoteIndexPosition].id.toString())
                    }
            }
        }

        // The boolean switches long-press dragging in the list on or off.
        notebookListViewModel.setNoteListLongPressDragEnableEvent.observe(viewLifecycleOwner) {
            setNoteListLongPressDragEnable(it)
        }
        // Results are applied only when the list is not in move-from-view mode. A true value also
        // opens the search list screen.
        notebookListViewModel.onAdvancedSearchCompleteEvent.observe(viewLifecycleOwner, Observer {
            if (notebookListViewModel.isMoveFromViewNotebook.get() == false) {
                recyclerView = binding.notesList
                recyclerView.adapter = treeViewAdapter
                treeViewAdapter?.notifyDataSetChanged()
                if (it == true) {
                    beginSearchViewListFragment()
                }
                binding.searchView.clearFocus()
            }
        })

        // Dismisses the snackbar and clears its undo data.
        notebookListViewModel.onDismissSnackBarEvent.observe(viewLifecycleOwner) {
            dismissSnackbar(true)
        }
    }

    /**
     * Draws the tree. recyclerView is first assigned here, so methods that pass or scroll it need
     * this to have run.
     */
    private fun displayTreeView() {
        recyclerView = binding.notesList
        // With deleted notes hidden, they are taken out of the flat list before the adapter reads
        // it.
        if (!notebookListViewModel.isShowDeletedNotesEnabled) {
            notebookListViewModel.removeDeletedNotesFromFlatList()
        }
        recyclerView.run {
            if (!notebookListViewModel.isTablet) {
                if (notebookListViewModel.colorMode == QbankEnumsKotlin.ColorMode.WHITE.colorModeId) {
                    setBackgroundColor(resources.getColor(R.color.white, null))
                }
            }
            layoutManager = LinearLayoutManager(requireContext())
            // Without a subscription no adapter is created, so no move helper is created either
            // and the list stays empty.
            treeViewAdapter = if (qBankApplication?.subscription != null) {
                TreeViewAdapterKotlin(notebookListViewModel)
            } else {
                null
            }
            adapter = treeViewAdapter
        }

        // The row background defaults to the flashcard background on tablets and white on phones.
        // Gray, black and sepia modes override it, and black also darkens the swipe background.
        var backgroundColor: Int =
            if (notebookListViewModel.isTablet) requireContext().getColor(R.color.flashcard_background) else requireContext().getColor(R.color.white)
        var swipeBackgroundColor = requireContext().getColor(R.color.gray_CACBCC)
        when (notebookListViewModel.colorMode) {
            QbankEnumsKotlin.ColorMode.GRAY.colorModeId -> {
                backgroundColor = resources.getColor(R.color.whitish, null)
            }
            QbankEnumsKotlin.ColorMode.BLACK.colorModeId -> {
                backgroundColor = resources.getColor(R.color.cfa_night_test_header, null)
                swipeBackgroundColor = requireContext().getColor(R.color.grey_423E3E)
            }
            QbankEnumsKotlin.ColorMode.SEPIA.colorModeId -> {
                backgroundColor = resources.getColor(R.color.cfa_sepia_flashcard_screen_background_color, null)
            }
        }
        // The adapter doubles as the ItemTouchHelperAdapter for drags and swipes. The last
        // argument tells the helper whether the list was opened from the view screen to organize
        // notes.
        itemNotebookMoveHelper = if (treeViewAdapter != null) {
            ItemNotebookMoveHelperKotlin(
                treeViewAdapter!! as ItemTouchHelperAdapter,
                requireContext(),
                backgroundColor,
                swipeBackgroundColor,
                notebookListViewModel.isDisplayMoveNoteListFromView()
            )
        } else {
            null
        }
        // The previous helper is detached and dropped before the new one is attached.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        if (itemNotebookMoveHelper != null) {
            itemTouchHelper = ItemTouchHelper(itemNotebookMoveHelper!!)
            itemTouchHelper?.attachToRecyclerView(binding.notesList)
        }

        // Show the snackbar for a pending note operation
        notebookListViewModel.currentNoteOperation?.let {
            makeSnackbar(it).show()
        }
    }

    /**
     * Nothing is shown while a custom dialog is already on screen. Technical errors use the fixed
     * error-code alert; other errors show their own title and message with an OK button.
     */
    private fun showException(exception: CustomException?) {
        if (!CommonUtils.isCustomDialogAlreadyShowing(validFragmentManager) && exception != null) {
            if (exception.isTechnicalError) {
                requireContext().showAlertDialogWithErrorCode(4)
            } else {
                requireContext().showAlertDialog(
                    exception.title, exception.message,
                    false, 0, getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Set the toolbar title
     */
    private fun buildHeader() {
        // Move-from-view mode gets the organize title; otherwise the title is "My Notebook",
        // ParentActivity is told the current fragment, and the screen state returns to NOTE_LIST.
        notebookListViewModel.isMoveFromViewNotebook.set(notebookListViewModel.isDisplayMoveNoteListFromView())
        // Without the activity's toolbar, for example in the popup activity, nothing in this block
        // runs, so currentNotebookScreen keeps its value.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            if (notebookListViewModel.isMoveFromViewNotebook.get()){
                title = getString(R.string.organize_notebook)
            }
            else{
                title = "My Notebook"
                (activity as? ParentActivity)?.setCurrentFragment("My Notebook")
                notebookListViewModel.currentNotebookScreen = QbankEnumsKotlin.NotebookScreen.NOTE_LIST
            }
        }
    }

    /**
     * Hide the toolbar options and set up the header buttons
     */
    private fun displayToolBarIcons() {
        // The buttons live either in the activity's toolbar or, when there is none, in the popup
        // activity's header_layout. parentLayout is assigned on both paths before use.
        lateinit var parentLayout: View
        val toolbar = activity?.findViewById<View>(R.id.toolbar)
        if (activity != null && toolbar != null) {
            parentLayout = toolbar
            activity?.hideAllToolbarOptions()
        } else {
            (activity as? MyNotebookPopUpActivityKotlin)?.hideAllToolbarOptions()
            (requireActivity() as? MyNotebookPopUpActivityKotlin)?.hideAllToolbarOptions()
            parentLayout = requireActivity().findViewById(R.id.header_layout)
        }

        // Move-from-view mode shows the organize title and a done button that returns to the view
        // screen.
        if (notebookListViewModel.isDisplayMoveNoteListFromView()) {
            parentLayout.findViewById<CustomTextView>(R.id.title)?.text = getString(R.string.organize_notebook)
            parentLayout.findViewById<CustomTextView>(R.id.doneTextView).apply {
                visible()
                setOnClickListener {
                    navigateBackToViewNotebook(notebookListViewModel.isSearchMode.get())
                }
            }
        } else {
            // On phones the add button is visible outside search. In search it is visible only
            // when the notebook is empty; for example, search with notes present hides it.
            if (!notebookListViewModel.isTablet) {
                parentLayout.findViewById<CustomTextView>(R.id.addButton)?.apply {
                    visibility = if (notebookListViewModel.isSearchMode.get()) {
                        if (notebookListViewModel.isNotebookEmpty.get()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    } else {
                        View.VISIBLE
                    }
                    setOnClickListener { handleOnClickCreateNewNote("0", requireActivity()) }
                }
            }
        }

        // The ellipsis button is hidden in move-from-view mode. It opens the show-deleted-notes
        // setting after closing the keyboard and clearing any undo snackbar.
        parentLayout.findViewById<CustomTextView>(R.id.ellipsisButton)?.apply {
            CommonViewUtils.showHideGone(this, !notebookListViewModel.isMoveFromViewNotebook.get())
            setOnClickListener { view ->
                activity?.closeKeyBoard()
                dismissSnackbar(true)
                displayDeletedNotesSettings(view)
            }
        }
    }

    /**
     * Reopen the selected notebook on tablets when the moved note requires a refresh
     */
    private fun refreshViewNotebookUI() {
        // After a move on a tablet outside search, the selected note is reopened only when the
        // view model says the moved note affects the note on display.
        if (notebookListViewModel.isTablet) {
            if (!notebookListViewModel.isSearchMode.get()) {
                notebookListViewModel.movedNoteId?.let {
                    if (notebookListViewModel.isRefreshViewNotebookRequired(it)) {
                        notebookListViewModel.selectedNotebookId.get()?.let { beginViewNotebookFragment(it) }
                    }
                }
            }
        }
    }

    // While a note is being edited, only the note open in the editor may be deleted;
    // any other delete request asks to save the current note first.
    private fun deleteNoteActionPerformed(position: Int) {
        // The dialog is only for the open note; for any other note the row is rebound and the
        // editor's save prompt is raised with no follow-up edit screen.
        val notebookBean = notebookListViewModel.notebookList[position] as Notebook
        if (notebookListViewModel.currentNotebookScreen == QbankEnumsKotlin.NotebookScreen.EDIT_CREATE_NEW_NOTE ||
            notebookListViewModel.currentNotebookScreen == QbankEnumsKotlin.NotebookScreen.EDIT_EXISTING_NOTE
        ) {
            val selectedNotebookId = notebookListViewModel.selectedNotebookId.get()
            if (selectedNotebookId != null && selectedNotebookId == notebookBean.id) {
                displayDeleteCustomDialog(position)
            } else {
                treeViewAdapter?.notifyItemChanged(position)
                notebookListViewModel.shouldGoToEditScreen = false
                notebookListViewModel.displaySaveNotePopup.call()
            }
        } else {
            displayDeleteCustomDialog(position)
        }
    }

    /**
     * The fragment in container_body is captured when the dialog opens; both buttons act only if
     * that fragment is this list type.
     */
    private fun displayDeleteCustomDialog(position: Int) {
        dismissSnackbar(true)
        val fm = getValidFragmentManager()
        val newfrag = fm?.findFragmentById(R.id.container_body)
        // A note with subnotes gets a longer warning. For example, a count of 3 yields the
        // there-are text, then 3, then the subnotes text, then the usual delete message.
        val childCount =
            notebookListViewModel.getTotalChildNotesCount(notebookListViewModel.notebookList[position] as Notebook)
        requireContext().showAlertDialog(
            title = getString(R.string.delete_note),
            message = if (childCount > 0) getString(R.string.there_are) + childCount + getString(
                R.string.subnotes_associated
            ) + getString(
                R.string.delete_notebook_message
            ) else getString(R.string.delete_notebook_message),
            positiveLabel = "Delete",
            negativeLabel = "Cancel",
            onPositiveClick = {
                if (newfrag is MyNotebookListFragmentKotlin) {
                    it.dismiss()
                    // The note is read again from notebookList at the same position when the user
                    // confirms.
                    val notebookBean = notebookListViewModel.notebookList[position] as Notebook
                    // A new note that was never saved is just discarded from the editor
                    if (notebookListViewModel.isDummyNotebookId(notebookBean.id) && (notebookListViewModel.currentNotebookScreen == QbankEnumsKotlin.NotebookScreen.EDIT_CREATE_NEW_NOTE)) {
                        notebookListViewModel.shouldGoToEditScreen = false
                        notebookListViewModel.onDeleteNoteWhileEditEvent.value = true
                        return@showAlertDialog
                    }
                    // The operation is recorded as Delete before the API call, so the completion
                    // and failure observers know which operation ran.
                    notebookListViewModel.currentNoteOperation =
                        MyNotebookListViewModelKotlin.NoteOperationType.Delete
                    notebookListViewModel.onDeleteNoteWhileEditEvent.value = false
                    if (qBankApplication.isNetworkAvailable()) {
                        notebookListViewModel.deleteUndoDeleteNote(
                            notebookBean,
                            QbankEnumsKotlin.NotebookActionType.DELETE,
                            false
                        )
                    } else {
                        notebookListViewModel.networkUnavailable()
                    }
                }
            },
            onNegativeClick = {
                notebookListViewModel.currentNoteOperation = null
                if (newfrag is MyNotebookListFragmentKotlin) {
                    newfrag.treeViewAdapter?.notifyItemChanged(position)
                }
            }
        )
        activity?.closeKeyBoard()
    }

    /**
     * Opens the view screen for a note present in allNotebookMap, and stores it as both the
     * selection and the last visited note.
     */
    private fun beginViewNotebookFragment(notebookId: String) {
        if (notebookListViewModel.allNotebookMap[notebookId] == null) return
        if (!notebookListViewModel.allNotebookMap.containsKey(notebookId)) return
        notebookListViewModel.selectedNotebookId.set(notebookId)
        val sharedPrefs = preferences
        putLastVisitIdInPreferences(sharedPrefs, notebookListViewModel.selectedNotebookId.get())
        val adapterList = arrayListOf<Notebook>()
        // In search mode the view screen receives only this note, at position 0. Otherwise
        // getUpdatedAdapterPosition fills adapterList from the note's first-level parent and
        // returns its position; -1 opens nothing.
        val adapterPosition: Int = if (notebookListViewModel.isSearchMode.get()) {
            notebookListViewModel.allNotebookMap[notebookId]?.let { adapterList.add(it) }
            0
        } else {
            val firstLevelParent = notebookListViewModel.findFirstLevelParent(notebookId)
            if (firstLevelParent != null) {
                notebookListViewModel.getUpdatedAdapterPosition(
                    adapterList,
                    notebookId,
                    firstLevelParent,
                    -1
                )
            } else -1
        }
        if (adapterPosition != -1) {
            val transaction = activity?.getValidFragmentManager()?.beginTransaction()
            val fragment = MyNotebookViewFragmentKotlin()
            fragment.arguments = bundleOf(
                "NOTEBOOK_ADAPTER_LIST" to adapterList,
                "ADAPTER_POSITION" to adapterPosition
            )
            // Tablets replace the second pane without back-stack history; phones replace the main
            // container and push it on the back stack. Commits allow state loss so observers can
            // call this after the state is saved.
            transaction?.replace(if (notebookListViewModel.isTablet) R.id.second_container_body else R.id.container_body, fragment, "MyNotebookView")
            if (!notebookListViewModel.isTablet) transaction?.addToBackStack(null)
            transaction?.commitAllowingStateLoss()
        }
    }

    /** Opens the notebook search list screen. */
    private fun beginSearchViewListFragment() {
        // Uses the same container and back-stack rules as beginViewNotebookFragment, tagged
        // "MyNotebookSearchList".
        val transaction = getValidFragmentManager()?.beginTransaction()
        val fragment = MyNotebookSearchListFragmentKotlin()
        transaction?.replace(if (notebookListViewModel.isTablet) R.id.second_container_body else R.id.container_body, fragment, "MyNotebookSearchList")
        if (!notebookListViewModel.isTablet) transaction?.addToBackStack(null)
        transaction?.commitAllowingStateLoss()
    }

    /**
     * Asks how to restore a deleted note. A leaf gets Yes and No. A note with children gets
     * restore with subnotes, restore this note only, and cancel.
     */
    private fun handleRestoreNotebook(clickedNoteId: String) {
        val notebook = notebookListViewModel.allNotebookMap[clickedNoteId]
        notebook?.let {
            val custDialog = CustomDialogFragment()

            val isNotebookLeaf = notebookListViewModel.checkIsNotebookLeaf(it,
                    notebookListViewModel.isShowDeletedNotesEnabled)

            custDialog.title = getString(R.string.restore_note)
            custDialog.message = getString(if (isNotebookLeaf)
                R.string.restore_notebook_message_from_bottom
            else
                R.string.restore_notebook_message_from_top)

            val positiveBtnText: String = getString(if (isNotebookLeaf)
                R.string.yes
            else
                R.string.restore_note_subnote_text)
            custDialog.positiveButtonText = positiveBtnText

            val negativeBtnText: String = getString(if (isNotebookLeaf)
                R.string.no
            else
                R.string.restore_note_text)
            custDialog.negativeButtonText = negativeBtnText

            if (!isNotebookLeaf) {
                custDialog.displayNeutralButton = true
                custDialog.neutralButtonText = getString(R.string.cancel_text)
            }

            // Negative restores from the bottom only for non-leaf notebooks; neutral just dismisses
            val dialogInterface = DialogInterface.OnClickListener { dialog, which ->
                val fragmentManager = custDialog.getValidFragmentManager()
                // Buttons act only while container_body still holds a list fragment, and every
                // restore needs the network.
                fragmentManager?.let { manager ->
                    val fragment = manager.findFragmentById(R.id.container_body)
                    if (fragment is MyNotebookListFragmentKotlin) {
                        // Leaf positive restores from the bottom. Non-leaf positive restores from
                        // the top, non-leaf negative restores from the bottom, and any other
                        // button matches no branch.
                        when (which) {
                            DialogInterface.BUTTON_NEGATIVE -> {
                                if (!isNotebookLeaf) {
                                    if (qBankApplication.isNetworkAvailable()) {
                                        notebookListViewModel.deleteUndoDeleteNote(it,
                                                QbankEnumsKotlin.NotebookActionType.RESTORE_FROM_BOTTOM, false)
                                    } else {
                                        notebookListViewModel.networkUnavailable()
                                    }
                                }
                            }
                            DialogInterface.BUTTON_POSITIVE -> {
                                if (qBankApplication.isNetworkAvailable()) {
                                    notebookListViewModel.deleteUndoDeleteNote(it,
                                            if (isNotebookLeaf)
                                                QbankEnumsKotlin.NotebookActionType.RESTORE_FROM_BOTTOM
                                            else
                                                QbankEnumsKotlin.NotebookActionType.RESTORE_FROM_TOP, false)
                                } else {
                                    notebookListViewModel.networkUnavailable()
                                }
                            }
                        }
                    }
                }
            }

            custDialog.positiveButtonClick = dialogInterface
            custDialog.negativeButtonClick = dialogInterface

            if (!isNotebookLeaf) {
                custDialog.neutralButtonClick = dialogInterface
            }

            custDialog.show(context as? AppCompatActivity)
        }
    }

    /**
     * Handles drags of the divider only when the touch's raw x lies between 300 and the screen
     * width minus 300 pixels. For a 1200-pixel-wide display that is 300 to 900. Touches outside
     * return false and are not consumed.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        event?.let { event ->
            val x_cord = event.rawX.toInt()
            val display = activity?.windowManager?.defaultDisplay
            val point = Point()
            display?.getSize(point)
            val x_right = point.x.minus(300)
            if (x_cord in 300..x_right) {
                // Masking with 0xff keeps only the action code and drops the pointer-index bits.
                when (event.action.and(0xff)) {
                    MotionEvent.ACTION_DOWN -> {
                        // The view passed in and the binding's collapseView and sliderView must be
                        // non-null with RelativeLayout params; otherwise these casts throw.
                        var lParams = view!!.layoutParams as RelativeLayout.LayoutParams
                        _delta1 = x_cord - lParams.rightMargin

                        lParams = binding.collapseView?.layoutParams as RelativeLayout.LayoutParams
                        _delta2 = x_cord - lParams.rightMargin

                        lParams = binding.sliderView?.layoutParams as RelativeLayout.LayoutParams
                        _delta3 = x_cord - lParams.rightMargin
                    }
                    MotionEvent.ACTION_MOVE -> {
                        var lParams = view!!.layoutParams as RelativeLayout.LayoutParams
                        // The right margin follows the finger and the left margin mirrors it.
                        // translationX gets the same offset with a zero-length animation, so the
                        // move is immediate.
                        lParams.rightMargin = x_cord - _delta1
                        lParams.leftMargin = -lParams.rightMargin
                        view.layoutParams = lParams
                        view.animate()
                                ?.translationX((x_cord - _delta1).toFloat())
                                ?.setDuration(0)

                        lParams = binding.collapseView?.layoutParams as RelativeLayout.LayoutParams
                        lParams.rightMargin = x_cord - _delta2
                        lParams.leftMargin = -lParams.rightMargin
                        binding.collapseView?.layoutParams = lParams
                        binding.collapseView?.animate()
                                ?.translationX((x_cord - _delta2).toFloat())
                                ?.setDuration(0)

                        lParams = binding.sliderView?.layoutParams as RelativeLayout.LayoutParams
                        lParams.rightMargin = x_cord - _delta3
                        lParams.leftMargin = -lParams.rightMargin
                        binding.sliderView?.layoutParams = lParams
                        binding.sliderView?.animate()
                                ?.translationX((x_cord - _delta3).toFloat())
                                ?.setDuration(0)
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Opens the editor with the given note and create mode set to true for every call from here,
     * using the same tablet and phone container rules as the view screen.
     */
    private fun beginEditNotebookFragment(newNotebook: Notebook?, appCompatActivity: FragmentActivity?) {
        val fragmentManager = appCompatActivity?.getValidFragmentManager()
        val fragmentTransaction = fragmentManager?.beginTransaction()
        val editNotebook = MyNotebookEditFragmentKotlin()
        editNotebook.arguments = bundleOf(Pair("NOTEBOOK_TO_EDIT", newNotebook),
                Pair("IS_CREATE_NEW_MODE", true))

        fragmentTransaction?.replace((if (notebookListViewModel.isTablet) {
            R.id.second_container_body
        } else {
            R.id.container_body
        }),
                editNotebook, "MyNotebookEdit")

        if (!notebookListViewModel.isTablet) {
            fragmentTransaction?.addToBackStack(null)
        }
        fragmentTransaction?.commitAllowingStateLoss()
    }

    /**
     * Handles the result of editing a notebook: updates the list, the selection and the screen shown.
     */
    private fun handleOnEditNotebookComplete(editedNotebookId: String) {
        // Called after the editor finishes. A placeholder id or an id unknown to the map means a
        // new note's placeholder has to be removed or given its real id.
        val isNotebookAvailable = notebookListViewModel.allNotebookMap.containsKey(editedNotebookId)
        val isDummyNotebookId = notebookListViewModel.isDummyNotebookId(editedNotebookId)

        if (!isNotebookAvailable || isDummyNotebookId) {
            // Choose which placeholder entry stands for the edited notebook
            val dummyNotebookId = when {
                isDummyNotebookId -> editedNotebookId
                notebookListViewModel.shouldGoToEditScreen -> {
                    if ("create_new_notebook_dummy_Id_1" != notebookListViewModel.selectedNotebookId.get())
                        "create_new_notebook_dummy_Id_1"
                    else "create_new_notebook_dummy_Id_2"
                }

                else -> {
                    if (notebookListViewModel.allNotebookMap.containsKey("create_new_notebook_dummy_Id_1"))
                        "create_new_notebook_dummy_Id_1"
                    else "create_new_notebook_dummy_Id_2"
                }
            }
            val notebookToRemove = notebookListViewModel.allNotebookMap[dummyNotebookId]

            // A placeholder coming back means the new note was not saved: it is removed, and its
            // parent's expansion is toggled through expandCollapseNote.
            if (isDummyNotebookId) {
                removeNoteFromLocalAndUI(notebookToRemove)
                notebookListViewModel.allNotebookMap[notebookToRemove?.parentNoteId]?.let {
                    notebookListViewModel.expandCollapseNote(it)
                }
                if (!notebookListViewModel.shouldGoToEditScreen) {
                    // When the selection still points to a placeholder, the notebook becomes empty
                    // or the selection is reset. The reset happens only if an earlier selection
                    // was saved. It ends on the first available note on tablets or an empty id on
                    // phones, and that id is stored as the last visit.
                    if (notebookListViewModel.isDummyNotebookId(notebookListViewModel.selectedNotebookId.get())) {
                        if (notebookListViewModel.isEntireNotebookEmpty()) {
                            notebookListViewModel.isNotebookEmpty.set(true)
                        } else {
                            notebookListViewModel.oldSelectedNotebookId?.let {
                                notebookListViewModel.selectedNotebookId.set(it)
                                notebookListViewModel.oldSelectedNotebookId = null
                                val firstNoteId = if (!notebookListViewModel.isEntireNotebookEmpty()
                                    && notebookListViewModel.isTablet
                                ) {
                                    notebookListViewModel.getFirstAvailableNote()?.id
                                } else ""
                                notebookListViewModel.selectedNotebookId.set(firstNoteId)
                                putLastVisitIdInPreferences(preferences, notebookListViewModel.selectedNotebookId.get())
                            }
                        }
                    }
                }
            } else {
                // A real id coming back means the new note was saved: its placeholder entry is
                // moved to the real id and the row rebound. It is selected unless another edit
                // follows.
                notebookListViewModel.allNotebookMap.remove(dummyNotebookId)
                notebookToRemove?.let { notebookListViewModel.allNotebookMap[editedNotebookId] = it }
                treeViewAdapter?.notifyItemChanged(notebookListViewModel.notebookList.indexOf(notebookToRemove))
                if (!notebookListViewModel.shouldGoToEditScreen) {
                    notebookListViewModel.selectedNotebookId.set(editedNotebookId)
                    putLastVisitIdInPreferences(preferences, notebookListViewModel.selectedNotebookId.get())
                }
                notebookListViewModel.oldSelectedNotebookId = null
            }
        } else if (!notebookListViewModel.isSearchMode.get()) {
            // An existing note edited outside search mode only needs its row rebound.
            val index = notebookListViewModel.notebookList.indexOf(notebookListViewModel.allNotebookMap[editedNotebookId])
            if (index != -1) {
                treeViewAdapter?.notifyItemChanged(index)
            }
        }
        setNoteListLongPressDragEnable(true)
        // An emptied notebook removes the editor and shows the empty list. Otherwise the next edit
        // or the selected note is opened.
        if (notebookListViewModel.isEntireNotebookEmpty()) {
            removeFragment("MyNotebookEdit")
            displayToolBarIcons()
            (activity as? ParentActivity)?.setCurrentFragment("My Notebook")
        } else {
            if (notebookListViewModel.shouldGoToEditScreen) {
                notebookListViewModel.allNotebookMap[notebookListViewModel.selectedNotebookId.get()]?.let {
                    beginEditNotebookFragment(it, requireActivity())
                }
            } else {
                beginViewNotebookFragment(notebookListViewModel.selectedNotebookId.get().toString())
            }
        }
        // Both flags are reset after the single use above. Phones, or an empty notebook, return
        // the screen state to DEFAULT.
        notebookListViewModel.shouldGoToEditScreen = false
        notebookListViewModel.isRetainNotebookMode = false
        if (!notebookListViewModel.isTablet || notebookListViewModel.isEntireNotebookEmpty()) {
            notebookListViewModel.currentNotebookScreen = QbankEnumsKotlin.NotebookScreen.DEFAULT
        }

        // In search mode the results are fetched again one second later on the main thread, using
        // the stored query and only with the network.
        if(notebookListViewModel.isSearchMode.get()) {
            Handler(Looper.getMainLooper()).postDelayed({
                val query = notebookListViewModel.searchQuery
                if (query != null) {
                    if (qBankApplication.isNetworkAvailable()) {
                        notebookListViewModel.setFilteredListForAdvanceSearch(query, false)
                    } else {
                        notebookListViewModel.networkUnavailable()
                    }
                }
            }, 1000L)
        }
    }

    /**
     * The index is taken before deleteNotebook changes the list. When found, the row is reported
     * removed and the row above it rebound as well.
     */
    private fun removeNoteFromLocalAndUI(notebookToRemove: Notebook?) {
        val indexToRemove = notebookListViewModel.notebookList.indexOf(notebookToRemove)
        notebookToRemove?.id?.let { id ->
            notebookListViewModel.deleteNotebook(id)
        }
        if (indexToRemove != RecyclerView.NO_POSITION) {
            treeViewAdapter?.notifyItemRemoved(indexToRemove)
            if (indexToRemove > 0) {
                treeViewAdapter?.notifyItemChanged(indexToRemove - 1)
            }
        }
    }

    /**
     * With deleted notes hidden, the next note is selected before the edited note is deleted, so
     * getNextNotebookId still finds it in the map.
     */
    private fun handleOnDeleteEditedNotebookComplete(noteIdToDelete: String?) {
        if (!notebookListViewModel.isShowDeletedNotesEnabled) {
            if (!notebookListViewModel.isEntireNotebookEmpty()) {
                notebookListViewModel.selectedNotebookId.set(
                    notebookListViewModel.getNextNotebookId(noteIdToDelete)
                )
            }
        }
        val notebook = notebookListViewModel.allNotebookMap[noteIdToDelete]
        // A placeholder is removed from the list and UI. A saved note is deleted locally with the
        // second argument set to false. Then the parent's expansion is toggled.
        if (notebookListViewModel.isDummyNotebookId(noteIdToDelete)) {
            removeNoteFromLocalAndUI(notebook)
        } else if (notebook != null) {
            notebookListViewModel.deleteNoteLocally(notebook, false)
        }

        val parentNotebook = notebookListViewModel.allNotebookMap[notebook?.parentNoteId]
        parentNotebook?.run {
            notebookListViewModel.expandCollapseNote(parentNotebook)
        }

        // An empty notebook removes the editor, shows the empty list and returns before the last
        // visit id is written.
        if (notebookListViewModel.isEntireNotebookEmpty()) { // show empty screen
            notebookListViewModel.isNotebookEmpty.set(true)
            removeFragment("MyNotebookEdit")
            notebookListViewModel.currentNotebookScreen = NotebookScreen.DEFAULT

            displayToolBarIcons()
            (activity as? ParentActivity)?.setCurrentFragment("My Notebook")
            return
        }
        putLastVisitIdInPreferences(
            preferences,
            notebookListViewModel.selectedNotebookId.get()
        )

        setNoteListLongPressDragEnable(true)
        if (notebookListViewModel.isTablet) {
            notebookListViewModel.selectedNotebookId.get()?.run {
                beginViewNotebookFragment(
                    notebookId = this
                )
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun handleOnClickViewNotebook(noteId: String) {
        // On tablets, tapping the note already selected does nothing, unless the second pane is
        // showing search results.
        if (notebookListViewModel.isTablet) {
            val isCallViewFrag = noteId != notebookListViewModel.selectedNotebookId.get()
                || getValidFragmentManager()
                    ?.findFragmentById(R.id.second_container_body) is MyNotebookSearchListFragmentKotlin
            if (!isCallViewFrag) {
                return
            }
        }
        if (!notebookListViewModel.htmlToAdd.isNullOrBlank()) {
            notebookListViewModel.isAddContentHereMode = true
        }
        putLastVisitIdInPreferences(
            preferences,
            noteId
        )
        // While editing, the tap becomes the new selection and the editor is asked to close, with
        // no new edit screen afterwards. Otherwise the view screen opens and failures are only
        // printed.
        when (notebookListViewModel.currentNotebookScreen) {
            NotebookScreen.EDIT_EXISTING_NOTE,
            NotebookScreen.EDIT_CREATE_NEW_NOTE -> {
                notebookListViewModel.shouldGoToEditScreen = false
                notebookListViewModel.selectedNotebookId.set(noteId)
                notebookListViewModel.onSelectAnotherNoteWhileEdit.call()
            }
            else -> runCatching {
                beginViewNotebookFragment(notebookId = noteId)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * clickedNoteId is the parent of the new note, "0" for top level. Creating a note ends search
     * mode and clears the empty state. It also needs recyclerView to have been assigned by
     * displayTreeView.
     */
    private fun handleOnClickCreateNewNote(
        clickedNoteId: String, activity: FragmentActivity?
    ) {
        dismissSnackbar(true)
        if (notebookListViewModel.isNotebookEmpty.get()) {
            notebookListViewModel.isNotebookEmpty.set(false)
        }
        if (notebookListViewModel.isSearchMode.get()) {
            binding.searchView.setQuery("", false)
            notebookListViewModel.clearSearchData()
        }
        // The new note is inserted into the list before a full refresh, and its id becomes the
        // last visited note.
        val newNotebook = notebookListViewModel.prepareCreateNewNotebookData(clickedNoteId)
        newNotebook?.run {
            addCreateNewNotebookToCollections(
                clickedNoteId, this, treeViewAdapter, recyclerView
            )
        }
        treeViewAdapter?.notifyDataSetChanged()

        putLastVisitIdInPreferences(
            preferences,
            newNotebook?.id
        )
        // While editing, the editor is asked to close and an edit screen follows; otherwise the
        // editor opens directly on the new note.
        when (notebookListViewModel.currentNotebookScreen) {
            NotebookScreen.EDIT_EXISTING_NOTE,
            NotebookScreen.EDIT_CREATE_NEW_NOTE -> {
                notebookListViewModel.shouldGoToEditScreen = true
                notebookListViewModel.onSelectAnotherNoteWhileEdit.call()
            }
            else -> newNotebook?.let { notes ->
                beginEditNotebookFragment(
                    newNotebook = notes, appCompatActivity = activity
                )
            }
        }
    }

    /**
     * Chooses which note to open after a load or after the show-deleted setting changes, and opens
     * it in the view or edit screen.
     */
    private fun handleAutomatedBeginViewFragmentFlow() {
        // With no saved note and an empty notebook, only the empty tree shows. The create-note
        // prompt is offered if content is waiting to be added.
        if (notebookListViewModel.savedNotebook == null) {
            if (notebookListViewModel.isEntireNotebookEmpty()) {
                notebookListViewModel.isNotebookEmpty.set(true)
                displayTreeView()
                if (notebookListViewModel.isAddContentHereMode)
                    displayCreateNoteAlertDialog()
                return
            }
        }

        var noteToBeChosenId: String? = null

//        Use the saved new note only when the whole notebook is empty, otherwise the first available note
        if (!notebookListViewModel.isEntireNotebookEmpty() || !notebookListViewModel.isDummyNotebookId(notebookListViewModel.savedNotebook?.id)) {
            noteToBeChosenId = notebookListViewModel.getFirstAvailableNote()?.id.toString()
        } else
            noteToBeChosenId = notebookListViewModel.savedNotebook?.id.toString()

        // The stored last visit wins when it is valid. It defaults to the candidate, so a missing
        // preference behaves like a match.
        var lastVisitNotebookId =
            preferences.getString(
                "last_visit_notebook_id_preference_key",
                noteToBeChosenId
            )

//        Choose the note to show from the last visited notebook id, or keep the saved notebook id when it is a new note being created.
        if (lastVisitNotebookId == noteToBeChosenId) {
            val selectedNotebookFromMap = notebookListViewModel.allNotebookMap[noteToBeChosenId]
            selectedNotebookFromMap?.isExpanded = true
            putLastVisitIdInPreferences(preferences, lastVisitNotebookId)
            noteToBeChosenId = lastVisitNotebookId
        } else if ((notebookListViewModel.isDummyNotebookId(lastVisitNotebookId) ||
                    notebookListViewModel.allNotebookMap.containsKey(lastVisitNotebookId)) &&
            (notebookListViewModel.savedNotebook != null || !notebookListViewModel.isDummyNotebookId(
                lastVisitNotebookId
            )) &&
            (notebookListViewModel.isShowDeletedNotesEnabled || !notebookListViewModel.allNotebookMap.containsKey(
                lastVisitNotebookId
            ) ||
                    notebookListViewModel.allNotebookMap[lastVisitNotebookId]?.isDeleted != true)
        ) {
            // A valid last visit replaces the candidate. With a saved note and a last visit that
            // is a different placeholder, the saved note's id is used instead.
            val savedNotebook = notebookListViewModel.savedNotebook
            noteToBeChosenId = if (savedNotebook != null) {
                if ((notebookListViewModel.isDummyNotebookId(lastVisitNotebookId)) &&
                    lastVisitNotebookId != savedNotebook.id
                ) {
//                        If create/edit flow save id for deeper nested notes but not last visit notebook id
                    savedNotebook.id
                } else {
                    lastVisitNotebookId
                }
            } else {
                lastVisitNotebookId
            }
        }

        // The saved note's parent, or the chosen note's parent, is expanded before
        // displayTreeView, so the drawn tree already shows the note.
        val noteBook = notebookListViewModel.savedNotebook
        val parentOfNote = noteBook?.parentNoteId
            ?: notebookListViewModel.allNotebookMap[noteToBeChosenId]?.parentNoteId.toString()

        notebookListViewModel.setParentsExpanded(parentOfNote)
        displayTreeView()

        val savedNotebook = notebookListViewModel.savedNotebook
        // A saved new note that was chosen is inserted back into the tree after it is drawn.
        if (savedNotebook != null &&
            notebookListViewModel.isDummyNotebookId(noteToBeChosenId)
        ) {
            addCreateNewNotebookToCollections(
                savedNotebook.parentNoteId,
                savedNotebook,
                treeViewAdapter,
                recyclerView
            )
        }

//        if user is on a phone and in edit mode pass the notebook to the edit fragment
        if (!notebookListViewModel.isTablet && notebookListViewModel.isDummyNotebookId(
                notebookListViewModel.savedNotebook?.id
            )
        ) {
            notebookListViewModel.allNotebookMap[noteToBeChosenId]?.let {
                beginEditNotebookFragment(
                    it,
                    requireActivity()
                )
            }
        } else if (noteToBeChosenId != null)
            beginViewNotebookFragment(noteToBeChosenId)
    }

    /**
     * Called after the show-deleted setting changes. Only tablets change the selection; phones
     * just recompute the empty flag.
     */
    private fun changeSelectedNotebookIdAfterStatusChange() {
        notebookListViewModel.isNotebookEmpty.set(notebookListViewModel.isEntireNotebookEmpty())

        if (notebookListViewModel.isTablet) {
            if (notebookListViewModel.isNotebookEmpty.get()) {
                displayToolBarIcons()
            } else {
                // A real selection that is now hidden as deleted moves to the first available
                // note, which is expanded, and the view screen reopens. Any other real selection
                // is kept and the method returns.
                if (notebookListViewModel.selectedNotebookId.get() != "" &&
                    !notebookListViewModel.isDummyNotebookId(notebookListViewModel.selectedNotebookId.get())
                ) {
                    if (notebookListViewModel.allNotebookMap[notebookListViewModel.selectedNotebookId.get()]
                            ?.isDeleted == true
                    ) {
                        if (!notebookListViewModel.isShowDeletedNotesEnabled) {
                            val newSelectedNotebook = notebookListViewModel.getFirstAvailableNote()
                            notebookListViewModel.selectedNotebookId.set(newSelectedNotebook?.id)
                            if (newSelectedNotebook != null && !newSelectedNotebook.isExpanded)
                                newSelectedNotebook.isExpanded = true
                        }

                        notebookListViewModel.selectedNotebookId.get()
                            ?.let { beginViewNotebookFragment(it) }
                    }
                    return
                }
                // An empty or placeholder selection falls back to the full automatic choice.
                handleAutomatedBeginViewFragmentFlow()
            }
        }
    }

    private fun displayInvalidMoveAlert(
        oldIndex: Int, newIndex: Int,
        noteToMove: Notebook,
        invalidMoveType: Int
    ) {
        // Any other type reports that the move would exceed the notebook's maxLevel levels.
        // Confirming reverts the drag on the list fragment currently in container_body.
        val context = requireContext()
        // 1: an active note was moved under a deleted note
        val message =
            if (invalidMoveType == 1) {
                "Active notes cannot be moved under deleted notes."
            } else {
                "Unable to move content to desired location, as there can only be " + notebookListViewModel.noteBook.maxLevel + " levels of notes."
            }
        context.showAlertDialog("Move Note", message, positiveLabel = "Ok", onPositiveClick = {
            val fragmentCurrent = getValidFragmentManager()?.findFragmentById(com.garritec.R.id.container_body)
            revertMoveForUI(oldIndex, newIndex, noteToMove, fragmentCurrent)
        })
    }

    /**
     * Undoes a drag in the list only. The dragged note sits at newIndex; it is removed there and
     * inserted back at oldIndex, and the given fragment's adapter is told. Example: a drag from 2
     * to 5 removes at 5 and inserts at 2. Nothing happens when either index is -1.
     */
    private fun revertMoveForUI(
        oldIndex: Int,
        newIndex: Int,
        notebook: Notebook,
        currentFragment: Fragment?
    ) {
        if (oldIndex != -1 && newIndex != -1) {
            notebookListViewModel.notebookList.removeAt(newIndex)
            (currentFragment as MyNotebookListFragmentKotlin?)?.treeViewAdapter?.notifyItemRemoved(newIndex)
            notebookListViewModel.notebookList.add(oldIndex, notebook)
            (currentFragment as MyNotebookListFragmentKotlin?)?.treeViewAdapter?.notifyItemInserted(oldIndex)
            (currentFragment as MyNotebookListFragmentKotlin?)?.recyclerView?.scrollToPosition(
                oldIndex
            )
        }
    }

    /**
     * Both indexes must be set. The dragged note is at newIndex. Its neighbour is the row below
     * when it moved up and the row above when it moved down. Example: old 5, new 2 gives the
     * neighbour at 3.
     */
    private fun showDialogToAddNoteInSameOrSubLevel() {
        dismissSnackbar(true)
        if (notebookListViewModel.oldIndex != -1 && notebookListViewModel.newIndex != -1) {
            notebookListViewModel.noteToMove =
                notebookListViewModel.notebookList[notebookListViewModel.newIndex]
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
            // Sub-level moves the note inside the neighbour, same level moves it beside the
            // neighbour, and cancel reverts the drag. Each acts only while container_body holds a
            // list fragment.
            customDialogFragment.positiveButtonText = "Sub-level"
            customDialogFragment.negativeButtonText = "Same Level"
            customDialogFragment.neutralButtonText = "Cancel"
            customDialogFragment.displayNeutralButton = true
            customDialogFragment.positiveButtonClick = DialogInterface.OnClickListener { dialog, _ ->
                val currentFragmentInFrame =
                    customDialogFragment.getValidFragmentManager()?.findFragmentById(R.id.container_body)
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
            // The back key does not close this dialog, so the drag always ends in one of the three
            // choices.
            customDialogFragment.dismissOnKeyCodeBack = false
            customDialogFragment.show(requireActivity())
        }
    }

    /**
     * Builds the undo snackbar for noteOperationType and records that operation on the view model,
     * which the undo button reads later.
     */
    private fun makeSnackbar(noteOperationType: NoteOperationType): Snackbar {
        undoNoteSnackbar?.dismiss()
        undoNoteSnackbar = null
        notebookListViewModel.currentNoteOperation = noteOperationType
        val snackbarMessage = when (noteOperationType) {
            NoteOperationType.MoveTo -> getString(R.string.move_success)
            NoteOperationType.Delete -> getString(R.string.delete_success)
        }
        // The duration is the countdown value in seconds times 1000; a countdown of 5 gives 5000
        // ms. The text is empty because the message comes from the custom layout added below.
        undoNoteSnackbar = Snackbar.make(
            binding.root,
            "",
            notebookListViewModel.countDownTimerObservable.get() * 1000
        )
        val view = undoNoteSnackbar!!.view as Snackbar.SnackbarLayout
        view.setPadding(0, 0, 0, 0)
        val binding: NotebookUndoSnackbarBinding = NotebookUndoSnackbarBinding.inflate(
            this@MyNotebookListFragmentKotlin.layoutInflater
        )
        binding.message = snackbarMessage
        binding.countdownTimer = notebookListViewModel.countDownTimerObservable
        // The snackbar is dismissed without clearing undo data, so the undo call can still read
        // it. With the countdown at 0 nothing is undone. Otherwise a move is reverted to its old
        // parent, order and group, or a deleted note is restored with UNDO_DELETE.
        binding.undo.setOnClickListener {
            if (notebookListViewModel.countDownTimerObservable.get() == 0) {
                dismissSnackbar(false)
            } else {
                dismissSnackbar(false)
                if (notebookListViewModel.currentNoteOperation == NoteOperationType.MoveTo) {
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
        // The dismiss button also clears the undo data, so the operation can no longer be undone.
        binding.dismiss.setOnClickListener {
            dismissSnackbar(true)
        }
        // The custom layout fills the snackbar's own layout; -1 is MATCH_PARENT for both width and
        // height.
        view.addView(binding.root, LinearLayout.LayoutParams(-1, -1))
        return undoNoteSnackbar as Snackbar
    }

    /**
     * Hides the undo snackbar and stops the countdown thread if it is running. Undo data is
     * cleared only when isClearData is true.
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

    /**
     * Method to show create note dialog,
     */
    private fun displayCreateNoteAlertDialog() {
        // Offered when content is waiting to be added and the notebook is empty. Create makes a
        // top-level note, provided the list is still in container_body.
        val customDialogFragment = CustomDialogFragment()
        customDialogFragment.title = getString(R.string.create_new_note)
        customDialogFragment.message = getString(R.string.create_new_note_to_add_content_message)
        customDialogFragment.positiveButtonText = getString(R.string.create_note)
        customDialogFragment.neutralButtonText = getString(R.string.cancel_text)
        customDialogFragment.positiveButtonClick = DialogInterface.OnClickListener { _, _ ->
            val fragmentManager = customDialogFragment.getValidFragmentManager()
            val fragment = fragmentManager?.findFragmentById(R.id.container_body)
            if (fragment is MyNotebookListFragmentKotlin) {
                this@MyNotebookListFragmentKotlin.handleOnClickCreateNewNote(
                    "0",
                    customDialogFragment.requireActivity())
            }
        }
        customDialogFragment.show(context as? AppCompatActivity)
    }

    private fun showToolTip(view: View) {
        // The tooltip is 600 wide on tablets and 0 on phones. Its background follows the color
        // mode, with the white background as default.
        val screenWidth = if (notebookListViewModel.isTablet) 600 else 0
        val colorMode = notebookListViewModel.colorMode
        val color: Int
        color = if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.colorModeId) {
            resources.getColor(R.color.cfa_sepia_popup_background, null)
        } else if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.colorModeId) {
            resources.getColor(R.color.night_mode_black, null)
        } else if (colorMode == QbankEnumsKotlin.ColorMode.GRAY.colorModeId) {
            resources.getColor(R.color.text_watermark, null)
        } else {
            resources.getColor(R.color.background_white, null)
        }
        val layoutInflater: LayoutInflater = layoutInflater
        // On later calls the reused view is detached from its old parent before being attached to
        // the new tooltip.
        toolTipCustomView?.let {
            val parent = toolTipCustomView?.parent as ViewGroup
            parent.removeView(toolTipCustomView)
        } ?: run {
            toolTipCustomView = layoutInflater.inflate(
                R.layout.notebook_search_info_tooltip_layout, null)
        }
        // The tooltip sits below the info button, hides on tap rather than on a timer, and fades
        // in over 500 ms.
        tooltipView = ViewToolTip.on(view)
            .position(ViewToolTip.Position.BOTTOM)
            .customView(toolTipCustomView)
            .toolTipWidth(screenWidth)
            .color(color)
            .corner(15)
            .shadowDetails(10, 10)
            .withShadow(true)
            .clickToHide(true)
            .autoHide(false, 0L)
            .animation(ViewToolTip.FadeTooltipAnimation(500L))
            .show()
    }

    /**
     * Registers this fragment to receive back presses from ParentActivity while resumed.
     */
    override fun onResume() {
        super.onResume()
        (activity as? ParentActivity)?.setGoBackInterface(this)
    }

    override fun onPause() {
        super.onPause()
        // The snackbar is hidden without clearing undo data or stopping the countdown thread.
        if (undoNoteSnackbar != null && undoNoteSnackbar!!.isShown) {
            undoNoteSnackbar?.dismiss()
        }
        activity?.let { it.closeKeyBoard() }
    }

    /**
     * Method responsible to handle back press action on MyNotebook screen according to navigation.
     */
    override fun goBack() {
        // Move-from-view mode returns to the view screen. Otherwise the back stack is popped, or
        // the popup activity goes back or closes when the stack is empty.
        val backStackEntryCount = getValidFragmentManager()?.backStackEntryCount ?: 0
        if (notebookListViewModel.isMoveFromViewNotebook.get()) {
            navigateBackToViewNotebook(notebookListViewModel.isSearchMode.get())
        } else if (backStackEntryCount > 0) {
            getValidFragmentManager()?.popBackStack()
        } else if (activity is MyNotebookPopUpActivityKotlin) {
            (activity as? MyNotebookPopUpActivityKotlin)?.backOrClose()
        }
    }

    /**
     * Method responsible to navigate to View Notebook screen from any screen.
     */
    private fun navigateBackToViewNotebook(isSearchMode: Boolean) {
        // Leaves move-from-view mode, rebuilds the header and marks the screen as VIEW_NOTE. In
        // search mode the activity goes back or closes; otherwise the selected note reopens.
        notebookListViewModel.apply {
            isMoveFromViewNotebook.set(false)
            buildHeader()
            currentNotebookScreen = QbankEnumsKotlin.NotebookScreen.VIEW_NOTE
            dismissSnackbar(true)
            if (isSearchMode) (activity as? ParentActivity)?.backOrClose()
            else selectedNotebookId.get()?.let { beginViewNotebookFragment(it) }
        }
    }

    /**
     * Method to display undo snackbar.
     * @param noteOperationType - tells about the operation performed like delete or move
     */
    private fun displayUndoSnackBar(noteOperationType: MyNotebookListViewModelKotlin.NoteOperationType) {
        // A new countdown thread is created and started each time, before the snackbar that shows
        // its value is built.
        notebookListViewModel.initUndoTimerThread()
        notebookListViewModel.undoTimerThread?.start()
        (makeSnackbar(noteOperationType)).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let { it.closeKeyBoard() }
        // Unregisters the back handler only if it still points to this fragment, so a newer
        // handler is kept.
        if ((activity as? ParentActivity)?.getGoBackInterface() == this) {
            (activity as? ParentActivity)?.setGoBackInterface(null)
        }
        // Inside SubscriptionActivity, the view, search and edit screens tagged by this list are
        // removed, except one that is the activity's current fragment.
        if (activity is SubscriptionActivity) {
            val fragmentManager = getValidFragmentManager()
            val fragment = fragmentManager?.findFragmentByTag(
                (activity as? SubscriptionActivity)?.getCurrentFragment())
            var removeFragment: Fragment? = fragmentManager?.findFragmentByTag("MyNotebookView")
            if (removeFragment != null && fragment != removeFragment) {
                fragmentManager?.beginTransaction()?.remove(removeFragment)?.commitAllowingStateLoss()
                fragmentManager?.findFragmentByTag(
                    (requireActivity() as SubscriptionActivity).getCurrentFragment())
            }
            removeFragment = fragmentManager?.findFragmentByTag("MyNotebookSearchList")
            if (removeFragment != null && fragment != removeFragment) {
                fragmentManager?.beginTransaction()?.remove(removeFragment)?.commitAllowingStateLoss()
            }
            removeFragment = fragmentManager?.findFragmentByTag("MyNotebookEdit")
            if (removeFragment != null && fragment != removeFragment) {
                fragmentManager?.beginTransaction()?.remove(removeFragment)?.commitAllowingStateLoss()
            }
        }
    }

    /**
     * The key is the one handleAutomatedBeginViewFragmentFlow reads. A null id removes the stored
     * value. The result is null when no preferences object is given.
     */
    private fun putLastVisitIdInPreferences(preferences: SharedPreferences?, noteId: String?): Unit? =
        preferences?.let {
            val editor = it.edit()
            editor.putString("last_visit_notebook_id_preference_key", noteId)
            editor.apply()
        }

    private fun setNoteListLongPressDragEnable(isEnable: Boolean) {
        // Has no effect while no move helper exists, for example without a subscription.
        itemNotebookMoveHelper?.isLongPressDragEnabled = isEnable
    }

    /**
     * Method adding the new create notebook and add to collections.
     *
     * @param parentNoteId the id of the notebook under which it should be added.
     * @param newNotebook the notebook created.
     * @param adapter the adapter used to add the View.
     * @param recyclerView the RecyclerView in which the adapter is attached to.
     */
    private fun addCreateNewNotebookToCollections(
        parentNoteId: String,
        newNotebook: Notebook,
        adapter: TreeViewAdapterKotlin?,
        recyclerView: RecyclerView
    ) {
        val parentNoteBook = notebookListViewModel.allNotebookMap.get(parentNoteId)
        val notes = notebookListViewModel.noteBook.notes
        var positionToAdd = if (parentNoteId != "0") {
            notes.indexOf(parentNoteBook) + 1
        } else 0
        notes.add(positionToAdd, newNotebook)
        adapter?.notifyItemInserted(positionToAdd)
        if (parentNoteId == "0") {
            recyclerView.scrollToPosition(positionToAdd)
        }
        // A collapsed parent is expanded first. Its row, just before the new note, is rebound, and
        // its children are inserted after the new note. Example: a parent at 4 puts the new note
        // at 5 and the children from 6.
        parentNoteBook?.apply {
            if (!isExpanded) {
                isExpanded = true
                adapter?.notifyItemChanged(positionToAdd - 1)
                ++positionToAdd
                val count = notebookListViewModel.addChildNotes(
                    this, positionToAdd, true
                )
                adapter?.notifyItemRangeInserted(positionToAdd, count)
            }
            // Makes sure the parent has a child list, so the new note can become its first child
            // below.
            var subNotes = childNotes
            subNotes = subNotes ?: ArrayList()
            childNotes = subNotes
        }
        parentNoteBook?.childNotes?.add(0, newNotebook)
        newNotebook.id?.let { noteId ->
            notebookListViewModel.allNotebookMap.put(noteId, newNotebook)
        }
        // The previous selection is remembered for later restoring, unless the note being replaced
        // is itself a placeholder. Then the new note becomes the selection.
        val oldNewNotebookId = notebookListViewModel.savedNotebook?.id
            ?: notebookListViewModel.selectedNotebookId.get()
        if (!notebookListViewModel.isDummyNotebookId(oldNewNotebookId)) {
            notebookListViewModel.oldSelectedNotebookId = notebookListViewModel.selectedNotebookId.get()
        }
        notebookListViewModel.selectedNotebookId.set(newNotebook.id)
    }

    /**
     * Removes the fragment with this tag and returns the commit id, or null when no such fragment
     * exists. This commit does not allow state loss.
     */
    private fun removeFragment(fragmentTag: String): Int? {
        val fragmentManager = getValidFragmentManager()
        fragmentManager?.findFragmentByTag(fragmentTag)?.let { fragment ->
            return getValidFragmentManager()?.beginTransaction()?.remove(fragment)?.commit()
        }
        return null
    }

    /**
     * Runs action with a network connection; otherwise the view model reports networkUnavailable.
     */
    private fun runIfNetworkAvailable(action: () -> Unit) {
        if (qBankApplication.isNetworkAvailable())
            action() else notebookListViewModel.networkUnavailable()
    }

    /**
     * Assigned in displayTreeView and re-read in several observers; it must be assigned before
     * create-note handling or any scroll.
     */
    private lateinit var recyclerView: RecyclerView
}
