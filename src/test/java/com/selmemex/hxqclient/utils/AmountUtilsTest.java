/*
 * Checks exact string conversion between fen and yuan in AmountUtils, and the trimming of zero
 * decimals in AppUtil.subZeroAndDot.
 */
package com.selmemex.hxqclient.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AmountUtilsTest {

    @Test
    public void fenAndYuanConvertExactly() {
        assertEquals("12.34", AmountUtils.changeF2Y("1234"));
        // 0.29 yuan is not 28 fen (as float arithmetic would give)
        assertEquals("29", AmountUtils.changeY2F("0.29"));
    }

    @Test
    public void subZeroAndDotTrimsOnlyDecimals() {
        // A zero fraction and its dot are removed, while a whole number without a dot keeps its
        // zeros.
        assertEquals("20", AppUtil.subZeroAndDot("20.0"));
        assertEquals("100", AppUtil.subZeroAndDot("100"));
    }
}
