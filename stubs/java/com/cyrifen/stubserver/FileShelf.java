/*
 * Stand-in for the app server's download host: the files the operators publish (release APKs, Unity
 * resource packs) kept in memory and served as plain bytes under /files/NAME, with byte ranges for
 * resumed downloads; and the published Unity resource pack the api/v1/resources check offers.
 */
package com.cyrifen.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The published files by name, and the current resource pack (version, required flag, file).
 */
final class FileShelf {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private JsonObject pack;
    private String packVersion;
    private boolean packRequired;

    /** Publishes the bytes under files/NAME; returns that path. */
    String put(String name, byte[] bytes) {
        files.put(name, bytes.clone());
        return "files/" + name;
    }

    /** Zips the entries (path -> content) into files/res-VERSION.zip and offers it as the current resource pack; a null version withdraws it. */
    synchronized void publishPack(String baseUrl, String version, boolean required, Map<String, byte[]> entries) throws IOException {
        packVersion = null;
        if (version == null) {
            return;
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(e.getValue());
                out.closeEntry();
            }
        }
        byte[] bytes = zip.toByteArray();
        JsonObject p = new JsonObject();
        p.addProperty("url", baseUrl + put("res-" + version + ".zip", bytes));
        p.addProperty("size", bytes.length);
        p.addProperty("md5", md5(bytes));
        pack = p;
        packVersion = version;
        packRequired = required;
    }

    /** The resource check's answer: the pack is offered when the client holds another version than the published one. */
    synchronized JsonObject resources(String have) {
        boolean update = packVersion != null && !packVersion.equals(have);
        JsonObject o = new JsonObject();
        o.addProperty("is_update", update);
        o.addProperty("is_require", update && packRequired);
        o.addProperty("version", update ? packVersion : have);
        o.add("pack", update ? pack : null);
        return o;
    }

    /** GET/HEAD files/NAME: the bytes (206 and Content-Range for a "Range: bytes=a-b" request), 404 for an unknown name. */
    void serve(HttpExchange ex) throws IOException {
        byte[] file = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        int status = 200;
        int from = 0;
        int to = file == null ? -1 : file.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (file == null) {
            status = 404;
            file = new byte[0];
        } else if (m != null && m.matches()) {
            from = Integer.parseInt(m.group(1));
            to = m.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(m.group(2)));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        }
        int length = to - from + 1;
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
        }
        ex.sendResponseHeaders(status, head || length == 0 ? -1 : length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head && length > 0) {
                os.write(file, from, length);
            }
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
