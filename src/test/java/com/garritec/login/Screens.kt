package com.garritec.login

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.Subscription
import com.garritec.repositories.SubscriptionRepositoryKotlin
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Helpers of the sign-in, course and screen tests: wait on the main looper, read what a view shows, open a menu entry. */
internal object Screens {
    /** Runs the main looper (and lets the server answer) until [done] or about 10 s. */
    fun waitFor(done: () -> Boolean): Boolean {
        for (i in 0 until 100) {
            if (done()) return true
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        return done()
    }

    /** The texts of the visible text views under [v]. */
    fun texts(v: View?, all: Boolean = false): List<String> = when {
        v == null || (!all && v.visibility != View.VISIBLE) -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it), all) }
        else -> emptyList()
    }

    /**
     * Opens [course]'s menu screen, picks its drawer entry [entry] (a row whose id is [formId], as assessments' rows are)
     * and follows the relaunch the screen makes to show it; returns the relaunched screen.
     */
    fun fromDrawer(course: Subscription, entry: String, formId: Int = 0): SubscriptionActivity {
        System.setProperty("robolectric.createActivityContexts", "true")
        CourseFeatureUtilsKotlin.setCourseFeatures(course.courseFeatures!!, course)
        val intent = Intent(SignedIn.app, SubscriptionActivity::class.java).putExtra("isCategoryListScreen", true)
        val menu = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        menu.onDrawerItemSelected(View(menu).apply { id = formId; tag = entry }, 0)
        return Robolectric.buildActivity(SubscriptionActivity::class.java, Shadows.shadowOf(menu).nextStartedActivity).setup().get()
    }

    /**
     * Opens [course]'s menu as the app stands after a passed check (the news the course list fetched, the course's
     * features set; the check itself never passes here) and taps the drawer rows named [path] in turn, as a user
     * would (a heading expands to show its rows). Follows the relaunch the screen makes to show the entry and
     * returns the screen shown, laid out on its window.
     */
    fun open(course: Subscription, vararg path: String): SubscriptionActivity {
        System.setProperty("robolectric.createActivityContexts", "true")
        SignedIn.app.newsAndPromotion = runBlocking {
            SubscriptionRepositoryKotlin(SignedIn.app.retrofitApiService)
                .getNewsAndPromotions(CommonUtils.getTopLevelProductIdForAPICall(SignedIn.app)!!).first().getOrThrow()
        }
        CourseFeatureUtilsKotlin.setCourseFeatures(course.courseFeatures!!, course)
        val intent = Intent(SignedIn.app, SubscriptionActivity::class.java).putExtra("isCategoryListScreen", true)
        val menu = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        path.forEach {
            menu.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
            tap(drawerRow(menu, it))
        }
        val next = Shadows.shadowOf(menu).peekNextStartedActivity()
        if (next?.component?.className != SubscriptionActivity::class.java.name) return menu
        Shadows.shadowOf(menu).nextStartedActivity
        return Robolectric.buildActivity(SubscriptionActivity::class.java, next).setup().get().also { idle() }
    }

    /** The drawer's row that reads [label], scrolled into view (waits for the menu to be built). */
    fun drawerRow(activity: SubscriptionActivity, label: String): View {
        val list = activity.findViewById<View>(R.id.fragment_navigation_drawer).findViewById<RecyclerView>(R.id.subscriptionList)
        var row: View? = null
        waitFor {
            (0 until (list.adapter?.itemCount ?: 0)).any { i ->
                list.scrollToPosition(i)
                idle()
                row = list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { label in texts(it, true) }
                row != null
            }
        }
        return checkNotNull(row) { "no drawer row reads $label: " + texts(list, true) }
    }

    /** The row of [list] that reads [label] (as [rows] reads them), scrolled into view and laid out. */
    fun row(list: RecyclerView, label: String): View {
        var position = -1
        waitFor { rows(list).indexOfFirst { label in it }.also { position = it } >= 0 }
        check(position >= 0) { "no row reads $label: " + rows(list) }
        list.scrollToPosition(position)
        waitFor { !list.isLayoutRequested && list.findViewHolderForAdapterPosition(position) != null }
        return checkNotNull(list.findViewHolderForAdapterPosition(position)) { "row $position ($label) is not laid out: ${list.width}x${list.height}, ${list.childCount} rows shown, shown: ${list.isShown}" }.itemView
    }

    /**
     * Taps [v] as a user would: a touch, down then up, at the centre of its shown area, sent to the root of the
     * window that shows it; then lets the screen and the server answer. Only what lies under that spot takes it.
     */
    fun tap(v: View) = touch(v, 0)

    /** Presses [v] as [tap] does, held for [millis] (a long press when longer than the platform's timeout). */
    fun touch(v: View, millis: Long) {
        check(v.isShown) { "$v is not on screen" }
        // The user scrolls it into view first.
        v.requestRectangleOnScreen(android.graphics.Rect(0, 0, v.width, v.height), true)
        idle()
        val shown = android.graphics.Rect()
        check(v.getGlobalVisibleRect(shown)) { "$v is not on screen: ${v.width}x${v.height}" }
        // The shown area is measured from the window's corner, as the root takes its touches.
        val x = shown.exactCenterX()
        val y = shown.exactCenterY()
        val time = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, at: Long) = android.view.MotionEvent.obtain(time, at, action, x, y, 0).let { e ->
            v.rootView.dispatchTouchEvent(e).also { e.recycle() }
        }
        check(send(android.view.MotionEvent.ACTION_DOWN, time)) { "$v takes no tap at ($x, $y)" }
        if (millis > 0) ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)
        send(android.view.MotionEvent.ACTION_UP, time + millis)
        // A list posts its item's click after the pressed state shows (64 ms).
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        idle()
    }

    /** Waits for [activity]'s drawer to slide shut (frames drawn move it; the last clears its shade). */
    fun drawerShut(activity: android.app.Activity) {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        waitFor { !drawer.isDrawerVisible(GravityCompat.START).also { activity.window.decorView.draw(android.graphics.Canvas()) } }
    }

    /** Runs the main looper: posted work, bindings and the window's layout. */
    fun idle() {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
        ShadowLooper.idleMainLooper()
    }

    /** The texts of each row of the lists under [v], each row bound by its list's adapter (as the list would show it). */
    fun rows(v: View?): List<List<String>> = when (v) {
        is RecyclerView -> v.adapter?.let { a ->
            @Suppress("UNCHECKED_CAST") val adapter = a as RecyclerView.Adapter<RecyclerView.ViewHolder>
            (0 until adapter.itemCount).map { i ->
                adapter.createViewHolder(v, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView.let { row ->
                    // A listed row is attached, so its bindings run after the bind, as here.
                    DataBindingUtil.getBinding<ViewDataBinding>(row)?.apply { invalidateAll(); executePendingBindings() }
                    texts(row, true) + rows(row).flatten()
                }
            }
        }.orEmpty()
        is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
        else -> emptyList()
    }
}
