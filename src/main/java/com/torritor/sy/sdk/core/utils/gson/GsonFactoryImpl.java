/*
 * Serializes and parses JSON by building a fresh Gson on every call, so each conversion uses the
 * same settings: null fields are written out and dates use a year-month-day hour:minute:second
 * pattern.
 */
package com.torritor.sy.sdk.core.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class GsonFactoryImpl implements GsonFactory {


    @Override
    public Gson make() {
        // serializeNulls writes null fields as JSON null instead of dropping them; the date
        // pattern applies to Date fields in both directions.
        return new GsonBuilder()
                .serializeNulls()
                .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    @Override
    public String toJson(Object o) {
        return make().toJson(o);
    }

    @Override
    public <T> T from(String jsonString, Class<T> clazz) {
        return make().fromJson(jsonString, clazz);
    }

    @Override
    public <T> T from(String jsonString, TypeToken<T> typeToken) {
        // The TypeToken carries a full generic type such as List<String>, which a Class argument
        // cannot express.
        return make().fromJson(jsonString, typeToken.getType());
    }




    @Override
    public void constructorInit() {

    }
}
