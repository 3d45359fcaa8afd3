/*
 * Builds the side settings menu of a test-taking screen as a popup window and applies the user's
 * choices when the menu is confirmed. Each control reads its starting state from a
 * pending-settings map and a pending font size held in the LaunchTestViewModel. When nothing is
 * pending, it falls back to the activity's current fields or to values in the colorPref
 * SharedPreferences, and it writes every change back only into that map. Pressing OK compares each
 * pending value with the live one, calls the matching setter only for values that differ, then
 * clears the pending state; cancel or close clears it without applying anything. Which rows appear
 * depends on the product id, screen orientation, test mode, isReviewMode, isSearchMode and whether
 * an exam is still running.
 */
package com.garritec.ui.activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import com.garritec.R;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.databinding.PrometricMenuSettingsBinding;
import com.garritec.databinding.PrometricMenuSettingsFeatureInfoBinding;
import com.garritec.recycleradapters.QuestionListRecyclerAdapterPrometricTabletKotlin;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;

/**
 * The settings menu reads fields filled elsewhere in the activity, such as qbankId, testMode,
 * generatedTest, question, colorPref and launchTestViewModel. Most of these are dereferenced
 * without null checks, so they must be set before showPrometricMenuSettings runs.
 */
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {

    /**
     * Product id that picks the product-specific theme title and whether the interface chooser is
     * offered.
     */
    private int qbankId;
    private GeneratedTest generatedTest;
    /**
     * Id of the active color scheme as defined by QbankEnumsKotlin.ColorMode. The menu compares it
     * with the Prometric default id to pick the highlighted theme tile, and the OK handler
     * overwrites it when a different Prometric scheme is confirmed.
     */
    public int colorMode;
    /**
     * When true, highlighter and color-picker setup is skipped in the menu; together with
     * isReviewMode and the tutor modes, it makes the vocabulary row eligible.
     */
    private boolean isSearchMode;
    /**
     * When true, the submit-confirmation and hide-time rows stay hidden, while the answer-stats
     * and vocabulary rows become eligible.
     */
    public boolean isReviewMode;
    private boolean isSim;
    /**
     * Compared with Configuration.ORIENTATION_LANDSCAPE to decide whether the split-screen
     * explanations row is visible.
     */
    private int screenOrientation;
    private QbankEnumsKotlin.TopLevelProduct topLevelProduct;
    /**
     * The TUTOR and TIMEDTUTOR values open the submit-confirmation and vocabulary rows in the
     * menu.
     */
    private QbankEnumsKotlin.TestMode testMode;
    private Question question;
    /**
     * The settings popup itself. A showing instance makes a new open request return early, and
     * every build replaces this field with a fresh window.
     */
    private PopupWindow pw;
    /**
     * Root view of the inflated settings layout; every row is looked up from it, and the touch
     * interceptor measures its width and height.
     */
    private View popupView;
    /**
     * View whose window hosts the settings popup, shown at its top-left corner.
     */
    private ViewGroup parentLayout;
    /**
     * True from the start of a menu build until the popup's dismiss listener resets it.
     */
    private boolean isMenuSettingsOpened;
    private boolean isSwipeNavigationEnabled;
    /**
     * Live font size, used as the starting point for the size buttons when no pending size exists
     * yet.
     */
    private int currentFontSize;
    /**
     * Feature-info popup; each tap on the info icon replaces it with a new window.
     */
    private PopupWindow prometricInfoPW;
    /**
     * Supplies prometricDirtySettingsMap and prometricDirtyFontSize, the pending menu state, plus
     * clearPrometricSettingsValues, which ends a menu session either with or without applying.
     */
    private LaunchTestViewModel launchTestViewModel;
    /**
     * Live interface; on OK it is compared with the pending choice and replaced through
     * setTestInterface only when the two differ.
     */
    private QbankEnumsKotlin.TestInterface testInterface;
    private QbankApplication qbankApplication;
    /**
     * Preferences that seed the submit-confirmation, add-to-flashcard, add-to-notebook and
     * hide-time switches, and that the OK handler compares against to detect changes.
     */
    private SharedPreferences colorPref;
    /**
     * A non-null exam that has not ended hides the highlighter options, the flashcard row and the
     * notebook row.
     */
    private GenerateExam generateExam;
    /**
     * This flag and the other live toggles below seed their switches when no pending value exists.
     * On OK, each is compared with the pending value to decide whether its setter runs.
     */
    private boolean isSplitExplanationsEnabled;
    /**
     * Repainted with the new color mode when a Prometric scheme change is applied; may be null,
     * which skips the repaint.
     */
    private QuestionListRecyclerAdapterPrometricTabletKotlin prometricQuestionRecyclerAdapter;
    /**
     * Receiver of the analytics event logged when the OK handler changes the color scheme, so it
     * must be set before that point.
     */
    private LaunchTestActivity launchTestActivity;
    private boolean isShowVocabularyHintEnabled;
    private boolean isShowingAnswerStats;
    private boolean isShowMathHintEnabled;
    private boolean isMultiColorPickerEnabled;

    // Shows the menu settings pop up window
    public void showPrometricMenuSettings(final View view) {
        // The whole build is posted to the view's message queue, so it runs later on the main
        // thread and the call returns before the popup exists. The view argument is used only for
        // this posting.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Stops a second popup from being built by repeated taps while one is showing; a
                // dismissed popup fails isShowing and lets a new one be built.
                if (pw != null && pw.isShowing()) {
                    return;
                }
                // Set at the very start of the build; only the dismiss listener registered at the
                // end sets it back to false.
                isMenuSettingsOpened = true;
                PrometricMenuSettingsBinding binding = PrometricMenuSettingsBinding.inflate(getLayoutInflater());
                // The current colorMode id is converted to its enum and handed to the binding
                // before the root view is taken.
                QbankEnumsKotlin.ColorMode mode = QbankEnumsKotlin.ColorMode.Companion.getColorModeById(colorMode);
                binding.setColorMode(mode);
                popupView = binding.getRoot();
                // Only these product ids get a product-specific theme title; for any other
                // product, the title keeps the text given in the layout.
                if (qbankId == QbankEnumsKotlin.QbankId.FP.getQbankId()) {
                    binding.qbankSpecificThemeTitle.setText(getResources().getString(R.string.family_medicine_product_theme_title));
                } else if (CommonUtils.isCMAProduct(qbankId) || CommonUtils.isCMA11ThHourProduct(qbankId)) {
                    binding.qbankSpecificThemeTitle.setText(R.string.cma_product_theme_title);
                } else if (CommonUtils.isCMTProduct(qbankId)) {
                    binding.qbankSpecificThemeTitle.setText(R.string.cmt_product_theme_title);
                } else if (CommonUtils.isCAIAProduct(qbankId)) {
                    binding.qbankSpecificThemeTitle.setText(R.string.caia_product_theme_title);
                } else if (qbankId == QbankEnumsKotlin.QbankId.CIMA.getQbankId()) {
                    binding.qbankSpecificThemeTitle.setText(R.string.cima_product_theme_title);
                }

                FrameLayout defaultColorMode = popupView.findViewById(R.id.default_color_scheme_master);
                FrameLayout blackTextColorMode = popupView.findViewById(R.id.black_color_scheme_master);

                // Two copies of the same border drawable mark the theme tiles: a black stroke for
                // the selected tile and a blue-grey stroke for the other, both with the same
                // thickness.
                GradientDrawable borderGradientDrawable = (GradientDrawable) getResources()
                        .getDrawable(R.drawable.prometric_colormode_border, null);
                borderGradientDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.prometric_colormodes_border_thickness)
                        , getResources().getColor(R.color.black, null));
                GradientDrawable transparentBorder = (GradientDrawable) getResources()
                        .getDrawable(R.drawable.prometric_colormode_border, null);
                transparentBorder.setStroke(getResources()
                                .getDimensionPixelSize(R.dimen.prometric_colormodes_border_thickness)
                        , getResources().getColor(R.color.blue_CED8DD, null));

                // A pending tile choice from this session wins over the saved colorMode, so
                // reopening the menu before OK or cancel shows the unsaved choice.
                if (launchTestViewModel.prometricDirtySettingsMap.containsKey("isPrometricDefaultThemeSelected")) {
                    defaultColorMode.setForeground(launchTestViewModel.prometricDirtySettingsMap.get("isPrometricDefaultThemeSelected") ? borderGradientDrawable : transparentBorder);
                    blackTextColorMode.setForeground(launchTestViewModel.prometricDirtySettingsMap.get("isPrometricDefaultThemeSelected") ? transparentBorder : borderGradientDrawable);
                } else {
                    // Without a pending choice, only the Prometric default id highlights the
                    // default tile. Any other id, including non-Prometric modes, highlights the
                    // black-text tile.
                    defaultColorMode.setForeground(colorMode == QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId() ? borderGradientDrawable : transparentBorder);
                    blackTextColorMode.setForeground(colorMode == QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId() ? transparentBorder : borderGradientDrawable);
                }
                // Tapping a tile only moves the black border and records true for the default tile
                // or false for the black-text tile; colorMode itself changes only in the OK
                // handler.
                View.OnClickListener colorModesClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == defaultColorMode.getId()) {
                            defaultColorMode.setForeground(borderGradientDrawable);
                            blackTextColorMode.setForeground(transparentBorder);
                            launchTestViewModel.prometricDirtySettingsMap.put("isPrometricDefaultThemeSelected", true);
                        } else if (v.getId() == blackTextColorMode.getId()) {
                            defaultColorMode.setForeground(transparentBorder);
                            blackTextColorMode.setForeground(borderGradientDrawable);
                            launchTestViewModel.prometricDirtySettingsMap.put("isPrometricDefaultThemeSelected", false);
                        }
                    }
                };
                defaultColorMode.setOnClickListener(colorModesClickListener);
                blackTextColorMode.setOnClickListener(colorModesClickListener);

                // The split-screen explanations row is visible only in landscape, but its switch
                // is still seeded and wired in portrait.
                CommonUtils.showHideGone(popupView.findViewById(R.id.splitScreenExplanationsTr)
                        , screenOrientation == Configuration.ORIENTATION_LANDSCAPE);

                // Like every toggle below, the switch shows the pending value when one exists and
                // the live field otherwise. The map read is always guarded by containsKey.
                binding.splitScreenSwitch.setChecked(launchTestViewModel.prometricDirtySettingsMap.containsKey("isSplitExplanationsEnabled")
                        ? launchTestViewModel.prometricDirtySettingsMap.get("isSplitExplanationsEnabled")
                        : isSplitExplanationsEnabled);

                binding.splitScreenSwitch.setOnCheckedChangeListener(((buttonView, isChecked) ->
                        launchTestViewModel.prometricDirtySettingsMap.put("isSplitExplanationsEnabled", isChecked)));

                // The interface chooser needs the showInterfaceChangeInMenu resource flag and is
                // skipped for products where CommonUtils.isNewCPA returns true.
                if (getResources().getBoolean(R.bool.showInterfaceChangeInMenu)) {
                    if (!CommonUtils.isNewCPA(qbankId)) {
                        CommonUtils.showHideGone(popupView.findViewById(R.id.UWorldInterfaceTr), true);
                        AppCompatRadioButton prometricThemeRadioButton = popupView.findViewById(R.id.prometricInterfaceRadioButton);
                        AppCompatRadioButton uworldThemeRadioButton = popupView.findViewById(R.id.uworldInterfaceRadioButton);
                        TableRow viewModeTR = popupView.findViewById(R.id.viewModeTr);
                        if (prometricThemeRadioButton != null && uworldThemeRadioButton != null) {
                            boolean isUWorldSelected;
                            // When no choice is pending, the current interface is used and also
                            // stored as pending, so the OK handler's interface block always runs
                            // once this row has been built. For example, testInterface PROMETRIC
                            // stores false; on OK, previousState and currentState are both false,
                            // so only a pending theme is applied and setTestInterface is not
                            // called.
                            if (launchTestViewModel.prometricDirtySettingsMap.containsKey("isUWorldInterfaceEnabled")) {
                                isUWorldSelected = launchTestViewModel.prometricDirtySettingsMap.get("isUWorldInterfaceEnabled");
                            } else {
                                isUWorldSelected = testInterface == QbankEnumsKotlin.TestInterface.UWORLD;
                                launchTestViewModel.prometricDirtySettingsMap.put("isUWorldInterfaceEnabled", testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
                            }
                            prometricThemeRadioButton.setChecked(!isUWorldSelected);
                            uworldThemeRadioButton.setChecked(isUWorldSelected);
                            // With the UWorld interface selected, the view-mode row is dimmed to
                            // 38 percent opacity and the theme tiles lose their click listener.
                            // The Prometric scheme therefore cannot be picked while the UWorld
                            // interface is chosen.
                            if (isUWorldSelected) {
                                viewModeTR.setAlpha(0.38F);
                                defaultColorMode.setOnClickListener(null);
                                blackTextColorMode.setOnClickListener(null);
                            }
                        }
                        // Only the button that became checked acts; the callback for a button
                        // being unchecked falls through both branches. Each branch repeats the
                        // dimming and listener swap done at setup and stores the choice as
                        // pending.
                        CompoundButton.OnCheckedChangeListener interfaceCheckedListener = new CompoundButton.OnCheckedChangeListener() {
                            /**
                             * This method is called when the compound button is checked or unchecked
                             *
                             * @param buttonView The compound button view whose state has changed.
                             * @param isChecked  The new checked state of buttonView.
                             */
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (buttonView.getId() == R.id.prometricInterfaceRadioButton && isChecked) {
                                    viewModeTR.setAlpha(1.0F);
                                    defaultColorMode.setOnClickListener(colorModesClickListener);
                                    blackTextColorMode.setOnClickListener(colorModesClickListener);
                                    launchTestViewModel.prometricDirtySettingsMap.put("isUWorldInterfaceEnabled", false);
                                } else if (buttonView.getId() == R.id.uworldInterfaceRadioButton && isChecked) {
                                    viewModeTR.setAlpha(0.38F);
                                    defaultColorMode.setOnClickListener(null);
                                    blackTextColorMode.setOnClickListener(null);
                                    launchTestViewModel.prometricDirtySettingsMap.put("isUWorldInterfaceEnabled", true);
                                }
                            }
                        };
                        // Both radio buttons share the listener, which tells them apart by view
                        // id.
                        prometricThemeRadioButton.setOnCheckedChangeListener(interfaceCheckedListener);
                        uworldThemeRadioButton.setOnCheckedChangeListener(interfaceCheckedListener);
                        LinearLayout prometricThemeIconLayout = popupView.findViewById(R.id.prometricThemeIconLayout);
                        LinearLayout uworldThemeIconLayout = popupView.findViewById(R.id.uworldThemeIconLayout);
                        // Tapping an icon does the same as its radio button and also checks it.
                        // Checking the button fires interfaceCheckedListener when its state
                        // actually changes, which repeats the same writes with the same values.
                        View.OnClickListener iconClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.prometricThemeIconLayout) {
                                    viewModeTR.setAlpha(1.0F);
                                    prometricThemeRadioButton.setChecked(true);
                                    defaultColorMode.setOnClickListener(colorModesClickListener);
                                    blackTextColorMode.setOnClickListener(colorModesClickListener);
                                    launchTestViewModel.prometricDirtySettingsMap.put("isUWorldInterfaceEnabled", false);
                                } else if (v.getId() == R.id.uworldThemeIconLayout) {
                                    viewModeTR.setAlpha(0.38F);
                                    uworldThemeRadioButton.setChecked(true);
                                    defaultColorMode.setOnClickListener(null);
                                    blackTextColorMode.setOnClickListener(null);
                                    launchTestViewModel.prometricDirtySettingsMap.put("isUWorldInterfaceEnabled", true);
                                }
                            }
                        };
                        prometricThemeIconLayout.setOnClickListener(iconClickListener);
                        uworldThemeIconLayout.setOnClickListener(iconClickListener);
                    }
                }
                // The size label is refreshed after every button tap from the pending size.
                CustomTextView fontSizeIndicator = popupView.findViewById(R.id.fontSizeTitle);
                View.OnClickListener fontSizeClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tap in a session seeds the pending size from currentFontSize,
                        // so the buttons always step from the live size.
                        if (launchTestViewModel.prometricDirtyFontSize == null) {// Copy the current font size to dirty font size if there are no updates
                            launchTestViewModel.prometricDirtyFontSize = currentFontSize;
                        }
                        // Decrease stops at 8, increase stops at 22, and reset sets 12; a tap at a
                        // limit changes nothing but still rewrites the label. For example, from a
                        // live size of 12, two increases give a pending 14, reset returns it to
                        // 12, and at 8 another decrease keeps 8.
                        if (v.getId() == R.id.fontSizeDecreaseBtn
                                && launchTestViewModel.prometricDirtyFontSize > 8) {
                            launchTestViewModel.prometricDirtyFontSize -= 1;
                        } else if (v.getId() == R.id.fontSizeResetBtn
                                && launchTestViewModel.prometricDirtyFontSize != 12) {
                            launchTestViewModel.prometricDirtyFontSize = 12;
                        } else if (v.getId() == R.id.fontSizeIncreaseBtn
                                && launchTestViewModel.prometricDirtyFontSize < 22) {
                            launchTestViewModel.prometricDirtyFontSize += 1;
                        }
                        fontSizeIndicator.setText(getResources()
                                .getString(R.string.font_size_with_indicator, launchTestViewModel.prometricDirtyFontSize));
                    }
                };
                popupView.findViewById(R.id.fontSizeDecreaseBtn).setOnClickListener(fontSizeClickListener);
                popupView.findViewById(R.id.fontSizeResetBtn).setOnClickListener(fontSizeClickListener);
                popupView.findViewById(R.id.fontSizeIncreaseBtn).setOnClickListener(fontSizeClickListener);
                // The label starts with the pending size if an earlier session left one unsaved,
                // else with the live size.
                fontSizeIndicator.setText(launchTestViewModel.prometricDirtyFontSize == null ?
                        getResources().getString(R.string.font_size_with_indicator, currentFontSize)
                        : getResources().getString(R.string.font_size_with_indicator, launchTestViewModel.prometricDirtyFontSize));

                binding.featureInfoIcon.setOnClickListener(new View.OnClickListener() {

                    /**
                     * Called when a view has been clicked.
                     *
                     * @param v The view that was clicked.
                     */
                    @Override
                    public void onClick(View v) {

                        // Each tap inflates a new info layout into a new focusable popup that is
                        // 350 scaled pixels wide.
                        PrometricMenuSettingsFeatureInfoBinding featureInfoBinding = PrometricMenuSettingsFeatureInfoBinding.inflate(getLayoutInflater());
                        prometricInfoPW = new PopupWindow(featureInfoBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        prometricInfoPW.setElevation(20);
                        prometricInfoPW.setWidth(CommonUtils.getScaledPixelValue(350, LaunchTestActivity.this));

                        try {
                            // The info popup is placed from the feature title's position on
                            // screen, shifted 50 pixels left and 50 pixels down; any exception
                            // while showing it is only printed.
                            int[] location = new int[2];
                            binding.featureTitle.getLocationOnScreen(location);

                            prometricInfoPW.showAtLocation(featureInfoBinding.getRoot(), Gravity.NO_GRAVITY,
                                    location[0] - 50,
                                    location[1] + 50);
                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }
                    }
                });

                // Highlighter options and the multi-color picker are set up only outside search
                // mode and when no exam is running, that is, when generateExam is null or has
                // ended.
                if (!isSearchMode) {
                    if (generateExam == null || generateExam.isEnded()) {
                        setUpHighlighterOptions();
                        SwitchCompat colorPicker = popupView.findViewById(R.id.colorPickerButton);
                        // The picker switch is null-checked, so a layout without it simply skips
                        // this toggle.
                        if (colorPicker != null) {
                            colorPicker.setChecked(launchTestViewModel.prometricDirtySettingsMap.containsKey("isMultiColorPickerEnabled")
                                    ? launchTestViewModel.prometricDirtySettingsMap.get("isMultiColorPickerEnabled")
                                    : isMultiColorPickerEnabled);
                            colorPicker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                /**
                                 * This method is called when the compound button is checked or unchecked
                                 *
                                 * @param compoundButton The compound button view whose state has changed.
                                 * @param isChecked      The new checked state of buttonView.
                                 */
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                    launchTestViewModel.prometricDirtySettingsMap.put("isMultiColorPickerEnabled", isChecked);
                                }
                            });
                        }
                    }
                }

                // The swipe navigation switch is null-checked too; when it is absent, this toggle
                // is skipped entirely.
                SwitchCompat enableSwipeNavigationButton = popupView.findViewById(R.id.switchButton);
                if (enableSwipeNavigationButton != null) {
                    enableSwipeNavigationButton.setChecked(launchTestViewModel.prometricDirtySettingsMap.containsKey("isSwipeNavigationEnabled")
                            ? launchTestViewModel.prometricDirtySettingsMap.get("isSwipeNavigationEnabled")
                            : isSwipeNavigationEnabled);
                    enableSwipeNavigationButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        /**
                         * This method is called when the compound button is checked or unchecked
                         *
                         * @param compoundButton The compound button view whose state has changed.
                         * @param isChecked      The new checked state of buttonView.
                         */
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            launchTestViewModel.prometricDirtySettingsMap.put("isSwipeNavigationEnabled", isChecked);
                        }
                    });
                }
                // The submit-confirmation row needs the showConfirmOmission flag, a tutor or timed
                // tutor test, and isReviewMode false. Its fallback is the
                // SUBMIT_CONFIRMATION_ENABLED preference, whose own default is the result of
                // isAsCollegePrep for the top-level product.
                if (getResources().getBoolean(R.bool.showConfirmOmission)) {
                    if ((testMode == QbankEnumsKotlin.TestMode.TUTOR
                            || testMode == QbankEnumsKotlin.TestMode.TIMEDTUTOR) && !isReviewMode) {
                        CommonUtils.showHideGone(popupView.findViewById(R.id.submitConfirmationTr), true);
                        SwitchCompat submitButton = popupView.findViewById(R.id.submitConfirmationSwitch);
                        submitButton.setChecked(launchTestViewModel.prometricDirtySettingsMap.containsKey("isSubmitConfirmationEnabled")
                                ? launchTestViewModel.prometricDirtySettingsMap.get("isSubmitConfirmationEnabled")
                                : colorPref.getBoolean("SUBMIT_CONFIRMATION_ENABLED"
                                , CommonUtils.isAsCollegePrep(topLevelProduct)));
                        submitButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            /**
                             * This method is called when the compound button is checked or unchecked
                             *
                             * @param compoundButton The compound button view whose state has changed.
                             * @param isChecked      The new checked state of buttonView.
                             */
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                launchTestViewModel.prometricDirtySettingsMap.put("isSubmitConfirmationEnabled", isChecked);
                            }
                        });
                    }
                }
                // The flashcard row is hidden while an exam is still running, or when a new-course
                // subscription has user decks disabled. Otherwise it shows, seeded from the
                // isAddToFlashcardEnabled preference with a default of true.
                if ((generateExam != null && !generateExam.isEnded())
                        || (qbankApplication.getSubscription().isNewCourseFeature()
                        && !CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication.getSubscription()))) {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.addToFlashCardTr), false);
                } else {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.addToFlashCardTr), true);
                    SwitchCompat switchFlashcardMenu = popupView.findViewById(R.id.enableAddToFlashCardButton);
                    switchFlashcardMenu.setChecked(launchTestViewModel.prometricDirtySettingsMap.containsKey("isAddToFlashcardEnabled")
                            ? launchTestViewModel.prometricDirtySettingsMap.get("isAddToFlashcardEnabled")
                            : colorPref.getBoolean("isAddToFlashcardEnabled", true));
                    switchFlashcardMenu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        /**
                         * This method is called when the compound button is checked or unchecked
                         *
                         * @param compoundButton The compound button view whose state has changed.
                         * @param isChecked      The new checked state of buttonView.
                         */
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            launchTestViewModel.prometricDirtySettingsMap.put("isAddToFlashcardEnabled", isChecked);
                        }
                    });
                }
                // The notebook block runs for non-sim subscriptions, or for new-course ones not
                // eligible for the notebook. Within it, the row is visible only when no exam is
                // running, while the switch is seeded and wired either way.
                if (!qbankApplication.getSubscription().isSim() ||
                        (qbankApplication.getSubscription().isNewCourseFeature()
                                && !CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qbankApplication.getSubscription()))) {
                    if (generateExam == null || generateExam.isEnded()) {
                        CommonUtils.showHideGone(popupView.findViewById(R.id.addToNotebookTr), true);
                    } else {
                        CommonUtils.showHideGone(popupView.findViewById(R.id.addToNotebookTr), false);
                    }
                    SwitchCompat switchNotebookMenu = popupView.findViewById(R.id.enableAddToNotebookButton);
                    switchNotebookMenu.setChecked(launchTestViewModel.prometricDirtySettingsMap.containsKey("isAddToNotebookEnabled")
                            ? launchTestViewModel.prometricDirtySettingsMap.get("isAddToNotebookEnabled")
                            : colorPref.getBoolean("isAddToNotebookEnabled", true));
                    switchNotebookMenu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        /**
                         * This method is called when the compound button is checked or unchecked
                         *
                         * @param buttonView The compound button view whose state has changed.
                         * @param isChecked  The new checked state of buttonView.
                         */
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            launchTestViewModel.prometricDirtySettingsMap.put("isAddToNotebookEnabled", isChecked);
                        }
                    });
                }
                // Hint and vocabulary rows need the showHintsInMenu resource flag; the hint row
                // also needs a non-empty hint on the current question.
                if (getResources().getBoolean(R.bool.showHintsInMenu)) {
                    if (!CommonUtils.isNullOrEmpty(question.getHint())) {
                        CommonUtils.showHideGone(popupView.findViewById(R.id.showHintsTr), true);
                        SwitchCompat switchshowHintsMenu = popupView.findViewById(R.id.enableHintButton);
                        switchshowHintsMenu.setChecked(launchTestViewModel.prometricDirtySettingsMap.containsKey("isShowMathHintEnabled")
                                ? launchTestViewModel.prometricDirtySettingsMap.get("isShowMathHintEnabled")
                                : isShowMathHintEnabled);
                        switchshowHintsMenu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            /**
                             * This method is called when the compound button is checked or unchecked
                             *
                             * @param compoundButton The compound button view whose state has changed.
                             * @param isChecked      The new checked state of buttonView.
                             */
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                launchTestViewModel.prometricDirtySettingsMap.put("isShowMathHintEnabled", isChecked);
                            }
                        });
                    }

                    // Vocabulary exists when the generated test's abstract map has an entry for
                    // the question's abstract id with a non-empty vocabulary list, or when the
                    // question itself has one. The row then shows only with isReviewMode,
                    // isSearchMode, or a tutor or timed tutor testMode.
                    if ((!(CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap())) && generatedTest.getAbstractMap().get(question.getAbstractId()) != null && !CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap().get(question.getAbstractId()).getVocabularyList()))
                            || !CommonUtils.isNullOrEmpty(question.getVocabularyList())) {

                        if (isReviewMode || isSearchMode || (testMode == QbankEnumsKotlin.TestMode.TUTOR
                                || testMode == QbankEnumsKotlin.TestMode.TIMEDTUTOR)) {
                            CommonUtils.showHideGone(popupView.findViewById(R.id.showVocabularyWordsTr), true);
                            SwitchCompat switchVocabularyAllMenu = popupView.findViewById(R.id.enableVocabularyButton);
                            switchVocabularyAllMenu.setChecked(launchTestViewModel.prometricDirtySettingsMap.containsKey("isShowVocabularyHintEnabled")
                                    ? launchTestViewModel.prometricDirtySettingsMap.get("isShowVocabularyHintEnabled")
                                    : isShowVocabularyHintEnabled);
                            switchVocabularyAllMenu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                /**
                                 * This method is called when the compound button is checked or unchecked
                                 *
                                 * @param compoundButton The compound button view whose state has changed.
                                 * @param isChecked      The new checked state of buttonView.
                                 */
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                    launchTestViewModel.prometricDirtySettingsMap.put("isShowVocabularyHintEnabled", isChecked);
                                }
                            });
                        }
                    }
                }

                // The answer-stats row takes the test mode from generatedTest rather than the
                // testMode field, and it also appears whenever isReviewMode is true.
                if (isReviewMode || generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TUTOR || generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TIMEDTUTOR) {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.showHideAnswerStatsTr), true);
                    SwitchCompat answerAllMenu = popupView.findViewById(R.id.showHideAnswerStatsSwitchButton);
                    answerAllMenu.setChecked(launchTestViewModel.prometricDirtySettingsMap.containsKey("isShowingAnswerStats")
                            ? launchTestViewModel.prometricDirtySettingsMap.get("isShowingAnswerStats")
                            : isShowingAnswerStats);
                    answerAllMenu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        /**
                         * This method is called when the compound button is checked or unchecked
                         *
                         * @param buttonView The compound button view whose state has changed.
                         * @param isChecked  The new checked state of buttonView.
                         */
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            launchTestViewModel.prometricDirtySettingsMap.put("isShowingAnswerStats", isChecked);
                        }
                    });
                }
                // The hide-time row appears whenever isReviewMode is false. Its pending key is
                // isHideTimerEnabled, while the stored value lives under SHOW_HIDE_TIME with a
                // default of false.
                if (!isReviewMode) {
                    CommonUtils.showHideGone(popupView.findViewById(R.id.hideTime), true);
                    SwitchCompat hideTime = popupView.findViewById(R.id.hideTimeSwitch);
                    hideTime.setChecked(launchTestViewModel.prometricDirtySettingsMap.containsKey("isHideTimerEnabled")
                            ? launchTestViewModel.prometricDirtySettingsMap.get("isHideTimerEnabled")
                            : colorPref.getBoolean("SHOW_HIDE_TIME", false));
                    hideTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        /**
                         * This method is called when the compound button is checked or unchecked
                         *
                         * @param compoundButton The compound button view whose state has changed.
                         * @param isChecked      The new checked state of buttonView.
                         */
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            launchTestViewModel.prometricDirtySettingsMap.put("isHideTimerEnabled", isChecked);
                        }
                    });
                }
                LinearLayout cancelBtn = popupView.findViewById(R.id.cancel_btn_master);

                RelativeLayout closeButton = popupView.findViewById(R.id.close_button);
                // Cancel and close share one listener that drops the pending state with the false
                // flag and dismisses the popup, so none of the setters in the OK handler run.
                View.OnClickListener menuCloseClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchTestViewModel.clearPrometricSettingsValues(colorPref, false);
                        pw.dismiss();
                    }
                };
                cancelBtn.setOnClickListener(menuCloseClickListener);
                closeButton.setOnClickListener(menuCloseClickListener);
                LinearLayout okBtn = popupView.findViewById(R.id.ok_btn_master);

                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A pending font size is applied whenever one exists, even if it equals
                        // the live size.
                        if (launchTestViewModel.prometricDirtyFontSize != null) {
                            setFontSize(launchTestViewModel.prometricDirtyFontSize);
                        }
                        // Each boolean setting below follows one rule: act only if its key is
                        // pending and the value differs from the live field or stored preference.
                        // For example, if isSwipeNavigationEnabled is true and the switch was
                        // toggled off and back on, the map holds true and no setter runs.
                        if (launchTestViewModel.prometricDirtySettingsMap.containsKey("isMultiColorPickerEnabled")
                                && isMultiColorPickerEnabled != launchTestViewModel.prometricDirtySettingsMap
                                .get("isMultiColorPickerEnabled")) {
                            setIsMultiColorPickerEnabled(launchTestViewModel.prometricDirtySettingsMap.get("isMultiColorPickerEnabled"));
                        }

                        if (launchTestViewModel.prometricDirtySettingsMap.containsKey("isSplitExplanationsEnabled")
                                && isSplitExplanationsEnabled != launchTestViewModel.prometricDirtySettingsMap
                                .get("isSplitExplanationsEnabled")) {
                            setSplitExplanationsEnabled(launchTestViewModel.prometricDirtySettingsMap.get("isSplitExplanationsEnabled"));
                        }

                        if (launchTestViewModel.prometricDirtySettingsMap.containsKey("isSwipeNavigationEnabled")
                                && isSwipeNavigationEnabled != launchTestViewModel.prometricDirtySettingsMap
                                .get("isSwipeNavigationEnabled")) {
                            setIsSwipeNavigationEnabled(launchTestViewModel.prometricDirtySettingsMap.get("isSwipeNavigationEnabled"));
                        }

                        if (launchTestViewModel.prometricDirtySettingsMap.containsKey("isSubmitConfirmationEnabled")
                                && colorPref.getBoolean("SUBMIT_CONFIRMATION_ENABLED", false) != launchTestViewModel.prometricDirtySettingsMap.get("isSubmitConfirmationEnabled")) {
                            setSubmitConfirmationEnabled(launchTestViewModel.prometricDirtySettingsMap.get("isSubmitConfirmationEnabled"));
                        }

                        // Flashcard and notebook values are compared against their preferences
                        // with a default of true, the same default used to seed their switches.
                        if (launchTestViewModel.prometricDirtySettingsMap.containsKey("isAddToFlashcardEnabled")
                                && colorPref.getBoolean("isAddToFlashcardEnabled", true)
                                != launchTestViewModel.prometricDirtySettingsMap.get("isAddToFlashcardEnabled")) {
                            setIsAddToFlashcardEnabled(launchTestViewModel.prometricDirtySettingsMap.get("isAddToFlashcardEnabled"));
                        }

                        if (launchTestViewModel.prometricDirtySettingsMap.containsKey("isAddToNotebookEnabled")
                                && colorPref.getBoolean("isAddToNotebookEnabled", true)
                                != launchTestViewModel.prometricDirtySettingsMap.get("isAddToNotebookEnabled")) {
                            setIsAddToNotebookEnabled(launchTestViewModel.prometricDirtySettingsMap.get("isAddToNotebookEnabled"));
                        }

                        if (launchTestViewModel.prometricDirtySettingsMap.containsKey("isShowMathHintEnabled")
                                && isShowMathHintEnabled != launchTestViewModel.prometricDirtySettingsMap.get("isShowMathHintEnabled")) {
                            setIsShowMathHintEnabled(launchTestViewModel.prometricDirtySettingsMap.get("isShowMathHintEnabled"));
                        }

                        if (launchTestViewModel.prometricDirtySettingsMap.containsKey("isShowVocabularyHintEnabled")
                                && isShowVocabularyHintEnabled != launchTestViewModel.prometricDirtySettingsMap.get("isShowVocabularyHintEnabled")) {
                            setIsVocabularyWordEnabled(launchTestViewModel.prometricDirtySettingsMap.get("isShowVocabularyHintEnabled"));
                        }

                        if (launchTestViewModel.prometricDirtySettingsMap.containsKey("isShowingAnswerStats")
                                && isShowingAnswerStats != launchTestViewModel.prometricDirtySettingsMap.get("isShowingAnswerStats")) {
                            setShowHideAnswerStats(launchTestViewModel.prometricDirtySettingsMap.get("isShowingAnswerStats"));
                        }

                        if (launchTestViewModel.prometricDirtySettingsMap.containsKey("isHideTimerEnabled")
                                && colorPref.getBoolean("SHOW_HIDE_TIME", false) != launchTestViewModel.prometricDirtySettingsMap.get("isHideTimerEnabled")) {
                            setIsShowHideTime(launchTestViewModel.prometricDirtySettingsMap.get("isHideTimerEnabled"));
                        }

                        if (launchTestViewModel.prometricDirtySettingsMap.containsKey("isUWorldInterfaceEnabled")) {

                            // Apply the chosen interface and, for the prometric interface, the chosen color scheme
                            boolean previousState = testInterface == QbankEnumsKotlin.TestInterface.UWORLD;
                            // A pending theme is applied only when the Prometric interface is the
                            // pending choice, so a tile picked before switching to UWorld is
                            // dropped.
                            boolean currentState = launchTestViewModel.prometricDirtySettingsMap.get("isUWorldInterfaceEnabled");
                            if (!currentState && launchTestViewModel.prometricDirtySettingsMap.containsKey("isPrometricDefaultThemeSelected")) {
                                boolean isPromerticDefaultTheme = launchTestViewModel.prometricDirtySettingsMap.get("isPrometricDefaultThemeSelected");
                                int newColorMode = isPromerticDefaultTheme ? QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId()
                                        : QbankEnumsKotlin.ColorMode.PROMETRIC_BLACK_AND_WHITE.getColorModeId();
                                String prometricColorModeString = isPromerticDefaultTheme ? "prometric_defualt_color_mode"
                                        : "prometric_black_and_white_color_mode";
                                // The scheme changes only when the id really differs: the event is
                                // logged through launchTestActivity, the field is updated, the
                                // change is applied, and the question list adapter is repainted if
                                // present. For example, if colorMode holds the default scheme id
                                // and the black-text tile was tapped, newColorMode becomes the
                                // black-and-white id and all these steps run.
                                if (colorMode != newColorMode) {
                                    launchTestActivity.logEvent("LaunchTestActivity", "launch_test", prometricColorModeString, null);
                                    colorMode = newColorMode;
                                    applyColorModeChange();
                                    if (prometricQuestionRecyclerAdapter != null) {
                                        prometricQuestionRecyclerAdapter.setColorMode(colorMode);
                                        prometricQuestionRecyclerAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // The interface switch runs after any color mode update and only when
                            // the pending choice differs from the current interface.
                            if (previousState != currentState) {
                                setTestInterface(currentState ? QbankEnumsKotlin.TestInterface.UWORLD : QbankEnumsKotlin.TestInterface.PROMETRIC);
                            }
                        }

                        // Pending state is cleared with the true flag only after every setter
                        // above has read it; then the popup closes.
                        launchTestViewModel.clearPrometricSettingsValues(colorPref, true);
                        pw.dismiss();
                    }
                });
                // The window is full height and focusable. Its dismiss listener is the only place
                // isMenuSettingsOpened returns to false, whether the popup closed through OK,
                // cancel, close or any other dismissal.
                pw = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                pw.setElevation(20);
                pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    /**
                     * Called when this popup window is dismissed.
                     */
                    @Override
                    public void onDismiss() {
                        isMenuSettingsOpened = false;
                    }
                });
                // Touch coordinates are relative to the popup, so any point beyond the root's
                // width or height, or below zero, counts as outside.
                pw.setTouchInterceptor(new View.OnTouchListener() {

                    /**
                     * Called when a touch event is dispatched to a view. This allows listeners to
                     * get a chance to respond before the target view.
                     *
                     * @param v     The view the touch event has been dispatched to.
                     * @param event The MotionEvent object containing full information about
                     *              the event.
                     * @return True if the listener has consumed the event, false otherwise.
                     */
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getX() < 0 || event.getX() > popupView.getWidth() || event.getY() < 0 || event.getY() > popupView.getHeight())
                            return true; // consume touches outside the popup so the menu is not dismissed by them
                        // Touches inside the bounds go on through normal dispatch to the menu's
                        // controls.
                        return false;
                    }
                });
                // A width of 380 scaled pixels overrides WRAP_CONTENT. The window opens at the
                // top-left of parentLayout's window with the left-menu animation style.
                pw.setWidth(CommonUtils.getScaledPixelValue(380, LaunchTestActivity.this));
                pw.setAnimationStyle(R.style.PrometricLeftMenuAnimation);
                pw.showAtLocation(parentLayout, Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }
}
