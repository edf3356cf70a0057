/*
 * Static JSON helpers that send every parse and serialize call through one shared Gson with
 * default settings, built the first time any method here is used.
 */
package com.selvatro.app.http.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonConvert {

    /**
     * The JVM loads this nested class, and so builds the Gson, only when create() first reads it;
     * class initialization runs once even with concurrent callers, so no lock is needed.
     */
    private static class GsonHolder {
        private static final Gson gson = new GsonBuilder().create();
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * No type adapters are registered on this Gson, so BigDecimal fields get Gson's default
     * parsing, not the deserializer the Retrofit builders register.
     */
    public static <T> T fromJson(String json, Class<T> clazz) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, clazz);
    }

    /**
     * Use the Type overloads for generic targets such as a parameterized List, which a Class token
     * cannot describe.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    /**
     * Serializes using the runtime class of src; pass a Type instead when generic type details
     * matter.
     */
    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

}
