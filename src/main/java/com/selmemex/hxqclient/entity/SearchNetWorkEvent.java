package com.selmemex.hxqclient.entity;

/**
 * 搜索网络请求
 */
public class SearchNetWorkEvent {
}
