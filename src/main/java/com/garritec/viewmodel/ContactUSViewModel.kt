package com.garritec.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.garritec.extensions.encodeHTML
import com.garritec.extensions.foldResult
import com.garritec.repositories.FeedbackRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The Contact Us form: its fields are bound to the screen, and a submit creates a help desk
 * ticket.
 */
class ContactUSViewModel : BaseViewModelKotlin() {

    val name = ObservableField<String>("")
    val emailId = ObservableField<String>("")
    val telephone = ObservableField<String>("")
    val subject = ObservableField<String>("")
    val comments = ObservableField<String>("")

    val submitTicketLiveEvent = SingleLiveEvent<Void>()

    private lateinit var feedbackRepository: FeedbackRepositoryKotlin

    fun initializeService(retrofitService: RetrofitService) {
        feedbackRepository = FeedbackRepositoryKotlin(retrofitService)
    }

    /**
     * Prefills the user's name and e-mail.
     */
    fun initialize(userName: String?, emailId: String?) {
        name.set(userName.orEmpty())
        this.emailId.set(emailId.orEmpty())
    }

    /**
     * Sends the form as a help desk ticket; the event fires on success, errors go to exception.
     */
    fun submitTicket(userId: Int, topLevelProductId: Int) {
        viewModelScope.launch {
            feedbackRepository.createTicket(
                userId,
                name.get().encodeHTML(),
                emailId.get().encodeHTML(),
                telephone.get().orEmpty(),
                subject.get().encodeHTML(),
                comments.get().encodeHTML(),
                topLevelProductId
            )
                .withLoading()
                .foldResult(
                    onSuccess = { submitTicketLiveEvent.call() },
                    onFailure = { setException(it) }
                ).collect()
        }
    }
}
