/*
 * Hosts the test screen and opens its side windows: feedback, notebook, lecture and video
 * references, CFA-style help popups and a lab-values panel. Most popup methods first check an open
 * flag and then set it, so repeated taps do not stack copies. Each then builds an Intent from the
 * current question, test, colour mode and test interface, and starts a child activity for a
 * result. The options offered in the info menu depend on topLevelProduct, qbankId and the current
 * question's section. Two helpers build content for the question web view: one reads a bundled
 * HTML asset, the other appends stylesheet links chosen by qbank and question format.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.garritec.R;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.bean.Reference;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.CfaInfoPopupAlertDialogBinding;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.LabValuesFragmentKotlin;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

public class LaunchTestActivity extends ParentActivity implements
        OnClickListener, WebviewHighlightInterface,
        ItemClickListener {

    /**
     * Sent unchanged as the popupType extra of the feedback window; showCFAPopup(String) has a
     * parameter of the same name that hides this field inside that method.
     */
    private String popupType;
    /**
     * Current question whose index, references, section and format drive the extras and menu
     * options below; several methods dereference it without a null check, so it has to be set
     * before they run.
     */
    private Question question;
    /**
     * Forwarded as the colorMode extra to every child window so each popup matches the test's
     * theme.
     */
    public int colorMode;
    /**
     * Read by the CPA branch of the info popup: notes are offered in review mode even when a
     * generated exam exists.
     */
    public boolean isReviewMode;
    /**
     * Used as the Context for every Intent, as the receiver of logEvent calls and for the CSS path
     * lookups in loadStylesAndCSS.
     */
    private LaunchTestActivity launchTestActivity;

    /**
     * Root view searched for the info icon that enableInfoMenuInMobile reveals.
     */
    private ViewGroup parentLayout;

    /**
     * Supplies the testId extra of the feedback window.
     */
    private GeneratedTest generatedTest;

    /**
     * Gives access to the subscription, which gates Edit Test, and to the generated exam, which
     * gates CPA notes.
     */
    private QbankApplication qbankApplication;

    /**
     * isFeedbackPopupOpen keeps the feedback window single; isTablet gates the labs side panel and
     * is forwarded to the labs fragment and the CFA popup.
     */
    private boolean isFeedbackPopupOpen, isTablet;

    /**
     * Shared by showLecturePopup and showIndependentVideoReference, which both start the same
     * activity with request code 44, so only one of the two can be launched at a time.
     */
    private boolean isLecturePopupOpened;

    /**
     * Guards only the child-activity branch of showCFAPopup; the INFO_PHONE dialog is never
     * blocked by it.
     */
    private boolean isCfaPopupOpened;

    /**
     * The labs side panel appears only when this equals ORIENTATION_LANDSCAPE; the value is also
     * passed to the fragment.
     */
    private int screenOrientation;

    /**
     * Decides the HAS_UWORLD_INTERFACE-style flags sent to child windows; each launcher tests it
     * slightly differently.
     */
    private QbankEnumsKotlin.TestInterface testInterface;

    /**
     * Compared against QbankId enum ids to switch individual menu options and stylesheets on or
     * off.
     */
    private int qbankId;

    /**
     * Main selector for which info options, labs panel and popups apply.
     */
    private QbankEnumsKotlin.TopLevelProduct topLevelProduct;

    /**
     * The Launch Test ViewModel
     */
    private LaunchTestViewModel launchTestViewModel;

    /**
     * Manages the display of the Labs panel.
     *
     * @param container the container where the fragment should be displayed.
     */
    private void showOrRefreshLabValuesSideBar(FrameLayout container) {
        // A missing container means there is nowhere to place the fragment, so nothing happens.
        if (container == null) {
            return;
        }
        // The panel is used only for USMLE, UKMLA or NEXT on a tablet in landscape; in any other
        // case the method does nothing and leaves an existing fragment as it is.
        if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.UKMLA
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NEXT)
                && isTablet && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Looking the fragment up by tag keeps a single instance, so a repeat call refreshes
            // it instead of adding a second one.
            LabValuesFragmentKotlin labValuesFragment = (LabValuesFragmentKotlin) getSupportFragmentManager()
                    .findFragmentByTag(LabValuesFragmentKotlin.TAG);
            if (labValuesFragment == null) { // Fragment not found. It will be created
                // TOP_LEVEL_ID always carries the USMLE id, whichever of the three allowed
                // products passed the check above.
                final int topLevelProductId = QbankEnumsKotlin.TopLevelProduct.USMLE.getTopLevelProductId();
                final String labValueCssPath = CommonUtils.getLabsCssPath(this);
                final Bundle bundle = new Bundle();
                bundle.putInt("TOP_LEVEL_ID", topLevelProductId);
                bundle.putString("LABS_JSON_PATH", labValueCssPath);
                bundle.putInt("SCREEN_ORIENTATION", screenOrientation);
                // Here both UWORLD and NBOME count as that interface; the lecture launchers below
                // count only UWORLD.
                bundle.putBoolean("HAS_UWORLD_INTERFACE", (testInterface == QbankEnumsKotlin.TestInterface.UWORLD || testInterface == QbankEnumsKotlin.TestInterface.NBOME));
                bundle.putBoolean("IS_TABLET", isTablet);
                // begin reports failure by returning false; the failure is only logged and the
                // container stays empty.
                if (!LabValuesFragmentKotlin.begin(this, container.getId(), bundle)) {
                    Log.e("LaunchTestActivity", "showLabsPopup: Cannot Initialize and Begin LabValuesFragment.");
                }

            } else {
                // An existing fragment is restyled in place, so a theme or text size change is
                // picked up without rebuilding the panel.
                labValuesFragment.changeColorTheme();
                labValuesFragment.changeTextSize();
            }

        }
    }

    /**
     * shows feedback popup on screen
     */
    public void showFeedbackPopup(final View view) {
        if (!isFeedbackPopupOpen) {// ensuring
            // feedback
            // popup
            // doesn't
            // launch
            // more
            // than
            // one
            // instance
            launchTestActivity.logEvent("LaunchTestActivity",
                    "launch_test", "feedback", null);
            // The flag is set before the activity starts, so a second tap that arrives before the
            // window appears is ignored.
            isFeedbackPopupOpen = true;
            Intent intent = new Intent(launchTestActivity,
                    FeedbackWindowActivityKotlin.class);
            intent.putExtra("popupType", popupType);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("testId", generatedTest.getTestId());
            intent.putExtra("courseContentTypeId", QbankEnumsKotlin.CourseContentType.QUESTION.getCourseContentTypeId());
            // Questions viewed as new-exam questions are identified by their new-exam-year index,
            // the rest by their ordinary question index.
            if (question.isViewingNewExamQuestion()) {
                intent.putExtra("questionId", question.getNewExamYearQuestionIndex());
            } else {
                intent.putExtra("questionId", question.getQuestionIndex());
            }
            intent.putExtra("forceCloseOnResume", true);
            intent.putExtra("isAutoFeedbackSubmitted", launchTestViewModel.isAutoFeedbackSubmitted);
            intent.putExtra("testInterface", testInterface);
            // The result comes back to this activity tagged with request code 27.
            startActivityForResult(intent, 27);
        }

    }

    /**
     * shows My Notebook popup on screen
     */
    public void showMyNotebookPopup(final View view) {
        launchTestActivity.logEvent("LaunchTestActivity",
                "launch_test", "add_to_notebook", null);
        // Logging happens first, then the notebook opens with no preset content, a null first
        // argument and an empty string.
        openMyNotebookPopup(null, "");
    }

    /**
     * Show lecture/video reference popup to user
     *
     * @param referenceId reference id
     * @param question    question object
     */
    public void showLecturePopup(int referenceId, Question question) {
        if (!isLecturePopupOpened) {
            // The flag is set even if no matching reference is found, because the window still
            // opens with just LECTURE_ID.
            isLecturePopupOpened = true;
            int subject_id = 0;
            int category_id = 0;
            int topic_id = 0;
            int level4DivisionId = 0;

            // With a null question or no references, all four division ids stay 0. Example:
            // referenceId 7 matching a reference whose id string is "7" and whose super division
            // is 3 sends SUPER_DIVISION_ID 3.
            if (question != null && !CommonUtils.isNullOrEmpty(question.getReferencesList())) {
                // Each reference id string is parsed as an int, so a non-numeric id throws
                // NumberFormatException; when ids repeat, the first match wins.
                final Reference referenceObject = question.getReferencesList().stream()
                        .filter(reference -> Integer.parseInt(reference.getReferenceId()) == referenceId)
                        .findFirst().orElse(null);
                if (referenceObject != null) {
                    subject_id = referenceObject.getSuperDivisionId();
                    category_id = referenceObject.getSubDivisionId();
                    topic_id = referenceObject.getLevel3DivisionId();
                    level4DivisionId = referenceObject.getLevel4DivisionId();
                }
            }
            final Intent intent = new Intent(launchTestActivity,
                    LecturePopUpWindowActivityKotlin.class);
            intent.putExtra("SUPER_DIVISION_ID", subject_id);
            intent.putExtra("SUB_DIVISION_ID", category_id);
            intent.putExtra("LEVEL_3_DIVISION_ID", topic_id);
            intent.putExtra("LEVEL_4_DIVISION_ID", level4DivisionId);
            intent.putExtra("LECTURE_ID", referenceId);
            intent.putExtra("IS_FROM_TEST_WINDOW", true);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("TOP_LEVEL_PRODUCT",
                    topLevelProduct.getTopLevelProductId());
            // Only UWORLD counts here, unlike the labs panel, which also accepts NBOME.
            intent.putExtra("HAS_UWORLD_INTERFACE", testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
            intent.putExtra("forceCloseOnResume", true);
            startActivityForResult(intent, 44);
        }
    }

    /**
     * Shows an independent video reference of the question
     * @param referenceId referenceId
     * @param question question
     */
    private void showIndependentVideoReference(final int referenceId, final Question question) {
        // Unlike showLecturePopup, nothing opens and the flag stays clear unless a matching
        // reference exists, because the video path comes from that reference.
        if (!isLecturePopupOpened) {
            if (question != null && !CommonUtils.isNullOrEmpty(question.getReferencesList())) {
                //  Get independent video reference by reference Id
                final Reference referenceObject = question.getReferencesList().stream()
                        .filter(reference -> Integer.parseInt(reference.getReferenceId()) == referenceId)
                        .findFirst().orElse(null);
                if (referenceObject != null) {
                    // The flag is set only once the launch is certain, so a failed lookup does not
                    // block later attempts.
                    isLecturePopupOpened = true;
                    final Intent intent = new Intent(launchTestActivity, LecturePopUpWindowActivityKotlin.class);
                    intent.putExtra("INDEPENDENT_VIDEO_REFERENCE_LINK", referenceObject.getVideoPath());
                    intent.putExtra("IS_FROM_TEST_WINDOW", true);
                    intent.putExtra("IS_FROM_QUESTION_VIDEO_REFERENCE", true);
                    intent.putExtra("colorMode", colorMode);
                    intent.putExtra("TOP_LEVEL_PRODUCT", topLevelProduct.getTopLevelProductId());
                    intent.putExtra("HAS_UWORLD_INTERFACE", testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
                    intent.putExtra("forceCloseOnResume", true);
                    // The content id is always the plain question index, even for new-exam
                    // questions.
                    intent.putExtra("VIDEO_REFERENCE_CONTENT_ID", question.getQuestionIndex());
                    intent.putExtra("TITLE", referenceObject.getTitle());
                    startActivityForResult(intent, 44);
                }
            }
        }
    }

    /*
     * Shows the info menu icon in mobile for the products and question sections that have info menu options.
     */
    private void enableInfoMenuInMobile() {
        // The icon appears for: NCLEX except FNP; PHARMACY; BOARDS; USMLE except the two OPP_OMT
        // qbanks; UKMLA; NEXT; and college-prep products, but only for math sections, chemistry or
        // physics. Because && binds tighter than ||, the question's section is read only when the
        // college-prep test is reached.
        if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NCLEX && qbankId != QbankEnumsKotlin.QbankId.FNP.getQbankId()) || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.BOARDS || (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE && (qbankId != QbankEnumsKotlin.QbankId.OPP_OMT1.getQbankId() && qbankId != QbankEnumsKotlin.QbankId.OPP_OMT2.getQbankId()))
                || CommonUtils.isAsCollegePrep(topLevelProduct) && (question.getSectionId() == QbankEnumsKotlin.Section.MATH.getSectionId()
                || question.getSectionId() == QbankEnumsKotlin.Section.DSAT_MATH.getSectionId() || qbankId == QbankEnumsKotlin.QbankId.CHEMISTRY.getQbankId()
                || CommonUtils.isPhysicsQBank(qbankId)) || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.UKMLA || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NEXT) {
            // The method only ever shows the icon; when no case matches, it leaves the icon's
            // current visibility unchanged.
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.infoImg), true);
        }
    }

    /**
     * Shows the CFA popup for the type held in the view's tag
     */
    public void showCFAPopup(View view) {
        // The view's tag is cast to String and then used in a switch, so it must be a non-null
        // String naming one of the popup types.
        showCFAPopup((String) view.getTag());
    }

    /**
     * Show CFA popup based on PopupType
     *
     * @param popupType CALC_TIPS, HINT, CURRENCY, HP, TI and INFO_PHONE
     */
    private void showCFAPopup(String popupType) {
        // Stays null when no reference of the requested image type exists.
        String imgLink = null;
        // Show info popup while tapping on info icon(phone)
        if (popupType != null && popupType.equals("INFO_PHONE")) {
            // The info dialog is rebuilt on every call and is not guarded by an open flag.
            final AlertDialog.Builder builder = builtAlertdialog();
            // It cannot be cancelled with back or an outside tap, so the buttons, including
            // cancel, are the only way to close it.
            builder.setCancelable(false);
            final CfaInfoPopupAlertDialogBinding binding = CfaInfoPopupAlertDialogBinding.inflate(getLayoutInflater());
            builder.setView(binding.getRoot());
            // The dialog is created before the listeners are wired so that each listener can
            // capture it and dismiss it.
            final AlertDialog infoAlert = builder.create();
            // Each product branch sets the visibility of only some rows; rows a branch does not
            // touch keep the visibility given by the inflated layout.
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA) {
                CommonUtils.showHideGone(binding.notes, true);
                // Calculator Tips will not be shown for CFA Level 2(for both SD and 11th hour)
                CommonUtils.showHideGone(binding.calcTips, !(qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_2.getQbankId()
                        || qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_2_11TH_HOUR.getQbankId()));
                CommonUtils.showHideGone(binding.currency, true);
            } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA) {
                // Notes are offered in review mode or when there is no generated exam.
                CommonUtils.showHideGone(binding.notes, isReviewMode || qbankApplication.getGenerateExam() == null);
                CommonUtils.showHideGone(binding.calculator, true);
                // CPA help is not shown for Wiley products
                CommonUtils.showHideGone(binding.cpaHelp, !CommonUtils.isWileyProduct(qbankId));
            } else if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                CommonUtils.showHideGone(binding.equationPage, qbankId == QbankEnumsKotlin.QbankId.CHEMISTRY.getQbankId()
                        || CommonUtils.isPhysicsQBank(qbankId));
                CommonUtils.showHideGone(binding.periodicTable, qbankId == QbankEnumsKotlin.QbankId.CHEMISTRY.getQbankId());
                CommonUtils.showHideGone(binding.calculator, question.getSectionId() == QbankEnumsKotlin.Section.MATH.getSectionId()
                        || question.getSectionId() == QbankEnumsKotlin.Section.DSAT_MATH.getSectionId()
                        || qbankId == QbankEnumsKotlin.QbankId.CHEMISTRY.getQbankId() ||
                        CommonUtils.isPhysicsQBank(qbankId));
                // The calculator row can be visible yet disabled and greyed out when the question
                // does not allow a calculator, so the row stays in view but cannot be tapped.
                if (binding.calculator.getVisibility() == View.VISIBLE) {
                    binding.calculator.setTextColor(getResources().getColor(question.isAllowCalculator() ?
                            R.color.text_color_black : R.color.gray_CACBCC));
                    binding.calculator.setEnabled(question.isAllowCalculator());
                }
                CommonUtils.showHideGone(binding.referenceSheet, question.getSectionId() == QbankEnumsKotlin.Section.MATH.getSectionId()
                        || question.getSectionId() == QbankEnumsKotlin.Section.DSAT_MATH.getSectionId());
            } else {
                // Labs Value not applicable for NCLEX and CPJE and MPJE QBANK
                CommonUtils.showHideGone(binding.labValues, topLevelProduct != QbankEnumsKotlin.TopLevelProduct.NCLEX &&
                        qbankId != QbankEnumsKotlin.QbankId.CPJE.getQbankId() &&
                        qbankId != QbankEnumsKotlin.QbankId.MPJE.getQbankId());
                // Calculator not applicable for Physician Assistant
                CommonUtils.showHideGone(binding.calculator, qbankId != QbankEnumsKotlin.QbankId.PA.getQbankId());
                // Notes not applicable for Physician Assistant
                CommonUtils.showHideGone(binding.notes, qbankId != QbankEnumsKotlin.QbankId.PA.getQbankId());
            }

            // Edit test is shown only for medical library subscription
            CommonUtils.showHideGone(binding.editTest, CourseFeatureUtilsKotlin.isMedicalLibrary(qbankApplication.getSubscription()));
            // Each action runs its handler first and then dismisses the info dialog, so the dialog
            // never stays open behind the new window.
            binding.editTest.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Edit test functionality is only valid for medical library subscription
                    displayEditTestModePopup(view);
                    // close to info popup
                    infoAlert.dismiss();
                }
            });
            binding.cpaHelp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // cpa help popup
                    showCpaHelp(view);
                    // close to info popup
                    infoAlert.dismiss();
                }
            });
            binding.notes.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // notes popup
                    showNotesPopup(view);
                    // close to info popup
                    infoAlert.dismiss();
                }
            });
            binding.calculator.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // calculator option
                    showCalculatorPopup(view);
                    // close to info popup
                    infoAlert.dismiss();
                }
            });
            binding.equationPage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEquationPopup(view);
                    infoAlert.dismiss();
                }
            });
            binding.periodicTable.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPeriodicTable(view);
                    infoAlert.dismiss();
                }
            });
            binding.labValues.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // labs value clicked
                    showLabsPopup(v);
                    // close to info popup
                    infoAlert.dismiss();
                }
            });
            // Calculator tips and currency call back into this method with another type, which
            // takes the else-if branch and opens the CFA popup activity.
            binding.calcTips.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // calculator tips
                    showCFAPopup("CALC_TIPS");
                    // close to info popup
                    infoAlert.dismiss();
                }
            });
            binding.currency.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // currency link clicked
                    showCFAPopup("CURRENCY");
                    // close to info popup
                    infoAlert.dismiss();
                }
            });
            binding.referenceSheet.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reference sheet clicked
                    showReference(v);
                    // close info popup
                    infoAlert.dismiss();
                }
            });
            binding.cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // close info popup
                    infoAlert.dismiss();
                }
            });
            // The dialog is shown only after all visibility and listeners are set, so no option
            // appears before its handler exists.
            infoAlert.show();
        } else if (!isCfaPopupOpened) {
            // prevents opening more than one popup at a time
            isCfaPopupOpened = true;
            // Added title for each button
            final HashMap<String, String> titleMap = new HashMap<String, String>() {
                {
                    // Titles keyed by popup type; a type missing from this map, such as
                    // INFO_PHONE, gets a null title below.
                    put("HINT", "Hint");
                    put("CURRENCY", "Standard Currency Codes");
                    put("CALC_TIPS", "Calculator Tips");
                    put("HP", "Calculator Keystrokes");
                    put("TI", "Calculator Keystrokes");
                }
            };

            // The extras are filled in before the switch adds any type-specific data.
            Intent intent = new Intent(launchTestActivity,
                    CfaLaunchTestPopupActivityKotlin.class);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("popupType", popupType);
            intent.putExtra("title", titleMap.get(popupType));
            intent.putExtra("isTablet", isTablet);
            intent.putExtra("testInterface", testInterface);
            intent.putExtra("hasUWorldInterface", CommonUtils.hasUWorldInterface(testInterface));
            // Only HINT, HP and TI add content; CURRENCY and CALC_TIPS rely on the popup type and
            // title alone.
            switch (popupType) {
                case "HINT":
                    intent.putExtra("hint", question.getHint());
                    break;
                case "HP":
                    //Fetch image url for HP
                    for (Reference reference : question.getReferencesList()) {
                        if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.CFA_HP_IMAGE.getReferenceTypeId()) {
                            imgLink = reference.getLink();
                            break;
                        }
                    }
                    // If nothing matched, imgLink is still null and string concatenation inserts
                    // the text "null" into the link.
                    intent.putExtra("imgLink", "https://www.qbank.example/media/" + imgLink);
                    break;
                case "TI":
                    //Fetch image url for TI
                    for (Reference reference : question.getReferencesList()) {
                        if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.CFA_TI_IMAGE.getReferenceTypeId()) {
                            imgLink = reference.getLink();
                            break;
                        }
                    }
                    // Same lookup as HP but for the TI image type; the same null case applies.
                    intent.putExtra("imgLink", "https://www.qbank.example/media/" + imgLink);
                    break;
                default:
                    break;
            }
            // The result returns tagged with request code 46.
            startActivityForResult(intent, 46);
        }

    }

    /**
     * Reads answertable.html from the app assets line by line. readLine drops line terminators, so
     * the lines are joined with no separators. Any exception stops reading silently and returns
     * whatever was read so far, which may be an empty string.
     */
    private String readAnswerTable() {

        StringBuilder strbldAnswerTable = new StringBuilder();
        try {
            // Get asset from assets file
            BufferedReader bufReader = new BufferedReader(
                    new InputStreamReader(getAssets().open("answertable.html")));

            String line;
            while ((line = bufReader.readLine()) != null) {
                strbldAnswerTable.append(line);
            }} catch (Exception ignored) {
        }
        return strbldAnswerTable.toString();
    }

    /**
     * Appends stylesheet link tags to sb in a fixed order; in CSS, a later rule of equal
     * specificity overrides an earlier one, so sheets added later, such as styles.css and the
     * format-specific sheets, take precedence over the library sheets before them.
     */
    private void loadStylesAndCSS(StringBuilder sb) {
        sb.append(
                "<link type=\"text/css\" rel=\"stylesheet\" href=\"tooltipster.bundle.min.css\">");
        sb.append(
                "<link type=\"text/css\" rel=\"stylesheet\" href=\"tooltipster-sideTip-light.min.css\">");
        // Medical Math styles
        if (qbankId == QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.getQbankId()) {
            sb.append("<link rel=\"stylesheet\" type=\"text/css\" href='").
                    append(CommonUtils.getMedMathCssPath(launchTestActivity)).
                    append("'>");
        }
        // The table media sheet is added for every question, whatever its format.
        sb.append("<link rel=\"stylesheet\" type=\"text/css\" href='").append(CommonUtils.getTableMediaCssPath(launchTestActivity)).append("'>");
        sb.append(
                "<link rel=\"stylesheet\" href=\"fm.checkator.jquery.css\"/>");
        sb.append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>");
        sb.append(
                "<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");
        // Adding CPA TBS styles for TBS
        if (QbankEnumsKotlin.QuestionType.TABLE_BASED_SCENARIOS == question.getQuestionType()
                || question.getFormatTypeId() == QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION.getQuestionFormatTypeId()
                || question.getFormatTypeId() == QbankEnumsKotlin.QuestionFormatType.TBS_GRID.getQuestionFormatTypeId()
                || question.getFormatTypeId() == QbankEnumsKotlin.QuestionFormatType.NEEDS_GRADING_MULTI_RESPONSE.getQuestionFormatTypeId()
        ) {
            sb.append("<link rel=\"stylesheet\" type=\"text/css\" href='").append(CommonUtils.getCpaTbsCssPath(launchTestActivity)).append("'>");
            sb.append(
                    "<link type=\"text/css\" rel=\"stylesheet\" href=\"tbs_local.css\">");
            sb.append(
                    "<link type=\"text/css\" rel=\"stylesheet\" href=\"correct_answer_switch.css\">");

            sb.append(
                    "<link type=\"text/css\" rel=\"stylesheet\" href=\"tbs_research_style.css\">");
        }

        // The MathJax stylesheet is always included, whatever the question type.
        sb.append("<link href=\"https://www.qbank.example/assets/css/mathjax_chtml.css\" rel=\"stylesheet\">");
        /*
         * Adding local CSS for multiple question types i.e 'Written
         * Communication' & 'Bow Tie'
         */
        if (QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION == question.getQuestionFormatType()) {
            sb.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tbs_written_communication.css\">");
        } else if (QbankEnumsKotlin.QuestionFormatType.BOW_TIE == question.getQuestionFormatType()) {
            sb.append(
                    "<link type=\"text/css\" rel=\"stylesheet\" href=\"bowTie.css\">");
        }
    }

}
