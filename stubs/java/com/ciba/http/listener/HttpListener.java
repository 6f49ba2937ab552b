/* Stand-in for the Ciba HTTP client (com.ciba.http): the answer to one request. */
package com.ciba.http.listener;

public interface HttpListener {
    void onRequestSuccess(String body);

    void onRequestFailed(int code, String message);
}
