/*
 * Holds the headers, the fully buffered body and the declared content length of a successful HTTP
 * response; instances are made only through create. toString decodes the body using the charset
 * parameter found in the content-type header values, and falls back to UTF-8 when there is none.
 */
package com.getui.gtc.dyc.http;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

public class Response {

    private Map<String, List<String>> headers;

    private byte[] body;

    private int contentLength;

    private Response() {}

    public static Response create(Map<String, List<String>> headerFields, byte[] body, int contentLength) {
        Response response = new Response();
        response.headers = headerFields;
        response.body = body;
        response.contentLength = contentLength;
        return response;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    @Override
    public String toString() {
        // Map lookup is case-sensitive, so only a header key stored exactly as "content-type" is
        // found.
        List<String> types = headers.get("content-type");
        String charset = "utf-8";
        if (types != null) {
            for (String type : types) {
                // For "text/html; charset=\"ISO-8859-1\"; x", the text after "charset=" is cut at
                // ";" and stripped of quotes, which leaves ISO-8859-1. When several values match,
                // the last one wins.
                int index = type == null ? -1 : type.toLowerCase().indexOf("charset=");
                if (index >= 0) {
                    charset = type.substring(index + 8).split(";")[0].replace("\"", "").trim();
                }
            }
        }
        // Charset.forName throws for a name it does not recognize, so an unusual charset value
        // makes toString fail.
        return new String(body, Charset.forName(charset));
    }
}
