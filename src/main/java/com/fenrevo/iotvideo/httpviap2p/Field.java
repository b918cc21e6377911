/*
 * Retained at runtime on parameters so HttpViaP2PProxy can read its required value by reflection.
 */
package com.fenrevo.iotvideo.httpviap2p;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 经 P2P 转发的请求参数在 data 对象中的字段名，HttpViaP2PProxy 读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Field {
    String value();
}
