/*
 * Declares an empty class with no fields or methods.
 */
package com.peldelia.iotplugin.ui.webview;

public class WebViewBase {
}
