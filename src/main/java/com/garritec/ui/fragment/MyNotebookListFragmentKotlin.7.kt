package com.garritec.ui.fragment

import android.content.DialogInterface
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garritec.R
import com.garritec.bean.Notebook
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentNotebookListBinding
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isNetworkAvailable
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin

class MyNotebookListFragmentKotlin : Fragment(), View.OnTouchListener, GoBackInterface {

    private lateinit var notebookListViewModel: MyNotebookListViewModelKotlin

    private lateinit var binding: FragmentNotebookListBinding

    private var qBankApplication: QbankApplication? = null
    private var _delta1 = 0
    private var _delta2 = 0
    private var _delta3 = 0

    private fun handleRestoreNotebook(clickedNoteId: String) {
        val notebook = notebookListViewModel.allNotebookMap[clickedNoteId]
        // An id missing from the map shows no dialog.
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
            custDialog.setPositiveButtonText(positiveBtnText)

            val negativeBtnText: String = getString(if (isNotebookLeaf)
                R.string.no
            else
                R.string.restore_note_text)
            custDialog.setNegativeButtonText(negativeBtnText)

            // Only non-leaf notebooks get a third Cancel button, because both other buttons
            // restore.
            if (!isNotebookLeaf) {
                custDialog.setDisplayNeutralButton(true)
                custDialog.setNeutralButtonText(getString(R.string.cancel_text))
            }

            // Negative restores from the bottom only for non-leaf notebooks; neutral just dismisses
            val dialogInterface = DialogInterface.OnClickListener { dialog, which ->
                val fragmentManager = custDialog.getValidFragmentManager()
                fragmentManager?.let { manager ->
                    val fragment = manager.findFragmentById(R.id.container_body)
                    // Clicks act only while this list fragment is still in the main container;
                    // otherwise they do nothing.
                    if (fragment is MyNotebookListFragmentKotlin) {
                        when (which) {
                            DialogInterface.BUTTON_NEGATIVE -> {
                                // For a leaf the negative button means no, so nothing is restored.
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
                                // Positive restores a leaf from the bottom and any other notebook
                                // from the top, and only when the network is available.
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

            custDialog.setPositiveButtonClick(dialogInterface)
            custDialog.setNegativeButtonClick(dialogInterface)

            if (!isNotebookLeaf) {
                custDialog.setNeutralButtonClick(dialogInterface)
            }

            custDialog.show(context as? AppCompatActivity)
        }
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        event?.let { event ->
            val x_cord = event.rawX.toInt()
            val display = activity?.windowManager?.defaultDisplay
            val point = Point()
            display?.getSize(point)
            val x_right = point.x.minus(300)
            // Drags are handled only when the finger is at least 300 px from both screen edges;
            // outside that band false is returned so the touch is not consumed. On a 1080 px wide
            // display the band is 300..780.
            if (x_cord in 300..x_right) {
                // Masking with 0xff drops the pointer index bits so the action type alone is
                // compared.
                when (event.action.and(0xff)) {
                    MotionEvent.ACTION_DOWN -> {
                        var lParams = view!!.layoutParams as RelativeLayout.LayoutParams
                        // Each delta keeps the finger's offset from that view's right margin at
                        // touch-down, so later moves shift the view by the finger's travel instead
                        // of jumping to it. With x 500 and rightMargin 100 the delta is 400;
                        // moving to 600 gives rightMargin 200.
                        _delta1 = x_cord - lParams.rightMargin

                        lParams = binding.collapseView?.layoutParams as RelativeLayout.LayoutParams
                        _delta2 = x_cord - lParams.rightMargin

                        lParams = binding.sliderView?.layoutParams as RelativeLayout.LayoutParams
                        _delta3 = x_cord - lParams.rightMargin
                    }
                    MotionEvent.ACTION_MOVE -> {
                        var lParams = view!!.layoutParams as RelativeLayout.LayoutParams
                        lParams.rightMargin = x_cord - _delta1
                        // Mirroring the margin shifts the view sideways without changing its
                        // width.
                        lParams.leftMargin = -lParams.rightMargin
                        view.layoutParams = lParams
                        // A zero duration applies the translation at once, keeping the view under
                        // the finger.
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

        // On tablets the editor fills the second pane beside the list and gets no back stack
        // entry; on phones it replaces the list, so Back returns to it.
        if (!notebookListViewModel.isTablet) {
            fragmentTransaction?.addToBackStack(null)
        }
        // State loss is allowed so the commit does not throw after the activity has saved its
        // state.
        fragmentTransaction?.commitAllowingStateLoss()
    }
}
