/*
 * Immutable data class for one article reference with an optional link and title.
 */
package com.garritec.bean

data class ArticleReferences(val referenceId: Int, val referenceLink: String?, val referenceTitle: String?, val referenceTypeId: Int)
