/*
 * Shows an e-textbook inside a WebView and drives reading through a page-side LectureTools script.
 * The HTML comes from an activity-scoped EBookViewModel, which either fetches it or reuses a
 * cached copy. The fragment wraps it in a generated page with bundled CSS and scripts, loads it,
 * and then calls into JavaScript for page jumps, font zoom and keyword highlighting. The page
 * reports the visible page number back through EBookInterface; a one-second debounce then syncs
 * the topic list and shows "load previous/more" buttons at 500-page volume edges. The last page
 * read is saved to preferences in onPause.
 */
package com.garritec.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.LectureWebViewClient;
import com.garritec.databinding.CpaLectureSearchbarMenuSettingsBinding;
import com.garritec.databinding.FragmentEbookBinding;
import com.garritec.listeners.ResultListener;
import com.garritec.recycleradapters.EBookTopicListRecyclerAdapter;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.activity.TableOfContentsActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.filter.InputFilterMinMax;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.EBookIndexSearchUtil;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.EBookViewModel;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Acts both as the topic-row listener for EBookTopicListRecyclerAdapter and as the shared
 * View.OnClickListener for toolbar, search-bar and popup buttons, which onClick(View) routes by
 * view tag.
 */
public class ETextBookFragment extends Fragment implements EBookTopicListRecyclerAdapter.OnTopicClickListener, View.OnClickListener {

    public static final String TAG = "ETextBookFragment";

    /**
     * Preference key for the last visited page, built per qbank name; it stays null until
     * setCurrentChapterAndTopic assigns it.
     */
    private String ebookLastVisitedPageKey;
    private FragmentEbookBinding binding;
    /**
     * Static and not final because getDefaultFontSize lowers it on phones, and that value is
     * shared by every instance. It is sent to LectureTools as the zoom floor and is also used to
     * grey out the decrease button.
     */
    private static int MIN_FONT_SIZE = 8;
    private static final int MAX_FONT_SIZE = 30;
    private boolean isTablet;
    private boolean isOutline;
    /**
     * Read once in onActivityCreated. The value 2 is Configuration.ORIENTATION_LANDSCAPE; it picks
     * the tablet font table and decides whether the table-of-contents button is shown.
     */
    private int screenOrientation;
    /**
     * Path argument passed to every eBook fetch; it stays empty when the fragment has no
     * arguments.
     */
    private String filePath = "";

    /**
     * Id of the div that wraps every page. The same string goes to the LectureTools constructor
     * and to the highlight counter, so both address the same element.
     */
    private static final String ALL_PAGE_PARENT_ID = "cramCourseArticle";
    /**
     * Java-side copy of the page font size. It changes only when JavaScript confirms a zoom step,
     * or on reset. It feeds loadDocument's preferences and the greying of the zoom buttons.
     */
    private int currentFontSize;

    /**
     * Request code sent to TableOfContentsActivity and checked in onActivityResult.
     */
    private static final int TABLE_OF_CONTENTS_ACTIVITY = 41;

    private Toolbar toolbar;
    /**
     * Holds only the floating-action-button popup; the font-settings popup is a local in
     * configureSearchBar.
     */
    private PopupWindow popupWindow;
    private boolean isFabMenuOpen;
    private EBookViewModel viewModel;
    private QbankApplication qbankApplication;
    private EBookTopicListRecyclerAdapter adapter;
    /**
     * Created in setTopicList only when the layout has an index search bar, so every use checks it
     * for null.
     */
    private EBookIndexSearchUtil indexSearchUtil;

    // Html stringBuilder used for page load
    private StringBuilder htmlBuilder;
    /**
     * Assigned in onActivityCreated; onPause checks it for null in case that step never ran.
     */
    private SharedPreferences pref = null;


    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        qbankApplication = CommonUtils.getApplicationContext(getActivity());
        // Without the application object there is no API service or subscription, so the user is
        // sent to login and no view is created.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }
        // The binding is built before onActivityCreated, which reads it through initViews and
        // setViewmodel.
        binding = FragmentEbookBinding.inflate(inflater, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("eTextbook");
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if ((getActivity() == null) || (getActivity().isFinishing())) {
            return;
        }

        // Clears options that other screens may have left on the shared activity toolbar before
        // this screen sets up its own buttons.
        CommonUtils.hideAllToolbarOptions(getActivity());
        isTablet = CommonUtils.isTablet(getActivity());
        screenOrientation = getResources().getConfiguration().orientation;
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Must come after screenOrientation is read above, because the default size for tablets
        // depends on orientation.
        currentFontSize = getDefaultFontSize();
        // Scoped to the activity under a fixed key, so the same instance, with its cached
        // ebookResponse and positions, survives recreation of this fragment. That cache is what
        // the last branch below reuses.
        viewModel = ViewModelProviders.of(getActivity()).get(EBookViewModel.class.getCanonicalName(), EBookViewModel.class);
        // The API service and the free-trial flag are set before any fetch below starts, since the
        // fetch and later truncation depend on them.
        viewModel.initializeApiService(qbankApplication.getApiService());
        viewModel.isFreeTrial = CommonUtils.isFreeTrial(qbankApplication);

        // Each option defaults to empty or false when absent; IS_OUTLINE switches the toolbar
        // button ids and the drawer lock.
        if (getArguments() != null) {
            filePath = getArguments().getString("FILE_PATH", "");
            viewModel.constructLeftNav = getArguments().getBoolean("CONSTRUCT_LEFT_NAV", false);
            viewModel.leftNavFromLectureList = getArguments().getBoolean("LEFT_NAV_FROM_LECTURE_LIST", false);
            isOutline = getArguments().getBoolean("IS_OUTLINE", false);
        }

        ((ParentActivity) getActivity()).setCurrentFragment(isOutline ? "Outline" : TAG);

        binding.setViewmodel(viewModel);

        // Views and observers are set up before any fetch starts, so a success or error event has
        // a listener when it arrives.
        initViews();
        addObservers();

        // The loading flag stays on until onPageFinished or the exception observer turns it off.
        viewModel.loading.set(true);
        // After recreation the topic list must be rebuilt and the WebView shown, so the flag that
        // would skip both is cleared.
        if (savedInstanceState != null) {
            viewModel.isPaginationChange = false;
        }
        // Three paths are possible. The lecture list is fetched first when the left navigation
        // needs it and none is cached; its success observer then fetches the book. Otherwise the
        // book is fetched only if no response is cached. Otherwise the cached response is replayed
        // by firing the success event directly.
        if (viewModel.leftNavFromLectureList && CommonUtils.isNullOrEmpty(viewModel.lectureSuperDivisionList)) {
            viewModel.fetchLectureList();
        } else if (CommonUtils.isNullOrEmpty(viewModel.ebookResponse)) {
            viewModel.fetchEBookRx(filePath, qbankApplication.getSubscription().getqBankId());
        } else {
            viewModel.eBookFetchSuccessfulEvent.call();
        }
    }

    private void initViews() {

        toolbar = getActivity().findViewById(R.id.toolbar);
        // The toolbar's buttons are handed to the newest eBook screen; onDestroyView clears them
        // only while they are still this one's.
        toolbar.setTag(R.id.table_of_contents, this);
        // Outline and eBook screens use different next/previous button ids, so only the matching
        // pair is wired; onDestroyView unwires all five ids.
        toolbar.findViewById(R.id.table_of_contents).setOnClickListener(this);
        if (isOutline) {
            toolbar.findViewById(R.id.outline_go_to_next_topic).setOnClickListener(this);
            toolbar.findViewById(R.id.outline_go_to_previous_topic).setOnClickListener(this);
        } else {
            toolbar.findViewById(R.id.go_to_next_topic).setOnClickListener(this);
            toolbar.findViewById(R.id.go_to_previous_topic).setOnClickListener(this);
        }
        // The navigation button may be absent in some layouts. It starts hidden, and
        // onPageFinished shows it once a table of contents exists.
        if (binding.navigationButton != null) {
            binding.navigationButton.setOnClickListener(this);
            binding.navigationButton.setVisibility(View.GONE);
        }

        // The match-case state lives in the view model, so it survives recreation; toggling it
        // reruns the current search.
        binding.cpaEbookToolBar.searchMatchCaseCheckBox.setChecked(viewModel.isMatchCaseChecked);
        binding.cpaEbookToolBar.searchMatchCaseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewModel.isMatchCaseChecked = isChecked;
                updateSearch();
            }
        });

        // Both buttons share loadPagination, which picks the direction from the clicked view's
        // tag.
        binding.loadPreviousTv.setOnClickListener(this::loadPagination);
        binding.loadMoreTv.setOnClickListener(this::loadPagination);

        // Outline mode locks the drawer; onDestroy unlocks it for either mode.
        if (isOutline) {
            ((SubscriptionActivity) getActivity()).setDrawerLocked();
            displayToolBarIcons();
        }
    }

    /**
     * Shows the outline header on the activity toolbar, with a back link that closes or pops this
     * screen and an "Outline" subject title.
     */
    private void displayToolBarIcons() {
        if (getActivity() == null)
            return;
        toolbar = getActivity().findViewById(R.id.toolbar);

        if (getActivity().findViewById(R.id.toolbar) != null) {

            CommonUtils.showHideGone(toolbar.findViewById(R.id.clChapterDetailsHeader), true);

            CustomTextView bckChapterList = toolbar.findViewById(R.id.backToChapterList);
            bckChapterList.setVisibility(View.VISIBLE);
            bckChapterList.setOnClickListener(view -> ((ParentActivity) getActivity()).backOrClose());

            toolbar.findViewById(R.id.subjectName).setVisibility(View.VISIBLE);
            ((CustomTextView) toolbar.findViewById(R.id.subjectName)).setText(getResources().getString(R.string.outline));
        }
    }


    /**
     * Always clears the previous results first. An empty query removes all highlights and hides
     * the results bar. Otherwise the text is highlighted in the page, the matches are counted
     * asynchronously, and the query is stored so configureSearchBar can reapply it after a reload.
     */
    private void updateSearch() {
        CommonUtils.closeKeyBoard(getActivity());
        EditText searchEditText = binding.cpaEbookToolBar.toolbarSearch.findViewById(androidx.appcompat.R.id.search_src_text);
        // A null or empty text both fall into the "clear search" branch below.
        String query = searchEditText.getText() != null ? searchEditText.getText().toString() : null;
        viewModel.clearExistingSearchResults();
        if (CommonUtils.isNullOrEmpty(query)) {
            CommonViewUtils.removeAllHighlightSearchKeyword(binding.webview);
            viewModel.currentSearchQuery = "";
            binding.cpaEbookToolBar.searchResultsLayout.setVisibility(View.GONE);
        } else {
            CommonViewUtils.highlightSearchKeyword(binding.webview, query, binding.cpaEbookToolBar.searchMatchCaseCheckBox.isChecked());
            showNumberOfResults(binding.webview);
            viewModel.currentSearchQuery = query;
        }

    }

    /**
     * Topic Navigation
     */
    private void goToPreviousTopic() {
        CommonUtils.closeKeyBoard(getActivity());
        // In tableOfContents each chapter header (LectureSuperDivision) is followed by its
        // lectures. Index 1 is the first lecture, which has no previous topic, and -1 means the
        // current topic was not found.
        int currentPosition = CommonUtils.getIndexOfTopicId(viewModel.tableOfContents, viewModel.currentTopicId);
        if (currentPosition != 1 && currentPosition != -1) {
            // Skips a chapter header backwards. With [Ch1, L1, L2, Ch2, L3] and current L3 at 4,
            // index 3 is Ch2, so L2 at 2 is opened.
            if (viewModel.tableOfContents.get(currentPosition - 1) instanceof LectureSuperDivision) {
                updateLecture((Lecture) viewModel.tableOfContents.get(currentPosition - 2), true);
            } else {
                updateLecture((Lecture) viewModel.tableOfContents.get(currentPosition - 1), true);
            }
        }
    }

    private void goToNextTopic() {
        CommonUtils.closeKeyBoard(getActivity());
        // The list is read before its null check below, so getIndexOfTopicId must cope with a null
        // list.
        int currentPosition = CommonUtils.getIndexOfTopicId(viewModel.tableOfContents, viewModel.currentTopicId);
        if (viewModel.tableOfContents == null || currentPosition == viewModel.tableOfContents.size() - 1 || currentPosition == -1)
            return;
        Lecture nextLecture;
        // Skips a chapter header forwards. With [Ch1, L1, L2, Ch2, L3] and current L2 at 2, index
        // 3 is Ch2, so L3 at 4 is chosen.
        if (viewModel.tableOfContents.get(currentPosition + 1) instanceof LectureSuperDivision) {
            nextLecture = (Lecture) viewModel.tableOfContents.get(currentPosition + 2);
        } else {
            nextLecture = (Lecture) viewModel.tableOfContents.get(currentPosition + 1);
        }
        // Locked lectures are not opened and no alert is shown, unlike a tap on a locked row in
        // the list.
        if (nextLecture.isLocked())
            return;
        updateLecture(nextLecture, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The index-search state returned by the contents screen is kept even when no topic was
        // picked.
        if (requestCode == TABLE_OF_CONTENTS_ACTIVITY && resultCode == Activity.RESULT_OK) {
            viewModel.indexSearchQuery = data.getStringExtra("INDEX_SEARCH_QUERY");
            viewModel.indexSearchIsExpandAll = data.getBooleanExtra("INDEX_SEARCH_IS_EXPAND_ALL", false);
            if (indexSearchUtil != null) {
                indexSearchUtil.updateIndexSearch(viewModel.indexSearchQuery, viewModel.indexSearchIsExpandAll);
            }
            int topicId = data.getIntExtra("topicId", 0);
            // A topicId of 0 means the user picked no topic, so the current page stays.
            if (topicId != 0) {
                Lecture lecture = viewModel.getTopic(topicId);
                if (lecture != null) {
                    updateLecture(lecture, true);
                }
            }
        }
    }

    /**
     * Observers are bound to the fragment's lifecycle, so they stop delivering after onDestroy.
     */
    private void addObservers() {
        viewModel.eBookFetchSuccessfulEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                loadEbook();
            }
        });

        viewModel.lectureListFetchSuccessfulEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // Chains the two fetches: once the lecture list arrives, the book itself is
                // requested.
                viewModel.fetchEBookRx(filePath, qbankApplication.getSubscription().getqBankId());
            }
        });

        viewModel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException exception) {
                    exception.printStackTrace();
                    // Loading is turned off before the dialog, so the spinner does not stay up
                    // behind it.
                    viewModel.loading.set(false);
                    showExceptionPopup(exception);
                }

        });
    }

    private void showExceptionPopup(CustomException exception) {
        // Skips the dialog when one is already showing, so repeated errors do not stack dialogs.
        if (CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) || exception == null)
            return;
        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        // User-facing errors show their own title and message with a single OK button; technical
        // errors use the dialog's generic technical-error mode.
        if (!exception.isTechnicalError()) {
            customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
            if (!CommonUtils.isNullOrEmpty(exception.getTitle()))
                customDialogFragment.setTitle(exception.getTitle());
            customDialogFragment.setMessage(exception.getMessage());
            customDialogFragment.setDisplayNegativeButton(false);
        } else {
            customDialogFragment.setShowTechnicalErrorDialog(true);
        }
        customDialogFragment.show(getActivity());
    }


    /**
     * Moves one 500-page volume using the clicked view's tag. "NEXT" (case-insensitive) goes
     * forward and any other non-empty tag goes back. Views with no tag or an empty tag are
     * ignored.
     */
    public void loadPagination(View v) {

        if (v == null || v.getTag() == null || CommonUtils.isNullOrEmpty(v.getTag().toString()))
            return;

        if (v.getTag().toString().equalsIgnoreCase("NEXT")) {
            viewModel.loadPagination(viewModel.currentPaginationIndex + 1, false);
        } else {
            viewModel.loadPagination(viewModel.currentPaginationIndex - 1, false);
        }
        // The clicked button is hidden right away. updateCurrentPageNumber shows the right button
        // again when a volume edge is reached.
        v.setVisibility(View.GONE);
        // Selects the topic for whatever page number the view model holds after its pagination
        // call.
        updateLectureByPageNumber(viewModel.currentPageNumber.get());
    }


    private void loadEbook() {
        // Placeholder page count for the volume. getTotalPages replaces it with the count reported
        // by JavaScript once the document has loaded.
        viewModel.totalPagesOfCurrentPaginationIndex = 500 + "";
        viewModel.currentSearchResultNumber.set("1");
        binding.paginationDescTv.setVisibility(View.GONE);
        // Builds the page in this order: head, LectureTools constructor, wrapper div, book HTML,
        // closing tags. buildHtmlHeader leaves body open for the rest.
        buildHtmlHeader();
        instantiateLectureToolsJS();
        htmlBuilder.append(String.format("<div id=\"%s\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">", ALL_PAGE_PARENT_ID));
        // Truncation must run before the response is appended, because it rewrites ebookResponse
        // in place.
        if (viewModel.isFreeTrial)
            updateAccessibleData();

        htmlBuilder.append(viewModel.ebookResponse);
        htmlBuilder.append("</div>");
        htmlBuilder.append("</body>");
        htmlBuilder.append("</html>");

        // The current chapter and topic must be resolved before setTopicList, because the adapter
        // takes both ids to mark the selected row.
        setCurrentChapterAndTopic();
        setTopicList();
        loadWebView();
    }

    /**
     * For free-trial users, keeps only the body children up to the last accessible page index and
     * drops the rest from the cached response.
     */
    private void updateAccessibleData() {
        Document document = Jsoup.parse(viewModel.ebookResponse);
        try {

            int accessiblePageIndex = viewModel.getLastAccessiblePageIndex();
            int totalPageCount = document.body().children().size();
            // Removes children from the end so earlier indices do not shift. With 10 children and
            // accessible index 3, indices 9 down to 4 are removed, leaving 0 to 3.
            for (int periodIndex = totalPageCount - 1; periodIndex > accessiblePageIndex; periodIndex--) {
                document.body().children().get(periodIndex).remove();
            }
            viewModel.ebookResponse = document.html();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setCurrentChapterAndTopic() {
        // When the view model already holds a page and chapter, for example after a configuration
        // change, that position is kept and the saved preference is not read.
        // The saved page is stored per qbank name. onPause only writes it once this key has been
        // set here.
        ebookLastVisitedPageKey = QbankEnums.CPAQbankName.getQbankName(qbankApplication.getSubscription().getqBankId()).getQbankName() + "_EBOOK_LAST_VISIT_PAGE_NUMBER";
        if (!CommonUtils.isNullOrEmpty(viewModel.currentPageNumber.get()) && viewModel.currentChapterId != 0)
            return;
        String lastVisitedPageNumber = pref.getString(ebookLastVisitedPageKey, null);
        // A saved page is restored except for CFA products and the LSE_L1 qbank; the stored value
        // is 1-based.
        if (!CommonUtils.isNullOrEmpty(lastVisitedPageNumber) &&
                CommonUtils.getTopLevelProduct(getActivity()) != QbankEnums.TopLevelProduct.CFA &&
                qbankApplication.getSubscription().getqBankId() != QbankEnums.QBANK_ID.LSE_L1.getQbankId()) {
            // Page "37" maps to page index 36. If no lecture covers that index, the code falls
            // through to the defaults below.
            Lecture lecture = viewModel.getLectureForPageIndex(Integer.parseInt(lastVisitedPageNumber) - 1);
            if (lecture != null) {
                viewModel.currentChapterId = lecture.getSuperDivisionId();
                viewModel.currentTopicId = lecture.getSubDivisionId();
                viewModel.currentPageNumber.set(lastVisitedPageNumber);
                return;
            }
        }

        // Keeps an existing page number unless it is empty or "0", in which case page "1" is used.
        viewModel.currentPageNumber.set(!CommonUtils.isNullOrEmpty(viewModel.currentPageNumber.get()) && !viewModel.currentPageNumber.get().equals("0") ? viewModel.currentPageNumber.get() : "1");

        // Defaults to the first chapter (index 0) and its first lecture (index 1), which relies on
        // the list starting with a header followed by a lecture.
        if (!CommonUtils.isNullOrEmpty(viewModel.tableOfContents)) {
            viewModel.currentChapterId = ((LectureSuperDivision) viewModel.tableOfContents.get(0)).getSuperDivisionId();
            viewModel.currentTopicId = ((Lecture) viewModel.tableOfContents.get(1)).getSubDivisionId();
        }
    }

    private void setTopicList() {
        // The list is not rebuilt for a volume-only change; isPaginationChange keeps the current
        // adapter and its expansion state.
        if (!viewModel.constructLeftNav || binding.topicListRecyclerview == null || CommonUtils.isNullOrEmpty(viewModel.tableOfContents) || viewModel.isPaginationChange)
            return;

        // One-element arrays let the anonymous layout manager and the search callback both change
        // and share these values.
        final boolean[] isLayoutCompleteCalled = {false};
        final int[] visibleItemsCount = {0};
        binding.topicListRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                // Runs only on the first completed layout, so later layouts, such as expand or
                // collapse, do not jump the list.
                if (!isLayoutCompleteCalled[0]) {
                    isLayoutCompleteCalled[0] = true;
                    final int currentTopicPosition = CommonUtils.getIndexOfTopicId(adapter.contents, viewModel.currentTopicId);
                    visibleItemsCount[0] = ((LinearLayoutManager) binding.topicListRecyclerview.getLayoutManager()).findLastVisibleItemPosition();
                    // If the current topic lies below the last visible row, the list scrolls one
                    // row past it, within the item count. For example, with rows 0–9 visible and
                    // the topic at 15, it scrolls to 16.
                    if (currentTopicPosition > visibleItemsCount[0]) {
                        binding.topicListRecyclerview.scrollToPosition(currentTopicPosition + 1 < state.getItemCount() ? currentTopicPosition + 1 : currentTopicPosition);
                    }
                }
            }
        });
        // A snap helper is attached only when no fling listener exists, because attaching a second
        // one throws IllegalStateException.
        if (binding.topicListRecyclerview.getOnFlingListener() == null) {
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(binding.topicListRecyclerview);
        }
        // The adapter gets its own copy of the list, because updateLecture inserts rows into
        // adapter.contents and must not change the view model's table of contents.
        adapter = new EBookTopicListRecyclerAdapter(new ArrayList<>(viewModel.tableOfContents), viewModel.currentChapterId, viewModel.currentTopicId, this);
        binding.topicListRecyclerview.setAdapter(adapter);

        if (binding.ebookIndexToolbarSearch != null) {
            indexSearchUtil = new EBookIndexSearchUtil(getActivity(), binding.ebookIndexToolbarSearch.getRoot(), viewModel.tableOfContents, binding.topicListRecyclerview, adapter,
                    viewModel.indexSearchQuery, viewModel.indexSearchIsExpandAll, new ResultListener() {
                @Override
                public void onSuccess(Object object) {
                    // When the index search is cleared, the list returns to the current topic; it
                    // scrolls one row earlier when the topic was in the first visible screen.
                    if ((object instanceof String) && object.toString().equalsIgnoreCase("CLEAR")) {
                        final int currentTopicPosition = CommonUtils.getIndexOfTopicId(adapter.contents, viewModel.currentTopicId);
                        binding.topicListRecyclerview.scrollToPosition(currentTopicPosition > 0 && currentTopicPosition < visibleItemsCount[0] ? currentTopicPosition - 1 : currentTopicPosition);
                    }
                }
            });
        }
    }

    /**
     * htmlStringBuilder used for page load
     * Clear StringBuilder, without creating a new one.
     */

    private void buildHtmlHeader() {
        // Reuses the builder when one exists; loadWebView nulls it after each load, so a new one
        // is made then.
        if (htmlBuilder == null) {
            htmlBuilder = new StringBuilder();
        } else {
            htmlBuilder.setLength(0);
        }
        htmlBuilder.append("<html>");
        htmlBuilder.append("<head>");

        htmlBuilder.append("<link rel=\"stylesheet\" href=\"file:///android_asset/webFontAwesome/fontawesome-all.min.css\"/>");
        htmlBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"file:///android_asset/bootstrap.min.css\">");
        htmlBuilder.append("<style type= \"text/css\">");
        htmlBuilder.append(".page {margin: 0.83333em auto !important; background-color:#ffffff;}");
        htmlBuilder.append("</style>");
        htmlBuilder.append("<script type=\"text/javascript\" src=\"file:///android_asset/jquery-3.1.1.min.js\"></script>");
        htmlBuilder.append("<script type = \"text/javascript\" src=\"file:///android_asset/jqueryui-1.11.3.min.js\"></script>");
        htmlBuilder.append("<script type=\"text/javascript\" src=\"file:///android_asset/bootstrap.min.js\"></script>");
        htmlBuilder.append("<script type=\"text/javascript\" src=\"file:///android_asset/LectureTools.js\"></script>");
        htmlBuilder.append("<script type=\"text/javascript\" src=\"file:///android_asset/lectureSearch.js\"></script>");
        htmlBuilder.append("</head>");
        // The body tag is left open here; loadEbook appends the wrapper div and the closing body
        // and html tags.
        htmlBuilder.append("<body");
        htmlBuilder.append(" style='background-color: #e4e4e4; margin:0 0.83333em'");
        htmlBuilder.append(">");
    }

    private void instantiateLectureToolsJS() {
        // Builds the script that constructs LectureTools with the wrapper id, zoom limits, current
        // page, the 500-page volume size and the volume index. The page number is inserted
        // unquoted, as a JavaScript number.
        htmlBuilder.append(String.format(
                "<script>LectureTools = new LectureTools('%s',true,%d,%d,%s,%d,%d);</script>",
                ALL_PAGE_PARENT_ID,
                MIN_FONT_SIZE,
                MAX_FONT_SIZE,
                "" + viewModel.currentPageNumber.get(),
                500,
                viewModel.currentPaginationIndex));
    }

    protected void loadWebView() {

        // Relative URLs in the book resolve against the first downloaded resource folder when one
        // exists, or against the app assets otherwise.
        binding.webview.loadDataWithBaseURL(CommonUtils.isNullOrEmpty(qbankApplication.resourceFilesList) ? "file:///android_asset/" :
                        qbankApplication.resourceFileBasePath + qbankApplication.resourceFilesList.get(0).getFolderPath(),
                htmlBuilder.toString(), "text/html", "utf-8", "about:blank");

        // Each load installs a fresh client. Its callbacks check getActivity and isAdded because
        // the page can finish after this fragment has gone.
        binding.webview.setWebViewClient(new LectureWebViewClient(true) {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Finishes that follow no onPageStarted in this cycle are ignored, so the
                // post-load setup below runs once per load.
                if (getActivity() == null || !isAdded() || !viewModel.isOnPageStartCalled) {
                    return;
                }

                // The top navigation bars show only on tablets, and the table-of-contents button
                // only on tablets in landscape.
                if (!CommonUtils.isNullOrEmpty(viewModel.tableOfContents)) {
                    if (isOutline) {
                        CommonUtils.showHideGone(toolbar.findViewById(R.id.outline_top_navigation_bar), isTablet);
                    } else {
                        CommonUtils.showHideGone(toolbar.findViewById(R.id.ebook_top_navigation_bar), isTablet);
                    }
                    CommonUtils.showHideGone(toolbar.findViewById(R.id.table_of_contents), isTablet && screenOrientation == 2);
                    CommonUtils.showHideGone(binding.navigationButton, true);
                }
                CommonUtils.showHideGone(binding.topicsListLayout, !CommonUtils.isNullOrEmpty(viewModel.tableOfContents));
                CommonUtils.showHideGone(binding.cpaEbookToolBar.getRoot(), true);
                // Loads the document in LectureTools first, then reapplies the search to the newly
                // laid-out pages.
                loadDocument(webView);
                configureSearchBar(webView);
                viewModel.loading.set(false);
                // Reset so a later stray finish event does not repeat the setup.
                viewModel.isOnPageStartCalled = false;
                // During a volume change the WebView was never hidden, so it is only shown again
                // on a full load.
                if (!viewModel.isPaginationChange) {
                    webView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (getActivity() == null) {
                    return;
                }
                // A full load hides the WebView until onPageFinished so the raw page is not shown
                // mid-setup; volume changes keep it visible.
                if (!viewModel.isPaginationChange) {
                    view.setVisibility(View.GONE);
                }
                binding.webview.getSettings().setLoadWithOverviewMode(false);
                binding.webview.getSettings().setLoadWithOverviewMode(true);
                binding.webview.setInitialScale(0);
                viewModel.isOnPageStartCalled = true;
                viewModel.loading.set(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from opening any link itself, so tapped links
                // do nothing here.
                return true;
            }
        });

        binding.webview.initializeWebView(QbankEnums.TopLevelProduct.CPA, false, isTablet, false);
        // Page scripts reach EBookInterface through the JavaScript name "lectureInterface".
        binding.webview.addJavascriptInterface(new EBookInterface(), "lectureInterface");
        binding.webview.getSettings().setAllowFileAccess(true);
        // A text zoom of 100 keeps the system font scale from changing page text on top of
        // LectureTools' own font sizing.
        binding.webview.getSettings().setTextZoom(100);

        // The WebView already holds the String from toString, so the builder can be released;
        // buildHtmlHeader makes a new one on the next load.
        if (htmlBuilder != null) {
            htmlBuilder.delete(0, htmlBuilder.length());
            htmlBuilder.setLength(0);
            htmlBuilder = null;
        }
    }

    private void loadNextPages(WebView webView, String pageNum) {
        // Asks LectureTools to show the given page; the result is ignored.
        callJavaScript(webView, String.format("LectureTools.updateDisplay('%s')", pageNum), new ValueCallback() {
            @Override
            public void onReceiveValue(Object o) {

            }
        });
    }

    private void loadDocument(final WebView webview) {

        // Loads the document at position 0 with the current font size as both current and default.
        // When it completes, UpdateTotalPageCallback requests the page count.
        callJavaScript(webview, String.format("LectureTools.loadDocument(%s,%s,%s);",
                String.format("{'position':%s}", 0),
                "true",
                String.format("{'testPreferences':{'fontSize':%s,'defaultSize':%s}}", currentFontSize, currentFontSize)
        ), new UpdateTotalPageCallback());

        // Page 1 is already shown after loading, so the jump is sent only for other pages.
        if (!viewModel.currentPageNumber.get().equals("1"))
            pageNumberEnter(binding.webview, viewModel.currentPageNumber.get());
    }

    private void goToPage(String pageNumber) {
        viewModel.currentPageNumber.set(pageNumber);
        // Volume n covers pages n*500+1 to (n+1)*500. For page 750 with index 1 the range is
        // 501–1000, so the code jumps in place. For page 1200 it asks the view model for volume
        // (1200-1)/500 = 2.
        if (Integer.parseInt(pageNumber) > viewModel.currentPaginationIndex * 500 && Integer.parseInt(pageNumber) <= (viewModel.currentPaginationIndex + 1) * 500) {
            pageNumberEnter(binding.webview, pageNumber);
            updateLectureByPageNumber(pageNumber);
        } else {
            viewModel.loadPagination(((Integer.parseInt(pageNumber) - 1) / 500), true);
        }
    }

    private void configureSearchBar(final WebView webview) {
        binding.cpaEbookToolBar.setViewmodel(viewModel);

        SearchView searchView = binding.cpaEbookToolBar.toolbarSearch;
        if(isOutline) {
            searchView.setQueryHint(getResources().getString(R.string.search_outline));
        }
        ImageView searchClearImageView = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        searchClearImageView.setColorFilter(getResources().getColor(R.color.grey_949494), PorterDuff.Mode.SRC_ATOP);
        ImageView searchLensImageView = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        searchLensImageView.setVisibility(View.VISIBLE);
        EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.black, null));
        searchEditText.setHintTextColor(getResources().getColor(R.color.black_50_percent, null));
        // Search input is capped at 30 characters on tablets and 20 on phones.
        searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isTablet ? 30 : 20)});

        // Reapplies the last search after a reload, so highlights and the result count come back.
        if (viewModel.currentSearchQuery != null && !viewModel.currentSearchQuery.isEmpty()) {
            CommonViewUtils.highlightSearchKeyword(webview, viewModel.currentSearchQuery, binding.cpaEbookToolBar.searchMatchCaseCheckBox.isChecked());
            showNumberOfResults(webview);
        }

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action runs the search, and the action is consumed.
                updateSearch();
                return true;
            }
        });

        searchClearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing removes the highlights and the stored query before the text is emptied.
                CommonViewUtils.removeAllHighlightSearchKeyword(webview);
                viewModel.clearExistingSearchResults();
                searchView.clearFocus();
                searchView.setQuery("", false);
                viewModel.currentSearchQuery = "";
                binding.cpaEbookToolBar.searchResultsLayout.setVisibility(View.GONE);
                dismissKeyboard();
            }
        });

        binding.cpaEbookToolBar.toolbarPageInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the Enter key-down; other keys fall through unconsumed.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    EditText pageNumberEditText = (EditText)v;
                    String pageNumberStr = pageNumberEditText.getText().toString();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pageNumberEditText.getWindowToken(), 0);
                    // An empty entry or 0 is consumed without moving. Any other number goes to
                    // goToPage, and the key event is left unconsumed.
                    if (CommonUtils.isNullOrEmpty(pageNumberStr)){
                        return true;
                    }
                    else if (Integer.parseInt(pageNumberStr) == 0){
                        return true;
                    }
                    else {
                        goToPage(pageNumberStr);
                        return false;
                    }
                }
                return false;
            }
        });

        binding.cpaEbookToolBar.toolbarSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built in a posted Runnable so it is created after the click has
                // been handled.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        final CpaLectureSearchbarMenuSettingsBinding threeDotMenuBinding = CpaLectureSearchbarMenuSettingsBinding.inflate(getLayoutInflater());
                        setTextColorForFontSettingIcons(threeDotMenuBinding);
                        threeDotMenuBinding.webSizeResetBtn.setTextColor(getResources().getColor(R.color.black_85_percent, null));
                        threeDotMenuBinding.webSizeDecreaseBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button stays disabled until JavaScript answers, so one step
                                // runs at a time.
                                threeDotMenuBinding.webSizeDecreaseBtn.setEnabled(false);
                                viewModel.loading.set(true);
                                if (webview != null) {
                                    callJavaScript(webview, "LectureTools.zoomOut()", new ValueCallback() {
                                        @Override
                                        public void onReceiveValue(Object o) {
                                            // zoomOut answers "true" only when the size actually
                                            // changed; only then does the local counter follow,
                                            // keeping it equal to the page's size.
                                            if (Boolean.parseBoolean(((String) o))) {
                                                currentFontSize--;
                                            }
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        threeDotMenuBinding.webSizeDecreaseBtn.setEnabled(true);
                                                        viewModel.loading.set(false);
                                                        setTextColorForFontSettingIcons(threeDotMenuBinding);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        threeDotMenuBinding.webSizeResetBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewModel.loading.set(true);
                                // The counter is reset to the device default first; the script is
                                // then told to reset to its own default.
                                currentFontSize = getDefaultFontSize();
                                if (webview != null) {
                                    callJavaScript(webview, "LectureTools.resetFontSize()", new ValueCallback() {
                                        @Override
                                        public void onReceiveValue(Object o) {
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        viewModel.loading.set(false);
                                                        setTextColorForFontSettingIcons(threeDotMenuBinding);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        threeDotMenuBinding.webSizeIncreaseBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                threeDotMenuBinding.webSizeIncreaseBtn.setEnabled(false);
                                viewModel.loading.set(true);
                                if (webview != null) {
                                    callJavaScript(webview, "LectureTools.zoomIn()", new ValueCallback() {
                                        @Override
                                        public void onReceiveValue(Object o) {
                                            // Mirrors the decrease path: the counter goes up only
                                            // when zoomIn reports "true".
                                            if (Boolean.parseBoolean(((String) o))) {
                                                currentFontSize++;
                                            }
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        threeDotMenuBinding.webSizeIncreaseBtn.setEnabled(true);
                                                        viewModel.loading.set(false);
                                                        setTextColorForFontSettingIcons(threeDotMenuBinding);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }

                            }
                        });
                        PopupWindow popupWindow = new PopupWindow(threeDotMenuBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        // Focus and the keyboard are dropped before the popup opens, so it is not
                        // shown over the soft keyboard.
                        if(searchView.hasFocus() || binding.cpaEbookToolBar.toolbarPageInput.hasFocus()) {
                            searchView.clearFocus();
                            dismissKeyboard();
                        }
                        // The x offset is the toolbar width minus the menu's width, and the y
                        // offset is the menu's height.
                        popupWindow.showAsDropDown(binding.cpaEbookToolBar.getRoot(), ((binding.cpaEbookToolBar.getRoot().getWidth() - threeDotMenuBinding.getRoot().getWidth())), threeDotMenuBinding.getRoot().getHeight());
                    }
                });

            }
        });

        // These four buttons go through onClick(View) and its tag switch.
        binding.cpaEbookToolBar.toolbarGoToNextPage.setOnClickListener(this);
        binding.cpaEbookToolBar.toolbarGoToPreviousPage.setOnClickListener(this);
        binding.cpaEbookToolBar.toolbarGoToNextSearch.setOnClickListener(this);
        binding.cpaEbookToolBar.toolbarGoToPreviousSearch.setOnClickListener(this);
    }

    private void setTextColorForFontSettingIcons(CpaLectureSearchbarMenuSettingsBinding threeDotMenuBinding) {
        // Greys a button once the counter hits its limit. On a phone with default 5 and minimum 3,
        // a size of 3 greys decrease; a size of 30 greys increase.
        threeDotMenuBinding.webSizeDecreaseBtn.setTextColor(getResources().getColor(currentFontSize > MIN_FONT_SIZE ? R.color.black_85_percent : R.color.font_button_color, null));
        threeDotMenuBinding.webSizeIncreaseBtn.setTextColor(getResources().getColor(currentFontSize < MAX_FONT_SIZE ? R.color.black_85_percent : R.color.font_button_color, null));
    }

    private void dismissKeyboard() {
        // Hides the keyboard only when some view has focus, because the window token comes from
        // that view.
        if (getActivity() != null && getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Derives the default font size from tablet status, orientation and screen density. Without an
     * activity it returns 9.
     */
    private int getDefaultFontSize() {
        if (getActivity() == null) {
            return 9;
        }
        int defaultFontSize = 8;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        int orientation = 0;

        // Landscape (orientation 2) selects the second value in each tablet pair.
        if (screenOrientation == 2) {
            orientation = 1;
        }


        if (isTablet) {
            // Tablet table in portrait/landscape: above 330 dpi 8/10, 291–330 dpi 9/12, 231–290
            // dpi 10/14, 230 dpi or less 11/15. For example, 320 dpi in landscape gives 12.
            if (displayMetrics.densityDpi > 330) {
                defaultFontSize = (orientation == 0 ? 8 : 10);
            } else if (displayMetrics.densityDpi <= 290) {
                if (displayMetrics.densityDpi <= 230) {
                    defaultFontSize = (orientation == 0 ? 11 : 15);
                } else {
                    defaultFontSize = (orientation == 0 ? 10 : 14);
                }
            } else {
                defaultFontSize = (orientation == 0 ? 9 : 12);
            }

        } else {
            // Phones ignore orientation: over 450 dpi 4, over 400 dpi 5, over 350 dpi 6, over 300
            // dpi 7, over 250 dpi 8, otherwise 9.
            if (displayMetrics.densityDpi > 450)
                defaultFontSize = 4;
            else if (displayMetrics.densityDpi > 400)
                defaultFontSize = 5;
            else if (displayMetrics.densityDpi > 350)
                defaultFontSize = 6;
            else if (displayMetrics.densityDpi > 300)
                defaultFontSize = 7;
            else if (displayMetrics.densityDpi > 250)
                defaultFontSize = 8;
            else
                defaultFontSize = 9;

            // Phones set the shared zoom floor two below the default; for example, 420 dpi gives
            // default 5 and minimum 3. Tablets leave it unchanged.
            MIN_FONT_SIZE = defaultFontSize - 2;
        }

        return defaultFontSize;
    }

    /**
     * Fetch previous or next page from current
     *
     * @param isPrevious
     */
    private void goToImmediatePage(boolean isPrevious) {
        String pageNumber = "";
        if (isPrevious) {
            // Stops at page "1" going back, and does nothing when no page is known.
            if (CommonUtils.isNullOrEmpty(viewModel.currentPageNumber.get()) || viewModel.currentPageNumber.get().equals("1"))
                return;

            pageNumber = String.valueOf(Integer.parseInt(viewModel.currentPageNumber.get()) - 1);
        } else {
            // Stops when the current page equals the total page count as a string. For example,
            // "12" becomes "11" or "13" otherwise.
            if (CommonUtils.isNullOrEmpty(viewModel.currentPageNumber.get()) || viewModel.currentPageNumber.get().equals(viewModel.totalPageNumber.get())) {
                return;
            }
            pageNumber = String.valueOf(Integer.parseInt(viewModel.currentPageNumber.get()) + 1);
        }
        goToPage(pageNumber);
    }

    /**
     * Search results navigation
     */
    private void goToPreviousSearch() {
        // The displayed number d maps to script index total-d+1. Going back shows d-1, whose index
        // is total-d+2. With total 5 and d 2, result 5 is selected and 1 is shown.
        if (!CommonUtils.isNullOrEmpty(viewModel.currentSearchResultNumber.get()) && !viewModel.currentSearchResultNumber.get().equals("1")) {
            int currentSearchResultNumber = Integer.parseInt(viewModel.currentSearchResultNumber.get());
            String newSearchResultNumber = String.valueOf(Integer.parseInt(viewModel.totalSearchResults.get()) - currentSearchResultNumber + 2);
            goToSearchResultNumber(binding.webview, newSearchResultNumber);
            viewModel.currentSearchResultNumber.set(String.valueOf(currentSearchResultNumber - 1));
            updateCurrentSearchResultText();
        }
    }

    private void goToNextSearch() {
        if (!CommonUtils.isNullOrEmpty(viewModel.currentSearchResultNumber.get()) && !viewModel.currentSearchResultNumber.get().equals(viewModel.totalSearchResults.get())) {
            int currentSearchResultNumber = Integer.parseInt(viewModel.currentSearchResultNumber.get());
            // Going forward shows d+1, whose index is total-d. With total 5 and d 2, result 3 is
            // selected and 3 is shown.
            String newSearchResultNumber = String.valueOf(Integer.parseInt(viewModel.totalSearchResults.get()) - currentSearchResultNumber);
            goToSearchResultNumber(binding.webview, newSearchResultNumber);
            viewModel.currentSearchResultNumber.set(String.valueOf(currentSearchResultNumber + 1));
            updateCurrentSearchResultText();
        }
    }

    /**
     * Counts highlights inside the wrapper div, stores the count, selects the currently numbered
     * match, and then shows the results bar on the UI thread.
     */
    private void showNumberOfResults(WebView webView) {
        if (webView == null) {
            return;
        }

        viewModel.loading.set(true);
        callJavaScript(webView, String.format("Qbank_Question_CountAllHighlightsForElementId('%s')", ALL_PAGE_PARENT_ID), new ValueCallback() {
            @Override
            public void onReceiveValue(Object o) {
                if ((getActivity() == null) || (getActivity().isFinishing()) || !isAdded())
                    return;
                // If the query was cleared while counting, the count is dropped and only the
                // loading flag is reset.
                if (CommonUtils.isNullOrEmpty(viewModel.currentSearchQuery)) {
                    viewModel.loading.set(false);
                    return;
                }
                viewModel.setNumberOfSearchResults(((String) o));
                int oppositeSearchResultNumber;
                if (!CommonUtils.isNullOrEmpty(viewModel.currentSearchResultNumber.get())) {
                    // Converts the displayed number to the script's index. With 7 matches and
                    // displayed 1, match 7 is selected.
                    oppositeSearchResultNumber = (Integer.parseInt(viewModel.totalSearchResults.get()) - Integer.parseInt(viewModel.currentSearchResultNumber.get())) + 1;
                    goToSearchResultNumber(webView, String.valueOf(oppositeSearchResultNumber));
                }
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.cpaEbookToolBar.searchResultsLayout.setVisibility(View.VISIBLE);
                        updateCurrentSearchResultText();
                        viewModel.loading.set(false);
                    }
                });
            }
        });
    }

    private void updateCurrentSearchResultText() {
        // A count of "0" shows "no results" and hides both arrows; any other count shows "current
        // of total".
        if (viewModel.totalSearchResults.get().equals("0")) {
            binding.cpaEbookToolBar.currentSearchResult.setText(getString(R.string.no_results_found));
            binding.cpaEbookToolBar.toolbarGoToNextSearch.setVisibility(View.GONE);
            binding.cpaEbookToolBar.toolbarGoToPreviousSearch.setVisibility(View.GONE);
        } else {
            binding.cpaEbookToolBar.currentSearchResult.setText(String.format(getString(R.string.ebook_search_page_number), viewModel.currentSearchResultNumber.get(), viewModel.totalSearchResults.get()));
            binding.cpaEbookToolBar.toolbarGoToNextSearch.setVisibility(View.VISIBLE);
            binding.cpaEbookToolBar.toolbarGoToPreviousSearch.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Call javascript method with no callback
     */
    public static void callJavaScript(WebView webView, String method) {
        // evaluateJavascript must run on the UI thread; this overload discards the result.
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript(method, null);
    }

    /**
     * Same as above, but passes the result to the callback; a null WebView skips the call and the
     * callback is never run.
     */
    public void callJavaScript(WebView webView, String method, ValueCallback callback) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript(method, callback);
    }


    /**
     * Lecture selection callbacks
     */
    @Override
    public void onClick(View v, Lecture lecture) {
        // Locked lectures show the upgrade alert instead of opening.
        if (lecture.isLocked()) {
            CommonViewUtils.showSubscriptionUpgradeAlert(getActivity(), getString(R.string.content_string));
            return;
        }
        // Tapping the current topic again does nothing.
        if (lecture.getSubDivisionId() != viewModel.currentTopicId) {
            updateLecture(lecture, true);
        }
    }

    @Override
    public void onLockImageClick(View v) {
        // Taps on a lock icon always show the upgrade alert.
        CommonViewUtils.showSubscriptionUpgradeAlert(getActivity(), getString(R.string.content_string));
    }

    private void updateLecture(final Lecture lecture, boolean updatePage) {
        // Returns early until a chapter is set (id 0), when the topic is already current, or when
        // the activity is gone.
        if (viewModel.currentChapterId == 0 || lecture.getSubDivisionId() == viewModel.currentTopicId || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Work is posted to the UI thread because callers include the page-number debounce timer's
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final LectureSuperDivision oldChapter;
                // With no topic list in the layout, only the ids are updated.
                if (binding.topicListRecyclerview != null) {
                    int oldTopicPositionInList;
                    LectureSuperDivision selectedChapter;
                    // Within the same chapter, only the old and new rows need redrawing, and only
                    // when the chapter is expanded so those rows exist.
                    if (viewModel.currentChapterId == lecture.getSuperDivisionId()) {
                        oldTopicPositionInList = CommonUtils.getIndexOfTopicId(adapter.contents, viewModel.currentTopicId);
                        selectedChapter = adapter.getChapter(lecture.getSuperDivisionId());
                        viewModel.currentTopicId = lecture.getSubDivisionId();
                        adapter.updateSelectedTopicId(viewModel.currentTopicId);
                        int newTopicPositionInList = CommonUtils.getIndexOfTopicId(adapter.contents, viewModel.currentTopicId);
                        if (selectedChapter.getIsExpanded().get()) {
                            adapter.notifyItemChanged(newTopicPositionInList);
                            binding.topicListRecyclerview.scrollToPosition(newTopicPositionInList + 1);
                            adapter.notifyItemChanged(oldTopicPositionInList);
                        }
                    } else {
                        // A chapter change redraws the old chapter, expanding the new one if
                        // needed, and then scrolls to it.
                        oldChapter = adapter.getChapter(viewModel.currentChapterId);
                        selectedChapter = adapter.getChapter(lecture.getSuperDivisionId());
                        viewModel.currentTopicId = lecture.getSubDivisionId();
                        viewModel.currentChapterId = lecture.getSuperDivisionId();
                        adapter.updateSelectedTopicId(viewModel.currentTopicId);
                        adapter.updateSelectedChapterId(viewModel.currentChapterId);
                        int selectedChapterPosition = adapter.contents.indexOf(selectedChapter);
                        int oldChapterPosition = adapter.contents.indexOf(oldChapter);
                        // An expanded old chapter redraws its header plus all its lecture rows; a
                        // collapsed one redraws just the header.
                        if (oldChapter.getIsExpanded().get()) {
                            adapter.notifyItemRangeChanged(oldChapterPosition, oldChapter.getLectureList().size() + 1);
                        } else {
                            adapter.notifyItemChanged(oldChapterPosition);
                        }
                        // Expands the chapter by inserting its lectures right after the header. A
                        // chapter at 4 with 3 lectures fills positions 5, 6 and 7.
                        if (!selectedChapter.getIsExpanded().get()) {
                            int stringListIndex = 1;
                            while (stringListIndex <= selectedChapter.getLectureList().size()) {
                                adapter.contents.add(selectedChapterPosition + stringListIndex, selectedChapter.getLectureList().get(stringListIndex - 1));
                                stringListIndex++;
                            }
                            selectedChapter.getIsExpanded().set(true);
                            adapter.notifyItemChanged(selectedChapterPosition);
                            adapter.notifyItemRangeInserted(selectedChapterPosition + 1, selectedChapter.getLectureList().size());
                        } else {
                            adapter.notifyItemRangeChanged(selectedChapterPosition, selectedChapter.getLectureList().size() + 1);
                        }
                        // Moving down targets the new chapter's last lecture; moving up targets
                        // its header.
                        binding.topicListRecyclerview.scrollToPosition(oldChapterPosition < selectedChapterPosition ? selectedChapterPosition + selectedChapter.getLectureList().size() : selectedChapterPosition);
                    }
                } else {
                    viewModel.currentTopicId = lecture.getSubDivisionId();
                    viewModel.currentChapterId = lecture.getSuperDivisionId();
                }

                // Jumps the page only when asked. Scroll-driven updates pass false so they do not
                // loop back into a page jump.
                if (updatePage) {
                    String newPageNumber = viewModel.getPageNumberForTopic(lecture);
                    if (newPageNumber != null) {
                        goToPage(newPageNumber);
                        loadNextPages(binding.webview, newPageNumber);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(final View v) {
        // Dispatches on the clicked view's tag; views with no tag are ignored.
        String tag = (String) v.getTag();
        if (tag == null)
            return;

        switch (tag) {
            case "PREVIOUS_TOPIC":
                goToPreviousTopic();
                break;
            case "FAB_MENU":
                if (isFabMenuOpen)
                    closeFabMenu();
                else
                    openFabMenu(v);
                break;
            case "NEXT_TOPIC":
                goToNextTopic();
                break;
            case "COLLAPSE_VIEW":
                // Toggles between the full-width reader and the layout with the topic list.
                viewModel.isEbookViewExpanded = !viewModel.isEbookViewExpanded;
                setContentListVisibility();
                break;
            case "NAVIGATE_TO_TOPIC_LIST":
                closeFabMenu();
                // The contents screen gets the current ids, the whole table and the index-search
                // state; its result returns through onActivityResult.
                Intent intent = new Intent(getActivity(), TableOfContentsActivity.class);
                intent.putExtra("chapterId", viewModel.currentChapterId);
                intent.putExtra("topicId", viewModel.currentTopicId);
                intent.putExtra("tableOfContents", viewModel.tableOfContents);
                intent.putExtra("INDEX_SEARCH_QUERY", viewModel.indexSearchQuery);
                intent.putExtra("INDEX_SEARCH_IS_EXPAND_ALL", viewModel.indexSearchIsExpandAll);
                startActivityForResult(intent, TABLE_OF_CONTENTS_ACTIVITY);
                break;
            case "FEEDBACK":
                // Feedback only closes the menu, and its button is hidden when the menu opens.
                closeFabMenu();
                break;
            case "NEXT_SEARCH":
                goToNextSearch();
                break;
            case "PREVIOUS_SEARCH":
                goToPreviousSearch();
                break;
            case "NEXT_PAGE":
                goToImmediatePage(false);
                break;
            case "PREVIOUS_PAGE":
                goToImmediatePage(true);
                break;
        }
    }

    private void setContentListVisibility() {
        // Layouts without a topic list have nothing to toggle.
        if (binding.topicsListLayout == null) {
            return;
        }
        CommonUtils.showHideGone(binding.topicsListLayout, !viewModel.isEbookViewExpanded);
    }

    private void closeFabMenu() {
        binding.navigationButton.setImageResource(R.drawable.ic_baseline_add_24);
        // A popup dismiss also calls this method through its dismiss listener, so the icon and
        // flag reset whichever way the menu closes.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        isFabMenuOpen = false;
    }

    private void openFabMenu(View v) {
        binding.navigationButton.setImageResource(R.drawable.ic_baseline_horizontal_rule_24);

        // The popup is built with the button as its first content, which setContentView then
        // replaces with the inflated menu.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fab_popup, null);
        view.findViewById(R.id.table_of_contents).setOnClickListener(this);
        view.findViewById(R.id.etextbookfeedback).setOnClickListener(this);
        view.findViewById(R.id.etextbookfeedback).setVisibility(View.GONE);
        // Both menu items animate 64 dp upward from their laid-out position.
        view.findViewById(R.id.table_of_contents).animate().translationY(-CommonUtils.convertDpToPixel(getResources(), 64.0f));
        view.findViewById(R.id.etextbookfeedback).animate().translationY(-CommonUtils.convertDpToPixel(getResources(), 64.0f));


        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setElevation(CommonUtils.convertDpToPixel(getResources(), 8.0f));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeFabMenu();
            }
        });
        // Shows the menu 218 dp left of and 160 dp above the button's drop-down position.
        popupWindow.showAsDropDown(v, -Math.round(CommonUtils.convertDpToPixel(getResources(), 218.0f)), -Math.round(CommonUtils.convertDpToPixel(getResources(), 160.0f)));

        isFabMenuOpen = true;
    }


    /**
     * Runs after LectureTools.loadDocument completes, then asks the page how many pages the
     * current volume has.
     */
    private class UpdateTotalPageCallback implements ValueCallback<Object> {
        @Override
        public void onReceiveValue(Object o) {
                    getTotalPages();
        }

        private void getTotalPages() {
            callJavaScript(binding.webview, "LectureTools.getTotalPages()", result -> {
                        // An empty result leaves the placeholder count and the input filter as
                        // they were.
                        if (CommonUtils.isNullOrEmpty(result.toString())) {
                            return;
                        }
                        String totalPageNumber = (String) result;
                        Log.i(TAG, "onReceiveValue: TotalPages " + totalPageNumber);
                        viewModel.totalPagesOfCurrentPaginationIndex = totalPageNumber;
                        // For free-trial users, the volume's count also becomes the overall total,
                        // which limits next-page and volume-end checks to the truncated book.
                        if (viewModel.isFreeTrial) {
                            viewModel.totalPageNumber.set(totalPageNumber);
                        }
                        if (getContext() != null) {
                            // Shows the page range of the current volume. For example, index 2
                            // with 480 pages gives 1001 to 1480.
                            if (viewModel.hasPaginationVolumes()) {
                                binding.paginationDescTv.setText(getResources().getString(R.string.pagination_desc_text, (viewModel.currentPaginationIndex * 500 + 1) + "", (viewModel.currentPaginationIndex * 500 + Integer.parseInt(totalPageNumber)) + ""));
                                binding.paginationDescTv.setVisibility(View.VISIBLE);
                            }
                            setFilterToPageInput();
                        }
            });
        }

        private void setFilterToPageInput() {
            if (!CommonUtils.isNullOrEmpty(viewModel.totalPageNumber.get())) {
                // Limits page entry to the range 1 to the total page count, once a total is known.
                binding.cpaEbookToolBar.toolbarPageInput.setFilters(new InputFilter[]{new InputFilterMinMax("1", viewModel.totalPageNumber.get())});
            }
        }
    }

    /**
     * Methods called by page scripts under the name "lectureInterface"; they run on a WebView
     * background thread, not the UI thread.
     */
    private class EBookInterface {
        /**
         * Holds the pending debounce task; every new page report replaces it.
         */
        private Timer timer = null;

        @JavascriptInterface
        public void getData() {}

        @JavascriptInterface
        public void updateCurrentPageNumber(String currentPageNum) {
            // Ignores empty values and the JavaScript strings "nan" and "undefined".
            if (CommonUtils.isNullOrEmpty(currentPageNum) || currentPageNum.equalsIgnoreCase("nan") || currentPageNum.equalsIgnoreCase("undefined"))
                return;

            String previousPageNumber = viewModel.currentPageNumber.get();
            viewModel.currentPageNumber.set(currentPageNum);
            // Marks the first and last page of the volume. With index 1, page 501 starts it; page
            // 1000, or the book's last page, ends it.
            final boolean isVolumeStart = Integer.parseInt(currentPageNum) == (viewModel.currentPaginationIndex * 500) + 1;
            final boolean isVolumeEnd = currentPageNum.equalsIgnoreCase(viewModel.totalPageNumber.get()) || Integer.parseInt(currentPageNum) == (viewModel.currentPaginationIndex + 1) * 500;

            // Each report cancels the pending update. The topic list then follows only after one
            // second with no further page changes, for example while the user scrolls.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (getActivity() == null || getActivity().isFinishing() || getContext() == null) {
                return;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() == null || getActivity().isFinishing() || getContext() == null) {
                        return;
                    }
                    updateLectureByPageNumber(currentPageNum);
                }
            }, 1000);


            // View changes must happen on the UI thread, because this method is called from a
            // background thread.
            getActivity().runOnUiThread(() -> {
                // At a volume's first page after the first volume, offers "load previous".
                if (isVolumeStart && viewModel.currentPaginationIndex > 0 && viewModel.hasPaginationVolumes()) {
                    binding.loadPreviousTv.setText(getResources().getString(R.string.load_previous_text, 500));
                    binding.loadPreviousTv.setVisibility(View.VISIBLE);
                    binding.loadMoreTv.setVisibility(View.GONE);
                } else if (isVolumeEnd) {
                    if (CommonUtils.isFreeTrial(qbankApplication)) {
                        // Free-trial users at the end see the upgrade alert, but only when the
                        // page actually changed; repeated reports of the same last page do not
                        // show it again.
                        if (!Objects.equals(previousPageNumber, currentPageNum)) {
                            CommonViewUtils.showSubscriptionUpgradeAlert(getActivity(), getActivity().getResources().getString(R.string.content_string));
                        }
                    } else if (!CommonUtils.isNullOrEmpty(viewModel.totalPageNumber.get()) && !currentPageNum.equalsIgnoreCase(viewModel.totalPageNumber.get()) && viewModel.hasPaginationVolumes()) {
                        binding.loadMoreTv.setText(getResources().getString(R.string.load_more_text, 500));
                        binding.loadMoreTv.setVisibility(View.VISIBLE);
                        binding.loadPreviousTv.setVisibility(View.GONE);
                    }
                } else {
                    binding.loadPreviousTv.setVisibility(View.GONE);
                    binding.loadMoreTv.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewModel == null)
            return;

        // Keeps the index-search text and expansion in the view model so the next view can restore
        // them.
        if (indexSearchUtil != null) {
            viewModel.indexSearchQuery = indexSearchUtil.currentSearchQuery;
            viewModel.indexSearchIsExpandAll = indexSearchUtil.isExpandAll;
        }

        // Outline screens never save a page; the key is also missing if no book was loaded.
        if (isOutline || pref == null || ebookLastVisitedPageKey == null || CommonUtils.isNullOrEmpty(viewModel.currentPageNumber.get()))
            return;
        pref.edit().putString(ebookLastVisitedPageKey, viewModel.currentPageNumber.get()).apply();
    }


    @Override
    public void onDestroyView() {
        // Hides the navigation bars this screen showed on the shared activity toolbar.
        super.onDestroyView();
        if (toolbar != null) {
            CommonUtils.showHideGone(toolbar.findViewById(R.id.outline_top_navigation_bar), false);
            CommonUtils.showHideGone(toolbar.findViewById(R.id.ebook_top_navigation_bar), false);
            CommonUtils.showHideGone(toolbar.findViewById(R.id.table_of_contents), false);
            if (toolbar.getTag(R.id.table_of_contents) == this) {
                toolbar.setTag(R.id.table_of_contents, null);
                // Clears both the outline and eBook button sets, since either one may have been
                // wired.
                for (int id : new int[]{R.id.table_of_contents, R.id.outline_go_to_next_topic, R.id.outline_go_to_previous_topic, R.id.go_to_next_topic, R.id.go_to_previous_topic}) {
                    View button = toolbar.findViewById(id);
                    if (button != null) button.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            // clearCache(false) clears the WebView's in-memory cache but leaves its disk files.
            binding.webview.clearCache(false);
        }
        // Unlocks the drawer locked in outline mode; this runs for every instance.
        if (getActivity() != null) {
            ((SubscriptionActivity) getActivity()).setDrawerUnlocked();
        }
    }


    /**
     * Method used to update left topic or chapter
     * based on page scroll.
     *
     * @param currentPageNum current page number
     */

    private void updateLectureByPageNumber(String currentPageNum) {
        // Page "37" becomes page index 36; a page with no lecture leaves the selection unchanged.
        int pageIndex = Integer.parseInt(currentPageNum) - 1;
        Lecture lecture = viewModel.getLectureForPageIndex(pageIndex);
        if (lecture != null) {
            // Passes false so the list follows the page without jumping the page again.
            updateLecture(lecture, false);
        }
    }

    /**
     * Javascript call methods
     */

    private void pageNumberEnter(WebView webview, String pageNumber) {
        if (webview == null || CommonUtils.isNullOrEmpty(pageNumber)) {
            return;
        }
        // The page number is inserted unquoted, so it reaches the script as a number.
        callJavaScript(webview, String.format("LectureTools.pageNumberEnter(%s);", pageNumber));
    }


    private void goToSearchResultNumber(WebView webView, String searchResultNumber) {
        if (webView == null || CommonUtils.isNullOrEmpty(searchResultNumber)) {
            return;
        }
        // The index must already be in the script's reversed numbering, which goToNextSearch,
        // goToPreviousSearch and showNumberOfResults compute.
        callJavaScript(webView, String.format("LectureTools.goToSearchResult(%s);", searchResultNumber));
    }

}
