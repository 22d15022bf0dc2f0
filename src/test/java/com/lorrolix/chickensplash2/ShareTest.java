package com.lorrolix.chickensplash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lorrolix.common.LorroLix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Sharing a picture from the files directory opens the share sheet with an ACTION_SEND of the
 * picture's content Uri, readable by the app that receives it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharingAnImageBuildsItsShareIntent() throws IOException {
        AndroidHost host = AndroidHost.launch();
        File dir = host.activity.getFilesDir();
        FileOutputStream out = new FileOutputStream(new File(dir, "share.png"));
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();

        LorroLix.shareService.shareFile("Share to", dir, "share.png", "image");

        Intent chooser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + host.activity.getPackageName() + ".fileprovider/files/share.png", uri.toString());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
