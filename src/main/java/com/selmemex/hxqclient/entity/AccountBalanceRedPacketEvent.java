package com.selmemex.hxqclient.entity;

/**
 * 主页现金账号余额、红包余额变动时通知 刷新总资产数据
 */
public class AccountBalanceRedPacketEvent {

}
