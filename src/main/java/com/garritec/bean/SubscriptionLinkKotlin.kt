/*
 * Records a subscription's link to another qbank, with flags and dates for flashcard and notebook
 * linking; the is-prefixed properties read the mutable flags, so they follow any change.
 */
package com.garritec.bean

data class SubscriptionLinkKotlin(
    val expirationDate: String? = null,
    val linkedQbankName: String? = null,
    val subscriptionId: Int = 0,
    var linkedSubscriptionId: Int = 0,
    val linkedQbankId: Int = 0,
    var flashcards: Boolean = false,
    var notebook: Boolean = false,
    val flashcardsLinkedDate: String? = null,
    val notebookLinkedDate: String? = null,
    val dateCreated: String? = null,
    val dateUpdated: String? = null
) {
    val isNotebookLinked: Boolean get() = notebook

    val isFlashcardsLinked: Boolean get() = flashcards
}
