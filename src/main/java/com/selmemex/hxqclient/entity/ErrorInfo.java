package com.selmemex.hxqclient.entity;

/**
 * 商品纠错结果。The class declares no fields: callers only check that a result came back.
 */
public class ErrorInfo {
}
