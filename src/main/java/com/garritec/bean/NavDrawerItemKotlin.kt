/*
 * Holds the display values for one navigation drawer row, such as title, SIM, lock and
 * subscription expiry state.
 */
package com.garritec.bean

data class NavDrawerItemKotlin(
        val showNotify: Boolean = false,
        var title: String? = null,
        var isSim: Boolean = false,
        var isActive: Boolean = false,
        var subscriptionExpiryDate: String? = null,
        val isLocked: Boolean = false,
        var isUnlimitedDuration: Boolean = false
)
