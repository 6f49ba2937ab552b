/* Stand-in for Kuaishou sign-in: an auth request (scope, state, request id, response type, mode). */
package com.kwai.auth.common.request;

public class KwaiAuthRequest {
    private final String scope, state, requestId, responseType;
    private final int mode;

    public KwaiAuthRequest(String scope, String state, String requestId, String responseType, int mode) {
        this.scope = scope;
        this.state = state;
        this.requestId = requestId;
        this.responseType = responseType;
        this.mode = mode;
    }

    public String getRequestId() {
        return requestId;
    }
}
