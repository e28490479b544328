/*
 * Marks a channel implementation class with one required int that code can read by reflection at
 * run time.
 */
package com.torritor.auto.service.channel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Cps 渠道实现类的标记, 运行时读取
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Cps {
    int sdkLogChannelType();
}
