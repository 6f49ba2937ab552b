/* Stand-in for Kuaishou sign-in: the answer to an auth request, carrying the authorization code. */
package com.kwai.auth.response;

public class AuthResponse {
    private final String code;

    public AuthResponse(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
