/*
 * Response holder for a resource upload: an int code and a data object with upload URL, HTTP
 * method and token. Fields are only read through getters; nothing in this file assigns them.
 */
package com.fenrevo.iotvideo.entity;

/**
 * 资源文件上传信息：上传地址、上传方式与上传 token
 */
public class ResUploadInfoEntity {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String uploadUrl;
        private String method;
        private String token;

        public String getUploadUrl() {
            return uploadUrl;
        }

        public String getMethod() {
            return method;
        }

        public String getToken() {
            return token;
        }
    }
}
