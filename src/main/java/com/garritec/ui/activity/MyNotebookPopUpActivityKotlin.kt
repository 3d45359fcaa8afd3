/*
 * Shows the notebook list as a popup activity: on first creation it copies the launch extras into
 * an activity-scoped view model, then applies the colour theme, builds the views, starts observing
 * the close event and adds the list fragment. On tablets the layout is a centred window sized from
 * the screen; on phones it fills the screen and shows a back view. Back presses and close buttons
 * go through goBack, closeWindow and backOrClose, which either pop the fragment back stack or
 * finish. Closing passes the view model's notebook state back as the activity result, unless it
 * was opened from a lecture.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.garritec.R
import com.garritec.bean.Notebook
import com.garritec.databinding.MynotebookPopupActivityBinding
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.isPortrait
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.extensions.visible
import com.garritec.ui.fragment.MyNotebookListFragmentKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin

class MyNotebookPopUpActivityKotlin : PopupWindowActivity() {
    private lateinit var binding: MynotebookPopupActivityBinding
    /**
     * Scoped to this activity, so it outlives configuration changes along with the values copied
     * into it.
     */
    private val listViewModel: MyNotebookListViewModelKotlin by lazy {
        ViewModelProvider(this)[MyNotebookListViewModelKotlin::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When qBankApplicationContext() returns null, none of this setup runs and no content view
        // is set.
        qBankApplicationContext()?.let {
            // Extras are read only on first creation; after recreation the view model still holds
            // its values, and reading again would reset them to the launch values.
            if (savedInstanceState == null) {
                listViewModel.also { viewModel ->
                    viewModel.colorMode = intent.getIntExtra(
                        "COLOR_MODE",
                        QbankEnumsKotlin.ColorMode.WHITE.colorModeId
                    )
                    viewModel.htmlToAdd =
                        intent.getStringExtra("HTML_TO_ADD")
                    viewModel.savedNotebook =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getParcelableExtra("SAVED_NOTEBOOK", Notebook::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getParcelableExtra("SAVED_NOTEBOOK") as? Notebook
                        }
                    viewModel.oldSelectedNotebookId =
                        intent.getStringExtra("OLD_SELECTED_ID")
                    // True only when the HTML to add is non-null and has some non-whitespace text.
                    viewModel.showAddContentSnackbar = !viewModel.htmlToAdd.isNullOrBlank()
                    viewModel.isNoteListViewCollapsed = intent.getBooleanExtra("IS_NOTE_LIST_VIEW_COLLAPSED", false)
                    viewModel.isFromLecture = intent.getBooleanExtra("isFromLecture", false)
                }
            }

            this.setUWorldInterfaceColorTheme(listViewModel.colorMode)
            setupViews()
            initObservers()
            // On recreation the fragment manager restores the existing fragment, and replacing it
            // again would discard that restored instance.
            if (savedInstanceState == null) {
                beginListFragmentTransaction()
            }
            return
        }
    }

    private fun setupViews() {
        binding = MynotebookPopupActivityBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)

        // The root is centred at a share of the screen: 90% wide by 75% high in portrait, 80% by
        // 70% in landscape.
        if (isTablet()) {
            val width: Int = if (isPortrait()) {
                CommonUtils.getScaledWidth(this, 0.90)
            } else CommonUtils.getScaledWidth(this, 0.80)

            val height: Int = if (isPortrait()) {
                CommonUtils.getScaledHeight(this, 0.75)
            } else {
                CommonUtils.getScaledHeight(this, 0.70)
            }

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
                this.width = width
                this.height = height
            }

            root.layoutParams = params
            root.invalidate()
            root.setOnTouchListener(otl)
        } else {
            root.findViewById<View>(R.id.back).visible()
        }

        // The window itself fills the screen; the tablet sizing above applies only to the root
        // view inside it.
        window.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    private fun initObservers() {
        // Clears the resume data before finishing, the same order closeWindow uses.
        listViewModel.onClosePopupActivityEvent.observe(this) {
            listViewModel.clearResumeNotebookData()
            closeActivity()
        }
    }

    /**
     * commitAllowingStateLoss lets the commit go ahead even after state is saved, at the cost of
     * losing the transaction if the activity is then restored.
     */
    private fun beginListFragmentTransaction() =
        getValidFragmentManager()?.beginTransaction()
            ?.replace(R.id.container_body, MyNotebookListFragmentKotlin())?.commitAllowingStateLoss()

    fun closeWindow(view: View?) {
        // While a note is being created or edited on a tablet, this does not finish; it sets the
        // close flag and fires the event, so finishing depends on whatever handles that event.
        if (isTablet() && (
                    listViewModel.currentNotebookScreen == QbankEnumsKotlin.NotebookScreen.EDIT_CREATE_NEW_NOTE
                            || listViewModel.currentNotebookScreen == QbankEnumsKotlin.NotebookScreen.EDIT_EXISTING_NOTE)) {
            listViewModel.isClosePopupActivity = true
            listViewModel.onSelectAnotherNoteWhileEdit.call()
        } else {
            listViewModel.clearResumeNotebookData()
            closeActivity()
        }
    }

    fun goBack(view: View?) {
        // A set goBackInterface takes over back handling entirely; backOrClose runs only when it
        // is null.
        goBackInterface?.goBack() ?: backOrClose()
    }

    override fun backOrClose() {
        runCatching {
            // A tablet on VIEW_NOTE closes; a phone with an empty back stack closes; anything else
            // pops. On a phone with no valid fragment manager the count is null, so the pop is
            // attempted and does nothing.
            when {
                isTablet() && listViewModel.currentNotebookScreen == QbankEnumsKotlin.NotebookScreen.VIEW_NOTE -> {
                    closeActivity()
                }

                !isTablet() && getValidFragmentManager()?.backStackEntryCount == 0 -> {
                    closeActivity()
                }

                else -> getValidFragmentManager()?.popBackStack()
            }
        }.getOrElse { e -> CommonUtils.logExceptionInCrashlytics(e) }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed on key up and routed the same way as the back button, passing
        // the focused view, which may be null.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack(currentFocus)
            true
        }
        else {
            super.onKeyUp(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Lecture launches stay open on resume even when isActivityExited is set.
        if (isActivityExited && !listViewModel.isFromLecture) {
            closeActivity()
        }
    }

    private fun closeActivity() {
        // With isFromLecture no result is set, so the caller receives RESULT_CANCELED with no
        // data.
        if (!listViewModel.isFromLecture) {
            Intent().apply {
                putExtra("exitedFromResume", isActivityExited)
                putExtra("SAVED_NOTEBOOK", listViewModel.savedNotebook)
                putExtra("NOTEBOOK_HTML_TO_ADD", listViewModel.htmlToAdd)
                putExtra(
                    "OLD_SELECTED_NOTEBOOK_ID",
                    listViewModel.oldSelectedNotebookId
                )
                putExtra(
                    "IS_NOTE_LIST_VIEW_COLLAPSED",
                    listViewModel.isNoteListViewCollapsed
                )
                setResult(Activity.RESULT_OK, this)
            }
        }
        finish()
    }

    /**
     * Hides all eight toolbar controls at once.
     */
    fun hideAllToolbarOptions() {
        binding.apply {
            editButton.gone()
            deleteButton.gone()
            cancelBtn.gone()
            saveBtn.gone()
            addButton.gone()
            ellipsisButton.gone()
            doneTextView.gone()
            restoreButton.gone()
        }
    }
}
