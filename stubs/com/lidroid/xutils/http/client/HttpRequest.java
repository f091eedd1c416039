// Stand-in for xUtils 2 (com.lidroid.xutils), not served: holds the request methods HttpUtils knows.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
