package com.garritec.ui.fragment

import android.view.View
import com.garritec.util.QbankEnumsKotlin.Step2csSection

/**
 * Click handlers the Step 2 CS interactive notes layouts (diagnosis cards, diagnostic studies) call
 * through their `handler` binding variable.
 */
interface DataBindingHandlers {
    fun addDiagnosisRow(index: Int)

    fun addDiagnosticStudyRow()

    fun moveUp(currentIndex: Int)

    fun moveDown(currentIndex: Int)

    fun showStep2CSSectionInfo(view: View?, section: Step2csSection)
}
