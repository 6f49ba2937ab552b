package com.cyrifen.http.request;

/**
 * A request of any verb.
 */
public abstract class HttpRequest<R extends HttpRequest<R>> extends BaseRequest<R> {

    protected HttpRequest(String method, String url) {
        super(method, url);
    }
}
