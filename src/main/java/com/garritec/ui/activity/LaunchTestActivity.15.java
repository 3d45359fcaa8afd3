/*
 * Drives the question screen of a test. It marks and unmarks the current question and refreshes
 * whichever question list is showing for the product and test interface. It also redraws the mark
 * button, opens the calculator, exhibit and hotspot windows as child activities, and routes Back
 * and D-pad keys. Highlight, strike-through and flashcard actions are forwarded to JavaScript in
 * the web view. The methods share the current question, questionIndex, questionList,
 * topLevelProduct, testInterface and the popup-open flags. Each window is launched only when its
 * flag is false, and the flag is set true at launch time.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.garritec.R;
import com.garritec.adapters.QuestionNoAdapterForNbmeTablet;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.MediaKotlin;
import com.garritec.bean.Question;
import com.garritec.customcontrol.customviews.CustomButton;
import com.garritec.customcontrol.customviews.CustomImageButton;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.recycleradapters.CPAQuestionListAdapter;
import com.garritec.recycleradapters.NbomeReviewRecyclerAdapter;
import com.garritec.recycleradapters.QuestionListRecyclerAdapterPrometricTabletKotlin;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.ArrayList;
import java.util.List;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {

    /**
     * Position of the current question in questionList. markQuestion uses it as the MCAT review
     * position and as the CPA list adapter position.
     */
    public int questionIndex;
    public List<Question> questionList;
    public int colorMode;
    /**
     * Set when the SAT end-test dialog is shown from the Back key.
     */
    public boolean isEndAlertOpened;
    public boolean isReviewMode;

    private Question question;
    private ArrayList<MediaKotlin> mediaList;
    private LaunchTestActivity launchTestActivity;
    private LaunchTestViewModel launchTestViewModel;
    private GeneratedTest generatedTest;
    private QbankEnumsKotlin.TopLevelProduct topLevelProduct;
    private QbankEnumsKotlin.TestMode testMode;
    private CustomWebView16Above webview;
    private ViewGroup parentLayout;
    private String popupType;
    private int currentFontSize;
    private boolean is7InchTabletPotrait;
    private boolean isTablet;
    private boolean isCalcPopupOpened;
    private boolean isMediaPopupOpen;
    private boolean isHotspotPopupOpen;
    private boolean showPeriodicTableOnBackButtonClick;
    private boolean reviewForMcat;
    /**
     * Earliest marked question index known during MCAT review, or -1 when none is marked. While it
     * is non-negative, the review-marked button is shown.
     */
    private byte mcatMarkedIndex;
    private ListView mcatReviewList;
    private ListView qListViewUSMLE;
    private QuestionNoAdapterForNbmeTablet adapter;

    private QuestionListRecyclerAdapterPrometricTabletKotlin prometricQuestionRecyclerAdapter;

    private CPAQuestionListAdapter cpaQuestionListAdapter;

    private QbankEnumsKotlin.TestInterface testInterface;
    private NbomeReviewRecyclerAdapter nbomeReviewRecyclerAdapter;
    /**
     * Toggles the mark on the current question. In search mode it only shows dialog 8. When
     * isPopupAllowed() returns true, nothing happens at all.
     */
    public void markQuestion(View view) {
        if (isSearchMode) {
            showDialog(8);
            return;
        }

        if (isPopupAllowed()) {
            return;
        }

        // The toggle and list refresh are posted to the view's queue, so they run after the
        // current click has been handled.
        view.post(new Runnable() {
            @Override
            public void run() {
                launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "mark", null);

                // Any non-zero mark counts as marked and becomes 0; otherwise the mark becomes 1.
                if (question.getMark() == 0) {
                    question.setMark(1);
                } else {
                    question.setMark(0);
                }
                // Partitions are indexed by the question's parent partition index, so that
                // partition recomputes its flagged state.
                if (launchTestViewModel.testQuestionsPartitions != null)
                    launchTestViewModel.testQuestionsPartitions.get(question.getParentPartitionIndex()).setQuestionsFlagged();
                if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE) {
                    if (testInterface == QbankEnumsKotlin.TestInterface.DEFAULT) {
                        adapter.notifyDataSetChanged();
                        qListViewUSMLE.invalidate();
                    } else if (testInterface == QbankEnumsKotlin.TestInterface.NBOME) {
                        // The mark is passed to the page as a literal true or false, so the COMLEX
                        // mark info div follows the new state.
                        callJavaScript("showComlexMarkInfoDiv(" + (question.getMark() == 0 ? "false" : "true") + ")", null);

                        if (nbomeReviewRecyclerAdapter != null) {
                            nbomeReviewRecyclerAdapter.notifyDataSetChanged();
                        }

                    }
                } else if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC && prometricQuestionRecyclerAdapter != null) {
                    // The Prometric list is keyed by parent partition index, not by questionIndex.
                    prometricQuestionRecyclerAdapter.notifyItemChanged(question.getParentPartitionIndex());
                } else if (reviewForMcat) {
                    ((ArrayAdapter) mcatReviewList.getAdapter()).notifyDataSetChanged();
                    // Example: with mcatMarkedIndex -1, marking question 4 sets it to 4 and shows
                    // the button. Unmarking 4 while 6 and 9 are marked makes the search from 5
                    // stop at 6. If nothing after 4 is marked, the value drops to -1 and the
                    // button hides. Marking 2 while it holds 6 moves it to 2.
                    if (mcatMarkedIndex < 0 && question.getMark() == 1) {
                        mcatMarkedIndex = (byte) questionIndex;
                        CommonUtils.showHideGone(parentLayout.findViewById(isTablet ? R.id.reviewMarked : R.id.reviewMarkedBtn), true);
                    } else if (questionIndex == mcatMarkedIndex && question.getMark() == 0) {
                        mcatMarkedIndex = -1;
                        for (int i = questionIndex + 1; i < questionList.size(); i++) {
                            if (questionList.get(i).getMark() == 1) {
                                mcatMarkedIndex = (byte) i;
                                break;
                            }
                        }
                        if (mcatMarkedIndex == -1) {
                            CommonUtils.showHideGone(parentLayout.findViewById(isTablet ? R.id.reviewMarked : R.id.reviewMarkedBtn), false);
                        }
                    } else if (mcatMarkedIndex > questionIndex && question.getMark() == 1) {
                        mcatMarkedIndex = (byte) questionIndex;
                    }
                } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && cpaQuestionListAdapter != null) {
                    cpaQuestionListAdapter.notifyItemChanged(questionIndex);
                }
                // The button look is updated after the list refresh. The dirty flag then records
                // that the question changed on the client.
                checkForMarkedQuestions(question.getMark());
                question.setClientDirtyFlag(true);
            }
        });
    }

    /**
     * Redraws the mark control for the given mark (1 marked, anything else unmarked). The branch
     * depends on which layout is in use. CPA, UWORLD and PROMETRIC are handled first by the
     * helper. Tablets then split into Pearson-family FNP, other Pearson, USMLE and college prep.
     * Phones use a CustomImageButton. Any exception, such as a failed cast or a missing view, is
     * printed and otherwise ignored.
     */
    private void checkForMarkedQuestions(int mark) {
        try {
            if (isSearchMode) {
                return;
            } else if (checkMarkForCpaAndUWorldInterface(mark)) {
                return;
            } else if (mark == 1) {
                if (isTablet) {
                    if (getResources().getBoolean(R.bool.isPearsonFamily)) {
                        if (isFNPThemeSelected()) {
                            callJavaScript("toggleMarkIconVisibilityFNP(true)", null);
                            ((TextView) findViewById(R.id.markQuestionTv)).setText(getResources().getString(R.string.unmark));
                        } else {
                            ((Button) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.pearson_review_marked_icon, 0, 0, 0);
                            // 7-inch tablets in portrait show the icon only, with no label, to
                            // save width.
                            if (is7InchTabletPotrait) {
                                ((CustomButton) findViewById(R.id.markImg)).setText("");
                            } else {
                                ((CustomButton) findViewById(R.id.markImg)).setText(" Marked");
                            }
                            ((CustomButton) findViewById(R.id.markImg)).setSelectedValue(true);
                        }
                    } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE) {
                        // USMLE layouts may have markImg, nbomeMarkTv or both, so each view is
                        // checked for null before it is changed.
                        if (findViewById(R.id.markImg) != null)
                            ((Button) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.mark_check, 0, 0, 0);
                        if (findViewById(R.id.nbomeMarkTv) != null) {
                            ((TextView) findViewById(R.id.nbomeMarkTv)).setText(R.string.unmark);
                        }
                    } else if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                        if (findViewById(R.id.markImg) != null)
                            ((ImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon_box);
                    }
                } else {
                    ((CustomImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon_box);
                    ((CustomImageButton) findViewById(R.id.markImg)).setSelectedValue(true);
                }
            } else {
                if (isTablet) {
                    if (getResources().getBoolean(R.bool.isPearsonFamily)) {
                        if (isFNPThemeSelected()) {
                            callJavaScript("toggleMarkIconVisibilityFNP(false)", null);
                            ((TextView) findViewById(R.id.markQuestionTv)).setText(getResources().getString(R.string.mark));
                            // When the last marked question is unmarked while the view model is
                            // tracking marked questions, tracking is switched off. The FNP views
                            // are then rebuilt with setUpViewsFNP(false).
                            if (launchTestViewModel.checkForMarkedQuestion && !hasMarkedQuestions()) {
                                launchTestViewModel.checkForMarkedQuestion = false;
                                setUpViewsFNP(false);
                            }
                        } else {
                            ((CustomButton) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.pearson_review_mark_icon, 0, 0, 0);
                            if (is7InchTabletPotrait) {
                                ((CustomButton) findViewById(R.id.markImg)).setText("");
                            } else {
                                ((CustomButton) findViewById(R.id.markImg)).setText(getResources().getString(R.string.markForReview));
                            }
                            ((CustomButton) findViewById(R.id.markImg)).setSelectedValue(false);
                        }
                    } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE) {
                        if (findViewById(R.id.nbomeMarkTv) != null) {
                            ((TextView) findViewById(R.id.nbomeMarkTv)).setText(R.string.mark);
                        }
                        if (findViewById(R.id.markImg) != null) {
                            ((CustomButton) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.mark_nocheck, 0, 0, 0);
                            ((CustomButton) findViewById(R.id.markImg)).setSelectedValue(false);
                        }
                    } else if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                        if (findViewById(R.id.markImg) != null) {
                            ((ImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon);
                        }
                    }
                } else {
                    ((CustomImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon);
                    ((CustomImageButton) findViewById(R.id.markImg)).setSelectedValue(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true and styles the mark control when the product is CPA or the interface is UWORLD
     * or PROMETRIC. Otherwise it returns false so the caller's branches run. Only CPA with the
     * DEFAULT interface on a tablet uses select/deselect. Every other case here treats markImg as
     * a CustomTextView and switches between solid and light icon typefaces.
     */
    private boolean checkMarkForCpaAndUWorldInterface(int mark) {
        if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA) || testInterface == QbankEnumsKotlin.TestInterface.UWORLD
                || testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC) {
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA
                    && testInterface == QbankEnumsKotlin.TestInterface.DEFAULT && isTablet) {
                CommonViewUtils.selectOrDeselectView(parentLayout.findViewById(R.id.markImg), mark == 1);
            } else {
                CustomTextView markView = (CustomTextView) parentLayout.findViewById(R.id.markImg);
                if (mark == 1) {
                    markView.setCustomTypeface(getResources().getString(R.string.fa_solid));
                    markView.setSelectedValue(true);
                } else {
                    markView.setCustomTypeface(getResources().getString(R.string.fa_light));
                    markView.setSelectedValue(false);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Calculator state passed back into the calculator window. Each value is sent only when it is
     * non-empty.
     */
    private String operatorString;
    private String calcResult;

    // Opens the calculator popup, handing over the last operator string and result if present.
    public void showCalculatorPopup(final View view) {
        // The open flag is set before launch, so a repeated tap cannot start a second calculator.
        // The result comes back under request code 26.
        if (!isCalcPopupOpened) {
            Bundle bundle = new Bundle();
            bundle.putInt("question_id", question.getQuestionIndex());
            launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "calculator", bundle);
            isCalcPopupOpened = true;
            Intent in = new Intent(launchTestActivity, CalculatorWindowActivityKotlin.class);
            in.putExtra("popupType", popupType);
            in.putExtra("colorMode", colorMode);
            if (!CommonUtils.isNullOrEmpty(operatorString)) {
                in.putExtra("operatorStr", operatorString);
            }
            if (!CommonUtils.isNullOrEmpty(calcResult)) {
                in.putExtra("calcResult", calcResult);
            }
            in.putExtra("testInterface", testInterface);
            startActivityForResult(in, 26);
        }
    }

    /**
     * Back is resolved in priority order. An unreviewed adaptive test is suspended. MCAT review
     * returns to the current question. An open NBOME review is closed. SAT closes its overview,
     * then its navigator, before offering to end. Every other case ends the test.
     */
    @Override
    public void onBackPressed() {
        if (launchTestViewModel.isAdaptiveTest && !isReviewMode) {
            suspendTest(parentLayout);
        } else if (reviewForMcat) {
            // Leaving MCAT review restores the end-test button and reloads the question at
            // questionIndex.
            showPeriodicTableOnBackButtonClick = true;
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtnForMcat), true);
            loadWebViewFromReview(questionIndex, false);
        } else if (launchTestViewModel.isNbomeReviewOpen) {
            closeNbomeReview(null);
        } else if (isCollegePrepNewInterfaceSAT()) {
            if (launchTestViewModel.isQuestionsOverviewModeSAT) {
                showQuestionsOverviewPageSAT(false);
            } else if (launchTestViewModel.isQuestionNavigatorPopupOpenedSAT) {
                hideQuestionsNavigatorPopupSAT(null);
            } else {
                isEndAlertOpened = true;
                // Dialog 14 asks whether to end the SAT test and is reached only after both SAT
                // overlays are closed.
                showDialog(14);
            }
        } else if (isFNPThemeSelected()) {
            // The FNP theme hosts its end-test control in a different view than the other themes.
            endTest(findViewById(R.id.endTestLayout));
        } else {
            endTest(findViewById(R.id.endTestImg));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Left and right D-pad presses are consumed on key down so the default focus movement does
        // not run. Navigation happens on key up.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // During MCAT review, arrows do not navigate but are still consumed.
            if (!reviewForMcat)
                moveLeft(null);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (!reviewForMcat)
                moveRight(null);
            return true;
        } else if (!isReviewMode && question.getSubmitted() == 0
                && !CommonUtils.isNullOrEmpty(question.getAnswersList())
                && CommonUtils.handleNumberAndCharacterEvents(webview, keyCode, question.getAnswersList().size())) {
            // Number and letter keys pick an answer only outside review mode, before submission
            // and when answers exist. The answer count lets the helper reject keys beyond the last
            // choice.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public QbankEnumsKotlin.TestMode getTestMode() {
        return testMode;
    }

    /**
     * Each web-view edit sets the dirty flag and then sleeps the calling thread for 100 ms after
     * the script call.
     */
    @Override
    public void addHighlight() {
        launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "highlight", null);
        callJavaScript("highlightAndReturnUpdatedHighlightObject()", null);
        question.setClientDirtyFlag(true);
        CommonUtils.threadSleep(100);
    }

    @Override
    public void addHighlight(int color) {
        launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "highlight", null);
        // The colour is written into the script call as a plain integer argument.
        callJavaScript("highlightAndReturnUpdatedHighlightObject(" + color + ")", null);
        question.setClientDirtyFlag(true);
        CommonUtils.threadSleep(100);
    }

    @Override
    public void getSelectedTextAndAddToFlashCard(boolean addToExistingCard, boolean addToNotebook) {
        if (addToExistingCard) {
            launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "add_to_existing_flashcard", null);
        } else if (addToNotebook) {
            launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "add_to_notebook", null);
        } else {
            launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "add_to_flashcard", null);
        }

        callJavaScript("getSelectedTextAndAddToFlashCard(" + addToExistingCard + "," + addToNotebook + ")", null);
        CommonUtils.threadSleep(100);
    }

    @Override
    public void addStrikeThrough() {
        // Strike-through follows the same script, dirty flag and 100 ms sleep sequence as
        // highlighting.
        callJavaScript("strikeTextAndReturnUpdatedHighlightObject()", null);
        question.setClientDirtyFlag(true);
        CommonUtils.threadSleep(100);
    }

    @Override
    public void removeHighlight() {
        callJavaScript("removeHighlightNew()", null);
        question.setClientDirtyFlag(true);
        CommonUtils.threadSleep(100);
    }

    /**
     * When true, marking only shows dialog 8, and the mark control is left unchanged.
     */
    private boolean isSearchMode;
    /**
     * Shows media for the question, doing nothing while the media window is open. Explicit ids
     * have their spaces removed and are fetched through the view model. Otherwise the question's
     * own media is expanded into one entry per file name. With neither, nothing happens.
     */
    private void showMedia(final String mediaIds, final boolean isDrugAd) {
        if (isMediaPopupOpen)
            return;

        if (mediaIds != null) {
            launchTestViewModel.getMediaListRx(mediaIds.replace(" ", ""), isDrugAd);
        } else if (question.getMedia() != null && !CommonUtils.isNullOrEmpty(question.getMedia().getFileName())) {
            mediaList = new ArrayList<>();

            // Example: a file name of "a.jpg;b.jpg" gives two entries that share the same media
            // id, type, sequence, title and base URL.
            String[] fileNameArray = question.getMedia().getFileName().split(";");

            for (String fileName : fileNameArray) {
                MediaKotlin media = new MediaKotlin(0);
                media.setFileName(fileName);
                media.setMediaId(question.getMedia().getMediaId());
                media.setMediaType(question.getMedia().getMediaType());
                media.setSequenceId(question.getMedia().getSequenceId());
                media.setTitle(question.getMedia().getTitle());
                media.setBaseUrl(question.getMedia().getBaseUrl());
                mediaList.add(media);
            }

            initMediaPopup(isDrugAd);
        }
    }

    /**
     * Builds a comma-separated exhibit id list and fetches it through the view model. An empty
     * argument falls back to the exhibits mapped to the current question index. For example,
     * exhibits 3 and 7 give "3,7". When no mapping exists, an empty id string is sent.
     */
    private void showComlexMedia(String exhibitIds) {
        if (isMediaPopupOpen) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        if (exhibitIds.isEmpty()) {
            ArrayList<Integer> exhibitList = generatedTest.exhibitMapForQuestionText.get(question.getQuestionIndex());

            if (exhibitList != null) {
                for (Integer exhibitId : exhibitList) {
                    ids.append(exhibitId).append(",");
                }
                // Drops the trailing comma left by the loop.
                ids.setLength(ids.length() - 1);
            }
        } else {
            ids.append(exhibitIds.replace(" ", ""));
        }
        launchTestViewModel.getMediaListRx(ids.toString(), false);
    }

    /**
     * Sets the media-open flag and launches the exhibit window under request code 30. The media
     * list is attached only when one was built. Any launch failure is printed.
     */
    private void initMediaPopup(boolean isDrugAd) {
        try {
            isMediaPopupOpen = true;
            Intent intent = new Intent(launchTestActivity, ExhibitWindowActivityKotlin.class);

            if (mediaList != null) {
                intent.putExtra("mediaList", mediaList);
            }
            intent.putExtra("isDrugAd", isDrugAd);
            // The add-to-existing-card option is offered only when at least one flashcard exists.
            intent.putExtra("showAddToExistingCard", launchTestViewModel.totalFlashcardCount > 0);
            intent.putExtra("font_size", currentFontSize);
            intent.putExtra("popupType", popupType);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("testInterface", testInterface);
            startActivityForResult(intent, 30);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the hotspot window under request code 31 once, guarded by its own open flag. Without a
     * network it shows a connection dialog instead.
     */
    private void showHotSpot() {

        if (isHotspotPopupOpen) {
            return;
        }
        isHotspotPopupOpen = true;
        try {
            if (!CommonUtils.isNetworkAvailable(launchTestActivity)) {
                CommonUtils.showDialog(null, 1, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", launchTestActivity);
                return;
            }
            Intent intent = new Intent(launchTestActivity, HotspotWindowActivityKotlin.class);

            // The whole question is serialized to JSON with Gson so it fits in a single string
            // extra.
            String strJsonOut = new Gson().toJson(question);

            intent.putExtra("question", strJsonOut);
            intent.putExtra("popupType", popupType);
            intent.putExtra("isReviewMode", isReviewMode);
            intent.putExtra("isSearchMode", isSearchMode);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("TEST_MODE", generatedTest.getTestMode().getTestModeId());
            intent.putExtra("hasUWorldInterface", CommonUtils.hasUWorldInterface(testInterface));
            startActivityForResult(intent, 31);
        } catch (Exception e) {
            // Any failure while building or starting the hotspot window is shown as a
            // technical-issue dialog.
            CommonUtils.showDialog(e, 4, "Technical Issue", "Unexpected error! Please contact support@app.example, if the problem persists.", launchTestActivity);
        }
    }
}
