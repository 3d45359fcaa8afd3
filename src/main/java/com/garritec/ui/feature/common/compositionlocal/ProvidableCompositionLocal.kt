/*
 * Shares a tablet flag with composables further down the tree; readers outside
 * LocalScreenSizeProvider get false.
 */
@file:JvmName("ProvidableCompositionLocalKt")

package com.garritec.ui.feature.common.compositionlocal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Because the local is static, a changed value recomposes all provided content, not just its
 * readers.
 */
val LocalIsTablet: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }

@Composable
fun LocalScreenSizeProvider(isTablet: Boolean, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalIsTablet provides isTablet) {
        content()
    }
}
