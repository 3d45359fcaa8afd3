/*
 * Serves as a Throwable handler whose only action is passing the exception to the view model's
 * setException.
 */
package com.garritec.viewmodel

class ViewFlashCardViewModelUpdateMarkUnmarkException3(
    private val viewModel: ViewFlashCardViewModel
) : kotlin.Function1<kotlin.Throwable, Unit> {

    override fun invoke(exception: kotlin.Throwable) {
        viewModel.setException(exception)
    }
}
