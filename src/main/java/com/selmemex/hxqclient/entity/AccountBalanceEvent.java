package com.selmemex.hxqclient.entity;

/**
 * 现金账号余额变动通知 刷新数据
 */
public class AccountBalanceEvent {

}
