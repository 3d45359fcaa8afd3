/*
 * Provides a shared view click handler that deliberately does nothing when invoked.
 */
package com.garritec.ui.fragment

import android.view.View

object PreviousTestRadioButtonItemClickListener : (View) -> Unit {

    override fun invoke(v: View) {
        // Intentionally does nothing
    }
}
