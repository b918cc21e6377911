/*
 * Hosts a full-screen WebView that shows a remote verification page and hands its outcome back to
 * the calling screen. Navigation from the page goes through the two shouldOverrideUrlLoading
 * methods: http and https links reload in the same WebView, and any other scheme is passed to the
 * system. The page's script reports back through the JsInterface bridge. A "notificationOperation"
 * message puts its ticket and randstr strings into an OK result and finishes the activity. Other
 * pages and errors are only logged, and the activity stays open.
 */
package com.fenrevo.iotvideo.accountmgr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fenrevo.iotvideo.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeCheckActivity extends AppCompatActivity {
    private static final String TAG = "SafeCheckActivity";
    /**
     * Loaded once in onCreate, and later navigations come through the override methods.
     */
    private static final String SAFE_CHECK_URL = "https://api.example:10443//vas/pages/safecheck/index.html";

    /**
     * Created in onCreate and set to null in onDestroy; onPause and onResume use it without a
     * check, so they rely on being called between those two.
     */
    private WebView mWebView;

    /**
     * Called after the clients are set and before the bridge is added and the first load, so these
     * settings apply to the first page; LOAD_NO_CACHE makes every load go to the network.
     */
    protected void initWebSettings() {
        WebSettings s = mWebView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setDisplayZoomControls(false);
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        s.setAllowFileAccess(false);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setLoadsImagesAutomatically(true);
        s.setDefaultTextEncodingName("utf-8");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);
        // Both overloads delegate to the activity's methods, so the older string callback and the
        // request-based callback follow the same routing rule; load errors are only logged and no
        // error page is shown.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return SafeCheckActivity.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.e(TAG, "onReceivedError");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return SafeCheckActivity.this.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtils.e(TAG, "onReceivedError");
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.i(TAG, "onProgressChanged " + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtils.i(TAG, "onReceivedTitle " + title);
                // The page's title replaces the activity title each time the page reports one.
                setTitle(title);
            }
        });
        initWebSettings();
        // Registered before loadUrl so the page's script can call nativeObj.postMsg from its first
        // load.
        mWebView.addJavascriptInterface(new JsInterface(), "nativeObj");
        mWebView.loadUrl(SAFE_CHECK_URL);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, SAFE_CHECK_URL);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // A blank page is loaded before teardown to stop the current content, and the view is
            // detached from the content view set in onCreate before destroy(); the parent cast
            // relies on that attachment.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(mWebView, null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "skip web page error: " + e.getMessage());
            }
            return true;
        }
        mWebView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        LogUtils.e(TAG, "override web url:" + url);
        return true;
    }

    /**
     * Same rule as the string overload, but the intent uses the request's Uri directly instead of
     * parsing the string.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        final String url = request.getUrl().toString();
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "skip web page error: " + e.getMessage());
            }
            return true;
        }
        mWebView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        LogUtils.e(TAG, "override web url:" + url);
        return true;
    }

    class JsInterface {
        @JavascriptInterface
        public void postMsg(String mesg) {
            try {
                JSONObject jsonObject = new JSONObject(mesg);
                // Expects {"mesgType": ..., "mesgContent": {...}}; a missing key or malformed JSON
                // throws JSONException, which is printed, and the activity stays open. Any type
                // other than "notificationOperation" is ignored.
                final String mesgType = jsonObject.getString("mesgType");
                final JSONObject mesgContent = jsonObject.getJSONObject("mesgContent");
                if ("notificationOperation".equals(mesgType)) {
                    final String ticket = mesgContent.getString("ticket");
                    final String randstr = mesgContent.getString("randstr");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("ticket", ticket);
                            intent.putExtra("randstr", randstr);
                            // RESULT_OK carries both strings as extras, and finish() returns them
                            // to the activity that started this one.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
