/*
 * Shows a searchable list of lecture chapters, topics or subject lectures around the current
 * lecture. onActivityCreated reads the activity-scoped view models and the arguments, builds the
 * adapter (filtered by any saved search query), scrolls to the current lecture and sets up the
 * search bar. The list comes from one of three sources: the current chapter and topic when opened
 * from a test window, downloaded contents when loading locally, or the lecture list view model
 * otherwise. A navigation observer marks the newly chosen lecture as playing and expands its
 * division in place. The search query is kept in LectureViewModel and put back into the field when
 * the view is rebuilt.
 */
package com.garritec.ui.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.R;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.databinding.FragmentTopicListBinding;
import com.garritec.recycleradapters.LectureTopicListAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.DownloadLectureViewModel;
import com.garritec.viewmodel.LectureViewModel;
import com.garritec.viewmodel.LecturesListViewModel;

import java.util.List;

public class TopicListFragment extends Fragment {

    public static String TAG = "TopicListFragment";
    private FragmentTopicListBinding binding;
    /**
     * Filled from the arguments in onActivityCreated. isFromTestWindow takes precedence over
     * loadLocal when picking the data source, and isTablet sets the search length limit.
     */
    private boolean loadLocal,isTablet,isCram, isFromTestWindow;

    private LectureViewModel lectureViewModel;
    private LecturesListViewModel lecturesListViewModel;
    private DownloadLectureViewModel downloadLectureViewModel;
    /**
     * Its contents list is edited directly by the navigation observer, so indexes found there stay
     * valid only until the next insertion.
     */
    private LectureTopicListAdapter adapter;
    private QbankEnums.TopLevelProduct topLevelProduct;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTopicListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view models are scoped to the activity under their canonical class names, so this
        // fragment shares their state with the host activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            topLevelProduct = CommonUtils.getTopLevelProduct(requireContext());
            lecturesListViewModel = ViewModelProviders.of(getActivity()).get(LecturesListViewModel.class.getCanonicalName(), LecturesListViewModel.class);
            downloadLectureViewModel = ViewModelProviders.of(getActivity()).get(DownloadLectureViewModel.class.getCanonicalName(), DownloadLectureViewModel.class);
            lectureViewModel = ViewModelProviders.of(getActivity()).get(LectureViewModel.class.getCanonicalName(), LectureViewModel.class);
            isTablet = CommonUtils.isTablet(getActivity());

            // Without a current lecture, nothing below runs: no observers, no adapter and no
            // search bar, so the adapter stays null.
            if (lectureViewModel.lecture.get() == null) {
                return;
            }

            if (getArguments() != null) {
                loadLocal = getArguments().getBoolean("LOAD_LOCAL", false);
                isCram = getArguments().getBoolean("isCramCourse", false);
                // No default is passed here, so a missing key reads as false just like the other
                // two flags.
                isFromTestWindow = getArguments().getBoolean("IS_FROM_TEST_WINDOW");
            }

            // Registering before the adapter exists works because LiveData delivers only once the
            // view lifecycle is started, which comes after this method has assigned the adapter.
            addObservers();

            binding.contentsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            List<Object> contents = initData();
            // With a saved non-empty query, the adapter starts on search results over
            // getContentList instead of the unfiltered initData list. A tapped row posts its
            // adapter position to onTopicSelected.
            adapter = new LectureTopicListAdapter(CommonUtils.isNullOrEmpty(lectureViewModel.topicSearchQuery.get()) ? contents : CommonUtils.getSearchResults(getContentList(), lectureViewModel.topicSearchQuery.get(), loadLocal),
                    lectureViewModel.topicSearchQuery.get(), lectureViewModel.lecture.get().getLectureId(), loadLocal, CommonUtils.getTopLevelProduct(requireContext()) == QbankEnums.TopLevelProduct.NCLEX, isTablet, (view, position) ->  lectureViewModel.onTopicSelected.postValue(position));
            binding.contentsRecyclerView.setAdapter(adapter);

            // The index falls back to 0 (the top) when the lecture is not a visible row, for
            // example when it is filtered out by the search.
            int smoothScrollIndex = getSmoothScrollPosition(adapter.contents, lectureViewModel.lecture.get().getLectureId());
            binding.contentsRecyclerView.scrollToPosition(smoothScrollIndex);

            configureSearchBar();
        }
    }

    private List<Object> initData() {
        // Precedence: test window first, then downloaded contents, then the product-specific
        // lecture list.
        return isFromTestWindow ? lectureViewModel.getCurrentChapterAndTopic() : loadLocal ? downloadLectureViewModel.getContents(isCram, lectureViewModel.lecture.get()) : initLectureListData();
    }

    private List<Object> initLectureListData() {
        Lecture currentLecture = lectureViewModel.lecture.get();
        // NCLEX lists lectures under the current subject, while other products list chapters and
        // topics.
        return topLevelProduct == QbankEnums.TopLevelProduct.NCLEX ? lecturesListViewModel.getLectureListUnderCurrentSubject(currentLecture) :
                lecturesListViewModel.getChapterAndTopicList(currentLecture);
    }

    private List<Object> getLectureContentsByProduct(){
        // Returns the view model's stored lists rather than rebuilding them; it is used only as
        // the search source.
        return CommonUtils.getTopLevelProduct(requireContext()) == QbankEnums.TopLevelProduct.NCLEX ? lecturesListViewModel.lecturesUnderCurrentSubject : lecturesListViewModel.chapterAndTopicList;
    }

    private void addObservers() {
        lectureViewModel.onLectureNavigation.observe(getViewLifecycleOwner(), aVoid -> {

            Lecture newLecture = lectureViewModel.lecture.get();
            if (newLecture == null) {
                return;
            }

            LectureSuperDivision currentSuperDivision = null;
            int currentPlayingPosition = -1, newLecturePosition = -1;
            // One pass collects three things: the division matching the new lecture (the last
            // match wins), the index of the currently playing lecture and the index of the new
            // lecture. Because of the else-if, a new lecture that is already the playing one
            // records only currentPlayingPosition.
            for (Object item : adapter.contents) {
                if (item instanceof LectureSuperDivision) {
                    LectureSuperDivision temp = (LectureSuperDivision) item;
                    // For local contents, a division with a level-3 name is matched on
                    // sub-division ids; every other division is matched on super-division ids.
                    boolean isSubDivision = !CommonUtils.isNullOrEmpty(temp.getLevel3DivisionName()) && loadLocal;
                    int superDivisionId = isSubDivision ? temp.getSubDivisionId() : temp.getSuperDivisionId();
                    int newSuperDivisionId = isSubDivision ? newLecture.getSubDivisionId() : newLecture.getSuperDivisionId();
                    if (newSuperDivisionId == superDivisionId) {
                        currentSuperDivision = temp;
                    }
                } else if (item instanceof Lecture) {
                    Lecture lecture = (Lecture) item;
                    if (lecture.getLectureId() == adapter.getCurrentPlayingLectureId()) {
                        currentPlayingPosition = adapter.contents.indexOf(item);
                    } else if (lecture.getLectureId() == newLecture.getLectureId()) {
                        newLecturePosition = adapter.contents.indexOf(item);
                    }
                }
            }

            //LectureSuperDivision not available
            if (currentSuperDivision == null) {
                // With no matching division, only NCLEX lists, which hold lectures without
                // division headers, get updated.
                if (CommonUtils.getTopLevelProduct(requireContext()) == QbankEnums.TopLevelProduct.NCLEX){
                    handleNewLectureNavigation(newLecture, currentPlayingPosition, newLecturePosition);
                }
                return;
            }

            //LectureSuperDivision available
            adapter.setCurrentPlayingLectureId(newLecture.getLectureId());
            // -1 means the previously playing lecture is not a row in the current list.
            if (currentPlayingPosition != -1)
                adapter.notifyItemChanged(currentPlayingPosition);
            // A collapsed division gets its lectures inserted right after its header, in order.
            // Example: a header at index 3 with two lectures puts them at 4 and 5, announces the
            // range 4–5 as inserted, and then redraws the header to show its expanded state.
            if (!currentSuperDivision.getIsExpanded().get()) {
                currentSuperDivision.setExpanded(true);
                int index = adapter.contents.indexOf(currentSuperDivision);
                for (int i = 1; i <= currentSuperDivision.getLectureList().size(); i++) {
                    adapter.contents.add(index + i, currentSuperDivision.getLectureList().get(i - 1));
                }
                adapter.notifyItemRangeInserted(index + 1, currentSuperDivision.getLectureList().size());
                adapter.notifyItemChanged(index);
            } else {
                // When the division is already expanded, its rows exist, so only the new lecture's
                // row is redrawn.
                adapter.notifyItemChanged(newLecturePosition);
            }
        });

        // After a note is saved, the NCLEX row for that lecture is refreshed.
        lectureViewModel.onSaveNoteCompleted.observe(getViewLifecycleOwner(), lecture -> {
            if (CommonUtils.getTopLevelProduct(requireContext()) == QbankEnums.TopLevelProduct.NCLEX) {
                adapter.notifyLectureItemChangedWhenAddingNotes(lecture);
            }
        });
    }

    /**
     * @return dependent on where this is being called
     */
    private List<Object> getContentList() {
        // Source for search. Unlike initData, the local and product cases read the lists already
        // held by the view models.
        return isFromTestWindow ? lectureViewModel.getCurrentChapterAndTopic() : loadLocal ? downloadLectureViewModel.chapterAndTopicList : getLectureContentsByProduct();
    }

    /**
     * Returns the index of the first Lecture whose id matches, skipping division headers, or 0
     * when there is none.
     */
    private int getSmoothScrollPosition(List<Object> contents, int currentLectureId) {
        for (int i = 0; i < contents.size(); i++) {
            Object object = contents.get(i);
            if (object instanceof Lecture) {
                Lecture ce = (Lecture) object;
                if (currentLectureId == ce.getLectureId()) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void configureSearchBar() {
        final SearchView searchView = binding.searchView;
        // R here is androidx.appcompat.R, so these ids reach SearchView's internal views, while
        // app colours and strings use the fully qualified com.garritec.R.
        ImageView closeIcon = searchView.findViewById(R.id.search_close_btn);
        closeIcon.setColorFilter(getResources().getColor(com.garritec.R.color.grey_949494,null), PorterDuff.Mode.SRC_ATOP);
        ImageView magnifyIcon = searchView.findViewById(R.id.search_mag_icon);
        magnifyIcon.setColorFilter(getResources().getColor(com.garritec.R.color.gray_5F6367,null), PorterDuff.Mode.SRC_ATOP);
        magnifyIcon.setVisibility(View.VISIBLE);
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(com.garritec.R.color.black,null));
        searchEditText.setHintTextColor(getResources().getColor(com.garritec.R.color.gray_999999,null));
        // Caps typed queries at 30 characters on tablets and 20 elsewhere.
        searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isTablet ? 30 : 20)});
        // Puts the saved query back into the field, matching the filtered list the adapter was
        // built with.
        if (!CommonUtils.isNullOrEmpty(lectureViewModel.topicSearchQuery.get())) {
            searchEditText.setText(lectureViewModel.topicSearchQuery.get());
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submitting an empty query restores the unfiltered list and clears the stored
                // query.
                if (query.isEmpty()) {
                    adapter.setData(initData(), query);
                    lectureViewModel.topicSearchQuery.set("");
                } else {

                    // An empty result still replaces the list, after a toast reports no matches.
                    List<Object> searchResults = CommonUtils.getSearchResults(getContentList(), query, loadLocal);
                    if (searchResults.size() == 0) {
                        Toast.makeText(getContext(), com.garritec.R.string.no_matches_found, Toast.LENGTH_SHORT).show();
                    }

                    adapter.setData(searchResults, query);
                    lectureViewModel.topicSearchQuery.set(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // While typing, only clearing the text changes the list; non-empty text is applied
                // only on submit.
                if (newText.isEmpty()) {
                    adapter.setData(initData(), newText);
                    lectureViewModel.topicSearchQuery.set("");
                }
                return true;
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the field without submitting, resets the stored query and the list, and
                // hides the keyboard only when some view holds focus.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    searchView.clearFocus();
                    searchView.setQuery("", false);
                    lectureViewModel.topicSearchQuery.set("");
                    adapter.setData(initData(), lectureViewModel.topicSearchQuery.get());
                    if (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null && getActivity().getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
    }


    /**
     * NCLEX path. The cast holds because priorPosition comes from a Lecture row found in the scan,
     * and the bounds check skips the -1 case.
     */
    private void handleNewLectureNavigation(Lecture newLecture, int priorPosition, int currentPosition) {
        adapter.setCurrentPlayingLectureId(newLecture.getLectureId());
        if (priorPosition >= 0 && priorPosition <= adapter.contents.size() - 1) {
            Lecture priorLecture = (Lecture) adapter.contents.get(priorPosition);
            // Keeps the finished flag set, or sets it when isLectureVideo80PerViewed reports true.
            priorLecture.setFinished(priorLecture.isLectureVideo80PerViewed() || priorLecture.isFinished());
            adapter.notifyItemChanged(priorPosition);
        }
        adapter.notifyItemChanged(currentPosition);
    }

}
