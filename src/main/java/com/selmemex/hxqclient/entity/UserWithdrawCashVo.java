/*
 * Read-only withdrawal record with an amount in fen, a state code and a time.
 */
package com.selmemex.hxqclient.entity;

/**
 * 提现记录，金额单位为分
 */
public class UserWithdrawCashVo {

    /**
     * An Integer in fen, so 1000 reads as 10 yuan.
     */
    private Integer amount;
    private Integer state;//1申请中 2处理中 3成功到账
    private Long addTime;

    public Integer getAmount() {
        return amount;
    }

    public Integer getState() {
        return state;
    }

    public Long getAddTime() {
        return addTime;
    }
}
