/*
 * Holds final references to the thirteen views of the activity_web_view layout and provides static
 * factories that inflate or bind that layout. The short inflate and bind overloads supply
 * DataBindingUtil's default component and forward to the deprecated overloads. Those pass
 * R.layout.activity_web_view to ViewDataBinding's inflateInternal or bind. A subclass hands each
 * view in through the protected constructor.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.webview.CommWebView;

/**
 * Fields are final and set only in the constructor, so a subclass must pass every view in
 * parameter order; a view passed in the wrong position is stored under the wrong name.
 */
public abstract class ActivityWebViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView idIvBack;
    
    @NonNull
    public final ImageView idIvRefresh;
    
    @NonNull
    public final ImageView idIvSetting;
    
    @NonNull
    public final View idLoadView;
    
    @NonNull
    public final ImageView ivClose;
    
    @NonNull
    public final AppCompatImageView ivLoadFailure;
    
    @NonNull
    public final RelativeLayout llReloadPrmpt;
    
    @NonNull
    public final ProgressBar progressBar;
    
    @NonNull
    public final RelativeLayout rlTitleBar;
    
    @NonNull
    public final TextView tvTitle;
    
    @NonNull
    public final TextView txReload;
    
    @NonNull
    public final View vLine;
    
    /**
     * Typed as CommWebView, so the view behind this field must be that class or the subclass's
     * cast throws ClassCastException.
     */
    @NonNull
    public final CommWebView webView;
    
    protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView idIvBack, ImageView idIvRefresh, ImageView idIvSetting, View idLoadView,
        ImageView ivClose, AppCompatImageView ivLoadFailure, RelativeLayout llReloadPrmpt,
        ProgressBar progressBar, RelativeLayout rlTitleBar, TextView tvTitle, TextView txReload,
        View vLine, CommWebView webView) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.idIvBack = idIvBack;
        this.idIvRefresh = idIvRefresh;
        this.idIvSetting = idIvSetting;
        this.idLoadView = idLoadView;
        this.ivClose = ivClose;
        this.ivLoadFailure = ivLoadFailure;
        this.llReloadPrmpt = llReloadPrmpt;
        this.progressBar = progressBar;
        this.rlTitleBar = rlTitleBar;
        this.tvTitle = tvTitle;
        this.txReload = txReload;
        this.vLine = vLine;
        this.webView = webView;
    }
    
    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the inflated layout is added to root; with
        // root null the flag has no effect.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityWebViewBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityWebViewBinding>inflateInternal(inflater, com.peldelia.iotplugin.R.layout.activity_web_view, root, attachToRoot, component);
    }
    
    @NonNull
    @Deprecated
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityWebViewBinding>inflateInternal(inflater, com.peldelia.iotplugin.R.layout.activity_web_view, null, false, component);
    }
    
    @Deprecated
    public static ActivityWebViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view coming from activity_web_view.
        return (ActivityWebViewBinding)bind(component, view, com.peldelia.iotplugin.R.layout.activity_web_view);
    }
}
