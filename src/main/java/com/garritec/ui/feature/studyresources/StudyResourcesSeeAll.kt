/*
 * Type-safe navigation route for the see-all list of one category.
 */
package com.garritec.ui.feature.studyresources

import kotlinx.serialization.Serializable

@Serializable
internal data class StudyResourcesSeeAll(val category: String) : StudyResourcesRoute
