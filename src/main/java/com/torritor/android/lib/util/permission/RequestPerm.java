package com.torritor.android.lib.util.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public no-argument method of a RequestPermissionCallback to run after a request: with
 * agree, when all the listed permissions are granted; without, when one of them is not.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestPerm {
    /**
     * The permissions this method is tied to. With agree, every one must be granted.
     */
    String[] value();

    /**
     * Set to false to mark a method that runs on refusal.
     */
    boolean agree() default true;
}
