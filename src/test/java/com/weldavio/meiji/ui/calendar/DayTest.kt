package com.weldavio.meiji.ui.calendar

import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.calendar.model.Month
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DayTest {
    @Test
    fun aDayCoversItsOwnMillisecondsAndMovesAcrossMonthsAndWeeks() {
        val day = Day(2024, 1, 28) // 28 February 2024, a Wednesday of a leap year
        assertEquals(day, Day(day.start() + 12 * 3_600_000))
        assertEquals(day.end() + 1, day.daysMove(1).start())
        assertEquals(Day(2024, 2, 1), day.daysMove(2))
        assertEquals(Month(2024, 1), day.belongMonth())
        assertEquals(Day(2024, 1, 26), Day(day.belongWeek().start()))
        assertTrue(day.daysMove(1).after(day))
    }
}
