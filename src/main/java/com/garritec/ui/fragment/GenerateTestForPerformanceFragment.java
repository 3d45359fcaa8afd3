/*
 * Lets the user pick how many questions a new test drawn from one performance division should
 * hold, then asks the view model to build the test and opens it. onCreate copies subscription,
 * device and product values into a fragment-scoped view model. onCreateView reads the arguments
 * and works out the available and maximum counts only on the first load. Later view creations
 * reuse those counts from the view model. Pressing create copies the typed count into the view
 * model, checks it against the maximum and starts generation. The success observer either retries
 * with a count the server can supply or stores the test in the application and launches it,
 * clearing the shared create-test criteria afterwards.
 */
package com.garritec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.garritec.R;
import com.garritec.bean.PerformanceDiv;
import com.garritec.bean.Section;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.databinding.FragmentCreateTestMaxQuestionCountBinding;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.GenerateTestForPerformanceViewModel;

public class GenerateTestForPerformanceFragment extends Fragment {

    public static final String TAG = "GenerateTestForPerformanceFragment";
    FragmentCreateTestMaxQuestionCountBinding binding;

    private QbankApplication qbankApplication;
    private GenerateTestForPerformanceViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so isFirstTimeLoad, the counts and
        // editTextCount outlive a recreated view or a configuration change while the fragment's
        // ViewModelStore is kept.
        viewModel = ViewModelProviders.of(this).get(GenerateTestForPerformanceViewModel.class);
        if (getActivity() != null) {
            qbankApplication = CommonUtils.getApplicationContext(getActivity());
            viewModel.qbankId = qbankApplication.getSubscription().getqBankId();
            viewModel.formId = qbankApplication.getSubscription().getFormId();
            viewModel.isTablet = CommonUtils.isTablet(getActivity());

            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
            viewModel.topLevelProduct = CommonUtils.getTopLevelProduct(getActivity());

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentCreateTestMaxQuestionCountBinding.inflate(inflater, container, false);
        binding.setViewmodel(viewModel);
        // Must run before loadQuestionCount, which reads divCategory and performanceDiv set here.
        getBundleData();
        // The counts are computed once; on later view creations they are only redrawn from the
        // values already held by the view model.
        if (viewModel.isFirstTimeLoad) {
            viewModel.createTestCriteria = this.qbankApplication.getCreateTestCriteria();
            loadQuestionCount();
            displayMaxAndAvailableQuestionCount();
            viewModel.isFirstTimeLoad = false;
        } else {
            displayMaxAndAvailableQuestionCount();
        }
        viewModel.initializeApiService(qbankApplication.getApiService());
        setViews();
        setLiveObservers();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.hideKeyboard(getActivity());
    }

    private void getBundleData() {
        if (getArguments() != null) {

            //Selected Division
            if (getArguments().getParcelable(QbankConstants.PERFORMANCE_DIVISION) != null)
                viewModel.performanceDiv = (PerformanceDiv) getArguments().getParcelable(QbankConstants.PERFORMANCE_DIVISION);
            // getInt yields 0 when the key is absent.
            viewModel.divCategory = getArguments().getInt(QbankConstants.DIVISION_CATEGORY);
        }
    }

    private void setViews() {
        if (viewModel.performanceDiv != null) {
            binding.DivisionTextView.setText(viewModel.performanceDiv.getDivName());
        }

        //Create Test Button
        binding.createTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the typed text into viewModel.editTextCount, because generateTest
                // validates and reads only that field.
                enableCreateTestButton();
                generateTest();
            }
        });

        //Back Button
        binding.backLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops only when an entry exists, so a fragment sitting at the root of the back
                // stack ignores the tap.
                if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0)
                    getFragmentManager().popBackStack();
            }
        });

        //Close Button
        binding.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Drops the shared create-test criteria before finishing, as generateTest's
                    // success path also does after launching.
                    qbankApplication.setCreateTestCriteria(null);
                    getActivity().finish();
                }
            }
        });

        //EditText
        binding.selectNumberOfQuestionEditText.setText(viewModel.editTextCount);
        // Focus goes to the count field so the user can type straight away.
        binding.selectNumberOfQuestionEditText.requestFocus();

    }

    private void enableCreateTestButton() {
        viewModel.editTextCount = binding.selectNumberOfQuestionEditText.getText().toString();
    }

    /**
     * Chooses one source for availableCounts. A SUBJECTS division with a non-empty
     * system-selection map, or a SYSTEMS division with a non-empty subject-selection map, uses
     * CommonUtils.getAvailableCounts on that cross map. Otherwise, for a subject without
     * sub-divisions, a system without super-divisions, or client needs, it sums the division's
     * distinct counts for each selected question mode. For example, CORRECT and OMITTED with 12
     * correct and 5 omitted give 17. With a section maximum of 60, maxCounts becomes min(17, 60) =
     * 17. If no branch matches, availableCounts stays 0 and so does the cap.
     */
    private void loadQuestionCount() {

        //Setting Available questions
        viewModel.availableCounts = 0;
        if (viewModel.divCategory == QbankEnums.DivisionTypeEnums.SUBJECTS.getDivisionTypeId()
                && !CommonUtils.isNullOrEmpty(viewModel.createTestCriteria.getSystemDivisionSelectionCountMap())) {
            viewModel.availableCounts = CommonUtils.getAvailableCounts(viewModel.createTestCriteria.getSystemDivisionSelectionCountMap(), false);

        } else if (viewModel.divCategory == QbankEnums.DivisionTypeEnums.SYSTEMS.getDivisionTypeId()
                && !CommonUtils.isNullOrEmpty(viewModel.createTestCriteria.getSubjectDivisionSelectionCountMap())) {
            viewModel.availableCounts = CommonUtils.getAvailableCounts(viewModel.createTestCriteria.getSubjectDivisionSelectionCountMap(), false);

        } else if ((viewModel.divCategory == QbankEnums.DivisionTypeEnums.SUBJECTS.getDivisionTypeId()
                && CommonUtils.isNullOrEmpty(viewModel.performanceDiv.getDivList()))
                || (viewModel.divCategory == QbankEnums.DivisionTypeEnums.SYSTEMS.getDivisionTypeId()
                && CommonUtils.isNullOrEmpty(viewModel.performanceDiv.getSuperDivList()))
                || viewModel.divCategory == QbankEnums.DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId()) {
            // Mode ids are a comma-separated list; a token that is not an integer throws
            // NumberFormatException, and a mode other than the three checked adds nothing.
            for (String modeId : viewModel.createTestCriteria.getQuestionModeIds().split(",")) {
                if (QbankEnums.QuestionMode.getByQuestionModeId(Integer.parseInt(modeId)).getQuestionModeId() == QbankEnums.QuestionMode.CORRECT.getQuestionModeId()) {
                    viewModel.availableCounts += viewModel.performanceDiv.getDistinctCorrectCount();
                } else if (QbankEnums.QuestionMode.getByQuestionModeId(Integer.parseInt(modeId)).getQuestionModeId() == QbankEnums.QuestionMode.INCORRECT.getQuestionModeId()) {
                    viewModel.availableCounts += viewModel.performanceDiv.getDistinctIncorrectCount();
                } else if (QbankEnums.QuestionMode.getByQuestionModeId(Integer.parseInt(modeId)).getQuestionModeId() == QbankEnums.QuestionMode.OMITTED.getQuestionModeId()) {
                    viewModel.availableCounts += viewModel.performanceDiv.getDistinctOmittedCount();
                }
            }
        }

        // A section-specific maximum wins when the criteria name a section present in the section
        // map; otherwise the list-wide maximum is used. With no divisions list, maxCounts keeps
        // its prior value before the cap below.
        if (qbankApplication.getDivisionsList() != null) {
            if (!CommonUtils.isNullOrEmpty(qbankApplication.getDivisionsList().getSectionMap()) && viewModel.createTestCriteria.getSection() != null && qbankApplication.getDivisionsList().getSectionMap().get(viewModel.createTestCriteria.getSection().getSectionId()) != null) {
                viewModel.maxCounts = ((Section) qbankApplication.getDivisionsList().getSectionMap().get(viewModel.createTestCriteria.getSection().getSectionId())).getMaxQuestionCount();
            } else {
                viewModel.maxCounts = qbankApplication.getDivisionsList().getMaxQuestions();
            }
        }
        // Fall back to 40 questions when no positive maximum is configured
        viewModel.maxCounts = Math.min(viewModel.availableCounts, viewModel.maxCounts > 0 ? viewModel.maxCounts : 40);
    }

    private void displayMaxAndAvailableQuestionCount() {
        // Produces text such as "... - Max 17 [17 Available]"; it is passed through Html.fromHtml
        // so markup in the string resource is rendered.
        String maxAndAvailableQuestionCount = getResources().getString(R.string.number_of_question_performance) + " - Max " + viewModel.maxCounts + " [" + viewModel.availableCounts + " Available]";
        binding.maxQuestionTextView.setText(Html.fromHtml(maxAndAvailableQuestionCount));
    }

    private void generateTest() {
        try {
            if (getActivity() != null) {
                CommonUtils.hideKeyboard(getActivity());
            }
            // An empty count gets an alert. Text that is not an integer throws in parseInt and
            // lands in the catch block's technical-issue dialog.
            if (CommonUtils.isNullOrEmpty(viewModel.editTextCount)) {
                CommonUtils.alertDialog("Invalid input", "No of questions is required", getActivity());
            } else if (Integer.parseInt(viewModel.editTextCount) > viewModel.maxCounts) {
                binding.selectNumberOfQuestionEditText.requestFocus();
                binding.selectNumberOfQuestionEditText.setError("The number of questions entered is greater than the maximum number of questions permitted to create test");
            } else {
                viewModel.createTestCriteria.setNoOfQuestions(Integer.parseInt(viewModel.editTextCount));
                viewModel.totalQuestions = Integer.parseInt(viewModel.editTextCount);
                // totalQuestions records the requested count so the retry path in the success
                // observer can replace it and show it in the edit text.
                viewModel.generateNewTestRx(viewModel.createTestCriteria, viewModel.topLevelProduct, viewModel.isTablet, CommonUtils.isNgn(qbankApplication));
            }
        } catch (Exception e) {
            CommonUtils.ShowDialog(e, 4, "Technical Issue", "Unexpected error! Please contact support@helpdesk.example, if the problem persists.", getActivity());
        }
    }

    private void setLiveObservers() {
        // Shows at most one custom dialog at a time. Non-technical errors get a single OK button
        // with their title and message when present; technical errors get the generic technical
        // dialog.
        viewModel.exceptionEvent.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException customException) {
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && customException != null) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    if (!customException.isTechnicalError()) {
                        customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                        if (!CommonUtils.isNullOrEmpty(customException.getTitle())) {
                            customDialogFragment.setTitle(customException.getTitle());
                        }
                        if (!CommonUtils.isNullOrEmpty(customException.getMessage())) {
                            customDialogFragment.setMessage(customException.getMessage());
                        }
                        customDialogFragment.setDisplayNegativeButton(false);

                    } else {
                        customDialogFragment.setShowTechnicalErrorDialog(true);
                    }
                    customDialogFragment.show(getActivity());

                }

            }
        });

        // A test id of 0 means no test was created. If the response lists possible counts, the
        // view model picks a new count, the field shows it and generation runs again. This can
        // repeat until a test id arrives or no counts are offered.
        viewModel.generateNewTestSuccessfulEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                if (viewModel.generatedTest != null) {
                    if (viewModel.generatedTest.getTestId() == 0) {
                        if (viewModel.generatedTest.getPossibleQuestionCountsArray() != null && viewModel.generatedTest.getPossibleQuestionCountsArray().size() > 0) {
                            viewModel.computeQuestionCountAndCreateTest(viewModel.generatedTest.getPossibleQuestionCountsArray());
                            binding.selectNumberOfQuestionEditText.setText(String.valueOf(viewModel.totalQuestions));
                            viewModel.generateNewTestRx(viewModel.createTestCriteria, viewModel.topLevelProduct, viewModel.isTablet, CommonUtils.isNgn(qbankApplication));
                        } else {
                            viewModel.exceptionEvent.setValue(ExceptionHandler.handleException(new CustomException("Error in creating test", viewModel.generatedTest.getErrText())));
                        }
                    } else {
                        // The generated test is stored on the application object before
                        // LaunchTestActivity is started, and any stored exam is cleared first.
                        qbankApplication.setGenerateExam(null);
                        qbankApplication.setGeneratedTest(viewModel.generatedTest);
                        Intent intent = new Intent(getActivity(), LaunchTestActivity.class);
                        intent.putExtra("IS_REVIEW_MODE", false);
                        intent.putExtra("IS_SEARCH_MODE", false);
                        startActivity(intent);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        qbankApplication.setCreateTestCriteria(null);
                    }
                } else {
                    // A success event without a generated test is treated as a technical error,
                    // again only if no custom dialog is already up.
                    if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                        CustomDialogFragment dialogFragment = new CustomDialogFragment();
                        dialogFragment.setShowTechnicalErrorDialog(true);
                        dialogFragment.show(getActivity());
                    }
                }

            }
        });

    }

}
