package com.telviza.base.baseutil;

import android.util.Base64;

/**
 * Base64 for the ciphers of this package.
 */
class Base64Codec {

    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
