/*
 * A no-argument function that, each time it is invoked, calls the fragment's
 * updateApplyButtonState.
 */
package com.garritec.ui.fragment

private class ApplyButtonStateUpdater(private val fragment: StudyPlannerFilterTasksDialogFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.updateApplyButtonState()
    }
}
