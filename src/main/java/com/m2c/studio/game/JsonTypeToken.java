package com.m2c.studio.game;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * The type a JsonTypeAdapter is asked for, as a Gson TypeToken.
 */
public final class JsonTypeToken {
    final TypeToken<?> typeToken;

    private JsonTypeToken(TypeToken<?> typeToken) {
        this.typeToken = typeToken;
    }

    public static JsonTypeToken get(Type type) {
        // Accepts any Type, including generic ones such as List<String>.
        return new JsonTypeToken(TypeToken.get(type));
    }
}
