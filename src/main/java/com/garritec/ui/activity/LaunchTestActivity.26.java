/*
 * Builds HTML fragments for a question web view (score and grading blocks, scoring-rule text,
 * submit button, pull-over tab, answer markers) and sets header text, navigation visibility and
 * theme colours on the surrounding layout. Each fragment builder appends to a StringBuilder passed
 * in by the caller and reads shared state, mainly the current question, isSearchMode,
 * isReviewMode, testMode, colorMode and generatedTest, so these must be set before any builder
 * runs. Question navigation is exposed through the ObservableBoolean flags, which
 * controlNavigationItems recomputes from questionIndex. Exam-year switching uses
 * loadNewExamYearTab, switchQuestionYear and getNewExamYearQuestion to swap between the current
 * question and a mapped alternate, and isPopupAllowed checks the viewing flag they set.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import com.garritec.R;
import com.garritec.bean.Abstract;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.extensions.ContextExtensionsKt;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.List;
import java.util.Locale;

public class LaunchTestActivity extends ParentActivity implements  View.OnClickListener,
		WebviewHighlightInterface, ItemClickListener {

	private QbankApplication qbankApplication;

	private LaunchTestViewModel launchTestViewModel;

	/**
	 * Self-reference used as the launching Context in showCpaHelp.
	 */
	private LaunchTestActivity launchTestActivity;

	public int colorMode ;

	/**
	 * Position of the current question in questionList; 0 and size - 1 drive the first/last
	 * navigation flags.
	 */
	public int questionIndex;

	public List<Question> questionList;

	private QbankEnumsKotlin.TopLevelProduct topLevelProduct;

	private ViewGroup parentLayout;

	private ObservableBoolean isFirstItem;
	private ObservableBoolean isLastItem;
	private ObservableBoolean isInProgress;

	private View prevQuestionView;

	/**
	 * Index treated as the first item when marked or incomplete questions are being filtered; see
	 * controlNavigationItems.
	 */
	private int mcatFirstItem;

	private boolean isSim;

	private View new_exam_year_tabs;

	private QbankEnumsKotlin.TestMode testMode;

	private Question question;

	/**
	 * currentYear and nextYear are looked up in loadNewExamYearTab and then toggled by
	 * switchQuestionYear.
	 */
	private TextView currentYear;

	private TextView nextYear;

	public boolean isReviewMode;

	private int qbankId;

	private String tbsResearchConfigJson;

	private QbankEnumsKotlin.TestInterface testInterface;

	private int screenOrientation;

	private int openedPopupCode;

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Records the request code of whatever was last launched for a result, such as 45 from
		// showCpaHelp, before delegating to the platform.
		openedPopupCode = requestCode;
		super.startActivityForResult(intent, requestCode);
	}

	private boolean isSearchMode;

	private Abstract anAbstract;

	private GeneratedTest generatedTest;

	private void addCPAPatialScoreDivElements(StringBuilder questionInHtml) {

		//SCORE_MESSAGING - below html is for displaying score like "1/3" , "10 / 15"
		questionInHtml.append("<div style=\"display: table-cell; vertical-align: middle; padding-right:0px;\">");
		questionInHtml.append("<i class=\"fac fal fa-pencil-ruler\"></i> </div>");

		// Search mode shows only the maximum; otherwise an empty scored value gives a dash. With
		// total weight 10: search gives "10", no score gives " - / 10", score "7" gives "7 / 10".
		String scoreText = isSearchMode ? String.format(Locale.US, "%d", question.getTotalWeight()) : ( CommonUtils.isNullOrEmpty(question.getWeightScored()) ? String.format(Locale.US, " - / %d", question.getTotalWeight()) : String.format(Locale.US, "%s / %d", question.getWeightScored(), question.getTotalWeight()) );

		questionInHtml.append("<div style=\"display: table-cell;\"> ");
		questionInHtml.append("<div id=\"weightScored\" class=\"headerText\">").append(scoreText).append("</div>");
		// The caption matches the score format chosen above, "Max Points" for the lone number and
		// "Scored / Max" for the pair.
		questionInHtml.append("<div id=\"correctAnswer\" class=\"titleText\">").append(isSearchMode ? "Max Points" : "Scored / Max").append("</div> ");
		questionInHtml.append("</div>");
	}

	private void addNgnScoreTypeDivElements(StringBuilder questionInHtml) {
		//Show the scoring rule description with an info icon for the scoring popup
		String scoreDescription = (question.getScoreTypeId() == QbankEnumsKotlin.ScoreTypeId.STANDARD_SCORING.getScoreId() ? getString(R.string._0_1_scoring) : (question.getScoreTypeId() == QbankEnumsKotlin.ScoreTypeId.NEGATIVE_SCORING.getScoreId() ? getString(R.string.plus_minus_scoring) : ""));
		questionInHtml.append("<div style=\"display: table-cell; vertical-align: middle;\">");
		questionInHtml.append("<i class=\"fac fal fa-pencil-ruler\"></i> </div>");
		questionInHtml.append("<div style=\"display: table-cell;\">");
		questionInHtml.append("<div id=\"scoreDescription\" class=\"headerText\">").append(scoreDescription).append("</div>");
		// The info icon calls showScoringInfoPopup on the page's launchTest object, so the page
		// must expose that name.
		questionInHtml.append("<div id=\"scoringRuleText\" class=\"titleText\">Scoring Rule <i class=\"fal fa-info-circle\" onclick=\"launchTest.showScoringInfoPopup();\"></i></div>");
		questionInHtml.append("</div>");
	}

	private void addGradingDivElements(StringBuilder questionInHtml) {
		questionInHtml.append("<div style=\"display: table-cell; vertical-align: middle;\">");
		questionInHtml.append("<i class=\"fac fal fa-bullseye-arrow\"></i> </div>");
		questionInHtml.append("<div style=\"display: table-cell; width:100%;\" >");

		// Search results show only the maximum points, with no self-grading control.
		if (isSearchMode) {
			questionInHtml.append("<div id=\"weightScored\" class=\"headerText\">").append(question.getTotalWeight()).append("</div>");
			questionInHtml.append("<div id=\"correctAnswer\" class=\"titleText\">").append("Max Points").append("</div>");
		} else {
			questionInHtml.append("<div style=\"font-size: 10px;\" class = \"titleText\"> Scored/Max </div>");
			// The clickable grading block takes a landscape or portrait class from the current
			// orientation. With total weight 10 it reads " 7 / 10" when "7" is scored and " -  /
			// 10" when nothing is scored.
			questionInHtml.append("<div id=\"gradingScore\" onClick=\"showGradingPopUpList()\" " + " class=\"").append(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait").append("\"> <div id=\"gradingScoreText\" class = \"headerText\" style=\"width:100%\">").append(CommonUtils.isNullOrEmpty(question.getWeightScored()) ? " - " : " " + question.getWeightScored()).append(" / ").append(question.getTotalWeight()).append("</div> <i class=\"fas grading-status-icon\"></i> </div> <div id=\"error-msg\">Self-grading required</div>");
		}
		questionInHtml.append("</div>");
	}

	/**
	 * Used to on/off the navigation From left to right
	 */
	private void controlNavigationItems() {
		// && binds tighter than ||, so this is first either at index 0, or when marked or
		// incomplete filtering is on and the index equals mcatFirstItem.
		isFirstItem.set(questionIndex == 0 || (launchTestViewModel.checkForMarkedQuestion || launchTestViewModel.checkForIncompleteQuestion) && mcatFirstItem == questionIndex);
		// With five questions, index 4 marks the last item.
		isLastItem.set(questionIndex == (questionList.size() - 1));

		if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId())) {
			// Uses the previous-question layout when the activity's view tree has one and falls
			// back to prevQuestionView otherwise; it is hidden but keeps its space on the first
			// item.
			CommonUtils.showHideInvisible(findViewById(R.id.prevQuestionLayout) != null ? findViewById(R.id.prevQuestionLayout) : prevQuestionView, !isFirstItem.get());

			// show/hide periodic table, only for MCAT
			if(topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT) {
				CommonUtils.showHideGone(parentLayout.findViewById(R.id.periodicTableImg), showPeriodicTable());
			}
		}

	}

	/** @buildSubmitButton This method will build submit button that will be displayed on WebView screen end
	 *   @param questionInHtml - webview question html
	 */
	private void buildSubmitButton(final StringBuilder questionInHtml) {
		// The button is emitted only outside review mode, for an unsubmitted question, in tutor or
		// timed-tutor mode; every other case appends nothing.
		if(!isReviewMode &&
				question.getSubmitted() != 1 &&
				( (testMode == QbankEnumsKotlin.TestMode.TUTOR|| testMode ==QbankEnumsKotlin.TestMode.TIMEDTUTOR))) {

			questionInHtml.append("<div id=\"submitBtnDiv\">");

			questionInHtml.append("<input id=\"submitBtn\" type=\"button\"  class=\"submitButton\"");
			// CPA in the default interface labels the button "SHOW CORRECT ANSWER"; all other
			// cases use "Submit".
			if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && testInterface == QbankEnumsKotlin.TestInterface.DEFAULT) {
				questionInHtml.append("value=\"SHOW CORRECT ANSWER\"");
			} else {
				questionInHtml.append("value=\"Submit\"");
			}
			questionInHtml.append(" onclick=\"submitButtonOnClick(this);\" />");
			questionInHtml.append("</div>");
		}
	}

	private void setTestId() {
		if (parentLayout != null) {
			TextView testId = parentLayout.findViewById(R.id.testIdTv);
			// This local TextView shadows the testMode field, which is why the USMLE branch below
			// reads this.testMode.
			TextView testMode = parentLayout.findViewById(R.id.testMode);

			// Both header views must exist, otherwise the header is left untouched.
			if (testId != null && testMode != null) {
				String testModeHeaderText = null;
				if (this.isSearchMode) {
					if(isFNPThemeSelected()) {
						testId.setText(getResources().getString(R.string.empty_string));
						String courseShortName = qbankApplication.getSubscription().getCourseShortName() + "-" + "Search";
						// In landscape the orientation part is the long course label; in portrait
						// it is empty, leaving only course short name plus "-Search".
						testMode.setText(getResources().getString(R.string.fnp_test_mode_string, screenOrientation == Configuration.ORIENTATION_LANDSCAPE ? "Family Nurse Practitioner " : "", courseShortName));
					}else {
						testId.setText("Search Results");
						testId.setGravity(Gravity.CENTER);
						testMode.setText("");
					}

				} else {
					// A non-empty test name is converted from HTML and concatenated as text after
					// the name label; otherwise the header uses the id label, a space and the
					// numeric test id.
					String testIdHeaderText = !CommonUtils.isNullOrEmpty(generatedTest.getTestName()) ? getResources().getString(R.string.test_name) + Html.fromHtml(generatedTest.getTestName()) : getResources().getString(R.string.test_id_header_text)+" " + generatedTest.getTestId();

					if (getResources().getBoolean(R.bool.isPearsonFamily)) {
						if(isFNPThemeSelected()) {
							String orientationString = screenOrientation == Configuration.ORIENTATION_LANDSCAPE ? "Family Nurse Practitioner " : "";
							String courseShortName = qbankApplication.getSubscription().getCourseShortName() + "-" + generatedTest.getTestMode().getTestModeDesc();
							testModeHeaderText = getResources().getString(R.string.fnp_test_mode_string, orientationString, courseShortName);
						} else {
							testModeHeaderText = " (" + generatedTest.getTestMode().getTestModeDesc() + ")";
						}
					} else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE && !isSim && !isReviewMode) {
						testModeHeaderText = " (" + CommonUtils.getTestModeString(this.testMode) + ")";
					}

					testId.setText(testIdHeaderText);
					if (testModeHeaderText != null) {
						testMode.setText(testModeHeaderText);
					}
				}
			}
		}
	}

	private boolean isNewExamYearDropdownApplicable(Question question, GeneratedTest generatedTest, boolean isReviewMode) {
		// True only in review mode with a non-empty alternate-question map, non-empty exam years
		// and an alternate index above zero.
		return isReviewMode && !CommonUtils.isNullOrEmpty(generatedTest.getNewExamYearQuestionMap()) && !CommonUtils.isNullOrEmpty(question.getExamYears()) && question.getNewExamYearQuestionIndex() > 0;
	}

	private void loadNewExamYearTab(final Question currentQuestion) {
		// The tab container is looked up once and reused on later questions.
		if(new_exam_year_tabs == null){
			new_exam_year_tabs = parentLayout.findViewById(R.id.new_exam_year_tabs);
		}
		if(new_exam_year_tabs != null){
			currentYear = new_exam_year_tabs.findViewById(R.id.current_year);
			nextYear = new_exam_year_tabs.findViewById(R.id.next_year);
			CommonUtils.showHideGone(new_exam_year_tabs, true);

			if (currentYear != null && nextYear != null) {
				currentYear.setOnClickListener(this);
				nextYear.setOnClickListener(this);
				// Reads exam years at positions 0 and 1, so callers must ensure the list holds at
				// least two entries.
				currentYear.setText(String.valueOf(currentQuestion.getExamYears().get(0)));
				nextYear.setText(String.valueOf(currentQuestion.getExamYears().get(1)));
				// Exactly one tab is selected: the current year while the original question is
				// shown, the next year while the alternate is.
				CommonViewUtils.selectOrDeselectView(currentYear, !currentQuestion.isViewingNewExamQuestion());
				CommonViewUtils.selectOrDeselectView(nextYear, currentQuestion.isViewingNewExamQuestion());
			}
		}
	}

	private void switchQuestionYear(View view) {
		// Only acts when the tapped tab is not already showing; tapping the selected tab does
		// nothing.
		if (view.getId() == R.id.next_year && !question.isViewingNewExamQuestion()) {
			Question newExamYearQuestion = getNewExamYearQuestion();
			if (newExamYearQuestion != null) {
				question.setViewingNewExamQuestion(true);
				loadWebView(newExamYearQuestion);

			}
			// The tabs switch to the next year even when no alternate question is found and the
			// web view is not reloaded.
			CommonViewUtils.selectOrDeselectView(currentYear, false);
			CommonViewUtils.selectOrDeselectView(nextYear, true);
		} else if (view.getId() == R.id.current_year && question.isViewingNewExamQuestion()) {
			// Clears the flag before reloading so the original question renders as the current
			// year.
			question.setViewingNewExamQuestion(false);
			loadWebView(question);
			CommonViewUtils.selectOrDeselectView(currentYear, true);
			CommonViewUtils.selectOrDeselectView(nextYear, false);
		}
	}

	private Question getNewExamYearQuestion() {
		Question newExamYearQuestion = null;
		// Returns null when the alternate index is zero or less, when the map is empty, or when
		// the map has no entry for that index.
		if (question.getNewExamYearQuestionIndex() > 0 && !CommonUtils.isNullOrEmpty(generatedTest.getNewExamYearQuestionMap())) {
			newExamYearQuestion = generatedTest.getNewExamYearQuestionMap().get(question.getNewExamYearQuestionIndex());
		}
		return newExamYearQuestion;
	}

	// While another year's question is shown, block the popup and tell the user why
	private boolean isPopupAllowed() {
		// Returns true only after showing the alert, while an alternate-year question is
		// displayed; otherwise it returns false and shows nothing.
		if (question.isViewingNewExamQuestion()) {
			ContextExtensionsKt.showAlertDialog(this, "", "Not allowed when viewing different year question. In order to access to this window, please change question year.", true, android.R.style.Theme_Material_Light_Dialog_Alert, "OK", null, null, null, null, null, null, null);
			return true;
		}
		return false;
	}

	private void buildPullOverTab(StringBuilder questionInHtml) {// pull over image tag creation
		questionInHtml.append("<div id=\"pullovertab\"");
		// The abstract class is added only when an abstract is loaded for this question.
		if (anAbstract != null) {
			questionInHtml.append(" class=\"abstract\"");
		}
		questionInHtml.append("> <img id=\"abstracttab\"");
		// Black mode uses the night image, sepia the sepia image, and every other colour mode the
		// default image.
		if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
			questionInHtml.append("src=\"abstracttab_night.svg\"");
		} else if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId()) {
			questionInHtml.append("src=\"abstracttab_sepia.svg\"");
		} else {
			questionInHtml.append("src=\"abstracttab.svg\"");
		}
		questionInHtml.append(" /></div>");
	}

	private void buildWCReview(StringBuilder questionInHtml) {
		// Appends only an empty placeholder; its contents are not filled in here.
		questionInHtml.append("<div id=\"wcSelfAssessment\"> </div>");
	}

	private String getTbsResearchConfigJson() {
		// Loaded lazily and cached; an empty cached value triggers another load on the next call.
		if (CommonUtils.isNullOrEmpty(tbsResearchConfigJson)) {
			tbsResearchConfigJson = CommonUtils.loadTbsResearchConfig(getApplicationContext());
		}
		return tbsResearchConfigJson;
	}

	private void endTestForSearch() {
		// Time is updated before the review time is saved, so the saved value includes the latest
		// session.
		updateTimeSpent();
		launchTestViewModel.saveReviewTimeRx(question);
		// Clears any sorted order held on the shared test object before leaving.
		if(!CommonUtils.isNullOrEmpty(generatedTest.getSortedQuestionList())) {
			generatedTest.setSortedQuestionList(null);
		}
		Intent endTest = new Intent( getBaseContext(), SubscriptionActivity.class);
		endTest.putExtra( "SEARCH_MODE", true);
		endTest.putExtra( "isCategoryListScreen", true);
		endTest.putExtra( "IS_SIM", isSim);
		startActivity( endTest);
		// Finishes this activity so back navigation does not return to the search results.
		finish();
	}

	/**
	 * Method used to show cpa help information windows
	 *
	 * @param view
	 */
	public void showCpaHelp(View view) {
		Intent intent = new Intent(launchTestActivity, CpaHelpWindowActivityKotlin.class);
		intent.putExtra("HAS_UWORLD_INTERFACE", testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
		// Goes through the overridden startActivityForResult, so openedPopupCode becomes 45.
		startActivityForResult(intent, 45);

	}

	public ObservableBoolean getIsInProgress() {
		return isInProgress;
	}

	public void setIsInProgress(ObservableBoolean isInProgress) {
		this.isInProgress = isInProgress;
	}

	private void appendCorrectWrongTag(StringBuilder questionInHtml, final int answerId, final boolean shouldAppendCorrectAnswerSubscript) {
		// The id is suffixed with the answer id, so answer 3 gets "correctWrongImg3"; the icon
		// starts hidden with display:none.
		questionInHtml.append("<i id=\"correctWrongImg").append(answerId).append("\" class='fa fas' style='display:none;");
		// Adds a 3px top margin when a correct-answer subscript is appended.
		if (shouldAppendCorrectAnswerSubscript) {
			questionInHtml.append(" margin-top:3px;");
		}
		questionInHtml.append("'></i>");
	}

	/**
	 * Set Theme View w.r.t Themed/UWorld
	 *
	 */
	private void setUWorldInterfaceHeaders() {
		// Black mode pairs the night header colour with the icon text colour; sepia uses its own
		// pair; all other modes use the default background with the icon text colour.
		if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
			parentLayout.findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.cfa_night_test_header, null));
			parentLayout.findViewById(R.id.footerLayout).setBackgroundColor(getResources().getColor(R.color.cfa_night_test_header, null));
			setCFATextColor(getResources().getColor(R.color.cfa_icon, null));


		} else if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId()) {
			parentLayout.findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.cfa_sepia, null));
			parentLayout.findViewById(R.id.footerLayout).setBackgroundColor(getResources().getColor(R.color.cfa_sepia, null));
			setCFATextColor(getResources().getColor(R.color.cfa_sepia_icon, null));

		} else {
			parentLayout.findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.cfa_default, null));
			parentLayout.findViewById(R.id.footerLayout).setBackgroundColor(getResources().getColor(R.color.cfa_default, null));
			setCFATextColor(getResources().getColor(R.color.cfa_icon, null));
		}
	}

	/**
	 * Set Theme View w.r.t Themed/UWorld
	 */
	private void setUWorldInterfaceCPATestletNavigator() {
		// Runs only when the testlet list layout exists and the application holds a generated
		// exam; otherwise the navigator is not initialized here.
		if (parentLayout.findViewById(R.id.cpa_testlet_list_layout) != null && qbankApplication.getGenerateExam() != null) {
			// Only white, gray, black and sepia set a background; any other colour mode keeps the
			// existing one while the navigator is still initialized.
			if (colorMode == QbankEnumsKotlin.ColorMode.WHITE.getColorModeId()) {
				parentLayout.findViewById(R.id.cpa_testlet_list_layout).setBackgroundColor(getResources().getColor(R.color.cpa_exam_sim_header_background_white_mode, null));
			} else if (colorMode == QbankEnumsKotlin.ColorMode.GRAY.getColorModeId()) {
				parentLayout.findViewById(R.id.cpa_testlet_list_layout).setBackgroundColor(getResources().getColor(R.color.cpa_exam_sim_header_background_gray_mode, null));
			} else if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
				parentLayout.findViewById(R.id.cpa_testlet_list_layout).setBackgroundColor(getResources().getColor(R.color.cpa_exam_sim_header_background_black_mode, null));
			} else if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId()) {
				parentLayout.findViewById(R.id.cpa_testlet_list_layout).setBackgroundColor(getResources().getColor(R.color.cfa_sepia_icon, null));
			}

			initializeCpaTestletNavigator();
		}
	}

	/**
	 * Used to set the Prometric header/footer toolbar background colors for both default and custom themes
	 */
	private void setPrometricInterfaceColors() {
		// The default Prometric scheme gets dark gray bars with white text; every other colour
		// mode gets white bars with black text, and the boolean passed on tells the footer which
		// scheme applies.
		if (colorMode == QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId()) {
			parentLayout.findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.header_dark_gray, null));
			parentLayout.findViewById(R.id.footerLayout).setBackgroundColor(getResources().getColor(R.color.header_dark_gray, null));
			setPrometricTextColor(getResources().getColor(R.color.white, null));
			setPrometricThemeColorOnFooterButtonsAndLayout(true);
		} else {
			parentLayout.findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.white, null));
			parentLayout.findViewById(R.id.footerLayout).setBackgroundColor(getResources().getColor(R.color.white, null));
			setPrometricTextColor(getResources().getColor(R.color.black, null));
			setPrometricThemeColorOnFooterButtonsAndLayout(false);
		}
	}
}
