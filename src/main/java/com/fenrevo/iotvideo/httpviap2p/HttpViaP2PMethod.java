/*
 * Retained at runtime on methods; method and url have no defaults, so both must be given wherever
 * it is applied.
 */
package com.fenrevo.iotvideo.httpviap2p;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 经 P2P 转发的请求的 HTTP 方法与路径，HttpViaP2PProxy 读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpViaP2PMethod {
    String method();

    String url();
}
