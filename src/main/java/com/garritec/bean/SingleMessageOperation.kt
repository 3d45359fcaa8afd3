/*
 * Pairs one message with the operation type to apply to it.
 */
package com.garritec.bean

import com.garritec.util.QbankEnumsKotlin

data class SingleMessageOperation(
    val message: Messages,
    val operationType: QbankEnumsKotlin.MessageOperationType
)
