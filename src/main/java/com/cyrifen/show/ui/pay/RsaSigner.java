/*
 * RSA signing and verification of UTF-8 text, with keys and signatures passed as strings. sign
 * decodes the key text through ByteStringCodec.decode and parses it as a PKCS#8 private key. It
 * signs with SHA256WithRSA when isPKCS8 is true and SHA1WithRSA otherwise, and returns the result
 * through ByteStringCodec.encode, or null on any failure. verify parses an X.509 public key the
 * same way, checks a SHA1WithRSA signature, and returns false on any failure.
 */
package com.cyrifen.show.ui.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaSigner{
    private static final String RSA_ALGORITHM = "RSA";
    private static final String SHA1_SIGN_ALGORITHM = "SHA1WithRSA";
    private static final String SHA256_SIGN_ALGORITHM = "SHA256WithRSA";
    private static final String CHARSET = "UTF-8";

    /**
     * 数据签名
     */
    public static String sign(String content, String privateKey, boolean isPKCS8) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(ByteStringCodec.decode(privateKey)
            );

            // The key is parsed as PKCS#8 whatever isPKCS8 says; the flag only picks the digest
            // through getSignAlgorithm.
            KeyFactory keyf = KeyFactory.getInstance(RSA_ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature.getInstance(getSignAlgorithm(isPKCS8));
            signature.initSign(priKey);
            // The content is signed as UTF-8 bytes, so the verifier must hash the same text with
            // the same encoding.
            signature.update(content.getBytes(CHARSET));
            byte[] signed = signature.sign();

            return ByteStringCodec.encode(signed);
        } catch (Exception e) {
            // Any exception, such as a malformed key or an unavailable algorithm, is printed and
            // turns into a null return, so callers must check for null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 验签: true only when sign is a SHA1WithRSA signature of content under the X.509 public key.
     */
    public static boolean verify(String content, String sign, String publicKey) {
        try {
            // The public key text must decode to an X.509 SubjectPublicKeyInfo structure.
            PublicKey pubKey = KeyFactory.getInstance(RSA_ALGORITHM).generatePublic(new X509EncodedKeySpec(ByteStringCodec.decode(publicKey)));
            Signature signature = Signature.getInstance(SHA1_SIGN_ALGORITHM);
            signature.initVerify(pubKey);
            signature.update(content.getBytes(CHARSET));
            // An invalid signature returns false. An exception, for example from bad signature
            // text, is caught below and also ends in false.
            return signature.verify(ByteStringCodec.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps true to SHA256WithRSA and false to SHA1WithRSA.
     */
    private static String getSignAlgorithm(boolean isPKCS8) {
        return isPKCS8 ? SHA256_SIGN_ALGORITHM : SHA1_SIGN_ALGORITHM;
    }
}
