/*
 * Performs one blocking HTTP exchange for a Call using HttpURLConnection, and creates RealCall
 * objects tied to this client and its own Dispatcher for asynchronous use. execute copies the
 * request's method, headers and body onto the connection. It also applies timeout, cache and
 * redirect settings that are static, so they are shared by every client. On HTTPS connections it
 * installs sslSocketFactory when that field is non-null. Only a 200 status produces a Response,
 * built from the fully buffered body; any other status or error is logged and rethrown, and the
 * finally block closes streams and disconnects in every case.
 */
package com.getui.gtc.dyc.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import com.getui.gtc.dyc.util.io.StreamUtils;
import com.getui.gtc.dyc.util.log.Logger;

public class HttpClient {

    private Dispatcher dispatcher;

    /**
     * Both timeouts are in milliseconds as HttpURLConnection expects, so 5000 means 5 seconds.
     */
    private static int connectTimeout = 5000;

    private static int readTimeout = 5000;

    private static boolean useCaches = false;

    private static boolean followRedirects = true;

    private static SSLSocketFactory sslSocketFactory;

    public HttpClient() {
        this.dispatcher = new Dispatcher();
    }

    public Call newCall(Request request) {
        return RealCall.newRealCall(this, request);
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public Response execute(Call call) throws Exception {
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        OutputStream os = null;
        ByteArrayOutputStream baos = null;
        try {
            Request req = call.request();
            httpConnection = (HttpURLConnection) req.getUrl().openConnection();
            // The cast is reached only when the protocol is https, which makes the connection an
            // HttpsURLConnection.
            if ("https".equals(httpConnection.getURL().getProtocol()) && sslSocketFactory != null) {
                ((HttpsURLConnection) httpConnection).setSSLSocketFactory(sslSocketFactory);
            }
            httpConnection.setRequestMethod(req.getMethod());
            httpConnection.setDoOutput(true);
            httpConnection.setDoInput(true);
            httpConnection.setConnectTimeout(connectTimeout);
            httpConnection.setReadTimeout(readTimeout);
            httpConnection.setUseCaches(useCaches);
            httpConnection.setInstanceFollowRedirects(followRedirects);
            // Set before the request headers are copied, so a request header named Content-Type
            // overwrites this value, because setRequestProperty replaces earlier values.
            httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            Map<String, List<String>> headers = req.getHeaders();
            if (headers != null && headers.size() > 0) {
                // Multiple values for one name are joined with commas into a single property; for
                // example ["a", "b"] is sent as "a,b".
                for (String key : headers.keySet()) {
                    List<String> list = headers.get(key);
                    Iterator<String> iter = list.iterator();
                    StringBuilder sb = new StringBuilder();
                    while (iter.hasNext()) {
                        String filed = iter.next();
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(filed);
                    }
                    httpConnection.setRequestProperty(key, sb.toString());
                }
            }

            httpConnection.connect();
            // The output stream is requested after connect on every request; the body is written
            // only when it is non-null.
            if ((os = httpConnection.getOutputStream()) != null && req.getBody() != null) {
                os.write(req.getBody());
            }
            // Reading the status code completes the exchange, so this is where network failures
            // after connect surface.
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = httpConnection.getInputStream();
                // getContentLength returns an int and -1 when the length is unknown. That means
                // this test fails only for a length of exactly Integer.MAX_VALUE, and an unknown
                // length still passes.
                if (httpConnection.getContentLength() < Integer.MAX_VALUE) {
                    baos = new ByteArrayOutputStream();
                    StreamUtils.copy(is, baos);
                    // The content length passed here is the header value, which may be -1 even
                    // though the body was fully read.
                    Response response = Response.create(
                            httpConnection.getHeaderFields(),
                            baos.toByteArray(),
                            httpConnection.getContentLength()
                        );
                    return response;
                } else {
                    throw new Exception("response body is too large to byte[]");
                }
            } else {
                throw new Exception("http response code = " + httpConnection.getResponseCode());
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            throw e;
        } finally {
            StreamUtils.close(is);
            StreamUtils.close(os);
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            StreamUtils.close(baos);
        }
    }
}
