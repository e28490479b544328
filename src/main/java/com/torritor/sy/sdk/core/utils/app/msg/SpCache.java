package com.torritor.sy.sdk.core.utils.app.msg;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Caches a BaseMessageFactory method's result in the global SharedPreferences under value; the
 * proxy made by BaseMessageFactoryImpl.make applies it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SpCache {
    /**
     * The SharedPreferences key; two methods with the same value share one stored entry.
     */
    String value();

    /**
     * The stored text that counts as no value; a null result is stored as "null".
     */
    String emptyDefault() default "null";

    /**
     * FIRST_CACHE unless set; the constants say when the method runs.
     */
    CacheType type() default CacheType.FIRST_CACHE;

    enum CacheType {
        /**
         * The stored value wins; the method runs only while none is stored.
         */
        FIRST_CACHE,
        /**
         * The method always runs; the stored value stands in when it gives none.
         */
        FIRST_INVOKE
    }
}
