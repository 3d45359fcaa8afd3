package com.garritec.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.garritec.R;
import com.garritec.bean.Media;
import com.garritec.bean.SubjectReviewQuestion;
import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.bean.TopicBean;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.draw.PerformanceCircle;
import com.garritec.customcontrol.players.MyExoPlayer;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.ui.activity.ExhibitWindowActivity;
import com.garritec.ui.activity.FeedbackWindowActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.filter.TimerThread;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.SubscriptionViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for the additional subject review fragments.
 */
public abstract class UsmleAdditionalSubjectsFragment extends ParentFragment implements
        View.OnClickListener {

    /**
     * parent layout of subject review test
     */
    protected View parentLayout;

    /**
     * topic id of selected subject
     */
    protected int topicId;

    /**
     * Topic Bean of selected subject
     */
    protected TopicBean topicBean;

    /**
     * Application instance to access common methods from anywhere.
     */
    protected QbankApplication qbankApplication;

    /**
     * Webview to display subject review questions and explanations
     */
    protected CustomWebview16Above webview;

    /**
     * Current font size for subject review test
     */
    protected int CURRENT_FONTSIZE = 12;

    /**
     * Lowest font size for webview
     */
    private final int LOWEST_FONT_SIZE = 8;

    /**
     * Max font size for webview
     */
    protected final int MAX_FONT_SIZE = 22;

    protected QbankEnums.ColorMode colorMode;

    /**
     * Toolbar to show the title of subject review test and options like settings and feedback
     */
    protected Toolbar toolbar;

    protected PerformanceCircle correctPerformanceCircle;
    /**
     * isSettingsOpened is a flag for settings popup open or not
     */
    private boolean isSettingsOpened;

    /**
     * Popup layout and it's view's for settings
     */
    PopupWindow settingsPopupWindow;
    View settingsPopup;
    View settingsView;

    /**
     * DIALOG_ID is used to identify the alert dialog onclick event on which dialog
     */
    protected byte DIALOG_ID = 0;

    /**
     * Alert dialog is used to show the alert popups for End test etc...,
     */
    protected AlertDialog alertDialog;

    /**
     * isInteractiveNotesFragment is a flag telling whether this is an interactive notes fragment
     */
    boolean isInteractiveNotesFragment = false;

    public boolean isSubmitted;

    View endTestView;

    /**
     * Create html string that is sent to the webview. Can be appended
     */
    StringBuilder htmlBuilder;

    boolean isFullScreen;
    boolean isPlayerOn;
    MyExoPlayer myExoPlayer;
    protected PlayerView playerView;

    private SubscriptionViewModel subscriptionViewModel;

    /**
     * If the fragment is from saved instance state
     */
    boolean isSaveIntanceState;

    /**
     * Contains a set of question's and it's explanation text
     */
    SubjectReviewQuestionsAndExp subRevQuesAndExp;

    /**
     * List of question's for selected subject
     */
    protected List<SubjectReviewQuestion> questionList;

    /**
     * Current index of question from the subject review test question list
     */
    int currentQuestionIndex;

    /**
     * Boolean to check whether screen in tablet or Phone. Initialized in onCreate
     */
    protected boolean isTablet;

    /**
     * SharedPreferences for change color mode and swipe enable
     */

    SharedPreferences colorPref = null;
    private SharedPreferences fontPref = null;

    View showExplanationView;

    View questionListLayout;
    RecyclerView questionListRecycler;

    TimerThread timerThread;

    /**
     * Video playback position
     */
    long currentPlayingPosition;

    boolean shouldAutoPlay;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //save device screen type to value isTablet
        isTablet = CommonUtils.isTablet(getActivity());

        //get application context through activity
        qbankApplication = CommonUtils.getApplicationContext(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Without the application instance the user is sent to login and no view is created.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }

        // FLAG_SECURE blocks screenshots and display on non-secure screens while this fragment's
        // window is shown.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        CommonUtils.hideAllToolbarOptions(getActivity());

        // The ViewModel is scoped to this fragment. Observers are registered after the API service
        // is set so that requests made from them have a service.
        subscriptionViewModel = ViewModelProviders.of(this).get(SubscriptionViewModel.class);
        subscriptionViewModel.initializeApiService(qbankApplication.getApiService());
        initializeObservers();
        colorPref = getContext().getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE);
        fontPref = getContext().getSharedPreferences("PREF_FONT_SIZE", Context.MODE_PRIVATE);
        CURRENT_FONTSIZE = fontPref.getInt("FONT_SIZE_PTS", 12);

        colorMode = CommonUtils.getColorModeById(colorPref.getInt(
                "colorMode",
                QbankEnums.ColorMode.WHITE.getColorModeId()));

        //locating toolbar from activity
        toolbar = getActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            //locating view for the toolbar and perform the click operation
            settingsView = toolbar.findViewById(R.id.settings);
            if (settingsView != null) {
                settingsView.setVisibility(View.VISIBLE);
                settingsView.
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                showSettings(v);
                            }
                        });
            }

            //locating feedback view to perform the click operation
            View feedbackView = toolbar.findViewById(R.id.feedback);
            if (feedbackView != null) {
                feedbackView.setVisibility(View.VISIBLE);

                feedbackView.
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                showFeedbackPopup();
                            }
                        });
            }
        }

        // This returns whatever layout the subclass has assigned to parentLayout; it is null if
        // none was set.
        return parentLayout;
    }


    private void initializeObservers() {
        subscriptionViewModel.exceptionEvent.removeObservers(this);
        subscriptionViewModel.getMediaListSuccessfullEvent.removeObservers(this);
        subscriptionViewModel.exceptionEvent.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException customException) {
                if (customException != null) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    // Non-technical errors show their own title and message with only an OK
                    // button. Technical errors use the generic technical error dialog.
                    if (!customException.isTechnicalError()) {
                        customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                        if (!CommonUtils.isNullOrEmpty(customException.getTitle()))
                            customDialogFragment.setTitle(customException.getTitle());
                        customDialogFragment.setMessage(customException.getMessage());
                        customDialogFragment.setDisplayNegativeButton(false);
                    } else {
                        customDialogFragment.setShowTechnicalErrorDialog(true);
                    }
                    customDialogFragment.show(getFragmentManager());
                }
            }
        });

        // A successful media fetch started by a link click in the webview opens the exhibit
        // window.
        subscriptionViewModel.getMediaListSuccessfullEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                initMediaPopup(subscriptionViewModel.mediaList);
            }
        });
    }

    /**
     * Initialize Views for SubjectReviewTestFragment
     */
    protected void initializeViews() {
        // The layout must contain R.id.webview. The player view and its fullscreen button are
        // optional.
        if (parentLayout != null) {
            webview = parentLayout.findViewById(R.id.webview);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setAllowFileAccess(true);
            playerView = parentLayout.findViewById(
                    R.id.playerView
            );

            if (playerView != null && playerView.findViewById(R.id.fullScreen) != null)
                playerView.findViewById(R.id.fullScreen).
                        setOnClickListener(this);

            questionListLayout = parentLayout.findViewById(R.id.questionListLayout);

        }
    }


    @Override
    public void onClick(final View v) {

        if (v != null) {
            switch (v.getId()) {

                case R.id.fullScreen:
                    // The flag is flipped and passed in a single step, so isFullScreen always
                    // matches the last mode applied.
                    if (myExoPlayer != null)
                        switchToFullscreen(isFullScreen = !isFullScreen);

                    break;
            }
        }
    }

    /**
     * Build the HTML header to create the page HTML string. This section
     * should be appended to rather than set
     */
    protected void buildHtmlHeader() {

        //init html builder
        if (htmlBuilder == null) {
            htmlBuilder = new StringBuilder();
        } else {
            // The builder is reused and emptied, so every buildHtmlHeader call starts a fresh
            // page. The header must be built before any body content, and buildHtmlFooter must
            // come last.
            htmlBuilder.setLength(0);
        }

        //add all html css and js links in head section
        htmlBuilder.append("<html>");

        htmlBuilder.append("<head>");
        htmlBuilder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
        htmlBuilder.append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>");
        htmlBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">");
        htmlBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");
        htmlBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"subjectReview.css\">");

        /* Setting the font size of web*/
        htmlBuilder.append("<style type= \"text/css\">");
        // The font size is fixed into the page only when it is built. Later changes reach the page
        // through the changeFontSize JavaScript call without rebuilding.
        htmlBuilder.append("body {font-size:").append(CURRENT_FONTSIZE).append("pt;}");
        htmlBuilder.append("table  {font-size:").append(CURRENT_FONTSIZE).append("pt;}");
        htmlBuilder.append("</style>");

        //add script tag
        htmlBuilder.append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>");
        htmlBuilder.append("<script type = \"text/javascript\" src=\"jqueryui-1.11.3.min.js\"></script>");
        htmlBuilder.append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>");
        htmlBuilder.append("<script type = \"text/javascript\" src=\"subjectReviewTest.js\"></script>");
        htmlBuilder.append("</head>");

        //add body tag based on color mode
        htmlBuilder.append("<body ");
        // WHITE and null both leave the body without a mode class.
        if (colorMode != null) {
            if (colorMode == QbankEnums.ColorMode.BLACK) {
                htmlBuilder.append("class='nightmode'");
            } else if (colorMode == QbankEnums.ColorMode.SEPIA) {
                htmlBuilder.append("class='sepiamode'");
            }
        }
        htmlBuilder.append(">");
        // The mobile wrapper div opened here is closed in buildHtmlFooter under the same isTablet
        // test, so both tests must stay identical.
        if (!isTablet) {
            htmlBuilder.append("<div class='mobile'>");
        }
    }

    /**
     * Method to build html footer section for subject review webview.
     */
    protected void buildHtmlFooter() {
        // This matches the div opened in buildHtmlHeader for phones.
        if (!isTablet) {
            htmlBuilder.append("</div>");
        }
        htmlBuilder.append("</body>");
        htmlBuilder.append("</html>");
    }

    /**
     * This method is used to open the settings popover
     *
     * @param v
     */
    private void showSettings(final View v) {
        // The popup view and all its listeners are built only once. Later calls reuse the same
        // view, so its controls are not re-wired.
        if (settingsPopup == null) {
            settingsPopup = View.inflate(getActivity(), R.layout.test_settings, null);

            if (settingsPopup != null) {
                settingsPopup.setFocusable(true);
                settingsPopup.setFocusableInTouchMode(true);
                settingsPopup.setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(final View v, final int keyCode,
                                         final KeyEvent event) {
                        // The event is not consumed (false is returned), so it keeps propagating
                        // after the popup is dismissed.
                        if (keyCode == KeyEvent.KEYCODE_BACK && settingsPopupWindow != null) {
                            settingsPopupWindow.dismiss();
                        }
                        return false;
                    }
                });
                CommonUtils.setTransformation(settingsPopup.findViewById(R.id.sepiaMode));
                CommonUtils.setTransformation(settingsPopup.findViewById(R.id.dayMode));
                CommonUtils.setTransformation(settingsPopup.findViewById(R.id.nightMode));
                CommonUtils.setTransformation(settingsPopup.findViewById(R.id.fontSizeDecreaseBtn));
                CommonUtils.setTransformation(settingsPopup.findViewById(R.id.fontSizeIncreaseBtn));
                CommonUtils.setTransformation(settingsPopup.findViewById(R.id.resetBtn));

                /*Click event for font size decrease btn*/
                ((CustomTextView) settingsPopup.
                        findViewById(R.id.fontSizeDecreaseBtn)).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The font size stays within 8..22 pt. Each tap moves it by one
                                // point and is both persisted and pushed to the page.
                                if (CURRENT_FONTSIZE > LOWEST_FONT_SIZE) {
                                    CURRENT_FONTSIZE--;
                                    changeFontSize();
                                }
                            }
                        });

                /*Click event for font size increase btn*/
                ((CustomTextView) settingsPopup.
                        findViewById(R.id.fontSizeIncreaseBtn)).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CURRENT_FONTSIZE < MAX_FONT_SIZE) {
                                    CURRENT_FONTSIZE++;
                                    changeFontSize();
                                }
                            }
                        });

                /*Click event for font size reset btn*/
                ((CustomTextView) settingsPopup.
                        findViewById(R.id.fontSizeResetBtn)).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 12 is the reset value. It matches the field's initial value and
                                // the default read from FONT_SIZE_PTS in onCreateView.
                                if (CURRENT_FONTSIZE != 12) {
                                    CURRENT_FONTSIZE = 12;
                                    changeFontSize();
                                }
                            }
                        });

                /*Click event for day mode*/
                ((Button) settingsPopup.
                        findViewById(R.id.dayMode)).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (colorMode != QbankEnums.ColorMode.WHITE) {
                                    setViewMode(QbankEnums.ColorMode.WHITE);
                                }
                            }
                        });

                /*Click event for night mode*/
                ((Button) settingsPopup.
                        findViewById(R.id.nightMode)).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (colorMode != QbankEnums.ColorMode.BLACK) {
                                    setViewMode(QbankEnums.ColorMode.BLACK);
                                }
                            }
                        });

                /*Click event for sepia mode*/
                ((Button) settingsPopup.
                        findViewById(R.id.sepiaMode)).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (colorMode != QbankEnums.ColorMode.SEPIA) {
                                    setViewMode(QbankEnums.ColorMode.SEPIA);
                                }
                            }
                        });

                /* Changing swipe navigation*/
                SwitchCompat swipeNavigationSwitch = settingsPopup.findViewById(R.id.switchButton);
                // Swipe navigation defaults to enabled when no preference has been stored.
                swipeNavigationSwitch.setChecked(colorPref.getBoolean(
                        "isSwipeNavigationEnabled",
                        true));
                swipeNavigationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                        colorPref.edit().putBoolean("isSwipeNavigationEnabled", b).apply();
                        if (webview != null) {
                            webview.setSwipeNavigationEnabled(b);
                        }
                    }
                });
            }
        }

        /*set and dismiss settings popupWindow*/
        if (settingsPopupWindow == null) {
            settingsPopupWindow = new PopupWindow(settingsPopup,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            settingsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isSettingsOpened = false;
                    settingsPopupWindow.dismiss();
                }
            });
            // A background drawable on a focusable PopupWindow lets outside touches and back
            // dismiss it. The dismiss listener then resets isSettingsOpened.
            settingsPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // A second tap on the settings icon closes the popup instead of reopening it.
        if (!isSettingsOpened) {
            openSettings(v);
        } else {
            settingsPopupWindow.dismiss();
        }
    }

    /**
     * This method is used to provide color to views
     */
    protected void openSettings(final View v) {
        isSettingsOpened = true;
        ((GradientDrawable) settingsPopup.
                findViewById(R.id.nightMode).
                getBackground()).setColor(getResources().
                getColor(R.color.black, null));

        ((GradientDrawable) settingsPopup.
                findViewById(R.id.sepiaMode).
                getBackground()).setColor(getResources().
                getColor(R.color.sepia_mode, null));

        ((GradientDrawable) settingsPopup.
                findViewById(R.id.grayMode).
                getBackground()).setColor(getResources().
                getColor(R.color.gray_mode_background_color, null));

        // The default color and color picker rows are hidden on every open.
        CommonUtils.showHideGone(settingsPopup.findViewById(R.id.defaultColorTr), false);
        CommonUtils.showHideGone(settingsPopup.findViewById(R.id.colorPickerTr), false);
        // The popup drops down below the settings icon using fixed pixel offsets.
        settingsPopupWindow.showAsDropDown(v, -122, 10);
    }

    public void setViewMode(final QbankEnums.ColorMode colorMode) {
        this.colorMode = colorMode;
        // This is saved under the same "colorMode" key that onCreateView reads, so the choice
        // persists across screens. The page receives the numeric mode id.
        colorPref.edit().putInt("colorMode",
                this.colorMode.getColorModeId()).apply();
        if (webview != null) {
            String javaScriptString = "changeBackGroundColorForModeChange(" +
                    this.colorMode.getColorModeId() +
                    ")";
            callJavaScript(javaScriptString, null);
        }
    }

    /*Changing font size*/
    private void changeFontSize() {
        // The page is updated first, then the size is stored under the key onCreateView reads at
        // startup.
        callJavaScript("changeFontSize(" + CURRENT_FONTSIZE + ")",null);
        fontPref.edit().putInt("FONT_SIZE_PTS", CURRENT_FONTSIZE).apply();
    }

    /**
     * This method is used to open the feedback screen as a new activity
     * with the current color mode
     */

    public void showFeedbackPopup() {
        Intent intent = new Intent(qbankApplication.getApplicationContext(), FeedbackWindowActivity.class);
        intent.putExtra("colorMode", colorMode.getColorModeId());
        intent.putExtra("testId", topicId);
        // This requires the host to be an AppCompatActivity with a support action bar; otherwise
        // the cast or getTitle fails.
        intent.putExtra("topicName", ((AppCompatActivity) getActivity()).getSupportActionBar().getTitle());
        // questionId is sent only when there are questions. currentQuestionIndex must then be a
        // valid index into questionList.
        if (!CommonUtils.isNullOrEmpty(questionList))
            intent.putExtra("questionId", questionList.get(currentQuestionIndex).getQuestionId());
        intent.putExtra("courseContentTypeId", QbankEnums.CourseContentType.SUBJECT_REVIEW.getcourseContentTypeId());
        intent.putExtra("forceCloseOnResume", false);
        // Request code 1 is feedback; 2 is used for the exhibit window.
        startActivityForResult(intent, 1);
    }

    /**
     * Loads the subscription window again
     */
    public void discardTest() {
        ((SubscriptionActivity) getActivity()).loadNewsAndsPromotions();
    }

    /**
     * Once we click the agree button in screenshot terms and conditions
     * This method has executed the screenshot alert will disable
     * and it will be now able to take screenshot
     */
    public void screenshotTermsAlertAgree() {
        // This flag is stored in the default shared preferences, not in the color or font
        // preference files.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("screenShot", true);
        editor.apply();
    }


    protected void callJavaScript(final String jsMethod,final ValueCallback<String> resultCallBack) {
        if (webview == null) {
            return;
        }
        webview.evaluateJavascript(jsMethod, resultCallBack);
    }

    /**
     * This method is used to open animate the webview when we swipe to the questions
     *
     * @param activity
     * @param resId    animation id to load
     */
    void animateWebview(final Activity activity, final int resId) {
        Animation anim = AnimationUtils.loadAnimation(
                getContext(), resId);

        // The layout behind the webview is colored to match the mode, so the area revealed during
        // the swipe animation matches the page.
        if (colorMode == QbankEnums.ColorMode.BLACK) {
            parentLayout.setBackgroundColor(activity.getResources().getColor(R.color.sat_popup_header_nightmode));
        } else if (colorMode == QbankEnums.ColorMode.SEPIA) {
            parentLayout.setBackgroundColor(activity.getResources().getColor(R.color.sepia_mode_default));
        } else {
            parentLayout.setBackgroundColor(activity.getResources().getColor(R.color.background_white));
        }
        webview.startAnimation(anim);
    }

    @Override
    public void onStart() {
        super.onStart();
               // Only loads when the player is on and none exists. onPause/onStop release it, so
               // this and the same check in onResume do not create two players.
               if(isPlayerOn && myExoPlayer == null)
        {
            loadVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enables Key event for this fragment
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
        }

        startMonitorThread();

                // The same guard as in onStart. If onStart already loaded the video, myExoPlayer
                // is non-null here and nothing is loaded again.
                if(isPlayerOn && myExoPlayer == null)
        {
            loadVideo();
        }
        // This flag is cleared once the fragment has fully resumed.
        isSaveIntanceState = false;
    }

    /**
     * Load video is overridden in child if needed
     */

    protected void loadVideo() {}

    /**
     * Start the timerThread for tests
     */
    private void startMonitorThread() {
        // onStop nulls the thread, so each onResume after a stop creates a new TimerThread.
        if (timerThread == null) {
            timerThread = new TimerThread((SubscriptionActivity) getActivity(), 0L);
        }
        timerThread.startMonitorThread();
    }

    /**
     * Timer update callback, overridden in child if needed
     *
     * @param message
     */
    public void updateTime(final Message message) {

    }

    /**
     * Pause the timer
     */
    public void pauseTimer() {

    }

    /**
     * Resume the timer
     */
    public void resumeTimer() {

    }

    /**
     * Setting OnClickListener to all the views from SubjectReviewFragment
     */
    protected void setOnClickListener(final View view) {
        if (view != null) view.setOnClickListener(this);
    }

    /**
     * This method is used to load webview from local html file
     * Added handler shouldOverrideUrlLoading for media links
     */
    protected void loadWebView() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The last path segment of the clicked link is taken as the media id string, e.g.
                // "a/b/42" gives "42". A URL without '/' splits into one element and opens
                // nothing. Returning true always keeps the webview from navigating away from the
                // page.
                String tempId[] = url.split("/");
                if (tempId.length > 1) {
                    showMedia(tempId[tempId.length - 1]);
                }
                return true;
            }
        });
        // The asset base URL lets the relative css and js hrefs written by buildHtmlHeader resolve
        // from the app's assets.
        webview.loadDataWithBaseURLAndCheckForScreenshot("file:///android_asset/",
                htmlBuilder.toString(), "text/html", "utf-8", "about:blank");
    }

    /**
     * Set {@link SubjectReviewQuestionsAndExp} only
     *
     * @param subRevQuesAndExp
     */
    public void setSubRevQuesAndExp(final SubjectReviewQuestionsAndExp subRevQuesAndExp) {
        this.subRevQuesAndExp = subRevQuesAndExp;
        // Unlike loadSubRevQuesAndExp, this does not call initialize(). A null argument throws
        // NullPointerException.
        this.questionList = subRevQuesAndExp.getSubjectReviewQuestionList();
    }

    /**
     * load {@link SubjectReviewQuestionsAndExp} and initialize fragment
     *
     * @param subRevQuesAndExp
     */
    public void loadSubRevQuesAndExp(final SubjectReviewQuestionsAndExp subRevQuesAndExp) {
        this.subRevQuesAndExp = subRevQuesAndExp;
        this.questionList = subRevQuesAndExp.getSubjectReviewQuestionList();
        initialize();
    }

    /**
     * Initialize the fragment by loading questions and explanation
     */
    public abstract void initialize();

    /**
     * Resets question number and loads first question
     */
    public void resetAndIntialize(){}

    /**
     * Swipe a particular Html based on correct Action
     *
     * @param htmlIndex
     */
    public void swipeWebview(final int htmlIndex) {

    }

    public boolean isInteractiveNotesFragment() {
        return isInteractiveNotesFragment;
    }

    /**
     * On stop of the activity the timer will stop
     */
    @Override
    public void onStop() {
        super.onStop();
        // if Timer Thread is alive then stop the thread
        if (timerThread != null) {
            // The thread is stopped in both onStop and onDestroy; the null check makes the second
            // stop a no-op.
            timerThread.stopThread(); // stop the timer thread
            timerThread = null;
        }

        releasePlayer(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // if Timer Thread is alive then stop the thread
        if (timerThread != null) {
            timerThread.stopThread(); // stop the timer thread
            timerThread = null;
        }
    }

    /**
     * Releases the media players
     *
     * @param stopPlayer
     */

    void releasePlayer(boolean stopPlayer) {
        // With false, the captured position and autoplay state survive for the next load. With
        // true, playback restarts from 0, autoplays and leaves fullscreen. onPause and onStop both
        // pass false.
        updatePlayerStatus();
        if(stopPlayer)
        {
            shouldAutoPlay = true;
            currentPlayingPosition = 0;
            isFullScreen = false;
        }
    }

    /**
     * Play state and position are read before releasePlayer() because they cannot be read once the
     * player is gone. Math.max clamps a negative content position to 0. Nulling myExoPlayer is
     * what lets onStart/onResume reload the video.
     */
    private void updatePlayerStatus() {
        if (myExoPlayer != null && myExoPlayer.getPlayer() != null) {
            shouldAutoPlay = myExoPlayer.getPlayer().getPlayWhenReady();
            currentPlayingPosition = Math.max(0, myExoPlayer.getPlayer().getContentPosition());
            myExoPlayer.releasePlayer();
            myExoPlayer = null;
        }
    }

    public boolean isSubmitted() {
        return isSubmitted;
    }

    /**
     * Set TopicId
     * @param topicId
     */
    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }


    /**
     * Get SubRevQuesAndExp
     *
     * @return subRevQuesAndExp
     */
    public SubjectReviewQuestionsAndExp getSubRevQuesAndExp() {
        return subRevQuesAndExp;
    }


    /**
     * Get TopicId
     *
     * @return testId
     */
    public int getTopicId() {
        return topicId;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isSaveIntanceState",true);
        outState.putInt("topicId", topicId);
        // TopicBean must be Serializable for this to work.
        outState.putSerializable("topicBean", topicBean);
        outState.putCharSequence("toolBarTitle", ((SubscriptionActivity) getActivity()).getSupportActionBar().getTitle());
        // This is saved before the popup is dismissed below, because the dismiss listener resets
        // isSettingsOpened to false. Moving it after the dismiss would always save false.
        outState.putBoolean("isSettingsOpened", isSettingsOpened);
        outState.putByte("dialogId", DIALOG_ID);
        if (settingsPopupWindow != null && settingsPopupWindow.isShowing()) {
            settingsPopupWindow.dismiss();
        }
        if(alertDialog!=null && alertDialog.isShowing())
        {
            alertDialog.dismiss();
        }

        /*Store IS_PLAYER_ON status to get the player on flow if test is restoring again*/
        outState.putBoolean("isPlayerOn", isPlayerOn);
        // The playback keys are written only while the player is on, so a restore must fall back
        // to defaults when isPlayerOn is false.
        if (isPlayerOn) {
            outState.putBoolean("shouldAutoPlay",shouldAutoPlay);
            outState.putLong("currentPlayingPosition",currentPlayingPosition);
            outState.putBoolean("isFullScreen",isFullScreen);
        }


        // A clone is pushed into RetainedFragment before outState is cleared, so the retained copy
        // keeps every key while the system bundle is left empty. Restoring code must read this
        // state from RetainedFragment, not from savedInstanceState. Clearing before cloning would
        // retain an empty bundle.
        RetainedFragment.getInstance(getFragmentManager()).pushData((Bundle)outState.clone(),false);
        outState.clear();

    }

    /**
     * Handles back: leaves video fullscreen, otherwise shows the exit dialog
     *
     */
    protected boolean goBack() {
        // Back first leaves video fullscreen. Otherwise the exit dialog (key 1) is shown unless
        // one is already showing. Back is always consumed.
        if (myExoPlayer != null && isFullScreen) {
            switchToFullscreen(isFullScreen = !isFullScreen);
            return true;
        }
        if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            customDialogFragment.setDialogKey(1);
            customDialogFragment.show(getActivity());
        }
        return true;
    }

    /*
     * To show exhibit
     * Exhibit Popup opening as new activity for all device
     * */
    private void initMediaPopup(final List<Media> list) {
        try {
            Intent intent = new Intent(getContext(), ExhibitWindowActivity.class);
            // The list is attached only when non-empty. The cast needs an ArrayList; a failure
            // there or a null colorMode is caught below and only logged.
            if(!CommonUtils.isNullOrEmpty(list))
                intent.putParcelableArrayListExtra("mediaList", (ArrayList<? extends Parcelable>) list);
            intent.putExtra("isDrugAd", true);
            intent.putExtra("font_size", CURRENT_FONTSIZE);
            intent.putExtra("colorMode", colorMode.getColorModeId());
            intent.putExtra("forceCloseOnResume", false);
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMedia(String mediaIds) {
        // A null id string starts no request. Results come back through
        // getMediaListSuccessfullEvent.
        if (mediaIds != null) {
            subscriptionViewModel.getMediaListRx(mediaIds);
        }
    }


    /**
     * If keycode for this key event is 4. Back key(Press) is pressed
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyUp( int keyCode,  KeyEvent event) {
        // The event's key code is checked, not the keyCode parameter. Every back key-up is
        // consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer(false);
    }

    void switchToFullscreen(boolean isFullScreen)
    {
        CommonUtils.showHideGone(toolbar, !isFullScreen);
        // In fullscreen, system window insets are ignored and padding is cleared so the video
        // fills the container.
        getActivity().findViewById(R.id.container_id).setFitsSystemWindows(!isFullScreen);
        if(isFullScreen)
        {
            getActivity().findViewById(R.id.container_id).setPadding(0,0,0,0);
        }
        myExoPlayer.makeFullScreen(isFullScreen,playerView);
    }

    /**
     * Get TopicBean
     * @return topicBn
     */
    public TopicBean getTopicBean() {
        return topicBean;
    }

    /**
     * Set TopicBean
     * @param topicBean
     */
    public void setTopicBean(final TopicBean topicBean) {
        this.topicBean = topicBean;
    }

}
