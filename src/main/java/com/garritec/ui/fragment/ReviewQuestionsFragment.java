/*
 * Lets the user pick which question pools (correct, incorrect, omitted) of a finished test or exam
 * to review, then generates that review and opens LaunchTestActivity. getBundleData copies the
 * arguments into a fragment-scoped ReviewQuestionsViewModel, and setup guarded by isFirstTimeLoad
 * runs only on the first onActivityCreated for that view model. setViews builds one checkbox row
 * per pool entry, using counts from performanceDiv. The review button calls getExamRx or getTestRx
 * depending on isCPAExamSim; the matching live-data event filters the questions, stores the result
 * on the application object, starts the launch activity and finishes this one, while view-model
 * exceptions are shown in a CustomDialogFragment.
 */
package com.garritec.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.garritec.R;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.PerformanceDiv;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.CheckboxListItemBinding;
import com.garritec.databinding.FragmentReviewQuestionsBinding;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.ReviewQuestionsViewModel;

import java.util.List;
import java.util.Map;

/**
 * This fragment is used to show QuestionPoolSet(Correct, Incorrect, Omitted)
 */
public class ReviewQuestionsFragment extends Fragment {
    public static String TAG = "ReviewQuestionsFragment";
    // fragment views
    private FragmentReviewQuestionsBinding binding;
    // View model
    private ReviewQuestionsViewModel viewModel;
    // Popup view
    private View popupView;
    // Popup window
    private PopupWindow popupWindow;
    // Layout inflater
    private LayoutInflater inflater;
    // Reference to Qbank Application class
    private QbankApplication qbankApplication;

    /**
     * Method is called for creating fragment view
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the
     *                           fragment
     * @param container          If non-null, this is the parent view that the fragment's UI should be
     *                           attached to.  The fragment should not add the view itself, but this can
     *                           be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous
     *                           saved state as given here.
     * @return the root view of the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept because displayQuestionPoolInfoPopup inflates the popup layout
        // later, outside onCreateView.
        this.inflater = inflater;
        // Inflate fragment view
        binding = FragmentReviewQuestionsBinding.inflate(inflater, container, false);

        // qbankApplication is only assigned when the fragment is attached to an activity.
        if (getActivity() != null) {
            // Get the reference for Qbank application class
            qbankApplication = CommonUtils.getApplicationContext(getActivity());
        }
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Initialize View model
        viewModel = ViewModelProviders.of(this).get(ReviewQuestionsViewModel.class);

        // Set view model to binding layout
        binding.setViewModel(viewModel);

        // Set formId
        viewModel.formId = qbankApplication.getSubscription().getFormId();
        // Arguments are read after formId is taken from the subscription, so a FORM_ID argument
        // overrides the subscription value.
        getBundleData();

        // This code will be executed only once.
        if (viewModel.isFirstTimeLoad) {

            // Initialize api service
            viewModel.init(qbankApplication.getApiService());

            // Clearing the flag means a recreated view keeps the existing pool set and checkbox
            // selections instead of resetting them.
            viewModel.isFirstTimeLoad = false;

            // Get qbank id
            viewModel.qBankId = qbankApplication.getSubscription().getqBankId();

            if(getActivity()!=null) {
                viewModel.isTablet = CommonUtils.isTablet(getActivity());
                viewModel.topLevelProduct = CommonUtils.getTopLevelProduct(getActivity());
            }

            // For assessment flow, sim is always true; otherwise it follows the subscription
            if(viewModel.isFromAssessmentScreen) {
                viewModel.isSim = true;
            } else {
                viewModel.isSim = qbankApplication.getSubscription().isSim();
            }

            // Initialize question pool of type QuestionMode
            viewModel.initializeQuestionPoolSet();
        }

        // Set live data
        setLiveData();

        // Set views
        setViews();
    }

    /**
     * Method is used to get bundle data from previous fragment
     */
    private void getBundleData() {
        if (getArguments() != null) {
            // The performance division arrives as a JSON string and is parsed with Gson; without
            // it setViews builds no checkbox rows.
            if(getArguments().getString(QbankConstants.PERFORMANCE_DIVISION)!= null) {
                // PerformanceDiv - holds correct, incorrect and omitted questions count
                viewModel.performanceDiv = new Gson().fromJson(getArguments().getString(QbankConstants.PERFORMANCE_DIVISION), PerformanceDiv.class);
            }
            // Each containsKey check leaves the view model's current value untouched when that key
            // is absent.
            if (getArguments().containsKey("TEST_ID")) {
                viewModel.testId = getArguments().getInt("TEST_ID");
            }
            if (getArguments().containsKey("FORM_ID")) {
                viewModel.formId = getArguments().getInt("FORM_ID");
            }
            if (getArguments().containsKey("DIVISION_TYPE_ID")) {
                viewModel.divisionTypeId = getArguments().getInt("DIVISION_TYPE_ID");
            }
            // For assessment flow, isFromAssessmentScreen flag will be true.
            if (getArguments().containsKey("IS_FROM_ASSESSMENT_SCREEN")) {
                viewModel.isFromAssessmentScreen = getArguments().getBoolean("IS_FROM_ASSESSMENT_SCREEN", false);
            }
            if (getArguments().containsKey("IS_CPA_EXAM_SIM")) {
                viewModel.isCPAExamSim = getArguments().getBoolean("IS_CPA_EXAM_SIM", false);
            }
            if (getArguments().containsKey("ASSESSMENT_NAME")) {
                viewModel.assessmentName = getArguments().getString("ASSESSMENT_NAME");
            }
            if (getArguments().containsKey("SELECTED_FILTER_TEST_TYPES")) {
                viewModel.selectedTestType = getArguments().getString("SELECTED_FILTER_TEST_TYPES");
            }
        }
    }

    /**
     * This method is used to set live data to listen for the changes
     */
    private void setLiveData() {
        // The fragment itself is the lifecycle owner here, so these observers stay registered
        // until the fragment is destroyed, not just its view.
        viewModel.getTestSuccessfulEvent.observe(this, aVoid -> {
            // A success event without a generated test shows the technical-issue dialog instead of
            // launching the review.
            if (viewModel.generatedTest == null) {
                CommonUtils.ShowDialog(null, 4, "Technical Issue", "Unexpected error! Please contact support@example.com, if the problem persists.", getActivity());
            } else if (isAdded()) {
                // The filtered list replaces the test's questions, and count and last index are
                // derived from it: 12 filtered questions give count 12 and last question 11, while
                // an empty list gives 0 and -1.
                List<Question> filterList = viewModel.getFilterList(viewModel.generatedTest, CommonUtils.isNgn(qbankApplication));
                viewModel.generatedTest.setQuestionList(filterList);
                viewModel.generatedTest.setQuestionCount(filterList.size());
                viewModel.generatedTest.setLastQuestion(filterList.size() - 1);

                // Only the generated test is left on the application object; the exam and review
                // criteria are cleared.
                qbankApplication.setGeneratedTest(viewModel.generatedTest);
                qbankApplication.setGenerateExam(null);
                qbankApplication.setReviewTestCriteria(null);

                loadLaunchTestActivity();
            }
        });

        viewModel.getExamSuccessfulEvent.observe(this, aVoid -> {
            if (isAdded()) {
                // Each generated exam in the map gets its own filtered list, stored as the
                // filtered question list rather than replacing the question list as the
                // single-test path does.
                for (Map.Entry<Integer, GeneratedTest> entry : viewModel.generateExams.getGeneratedExamMap().entrySet()) {
                    // Filtering questions
                    List<Question> filterList = viewModel.getFilterList(entry.getValue(), CommonUtils.isNgn(qbankApplication));
                    entry.getValue().setFilteredQuestionList(filterList);
                }

                // The mirror of the single-test path: the test is cleared, and the exams are set
                // on the application.
                qbankApplication.setGeneratedTest(null);
                qbankApplication.setGenerateExam(viewModel.generateExams);
                qbankApplication.setReviewTestCriteria(null);
                loadLaunchTestActivity();
            }
        });

        viewModel.exception.observe(this, exception -> {
            // Nothing is shown when a custom dialog is already on screen or the exception is null.
            if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && exception != null) {
                final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                // Non-technical errors show the exception's message with a single OK button, plus
                // its title only when that title is non-empty; technical errors use the dialog's
                // generic technical-error mode.
                if (!exception.isTechnicalError()) {
                    customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                    if (!CommonUtils.isNullOrEmpty(exception.getTitle())) {
                        customDialogFragment.setTitle(exception.getTitle());
                    }
                    customDialogFragment.setMessage(exception.getMessage());
                    customDialogFragment.setDisplayNegativeButton(false);
                } else {
                    customDialogFragment.setShowTechnicalErrorDialog(true);
                }
                customDialogFragment.show(getActivity());
            }
        });
    }

    /**
     * Method is used to build the question pool checkboxes and set click listeners
     */
    private void setViews() {
        // setViews runs on every onActivityCreated, so the container is cleared first; otherwise
        // checkbox rows would be added again after each view recreation.
        binding.questionPoolLayout.removeAllViews();
        View view = null;
        if (viewModel.performanceDiv != null) {
            // The pool set maps each question mode to its checked state; keys are compared by
            // identity with the enum constants, and each value is cast to boolean.
            for (Map.Entry entry : viewModel.questionPoolSet.entrySet()) {
                if (entry.getKey() == QbankEnums.QuestionMode.CORRECT) {
                    view = getCheckboxItem(getLayoutInflater(), (QbankEnums.QuestionMode) entry.getKey(), viewModel.performanceDiv.getCorrectCount(), (boolean) entry.getValue());
                } else if (entry.getKey() == QbankEnums.QuestionMode.INCORRECT) {
                    view = getCheckboxItem(getLayoutInflater(), (QbankEnums.QuestionMode) entry.getKey(), viewModel.performanceDiv.getIncorrectCount(), (boolean) entry.getValue());
                } else if (entry.getKey() == QbankEnums.QuestionMode.OMITTED) {
                    view = getCheckboxItem(getLayoutInflater(), (QbankEnums.QuestionMode) entry.getKey(), viewModel.performanceDiv.getOmittedCount(), (boolean) entry.getValue());
                }
                binding.questionPoolLayout.addView(view);

                if (view != null) {
                    // Both listeners update the pool with the checkbox's checked state and the
                    // question-mode id stored in the checkbox tag, then set showErrorMessage to
                    // whatever enableNextButton returns.
                    CheckBox checkBox = view.findViewById(R.id.checkbox);
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Set question pool set
                            viewModel.setQuestionPoolSet(((CheckBox) view).isChecked(), (Integer) view.getTag());

                            // Show/hide error message based on the condition
                            viewModel.showErrorMessage.set(viewModel.enableNextButton());
                        }
                    });
                    // A click on the row toggles the checkbox by hand, then performs the same
                    // update as a direct checkbox click.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Set check/uncheck based on click
                            checkBox.setChecked(!checkBox.isChecked());

                            // Set question pool set
                            viewModel.setQuestionPoolSet(checkBox.isChecked(), (Integer) checkBox.getTag());

                            // Show/hide error message based on the condition
                            viewModel.showErrorMessage.set(viewModel.enableNextButton());
                        }
                    });
                }
            }
        }

        // Closing finishes the activity without generating any review.
        binding.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });

        // The error flag is recomputed on each press, so the selection is checked even when no
        // checkbox was ever touched.
        binding.reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Show/hide error message based on the condition
                viewModel.showErrorMessage.set(viewModel.enableNextButton());

                if (!viewModel.showErrorMessage.get()) {
                    // CPA exam-sim reviews request exams and all others request a single test; the
                    // results arrive through the live-data events set up in setLiveData.
                    if (viewModel.isCPAExamSim) {
                        viewModel.getExamRx();
                    } else {
                        viewModel.getTestRx();
                    }
                }
            }
        });

        binding.questionModeInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Method is called to display question pool info popup
                displayQuestionPoolInfoPopup();
            }
        });
    }

    /**
     * Method is used to get Checkbox views dynamically based on the questionMode
     *
     * @param inflater        is used to inflate custom checkbox item
     */
    private View getCheckboxItem(LayoutInflater inflater, QbankEnums.QuestionMode checkboxEnum, int displayDynamice, boolean isChecked) {

        // The row is inflated without a parent, so it gets its layout parameters only when added
        // to questionPoolLayout.
        CheckboxListItemBinding binding = CheckboxListItemBinding.inflate(inflater);

        binding.setMainText(checkboxEnum.getQuestionModeDesc());

        binding.setNumber(String.valueOf(displayDynamice));
        binding.getRoot().setTag(checkboxEnum.getQuestionModeId());

        // A pool with a count of 0 has both row and checkbox disabled, and its stored checked
        // state is not applied; for example, 0 omitted questions gives a greyed row left at the
        // layout's default check state.
        if (displayDynamice == 0) {
            binding.checkbox.setEnabled(false);
            binding.getRoot().setEnabled(false);
        } else {
            binding.setIsChecked(isChecked);
        }

        // This tag is the id that both click listeners pass to setQuestionPoolSet.
        binding.checkbox.setTag(checkboxEnum.getQuestionModeId());
        return binding.getRoot();
    }

    /**
     * Method is used load LaunchTestActivity to load questions based on the QuestionPoolSet
     */
    private void loadLaunchTestActivity() {
        Intent intent = new Intent(getActivity(), LaunchTestActivity.class);
        // Assessment name and form id are forwarded only in the assessment flow.
        if(viewModel.isFromAssessmentScreen){
            intent.putExtra("IS_FROM_ASSESSMENT_SCREEN", viewModel.isFromAssessmentScreen);
            intent.putExtra("ASSESSMENT_NAME", viewModel.assessmentName);
            intent.putExtra("FORM_ID", viewModel.formId);
        }
        intent.putExtra("IS_REVIEW_MODE", true);
        intent.putExtra("IS_SEARCH_MODE", false);
        intent.putExtra("isSim", viewModel.isSim);
        intent.putExtra("IS_TEST_ANALYSIS", true);
        intent.putExtra("IS_CPA_EXAM_SIM", viewModel.isCPAExamSim);
        if(viewModel.isCPAExamSim){
            // The test id defaults to the view model's; it is replaced by examSimTestIds[blockId]
            // only when blockId > 0 and the array is longer than blockId. For example, blockId 2
            // with ids {10, 11, 12} gives 12, while blockId 0 keeps the view model's id.
            int testId = viewModel.testId;
            if (getArguments() != null && getArguments().containsKey("BLOCK_ID")) {
                int blockId = getArguments().getInt("BLOCK_ID");
                if (getArguments().containsKey("EXAM_SIM_TEST_IDS")) {
                    int[] examSimTestIds = getArguments().getIntArray("EXAM_SIM_TEST_IDS");
                    if(blockId > 0 && examSimTestIds!=null && examSimTestIds.length > blockId) {
                        testId = examSimTestIds[blockId];
                    }
                    // The id array is forwarded whenever its key exists, even when it did not
                    // change testId.
                    intent.putExtra("EXAM_SIM_TEST_IDS", examSimTestIds);
                }
            }
            intent.putExtra("LAST_TEST_ID", testId);
        }
        // The launch activity is started and this activity is then finished, so it does not stay
        // beneath the review screen.
        startActivity(intent);
        if(getActivity()!= null) {
            getActivity().finish();
        }
    }

    /**
     * Method is used to display Question pool info popup
     */
    private void displayQuestionPoolInfoPopup() {
        // A new popup view is inflated on each call; correct and omitted sections are forced
        // visible and unused, marked and all are hidden, while other sections keep their layout
        // defaults.
        popupView = inflater.inflate(R.layout.questionmode_info_popup, null);
        popupView.findViewById(R.id.correctLayout).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.omittedLayout).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.unusedLayout).setVisibility(View.GONE);
        popupView.findViewById(R.id.markedLayout).setVisibility(View.GONE);
        popupView.findViewById(R.id.allLayout).setVisibility(View.GONE);

        // On tablets the popup takes a fraction of the screen, 90% by 75% in portrait and 80% by
        // 70% in landscape, and the activity behind it is dimmed; on phones it fills the screen.
        if (viewModel.isTablet) {
            int orientation = getResources().getConfiguration().orientation;
            int width, height;
            if (getContext() != null) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    width = CommonUtils.getScaledWidth(0.90, getContext());
                    height = CommonUtils.getScaledHeight(0.75, getContext());
                } else {
                    width = CommonUtils.getScaledWidth(0.80, getContext());
                    height = CommonUtils.getScaledHeight(0.70, getContext());
                }
                // The final true makes the popup focusable, so it takes input while it is shown.
                popupWindow = new PopupWindow(popupView, width, height, true);
            }
            if (getActivity() != null) {
                CommonUtils.dimLayout(getActivity());
            }
        } else {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        ImageButton button = popupView.findViewById(R.id.close_info);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Dismissing the popup undims the activity, which reverses the dimming done for tablets.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getActivity() != null) {
                    CommonUtils.undimLayout(getActivity());
                }
            }
        });
        // Showing is posted to the root view's message queue, so it runs after the current layout
        // pass rather than inside this click handler.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        });
    }
}
