/*
 * Handles the popups and toolbar icons opened from a question screen during a test: reference
 * sheet, vocabulary definitions, flashcard and notebook entries, medical library articles and the
 * college-prep tool icons. A vocabulary tap runs showVocabularyPopup, which sets the vocabulary
 * field that buildVocabularyAlert reads to fill its dialog. The dialog's buttons then call
 * initializeVocabPopup, which goes either to the notebook or through showAddFlashCardPopup into
 * showFlashCardPopup, which starts FlashcardPopupActivity. The alertDialog, vocabulary,
 * addToExistingFlashCard, isVocabPopUpOpened and OPENED_DIALOG_ID fields are shared along that
 * chain and reset as each dialog closes.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import com.google.gson.Gson;
import com.garritec.R;
import com.garritec.bean.Flashcard;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.bean.Vocabulary;
import com.garritec.config.QbankApplication;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.ArrayList;

/**
 * Test screen activity; it is its own click, highlight and item-click listener, and its fields
 * hold the current question, display mode and popup state.
 */
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface,
		ItemClickListener {
	private AlertDialog alertDialog;
	private int qbankId;
	private Question question;
	private boolean isTablet;
	/**
	 * Set back to 0 whenever the vocabulary dialog closes or hands off to the flashcard popup.
	 */
	private int OPENED_DIALOG_ID;
	private QbankEnumsKotlin.TestInterface testInterface;
	public boolean isReviewMode;
	private ViewGroup parentLayout;
	private LayoutInflater inflater;
	private LaunchTestActivity launchTestActivity;
	private boolean isShowFlashCardPopUpOpened;
	private LaunchTestViewModel launchTestViewModel;
	private boolean isVocabPopUpOpened, addToExistingFlashCard, isSim;
	private String foundMatchedVocabWord;
	public int colorMode;
	/**
	 * The entry shown in the vocabulary dialog; it is set by showVocabularyPopup and cleared to
	 * null when the dialog closes or an action button is used.
	 */
	private Vocabulary vocabulary;
	private QbankApplication qbankApplication;
	private boolean isReferencePopupOpened;
	private GeneratedTest generatedTest;
	private boolean isShowMathHintEnabled;
	private boolean isSearchMode;
	/**
	 * Preferences that store the SHOW_HIDE_TIME timer toggle read in setUpCollegePrepViews.
	 */
	private SharedPreferences colorPref;
	public void showReference(final View view) {
		// The flag keeps repeated taps from starting the reference sheet twice; it is not reset in
		// this method.
		if (!isReferencePopupOpened) {
			launchTestActivity.logEvent("LaunchTestActivity", "launch_test","reference_sheet", null);
			isReferencePopupOpened = true;
			Intent intent = new Intent(launchTestActivity, ReferenceSheetWindowActivityKotlin.class);
			intent.putExtra("hasUWorldInterface", CommonUtils.hasUWorldInterface(testInterface));
			intent.putExtra("testInterface", testInterface);
			// Request code 36 tells this screen's result apart from the other screens it starts.
			startActivityForResult(intent, 36);
		}
	}

	/**
	 * Shows the vocabulary popup for the matched word
	 */
	public void showVocabularyPopup(String matchedVocabWord) {


		// sometimes there is possibility abstractId not applicable
		if(question.getAbstractId() != 0 && !CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap())
				&& !CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap().get(question.getAbstractId()).getVocabularyList())) {

			// The abstract-level list is matched on the word itself, ignoring case.
			for(Vocabulary vocabulary: generatedTest.getAbstractMap().get(question.getAbstractId()).getVocabularyList()) {
				if(matchedVocabWord.equalsIgnoreCase(vocabulary.getWord())) {
					this.vocabulary = vocabulary;
					break;
				}
			}
		}

		if(!CommonUtils.isNullOrEmpty(question.getVocabularyList())) {

			// The question-level list is matched on the vocabulary id as a string, for example
			// "42" matches id 42. It is searched second, so a match here replaces one found in the
			// abstract list.
			for (Vocabulary vocabulary : question.getVocabularyList()) {
				if (matchedVocabWord.equalsIgnoreCase(String.valueOf(vocabulary.getId()))) {
					this.vocabulary = vocabulary;
					break;
				}
			}
		}


		// The hint is marked as used before the dialog is built.
		setHintUsed();
		foundMatchedVocabWord = matchedVocabWord;
		buildVocabularyAlert();

		Bundle bundle = new Bundle();
		// vocabulary is still set here because only the dialog's buttons clear it.
		bundle.putString("vocab_word", vocabulary.getWord());
		launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "vocab", bundle);
	}

	private void buildVocabularyAlert() {
		isVocabPopUpOpened = true;
		// The default definition style is kept when colorMode matches none of the black, sepia or
		// gray modes.
		int style = R.style.DefaultDefinitionDialog;
		if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
			style = R.style.NightModeDefinitionDialog;
		} else if(colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId()) {
			style = R.style.SepiaModeDefinitionDialog;
		} else if(colorMode == QbankEnumsKotlin.ColorMode.GRAY.getColorModeId()) {
			style = R.style.GreyModeDefinitionDialog;
		}
		AlertDialog.Builder builder = builtAlertdialog();
		// The theme is set before the alert layout is inflated.
		setTheme(style);
		final View vocabAlert = inflater.inflate(R.layout.alert_vocab, null);
		builder.setView(vocabAlert);
		// Not cancelable, so the dialog closes only through closeVocabAlert or an action button,
		// and each of those resets the open flags.
		builder.setCancelable(false);
		alertDialog = builder.create();
		alertDialog.show();
		LinearLayout addToFCLayout = vocabAlert.findViewById(R.id.addToFlashCard);
		LinearLayout addToExistingFCLayout = vocabAlert.findViewById(R.id.addToExistingFlashCard);
		LinearLayout addToNotebookLayout = vocabAlert.findViewById(R.id.addToNotebook);
		// Gray mode falls to the else branch and uses the default flashcard button color.
		int drawableColor;
		if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
			drawableColor = R.color.cpa_lecture_searchbar_text;
		} else if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId()) {
			drawableColor = R.color.text_color_in_sepia;
		} else{
			drawableColor = R.color.flashcard_button_color;
		}

		// Subscriptions without the new course feature always show both actions; others show them
		// only when the matching feature check passes.
		boolean isVisibleAddToFC = !qbankApplication.getSubscription().isNewCourseFeature() || CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication.getSubscription());
		boolean isVisibleNotebook = !qbankApplication.getSubscription().isNewCourseFeature() || CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qbankApplication.getSubscription());
		CommonUtils.showHideGone(addToFCLayout,isVisibleAddToFC);
		// "Add to existing" appears only when the user already has at least one flashcard, and its
		// icon is tinted to match the color mode.
		if(launchTestViewModel.totalFlashcardCount > 0 && isVisibleAddToFC) {
			CommonUtils.showHideGone(addToExistingFCLayout,true);
			CommonUtils.showHideGone(vocabAlert.findViewById(R.id.vertical_bar), true);
			Drawable drawable = getResources().getDrawable(R.drawable.black_existing_flashcard,null);
			DrawableCompat.setTint(drawable,getResources().getColor(drawableColor,null));
			((Button)vocabAlert.findViewById(R.id.addToExistingFlashCardBtn)).setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
		}
		if (!qbankApplication.getSubscription().isSim() && isVisibleNotebook) {
			// The separators are shared between the buttons. If the existing-flashcard button
			// already showed vertical_bar, the notebook gets vertical_bar2; otherwise it reuses
			// vertical_bar.
			if (vocabAlert.findViewById(R.id.vertical_bar).getVisibility() == View.VISIBLE) {
				CommonUtils.showHideGone(vocabAlert.findViewById(R.id.vertical_bar2), true);
			} else {
				CommonUtils.showHideGone(vocabAlert.findViewById(R.id.vertical_bar), true);
			}
			CommonUtils.showHideGone(vocabAlert.findViewById(R.id.addToNotebook), true);
		}
		addToFCLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag must be set before initializeVocabPopup, because both that method and
				// showAddFlashCardPopup read it.
				addToExistingFlashCard = false;
				initializeVocabPopup(vocabAlert, false);
			}
		});

		addToExistingFCLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addToExistingFlashCard = true;
				initializeVocabPopup(vocabAlert, false);
			}
		});
		addToNotebookLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The notebook path leaves addToExistingFlashCard as it was, since addToNotebook
				// alone controls the route.
				initializeVocabPopup(vocabAlert, true);
			}
		});
		vocabAlert.findViewById(R.id.closeVocabAlert).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vocabulary = null;
				alertDialog.dismiss();
				isVocabPopUpOpened = false;
				OPENED_DIALOG_ID = 0;
			}
		});
		((TextView) vocabAlert.findViewById(R.id.vocabWord)).setText(Html.fromHtml(vocabulary.getWord()));
		((TextView) vocabAlert.findViewById(R.id.vocabMeaning)).setText(Html.fromHtml(vocabulary.getDefinition()));
	}

	private void initializeVocabPopup(View vocabAlert, boolean addToNotebook) {
		isVocabPopUpOpened = false;
		OPENED_DIALOG_ID = 0;
		// Word and meaning are read back from the dialog's TextViews rather than from the
		// vocabulary field.
		String vocabWord = ((TextView) vocabAlert.findViewById(R.id.vocabWord)).getText().toString();
		String vocabMeaning = ((TextView) vocabAlert.findViewById(R.id.vocabMeaning)).getText().toString();
		// A separator is added when the word and meaning end up in one text; for example "ratio"
		// becomes "ratio: " and later "ratio: a relation". A new flashcard keeps them apart as
		// front and back.
		if(addToExistingFlashCard || addToNotebook) {
			vocabWord = vocabWord.concat(": ");
		}

		if (addToNotebook) {
			openMyNotebookPopup(null, vocabWord.concat(vocabMeaning));
		} else {
			showAddFlashCardPopup(vocabWord, vocabMeaning);
		}

		// Cleared after routing; showFlashCardPopup may already have dismissed the same dialog,
		// and a second dismiss follows here.
		vocabulary = null;
		alertDialog.dismiss();
	}

	private void showAddFlashCardPopup(String vocabWord, String vocabMeaning) {
		Flashcard flashcard;
		QbankEnumsKotlin.FlashcardEvent flashcardEvent;
		String textToAdd = null;

		// For an existing card, the method returns at once when isPopupAllowed() reports true, and
		// nothing is launched.
		if (addToExistingFlashCard) {
			if (isPopupAllowed()) { return; }
			flashcard = getAddFlashcard(question,qbankApplication.getSubscription().getSubscriptionId());
			flashcardEvent = QbankEnumsKotlin.FlashcardEvent.ADD_TO_EXISTING_CARD;
			// The word and meaning are joined into textToAdd, or the word alone is used when the
			// meaning is empty; the card itself gets no front or back text.
			String frontText =!CommonUtils.isNullOrEmpty(vocabMeaning) ? vocabWord+vocabMeaning : vocabWord;
			textToAdd = frontText;
		} else {
			flashcard = getAddFlashcard(question,qbankApplication.getSubscription().getSubscriptionId());
			flashcard.setFrontText(new ObservableField<>(vocabWord));
			flashcard.setBackText(new ObservableField<>(vocabMeaning));
			flashcardEvent = QbankEnumsKotlin.FlashcardEvent.ADD_FLASHCARD;
		}

		showFlashCardPopup(flashcard, textToAdd, flashcardEvent);
	}

	public void openDeckList(View view) {
		// Same early return as the existing-card path, then the deck list opens with the SEE_ALL
		// event and no text.
		if (isPopupAllowed()) { return; }
		Flashcard flashcard = getAddFlashcard(question,qbankApplication.getSubscription().getSubscriptionId());
		QbankEnumsKotlin.FlashcardEvent flashcardEvent = QbankEnumsKotlin.FlashcardEvent.SEE_ALL;
		showFlashCardPopup(flashcard, null, flashcardEvent);
	}

	/**
	 * Builds an unsaved card for the question, with id 0, and copies its placement. Super and sub
	 * division ids become the subject and system ids, and the question index is used both as
	 * questionIndex and as contentId.
	 */
	public static Flashcard getAddFlashcard(Question question, int subscriptionId) {
		Flashcard flashcard = new Flashcard();
		flashcard.setFlashcardId(new ObservableInt(0));
		flashcard.setSequenceId(question.getQuestionSequence());
		flashcard.setSectionId(question.getSectionId());
		flashcard.setQuestionIndex(question.getQuestionIndex());
		flashcard.setAbstractId(question.getAbstractId());
		flashcard.setSubjectId(question.getSuperDivisionId());
		flashcard.setSystemId(question.getSubDivisionId());
		flashcard.setTopicId(question.getTopicId());
		flashcard.setSubscriptionId(subscriptionId);
		flashcard.setContentId(question.getQuestionIndex());
		flashcard.setContentTypeId(QbankEnumsKotlin.CourseContentType.QUESTION.getCourseContentTypeId());
		return flashcard;
	}

	private void showFlashCardPopup(Flashcard flashcard, String textToAdd, QbankEnumsKotlin.FlashcardEvent flashcardEvent) {
		try {
			// Any vocabulary dialog state is reset first, so the flashcard screen is the only
			// popup marked as open.
			isVocabPopUpOpened = false;
			OPENED_DIALOG_ID = 0;
			if (alertDialog != null) alertDialog.dismiss();
			launchTestActivity.logEvent("LaunchTestActivity", "launch_test","show_flashcards", null);
			isShowFlashCardPopUpOpened = true;
			// True only when a new card is added outside review mode for a question whose
			// submitted value is 0.
			boolean isQuestionUnsubmitted = flashcardEvent == QbankEnumsKotlin.FlashcardEvent.ADD_FLASHCARD && !isReviewMode && question.getSubmitted() == 0;
			Intent intent  = new Intent(this, FlashcardPopupActivity.class);
			intent.putExtra("COLOR_MODE", colorMode);
			intent.putExtra("FLASHCARD", flashcard);
			intent.putExtra("TEXT_TO_ADD", textToAdd);
			intent.putExtra("FLASHCARD_EVENT", flashcardEvent);
			intent.putExtra("contentId", question.getQuestionIndex());
			intent.putExtra("contentTypeId", QbankEnumsKotlin.CourseContentType.QUESTION.getCourseContentTypeId());
			intent.putExtra("sectionId", question.getSectionId());
			intent.putExtra("topicId", question.getTopicId());
			intent.putExtra("isQuestionUnsubmitted", isQuestionUnsubmitted);
			// Tags: a reopened card keeps its own tags. A card with non-empty front or back text
			// gets the question title, unless text is being added to an existing card. Every other
			// case sends null.
			String tags = null;
			if (flashcardEvent == QbankEnumsKotlin.FlashcardEvent.REOPEN_FLASHCARD) {
				tags = flashcard.getTags().get();
			} else if (!CommonUtils.isNullOrEmpty(flashcard.getFrontText().get()) || !CommonUtils.isNullOrEmpty(flashcard.getBackText().get())) {
				if (!addToExistingFlashCard) tags = question.getTitle();
			}

			intent.putExtra("tag", tags);
			intent.putExtra("totalFlashcardCount", launchTestViewModel.totalFlashcardCount);
			intent.putExtra("selectedDeckPosition", launchTestViewModel.selectedDeckPosition);
			// deckList goes as a parcelable list here but as JSON in showMedicalLibraryPopup.
			intent.putParcelableArrayListExtra("deckList", (ArrayList<? extends Parcelable>) launchTestViewModel.deckList);
			if (!CommonUtils.isNull(launchTestViewModel.flashcardDivisionNames)) {
				// Division names are sent as JSON only when they are non-null.
				intent.putExtra("flashcardDivisionNames", new Gson().toJson(launchTestViewModel.flashcardDivisionNames));
			}
			startActivityForResult(intent, 37);
		} catch (Exception ex) {
			CommonUtils.showDialog(ex, 4, "Technical Issue", "Unexpected error! Please contact support@testprep.example, if the problem persists.", launchTestActivity);
		}
	}

	public void showMedicalLibraryPopup(int articleId) {
		Intent intent = new Intent(this, MedicalLibraryPopupActivity.class);
		// The question is sent as JSON, together with the same flashcard deck state, so cards can
		// be added from the article screen.
		intent.putExtra("QUESTION", new Gson().toJson(question));
		intent.putExtra("ARTICLE_ID", articleId);
		intent.putExtra("IS_FROM_TEST_WINDOW", true);
		intent.putExtra("colorMode", colorMode);
		intent.putExtra("totalFlashcardCount", launchTestViewModel.totalFlashcardCount);
		intent.putExtra("selectedDeckPosition", launchTestViewModel.selectedDeckPosition);
		intent.putExtra("deckList", new Gson().toJson(launchTestViewModel.deckList));
		if (!CommonUtils.isNull(launchTestViewModel.flashcardDivisionNames)) {
			intent.putExtra("flashcardDivisionNames", new Gson().toJson(launchTestViewModel.flashcardDivisionNames));
		}
		// The forceCloseOnResume flag and request code 55 go with the intent.
		intent.putExtra("forceCloseOnResume", true);
		startActivityForResult(intent, 55);
	}

	private void setUpHint() {
		// MathHint: hidden for DSAT simulations outside review mode
		boolean showHint = isShowMathHintEnabled &&
				!CommonUtils.isNullOrEmpty(question.getHint())
				&& (qbankId != QbankEnumsKotlin.QbankId.DSAT.getQbankId()
				|| !isSim || isReviewMode);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.hint), showHint);
	}

	private void setUpCollegePrepViews() {
		// Runs only on tablets or when infoImg is missing or not visible.
		if (isTablet || parentLayout.findViewById(R.id.infoImg) == null || parentLayout.findViewById(R.id.infoImg).getVisibility() != View.VISIBLE) {
			// Equation icon for chemistry, biology and physics banks; reference for stats or math
			// sections; periodic table for chemistry only; calculator for math sections, physics
			// and AP science banks.
			boolean isShowEquation = qbankId == QbankEnumsKotlin.QbankId.CHEMISTRY.getQbankId() || qbankId == QbankEnumsKotlin.QbankId.BIOLOGY.getQbankId() || CommonUtils.isPhysicsQBank(qbankId);
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.equationImg), isShowEquation);

			boolean isShowReference = qbankId == QbankEnumsKotlin.QbankId.STATS.getQbankId() || question.getSectionId() == QbankEnumsKotlin.Section.MATH.getSectionId()
					|| question.getSectionId() == QbankEnumsKotlin.Section.DSAT_MATH.getSectionId();
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.referenceImg), isShowReference);

			boolean isshowPeriodicTable = qbankId == QbankEnumsKotlin.QbankId.CHEMISTRY.getQbankId();
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.periodicTableImg), isshowPeriodicTable);

			boolean isShowCalculator = question.getSectionId() == QbankEnumsKotlin.Section.MATH.getSectionId()
					|| question.getSectionId() == QbankEnumsKotlin.Section.DSAT_MATH.getSectionId()
					|| question.getSectionId() == QbankEnumsKotlin.Section.ACT_MATH.getSectionId()
					|| CommonUtils.isPhysicsQBank(qbankId)
					|| CommonUtils.isApScienceQBank(qbankId);

			CommonUtils.showHideGone(parentLayout.findViewById(R.id.calcImg), isShowCalculator);
			// Called after the calculator icon's visibility is set, because the method below
			// styles the icon only when it is visible.
			setEnableOrDisableCalcCollegePrep();

			if(isCollegePrepNewInterfaceSAT()) {
				CommonUtils.showHideGone(parentLayout.findViewById(R.id.referencesLayout), (question.getSectionId() == QbankEnumsKotlin.Section.MATH.getSectionId() || question.getSectionId() == QbankEnumsKotlin.Section.DSAT_MATH.getSectionId()));
				CommonUtils.showHideGone(parentLayout.findViewById(R.id.annotateLayout), !isSearchMode);

				// Each tap inverts the stored SHOW_HIDE_TIME value, which defaults to false, and
				// passes it to setIsShowHideTime.
				findViewById(R.id.timerVisibilityTv).setOnClickListener(currentView-> setIsShowHideTime(!colorPref.getBoolean("SHOW_HIDE_TIME",false)));

				// Applies the stored value once during setup so the timer starts in the saved
				// state.
				setIsShowHideTime(colorPref.getBoolean("SHOW_HIDE_TIME",false));
			}
		}
	}

	private void setEnableOrDisableCalcCollegePrep() {
		// The new SAT interface shows or hides the whole calculator layout. The older interface
		// keeps the icon visible but dims it with a 40% opacity color and disables it when the
		// question does not allow a calculator.
		if(isCollegePrepNewInterfaceSAT()) {
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.calculatorLayout), question.isAllowCalculator());
		} else {
			TextView calcImageView = (TextView) parentLayout.findViewById(R.id.calcImg);
			if (calcImageView != null && calcImageView.getVisibility() == View.VISIBLE) {
				if (question.isAllowCalculator()) {
					calcImageView.setTextColor(getResources().getColor(colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId() ? R.color.cfa_sepia_icon : R.color.cfa_icon, null));
					calcImageView.setEnabled(true);
				} else {
					calcImageView.setTextColor(getResources().getColor(colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId() ? R.color.sepia_E7DEBF_40_percent_opacity : R.color.blue_5AB0F6_40_percent_opacity, null));
					calcImageView.setEnabled(false);
				}
			}
		}
	}

}
