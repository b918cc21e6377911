/*
 * Declares the views of a layout with a CheckBox, close, delete and share image views, operation
 * and title bars, a HackyViewPager and an included page-load binding, plus static ways to create
 * it. The protected constructor just stores views a subclass has mapped and registers the include
 * as a child binding. Overloads without a component pass DataBindingUtil's default component to
 * deprecated overloads that all use one layout constant.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAlbumPlayerBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox idCb;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView idCloseIv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView idDelIv;

    @NonNull
    public final android.widget.LinearLayout idOpLayout;

    /**
     * A child binding, registered below so its rebinds run through this parent.
     */
    @NonNull
    public final com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding idPageLoadLayout;

    @NonNull
    public final android.widget.FrameLayout idRootLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView idShareIv;

    @NonNull
    public final android.widget.LinearLayout idTitleLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView idTitleTv;

    @NonNull
    public final com.peldelia.iotplugin.ui.widget.newwidget.HackyViewPager idVp;

    /**
     * Views arrive already cast from a subclass's slot array; _localFieldCount sizes the
     * observed-field tracking in the base class.
     */
    protected ActivityAlbumPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox idCb,
        androidx.appcompat.widget.AppCompatImageView idCloseIv,
        androidx.appcompat.widget.AppCompatImageView idDelIv,
        android.widget.LinearLayout idOpLayout,
        com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding idPageLoadLayout,
        android.widget.FrameLayout idRootLayout,
        androidx.appcompat.widget.AppCompatImageView idShareIv,
        android.widget.LinearLayout idTitleLayout,
        androidx.appcompat.widget.AppCompatTextView idTitleTv,
        com.peldelia.iotplugin.ui.widget.newwidget.HackyViewPager idVp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idCb = idCb;
        this.idCloseIv = idCloseIv;
        this.idDelIv = idDelIv;
        this.idOpLayout = idOpLayout;
        this.idPageLoadLayout = idPageLoadLayout;
        // Must come after the assignment above, since it registers the stored child.
        setContainedBinding(this.idPageLoadLayout);;
        this.idRootLayout = idRootLayout;
        this.idShareIv = idShareIv;
        this.idTitleLayout = idTitleLayout;
        this.idTitleTv = idTitleTv;
        this.idVp = idVp;
    }

    @NonNull
    public static ActivityAlbumPlayerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAlbumPlayerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an already inflated tree using the default component.
     */
    public static ActivityAlbumPlayerBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityAlbumPlayerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout for this constant; attachToRoot true adds the tree to root.
        return androidx.databinding.ViewDataBinding.<ActivityAlbumPlayerBinding>inflateInternal(inflater, 2131492900, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActivityAlbumPlayerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false attach give a standalone tree.
        return androidx.databinding.ViewDataBinding.<ActivityAlbumPlayerBinding>inflateInternal(inflater, 2131492900, null, false, component);
    }
    @Deprecated
    public static ActivityAlbumPlayerBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Uses the same layout constant as the inflate paths, so the cast matches.
        return (ActivityAlbumPlayerBinding)bind(component, view, 2131492900);
    }
}
