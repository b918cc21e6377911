/*
 * Retained at runtime on methods so reflection can read its single required string value.
 */
package com.fenrevo.iotvideo.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注账号服务接口对应的 API 编号与名称
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpApi {
    String value();
}
