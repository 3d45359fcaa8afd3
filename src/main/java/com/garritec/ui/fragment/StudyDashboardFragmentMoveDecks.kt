/*
 * Forwards each Int it is invoked with to receiver.moveDecks.
 */
package com.garritec.ui.fragment

internal class StudyDashboardFragmentMoveDecks(private val receiver: StudyDashboardFragment) : (Int) -> Unit {
    override fun invoke(value: Int) {
        receiver.moveDecks(value)
    }
}
