package com.garritec.ui.fragment

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.adapters.TreeViewAdapterKotlin
import com.garritec.bean.Notebook
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.tooltips.ViewToolTip
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isNetworkAvailable
import com.garritec.listeners.GoBackInterface
import com.garritec.listeners.ItemNotebookMoveHelperKotlin
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin

class MyNotebookListFragmentKotlin() :
    Fragment(),
    View.OnTouchListener,
    GoBackInterface{

    private lateinit var notebookListViewModel: MyNotebookListViewModelKotlin
    private var qBankApplication: QbankApplication? = null
    private var undoNoteSnackbar: Snackbar? = null
    private var itemNotebookMoveHelper: ItemNotebookMoveHelperKotlin? = null
    private var toolTipCustomView: View? = null
    private var tooltipView: ViewToolTip.TooltipView? = null

    /**
     * Method to show create note dialog,
     */
    private fun displayCreateNoteAlertDialog() {
        val customDialogFragment = CustomDialogFragment()
        customDialogFragment.title = getString(R.string.create_new_note)
        customDialogFragment.message = getString(R.string.create_new_note_to_add_content_message)
        customDialogFragment.positiveButtonText = getString(R.string.create_note)
        customDialogFragment.neutralButtonText = getString(R.string.cancel_text)
        customDialogFragment.setPositiveButtonClick { _, _ ->
            val fragmentManager = customDialogFragment.getValidFragmentManager()
            val fragment = fragmentManager?.findFragmentById(R.id.container_body)
            // Creation only proceeds if this list fragment is still the one shown in the container
            // when the button is pressed.
            if (fragment is MyNotebookListFragmentKotlin) {
                this@MyNotebookListFragmentKotlin.handleOnClickCreateNewNote(
                    "0",
                    customDialogFragment.requireActivity())
            }
        }
        customDialogFragment.show(context as? AppCompatActivity)
    }

    private fun showToolTip(view: View) {
        val screenWidth = if (notebookListViewModel.isTablet) 600 else 0
        val colorMode = notebookListViewModel.getColorMode()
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
        // A reused tooltip view must first be detached from its old parent. Android throws when
        // adding a view that already has a parent.
        toolTipCustomView?.let {
            val parent = toolTipCustomView?.parent as ViewGroup
            parent.removeView(toolTipCustomView)
        } ?: run {
            toolTipCustomView = layoutInflater.inflate(
                R.layout.notebook_search_info_tooltip_layout, null)
        }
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

    override fun onResume() {
        super.onResume()
        (activity as? ParentActivity)?.setGoBackInterface(this)
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here keeps the undo snackbar from staying visible after the screen is left.
        if (undoNoteSnackbar != null && undoNoteSnackbar!!.isShown) {
            undoNoteSnackbar?.dismiss()
        }
        activity?.let { closeKeyBoard(it) }
    }

    /**
     * Method responsible to handle back press action on MyNotebook screen according to navigation.
     */
    override fun goBack() {
        // Back handling checks three cases in order: returning to View Notebook comes first, then
        // the back stack, then closing the popup activity. If none applies, back does nothing.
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
        notebookListViewModel.apply {
            isMoveFromViewNotebook.set(false)
            buildHeader()
            currentNotebookScreen = QbankEnumsKotlin.NotebookScreen.VIEW_NOTE
            dismissSnackbar(true)
            // In search mode the host activity is closed instead of reopening the selected
            // notebook.
            if (isSearchMode) (activity as? ParentActivity)?.backOrClose()
            else selectedNotebookId.get()?.let { beginViewNotebookFragment(it) }
        }
    }

    /**
     * Method to display undo snackbar.
     * @param noteOperationType - tells about the operation performed like delete or move
     */
    private fun displayUndoSnackBar(noteOperationType: MyNotebookListViewModelKotlin.NoteOperationType) {
        // The undo timer is created and started before the snackbar appears.
        notebookListViewModel.initUndoTimerThread()
        notebookListViewModel.undoTimerThread?.start()
        (makeSnackbar(noteOperationType)).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let { closeKeyBoard(it) }
        // The back handler is cleared only if it still points to this fragment, so a handler
        // registered by a newer fragment is kept.
        if ((activity as? ParentActivity)?.getGoBackInterface() == this) {
            (activity as? ParentActivity)?.setGoBackInterface(null)
        }
        if (activity is SubscriptionActivity) {
            val fragmentManager = getValidFragmentManager()
            val fragment = fragmentManager?.findFragmentByTag(
                (activity as? SubscriptionActivity)?.getCurrentFragment())
            var removeFragment: Fragment? = fragmentManager?.findFragmentByTag("MyNotebookView")
            // Related notebook fragments are removed unless one of them is the activity's current
            // fragment. Removal allows state loss because onDestroy can run after state has been
            // saved.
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
     * Returns null when no preferences are given. apply() writes asynchronously.
     */
    private fun putLastVisitIdInPreferences(preferences: SharedPreferences?, noteId: String?): Unit? =
        preferences?.let {
            val editor = it.edit()
            editor.putString("last_visit_notebook_id_preference_key", noteId)
            editor.apply()
        }

    private fun setNoteListLongPressDragEnable(isEnable: Boolean) {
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
        adapter: TreeViewAdapterKotlin<*>?,
        recyclerView: RecyclerView
    ) {
        val parentNoteBook = notebookListViewModel.allNotebookMap.get(parentNoteId)
        val notes = notebookListViewModel.noteBook.notes
        // A parent id of "0" places the note at the top of the list with no parent entry.
        // Otherwise it goes right after the parent's row.
        var positionToAdd = if (parentNoteId != "0") {
            notes.indexOf(parentNoteBook) + 1
        } else 0
        notes.add(positionToAdd, newNotebook)
        adapter?.notifyItemInserted(positionToAdd)
        if (parentNoteId == "0") {
            recyclerView.scrollToPosition(positionToAdd)
        }
        parentNoteBook?.apply {
            if (!isExpanded()) {
                setExpanded(true)
                // The new note sits directly after its parent, so the parent's row is one position
                // earlier. For example, with the parent at 4 and the new note at 5, row 4 is
                // refreshed.
                adapter?.notifyItemChanged(positionToAdd - 1)
                // The parent's existing children are inserted after the new note. In the same
                // example they start at 6.
                ++positionToAdd
                val count = notebookListViewModel.addChildNotes(
                    this, positionToAdd, true
                )
                adapter?.notifyItemRangeInserted(positionToAdd, count)
            }
            var subNotes = getChildNotes()
            // Makes sure the child list exists before the new note is added to it below.
            subNotes = subNotes ?: ArrayList()
            setChildNotes(subNotes)
        }
        // The new note becomes the parent's first child, matching its position directly under the
        // parent in the flat list.
        parentNoteBook?.getChildNotes()?.add(0, newNotebook)
        newNotebook.getId()?.let { noteId ->
            notebookListViewModel.allNotebookMap.put(noteId, newNotebook)
        }
        val oldNewNotebookId = notebookListViewModel.savedNotebook?.getId()
            ?: notebookListViewModel.selectedNotebookId.get()
        // The previous selection is remembered only when the notebook being replaced does not have
        // a dummy id.
        if (!notebookListViewModel.isDummyNotebookId(oldNewNotebookId)) {
            notebookListViewModel.oldSelectedNotebookId = notebookListViewModel.selectedNotebookId.get()
        }
        notebookListViewModel.selectedNotebookId.set(newNotebook.getId())
    }

    /**
     * Returns the commit id, or null when no fragment has the given tag.
     */
    private fun removeFragment(fragmentTag: String): Int? {
        val fragmentManager = getValidFragmentManager()
        fragmentManager?.findFragmentByTag(fragmentTag)?.let { fragment ->
            return getValidFragmentManager()?.beginTransaction()?.remove(fragment)?.commit()
        }
        return null
    }

    private fun runIfNetworkAvailable(action: () -> Unit) {
        // Runs the action only with a network connection. Otherwise the view model is told the
        // network is unavailable.
        if (qBankApplication.isNetworkAvailable())
            action() else notebookListViewModel.networkUnavailable()
    }

    companion object
}
