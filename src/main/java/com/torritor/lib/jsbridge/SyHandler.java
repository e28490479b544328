package com.torritor.lib.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an observer method as a JS -> Java handler; an empty value means the method name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SyHandler {
    /**
     * The page calls this exact string, so renaming the Java method has no effect on it once a
     * value is given.
     */
    String value() default "";
}
