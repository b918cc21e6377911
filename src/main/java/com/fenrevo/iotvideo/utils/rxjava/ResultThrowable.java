/*
 * Throwable carrying a numeric error code next to its message; the message goes both to super and
 * into errorMsg.
 */
package com.fenrevo.iotvideo.utils.rxjava;

/**
 * 携带错误码的错误，观察者把 errorCode 与 errorMsg 交给监听者
 */
public class ResultThrowable extends Throwable {
    public final int errorCode;
    public final String errorMsg;

    public ResultThrowable(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
