/*
 * Kept in class files but not readable by reflection at run time, so only a build-time tool can
 * act on it. Its four required strings name the generated class and the implementation it returns.
 */
package com.torritor.auto.service;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 生成 packageName.name 单例类: public static implPackageName.implSimpleName getInstance()
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SingleInstance {
    String name();

    String packageName();

    String implSimpleName();

    String implPackageName();
}
