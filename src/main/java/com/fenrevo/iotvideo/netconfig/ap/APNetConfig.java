package com.fenrevo.iotvideo.netconfig.ap;

/**
 * AP 配网，由 NetConfig.newAPNetConfig() 创建
 */
public class APNetConfig {
}
