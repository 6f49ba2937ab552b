/*
 * Performs RSA with PKCS#1 v1.5 padding through the provider named BC, with keys given as Base64
 * strings: a PKCS#8 private key and an X.509 public key. encrypt runs one doFinal over the UTF-8
 * plaintext and returns Base64, or prints any failure and returns null. decrypt throws instead: it
 * splits the decoded ciphertext into 128-byte chunks, decrypts each on its own and joins the
 * plaintext.
 */
package com.telviza.base.baseutil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {

    /**
     * 加载私钥
     *
     * @param base64String
     *            经过base64的私钥字符串
     * @return 私钥
     * @throws Exception 解析失败
     */
    public static PrivateKey loadPrivateKey(String base64String)
            throws Exception {
        byte[] bytes = Base64Codec.decode(base64String);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);
        // The provider must be registered under the name BC; otherwise getInstance throws
        // NoSuchProviderException.
        PrivateKey privateKey = KeyFactory.getInstance("RSA", "BC")
                .generatePrivate(keySpec);
        return privateKey;
    }

    /**
     * 加载公钥
     *
     * @param base64String
     *            经过base64的公钥字符串
     * @return 公钥
     * @throws Exception 解析失败
     */
    private static PublicKey loadPublicKey(String base64String)
            throws NoSuchAlgorithmException, Exception {
        byte[] bytes = Base64Codec.decode(base64String);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
        PublicKey publicKey = KeyFactory.getInstance("RSA", "BC")
                .generatePublic(keySpec);
        return publicKey;
    }

    /**
     * 加密
     * 
     * @param data 明文
     * @param pk 经过base64的公钥字符串
     * @return 经过base64的密文，失败时为null
     */
    public static String encrypt(String data, String pk) {
        try {
            PublicKey pubKey = loadPublicKey(pk);
            Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
            cp.init(Cipher.ENCRYPT_MODE, pubKey);
            // A single doFinal limits the plaintext to the key size minus 11 padding bytes, e.g.
            // 117 bytes for a 1024-bit key; longer input throws and the method returns null.
            return Base64Codec.encode(cp.doFinal(data.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密，按128字节分块
     * 
     * @param data 经过base64的密文
     * @param pk 经过base64的私钥字符串
     * @param charset 明文的字符集
     * @return 明文
     * @throws Exception 异常
     */
    public static String decrypt(String data, String pk, String charset) throws Exception {
        PrivateKey privateKey = loadPrivateKey(pk);
        Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
        cp.init(Cipher.DECRYPT_MODE, privateKey);
        InputStream byteInputStream = new ByteArrayInputStream(
                Base64Codec.decode(data));
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        // 128 bytes is the ciphertext block of a 1024-bit key, so each full chunk is exactly one
        // RSA block; e.g. 256 bytes of ciphertext give two doFinal calls.
        byte[] temp = new byte[128];
        int length = 0;
        while ((length = byteInputStream.read(temp)) != -1) {
            if (temp.length == length) {
                outStream.write(cp.doFinal(temp));
            } else {
                // A short final chunk is copied to its exact length, so doFinal sees only the
                // bytes actually read and not leftovers from the previous chunk.
                byte[] tmp = new byte[length];
                for (int i = 0; i < length; i++) {

                    tmp[i] = temp[i];
                }
                outStream.write(cp.doFinal(tmp));
            }
        }
        return new String(outStream.toByteArray(), charset);
    }
}
