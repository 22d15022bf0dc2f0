package app.ads2;

import java.io.File;

/**
 * Shares a file with other apps.
 */
public interface AdExtra {
    /**
     * Offers fileName to the share sheet under title; shareType names the kind of content.
     */
    void shareFile(String title, File baseDir, String fileName, String shareType);
}
