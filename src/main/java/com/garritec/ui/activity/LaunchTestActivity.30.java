/*
 * Drives the visible parts of a test screen: it picks the edit-test-mode path, applies color-mode
 * palettes to the header, footer, overview page and navigator popup, and opens popups for
 * directions, annotation, a more-options menu and help. Most methods read the shared fields
 * colorMode, question, questionIndex, questionList, isSearchMode and generatedTest, so these must
 * be set before any of them run. The overview page and the navigator popup both draw their
 * question grid through updateQuestionsOverviewPageSAT. That method builds the grid adapter on the
 * first call and afterwards only pushes a new position or color mode into it. Tapping a grid cell
 * closes the navigator, leaves the overview page and calls changeQuestion with the cell's integer
 * tag.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.garritec.R;
import com.garritec.adapters.QuestionNoAdapterForNbmeTablet;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.customcontrol.tooltips.ViewToolTip;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.databinding.PopupDirectionsSatBinding;
import com.garritec.databinding.PopupTestMoreMenuSatBinding;
import com.garritec.recycleradapters.SatQuestionsRecyclerAdapter;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener
{

	/**
	 * Inflated on the first directions popup and reused afterwards, so on later calls its root
	 * must be detached from the old parent before it is attached again.
	 */
	private PopupDirectionsSatBinding satDirectionsBinding;
	private QuestionNoAdapterForNbmeTablet adapter;
	private TextView questionNumberTxt;
	private CustomWebView16Above webview;
	private AlertDialog alertDialog;

	/**
	 * Besides color settings, stores the per-section flags recording that the directions popup was
	 * shown.
	 */
	private SharedPreferences colorPref;
	/**
	 * Compared with QbankEnumsKotlin.ColorMode ids; any value other than BLACK or GRAY falls
	 * through to the light palette in setInterfaceColorsSAT and showDirectionsPopup.
	 */
	public int colorMode;

	private ViewGroup parentLayout;
	private int qbankId;

	private QbankEnumsKotlin.TestInterface testInterface;
	private QbankEnumsKotlin.TopLevelProduct topLevelProduct;

	private LaunchTestViewModel launchTestViewModel;

	private Question question;
	/**
	 * Passed to the grid adapter, either at construction or through updatePosition, so it can mark
	 * the current question's cell.
	 */
	public int questionIndex;
	private boolean isSim;
	/**
	 * When true, the test id is hidden, the overview layout is not recolored and the navigator's
	 * go-to-review button is hidden.
	 */
	private boolean isSearchMode;

	private GeneratedTest generatedTest;

	/**
	 * The grid adapter is built from this list only once; later updates don't hand it a new list.
	 */
	public List<Question> questionList;
	
	/**
	 * Only ORIENTATION_LANDSCAPE switches the overview page from a 10-column grid to flexbox rows.
	 */
	private int screenOrientation;


	/**
	 * Both timed modes go through the view model: an exam with every question submitted ends with
	 * an alert, and otherwise the remaining time is requested. Any other temp mode goes straight
	 * to a confirmation popup. For example, TIMEDTUTOR with one question still unsubmitted calls
	 * getRemainingTimeForEditTestMode.
	 */
	private void handleEditTestMode() {
		if(launchTestViewModel.tempTestMode == QbankEnumsKotlin.TestMode.TIMED || launchTestViewModel.tempTestMode == QbankEnumsKotlin.TestMode.TIMEDTUTOR){
			if(launchTestViewModel.isAllQuestionSubmitted(generatedTest)){
				displayEndOfExamAlert();
			}
			else {
				//get remaining time for edit test mode
				launchTestViewModel.getRemainingTimeForEditTestMode(generatedTest);
			}
		}
		else{
			displayEditTestModeConfirmPopup();
		}
	}

	private void displayOptionLimitExceededMessage(int selectedAnswersLimit) {
		// Returns early while another custom dialog is showing, so repeated over-selection does
		// not stack warnings.
		if (CommonUtils.isCustomDialogAlreadyShowing(getSupportFragmentManager())) return;

		CustomDialogFragment customDialogFragment = new CustomDialogFragment();
		customDialogFragment.title = getResources().getString(R.string.warning);

		// The limit is put into the message's format argument. For example, a limit of 2 appears
		// as 2 in the text.
		String optionLimitExceededMessage = getResources().getString(R.string.bowtie_answer_selection_exceeded_message, selectedAnswersLimit);
		customDialogFragment.message = optionLimitExceededMessage;

		customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				customDialogFragment.dismiss();
			}
		});
		// No negative button is shown, so Ok is the only way to close the dialog from its buttons.
		customDialogFragment.setPositiveButtonText("Ok");
		customDialogFragment.setDisplayNegativeButton(false);
		customDialogFragment.show(this);
	}

	private boolean isCPAUWorldTheme() {
		// True only when the product is CPA and the interface is UWORLD together.
		return topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && testInterface == QbankEnumsKotlin.TestInterface.UWORLD;
	}

	private boolean isCollegePrepNewInterfaceSAT() {
		// All three conditions must hold: the COLLEGEPREP product, an eligible qbank id, and the
		// DEFAULT interface.
		return topLevelProduct == QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP && isQBankEligibleForBlueBookInterfaceTheme(qbankId) && testInterface == QbankEnumsKotlin.TestInterface.DEFAULT;
	}

	private boolean isQBankEligibleForBlueBookInterfaceTheme(int qBankId) {
		// A qbank qualifies if it is a DSAT qbank or one of the AP qbanks listed below.
		return CommonUtils.isDSATQBank(qBankId) || isAPQBankEligibleForBlueBookInterfaceTheme(qBankId);
	}

	private boolean isAPQBankEligibleForBlueBookInterfaceTheme(int qBankId){
		return CommonUtils.isNewApLitLang(qBankId) || qBankId == QbankEnumsKotlin.QbankId.HUMAN_GEO.getQbankId()
				|| qBankId == QbankEnumsKotlin.QbankId.US_HISTORY.getQbankId() || qBankId == QbankEnumsKotlin.QbankId.GOV.getQbankId()
				|| qBankId == QbankEnumsKotlin.QbankId.WORLD_HISTORY.getQbankId();
	}

	private void setInterfaceColorsSAT() {

		// These locals hold the light-mode defaults. The GRAY branch replaces only the backgrounds
		// and the question-number text and keeps the dark text, header and tint colors. The BLACK
		// branch switches nearly all of them to white on dark.
		Drawable timerVisibility = ResourcesCompat.getDrawable(getResources(), R.drawable.border_button_black, null);
		int headerColor = getResources().getColor(R.color.cfa_night_test_header, null);
		int questionNumberTintColor = getResources().getColor(R.color.cfa_night_test_header, null);
		int textColor = ResourcesCompat.getColor(getResources(), R.color.cfa_night_test_header, null);
		int timerColor = ResourcesCompat.getColor(getResources(), R.color.grey_888888, null);
		int headerParentBgColor = Color.WHITE;
		// These four have no default, so every branch must assign each of them; otherwise the code
		// will not compile.
		int questionNumberTextColor;
		int cardColor;
		int parentViewColor;
		boolean isDividerVisible;

		if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
			timerVisibility = ResourcesCompat.getDrawable(getResources(), R.drawable.border_button_white, null);
			headerParentBgColor = getResources().getColor(R.color.cfa_night_test_header, null);
			questionNumberTextColor = getResources().getColor(R.color.cfa_night_test_header, null);
			cardColor = ResourcesCompat.getColor(getResources(), R.color.cfa_night_test_header, null);
			parentViewColor = Color.BLACK;
			isDividerVisible = false;
			questionNumberTintColor = Color.WHITE;
			textColor = Color.WHITE;
			timerColor = Color.WHITE;
			headerColor = Color.WHITE;
		} else if (colorMode == QbankEnumsKotlin.ColorMode.GRAY.getColorModeId()) {
			headerParentBgColor = getResources().getColor(R.color.gray_d5d5d5, null);
			parentViewColor = ResourcesCompat.getColor(getResources(), R.color.gray_mode_background_color, null);
			cardColor = ResourcesCompat.getColor(getResources(), R.color.gray_d5d5d5, null);
			isDividerVisible = true;
			questionNumberTextColor = Color.WHITE;
		} else {
			questionNumberTextColor = Color.WHITE;
			parentViewColor = Color.WHITE;
			cardColor = Color.WHITE;
			isDividerVisible = true;
		}

		// The timer toggle may be missing from the layout, so it is null-checked; the other header
		// and footer views are looked up without a check.
		if (findViewById(R.id.timerVisibilityTv) != null)
			findViewById(R.id.timerVisibilityTv).setBackground(timerVisibility);
		// Passing null means no header view is excluded from the recolor.
		CommonUtils.setTextColorsRecursivelyInParent((ViewGroup) parentLayout.findViewById(R.id.headerLayout), headerColor, null);
		((TextView) parentLayout.findViewById(R.id.timerIcon)).setTextColor(timerColor);
		parentLayout.findViewById(R.id.headerLayout).setBackgroundColor(headerParentBgColor);
		parentLayout.findViewById(R.id.footerLayout).setBackgroundColor(headerParentBgColor);
		parentLayout.findViewById(R.id.questionNumberLayout).setBackgroundTintList(ColorStateList.valueOf(questionNumberTintColor));

		questionNumberTxt.setTextColor(questionNumberTextColor);
		((TextView) parentLayout.findViewById(R.id.upArrowIcon)).setTextColor(questionNumberTextColor);
		CommonUtils.showHideGone(findViewById(R.id.dividerLineHeader), isDividerVisible);
		CommonUtils.showHideGone(findViewById(R.id.dividerLineFooter), isDividerVisible);

		// In search mode the overview layout is left as is.
		if (!isSearchMode) {
			ViewGroup questionsOverviewLayout = findViewById(R.id.questionsOverviewLayout);
			questionsOverviewLayout.setBackgroundColor(parentViewColor);
			((CardView) questionsOverviewLayout.findViewById(R.id.cardView)).setCardBackgroundColor(cardColor);

			// forReviewIcon is excluded so it keeps its own color while the other text takes
			// textColor.
			CommonUtils.setTextColorsRecursivelyInParent(questionsOverviewLayout, textColor, new ArrayList<>(Collections.singletonList(R.id.forReviewIcon)));
			questionsOverviewLayout.findViewById(R.id.unansweredIcon).setBackgroundTintList(ColorStateList.valueOf(textColor));
		}

		//Question navigator popup
		ViewGroup navigatorLayout = findViewById(R.id.satQNavigatorPopUpLayout);
		((CardView) navigatorLayout.findViewById(R.id.cardView)).setCardBackgroundColor(cardColor);

		// The navigator excludes both the review icon and the go-to-review button from the text
		// recolor.
		CommonUtils.setTextColorsRecursivelyInParent(navigatorLayout, textColor, new ArrayList<>(Arrays.asList(R.id.forReviewIcon, R.id.goToReviewBtn)));
		navigatorLayout.findViewById(R.id.unansweredIcon).setBackgroundTintList(ColorStateList.valueOf(textColor));

		// Passing true makes an existing grid adapter take only the new color mode, not a new
		// position. If no adapter exists yet, one is built with the current colorMode.
		updateQuestionsOverviewPageSAT(findViewById(R.id.questionsOverviewLayout), true);
		updateQuestionsOverviewPageSAT(findViewById(R.id.satQNavigatorPopUpLayout), true);
	}

	public void showDirectionsPopup(final View view) {
		// Returns at once without an anchor, since the tooltip is attached to this view.
		if (view == null) return;

		// On reuse, the root is removed from its previous parent because a view can have only one
		// parent and the new tooltip adds it again.
		if (satDirectionsBinding == null) {
			satDirectionsBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.popup_directions_sat, null, false);
		} else {
			((ViewGroup) satDirectionsBinding.getRoot().getParent()).removeView(satDirectionsBinding.getRoot());
		}

		// This color is used for both the popup root and the tooltip body, so the two always
		// match.
		int themeColor = getResources().getColor(R.color.background_white, null);
		if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
			themeColor = getResources().getColor(R.color.cfa_night_popup_header, null);
		} else if (colorMode == QbankEnumsKotlin.ColorMode.GRAY.getColorModeId()) {
			themeColor = getResources().getColor(R.color.gray_mode_background_color, null);
		}
		satDirectionsBinding.getRoot().setBackgroundColor(themeColor);

		satDirectionsBinding.webView.setScrollContainer(true);
		satDirectionsBinding.webView.setScrollbarFadingEnabled(false);
		satDirectionsBinding.webView.setVerticalScrollBarEnabled(true);

		satDirectionsBinding.webView.getSettings().setLoadWithOverviewMode(true);
		satDirectionsBinding.webView.getSettings().setUseWideViewPort(true);
		satDirectionsBinding.webView.getSettings().setJavaScriptEnabled(true);

		satDirectionsBinding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		// Both math sections load the math directions page; every other section id loads the
		// reading and writing page.
		if (question.getSectionId() == QbankEnumsKotlin.Section.MATH.getSectionId()
				|| question.getSectionId() == QbankEnumsKotlin.Section.DSAT_MATH.getSectionId()) {
			satDirectionsBinding.webView.loadUrl("file:///android_asset/sat_math_directions.html");
		} else {
			satDirectionsBinding.webView.loadUrl("file:///android_asset/sat_reading_writing_directions.html");
		}

		// The color mode is sent through evaluateJavascript only after the page finishes loading,
		// so the setColorMode call runs against the loaded directions page.
		satDirectionsBinding.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				satDirectionsBinding.webView.evaluateJavascript("setColorMode('" + CommonUtils.setColorModeDesc(colorMode) + "')", null);
			}
		});

		// The tooltip spans the full screen width and stays open until the close button is
		// pressed. Its hide callback removes the dim backdrop shown below.
		final ViewToolTip tip = ViewToolTip.on(view)
				.position(ViewToolTip.Position.BOTTOM)
				.customView(satDirectionsBinding.getRoot())
				.toolTipWidth(getResources().getDisplayMetrics().widthPixels)
				.color(themeColor)
				.corner(20)
				.withShadow(false)
				.shadowDetails(0, 0)
				.clickToHide(false)
				.autoHide(false, 0L)
				.onHide(hiddenView -> {
					CommonUtils.undimLayout(findViewById(R.id.dimBackground));
					CommonUtils.showHideGone(findViewById(R.id.dimBackground), false);
				})
				.animation(new ViewToolTip.FadeTooltipAnimation(100L));

		satDirectionsBinding.closeButton.setOnClickListener(closeView -> tip.close());

		tip.show();

		// The backdrop is dimmed and shown only after the tooltip is shown, and the hide callback
		// above undoes both steps.
		CommonUtils.dimLayout(findViewById(R.id.dimBackground), 0.35F);
		CommonUtils.showHideGone(findViewById(R.id.dimBackground), true);

		// The key is per section. For example, section id 3 gives IS_DIRECTIONS_POPUP_SHOWN3. This
		// method only ever sets it to true.
		String isDirectionsPopupShownPreferenceKey = "IS_DIRECTIONS_POPUP_SHOWN" + question.getSectionId();
		boolean isPopupShowInThisSessionBefore = colorPref.getBoolean(isDirectionsPopupShownPreferenceKey, false);
		if (!isPopupShowInThisSessionBefore) {
			colorPref.edit().putBoolean(isDirectionsPopupShownPreferenceKey, true).apply();
		}
	}

	public void showAnnotatePopup(View anchorView) {
		// With no highlighted text, a non-cancelable warning is shown and kept in alertDialog.
		// Otherwise the selection gets an annotation-colored highlight.
		if (CommonUtils.isNullOrEmpty(webview.getHighlightedText())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(anchorView.getContext());
			builder.setCancelable(false);
			builder.setMessage(R.string.annotate_highlight_warning_msg);
			builder.setPositiveButton("OK", null);
			alertDialog = builder.create();
			alertDialog.show();
		} else {
			addHighlight(QbankEnumsKotlin.HighlightColors.ANNOTATION.getColorModeId());
		}
	}

	public void showMoreMenu(View anchor) {
		LayoutInflater layoutInflater = getLayoutInflater();
		PopupTestMoreMenuSatBinding popupTestMoreMenuSatBinding = DataBindingUtil.inflate(layoutInflater, R.layout.popup_test_more_menu_sat, null, false);
		// A new popup is built on each call. Being focusable and outside-touchable, it closes on a
		// tap outside, and its dismiss listener undims the content root.
		PopupWindow qStatusPopUp = new PopupWindow(popupTestMoreMenuSatBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		qStatusPopUp.setOutsideTouchable(true);
		qStatusPopUp.setFocusable(true);
		qStatusPopUp.setOnDismissListener(() -> CommonUtils.undimLayout(findViewById(android.R.id.content)));


		// The calculator row may be missing from some layout variants, so it is null-checked, and
		// it is shown only when the question allows a calculator.
		if (popupTestMoreMenuSatBinding.calculatorLayout != null
				&& question.isAllowCalculator()) {
			popupTestMoreMenuSatBinding.calculatorLayout.setVisibility(View.VISIBLE);
			popupTestMoreMenuSatBinding.calculatorLayout.setOnClickListener(view -> {
				// Each menu item dismisses the popup before opening its target, so the undim runs
				// before the next popup appears.
				qStatusPopUp.dismiss();
				showCalculatorPopup(view);
			});
		}

		// Edit test mode is not offered in simulation mode.
		if (isSim) {
			popupTestMoreMenuSatBinding.editTestModeLayout.setVisibility(View.GONE);
		}

		if (popupTestMoreMenuSatBinding.referencesLayout != null) {
			// The references row is shown only for the two math sections.
			CommonUtils.showHideGone(popupTestMoreMenuSatBinding.referencesLayout,
					question.getSectionId() == QbankEnumsKotlin.Section.MATH.getSectionId()
							|| question.getSectionId() == QbankEnumsKotlin.Section.DSAT_MATH.getSectionId());

			popupTestMoreMenuSatBinding.referencesLayout.setOnClickListener(view -> {
				qStatusPopUp.dismiss();
				showReference(view);
			});
		}

		popupTestMoreMenuSatBinding.feedbackLayout.setOnClickListener(view -> {
			qStatusPopUp.dismiss();
			showFeedbackPopup(view);
		});

		popupTestMoreMenuSatBinding.helpLayout.setOnClickListener(view -> {
			qStatusPopUp.dismiss();
			showHelpDialogSAT(view);
		});

		// The content is dimmed before the popup shows, and the dismiss listener undims it.
		CommonUtils.dimLayout(findViewById(android.R.id.content), 0.35F);
		qStatusPopUp.showAsDropDown(anchor);
	}

	private void showQuestionsOverviewPageSAT(boolean isOpenSummary) {
		// The flag is stored in the view model so the overview state is kept there. The question
		// number bar and web view are hidden exactly when the overview is shown.
		launchTestViewModel.isQuestionsOverviewModeSAT = isOpenSummary;

		CommonUtils.showHideGone(findViewById(R.id.questionNumberLayout), !isOpenSummary);
		CommonUtils.showHideGone(findViewById(R.id.webview16Above), !isOpenSummary);
		CommonUtils.showHideGone(findViewById(R.id.questionsOverviewLayout), isOpenSummary);

		// The grid is refreshed with the current position only when the overview opens, not when
		// it closes.
		if (isOpenSummary) {
			updateQuestionsOverviewPageSAT(findViewById(R.id.questionsOverviewLayout), false);
		}
	}

	public void showQuestionsNavigatorPopupSAT(View view) {
		// The open state is stored in the view model before the popup is laid out.
		launchTestViewModel.isQuestionNavigatorPopupOpenedSAT = true;

		ViewGroup questionNavigatorPopUpLayout = findViewById(R.id.satQNavigatorPopUpLayout);
		if (isSearchMode) {
			CommonUtils.showHideGone(questionNavigatorPopUpLayout.findViewById(R.id.goToReviewBtn), false);
		}
		// The grid is refreshed with the current question position before the popup becomes
		// visible.
		updateQuestionsOverviewPageSAT(questionNavigatorPopUpLayout, false);

		CommonUtils.showHideGone(findViewById(R.id.dimBackground), true);
		CommonUtils.showHideGone(questionNavigatorPopUpLayout, true);
		CommonUtils.dimLayout(findViewById(R.id.dimBackground), 0.35F);

		// The listener is set again on each open. It closes the navigator first so the dim
		// backdrop is removed before the overview page takes over.
		questionNavigatorPopUpLayout.findViewById(R.id.goToReviewBtn).setOnClickListener(view1 -> {
			hideQuestionsNavigatorPopupSAT(null);
			showQuestionsOverviewPageSAT(true);
		});
	}

	public void hideQuestionsNavigatorPopupSAT(View view) {
		// The flag is always cleared, but the backdrop is undimmed and hidden only if the popup is
		// visible, so calling this when already closed changes no views.
		launchTestViewModel.isQuestionNavigatorPopupOpenedSAT = false;

		if (CommonUtils.isVisible(findViewById(R.id.satQNavigatorPopUpLayout))) {
			CommonUtils.undimLayout(findViewById(R.id.dimBackground));
			CommonUtils.showHideGone(findViewById(R.id.dimBackground), false);
			CommonUtils.showHideGone(findViewById(R.id.satQNavigatorPopUpLayout), false);
		}
	}

	private void updateQuestionsOverviewPageSAT(View questionsOverviewLayout, boolean isColorModeChange) {
		// A null layout is ignored; the header line then shows the current question's own index,
		// not questionIndex.
		if (questionsOverviewLayout == null) return;
		((TextView) questionsOverviewLayout.findViewById(R.id.currentQIdTv)).setText(getResources().getString(R.string.current_qid_with_number,
				question.getQuestionIndex()));

		RecyclerView questionRecyclerView = questionsOverviewLayout.findViewById(R.id.newSatQuestionsRecyclerView);

		if (questionRecyclerView != null) {
			// Once an adapter exists, only color mode or position is pushed into it; the setup
			// below runs only on the first call for this recycler.
			if (questionRecyclerView.getAdapter() instanceof SatQuestionsRecyclerAdapter) {
				if (isColorModeChange) {
					((SatQuestionsRecyclerAdapter) questionRecyclerView.getAdapter()).updateColorMode(colorMode);
				} else {
					((SatQuestionsRecyclerAdapter) questionRecyclerView.getAdapter()).updatePosition(questionIndex);
				}
			} else {
				if (questionsOverviewLayout.findViewById(R.id.satOverviewMsg) != null) {
					((TextView) questionsOverviewLayout.findViewById(R.id.satOverviewMsg)).setText(Html.fromHtml(getResources().getString(R.string.sat_overview_msg), Html.FROM_HTML_MODE_LEGACY));
				}

				// In search mode the test id view is made invisible but keeps its space; otherwise
				// it shows the generated test's id.
				if (isSearchMode) {
					CommonUtils.showHideInvisible(questionsOverviewLayout.findViewById(R.id.testIdTv), false);
				} else {
					((TextView) questionsOverviewLayout.findViewById(R.id.testIdTv)).setText(getResources().getString(R.string.test_id_with_number,
							generatedTest.getTestId()));
				}

				SatQuestionsRecyclerAdapter satQuestionsRecyclerAdapter = new SatQuestionsRecyclerAdapter(questionList, questionIndex, colorMode, view -> {
					// Only cells tagged with an Integer act on a tap; the tag is the value passed
					// to changeQuestion.
					if (view.getTag() instanceof Integer) {
						if (CommonUtils.isVisible(findViewById(R.id.satQNavigatorPopUpLayout))) {
							hideQuestionsNavigatorPopupSAT(null);
						}
						showQuestionsOverviewPageSAT(false);
						changeQuestion((Integer) view.getTag());
					}
				});
				// The navigator popup always uses a 10-column grid. The overview page uses that
				// grid in portrait and wrapping flexbox rows in landscape.
				if (questionsOverviewLayout.getId() == R.id.satQNavigatorPopUpLayout ||
						screenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
					questionRecyclerView.setLayoutManager(new GridLayoutManager(this, 10));
				} else {
					FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
					flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
					flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
					flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
					questionRecyclerView.setLayoutManager(flexboxLayoutManager);
				}
				questionRecyclerView.setHasFixedSize(true);
				questionRecyclerView.setAdapter(satQuestionsRecyclerAdapter);
			}
		}
	}

	public void showHelpDialogSAT(View view) {
		// Returns early while another custom popup is showing, so help is never opened twice.
		if (CommonUtils.isCustomPopupAlreadyShowing(getSupportFragmentManager())) return;

		CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
		customPopupWindowFragment.setDialogKey(23);

		Bundle args = new Bundle();
		// The color mode goes in the fragment arguments, and dialog key 23 is set on the fragment.
		args.putInt("COLOR_MODE", colorMode);

		customPopupWindowFragment.setArguments(args);

		customPopupWindowFragment.setClickListener(v -> {
			// Clicks are ignored when the fragment has no activity or the activity is not at least
			// resumed, so dismiss is never called on a stopped screen.
			LaunchTestActivity parentActivity = (LaunchTestActivity) customPopupWindowFragment.getActivity();
			if (parentActivity == null || !parentActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
				return;
			// Only the close button dismisses the help popup; other clicks do nothing here.
			if (v.getId() == R.id.closeButton) {
				customPopupWindowFragment.dismiss();
			}
		});

		customPopupWindowFragment.show(getSupportFragmentManager());
	}

}
