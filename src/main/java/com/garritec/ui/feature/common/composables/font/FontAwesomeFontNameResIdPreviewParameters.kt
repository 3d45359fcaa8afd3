package com.garritec.ui.feature.common.composables.font

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.garritec.R

/**
 * Reusable [PreviewParameterProvider] which returns the string resource ids of the FontAwesome font names
 */
class FontAwesomeFontNameResIdPreviewParameters : PreviewParameterProvider<Int> {
    /**
     * Each entry is a string resource id rather than a font name, so the preview resolves it in
     * composition. One preview is rendered per entry.
     */
    override val values: Sequence<Int>
        get() = sequenceOf(
            R.string.fa_light,
            R.string.fa_regular,
            R.string.fa_solid
        )
}
