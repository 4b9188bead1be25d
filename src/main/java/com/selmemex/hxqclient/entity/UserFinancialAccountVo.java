/*
 * Read-only account balances, each a boxed Long so that an absent value stays null.
 */
package com.selmemex.hxqclient.entity;

/**
 * 用户财务账户，金额单位为分
 */
public class UserFinancialAccountVo {

    /**
     * Fen as a number: 12345 reads as 123.45 yuan.
     */
    private Long userAmounts;//现金余额
    private Long totalAmounts;//累计收入
    /**
     * Counts of gold coins, not fen.
     */
    private Long gzhGold;//金币
    private Long gzhGoldYesterday;//昨日金币

    public Long getUserAmounts() {
        return userAmounts;
    }

    public Long getTotalAmounts() {
        return totalAmounts;
    }

    public Long getGzhGold() {
        return gzhGold;
    }

    public Long getGzhGoldYesterday() {
        return gzhGoldYesterday;
    }
}
