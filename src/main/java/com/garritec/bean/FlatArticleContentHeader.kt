package com.garritec.bean

/**
 * A row of an article's flattened table of contents.
 */
sealed class FlatArticleContentHeader(val data: Header) {

    class ArticleHeader(data: Header) : FlatArticleContentHeader(data)

    class SubContentHeader(data: Header) : FlatArticleContentHeader(data)
}
