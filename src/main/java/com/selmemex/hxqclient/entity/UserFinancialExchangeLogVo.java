/*
 * Read-only cash entry with a type, an amount in fen, a description and a time.
 */
package com.selmemex.hxqclient.entity;

/**
 * 现金收支记录，金额单位为分
 */
public class UserFinancialExchangeLogVo {

    /**
     * A boxed code, null if absent; other numbers have no meaning defined here.
     */
    private Integer exchangeType;//1红包 2金币 3提现
    /**
     * 150 reads as 1.5 yuan.
     */
    private Long amount;
    private String exchangeDesc;
    private Long addTime;

    public Integer getExchangeType() {
        return exchangeType;
    }

    public Long getAmount() {
        return amount;
    }

    public String getExchangeDesc() {
        return exchangeDesc;
    }

    public Long getAddTime() {
        return addTime;
    }
}
