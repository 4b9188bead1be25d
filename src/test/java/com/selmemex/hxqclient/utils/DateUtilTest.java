package com.selmemex.hxqclient.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The coupon expiry labels of the collections and history screens rest on these day counts. */
public class DateUtilTest {

    @Test
    public void countsWholeDaysAndTreatsBadInputAsToday() {
        assertEquals(3, DateUtil.compare_date("2026-12-20", "2026-12-17"));
        assertEquals(0, DateUtil.compare_date("not a date", "2026-12-17"));
    }
}
