/*
 * A callable object that sends each section it receives to the dashboard's updateSection, where a
 * (Section) -> Unit is expected.
 */
package com.garritec.ui.fragment

import com.garritec.util.QbankEnumsKotlin

internal class EnhancedDashboardFragmentSectionAction(
	private val dashboard: EnhancedDashboardFragment
) : (QbankEnumsKotlin.Section) -> Unit {

    override fun invoke(section: QbankEnumsKotlin.Section) {
        dashboard.updateSection(section)
    }
}
