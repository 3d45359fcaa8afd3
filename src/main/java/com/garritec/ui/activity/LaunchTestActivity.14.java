/*
 * Runs the end, suspend and question-change flows of the test screen. The page in the webview
 * reports the user's current response as JSON. setGeneratedTestValueFromJavascript copies that
 * response into the current question and the generated test, then uses the pending action string
 * to message the change, suspend or end handler, or to update the test mode. endTest chooses which
 * confirmation to show from the test interface, the product, review or search mode and the device.
 * The choice leads to a numbered dialog, a CPA popup or the custom end/suspend dialog, and
 * alertDialog keeps the last built dialog so a later call can dismiss it.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import com.garritec.R;
import com.garritec.bean.Abstract;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {

	private CustomWebView16Above webview;
	private Question question;
	public List<Question> questionList;
	private Abstract anAbstract;
	private GeneratedTest generatedTest;
	public boolean isEndAlertOpened;
	private int qbankId;
	public boolean isReviewMode;
	public int questionIndex;
	private boolean isEndExamSimReview;
	private String action;
	private QbankApplication qbankApplication;
	private boolean isTablet;
	private boolean isSearchMode;
	private AlertDialog alertDialog;
	private QbankEnumsKotlin.TopLevelProduct topLevelProduct;
	private GenerateExam generateExam;
	private QbankEnumsKotlin.TestInterface testInterface;
	private int OPENED_DIALOG_ID ;
	private LaunchTestViewModel launchTestViewModel;

	private boolean reviewForMcat;
	Handler suspendTestHandler;
	Handler endTestHandler;
	private Handler changeQuestionHandler;

	/**
	 * nextQuestionIndex is stored into questionIndex only after a usable response parses without
	 * error, and callHandler controls whether the pending action is then dispatched.
	 */
	private void setGeneratedTestValueFromJavascript(final boolean callHandler, final int nextQuestionIndex) {
		if (webview != null) {
			// The callback runs later, so every update and handler message below happens after
			// this method has already returned.
			webview.evaluateJavascript("getUserResponseKitKatAbove()", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					if (!CommonUtils.isNullOrEmpty(value)) {
						// The object is cut from the first '{' to the last '}', which drops any
						// wrapping text; a bare "{}" (last minus first equals 1) returns early
						// without advancing questionIndex or dispatching.
						int indexPosition = value.indexOf("{");
						int lastIndexPosition = value.lastIndexOf("}");
						if (indexPosition == -1 || lastIndexPosition == -1 || lastIndexPosition - indexPosition == 1) {
							return;
						}
						JSONObject questionValueObject;
						try {
							questionValueObject = new JSONObject(value.substring(value.indexOf("{"), value.lastIndexOf("}") + 1));
							// If the key is missing the index stays 0, so such a response only
							// matches the question whose index is 0.
							int questionIndex = 0;
							try {
								questionIndex = questionValueObject.getInt("questionIndex");
							} catch (Exception ignored) {
							}
							// Fields are written only when the reported index matches the current
							// question, so a response for some other question cannot overwrite it.
							if (question.getQuestionIndex() == questionIndex) {
								// When leaving a question in simulation mode with an empty or "0"
								// answer, dialog 51 is shown and the method returns before
								// questionIndex changes or the change handler runs.
								if (action != null && action.equalsIgnoreCase("CHANGE_QUESTION") && isSimulationMode() &&
										(CommonUtils.isNullOrEmpty(questionValueObject.getString("userAnswer")) || questionValueObject.getString("userAnswer").equals("0"))) {
									showDialog(51);
									return;
								}
								// Hotspot formats skip the answer and score copy; for them only
								// highlights and the changed-answer flag are updated.
								if (question.getQuestionFormatType() != QbankEnumsKotlin.QuestionFormatType.HOTSPOT_SINGLE && question.getQuestionFormatType() != QbankEnumsKotlin.QuestionFormatType.HOTSPOT_ALL) {
									question.setUserAnswer(questionValueObject.getString("userAnswer"));
									question.setIncorrect(questionValueObject.getInt("valIncorrect"));
									question.setOmitted(questionValueObject.getInt("valOmitted"));
									// A locked question in an NCLEX qbank is always marked
									// submitted, whatever the page reports.
									if (question.isQuestionLocked() && isNclexQbank())
										question.setSubmitted(1);
									else
										question.setSubmitted(questionValueObject.getInt("submitted"));
									// correct is only ever set to 1 here and never cleared, so a
									// value left over from before stays in place.
									if (question.getOmitted() == 0 && question.getIncorrect() == 0)
										question.setCorrect(1);
									generatedTest.setCorrectToIncorrect(questionValueObject.getInt("corrToIncorr"));
									generatedTest.setIncorrectToCorrect(questionValueObject.getInt("incorrToCorr"));
									generatedTest.setIncorrectToIncorrect(questionValueObject.getInt("incorrToIncorr"));

									// For CPA and CFA, TBS_RESEARCH and MULTIPLE score "1" when
									// correct is 1 and "0" otherwise. Other formats, and NGN
									// courses, take the page's weightScored only when it is
									// present.
									if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA) {
										if ((question.getQuestionFormatType() == QbankEnumsKotlin.QuestionFormatType.TBS_RESEARCH || question.getQuestionFormatType() == QbankEnumsKotlin.QuestionFormatType.MULTIPLE)) {
											if (question.getCorrect() == 1)
												question.setWeightScored("1");
											else
												question.setWeightScored("0");

										} else if (!questionValueObject.isNull("weightScored"))
											question.setWeightScored(questionValueObject.getString("weightScored"));
                                    } else if (CourseFeatureUtilsKotlin.isNgn(qbankApplication) && !questionValueObject.isNull("weightScored")) {
                                        question.setWeightScored(questionValueObject.getString("weightScored"));
                                    }
								}

								// Highlights are merged only when the page sent a value and the
								// question is marked client-dirty.
								if (!questionValueObject.isNull("highlights") && question.isClientDirtyFlag()) {
									setHighlights(questionValueObject.getString("highlights"));
								}
								// getBoolean throws if the key is absent, and the catch below then
								// skips both the index update and the dispatch.
								question.setUpdateDateAttempted(questionValueObject.getBoolean("isUserAnswerChanged"));
							}
							// Qualified with the activity because the local questionIndex above
							// shadows the field.
							LaunchTestActivity.this.questionIndex = nextQuestionIndex;
							// Unknown actions do nothing. UPDATE_TEST_MODE is run directly from
							// the callback, while the other actions go through their handlers.
							if (action != null && callHandler) {
								switch (action) {

									case "CHANGE_QUESTION":
										changeQuestionHandler.sendEmptyMessage(0);
										break;

									case "SUSPEND_TEST":
										suspendTestHandler.sendEmptyMessage(0);
										break;

									case "END_TEST":
										if (generateExam != null) {
											// The flag is set before the message is sent, so the
											// end handler sees it is ending an exam review.
											isEndExamSimReview = true;
										}
										endTestHandler.sendEmptyMessage(0);
										break;

									case "UPDATE_TEST_MODE":
										updateTestMode();
										break;
									default:
										break;

								}

							}
						} catch (JSONException e) {
							// A missing key aborts the rest of the work, so fields written before
							// it stay written, and neither the index update nor the dispatch
							// happens.
							e.printStackTrace();
						}
					}
				}
			});
		}
	}


	/**
	 * Merges the page highlights with the abstract through the helper; an empty result or the
	 * literal text "null" clears the question's highlights to null.
	 */
	private void setHighlights(String highlightsString) {
		String highlights = CommonUtils.splitAndSetAbstractHighlights(question, anAbstract, highlightsString, topLevelProduct);
		if (!CommonUtils.isNullOrEmpty(highlights) && !"null".equalsIgnoreCase(highlights)) {
			question.setHighlights(highlights);
		} else {
			question.setHighlights(null);
		}
	}


	/**
	 * This method is used to open the popup to confirm whether to end the test or not.
	 */
	public void endTest(final View view) {
		// A null view is ignored, so no dialog opens and isEndAlertOpened stays unchanged.
		if (view == null) {
			return;
		}

		// A feedback popup, when one is shown, takes precedence over ending.
		if (checkAndShowFeedbackPopup(-1, true)) {
			return;
		}

		// This flag is cleared in this class only by the SAT overview branch and by the Cancel
		// button in endOrSuspendTest.
		isEndAlertOpened = true;
		// Posting defers the choice to the view's message queue, after the current click finishes.
		view.post(new Runnable() {
			@Override
			public void run() {
				// Any earlier dialog is dismissed first so two confirmations never stack.
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				// The order matters: PROMETRIC is checked first, then CPA on a non-UWORLD
				// interface, then the broad conditions that fall back to the plain dialog 14.
				if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC) {
					showPrometricSuspendOrEndTest(false);
				} else if (isCPA(qbankId) && testInterface != QbankEnumsKotlin.TestInterface.UWORLD) {
					endOrSuspendForCPA(view);
				} else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || (testInterface == QbankEnumsKotlin.TestInterface.UWORLD && (!CommonUtils.isNewCPA(qbankId) || !isReviewMode || qbankApplication.getGenerateExam() == null))
						|| isSearchMode || (isTablet && !getResources().getBoolean(R.bool.showEndSuspendTogether)) || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
					showDialog(14);
				} else {
					// On the SAT interface the first press opens the questions overview and clears
					// the flag; pressing again from the overview shows dialog 14.
					if (isCollegePrepNewInterfaceSAT()) {
						if (launchTestViewModel.isQuestionsOverviewModeSAT) {
							showDialog(14);
						} else {
							showQuestionsOverviewPageSAT(true);
							isEndAlertOpened = false;
						}
					} else {
						endOrSuspendTest();
					}
				}
			}
		});

	}

	/**
	 * Outside search and MCAT review, ending first opens the review list instead of the end
	 * confirmation.
	 */
	public void endTestForMcat(final View view) {
		if (isSearchMode || reviewForMcat)
			endTest(view);
		else
			populateReviewList(true);

	}

	/**
	 * This method is used to handle the end or suspend on CPA course.
	 *
	 * @param view the clicked end or suspend view
	 */
	private void endOrSuspendForCPA(View view) {
		// Nothing happens while popup 7 or popup 11 is already showing, which keeps the end and
		// suspend popups from stacking.
		if (!CommonUtils.isCustomPopupAlreadyShowing(getSupportFragmentManager(), 7) && !CommonUtils.isCustomPopupAlreadyShowing(getSupportFragmentManager(), 11)) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isReview", isReviewMode);
			bundle.putBoolean("isSearch", isSearchMode);
			bundle.putBoolean("isCPAMockExam", launchTestViewModel.isCPAMockExams);
			/**Need to check the next testletId*/
			if (generateExam != null && isReviewMode && generatedTest.getbLockId() < generateExam.getGeneratedExamMap().size()) {
				bundle.putBoolean("isReviewForExamSim", getLastTestIdVisited(generatedTest.getbLockId() + 1, true));
			}

			// The clicked view's id picks end or suspend; any other id builds the bundle but shows
			// nothing.
			if (view.getId() == R.id.endTestImg) {
				if (!isReviewMode) {
					ArrayList<Integer> incompleteQuestions = new ArrayList<>();
					// The list holds 0-based list positions, and isAllAnswered is true only when
					// no question counts as incomplete.
					for (int i = 0; i < questionList.size(); i++) {
						if (CommonUtils.isQuestionIncompleteBasedOnOmitFlag(questionList.get(i))) {
							incompleteQuestions.add(i);
						}
					}
					bundle.putBoolean("isAllAnswered", incompleteQuestions.isEmpty());
					bundle.putIntegerArrayList("QUESTION_LIST", incompleteQuestions);
				}
				CustomPopupWindowFragment cpaEndPopup = new CustomPopupWindowFragment();
				cpaEndPopup.setDialogKey(7);
				cpaEndPopup.setArguments(bundle);
				cpaEndPopup.setClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int viewId = v.getId();
						// Actions run only while the popup's activity is at least resumed, but the
						// popup is dismissed either way.
						LaunchTestActivity activity = (LaunchTestActivity) cpaEndPopup.getActivity();
						if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
							if (v.getId() == R.id.end_or_suspend_test_button) {
								if (!activity.isSearchMode) {
									activity.endTestNoDialog();
								} else {
									activity.endTestForSearch();
								}
							} else if (v.getTag() != null && "CHANGE_QUESTION".equalsIgnoreCase(v.getTag().toString())) {
								if (activity.questionIndex != viewId) {
									activity.changeQuestion(viewId);
								}
							} else if (v.getId() == R.id.review_next_test_button) {
								if (LaunchTestActivity.this.getLastTestIdVisited(LaunchTestActivity.this.generatedTest.getbLockId() + 1, false)) {
									LaunchTestActivity.this.endTestHandler.sendEmptyMessage(0);
								}
							}
						}
						cpaEndPopup.dismiss();
					}
				});
				// The popup cannot be cancelled, so it closes only through the listener's dismiss.
				cpaEndPopup.setCancelable(false);
				cpaEndPopup.show(this, 7);

			} else if (view.getId() == R.id.suspendTestText) {
				CustomPopupWindowFragment cpaSuspendPopup = new CustomPopupWindowFragment();
				cpaSuspendPopup.setDialogKey(11);
				cpaSuspendPopup.setArguments(bundle);
				cpaSuspendPopup.setClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LaunchTestActivity activity = (LaunchTestActivity) cpaSuspendPopup.getActivity();
						if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
							if (v.getId() == R.id.end_or_suspend_test_button) {
								// Suspend test
								activity.suspendTest();
							}
						}
						cpaSuspendPopup.dismiss();
					}
				});
				cpaSuspendPopup.setCancelable(false);
				cpaSuspendPopup.show(this, 11);
			}
		}
	}

	/**
	 * This method is used to build the end or suspend the test dialog.
	 */
	private void endOrSuspendTest() {
		// Builds the non-cancellable dialog used when the product allows end and suspend in one
		// place.
		AlertDialog.Builder builder = builtAlertdialog();
		builder.setCancelable(false);
		View view = getLayoutInflater().inflate(R.layout.suspend_end_test, null);
		TextView confirmationText = (TextView) view.findViewById(R.id.endSuspendTv);
		Button suspendButton = (Button) view.findViewById(R.id.suspendButton);
		Button endButton = (Button) view.findViewById(R.id.endButton);
		Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
		Button reviewNextTestletButton = (Button) view.findViewById(R.id.reviewNextTestletButton);
		// In review or search there is nothing to suspend, so only ending is offered.
		if (isReviewMode || isSearchMode) {
			suspendButton.setVisibility(View.GONE);
			confirmationText.setText(getResources().getString(R.string.end_test_confirmation));

			// The next-testlet button can only appear when a later block exists and
			// getLastTestIdVisited for that block returns true.
			if (generateExam != null && generatedTest.getbLockId() < generateExam.getGeneratedExamMap().size()) {
				CommonUtils.showHideGone(reviewNextTestletButton, !CommonUtils.isWileyProduct(qbankId) && getLastTestIdVisited(generatedTest.getbLockId() + 1, true));
			}
		} else {
			confirmationText.setText(getResources().getString(R.string.end_suspend_confirmation));
			suspendButton.setVisibility(View.VISIBLE);
		}
		builder.setView(view);
		alertDialog = builder.create();
		// Listeners are attached after show(), which works because the buttons belong to the
		// inflated view the dialog holds.
		alertDialog.show();
		CommonUtils.setTransformation(endButton);
		CommonUtils.setTransformation(suspendButton);
		CommonUtils.setTransformation(cancelButton);
		endButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// End does not finish the test at once; it opens the dialog 14 confirmation.
				showDialog(14);
			}
		});
		suspendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				suspendTest(v);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel resets both the flag and OPENED_DIALOG_ID so that a later end press can
				// reopen the flow.
				isEndAlertOpened = false;
				OPENED_DIALOG_ID = 0;
				alertDialog.dismiss();
			}
		});
		/**Code for responding to  Next Test button*/

		reviewNextTestletButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// The end handler is messaged only when the check for the next block returns true;
				// otherwise the dialog simply closes.
				if (getLastTestIdVisited(generatedTest.getbLockId() + 1, false)) {
					endTestHandler.sendEmptyMessage(0);
				}

			}
		});
	}


}
