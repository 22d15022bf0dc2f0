/*
 * Shares an image from internal storage through the system chooser, as a FileProvider content URI
 * with read and write grants.
 */
package app.device;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.ads2.AdExtra;

import java.io.File;

/**
 * 分享图片文件.
 */
public class ImageShareHandler implements AdExtra {

    public Activity activity;

    public ImageShareHandler(Activity app) {
        activity = app;
    }

    @Override
    public void shareFile(String title, File baseDir, String fileName, String shareType) {
        if (fileName != null) {
            // The file is always looked up under getFilesDir(), and a null name makes the whole
            // call do nothing.
            File f = new File(activity.getFilesDir(), fileName);

            // The authority must match the provider declared in the manifest, and that provider
            // must cover the file's path, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", f);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            activity.startActivity(Intent.createChooser(shareIntent, title));
        }
    }
}
