/*
 * Null-tolerant String helpers for splitting, HTML escaping and highlighting, case-insensitive
 * comparison, simple singular and plural forms, and file name, extension and MIME lookups. Most of
 * them treat a null receiver as empty, or as false, instead of throwing. The mimeType property
 * builds on getLastFileExtension, and the singular forms build on isPlural.
 */
package com.garritec.extensions

import android.text.Html
import android.webkit.MimeTypeMap
import org.jsoup.Jsoup

fun String?.splitNotEmpty(vararg delimiters: String): List<String> {
    // A limit of 0 puts no cap on the number of pieces. Empty pieces from adjacent or edge
    // delimiters are dropped, so "a,,b," split on "," gives [a, b], and null gives an empty list.
    return (this ?: "").split(
        delimiters = *delimiters,
        ignoreCase = false,
        limit = 0
    ).filter { it.isNotEmpty() }
}

fun String?.encodeHTML(): String {
    if (this == null)
        return ""

    var text = this

    // Ampersands are escaped before the loop, so the numeric entities it appends are not escaped a
    // second time.
    if (this.contains("&"))
        text = text.replace(Regex("&"), "&amp;")

    val charset = arrayOf('"', '<', '>').toSet()
    val resultStringBuilder = StringBuilder()

    // Backslashes are doubled and every char above 127 or in charset becomes a numeric entity,
    // e.g. a<é becomes a&#60;&#233;.
    for (character in text.replace("\\", "\\\\"))
        if (character.code > 127 || character in charset)
            resultStringBuilder.append("&#${character.code};")
        else
            resultStringBuilder.append(character)

    return resultStringBuilder.toString()
}

/**
 * searchQuery is matched as literal text, so its metacharacters have no special meaning. Matches keep their
 * original case, e.g. "Heart" with "EAR" gives H<span ...>ear</span>t.
 */
fun String.highlightSearchSubstring(
    searchQuery: String,
    color: String = "#ffff00"
) = Regex.escape(searchQuery).toRegex(RegexOption.IGNORE_CASE).replace(this) {
    matchingCharacters -> "<span style='background:$color;'>${matchingCharacters.value}</span>"
        }

/**
 * Words are split only on single spaces, and letters after the first are left as they are, e.g.
 * "heLLo world" gives "HeLLo World".
 */
fun String.capitalizeWords(): String =
    split(' ').joinToString(" ") { it.capitalize() }

fun String.capitalize(): String = if (isNotEmpty()) {
    this[0].uppercaseChar() + substring(1)
}
else this

/**
 * Both null and empty give N/A, while a blank string such as " " is kept.
 */
fun String?.orNotApplicable() =  this.takeUnless { it.isNullOrEmpty() } ?: "N/A"

fun String?.containsIgnoreCase(other: String) = this?.contains(other, ignoreCase = true) ?: false

/**
 * A null receiver is never equal to anything, so null equalsIgnoreCase null is false.
 */
infix fun String?.equalsIgnoreCase(other: String?) = this?.equals(other, ignoreCase = true) ?: false

@JvmName("equalsIgnoreCaseOf")
fun equalsIgnoreCase(value: String?, other: String?) = value.equalsIgnoreCase(other)

/**
 * Drops one trailing s or S, e.g. "Lectures" gives "Lecture". Null gives an empty string.
 */
fun String?.getSingular() = if (this?.isPlural() == true) dropLast(1) else this ?: ""

val String?.singular: String
    @JvmName("singular") get() = getSingular()

fun String?.isPlural(ignoreCase: Boolean = true) = this?.endsWith("s", ignoreCase) ?: false

/**
 * Only a lowercase trailing s counts as already plural here, while isPlural ignores case by
 * default.
 */
fun String?.toPlural(): String = when {
    this == null -> ""
    this.endsWith('s') -> this
    else -> "${this}s"
}

fun String?.startsWithIgnoreCase(prefix: String) = this?.startsWith(prefix, ignoreCase = true) ?: false

fun String?.removeHtml() = this?.let { Jsoup.parse(it).text() } ?: ""

fun String?.toHtmlTextLegacy(): CharSequence = Html.fromHtml(this ?: "", Html.FROM_HTML_MODE_LEGACY)

/**
 * Returns the text after the last dot, or empty when there is no dot, e.g. "a/b.tar.gz" gives
 * "gz".
 */
fun String?.getLastFileExtension(): String = this?.substringAfterLast('.', "") ?: ""

fun String?.getFileNameWithExtension(): String = this?.substringAfterLast('/', "") ?: ""

val String?.mimeType: String
    get() = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getLastFileExtension()) ?: ""

fun String?.toValidString(): String {
    // The literal text "null" in any case counts as missing, the same as null or empty.
    return if (this != null && this.isNotEmpty() && !this.equalsIgnoreCase("null")) this else ""
}

fun String?.takeIfNotBlank(): String? = this?.takeIf { it.isNotBlank() }
