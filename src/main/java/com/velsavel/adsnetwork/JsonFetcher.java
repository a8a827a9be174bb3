/*
 * Two independent helpers: buildBaseUrl normalises an address, and fetchJson makes one blocking
 * GET and parses the whole body as a single JSON object.
 */
package com.velsavel.adsnetwork;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a JSON object over HTTP.
 */
public class JsonFetcher {

    /** The address with a trailing "/", so file names can be appended. */
    public String buildBaseUrl(String url) {
        // Example: "api" becomes "api/", and "api/" is returned unchanged, so appending never
        // doubles the slash.
        return url.endsWith("/") ? url : url + "/";
    }

    /** GETs the URL and parses the body as a JSON object; null on any failure. */
    public JSONObject fetchJson(String url) {
        // On Android's main thread the connect throws NetworkOnMainThreadException, which the
        // catch turns into null, so call this from a worker thread.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // Decoding happens only after every chunk is read, so UTF-8 characters split across
            // reads stay whole; a JSON array or a non-JSON body throws and yields null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
