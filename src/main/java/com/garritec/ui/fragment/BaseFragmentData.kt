package com.garritec.ui.fragment

import com.garritec.listeners.GoBackInterface

/**
 * Data class to hold necessary information for changes
 *
 * @param tag Tag of the current fragment
 * @param showToolbarBackButton Show/hide back button for activity
 * @param goBackInterfaceEvent Optional parameters overriding the back button behavior
 */
data class BaseFragmentData(
    var tag: String = "",
    var mainTitle: String = "",
    var secondaryTitle: String = "",
    var showToolbarBackButton: Boolean = false,
    var goBackInterfaceEvent: GoBackInterface? = null,
    val ignoreMainTitleMaxWidth: Boolean = false,
    val mainTitleSize: Float? = null,
    val shouldAllowOrientationChange: Boolean = false
)
