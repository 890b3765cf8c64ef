/*
 * Checks how ConfigUtils rebuilds the user and the app config. After a launch has stored both,
 * clearing the MyApp fields makes getUser and getAppConf return equal objects from the stored
 * JSON. Once the stored strings are emptied, they return default-constructed objects instead.
 */
package com.belbeza.app.utils

import com.belbeza.app.Harness
import com.belbeza.app.MyApp
import com.belbeza.app.model.entity.AppConf
import com.belbeza.app.model.entity.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigUtilsTest {
    @Test
    fun userAndConfigFallBackToWhatTheStartKeptThenToDefaults() {
        Harness.launch()
        val user = MyApp.user!!
        val conf = MyApp.appConf!!
        // A new process: the kept JSON answers.
        MyApp.user = null
        MyApp.appConf = null
        assertEquals(user, ConfigUtils.getUser())
        assertEquals(conf, ConfigUtils.getAppConf())
        // Nothing kept: the defaults.
        ConfigUtils.putString("user", "")
        ConfigUtils.putString("appConf", "")
        assertEquals(User(), ConfigUtils.getUser())
        assertEquals(AppConf(), ConfigUtils.getAppConf())
    }
}
