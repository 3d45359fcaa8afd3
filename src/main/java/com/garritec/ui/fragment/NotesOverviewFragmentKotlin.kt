/*
 * Shows the user's notes in a list with search, expand/collapse and a sort bottom sheet, all
 * driven by a notes view model scoped to the activity. The view is inflated in onCreateView, and
 * onViewCreated either starts the first fetch or replays the completion event for data already
 * held by the view model. When that event arrives, the adapter, click listeners, search box and
 * sort sheet are built, in that order, and the notes are sorted and filtered. Later clicks and
 * queries change the view model's state, then refresh the adapter. Toolbar delete and edit views,
 * taken in buildHeader, get their click listeners only after the list is ready.
 */
package com.garritec.ui.fragment

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.adapters.NotesOverviewRecyclerAdapterKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.NotesFragmentBinding
import com.garritec.databinding.NotesSortbyBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.qBankApplicationContext
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.NotesViewModelKotlin

class NotesOverviewFragmentKotlin : Fragment(), View.OnClickListener {
    private lateinit var notesBinding: NotesFragmentBinding
    private lateinit var notesAdapter: NotesOverviewRecyclerAdapterKotlin
    private lateinit var notesViewModel: NotesViewModelKotlin
    /**
     * Stays null when the activity gives no application context, and then no view is created.
     */
    private var qbankApplication: QbankApplication? = null
    private lateinit var deleteNotesView: View
    private lateinit var editNotesView: View
    private lateinit var filterBottomSheetDialog: BottomSheetDialog
    private lateinit var sortByBinding: NotesSortbyBinding
    /**
     * Stays 0 unless the application has a subscription; the sort sheet reads it to pick the
     * division labels.
     */
    private var qbankId: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        qbankApplication = activity?.let { it.qBankApplicationContext() }
        // Returning a null view means the fragment manager skips onViewCreated, so the lateinit
        // fields below stay unset.
        if (qbankApplication == null) {
            return null
        }
        notesBinding = NotesFragmentBinding.inflate(inflater, container, false)
        buildHeader()
        return notesBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        qbankApplication?.subscription?.let { qbankId = it.qBankId }
        if (activity is ParentActivity) {
            (activity as ParentActivity?)!!.setCurrentFragment(TAG)
        }
        // The view model belongs to the activity, so notes, query, selected sort option and
        // isFilterOpened survive the view being destroyed and rebuilt.
        notesViewModel = ViewModelProviders.of(requireActivity() as ParentActivity).get(NotesViewModelKotlin::class.java)
        qbankApplication?.retrofitApiService?.let { notesViewModel.initializeService(it) }
        //Executed only the first time, since we are using ViewModel scoped to activity
        if (notesViewModel.notesList.isEmpty()) {
            // An empty list is fetched when a network is available, so it is also fetched again
            // each time a view is created while the list stays empty.
            if (activity.isNetworkAvailable()) {
                notesViewModel.getUserNotesList()
            } else {
                notesViewModel.networkUnavailable()
            }
        } else {
            // Fires the completion event for cached notes before observers exist, and relies on
            // the observer registered in initializeObservables still receiving it, so the UI is
            // rebuilt without a new request.
            notesViewModel.getNotesListCompleted.call()
        }
        notesBinding.setViewmodel(notesViewModel)
        initializeObservables()
    }

    private fun buildHeader() {
        activity?.let {
            (it as? SubscriptionActivity)?.supportActionBar?.title = "Notes"
            it.hideAllToolbarOptions()
            val toolbar: View? = it.findViewById(R.id.toolbar)
            if (toolbar != null) {
                // initializeClickListener reads both views, so the toolbar must contain them once
                // the list event fires.
                deleteNotesView = toolbar.findViewById(R.id.deleteNotes)
                editNotesView = toolbar.findViewById(R.id.editNotes)
            }
        }
    }

    private fun initializeAdapter() {
        val sortedNotesList = notesViewModel.sortedNotesList
        // The adapter is handed the view model's sorted list, and each later sort or search ends
        // with notifyDataSetChanged so the rows show the view model's current list.
        notesAdapter = NotesOverviewRecyclerAdapterKotlin(sortedNotesList, notesViewModel, activity?.isTablet(), context)
        notesBinding.listView.layoutManager = LinearLayoutManager(notesBinding.listView.context)
        notesBinding.listView.adapter = notesAdapter
    }

    private fun initializeClickListener() {
        notesBinding.expandAll.setOnClickListener(this)
        notesBinding.plusMinusIcon.setOnClickListener(this)
        notesBinding.sortingBtn.setOnClickListener(this)
        notesBinding.closeSearchButton.setOnClickListener(this)
        deleteNotesView.setOnClickListener(this)
        editNotesView.setOnClickListener(this)
    }

    @SuppressLint("PrivateResource")
    private fun initializeSearch() {
        val searchView = notesBinding.searchView
        // Puts back the saved query without submitting it; the search itself runs from the
        // list-completed observer.
        searchView.setQuery(notesViewModel.searchQuery.get(), false)
        val searchIcon = searchView.findViewById<View>(R.id.search_mag_icon) as ImageView?
        if (searchIcon != null) {
            // Padding and sizes are raw pixel values, 55 on tablets and 75 otherwise, not
            // density-scaled.
            searchIcon.setPadding(10, 10, 10, 10)
            if (activity?.isTablet() == true) {
                searchIcon.layoutParams?.height = 55
                searchIcon.layoutParams?.width = 55
            } else {
                searchIcon.layoutParams?.height = 75
                searchIcon.layoutParams?.width = 75
            }
            searchIcon.requestLayout()
            searchIcon.setImageResource(R.drawable.searchview_custom_search_icon)
            // Tapping the magnifier icon searches with the text currently typed, the same as
            // submitting from the keyboard.
            searchIcon.setOnClickListener {
                notesViewModel.searchQuery.set(searchView.query.toString())
                notesViewModel.doSearch()
                notesAdapter.notifyDataSetChanged()
                searchView.clearFocus()
            }
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                notesViewModel.searchQuery.set(query)
                notesViewModel.doSearch()
                notesAdapter.notifyDataSetChanged()
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Only clearing the text does anything here; typing without submitting leaves the
                // list as it is, and clearing also resets isSearchApplied and shows the unfiltered
                // list again.
                if (newText.isEmpty()) {
                    notesViewModel.searchQuery.set("")
                    activity?.let { it.closeKeyBoard() }
                    notesBinding.searchView.clearFocus()
                    notesViewModel.isSearchApplied = false
                    notesViewModel.doSearch()
                    notesAdapter.notifyDataSetChanged()
                }
                return true
            }
        })
    }

    private fun initializeObservables() {
        notesViewModel.viewNotesEvent.observe(viewLifecycleOwner) {
            val fragmentManager = getValidFragmentManager()
            // A details fragment already registered under the tag is reused; otherwise a new one
            // is made.
            var notesDetailsFragment = (fragmentManager?.findFragmentByTag("NotesDetailsFragmentKotlin")) as NotesDetailsFragmentKotlin?
            if (notesDetailsFragment == null) {
                notesDetailsFragment = NotesDetailsFragmentKotlin()
            }
            fragmentManager?.beginTransaction()
                ?.setCustomAnimations(
                    R.anim.slide_in_left,
                    android.R.anim.fade_out,
                    R.anim.fade_in,
                    R.anim.slide_out_left
                )
                ?.replace(R.id.container_body, notesDetailsFragment, "NotesDetailsFragmentKotlin")
                ?.addToBackStack(null)?.commitAllowingStateLoss()
        }
        notesViewModel.exception.observe(viewLifecycleOwner) { apiexception ->
            val fragmentManager = getValidFragmentManager()
            // Only one custom dialog is shown at a time; exceptions arriving while one is open are
            // dropped.
            if (fragmentManager != null && !fragmentManager.isCustomDialogAlreadyShowing()) {
                val customDialog = CustomDialogFragment()
                // A null exception makes this comparison false and falls to the technical error
                // dialog, as does any exception with isTechnicalError true.
                if (apiexception?.isTechnicalError == false) {
                    customDialog.positiveButtonText = "Ok"
                    if (!apiexception.title.isNullOrEmpty()) {
                        customDialog.title = apiexception.title
                    }
                    customDialog.message = apiexception.message
                    customDialog.displayNegativeButton = false
                } else {
                    customDialog.isShowTechnicalErrorDialog = true
                }
                customDialog.show(activity)
            }
        }
        notesViewModel.getNotesListCompleted.observe(viewLifecycleOwner) {
            // The adapter must exist before listeners and sorting use notesAdapter, and
            // initializeFilter needs the qbankId set in onViewCreated; doSearch runs last so a
            // restored query filters the freshly sorted list.
            initializeAdapter()
            initializeClickListener()
            initializeSearch()
            initializeFilter()
            sortNotes()
            notesViewModel.doSearch()
        }
        notesViewModel.deleteCompleted.observe(viewLifecycleOwner) {
            notesAdapter.notifyDataSetChanged()
            Toast.makeText(context, getString(R.string.notes_delete_success), Toast.LENGTH_SHORT).show()
        }
        notesViewModel.deleteNotesExceptionEvent.observe(viewLifecycleOwner) {
            Toast.makeText(context, getString(R.string.notes_delete_fail), Toast.LENGTH_SHORT).show()
        }
        notesViewModel.updateCompleted.observe(viewLifecycleOwner) {
            Toast.makeText(context, getString(R.string.notes_update_success), Toast.LENGTH_SHORT).show()
        }
        notesViewModel.updateNotesExceptionEvent.observe(viewLifecycleOwner) {
            Toast.makeText(context, getString(R.string.notes_update_fail), Toast.LENGTH_SHORT).show()
        }
    }


    @SuppressLint("PrivateResource")
    private fun initializeFilter() {
        var button: AppCompatRadioButton
        // A new sheet layout is built each time the list event fires, so state such as checked
        // buttons comes from the view model, not from the old layout.
        sortByBinding = DataBindingUtil.inflate(layoutInflater, R.layout.notes_sortby, null, false)

        if (CommonUtils.isNewCPA(qbankId) || CommonUtils.isWileyProduct(qbankId)) {
            // The first two division labels replace the subject and system button texts for these
            // products.
            sortByBinding.radioSubject.text = CommonUtils.getDivisionText(requireContext(), qbankId, false)[0]
            sortByBinding.radioSystem.text = CommonUtils.getDivisionText(requireContext(), qbankId, false)[1]
        }

        if (notesViewModel.showClientNeeds) {
            sortByBinding.radioClientNeeds.text = QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionDescription
            sortByBinding.radioClientNeeds.visibility = View.VISIBLE
        }
        sortByBinding.doneBtn.setOnClickListener(this)

        if (notesViewModel.notesList.isNotEmpty()) {
            // Whether the system option shows is decided from the first note alone: an empty
            // subDivisionName hides it for all notes.
            sortByBinding.radioSystem.visibility = if (notesViewModel.notesList[0].subDivisionName.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        context?.let { context->
            filterBottomSheetDialog = BottomSheetDialog(context)
            filterBottomSheetDialog.setContentView(sortByBinding.root)
            filterBottomSheetDialog.setOnShowListener { dialog ->
                notesViewModel.isFilterOpened = true
                val bottomDialog = dialog as BottomSheetDialog
                val bottomSheetParentLayout = bottomDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
                bottomSheetParentLayout?.let {
                    val behavior = BottomSheetBehavior.from(bottomSheetParentLayout)
                    // Peek height set to the full screen height, plus the expanded state, opens
                    // the sheet at full height.
                    behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            filterBottomSheetDialog.setOnDismissListener {
                notesViewModel.isFilterOpened = false
            }
        }

        val radioGroup = sortByBinding.radioGroup
        val childCount = radioGroup.childCount
        for (i in 0 until childCount) {
            val childAt = radioGroup.getChildAt(i)
            if (childAt is AppCompatRadioButton) {
                button = childAt
                // Radio clicks go to onClick, where their SORT_BY tag turns them into sort
                // choices.
                button.setOnClickListener(this)
            }
        }

        // The sheet was open when the last view was destroyed, so it is shown again for this view.
        if (notesViewModel.isFilterOpened) {
            showOrHideFilterView(false)
        }

        for (i in 0 until childCount) {
            val childAt = radioGroup.getChildAt(i)
            // This cast assumes every child of the radio group is an AppCompatRadioButton, unlike
            // the type check in the loop above.
            button = childAt as AppCompatRadioButton
            button.isChecked = false
            // Only the button whose id matches the saved option stays checked; with no saved
            // match, none is.
            if (button.id == notesViewModel.selectedFilterOptionId) {
                button.isChecked = true
            }
        }
    }

    private fun sortNotes() {
        notesViewModel.sortNotes()
        notesAdapter.notifyDataSetChanged()
    }

    /**
     * The flag means "currently shown": callers pass isFilterOpened, so false opens the sheet and
     * true closes it if it is showing.
     */
    private fun showOrHideFilterView(toShow: Boolean) {
        activity?.let { it.closeKeyBoard() }
        if (!toShow) {
            filterBottomSheetDialog.show()
        } else if (filterBottomSheetDialog.isShowing) {
            filterBottomSheetDialog.dismiss()
        }
    }

    override fun onClick(v: View) {
        val viewId = v.id
        // Radio buttons match no branch here and are handled by the tag check after the when.
        when (viewId) {
            notesBinding.expandAll.id, notesBinding.plusMinusIcon.id -> {
                notesViewModel.expandOrCollapseAllNotes()
            }
            notesBinding.sortingBtn.id -> {
                showOrHideFilterView(notesViewModel.isFilterOpened)
            }
            // The done button lives in the sort sheet layout, not in notesBinding, so it is
            // matched by its resource id.
            R.id.done_btn -> {
                showOrHideFilterView(notesViewModel.isFilterOpened)
            }
            notesBinding.closeSearchButton.id -> {
                // Clears the query, flag, focus and box text, then reruns the search so the full
                // list comes back.
                notesViewModel.searchQuery.set("")
                notesViewModel.isSearchApplied = false
                notesBinding.searchView.clearFocus()
                notesBinding.searchView.setQuery("", false)
                notesViewModel.doSearch()
                notesAdapter.notifyDataSetChanged()
            }
        }

        // Each sort option carries the SORT_BY tag; its view id is stored as the selected option
        // and reused to check the button when the sheet is rebuilt.
        if (v.tag != null && "SORT_BY" == v.tag.toString()) {
            notesViewModel.isFilterApplied.set(true)
            notesViewModel.selectedFilterOptionId = v.id
            sortNotes()
        }
    }

    override fun onDestroyView() {
        // The sheet is built only after the list event, so it may not exist yet when the view is
        // destroyed.
        if (::filterBottomSheetDialog.isInitialized && filterBottomSheetDialog.isShowing) {
            // Keeps isFilterOpened as it is, so the sheet is shown again for the new view.
            filterBottomSheetDialog.setOnDismissListener(null)
            filterBottomSheetDialog.dismiss()
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * Passed to ParentActivity.setCurrentFragment when the view is created.
         */
        const val TAG = "NotesOverviewFragment"
    }
}
