/*
 * Encrypts and decrypts strings with DES under a key string given at construction. encrypt turns
 * UTF-8 text into DES ciphertext, then applies Base64Codec.encode twice, dropping newlines after
 * the first pass. decrypt undoes this by Base64-decoding twice with android.util.Base64 and then
 * DES-decrypting. A new key and Cipher are built on every call, so an instance holds no state
 * beyond the key.
 */
package com.telviza.base.baseutil;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
    private String key;
    private final String ALGORITHM = "DES";

    /**
     *
     * @param key 密钥
     */
    public DesCipher(String key) {
        this.key = key;
    }

    /**
     * Base64解码
     * Base64解码
     * DES解密
     *
     * @param data 加密后的结果
     * @return 解密后的结果
     * @throws Exception 异常
     */
    public String decrypt(String data) throws Exception {
        // A null input yields null here, while encrypt throws on null.
        if (data == null)
            return null;

        byte[] bt = decryptBytes(Base64.decode(Base64.decode(data,
                Base64.DEFAULT), Base64.DEFAULT));
        // The decrypted bytes are read with the platform default charset, which is UTF-8 on
        // Android and matches the UTF-8 encoding used in encrypt.
        String strDe = new String(bt);
        return strDe;
    }

    /**
     * DES加密
     * Base64编码
     * Base64编码
     *
     *
     * @param data 源字符串
     * @return 加密后的结果
     * @throws Exception 异常
     */
    public String encrypt(String data) throws Exception {
        byte[] b = encryptBytes(data.getBytes("utf-8"));
        String s = new String(Base64Codec.encode(b)).replace("\n", "");
        s = Base64Codec.encode(s.getBytes());
        return s;
    }

    /**
     * DES加密
     *
     * @param src 字节数组
     * @return 加密后的数组
     * @throws Exception 异常
     */
    private byte[] encryptBytes(byte[] src) throws Exception {
        SecureRandom sr = new SecureRandom();

        // DESKeySpec takes the first 8 bytes of the key's default-charset encoding. Keys that
        // share those bytes act alike, and a key shorter than 8 bytes makes this throw.
        DESKeySpec dks = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
        return cipher.doFinal(src);
    }

    /**
     * DES解密
     *
     * @param src 字节数组
     * @return 解密后的数组
     * @throws Exception 异常
     */
    private byte[] decryptBytes(byte[] src) throws Exception {
        SecureRandom sr = new SecureRandom();

        DESKeySpec dks = new DESKeySpec(key.getBytes());

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);

        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance(ALGORITHM);

        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

        return cipher.doFinal(src);
    }
}
