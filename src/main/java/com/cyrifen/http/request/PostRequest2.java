package com.cyrifen.http.request;

/**
 * A request that may carry a body (POST, PUT, DELETE).
 */
public abstract class PostRequest2<R extends PostRequest2<R>> extends HttpRequest<R> {

    protected PostRequest2(String method, String url) {
        super(method, url);
    }
}
