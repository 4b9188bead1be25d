package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize; no registry serves it), written from the app's callers.
 * An image file to share.
 */
public class UMImage {
    public final File file;

    public UMImage(Context context, File file) {
        this.file = file;
    }
}
