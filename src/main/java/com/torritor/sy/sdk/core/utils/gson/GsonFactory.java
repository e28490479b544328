/*
 * Contract for a JSON helper that builds a Gson instance and converts objects to and from JSON
 * text.
 */
package com.torritor.sy.sdk.core.utils.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritor.sy.sdk.core.listener.UtilModule;

public interface GsonFactory extends UtilModule {

    Gson make();

    String toJson(Object o);

    <T> T from(String jsonString, Class<T> clazz);

    <T> T from(String jsonString, TypeToken<T> typeToken);

}
