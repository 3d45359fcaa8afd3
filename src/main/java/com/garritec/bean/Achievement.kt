/*
 * Holds one achievement's title, description, active and inactive icon resources, and its active
 * flag.
 */
package com.garritec.bean

data class Achievement(val title: String, val activeIconResId: Int, val inactiveIconResId: Int, val description: String, val isActive: Boolean = false)
