/*
 * Computes the SHA-1 fingerprint of the app's signing certificate during construction. It reads
 * the package's first signature, parses it as an X.509 certificate, digests the encoded
 * certificate and stores the result in sha1Fingerprint as colon-separated uppercase hex.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 签名信息
 */
public class SignatureFingerprint {
    public String sha1Fingerprint = null;
    public String fingerprint = null;
    public Context context;

    public SignatureFingerprint(Context c) {
        context = c;
        PackageManager pm = context.getPackageManager();
        final String packageName = context.getPackageName();

        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is fingerprinted; if there are several signers, the others are
        // ignored.
        byte[] cert = signatures[0].toByteArray();

        // input stream into cert
        InputStream input = new ByteArrayInputStream(cert);

        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c1 = null;
        try {
            c1 = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // The digest covers the whole DER-encoded certificate, which is what the usual
            // certificate fingerprint is.
            byte[] publicKey = md.digest(c1.getEncoded());
            // A failure in this step is only printed, which leaves sha1Fingerprint null.
            sha1Fingerprint = toHexString(publicKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats bytes as two-digit uppercase hex pairs joined by colons, so {0x0A, (byte) 0xFF}
     * gives "0A:FF". A 20-byte SHA-1 gives 59 characters and an empty array gives "".
     */
    public final String toHexString(byte[] block) {
        StringBuilder buf = new StringBuilder(block.length * 2);
        for (int i = 0; i < block.length; i++) {
            // Integer.toHexString sign-extends negative bytes, so (byte) 0xFF becomes "ffffffff"
            // and is cut to its last two digits below; a single digit such as "a" gets a leading
            // zero.
            String temp = Integer.toHexString(block[i]);
            int length = temp.length();

            if (length == 1) {
                temp = "0" + temp;
            }
            if (length > 2) {
                temp = temp.substring(length - 2, length);
            }

            buf.append(temp.toUpperCase());

            if (i < block.length - 1)
                buf.append(':');
        }

        return buf.toString();
    }
}
