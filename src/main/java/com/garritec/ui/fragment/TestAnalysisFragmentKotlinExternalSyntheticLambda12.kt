/*
 * Click listener that holds a position, a division list, a fragment, a performance division and a
 * division type, and passes them with the clicked view to TestAnalysisFragmentKotlin.handleClick.
 */
package com.garritec.ui.fragment

import android.view.View
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.util.QbankEnumsKotlin

class TestAnalysisFragmentKotlinExternalSyntheticLambda12(
    @JvmField val position: Int,
    @JvmField val divisionList: List<*>,
    @JvmField val fragment: TestAnalysisFragmentKotlin,
    @JvmField val performanceDiv: PerformanceDivKotlin,
    @JvmField val divisionType: QbankEnumsKotlin.DivisionTypeEnums
) : View.OnClickListener {
    override fun onClick(view: View?) {
        TestAnalysisFragmentKotlin.handleClick(
            position, divisionList,
            fragment, performanceDiv, divisionType, view
        )
    }
}
