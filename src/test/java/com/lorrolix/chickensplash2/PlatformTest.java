package com.lorrolix.chickensplash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lorrolix.common.LorroLix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.SignatureFingerprint;
import app.ui.dialog.ApkCrackDialog;
import app.ui.dialog.SettingDialog;

/**
 * The platform service answers the manifest's version name, which Settings shows, and the
 * signature check reads the SHA-1 fingerprint of the certificate the package is signed with: once
 * the menu shows, a package not signed with the game's certificate gets the crack dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    @Test
    public void versionNameAndSignatureCheckAnswer() {
        AndroidHost host = AndroidHost.launch();

        // the versionName of src/main/AndroidManifest.xml, the manifest test_config.properties names
        assertEquals("1.0", LorroLix.platformService.getVersionName());
        // the package is signed with the host's certificate, not the game's: the check reads its SHA-1
        assertEquals(AndroidHost.SIGNING_FINGERPRINT, new SignatureFingerprint(host.activity).sha1Fingerprint);

        host.listener().create();
        assertNotNull(AndroidHost.shown(host.menu().stage, ApkCrackDialog.class));
        SettingDialog settings = new SettingDialog();
        settings.create();
        assertEquals("Version 1.0", settings.ui.versionLabel.getText().toString());
    }
}
