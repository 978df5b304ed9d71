// Stands in for the distribution platform's server: a reply of the local stand-in
// (PlatformServer). A body of null sends no body (e.g. 304); otherwise Content-Length is exact.
package com.allalin.platformstub;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ApiReply {

    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    public ApiReply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static ApiReply json(int status, Object value) {
        return new ApiReply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    /** The platform's error convention: {"error": text}, shown to the user by the app. */
    public static ApiReply error(int status, String message) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("error", message);
        return json(status, json);
    }

    public static ApiReply ok() {
        return json(200, new LinkedHashMap<String, Object>());
    }

    public static ApiReply html(int status, String html) {
        return new ApiReply(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static ApiReply notModified(String eTag) {
        return new ApiReply(304, null, null).header("ETag", eTag);
    }

    public ApiReply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public int status() {
        return status;
    }

    public String bodyText() {
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }
}
