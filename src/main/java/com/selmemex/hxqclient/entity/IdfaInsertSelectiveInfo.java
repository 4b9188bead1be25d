/*
 * Plain record of an IDFA entry with its IP, app ID, state, timestamps and paging fields.
 */
package com.selmemex.hxqclient.entity;

public class IdfaInsertSelectiveInfo {
    public int id;
    public String idfa;
    public String ip;
    public String appid;
    public long state;
    public long addTime;
    public long updateTime;
    public int pageSize;
    public int pageIndex;
    public int redisPageIndex;
}
