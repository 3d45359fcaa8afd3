/*
 * Wraps the isShowTestPrep method of a bound CourseFeatureUtilsKotlin receiver as a one-argument
 * (Subscription) -> Boolean function value.
 */
package com.garritec.ui.fragment

import com.garritec.bean.Subscription
import com.garritec.util.CourseFeatureUtilsKotlin
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ResetFragmentKotlinOnViewCreatedFeatureChecks1(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    CourseFeatureUtilsKotlin::class.java,
    "isShowTestPrep",
    "isShowTestPrep(Lcom/garritec/bean/Subscription;)Z",
    0
),
    (Subscription) -> Boolean {
    override fun invoke(p1: Subscription): Boolean {
        // Casts the stored receiver back; a receiver of any other type throws ClassCastException
        // here.
        return (receiver as CourseFeatureUtilsKotlin).isShowTestPrep(p1)
    }
}
