/*
 * Bundles resource files with their base path, exam year, qbankId and storage flag.
 */
package com.garritec.bean

data class StudyResources(
    val basePath: String,
    val examYear: String,
    val qbankId: Int,
    val resourcesList: List<StudyResourceFile>,
    val useAzureFileStorage: Boolean
)
