/*
 * Runs the question screen of a test: it moves between questions, opens a popup section review
 * whose attempted, unattempted and flagged filters can be combined, and applies color mode and
 * font size changes. Those changes are saved to SharedPreferences and sent to the question web
 * view through JavaScript. The popup keeps its filter choices in the view model's
 * prometricSectionReviewFilter map, so they survive closing and reopening. The checkbox listener,
 * the clear button and the first build all rebuild the grid from questionList through the same
 * filter routine. moveLeft and moveRight read isFirstItem and isLastItem to choose between moving,
 * animating, showing a dialog and ending the test.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.adapters.McatReviewListAdapter;
import com.garritec.adapters.QuestionNoAdapterForNbmeTablet;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.decorators.AutoFitGridLayoutManager;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.databinding.PrometricSectionReviewBinding;
import com.garritec.recycleradapters.QuestionListRecyclerAdapterPrometricTabletKotlin;
import com.garritec.recycleradapters.SectionReviewRecyclerAdapterPrometricTabletKotlin;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.util.QbankEnumsKotlin.ColorMode;
import com.garritec.util.QbankEnumsKotlin.QbankId;
import com.garritec.util.QbankEnumsKotlin.TestInterface;
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.ArrayList;
import java.util.List;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {

    /**
     * colorPref stores the color mode under a key that depends on testInterface; fontPref stores
     * the font size under "FONT_SIZE_PTS".
     */
    private SharedPreferences colorPref;
    private SharedPreferences fontPref;
    //Current question index
    public int questionIndex;

    //Color mode id
    public int colorMode;
    private Question question;
    /**
     * setTheme and the list background code call through this reference, so it must be set before
     * either runs.
     */
    private LaunchTestActivity launchTestActivity;

    //Font size
    private int currentFontSize;

    //Flag for end test alert
    public boolean isEndAlertOpened;

    /**
     * Compared with QbankId constants to pass the FP flag to the section review adapter and to
     * choose what moveRight does on the last question.
     */
    private int qbankId;

    /**
     * Picks the preference key for the color mode and which color routine applyColorModeChange
     * runs; for TestInterface.PROMETRIC, setTheme makes no change.
     */
    private TestInterface testInterface;

    private TopLevelProduct topLevelProduct;

    /**
     * When true, a color mode change also recolors the review screen, its symbols legend and
     * mcatReviewListAdapter.
     */
    private boolean reviewForMcat;

    /**
     * Anchor for the section review popup and root searched for the review, legend, end test and
     * lab values views.
     */
    private ViewGroup parentLayout;
    public boolean isReviewMode;
    /**
     * moveLeft reads isFirstItem and moveRight reads isLastItem to decide between moving and the
     * dialog or end-of-test branch.
     */
    private ObservableBoolean isFirstItem;
    private ObservableBoolean isLastItem;
    private boolean isMenuSettingsOpened;
    private boolean isTablet;

    /**
     * When null, background recoloring is skipped; when set, adapter must also be set, since both
     * are refreshed together.
     */
    private ListView qListViewUSMLE;

    private QuestionNoAdapterForNbmeTablet adapter;
    /**
     * Set to true by reloadActivityWithSelectedInterface just before the state bundle is written.
     */
    private boolean onRecreateCalled;

    /**
     * The section review popup; while it is non-null and showing, showPrometricSectionReview
     * returns without building a second one.
     */
    private PopupWindow pw;
    private View popupView;
    /**
     * True from the moment the popup is built until its dismiss listener runs; onClick uses it to
     * close the popup before changing question.
     */
    private boolean isPrometricSectionReviewOpened;
    private boolean isSearchMode;
    private QuestionListRecyclerAdapterPrometricTabletKotlin prometricQuestionRecyclerAdapter;
    private SectionReviewRecyclerAdapterPrometricTabletKotlin prometricSectionReviewRecyclerAdapter;
    private RecyclerView qlistRecylerView;
    private McatReviewListAdapter mcatReviewListAdapter;
    private LaunchTestViewModel launchTestViewModel;
    public List<Question> questionList;
    private CustomWebView16Above webview;

    /**
     * Work is posted to the view's message queue, so the popup is built on the UI thread after
     * pending work there has run.
     */
    public void showPrometricSectionReview(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (pw != null && pw.isShowing()) return;
                isPrometricSectionReviewOpened = true;
                PrometricSectionReviewBinding binding = PrometricSectionReviewBinding.inflate(getLayoutInflater());
                binding.setColorMode(ColorMode.Companion.getColorModeById(colorMode));
                popupView = binding.getRoot();

                RelativeLayout rootContainer = popupView.findViewById(R.id.close_button);
                rootContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                    }
                });
                // Seeds all three keys as false so later lookups by key find a value. The
                // checkboxes look up this map by their tag, so their tags must be these same
                // strings.
                if(launchTestViewModel.prometricSectionReviewFilter.isEmpty()){
                    launchTestViewModel.prometricSectionReviewFilter.put("unattempted", false);
                    launchTestViewModel.prometricSectionReviewFilter.put("attempted", false);
                    launchTestViewModel.prometricSectionReviewFilter.put("flagged", false);
                }
                CustomTextView clearBtn = popupView.findViewById(R.id.clear_icon);
                // Sets every filter to false first, then unchecks each box. Each uncheck fires the
                // checked listener, which already sees no filter applied and shows the full list.
                // The final update also shows the full list.
                OnClickListener clearBtnOnClick = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for(String key :launchTestViewModel.prometricSectionReviewFilter.keySet()){
                            launchTestViewModel.prometricSectionReviewFilter.put(key, false);
                        }
                        LinearLayout parentLayout = popupView.findViewById(R.id.filter_by_checkboxes);
                        for (int i = 0; i < parentLayout.getChildCount(); i++) {
                            AppCompatCheckBox checkBox = (AppCompatCheckBox) parentLayout.getChildAt(i);
                            checkBox.setChecked(false);
                        }
                        updatePrometricSectionReviewAdapter(questionList);
                        // An alpha of 0.38 marks the clear button as inactive, and removing its
                        // listener makes taps do nothing until a filter is checked again.
                        clearBtn.setAlpha(0.38f);
                        clearBtn.setOnClickListener(null);
                    }
                };
                // Maps the checkbox id to its filter key, saves the new state and rebuilds the
                // grid. It also enables the clear button only while at least one filter is on.
                CompoundButton.OnCheckedChangeListener o = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int id  = buttonView.getId();
                        if(id == R.id.unattempted_filter_checkbox) launchTestViewModel.prometricSectionReviewFilter.put("unattempted", isChecked);
                        else if(id == R.id.attempted_filter_checkbox) launchTestViewModel.prometricSectionReviewFilter.put("attempted", isChecked);
                        else if(id == R.id.flagged_filter_checkbox) launchTestViewModel.prometricSectionReviewFilter.put("flagged", isChecked);

                        boolean isFilterApplied = isPrometricSectionReviewFilterApplied();

                        // Passing the negation means that with no box checked the full list is
                        // shown rather than an empty one.
                        List<Question> filteredList = filterPrometricSectionReviewQuestionList(!isFilterApplied);
                        clearBtn.setAlpha(isFilterApplied ? 1f : 0.38f);
                        clearBtn.setOnClickListener(isFilterApplied ? clearBtnOnClick : null);
                        updatePrometricSectionReviewAdapter(filteredList);
                    }
                };
                // States are restored before the listener is attached, so restoring them does not
                // fire it and trigger extra rebuilds.
                LinearLayout checkboxLayout = popupView.findViewById(R.id.filter_by_checkboxes);
                for (int i = 0; i < checkboxLayout.getChildCount(); i++) {
                    AppCompatCheckBox checkBox = (AppCompatCheckBox) checkboxLayout.getChildAt(i);
                    checkBox.setChecked(launchTestViewModel.prometricSectionReviewFilter.get(checkBox.getTag()));
                    checkBox.setOnCheckedChangeListener(o);
                }
                boolean isFilterApplied = isPrometricSectionReviewFilterApplied();
                clearBtn.setAlpha(isFilterApplied ? 1f : 0.38f);
                clearBtn.setOnClickListener(isFilterApplied ? clearBtnOnClick : null);
                // The first build uses the same filter as the listener, so a reopened popup shows
                // the filters saved earlier.
                buildPrometricQuestionAdapter(filterPrometricSectionReviewQuestionList(!isFilterApplied), true);
                // Back dismisses the popup; returning false still lets the key event pass on.
                popupView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            pw.dismiss();
                        }
                        return false;
                    }
                });
                // The last argument makes the popup focusable, so its view can receive the back
                // key handled above.
                pw = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                pw.setAnimationStyle(R.style.PrometricLeftMenuAnimation);
                pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                pw.setElevation(20);
                // Width is 380 scaled through CommonUtils for this device.
                pw.setWidth(CommonUtils.getScaledPixelValue(380, LaunchTestActivity.this));
                pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        isPrometricSectionReviewOpened = false;
                    }
                });
                // Gravity 0 with offsets 0,0 places the popup at the top-left of parentLayout's
                // window, at full height.
                pw.showAtLocation(parentLayout, 0, 0, 0);
            }
        });

    }

    /**
     * A question is kept if it matches any checked filter, and continue stops it being added
     * twice. Unattempted means an answer that is null, empty or "0"; attempted is the opposite;
     * flagged means getMark() is 1. Example: with unattempted and flagged both on, a question with
     * answer "0" and mark 1 is added once, by the first test.
     */
    private List<Question> filterPrometricSectionReviewQuestionList(boolean isFilterEmpty) {
        List<Question> list = new ArrayList<>();
        if (isFilterEmpty) {
            list.addAll(questionList);
        } else {
            for (Question q : questionList) {
                if (launchTestViewModel.prometricSectionReviewFilter.get("unattempted")) {
                    if (CommonUtils.isNullOrEmpty(q.getUserAnswer()) || q.getUserAnswer().equals("0")) {
                        list.add(q);
                        continue;
                    }
                }
                if (launchTestViewModel.prometricSectionReviewFilter.get("attempted")) {
                    if (!CommonUtils.isNullOrEmpty(q.getUserAnswer()) && !q.getUserAnswer().equals("0")) {
                        list.add(q);
                        continue;
                    }
                }
                if (launchTestViewModel.prometricSectionReviewFilter.get("flagged")) {
                    if(q.getMark() == 1 ){
                        list.add(q);
                    }
                }
            }
        }
        return list;
    }


    /**
     * Does nothing during an adaptive test outside review mode. The section review adapter is
     * created once and then only refreshed. The question list adapter is rebuilt on every call
     * from getQuestionPartitions, and the list scrolls to the partition holding the current
     * question.
     */
    private void buildPrometricQuestionAdapter(List<Question> list, boolean isPrometricSectionReview) {
        if (launchTestViewModel.isAdaptiveTest && !isReviewMode) return;
        if (isPrometricSectionReview) {
            if (prometricSectionReviewRecyclerAdapter == null) {
                prometricSectionReviewRecyclerAdapter = new SectionReviewRecyclerAdapterPrometricTabletKotlin(launchTestViewModel.getItemsForSectionReview(list),
                        questionList.get(questionIndex).getQuestionSequence(),
                        colorMode, LaunchTestActivity.this, qbankId == QbankEnumsKotlin.QbankId.FP.getQbankId());
            } else {
                updatePrometricSectionReviewAdapter(list);
            }
            RecyclerView recyclerView = popupView.findViewById(R.id.questListRecyclerView);
            recyclerView.setLayoutManager(new AutoFitGridLayoutManager(LaunchTestActivity.this, 4, 0, false));
            recyclerView.setAdapter(prometricSectionReviewRecyclerAdapter);
        } else {
            prometricQuestionRecyclerAdapter = new QuestionListRecyclerAdapterPrometricTabletKotlin(launchTestViewModel.getQuestionPartitions(list),
                    list.get(questionIndex).getQuestionSequence(), colorMode,
                    LaunchTestActivity.this, isReviewMode, isSearchMode);
            qlistRecylerView = findViewById(R.id.questListRecyclerView);
            qlistRecylerView.setLayoutManager(new LinearLayoutManager(LaunchTestActivity.this));
            qlistRecylerView.smoothScrollToPosition(list.get(questionIndex).getParentPartitionIndex());
            qlistRecylerView.setAdapter(prometricQuestionRecyclerAdapter);
        }

    }

    /**
     * Returns true as soon as any filter is on; an empty map gives false.
     */
    private boolean isPrometricSectionReviewFilterApplied() {
        for (String key : launchTestViewModel.prometricSectionReviewFilter.keySet()) {
            if (launchTestViewModel.prometricSectionReviewFilter.get(key)) return true;
        }
        return false;
    }

    /**
     * Assumes buildPrometricQuestionAdapter has already created the section review adapter. It
     * sends the current color mode and the current question's sequence, regroups the list through
     * the view model, then redraws the whole grid.
     */
    private void updatePrometricSectionReviewAdapter(List<Question> list) {
        prometricSectionReviewRecyclerAdapter.setColorMode(colorMode);
        prometricSectionReviewRecyclerAdapter.setCurrentSelectedQuestionSequence(questionList.get(questionIndex).getQuestionSequence());
        prometricSectionReviewRecyclerAdapter.setData(launchTestViewModel.getItemsForSectionReview(list));
        prometricSectionReviewRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Navigator taps change question only when the tapped position differs from the current one,
     * but the review is closed in either case.
     */
    @Override
    public void onClick(View view, int position) {
        if (view.getId() == R.id.navigateToQsTv) {
            if (questionIndex != position) {
                changeQuestionFromNavigator(position);
            }
            closeNbomeReview(null);
        }
    }

    /**
     * The linear scan turns the tapped question sequence into its position in questionList,
     * reusing the parameter. The previous index is stored before changeQuestion, and the popup is
     * dismissed first so it does not stay over the new question.
     */
    @Override
    public void onClick(View view, int questionSequence, boolean isPrometricSectionReview) {
        for (int i = 0; i < questionList.size(); i++) {
            if (questionList.get(i).getQuestionSequence() == questionSequence) {
                questionSequence = i;
                break;
            }
        }
        if (questionIndex != questionSequence && prometricQuestionRecyclerAdapter != null) {
            launchTestViewModel.setPreviousSelectedPrometricQuestionIndex(questionIndex);
            if (isPrometricSectionReviewOpened) pw.dismiss();
            changeQuestion(questionSequence);
        }
    }

    /**
     * Restarts the activity with its own intent, carrying the saved state as the "recreate_bundle"
     * extra. overridePendingTransition follows startActivity and finish so the fade is used for
     * this switch.
     */
    private void reloadActivityWithSelectedInterface() {
        onRecreateCalled = true;
        isMenuSettingsOpened = false;
        Bundle bundle = new Bundle();
        onSaveInstanceState(bundle);
        Intent intent = getIntent();
        intent.putExtra("recreate_bundle", bundle);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The tag must be set, since toString is called on it; any tag other than the three listed,
     * such as a white mode tag, selects white.
     */
    public void setViewMode(View v) {
        switch (v.getTag().toString()) {
            case "grayMode":
                colorMode = ColorMode.GRAY.getColorModeId();
                break;
            case "darkMode":
                colorMode = ColorMode.BLACK.getColorModeId();
                break;
            case "sepiaMode":
                colorMode = ColorMode.SEPIA.getColorModeId();
                break;
            default:
                colorMode = ColorMode.WHITE.getColorModeId();
                break;
        }
        applyColorModeChange();
    }

    /**
     * Saves under "prometricColorMode" for TestInterface.PROMETRIC and under "colorMode"
     * otherwise, with apply writing in the background. It then sends the mode id to the page
     * through JavaScript on the UI thread. After that it recolors whichever interface is active,
     * the review screen, and the lab values sidebar.
     */
    private void applyColorModeChange() {
        SharedPreferences.Editor editor = colorPref.edit();
        if (testInterface == TestInterface.PROMETRIC) {
            editor.putInt("prometricColorMode", colorMode);
        } else {
            editor.putInt("colorMode", colorMode);
        }
        editor.apply();
        changeBackgroundColor();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callJavaScript("changeBackGroundColorForModeChange(" + colorMode + ")", null);
            }
        });

        if (testInterface == TestInterface.UWORLD) {
            setUWorldInterfaceHeaders();
            setUWorldInterfaceCPATestletNavigator();
        } else if (testInterface == TestInterface.PROMETRIC) {
            setPrometricInterfaceColors();
            setUWorldInterfaceCPATestletNavigator();
            enableDisableBackNextButton();
        } else if (isCollegePrepNewInterfaceSAT()) {
            setInterfaceColorsSAT();
        } else if (isFNPThemeSelected()) {
            setUpViewsFNP(true);
        }

        if (reviewForMcat) {
            setLayoutColorInReviewScreenForMcat();
            if (parentLayout.findViewById(R.id.mcatReviewScreen) != null) {
                // Tablets use symbolsLegendLayout and phones use symbolsLegendLayoutMobile; this
                // is only tried when the review screen is present in parentLayout.
                if (isTablet)
                    changeTextColorOfTextViewsInParentLayout((ViewGroup) parentLayout.findViewById(R.id.symbolsLegendLayout));
                else
                    changeTextColorOfTextViewsInParentLayout((ViewGroup) parentLayout.findViewById(R.id.symbolsLegendLayoutMobile));
            }
            if (mcatReviewListAdapter != null) mcatReviewListAdapter.refreshViewsOnColorModeChange(colorMode);
        }
        showOrRefreshLabValuesSideBar((FrameLayout) parentLayout.findViewById(R.id.lab_values_container));
    }

    /**
     * Order: store the size, send it to the page, save it under "FONT_SIZE_PTS", then redraw the
     * lab values sidebar so it uses the new size.
     */
    private void setFontSize(int fontSize) {
        currentFontSize = fontSize;
        callJavaScript("changeFontSize(" + currentFontSize + ")", null);
        fontPref.edit().putInt("FONT_SIZE_PTS", currentFontSize).apply();
        //Refreshing Lab Values sidebar for changing font size
        showOrRefreshLabValuesSideBar((FrameLayout) parentLayout.findViewById(R.id.lab_values_container));
    }

    /**
     * Dark mode uses R.style.myAppThemeLight and every other mode uses R.style.myAppTheme.
     */
    private void setTheme() {
        if (testInterface != TestInterface.PROMETRIC) {
            if (colorMode == ColorMode.BLACK.getColorModeId()) {
                launchTestActivity.setTheme(R.style.myAppThemeLight);
            } else {
                launchTestActivity.setTheme(R.style.myAppTheme);
            }
        }
    }

    public void changeBackgroundColor() {
        setTheme();
        changeUsmleQuestionListBackgroundColor();
    }

    /**
     * Maps each color mode to a background color resource, falling back to white. It then
     * invalidates the list and notifies the adapter twice so every row redraws in the new colors.
     */
    private void changeUsmleQuestionListBackgroundColor() {
        if (qListViewUSMLE != null) {
            if (colorMode == ColorMode.BLACK.getColorModeId()) {
                qListViewUSMLE.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.black));
            } else if (colorMode == ColorMode.SEPIA.getColorModeId()) {
                qListViewUSMLE.setBackgroundColor(launchTestActivity.getResources()
                        .getColor(R.color.sepia_mode_default));
            } else if (colorMode == ColorMode.GRAY.getColorModeId()) {
                qListViewUSMLE.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.gray_mode_background_color));
            } else {
                qListViewUSMLE.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.white));
            }
            qListViewUSMLE.invalidate();
            adapter.notifyDataSetInvalidated();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Statistics are requested from the view model only when user info is present.
     */
    public void getQuestionAnswerStatistics(final int questionId) {

        if (checkUserLoggedIn()) return;

        launchTestViewModel.getAnswerStatisticsRx(questionId);
    }


    /**
     * Returns true when the application has no user info, after showing dialog 12; callers treat
     * true as a reason to stop.
     */
    private boolean checkUserLoggedIn() {

        QbankApplication baseApplicationClass = (QbankApplication) getApplicationContext();

        if (null != baseApplicationClass && null == baseApplicationClass.getUserInfo()) {
            showDialog(12);
            return true;
        }
        return false;
    }

    /**
     * Checks run in order: simulation mode, then an adaptive test outside review, both of which
     * block moving back. In SAT overview mode, back leaves the overview. Otherwise it steps back
     * with an animation only when previousQuestions reports a move, or shows dialog 1 on the first
     * question.
     */
    public void moveLeft(View view) {
        if (isSimulationMode()) return;
        if (launchTestViewModel.isAdaptiveTest && !isReviewMode) return;
        if(isCollegePrepNewInterfaceSAT() && launchTestViewModel.isQuestionsOverviewModeSAT){
            showQuestionsOverviewPageSAT(false);
        } else if (!isFirstItem.get()) {
            if (previousQuestions(view)) animateRight(webview);
        } else {
            showDialog(1);
        }
        if(isFNPThemeSelected()) enableDisableBackNextButton();
    }

    /**
     * In SAT overview mode, Next shows dialog 14 and sets isEndAlertOpened instead of moving.
     * Before the last question it steps forward, animating only when nextQuestion reports a move.
     */
    public void moveRight(View view) {
        if(isCollegePrepNewInterfaceSAT() && launchTestViewModel.isQuestionsOverviewModeSAT){
            showDialog(14);
            isEndAlertOpened = true;
            return;
        }
        if (!isLastItem.get()) {
            if (nextQuestion(view)) animateLeft(webview);
        } else {
            // On the last question, an adaptive test outside review calls nextQuestion with no
            // view. MCAT, PHARMACY and the IM qbank open the review list, or end the test in
            // search mode. SAT opens the overview, or ends in search mode. CPA with a non-UWORLD
            // interface ends through the end test image; anything else ends through parentLayout.
            if (launchTestViewModel.isAdaptiveTest && !isReviewMode) {
                nextQuestion(null);
            } else if (topLevelProduct == TopLevelProduct.MCAT || topLevelProduct == TopLevelProduct.PHARMACY || qbankId == QbankId.IM.getQbankId()){
                if(!isSearchMode)populateReviewList(true);
                else endTest(findViewById(R.id.endTestImg));
            }else {
                if(isCollegePrepNewInterfaceSAT()){
                    if(isSearchMode) endTest(parentLayout.findViewById(R.id.endTestBtn));
                    else showQuestionsOverviewPageSAT(true);
                }
                else if(isCPA(qbankId) && testInterface != TestInterface.UWORLD){
                    endTest(parentLayout.findViewById(R.id.endTestImg));
                }else endTest(parentLayout);
            }
        }
    }

    /**
     * The selected color mode is applied to the layout before the slide starts, so the new
     * question never shows in the old colors.
     */
    private void animateLeft(WebView view) {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swipe_left);
        setSelectedColorModeToLayout();
        view.startAnimation(anim);
    }

    private void animateRight(WebView view) {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swipe_right);
        setSelectedColorModeToLayout();
        view.startAnimation(anim);
    }

    /**
     * Always uses the light Material alert theme, whatever colorMode is.
     */
    private AlertDialog.Builder builtAlertdialog() {
        return new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
    }

}
