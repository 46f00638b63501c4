/*
 * Writes a value through a Gson TypeAdapter to a JsonWriter newly opened from the
 * JsonStreamWriter's settings, and flushes after each write.
 */
package com.m2c.studio.game;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes values of one type as JSON through Gson's TypeAdapter.
 */
public final class JsonTypeAdapter {
    private final TypeAdapter<Object> adapter;

    @SuppressWarnings("unchecked")
    JsonTypeAdapter(TypeAdapter<?> adapter) {
        // Cast to Object so that write can take any value; the value's type is not checked here.
        this.adapter = (TypeAdapter<Object>) adapter;
    }

    public void write(JsonStreamWriter out, Object value) throws IOException {
        JsonWriter writer = out.open();
        adapter.write(writer, value);
        writer.flush();
    }
}
