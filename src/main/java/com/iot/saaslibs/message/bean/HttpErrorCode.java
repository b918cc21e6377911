/*
 * Holds error-code strings for comparison with codes returned as text.
 */
package com.iot.saaslibs.message.bean;

public final class HttpErrorCode {
    public final static String ERROR_0 = "0";
    public static final String ERROR_2020 = "2020";
}
