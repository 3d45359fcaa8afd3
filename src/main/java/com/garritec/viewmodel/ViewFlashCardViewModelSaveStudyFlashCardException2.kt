/*
 * Wraps a view model as a Throwable consumer whose invoke only calls the view model's
 * setException.
 */
package com.garritec.viewmodel

class ViewFlashCardViewModelSaveStudyFlashCardException2(
    private val viewModel: ViewFlashCardViewModel
) : kotlin.Function1<kotlin.Throwable, Unit> {

    override fun invoke(exception: kotlin.Throwable) {
        viewModel.setException(exception)
    }
}
