package com.belbeza.app.utils

import android.widget.Toast
import androidx.core.content.ContextCompat
import com.belbeza.app.MyApp

/**
 * App-own helpers on the application context: app name and package, colors, delayed main-thread
 * tasks and toasts.
 */
object SysUtils {

    fun getAppName(): String {
        val ctx = MyApp.context
        return ctx.applicationInfo.loadLabel(ctx.packageManager).toString()
    }

    fun getPackageName(): String {
        return MyApp.context.packageName
    }

    fun getResourceColor(colorId: Int): Int {
        return ContextCompat.getColor(MyApp.context, colorId)
    }

    /**
     * Runs the task on the main thread after delayMillis.
     */
    fun postTaskDelay(task: Runnable, delayMillis: Long) {
        MyApp.mainHandler.postDelayed(task, delayMillis)
    }

    fun showToast(msg: String) {
        Toast.makeText(MyApp.context, msg, Toast.LENGTH_SHORT).show()
    }
}
