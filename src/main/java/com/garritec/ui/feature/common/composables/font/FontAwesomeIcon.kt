package com.garritec.ui.feature.common.composables.font

import android.content.res.AssetManager
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garritec.R

/**
 * [remember]-s a [FontFamily] created from an asset font file
 *
 * @param fontName FontAwesome font name used to pick the asset file that the font family is created from
 * @param assetManager reference coming from current [Context]'s [Context.getAssets]
 * @return [FontFamily] created from asset file
 */
@Composable
fun rememberAssetFontFamily(fontName: String, assetManager: AssetManager): FontFamily {
    // remember is keyed on fontName and assetManager, so the family is rebuilt for this call site
    // when either of them changes.
    return remember(fontName, assetManager) {
        // The asset must exist as assets/fonts/<name>.ttf; e.g. fontName "abc" loads
        // "fonts/abc.ttf".
        FontFamily(Font("fonts/$fontName.ttf", assetManager))
    }
}

/**
 * Custom view for displaying FontAwesome Icons.
 * @param text FontAwesome Icon Unicode String (ex: Use Icomoon to find)
 * @param modifier [Modifier]: Compose layout modifier
 * @param contentDescription [String]: accessibility text
 * @param fontName [String]: FontAwesome font name so correct font asset is used
 * @param fontSize [TextUnit]: can specify using [sp] extension converter on [Number]
 * @param color [Color]
 * @param textAlign [TextAlign]
 * @param style [TextStyle]
 * @param assetManager [AssetManager]
 */
@Composable
fun FontAwesomeIcon(
    text: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    fontName: String = stringResource(id = R.string.fa_regular),
    fontSize: TextUnit = 12.sp,
    color: Color = Color.Black,
    textAlign: TextAlign = TextAlign.Center,
    style: TextStyle = TextStyle.Default,
    assetManager: AssetManager = LocalContext.current.assets
    ) {

    val fontFamily = rememberAssetFontFamily(fontName = fontName, assetManager = assetManager)

    // Padding is appended after the caller's modifier, so the 2dp sits inside any size or
    // background the caller sets.
    Text(
        text = text,
        modifier = modifier
            .padding(2.dp)
            .semantics { this.contentDescription = contentDescription ?: "" },
        color = color,
        fontSize = fontSize,
        fontFamily = fontFamily,
        textAlign = textAlign,
        style = style
    )
}

/**
 * Rendered once for each resource id from the provider, one preview per FontAwesome weight.
 */
@Preview
@Composable
private fun CustomTextFontAwesomePreview(@PreviewParameter(FontAwesomeFontNameResIdPreviewParameters::class) fontNameResId: Int) {
    FontAwesomeIcon(
        text = stringResource(id = R.string.fa_folder_open),
        fontName = stringResource(id = fontNameResId)
    )
}
