/*
 * Fixed gold-coin reward kinds, each holding a numeric message type, two display texts, a symbol
 * and an amount. Every constant is a single shared instance, so the setters change its values for
 * all code that uses it.
 */
package com.selmemex.hxqclient.entity;

/**
 * 返回的金币枚举
 */
public enum GlodCoinRewardEnum {
    Register(1, "注册金币", "新用户注册有礼", 1, 10L),
    Share(2, "分享", "分享APP", 1, 30L),
    Read(3, "浏览", "浏览详情页", 1, 2L),
    Evaluate(4, "评价APP", "五星好评APP", 1, 10L);

    private Integer messageType;

    private String mainMessage;

    private String subMessage;

    private Integer symbol;

    private Long amounts;

    GlodCoinRewardEnum(Integer messageType, String mainMessage, String subMessage, Integer symbol, Long amounts) {
        this.messageType = messageType;
        this.mainMessage = mainMessage;
        this.subMessage = subMessage;
        this.symbol = symbol;
        this.amounts = amounts;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getMainMessage() {
        return mainMessage;
    }

    public void setMainMessage(String mainMessage) {
        this.mainMessage = mainMessage;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }

    public Integer getSymbol() {
        return symbol;
    }

    public void setSymbol(Integer symbol) {
        this.symbol = symbol;
    }

    public Long getAmounts() {
        return amounts;
    }

    public void setAmounts(Long amounts) {
        this.amounts = amounts;
    }

    /**
     * This is an instance method, so it needs some constant to call on. It returns null for a null
     * or zero type, or for a type with no match. Otherwise it scans values() comparing unboxed
     * ints, so a type of 3 yields Read. Comparing intValue avoids Integer identity checks, which
     * fail outside the small cached range.
     */
    public GlodCoinRewardEnum getGoldCoinRewardEnum(Integer messageType) {
        if (messageType == null || messageType == 0) {
            return null;
        } else {
            for (GlodCoinRewardEnum gcre : GlodCoinRewardEnum.values()) {
                if (gcre.getMessageType().intValue() == messageType.intValue()) {
                    return gcre;
                }
            }
        }
        return null;
    }

}
