/*
 * Wraps resetDataOnBack of a bound SeeAllFlashcardsByCategoryFragment as a no-argument function,
 * so it can be handed on as a callback.
 */
package com.garritec.ui.fragment

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SeeAllFlashcardsByCategoryFragmentSetAdapters21(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    SeeAllFlashcardsByCategoryFragment::class.java,
    "resetDataOnBack",
    "resetDataOnBack()V",
    0
),
    Function0<Unit> {
    override fun invoke(): Unit =
        (this.receiver as SeeAllFlashcardsByCategoryFragment).resetDataOnBack()
}
