/*
 * Data-binding adapters that let layouts color views from boolean or level attributes, resolving
 * most colors from the current theme through MaterialColors and a few from fixed color resources.
 * The article and search/bookmark highlight adapters share setTextColorAttr, so a theme lacking a
 * referenced attribute fails the same way for each of them.
 */
package com.garritec.adapters

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableBoolean
import com.google.android.material.color.MaterialColors
import com.garritec.R
import com.garritec.extensions.getColorByResId

/**
 * Levels above 1 get the leaf background; levels 1, 0 and negatives get the edit background.
 */
@BindingAdapter("articleLevelForBackground")
fun View.setArticleBackgroundColorWithLevel(level: Int) {
    this.setBackgroundColor(
        MaterialColors.getColor(
            this, if (level > 1) R.attr.medical_library_expand_leaf_background
            else R.attr.notebook_view_edit_background
        )
    )
}

/**
 * Only the highlighted state follows the theme; the unhighlighted gray is the same in every theme.
 */
@BindingAdapter("isArticleHeaderHighlighted")
fun View.setArticleHeaderIconColor(isHighlighted: Boolean) {
    setBackgroundColor(
        if (isHighlighted) MaterialColors.getColor(
            this,
            R.attr.medical_library_article_text_color_highlighted
        ) else context.getColorByResId(R.color.gray_C7C6CA)
    )
}

@BindingAdapter("isArticleHighlighted")
fun TextView.setArticleTextColor(isHighlighted: Boolean) {
    setTextColorAttr(
        if (isHighlighted) {
            R.attr.medical_library_article_text_color_highlighted
        } else R.attr.medical_library_article_text_color
    )
}

@BindingAdapter("isSearchOrBookmarkHighlighted")
fun TextView.setSearchOrBookmarkTextColor(isHighlighted: Boolean) {
    setTextColorAttr(
        if (isHighlighted) {
            R.attr.medical_library_search_button_text_color_highlighted
        } else R.attr.medical_library_article_text_color
    )
}

/**
 * Selected uses the fixed acolor resource, while unselected uses the theme's highlighted text
 * color.
 */
@BindingAdapter("isBookmarkButtonSelected")
fun TextView.setBookmarkButtonColor(isSelected: Boolean) {
    this.setTextColor(
        if (isSelected) context.getColorByResId(R.color.acolor) else MaterialColors.getColor(
            this, R.attr.medical_library_article_text_color_highlighted
        )
    )
}

@BindingAdapter("isPreviousOrNextSearchDisabled")
fun TextView.setSearchResultNavigationButtonColor(isDisabled: Boolean) {
    this.setTextColor(
        if (isDisabled) context.getColorByResId(R.color.gray_999999) else MaterialColors.getColor(
            this, R.attr.medical_library_article_text_color
        )
    )
}

@BindingAdapter("isBookmarkEditButtonSelected")
fun TextView.setBookmarkEditButtonColor(isSelected: Boolean) {
    this.setTextColor(
        if (isSelected) context.getColorByResId(R.color.button_background_color_default) else {
            MaterialColors.getColor(this, R.attr.medical_library_article_text_color)
        }
    )
}

@BindingAdapter("isSearchResultTextLocked")
fun TextView.setSearchResultTextColor(isLocked: Boolean) {
    this.setTextColor(
        if (isLocked) context.getColorByResId(R.color.gray_bdbdbd) else MaterialColors.getColor(
            this, R.attr.medical_library_article_text_color
        )
    )
}

/**
 * MaterialColors.getColor throws IllegalArgumentException when the view's theme does not define
 * the attribute, so every attribute passed here must exist in each theme applied to these views.
 */
@BindingAdapter("textColorAttr")
fun TextView.setTextColorAttr(attrResId: Int) {
    val color = MaterialColors.getColor(this, attrResId)
    this.setTextColor(color)
}

/**
 * A null observable is treated as not selected; the value is read once per binding pass.
 */
@BindingAdapter("isSelected")
fun setIsSelected(view: View, isSelected: ObservableBoolean?) {
    view.isSelected = isSelected?.get() == true
}
