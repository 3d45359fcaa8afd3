/*
 * Shows one lecture's e-book in a WebView, either as HTML text wrapped in a page that pulls
 * bundled CSS and scripts from assets, or as a PDF opened through the bundled pdfjs viewer page.
 * The document comes from the lecture held in the activity-scoped LectureViewModel or from files
 * downloaded into app storage. After the HTML page finishes loading, the toolbar's search, paging,
 * font and highlight controls are wired to LectureTools JavaScript calls, whose results return
 * through evaluateJavascript callbacks and a JavaScript interface. Reading position is saved on
 * pause and, outside test-window and local sessions, every 30 seconds.
 */
package com.garritec.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.garritec.R;
import com.garritec.asynctasks.DocumentReaderAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.LectureFileDetails;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.RxObservable.RxSearchObservable;
import com.garritec.customcontrol.webview.LectureWebViewClient;
import com.garritec.customcontrol.webview.SecureWebViewClient;
import com.garritec.databinding.CpaLectureSearchbarMenuSettingsBinding;
import com.garritec.databinding.FragmentLectureEbookBinding;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.filter.InputFilterMinMax;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.LectureViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Of the five WebviewHighlightInterface methods, only addHighlight() and removeHighlight() do any
 * work here; the other three overrides have empty bodies.
 */
public class LectureEBookFragment extends ParentFragment
    implements WebviewHighlightInterface  {

    public static String TAG = "LectureEBookFragment";
    /**
     * Upper font-size bound, handed to LectureTools in the page script and used to grey out the
     * increase button once currentFontSize reaches it.
     */
    private static final int MAX_FONT_SIZE = 30;
    /**
     * Element id of the div that wraps the whole document text; LectureTools is given this id, and
     * search results are counted only inside it.
     */
    private static final String ALL_PAGE_PARENT_ID = "cramCourseArticle";
    /**
     * Lower font-size bound. It is static and is overwritten by getDefaultFontSize with the
     * screen's default size minus two, so every instance sees the last value written; e.g. a 320
     * dpi screen gives a default of 7 and a bound of 5.
     */
    private static int MIN_FONT_SIZE = 8;
    /**
     * Period of the reading-position save scheduled in onResume; multiplied by 1000 it gives the
     * 30000 ms handler delay.
     */
    private final int SERVICE_CALL_INTERVAL_IN_SECONDS = 30;

    private FragmentLectureEbookBinding binding;
    private LectureViewModel lectureViewModel;
    /**
     * Document chosen for the current lecture. The loading paths check lectureHTMLDocFile before
     * lecturePDFDocFile, so when both are set the HTML one is shown. Both are cleared at the start
     * of initializingLectureViews.
     */
    private LectureFileDetails lectureHTMLDocFile;
    private LectureFileDetails lecturePDFDocFile;
    /**
     * Reused buffer holding the assembled HTML page; buildHtmlHeader empties it before each build
     * and onDestroy releases it.
     */
    private StringBuilder htmlBuilder;
    private QbankApplication qbankApplication;
    /**
     * Font size tracked on the Java side to colour the zoom buttons and to seed loadDocument; it
     * moves only when LectureTools reports that a zoom step took effect, or when reset to
     * getDefaultFontSize.
     */
    private int currentFontSize = 9;
    private boolean isTablet;
    /**
     * Taken from the LOAD_LOCAL argument; when true the document is read from downloaded files,
     * the web view menu is off and no periodic save is scheduled.
     */
    private boolean loadLocal;
    /**
     * Taken from IS_FROM_TEST_WINDOW; when true no periodic save runs, the web view menu is off,
     * and loadDocument passes true as its second argument.
     */
    private boolean isFromTestWindow;
    /**
     * Kept only to learn whether the fragment is being restored; loadWebView then appends the
     * saved PDF page even in test-window or local mode.
     */
    private Bundle mySavedInstanceState;
    private SharedPreferences pref = null;
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * constructs the fragment; the periodic save is scheduled on it.
     */
    private final Handler timeHandler = new Handler();
    /**
     * The self-rescheduling save task, kept in a field so onPause can remove the pending instance.
     */
    private Runnable runnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is set here and used throughout the class; initializeViews is the only method
        // that checks it for null.
        binding = FragmentLectureEbookBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the fragment is detached or its activity is finishing, setup is skipped entirely:
        // no observers are added and nothing is loaded.
        if (getActivity() != null && !getActivity().isFinishing()) {
            qbankApplication = CommonUtils.getApplicationContext(getActivity());

            // The view model is scoped to the activity and keyed by its canonical class name, so
            // other fragments of the same activity that use the same key share this lecture, page
            // and search state.
            lectureViewModel = ViewModelProviders.of(getActivity()).get(LectureViewModel.class.getCanonicalName(), LectureViewModel.class);
            lectureViewModel.initializeApiService(qbankApplication.getApiService());
            // With no lecture, setup stops before observers are added, so this instance will not
            // react to later navigation or exception events.
            if (lectureViewModel.lecture.get() == null) {
                return;
            }
            if (lectureViewModel.lecture.get().isLocked()) {
                // A locked lecture shows the subscription-upgrade alert and stops here, leaving
                // the web view unloaded and no observers registered.
                CommonViewUtils.showSubscriptionUpgradeAlert(getActivity(), getString(R.string.lecture));
                return;
            }

            if (savedInstanceState == null && getArguments() != null && getArguments().getBoolean("flushEbookData", true)) {
                // reset ebook data on first creation when the flushEbookData flag is true
                lectureViewModel.resetEbookData();
            }
            mySavedInstanceState = savedInstanceState;
            pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            isTablet = CommonUtils.isTablet(getActivity());
            // getDefaultFontSize also rewrites the shared MIN_FONT_SIZE to two below the value it
            // returns.
            currentFontSize = getDefaultFontSize();
            // Observers are registered before the first load so that a navigation event posted
            // later re-runs initializingLectureViews with the new lecture.
            addObservers();

            // Without arguments nothing is loaded: loadLocal and isFromTestWindow stay false and
            // initializingLectureViews is never called. IS_FROM_TEST_WINDOW defaults to false when
            // the key is absent.
            if (getArguments() != null) {
                loadLocal = getArguments().getBoolean("LOAD_LOCAL", false);
                isFromTestWindow = getArguments().getBoolean("IS_FROM_TEST_WINDOW");
                initializingLectureViews();
            }
        }
    }

    private void addObservers() {
        // The fragment is the lifecycle owner, so these observers receive changes only while it is
        // at least started.
        lectureViewModel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException exception) {
                showExceptionPopup(exception);
            }
        });

        // The old document's search highlights, counters and query are cleared before
        // initializingLectureViews reads the lecture again from the view model.
        lectureViewModel.onLectureNavigation.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                //Remove highlight for next or previous lecture navigation
                lectureViewModel.resetEbookData();
                resetSearchView(binding.webview, binding.cpaLectureToolBar.toolbarSearch);
                initializingLectureViews();
            }
        });
    }

    private void showExceptionPopup(CustomException exception) {
        // Only one custom dialog is shown at a time; an exception arriving while one is visible is
        // dropped, and a null exception also shows nothing.
        if (CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
            return;
        }
        if (exception == null) {
            return;
        }
        CustomDialogFragment dialogFragment = new CustomDialogFragment();
        // User-facing errors get an OK-only dialog with the exception's message and, when present,
        // its title; technical errors switch the dialog to its generic technical-error mode and do
        // not use the message.
        if (!exception.isTechnicalError()) {
            dialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
            if (!CommonUtils.isNullOrEmpty(exception.getTitle())) {
                dialogFragment.setTitle(exception.getTitle());
            }
            dialogFragment.setMessage(exception.getMessage());
            dialogFragment.setDisplayNegativeButton(false);
        } else {
            dialogFragment.setShowTechnicalErrorDialog(true);
        }
        dialogFragment.show(getActivity());
    }

    /**
     * Initialize lecture HTML doc + PDF doc.
     */
    private void initializingLectureViews() {
        // Both documents are cleared first so a lecture with neither file hides the web view
        // instead of keeping the previous lecture's document.
        lectureHTMLDocFile = null;
        lecturePDFDocFile = null;
        // Lectures without an online ebook, and every local-mode request, are resolved from the
        // download folder. Otherwise the lecture's ebook file is used, falling back to the entry
        // stored under the PDF document type id in its file map, which may itself be null.
        if (!lectureViewModel.lecture.get().hasEbook() || loadLocal) {
            // Get Downloaded html and pdf documents.
            getDownloadedFiles();
        } else {
            lectureHTMLDocFile = lectureViewModel.lecture.get().getEbookFile();
            if (lectureHTMLDocFile != null) {
                // isHtmlAvailable feeds the toolbar's HTML flag when configureSearchBar runs.
                lectureViewModel.isHtmlAvailable.set(true);
            } else {
                lecturePDFDocFile = (LectureFileDetails) lectureViewModel.lecture.get().getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.PDF_DOCUMENT.getFileStorageTypeId());
                lectureViewModel.isHtmlAvailable.set(false);
            }
        }
        // initializeViews runs before any load so the web view is hidden, or set up for the chosen
        // document type, before content arrives.
        initializeViews();
        // In local mode the file is read into htmlDocumentText first. If text is available, read
        // now or cached in the view model by an earlier build, the page is assembled
        // synchronously; otherwise an online lecture reads it on a background task, and a local
        // lecture whose text is still null loads nothing.
        if (lectureHTMLDocFile != null) {
            if (loadLocal) {
                readFromLocal();
            }
            if (lectureViewModel.htmlDocumentText.get() != null) {
                // Assembly order matters: the header opens body, instantiateLectureToolsJS opens
                // the wrapper div, buildHTMLDocumentText closes it, and the footer closes body and
                // html.
                buildHtmlHeader();
                instantiateLectureToolsJS();
                buildHTMLDocumentText();
                buildHtmlFooter();
                loadWebView();
            } else if (!loadLocal) {
                buildHTMLDocumentTextUsingAsyncTask();
            }
        } else if (lecturePDFDocFile != null) {
            loadWebView();
        }

    }

    /**
     * Get the downloaded html and pdf files from local storage.
     */
    private void getDownloadedFiles() {
        try {
            // path : {appDirectory} + /filesDir + /{subscriptionId} + /{lectureId} +/
            String filesDirectory = "".concat(this.getContext().getFilesDir().getCanonicalPath())
                .concat("/").concat(qbankApplication.getSubscription().getSubscriptionId() + "")
                .concat("/").concat(lectureViewModel.lecture.get().getLectureId() + "").concat("/");

            File files = new File(filesDirectory, "");

            // A missing folder is not a directory, so nothing is set and both documents stay null,
            // which hides the web view.
            if (files.isDirectory()) {
                File[] fileList = files.listFiles();
                Map<Integer, LectureFileDetails> lectureFilesMap = new HashMap<Integer, LectureFileDetails>();

                // Files are classified by name prefix (video, document, subtitle) and others are
                // skipped. File.listFiles gives no fixed order, and the map is keyed by type id,
                // so a second file of the same kind replaces the first.
                for (File file : fileList) {
                    if (file.getName().startsWith("video")) {

                        LectureFileDetails lectureFile = new LectureFileDetails();
                        lectureFile.setPath(filesDirectory + file.getName());
                        lectureFile.setTypeId(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId());
                        pushLectureFileIntoMap(lectureFile, lectureFilesMap);

                    } else if (file.getName().startsWith("document")) {

                        if (file.getName().endsWith("pdf")) {
                            lecturePDFDocFile = new LectureFileDetails();
                            lecturePDFDocFile.setPath("file://" + filesDirectory + file.getName());
                            lecturePDFDocFile.setTypeId(QbankEnums.LectureFileStorageType.PDF_DOCUMENT.getFileStorageTypeId());
                            pushLectureFileIntoMap(lecturePDFDocFile, lectureFilesMap);
                            // isHtmlAvailable ends up following whichever document file is listed
                            // last, while the loading code prefers the HTML file whenever both
                            // exist.
                            lectureViewModel.isHtmlAvailable.set(false);
                        }

                        if (file.getName().endsWith("html")) {
                            lectureHTMLDocFile = new LectureFileDetails();
                            lectureHTMLDocFile.setPath(filesDirectory + file.getName());
                            lectureHTMLDocFile.setTypeId(QbankEnums.LectureFileStorageType.HTML_DOCUMENT.getFileStorageTypeId());
                            pushLectureFileIntoMap(lectureHTMLDocFile, lectureFilesMap);
                            lectureViewModel.isHtmlAvailable.set(true);
                        }

                    } else if (file.getName().startsWith("subtitle")) {

                        LectureFileDetails lectureFile = new LectureFileDetails();
                        lectureFile.setPath(filesDirectory + file.getName());
                        lectureFile.setTypeId(QbankEnums.LectureFileStorageType.SUBTITLE.getFileStorageTypeId());
                        pushLectureFileIntoMap(lectureFile, lectureFilesMap);
                    }
                }
                // setting local lecture's LectureFileDetailsMap
                if (lectureViewModel.lecture.get() != null && !lectureFilesMap.isEmpty()) {
                    lectureViewModel.lecture.get().setLectureFileDetailsMap(lectureFilesMap);
                }
            }

        } catch (Exception ex) {
            // Any exception is only printed; documents set before it stay set and loading
            // continues with them.
            ex.printStackTrace();
        }
    }

    /**
     * Pushing the lectureFile details into LectureFileDetailsMap.
     *
     * @param lectureFile
     * @param lectureFilesMap
     */
    private void pushLectureFileIntoMap(LectureFileDetails lectureFile, Map<Integer, LectureFileDetails> lectureFilesMap) {
        // A null file or map is ignored; otherwise the entry goes under its type id, replacing any
        // earlier file of that type.
        if (lectureFile == null || lectureFilesMap == null) {
            return;
        }
        lectureFilesMap.put(lectureFile.getTypeId(), lectureFile);
    }

    /**
     * Read the local file from device storage.
     */
    private void readFromLocal() {
        // try-with-resources closes the reader on both paths. readLine drops line terminators, so
        // the stored text is the file's lines joined with no separator.
        try (BufferedReader br = new BufferedReader(new FileReader(lectureHTMLDocFile.getPath()))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            // Setting local lecture's Html Text
            if (sb.length() > 0) {
                lectureViewModel.htmlDocumentText.set(sb);
            }
        } catch (IOException e) {
            e.printStackTrace();
            lectureViewModel.htmlDocumentText.set(null);
        }
        return;
    }

    /**
     * Builds the HTML header.
     */
    private void buildHtmlHeader() {

        // setLength(0) empties the reused builder so a page built for an earlier lecture is not
        // prefixed to this one.
        if(htmlBuilder == null){
            htmlBuilder = new StringBuilder();
        } else{
            htmlBuilder.setLength(0);
        }
        htmlBuilder.append("<html>");
        htmlBuilder.append("<head>");
        htmlBuilder.append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>");
        htmlBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">");
        htmlBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");
        htmlBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"subjectReview.css\">");
        htmlBuilder.append("<style type= \"text/css\">");
        htmlBuilder.append(".page {margin: 0.83333em auto !important; background-color:#ffffff;}");
        htmlBuilder.append("</style>");
        htmlBuilder.append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>");
        htmlBuilder.append("<script type = \"text/javascript\" src=\"jqueryui-1.11.3.min.js\"></script>");
        htmlBuilder.append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>");
        htmlBuilder.append("<script type=\"text/javascript\" src=\"LectureTools.js\"></script>");
        htmlBuilder.append("<script type=\"text/javascript\" src=\"lectureSearch.js\"></script>");
        htmlBuilder.append("<script type=\"text/javascript\" src=\"highlight.js\"></script>");
        htmlBuilder.append("</head>");
        htmlBuilder.append("<body");
        // The asset URL is formatted into the inline body style, giving a white background with
        // the bundled texture image over it.
        htmlBuilder.append(String.format(" style='background-color: #FFFFFF; background-image: url(%s); margin: 0 0.83333em'", "file:///android_asset/bg_texture.png"));
        htmlBuilder.append(">");
    }

    /**
     * Reads the html document in the background, then builds the page and loads it into the web view.
     */
    private void buildHTMLDocumentTextUsingAsyncTask() {

        // The task reads the file at lectureHTMLDocFile's path; its delegate is the only place the
        // page is built on this path, so a null result leaves the page unloaded and
        // htmlDocumentText untouched.
        DocumentReaderAsyncTask task = new DocumentReaderAsyncTask(getActivity(),false, qbankApplication.getSubscription().getqBankId());
        task.setDelegate(new TaskDelegate() {
            @Override
            public void taskComplete(Object result) {
                // On success the text is cached in the view model, so a later
                // initializingLectureViews for the same text takes the synchronous branch; the
                // page is assembled in the same order as there.
                if(result != null){
                    StringBuilder htmlDocumentData = (StringBuilder) result;
                    lectureViewModel.htmlDocumentText.set(htmlDocumentData);
                    buildHtmlHeader();
                    instantiateLectureToolsJS();
                    htmlBuilder.append(htmlDocumentData);
                    htmlBuilder.append("</div>");
                    buildHtmlFooter();
                    loadWebView();
                }
            }
        });
        // This method is reached only when lectureHTMLDocFile is non-null, and its path is the
        // task's only parameter.
        task.execute(lectureHTMLDocFile.getPath());
    }

    /**
     * Instantiate JavaScript Lecture Tool.
     */
    private void instantiateLectureToolsJS() {
        // Creates the global LectureTools object with the wrapper id and the font bounds, e.g.
        // MIN_FONT_SIZE 5 and MAX_FONT_SIZE 30 on a 320 dpi screen; every later LectureTools call
        // made from Java depends on this object existing.
        htmlBuilder.append(String.format("<script>LectureTools = new LectureTools('%s',true,%d,%d,%s,%d,0);</script>", ALL_PAGE_PARENT_ID, MIN_FONT_SIZE, MAX_FONT_SIZE, "1", 500));
        // Opens the wrapper div that search counting and LectureTools work in; the viewport meta
        // sets the layout width to the device width. The div is closed right after the document
        // text.
        htmlBuilder.append(String.format("<div id=\"%s\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">", ALL_PAGE_PARENT_ID));
    }

    /**
     * Append html document text
     */
    private void buildHTMLDocumentText() {
        // Only called after htmlDocumentText was checked to be non-null.
        htmlBuilder.append(lectureViewModel.htmlDocumentText.get());
        htmlBuilder.append("</div>");
    }

    /**
     * Build html footer = tag</body></html>
     */
    private void buildHtmlFooter() {
        htmlBuilder.append("</body>");
        htmlBuilder.append("</html>");
    }

    /**
     * Initialize views.
     */
    private void initializeViews() {
        if (binding == null) {
            return;
        }
        // With neither document the web view is hidden, but the match-case checkbox below is still
        // wired.
        if (lectureHTMLDocFile == null && lecturePDFDocFile == null) {
            binding.webview.setVisibility(View.GONE);
        } else {
            // Only the PDF viewer needs to fetch its document across origins from the asset page.
            binding.webview.getSettings().setAllowUniversalAccessFromFileURLs(lectureHTMLDocFile == null);
        }
        // Match-case state lives in the view model so it survives lecture changes; toggling it
        // reruns the search with whatever text is in the search box, through updateSearch(null).
        binding.cpaLectureToolBar.searchMatchCaseCheckBox.setChecked(lectureViewModel.isMatchCaseChecked);
        binding.cpaLectureToolBar.searchMatchCaseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lectureViewModel.isMatchCaseChecked = isChecked;
                updateSearch(null);
            }
        });

    }

    /**
     * Clears existing search results and highlights the given query.
     *
     * @param query - text to highlight, value null would mean query would be fetched from UI
     */
    private void updateSearch(String query) {
        // A null query means the text is read from the search box; the checkbox toggle uses this
        // path, while the debounced search stream passes its own text.
        if (query == null) {
            EditText userInput = binding.cpaLectureToolBar.toolbarSearch.findViewById(androidx.appcompat.R.id.search_src_text);
            query = userInput.getText() != null ? userInput.getText().toString() : null;
        }
        // Old results are cleared first in both branches so the counters never mix two queries.
        lectureViewModel.clearExistingSearchResults();
        if (CommonUtils.isNullOrEmpty(query)) {
            CommonViewUtils.removeAllHighlightSearchKeyword(binding.webview);
            lectureViewModel.currentEbookSearchQuery = "";
            binding.cpaLectureToolBar.searchResultsLayout.setVisibility(View.GONE);
        } else {
            CommonViewUtils.highlightSearchKeyword(binding.webview, query, binding.cpaLectureToolBar.searchMatchCaseCheckBox.isChecked());
            showNumberOfResults(binding.webview);
            lectureViewModel.currentEbookSearchQuery = query;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /*
         * Ebook details are saved every 30 sec while the screen is alive.
         * check loadLocal - if loadLocal is true then no need to call service
         */
        if (!isFromTestWindow && !loadLocal) {
            // A new runnable is created on each resume and stored in the field, so onPause always
            // removes the one that is pending; each run re-posts itself for the next 30000 ms.
            runnable = new Runnable() {
                @Override
                public void run() {
                    setUpdatedLectureDocData();
                    timeHandler.postDelayed(runnable, SERVICE_CALL_INTERVAL_IN_SECONDS * 1000);
                }
            };
            timeHandler.postDelayed(runnable, SERVICE_CALL_INTERVAL_IN_SECONDS * 1000);
        }
        // Asks a PDF viewer for its current page on every resume, including test-window and local
        // sessions; HTML documents are untouched here.
        setUpdatedPdfData();
    }

    protected void loadWebView() {

        if (lectureHTMLDocFile != null) {
            // The asset folder is the base URL so the header's relative CSS and script paths
            // resolve; about:blank is given as the history URL.
            binding.webview.loadDataWithBaseURL("file:///android_asset/", htmlBuilder.toString(), "text/html", "utf-8", "about:blank");
            // onPageFinished drives the rest of the setup: loadDocument restores scroll position
            // and font, the toolbar is wired, the highlighter starts with the stored highlights,
            // and the page kept in the view model is reopened.
            binding.webview.setWebViewClient(new LectureWebViewClient(true) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Page callbacks can arrive after the fragment is detached; then nothing is
                    // touched.
                    if (getActivity() == null) {
                        return;
                    }
                    loadDocument(view);
                    configureSearchBar(view);
                    initHighlightJS();
                    pageNumberEnter(binding.webview, lectureViewModel.currentPageNumber.get());
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (getActivity() == null) {
                        return;
                    }
                    // Toggle overview mode and reset the scale so the page fits the web view.
                    binding.webview.getSettings().setLoadWithOverviewMode(false);
                    binding.webview.getSettings().setLoadWithOverviewMode(true);
                    binding.webview.setInitialScale(0);

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true for every URL keeps link taps from navigating the web view
                    // away from the lecture page.
                    return true;
                }
            });
            binding.webview.initializeWebView(QbankEnums.TopLevelProduct.CPA, false, isTablet, false);
            // The web view's selection menu is off for test-window and local sessions.
            binding.webview.setDisplayMenuOnWebview(isFromTestWindow || loadLocal ? false : true);
            // Exposes LectureInterface to page scripts as lectureInterface; its methods are called
            // from JavaScript, not from Java.
            binding.webview.addJavascriptInterface(new LectureInterface(), "lectureInterface");
            binding.webview.getSettings().setAllowFileAccess(true);
            // Text zoom is fixed at 100 percent; size changes go through LectureTools zoomIn,
            // zoomOut and resetFontSize.
            binding.webview.getSettings().setTextZoom(100);

        } else if (lecturePDFDocFile != null) {
            // The saved position is appended as #page= when the lecture is opened online outside a
            // test window, or when the fragment is being restored; otherwise the viewer opens at
            // its default page.
            String url = (!isFromTestWindow && !loadLocal) || mySavedInstanceState != null
                ?
                "file:///android_asset/pdfjs/web/viewer.html?file=" + lecturePDFDocFile.getPath() + "#page=" + lecturePDFDocFile.getCurrentPosition()
                : "file:///android_asset/pdfjs/web/viewer.html?file=" + lecturePDFDocFile.getPath();

            // The PDF page uses SecureWebViewClient, not the lecture client, so the page-finished
            // setup (search bar, page input, font menu, highlighter) does not run for PDFs.
            binding.webview.setWebViewClient(new SecureWebViewClient(true));
            binding.webview.addJavascriptInterface(new LectureInterface(), "lectureInterface");
            binding.webview.getSettings().setAllowFileAccess(true);
            binding.webview.loadUrl(url);
        }
    }

    /**
     * Saves the scroll percent for html documents, or requests the current page for PDF documents.
     */
    private void setUpdatedLectureDocData() {

        // For HTML the position is read asynchronously from getScrollPercent. For PDFs
        // getPDFCurrentPage is evaluated with no callback, and in this class the PDF position is
        // written only by LectureInterface.updateLectureDocumentData.
        if (lectureHTMLDocFile != null) {
            saveScrollPercent(binding.webview);
        } else if (lecturePDFDocFile != null) {
            binding.webview.loadUrl("javascript:getPDFCurrentPage();");
        }
    }

    private void setUpdatedPdfData() {
        if (lecturePDFDocFile != null) {
            binding.webview.loadUrl("javascript:getPDFCurrentPage();");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // stop the periodic save so that resuming does not schedule it twice
        if (runnable != null) {
            timeHandler.removeCallbacks(runnable);
        }
        // A final save runs on every pause, whether or not the periodic task was scheduled.
        setUpdatedLectureDocData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clearCache(false) drops the in-memory cache but keeps disk files; the HTML builder is
        // then emptied and released.
        binding.webview.clearHistory();
        binding.webview.clearCache(false);
        if (htmlBuilder != null) {
            htmlBuilder.delete(0, htmlBuilder.length());
            htmlBuilder = null;
        }
    }

    /**
     * Configure search bar.
     */
    private void configureSearchBar(final WebView webview) {
        // The toolbar binding receives the HTML flag and the view model's page-number observables,
        // so its page fields follow later set calls on them.
        binding.cpaLectureToolBar.setIsHtmlAvailable(lectureViewModel.isHtmlAvailable.get());
        binding.cpaLectureToolBar.setCurrentPageNumber(lectureViewModel.currentPageNumber);
        binding.cpaLectureToolBar.setTotalPageNumber(lectureViewModel.totalPageNumber);
        final SearchView searchView = binding.cpaLectureToolBar.toolbarSearch;
        ImageView searchCloseButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        searchCloseButton.setColorFilter(getResources().getColor(R.color.gray_9d9d9d, null),
            PorterDuff.Mode.SRC_ATOP);
        ImageView searchIcon = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        searchIcon.setVisibility(View.VISIBLE);
        searchIcon.setColorFilter(getResources().getColor(R.color.gray_5F6367, null), PorterDuff.Mode.SRC_ATOP);

        EditText userInput = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        userInput.setTextColor(getResources().getColor(R.color.black, null));
        userInput.setHintTextColor(getResources().getColor(R.color.gray_999999, null));
        // The search box accepts at most 30 characters on tablets and 20 on phones.
        userInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isTablet ? 30 : 20)});

        // A query kept in the view model from an earlier page load is put back into the box and
        // highlighted again.
        if (!CommonUtils.isNullOrEmpty(lectureViewModel.currentEbookSearchQuery)) {
            userInput.setText(lectureViewModel.currentEbookSearchQuery);
            CommonViewUtils.highlightSearchKeyword(webview, lectureViewModel.currentEbookSearchQuery, binding.cpaLectureToolBar.searchMatchCaseCheckBox.isChecked());
            showNumberOfResults(webview);
        }

        // Each search-box change waits for 300 ms of quiet and is dropped if equal to the previous
        // value; results are observed on the main thread, so updateSearch works with views and the
        // web view there.
        RxSearchObservable.fromView(searchView)
            .debounce(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String query) throws Exception {
                        updateSearch(query);
                    }
                });

        searchCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the search clears highlights, counters and query, then hides the
                // keyboard if some view has focus.
                resetSearchView(webview, searchView);
                if (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null
                        && getActivity().getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // key listener for enter page
        binding.cpaLectureToolBar.toolbarPageInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter key-down is handled. Empty input and 0 are consumed without
                // navigating; any other number is sent to the page and becomes the view model's
                // current page, and false is returned so the key event still gets default
                // handling.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    final EditText text = (EditText) v;
                    String displayNumber = text.getText().toString();

                    // keyboard hiding
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(text.getWindowToken(), 0);

                    if(CommonUtils.isNullOrEmpty(displayNumber)){
                        return true;
                    }

                    // only enters if the page number is not zero
                    if (Integer.parseInt(displayNumber) == 0) {
                        return true;
                    }
                    pageNumberEnter(webview, displayNumber);
                    lectureViewModel.currentPageNumber.set(displayNumber);
                }
                return false;
            }
        });

        //Setting click listener
        binding.cpaLectureToolBar.toolbarSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Posted so that the toolbar is laid out and its width and height are available.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh popup binding is inflated on each tap, and its zoom buttons are
                        // coloured from currentFontSize before it is shown.
                        final CpaLectureSearchbarMenuSettingsBinding threeDotMenuBinding = CpaLectureSearchbarMenuSettingsBinding.inflate(getLayoutInflater());
                        setTextColorForFontSettingIcons(threeDotMenuBinding);
                        threeDotMenuBinding.webSizeResetBtn.setTextColor(getResources().getColor(R.color.black_85_percent, null));

                        //Setting click listener for font decrease button
                        threeDotMenuBinding.webSizeDecreaseBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button stays disabled until LectureTools answers, so taps
                                // cannot overlap. The reply arrives as text and only true
                                // decrements currentFontSize, so a step refused at the minimum
                                // leaves the counter unchanged.
                                threeDotMenuBinding.webSizeDecreaseBtn.setEnabled(false);
                                if(webview != null){
                                    callJavaScript(webview, "LectureTools.zoomOut()", new ValueCallback() {
                                        @Override
                                        public void onReceiveValue(Object value) {
                                            if(Boolean.parseBoolean((String)value))  currentFontSize--;
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        threeDotMenuBinding.webSizeDecreaseBtn.setEnabled(true);
                                                        setTextColorForFontSettingIcons(threeDotMenuBinding);
                                                    }
                                                });
                                            }
                                        }
                                    });

                                }

                            }
                        });

                        //Setting click listener for font reset button
                        threeDotMenuBinding.webSizeResetBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reset sets the counter back to the display default at once,
                                // without waiting for the script; the callback then repeats the
                                // overview-mode toggle and scale reset used in onPageStarted to
                                // refit the page.
                                currentFontSize = getDefaultFontSize();
                                if(webview != null){
                                    callJavaScript(webview, "LectureTools.resetFontSize()", new ValueCallback() {
                                        @Override
                                        public void onReceiveValue(Object value) {
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        binding.webview.getSettings().setLoadWithOverviewMode(false);
                                                        binding.webview.getSettings().setLoadWithOverviewMode(true);
                                                        binding.webview.setInitialScale(0);
                                                        setTextColorForFontSettingIcons(threeDotMenuBinding);
                                                    }
                                                });
                                            }
                                        }
                                    });

                                }
                            }
                        });

                        //Setting click listener for font increase button
                        threeDotMenuBinding.webSizeIncreaseBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Mirrors the decrease button: only a true reply increments
                                // currentFontSize, and the button is re-enabled when the reply
                                // arrives.
                                threeDotMenuBinding.webSizeIncreaseBtn.setEnabled(false);
                                if(webview != null){
                                    callJavaScript(webview, "LectureTools.zoomIn()", new ValueCallback() {
                                        @Override
                                        public void onReceiveValue(Object value) {
                                            if(Boolean.parseBoolean((String)value))  currentFontSize++;
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        threeDotMenuBinding.webSizeIncreaseBtn.setEnabled(true);
                                                        setTextColorForFontSettingIcons(threeDotMenuBinding);
                                                    }
                                                });
                                            }
                                        }
                                    });

                                }

                            }
                        });
                        // The x offset of toolbar width minus menu width right-aligns the menu
                        // under the toolbar; e.g. a 1080 px toolbar and a 300 px menu give x =
                        // 780, and the menu height is used as the y offset.
                        PopupWindow popupWindow = new PopupWindow(threeDotMenuBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        //show popup menu on dropdown from anchor
                        popupWindow.showAsDropDown(binding.cpaLectureToolBar.getRoot(), binding.cpaLectureToolBar.getRoot().getWidth() - threeDotMenuBinding.getRoot().getWidth(), threeDotMenuBinding.getRoot().getHeight());
                    }
                });
            }
        });

        // click listener for next page
        binding.cpaLectureToolBar.toolbarGoToNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToImmediatePage(false);
            }
        });

        // click listener for previous page
        binding.cpaLectureToolBar.toolbarGoToPreviousPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToImmediatePage(true);
            }
        });

        // click listener for next search result
        binding.cpaLectureToolBar.toolbarGoToNextSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextSearch();
            }
        });

        // click listener for previous search result
        binding.cpaLectureToolBar.toolbarGoToPreviousSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPreviousSearch();
            }
        });

    }

    /**
     * A zoom button is greyed once its bound is reached: decrease keeps the normal colour while
     * currentFontSize is above MIN_FONT_SIZE, increase while it is below MAX_FONT_SIZE. At 7 with
     * minimum 5 both are normal; at 30 increase turns font_button_color.
     */
    private void setTextColorForFontSettingIcons(CpaLectureSearchbarMenuSettingsBinding threeDotMenuBinding) {

        threeDotMenuBinding.webSizeDecreaseBtn.setTextColor(getResources().getColor(currentFontSize > MIN_FONT_SIZE
                ? R.color.black_85_percent
                : R.color.font_button_color, null));

        threeDotMenuBinding.webSizeIncreaseBtn.setTextColor(getResources().getColor(currentFontSize < MAX_FONT_SIZE
                ? R.color.black_85_percent
                : R.color.font_button_color, null));
    }

    /***
     * Get Default Font size
     * @return default font size
     */
    private int getDefaultFontSize() {

        // Without an activity, 9 is returned and MIN_FONT_SIZE keeps its current value.
        if (getActivity() == null) {
            return 9;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int fontSize = 9;
        // Denser screens get smaller defaults: above 450 dpi 4, above 400 5, above 350 6, above
        // 300 7, above 200 8, else 9. E.g. 420 dpi gives 5 and sets MIN_FONT_SIZE to 3.
        if (metrics.densityDpi > 450) {
            fontSize = 4;
        } else if (metrics.densityDpi > 400) {
            fontSize = 5;
        } else if (metrics.densityDpi > 350) {
            fontSize = 6;
        } else if (metrics.densityDpi > 300) {
            fontSize = 7;
        } else if (metrics.densityDpi > 200) {
            fontSize = 8;
        }

        MIN_FONT_SIZE = fontSize - 2;
        return fontSize;

    }

    //reset search view
    private void resetSearchView(WebView webview, SearchView searchView) {
        // Clears highlights, counters and the query text; setQuery with false does not submit, and
        // the results row is hidden.
        CommonViewUtils.removeAllHighlightSearchKeyword(webview);
        lectureViewModel.clearExistingSearchResults();
        searchView.clearFocus();
        searchView.setQuery("", false);
        lectureViewModel.currentEbookSearchQuery = "";
        binding.cpaLectureToolBar.searchResultsLayout.setVisibility(View.GONE);
    }

    /**
     * Go to previous or next page and then it update the viewModel currentPageNumber value.
     *
     * @param isPreviousPress if this flag is true then go to previous page otherwise go to next page
     */
    private void goToImmediatePage(boolean isPreviousPress) {

        String displayNumber;
        // Page numbers are held as strings. Previous stops at 1 and next stops when the current
        // text equals the total text; e.g. page 4 of 10 goes to 3 or 5. An empty current page does
        // nothing.
        if (isPreviousPress) {
            if (CommonUtils.isNullOrEmpty(lectureViewModel.currentPageNumber.get()) ||
                    lectureViewModel.currentPageNumber.get().equals("1")) {
                return;
            }

            displayNumber = String.valueOf(Integer.parseInt(lectureViewModel.currentPageNumber.get()) - 1);
        } else {
            if (CommonUtils.isNullOrEmpty(lectureViewModel.currentPageNumber.get()) ||
                    lectureViewModel.currentPageNumber.get().equals(lectureViewModel.totalPageNumber.get())) {
                return;
            }

            displayNumber = String.valueOf(Integer.parseInt(lectureViewModel.currentPageNumber.get()) + 1);
        }

        // The web view is told to jump first, then the view model's current page is updated to
        // match.
        pageNumberEnter(binding.webview, displayNumber);
        lectureViewModel.currentPageNumber.set(displayNumber);
    }

    /**
     * Go to previous search result and then it update the viewModel currentSearchResultNumber value.
     */
    private void goToPreviousSearch() {
        // Results are numbered from the front in the view model but addressed from the back in
        // LectureTools: result n of total maps to index total − n + 1. Moving from 3 to 2 of 5
        // sends 5 − 3 + 2 = 4.
        if (CommonUtils.isNullOrEmpty(lectureViewModel.currentSearchResultNumber.get()) || lectureViewModel.currentSearchResultNumber.get().equals("1")) {
            return;
        }
        int currentNumber = Integer.parseInt(lectureViewModel.currentSearchResultNumber.get());
        String displayNumber = String.valueOf(Integer.parseInt(lectureViewModel.totalSearchResults.get()) - currentNumber + 2);
        goToSearchResultNumber(binding.webview, displayNumber);
        lectureViewModel.currentSearchResultNumber.set(String.valueOf(currentNumber - 1));
        updateCurrentSearchResultText();
    }

    /**
     * Go to next search result and then it update the viewModel currentSearchResultNumber value.
     */
    private void goToNextSearch() {
        if (CommonUtils.isNullOrEmpty(lectureViewModel.currentSearchResultNumber.get()) || lectureViewModel.currentSearchResultNumber.get().equals(lectureViewModel.totalSearchResults.get())) {
            return;
        }

        // Moving to result c + 1 sends total − c, the back index of the new result; e.g. from 2 to
        // 3 of 5 sends 3. Nothing happens at the last result or with no current result.
        int currentNumber = Integer.parseInt(lectureViewModel.currentSearchResultNumber.get());
        String displayNumber = String.valueOf(Integer.parseInt(lectureViewModel.totalSearchResults.get()) - currentNumber);
        goToSearchResultNumber(binding.webview, displayNumber);
        lectureViewModel.currentSearchResultNumber.set(String.valueOf(currentNumber + 1));
        updateCurrentSearchResultText();
    }

    /**
     * This is used to get the number od search results present for the highlighted text and on the
     * basis of that it automatically highlight the focused on first result.
     *
     * @param webView WebView
     */
    private void showNumberOfResults(final WebView webView) {
        if (webView == null) {
            return;
        }

        // The script counts highlight marks inside the wrapper div. The callback stops if the
        // fragment is gone or the query was cleared meanwhile, so a late answer from an old search
        // does not reopen the results row.
        callJavaScript(webView, String.format("Qbank_Question_CountAllHighlightsForElementId('%s')", ALL_PAGE_PARENT_ID), new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                if ((getActivity() == null) || getActivity().isFinishing() || CommonUtils.isNullOrEmpty(lectureViewModel.currentEbookSearchQuery)) {
                    return;
                }

                // setNumberOfSearchResults receives the raw count text. If a current result number
                // is set afterwards, the page scrolls to it by back index: with 5 results and
                // current 1 it sends 5.
                lectureViewModel.setNumberOfSearchResults((String) value);
                if (!CommonUtils.isNullOrEmpty(lectureViewModel.currentSearchResultNumber.get())) {
                    int backwardNumber = Integer.parseInt(lectureViewModel.totalSearchResults.get()) - Integer.parseInt(lectureViewModel.currentSearchResultNumber.get()) + 1;
                    goToSearchResultNumber(webView, String.valueOf(backwardNumber));

                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.cpaLectureToolBar.searchResultsLayout.setVisibility(View.VISIBLE);
                            updateCurrentSearchResultText();
                        }
                    });
                }
            }
        });
    }

    /**
     * Toggle search result text between "no result" and current page and total page result text.
     */
    private void updateCurrentSearchResultText() {
        // totalSearchResults is compared as text: exactly 0 shows the no-results message and hides
        // both arrows; otherwise it shows current of total through the ebook_search_page_number
        // format.
        if (lectureViewModel.totalSearchResults.get().equals("0")) {
            binding.cpaLectureToolBar.currentSearchResult.setText(getString(R.string.no_results_found));
            binding.cpaLectureToolBar.toolbarGoToNextSearch.setVisibility(View.GONE);
            binding.cpaLectureToolBar.toolbarGoToPreviousSearch.setVisibility(View.GONE);

        } else {
            binding.cpaLectureToolBar.currentSearchResult.setText(String.format(getString(R.string.ebook_search_page_number), lectureViewModel.currentSearchResultNumber.get(), lectureViewModel.totalSearchResults.get()));
            binding.cpaLectureToolBar.toolbarGoToNextSearch.setVisibility(View.VISIBLE);
            binding.cpaLectureToolBar.toolbarGoToPreviousSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param webView           WebView
     * @param searchResultIndex String
     */
    private void goToSearchResultNumber(WebView webView, String searchResultIndex) {
        if (webView == null) {
            return;
        }

        if (CommonUtils.isNullOrEmpty(searchResultIndex)) {
            return;
        }

        // The index is inserted unquoted, so it reaches LectureTools as a number literal; a
        // missing web view or an empty index does nothing.
        callJavaScript(webView, String.format("LectureTools.goToSearchResult(%s);", searchResultIndex));
    }

    /**
     * Sets up the Document Js on the webview.
     *
     * @param webView WebView
     */
    private void loadDocument(final WebView webView) {
        // One call restores the saved scroll position, says whether this is a test window and sets
        // both current and default font size to currentFontSize; e.g. position 0.42 and font 7
        // give
        // LectureTools.loadDocument({'position':0.42},false,{'testPreferences':{'fontSize':7,'defaultSize':7}}).
        // Its callback then fetches the total page count.
        double savedElementPosition = lectureHTMLDocFile.getCurrentPosition();
        Log.i(TAG,"loadDocument: current position "+savedElementPosition);
        String position = String.format("{'position':%s}", savedElementPosition);
        String testPreferences = String.format("{'testPreferences':{'fontSize':%s,'defaultSize':%s}}", currentFontSize, currentFontSize);

        String jsonObject = String.format("LectureTools.loadDocument(%s,%s,%s);", position, isFromTestWindow ? "true" : "false", testPreferences);

        callJavaScript(webView, jsonObject, new UpdateTotalPageCallback());
    }

    /**
     * Go to page number and focus on it.
     *
     * @param webView      WebView
     * @param displayPage String
     */
    private void pageNumberEnter(WebView webView, String displayPage) {
        if (webView == null) {
            return;
        }

        if (CommonUtils.isNullOrEmpty(displayPage)) {
            return;
        }

        // The page is inserted unquoted as a number literal; a missing web view or an empty page
        // does nothing.
        callJavaScript(webView, String.format("LectureTools.pageNumberEnter(%s);", displayPage));

        // For Wiley product, report the ebook as consumed when the last page is reached
        if (CommonUtils.isWileyProduct(qbankApplication.getSubscription().getqBankId()) && displayPage.equalsIgnoreCase(lectureViewModel.totalPageNumber.get())) {
            lectureViewModel.onEbookDataConsumed.postValue(null);
        }
    }

    /**
     * sets the current eBook position of user
     *
     * @param webView WebView instance
     */
    private void saveScrollPercent(final WebView webView) {
        if (webView == null) {
            return;
        }

        // The result arrives as text; a missing value comes as the word null and leaves the stored
        // position unchanged, otherwise it is parsed, e.g. 0.42, and written to
        // lectureHTMLDocFile.
        callJavaScript(webView, "LectureTools.getScrollPercent()", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                if (value != null) {
                    String currentPositionVal = (String) value;
                    if (!currentPositionVal.equalsIgnoreCase("null")) {
                        double currentScrollPosition =  Double.parseDouble(currentPositionVal);
                        lectureHTMLDocFile.setCurrentPosition(currentScrollPosition);
                    }
                }
            }
        });

    }

    /**
     * JavaScript interface exposed to the lecture pages in the web view.
     */
    private class LectureInterface {

        /**
         * Called from JavaScript to update current Scroll data
         *
         * @param currentScrollDataValue Current Scroll data Value
         */
        @JavascriptInterface
        public void updateLectureDocumentData(double currentScrollDataValue) {
            // These methods are invoked from page JavaScript on the web view's bridge thread, not
            // the main thread. A scroll value is kept only when a PDF document is set.
            if (lecturePDFDocFile != null) {
                lecturePDFDocFile.setCurrentPosition(currentScrollDataValue);
            }
        }

        /**
         * Called from JavaScript to update current page number
         *
         * @param currentPageNumberAsString Current page number as string
         */
        @JavascriptInterface
        public void updateCurrentPageNumber(String currentPageNumberAsString) {
            // For Wiley product, report the ebook as consumed when the last page is reached
            if (CommonUtils.isWileyProduct(qbankApplication.getSubscription().getqBankId()) && currentPageNumberAsString != null &&
                    !currentPageNumberAsString.equals(lectureViewModel.currentPageNumber.get()) &&
                    currentPageNumberAsString.equals(lectureViewModel.totalPageNumber.get())) {
                lectureViewModel.onEbookDataConsumed.postValue(null);
            }

            // The page is stored whether or not the event fired; comparing with the old value
            // first means the consumed event is posted only when the page changes to the last one,
            // not each time it is reported again.
            lectureViewModel.currentPageNumber.set(currentPageNumberAsString);
        }

    }

    /**
     * Chained after loadDocument: once that call returns it asks LectureTools for the total page
     * count, stores it, and limits the page input to the range 1 to total.
     */
    private class UpdateTotalPageCallback implements ValueCallback {

        @Override
        public void onReceiveValue(Object o) {
            getTotalPages();
        }

        /**
         * Calls the JS to get total pages on screen and updates UI
         */
        private void getTotalPages() {
            callJavaScript(binding.webview, "LectureTools.getTotalPages()", new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    String value = (String) o;
                    Log.i(TAG,"onReceiveValue: TotalPage "+value);
                    // The raw text is stored as totalPageNumber and is what goToImmediatePage and
                    // pageNumberEnter compare against for the last page.
                    lectureViewModel.totalPageNumber.set(value);
                    // For Wiley product, report the ebook as consumed when it has a single page
                    if (CommonUtils.isWileyProduct(qbankApplication.getSubscription().getqBankId()) && value.equalsIgnoreCase("1")) {
                        lectureViewModel.onEbookDataConsumed.postValue(null);
                    }

                    setFilterToPageInput(value);
                }
            });
        }

        /**
         * Sets the minimum and maximum value on the current page number edit text
         *
         * @param pageNumber Total page number as string
         */
        private void setFilterToPageInput(String pageNumber) {
            // evaluateJavascript delivers undefined or null as the word null, so both that and an
            // empty string leave the old filter in place; otherwise InputFilterMinMax bounds the
            // page input from 1 to the total.
            if (!pageNumber.equalsIgnoreCase("") && !pageNumber.equalsIgnoreCase("null")) {
                // Set Min-Max Filter for page number input field
                binding.cpaLectureToolBar.toolbarPageInput.setFilters(new InputFilter[]{new InputFilterMinMax("1", pageNumber)});
            }
        }
    }

    @Override
    public void addHighlight() {
        // The highlighter check is issued before the highlight call. The script's reply is a JSON
        // string, and every double quote is removed before it is stored on lectureHTMLDocFile,
        // where initHighlightJS reads it back.
        refreshHighlightJSIfNeed();
        callJavaScript(binding.webview, "LectureTools.highlightAndReturnUpdatedHighlightObject()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (value == null) {
                    return;
                }
                saveHighlightString(value.replaceAll(String.valueOf('"'), ""));
            }
        });

        CommonUtils.threadSleep(100);
    }


    @Override
    public void removeHighlight() {
        // Same flow as addHighlight, but with LectureTools.removeHighlight; the returned highlight
        // text replaces the stored one.
        refreshHighlightJSIfNeed();
        callJavaScript(binding.webview, "LectureTools.removeHighlight()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (value == null) {
                    return;
                }
                saveHighlightString(value.replaceAll(String.valueOf('"'), ""));
            }
        });

        CommonUtils.threadSleep(100);
    }


    /**
     * Colour highlights, strike-through and flashcard actions have no effect on this screen.
     */
    @Override
    public void addHighlight(int color) {
    }

    @Override
    public void addStrikeThrough() {
    }

    @Override
    public void getSelectedTextAndAddToFlashCard(boolean addToExistingFlashcard, boolean addToNotebook) {
    }

    private void saveHighlightString(String text) {

        // Highlights are stored only when an HTML document is set; in a PDF session they are
        // dropped.
        if (lectureHTMLDocFile == null) {
            return;
        }

        lectureHTMLDocFile.setHighlights(text);
    }

    private void refreshHighlightJSIfNeed() {
        // Evaluates highlight == null in the page; only the reply text true triggers
        // initHighlightJS.
        callJavaScript(binding.webview, "highlight == null", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                boolean isNotInitialized = value.equals("true");
                if (isNotInitialized) {
                    initHighlightJS();
                }
            }
        });
    }

    private void initHighlightJS() {

        if (lectureHTMLDocFile == null) {
            return;
        }

        // Recreates the page's highlighter, seeded with the highlight text stored on
        // lectureHTMLDocFile and placed between single quotes.
        callJavaScript(binding.webview, "highlight = new Highlight('" + lectureHTMLDocFile.getHighlights() + "');");
    }

    /**
     * This form discards the script's result; a null web view is ignored.
     */
    public static void callJavaScript(WebView webView, String method) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript(method, null);
    }

    /**
     * Same as above but with a callback.
     */
    public void callJavaScript(WebView webView, String method, ValueCallback resultCallback) {
        // The callback receives the script's result as JSON-encoded text on the main thread, which
        // is why callers cast it to String.
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript(method, resultCallback);
    }
}
