package com.drasavel.restapi.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/** Reads a JSON text (e.g. one body of a multiget answer) as the given model type. */
public final class GenericResponseParser {

    private static final Gson GSON = new Gson();

    private GenericResponseParser() {
    }

    /**
     * The TypeToken keeps generic arguments, such as a list's element type, that a plain Class
     * would lose.
     */
    public static <T> T getResponseAs(String json, TypeToken<T> type) throws JsonParseException {
        return GSON.fromJson(json, type.getType());
    }
}
