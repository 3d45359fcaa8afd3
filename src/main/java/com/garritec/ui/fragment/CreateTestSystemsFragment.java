/*
 * Runs the "systems" step of test creation, where the user picks sub-divisions of the chosen
 * subjects. onCreate must run first: it stores the host activity and application object, and
 * onCreateView relies on both. onCreateView then reads the shared test criteria and division list
 * from the application, and loadSubDivision builds or reuses a map from division id to selection
 * state and renders it as checkbox or radio views. Moving forward joins the checked ids into the
 * criteria and replaces the container with the generate-test screen. Moving back clears the stored
 * map and ids and returns to the subjects or division screen.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.garritec.R;
import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.DivisionSelectionCount;
import com.garritec.bean.DivisionsList;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.CreateTestSystemsBinding;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.CreateTestViewModel;

import java.util.List;
import java.util.Map;

public class CreateTestSystemsFragment extends Fragment implements View.OnClickListener {

    /**
     * Dialog id passed to showDialog. It is the only case that showDialog's switch handles.
     */
    private final int NO_SUB_DIVISIONS_SELECTED = 4;
    private CreateTestCriteria createTestCriteria;
    private QbankApplication qbankApplication;
    private CreateTestSystemsBinding createTestSystemsBinding;
    private AlertDialog alertDialog;
    private CreateTestViewModel createTestViewModel;
    private SubscriptionActivity subscriptionActivity;
    private DivisionsList divisionsList;
    /**
     * Map from division id to selection state. It is null until loadSubDivision runs, the click
     * handlers in CommonViewUtils update it, and gotoGenerateTest reads the checked entries from
     * it.
     */
    private Map<Integer, DivisionSelectionCount> systemDivisionSelectionCountMap;
    private LayoutInflater inflater;
    private int selectedSectionId;
    private int qbankId;

    /**
     * The Life cycle method of the Fragment. Called when the fragment is being created.
     *
     * @param savedInstanceState contains the information of application back state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a SubscriptionActivity; any other host throws
        // ClassCastException here.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
    }

    /**
     * Creates and sets up the view of the fragment.
     *
     * @param inflater           inflate a view.
     * @param container          ViewGroup that holds all the child views of fragment.
     * @param savedInstanceState contains the information of application back state.
     * @return view to display.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without the application object neither criteria nor divisions can be read, so the user
        // is sent to login and no view is returned.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }

        // qbankId keeps its default of 0 when there is no subscription, so the LIT comparison
        // below fails and the other branch is taken.
        if (qbankApplication.getSubscription() != null) {
            qbankId = qbankApplication.getSubscription().getqBankId();
        }

        //Inflate the systems fragment layout file
        createTestSystemsBinding = CreateTestSystemsBinding.inflate(inflater, container, false);
        this.inflater = inflater;
        // The ViewModel is scoped to the activity under the class's canonical name, so other
        // fragments of the same activity that request this key get this same instance and its
        // isCreateTestForDivision flag.
        createTestViewModel = ViewModelProviders.of(getActivity()).get(CreateTestViewModel.class.getCanonicalName(), CreateTestViewModel.class);
        subscriptionActivity.getSupportActionBar().setTitle(createTestViewModel.isCreateTestForDivision.get() ? getResources().getString(R.string.practice_questions) : "Create Test");

        subscriptionActivity.setCurrentFragment("Create Test - Systems");
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        Toolbar toolbar = subscriptionActivity.findViewById(R.id.toolbar);

        // Setting up the toolbar back button.
        View backBtn = toolbar.findViewById(R.id.backButton);

        if (backBtn != null) {
            CommonUtils.showHideGone(backBtn, true);
            backBtn.setBackgroundResource(R.drawable.create_test_back_button);
            CommonUtils.setTransformation(backBtn);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoCreateTestSubjects();
                }
            });
        }

        View nextBtn = toolbar.findViewById(R.id.nextButton);
        if (nextBtn != null) {

            CommonUtils.showHideGone(nextBtn, true);
            nextBtn.setBackgroundResource(R.drawable.create_test_next_button);
            CommonUtils.setTransformation(nextBtn);
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoGenerateTest(v);
                }
            });
        }
        // The question-count control shares this fragment's onClick, which sends it to
        // gotoGenerateTest by its tag.
        createTestSystemsBinding.loadQuestionCountFragment.setOnClickListener(this);
        createTestSystemsBinding.setCreateTestViewModel(createTestViewModel);

        createTestCriteria = qbankApplication.getCreateTestCriteria();
        divisionsList = qbankApplication.getDivisionsList();
        // Both objects are needed to build the selection map. If either is missing, the fragment
        // navigates back and returns no view.
        if (createTestCriteria == null || divisionsList == null) {
            gotoCreateTestSubjects();
            return null;
        }

        // The section id falls back to 0 when no section has been chosen. That id decides both the
        // list filtering and the shelf-examination flag in loadSubDivision.
        selectedSectionId = (createTestCriteria != null && createTestCriteria.getSection() != null) ?
                createTestCriteria.getSection().getSectionId() : 0;

        // Element 1 of the division text array is the sub-division label. For LIT the false
        // variant is shown; for every other bank the true variant is shown.
        if (qbankId == QbankEnums.QBANK_ID.LIT.getQbankId()) {
            createTestSystemsBinding.subDivisionTV.setText(CommonUtils.getDivisionText(getContext(), qbankId, false)[1]);
        } else {
            createTestSystemsBinding.subDivisionTV.setText(CommonUtils.getDivisionText(getContext(), qbankId, true)[1]);
        }

        loadSubDivision();

        createTestSystemsBinding.getRoot().setFocusableInTouchMode(true);
        createTestSystemsBinding.getRoot().requestFocus();
        // The back key is consumed on both down and up events, but navigation happens only on
        // ACTION_UP, so one press moves back exactly once.
        createTestSystemsBinding.getRoot().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        gotoCreateTestSubjects();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        return createTestSystemsBinding.getRoot();
    }


    @Override
    public void onClick(View view) {
        // Clicks are dispatched by tag. Division views are also told apart by content description,
        // so checkbox and radio rows apply different selection rules to the shared map. A
        // free-trial tag only shows the upgrade prompt.
        if (view.getTag().equals("LOAD_QUESTION_COUNT_FRAGMENT")) {
            gotoGenerateTest(view);
        } else if ("division".equalsIgnoreCase(view.getTag().toString()) && view.getContentDescription() != null && "checkbox".equalsIgnoreCase(view.getContentDescription().toString())) {
            CommonViewUtils.performClickForCheckBoxOnDivision(view, systemDivisionSelectionCountMap, getResources());
        } else if ("division".equalsIgnoreCase(view.getTag().toString()) && view.getContentDescription() != null && "radio".equalsIgnoreCase(view.getContentDescription().toString())) {
            CommonViewUtils.performClickForRadioOnDivision(view, systemDivisionSelectionCountMap, getResources());
        } else if (view.getTag().equals(getString(R.string.free_trial))) {
            CommonUtils.ShowDialog(null, 0, "", getString(R.string.upgrade_to_unlock), getActivity());
        }
    }

    /*
     * showing the sub divisions in the layout
     * */
    private void loadSubDivision() {

        List divisionsList1;
        // An existing map on the criteria is reused, so selections made earlier on this screen
        // survive re-creation of the view. Otherwise a new map is built from the division list.
        if (!CommonUtils.isNullOrEmpty(createTestCriteria.getSystemDivisionSelectionCountMap())) {
            systemDivisionSelectionCountMap = createTestCriteria.getSystemDivisionSelectionCountMap();
        } else {
            // Outside the Writing and ACT English sections the full systems list is used. Inside
            // them, the list is first narrowed by the question type id of the criteria's abstract
            // pool type.
            if (selectedSectionId != QbankEnums.Section.WRITING.getSectionId() && selectedSectionId != QbankEnums.Section.ACT_ENGLISH.getSectionId()) {
                divisionsList1 = divisionsList.getSystemsList();
            } else {
                divisionsList1 = CommonUtils.getAbstractPoolTypeDivisionList(createTestCriteria.getAbstractPoolType().getQuestionTypeId(), divisionsList.getSystemsList());
            }
            systemDivisionSelectionCountMap = CommonUtils.getDivisionSelectionCountMap(createTestCriteria, divisionsList1, createTestCriteria.getSubjectDivisionSelectionCountMap(),
                    getResources().getBoolean(R.bool.enable_multi_question_mode_selection));
            // Storing the map on the criteria is what lets the reuse branch above find it the next
            // time the view is created.
            createTestCriteria.setSystemDivisionSelectionCountMap(systemDivisionSelectionCountMap);
        }

        // In division mode, the sub-division chosen earlier in the ViewModel is pre-checked, but
        // only if its id is positive and present in the map.
        if (createTestViewModel.isCreateTestForDivision.get()) {
            // set previously selected subdivision checked.
            if (systemDivisionSelectionCountMap != null &&
                    createTestViewModel.subDivisionId > 0 &&
                    systemDivisionSelectionCountMap.get(createTestViewModel.subDivisionId) != null) {

                systemDivisionSelectionCountMap.get(createTestViewModel.subDivisionId).setChecked(true);
                // if only one subdivision and previously, it is selected then keep it selected.
                if (systemDivisionSelectionCountMap.get(createTestViewModel.subDivisionId).getChecked() &&
                        systemDivisionSelectionCountMap.size() == 2) {
                    systemDivisionSelectionCountMap.get(0).setChecked(true);
                }
            }
        }
        // The shelf-examination flag is true only when the selected section id matches
        // SHELF_EXAMINATIONS. The rendered views use this fragment as their click listener.
        CommonViewUtils.populateViewsForDivisionList(inflater, systemDivisionSelectionCountMap, createTestSystemsBinding.subDivLayout, this, getResources(),
                selectedSectionId == QbankEnums.Section.SHELF_EXAMINATIONS.getSectionId(), null
                , false, createTestCriteria.getQuestionType(), CommonUtils.isNgn(qbankApplication));
    }

    /**
     * Clearing the map and the selected ids makes the next visit to this screen rebuild its
     * selections from the subject selections instead of reusing stale ones.
     */
    public void gotoCreateTestSubjects() {
        if (createTestCriteria != null) {
            createTestCriteria.setSystemDivisionSelectionCountMap(null);
            createTestCriteria.setSubDivSeletedIds(null);
        }
        RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
        FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();
        // The tag depends on the division-mode flag. An existing fragment with that tag is reused;
        // otherwise a new division or subjects fragment is created.
        String tag = createTestViewModel.isCreateTestForDivision.get() ? "createTestForDivision" : "Create Test - Subjects";
        Fragment fragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            if (createTestViewModel.isCreateTestForDivision.get()) {
                fragment = new CreateTestFragment();
            } else {
                fragment = new CreateTestSubjectsFragment();
            }
        }
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, where a plain commit would throw.
        fragmentManager.beginTransaction().replace(R.id.container_body, fragment, tag).commitAllowingStateLoss();
    }

    public void gotoGenerateTest(View view) {
        StringBuilder subDivisionBuilder = new StringBuilder();
        // Checked keys are joined in the map's iteration order. For example, entries 3 (checked),
        // 5 (unchecked) and 7 (checked) give "3,7".
        for (Map.Entry<Integer, DivisionSelectionCount> entry : systemDivisionSelectionCountMap.entrySet()) {
            if (entry.getValue().getChecked()) {
                if (subDivisionBuilder.length() != 0) {
                    subDivisionBuilder.append(",");
                }
                subDivisionBuilder.append(entry.getKey());
            }
        }
        // The ids are written before the empty check, so with nothing selected the criteria holds
        // an empty string when the dialog appears.
        createTestCriteria.setSubDivSeletedIds(subDivisionBuilder.toString());

        if (subDivisionBuilder.length() == 0) {
            showDialog(NO_SUB_DIVISIONS_SELECTED);
            return;
        }

        // The fragment swap is skipped while the activity is finishing, so no transaction is
        // started on an activity that is going away.
        if (!subscriptionActivity.isFinishing()) {
            RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
            FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();
            Fragment fragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Create Test - Generate Test");
            if (fragment == null) {
                fragment = new GenerateTestFragment();
            }
            fragmentManager.beginTransaction().replace(R.id.container_body, fragment, "Create Test - Generate Test").commitAllowingStateLoss();
        }
    }

    /**
     * The dialog is kept in a field so that onPause can dismiss it.
     */
    private void showDialog(int id) {
        switch (id) {
            case NO_SUB_DIVISIONS_SELECTED:
                alertDialog = new AlertDialog.Builder(subscriptionActivity).create();
                // The title uses the true variant of the division text and the message uses the
                // false variant, the same two variants chosen by qbankId in onCreateView.
                String realDivisionName = CommonUtils.getDivisionText(getContext(), qbankId, true)[1];
                String dispDivisionName = CommonUtils.getDivisionText(getContext(), qbankId, false)[1];
                alertDialog.setTitle(subscriptionActivity.getString(R.string.no_systems_selected_title, new Object[]{realDivisionName}));
                alertDialog.setMessage(subscriptionActivity.getString(R.string.no_systems_selected_message, dispDivisionName));
                alertDialog.setCancelable(false);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                break;
        }
    }

    /**
     * save the information of application back state.
     *
     * @param state contains the information of application back state.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // An open dialog is dismissed when the fragment pauses, so it is not left showing over
        // whatever screen comes next.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
