package com.m2c.studio.game;

import com.google.gson.JsonParseException;

/**
 * An IOException met while writing JSON, rethrown unchecked as Gson does.
 */
public final class JsonWriteException extends JsonParseException {
    public JsonWriteException(Throwable cause) {
        // The underlying exception stays available through getCause.
        super(cause);
    }
}
