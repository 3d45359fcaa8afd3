/*
 * Pairs an article id and a CMS id with a last-accessed timestamp string.
 */
package com.garritec.bean

data class MetaDataLastAccessedInfo(val articleId: Int,
                                    val cmsId: Int,
                                    val dateLastAccessed: String)
