/*
 * Fills the navigation drawer's header and menu for one subscription, as an extension on
 * FragmentDrawerKotlin. It shows the course heading and expiry line, then branches. Subject review
 * builds an expandable topic list from application state and returns. Otherwise the drawer list is
 * built if it is empty, the first non-expandable item is launched, the items are refreshed, the
 * early-access menu is checked, and eTextBook volumes may be added.
 */
package com.garritec.ui.fragment

import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.garritec.R
import com.garritec.bean.Subscription
import com.garritec.extensions.getDefaultPreference
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

internal fun FragmentDrawerKotlin.setupCategoryListContent(subscription: Subscription, isSubjectReview: Boolean) {
	// Returns early when detached or when the activity is finishing, so no views are touched.
	if (activity == null || activity!!.isFinishing) return

	var binding = binding
	binding.subscriptionHeadingLayout.gone()

	val qBankId = subscription.qBankId
	// LSE, MPRE and Themis LLM banks get the Themis logo, and other banks keep the current
	// drawable.
	if (CommonUtils.isLSE(qBankId) || qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId || CommonUtils.isThemisLLM(qBankId)) {
		binding.uworldLogo.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.themis_logo, null))
	}
	binding.qbankHeadingLayout.visible()
	binding.dateHeading.visible()

	val p = subscription.productNew
    // Uses the product's course name when it is non-empty, otherwise the subscription's short
    // course name.
    var courseName: CharSequence? = if (p?.courseName.isNullOrEmpty().not()) p?.courseName else subscription.courseShortName
	(binding.qbankHeadingLayout.findViewById<View>(R.id.qbankHeading) as TextView).text = courseName
	// Elite subscriptions show a fixed expiry string. Others show the expiration date converted
	// from "MM/dd/yyyy hh:mm:ss a" to "MMM dd, yyyy hh:mm a".
	binding.dateHeading.text = if (!subscription.isElite) Html.fromHtml(
        getString(
            R.string.qbank_heading_expires,
            CommonUtils.formatDate(subscription.expirationDt, "MM/dd/yyyy hh:mm:ss a", "MMM dd, yyyy hh:mm a")
        ), Html.FROM_HTML_MODE_COMPACT
    ) else Html.fromHtml(
        getString(R.string.elite_qbank_heading_expires),
        Html.FROM_HTML_MODE_COMPACT
    )

	binding.backtoSubscriptionList.visible()
	if (isSubjectReview) {
		binding.help.visible()
		val topicBeanList = qbankApplication.topicBeanList
		// This local hides the parameter, and the adapter gets the application's subscription.
		val subscription = qbankApplication.subscription
		setupAdapterAndExpandableRecycler(topicBeanList, subscription)
		return
	}
	// Builds the list only when it is null or empty, so an existing list is reused.
	if (navDrawerItemList == null || navDrawerItemList.isNullOrEmpty()) {
		navDrawerItemList = ArrayList()
		navDrawerItemList = buildNavDrawerList(subscription)
	}
	binding.help.gone()

	launchFirstNonExpandableNavItem()
	var enableOptimizedMenuView = false
	// The optimized menu preference is read only for early-access subscriptions; otherwise it
	// stays false.
	if (isEarlyAccessSubscription) enableOptimizedMenuView = subscriptionActivity.getDefaultPreference().getBoolean("optimized_menu_state", false)

	updateNavDrawerItems(enableOptimizedMenuView, true)

	checkAndSetupEarlyAccessMenu()

	/** Populate eTextBook volumes when more than one resource of type 1 is available */
	if (!isETextBookMenuPopulated) {
		val resourceFilesList = qbankApplication.resourceFilesList
		// Requires at least two resources with type id 1.
		if (resourceFilesList != null && !resourceFilesList.isEmpty() && resourceFilesList
                .count { resourceFile -> resourceFile.resourceTypeId == 1 } > 1
        ) {
			populateETextBookVolumes(qbankApplication.resourceFilesList, false, true)
		}
	}
}
