/*
 * A Gson TypeAdapterFactory that supplies a StringNullAdapter for String types only; once it is
 * registered on a GsonBuilder, every String value goes through that adapter.
 */
package net.obbelor.boedupar.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        // Returning null tells Gson that this factory does not handle the type, so Gson falls back
        // to its other factories.
        if (rawType != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new StringNullAdapter();
    }
}
