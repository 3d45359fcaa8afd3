/*
 * A sealed serializable supertype that closes the set of study resources routes.
 */
package com.garritec.ui.feature.studyresources

import kotlinx.serialization.Serializable

@Serializable
sealed interface StudyResourcesRoute
