/*
 * Shows the user's lecture notes as an expandable list of groups, with a second tab for
 * cram-course notes when the subscription has that feature. onCreateView inflates the binding and
 * wires the toolbar edit and delete buttons, and onViewCreated gets the ViewModel, gives it the
 * Retrofit service, starts a fetch if needed, registers observers and renders. The ViewModel holds
 * the shared state: the sorted lists, the selected tab, the selected note and the edit/delete
 * visibility flag, so the views can be rebuilt from it after the fragment is recreated. Tapping a
 * note selects or deselects it and toggles the toolbar buttons. Edit opens a notes activity for a
 * result, and delete asks for confirmation; both end in ViewModel calls whose observers refresh
 * the screen.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.adapters.LectureNotesExpandableListAdapterKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.GenerateNotesForLecturesBinding
import com.garritec.extensions.buildTabs
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.visible
import com.garritec.listeners.ClickListener
import com.garritec.ui.activity.NotesInWebViewWindowActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.GenerateNotesForLecturesViewModelKotlin

/**
 * Acts as the click listener for the toolbar buttons and, through setClickListener, for each list
 * adapter it builds.
 */
class GenerateNotesForLecturesFragmentKotlin : Fragment(), ClickListener {
    private lateinit var binding: GenerateNotesForLecturesBinding
    private var qbankApplication: QbankApplication? = null
    private lateinit var generateNotesForLecturesViewModel: GenerateNotesForLecturesViewModelKotlin
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    private var userNotesExpandableListAdapter: LectureNotesExpandableListAdapterKotlin? = null
    /**
     * Both views are assigned only in buildHeader, and only when the host is a
     * SubscriptionActivity with a toolbar; initializeNotesOptions reads them, so the fragment
     * needs that host before any notes are shown.
     */
    private lateinit var deleteNotes: View
    private lateinit var editNotes: View

    // Request code for the notes editing screen
    private val notesWindowActivityNumber = 25

    companion object {
        /**
         * Passed to ParentActivity.setCurrentFragment so the host can tell which fragment is
         * showing.
         */
        const val TAG = "GenerateNotesForLecturesFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the application context can't be obtained, no view is returned, binding stays
        // uninitialised, and Android does not call onViewCreated.
        activity?.qBankApplicationContext()?.run {
            this@GenerateNotesForLecturesFragmentKotlin.qbankApplication = this
            binding = GenerateNotesForLecturesBinding.inflate(inflater, container, false)
            // Runs before the view is returned, so the toolbar buttons exist before onViewCreated
            // reaches buildViews and initializeNotesOptions.
            buildHeader()
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before setViewModel, which passes it to the notes request.
        topLevelProduct = activity?.getTopLevelProduct()

        (activity as? ParentActivity)?.setCurrentFragment(TAG)

        // The ViewModel is scoped to this fragment and kept across configuration changes, which is
        // why its stored tab, selection and lists are reused below.
        generateNotesForLecturesViewModel = ViewModelProviders.of(this)
            .get(GenerateNotesForLecturesViewModelKotlin::class.java)
        // The service must be set before setViewModel, because that call may start the network
        // request at once.
        qbankApplication?.getRetrofitApiService()
            ?.let { generateNotesForLecturesViewModel.initializeService(it) }

        // setViewModel may start the fetch, initializeViewModel subscribes to its results, and
        // buildViews renders whatever the ViewModel already holds; on a first load the lists are
        // empty, so the placeholder shows until the list-completed event calls buildViews again.
        setViewModel()
        initializeViewModel()
        buildViews()
    }

    private fun buildHeader() {
        activity?.run {
            hideAllToolbarOptions()

            // Only a SubscriptionActivity host gets the title and the working edit/delete buttons.
            if (this is SubscriptionActivity) {
                supportActionBar?.setTitle("Notes")
                this.findViewById<View>(R.id.toolbar)?.let {
                    deleteNotes = it.findViewById(R.id.deleteNotes)
                    editNotes = it.findViewById(R.id.editNotes)
                    deleteNotes.setOnClickListener(this@GenerateNotesForLecturesFragmentKotlin)
                    editNotes.setOnClickListener(this@GenerateNotesForLecturesFragmentKotlin)
                }
            }
        }
    }

    private fun buildViews() {
        // When both lists are empty only the placeholder is updated; otherwise the tabs, adapter,
        // toolbar buttons and list listeners are set up.
        if (generateNotesForLecturesViewModel.getSortedNotesList().isEmpty() &&
            generateNotesForLecturesViewModel.getSortedCramCourseLectureNotesList().isEmpty()
        ) {
            displayDefaultNotAvailableText()
        } else {
            // Tabs appear only when the host activity's subscription has the cram-course feature;
            // without it the list shows the tab position stored in the ViewModel.
            if (CourseFeatureUtilsKotlin.hasCramCourse(
                    (activity as? SubscriptionActivity)?.subscription,
                    QbankEnumsKotlin.FeaturesMapping.CRAM_COURSE
                )
            ) {
                buildTabLayout()
            }

            setExpandableViewAdapter(generateNotesForLecturesViewModel.getSelectedTabPosition())

            // Restores the edit/delete visibility saved in the ViewModel, for example after
            // rotation; a null flag counts as hidden.
            initializeNotesOptions(generateNotesForLecturesViewModel.getShowEditDelete() ?: false)

            setExpandableListViewListeners()
        }
    }

    private fun setViewModel() {
        binding.generateNotesForLecturesViewModel = generateNotesForLecturesViewModel

        // The ViewModel is told about the cram feature before it fetches, so the request and the
        // list sorting can take it into account.
        generateNotesForLecturesViewModel.setCramCourseEnabled(
            CourseFeatureUtilsKotlin.hasCramCourse(
                qbankApplication?.subscription,
                QbankEnumsKotlin.FeaturesMapping.CRAM_COURSE
            )
        )

        // The request is made only when the ViewModel reports that it needs data; when offline,
        // the ViewModel's own networkUnavailable is called rather than this fragment's dialog.
        if (generateNotesForLecturesViewModel.getFetchData()) {
            if (context.isNetworkAvailable()) {
                generateNotesForLecturesViewModel.getLectureNotesList(
                    qbankApplication?.subscription, topLevelProduct, activity?.getQBankId()
                )
            } else {
                generateNotesForLecturesViewModel.networkUnavailable()
            }
        }
    }

    private fun buildTabLayout() {
        binding.tabLayoutMaster.tabLayout.run {
            // buildViews runs again on every list-completed event, so existing tabs are cleared
            // before the array is added again.
            removeAllTabs()
            visible()
            // Tab index 0 shows the general notes list and index 1 shows the cram-course list, as
            // setExpandableViewAdapter maps them.
            buildTabs(resources.getStringArray(R.array.cpa_lecture_notes_tabs))

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Switching tabs sets the previously selected note's flag back to true (its
                // unselected state) and hides edit/delete. It stores the new position before
                // swapping adapters, because displayDefaultNotAvailableText reads the stored
                // position, and then expands every group.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    generateNotesForLecturesViewModel.getSelectedNote()?.isQuestionIdVisible()
                        ?.set(true)
                    initializeNotesOptions(false)
                    generateNotesForLecturesViewModel.setSelectedTabPosition(tab.position)
                    setExpandableViewAdapter(tab.position)

                    userNotesExpandableListAdapter?.let {
                        for (i in 0 until it.groupCount) {
                            binding.generateNotesList.expandGroup(i)
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })

            // Restores the tab position kept in the ViewModel.
            getTabAt(generateNotesForLecturesViewModel.getSelectedTabPosition())?.select()
        }
    }

    private fun setExpandableViewAdapter(tabPosition: Int) {
        // The placeholder check uses the stored tab position, not tabPosition; the callers store
        // the position first or pass the stored value, so both agree.
        displayDefaultNotAvailableText()

        // && binds tighter than ||, so the list shows only for tab 0 with general notes or tab 1
        // with cram notes. For example, tab 1 with an empty cram list and three general groups
        // leaves the list invisible and shows the placeholder.
        if (tabPosition == 0 && generateNotesForLecturesViewModel.getSortedNotesList().isNotEmpty() ||
            tabPosition == 1 && generateNotesForLecturesViewModel.getSortedCramCourseLectureNotesList().isNotEmpty()
        ) {
            binding.generateNotesList.visibility = View.VISIBLE
            // A new adapter is built over the chosen list on each call, so group indexes in the
            // listeners below line up with that same ViewModel list.
            userNotesExpandableListAdapter =
                if (tabPosition == 1) {
                    LectureNotesExpandableListAdapterKotlin(
                        requireContext(),
                        generateNotesForLecturesViewModel.getSortedCramCourseLectureNotesList()
                    )
                } else {
                    LectureNotesExpandableListAdapterKotlin(
                        requireContext(),
                        generateNotesForLecturesViewModel.getSortedNotesList()
                    )
                }
            userNotesExpandableListAdapter?.setClickListener(this)
            binding.generateNotesList.setAdapter(userNotesExpandableListAdapter)
        } else {
            // INVISIBLE keeps the list's layout space, unlike GONE.
            binding.generateNotesList.visibility = View.INVISIBLE
        }
    }

    private fun displayDefaultNotAvailableText() {
        // The negated isNotEmpty amounts to isEmpty. The placeholder shows only when the stored
        // tab's own list is empty, and any position other than 0 or 1 hides it.
        if (generateNotesForLecturesViewModel.getSelectedTabPosition() == 0 &&
            !generateNotesForLecturesViewModel.getSortedNotesList().isNotEmpty() ||
            generateNotesForLecturesViewModel.getSelectedTabPosition() == 1 &&
            !generateNotesForLecturesViewModel.getSortedCramCourseLectureNotesList().isNotEmpty()
        ) {
            binding.noNotesAvailable.visibility = View.VISIBLE
        } else {
            binding.noNotesAvailable.visibility = View.GONE
        }
    }


    private fun setExpandableListViewListeners() {
        // Expansion is recorded on the model group at index i of the current tab's list, so the
        // state lives in the ViewModel's items rather than only in the view.
        binding.generateNotesList.setOnGroupExpandListener { i ->
            if (generateNotesForLecturesViewModel.getSelectedTabPosition() == 1) {
                if (generateNotesForLecturesViewModel.getSortedCramCourseLectureNotesList().isNotEmpty()) {
                    generateNotesForLecturesViewModel.getSortedCramCourseLectureNotesList()[i]
                        .isExpanded().set(true)
                }
            } else {
                if (generateNotesForLecturesViewModel.getSortedNotesList().isNotEmpty()) {
                    generateNotesForLecturesViewModel.getSortedNotesList()[i].isExpanded().set(true)
                }
            }
        }

        // Collapsing clears the same per-group flag that the expand listener set.
        binding.generateNotesList.setOnGroupCollapseListener { i ->
            if (generateNotesForLecturesViewModel.getSelectedTabPosition() == 1) {
                generateNotesForLecturesViewModel.getSortedCramCourseLectureNotesList()[i].isExpanded().set(
                    false
                )
            } else {
                generateNotesForLecturesViewModel.getSortedNotesList()[i].isExpanded().set(false)
            }
        }

        // A tap toggles selection by lecture id. Tapping the note that is already selected
        // deselects it and hides edit/delete. Tapping another note resets the old one's flag to
        // true, stores the new note and shows the buttons. If nothing is selected and the tapped
        // note's lecture id is null, null equals null, so the tap takes the deselect path.
        binding.generateNotesList.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val selectedNote = if (generateNotesForLecturesViewModel.getSelectedTabPosition() == 1)
                generateNotesForLecturesViewModel.getSortedCramCourseLectureNotesList()[groupPosition].getLectureNotesList()
                    ?.get(childPosition)
            else
                generateNotesForLecturesViewModel.getSortedNotesList()[groupPosition].getLectureNotesList()
                    ?.get(childPosition)
            if (generateNotesForLecturesViewModel.getSelectedNote()?.getLectureId() ==
                selectedNote?.getLectureId()
            ) {
                makeNoteSelection(true)
                generateNotesForLecturesViewModel.setSelectedNote(null)
            } else {
                generateNotesForLecturesViewModel.getSelectedNote()?.isQuestionIdVisible()?.set(true)
                generateNotesForLecturesViewModel.setSelectedNote(selectedNote)
                makeNoteSelection(false)
            }
            // Returning false leaves the click unconsumed, so ExpandableListView's default
            // handling still runs.
            false
        }
    }

    private fun initializeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered fresh on the next onViewCreated.
        generateNotesForLecturesViewModel.getDeleteCompleted()
            .observe(viewLifecycleOwner, Observer {
                Toast.makeText(context, "Notes Deleted Successfully", Toast.LENGTH_SHORT).show()
                // After a delete, clearSelection hides the buttons, redraws the adapter and hides
                // the tabs once both lists are empty.
                clearSelection()
            })

        generateNotesForLecturesViewModel.getDeleteExceptionEvent()
            .observe(viewLifecycleOwner, Observer {
                Toast.makeText(context, "Notes Deletion Failed", Toast.LENGTH_SHORT).show()
            })

        generateNotesForLecturesViewModel.getUpdateCompleted()
            .observe(viewLifecycleOwner, Observer {
                // The edited note is set back to its unselected state before the selection UI is
                // cleared.
                generateNotesForLecturesViewModel.getSelectedNote()?.isQuestionIdVisible()?.set(true)
                Toast.makeText(context, " Notes updated successfully", Toast.LENGTH_SHORT).show()
                clearSelection()
            })

        generateNotesForLecturesViewModel.getUpdateExceptionEvent()
            .observe(viewLifecycleOwner, Observer {
                Toast.makeText(context, "Notes update failed", Toast.LENGTH_SHORT).show()
            })

        generateNotesForLecturesViewModel.getGetNotesListCompleted()
            .observe(viewLifecycleOwner, Observer {
                buildViews()
                userNotesExpandableListAdapter?.let {
                    for (i in 0 until it.groupCount) {
                        binding.generateNotesList.expandGroup(i)
                    }
                }
            })

        generateNotesForLecturesViewModel.getNoLectureNotesAvailable()
            .observe(viewLifecycleOwner, Observer {
                displayDefaultNotAvailableText()
            })

        // A non-technical error shows its message with a single "Ok" button and keeps the default
        // title unless the error has a non-empty one; a technical error shows the generic
        // technical-error dialog instead.
        generateNotesForLecturesViewModel.getException().observe(viewLifecycleOwner, Observer {
            it?.let { exception ->
                val customDialogFragment = CustomDialogFragment()
                if (!exception.isTechnicalError) {
                    customDialogFragment.positiveButtonText = "Ok"
                    if (exception.title?.isNotEmpty() == true) {
                        customDialogFragment.title = exception.title
                    }
                    customDialogFragment.message = exception.message
                    customDialogFragment.displayNegativeButton = false
                } else {
                    customDialogFragment.isShowTechnicalErrorDialog = true
                }
                customDialogFragment.show(activity)
                displayDefaultNotAvailableText()
            }
        })
    }

    override fun onClick(view: View?, position: Int) {
    }

    override fun onClick(view: View?, firstPos: Int, secondPos: Int) {
    }

    override fun onClick(view: View?) {
        // Dispatch uses the views' tag strings, not their ids, so the toolbar layout must set
        // exactly these tags.
        if (view?.tag == "Delete_Notes") {
            deleteNotes()
        } else if (view?.tag == "Edit_Notes") {
            editCurrentNotes()
        }
    }

    /**
     * true sets the selected note's flag to true (its unselected state) and hides edit/delete;
     * false sets it to false and shows them. The child-click path calls true when deselecting and
     * false when selecting.
     */
    private fun makeNoteSelection(isSelected: Boolean) {
        generateNotesForLecturesViewModel.getSelectedNote()?.isQuestionIdVisible()?.set(isSelected)
        initializeNotesOptions(!isSelected)
    }

    private fun initializeNotesOptions(isVisible: Boolean) {
        // The flag is saved in the ViewModel so buildViews can restore the buttons after the
        // fragment is recreated.
        generateNotesForLecturesViewModel.setShowEditDelete(isVisible)
        CommonViewUtils.showHideGone(deleteNotes, isVisible)
        CommonViewUtils.showHideGone(editNotes, isVisible)
    }

    private fun clearSelection() {
        initializeNotesOptions(false)
        userNotesExpandableListAdapter?.notifyDataSetChanged()
        // The tab strip is hidden once neither list has any notes left.
        if (generateNotesForLecturesViewModel.getSortedCramCourseLectureNotesList().isEmpty() &&
            generateNotesForLecturesViewModel.getSortedNotesList().isEmpty()
        ) {
            binding.tabLayoutMaster.tabLayout.visibility = View.GONE
        }
        displayDefaultNotAvailableText()
    }

    private fun deleteNotes() {
        // Nothing happens without a usable fragment manager or while another custom dialog is
        // showing, which keeps confirmations from stacking.
        getValidFragmentManager()?.run {
            if (!isCustomDialogAlreadyShowing()) {
                val customDialogFragment = CustomDialogFragment()
                // Deletes the currently selected note after a connectivity check made through the
                // dialog's own context; with no selection, nothing is sent.
                customDialogFragment.positiveButtonClick = DialogInterface.OnClickListener { _, i ->
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        if (customDialogFragment.context.isNetworkAvailable()) {
                            generateNotesForLecturesViewModel.getSelectedNote()?.let {
                                generateNotesForLecturesViewModel.deleteLectureNotes(
                                    it
                                )
                            }
                        } else {
                            generateNotesForLecturesViewModel.networkUnavailable()
                        }
                    }
                }
                customDialogFragment.negativeButtonClick = DialogInterface.OnClickListener { _, i ->
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        if (customDialogFragment.context.isNetworkAvailable()) {
                            generateNotesForLecturesViewModel.getSelectedNote()?.let {
                                generateNotesForLecturesViewModel.deleteLectureNotes(
                                    it
                                )
                            }
                        } else {
                            generateNotesForLecturesViewModel.networkUnavailable()
                        }
                    }
                }
                customDialogFragment.title = "Delete Note?"
                customDialogFragment.message = "Are you sure you want to delete the note?"
                customDialogFragment.show(activity)
            }
        }
    }

    private fun editCurrentNotes() {
        // Passes the selected note's current text (null if nothing is selected) and the lecture
        // content type; the result comes back to onActivityResult under notesWindowActivityNumber.
        val notesWindowActivityIntent = Intent(activity, NotesInWebViewWindowActivityKotlin::class.java)
        notesWindowActivityIntent.putExtra(
            "existingValue", generateNotesForLecturesViewModel.getSelectedNote()?.userNotes
        )
        notesWindowActivityIntent.putExtra(
            "courseContentTypeId",
            QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId
        )
        startActivityForResult(notesWindowActivityIntent, notesWindowActivityNumber)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from the notes window with updateToQuestion set to true is acted on;
        // anything else just goes to super.
        if (requestCode == notesWindowActivityNumber && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("updateToQuestion", false)) {
                // An empty returned string deletes the note; any other value, including a missing
                // (null) result, is saved as the note's new text and sent as an update.
                when (val returnedNotesValue = data.getStringExtra("result")) {
                    "" -> {
                        if (context.isNetworkAvailable()) {
                            generateNotesForLecturesViewModel.getSelectedNote()?.let {
                                generateNotesForLecturesViewModel.deleteLectureNotes(
                                    it
                                )
                            }
                        } else {
                            // On this path, being offline shows this fragment's own connection
                            // dialog, not the ViewModel's networkUnavailable.
                            networkUnavailable()
                        }
                    }
                    else -> if (context.isNetworkAvailable()) {
                        generateNotesForLecturesViewModel.getSelectedNote()?.setUserNotes(
                            returnedNotesValue
                        )
                        generateNotesForLecturesViewModel.getSelectedNote()?.let {
                            generateNotesForLecturesViewModel.updateLectureNotes(
                                it
                            )
                        }
                    } else {
                        networkUnavailable()
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shows a fixed connection-error dialog through CommonUtils with the host activity; only
     * onActivityResult calls it.
     */
    private fun networkUnavailable() {
        CommonUtils.showDialog(
            null,
            1, "Unable to reach webserver",
            "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
            activity
        )
    }

}
