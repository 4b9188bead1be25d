package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize; no registry serves it), written from the app's callers.
 * A picture to share, or a link's thumbnail: a file, a URL or a drawable resource of the app.
 */
public class UMImage {
    public final Uri uri;

    public UMImage(Context context, File file) {
        uri = Uri.fromFile(file);
    }

    public UMImage(Context context, String url) {
        uri = Uri.parse(url);
    }

    public UMImage(Context context, int resourceId) {
        uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resourceId);
    }
}
