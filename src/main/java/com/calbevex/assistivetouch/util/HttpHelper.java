/*
 * Makes blocking HTTP requests with HttpURLConnection and returns the response body as a UTF-8
 * string. get and post both go through request, which writes a form body only for POST, records
 * the status in responseCode and reads the body through ZipUtil.copy. Because the calls block,
 * they belong off the main thread.
 */
package com.calbevex.assistivetouch.util;

import com.http.client.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
    // The status of the last request, 0 when it got none
    public int responseCode;

    public String get(String url) {
        return request(url, null);
    }

    public String post(String url, RequestParams params) {
        // The string form of params becomes the form body, sent as UTF-8 bytes.
        return request(url, params.toString());
    }

    // The body on 200, else null; a null form means GET.
    private String request(String url, String form) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (form != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode sends the request if it has not gone yet and waits for the status
            // line.
            responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            ZipUtil.copy(in, body);
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            // Any exception, from a malformed URL to a read error, returns null just as a non-200
            // status does.
            return null;
        } finally {
            // disconnect runs on every path, including the early null return for a non-200 status.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
