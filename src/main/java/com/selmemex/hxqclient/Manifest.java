/*
 * Constant holder exposing the app's custom permission string for code to reference.
 */
package com.selmemex.hxqclient;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.selmemex.hxqclient.permission.JPUSH_MESSAGE";
    }
}
