/*
 * Declares an empty marker interface that WebViewEventAdapter implements.
 */
package com.peldelia.iotplugin.ui.webview;

public interface WebViewListener {
}
