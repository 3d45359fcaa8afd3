/*
 * Pairs a section title with an untyped list of its outline resources.
 */
package com.garritec.bean

data class OutlinesSection(val sectionTitle : String, val outlineResources : List<Any>)
