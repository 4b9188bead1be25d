package com.selmemex.hxqclient.entity;

/**
 * 淘宝订单上报结果。The class declares no fields: the caller only logs success or failure.
 */
public class TaoBaoOrderVo {
}
