/*
 * Lets callers lock or unlock a navigation drawer through two calls.
 */
package com.garritec.ui.activity

interface NavigationDrawerController {
    fun setDrawerLocked()
    fun setDrawerUnlocked()
}
