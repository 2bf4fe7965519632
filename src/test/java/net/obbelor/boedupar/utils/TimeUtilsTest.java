package net.obbelor.boedupar.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The time-window rule behind the exam list and the error book's date filter. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void belongDateClassifiesADateAgainstTheWindow() {
        String start = "2024-03-01 08:00";
        String end = "2024-03-01 10:00";
        // 1 is inside, 2 is after the end and 3 is before the start. One minute either side is
        // enough.
        assertEquals(1, TimeUtils.belongDate(start, end, "2024-03-01 09:00"));
        assertEquals(2, TimeUtils.belongDate(start, end, "2024-03-01 10:01"));
        assertEquals(3, TimeUtils.belongDate(start, end, "2024-03-01 07:59"));
        // a bound itself is neither inside nor outside
        assertEquals(0, TimeUtils.belongDate(start, end, "2024-03-01 10:00"));
    }

    @Test
    public void belongDateGivesZeroForMissingOrUnreadableInput() {
        // An empty or unreadable value gives 0, the same result as a date that falls on a bound.
        assertEquals(0, TimeUtils.belongDate("", "2024-03-01 10:00", "2024-03-01 09:00"));
        assertEquals(0, TimeUtils.belongDate("2024-03-01 08:00", "2024-03-01 10:00", "tomorrow"));
    }
}
