package net.obbelor.boedupar.entity;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for String values that turns a JSON null into "" both ways, so a parsed bean never
 * holds a null string.
 */
public class StringNullAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader reader) throws IOException {
        // Only a JSON null becomes "". nextString returns a number token as its text and throws on
        // booleans, objects and arrays.
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed here, or the reader stays on it and the next read
            // fails.
            reader.nextNull();
            return "";
        }
        return reader.nextString();
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        // A null field is written as "", so a round trip never gives back null.
        writer.value(value == null ? "" : value);
    }
}
