/*
 * Gives no-op defaults for every web view event, so a listener overrides only the callbacks it
 * needs; WebJsInterface invokes them on this type.
 */
package com.peldelia.iotplugin.ui.webview;

import com.peldelia.iotplugin.basic.BaseDialog;

public class WebViewEventAdapter implements WebViewListener {

    public void onAppUpdate() {
    }

    public void onWebPageInfo(BaseDialog dialog) {
    }

    public void onHomePageChanged(Boolean isHomePage) {
    }

    public void onDeviceUpdate(String deviceId) {
    }

    public void onClose() {
    }

    public void onOpenView(String url) {
    }

    public void onReloadWebView() {
    }

    public void onOpenUrlInNative(String url) {
    }

    public void onRequestSessionStorage() {
    }

    public void onPageLayerReceive() {
    }
}
