/*
 * Starts the app through the manifest's launcher against the stub server and checks what the
 * splash step leaves behind. That is the stored user and config, an ad action recorded by the
 * server under the splash ad id, and MainActivity opened. A second test does the same with the
 * server stopped.
 */
package com.belbeza.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Process
import com.belbeza.app.ui.activity.MainActivity
import com.belbeza.app.utils.ConfigUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun startWithAdsKeepsUserAndConfigThenOpensMain() {
        val server = Harness.server
        val main = Harness.launch().get()
        val user = ConfigUtils.getUser()
        assertTrue(user.id >= 1001)
        assertTrue(ConfigUtils.getString("user", "").contains(user.nickname))
        assertTrue(ConfigUtils.getAppConf().category_display!!.any { it.cate_name == "舞曲" })
        assertTrue(server.adActions.any { it["ad_id"] == "YOUR_SPLASH_CODE_ID" })
        var mainThreadId = 0
        // MyApp.mainThreadId is read from another thread, so the check shows it holds the main
        // thread's id and not the id of whichever thread reads it.
        thread { mainThreadId = MyApp.mainThreadId }.join()
        assertEquals(Process.myTid(), mainThreadId)

        // The start command's output: the screen's texts and a screenshot.
        Harness.waitUntil { Harness.texts(main.window.decorView).size > 6 }
        println("MainActivity: " + Harness.texts(main.window.decorView))
        val root = main.window.decorView
        // The class's native graphics mode is what lets this drawing produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, so the target directory must already
        // exist there.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun startWhoseRequestFailsStillOpensMain() {
        Harness.serverDown {
            // Cleared first, so that null afterwards shows the failed request set no config.
            MyApp.appConf = null
            val main = Harness.launch().get()
            assertEquals(null, MyApp.appConf)
            // MainActivity is reached here only through SplashActivity's error callback.
            assertTrue(main.javaClass == MainActivity::class.java)
        }
    }
}
