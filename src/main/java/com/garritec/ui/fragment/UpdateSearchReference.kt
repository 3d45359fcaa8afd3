/*
 * A suspending function object that forwards each query to the receiver's updateSearch.
 */
package com.garritec.ui.fragment

internal class UpdateSearchReference(private val receiver: LectureEBookFragmentKotlin) :
    suspend (String) -> Unit {
    override suspend fun invoke(query: String) = receiver.updateSearch(query)
}
