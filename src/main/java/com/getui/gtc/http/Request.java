/*
 * Describes one HTTP request: the URL, the method, headers (with repeated names kept as lists) and
 * an optional body. It is assembled through Builder and read by HttpClient.getResponse.
 */
package com.getui.gtc.http;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.getui.gtc.core.util.log.Logger;

public final class Request {
    public URL url;
    String method;
    Map<String, List<String>> headers;
    byte[] body;

    private Request() {

    }

    /**
     * The built request shares the builder's header map and body array. Later builder changes
     * therefore appear in requests already built.
     */
    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    public static final class Builder {
        URL url;
        public String method = "GET";
        Map<String, List<String>> headers = new HashMap<>();
        public byte[] body;

        /**
         * A malformed URL is only logged and leaves url unchanged, which is null on a new builder.
         * The call then fails when getResponse tries to open the connection.
         */
        public final Builder url(String url) {
            if (url == null) {
                throw new NullPointerException("url == null");
            }
            try {
                this.url = new URL(url);
            } catch (MalformedURLException e) {
                Logger.logWarn(e.toString());
            }
            return this;
        }

        /**
         * Repeated names append rather than replace. addHeader("A","1") followed by
         * addHeader("A","2") keeps [1, 2], which is sent as "1,2".
         */
        public final Builder addHeader(String name, String value) {
            List<String> list = headers.get(name);

            if (list == null) {
                list = new ArrayList<>();
                headers.put(name, list);
            }
            list.add(value);
            return this;
        }

        public final Request build() {
            return new Request(this);
        }

    }

}
