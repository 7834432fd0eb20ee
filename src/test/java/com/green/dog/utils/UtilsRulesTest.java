package com.green.dog.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilsRulesTest {

    /** The timeline loads one local day of events: midnight to next midnight, in seconds. */
    @Test
    public void dayBoundariesSpanTheLocalDayInSeconds() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 15, 42, 7);
        // The time 15:42:07 must be dropped; only the local date counts.
        List<Long> b = CommonUtils.getDayBoundaries(new java.sql.Date(c.getTimeInMillis()));
        c.set(2024, Calendar.MARCH, 5, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        assertEquals(c.getTimeInMillis() / 1000, (long) b.get(0));
        // Adds a calendar day, so on a daylight-saving change the span is 23 or 25 hours, not
        // 86,400 s.
        c.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(c.getTimeInMillis() / 1000, (long) b.get(1));
    }
}
