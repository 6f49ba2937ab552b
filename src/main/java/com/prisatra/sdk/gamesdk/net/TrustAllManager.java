/*
 * X509 trust manager that hands every check to the platform's default X509 trust manager, looked
 * up again on each call from a TrustManagerFactory that uses the default algorithm. The client and
 * server checks throw CertificateException when the default manager rejects the chain or cannot be
 * found. The accepted-issuers query falls back to an empty array when the lookup fails.
 */
package com.prisatra.sdk.gamesdk.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {

    // 系统默认的证书校验器
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            // Passing a null KeyStore to init makes the factory use the system's default set of
            // trusted certificates.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory offers is used; if there is none, the loop
            // ends and the exception below is thrown.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup failures, such as an unknown algorithm, are wrapped in CertificateException
            // so callers see the single checked type the interface allows.
            throw new CertificateException(e);
        }
        throw new CertificateException("No system X509TrustManager");
    }

    //检查客户端证书

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates,
                                   String authType) throws CertificateException {
        // Any result or exception comes straight from the default manager; nothing is cached
        // between calls, so each check repeats the lookup.
        systemTrustManager().checkClientTrusted(x509Certificates, authType);
    }

    //检查服务器端证书
    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates,
                                   String authType) throws CertificateException {
        systemTrustManager().checkServerTrusted(x509Certificates, authType);
    }

    //返回受信任的X509证书数组
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return systemTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // getAcceptedIssuers cannot throw a checked exception, so a failed lookup yields an
            // empty array instead.
            return new X509Certificate[0];
        }
    }
}
