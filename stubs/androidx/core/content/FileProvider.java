/*
 * Stand-in for AndroidX FileProvider, which no registry serves here as a plain jar: turns a file in
 * the app's files directory into a content:// Uri of the given authority, under the root "files"
 * that res/xml/file_paths.xml names.
 */
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class FileProvider {

    /** Throws IllegalArgumentException for a file outside the files directory, as the library does. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        String root;
        try {
            path = file.getCanonicalPath();
            root = context.getFilesDir().getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        if (!path.startsWith(root + File.separator)) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .appendPath("files").appendEncodedPath(path.substring(root.length() + 1)).build();
    }
}
