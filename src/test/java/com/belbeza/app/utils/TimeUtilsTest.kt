package com.belbeza.app.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeUtilsTest {
    /** The stub's videos are all under an hour; durations from one hour on take the h:mm:ss form. */
    @Test
    fun durationsShowMinutesUnderAnHourAndHoursFromOne() {
        assertEquals("59:59", TimeUtils.secToTime(3599))
        assertEquals("1:00:00", TimeUtils.secToTime(3600))
        assertEquals("10:02:05", TimeUtils.secToTime(36125))
    }
}
