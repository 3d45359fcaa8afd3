/*
 * Helpers that find fragments and views on a Robolectric screen. shown() polls until a fragment of
 * the wanted type has a view, all() flattens nested fragment managers, and find() searches a view
 * tree depth-first.
 */
package com.garritec.more

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garritec.R
import com.garritec.login.Screens

/** The screen's fragment of type [T] once it shows its view (the one in the course screen's container, or any). */
internal inline fun <reified T : Fragment> FragmentActivity.shown(): T {
    var found: T? = null
    Screens.waitFor {
        found = (supportFragmentManager.findFragmentById(R.id.container_body) as? T)
            ?: all(supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull()
        found?.view != null
    }
    // When the wait ends without a match, the failure message lists the top-level fragments by
    // name.
    return checkNotNull(found?.takeIf { it.view != null }) {
        "no ${T::class.simpleName} shown: " + supportFragmentManager.fragments.map { it.javaClass.simpleName }
    }
}

internal fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

internal fun find(v: View, test: (View) -> Boolean): View? = when {
    test(v) -> v
    // The search is pre-order: a parent is tested before its children, and the first child subtree
    // that matches wins.
    v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), test) }
    else -> null
}
