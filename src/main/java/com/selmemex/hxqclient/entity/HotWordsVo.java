/*
 * Read-only holder of one search hot word, exposed through getHotWord.
 */
package com.selmemex.hxqclient.entity;

/**
 * 搜索热词
 */
public class HotWordsVo {

    private String hotWord;

    public String getHotWord() {
        return hotWord;
    }
}
