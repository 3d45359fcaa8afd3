package com.garritec.ui.feature.common.composables.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.garritec.R
import com.garritec.util.CustomException

/**
 * Compose counterpart of Context.showExceptionAlertDialog: nothing for a null exception, the
 * technical-issue alert for a technical error, otherwise the exception's own title and message,
 * each with a single OK button. Closing it hides it until a different exception arrives.
 */
@Composable
fun ErrorDialog(exception: CustomException?) {
    exception ?: return
    var isVisible by remember(exception) { mutableStateOf(true) }
    if (!isVisible) return

    val title = if (exception.isTechnicalError) stringResource(R.string.technical_issue_title) else exception.title.orEmpty()
    val message = if (exception.isTechnicalError) null else exception.message
    SimpleAlertDialog(
        title = title,
        message = message ?: stringResource(R.string.unexpected_error),
        showDismissButton = false,
        dismissOnClickOutside = false,
        onConfirmClick = { isVisible = false },
        onDismissRequest = { isVisible = false },
    )
}
