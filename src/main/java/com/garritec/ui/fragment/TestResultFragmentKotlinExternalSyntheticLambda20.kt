/*
 * Click listener that holds a TestResultFragmentKotlin, two table layouts, a text view, two linear
 * layouts and two views. On each click it passes all of them, in that order, together with the
 * clicked view to the static TestResultFragmentKotlin.handleClick.
 */
package com.garritec.ui.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import com.garritec.customcontrol.customviews.CustomTextView

class TestResultFragmentKotlinExternalSyntheticLambda20(
    @JvmField val fragment: TestResultFragmentKotlin,
    @JvmField val firstTableLayout: TableLayout,
    @JvmField val textView: CustomTextView,
    @JvmField val secondTableLayout: TableLayout,
    @JvmField val firstLinearLayout: LinearLayout,
    @JvmField val secondLinearLayout: LinearLayout,
    @JvmField val firstView: View,
    @JvmField val secondView: View
) : View.OnClickListener {
    override fun onClick(view: View?) {
        TestResultFragmentKotlin.handleClick(
            fragment, firstTableLayout, textView, secondTableLayout, firstLinearLayout, secondLinearLayout, firstView,
            secondView, view
        )
    }
}
