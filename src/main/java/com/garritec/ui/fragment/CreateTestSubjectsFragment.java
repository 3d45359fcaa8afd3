/*
 * Drives the subject or client-needs selection step of test creation, hosted in
 * SubscriptionActivity. onCreateView reads the shared CreateTestCriteria and DivisionsList from
 * the application object, picks client-needs or subject mode, and wires the toolbar buttons and
 * the hardware back key. loadMainDivision builds or reuses a selection-count map, stores it on the
 * criteria and hands it to CommonViewUtils to draw the rows. Row clicks come back through onClick
 * and go to CommonViewUtils with that same map. gotoSystemsScreen turns the checked keys into an
 * id string on the criteria and replaces the container with the next step, while
 * gotoQuestionTestScreen clears those selections and goes back. The info popup's open state
 * survives recreation through a bundle that onSaveInstanceState pushes to RetainedFragment and
 * onCreateView pops.
 */
package com.garritec.ui.fragment;

import static com.garritec.util.QbankEnums.QuestionMode.ALL;
import static com.garritec.util.QbankEnums.QuestionMode.UNUSED;
import static com.garritec.util.QbankEnums.Section.DSAT_RW;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garritec.R;
import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.Division;
import com.garritec.bean.DivisionSelectionCount;
import com.garritec.bean.DivisionsList;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.CreateTestSubjectsBinding;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankEnums.QBANK_ID;
import com.garritec.util.QbankEnums.QuestionCategory;
import com.garritec.util.QbankEnums.Section;

import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the next link, the info buttons and every division row, so
 * onClick tells them apart by view tag.
 */
public class CreateTestSubjectsFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by a cast in onCreate; every navigation method dereferences it, so they must only run
     * after onCreate.
     */
    private SubscriptionActivity subscriptionActivity = null;
    private LayoutInflater inflater;
    private QbankApplication qbankApplication;
    private CreateTestSubjectsBinding createTestSubjectsBinding;
    /**
     * Stays 0 when the application has no subscription; showSubjectInfoPopup skips all text setup
     * unless this is above 0.
     */
    private int qbankId;
    private CreateTestCriteria createTestCriteria;
    private DivisionsList divisionsList;
    private Toolbar toolbar;
    private AlertDialog alertDialog;
    private boolean isTablet;

    /**
     * Dialog id for the empty-selection error; it is the only id showDialog acts on.
     */
    private final int NO_MAIN_DIVISIONS_SELECTED = 2;
    /**
     * The two free-trial maps are built only when isFreeTrial is true; otherwise they stay null
     * and are passed to the view builder as null.
     */
    private Map<Integer, DivisionSelectionCount> freeTrialSubjectDivisionSelectionCountMap;
    private Map<Integer, DivisionSelectionCount> freeTrialClientNeedsSelectionCountMap;
    /**
     * Either taken straight from CreateTestCriteria or freshly built and stored back on it, so the
     * fragment and the criteria share one map object and clicks on rows update both.
     */
    private Map<Integer, DivisionSelectionCount> subjectDivisionSelectionCountMap;
    private Map<Integer, DivisionSelectionCount> clientNeedsSelectionCountMap;

    /**
     * Mirrors whether the info popup is showing; saved across recreation and cleared by the
     * popup's dismiss listener.
     */
    private boolean isSubjectInfoPopupOpen;
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Chosen once in onCreateView from the question category; it decides which map, label, dialog
     * text and next screen every later method uses.
     */
    public boolean isClientNeedsSelection;
    private boolean isFreeTrial;
    /**
     * Key into the division maps; 0 when the criteria has no section.
     */
    private int selectedSectionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SubscriptionActivity, or this cast throws a ClassCastException.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        isTablet = CommonUtils.isTablet(subscriptionActivity);
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without the application object nothing can be loaded, so the user is sent back to login
        // and no view is returned.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }
        if (null != qbankApplication.getSubscription()) {
            qbankId = qbankApplication.getSubscription().getqBankId();
        }
        this.divisionsList = qbankApplication.getDivisionsList();
        this.createTestCriteria = qbankApplication.getCreateTestCriteria();
        // Without criteria or divisions there is nothing to list, so the fragment returns to the
        // Create Test screen instead of drawing an empty page.
        if (null == createTestCriteria || null == divisionsList) {

            gotoQuestionTestScreen();
            return null;
        }
        isClientNeedsSelection = createTestCriteria.getQuestionCategory() == QuestionCategory.CLIENT_NEEDS;
        // Free trial needs a free-trial divisions list with subjects, exactly one selected
        // question mode, and that mode being ALL or UNUSED; for example, modes {ALL, UNUSED} have
        // size 2, so this is false.
        this.isFreeTrial = qbankApplication.getFreeTrialDivisionsList() != null
                && !CommonUtils.isNullOrEmpty(qbankApplication.getFreeTrialDivisionsList().getSubjectsList())
                && createTestCriteria.getSelectedQuestionModes().size() == 1
                && (createTestCriteria.isQuestionModeSelected(ALL) || createTestCriteria.isQuestionModeSelected(UNUSED));

        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it to the container.
        this.createTestSubjectsBinding = CreateTestSubjectsBinding.inflate(inflater, container, false);
        // Kept for loadMainDivision; showSubjectInfoPopup replaces it with the system inflater
        // service, and loadMainDivision uses whichever is current.
        this.inflater = inflater;

        subscriptionActivity.getSupportActionBar().setTitle("Create Test");
        subscriptionActivity.setCurrentFragment("Create Test - Subjects");

        // Clears all toolbar options first so that only the back and next buttons set up below are
        // visible on this step.
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        toolbar = (Toolbar) subscriptionActivity.findViewById(R.id.toolbar);
        View backButton = toolbar.findViewById(R.id.backButton);
        // Each button is looked up in the toolbar and touched only if the layout has it.
        if (null != backButton) {
            CommonUtils.showHideGone(backButton, true);
            backButton.setBackgroundResource(R.drawable.create_test_back_button);
            CommonUtils.setTransformation(backButton);
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    gotoQuestionTestScreen();

                }
            });
        }

        View nextButton = toolbar.findViewById(R.id.nextButton);
        if (null != nextButton) {
            CommonUtils.showHideGone(nextButton, true);
            nextButton.setBackgroundResource(R.drawable.create_test_next_button);
            CommonUtils.setTransformation(nextButton);
            nextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    gotoSystemsScreen();
                }
            });
        }

        createTestSubjectsBinding.loadSystemsFragment.setOnClickListener(this);
        // Reads the bundle that onSaveInstanceState pushed, since the framework bundle itself is
        // cleared there; a popup that was open before recreation is reopened here.
        RetainedFragment retainedFragment = RetainedFragment.getInstance(getFragmentManager());
        Bundle bundle = retainedFragment.popData();
        if (null != bundle) {
            isSubjectInfoPopupOpen = bundle.getBoolean("IS_SUBJECT_INFO_POPUP_OPEN");
            if (isSubjectInfoPopupOpen) {
                showSubjectInfoPopup();
            }
        }

        // createTestCriteria is already known to be non-null at this point; only the
        // missing-section case falls through to 0.
        if (null != createTestCriteria && null != createTestCriteria.getSection()) {
            selectedSectionId = createTestCriteria.getSection().getSectionId();
        } else {

            selectedSectionId = 0;
        }

        // The label is chosen in priority order: client-needs name, then the shelf-review string,
        // then getDivisionText, where LANG and LIT pass false, all other qbanks pass true, and
        // only element [0] is used.
        if (isClientNeedsSelection) {
            createTestSubjectsBinding.subDivisionTV.setText(QuestionCategory.CLIENT_NEEDS.getName());
        } else if (selectedSectionId == Section.SHELF_EXAMINATIONS.getSectionId()) {
            createTestSubjectsBinding.subDivisionTV.setText(getActivity().getResources().getString(R.string.shelfReviewSubject));
        } else {
            if (qbankId == QbankEnums.QBANK_ID.LANG.getQbankId() || qbankId == QbankEnums.QBANK_ID.LIT.getQbankId()) {
                createTestSubjectsBinding.subDivisionTV.setText(CommonUtils.getDivisionText(getContext(), qbankId, false)[0]);
            } else {

                createTestSubjectsBinding.subDivisionTV.setText(CommonUtils.getDivisionText(getContext(), qbankId, true)[0]);
            }
        }


        // Runs after selectedSectionId is set, because that id picks the division list from each
        // map.
        loadMainDivision();


        // The root must be focusable in touch mode and hold focus, or the key listener below never
        // receives the back key.
        createTestSubjectsBinding.getRoot().setFocusableInTouchMode(true);
        createTestSubjectsBinding.getRoot().requestFocus();
        createTestSubjectsBinding.getRoot().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Both the down and up events of back are consumed, but navigation happens only on
                // ACTION_UP, so one press leaves the screen once.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP)
                        gotoQuestionTestScreen();
                    return true;
                }
                return false;
            }
        });

        // Because && binds tighter than ||, this reads as: resource flag true, or (criteria and
        // section present and the section is shelf examinations).
        if (getResources().getBoolean(R.bool.showSubjectInfo)
                || null != createTestCriteria && null != createTestCriteria.getSection() &&
                createTestCriteria.getSection().getSectionId() == Section.SHELF_EXAMINATIONS.getSectionId()) {
            final ImageButton subjectsInfo = createTestSubjectsBinding.subjectsInfo;
            CommonUtils.showHideGone(subjectsInfo, true);
            CommonUtils.setClickListner(subjectsInfo, this);
        }

        return createTestSubjectsBinding.getRoot();
    }

    @Override
    public void onClick(View v) {

        // Views without a tag are ignored; each branch matches one tag string set in a layout or
        // by CommonViewUtils.
        if (null != v.getTag()) {
            if (v.getTag().equals("LOAD_SYSTEMS_FRAGMENT")) {
                gotoSystemsScreen();
            } else if (v.getTag().equals("SUBJECTINFO")) {
                isSubjectInfoPopupOpen = true;
                showSubjectInfoPopup();
            } else if (v.getTag().equals("CLOSE_INFO")) {
                isSubjectInfoPopupOpen = false;
                popupWindow.dismiss();
            } else if ("division".equalsIgnoreCase(v.getTag().toString())
                    && null != v.getContentDescription()
                    && "checkbox".equalsIgnoreCase(v.getContentDescription().toString())) {
                final Map<Integer, DivisionSelectionCount> selectionCountMap = isClientNeedsSelection ? clientNeedsSelectionCountMap : subjectDivisionSelectionCountMap;
                CommonViewUtils.performClickForCheckBoxOnDivision(v, selectionCountMap, getResources());
            } else if ("division".equalsIgnoreCase(v.getTag().toString()) && null != v.getContentDescription() && "radio".equalsIgnoreCase(v.getContentDescription().toString())) {
                final Map<Integer, DivisionSelectionCount> selectionCountMap = isClientNeedsSelection ? clientNeedsSelectionCountMap : subjectDivisionSelectionCountMap;
                CommonViewUtils.performClickForRadioOnDivision(v, selectionCountMap, getResources());
            } else if (v.getTag().equals(getString(R.string.free_trial))) {
                CommonUtils.ShowDialog(null, 0, "", getString(R.string.upgrade_to_unlock), getActivity());
            }
        }
    }

    /**
     * Builds a new popup each call, fills its header and body text by section and qbank, and shows
     * it centred once the layout can host it.
     */
    private void showSubjectInfoPopup() {

        // Callers set isSubjectInfoPopupOpen before calling, so a cleared flag makes this a no-op.
        if (isSubjectInfoPopupOpen) {
            // Phones recolor the toolbar while the full-screen popup is up; the dismiss listener
            // resets it.
            if (!isTablet) {
                CommonUtils.changeToolbarColor(toolbar, getResources());
            }
            inflater = (LayoutInflater) subscriptionActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.subjects_info_popup, null);
            QbankEnums.QBANK_ID qbankById = null;


            // With qbankId 0 (no subscription) the popup keeps the layout's default texts.
            if (qbankId > 0) {
                qbankById = QBANK_ID.getQbankById(qbankId);
                final TextView subjectText = (TextView) popupView.findViewById(R.id.subjects_header_tv);
                final TextView headerView = (TextView) popupView.findViewById(R.id.subjectPopupHeader);
                // The shelf-examinations section takes priority over any per-qbank text.
                if (null != createTestCriteria && null != createTestCriteria.getSection() &&
                        createTestCriteria.getSection().getSectionId() == Section.SHELF_EXAMINATIONS.getSectionId()) {

                    if (null != headerView) {
                        headerView.setText(getActivity().getResources().getString(R.string.shelfReviewSubject));
                    }
                    if (null != subjectText) {
                        subjectText.setText(getString(R.string.sbujectReviewText));
                    }
                } else if (null != qbankById && null != headerView) {
                    if (CommonUtils.isAPGeneralRelated(qbankId)) {
                        headerView.setText(getResources().getString(R.string.units));
                        subjectText.setText(getString(R.string.subjectInfoTextWithAPQbank,
                                getResources().getString(R.string.units), getResources().getString(R.string.topics)));
                    } else if (qbankId == QbankEnums.QBANK_ID.LANG.getQbankId()) {
                        headerView.setText(getResources().getString(R.string.language));
                        subjectText.setText(getString(R.string.subjectInfoTextWithAPQbank,
                                getResources().getString(R.string.language), getResources().getString(R.string.skills)));
                    } else if (qbankId == QbankEnums.QBANK_ID.LIT.getQbankId()) {
                        headerView.setText(getResources().getString(R.string.literature));
                        subjectText.setText(getString(R.string.subjectInfoTextWithAPQbank,
                                getResources().getString(R.string.literature), getResources().getString(R.string.era)));
                    } else if (CommonUtils.isDSATQBank(qbankId)) {
                        headerView.setText(getResources().getString(R.string.domains));
                        subjectText.setText(getResources().getString(R.string.dsatSubjectInfoText));
                    } else {
                        // Other qbanks insert their enum name in upper case into the shared
                        // template.
                        subjectText.setText(getString(R.string.subjectInfoTextWithQbank, qbankById.name().toUpperCase(),
                                getResources().getString(R.string.topics), getResources().getString(R.string.subjects)));
                    }
                } else {

                    subjectText.setText(getString(R.string.subjectInfoText, subscriptionActivity.getResources().getString(R.string.subjects)));
                }
            }

            // Tablets get a fixed 550-unit width scaled to the device, phones a full-screen
            // window; true makes the popup focusable.
            if (isTablet) {

                popupWindow = new PopupWindow(popupView, CommonUtils.getScaledPixelValue(
                        550, subscriptionActivity), LinearLayout.LayoutParams.WRAP_CONTENT, true);
            } else {
                popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            }

            CommonUtils.setClickListner(popupView.findViewById(R.id.close_info), this);
            // Shown through post() so it runs after the fragment's view is attached, since
            // showAtLocation needs a window token and this may run from onCreateView.
            createTestSubjectsBinding.createTestSubjects.post(new Runnable() {
                public void run() {
                    popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                }
            });

            // Dims the activity while the popup is up; undone in the dismiss listener.
            CommonUtils.dimLayout(subscriptionActivity);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Clearing the flag here makes a later onSaveInstanceState record the popup as
                    // closed, whatever closed it.
                    isSubjectInfoPopupOpen = false;
                    CommonUtils.undimLayout(subscriptionActivity);
                    if (!isTablet) {
                        CommonUtils.resetToolbar(toolbar, getResources());
                    }
                }
            });

        }
    }

    /**
     * Fills mainDivLayout with one row per division, using the client-needs or subject map for the
     * current mode.
     */
    private void loadMainDivision() {
        if (isClientNeedsSelection) {
            // A map already on the criteria is reused, so checks made earlier survive returning
            // here from a later step; gotoQuestionTestScreen is what clears it.
            if (!CommonUtils.isNullOrEmpty(createTestCriteria.getClientNeedsSelectionCountMap())) {
                clientNeedsSelectionCountMap = createTestCriteria.getClientNeedsSelectionCountMap();
            } else {
                // The first visit builds the map from the section's list and stores it on the
                // criteria, so later visits reuse the same selections.
                final List<Division> clientNeedsList = divisionsList.getClientNeedsMap().get(selectedSectionId);
                clientNeedsSelectionCountMap = CommonUtils.getDivisionSelectionCountMap(createTestCriteria,
                        clientNeedsList, null,
                        getResources().getBoolean(R.bool.enable_multi_question_mode_selection));
                createTestCriteria.setClientNeedsSelectionMap(clientNeedsSelectionCountMap);
            }
            // Free-trial maps are not cached on the criteria and are rebuilt on every load.
            if (isFreeTrial) {
                final List<Division> clientNeedsList = qbankApplication.getFreeTrialDivisionsList().getClientNeedsMap().get(selectedSectionId);

                freeTrialClientNeedsSelectionCountMap = CommonUtils.getDivisionSelectionCountMap(createTestCriteria,
                        clientNeedsList, null,
                        getResources().getBoolean(R.bool.enable_multi_question_mode_selection));
            }

            // Client needs always pass false for the shelf flag; the subject branch below passes
            // whether the section is shelf examinations.
            CommonViewUtils.populateViewsForDivisionList(inflater, clientNeedsSelectionCountMap,
                    createTestSubjectsBinding.mainDivLayout, this, getResources(), false,
                    freeTrialClientNeedsSelectionCountMap, isFreeTrial,
                    createTestCriteria.getQuestionType(), CommonUtils.isNgn(qbankApplication));
        } else {
            if (!CommonUtils.isNullOrEmpty(createTestCriteria.getSubjectDivisionSelectionCountMap())) {
                subjectDivisionSelectionCountMap = createTestCriteria.getSubjectDivisionSelectionCountMap();
            } else {
                List<Division> list = null;
                // Writing and ACT English sections list only divisions that match the abstract
                // pool type's question type id; the free-trial branch below also filters DSAT_RW
                // this way.
                if (selectedSectionId == Section.WRITING.getSectionId() || selectedSectionId == Section.ACT_ENGLISH.getSectionId()) {
                    list = CommonUtils.getAbstractPoolTypeDivisionList(
                            createTestCriteria.getAbstractPoolType().getQuestionTypeId(),
                            divisionsList.getSubjectDivisionsMap().get(selectedSectionId));
                } else {
                    list = divisionsList.getSubjectDivisionsMap().get(selectedSectionId);
                }
                subjectDivisionSelectionCountMap = CommonUtils.getDivisionSelectionCountMap(createTestCriteria,
                        list, null,
                        getResources().getBoolean(R.bool.enable_multi_question_mode_selection));
                createTestCriteria.setSubjectDivisionSelectionCountMap(subjectDivisionSelectionCountMap);
            }

            if (isFreeTrial) {
                List<Division> list = null;
                if (selectedSectionId == Section.WRITING.getSectionId() ||
                        selectedSectionId == DSAT_RW.getSectionId()
                        || selectedSectionId == Section.ACT_ENGLISH.getSectionId()) {
                    list = CommonUtils.getAbstractPoolTypeDivisionList(
                            createTestCriteria.getAbstractPoolType().getQuestionTypeId(),
                            qbankApplication.getFreeTrialDivisionsList().getSubjectDivisionsMap().get(selectedSectionId));
                } else {
                    list = qbankApplication.getFreeTrialDivisionsList().getSubjectDivisionsMap().get(selectedSectionId);
                }

                freeTrialSubjectDivisionSelectionCountMap = CommonUtils.getDivisionSelectionCountMap(createTestCriteria,
                        list, null,
                        getResources().getBoolean(R.bool.enable_multi_question_mode_selection));
            }
            CommonViewUtils.populateViewsForDivisionList(inflater, subjectDivisionSelectionCountMap,
                    createTestSubjectsBinding.mainDivLayout, this, getResources(),
                    selectedSectionId == Section.SHELF_EXAMINATIONS.getSectionId(),
                    freeTrialSubjectDivisionSelectionCountMap, isFreeTrial,
                    createTestCriteria.getQuestionType(), CommonUtils.isNgn(qbankApplication));
        }
    }


    /**
     * Leaves the subject step for the Create Test screen, clearing the subject, super-division and
     * client-needs selections so the next visit rebuilds them.
     */
    public void gotoQuestionTestScreen() {
        FragmentManager fm = subscriptionActivity.getSupportFragmentManager();
        Fragment fragment = null;
        if (null != createTestCriteria) {
            createTestCriteria.setSubjectDivisionSelectionCountMap(null);
            createTestCriteria.setSuperDivSeletedIds(null);
            createTestCriteria.setClientNeedsSelectionMap(null);
        }
        RetainedFragment retainedFragment = RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager());
        // Drops any pending retained bundle so it is not applied to the next fragment.
        retainedFragment.popData();
        // Reuses a fragment already registered under the tag, or creates a new one.
        fragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Create Test");
        if (null == fragment) {
            fragment = new CreateTestFragment();
        }
        // commitAllowingStateLoss lets this run from key or click handlers even after state is
        // saved; a finishing activity gets no transaction.
        if (!subscriptionActivity.isFinishing()) {
            fm.beginTransaction().replace(R.id.container_body, fragment, "Create Test").commitAllowingStateLoss();
        }
    }

    /**
     * Joins checked keys in map iteration order; for example, {3 checked, 5 unchecked, 7 checked}
     * gives "3,7". In client-needs mode key 0 is skipped even when checked.
     */
    public void gotoSystemsScreen() {
        StringBuilder idBuilder = new StringBuilder();
        if (isClientNeedsSelection) {
            for (Map.Entry<Integer, DivisionSelectionCount> div : clientNeedsSelectionCountMap.entrySet()) {
                if (div.getValue().getChecked() && div.getKey() != 0) {
                    if (idBuilder.length() > 0) {
                        idBuilder.append(",");
                    }
                    idBuilder.append(div.getKey());
                }
            }
            createTestCriteria.setSelectedClientNeedIds(idBuilder.toString());
        } else {
            for (Map.Entry<Integer, DivisionSelectionCount> div : subjectDivisionSelectionCountMap.entrySet()) {
                if (div.getValue().getChecked()) {
                    if (idBuilder.length() > 0) {
                        idBuilder.append(",");
                    }
                    idBuilder.append(div.getKey());
                }
            }
            // The id string is written to the criteria before the empty check, so an empty
            // selection leaves an empty string there.
            createTestCriteria.setSuperDivSeletedIds(idBuilder.toString());
        }
        // No selection shows the error dialog and stays on this screen.
        if (CommonUtils.isNullOrEmpty(idBuilder.toString())) {
            showDialog(NO_MAIN_DIVISIONS_SELECTED);
        } else {
            // The systems step follows only in subject mode, when the section allows systems for
            // the pool type id, which is 0 when there is no pool type; otherwise it goes straight
            // to generate test.
            if (!isClientNeedsSelection && null != qbankApplication.getDivisionsList() &&
                    CommonUtils.isSystemsAllowed(selectedSectionId, qbankApplication.getDivisionsList().getSystemAllowedForSectionMap(),
                            null != createTestCriteria.getAbstractPoolType() ? createTestCriteria.getAbstractPoolType().getQuestionTypeId() : 0)) {
                gotoSystemsFragment();
            } else {
                if (!subscriptionActivity.isFinishing()) {
                    FragmentManager fm = subscriptionActivity.getSupportFragmentManager();
                    RetainedFragment retainedFragment = RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager());
                    retainedFragment.popData();
                    Fragment fragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Create Test - Generate Test");
                    if (null == fragment) {
                        fragment = new GenerateTestFragment();
                    }
                    fm.beginTransaction().replace(R.id.container_body, fragment,
                            "Create Test - Generate Test").commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Chooses the systems-with-topics fragment when the divisions list has topics, else the plain
     * systems fragment, each reused by its tag when it already exists.
     */
    private void gotoSystemsFragment() {
        if (!subscriptionActivity.isFinishing()) {
            RetainedFragment retainedFragment = RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager());
            retainedFragment.popData();
            FragmentManager fm = subscriptionActivity.getSupportFragmentManager();
            Fragment fragment = null;
            String tag = "";
            if (!CommonUtils.isNullOrEmpty(divisionsList.getTopicList())) {
                tag = "Create Test - Systems with Topics";
                fragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Create Test - Systems with Topics");
                if (null == fragment) {
                    fragment = new CreateTestSystemWithTopicFragment();
                }
            } else {
                tag = "Create Test - Systems";
                fragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Create Test - Systems");
                if (null == fragment) {
                    fragment = new CreateTestSystemsFragment();
                }
            }

            fm.beginTransaction().replace(R.id.container_body, fragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * State travels through RetainedFragment instead of the framework bundle: the clone is pushed,
     * then outState is cleared, which also removes what super stored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IS_SUBJECT_INFO_POPUP_OPEN", isSubjectInfoPopupOpen);
        // An open alert dialog is dismissed so it does not outlive the saved state.
        if (null != alertDialog) {
            alertDialog.dismiss();
        }
        RetainedFragment retainedFragment = RetainedFragment.getInstance(getFragmentManager());
        retainedFragment.pushData((Bundle) outState.clone(), false);
        outState.clear();
    }

    /**
     * Builds a non-cancelable alert for the given id; only NO_MAIN_DIVISIONS_SELECTED produces
     * one.
     */
    private void showDialog(int id) {
        // display error dialog
        String selection, division;
        if (id == NO_MAIN_DIVISIONS_SELECTED) {
            alertDialog = new AlertDialog.Builder(subscriptionActivity).create();
            if (isClientNeedsSelection) {
                selection = getString(R.string.client_needs);
                division = getString(R.string.client_need);
            } else {
                // The title uses the getDivisionText form with true, the message the form with
                // false, matching the label choices in onCreateView.
                selection = CommonUtils.getDivisionText(getContext(), qbankId, true)[0];
                division = CommonUtils.getDivisionText(getContext(), qbankId, false)[0];
            }
            alertDialog.setTitle(getString(R.string.no_subjects_selected, selection));
            alertDialog.setMessage(getString(R.string.no_subjects_selected_message, division));
            alertDialog.setCancelable(false);
            // This two-argument setButton is the legacy positive-button call; the listener only
            // closes the dialog.
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any alert dialog is dismissed on pause so it is not left attached to a window being
        // left.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here fires the dismiss listener, which undims the activity and clears the
        // flag; when state was saved before the view is destroyed, the saved bundle already holds
        // the earlier value.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroyView();
    }
}
