package com.torritor.auto.service.event;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 内部注入到Map<K extend Enum,BaseEvent<T>> 的key
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SyInnerMapKey {
    /**
     * 匹配类型
     */
    Class[] value() default {};
}
