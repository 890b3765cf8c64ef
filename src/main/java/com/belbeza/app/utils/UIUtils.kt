/*
 * Reads the application context's display metrics; dp scales by density, and the Int form of dp2px
 * rounds to the nearest pixel.
 */
package com.belbeza.app.utils

import com.belbeza.app.MyApp

/**
 * App-own screen metrics and dp conversion, from the application context's display metrics.
 */
object UIUtils {

    fun dp2px(dp: Float): Float {
        return dp * MyApp.context.resources.displayMetrics.density
    }

    fun dp2px(dp: Int): Int {
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28 px, where truncation alone gives 27.
        return (dp * MyApp.context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun getScreenWidthPx(): Int {
        return MyApp.context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeightDp(): Int {
        val metrics = MyApp.context.resources.displayMetrics
        return (metrics.heightPixels / metrics.density).toInt()
    }
}
