/*
 * Recolors the test screen's toolbar, footer and header views for different exam-style themes, as
 * three private helpers on this activity. Each helper looks views up by id under the shared
 * parentLayout field, so that field must be set before any of them runs. Missing views are mostly
 * skipped through null checks, but a few ids are cast and used directly and must exist in whatever
 * layout is inflated. The isTablet, qbankId and topLevelProduct fields choose which views get
 * extra styling beyond a text color. The helpers only set colors and backgrounds and return
 * nothing.
 */
package com.garritec.ui.activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.garritec.R;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {

    /**
     * When true, the four review buttons keep their existing backgrounds and the endTestBtnForMcat
     * view is not recolored in setCFATextColor.
     */
    private boolean isTablet;
    /**
     * Read only by the footer theming method, where CommonUtils.isCMAProduct on this id decides
     * whether the testlet list container and its line divider are restyled too.
     */
    private int qbankId;
    /**
     * Root of every findViewById call in these helpers; if it is still null when a helper runs,
     * the first lookup throws a NullPointerException.
     */
    private ViewGroup parentLayout;
    /**
     * Starts as null and is passed unchanged to CommonUtils.isAsCollegePrep to decide how the
     * calculator button is styled.
     */
    private QbankEnumsKotlin.TopLevelProduct topLevelProduct = null;

    /**
     * Applies one text color to the toolbar and navigation icons. It also redraws the review
     * buttons' rounded borders in that color on non-tablet screens.
     */
    private void setCFATextColor(int color) {
        // Views used more than once are looked up a single time into these locals; the rest are
        // looked up inline where they are colored.
        TextView infoImg, calcImg, labsImg, currencyImg, clock, reviewAllBtn,
                reviewIncompleteBtn, reviewMarkedBtn, reviewEndTestBtn, periodicTableImg, notebookImg, editTestModeButton, noteImg, medicalLibraryBtn;

        // findViewById returns null when an id is absent from this layout, which is why most of
        // these locals are null-checked before use.
        infoImg = parentLayout.findViewById(R.id.infoImg);
        calcImg = parentLayout.findViewById(R.id.calcImg);
        labsImg = parentLayout.findViewById(R.id.labsImg);
        currencyImg = parentLayout.findViewById(R.id.currencyImg);
        clock = parentLayout.findViewById(R.id.clock);
        reviewAllBtn = parentLayout.findViewById(R.id.reviewAllBtn);
        reviewIncompleteBtn = parentLayout.findViewById(R.id.reviewIncompleteBtn);
        reviewMarkedBtn = parentLayout.findViewById(R.id.reviewMarkedBtn);
        reviewEndTestBtn = parentLayout.findViewById(R.id.reviewEndTestBtn);
        periodicTableImg = parentLayout.findViewById(R.id.periodicTableImg);
        notebookImg = parentLayout.findViewById(R.id.notebookImg);
        editTestModeButton = parentLayout.findViewById(R.id.editTestModeButton);
        noteImg = parentLayout.findViewById(R.id.noteImg);
        medicalLibraryBtn = parentLayout.findViewById(R.id.medical_library_btn);

        ((TextView) parentLayout.findViewById(R.id.markImg)).setTextColor(color);
        ((TextView) parentLayout.findViewById(R.id.flashCardThumbnail)).setTextColor(color);
        // Optional views are looked up twice, once for the null test and again for the cast,
        // because they are not kept in locals.
        if (parentLayout.findViewById(R.id.noteImg) != null) {
            ((TextView) parentLayout.findViewById(R.id.noteImg)).setTextColor(color);
        }
        if (parentLayout.findViewById(R.id.hint) != null) {
            ((TextView) parentLayout.findViewById(R.id.hint)).setTextColor(color);
        }
        if (infoImg != null) {
            infoImg.setTextColor(color);
        }
        if (currencyImg != null) {
            currencyImg.setTextColor(color);
        }
        // The calculator is the one icon whose styling depends on the product rather than only on
        // the color argument.
        if (calcImg != null) {
            // For a college-prep product the color passed in is not applied to calcImg;
            // setEnableOrDisableCalcCollegePrep is called instead and decides the calculator's
            // look itself.
            if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                this.setEnableOrDisableCalcCollegePrep();
            }
            else {
                calcImg.setTextColor(color);
            }
        }
        if (noteImg != null) {
            noteImg.setTextColor(color);
        }
        if (labsImg != null) {
            labsImg.setTextColor(color);
        }
        ((TextView) parentLayout.findViewById(R.id.questionNavigatorArrow)).setTextColor(color);
        ((TextView) parentLayout.findViewById(R.id.settings_btn)).setTextColor(color);
        if (clock != null) {
            clock.setTextColor(color);
        }
        // labsImg already received this color a few lines above, so this second call leaves it
        // unchanged.
        if (labsImg != null) {
            labsImg.setTextColor(color);
        }
        if (medicalLibraryBtn != null) {
            medicalLibraryBtn.setTextColor(color);
        }
        ((TextView) parentLayout.findViewById(R.id.endTestImg)).setTextColor(color);
        ((TextView) parentLayout.findViewById(R.id.pauseTest)).setTextColor(color);
        ((TextView) parentLayout.findViewById(R.id.prevQuestionImg)).setTextColor(color);
        ((TextView) parentLayout.findViewById(R.id.nextQuestionImg)).setTextColor(color);
        // Feedback and reference icons are optional in the layout, so each is colored only when
        // its id resolves.
        if (parentLayout.findViewById(R.id.feedbackImg) != null) {
            ((TextView) parentLayout.findViewById(R.id.feedbackImg)).setTextColor(color);
        }
        if (parentLayout.findViewById(R.id.referenceImg) != null) {
            ((TextView) parentLayout.findViewById(R.id.referenceImg)).setTextColor(color);

        }
        if (reviewAllBtn != null) {
            reviewAllBtn.setTextColor(color);

            // On phones the review buttons are drawn as outlined shapes, so the border must follow
            // the text color; tablets keep the background they already have.
            if (!isTablet) {
                // The cast requires mcat_review_round_corner to be a shape drawable; any other
                // drawable type here throws a ClassCastException.
                GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.mcat_review_round_corner, null);
                // Stroke width is read in pixels from a dimension resource, so the border
                // thickness scales with screen density while its color is the argument.
                shape.setStroke(getResources().getDimensionPixelSize(R.dimen.mcat_review_round_corner_drawable_width), color);
                reviewAllBtn.setBackground(shape);
            }
        }
        // Same border treatment as the review-all button, with the shape fetched again so this
        // button gets its own drawable object.
        if (reviewIncompleteBtn != null) {
            reviewIncompleteBtn.setTextColor(color);

            if (!isTablet) {
                GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.mcat_review_round_corner, null);
                shape.setStroke(getResources().getDimensionPixelSize(R.dimen.mcat_review_round_corner_drawable_width), color);
                reviewIncompleteBtn.setBackground(shape);
            }
        }
        if (reviewMarkedBtn != null) {
            reviewMarkedBtn.setTextColor(color);

            if (!isTablet) {
                GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.mcat_review_round_corner, null);
                shape.setStroke(getResources().getDimensionPixelSize(R.dimen.mcat_review_round_corner_drawable_width), color);
                reviewMarkedBtn.setBackground(shape);
            }
        }
        if (reviewEndTestBtn != null) {
            reviewEndTestBtn.setTextColor(color);

            if (!isTablet) {
                GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.mcat_review_round_corner, null);
                shape.setStroke(getResources().getDimensionPixelSize(R.dimen.mcat_review_round_corner_drawable_width), color);
                reviewEndTestBtn.setBackground(shape);
            }
        }
        if (parentLayout.findViewById(R.id.equationImg) != null) {
            ((TextView) parentLayout.findViewById(R.id.equationImg)).setTextColor(color);
        }
        if (periodicTableImg != null) {
            periodicTableImg.setTextColor(color);

        }
        // The endTestBtnForMcat view is recolored only on phones, and only when it exists in the
        // current layout.
        if (!isTablet) {
            if (parentLayout.findViewById(R.id.endTestBtnForMcat) != null) {
                ((TextView) parentLayout.findViewById(R.id.endTestBtnForMcat)).setTextColor(color);
            }
        }
        if (notebookImg != null) {
            notebookImg.setTextColor(color);
        }
        if (editTestModeButton != null) {
            editTestModeButton.setTextColor(color);
        }
        // Last optional view; when passage_preview is absent the method simply returns with
        // everything else already colored.
        if (parentLayout.findViewById(R.id.passage_preview) != null) {
            ((TextView) parentLayout.findViewById(R.id.passage_preview)).setTextColor(color);
        }
    }

    /**
     * Sets the button layout and UI themes for Prometric app mode based on the selected color theme.
     * <p>
     * This method modifies the appearance of various UI elements in the Prometric interface, such as buttons,
     * layout backgrounds, dividers, and text colors, based on whether the default (green) color theme
     * or the black and white theme is selected.
     *
     * The changes are applied to the following views:
     * - Button layouts for actions such as feedback, marking, navigation, and ending/suspending tests.
     * - Background and divider colors based on the selected theme.
     * - For CMA products, the background of the testlet container and the visibility of its divider.
     *
     * @param isPrometricDefaultColorTheme A Boolean flag where `true` indicates the default color theme,
     *                                     and `false` indicates the black and white theme.
     */
    private void setPrometricThemeColorOnFooterButtonsAndLayout(boolean isPrometricDefaultColorTheme) {
        // Every view below is null-checked before it is styled, so a layout that lacks any of
        // these ids just skips that view.
        View cfaTestAndUserInfoLayout = parentLayout.findViewById(R.id.cfaTestAndUserInfoLayout);
        View prometricDivider = parentLayout.findViewById(R.id.prometricMainContentAndFooterDivider);
        View feedbackBtnLayout = parentLayout.findViewById(R.id.feedbackButtonLayout);
        View markTextView = parentLayout.findViewById(R.id.markImg);
        View previousQuestionButton = parentLayout.findViewById(R.id.backButonLayout);
        View nextQuestionButton = parentLayout.findViewById(R.id.nextQuestnLayout);
        TextView suspendTestBtn = parentLayout.findViewById(R.id.suspendTestBtn);
        TextView endTestTextView = parentLayout.findViewById(R.id.endTestImg);

        View footerDivider = parentLayout.findViewById(R.id.footerIconDivider);
        LinearLayout cpaTestletListLayout = parentLayout.findViewById(R.id.cpa_testlet_list_layout);
        View testletLineDivider = parentLayout.findViewById(R.id.testlet_line_divider);

        // Both dividers follow the same rule: green_8CC63F in the default theme, black in the
        // black-and-white theme.
        if (footerDivider != null) {
            footerDivider.setBackgroundColor(isPrometricDefaultColorTheme ? getResources().getColor(R.color.green_8CC63F, null) : getResources().getColor(R.color.black, null));
        }

        if (prometricDivider != null) {
            prometricDivider.setBackgroundColor(isPrometricDefaultColorTheme ? getResources().getColor(R.color.green_8CC63F, null) : getResources().getColor(R.color.black, null));
        }
        // The feedback, mark, previous and next controls all share one button background,
        // switching to a separate drawable in black-and-white mode.
        if (feedbackBtnLayout != null) {
            feedbackBtnLayout.setBackground(isPrometricDefaultColorTheme ? getResources().getDrawable(R.drawable.prometric_test_interface_buttons, null) : getResources().getDrawable(R.drawable.prometric_test_interface_buttons_black_and_white_mode, null));
        }
        if (markTextView != null) {
            markTextView.setBackground(isPrometricDefaultColorTheme ? getResources().getDrawable(R.drawable.prometric_test_interface_buttons, null) : getResources().getDrawable(R.drawable.prometric_test_interface_buttons_black_and_white_mode, null));
        }
        if (previousQuestionButton != null) {
            previousQuestionButton.setBackground(isPrometricDefaultColorTheme ? getResources().getDrawable(R.drawable.prometric_test_interface_buttons, null) : getResources().getDrawable(R.drawable.prometric_test_interface_buttons_black_and_white_mode, null));
        }
        if (nextQuestionButton != null) {
            nextQuestionButton.setBackground(isPrometricDefaultColorTheme ? getResources().getDrawable(R.drawable.prometric_test_interface_buttons, null) : getResources().getDrawable(R.drawable.prometric_test_interface_buttons_black_and_white_mode, null));
        }
        // Suspend and end controls get a rounded-corner background and dark gray text in the
        // default theme. In black-and-white mode they use the ordinary button drawable and black
        // text, matching the rest of the footer.
        if (suspendTestBtn != null) {
            suspendTestBtn.setBackground(isPrometricDefaultColorTheme ? getResources().getDrawable(R.drawable.prometric_end_suspend_button_rounded_corner, null) : getResources().getDrawable(R.drawable.prometric_test_interface_buttons_black_and_white_mode, null));
            suspendTestBtn.setTextColor(isPrometricDefaultColorTheme ? getResources().getColor(R.color.dark_gray_3E4F5A, null) : getResources().getColor(R.color.black, null));
        }
        if (endTestTextView != null) {
            endTestTextView.setBackground(isPrometricDefaultColorTheme ? getResources().getDrawable(R.drawable.prometric_end_suspend_button_rounded_corner, null) : getResources().getDrawable(R.drawable.prometric_test_interface_buttons_black_and_white_mode, null));
            endTestTextView.setTextColor(isPrometricDefaultColorTheme ? getResources().getColor(R.color.dark_gray_3E4F5A, null) : getResources().getColor(R.color.black, null));        }
        if (cfaTestAndUserInfoLayout != null) {
            // setBackgroundResource takes either a color id or a drawable id, so the default theme
            // paints a flat green while black-and-white mode uses a white drawable with top and
            // bottom black borders.
            cfaTestAndUserInfoLayout.setBackgroundResource(isPrometricDefaultColorTheme ? R.color.green_8CC63F : R.drawable.white_background_with_top_and_bottom_black_border);
        }

        // Only for ids that isCMAProduct accepts. For example, with the flag false the testlet
        // list turns white and its line divider becomes VISIBLE; with the flag true the list turns
        // green and the divider is GONE.
        if (CommonUtils.isCMAProduct(qbankId)) {
            if (cpaTestletListLayout != null) {
                cpaTestletListLayout.setBackgroundColor(isPrometricDefaultColorTheme ? getResources().getColor(R.color.green_8CC63F, null) : getResources().getColor(R.color.white, null));
            }

            if (testletLineDivider != null) {
                testletLineDivider.setVisibility(isPrometricDefaultColorTheme ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Applies the given text color to the text views of the Prometric test layout that are present
     * in the parent layout.
     *
     * @param prometricTextColor the color to apply
     */
    private void setPrometricTextColor(int prometricTextColor) {
        // Gathers every text view the theme can touch up front, including header text such as the
        // question title, timer and candidate fields that setCFATextColor never changes.
        TextView markCheckBox = parentLayout.findViewById(R.id.markImg);
        TextView flashCardIcon = parentLayout.findViewById(R.id.flashCardThumbnail);
        TextView flashCardTxt = parentLayout.findViewById(R.id.flashCardCountTv);
        TextView notebookIcon = parentLayout.findViewById(R.id.notebookImg);
        TextView noteIcon = parentLayout.findViewById(R.id.noteImg);
        TextView hintIcon = parentLayout.findViewById(R.id.hint);
        TextView infoIcon = parentLayout.findViewById(R.id.infoImg);
        TextView solutionIcon = parentLayout.findViewById(R.id.currencyImg);
        TextView settingsBtn = parentLayout.findViewById(R.id.settings_btn);
        TextView clockIcon = parentLayout.findViewById(R.id.clock);
        TextView backArrow = parentLayout.findViewById(R.id.prevQuestionImg);
        TextView forwardArrow = parentLayout.findViewById(R.id.nextQuestionImg);
        TextView feedbackIcon = parentLayout.findViewById(R.id.feedbackImg);
        TextView questionTitle = parentLayout.findViewById(R.id.questionTitle);
        TextView questionNumberTxt = parentLayout.findViewById(R.id.questionNumberTxt);
        TextView timeRemainingTxt = parentLayout.findViewById(R.id.timeRemainingHeader);
        TextView timeTextView = parentLayout.findViewById(R.id.timerTv);
        TextView candidateName = parentLayout.findViewById(R.id.testTitle);
        TextView testIdTextView = parentLayout.findViewById(R.id.testIdTv);
        TextView candidateTextTitle = parentLayout.findViewById(R.id.candidateTextTitle);
        TextView userNameTextView = parentLayout.findViewById(R.id.userNameTextView);
        TextView menuButton = parentLayout.findViewById(R.id.menuButton);
        TextView prevQuestnTxt = parentLayout.findViewById(R.id.prevQuestnTxt);
        TextView nextQuestionTxt = parentLayout.findViewById(R.id.nextQuestionTxt);
        TextView feedBackTxt = parentLayout.findViewById(R.id.FeedbackTxt);
        TextView labsImg = parentLayout.findViewById(R.id.labsImg);
        TextView calcImg = parentLayout.findViewById(R.id.calcImg);
        TextView editTestModeButton = parentLayout.findViewById(R.id.editTestModeButton);
        TextView medicalLibraryBtn = parentLayout.findViewById(R.id.medical_library_btn);


        // Each view is colored only when present, and there is no tablet or product branching, so
        // the same call works on any layout that shares these ids.
        if (questionTitle != null) {
            questionTitle.setTextColor(prometricTextColor);
        }
        if (questionNumberTxt != null) {
            questionNumberTxt.setTextColor(prometricTextColor);
        }
        if (timeRemainingTxt != null) {
            timeRemainingTxt.setTextColor(prometricTextColor);
        }
        if (timeTextView != null) {
            timeTextView.setTextColor(prometricTextColor);
        }
        if (candidateName != null) {
            candidateName.setTextColor(prometricTextColor);
        }
        if (testIdTextView != null) {
            testIdTextView.setTextColor(prometricTextColor);
        }
        if (candidateTextTitle != null) {
            candidateTextTitle.setTextColor(prometricTextColor);
        }
        if (userNameTextView != null) {
            userNameTextView.setTextColor(prometricTextColor);
        }
        if (markCheckBox != null) {
            markCheckBox.setTextColor(prometricTextColor);
        }
        if (flashCardIcon != null) {
            flashCardIcon.setTextColor(prometricTextColor);
        }
        if (flashCardTxt != null) {
            flashCardTxt.setTextColor(prometricTextColor);
        }
        if (notebookIcon != null) {
            notebookIcon.setTextColor(prometricTextColor);
        }
        if (noteIcon != null) {
            noteIcon.setTextColor(prometricTextColor);
        }
        if (hintIcon != null) {
            hintIcon.setTextColor(prometricTextColor);
        }
        if (infoIcon != null) {
            infoIcon.setTextColor(prometricTextColor);
        }
        if (solutionIcon != null) {
            solutionIcon.setTextColor(prometricTextColor);
        }
        if (settingsBtn != null) {
            settingsBtn.setTextColor(prometricTextColor);
        }
        if (clockIcon != null) {
            clockIcon.setTextColor(prometricTextColor);
        }
        if (backArrow != null) {
            backArrow.setTextColor(prometricTextColor);
        }
        if (forwardArrow != null) {
            forwardArrow.setTextColor(prometricTextColor);
        }
        if (feedbackIcon != null) {
            feedbackIcon.setTextColor(prometricTextColor);
        }
        if (menuButton != null) {
            menuButton.setTextColor(prometricTextColor);
        }
        if (prevQuestnTxt != null) {
            prevQuestnTxt.setTextColor(prometricTextColor);
        }
        if (nextQuestionTxt != null) {
            nextQuestionTxt.setTextColor(prometricTextColor);
        }
        if (feedBackTxt != null) {
            feedBackTxt.setTextColor(prometricTextColor);
        }
        if (labsImg != null) {
            labsImg.setTextColor(prometricTextColor);
        }
        // Unlike setCFATextColor, the calculator here always takes the given color, with no
        // college-prep check on topLevelProduct.
        if (calcImg != null) {
            calcImg.setTextColor(prometricTextColor);
        }
        if (editTestModeButton != null) {
            editTestModeButton.setTextColor(prometricTextColor);
        }
        // The last view colored; the method makes no other changes, so backgrounds and dividers
        // still depend on the footer theming method.
        if (medicalLibraryBtn != null) {
            medicalLibraryBtn.setTextColor(prometricTextColor);
        }
    }

}
