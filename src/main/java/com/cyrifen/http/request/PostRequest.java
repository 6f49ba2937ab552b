package com.cyrifen.http.request;

/**
 * The body request {@code EasyHttp.post/put/delete} make.
 */
public class PostRequest extends PostRequest2<PostRequest> {

    public PostRequest(String method, String url) {
        super(method, url);
    }
}
