package com.garritec.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.adapters.TreeViewAdapterKotlin
import com.garritec.customcontrol.tooltips.ViewToolTip
import com.garritec.databinding.FragmentNotebookListBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.NotebookScreen
import com.garritec.viewmodel.MyNotebookListViewModelKotlin

class MyNotebookListFragmentKotlin : Fragment(), View.OnTouchListener, GoBackInterface {


    //region private members
    private lateinit var binding: FragmentNotebookListBinding
    private var treeViewAdapter: TreeViewAdapterKotlin? = null
    private lateinit var notebookListViewModel: MyNotebookListViewModelKotlin
    private var tooltipView: ViewToolTip.TooltipView? = null
    //endregion

    //region private methods

    /**
     * Initializes UI elements of the screen
     */
    private fun initializeViews() {
        // Set search icon properties
        binding.searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)?.let { searchImage ->
            searchImage.setPadding(10, 10, 10, 10)
            // These sizes are raw pixels: 55 on tablets and 75 otherwise. The close button below
            // converts 36dp to pixels instead.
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
            // 36dp is scaled by screen density, so it is 72px on a 2x density screen.
            it.layoutParams.height = CommonUtils.convertDpToPixel(it.resources, 36F).toInt()
            it.layoutParams.width = CommonUtils.convertDpToPixel(it.resources, 36F).toInt()
            it.setColorFilter(it.resources.getColor(R.color.grey_949494, null))
            it.setOnClickListener {
                dismissSnackbar(true)
                // Passing false clears the text without submitting. The empty text then reaches
                // onQueryTextChange, which runs the search-mode reset.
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
            handleOnClickCreateNewNote("0", requireActivity())
        }

        // Set white mode colours.
        if (notebookListViewModel.colorMode == ColorMode.WHITE.colorModeId
            && !notebookListViewModel.isTablet) {
            binding.mainLayout.setBackgroundColor(resources.getColor(R.color.white, null))
        }

        // Set search icon click
        binding.searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)?.setOnClickListener {
            if ( binding.searchView.query.toString().isNotBlank() ) {

                // Trim CharSequence search view query.
                val spaceCheckQuery =  binding.searchView.query.toString().trim { it <= ' ' }

                // A query that is a single character once trimmed is ignored, so " a " does
                // nothing. Blank queries were already filtered out above.
                if (spaceCheckQuery.length != 1) {
                    // If there's a previously searched query.
                    if (!notebookListViewModel.searchQuery.isNullOrBlank()) {
                        // If the trimmed query equals the last searched one, only the keyboard is
                        // closed and the search is not run again.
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
            // A tooltip that was never created counts as not showing, so the first click shows it.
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
                notebookListViewModel.apply {
                    // Focusing the search box while a note is being edited or created clears
                    // shouldGoToEditScreen and fires onSelectAnotherNoteWhileEdit.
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
            override fun onQueryTextSubmit(query: String): Boolean {
                query.let {
                    if (it.isNotBlank()) {
                        // Trim CharSequence search view query.
                        val spaceCheckQuery=it.trim { char -> char <= ' ' }

                        // This keeps the same rule as the search icon click: one-character trimmed
                        // queries are skipped and a repeat of the previous query only closes the
                        // keyboard.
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
                // Returning true marks the submit as handled, so SearchView does not run its
                // default submit action, even when the query was skipped.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Dismiss tooltip, if visible
                if( tooltipView?.isShowing == true ) {
                    tooltipView?.close()
                }


                // The info button stays hidden while any text is typed and returns once the text
                // is empty.
                if( !newText.isNullOrEmpty() ) {
                    if( binding.searchInfoBtn.visibility == View.VISIBLE) {
                        binding.searchInfoBtn.gone()
                    }

                } else {

                    notebookListViewModel.apply {
                        // Clearing the text resets the list only while search mode is on.
                        // Otherwise it just restores the info button below.
                        if (isSearchMode.get()) {
                            // Reset view model data
                            clearSearchData()
                            binding.searchView.clearFocus()

                            if (isTablet) {
                                // Tablets dismiss the snackbar through a view model event, while
                                // phones dismiss it directly.
                                onDismissSnackBarEvent.call()
                            } else {
                                dismissSnackbar(true)
                            }

                            // Remove child notes from the list of notes
                            removeChildNotesFromFlatList()

                            // Reset Adapter
                            treeViewAdapter?.notifyDataSetChanged()

                            // On phones the toolbar icons are restored. On tablets the selected
                            // notebook is shown again, and nothing is opened if no notebook is
                            // selected.
                            if (!isTablet) {
                                displayToolBarIcons()
                            } else {
                                selectedNotebookId.get()?.let { containerID ->
                                    beginViewNotebookFragment(containerID)
                                }
                            }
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
        editText.addTextChangedListener(SearchTextWatcher(editText))


        // Touches on the draggable view are handled by this fragment's onTouch.
        binding.draggableView?.setOnTouchListener(this)

        // Collapse/Expand noteListView
        binding.collapseView?.let { collapse ->
            setNoteListVisibility()

            // Set click on collapse
            collapse.setOnClickListener {
                // The collapsed state is kept in the view model and flipped on each click, then
                // the visibility is applied again.
                notebookListViewModel.isNoteListViewCollapsed =
                    !notebookListViewModel.isNoteListViewCollapsed
                setNoteListVisibility()
            }
        }
    }
}
