package com.m2c.studio.game;

import com.google.gson.Gson;

/**
 * The app's JSON reader and the settings its writers follow; the work is Gson's.
 */
public final class JsonDecoder {
    /**
     * These flags are kept for writers. The Gson below uses its default settings.
     */
    public boolean generateNonExecutableJson = false;
    public boolean prettyPrinting = false;
    public boolean serializeNulls = false;
    public boolean htmlSafe = true;
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public JsonTypeAdapter getAdapter(JsonTypeToken token) {
        // A new wrapper on each call, over Gson's adapter for the token's type.
        return new JsonTypeAdapter(gson.getAdapter(token.typeToken));
    }
}
