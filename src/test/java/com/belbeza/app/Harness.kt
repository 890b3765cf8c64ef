package com.belbeza.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbeza.app.ui.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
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

    /** The next activity that a started, opened under Robolectric. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(a: Activity): ActivityController<T> {
        var intent: Intent? = null
        waitUntil { shadowOf(a).nextStartedActivity?.also { intent = it } != null }
        return start(Class.forName(intent!!.component!!.className) as Class<T>, intent)
    }

    /** The app's start: the manifest's launcher, until it opens MainActivity. */
    fun launch(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return next(start(Class.forName(intent.component!!.className) as Class<Activity>, intent).get())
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
}
