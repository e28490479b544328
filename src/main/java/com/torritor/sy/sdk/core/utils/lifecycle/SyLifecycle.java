package com.torritor.sy.sdk.core.utils.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runs the method on the given activity event once its object is registered with
 * SyGlobalUtils.registerLifecycle. The method takes no parameter or one Activity.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SyLifecycle {
    /**
     * A method follows exactly one event. Methods of any other shape are skipped without notice.
     */
    SyLifeType value();
}
