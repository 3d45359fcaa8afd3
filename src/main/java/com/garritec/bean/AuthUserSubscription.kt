package com.garritec.bean

/**
 * The signed-in user with the subscriptions of the subscription list response, and that
 * response as JSON text (getCoursesResponse) for storing as a Course.
 */
data class AuthUserSubscription(
    val userInfo: UserInfoKotlin?,
    val subscriptionList: List<Subscription>?,
    val getCoursesResponse: String? = null
)
