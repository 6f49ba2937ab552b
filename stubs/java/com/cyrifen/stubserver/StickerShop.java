/*
 * Stand-in for the editor's sticker resource service, a third-party service the app's ResourceManager
 * lists the animated-sticker categories and a category's stickers from: what the operators published,
 * kept in memory and served as JSON arrays on the app server replacement's port: GET
 * /stickers/categories and GET /stickers/categories/ID (each sticker's downloadUrl points at the file
 * host, files/NAME).
 */
package com.cyrifen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The published sticker categories and the stickers of each.
 */
final class StickerShop {
    private final JsonArray categories = new JsonArray();
    private final Map<String, JsonArray> stickers = new HashMap<>();

    /** Publishes a category with its stickers (sticker id -> download URL). */
    synchronized void publish(int categoryId, String name, Map<Integer, String> urls) {
        JsonObject category = new JsonObject();
        category.addProperty("id", categoryId);
        category.addProperty("name", name);
        category.addProperty("sort", categories.size());
        categories.add(category);
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> e : urls.entrySet()) {
            JsonObject sticker = new JsonObject();
            sticker.addProperty("id", e.getKey());
            sticker.addProperty("name", name + " " + e.getKey());
            sticker.addProperty("downloadUrl", e.getValue());
            sticker.addProperty("sort", list.size());
            list.add(sticker);
        }
        stickers.put(String.valueOf(categoryId), list);
    }

    /** GET stickers/categories, or stickers/categories/ID (404 for an unknown category). */
    synchronized void serve(HttpExchange ex) throws IOException {
        String rest = ex.getRequestURI().getPath().replaceFirst("^/stickers/categories/?", "");
        JsonArray list = rest.isEmpty() ? categories : stickers.get(rest);
        byte[] body = (list == null ? "[]" : list.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(list == null ? 404 : 200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
