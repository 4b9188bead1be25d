/*
 * Name and image URL pair filled by the constructor; the public fields stay writable.
 */
package com.selmemex.hxqclient.entity;

public class PopItemInfo {
    public String name;
    public String imgUrl;

    public PopItemInfo(String name, String imgUrl) {
        this.imgUrl = imgUrl;
        this.name = name;
    }
}
