/*
 * Retained at runtime on types; functionType has no default, so every use must set it.
 */
package com.fenrevo.iotvideo.httpviap2p;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 经 P2P 转发的服务接口的功能类型，HttpViaP2PProxy 读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpViaP2PClass {
    String functionType();
}
