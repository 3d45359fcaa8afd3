/*
 * Takes a Throwable when invoked and relays it, unchanged, to setException on the view model it
 * holds.
 */
package com.garritec.viewmodel

class ViewFlashCardViewModelRescheduleFlashcardException2(
    private val viewModel: ViewFlashCardViewModel
) : kotlin.Function1<kotlin.Throwable, Unit> {

    override fun invoke(exception: kotlin.Throwable) {
        viewModel.setException(exception)
    }
}
