/*
 * Builds the complete HTML page for one question of a generated test, including the inline script
 * variables that the page's JavaScript reads to drive answering, review and highlighting.
 * getQuestionInHTMLView writes the page in a fixed order: head assets, body theme classes, global
 * script variables, the passage block, the question text, answer widgets chosen by format type,
 * the submit area, the explanation panel in review or tutor modes, and finally highlight
 * restoration. Along the way it reads and changes activity state: it reassigns anAbstract, caches
 * answerTable, may clear isShowingAnswerStats, may rewrite the question's user answer and answer
 * texts, and may fill the view model's passage map. escapeJsString prepares the saved user answer
 * for embedding inside a single-quoted script literal.
 */
package com.garritec.ui.activity;
import static com.garritec.util.CommonUtils.formatTime;
import static com.garritec.util.CommonUtils.getPercent;
import static com.garritec.util.CommonUtils.isAsCollegePrep;
import static com.garritec.util.CommonUtils.isLSE;
import static com.garritec.util.CommonUtils.isMPRE;
import static com.garritec.util.CommonUtils.isNeedsGradingQuestionType;
import static com.garritec.util.CommonUtils.isNewCPA;
import static com.garritec.util.CommonUtils.isNullOrEmpty;
import static com.garritec.util.CommonUtils.isWileyProduct;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import com.google.gson.Gson;
import com.garritec.R;
import com.garritec.bean.Abstract;
import com.garritec.bean.Answer;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.bean.Reference;
import com.garritec.config.QbankApplication;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.util.QbankEnumsKotlin.ColorMode;
import com.garritec.util.QbankEnumsKotlin.MediaType;
import com.garritec.util.QbankEnumsKotlin.QbankId;
import com.garritec.util.QbankEnumsKotlin.QuestionActiveStatus;
import com.garritec.util.QbankEnumsKotlin.QuestionFormatType;
import com.garritec.util.QbankEnumsKotlin.QuestionType;
import com.garritec.util.QbankEnumsKotlin.Section;
import com.garritec.util.QbankEnumsKotlin.SyllabusType;
import com.garritec.util.QbankEnumsKotlin.TestInterface;
import com.garritec.util.QbankEnumsKotlin.TestMode;
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Activity that renders test questions as HTML and also acts as click, item-click and highlight
 * callback target; the fields below hold the per-test state the renderer reads.
 */
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener,
    WebviewHighlightInterface, ItemClickListener {

  /**
   * Preferences read here only for the SUBMIT_CONFIRMATION_ENABLED flag, whose default is true
   * exactly for college-prep products.
   */
  private  SharedPreferences colorPref;
  private  QbankApplication qbankApplication;
  /**
   * Zero-based position of the question on screen; the renderer shows it as questionIndex + 1, so
   * index 0 is labelled "Question 1".
   */
  public  int questionIndex = 0;
  public  List<Question> questionList;
  /**
   * Compared against ColorMode ids in order; a value matching none of the checked ids falls
   * through to the product and interface based day themes.
   */
  public int colorMode = 0;
  private Question question;
  private GeneratedTest generatedTest;
  /**
   * Reassigned on every render from CommonUtils.getAbstract; a null value means the question has
   * no passage block and changes which layout branches run.
   */
  private Abstract anAbstract;
  /**
   * Lazily filled by readAnswerTable the first time a fill-in-the-blank question outside the
   * textbox products is rendered, then reused for later questions.
   */
  private String answerTable;
  public  boolean isReviewMode = false;
  /**
   * Only a positive value matters, and only together with the CMT_LEVEL_3 qbank and a TBS_GRID
   * question, where it adds the "mtf" class.
   */
  private int formId = 0;
  private boolean isSyllabusTypeEssay = false;
  private boolean isTablet;
  private TestMode testMode;
  private int qbankId = 0;
  private LaunchTestViewModel launchTestViewModel;
  private TopLevelProduct topLevelProduct;
  /**
   * Compared with Configuration.ORIENTATION_LANDSCAPE to decide whether the ordered-question
   * correct response sits beside or below the user's response on tablets.
   */
  private int screenOrientation;
  private TestInterface testInterface;
  private boolean isShowVocabularyHintEnabled;
  private boolean isShowMathHintEnabled;
  private boolean isSplitExplanationsEnabled;
  private boolean isCollegeprepOrMcat;
  private boolean isSearchMode;
  /**
   * Emitted as showHideAnswerStats; the renderer itself forces it to false for graded-essay
   * written-communication questions before emitting it.
   */
  private boolean isShowingAnswerStats;

  /**
   * Produces the page by appending to one StringBuilder in document order, so every opened div
   * must be closed later in the same order; many sections depend on flags that are set before this
   * call (review, search, tablet, test mode, interface).
   */
  private String getQuestionInHTMLView(Question question) {
    String colorTheme = "";

    // Must run before any abstract check below, because the passage block, pull-over tab and
    // highlight merging all read this field.
    anAbstract = CommonUtils.getAbstract(generatedTest, question);

    StringBuilder html = new StringBuilder();
    html.append("<html>");
    // Allows pinch zoom up to 3.5 times, which the mobile table warning further down relies on for
    // wide tables.
    html.append(
        "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");

    loadStylesAndCSS(html);
    loadJavascripts(html);
    html.append("</head>");

    // First match wins: an explicit color mode always overrides product defaults, and only when
    // none matches does the product and interface decide the day theme.
    if (colorMode == ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId()) {
      colorTheme = "prometricLayoutEnabled prometricDefaultTheme";
    } else if (colorMode == ColorMode.PROMETRIC_BLACK_AND_WHITE.getColorModeId()) {
      colorTheme = "prometricLayoutEnabled prometricBlackAndWhite";
    } else if (colorMode == ColorMode.BLACK.getColorModeId()) {
      colorTheme = "nightmode";
    } else if (colorMode == ColorMode.SEPIA.getColorModeId()) {
      colorTheme = "sepiamode";
    } else if (colorMode == ColorMode.GRAY.getColorModeId()) {
      colorTheme = "graymode";
    } else if (topLevelProduct == TopLevelProduct.USMLE
        && testInterface != TestInterface.UWORLD) {
      // Reached only for USMLE tests whose interface is not UWORLD; NBOME gets its own class and
      // every other such interface gets the gradient day theme.
      if (testInterface == TestInterface.NBOME) {
        colorTheme = "daymode nbome";
      } else {
        colorTheme = "daymode gradient";
      }
    } else {
      colorTheme = "daymode";
    }

    // Reads the activity's current question field rather than the parameter, so both must refer to
    // the same question for text selection to be disabled on the right page.
    if (this.question.isViewingNewExamQuestion()) {
      colorTheme += " disableUserSelect";
    }

    // Classes accumulate with leading spaces; for example BLACK mode, a new-exam question and
    // split screen give body class "nightmode disableUserSelect split-screen".
    if (enableSplitScreenStyle()) {
      colorTheme += " split-screen";
    }

    // The theme string is inserted unquoted into a single-quoted attribute, so theme values must
    // never contain a single quote.
    html.append("<body class ='" + colorTheme + "'>");

    html.append("<script>");
    html.append("var isUWorldTheme = ");
    // Appends the boolean result directly, producing the script literal true or false.
    html.append(
        topLevelProduct == TopLevelProduct.CFA || isCPAUWorldTheme()
    ).append(";");
    html.append("</script>");

    // The div tag is completed in pieces: an optional id for NGN formats, then the device class,
    // which also closes the opening tag.
    html.append("<div ");


    // Only the listed format ids get a container id; any other NGN format id leaves the div
    // without an id, so page styles keyed on these ids will not apply to it.
    if (checkIfIsNGNFromQuestion()) {
      switch (question.getFormatTypeId()) {
        // below are format ids of NGN questions
        case 14:
            html.append("id=\"multipleResponseSelectN\" ");
          break;
        case 13:
            html.append("id=\"matrixMultipleChoice\" ");
          break;
        case 16:
            html.append("id=\"matricMultipleResponse\" ");
          break;

        case 18:
            html.append("id=\"dropDownRationale\" ");
          break;
        case 17:
            html.append("id=\"dropDownCloze\" ");
          break;

        case 21:
            html.append("id=\"dragAndDropRationale\" ");
          break;
        case 20:
            html.append("id=\"dragAndDropCloze\" ");
          break;

        case 22:
            html.append("id=\"highlightText\" ");
          break;
        case 25:
            html.append("id=\"highlightTextN\" ");
          break;

        case 27:
            html.append("id=\"bowTie\" ");
          break;
        case 28:
            html.append("id=\"multipleResponseGrouping\" ");
          break;
        case 29:
            html.append("id=\"dropDownTable\" ");
          break;
        case 26:
            html.append("id=\"extendedDragDrop\" ");
          break;
        case 30:
            html.append("id=\"highlightTable\" ");
            break;
        case 31:
            html.append("id=\"highlightTableSelectN\" ");
            break;
      }
    }

    // Exactly one of the two classes is always written, and that append also supplies the closing
    // angle bracket of the div.
    if (isTablet == false) {
      html.append("class='mobile'>");
    } else {
      html.append("class='tablet'>");
    }
    html.append("<script>");
    // Runs the checkator jQuery plugin on radio and checkbox inputs once the document is ready, so
    // it covers the answer inputs appended later in this page.
    html.append("$(function () { $('.singleAnswerGroup, .multipleAnswers').checkator(); });");
    // Javascript global variables
    html.append("var questionIndex = ").append(question.getQuestionIndex()).append(";");
    html.append("var questionFormatType = ").append(question.getFormatTypeId()).append(";");
    html.append("var topLevelProduct = ").append(topLevelProduct.getTopLevelProductId()).append(";");
    html.append("var section = ").append(question.getSectionId()).append(";");
    html.append("var sequenceId= ").append(question.getQuestionSequence()).append(";");
    // These globals are plain script literals; booleans and numbers append directly, while string
    // values are wrapped in single quotes by the surrounding appends.
    html.append("var isReviewMode = ").append(isReviewMode).append(";");
    html.append("var isSearchMode = ").append(isSearchMode).append(";");
    // The page compares this with 1 for a submitted question; the rest of this method uses the
    // same convention (getSubmitted() == 1).
    html.append("var submitted = ").append(question.getSubmitted()).append(";");
    html.append("var testMode = ").append(generatedTest.getTestMode().getTestModeId()).append(";");
    // The saved answer is escaped because it sits inside a single-quoted literal; a null answer
    // comes back null and StringBuilder appends it as the text null, giving the string 'null' in
    // script.
    html.append("var userAnswer = '").append(escapeJsString(question.getUserAnswer())).append("';");
    html.append("var maxAnswerSelection = ").append(question.getMaxAnswerSelection()).append(";");
    html.append("var testInterface = '").append(testInterface.getInterfaceId()).append("';");
    html.append("var totalWeight = ").append(question.getTotalWeight()).append(";");
    html.append("var isNgnQuestion = ")
        .append(checkIfIsNGNFromQuestion())
        .append(";");
    // Course-level NGN flag from the application, distinct from isNgnQuestion, which reflects this
    // single question.
    html.append("var isNgn = ").append(CourseFeatureUtilsKotlin.isNgn(qbankApplication)).append(";");
    html.append("var scoreTypeId = ").append(question.getScoreTypeId()).append(";");
    html.append("var peopleTaken = ").append(question.getPeopleTaken()).append(";");
    html.append("var isAsCollegePrep = ").append(isAsCollegePrep(topLevelProduct)).append(
        ";");
    html.append("var superDivisionId = ")
        .append(question.getSuperDivisionId())
        .append(";");
    html.append("isCollegeprepOrMcat = ").append(isCollegeprepOrMcat).append(";");

    // Stored preference wins when present; otherwise confirmation defaults to on for college-prep
    // products and off for the rest.
    html.append("var showSubmitConfirmation = ")
        .append(colorPref.getBoolean("SUBMIT_CONFIRMATION_ENABLED", isAsCollegePrep(topLevelProduct)))
        .append(";");
    html.append("var isLSEQbank = ").append(isLSE(qbankId)).append(";");
    html.append("var isWileyProduct = ").append(isWileyProduct(qbankId)).append(";");
    html.append("var isSplitExplanationsEnabled = ").append(isSplitExplanationsEnabled).append(";");
    // CFA gets only the vocabulary hint flag; college prep, MCAT, CPA and LEGAL also get math
    // hints and, for passage questions, the passage range.
    if (topLevelProduct == TopLevelProduct.CFA) {
      html.append("var isVocabularyHintEnabled = ").append(isShowVocabularyHintEnabled).append(";");
    } else if (isCollegeprepOrMcat || topLevelProduct == TopLevelProduct.CPA
        || topLevelProduct == TopLevelProduct.LEGAL) {
      /**
       * Show passage info on the question using passageStartQuestionId and
       * passageEndQuestionId.
       **/
      if (question.getQuestionExtraInfo() != null && question.getQuestionSet() > 0
          && question.getAbstractId() != 0) {
        // The range is emitted only when extra info exists, the question belongs to a set and has
        // an abstract; passage questions of other products get no range variables.
        html.append("var passageStartQuestionId = ")
            .append(question.getQuestionExtraInfo().getStartSequenceId())
            .append(";");
        // End is set count plus the question's set value minus one; for example a set count of 4
        // and a set value of 3 give 6.
        html.append("var passageEndQuestionId = ")
            .append(
                question.getQuestionExtraInfo().getQuestionSetCount() + question.getQuestionSet() -
                    1).append(";");
      }
      html.append("var isMathHintEnabled = ").append(isShowMathHintEnabled).append(";");
      html.append("var isVocabularyHintEnabled = ").append(isShowVocabularyHintEnabled)
          .append(";");
    }
    // Show explanation for evidence based question
    if (isCollegeprepOrMcat || isNclexQbank()) {
      // Emitted for college prep, MCAT and NCLEX qbanks so the page can hold back the explanation
      // of an evidence-based item until the rest of its set is answered.
      html.append("hideExplanationEvidenceBasedQuestion = ")
          .append(hidExplanationForEvidenceBasedQuestion()).append(";");
    }
    // True for the four TBS types whose content is a spreadsheet, document or research tool rather
    // than plain highlightable text.
    html.append("var isQuestionTextHighlightNotAllowed = ")
        .append(question.getQuestionFormatType() == QuestionFormatType
            .TBS_WRITTEN_COMMUNICATION || question.getQuestionFormatType()
            == QuestionFormatType.TBS_GRID || question.getQuestionFormatType()
            == QuestionFormatType.TBS_DOCUMENT_REVIEW_SIMULATION
            || question.getQuestionFormatType() == QuestionFormatType.TBS_RESEARCH)
        .append(";");
    //If only one answer choice use the complete string
    String correctAnswer = question.getCorrectAnswer();
    //For fill in the blank, combine all the correct answers with ","
    if (question.getQuestionFormatType() == QuestionFormatType.FILL_IN_THE_BLANK ||
        question.getQuestionFormatType() == QuestionFormatType.FILL_IN_THE_BLANK_RANGE) {
      // Joins every answer text with a trailing comma, so answers "3" and "5" give "3,5,", which
      // the substring below trims to "3,5".
      String correctAnswerString = "";
      try {
        for (int i = 0; i < question.getAnswersList().size(); i++) {
          correctAnswerString = correctAnswerString
              .concat(question.getAnswersList().get(i).getAnswerText()).concat(",");
        }
        // Drops the final comma added by the loop; this relies on the answer list holding at least
        // one entry.
        correctAnswer = correctAnswerString.substring(0, correctAnswerString.length() - 1);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    html.append("var correctAnswer = '").append(correctAnswer).append("';");
    // The size variable is written only when the list exists, so page code must treat
    // answerListSize as possibly undefined.
    if (question.getAnswersList() != null) {
      html.append("var answerListSize = ")
          .append(question.getAnswersList().size())
          .append(";");
    }
    // Time spent is formatted on the Java side and passed to the page as a quoted string.
    html.append("var timeSpent = '").append(formatTime(question.getTimeSpent())).append("';");
    // Stats parameters to be sent to JS
    html.append("var corrToIncorr = ").append(generatedTest.getCorrectToIncorrect()).append(";");
    // The three switch counters come from the whole test, not from this question, so every
    // question page of the test receives the same values.
    html.append("var incorrToCorr = ").append(generatedTest.getIncorrectToCorrect()).append(";");
    html.append("var incorrToIncorr = ").append(generatedTest.getIncorrectToIncorrect())
        .append(";");
    // Per-question counts used by the page's statistics display alongside peopleTaken.
    html.append("var valOmitted = ").append(question.getOmitted()).append(";");
    html.append("var valIncorrect = ").append(question.getIncorrect()).append(";");
    html.append("var isSetQuestionLocked = ").append(question.isQuestionLocked()).append(";");
    // True only for the PROMETRIC interface; this matches the Prometric answer-row layout chosen
    // further down.
    html.append("var isPrometricLayoutEnabled = ")
        .append(testInterface == TestInterface.PROMETRIC)
        .append(";");
    html.append("var isDsatInterface = ")
        .append(isCollegePrepNewInterfaceSAT())
        .append(";");
    html.append("var colorMode = ").append(colorMode).append(";");
    html.append("var isTablet = ").append(isTablet).append(";");
    html.append("var qbankId = ").append(qbankId).append(";");
    // When weightScored is empty the conditional yields null, which StringBuilder appends as the
    // text null, giving a script null instead of an empty value.
    html.append("var weightScored = ")
        .append(isNullOrEmpty(question.getWeightScored()) ? null : question.getWeightScored())
        .append(";");
    // The syllabus id arrives as an intent extra; it is emitted in quotes, so the page sees it as
    // a string, and -1 is used only if the extra holds no int.
    if (getIntent().hasExtra("SYLLABUS_TYPE_ID")) {
      int syllabusTypeId = getIntent().getIntExtra("SYLLABUS_TYPE_ID", -1);
      html.append("var syllabusTypeId = '").append(syllabusTypeId).append("';");
      if (isSyllabusTypeEssay) {
        // Character limit is sent only for essay syllabus tests, which also switch the explanation
        // tab label to the sample answer text.
        html.append("var recommendedCharLimit = ").append(question.getAnswerCharacterLimit()).append(";");
      }
      if (syllabusTypeId == SyllabusType.GRADED_ESSAY.getSyllabusTypeId() &&
          question.getQuestionFormatType() == QuestionFormatType.TBS_WRITTEN_COMMUNICATION) {
        // Clearing the flag here must happen before showHideAnswerStats is written below; moving
        // it after would send the old value for graded essays.
        isShowingAnswerStats = false;
        html.append("var gradeDetails = ").append(new Gson().toJson(question.getGradeDetails())).append(";");
      }
    }
    html.append("showHideAnswerStats = ").append(isShowingAnswerStats).append(";");
    // Passing score is only meaningful for needs-grading formats, so the page receives it just for
    // those.
    if (isNeedsGradingQuestionType(question.getFormatTypeId())) {
      html.append("var passingScore = ").append(question.getPassingScore()).append(";");
    }

    //Initializing json variable
    if ((question.getQuestionFormatType() != QuestionFormatType.TBS_GRID &&
        question.getQuestionFormatType() != QuestionFormatType.TBS_DOCUMENT_REVIEW_SIMULATION
        && question.getQuestionFormatType() != QuestionFormatType.DRAG_AND_DROP_CLOZE
        && question.getQuestionFormatType() != QuestionFormatType.DROP_DOWN_CLOZE
        && question.getQuestionFormatType() != QuestionFormatType.DROP_DOWN_TABLE
        && question.getQuestionFormatType() != QuestionFormatType.BOW_TIE
        && question.getQuestionFormatType() != QuestionFormatType.MULTIPLE_RESPONSE_GROUPING
            && question.getQuestionFormatType() != QuestionFormatType.NEEDS_GRADING_MULTI_RESPONSE)
    ) {

      // TBS_RESEARCH takes this branch because it is not in the exclusion list; it gets a config
      // json and a second correctAnswer assignment that replaces the earlier quoted value with the
      // first answer's text.
      if (QuestionFormatType.TBS_RESEARCH == question.getQuestionFormatType()) {
        html.append("var json = ").append(getTbsResearchConfigJson()).append(";");
        html.append("correctAnswer ='").append(question.getAnswersList().get(0).getAnswerText())
            .append("';");
      }

    } else {
      // For grid, document review, cloze, table, bow-tie, grouping and multi-response grading
      // formats, the first answer's text is written raw as a script expression, so that stored
      // text must already be valid JSON.
      html.append("tbsJson = ").append(question.getAnswersList().get(0).getAnswerText())
          .append(";");
    }

    // An ORDERED question with a saved answer starts dirty, telling the page that the shown order
    // is the user's and not the default listing.
    if (question.getQuestionFormatType() == QuestionFormatType.ORDERED
        && !isNullOrEmpty(question.getUserAnswer())) {
      html.append("var orderedDirtyFlag = true;");
    } else {
      html.append("var orderedDirtyFlag = false;");
    }

    html.append("var highlight = null;");
    // Passes whether the stored attempt has an update date, which the page reads as the answer
    // having been changed.
    html.append("var isUserAnswerChanged = ").append(question.isUpdateDateAttempted()).append(";");
    // Frequent highlights are placed inside single quotes without escaping, so the stored value
    // must not contain a single quote or line break.
    html.append("var freqHiglightsLoadString = '").append(question.getFrequentHighlights())
        .append("';");
    html.append("</script>");

    // Reuses colorTheme for a second purpose: the classes of mainContentDiv, built separately from
    // the body classes above.
    colorTheme = "";

    // College-prep products all share the lower-cased COLLEGEPREP description as class, with "sat"
    // added for the new SAT interface; NBOME gets no product class at all.
    if (isAsCollegePrep(topLevelProduct)) {
      colorTheme += TopLevelProduct.COLLEGEPREP
          .getToLevelProductDesc()
          .toLowerCase();

      if (isCollegePrepNewInterfaceSAT()) {
        colorTheme += " sat";
      }
    } else if (testInterface != TestInterface.NBOME) {
      colorTheme += topLevelProduct.getToLevelProductDesc().toLowerCase();

      // The "mtf" class requires all three conditions; a zero formId leaves CMT_LEVEL_3 grid
      // questions without it.
      if (formId > 0
          && qbankId == QbankEnumsKotlin.QbankId.CMT_LEVEL_3.getQbankId()
          && question.getFormatTypeId() == QuestionFormatType.TBS_GRID.getQuestionFormatTypeId()) {
        colorTheme += " mtf";
      }
      // Apply style for NGN question
      if (checkIfIsNGNFromQuestion() || isNgnAndNotFillInBlankQuestion()) {
        // Both the NGN question check and the NGN-course check add the same class, so a question
        // passing either is styled as NGN.
        colorTheme += " ngn";
      }

      if (isFNPThemeSelected()) {
        colorTheme += " fnp";
      }
    }

    // Because && binds tighter than ||, review mode always adds displayExplanation, while a
    // submitted tutor or timed-tutor question adds it only when the explanation is not being held
    // back.
    if (isReviewMode || (question.getSubmitted() == 1
        && (generatedTest.getTestMode() == TestMode.TUTOR
        || generatedTest.getTestMode() == TestMode.TIMEDTUTOR))
        && !hidExplanationForEvidenceBasedQuestion()) {
      colorTheme = colorTheme + " " + "displayExplanation";
    }
    // Only UWORLD and DEFAULT interfaces get this extra wrapper; the matching close near the end
    // of the method tests the same two values, so both conditions must change together.
    if (testInterface == TestInterface.UWORLD) {
      html.append("<div class='uworldDefaultTheme'>");
    } else if (testInterface == TestInterface.DEFAULT) {
      html.append("<div class='defaultTheme'>");
    }

    // Main content container; its classes drive product, NGN and explanation-visibility styling,
    // and overflow-x is hidden so wide content does not scroll the whole page sideways.
    html.append("<div id='mainContentDiv' class='" + colorTheme +
        "' style=\"overflow-x: hidden;margin:0\">");

    // disabled question flag
    if (question.getActive() == 0
        && question.getActiveStatusId() !=
        QuestionActiveStatus.EXPERIMENTAL_INACTIVE
        && !isMPRE(qbankId)) {
      // Shown for inactive questions unless their status is EXPERIMENTAL_INACTIVE or the qbank is
      // MPRE.
      html.append("<div class=\"questionDeactivatedDiv textPadding\">");
      html.append(
          "This question has been deactivated. Please do not rely on the content/concept discussed in this question as it might be outdated or inaccurate. ");
      html.append(
          "Due to the volume of feedback, it is not possible for us to discuss the reason for deactivation in detail.");
      html.append("</div>");
    }

    // Phones only, and never for CPA; when the explanation will be visible the warning also covers
    // explanation tables, otherwise it checks just the question text.
    if (!isTablet && topLevelProduct != TopLevelProduct.CPA) {

      // Show warning for table based questions in mobile
      if (question.getExplanation().toLowerCase().contains("<table")
          && (isReviewMode || question.getSubmitted() == 1)) {
        html.append("<div id='scrollZoomWarningMsg' class=\"scrollZoomWarningMsg textPadding\">");
        html.append(
            "The following question or explanation may contain a table that requires scrolling or zooming.");
        html.append("</div>");
      } else if (question.getQuestionText()
          .toLowerCase()
          .contains("<table")) {
        html.append("<div id='scrollZoomWarningMsg' class=\"scrollZoomWarningMsg textPadding\">");
        html.append(
            "The following question may contain a table that requires scrolling or zooming.");
        html.append("</div>");
      }
    }

    // Passage block is written only when an abstract exists; MCAT questions without one get their
    // question header instead in the else branch.
    if (anAbstract != null) {
      html.append("<div id=\"divForSpacing\" >");
      html.append("<div id=\"questionAbstract\">");

      // Grammar instructions appear only for college-prep WRITING and ACT_ENGLISH sections, with a
      // clickable heading calling launchTest.showCollegeGrammarPopup.
      if (isAsCollegePrep(topLevelProduct) && (question.getSectionId() == Section.WRITING.getSectionId()
          || question.getSectionId() == Section.ACT_ENGLISH.getSectionId())) {
        html.append(
            "<div onclick='launchTest.showCollegeGrammarPopup()'><h4 id='gi' style=\"display:inline; cursor:pointer; color:#2893CF!important; font-size:12pt; font-weight: 700!important;\">Grammar Instructions   </h4>" +
                "<i class=\"fal fa-info-circle\" style=\"display:inline; cursor:pointer; color:#2893CF!important; font-size:11pt;\"></i></div>");

        // WRITING and ACT_ENGLISH use the same disclaimer text but different marker classes on the
        // sample symbol.
        html.append((question.getSectionId() == Section.WRITING.getSectionId())
            ? "<div id=\"disclaimer\"><p>The symbol<span class=\"SelectedBookMark\">1</span>indicates that question references this portion of the passage. The symbol [1] indicates the following sentence is referenced in a question.</p></div>" :
            "<div id=\"disclaimer\"><p>The symbol<span class=\"PassageRelevantNumber SelectedBookMark\">1</span>indicates that question references this portion of the passage. The symbol [1] indicates the following sentence is referenced in a question.</p></div>");
      }

      // Set-position headings are skipped in search mode, where questions are shown outside their
      // test order.
      if (!isSearchMode && question.getQuestionExtraInfo() != null) {
        if (isAsCollegePrep(topLevelProduct) && question.getSectionId() != Section.DSAT_RW
            .getSectionId()) {
          // Range is start plus set count minus one; start 5 with 4 questions gives "Questions
          // 5-8". DSAT_RW sections fall through to the later branches.
          html.append("<div id=\"abstractQuestionCount\"><b>")
              .append("Questions ")
              .append(question.getQuestionExtraInfo().getStartSequenceId())
              .append("-")
              .append(question.getQuestionExtraInfo().getStartSequenceId() +
                  question.getQuestionExtraInfo().getQuestionSetCount() - 1);

          html.append(" are based on the following passage.").append("</b></div>");
        } else if (topLevelProduct == TopLevelProduct.MCAT) {
          // MCAT shows the passage number together with the same start-to-end range as the
          // college-prep heading.
          html.append("<div id=\"passageNumberDiv\"><p>")
              .append("Passage ")
              .append(question.getQuestionExtraInfo().getPassageSequenceCount());

          html.append(" (Questions ")
              .append(question.getQuestionExtraInfo().getStartSequenceId())
              .append("-")
              .append(
                  question.getQuestionExtraInfo().getStartSequenceId() +
                      question.getQuestionExtraInfo().getQuestionSetCount() - 1)
              .append(")");
          html.append("</p></div>");

        } else if(checkIfIsNGNFromQuestion() && question.getQuestionSetCount() >  0){
          // The passage map is built once from the whole question list on first need and then
          // reused for later questions in the set.
          if(isNullOrEmpty(launchTestViewModel.questIndexPassageItemMap)){
            launchTestViewModel.ngnPassageItem(questionList);
          }

          if(launchTestViewModel.questIndexPassageItemMap.containsKey(question.getQuestionIndex())){
            // Item number 1 of a set with more than one item gets the scenario introduction; later
            // items and single-item sets get only "Item n of m".
            if(Objects.equals(launchTestViewModel.questIndexPassageItemMap.get(question.getQuestionIndex()), 1) && question.getQuestionSetCount() > 1){
              html.append("<div id=\"abstractQuestionCount\">")
                  .append("<p class=\"casestudy-disclaimer\" >Use this scenario to answer the next <b>")
                  .append(question.getQuestionSetCount())
                  .append("</b> items.")
                  .append("</p><p style=\"padding-left:10px;\" ><b>")
                  .append("Item ")
                  .append(launchTestViewModel.questIndexPassageItemMap.get(question.getQuestionIndex()))
                  .append(" of ")
                  .append(question.getQuestionSetCount())
                  .append("</b></p></div>");
            }else{
              // Only questions present in the map get a heading; a missing index leaves the
              // passage without any item label.
              html.append("<div id=\"abstractQuestionCount\"><b>")
                  .append("<p style=\"padding-left:10px;\"><b>Item ")
                  .append(launchTestViewModel.questIndexPassageItemMap.get(question.getQuestionIndex()))
                  .append(" of ")
                  .append(question.getQuestionSetCount())
                  .append("</b></p>")
                  .append("</b></div>");
            }
          }
        } else if(topLevelProduct == TopLevelProduct.CFA){
          // CFA passages carry a fixed case-scenario label with no question range.
          html.append("<div id=\"abstractQuestionCount\">")
              .append("<p style=\"padding-left:10px;\"><b>Case Scenario </b></p>")
              .append("</div>");
        }
      }

      // Reading sections show source then header, writing-type sections show header then title,
      // and LIT or LANG qbanks show source then title; other college-prep sections show none of
      // these.
      if (isAsCollegePrep(topLevelProduct)) {
        if (question.getSectionId() == Section.READING.getSectionId()
            || question.getSectionId() == Section.ACT_READING.getSectionId()) {

          if (!isNullOrEmpty(anAbstract.getAbstractAdoptedFrom())) {
            html.append("<div id=\"abstractAdoptedFrom\"><p>")
                .append(anAbstract.getAbstractAdoptedFrom())
                .append("</p></div>");
          }

          if (!isNullOrEmpty(anAbstract.getAbstractHeader())) {
            html.append(anAbstract.getAbstractHeader());
          }
        } else if (question.getSectionId() == Section.WRITING.getSectionId()
            || question.getSectionId() == Section.DSAT_RW.getSectionId()
            || question.getSectionId() == Section.ACT_ENGLISH.getSectionId()
        ) {
          if (!isNullOrEmpty(anAbstract.getAbstractHeader())) {
            html.append(anAbstract.getAbstractHeader());
          }

          if (!isNullOrEmpty(anAbstract.getTitle())) {
            html.append("<div id=\"abstractTitle\"><p>")
                .append(anAbstract.getTitle())
                .append("</p></div>");
          }
        } else if (qbankId == QbankId.LIT.getQbankId()
            || qbankId == QbankId.LANG.getQbankId()) {
          if (!isNullOrEmpty(anAbstract.getAbstractAdoptedFrom())) {
            html.append("<div id=\"abstractAdoptedFrom\"><p>")
                .append(anAbstract.getAbstractAdoptedFrom())
                .append("</p></div>");
          }

          if (!isNullOrEmpty(anAbstract.getTitle())) {
            html.append("<div id=\"abstractTitle\"><p>")
                .append(anAbstract.getTitle())
                .append("</p></div>");
          }
        }
      }

      // Abstract text is inserted as raw HTML; the currentAbstract class is what the highlight
      // script at the end works against, so the id and class must stay stable.
      html.append("<div id=\"abstractContent\"  >");
      html.append("<div id=\"currentAbstract\" class=\"currentAbstract\">")
          .append(anAbstract.getText())
          .append("</div>");
      html.append("</div>");
      html.append("<div class=\"clearfix\"></div>");

      // Footnote and citation
      if (!isNullOrEmpty(anAbstract.getFootnoteList())) {
        html.append("<div class=\"footnotes-subdiv\" >");
        // Each footnote shows its prefix in a small span followed by its text and a line break, in
        // list order.
        for (int i = 0; i < anAbstract.getFootnoteList().size(); i++) {
          html.append("<span style=\"font-size: 9pt; padding-right: 3.5pt;\">")
              .append(anAbstract.getFootnoteList().get(i).getPrefix())
              .append("</span>");
          html.append("&nbsp;" + anAbstract.getFootnoteList().get(i).getText() + "<br>");
        }
        html.append("</div>");

      }

      if (!isNullOrEmpty(anAbstract.getAbstractCitation())) {
        html.append("<div class=\"citation-subdiv\" >");
        html.append(anAbstract.getAbstractCitation());
        html.append("</div>");
      }

      // Source content is college-prep only, while MCAT reuses the adopted-from text in a
      // differently styled block below the passage.
      if (isAsCollegePrep(topLevelProduct) && !isNullOrEmpty(
          anAbstract.getSource())) {

        html.append("<div class=\"sourceContent\" >");
        html.append(anAbstract.getSource());
        html.append("</div>");
      } else if (topLevelProduct == TopLevelProduct.MCAT && !isNullOrEmpty(anAbstract
          .getAbstractAdoptedFrom())) {
        html.append("<div class=\"abstractAdaptedFrom\"><p>")
            .append(anAbstract.getAbstractAdoptedFrom())
            .append("</p></div>");
      }
      html.append("</div>");

      html.append("</div>");

      // Called after the abstract block closes; the later TBS call runs only when there is no
      // abstract, so this method never builds the tab twice for one question.
      buildPullOverTab(html);
    } else if (topLevelProduct == TopLevelProduct.MCAT) {
      // MCAT questions without an abstract still get a header block so their layout matches
      // passage questions.
      html.append("<div id=\"noAbstractDiv\" class='textPadding' >");
      html.append(question.getQuestionHeader());
      html.append("</div>");
    }
    //question and choices head
    html.append("<div id=\"questionAnswerDiv\" class='textPadding' >")
        .append("<div id=\"splitScreenContainerLeftDiv\">");

    // MCAT tablets add a visible question number, one-based from questionIndex.
    if (this.topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT && isTablet) {
      html.append("<div class='questionIndexHeader'>Question ")
          .append((questionIndex + 1))
          .append("</div>");
    }

    // showing no-calculator text at top
    buildNoCalcText(html);

    // Mobile excerpt is shown as an info callout above the question text whenever present.
    if (!isNullOrEmpty(question.getMobileExcerpt())) {
      html.append("<div id=\"mobileExcert\" class=\"bs-callout bs-callout-info\"");
      html.append(">");
      html.append(question.getMobileExcerpt());
      html.append("</div>");
    }

    // New SAT interface gets its own header row with the one-based number, a bookmark icon filled
    // when getMark() is 1, and the mark-for-review text.
    if (isCollegePrepNewInterfaceSAT()) {
      html.append("<div class=\"markQuestionDiv\">").append("<div class=\"sequence-num\">")
          .append(questionIndex + 1).append(
              "</div>");

      html.append("<i id=\"markFlag\" class=\"")
          .append((question.getMark() == 1) ? "fas" : "fal")
          .append(" fa-bookmark\"")
          .append(" onclick='markQuestionSAT()'>")
          .append("</i>")
          .append(
              "<span style=\"font-size:14px; cursor:pointer;\"")
          .append(" onclick='markQuestionSAT()'>").append("Mark for Review</span>");

      // Strike-through toggle is offered only outside search mode and only for SINGLE questions;
      // its selected state comes from the view model so it survives moving between questions.
      if(!isSearchMode && question.getQuestionFormatType() == QuestionFormatType.SINGLE) {
        html.append("<i id=\"strike-through-toggle-icon\" ")
            .append("class=\"strike-through-toggle-icon ")
            .append("fal fa-strikethrough");

        if(launchTestViewModel.isStrikeThroughToggleOnSAT) {
           html.append(" selected");
        }

        html.append("\" ")
            .append("onload=\"toggleStrikeThroughActionsSAT(this)\" onclick=\"toggleStrikeThroughActionsSAT(this)\"")
            .append("></i>");
      }

      html.append("</div>");
    }

    if (isFNPThemeSelected()) {
      html.append("<div>");
    }

    // Fill-in-the-blank formats skip this branch because their question text embeds the input in
    // place of the #TEXTBOX1# placeholder.
    if (question.getQuestionFormatType() != QuestionFormatType.FILL_IN_THE_BLANK &&
        question.getQuestionFormatType() != QuestionFormatType.FILL_IN_THE_BLANK_RANGE) {
      html.append("<div id=\"questionText\" class=\"textPadding\">");

      /* showing exhibits */

      buildExhibit(question.getExhibitList(), html);

      if (this.topLevelProduct == TopLevelProduct.COLLEGEPREP) {
        final String questionText = question.getQuestionText();
        final String textEvidenceTag = "<p><b>This is a text-evidence question.</b></p>";
        // Equivalent to a prefix test: the text must start with the exact heading and be longer
        // than it; only then is an info icon inserted after the heading.
        if ((questionText.length() > textEvidenceTag.length())
            && (questionText.substring(0, (textEvidenceTag.length()))
            .equals(textEvidenceTag))) {
          // add an info icon after the text-evidence heading

          html.append(questionText
                  .replace(textEvidenceTag,
                      "<p><b>This is a text-evidence question. </b>" +
                          "<i class=\"fal fa-info-circle\" onclick='launchTest.showTextEvidencePopup()' style=\"display:inline; cursor:pointer; color:#2893CF!important; font-size:11pt;\"></i></p>"))
              .append("</div>");
        } else {
          html.append(question.getQuestionText())
              .append("</div>");
        }
      } else {
        String questionText = question.getQuestionText();
        // Extended drag-and-drop is rendered with checkboxes below, so its fixed drag instruction
        // sentence is replaced with a select instruction; any other wording stays unchanged.
        if (question.getQuestionFormatType() == QuestionFormatType.EXTENDED_DRAG_DROP) {
          questionText = questionText
              .replace("Drag the findings that are concerning to the box on the right.",
                  "Select the findings that are concerning from the box below.");
        }
        html.append(questionText)
            .append("</div>");
      }

    } else {
      // NCLEX, PHARMACY and DSAT_MATH use a single text box; other fill-in-the-blank questions get
      // the shared answer table instead.
      if (topLevelProduct == TopLevelProduct.NCLEX || topLevelProduct == TopLevelProduct.PHARMACY
          || question.getSectionId() == Section.DSAT_MATH.getSectionId()) {
        StringBuilder txtBoxTag = new StringBuilder(
            "<span id='fillInBlankTxtBoxSpn'>Answer&nbsp;&nbsp;&nbsp;:&nbsp;<input id='fillInTheBlankTxt' maxlength='");
        // Max length is the first answer's length plus two, so a correct answer "12.5" allows 6
        // characters.
        txtBoxTag.append(question.getAnswersList().get(0).getAnswerText().length() + 2)
            .append("'");
        if (!isNullOrEmpty(question.getUserAnswer())) {
          // Commas are removed from an unsubmitted answer outside review, and the change is
          // written back to the Question object, so it persists beyond this render.
          if (!isReviewMode && question.getSubmitted() != 1
              && question.getUserAnswer().contains(",")) {
            question.setUserAnswer(question.getUserAnswer().replace(",", ""));
          }

          // Saved answer is HTML-encoded because it goes into a double-quoted value attribute.
          txtBoxTag.append(" value=\"").append(TextUtils.htmlEncode(question.getUserAnswer())).append("\" ");
        }
        txtBoxTag.append(
            "type='text' class=\"fillIntheBlankTxtBox\" autocomplete='off' spellcheck='off' autocorrect='off' onkeyup='validateNumericValue(this)'></input></span>");
        html.append("<div id=\"questionText\">")
            .append(question.getQuestionText().replace("#TEXTBOX1#", txtBoxTag.toString()))
            .append("</div>");
      } else {
        // Reads the answer table once and caches it in the field for later fill-in-the-blank
        // renders.
        if (isNullOrEmpty(answerTable)) {
          answerTable = readAnswerTable();
        }
        html.append("<div id=\"questionText\">")
            .append(question.getQuestionText().replace("#TEXTBOX1#", answerTable))
            .append("</div>");
      }
    }

    if (isFNPThemeSelected()) {
      html.append("</div>");
    }

    // loads widget if question contains media
    if (question.getQuestionType() == QuestionType.AD
        || (question.getMedia() != null
        && question.getMedia().getMediaType() == MediaType.DRUG_AD)) {
      // Drug-ad button appears for AD question types or any question whose media is DRUG_AD.
      html.append("<div id=\"drugAdBtnDiv\" class=\"mediaButtons\">");
      html.append(
          "<center><input id=\"drugBtn\" type=\"button\" value=\"Show Drug Ad\" class=\"submitButton\" onclick=\"mediaOnClick(this);\" /></center>");
      html.append("</div>");
    }

    if (question.getQuestionType() == QuestionType.MEDIA
        || (question.getMedia() != null &&
        (question.getMedia().getMediaType() == MediaType.AUDIO
            || question.getMedia().getMediaType() == MediaType.VIDEO))) {
      // Media button appears for MEDIA question types or any question whose media is audio or
      // video.
      html.append("<div id=\"mediaBtnDiv\" class=\"mediaButtons\">");
      html.append(
          "<center><input id=\"mediaBtn\" type=\"button\" value=\"Show Media\" class=\"submitButton\" onclick=\"mediaOnClick(this);\" /></center>");
      html.append("</div>");
    }

    // loads widget if question contains hotspots
    if (question.getQuestionFormatType() == QuestionFormatType.HOTSPOT_SINGLE
        || question.getQuestionFormatType() == QuestionFormatType.HOTSPOT_ALL) {
      // Both hotspot formats get a button that opens the image instead of showing it inline.
      html.append("<div id=\"hotspotBtnDiv\" class=\"hotspotSingle\">");
      html.append("<center>Please use the button shown below to view the image and make your selection(s)<br>" +
          "<input id=\"hotspotBtn\" type=\"button\" value=\"Show Hotspot Image\" class=\"submitButton\" onclick=\"hotspotBtnOnClick(this);\" /></center>");
      html.append("</div>");
    }

    // question format type dependent execution
    // answer choices processing
    if (question.getQuestionFormatType() == QuestionFormatType.SINGLE ||
        question.getQuestionFormatType() == QuestionFormatType.MULTIPLE ||
        question.getQuestionFormatType() == QuestionFormatType.MULTIPLE_RESPONSE_SELECT_N) {
      List<String> formatedList = null;

      if (!isNullOrEmpty(question.getUserAnswer())) {
        // Saved answer is split on commas into choice positions; it stays null when there is no
        // answer, and the selection checks below test for null first.
        formatedList = Arrays.asList(question.getUserAnswer().split(","));
      }

      // MCAT uses its own answer renderer; the table layout that follows serves every other
      // product.
      if (this.topLevelProduct == TopLevelProduct.MCAT) {
        getAnswerChoicesHtmlForMCAT(html, formatedList, 1);
      } else {
        html.append("<table cellpadding=\"4\" ");

        html.append(" id=\"answerChoicesTableNonMCAT\"");
        html.append("class=\"answerChoices");
        html.append("\" >");

        //Answer Header - Not in MCAT
        if (!isNullOrEmpty(question.getAnswerHeader())) {
          // Header row fills the same number of columns as the answer rows, with the header text
          // in the last cell.
          html.append("<tr>");
          html.append("<td valign=\"top\" width=\"16px\" height=\"16px\">");
          html.append("</td>");
          html.append("<td valign=\"top\">");
          html.append("</td>");
          html.append("<td valign=\"top\">");
          html.append("</td>");
          html.append("<td valign=\"top\"><span>");
          html.append(question.getAnswerHeader()).append("</span>");
          html.append("</td>");
          html.append("</tr>");
        }

        // single, multiple and multipleResponseSelectN uses following
        // processing

        int answerChoiceId = 1;
        // Declared outside the loop, so once a SAT SINGLE question switches it to "middle" every
        // following row keeps that value.
        String valign = "top";
        for (int i = 0; i < question.getAnswersList().size(); i++) {
          Answer answer = question.getAnswersList().get(i);

          // Show Choice value in A,B,C,...

          if (testInterface == TestInterface.PROMETRIC) {
            html.append("<tr>");

            html.append("<td id='prometricAnswerChoiceNumber' valign='")
                .append(valign)
                .append("'><span class='answerChoiceNumber' id=\"answerChoiceNumber")
                .append(answer.getAnswerId())
                .append("\">");

            // Choice letter is computed from the position: 1 + 64 is the code of 'A', 2 gives 'B',
            // and so on.
            html.append((char) (answerChoiceId + 64));

            html.append(".</span></td>");

            html.append("<td valign='")
                .append(valign)
                .append("'")
                .append(" id=\"answerChoicePrometric")
                .append(answer.getAnswerId())
                .append("\"");

            // Selection of Options

            if (formatedList != null && formatedList.contains("" + answerChoiceId)) {
              // Selection compares the saved answer with the one-based row position, not with the
              // answer id used in element ids, so the saved answer must hold positions.
              html.append(" class=\"selectedPrometric\"");
            } else {
              html.append(" class=\"unselectedPrometric\"");
            }

            // Clicks are wired unless in review mode, and a submitted question stays clickable
            // only outside tutor and timed-tutor modes.
            if (!isReviewMode && (question.getSubmitted() == 0
                || (testMode != TestMode.TUTOR
                && testMode != TestMode.TIMEDTUTOR))) {
              html.append(" onclick=\"setSelectedChoicePrometric(" + answer.getAnswerId() + ");\" ");
            }

            html.append("  value=\"");
            html.append(answer.getAnswerId()).append("\" >");
            html.append("<span ").append(answer.getAnswerId()).append("\"");
            html.append(">").append(answer.getAnswerText()).append("</span>");

            html
                .append("<span  id=\"answerPer")
                .append(answer.getAnswerId())
                .append("\" class=\"answerPerCentage\">");

            // do not show percentages for multiple questions
            if (question.getQuestionFormatType() != QuestionFormatType.MULTIPLE &&
                question.getQuestionFormatType() != QuestionFormatType.ORDERED) {
              // Prometric rows show percentages for every format except MULTIPLE and ORDERED.
              html.append("&nbsp;[")
                  .append(
                      getPercent(question.getPeopleTaken(), answer.getCorrectTaken()))
                  .append("%]");
            }

            html.append("</span>");

            html.append("</td>");
            html.append("</tr>");
          } else {
            html.append("<tr");
            // New SAT rows become a flex line whose first cell holds a nested table, and the whole
            // cell selects the answer; the cell is marked disabled in review or search mode.
            if (isCollegePrepNewInterfaceSAT()) {
              html.append(" style=\"display: flex; width: 100%; align-items: center; padding-bottom:16px\">");
              html.append("<td id=\"singleAnswerRowElement")
                  .append(answer.getAnswerId())
                  .append("\"")
                  .append(!isReviewMode && !isSearchMode ? "" : " class=\"disabled\"")
                  .append(" name=\"answerGroup\" ")
                  .append(" onclick=\"selectAndSetUserAnswerForSAT(this, ")
                  .append(answer.getAnswerId())
                  .append(");\">");
              html.append("<table><tr>");
            } else {
              html.append(">");
            }

            // Classic SINGLE rows get a marker cell plus a hidden radio input; the new SAT layout
            // skips both and only switches vertical alignment to middle.
            if (question.getQuestionFormatType() == QuestionFormatType.SINGLE) {
              if(!isCollegePrepNewInterfaceSAT()) {
                html.append("<td id=\"answerSelectionTD\" valign='")
                    .append(valign)
                    .append("'><div class=\"answerSelectionDiv\">");

                appendCorrectWrongTag(html, answer.getAnswerId(), false);

                html.append("</div></td>")
                    .append("<td id=\"answerRadioButtonTD\" valign='")
                    .append(valign)
                    .append("' ><input onclick=\"answerRadioOnclick(this);\" type=\"radio\" ");

                // Radio is pre-checked when the row position appears in the saved answer list.
                if (formatedList != null && formatedList.contains("" + answerChoiceId)) {
                  html.append("checked");
                }
                html.append(" id=\"answerElement").append(answer.getAnswerId()).append("\"");
                html.append(" class=\"singleAnswerGroup\" name=\"answerGroup\" style=\"margin:0px; opacity:0;\" value=\"")
                    .append(answer.getAnswerId())
                    .append("\"/></td>");
              } else {
                valign = "middle";
              }
            } else if (question.getQuestionFormatType() == QuestionFormatType.MULTIPLE ||
                question.getQuestionFormatType() ==
                    QuestionFormatType.MULTIPLE_RESPONSE_SELECT_N) {
              // MULTIPLE and MULTIPLE_RESPONSE_SELECT_N use hidden checkboxes with the same marker
              // cell, passing true to appendCorrectWrongTag instead of false.
              html.append("<td valign='")
                  .append(valign)
                  .append("' ><div class=\"answerSelectionDiv\">");

              appendCorrectWrongTag(html, answer.getAnswerId(), true);

              html.append("</div></td>");

              html.append("<td valign='")
                  .append(valign)
                  .append("'><input type=\"checkbox\" onclick=\"answerCheckboxOnclick(this,event);\" "
                      + "class=\"multipleAnswers\" name=\"answerGroup\" ");

              if (formatedList != null && formatedList.contains("" + answerChoiceId)) {
                html.append("checked");
              }
              html.append(" id=\"answerElement").append(answer.getAnswerId()).append("\"");
              html.append(" style=\"opacity:0;\" value=\"").append(answer.getAnswerId())
                  .append("\"/></td>");
            }


            html.append("<td id=\"answerChoiceNumberTD\" valign='")
                .append(valign)
                .append("'><span class='answerChoiceNumber' id=\"answerChoiceNumber")
                .append(answer.getAnswerId())
                .append("\">");

            // Show choice value in 1,2,3,4,...
            if (topLevelProduct == TopLevelProduct.NCLEX &&
                qbankId != QbankId.FNP.getQbankId()) {

              // NCLEX qbanks other than FNP number choices 1, 2, 3; everything else uses letters.
              html.append(answerChoiceId);
            } else {
              // Show Choice value in A,B,C,... - Not in MCAT
              html.append((char) (answerChoiceId + 64));
            }

            if(!isCollegePrepNewInterfaceSAT()) {
              html
              .append(".</span></td>");
            }

            html.append("<td id=\"answerTextTD\" valign='").append(valign).append("'>");
            html.append("<span id=\"answerhighlight")
                .append(answer.getAnswerId())
                .append("\"");

            // Outside search and the SAT layout, tapping answer text either selects the answer
            // (not in review) or strikes it out, depending on the
            // allow_answer_select_on_answer_text resource flag.
            if (!isSearchMode && !isCollegePrepNewInterfaceSAT()) {
              if (getResources().getBoolean(R.bool.allow_answer_select_on_answer_text)) {
                if (!isReviewMode) {
                  html.append(" onclick=\"clickOnAnswerText(this,").append(answer.getAnswerId())
                      .append(", ")
                      .append(question.getQuestionFormatType() == QuestionFormatType.MULTIPLE)
                      .append(");\"");
                }
              } else {
                html.append(" onclick=\"callStrikeOutMethod(this,").append(answer.getAnswerId())
                    .append(",event").append(");\"");
              }
            }

            // For the SAT layout the answer's stored text is rewritten in place to restyle images
            // and tables and give links an id, so the change stays on the Answer object after this
            // call.
            if(isCollegePrepNewInterfaceSAT()) {
              if(answer.getAnswerText().contains("<img")) {
                answer.setAnswerText(
                    answer.getAnswerText().replace("<img", "<img style='z-index:-9999; position:relative;' "));
              }

              if(answer.getAnswerText().contains("<table")) {
                answer.setAnswerText(answer.getAnswerText().replace("<table", "<table style='display: inline;' "));
              }

              if(answer.getAnswerText().contains("<a ")) {
                answer.setAnswerText(answer.getAnswerText().replace("<a ", "<a id='answerLinesText"+ answer.getAnswerId() +"' "));
              }
            }

            html.append(">")
                .append(answer.getAnswerText())
                .append("</span>");

            html.append("<span  id=\"answerPer")
                .append(answer.getAnswerId())
                .append("\" class=\"answerPerCentage\">");

            // do not show percentages for multiple questions
            if (question.getQuestionFormatType() != QuestionFormatType.MULTIPLE &&
                question.getQuestionFormatType() != QuestionFormatType.MULTIPLE_RESPONSE_SELECT_N &&
                question.getQuestionFormatType() != QuestionFormatType.ORDERED) {
              // Non-Prometric rows also hide percentages for MULTIPLE_RESPONSE_SELECT_N, in
              // addition to MULTIPLE and ORDERED.
              html.append("&nbsp;[")
                  .append(
                      getPercent(question.getPeopleTaken(), answer.getCorrectTaken()))
                  .append("%]");
            }

            html.append("</span>");

            html.append("</td>");

            // show COA button if question contains complex exhibit
            if ((i == question.getAnswersList().size() - 1) && (testInterface
                == TestInterface.NBOME) && (generatedTest.exhibitMapForQuestionText != null) &&
                (generatedTest.exhibitMapForQuestionText.containsKey(question.getQuestionIndex())
                )
            ) {
              // Exhibits button is placed only after the last answer row, for NBOME, when the
              // test's exhibit map has an entry for this question index.
              html.append(
                  "<td valign=\"top\"><button onclick=\"launchTest.showComlexExhibit();\" class=\"nbome-btn nbome-btn-view-Exhibits\">View Exhibits</button></td>");
            }

            // Closes the nested SAT table and adds the per-choice strike-through column, shown as
            // flex when the view model's toggle is on, with the choice letter and an undo action.
            if(isCollegePrepNewInterfaceSAT() && question.getQuestionFormatType() == QuestionFormatType.SINGLE) {
              html.append("</tr></table></td>");

              html.append("<td id=\"strike-through-actions-container\" valign=\"middle\"" + (
                    launchTestViewModel.isStrikeThroughToggleOnSAT? " style=\"display:flex\"":""
                  )).append(">");
                html.append("<div style=\"display:flex; align-items:center;\">")
                    .append("<span id=\"strike-through-icon")
                      .append(answer.getAnswerId())
                    .append("\" onclick=\"toggleStrikeThroughAnswerChoiceSAT(this, ").append(answer.getAnswerId()).append(", false)\">")
                      .append((char) (answerChoiceId + 64))
                    .append("</span>")
                    .append("<span id=\"strike-through-undo")
                      .append(answer.getAnswerId())
                    .append("\" onclick=\"toggleStrikeThroughAnswerChoiceSAT(this, ").append(answer.getAnswerId()).append(", false)\">")
                      .append("Undo")
                    .append("</span>")
                  .append("</div>");
              html.append("</td>");
            }

            html.append("</tr>");
          }
          // Row position advances once per answer, whichever layout branch wrote the row.
          answerChoiceId++;
        }
        html.append("</table>");
      }
    } else if (question.getQuestionFormatType() == QuestionFormatType.ORDERED) {


      // ORDERED answers are looked up by id minus one, so answer id n must sit at list position
      // n-1.
      List<Answer> answerList = question.getAnswersList();

      html.append("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"orderedQuestTable\">");
      html.append("<tr>");
      html.append("<td>");
      
      // If search only showing correct response below. The below code is used to insert the user response if available

      if (!isSearchMode) {
        html.append(
            "<div id=\"userResponseHeadingDiv\" class=\"orderedResponseHeadingDiv\">Your Response</div>");


        html.append("<div class=\"OrderedContainer\" id=\"orderedAnswerDiv\" >");
        // A saved order containing any "0" character is treated like no answer and falls back to
        // the default listing.
        if (!isNullOrEmpty(question.getUserAnswer()) && !question.getUserAnswer()
            .contains(("0"))) {
          // Saved order "3,1" shows answer positions 2 then 0 of the list, each with its id prefix
          // and a drag handle.
          List<String> selectedList = Arrays.asList(question.getUserAnswer().split(","));

          for (String s : selectedList) {


            html.append("<div class=\"UnSelectedItem\" id=\"Item_")
                .append(s)
                .append("\" onclick=\"selectOrderedItem(this);\">")
                .append(
                    "<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\"><tr>"
                        + "<td class='orderedResponseArrow'>"
                );
            html.append("<span class=\"fa fa-bars\" aria-hidden=\"true\"></span>")
                .append("</td><td>")
                .append(s)
                .append(".&nbsp;&nbsp;</td><td>")
                .append(answerList.get(Integer.parseInt(s) - 1).getAnswerText())
                .append("</td></tr></table></div>");
          }

          // A partial order is completed with the remaining answers in list order; with ids 1 to 4
          // and saved "2,4" the display is 2, 4, 1, 3.
          if (selectedList.size() != answerList.size()) {
            for (Answer answer : answerList) {
              if (!selectedList.contains("" + answer.getAnswerId())) {

                html.append("<div class=\"UnSelectedItem\" id=\"Item_")
                    .append(answer.getAnswerId())
                    .append("\" onclick=\"selectOrderedItem(this);\">")
                    .append(
                        "<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\"><tr>"
                            + "<td class='orderedResponseArrow'>"
                    );
                html
                    .append("<span class=\"fa fa-bars\" aria-hidden=\"true\"></span>")
                    .append("</td><td>")
                    .append(answer.getAnswerId())
                    .append(".&nbsp;&nbsp;</td><td>")
                    .append(answer.getAnswerText())
                    .append("</td></tr></table></div>");
              }
            }
          }
        } else {
          // With no usable saved order the answers appear in list order.
          for (Answer answer : answerList) {

            html.append("<div class=\"UnSelectedItem\" id=\"Item_")
                .append(answer.getAnswerId())
                .append("\" onclick=\"selectOrderedItem(this);\">")
                .append(
                    "<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\"><tr>"
                        + "<td class='orderedResponseArrow'>"
                );
            html
                .append("<span class=\"fa fa-bars\" aria-hidden=\"true\"></span>")
                .append("</td><td>")
                .append(answer.getAnswerId())
                .append(".&nbsp;&nbsp;</td><td>")
                .append(answer.getAnswerText())
                .append("</td></tr></table></div>");
          }
        }
        html.append("</div>");

        html.append("</td>");

        html.append("<td id=\"upDownNavButtons\" >");

        html.append("<div>");

        // Up and down arrow images move the selected item, whose selection is set by
        // selectOrderedItem on each item.
        html.append("<img src=\"ol_up_blue.png\" class=\"updownButtons\" onclick=\"moveItemUp();\"/>")
            .append("<br/>");
        html.append("<br/>");
        html.append("<img src=\"ol_down_blue.png\" class=\"updownButtons\" onclick=\"moveItemDown();\"/>");
        html.append("</div>");

        html.append("</td>");
      }

      // Phones and portrait tablets start a new row so the correct response sits below; landscape
      // tablets keep it beside the user's response.
      if (!isTablet || screenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
        html.append("</tr>");
        html.append("<tr>");
      }
      html.append("<td colspan=\"2\">");
      html.append("<div id=\"correctResponseDiv\">");
      String[] correctAnswerSequence = null;
      // Correct sequence is rendered only when a correct answer string exists; in search mode it
      // is the only list shown.
      if (!isNullOrEmpty(question.getCorrectAnswer())) {
        correctAnswerSequence = question.getCorrectAnswer().split(",");
      }

      if (correctAnswerSequence != null) {
        html.append(
            "<div id=\"correctResponseHeadingDiv\" class=\"orderedResponseHeadingDiv\" >Correct Response</div>");
        html.append("<div class=\"OrderedContainer\">");

        // Each id in the correct sequence maps to the answer at id minus one, for example "2"
        // shows the second answer.
        for (String s : correctAnswerSequence) {
          html.append("<div class=\"UnSelectedItem\" id=\"CAItem_")
              .append(s)
              .append("\">")
              .append("<table cellspacing=\"0\" cellpadding=\"0\" border=\"0\"><tr>"
              );
          html.append("<td>")
              .append(s)
              .append(
                  ".&nbsp;&nbsp;</td><td>")
              .append(answerList.get(Integer.parseInt(s) - 1).getAnswerText())
              .append("</td></tr></table></div>");
        }
        html.append("</div>");
      }

      html.append("</div>");
      html.append("</td>");
      html.append("</tr>");

      html.append("</table>");
    } else if (question.getQuestionFormatType() ==
        QuestionFormatType.EXTENDED_DRAG_DROP) {
      // Extended drag-and-drop header replaces each "~" with " / ", and each answer gets a
      // checkbox block keyed by its answer id.
      html.append("<div class=\"dnd-list\">");
      html.append("<div class=\"list-title\"><b>")
          .append(question.getAnswerHeader().replace("~", " / "))
          .append("</b></div>");
      html.append("<div class=\"answer-list\">");
      for (Answer answer : question.getAnswersList()) {
        html.append("<div class=\"answer-container\" id=\"")
            .append(answer.getAnswerId())
            .append("\">");
        html.append("<div class=\"mat-checkbox mat-accent\">");
        html.append("<label class=\"mat-checkbox-layout\" for=\"")
            .append(answer.getAnswerId())
            .append("\">");
        html.append("<div class=\"mat-checkbox-inner-container\">");
        html.append(
                "<input type=\"checkbox\" class=\"mat-checkbox-input cdk-visually-hidden\" id=\"")
            .append(answer.getAnswerId())
            .append("\">");
        html.append(
            "<div class=\"mat-checkbox-frame\"></div><div class=\"mat-checkbox-background\"></div>");
        html.append("</div>");
        html.append("</label>");
        html.append("</div>");
        html.append("<div class=\"answer-Text\" id=\"")
            .append(answer.getAnswerId())
            .append("\">")
            .append("<span></div>")
            .append(answer.getAnswerText());
        html.append("</div>");
      }
      html.append("</div></div>");
    }

    // Submit area comes after all answer widgets so it appears below them for every format.
    buildSubmitButton(html);

    // Show hide explanation for evidence based question
    if ((testMode == TestMode.TUTOR
        || testMode == TestMode.TIMEDTUTOR)
        && hidExplanationForEvidenceBasedQuestion()) {
      // Message element is always present in tutor modes for held-back explanations, but visible
      // only once the question is submitted.
      html.append("<div id=\"evidenceBasedQuestionMsg\" class=\"evidenceBaseQuestion\"");
      html.append((question.getSubmitted() == 1) ? " style='display: block'" :
          " style='display: none;'");
      html.append(">");
      if (qbankId == QbankId.NCLEX_MED_MATH.getQbankId()) {
        // Remaining count is set count minus the question's set value; 5 and 3 give 2, so "the
        // next 2 questions", while 1 or less uses the singular message.
        int remainingQuestions = question.getQuestionSetCount() - question.getQuestionSet();
        if (remainingQuestions > 1) {
          html.append("<b>")
              .append("Please answer the next ")
              .append(remainingQuestions)
              .append(" questions to see the explanation and answer for this question.")
              .append("</b>");
        } else {
          html.append("<b>")
              .append("Please answer the next question to see the explanation and answer for this question.")
              .append("</b>");
        }
      } else if (checkIfIsNGNFromQuestion()) {

        // NGN sets point the user back with "Previous" instead of counting remaining items.
        html.append("<b>")
            .append("Please click \"Previous\" to return to this explanation after answering all items in this set.")
            .append("</b>");
      } else {
        html.append("<b>")
            .append("Please answer the next question to see the explanation and answer for this question.")
            .append("</b>");
      }

      html.append("</div>");
    }


    // Proceed to next question button
    // show proceed to next button only for usmle
    if (topLevelProduct == TopLevelProduct.USMLE && !isReviewMode
        && (testMode == TestMode.TIMED
        || testMode == TestMode.UNTIMED)) {
      // Proceed button is USMLE only, outside review, in TIMED or UNTIMED mode.
      html.append("<div id=\"proceedToNextBtnDiv\" class=\"proceedToNextDiv\">");
      html.append(
          "<input id=\"proceedToNextBtn\" type=\"button\" value=\"Proceed to Next Item\" class=\"proceedToNextBtnStyle\" onclick=\"proceedToNextItemOnClick(this);\" />");
      html.append("</div>");
    }

    // TBS questions without an abstract still get the pull-over tab, built here because the
    // abstract branch above did not run.
    if (anAbstract == null && (QuestionType.TABLE_BASED_SCENARIOS ==
        question.getQuestionType() || question.getFormatTypeId()
        == QuestionFormatType.TBS_WRITTEN_COMMUNICATION
        .getQuestionFormatTypeId() || question.getFormatTypeId()
        == QuestionFormatType.TBS_GRID.getQuestionFormatTypeId())) {
      buildPullOverTab(html);
    }

    html.append("</div>");

    //split screen middle vertical line with handlebars
    html.append("<div class=\"vertical-line\"></div>");

    // Explanation panel exists only in review or tutor modes; in other modes the page holds no
    // explanation markup at all.
    if (isReviewMode || generatedTest.getTestMode() == TestMode.TUTOR
        || generatedTest.getTestMode() == TestMode.TIMEDTUTOR) {
      // Video reference is fetched once and reused for both the tab and its content below.
      Reference explanationVideoRef = launchTestViewModel.getExplanationVideoReference(question);
      html.append("<div id=\"splitScreenContainerRightDiv\">");
      html.append("<div id=\"explanationParentDiv\">");

      html.append("<div style=\"position:relative\">");

      // Essay syllabus tests skip the answer strip.
      if (!isSyllabusTypeEssay) {
        buildAnswerStrip(html);
      }

      if (QuestionFormatType.TBS_WRITTEN_COMMUNICATION
          == question.getQuestionFormatType() && !isSearchMode) {
        // Written-communication review is shown only outside search mode.
        buildWCReview(html);
      }
      if (topLevelProduct == TopLevelProduct.CFA &&
          !isNullOrEmpty(question.getScoringGuide())) {
        html.append("<div id=\"scoringGuide\">");
        html.append("<div><b>Scoring Guide</b></div>");
        html.append(question.getScoringGuide());
        html.append("</div>");
      }

      html.append("<div class=\"nav-tabs-container\">");
      html.append("<div class=\"nav-tabs\" >");

      // First tab label is the sample-answer text for LSE qbanks or essay syllabus tests,
      // otherwise the explanation text.
      html.append("<div id=\"mainExplanationDiv\" value=\"firstExp\" class=\"tab-active\" onclick=\"showAlternateExplanation(this);\""
          + "><div id=\"firstExplanationLink\">")
          .append(
              (isLSE(qbankId) || isSyllabusTypeEssay)
                  ? getString(R.string.sample_answer)
                  : getString(R.string.explanation))
          .append("</div>")
          .append("</div>");

      /* Alternate tab created if additional text is present. */
      if ((!isNullOrEmpty(question.getAdditionalText())) &&
          (qbankId != QbankId.CFA_LEVEL_3_2025.getQbankId() ||
              !isNeedsGradingQuestionType(question.getFormatTypeId()))) {
        // Alternate tab appears whenever additional text exists, except for needs-grading
        // questions in the CFA_LEVEL_3_2025 qbank.
        html.append("<div id=\"alternateDiv\"  value=\"altExp\" class=\"tab-inactive\" onclick=\"showAlternateExplanation(this);\"" +
                ">")
            .append("<div id=\"alternateExplanationLink\">")
            .append("Alternate Method")
            .append("</div></div>");

      }

      if (explanationVideoRef != null) {
        buildExplanationVideoTabHTML(explanationVideoRef, html);
      }
      html.append("<div class='dummyBorderDiv'>");
      // Source label is added only for CPA questions whose source id is one of the two values
      // checked.
      if ((topLevelProduct == TopLevelProduct.CPA) &&
          (question.getQuestionSourceId() == 3 ||
              question.getQuestionSourceId() == 5
          )) {
        final String aicpaSource = getString(R.string.q_source_aicpa);

        html.append("<div class=\"QuestionSource\">").append(aicpaSource).append(" </div>");
      }
      html.append("</div>");


      // Calculator keystrokes

      if (topLevelProduct == TopLevelProduct.CFA &&
          !isNullOrEmpty(question.getReferencesList())) {
        // CFA questions with references get calculator keystroke links: inline on tablets, and on
        // phones an icon that opens a popup with a cancel entry.
        html.append(
            isTablet ? "<div class=\"explanationicons\" style=\"display:flex\">\n"
                + "                        <div onclick=\"launchTest.displayCalcStrokePopup('TI')\">\n"
                + "                            <i class=\"fal fa-calculator\"></i>\n"
                + "                            <span>TI BA II Plus</span>\n"
                + "                        </div>\n"
                + "                        <div onclick=\"launchTest.displayCalcStrokePopup('HP')\">\n"
                + "                            <i class=\"fal fa-calculator\"></i>\n"
                + "                            <span>HP 12c</span>\n"
                + "                        </div>\n"
                + "                    </div>"
                :
                "<i onclick=\"showHideCalcStrokePopup('block')\" class=\"fal fa-calculator\" style=\"position:absolute; right:10px; top:14px;\"></i>\n"
                    + "<div class=\"explanationiconsPopup\" style=\"display:none;\">\n"
                    + "                        <div style=\"font-size:18px;padding-bottom:15px;\">\n"
                    + "                            Calculator Keystrokes\n"
                    + "                        </div>\n"
                    + "                        <div onclick=\"launchTest.displayCalcStrokePopup('TI')\" >\n"
                    + "                            <span>TI BA II Plus</span>\n"
                    + "                        </div>\n"
                    + "                        <div onclick=\"launchTest.displayCalcStrokePopup('HP')\" >\n"
                    + "                            <span>HP 12c</span>\n"
                    + "                        </div>\n"
                    + "                        <div onclick=\"showHideCalcStrokePopup('none')\" style=\"padding-top:10px\">\n"
                    + "                            <span style=\"font-weight:700\">Cancel</span>\n"
                    + "                        </div>\n"
                    + "                    </div>"
        );
      }

      html.append("</div>");
      // Tabs for explanation and Alternate Explanation
      html.append("</div>");
      html.append("</div>");
      html.append("<div id=\"explanationDiv\">");
      // Explanation content goes here
      html.append("<div class=\"explanation\" id=\"explanation\">");
      html.append("<div class=\"tab-content-box\">");
      // passage excerpt goes here
      if (!isNullOrEmpty(question.getPassageExcerpt()) &&
          (topLevelProduct
              == TopLevelProduct.MCAT ||
              topLevelProduct == TopLevelProduct.CPA ||
              (topLevelProduct == TopLevelProduct.LEGAL) ||
              (topLevelProduct == TopLevelProduct.COLLEGEPREP))) {
        // Passage excerpt callout is limited to MCAT, CPA, LEGAL and COLLEGEPREP.
        html.append("<div id=\"explanationCallOut\" class=\" bs-callout bs-callout-info\">");
        html.append(question.getPassageExcerpt());
        html.append("</div>");
      }
      html.append("<div id=\"firstExplanation\">");

      // If the product is not college prep, CFA or a Wiley product, load the regular explanation label
      if (!isAsCollegePrep(topLevelProduct) &&
          topLevelProduct != TopLevelProduct.CFA && !isWileyProduct(qbankId)) {
        // Header is hidden with zero height, so it is present in the page without taking space;
        // some products include the current user id.
        html.append("<div id='oldExplanationHeader' style='visibility: hidden; height: 0px; font-size: 12pt;'>");
        if (topLevelProduct == TopLevelProduct.USMLE ||
            topLevelProduct == TopLevelProduct.BOARDS ||
            topLevelProduct == TopLevelProduct.LEGAL ||
            isNewCPA(qbankId)) {
          html.append("<div><b>EXPLANATION:</b></div>");
          // Appending current user id to Explanation header
          html.append("<div><b>")
              .append("User Id: ")
              .append(qbankApplication.getUserInfo().getUserId())
              .append("</b></div>");
        } else if (TopLevelProduct.MCAT == topLevelProduct) {
          html.append("<div><b>Explanation</b></div>");
        } else if (topLevelProduct == TopLevelProduct.NCLEX) {
          html.append("<div><b>EXPLANATION");
          html.append("<span>: </span>").append("</b></div>");
        }
        html.append("</div>");
      }
      html.append(question.getExplanation());
      html.append("</div>");

      // Alternate explanation starts hidden and is revealed by the tab click handler.
      if (!isNullOrEmpty(question.getAdditionalText())) {
        html.append("<div id=\"alternateExplanation\" style=\"display:none\">");
        html.append(question.getAdditionalText());
        html.append("</div>");
      }

      if (explanationVideoRef != null) {
        buildExplanationVideoContentHTML(html);
      }
      html.append("</div>");

      // add references to Html
      addReferences(html);

      // Standards table is shown for any product except MCAT when standards are present.
      if (topLevelProduct != TopLevelProduct.MCAT &&
          !isNullOrEmpty(question.getStandards())) {
        // standards table added to view
        addStandardsTable(html);
      }

      // populates additional info

      if (topLevelProduct == TopLevelProduct.USMLE ||
          topLevelProduct == TopLevelProduct.UKMLA ||
          topLevelProduct == TopLevelProduct.NEXT ||
          qbankId == QbankId.FNP.getQbankId()
          || topLevelProduct == TopLevelProduct.COLLEGEPREP ||
          topLevelProduct == TopLevelProduct.MCAT ||
          qbankId == QbankId.MBE.getQbankId()) {
        // Additional info is limited to the listed products and to the FNP and MBE qbanks.
        addAdditionalInfo(html);
      }

      if (!isNullOrEmpty(question.getCopyrightText())) {
        html.append("<div id='copyrightTextDiv' align='center' width='100%' >")
            .append(question.getCopyrightText())
            .append("</div>");
      }

      String copyrightCompany = "";

      html.append("<div id='copyrightSymbol' align=\"center\" width=\"100%\" >")
          .append(
              "Copyright &#169; UWorld.")
          .append((topLevelProduct == TopLevelProduct.CFA) ?
              " Copyright CFA Institute." : copyrightCompany)
          .append(" All rights reserved.</div>");

    }

    html.append("<script>");
    // Highlights are not restored in search mode.
    if (!isSearchMode) {
      // Combine abstract and question highlights, separated by "*"
      final StringBuilder highlightAnswerText = new StringBuilder();

      if (anAbstract != null && !isNullOrEmpty(anAbstract.getHighlight())) {
        highlightAnswerText.append(anAbstract.getHighlight());
      } else if (!isNullOrEmpty(question.getAbstractHighlight())) {
        highlightAnswerText.append(question.getAbstractHighlight());
      }

      // Abstract and question highlights are joined by "*", so abstract "a" and question "b" give
      // "a*b"; either part alone is used without the separator.
      if (!isNullOrEmpty(question.getHighlights())) {
        if (highlightAnswerText.length() > 0) {
          highlightAnswerText.append("*");
        }
        highlightAnswerText.append(question.getHighlights());
      }

      html.append("try { ");
      // With the resource flag on, highlighting is queued behind MathJax processing so it runs
      // after math rendering; otherwise it runs immediately.
      if (getResources().getBoolean(R.bool.includeMathJaxQueueHub)) {
        html.append("MathJax.Hub.Queue(function () {");
        initializeHighlight(html, highlightAnswerText);
        html.append("});");
      } else {
        initializeHighlight(html, highlightAnswerText);
      }
      // Any script error during highlight setup is logged to the console and does not stop the
      // rest of the page.
      html.append("}catch(err){ console.log(err)}");
    }
    html.append("</script>");

    if (!isNullOrEmpty(question.getCopyrightText())) {
      html.append("<div id='copyrightTextDiv1'>")
          .append(question.getCopyrightText())
          .append("</div>");
    }

    html.append("</div>");
    html.append("</div>");
    html.append("</div>");
    html.append("</div>");
    // Closes the extra wrapper opened only for UWORLD and DEFAULT interfaces.
    if (testInterface == TestInterface.UWORLD
        || testInterface == TestInterface.DEFAULT) {
      html.append("</div>");
    }
    html.append("</div>");

    html.append("</body>");

    html.append("</html>");
    return html.toString();
  }

  /**
   * Escapes one value for a single- or double-quoted script literal, character by character; for
   * example it's becomes it\'s.
   */
  private static String escapeJsString(String value) {
    // Null is passed through unchanged rather than turned into an empty string.
    if (value == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    for (char c : value.toCharArray()) {
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        // Angle brackets and ampersands become unicode escapes, so a value containing </script>
        // cannot end the surrounding script element.
        case '<': sb.append("\\u003C"); break;
        case '>': sb.append("\\u003E"); break;
        case '&': sb.append("\\u0026"); break;
        // Line and paragraph separators are escaped because they end a string literal in older
        // JavaScript engines.
        case '\u2028': sb.append("\\u2028"); break;
        case '\u2029': sb.append("\\u2029"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
