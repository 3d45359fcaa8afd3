/*
 * Wraps the isProductEligibleForNotebook check as a one-argument (Subscription) -> Boolean
 * function value, described with CourseFeatureUtilsKotlin as owner.
 */
package com.garritec.ui.fragment

import com.garritec.bean.Subscription
import com.garritec.util.CourseFeatureUtilsKotlin
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ResetFragmentKotlinOnViewCreatedFeatureChecks3(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    CourseFeatureUtilsKotlin::class.java,
    "isProductEligibleForNotebook",
    "isProductEligibleForNotebook(Lcom/garritec/bean/Subscription;)Z",
    0
),
    (Subscription) -> Boolean {
    override fun invoke(p1: Subscription): Boolean {
        // Calls through the CourseFeatureUtilsKotlin type itself, so the receiver given to the
        // constructor is stored but not used for this call.
        return CourseFeatureUtilsKotlin.isProductEligibleForNotebook(p1)
    }
}
