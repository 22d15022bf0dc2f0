package com.lorrolix.chickensplash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.lorrolix.common.LorroLix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.SignatureFingerprint;
import app.ui.dialog.ApkCrackDialog;

/**
 * The platform service answers the installed version name, and the signature check reads the
 * SHA-1 fingerprint of the certificate the package is signed with: once the menu shows, a package
 * not signed with the game's certificate gets the crack dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    @Test
    public void versionNameAndSignatureCheckAnswer() {
        AndroidHost host = AndroidHost.launch();
        PackageInfo info = shadowOf(host.activity.getPackageManager())
                .getInternalMutablePackageInfo(host.activity.getPackageName());
        info.versionName = "2.7.1";

        assertEquals("2.7.1", LorroLix.platformService.getVersionName());
        // the package is signed with the host's certificate, not the game's: the check reads its SHA-1
        assertEquals(AndroidHost.SIGNING_FINGERPRINT, new SignatureFingerprint(host.activity).sha1Fingerprint);

        host.listener().create();
        assertNotNull(AndroidHost.shown(host.menu().stage, ApkCrackDialog.class));
    }
}
