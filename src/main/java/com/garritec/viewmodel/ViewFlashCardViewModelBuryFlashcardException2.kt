/*
 * Forwards any Throwable it is invoked with to the held view model's setException, returning Unit.
 */
package com.garritec.viewmodel

class ViewFlashCardViewModelBuryFlashcardException2(
    private val viewModel: ViewFlashCardViewModel
) : kotlin.Function1<kotlin.Throwable, Unit> {

    override fun invoke(exception: kotlin.Throwable) {
        viewModel.setException(exception)
    }
}
