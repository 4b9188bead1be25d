/*
 * Writes the bitmap into an hxq_image folder at the external storage root, creating the folder
 * when it is missing. The format comes from the file name, and a scan broadcast for the file
 * follows only a successful write.
 */
package com.selmemex.hxqclient.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture as hxq_image/&lt;fileName&gt; on external storage, where the red-envelope screens
 * read it back, and tells the media scanner.
 */
public class SaveImageUtil {

    public static void saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "hxq_image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // Only a name ending in .png, in any letter case, is saved as PNG; any other name is
        // written as JPEG at quality 100.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(format, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write returns here, before the scan broadcast, and the void return leaves
            // the caller unaware of it.
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
