package com.garritec.ui.feature.common.extensions

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag

/**
 * Tags the element with an Android-style resource id ("<package>:id/<id>")
 * so UI automation tools can find it.
 */
@Composable
fun Modifier.automationTestTag(
    id: String,
): Modifier {
    val context: Context = LocalContext.current

    // With package "com.example" and id "login", the tag becomes "com.example:id/login".
    return testTag(context.packageName + ":id/" + id)
}
