package com.selmemex.hxqclient.entity;

/**
 * 金币账号余额变动通知 刷新主页金币数据
 */
public class AccountBalanceGoldsEvent {

}
