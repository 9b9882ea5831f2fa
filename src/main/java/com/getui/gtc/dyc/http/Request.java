/*
 * Describes an HTTP request: target URL, method, headers that can hold several values, and an
 * optional raw body. It is built through RequestBuilder and read by HttpClient.execute. The
 * builder defaults the method to GET and starts with an empty header map. build hands the
 * builder's own map and body array to the Request without copying them, so changes made to the
 * builder afterwards are visible through the built Request.
 */
package com.getui.gtc.dyc.http;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.getui.gtc.dyc.util.log.Logger;

public class Request {

    private URL url;

    private String method;

    private Map<String, List<String>> headers;

    private byte[] body;

    private Request() {}

    private Request(RequestBuilder requestBuilder) {
        this.url = requestBuilder.url;
        this.method = requestBuilder.method;
        this.headers = requestBuilder.headers;
        this.body = requestBuilder.body;
    }

    public URL getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    public static class RequestBuilder {

        URL url;

        String method = "GET";

        Map<String, List<String>> headers = new HashMap<String, List<String>>();

        byte[] body;

        /**
         * A null string throws, but a malformed one such as "not a url" is only logged. The
         * builder is then returned unchanged, so url keeps its previous value, which is null on a
         * fresh builder.
         */
        public RequestBuilder url(String url) {
            if (url == null) {
                throw new NullPointerException("url == null");
            }
            try {
                return url(new URL(url));
            } catch (MalformedURLException e) {
                Logger.error(e.toString());
            }
            return this;
        }

        public RequestBuilder url(URL url) {
            if (url == null) {
                throw new NullPointerException("url == null");
            }
            this.url = url;
            return this;
        }

        public RequestBuilder method(String method) {
            this.method = method;
            return this;
        }

        /**
         * Repeated names collect their values in order; for example addHeader("Accept", "a")
         * followed by addHeader("Accept", "b") stores [a, b], which HttpClient sends as "a,b".
         */
        public RequestBuilder addHeader(String name, String value) {
            List<String> list = this.headers.get(name);
            if (list == null) {
                list = new ArrayList<>();
                this.headers.put(name, list);
            }
            list.add(value);
            return this;
        }

        public RequestBuilder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }

    }

}
