/*
 * Base class for one HTTP API request that holds its base path, path, headers, params and body,
 * and builds the full URL by joining base path and path. Subclasses supply onResult, onFailure and
 * getApiName. The public listener field is the bridge a transport calls, and it routes errors to
 * onFailure and successes to onResult.
 */
package com.prisatra.sdk.gamesdk.net;

import android.text.TextUtils;

import java.util.HashMap;

public abstract class ApiRequest {
    protected String basePath = "";
    protected String path = "";
    public String tag;
    protected long startTime = 0;
    public byte[] body = null;
    public boolean started = false;
    public HashMap<String, String> headers = new HashMap<>();
    public HashMap<String, String> params = new HashMap<>();


    /**
     * A null or empty argument is stored as the empty string, so getFullUrl does not append the
     * text "null" for it.
     */
    protected ApiRequest(String path) {
        if (TextUtils.isEmpty(path)) {
            this.path = "";
        } else {
            this.path = path;
        }
    }

    private String getBasePath() {
        return basePath;
    }

    /**
     * No separator is inserted, so one side must carry the slash: base /v1 plus path /init gives
     * /v1/init, and base /v1 plus init gives /v1init.
     */
    protected String getFullUrl() {
        return getBasePath() + path;
    }

    protected ApiRequest setPath(String path) {
        this.path = path;
        return this;
    }

    protected void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    protected abstract void onResult(int code, String result);

    protected abstract void onFailure(int code, String result);

    protected abstract String getApiName();


    /**
     * Adapter handed to whatever runs the request, which turns its ResultCallback events into
     * calls on this object's abstract methods.
     */
    public ResultCallback listener = new ResultCallback() {
        @Override
        public void onError(int code, String errorMessage) {
            onFailure(code, errorMessage);
        }

        @Override
        public void onSuccess(int code, String message) {
            // An exception thrown by a subclass's onResult is printed here and stops at this
            // point; onFailure calls are forwarded with no such catch.
            try {
                onResult(code, message);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    };
}
