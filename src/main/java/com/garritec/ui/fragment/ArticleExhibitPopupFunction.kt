/*
 * Adapts the fragment's exhibit popup into a function taking a media list.
 */
package com.garritec.ui.fragment

import com.garritec.bean.MediaKotlin

class ArticleExhibitPopupFunction(private val fragment: ArticleDetailsFragment) : (List<MediaKotlin?>) -> Unit {
    override fun invoke(p1: List<MediaKotlin?>) {
        // The cast is unchecked, so null entries pass through unchanged.
        @Suppress("UNCHECKED_CAST")
        fragment.showArticleExhibitPopup(p1 as List<MediaKotlin>)
    }
}
