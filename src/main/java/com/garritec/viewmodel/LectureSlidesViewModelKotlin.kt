/*
 * Turns lecture slides into image URLs by taking the first img src from each slide's HTML and
 * prefixing a base media URL. The result goes out through two state flows, the URL list and the
 * popup state. getSlideImagesUrlsFromLecture runs this on the IO dispatcher and does nothing once
 * a non-empty list is held. On failure it sets an error state and posts the exception to the
 * inherited holder.
 */
package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.LectureSlide
import com.garritec.ui.activity.LectureSlidesState
import com.garritec.util.CustomException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

class LectureSlidesViewModelKotlin : BaseViewModelKotlin() {

    var restoredPageNum: Int = 0

    private val _slideImagesUrlFromLecture: MutableStateFlow<List<String>> =
        MutableStateFlow(emptyList())
    val slideImagesUrlFromLecture: StateFlow<List<String>> =
        _slideImagesUrlFromLecture.asStateFlow()

    /** What the slides popup shows: loading until the image URLs are resolved, then them, or the failure. */
    private val _state: MutableStateFlow<LectureSlidesState> = MutableStateFlow(LectureSlidesState.Loading)
    val state: StateFlow<LectureSlidesState> = _state.asStateFlow()

    fun getSlideImagesUrlsFromLecture(lectureSlides: List<LectureSlide>, baseMediaUrl: String?) {
        // Slide image URLs are only resolved once
        if (slideImagesUrlFromLecture.value.isNotEmpty()) return

        viewModelScope.launch(Dispatchers.IO) {
            flowOf(lectureSlides)
            .withLoading()
            .filter { it.isNotEmpty() }
            .map { toSlideImageUrls(it, baseMediaUrl) }
            .onEach {
                // Set before Success because the once-only guard reads this flow; if every slide
                // yields no URL, the list stays empty and a later call runs again.
                _slideImagesUrlFromLecture.value = it
                _state.value = LectureSlidesState.Success(it)
            }
            .catch {
                _state.value = LectureSlidesState.Error(it)
                showError(it.asCustomException())
            }
            .collect()
        }
    }

    /**
     * Slides lacking text, an image or a base URL are dropped, so the result can be shorter than
     * the input but keeps its order.
     */
    private fun toSlideImageUrls(
        lectureSlides: List<LectureSlide>,
        baseMediaUrl: String?
    ): List<String> =
        lectureSlides
            .asSequence()
            .map { toParsedImageUrl(it, baseMediaUrl) }
            .filterNotNull()
            .toList()

    private fun toParsedImageUrl(lectureSlide: LectureSlide, baseMediaUrl: String?): String? {
        val slideText: String? = lectureSlide.slideText
        if (slideText.isNullOrEmpty() || baseMediaUrl.isNullOrEmpty()) return null

        val doc: Document = Jsoup.parse(slideText)
        // Only the first image of a slide counts.
        val slideImgSrc: Element? = doc.select("img").first()

        // Plain concatenation with no separator added, e.g. base "B/" and src "s1.png" give
        // "B/s1.png".
        return slideImgSrc?.attr("src")?.let { baseMediaUrl + it }
    }

    // Collection runs on the IO dispatcher, so the error is posted.
    private fun showError(error: CustomException?) {
        exception.postValue(error)
    }
}
