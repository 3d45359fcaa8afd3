/*
 * Appends script tags, stylesheet links and an inline style block for one question's page to a
 * StringBuilder supplied by the caller. Which files are included depends on the current question's
 * format type, with product and device flags held in fields adding further choices.
 * loadJavascripts only reads question, isCollegeprepOrMcat, isTablet, currentFontSize and
 * launchTestActivity and assigns none of them, so these must be set before it runs. It only
 * appends and never clears, so where this markup lands in the page is decided by the caller.
 */
package com.garritec.ui.activity;
import android.view.View;
import com.garritec.bean.Question;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin.QuestionFormatType;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface,
		ItemClickListener {

	/**
	 * When false, the style block zeroes the left margin of blockquote elements.
	 */
	private boolean isTablet;

	/**
	 * Checked before any format-type branch, so when true the grid, research,
	 * written-communication and needs-grading assets are never added, whatever the format type.
	 */
	private boolean isCollegeprepOrMcat;

	/**
	 * Must be non-null before loadJavascripts runs, since both its format-type enum and its
	 * numeric format type id are read there without a null check.
	 */
	private Question question;

	/**
	 * Point size written into the body, table and reference-table rules, and the base for the sub
	 * and sup sizes.
	 */
	private int currentFontSize;

	/**
	 * Passed to CommonUtils.getNgnCssPath to get the href of the extra stylesheet added for NGN
	 * questions.
	 */
	private LaunchTestActivity launchTestActivity;

	/**
	 * Load the js and the font-size
	 *
	 * @param questionInHtml the builder the script, stylesheet and style markup is appended to
	 */
	private void loadJavascripts(StringBuilder questionInHtml) {
		// Classic script tags with no async or defer run in the order they appear in the page, so
		// the order of these appends is the order in which the files execute.
		questionInHtml.append(
				"<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\">" + "</script>");
		questionInHtml.append(
					"<script type=\"text/javascript\" src=\"fm.checkator.jquery.js\">"
					+ "</script>");
		questionInHtml.append(
				"<script type = \"text/javascript\" src=\"jqueryui-1.11.3.min.js\"></script>");
		questionInHtml.append(
				"<script  type = \"text/javascript\" src=\"jQuery-ui-touch-min.js\"></script>");
		questionInHtml.append(
				"<script type=\"text/javascript\" src=\"test.js\"></script>");
		questionInHtml.append(
				"<script type=\"text/javascript\" src=\"common.js\"></script>");
		questionInHtml.append(
				"<script type=\"text/javascript\" src=\"highlight.js\"></script>");
		questionInHtml.append(
				"<script type=\"text/javascript\" src=\"selection.js\"></script>");
		// Compares the enum from getQuestionFormatType, while the NGN block below compares the
		// numeric id from getFormatTypeId.
		if (question.getQuestionFormatType() == QuestionFormatType.ORDERED) {
			questionInHtml.append(
					"<script type=\"text/javascript\" src=\"ordered.js\"></script>");
		}
		questionInHtml.append("<script type = \"text/javascript\" src=\"jqueryui-1.11.3.min.js\"></script>");
		questionInHtml.append("<script  type = \"text/javascript\" src=\"jQuery-ui-touch-min.js\"></script>");
		questionInHtml.append(
				"<script type=\"text/javascript\" src=\"rangeSelection.js\"></script>");
		questionInHtml.append(
				"<script type=\"text/javascript\" src=\"tooltipster.bundle.min.js\"></script>");
		questionInHtml.append(
				"<script type=\"text/javascript\" src=\"tooltipster-scrollableTip.min.js\"></script>");
		// Only the first matching branch of this chain adds assets, and the order of the checks
		// sets which one wins: the product flag comes first, then the TBS types, then the
		// needs-grading check.
		if (isCollegeprepOrMcat) {
			questionInHtml.append("<script type=\"text/javascript\" src=\"product-specific.js\">" + "</script>");
		} else if (QuestionFormatType.TBS_GRID == question.getQuestionFormatType() || QuestionFormatType.TBS_DOCUMENT_REVIEW_SIMULATION == question.getQuestionFormatType()) {
			questionInHtml.append("<script type=\"text/javascript\" src=\"pop_over_content.js\">" + "</script>");
			questionInHtml.append("<script type=\"text/javascript\" src=\"tbs_main.js\">" + "</script>");
			questionInHtml.append("<script type=\"text/javascript\" src=\"option_formatter.js\">" + "</script>");
			questionInHtml.append("<script type=\"text/javascript\" src=\"correct_answer_switch.js\">" + "</script>");
		} else if (QuestionFormatType.TBS_RESEARCH == question.getQuestionFormatType()) {
			questionInHtml.append("<script type=\"text/javascript\" src=\"tbs_research.js\">" + "</script>");
		} else if (QuestionFormatType.TBS_WRITTEN_COMMUNICATION == question.getQuestionFormatType()) {
			questionInHtml.append("<script type=\"text/javascript\" src=\"tbs_written_comminucation.js\">" + "</script>");
		}else if (CommonUtils.isNeedsGradingQuestionType(question.getFormatTypeId())) {
			questionInHtml.append("<link rel=\"stylesheet\" href=\"needsGradingQuestionFormatTypes.css\">");
			questionInHtml.append("<script type=\"text/javascript\" src=\"pop_over_content.js\">" + "</script>");
			questionInHtml.append("<script type=\"text/javascript\" src=\"needsGradingQuestionFormatTypes.js\">" + "</script>");
		}

		// Independent of the chain above, so an NGN question can receive both a chain branch's
		// files and the files below.
		if(checkIfIsNGNFromQuestion()) {
			questionInHtml.append("<link rel=\"stylesheet\" href=\"https://stackpath.bootstrapcdn.com/bootstrap/4.1.3/css/bootstrap.min.css\">");
			questionInHtml.append("<script src=\"https://cdnjs.cloudflare.com/ajax/libs/popper.js/1.14.7/umd/popper.min.js\"></script>");
			questionInHtml.append("<script src=\"https://cdnjs.cloudflare.com/ajax/libs/twitter-bootstrap/4.1.3/js/bootstrap.min.js\"></script>");
			questionInHtml.append("<link rel=\"stylesheet\" type=\"text/css\" href='").append(CommonUtils.getNgnCssPath(launchTestActivity)).append("'>");
			// These four types get ngn_questions.css in addition to the single script chosen
			// below; for example, an EXTENDED_DRAG_DROP question gets both this stylesheet and
			// extendedDragAndDrop.js.
			if (question.getFormatTypeId() == QuestionFormatType.EXTENDED_DRAG_DROP.getQuestionFormatTypeId() || question.getFormatTypeId() == QuestionFormatType.DRAG_AND_DROP_CLOZE.getQuestionFormatTypeId() || question.getFormatTypeId() == QuestionFormatType.DROP_DOWN_CLOZE.getQuestionFormatTypeId() || question.getFormatTypeId() == QuestionFormatType.DROP_DOWN_TABLE.getQuestionFormatTypeId()) {
				questionInHtml.append("<link  rel=\"stylesheet\" href=\"ngn_questions.css\"> </link>");
			}
			// At most one format script is added; a type id matching none of these branches adds
			// only the shared NGN stylesheets and scripts.
			if (question.getFormatTypeId() == QuestionFormatType.MATRIX_MULTIPLE_CHOICE.getQuestionFormatTypeId()) {
				questionInHtml.append("<script type=\"text/javascript\" src=\"matrixMultipleChoice.js\">" + "</script>");
			} else if (question.getFormatTypeId() == QuestionFormatType.MATRIX_MULTIPLE_RESPONSE.getQuestionFormatTypeId()) {
				questionInHtml.append("<script type=\"text/javascript\" src=\"matrixMultipleResponse.js\">" + "</script>");
			} else if (question.getFormatTypeId() == QuestionFormatType.HIGHLIGHT_TEXT.getQuestionFormatTypeId() || question.getFormatTypeId() == QuestionFormatType.HIGHLIGHT_TEXT_N.getQuestionFormatTypeId() || question.getFormatTypeId() == QuestionFormatType.HIGHLIGHT_TABLE.getQuestionFormatTypeId() || question.getFormatTypeId() == QuestionFormatType.HIGHLIGHT_TABLE_SELECT_N.getQuestionFormatTypeId()) {
				questionInHtml.append("<script type=\"text/javascript\" src=\"highlightTextSelectN.js\">" + "</script>");
			} else if (question.getFormatTypeId() == QuestionFormatType.EXTENDED_DRAG_DROP.getQuestionFormatTypeId()) {
				questionInHtml.append("<script type=\"text/javascript\" src=\"extendedDragAndDrop.js\">" + "</script>");
			} else if (question.getFormatTypeId() == QuestionFormatType.DRAG_AND_DROP_CLOZE.getQuestionFormatTypeId()) {
				questionInHtml.append("<script type=\"text/javascript\" src=\"dragAndDropCloze.js\">" + "</script>");
			} else if (question.getFormatTypeId() == QuestionFormatType.DROP_DOWN_CLOZE.getQuestionFormatTypeId() || question.getFormatTypeId() == QuestionFormatType.DROP_DOWN_TABLE.getQuestionFormatTypeId()) {
				questionInHtml.append("<script type=\"text/javascript\" src=\"dropDownCloze.js\">" + "</script>");
			} else if (question.getFormatTypeId() == QuestionFormatType.BOW_TIE.getQuestionFormatTypeId()) {
				questionInHtml.append("<script type=\"text/javascript\" src=\"bowTie.js\">" + "</script>");
			} else if (question.getFormatTypeId() == QuestionFormatType.MULTIPLE_RESPONSE_GROUPING.getQuestionFormatTypeId()) {
				questionInHtml.append("<script type=\"text/javascript\" src=\"multipleresponsegrouping.js\"></script>");
			}
		}

		// The MathJax files come after every format script whatever the branch taken above.
		questionInHtml.append("<script type=\"text/javascript\" src = \"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\">"
						+ "</script>");
		questionInHtml.append("<script type=\"text/javascript\" src = \"MathJax/extensions/mml3jax.js\">"
						+ "</script>");
		// Hides MathJax status messages and its context menu.
		questionInHtml.append("<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({ messageStyle : \"none\",showMathMenu: false });</script>");
		// Everything from here to the closing tag forms one style element, so any new rule must be
		// appended before the final close.
		questionInHtml.append("<style type= \"text/css\">");
		questionInHtml.append("body {font-size:").append(currentFontSize).append("pt;}");
		questionInHtml.append("table  {font-size:").append(currentFontSize).append("pt;}");
		// Sub and sup are set 10pt below the base size only above 12pt; for example, 16 gives 6pt,
		// while at 12 or below no rule is written and they keep the default size.
		if(currentFontSize > 12) {
			questionInHtml.append("sub {font-size: ").append(currentFontSize - 10).append("pt;}");
			questionInHtml.append("sup {font-size: ").append(currentFontSize - 10 ).append("pt;}");
		}
		questionInHtml.append("#referenceTbl,#referenceItemTbl {font-size:")
				.append(currentFontSize).append("pt;}");
		questionInHtml.append("img {max-width:100%;width:auto}");
		// When the question has a non-empty answer header, the element with id answerheader is
		// hidden by the stylesheet.
		if (!CommonUtils.isNullOrEmpty(question.getAnswerHeader())) {
			questionInHtml.append("#answerheader {display:none; }");
		}
		// do not increase margin for blockquote tags on phones
		if (!isTablet) {
			questionInHtml.append("blockquote {margin-left:0;}");
		}
		questionInHtml.append("</style>");
	}

}
