/*
 * Error handler for an auto-feedback flow that ignores the throwable and emits nothing.
 */
package com.garritec.viewmodel

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Result<Boolean>>.onAutoFeedbackEnabledError(throwable: Throwable) =
    Unit
