/*
 * Shows a pharmacy lecture list as a tree in a RecyclerView, backed by a LecturesListViewModel
 * shared at activity scope. onCreateView reads the course kind from the arguments and inflates the
 * binding. onActivityCreated then gives the view model the subscription's qbank id and API
 * service, initializes it for that course, registers the fetch-complete observer and builds the
 * adapter. When a fetch completes with a null or empty super-division list, the observer asks the
 * view model for the local custom lecture list and builds the tree again, so displayTreeView can
 * run more than once.
 */
package com.garritec.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.PharmacyLecturesListFragmentBinding;
import com.garritec.recycleradapters.PharmacyLectureTreeViewAdapter;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.util.CommonUtils;
import com.garritec.viewmodel.LecturesListViewModel;

/**
 *  This class is responsible to show the pharmacy Lectures List as a tree view.
 */
public class PharmacyLecturesListFragment extends Fragment {

    public static final String TAG = "PharmacyLecturesListFragment";

    private PharmacyLecturesListFragmentBinding binding;
    /**
     * Course kind read from the "LECTURE_OR_CRAM_COURSE" argument; it stays 0 when no arguments
     * are given, and it is passed to the view model's initialize call.
     */
    private int lectureOrCramCourse;
    private QbankApplication qbankApplication;
    private PharmacyLectureTreeViewAdapter adapter;

    private LecturesListViewModel lecturesListViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        qbankApplication = CommonUtils.getApplicationContext(getActivity());
        if (getArguments() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.full_course));
            // The action bar title is only changed when arguments are present.
            lectureOrCramCourse = getArguments().getInt("LECTURE_OR_CRAM_COURSE");
        }
        binding = PharmacyLecturesListFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Skip setup when the activity is gone or finishing
        if(getActivity() != null && !getActivity().isFinishing()) {
            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
            CommonUtils.hideAllToolbarOptions(getActivity());

            // The view model is keyed by its canonical class name and scoped to the activity, so
            // any fragment of the same activity using that key gets this same instance and its
            // lists.
            lecturesListViewModel = ViewModelProviders.of(getActivity()).get(LecturesListViewModel.class.getCanonicalName(), LecturesListViewModel.class);
            lecturesListViewModel.qbankId = qbankApplication.getSubscription().getqBankId();
            lecturesListViewModel.initializeApiService(qbankApplication.getApiService());
            // This runs after qbankId and the API service are assigned above, so both are already
            // set when initialization starts.
            lecturesListViewModel.initialize(lectureOrCramCourse, null, "");

            initializeObservers();

            binding.setLecturesListViewModel(lecturesListViewModel);
            displayTreeView();
        }
    }
    
    private void initializeObservers(){
        // Observing with the view lifecycle owner removes this observer when the view is
        // destroyed, so a recreated view registers a fresh one instead of stacking them.
        lecturesListViewModel.onFetchLectureListComplete.observe(getViewLifecycleOwner(), new Observer<Void>() {
               @Override
               public void onChanged(Void unused) {
                   // The tree is only rebuilt when the fetched super-division list is null or
                   // empty.
                   if (CommonUtils.isNullOrEmpty(lecturesListViewModel.localSuperDivisionList)) {
                       lecturesListViewModel.getLocalCustomLectureList();
                       displayTreeView();
                   }
               }
           }
        );
    }

    /**
     * Method is used to display Lecture List Tree View
     * This method initialize the adapter and displays Lecture List Tree View
     */
    private void displayTreeView() {
        if (getContext() != null) {
            // The legend group is visible only when the view model reports at least one lecture
            // tagged as new or updated.
            binding.groupLegends.setVisibility(lecturesListViewModel.isAnyNewOrUpdatedLectureTag() ? View.VISIBLE : View.GONE);
            binding.pharmacyLecturesList.setLayoutManager(new LinearLayoutManager(getContext()));
            // A new adapter is created on every call and replaces whatever adapter the list held
            // before.
            adapter = new PharmacyLectureTreeViewAdapter(getContext(), lecturesListViewModel, lecturesListViewModel.qbankId);
            binding.pharmacyLecturesList.setAdapter(adapter);
        }
    }
}
