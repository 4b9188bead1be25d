/*
 * Deletes everything inside the internal cache directory, and inside the external one when storage
 * is mounted, keeping the directories themselves.
 */
package com.selmemex.hxqclient.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Empties the app's cache directories.
 */
public class CacheUtil {

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children go first, as File.delete fails on a non-empty directory; a failed
                // delete is not reported.
                deleteContents(child);
            }
            child.delete();
        }
    }
}
