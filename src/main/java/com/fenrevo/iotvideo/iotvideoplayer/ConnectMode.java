package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * 与设备的连接方式
 */
public enum ConnectMode {
    /** 未连接 */
    NONE,
    /** 局域网直连 */
    LAN,
    /** 外网 P2P 穿透 */
    P2P,
    /** 服务器转发 */
    RELAY
}
