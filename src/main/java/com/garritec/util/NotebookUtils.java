package com.garritec.util;

import com.garritec.bean.Notebook;
import com.garritec.bean.Subscription;
import com.garritec.bean.SubscriptionLink;

import java.util.List;

public class NotebookUtils {

    /**
     * Returns the first link whose linked subscription id matches. If none matches, it returns a
     * new empty SubscriptionLink instead of null. A null list throws a NullPointerException.
     */
    public static SubscriptionLink getSubscriptionLink(int subscriptionId, List<SubscriptionLink> subscriptionLinks) {
        SubscriptionLink objSubscriptionLink = new SubscriptionLink();
        for (SubscriptionLink subscriptionLink : subscriptionLinks) {
            if (subscriptionLink.getLinkedSubscriptionId() == subscriptionId) {
                objSubscriptionLink = subscriptionLink;
                break;
            }
        }
        return objSubscriptionLink;
    }

    /**
     * Returns true when the notebook's selected subscriptions include a different subscription of
     * the same qbank as the current one. With one or no selected ids it always returns false.
     */
    public static boolean displaySubscriptionExpirationDate(SubscriptionLink currentQBankSubscriptionLink, List<SubscriptionLink> subscriptionList, List<Integer> final_list_IDS_of_All_SelectedQbank_in_Notebook, Subscription currentQbankSubscriptionDetails, Notebook userNotebook) {
        // If only one qbank is selected in notebook then need not verify
        if (final_list_IDS_of_All_SelectedQbank_in_Notebook.size() > 1) {
            for (SubscriptionLink subscriptionLink : subscriptionList) {
                // If you find the next qbank subscription in the iteration and qbankId is same and subscriptionID is not same for the current subscription then notebook includes multiple subscriptions.
                // then return true to display the expiration date in notebook row item.
                if (final_list_IDS_of_All_SelectedQbank_in_Notebook.contains(subscriptionLink.getLinkedSubscriptionId())) {
                    // In the next check, && short-circuits, so Integer.parseInt runs only after
                    // the qbank id matches and the subscription id differs. At that point a
                    // non-numeric notebook id throws a NumberFormatException.
                    if (currentQBankSubscriptionLink.getLinkedQbankId() == subscriptionLink.getLinkedQbankId() && currentQBankSubscriptionLink.getLinkedSubscriptionId() != subscriptionLink.getLinkedSubscriptionId()) {
                        return true;
                    } else
                        // If you find two views of the same qbank, need to check Notebook (user selected) contains the current qbank subscription; if so need to display expiration date.
                        if (currentQbankSubscriptionDetails.getqBankId() == subscriptionLink.getLinkedQbankId() && (currentQbankSubscriptionDetails.getSubscriptionId() != subscriptionLink.getLinkedSubscriptionId()) && (Integer.parseInt(userNotebook.getId()) == currentQbankSubscriptionDetails.getSubscriptionId() || currentQBankSubscriptionLink.getLinkedQbankId() == subscriptionLink.getLinkedQbankId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
