/*
 * Shows a searchable list of lectures from an activity-scoped lecture detail view model, and lets
 * the user play, download or delete each one. onActivityCreated reads the arguments, fetches the
 * shared view models from the activity and registers observers. It then builds the adapter and
 * search bar, but only when the lecture list is non-empty. The search query is stored in the view
 * model, so the same filtered list can be rebuilt whenever the adapter is created or a download
 * event arrives. Download and delete results come back as LiveData events on the download view
 * model, which update lecture flags and the shared download counter.
 */
package com.garritec.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.FragmentTopicListBinding;
import com.garritec.recycleradapters.LectureDetailListAdapter;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.DownloadLectureViewModel;
import com.garritec.viewmodel.LSELectureDetailViewModel;
import com.garritec.viewmodel.LectureViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no lecture list of its own: every list it shows is read from view models scoped to the
 * host activity, so that state outlives re-creation of this fragment.
 */
public class TopicLectureListFragment extends Fragment {

    public static String TAG = "TopicLectureListFragment";
    private FragmentTopicListBinding binding;
    private LectureDetailListAdapter adapter;
    private LSELectureDetailViewModel viewModel;
    private DownloadLectureViewModel downloadLectureViewModel;
    private QbankApplication qbankApplication;
    /**
     * loadLocal and isFromTestWindow come from the fragment arguments and default to false when
     * there are none; isTablet sets the search length limit and is passed to the adapter.
     */
    private boolean loadLocal, isFromTestWindow, isTablet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentTopicListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Does nothing once the host activity is gone or finishing, so no observers or views are
        // set up for a dying screen.
        if (getActivity() != null && !getActivity().isFinishing()) {
            qbankApplication = CommonUtils.getApplicationContext(getContext());
            // The subscription is read from the application object below, so without it the user
            // is sent back to login before any view model is touched.
            if (qbankApplication == null) {
                CommonUtils.returnToLoginActivity(requireActivity());
                return;
            }
            CommonUtils.hideAllToolbarOptions(getActivity());
            loadLocal = getArguments() != null && getArguments().getBoolean("LOAD_LOCAL");
            isFromTestWindow = getArguments() != null && getArguments().getBoolean("IS_FROM_TEST_WINDOW");
            // Both view models are keyed by canonical class name and scoped to the activity, so
            // sibling fragments in the same activity get the same instances.
            viewModel = ViewModelProviders.of(getActivity()).get(LSELectureDetailViewModel.class.getCanonicalName(), LSELectureDetailViewModel.class);
            downloadLectureViewModel = ViewModelProviders.of(getActivity()).get(DownloadLectureViewModel.class.getCanonicalName(), DownloadLectureViewModel.class);
            // Downloads are tied to the current subscription id, which is set here before any
            // download button can be pressed.
            downloadLectureViewModel.setSubscriptionId(qbankApplication.getSubscription().getSubscriptionId());
            isTablet = CommonUtils.isTablet(getActivity());
            addObservers();
            // Observers are already registered at this point, but with no lectures the adapter is
            // never created and the search bar is left unconfigured.
            if (CommonUtils.isNullOrEmpty(viewModel.lectures)) {
                return;
            }
            setLectureListUI();
            configureSearchBar();
        }
    }

    private void addObservers() {
        viewModel.exception.observe(getViewLifecycleOwner(), new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException customException) {
                showExceptionPopup(customException);
            }
        });
        // Receives the index of the previously playing row; refreshAdapterData redraws it together
        // with the current one. Unlike the other observers, this one is bound to the fragment's
        // lifecycle rather than the view's.
        viewModel.refreshAdapterData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer previousIndex) {
                refreshAdapterData(previousIndex);
            }
        });
        // event.first is a lecture id and event.second its new downloaded state. The list is
        // rebuilt exactly as the adapter was given it, filtered when a query is set, so the found
        // index is an adapter position. Example: if query "tax" leaves lectures with ids 5 and 9,
        // event (9, true) clears 9's progress flag, marks it downloaded and redraws position 1.
        downloadLectureViewModel.eventCompleted.observe(getViewLifecycleOwner(), new Observer<Pair<Integer, Boolean>>() {
            @Override
            public void onChanged(Pair<Integer, Boolean> event) {
                int lectureIndex = -1;
                if (viewModel.lectures != null && event != null && event.first != null) {
                    List<Lecture> lectures = CommonUtils.isNullOrEmpty(viewModel.topicSearchQuery.get()) ? viewModel.lectures : getSearchResults(viewModel.lectures, viewModel.topicSearchQuery.get());
                    for (Lecture lecture : lectures) {
                        if (lecture.getLectureId() == event.first) {
                            lecture.isLectureDownloadInProgress.set(false);
                            lecture.setDownLoaded(event.second);
                            lectureIndex = lectures.indexOf(lecture);
                            break;
                        }
                    }
                }
                // lectureIndex stays -1 when there is no list or id, or when the lecture is not in
                // the visible list, and then no row is redrawn.
                if (adapter != null && lectureIndex != -1) {
                    adapter.notifyItemChanged(lectureIndex);
                }
            }
        });
        downloadLectureViewModel.deleteCompleted.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // numberOfDownloads lives in the shared view model and is compared against
                // max_downloads_allowed before each new download starts.
                viewModel.numberOfDownloads--;
            }
        });
        downloadLectureViewModel.downloadCompleted.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                viewModel.numberOfDownloads++;
            }
        });
    }

    private void setLectureListUI() {
        // When opened from the test window, the list's bottom margin is set to the marginZero
        // dimension.
        if (isFromTestWindow) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.contentsRecyclerView.getLayoutParams();
            params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.marginZero));
            binding.contentsRecyclerView.requestLayout();
        }
        binding.contentsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets the visible list, the id of the lecture now loaded in the view model
        // (the playing row), the search query for display and the qBank id.
        adapter = new LectureDetailListAdapter(CommonUtils.isNullOrEmpty(viewModel.topicSearchQuery.get()) ? viewModel.lectures : getSearchResults(viewModel.lectures, viewModel.topicSearchQuery.get()), viewModel.lecture.get().getLectureId(), loadLocal, isTablet,
                new LectureDetailListAdapter.CustomEventListener() {
                    @Override
                    public void onDownloadLectureButtonClicked(Lecture lecture) {
                        // After the fragment detaches, getContext is null and the click is
                        // ignored.
                        if (getContext() == null || qbankApplication == null) {
                            return;
                        }
                        // Free-trial users get an upgrade prompt instead of a download.
                        if (CommonUtils.isFreeTrial(qbankApplication)) {
                            CommonViewUtils.showSubscriptionUpgradeAlert(getActivity(), getString(R.string.download));
                            return;
                        }
                        // A non-zero downloadingLectureId means a download is still running, so
                        // only one runs at a time and a second request just shows an alert.
                        if (downloadLectureViewModel.downloadingLectureId != 0) {
                            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                            customDialogFragment.setMessage(getString(R.string.cpa_download_alert));
                            customDialogFragment.setPositiveButtonText("OK");
                            customDialogFragment.setDisplayNegativeButton(false);
                            customDialogFragment.show(getActivity());
                        } else {
                            // Example: with max_downloads_allowed at 5 and numberOfDownloads at 5,
                            // the download is refused and the limit alert shows "5".
                            if (viewModel.numberOfDownloads < getResources().getInteger(R.integer.max_downloads_allowed)) {
                                // Without its own HTML or PDF document, borrow the HTML document details of the current lecture
                                if ((lecture.getLectureFileDetailsMap() != null && !lecture.getLectureFileDetailsMap().containsKey(QbankEnums.LectureFileStorageType.HTML_DOCUMENT.getFileStorageTypeId())
                                        && !lecture.getLectureFileDetailsMap().containsKey(QbankEnums.LectureFileStorageType.PDF_DOCUMENT.getFileStorageTypeId()))) {
                                    // The borrowed entry is written into the tapped lecture's own
                                    // file map, so it remains there after the download. If the
                                    // current lecture has no HTML entry, the lecture is downloaded
                                    // as it is.
                                    LectureViewModel lectureViewModel = ViewModelProviders.of(getActivity()).get(LectureViewModel.class.getCanonicalName(), LectureViewModel.class);
                                    if (lectureViewModel.lecture.get() != null && lectureViewModel.lecture.get().getLectureFileDetailsMap() != null) {
                                        LectureFileDetails fileDetails = lectureViewModel.lecture.get().getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.HTML_DOCUMENT.getFileStorageTypeId());
                                        if (fileDetails != null) {
                                            lecture.getLectureFileDetailsMap().put(QbankEnums.LectureFileStorageType.HTML_DOCUMENT.getFileStorageTypeId(), fileDetails);
                                        }
                                    }
                                }
                                // Completion is reported back through eventCompleted and
                                // downloadCompleted, observed in addObservers.
                                downloadLectureViewModel.downloadLecture(lecture, qbankApplication.getSubscription().getqBankId());
                            } else {
                                CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                                customDialogFragment.setMessage(getString(R.string.cpa_download_limit_alert, String.valueOf(getResources().getInteger(R.integer.max_downloads_allowed))));
                                customDialogFragment.setPositiveButtonText("OK");
                                customDialogFragment.setDisplayNegativeButton(false);
                                customDialogFragment.show(getActivity());
                            }
                        }
                    }

                    @Override
                    public void onPlayLectureButtonClicked(Lecture lecture) {
                        // Tapping play on the lecture that is already loaded does nothing.
                        if (viewModel.lecture.get().getLectureId() == lecture.getLectureId()) {
                            return;
                        }
                        handleNavigation(lecture);
                    }

                    @Override
                    public void onDeleteLectureButtonClicked(Lecture lecture) {
                        // Deleting is only offered while no download is running; tapping delete on
                        // a lecture that is not downloaded does nothing.
                        if (downloadLectureViewModel.downloadingLectureId == 0) {
                            if(lecture.isDownLoaded()) {
                                CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                                customDialogFragment.setMessage(getString(R.string.cpa_delete_download_alert));
                                customDialogFragment.setPositiveButtonText("Remove Download");
                                customDialogFragment.setNegativeButtonText("Cancel");
                                customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Runs only after the user confirms. The counter is
                                        // lowered later by the deleteCompleted observer, not here.
                                        downloadLectureViewModel.deleteLecture(lecture);
                                    }
                                });
                                customDialogFragment.show(getActivity());
                            }
                        } else {
                            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                            customDialogFragment.setMessage(getString(R.string.cpa_download_alert));
                            customDialogFragment.setPositiveButtonText("OK");
                            customDialogFragment.setDisplayNegativeButton(false);
                            customDialogFragment.show(getActivity());
                        } }
                }, viewModel.topicSearchQuery.get(), qbankApplication.getSubscription().getqBankId());
        binding.contentsRecyclerView.setAdapter(adapter);
    }

    /**
     * Restyles the SearchView's inner close button, search icon and text field, found by their
     * appcompat ids, then wires up filtering.
     */
    private void configureSearchBar() {
        SearchView searchView = binding.searchView;
        ImageView uncheckButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        uncheckButton.setColorFilter(getResources().getColor(R.color.grey_949494, null), PorterDuff.Mode.SRC_ATOP);
        ImageView searchIcon = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        searchIcon.setColorFilter(getResources().getColor(R.color.gray_5F6367, null), PorterDuff.Mode.SRC_ATOP);
        searchIcon.setVisibility(View.VISIBLE);
        EditText editText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.black, null));
        editText.setHintTextColor(getResources().getColor(R.color.gray_999999, null));
        // Caps the query at 30 characters on tablets and 20 elsewhere.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isTablet ? 30 : 20)});
        // Restores the saved query text without submitting it; setLectureListUI has already given
        // the adapter the filtered list.
        if (!CommonUtils.isNullOrEmpty(viewModel.topicSearchQuery.get())) {
            editText.setText(viewModel.topicSearchQuery.get());
        }
        // Filtering happens only on submit. Typing only matters when the field becomes empty,
        // which shows the full list again.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query.isEmpty()) {
                    adapter.setData(viewModel.lectures, query);
                    viewModel.topicSearchQuery.set("");
                } else {
                    List<Lecture> searchResults = getSearchResults(viewModel.lectures, query);
                    // An empty result is still passed to the adapter so the list clears, and a
                    // toast explains why.
                    if (searchResults.size() == 0) {
                        Toast.makeText(getContext(), R.string.no_matches_found, Toast.LENGTH_SHORT).show();
                    }
                    adapter.setData(searchResults, query);
                    viewModel.topicSearchQuery.set(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.isEmpty()) {
                    adapter.setData(viewModel.lectures, newText);
                    viewModel.topicSearchQuery.set("");
                }
                return true;
            }
        });
        // The close button clears focus, empties the query without submitting it, shows the full
        // list and hides the keyboard if any view has focus.
        uncheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    searchView.clearFocus();
                    searchView.setQuery("", false);
                    viewModel.topicSearchQuery.set("");
                    adapter.setData(viewModel.lectures, viewModel.topicSearchQuery.get());
                    if (getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) != null && getActivity().getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
    }

    /**
     * When loadLocal is set, stores the chosen lecture in the fragment arguments under "LECTURE".
     * It then redraws the playing row and publishes the lecture id on onTopicSelected for
     * observers of that event.
     */
    private void handleNavigation(Lecture lecture) {
        if (lecture != null) {
            if (loadLocal && getArguments() != null) {
                getArguments().putParcelable("LECTURE", lecture);
            }
            refreshAdapterData(viewModel.currentPlayingLectureIndex);
            viewModel.onTopicSelected.setValue(lecture.getLectureId());
        }
    }

    /**
     * Tells the adapter which lecture is current, taken from the view model's lecture, then
     * redraws the given row and the row at currentPlayingLectureIndex. Both indices are positions
     * in the adapter's current list.
     */
    private void refreshAdapterData(int selectedTopicIndex) {
        adapter.setCurrentPlayingLectureId(viewModel.lecture.get().getLectureId());
        adapter.notifyItemChanged(selectedTopicIndex);
        adapter.notifyItemChanged(viewModel.currentPlayingLectureIndex);
    }

    /**
     * Case-insensitive substring match on the level-3 division name, keeping the input order;
     * lectures with a null name never match. Example: "Ethics" matches "Professional ethics". An
     * empty query would match every named lecture, but callers pass the full list in that case.
     */
    private List<Lecture> getSearchResults(List<Lecture> lectures, String query) {
        List<Lecture> searchResults = new ArrayList<>();
        for (Lecture lecture : lectures) {
            if (lecture.getLevel3DivisionName() != null && lecture.getLevel3DivisionName().toLowerCase().contains(query.toLowerCase())) {
                searchResults.add(lecture);
            }
        }
        return searchResults;
    }

    private void showExceptionPopup(CustomException exception) {
        // Shows nothing for a null exception or while another custom dialog is showing, so
        // repeated errors do not stack dialogs.
        if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && exception != null) {
            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            // Non-technical errors show their own message, their title if one is set, and a single
            // OK button; technical errors use the dialog's built-in technical error mode.
            if (!exception.isTechnicalError()) {
                customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                if(!CommonUtils.isNullOrEmpty(exception.getTitle())){
                    customDialogFragment.setTitle(exception.getTitle());
                }
                customDialogFragment.setMessage(exception.getMessage());
                customDialogFragment.setDisplayNegativeButton(false);
            } else {
                customDialogFragment.setShowTechnicalErrorDialog(true);
            }
            customDialogFragment.show(getActivity());
        }
    }

}
