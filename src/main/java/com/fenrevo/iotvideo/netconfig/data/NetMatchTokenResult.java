/*
 * Read-only holder for a single token string, exposed through getToken.
 */
package com.fenrevo.iotvideo.netconfig.data;

/**
 * 获取配网 token 的结果
 */
public class NetMatchTokenResult {
    private String token;

    public String getToken() {
        return token;
    }
}
