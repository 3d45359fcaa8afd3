/*
 * Binds a StudyPlannerAddTaskViewModel as a one-argument function that passes a list of
 * DecksBySubscription to its buildFlashcardsMap, usable wherever a callback is expected.
 */
package com.garritec.viewmodel

import com.garritec.bean.DecksBySubscription
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BuildFlashcardsMapReference(
    psm: StudyPlannerAddTaskViewModel
) : FunctionReferenceImpl(1, psm, StudyPlannerAddTaskViewModel::class.java, "buildFlashcardsMap",
    "buildFlashcardsMap(Ljava/util/List;)V", 0),
    Function1<List<DecksBySubscription>, Unit> {
    /**
     * The stored receiver is cast back to the view model before forwarding.
     */
    override fun invoke(p1: List<DecksBySubscription>) {
        (receiver as StudyPlannerAddTaskViewModel).buildFlashcardsMap(p1)
    }
}
