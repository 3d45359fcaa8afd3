/*
 * Sorts user tasks by their parsed ISO planned start dates. Dates are parsed again on each
 * comparison, and through compareValues a task whose date parses to null sorts first.
 */
package com.garritec.ui.fragment

import com.garritec.bean.UserTask
import com.garritec.viewmodel.StudyPlannerViewModel
import kotlin.comparisons.compareValues

class EnhancedDashboardFragmentStudyPlanComparator2 : Comparator<UserTask> {

    override fun compare(a: UserTask, b: UserTask): Int {
        return compareValues(
            StudyPlannerViewModel.parseDateWithISOFormat(a.plannedStartDate),
            StudyPlannerViewModel.parseDateWithISOFormat(b.plannedStartDate)
        )
    }
}
