/*
 * Read-only line of the gold-coin history: two message texts, a direction flag, an amount and a
 * time.
 */
package com.selmemex.hxqclient.entity;

/**
 * 金币明细
 */
public class UserFinancialDetailVo {

    private String mainMessage;
    private String subMessage;
    /**
     * Gives the sign the amount takes: 0 lowers the balance and 1 raises it.
     */
    private Integer symbol;//0减少 1增加
    /**
     * Always a count of coins; the direction comes from symbol.
     */
    private Long amounts;//金币数
    private Long addTime;

    public String getMainMessage() {
        return mainMessage;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public Integer getSymbol() {
        return symbol;
    }

    public Long getAmounts() {
        return amounts;
    }

    public Long getAddTime() {
        return addTime;
    }
}
