/*
 * Writes log lines to the Android system log. It folds the caller's tag into the message text, so
 * every line appears under one fixed tag. The three string methods return their input unchanged.
 */
package com.raltara.loglibs;

import android.util.Log;

/**
 * 系统日志打印的适配器
 */
public class AndroidSysLogAdapter implements LogAdapter {
    private static final String TAG = "RaltaraLog";

    @Override
    public void SensitiveInfo(String tag, String msg) {
        log(tag,msg,null,'i');
    }

    @Override
    public void log(String tag, String msg, Throwable throwable, char logLevel) {
        // For example, tag "Net" and msg "up" produce the line "Net: up" under TAG.
        msg = tag + ": " + msg;
        // A level character other than 'e', 'w', 'd' or 'i' matches no branch, so nothing is
        // written.
        if (throwable != null) {
            if ('e' == logLevel) {
                Log.e(TAG, msg, throwable);
            } else if ('w' == logLevel) {
                Log.w(TAG, msg, throwable);
            } else if ('d' == logLevel) {
                Log.d(TAG, msg, throwable);
            }else if ('i' == logLevel) {
                Log.i(TAG, msg, throwable);
            }
        } else {
            if ('e' == logLevel) {
                Log.e(TAG, msg);
            } else if ('w' == logLevel) {
                Log.w(TAG, msg);
            } else if ('d' == logLevel) {
                Log.d(TAG, msg);
            } else if ('i' == logLevel) {
                Log.i(TAG, msg);
            }
        }
    }

    @Override
    public String getDomainPrivateMsg(String msg) {
        // 系统日志使用自带接口，不使用该接口
        return msg;
    }

    @Override
    public String getIpPrivateMsg(String msg) {
        // 系统日志使用自带接口，不使用该接口
        return msg;
    }
    @Override
    public String getPrivateMsg(String msg) {
        // 系统日志使用自带接口，不使用该接口
        return msg;
    }
}
