/*
 * Binds a StudyPlannerAddTaskViewModel as a callback that takes a Throwable and reports it through
 * setException.
 */
package com.garritec.viewmodel

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.AdaptedFunctionReference

internal class SyllabusListErrorHandler2(
    psm: StudyPlannerAddTaskViewModel
) : AdaptedFunctionReference(1, psm, StudyPlannerAddTaskViewModel::class.java, "setException",
"setException(Ljava/lang/Throwable;Ljava/lang/String;Ljava/lang/String;)V", 0),
    Function1<Throwable, Unit> {
    /**
     * Only the Throwable is passed, so the two String parameters in the recorded signature take
     * their defaults.
     */
    override fun invoke(p1: Throwable) {
        (receiver as StudyPlannerAddTaskViewModel).setException(p1)
    }
}
