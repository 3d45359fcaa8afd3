package com.garritec.viewmodel

/**
 * The error callback of the study resources request: the failure is reported through the view
 * model's setException.
 */
internal class StudyResourcesErrorHandler(
    private val viewModel: TBSVideoViewModel
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        viewModel.setException(p1)
    }
}
