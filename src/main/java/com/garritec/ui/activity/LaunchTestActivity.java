/*
 * Declares the state of an Android activity that presents a test one question at a time. The state
 * includes the question list and the current index, timer views and timer threads, a set of
 * Handler references, and flags for which popups or dialogs are open. It also holds list and
 * recycler adapters for several question-navigation layouts and three SharedPreferences handles.
 * Fixed request and dialog codes are blank finals that only a constructor can assign, while
 * everything else starts at Java defaults (null, false or 0) until other code sets it.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.databinding.ObservableBoolean;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritec.adapters.McatReviewListAdapter;
import com.garritec.adapters.QuestionNoAdapterForNbmeTablet;
import com.garritec.bean.Abstract;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.MediaKotlin;
import com.garritec.bean.Question;
import com.garritec.bean.Vocabulary;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.databinding.PopupDirectionsSatBinding;
import com.garritec.recycleradapters.CPAQuestionListAdapter;
import com.garritec.recycleradapters.CPATestletNavigationListAdapter;
import com.garritec.recycleradapters.NbomeReviewRecyclerAdapter;
import com.garritec.recycleradapters.QuestionListRecyclerAdapterPrometricTabletKotlin;
import com.garritec.recycleradapters.SectionReviewRecyclerAdapterPrometricTabletKotlin;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.filter.TimerThread;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.ArrayList;
import java.util.List;

/**
 * As a View.OnClickListener, the class must supply onClick(View), so one instance can serve as the
 * click target for many views. It also receives highlight callbacks from the web view and item
 * clicks through the two other interfaces.
 */
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {
    /*************************************************Global VARIABLES*******************************************/
    // Request and dialog codes; assigned at construction
    public final int NOTES_WINDOW_ACTIVITY;
    /**
     * These codes are blank finals, so Java requires every constructor to assign each one exactly
     * once. After construction they cannot change, which keeps a code compared later equal to the
     * one used when the dialog or window was opened.
     */
    private final int PREV_QUESTION_DIALOG;
    private final int QSET_LOCK_ALERT;
    private final int RESUME_TEST_DIALOG;
    private final int SCREENSHOT_PROCESS_ALERT;
    private final int NOTES_FEATURE_DISABLED;
    private final int MARKED_FEATURE_DISABLED;
    private final int SAVE_QUESTION_NO_INTERNET;
    private final int TEST_TIME_UP;
    private final int CALCULATOR_WINDOW_ACTIVITY;
    private final int FEEDBACK_WINDOW_ACTIVITY;
    private final int NAVIGATOR_WINDOW_ACTIVITY;
    private final int LABS_WINDOW_ACTIVITY;
    private final int MEDIA_WINDOW_ACTIVITY;
    private final int HOTSPOT_WINDOW_ACTIVITY;
    private final int STATISTICS_WINDOW_ACTIVITY;
    private final int GRID_RESOURCES_WINDOW_ACTIVITY;
    private final int REFERENCE_WINDOW_ACTIVITY;
    private final int PERIODIC_TABLE_ACTIVITY;
    private final int PREVIOUS_WINDOW_ACTIVITY;
    private final int LECTURE_WINDOW_ACTIVITY;
    private final int CFA_POPUP_WINDOW_ACTIVITY;
    private final int COLLEGE_GRAMMAR_POPUP_WINDOW_ACTIVITY;
    private final int EQUATION_POPUP_ACTIVITY;
    private final int SHOW_PASSAGE_PREVIEW_WINDOW_ACTIVITY;
    private final int SIMULATION_MODE_DIALOG;
    private final int VIDEO_REFERENCE_ACCESS_RESTRICTION;
    private final int GOTO_QUESTION_WINDOW_ACTIVITY;
    private final int MEDICAL_LIBRARY_WINDOW_ACTIVITY;
    /**
     * The four string fields are blank finals too, set once per instance in the constructor
     * alongside the integer codes.
     */
    private final String screenShotAlert;
    private final String NEXT_QUESTION;
    private final String PREVIOUS_QUESTION;
    private final String CHANGE_QUESTION;
    private final int END_TEST_DIALOG;
    // Font-size bounds
    private final int LOWEST_FONT_SIZE, MAX_FONT_SIZE;
    private TextView timerTv;
    public TextView breakTimerTv;
    private QbankApplication qbankApplication;
    public int colorMode;
    private int trackSaveQuestionNoInternetCount;
    /**
     * questionList and questionIndex are separate public fields with no link between them. Code
     * that reads questionList.get(questionIndex) must keep the index between 0 and size minus 1,
     * and must re-check it whenever the list is replaced.
     */
    public List<Question> questionList;
    public int questionIndex;
    public boolean isEndAlertOpened;
    public boolean isOrientationChange;
    public boolean isReviewMode;
    /**
     * Every Handler field starts as null. Code that posts to or removes callbacks from one of them
     * must first confirm it has been created.
     */
    public Handler testTimeUpHandler;
    Handler suspendTestHandler;
    Handler endTestHandler;
    private Handler changeQuestionHandler;
    private Handler updateQuestListHandler;
    private Handler updatePrometricAnswerChangeHandler;
    private Handler updateNbomeReviewQuestionsHandler;
    private Handler updateTestletTimerHandler;
    private Handler startNextTestletTimerHandler;
    private boolean isFromThemisDashboardScreen;
    int unansweredCount;
    private LaunchTestActivity launchTestActivity;
    private LaunchTestViewModel launchTestViewModel;
    /**
     * All of these flags start false, so each popup, mode or layout is treated as closed or off
     * until code sets it to true.
     */
    private boolean isTablet, onRecreateCalled, isSuspendAlertOpened, reviewForMcat, isSim, isActivityLive, isInstructorLayoutVisible, isReviewQuestionListLayoutVisible, showQList, showPassagePreview, hideTopBottomLayouts, isEndExamSimReview, isSearchMode, isShowingAnswerStats, isFromAssessmentScreen, is7InchTabletPotrait, isShowVocabularyHintEnabled, isSwipeNavigationEnabled, isShowMathHintEnabled, isSplitExplanationsEnabled, isSetSequenceQuestionForSwipeAnimation;
    private boolean isAutoSwitchingToNightModeEnabled;
    private int qbankId, formId, screenOrientation;
    private int currentFontSize;
    private int mcatFirstItem;
    private QbankEnumsKotlin.TestMode testMode;
    private QbankEnumsKotlin.TopLevelProduct topLevelProduct;
    private CustomWebView16Above webview;
    private View popupView;
    private View prevQuestionView;
    private View nextQuestionView;
    private AlertDialog alertDialog;
    private AlertDialog jsAlertDialog;
    private ProgressDialog progressDialog;
    private ArrayList<MediaKotlin> mediaList;
    private ListView qListViewUSMLE, mcatReviewList;
    private McatReviewListAdapter mcatReviewListAdapter;
    private GenerateExam generateExam;
    private GeneratedTest generatedTest;
    private String calcResult;
    private String numberCopiedFromCalc;
    private String operatorString;
    private View fullScreenVideoView;
    private ViewGroup fullscreenVideoViewGroup;
    private String popupType;
    private Question question;
    private TextView questionIdTv;
    private LayoutInflater inflater;
    private Abstract anAbstract;
    private ViewGroup parentLayout;
    private NbomeReviewRecyclerAdapter nbomeReviewRecyclerAdapter;
    private String answerTable;
    private String foundMatchedVocabWord;
    private Vocabulary vocabulary;
    private int lastTestIdVisited;
    private String assessmentName;
    private String action;
    private int androidOperatingSystemTheme;
    private boolean isAnnotatePopupOpened;
    private boolean isHotspotPopupOpen;
    private boolean isVocabPopUpOpened;
    private boolean isReferencePopupOpened;
    private boolean isLabsPopupOpened;
    private boolean isNotesPopupOpened;
    private boolean isCalcPopupOpened;
    private boolean isCfaPopupOpened;
    private boolean addToExistingFlashCard;
    private boolean isMenuSettingsOpened;
    private boolean isPopupWindowActivityVisited;
    private boolean isStatisticsActivityOpened;
    private Toast textLimitCrossedToast;
    private TextView usrName, currentYear, nextYear;
    /**
     * The value is held as a long because an int holding milliseconds tops out at 2,147,483,647,
     * which is about 24.8 days, before it overflows.
     */
    private long breakTimeMillis;
    private boolean isLecturePopupOpened;
    private boolean isFeedbackPopupOpen;
    private boolean isMediaPopupOpen;
    private String timerTxtHeader;
    /**
     * Despite the constant-style name, this field is neither final nor static, so its value
     * changes at runtime like openedPopupCode further down.
     */
    private int OPENED_DIALOG_ID;
    private QuestionNoAdapterForNbmeTablet adapter;
    private DrawerLayout mDrawerLayout;
    private FloatingActionButton fab;
    private PopupWindow pw;
    /**
     * These are bytes, so they can only hold -128 to 127. An index past 127 wraps around: casting
     * 128 gives -128.
     */
    private byte mcatMarkedIndex, mcatIncompleteIndex;
    private TextView questionNumberTxt;
    private String screenshotProcessName;
    private PopupDirectionsSatBinding satDirectionsBinding;
    private boolean isShowFlashCardPopUpOpened;
    private boolean isPreviousQuestionPopUpOpened;
    private boolean isQuestionListPopupOpened;
    private boolean showPeriodicTableOnBackButtonClick;
    private boolean screenAlertShown;
    /**
     * Both popup windows share one declaration and start as null. Dismissing either one requires a
     * null check first.
     */
    private PopupWindow timerWarningPW, prometricInfoPW;
    private TextView userNameTv;
    private QuestionListRecyclerAdapterPrometricTabletKotlin prometricQuestionRecyclerAdapter;
    private SectionReviewRecyclerAdapterPrometricTabletKotlin prometricSectionReviewRecyclerAdapter;
    private RecyclerView qlistRecylerView;
    private boolean isPrometricSectionReviewOpened;
    private boolean isCollegeprepOrMcat;
    private View new_exam_year_tabs;
    private String tbsResearchConfigJson;
    private int openedPopupCode;
    /**
     * ObservableBoolean notifies data-bound views when set() changes its value, so these flags
     * drive layout state without manual view updates. The fields stay null until an instance is
     * created.
     */
    private ObservableBoolean isInProgress, showAuthoritativeLiteraure;
    private boolean isSyllabusTypeEssay;
    private boolean isMultiColorPickerEnabled;
    /**
     * isFirstItem and isLastItem are observable so that bound previous and next controls can react
     * when the current position reaches either end.
     */
    private ObservableBoolean isFirstItem;
    private ObservableBoolean isLastItem;
    private TimerThread timerThread;
    private TestletTimerThread testletTimerThread;
    private CPATestletNavigationListAdapter cpaTestletNavigationListAdapter;
    private CPAQuestionListAdapter cpaQuestionListAdapter;
    private RecyclerView cpaTestletRecyclerView, cpaQuestionRecyclerView;
    private QbankEnumsKotlin.TestInterface testInterface;
    /**
     * The three filter labels are blank finals assigned at construction and cannot be reassigned
     * afterwards.
     */
    private final String PROMETRIC_FILTER_UNATTEMPTED, PROMETRIC_FILTER_ATTEMPTED, PROMETRIC_FILTER_FLAGGED;
    /**
     * Three separate preference handles are kept: one general, one for color, and one for font.
     * Each stays null until assigned and must be set before any read or write.
     */
    private SharedPreferences pref;
    private SharedPreferences colorPref;
    private SharedPreferences fontPref;
}
