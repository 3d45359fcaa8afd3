/*
 * Maps a top-level product and qbank id to the product name used in chance-of-passing text.
 */
package com.garritec.adapters

import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct

internal fun TopLevelProduct.toChanceOfPassingProductName(qBankId: QbankId): String {
    return when (this) {
        TopLevelProduct.USMLE -> this.toMedicalProductName(qBankId)
        else -> this.name
    }
}

private fun TopLevelProduct.toMedicalProductName(qbankId: QbankId): String {
    // Only STEP1 to STEP3 get a readable label; any other USMLE id falls back to the enum name.
    return when (qbankId) {
        QbankId.STEP1 -> "Step 1"
        QbankId.STEP2 -> "Step 2"
        QbankId.STEP3 -> "Step 3"
        else -> this.name
    }
}
