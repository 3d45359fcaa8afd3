/*
 * Runs a timed patient-note form with history, physical-exam and data-interpretation sections plus
 * a list of diagnoses, all held in one InteractivePatientNotesBean that the layout reads through
 * data binding. onCreateView inflates the layout, wires listeners, restores the bean, elapsed time
 * and pause flag from RetainedFragment, then initialize() binds the bean. onResume creates or
 * resets the TimerThread from the restored time, and updateTime copies each tick back into the
 * bean and timeInMillis while the note is unsubmitted. Pressing submit or back pauses the timer
 * and asks for confirmation; confirming marks the bean submitted and copies the diagnosis card
 * fields into it, while back on a submitted note reopens it for editing and resumes the timer.
 */
package com.garritec.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.garritec.R;
import com.garritec.bean.InteractivePatientNotesBean;
import com.garritec.bean.Step2CsDiagnosis;
import com.garritec.customcontrol.tooltips.ViewToolTip;
import com.garritec.databinding.InteractiveNotesFragmentBinding;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.filter.TimerThread;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;

public class Step2CsInteractiveNotesFragment extends UsmleAdditionalSubjectsFragment {

    private InteractiveNotesFragmentBinding fragmentBinding;
    /**
     * Single source of note data for the layout; restored from RetainedFragment, otherwise created
     * fresh in initialize(), and saved whole in onSaveInstanceState.
     */
    private InteractivePatientNotesBean interactiveNotes;
    private EditText historyEditText, phyExamEditText;
    private TextView linesCountHistoryText, linesCountPhyExamText, characterCountHistoryText, characterCountPhyExamText;
    /**
     * Last elapsed time read from the timer in updateTime; seeds the timer in onResume and is
     * saved with the note so time carries over recreation.
     */
    private long timeInMillis = 0;
    /**
     * Last tooltip shown by showToolTip, kept so goBack can close it.
     */
    private ViewToolTip.TooltipView tooltipView;
    /**
     * Line cap enforced by both text watchers; stays 15 on tablets and becomes 25 on phones in
     * onCreateView.
     */
    private int maxLineAllowed = 15;
    private View historyTab, phyExamTab, dataIntpreTab;
    private ProgressBar progressBar;
    /**
     * Pause state chosen by the user or the submit dialog, not by onPause, so onResume can restore
     * exactly that state.
     */
    private boolean timerThreadPaused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflating through DataBindingUtil gives the binding object that initialize() later hands
        // this fragment and the bean to.
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.interactive_notes_fragment,
                container, false);
        // parentLayout must be set before initializeViews, which looks up every child view in it.
        parentLayout = fragmentBinding.getRoot();
        super.onCreateView(inflater, container, bundle);
        initializeViews();
        // The bundle argument is replaced by the data onSaveInstanceState pushed into
        // RetainedFragment; with nothing stored the fields keep their defaults and initialize()
        // starts a new note.
        bundle = RetainedFragment.getInstance(getFragmentManager()).popData();
        customizeToolbarForPatienNote(toolbar, (AppCompatActivity) getActivity());
        if (bundle != null) {
            isSaveIntanceState = bundle.getBoolean("isSaveIntanceState", false);
            topicId = bundle.getInt("topicId");
            interactiveNotes = (InteractivePatientNotesBean) bundle.getSerializable("interactiveNotes");
            timeInMillis = bundle.getLong("timeInMillis", 0);
            timerThreadPaused = bundle.getBoolean("timerThreadPaused", false);
        }
        // Phones get a larger line cap than tablets: 25 lines instead of 15.
        if (!isTablet) {
            maxLineAllowed = 25;
        }
        initialize();
        return parentLayout;
    }

    /**
     * This method initializes Step2CsInteractive notes
     */
    @Override
    public void initialize() {
        // On a new note only the history tab is selected. On phones a restored note selects the
        // tab of its saved section, with unknown sections falling back to history; tablets get no
        // tab selection for a restored note.
        isInteractiveNotesFragment = true;
        if (interactiveNotes == null) {
            interactiveNotes = new InteractivePatientNotesBean();
            if (historyTab != null) {
                historyTab.setSelected(true);
            }
        } else {
            if (!isTablet) {
                switch (interactiveNotes.getSection()) {
                    case PHYSICAL_EXAM:
                        if (phyExamTab != null) {
                            phyExamTab.setSelected(true);
                        }
                        break;

                    case DATA_INTERPRETATION:
                        if (dataIntpreTab != null) {
                            dataIntpreTab.setSelected(true);
                        }
                        break;

                    case HISTORY:
                    default:
                        if (historyTab != null) {
                            historyTab.setSelected(true);
                        }
                        break;

                }
            }
        }
        // Copies the current color mode into the bean so bound views and showToolTip pick matching
        // colors.
        interactiveNotes.setColorMode(colorMode.getColorModeId());
        // Handler and bean are bound last, after the bean is known to be non-null.
        fragmentBinding.setHandler(this);
        fragmentBinding.setInteractiveNotes(interactiveNotes);
    }

    @Override
    protected void initializeViews() {
        if (parentLayout != null) {
            progressBar = (ProgressBar) parentLayout.findViewById(R.id.indeterminateBar);
            historyEditText = (EditText) parentLayout.findViewById(R.id.historyEditText);
            phyExamEditText = (EditText) parentLayout.findViewById(R.id.phyExamEditText);
            historyTab = parentLayout.findViewById(R.id.historyTab);
            phyExamTab = parentLayout.findViewById(R.id.phyExamTab);
            dataIntpreTab = parentLayout.findViewById(R.id.dataIntpreTab);
            linesCountHistoryText = (TextView) parentLayout.findViewById(R.id.linesCountHistory);
            linesCountPhyExamText = (TextView) parentLayout.findViewById(R.id.linesCountPhyExam);
            characterCountHistoryText = (TextView) parentLayout.findViewById(R.id.characterCountHistory);
            characterCountPhyExamText = (TextView) parentLayout.findViewById(R.id.characterCountPhyExam);
            setOnclickListner(parentLayout.findViewById(R.id.submitForm));
            setOnclickListner(parentLayout.findViewById(R.id.backForm));
            setOnclickListner(historyTab);
            setOnclickListner(phyExamTab);
            setOnclickListner(dataIntpreTab);

            // Records where the last edit inserted text and how much, so an edit that overflows
            // the line cap can be removed in afterTextChanged.
            historyEditText.addTextChangedListener(new TextWatcher() {
                private int changeStart, changeCount;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    changeStart = start;
                    changeCount = count;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (historyEditText.getLineCount() > maxLineAllowed) {
                        historyEditText.getText().delete(changeStart, changeStart + changeCount);
                    } else {
                        CommonViewUtils.setTextInTextView(characterCountHistoryText, String.valueOf(s.length()));
                        // getLineCount() can be 0 before the text has been laid out, so the
                        // counter shows at least 1.
                        CommonViewUtils.setTextInTextView(linesCountHistoryText, String.valueOf(historyEditText.getLineCount() != 0 ? historyEditText.getLineCount() : 1));
                    }
                }
            });

            // Same insert tracking and line cap as the history watcher, applied to the
            // physical-exam field.
            phyExamEditText.addTextChangedListener(new TextWatcher() {
                private int changeStart, changeCount;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    changeStart = start;
                    changeCount = count;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An edit past the cap is undone by deleting exactly the range just inserted;
                    // otherwise the character and line counters are refreshed.
                    if (phyExamEditText.getLineCount() > maxLineAllowed) {
                        phyExamEditText.getText().delete(changeStart, changeStart + changeCount);
                    } else {
                        CommonViewUtils.setTextInTextView(characterCountPhyExamText, String.valueOf(s.length()));
                        CommonViewUtils.setTextInTextView(linesCountPhyExamText, String.valueOf(phyExamEditText.getLineCount() != 0 ? phyExamEditText.getLineCount() : 1));
                    }
                }
            });

            //Handling EditText scroll solution
            if (isTablet) {
                // On tablets the edit fields sit inside a vertical scroll. While a field has
                // focus, its grandparent is told not to intercept touches, so drags scroll the
                // field's own text; ACTION_UP hands scrolling back to the outer container.
                View.OnTouchListener touchListener = new View.OnTouchListener() {
                    //Handling EditText inside nested vertical scroll
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (v.hasFocus()) {
                            v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_UP:
                                    v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                                    break;
                            }
                        }
                        // Returning false leaves normal EditText touch handling (cursor,
                        // selection) in place.
                        return false;
                    }
                };//end touchListener;

                historyEditText.setOnTouchListener(touchListener);
                phyExamEditText.setOnTouchListener(touchListener);
            }

            // Keeps the settings entry visible for this screen; openSettings hides the options
            // that do not apply here.
            CommonUtils.showHideGone(settingsView, true);
        }
    }

    /**
     * Views missing from the current layout are skipped, so the tab and button ids need not all
     * exist in every layout variant.
     */
    private void setOnclickListner(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Single onClick() method for the submit/back buttons and the section tabs
     */
    @Override
    public void onClick(final View v) {
        // Closes the keyboard first so the dialog or the newly selected tab is not hidden behind
        // it.
        CommonUtils.closeKeyBoard(getActivity());
        // Submit and back share one flow. An unsubmitted note pauses the timer and asks for
        // confirmation; a submitted one goes straight back to editing.
        if ((v.getId() == R.id.submitForm || v.getId() == R.id.backForm)) {
            if (!interactiveNotes.isSubmitted()) {
                if (timerThread != null) {
                    timerThread.setPaused(true);
                    timerThreadPaused = true;
                }
                // Avoids stacking a second confirmation dialog when one is already showing.
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                    final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    customDialogFragment.setPositiveButtonText("OK");
                    customDialogFragment.setNegativeButtonText("Cancel");
                    customDialogFragment.setTitle("Confirm Submit?");
                    customDialogFragment.setMessage("Are you sure you want to submit patient notes?");
                    // Both dialog callbacks look up the fragment currently in container_body
                    // instead of capturing this, so the action reaches whichever instance is
                    // showing when the button is pressed.
                    customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ((Step2CsInteractiveNotesFragment) customDialogFragment.getFragmentManager()
                                    .findFragmentById(R.id.container_body)).endOrSubmit();
                        }
                    });

                    // Cancelling restarts the timer that was paused before the dialog opened.
                    customDialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ((Step2CsInteractiveNotesFragment) customDialogFragment.getFragmentManager()
                                    .findFragmentById(R.id.container_body)).resumeTimer();
                        }
                    });
                    customDialogFragment.show(getActivity());
                }
            } else {
                returntoEditForm();
            }
        } else if ((v.getId() == R.id.historyTab || v.getId() == R.id.phyExamTab || v.getId() == R.id.dataIntpreTab)) {
            switchTab(v);
        }
    }

    /**
     * Reopens a submitted note; clearing the submitted flag also lets updateTime record time
     * again.
     */
    private void returntoEditForm() {
        interactiveNotes.setSubmitted(false);
        if (timerThread != null) {
            timerThread.setPaused(false);
            timerThreadPaused = false;
        }
    }

    //copies data from diagnosisCardList child views into the diagnosis list
    private void setDiagnosisListData(int index, int diagnosisListSize) {
        if (interactiveNotes != null) {
            Step2CsDiagnosis diagnosisObject;
            ViewGroup diagnosisCardList = (ViewGroup) parentLayout.findViewById(R.id.diagnosisCardList);
            if (diagnosisCardList != null) {

                while (index < diagnosisListSize) {
                    diagnosisObject = interactiveNotes.getDiagnosisList().get(index);
                    View diagnosisCard = diagnosisCardList.getChildAt(index);

                    //diagnosis Title
                    EditText diagnosisTitleEdit = (EditText) diagnosisCard.findViewById(R.id.diagnosisTitle);
                    if (diagnosisTitleEdit != null) {
                        diagnosisObject.setDiagnosisTitle(diagnosisTitleEdit.getText().toString());
                    }

                    //history and physical Exam Findings
                    ViewGroup historyFindingsList = (ViewGroup) diagnosisCard.findViewById(R.id.historyFindingsList);
                    ViewGroup physicalExamFindingsList = (ViewGroup) diagnosisCard.findViewById(R.id.physicalExamFindingsList);
                    // Rows are read in pairs; both finding containers must exist, and the history
                    // container's child count decides how many pairs are read.
                    if (historyFindingsList != null && physicalExamFindingsList != null) {
                        for (int i = 0; i < historyFindingsList.getChildCount(); i++) {
                            EditText historyFindingEdit = (EditText) historyFindingsList.getChildAt(i);
                            String historyFindingText = null;

                            boolean isAllFiledEmpty = true;
                            if (historyFindingEdit != null) {
                                historyFindingText = historyFindingEdit.getText().toString().trim();
                                if (historyFindingText.length() > 0) {
                                    isAllFiledEmpty = false;
                                }
                            }

                            EditText physicalExamFindingEdit = (EditText) physicalExamFindingsList.getChildAt(i);
                            String physicalExamFindingText = null;
                            if (physicalExamFindingEdit != null) {
                                physicalExamFindingText = physicalExamFindingEdit.getText().toString().trim();
                                if (physicalExamFindingText.length() > 0) {
                                    isAllFiledEmpty = false;
                                }
                            }

                            // On a submitted note with at least one side filled, a blank side is
                            // stored as a single space. Example: history "fever " and exam ""
                            // store "fever" and " ". When both sides are blank, or the note is not
                            // submitted, the trimmed texts are stored as they are, including "".
                            if (!isAllFiledEmpty && interactiveNotes.isSubmitted()) {
                                if (CommonUtils.isNullOrEmpty(historyFindingText)) {
                                    diagnosisObject.getHistoryFindingsList().set(i, " ");
                                } else if (!diagnosisObject.getHistoryFindingsList().get(i).equals(historyFindingText)) {
                                    diagnosisObject.getHistoryFindingsList().set(i, historyFindingText);
                                }

                                if (CommonUtils.isNullOrEmpty(physicalExamFindingText)) {
                                    diagnosisObject.getPhysicalExamFindingsList().set(i, " ");
                                } else if (!diagnosisObject.getPhysicalExamFindingsList().get(i).equals(physicalExamFindingText)) {
                                    diagnosisObject.getPhysicalExamFindingsList().set(i, physicalExamFindingText);
                                }
                            } else {
                                if (!diagnosisObject.getHistoryFindingsList().get(i).equals(historyFindingText)) {
                                    diagnosisObject.getHistoryFindingsList().set(i, historyFindingText);
                                }
                                if (!diagnosisObject.getPhysicalExamFindingsList().get(i).equals(physicalExamFindingText)) {
                                    diagnosisObject.getPhysicalExamFindingsList().set(i, physicalExamFindingText);
                                }
                            }
                        }

                    }
                    index++;
                }
            }
        }
    }

    private void setListDataFromView() {
    }

    /**
     * Clicking the tab that is already selected does nothing. Otherwise the bean's section is
     * updated and the other two tabs are cleared, which assumes all three tab views exist.
     */
    private void switchTab(View v) {
        if (v.isSelected()) {
            return;
        }
        v.setSelected(true);
        if (v.getId() == R.id.historyTab) {
            interactiveNotes.setSection(QbankEnums.STEP2CS_SECTION.HISTORY);
            phyExamTab.setSelected(false);
            dataIntpreTab.setSelected(false);
        } else if (v.getId() == R.id.phyExamTab) {
            interactiveNotes.setSection(QbankEnums.STEP2CS_SECTION.PHYSICAL_EXAM);
            historyTab.setSelected(false);
            dataIntpreTab.setSelected(false);
        } else if (v.getId() == R.id.dataIntpreTab) {
            interactiveNotes.setSection(QbankEnums.STEP2CS_SECTION.DATA_INTERPRETATION);
            phyExamTab.setSelected(false);
            historyTab.setSelected(false);
        }
    }

    @Override
    public void updateTime(Message msg) {
        // Once submitted, neither the displayed time nor timeInMillis advances, so the saved time
        // stays at the moment of submission.
        if (!interactiveNotes.isSubmitted()) {
            // Blank tick text is ignored, so the last shown time stays.
            if (!CommonUtils.isNullOrEmpty((String) msg.obj)) {
                interactiveNotes.setTimeSpent((String) msg.obj);
            }
            if (timerThread != null) {
                timeInMillis = timerThread.getTimeMillis();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses for the lifecycle without touching timerThreadPaused, so onResume restores the
        // user's own pause state rather than this one.
        if (timerThread != null) {
            timerThread.setPaused(true);
        }
    }

    @Override
    public void onResume() {
        // The timer is created once and afterwards reset to the saved time. It is started before
        // the pause flag is applied, so a note paused before recreation resumes paused.
        if (timerThread == null) {
            timerThread = new TimerThread((ParentActivity) getActivity(), timeInMillis);
        } else {
            timerThread.setTimeMillis(timeInMillis);
        }
        timerThread.startThread();
        timerThread.setPaused(timerThreadPaused);
        super.onResume();
    }

    /**
     * Adds one blank entry to both finding lists together, keeping them the same length for the
     * paired index reads in setDiagnosisListData.
     */
    @Override
    public void addDiagnosisRow(int position) {
        interactiveNotes.getDiagnosisList().get(position).getHistoryFindingsList().add("");
        interactiveNotes.getDiagnosisList().get(position).getPhysicalExamFindingsList().add("");
    }

    @Override
    public void addDiagnosticStudyRow() {
        // Adds a blank entry to the note's diagnostic-study list.
        interactiveNotes.getDiagnosticStudy().add("");
    }

    @Override
    public void onSaveInstanceState(Bundle outSaveInstance) {
        // The time, bean and pause flag are cloned into RetainedFragment, where onCreateView pops
        // them. The system bundle is then cleared, so the state only returns through that retained
        // data.
        super.onSaveInstanceState(outSaveInstance);
        setListDataFromView();
        outSaveInstance.putLong("timeInMillis", timeInMillis);
        outSaveInstance.putSerializable("interactiveNotes", interactiveNotes);
        outSaveInstance.putBoolean("timerThreadPaused", timerThreadPaused);
        RetainedFragment.getInstance(getFragmentManager()).pushData((Bundle) outSaveInstance.clone(), false);
        outSaveInstance.clear();
    }

    /**
     * Clears the note through the bean, then restarts the timer from zero in the running state.
     */
    @Override
    public void resetAndIntialize() {
        interactiveNotes.resetAndIntialize();
        if (timerThread != null) {
            timerThread.setTimeMillis(0);
            timerThread.setPaused(false);
            timerThreadPaused = false;
        }
    }

    /**
     * Swaps the diagnosis at position with the one above; position 0 is left unchanged.
     */
    @Override
    public void moveUp(int position) {
        if (position > 0) {
            Step2CsDiagnosis diagnosisObject = interactiveNotes.getDiagnosisList().get(position);
            interactiveNotes.getDiagnosisList().set(position, interactiveNotes.getDiagnosisList().get(position - 1));
            interactiveNotes.getDiagnosisList().set(position - 1, diagnosisObject);
        }
    }

    /**
     * Swaps with the entry below; the last position is left unchanged.
     */
    @Override
    public void moveDown(int position) {
        if (position < interactiveNotes.getDiagnosisList().size() - 1) {
            Step2CsDiagnosis diagnosisObject = interactiveNotes.getDiagnosisList().get(position);
            interactiveNotes.getDiagnosisList().set(position, interactiveNotes.getDiagnosisList().get(position + 1));
            interactiveNotes.getDiagnosisList().set(position + 1, diagnosisObject);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the toolbar back when this screen goes away, since customizeToolbarForPatienNote
        // restyles it.
        CommonUtils.resetToolbar(toolbar, getResources());
    }

    /**
     * Requires the activity to have a support action bar; sets the title, a white "Patient Note"
     * subtitle and the header color on the toolbar's parent view.
     */
    private void customizeToolbarForPatienNote(Toolbar toolbar, AppCompatActivity activity) {
        activity.getSupportActionBar().setTitle(activity.getResources().getString(R.string.clinical_patient_notes_title));
        toolbar.setSubtitle("Patient Note");
        toolbar.setSubtitleTextColor(activity.getResources().getColor(R.color.text_color_white));
        ((View) toolbar.getParent()).setBackgroundColor(getResources().getColor(R.color.step2cs_toolbar_header));
    }

    /**
     * Shows the help text for the given section under the tapped view; any section other than
     * these three shows nothing.
     */
    @Override
    public void showStep2CSSectionInfo(View view, QbankEnums.STEP2CS_SECTION section) {
        switch (section) {
            case PHYSICAL_EXAM:
                showToolTip(view, getResources().getText(R.string.step2Cs_phy_exam_info));
                break;

            case DATA_INTERPRETATION:
                showToolTip(view, getResources().getText(R.string.step2Cs_data_intpre_info));
                break;

            case HISTORY:
                showToolTip(view, getResources().getText(R.string.step2Cs_history_info));
                break;
        }

    }

    /**
     * Width 0 on phones and 500 on tablets. Color mode 1 gives dark gray text on a gray
     * background, any other mode white text on dark gray. The tooltip stays up until tapped or
     * closed by goBack.
     */
    private void showToolTip(View view, CharSequence charSequence) {
        int toolTipWidth = 0;
        if (isTablet)
            toolTipWidth = 500;

        int textColor = interactiveNotes.getColorMode() == 1 ? getResources().getColor(R.color.dark_gray) : getResources().getColor(R.color.white);
        int toolTipColor = interactiveNotes.getColorMode() == 1 ? getResources().getColor(R.color.background_gray) : getResources().getColor(R.color.dark_gray);
        tooltipView = ViewToolTip
                .on(view)
                .position(ViewToolTip.Position.BOTTOM)
                .textColor(textColor)
                .color(toolTipColor)
                .corner(10)
                .toolTipWidth(toolTipWidth)
                .withShadow(false)
                .clickToHide(true)
                .autoHide(false, 0)
                .animation(new ViewToolTip.FadeTooltipAnimation(500))
                .text(charSequence)
                .show();
    }

    /**
     * The submitted flag is set before copying, because setDiagnosisListData fills blank finding
     * sides with a space only for submitted notes.
     */
    public void endOrSubmit() {
        interactiveNotes.setSubmitted(true);
        setDiagnosisListData(0, interactiveNotes.getDiagnosisList().size());
    }

    /**
     * Hides the sepia, font size and feature rows before the shared settings popup opens.
     */
    @Override
    protected void openSettings(View view) {
        if (settingsPopup != null) {
            CommonUtils.showHideGone(settingsPopup.findViewById(R.id.sepiaMode), false);
            CommonUtils.showHideGone(settingsPopup.findViewById(R.id.fontSizeTr), false);
            CommonUtils.showHideGone(settingsPopup.findViewById(R.id.featureLayout), false);
        }
        super.openSettings(view);
    }

    /**
     * Shows the progress bar, then MyThread applies the new color mode to the bean on the UI
     * thread and hides the bar again.
     */
    @Override
    public void setViewMode(final QbankEnums.ColorMode _colorMode) {
        super.setViewMode(_colorMode);
        CommonUtils.showHideGone(progressBar, true);
        new MyThread().start();
        if (settingsPopupWindow != null) {
            settingsPopupWindow.dismiss();
        }
    }

    /**
     * Any open tooltip is closed first. On a submitted note, back reopens it for editing and
     * returns true to stop further handling; otherwise the superclass decides.
     */
    @Override
    protected boolean goBack() {
        CommonUtils.closeExistingToolTip(tooltipView);
        if (interactiveNotes.isSubmitted()) {
            returntoEditForm();
            return true;
        } else {
            return super.goBack();
        }
    }

    /**
     * Both timer methods keep timerThreadPaused in step with the thread so onResume restores the
     * same state; without a timer they do nothing.
     */
    @Override
    public void resumeTimer() {
        if (timerThread != null) {
            timerThread.setPaused(false);
            timerThreadPaused = false;
        }
    }

    @Override
    public void pauseTimer() {
        if (timerThread != null) {
            timerThread.setPaused(true);
            timerThreadPaused = true;
        }
    }

    /**
     * Thread Implementation for showing mode change progress
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interactiveNotes.setColorMode(colorMode.getColorModeId());
                    CommonUtils.showHideGone(progressBar, false);
                }
            });
        }
    }
}
