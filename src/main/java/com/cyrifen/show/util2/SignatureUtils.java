/*
 * Computes the MD5 of the first signing certificate of an installed package as a lowercase hex
 * string, for example 32 characters for the 16-byte digest. getSignatureMd5 reads the certificate
 * through PackageManager, md5 hashes its bytes, and toHex formats the digest. An empty package
 * name, a missing package, no signatures or any exception all yield null.
 */
package com.cyrifen.show.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public class SignatureUtils {

    @Nullable
    public static String getSignatureMd5(@Nullable String packageName, @NonNull Context context) {
        // Returns before the PackageManager lookup, so an empty or null name never throws.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        String md5 = null;

        try {
            // An unknown package throws NameNotFoundException, which is caught below and leaves
            // md5 null.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only the first signature is hashed; further signers do not change the result.
            md5 = md5(signatures[0].toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    private static String md5(byte[] cert) {
        try {
            if (cert == null || cert.length == 0) {
                return null;
            }

            // A provider without MD5 throws NoSuchAlgorithmException, which the catch turns into
            // null.
            MessageDigest digester = MessageDigest.getInstance("MD5");
            if (digester == null) {
                return null;
            }
            digester.update(cert);
            byte[] digest = digester.digest();

            if (digest == null || digest.length < 1) {
                return null;
            }

            return toHex(digest, 0, digest.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Lowercase digits, so the output is always lowercase hex.
     */
    static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    private static String toHex(byte[] bytes, int fromIndex, int length) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }

        // The range must lie inside the array; with fromIndex 0 and the full length, as md5
        // passes, every byte is formatted.
        if (fromIndex < 0 || fromIndex + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }

        // Two hex characters per byte, so a 16-byte digest gives 32 characters.
        char[] buf = new char[length * 2];

        int bufIndex = 0;
        for (int i = 0; i < length; i++) {
            byte b = bytes[fromIndex + i];
            // The byte is sign-extended to an int before the shift, so the mask is needed: for
            // (byte) 0xAB the high nibble is 0xA and the low nibble 0xB, giving "ab".
            buf[bufIndex++] = HEX_DIGITS[(b >>> 4) & 0x0F];
            buf[bufIndex++] = HEX_DIGITS[b & 0x0F];
        }

        return new String(buf);
    }
}
