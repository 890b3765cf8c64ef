/*
 * Factory that returns a new I/O-to-main-thread transformer typed for the caller's stream
 * elements.
 */
package com.belbeza.app.rx.scheduler

object SchedulerUtils {
    /**
     * 通用线程转换器
     */
    fun <T> ioToMain(): IoMainScheduler<T> {
        return IoMainScheduler<T>()
    }
}
