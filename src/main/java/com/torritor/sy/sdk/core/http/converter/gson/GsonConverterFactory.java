/*
 * Retrofit converter factory that writes request bodies as UTF-8 JSON and reads response bodies
 * with the same Gson. Each response is first read whole into a string, so when parsing fails the
 * raw text can go into RespJsonSyntaxException. Both converters look up the Gson adapter once per
 * declared type and reuse it for every call of that type.
 */
package com.torritor.sy.sdk.core.http.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converters for Retrofit: bodies are written as JSON with the given Gson; a reply that Gson
 * cannot read fails with {@link RespJsonSyntaxException}, which keeps the raw reply.
 */
public final class GsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        // A missing Gson fails at setup rather than on the first request.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return value -> {
            String raw;
            try {
                // The body is read whole and closed even if reading throws, so the connection is
                // released; a large body is held fully in memory.
                raw = value.string();
            } finally {
                value.close();
            }
            try {
                JsonReader reader = gson.newJsonReader(new StringReader(raw));
                Object result = adapter.read(reader);
                // Content left after the first value, such as two objects in a row, counts as a
                // parse failure.
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
                return result;
            } catch (JsonParseException | IOException | IllegalStateException e) {
                throw new RespJsonSyntaxException(raw, e);
            }
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return value -> {
            Buffer buffer = new Buffer();
            JsonWriter writer = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8));
            adapter.write(writer, value);
            // Closing the writer flushes its buffered characters into the buffer before the bytes
            // are taken.
            writer.close();
            return RequestBody.create(buffer.readByteArray(), MEDIA_TYPE);
        };
    }
}
