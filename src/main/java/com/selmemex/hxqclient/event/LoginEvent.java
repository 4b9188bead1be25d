/*
 * Event with one public flag, set in the constructor.
 */
package com.selmemex.hxqclient.event;

/**
 * 登录状态变化通知：true登录，false退出
 */
public class LoginEvent {
    public boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
