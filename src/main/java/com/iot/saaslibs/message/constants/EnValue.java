package com.iot.saaslibs.message.constants;

/**
 * 启用
 * 0：禁用 1：启用
 */
public interface EnValue {
    /**
     * 启用
     */
    int ENABLE = 1;
    /**
     * 禁用
     */
    int DISABLE = 0;
}
