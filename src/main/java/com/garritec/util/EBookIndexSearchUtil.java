/*
 * Searches the names of chapters (LectureSuperDivision) and lectures (Lecture) in a flat list
 * shown by a RecyclerView, and controls which chapters are expanded. A search runs from the search
 * bar through performIndexSearch. That method clears old hits with resetSearchResults, and
 * applySearch stores a match model from getEbookIndexSearchObject on each item. It then rebuilds
 * the visible rows in toggleExpandCollapseAll and scrolls to the first hit. The expand flags and
 * match models are written onto the caller's own item objects, while the list that holds them is
 * copied. Each chapter must come before its lectures in the list, because lectures are grouped
 * under the last chapter seen.
 */
package com.garritec.util;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.EBookIndexSearch;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.listeners.ResultListener;
import com.garritec.recycleradapters.EBookTopicListRecyclerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EBookIndexSearchUtil {

        /**
         * The Activity is held weakly so this object does not keep it reachable; each use reads it
         * through get().
         */
        private final WeakReference<Activity> weakReference;
        private final View searchLayout;
        /**
         * This is a new list holding the same item objects, so changes to expand state and match
         * models show up in the caller's items.
         */
        private final List<Object> contents;
        private final RecyclerView recyclerView;
        private final EBookTopicListRecyclerAdapter adapter;
        /**
         * This holds the rows shown while not expanding all: every chapter, plus the lectures of
         * expanded chapters. It is cleared and rebuilt on each toggle.
         */
        private final List<Object> filteredContents = new ArrayList<>();
        private View expandCollapseAllTv;
        private SearchView searchView;
        private final ResultListener resultListener;
        /**
         * This holds the matching items in list order, so entry 0 is the topmost hit and sets the
         * scroll target.
         */
        private final List<Object> searchResults = new ArrayList<>();
        /**
         * The query is public so a caller can read and save it; a reset sets it to "".
         */
        public String currentSearchQuery;
        public boolean isExpandAll;

    /**
     * Constructor to initialize the Index Search util class
     *
     * @param activity                   - Activity context
     * @param eBookTopicDetailsContainer - Ebook topic details layout
     * @param lectures                   - Super divisions and lectures to display
     * @param superDivisionRv            - recycler view
     * @param superDivisionsAdapter      - The ebook topic adapter to load recycler view
     * @param indexSearchKeyword         - Search keyword
     * @param expandAll                  - Expand or collapse all chapters
     * @param onSearchSuccess            - Index search results callback
     */
    public EBookIndexSearchUtil(Activity activity, View eBookTopicDetailsContainer,
                                ArrayList<Object> lectures, RecyclerView superDivisionRv,
                                EBookTopicListRecyclerAdapter superDivisionsAdapter,
                                String indexSearchKeyword, boolean expandAll, ResultListener onSearchSuccess) {

            this.weakReference = new WeakReference<>(activity);
            this.searchLayout = eBookTopicDetailsContainer;
            this.contents = new ArrayList<>(lectures);
            this.recyclerView = superDivisionRv;
            this.adapter = superDivisionsAdapter;
            this.currentSearchQuery = indexSearchKeyword;
            this.isExpandAll = expandAll;
            this.resultListener = onSearchSuccess;
            // Setup runs last, after every field is set, because it may run a saved search that
            // reads contents, the adapter and the query.
            setUpIndexSearchViews();
    }

        /**
         * Initialize the index search view
         */
    public void setUpIndexSearchViews() {

            // The click handler flips the flag first, so the rebuild below uses the new state.
            expandCollapseAllTv = searchLayout.findViewById(R.id.indexSearchExpandCollapseAllTv);
            expandCollapseAllTv.setOnClickListener(view -> {
                isExpandAll = !isExpandAll;
                toggleExpandCollapseAll();
            });
            // The toggle view must be assigned before this call, because configureSearchBar
            // rotates it and rebuilds the rows with it.
            configureSearchBar();
    }

        /**
         * Initialize the search bar properties
         */
    private void configureSearchBar() {

            searchView = searchLayout.findViewById(R.id.indexSearchView);
            // These ids come from the appcompat SearchView's own layout, not from this app's
            // layouts.
            ImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
            closeButton.setColorFilter(ResourcesCompat.getColor(weakReference.get().getResources(), R.color.gray_AAAAAA, null), android.graphics.PorterDuff.Mode.SRC_ATOP);
            closeButton.getLayoutParams().height = weakReference.get().getResources().getDimensionPixelSize(R.dimen.ebook_index_search_clear_icon_size);
            ImageView searchIcon = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
            searchIcon.setColorFilter(ResourcesCompat.getColor(weakReference.get().getResources(), R.color.gray_AAAAAA, null), PorterDuff.Mode.SRC_ATOP);
            searchIcon.getLayoutParams().height = (int) CommonUtils.convertDpToPixel(weakReference.get().getResources(), 36f);
            searchIcon.setVisibility(View.VISIBLE);
            EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchEditText.setTextColor(weakReference.get().getResources().getColor(R.color.black, null));
            searchEditText.setHintTextColor(weakReference.get().getResources().getColor(R.color.black_50_percent, null));
            InputFilter[] filterArray = new InputFilter[1];
            // The length limit is 30 characters on tablets and 20 otherwise.
            filterArray[0] = new InputFilter.LengthFilter(weakReference.get().getResources().getBoolean(R.bool.isTablet) ? 30 : 20);
            searchEditText.setFilters(filterArray);
            // A rotation of 0 marks expanded, and 180 marks collapsed.
            expandCollapseAllTv.setRotation(isExpandAll ? 0 : 180f);

            // A saved query is run with isFromOnPause true, which suppresses the warning dialogs
            // and keeps the saved expand state.
            if (!CommonUtils.isNullOrEmpty(currentSearchQuery)) {
                searchEditText.setText(currentSearchQuery);
                performIndexSearch(currentSearchQuery, true);
            }

            searchEditText.setOnEditorActionListener((textView, i, keyEvent) -> {
                // Searches on the keyboard search action, or when a key event with ACTION_DOWN
                // arrives.
                if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Null text is passed through, and performIndexSearch returns early on it
                    // without searching.
                    performIndexSearch(searchEditText.getText() != null ? searchEditText.getText().toString() : null, false);
                    return true;
                }
                return false;
            });

            // Closing the search clears the hits and redraws, empties the query, collapses every
            // chapter except the selected one, and reports "CLEAR".
            closeButton.setOnClickListener(view -> {
                resetSearchResults(true);
                searchView.setQuery("", false);
                searchView.clearFocus();
                isExpandAll = false;
                toggleExpandCollapseAll();
                if (resultListener != null) {
                    resultListener.onSuccess("CLEAR");
                }
                CommonUtils.hideKeyboard(weakReference.get());
            });
            // This builds the adapter's first contents; when a saved query ran above, the rows are
            // rebuilt again here with the same state.
            toggleExpandCollapseAll();
        }

        /**
         * Reset the search view first
         */
        public void resetSearchResults(boolean isClear) {
            // Each item's model is kept but its positions are set to -1, so views see no
            // highlight.
            searchResults.clear();
            currentSearchQuery = "";
            //Reset search index model and adapter positions
            for (Object object : contents) {
                EBookIndexSearch model = null;
                if (object instanceof LectureSuperDivision) {
                    model = ((LectureSuperDivision) object).getIndexSearchModel();
                } else if (object instanceof Lecture) {
                    model = ((Lecture) object).getIndexSearchModel();
                }
                if (model == null) {
                    continue;
                }
                model.setIndexSearchStartPosition(-1);
                model.setIndexSearchEndPosition(-1);
                model.setIndexSearchAdapterPosition(-1);
            }
            // The search passes false here because its later toggle already notifies the adapter.
            if (isClear) {
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Perform search using search keyword
         *
         * @param keyword      - keyword to perform search
         * @param isFromOnPause - search restored from a saved query
         */
        public void performIndexSearch(String keyword, boolean isFromOnPause) {
            CommonUtils.hideKeyboard(weakReference.get());
            // An empty list or keyword does nothing except hide the keyboard.
            if (CommonUtils.isNullOrEmpty(contents) || CommonUtils.isNullOrEmpty(keyword)) {
                return;
            }
            /*
                Minimum 3 characters needed to perform search
             */
            if (keyword.length() < 3) {
                // A keyword such as "ab" is rejected; only a new search, not a restored one, shows
                // the warning.
                if (!isFromOnPause) {
                    CommonUtils.alertDialog("Warning", "Minimum 3 characters should be entered", weakReference.get());
                }
                return;
            }
            /*
                Reset the search result list to perform next search
             */
            if (!CommonUtils.isNullOrEmpty(searchResults)) {
                // Old hits are cleared only when some exist, so searchResults never mixes two
                // queries.
                resetSearchResults(false);
            }
            this.currentSearchQuery = keyword;
            applySearch();
            /*
                If index search returns the result, then expand all chapters
             */
            if (!CommonUtils.isNullOrEmpty(searchResults) && !isFromOnPause) {
                // A new search with hits expands all chapters, while a restored one keeps the
                // expand state that was saved.
                isExpandAll = true;
                expandCollapseAllTv.setRotation(0);
            }
            // Rebuilds filteredContents and passes a fresh list to the adapter.
            toggleExpandCollapseAll();
            // This is the first hit's index in contents, or -1 when there are no hits.
            int scrollPosition = getFirstHighlightPosition();
            if (scrollPosition != -1) {
                // When expanding all, the adapter shows contents, so the index is valid; otherwise
                // the hit is looked up in filteredContents. With contents [C1, L1, C2, L2],
                // chapter C1 selected and a hit on L2, the rows are [C1, L1, C2], so indexOf gives
                // -1 and the list does not scroll.
                int displayPosition = isExpandAll ? scrollPosition : filteredContents.indexOf(searchResults.get(0));
                if (displayPosition != -1) {
                    recyclerView.scrollToPosition(displayPosition);
                }
            } else {
                if (!isFromOnPause) {
                    CommonUtils.alertDialog("", weakReference.get().getResources().getString(R.string.no_results_found), weakReference.get());
                }
                if (resultListener != null) {
                    resultListener.onSuccess("CLEAR");
                }
            }
        }

        /**
         * Perform search over all contents and update index model objects with index search positions
         */
       private void applySearch() {
           // The counter starts at -1 and is raised before use, so it equals the item's index in
           // contents.
           int adapterPosition = -1;
            if (!CommonUtils.isNullOrEmpty(contents)) {
                for (Object object : contents) {
                    adapterPosition++;
                    if (object instanceof LectureSuperDivision) {
                        // Every chapter is marked expanded whether or not it matches;
                        // toggleExpandCollapseAll then sets the final state.
                        EBookIndexSearch indexSearch = getEbookIndexSearchObject(((LectureSuperDivision) object).getSuperDivisionName());
                        ((LectureSuperDivision) object).setIndexSearchModel(indexSearch);
                        ((LectureSuperDivision) object).setExpanded(true);
                        // The model is replaced on every item, with null when there is no match,
                        // so no position from an earlier query survives.
                        if (indexSearch != null) {
                            ((LectureSuperDivision) object).getIndexSearchModel().setIndexSearchAdapterPosition(adapterPosition);
                            searchResults.add(((LectureSuperDivision) object));
                        }
                    } else if (object instanceof Lecture) {
                        // A lecture is matched on its sub-division name.
                        EBookIndexSearch indexSearch = getEbookIndexSearchObject(((Lecture) object).getSubDivisionName());
                        ((Lecture) object).setIndexSearchModel(indexSearch);
                        if (indexSearch != null) {
                            ((Lecture) object).getIndexSearchModel().setIndexSearchAdapterPosition(adapterPosition);
                            searchResults.add(((Lecture) object));
                        }
                    }
                }
            }
        }

        /**
         * Get the search keyword start, end index positions using string.contains method
         *
         * @param str - Source string
         * @return - Index model object with positions
         */
        private EBookIndexSearch getEbookIndexSearchObject(String str) {
            // A null or empty name never matches.
            if (CommonUtils.isNullOrEmpty(str)) {
                return null;
            }
            EBookIndexSearch indexSearchModel = null;
            // Both sides are lowercased for a case-insensitive match. For "Cardiac Output" and the
            // query "out", the name becomes "cardiac output", indexOf gives 8, and the end is 8 +
            // 3 = 11, one past the last matched character.
            str = str.toLowerCase();
            String searchKey = currentSearchQuery.toLowerCase();
            if (str.contains(searchKey)) {
                // Only the first occurrence in a name is recorded.
                int startIndex = str.indexOf(searchKey);
                indexSearchModel = new EBookIndexSearch();
                indexSearchModel.setIndexSearchStartPosition(startIndex);
                indexSearchModel.setIndexSearchEndPosition(startIndex + searchKey.length());
            }
            return indexSearchModel;
        }

        /**
         * Get first highlight view adapter position
         *
         * @return -  first highlight view adapter position
         */
        private int getFirstHighlightPosition() {
            if (CommonUtils.isNullOrEmpty(searchResults)) {
                return -1;
            }
            // Hits are added in list order, so this is the topmost match.
            Object object = searchResults.get(0);
            if (object instanceof LectureSuperDivision) {
                if (((LectureSuperDivision) object).getIndexSearchModel() != null) {
                    return ((LectureSuperDivision) object).getIndexSearchModel().getIndexSearchAdapterPosition();
                }
            }
            if (object instanceof Lecture) {
                if (((Lecture) object).getIndexSearchModel() != null) {
                    return ((Lecture) object).getIndexSearchModel().getIndexSearchAdapterPosition();
                }
            }
            return -1;
        }

        /**
         * Expand or collapse super divisions based on user selection
         */
        private void toggleExpandCollapseAll() {
            expandCollapseAllTv.setRotation(isExpandAll ? 0 : 180f);
            filteredContents.clear();
            // This holds the last chapter seen; a lecture that appears before any chapter is never
            // added.
            LectureSuperDivision superDivision = null;
            for (Object object : contents) {
                if (object instanceof LectureSuperDivision) {
                    superDivision = ((LectureSuperDivision) object);
                    filteredContents.add(superDivision);
                    // The chapter matching the adapter's selected chapter id always stays
                    // expanded, whatever the expand-all flag says.
                    if (superDivision.getSuperDivisionId() == adapter.currentSelectedChapterId) {
                        superDivision.setExpanded(true);
                    } else {
                        superDivision.setExpanded(isExpandAll);
                    }
                } else if (object instanceof Lecture) {
                    Lecture lecture = ((Lecture) object);
                    if (superDivision != null && superDivision.getIsExpanded().get()) {
                        // A lecture is shown only when its chapter id equals the current chapter's
                        // id.
                        if (lecture.getSuperDivisionId() == superDivision.getSuperDivisionId()) {
                            filteredContents.add(lecture);
                        }
                    }
                }
            }
            // The adapter gets a copy, so later clearing of filteredContents does not change the
            // adapter's rows. When expanding all, it gets the full contents whatever the chapter
            // flags say.
            adapter.setContents(new ArrayList<>(isExpandAll ? contents : filteredContents));
            adapter.notifyDataSetChanged();
        }

        /**
         * Update Index search view with the given keyword and expand state
         * @param searchKeyword - Search keyword
         * @param isExpandAll - Expand or collapse chapters
         */
        public void updateIndexSearch(String searchKeyword, boolean isExpandAll) {
            this.currentSearchQuery = searchKeyword;
            this.isExpandAll = isExpandAll;
            // Full setup runs again, which rebinds the listeners and repeats the search if the
            // keyword is not empty.
            setUpIndexSearchViews();
        }
    }
