/*
 * Opens an HTTPS connection using a TLS SSLContext with the default key and trust managers and a
 * fresh SecureRandom, then installs that context's socket factory on it. Any exception, including
 * a cast failure for a non-https URL, is printed and leaves secureConnection null, so requests
 * return their failure values.
 */
package com.prisatra.sdk.gamesdk.net;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * https 请求
 */
public class HttpsUrlRequest extends AbstractHttpRequest {

    private HttpsURLConnection secureConnection = null;

    /**
     * 构造函数
     * @param url 地址
     */
    public HttpsUrlRequest(String url) {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // default trust managers: the server certificate is verified
            sc.init(null, null, new java.security.SecureRandom());
            SSLSocketFactory socketFactory = sc.getSocketFactory();
            URL openConnection = new URL(url);
            secureConnection = (HttpsURLConnection) openConnection.openConnection();
            // The factory is set before any request method connects; openConnection alone does not
            // connect.
            secureConnection.setSSLSocketFactory(socketFactory);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpURLConnection getConnection() {
        return secureConnection;
    }
}
