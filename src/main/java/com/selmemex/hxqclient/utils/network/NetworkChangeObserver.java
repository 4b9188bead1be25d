/*
 * Base callback with empty onConnect and onDisConnect hooks for subclasses to override.
 */
package com.selmemex.hxqclient.utils.network;

/**
 * 网络状态改变观察者
 */
public class NetworkChangeObserver {

    public void onConnect(NetworkUtils.NetType type) {}

    public void onDisConnect() {}
}
