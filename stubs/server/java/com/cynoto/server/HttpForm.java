/*
 * Stand-in for the vendor's cloud and router APIs (a plain stand-in on this machine, JDK only; it
 * commands no router): reads the fields of a query string, a url-encoded form or a multipart form
 * (the cloud API's file uploads), as the app's OkHttp FormBody / MultipartBody write them.
 */
package com.cynoto.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpForm {

    /**
     * Field name to text value.
     */
    public final Map<String, String> fields = new LinkedHashMap<String, String>();
    /**
     * Multipart file field name to its bytes.
     */
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    /**
     * Multipart file field name to the file name it was sent with.
     */
    public final Map<String, String> fileNames = new LinkedHashMap<String, String>();

    public static HttpForm parse(String contentType, byte[] body) {
        HttpForm form = new HttpForm();
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            form.readMultipart(contentType, body);
        } else {
            form.readEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return form;
    }

    public static Map<String, String> parseQuery(String rawQuery) {
        HttpForm form = new HttpForm();
        form.readEncoded(rawQuery);
        return form.fields;
    }

    public String get(String name) {
        return fields.get(name);
    }

    private void readEncoded(String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            // a bare '%' (the app does not encode the log query): keep the text as it came
            return s;
        }
    }

    private void readMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the body
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = text.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                String name = headerParam(headers, "name");
                String fileName = headerParam(headers, "filename");
                if (name != null) {
                    byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                    if (fileName != null) {
                        files.put(name, bytes);
                        fileNames.put(name, fileName);
                    } else {
                        fields.put(name, new String(bytes, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String headers, String param) {
        String lower = headers.toLowerCase();
        int at = lower.indexOf("; " + param + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + param.length() + 4;
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }
}
