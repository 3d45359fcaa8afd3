/*
 * Holds the row state of one system in a selectable, expandable list: its id and name, a checkbox
 * state held in an observable for data binding, counts of checked and partly checked children, a
 * question total and per-topic selection counts.
 */
package com.garritec.bean

import androidx.databinding.ObservableField
import com.garritec.util.QbankEnumsKotlin

data class SystemWithTopicsKotlin(var systemId: Int = 0,
                                  var systemName: String? = null,
                                  var check: ObservableField<QbankEnumsKotlin.SystemTopicCheckBoxEnums> =
                                          ObservableField(QbankEnumsKotlin.SystemTopicCheckBoxEnums.Unchecked),
                                  var checkedChildCount: Int = 0,
                                  var partiallyCheckedChildCount: Int = 0,
                                  var totalQuestionCount: Int = 0,
                                  var isExpanded: Boolean = false,
                                  var topicSelectionCountList: List<DivisionSelectionCount>? = null) {

    /**
     * Sets the value inside the existing ObservableField so that bound observers are notified.
     * Assigning a new field to check would leave those observers watching the old instance.
     */
    fun setCheck(check: QbankEnumsKotlin.SystemTopicCheckBoxEnums) {
        this.check.set(check)
    }
}
