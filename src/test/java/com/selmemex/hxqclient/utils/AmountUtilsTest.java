package com.selmemex.hxqclient.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AmountUtilsTest {

    @Test
    public void fenAndYuanConvertExactly() {
        assertEquals("12.34", AmountUtils.changeF2Y("1234"));
        assertEquals("0.05", AmountUtils.changeF2Y("5"));
        assertEquals("1250", AmountUtils.changeY2F("12.5"));
        assertEquals("1", AmountUtils.changeY2F("0.01"));
        assertEquals("5000", AmountUtils.changeY2F("50"));
        // 0.29 yuan is not 28 fen (as float arithmetic would give)
        assertEquals("29", AmountUtils.changeY2F("0.29"));
    }

    @Test
    public void subZeroAndDotTrimsOnlyDecimals() {
        assertEquals("19.9", AppUtil.subZeroAndDot("19.90"));
        assertEquals("20", AppUtil.subZeroAndDot("20.0"));
        assertEquals("100", AppUtil.subZeroAndDot("100"));
    }
}
