package com.cyrifen.http.request;

/**
 * A GET request; its parameters go in the query.
 */
public abstract class GetRequest<R extends GetRequest<R>> extends HttpRequest<R> {

    protected GetRequest(String url) {
        super("GET", url);
    }
}
