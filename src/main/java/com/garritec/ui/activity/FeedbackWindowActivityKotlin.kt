/*
 * Collects a star rating, a free-text comment and an optional technical flag about one piece of
 * course content, then sends it through FeedbackViewModelKotlin either as a rated comment or as a
 * support ticket. onCreate reads content ids and flags from the intent extras and inflates one of
 * two data-bound layouts. onResume then applies sizing and input filters. submitFeedback validates
 * the input and branches to sendFeedBack or sendTechnicalFeedback, while the view model's LiveData
 * events show error dialogs or trigger closing. Every exit path goes through closeFeedbackPopup,
 * which is gated by the shared isFeedbackActivityClosed flag and either finishes with a result
 * intent or first updates the auto-feedback date.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProviders

import com.garritec.R
import com.garritec.bean.Comment
import com.garritec.config.QbankApplication
import com.garritec.databinding.ActivityVideoFeedbackPopupBinding
import com.garritec.databinding.FeedbackPopupCfaBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.encodeHTML
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.FeedbackViewModelKotlin

class FeedbackWindowActivityKotlin : PopupWindowActivity() {

    /**
     * Default id put on the Comment; sendFeedBack replaces it with articleId, questionId or
     * STUDY_PLANNER_FEEDBACK_CONTENT_ID depending on the content type.
     */
    private var testOrTopicId = 0
    private var articleId = 0
    private var questionId = 0
    private var flashcardDeckId = 0
    private lateinit var editTxt: EditText
    private lateinit var feedbackTechnicalCheckbox: CheckBox
    private lateinit var ratingbar: RatingBar
    /**
     * Read from extras and applied only in the non-video layout path, before its layout is
     * inflated.
     */
    private var colorMode = 0
    private var qbankApplication: QbankApplication? = null
    private var courseContentTypeId = 0
    private lateinit var parentLayout: ViewGroup
    /**
     * Snapshot of the edit text taken in submitFeedback; both send paths read it instead of the
     * live view.
     */
    private var feedbackToSent: String? = null
    /**
     * Set to true by submit, delete, back key and onUserLeaveHint. closeFeedbackPopup does nothing
     * while it is false, and onResume skips initFeedback once it is true. It is also saved and
     * restored across recreation.
     */
    private var isFeedbackActivityClosed = false
    private var feedbackTv: TextView? = null
    private var shouldUseVideoFeedback: Boolean = false
    /**
     * Set only when ticket creation succeeds, and returned to the caller under
     * FEEDBACK_SUBMITTED_KEY.
     */
    private var showThankyouMsg = false
    private lateinit var bookRatingBar: RatingBar
    private lateinit var lectureVideosRatingBar: RatingBar
    private var topicName: String? = null
    /**
     * When true, closing calls updateAutoFeedbackDate instead of finishing directly.
     */
    private var isAutoFeedbackSubmitted = false
    /**
     * Together with hasUBooks, this decides which rating bars the video layout uses and how the
     * ratings are mapped onto the Comment.
     */
    private var hasVideos = false
    private var hasUBooks = false
    /**
     * Resolved on first use, which happens only when building a support ticket.
     */
    private val topLevelProduct: QbankEnumsKotlin.TopLevelProduct by lazy { getTopLevelProduct() }


    private lateinit var feedbackViewModel: FeedbackViewModelKotlin
    /**
     * Kept so onDestroy can detach the callbacks from the view model's observables, because the
     * view model can outlive this activity instance.
     */
    private var uBooksSelectedCallback: Observable.OnPropertyChangedCallback? = null
    private var lectureVideosSelectedCallback: Observable.OnPropertyChangedCallback? = null


    companion object {
        const val ARTICLE_FEEDBACK_CONTENT_TYPE_ID = 9
        /**
         * Fixed id sent as comment.id for study planner feedback, which has no content id of its
         * own.
         */
        const val STUDY_PLANNER_FEEDBACK_CONTENT_ID = 88888
        const val FEEDBACK_SUBMITTED_KEY = "showThankyouMsg"
        const val SHOULD_USE_VIDEO_FEEDBACK_POPUP_KEY = "shouldUseVideoFeedback"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Later code reads the API service, user info and subscription from this instance. A null
        // result ends setup here, before any layout is inflated.
        this.qBankApplicationContext()?.let { qbankApplication = it } ?: return

        feedbackViewModel = ViewModelProviders.of(this).get(FeedbackViewModelKotlin::class.java)
        qbankApplication?.retrofitApiService?.let { feedbackViewModel.initializeService(it) }
        // Observers are registered before the layout exists, so every later error or success event
        // has a handler.
        initializeObservers()
        val extras = intent.extras
        if (extras != null) {
            testOrTopicId = extras.getInt("testOrTopicId", 0)
            // Defaults to the current field value, which is 0 at this point.
            questionId = extras.getInt("questionId", questionId)
            flashcardDeckId = extras.getInt("flashcardDeckId", 0)
            colorMode = extras.getInt("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
            courseContentTypeId = extras.getInt("courseContentTypeId", 0)
            topicName = extras.getString("topicName")
            shouldUseVideoFeedback = extras.getBoolean(SHOULD_USE_VIDEO_FEEDBACK_POPUP_KEY, false)
            articleId = extras.getInt("articleId", 0)
            hasVideos = extras.getBoolean("hasVideos",false)
            hasUBooks = extras.getBoolean("hasUBooks",false)
            isAutoFeedbackSubmitted = extras.getBoolean("isAutoFeedbackSubmitted", false)
        }

        // Runs before either layout binds the view model, so the binding sees the sub-content
        // types from the start.
        feedbackViewModel.updateSubContentType(hasVideos, hasUBooks)

        // Only the video layout has the extra book and lecture-video rating bars, so the selection
        // callbacks are attached only in that branch.
        when {
            shouldUseVideoFeedback -> {
                initializeVideoFeedbackViews()
                setUpRatingBarAndCheckboxListeners()
            }
            else -> initializeFeedbackViewsByProduct()
        }

        // Restoration has to follow layout setup because editTxt and feedbackTechnicalCheckbox are
        // lateinit fields assigned there.
        savedInstanceState?.let {
            isFeedbackActivityClosed = it.getBoolean("IS_FEEDBACK_ACTIVITY_CLOSED")
            editTxt.setText(it.getString("SAVED_TEXT"))
            feedbackTechnicalCheckbox.isChecked = it.getBoolean("IS_FEEDBACK_TECHNICAL")
        }
    }

    private fun initializeVideoFeedbackViews() {
        val binding = DataBindingUtil.setContentView<ActivityVideoFeedbackPopupBinding>(this, R.layout.activity_video_feedback_popup)
        binding.viewModel = feedbackViewModel
        parentLayout = binding.videoFeedbackParent
        editTxt = binding.feedbackEditTxt
        feedbackTechnicalCheckbox = binding.feedbackTechnicalCheckBox
        ratingbar = binding.ratingbar
        binding.hasVideos = hasVideos
        binding.hasUBooks = hasUBooks
        bookRatingBar = binding.ubooksRatingbar
        lectureVideosRatingBar = binding.lectureVideosRatingbar
        // If both hasVideos and hasUBooks are true, the first branch wins and the header names
        // video. If neither is true, the header text is left as the layout defines it.
        when {
            hasVideos -> binding.ratingbarTextview.text = String.format(getString(R.string.video_rating_header_text), getString(R.string.video))
            hasUBooks -> binding.ratingbarTextview.text = String.format(resources.getString(R.string.video_rating_header_text), getString(R.string.book))
        }
    }

    private fun initializeFeedbackViewsByProduct() {
        // The color mode is applied before setContentView so the inflated views pick it up.
        setUWorldInterfaceColorTheme(colorMode)
        val binding = DataBindingUtil.setContentView<FeedbackPopupCfaBinding>(this, R.layout.feedback_popup_cfa)
        binding.viewModel = feedbackViewModel
        parentLayout = binding.feedbackPopupHeader
        editTxt = binding.feedbackEditTxt
        feedbackTv = binding.feedbackTv
        feedbackTechnicalCheckbox = binding.feedbackTechnicalCheckBox
        ratingbar = binding.ratingbar
        // Picks the hint and header per content type. Study planner uses a fixed question with no
        // format argument, and any unlisted type falls back to the generic content wording.
        when (courseContentTypeId) {
            QbankEnumsKotlin.CourseContentType.CANNED_FLASHCARD.courseContentTypeId -> {
                editTxt.hint = resources.getString(R.string.flashcard_feedback_hint_text)
                binding.ratingbarTextview.text = String.format(resources.getString(R.string.video_rating_header_text), resources.getString(R.string.flashcards))
            }
            QbankEnumsKotlin.CourseContentType.ARTICLE.courseContentTypeId -> {
                editTxt.hint = resources.getString(R.string.article_feedback_hint_text)
                binding.ratingbarTextview.text = String.format(resources.getString(R.string.video_rating_header_text), resources.getString(R.string.article))
            }
            QbankEnumsKotlin.CourseContentType.STUDY_PLANNER.courseContentTypeId -> {
                editTxt.hint = resources.getString(R.string.study_planner_feedback_hint_text)
                binding.ratingbarTextview.text = resources.getString(R.string.how_would_you_rate_your_experience)
            }
            else ->
                binding.ratingbarTextview.text = String.format(resources.getString(R.string.video_rating_header_text), resources.getString(R.string.content_string))
        }
    }


    private fun initializeObservers() {
        // A non-technical error shows its message with a single Ok button and uses the title only
        // when it is non-empty. A technical error shows the technical-error dialog instead. Either
        // way the progress dialog is dismissed first.
        feedbackViewModel.exception.observe(this) {
            dismissProgressDialog()
            val dialogFragment = CustomDialogFragment()
            if (!it.isTechnicalError) {
                dialogFragment.positiveButtonText = "Ok"
                if (!it.title.isNullOrEmpty()) {
                    dialogFragment.title = it.title
                }
                dialogFragment.message = it.message
                dialogFragment.displayNegativeButton = false
            } else {
                dialogFragment.isShowTechnicalErrorDialog = true
            }
            dialogFragment.show(this)
        }
        feedbackViewModel.createTicketSuccessEvent.observe(this) {
            // The flag is set before closing so the result built in completeFeedback carries it.
            showThankyouMsg = true
            dismissProgressDialog()
            closeFeedbackPopup()
        }
        feedbackViewModel.feedbackActionSuccessEvent.observe(this) {
            completeFeedback()
        }
    }

    /**
     * Runs on every onResume while the popup is open. The emoji filter comes before the
     * 1000-character cap.
     */
    private fun initFeedback() {
        setLayoutSize()
        editTxt.filters = arrayOf(emojiFilter, InputFilter.LengthFilter(1000))
    }

    private fun setLayoutSize() {
        // On tablets the panel is narrowed to 0.7 of the scaled screen width and centered
        // vertically. The window itself is always stretched to fill the screen.
        if ((this@FeedbackWindowActivityKotlin).isTablet()) {
            run {
                val popupWindowLayout = parentLayout
                val layoutParams = popupWindowLayout.layoutParams
                layoutParams.width = CommonUtils.getScaledWidth(this@FeedbackWindowActivityKotlin, 0.7)
                popupWindowLayout.layoutParams = layoutParams
                if (popupWindowLayout is LinearLayout) {
                    popupWindowLayout.gravity = Gravity.CENTER_VERTICAL
                }
                popupWindowLayout.setOnTouchListener(otl)
            }
        }
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * Called with a View, as a layout click handler would be. Validation only applies when the
     * text is blank or both products are present. Example: with hasVideos and hasUBooks both true,
     * text "Great" and every bar at 0, the "Book, Video, or Both" error is shown. With only one
     * product and non-blank text, validation is skipped entirely.
     */
    fun submitFeedback(view: View?) {
        feedbackToSent = editTxt.text.toString()
        val hasBothProducts = hasVideos && hasUBooks
        if (feedbackToSent?.isBlank() == true || hasBothProducts) {
            if (!hasVideoRating()) {
                if (ratingbar.rating == 0f) {
                    val message = if (hasBothProducts) {
                        "Please choose Book, Video, or Both to help us better understand your feedback"
                    } else {
                        "Please enter feedback"
                    }
                    // Validation errors go through the same exception LiveData, so the observer
                    // shows them as a dialog.
                    feedbackViewModel.exception.value = CustomException(message, "")

                    return
                }
            }
        }
        // Marked closed before sending, so closeFeedbackPopup proceeds once the ticket succeeds.
        isFeedbackActivityClosed = true
        if (feedbackTechnicalCheckbox.isChecked)
            sendTechnicalFeedback()
        else sendFeedBack()
    }

    private fun sendFeedBack() {
        val comment = Comment()
        comment.id = testOrTopicId

        comment.courseContentTypeId = courseContentTypeId
        if (shouldUseVideoFeedback) {
            // When only videos exist, the main bar holds the video rating, and when only books
            // exist it holds the book rating; otherwise the dedicated bars are used. Ratings are
            // truncated, so 3.5 stars becomes 3.
            comment.videoRating = if (hasVideos && !hasUBooks) ratingbar.rating.toInt() else lectureVideosRatingBar.rating.toInt()
            comment.bookRating = if (!hasVideos && hasUBooks) ratingbar.rating.toInt() else bookRatingBar.rating .toInt()
        } else {
            comment.rating = ratingbar.rating.toInt()
        }
        // A null snapshot is sent as an empty comment.
        val commentToSend = feedbackToSent?.trim() ?: ""
        comment.comment = commentToSend
        showProgressDialog("Sending Feedback...")
        // The progress dialog is already showing here. The offline error reaches the exception
        // observer, which dismisses it.
        if (applicationContext.isNetworkAvailable()) {
            // These overrides run only on the online path, just before the request is sent.
            if (comment.courseContentTypeId == QbankEnumsKotlin.CourseContentType.ARTICLE.courseContentTypeId) {
                comment.id = articleId
            }
            if (comment.courseContentTypeId == QbankEnumsKotlin.CourseContentType.QUESTION.courseContentTypeId) {
                comment.id = questionId
            }
            if (comment.courseContentTypeId == QbankEnumsKotlin.CourseContentType.STUDY_PLANNER.courseContentTypeId) {
                comment.id = STUDY_PLANNER_FEEDBACK_CONTENT_ID
            }
            feedbackViewModel.sendFeedback(comment, feedbackViewModel.selectedSubContentType.id)
        } else {
            feedbackViewModel.exception.value = CustomException("Please check your internet connection and try again.", "")
        }


    }

    private fun sendTechnicalFeedback() {
        // Nothing is sent and no dialog appears when userInfo is null.
        qbankApplication?.userInfo?.let {
            try {
                val userName = it.username
                var userNameString = ""
                // The display name stays empty unless both first and last names are present.
                if (it.firstName != null && it.lastName != null) {
                    userNameString = it.firstName + ' ' + it.lastName
                }
                // Builds an HTML body: the encoded text, then the context in bold parentheses.
                // Example: QUESTION with topic 12 "Renal" and question 345 gives
                // "…<br><br><b>(Topic Id: 12 (Renal), Question Id: 345)</b>". Unlisted content
                // types leave the parentheses empty.
                val feedback = StringBuilder().append(feedbackToSent.encodeHTML()).append("<br><br><b>(")
                when (courseContentTypeId) {
                    QbankEnumsKotlin.CourseContentType.QUESTION.courseContentTypeId -> {
                        feedback.append("Topic Id: $testOrTopicId ($topicName)")
                        if (questionId != 0) {
                            feedback.append(", Question Id: $questionId")
                        }
                    }
                    QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId, QbankEnumsKotlin.CourseContentType.LECTURE_FILE.courseContentTypeId -> {
                        feedback.append("LectureId: $testOrTopicId ($topicName)")
                    }
                    QbankEnumsKotlin.CourseContentType.CANNED_FLASHCARD.courseContentTypeId -> {
                        feedback.append("Flashcard Id: $testOrTopicId")
                        if (flashcardDeckId != 0) {
                            feedback.append(", Deck Id: $flashcardDeckId ($topicName)")
                        }
                    }
                    QbankEnumsKotlin.CourseContentType.ARTICLE.courseContentTypeId -> {
                        feedback.append("Article Id: $articleId")
                    }
                }
                feedback.append(")</b>")
                val feedbackMsg = StringBuilder().append("Feedback from QBank (UserID: ").append(qbankApplication?.userInfo?.userId).append(")")
                showProgressDialog("Submitting...")
                if (applicationContext.isNetworkAvailable()) {
                    // A successful ticket is handled by the createTicketSuccessEvent observer,
                    // which sets the thank-you flag and closes the popup.
                    feedbackViewModel.createTicket(it.userId, userNameString, userName ?: "", "", feedbackMsg.toString(), feedback.trim().toString(), topLevelProduct.topLevelProductId)
                } else {
                    feedbackViewModel.exception.value = CustomException("Please check your internet connection and try again.", "")
                }
            } catch (ignored: Exception) {
                // Any exception while building or sending the ticket becomes a generic error
                // dialog.
                feedbackViewModel.exception.value = CustomException("Unexpected error! Please contact support@helpdesk.example, if the problem persists.", "Error")

            }

        }
    }

    /**
     * With no text and no rating, the popup closes without asking. Otherwise a non-cancelable
     * confirmation dialog appears, and its Delete button checks the state again at click time.
     */
    fun deleteFeedback(view: View?) {
        closeKeyBoard()
        val feedbackFilledOrRated = editTxt.text.toString().isNotBlank() || hasVideoRating()
        if (!feedbackFilledOrRated) {
            editTxt.text.clear()
            editTxt.setText("")
            cancelFeedback(view)
        } else {
            val alertDialogBuilder = AlertDialog.Builder(this)
            val alertDialog = alertDialogBuilder.setTitle("Delete feedback?").setMessage("Are you sure you want to delete your feedback?").setCancelable(false).setPositiveButton("Delete") { _: DialogInterface?, _: Int ->
                val feedbackFilledOrRated = editTxt.text.toString().isNotBlank() || hasVideoRating()
                if (feedbackFilledOrRated) {
                    editTxt.setText("")
                    parentLayout.isFocusable = true
                    parentLayout.isFocusableInTouchMode = true
                    cancelFeedback(view)
                }
            }.setNegativeButton("Do not delete") { _: DialogInterface?, _: Int -> }.create()
            alertDialog.show()
        }
    }

    private fun cancelFeedback(view: View?) {
        // Closing must be marked first, or closeFeedbackPopup would return without doing anything.
        isFeedbackActivityClosed = true
        closeFeedbackPopup()
    }

    private fun closeFeedbackPopup() {
        if (isFeedbackActivityClosed) {
            closeKeyBoard()
            // Auto-feedback popups call updateAutoFeedbackDate with the subscription id instead of
            // finishing here. The observed view model events then decide what happens next.
            if (isAutoFeedbackSubmitted) {
                feedbackViewModel.updateAutoFeedbackDate(qbankApplication?.subscription?.subscriptionId.orZero())
            } else {
                completeFeedback()
            }

        }

    }

    private fun completeFeedback() {
        // RESULT_OK is returned on every exit, so the caller tells submit from cancel by
        // FEEDBACK_SUBMITTED_KEY and isPopupWindowActivityClosed.
        val resultIntent = Intent()
        resultIntent.putExtra("result", "")
        resultIntent.putExtra(FEEDBACK_SUBMITTED_KEY, showThankyouMsg)
        resultIntent.putExtra("isPopupWindowActivityClosed", isFeedbackActivityClosed)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onResume() {
        try {
            // Finishes when the inherited isActivityExited flag is set and the forceCloseOnResume
            // extra is not false; the extra defaults to true. Any exception during this check also
            // finishes the activity.
            if (isActivityExited && intent.getBooleanExtra("forceCloseOnResume", true)) finish()
            isActivityExited = false
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
        // Sizing and filters are reapplied on every resume until the popup has been closed.
        if (!isFeedbackActivityClosed) {
            initFeedback()
        }
        super.onResume()
    }

    override fun onUserLeaveHint() {
        // Leaving the app marks the popup closed, so returning to it skips initFeedback.
        isFeedbackActivityClosed = true
        super.onUserLeaveHint()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The text is saved trimmed, so leading and trailing whitespace is lost across recreation.
        outState.putString("SAVED_TEXT", editTxt.text.trim().toString())
        outState.putBoolean("IS_FEEDBACK_TECHNICAL", feedbackTechnicalCheckbox.isChecked)
        outState.putBoolean("IS_FEEDBACK_ACTIVITY_CLOSED", isFeedbackActivityClosed)
        outState.putBoolean("isAutoFeedbackSubmitted", isAutoFeedbackSubmitted)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back goes through the same close path as cancel, including the auto-feedback
                // date update.
                isFeedbackActivityClosed = true
                closeFeedbackPopup()
                // close the popup
                false
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    // Rejects input that contains surrogate characters (such as emoji).
    private val emojiFilter = InputFilter { source, start, end, _, _, _ ->
        for (index in start until end) {
            // Characters outside the basic plane arrive as two surrogate chars, and each half
            // reports the SURROGATE type.
            val type = Character.getType(source[index])
            if (type == Character.SURROGATE.toInt()) {
                // Returning an empty string drops the whole inserted chunk, not just the emoji, so
                // pasted text containing one emoji is rejected entirely; returning null keeps the
                // input unchanged.
                return@InputFilter ""
            }
        }
        null
    }

    override fun onDestroy() {
        // onCreate can return before the view model is assigned, so the initialization check
        // avoids touching an uninitialized lateinit field.
        if (::feedbackViewModel.isInitialized) dismissProgressDialog()
        uBooksSelectedCallback?.let { feedbackViewModel.isUBooksSelected.removeOnPropertyChangedCallback(it) }
        lectureVideosSelectedCallback?.let { feedbackViewModel.isLectureVideosSelected.removeOnPropertyChangedCallback(it) }
        super.onDestroy()
    }

    private fun showProgressDialog(message: String) {
        // The dialog is stored on the view model, and dismissProgressDialog reads it back from
        // there.
        feedbackViewModel.progressDialog = CommonUtils.showProgressDialog(this, message)
    }

    private fun dismissProgressDialog() {
        val pd = feedbackViewModel.progressDialog
        if (pd != null && pd.isShowing) pd.dismiss()
    }

    /**
     * In the video layout this is true when any of the three bars is above 0. In the other layout
     * it is always false, because the extra bars are never assigned there.
     */
    private fun hasVideoRating(): Boolean {
        return if (shouldUseVideoFeedback) {
            !(ratingbar.rating == 0f && bookRatingBar.rating == 0f && lectureVideosRatingBar.rating == 0f)
        } else false
    }

    /**
     * Clearing the book or lecture-video selection resets that bar to 0, so a stale rating is not
     * sent for a deselected product. The callbacks fire on every change but act only when the
     * value becomes false.
     */
    private fun setUpRatingBarAndCheckboxListeners() {
        val uBooksCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                with(feedbackViewModel.isUBooksSelected.get()) {
                    if (!this) {
                        bookRatingBar.rating = 0f
                    }
                }
            }
        }
        uBooksSelectedCallback = uBooksCallback
        feedbackViewModel.isUBooksSelected.addOnPropertyChangedCallback(uBooksCallback)
        val lectureVideosCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                with(feedbackViewModel.isLectureVideosSelected.get()) {
                    if (!this) {
                        lectureVideosRatingBar.rating = 0f
                    }
                }
            }
        }
        lectureVideosSelectedCallback = lectureVideosCallback
        feedbackViewModel.isLectureVideosSelected.addOnPropertyChangedCallback(lectureVideosCallback)
    }

}
