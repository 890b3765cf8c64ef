package com.belbeza.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.transition.Transition
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbeza.app.ui.activity.MainActivity
import com.flyco.tablayout.CommonTabLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import java.time.Duration

/** One stub server per test JVM; RetrofitMgr reads its address once, at first use. */
object Harness {
    var server = StubServer()
    init {
        System.setProperty("belbeza.api_url", "http://127.0.0.1:${server.port}/")
    }

    /** Stops the server for fn, then serves again on the same port. */
    fun serverDown(fn: () -> Unit) {
        server.stop()
        try { fn() } finally { server = StubServer(server.port) }
    }

    /** Runs the main looper, with its clock, until cond holds; requests answer meanwhile. */
    fun waitUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup()

    /**
     * The next activity that a started, opened under Robolectric. Robolectric runs no activity
     * transitions, so a shared-element enter transition that the activity waits for ends here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(a: Activity): ActivityController<T> {
        var intent: Intent? = null
        waitUntil { shadowOf(a).nextStartedActivity?.also { intent = it } != null }
        val controller = start(Class.forName(intent!!.component!!.className) as Class<T>, intent)
        controller.get().window.sharedElementEnterTransition?.let { t ->
            ReflectionHelpers.getField<List<Transition.TransitionListener>?>(t, "mListeners")?.toList()?.forEach { it.onTransitionEnd(t) }
        }
        return controller
    }

    /** The app's start: the manifest's launcher, until it opens MainActivity. */
    fun launch(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return next(start(Class.forName(intent.component!!.className) as Class<Activity>, intent).get())
    }

    /** Flings rv to its end, as a swipe would, and waits until it rests. */
    fun flingToEnd(rv: RecyclerView) {
        rv.smoothScrollBy(0, 100000)
        waitUntil { rv.scrollState == RecyclerView.SCROLL_STATE_IDLE }
    }

    /** The home tab's list, once its banner and first rows show. */
    fun homeList(main: MainActivity): RecyclerView {
        val list = main.supportFragmentManager.findFragmentByTag("home")!!.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)!!
        waitUntil { list.childCount > 2 }
        return list
    }

    /** Texts of the shown TextViews under v. */
    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps main's tab i, as a user would, and runs the switch. */
    fun tapTab(main: MainActivity, i: Int) {
        (main.findViewById<CommonTabLayout>(R.id.tab_layout)!!.getChildAt(0) as ViewGroup).getChildAt(i).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens main's 我的 tab by a tap and returns its entry list once the five rows show. */
    fun mineRows(main: MainActivity): RecyclerView {
        tapTab(main, 3)
        waitUntil { main.supportFragmentManager.findFragmentByTag("my")?.view != null }
        val rows = main.supportFragmentManager.findFragmentByTag("my")!!.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)!!
        waitUntil { rows.childCount == 5 }
        return rows
    }
}
