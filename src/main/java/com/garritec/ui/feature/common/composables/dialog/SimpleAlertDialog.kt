package com.garritec.ui.feature.common.composables.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.garritec.R

/**
 * Alert with a title, a message, a confirm button and, unless [showDismissButton] is false, a
 * dismiss button. Button labels default to OK and Cancel. The dismiss button, back and (when
 * allowed) a tap outside all call [onDismissRequest].
 */
@Composable
fun SimpleAlertDialog(
    title: String,
    message: String,
    modifier: Modifier = Modifier,
    showDismissButton: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    dismissButtonText: String? = null,
    confirmButtonText: String? = null,
    onConfirmClick: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onConfirmClick) {
                Text(text = confirmButtonText ?: stringResource(R.string.ok))
            }
        },
        modifier = modifier,
        dismissButton = if (showDismissButton) {
            {
                TextButton(onClick = onDismissRequest) {
                    Text(text = dismissButtonText ?: stringResource(R.string.cancel))
                }
            }
        } else {
            null
        },
        title = { Text(text = title) },
        text = { Text(text = message) },
        properties = DialogProperties(dismissOnClickOutside = dismissOnClickOutside),
    )
}
