/*
 * Plain holder of an int status and a token string; only the token can be replaced after creation.
 */
package com.fenrevo.iotvideo.netconfig;

/**
 * 配网结果，status 为 1 表示设备已上线
 */
public class NetConfigResult {
    private int status;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
