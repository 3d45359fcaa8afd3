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
import com.garritec.viewmodel.BaseViewModelKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.ArrayList;
import java.util.List;
import android.os.Message;
import com.garritec.util.CommonUtils;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.PreferenceManager;
import com.garritec.databinding.LaunchCpaBinding;
import com.garritec.util.QbankEnumsKotlin.ColorMode;
import com.garritec.util.QbankEnumsKotlin.DeviceType;
import com.garritec.util.QbankEnumsKotlin.QbankId;
import com.garritec.util.QbankEnumsKotlin.TestInterface;
import com.garritec.util.QbankEnumsKotlin.TestMode;
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct;
import com.garritec.viewmodel.LLMSyllabusViewModel;
import android.text.Html;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.garritec.viewmodel.SingleLiveEvent;
import kotlin.Unit;
import android.net.Uri;
import android.webkit.WebViewClient;
import android.widget.EditText;
import com.garritec.bean.Reference;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.Flashcard;
import com.garritec.bean.Notebook;
import com.garritec.ui.fragment.LabValuesFragmentKotlin;
import android.app.Dialog;
import com.garritec.bean.Email;
import java.util.HashMap;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ImageButton;
import com.garritec.customcontrol.customviews.CustomTextView;
import android.util.Log;
import android.view.View.OnClickListener;
import com.garritec.databinding.CfaInfoPopupAlertDialogBinding;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import com.garritec.util.QbankEnumsKotlin.QuestionFormatType;
import static com.garritec.util.CommonUtils.formatTime;
import static com.garritec.util.CommonUtils.getPercent;
import static com.garritec.util.CommonUtils.isAsCollegePrep;
import static com.garritec.util.CommonUtils.isLSE;
import static com.garritec.util.CommonUtils.isMPRE;
import static com.garritec.util.CommonUtils.isNeedsGradingQuestionType;
import static com.garritec.util.CommonUtils.isNewCPA;
import static com.garritec.util.CommonUtils.isNullOrEmpty;
import static com.garritec.util.CommonUtils.isWileyProduct;
import android.text.TextUtils;
import com.garritec.bean.Answer;
import com.garritec.util.QbankEnumsKotlin.MediaType;
import com.garritec.util.QbankEnumsKotlin.QuestionActiveStatus;
import com.garritec.util.QbankEnumsKotlin.QuestionType;
import com.garritec.util.QbankEnumsKotlin.Section;
import com.garritec.util.QbankEnumsKotlin.SyllabusType;
import java.util.Arrays;
import java.util.Objects;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import com.garritec.bean.Annotation;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.util.QbankEnumsKotlin.MCAT_SUBJECTS;
import java.util.Locale;
import android.webkit.ValueCallback;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import com.garritec.customcontrol.customviews.CustomButton;
import com.garritec.customcontrol.customviews.CustomImageButton;
import com.garritec.util.CommonViewUtils;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View.OnKeyListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import com.garritec.databinding.PrometricMenuSettingsBinding;
import com.garritec.databinding.PrometricMenuSettingsFeatureInfoBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.appcompat.widget.AppCompatCheckBox;
import com.garritec.customcontrol.decorators.AutoFitGridLayoutManager;
import com.garritec.databinding.PrometricSectionReviewBinding;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import static com.garritec.util.CommonUtils.hasUWorldInterface;
import static com.garritec.util.CommonUtils.isQuestionIncomplete;
import static com.garritec.util.CommonUtils.setTimeInFormat;
import static com.garritec.util.CommonUtils.showDialog;
import static com.garritec.util.CommonUtils.showHideGone;
import static com.garritec.util.CommonUtils.showHideInvisible;
import android.content.res.Resources;
import com.garritec.extensions.ContextExtensionsKt;
import androidx.lifecycle.Observer;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CustomException;
import com.garritec.util.AnalyticsConstantsKotlin;
import java.util.Map;
import android.content.res.ColorStateList;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.garritec.customcontrol.tooltips.ViewToolTip;
import com.garritec.databinding.PopupTestMoreMenuSatBinding;
import com.garritec.recycleradapters.SatQuestionsRecyclerAdapter;
import java.util.Collections;
import android.webkit.JavascriptInterface;
import com.google.gson.reflect.TypeToken;
import com.garritec.bean.FileDetailsToPlay;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.databinding.PopupTimerWarningSatBinding;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * As a View.OnClickListener, the class must supply onClick(View), so one instance can serve as the
 * click target for many views. It also receives highlight callbacks from the web view and item
 * clicks through the two other interfaces.
 */
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {
    private TextView timerTv;
    public TextView breakTimerTv;
    /**
     * Gives access to the subscription, which gates Edit Test, and to the generated exam, which
     * gates CPA notes.
     */
   /**
    * Supplies the subscription consulted for the free-trial and medical-library checks in
    * addReferences.
    */
    private QbankApplication qbankApplication;
    /**
     * Holds the session's questions in display order; previousQuestions treats a null or empty
     * list as nothing to navigate.
     */
    /**
     * Grows in place when adaptive generation appends questions, and is pushed back to the
     * application-level generated test after each change.
     */
	/**
	 * The grid adapter is built from this list only once; later updates don't hand it a new list.
	 */
    /**
     * Ordered questions of the test; questionIndex is a zero-based position in this list.
     */
    /**
     * Read with a look-ahead at `questionIndex + 1` when deciding whether a submitted question in
     * a set gets locked.
     */
    /**
     * questionList and questionIndex are separate public fields with no link between them. Code
     * that reads questionList.get(questionIndex) must keep the index between 0 and size minus 1,
     * and must re-check it whenever the list is replaced.
     */
    public List<Question> questionList;
    /**
     * Cleared when the user answers No to the end confirmation (id 14) or presses Resume on the
     * resume alert (id 4).
     */
    /**
     * Cleared by both suspend-dialog buttons and by the Prometric negative button when the popup
     * was opened for ending the test.
     */
    /**
     * Set when the SAT end-test dialog is shown from the Back key.
     */
    //Flag for end test alert
	/**
	 * Cleared together with OPENED_DIALOG_ID whenever a break popup or review testlet replaces the
	 * current screen, so no earlier end alert is treated as still open.
	 */
    public boolean isEndAlertOpened;
    /**
     * True only when the activity is restored with an orientation that differs from the saved
     * "ORIENTATION" value; a fresh start always sets it to false.
     */
    /**
     * When true, initializeHighlight keeps the view model's annotation state and replays the saved
     * highlight arguments instead of resetting them.
     */
    public boolean isOrientationChange;
    private boolean isFromThemisDashboardScreen;
	/**
	 * Saved under UNANSWERS_QUESTION_COUNT so the count survives recreation.
	 */
    int unansweredCount;
    /**
     * Reference to this activity, used as the Context for helpers and anonymous classes.
     */
	/**
	 * discardTest calls finish() through this reference, so it must be set before a test is
	 * discarded.
	 */
    /**
     * Used inside the anonymous dialog listeners for the network check, the isDestroyed check and
     * endTestNoDialog.
     */
    /**
     * Used as the Context for every Intent, as the receiver of logEvent calls and for the CSS path
     * lookups in loadStylesAndCSS.
     */
	/**
	 * Passed to CommonUtils.getNgnCssPath to get the href of the extra stylesheet added for NGN
	 * questions.
	 */
    /**
     * Used as the source of string resources and as the context for the offline dialog in
     * suspendTest().
     */
	/**
	 * Used as the Context for the grid resources Intent.
	 */
    /**
     * Used as the receiver for logEvent calls from the colour-mode buttons.
     */
   /**
    * Used as the receiver of logEvent when the test interface changes.
    */
    /**
     * Receiver of the analytics event logged when the OK handler changes the color scheme, so it
     * must be set before that point.
     */
    /**
     * setTheme and the list background code call through this reference, so it must be set before
     * either runs.
     */
    /**
     * Used as the Context for the review list adapter and for the periodic table and equation
     * intents, so it must be set before any of those run.
     */
    /**
     * Used as the Context for the navigator Intent, the error dialog and resource lookups in
     * setUpUserName.
     */
   /**
    * Reference to this activity, used as the Context for resources and for the popup Intent;
    * setSelectedColorModeToLayout and showPassagePopup dereference it, so it must be assigned
    * before either runs.
    */
	/**
	 * Self-reference used as the launching Context in showCpaHelp.
	 */
    /**
     * Used inside the anonymous observers as the Context for dialogs and intents and as the
     * activity to finish, so it must point to this activity before any observer fires.
     */
	/**
	 * Used for lifecycle checks and logging. It must be set before loadNextCpaExamSimTestlet,
	 * openMyNotebookPopup or displayEditTestModePopup run, or they fail or do nothing.
	 */
    /**
     * Reference to this activity, used as the Context for intents, toasts and dialogs; it must be
     * assigned before the navigator or bridge methods run, because they dereference it or pass it
     * on.
     */
    /**
     * Used as the Context for the Intents and as the receiver for activity methods called from
     * inside the inner class.
     */
    private LaunchTestActivity launchTestActivity;
    /**
     * The Launch Test ViewModel
     */
	/**
	 * Holds prometricPrevHighlighterColor, the highlight colour that was active before the first
	 * change made under the PROMETRIC interface.
	 */
    /**
     * Supplies prometricDirtySettingsMap and prometricDirtyFontSize, the pending menu state, plus
     * clearPrometricSettingsValues, which ends a menu session either with or without applying.
     */
    private LaunchTestViewModel launchTestViewModel;
    /**
     * Starts from the subscription's sim flag, but the "isSim" extra replaces it when the screen
     * is opened from the assessment screen. It can therefore differ from
     * getSubscription().isSim(), and onCreate checks both.
     */
    /**
     * Set from "ON_RECREATE" in the saved state; only when it is true are the flashcard deck
     * values copied back into the view model.
     */
	/**
	 * When true, onSaveInstanceState also saves the flashcard deck, flashcard counts and
	 * strike-through toggle from the view model.
	 */
	/**
	 * These launch-context flags decide which extras discardTest forwards; isSearchMode overrides
	 * all the others.
	 */
    /**
     * Cleared together with isEndAlertOpened when the resume alert's Resume button is pressed.
     */
    /**
     * showQList records whether the landscape list was last hidden, so the next toggle shows it
     * again. The popup flags stop a second notes, labs or navigator window from opening while one
     * is already up.
     */
	/**
	 * When false, the style block zeroes the left margin of blockquote elements.
	 */
    /**
     * Forwarded unchanged to the Prometric popup as IS_SEARCH_MODE.
     */
    /**
     * Together with a DSAT qbank, switches the suspend dialog wording from the test string to the
     * module string.
     */
    /**
     * Set to true as soon as the suspend confirmation is shown, and cleared again when either
     * dialog button is pressed.
     */
    /**
     * When true, marking only shows dialog 8, and the mark control is left unchanged.
     */
    /**
     * Picks the tablet or phone anchor offsets, and whether the font size label shows the number.
     */
    /**
     * When true, the popup includes the passage preview switch, which is stored in pref rather
     * than colorPref.
     */
    /**
     * Combined with the qbank id to decide whether DSAT hints are hidden and whether the notebook
     * block is built.
     */
    /**
     * When true, highlighter and color-picker setup is skipped in the menu; together with
     * isReviewMode and the tutor modes, it makes the vocabulary row eligible.
     */
    /**
     * Set to true by reloadActivityWithSelectedInterface just before the state bundle is written.
     */
    /**
     * When true, the header and footer are shown while the review list is up and hidden again when
     * a question is loaded from it.
     */
   /**
    * When true the review scroll view is not recoloured, because only the non-tablet branch looks
    * it up.
    */
    /**
     * In search mode the strip shows maximum points instead of a score and leaves out several
     * score blocks; the written-communication strip is not built at all.
     */
    /**
     * On phones the strip is split into two sub-parents with a separator; on tablets everything
     * stays in the first sub-parent.
     */
    /**
     * When true, the four review buttons keep their existing backgrounds and the endTestBtnForMcat
     * view is not recolored in setCFATextColor.
     */
	/**
	 * True when the current question's abstract has passage previews, even if the user preference
	 * keeps the preview hidden.
	 */
	/**
	 * When true, the test id is hidden, the overview layout is not recolored and the navigator's
	 * go-to-review button is hidden.
	 */
    /**
     * All of these flags start false, so each popup, mode or layout is treated as closed or off
     * until code sets it to true.
     */
    private boolean isTablet, onRecreateCalled, isSuspendAlertOpened, isSim, showQList, showPassagePreview, hideTopBottomLayouts, isEndExamSimReview, isSearchMode, isFromAssessmentScreen, isSwipeNavigationEnabled;
    /**
     * Saved under the key "isAutoSwitchingToNightModeEnabled" in colorPref when its switch
     * changes.
     */
    private boolean isAutoSwitchingToNightModeEnabled;
    /**
     * Orientation at creation time. It is compared with the saved value to decide whether a
     * restore follows a rotation.
     */
													// suspend alert is opened
    /**
     * The labs side panel appears only when this equals ORIENTATION_LANDSCAPE; the value is also
     * passed to the fragment.
     */
  /**
   * Compared with Configuration.ORIENTATION_LANDSCAPE to decide whether the ordered-question
   * correct response sits beside or below the user's response on tablets.
   */
    /**
     * Compared with Configuration.ORIENTATION_LANDSCAPE to decide whether the split-screen
     * explanations row is visible.
     */
    /**
     * Compared with Configuration.ORIENTATION_PORTRAIT to choose between the two-line and
     * single-line name layouts.
     */
	/**
	 * Only ORIENTATION_LANDSCAPE switches the overview page from a 10-column grid to flexbox rows.
	 */
    private int screenOrientation;
	/**
	 * Point size written into the body, table and reference-table rules, and the base for the sub
	 * and sup sizes.
	 */
    /**
     * Kept within 8 to 22 by the popup's font buttons, with 12 as the reset value.
     */
    /**
     * Live font size, used as the starting point for the size buttons when no pending size exists
     * yet.
     */
    //Font size
    private int currentFontSize;
    /**
     * Gates the submit-confirmation row and the vocabulary row. The answer-stats row reads the
     * test's own mode instead.
     */
    /**
     * The TUTOR and TIMEDTUTOR values open the submit-confirmation and vocabulary rows in the
     * menu.
     */
    private QbankEnumsKotlin.TestMode testMode;
    private CustomWebView16Above webview;
    /**
     * Rebuilt on every opening, so no view state carries over from an earlier popup.
     */
    /**
     * Root view of the inflated settings layout; every row is looked up from it, and the touch
     * interceptor measures its width and height.
     */
    private View popupView;
    /**
     * Fallback for hiding the Previous button when prevQuestionLayout cannot be found in the
     * current layout.
     */
    private View prevQuestionView;
    private View nextQuestionView;
    /**
     * 定义全局弹框
     */
    private AlertDialog alertDialog;
    private AlertDialog jsAlertDialog;
    /**
     * Holds at most one dialog: the show handler dismisses any existing one before creating a new
     * one, and the dismiss handler clears the field.
     */
    private ProgressDialog progressDialog;
    private ArrayList<MediaKotlin> mediaList;
    /**
     * When null, background recoloring is skipped; when set, adapter must also be set, since both
     * are refreshed together.
     */
    private ListView qListViewUSMLE, mcatReviewList;
    private McatReviewListAdapter mcatReviewListAdapter;
    /**
     * Only checked for null: a non-null value is sent to the Prometric popup as IS_EXAM_SIM =
     * true.
     */
    /**
     * A non-null exam that has not ended hides the highlighter, flashcard and notebook options.
     */
    /**
     * A non-null exam that has not ended hides the highlighter options, the flashcard row and the
     * notebook row.
     */
    private GenerateExam generateExam;
    /**
     * Supplies the testId extra of the feedback window.
     */
    /**
     * Supplies the abstract map that initializeHighlight uses to add an abstract's annotations to
     * the question's own.
     */
    /**
     * Supplies the test mode for the answer-stats row and the abstract map that is searched for
     * vocabulary.
     */
   /**
    * Test whose abstract map is searched with the question's abstract id in showPassagePopup.
    */
    /**
     * The test being taken; it supplies the test mode, test id, auto-feedback flag and abstract
     * map used below.
     */
    private GeneratedTest generatedTest;
    private String calcResult;
	/**
	 * Calculator results: operatorString and calcResult are replaced only by non-null values,
	 * while numberCopiedFromCalc is always overwritten and may become null.
	 */
    /**
     * Returned as-is to the page by `getNumberCopiedFromCalc`; it stays null until something
     * assigns it.
     */
    private String numberCopiedFromCalc;
    /**
     * Calculator state passed back into the calculator window. Each value is sent only when it is
     * non-empty.
     */
    private String operatorString;
    private View fullScreenVideoView;
    private ViewGroup fullscreenVideoViewGroup;
    /**
     * Compared case-insensitively in setPopupWindowActivitiesState against names such as "calc",
     * "navigator" or "previousquestion"; an unmatched or null value clears no flag.
     */
    /**
     * Sent unchanged as the popupType extra of the feedback window; showCFAPopup(String) has a
     * parameter of the same name that hides this field inside that method.
     */
    private String popupType;
	/**
	 * Current question that notes and hotspot results are written into; each write also sets its
	 * client dirty flag.
	 */
    /**
     * The question whose answer the Lock Answer dialog (id 3) locks when the user confirms.
     */
    /**
     * Current question whose index, references, section and format drive the extras and menu
     * options below; several methods dereference it without a null check, so it has to be set
     * before they run.
     */
	/**
	 * Must be non-null before loadJavascripts runs, since both its format-type enum and its
	 * numeric format type id are read there without a null check.
	 */
    /**
     * The question being rendered; every HTML builder below reads it, so it must be set before any
     * of them runs.
     */
    /**
     * The question on screen. Its hint and vocabulary list decide whether the hint rows appear.
     */
   /**
    * Question whose references, standards and abstract id feed the HTML builders and the passage
    * popup; every method that reads it assumes it is non-null.
    */
    /**
     * Current question; the autosave and statistics handlers read it, so it must be non-null when
     * those events fire.
     */
    private Question question;
    private TextView questionIdTv;
    /**
     * Used to inflate the popup layout each time the menu opens.
     */
    private LayoutInflater inflater;
  /**
   * Reassigned on every render from CommonUtils.getAbstract; a null value means the question has
   * no passage block and changes which layout branches run.
   */
    private Abstract anAbstract;
    /**
     * Root view searched for the info icon that enableInfoMenuInMobile reveals.
     */
    /**
     * View whose window hosts the settings popup, shown at its top-left corner.
     */
    /**
     * Anchor for the section review popup and root searched for the review, legend, end test and
     * lab values views.
     */
   /**
    * Root layout holding the instruction header, review list header and symbols legend;
    * setLayoutColorInReviewScreenForMcat finds those three through it, while the other review
    * views are looked up in the whole activity window.
    */
    /**
     * Root of every findViewById call in these helpers; if it is still null when a helper runs,
     * the first lookup throws a NullPointerException.
     */
    private ViewGroup parentLayout;
    private NbomeReviewRecyclerAdapter nbomeReviewRecyclerAdapter;
  /**
   * Lazily filled by readAnswerTable the first time a fill-in-the-blank question outside the
   * textbox products is rendered, then reused for later questions.
   */
    private String answerTable;
	// Word opened in the vocabulary popup, kept in the saved state
    private String foundMatchedVocabWord;
	/**
	 * The entry shown in the vocabulary dialog; it is set by showVocabularyPopup and cleared to
	 * null when the dialog closes or an action button is used.
	 */
    private Vocabulary vocabulary;
	/**
	 * Block id used to pick the current testlet out of the exam's generated-exam map.
	 */
    private int lastTestIdVisited;
    private String assessmentName;
    /**
     * Set to "SUSPEND_TEST" or "END_TEST" just before setGeneratedTestValueFromJavascript runs, so
     * it records which operation the later save is for.
     */
    /**
     * When non-null, `getUserResponse` matches it against "END_TEST", "CHANGE_QUESTION" or
     * "SUSPEND_TEST" to pick which handler to signal; any other value signals nothing.
     */
    private String action;
    private int androidOperatingSystemTheme;
    /**
     * Blocks a second annotate screen from being started while one is already open.
     */
    private boolean isAnnotatePopupOpened;
    private boolean isHotspotPopupOpen;
    private boolean isVocabPopUpOpened;
    private boolean isReferencePopupOpened;
	/**
	 * One open flag per popup; each is cleared when that popup returns RESULT_OK, except the
	 * question-list flag, which is cleared whatever the result.
	 */
    private boolean isLabsPopupOpened;
    private boolean isNotesPopupOpened;
    /**
     * One flag per popup; setPopupWindowActivitiesState clears only the one that popupType names.
     */
    private boolean isCalcPopupOpened;
    /**
     * Guards only the child-activity branch of showCFAPopup; the INFO_PHONE dialog is never
     * blocked by it.
     */
    private boolean isCfaPopupOpened;
    /**
     * Holds the page's choice from the latest flashcard request, set just before the add-flashcard
     * popup or image flashcard build runs.
     */
    private boolean addToExistingFlashCard;
    /**
     * Set while the popup is open, and cleared by the back key or the dismiss listener.
     */
    /**
     * True from the start of a menu build until the popup's dismiss listener resets it.
     */
    private boolean isMenuSettingsOpened;
    private boolean isPopupWindowActivityVisited;
    private boolean isStatisticsActivityOpened;
    /**
     * Kept so the previous toast can be cancelled before a new one is shown.
     */
    private Toast textLimitCrossedToast;
	/**
	 * currentYear and nextYear are looked up in loadNewExamYearTab and then toggled by
	 * switchQuestionYear.
	 */
    private TextView usrName, currentYear, nextYear;
	/**
	 * When positive after an orientation change, onResume resumes this break countdown instead of
	 * the normal timer.
	 */
    /**
     * Remaining break time in milliseconds, written by the TestletTimerThread constructor and then
     * decremented on that thread.
     */
    /**
     * The value is held as a long because an int holding milliseconds tops out at 2,147,483,647,
     * which is about 24.8 days, before it overflows.
     */
    private long breakTimeMillis;
    /**
     * Shared by showLecturePopup and showIndependentVideoReference, which both start the same
     * activity with request code 44, so only one of the two can be launched at a time.
     */
    private boolean isLecturePopupOpened;
    /**
     * isFeedbackPopupOpen keeps the feedback window single; isTablet gates the labs side panel and
     * is forwarded to the labs fragment and the CFA popup.
     */
    private boolean isFeedbackPopupOpen;
    private boolean isMediaPopupOpen;
    /**
     * Prefix text placed before the time in timerTv. It is set only on tablets during a live test;
     * an empty value means the time is shown alone.
     */
    private String timerTxtHeader;
    /**
     * Id of the dialog that was open before recreation; 0 means none. It is read back from
     * "DIALOG_ID" and passed to showDialog, and it takes priority over every other popup that
     * could be reopened.
     */
	/**
	 * Compared with 4 in onResume to decide how resumeTimer is called.
	 */
	/**
	 * Code of the dialog currently shown. 0 lets onDestroy clear the end and suspend alert flags.
	 * 11 is never saved, and 5 also saves the screenshot process name.
	 */
	/**
	 * OPENED_DIALOG_ID is set back to 0 when the feedback thank-you dialog is dismissed.
	 * openedPopupCode is reset to 0 after handled activity results. screenOrientation must be
	 * landscape for the lab values teardown to run.
	 */
    /**
     * Id of the dialog last raised through onCreateDialog; the OK, No, Resume and Discard handlers
     * set it back to 0.
     */
	/**
	 * Set back to 0 whenever the vocabulary dialog closes or hands off to the flashcard popup.
	 */
	/**
	 * lastTestIdVisited holds the exam-map key of the block most recently matched by
	 * getLastTestIdVisited.
	 */
    /**
     * Despite the constant-style name, this field is neither final nor static, so its value
     * changes at runtime like openedPopupCode further down.
     */
    private int OPENED_DIALOG_ID;
    private QuestionNoAdapterForNbmeTablet adapter;
    private DrawerLayout mDrawerLayout;
    private FloatingActionButton fab;
    /**
     * Reassigned on each opening. Back-key and dismiss handling read this field, so they act on
     * the latest popup.
     */
    /**
     * The settings popup itself. A showing instance makes a new open request return early, and
     * every build replaces this field with a fresh window.
     */
    /**
     * The section review popup; while it is non-null and showing, showPrometricSectionReview
     * returns without building a second one.
     */
    private PopupWindow pw;
    /**
     * Earliest marked question index known during MCAT review, or -1 when none is marked. While it
     * is non-negative, the review-marked button is shown.
     */
    /**
     * Positions in questionList of the first marked and first incomplete question; -1 means none
     * was found.
     */
    /**
     * These are bytes, so they can only hold -128 to 127. An index past 127 wraps around: casting
     * 128 gives -128.
     */
    private byte mcatMarkedIndex, mcatIncompleteIndex;
    private TextView questionNumberTxt;
    /**
     * Expected as two parts joined by "~", the process label first and the package name second;
     * dialog 5 shows nothing unless the split yields exactly two parts.
     */
    private String screenshotProcessName;
	/**
	 * Inflated on the first directions popup and reused afterwards, so on later calls its root
	 * must be detached from the old parent before it is attached again.
	 */
    private PopupDirectionsSatBinding satDirectionsBinding;
    private boolean isShowFlashCardPopUpOpened;
    private boolean isPreviousQuestionPopUpOpened;
    /**
     * Set to true just before the navigator is launched.
     */
    private boolean isQuestionListPopupOpened;
    private boolean screenAlertShown;
    /**
     * Feature-info popup; each tap on the info icon replaces it with a new window.
     */
    /**
     * Non-null only while the timer warning is showing, because the dismiss listener clears it.
     */
    /**
     * Both popup windows share one declaration and start as null. Dismissing either one requires a
     * null check first.
     */
    private PopupWindow timerWarningPW, prometricInfoPW;
    private TextView userNameTv;
    /**
     * Repainted with the new color mode when a Prometric scheme change is applied; may be null,
     * which skips the repaint.
     */
    private QuestionListRecyclerAdapterPrometricTabletKotlin prometricQuestionRecyclerAdapter;
    private SectionReviewRecyclerAdapterPrometricTabletKotlin prometricSectionReviewRecyclerAdapter;
    // Prometric Question List Recycler View
    private RecyclerView qlistRecylerView;
    /**
     * True from the moment the popup is built until its dismiss listener runs; onClick uses it to
     * close the popup before changing question.
     */
    private boolean isPrometricSectionReviewOpened;
    /**
     * Stopped and dropped when the test mode changes, before the new mode and remaining time are
     * applied.
     */
    private TimerThread timerThread;
    private CPAQuestionListAdapter cpaQuestionListAdapter;
    private RecyclerView cpaQuestionRecyclerView;

	/**
	 * This method loads the question at the current index and refreshes the views for it.
	 */
	private void loadQuestion() {
		// With an empty or null list the previous question object stays in place.
		if (questionList != null && !questionList.isEmpty()) {
			question = questionList.get(questionIndex);
		}
		if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE) {
			updateQuestListHandler.sendEmptyMessage(0);
		} else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA ||
				CommonUtils.isAsCollegePrep(topLevelProduct)) {
			setUpHint();
			if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
				setUpCollegePrepViews();
				setupPassagePreview();
			}
		}
		//prometric section
		if(testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC){
			// For TBS written communication questions, refresh the partition of the previously selected question
			if(question.getFormatTypeId() == QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION.getQuestionFormatTypeId()){
				Question previousQuestion = questionList.get(launchTestViewModel.getPreviousSelectedPrometricQuestionIndex());
				if(launchTestViewModel.testQuestionsPartitions!=null)
					launchTestViewModel.testQuestionsPartitions.get(previousQuestion.getParentPartitionIndex()).setAllQuestionsAttempted();
			}
			updatePrometricRecyclerQuestionIconsOnQuestionChange();
			enableDisableBackNextButton();
		} else if (isFNPThemeSelected()){
			setUpViewsFNP(colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId());
		}

		// Runs after the product-specific views and before the web view is filled.
		updateTimerForQuestion();

		if (launchTestViewModel.checkForIncompleteQuestion
				&& !CommonUtils.isQuestionIncomplete(questionList.get(mcatFirstItem)))
			mcatFirstItem = questionIndex;

		loadAndPopulateWebView();
		// Refreshes the flash card count for the newly shown question.
		launchTestViewModel.getFlashCardsFromDbAndUpdateCount(question.getQuestionIndex());
	}

	/**
	 * This method enables or disables back/next button on question change in prometric exam format
	 */
	private void enableDisableBackNextButton(){
		if(questionList != null && !questionList.isEmpty()){
			View backButtonLayout = parentLayout.findViewById(com.garritec.R.id.backButonLayout);
			View nextButtonLayout = parentLayout.findViewById(com.garritec.R.id.nextQuestnLayout);
			// Back is enabled on every question but the first. Next is enabled on every question
			// but the last, e.g. disabled at index 9 of 10. An adaptive test outside review always
			// keeps Next enabled, since more questions may follow.
			if(backButtonLayout != null) enableDisablePrometricButton(questionIndex != 0,
					backButtonLayout,
					(TextView) parentLayout.findViewById(com.garritec.R.id.prevQuestionImg),
					(TextView) parentLayout.findViewById(com.garritec.R.id.prevQuestnTxt));
			if(nextButtonLayout != null) enableDisablePrometricButton((launchTestViewModel.isAdaptiveTest && !isReviewMode)
							|| questionIndex != questionList.size() - 1,
					nextButtonLayout,
					(TextView) parentLayout.findViewById(com.garritec.R.id.nextQuestionImg),
					(TextView) parentLayout.findViewById(com.garritec.R.id.nextQuestionTxt));
		}
	}

    /**
     * Enabled and clickable always follow isEnabled. Either TextView may be null and is then
     * skipped, so a button with no icon or label still gets its background.
     */
    private void enableDisablePrometricButton(boolean isEnabled, View layoutButton, TextView navigationImageTV, TextView navigateStringTV) {
        layoutButton.setEnabled(isEnabled);
        layoutButton.setClickable(isEnabled);
        if (colorMode == QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId()) {
            layoutButton.setBackgroundResource(isEnabled ? R.drawable.prometric_test_interface_buttons :
                    R.drawable.prometric_green_disabled_button);
            if (navigationImageTV != null) {
                navigationImageTV.setTextColor(isEnabled ? getResources().getColor(R.color.white, null) :
                        getResources().getColor(R.color.grid_lines_color, null));
            }
            if (navigateStringTV != null) {
                navigateStringTV.setTextColor(isEnabled ? getResources().getColor(R.color.white, null) :
                        getResources().getColor(R.color.grid_lines_color, null));
            }
        } else {
            layoutButton.setBackgroundResource(isEnabled ? R.drawable.prometric_test_interface_buttons_black_and_white_mode : R.drawable.prometric_black_and_white_disabled_button);
            if (navigationImageTV != null) {
                navigationImageTV.setTextColor(isEnabled ? getResources().getColor(R.color.black, null) : getResources().getColor(R.color.grey_6d717f, null));
            }
            if (navigateStringTV != null) {
                navigateStringTV.setTextColor(isEnabled ? getResources().getColor(R.color.black, null) : getResources().getColor(R.color.grey_6d717f, null));
            }
        }
    }

    /**
     * Does nothing until both the recycler view and its adapter exist. Adapter positions here are
     * partition indices, not question indices.
     */
    private void updatePrometricRecyclerQuestionIconsOnQuestionChange() {
        if (qlistRecylerView != null &&
                prometricQuestionRecyclerAdapter != null) {
            prometricQuestionRecyclerAdapter.setCurrentSelectedQuestionSequence(questionList.get(questionIndex).getQuestionSequence());
            Question questionCurrent = questionList.get(questionIndex);
            // Both indices must be valid in questionList, or get throws.
            Question questionOld = questionList.get(launchTestViewModel.getPreviousSelectedPrometricQuestionIndex());
            // Expanded is set before the notify so the rebound row shows the current question.
            launchTestViewModel.testQuestionsPartitions.get(questionCurrent.getParentPartitionIndex()).setExpanded(true);
            prometricQuestionRecyclerAdapter.notifyItemChanged(questionCurrent.getParentPartitionIndex());
            // The old row is refreshed only when it differs. For example, if the current question
            // is in partition 2 and the previous one was in 0, rows 2 and 0 redraw and the list
            // scrolls to 2.
            if (questionOld.getParentPartitionIndex() != questionCurrent.getParentPartitionIndex()) {
                prometricQuestionRecyclerAdapter.notifyItemChanged(questionOld.getParentPartitionIndex());
            }
            qlistRecylerView.smoothScrollToPosition(questionCurrent.getParentPartitionIndex());
        }
    }

    /**
     * Builds the whole screen in one pass. When the application holds no test data it redirects to
     * login instead. Otherwise it restores or initializes the test, picks a layout, applies
     * preferences and saved UI state, configures controls and the WebView, and finally loads the
     * question and subscribes to view model events.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchTestActivity = this;
        // May be null, which the next check treats the same as having no test data.
        this.qbankApplication = CommonUtils.getApplicationContext(launchTestActivity);
        // Either a generated test or an exam is enough to continue; with neither, the else branch
        // at the end sends the user to login.
        if (qbankApplication != null
                && (qbankApplication.getGeneratedTest() != null || qbankApplication.getGenerateExam() != null)) {
            screenOrientation = getResources().getConfiguration().orientation;
            topLevelProduct = CommonUtils.getTopLevelProduct(LaunchTestActivity.this);
            isTablet = CommonUtils.isTablet(launchTestActivity);
            pref = PreferenceManager.getDefaultSharedPreferences(launchTestActivity);

            // Keyed by the canonical class name, so a recreated activity receives the same view
            // model instance. That is why flags such as isFinalBlock are simply rewritten from the
            // extras on every create.
            launchTestViewModel = ViewModelProviders.of(launchTestActivity, BaseViewModelKotlin.applicationFactory(getApplication())).get(LaunchTestViewModel.class.getCanonicalName(), LaunchTestViewModel.class);
            //set api service and subscription id to viewmodel
            launchTestViewModel.setApiService(qbankApplication.getApiService(), qbankApplication.getSubscription().getSubscriptionId());

            // True only for a 7 inch tablet held in portrait at creation time; a later rotation
            // recreates the activity and recomputes it.
            is7InchTabletPotrait = DeviceType.TABLET_7_INCH.equals(CommonUtils.getDeviceType(launchTestActivity)) && screenOrientation == Configuration.ORIENTATION_PORTRAIT;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // disable screenshot
            getWindow().setFlags(LayoutParams.FLAG_SECURE, LayoutParams.FLAG_SECURE);

            if (qbankApplication != null && qbankApplication.getSubscription() != null) {
                isSim = qbankApplication.getSubscription().isSim();
                qbankId = qbankApplication.getSubscription().getQBankId();
                formId = qbankApplication.getSubscription().getFormId();
            }

            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                // A bundle passed as the "recreate_bundle" extra stands in for a missing
                // savedInstanceState. A relaunch through an intent is then restored exactly like a
                // configuration change. This must run before the fresh-or-restore branch below.
                if (savedInstanceState == null && extras.containsKey("recreate_bundle")) {
                    savedInstanceState = extras.getBundle("recreate_bundle");
                }
                // These extras are read on every create, including restores, so the launching
                // intent always decides them.
                isFromAssessmentScreen = extras.getBoolean("IS_FROM_ASSESSMENT_SCREEN", false);
                isFromThemisDashboardScreen = extras.getBoolean("IS_FROM_THEMIS_DASHBOARD_SCREEN", false);
                launchTestViewModel.isFinalBlock = extras.getBoolean("IS_FINAL_ASSESSMENT_BLOCK", false);
                launchTestViewModel.isNavigatedFromTestAnalysis = extras.getBoolean("IS_TEST_ANALYSIS");
                launchTestViewModel.subscriptionTaskUniqueId = extras.getInt("SUBSCRIPTION_TASK_UNIQUE_ID");
                // Only launches from the assessment screen override the subscription values. A
                // missing "FORM_ID" then gives 0, and a missing "isSim" keeps the subscription
                // value.
                if (isFromAssessmentScreen) {
                    isSim = extras.getBoolean("isSim", isSim);
                    formId = extras.getInt("FORM_ID", 0);
                    assessmentName = extras.getString("ASSESSMENT_NAME", null);
                }

                launchTestViewModel.isCPAMockExams = extras.getBoolean("IS_CPA_MOCK_EXAMS", false);

                // Guarded by containsKey, so isSyllabusTypeEssay stays false when the extra is
                // absent instead of being computed for id 0.
                if (extras.containsKey("SYLLABUS_TYPE_ID")) {
                    isSyllabusTypeEssay = LLMSyllabusViewModel.Companion.isSyllabusTypeEssay(extras.getInt("SYLLABUS_TYPE_ID", 0));
                }
            }

            // Fresh start: the review, search, index and task flags come from the extras, and both
            // the test and the question objects are initialized here.
            if (savedInstanceState == null) {
                isOrientationChange = false;
                if (extras != null) {
                    isReviewMode = extras.getBoolean("IS_REVIEW_MODE");
                    isSearchMode = extras.getBoolean("IS_SEARCH_MODE");
                    questionIndex = extras.getInt("REVIEW_QUESTION_INDEX");
                    lastTestIdVisited =  extras.getInt("LAST_TEST_ID");
                    launchTestViewModel.areRemainingAssessmentsAndVideosCompleted = extras.getBoolean("areRemainingAssessmentsAndVideosCompleted");
                    launchTestViewModel.isGroupTask = extras.getBoolean("isGroupTask");
                }

                // For an exam outside review mode, the exam's last visited test id replaces the
                // "LAST_TEST_ID" extra.
                if (qbankApplication.getGenerateExam() != null && !isReviewMode) {
                    lastTestIdVisited = qbankApplication.getGenerateExam().getLastTestIdVisited();
                }
                //initialize test object
                initializeTestObject();

                initializeQuestionObject();
            } else {
                isReviewMode = savedInstanceState.getBoolean("IS_REVIEW_MODE");
                isSearchMode = savedInstanceState.getBoolean("IS_SEARCH_MODE");
                lastTestIdVisited = savedInstanceState.getInt("LAST_TEST_ID_VISITED");
                initializeTestObject();
            }
            qbankApplication.lastViewedStudyTaskInfo = null;
            // The first branch covers the interface chosen by setUWorldInterface(). Its layout
            // depends on the device: tablets of UKMLA, NEXT, or USMLE products other than the two
            // OPP_OMT qbanks get launch_uworld_nbme, and everything else gets launch_cfa.
            if (setUWorldInterface()) {
                testInterface = TestInterface.UWORLD;
                if (isTablet
                        && (topLevelProduct == TopLevelProduct.UKMLA || topLevelProduct == TopLevelProduct.NEXT
                        || (topLevelProduct == TopLevelProduct.USMLE && qbankId != QbankId.OPP_OMT1.getQbankId()
                        && qbankId != QbankId.OPP_OMT2.getQbankId()))) {
                    setContentView(R.layout.launch_uworld_nbme);
                } else {
                    if (topLevelProduct == TopLevelProduct.MCAT || topLevelProduct == TopLevelProduct.COLLEGEPREP) {
                        isCollegeprepOrMcat = true;
                    }
                    setContentView(R.layout.launch_cfa);
                }
            } else {
                // Every other case picks a layout by product and, for tablets, by qbank id. Only
                // this branch writes the "testInterface" preference below, so the first branch
                // leaves the stored value untouched.
                switch (topLevelProduct) {
                    //prometric layout is the same on mobile and tablet
                    case CFA:
                        setContentView(R.layout.launch_prometric);
                        testInterface = TestInterface.PROMETRIC;
                        break;
                    case MCAT:
                        setContentView(R.layout.launch_mcat);
                        isCollegeprepOrMcat = true;
                        // The name is only filled in for a live tablet test, and only when the
                        // MCAT layout actually contains the subscriberName view.
                        if (isTablet && !isReviewMode && findViewById(R.id.subscriberName) != null) {
                            setUpUserName();
                        }
                        break;
                    case CPA:
                        if (CommonUtils.isWileyProduct(qbankId)) {
                            setContentView(R.layout.launch_prometric);
                            testInterface = TestInterface.PROMETRIC;
                        } else {
                            testInterface = TestInterface.DEFAULT;
                            // DataBindingUtil.setContentView inflates the layout, sets it as
                            // content and returns the binding. The variables are set once here,
                            // and isUntimed is true for UNTIMED and TUTOR modes.
                            final LaunchCpaBinding binding = DataBindingUtil.setContentView(this, R.layout.launch_cpa);
                            binding.setIsInProgress(isInProgress);
                            binding.setIsFirstItem(isFirstItem);
                            binding.setIsLastItem(isLastItem);
                            binding.setIsReviewMode(isReviewMode);
                            binding.setIsUntimed(testMode == TestMode.UNTIMED || testMode == TestMode.TUTOR);
                            // Only exams mark the binding as an exam simulation; a plain generated
                            // test leaves both flags unset.
                            if (qbankApplication.getGenerateExam() != null) {
                                binding.setIsCpaExamSim(true);
                                binding.setIsCpaMockExam(launchTestViewModel.isCPAMockExams);
                            }
                        }
                        break;
                    default:
                        // On tablets the layout depends on the qbank. For example, a USMLE tablet
                        // gets launch_nbome or launch_nbme depending on setNbomeInterface(), FP
                        // gets the prometric layout, and unlisted qbanks get launch_pearson.
                        // Phones always get launch_test.
                        if (isTablet) {
                            if (topLevelProduct == TopLevelProduct.USMLE) {
                                if (setNbomeInterface()) {
                                    setContentView(R.layout.launch_nbome);
                                    testInterface = TestInterface.NBOME;
                                } else {
                                    setContentView(R.layout.launch_nbme);
                                }
                            } else if (isCollegePrepNewInterfaceSAT()) {
                                setContentView(R.layout.launch_sat);
                                isCollegeprepOrMcat = true;
                            } else {
                                if (qbankId == QbankId.FP.getQbankId()) {
                                    setContentView(R.layout.launch_prometric);
                                    testInterface = TestInterface.PROMETRIC;
                                } else if (qbankId == QbankId.FNP.getQbankId()) {
                                    setContentView(R.layout.launch_fnp);
                                    testInterface = TestInterface.DEFAULT;
                                } else {
                                    setContentView(R.layout.launch_pearson);
                                    if (!isReviewMode) {
                                        setUpUserName();
                                    }
                                }
                            }
                        } else {
                            setContentView(R.layout.launch_test);
                        }
                        break;
                }
                //store the test interface type
                pref.edit().putInt("testInterface", testInterface.getInterfaceId()).apply();
            }

            // Most display switches below live in the "COLOR_CODE_VALUES" file, while the font
            // size lives in "PREF_FONT_SIZE".
            colorPref = getSharedPreferences("COLOR_CODE_VALUES",
                    Context.MODE_PRIVATE);
            //set the default theme of the prometric interface.
            if (testInterface == TestInterface.PROMETRIC) {
                colorMode = colorPref.getInt("prometricColorMode", ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId());
            } else {
                colorMode = colorPref.getInt("colorMode", ColorMode.WHITE.getColorModeId());
            }
            screenAlertShown = pref.getBoolean("screenShot", false);
            fontPref = getSharedPreferences("PREF_FONT_SIZE",
                    Context.MODE_PRIVATE);
            // Every layout above must contain launchTestLayout, because most of the later view
            // lookups go through parentLayout.
            parentLayout = findViewById(R.id.launchTestLayout);
            //swipe navigation is enabled by default except for college prep, MCAT and CPA
            if (isCollegeprepOrMcat || topLevelProduct == TopLevelProduct.CPA) {
                isSwipeNavigationEnabled = colorPref.getBoolean("isSwipeNavigationEnabled", false);
            } else {
                isSwipeNavigationEnabled = colorPref.getBoolean("isSwipeNavigationEnabled", true);
            }

            isAutoSwitchingToNightModeEnabled = colorPref.getBoolean("isAutoSwitchingToNightModeEnabled", false);

            isSplitExplanationsEnabled = colorPref.getBoolean("isSplitExplanationsEnabled", false);

            isShowMathHintEnabled = colorPref.getBoolean("isShowMathHintEnabled", true);

            isShowVocabularyHintEnabled = colorPref.getBoolean("isShowVocabularyHintEnabled", true);

            isMultiColorPickerEnabled = colorPref.getBoolean("isMultiColorPickerEnabled", false);

            isShowingAnswerStats = colorPref.getBoolean("isShowingAnswerStats", false);

            questionNumberTxt =  parentLayout.findViewById(R.id.questionNumberTxt);

            timerTv =  parentLayout.findViewById(R.id.timerTv);

            prevQuestionView =  parentLayout.findViewById(R.id.prevQuestionImg);

            nextQuestionView =  parentLayout.findViewById(R.id.nextQuestionImg);
            questionIdTv =  parentLayout.findViewById(R.id.questionId);

            // Point size used when no font size has been stored.
            currentFontSize = fontPref.getInt("FONT_SIZE_PTS", 12);


            // Restore path: the in-session toggles saved with the state replace the preference
            // values read above, so a rotation keeps what the user changed during the session.
            if (savedInstanceState != null) {
                showPeriodicTableOnBackButtonClick = savedInstanceState.getBoolean("SHOW_PERIODIC_TABLE_ON_BACK_BTN_CLICK");
                isReviewQuestionListLayoutVisible = savedInstanceState.getBoolean("IS_REVIEW_Q_LIST_LAYOUT_VISIBLE");
                isInstructorLayoutVisible = savedInstanceState.getBoolean("IS_INSTRUCTOR_LAYOUT_VISIBLE");
                if (!CommonUtils.isNullOrEmpty(savedInstanceState.getString("OPERATOR_CPA_CALC_STR"))) {
                    operatorString = savedInstanceState.getString("OPERATOR_CPA_CALC_STR");
                }
                if (!CommonUtils.isNullOrEmpty(savedInstanceState.getString("CALC_RESULT_STR"))) {
                    calcResult = savedInstanceState.getString("CALC_RESULT_STR");
                }
                isShowFlashCardPopUpOpened = savedInstanceState.getBoolean("SHOW_FLASH_CARD_POPUP");

                isSplitExplanationsEnabled = savedInstanceState.getBoolean("IS_SPLIT_EXPLANATIONS_ENABLED");
                isShowMathHintEnabled = savedInstanceState.getBoolean("IS_SHOW_MATH_HINT_ENABLED");
                isShowingAnswerStats = savedInstanceState.getBoolean("IS_SHOW_ANSWER_STATS");
                isShowVocabularyHintEnabled = savedInstanceState.getBoolean("IS_SHOW_VOCABULARY_HINT_ENABLED");
                foundMatchedVocabWord = savedInstanceState.getString("MATCHED_VOCAB_WORD");

                breakTimeMillis = savedInstanceState.getLong("BREAK_TIME_MILLIS");
                hideTopBottomLayouts = savedInstanceState.getBoolean("HIDE_TOPBOTTOM_LAYOUTS");
                isSetSequenceQuestionForSwipeAnimation = savedInstanceState.getBoolean("isSetSequenceQuestionForSwipeAnimation");

                // A restore with the same orientation leaves isOrientationChange false, because
                // the fresh-start assignment is skipped on this path.
                if (screenOrientation != savedInstanceState.getInt("ORIENTATION")) {
                    isOrientationChange = true;
                }

                // The assignment both stores ON_RECREATE and tests it; the deck list, counts and
                // toggle are only restored when it is true.
                if (onRecreateCalled = savedInstanceState.getBoolean("ON_RECREATE")) {
                    launchTestViewModel.deckList = savedInstanceState.getParcelableArrayList("DECK_LIST");
                    launchTestViewModel.totalFlashcardCount = savedInstanceState.getInt("TOTAL_FLASHCARD_COUNT");
                    launchTestViewModel.flashcardCount = savedInstanceState.getInt("FLASHCARD_COUNT");
                    launchTestViewModel.isInitialFlashCardCallDone = savedInstanceState.getBoolean("IS_INITIALIZATION_DONE");
                    launchTestViewModel.isStrikeThroughToggleOnSAT = savedInstanceState.getBoolean("IS_STRIKE_THROUGH_TOGGLE_ON");
                }

                isEndAlertOpened = savedInstanceState.getBoolean("IS_END_ALERT_OPENED");
                isSuspendAlertOpened = savedInstanceState.getBoolean("IS_SUSPEND_ALERT_OPENED");
                isMenuSettingsOpened = savedInstanceState.getBoolean("IS_MENU_SETTING_OPENED");
                isPrometricSectionReviewOpened = savedInstanceState.getBoolean("IS_PROMETRIC_SECTION_REVIEW_OPENED");

                showQList = savedInstanceState.getBoolean("SHOW_QLIST_FLAG");
                popupType = savedInstanceState.getString("POP_UP_TYPE");

                // An index past the end falls back to the first question. For example, with 10
                // questions and a saved index of 12, question becomes questionList.get(0) while
                // questionIndex stays 12. A null or empty list leaves question unset.
                questionIndex = savedInstanceState.getInt("QUESTION_INDEX");
                if (!CommonUtils.isNullOrEmpty(questionList)) {

                    if (questionIndex < questionList.size()) {
                        question = questionList.get(questionIndex);
                    } else {
                        question = questionList.get(0);
                    }

                }

                unansweredCount = savedInstanceState.getInt("UNANSWERS_QUESTION_COUNT");

                trackSaveQuestionNoInternetCount = savedInstanceState.getInt("SAVE_QUESTION_NO_INTERNET_COUNT");
                isActivityLive = savedInstanceState.getBoolean("IS_ACTIVITY_LIVE");
                // Only one popup is reopened, checked in this order: a dialog id, then the suspend
                // alert, the end alert, the settings menu, the vocabulary popup and finally the
                // section review. Each lookup passes the anchor view the original popup used.
                if ((OPENED_DIALOG_ID = savedInstanceState.getInt("DIALOG_ID")) != 0) {
                    // dialog 5 needs its screenshot process name restored
                    if (OPENED_DIALOG_ID == SCREENSHOT_PROCESS_ALERT) {
                        screenshotProcessName = savedInstanceState.getString("SCREENSHOT_PROCESS_NAME");
                    }
                    showDialog(OPENED_DIALOG_ID);
                } else if (isSuspendAlertOpened) {
                    suspendTest(parentLayout);
                } else if (isEndAlertOpened) {
                    endTest(parentLayout.findViewById(R.id.endTestImg));
                } else if (isMenuSettingsOpened) {
                    if (testInterface == TestInterface.PROMETRIC) {
                        showPrometricMenuSettings(parentLayout.findViewById(R.id.settings_btn));
                    } else {
                        showMenuSettings(parentLayout.findViewById(R.id.settings_btn));
                    }
                } else if (savedInstanceState.getBoolean("IS_VOCAB_POPUP_OPENED")) {
                    showVocabularyPopup(foundMatchedVocabWord);
                } else if (isPrometricSectionReviewOpened) {
                    showPrometricSectionReview(parentLayout.findViewById(R.id.menuButton));
                }
                if (isTablet) {
                    if (questionNumberTxt != null
                            && (topLevelProduct == TopLevelProduct.NCLEX || topLevelProduct == TopLevelProduct.BOARDS)) {
                        // The saved value is a View visibility constant; if the key is missing,
                        // getInt returns 0, which is View.VISIBLE.
                        questionNumberTxt.setVisibility(savedInstanceState.getInt("IS_QUESTION_ICON_CLOSED"));
                    }

                }
                reviewForMcat = savedInstanceState.getBoolean("REVIEW_FOR_MCAT", false);
                mcatFirstItem = savedInstanceState.getInt("MCAT_FIRST_ITEM");
                openedPopupCode = savedInstanceState.getInt("OPENED_POPUP_CODE", 0);
                numberCopiedFromCalc = savedInstanceState.getString("NUMBER_COPIED_FROM_CALC");
                androidOperatingSystemTheme = savedInstanceState.getInt("ANDROID_OPERATING_SYSTEM_THEME");
            }

            // Computed once and reused below. On the auto night mode path with an unchanged system
            // theme and an interface other than UWORLD, the WHITE written here is replaced by
            // BLACK, so the stored mode ends up BLACK.
            final boolean shouldResetColorMode = shouldResetColorMode();
            if (shouldResetColorMode) {
                colorMode = ColorMode.WHITE.getColorModeId();
                colorPref.edit().putInt("colorMode", colorMode).apply();
            }

            // if isAutoSwitchToNightModeEnabled is on and android version equal or above 10.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isAutoSwitchingToNightModeEnabled) {
                // if savedInstanceState null means this is freshly created activity means need to
                // check android's OS theme value is matching with app's theme mode or not.
                if (savedInstanceState == null) {
                    // A fresh start always re-syncs with the system theme, because no earlier OS
                    // theme value exists to compare against.
                    changeColorThemeAccordingToAndroidThemeAndSaveToPreference();
                } else {
                    // else if saved instance is not null then check value of the variable androidOperatingSystemTheme
                    // which contains last saved android's OS theme into savedinstanceState,
                    // and match it with current theme mode if both are same then no need to update. if both are different then need to update the theme.
                    // getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK which will return which theme mode is on from OS side.
                    if (androidOperatingSystemTheme != (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
                        changeColorThemeAccordingToAndroidThemeAndSaveToPreference();
                    } else {
                        if (testInterface == TestInterface.UWORLD) {
                            //if color mode is black or sepia set appbar header and other background colors according to it.
                            if ((colorMode == ColorMode.BLACK.getColorModeId()) || (colorMode == ColorMode.SEPIA.getColorModeId())) {
                                setUWorldInterfaceHeaders();
                            }
                            if (topLevelProduct == TopLevelProduct.CPA) {
                                setUWorldInterfaceCPATestletNavigator();
                            }
                        } else {
                            if (shouldResetColorMode) {
                                colorMode = ColorMode.BLACK.getColorModeId();
                                colorPref.edit().putInt("colorMode", colorMode).apply();
                            }
                        }
                    }
                }
            } else {
                // Without auto switching, the header colors only need to change for the dark
                // modes, and the CPA testlet navigator is restyled for the UWORLD interface on CPA
                // and always for the PROMETRIC interface.
                if (testInterface == TestInterface.UWORLD) {
                    //if color mode is black or sepia set appbar header and other background colors according to it.
                    if ((colorMode == ColorMode.BLACK.getColorModeId()) || (colorMode == ColorMode.SEPIA.getColorModeId())) {
                        setUWorldInterfaceHeaders();
                    }

                    if (topLevelProduct == TopLevelProduct.CPA) {
                        setUWorldInterfaceCPATestletNavigator();
                    }
                } else if (testInterface == TestInterface.PROMETRIC) {
                    setUWorldInterfaceCPATestletNavigator();
                    if (colorMode == ColorMode.PROMETRIC_BLACK_AND_WHITE.getColorModeId()) {
                        setPrometricInterfaceColors();
                    }
                }
            }

            // The SAT interface applies its own colors, then reopens whichever of its two views
            // the view model records as open, with the overview page taking priority.
            if (isCollegePrepNewInterfaceSAT()) {
                setInterfaceColorsSAT();
                if (launchTestViewModel.isQuestionsOverviewModeSAT) {
                    showQuestionsOverviewPageSAT(true);
                } else if (launchTestViewModel.isQuestionNavigatorPopupOpenedSAT) {
                    showQuestionsNavigatorPopupSAT(null);
                }
            } else if (isFNPThemeSelected()) {
                setUpViewsFNP(colorMode == ColorMode.BLACK.getColorModeId());
            }

            // Tablet-only setup: the toolbar icons get a transformation, and the product-specific
            // click handlers and question list are wired up.
            if (isTablet) {

                CommonUtils.setTransformation(prevQuestionView);

                CommonUtils.setTransformation(nextQuestionView);

                View view = parentLayout.findViewById(R.id.suspendImg);
                CommonUtils.setTransformation(view);
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.endTestImg));
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.noteImg));
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.infoImg));

                CommonUtils.setTransformation(parentLayout.findViewById(R.id.calcImg));
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.markImg));

                CommonUtils.setTransformation(parentLayout.findViewById(R.id.feedbackImg));
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.labsImg));
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.resourceImg));
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.navigator));
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.periodicTableImg));
                // Navigator state left by a section review is reapplied after recreation.
                if (launchTestViewModel.checkForMarkedQuestion || launchTestViewModel.checkForIncompleteQuestion) {
                    hideNavigatorAfterSectionReview(false);
                }
                // For layouts of this family, tapping the question number or the timer area
                // toggles that text between VISIBLE and GONE; the timer toggle is not wired in
                // review mode.
                if (getResources().getBoolean(R.bool.isPearsonFamily)) {
                    LinearLayout questLayout = findViewById(R.id.questionNoLayout);
                    if (questLayout != null) {
                        questLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (questionNumberTxt != null) {
                                    questionNumberTxt.setVisibility(questionNumberTxt.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                                }
                            }
                        });
                    }
                    LinearLayout timerTextliner = findViewById(R.id.timerLayout);
                    if (timerTextliner != null && !isReviewMode) {
                        timerTextliner.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (timerTv != null) {
                                    timerTv.setVisibility(timerTv.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                                }
                            }
                        });

                    }
                    if (topLevelProduct == TopLevelProduct.BOARDS || qbankId == QbankId.NAPLEX.getQbankId()) {

                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.resourceImg), true);
                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.labsImg), true);
                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.calcImg), true);
                        if (qbankId == QbankId.PA.getQbankId() && parentLayout.findViewById(R.id.navigator) != null) {
                            //for PA question count text to itemreview
                            Button navigator = parentLayout.findViewById(R.id.navigator);
                            navigator.setText(getResources().getText(R.string.itemReview));
                        }

                    } else if (topLevelProduct == TopLevelProduct.NCLEX || qbankId == QbankId.MPJE.getQbankId()
                            || qbankId == QbankId.CPJE.getQbankId()) {
                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.resourceImg), false);
                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.calcImg), true);
                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.labsImg), false);
                    }
                    if (topLevelProduct == TopLevelProduct.PHARMACY || qbankId == QbankId.IM.getQbankId()) {
                        if (testInterface == TestInterface.DEFAULT) {
                            // In the default interface of these products the end button runs
                            // endTestForMcat instead of the handler set in the layout.
                            parentLayout.findViewById(R.id.endTestImg).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    endTestForMcat(v);

                                }
                            });
                        }
                    }
                } else if (topLevelProduct == TopLevelProduct.USMLE) {
                    if (testInterface == TestInterface.NBOME) {
                        buildNbomeReviewRecyclerAdapter();
                        if (launchTestViewModel.isNbomeReviewOpen) {
                            setVisibiltyOfNbomeReview(true);
                        }
                    } else if (testInterface == TestInterface.DEFAULT) {
                        // The drawer list gets the final colorMode, because the color reset and
                        // night-mode steps above have already run.
                        mDrawerLayout = findViewById(R.id.drawer_layout);
                        adapter = new QuestionNoAdapterForNbmeTablet(launchTestActivity, questionList,
                                isReviewMode, isSearchMode, questionIndex, colorMode);
                        qListViewUSMLE = findViewById(R.id.questListView);
                        qListViewUSMLE.setAdapter(adapter);
                        qListViewUSMLE.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View itemView,
                                                    int position, long id) {
                                // Tapping the current question does nothing. Otherwise the adapter
                                // receives the index held before the switch, the question changes
                                // to the tapped position, and the drawer closes if the layout has
                                // one.
                                if (questionIndex == position) return;
                                adapter.setSelectedQuestionIndex(questionIndex);
                                adapter.notifyDataSetChanged();
                                changeQuestionFromNavigator(position);
                                if (findViewById(R.id.drawer_layout) != null) {
                                    mDrawerLayout.closeDrawers();
                                }
                            }

                        });
                    }
                }
            } else {
                // Phones: the note icon is shown only for LEGAL products that are not Themis LLM,
                // and for the two OPP_OMT qbanks.
                enableInfoMenuInMobile();
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.noteImg),
                        (topLevelProduct == TopLevelProduct.LEGAL && (!CommonUtils.isThemisLLM(qbankId)))
                                || qbankId == QbankId.OPP_OMT1.getQbankId() || qbankId == QbankId.OPP_OMT2.getQbankId());
            }

            // Treated as a simulation when the subscription is a sim, unless this is a DSAT or
            // ACT/DACT qbank and isSim is also set. For example, a sim subscription on a DSAT
            // qbank with isSim true goes to the else branch and gets notebook controls.
            if ((qbankApplication.getSubscription().isSim()
                    && (!CommonUtils.isDSATQBank(qbankId) || !isSim))
                    && (!CommonUtils.isActOrDactQbank(qbankId) || !isSim)) {
                // In simulations add-to-notebook is turned off only when a value is already
                // stored; otherwise it is turned on only when nothing is stored, so an explicit
                // user choice is left alone.
                if (colorPref.contains("isAddToNotebookEnabled")) {
                    setIsAddToNotebookEnabled(false);
                }
            } else {
                if (!colorPref.contains("isAddToNotebookEnabled")) {
                    setIsAddToNotebookEnabled(true);
                }
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.notebookImg),
                        !qbankApplication.getSubscription().isNewCourseFeature() ||
                                CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qbankApplication.getSubscription()));
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.notebookLayout),
                        !qbankApplication.getSubscription().isNewCourseFeature() ||
                                CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qbankApplication.getSubscription()));
            }

            CommonUtils.showHideGone(findViewById(R.id.flashCardCountLayout), !qbankApplication.getSubscription().isNewCourseFeature() ||
                    CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication.getSubscription()));

            // Reached only for non-sim runs without an exam. Given the check at the top, the
            // application then holds a generated test, which the source checks below read.
            if (!isSim && qbankApplication.getGenerateExam() == null) {
                final TextView editModeView = parentLayout.findViewById(R.id.editTestModeButton);
                if (editModeView != null) {
                    //show the edit test mode button only for tests whose mode can be switched
                    if (!hideTestModeForSyllabusType() && !CommonUtils.isLSE(qbankId) && !isFromThemisDashboardScreen && !CommonUtils.isDiagnosticSessionEssayOrAdaptiveTest(generatedTest.getQuestionSourceIds(), generatedTest.getTestSource())) {
                        CommonUtils.showHideGone(editModeView, true);
                        editModeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                displayEditTestModePopup(v);
                            }
                        });
                    }
                }
            }

            //for medical library the edit test mode button is hidden on mobile
            if (CourseFeatureUtilsKotlin.isMedicalLibrary(qbankApplication.getSubscription())) {
                if (!isTablet) {
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.editTestModeButton), false);
                }
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.medical_library_btn), true);
                parentLayout.findViewById(R.id.medical_library_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //opens medical library popup
                        showMedicalLibraryPopup(0);
                    }
                });
            }

            if (testInterface == TestInterface.PROMETRIC) {
                setPrometricTestDetailsUserNameAndTimeText();
            } else {
                setTestId();
            }

            // The views below are hidden when this stored flag is true and visible when it is
            // false or absent. For example, storing true makes the timer invisible.
            boolean isClockVisibilityEnabled = colorPref.getBoolean("SHOW_HIDE_TIME",
                    false);

            // PA and FNP never show notes or the calculator, and labs only for PA.
            if (qbankId == QbankId.PA.getQbankId() || qbankId == QbankId.FNP.getQbankId()) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.noteImg), false);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.calcImg), false);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.labsImg), qbankId == QbankId.PA.getQbankId());
            }

            // The UWORLD interface sets up hints first, then hides the timer and pause controls in
            // review mode, then applies product-specific toolbar rules.
            if (testInterface == TestInterface.UWORLD) {
                setUpHint();
                //if we are reviewing the question then hide the timer layout.
                if (isReviewMode) {
                    CommonUtils.showHideGone(findViewById(R.id.clock), false);
                    CommonUtils.showHideGone(findViewById(R.id.timerView), false);
                    if (isTablet) {
                        CommonUtils.showHideGone(findViewById(R.id.pauseTestLayout), false);
                    } else {
                        CommonUtils.showHideGone(findViewById(R.id.pauseTest), false);
                    }
                }
                // These products end the test through endTestForMcat: the generic end control is
                // hidden and the dedicated endTestBtnForMcat is shown. On tablets, the end
                // layout's click is rerouted as well.
                if (topLevelProduct == TopLevelProduct.MCAT || topLevelProduct == TopLevelProduct.PHARMACY || qbankId == QbankId.IM.getQbankId()) {
                    if (isTablet) {
                        parentLayout.findViewById(R.id.endTestLayout).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                endTestForMcat(v);
                            }
                        });
                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.noteImg), topLevelProduct != TopLevelProduct.MCAT);
                    }
                    CommonUtils.showHideGone(parentLayout.findViewById(isTablet ? R.id.endTestBtn : R.id.endTestImg), false);
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtnForMcat), true);
                } else if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.noteImg), false);
                    setUpCollegePrepViews();
                    setupPassagePreview();
                } else if (topLevelProduct == TopLevelProduct.CFA) {
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.noteImg), isTablet);
                    // The info icon is hidden only on tablets running either CFA level 2 qbank,
                    // because && binds tighter than ||; phones always show it.
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.infoImg),
                            (qbankId != QbankId.CFA_LEVEL_2.getQbankId() && qbankId != QbankId.CFA_LEVEL_2_11TH_HOUR.getQbankId() || !isTablet));
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.currencyImg), true);
                } else if (topLevelProduct == TopLevelProduct.CPA) {
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.calcImg), isTablet);
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.infoImg), !isTablet);
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.cpa_help_btn), isTablet && isCPA(qbankId));
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.pauseTest), !launchTestViewModel.isCPAMockExams && !isReviewMode);
                } else if (qbankId == QbankId.MPRE.getQbankId() || CommonUtils.isLSE(qbankId) || CommonUtils.isThemisLLM(qbankId)) {
                    CommonUtils.showHideGone(findViewById(R.id.noteImg), false);
                }
            } else if (testInterface == TestInterface.PROMETRIC) {
                // The PROMETRIC interface builds its question list adapter from the full list
                // before anything else. Search mode hides the clock and suspend controls entirely,
                // and review mode hides the clock, timer and suspend button.
                buildPrometricQuestionAdapter(questionList, false);
                if (qbankId == QbankId.FP.getQbankId()) {
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.resourceImg), true);
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.labsImg), true);
                }
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.infoImg),
                        topLevelProduct == TopLevelProduct.CFA && qbankId != QbankId.CFA_LEVEL_2.getQbankId() && qbankId != QbankId.CFA_LEVEL_2_11TH_HOUR.getQbankId());
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.notebookImg),
                        !qbankApplication.getSubscription().isSim());
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.currencyImg),
                        topLevelProduct == TopLevelProduct.CFA);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.calcImg),
                        qbankId == QbankId.FP.getQbankId() || CommonUtils.isCMAProduct(qbankId) || CommonUtils.isCMA11ThHourProduct(qbankId));
                if (isSearchMode) {
                    CommonUtils.showHideGone(findViewById(R.id.prometricClockLayout), false);
                    CommonUtils.showHideGone(findViewById(R.id.suspendTestBtn), false);
                } else if (isReviewMode) {
                    CommonUtils.showHideGone(findViewById(R.id.clock), false);
                    CommonUtils.showHideGone(findViewById(R.id.timerTv), false);
                    CommonUtils.showHideGone(findViewById(R.id.suspendTestBtn), false);
                }
                //to set hint status
                setUpHint();
                enableDisableBackNextButton();
            } else if (testInterface == TestInterface.NBOME
                    && (qbankId == QbankId.STEP1_COMLEX1.getQbankId() || qbankId == QbankId.STEP2_COMLEX2.getQbankId())) {
                CommonUtils.showHideGone(findViewById(R.id.labsImg), true);
                CommonUtils.showHideGone(findViewById(R.id.calcImg), true);
            } else if (isCollegePrepNewInterfaceSAT()) {
                setUpCollegePrepViews();
                setupPassagePreview();
                //to set hint status
                setUpHint();
            }
            // Exams of CMA products, or CPA exams in the UWORLD interface, show the testlet list.
            // While the exam is live, notebook and flashcards are hidden, and notes stay visible
            // only for CMA.
            if (generateExam != null && (CommonUtils.isCMAProduct(qbankId) ||
                    (testInterface == TestInterface.UWORLD && isCPA(qbankId)))) {
                //show testlet layout
                CommonUtils.showHideGone(findViewById(R.id.cpa_testlet_list_layout), true);
                if (!isReviewMode) {
                    //hide notebook,flash card
                    CommonUtils.showHideGone(findViewById(R.id.notebookImg), false);
                    CommonUtils.showHideGone(findViewById(R.id.flashCardCountLayout), false);
                    CommonUtils.showHideGone(findViewById(R.id.noteImg), CommonUtils.isCMAProduct(qbankId));
                }
            }
            // show hide clock
            if (!isReviewMode) {
                if (findViewById(R.id.timerQuestionIdLayout) != null) {
                    CommonUtils.showHideInvisible(findViewById(R.id.timerQuestionIdLayout), !isClockVisibilityEnabled);
                } else {
                    if (timerTv != null) {
                        CommonUtils.showHideInvisible(timerTv, !isClockVisibilityEnabled);
                    }
                    if (findViewById(R.id.clock) != null) {
                        CommonUtils.showHideInvisible(findViewById(R.id.clock), !isClockVisibilityEnabled);
                    }
                    if (findViewById(R.id.timerIconIv) != null) {
                        CommonUtils.showHideInvisible(findViewById(R.id.timerIconIv), !isClockVisibilityEnabled);
                    }
                }
            } else {
                CommonUtils.showHideGone(findViewById(R.id.suspendImg), false);

                CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.timerIconIv), false);
                CommonUtils.showHideGone(findViewById(R.id.timerVisibilityTv), false);
                CommonUtils.showHideGone(findViewById(R.id.suspendTestBtn), false);
            }

            // Each tap flips hideTopBottomLayouts, repositions the button, and asks the page to
            // recalculate its layout through recalculateOnFabClick().
            fab = findViewById(R.id.fab);
            // the floating action button starts hidden; clicking it toggles the top and bottom layouts
            if (fab != null) {
                fab.hide();
                fab.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        hideTopBottomLayouts = !hideTopBottomLayouts;
                        setFabPosition();
                        callJavaScript("recalculateOnFabClick()", null);

                        fab.hide();
                        fab.show();
                    }
                });
                setFabPosition();
            }

            // Every layout must contain webview16Above. The button, swipe setting and feature
            // flags are handed over before initialization so the WebView can use them from the
            // start.
            webview = findViewById(R.id.webview16Above);
            webview.setFab(fab);
            //for feature same as swipe navigation on mobile app, enable the webview in interface.
            webview.setSwipeNavigationEnabled(isSwipeNavigationEnabled);
            webview.initializeWebView(topLevelProduct, isSearchMode, isTablet,
                    testInterface == TestInterface.UWORLD, !qbankApplication.getSubscription().isNewCourseFeature() ||
                            CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication.getSubscription()), !qbankApplication.getSubscription().isNewCourseFeature() ||
                            CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qbankApplication.getSubscription()));
            webview.setQbankId(qbankId);
            // During an exam that has not ended, the action menu on the WebView is always off;
            // otherwise a resource flag decides.
            if (generateExam != null && !generateExam.isEnded()) {
                webview.setDisplayMenuOnWebView(false);
            } else {
                webview.setDisplayMenuOnWebView(getResources().getBoolean(R.bool.showActionMenu));
            }

            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setAllowFileAccess(true);

            // Page scripts reach LaunchTestInterface under the name "launchTest". It is registered
            // before loadAndPopulateWebView runs, so the first page already has access to it.
            webview.addJavascriptInterface(new LaunchTestInterface(), "launchTest");
            changeBackgroundColor();
            initializeFullscreenViewGroup();

            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message,
                                         final android.webkit.JsResult result) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            view.getContext());
                    // The page's script is released immediately through result.confirm(), so it
                    // does not wait for the user to press OK. The empty button handler simply
                    // closes the dialog.
                    builder.setCancelable(false);
                    builder.setMessage(message);
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    alertDialog = builder.create();
                    alertDialog.show();
                    result.confirm();
                    return true;
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message,
                                           final android.webkit.JsResult result) {
                    // Only two message keys get custom dialogs. Any other message returns false,
                    // which lets the WebView handle the confirm itself.
                    switch (message) {
                        case "tbs_confirm_clear_all_responses": {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    view.getContext());
                            builder.setCancelable(false);
                            @SuppressLint("InflateParams") View v = inflater.inflate(
                                    R.layout.cpa_tbs_confirm_clear_all_responses, null);
                            builder.setView(v);

                            v.findViewById(R.id.confirm_action).setOnClickListener(
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            result.confirm();
                                            jsAlertDialog.dismiss();
                                        }
                                    });
                            v.findViewById(R.id.cancel_action).setOnClickListener(
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            result.cancel();
                                            jsAlertDialog.dismiss();
                                        }
                                    });

                            // The dismiss listener reports cancel to the page whenever the dialog
                            // closes; the buttons complete the result before dismissing.
                            jsAlertDialog = builder.create();
                            jsAlertDialog.show();
                            jsAlertDialog
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            result.cancel();
                                        }
                                    });
                            return true;
                        }
                        case "omit_confirm_message": {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    view.getContext());
                            builder.setCancelable(false);
                            builder.setTitle("Omit question?");
                            builder.setMessage(message);
                            // This second setMessage replaces the message set just before it, so
                            // the dialog always shows this fixed text.
                            builder.setMessage("You have not answered this question. Do you wish to continue without answering?");
                            builder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            result.confirm();
                                        }
                                    });
                            builder.setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            result.cancel();
                                        }
                                    });

                            jsAlertDialog = builder.create();
                            jsAlertDialog.show();
                            jsAlertDialog
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            result.cancel();
                                        }
                                    });

                            return true;
                        }
                        default:
                            // Perform default operation
                            return false;
                    }
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    super.onShowCustomView(view, callback);
                    // When a custom view is already shown, the current one is hidden and the new
                    // view is not added.
                    if (fullScreenVideoView != null) {
                        // Another video is playing.
                        onHideCustomView();
                        return;
                    }
                    // The fullscreen video is added on top of the content and the floating button
                    // is hidden until onHideCustomView removes the video and shows the button
                    // again.
                    if (fullscreenVideoViewGroup != null) {
                        fullScreenVideoView = view;
                        fullscreenVideoViewGroup.addView(fullScreenVideoView,
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                        CommonUtils.showHideGone(fab, false);

                    }
                }

                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    if (fullscreenVideoViewGroup != null && fullScreenVideoView != null) {
                        fullscreenVideoViewGroup.removeView(fullScreenVideoView);
                        fullScreenVideoView = null;
                        CommonUtils.showHideGone(fab, true);
                    }
                }
            });

            // Timer text and flashcard count are set before the question loads.
            initializeTimerText();
            setFlashCardsCountTextView();
            loadAndPopulateWebView();
            // Restores the MCAT review screen, then reapplies the saved visibility of the
            // instructions and review list sections, using the header view that matches the
            // interface.
            if (reviewForMcat) {
                populateReviewList(false);
                //updating the instructions layout with the recreate value
                showOrHideMcatReviewScreenLayouts(isInstructorLayoutVisible,
                        testInterface == TestInterface.UWORLD ? this.parentLayout.findViewById(R.id.instructionHeaderFA) : this.parentLayout.findViewById(R.id.instructionHeaderImg),
                        (LinearLayout) this.parentLayout.findViewById(R.id.symbolsLegendLayout));
                //updating the review question list layout with the recreate value
                showOrHideMcatReviewScreenLayouts(isReviewQuestionListLayoutVisible,
                        testInterface == TestInterface.UWORLD ? this.parentLayout.findViewById(R.id.reviewListHeaderFA) : this.parentLayout.findViewById(R.id.reviewListHeaderImg),
                        (LinearLayout) this.parentLayout.findViewById(R.id.reviewQuestionsListViewLayout));
            }

            // updates the timer text with the string sent in each message
            updateTimeHandler = new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    setTimerText((String) msg.obj);
                }
            };

            //for CPA, set up the testlet navigator of an exam and the CPA views
            if (topLevelProduct == TopLevelProduct.CPA) {
                // The testlet navigator exists only for exams, while initializeCpa runs for every
                // CPA test.
                if (qbankApplication.getGenerateExam() != null) {
                    initializeCpaTestletNavigator();
                }
                initializeCpa();
            }
            // && binds tighter than ||, so the previous button is hidden for these products on the
            // first question, and for a simulation on every question.
            if ((topLevelProduct == TopLevelProduct.MCAT || topLevelProduct == TopLevelProduct.PHARMACY || qbankId == QbankId.IM.getQbankId()) && questionIndex == 0 || isSimulationMode()) {
                CommonUtils.showHideGone((findViewById(R.id.prevQuestionLayout) != null ? findViewById(R.id.prevQuestionLayout) : prevQuestionView), false);
            }

            // Live adaptive tests move forward only: end, navigator and previous controls are
            // hidden, and the question number layout is disabled.
            if (launchTestViewModel.isAdaptiveTest && !isReviewMode) {
                CommonUtils.showHideGone(findViewById((findViewById(R.id.endTestLayout) != null ? R.id.endTestLayout : R.id.endTestImg)), false);
                CommonUtils.showHideGone(findViewById(R.id.navigatorLayout), false);
                CommonUtils.showHideGone(findViewById(R.id.questionNavigatorArrow), false);
                CommonUtils.showHideGone((findViewById(R.id.prevQuestionLayout) != null ? findViewById(R.id.prevQuestionLayout) : prevQuestionView), false);
                if (findViewById(R.id.questionNumberLayout) != null) {
                    findViewById(R.id.questionNumberLayout).setEnabled(false);
                }

                //needs to add some margin to the adapter for prometric
                if (testInterface == TestInterface.PROMETRIC) {
                    // With the question list hidden, the PROMETRIC WebView parent gets a left
                    // margin in its place.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById(R.id.prometric_webview_parent_layout)
                            .getLayoutParams();
                    layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.prometric_layout_header_start_end_padding);
                    CommonUtils.showHideGone(findViewById(R.id.questListRecyclerView), false);
                    CommonUtils.showHideGone(findViewById(R.id.menuButton), false);
                    CommonUtils.showHideGone(findViewById(R.id.backButonLayout), false);
                }
            }

            // Runs last, after every view and field above is ready for the view model's events.
            loadViewmodelEvents();
        } else {
            // no test data available, go back to the login screen
            final Intent intent = new Intent(this, LoginActivityKotlin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

	/**
	 * Decides per product and interface whether the current colorMode must be reset. In the final
	 * else branch the trailing gray check is OR-ed at the top level, so any gray mode returns true
	 * there regardless of qbank. Interface-and-product combinations not matched by the inner
	 * UWORLD checks fall through to false.
	 */
	private boolean shouldResetColorMode() {
		boolean isSepiaOrGrey = colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId() || colorMode == QbankEnumsKotlin.ColorMode.GRAY.getColorModeId();

		if ((CommonUtils.isNclex(qbankId) && isSepiaOrGrey)) {
			return true;
		} else if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
			if (CommonUtils.isNewCPA(qbankId)) {
				return (isTablet &&
						(colorMode == QbankEnumsKotlin.ColorMode.GRAY.getColorModeId())) || colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId();
			} else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT) {
				return (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId());
			}
		} else {
			return ((testInterface == QbankEnumsKotlin.TestInterface.NBOME
					&& colorMode != QbankEnumsKotlin.ColorMode.WHITE.getColorModeId())
					|| (isQBankEligibleForBlueBookInterfaceTheme(qbankId)
					&& colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId()))
					|| (qbankId == QbankEnumsKotlin.QbankId.FNP.getQbankId()) && isSepiaOrGrey || (colorMode == QbankEnumsKotlin.ColorMode.GRAY.getColorModeId());
		}
		return false;
	}

	/**
	 * Outside review mode, a question inside a parent group is entered by walking back toward the
	 * group's first question. The walk stops early at a locked question or index 0. Example:
	 * target 5 with getPreviousQuestion 2 and questions 4 and 3 unlocked steps to 4, then 3; the
	 * counter reaches 0 and changeQuestion(3) runs.
	 */
	private void changeQuestionFromNavigator(int toQuestionIndex) {
		if (!isReviewMode) {
			Question targetQuestion = questionList.get(toQuestionIndex);
			// Check if the question has a parent question ID
			if (targetQuestion.getParentQuestionId() != 0 && targetQuestion.getPreviousQuestion() != 0) {
				// This local shadows the questionIndex field and only counts remaining backward
				// steps.
				int questionIndex = targetQuestion.getPreviousQuestion(); // Start from the previous question
				while (questionIndex >= 0) {
					// Checking toQuestionIndex == 0 before reading toQuestionIndex - 1 keeps the
					// lookup from using index -1.
					if (questionIndex == 0 || toQuestionIndex == 0 || questionList.get(toQuestionIndex - 1).isQuestionLocked()) {
						changeQuestion(toQuestionIndex);
						break;
					}
					toQuestionIndex--; // Move to the previous question
					questionIndex--;   // One fewer previous question left to step over
				}
			} else {
				// If no parent question ID or previous question, directly change to the target question
				changeQuestion(toQuestionIndex);
			}
		} else {
			// If the app is in review mode, directly change to the target question
			changeQuestion(toQuestionIndex);
		}
	}

	/**
	 * Fills the header: capitalised user name, test id or mode label, and the timer caption. Every
	 * view is looked up and null-checked first, because layouts differ by interface.
	 */
	private void setPrometricTestDetailsUserNameAndTimeText() {
		if (parentLayout.findViewById(R.id.userNameTextView) != null && qbankApplication.getUserInfo() != null) {
			if(!CommonUtils.isNullOrEmpty(qbankApplication.getUserInfo().getFirstName()) &&
					!CommonUtils.isNullOrEmpty(qbankApplication.getUserInfo().getLastName())){
				// Only the first letter is upper-cased and the rest is kept, so "jane" becomes
				// "Jane"; the empty-string check above keeps substring(0, 1) from throwing.
				String firstName = qbankApplication.getUserInfo().getFirstName().substring(0, 1).toUpperCase() + qbankApplication.getUserInfo().getFirstName().substring(1);
				String lastName = qbankApplication.getUserInfo().getLastName().substring(0, 1).toUpperCase() + qbankApplication.getUserInfo().getLastName().substring(1);
				((TextView) parentLayout.findViewById(R.id.userNameTextView)).setText(firstName + " " + lastName);
			}
		}
		if(!isSearchMode) {
			if (parentLayout.findViewById(R.id.testIdTv) != null) {
				String testIdTV = "";
				// For the FP qbank the title is hidden and the mode appears in parentheses; other
				// qbanks show ": " plus the sequence id, the exam's when present, then " - " and
				// the HTML-decoded test name.
				if (qbankId == QbankEnumsKotlin.QbankId.FP.getQbankId()) {
					((TextView) parentLayout.findViewById(R.id.testTitle)).setVisibility(View.GONE);
					testIdTV = "(" + CommonUtils.getTestModeStringForEditTestMode(generatedTest.getTestMode(), showTutorModeOption()) + ")";
				} else {
					testIdTV = ": " + (generateExam != null ? generateExam.getSequenceId() : generatedTest.getSequenceId());
					if (!CommonUtils.isNullOrEmpty(generatedTest.getTestName()))
						testIdTV = testIdTV + " - " + Html.fromHtml(generatedTest.getTestName());
				}
				((TextView) parentLayout.findViewById(R.id.testIdTv)).setText(testIdTV);
			}
		}else {
			if (parentLayout.findViewById(R.id.testTitle) != null)
				((TextView) parentLayout.findViewById(R.id.testTitle)).setText("Search Results");
		}
		// Tutor, untimed and review runs count time spent rather than remaining, so the caption
		// reads "Review" in review mode and the time-spent string otherwise.
		if ( (testMode == QbankEnumsKotlin.TestMode.TUTOR || testMode == QbankEnumsKotlin.TestMode.UNTIMED || isReviewMode) &&
				(parentLayout.findViewById(R.id.timeRemainingHeader) != null)) {
			String timeSpentText = getResources().getString(R.string.time_spent);
			String timeRemainingHeader = isReviewMode? "Review" : timeSpentText;
			((TextView) parentLayout.findViewById(R.id.timeRemainingHeader)).setText(timeRemainingHeader);
		}
	}

	/**
	 * Only starts the view-model lookup; setFlashCardsCountTextView later reads
	 * launchTestViewModel.flashcardCount.
	 */
	private void getFlashcardCount() {
		launchTestViewModel.getFlashcardCountByQuestionIndex(question.getQuestionIndex());
	}

	private void setFlashCardsCountTextView() {
		TextView quesTextView = parentLayout.findViewById(R.id.flashCardCountTv);
		if (quesTextView != null)
			quesTextView.setText(String.valueOf(launchTestViewModel.flashcardCount));
	}

	/**
	 * For an exam the current testlet is taken from the exam map by lastTestIdVisited; otherwise
	 * the single generated test is used. A null test returns before testMode and questionList are
	 * set.
	 */
	private void initializeTestObject() {
		if (qbankApplication.getGenerateExam() != null) {
			generateExam = qbankApplication.getGenerateExam();
			generatedTest = generateExam.getGeneratedExamMap().get(lastTestIdVisited);
			// Keep the current testlet in the application for mock exams
			if(launchTestViewModel.isCPAMockExams)
				qbankApplication.setGeneratedTest(generatedTest);
		} else {
			generatedTest = qbankApplication.getGeneratedTest();
		}

		if (generatedTest == null)
			return;

		testMode = generatedTest.getTestMode();

		launchTestViewModel.isAdaptiveTest = (generatedTest.getTestSource()==QbankEnumsKotlin.TestSource.Adaptive.getTestSourceId());

		// A non-empty filtered list wins; the full list is used only when a standalone test exists
		// or an exam is running outside review, else questionList is null.
		if ((generatedTest.getFilteredQuestionList() != null) && (!generatedTest.getFilteredQuestionList().isEmpty()))
			questionList = generatedTest.getFilteredQuestionList();
		else if (qbankApplication.getGeneratedTest() != null || (generateExam != null && !isReviewMode))
			questionList = generatedTest.getQuestionList();
		else
			questionList = null;

		launchTestViewModel.isTestContainMultipleDivisions = isContainMultipleDivisions();
		generateRandomQuestionIndex();
	}

	/**
	 * Must run after initializeTestObject. Outside review the stored last question is 1-based, so
	 * 7 gives index 6 and 0 gives index 0; in review the existing questionIndex is kept.
	 */
	private void initializeQuestionObject() {
		if (!CommonUtils.isNullOrEmpty(questionList)) {
			if (!isReviewMode)
				questionIndex = generatedTest.getLastQuestion() > 0 ? (generatedTest.getLastQuestion() - 1) : 0;

			question = questionList.get(questionIndex);

			clearFlashCardTables();
		}
	}

	/**
	 * Runs only until the view model marks its first flash-card call done, and only for standalone
	 * tests or review mode.
	 */
	private void clearFlashCardTables(){
		if (!launchTestViewModel.isInitialFlashCardCallDone) {
			if (generateExam == null || isReviewMode)
				launchTestViewModel.clearFlashCardTables();
		}
	}

	/**
	 * The click callback's parameter shadows the field, so this.questionIndex is the shown
	 * question; clicking it again does not reload it.
	 */
	private void initializeCpa() {
		cpaQuestionRecyclerView = parentLayout.findViewById(R.id.cpa_question_list_view);
		if (cpaQuestionRecyclerView != null) {
			cpaQuestionRecyclerView.setLayoutManager(new LinearLayoutManager(LaunchTestActivity.this, LinearLayoutManager.HORIZONTAL, false));
			cpaQuestionListAdapter = new CPAQuestionListAdapter(questionList, questionIndex, isSearchMode,
					(questionIndex) -> {
						if (this.questionIndex != questionIndex) changeQuestion(questionIndex);
						return Unit.INSTANCE;
					});
			cpaQuestionRecyclerView.setAdapter(cpaQuestionListAdapter);
			cpaQuestionRecyclerView.smoothScrollToPosition(this.questionIndex);
		}
	}

	/**
	 * Dereferences generateExam, so it is meant only for exams. Testlets appear in the map's value
	 * order.
	 */
	private void initializeCpaTestletNavigator() {
		cpaTestletRecyclerView = parentLayout.findViewById(R.id.cpa_testlet_list_view);
		if (cpaTestletRecyclerView != null) {
			List<GeneratedTest> testletList = new ArrayList<>(generateExam.getGeneratedExamMap().values());
			cpaTestletRecyclerView.setLayoutManager(new LinearLayoutManager(LaunchTestActivity.this, LinearLayoutManager.HORIZONTAL, false));
			cpaTestletNavigationListAdapter = new CPATestletNavigationListAdapter(testletList, isTablet, generatedTest.getbLockId(), isReviewMode,
					testInterface == QbankEnumsKotlin.TestInterface.UWORLD, testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC,
					colorMode,(position) -> {
				// Tapping another testlet sends message 0 to endTestHandler only when
				// getLastTestIdVisited accepts the block id; otherwise a toast names the testlet.
				int testletPosition = testletList.get(position).getbLockId();
				if (generatedTest.getbLockId() != testletPosition) {
					if(getLastTestIdVisited(testletPosition, false))
						endTestHandler.sendEmptyMessage(0);
					else{
						Toast.makeText(launchTestActivity, getString(R.string.testlet_does_not_contain, testletPosition), Toast.LENGTH_SHORT).show();
					}
				}
				return Unit.INSTANCE;
			});
			cpaTestletRecyclerView.setAdapter(cpaTestletNavigationListAdapter);
			// Scrolls to block id minus one, so block 1 maps to position 0.
			cpaTestletRecyclerView.smoothScrollToPosition(generatedTest.getbLockId() - 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With the application or both test objects gone, there is no state to resume and the user
		// is sent to login.
		if (qbankApplication == null || (generatedTest == null && generateExam == null)) {
			CommonUtils.returnToLoginActivity(this);
		}else {
			// The timer is started only on a fresh entry; returning from a popup activity triggers
			// checkForAutoSavingUserAnswer instead. The exam's total time takes precedence over
			// the testlet's own time.
			if(!isPopupWindowActivityVisited) {
				long timeInMilliSec = (generateExam != null) ? generateExam.getTimeInMilliSeconds() : generatedTest.getTimeInMilliSec();
				startTimerThread(testMode, timeInMilliSec);
				// Set the time warning popUp for SAT exam
				if((testMode == QbankEnumsKotlin.TestMode.TIMED || testMode == QbankEnumsKotlin.TestMode.TIMEDTUTOR) && isCollegePrepNewInterfaceSAT()){
					// A new SingleLiveEvent is attached on each such start, and its observer is
					// bound to this activity's lifecycle.
					timerThread.warningTimerString = new SingleLiveEvent<>();
					timerThread.warningTimerString.observe(this, warningTimerString -> {
						showTimerWarningPopupSAT(findViewById(R.id.timerLayout),warningTimerString);
					});
				}
			}
			else if(isPopupWindowActivityVisited)
				checkForAutoSavingUserAnswer();
			if (isOrientationChange && breakTimeMillis > 0) {
				runTimeForCpaExamSimTestlet(breakTimeMillis);
			} else {
				// resumeTimer receives false only when dialog 4 was the last one opened.
				resumeTimer(OPENED_DIALOG_ID != RESUME_TEST_DIALOG);
			}
			// Non-college-prep products show dialog 4 only after screenAlertShown is set;
			// college-prep products show it whenever the entry is fresh and not a recreation.
			if(!CommonUtils.isAsCollegePrep(topLevelProduct)){
				if (screenAlertShown) {
					if (!isPopupWindowActivityVisited && !isActivityLive && !isOrientationChange && !onRecreateCalled)
						showDialog(RESUME_TEST_DIALOG);
				}
			}
			else if (!isPopupWindowActivityVisited && !isActivityLive && !isOrientationChange && !onRecreateCalled) {
				showDialog(RESUME_TEST_DIALOG);
			}
			// Clearing these flags on every resume lets each popup be opened again after the user
			// comes back.
			isCalcPopupOpened = false;
			isPreviousQuestionPopUpOpened = false;
			isNotesPopupOpened = false;
			isFeedbackPopupOpen = false;
			isQuestionListPopupOpened = false;
			isMediaPopupOpen = false;
			isLabsPopupOpened = false;
			isHotspotPopupOpen = false;
			isReferencePopupOpened = false;
			isLecturePopupOpened = false;
			isCfaPopupOpened = false;
			onRecreateCalled = false;
			isAnnotatePopupOpened = false;
		}

	}

	/**
	 * Overwrites colorMode with black in system night mode and white otherwise, so sepia and gray
	 * choices are dropped.
	 */
	private void setDarkTheme(){
		androidOperatingSystemTheme = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		if (androidOperatingSystemTheme == Configuration.UI_MODE_NIGHT_YES) {
			if(colorMode != QbankEnumsKotlin.ColorMode.BLACK.getColorModeId())
				colorMode = QbankEnumsKotlin.ColorMode.BLACK.getColorModeId();
		} else {
			if(colorMode != QbankEnumsKotlin.ColorMode.WHITE.getColorModeId())
				colorMode = QbankEnumsKotlin.ColorMode.WHITE.getColorModeId();
		}
	}

	private void changeColorThemeAccordingToAndroidThemeAndSaveToPreference(){
		setDarkTheme();
		// Saved under the "colorMode" key; apply() writes in the background.
		SharedPreferences.Editor editor = colorPref.edit();
		editor.putInt("colorMode", colorMode);
		editor.apply();

		// Only the UWORLD interface redraws its headers and testlet strip to pick up the new mode.
		if(testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
			setUWorldInterfaceHeaders();
			setUWorldInterfaceCPATestletNavigator();
		}
	}

	/**
	 * Hidden bars get the arrow icon and a 10 margin; shown bars get a product-dependent bottom
	 * margin, so the button sits above the footer. All values are scaled through
	 * getScaledPixelValue with a fixed right margin of 10.
	 */
	private void setFabPosition(){
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
		int verticalMargin;
		if(hideTopBottomLayouts){
			showHeaderFooter(false);
			fab.setImageDrawable(ContextCompat.getDrawable(launchTestActivity, R.drawable.arrow_gray));
			verticalMargin = 10;
		}else{
			showHeaderFooter(true);
			fab.setImageDrawable(ContextCompat.getDrawable(launchTestActivity, R.drawable.ic_open_gray));
			if(isTablet){
				if(topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE)
					verticalMargin = 70;
				else if(isCollegePrepNewInterfaceSAT())
					verticalMargin = 80;
				else
					verticalMargin = 55;
			}else
				verticalMargin = 64;
		}
		params.setMargins(0, 0, CommonUtils.getScaledPixelValue(10, launchTestActivity), CommonUtils.getScaledPixelValue(verticalMargin, launchTestActivity));
		fab.setLayoutParams(params);
	}

	private void showHeaderFooter(boolean show){
		// The header and the testlet header always follow show.
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.headerLayout), show);
		// The footer is left untouched while the NBOME review is open
		if(!launchTestViewModel.isNbomeReviewOpen)
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.footerLayout), show);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.cpa_testlet_header), show);
	}

	/**
	 * Loads the HTML of the given question into the web view and installs the client that finishes
	 * setup once the page is ready.
	 */
	private void loadWebView(final Question question) {

        String questionString = getQuestionInHTMLView(question);

        // The asset base URL lets relative references in the generated HTML resolve against the
        // app's bundled assets. The history URL is set to about:blank.
        webview.loadDataWithBaseURLAndCheckForScreenshot("file:///android_asset/", questionString, "text/html", "utf-8", "about:blank");

        // Loading runs asynchronously, so a client set right after the load call still receives
        // onPageFinished for this page.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, String url) {
                // initializeQuestion must run first so the page is ready before the mark, video
                // and auto-save steps below act on it.
                callJavaScript("initializeQuestion('" + colorMode + "')", null);

                // This reads the question field, not the parameter, so the field must already
                // refer to the question being shown.
                checkForAutoSavingUserAnswer();
                // A mark value of 1 shows the mark indicator. Only the NBOME interface and the FNP
                // theme have one; other interfaces get no call here.
                if (question.getMark() == 1) {
                    if (testInterface == QbankEnumsKotlin.TestInterface.NBOME)
                        callJavaScript("showComlexMarkInfoDiv(true)", null);
                    else if (isFNPThemeSelected())
                        callJavaScript("toggleMarkIconVisibilityFNP(true)", null);//displays mark/unmark feature for FNP theme
                }

                // When the video tab was selected before the reload, its click handler is rebuilt
                // in the page, but only if the question has an explanation video reference.
                if (launchTestViewModel.selectedExplanationTabId.equals("videoExplanationTab")) {
                    Reference explanationVideoReference = launchTestViewModel.getExplanationVideoReference(question);

                    if(explanationVideoReference != null)
                        callJavaScript(buildExplanationVideoOnClickHTML(explanationVideoReference), null);
                }

                // Cleared here, after the page is set up, so the progress indicator stays on for
                // the whole load.
                isInProgress.set(false);
                // Scroll back to the top once the page is loaded
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.scrollTo(0, 0);

                        // The flag is stored per section, e.g. section 3 uses key
                        // IS_DIRECTIONS_POPUP_SHOWN3. The directions popup opens while that flag
                        // is false or absent.
                        if (isCollegePrepNewInterfaceSAT() && !colorPref.getBoolean("IS_DIRECTIONS_POPUP_SHOWN" + question.getSectionId(), false)) {
                            showDirectionsPopup(findViewById(com.garritec.R.id.directionsLayout));
                        }
                    }
                }, 100);
            }

            // Always returns true, so the web view never navigates on its own. Every URL is either
            // handed to another app or turned into a popup.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url != null) {

                    // Any URL containing http goes to the system through ACTION_VIEW, even if it
                    // also carries one of the custom prefixes below.
                    if (url.contains("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                    } else {
                        // show media in image popup
                        if (url.toLowerCase().startsWith("mediaids")) {
                            String ids = url.split(":")[1];
                            // Here the id string must be a single integer, because it is parsed
                            // for the exhibit check. A tap on an id already listed as an exhibit
                            // for this question index is consumed without opening anything.
                            if (testInterface == QbankEnumsKotlin.TestInterface.NBOME) {
                                List exhibitIds = null;
                                if (generatedTest.exhibitMapForQuestionText != null)
                                        exhibitIds = generatedTest.exhibitMapForQuestionText.get(question.getQuestionIndex());
                                if(testInterface != QbankEnumsKotlin.TestInterface.UWORLD && exhibitIds!=null && exhibitIds.contains(Integer.parseInt(ids)) ) {
                                    return true;
                                }
                                showComlexMedia(ids);
                            }
                            else
                                showMedia(ids, false);
                        }
                        // show vocabulary popup
                        else if (url.toLowerCase().startsWith("vocabulary")) {
                            showVocabularyPopup(url.split(":")[1]);
                            foundMatchedVocabWord = url.split(":")[1];
                        }
                        // show lecture popup
                        else if (url.toLowerCase().startsWith("lectureid")) {
                            // Integer.parseInt throws NumberFormatException if the text after the
                            // colon is not a plain integer.
                            int lectureId = Integer.parseInt(url.split(":")[1]);
                            // Pharmacy users whose subscription does not include lectures get
                            // dialog 52 instead of the lecture popup.
                            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY && !CourseFeatureUtilsKotlin.isShowLectures(qbankApplication.getSubscription())) {
                                showDialog(VIDEO_REFERENCE_ACCESS_RESTRICTION);
                            }
                            else {
                                showLecturePopup(lectureId, question);
                            }
                        }
                        // show medical library article popup
                        else if (url.toLowerCase().startsWith("articleid")) {
                            int articleId = Integer.parseInt(url.split(":")[1]);
                            showMedicalLibraryPopup(articleId);
                        }
                        // show video popup
                        else if (url.toLowerCase().startsWith("referencevideoid")) {
                            int referenceId = Integer.parseInt(url.split(":")[1]);
                            showIndependentVideoReference(referenceId, question);
                        }
                    }
                }
                return true;
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }
        });

	}

	/**
	 * Does nothing in review mode. Otherwise it stops the timer for auto-graded questions and for
	 * submitted questions in tutor or timed tutor mode, and starts it in every other case.
	 * Example: an unsubmitted question that needs grading, in timed mode, starts the timer.
	 */
	private void checkForAutoSavingUserAnswer() {
		if (!isReviewMode) {
			// No auto save for auto-graded questions, or for submitted questions in tutor modes
			if ((!CommonUtils.isNeedsGradingQuestionType(question.getFormatTypeId())
					&& question.getFormatTypeId() != QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION.getQuestionFormatTypeId())
					|| (question.getSubmitted() == 1 && (generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TUTOR
					|| generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TIMEDTUTOR))) {
				launchTestViewModel.stopAutoSaveQuestionTimerIfRunning();
			} else {
				launchTestViewModel.startAutoSaveQuestionTimer();
			}
		}
	}

	/**
	 * Returns to SubscriptionActivity with extras telling it which screen to reopen, then finishes
	 * this activity. It uses launchTestActivity, which onDestroy nulls, so it must run before
	 * destruction.
	 */
	public void screenshotTermsAlertCancel() {

		Intent intent = new Intent(launchTestActivity, SubscriptionActivity.class);
		// The first matching case wins, in this order: search mode, assessment screen, study
		// planner, dashboard, syllabus type, and finally the previous-tests screen. The sim flag
		// goes under isSim in the last case and under IS_SIM in search mode.
		if (!isSearchMode) {
			if (isFromAssessmentScreen) {
				intent.putExtra("LOAD_ASSESSMENT_FRAGMENT", true);
				intent.putExtra("FORM_ID", formId);
				intent.putExtra("ASSESSMENT_NAME", assessmentName);
			} else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_FROM_STUDY_PLANNER", false)) {
				intent.putExtra("IS_FROM_STUDY_PLANNER", true);
			} else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_FROM_DASHBOARD", false)) {
				intent.putExtra("IS_FROM_DASHBOARD", true);
			} else if (getIntent().hasExtra("SYLLABUS_TYPE_ID")) {
				intent.putExtra("SYLLABUS_TYPE_ID", getIntent().getIntExtra("SYLLABUS_TYPE_ID", 0));
			} else {
				intent.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
				intent.putExtra("isSim", isSim);
			}
		} else {
			intent.putExtra("SEARCH_MODE", true);
			intent.putExtra("IS_SIM", isSim);
		}
		intent.putExtra("isCategoryListScreen", true);
		startActivity(intent);
		launchTestActivity.finish();
	}

	/**
	 * Writes every popup, panel and mode flag into the Bundle, then closes open windows and asks
	 * the page for the current response before super saves the view hierarchy.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("SHOW_PERIODIC_TABLE_ON_BACK_BTN_CLICK", showPeriodicTableOnBackButtonClick);
		outState.putBoolean("SHOW_FLASH_CARD_POPUP", isShowFlashCardPopUpOpened);
        outState.putBoolean("IS_SPLIT_EXPLANATIONS_ENABLED", isSplitExplanationsEnabled);
		outState.putBoolean("IS_SHOW_MATH_HINT_ENABLED", isShowMathHintEnabled);
        outState.putBoolean("IS_SHOW_ANSWER_STATS", isShowingAnswerStats);
		outState.putBoolean("IS_SHOW_VOCABULARY_HINT_ENABLED", isShowVocabularyHintEnabled);
		outState.putString("MATCHED_VOCAB_WORD", foundMatchedVocabWord);
		outState.putBoolean("IS_VOCAB_POPUP_OPENED", isVocabPopUpOpened);
		outState.putBoolean("isSetSequenceQuestionForSwipeAnimation", isSetSequenceQuestionForSwipeAnimation);
        outState.putBoolean("IS_MENU_SETTING_OPENED", isMenuSettingsOpened);
        outState.putBoolean("IS_PROMETRIC_SECTION_REVIEW_OPENED", isPrometricSectionReviewOpened);
		outState.putBoolean("SHOW_QLIST_FLAG", showQList);
		outState.putString("POP_UP_TYPE", popupType);
		outState.putInt("ORIENTATION", screenOrientation);
		outState.putBoolean("ON_RECREATE", onRecreateCalled);
        // Flashcard state is only written when onRecreateCalled is set. Otherwise the restored
        // Bundle holds none of these keys.
        if (onRecreateCalled) {
			outState.putParcelableArrayList("DECK_LIST", (ArrayList) launchTestViewModel.deckList);
			outState.putInt("TOTAL_FLASHCARD_COUNT", launchTestViewModel.totalFlashcardCount);
			outState.putInt("FLASHCARD_COUNT", launchTestViewModel.flashcardCount);
            outState.putBoolean("IS_INITIALIZATION_DONE", launchTestViewModel.isInitialFlashCardCallDone);
            outState.putBoolean("IS_STRIKE_THROUGH_TOGGLE_ON", launchTestViewModel.isStrikeThroughToggleOnSAT);
		}
		outState.putInt("QUESTION_INDEX", questionIndex);
		outState.putBoolean("IS_REVIEW_MODE", isReviewMode);
		outState.putBoolean("IS_SEARCH_MODE", isSearchMode);
		outState.putInt("SAVE_QUESTION_NO_INTERNET_COUNT", trackSaveQuestionNoInternetCount);
		outState.putInt("UNANSWERS_QUESTION_COUNT", unansweredCount);
		outState.putLong("BREAK_TIME_MILLIS", breakTimeMillis);

        // Calculator strings are only stored when non-empty, so on restore an absent key means
        // there was nothing to keep.
        if (!CommonUtils.isNullOrEmpty(operatorString)) {
            outState.putString("OPERATOR_CPA_CALC_STR", operatorString);
        }

		if (!CommonUtils.isNullOrEmpty(calcResult)) {
			outState.putString("CALC_RESULT_STR", calcResult);
		}

		outState.putBoolean("HIDE_TOPBOTTOM_LAYOUTS", hideTopBottomLayouts);
		outState.putBoolean("IS_REVIEW_Q_LIST_LAYOUT_VISIBLE", isReviewQuestionListLayoutVisible);
		outState.putBoolean("IS_INSTRUCTOR_LAYOUT_VISIBLE", isInstructorLayoutVisible);
		// Elapsed time is folded into the question before the dialog state is captured, so time up
		// to this moment is not lost across recreation.
		updateTimeSpent();
		if (OPENED_DIALOG_ID != 11) // 11: flashcard popup, not saved
			outState.putInt("DIALOG_ID", OPENED_DIALOG_ID);
		if (OPENED_DIALOG_ID == 5) // 5: screenshot alert
			outState.putString("SCREENSHOT_PROCESS_NAME", screenshotProcessName);
		outState.putBoolean("IS_QUESTION_LIST_POPUP_OPENED", isQuestionListPopupOpened);
		outState.putBoolean("IS_NOTES_POPUP_OPENED", isNotesPopupOpened);
		if (questionNumberTxt != null)
			outState.putInt("IS_QUESTION_ICON_CLOSED", (questionNumberTxt.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE));
		outState.putBoolean("IS_LABS_POPUP_OPENED", isLabsPopupOpened);
		outState.putBoolean("IS_CALC_POPUP_OPENED", isCalcPopupOpened);
		outState.putBoolean("IS_PREV_QUES_POPUP_OPENED", isPreviousQuestionPopUpOpened);
		outState.putBoolean("IS_FEEDBACK_POPUP_OPENED", isFeedbackPopupOpen);
		outState.putBoolean("IS_ANNOTATE_POPUP_OPENED", isAnnotatePopupOpened);
		outState.putBoolean("IS_STATISTICS_POPUP_OPENED", isStatisticsActivityOpened);
		// Unsent feedback text is copied out of the popup's edit field so it can be put back after
		// recreation.
		if (isFeedbackPopupOpen && popupView != null && popupView.findViewById(com.garritec.R.id.feedbackEditTxt) != null)
			outState.putString("TEMP_FEEDBACK", ((EditText) popupView.findViewById(com.garritec.R.id.feedbackEditTxt)).getText().toString());
		outState.putBoolean("IS_END_ALERT_OPENED", isEndAlertOpened);
		outState.putBoolean("IS_SUSPEND_ALERT_OPENED", isSuspendAlertOpened);
		outState.putBoolean("IS_VOCAB_POPUP_OPENED", isVocabPopUpOpened);
		outState.putBoolean("IS_MEDIA_POPUP_OPENED", isMediaPopupOpen);
		// The media list is only written while the media popup is open, since that is the only
		// case that needs it on restore.
		if (isMediaPopupOpen) {
			outState.putParcelableArrayList("TEMP_MEDIA_LIST", mediaList);
		}
		outState.putBoolean("IS_HOTSPOT_POPUP_OPENED", isHotspotPopupOpen);
		outState.putBoolean("REVIEW_FOR_MCAT", reviewForMcat);
		outState.putInt("MCAT_FIRST_ITEM", mcatFirstItem);
		outState.putBoolean("IS_ACTIVITY_LIVE", isActivityLive);
		outState.putInt("OPENED_POPUP_CODE", openedPopupCode);
		outState.putString("NUMBER_COPIED_FROM_CALC", numberCopiedFromCalc);
		outState.putInt("LAST_TEST_ID_VISITED", lastTestIdVisited);
		outState.putInt("ANDROID_OPERATING_SYSTEM_THEME", androidOperatingSystemTheme);
		// Popup windows and dialogs are attached to the current window, so they are dismissed here
		// before the activity can be torn down and leak them.
		if (pw != null)
			pw.dismiss();
		if (prometricInfoPW != null)
			prometricInfoPW.dismiss();
		if (timerWarningPW != null)
		    timerWarningPW.dismiss();
		if (alertDialog != null && alertDialog.isShowing())
			alertDialog.dismiss();
		if (jsAlertDialog != null && jsAlertDialog.isShowing())
			jsAlertDialog.dismiss();

		if (webview != null) {
			// action is cleared before the page is asked, through JavaScript, for the user's
			// current response.
			action = null;
			webview.loadUrl("javascript:getUserResponseKitKatBelow();");
		}

		saveExplanationVideoCurrentPosition();

		super.onSaveInstanceState(outState);
	}

	public void screenshotTermsAlertAgree() {
		// commit writes synchronously, so the agreement is on disk before screenAlertShown is set.
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("screenShot", true);
		editor.commit();
		screenAlertShown = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Auto-save stops whenever the screen leaves the foreground. It starts again only through
		// checkForAutoSavingUserAnswer on the next page load.
		launchTestViewModel.stopAutoSaveQuestionTimerIfRunning();

		isPopupWindowActivityVisited = false;
		isOrientationChange = false;

	}

	@Override
	protected void onStop() {
		// The thread is stopped and dropped, so a new timer thread has to be created when the test
		// resumes.
		if (timerThread != null) {
			timerThread.stopThread();
			timerThread = null;
		}
		destroyLabValuesSideBar();

		// Recorded in the saved state under IS_ACTIVITY_LIVE.
		isActivityLive = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Repeats the stop from onStop. The null check makes this a no-op when onStop already
		// released the thread.
		if (timerThread != null) {
            timerThread.stopThread();
			timerThread = null;
		}
		if (testletTimerThread != null) {
			stopTestletTimerThread();
		}

		// With no dialog open, the end and suspend alert flags are reset so no alert is considered
		// open when the screen is rebuilt.
		if (OPENED_DIALOG_ID == 0) {
			isEndAlertOpened = false;
			isSuspendAlertOpened = false;
		}
		if (OPENED_DIALOG_ID == 0) {
			isEndAlertOpened = false;
			isSuspendAlertOpened = false;
		}
		if (pw != null) {
			pw.dismiss();
			pw = null;
		}
		if (prometricInfoPW != null) {
			prometricInfoPW.dismiss();
			prometricInfoPW = null;
		}
        if (timerWarningPW != null) {
            timerWarningPW.dismiss();
            timerWarningPW = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

		// View, list and product references are dropped so the destroyed activity holds nothing
		// that keeps them reachable.
		questionList = null;
		questionNumberTxt = null;

		inflater = null;
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}

		testMode = null;

		popupView = null;

		topLevelProduct = null;
		launchTestActivity = null;
		super.onDestroy();

	}

	/**
	 * Pauses the test timer whenever a testlet timer exists. Otherwise the timer runs only while
	 * the view is visible: true resumes it, false pauses it. Does nothing without a timer thread.
	 */
	private void resumeTimer(boolean viewVisibility) {
		if (timerThread != null) {
            if (testletTimerThread != null) timerThread.setPaused(true);
            else timerThread.setPaused(!viewVisibility);
        }
	}

	public void discardTest() {

		// isCategoryListScreen is always sent; the extras below add at most one destination.
		Intent intent = new Intent(getBaseContext(), SubscriptionActivity.class);
		intent.putExtra("isCategoryListScreen", true);

		if (!isSearchMode) {

			// The Themis dashboard flag wins over the assessment, study planner, dashboard and
			// syllabus checks, which are tried in that order.
			if (isFromThemisDashboardScreen) {
				intent.putExtra("IS_FROM_THEMIS_DASHBOARD_SCREEN", true);
			} else {

				if (isFromAssessmentScreen) {
					// Assessment returns also carry the form id and name so the same assessment
					// can be reopened.
					intent.putExtra("LOAD_ASSESSMENT_FRAGMENT", true);
					intent.putExtra("FORM_ID", formId);
					intent.putExtra("ASSESSMENT_NAME", assessmentName);
				} else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_FROM_STUDY_PLANNER", false)) {
					intent.putExtra("IS_FROM_STUDY_PLANNER", true);
				} else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_FROM_DASHBOARD", false)) {
					intent.putExtra("IS_FROM_DASHBOARD", true);
				} else if (getIntent().hasExtra("SYLLABUS_TYPE_ID")) {
					intent.putExtra("SYLLABUS_TYPE_ID", getIntent().getIntExtra("SYLLABUS_TYPE_ID", 0));
				} else {
					// Fallback when no launch source matched: show the previous tests list,
					// carrying the simulation flag under the key isSim.
					intent.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
					intent.putExtra("isSim", isSim);
				}
			}

		} else {
			// In search mode the simulation flag travels under the key IS_SIM, not isSim.
			intent.putExtra("SEARCH_MODE", true);
			intent.putExtra("IS_SIM", isSim);
		}

		startActivity(intent);
		// Finishing takes the test screen off the back stack once the destination starts.
		launchTestActivity.finish();
	}

	private void destroyLabValuesSideBar() {
		// The lab values side bar exists only for these three products on a tablet in landscape,
		// so on other setups nothing is torn down.
		if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.UKMLA || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NEXT)
				&& isTablet && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {

			FrameLayout frameLayout = (FrameLayout) parentLayout.findViewById(com.garritec.R.id.lab_values_container);
			if (frameLayout!= null) {
				frameLayout.setVisibility(View.GONE);
				// The container is hidden and detached from parentLayout before its fragment is
				// removed.
				parentLayout.removeView(frameLayout);
			}
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(LabValuesFragmentKotlin.TAG);
			if (fragment != null) {
				//In tablet we are showing labValues as FRAGMENT
				getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case NOTES_WINDOW_ACTIVITY: // notes popup
				if (resultCode == RESULT_OK) {
					isNotesPopupOpened = false;
					isPopupWindowActivityVisited = true;
					// Notes are copied back only when the popup reports a change; otherwise the
					// question keeps its notes.
					if (data.getBooleanExtra("updateToQuestion", false)) {
						String notes = data.getStringExtra("result");
						question.setNotes(notes);
						question.setClientDirtyFlag(true);
						checkNotesForQuestion(question.getNotes());
					}
				}

				break;

			case CALCULATOR_WINDOW_ACTIVITY: // calculator popup
				if (resultCode == RESULT_OK) {
					isCalcPopupOpened = false;
					// The visited flag is the inverse of exitedFromResume, so a popup that closed
					// because of a resume does not count as visited.
					isPopupWindowActivityVisited =  !data.getExtras().getBoolean("exitedFromResume");
					if (!CommonUtils.isNull(data.getStringExtra("operatorStr"))){
						operatorString = data.getStringExtra("operatorStr");
					}
					numberCopiedFromCalc = data.getStringExtra("copyNumber");
					if (!CommonUtils.isNull(data.getStringExtra("calcResult"))){
						calcResult = data.getStringExtra("calcResult");
					}
				}
				break;

			case FEEDBACK_WINDOW_ACTIVITY: // feedback popup
				if (resultCode == RESULT_OK) {
					isPopupWindowActivityVisited = true;
					isFeedbackPopupOpen = false;
					if (data.getExtras().getBoolean("showThankyouMsg")) {
						alertDialog = builtAlertdialog().create();
						alertDialog.setTitle("Thank You for Your Feedback");
						alertDialog.setMessage("Your feedback has been submitted.");
						alertDialog.setCancelable(true);
						// The OK button clears OPENED_DIALOG_ID and then closes the dialog.
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										OPENED_DIALOG_ID = 0;
										dialog.dismiss();
									}
								});
						alertDialog.show();
					}
				}
				break;

			case NAVIGATOR_WINDOW_ACTIVITY: // question list
				if (resultCode == RESULT_OK) {
					if (data.getBooleanExtra("endTestFlag", false)) {
						// An end-test request from the question list ends the test directly and
						// skips navigation.
						endTestNoDialog();
					} else {
						int questionIndexSelected = data.getIntExtra("result", 0);
						int questionSequence = data.getIntExtra("questionSequenceId", 0);
						// The list reports both the chosen index and its sequence id, and the
						// question is reloaded only when that sequence differs from the current
						// one.
						if (questionSequence != questionList.get(questionIndex).getQuestionSequence()) {
							changeQuestion(questionIndexSelected);
						}
					}
					isPopupWindowActivityVisited = !data.getExtras().getBoolean("exitedFromResume");
				}
				isQuestionListPopupOpened = false;
				break;
			case LABS_WINDOW_ACTIVITY: // labs
				if (resultCode == RESULT_OK) {
					isPopupWindowActivityVisited = true;
					isLabsPopupOpened = false;
				}
				break;
			case MEDIA_WINDOW_ACTIVITY: // media
				if (resultCode == RESULT_OK) {
					isPopupWindowActivityVisited = true;
					isMediaPopupOpen = false;
					boolean showNotebook = data.getBooleanExtra("showNotebook", false);
					boolean showAddToFlashCard;
					int mediaId  = data.getIntExtra("MEDIA_ID", 0);
					if(showNotebook){
						// A non-zero MEDIA_ID means an image: MEDIA_PATH is wrapped in an img tag
						// capped at full width; otherwise MEDIA_TEXT is sent to the notebook as
						// is.
						openMyNotebookPopup(null,
								mediaId != 0 ? "<img style=\"max-width:100%;width:auto\" src =\"" +
										data.getStringExtra("MEDIA_PATH") + "\">" : data.getStringExtra("MEDIA_TEXT"));
					}else{

						showAddToFlashCard = data.getBooleanExtra("showAddToFlashCard", false);
						// Stored before branching so the flashcard popup opened next knows whether
						// to add to an existing card.
						addToExistingFlashCard = data.getBooleanExtra("isAddToExistingCard", false);
						if (showAddToFlashCard) {
							// Image media builds an image flashcard from its path; text media
							// opens the add-flashcard popup with the text.
							if(mediaId != 0){

								buildImageFlashCard(data.getStringExtra("MEDIA_PATH"));
							}else{

								showAddFlashCardPopup(data.getStringExtra("MEDIA_TEXT"), null);
							}

						}
					}
				}
				break;
			case HOTSPOT_WINDOW_ACTIVITY: // hotspot
				if (resultCode == RESULT_OK) {
					isHotspotPopupOpen = false;
					isPopupWindowActivityVisited = true;
					String newUserAnswer = data.getStringExtra("USER_ANSWER");
					int newHotspotInCorrectAnswers = data.getIntExtra("IN_CORRECT", 0);
					// IS_OMITTED defaults to 1, so a result without it counts the hotspot as
					// omitted.
					int newHotspotOmittedAnswers = data.getIntExtra("IS_OMITTED", 1);
					// Changed when the new answer differs ignoring case, or when the question was
					// already marked changed, so once set the flag stays true.
					boolean isAnswerChanged = !newUserAnswer.equalsIgnoreCase(question.getUserAnswer()) || question.isUpdateDateAttempted();
					if(isAnswerChanged){
						question.setUpdateDateAttempted(isAnswerChanged);
					}
					question.setUserAnswer(newUserAnswer);
					question.setOmitted(newHotspotOmittedAnswers);
					question.setIncorrect(newHotspotInCorrectAnswers);
					// Scored only when nothing is incorrect or omitted: incorrect 0 and omitted 0
					// gives "1", incorrect 0 and omitted 1 gives "0".
					question.setWeightScored((newHotspotInCorrectAnswers == 0 && newHotspotOmittedAnswers == 0) ? "1" : "0");
					question.setClientDirtyFlag(true);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The web page is told the stored incorrect and omitted counts and
							// whether the answer changed, on the UI thread.
							callJavaScript("setHotspotUserResponse("+question.getIncorrect()+","+ question.getOmitted()+","+isAnswerChanged+");",null);
						}
					});
				}
				break;
			case STATISTICS_WINDOW_ACTIVITY: // statistics
				if (resultCode == RESULT_OK) {
					isPopupWindowActivityVisited = true;
					isStatisticsActivityOpened = false;
				}
				break;
			case 53: // annotation
				if(resultCode == RESULT_OK) {
					isAnnotatePopupOpened = false;
						isPopupWindowActivityVisited = !data.getExtras().getBoolean("exitedFromResume");
						// Annotation results apply only while the view model still holds a
						// selected annotation.
						if (launchTestViewModel.selectedQuestionAnnotation != null) {
							launchTestViewModel.selectedQuestionAnnotation.setUpdatedText(data.getStringExtra("UPDATED_TEXT"));
							// A result produced during resume keeps the edited text but returns at
							// once, skipping save, delete, highlight clearing, the openedPopupCode
							// reset and the superclass call.
							if(data.getExtras().getBoolean("isFromResume"))
								return;
							// Save wins over delete; when neither is requested the annotation edit
							// is cancelled.
							if (data.getExtras().getBoolean("saveAnnotation")) {
								saveAnnotation(data.getStringExtra("UPDATED_TEXT"));
							} else if (data.getExtras().getBoolean("deleteAnnotation")) {
								deleteAnnotation(true);
							} else {
								cancelAnnotation();
							}
							webview.setHighlightedText("");
						}
				}
				break;
			case GOTO_QUESTION_WINDOW_ACTIVITY:
				// This case alone guards against missing data or extras before reading them.
				if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
					isPopupWindowActivityVisited = true;
					boolean shouldNavigateToQuestion = data.getBooleanExtra("SHOULD_NAVIGATE_TO_QUESTION", false);
					if (shouldNavigateToQuestion) {
						//Navigate to the requested question
						launchTestViewModel.goToQuestionNumber = data.getIntExtra("QUESTION_NUMBER", -1);
						launchTestViewModel.checkForMarkedQuestion = data.getBooleanExtra("CHECK_FOR_MARKED_QUESTION", false);
						launchTestViewModel.checkForAllQuestions = data.getBooleanExtra("CHECK_FOR_ALL_QUESTIONS", false);
						launchTestViewModel.checkForQuestionNumber = data.getBooleanExtra("CHECK_FOR_QUESTION_NUMBER",false) ;
						if (launchTestViewModel.checkForMarkedQuestion) {
							// Goes to the first question whose mark is 1; if none is marked,
							// nothing changes.
							for (int i = 0; i < questionList.size(); i++) {
								if (questionList.get(i).getMark() == 1) {
									changeQuestion(i);
									break;
								}
							}
						} else {
							if (launchTestViewModel.goToQuestionNumber > 0) {
								changeQuestion(launchTestViewModel.goToQuestionNumber - 1);
							}
						}
					}
				}

				break;
			case GRID_RESOURCES_WINDOW_ACTIVITY:
			case PERIODIC_TABLE_ACTIVITY:
			case PREVIOUS_WINDOW_ACTIVITY:
			case EQUATION_POPUP_ACTIVITY:
				// These request codes only mark that a popup was visited.
				if(resultCode==RESULT_OK) {
					isPopupWindowActivityVisited = true;
				}
				break;

			case 48: // notebook popup
				if (resultCode == RESULT_OK && data.getExtras() != null) {
					isPopupWindowActivityVisited = !data.getExtras().getBoolean("exitedFromResume");
					// Notebook state returned by the popup is stored in the shared view model.
					launchTestViewModel.notebookHtmlToAdd = data.getExtras().getString("NOTEBOOK_HTML_TO_ADD");
					launchTestViewModel.savedNotebook = (Notebook) data.getExtras().getParcelable("SAVED_NOTEBOOK");
					launchTestViewModel.oldSelectedNotebookId = data.getExtras().getString("OLD_SELECTED_NOTEBOOK_ID");
					launchTestViewModel.isNoteListViewCollapsed = data.getExtras().getBoolean("IS_NOTE_LIST_VIEW_COLLAPSED");
					// A saved notebook with a null or empty title is shown with the untitled
					// string.
					if (launchTestViewModel.savedNotebook != null && CommonUtils.isNullOrEmpty(launchTestViewModel.savedNotebook.getTitle())) {
						launchTestViewModel.savedNotebook.setTitle(getResources().getString(com.garritec.R.string.untitled));
					}
				}
				break;

			case 37: // add to existing flashcard popup
				if (resultCode == RESULT_OK) {
					isShowFlashCardPopUpOpened = false;
					// Counts and decks are refreshed even when the result carries no extras.
					getFlashcardCount();
					launchTestViewModel.getDecksFromDb();
					if (data.getExtras() != null) {
						isPopupWindowActivityVisited =  !data.getExtras().getBoolean("exitedFromResume");
						launchTestViewModel.totalFlashcardCount = data.getExtras().getInt("totalFlashcardCount");
						launchTestViewModel.selectedDeckPosition = data.getExtras().getInt("selectedDeckPosition");

						// Division names are parsed from JSON only once and kept in the view model
						// after that.
						if(launchTestViewModel.flashcardDivisionNames == null){
							launchTestViewModel.flashcardDivisionNames = new Gson().fromJson(data.getStringExtra("flashcardDivisionNames"), DivisionNamesList.class);
						}
						if(data.hasExtra("SAVED_FLASHCARD")){
							launchTestViewModel.savedFlashcard = (Flashcard) data.getExtras().getParcelable("SAVED_FLASHCARD");
						}
					}
					enableAddToExistingFlashcard();
				}
				break;
			case REFERENCE_WINDOW_ACTIVITY: // reference
				if(resultCode == RESULT_OK){
					isPopupWindowActivityVisited = true;
					isReferencePopupOpened = false;
				}
				break;
			case LECTURE_WINDOW_ACTIVITY: // lecture
				if(resultCode==RESULT_OK) {
					isPopupWindowActivityVisited = true;
					isLecturePopupOpened = false;
				}
				break;

			case CFA_POPUP_WINDOW_ACTIVITY: // CFA popup
				if(resultCode==RESULT_OK) {
					isPopupWindowActivityVisited =  !data.getExtras().getBoolean("exitedFromResume");
					isCfaPopupOpened = false;
				}
				break;

			case COLLEGE_GRAMMAR_POPUP_WINDOW_ACTIVITY:
			case SHOW_PASSAGE_PREVIEW_WINDOW_ACTIVITY:
				if(resultCode==RESULT_OK) {
					isPopupWindowActivityVisited =  !data.getExtras().getBoolean("exitedFromResume");
				}
				break;
			case MEDICAL_LIBRARY_WINDOW_ACTIVITY:
				if(resultCode==RESULT_OK) {

					// This result can carry both flashcard and notebook updates, each gated by its
					// own flag, and both can apply in one return.
					if(data != null && data.getExtras()!=null){
						isPopupWindowActivityVisited =  !data.getExtras().getBoolean("exitedFromResume");
						if(data.getExtras().getBoolean("isFlashcardPopupOpened")){
							getFlashcardCount();
							launchTestViewModel.getDecksFromDb();
							launchTestViewModel.totalFlashcardCount = data.getExtras().getInt("totalFlashcardCount");
							launchTestViewModel.selectedDeckPosition = data.getExtras().getInt("selectedDeckPosition");

							if(launchTestViewModel.flashcardDivisionNames == null){
								launchTestViewModel.flashcardDivisionNames = new Gson().fromJson(data.getStringExtra("flashcardDivisionNames"), DivisionNamesList.class);
							}
							if(data.hasExtra("SAVED_FLASHCARD")){
								launchTestViewModel.savedFlashcard = (Flashcard) data.getExtras().getParcelable("SAVED_FLASHCARD");
							}
							enableAddToExistingFlashcard();
						}
						if(data.getExtras().getBoolean("isNotebookPopupOpened")){
							launchTestViewModel.notebookHtmlToAdd = data.getExtras().getString("NOTEBOOK_HTML_TO_ADD");
							launchTestViewModel.savedNotebook = (Notebook) data.getExtras().getParcelable("SAVED_NOTEBOOK");
							launchTestViewModel.oldSelectedNotebookId = data.getExtras().getString("OLD_SELECTED_NOTEBOOK_ID");
							launchTestViewModel.isNoteListViewCollapsed = data.getExtras().getBoolean("IS_NOTE_LIST_VIEW_COLLAPSED");
							if (launchTestViewModel.savedNotebook != null && CommonUtils.isNullOrEmpty(launchTestViewModel.savedNotebook.getTitle())) {
								launchTestViewModel.savedNotebook.setTitle(getResources().getString(com.garritec.R.string.untitled));
							}
						}
					}

				}
				break;
			default:
				// Any other request code only updates the visited flag from exitedFromResume.
				isPopupWindowActivityVisited =  !data.getExtras().getBoolean("exitedFromResume");
				break;
		}
		// Clearing the code marks that no popup is open any more.
		openedPopupCode = 0;
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Builds and shows the alert that belongs to the given dialog id.
     *
     * @param id the dialog id.
     */

    @Override
    protected Dialog onCreateDialog(int id) {
        // Stored before any branch runs, so an id with no matching branch, or id 2, stays recorded
        // here until some later handler clears it.
        OPENED_DIALOG_ID = id;
        // Raised from previousQuestions when questionIndex is already 0.
        if (id == PREV_QUESTION_DIALOG) {
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("First Item");
            alertDialog.setMessage("You are already on the first item.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                }
            });
            // Shows the alert only if it is not already on screen.
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
            }

        }
        else if (id == END_TEST_DIALOG) {
            // End confirmation; its message is chosen with search mode taking priority over review
            // mode, then the normal test wording.
            AlertDialog.Builder builder = builtAlertdialog();
            final String testName;
            // DSAT simulations are labelled as modules, everything else as tests
            if (CommonUtils
                    .isDSATQBank(qbankId) && isSim) {
                testName = getString(com.garritec.R.string.module_popup);
            } else {
                testName = getResources().getString(com.garritec.R.string.test);
            }
            // The lowercase form is used inside sentences, while the capitalised testName goes
            // into the title.
            String popupTestType = testName.toLowerCase();
            if (isSearchMode) {
                builder.setTitle("Confirm END Search?");
                builder.setMessage(getString(com.garritec.R.string.end_search_confirmation_message));
            } else if (isReviewMode) {
                builder.setTitle("Confirm END Review?");
                builder.setMessage("Are you sure that you want to END review of this " + popupTestType + "?");
            } else {
                builder.setTitle("Confirm END " + testName + "?");
                StringBuilder endTestMessage = new StringBuilder();
                endTestMessage.append("Are you sure that you want to END this " + popupTestType + "?");
                // The extra paragraph about resuming is added only when the launching intent
                // carries CAN_RESUME set to true.
                if (getIntent().getBooleanExtra("CAN_RESUME", false)) {
                    endTestMessage.append("\n\nIf you accidentally end a " + popupTestType + ", you can always resume it from the list of " + getResources().getString(com.garritec.R.string.previous_tests_for_popup));
                }
                builder.setMessage(endTestMessage.toString());
            }

            builder.setCancelable(false);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            // Yes leaves OPENED_DIALOG_ID and isEndAlertOpened as they are and
                            // ends the session along the search or normal path.
                            endTestAndReturnToPreviousScreen();
                        }
                    }).setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            // No clears the end-alert flag so the end confirmation can be raised
                            // again later.
                            isEndAlertOpened = false;
                            OPENED_DIALOG_ID = 0;
                            dialog.cancel();
                        }
                    });
            alertDialog = builder.create();
            alertDialog.show();

        }
        else if (id == 6) {
            // Highlight limit notice; the count of 80 is fixed in the message text.
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("Highlight count exceeded");
            alertDialog.setMessage("You've already entered 80 highlights for this question.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            OPENED_DIALOG_ID = 0;
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
        else if (id == NOTES_FEATURE_DISABLED) {
            // Ids 7 and 8 tell the user that notes and marking are available only in test mode.
            alertDialog = builtAlertdialog().create();
            alertDialog
                    .setTitle(getString(com.garritec.R.string.notes_feature_not_available));
            alertDialog
                    .setMessage(getString(com.garritec.R.string.notes_feature_is_available_only_in_test_mode));
            alertDialog.setCancelable(false);
            alertDialog.setButton(getString(com.garritec.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            OPENED_DIALOG_ID = 0;
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
        else if (id == MARKED_FEATURE_DISABLED) {
            alertDialog = builtAlertdialog().create();
            alertDialog
                    .setTitle(getString(com.garritec.R.string.marked_feature_not_available));
            alertDialog
                    .setMessage(getString(com.garritec.R.string.marked_feature_is_available_only_in_test_mode));
            alertDialog.setCancelable(false);
            alertDialog.setButton(getString(com.garritec.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            OPENED_DIALOG_ID = 0;
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
        else if (id == 2) {
            // Id 2 builds no alert here; ending or suspending is left to endOrSuspendTest.
            endOrSuspendTest();
        }
        else if (id == QSET_LOCK_ALERT) {
            // Yes locks the current answer and moves to the next question; No leaves the answer
            // unlocked and stays on the same question.
            AlertDialog.Builder builder = builtAlertdialog();
            builder.setTitle("Lock Answer?");
            builder.setMessage("You will not able to change this answer once you proceed to the next question.");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            OPENED_DIALOG_ID = 0;
                            question.setQuestionLocked(true);
                            // Advances from questionIndex, so the locked question must be the
                            // current one; a locked question is also where the grouped back-step
                            // in previousQuestions stops.
                            changeQuestion(questionIndex + 1);
                        }
                    }).setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            OPENED_DIALOG_ID = 0;
                            dialog.cancel();
                        }
                    });

            alertDialog = builder.create();
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
        else if (id == RESUME_TEST_DIALOG) {
            // The timer is held while the user decides; both Resume paths below call
            // resumeTimer(true) again.
            resumeTimer(false);
            final String testName;
            // DSAT simulations are labelled as modules, everything else as tests
            if (CommonUtils
                    .isDSATQBank(qbankId) && isSim) {
                testName = getString(com.garritec.R.string.module_popup);
            } else {
                testName = getResources().getString(com.garritec.R.string.test);
            }
            String title;
            final String popupTestType = testName.toLowerCase();
            String msg;
            if (isReviewMode) {
                title = "Resume Review?";
                msg = "Click \"Discard\" if you completed this " + popupTestType
                        + " review on another device (changes will not " +
                        "be saved and cannot be retrieved later). Click \"Resume\" to"
                        + " resume and complete this review (changes to notes and " +
                        "markings will overwrite " + popupTestType + " for all devices).";
            } else {
                title = "Resume " + testName + "?";
                msg = "Click \"Discard\" if you completed this " + popupTestType
                        + " on another device (changes will not be saved and cannot be retrieved later)." +
                        " Click \"Resume\" to resume and complete this " + popupTestType + " (changes will overwrite " + popupTestType
                        + " for all devices).";
            }

            AlertDialog.Builder builder = builtAlertdialog();
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setCancelable(false);
            // Discard does not end anything yet: it opens a second confirmation where Discard
            // calls discardTest and Resume repeats the resume steps without the network check or
            // the flag clearing.
            builder.setNegativeButton("Discard",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            OPENED_DIALOG_ID = 0;
                            dialog.dismiss();
                            AlertDialog.Builder builder = builtAlertdialog();
                            builder.setTitle("Confirm Discard " + testName + "?");
                            builder.setMessage("Are you sure that you want to discard this " + popupTestType + " "
                                    + "(changes will NOT be saved and cannot be retrieved later)?");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Discard",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            discardTest();
                                        }
                                    }).setPositiveButton("Resume",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            resumeTimer(true);
                                            checkForAutoSavingUserAnswer();
                                            dialog.cancel();
                                            setPopupWindowActivitiesState();
                                        }
                                    });
                            alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }).setPositiveButton("Resume",
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog,
                                            int id) {
                            // Without a network the no-internet notice (id 9) is shown on top, but
                            // resuming still goes ahead.
                            if (!CommonUtils
                                    .isNetworkAvailable(launchTestActivity)) {
                                trackSaveQuestionNoInternetCount = 1;
                                showDialog(SAVE_QUESTION_NO_INTERNET);
                            }
                            OPENED_DIALOG_ID = 0;
                            resumeTimer(true);
                            checkForAutoSavingUserAnswer();
                            // resumeTimer and the autosave run first; if the activity has been
                            // destroyed by then, the handler returns before touching the dialog or
                            // the flags.
                            if (launchTestActivity.isDestroyed()) {
                                return;
                            }
                            if (dialog != null) {
                                dialog.cancel();
                            }

                            isEndAlertOpened = false;
                            isSuspendAlertOpened = false;
                            setPopupWindowActivitiesState();
                        }
                    });
            alertDialog = builder.create();
            alertDialog.show();

        }
        else if (id == SCREENSHOT_PROCESS_ALERT) {
            // For "Foo~pkg.foo" the label is "Foo" and the package is "pkg.foo"; a value such as
            // "a~b~c" splits into three parts and no alert is shown.
            if (!CommonUtils.isNullOrEmpty(screenshotProcessName) &&
                    screenshotProcessName.split("~").length == 2) {
                final String processName = screenshotProcessName.split("~")[0];
                final String packageName = screenshotProcessName.split("~")[1];
                alertDialog = builtAlertdialog().create();
                alertDialog.setTitle("Terms of Use Violation \ufffd Incompatible Process");
                alertDialog
                        .setMessage("The software has an encountered an incompatible process "
                                + "\ufffd \""
                                + processName
                                + "\". You must \"force stop\" this application in order to continue. Press \"OK\" below to open the system option to force stop this application.");
                alertDialog.setCancelable(false);
                alertDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                OPENED_DIALOG_ID = 0;
                                dialog.dismiss();
                                // OK reports the label, the package and the user id through the
                                // view model's email call, then opens the system details page for
                                // that package so the user can force stop it.
                                Email email = new Email();
                                email.setSubject("Incompatible process identified in android :: User ID - "
                                        + qbankApplication.getUserInfo().getUserId());
                                email.setEmailBody("Incompatible Process found on user machine - Package Name : " + packageName +
                                        "  Label Name: " + processName);
                                launchTestViewModel.sendEmailRx(email, qbankApplication.getUserInfo());
                                Intent in = new Intent(
                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", packageName,
                                        null);
                                in.setData(uri);
                                startActivity(in);

                            }
                        });
                alertDialog.show();

            }
        }
        else if (id == SAVE_QUESTION_NO_INTERNET) {
            // Raised from the resume alert's Resume button when the network check fails.
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("No internet");
            alertDialog
                    .setMessage("There might an issue with the internet connection. Images will not load in such a case. Please verify your internet connection.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            OPENED_DIALOG_ID = 0;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
            alertDialog.show();
        }
        else if (id == TEST_TIME_UP) {
            // Any alert still on screen is dismissed first so the time-expired notice cannot sit
            // behind it.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("Time Expired");
            alertDialog
                    .setMessage("Your time has expired. Click OK to submit the results.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                    // OK submits through endTestNoDialog, so no end confirmation follows.
                    launchTestActivity.endTestNoDialog();
                }
            });
            alertDialog.show();
        }
        else if (id == SIMULATION_MODE_DIALOG) {
            // Shown when the user must answer before moving on; OK only closes it.
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("Attention");
            alertDialog.setMessage("Please answer the question to continue.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
        // Dialog displayed when user doesn't have access to restricted video and reference and user clicks on one of them
        else if (id == VIDEO_REFERENCE_ACCESS_RESTRICTION) {
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle(getResources().getString(com.garritec.R.string.warning));
            alertDialog.setMessage(getResources().getString(
                    com.garritec.R.string.video_reference_access_restriction_message));
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            OPENED_DIALOG_ID = 0;
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
        // Each branch has already shown its own alert; the framework still receives whatever the
        // superclass returns for the id.
        return super.onCreateDialog(id);
    }

    /**
     * Search sessions end through endTestForSearch; every other session ends through
     * endTestNoDialog.
     */
    private void endTestAndReturnToPreviousScreen() {
        if (!isSearchMode) {
            endTestNoDialog();
        } else {
            endTestForSearch();
        }
    }

    /**
     * Runs after the user resumes. It clears the flag of the popup named by popupType, then
     * reopens at most one saved item and resets Prometric settings that were left changed.
     */
    private void setPopupWindowActivitiesState() {
        if (popupType != null) {
            if (popupType.equalsIgnoreCase("calc")) {
                this.isCalcPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("notes")) {
                this.isNotesPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("feedback")) {
                this.isFeedbackPopupOpen = false;
            } else if (popupType.equalsIgnoreCase("navigator")) {
                this.isQuestionListPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("media")) {
                this.isMediaPopupOpen = false;
            } else if (popupType.equalsIgnoreCase("labs")) {
                this.isLabsPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("hotspot")) {
                this.isHotspotPopupOpen = false;
            } else if (popupType.equalsIgnoreCase("statistics")) {
                this.isStatisticsActivityOpened = false;
            } else if (popupType.equalsIgnoreCase("previousquestion")) {
                this.isPreviousQuestionPopUpOpened = false;
            } else if (popupType.equalsIgnoreCase("lecture")) {
                this.isLecturePopupOpened = false;
            }
        }

        // Only the first saved item found is reopened, in the order flashcard, notebook,
        // annotation; the flashcard and notebook fields are cleared afterwards so they are not
        // reopened twice, while the annotation field is left as is.
        if (launchTestViewModel.savedFlashcard != null) {
            this.showFlashCardPopup(launchTestViewModel.savedFlashcard, null,
                    QbankEnumsKotlin.FlashcardEvent.REOPEN_FLASHCARD);
            launchTestViewModel.savedFlashcard = null;
        } else if (launchTestViewModel.savedNotebook != null) {
            this.openMyNotebookPopup(launchTestViewModel.savedNotebook, launchTestViewModel.notebookHtmlToAdd);
            launchTestViewModel.savedNotebook = null;
            launchTestViewModel.notebookHtmlToAdd = null;
            launchTestViewModel.oldSelectedNotebookId = null;
        } else if (launchTestViewModel.selectedQuestionAnnotation != null) {
            openAnnotatePopup(launchTestViewModel.selectedQuestionAnnotation);
        }

        // Runs only for the Prometric interface, and only when the dirty settings map has entries
        // or a previous highlighter color was saved.
        if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC &&
                (!launchTestViewModel.prometricDirtySettingsMap.isEmpty() ||
                        launchTestViewModel.prometricPrevHighlighterColor != null)) {
            launchTestViewModel.clearPrometricSettingsValues(colorPref, false);
        }
    }

    /**
     * This method is use to navigate backward to previous questions.
     *
     * @param view the clicked view.
     */

    public boolean previousQuestions(View view) {

        // A null or empty list leaves everything unchanged, and the method still returns true.
        if (questionList != null && !questionList.isEmpty()) {
            if (questionIndex > 0) {

                // If the feedback popup takes over for the current question, the move is abandoned
                // and false is returned.
                if (checkAndShowFeedbackPopup(questionIndex, false)) {
                    return false;
                }

                isFirstItem.set(false);

                // The candidate target starts one before the current question; the grouped and
                // filtered branches below may move it further back.
                int searchQuestionIndex = questionIndex - 1;
                Question previousQuestion = questionList.get(searchQuestionIndex);

                // For MCAT, Pharmacy and IM the Previous button is hidden when the target is the
                // first question; for example, questionIndex 1 gives target 0 and hides it.
                if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT
                        || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY
                        || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId())
                        && searchQuestionIndex == 0) {
                    // If we are in First item then hide Previous button
                    CommonUtils.showHideGone(
                            findViewById(com.garritec.R.id.prevQuestionLayout) != null ? findViewById(com.garritec.R.id.prevQuestionLayout) : prevQuestionView, false);
                }

                // In search mode a question may not be loaded yet; the view model is told the
                // target index and the PREVIOUS_QUESTION tag and fetches it, and changeQuestion is
                // not called here.
                if (isSearchMode && previousQuestion.isDataNotAvailable()) {
                    launchTestViewModel.searchQuestionTag = "PREVIOUS_QUESTION";
                    launchTestViewModel.searchQuestionIndex = questionIndex - 1;
                    launchTestViewModel.
                            getTestByQuestionIndexes(questionList, (HashMap) qbankApplication.getSearchCriteria().getSearchResultSequenceMap(), qbankId, topLevelProduct, isTablet);
                    return true;
                }

                // Grouped child questions outside review mode and outside AS college prep step
                // back over unlocked predecessors, at most getPreviousQuestion() steps.
                if (!isReviewMode && !CommonUtils.isAsCollegePrep(topLevelProduct) && previousQuestion.getParentQuestionId() != 0
                        && previousQuestion.getPreviousQuestion() != 0) {
                    // Step back over the unlocked questions that precede this one in its group
                    int next = previousQuestion.getPreviousQuestion();
                    // With next 2, target 5, and questions 4 and 3 unlocked: i=2 moves to 4, i=1
                    // moves to 3, i=0 stops and shows 3; if question 4 were locked, question 5
                    // would be shown at once.
                    for (int i = next; i >= 0; i--) {
                        if (i != 0 && searchQuestionIndex != 0 && !questionList.get(searchQuestionIndex - 1).isQuestionLocked()) {
                            searchQuestionIndex = searchQuestionIndex - 1;
                            continue;
                        }
                        changeQuestion(searchQuestionIndex);
                        return true;
                    }
                    return true;
                }

                // Products other than MCAT, Pharmacy and IM, without the FNP theme, step back
                // exactly one question.
                if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.MCAT
                        && topLevelProduct != QbankEnumsKotlin.TopLevelProduct.PHARMACY
                        && qbankId != QbankEnumsKotlin.QbankId.IM.getQbankId() && !isFNPThemeSelected()) {
                    // On the Prometric interface the index being left is stored first, before the
                    // move.
                    if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC
                            && prometricQuestionRecyclerAdapter != null) {
                        // Set previous selected question index in launchTestViewModel
                        launchTestViewModel.
                                setPreviousSelectedPrometricQuestionIndex(questionIndex);
                    }
                    changeQuestion(searchQuestionIndex);
                } else {
                    // If we are using mark filter then prev scenario will be the previous marked question
                    if (launchTestViewModel.checkForMarkedQuestion) {
                        // Scans backward from the target for the nearest marked question; with
                        // current 5 and only question 2 marked, both indices become 2 and question
                        // 2 is shown.
                        for (int i = searchQuestionIndex; i >= 0; i--) {
                            if (questionList.get(i).getMark() == 1) {
                                questionIndex = i;
                                searchQuestionIndex = i;
                                break;
                            }
                        }
                        // The two indices match only if a marked question was found; if none was,
                        // questionIndex is unchanged and false is returned.
                        if (searchQuestionIndex == questionIndex) {
                            changeQuestion(questionIndex);
                            return true;
                        }
                        return false;
                    }
                    if (launchTestViewModel.checkForIncompleteQuestion) {
                        // Same backward scan for the nearest incomplete question, except that true
                        // is returned whether or not one was found.
                        for (int i = searchQuestionIndex; i >= 0; i--) {
                            if (CommonUtils.isQuestionIncomplete(questionList.get(i))) {
                                questionIndex = i;
                                searchQuestionIndex = i;
                                break;
                            }
                        }
                        if (searchQuestionIndex == questionIndex) {
                            changeQuestion(questionIndex);
                        }
                        return true;
                    }
                    // With no filter active these products also step back exactly one question.
                    changeQuestion(searchQuestionIndex);
                }

            } else {
                // Already on the first question: the flag is raised and the First Item alert (id
                // 1) is shown.
                isFirstItem.set(true);
                showDialog(PREV_QUESTION_DIALOG);
            }
        }
        return true;
    }

    /**
     * Only the portrait layout has a drawer; when mDrawerLayout is null the tap does nothing.
     */
    public void showQListUsmlePortrait(View v) {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Toggles the landscape list: the first tap hides it and sets showQList, and the next tap
     * shows it and clears the flag.
     */
    public void closeQListUsmleLandscape(View v) {
        if (!showQList) {
            qListViewUSMLE.setVisibility(View.GONE);
            showQList = true;
        } else {
            qListViewUSMLE.setVisibility(View.VISIBLE);
            showQList = false;
        }
    }

    /**
     * Returns false only when a feedback popup or the FNP marked-question scan stops the move, and
     * true otherwise, including an empty or null list. Before the last question it picks the next
     * target; on the last question it ends the test, opens the review list or, for an adaptive
     * test outside review, asks for the index just past the end.
     */
    public boolean nextQuestion(View v) {
        if (questionList == null || questionList.isEmpty()) return true;
        else if (questionIndex < questionList.size() - 1) {
            if (checkAndShowFeedbackPopup(questionIndex, false)) return false;
            // Show or hide the previous-question control
            if (isSimulationMode()) {
                // The layout's own prevQuestionLayout is used when it exists, and the cached
                // prevQuestionView otherwise. In simulation mode the control is always hidden.
                CommonUtils.showHideGone(findViewById(R.id.prevQuestionLayout) != null ? findViewById(R.id.prevQuestionLayout) :
                        prevQuestionView, false);
            }
            else {
                // Outside simulation the control is hidden only for an adaptive test that is not
                // in review. Adaptive tests therefore cannot go back while they are being taken.
                CommonUtils.showHideGone(findViewById(R.id.prevQuestionLayout) != null ? findViewById(R.id.prevQuestionLayout) :
                        prevQuestionView, !launchTestViewModel.isAdaptiveTest || isReviewMode);
            }

            int index = questionIndex + 1;
            Question nextQuestion = questionList.get(index);

            // Search results can be placeholders with no data. In that case the tag and target
            // index are stored on the view model before it fetches the questions, so the fetched
            // result can be matched to this next-question request.
            if (isSearchMode && nextQuestion.isDataNotAvailable()) {
                launchTestViewModel.searchQuestionTag = "NEXT_QUESTION";
                launchTestViewModel.searchQuestionIndex = questionIndex + 1;
                launchTestViewModel.getTestByQuestionIndexes(questionList,
                        (HashMap) qbankApplication.getSearchCriteria().getSearchResultSequenceMap(), qbankId, topLevelProduct, isTablet);
            } else {
                // This matches a move inside a question set: outside college prep and review, the
                // current question belongs to a set and is unlocked, and the next question points
                // back to a previous one with the same parent. It raises dialog 3 and flags a
                // swipe animation instead of moving straight on.
                if ((!CommonUtils.isAsCollegePrep(topLevelProduct) && !isReviewMode) &&
                        question.getQuestionSet() != 0 && nextQuestion.getPreviousQuestion() != 0 && !question.isQuestionLocked() &&
                        question.getParentQuestionId() == nextQuestion.getParentQuestionId()) {
                    isSetSequenceQuestionForSwipeAnimation = true;
                    showDialog(QSET_LOCK_ALERT);
                } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY ||
                        qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId() || isFNPThemeSelected()) {
                    // Marked-only navigation scans forward from the next index for the first
                    // question with mark 1. Example: at index 2 with marks at 5 and 8, index and
                    // questionIndex both become 5; with no mark found, index stays at 3 while
                    // questionIndex stays at 2.
                    if (launchTestViewModel.checkForMarkedQuestion) {
                        for (int i = index; i < questionList.size(); i++) {
                            if (questionList.get(i).getMark() == 1) {
                                index = i;
                                questionIndex = i;
                                break;
                            }
                        }

                        if (isFNPThemeSelected()) {
                            // For FNP, go to the next marked question if there is one, otherwise return false
                            if (questionIndex == index) {
                                changeQuestion(questionIndex);
                                return true;
                            }
                            return false;
                        }
                        // A later marked question was found
                        if (index == questionIndex) {
                            // If the item that mcatFirstItem points at is no longer marked, it is
                            // moved to the marked question just found.
                            if (questionList.get(mcatFirstItem).getMark() == 0) mcatFirstItem = questionIndex;
                            changeQuestion(questionIndex);
                            return true;
                        }
                        // No later marked question: show the review list
                        populateReviewList(true);
                        return true;
                    } else if (launchTestViewModel.checkForIncompleteQuestion) {
                        for (int i = index; i < questionList.size(); i++) {
                            if (CommonUtils.isQuestionIncomplete(questionList.get(i))) {
                                index = i;
                                questionIndex = i;
                                break;
                            }
                        }

                        if (index == questionIndex) {
                            changeQuestion(questionIndex);
                            return true;
                        }
                        populateReviewList(true);
                        return true;
                    } else {
                        changeQuestion(index);
                    }
                } else {
                    // For Prometric, the index being left is stored on the view model before the
                    // move, so the list adapter can tell the old selection from the new one.
                    if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC && prometricQuestionRecyclerAdapter != null) {
                        launchTestViewModel.setPreviousSelectedPrometricQuestionIndex(questionIndex);
                    }
                    changeQuestion(index);
                }
            }
        } else {
            // Adaptive tests outside review pass questionList.size() to changeQuestion, one past
            // the last index.
            if (launchTestViewModel.isAdaptiveTest && !isReviewMode) {
                changeQuestion(questionList.size());
            } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId() ||
                    topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY) {
                // MCAT, Pharmacy and IM open the review list at the end of the test, but in search
                // mode they end the test instead.
                if (!isSearchMode) {
                    populateReviewList(true);
                } else {
                    endTest(findViewById(R.id.endTestImg));
                }
            } else {
                endTest(parentLayout.findViewById(R.id.endTestImg));
            }
        }
        return true;
    }

    /**
     * Walks forward from the current question while each next question has a previousQuestion
     * above 0 and the same parent id. The result is whether the last such follower is still
     * unsubmitted. Example: at index 3, followers 4 and 5 share the parent and 6 does not, so the
     * result is question 5's getSubmitted() == 0. It is always false in review mode, outside
     * college prep and NCLEX, or when the current question is not in a set.
     */
    private boolean hidExplanationForEvidenceBasedQuestion() {
        boolean hideExplanation = false;
        if (!isReviewMode && (CommonUtils.isAsCollegePrep(topLevelProduct) || isNclexQbank()) && question.getQuestionSet() != 0) {
            int index = 1;
            boolean proceed = true;
            while (proceed) {
                int nextIndex = questionIndex + index;
                if (nextIndex <= questionList.size() - 1) {
                    Question nextQuestion = questionList.get(nextIndex);
                    if (!CommonUtils.isNull(nextQuestion) && nextQuestion.getPreviousQuestion() > 0
                            && nextQuestion.getParentQuestionId() == question.getParentQuestionId()) {
                        index++;
                        hideExplanation = nextQuestion.getSubmitted() == 0;
                        proceed = true;
                    } else proceed = false;
                } else proceed = false;
            }
        }
        return hideExplanation;
    }

    /**
     * The single entry point for loading a question by index. Unloaded search placeholders go
     * through the same fetch as in nextQuestion, tagged "CHANGE_QUESTION".
     */
    private void changeQuestion(final int index) {
        if (isSearchMode && questionList.get(index).isDataNotAvailable()) {
            launchTestViewModel.searchQuestionTag = "CHANGE_QUESTION";
            launchTestViewModel.searchQuestionIndex = index;
            launchTestViewModel.getTestByQuestionIndexes(questionList,
                    (HashMap) qbankApplication.getSearchCriteria().getSearchResultSequenceMap(), qbankId, topLevelProduct, isTablet);
        } else {
            // Progress is flagged and the action recorded before the reload is requested, so
            // whatever handles the result can see which operation started it.
            isInProgress.set(true);
            action = "CHANGE_QUESTION";
            setGeneratedTestValueFromJavascript(true, index);
        }
    }

    /**
     * Adds the timer's count to the current question. updateTimerForQuestion resets that count to
     * 0, so each add covers the time since the last reset. Test time also sets the client dirty
     * flag; review time updates only the review totals and leaves the flag alone.
     */
    private void updateTimeSpent() {
        if (timerThread != null) {
            if (timerThread.isCalculateTestTime()) {
                question.setTimeSpent(question.getTimeSpent() + timerThread.getTimeSpent());
                question.setDailyTimeSpent(question.getDailyTimeSpent() + timerThread.getTimeSpent());
                question.setClientDirtyFlag(true);
            } else {
                question.setTotalTimeSpentReview(question.getTotalTimeSpentReview() + timerThread.getTimeSpent());
                question.setDailyTimeSpentReview(question.getDailyTimeSpentReview() + timerThread.getTimeSpent());
            }
        }
    }

    /**
     * Builds the question number text for the current layout. Example with questionIndex 4 of 20:
     * adaptive shows "5", USMLE landscape tablet shows "Item 5 of 20", FNP shows "Question 5 of
     * 20", and a phone shows "5/20". CFA level 2 and Wiley set questions use the custom sequence
     * id instead.
     */
    private void changeQuestionNumberLabel() {
        if (questionNumberTxt != null) {
            StringBuilder note = new StringBuilder();
            if (launchTestViewModel.isAdaptiveTest && !isReviewMode) {
                note.append(questionIndex + 1);
            } else {
                if (isTablet) {
                    if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
                        setQuestionNumberLabel(note);
                    } else if (isFNPThemeSelected()) {
                        note.append("Question ").append(questionIndex + 1).append(" of ").append(questionList.size());
                    } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        note.append("Item ").append(questionIndex + 1).append(" of ").append(questionList.size());
                    } else if ((CommonUtils.isAsCollegePrep(topLevelProduct)) && testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
                        note.append(questionIndex + 1).append("/").append(questionList.size());
                    } else if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC) {
                        // Prometric labels show the sequence number. FP always adds the question
                        // id in brackets, and other Prometric banks add it only for Wiley
                        // products.
                        if (qbankId == QbankEnumsKotlin.QbankId.FP.getQbankId())
                            note.append(question.getQuestionSequence()).append(" (QId: ").append(question.getQuestionIndex()).append(")");
                        else
                            note.append(question.getCustomSequenceId()).append(CommonUtils.isWileyProduct(qbankId) ? " (QId: " + question.getQuestionIndex() + ")" : "");
                    } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA) {
                        note.append(question.getQuestionSequence());
                    } else {
                        setQuestionNumberLabel(note);
                    }
                } else {
                    if (qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_2.getQbankId() && questionList.get(questionIndex).getQuestionSet() != 0) {
                        note.append(question.getCustomSequenceId());
                    } else if (CommonUtils.isWileyProduct(qbankId) && launchTestViewModel.hasSetQuestions(questionList)) {
                        Question currentQuestion = questionList.get(questionIndex);
                        note.append(currentQuestion.getCustomSequenceId());
                    } else {
                        note.append(questionIndex + 1).append("/").append(questionList.size());
                    }
                }
            }
            questionNumberTxt.setText(note.toString());
        }

        // Layouts that have a comlex_title get the setQuestionNumberLabel text placed into a
        // string resource. This runs even when questionNumberTxt is null.
        if (parentLayout.findViewById(R.id.comlex_title) != null) {
            StringBuilder questionNumberText = new StringBuilder();
            setQuestionNumberLabel(questionNumberText);
            ((TextView) parentLayout.findViewById(R.id.comlex_title)).setText(getResources()
                    .getString(R.string.comlex_test_title, questionNumberText.toString()));
        }
    }

    /**
     * Appends to the builder passed in rather than returning text. CFA level 2 set questions and
     * Wiley banks with set questions get their custom sequence id; everything else, including a
     * CFA level 2 question outside a set, gets "5 of 20" for questionIndex 4 of 20.
     */
    private void setQuestionNumberLabel(StringBuilder note) {
        if (qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_2.getQbankId()) {
            Question currentQuestion = questionList.get(questionIndex);
            if (currentQuestion.getQuestionSet() != 0) {
                note.append(currentQuestion.getCustomSequenceId());
                return;
            }
        } else if (CommonUtils.isWileyProduct(qbankId) && launchTestViewModel.hasSetQuestions(questionList)) {
            Question currentQuestion = questionList.get(questionIndex);
            note.append(currentQuestion.getCustomSequenceId());
            return;
        }

        note.append(questionIndex + 1).append(" of ").append(questionList.size());
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);

    }

    /**
     * The TimerThread is created only once, so later calls reuse it along with its remaining time.
     * The per-question settings are applied before the thread starts. setIsNotTimeUp is skipped on
     * an orientation change so the old time-up state is kept.
     */
    private void startTimerThread(QbankEnumsKotlin.TestMode testMode, long timeLeft) {
        if (timerThread == null) {
            timerThread = new TimerThread(this, timeLeft, testMode, launchTestViewModel.isCPAMockExams);
        }
        updateTimerForQuestion();
        timerThread.setConditionsCheck(true);
        timerThread.startThread();
        if (!isOrientationChange) {
            timerThread.setIsNotTimeUp(true);
        }
    }

    /**
     * Counts test time unless the test is in review mode, or the question is submitted in a mode
     * other than TIMED or UNTIMED while hidExplanationForEvidenceBasedQuestion is false. Example:
     * a submitted question in such a mode with its explanation shown counts as review time. The
     * counter is zeroed so updateTimeSpent adds only the time from here on.
     */
    private void updateTimerForQuestion() {
        if (timerThread != null) {
            timerThread.setCalculateTestTime(!isReviewMode && !(question.getSubmitted() == 1 && (testMode != QbankEnumsKotlin.TestMode.TIMED && testMode != QbankEnumsKotlin.TestMode.UNTIMED)
                    && !hidExplanationForEvidenceBasedQuestion()));
            timerThread.setTimeSpent(0);
        }
    }

    private void reviewModeSettings(Question quest) {
        // USMLE review sets the timer label to "Search" or "Review" when the question has a
        // subdivision name, and always hides the clock and the pause control.
        if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE) {
            if (!CommonUtils.isNullOrEmpty(quest.getSubDivisionName())) {
                if (isSearchMode) {
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.testIdTv), false);
                    timerTv.setText("Search");
                } else timerTv.setText("Review");
            }
            CommonUtils.showHideGone(findViewById(R.id.clock), false);
            CommonUtils.showHideGone(findViewById(R.id.pauseTestLayout), false);
        } else if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP) {
            TextView title, systemName;

            // A dedicated review header is used when the layout has one, with the user name views
            // hidden. Otherwise the user name and subscriber views are reused for the title and
            // system name.
            if (parentLayout.findViewById(R.id.reviewModeTextLayout) != null) {
                CommonUtils.showHideGone(userNameTv, false);
                CommonUtils.showHideGone(usrName, false);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewModeTextLayout), true);
                title = parentLayout.findViewById(R.id.reviewTitleTv);
                systemName = parentLayout.findViewById(R.id.reviewSystemNameTv);
            } else {
                title = findViewById(R.id.userNameTv);
                systemName = findViewById(R.id.subscriberName);
            }

            // The system name is shown cut to 20 characters in portrait and 35 in landscape. It is
            // skipped for the NCLEX_MED_MATH subscription and when the view is missing.
            if (!CommonUtils.isNullOrEmpty(quest.getSubDivisionName()) && qbankApplication.getSubscription().getQBankId() != QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.getQbankId() && systemName != null) {
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    limitTextViewCharacters(systemName, quest.getSubDivisionName(), 20);
                } else {
                    limitTextViewCharacters(systemName, quest.getSubDivisionName(), 35);
                }
            }

            // Pharmacy never shows a title here. In portrait the title is cut to 20 characters,
            // and in landscape it is shown in full.
            if (title != null && topLevelProduct != QbankEnumsKotlin.TopLevelProduct.PHARMACY) {
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    limitTextViewCharacters(title, quest.getTitle(), 20);
                } else {
                    title.setText(quest.getTitle());
                }
            }
        }
    }

    public void showQuestionListPopup(final View v) {
        showQuestionList(false);
    }

    /**
     * Does nothing while the navigator popup is flagged open. For MCAT, Pharmacy and IM in
     * reviewForMcat mode it reloads the current question's web view instead of opening the
     * navigator.
     */
    public void showQuestionList(boolean isEndTest) {
        if (isQuestionListPopupOpened) return;
        launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "navigator", null);

        if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
            if (reviewForMcat) {
                loadWebViewFromReview(questionIndex, false);
            } else {
                loadNavigatorPopup(isEndTest);
            }
        } else {
            loadNavigatorPopup(isEndTest);
        }
    }

    /**
     * Returns at once when isPopupAllowed reports true. Search mode shows dialog 7 instead of the
     * notes window.
     */
    public void showNotesPopup(final View v) {
        if (isPopupAllowed()) return;
        try {
            if (!isNotesPopupOpened) {
                if (!isSearchMode) {
                    // The flag is set before the window starts, so repeated taps cannot open a
                    // second notes window. The result comes back under request code 25.
                    isNotesPopupOpened = true;
                    Intent notesWindowActivity = new Intent(launchTestActivity, NotesWindowActivityKotlin.class);
                    notesWindowActivity.putExtra("existingValue", question.getNotes());
                    notesWindowActivity.putExtra("popupType", popupType);
                    notesWindowActivity.putExtra("colorMode", colorMode);
                    notesWindowActivity.putExtra("testInterface", testInterface);
                    startActivityForResult(notesWindowActivity, NOTES_WINDOW_ACTIVITY);
                } else {
                    showDialog(NOTES_FEATURE_DISABLED);
                }
            }
        } catch (Exception e) {
            // Any exception while building or starting the notes window is shown as a
            // technical-issue dialog rather than passed on.
            CommonUtils.showDialog(e, 4, "Technical Issue", "Unexpected error! Please contact support@vendor.example, if the problem persists.", launchTestActivity);
        }
    }

    /**
     * Shows whether the question has a note. UWORLD and NBOME switch the icon between solid and
     * light typefaces, USMLE tablets refresh the question list adapter, CPA tablets outside
     * Prometric toggle the icon's selected state, and phones swap the image drawable.
     */
    private void checkNotesForQuestion(String note) {
        if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD || testInterface == QbankEnumsKotlin.TestInterface.NBOME) {
            CustomTextView noteImg = parentLayout.findViewById(R.id.noteImg);
            if (noteImg != null) {
                if (!CommonUtils.isNullOrEmpty(note)) {
                    noteImg.setCustomTypeface(getResources().getString(R.string.fa_solid));
                } else {
                    noteImg.setCustomTypeface(getResources().getString(R.string.fa_light));
                }
            }
        } else {
            if (isTablet) {
                if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE && adapter != null) {
                    adapter.notifyDataSetChanged();
                } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && testInterface != QbankEnumsKotlin.TestInterface.PROMETRIC) {
                    ((CustomTextView) parentLayout.findViewById(R.id.noteImg)).setSelectedValue(!CommonUtils.isNullOrEmpty(note));
                }
            } else {
                if (!CommonUtils.isNullOrEmpty(note)) {
                    ((ImageButton) findViewById(R.id.noteImg)).setImageResource(R.drawable.note_icon_box);
                } else {
                    ((ImageButton) findViewById(R.id.noteImg)).setImageResource(R.drawable.note_icon);
                }
            }
        }
    }

    /**
     * USMLE, UKMLA and NEXT tablets in landscape toggle an inline lab values panel instead of
     * opening a window. If the container is missing, nothing happens.
     */
    public void showLabsPopup(final View v) {
        if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.UKMLA || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NEXT) && isTablet
                && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout labContainer = parentLayout.findViewById(R.id.lab_values_container);
            if (labContainer == null) return;
            // The open flag is read from the panel's real visibility first, then flipped once the
            // panel has been toggled, so it always matches what is on screen.
            isLabsPopupOpened = labContainer.getVisibility() == View.VISIBLE;
            if (isLabsPopupOpened) {
                labContainer.setVisibility(View.GONE);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("question_id", question.getQuestionIndex());
                launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "labs", bundle);
                showOrRefreshLabValuesSideBar(labContainer);
                labContainer.setVisibility(View.VISIBLE);
            }
            isLabsPopupOpened = !isLabsPopupOpened;
        } else {
            // Other layouts open the labs window only while it is not already flagged open,
            // passing the current font size, popup type, color mode and interface. The result
            // comes back under request code 29.
            if (!isLabsPopupOpened) {
                Bundle bundle = new Bundle();
                bundle.putInt("question_id", question.getQuestionIndex());
                launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "labs", bundle);
                isLabsPopupOpened = true;
                Intent iQlusWindowActivity = new Intent(launchTestActivity, LabsWindowActivityKotlin.class);
                iQlusWindowActivity.putExtra("font_size", currentFontSize);
                iQlusWindowActivity.putExtra("popupType", popupType);
                iQlusWindowActivity.putExtra("colorMode", colorMode);
                iQlusWindowActivity.putExtra("testInterface", testInterface);
                startActivityForResult(iQlusWindowActivity, LABS_WINDOW_ACTIVITY);
            }
        }
    }

    /**
     * Manages the display of the Labs panel.
     *
     * @param container the container where the fragment should be displayed.
     */
    private void showOrRefreshLabValuesSideBar(FrameLayout container) {
        // A missing container means there is nowhere to place the fragment, so nothing happens.
        if (container == null) {
            return;
        }
        // The panel is used only for USMLE, UKMLA or NEXT on a tablet in landscape; in any other
        // case the method does nothing and leaves an existing fragment as it is.
        if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.UKMLA
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NEXT)
                && isTablet && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Looking the fragment up by tag keeps a single instance, so a repeat call refreshes
            // it instead of adding a second one.
            LabValuesFragmentKotlin labValuesFragment = (LabValuesFragmentKotlin) getSupportFragmentManager()
                    .findFragmentByTag(LabValuesFragmentKotlin.TAG);
            if (labValuesFragment == null) { // Fragment not found. It will be created
                // TOP_LEVEL_ID always carries the USMLE id, whichever of the three allowed
                // products passed the check above.
                final int topLevelProductId = QbankEnumsKotlin.TopLevelProduct.USMLE.getTopLevelProductId();
                final String labValueCssPath = CommonUtils.getLabsCssPath(this);
                final Bundle bundle = new Bundle();
                bundle.putInt("TOP_LEVEL_ID", topLevelProductId);
                bundle.putString("LABS_JSON_PATH", labValueCssPath);
                bundle.putInt("SCREEN_ORIENTATION", screenOrientation);
                // Here both UWORLD and NBOME count as that interface; the lecture launchers below
                // count only UWORLD.
                bundle.putBoolean("HAS_UWORLD_INTERFACE", (testInterface == QbankEnumsKotlin.TestInterface.UWORLD || testInterface == QbankEnumsKotlin.TestInterface.NBOME));
                bundle.putBoolean("IS_TABLET", isTablet);
                // begin reports failure by returning false; the failure is only logged and the
                // container stays empty.
                if (!LabValuesFragmentKotlin.begin(this, container.getId(), bundle)) {
                    Log.e("LaunchTestActivity", "showLabsPopup: Cannot Initialize and Begin LabValuesFragment.");
                }

            } else {
                // An existing fragment is restyled in place, so a theme or text size change is
                // picked up without rebuilding the panel.
                labValuesFragment.changeColorTheme();
                labValuesFragment.changeTextSize();
            }

        }
    }

    /**
     * shows feedback popup on screen
     */
    public void showFeedbackPopup(final View view) {
        if (!isFeedbackPopupOpen) {// ensuring
            // feedback
            // popup
            // doesn't
            // launch
            // more
            // than
            // one
            // instance
            launchTestActivity.logEvent("LaunchTestActivity",
                    "launch_test", "feedback", null);
            // The flag is set before the activity starts, so a second tap that arrives before the
            // window appears is ignored.
            isFeedbackPopupOpen = true;
            Intent intent = new Intent(launchTestActivity,
                    FeedbackWindowActivityKotlin.class);
            intent.putExtra("popupType", popupType);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("testId", generatedTest.getTestId());
            intent.putExtra("courseContentTypeId", QbankEnumsKotlin.CourseContentType.QUESTION.getCourseContentTypeId());
            // Questions viewed as new-exam questions are identified by their new-exam-year index,
            // the rest by their ordinary question index.
            if (question.isViewingNewExamQuestion()) {
                intent.putExtra("questionId", question.getNewExamYearQuestionIndex());
            } else {
                intent.putExtra("questionId", question.getQuestionIndex());
            }
            intent.putExtra("forceCloseOnResume", true);
            intent.putExtra("isAutoFeedbackSubmitted", launchTestViewModel.isAutoFeedbackSubmitted);
            intent.putExtra("testInterface", testInterface);
            // The result comes back to this activity tagged with request code 27.
            startActivityForResult(intent, FEEDBACK_WINDOW_ACTIVITY);
        }

    }

    /**
     * shows My Notebook popup on screen
     */
    public void showMyNotebookPopup(final View view) {
        launchTestActivity.logEvent("LaunchTestActivity",
                "launch_test", "add_to_notebook", null);
        // Logging happens first, then the notebook opens with no preset content, a null first
        // argument and an empty string.
        openMyNotebookPopup(null, "");
    }

    /**
     * Show lecture/video reference popup to user
     *
     * @param referenceId reference id
     * @param question    question object
     */
    public void showLecturePopup(int referenceId, Question question) {
        if (!isLecturePopupOpened) {
            // The flag is set even if no matching reference is found, because the window still
            // opens with just LECTURE_ID.
            isLecturePopupOpened = true;
            int subject_id = 0;
            int category_id = 0;
            int topic_id = 0;
            int level4DivisionId = 0;

            // With a null question or no references, all four division ids stay 0. Example:
            // referenceId 7 matching a reference whose id string is "7" and whose super division
            // is 3 sends SUPER_DIVISION_ID 3.
            if (question != null && !CommonUtils.isNullOrEmpty(question.getReferencesList())) {
                // Each reference id string is parsed as an int, so a non-numeric id throws
                // NumberFormatException; when ids repeat, the first match wins.
                final Reference referenceObject = question.getReferencesList().stream()
                        .filter(reference -> Integer.parseInt(reference.getReferenceId()) == referenceId)
                        .findFirst().orElse(null);
                if (referenceObject != null) {
                    subject_id = referenceObject.getSuperDivisionId();
                    category_id = referenceObject.getSubDivisionId();
                    topic_id = referenceObject.getLevel3DivisionId();
                    level4DivisionId = referenceObject.getLevel4DivisionId();
                }
            }
            final Intent intent = new Intent(launchTestActivity,
                    LecturePopUpWindowActivityKotlin.class);
            intent.putExtra("SUPER_DIVISION_ID", subject_id);
            intent.putExtra("SUB_DIVISION_ID", category_id);
            intent.putExtra("LEVEL_3_DIVISION_ID", topic_id);
            intent.putExtra("LEVEL_4_DIVISION_ID", level4DivisionId);
            intent.putExtra("LECTURE_ID", referenceId);
            intent.putExtra("IS_FROM_TEST_WINDOW", true);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("TOP_LEVEL_PRODUCT",
                    topLevelProduct.getTopLevelProductId());
            // Only UWORLD counts here, unlike the labs panel, which also accepts NBOME.
            intent.putExtra("HAS_UWORLD_INTERFACE", testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
            intent.putExtra("forceCloseOnResume", true);
            startActivityForResult(intent, LECTURE_WINDOW_ACTIVITY);
        }
    }

    /**
     * Shows an independent video reference of the question
     * @param referenceId referenceId
     * @param question question
     */
    private void showIndependentVideoReference(final int referenceId, final Question question) {
        // Unlike showLecturePopup, nothing opens and the flag stays clear unless a matching
        // reference exists, because the video path comes from that reference.
        if (!isLecturePopupOpened) {
            if (question != null && !CommonUtils.isNullOrEmpty(question.getReferencesList())) {
                //  Get independent video reference by reference Id
                final Reference referenceObject = question.getReferencesList().stream()
                        .filter(reference -> Integer.parseInt(reference.getReferenceId()) == referenceId)
                        .findFirst().orElse(null);
                if (referenceObject != null) {
                    // The flag is set only once the launch is certain, so a failed lookup does not
                    // block later attempts.
                    isLecturePopupOpened = true;
                    final Intent intent = new Intent(launchTestActivity, LecturePopUpWindowActivityKotlin.class);
                    intent.putExtra("INDEPENDENT_VIDEO_REFERENCE_LINK", referenceObject.getVideoPath());
                    intent.putExtra("IS_FROM_TEST_WINDOW", true);
                    intent.putExtra("IS_FROM_QUESTION_VIDEO_REFERENCE", true);
                    intent.putExtra("colorMode", colorMode);
                    intent.putExtra("TOP_LEVEL_PRODUCT", topLevelProduct.getTopLevelProductId());
                    intent.putExtra("HAS_UWORLD_INTERFACE", testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
                    intent.putExtra("forceCloseOnResume", true);
                    // The content id is always the plain question index, even for new-exam
                    // questions.
                    intent.putExtra("VIDEO_REFERENCE_CONTENT_ID", question.getQuestionIndex());
                    intent.putExtra("TITLE", referenceObject.getTitle());
                    startActivityForResult(intent, LECTURE_WINDOW_ACTIVITY);
                }
            }
        }
    }

    /*
     * Shows the info menu icon in mobile for the products and question sections that have info menu options.
     */
    private void enableInfoMenuInMobile() {
        // The icon appears for: NCLEX except FNP; PHARMACY; BOARDS; USMLE except the two OPP_OMT
        // qbanks; UKMLA; NEXT; and college-prep products, but only for math sections, chemistry or
        // physics. Because && binds tighter than ||, the question's section is read only when the
        // college-prep test is reached.
        if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NCLEX && qbankId != QbankEnumsKotlin.QbankId.FNP.getQbankId()) || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.BOARDS || (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE && (qbankId != QbankEnumsKotlin.QbankId.OPP_OMT1.getQbankId() && qbankId != QbankEnumsKotlin.QbankId.OPP_OMT2.getQbankId()))
                || CommonUtils.isAsCollegePrep(topLevelProduct) && (question.getSectionId() == QbankEnumsKotlin.Section.MATH.getSectionId()
                || question.getSectionId() == QbankEnumsKotlin.Section.DSAT_MATH.getSectionId() || qbankId == QbankEnumsKotlin.QbankId.CHEMISTRY.getQbankId()
                || CommonUtils.isPhysicsQBank(qbankId)) || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.UKMLA || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NEXT) {
            // The method only ever shows the icon; when no case matches, it leaves the icon's
            // current visibility unchanged.
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.infoImg), true);
        }
    }

    /**
     * Shows the CFA popup for the type held in the view's tag
     */
    public void showCFAPopup(View view) {
        // The view's tag is cast to String and then used in a switch, so it must be a non-null
        // String naming one of the popup types.
        showCFAPopup((String) view.getTag());
    }

    /**
     * Show CFA popup based on PopupType
     *
     * @param popupType CALC_TIPS, HINT, CURRENCY, HP, TI and INFO_PHONE
     */
    private void showCFAPopup(String popupType) {
        // Stays null when no reference of the requested image type exists.
        String imgLink = null;
        // Show info popup while tapping on info icon(phone)
        if (popupType != null && popupType.equals("INFO_PHONE")) {
            // The info dialog is rebuilt on every call and is not guarded by an open flag.
            final AlertDialog.Builder builder = builtAlertdialog();
            // It cannot be cancelled with back or an outside tap, so the buttons, including
            // cancel, are the only way to close it.
            builder.setCancelable(false);
            final CfaInfoPopupAlertDialogBinding binding = CfaInfoPopupAlertDialogBinding.inflate(getLayoutInflater());
            builder.setView(binding.getRoot());
            // The dialog is created before the listeners are wired so that each listener can
            // capture it and dismiss it.
            final AlertDialog infoAlert = builder.create();
            // Each product branch sets the visibility of only some rows; rows a branch does not
            // touch keep the visibility given by the inflated layout.
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA) {
                CommonUtils.showHideGone(binding.notes, true);
                // Calculator Tips will not be shown for CFA Level 2(for both SD and 11th hour)
                CommonUtils.showHideGone(binding.calcTips, !(qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_2.getQbankId()
                        || qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_2_11TH_HOUR.getQbankId()));
                CommonUtils.showHideGone(binding.currency, true);
            } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA) {
                // Notes are offered in review mode or when there is no generated exam.
                CommonUtils.showHideGone(binding.notes, isReviewMode || qbankApplication.getGenerateExam() == null);
                CommonUtils.showHideGone(binding.calculator, true);
                // CPA help is not shown for Wiley products
                CommonUtils.showHideGone(binding.cpaHelp, !CommonUtils.isWileyProduct(qbankId));
            } else if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                CommonUtils.showHideGone(binding.equationPage, qbankId == QbankEnumsKotlin.QbankId.CHEMISTRY.getQbankId()
                        || CommonUtils.isPhysicsQBank(qbankId));
                CommonUtils.showHideGone(binding.periodicTable, qbankId == QbankEnumsKotlin.QbankId.CHEMISTRY.getQbankId());
                CommonUtils.showHideGone(binding.calculator, question.getSectionId() == QbankEnumsKotlin.Section.MATH.getSectionId()
                        || question.getSectionId() == QbankEnumsKotlin.Section.DSAT_MATH.getSectionId()
                        || qbankId == QbankEnumsKotlin.QbankId.CHEMISTRY.getQbankId() ||
                        CommonUtils.isPhysicsQBank(qbankId));
                // The calculator row can be visible yet disabled and greyed out when the question
                // does not allow a calculator, so the row stays in view but cannot be tapped.
                if (binding.calculator.getVisibility() == View.VISIBLE) {
                    binding.calculator.setTextColor(getResources().getColor(question.isAllowCalculator() ?
                            R.color.text_color_black : R.color.gray_CACBCC));
                    binding.calculator.setEnabled(question.isAllowCalculator());
                }
                CommonUtils.showHideGone(binding.referenceSheet, question.getSectionId() == QbankEnumsKotlin.Section.MATH.getSectionId()
                        || question.getSectionId() == QbankEnumsKotlin.Section.DSAT_MATH.getSectionId());
            } else {
                // Labs Value not applicable for NCLEX and CPJE and MPJE QBANK
                CommonUtils.showHideGone(binding.labValues, topLevelProduct != QbankEnumsKotlin.TopLevelProduct.NCLEX &&
                        qbankId != QbankEnumsKotlin.QbankId.CPJE.getQbankId() &&
                        qbankId != QbankEnumsKotlin.QbankId.MPJE.getQbankId());
                // Calculator not applicable for Physician Assistant
                CommonUtils.showHideGone(binding.calculator, qbankId != QbankEnumsKotlin.QbankId.PA.getQbankId());
                // Notes not applicable for Physician Assistant
                CommonUtils.showHideGone(binding.notes, qbankId != QbankEnumsKotlin.QbankId.PA.getQbankId());
            }

            // Edit test is shown only for medical library subscription
            CommonUtils.showHideGone(binding.editTest, CourseFeatureUtilsKotlin.isMedicalLibrary(qbankApplication.getSubscription()));
            // Each action runs its handler first and then dismisses the info dialog, so the dialog
            // never stays open behind the new window.
            binding.editTest.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Edit test functionality is only valid for medical library subscription
                    displayEditTestModePopup(view);
                    // close to info popup
                    infoAlert.dismiss();
                }
            });
            binding.cpaHelp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // cpa help popup
                    showCpaHelp(view);
                    // close to info popup
                    infoAlert.dismiss();
                }
            });
            binding.notes.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // notes popup
                    showNotesPopup(view);
                    // close to info popup
                    infoAlert.dismiss();
                }
            });
            binding.calculator.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // calculator option
                    showCalculatorPopup(view);
                    // close to info popup
                    infoAlert.dismiss();
                }
            });
            binding.equationPage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEquationPopup(view);
                    infoAlert.dismiss();
                }
            });
            binding.periodicTable.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPeriodicTable(view);
                    infoAlert.dismiss();
                }
            });
            binding.labValues.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // labs value clicked
                    showLabsPopup(v);
                    // close to info popup
                    infoAlert.dismiss();
                }
            });
            // Calculator tips and currency call back into this method with another type, which
            // takes the else-if branch and opens the CFA popup activity.
            binding.calcTips.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // calculator tips
                    showCFAPopup("CALC_TIPS");
                    // close to info popup
                    infoAlert.dismiss();
                }
            });
            binding.currency.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // currency link clicked
                    showCFAPopup("CURRENCY");
                    // close to info popup
                    infoAlert.dismiss();
                }
            });
            binding.referenceSheet.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reference sheet clicked
                    showReference(v);
                    // close info popup
                    infoAlert.dismiss();
                }
            });
            binding.cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // close info popup
                    infoAlert.dismiss();
                }
            });
            // The dialog is shown only after all visibility and listeners are set, so no option
            // appears before its handler exists.
            infoAlert.show();
        } else if (!isCfaPopupOpened) {
            // prevents opening more than one popup at a time
            isCfaPopupOpened = true;
            // Added title for each button
            final HashMap<String, String> titleMap = new HashMap<String, String>() {
                {
                    // Titles keyed by popup type; a type missing from this map, such as
                    // INFO_PHONE, gets a null title below.
                    put("HINT", "Hint");
                    put("CURRENCY", "Standard Currency Codes");
                    put("CALC_TIPS", "Calculator Tips");
                    put("HP", "Calculator Keystrokes");
                    put("TI", "Calculator Keystrokes");
                }
            };

            // The extras are filled in before the switch adds any type-specific data.
            Intent intent = new Intent(launchTestActivity,
                    CfaLaunchTestPopupActivityKotlin.class);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("popupType", popupType);
            intent.putExtra("title", titleMap.get(popupType));
            intent.putExtra("isTablet", isTablet);
            intent.putExtra("testInterface", testInterface);
            intent.putExtra("hasUWorldInterface", CommonUtils.hasUWorldInterface(testInterface));
            // Only HINT, HP and TI add content; CURRENCY and CALC_TIPS rely on the popup type and
            // title alone.
            switch (popupType) {
                case "HINT":
                    intent.putExtra("hint", question.getHint());
                    break;
                case "HP":
                    //Fetch image url for HP
                    for (Reference reference : question.getReferencesList()) {
                        if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.CFA_HP_IMAGE.getReferenceTypeId()) {
                            imgLink = reference.getLink();
                            break;
                        }
                    }
                    // If nothing matched, imgLink is still null and string concatenation inserts
                    // the text "null" into the link.
                    intent.putExtra("imgLink", "https://www.qbank.example/media/" + imgLink);
                    break;
                case "TI":
                    //Fetch image url for TI
                    for (Reference reference : question.getReferencesList()) {
                        if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.CFA_TI_IMAGE.getReferenceTypeId()) {
                            imgLink = reference.getLink();
                            break;
                        }
                    }
                    // Same lookup as HP but for the TI image type; the same null case applies.
                    intent.putExtra("imgLink", "https://www.qbank.example/media/" + imgLink);
                    break;
                default:
                    break;
            }
            // The result returns tagged with request code 46.
            startActivityForResult(intent, CFA_POPUP_WINDOW_ACTIVITY);
        }

    }

    /**
     * Reads answertable.html from the app assets line by line. readLine drops line terminators, so
     * the lines are joined with no separators. Any exception stops reading silently and returns
     * whatever was read so far, which may be an empty string.
     */
    private String readAnswerTable() {

        StringBuilder strbldAnswerTable = new StringBuilder();
        try {
            // Get asset from assets file
            BufferedReader bufReader = new BufferedReader(
                    new InputStreamReader(getAssets().open("answertable.html")));

            String line;
            while ((line = bufReader.readLine()) != null) {
                strbldAnswerTable.append(line);
            }} catch (Exception ignored) {
        }
        return strbldAnswerTable.toString();
    }

    /**
     * Appends stylesheet link tags to sb in a fixed order; in CSS, a later rule of equal
     * specificity overrides an earlier one, so sheets added later, such as styles.css and the
     * format-specific sheets, take precedence over the library sheets before them.
     */
    private void loadStylesAndCSS(StringBuilder sb) {
        sb.append(
                "<link type=\"text/css\" rel=\"stylesheet\" href=\"tooltipster.bundle.min.css\">");
        sb.append(
                "<link type=\"text/css\" rel=\"stylesheet\" href=\"tooltipster-sideTip-light.min.css\">");
        // Medical Math styles
        if (qbankId == QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.getQbankId()) {
            sb.append("<link rel=\"stylesheet\" type=\"text/css\" href='").
                    append(CommonUtils.getMedMathCssPath(launchTestActivity)).
                    append("'>");
        }
        // The table media sheet is added for every question, whatever its format.
        sb.append("<link rel=\"stylesheet\" type=\"text/css\" href='").append(CommonUtils.getTableMediaCssPath(launchTestActivity)).append("'>");
        sb.append(
                "<link rel=\"stylesheet\" href=\"fm.checkator.jquery.css\"/>");
        sb.append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>");
        sb.append(
                "<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");
        // Adding CPA TBS styles for TBS
        if (QbankEnumsKotlin.QuestionType.TABLE_BASED_SCENARIOS == question.getQuestionType()
                || question.getFormatTypeId() == QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION.getQuestionFormatTypeId()
                || question.getFormatTypeId() == QbankEnumsKotlin.QuestionFormatType.TBS_GRID.getQuestionFormatTypeId()
                || question.getFormatTypeId() == QbankEnumsKotlin.QuestionFormatType.NEEDS_GRADING_MULTI_RESPONSE.getQuestionFormatTypeId()
        ) {
            sb.append("<link rel=\"stylesheet\" type=\"text/css\" href='").append(CommonUtils.getCpaTbsCssPath(launchTestActivity)).append("'>");
            sb.append(
                    "<link type=\"text/css\" rel=\"stylesheet\" href=\"tbs_local.css\">");
            sb.append(
                    "<link type=\"text/css\" rel=\"stylesheet\" href=\"correct_answer_switch.css\">");

            sb.append(
                    "<link type=\"text/css\" rel=\"stylesheet\" href=\"tbs_research_style.css\">");
        }

        // The MathJax stylesheet is always included, whatever the question type.
        sb.append("<link href=\"https://www.qbank.example/assets/css/mathjax_chtml.css\" rel=\"stylesheet\">");
        /*
         * Adding local CSS for multiple question types i.e 'Written
         * Communication' & 'Bow Tie'
         */
        if (QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION == question.getQuestionFormatType()) {
            sb.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tbs_written_communication.css\">");
        } else if (QbankEnumsKotlin.QuestionFormatType.BOW_TIE == question.getQuestionFormatType()) {
            sb.append(
                    "<link type=\"text/css\" rel=\"stylesheet\" href=\"bowTie.css\">");
        }
    }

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

    /**
     * This function appends the html to add video tab in explanation
     */
    private void buildExplanationVideoTabHTML(Reference explanationVideoReference, StringBuilder questionInHtml) {
        // The tab starts with class tab-inactive, and its click handler comes from
        // buildExplanationVideoOnClickHTML, which passes the reference ids to the page script.
        questionInHtml.append("<div id=\"videoExplanationTab\" value=\"videoExp\" class=\"tab-inactive\" ")
                .append("onclick=\"").append(buildExplanationVideoOnClickHTML(explanationVideoReference))
                .append("\">TBS Mastery Video</div>");
    }

    /**
     * This function appends the HTML for the explanation video
     */
    private void buildExplanationVideoContentHTML(StringBuilder questionInHtml) {
        // The container is hidden with display:none, and the tab built by
        // buildExplanationVideoTabHTML is its only entry point. The video and subtitle src
        // attributes are empty strings here.
        questionInHtml.append("<div id=\"videoExplanation\" style=\"display:none; margin-bottom: 1em;\">");

        questionInHtml.append("<video id=\"explanationVideoPlayer\" width=\"100%\" height=\"auto\" " +
                "controls autoplay controlsList=\"nodownload\" crossorigin=\"anonymous\"><source src=\"\" type=\"video/mp4\" />");

        questionInHtml.append("Your browser does not support the video tag.");
        questionInHtml.append("<track id=\"explanationVideoSubtitleTrack\" src=\"\" kind=\"subtitles\" srclang=\"en\" label=\"English\" default />");

        questionInHtml.append("</video></div>");
    }

    /**
     * Locale.US keeps the %d values as ASCII digits on any device locale. For example, reference
     * id "42", super division 3 and sub division 7 give "onExplanationVideoTabClick(42, 3, 7,
     * document.getElementById('videoExplanationTab'))". A reference id that is not a decimal
     * integer makes Integer.parseInt throw NumberFormatException.
     */
    private String buildExplanationVideoOnClickHTML(Reference explanationVideoReference) {
        return String.format(Locale.US, "onExplanationVideoTabClick(%d, %d, %d, document.getElementById('videoExplanationTab'))",
                Integer.parseInt(explanationVideoReference.getReferenceId()), explanationVideoReference.getSuperDivisionId(), explanationVideoReference.getSubDivisionId());
    }

    /**
     * This method initiate the Highlights in html
     */
    private void initializeHighlight(StringBuilder questionInHtml,StringBuilder highlightObj) {
        // Opens a JavaScript call of the form highlight = new Highlight('obj', annotationsJson[,
        // highlightList, selectedJson, conflicted, split]); and the quote opened here is closed at
        // the "', " append below. The view model is reset only on a fresh render, so a rotation
        // keeps the current selection.
        questionInHtml.append("highlight = new Highlight('").append(highlightObj.toString());
        if(!isOrientationChange)
            launchTestViewModel.resetQuestionAnnotateProperties(true);

        // Merges the question's own annotations with those of its abstract. Either source may be
        // null and is then skipped, and duplicates are not removed.
        List<Annotation> list = new ArrayList<>();
        if(question.getAnnotationsList() != null) {
            list.addAll(question.getAnnotationsList());
        }
        // The abstract's annotations are added only for ABSTRACT-type questions that have an entry
        // in generatedTest's abstract map under the question's abstract id.
        if(question.getQuestionTypeId() == QuestionType.ABSTRACT.getQuestionTypeId() && generatedTest.getAbstractMap() != null) {
            Abstract absObj = generatedTest.getAbstractMap().get(question.getAbstractId());
            if(absObj != null && absObj.getAnnotationsList() != null) {
                list.addAll(absObj.getAnnotationsList());
            }
        }

        //This will hold all the annotations for the question/abs.
        launchTestViewModel.questionAnnotationList = list;

        // Gson renders an empty list as [], so a question with no annotations produces highlight =
        // new Highlight('obj', []); after the closing append.
        questionInHtml.append("', ").append(new Gson().toJson(list));

        // The four extra constructor arguments are added only after a rotation with a selected
        // annotation. Otherwise the call ends after the annotation array.
        if(isOrientationChange && launchTestViewModel.selectedQuestionAnnotation != null) {
            questionInHtml.append(", ").append(launchTestViewModel.highlightList).append(", ")
                    .append(new Gson().toJson(launchTestViewModel.selectedQuestionAnnotation)).append(", ")
                    .append(launchTestViewModel.conflictedHighlights).append(", ").append(launchTestViewModel.splitHighlights);
        }
        questionInHtml.append(");"); //To close/finish  the Highlight('*data*')
    }

    /**
     * This method builds the toggle button switch for the the highlights whether it needs user highlights only, suggested highlights only or both at the same time
     */
    private void addHighlightOptions(StringBuilder questionInHtml,StringBuilder classBuilder) {

        // The first button (user highlights) is always emitted. Preference 0 gives it the solid
        // fas circle, and any other preference leaves it as the outline fal style.
        questionInHtml.append("<div class='suggested-highlights-switch-buttons'>").append("<span class='fa-stack' " +
                "onclick='showUserHighlights()' title='My Highlights'> ");
        if (launchTestViewModel.suggestedHighlightsPreference == 0) {
            questionInHtml.append("<i id ='highlights_0' class='fas fa-circle fa-stack-2x'}'></i> <i id = 'highlights_1' class='fa-inverse fal " +
                    "fa-highlighter fa-stack-1x'}'></i>  </span>");
        } else {
            questionInHtml.append("<i id ='highlights_0' class='fal fa-circle fa-stack-2x'}'></i> <i id = 'highlights_1' class='fal fa-highlighter" +
                    " fa-stack-1x'}'></i>  </span> ");
        }
        // Without frequent highlights, the suggested and duo buttons are replaced by two
        // showHighlightDisabled placeholders, and classBuilder is left unchanged.
        if (question.getFrequentHighlights() != null) {
            questionInHtml.append("<span class='fa-stack'  onclick='showSuggestedHighlights()' title='Suggested Highlights'> ");
            // Preference 1 (suggested only) adds the classes that hide user highlights. For
            // example, preference 1 yields " only-suggested-highlights-visible
            // user-highlights-invisible" in classBuilder.
            if (launchTestViewModel.suggestedHighlightsPreference == 1) {
                questionInHtml.append(" <i id = 'highlights_2' class='fas fa-circle fa-stack-2x'></i>  <i id = 'highlights_3' class='fa-inverse fas " +
                        "fa-highlighter fa-stack-1x'></i>  </span>") ;
                classBuilder.append(" only-suggested-highlights-visible user-highlights-invisible");
            } else {
                questionInHtml.append("<i id = 'highlights_2' class='fal fa-circle fa-stack-2x'></i>  <i id = 'highlights_3' class='fas fa-highlighter" +
                        " fa-stack-1x'></i> </span> ") ;
            }
            questionInHtml.append("<span class='fa-stack' onclick='showUserAndSuggestedHighlights()' title='Duo Highlights'> ");
            // Preference 2 (duo) adds suggested-highlights-visible, while preference 0 adds no
            // class, so the page's default rendering applies.
            if (launchTestViewModel.suggestedHighlightsPreference == 2) {
                questionInHtml.append("<i id = 'highlights_4' class='fas fa-circle fa-stack-2x'></i><i id = 'highlights_5' class='fa-inverse fad " +
                        "fa-highlighter fa-stack-1x' ></i> </span>");
                classBuilder.append(" suggested-highlights-visible") ;
            } else {
                questionInHtml.append("<i id = 'highlights_4' class='fal fa-circle fa-stack-2x'></i><i id = 'highlights_5' class='fad fa-highlighter " +
                        "fa-stack-1x' ></i> </span>");
            }
        } else {
            questionInHtml.append("<span id = 'highlight_unavailable_1' class='fa-stack highlight-preference-unavailable highlight-button-with-popover' " +
                    "onclick = 'showHighlightDisabled(this)'><i class='fal fa-circle fa-stack-2x'></i> <i class='fas fa-highlighter fa-stack-1x'></i> </span>");
            questionInHtml.append("<span id = 'highlight_unavailable_2'class='fa-stack highlight-preference-unavailable highlight-button-with-popover' " +
                    " onclick = 'showHighlightDisabled(this)'><i class='fal fa-circle fa-stack-2x'></i><i class='fad fa-highlighter fa-stack-1x'></i>" +
                    "</span></div> ");
        }
    }

    /**
     * This sub method builds the HTML for the question's additional info
     */
    private void addAdditionalInfo(StringBuilder questionInHtml){
        // Each column below has the same shape: the value on the first line and a faded label
        // under it. The columns appear in the order super division, sub division, chapter, lesson,
        // title or skill, then subskill.
        questionInHtml.append("<div class=\"additionalInfoDiv\">");
        // Index 0 labels the super-division column and index 1 labels the sub-division column,
        // except for CARS questions, which use the discipline string instead.
        final String[] questionDivisionStrings=CommonUtils.getDivisionText(getApplicationContext(), qbankId,
                false).toArray(new String[0]) ;

        // A super-division id of 0 means the column is omitted. The secondary subject is appended
        // after " / " only when its id is non-zero.
        if (question.getSuperDivisionId() != 0) {
            questionInHtml.append("<div class=\"additionalInfoColumn\">");
            questionInHtml.append(question.getSuperDivisionName());
            if(question.getSecondarySubjectId()!=0) questionInHtml.append(" / ").append(question.getSecondarySubject());
            questionInHtml.append("<br>");
            questionInHtml.append("<span class=\"text\" style=\"opacity: 0.5;\">").append(questionDivisionStrings[0]).append("</span>");
            questionInHtml.append("</div>");
        }
        if (!CommonUtils.isNullOrEmpty(question.getSubDivisionName())) {
            String disciplineString;
            if (question.getSuperDivisionId() == MCAT_SUBJECTS.CARS.getSubjectId()) {
                disciplineString = launchTestActivity.getResources().getString(R.string.discipline);
            } else {
                disciplineString = questionDivisionStrings[1];
            }
            questionInHtml.append("<div class=\"additionalInfoColumn\">");
            questionInHtml.append(question.getSubDivisionName());
            questionInHtml.append("<br>");
            questionInHtml.append("<span class=\"text\" style=\"opacity: 0.5;\">")
                    .append(disciplineString).append("</span>");
            questionInHtml.append("</div>");
        }

        // For MCAT questions outside CARS, standards entries 2 and 3 become the chapter and lesson
        // columns, and each is emitted only if the list is long enough. For example, a list of
        // size 3 shows a chapter but no lesson.
        if (topLevelProduct == TopLevelProduct.MCAT && question.getSuperDivisionId() != MCAT_SUBJECTS.CARS.getSubjectId() && !CommonUtils.isNullOrEmpty(question.getStandards())) {
            if (question.getStandards().size() > 2) {
                questionInHtml.append("<div class=\"additionalInfoColumn\">");
                questionInHtml.append((question.getStandards().get(2)).getDescription());
                questionInHtml.append("<br>");
                questionInHtml.append("<span class=\"text\" style=\"opacity: 0.5;\">")
                        .append(launchTestActivity.getResources().getString(R.string.chapter)).append("</span>");
                questionInHtml.append("</div>");
            }
            if (question.getStandards().size() > 3) {
                questionInHtml.append("<div class=\"additionalInfoColumn\">");
                questionInHtml.append((question.getStandards().get(3)).getDescription());
                questionInHtml.append("<br>");
                questionInHtml.append("<span class=\"text\" style=\"opacity: 0.5;\">")
                        .append(launchTestActivity.getResources().getString(R.string.lesson)).append("</span>");
                questionInHtml.append("</div>");
            }
        }

        // The title column is skipped for DSAT qbanks. For MCAT questions with standards, the
        // column shows standards entry 0 instead of the title.
        if (!CommonUtils.isNullOrEmpty(question.getTitle()) && !CommonUtils.isDSATQBank(qbankId)) {
            questionInHtml.append("<div class=\"additionalInfoColumn\">");
            if (topLevelProduct == TopLevelProduct.MCAT && !CommonUtils.isNullOrEmpty(question.getStandards())) {
                questionInHtml.append((question.getStandards().get(0)).getDescription());
            } else {
                questionInHtml.append(question.getTitle());
            }
            questionInHtml.append("<br>");
            String topicString;
            // The label is chosen by the first match: FNP gives domain, AP qbanks give sub_topic,
            // LIT or LANG give purpose, MCAT gives skill, and anything else gives topic.
            if (qbankId == QbankId.FNP.getQbankId()) {
                topicString = launchTestActivity.getResources().getString(R.string.domain);
            } else if (CommonUtils.isApQBank(qbankId)) {
                topicString = launchTestActivity.getResources().getString(R.string.sub_topic);
            } else if (qbankId == QbankId.LIT.getQbankId() || qbankId == QbankId.LANG.getQbankId()) {
                topicString = launchTestActivity.getResources().getString(R.string.purpose);
            } else if (topLevelProduct == TopLevelProduct.MCAT) {
                topicString = launchTestActivity.getResources().getString(R.string.skill);
            } else {
                topicString = launchTestActivity.getResources().getString(R.string.topic);
            }
            questionInHtml.append("<span class=\"text\" style=\"opacity: 0.5;\">").append(topicString).append("</span>");
            questionInHtml.append("</div>");
            // The subskill column from standards entry 1 appears only in MCAT and only after the
            // title column. It needs at least two standards entries.
            if (topLevelProduct == TopLevelProduct.MCAT && !CommonUtils.isNullOrEmpty(question.getStandards()) && question.getStandards().size() > 1) {
                questionInHtml.append("<div class=\"additionalInfoColumn\">");
                questionInHtml.append(question.getStandards().get(1).getDescription());
                questionInHtml.append("<br>");
                questionInHtml.append("<span class=\"text\" style=\"opacity: 0.5;\">")
                        .append(launchTestActivity.getResources().getString(R.string.subskill)).append("</span>");
                questionInHtml.append("</div>");
            }
        }
        // Always closes the outer div, so a question with no qualifying fields still produces an
        // empty additionalInfoDiv.
        questionInHtml.append("</div>");
    }

    /**
     * This function builds HTML for TBS Exhibit
     */
    private void buildExhibit(List<MediaKotlin> exhibitList, StringBuilder sb){
        // Nothing is emitted for a null or empty exhibit list, or for NCLEX, so the caller gets no
        // container at all.
        if (!CommonUtils.isNullOrEmpty(exhibitList) && topLevelProduct != TopLevelProduct.NCLEX) {
            sb.append("<div class=\"exhibit-container\">");
            // The theme flag is passed to toggleExhibitLinks and also picks the icons: a chevron
            // and a file icon for the CPA theme, and a plus and exhibit-item-img for other themes.
            sb.append("<div class=\"exhibit-header\" onclick=\"toggleExhibitLinks(").append(isCPAUWorldTheme()).append(");\">");
            sb.append("<div> Exhibits </div>");
            sb.append("<i class=").append(isCPAUWorldTheme() ? "\"far fa-chevron-down\"" : "\"far fa-plus\"").append("></i>");
            sb.append("</div>");
            sb.append("<div class=\"exhibit-body\" style=\"display:none\">");
            for (MediaKotlin exhibitInfo : exhibitList) {
                // Each item opens its exhibit by its sequence id. The body that lists the items
                // starts hidden and is toggled from the header.
                sb.append("<div class=\"exhibit-item\"  onclick=\"showTbsExhibitOnClick(").append(exhibitInfo.getSequenceId()).append(");\">");
                sb.append("<span class=").append(isCPAUWorldTheme() ? "\"fal fa-file-alt\"" : "\"exhibit-item-img\"").append(">").append("</span>");
                sb.append("<span class=\"exhibit-item-title\">").append(exhibitInfo.getTitle()).append("</span>");
                sb.append("</div>");
            }
            sb.append("</div>");
            sb.append("</div>");
        }
    }

    private void buildNoCalcText(StringBuilder questionInHtml){
        // The notice appears when calculators are disallowed in MATH or DSAT_MATH, or for any
        // PART_A or PART_B section regardless of isAllowCalculator.
        if ((!question.isAllowCalculator() && (question.getSectionId() == Section.MATH.getSectionId() ||
                question.getSectionId() == Section.DSAT_MATH.getSectionId())) || question.getSectionId() == Section.PART_A.getSectionId() ||
                question.getSectionId() == Section.PART_B.getSectionId()) {
            questionInHtml.append("<div class=\"alert alert-warning\"><div class='noCalcImg ");
            // PART_B is the one section in this branch where calculators are allowed: it gets a
            // calculator icon and the text "is permitted.". PART_A, for example, renders "is not
            // permitted.".
            if (question.getSectionId() == Section.PART_B.getSectionId()) {
                questionInHtml.append("noCalcImgPartB'>").append("<i class=\"fal fa-calculator\"></i></div>");
                questionInHtml.append("The use of a calculator <b>is ");
            } else {
                questionInHtml.append("'></div>The use of a calculator <b>is not ");
            }
            questionInHtml.append("permitted.</b></div>");
        } else if (qbankId == QbankId.CHEMISTRY.getQbankId() && question.isAllowCalculator()) {
            questionInHtml.append("<div class=\"alert alert-warning\"> <b>Calculator use permitted.</b> This question is intended only as a learning tool to teach calculation " +
                    "skills needed for the free-response section of the exam.</div>");
        }
    }

    /**
     * Shows flashcard add popup for images
     */
    private void buildImageFlashCard(String imagePath) {
        // Wraps the image path in an img tag for the flashcard popup. Any exception is printed and
        // swallowed, so a failing popup does not reach the caller.
        try {
            String mediaImageFile = "<img src =\"" + imagePath +  "\">";
            showAddFlashCardPopup( mediaImageFile, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getSuspendMessageForMcat() {
        // The MCAT wording tells the user to click OK, which matches the "Ok" positive button set
        // in suspendTest(View).
        return "You have elected to pause your test.\n" +
                "You may resume your test at a later time.\n\n" +
                "To pause your test, click OK.\n" +
                "To remain in your test, click Cancel.";
    }

    /**
     * This function is to suspend the test
     */
    public void suspendTest(View view) {
        // A null view does nothing. If checkAndShowFeedbackPopup reports that a custom popup is
        // showing, no suspend confirmation is stacked on top of it.
        if (view != null) {
            boolean isCustomPopupVisible = checkAndShowFeedbackPopup(-1, true);

            if (isCustomPopupVisible)
                return;

            // The flag is raised before either UI is shown, and it stays raised until a button
            // handler clears it.
            isSuspendAlertOpened = true;
            if (testInterface == TestInterface.PROMETRIC) {
                showPrometricSuspendOrEndTest(true);
            } else {

                AlertDialog.Builder builder = builtAlertdialog();
                String positiveButtonTitle,negativeButtonTitle;
                if (topLevelProduct == TopLevelProduct.MCAT) {
                    builder.setTitle("Warning");
                    builder.setMessage(getSuspendMessageForMcat());
                    positiveButtonTitle = "Ok";
                    negativeButtonTitle = "Cancel";
                } else{
                    // This local string shadows the testInterface field, and it holds the word
                    // used in the title and message. For example, a non-DSAT qbank gives "SUSPEND
                    // " plus the test string, and the message uses that word in lower case.
                    String testInterface=CommonUtils.isDSATQBank(qbankId) && isSim ?getString(R.string.module_popup):getResources().getString(R.string.test);
                    builder.setTitle("SUSPEND "+testInterface+"?");
                    builder.setMessage("Do you want to SUSPEND this "+testInterface.toLowerCase()+"?");
                    positiveButtonTitle = "Yes";
                    negativeButtonTitle = "No";
                }
                // Because the dialog cannot be cancelled, the two buttons are the only ways to
                // close it, and both clear the alert flags.
                builder.setCancelable(false);
                builder.setPositiveButton(positiveButtonTitle,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Both flags are cleared before suspendTest() runs, so a failed
                                // network check leaves no alert marked as open.
                                isSuspendAlertOpened = false;
                                isEndAlertOpened = false;
                                suspendTest();
                            }
                        })
                        .setNegativeButton(negativeButtonTitle,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        isSuspendAlertOpened = false;
                                        isEndAlertOpened = false;
                                        dialog.cancel();
                                    }
                                });
                // The dialog is kept in alertDialog, so it can still be reached after show().
                alertDialog = builder.create();
                alertDialog.show();
            }

        }
    }

    private void showPrometricSuspendOrEndTest(final boolean isSuspendTest) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Does nothing if a custom popup is already showing, so repeated taps cannot open a second
        // popup.
        if (!CommonUtils.isCustomPopupAlreadyShowing(fragmentManager)) {
            CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
            customPopupWindowFragment.setDialogKey(CustomPopupWindowFragment.PROMETRIC_SUSPEND_OR_END_TEST);
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_SUSPEND_TEST", isSuspendTest);
            // The bundle tells the popup whether it is suspending or ending and carries the exam,
            // search-mode and colour settings it displays with.
            bundle.putBoolean("IS_EXAM_SIM", generateExam != null);
            bundle.putBoolean("IS_SEARCH_MODE", isSearchMode);
            bundle.putInt("COLOR_MODE", colorMode);
            customPopupWindowFragment.setArguments(bundle);

            customPopupWindowFragment.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LaunchTestActivity activity = (LaunchTestActivity) customPopupWindowFragment.getActivity();
                    // Clicks act only while the hosting activity is at least RESUMED. A detached
                    // or paused activity only gets the dismiss below.
                    if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        // Positive runs the suspend or end path chosen by isSuspendTest. Negative
                        // only clears the matching alert flag on the activity.
                        if (view.getId() == R.id.positiveButtonLayout) {
                            if (isSuspendTest) {
                                suspendTest();

                            } else {
                                endTestAndReturnToPreviousScreen();
                            }
                        } else if (view.getId() == R.id.negativeButtonLayout) {
                            if (isSuspendTest) {
                                activity.isSuspendAlertOpened = false;

                            } else {
                                activity.isEndAlertOpened = false;

                            }
                        }
                    }
                    // Runs on every click, including when the lifecycle check fails, so the popup
                    // always closes.
                    customPopupWindowFragment.dismiss();
                }
            });
            customPopupWindowFragment.show(fragmentManager);
        }
    }

    /**
     * This function is to suspend the test
     */
    private void suspendTest() {
        // Offline, only the error dialog is shown: action is not changed and nothing is sent.
        if (!CommonUtils
                .isNetworkAvailable(this)) {
            CommonUtils.showDialog(null, 1,
                    "Unable to reach webserver",
                    "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network."
                    , launchTestActivity);
        } else {
            // action must be set before setGeneratedTestValueFromJavascript, which is given true
            // and the current question index.
            action = "SUSPEND_TEST";
            setGeneratedTestValueFromJavascript(true,questionIndex);
        }
    }

    /**
     * This function ends the test without showing a confirmation dialog
     */
    public void endTestNoDialog() {
        // Unlike suspendTest(), this path does no network check and shows no dialog: it sets
        // END_TEST and calls setGeneratedTestValueFromJavascript with the current question index.
        action = "END_TEST";
        setGeneratedTestValueFromJavascript(true,questionIndex);
    }

	/**
	 * nextQuestionIndex is stored into questionIndex only after a usable response parses without
	 * error, and callHandler controls whether the pending action is then dispatched.
	 */
	private void setGeneratedTestValueFromJavascript(final boolean callHandler, final int nextQuestionIndex) {
		if (webview != null) {
			// The callback runs later, so every update and handler message below happens after
			// this method has already returned.
			webview.evaluateJavascript("getUserResponseKitKatAbove()", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					if (!CommonUtils.isNullOrEmpty(value)) {
						// The object is cut from the first '{' to the last '}', which drops any
						// wrapping text; a bare "{}" (last minus first equals 1) returns early
						// without advancing questionIndex or dispatching.
						int indexPosition = value.indexOf("{");
						int lastIndexPosition = value.lastIndexOf("}");
						if (indexPosition == -1 || lastIndexPosition == -1 || lastIndexPosition - indexPosition == 1) {
							return;
						}
						JSONObject questionValueObject;
						try {
							questionValueObject = new JSONObject(value.substring(value.indexOf("{"), value.lastIndexOf("}") + 1));
							// If the key is missing the index stays 0, so such a response only
							// matches the question whose index is 0.
							int questionIndex = 0;
							try {
								questionIndex = questionValueObject.getInt("questionIndex");
							} catch (Exception ignored) {
							}
							// Fields are written only when the reported index matches the current
							// question, so a response for some other question cannot overwrite it.
							if (question.getQuestionIndex() == questionIndex) {
								// When leaving a question in simulation mode with an empty or "0"
								// answer, dialog 51 is shown and the method returns before
								// questionIndex changes or the change handler runs.
								if (action != null && action.equalsIgnoreCase("CHANGE_QUESTION") && isSimulationMode() &&
										(CommonUtils.isNullOrEmpty(questionValueObject.getString("userAnswer")) || questionValueObject.getString("userAnswer").equals("0"))) {
									showDialog(SIMULATION_MODE_DIALOG);
									return;
								}
								// Hotspot formats skip the answer and score copy; for them only
								// highlights and the changed-answer flag are updated.
								if (question.getQuestionFormatType() != QbankEnumsKotlin.QuestionFormatType.HOTSPOT_SINGLE && question.getQuestionFormatType() != QbankEnumsKotlin.QuestionFormatType.HOTSPOT_ALL) {
									question.setUserAnswer(questionValueObject.getString("userAnswer"));
									question.setIncorrect(questionValueObject.getInt("valIncorrect"));
									question.setOmitted(questionValueObject.getInt("valOmitted"));
									// A locked question in an NCLEX qbank is always marked
									// submitted, whatever the page reports.
									if (question.isQuestionLocked() && isNclexQbank())
										question.setSubmitted(1);
									else
										question.setSubmitted(questionValueObject.getInt("submitted"));
									// correct is only ever set to 1 here and never cleared, so a
									// value left over from before stays in place.
									if (question.getOmitted() == 0 && question.getIncorrect() == 0)
										question.setCorrect(1);
									generatedTest.setCorrectToIncorrect(questionValueObject.getInt("corrToIncorr"));
									generatedTest.setIncorrectToCorrect(questionValueObject.getInt("incorrToCorr"));
									generatedTest.setIncorrectToIncorrect(questionValueObject.getInt("incorrToIncorr"));

									// For CPA and CFA, TBS_RESEARCH and MULTIPLE score "1" when
									// correct is 1 and "0" otherwise. Other formats, and NGN
									// courses, take the page's weightScored only when it is
									// present.
									if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA) {
										if ((question.getQuestionFormatType() == QbankEnumsKotlin.QuestionFormatType.TBS_RESEARCH || question.getQuestionFormatType() == QbankEnumsKotlin.QuestionFormatType.MULTIPLE)) {
											if (question.getCorrect() == 1)
												question.setWeightScored("1");
											else
												question.setWeightScored("0");

										} else if (!questionValueObject.isNull("weightScored"))
											question.setWeightScored(questionValueObject.getString("weightScored"));
                                    } else if (CourseFeatureUtilsKotlin.isNgn(qbankApplication) && !questionValueObject.isNull("weightScored")) {
                                        question.setWeightScored(questionValueObject.getString("weightScored"));
                                    }
								}

								// Highlights are merged only when the page sent a value and the
								// question is marked client-dirty.
								if (!questionValueObject.isNull("highlights") && question.isClientDirtyFlag()) {
									setHighlights(questionValueObject.getString("highlights"));
								}
								// getBoolean throws if the key is absent, and the catch below then
								// skips both the index update and the dispatch.
								question.setUpdateDateAttempted(questionValueObject.getBoolean("isUserAnswerChanged"));
							}
							// Qualified with the activity because the local questionIndex above
							// shadows the field.
							LaunchTestActivity.this.questionIndex = nextQuestionIndex;
							// Unknown actions do nothing. UPDATE_TEST_MODE is run directly from
							// the callback, while the other actions go through their handlers.
							if (action != null && callHandler) {
								switch (action) {

									case "CHANGE_QUESTION":
										changeQuestionHandler.sendEmptyMessage(0);
										break;

									case "SUSPEND_TEST":
										suspendTestHandler.sendEmptyMessage(0);
										break;

									case "END_TEST":
										if (generateExam != null) {
											// The flag is set before the message is sent, so the
											// end handler sees it is ending an exam review.
											isEndExamSimReview = true;
										}
										endTestHandler.sendEmptyMessage(0);
										break;

									case "UPDATE_TEST_MODE":
										updateTestMode();
										break;
									default:
										break;

								}

							}
						} catch (JSONException e) {
							// A missing key aborts the rest of the work, so fields written before
							// it stay written, and neither the index update nor the dispatch
							// happens.
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	/**
	 * Merges the page highlights with the abstract through the helper; an empty result or the
	 * literal text "null" clears the question's highlights to null.
	 */
	private void setHighlights(String highlightsString) {
		String highlights = CommonUtils.splitAndSetAbstractHighlights(question, anAbstract, highlightsString, topLevelProduct);
		if (!CommonUtils.isNullOrEmpty(highlights) && !"null".equalsIgnoreCase(highlights)) {
			question.setHighlights(highlights);
		} else {
			question.setHighlights(null);
		}
	}

	/**
	 * This method is used to open the popup to confirm whether to end the test or not.
	 */
	public void endTest(final View view) {
		// A null view is ignored, so no dialog opens and isEndAlertOpened stays unchanged.
		if (view == null) {
			return;
		}

		// A feedback popup, when one is shown, takes precedence over ending.
		if (checkAndShowFeedbackPopup(-1, true)) {
			return;
		}

		// This flag is cleared in this class only by the SAT overview branch and by the Cancel
		// button in endOrSuspendTest.
		isEndAlertOpened = true;
		// Posting defers the choice to the view's message queue, after the current click finishes.
		view.post(new Runnable() {
			@Override
			public void run() {
				// Any earlier dialog is dismissed first so two confirmations never stack.
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				// The order matters: PROMETRIC is checked first, then CPA on a non-UWORLD
				// interface, then the broad conditions that fall back to the plain dialog 14.
				if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC) {
					showPrometricSuspendOrEndTest(false);
				} else if (isCPA(qbankId) && testInterface != QbankEnumsKotlin.TestInterface.UWORLD) {
					endOrSuspendForCPA(view);
				} else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || (testInterface == QbankEnumsKotlin.TestInterface.UWORLD && (!CommonUtils.isNewCPA(qbankId) || !isReviewMode || qbankApplication.getGenerateExam() == null))
						|| isSearchMode || (isTablet && !getResources().getBoolean(R.bool.showEndSuspendTogether)) || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
					showDialog(END_TEST_DIALOG);
				} else {
					// On the SAT interface the first press opens the questions overview and clears
					// the flag; pressing again from the overview shows dialog 14.
					if (isCollegePrepNewInterfaceSAT()) {
						if (launchTestViewModel.isQuestionsOverviewModeSAT) {
							showDialog(END_TEST_DIALOG);
						} else {
							showQuestionsOverviewPageSAT(true);
							isEndAlertOpened = false;
						}
					} else {
						endOrSuspendTest();
					}
				}
			}
		});

	}

	/**
	 * Outside search and MCAT review, ending first opens the review list instead of the end
	 * confirmation.
	 */
	public void endTestForMcat(final View view) {
		if (isSearchMode || reviewForMcat)
			endTest(view);
		else
			populateReviewList(true);

	}

	/**
	 * This method is used to handle the end or suspend on CPA course.
	 *
	 * @param view the clicked end or suspend view
	 */
	private void endOrSuspendForCPA(View view) {
		// Nothing happens while popup 7 or popup 11 is already showing, which keeps the end and
		// suspend popups from stacking.
		if (!CommonUtils.isCustomPopupAlreadyShowing(getSupportFragmentManager(), 7) && !CommonUtils.isCustomPopupAlreadyShowing(getSupportFragmentManager(), 11)) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isReview", isReviewMode);
			bundle.putBoolean("isSearch", isSearchMode);
			bundle.putBoolean("isCPAMockExam", launchTestViewModel.isCPAMockExams);
			/**Need to check the next testletId*/
			if (generateExam != null && isReviewMode && generatedTest.getbLockId() < generateExam.getGeneratedExamMap().size()) {
				bundle.putBoolean("isReviewForExamSim", getLastTestIdVisited(generatedTest.getbLockId() + 1, true));
			}

			// The clicked view's id picks end or suspend; any other id builds the bundle but shows
			// nothing.
			if (view.getId() == R.id.endTestImg) {
				if (!isReviewMode) {
					ArrayList<Integer> incompleteQuestions = new ArrayList<>();
					// The list holds 0-based list positions, and isAllAnswered is true only when
					// no question counts as incomplete.
					for (int i = 0; i < questionList.size(); i++) {
						if (CommonUtils.isQuestionIncompleteBasedOnOmitFlag(questionList.get(i))) {
							incompleteQuestions.add(i);
						}
					}
					bundle.putBoolean("isAllAnswered", incompleteQuestions.isEmpty());
					bundle.putIntegerArrayList("QUESTION_LIST", incompleteQuestions);
				}
				CustomPopupWindowFragment cpaEndPopup = new CustomPopupWindowFragment();
				cpaEndPopup.setDialogKey(CustomPopupWindowFragment.CPA_END);
				cpaEndPopup.setArguments(bundle);
				cpaEndPopup.setClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int viewId = v.getId();
						// Actions run only while the popup's activity is at least resumed, but the
						// popup is dismissed either way.
						LaunchTestActivity activity = (LaunchTestActivity) cpaEndPopup.getActivity();
						if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
							if (v.getId() == R.id.end_or_suspend_test_button) {
								if (!activity.isSearchMode) {
									activity.endTestNoDialog();
								} else {
									activity.endTestForSearch();
								}
							} else if (v.getTag() != null && "CHANGE_QUESTION".equalsIgnoreCase(v.getTag().toString())) {
								if (activity.questionIndex != viewId) {
									activity.changeQuestion(viewId);
								}
							} else if (v.getId() == R.id.review_next_test_button) {
								if (LaunchTestActivity.this.getLastTestIdVisited(LaunchTestActivity.this.generatedTest.getbLockId() + 1, false)) {
									LaunchTestActivity.this.endTestHandler.sendEmptyMessage(0);
								}
							}
						}
						cpaEndPopup.dismiss();
					}
				});
				// The popup cannot be cancelled, so it closes only through the listener's dismiss.
				cpaEndPopup.setCancelable(false);
				cpaEndPopup.show(this, CustomPopupWindowFragment.CPA_END);

			} else if (view.getId() == R.id.suspendTestText) {
				CustomPopupWindowFragment cpaSuspendPopup = new CustomPopupWindowFragment();
				cpaSuspendPopup.setDialogKey(CustomPopupWindowFragment.CPA_SUSPEND);
				cpaSuspendPopup.setArguments(bundle);
				cpaSuspendPopup.setClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LaunchTestActivity activity = (LaunchTestActivity) cpaSuspendPopup.getActivity();
						if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
							if (v.getId() == R.id.end_or_suspend_test_button) {
								// Suspend test
								activity.suspendTest();
							}
						}
						cpaSuspendPopup.dismiss();
					}
				});
				cpaSuspendPopup.setCancelable(false);
				cpaSuspendPopup.show(this, CustomPopupWindowFragment.CPA_SUSPEND);
			}
		}
	}

	/**
	 * This method is used to build the end or suspend the test dialog.
	 */
	private void endOrSuspendTest() {
		// Builds the non-cancellable dialog used when the product allows end and suspend in one
		// place.
		AlertDialog.Builder builder = builtAlertdialog();
		builder.setCancelable(false);
		View view = getLayoutInflater().inflate(R.layout.suspend_end_test, null);
		TextView confirmationText = (TextView) view.findViewById(R.id.endSuspendTv);
		Button suspendButton = (Button) view.findViewById(R.id.suspendButton);
		Button endButton = (Button) view.findViewById(R.id.endButton);
		Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
		Button reviewNextTestletButton = (Button) view.findViewById(R.id.reviewNextTestletButton);
		// In review or search there is nothing to suspend, so only ending is offered.
		if (isReviewMode || isSearchMode) {
			suspendButton.setVisibility(View.GONE);
			confirmationText.setText(getResources().getString(R.string.end_test_confirmation));

			// The next-testlet button can only appear when a later block exists and
			// getLastTestIdVisited for that block returns true.
			if (generateExam != null && generatedTest.getbLockId() < generateExam.getGeneratedExamMap().size()) {
				CommonUtils.showHideGone(reviewNextTestletButton, !CommonUtils.isWileyProduct(qbankId) && getLastTestIdVisited(generatedTest.getbLockId() + 1, true));
			}
		} else {
			confirmationText.setText(getResources().getString(R.string.end_suspend_confirmation));
			suspendButton.setVisibility(View.VISIBLE);
		}
		builder.setView(view);
		alertDialog = builder.create();
		// Listeners are attached after show(), which works because the buttons belong to the
		// inflated view the dialog holds.
		alertDialog.show();
		CommonUtils.setTransformation(endButton);
		CommonUtils.setTransformation(suspendButton);
		CommonUtils.setTransformation(cancelButton);
		endButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// End does not finish the test at once; it opens the dialog 14 confirmation.
				showDialog(END_TEST_DIALOG);
			}
		});
		suspendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				suspendTest(v);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel resets both the flag and OPENED_DIALOG_ID so that a later end press can
				// reopen the flow.
				isEndAlertOpened = false;
				OPENED_DIALOG_ID = 0;
				alertDialog.dismiss();
			}
		});
		/**Code for responding to  Next Test button*/

		reviewNextTestletButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// The end handler is messaged only when the check for the next block returns true;
				// otherwise the dialog simply closes.
				if (getLastTestIdVisited(generatedTest.getbLockId() + 1, false)) {
					endTestHandler.sendEmptyMessage(0);
				}

			}
		});
	}

    /**
     * Toggles the mark on the current question. In search mode it only shows dialog 8. When
     * isPopupAllowed() returns true, nothing happens at all.
     */
    public void markQuestion(View view) {
        if (isSearchMode) {
            showDialog(MARKED_FEATURE_DISABLED);
            return;
        }

        if (isPopupAllowed()) {
            return;
        }

        // The toggle and list refresh are posted to the view's queue, so they run after the
        // current click has been handled.
        view.post(new Runnable() {
            @Override
            public void run() {
                launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "mark", null);

                // Any non-zero mark counts as marked and becomes 0; otherwise the mark becomes 1.
                if (question.getMark() == 0) {
                    question.setMark(1);
                } else {
                    question.setMark(0);
                }
                // Partitions are indexed by the question's parent partition index, so that
                // partition recomputes its flagged state.
                if (launchTestViewModel.testQuestionsPartitions != null)
                    launchTestViewModel.testQuestionsPartitions.get(question.getParentPartitionIndex()).setQuestionsFlagged();
                if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE) {
                    if (testInterface == QbankEnumsKotlin.TestInterface.DEFAULT) {
                        adapter.notifyDataSetChanged();
                        qListViewUSMLE.invalidate();
                    } else if (testInterface == QbankEnumsKotlin.TestInterface.NBOME) {
                        // The mark is passed to the page as a literal true or false, so the COMLEX
                        // mark info div follows the new state.
                        callJavaScript("showComlexMarkInfoDiv(" + (question.getMark() == 0 ? "false" : "true") + ")", null);

                        if (nbomeReviewRecyclerAdapter != null) {
                            nbomeReviewRecyclerAdapter.notifyDataSetChanged();
                        }

                    }
                } else if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC && prometricQuestionRecyclerAdapter != null) {
                    // The Prometric list is keyed by parent partition index, not by questionIndex.
                    prometricQuestionRecyclerAdapter.notifyItemChanged(question.getParentPartitionIndex());
                } else if (reviewForMcat) {
                    ((ArrayAdapter) mcatReviewList.getAdapter()).notifyDataSetChanged();
                    // Example: with mcatMarkedIndex -1, marking question 4 sets it to 4 and shows
                    // the button. Unmarking 4 while 6 and 9 are marked makes the search from 5
                    // stop at 6. If nothing after 4 is marked, the value drops to -1 and the
                    // button hides. Marking 2 while it holds 6 moves it to 2.
                    if (mcatMarkedIndex < 0 && question.getMark() == 1) {
                        mcatMarkedIndex = (byte) questionIndex;
                        CommonUtils.showHideGone(parentLayout.findViewById(isTablet ? R.id.reviewMarked : R.id.reviewMarkedBtn), true);
                    } else if (questionIndex == mcatMarkedIndex && question.getMark() == 0) {
                        mcatMarkedIndex = -1;
                        for (int i = questionIndex + 1; i < questionList.size(); i++) {
                            if (questionList.get(i).getMark() == 1) {
                                mcatMarkedIndex = (byte) i;
                                break;
                            }
                        }
                        if (mcatMarkedIndex == -1) {
                            CommonUtils.showHideGone(parentLayout.findViewById(isTablet ? R.id.reviewMarked : R.id.reviewMarkedBtn), false);
                        }
                    } else if (mcatMarkedIndex > questionIndex && question.getMark() == 1) {
                        mcatMarkedIndex = (byte) questionIndex;
                    }
                } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && cpaQuestionListAdapter != null) {
                    cpaQuestionListAdapter.notifyItemChanged(questionIndex);
                }
                // The button look is updated after the list refresh. The dirty flag then records
                // that the question changed on the client.
                checkForMarkedQuestions(question.getMark());
                question.setClientDirtyFlag(true);
            }
        });
    }

    /**
     * Redraws the mark control for the given mark (1 marked, anything else unmarked). The branch
     * depends on which layout is in use. CPA, UWORLD and PROMETRIC are handled first by the
     * helper. Tablets then split into Pearson-family FNP, other Pearson, USMLE and college prep.
     * Phones use a CustomImageButton. Any exception, such as a failed cast or a missing view, is
     * printed and otherwise ignored.
     */
    private void checkForMarkedQuestions(int mark) {
        try {
            if (isSearchMode) {
                return;
            } else if (checkMarkForCpaAndUWorldInterface(mark)) {
                return;
            } else if (mark == 1) {
                if (isTablet) {
                    if (getResources().getBoolean(R.bool.isPearsonFamily)) {
                        if (isFNPThemeSelected()) {
                            callJavaScript("toggleMarkIconVisibilityFNP(true)", null);
                            ((TextView) findViewById(R.id.markQuestionTv)).setText(getResources().getString(R.string.unmark));
                        } else {
                            ((Button) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.pearson_review_marked_icon, 0, 0, 0);
                            // 7-inch tablets in portrait show the icon only, with no label, to
                            // save width.
                            if (is7InchTabletPotrait) {
                                ((CustomButton) findViewById(R.id.markImg)).setText("");
                            } else {
                                ((CustomButton) findViewById(R.id.markImg)).setText(" Marked");
                            }
                            ((CustomButton) findViewById(R.id.markImg)).setSelectedValue(true);
                        }
                    } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE) {
                        // USMLE layouts may have markImg, nbomeMarkTv or both, so each view is
                        // checked for null before it is changed.
                        if (findViewById(R.id.markImg) != null)
                            ((Button) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.mark_check, 0, 0, 0);
                        if (findViewById(R.id.nbomeMarkTv) != null) {
                            ((TextView) findViewById(R.id.nbomeMarkTv)).setText(R.string.unmark);
                        }
                    } else if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                        if (findViewById(R.id.markImg) != null)
                            ((ImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon_box);
                    }
                } else {
                    ((CustomImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon_box);
                    ((CustomImageButton) findViewById(R.id.markImg)).setSelectedValue(true);
                }
            } else {
                if (isTablet) {
                    if (getResources().getBoolean(R.bool.isPearsonFamily)) {
                        if (isFNPThemeSelected()) {
                            callJavaScript("toggleMarkIconVisibilityFNP(false)", null);
                            ((TextView) findViewById(R.id.markQuestionTv)).setText(getResources().getString(R.string.mark));
                            // When the last marked question is unmarked while the view model is
                            // tracking marked questions, tracking is switched off. The FNP views
                            // are then rebuilt with setUpViewsFNP(false).
                            if (launchTestViewModel.checkForMarkedQuestion && !hasMarkedQuestions()) {
                                launchTestViewModel.checkForMarkedQuestion = false;
                                setUpViewsFNP(false);
                            }
                        } else {
                            ((CustomButton) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.pearson_review_mark_icon, 0, 0, 0);
                            if (is7InchTabletPotrait) {
                                ((CustomButton) findViewById(R.id.markImg)).setText("");
                            } else {
                                ((CustomButton) findViewById(R.id.markImg)).setText(getResources().getString(R.string.markForReview));
                            }
                            ((CustomButton) findViewById(R.id.markImg)).setSelectedValue(false);
                        }
                    } else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE) {
                        if (findViewById(R.id.nbomeMarkTv) != null) {
                            ((TextView) findViewById(R.id.nbomeMarkTv)).setText(R.string.mark);
                        }
                        if (findViewById(R.id.markImg) != null) {
                            ((CustomButton) findViewById(R.id.markImg)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.mark_nocheck, 0, 0, 0);
                            ((CustomButton) findViewById(R.id.markImg)).setSelectedValue(false);
                        }
                    } else if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                        if (findViewById(R.id.markImg) != null) {
                            ((ImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon);
                        }
                    }
                } else {
                    ((CustomImageButton) findViewById(R.id.markImg)).setImageResource(R.drawable.mark_icon);
                    ((CustomImageButton) findViewById(R.id.markImg)).setSelectedValue(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true and styles the mark control when the product is CPA or the interface is UWORLD
     * or PROMETRIC. Otherwise it returns false so the caller's branches run. Only CPA with the
     * DEFAULT interface on a tablet uses select/deselect. Every other case here treats markImg as
     * a CustomTextView and switches between solid and light icon typefaces.
     */
    private boolean checkMarkForCpaAndUWorldInterface(int mark) {
        if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA) || testInterface == QbankEnumsKotlin.TestInterface.UWORLD
                || testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC) {
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA
                    && testInterface == QbankEnumsKotlin.TestInterface.DEFAULT && isTablet) {
                CommonViewUtils.selectOrDeselectView(parentLayout.findViewById(R.id.markImg), mark == 1);
            } else {
                CustomTextView markView = (CustomTextView) parentLayout.findViewById(R.id.markImg);
                if (mark == 1) {
                    markView.setCustomTypeface(getResources().getString(R.string.fa_solid));
                    markView.setSelectedValue(true);
                } else {
                    markView.setCustomTypeface(getResources().getString(R.string.fa_light));
                    markView.setSelectedValue(false);
                }
            }
            return true;
        }
        return false;
    }

    // Opens the calculator popup, handing over the last operator string and result if present.
    public void showCalculatorPopup(final View view) {
        // The open flag is set before launch, so a repeated tap cannot start a second calculator.
        // The result comes back under request code 26.
        if (!isCalcPopupOpened) {
            Bundle bundle = new Bundle();
            bundle.putInt("question_id", question.getQuestionIndex());
            launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "calculator", bundle);
            isCalcPopupOpened = true;
            Intent in = new Intent(launchTestActivity, CalculatorWindowActivityKotlin.class);
            in.putExtra("popupType", popupType);
            in.putExtra("colorMode", colorMode);
            if (!CommonUtils.isNullOrEmpty(operatorString)) {
                in.putExtra("operatorStr", operatorString);
            }
            if (!CommonUtils.isNullOrEmpty(calcResult)) {
                in.putExtra("calcResult", calcResult);
            }
            in.putExtra("testInterface", testInterface);
            startActivityForResult(in, CALCULATOR_WINDOW_ACTIVITY);
        }
    }

    /**
     * Back is resolved in priority order. An unreviewed adaptive test is suspended. MCAT review
     * returns to the current question. An open NBOME review is closed. SAT closes its overview,
     * then its navigator, before offering to end. Every other case ends the test.
     */
    @Override
    public void onBackPressed() {
        if (launchTestViewModel.isAdaptiveTest && !isReviewMode) {
            suspendTest(parentLayout);
        } else if (reviewForMcat) {
            // Leaving MCAT review restores the end-test button and reloads the question at
            // questionIndex.
            showPeriodicTableOnBackButtonClick = true;
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtnForMcat), true);
            loadWebViewFromReview(questionIndex, false);
        } else if (launchTestViewModel.isNbomeReviewOpen) {
            closeNbomeReview(null);
        } else if (isCollegePrepNewInterfaceSAT()) {
            if (launchTestViewModel.isQuestionsOverviewModeSAT) {
                showQuestionsOverviewPageSAT(false);
            } else if (launchTestViewModel.isQuestionNavigatorPopupOpenedSAT) {
                hideQuestionsNavigatorPopupSAT(null);
            } else {
                isEndAlertOpened = true;
                // Dialog 14 asks whether to end the SAT test and is reached only after both SAT
                // overlays are closed.
                showDialog(END_TEST_DIALOG);
            }
        } else if (isFNPThemeSelected()) {
            // The FNP theme hosts its end-test control in a different view than the other themes.
            endTest(findViewById(R.id.endTestLayout));
        } else {
            endTest(findViewById(R.id.endTestImg));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Left and right D-pad presses are consumed on key down so the default focus movement does
        // not run. Navigation happens on key up.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // During MCAT review, arrows do not navigate but are still consumed.
            if (!reviewForMcat)
                moveLeft(null);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (!reviewForMcat)
                moveRight(null);
            return true;
        } else if (!isReviewMode && question.getSubmitted() == 0
                && !CommonUtils.isNullOrEmpty(question.getAnswersList())
                && CommonUtils.handleNumberAndCharacterEvents(webview, keyCode, question.getAnswersList().size())) {
            // Number and letter keys pick an answer only outside review mode, before submission
            // and when answers exist. The answer count lets the helper reject keys beyond the last
            // choice.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public QbankEnumsKotlin.TestMode getTestMode() {
        return testMode;
    }

    /**
     * Each web-view edit sets the dirty flag and then sleeps the calling thread for 100 ms after
     * the script call.
     */
    @Override
    public void addHighlight() {
        launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "highlight", null);
        callJavaScript("highlightAndReturnUpdatedHighlightObject()", null);
        question.setClientDirtyFlag(true);
        CommonUtils.threadSleep(100);
    }

    @Override
    public void addHighlight(int color) {
        launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "highlight", null);
        // The colour is written into the script call as a plain integer argument.
        callJavaScript("highlightAndReturnUpdatedHighlightObject(" + color + ")", null);
        question.setClientDirtyFlag(true);
        CommonUtils.threadSleep(100);
    }

    @Override
    public void getSelectedTextAndAddToFlashCard(boolean addToExistingCard, boolean addToNotebook) {
        if (addToExistingCard) {
            launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "add_to_existing_flashcard", null);
        } else if (addToNotebook) {
            launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "add_to_notebook", null);
        } else {
            launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "add_to_flashcard", null);
        }

        callJavaScript("getSelectedTextAndAddToFlashCard(" + addToExistingCard + "," + addToNotebook + ")", null);
        CommonUtils.threadSleep(100);
    }

    @Override
    public void addStrikeThrough() {
        // Strike-through follows the same script, dirty flag and 100 ms sleep sequence as
        // highlighting.
        callJavaScript("strikeTextAndReturnUpdatedHighlightObject()", null);
        question.setClientDirtyFlag(true);
        CommonUtils.threadSleep(100);
    }

    @Override
    public void removeHighlight() {
        callJavaScript("removeHighlightNew()", null);
        question.setClientDirtyFlag(true);
        CommonUtils.threadSleep(100);
    }

    /**
     * Shows media for the question, doing nothing while the media window is open. Explicit ids
     * have their spaces removed and are fetched through the view model. Otherwise the question's
     * own media is expanded into one entry per file name. With neither, nothing happens.
     */
    private void showMedia(final String mediaIds, final boolean isDrugAd) {
        if (isMediaPopupOpen)
            return;

        if (mediaIds != null) {
            launchTestViewModel.getMediaListRx(mediaIds.replace(" ", ""), isDrugAd);
        } else if (question.getMedia() != null && !CommonUtils.isNullOrEmpty(question.getMedia().getFileName())) {
            mediaList = new ArrayList<>();

            // Example: a file name of "a.jpg;b.jpg" gives two entries that share the same media
            // id, type, sequence, title and base URL.
            String[] fileNameArray = question.getMedia().getFileName().split(";");

            for (String fileName : fileNameArray) {
                MediaKotlin media = new MediaKotlin(0);
                media.setFileName(fileName);
                media.setMediaId(question.getMedia().getMediaId());
                media.setMediaType(question.getMedia().getMediaType());
                media.setSequenceId(question.getMedia().getSequenceId());
                media.setTitle(question.getMedia().getTitle());
                media.setBaseUrl(question.getMedia().getBaseUrl());
                mediaList.add(media);
            }

            initMediaPopup(isDrugAd);
        }
    }

    /**
     * Builds a comma-separated exhibit id list and fetches it through the view model. An empty
     * argument falls back to the exhibits mapped to the current question index. For example,
     * exhibits 3 and 7 give "3,7". When no mapping exists, an empty id string is sent.
     */
    private void showComlexMedia(String exhibitIds) {
        if (isMediaPopupOpen) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        if (exhibitIds.isEmpty()) {
            ArrayList<Integer> exhibitList = generatedTest.exhibitMapForQuestionText.get(question.getQuestionIndex());

            if (exhibitList != null) {
                for (Integer exhibitId : exhibitList) {
                    ids.append(exhibitId).append(",");
                }
                // Drops the trailing comma left by the loop.
                ids.setLength(ids.length() - 1);
            }
        } else {
            ids.append(exhibitIds.replace(" ", ""));
        }
        launchTestViewModel.getMediaListRx(ids.toString(), false);
    }

    /**
     * Sets the media-open flag and launches the exhibit window under request code 30. The media
     * list is attached only when one was built. Any launch failure is printed.
     */
    private void initMediaPopup(boolean isDrugAd) {
        try {
            isMediaPopupOpen = true;
            Intent intent = new Intent(launchTestActivity, ExhibitWindowActivityKotlin.class);

            if (mediaList != null) {
                intent.putExtra("mediaList", mediaList);
            }
            intent.putExtra("isDrugAd", isDrugAd);
            // The add-to-existing-card option is offered only when at least one flashcard exists.
            intent.putExtra("showAddToExistingCard", launchTestViewModel.totalFlashcardCount > 0);
            intent.putExtra("font_size", currentFontSize);
            intent.putExtra("popupType", popupType);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("testInterface", testInterface);
            startActivityForResult(intent, MEDIA_WINDOW_ACTIVITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the hotspot window under request code 31 once, guarded by its own open flag. Without a
     * network it shows a connection dialog instead.
     */
    private void showHotSpot() {

        if (isHotspotPopupOpen) {
            return;
        }
        isHotspotPopupOpen = true;
        try {
            if (!CommonUtils.isNetworkAvailable(launchTestActivity)) {
                CommonUtils.showDialog(null, 1, "Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", launchTestActivity);
                return;
            }
            Intent intent = new Intent(launchTestActivity, HotspotWindowActivityKotlin.class);

            // The whole question is serialized to JSON with Gson so it fits in a single string
            // extra.
            String strJsonOut = new Gson().toJson(question);

            intent.putExtra("question", strJsonOut);
            intent.putExtra("popupType", popupType);
            intent.putExtra("isReviewMode", isReviewMode);
            intent.putExtra("isSearchMode", isSearchMode);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("TEST_MODE", generatedTest.getTestMode().getTestModeId());
            intent.putExtra("hasUWorldInterface", CommonUtils.hasUWorldInterface(testInterface));
            startActivityForResult(intent, HOTSPOT_WINDOW_ACTIVITY);
        } catch (Exception e) {
            // Any failure while building or starting the hotspot window is shown as a
            // technical-issue dialog.
            CommonUtils.showDialog(e, 4, "Technical Issue", "Unexpected error! Please contact support@app.example, if the problem persists.", launchTestActivity);
        }
    }

	/**
	 * Opens GridResourcesActivityKotlin with request code 33, passing the current font size, popup
	 * type and colour mode. Any exception thrown while launching is printed and swallowed, so a
	 * failed launch leaves the current screen as it was.
	 */
	private void showGridResources() {
		try {
			Intent intent = new Intent(launchTestActivity, GridResourcesActivityKotlin.class);
			intent.putExtra("font_size", currentFontSize);
			intent.putExtra("popupType", popupType);
			intent.putExtra("colorMode", colorMode);
			startActivityForResult(intent, GRID_RESOURCES_WINDOW_ACTIVITY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the given string as script in the web view and hands the script's result to callback.
	 * Despite the parameter name, methodName must be a whole script expression. If the web view is
	 * null, nothing runs and callback is never called.
	 */
	public void callJavaScript(String methodName, ValueCallback<String> callback) {
		if(webview == null) return;
		webview.evaluateJavascript(methodName, callback);
	}

	private void setUpHighlighterOptions() {
		// Makes the default-colour row and the colour picker row visible. The palette itself
		// starts collapsed until defaultBtn is tapped.
		popupView.findViewById(R.id.defaultColorTr).setVisibility(View.VISIBLE);
		popupView.findViewById(R.id.colorPickerTr).setVisibility(View.VISIBLE);

		final Button defaultBtn = popupView.findViewById(R.id.defaultBtn);
		final Button yellowBtn = popupView.findViewById(R.id.yellowBtn);
		final Button greenBtn = popupView.findViewById(R.id.greenBtn);
		final Button blueBtn = popupView.findViewById(R.id.blueBtn);
		final Button pinkBtn = popupView.findViewById(R.id.pinkBtn);
		final Button orangeBtn = popupView.findViewById(R.id.orangeBtn);
		final TextView defaultColorTv = popupView.findViewById(R.id.defaultColorTv);
		final LinearLayout highlightOptionLayout = popupView.findViewById(R.id.HighlightOptionLayout);

		((GradientDrawable) yellowBtn.getBackground()).setColor(getResources().getColor(R.color.yellow_FFFF00,null));
		((GradientDrawable) greenBtn.getBackground()).setColor(getResources().getColor(R.color.green_B2FF59,null));
		((GradientDrawable) blueBtn.getBackground()).setColor(getResources().getColor(R.color.blue_85FEFF,null));
		((GradientDrawable) pinkBtn.getBackground()).setColor(getResources().getColor(R.color.pink_FCB1CB,null));
		((GradientDrawable) orangeBtn.getBackground()).setColor(getResources().getColor(R.color.orange_FFAC00,null));

		// The extra CARIBBEAN swatch is shown and wired only when the showCaribbeanHighlight
		// resource flag is true. When the flag is false, the button keeps its layout visibility
		// and gets no click listener.
		if (getResources().getBoolean(R.bool.showCaribbeanHighlight)) {
			Button caribbeanBtn = popupView.findViewById(R.id.caribbeanBtn);
			caribbeanBtn.setVisibility(View.VISIBLE);
			((GradientDrawable) caribbeanBtn.getBackground()).setColor(getResources().getColor(R.color.blue_42c0fb, null));
			// Every swatch follows the same rule. Tapping the colour already stored only collapses
			// the palette. Tapping any other colour first clears the tick from the stored colour's
			// swatch, then saves the new colour.
			caribbeanBtn.setOnClickListener(view -> {
				if (colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc()).equals("CARIBBEAN")) {
					changeViewsOnHighlightSelect();
				} else {
					resetHighlightDrawable();
					setValuesOnHighlightColorSelect(QbankEnumsKotlin.HighlightColors.CARIBBEAN.getColorModeDesc());
				}
			});
		}

		// Must run after the swatch fills above. Marking the selected colour replaces that
		// swatch's GradientDrawable background with the tick drawable, and the fills above would
		// not reach it.
		setDefaultHighlightColor();
		setSelectedHighlightDrawable();


		// Expands the palette by hiding the default button and its label and showing the option
		// layout. changeViewsOnHighlightSelect does the reverse.
		defaultBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				defaultBtn.setVisibility(View.GONE);
				highlightOptionLayout.setVisibility(View.VISIBLE);
				defaultColorTv.setVisibility(View.GONE);
			}
		});


		// Example: if "GREEN" is stored and yellow is tapped, the green swatch goes back to a
		// plain circle and the YELLOW description is saved. The default button then turns yellow
		// and the tick moves to the yellow swatch.
		yellowBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc()).equals("YELLOW")) {
					changeViewsOnHighlightSelect();
				} else {
					resetHighlightDrawable();
					setValuesOnHighlightColorSelect(QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc());
				}
			}
		});

		greenBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc()).equals("GREEN")) {
					changeViewsOnHighlightSelect();
				} else {
					resetHighlightDrawable();
					setValuesOnHighlightColorSelect(QbankEnumsKotlin.HighlightColors.GREEN.getColorModeDesc());
				}

			}
		});

		blueBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc()).equals("BLUE")) {
					changeViewsOnHighlightSelect();
				} else {
					resetHighlightDrawable();
					setValuesOnHighlightColorSelect(QbankEnumsKotlin.HighlightColors.BLUE.getColorModeDesc());
				}

			}
		});

		pinkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc()).equals("PINK")) {
					changeViewsOnHighlightSelect();
				} else {
					resetHighlightDrawable();
					setValuesOnHighlightColorSelect(QbankEnumsKotlin.HighlightColors.PINK.getColorModeDesc());
				}
			}
		});


		orangeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc()).equals("ORANGE")) {
					changeViewsOnHighlightSelect();
				} else {
					resetHighlightDrawable();
					setValuesOnHighlightColorSelect(QbankEnumsKotlin.HighlightColors.ORANGE.getColorModeDesc());
				}

			}
		});
	}

	/**
	 * Tints the circle layer of the tick drawable with the stored colour and sets the tick
	 * drawable as the background of that colour's swatch. Any stored value other than the five
	 * named cases, including the fallback, marks the yellow swatch. If the layer drawable or its
	 * circle layer is missing, no swatch changes.
	 */
	private void setSelectedHighlightDrawable() {
		String defaultColor = colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc());
		LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(this, R.drawable.menu_setting_circle_with_tick);
		GradientDrawable circleDrawable = (GradientDrawable) (layerDrawable != null
				? layerDrawable.findDrawableByLayerId(R.id.circle)
				: null);

		if (circleDrawable != null) {
			switch (defaultColor) {
				case "BLUE": {
					circleDrawable.setColor(getResources().getColor(R.color.blue_85FEFF, null));
					popupView.findViewById(R.id.blueBtn).setBackground(getResources().getDrawable(
							R.drawable.menu_setting_circle_with_tick,null));
					break;
				}
				case "GREEN": {
					circleDrawable.setColor(getResources().getColor(R.color.green_B2FF59, null));
					popupView.findViewById(R.id.greenBtn).setBackground(getResources().getDrawable(
							R.drawable.menu_setting_circle_with_tick,null));
					break;
				}
				case "PINK": {
					circleDrawable.setColor(getResources().getColor(R.color.pink_FCB1CB, null));
					popupView.findViewById(R.id.pinkBtn).setBackground(getResources().getDrawable(
							R.drawable.menu_setting_circle_with_tick,null));
					break;
				}
				case "ORANGE": {
					circleDrawable.setColor(getResources().getColor(R.color.orange_FFAC00, null));
					popupView.findViewById(R.id.orangeBtn).setBackground(getResources().getDrawable(
							R.drawable.menu_setting_circle_with_tick,null));
					break;
				}
				case "CARIBBEAN": {
					circleDrawable.setColor(getResources().getColor(R.color.blue_42c0fb, null));
					popupView.findViewById(R.id.caribbeanBtn).setBackground(getResources().getDrawable(
							R.drawable.menu_setting_circle_with_tick,null));
					break;
				}
				default: {
					circleDrawable.setColor(getResources().getColor(R.color.yellow_FFFF00, null));
					popupView.findViewById(R.id.yellowBtn).setBackground(getResources().getDrawable(R.drawable.menu_setting_circle_with_tick,null));
					break;
				}
			}
		}
	}

	/**
	 * Undoes setSelectedHighlightDrawable for the colour that is still stored, giving its swatch a
	 * plain settings_menu_circle background. It must run before the new colour is saved, or it
	 * would clear the wrong swatch.
	 */
	private void resetHighlightDrawable() {
		String defaultColor = colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc());
		GradientDrawable circleDrawable = (GradientDrawable) ContextCompat.getDrawable(this, R.drawable.settings_menu_circle);

		if (circleDrawable != null) {
			switch (defaultColor) {
				case "BLUE": {
					circleDrawable.setColor(getResources().getColor(R.color.blue_85FEFF, null));
					popupView.findViewById(R.id.blueBtn).setBackground(getResources().getDrawable(R.drawable.settings_menu_circle,null));
					break;
				}
				case "GREEN": {
					circleDrawable.setColor(getResources().getColor(R.color.green_B2FF59, null));
					popupView.findViewById(R.id.greenBtn).setBackground(getResources().getDrawable(R.drawable.settings_menu_circle,null));
					break;
				}
				case "PINK": {
					circleDrawable.setColor(getResources().getColor(R.color.pink_FCB1CB, null));
					popupView.findViewById(R.id.pinkBtn).setBackground(getResources().getDrawable(R.drawable.settings_menu_circle,null));
					break;
				}
				case "ORANGE": {
					circleDrawable.setColor(getResources().getColor(R.color.orange_FFAC00, null));
					popupView.findViewById(R.id.orangeBtn).setBackground(getResources().getDrawable(R.drawable.settings_menu_circle,null));
					break;
				}
				case "CARIBBEAN": {
					circleDrawable.setColor(getResources().getColor(R.color.blue_42c0fb, null));
					popupView.findViewById(R.id.caribbeanBtn).setBackground(getResources().getDrawable(R.drawable.settings_menu_circle,null));
					break;
				}
				default: {
					circleDrawable.setColor(getResources().getColor(R.color.yellow_FFFF00, null));
					popupView.findViewById(R.id.yellowBtn).setBackground(getResources().getDrawable(R.drawable.settings_menu_circle,null));
					break;
				}
			}
		}
	}

	/**
	 * Fills the collapsed default button with the stored colour, falling back to yellow for any
	 * unmatched value. It assumes that button's background is a GradientDrawable.
	 */
	private void setDefaultHighlightColor(){
		String defaultColor = colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc());
		Button defaultBtn = popupView.findViewById(R.id.defaultBtn);
		switch (defaultColor){
			case "BLUE":
				((GradientDrawable) defaultBtn.getBackground()).setColor(getResources().getColor(R.color.blue_85FEFF,null));
				break;
			case "GREEN":
				((GradientDrawable) defaultBtn.getBackground()).setColor(getResources().getColor(R.color.green_B2FF59,null));
				break;
			case "PINK":
				((GradientDrawable) defaultBtn.getBackground()).setColor(getResources().getColor(R.color.pink_FCB1CB,null));
				break;
			case "ORANGE":
				((GradientDrawable) defaultBtn.getBackground()).setColor(getResources().getColor(R.color.orange_FFAC00,null));
				break;
			case "CARIBBEAN":
				((GradientDrawable) defaultBtn.getBackground()).setColor(getResources().getColor(R.color.blue_42c0fb,null));
				break;
			default:
				((GradientDrawable) defaultBtn.getBackground()).setColor(getResources().getColor(R.color.yellow_FFFF00,null));
		}


	}

	/**
	 * Collapses the palette back to the default button and its label.
	 */
	private void changeViewsOnHighlightSelect(){
		popupView.findViewById(R.id.defaultBtn).setVisibility(View.VISIBLE);
		popupView.findViewById(R.id.HighlightOptionLayout).setVisibility(View.GONE);
		popupView.findViewById(R.id.defaultColorTv).setVisibility(View.VISIBLE);
	}

	/**
	 * Saves the chosen colour and redraws the default button and the tick. The parameter shadows
	 * the colorMode field, which stays unchanged.
	 */
	private void setValuesOnHighlightColorSelect(String colorMode){
		// Under the PROMETRIC interface, this keeps the colour that was active before the first
		// change. The null check means later changes never overwrite it.
		if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC && launchTestViewModel.prometricPrevHighlighterColor == null) {
			launchTestViewModel.prometricPrevHighlighterColor = colorPref.getString("defaultHighlightColor", QbankEnumsKotlin.HighlightColors.YELLOW.getColorModeDesc());
		}
		SharedPreferences.Editor editor = colorPref.edit();
		changeViewsOnHighlightSelect();
		// apply() writes to disk in the background, but the in-memory preferences are updated at
		// once. That is why the two redraw calls below already read the new colour.
		editor.putString("defaultHighlightColor", colorMode);
		editor.apply();
		setDefaultHighlightColor();
		setSelectedHighlightDrawable();
	}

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

   /**
    * Whether switching the test interface can be offered in the menu
    *
    * @return true if the interface switch is available
    */
   private boolean enableUWorldInterfaceSwitch() {
      // All conditions must hold, so any one product rule turns the switch off; for example a
      // tablet on CPA whose qbankId is a CIA product gives false, and so does any product while
      // launchTestViewModel.isCPAMockExams is set.
      return getResources().getBoolean(R.bool.showInterfaceChangeInMenu) &&
            isTablet && topLevelProduct != QbankEnumsKotlin.TopLevelProduct.UKMLA && topLevelProduct != QbankEnumsKotlin.TopLevelProduct.NEXT  &&
            !(topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && CommonUtils.isCIAProduct(qbankId)) &&
            !(CommonUtils.isAsCollegePrep(topLevelProduct) && !isQBankEligibleForBlueBookInterfaceTheme(qbankId)) &&
            !launchTestViewModel.isCPAMockExams;
   }

   /**
    * It toggles multicolor highlight and update shared preference
    *
    * @param bChecked Boolean value of action
    */
   private void setIsMultiColorPickerEnabled(boolean bChecked) {
      isMultiColorPickerEnabled = bChecked;
      colorPref.edit()
            .putBoolean("isMultiColorPickerEnabled",
                  bChecked)
            .apply();
   }

   /**
    * It toggles Split Screen Explanations and update shared preference,
    * also for Table-Based Scenarios and essays
    *
    * @param bChecked Boolean value of action
    */
   private void setSplitExplanationsEnabled(boolean bChecked) {
      isSplitExplanationsEnabled = bChecked;
      colorPref.edit()
            .putBoolean("isSplitExplanationsEnabled",
                  bChecked)
            .apply();
      // The page variable is set before toggleSplitScreenBodyStyle runs, so the style toggle can
      // see the new value.
      updateJavaScriptVariable("isSplitExplanationsEnabled",
            bChecked);
      //To toggle the split screen style of the body
      callJavaScript("toggleSplitScreenBodyStyle()",
            null);

      // Only table-based scenario questions and essay syllabi have a passage pull-over tab to
      // manage.
      if (question.getQuestionType() == QbankEnumsKotlin.QuestionType.TABLE_BASED_SCENARIOS || isSyllabusTypeEssay) {
         //to makes passage icon visible/invisible
         callJavaScript(
               "togglePullOverTabVisibility('" +
                     (bChecked || isSyllabusTypeEssay) + "')",
               null);

         //to makes passage hide
         if (!bChecked)
         {
            // Turning split explanations off also calls showOrHidePassage, so the passage view is
            // changed whenever the split layout is disabled.
            callJavaScript("showOrHidePassage()",
                  null);
         }
      }
   }

   /**
    * It toggles Swipe Navigation and update shared preference
    *
    * @param bChecked Boolean value of action
    */
   private void setIsSwipeNavigationEnabled(boolean bChecked) {
      isSwipeNavigationEnabled = bChecked;
      colorPref.edit()
            .putBoolean("isSwipeNavigationEnabled",
                  bChecked)
            .apply();
      // The web view may not exist yet; the stored value is still saved, so the choice survives
      // even when it cannot be applied now.
      if (webview != null) {
         webview.setSwipeNavigationEnabled(bChecked);
      }
   }

   /**
    * Enable/Disable submit confirmation
    */
   private void setSubmitConfirmationEnabled(boolean bChecked) {
      // Unlike the other toggles, this one keeps no field and relies only on the stored key and
      // the page call.
      colorPref.edit()
            .putBoolean("SUBMIT_CONFIRMATION_ENABLED",
                  bChecked)
            .apply();
      callJavaScript(
            "enableSubmitConfirmation(" +
                  bChecked + ")",
            null);
   }

   /**
    * It toggles Add to Flashcard and update shared preference
    *
    * @param bChecked Boolean value of action
    */
   private void setIsAddToFlashcardEnabled(boolean bChecked) {
      // Only persisted; nothing is pushed to the page here.
      colorPref.edit()
            .putBoolean("isAddToFlashcardEnabled",
                  bChecked)
            .apply();
   }

   /**
    * It toggles Add to Notebook and update shared preference
    *
    * @param bChecked Boolean value of action
    */
   private void setIsAddToNotebookEnabled(boolean bChecked) {
      colorPref.edit()
            .putBoolean("isAddToNotebookEnabled",
                  bChecked)
            .apply();
   }

   /**
    * It toggles show/hide answer stats
    *
    * @param isChecked Boolean value of action
    */
   private void setShowHideAnswerStats(boolean isChecked) {
      isShowingAnswerStats = isChecked;
      colorPref.edit()
            .putBoolean("isShowingAnswerStats",
                  isChecked)
            .apply();
      // The checked value is inlined as a JavaScript boolean literal, for example
      // setShowHideAnswerStats(true).
      callJavaScript(
            "setShowHideAnswerStats(" +
                  isChecked + ")",
            null);
   }

   /**
    * It toggles the math hint and update shared preference
    *
    * @param bChecked Boolean value of action
    */
   private void setIsShowMathHintEnabled(boolean bChecked) {
      isShowMathHintEnabled = bChecked;
      colorPref.edit()
            .putBoolean("isShowMathHintEnabled",
                  isShowMathHintEnabled)
            .apply();
      // The hint view is looked up inside parentLayout, so that layout must already be set.
      CommonUtils.showHideGone(parentLayout.findViewById(R.id.hint),
            bChecked);
   }

   private void setIsVocabularyWordEnabled(boolean bChecked) {
      isShowVocabularyHintEnabled = bChecked;
      colorPref.edit()
            .putBoolean("isShowVocabularyHintEnabled",
                  isShowVocabularyHintEnabled)
            .apply();
      // Both branches send the same call with the boolean written out, so the page receives a
      // literal true or false.
      if (bChecked)
         callJavaScript("enableVocabularyHint(true)",
               null);
      else
         callJavaScript("enableVocabularyHint(false)",
               null);
   }

   /*
   To set time enabled or disabled
    */
   private void setIsShowHideTime(boolean bChecked) {
      colorPref.edit()
            .putBoolean("SHOW_HIDE_TIME",
                  bChecked)
            .apply();
      // The presence of timerVisibilityTv picks between two layouts, one with a show/hide label
      // and one without.
      if (findViewById(R.id.timerVisibilityTv) != null) {
         // The preference is already saved before this return, so in review or search mode the
         // choice is kept but the timer views are left unchanged.
         if (isReviewMode || isSearchMode) return;
         CommonUtils.showHideGone(timerTv,
               !bChecked);
         CommonUtils.showHideGone(findViewById(R.id.timerIcon), bChecked);
         ((TextView) findViewById(R.id.timerVisibilityTv)).setText(getResources().getString(bChecked ?
               R.string.show : R.string.hide));
      } else {
         if (bChecked) {
            // When timerQuestionIdLayout exists the whole block is toggled at once; otherwise the
            // timer text and its icon are toggled separately.
            if (findViewById(R.id.timerQuestionIdLayout) != null) {
               CommonUtils.showHideInvisible(findViewById(R.id.timerQuestionIdLayout),
                     false);
            } else {
               CommonUtils.showHideInvisible(timerTv,
                     false);
               CommonUtils.showHideInvisible(findViewById(R.id.timerIconIv),
                     false);
            }
         } else {
            if (findViewById(R.id.timerQuestionIdLayout) != null) {
               CommonUtils.showHideInvisible(findViewById(R.id.timerQuestionIdLayout),
                     true);
            } else {
               CommonUtils.showHideInvisible(timerTv,
                     true);
               CommonUtils.showHideInvisible(findViewById(R.id.timerIconIv),
                     true);
            }
         }
      }
   }

   /**
    * Set test interface
    *
    * @param t current test interface
    */
   private void setTestInterface(QbankEnumsKotlin.TestInterface t) {
      testInterface = t;
      // The event is logged with the interface description before the id is stored.
      launchTestActivity.logEvent("LaunchTestActivity",
            "launch_test",
            testInterface.getInterfaceDesc(),
            null);
      pref.edit()
            .putInt("testInterface",
                  testInterface.getInterfaceId())
            .apply();
      // The screen is rebuilt so the new interface takes effect; apply updates the in-memory
      // preferences at once, so the reloaded screen reads the new id.
      reloadActivityWithSelectedInterface();
   }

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
            showDialog(PREV_QUESTION_DIALOG);
        }
        if(isFNPThemeSelected()) enableDisableBackNextButton();
    }

    /**
     * In SAT overview mode, Next shows dialog 14 and sets isEndAlertOpened instead of moving.
     * Before the last question it steps forward, animating only when nextQuestion reports a move.
     */
    public void moveRight(View view) {
        if(isCollegePrepNewInterfaceSAT() && launchTestViewModel.isQuestionsOverviewModeSAT){
            showDialog(END_TEST_DIALOG);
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
			startActivityForResult(intent, REFERENCE_WINDOW_ACTIVITY);
		}
	}

	/**
	 * Shows the vocabulary popup for the matched word
	 */
	public void showVocabularyPopup(String matchedVocabWord) {


		// sometimes there is possibility abstractId not applicable
		if(question.getAbstractId() != 0 && !CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap())
				&& generatedTest.getAbstractMap().get(question.getAbstractId()) != null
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


		// A word found in neither list has no definition to show.
		if (vocabulary == null) return;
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
		startActivityForResult(intent, MEDICAL_LIBRARY_WINDOW_ACTIVITY);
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

    /**
     * Replaces the question view with the review list. When loadCurrentQuestion is true, it first
     * calls setGeneratedTestValueFromJavascript for the current index, and updateTimeSpent runs
     * before any view changes. The header text reads question, so question must not be null when
     * this runs.
     */
    private void populateReviewList(boolean loadCurrentQuestion){
        if(loadCurrentQuestion){
            setGeneratedTestValueFromJavascript(false, questionIndex);
        }
        updateTimeSpent();
        // The count just added is reset, so the question picked next is not given it again.
        updateTimerForQuestion();
        reviewForMcat = true;
        if(hideTopBottomLayouts){
            showHeaderFooter(true);
        }
        if (fab != null) {
            fab.hide();
        }
        // The web view and the question footer are hidden before the review screen appears;
        // showTestFooter(false) swaps the navigation buttons for the review buttons.
        CommonUtils.showHideGone(webview, false);
        showTestFooter(false);

        CommonUtils.showHideGone(parentLayout.findViewById(R.id.mcatReviewScreen), true);

        handleSectionReviewInstructions();

        ((TextView) parentLayout.findViewById(R.id.reviewListHeaderTV)).setText(topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId() ? getResources().getString(R.string.test_review) : (launchTestViewModel.isTestContainMultipleDivisions ? getResources().getString(R.string.multiple_subjects) : question.getSuperDivisionName()));
        ((TextView) parentLayout.findViewById(R.id.reviewListHeaderCountsTv)).setText("(" + questionList.size() + " Questions, " + getIncompleteQuestionCount() + " Incomplete)");
        // Clicks on the instruction header and on the question list header both go to this
        // activity's onClick.
        LinearLayout instructionHeaderLayout = ((LinearLayout) parentLayout.findViewById(R.id.instructionHeader));
        LinearLayout reviewQuestionListLayout = ((LinearLayout) parentLayout.findViewById(R.id.reviewQuestionListHeader));

        // The instruction header is hidden only for the pharmacy product.
        CommonUtils.showHideGone(instructionHeaderLayout, topLevelProduct != QbankEnumsKotlin.TopLevelProduct.PHARMACY);
        instructionHeaderLayout.setOnClickListener(this);
        reviewQuestionListLayout.setOnClickListener(this);


        // UWORLD layout: per-question navigation, feedback and the question number are hidden, and
        // the plain end test button takes the place of the MCAT one. loadWebViewFromReview
        // reverses these changes.
        if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.nextQuestnLayout), false);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.prevQuestionLayout), false);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.feedbackLayout), false);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtn), true);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtnForMcat), false);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.questionNumberLayout), false);

            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId()) {
                // NAPLEX hides its labs icon, and other MCAT tests hide the periodic table icon.
                CommonUtils.showHideGone(parentLayout.findViewById(qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId() ? R.id.labsImg : R.id.periodicTableImg), false);
            }
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.pauseTestLayout), false);
            }

            // On phones, the pause and info icons are also hidden in the review list.
            if (!isTablet) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.pauseTest), false);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.infoImg), false);
            }
        } else {
            if (qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId() || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.resourceImg), false);
            }
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT) {
                CommonUtils.showHideGone(findViewById(R.id.periodicTableImg), false);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestImg), false);
            }
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.suspendImg), false);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestImg), true);
            }
            // The navigator is hidden in the review list; on tablets a list item click shows it
            // again.
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.navigatorLayout), false);
        }

        //enabling legacy buttons
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.instructionHeaderImg), testInterface == QbankEnumsKotlin.TestInterface.DEFAULT);
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewListHeaderImg), testInterface == QbankEnumsKotlin.TestInterface.DEFAULT);

        // header icons shown only for the UWorld interface
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.instructionHeaderFA), testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewListHeaderFA), testInterface == QbankEnumsKotlin.TestInterface.UWORLD);

        setLayoutColorInReviewScreenForMcat();
        // The legend text colours are set on the tablet legend or the mobile legend, whichever
        // matches the device.
        if (parentLayout.findViewById(R.id.mcatReviewScreen) != null) {
            if (isTablet) {
                changeTextColorOfTextViewsInParentLayout((ViewGroup) parentLayout.findViewById(R.id.symbolsLegendLayout));
            } else {
                changeTextColorOfTextViewsInParentLayout((ViewGroup) parentLayout.findViewById(R.id.symbolsLegendLayoutMobile));
            }
        }
        // The list view is looked up only once, but the adapter is rebuilt on every call so it
        // reflects the current questionList, colorMode, questionIndex and modes.
        if (mcatReviewList == null) {
            mcatReviewList = (ListView) findViewById(R.id.reviewListView);
        }
        mcatReviewListAdapter = new McatReviewListAdapter(launchTestActivity, questionList, isTablet, isSearchMode, colorMode, questionIndex, isReviewMode, testInterface == (QbankEnumsKotlin.TestInterface.UWORLD));
        mcatReviewList.setAdapter(mcatReviewListAdapter);

        // The adapter is built on questionList itself, so the clicked position is used directly as
        // the question index, and callSetQuestion is true so the handler path loads it.
        mcatReviewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isInstructorLayoutVisible = false;
                isReviewQuestionListLayoutVisible = true;
                if (isTablet) {

                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.navigatorLayout), true);
                }
                loadWebViewFromReview(position, true);
            }
        });

        // Clears any marked or incomplete filter and sets every index back to its -1 "not found"
        // value before the scan.
        launchTestViewModel.checkForMarkedQuestion  = false;
        launchTestViewModel.checkForIncompleteQuestion = false;
        isFirstItem.set(false);
        mcatFirstItem = -1;
        mcatMarkedIndex = -1;
        mcatIncompleteIndex = -1;
        // One pass that stops once both indices are found; e.g. with marks at 2 and 5 and the only
        // incomplete question at 0, it ends at i = 2 with marked = 2 and incomplete = 0. In search
        // mode there is no scan, so both stay -1.
        if (!isSearchMode) {
            for (int i = 0; i < questionList.size(); i++) {
                if ((mcatMarkedIndex < 0 && questionList.get(i).getMark() == 1)) {
                    mcatMarkedIndex = (byte) i;
                }
                if (mcatIncompleteIndex < 0 && CommonUtils.isQuestionIncomplete(questionList.get(i))) {
                    mcatIncompleteIndex = (byte) i;
                }
                if (mcatMarkedIndex > -1 && mcatIncompleteIndex > -1) {
                    break;
                }
            }
        }
        // Each review button is shown only when its index was found, using the tablet or the phone
        // view id.
        CommonUtils.showHideGone(parentLayout.findViewById(isTablet ? R.id.reviewMarked : R.id.reviewMarkedBtn), (mcatMarkedIndex >= 0 ? true : false));
        CommonUtils.showHideGone(parentLayout.findViewById(isTablet ? R.id.reviewIncomplete : R.id.reviewIncompleteBtn), (mcatIncompleteIndex >= 0 ? true : false));
    }

    /**
     * true sets up the footer for a single question (previous, next, feedback, mark); false sets
     * up the review list footer (review buttons, end test). In UWORLD the navigation buttons are
     * made invisible rather than gone, so their space is kept.
     */
    private void showTestFooter(boolean showHideBtn) {
        if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
            CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.feedbackLayout), (showHideBtn));
            CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.prevQuestionLayout), (showHideBtn));
            CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.nextQuestnLayout), (showHideBtn));
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.mcat_review_buttons_layout), !showHideBtn);
        }else{
            CommonUtils.showHideGone(prevQuestionView, showHideBtn);
            CommonUtils.showHideGone(nextQuestionView, showHideBtn);

            CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewAll), !showHideBtn);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewMarked), !showHideBtn);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewIncomplete), !showHideBtn);
        }

        CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtn), !showHideBtn);
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.markImg), showHideBtn);
        if (!isTablet) {
            // On phones the suspend icon is left unchanged in review mode and in search mode.
            if (!(isReviewMode || isSearchMode)) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.suspendImg), showHideBtn);
            }
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtnForMcat), showHideBtn);

            CommonUtils.showHideGone(parentLayout.findViewById(R.id.feedbackImg), showHideBtn);
        }
    }

    /**
     * Picks a review start from the clicked view's tag: "all" starts at index 0 with no filter,
     * "marked" starts at the first marked question and "incomplete" at the first incomplete one.
     * Any other tag reloads the current questionIndex.
     */
    public void reviewMcat(View v) {
        switch (v.getTag().toString()) {
            case "all":
                launchTestViewModel.checkForMarkedQuestion = false;
                launchTestViewModel.checkForIncompleteQuestion  = false;
                questionIndex = 0;
                break;
            case "marked":
                launchTestViewModel.checkForMarkedQuestion = true;
                launchTestViewModel.checkForIncompleteQuestion = false;
                // Marked questions are scanned again here instead of using the index cached by
                // populateReviewList. If none is found, the method returns with the review list
                // still shown, but checkForMarkedQuestion is left true.
                mcatMarkedIndex = -1;
                for (int i = 0; i < questionList.size(); i++) {
                    if (questionList.get(i).getMark() == 1) {
                        mcatMarkedIndex = (byte) i;
                        break;
                    }
                }
                if (mcatMarkedIndex == -1) {
                    return;
                }
                questionIndex = mcatMarkedIndex;
                mcatFirstItem = mcatMarkedIndex;
                break;

            case "incomplete":
                launchTestViewModel.checkForMarkedQuestion = false;
                launchTestViewModel.checkForIncompleteQuestion = true;
                // Uses the incomplete index cached by the last populateReviewList scan.
                questionIndex = mcatIncompleteIndex;
                mcatFirstItem = questionIndex;
                break;


            default:
                break;
        }
        // Passes the field questionIndex with callSetQuestion true, so the handler path loads the
        // chosen question.
        loadWebViewFromReview(questionIndex, true);

    }

    /**
     * Reverses populateReviewList: the review screen becomes invisible and the web view visible.
     * The questionIndex parameter hides the field of the same name, and it is written to the field
     * only when callSetQuestion is true.
     */
    private void loadWebViewFromReview(int questionIndex, boolean callSetQuestion) {
        reviewForMcat = false;
        if (hideTopBottomLayouts) {
            showHeaderFooter(false);
        }

        CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.mcatReviewScreen), false);
        CommonUtils.showHideInvisible(webview, true);

        // Tablets hide endTestBtn and phones hide endTestImg, while the MCAT end test button is
        // shown on both.
        CommonUtils.showHideGone(parentLayout.findViewById(isTablet ? R.id.endTestBtn : R.id.endTestImg), false);
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtnForMcat), true);


        // For pharmacy or IM, the suspend icon shows only while not in review mode, and NAPLEX or
        // IM also get the resource icon back.
        if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
            //if exam already submitted hide suspend otherwise show
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.suspendImg), !isReviewMode);
            if (qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId() || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.resourceImg), true);
            }
        }

        // Shows again what the UWORLD branch of populateReviewList hid, with pause controls
        // depending on review mode.
        if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.questionNumberLayout), true);

            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId()) {
                CommonUtils.showHideGone(parentLayout.findViewById(qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId() ? R.id.labsImg : R.id.periodicTableImg), true);
            }
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.pauseTestLayout), !isReviewMode);
            }

            if (!isTablet) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.pauseTest), !isReviewMode);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.infoImg), (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()));
            }
        }

        showTestFooter(true);
        // With callSetQuestion true, the field and question are updated and message 0 is posted to
        // changeQuestionHandler. Otherwise the current question is rendered at once.
        if (callSetQuestion) {
            this.questionIndex = questionIndex;
            question = questionList.get(questionIndex);
            changeQuestionHandler.sendEmptyMessage(0);
        } else {
            loadAndPopulateWebView();
        }
        // Tablets show the end test icon again, plus the resource icon (NAPLEX) or periodic table
        // icon (MCAT) unless showPeriodicTableOnBackButtonClick is set.
        if (isTablet) {
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestImg), true);
            if (!showPeriodicTableOnBackButtonClick) {
                if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId()) {
                    CommonUtils.showHideGone(parentLayout.findViewById(qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId() ? R.id.resourceImg : R.id.periodicTableImg), true);
                }
            }
        }
        // The navigator stays only for an unfiltered review; e.g. after reviewMcat with the
        // "marked" tag, checkForMarkedQuestion is true, so isShow is false and the navigator is
        // hidden.
        hideNavigatorAfterSectionReview(!launchTestViewModel.checkForMarkedQuestion && !launchTestViewModel.checkForIncompleteQuestion);

    }

    /**
     * In UWORLD the arrow is hidden and the question number is made not clickable; otherwise the
     * whole navigator layout is hidden.
     */
    private void hideNavigatorAfterSectionReview(boolean isShow) {
        if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.questionNavigatorArrow), isShow);
            parentLayout.findViewById(R.id.questionNumberLayout).setClickable(isShow);
        } else {
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.navigatorLayout), isShow);
        }
    }

    /**
     * Renders the current question and relies on question and questionIndex already being set. It
     * updates the id text and navigation, calls the review date service, and loads either the new
     * exam year version or the question itself. It then refreshes the number label, mark, notes,
     * literature flag, year tabs and the tablet question list.
     */
    private void loadAndPopulateWebView() {
        setQuestionIdText();
        controlNavigationItems();

        if (testInterface != QbankEnumsKotlin.TestInterface.UWORLD) { // This should not be shown for the UWORLD interface in review mode
            if (isTablet && isReviewMode) {
                reviewModeSettings(question);
            }
        }

        callReviewDateService();

        if (question.isViewingNewExamQuestion()) {
            loadWebView(getNewExamYearQuestion());
        } else {
            loadWebView(question);
        }

        changeQuestionNumberLabel();
        checkForMarkedQuestions(question.getMark());
        // Notes are not checked when isCollegeprepOrMcat is true.
        if (!isCollegeprepOrMcat) {
            checkNotesForQuestion(question.getNotes());
        }
        // The literature option is turned on only for table based scenario questions.
        showAuthoritativeLiteraure.set(question.getQuestionType() == QbankEnumsKotlin.QuestionType.TABLE_BASED_SCENARIOS);
        if (isNewExamYearDropdownApplicable(question, generatedTest, isReviewMode)) {
            loadNewExamYearTab(question);
        } else {
            CommonUtils.showHideGone(new_exam_year_tabs, false);
        }
        updateCpaQuestionListAdapter();
    }

    /**
     * Only on tablets with a CPA adapter: it tells the adapter which question is current and
     * scrolls the list to that position.
     */
    private void updateCpaQuestionListAdapter() {
        if (isTablet && cpaQuestionListAdapter != null) {
            cpaQuestionListAdapter.questionChanged(questionIndex);
            cpaQuestionRecyclerView.smoothScrollToPosition(questionIndex);
        }
    }

    /**
     * Called on click of the periodic table icon; opens the periodic table window.
     * @param view the clicked view
     */
    public void openPeriodicTable(View view) {
        // Started with request code 38; the extra tells the window whether the UWORLD interface is
        // in use.
        Intent periodicTableIntent = new Intent(launchTestActivity, PeriodicTableWindowActivityKotlin.class);
        periodicTableIntent.putExtra("HAS_UWORLD_INTERFACE", testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
        startActivityForResult(periodicTableIntent, PERIODIC_TABLE_ACTIVITY);
    }

    /**
     * This method will call to open equation pop dialog
     * @param view the clicked view
     */
    public void openEquationPopup(View view){
        // Started with request code 49.
        Intent equationPopupIntent = new Intent(launchTestActivity, EquationWindowActivityKotlin.class);
        startActivityForResult(equationPopupIntent, EQUATION_POPUP_ACTIVITY);
    }

    /**
     * <p>
     * Returns whether the periodic table applies to the current question's subject,
     * which is every subject except CARS, psychology and sociology.
     *
     */
    private boolean showPeriodicTable() {
        // The subject comes from the question's super division id. Any subject other than the
        // three listed, including an id that matches none, gives true, because equals with a
        // non-matching value is false.
        QbankEnumsKotlin.MCAT_SUBJECTS subjectId = QbankEnumsKotlin.MCAT_SUBJECTS.Companion.getMCATSubjectId(question.getSuperDivisionId());
        return !(QbankEnumsKotlin.MCAT_SUBJECTS.CARS.equals(subjectId) || QbankEnumsKotlin.MCAT_SUBJECTS.PYSCHOLOGY.equals(subjectId) ||
                QbankEnumsKotlin.MCAT_SUBJECTS.SOCIOLOGY.equals(subjectId));
    }

    /**
     * <p>Set the question ID in the test interface</p>
     */
    private void setQuestionIdText() {
        // Nothing is written when questionIdTv is null. The number shown is
        // question.getQuestionIndex(), not the questionIndex field. For example, index 1234 shows
        // "QID #1234" with the FNP theme, or "QID: 1234 (56)" on a tablet with showUserId set and
        // user id 56.
        if (questionIdTv != null) {
            if (isFNPThemeSelected()) {
                questionIdTv.setText("QID #");
                questionIdTv.append(String.valueOf(question.getQuestionIndex()));
            } else {
                questionIdTv.setText("QID: ");
                questionIdTv.append(String.valueOf(question.getQuestionIndex()));
                if (isTablet && getResources().getBoolean(R.bool.showUserId)) {
                    questionIdTv.append(" (");
                    questionIdTv.append(String.valueOf(qbankApplication.getUserInfo().getUserId()));
                    questionIdTv.append(")");
                }
            }
        }
    }

    /**
     * Chooses the clock label by interface first, then by review mode, then by device and product.
     * In a live test the label is the exam duration passed through setTimeInFormat. In review mode
     * it becomes the word Search or Review, or the timer is hidden.
     */
    private void initializeTimerText() {
        if (testInterface == TestInterface.UWORLD || testInterface == TestInterface.NBOME) {
            if (!isReviewMode) {
                // generateExam takes precedence, so generatedTest must be non-null whenever
                // generateExam is null.
                long exemTimeInMilliSec = generateExam != null ? generateExam.getTimeInMilliSeconds() : generatedTest.getTimeInMilliSec();
                setTimerText(setTimeInFormat(topLevelProduct, isTablet, exemTimeInMilliSec, isWileyProduct(qbankId)).toString());
            } else {
                if (isTablet) {
                    if (isSearchMode) {
                        setTimerText("Search");
                    } else {
                        setTimerText("Review");
                    }
                } else {
                    // On phones, review mode for these interfaces hides the timer entirely.
                    timerTv.setVisibility(View.GONE);
                }
            }
        } else {
            if (isReviewMode) {
                // For a tablet in review with one of the listed products or the FNP theme, the
                // label is not set here. Only the CPA product changes anything. All other review
                // cases fall through to a plain Search or Review label.
                if (isTablet && (topLevelProduct == TopLevelProduct.USMLE || topLevelProduct == TopLevelProduct.CPA || isFNPThemeSelected())) {
                    if (topLevelProduct == TopLevelProduct.CPA) {
                        showHideGone(timerTv, false);
                        // The CPA timer views are passed to the hide helpers with false, and the
                        // testMode view is shown in their place. Its text becomes the search
                        // action string only in search mode; otherwise it keeps its layout text.
                        showHideInvisible(parentLayout.findViewById(R.id.timerText), false);
                        TextView testModeBoard = (TextView) parentLayout.findViewById(R.id.testMode);
                        if (testModeBoard != null) {
                            testModeBoard.setVisibility(View.VISIBLE);
                            if (isSearchMode) {
                                testModeBoard.setText(getResources().getString(R.string.action_search));
                            }
                        }
                    }
                } else {
                    if (isSearchMode) {
                        setTimerText("Search");
                    } else {
                        setTimerText("Review");
                    }
                }
            } else {
                // Only tablets get a header prefix. On phones timerTxtHeader keeps whatever value
                // it already had.
                if (isTablet) {
                    if (topLevelProduct == TopLevelProduct.USMLE) {
                        // TIMED and TIMEDTUTOR count as timed, and every other mode gets the
                        // untimed header.
                        boolean isTimedOrTimedTutor = (testMode == TestMode.TIMED || testMode == TestMode.TIMEDTUTOR);
                        if (!isTimedOrTimedTutor) {
                            timerTxtHeader = getResources().getString(R.string.untimedTxtnbme);
                        } else {
                            timerTxtHeader = getResources().getString(R.string.timerTxtnbme);
                        }
                    } else if (getResources().getBoolean(R.bool.isPearsonFamily) && testInterface != TestInterface.PROMETRIC) {
                        // The FNP qbank uses an empty prefix, which setTimerText treats as no
                        // header.
                        if (qbankId == QbankId.FNP.getQbankId()) {
                            timerTxtHeader = "";
                        } else {
                            // Small portrait tablets and the untimed or tutor modes use the
                            // portrait variant of the header.
                            if (is7InchTabletPotrait || testMode == TestMode.UNTIMED || testMode == TestMode.TUTOR) {
                                timerTxtHeader = getResources().getString(R.string.timerTxtpearsonPortrait);
                            } else {
                                timerTxtHeader = getResources().getString(R.string.timerTxtpearson);
                            }
                        }
                    }
                }
                long exemTimeInMilliSec = generateExam != null ? generateExam.getTimeInMilliSeconds() : generatedTest.getTimeInMilliSec();
                setTimerText(setTimeInFormat(topLevelProduct, isTablet, exemTimeInMilliSec, isWileyProduct(qbankId)).toString());
            }
        }

    }

    /**
     * Writes the formatted time into timerTv after trimming it for the layout. Nothing happens
     * when timerTv is null.
     */
    private void setTimerText(String val) {
        String string = val;
        if(timerTv != null) {
            if (isTablet) {
                // For the CPA product on a tablet with the default interface, a value with three
                // colon-separated parts keeps only the text starting two characters after the
                // first colon.
                if(topLevelProduct == TopLevelProduct.CPA && testInterface == TestInterface.DEFAULT && string.split(":").length > 2)
                    string = string.substring(string.indexOf(":") + 2);
            }else{
                // On phones with the UWORLD interface, a three-part time loses its last part and
                // its first part is read as hours. For example, "02:15:40" gives hrs 2 and the
                // text "02:15". A two-part value leaves hrs at 0.
                int hrs = 0;
                if(testInterface == TestInterface.UWORLD){
                    String[] timeArr = string.split(":");
                    if(timeArr.length > 2) {
                        hrs = Integer.parseInt(timeArr[0]);
                        string = string.substring(0, string.lastIndexOf(":"));
                    }
                    // The caption under the clock reads hh:mm once hours are above zero; otherwise
                    // it uses the default timer caption.
                    if (findViewById(R.id.timerView) != null) {
                        if (hrs > 0) {
                            ((TextView) findViewById(R.id.timerView)).setText("hh:mm");
                        } else {
                            ((TextView) findViewById(R.id.timerView)).setText(getString(R.string.timer_text));
                        }
                    }
                }
            }
            // A non-empty header is written first and the time appended after it. Otherwise the
            // time alone replaces the text.
            if(!isNullOrEmpty(timerTxtHeader)) {
                timerTv.setText(timerTxtHeader);
                timerTv.append(string);
            }else
                timerTv.setText(string);
        }
    }

    /**
     * Opens NavigatorWindowActivityKotlin for a result with request code 28, passing the current
     * position, mode flags and identifiers. Any exception, including an out-of-range
     * questionIndex, is caught and shown as an error dialog instead of ending the screen.
     */
    private void loadNavigatorPopup(Boolean isEndTest) {
        try {
            isQuestionListPopupOpened = true;
            Intent intent = new Intent(launchTestActivity, NavigatorWindowActivityKotlin.class);
            intent.putExtra("questIndex", questionIndex);
            // questionIndex must be a valid index into questionList. The value sent is that
            // question's sequence id, not the index.
            intent.putExtra("questionSequenceId", questionList.get(questionIndex).getQuestionSequence());
            intent.putExtra("popupType", popupType);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("isEndTest", isEndTest);
            intent.putExtra("isSearchMode", isSearchMode);
            intent.putExtra("isReviewMode", isReviewMode);
            intent.putExtra("lastTestIdVisited", lastTestIdVisited);
            intent.putExtra("hasUWorldInterface", hasUWorldInterface(testInterface));
            intent.putExtra("isNgn", CourseFeatureUtilsKotlin.isNgn(qbankApplication));
            intent.putExtra("formId", formId);
            startActivityForResult(intent, NAVIGATOR_WINDOW_ACTIVITY);
        } catch (Exception e) {
            CommonUtils.showDialog(e, 4, "Technical Issue",
                    "Unexpected error! Please contact support@qbank.example, if the problem persists.", launchTestActivity);
        }
    }

    /**
     * Scans the whole list and counts the questions that isQuestionIncomplete reports. An empty
     * list gives 0, and a null list throws at the loop.
     */
    private int getIncompleteQuestionCount() {
        int incompleteQuesCount = 0;
        for (Question question : questionList) {
            if (isQuestionIncomplete(question)) {
                incompleteQuesCount++;
            }
        }

        return incompleteQuesCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getTag().toString()) {
            case "SWITCH_YEAR": {
                switchQuestionYear(v);
                break;
            }
            case "INSTRUCTIONS_HEADER":
                // The assignment inside the argument flips the stored flag first and passes the
                // new value, so each click alternates between show and hide. The chevron view is
                // looked up under a different id for the UWORLD interface.
                showOrHideMcatReviewScreenLayouts(isInstructorLayoutVisible = !isInstructorLayoutVisible, parentLayout.findViewById(testInterface == TestInterface.UWORLD ? R.id.instructionHeaderFA : R.id.instructionHeaderImg), (LinearLayout) parentLayout.findViewById(R.id.symbolsLegendLayout));
                break;
            case "REVIEW_QUESTION_LIST_LAYOUT_HEADER":
                // Uses the same toggle pattern for the review question list, with its own flag and
                // views.
                showOrHideMcatReviewScreenLayouts(isReviewQuestionListLayoutVisible = !isReviewQuestionListLayoutVisible, parentLayout.findViewById(testInterface == TestInterface.UWORLD ? R.id.reviewListHeaderFA : R.id.reviewListHeaderImg), (LinearLayout) parentLayout.findViewById(R.id.reviewQuestionsListViewLayout));
                break;
        }
    }

    /**
     * imageView must be a CustomTextView for the UWORLD interface, where a font-icon chevron is
     * set as text, and an ImageView otherwise. A view of the wrong type fails the cast.
     */
    private void showOrHideMcatReviewScreenLayouts(boolean showHideFlag, View imageView, LinearLayout instructorLinearLayout) {
        if (testInterface == TestInterface.UWORLD)
            ((CustomTextView) imageView).setText(getResources().getString(showHideFlag ? R.string.fa_chevron_up : R.string.fa_chevron_down));
        else
            ((ImageView) imageView).setImageResource(showHideFlag ? R.drawable.min_icon_5px_stroke : R.drawable.max_icon_5px_stroke);
        // The tag records the new state as show or close.
        imageView.setTag(showHideFlag ? "show" : "close");
        instructorLinearLayout.setVisibility(showHideFlag ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies only to the IM qbank. It shows reviewHeader, hides reviewTv4 and replaces the
     * legend, header and instruction texts with section-review strings. Other qbanks keep the
     * layout's own text.
     */
    private void handleSectionReviewInstructions() {
        if (qbankId == QbankId.IM.getQbankId()) {
            showHideGone(parentLayout.findViewById(R.id.reviewHeader), true);
            showHideGone(parentLayout.findViewById(R.id.reviewTv4), false);
            ((TextView) parentLayout.findViewById(R.id.reviewLegend)).setText(getResources().getString(R.string.section_review_header));
            ((TextView) parentLayout.findViewById(R.id.reviewHeader)).setText(getResources().getString(R.string.section_review_sub_header));
            ((TextView) parentLayout.findViewById(R.id.reviewTv1)).setText(getResources().getString(R.string.section_review_instruction_1));
            ((TextView) parentLayout.findViewById(R.id.reviewTv2)).setText(getResources().getString(R.string.section_review_instruction_2));
            ((TextView) parentLayout.findViewById(R.id.reviewTv3)).setText(getResources().getString(R.string.section_review_instruction_3));
            ((TextView) parentLayout.findViewById(R.id.inst_end)).setText(getResources().getString(R.string.section_review_instruction_end));
        }
    }

    /**
     * Runs only when both the first and last name are non-null; otherwise the header is left
     * untouched. The product title is picked from the top-level product description and then by
     * qbank id or by substrings of the subscription name. An unmatched case leaves the title
     * empty.
     */
    private void setUpUserName() {
        if (qbankApplication.getUserInfo().getFirstName() != null && qbankApplication.getUserInfo().getLastName() != null) {
            String subscriberName = qbankApplication.getUserInfo().getFirstName().concat(" ").concat(qbankApplication.getUserInfo().getLastName());
            String productName = "";
            switch (topLevelProduct.getToLevelProductDesc()) {
                case "BOARDS":
                    if (qbankApplication.getSubscription().getQBankId() == QbankId.IM.getQbankId())
                        productName = launchTestActivity.getResources().getString(R.string.im_title);
                    else if(qbankApplication.getSubscription().getQBankId() == QbankId.FP.getQbankId()) {
                        productName = launchTestActivity.getResources().getString(R.string.fp_title);
                    }else if(qbankApplication.getSubscription().getQBankId() == QbankId.PA.getQbankId()) {
                        productName = launchTestActivity.getResources().getString(R.string.pa_title);
                    }
                    break;
                case "MCAT":
                    productName = launchTestActivity.getResources().getString(R.string.mcat_title);
                    break;
                case "PHARMACY":
                    // The substring checks run in order, so the first keyword found decides the
                    // title even if later keywords also appear.
                    if (qbankApplication.getSubscription().getName().contains("NAPLEX"))
                        productName = launchTestActivity.getResources().getString(R.string.naplex_title);
                    else if (qbankApplication.getSubscription().getName().contains("CPJE"))
                        productName = launchTestActivity.getResources().getString(R.string.cpje_title);
                    else if (qbankApplication.getSubscription().getName().contains("MPJE"))
                        productName = launchTestActivity.getResources().getString(R.string.mpje_title);
                    else if (qbankApplication.getSubscription().getName().contains("Practice Exam"))
                        productName = launchTestActivity.getResources().getString(R.string.practice_exam);
                    else if (qbankApplication.getSubscription().getName().contains("Required Formulas Test"))
                        productName = launchTestActivity.getResources().getString(R.string.required_formulas_test);
                    break;
                case "NCLEX":
                    // RN is tested before PN, so a name containing both gets the RN title.
                    if (qbankApplication.getSubscription().getName().contains("RN"))
                        productName = launchTestActivity.getResources().getString(R.string.nclex_rn_title);
                    else if (qbankApplication.getSubscription().getName().contains("PN"))
                        productName = launchTestActivity.getResources().getString(R.string.nclex_pn_title);
                    else if (qbankApplication.getSubscription().getName().contains("Math"))
                        productName = launchTestActivity.getResources().getString(R.string.nclex_med_math_title);
                    break;
            }
            String userData;
            // In portrait, subscriberName is hidden and userNameTv gets the product title and the
            // name on two lines. A name longer than 20 characters is cut to its first 20 and
            // followed by two dots; for example, a 25-character name shows 20 characters plus
            // "..".
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                trimLastTwoCharactersInProductName(productName);
                showHideGone(findViewById(R.id.subscriberName), false);
                usrName = (TextView) findViewById(R.id.userNameTv);
                usrName.setText(productName.concat("\n"));
                if (usrName != null) {
                    if (subscriberName.length() > 20) {
                        userData = subscriberName.substring(0, 20);
                        usrName.append(userData);
                        usrName.append("..");
                    } else {
                        usrName.append(subscriberName);
                    }
                }
            } else {
                // In landscape, the product title, a space and the full name go into
                // subscriberName on one line. This step is skipped if that view is absent.
                userNameTv = (TextView) findViewById(R.id.subscriberName);
                if (userNameTv != null) {
                    userNameTv.setText(productName);
                    userNameTv.append(" " + subscriberName);
                }
            }
        }
    }

    /**
     * Sets the text to a leading space plus userData. If userData is longer than length, it is cut
     * to its first length characters and two dots are added. With length 10, "abcdefghijkl"
     * becomes " abcdefghij..", while a string of exactly 10 characters is kept whole.
     */
    private void limitTextViewCharacters(TextView textView, String userData, int length) {
        if (userData.length() > length) {
            userData = userData.substring(0, length);
            textView.setText(" " + userData);
            textView.append("..");
        } else {
            textView.setText(" " + userData);
        }
    }

       /**
        * This method is used for changing the theme of review screen
        * according to selected colour
        */
       private void setLayoutColorInReviewScreenForMcat() {

           //set the colour accordingly
           switch (colorMode) {
               // Each case colours the three headers inside parentLayout, the review screen, the
               // section title and, on phones, the scroll view, then sets header text colours
               // through changeColorForMcatViews.
               case 0: //mean night mode is selected
                   //set the variety background color for views in review screen
                   parentLayout.findViewById(R.id.instructionHeader).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.night_mode_black : R.color.sat_popup_header_nightmode,null));
                   parentLayout.findViewById(R.id.reviewQuestionListHeader).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.night_mode_black : R.color.sat_popup_header_nightmode,null));
                   // Night mode on a non-UWORLD interface, traced: both headers become
                   // sat_popup_header_nightmode, while the legend, review screen, section title
                   // and scroll view become black and the header text turns white.
                   parentLayout.findViewById(R.id.symbolsLegendLayout).setBackgroundColor(getResources().

                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? R.color.cfa_night_test_header: R.color.black,null));
                   // Only the review screen is null-checked, so a layout without it is tolerated;
                   // the section title and the views found later must exist, or the chained call
                   // throws.
                   if(findViewById(R.id.mcatReviewScreen)!=null)
                   findViewById(R.id.mcatReviewScreen).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? R.color.cfa_night_test_header: R.color.black,null));
                   findViewById(R.id.sectionReviewTv).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? R.color.cfa_night_popup_header:R.color.black,null));
                   // Night mode uses white text on both interfaces, so both arguments are the same
                   // colour.
                   changeColorForMcatViews(R.color.white,R.color.white);
                   // The scroll view is looked up only when not on a tablet.
                   if(!isTablet)
                   findViewById(R.id.mcatReviewScrollView).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? R.color.cfa_night_test_header:R.color.black,null));
                   break;
               case 1://mean white mode is selected
                   parentLayout.findViewById(R.id.instructionHeader).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.white : R.color.sub_header,null));
                   parentLayout.findViewById(R.id.reviewQuestionListHeader).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.white : R.color.sub_header,null));
                   parentLayout.findViewById(R.id.symbolsLegendLayout).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.flashcard_background : R.color.white,null));
                   if(findViewById(R.id.mcatReviewScreen)!=null)
                   findViewById(R.id.mcatReviewScreen).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.flashcard_background : R.color.white,null));
                   findViewById(R.id.sectionReviewTv).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.sat_nav_header : R.color.white,null));

                   // Header text becomes dark gray on UWORLD and black on other interfaces.
                   changeColorForMcatViews(R.color.text_dark_gray,R.color.black);
                   if(!isTablet)
                   findViewById(R.id.mcatReviewScrollView).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.flashcard_background : R.color.white,null));
                   break;

               // Sepia on a non-UWORLD interface gives both headers cfa_sepia, and gives
               // sepia_mode_default to the legend, review screen, section title and scroll view.
               case 2://mean sepia mode is selected

                   parentLayout.findViewById(R.id.instructionHeader).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.cfa_sepia_popup_background : R.color.cfa_sepia,null));
                   parentLayout.findViewById(R.id.reviewQuestionListHeader).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? R.color.cfa_sepia_popup_background: R.color.cfa_sepia,null));
                   parentLayout.findViewById(R.id.symbolsLegendLayout).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? R.color.cfa_sepia_flashcard_screen_background_color : R.color.sepia_mode_default,null));

                   if(findViewById(R.id.mcatReviewScreen)!=null)
                   findViewById(R.id.mcatReviewScreen).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.cfa_sepia_flashcard_screen_background_color : R.color.sepia_mode_default,null));
                   findViewById(R.id.sectionReviewTv).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.cfa_sepia_icon : R.color.sepia_mode_default,null));
                   // Order matters: changeColorForMcatViews first gives the section title
                   // cfa_sepia on UWORLD or text_color_white otherwise, and the next statement
                   // overwrites that title with cfa_sepia for both interfaces. On non-UWORLD
                   // screens only the other three header texts keep the white colour.
                   changeColorForMcatViews(R.color.cfa_sepia,R.color.text_color_white);
                   ((TextView) findViewById(R.id.sectionReviewTv)).
                           setTextColor(getResources().getColor(R.color.cfa_sepia,null));
                   if(!isTablet)
                   findViewById(R.id.mcatReviewScrollView).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.cfa_sepia_flashcard_screen_background_color : R.color.sepia_mode_default,null));
                   break;
               // Gray mode ignores testInterface for backgrounds and passes the same text colour
               // twice, so both interfaces look identical.
               case 3://mean gray mode is selected

                   parentLayout.findViewById(R.id.instructionHeader).setBackgroundColor(getResources().
                           getColor(R.color.gray_mode_background_color,null));
                   parentLayout.findViewById(R.id.reviewQuestionListHeader).setBackgroundColor(getResources().
                           getColor(R.color.gray_mode_background_color,null));
                   parentLayout.findViewById(R.id.symbolsLegendLayout).setBackgroundColor(getResources().
                           getColor(R.color.flashcard_background,null));

                   if(findViewById(R.id.mcatReviewScreen)!=null)
                   findViewById(R.id.mcatReviewScreen).setBackgroundColor(getResources().
                           getColor(R.color.flashcard_background,null));
                   findViewById(R.id.sectionReviewTv).setBackgroundColor(getResources().
                           getColor(R.color.flashcard_background,null));
                   changeColorForMcatViews(R.color.text_dark_gray,R.color.text_dark_gray);
                   if(!isTablet)
                   findViewById(R.id.mcatReviewScrollView).setBackgroundColor(getResources().
                           getColor(R.color.flashcard_background,null));
                   break;
           }
       }

       /**
        * Applies colorUWorld when testInterface is UWORLD and colorMcat otherwise to the section
        * title, both header titles and the count label, resolving each colour resource with a null
        * theme.
        */
       private void changeColorForMcatViews(int colorUWorld,int colorMcat) {
           ((TextView) findViewById(R.id.sectionReviewTv)).
                   setTextColor(getResources().getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? colorUWorld:
                           colorMcat,null));
           ((TextView) findViewById(R.id.reviewListHeaderTV)).
                   setTextColor(getResources().getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? colorUWorld:
                           colorMcat,null));
           ((TextView) findViewById(R.id.reviewListHeaderCountsTv)).
                   setTextColor(getResources().getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? colorUWorld:
                           colorMcat,null));
           ((TextView) findViewById(R.id.instructionHeaderTV)).
                   setTextColor(getResources().getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD ? colorUWorld : colorMcat,null));
           // The FA text views are touched only on the UWORLD interface, so other layouts need not
           // contain them.
           if(testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
               ((TextView) findViewById(R.id.instructionHeaderFA)).
                       setTextColor(getResources().getColor(colorUWorld,null));
               ((TextView) findViewById(R.id.reviewListHeaderFA)).
                       setTextColor(getResources().getColor(colorUWorld,null));
           }
       }

    /**
     * Recolours only the direct TextView children of the given layout; TextViews nested inside
     * child ViewGroups are not visited. The parameter hides the parentLayout field, so any layout
     * can be passed in.
     */
    public void changeTextColorOfTextViewsInParentLayout(ViewGroup parentLayout){
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            View childView = parentLayout.getChildAt(i);
            // Check if the child view is a TextView
            if (childView instanceof TextView) {
                // Night and gray use one colour for both interfaces, while white and sepia branch
                // on testInterface; for example, white mode on a non-UWORLD interface gives
                // text_color_black.
                switch (colorMode) {
                    case 0: //mean night mode is selected
                        ((TextView) childView).setTextColor(getResources().getColor( R.color.text_color_white, null));
                        break;
                    case 1://mean white mode is selected
                        ((TextView) childView).setTextColor(getResources().getColor(testInterface == QbankEnumsKotlin.TestInterface.UWORLD?
                                R.color.text_dark_gray : R.color.text_color_black, null));
                        break;
                    case 2://mean sepia mode is selected
                        ((TextView) childView).setTextColor(getResources().getColor(testInterface == QbankEnumsKotlin.TestInterface.UWORLD?
                                R.color.cfa_sepia: R.color.sepiamode_text, null));
                        break;
                    case 3://mean gray mode is selected
                        ((TextView) childView).setTextColor(getResources().getColor( R.color.text_dark_gray, null));
                        break;
                }
            }

        }
    }

    /**
     * This method adds references in html format for html question
     */
    private void addReferences(StringBuilder questionInHtml) {


        // Because && binds tighter than ||, the free-trial check applies only to the MCAT, AP and
        // DSAT group; USMLE through NEXT and both NCLEX ids qualify even on a free trial. Every
        // product also needs a non-empty references list, so an empty list appends nothing at all.
        if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.BOARDS
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.LEGAL
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.UKMLA
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NEXT
                || qbankId==QbankEnumsKotlin.QbankId.NCLEX_RN.getQbankId()
                || qbankId==QbankEnumsKotlin.QbankId.NCLEX_PN.getQbankId()
                ||(topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || CommonUtils.isApQBank(qbankId) || CommonUtils.isDSATQBank(qbankId))
                && !CourseFeatureUtilsKotlin.isFreeTrial(qbankApplication.getSubscription(), CourseFeatureUtilsKotlin.getSyllabusFeature(qbankApplication.getSubscription())))
            && !CommonUtils.isNullOrEmpty(question.getReferencesList())) {

            // Outer wrapper for the whole reference block; the later branches append its closing
            // tag.
            questionInHtml.append("<div id=\"referenceDiv\" class=\"additionalReference\">");

            // Medical-library subscriptions get an article section and a separate non-article
            // section; on the else path below, articles are never rendered.
            if (CourseFeatureUtilsKotlin.isMedicalLibrary(qbankApplication.getSubscription())) {

                //code for checking Medical Library article(s)
                if (question.getReferencesList().stream().anyMatch(reference -> reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.ARTICLE.getReferenceTypeId())) {
                    questionInHtml.append("<div class=\"references\"><b>Medical Library").append("</b></div>");

                    questionInHtml.append("<div class=\"additionalReferenceContent\" style=\"padding-bottom:14px;\">");

                    for (Reference reference : question.getReferencesList()) {

                        if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.ARTICLE.getReferenceTypeId()) {
                            questionInHtml.append("<div>");
                            // Article links use an "articleId:" prefix with the reference id
                            // instead of a web address; for example, id 42 gives href
                            // "articleId:42".
                            questionInHtml.append("<a style=\"display:flex; align-items:center;\" href=\"").append("articleId:").append(reference.getReferenceId()).append("\">");
                            questionInHtml.append("<i class=\"fal fa-newspaper\" style=\"padding-right:14px; padding-left: 28px;\"></i>");
                            questionInHtml.append(reference.getTitle());
                            questionInHtml.append("</a>");
                            questionInHtml.append("</div>");
                        }

                    }

                    questionInHtml.append("</div>");
                }

                //code for checking references
                if (question.getReferencesList().stream().anyMatch(reference -> reference.getReferenceTypeId() != QbankEnumsKotlin.ReferenceType.ARTICLE.getReferenceTypeId())) {
                    questionInHtml.append("<div class=\"references\"><b>References").append("</b></div>");

                    questionInHtml.append("<div class=\"additionalReferenceContent\">");
                    questionInHtml.append("<ul>");

                    for (Reference reference : question.getReferencesList()) {

                        if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.ARTICLE.getReferenceTypeId())
                            continue;

                        String path = "";
                        String icon = "";


                        // Videos link by "referenceVideoId:" plus the id, and every other type
                        // uses its stored link with an external-link icon.
                        if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.VIDEO.getReferenceTypeId()) {

                            path = "referenceVideoId:" + reference.getReferenceId();
                            icon = "<i class=\"fac fal fa-video\" style=\"padding-right:10px;\"></i>";
                        } else {
                            path = reference.getLink();
                            icon = "<i class=\"fac fal fa-arrow-up-right-from-square\" style=\"padding-right:14px; font-size: 14px;\"></i>";
                        }

                        questionInHtml.append("<li style=\"padding:2px;\">")
                            .append("<a href=\"").append(path).append("\">")
                            .append(icon).append(reference.getTitle()).append("</a>").append("</li>");
                    }

                    questionInHtml.append("</ul>");
                    questionInHtml.append("</div>");

                    // Third closing tag, ending the outer referenceDiv after the list and content
                    // div.
                    questionInHtml.append("</div>");
                }
            } else {
                // When every reference is an article there is nothing to show outside the medical
                // library, so the wrapper is closed empty and the method returns.
                if (question.getReferencesList().stream().noneMatch(reference -> reference.getReferenceTypeId() != QbankEnumsKotlin.ReferenceType.ARTICLE.getReferenceTypeId())) {
                    questionInHtml.append("</div>");

                    return;
                }

                questionInHtml.append("<div class=\"references\"><b>").append("References").append("</b></div>");

                questionInHtml.append("<div class=\"additionalReferenceContent\">");

                // PHARMACY and NCLEX list only books, as plain titles, and lectures, as
                // "lectureId:" links, without list markup; every other reference type is left out.
                if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY ||
                    qbankId==QbankEnumsKotlin.QbankId.NCLEX_RN.getQbankId() ||
                    qbankId==QbankEnumsKotlin.QbankId.NCLEX_PN.getQbankId()) {
                    for (Reference reference : question.getReferencesList()) {

                        if (QbankEnumsKotlin.ReferenceType.BOOK.getReferenceTypeId() == reference.getReferenceTypeId()) {
                            questionInHtml.append("<div>");
                            questionInHtml.append("<i class=\"fac fal fa-book\" style=\"padding-right:14px;\"></i>");
                            questionInHtml.append(reference.getTitle());
                            questionInHtml.append("</div>");
                        } else if (QbankEnumsKotlin.ReferenceType.LECTURE.getReferenceTypeId() == reference.getReferenceTypeId()) {
                            questionInHtml.append("<div>");
                            questionInHtml.append("<a href=\"");
                            questionInHtml.append("lectureId:").append(reference.getReferenceId()).append("\">");
                            questionInHtml.append("<i class=\"fac fal fa-video\" style=\"padding-right:10px;\"></i>");
                            questionInHtml.append(reference.getTitle());
                            questionInHtml.append("</a>");
                            questionInHtml.append("</div>");
                        }

                    }

                } else {
                    questionInHtml.append("<ul>");

                    for (Reference reference : question.getReferencesList()) {

                            // TBS solution videos and articles are never listed in this branch.
                            if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.TBS_SOLUTION_VIDEO.getReferenceTypeId() || QbankEnumsKotlin.ReferenceType.ARTICLE.getReferenceTypeId() == reference.getReferenceTypeId())
                                continue;

                            questionInHtml.append("<li style=\"padding:2px;\">");

                            // Citations and books have no link target, so only their title is
                            // written inside a paragraph.
                            if (QbankEnumsKotlin.ReferenceType.MBE_CITATION.getReferenceTypeId() == reference.getReferenceTypeId() || QbankEnumsKotlin.ReferenceType.BOOK.getReferenceTypeId() == reference.getReferenceTypeId()) {
                                questionInHtml.append("<p>");
                                questionInHtml.append(reference.getTitle());
                                questionInHtml.append("</p>");
                            } else {
                                String path;
                                String icon;

                                // Lectures and videos share the video icon but differ in prefix; a
                                // lecture with id 7 yields "lectureId:7", while a video with id 7
                                // yields "referenceVideoId:7".
                                if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.LECTURE.getReferenceTypeId()) {
                                    path = "lectureId:" + reference.getReferenceId();
                                    icon = "<i class=\"fac fal fa-video\" style=\"padding-right:10px;\"></i>";
                                } else if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.VIDEO.getReferenceTypeId()) {
                                    path = "referenceVideoId:" + reference.getReferenceId();
                                    icon = "<i class=\"fac fal fa-video\" style=\"padding-right:10px;\"></i>";
                                } else {
                                    path = reference.getLink();
                                    icon = "<i class=\"fac fal fa-arrow-up-right-from-square\" style=\"padding-right:14px; font-size: 14px;\"></i>";
                                }

                                questionInHtml.append("<a href=\"")
                                    .append(path).append("\">")
                                    .append(icon)
                                    .append(reference.getTitle())
                                    .append("</a>");
                        }
                        questionInHtml.append("</li>");
                    }
                    questionInHtml.append("</ul>");
                }

                // The first close ends additionalReferenceContent and the second ends the
                // referenceDiv wrapper.
                questionInHtml.append("</div>");

                questionInHtml.append("</div>");

            }
        }
    }

    /**
     * Add standards table
     *
     */
    private void addStandardsTable(StringBuilder questionInHtml){

        // Emits one child block per entry in question.getStandards(), inside a titled container;
        // an empty list still yields the title with an empty content div. Each entry is cast to
        // Standard, so the list must hold only that type.
        questionInHtml.append("<div id='educationalStandards' class=\"additionalReference\">");
        questionInHtml.append("<div id='educationalStandardsTitle'><b>");
        questionInHtml.append("Additional Information");
        questionInHtml.append("</b></div>");
        questionInHtml.append("<div id='educationalStandardsContent' class='additionalReferenceContent' >");

        for(int i=0; i<question.getStandards().size(); i++){

            questionInHtml.append("<div class='educationalStandardsContentChild'>");
            questionInHtml.append("<div class='educationalStandardsHeader'>")
                .append(question.getStandards().get(i).getDescription()).append("</div>");
            questionInHtml.append("<div class='educationalStandardsDescription'>")
                .append(question.getStandards().get(i).getHeader()).append("</div>");

            questionInHtml.append("</div>");
        }
        questionInHtml.append("</div>");
        questionInHtml.append("</div>");

    }

    /**
     * This method sets the background of the parent layout for the selected colour mode
     */
    private void setSelectedColorModeToLayout() {

        // BLACK maps to black and SEPIA to sepia_mode_default, and every other mode falls through
        // to white. Resources come from launchTestActivity, so that field must already be set.
        if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId())
            parentLayout.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.black));

        else if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId())
            parentLayout.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.sepia_mode_default));

        else
            parentLayout.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.white));

    }

    public void showPassagePopup(View view){
        // Opens the passage preview popup with the current colour mode and the passage previews of
        // the question's abstract.
        Intent displayPassagePopup = new Intent(launchTestActivity, PassagePreviewPopupActivityKotlin.class);
        displayPassagePopup.putExtra("colorMode",colorMode);
        // The abstract is found in the test's abstract map by the question's abstract id and cast
        // to Abstract, so the map must hold an entry for that id.
        displayPassagePopup.putParcelableArrayListExtra("passageList", (ArrayList) generatedTest.getAbstractMap().get(question.getAbstractId()).getPassagePreviewList());
        // Started for a result with request code 50, which lets the result callback tell this
        // popup apart from other launched activities.
        startActivityForResult(displayPassagePopup, SHOW_PASSAGE_PREVIEW_WINDOW_ACTIVITY);
    }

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

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Records the request code of whatever was last launched for a result, such as 45 from
		// showCpaHelp, before delegating to the platform.
		openedPopupCode = requestCode;
		super.startActivityForResult(intent, requestCode);
	}

	private void addCPAPatialScoreDivElements(StringBuilder questionInHtml) {

		//SCORE_MESSAGING - below html is for displaying score like "1/3" , "10 / 15"
		questionInHtml.append("<div style=\"display: table-cell; vertical-align: middle; padding-right:0px;\">");
		questionInHtml.append("<i class=\"fac fal fa-pencil-ruler\"></i> </div>");

		// Search mode shows only the maximum; otherwise an empty scored value gives a dash. With
		// total weight 10: search gives "10", no score gives " - / 10", score "7" gives "7 / 10".
		String scoreText = isSearchMode ? String.format(Locale.US, "%d", question.getTotalWeight()) : ( CommonUtils.isNullOrEmpty(question.getWeightScored()) ? String.format(Locale.US, " - / %d", question.getTotalWeight()) : String.format(Locale.US, "%s / %d", question.getWeightScored(), question.getTotalWeight()) );

		questionInHtml.append("<div style=\"display: table-cell;\"> ");
		questionInHtml.append("<div id=\"weightScored\" class=\"headerText\">").append(scoreText).append("</div>");
		// The caption matches the score format chosen above, "Max Points" for the lone number and
		// "Scored / Max" for the pair.
		questionInHtml.append("<div id=\"correctAnswer\" class=\"titleText\">").append(isSearchMode ? "Max Points" : "Scored / Max").append("</div> ");
		questionInHtml.append("</div>");
	}

	private void addNgnScoreTypeDivElements(StringBuilder questionInHtml) {
		//Show the scoring rule description with an info icon for the scoring popup
		String scoreDescription = (question.getScoreTypeId() == QbankEnumsKotlin.ScoreTypeId.STANDARD_SCORING.getScoreId() ? getString(R.string._0_1_scoring) : (question.getScoreTypeId() == QbankEnumsKotlin.ScoreTypeId.NEGATIVE_SCORING.getScoreId() ? getString(R.string.plus_minus_scoring) : ""));
		questionInHtml.append("<div style=\"display: table-cell; vertical-align: middle;\">");
		questionInHtml.append("<i class=\"fac fal fa-pencil-ruler\"></i> </div>");
		questionInHtml.append("<div style=\"display: table-cell;\">");
		questionInHtml.append("<div id=\"scoreDescription\" class=\"headerText\">").append(scoreDescription).append("</div>");
		// The info icon calls showScoringInfoPopup on the page's launchTest object, so the page
		// must expose that name.
		questionInHtml.append("<div id=\"scoringRuleText\" class=\"titleText\">Scoring Rule <i class=\"fal fa-info-circle\" onclick=\"launchTest.showScoringInfoPopup();\"></i></div>");
		questionInHtml.append("</div>");
	}

	private void addGradingDivElements(StringBuilder questionInHtml) {
		questionInHtml.append("<div style=\"display: table-cell; vertical-align: middle;\">");
		questionInHtml.append("<i class=\"fac fal fa-bullseye-arrow\"></i> </div>");
		questionInHtml.append("<div style=\"display: table-cell; width:100%;\" >");

		// Search results show only the maximum points, with no self-grading control.
		if (isSearchMode) {
			questionInHtml.append("<div id=\"weightScored\" class=\"headerText\">").append(question.getTotalWeight()).append("</div>");
			questionInHtml.append("<div id=\"correctAnswer\" class=\"titleText\">").append("Max Points").append("</div>");
		} else {
			questionInHtml.append("<div style=\"font-size: 10px;\" class = \"titleText\"> Scored/Max </div>");
			// The clickable grading block takes a landscape or portrait class from the current
			// orientation. With total weight 10 it reads " 7 / 10" when "7" is scored and " -  /
			// 10" when nothing is scored.
			questionInHtml.append("<div id=\"gradingScore\" onClick=\"showGradingPopUpList()\" " + " class=\"").append(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait").append("\"> <div id=\"gradingScoreText\" class = \"headerText\" style=\"width:100%\">").append(CommonUtils.isNullOrEmpty(question.getWeightScored()) ? " - " : " " + question.getWeightScored()).append(" / ").append(question.getTotalWeight()).append("</div> <i class=\"fas grading-status-icon\"></i> </div> <div id=\"error-msg\">Self-grading required</div>");
		}
		questionInHtml.append("</div>");
	}

	/**
	 * Used to on/off the navigation From left to right
	 */
	private void controlNavigationItems() {
		// && binds tighter than ||, so this is first either at index 0, or when marked or
		// incomplete filtering is on and the index equals mcatFirstItem.
		isFirstItem.set(questionIndex == 0 || (launchTestViewModel.checkForMarkedQuestion || launchTestViewModel.checkForIncompleteQuestion) && mcatFirstItem == questionIndex);
		// With five questions, index 4 marks the last item.
		isLastItem.set(questionIndex == (questionList.size() - 1));

		if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId())) {
			// Uses the previous-question layout when the activity's view tree has one and falls
			// back to prevQuestionView otherwise; it is hidden but keeps its space on the first
			// item.
			CommonUtils.showHideInvisible(findViewById(R.id.prevQuestionLayout) != null ? findViewById(R.id.prevQuestionLayout) : prevQuestionView, !isFirstItem.get());

			// show/hide periodic table, only for MCAT
			if(topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT) {
				CommonUtils.showHideGone(parentLayout.findViewById(R.id.periodicTableImg), showPeriodicTable());
			}
		}

	}

	/** @buildSubmitButton This method will build submit button that will be displayed on WebView screen end
	 *   @param questionInHtml - webview question html
	 */
	private void buildSubmitButton(final StringBuilder questionInHtml) {
		// The button is emitted only outside review mode, for an unsubmitted question, in tutor or
		// timed-tutor mode; every other case appends nothing.
		if(!isReviewMode &&
				question.getSubmitted() != 1 &&
				( (testMode == QbankEnumsKotlin.TestMode.TUTOR|| testMode ==QbankEnumsKotlin.TestMode.TIMEDTUTOR))) {

			questionInHtml.append("<div id=\"submitBtnDiv\">");

			questionInHtml.append("<input id=\"submitBtn\" type=\"button\"  class=\"submitButton\"");
			// CPA in the default interface labels the button "SHOW CORRECT ANSWER"; all other
			// cases use "Submit".
			if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && testInterface == QbankEnumsKotlin.TestInterface.DEFAULT) {
				questionInHtml.append("value=\"SHOW CORRECT ANSWER\"");
			} else {
				questionInHtml.append("value=\"Submit\"");
			}
			questionInHtml.append(" onclick=\"submitButtonOnClick(this);\" />");
			questionInHtml.append("</div>");
		}
	}

	private void setTestId() {
		if (parentLayout != null) {
			TextView testId = parentLayout.findViewById(R.id.testIdTv);
			// This local TextView shadows the testMode field, which is why the USMLE branch below
			// reads this.testMode.
			TextView testMode = parentLayout.findViewById(R.id.testMode);

			// Both header views must exist, otherwise the header is left untouched.
			if (testId != null && testMode != null) {
				String testModeHeaderText = null;
				if (this.isSearchMode) {
					if(isFNPThemeSelected()) {
						testId.setText(getResources().getString(R.string.empty_string));
						String courseShortName = qbankApplication.getSubscription().getCourseShortName() + "-" + "Search";
						// In landscape the orientation part is the long course label; in portrait
						// it is empty, leaving only course short name plus "-Search".
						testMode.setText(getResources().getString(R.string.fnp_test_mode_string, screenOrientation == Configuration.ORIENTATION_LANDSCAPE ? "Family Nurse Practitioner " : "", courseShortName));
					}else {
						testId.setText("Search Results");
						testId.setGravity(Gravity.CENTER);
						testMode.setText("");
					}

				} else {
					// A non-empty test name is converted from HTML and concatenated as text after
					// the name label; otherwise the header uses the id label, a space and the
					// numeric test id.
					String testIdHeaderText = !CommonUtils.isNullOrEmpty(generatedTest.getTestName()) ? getResources().getString(R.string.test_name) + Html.fromHtml(generatedTest.getTestName()) : getResources().getString(R.string.test_id_header_text)+" " + generatedTest.getTestId();

					if (getResources().getBoolean(R.bool.isPearsonFamily)) {
						if(isFNPThemeSelected()) {
							String orientationString = screenOrientation == Configuration.ORIENTATION_LANDSCAPE ? "Family Nurse Practitioner " : "";
							String courseShortName = qbankApplication.getSubscription().getCourseShortName() + "-" + generatedTest.getTestMode().getTestModeDesc();
							testModeHeaderText = getResources().getString(R.string.fnp_test_mode_string, orientationString, courseShortName);
						} else {
							testModeHeaderText = " (" + generatedTest.getTestMode().getTestModeDesc() + ")";
						}
					} else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE && !isSim && !isReviewMode) {
						testModeHeaderText = " (" + CommonUtils.getTestModeString(this.testMode) + ")";
					}

					testId.setText(testIdHeaderText);
					if (testModeHeaderText != null) {
						testMode.setText(testModeHeaderText);
					}
				}
			}
		}
	}

	private boolean isNewExamYearDropdownApplicable(Question question, GeneratedTest generatedTest, boolean isReviewMode) {
		// True only in review mode with a non-empty alternate-question map, non-empty exam years
		// and an alternate index above zero.
		return isReviewMode && !CommonUtils.isNullOrEmpty(generatedTest.getNewExamYearQuestionMap()) && !CommonUtils.isNullOrEmpty(question.getExamYears()) && question.getNewExamYearQuestionIndex() > 0;
	}

	private void loadNewExamYearTab(final Question currentQuestion) {
		// The tab container is looked up once and reused on later questions.
		if(new_exam_year_tabs == null){
			new_exam_year_tabs = parentLayout.findViewById(R.id.new_exam_year_tabs);
		}
		if(new_exam_year_tabs != null){
			currentYear = new_exam_year_tabs.findViewById(R.id.current_year);
			nextYear = new_exam_year_tabs.findViewById(R.id.next_year);
			CommonUtils.showHideGone(new_exam_year_tabs, true);

			if (currentYear != null && nextYear != null) {
				currentYear.setOnClickListener(this);
				nextYear.setOnClickListener(this);
				// Reads exam years at positions 0 and 1, so callers must ensure the list holds at
				// least two entries.
				currentYear.setText(String.valueOf(currentQuestion.getExamYears().get(0)));
				nextYear.setText(String.valueOf(currentQuestion.getExamYears().get(1)));
				// Exactly one tab is selected: the current year while the original question is
				// shown, the next year while the alternate is.
				CommonViewUtils.selectOrDeselectView(currentYear, !currentQuestion.isViewingNewExamQuestion());
				CommonViewUtils.selectOrDeselectView(nextYear, currentQuestion.isViewingNewExamQuestion());
			}
		}
	}

	private void switchQuestionYear(View view) {
		// Only acts when the tapped tab is not already showing; tapping the selected tab does
		// nothing.
		if (view.getId() == R.id.next_year && !question.isViewingNewExamQuestion()) {
			Question newExamYearQuestion = getNewExamYearQuestion();
			if (newExamYearQuestion != null) {
				question.setViewingNewExamQuestion(true);
				loadWebView(newExamYearQuestion);

			}
			// The tabs switch to the next year even when no alternate question is found and the
			// web view is not reloaded.
			CommonViewUtils.selectOrDeselectView(currentYear, false);
			CommonViewUtils.selectOrDeselectView(nextYear, true);
		} else if (view.getId() == R.id.current_year && question.isViewingNewExamQuestion()) {
			// Clears the flag before reloading so the original question renders as the current
			// year.
			question.setViewingNewExamQuestion(false);
			loadWebView(question);
			CommonViewUtils.selectOrDeselectView(currentYear, true);
			CommonViewUtils.selectOrDeselectView(nextYear, false);
		}
	}

	private Question getNewExamYearQuestion() {
		Question newExamYearQuestion = null;
		// Returns null when the alternate index is zero or less, when the map is empty, or when
		// the map has no entry for that index.
		if (question.getNewExamYearQuestionIndex() > 0 && !CommonUtils.isNullOrEmpty(generatedTest.getNewExamYearQuestionMap())) {
			newExamYearQuestion = generatedTest.getNewExamYearQuestionMap().get(question.getNewExamYearQuestionIndex());
		}
		return newExamYearQuestion;
	}

	// While another year's question is shown, block the popup and tell the user why
	private boolean isPopupAllowed() {
		// Returns true only after showing the alert, while an alternate-year question is
		// displayed; otherwise it returns false and shows nothing.
		if (question.isViewingNewExamQuestion()) {
			ContextExtensionsKt.showAlertDialog(this, "", "Not allowed when viewing different year question. In order to access to this window, please change question year.", true, android.R.style.Theme_Material_Light_Dialog_Alert, "OK", null, null, null, null, null, null, null);
			return true;
		}
		return false;
	}

	private void buildPullOverTab(StringBuilder questionInHtml) {// pull over image tag creation
		questionInHtml.append("<div id=\"pullovertab\"");
		// The abstract class is added only when an abstract is loaded for this question.
		if (anAbstract != null) {
			questionInHtml.append(" class=\"abstract\"");
		}
		questionInHtml.append("> <img id=\"abstracttab\"");
		// Black mode uses the night image, sepia the sepia image, and every other colour mode the
		// default image.
		if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
			questionInHtml.append("src=\"abstracttab_night.svg\"");
		} else if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId()) {
			questionInHtml.append("src=\"abstracttab_sepia.svg\"");
		} else {
			questionInHtml.append("src=\"abstracttab.svg\"");
		}
		questionInHtml.append(" /></div>");
	}

	private void buildWCReview(StringBuilder questionInHtml) {
		// Appends only an empty placeholder; its contents are not filled in here.
		questionInHtml.append("<div id=\"wcSelfAssessment\"> </div>");
	}

	private String getTbsResearchConfigJson() {
		// Loaded lazily and cached; an empty cached value triggers another load on the next call.
		if (CommonUtils.isNullOrEmpty(tbsResearchConfigJson)) {
			tbsResearchConfigJson = CommonUtils.loadTbsResearchConfig(getApplicationContext());
		}
		return tbsResearchConfigJson;
	}

	private void endTestForSearch() {
		// Time is updated before the review time is saved, so the saved value includes the latest
		// session.
		updateTimeSpent();
		launchTestViewModel.saveReviewTimeRx(question);
		// Clears any sorted order held on the shared test object before leaving.
		if(!CommonUtils.isNullOrEmpty(generatedTest.getSortedQuestionList())) {
			generatedTest.setSortedQuestionList(null);
		}
		Intent endTest = new Intent( getBaseContext(), SubscriptionActivity.class);
		endTest.putExtra( "SEARCH_MODE", true);
		endTest.putExtra( "isCategoryListScreen", true);
		endTest.putExtra( "IS_SIM", isSim);
		startActivity( endTest);
		// Finishes this activity so back navigation does not return to the search results.
		finish();
	}

	/**
	 * Method used to show cpa help information windows
	 *
	 * @param view
	 */
	public void showCpaHelp(View view) {
		Intent intent = new Intent(launchTestActivity, CpaHelpWindowActivityKotlin.class);
		intent.putExtra("HAS_UWORLD_INTERFACE", testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
		// Goes through the overridden startActivityForResult, so openedPopupCode becomes 45.
		startActivityForResult(intent, 45);

	}

	public ObservableBoolean getIsInProgress() {
		return isInProgress;
	}

	public void setIsInProgress(ObservableBoolean isInProgress) {
		this.isInProgress = isInProgress;
	}

	private void appendCorrectWrongTag(StringBuilder questionInHtml, final int answerId, final boolean shouldAppendCorrectAnswerSubscript) {
		// The id is suffixed with the answer id, so answer 3 gets "correctWrongImg3"; the icon
		// starts hidden with display:none.
		questionInHtml.append("<i id=\"correctWrongImg").append(answerId).append("\" class='fa fas' style='display:none;");
		// Adds a 3px top margin when a correct-answer subscript is appended.
		if (shouldAppendCorrectAnswerSubscript) {
			questionInHtml.append(" margin-top:3px;");
		}
		questionInHtml.append("'></i>");
	}

	/**
	 * Set Theme View w.r.t Themed/UWorld
	 *
	 */
	private void setUWorldInterfaceHeaders() {
		// Black mode pairs the night header colour with the icon text colour; sepia uses its own
		// pair; all other modes use the default background with the icon text colour.
		if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
			parentLayout.findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.cfa_night_test_header, null));
			parentLayout.findViewById(R.id.footerLayout).setBackgroundColor(getResources().getColor(R.color.cfa_night_test_header, null));
			setCFATextColor(getResources().getColor(R.color.cfa_icon, null));


		} else if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId()) {
			parentLayout.findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.cfa_sepia, null));
			parentLayout.findViewById(R.id.footerLayout).setBackgroundColor(getResources().getColor(R.color.cfa_sepia, null));
			setCFATextColor(getResources().getColor(R.color.cfa_sepia_icon, null));

		} else {
			parentLayout.findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.cfa_default, null));
			parentLayout.findViewById(R.id.footerLayout).setBackgroundColor(getResources().getColor(R.color.cfa_default, null));
			setCFATextColor(getResources().getColor(R.color.cfa_icon, null));
		}
	}

	/**
	 * Set Theme View w.r.t Themed/UWorld
	 */
	private void setUWorldInterfaceCPATestletNavigator() {
		// Runs only when the testlet list layout exists and the application holds a generated
		// exam; otherwise the navigator is not initialized here.
		if (parentLayout.findViewById(R.id.cpa_testlet_list_layout) != null && qbankApplication.getGenerateExam() != null) {
			// Only white, gray, black and sepia set a background; any other colour mode keeps the
			// existing one while the navigator is still initialized.
			if (colorMode == QbankEnumsKotlin.ColorMode.WHITE.getColorModeId()) {
				parentLayout.findViewById(R.id.cpa_testlet_list_layout).setBackgroundColor(getResources().getColor(R.color.cpa_exam_sim_header_background_white_mode, null));
			} else if (colorMode == QbankEnumsKotlin.ColorMode.GRAY.getColorModeId()) {
				parentLayout.findViewById(R.id.cpa_testlet_list_layout).setBackgroundColor(getResources().getColor(R.color.cpa_exam_sim_header_background_gray_mode, null));
			} else if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
				parentLayout.findViewById(R.id.cpa_testlet_list_layout).setBackgroundColor(getResources().getColor(R.color.cpa_exam_sim_header_background_black_mode, null));
			} else if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId()) {
				parentLayout.findViewById(R.id.cpa_testlet_list_layout).setBackgroundColor(getResources().getColor(R.color.cfa_sepia_icon, null));
			}

			initializeCpaTestletNavigator();
		}
	}

	/**
	 * Used to set the Prometric header/footer toolbar background colors for both default and custom themes
	 */
	private void setPrometricInterfaceColors() {
		// The default Prometric scheme gets dark gray bars with white text; every other colour
		// mode gets white bars with black text, and the boolean passed on tells the footer which
		// scheme applies.
		if (colorMode == QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId()) {
			parentLayout.findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.header_dark_gray, null));
			parentLayout.findViewById(R.id.footerLayout).setBackgroundColor(getResources().getColor(R.color.header_dark_gray, null));
			setPrometricTextColor(getResources().getColor(R.color.white, null));
			setPrometricThemeColorOnFooterButtonsAndLayout(true);
		} else {
			parentLayout.findViewById(R.id.headerLayout).setBackgroundColor(getResources().getColor(R.color.white, null));
			parentLayout.findViewById(R.id.footerLayout).setBackgroundColor(getResources().getColor(R.color.white, null));
			setPrometricTextColor(getResources().getColor(R.color.black, null));
			setPrometricThemeColorOnFooterButtonsAndLayout(false);
		}
	}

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

    /**
     * Registers every observer with this activity as the LifecycleOwner, so LiveData delivers
     * events only while the activity is started and drops the observers on destroy. Each call adds
     * a second set of observers, so it should run once per activity instance.
     */
    private void loadViewmodelEvents() {
        // Chooses the page script by question format: needs-grading types and
        // written-communication TBS each have their own getter, and for any other format the
        // script is left empty. The WebView returns the result asynchronously, and it is then
        // saved together with the test id and the current question's index.
        launchTestViewModel.getUserAnswerForAutoSave.observe(this, booleanValue -> {
            String javascript = "";
            if (CommonUtils.isNeedsGradingQuestionType(question.getFormatTypeId())) {
                javascript = "getUserAnswerOfNeedsGradeForAutoSave()";
            } else if (question.getFormatTypeId() == QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION.getQuestionFormatTypeId()) {
                javascript = "getUserAnswerOfTBSForAutoSave()";
            }
            webview.evaluateJavascript(javascript,
                    value -> launchTestViewModel.callQuestionAutoSave(generatedTest.getTestId(), value, question.getQuestionIndex()));
        });
        launchTestViewModel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException customException) {
                // Skips the event when a custom dialog is already on screen, which keeps repeated
                // errors from stacking dialogs.
                if (!CommonUtils.isCustomDialogAlreadyShowing(getSupportFragmentManager()) && customException != null) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    // Business errors get a single Ok button and use the server title and message
                    // only when they are non-empty, otherwise the fragment's defaults. Technical
                    // errors use the generic technical-error dialog instead.
                    if (!customException.isTechnicalError()) {
                        customDialogFragment.setPositiveButtonText("Ok");
                        if (!CommonUtils.isNullOrEmpty(customException.getTitle())) {
                            customDialogFragment.title = customException.getTitle();
                        }
                        if (!CommonUtils.isNullOrEmpty(customException.getMessage())) {
                            customDialogFragment.message = customException.getMessage();
                        }
                        customDialogFragment.setDisplayNegativeButton(false);
                    } else {
                        customDialogFragment.setShowTechnicalErrorDialog(true);
                    }
                    customDialogFragment.show(launchTestActivity);

                }
            }
        });
        launchTestViewModel.saveBeforeEndingOrSuspendingTestSuccessEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null value is ignored. True means the save succeeded and the normal end flow
                // runs. False returns to SubscriptionActivity and finishes without running
                // endTest.
                if (aBoolean != null) {
                    if (aBoolean) {
                        endTest(launchTestActivity);
                    } else {
                        Intent intent = new Intent(launchTestActivity, SubscriptionActivity.class);
                        // The origins are tested in a fixed priority and only the first match is
                        // forwarded. For example, a launch carrying both IS_FROM_DASHBOARD true
                        // and SYLLABUS_TYPE_ID forwards only IS_FROM_DASHBOARD; with no match, the
                        // previous-tests list is opened.
                        if (isFromAssessmentScreen) {
                            intent.putExtra("LOAD_ASSESSMENT_FRAGMENT", true);
                            intent.putExtra("FORM_ID", formId);
                            intent.putExtra("ASSESSMENT_NAME", assessmentName);
                        } else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_FROM_STUDY_PLANNER", false)) {
                            intent.putExtra("IS_FROM_STUDY_PLANNER", true);
                        } else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_FROM_DASHBOARD", false)) {
                            intent.putExtra("IS_FROM_DASHBOARD", true);
                        } else if (getIntent().hasExtra("SYLLABUS_TYPE_ID")) {
                            intent.putExtra("SYLLABUS_TYPE_ID",
                                    getIntent().getIntExtra("SYLLABUS_TYPE_ID", 0));
                        } else if (isFromThemisDashboardScreen) {
                            intent.putExtra("IS_FROM_THEMIS_DASHBOARD_SCREEN", true);
                        } else if (getIntent().getExtras() != null &&
                                getIntent().getExtras().getBoolean("isTestLaunchedFromLectures", false)) {
                            intent.putExtra("isTestLaunchedFromLectures", true);
                        } else {
                            intent.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
                        }
                        // These three extras are added whichever origin branch was taken.
                        intent.putExtra("launchingFragment", "PreviousTest");
                        intent.putExtra("isCategoryListScreen", true);
                        intent.putExtra("isSim", isSim);
                        startActivity(intent);
                        launchTestActivity.finish();
                    }
                }
            }
        });
        launchTestViewModel.getStatisticsListSuccessEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer qid) {
                // Records the analytics event and sets isStatisticsActivityOpened before leaving
                // for the statistics screen.
                launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "statistics", null);
                isStatisticsActivityOpened = true;
                Intent statisticsIntent = new Intent(launchTestActivity,StatisticsActivityKotlin.class);
                statisticsIntent.putExtra("STATS_LIST", launchTestViewModel.statsList);
                statisticsIntent.putExtra("QID", qid);
                statisticsIntent.putExtra("colorMode", colorMode);
                // True only when testInterface equals the TestInterface.UWORLD constant; the
                // correct answer of the current question is also passed along.
                statisticsIntent.putExtra("HAS_UWORLD_INTERFACE", testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
                statisticsIntent.putExtra("CORRECT_ANSWER", question.getCorrectAnswer());
                // Request code 32 identifies this screen's result when the activity receives it
                // back.
                startActivityForResult(statisticsIntent, STATISTICS_WINDOW_ACTIVITY);
            }
        });
        launchTestViewModel.getMediaListSuccessEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isDrugAdAvailable) {
                // The list is copied only when the ViewModel has one, and the popup opens only for
                // a non-empty list; the event's boolean tells the popup whether a drug ad is
                // available.
                if (launchTestViewModel.mediaList != null) {
                    mediaList = launchTestViewModel.mediaList;
                    if (!mediaList.isEmpty()) {
                        initMediaPopup(isDrugAdAvailable);
                    }
                }
            }
        });
        launchTestViewModel.showProgressDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // Dismisses any previous dialog first, so two progress dialogs never overlap and
                // none is left without a reference.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                progressDialog = CommonUtils.showProgressDialog(launchTestActivity, "Please wait");
            }
        });
        launchTestViewModel.dismissProgressDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
        launchTestViewModel.clearFlashcardsTablesEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // Refetches flashcards for the question indexes of the whole exam simulation when
                // generateExam is set, otherwise for the single generated test.
                launchTestViewModel.getTestFlashCards(generateExam != null
                        ? launchTestViewModel.getQuestionsIndex(generateExam)
                        : launchTestViewModel.getQuestionsIndex(generatedTest));
            }
        });
        launchTestViewModel.getFlashCardsListSuccessEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // Requests the count and updates the add-to-existing preference once the flashcard
                // list has loaded.
                getFlashcardCount();
                enableAddToExistingFlashcard();
            }
        });
        launchTestViewModel.getFlashcardCountFromDBEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                setFlashCardsCountTextView();
            }
        });
        launchTestViewModel.questionFlashcardCountUpdateDBEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                getFlashcardCount();
            }
        });
        launchTestViewModel.updateTestMode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer remainingTimeInSeconds) {
                // The running timer is stopped before the mode switch so it cannot keep counting
                // against the old mode.
                if (timerThread != null) {
                    timerThread.stopThread();
                    timerThread = null;
                }
                generatedTest.setTestMode(launchTestViewModel.tempTestMode);
                generatedTest.setTestModeId(launchTestViewModel.tempTestMode.getTestModeId());
                // Seconds are multiplied in int arithmetic; 90 seconds becomes 90000 ms, and the
                // value stays exact up to 2,147,483 seconds.
                generatedTest.setTimeInMilliSec(remainingTimeInSeconds * 1000);
                generatedTest.setTimeInSeconds(remainingTimeInSeconds);
                reloadActivityWithSelectedInterface();
            }
        });
        launchTestViewModel.getRemainingTimeForEditTestMode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Stores the server's remaining seconds on the ViewModel before the confirmation
                // popup is shown.
                launchTestViewModel.remainingSecondsForUpdateTestMode = integer;
                displayEditTestModeConfirmPopup();
            }
        });
        launchTestViewModel.savedQuestionEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // Runs the test-mode edit only after the current question has been saved.
                handleEditTestMode();
            }
        });
        launchTestViewModel.testDetailsFetchCompletedEvent.observe(this, new Observer<GeneratedTest>() {
            @Override
            public void onChanged(GeneratedTest generatedTest) {
                // Only a fetch started by a navigation request carries a tag; without one the
                // event is ignored.
                if (launchTestViewModel.searchQuestionTag == null) {
                    return;
                }
                // The parameter shadows the field, so the activity's own test is reached through
                // LaunchTestActivity.this.
                questionList = generatedTest.getQuestionList();
                if (generatedTest.getAbstractMap() != null) {
                    // Fetched abstracts are merged into the current map rather than replacing it;
                    // putAll overwrites duplicate keys with the fetched values. If the current map
                    // is null, the fetched map object is adopted directly.
                    if (LaunchTestActivity.this.generatedTest.getAbstractMap() != null) {
                        LaunchTestActivity.this.generatedTest.getAbstractMap().putAll(generatedTest.getAbstractMap());
                    } else {
                        LaunchTestActivity.this.generatedTest.setAbstractMap(generatedTest.getAbstractMap());
                    }
                }
                if (generatedTest.getNewExamYearQuestionMap() != null) {
                    if (LaunchTestActivity.this.generatedTest.getNewExamYearQuestionMap() != null) {
                        LaunchTestActivity.this.generatedTest.getNewExamYearQuestionMap().putAll(generatedTest.getNewExamYearQuestionMap());
                    } else {
                        LaunchTestActivity.this.generatedTest.setNewExamYearQuestionMap(generatedTest.getNewExamYearQuestionMap());
                    }
                }
                // The application-level test receives the refreshed list as its filtered list
                // before navigation resumes.
                qbankApplication.getGeneratedTest().setFilteredQuestionList(questionList);
                // Resume the navigation that requested the test details
                switch (launchTestViewModel.searchQuestionTag) {
                    // An unrecognised tag matches no case, and the details are merged without
                    // moving to another question.
                    case "PREVIOUS_QUESTION":
                        previousQuestions(null);
                        break;
                    case "NEXT_QUESTION":
                        nextQuestion(null);
                        break;
                    case "CHANGE_QUESTION":
                        changeQuestionFromNavigator(launchTestViewModel.searchQuestionIndex);
                        break;
                }
            }
        });
        launchTestViewModel.onGenerateNewQuestion.observe(this, new Observer<GeneratedTest>() {
            @Override
            public void onChanged(GeneratedTest newGeneratedTest) {
                // When the adaptive test reports its end, questionIndex is pointed at the last
                // loaded question and the end handler is signalled. Otherwise the new questions
                // are appended, their abstracts merged, the full list stored on the
                // application-level test, and the next question loaded.
                if (newGeneratedTest.isEndCATTest()) {
                    questionIndex = questionList.size() - 1;
                    endTestHandler.sendEmptyMessage(0);
                } else {
                    questionList.addAll(newGeneratedTest.getQuestionList());
                    if (newGeneratedTest.getAbstractMap() != null) {
                        if (generatedTest.getAbstractMap() != null) {
                            generatedTest.getAbstractMap().putAll(newGeneratedTest.getAbstractMap());
                        } else {
                            generatedTest.setAbstractMap(newGeneratedTest.getAbstractMap());
                        }
                    }
                    qbankApplication.getGeneratedTest().setQuestionList(questionList);
                    loadQuestion();
                }
            }
        });
        launchTestViewModel.onExplanationVideoLectureFetched.observe(this, lecture -> {
            // A null lecture means nothing was fetched, so the explanation video URL stays as it
            // is.
            if (lecture == null) {
                return;
            }
            updateExplanationVideoUrlOnLectureFetched(lecture);
        });
        launchTestViewModel.onSaveAnnotationEvent.observe(this, isFromNextScreen -> {
            // Annotation data is refreshed only when the save came from moving to the next screen.
            if (isFromNextScreen) {
                updateQuestionAnnotationsData();
            }
        });
    }

    private void enableAddToExistingFlashcard() {
        // The flag is true exactly when at least one flashcard exists; a count of 0 stores false
        // and a count of 3 stores true.
        if (launchTestViewModel.totalFlashcardCount > 0){
            colorPref.edit().putBoolean("enableAddToExistingCard",true).apply();
        } else {
            colorPref.edit().putBoolean("enableAddToExistingCard",false).apply();
        }
    }

    /**
     * Decides whether the session really ends, then builds the exit Intent. Outside review, an
     * eligible subscriber has the app-rating flag switched on once. For an exam simulation, a
     * taken test with remaining blocks shows the break popup instead of leaving. For example,
     * block 2 of a 3-entry exam map shows the popup, while block 3 continues. In review, the next
     * testlet loads until isEndExamSimReview is set.
     */
    private void endTest(Context context) {
        if (!isReviewMode && qbankApplication.getSubscription().isEligibleToRate() && !qbankApplication.isAppRatingFlagEnabled()) {
            qbankApplication.setAppRatingFlagEnabled(true);
        }

        if (generateExam != null) {
            if (!isReviewMode) {
                if (generatedTest.getbLockId() < generateExam.getGeneratedExamMap().size()) {
                    showCpaExamSimOptionalBreakPopUp();
                    return;
                }
            } else if (!isEndExamSimReview) {
                loadNextTestletInReview();
                return;
            }
        }

        // The destination is always SubscriptionActivity; the extras decide which fragment it
        // opens.
        Intent intent = new Intent(context, SubscriptionActivity.class);
        Intent data = getIntent();
        // 0 is the default and means the test has no syllabus type.
        int syllabusTypeId = data.getIntExtra("SYLLABUS_TYPE_ID", 0);
        if (!isSim) {
            if (syllabusTypeId > 0) {
                intent.putExtra("SYLLABUS_TYPE_ID", syllabusTypeId);
                intent.putExtra("enableBackNavigation", true);
            }
            // A review started from the list returns to previous tests only when there is no
            // syllabus type.
            if (getIntent().hasExtra("IS_START_REVIEW") && getIntent().getBooleanExtra("IS_START_REVIEW", false)) {
                if (syllabusTypeId == 0) {
                    intent.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
                }
            } else {
                // True when there is no syllabus type or the syllabus is not an essay, so a
                // syllabus type of 5 with isSyllabusTypeEssay true gives false.
                intent.putExtra("LOAD_REVIEW_TEST_FRAGMENT", syllabusTypeId == 0 || !isSyllabusTypeEssay);
                intent.putExtra("IS_FROM_THEMIS_DASHBOARD_SCREEN", isFromThemisDashboardScreen);
                // The preparedness dialog is requested only after taking a test, never after
                // reviewing one.
                intent.putExtra("IS_SHOW_LEVEL_OF_PREPAREDNESS_DIALOG", !isReviewMode);
                if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isTestLaunchedFromLectures", false)) {
                    intent.putExtra("isTestLaunchedFromLectures", true);
                }
            }
            // For an exam simulation the parent test id is sent, so the destination addresses the
            // whole exam rather than the last block.
            if (generateExam != null) {
                intent.putExtra("TEST_ID", generatedTest.getParentTestId());
                intent.putExtra("IS_CPA_EXAM_SIM", true);
            } else {
                if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_CPA_EXAM_SIM", false)) {
                    intent.putExtra("IS_CPA_EXAM_SIM", true);
                }
                intent.putExtra("TEST_ID", generatedTest.getTestId());
            }
            if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("EXAM_SIM_TEST_IDS")){
                intent.putExtra("EXAM_SIM_TEST_IDS", getIntent().getExtras().getIntArray("EXAM_SIM_TEST_IDS"));
            }
            intent.putExtra("isCategoryListScreen", true);
            intent.putExtra("isSim", isSim);
            if(!CommonUtils.isNullOrEmpty(generatedTest.getTestName())){
                intent.putExtra("TEST_NAME",generatedTest.getTestName());
            }
            // containsKey is used so an explicit false is forwarded too, not only true.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("IS_FROM_STUDY_PLANNER")) {
                intent.putExtra("IS_FROM_STUDY_PLANNER",getIntent().getExtras().getBoolean("IS_FROM_STUDY_PLANNER"));
            }
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("IS_FROM_DASHBOARD")) {
                intent.putExtra("IS_FROM_DASHBOARD",getIntent().getExtras().getBoolean("IS_FROM_DASHBOARD"));
            }
        } else {
            // For simulations with topLevelProduct NCLEX, the review fragment opens with the block
            // id. The sim-ended flag is set only when the test was taken rather than reviewed and
            // the qbank is not NCLEX_MED_MATH.
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NCLEX) {
                loadReviewFragment(intent);
                intent.putExtra("isCategoryListScreen", true);
                intent.putExtra("isSim", true);
                intent.putExtra("nclexSimBlockId", generatedTest.getbLockId());
                qbankApplication.setNclexSimTestEnded((qbankId != QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.getQbankId()) && !isReviewMode);
                if (isFromAssessmentScreen) {
                    intent.putExtra("FORM_ID", formId);
                    intent.putExtra("ASSESSMENT_NAME", assessmentName);
                    intent.putExtra("IS_FROM_ASSESSMENT_SCREEN", true);
                }
            } else {
                // For other simulations, an assessment launch always carries the form id and name;
                // the final block opens the review, and earlier blocks return to the assessment.
                if (isFromAssessmentScreen) {
                    intent.putExtra("FORM_ID", formId);
                    intent.putExtra("ASSESSMENT_NAME", assessmentName);
                    if (launchTestViewModel.isFinalBlock) {
                        loadReviewFragment(intent);
                        intent.putExtra("IS_FINAL_ASSESSMENT_BLOCK", true);
                        intent.putExtra("IS_FROM_ASSESSMENT_SCREEN", true);
                    } else {
                        intent.putExtra("LOAD_ASSESSMENT_FRAGMENT", true);
                    }
                } else if (launchTestViewModel.isFinalBlock) {
                    loadReviewFragment(intent);
                } else if (syllabusTypeId > 0) {
                    intent.putExtra("SYLLABUS_TYPE_ID", syllabusTypeId);
                } else {
                    intent.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
                }
                // isEnded is true when the test was taken and false when it was only reviewed.
                intent.putExtra("isEnded", !isReviewMode);
                intent.putExtra("isCategoryListScreen", true);
                intent.putExtra("isSim", isSim);
            }
        }
        // Added in every branch, so the destination always knows whether the test analysis screen
        // was the starting point.
        intent.putExtra("IS_TEST_ANALYSIS", launchTestViewModel.isNavigatedFromTestAnalysis);
        // The activity finishes right after starting the destination; the cast requires the
        // context to be a LaunchTestActivity, as the calls here pass launchTestActivity.
        startActivity(intent);
        ((LaunchTestActivity) (context)).finish();
    }

    /**
     * Marks the Intent to open the review fragment for this test's own id, adding the test name
     * only when it is non-empty.
     */
    private void loadReviewFragment(Intent intent) {
        intent.putExtra("LOAD_REVIEW_TEST_FRAGMENT", true);
        intent.putExtra("TEST_ID", generatedTest.getTestId());
        if(!CommonUtils.isNullOrEmpty(generatedTest.getTestName())){
            intent.putExtra("TEST_NAME",generatedTest.getTestName());
        }
    }

	private void showCpaExamSimOptionalBreakPopUp() {
		// Checking key 12 first stops a second break popup from stacking on one already shown.
		if (!CommonUtils.isCustomPopupAlreadyShowing(getSupportFragmentManager(), CustomPopupWindowFragment.CPA_EXAM_SIM_BREAK)) {
			isEndAlertOpened = false;
			OPENED_DIALOG_ID = 0;
			CustomPopupWindowFragment cpaOptionalBreakPopup = new CustomPopupWindowFragment();
			cpaOptionalBreakPopup.setDialogKey(CustomPopupWindowFragment.CPA_EXAM_SIM_BREAK);
			// Not cancelable, so the exam only moves on through the popup's own button.
			cpaOptionalBreakPopup.setCancelable(false);
			Bundle bundle = new Bundle();
			bundle.putInt("blockId", generatedTest.getbLockId());
			bundle.putBoolean("HAS_UWORLD_INTERFACE", testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
			bundle.putBoolean("HAS_PROMETRIC_INTERFACE", testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC);
			bundle.putInt("colorMode", colorMode);
			bundle.putInt("qbankId", qbankId);
			cpaOptionalBreakPopup.setArguments(bundle);
			cpaOptionalBreakPopup.show(this);
			cpaOptionalBreakPopup.setClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int clickedId = v.getId();
					LaunchTestActivity activity = (LaunchTestActivity) cpaOptionalBreakPopup.getActivity();
					// A click that arrives while the activity is not resumed is ignored. This
					// keeps fragment and web view work from starting on a paused screen.
					if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
						if (clickedId == R.id.continue_exam_button) {
							// The break timer is stopped only if it is running, because
							// stopTestletTimerThread assumes a non-null thread.
							if (testletTimerThread != null) {
								stopTestletTimerThread();
							}
							activity.loadNextCpaExamSimTestlet();
						}
					}
				}
			});
		}
	}

	private void loadNextCpaExamSimTestlet() {
		if (launchTestActivity != null && launchTestActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
			// The main timer was paused when the break timer started, so it is resumed here before
			// the next testlet.
			if (timerThread != null && timerThread.isPaused()) {
				resumeTimer(true);
			}
			if (CommonUtils.isCustomPopupAlreadyShowing(getSupportFragmentManager())) {
				((CustomPopupWindowFragment) getSupportFragmentManager().findFragmentByTag("CUSTOM_POPUP_TAG")).dismiss();
			}
			// Marks the testlet being left as ended, before generatedTest is replaced.
			generatedTest.setStatus(QbankEnumsKotlin.TestStatus.STATUS_END.getStatus());
			// Block ids run one after another, so block 3 moves to block 4. Without a matching
			// block nothing is rebuilt and the current testlet stays on screen.
			if (getLastTestIdVisited(generatedTest.getbLockId() + 1, false)) {
				// Clearing this flag makes the view model load the questions again for the new
				// testlet.
				launchTestViewModel.hasSetQuestions = null;
				initializeTestObject();
				initializeQuestionObject();
				// Checked again because initializeTestObject may not have produced a test for the
				// new key.
				if (generatedTest != null) {
					generatedTest.setStarted(1);
					updateCpaTestletNavigationAdapter(generatedTest.getbLockId());
					initializeCpa();
					loadAndPopulateWebView();
					if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC) {
						// Partitions of the old testlet are cleared first so the Prometric adapter
						// is built only from the new question list.
						launchTestViewModel.testQuestionsPartitions.clear();
						buildPrometricQuestionAdapter(questionList, false);
						setPrometricTestDetailsUserNameAndTimeText();
					}
				}
			}
		}
	}

	/**
	 * Set the last used test id
	 */
	private boolean getLastTestIdVisited(int bloackId, boolean toShowReviewNextTestlet) {
		// Returns true on the first entry, in map iteration order, whose block id matches. It
		// returns false for a null or empty map or when no block matches. Outside review mode any
		// match counts. In review mode only a block with a non-empty filtered question list
		// counts. When toShowReviewNextTestlet is true the result only reports that such a block
		// exists and lastTestIdVisited stays unchanged.
		Map<Integer, GeneratedTest> generatedExamMap = generateExam.getGeneratedExamMap();
		if (!CommonUtils.isNullOrEmpty(generatedExamMap)) {
			for (Map.Entry<Integer, GeneratedTest> entry : generatedExamMap.entrySet()) {
				if (entry.getValue().getbLockId() == bloackId) {
					if (!isReviewMode) {
						lastTestIdVisited = entry.getKey();
						return true;
					} else {
						if (!CommonUtils.isNullOrEmpty(entry.getValue().getFilteredQuestionList())) {
							if (!toShowReviewNextTestlet) {
								lastTestIdVisited = entry.getKey();
							}
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private void updateCpaTestletNavigationAdapter(int bloackId) {
		if (cpaTestletNavigationListAdapter != null) {
			cpaTestletNavigationListAdapter.testletChanged(bloackId);
			// Navigation positions start at zero and block ids at one, so block 1 scrolls to
			// position 0.
			cpaTestletRecyclerView.smoothScrollToPosition(bloackId - 1);
		}
	}

	/**
	 * Unlike the exam-simulation path, this sets no status and starts again at the first question
	 * of the reloaded testlet.
	 */
	private void loadNextTestletInReview() {
		isEndAlertOpened = false;
		OPENED_DIALOG_ID = 0;
		initializeTestObject();
		if (!(CommonUtils.isNullOrEmpty(questionList)) && generatedTest != null) {
			questionIndex = 0;
			question = questionList.get(questionIndex);
			launchTestViewModel.hasSetQuestions = null;
			// Requires a non-empty question list and a test; otherwise the screen is left as it
			// was.
			getFlashcardCount();
			updateCpaTestletNavigationAdapter(generatedTest.getbLockId());
			initializeCpa();
			loadAndPopulateWebView();
			if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC) {
				launchTestViewModel.testQuestionsPartitions.clear();
				buildPrometricQuestionAdapter(questionList, false);
				setPrometricTestDetailsUserNameAndTimeText();
			}
		}
	}

	public void runTimeForCpaExamSimTestlet(long breakTimer) {
		// A thread is built only when none exists. stopTestletTimerThread clears the field, so
		// each new break gets a fresh thread, since a Java thread cannot be started twice.
		if (testletTimerThread == null) {
			testletTimerThread = new TestletTimerThread(breakTimer);
		}
		testletTimerThread.start();
		// The main test timer is paused while the break timer runs.
		if (timerThread != null) {
			timerThread.setPaused(true);
		}
	}

	/**
	 * Stop thread to run test let timer thread.
	 */
	private void stopTestletTimerThread() {
		// The thread is asked to stop, then interrupted if still alive, so it does not keep
		// running after the reference is dropped.
		testletTimerThread.stopThread();
		if (testletTimerThread.isAlive()) {
			testletTimerThread.interrupt();
		}
		testletTimerThread = null;
	}

	/**
	 * @return true if uWorld theme needed otherwise returns false.
	 */
	private boolean setUWorldInterface() {
		// These products always use the UWorld theme, whatever the stored preference.
		if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.UKMLA
				|| topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NEXT
				|| (CommonUtils.isAsCollegePrep(topLevelProduct) && !isQBankEligibleForBlueBookInterfaceTheme(qbankId))
				|| CommonUtils.isCIAProduct(qbankId))) {
			return true;
		}
		// When the resources default to the UWorld theme and no choice is stored yet, UWORLD is
		// stored. apply() updates the in-memory preferences at once, so the check below sees it
		// and the method returns true.
		if (getResources().getBoolean(R.bool.hasUWorldDefaultTheme) && !pref.contains("testInterface")) {
			pref.edit().putInt("testInterface", QbankEnumsKotlin.TestInterface.UWORLD.getInterfaceId()).apply();
		} else if (isHideUworldTheme()) return false;
		// Returns false only when the device is a tablet or lacks the combined theme flag and the
		// stored interface is not UWORLD. Example: a phone with hasUWorldAndProductTheme true gets
		// true for any stored value.
		return !((isTablet || !getResources().getBoolean(R.bool.hasUWorldAndProductTheme))
				&& (!pref.contains("testInterface") || pref.getInt("testInterface", QbankEnumsKotlin.TestInterface.DEFAULT.getInterfaceId())
				!= QbankEnumsKotlin.TestInterface.UWORLD.getInterfaceId()));
	}

	private boolean isHideUworldTheme() {
		// Only consulted when the default-theme branch above is not taken.
		return isTablet && launchTestViewModel.isCPAMockExams;
	}

	/**
	 * Whether the NBOME test interface applies to the current qbank.
	 */
	private boolean setNbomeInterface() {
		// With NBOME stored as the interface, the two step qbanks also qualify. Otherwise only the
		// two OPP qbanks do.
		if (pref.contains("testInterface") && pref.getInt("testInterface", QbankEnumsKotlin.TestInterface.DEFAULT.getInterfaceId())
				== QbankEnumsKotlin.TestInterface.NBOME.getInterfaceId()) {
			return qbankId == QbankEnumsKotlin.QbankId.OPP_OMT1.getQbankId() ||
					qbankId == QbankEnumsKotlin.QbankId.OPP_OMT2.getQbankId() || qbankId == QbankEnumsKotlin.QbankId.STEP1_COMLEX1.getQbankId() || qbankId == QbankEnumsKotlin.QbankId.STEP2_COMLEX2.getQbankId();
		} else {
			return qbankId == QbankEnumsKotlin.QbankId.OPP_OMT1.getQbankId() || qbankId == QbankEnumsKotlin.QbankId.OPP_OMT2.getQbankId();
		}
	}

	public void openNbomeReview(View view) {
		setVisibiltyOfNbomeReview(true);
		// The view model flag records the open review screen along with the layout change.
		launchTestViewModel.isNbomeReviewOpen = true;
	}

	public void closeNbomeReview(View view) {
		setVisibiltyOfNbomeReview(false);
		launchTestViewModel.isNbomeReviewOpen = false;
	}

	/**
	 * Swaps the question web view and footer for the review list and review footer, and back.
	 */
	private void setVisibiltyOfNbomeReview(boolean isOpen) {
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.webview16Above), !isOpen);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.nbomeReviewScreen), isOpen);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.footerLayout), !isOpen);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewFooterLayout), isOpen);
		// In review mode, opening relabels the end button and hides the pause layout. Closing does
		// not restore them.
		if (isReviewMode && isOpen) {
			((TextView) parentLayout.findViewById(R.id.endTestTv)).setText(getResources().getText(R.string.end));
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewPauseTestLayout), false);
		}
	}

	private void buildNbomeReviewRecyclerAdapter() {
		nbomeReviewRecyclerAdapter = new NbomeReviewRecyclerAdapter(questionList, this, isSearchMode);
		RecyclerView recyclerView = findViewById(R.id.nbomeRecyclerView);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(nbomeReviewRecyclerAdapter);
	}

	private void openMyNotebookPopup(Notebook savedNotebook, String htmlText) {
		// The event is logged before the intent is built, so it is recorded even if the launch
		// fails.
		launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "add_to_notebook", null);
		try {
			Intent myNoteBookIntent = new Intent(LaunchTestActivity.this, MyNotebookPopUpActivityKotlin.class);
			myNoteBookIntent.putExtra("COLOR_MODE", colorMode);
			myNoteBookIntent.putExtra("HTML_TO_ADD", htmlText);
			myNoteBookIntent.putExtra("SAVED_NOTEBOOK", savedNotebook);
			myNoteBookIntent.putExtra("OLD_SELECTED_ID", launchTestViewModel.oldSelectedNotebookId);
			myNoteBookIntent.putExtra("IS_NOTE_LIST_VIEW_COLLAPSED", launchTestViewModel.isNoteListViewCollapsed);
			// Set before launching so the notebook screen can report where it was opened from.
			AnalyticsConstantsKotlin.NOTEBOOK_LAUNCHED_FROM = "LaunchTestActivity";
			// The result comes back with request code 48, which the result handler must match.
			startActivityForResult(myNoteBookIntent, 48);
		} catch (Exception e) {
			CommonUtils.showDialog(e, 4, "Technical Issue", "Unexpected error! Please contact support@helpdesk.example, if the problem persists.", launchTestActivity);
		}
	}

	/**
	 * Setup passage preview for abstract question to show preview passage box
	 */
	private void setupPassagePreview() {
		// This local value shadows the field. It only decides visibility, and the preview shows by
		// default when nothing is stored.
		boolean showPassagePreview = pref.getBoolean("showPassagePreview", true);
		View passagePreviewView = findViewById(R.id.passage_preview);
		if (passagePreviewView != null) {
			// All three lookups must succeed: an abstract map exists, it has an entry for the
			// question's abstract id, and that abstract has previews. Otherwise the box is hidden.
			if (!CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap()) && !CommonUtils.isNull(generatedTest.getAbstractMap().get(question.getAbstractId())) && !CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap().get(question.getAbstractId()).getPassagePreviewList())) {
				passagePreviewView.setVisibility(showPassagePreview ? View.VISIBLE : View.GONE);
				this.showPassagePreview = true;
			} else {
				passagePreviewView.setVisibility(View.GONE);
				this.showPassagePreview = false;
			}
		}
	}

	/**
	 * Check if the qbank is NCLEX RN or PN and question type is of abstract type
	 */
	private boolean checkIfIsNGNFromQuestion() {
		// Reads the qbank id from the subscription, not from the qbankId field.
		return (((qbankApplication.getSubscription().getQBankId() == QbankEnumsKotlin.QbankId.NCLEX_RN.getQbankId()) || (qbankApplication.getSubscription().getQBankId() == QbankEnumsKotlin.QbankId.NCLEX_PN.getQbankId())) && (question.getQuestionTypeId() == QbankEnumsKotlin.QuestionType.ABSTRACT.getQuestionTypeId()));
	}

	/**
	 * To check if the course type is NGN and question format type is other than "Fill in the blank" format
	 *
	 * @return true if the current question is in an NGN course and not a fill in the blank question.
	 */
	private boolean isNgnAndNotFillInBlankQuestion() {
		return CourseFeatureUtilsKotlin.isNgn(qbankApplication) && question.getQuestionFormatType() != QbankEnumsKotlin.QuestionFormatType.FILL_IN_THE_BLANK;
	}

	/**
	 * Method used to check whether question is in simulation mode or not.
	 */
	private boolean isSimulationMode() {
		// Review mode is never simulation mode, whatever the form.
		return !isReviewMode &&
				CourseFeatureUtilsKotlin.isSimulationMode(qbankApplication.getSubscription(), formId);
	}

	private boolean isNclexQbank() {
		return qbankApplication.getSubscription().getQBankId() == QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.getQbankId() || qbankApplication.getSubscription().getQBankId() == QbankEnumsKotlin.QbankId.NCLEX_RN.getQbankId() || qbankApplication.getSubscription().getQBankId() == QbankEnumsKotlin.QbankId.NCLEX_PN.getQbankId();
	}

	/**
	 * Displaying the popup of change test mode, which include tutor Mood switch, timed Test Mode switch and corresponding description
	 */
	public void displayEditTestModePopup(final View anchorView) {
		// Mode changes are refused in review and search, and only a warning with an OK button is
		// shown.
		if (isReviewMode || isSearchMode) {
			alertDialog = new AlertDialog.Builder(anchorView.getContext(), android.R.style.Theme_Material_Light_Dialog_Alert).create();
			alertDialog.setTitle(getResources().getString(R.string.warning));
			alertDialog.setMessage(getResources().getString(R.string.edit_test_mode_warning));
			alertDialog.setCancelable(false);
			alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
		} else {
			CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
			customPopupWindowFragment.setDialogKey(CustomPopupWindowFragment.EDIT_TEST_MODE);
			boolean showTutorModeOption = showTutorModeOption();
			Bundle bundle = new Bundle();
			// The popup opens on the test's current mode, and the tutor switch appears only when
			// showTutorModeOption allows it.
			bundle.putInt("testModeId", generatedTest.getTestMode().getTestModeId());
			bundle.putInt("colorMode", launchTestActivity.colorMode);
			bundle.putBoolean("SHOW_TUTOR_MODE", showTutorModeOption);
			customPopupWindowFragment.setArguments(bundle);
			customPopupWindowFragment.setClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					View parentView = v.getRootView();
					SwitchCompat tutorSwitchButton = parentView.findViewById(R.id.tutorSwitchButton);
					SwitchCompat timedTestSwitchButton = parentView.findViewById(R.id.timedSwitchButton);
					String tag = v.getTag().toString();
					switch (tag) {
						case "CONFIRM":
							// The new mode is built from the two switch states.
							QbankEnumsKotlin.TestMode selectedTestMode = CommonUtils.getTestMode(tutorSwitchButton.isChecked(), timedTestSwitchButton.isChecked());
							launchTestViewModel.tempTestMode = selectedTestMode;
							// Reset here so the confirmation dialog adds no remaining-time
							// sentence until something sets a positive value.
							launchTestViewModel.remainingSecondsForUpdateTestMode = 0;
							// True when the chosen mode equals the current one. In that case only
							// the no-change alert is shown.
							boolean isModeChanged = (launchTestViewModel.tempTestMode == generatedTest.getTestMode());
							if (isModeChanged) {
								CommonViewUtils.noChangeInTestModeAlert(v, launchTestViewModel.tempTestMode, showTutorModeOption);
							} else {
								// The action marks what the save started on the next line is for.
								action = "UPDATE_TEST_MODE";
								setGeneratedTestValueFromJavascript(true, questionIndex);
							}
							// The popup closes in both outcomes.
							customPopupWindowFragment.dismiss();
							break;

						case "CANCEL":
							customPopupWindowFragment.dismiss();
							break;

						default:
							break;

					}
				}
			});
			customPopupWindowFragment.show(this);
		}
	}

	/**
	 * Saves the current question when it has pending changes, otherwise applies the test mode change directly.
	 */
	private void updateTestMode() {
		// Time spent is recorded first so the save below includes it.
		updateTimeSpent();
		// A save is needed only when the question has pending changes. A review test saves under
		// the REVIEW mode id, not its own mode.
		if (question.isClientDirtyFlag() || question.isUpdateDateAttempted()) {
			launchTestViewModel.saveQuestionRx(generatedTest.getTestId(), isReviewMode ? QbankEnumsKotlin.TestMode.REVIEW.getTestModeId() : generatedTest.getTestMode().getTestModeId(), question, generateExam, generatedTest, topLevelProduct, CourseFeatureUtilsKotlin.isNgn(qbankApplication), true, qbankId, isTablet, false);
		} else {
			// With nothing to save, the mode change goes ahead directly.
			handleEditTestMode();
		}
		updateTimerForQuestion();
	}

	/**
	 * Shows a confirmation dialog for changing the test mode of the current test.
	 */
	private void displayEditTestModeConfirmPopup() {
		String timeSpentInText = CommonUtils.getRemainingTimeText(launchTestViewModel.remainingSecondsForUpdateTestMode);
		boolean showTutorModeOption = showTutorModeOption();
		String oldTestModeText = CommonUtils.getTestModeStringForEditTestMode(generatedTest.getTestMode(), showTutorModeOption);
		String newTestModeText = CommonUtils.getTestModeStringForEditTestMode(launchTestViewModel.tempTestMode, showTutorModeOption);
		String remainingTimeMessage = "";
		// The extra sentence appears only with time left. At 0 seconds the message only names the
		// old and new modes.
		if (launchTestViewModel.remainingSecondsForUpdateTestMode > 0) {
			remainingTimeMessage = getString(R.string.you_will_have_time_to_complete_this_test, timeSpentInText);
		}
		CustomDialogFragment customDialogFragment = new CustomDialogFragment();
		customDialogFragment.setPositiveButtonText(getString(R.string.confirm));
		customDialogFragment.setNegativeButtonText(getString(R.string.cancel));
		customDialogFragment.title = getString(R.string.confirm_change);
		customDialogFragment.message = getString(R.string.you_are_changing_your_test_mode, oldTestModeText, newTestModeText) + remainingTimeMessage;
		customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Confirming hands the test to the view model, which applies the new mode.
				launchTestViewModel.updateTestMode(generatedTest);
			}
		});
		customDialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				customDialogFragment.dismiss();
			}
		});
		// The back key cannot dismiss this dialog, so the user must confirm or cancel.
		customDialogFragment.setDismissOnKeyCodeBack(false);
		customDialogFragment.show(this);
	}

	/**
	 * Method used to show end of exam dialogue in current test mode
	 */
	private void displayEndOfExamAlert() {
		boolean showTutorModeOption = showTutorModeOption();
		String oldTestModeText = CommonUtils.getTestModeStringForEditTestMode(generatedTest.getTestMode(), showTutorModeOption);
		String newTestModeText = CommonUtils.getTestModeStringForEditTestMode(launchTestViewModel.tempTestMode, showTutorModeOption);
		CustomDialogFragment customDialogFragment = new CustomDialogFragment();
		customDialogFragment.setPositiveButtonText(getString(R.string.confirm));
		customDialogFragment.setNegativeButtonText(getString(R.string.cancel));
		customDialogFragment.title = getResources().getString(R.string.end_of_exam);
		// Uses the same old and new mode labels as the change-confirm dialog, but confirming here
		// ends the test.
		customDialogFragment.message = getString(R.string.changing_test_mode_popup_message, oldTestModeText, newTestModeText);
		customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Ends the test at once, without asking again.
				endTestNoDialog();
			}
		});
		customDialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				customDialogFragment.dismiss();
			}
		});
		customDialogFragment.show(this);
	}

	/**
	 * Both timed modes go through the view model: an exam with every question submitted ends with
	 * an alert, and otherwise the remaining time is requested. Any other temp mode goes straight
	 * to a confirmation popup. For example, TIMEDTUTOR with one question still unsubmitted calls
	 * getRemainingTimeForEditTestMode.
	 */
	private void handleEditTestMode() {
		if(launchTestViewModel.tempTestMode == QbankEnumsKotlin.TestMode.TIMED || launchTestViewModel.tempTestMode == QbankEnumsKotlin.TestMode.TIMEDTUTOR){
			if(launchTestViewModel.isAllQuestionSubmitted(generatedTest)){
				displayEndOfExamAlert();
			}
			else {
				//get remaining time for edit test mode
				launchTestViewModel.getRemainingTimeForEditTestMode(generatedTest);
			}
		}
		else{
			displayEditTestModeConfirmPopup();
		}
	}

	private void displayOptionLimitExceededMessage(int selectedAnswersLimit) {
		// Returns early while another custom dialog is showing, so repeated over-selection does
		// not stack warnings.
		if (CommonUtils.isCustomDialogAlreadyShowing(getSupportFragmentManager())) return;

		CustomDialogFragment customDialogFragment = new CustomDialogFragment();
		customDialogFragment.title = getResources().getString(R.string.warning);

		// The limit is put into the message's format argument. For example, a limit of 2 appears
		// as 2 in the text.
		String optionLimitExceededMessage = getResources().getString(R.string.bowtie_answer_selection_exceeded_message, selectedAnswersLimit);
		customDialogFragment.message = optionLimitExceededMessage;

		customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				customDialogFragment.dismiss();
			}
		});
		// No negative button is shown, so Ok is the only way to close the dialog from its buttons.
		customDialogFragment.setPositiveButtonText("Ok");
		customDialogFragment.setDisplayNegativeButton(false);
		customDialogFragment.show(this);
	}

	private boolean isCPAUWorldTheme() {
		// True only when the product is CPA and the interface is UWORLD together.
		return topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && testInterface == QbankEnumsKotlin.TestInterface.UWORLD;
	}

	private boolean isCollegePrepNewInterfaceSAT() {
		// All three conditions must hold: the COLLEGEPREP product, an eligible qbank id, and the
		// DEFAULT interface.
		return topLevelProduct == QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP && isQBankEligibleForBlueBookInterfaceTheme(qbankId) && testInterface == QbankEnumsKotlin.TestInterface.DEFAULT;
	}

	private boolean isQBankEligibleForBlueBookInterfaceTheme(int qBankId) {
		// A qbank qualifies if it is a DSAT qbank or one of the AP qbanks listed below.
		return CommonUtils.isDSATQBank(qBankId) || isAPQBankEligibleForBlueBookInterfaceTheme(qBankId);
	}

	private boolean isAPQBankEligibleForBlueBookInterfaceTheme(int qBankId){
		return CommonUtils.isNewApLitLang(qBankId) || qBankId == QbankEnumsKotlin.QbankId.HUMAN_GEO.getQbankId()
				|| qBankId == QbankEnumsKotlin.QbankId.US_HISTORY.getQbankId() || qBankId == QbankEnumsKotlin.QbankId.GOV.getQbankId()
				|| qBankId == QbankEnumsKotlin.QbankId.WORLD_HISTORY.getQbankId();
	}

	private void setInterfaceColorsSAT() {

		// These locals hold the light-mode defaults. The GRAY branch replaces only the backgrounds
		// and the question-number text and keeps the dark text, header and tint colors. The BLACK
		// branch switches nearly all of them to white on dark.
		Drawable timerVisibility = ResourcesCompat.getDrawable(getResources(), R.drawable.border_button_black, null);
		int headerColor = getResources().getColor(R.color.cfa_night_test_header, null);
		int questionNumberTintColor = getResources().getColor(R.color.cfa_night_test_header, null);
		int textColor = ResourcesCompat.getColor(getResources(), R.color.cfa_night_test_header, null);
		int timerColor = ResourcesCompat.getColor(getResources(), R.color.grey_888888, null);
		int headerParentBgColor = Color.WHITE;
		// These four have no default, so every branch must assign each of them; otherwise the code
		// will not compile.
		int questionNumberTextColor;
		int cardColor;
		int parentViewColor;
		boolean isDividerVisible;

		if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
			timerVisibility = ResourcesCompat.getDrawable(getResources(), R.drawable.border_button_white, null);
			headerParentBgColor = getResources().getColor(R.color.cfa_night_test_header, null);
			questionNumberTextColor = getResources().getColor(R.color.cfa_night_test_header, null);
			cardColor = ResourcesCompat.getColor(getResources(), R.color.cfa_night_test_header, null);
			parentViewColor = Color.BLACK;
			isDividerVisible = false;
			questionNumberTintColor = Color.WHITE;
			textColor = Color.WHITE;
			timerColor = Color.WHITE;
			headerColor = Color.WHITE;
		} else if (colorMode == QbankEnumsKotlin.ColorMode.GRAY.getColorModeId()) {
			headerParentBgColor = getResources().getColor(R.color.gray_d5d5d5, null);
			parentViewColor = ResourcesCompat.getColor(getResources(), R.color.gray_mode_background_color, null);
			cardColor = ResourcesCompat.getColor(getResources(), R.color.gray_d5d5d5, null);
			isDividerVisible = true;
			questionNumberTextColor = Color.WHITE;
		} else {
			questionNumberTextColor = Color.WHITE;
			parentViewColor = Color.WHITE;
			cardColor = Color.WHITE;
			isDividerVisible = true;
		}

		// The timer toggle may be missing from the layout, so it is null-checked; the other header
		// and footer views are looked up without a check.
		if (findViewById(R.id.timerVisibilityTv) != null)
			findViewById(R.id.timerVisibilityTv).setBackground(timerVisibility);
		// Passing null means no header view is excluded from the recolor.
		CommonUtils.setTextColorsRecursivelyInParent((ViewGroup) parentLayout.findViewById(R.id.headerLayout), headerColor, null);
		((TextView) parentLayout.findViewById(R.id.timerIcon)).setTextColor(timerColor);
		parentLayout.findViewById(R.id.headerLayout).setBackgroundColor(headerParentBgColor);
		parentLayout.findViewById(R.id.footerLayout).setBackgroundColor(headerParentBgColor);
		parentLayout.findViewById(R.id.questionNumberLayout).setBackgroundTintList(ColorStateList.valueOf(questionNumberTintColor));

		questionNumberTxt.setTextColor(questionNumberTextColor);
		((TextView) parentLayout.findViewById(R.id.upArrowIcon)).setTextColor(questionNumberTextColor);
		CommonUtils.showHideGone(findViewById(R.id.dividerLineHeader), isDividerVisible);
		CommonUtils.showHideGone(findViewById(R.id.dividerLineFooter), isDividerVisible);

		// In search mode the overview layout is left as is.
		if (!isSearchMode) {
			ViewGroup questionsOverviewLayout = findViewById(R.id.questionsOverviewLayout);
			questionsOverviewLayout.setBackgroundColor(parentViewColor);
			((CardView) questionsOverviewLayout.findViewById(R.id.cardView)).setCardBackgroundColor(cardColor);

			// forReviewIcon is excluded so it keeps its own color while the other text takes
			// textColor.
			CommonUtils.setTextColorsRecursivelyInParent(questionsOverviewLayout, textColor, new ArrayList<>(Collections.singletonList(R.id.forReviewIcon)));
			questionsOverviewLayout.findViewById(R.id.unansweredIcon).setBackgroundTintList(ColorStateList.valueOf(textColor));
		}

		//Question navigator popup
		ViewGroup navigatorLayout = findViewById(R.id.satQNavigatorPopUpLayout);
		((CardView) navigatorLayout.findViewById(R.id.cardView)).setCardBackgroundColor(cardColor);

		// The navigator excludes both the review icon and the go-to-review button from the text
		// recolor.
		CommonUtils.setTextColorsRecursivelyInParent(navigatorLayout, textColor, new ArrayList<>(Arrays.asList(R.id.forReviewIcon, R.id.goToReviewBtn)));
		navigatorLayout.findViewById(R.id.unansweredIcon).setBackgroundTintList(ColorStateList.valueOf(textColor));

		// Passing true makes an existing grid adapter take only the new color mode, not a new
		// position. If no adapter exists yet, one is built with the current colorMode.
		updateQuestionsOverviewPageSAT(findViewById(R.id.questionsOverviewLayout), true);
		updateQuestionsOverviewPageSAT(findViewById(R.id.satQNavigatorPopUpLayout), true);
	}

	public void showDirectionsPopup(final View view) {
		// Returns at once without an anchor, since the tooltip is attached to this view.
		if (view == null) return;

		// On reuse, the root is removed from its previous parent because a view can have only one
		// parent and the new tooltip adds it again.
		if (satDirectionsBinding == null) {
			satDirectionsBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.popup_directions_sat, null, false);
		} else {
			((ViewGroup) satDirectionsBinding.getRoot().getParent()).removeView(satDirectionsBinding.getRoot());
		}

		// This color is used for both the popup root and the tooltip body, so the two always
		// match.
		int themeColor = getResources().getColor(R.color.background_white, null);
		if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
			themeColor = getResources().getColor(R.color.cfa_night_popup_header, null);
		} else if (colorMode == QbankEnumsKotlin.ColorMode.GRAY.getColorModeId()) {
			themeColor = getResources().getColor(R.color.gray_mode_background_color, null);
		}
		satDirectionsBinding.getRoot().setBackgroundColor(themeColor);

		satDirectionsBinding.webView.setScrollContainer(true);
		satDirectionsBinding.webView.setScrollbarFadingEnabled(false);
		satDirectionsBinding.webView.setVerticalScrollBarEnabled(true);

		satDirectionsBinding.webView.getSettings().setLoadWithOverviewMode(true);
		satDirectionsBinding.webView.getSettings().setUseWideViewPort(true);
		satDirectionsBinding.webView.getSettings().setJavaScriptEnabled(true);

		satDirectionsBinding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		// Both math sections load the math directions page; every other section id loads the
		// reading and writing page.
		if (question.getSectionId() == QbankEnumsKotlin.Section.MATH.getSectionId()
				|| question.getSectionId() == QbankEnumsKotlin.Section.DSAT_MATH.getSectionId()) {
			satDirectionsBinding.webView.loadUrl("file:///android_asset/sat_math_directions.html");
		} else {
			satDirectionsBinding.webView.loadUrl("file:///android_asset/sat_reading_writing_directions.html");
		}

		// The color mode is sent through evaluateJavascript only after the page finishes loading,
		// so the setColorMode call runs against the loaded directions page.
		satDirectionsBinding.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				satDirectionsBinding.webView.evaluateJavascript("setColorMode('" + CommonUtils.setColorModeDesc(colorMode) + "')", null);
			}
		});

		// The tooltip spans the full screen width and stays open until the close button is
		// pressed. Its hide callback removes the dim backdrop shown below.
		final ViewToolTip tip = ViewToolTip.on(view)
				.position(ViewToolTip.Position.BOTTOM)
				.customView(satDirectionsBinding.getRoot())
				.toolTipWidth(getResources().getDisplayMetrics().widthPixels)
				.color(themeColor)
				.corner(20)
				.withShadow(false)
				.shadowDetails(0, 0)
				.clickToHide(false)
				.autoHide(false, 0L)
				.onHide(hiddenView -> {
					CommonUtils.undimLayout(findViewById(R.id.dimBackground));
					CommonUtils.showHideGone(findViewById(R.id.dimBackground), false);
				})
				.animation(new ViewToolTip.FadeTooltipAnimation(100L));

		satDirectionsBinding.closeButton.setOnClickListener(closeView -> tip.close());

		tip.show();

		// The backdrop is dimmed and shown only after the tooltip is shown, and the hide callback
		// above undoes both steps.
		CommonUtils.dimLayout(findViewById(R.id.dimBackground), 0.35F);
		CommonUtils.showHideGone(findViewById(R.id.dimBackground), true);

		// The key is per section. For example, section id 3 gives IS_DIRECTIONS_POPUP_SHOWN3. This
		// method only ever sets it to true.
		String isDirectionsPopupShownPreferenceKey = "IS_DIRECTIONS_POPUP_SHOWN" + question.getSectionId();
		boolean isPopupShowInThisSessionBefore = colorPref.getBoolean(isDirectionsPopupShownPreferenceKey, false);
		if (!isPopupShowInThisSessionBefore) {
			colorPref.edit().putBoolean(isDirectionsPopupShownPreferenceKey, true).apply();
		}
	}

	public void showAnnotatePopup(View anchorView) {
		// With no highlighted text, a non-cancelable warning is shown and kept in alertDialog.
		// Otherwise the selection gets an annotation-colored highlight.
		if (CommonUtils.isNullOrEmpty(webview.getHighlightedText())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(anchorView.getContext());
			builder.setCancelable(false);
			builder.setMessage(R.string.annotate_highlight_warning_msg);
			builder.setPositiveButton("OK", null);
			alertDialog = builder.create();
			alertDialog.show();
		} else {
			addHighlight(QbankEnumsKotlin.HighlightColors.ANNOTATION.getColorModeId());
		}
	}

	public void showMoreMenu(View anchor) {
		LayoutInflater layoutInflater = getLayoutInflater();
		PopupTestMoreMenuSatBinding popupTestMoreMenuSatBinding = DataBindingUtil.inflate(layoutInflater, R.layout.popup_test_more_menu_sat, null, false);
		// A new popup is built on each call. Being focusable and outside-touchable, it closes on a
		// tap outside, and its dismiss listener undims the content root.
		PopupWindow qStatusPopUp = new PopupWindow(popupTestMoreMenuSatBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		qStatusPopUp.setOutsideTouchable(true);
		qStatusPopUp.setFocusable(true);
		qStatusPopUp.setOnDismissListener(() -> CommonUtils.undimLayout(findViewById(android.R.id.content)));


		// The calculator row may be missing from some layout variants, so it is null-checked, and
		// it is shown only when the question allows a calculator.
		if (popupTestMoreMenuSatBinding.calculatorLayout != null
				&& question.isAllowCalculator()) {
			popupTestMoreMenuSatBinding.calculatorLayout.setVisibility(View.VISIBLE);
			popupTestMoreMenuSatBinding.calculatorLayout.setOnClickListener(view -> {
				// Each menu item dismisses the popup before opening its target, so the undim runs
				// before the next popup appears.
				qStatusPopUp.dismiss();
				showCalculatorPopup(view);
			});
		}

		// Edit test mode is not offered in simulation mode.
		if (isSim) {
			popupTestMoreMenuSatBinding.editTestModeLayout.setVisibility(View.GONE);
		}

		if (popupTestMoreMenuSatBinding.referencesLayout != null) {
			// The references row is shown only for the two math sections.
			CommonUtils.showHideGone(popupTestMoreMenuSatBinding.referencesLayout,
					question.getSectionId() == QbankEnumsKotlin.Section.MATH.getSectionId()
							|| question.getSectionId() == QbankEnumsKotlin.Section.DSAT_MATH.getSectionId());

			popupTestMoreMenuSatBinding.referencesLayout.setOnClickListener(view -> {
				qStatusPopUp.dismiss();
				showReference(view);
			});
		}

		popupTestMoreMenuSatBinding.feedbackLayout.setOnClickListener(view -> {
			qStatusPopUp.dismiss();
			showFeedbackPopup(view);
		});

		popupTestMoreMenuSatBinding.helpLayout.setOnClickListener(view -> {
			qStatusPopUp.dismiss();
			showHelpDialogSAT(view);
		});

		// The content is dimmed before the popup shows, and the dismiss listener undims it.
		CommonUtils.dimLayout(findViewById(android.R.id.content), 0.35F);
		qStatusPopUp.showAsDropDown(anchor);
	}

	private void showQuestionsOverviewPageSAT(boolean isOpenSummary) {
		// The flag is stored in the view model so the overview state is kept there. The question
		// number bar and web view are hidden exactly when the overview is shown.
		launchTestViewModel.isQuestionsOverviewModeSAT = isOpenSummary;

		CommonUtils.showHideGone(findViewById(R.id.questionNumberLayout), !isOpenSummary);
		CommonUtils.showHideGone(findViewById(R.id.webview16Above), !isOpenSummary);
		CommonUtils.showHideGone(findViewById(R.id.questionsOverviewLayout), isOpenSummary);

		// The grid is refreshed with the current position only when the overview opens, not when
		// it closes.
		if (isOpenSummary) {
			updateQuestionsOverviewPageSAT(findViewById(R.id.questionsOverviewLayout), false);
		}
	}

	public void showQuestionsNavigatorPopupSAT(View view) {
		// The open state is stored in the view model before the popup is laid out.
		launchTestViewModel.isQuestionNavigatorPopupOpenedSAT = true;

		ViewGroup questionNavigatorPopUpLayout = findViewById(R.id.satQNavigatorPopUpLayout);
		if (isSearchMode) {
			CommonUtils.showHideGone(questionNavigatorPopUpLayout.findViewById(R.id.goToReviewBtn), false);
		}
		// The grid is refreshed with the current question position before the popup becomes
		// visible.
		updateQuestionsOverviewPageSAT(questionNavigatorPopUpLayout, false);

		CommonUtils.showHideGone(findViewById(R.id.dimBackground), true);
		CommonUtils.showHideGone(questionNavigatorPopUpLayout, true);
		CommonUtils.dimLayout(findViewById(R.id.dimBackground), 0.35F);

		// The listener is set again on each open. It closes the navigator first so the dim
		// backdrop is removed before the overview page takes over.
		questionNavigatorPopUpLayout.findViewById(R.id.goToReviewBtn).setOnClickListener(view1 -> {
			hideQuestionsNavigatorPopupSAT(null);
			showQuestionsOverviewPageSAT(true);
		});
	}

	public void hideQuestionsNavigatorPopupSAT(View view) {
		// The flag is always cleared, but the backdrop is undimmed and hidden only if the popup is
		// visible, so calling this when already closed changes no views.
		launchTestViewModel.isQuestionNavigatorPopupOpenedSAT = false;

		if (CommonUtils.isVisible(findViewById(R.id.satQNavigatorPopUpLayout))) {
			CommonUtils.undimLayout(findViewById(R.id.dimBackground));
			CommonUtils.showHideGone(findViewById(R.id.dimBackground), false);
			CommonUtils.showHideGone(findViewById(R.id.satQNavigatorPopUpLayout), false);
		}
	}

	private void updateQuestionsOverviewPageSAT(View questionsOverviewLayout, boolean isColorModeChange) {
		// A null layout is ignored; the header line then shows the current question's own index,
		// not questionIndex.
		if (questionsOverviewLayout == null) return;
		((TextView) questionsOverviewLayout.findViewById(R.id.currentQIdTv)).setText(getResources().getString(R.string.current_qid_with_number,
				question.getQuestionIndex()));

		RecyclerView questionRecyclerView = questionsOverviewLayout.findViewById(R.id.newSatQuestionsRecyclerView);

		if (questionRecyclerView != null) {
			// Once an adapter exists, only color mode or position is pushed into it; the setup
			// below runs only on the first call for this recycler.
			if (questionRecyclerView.getAdapter() instanceof SatQuestionsRecyclerAdapter) {
				if (isColorModeChange) {
					((SatQuestionsRecyclerAdapter) questionRecyclerView.getAdapter()).updateColorMode(colorMode);
				} else {
					((SatQuestionsRecyclerAdapter) questionRecyclerView.getAdapter()).updatePosition(questionIndex);
				}
			} else {
				if (questionsOverviewLayout.findViewById(R.id.satOverviewMsg) != null) {
					((TextView) questionsOverviewLayout.findViewById(R.id.satOverviewMsg)).setText(Html.fromHtml(getResources().getString(R.string.sat_overview_msg), Html.FROM_HTML_MODE_LEGACY));
				}

				// In search mode the test id view is made invisible but keeps its space; otherwise
				// it shows the generated test's id.
				if (isSearchMode) {
					CommonUtils.showHideInvisible(questionsOverviewLayout.findViewById(R.id.testIdTv), false);
				} else {
					((TextView) questionsOverviewLayout.findViewById(R.id.testIdTv)).setText(getResources().getString(R.string.test_id_with_number,
							generatedTest.getTestId()));
				}

				SatQuestionsRecyclerAdapter satQuestionsRecyclerAdapter = new SatQuestionsRecyclerAdapter(questionList, questionIndex, colorMode, view -> {
					// Only cells tagged with an Integer act on a tap; the tag is the value passed
					// to changeQuestion.
					if (view.getTag() instanceof Integer) {
						if (CommonUtils.isVisible(findViewById(R.id.satQNavigatorPopUpLayout))) {
							hideQuestionsNavigatorPopupSAT(null);
						}
						showQuestionsOverviewPageSAT(false);
						changeQuestion((Integer) view.getTag());
					}
				});
				// The navigator popup always uses a 10-column grid. The overview page uses that
				// grid in portrait and wrapping flexbox rows in landscape.
				if (questionsOverviewLayout.getId() == R.id.satQNavigatorPopUpLayout ||
						screenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
					questionRecyclerView.setLayoutManager(new GridLayoutManager(this, 10));
				} else {
					FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
					flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
					flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
					flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
					questionRecyclerView.setLayoutManager(flexboxLayoutManager);
				}
				questionRecyclerView.setHasFixedSize(true);
				questionRecyclerView.setAdapter(satQuestionsRecyclerAdapter);
			}
		}
	}

	public void showHelpDialogSAT(View view) {
		// Returns early while another custom popup is showing, so help is never opened twice.
		if (CommonUtils.isCustomPopupAlreadyShowing(getSupportFragmentManager())) return;

		CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
		customPopupWindowFragment.setDialogKey(CustomPopupWindowFragment.SAT_HELP);

		Bundle args = new Bundle();
		// The color mode goes in the fragment arguments, and dialog key 23 is set on the fragment.
		args.putInt("COLOR_MODE", colorMode);

		customPopupWindowFragment.setArguments(args);

		customPopupWindowFragment.setClickListener(v -> {
			// Clicks are ignored when the fragment has no activity or the activity is not at least
			// resumed, so dismiss is never called on a stopped screen.
			LaunchTestActivity parentActivity = (LaunchTestActivity) customPopupWindowFragment.getActivity();
			if (parentActivity == null || !parentActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
				return;
			// Only the close button dismisses the help popup; other clicks do nothing here.
			if (v.getId() == R.id.closeButton) {
				customPopupWindowFragment.dismiss();
			}
		});

		customPopupWindowFragment.show(getSupportFragmentManager());
	}

    /**
     * Colours the timer text maroon on every call, builds the popup only once and refreshes its
     * title on each call, so repeated calls update the countdown in the popup that is already
     * open. It does nothing when the root view is null or the time string is empty.
     */
    private void showTimerWarningPopupSAT(View rootView, String remainingTimerInSecs) {
        if (rootView == null || CommonUtils.isNullOrEmpty(remainingTimerInSecs)) return;
        if (timerTv != null) {
            timerTv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.maroon, null));
        }
        if (timerWarningPW == null) {
            PopupTimerWarningSatBinding popupTimerWarningBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.popup_timer_warning_sat, null, false);
            // Closing the popup also sets a flag on timerThread, which needs timerThread to be
            // non-null at that moment.
            popupTimerWarningBinding.closeBtn.setOnClickListener(view -> {
                timerWarningPW.dismiss();
                timerThread.isTimerWarningPopUpDismissed = true;
            });
            timerWarningPW = new PopupWindow(popupTimerWarningBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timerWarningPW.setOutsideTouchable(false);
            timerWarningPW.setFocusable(false);
            // Clearing the field on dismiss makes the next call build and show a new popup rather
            // than update one that is no longer visible.
            timerWarningPW.setOnDismissListener(() -> timerWarningPW = null);
            // Centred horizontally and placed rootView.getBottom() + 20 pixels down from the top
            // of the window.
            timerWarningPW.showAtLocation(rootView, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, (rootView.getBottom() + 20));
        }
        TextView titleTv = timerWarningPW.getContentView().findViewById(R.id.titleTv);
        titleTv.setText(getResources().getString(R.string.timer_warning_title, remainingTimerInSecs));
    }

    /**
     * Returns at once if an annotate screen is already open. It passes the colour mode and, when
     * editing, the existing annotation's text, updated text and mode flags, and the result comes
     * back under request code 53.
     */
    public void openAnnotatePopup(Annotation existingAnnotation) {
        if (isAnnotatePopupOpened) return;
        try {
            Intent intent = new Intent(this, AnnotatePopupActivityKotlin.class);
            intent.putExtra("COLOR_MODE", colorMode);
            if (existingAnnotation != null) {
                intent.putExtra("INITIAL_TEXT", existingAnnotation.getText());
                intent.putExtra("UPDATED_TEXT", existingAnnotation.getUpdatedText());
                intent.putExtra("IS_ANNOTATOR_ADD_MODE", existingAnnotation.isAddMode());
                intent.putExtra("IS_MERGED_TEXT", existingAnnotation.isMergedText());
            }
            startActivityForResult(intent, 53);
            // Set only after the launch succeeds, so a failed launch leaves the flag false and
            // shows the error dialog instead.
            isAnnotatePopupOpened = true;
        } catch (Exception e) {
            CommonUtils.showDialog(e, 4, "Technical Issue",
                    "Unexpected error! Please contact support@company.example, if the problem persists.",
                    launchTestActivity);
        }

    }

    /**
     * The FNP layout is used only on tablets, for the FNP qbank, with the default test interface.
     */
    private boolean isFNPThemeSelected() {
        return isTablet && qbankId == QbankEnumsKotlin.QbankId.FNP.getQbankId()
                && testInterface == QbankEnumsKotlin.TestInterface.DEFAULT;
    }

    /**
     * The colours are reapplied only when the colour mode changed; the suspend control is hidden
     * in review mode.
     */
    private void setUpViewsFNP(boolean isColorModeChanged) {
        if (isColorModeChanged) setInterfaceColorsFNP();
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.suspendTestLayout), !isReviewMode);

        if (parentLayout.findViewById(R.id.questionNavigatorTv) instanceof TextView) {
            // The marked filter takes precedence over the question-number filter. For example,
            // with checkForQuestionNumber set and questionIndex 4, in review mode outside search,
            // the label reads "Review: Question 5".
            String navigatorText = launchTestViewModel.checkForMarkedQuestion ? "Marked Questions" :
                    launchTestViewModel.checkForQuestionNumber ? "Question " + (questionIndex + 1) : "All Questions";
            String reviewOrView = isReviewMode && !isSearchMode ? "Review" : "View";
            ((TextView) findViewById(R.id.questionNavigatorTv)).setText(String.format(reviewOrView.concat(": %s"), navigatorText));
        }

        ViewGroup footerLayout = parentLayout.findViewById(R.id.footerLayout);
        if (footerLayout != null) {
            // By default Back is off on the first question and Next is off on the last one.
            boolean isBackEnabled = questionIndex != 0;
            boolean isNextEnabled = questionIndex != questionList.size() - 1;
            // With the marked filter on, the bounds become the first and last marked questions.
            // For example, with marks at indexes 2 and 5 and questionIndex 2, Back is off and Next
            // is on. With no marked question both bounds are -1, so Back stays on for any index of
            // 0 or more and Next is off.
            if (launchTestViewModel.checkForMarkedQuestion) {
                int firstMarkedQuestionIndex = IntStream.range(0, questionList.size())
                        .filter(i -> questionList.get(i).getMark() == 1).findFirst().orElse(-1);
                // Mapping i to size - 1 - i walks the list backwards, so findFirst returns the
                // last marked index.
                int lastMarkedQuestionIndex = IntStream.range(0, questionList.size())
                        .map(i -> questionList.size() - 1 - i)
                        .filter(i -> questionList.get(i).getMark() == 1).findFirst().orElse(-1);
                isBackEnabled = questionIndex > firstMarkedQuestionIndex;
                isNextEnabled = questionIndex < lastMarkedQuestionIndex;
            }
            footerLayout.findViewById(R.id.backBtn).setEnabled(isBackEnabled);
            // Disabled buttons are drawn at half opacity.
            footerLayout.findViewById(R.id.backBtn).setAlpha(isBackEnabled ? 1.0f : 0.5f);
            footerLayout.findViewById(R.id.nextBtn).setEnabled(isNextEnabled);
            footerLayout.findViewById(R.id.nextBtn).setAlpha(isNextEnabled ? 1.0f : 0.5f);
        }
    }

    /**
     * Starts from the light palette and switches to the dark one only for the BLACK colour mode.
     * Some of these locals hold ARGB colours passed to setBackgroundColor or setTextColor, while
     * footerUpperLayoutColor, dividerLineFooterColor and buttonBackground hold resource ids passed
     * to setBackgroundResource, so the two kinds must not be mixed.
     */
    private void setInterfaceColorsFNP() {
        int textColor = ResourcesCompat.getColor(getResources(), R.color.gray_736863, null);
        int footerTextColor = Color.BLACK;
        int footerUpperLayoutColor = R.color.gray_ededed;
        int dividerLineFooterColor = R.color.gray_736863;
        int buttonBackground = R.drawable.button_selector_fnp_solid;
        int parentLayoutColor = Color.WHITE;
        int headerLayoutColor = Color.WHITE;

        if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
            parentLayoutColor = Color.BLACK;
            headerLayoutColor = ResourcesCompat.getColor(getResources(), R.color.cfa_night_test_header, null);
            textColor = Color.WHITE;
            footerTextColor = Color.WHITE;
            footerUpperLayoutColor = R.color.black_252525;
            dividerLineFooterColor = R.color.cpa_text_light;
            buttonBackground = R.drawable.button_selector_fnp_outline_3dp;

        }
        parentLayout.setBackgroundColor(parentLayoutColor);
        ViewGroup headerLayout = parentLayout.findViewById(R.id.headerLayout);
        if (headerLayout != null) {
            // The recursive pass colours every text view first, and the icon colours below then
            // override it; reversing the order would wash the icon colours out.
            CommonUtils.setTextColorsRecursivelyInParent(headerLayout, textColor, null);
            headerLayout.setBackgroundColor(headerLayoutColor);
            ((TextView) headerLayout.findViewById(R.id.timerIconIv)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.red_c53232, null));
            ((TextView) headerLayout.findViewById(R.id.markQuestionIcon)).setTextColor(Color.WHITE);
            ((TextView) headerLayout.findViewById(R.id.goToQuestionIcon)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.orange_e26a04, null));
            ((TextView) headerLayout.findViewById(R.id.suspendTestIcon)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.red_c53232, null));
            ((TextView) headerLayout.findViewById(R.id.endTestIcon)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.red_c53232, null));
        }
        ViewGroup footerUpperLayout = parentLayout.findViewById(R.id.questionIndexLayout);
        if (footerUpperLayout != null) {
            footerUpperLayout.setBackgroundResource(footerUpperLayoutColor);
            ((TextView) footerUpperLayout.findViewById(R.id.questionNumberTxt)).setTextColor(footerTextColor);
            ((TextView) footerUpperLayout.findViewById(R.id.questionId)).setTextColor(footerTextColor);
        }
        if (parentLayout.findViewById(R.id.dividerLineFooter) != null)
            parentLayout.findViewById(R.id.dividerLineFooter).setBackgroundResource(dividerLineFooterColor);
        ViewGroup footerLayout = parentLayout.findViewById(R.id.footerLayout);
        if (footerLayout != null) {
            // The footer text is coloured before the buttons get their backgrounds, and the footer
            // takes the same background as the parent layout.
            CommonUtils.setTextColorsRecursivelyInParent(footerLayout, footerTextColor, null);
            footerLayout.setBackgroundColor(parentLayoutColor);
            footerLayout.findViewById(R.id.feedbackLayout).setBackgroundResource(buttonBackground);
            footerLayout.findViewById(R.id.backBtn).setBackgroundResource(buttonBackground);
            footerLayout.findViewById(R.id.nextBtn).setBackgroundResource(buttonBackground);
        }
    }

    /**
     * Logs the event and then opens the navigator with the current filter state, question count
     * and whether any question is marked; the choice comes back under request code 54.
     */
    public void openQuestionNavigatorPopupFNP(View view) {
        launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "goto_question", null);
        Intent intent = new Intent(launchTestActivity, FNPQuestionNavigatorPopupWindowActivity.class);
        intent.putExtra("COLOR_MODE", colorMode);
        intent.putExtra("TOTAL_QUESTION_COUNT", questionList.size());
        intent.putExtra("GOTO_QUESTION_NUMBER", launchTestViewModel.goToQuestionNumber);
        intent.putExtra("CHECK_FOR_MARKED_QUESTION", launchTestViewModel.checkForMarkedQuestion);
        intent.putExtra("CHECK_FOR_ALL_QUESTIONS", launchTestViewModel.checkForAllQuestions);
        intent.putExtra("CHECK_FOR_QUESTION_NUMBER", launchTestViewModel.checkForQuestionNumber);
        intent.putExtra("HAS_MARKED_QUESTIONS", hasMarkedQuestions());
        intent.putExtra("testInterface", testInterface);
        startActivityForResult(intent, GOTO_QUESTION_WINDOW_ACTIVITY);
    }

    /**
     * A question counts as marked only when getMark() returns 1, the same test the footer logic
     * uses.
     */
    private boolean hasMarkedQuestions() {
        return questionList.stream().anyMatch(question -> question.getMark() == 1);
    }

    /**
     * Uses the qbankId argument, not the field, together with the product check.
     */
    private boolean isCPA(int qbankId) {
        return topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && CommonUtils.isNewCPA(qbankId);
    }

    /**
     * Returns without touching the page when there is no video file or its path is empty. A
     * missing subtitle is concatenated as null, so the script receives the text 'null'. The saved
     * playback position is passed so the video can resume where it stopped.
     */
    private void updateExplanationVideoUrlOnLectureFetched(Lecture lecture) {
        FileDetailsToPlay fileDetailsToPlay = launchTestViewModel.getLectureFileDetailsToPlay(lecture);
        LectureFileDetails videoFile = fileDetailsToPlay.getVideoFile();
        if (videoFile == null) return;
        String videoUrl = videoFile.path;
        String subtitleUrl = fileDetailsToPlay.getSubtitleFile() != null ? fileDetailsToPlay.getSubtitleFile().path : null;

        if (CommonUtils.isNullOrEmpty(videoUrl)) return;
        // Posting to the web view queues the script call on the UI thread after any pending work
        // on that view.
        webview.post(() -> callJavaScript("setExplanationVideoUrl('" + videoUrl + "', '" + subtitleUrl
                        + "', " + launchTestViewModel.getExplanationVideoCurrentPosition() + ")",
                null));
    }

    /**
     * Script evaluation is asynchronous, so the position is stored only when the callback arrives.
     * The callback gets the JSON result as a string, and the literal text "null" is skipped; for
     * example "12.5" is saved as 12.5.
     */
    private void saveExplanationVideoCurrentPosition() {
        if (webview == null) return;
        callJavaScript("getExplanationVideoCurrentTime()", value -> {
            if (value != null && !value.equals("null")) {
                launchTestViewModel.saveExplanationVideoCurrentPosition(Double.parseDouble(value));
            }
        });
    }

    /**
     * Caches the first child of the activity's content root, but only the first time it finds one.
     */
    private void initializeFullscreenViewGroup() {
        if (fullscreenVideoViewGroup == null) {
            ViewGroup contentViewGroup = findViewById(android.R.id.content);
            if (contentViewGroup != null) fullscreenVideoViewGroup = (ViewGroup) contentViewGroup.getChildAt(0);
        }
    }

    /**
     * Builds a script assignment statement. For example ("isReviewMode", true) gives isReviewMode
     * = true; and ("mode", "dark") gives mode = 'dark'; while a null value gives = null, because
     * null is not a String.
     */
    public void updateJavaScriptVariable(String variableName, Object newValue) {
        if (webview == null || CommonUtils.isNullOrEmpty(variableName)) return;
        String jsCode = "javascript:" + variableName + " = " + newValue + ";";

        // Check the type of the new value
        if (newValue instanceof String) {
            // Wrap the value in quotes for strings
            jsCode = "javascript:" + variableName + " = '" + newValue + "';";
        }
        webview.evaluateJavascript(jsCode, null);
    }

    /**
     * Needs a tablet in landscape with split explanations enabled, and then either review mode or
     * a submitted question in tutor or timed tutor mode whose explanation is not hidden. Because
     * && binds tighter than ||, the submitted and mode checks apply only outside review mode, and
     * question must be non-null.
     */
    private boolean enableSplitScreenStyle() {
        return isTablet && screenOrientation == Configuration.ORIENTATION_LANDSCAPE && isSplitExplanationsEnabled && (
                isReviewMode ||
                        question.getSubmitted() == 1 && (generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TUTOR || generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TIMEDTUTOR)
                                && !hidExplanationForEvidenceBasedQuestion());
    }

    /**
     * Unlike the split style itself, the toggle ignores the setting and the submission state, so
     * it can show while the split style is off.
     */
    private boolean showSplitScreenToggle() {
        return isTablet && screenOrientation == Configuration.ORIENTATION_LANDSCAPE && (isReviewMode ||
                generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TUTOR || generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TIMEDTUTOR);
    }

    private void saveAnnotation(String buttonText) {
        // The button text is placed inside a backtick template literal. The callback replaces the
        // view model's annotation list with the parsed JSON array and then saves it for the
        // question's abstract, question index and test.
        webview.evaluateJavascript("saveAnnotation(`" + (buttonText) + "`)", annotations -> {
            launchTestViewModel.questionAnnotationList = new Gson().fromJson(annotations, new TypeToken<List<Annotation>>() {
            }.getType());
            launchTestViewModel.saveAnnotations(question.getAbstractId(), question.getQuestionIndex(), generatedTest.getTestId());
        });
    }

    /**
     * Deletes the annotation selected in the view model, which must be non-null. With sendRequest
     * true the new list is saved through the view model; otherwise only the local question and
     * abstract data are updated.
     */
    private void deleteAnnotation(boolean sendRequest) {
        webview.evaluateJavascript("deleteAnnotation(" + launchTestViewModel.selectedQuestionAnnotation.getId() + ")",
                annotations -> {
                    launchTestViewModel.questionAnnotationList = new Gson().fromJson(annotations, new TypeToken<List<Annotation>>() {
                    }.getType());
                    if (sendRequest) {
                        launchTestViewModel.saveAnnotations(question.getAbstractId(), question.getQuestionIndex(), generatedTest.getTestId());
                    } else {
                        updateQuestionAnnotationsData();
                    }

                });
    }

    /**
     * The abstract gets its annotations only for abstract-type questions that have a non-empty
     * abstract map. The dirty flag and the reset of the view model's annotate properties happen
     * even when the list is null.
     */
    private void updateQuestionAnnotationsData() {
        if (launchTestViewModel.questionAnnotationList != null) {
            // annotations of type -2 belong to the abstract, the rest to the question
            question.setAnnotationsList(launchTestViewModel.questionAnnotationList.stream()
                    .filter(annotation -> annotation.getType() != -2)
                    .collect(Collectors.toList()));
            if (question.getQuestionTypeId() == QbankEnumsKotlin.QuestionType.ABSTRACT.getQuestionTypeId() && !CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap())) {
                Abstract abstractObj = generatedTest.getAbstractMap().get(question.getAbstractId());
                if (abstractObj != null) {
                    abstractObj.setAnnotationsList(launchTestViewModel.questionAnnotationList.stream()
                            .filter(annotation -> annotation.getType() == -2)
                            .collect(Collectors.toList()));
                }
            }
        }
        question.setClientDirtyFlag(true);
        launchTestViewModel.resetQuestionAnnotateProperties(false);
    }

    /**
     * Tells the page to drop the pending annotation and clears the view model's annotate state
     * without saving.
     */
    private void cancelAnnotation() {
        webview.evaluateJavascript("cancelAnnotation()", null);
        launchTestViewModel.resetQuestionAnnotateProperties(false);
    }

    /**
     * False only when the SYLLABUS_TYPE_ID extra equals ESSAY_PQ; with no extras, or no such key
     * (default 0), it returns true.
     */
    private boolean showTutorModeOption() {
        return getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().getInt( "SYLLABUS_TYPE_ID",0) != QbankEnumsKotlin.SyllabusType.ESSAY_PQ.getSyllabusTypeId();
    }

    /**
     * With no extras the syllabus type is 0, and it is then checked against the exam, graded-essay
     * and Themis-lecture cases.
     */
    private boolean hideTestModeForSyllabusType() {
        int syllabusTypeId = 0;
        if (getIntent()!=null && getIntent().getExtras()!=null) {
            syllabusTypeId = getIntent().getExtras().getInt("SYLLABUS_TYPE_ID", 0);
        }
        return CommonUtils.isSyllabusTypeExams(syllabusTypeId) ||
                syllabusTypeId == QbankEnumsKotlin.SyllabusType.GRADED_ESSAY.getSyllabusTypeId()
                || (CommonUtils.isThemisProduct(qbankId )&& syllabusTypeId == QbankEnumsKotlin.SyllabusType.LECTURE.getSyllabusTypeId());
    }

    /**
     * Compares every super-division id with the first question's. For an empty list anyMatch
     * returns false without calling get(0).
     */
    private boolean isContainMultipleDivisions() {
        return questionList.stream().anyMatch(question -> question.getSuperDivisionId() != questionList.get(0).getSuperDivisionId());
    }

    /**
     * Picks the visit count at which auto feedback appears, from 1 up to the smaller of the list
     * size and 10. For example, 4 questions give 1 to 4 and 25 questions give 1 to 10. It does
     * nothing unless auto feedback is on and the list is non-empty.
     */
    private void generateRandomQuestionIndex() {
        if (generatedTest.isShowAutoFeedback() && questionList!=null && !questionList.isEmpty()) {
            Random random = new Random();
            if (questionList.size() < 10) {
                launchTestViewModel.randomQuestionIndex = random.nextInt(questionList.size()) + 1;
            } else {
                launchTestViewModel.randomQuestionIndex = random.nextInt(10) + 1;
            }
        }
    }

    /**
     * Records the question just left, where -1 means none, and shows the feedback popup once the
     * number of recorded visits equals randomQuestionIndex, or at once on end or suspend. For
     * example, with randomQuestionIndex 3 it fires when the third visit is recorded.
     */
    private boolean checkAndShowFeedbackPopup(int previousQuestionIndex, boolean isEndOrSuspendBtnClick) {
        if (!generatedTest.isShowAutoFeedback()) return false;
        if (previousQuestionIndex != -1) launchTestViewModel.visitedQuestionsSet.add(previousQuestionIndex);
        if (launchTestViewModel.visitedQuestionsSet.size() == launchTestViewModel.randomQuestionIndex || isEndOrSuspendBtnClick) {
            // The submitted flag is true only while showFeedbackPopup runs. Afterwards auto
            // feedback is turned off on the test and the counters are reset, so the popup fires at
            // most once unless the test's flag is set again.
            launchTestViewModel.isAutoFeedbackSubmitted = true;
            showFeedbackPopup(null);
            generatedTest.setShowAutoFeedback(false);
            launchTestViewModel.randomQuestionIndex = -1;
            launchTestViewModel.visitedQuestionsSet.clear();
            launchTestViewModel.isAutoFeedbackSubmitted = false;
            return true;
        }
        return false;
    }

    private class LaunchTestInterface {

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showToast(String message) {
            Toast.makeText(launchTestActivity, message, Toast.LENGTH_SHORT).show();

        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void strickAnswer() {
            // Marks the current question as changed on the client.
            question.setClientDirtyFlag(true);
        }

        /** Opens the previous question in a popup */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showPreviousQuestionPopUp(String previousQuestionHtmlFile) {
            // Passes the HTML from the page and the previous question's zero-based index,
            // questionIndex - 1, with request code 40. Any exception is printed and swallowed, so
            // the page gets no error.
            try {
                Intent intent = new Intent(launchTestActivity, PreviousQuestionActivityKotlin.class);
                intent.putExtra("popupType", popupType);
                intent.putExtra("previousQuestionText", previousQuestionHtmlFile);
                intent.putExtra("previousQuestion", questionIndex - 1);
                intent.putExtra("hasUWorldInterface", CommonUtils.hasUWorldInterface(testInterface));
                intent.putExtra("testInterface", testInterface);
                startActivityForResult(intent, PREVIOUS_WINDOW_ACTIVITY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void answerRadioBtnOnClick(String selectedAnswer) {

            // Computed before the new answer is stored, because it compares the previous answer
            // with the new one. On NBOME, a previous answer of null or "0" gives true for any new
            // choice, and a new choice of "0" gives true whatever came before. A change from "A"
            // to "C" gives false.
            boolean isAnsweredQuestion = false;

            // "0" marks a skipped answer
            if (testInterface == QbankEnumsKotlin.TestInterface.NBOME && (CommonUtils.isNullOrEmpty(question.getUserAnswer()) || question.getUserAnswer().equals("0")
                    || selectedAnswer.equals("0"))) {
                isAnsweredQuestion = true;
            }

            // Flags the question as changed on the client, whatever the test interface.
            question.setClientDirtyFlag(true);
            question.setUserAnswer(selectedAnswer);

            // On Prometric, every answer click signals the answer-change handler, not only
            // transitions to or from the skipped state.
            if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC) {
                updatePrometricAnswerChangeHandler.sendEmptyMessage(0);
            }

            if (isAnsweredQuestion) {
                updateNbomeReviewQuestionsHandler.sendEmptyMessage(0);
            }
        }

        @JavascriptInterface
        public void callShowVocabularyPopup(String selectedWord) {
            if (isShowVocabularyHintEnabled) {
                // The popup is a dialog, so it is built on the UI thread, not on the bridge thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        showVocabularyPopup(selectedWord);
                    }
                });
            }
        }

        @JavascriptInterface
        public boolean showContextMenuEnabled() {
            // While an exam is running and not yet ended, the context menu is always off.
            // Otherwise it is on if either the flashcard or the notebook preference is on (both
            // default to true) and the subscription allows at least one of them.
            if (generateExam == null || generateExam.isEnded()) {
                // When the subscription is not on the new course feature, only the preferences
                // matter. When it is, user decks or notebook eligibility must also be enabled.
                return (colorPref.getBoolean("isAddToFlashcardEnabled", true) || colorPref.getBoolean("isAddToNotebookEnabled", true))
                        && (!qbankApplication.getSubscription().isNewCourseFeature() || (CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication.getSubscription())
                        || CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qbankApplication.getSubscription())));
            } else {
                return false;
            }
        }

        @JavascriptInterface
        public void submitButtonOnClick(String selectedAnswer, int flagOmitted, int flagIncorrect) {
            // Acts only in TUTOR and TIMEDTUTOR modes; in every other mode the page's submit call
            // changes nothing.
            if (generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TUTOR || generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TIMEDTUTOR) {
                // The auto-save timer is stopped before the question's fields are changed below.
                launchTestViewModel.stopAutoSaveQuestionTimerIfRunning();
                question.setSubmitted(1);
                question.setOmitted(flagOmitted);
                question.setIncorrect(flagIncorrect);
                // Time is updated here, before it is read on the UI thread to show the formatted
                // time spent on the page.
                updateTimeSpent();
                updateTimerForQuestion();

                // Evaluating JavaScript in the web view must happen on the UI thread, not on the
                // bridge thread that made this call.
                runOnUiThread(new Runnable() {
                    public void run() {
                        callJavaScript("setTimespent(" + "'" + CommonUtils.formatTime(question.getTimeSpent())+ "'" + ")", null);
                    }
                });

                callReviewDateService();
                question.setClientDirtyFlag(true);

                // Hotspot questions keep the user answer they already hold; `selectedAnswer` is
                // ignored for them.
                if (question.getQuestionFormatType() != QbankEnumsKotlin.QuestionFormatType.HOTSPOT_SINGLE && question.getQuestionFormatType() != QbankEnumsKotlin.QuestionFormatType.HOTSPOT_ALL) {
                    question.setUserAnswer(selectedAnswer);
                }

                // Example: a question with a non-zero question set at index 3 of 5, not yet
                // locked, whose next question has a non-zero previous question, becomes locked.
                // The `questionIndex < size - 1` test keeps the last question from reading past
                // the list.
                if (question.getQuestionSet() != 0 && !question.isQuestionLocked() && questionIndex < questionList.size() - 1
                        && questionList.get(questionIndex + 1).getPreviousQuestion() != 0) {
                    question.setQuestionLocked(true);
                }

                // Prometric signals the answer-change handler on submit only when the question was
                // omitted or is a written-communication TBS item.
                if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC && (flagOmitted == 1 || question.getFormatTypeId() == QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION.getQuestionFormatTypeId())) {
                    updatePrometricAnswerChangeHandler.sendEmptyMessage(0);
                }
            }
        }

        @JavascriptInterface
        public void proceedToNextItem(final View v) {
            // Navigation to the next question must run on the UI thread, so the call is posted
            // there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nextQuestion(v);
                }
            });
        }

        @JavascriptInterface
        public void showScoringInfoPopup() {
            // Request code 32 is also used by `showScoringGuidelines`, so both launches return to
            // the same result branch.
            Intent intent = new Intent(launchTestActivity, StatisticsActivityKotlin.class);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("HAS_UWORLD_INTERFACE", CommonUtils.hasUWorldInterface(testInterface));
            intent.putExtra("isScoringPopupDisplay", true);
            startActivityForResult(intent, STATISTICS_WINDOW_ACTIVITY);
        }

        @JavascriptInterface
        public void showTbsExhibit(int index) {
            if (!CommonUtils.isNullOrEmpty(question.getExhibitList())) {
                // Replaces `mediaList` with a one-item list holding only the chosen exhibit, then
                // opens the media popup. Nothing happens when the question has no exhibits.
                mediaList = new ArrayList<>(1);
                mediaList.add(question.getExhibitList().get(index));

                initMediaPopup(true);
            }
        }

        @JavascriptInterface
        public void showComlexExhibit() {
            showComlexMedia("");
        }

        @JavascriptInterface
        public void showMedia(boolean isComponent) {
            launchTestActivity.showMedia(null, isComponent);
        }

        @JavascriptInterface
        public void showHotspotImage() throws InterruptedException {
            // Offline this shows a dialog, so it runs on the UI thread, not on the bridge thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    launchTestActivity.showHotSpot();
                }
            });
        }

        @JavascriptInterface
        public void getUserResponse(int qIndex, String selectedAnswer, int incorrect, int omitted, int submit, int correct_incorrect, int incorrect_correct, int incorrect_incorrect, boolean subChange, String hashCodeHighlight, String weightVintage) {
            // Answer fields are written only when the reported index matches the current question,
            // so a late response for another question is not stored here. The action dispatch
            // below still runs either way.
            if (question.getQuestionIndex() == qIndex) {
                // For hotspot formats, answer, scoring and the test-level change counters are all
                // left alone; only highlights and the attempted-date flag may change.
                if (question.getQuestionFormatType() != QbankEnumsKotlin.QuestionFormatType.HOTSPOT_SINGLE && question.getQuestionFormatType() != QbankEnumsKotlin.QuestionFormatType.HOTSPOT_ALL) {
                    question.setUserAnswer(selectedAnswer);
                    question.setIncorrect(incorrect);
                    question.setOmitted(omitted);
                    question.setSubmitted(submit);
                    question.setWeightScored(weightVintage);
                    generatedTest.setCorrectToIncorrect(correct_incorrect);
                    generatedTest.setIncorrectToCorrect(incorrect_correct);
                    generatedTest.setIncorrectToIncorrect(incorrect_incorrect);
                }

                // Highlights from the page are saved only for questions already marked changed on
                // the client.
                if (question.isClientDirtyFlag()) {
                    setHighlights(hashCodeHighlight);
                }

                question.setUpdateDateAttempted(subChange);
            }

            // Runs after the response is stored, so the handlers see the page's latest answer
            // state.
            if (action != null) {
                switch (action) {
                    case "END_TEST":
                        //Launch Sim Review Activity after Ending Exam
                        if (generateExam != null) {
                            // When an exam is present, ending it also marks that the end-of-exam
                            // sim review should follow.
                            isEndExamSimReview = true;
                        }
                        endTestHandler.sendEmptyMessage(0);
                        break;
                    case "CHANGE_QUESTION":
                        changeQuestionHandler.sendEmptyMessage(0);
                        break;
                    case "SUSPEND_TEST":
                        suspendTestHandler.sendEmptyMessage(0);
                        break;
                }
            }
        }

        @JavascriptInterface
        public void getAnswerStatisticsForQuestion(final View v) {
            // Posted to the UI thread; the `v` argument is not used, only the current question's
            // index.
            runOnUiThread(new Runnable() {
                public void run() {
                    launchTestActivity.getQuestionAnswerStatistics(question.getQuestionIndex());
                }
            });
        }

        @JavascriptInterface
        public void updateQuestionAnswerStatus(int omitted, int incorrect, String weightScored) {
            question.setOmitted(omitted);
            question.setIncorrect(incorrect);

            // On Prometric, the first weight score of a question that has a list adapter is set on
            // the UI thread, and that row is redrawn at its parent partition index. In all other
            // cases the score is set directly without redrawing anything.
            if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC && question.getWeightScored() == null && prometricQuestionRecyclerAdapter != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        question.setWeightScored(weightScored);
                        prometricQuestionRecyclerAdapter.notifyItemChanged(question.getParentPartitionIndex());
                    }
                });
            } else {
                question.setWeightScored(weightScored);
            }
        }

        @JavascriptInterface
        public void showCollegePrepResources() {
            launchTestActivity.showGridResources();
        }

        @JavascriptInterface
        public void getSelectedTextFromSelection(String selection, boolean addToExistingCard, boolean isAddToNotebook) {
            // The notebook path takes the selection even when it is empty. The flashcard path
            // records the add-to-existing choice and opens the popup only for non-empty text.
            if (isAddToNotebook) {
                openMyNotebookPopup(null, selection);
            } else {
                addToExistingFlashCard = addToExistingCard;

                if (!CommonUtils.isNullOrEmpty(selection)) {
                    showAddFlashCardPopup(selection, null);
                }
            }
        }

        @JavascriptInterface
        public void fetchImageDetailsToAddToFlashCard(String selectedImage, boolean addToExistingCard, boolean isAddToNotebook) {
            if (isAddToNotebook) {
                // The image source is wrapped in an img tag so the notebook receives markup rather
                // than a bare source string.
                openMyNotebookPopup(null, "<img src =\"" + selectedImage + "\">");
            } else {
                addToExistingFlashCard = addToExistingCard;

                // Any exception from building the image flashcard is printed and swallowed, so the
                // page's call always returns normally.
                try {
                    buildImageFlashCard(selectedImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void displayPeriodicTable() {
            // The current focus is passed as the view, which may be null when nothing has focus.
            openPeriodicTable(getCurrentFocus());
        }

        @JavascriptInterface
        public String getNumberCopiedFromCalc(){
            return numberCopiedFromCalc;
        }

        @JavascriptInterface
        public void displayCalcStrokePopup(String strokes){
            showCFAPopup(strokes);
        }

        @JavascriptInterface
        public void showCollegeGrammarPopup(){
            // The grammar popup gets the tablet flag and the current question's section id; the
            // text-evidence popup below gets only the colour mode. Both use request code 47.
            Intent intent = new Intent(launchTestActivity, CollegePrepGrammarPopupActivityKotlin.class);
            intent.putExtra("popupMode", "grammarPopup");
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("isTablet", isTablet);
            intent.putExtra("sectionId",question.getSectionId());
            startActivityForResult(intent, COLLEGE_GRAMMAR_POPUP_WINDOW_ACTIVITY);
        }

        @JavascriptInterface
        public void showTextEvidencePopup(){
            Intent intent = new Intent(launchTestActivity, CollegePrepGrammarPopupActivityKotlin.class);
            intent.putExtra("popupMode", "textEvidencePopup");
            intent.putExtra("colorMode", colorMode);
            startActivityForResult(intent, COLLEGE_GRAMMAR_POPUP_WINDOW_ACTIVITY);
        }

        @JavascriptInterface
        public void setSuggestedHighlightsPreference(int suggestedHighlightsPreference){
            // Stored on the view model, so the preference outlives this bridge object.
            launchTestViewModel.suggestedHighlightsPreference = suggestedHighlightsPreference;
        }

        @JavascriptInterface
        public boolean showAddToFlashcardCard() {
            // The same preference and subscription rule as the context menu, limited to
            // flashcards.
            return colorPref.getBoolean("isAddToFlashcardEnabled", true) && (!qbankApplication.getSubscription().isNewCourseFeature() || CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication.getSubscription()));
        }

        @JavascriptInterface
        public boolean setShowAddToExistingCard() {
            // Also needs "enableAddToExistingCard", which defaults to false, so the option stays
            // hidden unless that preference was saved as true.
            return colorPref.getBoolean("isAddToFlashcardEnabled", true) && colorPref.getBoolean("enableAddToExistingCard", false) && (!qbankApplication.getSubscription().isNewCourseFeature() || CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication.getSubscription()));
        }

        @JavascriptInterface
        public boolean showAddToNotebook() {
            return colorPref.getBoolean("isAddToNotebookEnabled", true)
                    && (!qbankApplication.getSubscription().isNewCourseFeature() || CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qbankApplication.getSubscription()));
        }

        @JavascriptInterface
        public boolean showAnnotation() {
            // Offered only on the new SAT college-prep interface and when the annotation
            // preference, which defaults to true, is on.
            return isCollegePrepNewInterfaceSAT() && colorPref.getBoolean("isAnnotationEnabled", true);
        }

        @JavascriptInterface
        public void displayMaxSelectionAlertForBowTie(int userAnswerLength) {
            displayOptionLimitExceededMessage(userAnswerLength);
        }

        @JavascriptInterface
        public void onTextInputLimitCrossed(){
            // Runs on the UI thread and cancels the toast still showing, so repeated limit hits
            // show one toast instead of a queue of them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(textLimitCrossedToast!=null){
                        textLimitCrossedToast.cancel();
                    }
                    textLimitCrossedToast =  Toast.makeText(LaunchTestActivity.this,com.garritec.R.string.text_limit_crossed,Toast.LENGTH_SHORT);
                    textLimitCrossedToast.show();
                }
            });
        }

        @JavascriptInterface
        public void markQuestionSAT(){
            // In search mode marking is refused with a non-cancelable warning dialog that only an
            // OK press closes. Otherwise the question is marked through the web view.
            if (isSearchMode) {
                // The dialog is built on the UI thread, not on the bridge thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = builtAlertdialog();
                        builder.setTitle(getString(com.garritec.R.string.warning));
                        builder.setMessage(com.garritec.R.string.mark_feature_is_available_during_test_mode_only);
                        builder.setCancelable(false);
                        builder.setPositiveButton(getString(com.garritec.R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        alertDialog = builder.create();
                        alertDialog.show();
                    }
                });
            } else {
                markQuestion(webview);
            }
        }

        @JavascriptInterface
        public void setIsStrikeThroughToggleOnSAT(boolean isStrikeThroughToggleOnSAT){
            // Stored on the view model; the getter below reads it back, so the page can restore
            // the toggle state after reloading.
            launchTestViewModel.isStrikeThroughToggleOnSAT = isStrikeThroughToggleOnSAT;
        }

        @JavascriptInterface
        public boolean getIsStrikeThroughToggleOnSAT(){
            return launchTestViewModel.isStrikeThroughToggleOnSAT;
        }

        @JavascriptInterface
        public void showAnnotationPopup(String questionAnnotation, String highlightList, String conflictedHighlights, String splitHighlights) {
            if (!CommonUtils.isNullOrEmpty(questionAnnotation)) {
                // Only the annotation is parsed from JSON with Gson. The highlight strings are
                // stored raw on the view model before the popup opens, so the popup can read them
                // there. An empty annotation string does nothing.
                launchTestViewModel.selectedQuestionAnnotation = new Gson().fromJson(questionAnnotation, new TypeToken<Annotation>() {
                }.getType());
                launchTestViewModel.highlightList = highlightList;
                launchTestViewModel.splitHighlights = splitHighlights;
                launchTestViewModel.conflictedHighlights = conflictedHighlights;

                openAnnotatePopup(launchTestViewModel.selectedQuestionAnnotation);
            }
        }

        @JavascriptInterface
        public void setUserAnswer(String selectedAnswer) {
            // Unlike the click handler above, this sets the answer without marking the question
            // changed or signalling any handler.
            question.setUserAnswer(selectedAnswer);
        }

        @JavascriptInterface
        public void showScoringGuidelines() {
            Intent intent = new Intent(launchTestActivity, StatisticsActivityKotlin.class);
            intent.putExtra("isShowCMAScoringGuidelines", true);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("HAS_UWORLD_INTERFACE", CommonUtils.hasUWorldInterface(testInterface));
            startActivityForResult(intent, STATISTICS_WINDOW_ACTIVITY);
        }

        @JavascriptInterface
        public void fetchExplanationVideoLectures(int lectureId, int subjectId, int productId) {
            // Posted to the web view's UI thread. A lecture id of 0 returns without doing
            // anything. A lecture already held by the view model is reused to update the video
            // URL; otherwise a fetch is started.
            webview.post(() -> {
                if(lectureId == 0){
                    return;
                }

                Lecture lecture = launchTestViewModel.onExplanationVideoLectureFetched.getValue();

                if(lecture==null){
                    launchTestViewModel.fetchExplanationVideoReferenceLecture(lectureId, subjectId, productId, qbankId);
                } else  {
                    updateExplanationVideoUrlOnLectureFetched(lecture);
                }
            });
        }

        @JavascriptInterface
        public void onExplanationTabClick(String visibleTabId){
            // Remembers which explanation tab is visible so the view model can restore it.
            launchTestViewModel.selectedExplanationTabId = visibleTabId;
        }
    } // class LaunchTestInterface

    /**
     * Counts down a break in one-second steps. The constructor writes the shared breakTimeMillis
     * and sets the run flag, but the caller still has to call start(). For example, starting at
     * 3000 posts 2000, 1000 and 0 on successive ticks, and the next tick sends the time-up message
     * and ends the loop.
     */
    private class TestletTimerThread extends Thread {
        private boolean runThread;
        private boolean isNotTimeUp;

        /**
         * Overwrites the activity-level breakTimeMillis, so creating a second timer resets the
         * remaining time seen by any running one.
         */
        private TestletTimerThread(long timeMillis) {

            isNotTimeUp = true;
            breakTimeMillis = timeMillis;
            startThread();
        }

        /**
         * The loop stops after its current one-second sleep; the check after sleeping keeps a
         * stopped thread from posting one more update.
         */
        private void stopThread() {
            runThread = false;
        }

        private void startThread() {
            runThread = true;
        }

        @Override
        public void run() {
            while (runThread && isNotTimeUp) {
                try {
                    Thread.sleep(1000);
                    if (runThread) {
                        if (breakTimeMillis > 0) {
                            breakTimeMillis -= 1000;
                            Message msg = updateTestletTimerHandler.obtainMessage();
                            msg.obj = CommonUtils.formatTime(breakTimeMillis);
                            updateTestletTimerHandler.sendMessage(msg);
                        } else if (isNotTimeUp) {
                            breakTimeMillis = 0;
                            isNotTimeUp = false;
                            startNextTestletTimerHandler.sendEmptyMessage(0);
                        }
                    }
                } catch (InterruptedException e) {
                    // restore interrupted status
                    Thread.currentThread().interrupt();
                    // Restores the interrupted status and ends the loop.
                    runThread = false;

                } catch (final Exception e) {
                    // Any other failure ends the loop without reporting it, so neither handler
                    // gets a further message.
                    runThread = false;
                }
            }
        }
    } // TestletTimerThread

    /*************************************************Global VARIABLES*******************************************/
    // Request and dialog codes; assigned at construction
	// Dialog IDs and activity request codes
	public final int NOTES_WINDOW_ACTIVITY = 25;

    /**
     * These codes are blank finals, so Java requires every constructor to assign each one exactly
     * once. After construction they cannot change, which keeps a code compared later equal to the
     * one used when the dialog or window was opened.
     */
	/**
	 * IDs passed to showDialog by the handlers and other code of this activity.
	 */
	private final int PREV_QUESTION_DIALOG = 1, QSET_LOCK_ALERT = 3,
			RESUME_TEST_DIALOG = 4, SCREENSHOT_PROCESS_ALERT = 5,
			NOTES_FEATURE_DISABLED = 7, MARKED_FEATURE_DISABLED = 8,
			SAVE_QUESTION_NO_INTERNET = 9, TEST_TIME_UP = 11;

	/**
	 * Request codes for popup windows; testTimeUpHandler calls finishActivity with
	 * openedPopupCode, so that field must hold a code such as these to close the popup.
	 */
	private final int CALCULATOR_WINDOW_ACTIVITY = 26,
			FEEDBACK_WINDOW_ACTIVITY = 27, NAVIGATOR_WINDOW_ACTIVITY = 28,
			LABS_WINDOW_ACTIVITY = 29, MEDIA_WINDOW_ACTIVITY = 30,
			HOTSPOT_WINDOW_ACTIVITY = 31, STATISTICS_WINDOW_ACTIVITY = 32,
			GRID_RESOURCES_WINDOW_ACTIVITY = 33, REFERENCE_WINDOW_ACTIVITY = 36,
			PERIODIC_TABLE_ACTIVITY = 38,
			PREVIOUS_WINDOW_ACTIVITY = 40, LECTURE_WINDOW_ACTIVITY = 44,
			CFA_POPUP_WINDOW_ACTIVITY = 46,
			COLLEGE_GRAMMAR_POPUP_WINDOW_ACTIVITY = 47,
			EQUATION_POPUP_ACTIVITY = 49,SHOW_PASSAGE_PREVIEW_WINDOW_ACTIVITY = 50,
			SIMULATION_MODE_DIALOG = 51,VIDEO_REFERENCE_ACCESS_RESTRICTION = 52,
			GOTO_QUESTION_WINDOW_ACTIVITY = 54,
			MEDICAL_LIBRARY_WINDOW_ACTIVITY= 55;

    /**
     * The four string fields are blank finals too, set once per instance in the constructor
     * alongside the integer codes.
     */
	private final String screenShotAlert = "screenShot", NEXT_QUESTION = "NEXT_QUESTION",
			PREVIOUS_QUESTION = "PREVIOUS_QUESTION", CHANGE_QUESTION = "CHANGE_QUESTION";

	private final int END_TEST_DIALOG = 14;

    /**
     * Set to 1 when Resume is pressed while no network is available.
     */
	/**
	 * Number of no-internet dialogs shown since the network was last available; while it is above
	 * zero the dialog is not shown again.
	 */
	private int trackSaveQuestionNoInternetCount = 0;

    // Font-size bounds
	private final int LOWEST_FONT_SIZE = 8,
			MAX_FONT_SIZE = 22;

    /**
     * Three separate preference handles are kept: one general, one for color, and one for font.
     * Each stays null until assigned and must be set before any read or write.
     */
  /**
   * Preferences read here only for the SUBMIT_CONFIRMATION_ENABLED flag, whose default is true
   * exactly for college-prep products.
   */
    /**
     * Holds only the "showPassagePreview" flag in this code.
     */
    /**
     * Stores the flashcard, notebook, submit-confirmation, hide-time and auto night mode settings
     * read and written by the popup.
     */
   /**
    * Stores only the test interface id among the values written here.
    */
   /**
    * Backing store for the display and behaviour toggles; each setter writes one boolean key and
    * applies it without waiting for the disk write.
    */
    /**
     * Preferences that seed the submit-confirmation, add-to-flashcard, add-to-notebook and
     * hide-time switches, and that the OK handler compares against to detect changes.
     */
    /**
     * colorPref stores the color mode under a key that depends on testInterface; fontPref stores
     * the font size under "FONT_SIZE_PTS".
     */
	/**
	 * Preferences that store the SHOW_HIDE_TIME timer toggle read in setUpCollegePrepViews.
	 */
    /**
     * Preferences written here only with the enableAddToExistingCard flag.
     */
	/**
	 * Besides color settings, stores the per-section flags recording that the directions popup was
	 * shown.
	 */
    /**
     * Every feature flag read from here has a default: true for the flashcard, notebook and
     * annotation flags, false for "enableAddToExistingCard".
     */
	private SharedPreferences pref = null, colorPref = null, fontPref = null;

	private boolean isActivityLive = true;

    /**
     * isFirstItem and isLastItem are observable so that bound previous and next controls can react
     * when the current position reaches either end.
     */
    /**
     * Observable flags handed to LaunchCpaBinding, so changing their values updates the bound
     * views of the launch_cpa layout without binding again.
     */
    /**
     * Set true when previousQuestions is called on index 0 and false whenever a step back is
     * possible, so bound views can react to being on the first item.
     */
    /**
     * moveLeft reads isFirstItem and moveRight reads isLastItem to decide between moving and the
     * dialog or end-of-test branch.
     */
	private ObservableBoolean isFirstItem = new ObservableBoolean(false),
			isLastItem = new ObservableBoolean(false);

  /**
   * Emitted as showHideAnswerStats; the renderer itself forces it to false for graded-essay
   * written-communication questions before emitting it.
   */
    /**
     * This flag and the other live toggles below seed their switches when no pending value exists.
     * On OK, each is compared with the pending value to decide whether its setter runs.
     */
    /**
     * When true, a color mode change also recolors the review screen, its symbols legend and
     * mcatReviewListAdapter.
     */
    /**
     * True while the review list is on screen; loadWebViewFromReview sets it back to false.
     */
    /**
     * When true, the answer-statistics block is still emitted but with display:none.
     */
	private boolean isSplitExplanationsEnabled = false, isShowMathHintEnabled=false,
			isShowingAnswerStats = false, isShowVocabularyHintEnabled=false,
			isMultiColorPickerEnabled = false,
			isSetSequenceQuestionForSwipeAnimation = false, reviewForMcat = false;

    /**
     * Reset to -1 each time the review list is built; reviewMcat sets it to the index where a
     * marked or incomplete review starts.
     */
	/**
	 * Index treated as the first item when marked or incomplete questions are being filtered; see
	 * controlNavigationItems.
	 */
	/**
	 * Replaced by questionIndex in loadQuestion when checkForIncompleteQuestion is set and the
	 * question at the stored index is not incomplete.
	 */
	private int mcatFirstItem = -1;

    /**
     * Toggled on every click of the instructions header. The new value decides whether the symbols
     * legend is shown.
     */
    /**
     * Toggled on every click of the review list header, in the same way as
     * isInstructorLayoutVisible.
     */
	private boolean isInstructorLayoutVisible = false, isReviewQuestionListLayoutVisible = true,
			showPeriodicTableOnBackButtonClick = false ;

	private View new_exam_year_tabs=null;

	/**
	 * Checked before any format-type branch, so when true the grid, research,
	 * written-communication and needs-grading assets are never added, whatever the format type.
	 */
	private boolean isCollegeprepOrMcat = false;

	private String tbsResearchConfigJson = null;

	/**
	 * Zero means no popup is open; any positive value is closed when test time runs out.
	 */
	private int openedPopupCode = 0;

    /**
     * ObservableBoolean notifies data-bound views when set() changes its value, so these flags
     * drive layout state without manual view updates. The fields stay null until an instance is
     * created.
     */
    /**
     * Set to true by changeQuestion just before a question reload is requested, so bound views can
     * show that work is in progress.
     */
	private ObservableBoolean isInProgress = new ObservableBoolean(false),
			showAuthoritativeLiteraure = new ObservableBoolean(false);

	private boolean is7InchTabletPotrait = false;

	/**
	 * While this is non-null, resumeTimer keeps timerThread paused whatever the view visibility.
	 * onDestroy stops it through stopTestletTimerThread.
	 */
	private TestletTimerThread testletTimerThread = null;

	private CPATestletNavigationListAdapter cpaTestletNavigationListAdapter = null;

	private RecyclerView cpaTestletRecyclerView = null;

    /**
     * Interface implemented by the chosen layout. The later steps branch on it to choose colors,
     * adapters and visible controls.
     */
    /**
     * Decides the HAS_UWORLD_INTERFACE-style flags sent to child windows; each launcher tests it
     * slightly differently.
     */
    /**
     * Selects the suspend UI: PROMETRIC uses the custom popup fragment, and any other value uses a
     * plain AlertDialog.
     */
    /**
     * Chooses the colour-mode layout, which interface radio button starts checked and whether the
     * view-mode row is hidden.
     */
    /**
     * Live interface; on OK it is compared with the pending choice and replaced through
     * setTestInterface only when the two differ.
     */
    /**
     * Picks the preference key for the color mode and which color routine applyColorModeChange
     * runs; for TestInterface.PROMETRIC, setTheme makes no change.
     */
   /**
    * Picks the palette in every ternary below: UWORLD gets the first colour, and any other
    * interface, including null, gets the second.
    */
    /**
     * Together with topLevelProduct, picks between the DEFAULT and UWORLD layouts, which differ in
     * icons, header classes and extra wrapper divs.
     */
	private QbankEnumsKotlin.TestInterface testInterface = QbankEnumsKotlin.TestInterface.DEFAULT;

    /**
     * The three filter labels are blank finals assigned at construction and cannot be reassigned
     * afterwards.
     */
	private final String PROMETRIC_FILTER_UNATTEMPTED = "unattempted";

	private final String PROMETRIC_FILTER_ATTEMPTED = "attempted";

	private final String PROMETRIC_FILTER_FLAGGED = "flagged";

    /**
     * Every Handler field starts as null. Code that posts to or removes callbacks from one of them
     * must first confirm it has been created.
     */
	/**
	 * Closes the open popup first, so that the time-up dialog appears in this activity rather than
	 * under another window.
	 */
	public Handler testTimeUpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(openedPopupCode > 0){
				finishActivity(openedPopupCode);//close any open popup by the user when test time is up,
			}
			showDialog(TEST_TIME_UP);
		}
	};

    /**
     * These handlers receive empty messages from bridge methods, which moves the follow-up work
     * off the JavaScript thread onto each handler's own thread.
     */
	/**
	 * Records elapsed time and the sequence of the current question, then saves the test as
	 * suspended. A question counts as correct when both its incorrect and omitted values are 0:
	 * for 10 questions with 2 incorrect and 3 omitted, 5 are marked correct. That raw count is
	 * passed to setTestPercent.
	 */
	Handler suspendTestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateTimeSpent();
			generatedTest.setLastQuestion(generatedTest.getQuestionList().get(questionIndex).getQuestionSequence());
			generatedTest.setStatus(QbankEnumsKotlin.TestStatus.STATUS_SUSPENDED.getStatus());
			int correctCount = 0;
			generatedTest.setReviewMode(0);
			for (Question testQuestion : generatedTest.getQuestionList()) {
				if (testQuestion.getIncorrect() == 0 && testQuestion.getOmitted() == 0) {
					testQuestion.setCorrect(1);
					correctCount++;
				}
			}
			generatedTest.setTestPercent(correctCount);
			if (!CommonUtils.isNullOrEmpty(generatedTest.getSortedQuestionList())) {
				generatedTest.setSortedQuestionList(null);
			}
			// false tells the view model the test is being suspended; endTestHandler passes true.
			launchTestViewModel.saveBeforeEndingOrSuspendingTestRx(generatedTest, generateExam, topLevelProduct, false,
					CourseFeatureUtilsKotlin.isNgn(qbankApplication), qbankId);
		}
	};

    /**
     * Receives empty message 0 from the adaptive-generation handler to start the end-of-test flow.
     */
	/**
	 * Same steps as suspendTestHandler, except that the status is END and a test ended during
	 * review is switched to REVIEW mode.
	 */
	Handler endTestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateTimeSpent();
			generatedTest.setLastQuestion(generatedTest.getQuestionList().get(questionIndex).getQuestionSequence());
			generatedTest.setStatus(QbankEnumsKotlin.TestStatus.STATUS_END.getStatus());
			int correctCount = 0;
			generatedTest.setReviewMode(0);
			if (isReviewMode) {
				generatedTest.setTestMode(QbankEnumsKotlin.TestMode.REVIEW);
			}
			for (Question testQuestion : generatedTest.getQuestionList()) {
				if (testQuestion.getOmitted() == 0 && testQuestion.getIncorrect() == 0) {
					testQuestion.setCorrect(1);
					correctCount++;
				}
			}
			generatedTest.setTestPercent(correctCount);
			if (!CommonUtils.isNullOrEmpty(generatedTest.getSortedQuestionList())) {
				generatedTest.setSortedQuestionList(null);
			}
			launchTestViewModel.saveBeforeEndingOrSuspendingTestRx(generatedTest, generateExam, topLevelProduct, true,
					CourseFeatureUtilsKotlin.isNgn(qbankApplication), qbankId);
		}
	};

    /**
     * Receives an empty message with what = 0 when a question is picked from the review list,
     * after question and questionIndex have been updated.
     */
	private Handler changeQuestionHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			updateTimeSpent();
			try {
				// Saves a clone, so later edits to the live question cannot change the copy being
				// saved.
				Question clonedQuest = (Question) question.clone();
				// With no network nothing is saved, and the no-internet dialog is shown only once
				// per offline stretch.
				if (CommonUtils.isNetworkAvailable(launchTestActivity)) {
					trackSaveQuestionNoInternetCount = 0;// reset count so the
															// no internet dialog
															// can be shown again
					if (question.isClientDirtyFlag() || question.isUpdateDateAttempted()) {
						// The last argument is true only for an adaptive test outside review whose
						// index has passed the loaded list, e.g. index 5 with 5 questions loaded.
						launchTestViewModel.saveQuestionRx(generatedTest.getTestId(), (isReviewMode ? QbankEnumsKotlin.TestMode.REVIEW : generatedTest.getTestMode()).getTestModeId(), clonedQuest, generateExam,
								generatedTest, topLevelProduct, CourseFeatureUtilsKotlin.isNgn(qbankApplication), false, qbankId, isTablet,
								launchTestViewModel.isAdaptiveTest && !isReviewMode && questionIndex >= generatedTest.getQuestionList().size());
					}else {
						launchTestViewModel.saveReviewTimeRx(clonedQuest);
					}
					// Flags are cleared once the save is issued, so coming back to an unchanged
					// question does not save it again.
					question.setUpdateDateAttempted(false);
					question.setClientDirtyFlag(false);
					question.setViewingNewExamQuestion(false);
					// Reset explanation video data in the view-model after saving the question
					launchTestViewModel.onExplanationVideoLectureFetched.postValue(null);
					launchTestViewModel.selectedExplanationTabId = "";

				} else {
					// Handle internet availability dialog
					if (trackSaveQuestionNoInternetCount == 0) {
						trackSaveQuestionNoInternetCount += 1;// track number of times no
																// internet dialog is
																// shown
						showDialog(SAVE_QUESTION_NO_INTERNET);
					}
				}
			} catch (Exception e) {
				// A failed clone or save is only logged; the next question still loads.
				e.printStackTrace();
			}
			// An adaptive test that has run past its loaded questions does not load one here
			if (!launchTestViewModel.isAdaptiveTest || isReviewMode
					|| questionIndex < generatedTest.getQuestionList().size()) {
				// Proceed to load the next question
				loadQuestion();
			}
		}
	};

	/**
	 * Highlights the current row and scrolls so its neighbours stay visible. With last visible 7
	 * and index 7, it scrolls to 8; with first visible 2 and index 3, it scrolls to 2.
	 */
	private Handler updateQuestListHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			if (qListViewUSMLE != null) {
				adapter.setSelectedQuestionIndex(questionIndex);
				adapter.notifyDataSetChanged();
				if (questionIndex + 1 > qListViewUSMLE.getLastVisiblePosition())
					qListViewUSMLE.smoothScrollToPosition(questionIndex + 1);
				if (questionIndex - 1 <= qListViewUSMLE.getFirstVisiblePosition())
					qListViewUSMLE.smoothScrollToPosition(questionIndex - 1);
			}
		}
	};

	/**
	 * Recomputes the attempted state of the current question's partition. The partition index is
	 * also the adapter position of its row, so only that row is redrawn.
	 */
	private Handler updatePrometricAnswerChangeHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			if(launchTestViewModel.testQuestionsPartitions!=null)
				launchTestViewModel.testQuestionsPartitions.get(question.getParentPartitionIndex()).setAllQuestionsAttempted();
			if(qlistRecylerView != null
					&& prometricQuestionRecyclerAdapter != null)
				prometricQuestionRecyclerAdapter
						.notifyItemChanged(question.getParentPartitionIndex());
		}
	};

	private Handler updateNbomeReviewQuestionsHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			if (nbomeReviewRecyclerAdapter != null)
				nbomeReviewRecyclerAdapter.notifyDataSetChanged();
		}
	};

    /**
     * Receives each formatted countdown string from TestletTimerThread as Message.obj.
     */
	private Handler updateTestletTimerHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// The sender must put the timer text in msg.obj; toString is called on it directly.
			if (breakTimerTv != null)
				breakTimerTv.setText(msg.obj.toString());
		}
	};

    /**
     * Receives one empty message when the break countdown reaches zero.
     */
	private Handler startNextTestletTimerHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// Stops the running testlet timer before the next testlet loads, so two timers never
			// post at the same time.
			if (testletTimerThread != null)
				stopTestletTimerThread();
			loadNextCpaExamSimTestlet();
		}
	};

	/**
	 * Zero-based position in questionList of the question on screen; the save, scroll and
	 * button-state logic below all read it.
	 */
    /**
     * Index into questionList of the question on screen. It comes from "REVIEW_QUESTION_INDEX" on
     * a fresh start (0 when the extra is absent) or from "QUESTION_INDEX" on restore.
     */
	/**
	 * questionIndex is the 0-based position of the shown question in questionList; colorMode holds
	 * a ColorMode id compared through getColorModeId().
	 */
	/**
	 * Index into questionList of the question on screen; the question-list result compares that
	 * question's sequence with the chosen one.
	 */
    /**
     * Position of the current question in questionList; previousQuestions writes it directly under
     * the marked and incomplete filters before calling changeQuestion.
     */
    /**
     * Zero-based position in questionList. The marked and incomplete scans in nextQuestion move it
     * directly before any reload, and the number labels show it plus one.
     */
    /**
     * questionIndex is passed to setGeneratedTestValueFromJavascript when suspending or ending,
     * and colorMode is forwarded to the Prometric popup as COLOR_MODE.
     */
    /**
     * Position of the current question in questionList. markQuestion uses it as the MCAT review
     * position and as the CPA list adapter position.
     */
    //Current question index
    /**
     * Position of the current question in questionList; it is also passed to the review list
     * adapter and to the CPA question list adapter.
     */
	/**
	 * Position of the current question in questionList; 0 and size - 1 drive the first/last
	 * navigation flags.
	 */
    /**
     * Set to the last index when adaptive generation reports that the test has ended, just before
     * endTestHandler is signalled.
     */
	/**
	 * Passed to the grid adapter, either at construction or through updatePosition, so it can mark
	 * the current question's cell.
	 */
  /**
   * Zero-based position of the question on screen; the renderer shows it as questionIndex + 1, so
   * index 0 is labelled "Question 1".
   */
  public  int questionIndex = 0;

    /**
     * Compared against the Prometric default scheme id; any other value selects the
     * black-and-white drawables and colors.
     */
    /**
     * Holds a ColorMode id rather than the enum. It is read from "prometricColorMode" or
     * "colorMode" depending on the interface, and the reset and night-mode steps in onCreate may
     * overwrite it afterwards.
     */
	/**
	 * Passed as a string argument to initializeQuestion on every page load, so the page picks its
	 * color scheme from it.
	 */
    /**
     * Forwarded as the colorMode extra to every child window so each popup matches the test's
     * theme.
     */
	/**
	 * Sent unchanged as the "colorMode" extra to the grid resources screen.
	 */
    /**
     * Compared with ColorMode ids so that tapping the mode already in use does nothing.
     */
    /**
     * Id of the active color scheme as defined by QbankEnumsKotlin.ColorMode. The menu compares it
     * with the Prometric default id to pick the highlighted theme tile, and the OK handler
     * overwrites it when a different Prometric scheme is confirmed.
     */
    //Color mode id
    /**
     * Forwarded unchanged to the navigator window.
     */
   /**
    * The switch statements handle 0 night, 1 white, 2 sepia and 3 gray, and any other value leaves
    * the views unchanged; the value is also sent to the passage popup as the "colorMode" extra.
    */
	// Variable Declaration.
	/**
	 * Compared with QbankEnumsKotlin.ColorMode ids; any value other than BLACK or GRAY falls
	 * through to the light palette in setInterfaceColorsSAT and showDirectionsPopup.
	 */
  /**
   * Compared against ColorMode ids in order; a value matching none of the checked ids falls
   * through to the product and interface based day themes.
   */
  public int colorMode = 0;

    /**
     * Read by the CPA branch of the info popup: notes are offered in review mode even when a
     * generated exam exists.
     */
    /**
     * When true, rows that only apply while a test is running are skipped: submit confirmation and
     * hide time. The answer-stats row is shown even outside tutor modes.
     */
    /**
     * When true, the submit-confirmation and hide-time rows stay hidden, while the answer-stats
     * and vocabulary rows become eligible.
     */
    /**
     * Review mode always triggers the review-date save and blocks hint marking.
     */
  public  boolean isReviewMode = false;

  /**
   * Only a positive value matters, and only together with the CMT_LEVEL_3 qbank and a TBS_GRID
   * question, where it adds the "mtf" class.
   */
  private int formId = 0;

  private boolean isSyllabusTypeEssay = false;

    /**
     * mcatFirstItem is an index into questionList that nextQuestion moves to a marked question
     * when the item it points at is not marked.
     */
    /**
     * Compared against QbankId enum ids to switch individual menu options and stylesheets on or
     * off.
     */
    /**
     * Product id that picks the product-specific theme title and whether the interface chooser is
     * offered.
     */
    /**
     * Compared with QbankId constants to pass the FP flag to the section review adapter and to
     * choose what moveRight does on the last question.
     */
   /**
    * Compared with the NCLEX_RN and NCLEX_PN ids and passed to the AP and DSAT checks when
    * deciding which reference sections to emit.
    */
    /**
     * Compared only with QbankId.FNP, which keeps NCLEX answers shown as letters instead of raw
     * answer values.
     */
    /**
     * Read only by the footer theming method, where CommonUtils.isCMAProduct on this id decides
     * whether the testlet list container and its line divider are restyled too.
     */
  private int qbankId = 0;

    /**
     * Main selector for which info options, labs panel and popups apply.
     */
    /**
     * Drives most visibility choices in the popup, together with qbankId.
     */
   /**
    * Product family that, together with qbankId, decides which reference sections addReferences
    * emits.
    */
    /**
     * Starts as null and is passed unchanged to CommonUtils.isAsCollegePrep to decide how the
     * calculator button is styled.
     */
    private QbankEnumsKotlin.TopLevelProduct topLevelProduct = null;
}
