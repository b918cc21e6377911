/*
 * Retained at runtime on parameters so reflection can read the field name and its type, which
 * defaults to String.
 */
package com.fenrevo.iotvideo.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注账号服务接口参数在请求中的字段名与类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Field {
    String value();

    Class<?> type() default String.class;
}
