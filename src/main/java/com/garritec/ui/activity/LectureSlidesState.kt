package com.garritec.ui.activity

/**
 * State of the lecture slides popup: loading, the slide image URLs, or a failure.
 */
sealed class LectureSlidesState {
    object Loading : LectureSlidesState()

    data class Success(val slideImageUrls: List<String>) : LectureSlidesState()

    data class Error(val throwable: Throwable? = null) : LectureSlidesState()
}
