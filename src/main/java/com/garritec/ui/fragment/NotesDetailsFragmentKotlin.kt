/*
 * Shows the notes held in a shared view model as swipeable pages, one per entry of
 * sortedNotesList, and lets the user view, edit, save or delete the note at crntViewNoteIndex.
 * Toolbar buttons and back presses go through goBack, saveCurrentNotes and deleteNotes, which open
 * confirmation dialogs and call the view model. The view model's LiveData events then refresh the
 * adapter, show toasts or pop the back stack. The isEditMode flag decides which toolbar buttons
 * are visible and whether swiping is allowed. onCreateView must succeed first, because it sets the
 * application, activity and binding that every later step uses.
 */
package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.garritec.R
import com.garritec.adapters.NotesDetailsPagerAdapterKotlin
import com.garritec.bean.NotesKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.NotesViewFragmentBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.qBankApplicationContext
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.NotesViewModelKotlin
import com.garritec.viewpager.CustomViewPager

/**
 * Registered as the activity's GoBackInterface while resumed, so the activity can hand back
 * presses to goBack.
 */
class NotesDetailsFragmentKotlin : Fragment(), GoBackInterface {

    companion object {
        /**
         * Passed to ParentActivity.setCurrentFragment so the activity can tell which fragment is
         * showing.
         */
        const val TAG: String = "NotesDetailsFragmentKotlin"
    }

    private lateinit var binding: NotesViewFragmentBinding
    private lateinit var toolbar: Toolbar
    private lateinit var notesViewModel: NotesViewModelKotlin
    private lateinit var notesViewPager: CustomViewPager
    private lateinit var onPageChangeListener: ViewPager.OnPageChangeListener
    private lateinit var notesDetailsPagerAdapter: NotesDetailsPagerAdapterKotlin
    /**
     * Stays null when onCreateView bails out early; updateNote then falls back to subscription id
     * 0.
     */
    private var qbankApplication: QbankApplication? = null
    /**
     * Set by an unchecked cast in onCreateView, so hosting this fragment in any other activity
     * throws there.
     */
    private lateinit var subscriptionActivity: SubscriptionActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null here means no view is created, so onViewCreated never runs and the
        // lateinit fields after binding stay unset.
        qbankApplication = activity?.qBankApplicationContext() ?: return null
        subscriptionActivity = activity as SubscriptionActivity
        binding = NotesViewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The steps below run in order. The pager must exist before the observers, whose callbacks
        // use the adapter, and toolbar must be found before setToolbarTitle and buildHeader use
        // it.
        super.onViewCreated(view, savedInstanceState)

        // Set Current Fragment to Parent Activity
        (activity as? ParentActivity)?.setCurrentFragment(TAG)

        // Hide Toolbar Options
        activity?.hideAllToolbarOptions()

        // Get Toolbar Object
        toolbar = requireActivity().findViewById(R.id.toolbar)

        // Initialize ViewModels
        notesViewModel = ViewModelProviders.of(requireActivity() as ParentActivity).get(NotesViewModelKotlin::class.java)
        // The view model is scoped to the activity, so its list, index and mode flags are shared
        // with any other fragment of that activity that asks for this class. initializeService is
        // skipped when the application has no API service.
        qbankApplication?.retrofitApiService?.let {
            notesViewModel.initializeService(it)
        }

        // Set ViewModels to DataBinding XML
        binding.notesViewModel = notesViewModel

        // Initialize Viewpager for the current fragment
        initializeViewPager()

        // Initialize Observers
        initializeObservers()

        // Set Toolbar Title
        setToolbarTitle()

        // Show and Hide the Toolbar options based on the mode
        buildHeader(toolbar)

        // Initialize listeners for the Toolbar Buttons
        initializeToolbarButtonListeners()
    }

    /**
     * Indexes sortedNotesList directly with crntViewNoteIndex, so an index past the end throws. A
     * null entry gives "QID null", and questionIndex 42 gives "QID 42".
     */
    private fun setToolbarTitle() {
        val sortedDomainNote: NotesKotlin? = notesViewModel.sortedNotesList[notesViewModel.crntViewNoteIndex.get()]
        val qid = sortedDomainNote?.questionIndex
        toolbar.title = "QID " + qid
    }

    /**
     * Buttons missing from the toolbar are skipped. Each lambda reads the current index at click
     * time, so it acts on whichever page is showing.
     */
    private fun initializeToolbarButtonListeners() {
        toolbar.findViewById<View>(R.id.deleteNotes)?.setOnClickListener { deleteNotes(false) }
        toolbar.findViewById<View>(R.id.editNotes)?.setOnClickListener { editCurrentNotes() }
        toolbar.findViewById<View>(R.id.save_btn)?.setOnClickListener {
            val sortedDomainNote: NotesKotlin? = notesViewModel.sortedNotesList[notesViewModel.crntViewNoteIndex.get()]
            val notesString = sortedDomainNote?.noteForEdit?.get()
            if (activity.isNetworkAvailable()) {
                // Text that is non-null but only whitespace, such as "   ", goes to the delete
                // prompt with the empty-note message. Null or non-blank text is saved. When
                // offline, the view model's networkUnavailable is used, not this fragment's.
                if (notesString != null && notesString.trim().isEmpty()) {
                    deleteNotes(true)
                } else {
                    saveCurrentNotes(false)
                }
            } else {
                notesViewModel.networkUnavailable()
            }
        }
    }

    /**
     * Edit mode shows only Save; view mode shows Edit and Delete. Visibility is not bound to
     * isEditMode, so this must be called again after every mode change.
     */
    private fun buildHeader(toolbarObj: Toolbar?) {
        val saveBtn = toolbarObj?.findViewById<View>(R.id.save_btn)
        val editNotes = toolbarObj?.findViewById<View>(R.id.editNotes)
        val deleteNotes = toolbarObj?.findViewById<View>(R.id.deleteNotes)

        if (notesViewModel.isEditMode.get()) {
            saveBtn?.visibility = View.VISIBLE
            deleteNotes?.visibility = View.GONE
            editNotes?.visibility = View.GONE
        } else {
            saveBtn?.visibility = View.GONE
            deleteNotes?.visibility = View.VISIBLE
            editNotes?.visibility = View.VISIBLE
        }
    }

    private fun initializeViewPager() {
        notesViewPager = binding.notesViewPager
        // The adapter is built over the view model's own list and edit flag, so
        // notifyDataSetChanged after a delete or update shows the list as the view model left it.
        notesDetailsPagerAdapter = NotesDetailsPagerAdapterKotlin(notesViewModel.sortedNotesList, notesViewModel.isEditMode)
        notesViewPager.adapter = notesDetailsPagerAdapter
        // Opens on the note chosen before this screen, as recorded in crntViewNoteIndex.
        notesViewPager.currentItem = notesViewModel.crntViewNoteIndex.get()
        onPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Keeps crntViewNoteIndex in step with the visible page; every other method finds
                // the current note through it.
                notesViewModel.crntViewNoteIndex.set(position)
                setToolbarTitle()
            }
            override fun onPageScrollStateChanged(state: Int) {}
        }
        // The listener is kept in a field so onDestroy can remove this same instance.
        notesViewPager.addOnPageChangeListener(onPageChangeListener)
        /* Swiping between notes is only enabled in detail view mode */
        notesViewPager.setPagingEnabled(notesViewModel.isDetailViewMode)
    }

    private fun initializeObservers() {
        // After a delete, the current index may point to a different note, so the title is
        // refreshed. When no notes remain, the back stack is popped instead.
        notesViewModel.deleteCompleted.observe(viewLifecycleOwner) {
            notesDetailsPagerAdapter.notifyDataSetChanged()
            Toast.makeText(context, getString(R.string.notes_delete_success), Toast.LENGTH_SHORT).show()
            if (notesViewModel.sortedNotesList.isEmpty()) {
                // Handle the case where the list is empty
                val fragmentManager = getValidFragmentManager()
                fragmentManager?.popBackStack()
            } else {
                setToolbarTitle()
            }
        }
        // After an update, the pages are redrawn so the saved text shows.
        notesViewModel.updateCompleted.observe(viewLifecycleOwner) {
            notesDetailsPagerAdapter.notifyDataSetChanged()
            Toast.makeText(context, getString(R.string.notes_update_success), Toast.LENGTH_SHORT).show()
        }
        // Update and delete failures only show a toast; the edit state is left as it is.
        notesViewModel.updateNotesExceptionEvent.observe(viewLifecycleOwner) {
            Toast.makeText(context, getString(R.string.notes_update_fail), Toast.LENGTH_SHORT).show()
        }
        notesViewModel.deleteNotesExceptionEvent.observe(viewLifecycleOwner) {
            Toast.makeText(context, getString(R.string.notes_delete_fail), Toast.LENGTH_SHORT).show()
        }
        // Only one custom dialog is shown at a time. A non-technical error shows its message, its
        // title when one is present, and a single Ok button. A null or technical error shows the
        // generic technical-error dialog.
        notesViewModel.exception.observe(viewLifecycleOwner) { exception ->
            val fragmentManager = getValidFragmentManager()
            // to check is there already any dialog showing
            if (fragmentManager != null && !fragmentManager.isCustomDialogAlreadyShowing()) {
                val customDialogFragment = CustomDialogFragment()
                if (exception != null && !exception.isTechnicalError) {
                    customDialogFragment.positiveButtonText = "Ok"
                    if (!exception.title.isNullOrEmpty()) {
                        customDialogFragment.title = exception.title
                    }
                    customDialogFragment.message = exception.message
                    customDialogFragment.displayNegativeButton = false
                } else {
                    customDialogFragment.isShowTechnicalErrorDialog = true
                }
                customDialogFragment.show(activity)
            }
        }
    }

    /**
     * Registration happens on each resume, so the fragment takes back handling again after another
     * screen held it.
     */
    override fun onResume() {
        super.onResume()
        (activity as? ParentActivity)?.setGoBackInterface(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // hidden keyboard
        activity?.closeKeyBoard()
        // Clears the registration only if it still points here, so a newer registration by another
        // fragment is kept.
        if ((activity as? ParentActivity)?.getGoBackInterface() == this) {
            (activity as? ParentActivity)?.setGoBackInterface(null)
        }
        // The guards cover the early null return in onCreateView, after which the pager and
        // listener were never set.
        if (::notesViewPager.isInitialized && ::onPageChangeListener.isInitialized) {
            notesViewPager.removeOnPageChangeListener(onPageChangeListener)
        }
    }

    /**
     * In edit mode, the stored notes are compared with the trimmed edit text. Stored "abc" and
     * typed "abc  " count as unchanged, and so do two null values.
     */
    override fun goBack() {
        if (notesViewModel.isEditMode.get()) {
            val sortedDomainNote: NotesKotlin? = notesViewModel.sortedNotesList[notesViewModel.crntViewNoteIndex.get()]
            val notesValue = sortedDomainNote?.notes
            val notesTypedValue = sortedDomainNote?.noteForEdit?.get()?.trim()
            /* If Original notes and Saved notes are same then hide edit option*/
            if (notesValue.equals(notesTypedValue)) {
                notesViewModel.isEditMode.set(false)
                // Leaving edit mode unlocks swiping and shows Edit and Delete again in detail
                // view; outside detail view the screen closes instead.
                notesViewPager.setPagingEnabled(true)
                if (notesViewModel.isDetailViewMode) {
                    /* Hide save option and show edit & delete option */
                    buildHeader(toolbar)
                } else {
                    subscriptionActivity.backOrClose()
                }
            } else if (notesViewModel.sortedNotesList[notesViewModel.crntViewNoteIndex.get()]?.noteForEdit?.get()?.trim()?.isEmpty() == true) {
                deleteNotes(true)
            } else {
                saveCurrentNotes(true)
            }
        } else {
            /* If User is in View mode then back */
            subscriptionActivity.backOrClose()
        }
    }

    /**
     * showNoteEmptyPopup - Shows the empty-note message when the user left the note empty, True -> the note is empty
     * on save or back, False -> Normal flow
     */
    fun deleteNotes(showNoteEmptyPopup: Boolean) {
        // Returns while another custom dialog is open, so dialogs never stack. A null fragment
        // manager does not block the prompt.
        val fragmentManager = getValidFragmentManager()
        if (fragmentManager != null && fragmentManager.isCustomDialogAlreadyShowing()) {
            return
        }
        /* If user already done any note changes and press back, Pressing negative button will back to previous notes */
        val customDialogFragment = CustomDialogFragment()
        // One listener handles both buttons; the close step at its end runs after either choice.
        val customDialogClickListener = DialogInterface.OnClickListener { dialogInterface, i ->
            if (i == DialogInterface.BUTTON_NEGATIVE) {
                // Cancelling the empty-note prompt outside detail view puts the saved text back
                // into the editor, or "" when no note was saved.
                if (showNoteEmptyPopup && !notesViewModel.isDetailViewMode) {
                    val sortedDomainNote: NotesKotlin? = notesViewModel.sortedNotesList[notesViewModel.crntViewNoteIndex.get()]
                    sortedDomainNote?.noteForEdit?.set(if (sortedDomainNote.notes.isNullOrEmpty()) "" else sortedDomainNote.notes)
                }
            } else if (i == DialogInterface.BUTTON_POSITIVE) {
                try {
                    // Network state is checked through the dialog's context. The result of
                    // deleteNote comes back through the deleteCompleted or
                    // deleteNotesExceptionEvent observers.
                    if (customDialogFragment.context.isNetworkAvailable()) {
                        val sortedDomainNote: NotesKotlin? = notesViewModel.sortedNotesList[notesViewModel.crntViewNoteIndex.get()]
                        notesViewModel.deleteNote(sortedDomainNote)
                        notesViewModel.isEditMode.set(false)
                        notesViewPager.setPagingEnabled(true)
                        // If the dialog's activity or toolbar is null, the cast throws and the
                        // catch below handles it.
                        buildHeader(customDialogFragment.activity?.findViewById<View>(R.id.toolbar) as Toolbar)
                    } else {
                        dialogInterface.dismiss()
                        networkUnavailable()
                    }
                } catch (e: Exception) {
                    // Errors are printed and logged, and the listener goes on to the close step.
                    e.printStackTrace()
                    CommonUtils.logExceptionInCrashlytics(e)
                }
            }

            // Outside detail view the screen closes after any button, including after the offline
            // dismissal above.
            if(!notesViewModel.isDetailViewMode){
                (customDialogFragment.activity as? ParentActivity)?.backOrClose()
            }
        }
        customDialogFragment.positiveButtonClick = customDialogClickListener
        customDialogFragment.negativeButtonClick = customDialogClickListener
        customDialogFragment.title = getString(R.string.delete_note)
        // The message depends on whether the prompt came from an emptied note or from the Delete
        // button.
        customDialogFragment.message = getString(if (showNoteEmptyPopup) R.string.delete_note_on_empty_message else R.string.delete_note_message)
        customDialogFragment.show(activity)
    }


    private fun editCurrentNotes() {
        // Ignored while a custom dialog is open.
        val fragmentManager = getValidFragmentManager()
        if (fragmentManager != null && fragmentManager.isCustomDialogAlreadyShowing()) {
            return
        }
        notesViewModel.isEditMode.set(true)
        // Swiping is locked while editing so the edited page cannot change under the user.
        notesViewPager.setPagingEnabled(false)
        buildHeader(toolbar)
    }

    /* If isBackClicked is true then Pressing Negative button will revert the changes */
    private fun saveCurrentNotes(isBackClicked: Boolean) {
        // Returns while a custom dialog is open.
        val fragmentManager = getValidFragmentManager()
        if (fragmentManager != null && fragmentManager.isCustomDialogAlreadyShowing()) {
            return
        }
        // A save from the toolbar runs at once, without asking. Outside detail view the screen
        // closes unless the length limit blocked the save.
        if (!isBackClicked) {
            updateNote()
            if (!isNotesExceedsCharacterLimit && !notesViewModel.isDetailViewMode) {
                subscriptionActivity.backOrClose()
            }
        } else {
            // Saving on back asks first. Cancel throws the edits away, and OK saves them.
            val customDialogFragment = CustomDialogFragment()
            val customDialogClickListener = DialogInterface.OnClickListener { dialogInterface, i ->
                toolbar = customDialogFragment.requireActivity().findViewById(R.id.toolbar)
                // Discarding copies noteForView back into the editor, or "" when it is null, and
                // returns to view mode.
                if (i == DialogInterface.BUTTON_NEGATIVE) {
                    notesViewModel.isEditMode.set(false)
                    notesViewPager.setPagingEnabled(true)
                    val sortedDomainNote: NotesKotlin? = notesViewModel.sortedNotesList[notesViewModel.crntViewNoteIndex.get()]
                    sortedDomainNote?.noteForEdit?.set(sortedDomainNote.noteForView.get() ?: "")
                    buildHeader(toolbar)
                } else if (i == DialogInterface.BUTTON_POSITIVE) {
                    // When offline, the dialog is dismissed and the listener returns early, so the
                    // close step below is skipped and the user stays on this screen.
                    if (customDialogFragment.context.isNetworkAvailable()) {
                        updateNote()
                    } else {
                        customDialogFragment.dismiss()
                        networkUnavailable()
                        return@OnClickListener
                    }
                }
                // Closes outside detail view unless the text is over the limit, in which case
                // updateNote has shown its alert and the user stays to shorten it.
                if (!isNotesExceedsCharacterLimit && !notesViewModel.isDetailViewMode) {
                    (customDialogFragment.activity as? ParentActivity)?.backOrClose()
                }
            }
            customDialogFragment.positiveButtonClick = customDialogClickListener
            customDialogFragment.negativeButtonClick = customDialogClickListener
            customDialogFragment.title = getString(R.string.save_note)
            customDialogFragment.message = getString(R.string.save_note_message)
            customDialogFragment.show(activity)
        }
    }

    private fun updateNote() {
        // Over the limit, a non-cancelable alert is shown and nothing is sent; edit mode and the
        // paging lock stay as they were.
        if (isNotesExceedsCharacterLimit) {
            val builder = AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert)
            builder.setMessage("Notes cannot be more than 1000 characters in length.")
            builder.setTitle(null)
            builder.setCancelable(false)
            builder.setPositiveButton("OK") { dialog, _ -> dialog.cancel() }
            builder.create().show()
            return
        }
        // Uses 0 when there is no application or subscription.
        val subscriptionId = qbankApplication?.subscription?.subscriptionId ?: 0
        notesViewModel.updateNote(subscriptionId)
        notesViewPager.setPagingEnabled(true)
        // The header is rebuilt from isEditMode as it stands after the view model's updateNote
        // call.
        buildHeader(toolbar)
    }

    private val isNotesExceedsCharacterLimit: Boolean
        get() = (notesViewModel.sortedNotesList[notesViewModel.crntViewNoteIndex.get()]!!.noteForEdit?.get()?.length ?: 0) > 1000

    private fun networkUnavailable() {
        // Shows the shared offline dialog through CommonUtils, with the host activity as its
        // context.
        CommonUtils.showDialog(null, 1, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", activity)
    }
}
