/*
 * Drives the create-test screen for a single performance division. It reads the division and
 * category arguments, seeds the shared test criteria from the application on the first load, and
 * builds three sections: radio buttons for question types, checkboxes for the correct, incorrect
 * and omitted pools with their counts, and, for some products, question-source checkboxes.
 * Selection state lives in the fragment-scoped view model, so it outlives rebuilt views, and every
 * click handler writes it there. The Next button validates the choices. It then opens either the
 * subject/system picker or the generate-test screen, and stores the criteria back on the
 * application.
 */
package com.garritec.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.garritec.R;
import com.garritec.bean.DistinctCount;
import com.garritec.bean.PerformanceDiv;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.CheckboxListItemBinding;
import com.garritec.databinding.FragmentCreateTestForPerformanceBinding;
import com.garritec.databinding.RadioListItemBinding;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankEnums.QBANK_ID;
import com.garritec.util.QbankEnums.QuestionMode;
import com.garritec.util.QbankEnums.QuestionSource;
import com.garritec.util.QbankEnums.QuestionTypeForCreateTest;
import com.garritec.viewmodel.CreateTestForPerformanceViewModel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import static com.garritec.util.QbankEnums.QuestionSource.AICPA;
import static com.garritec.util.QbankEnums.QuestionSource.ALL;
import static com.garritec.util.QbankEnums.QuestionSource.NONE;
import static com.garritec.util.QbankEnums.QuestionSource.UWORLD;
import static com.garritec.util.QbankEnums.QuestionTypeForCreateTest.TYPE_2;
import static com.garritec.util.QbankEnums.QuestionTypeForCreateTest.getQuestionTypeByIndex;

/**
 * Holds only view and popup references. Every selection the user makes is kept in viewModel, so a
 * re-created view can be rebuilt from it.
 */
public class CreateTestForPerformanceFragment extends Fragment {

    /**
     * Used both as the name reported to ParentActivity and as this fragment's identity in the
     * activity's fragment bookkeeping.
     */
    public static final String TAG = "CreateTestForPerformanceFragment";

    private FragmentCreateTestForPerformanceBinding binding;
    private QbankApplication qbankApplication;
    private CreateTestForPerformanceViewModel viewModel;
    /**
     * The most recently inflated info popup and its window; they are fields because the close
     * listener and the posted show runnable reach them after displayQuestionPoolInfoPopup returns.
     */
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Saved in onCreateView so that popups and the question-source click handlers can inflate rows
     * later, outside the view-creation call.
     */
    private LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model and its isFirstTimeLoad flag persist while
        // the view is destroyed and re-created. qbankApplication is only set when an activity is
        // attached; when it stays null, onCreateView redirects to login.
        viewModel = ViewModelProviders.of(this).get(CreateTestForPerformanceViewModel.class);
        if (getActivity() != null) {
            qbankApplication = CommonUtils.getApplicationContext(getActivity());
            viewModel.isTablet = CommonUtils.isTablet(getActivity());
            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;

        // Without the application object there is no subscription or criteria to work from, so the
        // user is sent to login and no view is created.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }

        binding = FragmentCreateTestForPerformanceBinding.inflate(inflater, container, false);

        // This flag decides two things: whether the question-source section is shown, and whether
        // type counts come from the per-source map instead of distinctCountMap.
        viewModel.hasQuestionSource = CommonUtils.isNewCPA(qbankApplication.getSubscription().getqBankId());

        // Arguments are re-read on every view creation, so performanceDiv, divCategory and
        // isSubjectViewOn always reflect the bundle this fragment was given.
        getBundleData();
        // The criteria are seeded only once per view model. Without this guard, coming back to
        // this screen would reset the test mode to tutor and re-initialize the question pool
        // selection, losing the user's choices.
        if (viewModel.isFirstTimeLoad) {
            viewModel.createTestCriteria = qbankApplication.getCreateTestCriteria();
            viewModel.createTestCriteria.setTestMode(QbankEnums.TestMode.TUTOR);
            viewModel.createTestCriteria.setTestSource(2);
            viewModel.initializeQuestionPoolSet();
            viewModel.isFirstTimeLoad = false;
        }

        setBinding();

        setViews(inflater);

        return binding.getRoot();
    }

    /**
     * A missing DIVISION_CATEGORY reads as 0 and a missing IS_SUBJECT_VIEW_ON as false, the Bundle
     * defaults. The division arrives as a Gson JSON string, while getBundleForNextScreens passes
     * it onward as a Parcelable.
     */
    private void getBundleData() {
        if (getArguments() != null) {
            if (getArguments().getString(QbankConstants.PERFORMANCE_DIVISION) != null)
                viewModel.performanceDiv = new Gson().fromJson(getArguments().getString(QbankConstants.PERFORMANCE_DIVISION), PerformanceDiv.class);
            viewModel.divCategory = getArguments().getInt(QbankConstants.DIVISION_CATEGORY);
            viewModel.isSubjectViewOn = getArguments().getBoolean(QbankConstants.IS_SUBJECT_VIEW_ON);
        }
    }


    private void setBinding() {
        binding.setCreateTestForPerformanceViewModel(viewModel);
    }


    /**
     * Both containers are emptied first so that a repeated call does not stack duplicate rows.
     * When performanceDiv is null, no type or pool rows are built at all; only the button and info
     * listeners are wired.
     */
    private void setViews(final LayoutInflater inflater) {

        binding.questionPoolList.removeAllViews();
        binding.questionTypeRadioButtons.removeAllViews();

        DistinctCount distinctCount;

        if (viewModel.performanceDiv != null) {

            // After this call, distinctCountMap maps each question type to its correct, incorrect
            // and omitted counts. Its key order is the order in which the radio buttons appear.
            viewModel.initializeDistinctCountMapForQuestionType();

            if (viewModel.hasQuestionSource) {
                viewModel.initializeDistinctCountMapForQuestionSource();
            }

            // An empty map skips the type section entirely and falls back to the division's own
            // totals in the else branch.
            if (getActivity() != null && !viewModel.distinctCountMap.isEmpty()) {

                // For CIA products the type header and radio group are not made visible here and
                // keep the layout's own visibility.
                if (!CommonUtils.isCIAProduct(qbankApplication.getSubscription().getqBankId())) {
                    binding.questionTypeId.setVisibility(View.VISIBLE);
                    binding.questionTypeRadioButtons.setVisibility(View.VISIBLE);
                }

                // The default type is the first key in the map's iteration order, with AICPA
                // variants mapped to their base type. For example, if the first key is
                // TYPE_2_AICPA, TYPE_2 is selected, which matches the row the loop below builds.
                if (viewModel.selectedQuestionType == null) {
                    viewModel.selectedQuestionType = viewModel.distinctCountMap.keySet().iterator().next();
                    if (viewModel.selectedQuestionType == QbankEnums.QuestionTypeForCreateTest.TYPE_1_AICPA)
                        viewModel.selectedQuestionType = QuestionTypeForCreateTest.TYPE_1;
                    else if (viewModel.selectedQuestionType == QuestionTypeForCreateTest.TYPE_2_AICPA)
                        viewModel.selectedQuestionType = QuestionTypeForCreateTest.TYPE_2;
                }

                for (QbankEnums.QuestionTypeForCreateTest questionType : viewModel.distinctCountMap.keySet()) {

                    // Produces one row per base type. For keys {TYPE_1, TYPE_1_AICPA,
                    // TYPE_2_AICPA}, TYPE_1_AICPA is skipped because TYPE_1 exists, and
                    // TYPE_2_AICPA is kept and shown as TYPE_2 after the renaming below.
                    if ((questionType == QuestionTypeForCreateTest.TYPE_1_AICPA && viewModel.distinctCountMap.containsKey(QuestionTypeForCreateTest.TYPE_1)) ||
                            questionType == QuestionTypeForCreateTest.TYPE_2_AICPA && viewModel.distinctCountMap.containsKey(QuestionTypeForCreateTest.TYPE_2)
                    )
                        continue;

                    if (questionType == QuestionTypeForCreateTest.TYPE_1_AICPA)
                        questionType = QuestionTypeForCreateTest.TYPE_1;
                    else if (questionType == QuestionTypeForCreateTest.TYPE_2_AICPA)
                        questionType = QuestionTypeForCreateTest.TYPE_2;

                    // With question sources, a type's row shows the counts from the ALL-source
                    // bucket, looked up by the already-normalized type.
                    if (viewModel.hasQuestionSource)
                        distinctCount = viewModel.questionSourceDistinctCountMap.get(ALL).get(questionType);
                    else
                        distinctCount = viewModel.distinctCountMap.get(questionType);


                    RadioListItemBinding radioButton = getRadioButtonItem(inflater, questionType, distinctCount);

                    if (questionType == viewModel.selectedQuestionType)
                        radioButton.setIsChecked(true);

                    // These index tags overwrite the questionTypeId tag set in getRadioButtonItem.
                    // The click handler reads them back through getQuestionTypeByIndex, so the
                    // root and the inner button must both carry the same index.
                    radioButton.getRoot().setTag(questionType.getIndex());
                    radioButton.radioButton.setTag(questionType.getIndex());

                    // distinctCount is reassigned on every iteration, so the listener needs its
                    // own effectively final copy of this row's counts.
                    DistinctCount finalDistinctCount = distinctCount;
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LinearLayout questionTypeRadioButton = binding.questionTypeRadioButtons;

                            // The rows sit in a plain LinearLayout, not a RadioGroup, so
                            // exclusivity is enforced by hand. Every button is unchecked, then
                            // only the clicked one is checked.
                            for (int j = 0; j < questionTypeRadioButton.getChildCount(); j++) {
                                View radioButtonLayout = questionTypeRadioButton.getChildAt(j);
                                RadioButton radioButton = radioButtonLayout.findViewById(R.id.radio_button);
                                radioButton.setChecked(false);
                            }

                            RadioButton radioButton = view.findViewById(R.id.radio_button);
                            radioButton.setChecked(true);

                            QbankEnums.QuestionTypeForCreateTest updatedQuestionType = getQuestionTypeByIndex((Integer) view.getTag());

                            // Clicking the type that is already selected changes nothing.
                            // Otherwise the criteria are updated with this row's counts before the
                            // pool section is rebuilt for the new type.
                            if (viewModel.selectedQuestionType != updatedQuestionType) {
                                viewModel.setCreateTestCriteriaForQuestionType(updatedQuestionType, finalDistinctCount, true);
                                viewModel.selectedQuestionType = updatedQuestionType;

                                // The source section rebuilds the pool checkboxes itself, using
                                // the newly selected type, so only one of the two builders is
                                // called.
                                if (viewModel.hasQuestionSource)
                                    buildQuestionSourceSection();
                                else
                                    buildCheckBoxesViews(inflater, finalDistinctCount);
                            }
                        }
                    };

                    radioButton.radioButton.setOnClickListener(onClickListener);
                    radioButton.getRoot().setOnClickListener(onClickListener);

                    binding.questionTypeRadioButtons.addView(radioButton.getRoot());
                }

                // Once all rows exist, the criteria are applied for the default or restored
                // selection, so they match the checked radio button even before the user clicks
                // anything.
                if (viewModel.hasQuestionSource)
                    distinctCount = viewModel.questionSourceDistinctCountMap.get(ALL).get(viewModel.selectedQuestionType);
                else
                    distinctCount = viewModel.distinctCountMap.get(viewModel.selectedQuestionType);

                viewModel.setCreateTestCriteriaForQuestionType(viewModel.selectedQuestionType, distinctCount, false);

            } else {

                // With no per-type counts, the pool checkboxes show the division-wide correct,
                // incorrect and omitted totals.
                distinctCount = new DistinctCount(viewModel.performanceDiv.getDistinctCorrectCount(),
                        viewModel.performanceDiv.getDistinctIncorrectCount(),
                        viewModel.performanceDiv.getDistinctOmittedCount());
            }
            if (viewModel.hasQuestionSource)
                buildQuestionSourceSection();
            else
                buildCheckBoxesViews(inflater, distinctCount);
        }

        if (Objects.nonNull(viewModel.performanceDiv)) {
            binding.DivisionTextView.setText(viewModel.performanceDiv.getDivName());
        }

        // The check treats a true result from enableNextButton() as an error state, and the same
        // applies when no question source is selected. The two error messages are shown one at a
        // time.
        binding.nextButton.setOnClickListener(v -> {
                    viewModel.showErrorMessage.set(viewModel.enableNextButton() || viewModel.selectedQuestionSource == QuestionSource.NONE);
                    if (viewModel.showErrorMessage.get()) {
                        // A missing source takes precedence: its error is shown and the pool error
                        // is hidden, so only one message is visible.
                        if (viewModel.selectedQuestionSource == QuestionSource.NONE) {
                            binding.errorIconForQuestionSource.setVisibility(View.VISIBLE);
                            binding.errorMessageForQuestionSource.setVisibility(View.VISIBLE);

                            if (binding.errorMessage.getVisibility() == View.VISIBLE) {
                                binding.errorIcon.setVisibility(View.GONE);
                                binding.errorMessage.setVisibility(View.GONE);
                            }
                        } else {
                            binding.errorIcon.setVisibility(View.VISIBLE);
                            binding.errorMessage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A missing question type falls back to TYPE_0 before navigating.
                        viewModel.setQuestionModeIds();

                        if (viewModel.createTestCriteria.getQuestionType() == null) {
                            viewModel.createTestCriteria.setQuestionType(QuestionTypeForCreateTest.TYPE_0);
                        }

                        // The flow skips the subject/system picker and goes straight to test
                        // generation in three cases: a subjects division with no sub-divisions, a
                        // systems division with no super-divisions, or a client-needs category.
                        // setTestCriteria runs only on this direct path.
                        if ((viewModel.divCategory == QbankEnums.DivisionTypeEnums.SUBJECTS.getDivisionTypeId()
                                && CommonUtils.isNullOrEmpty(viewModel.performanceDiv.getDivList()))
                                || (viewModel.divCategory == QbankEnums.DivisionTypeEnums.SYSTEMS.getDivisionTypeId()
                                && CommonUtils.isNullOrEmpty(viewModel.performanceDiv.getSuperDivList()))
                                || viewModel.divCategory == QbankEnums.DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId()) {
                            viewModel.setTestCriteria();
                            this.navigateToCreateTestMaxQuestionCountFragment(viewModel.performanceDiv);
                        } else {
                            this.navigateToCreateTestSubjectsForPerformanceFragment(viewModel.performanceDiv);
                        }
                        // The criteria are written back after the transaction is committed. Commit
                        // is asynchronous, so this happens before the next fragment's view is
                        // created.
                        if (qbankApplication != null) {
                            qbankApplication.setCreateTestCriteria(viewModel.createTestCriteria);
                        }
                    }
                }
        );

        // Clearing the stored criteria means the next create-test flow starts from fresh criteria
        // rather than this abandoned one.
        binding.closeBtn.setOnClickListener(v -> {
            if (getActivity() != null) {
                qbankApplication.setCreateTestCriteria(null);
                getActivity().finish();
            }

        });

        // One listener serves all the info icons and picks the popup from the clicked view's id.
        // The test-mode icon is only wired in the non-LSE branch below.
        View.OnClickListener onClickListener = view -> {
            // Showing Information Popup window
            if (view.getId() == binding.questionPoolIcon.getId()) {
                displayQuestionPoolInfoPopup("questionModeInfo");
            } else if (view.getId() == binding.testModeInfoIcon.getId()) {
                displayQuestionPoolInfoPopup("testInfo");
            } else if (view.getId() == binding.questionTypeInfoIcon.getId()) {
                displayQuestionPoolInfoPopup("questionTypeInfo");
            } else if (view.getId() == binding.questionSourceInfoIcon.getId()) {
                displayQuestionPoolInfoPopup("questionSourceInfo");
            }
        };

        binding.questionTypeInfoIcon.setOnClickListener(onClickListener);
        binding.questionPoolIcon.setOnClickListener(onClickListener);
        binding.questionSourceInfoIcon.setOnClickListener(onClickListener);

        // For LSE the whole test-mode block is hidden, and neither switch gets a listener.
        if (CommonUtils.isLSE(qbankApplication.getSubscription().getqBankId())) {
            CommonUtils.showHideGone(binding.testModeLayout, false);
        } else {
            // Each switch passes both current states to the view model. For example, turning tutor
            // off while timed is on calls testModeSwitchButton(false, true).
            binding.tutorSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    boolean isTimedOn = binding.timedSwitchButton.isChecked();
                    viewModel.testModeSwitchButton(isChecked, isTimedOn );
                }
            });

            binding.timedSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    boolean isTutorOn = binding.tutorSwitchButton.isChecked();
                    viewModel.testModeSwitchButton(isTutorOn, isChecked );
                }
            });

            binding.testModeInfoIcon.setOnClickListener(onClickListener);
        }
    }

    /**
     * Rows follow questionPoolSet's iteration order, and only the CORRECT, INCORRECT and OMITTED
     * entries are shown. distinctCount is dereferenced for each of these, so it must not be null
     * whenever the set holds any of them.
     */
    private void buildCheckBoxesViews(final LayoutInflater inflater,
                                      final DistinctCount distinctCount) {
        boolean isChecked;
        binding.questionPoolList.removeAllViews();

        for (Map.Entry<QuestionMode, Boolean> questionModeBooleanEntry : viewModel.questionPoolSet.entrySet()) {
            View view;
            if (questionModeBooleanEntry.getKey() == QuestionMode.CORRECT) {
                isChecked = questionModeBooleanEntry.getValue();
                view = getCheckboxItem(inflater, questionModeBooleanEntry.getKey(), null, distinctCount.getDistinctCorrectCount(), isChecked);
            } else if (questionModeBooleanEntry.getKey() == QuestionMode.INCORRECT) {
                isChecked = questionModeBooleanEntry.getValue();
                view = getCheckboxItem(inflater, questionModeBooleanEntry.getKey(), null, distinctCount.getDistinctIncorrectCount(), isChecked);
            } else if (questionModeBooleanEntry.getKey() == QuestionMode.OMITTED) {
                isChecked = questionModeBooleanEntry.getValue();
                view = getCheckboxItem(inflater, questionModeBooleanEntry.getKey(), null, distinctCount.getDistinctOmittedCount(), isChecked);
            } else {
                continue;
            }

            binding.questionPoolList.addView(view);

            // The checkbox carries the question mode id as its tag, set in getCheckboxItem. Both
            // click targets report through it.
            CheckBox checkBox = view.findViewById(R.id.checkbox);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the row does not reach the checkbox, so it is toggled by hand
                    // here. A click on the checkbox itself has already been toggled by the widget
                    // and only needs to be read.
                    if (v.getId() != R.id.checkbox) {
                        CheckBox checkBox = v.findViewById(R.id.checkbox);
                        checkBox.setChecked(!checkBox.isChecked());
                        viewModel.setQuestionPoolSet(checkBox.isChecked(), (Integer) checkBox.getTag());
                    } else {
                        viewModel.setQuestionPoolSet(((CheckBox) v).isChecked(), (Integer) v.getTag());
                    }

                    // This only hides a pool error that has been fixed; the error is shown only by
                    // the Next button.
                    setErrorMessage();
                }
            };
            checkBox.setOnClickListener(onClickListener);
            view.setOnClickListener(onClickListener);

        }
    }

    /**
     * The heading depends on the product. LSE and Wiley use their own labels, CFA Level 3 renames
     * TYPE_2, and all others use the enum description. The count shown is the sum of the three
     * pools, so 10 correct, 4 incorrect and 6 omitted display as "20".
     */
    private RadioListItemBinding getRadioButtonItem(LayoutInflater inflater, QbankEnums.QuestionTypeForCreateTest questionTypeName, DistinctCount distinctCount) {
        RadioListItemBinding binding = RadioListItemBinding.inflate(inflater);
        String headingText;
        if (CommonUtils.isLSE(qbankApplication.getSubscription().getqBankId()) || CommonUtils.isWileyProduct(qbankApplication.getSubscription().getqBankId())) {
            headingText = getLabelNameForLSEOrCMA(questionTypeName);
        } else if (qbankApplication.getSubscription().getqBankId() == QBANK_ID.CFA_LEVEL_3.getQbankId()) {
            headingText = getLabelNameForCFALevel3(questionTypeName);
        } else {
            headingText = questionTypeName.getMcqOrTbsTypeDesc();
        }
        binding.setHeading(headingText);
        binding.setCount(String.valueOf(distinctCount.getDistinctCorrectCount() + distinctCount.getDistinctIncorrectCount() + distinctCount.getDistinctOmittedCount()));
        // The caller replaces this root tag with the type's index.
        binding.getRoot().setTag(questionTypeName.getQuestionTypeId());
        return binding;
    }

    private String getLabelNameForCFALevel3(QuestionTypeForCreateTest questionTypeName) {
        // Only TYPE_2 is relabelled; every other type keeps its enum description.
        return questionTypeName == TYPE_2 ? getString(R.string.constructive_response) : questionTypeName.getMcqOrTbsTypeDesc();
    }

    /**
     * Builds one row for either a question mode or a question source. When questionModeName is
     * null, questionSource must be non-null. A count of 0 disables the row and leaves isChecked
     * unapplied, so an empty pool never appears checked. The same id is tagged on the root and the
     * checkbox so either click target can supply it.
     */
    private View getCheckboxItem(LayoutInflater inflater, final QbankEnums.QuestionMode questionModeName, final QbankEnums.QuestionSource questionSource, int count, boolean isChecked) {
        CheckboxListItemBinding binding = CheckboxListItemBinding.inflate(inflater);
        binding.setMainText(questionModeName != null ? questionModeName.getQuestionModeDesc() : questionSource.getQuestionSourceDesc());
        binding.setNumber(String.valueOf(count));
        binding.getRoot().setTag(questionModeName != null ? questionModeName.getQuestionModeId() : questionSource.getQuestionSourceId());
        if (count == 0) {
            binding.checkbox.setEnabled(false);
            binding.getRoot().setEnabled(false);
        } else {
            binding.setIsChecked(isChecked);
        }
        binding.checkbox.setTag(questionModeName != null ? questionModeName.getQuestionModeId() : questionSource.getQuestionSourceId());

        return binding.getRoot();
    }

    private String getLabelNameForLSEOrCMA(QbankEnums.QuestionTypeForCreateTest questionTypeName) {
        String headingText;
        // TYPE_1 reads as MCQs, and TYPE_3 as essays for Wiley or written communication otherwise.
        // Other types keep their enum description.
        if (questionTypeName == QbankEnums.QuestionTypeForCreateTest.TYPE_1)
            headingText = getString(R.string.mcqs);
        else if (questionTypeName == QbankEnums.QuestionTypeForCreateTest.TYPE_3) {
            if (CommonUtils.isWileyProduct(qbankApplication.getSubscription().getqBankId())) {
                headingText = getString(R.string.essays);
            } else {
                headingText = getString(R.string.written_communication);
            }
        } else {
            headingText = questionTypeName.getMcqOrTbsTypeDesc();
        }
        return headingText;
    }

    private void setErrorMessage() {

        // This sets the same showErrorMessage flag as the question-source check, so whichever runs
        // last decides its value.
        viewModel.showErrorMessage.set(viewModel.enableNextButton());

        if (!viewModel.showErrorMessage.get() && binding.errorMessage.getVisibility() == View.VISIBLE) {
            binding.errorIcon.setVisibility(View.GONE);
            binding.errorMessage.setVisibility(View.GONE);
        }
    }

    private void setErrorMessageForQuestionSource() {
        // The source error is cleared as soon as the selection is no longer NONE. As with the pool
        // error, it is shown only by the Next button.
        viewModel.showErrorMessage.set(viewModel.selectedQuestionSource == NONE);

        if (!viewModel.showErrorMessage.get() && binding.errorMessageForQuestionSource.getVisibility() == View.VISIBLE) {
            binding.errorIconForQuestionSource.setVisibility(View.GONE);
            binding.errorMessageForQuestionSource.setVisibility(View.GONE);
        }
    }

    private void navigateToCreateTestSubjectsForPerformanceFragment(PerformanceDiv performanceDiv) {

        // An existing instance found by tag is reused, otherwise a new one is made. Arguments are
        // attached only when a division exists. Replacing the container and adding the transaction
        // to the back stack lets Back return to this screen.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        CreateTestSubjectsSystemsForPerformanceFragment createTestSubjectsSystemsForPerformanceFragment = (CreateTestSubjectsSystemsForPerformanceFragment) fragmentManager.findFragmentByTag(CreateTestSubjectsSystemsForPerformanceFragment.TAG);
        if (null == createTestSubjectsSystemsForPerformanceFragment) {
            createTestSubjectsSystemsForPerformanceFragment = new CreateTestSubjectsSystemsForPerformanceFragment();
        }

        if (!CommonUtils.isNull(performanceDiv)) {
            createTestSubjectsSystemsForPerformanceFragment.setArguments(getBundleForNextScreens(performanceDiv));
        }

        fragmentManager.beginTransaction()
                .replace(R.id.container_body,
                        createTestSubjectsSystemsForPerformanceFragment, CreateTestSubjectsSystemsForPerformanceFragment.TAG)
                .addToBackStack(CreateTestSubjectsSystemsForPerformanceFragment.TAG)
                .commit();
    }

    private void navigateToCreateTestMaxQuestionCountFragment(PerformanceDiv performanceDiv) {
        // Follows the same reuse, arguments and back-stack steps as the subject/system navigation,
        // but targets the generate-test screen.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        GenerateTestForPerformanceFragment generateTestForPerformanceFragment = (GenerateTestForPerformanceFragment) fragmentManager.findFragmentByTag(GenerateTestForPerformanceFragment.TAG);
        if (null == generateTestForPerformanceFragment) {
            generateTestForPerformanceFragment = new GenerateTestForPerformanceFragment();
        }

        if (!CommonUtils.isNull(performanceDiv)) {
            generateTestForPerformanceFragment.setArguments(getBundleForNextScreens(performanceDiv));
        }

        fragmentManager.beginTransaction()
                .replace(R.id.container_body,
                        generateTestForPerformanceFragment, GenerateTestForPerformanceFragment.TAG)
                .addToBackStack(GenerateTestForPerformanceFragment.TAG)
                .commit();
    }

    private void displayQuestionPoolInfoPopup(String infoName) {
        // The key must be one of the four strings sent by the shared icon listener. Any other key
        // would leave popupView holding the previous popup.
        switch (infoName) {
            case "questionModeInfo":
                popupView = inflater.inflate(R.layout.questionmode_info_popup, null);
                // To hide un-nessesary questionmodes
                popupView.findViewById(R.id.correctLayout).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.omittedLayout).setVisibility(View.VISIBLE);
                // These modes have no checkbox on this screen, because buildCheckBoxesViews skips
                // every mode other than correct, incorrect and omitted.
                popupView.findViewById(R.id.unusedLayout).setVisibility(View.GONE);
                popupView.findViewById(R.id.markedLayout).setVisibility(View.GONE);
                popupView.findViewById(R.id.allLayout).setVisibility(View.GONE);

                break;

            case "testInfo":
                popupView = inflater.inflate(R.layout.testmode_info_popup, null);
                break;
            case "questionTypeInfo":
                popupView = inflater.inflate(R.layout.question_type_info_popup, null);
                // The type popup is tailored per product. LSE relabels the first entry as MCQs,
                // shows the written-communication info and hides the TBS info. CFA Level 3 shows
                // the constructive-response info instead of TBS. CFA Level 2 renames the second
                // entry as set-based.
                if (CommonUtils.isLSE(qbankApplication.getSubscription().getqBankId())) {
                    ((TextView) popupView.findViewById(R.id.title1)).setText(getResources().getString(R.string.mcqs));
                    CommonUtils.showHideGone(popupView.findViewById(R.id.wc_info), true);
                    CommonUtils.showHideGone(popupView.findViewById(R.id.question_info_tbs), false);
                } else if (qbankApplication.getSubscription().getqBankId() == QBANK_ID.CFA_LEVEL_3.getQbankId()) {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.constructiveResponseInfo), true);
                    CommonUtils.showHideGone(popupView.findViewById(R.id.question_info_tbs), false);
                } else if (qbankApplication.getSubscription().getqBankId() == QBANK_ID.CFA_LEVEL_2.getQbankId()) {
                    ((TextView) popupView.findViewById(R.id.title2)).setText(getResources().getString(R.string.set_based));
                    ((TextView) popupView.findViewById(R.id.detail2)).setText(getResources().getString(R.string.set_based_question_type_detail));
                }
                break;
            case "questionSourceInfo":
                // Reuses the type popup layout, retitling it and filling its two entries with the
                // AICPA and UWorld descriptions.
                popupView = inflater.inflate(R.layout.question_type_info_popup, null);
                ((TextView) popupView.findViewById(R.id.textView25)).setText(getResources().getString(R.string.question_source));
                ((TextView) popupView.findViewById(R.id.title1)).setText(QbankEnums.QuestionSource.AICPA.getQuestionSourceDesc());
                ((TextView) popupView.findViewById(R.id.detail1)).setText(getResources().getString(R.string.AICPA_description));
                ((TextView) popupView.findViewById(R.id.title2)).setText(QbankEnums.QuestionSource.UWORLD.getQuestionSourceDesc());
                ((TextView) popupView.findViewById(R.id.detail2)).setText(getResources().getString(R.string.UWORLD_description));
                break;
        }

        // On tablets the popup takes a fraction of the screen: 90% by 75% in portrait and 80% by
        // 70% in landscape. The activity is dimmed and undimmed on dismiss. On phones the popup
        // fills the screen and nothing is dimmed.
        if (viewModel.isTablet) {
            int width, height;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = CommonUtils.getScaledWidth(0.9, getContext());
                height = CommonUtils.getScaledHeight(0.75, getContext());
            } else {
                width = CommonUtils.getScaledWidth(0.8, getContext());
                height = CommonUtils.getScaledHeight(0.7, getContext());
            }
            popupWindow = new PopupWindow(popupView, width, height, true);
            CommonUtils.dimLayout(getActivity());
            popupWindow.setOnDismissListener(() -> CommonUtils.undimLayout(getActivity()));
        } else {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        // Dismissing here also triggers the dismiss listener on tablets; the explicit undim covers
        // the close-button path as well.
        popupView.findViewById(R.id.close_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                CommonUtils.undimLayout(getActivity());
            }
        });

        // Showing the popup is posted to the root view's queue, so it runs after the current click
        // has been handled.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * The division is passed on as a Parcelable, together with the category, the subject-view
     * flag, and the selected type and source as Serializables.
     */
    private Bundle getBundleForNextScreens(PerformanceDiv mPerformanceDiv) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(QbankConstants.PERFORMANCE_DIVISION, mPerformanceDiv);
        bundle.putInt(QbankConstants.DIVISION_CATEGORY, viewModel.divCategory);
        bundle.putBoolean(QbankConstants.IS_SUBJECT_VIEW_ON, viewModel.isSubjectViewOn);
        bundle.putSerializable(QbankConstants.SELECTED_QUESTION_TYPE, viewModel.selectedQuestionType);
        bundle.putSerializable(QbankConstants.SELECTED_QUESTION_SOURCE, viewModel.selectedQuestionSource);
        return bundle;
    }

    /**
     * On first build the source defaults to ALL, with both UWORLD and AICPA ids selected. The
     * counts for each source are looked up for the currently selected type.
     */
    private void buildQuestionSourceSection() {
        binding.questionSourceCheckBox.removeAllViews();

        binding.questionSourceId.setVisibility(View.VISIBLE);
        binding.questionSourceCheckBox.setVisibility(View.VISIBLE);

        if (viewModel.selectedQuestionSource == null) {
            viewModel.selectedQuestionSource = ALL;
        }

        if (viewModel.questionSourceSelectedSet == null) {
            viewModel.questionSourceSelectedSet = new HashSet<>(Arrays.asList(UWORLD.getQuestionSourceId(), AICPA.getQuestionSourceId()));

        }

        // A LinkedHashMap fixes the row order, with AICPA always above UWORLD.
        Map<QbankEnums.QuestionSource, DistinctCount> questionSourceDistinctCountMap = new LinkedHashMap<>();
        questionSourceDistinctCountMap.put(AICPA, viewModel.questionSourceDistinctCountMap.get(AICPA) != null ? viewModel.questionSourceDistinctCountMap.get(AICPA).get(viewModel.selectedQuestionType) : null);
        questionSourceDistinctCountMap.put(UWORLD, viewModel.questionSourceDistinctCountMap.get(UWORLD) != null ? viewModel.questionSourceDistinctCountMap.get(UWORLD).get(viewModel.selectedQuestionType) : null);

        for (Map.Entry<QuestionSource, DistinctCount> entry : questionSourceDistinctCountMap.entrySet()) {


            // A source with no counts for the selected type is dropped from the selection, so its
            // row renders unchecked. Nothing in this method adds it back later.
            if (entry.getValue() == null)
                viewModel.questionSourceSelectedSet.remove(entry.getKey().getQuestionSourceId());

            View checkBoxItem = getCheckboxItem(inflater, null, entry.getKey(), viewModel.getTotalDistinctCountForQuestionType(entry.getValue()), viewModel.questionSourceSelectedSet.contains(entry.getKey().getQuestionSourceId()));
            CheckBox checkBox = checkBoxItem.findViewById(R.id.checkbox);

            View.OnClickListener checkboxOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Listening for click action on container layout
                    if (v.getId() != R.id.checkbox)
                        checkBox.setChecked(!checkBox.isChecked());

                    // v's tag holds the source id whichever target was clicked. After the criteria
                    // are updated, the pool checkboxes are rebuilt with the counts for the new
                    // source combination.
                    viewModel.updateQuestionSourceSelectedSet(checkBox.isChecked(), (Integer) v.getTag());
                    viewModel.setQuestionSourceCreateTestCriteria();
                    buildCheckBoxesViews(inflater, viewModel.getUpdatedDistinctCountForQuestionSource());
                    setErrorMessageForQuestionSource();
                }
            };

            checkBoxItem.setOnClickListener(checkboxOnClickListener);
            checkBox.setOnClickListener(checkboxOnClickListener);

            binding.questionSourceCheckBox.addView(checkBoxItem);
        }

        // Once the rows are built, the criteria and pool checkboxes are recomputed for the current
        // source selection. This way the pools reflect any source dropped above.
        viewModel.setQuestionSourceCreateTestCriteria();
        buildCheckBoxesViews(inflater, viewModel.getUpdatedDistinctCountForQuestionSource());
    }
}
