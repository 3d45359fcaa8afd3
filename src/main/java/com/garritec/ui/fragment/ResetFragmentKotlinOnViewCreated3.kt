/*
 * Wraps the isStudyPlannerEnabled method of a bound CourseFeatureUtilsKotlin receiver as a
 * one-argument (Subscription) -> Boolean function value.
 */
package com.garritec.ui.fragment

import com.garritec.bean.Subscription
import com.garritec.util.CourseFeatureUtilsKotlin
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ResetFragmentKotlinOnViewCreated3(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    CourseFeatureUtilsKotlin::class.java,
    "isStudyPlannerEnabled",
    "isStudyPlannerEnabled(Lcom/garritec/bean/Subscription;)Z",
    0
),
    (Subscription) -> Boolean {
    override fun invoke(p1: Subscription): Boolean {
        // Casts the stored receiver back; a receiver of any other type throws ClassCastException
        // here.
        return (receiver as CourseFeatureUtilsKotlin).isStudyPlannerEnabled(p1)
    }
}
