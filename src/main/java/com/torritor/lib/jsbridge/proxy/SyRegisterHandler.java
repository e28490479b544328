package com.torritor.lib.jsbridge.proxy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a JS -> Java handler (proxy method); an empty value means the method name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SyRegisterHandler {
    /**
     * The page calls this name; once a value is given, renaming the Java method does not affect
     * it.
     */
    String value() default "";
}
