package com.iot.saaslibs;

public final class R {
    private R() {
    }
}
