package com.selmemex.hxqclient.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money conversions between fen (the server's unit) and yuan, exact in decimal.
 */
public class AmountUtils {

    /**
     * Fen to yuan: "1234" gives "12.34", "5" gives "0.05".
     */
    public static String changeF2Y(String amount) {
        return new BigDecimal(amount).movePointLeft(2).toPlainString();
    }

    /**
     * Yuan to fen: "12.5" gives "1250"; digits below a fen are rounded half up.
     */
    public static String changeY2F(String amount) {
        return new BigDecimal(amount).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }
}
