/*
 * Wraps one WebView in a FrameLayout and passes its events to two listeners: page events go to a
 * BaseWebCallback and full-screen video events go to an OnVideoFullScreenListener. The
 * WebViewClient maps page start to onStart, page finish to onFinish and main-frame load errors to
 * onError, and the WebChromeClient turns progress into onResult. The last URL given to setUrl is
 * kept so that the retry button can load it again; that button is built on the first main-frame
 * error. Both listeners are read when each event fires, so they can be set before or after
 * loading. After destroy the WebView field is null, so the methods that use it do nothing and
 * canGoBack returns false.
 */
package com.peldelia.iotplugin.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldelia.iotplugin.R;

/**
 * Frame around one WebView with JavaScript on. It reports page start, progress, errors and finish
 * to a BaseWebCallback, shows a retry button over a page that failed to load (when the net-error
 * config asks for it), and passes the page's full-screen video requests on.
 */
public class CommWebView extends FrameLayout {

    /**
     * This is the only value. A null config, which is the default, leaves a failed page without
     * the retry button, because showRetryButton compares against DEFAULT_BUTTON.
     */
    public enum NetErrorConfig {
        /** A failed load shows a button that loads the page again. */
        DEFAULT_BUTTON
    }

    public interface OnVideoFullScreenListener {
        void onEnterFullScreen();

        void onExitFullScreen();
    }

    private WebView webView;
    private BaseWebCallback webViewListener;
    private NetErrorConfig netErrorConfig;
    private OnVideoFullScreenListener fullScreenListener;
    private TextView retryButton;
    /**
     * Holds the last URL passed to setUrl, even a null one. The retry click loads it again, and
     * skips the load when it is null.
     */
    private String url;

    public CommWebView(Context context) {
        this(context, null);
    }

    public CommWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CommWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                // Every new load clears the button left by an earlier failure, including a load
                // started by the retry button.
                hideRetryButton();
                if (webViewListener != null) {
                    webViewListener.onStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                if (webViewListener != null) {
                    webViewListener.onFinish();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources such as images or scripts are ignored. Only a failure
                // of the page itself shows the retry button and reports onError.
                if (!request.isForMainFrame()) {
                    return;
                }
                showRetryButton();
                if (webViewListener != null) {
                    // The description is a CharSequence, so String.valueOf turns it into a String;
                    // a null description becomes the text "null".
                    webViewListener.onError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (webViewListener != null) {
                    webViewListener.onResult(newProgress);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (fullScreenListener != null) {
                    fullScreenListener.onEnterFullScreen();
                }
            }

            @Override
            public void onHideCustomView() {
                if (fullScreenListener != null) {
                    fullScreenListener.onExitFullScreen();
                }
            }
        });
        // The WebView is the first child, so a retry button added later is drawn over it.
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Loads the page; the retry button loads it again.
     */
    public CommWebView setUrl(String url) {
        this.url = url;
        // A null URL is stored but not loaded. After destroy the URL is still stored, but nothing
        // loads.
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
        return this;
    }

    public void setNetErrorConfig(NetErrorConfig config) {
        netErrorConfig = config;
    }

    public void setOnVedioFullScreenListener(OnVideoFullScreenListener listener) {
        fullScreenListener = listener;
    }

    public CommWebView setWebViewListener(BaseWebCallback listener) {
        webViewListener = listener;
        return this;
    }

    /**
     * Does the same as setWebViewListener; both setters replace the single listener.
     */
    public CommWebView setWebCallback(BaseWebCallback callback) {
        return setWebViewListener(callback);
    }

    @SuppressLint("JavascriptInterface")
    public CommWebView addJavascriptInterface(Object object, String name) {
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
        return this;
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(script, callback);
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Drops the listener and destroys the page; calling it again does nothing.
     */
    public void release() {
        // Clearing both listeners before destroy keeps any later WebView events from reaching
        // them.
        webViewListener = null;
        fullScreenListener = null;
        destroy();
    }

    public void destroy() {
        if (webView == null) {
            return;
        }
        // Loading stops and the WebView leaves the view tree before it is destroyed. The field is
        // then set to null, so a second call returns at the null check.
        webView.stopLoading();
        removeView(webView);
        webView.destroy();
        webView = null;
    }

    private void showRetryButton() {
        // With any other config, including null, errors only reach the callback.
        if (netErrorConfig != NetErrorConfig.DEFAULT_BUTTON) {
            return;
        }
        // The button is created once, on the first main-frame error, and after that it is only
        // shown or hidden.
        if (retryButton == null) {
            retryButton = new TextView(getContext());
            retryButton.setText(R.string.reload);
            retryButton.setGravity(Gravity.CENTER);
            retryButton.setOnClickListener(v -> {
                hideRetryButton();
                if (webView != null && url != null) {
                    webView.loadUrl(url);
                }
            });
            // It is added after the WebView and fills the frame, so it covers the failed page and
            // takes its taps.
            addView(retryButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        retryButton.setVisibility(VISIBLE);
    }

    private void hideRetryButton() {
        if (retryButton != null) {
            retryButton.setVisibility(GONE);
        }
    }
}
