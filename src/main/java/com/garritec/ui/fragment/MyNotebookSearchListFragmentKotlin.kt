/*
 * Shows the notebook advanced-search results and keeps their state in an activity-scoped
 * MyNotebookListViewModelKotlin shared with the other notebook screens. onViewCreated connects the
 * adapter, observers and toolbar. It then shows a result count on tablets or sets up the phone
 * SearchView, whose submits go to setFilteredListForAdvanceSearch. The view model's events refresh
 * the adapter and open a tapped note in MyNotebookViewFragmentKotlin. An undo snackbar mirrors the
 * view model's currentNoteOperation and countdown, and dismissSnackBar stops the undo timer thread
 * and can clear the pending operation data.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.adapters.MyNotebookAdvancedSearchListAdapterKotlin
import com.garritec.bean.Notebook
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.FragmentMynotebookSearchViewListBinding
import com.garritec.databinding.NotebookUndoSnackbarBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin.NoteOperationType

class MyNotebookSearchListFragmentKotlin : Fragment(), GoBackInterface {
    /**
     * Scoped to the activity, so the query, matches and pending note operation outlive this
     * fragment being replaced by the note view and coming back from the back stack.
     */
    private val listViewModel: MyNotebookListViewModelKotlin by lazy {
        ViewModelProviders.of(requireActivity()).get(MyNotebookListViewModelKotlin::class.java)
    }
    /**
     * Must be assigned before initializeObservers runs, because the observers call
     * notifyDataSetChanged on it.
     */
    private lateinit var searchAdapter: MyNotebookAdvancedSearchListAdapterKotlin
    /**
     * Null when no undo snackbar exists; makeSnackBar dismisses any previous one before replacing
     * it.
     */
    private var undoNoteSnackBar: Snackbar? = null
    private lateinit var notebookSearchListBinding: FragmentMynotebookSearchViewListBinding

    companion object {
        const val TAG = "MyNotebookSearchList"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        notebookSearchListBinding =
            FragmentMynotebookSearchViewListBinding.inflate(inflater, container, false)
        return notebookSearchListBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ParentActivity)?.setCurrentFragment(TAG)
        listViewModel.currentNotebookScreen = QbankEnumsKotlin.NotebookScreen.SEARCH_LIST_VIEW
        notebookSearchListBinding.viewmodel = listViewModel
        notebookSearchListBinding.searchNoteList.layoutManager =
            LinearLayoutManager(requireContext())
        searchAdapter = MyNotebookAdvancedSearchListAdapterKotlin(listViewModel)
        notebookSearchListBinding.searchNoteList.adapter = searchAdapter
        initializeObservers()
        displayToolBarIcons()
        if (listViewModel.isTablet) {
            // searchCount is nullable because the view is missing from the phone layout variant. A
            // size of 2 or more gives "notes", while 1 or 0 gives "note", so 3 matches read as 3
            // notes.
            notebookSearchListBinding.searchCount?.text = getString(/* id = */ R.string.notebook_search_results,/* ...formatArgs = */listViewModel.matchNoteIds.size,
                if (listViewModel.matchNoteIds.size > 1) "notes" else "note"
            )
        } else {
            initializeMobileViews()
        }
    }

    private fun initializeMobileViews() {
        // The searchView@ label lets the nested click and query listeners reach the SearchView
        // itself rather than the image views.
        notebookSearchListBinding.searchView?.run searchView@{
                // Restores the stored query without submitting it, so returning to this screen
                // does not rerun the search.
                setQuery(listViewModel.searchQuery, false)
                val closeButton =
                    this.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
                val searchButton =
                    this.findViewById<ImageView>(R.id.search_mag_icon)
                // The magnifier icon is resized to 75 px and turned into a submit button.
                searchButton?.run {
                    setPadding(10, 10, 10, 10)
                    layoutParams.height = 75
                    layoutParams.width = 75
                    requestLayout()
                    setImageResource(R.drawable.searchview_custom_search_icon)
                    setOnClickListener {
                        // A blank query skips to clearFocus, and a single non-space character
                        // returns with focus kept. A query differing from the stored one after
                        // trimming runs the search. An equal one, for example " heart " against
                        // "heart", only closes the keyboard.
                        if (this@searchView.query.toString().isNotBlank()) {
                            if (this@searchView.query.toString().trim { it <= ' ' }.length == 1) {
                                // Do nothing as we do not have enough search items
                                return@setOnClickListener
                            } else if (listViewModel.searchQuery.isNullOrBlank()
                                || this@searchView.query.toString()
                                    .trim { it <= ' ' } != listViewModel.searchQuery?.trim { it <= ' ' }
                            ) {
                                listViewModel.setFilteredListForAdvanceSearch(
                                    this@searchView.query.toString(), true
                                )
                            } else {
                                // Same query is already applied, only hide the keyboard
                                activity?.closeKeyBoard()
                                return@setOnClickListener
                            }
                        }
                        this@searchView.clearFocus()
                    }
                }
                // Snackbar and operation data are cleared first, then the query is emptied.
                // Emptying it fires onQueryTextChange, which leaves the screen in search mode.
                closeButton?.run {
                    this.setColorFilter(this.resources.getColor(R.color.grey_949494, null))
                    this.layoutParams.height =
                        CommonUtils.convertDpToPixel(this.resources, 35f).toInt()
                    this.layoutParams.width =
                        CommonUtils.convertDpToPixel(this.resources, 35f).toInt()
                    this.setOnClickListener {
                        dismissSnackBar(true)
                        this@searchView.setQuery("", false)
                    }
                }
                // Only WHITE also recolours the main layout. Any other colour mode keeps the
                // layout defaults.
                when (listViewModel.colorMode) {
                    QbankEnumsKotlin.ColorMode.WHITE.colorModeId  -> {
                        this.setBackgroundColor(
                            this@MyNotebookSearchListFragmentKotlin.resources.getColor(
                                R.color.bottom_divider, null
                            )
                        )
                        notebookSearchListBinding.mainLayout.setBackgroundColor(this@MyNotebookSearchListFragmentKotlin.resources.getColor(R.color.white,null))
                    }

                    QbankEnumsKotlin.ColorMode.SEPIA.colorModeId -> {
                        this.setBackgroundColor(
                            this@MyNotebookSearchListFragmentKotlin.resources.getColor(
                                R.color.notebook_search_view_background,
                                null
                            )
                        )
                    }

                    else -> {}
                }
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Follows the same rules as the magnifier button, but a blank or one-character
                    // submit leaves focus unchanged. Returning true marks the submit as handled.
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        if (query?.isNotBlank() == true) {
                            if (query.trim { it <= ' ' }.length == 1) {
                                //do nothing as the entered length is 1
                            } else if (listViewModel.searchQuery.isNullOrBlank() || query.trim { it <= ' ' } !=
                                listViewModel.searchQuery?.trim { it <= ' ' }
                            ) {
                                listViewModel.setFilteredListForAdvanceSearch(query, true)
                                this@searchView.clearFocus()
                            } else {
                                activity?.closeKeyBoard()
                            }
                        }
                        return true
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        // Emptying the text while search mode is on navigates back instead of
                        // showing an unfiltered list.
                        if (newText.isNullOrEmpty() && listViewModel.isSearchMode.get()) {
                            (activity as? ParentActivity)?.backOrClose()
                        }
                        return true
                    }
                })
            }
        notebookSearchListBinding.searchView?.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.let { searchEditText ->
            searchEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Do nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Do nothing
                }

                // setText re-enters this callback once, but the new text no longer starts with a
                // space, so it stops. The cursor is moved to the end because setText resets it, so
                // " ab" becomes "ab" with the cursor at 2.
                override fun afterTextChanged(s: Editable?) {
                    // Keep the query from starting with a space
                    if (s != null && s.startsWith(" ")) {
                        searchEditText.setText(s.trimStart())
                        searchEditText.setSelection(searchEditText.length())
                    }
                }
            })
        }
        // A pending operation other than MoveTo gets its undo snackbar shown again when this
        // screen is rebuilt.
        if (listViewModel.currentNoteOperation != NoteOperationType.MoveTo) {
            listViewModel.currentNoteOperation?.run {
                makeSnackBar(this).show()
            }
        }
    }

    private fun initializeObservers() {
        // Leaving for a note ends any undo window and clears its data first.
        listViewModel.onViewNote.observe(viewLifecycleOwner) { noteId: String ->
            dismissSnackBar(true)
            handleOnClickViewNotebook(noteId)
        }
        // The filtered list is replaced wholesale, so the whole adapter is refreshed. Clearing
        // focus also hides the keyboard.
        listViewModel.onAdvancedSearchCompleteEvent.observe(viewLifecycleOwner) {
            searchAdapter.notifyDataSetChanged()
            notebookSearchListBinding.searchView?.clearFocus()
        }
        listViewModel.onUndoDeleteCallCompletedFromViewNotebookEvent.observe(viewLifecycleOwner) {
            searchAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Handles two hosts: an activity with R.id.toolbar, or one whose ellipsis button sits inside
     * header_layout. Either way the ellipsis is visible only on tablets.
     */
    private fun displayToolBarIcons() {
        if (activity == null) {
            return
        }
        val activityToolbar: View? = activity?.findViewById(R.id.toolbar)
        val ellipsisButton = if (activity != null && activityToolbar != null) {
            activity?.hideAllToolbarOptions()
            activityToolbar.findViewById<CustomTextView?>(R.id.ellipsisButton)
        } else {
            (activity as? MyNotebookPopUpActivityKotlin)?.hideAllToolbarOptions()
            activity?.findViewById<View>(R.id.header_layout)
                ?.findViewById<CustomTextView?>(R.id.ellipsisButton)
        }
        ellipsisButton.visibleOrGone(listViewModel.isTablet)
    }

    /**
     * Snackbar duration is the countdown in seconds times 1000, so 5 gives 5000 ms. Its own text
     * is blank, and a custom undo layout fills the padding-free SnackbarLayout instead. Only
     * Delete gets a message.
     */
    private fun makeSnackBar(noteOperationType: NoteOperationType): Snackbar {
        undoNoteSnackBar?.dismiss()
        undoNoteSnackBar = null
        listViewModel.currentNoteOperation = noteOperationType
        undoNoteSnackBar =
            Snackbar.make(
                notebookSearchListBinding.root,
                "",
                listViewModel.countDownTimerObservable.get() * 1000
            )
        val snackBarLayout = undoNoteSnackBar?.view as Snackbar.SnackbarLayout
        snackBarLayout.setPadding(0, 0, 0, 0)
        val undoNotebookSnackbarBinding =
            NotebookUndoSnackbarBinding.inflate(layoutInflater).apply {
                message = if (noteOperationType == NoteOperationType.Delete) {
                    "Deleted Successfully"
                } else {
                    ""
                }
                countdownTimer = listViewModel.countDownTimerObservable
                // Dismisses without clearing data so deletedNote is still available. Nothing is
                // undone once the countdown has reached 0, and only Delete has an undo action.
                undo.setOnClickListener {
                    dismissSnackBar(false)
                    if (listViewModel.countDownTimerObservable.get() == 0) {
                        return@setOnClickListener
                    }
                    if (listViewModel.currentNoteOperation == NoteOperationType.Delete) {
                        listViewModel.deleteUndoDeleteNote(
                            listViewModel.deletedNote, QbankEnumsKotlin.NotebookActionType.UNDO_DELETE, true
                        )
                    }
                }
                // Besides clearing operation data, the operation is set to null so onViewCreated
                // will not show the snackbar again.
                dismiss.setOnClickListener {
                    dismissSnackBar(true)
                    listViewModel.currentNoteOperation = null
                }
        }
        snackBarLayout.addView(
            undoNotebookSnackbarBinding.root,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        return undoNoteSnackBar!!
    }

    /**
     * Passing false keeps the pending operation data, which undo needs. The timer thread is
     * stopped if running, and its reference is dropped in every case.
     */
    private fun dismissSnackBar(isClearData: Boolean) {
        if (undoNoteSnackBar != null && undoNoteSnackBar?.isShown == true) {
            undoNoteSnackBar?.dismiss()
        }
        if (listViewModel.undoTimerThread != null && listViewModel.undoTimerThread?.isAlive == true) {
            listViewModel.undoTimerThread?.stopThread()
        }
        listViewModel.undoTimerThread = null
        if (isClearData) {
            listViewModel.clearNoteOperationData()
        }
    }

    private fun handleOnClickViewNotebook(noteId: String) {
        // A non-blank htmlToAdd sets isAddContentHereMode before the note screen opens.
        if (listViewModel.htmlToAdd?.isNotBlank() == true) {
            listViewModel.isAddContentHereMode = true
        }
        beginViewNotebookFragment(noteId)
    }

    private fun beginViewNotebookFragment(noteId: String) {
        // Ids that are absent from allNotebookMap, or map to null, are ignored without any
        // navigation.
        if (activity != null && listViewModel.allNotebookMap.containsKey(noteId) && listViewModel.allNotebookMap[noteId] != null) {
            listViewModel.selectedNotebookId.set(noteId)
            // The view fragment receives a one-note list at position 0, under these string keys,
            // so only the tapped note is paged.
            val list: MutableList<Notebook?> = ArrayList()
            listViewModel.allNotebookMap[noteId]?.run {
                list.add(this)
            }
            val myNotebookViewFragmentKotlin = MyNotebookViewFragmentKotlin()
            val bundle = bundleOf(
                "NOTEBOOK_ADAPTER_LIST" to list,
                "ADAPTER_POSITION" to 0
            )
            myNotebookViewFragmentKotlin.arguments = bundle
            // Added to the back stack so back returns to these results. commitAllowingStateLoss
            // lets the commit go through even after the state has been saved.
            getValidFragmentManager()?.beginTransaction()
                ?.replace(
                    R.id.container_body,
                    myNotebookViewFragmentKotlin,
                    "MyNotebookView"
                )
                ?.addToBackStack(null)?.commitAllowingStateLoss()
        }
    }

    /**
     * Navigates back first, then ends the undo window and clears its data.
     */
    override fun goBack() {
        (activity as? ParentActivity)?.backOrClose()
        dismissSnackBar(true)
    }

    /**
     * Re-registers as the back handler on every resume, since another screen may have taken the
     * slot.
     */
    override fun onResume() {
        super.onResume()
        (activity as? ParentActivity)?.goBackInterface = this
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the fragment pauses, so it doesn't stay open over the next
        // screen.
        activity?.closeKeyBoard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only clears the back handler if it is still this fragment, so a newer screen's
        // registration is not wiped.
        if ((activity as? ParentActivity)?.goBackInterface == this) {
            (activity as? ParentActivity)?.goBackInterface = null
        }
    }
}
