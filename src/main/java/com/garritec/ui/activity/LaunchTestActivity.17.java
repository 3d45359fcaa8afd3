/*
 * Builds and shows the settings popup for the test screen, anchored under the view the user
 * tapped. The popup's rows are shown or hidden from the current product, qbank id, test mode,
 * review and search flags and exam state. Each switch or button starts from a field or a stored
 * preference and hands changes to a setter on the activity or writes them to a preference. The
 * isMenuSettingsOpened and pw fields carry the popup's open state between the build code, the
 * back-key handler and the dismiss listener.
 */
package com.garritec.ui.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import com.garritec.R;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin;

/**
 * Launch Test page.
 */
public class LaunchTestActivity extends ParentActivity implements OnClickListener, WebviewHighlightInterface, ItemClickListener {
    /**
     * When true, rows that only apply while a test is running are skipped: submit confirmation and
     * hide time. The answer-stats row is shown even outside tutor modes.
     */
    public boolean isReviewMode;

    /**
     * Picks the tablet or phone anchor offsets, and whether the font size label shows the number.
     */
    private boolean isTablet;
    /**
     * Kept within 8 to 22 by the popup's font buttons, with 12 as the reset value.
     */
    private int currentFontSize;
    /**
     * Used to inflate the popup layout each time the menu opens.
     */
    private LayoutInflater inflater;
    /**
     * Rebuilt on every opening, so no view state carries over from an earlier popup.
     */
    private View popupView;
    /**
     * Drives most visibility choices in the popup, together with qbankId.
     */
    private QbankEnumsKotlin.TopLevelProduct topLevelProduct;
    /**
     * Used as the receiver for logEvent calls from the colour-mode buttons.
     */
    private LaunchTestActivity launchTestActivity;
    private boolean isSwipeNavigationEnabled;
    /**
     * Reassigned on each opening. Back-key and dismiss handling read this field, so they act on
     * the latest popup.
     */
    private PopupWindow pw;
    private QbankApplication qbankApplication;
    /**
     * Gates the submit-confirmation row and the vocabulary row. The answer-stats row reads the
     * test's own mode instead.
     */
    private QbankEnumsKotlin.TestMode testMode;
    /**
     * Saved under the key "isAutoSwitchingToNightModeEnabled" in colorPref when its switch
     * changes.
     */
    private boolean isAutoSwitchingToNightModeEnabled;
    /**
     * The question on screen. Its hint and vocabulary list decide whether the hint rows appear.
     */
    private Question question;
    /**
     * Supplies the test mode for the answer-stats row and the abstract map that is searched for
     * vocabulary.
     */
    private GeneratedTest generatedTest;
    private boolean isShowingAnswerStats;
    /**
     * When true, the popup includes the passage preview switch, which is stored in pref rather
     * than colorPref.
     */
    private boolean showPassagePreview;
    /**
     * Holds only the "showPassagePreview" flag in this code.
     */
    private SharedPreferences pref;
    private boolean isShowVocabularyHintEnabled;
    private boolean isShowMathHintEnabled;
    /**
     * Set while the popup is open, and cleared by the back key or the dismiss listener.
     */
    private boolean isMenuSettingsOpened;
    private boolean isSearchMode;
    private boolean isSplitExplanationsEnabled;
    private int qbankId;
    /**
     * A non-null exam that has not ended hides the highlighter, flashcard and notebook options.
     */
    private GenerateExam generateExam;
    /**
     * Compared with ColorMode ids so that tapping the mode already in use does nothing.
     */
    public int colorMode;
    private boolean isMultiColorPickerEnabled;
    /**
     * Stores the flashcard, notebook, submit-confirmation, hide-time and auto night mode settings
     * read and written by the popup.
     */
    private SharedPreferences colorPref;
    /**
     * Combined with the qbank id to decide whether DSAT hints are hidden and whether the notebook
     * block is built.
     */
    private boolean isSim;
    /**
     * Chooses the colour-mode layout, which interface radio button starts checked and whether the
     * view-mode row is hidden.
     */
    private QbankEnumsKotlin.TestInterface testInterface;

    /**
     * Displays the test settings popup anchored to the given view.
     *
     * @param view - clicked view
     */
    public void showMenuSettings(final View view) {
        // A null anchor means there is nothing to position the popup under, so nothing is built.
        if (view == null)
            return;
        // The body is queued on the view's UI thread instead of running now. The whole popup is
        // therefore built and shown after the current event handling returns.
        view.post(new Runnable() {

            @Override
            public void run() {
                // Because pw is replaced further down, building while a popup is already showing
                // would leave the old one on screen with no reference to dismiss it.
                if (pw != null && pw.isShowing())
                    return;
                // Set before the build starts, so callers see the menu as open even before the
                // window appears.
                isMenuSettingsOpened = true;
                // No parent is given, so the popup's size comes only from the WRAP_CONTENT values
                // passed to the PopupWindow below.
                popupView = inflater.inflate(R.layout.test_settings, null, false);
                // On API 29 (Q) and later, reveals whichever of the two night-mode rows the
                // inflated layout contains. Only the first row found is shown.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (popupView.findViewById(R.id.nightModeLayout) != null)
                        CommonUtils.showHideGone(popupView.findViewById(R.id.nightModeLayout), true);
                    else if (popupView.findViewById(R.id.automaticTr) != null)
                        CommonUtils.showHideGone(popupView.findViewById(R.id.automaticTr), true);
                }
                // One editor is shared by the auto night mode and notebook listeners below. Each
                // listener commits its own change.
                final SharedPreferences.Editor editor = colorPref.edit();

                // Highlighter options and the multi-colour switch appear only outside search mode,
                // and only when there is no exam or it has ended.
                if (!isSearchMode && (generateExam == null || generateExam.isEnded())) {
                    setUpHighlighterOptions();
                    SwitchCompat colorSwitch = popupView.findViewById(R.id.colorPickerButton);
                    if (colorSwitch != null) {
                        // The switch is checked before its listener is attached, so setting its
                        // first state does not call setIsMultiColorPickerEnabled.
                        colorSwitch.setChecked(isMultiColorPickerEnabled);

                        colorSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                                setIsMultiColorPickerEnabled(bChecked);
                            }
                        });
                    }
                }
                // The swatch backgrounds below are cast to GradientDrawable and filled with fixed
                // colours. The layout must give these buttons shape backgrounds, or the casts
                // throw ClassCastException.
                CommonUtils.setTransformation(popupView.findViewById(R.id.sepiaMode));
                CommonUtils.setTransformation(popupView.findViewById(R.id.dayMode));
                CommonUtils.setTransformation(popupView.findViewById(R.id.nightMode));

                ((GradientDrawable) popupView.findViewById(R.id.nightMode).getBackground()).setColor(
                        getResources().getColor(R.color.black, null));
                ((GradientDrawable) popupView.findViewById(R.id.sepiaMode).getBackground()).setColor(
                        getResources().getColor(R.color.sepia_mode, null));

                ((GradientDrawable) popupView.findViewById(R.id.grayMode).getBackground()).setColor(
                        getResources().getColor(R.color.gray_mode_background_color, null));

                // The first matching branch wins, and if none matches the two rows keep the
                // visibility the layout sets. For example, a CPA qbank on the DEFAULT interface
                // only loses sepia. The same qbank on the UWORLD interface falls to the third
                // branch instead.
                if (isCPA(qbankId) && testInterface == QbankEnumsKotlin.TestInterface.DEFAULT) {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.sepiaMode), false);
                } else if (CommonUtils.isNclex(qbankId)) {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.sepiaMode), false);
                    CommonUtils.showHideGone(popupView.findViewById(R.id.grayMode), false);
                } else if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
                    // Java's && binds tighter than ||, so this reads as (CPA and Wiley) or FNP or
                    // NCLEX_MED_MATH or BOARDS or PHARMACY. For example, a BOARDS product shows
                    // sepia, while a CPA product that is not Wiley hides it.
                    CommonUtils.showHideGone(popupView.findViewById(R.id.sepiaMode),
                            (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA
                                    && CommonUtils.isWileyProduct(qbankId)
                                    || qbankId == QbankEnumsKotlin.QbankId.FNP.getQbankId()
                                    || qbankId == QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.getQbankId()
                                    || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.BOARDS
                                    || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY));
                    // Gray gets the same transformation as the other swatches only on this
                    // interface, where it is also forced visible.
                    CommonUtils.setTransformation(popupView.findViewById(R.id.grayMode));
                    CommonUtils.showHideGone(popupView.findViewById(R.id.grayMode), true);
                } else if (isCollegePrepNewInterfaceSAT()) {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.sepiaMode), false);
                    CommonUtils.showHideGone(popupView.findViewById(R.id.grayMode), true);
                } else if (qbankId == QbankEnumsKotlin.QbankId.FNP.getQbankId()) {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.sepiaMode), false);
                    CommonUtils.showHideGone(popupView.findViewById(R.id.grayMode), false);
                } else if (qbankId == QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.getQbankId()) {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.sepiaMode), true);
                    CommonUtils.showHideGone(popupView.findViewById(R.id.grayMode), false);
                }

                // The split-screen row's visibility and its switch binding both follow
                // showSplitScreenToggle, so a hidden row never has a listener.
                boolean isSplitScreenEnabled = showSplitScreenToggle();
                CommonUtils.showHideGone(popupView.findViewById(R.id.splitScreenExplanationsTr), isSplitScreenEnabled);
                if (isSplitScreenEnabled) {
                    SwitchCompat splitScreenSwitch = popupView.findViewById(R.id.splitScreenSwitch);
                    if (splitScreenSwitch != null) {
                        // The switch gets its first state before the listener is attached, so
                        // opening the menu does not call the setter.
                        splitScreenSwitch.setChecked(isSplitExplanationsEnabled);

                        splitScreenSwitch.setOnCheckedChangeListener((compoundButton, isChecked) ->
                                setSplitExplanationsEnabled(isChecked));
                    }
                }


                CommonUtils.setTransformation(popupView.findViewById(R.id.fontSizeDecreaseBtn));
                CommonUtils.setTransformation(popupView.findViewById(R.id.fontSizeIncreaseBtn));
                CommonUtils.setTransformation(popupView.findViewById(R.id.fontSizeResetBtn));
                // May be null in layouts without a title. The label is only filled for CFA on
                // tablets.
                final CustomTextView fontSizeIndicator = popupView.findViewById(R.id.fontSizeTitle);
                OnClickListener onClickListener = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each button acts only inside the 8 to 22 range. For example, at 22
                        // increase does nothing, at 9 decrease asks for 8, and at 8 decrease does
                        // nothing. Reset is skipped when the size is already 12.
                        if (v.getId() == R.id.fontSizeDecreaseBtn && currentFontSize > 8)
                            setFontSize(currentFontSize - 1);
                        else if (v.getId() == R.id.fontSizeResetBtn && currentFontSize != 12)
                            setFontSize(12);
                        else if (v.getId() == R.id.fontSizeIncreaseBtn && currentFontSize < 22)
                            setFontSize(currentFontSize + 1);

                        // set font size indicator
                        if (fontSizeIndicator != null && topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA && isTablet)
                            fontSizeIndicator.setText(getResources().getString(R.string.font_size_with_indicator, currentFontSize));
                    }
                };

                // One shared listener tells the three font buttons apart by view id.
                popupView.findViewById(R.id.fontSizeDecreaseBtn).setOnClickListener(onClickListener);
                popupView.findViewById(R.id.fontSizeIncreaseBtn).setOnClickListener(onClickListener);
                popupView.findViewById(R.id.fontSizeResetBtn).setOnClickListener(onClickListener);

                // set font size indicator
                if (fontSizeIndicator != null && topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA && isTablet)
                    fontSizeIndicator.setText(getResources().getString(R.string.font_size_with_indicator, currentFontSize));

                ((Button) popupView.findViewById(R.id.dayMode)).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The log entry and setViewMode run only when switching away from another
                        // mode, so tapping day while day is active records nothing.
                        if (colorMode != QbankEnumsKotlin.ColorMode.WHITE.getColorModeId()) {
                            launchTestActivity.logEvent(LaunchTestActivity.class.getSimpleName(), "launch_test",
                                    "day_color_mode", null);
                            setViewMode(v);
                        }
                    }
                });
                ((Button) popupView.findViewById(R.id.grayMode)).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same guard as the day button, against the GRAY mode id.
                        if (colorMode != QbankEnumsKotlin.ColorMode.GRAY.getColorModeId()) {
                            launchTestActivity.logEvent(LaunchTestActivity.class.getSimpleName(), "launch_test",
                                    "gray_color_mode", null);
                            setViewMode(v);
                        }
                    }
                });
                ((Button) popupView.findViewById(R.id.nightMode)).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same guard, against the BLACK mode id, for the night swatch.
                        if (colorMode != QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
                            launchTestActivity.logEvent(LaunchTestActivity.class.getSimpleName(), "launch_test",
                                    "night_color_mode", null);
                            setViewMode(v);
                        }
                    }
                });
                ((Button) popupView.findViewById(R.id.sepiaMode)).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same guard, against the SEPIA mode id.
                        if (colorMode != QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId()) {
                            launchTestActivity.logEvent(LaunchTestActivity.class.getSimpleName(), "launch_test", "sepia_color_mode", null);
                            setViewMode(v);
                        }
                    }
                });

                // The interface chooser is built only when enableUWorldInterfaceSwitch allows it.
                // Otherwise its row keeps the layout's visibility and the radio buttons get no
                // listeners.
                if (enableUWorldInterfaceSwitch()) {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.UWorldInterfaceTr), true);
                    LinearLayout nbmeThemeIconLayout = popupView.findViewById(R.id.nbmeThemeIconLayout);
                    LinearLayout uworldThemeIconLayout = popupView.findViewById(R.id.uworldThemeIconLayout);
                    LinearLayout nbomeThemeIconLayout = popupView.findViewById(R.id.nbomeThemeIconLayout);
                    final AppCompatRadioButton nbmeInterfaceRadioButton = popupView.findViewById(R.id.nbmeInterfaceRadioButton);
                    final AppCompatRadioButton uworldInterfaceRadioButton = popupView.findViewById(R.id.uworldInterfaceRadioButton);
                    AppCompatRadioButton nbomeInterfaceRadioButton = popupView.findViewById(R.id.nbomeInterfaceRadioButton);
                    // The first matching product decides the preview picture for the first
                    // interface option. If nothing matches, the layout's own image stays.
                    if (popupView.findViewById(R.id.nbmeThemeBackgroundImageView) != null) {
                        if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA
                                || qbankId == QbankEnumsKotlin.QbankId.FP.getQbankId() || CommonUtils.isWileyProduct(qbankId))
                            ((ImageView) popupView.findViewById(R.id.nbmeThemeBackgroundImageView)).setImageDrawable(
                                    ResourcesCompat.getDrawable(getResources(), R.drawable.cfa_interface, null));
                        else if (qbankId == QbankEnumsKotlin.QbankId.PA.getQbankId())
                            ((ImageView) popupView.findViewById(R.id.nbmeThemeBackgroundImageView)).setImageDrawable(
                                    ResourcesCompat.getDrawable(getResources(), R.drawable.pa_interface, null));
                        else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NCLEX) {
                            ((ImageView) popupView.findViewById(R.id.nbmeThemeBackgroundImageView)).setImageDrawable(
                                    ResourcesCompat.getDrawable(getResources(), qbankId == QbankEnumsKotlin.QbankId.FNP.getQbankId()
                                            ? R.drawable.fnp_interface : R.drawable.nclex_interface, null));
                        } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.BOARDS ||
                                topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT)
                            ((ImageView) popupView.findViewById(R.id.nbmeThemeBackgroundImageView)).setImageDrawable(
                                    ResourcesCompat.getDrawable(getResources(), R.drawable.boards_interface, null));
                        else if (isQBankEligibleForBlueBookInterfaceTheme(qbankId)) {
                            ((ImageView) popupView.findViewById(R.id.nbmeThemeBackgroundImageView)).setImageDrawable(
                                    ResourcesCompat.getDrawable(getResources(), R.drawable.sat_interface, null));
                            // Only this picture gets a rounded white background, plus padding of
                            // 15 scaled through getScaledPixelValue on every side.
                            popupView.findViewById(R.id.nbmeThemeBackgroundImageView).
                                    setBackgroundResource(R.drawable.button_round_corners_white);
                            int padding = CommonUtils.getScaledPixelValue(15, LaunchTestActivity.this);
                            popupView.findViewById(R.id.nbmeThemeBackgroundImageView).setPadding(padding, padding, padding, padding);
                        } else if (isCPA(qbankId)) {
                            ((ImageView) popupView.findViewById(R.id.nbmeThemeBackgroundImageView)).setImageDrawable(
                                    ResourcesCompat.getDrawable(getResources(), R.drawable.cpa_interface, null));
                        }
                    }

                    // The first matching qbank test sets the first option's title. If nothing
                    // matches, the layout's own text stays.
                    TextView nbmeThemeTextView = popupView.findViewById(R.id.nbmeThemeTextView);
                    if (nbmeThemeTextView != null) {
                        if (qbankId == QbankEnumsKotlin.QbankId.FP.getQbankId()) {
                            nbmeThemeTextView.setText(getResources().getString(R.string.family_medicine_product_theme_title));
                        } else if (qbankId == QbankEnumsKotlin.QbankId.CPJE.getQbankId()) {
                            nbmeThemeTextView.setText(R.string.CPJE);
                        } else if (qbankId == QbankEnumsKotlin.QbankId.MPJE.getQbankId()) {
                            nbmeThemeTextView.setText(R.string.MPJE);
                        } else if (CommonUtils.isDSATQBank(qbankId)) {
                            nbmeThemeTextView.setText(R.string.sat);
                        } else if (isAPQBankEligibleForBlueBookInterfaceTheme(qbankId)) {
                            nbmeThemeTextView.setText(R.string.ap);
                        } else if (CommonUtils.isCMAProduct(qbankId) || CommonUtils.isCMA11ThHourProduct(qbankId) ){
                            nbmeThemeTextView.setText(R.string.cma_product_theme_title);
                        } else if (CommonUtils.isCMTProduct(qbankId)){
                            nbmeThemeTextView.setText(R.string.cmt_product_theme_title);
                        } else if (CommonUtils.isCAIAProduct(qbankId)){
                            nbmeThemeTextView.setText(R.string.caia_product_theme_title);
                        } else if (qbankId == QbankEnumsKotlin.QbankId.CIMA.getQbankId()){
                            nbmeThemeTextView.setText(R.string.cima_product_theme_title);
                        } else if(qbankId == QbankEnumsKotlin.QbankId.FNP.getQbankId()){
                            nbmeThemeTextView.setText(R.string.fnp_product_theme_title);
                        } else if(isCPA(qbankId)){
                            nbmeThemeTextView.setText(R.string.cpa_product_theme_title);
                        }
                    }

                    // The third interface option is revealed only for these four USMLE qbank ids.
                    // For the two OPP_OMT ids the first option is hidden, leaving the second and
                    // third.
                    if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE &&
                            (qbankId == QbankEnumsKotlin.QbankId.OPP_OMT1.getQbankId() ||
                                    qbankId == QbankEnumsKotlin.QbankId.OPP_OMT2.getQbankId() ||
                                    qbankId == QbankEnumsKotlin.QbankId.STEP1_COMLEX1.getQbankId() ||
                                    qbankId == QbankEnumsKotlin.QbankId.STEP2_COMLEX2.getQbankId())) {
                        CommonUtils.showHideGone(nbomeThemeIconLayout, true);
                        if (qbankId == QbankEnumsKotlin.QbankId.OPP_OMT1.getQbankId() ||
                                qbankId == QbankEnumsKotlin.QbankId.OPP_OMT2.getQbankId()) {
                            CommonUtils.showHideGone(nbmeThemeIconLayout, false);
                        }
                    }

                    // The checked state is set before the listener is attached, so opening the
                    // menu never calls setTestInterface.
                    if (nbmeInterfaceRadioButton != null) {
                        nbmeInterfaceRadioButton.setChecked(testInterface == QbankEnumsKotlin.TestInterface.DEFAULT);
                        nbmeInterfaceRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Only the true change acts, so a button being cleared never sets
                                // an interface.
                                if (isChecked)
                                    setTestInterface(QbankEnumsKotlin.TestInterface.DEFAULT);
                            }
                        });

                        // Tapping the icon checks the radio button, which then runs the listener
                        // above. If the button is already checked, setChecked causes no change
                        // event.
                        nbmeThemeIconLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                nbmeInterfaceRadioButton.setChecked(true);
                            }
                        });
                    }

                    if (uworldInterfaceRadioButton != null) {
                        // Same pattern as the first option: the state comes from testInterface,
                        // and only a true change sets UWORLD.
                        uworldInterfaceRadioButton.setChecked(testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
                        uworldInterfaceRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked)
                                    setTestInterface(QbankEnumsKotlin.TestInterface.UWORLD);
                            }
                        });

                        // Tapping the icon checks the second radio button, which reaches
                        // setTestInterface through its listener.
                        uworldThemeIconLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                uworldInterfaceRadioButton.setChecked(true);
                            }
                        });
                    }

                    if (nbomeInterfaceRadioButton != null) {
                        // Same pattern for the third option, whose icon layout is only made
                        // visible for the four USMLE qbank ids above.
                        nbomeInterfaceRadioButton.setChecked(testInterface == QbankEnumsKotlin.TestInterface.NBOME);
                        nbomeInterfaceRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked)
                                    setTestInterface(QbankEnumsKotlin.TestInterface.NBOME);
                            }
                        });

                        // Tapping the icon checks the third radio button, which reaches
                        // setTestInterface through its listener.
                        nbomeThemeIconLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                nbomeInterfaceRadioButton.setChecked(true);
                            }
                        });
                    }
                }

                // The colour-mode row is removed entirely when the current interface is the one
                // the third radio button selects.
                if (testInterface == QbankEnumsKotlin.TestInterface.NBOME)
                    CommonUtils.showHideGone(popupView.findViewById(R.id.viewModeTr), false);

                SwitchCompat switchButton = popupView.findViewById(R.id.switchButton);

                if (switchButton != null) {
                    // The saved swipe setting is shown first, then later changes go through
                    // setIsSwipeNavigationEnabled.
                    switchButton.setChecked(isSwipeNavigationEnabled);

                    switchButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                            setIsSwipeNavigationEnabled(bChecked);
                        }
                    });
                }

                // Matches the API 29 check at the top, which is where the night-mode rows are
                // revealed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    SwitchCompat nightModeSwitchButton = popupView.findViewById(R.id.automaticNightModeSwitchButton);

                    if (nightModeSwitchButton != null) {
                        nightModeSwitchButton.setChecked(isAutoSwitchingToNightModeEnabled);
                        nightModeSwitchButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                                // The field and the stored flag are updated together, so the
                                // choice survives the popup closing.
                                isAutoSwitchingToNightModeEnabled = bChecked;
                                editor.putBoolean("isAutoSwitchingToNightModeEnabled", isAutoSwitchingToNightModeEnabled);
                                editor.apply();
                                // Turning the option on switches to the dark theme and applies the
                                // colour change at once. Turning it off only saves the flag and
                                // leaves the current colours as they are.
                                if (isAutoSwitchingToNightModeEnabled) {
                                    setDarkTheme();
                                    applyColorModeChange();
                                }
                            }
                        });
                    }
                }

                // Answer stats are offered for questions that are not NGN, in review mode or in
                // either tutor mode. This check reads the mode from generatedTest rather than from
                // the testMode field.
                if (!checkIfIsNGNFromQuestion() && (isReviewMode || generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TUTOR
                        || generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TIMEDTUTOR)) {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.showHideAnswerStatsTr), true);
                    final SwitchCompat showHideAnswerStatsSwitchBtn = popupView.findViewById(R.id.showHideAnswerStatsSwitchButton);
                    // The switch starts from isShowingAnswerStats and reports later changes to
                    // setShowHideAnswerStats.
                    showHideAnswerStatsSwitchBtn.setChecked(isShowingAnswerStats);
                    showHideAnswerStatsSwitchBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            setShowHideAnswerStats(isChecked);
                        }
                    });
                }

                // The flashcard row is hidden while an exam is running, or when a
                // new-course-feature subscription has user decks disabled.
                if ((generateExam != null && !generateExam.isEnded()) ||
                        (qbankApplication.getSubscription().isNewCourseFeature() && !CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication.getSubscription())))
                    CommonUtils.showHideGone(popupView.findViewById(R.id.addToFlashCardTr), false);
                else {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.addToFlashCardTr), true);
                    SwitchCompat enableAddToFlashCardBtn = popupView.findViewById(R.id.enableAddToFlashCardButton);
                    // The stored flag defaults to true, so a user who never touched the switch
                    // sees it on.
                    enableAddToFlashCardBtn.setChecked(colorPref.getBoolean("isAddToFlashcardEnabled", true));
                    enableAddToFlashCardBtn.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> setIsAddToFlashcardEnabled(isChecked));
                }
                // The notebook block is built for subscriptions that are not simulations, and for
                // DSAT or ACT qbanks while isSim is set.
                if (!qbankApplication.getSubscription().isSim() || (CommonUtils.isDSATQBank(qbankId) && isSim)
                        || (CommonUtils.isActOrDactQbank(qbankId) && isSim)) {
                    // Hidden during a running exam, or when a new-course-feature subscription is
                    // not eligible for the notebook.
                    if ((generateExam != null && !generateExam.isEnded()) ||
                            (qbankApplication.getSubscription().isNewCourseFeature() && !CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qbankApplication.getSubscription())))
                        CommonUtils.showHideGone(popupView.findViewById(R.id.addToNotebookTr), false);
                    else {
                        CommonUtils.showHideGone(popupView.findViewById(R.id.addToNotebookTr), true);
                    }
                    final SwitchCompat enableAddToNotebookBtn = popupView.findViewById(R.id.enableAddToNotebookButton);

                    // Defaults to true when nothing has been stored yet.
                    enableAddToNotebookBtn.setChecked(colorPref.getBoolean("isAddToNotebookEnabled", true));
                    enableAddToNotebookBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Uses commit, which writes synchronously, where the other listeners
                            // here use apply.
                            editor.putBoolean("isAddToNotebookEnabled", isChecked).commit();
                        }
                    });
                }

                // Needs the showConfirmOmission resource flag, a tutor or timed-tutor test, and no
                // review mode.
                if (getResources().getBoolean(R.bool.showConfirmOmission)
                        && (testMode == QbankEnumsKotlin.TestMode.TUTOR || testMode == QbankEnumsKotlin.TestMode.TIMEDTUTOR)
                        && !isReviewMode) {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.submitConfirmationTr), true);

                    final SwitchCompat submitConfirmationSwitch = popupView.findViewById(R.id.submitConfirmationSwitch);
                    // With nothing stored, the switch is on for college-prep products and off for
                    // every other product.
                    submitConfirmationSwitch.setChecked(colorPref.getBoolean("SUBMIT_CONFIRMATION_ENABLED"
                            , CommonUtils.isAsCollegePrep(topLevelProduct)));
                    submitConfirmationSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            setSubmitConfirmationEnabled(isChecked);
                        }
                    });
                }

                // The hide-time option is offered only while a test is live. Its stored value
                // defaults to false.
                if (!isReviewMode) {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.hideTime), true);
                    final SwitchCompat hideTimeSwitch = popupView.findViewById(R.id.hideTimeSwitch);
                    hideTimeSwitch.setChecked(colorPref.getBoolean("SHOW_HIDE_TIME", false));
                    hideTimeSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            setIsShowHideTime(isChecked);
                        }
                    });
                }

                // Both hint rows depend on the showHintsInMenu resource flag. Without it, neither
                // row is touched.
                if (getResources().getBoolean(R.bool.showHintsInMenu)) {
                    final SwitchCompat enableHintButton = popupView.findViewById(R.id.enableHintButton);
                    final SwitchCompat enableVocabularyButton = popupView.findViewById(R.id.enableVocabularyHintsButton);

                    // hints stay hidden while a DSAT simulation is in progress
                    boolean dsatHint = qbankId == QbankEnumsKotlin.QbankId.DSAT.getQbankId() && isSim && !isReviewMode;

                    // The math hint row needs a non-empty hint on the current question and no DSAT
                    // simulation in progress.
                    if (!CommonUtils.isNullOrEmpty(question.getHint()) && !(dsatHint)) {
                        CommonUtils.showHideGone(popupView.findViewById(R.id.showHintsTr), true);
                        enableHintButton.setChecked(isShowMathHintEnabled);
                        enableHintButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                                setIsShowMathHintEnabled(bChecked);
                            }
                        });
                    }

                    // This reads as ((not dsatHint and vocabulary found) or CPA or LEGAL) and
                    // (neither CPA nor LEGAL, or review, search or tutor mode). Vocabulary counts
                    // as found if the question's abstract entry has a vocabulary list or the
                    // question has its own. For example, a CPA product in a timed test outside
                    // review and search gives false. The same product in TUTOR mode gives true
                    // even with no vocabulary at all.
                    boolean isVocabularyEnabled =
                            (!dsatHint && (!CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap()) &&
                                    generatedTest.getAbstractMap().get(question.getAbstractId()) != null &&
                                    !CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap().get(question.getAbstractId()).getVocabularyList())
                                    || !CommonUtils.isNullOrEmpty(question.getVocabularyList()))
                                    || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA
                                    || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.LEGAL)
                                    && (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.CPA
                                    && topLevelProduct != QbankEnumsKotlin.TopLevelProduct.LEGAL
                                    || isReviewMode || isSearchMode || testMode == QbankEnumsKotlin.TestMode.TUTOR
                                    || testMode == QbankEnumsKotlin.TestMode.TIMEDTUTOR);

                    if (isVocabularyEnabled) {
                        CommonUtils.showHideGone(popupView.findViewById(R.id.showVocabularyHintsTr), true);
                        // The switch starts from isShowVocabularyHintEnabled and reports later
                        // changes to setIsVocabularyWordEnabled.
                        enableVocabularyButton.setChecked(isShowVocabularyHintEnabled);
                        enableVocabularyButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                                setIsVocabularyWordEnabled(bChecked);
                            }
                        });
                    }
                }

                if (showPassagePreview) {
                    final SharedPreferences.Editor passageEditor = pref.edit();
                    final SwitchCompat passagePreviewSwitch = popupView.findViewById(R.id.passagePreviewSwitch);

                    CommonUtils.showHideGone(popupView.findViewById(R.id.showPassagePreview), true);
                    // Stored in pref, not colorPref, and defaults to true.
                    passagePreviewSwitch.setChecked(pref.getBoolean("showPassagePreview", true));
                    passagePreviewSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                            // The flag is saved before setupPassagePreview runs, so that call can
                            // read the new value.
                            passageEditor.putBoolean("showPassagePreview", bChecked);
                            passageEditor.apply();
                            setupPassagePreview();
                        }
                    });
                }

                popupView.setOnKeyListener(new OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Clears the flag before dismissing. The dismiss listener clears it again,
                        // which does no harm.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            isMenuSettingsOpened = false;
                            pw.dismiss();
                        }
                        // Returning false leaves the back key unconsumed, so other handlers still
                        // see it.
                        return false;
                    }
                });
                // The window is focusable, so it receives key events such as the back key handled
                // above.
                pw = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                // Giving the window a background lets outside touches and the back key dismiss it
                // on older platform versions.
                pw.setBackgroundDrawable(new BitmapDrawable());
                // Covers every way the popup can close, including outside touches that never reach
                // the key listener.
                pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        isMenuSettingsOpened = false;
                    }
                });

                // The offsets are pixel shifts from the anchor's lower-left corner, passed to
                // showAsDropDown. Tablets pick one of two fixed x offsets by product.
                if (isTablet) {
                    if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE)
                        pw.showAsDropDown(view, 26, 10);
                    else
                        pw.showAsDropDown(view, -122, 10);
                } else {
                    // College-prep phones use a fixed shift of -13 and 10. Other phones scale from
                    // the anchor's layout width: a width of 40 gives x = -2 - 120 = -122 and y =
                    // 40.
                    if (CommonUtils.isAsCollegePrep(topLevelProduct))
                        pw.showAsDropDown(view, -Math.round(13f), 10);
                    else
                        pw.showAsDropDown(view, -Math.round(2f) - view.getLayoutParams().width * 3, (view.getLayoutParams().width));

                }
            }
        });
    }
}
