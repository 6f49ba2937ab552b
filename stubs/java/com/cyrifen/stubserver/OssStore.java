/*
 * Stand-in for Aliyun OSS, the object store the app uploads to and reads from (bucket "snapshow"),
 * which can't be had here: objects kept in memory, reached path-style (/snapshow/KEY) on the app
 * server replacement's port. PutObject (with the upload callback: x-oss-callback and
 * x-oss-callback-var) and GetObject, what the app calls; signatures are not checked.
 */
package com.cyrifen.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bucket's objects by key, with the content type each was stored with.
 */
final class OssStore {

    static final String BUCKET = "snapshow";

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();

    Map<String, byte[]> objects() {
        return Collections.unmodifiableMap(objects);
    }

    void serve(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring(BUCKET.length() + 2);
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        String method = ex.getRequestMethod();
        if ("PUT".equals(method)) {
            String callback = ex.getRequestHeaders().getFirst("x-oss-callback");
            JsonObject param = callback == null ? null : JsonParser.parseString(decode(callback)).getAsJsonObject();
            if (param != null && (!param.has("callbackUrl") || param.get("callbackUrl").getAsString().isEmpty())) {
                error(ex, 400, "InvalidArgument", "The callback configuration has no callbackUrl.");
                return;
            }
            byte[] data = ApiServer.readAll(ex.getRequestBody());
            objects.put(key, data);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            types.put(key, type == null ? "application/octet-stream" : type);
            describe(ex, data);
            if (param == null) {
                send(ex, 200, null, new byte[0]);
            } else {
                callback(ex, key, data, param);
            }
        } else if (!"GET".equals(method)) {
            error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        } else if (!objects.containsKey(key)) {
            error(ex, 404, "NoSuchKey", "The specified key does not exist.");
        } else {
            byte[] data = objects.get(key);
            describe(ex, data);
            send(ex, 200, types.get(key), data);
        }
    }

    /**
     * Posts the callback body, its ${object}, ${size} and ${x:var} variables filled in, to the
     * callback URL and answers with what that server answers (203 CallbackFailed when it fails).
     */
    private static void callback(HttpExchange ex, String key, byte[] data, JsonObject param) throws IOException {
        String body = param.has("callbackBody") ? param.get("callbackBody").getAsString() : "";
        body = body.replace("${object}", key).replace("${size}", String.valueOf(data.length));
        String vars = ex.getRequestHeaders().getFirst("x-oss-callback-var");
        if (vars != null) {
            for (Map.Entry<String, JsonElement> v : JsonParser.parseString(decode(vars)).getAsJsonObject().entrySet()) {
                body = body.replace("${" + v.getKey() + "}", v.getValue().getAsString());
            }
        }
        byte[] answer;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(param.get("callbackUrl").getAsString()).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", param.has("callbackBodyType")
                    ? param.get("callbackBodyType").getAsString() : "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            if (c.getResponseCode() != 200) {
                throw new IOException("callback answered " + c.getResponseCode());
            }
            answer = ApiServer.readAll(c.getInputStream());
        } catch (IOException e) {
            error(ex, 203, "CallbackFailed", "Error status : " + e.getMessage());
            return;
        }
        send(ex, 200, "application/json", answer);
    }

    /**
     * The object headers: ETag (upper-case MD5 in quotes) and last change. The JDK's server sends
     * them as "Etag", "Last-modified", which the SDK's case-strict lookup doesn't find; the app
     * reads neither.
     */
    private static void describe(HttpExchange ex, byte[] data) {
        ex.getResponseHeaders().set("ETag", "\"" + md5Hex(data) + "\"");
        ex.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        send(ex, status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + message + "</Message><RequestId>" + ex.getResponseHeaders().getFirst("x-oss-request-id")
                + "</RequestId><HostId>" + ex.getRequestHeaders().getFirst("Host") + "</HostId></Error>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
