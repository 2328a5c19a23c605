/*
 * Converts between byte arrays and Base64 JSON strings for the bundled Gson, so binary fields
 * travel as text.
 */
package ch.ubique.libs.net.util;

import android.util.Base64;

import ch.ubique.libs.gson.JsonDeserializationContext;
import ch.ubique.libs.gson.JsonDeserializer;
import ch.ubique.libs.gson.JsonElement;
import ch.ubique.libs.gson.JsonParseException;
import ch.ubique.libs.gson.JsonPrimitive;
import ch.ubique.libs.gson.JsonSerializationContext;
import ch.ubique.libs.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads and writes byte arrays as Base64 strings in JSON.
 */
public class Base64ByteArrayTypeAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {

    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // DEFAULT decoding also accepts input that has line breaks in it.
            return Base64.decode(json.getAsString(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Malformed Base64 makes decode throw IllegalArgumentException; wrapping it lets Gson
            // report a parse error for the field.
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
        // NO_WRAP keeps the encoded string on one line, with no newline characters inside the JSON
        // value.
        return new JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP));
    }
}
