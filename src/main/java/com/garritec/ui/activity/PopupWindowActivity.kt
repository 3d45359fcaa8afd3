/*
 * Tracks whether the user has left a popup activity. isActivityExited becomes true on a pause that
 * is not a configuration change or on a leave hint. It survives recreation through saved state,
 * and subclasses read it on resume.
 */
package com.garritec.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.garritec.util.CommonViewUtils

open class PopupWindowActivity : ParentActivity(){

    @JvmField
    protected var isActivityExited = false

    protected fun isActivityExited(): Boolean = isActivityExited

    protected var otl: View.OnTouchListener = CommonViewUtils.getTouchListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null != savedInstanceState) {
            isActivityExited = savedInstanceState.getBoolean("IS_ACTIVITY_EXITED_CLOSED", false)
        }
    }

    override fun onPause() {
        super.onPause()
        // A rotation keeps the flag false; any other pause, such as switching apps, sets it.
        isActivityExited = !isChangingConfigurations
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        isActivityExited = true
    }

    /**
     * Releasing Back finishes the popup without setting a result.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean("IS_ACTIVITY_EXITED_CLOSED", isActivityExited)
    }
}
