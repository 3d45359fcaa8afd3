/*
 * Sorts multi-selection items by where their task type first appears in the active plan's settings
 * list.
 */
package com.garritec.ui.fragment

import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType.Companion.getSameCategoryTaskTypeIds
import com.garritec.bean.CommonMultiSelectionBean
import com.garritec.bean.TaskTypeSetting
import com.garritec.util.QbankEnumsKotlin
import kotlin.comparisons.compareValues

// Orders items by the position of their task type among the active plan's settings; id 0 always comes first.
private class TaskTypeSettingOrderComparator(private val activePlanTaskTypeSettings: List<TaskTypeSetting>) :
        java.util.Comparator<CommonMultiSelectionBean> {
    override fun compare(a: CommonMultiSelectionBean, b: CommonMultiSelectionBean): Int {
        fun CommonMultiSelectionBean.getOrder(): Int {
            if (this.id == 0) return Int.MIN_VALUE
            // Id -1 takes the index of the first setting with a null task type id, or -1 if there
            // is none, which still puts it after id 0 and before every matched item.
            if (this.id == -1) return activePlanTaskTypeSettings.indexOfFirst { it.taskTypeId == null }
            // Other ids match the first setting in the same category; for example, with settings
            // [X, null, Y] a Y-category item gets 2, while an item with no match gets
            // Int.MAX_VALUE and sorts last.
            return (activePlanTaskTypeSettings.indexOfFirst { this.id.getSameCategoryTaskTypeIds().contains(it.taskTypeId) }.takeIf { it != -1 } ?: Int.MAX_VALUE)
        }
        return compareValues(a.getOrder(), b.getOrder())
    }
}
