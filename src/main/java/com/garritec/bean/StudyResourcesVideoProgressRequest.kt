/*
 * Holds a video identifier and its progress as a float.
 */
package com.garritec.bean

data class StudyResourcesVideoProgressRequest(val videoId: String, val progress: Float)
