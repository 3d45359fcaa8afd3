/*
 * Helpers that pick the subscription link for a notebook and decide whether a subscription
 * expiration date should be shown.
 */
package com.garritec.util

import com.garritec.bean.Notebook
import com.garritec.bean.Subscription
import com.garritec.bean.SubscriptionLinkKotlin

object NotebookUtilsKotlin {
    fun getSubscriptionLink(
        notebookSubscriptionId: Int?,
        subscriptionLinks: List<SubscriptionLinkKotlin>
    ): SubscriptionLinkKotlin {
        // A null id never matches; with no match, a default-constructed link is returned, so the
        // result is never null.
        return subscriptionLinks.find {
            notebookSubscriptionId != null && it.linkedSubscriptionId == notebookSubscriptionId
        } ?: SubscriptionLinkKotlin()
    }

    fun displaySubscriptionExpirationDate(currentSubscriptionLink: SubscriptionLinkKotlin,
                                                  subscriptionLinks: List<SubscriptionLinkKotlin>,
                                                  selectedQBankNotebookList: List<Int>,
                                                  currentSubscription: Subscription,
                                                  notebook: Notebook
    ) : Boolean{
        // Links are checked only when more than one notebook is selected, and only those whose
        // subscription is among the selected ones. The first link that shares the current link's
        // qBank under another subscription gives true. So does a link that shares the current
        // subscription's qBank under another subscription, provided the notebook belongs to the
        // current subscription.
        if (selectedQBankNotebookList.size > 1) {
            subscriptionLinks.filter { link ->
                selectedQBankNotebookList.contains(link.linkedSubscriptionId)
            }.forEach { subLink ->
                if (currentSubscriptionLink.linkedQbankId == subLink.linkedQbankId && currentSubscriptionLink.linkedSubscriptionId != subLink.linkedSubscriptionId) {
                    return true
                }else if (currentSubscription.qBankId == subLink.linkedQbankId
                    && (currentSubscription.subscriptionId != subLink.linkedSubscriptionId
                            && (notebook.subscriptionId == currentSubscription.subscriptionId
                            || currentSubscriptionLink.linkedQbankId == subLink.linkedQbankId))
                ) {
                   return true
                }
            }
        }
        // With at most one selected notebook, or no matching link, the result is false.
        return false
    }
}
