package com.m2c.studio.game;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

/**
 * JSON output settings on a Writer; each write goes through a Gson JsonWriter made with them. An
 * indent also gives Gson's ": " separator.
 */
public final class JsonStreamWriter {
    public String indent = "";
    public String separator = ":";
    public boolean lenient;
    public boolean htmlSafe;
    /**
     * When true, null fields are written as null instead of being left out.
     */
    public boolean serializeNulls = true;
    private final Writer out;

    public JsonStreamWriter(Writer out) {
        this.out = out;
    }

    /**
     * A new JsonWriter each time over the same Writer. Settings are read now, so later changes
     * affect only later writes.
     */
    JsonWriter open() {
        JsonWriter writer = new JsonWriter(out);
        writer.setIndent(indent);
        writer.setLenient(lenient);
        writer.setHtmlSafe(htmlSafe);
        writer.setSerializeNulls(serializeNulls);
        return writer;
    }
}
