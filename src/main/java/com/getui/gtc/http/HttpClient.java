/*
 * Performs blocking HTTP requests over HttpURLConnection and hands out calls bound to one
 * dispatcher. newCall wraps a Request in a RealCall, and both its synchronous and asynchronous
 * paths end in getResponse. getResponse opens the connection, applies the static timeout, cache,
 * redirect and TLS settings shared by every instance, and writes the body. It then reads the whole
 * reply into memory. Any failure, including a status other than 200, is logged and rethrown as the
 * same exception object.
 */
package com.getui.gtc.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import com.getui.gtc.io.IoUtils;
import com.getui.gtc.core.util.log.Logger;

public final class HttpClient {
    /**
     * Timeouts are in milliseconds and cover connecting and reading separately. They are static,
     * so all clients and calls share them.
     */
    private static int connectTimeout = 5000;
    private static int readTimeout = 5000;

    HttpDispatcher dispatcher;

    private static boolean followRedirects = true;
    private static boolean useCaches = false;

    /**
     * When non-null, it replaces the default socket factory for https URLs only.
     */
    private static SSLSocketFactory sslSocketFactory;

    /**
     * The holder class delays creating the shared instance until getInstance is first called.
     * Class initialisation guarantees it is created once.
     */
    static final class SingletonHolder {
        private static HttpClient INSTANCE = new HttpClient();
    }

    public HttpClient() {
        this.dispatcher = new HttpDispatcher();
    }

    public static HttpClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static Response getResponse(Call call) throws IOException {
        Request request = call.request();
        URL url = request.url;
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        ByteArrayOutputStream bao = null;

        try {
            connection = (HttpURLConnection) url.openConnection();

            // The cast holds because an https URL opens an HttpsURLConnection.
            if ("https".equals(connection.getURL().getProtocol()) && sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }

            connection.setRequestMethod(request.method);

            // Output is enabled only for POST, in any letter case. The body is therefore written
            // only for POST; a GET with a body sends none.
            if ("POST".equals(connection.getRequestMethod().toUpperCase())) {
                connection.setDoOutput(true);
            }
            connection.setDoInput(true);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setUseCaches(useCaches);
            connection.setInstanceFollowRedirects(followRedirects);
            // This default is set before the request's own headers, so a Content-Type header in
            // the request overrides it.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            Map<String, List<String>> headers = request.headers;
            if (null != headers && headers.size() > 0) {
                // All values of one header name are joined with commas into one property. For
                // example, Accept with values [a, b] is sent as "a,b".
                for (String key : headers.keySet()) {
                    List<String> list = headers.get(key);
                    Iterator it = list.iterator();
                    StringBuilder builder = new StringBuilder();
                    while (it.hasNext()) {
                        String value = (String) it.next();
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(value);
                    }
                    connection.setRequestProperty(key, builder.toString());
                }
            }

            connection.connect();

            if (connection.getDoOutput() && null != request.body) {
                out = connection.getOutputStream();
                out.write(request.body);
            }

            // Only 200 counts as success. For example, a 204 or 304 status throws an exception
            // carrying its code.
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                in = connection.getInputStream();
            } else {
                throw new Exception("http response code = " + connection.getResponseCode());
            }

            if (connection.getContentLength() < Integer.MAX_VALUE) {
                bao = new ByteArrayOutputStream();
                IoUtils.copy(in, bao);
            } else {
                throw new Exception("response body is too large to byte[]");
            }

            Map<String, List<String>> responseHeaders = connection.getHeaderFields();
            byte[] responseBody = bao.toByteArray();
            int responseContentLength = connection.getContentLength();

            Response response = new Response();
            response.headers = responseHeaders;
            response.body = responseBody;
            response.contentLength = responseContentLength;
            return response;
        } catch (Exception e) {
            Logger.logWarn(e.toString());
            // sneakyThrow rethrows the caught object unwrapped. Callers can therefore receive the
            // plain Exception for a bad status even though only IOException is declared.
            throw sneakyThrow(e);
        } finally {
            // These run on success and failure alike. The returned Response already holds its own
            // byte array, so closing here does not affect it.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);

            if (null != connection) {
                connection.disconnect();
            }

            IoUtils.closeQuietly(bao);
        }
    }

    /**
     * The same Request may back many calls, but each call can be run only once.
     */
    public final Call newCall(Request request) {
        return new RealCall(this, request);
    }

    // Rethrows any exception, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
