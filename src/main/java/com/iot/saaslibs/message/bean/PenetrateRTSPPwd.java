/*
 * Message carrying a single password under "data"."password"; setPwd replaces the whole data
 * object on each call, and until then data is null.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

public class PenetrateRTSPPwd extends PenetrateBase {

    @SerializedName("data")
    private RTSPPwd data;

    public PenetrateRTSPPwd(int type) {
        super(type);
    }

    public void setPwd(String pwd) {
        data = new RTSPPwd(pwd);
    }

    public static class RTSPPwd {
        @SerializedName("password")
        public String pwd;

        RTSPPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
