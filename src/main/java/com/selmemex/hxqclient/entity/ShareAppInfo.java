/*
 * Share-app details: download URL, title and description behind plain getters and setters. Nothing
 * validates the values, and each field stays null until its setter runs, so callers must check
 * before building a share.
 */
package com.selmemex.hxqclient.entity;

/**
 * 分享App信息实体
 */
public class ShareAppInfo {

    private String shareAppUrl;//下载地址

    private String shareAppTitle;//分享标题

    private String shareAppDesc;//分享描述

    public String getShareAppUrl() {
        return shareAppUrl;
    }

    public void setShareAppUrl(String shareAppUrl) {
        this.shareAppUrl = shareAppUrl;
    }

    public String getShareAppTitle() {
        return shareAppTitle;
    }

    public void setShareAppTitle(String shareAppTitle) {
        this.shareAppTitle = shareAppTitle;
    }

    public String getShareAppDesc() {
        return shareAppDesc;
    }

    public void setShareAppDesc(String shareAppDesc) {
        this.shareAppDesc = shareAppDesc;
    }
}
