/*
 * Holds screen state for systems with their topics: the list, selection counts keyed by Int, and
 * two index markers where -1 means unset. resetViewModeData restores all four fields to these
 * initial values.
 */
package com.garritec.viewmodel

import com.garritec.bean.DivisionSelectionCount
import com.garritec.bean.SystemWithTopicsKotlin

class SystemWithTopicViewmodelKotlin : BaseViewModelKotlin() {

    var systemWithTopicsList: MutableList<SystemWithTopicsKotlin>? = null
    var systemWithTopicSelectionCountMap: Map<Int, List<DivisionSelectionCount>>? =
        null
    var indexOfLastGeneralPrincipleSystem = -1
    var indexOfMiscellaneousSystem = -1

    fun resetViewModeData() {
        systemWithTopicsList = null
        systemWithTopicSelectionCountMap = null
        indexOfLastGeneralPrincipleSystem = -1
        indexOfMiscellaneousSystem = -1
    }
}
