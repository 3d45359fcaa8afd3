/*
 * Runs a pop-up screen where the user types feedback on a question, lecture, flashcard or video
 * and sends it to the server, either as a plain comment or as a technical support ticket. onCreate
 * reads the launch extras, picks a theme and layout from them, and wires a FeedbackViewModel whose
 * exception and ticket-success LiveData drive progress dialogs, error dialogs and closing.
 * onResume calls initFeedback to size the window and set input filters while the pop-up is still
 * open. The isFeedbackActivityClosed flag is shared by every exit path: closeFeedbackPopup only
 * returns a result and finishes once that flag is true.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.garritec.R;
import com.garritec.bean.Comment;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.databinding.ActivityVideoFeedbackPopupBinding;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.FeedbackViewModel;

public class FeedbackWindowActivity extends PopupWindowActivity {
    /**
     * Set to true by each submit, cancel, back-key and leave path; onResume skips initFeedback and
     * closeFeedbackPopup refuses to finish while it is false.
     */
    public boolean isFeedbackActivityClosed;
    private boolean isTablet;
    private EditText editTxt;
    private TextView feedbackTv;
    /**
     * testOrTopicId holds a topic, test, lecture or flashcard id depending on courseContentTypeId,
     * and questionId holds either a question id or a question index.
     */
    private int testOrTopicId, questionId, flashcardDeckId;
    ViewGroup parentLayout;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private QbankApplication qbankApplication;
    private FeedbackWindowActivity feedbackWindowActivity;
    public final static String FEEDBACK_SUBMITTED_KEY = "showThankyouMsg";
    private CheckBox feedbackTechnicalCheckbox;
    private boolean showThankyouMsg, hasUWorldInterface;
    private boolean isCollegeprepOrMcat = false;
    /**
     * Shared stateless filter that rejects any typed or pasted chunk containing a UTF-16
     * surrogate, which covers emoji and every other character outside the Basic Multilingual
     * Plane.
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // One surrogate anywhere drops the whole inserted range, so pasting "hi" followed by
            // an emoji inserts nothing at all, not even "hi".
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE) {
                    // Returning an empty string replaces source[start, end) with nothing.
                    return "";
                }
            }
            // Returning null tells the framework to accept the input unchanged.
            return null;
        }
    };
    private String topicName;
    private int colorMode, courseContentTypeId;
    /**
     * Filled by submitFeedback and then read by sendFeedBack or sendTechnicalFeedback, so it must
     * be set before either sender runs.
     */
    String feedbackToSent;
    public static final String SHOULD_USE_VIDEO_FEEDBACK_POPUP_KEY = "shouldUseVideoFeedback";
    private FeedbackViewModel feedbackViewModel;
    private RatingBar ratingbar;
    private boolean shouldUseVideoFeedback;
    private QbankEnums.TestInterface testInterface = QbankEnums.TestInterface.DEFAULT;
    private AlertDialog alertDialog;
    /**
     * Guards the " #id" suffix on the header, because initFeedback runs on every resume and would
     * otherwise append it again each time.
     */
    private boolean headerSuffixAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedbackWindowActivity = FeedbackWindowActivity.this;
        isTablet = CommonUtils.isTablet(this);

        topLevelProduct = CommonUtils.getTopLevelProduct(feedbackWindowActivity);
        qbankApplication = CommonUtils.getApplicationContext(FeedbackWindowActivity.this);

        // With no application context, the user is sent to the login screen, and the early return
        // keeps the rest of onCreate from using a null application; feedbackViewModel stays null
        // on this path.
        if (qbankApplication == null) {
            Intent intent = new Intent(feedbackWindowActivity, LoginActivityKotlin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        // Keying the ViewModel by class name lets it survive configuration changes, so the
        // progress dialog it holds can still be dismissed after rotation.
        feedbackViewModel = ViewModelProviders.of(this).get(FeedbackViewModel.class.getCanonicalName(), FeedbackViewModel.class);
        feedbackViewModel.init(qbankApplication.getApiService());
        // Observers are attached before any view exists because they only react to later events
        // from the ViewModel.
        initializeObservers();

        // Extras must be read before the views are built, since the theme and layout choices below
        // depend on them.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            testOrTopicId = b.getInt("testOrTopicId", 0);
            questionId = b.getInt("questionId", questionId);
            flashcardDeckId = b.getInt("flashcardDeckId", 0);
            colorMode = b.getInt("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
            courseContentTypeId = b.getInt("courseContentTypeId", 0);
            hasUWorldInterface = b.getBoolean("useUWorldTheme", false);
            topicName = b.getString("topicName");
            shouldUseVideoFeedback = b.getBoolean(SHOULD_USE_VIDEO_FEEDBACK_POPUP_KEY, false);
            // When a test interface is passed, it overrides the theme flag read from the boolean
            // extra just above.
            if (b.containsKey("testInterface")) {
                testInterface = (QbankEnums.TestInterface) b.get("testInterface");
                hasUWorldInterface = CommonUtils.hasUWorldInterface(testInterface);
            }
        }

        if (shouldUseVideoFeedback) {
            initializeVideoFeedbackViews();
        } else {
            initializeFeedbackViewsByProduct();
        }
        // Restoring happens only after the views are inflated, because editTxt and the checkbox
        // must already be assigned.
        if (savedInstanceState != null) {
            isFeedbackActivityClosed = savedInstanceState.getBoolean("IS_FEEDBACK_ACTIVITY_CLOSED");
            editTxt.setText(savedInstanceState.getString("SAVED_TEXT"));
            if (feedbackTechnicalCheckbox != null) {
                feedbackTechnicalCheckbox.setChecked(savedInstanceState.getBoolean("IS_FEEDBACK_TECHNICAL"));
            }
        }
    }

    private void initializeVideoFeedbackViews() {
        ActivityVideoFeedbackPopupBinding videoFeedbackPopupBinding = DataBindingUtil.setContentView(this, R.layout.activity_video_feedback_popup);
        videoFeedbackPopupBinding.setViewModel(feedbackViewModel);

        // The video layout has no feedbackTv, so initFeedback skips the header suffix in video
        // mode.
        parentLayout = videoFeedbackPopupBinding.videoFeedbackParent;
        editTxt = videoFeedbackPopupBinding.feedbackEditTxt;
        feedbackTechnicalCheckbox = videoFeedbackPopupBinding.feedbackTechnicalCheckBox;
        ratingbar = videoFeedbackPopupBinding.ratingbar;
    }


    private void initializeFeedbackViewsByProduct() {
        // The theme has to be applied before setContentView inflates the layout; this condition
        // matches the one used to choose the layout below, so both must be changed together.
        if (hasUWorldInterface
                || testInterface == QbankEnums.TestInterface.NBOME
                || (CommonUtils.isAsCollegePrep(topLevelProduct)
                && testInterface == QbankEnums.TestInterface.DEFAULT)) {
            CommonUtils.setUWorldInterfaceColorTheme(feedbackWindowActivity, colorMode);
        } else if (isTablet) {
            if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                CommonUtils.setCustomTheme(feedbackWindowActivity, QbankEnums.TopLevelProduct.NCLEX, colorMode);
            } else if (CommonUtils.isSubjectReviewSubscription(qbankApplication.getSubscription())) {
                CommonUtils.setCustomTheme(feedbackWindowActivity, null, colorMode);
            } else {
                CommonUtils.setCustomTheme(feedbackWindowActivity, topLevelProduct, colorMode);
            }
        } else {
            CommonUtils.setCustomTheme(feedbackWindowActivity, topLevelProduct, colorMode);
        }

        // Layout choice: the special-interface case gets feedback_popup_cfa; a phone with the MCAT
        // product or a tablet with a subject-review subscription gets the sat layout; other
        // tablets get a layout by product; other phones get the default popup.
        if (hasUWorldInterface
                || testInterface == QbankEnums.TestInterface.NBOME
                || (CommonUtils.isAsCollegePrep(topLevelProduct)
                && testInterface == QbankEnums.TestInterface.DEFAULT)) {
            setContentView(R.layout.feedback_popup_cfa);
        } else if (!isTablet && topLevelProduct == QbankEnums.TopLevelProduct.MCAT
                || isTablet && CommonUtils.isSubjectReviewSubscription(qbankApplication.getSubscription())) {
            // Setting this flag keeps initFeedback from adding the question number to the header.
            isCollegeprepOrMcat = true;
            setContentView(R.layout.feedback_popup_sat);
        } else if (isTablet) {
            if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE) {
                setContentView(R.layout.feedback_popup_nbme);
            } else if(topLevelProduct == QbankEnums.TopLevelProduct.CPA){
                setContentView(R.layout.feedback_popup_cpa);
            } else {
                setContentView(R.layout.feedback_popup_pearson);
            }
        } else {
            setContentView(R.layout.feedback_popup);
        }
        // Different layouts define different sets of these ids, so findViewById can return null;
        // the checkbox is null-checked wherever it is used.
        parentLayout = findViewById(R.id.feedbackPopupHeader);
        editTxt = findViewById(R.id.feedbackEditTxt);
        feedbackTv = findViewById(R.id.feedbackTv);
        feedbackTechnicalCheckbox = findViewById(R.id.feedbackTechnicalCheckBox);

        // Restyles the tablet lecture pop-up for this product; each view is null-checked because
        // the layout chosen above may lack it.
        if (isTablet
                && topLevelProduct == QbankEnums.TopLevelProduct.CPA
                && courseContentTypeId == QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId()) {
            LinearLayout titleTv = findViewById(R.id.feedbackPopupTitleTv);
            if (titleTv != null)
                titleTv.setBackgroundColor(getResources().getColor(R.color.sat_layouts));
            if (parentLayout != null)
                parentLayout.setBackgroundColor(getResources().getColor(R.color.cpa_gray_background));
            CustomTextView closeButton = findViewById(R.id.closeFeedBackPopup);
            if (closeButton != null) {
                closeButton.setBackground(getResources().getDrawable(R.drawable.ripple_selector));
                closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            if (feedbackTechnicalCheckbox != null) {
                feedbackTechnicalCheckbox.setTextColor(getResources().getColor(R.color.black_a3a6a8));
            }
            CustomTextView submitButton = findViewById(R.id.submitFeedBack);
            if (submitButton != null) {
                submitButton.setBackground(getDrawable(R.drawable.cpa_lecture_note_submit_buttom_selector));
            }
        } else if (courseContentTypeId == QbankEnums.CourseContentType.CANNED_FLASHCARD.getcourseContentTypeId()) {
            editTxt.setHint(getResources().getString(R.string.flashcard_feedback_hint_text));
        }
        // The NBOME interface always inflated feedback_popup_cfa above, so these ids are expected
        // there; the normal submit button is swapped for an alternate submit layout.
        if (testInterface == QbankEnums.TestInterface.NBOME) {
            findViewById(R.id.feedbackEditTxtLayout).setPadding(0, 1, 0, 1);
            findViewById(R.id.submitFeedBack).setVisibility(View.GONE);
            findViewById(R.id.nbomeSubmitLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.feedbackPopupTitleTv).setBackgroundColor(getResources().getColor(R.color.white, null));
        }
    }

    private void initializeObservers() {
        // Every error path, including validation and network messages set directly from this
        // class, ends here: the progress dialog is dismissed and an error dialog is shown.
        feedbackViewModel.exception.observe(this, customException -> {
            dismissProgressDialog();
            CustomDialogFragment dialog = new CustomDialogFragment();
            // A non-technical error shows its title (if any) and message with only an OK button; a
            // technical error uses the dialog's built-in technical error mode.
            if (!customException.isTechnicalError()) {
                dialog.setPositiveButtonText(CustomDialogFragment.OK);
                if (!CommonUtils.isNullOrEmpty(customException.getTitle())) {
                    dialog.setTitle(customException.getTitle());
                }
                dialog.setMessage(customException.getMessage());
                dialog.setDisplayNegativeButton(false);
            } else {
                dialog.setShowTechnicalErrorDialog(true);
            }
            dialog.show(feedbackWindowActivity);
        });

        // Only the technical ticket path fires this event, and submitFeedback has already set
        // isFeedbackActivityClosed, so closeFeedbackPopup finishes with the thank-you flag set.
        feedbackViewModel.createTicketSuccessEvent.observe(this, aVoid -> {
            showThankyouMsg = true;
            dismissProgressDialog();
            closeFeedbackPopup();
        });
    }

    /**
     * Called from onResume while the pop-up is still open, so every step here must be safe to
     * repeat.
     */
    public void initFeedback() {
        if (isTablet) {
            int width;
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // On tablets the content panel is narrowed to 70% scale through
                // CommonUtils.getScaledWidth.
                width = CommonUtils.getScaledWidth(0.7, feedbackWindowActivity);
            } else {
                width = CommonUtils.getScaledWidth(0.7, feedbackWindowActivity);
            }
            ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
            params.width = width;
            parentLayout.setLayoutParams(params);
            if (parentLayout instanceof LinearLayout) {
                ((LinearLayout) parentLayout).setGravity(Gravity.CENTER_VERTICAL);
            }
            // otl is the touch listener supplied by PopupWindowActivity.
            parentLayout.setOnTouchListener(otl);
        }

        // The window fills the screen so the pop-up can draw its own surrounding area.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Filters run in order: the emoji filter first, then a cap of 1000 characters.
        editTxt.setFilters(new InputFilter[]{EMOJI_FILTER, new InputFilter.LengthFilter(1000)});

        if (testInterface == QbankEnums.TestInterface.DEFAULT &&
                !shouldUseVideoFeedback && !headerSuffixAdded) {
            headerSuffixAdded = true;
            // Example: a question with id 512 on the default layout shows the header followed by "
            // #512"; a canned flashcard uses testOrTopicId instead.
            if (!isCollegeprepOrMcat && questionId != 0) {
                feedbackTv.append(" #" + questionId);
            } else if (courseContentTypeId == QbankEnums.CourseContentType.CANNED_FLASHCARD.getcourseContentTypeId() && testOrTopicId != 0) {
                feedbackTv.append(" #" + testOrTopicId);
            }
        }

        // Subject-review subscriptions hide the checkbox but keep it checked, so every submission
        // takes the technical ticket path.
        if (feedbackTechnicalCheckbox != null
                && !shouldUseVideoFeedback
                && CommonUtils.isSubjectReviewSubscription(qbankApplication.getSubscription())) {
            if (isTablet) {
                // INVISIBLE keeps the checkbox's space in the tablet layout, while GONE collapses
                // it on phones.
                feedbackTechnicalCheckbox.setVisibility(View.INVISIBLE);
            } else {
                feedbackTechnicalCheckbox.setVisibility(View.GONE);
            }
            feedbackTechnicalCheckbox.setChecked(true);
        }
    }

    /**
     * Called when the user has entered his feedback and wants to submit it to
     * server.
     */
    public void submitFeedback(View v) {
        // Text is read here once so both senders use the same snapshot.
        feedbackToSent = editTxt.getText().toString();
        // A non-zero video rating alone is enough to submit, even with empty text.
        if (!CommonUtils.isNullOrEmpty(feedbackToSent) || hasVideoRating()) {
            isFeedbackActivityClosed = true;
            if (feedbackTechnicalCheckbox != null
                    && feedbackTechnicalCheckbox.isChecked()) {
                sendTechnicalFeedback();
            } else {
                sendFeedBack();
            }
        } else {
            // Empty input is reported through the same LiveData as server errors, so the observer
            // shows the message.
            feedbackViewModel.exception.setValue(new CustomException("Please enter feedback", ""));
        }
    }

    /**
     * Method to call api to send the feedback to server
     */
    private void sendFeedBack() {
        Comment comment = new Comment();
        comment.setId(testOrTopicId);
        comment.setCourseContentTypeId(courseContentTypeId);
        // The star rating is cast to int, so a half-star value such as 3.5 is sent as 3.
        if (shouldUseVideoFeedback && ratingbar != null) {
            comment.setRating((int) ratingbar.getRating());
        }

        // A question index is attached for every content type except lecture files, lectures and
        // canned flashcards.
        if (courseContentTypeId != QbankEnums.CourseContentType.LECTURE_FILE.getcourseContentTypeId()
                && courseContentTypeId != QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId()
                && courseContentTypeId != QbankEnums.CourseContentType.CANNED_FLASHCARD.getcourseContentTypeId()) {
            comment.setQuestionIndex(questionId);
        }
        comment.setComment(feedbackToSent.trim());

        // The dialog is shown before the network check; in the offline branch the exception
        // observer dismisses it.
        showProgressDialog("Sending Feedback...");
        if (feedbackViewModel.isNetworkAvailable(getApplicationContext())) {
            feedbackViewModel.sendFeedback(comment, qbankApplication.getSubscription().getSubscriptionId());
        } else {
            feedbackViewModel.exception.setValue(new CustomException("Please check your internet connection and try again.", ""));
        }
    }

    /**
     * Method to call api to send the technical feedback to server
     */
    private void sendTechnicalFeedback() {

        // The name stays empty unless both first and last names exist.
        String requesterName = "";
        if (qbankApplication.getUserInfo().getFirstName() != null && qbankApplication.getUserInfo().getLastName() != null) {
            requesterName = qbankApplication.getUserInfo().getFirstName().concat(" ")
                    .concat(qbankApplication.getUserInfo().getLastName()).toString();
        }

        try {
            // The body is the HTML-encoded feedback, two line breaks, then a bold parenthesised
            // context, for example "text<br><br><b>(Topic Id: 12 (Cardio), Question Id: 5)</b>".
            StringBuilder contentBuilder = new StringBuilder().append(CommonUtils.encodeHTML(feedbackToSent)).append("<br><br><b>").append("(");
            if (courseContentTypeId == QbankEnums.CourseContentType.QUESTION.getcourseContentTypeId()) {
                contentBuilder.append("Topic Id: ").append(testOrTopicId).append(" (").append(topicName).append(")");
                if (questionId != 0) {
                    contentBuilder.append(", Question Id: ").append(questionId);
                }
            } else if (courseContentTypeId == QbankEnums.CourseContentType.SUBJECT_REVIEW.getcourseContentTypeId()) {
                contentBuilder.append("TestID: ");
                if (testOrTopicId == 0) {
                    contentBuilder.append("N/A (Search Mode)");
                } else {
                    contentBuilder.append(testOrTopicId);
                }
                contentBuilder.append(", Question Index: ").append(questionId);
            } else if (courseContentTypeId != QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId()
                    && courseContentTypeId != QbankEnums.CourseContentType.LECTURE_FILE.getcourseContentTypeId()) {
                if (courseContentTypeId == QbankEnums.CourseContentType.CANNED_FLASHCARD.getcourseContentTypeId()) {
                    contentBuilder.append("Flashcard Id: ").append(testOrTopicId);
                    if (flashcardDeckId != 0) {
                        contentBuilder.append(", Deck Id: ").append(flashcardDeckId).append(" (").append(topicName).append(")");
                    }
                }
            } else {
                contentBuilder.append("LectureId: ").append(testOrTopicId).append(" (").append(topicName).append(")");
            }
            contentBuilder.append(")").append("</b>");

            // Example subject: "Feedback from QBank (UserID: 42)", or the subscription name
            // instead of QBank for subject-review subscriptions.
            StringBuilder subjectBuilder = new StringBuilder().append("Feedback from ");
            if (CommonUtils.isSubjectReviewSubscription(qbankApplication.getSubscription())) {
                if (qbankApplication != null && qbankApplication.getSubscription() != null) {
                    subjectBuilder.append(qbankApplication.getSubscription().getName());
                }
            } else {
                subjectBuilder.append("QBank");
            }
            subjectBuilder.append(" (UserID: ").append(qbankApplication.getUserInfo().getUserId()).append(")");

            showProgressDialog("Submitting...");
            if (feedbackViewModel.isNetworkAvailable(getApplicationContext())) {
                feedbackViewModel.createTicketRx(qbankApplication.getUserInfo().getUserId(), requesterName, qbankApplication.getUserInfo().getUsername(),
                        "", subjectBuilder.toString(), contentBuilder.toString().trim(), topLevelProduct.getTopLevelProductId());
            } else {
                feedbackViewModel.exception.setValue(new CustomException("Please check your internet connection and try again.", ""));
            }
        } catch (Exception e) {
            feedbackViewModel.exception.setValue(new CustomException("Unexpected error! Please contact support@helpdesk.example, if the problem persists.", "Error"));
        }
    }

    /**
     * Called when the user decides not to send the feedback
     */
    public void deleteFeedback(final View v) {
        // The keyboard is hidden first so it does not stay over the confirmation dialog.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTxt.getWindowToken(), 0);

        // With nothing entered and no rating, the pop-up closes at once without asking.
        if (CommonUtils.isNullOrEmpty(editTxt.getText().toString()) && !hasVideoRating()) {
            editTxt.getText().clear();
            editTxt.setText("");
            cancelFeedback(v);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(FeedbackWindowActivity.this);
        builder.setTitle("Delete feedback?");
        builder.setMessage("Are you sure you want to delete your feedback?");
        builder.setCancelable(false)
                .setNegativeButton("Do not delete",
                        new DialogInterface.OnClickListener() {
                            // Leaving this handler empty just dismisses the dialog and keeps the
                            // text.
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                .setPositiveButton("Delete",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Contents are checked again when the button is pressed, before
                                // the pop-up is closed.
                                if (!CommonUtils.isNullOrEmpty(editTxt.getText().toString()) || hasVideoRating()) {
                                    editTxt.setText("");
                                    parentLayout.setFocusable(true);
                                    parentLayout.setFocusableInTouchMode(true);
                                    cancelFeedback(v);
                                }
                            }
                        });

        // The dialog is kept in a field so the activity holds a reference to it.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Called when the user decides not to submit the feedback
     */
    public void cancelFeedback(View v) {
        // The flag must be set before closing, since closeFeedbackPopup does nothing while it is
        // false.
        isFeedbackActivityClosed = true;
        closeFeedbackPopup();
    }

    @Override
    protected void onResume() {
        try {
            // isActivtyExited comes from PopupWindowActivity; the forceCloseOnResume extra
            // defaults to true, so the pop-up finishes on return unless the caller passes false.
            if (isActivtyExited && getIntent().getBooleanExtra("forceCloseOnResume", true)) {
                finish();
            }
            isActivtyExited = false;
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }


        // After any exit path has set the flag, a later resume no longer re-runs initFeedback.
        if (!isFeedbackActivityClosed) {
            initFeedback();
        }
        super.onResume();
    }

    @Override
    protected void onUserLeaveHint() {
        // Leaving via Home counts as closing, so initFeedback is not repeated when the user comes
        // back.
        isFeedbackActivityClosed = true;
        super.onUserLeaveHint();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // These keys match the ones onCreate reads back from savedInstanceState.
        state.putString("SAVED_TEXT", editTxt.getText().toString());
        if (feedbackTechnicalCheckbox != null) {
            state.putBoolean("IS_FEEDBACK_TECHNICAL", feedbackTechnicalCheckbox.isChecked());
            state.putBoolean("IS_FEEDBACK_ACTIVITY_CLOSED", isFeedbackActivityClosed);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes through the same path as cancel, returning a result instead of the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isFeedbackActivityClosed = true;
            closeFeedbackPopup();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        //dismissing dialog or else leaked window exception thrown
        //if the activity is finished and onResponse callback comes in.
        dismissProgressDialog();
        // dismissProgressDialog is null-safe, which matters when onCreate returned early without
        // creating the ViewModel.
        super.onDestroy();
    }

    /**
     * Returns RESULT_OK with the thank-you flag, which is true only after a successful ticket, and
     * the closed flag to the launching activity, then finishes.
     */
    private void closeFeedbackPopup() {
        if (isFeedbackActivityClosed) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editTxt.getWindowToken(), 0);
            Intent data = new Intent();
            data.putExtra("result", "");
            data.putExtra(FEEDBACK_SUBMITTED_KEY, showThankyouMsg);
            data.putExtra("isPopupWindowActivityClosed", isFeedbackActivityClosed);
            setResult(RESULT_OK, data);
            feedbackWindowActivity.finish();
        }
    }

    private void showProgressDialog(String message) {
        // The dialog lives on the ViewModel so it outlives configuration changes and
        // dismissProgressDialog can find it.
        feedbackViewModel.progressDialog = CommonUtils.showProgressDialog(feedbackWindowActivity, message);
    }

    private void dismissProgressDialog() {
        // Each part is checked because this runs from onDestroy and observers, where the ViewModel
        // or dialog may be absent or already hidden.
        if (feedbackViewModel != null && feedbackViewModel.progressDialog != null && feedbackViewModel.progressDialog.isShowing())
            feedbackViewModel.progressDialog.dismiss();
    }

    private boolean hasVideoRating() {
        // True only in video mode with a non-zero star rating.
        return shouldUseVideoFeedback && ratingbar != null && ratingbar.getRating() != 0;
    }
}
