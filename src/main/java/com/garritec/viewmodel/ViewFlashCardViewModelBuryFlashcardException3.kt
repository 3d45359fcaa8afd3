/*
 * Invoking this function object passes the given Throwable straight to the view model's
 * setException.
 */
package com.garritec.viewmodel

class ViewFlashCardViewModelBuryFlashcardException3(
    private val viewModel: ViewFlashCardViewModel
) : kotlin.Function1<kotlin.Throwable, Unit> {

    override fun invoke(exception: kotlin.Throwable) {
        viewModel.setException(exception)
    }
}
