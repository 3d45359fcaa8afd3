/*
 * Fetches a course subscription list and news-and-promotions data through repositories built from
 * one RetrofitService, and exposes the results as public fields plus one-shot events for the UI.
 * initializeApiService must run first. Each fetch posts a show-progress event and launches in
 * viewModelScope. On success it stores the data, fires the dismiss event, then signals; on failure
 * it fires the dismiss event, then passes the error to setException.
 */
package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.NewsAndPromotions
import com.garritec.bean.Subscription
import com.garritec.extensions.foldResult
import com.garritec.repositories.LoginRepositoryKotlin
import com.garritec.repositories.SubscriptionRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FragmentDrawerViewmodelKotlin : BaseViewModelKotlin() {

    val getCoursesSuccessfulEvent = SingleLiveEvent<Unit>()
    val showProgressDialogEvent = SingleLiveEvent<Unit>()
    val dismissProgressDialogEvent = SingleLiveEvent<Unit>()
    val newsAndPromotionSingleLiveEvent = SingleLiveEvent<Unit>()

    /**
     * Null until the first successful getCoursesList, and replaced by each later success.
     */
    var subscriptionsList: List<Subscription>? = null
    var newsAndPromotion: NewsAndPromotions? = null

    private lateinit var loginRepository: LoginRepositoryKotlin
    private lateinit var subscriptionRepository: SubscriptionRepositoryKotlin

    /**
     * Must be called before either fetch, since reading an unassigned lateinit repository throws
     * UninitializedPropertyAccessException.
     */
    fun initializeApiService(retrofitService: RetrofitService) {
        loginRepository = LoginRepositoryKotlin(retrofitService)
        subscriptionRepository = SubscriptionRepositoryKotlin(retrofitService)
    }

    fun getCoursesList(topLevelProductId: Int) {
        showProgressDialogEvent.postCall()
        viewModelScope.launch {
            // The list is stored before getCoursesSuccessfulEvent fires, so an observer reacting
            // to it reads the new value. The trailing collect() is what runs the flow; without it
            // neither callback is invoked.
            withLoading(loginRepository.getCourses(topLevelProductId))
                .foldResult(
                    onSuccess = { subscriptions ->
                        subscriptionsList = subscriptions
                        dismissProgressDialogEvent.call()
                        getCoursesSuccessfulEvent.call()
                    },
                    onFailure = { e ->
                        dismissProgressDialogEvent.call()
                        setException(e)
                    }
                )
                .collect()
        }
    }

    fun getNewsAndPromotions(productId: Int) {
        showProgressDialogEvent.postCall()
        viewModelScope.launch {
            // Follows the same order as the course fetch: store newsAndPromotion, dismiss
            // progress, then signal newsAndPromotionSingleLiveEvent.
            withLoading(subscriptionRepository.getNewsAndPromotions(productId))
                .foldResult(
                    onSuccess = { news ->
                        newsAndPromotion = news
                        dismissProgressDialogEvent.call()
                        newsAndPromotionSingleLiveEvent.call()
                    },
                    onFailure = { e ->
                        dismissProgressDialogEvent.call()
                        setException(e)
                    }
                )
                .collect()
        }
    }

}
