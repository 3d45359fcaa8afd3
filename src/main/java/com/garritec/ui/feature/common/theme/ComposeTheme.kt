/*
 * Builds a light Material 3 color scheme around one blue primary and wraps composable content in a
 * MaterialTheme that uses it.
 */
package com.garritec.ui.feature.common.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val Blue_1E88E5: Color = Color(0xFF1E88E5)

/**
 * Other color roles keep the lightColorScheme defaults.
 */
val LightColorScheme: ColorScheme = lightColorScheme(
    primary = Blue_1E88E5,
    onPrimary = Color.White,
    background = Color.White,
)

@Composable
fun UWorldTheme(
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme = LightColorScheme,
        content = content,
    )
}
