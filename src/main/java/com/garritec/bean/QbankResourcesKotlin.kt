/*
 * Groups a qbank id, base path, resource file list and storage flag.
 */
package com.garritec.bean

data class QbankResourcesKotlin(
    val basePath: String,
    val qbankId: Int,
    val resourcesList: List<ResourceFileKotlin>,
    val useAzureFileStorage: Boolean)
