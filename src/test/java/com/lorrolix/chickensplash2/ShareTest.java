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

import app.ui.dialog.DialogFixture;
import app.ui.dialog.ProfileDialog;
import app.ui.dialog.ShareImageDialog;
import cn.lorrolix.screens.MenuScreen;

import java.io.File;

/**
 * Sharing from the profile: the picture it takes goes to the files directory, and the share sheet
 * opens with an ACTION_SEND of its content Uri, readable by the app that receives it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharingAnImageBuildsItsShareIntent() {
        AndroidHost host = AndroidHost.start();
        MenuScreen menu = host.menu();
        ProfileDialog profile = new ProfileDialog();
        profile.create();
        menu.stage.addActor(profile);

        DialogFixture.click(profile.profileView.photoButton);
        DialogFixture.click(AndroidHost.shown(menu.stage, ShareImageDialog.class).shareButton);

        Intent chooser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(LorroLix.localization.get2("strings/btn_share"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + host.activity.getPackageName() + ".fileprovider/files/Chicken2_shareimage.png", uri.toString());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the Uri's root "files" is getFilesDir() (res/xml/file_paths.xml): the picture is there
        assertTrue(new File(host.activity.getFilesDir(), uri.getLastPathSegment()).length() > 0);
    }
}
