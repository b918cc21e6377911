/*
 * Declares the view fields of one screen layout, including an included page-load binding and a
 * HackyViewPager, together with the static entry points that build or attach a binding for it. A
 * concrete subclass maps the views and hands them to the protected constructor, which only stores
 * them and registers the included binding as a child. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads. Those all use one fixed
 * layout constant, so every path yields a binding for the same layout.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAlbumBrowsePlayerBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView idCloseIv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView idDelIv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView idDelTv;

    @NonNull
    public final android.view.View idGuideline;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout idOperationLayout;

    /**
     * A child binding rather than a view. After setContainedBinding, its rebind requests are
     * routed through this binding.
     */
    @NonNull
    public final com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding idPageLoadLayout;

    @NonNull
    public final android.widget.FrameLayout idRootLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView idShareIv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView idShareTv;

    @NonNull
    public final android.widget.LinearLayout idTitleLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView idTitleTv;

    @NonNull
    public final com.peldelia.iotplugin.ui.widget.newwidget.HackyViewPager idVp;

    /**
     * _localFieldCount is how many observed fields the subclass tracks. The views arrive already
     * cast from the subclass's slot array, so no lookup happens here.
     */
    protected ActivityAlbumBrowsePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatImageView idCloseIv,
        androidx.appcompat.widget.AppCompatImageView idDelIv,
        androidx.appcompat.widget.AppCompatTextView idDelTv,
        android.view.View idGuideline,
        androidx.constraintlayout.widget.ConstraintLayout idOperationLayout,
        com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding idPageLoadLayout,
        android.widget.FrameLayout idRootLayout,
        androidx.appcompat.widget.AppCompatImageView idShareIv,
        androidx.appcompat.widget.AppCompatTextView idShareTv,
        android.widget.LinearLayout idTitleLayout,
        androidx.appcompat.widget.AppCompatTextView idTitleTv,
        com.peldelia.iotplugin.ui.widget.newwidget.HackyViewPager idVp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idCloseIv = idCloseIv;
        this.idDelIv = idDelIv;
        this.idDelTv = idDelTv;
        this.idGuideline = idGuideline;
        this.idOperationLayout = idOperationLayout;
        this.idPageLoadLayout = idPageLoadLayout;
        // Runs after the field is set, since it links that child to this parent.
        setContainedBinding(this.idPageLoadLayout);;
        this.idRootLayout = idRootLayout;
        this.idShareIv = idShareIv;
        this.idShareTv = idShareTv;
        this.idTitleLayout = idTitleLayout;
        this.idTitleTv = idTitleTv;
        this.idVp = idVp;
    }

    @NonNull
    public static ActivityAlbumBrowsePlayerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAlbumBrowsePlayerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Attaches to a view tree that is already inflated instead of inflating a new one.
     */
    public static ActivityAlbumBrowsePlayerBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityAlbumBrowsePlayerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout for this constant and returns its binding. With
        // attachToRoot true, the new tree is also added to root.
        return androidx.databinding.ViewDataBinding.<ActivityAlbumBrowsePlayerBinding>inflateInternal(inflater, 2131492898, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActivityAlbumBrowsePlayerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attach false inflates the tree on its own, so no parent supplies
        // layout params.
        return androidx.databinding.ViewDataBinding.<ActivityAlbumBrowsePlayerBinding>inflateInternal(inflater, 2131492898, null, false, component);
    }
    @Deprecated
    public static ActivityAlbumBrowsePlayerBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds because the same layout constant is given here as in the inflate paths.
        return (ActivityAlbumBrowsePlayerBinding)bind(component, view, 2131492898);
    }
}
