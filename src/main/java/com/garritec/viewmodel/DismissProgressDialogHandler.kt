/*
 * Adapts a SubscriptionViewModelKotlin into a Throwable callback by delegating to its
 * dismissProgressDialog.
 */
package com.garritec.viewmodel

private class DismissProgressDialogHandler(
    private val receiver: SubscriptionViewModelKotlin
) : (Throwable) -> Unit by receiver::dismissProgressDialog
