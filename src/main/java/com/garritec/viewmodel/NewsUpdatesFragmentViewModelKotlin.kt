package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.NewsAndPromotions
import com.garritec.util.CustomException
import com.garritec.extensions.foldResult
import com.garritec.repositories.SubscriptionRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The news and promotions of the News & Updates screen.
 */
class NewsUpdatesFragmentViewModelKotlin : BaseViewModelKotlin() {

    private lateinit var subscriptionRepository: SubscriptionRepositoryKotlin

    private val newsAndPromotionSingleLiveEvent = SingleLiveEvent<Void>()

    private var newsAndPromotion: NewsAndPromotions? = null

    fun initializeService(retrofitService: RetrofitService) {
        subscriptionRepository = SubscriptionRepositoryKotlin(retrofitService)
    }

    /**
     * Fetches the news for the product; on success they are kept and the event fires, on failure
     * the error is posted to the exception event.
     */
    fun getNewsAndPromotions(productId: Int) {
        viewModelScope.launch {
            subscriptionRepository.getNewsAndPromotions(productId)
                .withLoading()
                .foldResult(
                    onSuccess = { response ->
                        newsAndPromotion = response
                        newsAndPromotionSingleLiveEvent.call()
                    },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    fun getNewsAndPromotion(): NewsAndPromotions? = newsAndPromotion

    fun getNewsAndPromotionSingleLiveEvent(): SingleLiveEvent<Void> = newsAndPromotionSingleLiveEvent

    fun getExceptionEvent(): SingleLiveEvent<CustomException> = exception
}
