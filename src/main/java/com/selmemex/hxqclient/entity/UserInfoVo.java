/*
 * Read-only record of the signed-in user: an id, the user name and nickname, a phone number and
 * the avatar address, with getters only.
 */
package com.selmemex.hxqclient.entity;

/**
 * 登录用户信息
 */
public class UserInfoVo {

    /**
     * Boxed, so it is null when the data lacks an id.
     */
    private Long userId;
    private String userName;
    private String nickName;
    private String phoneNum;
    private String userHeaderUrl;//头像地址

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserHeaderUrl() {
        return userHeaderUrl;
    }
}
