/*
 * An argument-free serializable route object, one case of the sealed StudyResourcesRoute.
 */
package com.garritec.ui.feature.studyresources

import kotlinx.serialization.Serializable

@Serializable
data object StudyResourcesDashboard: StudyResourcesRoute
