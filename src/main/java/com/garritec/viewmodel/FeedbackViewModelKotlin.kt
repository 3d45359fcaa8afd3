package com.garritec.viewmodel

import android.app.ProgressDialog
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Comment
import com.garritec.extensions.foldResult
import com.garritec.repositories.FeedbackRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/**
 * Handles feedback submissions and support tickets, including ratings for subcontent
 * (lecture videos and UBooks). The [SubContentType] (all, lecture videos, ubooks) tracks
 * which subcontent the feedback is about.
 */

class FeedbackViewModelKotlin : BaseViewModelKotlin() {

    /**
     * initializeService must run before any request method, or this lateinit access throws.
     */
    private lateinit var feedbackRepository: FeedbackRepositoryKotlin
    var progressDialog: ProgressDialog? = null
    var createTicketSuccessEvent = SingleLiveEvent<Void>()
    var feedbackActionSuccessEvent = SingleLiveEvent<Void>()
    var hasFeedbackContent = ObservableBoolean(false)
    var isTechnicalIssue = ObservableBoolean(false)

    var videoRating = ObservableInt(0)
    var ubooksRating = ObservableInt(0)
    var lectureVideosRating = ObservableInt(0)

    var isUBooksSelected = ObservableBoolean(false)
    var isLectureVideosSelected = ObservableBoolean(false)

    var selectedSubContentType = SubContentType.NONE

    fun initializeService(retrofitService: RetrofitService) {
        feedbackRepository = FeedbackRepositoryKotlin(retrofitService)
    }

    /**
     * Creates a support ticket using the provided [userId], [userName], [emailId], [contactNumber], [subject], [message], and [topLevelProductId].
     *
     * This method executes asynchronously within the [viewModelScope] coroutine scope and interacts with the [feedbackRepository] to create a ticket.
     * It handles the result using [foldResult], where a successful operation triggers postCall() on [createTicketSuccessEvent],
     * and an exception is set to [setException] from [BaseViewModelKotlin].
     *
     * Monitors and updates the loading status through [withLoading] from [BaseViewModelKotlin].
     */

    fun createTicket(
        userId: Int,
        userName: String,
        emailId: String,
        contactNumber: String,
        subject: String,
        message: String,
        topLevelProductId: Int
    ) {
        viewModelScope.launch {
            // The flow is cold, so the request only starts when collect() runs at the end of the
            // chain.
            feedbackRepository.createTicket(
                userId,
                userName,
                emailId,
                contactNumber,
                subject,
                message,
                topLevelProductId
            )

                .withLoading()
                .foldResult(
                    onSuccess = {
                        createTicketSuccessEvent.postCall()
                    },
                    onFailure = {
                        setException(it)
                    }
                )
                .collect()
        }
    }

    fun sendFeedback(comment: Comment, subContentTypeId: Int) {
        viewModelScope.launch {

            // Feedback success is posted on createTicketSuccessEvent, so its observers see both
            // outcomes.
            feedbackRepository.sendFeedback(comment, subContentTypeId)
                .withLoading()
                .foldResult(
                    onSuccess = {
                        createTicketSuccessEvent.postCall()
                    },
                    onFailure = {
                        setException(it)
                    }
                )
                .collect()
        }
    }

    fun updateAutoFeedbackDate(subscriptionId: Int) {
        viewModelScope.launch {
            // The event fires whether the request succeeds or throws, because catch and collect
            // both post it. No loading state or setException is involved here.
            feedbackRepository.updateAutoFeedbackDate(subscriptionId)
                .catch { feedbackActionSuccessEvent.postCall() }
                .collect { feedbackActionSuccessEvent.postCall() }
        }
    }

    fun onFeedbackEditTextChanged(charSequence: CharSequence) {
        // Whitespace-only input still counts as content, since no trim is applied.
        hasFeedbackContent.set(charSequence.toString().isNotEmpty())
        // Reset technical issue checkbox if feedback is cleared
        if (!hasFeedbackContent.get() && isTechnicalIssue.get()) {
            isTechnicalIssue.set(false)
        }
    }

    // Video star rating changes
    fun onRatingChanged(rating: Float) {
        // Unlike the subcontent ratings, this never changes the selection or the type.
        videoRating.set(rating.toInt())
    }

    // UBooks star rating changes
    fun onUBooksRatingChanged(rating: Float) {
        ubooksRating.set(rating.toInt())
        // The selected flag uses the raw float, but the stored rating is truncated. So 0.5 stores
        // 0 while still marking UBooks as selected, and 3.7 stores 3.
        isUBooksSelected.set(rating > 0f)
        // Both flags must be set before this runs, because the type is derived only from the
        // checkbox flags.
        updateSubContentTypeFromCheckboxes()
    }

    // Lecture Videos star rating changes
    fun onLectureVideosRatingChanged(rating: Float) {
        lectureVideosRating.set(rating.toInt())
        // As with UBooks, 0.5 marks lecture videos as selected but stores a rating of 0.
        isLectureVideosSelected.set(rating > 0f)
        updateSubContentTypeFromCheckboxes()
    }

    // UBooks CheckBox changes
    fun onUBooksSelected(isSelected: Boolean) {
        isUBooksSelected.set(isSelected)
        // Unchecking clears the rating so no stale stars remain for subcontent that is no longer
        // selected.
        if (!isSelected) ubooksRating.set(0)
        updateSubContentTypeFromCheckboxes()
    }

    // Lecture Videos CheckBox changes
    fun onLectureVideosSelected(isSelected: Boolean) {
        isLectureVideosSelected.set(isSelected)
        if (!isSelected) lectureVideosRating.set(0)
        updateSubContentTypeFromCheckboxes()
    }

    // Only preselects a type when exactly one kind of subcontent is available
    fun updateSubContentType(hasVideos: Boolean, hasUBooks: Boolean) {
        // A type already chosen through the checkboxes is never overwritten here. Having both
        // kinds of subcontent, or neither, leaves the type as NONE.
        if (selectedSubContentType == SubContentType.NONE) {
            selectedSubContentType = when {
                !hasVideos && hasUBooks -> SubContentType.UBOOKS
                hasVideos && !hasUBooks -> SubContentType.LECTURE_VIDEOS
                else -> SubContentType.NONE
            }
        }
    }

    // Helper function to determine selectedSubContentType based on checkbox states
    private fun updateSubContentTypeFromCheckboxes() {
        // Both selected gives ALL. Neither selected falls back to NONE.
        selectedSubContentType = when {
            isUBooksSelected.get() && isLectureVideosSelected.get() -> SubContentType.ALL
            isUBooksSelected.get() -> SubContentType.UBOOKS
            isLectureVideosSelected.get() -> SubContentType.LECTURE_VIDEOS
            else -> SubContentType.NONE
        }
    }

    enum class SubContentType(val id: Int) {
        ALL(0),
        LECTURE_VIDEOS(1),
        UBOOKS(2),
        NONE(-1)
    }
}
