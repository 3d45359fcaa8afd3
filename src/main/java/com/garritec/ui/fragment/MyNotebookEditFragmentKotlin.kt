/*
 * Runs an editor for creating or changing one notebook note: the title lives in a native text
 * field, while the body and tags live in a rich-text page built inline and loaded into a WebView.
 * Fragment arguments pick the note and whether it is new, and a fragment-scoped edit ViewModel
 * keeps the note, its dirty flag and popup state across recreation. An activity-scoped list
 * ViewModel shares state and events with the note list, such as the pending saved note, search
 * mode and completion events. Saving pulls JSON from the page, copies it into the edit ViewModel
 * and creates or updates the note over the network. Completion observers then refresh the local
 * copy and call finishFragment, which closes the editor or notifies the list.
 */
package com.garritec.ui.fragment

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.garritec.R
import com.garritec.bean.Notebook
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.customcontrol.webview.CustomWebView16Above
import com.garritec.databinding.FragmentMynotebookEditBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.isTablet
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.orZero
import com.garritec.extensions.registerTextChangeCallback
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.CommonLogEventsHandler
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.MyNotebookEditViewModelKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin

import java.util.Arrays
import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Implements GoBackInterface so that, once registered in onResume, the parent activity sends back
 * presses to goBack instead of popping this screen directly.
 */
class MyNotebookEditFragmentKotlin : Fragment(), GoBackInterface {

    private lateinit var binding: FragmentMynotebookEditBinding
    /**
     * Set only inside buildWebView; fetchNotebookDataFromJS uses the safe call, so it does nothing
     * while this is still null.
     */
    private var webView: CustomWebView16Above? = null
    /**
     * Lazy and built on requireActivity, so the first read must happen while the fragment is
     * attached.
     */
    private val qBankApplication: QbankApplication? by lazy { requireActivity().qBankApplicationContext() }
    private val isTablet: Boolean by lazy { requireActivity().isTablet() }
    /**
     * Scoped to this fragment, so the note being edited and its dirty flag outlive configuration
     * changes but are not seen by other screens.
     */
    private val editViewModel: MyNotebookEditViewModelKotlin by lazy {
        ViewModelProviders.of(this)[MyNotebookEditViewModelKotlin::class.java]
    }
    /**
     * Scoped to the activity, so it is shared with the list screen, which sets flags such as
     * isAddContentHereMode before opening this editor.
     */
    private val listViewModel: MyNotebookListViewModelKotlin by lazy {
        ViewModelProviders.of(requireActivity())[MyNotebookListViewModelKotlin::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentMynotebookEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ParentActivity)?.setCurrentFragment(TAG)
        qBankApplication?.retrofitApiService?.let { editViewModel.initializeApiService(it) }

        arguments?.run {
            // The argument is applied only on a fresh start; after recreation the ViewModel
            // already holds the in-progress note, and reloading it would overwrite unsaved edits.
            // A missing or unreadable parcel falls back to an empty Notebook.
            if (savedInstanceState == null && containsKey("NOTEBOOK_TO_EDIT")) {
                editViewModel.notebookToSave =
                    BundleCompat.getParcelable(this, "NOTEBOOK_TO_EDIT", Notebook::class.java)
                        ?: Notebook()
                editViewModel.setNotebookForEdit()
            }
            // Mode is read on every creation, and the list's current screen enum is kept in step
            // with it.
            if (containsKey("IS_CREATE_NEW_MODE")) {
                editViewModel.currentEditMode = if (getBoolean("IS_CREATE_NEW_MODE")) {
                    MyNotebookEditViewModelKotlin.EditMode.CREATE_NEW_NOTE
                } else {
                    MyNotebookEditViewModelKotlin.EditMode.EDIT_EXISTING_NOTE
                }
                listViewModel.currentNotebookScreen =
                    if (editViewModel.currentEditMode == MyNotebookEditViewModelKotlin.EditMode.CREATE_NEW_NOTE) {
                        QbankEnumsKotlin.NotebookScreen.EDIT_CREATE_NEW_NOTE
                    } else {
                        QbankEnumsKotlin.NotebookScreen.EDIT_EXISTING_NOTE
                    }
            }
        }

        // On tablets the list stays visible beside the editor, so long-press dragging of notes is
        // turned off while editing.
        if (isTablet) {
            listViewModel.setNoteListLongPressDragEnableEvent.value = false
        }

        binding.isLoading = editViewModel.isLoading
        // The title is focused unless content is being added from elsewhere; both one-shot flags
        // are then cleared so the next entry starts from defaults.
        if (!listViewModel.isAddContentHereMode) {
            binding.title.requestFocus()
        }
        listViewModel.isAddContentHereMode = false
        listViewModel.isRetainNotebookMode = false

        // A note titled with the literal "Untitled" leaves the field empty instead of showing that
        // text.
        if (editViewModel.notebookForEdit.title != "Untitled") {
            binding.title.setText(editViewModel.notebookForEdit.title)
        }
        // In search mode the title is replaced with the highlighted version, overriding the plain
        // text set just above.
        if (listViewModel.isSearchMode.get()) {
            binding.title.setText(
                listViewModel.highlightNoteTitle(
                    editViewModel.notebookForEdit.title,
                    false,
                    false,
                    resources.getColor(R.color.blue_3e4a56, null),
                    resources.getColor(R.color.blue_B3D7FE, null),
                    resources.getColor(R.color.black, null)
                )
            )
        }
        // Puts the cursor after the last character of whatever title was set.
        binding.title.text?.let { binding.title.setSelection(it.length) }

        initObservers()
        displayToolBarIcons()
        buildWebView()

        // The popup flag lives in the ViewModel, so a save prompt that was open before recreation
        // is shown again.
        if (editViewModel.isSaveNotePopVisible) {
            showSaveNotePopup()
        }
    }

    private fun initObservers() {
        // Once dirty, the flag is never cleared here. An empty field is compared as the untitled
        // string resource, so clearing the title of a note already saved under that name does not
        // mark it dirty.
        binding.title.registerTextChangeCallback {
            if (!editViewModel.isNotebookDirty) {
                val title = it.toString().ifEmpty { getString(R.string.untitled) }
                if (title != editViewModel.notebookToSave.title) {
                    editViewModel.isNotebookDirty = true
                }
            }
        }
        // Technical errors show a generic dialog with a fixed error code; other failures show the
        // title and message carried by the exception.
        editViewModel.exception.observe(viewLifecycleOwner) {
            if (it.isTechnicalError) {
                requireContext().showAlertDialogWithErrorCode(4)
            } else {
                requireContext().showAlertDialog(
                    title = it.title, message = it.message, positiveLabel = getString(R.string.ok)
                )
            }
        }
        // When the list holds a pending saved note whose id is in allNotebookMap, the original is
        // passed with the edited note to the local update; otherwise only the edited note is used.
        editViewModel.onUpdateNoteComplete.observe(viewLifecycleOwner) {
            listViewModel.savedNotebook?.run {
                val originalNotebook = listViewModel.allNotebookMap[id]
                if (originalNotebook != null) {
                    editViewModel.updateLocalNotebook(originalNotebook, editViewModel.notebookForEdit)
                } else {
                    editViewModel.updateLocalNotebook(editViewModel.notebookForEdit)
                }
            } ?: editViewModel.updateLocalNotebook(editViewModel.notebookForEdit)
            finishFragment(editViewModel.notebookForEdit.id)
        }
        // With no pending saved note the created note is stored directly; otherwise it is merged
        // only when the edited id is already in allNotebookMap, and in any other case no local
        // update happens. The event value is assumed non-null.
        editViewModel.onCreateNoteComplete.observe(viewLifecycleOwner) { createdNotebook ->
            if (listViewModel.savedNotebook == null) {
                editViewModel.updateLocalNotebook(createdNotebook!!)
            } else if (listViewModel.allNotebookMap.contains(editViewModel.notebookForEdit.id)) {
                listViewModel.allNotebookMap[editViewModel.notebookForEdit.id]?.let { originalNotebook ->
                    editViewModel.updateLocalNotebook(originalNotebook, createdNotebook!!)
                }
            }
            finishFragment(editViewModel.notebookToSave.id)
        }
        // Picking another note in the list while editing follows the cancel path, so unsaved
        // changes trigger the save prompt.
        listViewModel.onSelectAnotherNoteWhileEdit.observe(viewLifecycleOwner) { goBackForCancel() }
        // Focus and resume data are cleared on every delete event; the discard event is sent only
        // when the delete succeeded and the note has an id.
        listViewModel.onDeleteNoteWhileEditEvent.observe(viewLifecycleOwner) { isDeleted ->
            clearViewFocus()
            listViewModel.clearResumeNotebookData()
            if (isDeleted) {
                editViewModel.notebookForEdit.id?.let { id ->
                    finishFragmentDiscardNote(id)
                }
            }
        }
        // Forcing the dirty flag matters because the popup's Yes button saves only when the note
        // is dirty or a pending saved note exists.
        listViewModel.displaySaveNotePopup.observe(viewLifecycleOwner) {
            editViewModel.isNotebookDirty = true
            showSaveNotePopup()
        }
    }

    /**
     * Configures the WebView, assembles the whole editor page as one HTML string, and loads it
     * against the asset folder so relative hrefs and script sources resolve to bundled files.
     */
    private fun buildWebView() {
        binding.webview?.run {
            webView = this
            // Applies only in the popup activity on tablets. When the editor has focus and the
            // root is no taller than the visible frame, the page's tag container loses focus. For
            // example, a root of 1200 with a visible frame of 1200 gives 0 and clears focus, while
            // a visible frame of 700 gives 500 and does nothing. The view check skips callbacks
            // after the fragment's view is gone.
            if (activity is MyNotebookPopUpActivityKotlin && isTablet) {
                binding.root.viewTreeObserver.addOnGlobalLayoutListener {
                    if (view != null) {
                        if (binding.webview.isFocused) {
                            val r = Rect()
                            binding.root.getWindowVisibleDisplayFrame(r)
                            val heightDiff = binding.root.height - r.height();
                            if (heightDiff <= 0) {
                                evaluateJavascript("clearTagContainerFocus()", null)
                            }
                        }
                    }
                }
            }

            settings.setBuiltInZoomControls(true)
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.allowFileAccess = true

            initializeActionModeWithNoMenu = true
            // Returning true cancels every navigation the page starts, so the editor page is never
            // replaced by a link target.
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                )
                        : Boolean = true
                // After each load the page sizes its edit area. The load event is logged unless
                // the URL contains about:blank, and any logging failure is printed so it cannot
                // break page setup.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    view.evaluateJavascript("setNotebookEditAreaHeight()", null)
                    runCatching {
                        if (!url.contains("about:blank")) {
                            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent(
                                "app_activity", "nb_load_on_webview",
                                editViewModel.notebookToSave, editViewModel.notebookForEdit, null, null
                            )
                        }
                    }.onFailure { it.printStackTrace() }
                }
            }
            webChromeClient = object : WebChromeClient() {}

            val notebook = editViewModel.notebookForEdit
            // Head content loads jQuery, Bootstrap, the tags-input plugin, MathJax and common
            // scripts by relative path; the table-media stylesheet path comes from CommonUtils at
            // runtime.
            val htmlContent = StringBuilder().apply {
                append("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\"><link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>")
                append("""<script type="text/javascript" src="jquery-3.1.1.min.js"></script><link type="text/css" rel="stylesheet" href="bootstrap.min.css"><link type="text/css" rel="stylesheet" href="bootstrap-tagsinput.css"><link rel="stylesheet" type="text/css" href='""")
                append(CommonUtils.getTableMediaCssPath(binding.root.context))
                append("""'><script type="text/javascript" src="bootstrap.min.js"></script><script type="text/javascript" src="bootstrap-tagsinput.min.js"></script><script type="text/javascript" src="common.js"></script><link type="text/css" rel="stylesheet" href="mynotebook.css"><script type="text/javascript" src="mynotebook.js"></script><script type="text/javascript" src = "MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML"></script><script type="text/javascript" src = "MathJax/extensions/mml3jax.js"></script>""")

                // Med math subscriptions load an extra stylesheet
                qBankApplication?.subscription?.let {
                    if (it.qBankId == QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.qbankId) {
                        append(
                            """<link rel="stylesheet" type="text/css" href='""",
                            CommonUtils.getMedMathCssPath(binding.root.context),
                            "'>"
                        )
                    }
                }

                // Defines the summernote options used at document ready, including toolbar groups,
                // highlight colours and font sizes, then opens the body class attribute that the
                // colour mode completes.
                append("""<script type="text/x-mathjax-config">MathJax.Hub.Config({ messageStyle : "none",showMathMenu: false });</script><script src="summernote-0.8.16/summernote.min.js"></script><link href="summernote-0.8.16/summernote.min.css" rel="stylesheet"><script type="text/javascript">const options = {
        minHeight: null,
        maxHeight: null,
        focus: true,
        disableGrammar: true,
        spellCheck: false,
        airMode: false,
        placeholder: 'write a note...',
        popover: {            image: [],            link: [],            air: []            },
        toolbar: [            ['style', ['bold', 'italic', 'underline']],            ['font', ['strikethrough','removeFormat']],            ['fontsize', ['fontsize']],            ['color', ['backcolor']],            ['view',['undo','redo']],            ['para', ['ul', 'ol']],            ],
        colors: [['#FFFF00','#B2FF59','#85FEFF','#FCB1CB','#FFAC00']],
        fontSizes: ['8', '9', '10', '11', '12', '14', '15', '16', '18', '24', '36', '48']
   };</script></head><body class='""")

                // Both Prometric schemes render with the WHITE description. The body class becomes
                // that description lowercased followed by editNotebook; for example, a Prometric
                // black-and-white mode yields WHITE's description.
                val colorMode = listViewModel.colorMode
                append(
                    QbankEnumsKotlin.ColorMode.getColorModeById(
                        if (colorMode == QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.colorModeId || colorMode == QbankEnumsKotlin.ColorMode.PROMETRIC_BLACK_AND_WHITE.colorModeId) {
                            QbankEnumsKotlin.ColorMode.WHITE.colorModeId
                        } else {
                            colorMode
                        }
                    ).colorModeDesc.lowercase(
                        Locale.getDefault()
                    )
                ).append(" editNotebook'>")
                // Turns the note div into a summernote editor and calls the page's inputChanged
                // function on every input in the editable area.
                append("""<script>$(document).ready(function() { $('.noteText').summernote(options); $('.note-editable').on('input', function() { 
   inputChanged();
 });
});
</script>""")

                // Kotlin values become JavaScript globals. JSONObject.quote wraps the text in
                // quotes and escapes it, so the pasted HTML stays a single string literal. A null
                // htmlToAdd becomes the string "null" through toString.
                append("""<script>var htmlToAdd = ${JSONObject.quote(listViewModel.htmlToAdd.toString())};
var isLaunchTest = ${activity is MyNotebookPopUpActivityKotlin};
var isTablet = $isTablet;
var isSearchMode = ${listViewModel.isSearchMode.get()};
</script>""")
                // The search terms go in as one quoted string from Arrays.toString; for example,
                // terms a and b become "[a, b]".
                if (listViewModel.isSearchMode.get()) {
                    append(
                        "<script>\nvar jsSearchArray = ${JSONObject.quote(Arrays.toString(listViewModel.getSearchQueryArray(listViewModel.searchQuery)))};\n</script>\n"
                    )
                }
                // The blank check is evaluated in Kotlin while building, so the script holds a
                // literal true or false, and a blank note gets its editable area emptied once
                // ready.
                append("""<script>$('.note-editable').ready(function() { 
   if (${notebook.noteText.isNullOrBlank()}) {
       $('.note-editable').empty();   }
});
</script>""")
                // The note text is written into the div as raw HTML, with null treated as empty;
                // the tag input limits typed text to 450 characters.
                append(
                    """<div class='note-wrapper'><div class='noteText' contenteditable="true">""",
                    notebook.noteText ?: "",
                    """</div></div><div class="tagsContainer"><div class="text-center"><span class="fal fa-tag" style="font-size: 14px; color: #949494; font-weight: 100; margin-left: 15px; margin-top: 10px"></span></div><div class="tagsinput-340"><input type="text" id="tagsArea" placeholder="Tap to add tags" data-role="tagsinput" maxlength="450""""
                )
                // Tags sit inside an attribute value, so they are HTML-encoded to keep quotes and
                // angle brackets from ending the attribute.
                if (!CommonUtils.isNullOrEmpty(notebook.tags)) {
                    append(""" value="${TextUtils.htmlEncode(editViewModel.convertTags(notebook.tags).toString())}"""")
                }
                // Closes the tag input and sets up the tags plugin, allowing at most 6 tags of up
                // to 75 characters each.
                append(
                    """ /></div><script> 
    $('#tagsArea').tagsinput({
      confirmKeys: [13, 44],
        maxTags: 6,
        maxChars: 75,
    });
    </script></div></body></html>"""
                )
            }.toString()

            // Transparent background lets the fragment's own background show behind the page.
            setBackgroundColor(Color.TRANSPARENT)
            // Page scripts reach the inner class methods through the name editNotebookInterface.
            addJavascriptInterface(
                MyNotebookEditJSInterface(), "editNotebookInterface"
            )

            // The asset base URL makes relative paths resolve to bundled assets, and about:blank
            // is used as the history URL.
            loadDataWithBaseURL(
                "file:///android_asset/", htmlContent, "text/html", "utf-8", "about:blank"
            )
        }
    }

    /**
     * Inner class so the methods called by page scripts can reach the fragment's binding and both
     * ViewModels.
     */
    inner class MyNotebookEditJSInterface {

        /**
         * JavaScript bridge calls arrive off the main thread, so the work is posted to the main
         * looper before it touches views. The note is changed in place and recorded as the pending
         * saved note unless the activity is changing configuration. A zero qBankId or
         * subscriptionId is filled from the subscription, and stays 0 when there is none.
         */
        @JavascriptInterface
        fun saveNotebookOnStateChange(noteText: String, tags: String?) {
            Handler(Looper.getMainLooper()).post {
            val notebook = editViewModel.notebookForEdit.apply {
                this.noteText = noteText
                this.tags = editViewModel.convertTags(tags)
                binding.title.text?.let { this.title = it.toString() }
            }
            activity?.let { if (!it.isChangingConfigurations) listViewModel.savedNotebook = notebook }
            if (notebook.qBankId == 0) {
                notebook.qBankId = qBankApplication?.subscription?.qBankId.orZero()
            }
            if (notebook.subscriptionId == 0) {
                notebook.subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
            }
            }
        }

        /**
         * Runs on the bridge thread and only sets the flag, without posting to the main thread.
         */
        @JavascriptInterface
        fun setNotebookDirty() {
            editViewModel.isNotebookDirty = true
        }

        /**
         * Clears htmlToAdd once the page has inserted it, so a rebuilt page does not paste the
         * same content again.
         */
        @JavascriptInterface
        fun finishPasteSelectedHtml() {
            editViewModel.isNotebookDirty = true
            listViewModel.htmlToAdd = null
        }
    }

    /**
     * Uses the activity's toolbar when one exists and the header layout otherwise. It hides every
     * option first, then shows Save, and Cancel only on tablets.
     */
    private fun displayToolBarIcons() {
        activity ?: return
        val toolbar =
            activity?.findViewById<View?>(if (activity?.findViewById<View>(R.id.toolbar) == null) R.id.header_layout else R.id.toolbar)
        if (activity?.findViewById<View?>(R.id.toolbar) == null) {
            (activity as? MyNotebookPopUpActivityKotlin)?.hideAllToolbarOptions()
        } else {
            activity?.hideAllToolbarOptions()
        }
        // Both buttons reset shouldGoToEditScreen before routing to the cancel or save path.
        val iconClickListener = fun(it: View) {
            listViewModel.shouldGoToEditScreen = false
            when (it.id) {
                R.id.cancel_btn -> goBackForCancel()
                R.id.save_btn -> goBackForSave()
            }
        }
        if (isTablet) {
            (toolbar?.findViewById(R.id.cancel_btn) as? CustomTextView)?.also {
                it.visible()
                it.setOnClickListener(iconClickListener)
            }
        }
        (toolbar?.findViewById(R.id.save_btn) as? CustomTextView)?.also {
            it.visible()
            it.setOnClickListener(iconClickListener)
        }
    }

    /**
     * Runs the action only when a network is available; otherwise the list ViewModel reports that
     * the network is unavailable.
     */
    private fun runIfNetworkAvailable(action: () -> Unit) {
        when {
            qBankApplication.isNetworkAvailable() -> action()
            else -> listViewModel.networkUnavailable()
        }
    }

    //region Finish Activity Methods
    private fun goBackForSave() {
        // A clean note with no pending saved copy and a non-dummy id closes without any network
        // call. A dummy id always goes through the save path, even when nothing changed.
        activity?.closeKeyBoard()
        clearViewFocus()
        if (!isTablet) {
            listViewModel.shouldGoToEditScreen = false
        }
        if (!editViewModel.isNotebookDirty && listViewModel.savedNotebook == null && !listViewModel.isDummyNotebookId(
                editViewModel.notebookForEdit.id
            )
        ) {
            finishFragment(editViewModel.notebookForEdit.id)
        } else {
            updateNotebookForEdit()
        }
    }

    /**
     * Returns early while another custom dialog is showing. No closes without saving. Yes saves
     * only when the note is dirty or a pending saved copy exists; otherwise it just dismisses and
     * the editor stays open.
     */
    private fun showSaveNotePopup() {
        if (getValidFragmentManager().isCustomDialogAlreadyShowing()) return
        editViewModel.isSaveNotePopVisible = true

        requireContext().showAlertDialog(
            title = getString(R.string.save_note),
            message = getString(R.string.save_note_message),
            positiveLabel = "Yes",
            negativeLabel = "No",

            onNegativeClick = {
                finishFragment(editViewModel.notebookForEdit.id)
                editViewModel.isSaveNotePopVisible = false
                it.dismiss()
            },
            onPositiveClick = {
                if (editViewModel.isNotebookDirty || listViewModel.savedNotebook != null) {
                    updateNotebookForEdit()
                }
                editViewModel.isSaveNotePopVisible = false
                it.dismiss()
            }
        )
    }

    /**
     * Entry point for the activity's back press once registered as the GoBackInterface.
     */
    override fun goBack() {
        listViewModel.shouldGoToEditScreen = false
        goBackForCancel()
    }

    /**
     * Closes directly when nothing changed and nothing is pending; otherwise asks whether to save.
     */
    private fun goBackForCancel() {
        activity?.closeKeyBoard()
        clearViewFocus()
        if (!editViewModel.isNotebookDirty && listViewModel.savedNotebook == null) {
            finishFragment(editViewModel.notebookForEdit.id)
        } else {
            showSaveNotePopup()
        }
    }

    /**
     * Closing the popup activity takes priority and skips every other step. On phones the back
     * stack is popped, and in search mode the filtered list is refreshed after one second in the
     * activity's scope, so the refresh outlives this fragment. The completion event goes out on
     * tablets, for dummy ids, or when the id is not in allNotebookMap.
     */
    private fun finishFragment(editedNotebookId: String?) {
        if (listViewModel.isClosePopupActivity) {
            listViewModel.onClosePopupActivityEvent.call()
            return
        }
        clearViewFocus()
        listViewModel.savedNotebook = null
        if (!isTablet) {
            if (listViewModel.isSearchMode.get()) {
                requireActivity().lifecycleScope.launch {
                    delay(1000)
                    listViewModel.searchQuery?.let {
                        listViewModel.setFilteredListForAdvanceSearch(it, false)
                    }
                }
            }
            getValidFragmentManager()?.popBackStack()
        }
        if (isTablet || listViewModel.isDummyNotebookId(editedNotebookId) || !listViewModel.allNotebookMap.containsKey(editedNotebookId)) {
            listViewModel.onEditNoteCompleteEvent.value = editedNotebookId
        }
    }

    /**
     * Only notifies the list; closing the screen is left to that event's observers.
     */
    private fun finishFragmentDiscardNote(editedNotebookId: String) {
        listViewModel.onDiscardEditedNotebookCompleteEvent.value = editedNotebookId
    }

    /**
     * Saving has two steps: the title is stored at once (blank becomes the untitled string), then
     * the body and tags are read back asynchronously from the page.
     */
    private fun updateNotebookForEdit() {
        binding.title.text?.let {
            editViewModel.setNotebookForEdit(
                it.ifBlank { getString(R.string.untitled) }.toString(),
                null,
                null,
                qBankApplication?.subscription?.qBankId.orZero(),
                qBankApplication?.subscription?.subscriptionId.orZero()
            )
        }

        // The result is cut from the first brace to the last. For example,
        // {"noteText":"x","tagText":"a"} is parsed, while {} gives indexes 0 and 1 and is skipped.
        // A parse failure is printed, nothing is sent, and the editor stays open.
        binding.webview.evaluateJavascript("getNoteDataToSave(false)") { r ->
            if (!r.isNullOrBlank()) {
                val jsonStartIndex = r.indexOf("{")
                val jsonEndIndex = r.lastIndexOf("}")
                if (jsonStartIndex != -1 && jsonEndIndex != -1 && jsonEndIndex - jsonStartIndex != 1) {
                    runCatching {
                        val response = JSONObject(r.substring(jsonStartIndex, jsonEndIndex + 1))
                        editViewModel.setNotebookForEdit(
                            null,
                            response.getString("noteText"),
                            editViewModel.convertTags(response.getString("tagText")),
                            qBankApplication?.subscription?.qBankId.orZero(),
                            qBankApplication?.subscription?.subscriptionId.orZero()
                        )
                    }.onFailure { it.printStackTrace() }.onSuccess {
                        // The network call runs only after a successful parse; updates also need a
                        // non-null id.
                        if (editViewModel.currentEditMode == MyNotebookEditViewModelKotlin.EditMode.CREATE_NEW_NOTE) {
                            runIfNetworkAvailable { editViewModel.createNote() }
                        } else {
                            runIfNetworkAvailable {
                                editViewModel.notebookForEdit.id?.let { id ->
                                    editViewModel.updateNote(id)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
//endregion

    override fun onResume() {
        // Registers for back presses each time the screen resumes and logs the foreground event,
        // printing any logging failure.
        super.onResume()
        (activity as? ParentActivity)?.setGoBackInterface(this)
        runCatching {
            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent(
                "app_activity", "nb_app_enter_foreground",
                editViewModel.notebookToSave, editViewModel.notebookForEdit, null, null
            )
        }.onFailure { it.printStackTrace() }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard so it does not stay open over whatever screen comes next.
        activity?.closeKeyBoard()
    }

    override fun onDestroy() {
        // Unregisters so the activity no longer routes back presses to a destroyed fragment.
        super.onDestroy()
        (activity as? ParentActivity)?.setGoBackInterface(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Asks the page for its data before logging the background event; the script's return
        // value is not read here.
        fetchNotebookDataFromJS()
        runCatching {
            CommonLogEventsHandler.getInstance(null)?.logNotebookEvent(
                "app_activity", "nb_app_enter_background",
                editViewModel.notebookToSave, editViewModel.notebookForEdit, null, null
            )
        }.onFailure { it.printStackTrace() }
    }

    private fun fetchNotebookDataFromJS() {
        // A javascript: URL runs the script without any return value, unlike evaluateJavascript in
        // updateNotebookForEdit.
        webView?.loadUrl("javascript:getNoteDataToSave(true);")
    }

    private fun clearViewFocus() {
        // Clears focus from both inputs so neither keeps the keyboard or a selection active after
        // the editor closes.
        binding.title.clearFocus()
        binding.webview.clearFocus()
    }

    companion object {
        /**
         * Passed to the parent activity's setCurrentFragment in onViewCreated.
         */
        const val TAG = "MyNotebookEdit"
    }
}
