package com.cyrifen.http.request;

/**
 * The GET request {@code EasyHttp.get} makes.
 */
public class GetRequest2 extends GetRequest<GetRequest2> {

    public GetRequest2(String url) {
        super(url);
    }
}
