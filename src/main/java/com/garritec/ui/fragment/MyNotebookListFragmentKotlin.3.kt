package com.garritec.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.adapters.TreeViewAdapterKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentNotebookListBinding
import com.garritec.databinding.ShowDeletedNotesSettingsBinding
import com.garritec.extensions.gone
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.MyNotebookListViewModelKotlin

class MyNotebookListFragmentKotlin : Fragment(), View.OnTouchListener, GoBackInterface {

    private lateinit var binding: FragmentNotebookListBinding

    private var qBankApplication: QbankApplication? = null
    private lateinit var notebookListViewModel: MyNotebookListViewModelKotlin
    private var treeViewAdapter: TreeViewAdapterKotlin? = null

    private lateinit var recyclerView: RecyclerView

    /**
     * Toggling the switch stores the new setting, saves it to preferences and refreshes whichever
     * list is showing. Tablets anchor a popup to v; phones use a bottom sheet.
     */
    private fun displayDeletedNotesSettings(v: View) {
        val bottomSheetBinding = ShowDeletedNotesSettingsBinding.inflate(
            LayoutInflater.from(context))
        val sBottomSheetDialog: BottomSheetDialog
        bottomSheetBinding.touchIdSwitch.isChecked =
            notebookListViewModel.isShowDeletedNotesEnabled()
        bottomSheetBinding.touchIdSwitch.setOnCheckedChangeListener { _, isChecked ->
            notebookListViewModel.setShowDeletedNotesEnabled(isChecked)
            // Child rows are dropped from the flat list before the list is refreshed below, so the
            // tree is rebuilt under the new setting.
            notebookListViewModel.removeChildNotesFromFlatList()
            changeSelectedNotebookIdAfterStatusChange()
            val settings = preferences
            val editor = settings.edit()
            // The stored value is read back from the view model, so preferences match what it now
            // holds.
            editor.putBoolean(
                "is_show_delete_notes", notebookListViewModel.isShowDeletedNotesEnabled()
            )
            editor.apply()
            // Search results come from the advanced search, which needs the network, so the
            // current query is run again. Otherwise the tree adapter is bound again and fully
            // refreshed.
            if (notebookListViewModel.isSearchMode.get()) {
                if (qBankApplication.isNetworkAvailable()) {
                    notebookListViewModel.setFilteredListForAdvanceSearch(
                        notebookListViewModel.getSearchQuery().toString(), true
                    )
                } else {
                    notebookListViewModel.networkUnavailable()
                }
            } else {
                recyclerView = binding.notesList
                recyclerView.setAdapter(treeViewAdapter)
                treeViewAdapter?.notifyDataSetChanged()
            }
        }
        if (notebookListViewModel.isTablet) {
            // Width 240dp and height 60dp. The focusable flag lets a touch outside close the
            // popup.
            val mPopWindow = PopupWindow(
                bottomSheetBinding.root,
                CommonUtils.convertDpToPixel(resources, 240f).toInt(),
                CommonUtils.convertDpToPixel(resources, 60f).toInt(),
                true
            )
            mPopWindow.elevation = 30f
            // END gravity lines up the popup's end edge with the anchor's end edge, shifted 30px
            // toward the start.
            PopupWindowCompat.showAsDropDown(mPopWindow, v, -30, 0, GravityCompat.END)
        } else {
            sBottomSheetDialog = BottomSheetDialog(requireContext())
            sBottomSheetDialog.setContentView(bottomSheetBinding.root)
            sBottomSheetDialog.show()

        }
    }

    /**
     * Phones clear the query text without submitting it and restore the toolbar icons. Tablets
     * keep the text shown.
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

    private fun makeAddContentSnackBar(): Snackbar {
        val snackbar = Snackbar.make(
            binding.root, R.string.notebook_add_content_snackbar_msg,
            Snackbar.LENGTH_LONG
        )
        snackbar.setAction(
            R.string.flashcard_dismiss
        ) { snackbar.dismiss() }
        snackbar.setActionTextColor(resources.getColor(R.color.acolor, null))
        // The action label is looked up by the Material snackbar_action id so it can be shown
        // without all caps.
        val snackTextView = snackbar.view
            .findViewById<View>(R.id.snackbar_action) as TextView
        snackTextView.setAllCaps(false)
        return snackbar
    }

    /**
     * Collapsed hides the list and slider, removes centering from both handles, shows a right
     * arrow and pads the second container 10dp on the left. Expanded undoes each step.
     */
    private fun setNoteListVisibility() {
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
        // Assigning the params again requests a layout, so the changed rules take effect.
        binding.collapseView.layoutParams = collapseViewParams
        binding.draggableView.layoutParams = draggableViewParams
    }
}
