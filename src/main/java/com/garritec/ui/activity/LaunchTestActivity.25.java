/*
 * Builds the HTML strings for a question's answer strip and its lettered answer choices, appending
 * each piece to a StringBuilder passed in by the caller. buildAnswerStrip is the entry point for
 * the strip. It picks a layout from the current question and from shared flags (review mode,
 * search mode, tablet, top-level product, test interface), then calls the smaller helpers that
 * each add one block of nested divs. The markup uses fixed element ids and inline onclick handlers
 * that call script functions in the page that displays it. Two smaller methods record hint use and
 * the review date on the current question through the view model.
 */
package com.garritec.ui.activity;
import android.view.View;
import android.widget.TextView;
import com.garritec.R;
import com.garritec.bean.Answer;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.util.QbankEnumsKotlin.QbankId;
import com.garritec.util.QbankEnumsKotlin.QuestionFormatType;
import com.garritec.util.QbankEnumsKotlin.QuestionType;
import com.garritec.util.QbankEnumsKotlin.TestInterface;
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.List;
import java.util.Locale;

/**
 * Besides building markup, the activity is registered as the click, highlight and item-click
 * listener through the interfaces it implements.
 */
public class LaunchTestActivity extends ParentActivity implements
        View.OnClickListener, WebviewHighlightInterface, ItemClickListener {

    /**
     * Together with topLevelProduct, picks between the DEFAULT and UWORLD layouts, which differ in
     * icons, header classes and extra wrapper divs.
     */
    private QbankEnumsKotlin.TestInterface testInterface;
    /**
     * Compared only with QbankId.FNP, which keeps NCLEX answers shown as letters instead of raw
     * answer values.
     */
    private int qbankId;

    private LaunchTestViewModel launchTestViewModel;

    private Question question;

    private QbankApplication qbankApplication;

    /**
     * When true, the answer-statistics block is still emitted but with display:none.
     */
    private boolean isShowingAnswerStats;

    /**
     * In search mode the strip shows maximum points instead of a score and leaves out several
     * score blocks; the written-communication strip is not built at all.
     */
    private boolean isSearchMode;


    /**
     * On phones the strip is split into two sub-parents with a separator; on tablets everything
     * stays in the first sub-parent.
     */
    private boolean isTablet;
    private QbankEnumsKotlin.TopLevelProduct topLevelProduct;

    private TextView userNameTv;

    /**
     * Review mode always triggers the review-date save and blocks hint marking.
     */
    public boolean isReviewMode;

    private void callReviewDateService() {
        // The date is saved in review mode or for a submitted question (submitted == 1), unless
        // hidExplanationForEvidenceBasedQuestion returns true.
        if (isReviewMode || (question.getSubmitted() == 1 && !hidExplanationForEvidenceBasedQuestion())) {
            launchTestViewModel.saveReviewDateRx(question.getQuestionIndex());
        }
    }

    /**
     * If hint button is clicked, mark it as used
     */

    private void setHintUsed() {
        // Only the first hint use on an unsubmitted question outside review mode is recorded; a
        // null question or a repeat click returns without changes.
        if (isReviewMode || question == null || !(question.getSubmitted() == 0 && !question.isHintUsed()))
            return;
        question.setHintUsed(true);
        // Marks the question as changed on the client so the new hint state is distinguished from
        // loaded data.
        question.setClientDirtyFlag(true);
    }

    private void trimLastTwoCharactersInProductName(String userName) {
        if (userNameTv != null && userName != null) {
            // Drops exactly the last two characters, so "abcde" is shown as "abc"; nothing is set
            // when the view or the text is null.
            userNameTv.setText(userName.substring(0, userName.length() - 2));
        }
    }

    /**
     * Build Answer Strip based on the question format type
     */
    private void buildAnswerStrip(StringBuilder questionInHtml) {
        // Written-communication questions use their own, simpler strip and skip everything below.
        if (question.getFormatTypeId() == QuestionFormatType.TBS_WRITTEN_COMMUNICATION.getQuestionFormatTypeId()) {
            buildAnswerStripForWrittenCommunication(questionInHtml);
            return;
        }
        // This extra wrapper div is closed by the identical condition at the end of the method;
        // the two conditions must change together or the markup becomes unbalanced.
        if (topLevelProduct == TopLevelProduct.CPA || topLevelProduct == TopLevelProduct.LEGAL || (topLevelProduct == TopLevelProduct.CFA && testInterface == TestInterface.UWORLD)) {
            questionInHtml.append("<div>");
        }
        questionInHtml.append("<div id='userAnswerValDiv' class='answerStripParent'>");
        questionInHtml.append("<div id='answerStripSubparent1' class='answerStripSubparent'>");
        // The class attribute is left open on purpose; each branch below ends it, adding a class,
        // a hidden style, or nothing.
        questionInHtml.append("<div id='correctIncorrectAnswer' class='answerStripChild");

        // True only in search mode, for partial-scoring questions outside CPA or for needs-grading
        // questions; it then hides the correct or incorrect block.
        boolean cpaPartialScoreStatsVisibleTab = isSearchMode && ((topLevelProduct != TopLevelProduct.CPA
                && launchTestViewModel.isPartialScoringQuestion(question.getFormatTypeId()))
                || CommonUtils.isNeedsGradingQuestionType(question.getFormatTypeId()));

        // NGN search mode takes precedence and adds the isSearch class instead of hiding the
        // block.
        if (CourseFeatureUtilsKotlin.isNgn(qbankApplication) && isSearchMode) {
            questionInHtml.append(" isSearch'>");
        } else if (cpaPartialScoreStatsVisibleTab) {
            questionInHtml.append("'");
            questionInHtml.append(" style='display:none;'>");
        } else {
            questionInHtml.append("'>");
        }

        questionInHtml.append("<div class='onlyForMobile' ");


        // On phones outside search mode the block gets a fixed 80px table-cell height; CPA DEFAULT
        // on tablets uses inline-flex instead; other cases get no style.
        if (!isTablet && !isSearchMode) {
            questionInHtml
                    .append("style='height:80px;display: table-cell;vertical-align: middle;'");
        } else if (isTablet && topLevelProduct == TopLevelProduct.CPA && testInterface == TestInterface.DEFAULT) {
            questionInHtml.append("style='display: inline-flex;align-items: center;'");
        }

        questionInHtml.append(">");
        if (topLevelProduct == TopLevelProduct.CPA && testInterface == TestInterface.DEFAULT) {
            questionInHtml.append("<i id='correctImage' class= \"fac fal fa-check-circle\" ></i>");
            questionInHtml.append("<i id='incorrectImage' class= \"fac fal fa-times-circle\" ></i>");
            questionInHtml.append("<i id='omittedImage' class= \"fac fal fa-minus-circle\" ></i>");
        }
        // NGN questions show scored and maximum points here instead of the Correct, Incorrect,
        // Omitted and Needs Grading texts.
        if (checkIfIsNGNFromQuestion() || isNgnAndNotFillInBlankQuestion()) {
            addNgnScoredMarksDivElements(questionInHtml);
        } else {
            if (topLevelProduct==TopLevelProduct.CPA && testInterface==TestInterface.DEFAULT) {
                questionInHtml.append("<div \"style\"='display: block;' >");
            }
            // All four status texts are always emitted; the page is expected to pick which one is
            // visible through these ids.
            questionInHtml.append("<div id='correctText'"+(topLevelProduct==TopLevelProduct.CPA && testInterface==TestInterface.DEFAULT?"class = \"headerText\"":"")+">Correct</div>");
            questionInHtml.append("<div id='incorrectText'"+(topLevelProduct==TopLevelProduct.CPA && testInterface==TestInterface.DEFAULT?"class = \"headerText\"":"")+">Incorrect</div>");
            questionInHtml.append("<div id='omittedText'"+(topLevelProduct==TopLevelProduct.CPA && testInterface==TestInterface.DEFAULT?"class = \"headerText\"":"")+">Omitted</div>");
            questionInHtml.append("<div id='needsGradingText'"+(topLevelProduct==TopLevelProduct.CPA && testInterface==TestInterface.DEFAULT?"class = \"headerText\"":"")+">Needs Grading</div>");
            // Needs-grading written-communication and multi-response questions show neither a
            // scoring rule nor a correct answer.
            if (question.getQuestionFormatType() != QuestionFormatType.NEEDS_GRADING_WRITTEN_COMMUNICATION
                    &&
                    question.getQuestionFormatType() != QuestionFormatType.NEEDS_GRADING_MULTI_RESPONSE) {

                // Partial-scoring questions show no single correct answer; only CPA adds the
                // scoring-rule label with an info icon that calls launchTest.showScoringInfoPopup.
                if (launchTestViewModel.isPartialScoringQuestion(question.getFormatTypeId())) {
                    if (topLevelProduct==TopLevelProduct.CPA) {
                        // TBS research questions are labelled with the 0/1 scoring string; other
                        // partial-scoring formats use the partial scoring string.
                        String partialScoreText = question.getFormatTypeId() == QuestionFormatType.TBS_RESEARCH.getQuestionFormatTypeId() ?
                                getString(R.string._0_1_scoring) : getString(R.string.partial_scoring);
                        questionInHtml.append("<div id=\"scoringRuleText\" class=\"titleText\">" + partialScoreText + " ");
                        questionInHtml.append("<i class=\"fal fa-info-circle\"  style=\"font-size:12px;\" onclick=\"launchTest.showScoringInfoPopup();\"></i>");
                        questionInHtml.append("</div>");
                    }
                } else {
                    questionInHtml.append("<div class='showCorrectAnswer'>");
                    questionInHtml.append("<div id='correctAnswerText' class='titleText'>Correct answer</div>");

                    String correctAnswer = getCorrectAnswerFormatted(question.getQuestionFormatType(),
                            topLevelProduct == TopLevelProduct.NCLEX);
                    questionInHtml.append("<div id='correctAnswer' class='headerText'>" + correctAnswer + "</div>");
                    questionInHtml.append("</div>");
                }
            }

            if (topLevelProduct==TopLevelProduct.CPA && testInterface==TestInterface.DEFAULT) {
                questionInHtml.append("</div>");
            }
        }

        // Closes the onlyForMobile div and the correctIncorrectAnswer child opened above.
        questionInHtml.append("</div>");
        questionInHtml.append("</div>");

        boolean isStatsDisplayed = false;
        // The second block in the strip is an NGN score, a grading state, a CPA partial score or
        // answer stats, in that order of precedence.
        if (CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
            // Fill-in-the-blank NGN questions show scored and maximum points here, even in search
            // mode; other NGN formats show the score type, but only outside search mode.
            if (question.getQuestionFormatType() == QuestionFormatType.FILL_IN_THE_BLANK) {
                questionInHtml.append("<div id='ngnScore' class='answerStripChild'>");
                addNgnScoredMarksDivElements(questionInHtml);
                questionInHtml.append("</div>");
            } else if (!isSearchMode) {
                questionInHtml.append("<div id='ngnScore' class='answerStripChild'>");
                addNgnScoreTypeDivElements(questionInHtml);
                questionInHtml.append("</div>");
            }
        } else if (CommonUtils.isNeedsGradingQuestionType(question.getFormatTypeId())) {
            // The class is gradingRequired while no weight has been scored and graded once it has.
            questionInHtml.append("<div id='needs-grading-div' class='answerStripChild " + (CommonUtils.isNullOrEmpty(question.getWeightScored()) ? "gradingRequired" : "graded") + "'>");
            addGradingDivElements(questionInHtml);

            questionInHtml.append("</div>");
        } else if (topLevelProduct == TopLevelProduct.CPA) {
            questionInHtml.append("<div id='partialScoring' class='answerStripChild'>");
            addCPAPatialScoreDivElements(questionInHtml);
            questionInHtml.append("</div>");
            // On tablets CPA stats go in the first sub-parent; isStatsDisplayed then stops them
            // being added a second time below.
            if (isTablet) {
                displayUserAnswerStats(questionInHtml);
                isStatsDisplayed = true;
            }
        } else {
            displayUserAnswerStats(questionInHtml);
            isStatsDisplayed = true;
        }
        // On phones this closes the first sub-parent and opens a second one after a separator, so
        // the stats and time spent fall on a new row.
        if (!isTablet) {
            questionInHtml.append("</div>");
            questionInHtml.append("<div class ='statsSeperator'></div>");
            questionInHtml.append("<div id='answerStripSubparent2' class='answerStripSubparent'>");
        }
        // CPA and table-based-scenario questions get their stats here if none were added yet, but
        // needs-grading questions never do.
        if (topLevelProduct == TopLevelProduct.CPA || question.getQuestionType() == QuestionType.TABLE_BASED_SCENARIOS) {
            if (!isStatsDisplayed && !CommonUtils.isNeedsGradingQuestionType(question.getFormatTypeId()))
                displayUserAnswerStats(questionInHtml);
        }
        questionInHtml.append("<div class='answerStripChild'>");
        addTimeSpentDivElements(questionInHtml);
        questionInHtml.append("</div>");
        // Closes whichever sub-parent is still open and then userAnswerValDiv.
        questionInHtml.append("</div>");
        questionInHtml.append("</div>");
        if (topLevelProduct == TopLevelProduct.CPA || topLevelProduct == TopLevelProduct.LEGAL || (topLevelProduct == TopLevelProduct.CFA && testInterface == TestInterface.UWORLD)) {
            questionInHtml.append("</div>");
        }
    }

    private void displayUserAnswerStats(StringBuilder questionInHtml) {
        // Wraps the answered-correctly block in its own strip child so it can be hidden by style
        // as one unit.
        questionInHtml.append("<div id='userAnswerStats' class='answerStripChild' "
                + (isShowingAnswerStats ? " style='display:none' " : "") + " >");
        addAnswerPercentileDivElements(questionInHtml);
        questionInHtml.append("</div>");
    }

    /**
     * build AnswerStrip For Written Communication
     */
    private void buildAnswerStripForWrittenCommunication(StringBuilder questionInHtml) {
        // Search mode produces no strip at all for written communication.
        if (isSearchMode) {
            return;
        }

        // Unlike buildAnswerStrip, the outer wrapper div is always added here whatever the
        // product; the last of the six closing tags below ends it.
        questionInHtml.append("<div>");
        questionInHtml.append("<div id='userAnswerValDiv' class='answerStripParent'>");
        questionInHtml.append("<div id='answerStripSubparent1' class='answerStripSubparent'>");
        questionInHtml.append("<div id='correctIncorrectAnswer' class='answerStripChild'>");
        questionInHtml.append("<div class='onlyForMobile' ");
        // Phones get the fixed-height table cell, while tablets always get inline-flex, whatever
        // the product.
        if (!isTablet) {
            questionInHtml
                    .append("style='height:80px;display: table-cell;vertical-align: middle;'");
        } else {
            questionInHtml
                    .append("style='display: inline-flex;align-items: center;'");
        }
        questionInHtml.append(">");

        if (topLevelProduct == TopLevelProduct.CPA && testInterface == TestInterface.DEFAULT) {
            questionInHtml.append("<i id='correctImage' class= \"fac fal fa-check-circle\" ></i>");
            questionInHtml.append("<i id='incorrectImage' class= \"fac fal fa-times-circle\" ></i>");
            questionInHtml.append("<i id='omittedImage' class= \"fac fal fa-minus-circle\" ></i>");
        }
        // Only Correct, Incorrect and Omitted are emitted; this strip has no needs-grading,
        // correct-answer or stats block, only time spent.
        questionInHtml.append("<div id='correctText'"+(topLevelProduct==TopLevelProduct.CPA && testInterface==TestInterface.DEFAULT?"class = \"headerText\"":"")+">Correct</div>");
        questionInHtml.append("<div id='incorrectText'"+(topLevelProduct==TopLevelProduct.CPA && testInterface==TestInterface.DEFAULT?"class = \"headerText\"":"")+">Incorrect</div>");
        questionInHtml.append("<div id='omittedText'"+(topLevelProduct==TopLevelProduct.CPA && testInterface==TestInterface.DEFAULT?"class = \"headerText\"":"")+">Omitted</div>");
        questionInHtml.append("</div>");
        questionInHtml.append("</div>");
        questionInHtml.append("<div class='answerStripChild'>");
        addTimeSpentDivElements(questionInHtml);
        questionInHtml.append("</div>");
        questionInHtml.append("</div>");
        questionInHtml.append("</div>");
        questionInHtml.append("</div>");
    }

    /**
     * adds NGN Score and Marks HTMl part
     */
    private void addNgnScoredMarksDivElements(StringBuilder questionInHtml) {
        // The target icon sits in its own table cell so the score text beside it stays vertically
        // centred.
        questionInHtml.append("<div style=\"display: table-cell; vertical-align: middle; padding-right:0px;\">");
        questionInHtml.append("<i class=\"fac fal fa-bullseye-arrow\"></i> </div>");

        // An empty weight gives " - / 3" for a total of 3; a weight of "2" gives "2 / 3"; in
        // search mode both cases show just "3", labelled Max Points.
        String weightScored = CommonUtils.isNullOrEmpty(question.getWeightScored()) ?
                String.format(Locale.US, isSearchMode ? "%d" : " - / %d", question.getTotalWeight()) :
                (isSearchMode ? String.valueOf(question.getTotalWeight()) : String.format(Locale.US, "%s / %d", question.getWeightScored(), question.getTotalWeight()));
        questionInHtml.append("<div style=\"display: table-cell; vertical-align: middle;\"> ");
        questionInHtml.append("<div id=\"weightScored\" class=\"headerText\">" + weightScored + "</div>");
        // The correctAnswer id is reused here as the score's caption, not for an answer.
        questionInHtml.append("<div id=\"correctAnswer\" class=\"titleText\">" + (isSearchMode ? "Max Points" : "Scored / Max") + "</div>");
        questionInHtml.append("</div>");
    }

    /**
     * add Time Spent Info
     */
    private void addTimeSpentDivElements(StringBuilder questionInHtml) {
        questionInHtml.append("<div class='fac' >");
        questionInHtml.append(" <i class='fal fa-clock'></i>");
        questionInHtml.append("</div>");
        questionInHtml.append("<div style='display: table-cell;'>");
        // The time always starts as N/A; the spnTimeSpent id is left for the page to fill in.
        questionInHtml.append("<div id='spnTimeSpent'  class='headerText'>N/A</div>");
        questionInHtml.append("<div id='timeSpentText' class='titleText'>Time spent</div>");
        questionInHtml.append("</div>");
    }

    /**
     * add Answer Percentile
     */
    private void addAnswerPercentileDivElements(StringBuilder questionInHtml) {
        // Statistics need at least 100 takers for MCAT and at least 200 for other products; below
        // that, only the Collecting Statistics text is shown.
        if ((topLevelProduct == TopLevelProduct.MCAT && question.getPeopleTaken() < 100)
                || (topLevelProduct != TopLevelProduct.MCAT && question.getPeopleTaken() < 200)) {
            questionInHtml.append(" <span class="
                    + (topLevelProduct == TopLevelProduct.CPA ? "'headerText'" : "'titleText'")
                    + "id='collectingStats'>Collecting Statistics</span>");
        } else {
            questionInHtml.append("<div class='fac'");
            // Only multiple and ordered questions get a clickable, blue chart icon that calls
            // getAnswerStatistics in the page.
            if (question.getQuestionFormatType() == QuestionFormatType.MULTIPLE
                    || question.getQuestionFormatType() == QuestionFormatType.ORDERED) {
                questionInHtml.append(" onclick='getAnswerStatistics(this);'>");
                questionInHtml.append("<i class='fal fa-chart-column' style=\"color:#1e88e5;\"></i>");
            } else {
                questionInHtml.append("> <i class='fal fa-chart-column'></i>");
            }
            questionInHtml.append("</div>");
            questionInHtml.append("<div style='display: table-cell;'>");
            // The percentile is inserted as returned, followed by a percent sign.
            questionInHtml.append("<div id='percentCorrect'  class='headerText'>"
                    + question.getCorrectPercentile() + "%</div>");
            questionInHtml
                    .append("<div id='answeredCorrectlyText' class='titleText'>Answered correctly</div>");
            questionInHtml.append("</div>");
        }
    }

    /**
     * @param questionFormatType
     * @return Answer as String based on questionFormatType
     */
    private String getCorrectAnswerFormatted(QuestionFormatType questionFormatType, boolean isNclex) {
        // A null format gives an empty string, as do formats without a case below.
        if (questionFormatType == null) {
            return "";
        }
        switch (questionFormatType) {
            case SINGLE:
                // NCLEX answers are returned raw unless the qbank is FNP; otherwise the 1-based
                // answer number maps to a letter, so "2" plus 64 gives 'B'.
                if (isNclex && qbankId != QbankId.FNP.getQbankId())
                    return question.getCorrectAnswer();

                return String.valueOf((char) (Integer.parseInt(question.getCorrectAnswer()) + 64));
            case MULTIPLE:
            case ORDERED:
                if (isNclex && qbankId != QbankId.FNP.getQbankId())
                    return question.getCorrectAnswer();

                // A comma-separated list such as "1,3" becomes "A,C", with commas only between
                // letters.
                String[] correctAnswerIds = question.getCorrectAnswer().split(",");
                StringBuilder correctAnswer = new StringBuilder();
                for (int i = 0; i < correctAnswerIds.length; i++) {
                    correctAnswer.append(String.valueOf((char) (Integer.parseInt(correctAnswerIds[i]) + 64)));
                    if (i != correctAnswerIds.length - 1) {
                        correctAnswer.append(",");
                    }
                }
                return correctAnswer.toString();
            case FILL_IN_THE_BLANK:
                if (isNclex) {
                    // For NCLEX the whole correct answer is read as one answer id and replaced by
                    // that answer's text.
                    return (question.getAnswersList().get(getCorrectAnswerIndex(question.getCorrectAnswer()) - 1).getAnswerText());
                } else {

                    // Each id is looked up in the answer list, its text added with a trailing
                    // comma, and the final comma cut off, so ids "1,2" give "text1,text2".
                    String[] correctAnswerIdArray = question.getCorrectAnswer().split(",");
                    if (correctAnswerIdArray.length > 0) {
                        StringBuilder correctAnswerText = new StringBuilder();
                        for (String correctAnswerId : correctAnswerIdArray) {

                            correctAnswerText.append(question.getAnswersList().get(getCorrectAnswerIndex(correctAnswerId) - 1).getAnswerText()).append(",");
                        }
                        return correctAnswerText.substring(0, correctAnswerText.length() - 1);
                    }
                }
                break;
            case FILL_IN_THE_BLANK_RANGE:
                try {
                    // The range is every answer's text joined by " - ", so answers "10" and "20"
                    // give "10 - 20".
                    StringBuilder correctAnswerText = new StringBuilder();
                    for (
                            int i = 0;
                            i < question.getAnswersList().size(); i++) {
                        correctAnswerText.append(question.getAnswersList().get(i).getAnswerText());
                        if (i != question.getAnswersList().size() - 1) {
                            correctAnswerText.append(" - ");
                        }
                    }
                    return correctAnswerText.toString();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case HOTSPOT_SINGLE:
            case HOTSPOT_ALL:
                // Hotspot answers cannot be shown as text, so the strip points to the image.
                return "Refer image";

            default:
                return "";
        }
        return "";
    }

    /**
     * @param correctAnswerId search answerList to get actual answer index according to it's correct answer id
     * @return actual answer index
     */
    private int getCorrectAnswerIndex(String correctAnswerId) {
        // Returns a 1-based position, and callers subtract 1; an id larger than the list size
        // falls back to 1. With 4 answers, "3" gives 3 and "6" gives 1.
        return Integer.parseInt(correctAnswerId) > question.getAnswersList().size() ? 1 : Integer.parseInt(correctAnswerId);
    }

    /**
     * append Answer Choices Html
     */

    private void getAnswerChoicesHtmlForMCAT(StringBuilder questionInHtml, List<String> userAnswerList, int i) {

        // The i argument is the letter number of the first answer; passing 1 labels the choices
        // A., B., C. and so on.
        questionInHtml.append("<div id=\"answerChoicesDiv\" class='answerChoicesDiv' style='line-height:inherit;'>");
        for (Answer answer : question.getAnswersList()) {
            questionInHtml.append("<div class='answerChoiceDiv'>");
            //Radio Button
            questionInHtml.append("<div class=\"child\">"
                    + "<div style='display: inline-flex;'>"
                    + "<div class='answerSelectionDiv'>");

            // The correct or wrong marker goes beside the radio button inside answerSelectionDiv.
            appendCorrectWrongTag(questionInHtml, answer.getAnswerId(), false);

            questionInHtml.append("</div>");
            questionInHtml.append("<input onclick=\"answerRadioOnclick(this);\" type=\"radio\" ");
            // A choice is pre-checked when the user's answers contain its position i as a string,
            // for example "1" for the first choice, not its answer id.
            if (userAnswerList != null && userAnswerList.contains(i + ""))
                questionInHtml.append("checked");

            // The radio is fully transparent (opacity 0) and carries the answer id as its value;
            // every choice shares the name answerGroup, so only one can be checked.
            questionInHtml.append(" class=\"singleAnswerGroup\" name=\"answerGroup\" style=\"margin:0px; opacity:0;\" value=\"" + answer.getAnswerId() + "\"/>");

            questionInHtml.append("</div>"
                    + "</div>"
            );
            questionInHtml.append("<div class='child' style='padding-left: 10px'>"
                    + "<span class='answerChoiceNumber'  id=\"answerChoiceNumber" + answer.getAnswerId()
                    + "\">"
                    + "<b>");

            //Show A., B., C. etc
            questionInHtml.append(((char) (i + 64)) + ".");
            questionInHtml.append("</b></span>"
                    + "</div>"
                    + "<div class='child paddingLeft'>"
                    + "<span id=\"answerhighlight" + answer.getAnswerId() + "\""

                    + (isSearchMode ? "" : " onclick=\"callStrikeOutMethod(this," + answer.getAnswerId()
                    + ",event" + ");\"")

                    + ">"

                    + answer.getAnswerText() + "</span>"
                    + "<span id=\"answerPer"
                    + answer.getAnswerId()
                    + "\" class=\"answerPerCentage paddingLeft\">");

            // The bracketed percentage comes from CommonUtils.getPercent with the total takers and
            // the takers of this answer.
            questionInHtml.append("["
                    + CommonUtils.getPercent(question.getPeopleTaken(),
                    answer.getCorrectTaken())
                    + "%]");
            questionInHtml.append("</span>"
                    + "</div>"
                    + "</div>"
            );

            // Advances the position so the next answer gets the next letter and is matched against
            // the next entry of the user's answers.
            i++;
        }

        questionInHtml.append("</div>");
    }

}
