/*
 * Shows a dashboard of lecture super divisions or, when no network is available as the view is
 * created, a placeholder screen whose button swaps in the downloads screen. onCreateView picks the
 * mode and stores it in isOffline. onActivityCreated reads that flag and, only in online mode,
 * binds an activity-scoped view model, registers observers and requests the lecture list. When the
 * view model signals that the list is ready, an observer builds the adapter. Its button callbacks
 * replace container_body with the detail, create-test, outline or handout screen, passing input
 * through an argument Bundle, while published errors end loading and raise a dialog.
 */
package com.garritec.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.FragmentLseLectureDashboardBinding;
import com.garritec.recycleradapters.LectureDashBoardAdapter;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.LSELectureDashboardViewModel;

/**
 * The host must be a ParentActivity that is also an AppCompatActivity, because onActivityCreated
 * casts getActivity() to both and would throw ClassCastException otherwise.
 */
public class LSELectureDashBoardFragment extends Fragment {

    /**
     * Reported to the host through setCurrentFragment each time onActivityCreated runs, in both
     * online and offline mode.
     */
    public static final String TAG = "LSELectureDashBoardFragment";
    /**
     * Assigned only in online mode; it stays null when the offline layout is inflated, so any code
     * touching it must run only when isOffline is false.
     */
    private FragmentLseLectureDashboardBinding binding;
    private LSELectureDashboardViewModel viewModel;
    /**
     * Decided once per view creation; a later change in connectivity does not switch modes until
     * the view is created again.
     */
    private boolean isOffline;

    public LSELectureDashBoardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without an application context the user is sent to login and null is returned, so the
        // fragment has no view for this pass.
        if (CommonUtils.getApplicationContext(requireContext()) == null) {
            CommonUtils.returnToLoginActivity(requireActivity());
            return null;
        }

        // The result is stored rather than rechecked in onActivityCreated, so setup follows the
        // same mode as the inflated layout and never reaches the null binding.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            isOffline = false;
            binding = FragmentLseLectureDashboardBinding.inflate(inflater, container, false);
            return binding.getRoot();
        } else {
            isOffline = true;
            View view = inflater.inflate(R.layout.navigate_to_downloads, container, false);
            // Reuses a DownloadLectureFragment already registered under its tag, else creates one.
            // The replace is not added to the back stack, so pressing back does not return to this
            // placeholder.
            view.findViewById(R.id.goToDownloads).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    Fragment fragment = fragmentManager.findFragmentByTag("DownloadLectureFragment");
                    if (fragment == null) {
                        fragment = new DownloadLectureFragment();
                    }
                    fragmentManager.beginTransaction().replace(R.id.container_body, fragment, "DownloadLectureFragment").commitAllowingStateLoss();
                }
            });
            return view;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // All setup is skipped when the fragment is detached or the activity is finishing, so no
        // observers or requests are made for an activity that is going away.
        if (getActivity() != null && !getActivity().isFinishing()) {
            QbankApplication qbankApplication = CommonUtils.getApplicationContext(getActivity());
            CommonUtils.hideAllToolbarOptions(getActivity());
            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
            if (isOffline) {
                return;
            }

            // Scoped to the activity rather than this fragment, so the same instance and its
            // fetched data outlive this fragment being replaced and are shared with any other
            // fragment of the activity that asks for it.
            viewModel = ViewModelProviders.of(getActivity()).get(LSELectureDashboardViewModel.class);
            binding.setViewModel(viewModel);
            viewModel.initializeAPIService(qbankApplication.getApiService());
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.full_course));
            addObservers();
            // Loading is switched on before the request; only the success observer or the error
            // observer switches it off again.
            viewModel.isLoading.set(true);
            viewModel.getLectures(getContext(), qbankApplication.getSubscription().getName());
        }
    }

    private void addObservers() {
        // Observing with the view lifecycle owner stops callbacks once the view is destroyed, and
        // keeps a recreated view from stacking observers on top of old ones.
        viewModel.onSuperDivisionListFetched.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                viewModel.isLoading.set(false);
                binding.lectureDashboardRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                // Only the first super division starts expanded; a null or empty list leaves
                // nothing expanded and is handed to the adapter unchanged.
                if (viewModel.superDivisionList != null && viewModel.superDivisionList.size() > 0)
                    viewModel.superDivisionList.get(0).setExpanded(true);
                binding.lectureDashboardRecyclerview.setAdapter(new LectureDashBoardAdapter(viewModel.superDivisionList, getContext().getResources().getBoolean(R.bool.isTablet),new LectureDashBoardAdapter.DashBoardEventListener() {
                    @Override
                    public void onViewLecturesButtonClick(LectureSuperDivision superDivision) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // The flag is set on the activity-scoped view model, so it is still
                            // set after this fragment is replaced by the detail screen.
                            viewModel.refreshData = true;
                            navigateToLSEDetailFragment(superDivision);
                        }
                    }

                    @Override
                    public void onCreateTestButtonClick(LectureSuperDivision superDivision, boolean isMCQEnabled) {
                        // An enabled MCQ option picks the MCQ type, otherwise written
                        // communication; the chosen type's id becomes QUESTION_ID in the
                        // create-test bundle.
                        navigateToCreateTestFragment(getActivity(), superDivision, isMCQEnabled ? QbankEnums.CpaTestType.MCQ : QbankEnums.CpaTestType.WRITTEN_COMMUNICATION);
                    }

                    @Override
                    public void onOutLineButtonClick(LectureSuperDivision superDivision) {
                        // The outline always comes from the first lecture in the division's list.
                        navigateToOutlineFragment(superDivision.getLectureList().get(0));
                    }

                    @Override
                    public void onHandOutButtonClick(LectureSuperDivision superDivision) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            HandoutsFragment handoutsFragment = (HandoutsFragment) fragmentManager
                                    .findFragmentByTag("HandoutsFragment");
                            if (handoutsFragment == null)
                                handoutsFragment = new HandoutsFragment();

                            //Setting document Url
                            Bundle bundle = new Bundle();
                            // fetchHandoutUrl yields an empty string when no usable PDF path
                            // exists, so the handoutUrl key is always present, even when empty.
                            bundle.putString("handoutUrl", fetchHandoutUrl(superDivision));
                            handoutsFragment.setArguments(bundle);

                            // Added to the back stack, so back returns to this dashboard with the
                            // reverse animations.
                            fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                                    .replace(R.id.container_body, handoutsFragment, "HandoutsFragment")
                                    .addToBackStack(null).commitAllowingStateLoss();
                        }
                    }
                }));
            }
        });
        viewModel.exception.observe(getViewLifecycleOwner(), new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException customException) {
                viewModel.isLoading.set(false);
                // Skipped while a custom dialog is already showing, so repeated errors do not
                // stack dialogs; a null exception only clears the loading state.
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && customException != null) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    // Non-technical errors show their own title and message with a single OK
                    // button; technical errors fall back to the dialog's generic technical-error
                    // mode.
                    if (!customException.isTechnicalError()) {
                        if (customException.getTitle() != null) {
                            customDialogFragment.setTitle(customException.getTitle());
                        }

                        if (customException.getMessage() != null) {
                            customDialogFragment.setMessage(customException.getMessage());
                        }

                        customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                        customDialogFragment.setDisplayNegativeButton(false);
                    } else {
                        customDialogFragment.setShowTechnicalErrorDialog(true);
                    }
                    customDialogFragment.show(getActivity());
                }
            }
        });
    }

    /**
     * Reuses the detail fragment found under the tag LSELectureFragment, else creates one; its
     * arguments are replaced with a fresh bundle on every navigation.
     */
    private void navigateToLSEDetailFragment(LectureSuperDivision lectureSuperDivision) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        LSELectureDetailFragment fragment = (LSELectureDetailFragment) fragmentManager
                .findFragmentByTag("LSELectureFragment");
        if (fragment == null) {
            fragment = new LSELectureDetailFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("SUPER_DIVISION_ID", lectureSuperDivision.getSuperDivisionId());
        // Scans the first lecture's files for the first one with type id 5. If none matches,
        // outlineFilePath is left out of the bundle entirely rather than set to an empty string.
        lectureSuperDivision.getLectureList().get(0).getLectureFileList().stream()
                .filter(element -> element.getTypeId() == 5)
                .findFirst()
                .ifPresent(value -> bundle.putString("outlineFilePath", value.getPath()));
        bundle.putString("handoutUrl", fetchHandoutUrl(lectureSuperDivision));
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                .replace(R.id.container_body, fragment, "LSELectureFragment")
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Takes the activity as a parameter, unlike the other navigation helpers, which call
     * getActivity() themselves.
     */
    private void navigateToCreateTestFragment(FragmentActivity activity, LectureSuperDivision division, QbankEnums.CpaTestType testType) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        CreateTestFragment createTestFragment = (CreateTestFragment) fragmentManager
                .findFragmentByTag("createTestForDivision");
        if (createTestFragment == null) {
            createTestFragment = new CreateTestFragment();
        }

        Bundle bundle = new Bundle();
        // The boolean argument key and the fragment tag share the same string,
        // createTestForDivision.
        bundle.putBoolean("createTestForDivision", true);
        bundle.putInt("QUESTION_ID", testType.getTestTypeId());
        bundle.putInt("superDivId", division.getSuperDivisionId());
        bundle.putString("superDivName", division.getSuperDivisionName());
        createTestFragment.setArguments(bundle);

        fragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                .replace(R.id.container_body, createTestFragment, "createTestForDivision")
                .commitAllowingStateLoss();
    }

    private void navigateToOutlineFragment(Lecture lecture) {
        // A null lecture ends the method without building a bundle or navigating.
        if (lecture == null)
            return;

        //Bundle
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_OUTLINE", true);
        // Same first-match rule as the detail screen: the first file with type id 5 supplies
        // FILE_PATH, and the key is absent when there is no match.
        lecture.getLectureFileList().stream()
                .filter(element -> element.getTypeId() == 5)
                .findFirst()
                .ifPresent(value -> bundle.putString("FILE_PATH", value.getPath()));

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ETextBookFragment fragment = (ETextBookFragment) fragmentManager
                .findFragmentByTag("Outline");
        if (fragment == null) {
            fragment = new ETextBookFragment();
        }

        fragment.setArguments(bundle);
        // The back stack entry is named Outline, unlike the other transactions here, which add
        // unnamed entries.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                .replace(R.id.container_body, fragment, "Outline").addToBackStack("Outline")
                .commitAllowingStateLoss();
    }

    /**
     * Looks in the first lecture's file details map under the PDF document storage type id. The
     * path is returned only when the map, that entry and a non-empty path all exist. For example,
     * a map without that key, or an entry whose path is empty, yields an empty string.
     */
    private String fetchHandoutUrl(LectureSuperDivision lectureSuperDivision) {
        String documentFilePath = "";
        if (lectureSuperDivision.getLectureList().get(0).getLectureFileDetailsMap() != null) {
            if (lectureSuperDivision.getLectureList().get(0).getLectureFileDetailsMap()
                    .get(QbankEnums.LectureFileStorageType.PDF_DOCUMENT.getFileStorageTypeId()) != null) {
                LectureFileDetails fileDetails = (LectureFileDetails) (lectureSuperDivision.getLectureList().get(0).getLectureFileDetailsMap()
                        .get(QbankEnums.LectureFileStorageType.PDF_DOCUMENT.getFileStorageTypeId()));
                if (fileDetails != null && !CommonUtils.isNullOrEmpty(fileDetails.getPath()))
                    documentFilePath = fileDetails.getPath();
            }
        }
        return documentFilePath;
    }
}
