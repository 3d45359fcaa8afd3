/*
 * A serializable route that carries a search query string as its only argument.
 */
package com.garritec.ui.feature.studyresources

import kotlinx.serialization.Serializable

@Serializable
data class StudyResourcesSearch(
    val searchQuery: String,
) : StudyResourcesRoute
