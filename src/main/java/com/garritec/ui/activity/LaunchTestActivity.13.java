/*
 * Builds HTML fragments for a test question and handles the confirmation flow for suspending or
 * ending a test. The HTML builders append into StringBuilders supplied by the caller and read
 * shared state: the current question, generatedTest, qbankId, topLevelProduct and
 * launchTestViewModel. initializeHighlight writes the merged annotation list back into the view
 * model and uses isOrientationChange to decide whether the saved highlight state is replayed.
 * Suspending runs in order: suspendTest(View) shows a confirmation, then suspendTest() checks the
 * network, sets action and calls setGeneratedTestValueFromJavascript with questionIndex.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import com.google.gson.Gson;
import com.garritec.R;
import com.garritec.bean.Abstract;
import com.garritec.bean.Annotation;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.MediaKotlin;
import com.garritec.bean.Question;
import com.garritec.bean.Reference;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin.MCAT_SUBJECTS;
import com.garritec.util.QbankEnumsKotlin.QbankId;
import com.garritec.util.QbankEnumsKotlin.QuestionType;
import com.garritec.util.QbankEnumsKotlin.Section;
import com.garritec.util.QbankEnumsKotlin.TestInterface;
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click, item-click and webview-highlight callback target for the test screen, and
 * keeps the per-question state that the HTML builders below read.
 */
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener ,   WebviewHighlightInterface, ItemClickListener {

    /**
     * questionIndex is passed to setGeneratedTestValueFromJavascript when suspending or ending,
     * and colorMode is forwarded to the Prometric popup as COLOR_MODE.
     */
    public int questionIndex, colorMode;
    private int qbankId;
    /**
     * The question being rendered; every HTML builder below reads it, so it must be set before any
     * of them runs.
     */
    private Question question ;
    private TopLevelProduct  topLevelProduct ;
    /**
     * Selects the suspend UI: PROMETRIC uses the custom popup fragment, and any other value uses a
     * plain AlertDialog.
     */
    private TestInterface testInterface ;
    /**
     * Only checked for null: a non-null value is sent to the Prometric popup as IS_EXAM_SIM =
     * true.
     */
    private GenerateExam generateExam;

    /**
     * Set to "SUSPEND_TEST" or "END_TEST" just before setGeneratedTestValueFromJavascript runs, so
     * it records which operation the later save is for.
     */
    private String action;

    /**
     * Used as the source of string resources and as the context for the offline dialog in
     * suspendTest().
     */
    private LaunchTestActivity launchTestActivity;

    /**
     * When true, initializeHighlight keeps the view model's annotation state and replays the saved
     * highlight arguments instead of resetting them.
     */
    public boolean isOrientationChange;
    /**
     * Forwarded unchanged to the Prometric popup as IS_SEARCH_MODE.
     */
    private boolean isSearchMode;

    private LaunchTestViewModel launchTestViewModel;

    /**
     * 定义全局弹框
     */
    private AlertDialog alertDialog;

    /**
     * Together with a DSAT qbank, switches the suspend dialog wording from the test string to the
     * module string.
     */
    private boolean isSim;

    /**
     * Supplies the abstract map that initializeHighlight uses to add an abstract's annotations to
     * the question's own.
     */
    private GeneratedTest generatedTest;

    /**
     * Cleared by both suspend-dialog buttons and by the Prometric negative button when the popup
     * was opened for ending the test.
     */
    public boolean  isEndAlertOpened;
    /**
     * Set to true as soon as the suspend confirmation is shown, and cleared again when either
     * dialog button is pressed.
     */
    private boolean isSuspendAlertOpened;

    /**
     * This function appends the html to add video tab in explanation
     */
    private void buildExplanationVideoTabHTML(Reference explanationVideoReference, StringBuilder questionInHtml) {
        // The tab starts with class tab-inactive, and its click handler comes from
        // buildExplanationVideoOnClickHTML, which passes the reference ids to the page script.
        questionInHtml.append("<div id=\"videoExplanationTab\" value=\"videoExp\" class=\"tab-inactive\" ")
                .append("onclick=\"").append(buildExplanationVideoOnClickHTML(explanationVideoReference))
                .append("\">TBS Mastery Video</div>");
    }

    /**
     * This function appends the HTML for the explanation video
     */
    private void buildExplanationVideoContentHTML(StringBuilder questionInHtml) {
        // The container is hidden with display:none, and the tab built by
        // buildExplanationVideoTabHTML is its only entry point. The video and subtitle src
        // attributes are empty strings here.
        questionInHtml.append("<div id=\"videoExplanation\" style=\"display:none; margin-bottom: 1em;\">");

        questionInHtml.append("<video id=\"explanationVideoPlayer\" width=\"100%\" height=\"auto\" " +
                "controls autoplay controlsList=\"nodownload\" crossorigin=\"anonymous\"><source src=\"\" type=\"video/mp4\" />");

        questionInHtml.append("Your browser does not support the video tag.");
        questionInHtml.append("<track id=\"explanationVideoSubtitleTrack\" src=\"\" kind=\"subtitles\" srclang=\"en\" label=\"English\" default />");

        questionInHtml.append("</video></div>");
    }

    /**
     * Locale.US keeps the %d values as ASCII digits on any device locale. For example, reference
     * id "42", super division 3 and sub division 7 give "onExplanationVideoTabClick(42, 3, 7,
     * document.getElementById('videoExplanationTab'))". A reference id that is not a decimal
     * integer makes Integer.parseInt throw NumberFormatException.
     */
    private String buildExplanationVideoOnClickHTML(Reference explanationVideoReference) {
        return String.format(Locale.US, "onExplanationVideoTabClick(%d, %d, %d, document.getElementById('videoExplanationTab'))",
                Integer.parseInt(explanationVideoReference.getReferenceId()), explanationVideoReference.getSuperDivisionId(), explanationVideoReference.getSubDivisionId());
    }

    /**
     * This method initiate the Highlights in html
     */
    private void initializeHighlight(StringBuilder questionInHtml,StringBuilder highlightObj) {
        // Opens a JavaScript call of the form highlight = new Highlight('obj', annotationsJson[,
        // highlightList, selectedJson, conflicted, split]); and the quote opened here is closed at
        // the "', " append below. The view model is reset only on a fresh render, so a rotation
        // keeps the current selection.
        questionInHtml.append("highlight = new Highlight('").append(highlightObj.toString());
        if(!isOrientationChange)
            launchTestViewModel.resetQuestionAnnotateProperties(true);

        // Merges the question's own annotations with those of its abstract. Either source may be
        // null and is then skipped, and duplicates are not removed.
        List<Annotation> list = new ArrayList<>();
        if(question.getAnnotationsList() != null) {
            list.addAll(question.getAnnotationsList());
        }
        // The abstract's annotations are added only for ABSTRACT-type questions that have an entry
        // in generatedTest's abstract map under the question's abstract id.
        if(question.getQuestionTypeId() == QuestionType.ABSTRACT.getQuestionTypeId() && generatedTest.getAbstractMap() != null) {
            Abstract absObj = generatedTest.getAbstractMap().get(question.getAbstractId());
            if(absObj != null && absObj.getAnnotationsList() != null) {
                list.addAll(absObj.getAnnotationsList());
            }
        }

        //This will hold all the annotations for the question/abs.
        launchTestViewModel.questionAnnotationList = list;

        // Gson renders an empty list as [], so a question with no annotations produces highlight =
        // new Highlight('obj', []); after the closing append.
        questionInHtml.append("', ").append(new Gson().toJson(list));

        // The four extra constructor arguments are added only after a rotation with a selected
        // annotation. Otherwise the call ends after the annotation array.
        if(isOrientationChange && launchTestViewModel.selectedQuestionAnnotation != null) {
            questionInHtml.append(", ").append(launchTestViewModel.highlightList).append(", ")
                    .append(new Gson().toJson(launchTestViewModel.selectedQuestionAnnotation)).append(", ")
                    .append(launchTestViewModel.conflictedHighlights).append(", ").append(launchTestViewModel.splitHighlights);
        }
        questionInHtml.append(");"); //To close/finish  the Highlight('*data*')
    }

    /**
     * This method builds the toggle button switch for the the highlights whether it needs user highlights only, suggested highlights only or both at the same time
     */
    private void addHighlightOptions(StringBuilder questionInHtml,StringBuilder classBuilder) {

        // The first button (user highlights) is always emitted. Preference 0 gives it the solid
        // fas circle, and any other preference leaves it as the outline fal style.
        questionInHtml.append("<div class='suggested-highlights-switch-buttons'>").append("<span class='fa-stack' " +
                "onclick='showUserHighlights()' title='My Highlights'> ");
        if (launchTestViewModel.suggestedHighlightsPreference == 0) {
            questionInHtml.append("<i id ='highlights_0' class='fas fa-circle fa-stack-2x'}'></i> <i id = 'highlights_1' class='fa-inverse fal " +
                    "fa-highlighter fa-stack-1x'}'></i>  </span>");
        } else {
            questionInHtml.append("<i id ='highlights_0' class='fal fa-circle fa-stack-2x'}'></i> <i id = 'highlights_1' class='fal fa-highlighter" +
                    " fa-stack-1x'}'></i>  </span> ");
        }
        // Without frequent highlights, the suggested and duo buttons are replaced by two
        // showHighlightDisabled placeholders, and classBuilder is left unchanged.
        if (question.getFrequentHighlights() != null) {
            questionInHtml.append("<span class='fa-stack'  onclick='showSuggestedHighlights()' title='Suggested Highlights'> ");
            // Preference 1 (suggested only) adds the classes that hide user highlights. For
            // example, preference 1 yields " only-suggested-highlights-visible
            // user-highlights-invisible" in classBuilder.
            if (launchTestViewModel.suggestedHighlightsPreference == 1) {
                questionInHtml.append(" <i id = 'highlights_2' class='fas fa-circle fa-stack-2x'></i>  <i id = 'highlights_3' class='fa-inverse fas " +
                        "fa-highlighter fa-stack-1x'></i>  </span>") ;
                classBuilder.append(" only-suggested-highlights-visible user-highlights-invisible");
            } else {
                questionInHtml.append("<i id = 'highlights_2' class='fal fa-circle fa-stack-2x'></i>  <i id = 'highlights_3' class='fas fa-highlighter" +
                        " fa-stack-1x'></i> </span> ") ;
            }
            questionInHtml.append("<span class='fa-stack' onclick='showUserAndSuggestedHighlights()' title='Duo Highlights'> ");
            // Preference 2 (duo) adds suggested-highlights-visible, while preference 0 adds no
            // class, so the page's default rendering applies.
            if (launchTestViewModel.suggestedHighlightsPreference == 2) {
                questionInHtml.append("<i id = 'highlights_4' class='fas fa-circle fa-stack-2x'></i><i id = 'highlights_5' class='fa-inverse fad " +
                        "fa-highlighter fa-stack-1x' ></i> </span>");
                classBuilder.append(" suggested-highlights-visible") ;
            } else {
                questionInHtml.append("<i id = 'highlights_4' class='fal fa-circle fa-stack-2x'></i><i id = 'highlights_5' class='fad fa-highlighter " +
                        "fa-stack-1x' ></i> </span>");
            }
        } else {
            questionInHtml.append("<span id = 'highlight_unavailable_1' class='fa-stack highlight-preference-unavailable highlight-button-with-popover' " +
                    "onclick = 'showHighlightDisabled(this)'><i class='fal fa-circle fa-stack-2x'></i> <i class='fas fa-highlighter fa-stack-1x'></i> </span>");
            questionInHtml.append("<span id = 'highlight_unavailable_2'class='fa-stack highlight-preference-unavailable highlight-button-with-popover' " +
                    " onclick = 'showHighlightDisabled(this)'><i class='fal fa-circle fa-stack-2x'></i><i class='fad fa-highlighter fa-stack-1x'></i>" +
                    "</span></div> ");
        }
    }

    /**
     * This sub method builds the HTML for the question's additional info
     */
    private void addAdditionalInfo(StringBuilder questionInHtml){
        // Each column below has the same shape: the value on the first line and a faded label
        // under it. The columns appear in the order super division, sub division, chapter, lesson,
        // title or skill, then subskill.
        questionInHtml.append("<div class=\"additionalInfoDiv\">");
        // Index 0 labels the super-division column and index 1 labels the sub-division column,
        // except for CARS questions, which use the discipline string instead.
        final String[] questionDivisionStrings=CommonUtils.getDivisionText(getApplicationContext(), qbankId,
                false).toArray(new String[0]) ;

        // A super-division id of 0 means the column is omitted. The secondary subject is appended
        // after " / " only when its id is non-zero.
        if (question.getSuperDivisionId() != 0) {
            questionInHtml.append("<div class=\"additionalInfoColumn\">");
            questionInHtml.append(question.getSuperDivisionName());
            if(question.getSecondarySubjectId()!=0) questionInHtml.append(" / ").append(question.getSecondarySubject());
            questionInHtml.append("<br>");
            questionInHtml.append("<span class=\"text\" style=\"opacity: 0.5;\">").append(questionDivisionStrings[0]).append("</span>");
            questionInHtml.append("</div>");
        }
        if (!CommonUtils.isNullOrEmpty(question.getSubDivisionName())) {
            String disciplineString;
            if (question.getSuperDivisionId() == MCAT_SUBJECTS.CARS.getSubjectId()) {
                disciplineString = launchTestActivity.getResources().getString(R.string.discipline);
            } else {
                disciplineString = questionDivisionStrings[1];
            }
            questionInHtml.append("<div class=\"additionalInfoColumn\">");
            questionInHtml.append(question.getSubDivisionName());
            questionInHtml.append("<br>");
            questionInHtml.append("<span class=\"text\" style=\"opacity: 0.5;\">")
                    .append(disciplineString).append("</span>");
            questionInHtml.append("</div>");
        }

        // For MCAT questions outside CARS, standards entries 2 and 3 become the chapter and lesson
        // columns, and each is emitted only if the list is long enough. For example, a list of
        // size 3 shows a chapter but no lesson.
        if (topLevelProduct == TopLevelProduct.MCAT && question.getSuperDivisionId() != MCAT_SUBJECTS.CARS.getSubjectId() && !CommonUtils.isNullOrEmpty(question.getStandards())) {
            if (question.getStandards().size() > 2) {
                questionInHtml.append("<div class=\"additionalInfoColumn\">");
                questionInHtml.append((question.getStandards().get(2)).getDescription());
                questionInHtml.append("<br>");
                questionInHtml.append("<span class=\"text\" style=\"opacity: 0.5;\">")
                        .append(launchTestActivity.getResources().getString(R.string.chapter)).append("</span>");
                questionInHtml.append("</div>");
            }
            if (question.getStandards().size() > 3) {
                questionInHtml.append("<div class=\"additionalInfoColumn\">");
                questionInHtml.append((question.getStandards().get(3)).getDescription());
                questionInHtml.append("<br>");
                questionInHtml.append("<span class=\"text\" style=\"opacity: 0.5;\">")
                        .append(launchTestActivity.getResources().getString(R.string.lesson)).append("</span>");
                questionInHtml.append("</div>");
            }
        }

        // The title column is skipped for DSAT qbanks. For MCAT questions with standards, the
        // column shows standards entry 0 instead of the title.
        if (!CommonUtils.isNullOrEmpty(question.getTitle()) && !CommonUtils.isDSATQBank(qbankId)) {
            questionInHtml.append("<div class=\"additionalInfoColumn\">");
            if (topLevelProduct == TopLevelProduct.MCAT && !CommonUtils.isNullOrEmpty(question.getStandards())) {
                questionInHtml.append((question.getStandards().get(0)).getDescription());
            } else {
                questionInHtml.append(question.getTitle());
            }
            questionInHtml.append("<br>");
            String topicString;
            // The label is chosen by the first match: FNP gives domain, AP qbanks give sub_topic,
            // LIT or LANG give purpose, MCAT gives skill, and anything else gives topic.
            if (qbankId == QbankId.FNP.getQbankId()) {
                topicString = launchTestActivity.getResources().getString(R.string.domain);
            } else if (CommonUtils.isApQBank(qbankId)) {
                topicString = launchTestActivity.getResources().getString(R.string.sub_topic);
            } else if (qbankId == QbankId.LIT.getQbankId() || qbankId == QbankId.LANG.getQbankId()) {
                topicString = launchTestActivity.getResources().getString(R.string.purpose);
            } else if (topLevelProduct == TopLevelProduct.MCAT) {
                topicString = launchTestActivity.getResources().getString(R.string.skill);
            } else {
                topicString = launchTestActivity.getResources().getString(R.string.topic);
            }
            questionInHtml.append("<span class=\"text\" style=\"opacity: 0.5;\">").append(topicString).append("</span>");
            questionInHtml.append("</div>");
            // The subskill column from standards entry 1 appears only in MCAT and only after the
            // title column. It needs at least two standards entries.
            if (topLevelProduct == TopLevelProduct.MCAT && !CommonUtils.isNullOrEmpty(question.getStandards()) && question.getStandards().size() > 1) {
                questionInHtml.append("<div class=\"additionalInfoColumn\">");
                questionInHtml.append(question.getStandards().get(1).getDescription());
                questionInHtml.append("<br>");
                questionInHtml.append("<span class=\"text\" style=\"opacity: 0.5;\">")
                        .append(launchTestActivity.getResources().getString(R.string.subskill)).append("</span>");
                questionInHtml.append("</div>");
            }
        }
        // Always closes the outer div, so a question with no qualifying fields still produces an
        // empty additionalInfoDiv.
        questionInHtml.append("</div>");
    }

    /**
     * This function builds HTML for TBS Exhibit
     */
    private void buildExhibit(List<MediaKotlin> exhibitList, StringBuilder sb){
        // Nothing is emitted for a null or empty exhibit list, or for NCLEX, so the caller gets no
        // container at all.
        if (!CommonUtils.isNullOrEmpty(exhibitList) && topLevelProduct != TopLevelProduct.NCLEX) {
            sb.append("<div class=\"exhibit-container\">");
            // The theme flag is passed to toggleExhibitLinks and also picks the icons: a chevron
            // and a file icon for the CPA theme, and a plus and exhibit-item-img for other themes.
            sb.append("<div class=\"exhibit-header\" onclick=\"toggleExhibitLinks(").append(isCPAUWorldTheme()).append(");\">");
            sb.append("<div> Exhibits </div>");
            sb.append("<i class=").append(isCPAUWorldTheme() ? "\"far fa-chevron-down\"" : "\"far fa-plus\"").append("></i>");
            sb.append("</div>");
            sb.append("<div class=\"exhibit-body\" style=\"display:none\">");
            for (MediaKotlin exhibitInfo : exhibitList) {
                // Each item opens its exhibit by its sequence id. The body that lists the items
                // starts hidden and is toggled from the header.
                sb.append("<div class=\"exhibit-item\"  onclick=\"showTbsExhibitOnClick(").append(exhibitInfo.getSequenceId()).append(");\">");
                sb.append("<span class=").append(isCPAUWorldTheme() ? "\"fal fa-file-alt\"" : "\"exhibit-item-img\"").append(">").append("</span>");
                sb.append("<span class=\"exhibit-item-title\">").append(exhibitInfo.getTitle()).append("</span>");
                sb.append("</div>");
            }
            sb.append("</div>");
            sb.append("</div>");
        }
    }

    private void buildNoCalcText(StringBuilder questionInHtml){
        // The notice appears when calculators are disallowed in MATH or DSAT_MATH, or for any
        // PART_A or PART_B section regardless of isAllowCalculator.
        if ((!question.isAllowCalculator() && (question.getSectionId() == Section.MATH.getSectionId() ||
                question.getSectionId() == Section.DSAT_MATH.getSectionId())) || question.getSectionId() == Section.PART_A.getSectionId() ||
                question.getSectionId() == Section.PART_B.getSectionId()) {
            questionInHtml.append("<div class=\"alert alert-warning\"><div class='noCalcImg ");
            // PART_B is the one section in this branch where calculators are allowed: it gets a
            // calculator icon and the text "is permitted.". PART_A, for example, renders "is not
            // permitted.".
            if (question.getSectionId() == Section.PART_B.getSectionId()) {
                questionInHtml.append("noCalcImgPartB'>").append("<i class=\"fal fa-calculator\"></i></div>");
                questionInHtml.append("The use of a calculator <b>is ");
            } else {
                questionInHtml.append("'></div>The use of a calculator <b>is not ");
            }
            questionInHtml.append("permitted.</b></div>");
        } else if (qbankId == QbankId.CHEMISTRY.getQbankId() && question.isAllowCalculator()) {
            questionInHtml.append("<div class=\"alert alert-warning\"> <b>Calculator use permitted.</b> This question is intended only as a learning tool to teach calculation " +
                    "skills needed for the free-response section of the exam.</div>");
        }
    }

    /**
     * Shows flashcard add popup for images
     */
    private void buildImageFlashCard(String imagePath) {
        // Wraps the image path in an img tag for the flashcard popup. Any exception is printed and
        // swallowed, so a failing popup does not reach the caller.
        try {
            String mediaImageFile = "<img src =\"" + imagePath +  "\">";
            showAddFlashCardPopup( mediaImageFile, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getSuspendMessageForMcat() {
        // The MCAT wording tells the user to click OK, which matches the "Ok" positive button set
        // in suspendTest(View).
        return "You have elected to pause your test.\n" +
                "You may resume your test at a later time.\n\n" +
                "To pause your test, click OK.\n" +
                "To remain in your test, click Cancel.";
    }

    /**
     * This function is to suspend the test
     */
    public void suspendTest(View view) {
        // A null view does nothing. If checkAndShowFeedbackPopup reports that a custom popup is
        // showing, no suspend confirmation is stacked on top of it.
        if (view != null) {
            boolean isCustomPopupVisible = checkAndShowFeedbackPopup(-1, true);

            if (isCustomPopupVisible)
                return;

            // The flag is raised before either UI is shown, and it stays raised until a button
            // handler clears it.
            isSuspendAlertOpened = true;
            if (testInterface == TestInterface.PROMETRIC) {
                showPrometricSuspendOrEndTest(true);
            } else {

                AlertDialog.Builder builder = builtAlertdialog();
                String positiveButtonTitle,negativeButtonTitle;
                if (topLevelProduct == TopLevelProduct.MCAT) {
                    builder.setTitle("Warning");
                    builder.setMessage(getSuspendMessageForMcat());
                    positiveButtonTitle = "Ok";
                    negativeButtonTitle = "Cancel";
                } else{
                    // This local string shadows the testInterface field, and it holds the word
                    // used in the title and message. For example, a non-DSAT qbank gives "SUSPEND
                    // " plus the test string, and the message uses that word in lower case.
                    String testInterface=CommonUtils.isDSATQBank(qbankId) && isSim ?getString(R.string.module_popup):getResources().getString(R.string.test);
                    builder.setTitle("SUSPEND "+testInterface+"?");
                    builder.setMessage("Do you want to SUSPEND this "+testInterface.toLowerCase()+"?");
                    positiveButtonTitle = "Yes";
                    negativeButtonTitle = "No";
                }
                // Because the dialog cannot be cancelled, the two buttons are the only ways to
                // close it, and both clear the alert flags.
                builder.setCancelable(false);
                builder.setPositiveButton(positiveButtonTitle,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Both flags are cleared before suspendTest() runs, so a failed
                                // network check leaves no alert marked as open.
                                isSuspendAlertOpened = false;
                                isEndAlertOpened = false;
                                suspendTest();
                            }
                        })
                        .setNegativeButton(negativeButtonTitle,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        isSuspendAlertOpened = false;
                                        isEndAlertOpened = false;
                                        dialog.cancel();
                                    }
                                });
                // The dialog is kept in alertDialog, so it can still be reached after show().
                alertDialog = builder.create();
                alertDialog.show();
            }

        }
    }

    private void showPrometricSuspendOrEndTest(final boolean isSuspendTest) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Does nothing if a custom popup is already showing, so repeated taps cannot open a second
        // popup.
        if (!CommonUtils.isCustomPopupAlreadyShowing(fragmentManager)) {
            CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
            customPopupWindowFragment.setDialogKey(15);
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_SUSPEND_TEST", isSuspendTest);
            // The bundle tells the popup whether it is suspending or ending and carries the exam,
            // search-mode and colour settings it displays with.
            bundle.putBoolean("IS_EXAM_SIM", generateExam != null);
            bundle.putBoolean("IS_SEARCH_MODE", isSearchMode);
            bundle.putInt("COLOR_MODE", colorMode);
            customPopupWindowFragment.setArguments(bundle);

            customPopupWindowFragment.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LaunchTestActivity activity = (LaunchTestActivity) customPopupWindowFragment.getActivity();
                    // Clicks act only while the hosting activity is at least RESUMED. A detached
                    // or paused activity only gets the dismiss below.
                    if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        // Positive runs the suspend or end path chosen by isSuspendTest. Negative
                        // only clears the matching alert flag on the activity.
                        if (view.getId() == R.id.positiveButtonLayout) {
                            if (isSuspendTest) {
                                suspendTest();

                            } else {
                                endTestAndReturnToPreviousScreen();
                            }
                        } else if (view.getId() == R.id.negativeButtonLayout) {
                            if (isSuspendTest) {
                                activity.isSuspendAlertOpened = false;

                            } else {
                                activity.isEndAlertOpened = false;

                            }
                        }
                    }
                    // Runs on every click, including when the lifecycle check fails, so the popup
                    // always closes.
                    customPopupWindowFragment.dismiss();
                }
            });
            customPopupWindowFragment.show(fragmentManager);
        }
    }

    /**
     * This function is to suspend the test
     */
    private void suspendTest() {
        // Offline, only the error dialog is shown: action is not changed and nothing is sent.
        if (!CommonUtils
                .isNetworkAvailable(this)) {
            CommonUtils.showDialog(null, 1,
                    "Unable to reach webserver",
                    "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network."
                    , launchTestActivity);
        } else {
            // action must be set before setGeneratedTestValueFromJavascript, which is given true
            // and the current question index.
            action = "SUSPEND_TEST";
            setGeneratedTestValueFromJavascript(true,questionIndex);
        }
    }
    /**
     * This function ends the test without showing a confirmation dialog
     */
    public void endTestNoDialog() {
        // Unlike suspendTest(), this path does no network check and shows no dialog: it sets
        // END_TEST and calls setGeneratedTestValueFromJavascript with the current question index.
        action = "END_TEST";
        setGeneratedTestValueFromJavascript(true,questionIndex);
    }
}
