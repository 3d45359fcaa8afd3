/*
 * Drives moving through the questions of a test: stepping forward with branches for marked or
 * incomplete question review, search results that are fetched on demand and question sets, plus
 * the question number label, per-question timing and the notes, labs and navigator popups. Shared
 * fields hold the state: questionList and questionIndex give the position, question is the current
 * item, and flags such as isReviewMode, isSearchMode, testInterface, topLevelProduct and isTablet
 * pick the behaviour for each product and screen. Every jump ends in changeQuestion, which either
 * asks LaunchTestViewModel to fetch unloaded search data or flags progress and passes the index to
 * setGeneratedTestValueFromJavascript. For timing, updateTimerForQuestion picks test-time or
 * review-time counting and zeroes the counter, and updateTimeSpent later adds that counter to the
 * question.
 */
package com.garritec.ui.activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import androidx.drawerlayout.widget.DrawerLayout;
import com.garritec.R;
import com.garritec.adapters.QuestionNoAdapterForNbmeTablet;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.recycleradapters.QuestionListRecyclerAdapterPrometricTabletKotlin;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.filter.TimerThread;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.HashMap;
import java.util.List;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener,
        WebviewHighlightInterface, ItemClickListener {
    public int colorMode;
    /**
     * Zero-based position in questionList. The marked and incomplete scans in nextQuestion move it
     * directly before any reload, and the number labels show it plus one.
     */
    public int questionIndex;
    public boolean isReviewMode;

    private LaunchTestActivity launchTestActivity;
    public List<Question> questionList;
    private String popupType, action;
    private Question question;

    private TextView usrName;
    private QuestionNoAdapterForNbmeTablet adapter;
    private TextView timerTv, userNameTv;
    private QuestionListRecyclerAdapterPrometricTabletKotlin prometricQuestionRecyclerAdapter;

    private ListView qListViewUSMLE;
    private View prevQuestionView;
    /**
     * showQList records whether the landscape list was last hidden, so the next toggle shows it
     * again. The popup flags stop a second notes, labs or navigator window from opening while one
     * is already up.
     */
    private boolean showQList, isTablet, isNotesPopupOpened,
            isLabsPopupOpened, isQuestionListPopupOpened, isSetSequenceQuestionForSwipeAnimation,
            isSearchMode, reviewForMcat;
    public boolean isOrientationChange;
    /**
     * mcatFirstItem is an index into questionList that nextQuestion moves to a marked question
     * when the item it points at is not marked.
     */
    private int qbankId, screenOrientation, currentFontSize, mcatFirstItem;
    private TextView questionNumberTxt;
    private TimerThread timerThread;
    /**
     * Set to true by changeQuestion just before a question reload is requested, so bound views can
     * show that work is in progress.
     */
    private ObservableBoolean isInProgress;

    private DrawerLayout mDrawerLayout;
    private ViewGroup parentLayout;
    private QbankEnumsKotlin.TestInterface testInterface;
    private QbankEnumsKotlin.TestMode testMode;
    private LaunchTestViewModel launchTestViewModel;
    private QbankApplication qbankApplication;
    private QbankEnumsKotlin.TopLevelProduct topLevelProduct;

    /**
     * Only the portrait layout has a drawer; when mDrawerLayout is null the tap does nothing.
     */
    public void showQListUsmlePortrait(View v) {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Toggles the landscape list: the first tap hides it and sets showQList, and the next tap
     * shows it and clears the flag.
     */
    public void closeQListUsmleLandscape(View v) {
        if (!showQList) {
            qListViewUSMLE.setVisibility(View.GONE);
            showQList = true;
        } else {
            qListViewUSMLE.setVisibility(View.VISIBLE);
            showQList = false;
        }
    }

    /**
     * Returns false only when a feedback popup or the FNP marked-question scan stops the move, and
     * true otherwise, including an empty or null list. Before the last question it picks the next
     * target; on the last question it ends the test, opens the review list or, for an adaptive
     * test outside review, asks for the index just past the end.
     */
    public boolean nextQuestion(View v) {
        if (questionList == null || questionList.isEmpty()) return true;
        else if (questionIndex < questionList.size() - 1) {
            if (checkAndShowFeedbackPopup(questionIndex, false)) return false;
            // Show or hide the previous-question control
            if (isSimulationMode()) {
                // The layout's own prevQuestionLayout is used when it exists, and the cached
                // prevQuestionView otherwise. In simulation mode the control is always hidden.
                CommonUtils.showHideGone(findViewById(R.id.prevQuestionLayout) != null ? findViewById(R.id.prevQuestionLayout) :
                        prevQuestionView, false);
            }
            else {
                // Outside simulation the control is hidden only for an adaptive test that is not
                // in review. Adaptive tests therefore cannot go back while they are being taken.
                CommonUtils.showHideGone(findViewById(R.id.prevQuestionLayout) != null ? findViewById(R.id.prevQuestionLayout) :
                        prevQuestionView, !launchTestViewModel.isAdaptiveTest || isReviewMode);
            }

            int index = questionIndex + 1;
            Question nextQuestion = questionList.get(index);

            // Search results can be placeholders with no data. In that case the tag and target
            // index are stored on the view model before it fetches the questions, so the fetched
            // result can be matched to this next-question request.
            if (isSearchMode && nextQuestion.isDataNotAvailable()) {
                launchTestViewModel.searchQuestionTag = "NEXT_QUESTION";
                launchTestViewModel.searchQuestionIndex = questionIndex + 1;
                launchTestViewModel.getTestByQuestionIndexes(questionList,
                        (HashMap) qbankApplication.getSearchCriteria().getSearchResultSequenceMap(), qbankId, topLevelProduct, isTablet);
            } else {
                // This matches a move inside a question set: outside college prep and review, the
                // current question belongs to a set and is unlocked, and the next question points
                // back to a previous one with the same parent. It raises dialog 3 and flags a
                // swipe animation instead of moving straight on.
                if ((!CommonUtils.isAsCollegePrep(topLevelProduct) && !isReviewMode) &&
                        question.getQuestionSet() != 0 && nextQuestion.getPreviousQuestion() != 0 && !question.isQuestionLocked() &&
                        question.getParentQuestionId() == nextQuestion.getParentQuestionId()) {
                    isSetSequenceQuestionForSwipeAnimation = true;
                    showDialog(3);
                } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY ||
                        qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId() || isFNPThemeSelected()) {
                    // Marked-only navigation scans forward from the next index for the first
                    // question with mark 1. Example: at index 2 with marks at 5 and 8, index and
                    // questionIndex both become 5; with no mark found, index stays at 3 while
                    // questionIndex stays at 2.
                    if (launchTestViewModel.checkForMarkedQuestion) {
                        for (int i = index; i < questionList.size(); i++) {
                            if (questionList.get(i).getMark() == 1) {
                                index = i;
                                questionIndex = i;
                                break;
                            }
                        }

                        if (isFNPThemeSelected()) {
                            // For FNP, go to the next marked question if there is one, otherwise return false
                            if (questionIndex == index) {
                                changeQuestion(questionIndex);
                                return true;
                            }
                            return false;
                        }
                        // A later marked question was found
                        if (index == questionIndex) {
                            // If the item that mcatFirstItem points at is no longer marked, it is
                            // moved to the marked question just found.
                            if (questionList.get(mcatFirstItem).getMark() == 0) mcatFirstItem = questionIndex;
                            changeQuestion(questionIndex);
                            return true;
                        }
                        // No later marked question: show the review list
                        populateReviewList(true);
                        return true;
                    } else if (launchTestViewModel.checkForIncompleteQuestion) {
                        for (int i = index; i < questionList.size(); i++) {
                            if (CommonUtils.isQuestionIncomplete(questionList.get(i))) {
                                index = i;
                                questionIndex = i;
                                break;
                            }
                        }

                        if (index == questionIndex) {
                            changeQuestion(questionIndex);
                            return true;
                        }
                        populateReviewList(true);
                        return true;
                    } else {
                        changeQuestion(index);
                    }
                } else {
                    // For Prometric, the index being left is stored on the view model before the
                    // move, so the list adapter can tell the old selection from the new one.
                    if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC && prometricQuestionRecyclerAdapter != null) {
                        launchTestViewModel.setPreviousSelectedPrometricQuestionIndex(questionIndex);
                    }
                    changeQuestion(index);
                }
            }
        } else {
            // Adaptive tests outside review pass questionList.size() to changeQuestion, one past
            // the last index.
            if (launchTestViewModel.isAdaptiveTest && !isReviewMode) {
                changeQuestion(questionList.size());
            } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId() ||
                    topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY) {
                // MCAT, Pharmacy and IM open the review list at the end of the test, but in search
                // mode they end the test instead.
                if (!isSearchMode) {
                    populateReviewList(true);
                } else {
                    endTest(findViewById(R.id.endTestImg));
                }
            } else {
                endTest(parentLayout.findViewById(R.id.endTestImg));
            }
        }
        return true;
    }

    /**
     * Walks forward from the current question while each next question has a previousQuestion
     * above 0 and the same parent id. The result is whether the last such follower is still
     * unsubmitted. Example: at index 3, followers 4 and 5 share the parent and 6 does not, so the
     * result is question 5's getSubmitted() == 0. It is always false in review mode, outside
     * college prep and NCLEX, or when the current question is not in a set.
     */
    private boolean hidExplanationForEvidenceBasedQuestion() {
        boolean hideExplanation = false;
        if (!isReviewMode && (CommonUtils.isAsCollegePrep(topLevelProduct) || isNclexQbank()) && question.getQuestionSet() != 0) {
            int index = 1;
            boolean proceed = true;
            while (proceed) {
                int nextIndex = questionIndex + index;
                if (nextIndex <= questionList.size() - 1) {
                    Question nextQuestion = questionList.get(nextIndex);
                    if (!CommonUtils.isNull(nextQuestion) && nextQuestion.getPreviousQuestion() > 0
                            && nextQuestion.getParentQuestionId() == question.getParentQuestionId()) {
                        index++;
                        hideExplanation = nextQuestion.getSubmitted() == 0;
                        proceed = true;
                    } else proceed = false;
                } else proceed = false;
            }
        }
        return hideExplanation;
    }


    /**
     * The single entry point for loading a question by index. Unloaded search placeholders go
     * through the same fetch as in nextQuestion, tagged "CHANGE_QUESTION".
     */
    private void changeQuestion(final int index) {
        if (isSearchMode && questionList.get(index).isDataNotAvailable()) {
            launchTestViewModel.searchQuestionTag = "CHANGE_QUESTION";
            launchTestViewModel.searchQuestionIndex = index;
            launchTestViewModel.getTestByQuestionIndexes(questionList,
                    (HashMap) qbankApplication.getSearchCriteria().getSearchResultSequenceMap(), qbankId, topLevelProduct, isTablet);
        } else {
            // Progress is flagged and the action recorded before the reload is requested, so
            // whatever handles the result can see which operation started it.
            isInProgress.set(true);
            action = "CHANGE_QUESTION";
            setGeneratedTestValueFromJavascript(true, index);
        }
    }

    /**
     * Adds the timer's count to the current question. updateTimerForQuestion resets that count to
     * 0, so each add covers the time since the last reset. Test time also sets the client dirty
     * flag; review time updates only the review totals and leaves the flag alone.
     */
    private void updateTimeSpent() {
        if (timerThread != null) {
            if (timerThread.isCalculateTestTime()) {
                question.setTimeSpent(question.getTimeSpent() + timerThread.getTimeSpent());
                question.setDailyTimeSpent(question.getDailyTimeSpent() + timerThread.getTimeSpent());
                question.setClientDirtyFlag(true);
            } else {
                question.setTotalTimeSpentReview(question.getTotalTimeSpentReview() + timerThread.getTimeSpent());
                question.setDailyTimeSpentReview(question.getDailyTimeSpentReview() + timerThread.getTimeSpent());
            }
        }
    }

    /**
     * Builds the question number text for the current layout. Example with questionIndex 4 of 20:
     * adaptive shows "5", USMLE landscape tablet shows "Item 5 of 20", FNP shows "Question 5 of
     * 20", and a phone shows "5/20". CFA level 2 and Wiley set questions use the custom sequence
     * id instead.
     */
    private void changeQuestionNumberLabel() {
        if (questionNumberTxt != null) {
            StringBuilder note = new StringBuilder();
            if (launchTestViewModel.isAdaptiveTest && !isReviewMode) {
                note.append(questionIndex + 1);
            } else {
                if (isTablet) {
                    if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
                        setQuestionNumberLabel(note);
                    } else if (isFNPThemeSelected()) {
                        note.append("Question ").append(questionIndex + 1).append(" of ").append(questionList.size());
                    } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        note.append("Item ").append(questionIndex + 1).append(" of ").append(questionList.size());
                    } else if ((CommonUtils.isAsCollegePrep(topLevelProduct)) && testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
                        note.append(questionIndex + 1).append("/").append(questionList.size());
                    } else if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC) {
                        // Prometric labels show the sequence number. FP always adds the question
                        // id in brackets, and other Prometric banks add it only for Wiley
                        // products.
                        if (qbankId == QbankEnumsKotlin.QbankId.FP.getQbankId())
                            note.append(question.getQuestionSequence()).append(" (QId: ").append(question.getQuestionIndex()).append(")");
                        else
                            note.append(question.getCustomSequenceId()).append(CommonUtils.isWileyProduct(qbankId) ? " (QId: " + question.getQuestionIndex() + ")" : "");
                    } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA) {
                        note.append(question.getQuestionSequence());
                    } else {
                        setQuestionNumberLabel(note);
                    }
                } else {
                    if (qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_2.getQbankId() && questionList.get(questionIndex).getQuestionSet() != 0) {
                        note.append(question.getCustomSequenceId());
                    } else if (CommonUtils.isWileyProduct(qbankId) && launchTestViewModel.hasSetQuestions(questionList)) {
                        Question currentQuestion = questionList.get(questionIndex);
                        note.append(currentQuestion.getCustomSequenceId());
                    } else {
                        note.append(questionIndex + 1).append("/").append(questionList.size());
                    }
                }
            }
            questionNumberTxt.setText(note.toString());
        }

        // Layouts that have a comlex_title get the setQuestionNumberLabel text placed into a
        // string resource. This runs even when questionNumberTxt is null.
        if (parentLayout.findViewById(R.id.comlex_title) != null) {
            StringBuilder questionNumberText = new StringBuilder();
            setQuestionNumberLabel(questionNumberText);
            ((TextView) parentLayout.findViewById(R.id.comlex_title)).setText(getResources()
                    .getString(R.string.comlex_test_title, questionNumberText.toString()));
        }
    }

    /**
     * Appends to the builder passed in rather than returning text. CFA level 2 set questions and
     * Wiley banks with set questions get their custom sequence id; everything else, including a
     * CFA level 2 question outside a set, gets "5 of 20" for questionIndex 4 of 20.
     */
    private void setQuestionNumberLabel(StringBuilder note) {
        if (qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_2.getQbankId()) {
            Question currentQuestion = questionList.get(questionIndex);
            if (currentQuestion.getQuestionSet() != 0) {
                note.append(currentQuestion.getCustomSequenceId());
                return;
            }
        } else if (CommonUtils.isWileyProduct(qbankId) && launchTestViewModel.hasSetQuestions(questionList)) {
            Question currentQuestion = questionList.get(questionIndex);
            note.append(currentQuestion.getCustomSequenceId());
            return;
        }

        note.append(questionIndex + 1).append(" of ").append(questionList.size());
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);

    }

    /**
     * The TimerThread is created only once, so later calls reuse it along with its remaining time.
     * The per-question settings are applied before the thread starts. setIsNotTimeUp is skipped on
     * an orientation change so the old time-up state is kept.
     */
    private void startTimerThread(QbankEnumsKotlin.TestMode testMode, long timeLeft) {
        if (timerThread == null) {
            timerThread = new TimerThread(this, timeLeft, testMode, launchTestViewModel.isCPAMockExams);
        }
        updateTimerForQuestion();
        timerThread.setConditionsCheck(true);
        timerThread.startThread();
        if (!isOrientationChange) {
            timerThread.setIsNotTimeUp(true);
        }
    }

    /**
     * Counts test time unless the test is in review mode, or the question is submitted in a mode
     * other than TIMED or UNTIMED while hidExplanationForEvidenceBasedQuestion is false. Example:
     * a submitted question in such a mode with its explanation shown counts as review time. The
     * counter is zeroed so updateTimeSpent adds only the time from here on.
     */
    private void updateTimerForQuestion() {
        if (timerThread != null) {
            timerThread.setCalculateTestTime(!isReviewMode && !(question.getSubmitted() == 1 && (testMode != QbankEnumsKotlin.TestMode.TIMED && testMode != QbankEnumsKotlin.TestMode.UNTIMED)
                    && !hidExplanationForEvidenceBasedQuestion()));
            timerThread.setTimeSpent(0);
        }
    }

    private void reviewModeSettings(Question quest) {
        // USMLE review sets the timer label to "Search" or "Review" when the question has a
        // subdivision name, and always hides the clock and the pause control.
        if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE) {
            if (!CommonUtils.isNullOrEmpty(quest.getSubDivisionName())) {
                if (isSearchMode) {
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.testIdTv), false);
                    timerTv.setText("Search");
                } else timerTv.setText("Review");
            }
            CommonUtils.showHideGone(findViewById(R.id.clock), false);
            CommonUtils.showHideGone(findViewById(R.id.pauseTestLayout), false);
        } else if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP) {
            TextView title, systemName;

            // A dedicated review header is used when the layout has one, with the user name views
            // hidden. Otherwise the user name and subscriber views are reused for the title and
            // system name.
            if (parentLayout.findViewById(R.id.reviewModeTextLayout) != null) {
                CommonUtils.showHideGone(userNameTv, false);
                CommonUtils.showHideGone(usrName, false);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewModeTextLayout), true);
                title = parentLayout.findViewById(R.id.reviewTitleTv);
                systemName = parentLayout.findViewById(R.id.reviewSystemNameTv);
            } else {
                title = findViewById(R.id.userNameTv);
                systemName = findViewById(R.id.subscriberName);
            }

            // The system name is shown cut to 20 characters in portrait and 35 in landscape. It is
            // skipped for the NCLEX_MED_MATH subscription and when the view is missing.
            if (!CommonUtils.isNullOrEmpty(quest.getSubDivisionName()) && qbankApplication.getSubscription().getQBankId() != QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.getQbankId() && systemName != null) {
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    limitTextViewCharacters(systemName, quest.getSubDivisionName(), 20);
                } else {
                    limitTextViewCharacters(systemName, quest.getSubDivisionName(), 35);
                }
            }

            // Pharmacy never shows a title here. In portrait the title is cut to 20 characters,
            // and in landscape it is shown in full.
            if (title != null && topLevelProduct != QbankEnumsKotlin.TopLevelProduct.PHARMACY) {
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    limitTextViewCharacters(title, quest.getTitle(), 20);
                } else {
                    title.setText(quest.getTitle());
                }
            }
        }
    }

    public void showQuestionListPopup(final View v) {
        showQuestionList(false);
    }

    /**
     * Does nothing while the navigator popup is flagged open. For MCAT, Pharmacy and IM in
     * reviewForMcat mode it reloads the current question's web view instead of opening the
     * navigator.
     */
    public void showQuestionList(boolean isEndTest) {
        if (isQuestionListPopupOpened) return;
        launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "navigator", null);

        if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
            if (reviewForMcat) {
                loadWebViewFromReview(questionIndex, false);
            } else {
                loadNavigatorPopup(isEndTest);
            }
        } else {
            loadNavigatorPopup(isEndTest);
        }
    }

    /**
     * Returns at once when isPopupAllowed reports true. Search mode shows dialog 7 instead of the
     * notes window.
     */
    public void showNotesPopup(final View v) {
        if (isPopupAllowed()) return;
        try {
            if (!isNotesPopupOpened) {
                if (!isSearchMode) {
                    // The flag is set before the window starts, so repeated taps cannot open a
                    // second notes window. The result comes back under request code 25.
                    isNotesPopupOpened = true;
                    Intent notesWindowActivity = new Intent(launchTestActivity, NotesWindowActivityKotlin.class);
                    notesWindowActivity.putExtra("existingValue", question.getNotes());
                    notesWindowActivity.putExtra("popupType", popupType);
                    notesWindowActivity.putExtra("colorMode", colorMode);
                    notesWindowActivity.putExtra("testInterface", testInterface);
                    startActivityForResult(notesWindowActivity, 25);
                } else {
                    showDialog(7);
                }
            }
        } catch (Exception e) {
            // Any exception while building or starting the notes window is shown as a
            // technical-issue dialog rather than passed on.
            CommonUtils.showDialog(e, 4, "Technical Issue", "Unexpected error! Please contact support@vendor.example, if the problem persists.", launchTestActivity);
        }
    }

    /**
     * Shows whether the question has a note. UWORLD and NBOME switch the icon between solid and
     * light typefaces, USMLE tablets refresh the question list adapter, CPA tablets outside
     * Prometric toggle the icon's selected state, and phones swap the image drawable.
     */
    private void checkNotesForQuestion(String note) {
        if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD || testInterface == QbankEnumsKotlin.TestInterface.NBOME) {
            CustomTextView noteImg = parentLayout.findViewById(R.id.noteImg);
            if (noteImg != null) {
                if (!CommonUtils.isNullOrEmpty(note)) {
                    noteImg.setCustomTypeface(getResources().getString(R.string.fa_solid));
                } else {
                    noteImg.setCustomTypeface(getResources().getString(R.string.fa_light));
                }
            }
        } else {
            if (isTablet) {
                if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE && adapter != null) {
                    adapter.notifyDataSetChanged();
                } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && testInterface != QbankEnumsKotlin.TestInterface.PROMETRIC) {
                    ((CustomTextView) parentLayout.findViewById(R.id.noteImg)).setSelectedValue(!CommonUtils.isNullOrEmpty(note));
                }
            } else {
                if (!CommonUtils.isNullOrEmpty(note)) {
                    ((ImageButton) findViewById(R.id.noteImg)).setImageResource(R.drawable.note_icon_box);
                } else {
                    ((ImageButton) findViewById(R.id.noteImg)).setImageResource(R.drawable.note_icon);
                }
            }
        }
    }

    /**
     * USMLE, UKMLA and NEXT tablets in landscape toggle an inline lab values panel instead of
     * opening a window. If the container is missing, nothing happens.
     */
    public void showLabsPopup(final View v) {
        if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.UKMLA || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NEXT) && isTablet
                && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout labContainer = parentLayout.findViewById(R.id.lab_values_container);
            if (labContainer == null) return;
            // The open flag is read from the panel's real visibility first, then flipped once the
            // panel has been toggled, so it always matches what is on screen.
            isLabsPopupOpened = labContainer.getVisibility() == View.VISIBLE;
            if (isLabsPopupOpened) {
                labContainer.setVisibility(View.GONE);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("question_id", question.getQuestionIndex());
                launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "labs", bundle);
                showOrRefreshLabValuesSideBar(labContainer);
                labContainer.setVisibility(View.VISIBLE);
            }
            isLabsPopupOpened = !isLabsPopupOpened;
        } else {
            // Other layouts open the labs window only while it is not already flagged open,
            // passing the current font size, popup type, color mode and interface. The result
            // comes back under request code 29.
            if (!isLabsPopupOpened) {
                Bundle bundle = new Bundle();
                bundle.putInt("question_id", question.getQuestionIndex());
                launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "labs", bundle);
                isLabsPopupOpened = true;
                Intent iQlusWindowActivity = new Intent(launchTestActivity, LabsWindowActivityKotlin.class);
                iQlusWindowActivity.putExtra("font_size", currentFontSize);
                iQlusWindowActivity.putExtra("popupType", popupType);
                iQlusWindowActivity.putExtra("colorMode", colorMode);
                iQlusWindowActivity.putExtra("testInterface", testInterface);
                startActivityForResult(iQlusWindowActivity, 29);
            }
        }
    }

}
