/*
 * Shows a lecture's e-book in a WebView, either as an HTML page assembled in memory around the
 * lecture document or as a PDF opened in the bundled pdf.js viewer. Setup runs from onViewCreated
 * through initializingLectureViews, which picks the HTML or PDF file (from the lecture record or
 * from files on disk), builds the page in htmlBuilder and loads it. When the page finishes
 * loading, search, paging, zoom and highlights are wired to page scripts through
 * evaluateJavascript. The page calls back through LectureInterface, and most results go to the
 * activity-scoped LectureViewModelKotlin, which also holds search, page and annotation state.
 * Outside test-window and local mode, a coroutine saves the reading position every 30 seconds
 * while resumed, and onPause saves it once more; media and annotation popups are separate
 * activities whose results come back in onActivityResult.
 */
package com.garritec.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.InputFilter
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.Observable
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garritec.R
import com.garritec.asynctasks.DocumentReaderAsyncTask
import com.garritec.bean.Annotation
import com.garritec.bean.LectureFileDetails
import com.garritec.bean.Vocabulary
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.webview.LectureWebViewClient
import com.garritec.customcontrol.webview.SecureWebViewClient
import com.garritec.databinding.CpaLectureSearchbarMenuSettingsBinding
import com.garritec.databinding.FragmentLectureEbookBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.containsIgnoreCase
import com.garritec.extensions.gone
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setupDefaultSearchViewUI
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.visible
import com.garritec.ui.activity.AnnotatePopupActivityKotlin
import com.garritec.ui.activity.ExhibitWindowActivityKotlin
import com.garritec.ui.filter.InputFilterMinMax
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.LectureViewModelKotlin

import java.io.File
import java.util.Locale

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Suppress("DEPRECATION", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "NAME_SHADOWING",
    "ConvertCallChainIntoSequence")
/**
 * Also implements WebviewHighlightInterface, so the highlight and flashcard actions chosen from
 * the web view's selection menu arrive at the override methods further down.
 */
class LectureEBookFragmentKotlin : ParentFragment(), WebviewHighlightInterface {

    private lateinit var binding: FragmentLectureEbookBinding
    private lateinit var lectureViewModel: LectureViewModelKotlin
    /**
     * If both files are set, HTML takes precedence: initializingLectureViews, initializeViews and
     * loadWebView all test the HTML file first.
     */
    private var lectureHTMLDocFile: LectureFileDetails? = null
    private var lecturePDFDocFile: LectureFileDetails? = null
    /**
     * Non-null only from a restore until the next loadWebView clears it. While it is set,
     * initializingLectureViews skips resetting ebook data and search, and pdfFilePath keeps the
     * saved page anchor.
     */
    private var mySavedInstanceState: Bundle? = null
    private var qBankApplication: QbankApplication? = null
    /**
     * Reused page buffer. buildHtmlHeader empties it, the later build steps append to it in a
     * fixed order, and loadWebView may replace it with the builder returned by
     * CommonUtils.handleDefinitionsInHtml.
     */
    private var htmlBuilder = StringBuilder()
    /**
     * Set from the LOAD_LOCAL argument. It forces file selection from disk, makes
     * shouldOverrideUrlLoading ignore links, and turns off the periodic save and the web view
     * menu.
     */
    private var loadLocal = false
    /**
     * Set from IS_FROM_TEST_WINDOW. It turns off the periodic save and the menu, is passed to
     * LectureTools.loadDocument, and changes which URL pdfFilePath builds.
     */
    private var isFromTestWindow = false
    private var isMediaPopupOpen = false
    private var isTablet = false
    /**
     * Counts zoom steps away from the default. It stays between 0 and 10 because
     * updateZoomActionViewStates disables decrease at 0 and increase at 10.
     */
    private var CURRENT_ZOOM_LEVEL_COUNTER = 0
    /**
     * The three popup flags and the matched word are written in onSaveInstanceState and read back
     * in onViewCreated, so an open vocabulary popup can be rebuilt after recreation.
     */
    private var isVocabPopUpOpened = false
    private var foundMatchedVocabWord: String? = null
    private var vocabulary: Vocabulary? = null
    private var isAnnotatePopupOpened = false
    /**
     * Kept so onDestroyView can detach it. Data-binding property callbacks, unlike the LiveData
     * observers, are not tied to the view lifecycle.
     */
    private var syllabusStatusCallback: Observable.OnPropertyChangedCallback? = null
    /**
     * The position-saving loop started in onResume. It is cancelled and nulled in onPause, so at
     * most one loop runs.
     */
    private var docDataJob: Job? = null

    companion object {
        /**
         * Period of the save loop in onResume, converted there to milliseconds (30 * 1000L =
         * 30000).
         */
        const val SERVICE_CALL_INTERVAL_IN_SECONDS = 30
        /**
         * Id of the div that wraps the lecture text. LectureTools is constructed with it, and the
         * search count in showNumberOfResults is limited to it.
         */
        const val ALL_PAGE_PARENT_ID = "cramCourseArticle"
        const val TAG = "LectureEBookFragment"
        /**
         * Request code for ExhibitWindowActivityKotlin, matched in onActivityResult. It has the
         * same value as the save period, but the two are used separately.
         */
        const val MEDIA_WINDOW_ACTIVITY = 30
    }

    /**
     * Inflates the binding only when the activity supplies the application object; everything
     * later depends on both.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        this.activity?.qBankApplicationContext().let {
            // If the application object is missing, the fragment has no view and binding stays
            // uninitialized. onDestroyView checks for this before it touches the web view.
            qBankApplication = it ?: return null
            binding = FragmentLectureEbookBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A detached fragment does no setup.
        this.activity ?: return
        isTablet = requireContext().isTablet()
        // The view model is scoped to the activity, so the lecture, search, page and annotation
        // state is shared with the host and outlives this view.
        lectureViewModel = ViewModelProviders.of(requireActivity())[LectureViewModelKotlin::class.java]
        binding.isLoading = lectureViewModel.isLoading
        qBankApplication?.retrofitApiService?.let { lectureViewModel.initializeApiService(it) }
        // Restores the popup flags written in onSaveInstanceState. A vocabulary popup that was
        // open is rebuilt at once, using the lecture's vocabulary list.
        savedInstanceState?.let {
            isVocabPopUpOpened = it.getBoolean("IS_VOCAB_POPUP_OPENED")
            isMediaPopupOpen = it.getBoolean("IS_MEDIA_POPUP_OPENED")
            foundMatchedVocabWord = it.getString("MATCHED_VOCAB_WORD")
            isAnnotatePopupOpened = it.getBoolean("IS_ANNOTATE_POPUP_OPENED")
            if (isVocabPopUpOpened) {
                foundMatchedVocabWord?.let { matchedWord -> showVocabularyPopup(matchedWord) }
            }
        }
        this.arguments?.let { loadLocal = it.getBoolean("LOAD_LOCAL", false);
            isFromTestWindow = it.getBoolean("IS_FROM_TEST_WINDOW") }
        mySavedInstanceState = savedInstanceState
        // Observers are registered even when the initialization below is skipped, so a later
        // onLectureNavigation event can still build the views.
        addObservers()
        // When arguments are null or isFromInteractiveUBook is true, no views are built here. A
        // missing lecture leaves the screen unbuilt, and a locked lecture only shows the upgrade
        // alert.
        this.arguments?.let {
            if (!it.getBoolean("isFromInteractiveUBook", false)) {
            lectureViewModel.lecture.get() ?: return
            if (lectureViewModel.lecture.get()?.isLocked == true) {
                activity?.showSubscriptionUpgradeAlert(getString(R.string.lecture))
                return
            }
            initializingLectureViews()
            }
        }
    }

    private fun addObservers() {
        lectureViewModel.exception.observe(viewLifecycleOwner) {
            activity?.showExceptionAlertDialog(it)
        }
        lectureViewModel.onLectureNavigation.observe(viewLifecycleOwner) {
            initializingLectureViews()
        }
        // The bookmark id is cleared after scrolling, because onPageFinished scrolls again
        // whenever the id is still non-blank.
        lectureViewModel.scrollToBookmarkEvent.observe(viewLifecycleOwner) {
            scrollToBookMarkElement(binding.webview, lectureViewModel.selectedBookmarkId)
            lectureViewModel.selectedBookmarkId = null
        }
        // Fired after the media request started in showMedia. An empty or null list opens no
        // popup.
        lectureViewModel.getMediaListSuccessEvent.observe(viewLifecycleOwner) {
            if (lectureViewModel.mediaList.isNullOrEmpty().not()) initMediaPopup()
        }
        // Pushes the syllabus-finished flag into the page. For example, true becomes the call
        // updateMarkAsCompleteDivContent(true);. The work is posted to the UI thread because
        // WebView calls must run there, and a property callback can fire on any thread.
        lectureViewModel.syllabusFinishedStatus.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                activity?.runOnUiThread {
                    callJavaScript(binding.webview, String.format(
                            "updateMarkAsCompleteDivContent(%s);",
                            lectureViewModel.syllabusFinishedStatus.get()))
                }
            }
        }.also { syllabusStatusCallback = it })

        // Observer for updating the flashcard quiz button status in ebook
        lectureViewModel.updateFlashcardQuizInEbook.observe(viewLifecycleOwner) {
            // The status id is inserted as a bare number. For example, id 2 becomes
            // updateFlashcardQuizButtonStatus(2);.
            activity?.runOnUiThread {
                callJavaScript(binding.webview, String.format(
                        "updateFlashcardQuizButtonStatus(%s);",
                        lectureViewModel.flashcardQuizStatusId))
                }
        }
    }

    /**
     * Picks the document source, sets up the toolbar, and then builds and loads the page. HTML is
     * built synchronously when its text is already in the view model; otherwise it is read
     * asynchronously. A PDF goes straight to loadWebView.
     */
    private fun initializingLectureViews() {
        lectureViewModel.lecture.get() ?: return
        // On a fresh start, stale ebook data, search highlights and annotation properties are
        // cleared. After a restore they are kept, so the user's position and search survive.
        if (mySavedInstanceState == null) {
            lectureViewModel.resetEbookData()
            resetSearchView(binding.webview)
            if (lectureViewModel.enableContentOptions) {
                lectureViewModel.resetLectureAnnotateProperties(true)
            }
        }
        // Both files are cleared first, so a file left over from a previous lecture is never
        // reused.
        lectureHTMLDocFile = null
        lecturePDFDocFile = null
        // For a remote ebook, the lecture's ebookFile is the HTML source. Without it, the PDF
        // entry is taken from lectureFileDetailsMap, keyed by storage type id. isHtmlAvailable
        // follows the choice and is later read by the toolbar.
        if (lectureViewModel.lecture.get()?.hasEbook() == true && !loadLocal) {
            lectureHTMLDocFile = lectureViewModel.lecture.get()?.ebookFile
            if (lectureHTMLDocFile == null) {
                lecturePDFDocFile = lectureViewModel.lecture.get()?.lectureFileDetailsMap
                    ?.get(QbankEnumsKotlin.LectureFileStorageType.PDF_DOCUMENT.fileStorageTypeId)
                lectureViewModel.isHtmlAvailable.set(false)
            } else {
                lectureViewModel.isHtmlAvailable.set(true)
            }
        } else {
            getDownloadedFiles()
        }
        // Runs after the file choice, because it hides the web view when neither file was found
        // and sets file access from the choice.
        initializeViews()
        // With loadLocal, the text is read from disk first. If the read leaves no text, nothing is
        // loaded, because the asynchronous branch applies only when not local.
        if (lectureHTMLDocFile != null) {
            if (loadLocal) readFromLocal()
            if (lectureViewModel.htmlDocumentText.get() != null) {
                // The order matters. The header opens body, instantiateLectureToolsJS opens the
                // wrapper div, buildHTMLDocumentText closes it, the test block follows outside the
                // wrapper, and the footer closes the document.
                buildHtmlHeader()
                instantiateLectureToolsJS()
                buildHTMLDocumentText()
                buildCustomTestBlock()
                buildHtmlFooter()
                loadWebView()
            } else if (!loadLocal) {
                buildHTMLDocumentTextUsingAsyncTask()
            }
        } else if (lecturePDFDocFile != null) {
            loadWebView()
        }
    }

    /**
     * Fills the HTML and PDF file fields from the lecture's file list. When that list is empty, it
     * scans the lecture's download folder instead. Each failure is only printed, which leaves
     * whatever was found before it.
     */
    private fun getDownloadedFiles() {
        try {
            // Each matching entry overwrites the field, so the last PDF and the last HTML in the
            // list win. Other types are ignored, and isHtmlAvailable reflects whichever of the two
            // types came last.
            if (lectureViewModel.lecture.get()?.lectureFileList?.isNotEmpty() == true) {
                try {
                    lectureViewModel.lecture.get()?.lectureFileList?.let { fileList ->
                        for (lectureFile in fileList) {
                            when (lectureFile.typeId) {
                                QbankEnumsKotlin.LectureFileStorageType.PDF_DOCUMENT.fileStorageTypeId ->
                                {
                                    lecturePDFDocFile = LectureFileDetails()
                                    lecturePDFDocFile?.path = lectureFile.path
                                    lecturePDFDocFile?.typeId = QbankEnumsKotlin
                                        .LectureFileStorageType.PDF_DOCUMENT.fileStorageTypeId
                                    lectureViewModel.isHtmlAvailable.set(false)
                                }
                                QbankEnumsKotlin.LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId
                                -> {
                                    lectureHTMLDocFile = LectureFileDetails()
                                    lectureHTMLDocFile?.path = lectureFile.path
                                    lectureHTMLDocFile?.typeId = QbankEnumsKotlin
                                        .LectureFileStorageType.HTML_DOCUMENT.fileStorageTypeId
                                    lectureViewModel.isHtmlAvailable.set(true)
                                }
                            }
                        }
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            } else {
                // Folder layout is filesDir/subscriptionId/lectureId/. For example, subscription
                // 12 and lecture 345 give "<filesDir>/12/345/". File paths are built by appending
                // the file name to this string.
                val parentPath = "${context?.filesDir?.canonicalPath}/${
                    qBankApplication?.subscription?.subscriptionId}/${
                    lectureViewModel.lecture.get()?.lectureId}/" // Downloaded files
                val filePaths = File(parentPath, "") // downloaded file
                try {
                    // A missing folder leaves both files null, and initializeViews then hides the
                    // web view.
                    if (filePaths.isDirectory) {
                        val listOfFiles = filePaths.listFiles()
                        val lectureFilesMap = LinkedHashMap<Int, LectureFileDetails>()
                        listOfFiles?.let {
                            for (file in it) {
                                // Files are sorted by name prefix; names with none of the three
                                // prefixes are skipped. A "document" file is used only when it
                                // ends in pdf or html, and the later of two such files wins.
                                when {
                                    file.name.startsWith("video") -> {
                                        val video = LectureFileDetails()
                                        video.path = parentPath + file.name
                                        video.typeId = QbankEnumsKotlin.LectureFileStorageType
                                            .WEB_VIDEO.fileStorageTypeId
                                        pushLectureFileIntoMap(video, lectureFilesMap)
                                    }
                                    file.name.startsWith("document") -> {
                                        if (file.name.endsWith("pdf")) {
                                            val pdf = LectureFileDetails()
                                            pdf.path = "file://$parentPath${file.name}"
                                            pdf.typeId = QbankEnumsKotlin.LectureFileStorageType
                                                .PDF_DOCUMENT.fileStorageTypeId
                                            lecturePDFDocFile = pdf
                                            pushLectureFileIntoMap(pdf, lectureFilesMap)
                                            lectureViewModel.isHtmlAvailable.set(false)
                                        } else if (file.name.endsWith("html")) {
                                            val htmlFile = LectureFileDetails()
                                            htmlFile.path = parentPath + file.name
                                            htmlFile.typeId = QbankEnumsKotlin.LectureFileStorageType
                                                .HTML_DOCUMENT.fileStorageTypeId
                                            lectureHTMLDocFile = htmlFile
                                            pushLectureFileIntoMap(htmlFile, lectureFilesMap)
                                            lectureViewModel.isHtmlAvailable.set(true)
                                        }
                                    }
                                    file.name.startsWith("subtitle") -> {
                                        val subtitle = LectureFileDetails()
                                        subtitle.path = parentPath + file.name
                                        subtitle.typeId = QbankEnumsKotlin.LectureFileStorageType
                                            .SUBTITLE.fileStorageTypeId
                                        pushLectureFileIntoMap(subtitle, lectureFilesMap)
                                    }
                                }
                            }
                        }
                        // The lecture's map is replaced only when something was found, so an empty
                        // folder keeps the existing map.
                        if (lectureFilesMap.isNotEmpty()) {
                            lectureViewModel.lecture.get()?.lectureFileDetailsMap = lectureFilesMap
                        }
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Keyed by typeId, so the map holds one file per type and a later file of the same type
     * replaces the earlier one. A null file is ignored.
     */
    private fun pushLectureFileIntoMap(lectureFile: LectureFileDetails?, lectureFilesMap:
    MutableMap<Int, LectureFileDetails>) {
        lectureFile?.let { lectureFilesMap[it.typeId] = it }
    }

    /**
     * Reads the whole HTML file into the view model. An empty file leaves the previous text in
     * place. A read failure sets the text to null, and initializingLectureViews then loads nothing
     * in local mode.
     */
    private fun readFromLocal() {
        try {
            var html: String? = null
            lectureHTMLDocFile?.path?.let { path ->
                File(path).bufferedReader().use { html = it.readText() }
            }
            if (html != null && html?.length!! > 0) {
                lectureViewModel.htmlDocumentText.set(StringBuilder(html!!))
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            lectureViewModel.htmlDocumentText.set(null)
        }
    }

    private fun buildHtmlHeader() {
        htmlBuilder.setLength(0)
        htmlBuilder.append("<html>")
                .append("<head>")
                .append("<meta name=\"viewport\" content=\"width=device-width, " +
                        "initial-scale=1.5,user-scalable=yes\">")
                .append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>")
                .append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">")
                .append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">")
                .append("<link type=\"text/css\" rel=\"stylesheet\" href=\"subjectReview.css\">")
                .append("<style type= \"text/css\">")
                .append(".page {margin: 0.83333em auto !important; background-color:#ffffff;}")
                .append("</style>")
                .append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>")
                .append("<script type = \"text/javascript\" src=\"jqueryui-1.11.3.min.js\"></script>")
                .append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>")
                .append("<script type=\"text/javascript\" src=\"LectureTools.js\"></script>")
                .append("<script type=\"text/javascript\" src=\"lectureSearch.js\"></script>")
                .append("<script type=\"text/javascript\" src=\"highlight.js\"></script>")
        if (lectureViewModel.enableContentOptions) {
            htmlBuilder.append("<script type=\"text/javascript\" src=\"common.js\"></script>")
                    .append("<script type=\"text/javascript\" src=\"rangeSelection.js\"></script>")
                    .append("<script type=\"text/javascript\" src=\"tooltipster.bundle.min.js\"></script>")
                    .append("<script type=\"text/javascript\" src=\"tooltipster-scrollableTip.min.js\"></script>")
                    .append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tooltipster.bundle.min.css\">")
                    .append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tooltipster-sideTip-light.min.css\">")
        }
        htmlBuilder.append("</head>").append("<body").append(String.format(
                " style='background-color: #FFFFFF; background-image: url(%s); margin: 0 0.83333em'",
                "file:///android_asset/bg_texture.png")).append(">")
    }

    /**
     * Reads the HTML file off the main thread and then builds and loads the page in the callback.
     * A missing path is passed as an empty string.
     */
    private fun buildHTMLDocumentTextUsingAsyncTask() {
        lectureViewModel.isLoading.set(true)
        DocumentReaderAsyncTask(requireActivity(), this.lectureHTMLDocFile?.path ?: "",
            false ,false).execute { returnHtml: StringBuilder ->
            activity ?: return@execute
            var htmlStr = returnHtml
            // With content options on, image and table click hooks are added to the markup before
            // it is cached and shown.
            if (lectureViewModel.enableContentOptions) {
                htmlStr = StringBuilder(
                        CommonUtils.addTableClickEvent(CommonUtils.addImageClickEvent(htmlStr.toString())))
            }
            // Caching the text lets the next initializingLectureViews take the synchronous branch.
            // This branch closes the wrapper div itself in place of buildHTMLDocumentText.
            lectureViewModel.htmlDocumentText.set(htmlStr)
            buildHtmlHeader()
            instantiateLectureToolsJS()
            htmlBuilder.append(htmlStr).append("</div>")
            buildCustomTestBlock()
            buildHtmlFooter()
            loadWebView()
        }
    }

    /**
     * Appends a block after the lecture text only when the view model has a custom test syllabus.
     * One top-level product gets a flashcard quiz and mark-complete block; every other product
     * gets a start-or-review test block.
     */
    private fun buildCustomTestBlock() {
        lectureViewModel.customTestBlockSyllabus ?: return

        if (CommonUtils.getTopLevelProduct(requireContext())
            == QbankEnumsKotlin.TopLevelProduct.MCAT) {
            // The class list combines device, product enum name and status, for example "tablet
            // <product> complete"; the page's stylesheet can select on these classes.
            val device = if (isTablet) "tablet" else "mobile"
            val productName = CommonUtils.getTopLevelProduct(requireContext())
            val status = if (lectureViewModel.customTestBlockSyllabus?.isFinished == true) "complete"
            else "incomplete"
            // A status id of -1 or less hides description1 and leaves description2 without the
            // hasFlashcardQuiz class. An id of 0 or more shows both.
            htmlBuilder
                .append("<div id=\"flashCardQuiz\" class=\"$device $productName $status\"> ")
                .append("<div class = \"flex-container\" style=\"display: flex; align-items: baseline\">")
                .append("<div class=\"icon-container\"> <i class=\"far fa-check\"></i></div> <div " +
                        "class=\"header-container\"> <div class=\"header\"></div> </div> </div>")
                .append("<div class=\"content-container\"> <div class=\"description\"> <div " +
                        "id=\"description1\" ${if (lectureViewModel.flashcardQuizStatusId > -1) "" else "style=\"display: none;\""}></div> " +
                        "<div ${if (lectureViewModel.flashcardQuizStatusId > -1) "class=\"hasFlashcardQuiz\"" else ""} id=\"description2\"></div></div> " +
                        "<div class=\"actionButtons\">")
            // The quiz button label follows the status id: the Start status gives "Start Quiz",
            // Complete gives "Retake Quiz", and any other id of 0 or more gives "Resume Quiz".
            if (lectureViewModel.flashcardQuizStatusId > -1){
                htmlBuilder
                    .append("<div onClick = \"startFlashcardQuiz()\" id=\"flashcardQuizBtn\" " +
                            "class=\"button\">")
                    .append(
                        when (lectureViewModel.flashcardQuizStatusId) {
                            QbankEnumsKotlin.FlashcardQuizStatus.Start.flashcardQuizStatusId -> "Start Quiz"
                            QbankEnumsKotlin.FlashcardQuizStatus.Complete.flashcardQuizStatusId -> "Retake Quiz"
                            else -> "Resume Quiz"
                        }
                    )
                    .append("</div>")
            }

            htmlBuilder
                .append("<div onClick = \"markAsComplete()\" id=\"markAsComplete\" " +
                        "class=\"button\"></div> ")
                .append("</div> </div>")
                .append("</div>")
        } else {
            val device = if (isTablet) "tablet" else "mobile"
            val header = lectureViewModel.customTestBlockSyllabus?.name
            val description1 = getString(R.string.have_you_mastered_this_topic)
            val description2 = getString(R.string.take_test_and_find_out)
            // The label shows the action that toggles the current state: a finished syllabus
            // offers "Mark as Incomplete", an unfinished one "Mark as Complete".
            val markAsComplete: String = if (lectureViewModel.syllabusFinishedStatus.get())
                "<i class=\"fas fa-check-circle\" style=\"color:#5DC05E;\"></i> " +
                        "<span style=\"color:#43474E;\">Mark as Incomplete</span>"
            else "<i class=\"fal fa-check-circle\" style=\"color:#0079D2;\"></i> " +
                    "<span style=\"color:#43474E;\">Mark as Complete</span>"
            // A missing question mode or test record counts as 0 and gives "Start". Any
            // testRecordId above 0 gives "Review".
            val startOrReview: String = if ((lectureViewModel.customTestBlockSyllabus?.questionModes
                    ?.mcq?.testRecordId ?: 0) > 0) "Review" else "Start"
            htmlBuilder.append("<div id=\"customTestBlock\" class=\"$device\"> ")
                .append("<div class = \"header\">").append(header).append("</div>")
                .append("<div class = \"description\">").append(description1).append("<br/>")
                .append(description2).append("</div>")
                .append("<div class = \"footer\"><div onClick = \"markAsComplete()\" id = " +
                        "\"markAsComplete\">$markAsComplete</div>")
                .append("<div onClick = \"showCheckForUnderstandingPopUp()\" class = \"startButton\">")
                .append(startOrReview).append("</div></div></div>")
        }
    }

    /**
     * Creates the page-wide LectureTools object and opens the wrapper div that holds the lecture
     * text. The div is left open for the caller to close.
     */
    private fun instantiateLectureToolsJS() {
        // Make LectureTools global JS
        if (lectureViewModel.currentPageNumber.get().isNullOrBlank()) {
            lectureViewModel.currentPageNumber.set("1")
        }
        // For page "7" the script reads LectureTools = new
        // LectureTools('cramCourseArticle',true,7,500,0);. isTablet is also exposed as a global
        // page variable.
        htmlBuilder.append("<script>").append("var isTablet = " + isTablet + ";").append(String.format(
                "LectureTools = new LectureTools('$ALL_PAGE_PARENT_ID',true,%s,%d,%d);",
                lectureViewModel.currentPageNumber.get(), 500, 0)).append("</script>")
                .append(String.format("<div id=\"%s\">", ALL_PAGE_PARENT_ID))
    }

    /**
     * Appends the cached lecture text and closes the wrapper div opened in
     * instantiateLectureToolsJS.
     */
    private fun buildHTMLDocumentText() {
        htmlBuilder.append(lectureViewModel.htmlDocumentText.get()).append("</div>")
    }

    private fun buildHtmlFooter() {
        htmlBuilder.append("</body>").append("</html>")
    }

    /**
     * Hides the web view when there is no document. Otherwise it sets file access and binds the
     * match-case checkbox to the view model.
     */
    private fun initializeViews() {
        if (lectureHTMLDocFile == null && lecturePDFDocFile == null) {
            binding.webview.gone()
        } else {
            // Universal access from file URLs is enabled only when there is no HTML file, which
            // means only on the pdf.js viewer page.
            binding.webview.settings.allowUniversalAccessFromFileURLs = lectureHTMLDocFile == null
        }
        binding.cpaLectureToolBar.searchMatchCaseCheckBox.apply {
            this.isChecked = lectureViewModel.isMatchCaseChecked
            // Changing match case reruns the search with the text currently in the search field.
            this.setOnCheckedChangeListener { _, checked ->
                lectureViewModel.isMatchCaseChecked = checked
                updateSearch(null)
            }
        }
    }

    /**
     * A null query means "use the text now in the SearchView's field". Old results are always
     * cleared first. A blank query removes highlights and hides the results row; any other query
     * is highlighted, counted and remembered in the view model.
     */
    internal fun updateSearch(searchQuery: String?) {
        val query = searchQuery ?: (binding.cpaLectureToolBar.toolbarSearch
            .findViewById<View>(androidx.appcompat.R.id.search_src_text) as EditText).text?.toString()
        lectureViewModel.clearExistingSearchResults()
        if (query.isNullOrBlank()) {
            CommonViewUtils.removeAllHighlightSearchKeyword(binding.webview)
            lectureViewModel.currentEbookSearchQuery = ""
            binding.cpaLectureToolBar.searchResultsLayout.gone()
        } else {

            CommonViewUtils.highlightSearchKeyword(binding.webview,
                query, binding.cpaLectureToolBar.searchMatchCaseCheckBox.isChecked)
            showNumberOfResults(binding.webview)
            lectureViewModel.currentEbookSearchQuery = query
        }
    }

    /**
     * Resuming means any media or annotate activity has closed, so both popup flags are reset.
     */
    override fun onResume() {
        super.onResume()
        isMediaPopupOpen = false
        isAnnotatePopupOpened = false
        // The first save happens 30 seconds after resume and then every 30 seconds, until onPause
        // cancels the job or the view's lifecycle scope ends.
        if (!isFromTestWindow && !loadLocal) {
            docDataJob?.cancel()
            docDataJob = viewLifecycleOwner.lifecycleScope.launch {
                delay(SERVICE_CALL_INTERVAL_IN_SECONDS * 1000L)
                while (isActive) {
                    setUpdatedLectureDocData()
                    delay(SERVICE_CALL_INTERVAL_IN_SECONDS * 1000L)
                }
            }
        }
        // Asks a PDF page for its current page straight away. This does nothing for HTML
        // documents.
        setUpdatedPdfData()
    }

    /**
     * Loads the built HTML or the PDF viewer into the web view and installs the matching client
     * and the lectureInterface bridge.
     */
    @SuppressLint("SetJavaScriptEnabled", "ResourceType")
    private fun loadWebView() {
        if (lectureHTMLDocFile != null) {
            lectureViewModel.isLoading.set(true)
            // With vocabulary hints on, the builder's definitions are processed, and the builder
            // is replaced only when a non-null result comes back.
            if (this.arguments?.getBoolean("enableVocabularyHints", false) == true) {
                val htmlBuilder = CommonUtils.handleDefinitionsInHtml(htmlBuilder)
                if (htmlBuilder != null) {
                    this.htmlBuilder = htmlBuilder
                }
            }
            binding.webview.apply {
                // The asset base URL lets the relative stylesheet and script links from
                // buildHtmlHeader load from the app's assets.
                loadDataWithBaseURL("file:///android_asset/",
                        htmlBuilder.toString(), "text/html", "utf-8", "about:blank")

                webViewClient = object : LectureWebViewClient(true) {
                    // After the page loads, it is shown, the saved position is restored, search is
                    // wired and highlights are set up. A pending bookmark takes priority over the
                    // page number, and page "1" or null means no jump. The loading flag is cleared
                    // even if the fragment has been detached.
                    override fun onPageFinished(view: WebView, url: String?) {
                        super.onPageFinished(view, url)
                        if (activity != null) {
                            view.visible()
                            loadDocument(view)
                            configureSearchBar(view)
                            initHighlightJS()
                            if (lectureViewModel.selectedBookmarkId.isNullOrBlank().not()) {
                                scrollToBookMarkElement(binding.webview,
                                    lectureViewModel.selectedBookmarkId)
                            } else if (lectureViewModel.currentPageNumber.get()
                                    ?.equals("1", true) == false) {
                                pageNumberEnter(binding.webview,
                                    lectureViewModel.currentPageNumber.get())
                            }
                        }
                        lectureViewModel.isLoading.set(false)
                    }

                    override fun onPageStarted(view: WebView?, url: String?,
                        favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        // The view stays hidden while loading and is shown again in
                        // onPageFinished.
                        view?.let { it.gone() }
                    }

                    // Always returns true, so the WebView never navigates away from the lecture
                    // page, and in local mode taps on links do nothing. Web links open in an
                    // external app, "vocabulary:" links open the popup, and anything else is
                    // treated as media.
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        if (url.isBlank().not() && loadLocal.not()) {
                            if (url.containsIgnoreCase("http")) {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(url)
                                this@LectureEBookFragmentKotlin.startActivity(intent)
                            } else if (url.lowercase(Locale.ROOT).startsWith("vocabulary")) {
                                // For "vocabulary:42" the popup receives "42", which
                                // showVocabularyPopup matches against ids and words.
                                this@LectureEBookFragmentKotlin.showVocabularyPopup(url.substringAfter(":"))
                            } else {
                                // "mediaids:12, 34" passes "12, 34" (spaces are removed later in
                                // showMedia). Any other URL passes its last path segment, so
                                // ".../img/123" gives "123".
                                this@LectureEBookFragmentKotlin.showMedia(if
                                        (url.lowercase(Locale.ROOT).startsWith("mediaids"))
                                    url.substringAfter(":") else url.substring(url.lastIndexOf("/") + 1), false)
                            }
                        }
                        return true
                    }
                }
                // Subscriptions on the old course feature get both tools. Otherwise each tool
                // depends on its own course-feature check.
                val isEnablePersonStream = (qBankApplication?.subscription != null
                        && qBankApplication?.subscription?.isNewCourseFeature == false)
                        || CourseFeatureUtilsKotlin.isUserDecksEnabled(qBankApplication?.subscription)
                val isEnabledAnnotationTool = (qBankApplication?.subscription != null
                        && qBankApplication?.subscription?.isNewCourseFeature == false)
                        || CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qBankApplication?.subscription)
                initializeWebView(QbankEnumsKotlin.TopLevelProduct.CPA, false,
                        isTablet, false, isEnablePersonStream, isEnabledAnnotationTool)
                displayMenuOnWebView = !isFromTestWindow && !loadLocal
                addJavascriptInterface(LectureInterface(), "lectureInterface")
                settings.allowFileAccess = true
                settings.textZoom = 100
                // Clearing the saved state here makes later loads in this view behave as fresh
                // starts in initializingLectureViews.
                mySavedInstanceState = null
            }
        } else if (lecturePDFDocFile != null) {
            binding.webview.apply {
                webViewClient = SecureWebViewClient(true)
                addJavascriptInterface(LectureInterface(), "lectureInterface")
                settings.allowFileAccess = true
                // pdfFilePath is read before the saved state is cleared below, so a restored view
                // still opens at its saved page.
                loadUrl(pdfFilePath)
            }
            mySavedInstanceState = null
        }
    }

    /**
     * The page anchor comes from the PDF file's currentPosition. For example, position 12.0
     * appends "#page=12.0". The anchor is left out only when the fragment is in test-window or
     * local mode and has no saved state.
     */
    private val pdfFilePath: String
        get() = if ((isFromTestWindow || loadLocal).not() || mySavedInstanceState != null)
            "file:///android_asset/pdfjs/web/viewer.html?file=${lecturePDFDocFile?.path
            }#page=${lecturePDFDocFile?.currentPosition}"
        else
            "file:///android_asset/pdfjs/web/viewer.html?file=${lecturePDFDocFile?.path}"

    /**
     * Saves the reading position. For HTML, the scroll percent is stored on the HTML file. For
     * PDF, the viewer page is asked to run getPDFCurrentPage.
     */
    private fun setUpdatedLectureDocData() {
        if (lectureHTMLDocFile != null) {
            saveScrollPercent(binding.webview)
        } else if (lecturePDFDocFile != null) {
            binding.webview.loadUrl("javascript:getPDFCurrentPage();")
        }
    }

    private fun setUpdatedPdfData() {
        if (lecturePDFDocFile != null) {
            binding.webview.loadUrl("javascript:getPDFCurrentPage();")
        }
    }

    /**
     * Runs after each page load. It binds the toolbar to the view model's page and availability
     * fields and reapplies any remembered search query to the new page.
     */
    private fun configureSearchBar(webView: WebView) {
        lectureViewModel.let {
            binding.cpaLectureToolBar.isHtmlAvailable = it.isHtmlAvailable.get()
            binding.cpaLectureToolBar.currentPageNumber = it.currentPageNumber
            binding.cpaLectureToolBar.totalPageNumber = it.totalPageNumber
        }
        binding.cpaLectureToolBar.toolbarSearch.apply {
            // The close action clears highlights, results, the stored query and the keyboard.
            setupDefaultSearchViewUI(lectureViewModel.currentEbookSearchQuery,
                    isTablet = isTablet) {
                CommonViewUtils.removeAllHighlightSearchKeyword(webView)
                lectureViewModel.clearExistingSearchResults()
                lectureViewModel.currentEbookSearchQuery = ""
                binding.cpaLectureToolBar.searchResultsLayout.gone()
                activity?.closeKeyBoard()
            }
            if (lectureViewModel.currentEbookSearchQuery.isNullOrBlank().not()) {
                CommonViewUtils.highlightSearchKeyword(webView,
                    lectureViewModel.currentEbookSearchQuery,
                    binding.cpaLectureToolBar.searchMatchCaseCheckBox.isChecked)
                showNumberOfResults(webView)
            }
            // Every text change or submit is emitted. Repeated values are dropped, and a search
            // runs only after typing pauses for 300 ms. Collection happens only while the view
            // lifecycle is at least started.
            queryOnTextChangeCallbackFlow(this)
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .distinctUntilChanged()
                .debounce(300)
                .onEach {
                    updateSearch(it)
                }
                .launchIn(lifecycleScope)
        }
        // Enter on key-down jumps to the typed page. Blank input or a value of 0 is consumed with
        // no jump; for example "0012" parses to 12 and is accepted. The InputFilterMinMax set in
        // UpdateTotalPageCallback limits what can be typed.
        binding.cpaLectureToolBar.toolbarPageInput.setOnKeyListener{ v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
            {
                  val  currentPageInputValue = (v as EditText).text.toString().apply {
                    (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(v.windowToken, 0)
                }
                if (currentPageInputValue.isBlank() || currentPageInputValue.toInt() == 0) {
                    return@setOnKeyListener true
                }
                pageNumberEnter(webView, currentPageInputValue)
                lectureViewModel.currentPageNumber.set(currentPageInputValue)
            }
            return@setOnKeyListener false
        }
        // One settings popup binding per setup. Each zoom button disables itself at once and then
        // recomputes all three states; for example, increase at level 9 gives 10, and increase is
        // then disabled.
        val povBinding = CpaLectureSearchbarMenuSettingsBinding.inflate(layoutInflater)
        updateZoomActionViewStates(povBinding)
        povBinding.webSizeDecreaseBtn.setOnClickListener {
            it.isEnabled = false
            binding.webview.zoomOut()
            CURRENT_ZOOM_LEVEL_COUNTER--
            updateZoomActionViewStates(povBinding)
        }
        povBinding.webSizeResetBtn.setOnClickListener {
            it.isEnabled = false
            binding.webview.zoomBy(0.0101f)
            CURRENT_ZOOM_LEVEL_COUNTER = 0
            updateZoomActionViewStates(povBinding)
        }
        povBinding.webSizeIncreaseBtn.setOnClickListener {
            it.isEnabled = false
            binding.webview.zoomIn()
            CURRENT_ZOOM_LEVEL_COUNTER++
            updateZoomActionViewStates(povBinding)
        }
        binding.cpaLectureToolBar.toolbarSetting.setOnClickListener {
            // Posted so it runs after the click has been handled. Focus and the keyboard are
            // cleared before the focusable popup opens. The x offset places the popup's right edge
            // at the toolbar's right edge.
            it.post {
                if (binding.cpaLectureToolBar.toolbarSearch.hasFocus() ||
                        binding.cpaLectureToolBar.toolbarPageInput.hasFocus()) {
                    binding.cpaLectureToolBar.toolbarSearch.clearFocus()
                    activity?.closeKeyBoard()
                }
                PopupWindow(povBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true)
                    .showAsDropDown(binding.cpaLectureToolBar.root, binding.cpaLectureToolBar
                        .root.width - povBinding.root.width, 0)
            }
        }
        binding.cpaLectureToolBar.toolbarGoToNextPage.setOnClickListener {
            goToImmediatePage(false)
        }
        binding.cpaLectureToolBar.toolbarGoToPreviousPage.setOnClickListener {
            goToImmediatePage(true)
        }
        binding.cpaLectureToolBar.toolbarGoToNextSearch.setOnClickListener {
            goToNextSearch()
        }
        binding.cpaLectureToolBar.toolbarGoToPreviousSearch.setOnClickListener {
            goToPreviousSearch()
        }
    }

    /**
     * Turns the SearchView listener into a flow. Both callbacks return true, so the view treats
     * the event as handled. awaitClose removes the listener when collection stops.
     */
    private fun queryOnTextChangeCallbackFlow(searchView: SearchView) = callbackFlow {
        val listener = object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?) = true.also { trySend(newText) }
            override fun onQueryTextSubmit(query: String?) = true.also { trySend(query) }
        }
        searchView.setOnQueryTextListener(listener)
        awaitClose { searchView.setOnQueryTextListener(null) }
    }

    /**
     * Removes search highlights and hides the results row, but leaves the view model's query as it
     * is.
     */
    private fun resetSearchView(webView: WebView) {
        CommonViewUtils.removeAllHighlightSearchKeyword(webView)
        binding.cpaLectureToolBar.searchResultsLayout.gone()
    }

    /**
     * Page numbers are held as strings. For example, "4" gives "3" for previous and "5" for next.
     * Previous stops at "1" and next stops at the total page number; a blank page does nothing.
     */
    private fun goToImmediatePage(isPrevious: Boolean) {
        // Moves one page back or forward from the current page
        val previousNumber: String?
        if (isPrevious) {
            if (lectureViewModel.currentPageNumber.get().isNullOrBlank()) {
                return
            }
            if (lectureViewModel.currentPageNumber.get() == "1") {
                return
            }
            previousNumber = lectureViewModel.currentPageNumber.get()?.toInt()?.minus(1).toString()
        } else {
            if (lectureViewModel.currentPageNumber.get().isNullOrBlank()) {
                return
            }
            if (lectureViewModel.currentPageNumber.get() == lectureViewModel.totalPageNumber.get()) {
                return
            }
            previousNumber = ((lectureViewModel.currentPageNumber.get()?.toInt())
                .orZero().plus(1)).toString()
        }
        pageNumberEnter(binding.webview, previousNumber)
        lectureViewModel.currentPageNumber.set(previousNumber)
    }

    /**
     * The page script numbers matches in reverse, so its index is total - n + 1. For example, with
     * 5 results and result 3 shown, index 4 is requested, which is result 2. Result "1" does
     * nothing.
     */
    private fun goToPreviousSearch() {
        if (lectureViewModel.currentSearchResultNumber.get().isNullOrBlank()) {
            return
        }
        if (lectureViewModel.currentSearchResultNumber.get() != "1") {
            val counter = lectureViewModel.currentSearchResultNumber.get()?.toInt().orZero()
            val pageNumber = (lectureViewModel.totalSearchResults.get()?.toInt()
                .orZero() - counter + 2).toString()
            goToSearchResultNumber(binding.webview, pageNumber)
            lectureViewModel.currentSearchResultNumber.set((counter - 1).toString())
            updateCurrentSearchResultText()
        }
    }

    /**
     * Uses the same reverse index. With 5 results and result 2 shown, index 5 - 2 = 3 is
     * requested, which is result 3. It stops at the last result.
     */
    private fun goToNextSearch() {
        if (lectureViewModel.currentSearchResultNumber.get().isNullOrBlank()) {
            return
        }
        if (lectureViewModel.currentSearchResultNumber.get() ==
            lectureViewModel.totalSearchResults.get()) {
            return
        }
        val cn = lectureViewModel.currentSearchResultNumber.get()?.toInt().orZero()
        val no = lectureViewModel.totalSearchResults.get()
            ?.toInt().orZero().minus(cn).toString()
        goToSearchResultNumber(binding.webview, no)
        lectureViewModel.currentSearchResultNumber.set((cn + 1).toString())
        updateCurrentSearchResultText()
    }

    /**
     * Counts highlights inside the wrapper div. If the query was cleared while the count was
     * pending, the result is dropped. Otherwise the count is stored, the current result is
     * re-selected through the reverse index (total 8, current 1 gives index 8), and the results
     * row is shown.
     */
    private fun showNumberOfResults(webView: WebView?) {
        webView?.let { jswv ->
            callJavaScript(jswv, String
                .format("Qbank_Question_CountAllHighlightsForElementId('%s')",
                ALL_PAGE_PARENT_ID), fun(searchCount: String?) {
                if (activity != null && activity?.isFinishing == false) {
                    if (lectureViewModel.currentEbookSearchQuery.isNullOrBlank()) {
                        return
                    }
                    lectureViewModel.setNumberOfSearchResults(searchCount as String)
                    if (!lectureViewModel.currentSearchResultNumber.get().isNullOrBlank()) {
                        val no = lectureViewModel.totalSearchResults.get()?.let { total ->
                            total.toInt() - lectureViewModel.currentSearchResultNumber.get()?.toInt().orZero()
                        }.orZero() + 1
                        goToSearchResultNumber(jswv, no.toString())
                    }
                    activity?.runOnUiThread {
                        binding.cpaLectureToolBar.searchResultsLayout.visible()
                        updateCurrentSearchResultText()
                    }
                }
            })
        }
    }

    /**
     * A count of "0" shows the no-results text and hides both arrows. Any other count shows
     * current and total, for example "2" and "5", through the string resource.
     */
    private fun updateCurrentSearchResultText() {
        with(binding.cpaLectureToolBar) {
            if (lectureViewModel.totalSearchResults.get() == "0") {
                currentSearchResult.text = getString(R.string.no_results_found)
                toolbarGoToNextSearch.gone()
                toolbarGoToPreviousSearch.gone()
            } else {
                currentSearchResult.text = String.format(
                    getString(R.string.ebook_search_page_number), lectureViewModel
                        .currentSearchResultNumber.get(), lectureViewModel.totalSearchResults.get())
                toolbarGoToNextSearch.visible()
                toolbarGoToPreviousSearch.visible()
            }
        }
    }

    /**
     * The number is inserted unquoted, so it must be a bare integer string. Null or blank input
     * does nothing.
     */
    private fun goToSearchResultNumber(webView: WebView?,
        searchResultNumber: String?) {
        searchResultNumber?.let {
            if (it.isBlank().not() && webView != null) {
                val searchResultNumberJS = String.format("LectureTools.goToSearchResult(%s);", it)
                callJavaScript(webView, searchResultNumberJS)
            }
        }
    }

    /**
     * Restores the HTML scroll position saved by saveScrollPercent. A position of 0.42 gives
     * {'position':0.42}, and a null position gives {'position':null}. The callback then fetches
     * the total page count.
     */
    private fun loadDocument(webView: WebView) {
        val currentPosition = lectureHTMLDocFile?.currentPosition
        Log.i(TAG, "loadDocument: current position $currentPosition")
        val lec = String.format("{'position':%s}", currentPosition)
        val js = String.format("LectureTools.loadDocument(%s,%s);", lec,
            if (isFromTestWindow) "true" else "false")
        callJavaScript(webView, js, UpdateTotalPageCallback())
    }

    /**
     * The page number is inserted unquoted. For products that pass CommonUtils' product check on
     * the subscription's qBankId, reaching the last page posts onEbookDataConsumed.
     */
    private fun pageNumberEnter(webView: WebView?, displayNumber: String?) {
        webView?.let {
            if (displayNumber.isNullOrBlank().not()) {
                val js = String.format("LectureTools.pageNumberEnter(%s);", displayNumber)
                callJavaScript(it, js)
                if (CommonUtils.isWileyProduct(qBankApplication?.subscription?.qBankId
                        .orZero())) {
                    if (displayNumber.equals(lectureViewModel.totalPageNumber.get(), true))
                    {
                        lectureViewModel.onEbookDataConsumed.postValue(null)
                    }
                }
            }
        }
    }

    private fun scrollToBookMarkElement(webView: WebView?, divId : String?) {
        webView?.let {
            if (divId.isNullOrBlank().not()) {
                // Backticks make the id a template literal, so quotes inside the id do not end the
                // string.
                val js = String.format("LectureTools.scrollToBookMarkElement(`%s`);", divId)
                callJavaScript(it, js)
            }
        }
    }

    /**
     * The script returns its result as a JSON string. For example, "0.37" is stored as 0.37 on the
     * HTML file; the text "null" means no value, and the stored position is then kept.
     */
    private fun saveScrollPercent(webView: WebView?) {
        webView?.let { jswv ->
            callJavaScript(jswv, "LectureTools.getScrollPercent()", fun(
                scrollPercent: String?) {
                if (scrollPercent != null && scrollPercent.equals("null", true).not()) {
                    lectureHTMLDocFile?.currentPosition =
                        java.lang.Double.valueOf(scrollPercent)
                }
            })
        }
    }

    /**
     * Ensures the page's highlight object exists, applies the highlight and stores the updated
     * highlight string with its quotes removed. The calling thread then pauses for 100 ms after
     * the script is queued.
     */
    override fun addHighlight(highlightType: Int) {
        refreshHighlightJSIfNeed()
        callJavaScript(binding.webview, "LectureTools.highlightAndReturnUpdatedHighlightObject($highlightType)",
            fun(highlightObject: String?) {
                highlightObject?.let {
                    saveHighlightString(it.replace("\"", ""))
                }
            })
        CommonUtils.threadSleep(100)
    }

    /**
     * The third argument is always true from this caller. The calling thread pauses for 100 ms
     * after the script is queued.
     */
    override fun getSelectedTextAndAddToFlashCard(addToExistingFlashcard: Boolean,
                                                  addToNotebook : Boolean) {
        callJavaScript(binding.webview, "getSelectedTextAndAddToFlashCard($addToExistingFlashcard," +
                "$addToNotebook,true)")
        CommonUtils.threadSleep(100)
    }

    override fun removeHighlight() {
        refreshHighlightJSIfNeed()
        callJavaScript(binding.webview, "LectureTools.removeHighlight()",
                fun(updatedHighlightString: String?) {
                    updatedHighlightString?.let {
                        saveHighlightString(it.replace("\"", ""))
                    }
                })
        CommonUtils.threadSleep(100)
    }

    override fun addHighlight() {
    }

    override fun addStrikeThrough() {
    }

    /**
     * Stored only on the HTML file. initHighlightJS passes it back to the page on the next load.
     */
    private fun saveHighlightString(highlightString: String) {
        lectureHTMLDocFile?.highlights = highlightString
    }

    /**
     * "highlight == null" evaluates to the string "true" when the page has no highlight object; in
     * that case it is rebuilt.
     */
    private fun refreshHighlightJSIfNeed() {
        callJavaScript(this.binding.webview, "highlight == null",
            fun(isJSAvailable: String?) {
                if ("true" == isJSAvailable) {
                    initHighlightJS()
                }
            })
    }

    /**
     * Creates the page's highlight object from the stored string. For example, stored "abc" with
     * content options and no selected annotation gives highlight = new Highlight('abc',
     * [..annotations json..]);. The annotation list passed to the page is also saved to the view
     * model, and the selected-annotation extras come from showAnnotationPopup.
     */
    private fun initHighlightJS() {
        lectureHTMLDocFile ?: return
        val initString = StringBuilder("highlight = new Highlight('")
        initString.append(lectureHTMLDocFile?.highlights)
        if (lectureViewModel.enableContentOptions) {
            val annotationsList = ArrayList<Annotation>()
            lectureViewModel.lecture.get()?.annotations?.let { annotationsList.addAll(it) }
            lectureViewModel.lectureAnnotationList = annotationsList
            initString.append("', ").append(Gson().toJson(annotationsList))
            if (lectureViewModel.selectedLectureAnnotation != null) {
                initString.append(", ")
                initString.append(lectureViewModel.highlightList).append(", ")
                initString.append(Gson().toJson(lectureViewModel.selectedLectureAnnotation)).append(", ")
                initString.append(lectureViewModel.conflictedHighlights).append(", ")
                initString.append(lectureViewModel.splitHighlights)
            }
            initString.append(");")
        } else {
            initString.append("');")
        }

        callJavaScript(binding.webview, initString.toString())
    }

    /**
     * Fire-and-forget form. A null web view or script does nothing.
     */
    fun callJavaScript(webview: WebView?, jsMethod: String?) {
        webview ?: return
        jsMethod?.let { webview.evaluateJavascript(it, null) }
    }

    /**
     * The callback receives the script result as a JSON-encoded string and is delivered on the UI
     * thread.
     */
    fun callJavaScript(webview: WebView?, jsMethod: String?, resultCallback: ValueCallback<String>) {
        webview ?: return
        jsMethod?.let {
            webview.evaluateJavascript(it, resultCallback)
        }
    }

    /**
     * The loop is stopped before the final save, so the position is written once at pause without
     * a timed save racing it.
     */
    override fun onPause() {
        super.onPause()
        docDataJob?.cancel()
        docDataJob = null
        setUpdatedLectureDocData()
    }

    /**
     * The syllabus callback is removed here because it would otherwise outlive the view. The cache
     * is cleared without deleting disk files, and the page buffer is emptied.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        syllabusStatusCallback?.let { lectureViewModel.syllabusFinishedStatus.removeOnPropertyChangedCallback(it) }
        syllabusStatusCallback = null
        if (::binding.isInitialized) {
            binding.webview.clearHistory()
            binding.webview.clearCache(false)
        }
        htmlBuilder.delete(0, htmlBuilder.length)
    }

    /**
     * The keys must match the ones read in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            this.putBoolean("IS_VOCAB_POPUP_OPENED", isVocabPopUpOpened)
            this.putBoolean("IS_MEDIA_POPUP_OPENED", isMediaPopupOpen)
            this.putString("MATCHED_VOCAB_WORD", foundMatchedVocabWord)
            this.putBoolean("IS_ANNOTATE_POPUP_OPENED", isAnnotatePopupOpened)
        }
    }

    /**
     * Results without data are ignored, including cancelled activities that return none.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        when (requestCode) {
            MEDIA_WINDOW_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    isMediaPopupOpen = false
                    val showNotebookEntry = data.getBooleanExtra("showNotebook", false)
                    val mediaId = data.getIntExtra("MEDIA_ID", 0)
                    // A notebook entry gets an image tag with a max-width style when the media has
                    // an id, and the media text otherwise. The add-to-existing flag is stored even
                    // when no flashcard popup follows.
                    if (showNotebookEntry) {
                        lectureViewModel.openMyNotebookPopup.postValue(
                            if (mediaId != 0)
                                "<img style=\"max-width:100%;width:auto\" src =\"${data.getStringExtra("MEDIA_PATH")}\">"
                            else data.getStringExtra("MEDIA_TEXT")
                        )
                    } else {
                        val showFlashCardPopup = data.getBooleanExtra("showAddToFlashCard", false)
                        lectureViewModel.addToExistingFlashCard = data.getBooleanExtra("isAddToExistingCard", false)
                        if (showFlashCardPopup) {
                            if (mediaId != 0) {
                                lectureViewModel.openFlashCardPopup
                                    .postValue("<img src =\"${data.getStringExtra("MEDIA_PATH")}\">")
                            } else {
                                lectureViewModel.openFlashCardPopup
                                    .postValue(data.getStringExtra("MEDIA_TEXT"))
                            }
                        }
                    }
                }
            }
            // The updated text is copied to the selected annotation. A result from a resume stops
            // there. Save and delete run page scripts that return the new annotation list as JSON;
            // it is parsed into the view model and then updateLectureAnnotationsData is called.
            // Any other result cancels the edit in the page and resets the annotate properties.
            QbankConstantsKotlin.ANNOTATE_POPUP_ACTIVITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    isAnnotatePopupOpened = false
                    lectureViewModel.selectedLectureAnnotation?.let {
                        it.setUpdatedText(data.getStringExtra("UPDATED_TEXT"))
                        if (data.extras?.getBoolean("isFromResume") == true) {
                            return
                        }
                        if (data.extras?.getBoolean("saveAnnotation") == true) {
                            // The updated text is passed in backticks as a template literal.
                            binding.webview.evaluateJavascript("saveAnnotation(`${data.getStringExtra("UPDATED_TEXT")}`)"){annotations ->
                                lectureViewModel.lectureAnnotationList = Gson().fromJson(annotations, object :  TypeToken<List<Annotation>>(){}.type)
                                lectureViewModel.updateLectureAnnotationsData()
                            }
                        } else if (data.extras?.getBoolean("deleteAnnotation") == true) {
                            binding.webview.evaluateJavascript("deleteAnnotation(${lectureViewModel.selectedLectureAnnotation?.id})"){ annotations ->
                                lectureViewModel.lectureAnnotationList = Gson().fromJson(annotations, object : TypeToken<List<Annotation>>() {}.type)
                                lectureViewModel.updateLectureAnnotationsData()
                            }
                        } else {
                            binding.webview.evaluateJavascript("cancelAnnotation()", null)
                            lectureViewModel.resetLectureAnnotateProperties(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignored while a media popup is open or when there is no network. Spaces are removed, so "12,
     * 34" is requested as "12,34". The list arrives through getMediaListSuccessEvent, which calls
     * initMediaPopup.
     */
    private fun showMedia(mediaIds: String?, isConceptMedia: Boolean) {
        if (isMediaPopupOpen) {
            return
        }
        mediaIds?.let {
            if (it.isBlank().not()) {
                if (context?.isNetworkAvailable() == true) {
                    lectureViewModel.getMediaListRx(it.replace(" ", ""), isConceptMedia)
                }
            }
        }
    }

    private fun initMediaPopup() {
        try {
            // The flag is set before launch, so repeated taps cannot start a second window;
            // onResume or the activity result clears it.
            isMediaPopupOpen = true
            val exhibitWindow = Intent(this.activity, ExhibitWindowActivityKotlin::class.java)
            exhibitWindow.putExtra("forceCloseOnResume", false)
            // True only when the first media item is concept HTML content; a null or empty list
            // gives false.
            val mediaListType = lectureViewModel.mediaList?.takeIf {
                it.isNotEmpty()
            }?.let {
                exhibitWindow.putExtra("mediaList", ArrayList(it))
                it[0].mediaType == QbankEnumsKotlin.MediaType.CONCEPT_HTML_CONTENT
            } ?: false
            exhibitWindow.putExtra("isDrugAd", false)
            // Add-to-flashcard and notebook options are offered only for non-concept media when
            // content options are on.
            val enableAdditionalMediaOptions = !mediaListType && lectureViewModel.enableContentOptions
            exhibitWindow.putExtra("showAddToNewFlashcard", enableAdditionalMediaOptions)
            exhibitWindow.putExtra("showNotebook", enableAdditionalMediaOptions)
            exhibitWindow.putExtra("showAddToExistingCard", enableAdditionalMediaOptions)
            exhibitWindow.putExtra("useUWorldTheme", true)
            this.startActivityForResult(exhibitWindow, MEDIA_WINDOW_ACTIVITY)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Picks the first vocabulary entry whose id or word equals the given text, ignoring case, then
     * shows the dialog. The word is remembered so the dialog can be rebuilt after recreation.
     */
    fun showVocabularyPopup(matchedVocabWord: String) {
        if (lectureViewModel.lecture.get()?.vocabularyList.isNullOrEmpty().not()) {
            lectureViewModel.lecture.get()?.vocabularyList?.apply {
                for (vocabObject in this) {
                    if ( matchedVocabWord.equals(vocabObject.id.toString(), true)
                            || matchedVocabWord.equals(vocabObject.word, true)) {
                        vocabulary = vocabObject
                        break
                    }
                }
            }
        }
        foundMatchedVocabWord = matchedVocabWord
        buildVocabularyAlert()
    }

    /**
     * The dialog cannot be cancelled, so only the close button dismisses it and clears the
     * selected vocabulary and the open flag. Word and definition are rendered as HTML, and the
     * add-to-flashcard button is hidden.
     */
    private fun buildVocabularyAlert() {
        context ?: return
        isVocabPopUpOpened = true
        val factory = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val vocabPopLayout = factory.inflate(R.layout.alert_vocab, null)
        vocabPopLayout.findViewById<View>(R.id.addToFlashCard).gone()
        val builder = AlertDialog.Builder(context, android.R.style
            .Theme_Material_Light_Dialog_Alert)
        builder.setView(vocabPopLayout)
        builder.setCancelable(false)
        val alertDialog = builder.create()
        alertDialog.show()
        vocabPopLayout.findViewById<View>(R.id.closeVocabAlert).setOnClickListener {
            vocabulary = null
            alertDialog.dismiss()
            isVocabPopUpOpened = false
        }
        vocabPopLayout.findViewById<TextView>(R.id.vocabWord).text = Html
            .fromHtml(vocabulary?.word, Html.FROM_HTML_MODE_LEGACY)
        vocabPopLayout.findViewById<TextView>(R.id.vocabMeaning).text = Html
            .fromHtml(vocabulary?.definition, Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Zoom states by level: at 0, reset and decrease are disabled; at 1 to 9, all are enabled; at
     * 10, increase is disabled. Enabled buttons get the dark text and the popup tint, disabled
     * ones the button font colour.
     */
    private fun updateZoomActionViewStates(threeDotMenuBinding: CpaLectureSearchbarMenuSettingsBinding) {
        threeDotMenuBinding.apply {
            webSizeResetBtn.isEnabled =
                CURRENT_ZOOM_LEVEL_COUNTER >= 1 && CURRENT_ZOOM_LEVEL_COUNTER < 11
            webSizeDecreaseBtn.isEnabled = (CURRENT_ZOOM_LEVEL_COUNTER > 0)
            webSizeIncreaseBtn.isEnabled = (CURRENT_ZOOM_LEVEL_COUNTER < 10)
            webSizeResetBtn.setTextColor(resources.getColor(
                if (CURRENT_ZOOM_LEVEL_COUNTER >= 1 && CURRENT_ZOOM_LEVEL_COUNTER < 11)
                    R.color.black_85_percent
                 else R.color.font_button_color, null))
            webSizeDecreaseBtn.setTextColor(resources.getColor(
                if (CURRENT_ZOOM_LEVEL_COUNTER > 0)
                    R.color.black_85_percent else R.color.font_button_color, null))
            webSizeIncreaseBtn.setTextColor(resources
                .getColor(if (CURRENT_ZOOM_LEVEL_COUNTER < 10)
                    R.color.black_85_percent else R.color.font_button_color, null))
            TextViewCompat.setCompoundDrawableTintList(webSizeDecreaseBtn, ColorStateList
                .valueOf(ResourcesCompat.getColor(resources,
                    if (CURRENT_ZOOM_LEVEL_COUNTER > 0) R.color.cfa_popup_button
                    else R.color.font_button_color, null)))
            TextViewCompat.setCompoundDrawableTintList(webSizeIncreaseBtn, ColorStateList
                .valueOf(ResourcesCompat.getColor(resources,
                    if (CURRENT_ZOOM_LEVEL_COUNTER < 10) R.color.cfa_popup_button
                    else R.color.font_button_color, null)))
        }
    }

    /**
     * Exposed to page scripts as "lectureInterface". Its methods run on the WebView's bridge
     * thread, not the main thread, which is why they post to LiveData and hop to the UI thread for
     * dialogs.
     */
    inner class LectureInterface {
        @JavascriptInterface
        fun updateLectureDocumentData(currentPosition: Double) {
            lecturePDFDocFile?.currentPosition = currentPosition
        }

        @JavascriptInterface
        fun updateCurrentPageNumber(currentPageNum: String?) {
            currentPageNum ?: return
            if (currentPageNum.isBlank() || (currentPageNum.equals("nan", true))
                || (currentPageNum.equals("undefined", true))) {
                return
            }
            if (CommonUtils.isWileyProduct(qBankApplication?.subscription?.qBankId
                    .orZero())) {
                if (currentPageNum != lectureViewModel.currentPageNumber.get()) {
                    if (currentPageNum == (lectureViewModel.totalPageNumber.get()))
                    {
                        lectureViewModel.onEbookDataConsumed.postValue(null)
                    }
                }
            }
            lectureViewModel.currentPageNumber.set(currentPageNum)
        }

        @JavascriptInterface
        fun callShowVocabularyPopup(matchedWord: String?): Unit? = matchedWord?.let {
            // The popup is a dialog, so it is built on the UI thread, not on the bridge thread.
            activity?.runOnUiThread { showVocabularyPopup(it) }
        }

        @JavascriptInterface
        fun showConceptMedia(mediaIds: String?) {
            showMedia(mediaIds, true)
        }

        @JavascriptInterface
        fun showContextMenuEnabled(): Boolean {
            return lectureViewModel.enableContentOptions && (qBankApplication?.subscription != null &&
                    qBankApplication?.subscription?.isNewCourseFeature == false
                            || CourseFeatureUtilsKotlin.isUserDecksEnabled(
                                qBankApplication?.subscription)
                            || CourseFeatureUtilsKotlin.isProductEligibleForNotebook(
                                qBankApplication?.subscription))
        }

        @JavascriptInterface
        fun getSelectedTextFromSelection(selectedText: String?, addToExistingCard: Boolean,
            addToNotebook: Boolean) {
            if (addToNotebook) {
                lectureViewModel.openMyNotebookPopup.postValue(selectedText)
            } else {
                lectureViewModel.addToExistingFlashCard = addToExistingCard
                selectedText.takeUnless { it.isNullOrBlank() }?.apply {
                    lectureViewModel.openFlashCardPopup.postValue(this)
                }
            }

        }

        @JavascriptInterface
        fun fetchImageDetailsToAddToFlashCard(imageDetails: String,
            addToExistingCard: Boolean, addToNotebook: Boolean) {
            if (addToNotebook) {
                lectureViewModel.openMyNotebookPopup.postValue("<img src =\"$imageDetails\">")
            } else {
                lectureViewModel.addToExistingFlashCard = addToExistingCard
            try {
                lectureViewModel.openFlashCardPopup.postValue("<img src =\"$imageDetails\">")
            } catch (error: Throwable) {
                error.printStackTrace()
            }
            }
        }

        @JavascriptInterface
        fun getHighlightsString(highlightString: String?): Unit? = highlightString?.let {
            saveHighlightString(it.replace("\"", ""))
        }

        @JavascriptInterface
        fun showAnnotationPopup(annotationInfo: String?, highlightList: String, conflictedHighlights: String, splitHighlights: String) {
            if (!annotationInfo.isNullOrBlank()) {
                lectureViewModel.selectedLectureAnnotation = Gson().fromJson(annotationInfo, object : TypeToken<Annotation?>() {}.type)
                lectureViewModel.highlightList = highlightList
                lectureViewModel.splitHighlights = splitHighlights
                lectureViewModel.conflictedHighlights = conflictedHighlights
                this@LectureEBookFragmentKotlin.openAnnotatePopup(lectureViewModel.selectedLectureAnnotation)
            }
        }

        @JavascriptInterface
        fun showCheckForUnderstandingPopUp() {
            // These three methods only post events; the view model's observers decide what opens.
            lectureViewModel.triggerAssessmentPopUpEvent.postValue(lectureViewModel.customTestBlockSyllabus)
        }

        @JavascriptInterface
        fun markAsComplete() {
            lectureViewModel.triggerMarkAsCompleteEvent.postCall()
        }

        @JavascriptInterface
        fun startFlashcardQuiz() {
            lectureViewModel.onClickFlashcardQuiz.postCall()
        }
    }

    /**
     * Ignored while an annotate popup is open. The flag is set only after a successful launch, and
     * a launch failure shows an error dialog.
     */
    fun openAnnotatePopup(annotationInfo: Annotation?) {
        if (isAnnotatePopupOpened) {
            return
        }
        try {
            val intent = Intent(requireActivity(), AnnotatePopupActivityKotlin::class.java)
            intent.putExtra("isFromLecture", true)
            annotationInfo?.apply {
                intent.putExtra("INITIAL_TEXT", annotationInfo.text)
                intent.putExtra("UPDATED_TEXT", annotationInfo.updatedText)
                intent.putExtra("IS_ANNOTATOR_ADD_MODE", annotationInfo.isAddMode)
                intent.putExtra("IS_MERGED_TEXT", annotationInfo.isMergedText)
            }
            startActivityForResult(intent, QbankConstantsKotlin.ANNOTATE_POPUP_ACTIVITY)
            isAnnotatePopupOpened = true
        } catch (t: Throwable) {
            activity?.showAlertDialogWithErrorCode(4, "Technical Issue",
                "Unexpected error! Please contact support@help.example, if the problem persists.", t)
        }
    }

    /**
     * The result of loadDocument is ignored; its arrival only signals that the document is ready
     * for the page count request.
     */
    inner class UpdateTotalPageCallback : ValueCallback<String> {
        override fun onReceiveValue(value: String?) {
            getTotalPages()
        }

        private fun getTotalPages() {
            binding.webview.let {
                callJavaScript(it, "LectureTools.getTotalPages()", fun(value: String?) {
                    // The total arrives as a string such as "12". It is stored, a one-page
                    // document passing the qBankId check posts onEbookDataConsumed at once, and
                    // the page input is limited to 1 to 12.
                    val totalPage = value as String
                    Log.i(TAG, "onReceiveValue: TotalPage $totalPage")
                    lectureViewModel.totalPageNumber.set(totalPage)
                    if (CommonUtils.isWileyProduct(qBankApplication?.subscription?.qBankId
                            .orZero())) {
                        if (totalPage.equals("1", true))
                        {
                            lectureViewModel.onEbookDataConsumed.postValue(null)
                        }
                    }
                    setFilterToPageInput(totalPage)
                })
            }
        }

        private fun setFilterToPageInput(totalPage: String) {
            // An empty or "null" total leaves the page input without a range filter.
            if (totalPage.equals("", true) ||
                    totalPage.equals("null", true)) {
                return
            }
            binding.cpaLectureToolBar.toolbarPageInput.filters = arrayOf<InputFilter>(InputFilterMinMax("1",
                totalPage))
        }
    }
}
