/*
 * Declares the views of a layout with a RecyclerView, a content frame, choose and delete controls
 * and an included page-load binding, plus the static ways to inflate or bind it. The protected
 * constructor stores the views a subclass has already mapped and registers the include as a
 * contained child. The short overloads fill in DataBindingUtil's default component and delegate to
 * deprecated overloads that all name one layout constant.
 */
package com.peldelia.iotplugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAlbumChooseBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView idChooseIv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView idChooseTv;

    @NonNull
    public final android.widget.FrameLayout idContentLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView idDelIv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView idDelTv;

    @NonNull
    public final android.view.View idGuideline;

    /**
     * A nested binding, not a view. Once registered below, its rebinds are driven through this
     * binding.
     */
    @NonNull
    public final com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding idPageLoadLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView idRv;

    /**
     * Only stores what the subclass passes; _localFieldCount tells the base class how many
     * observed fields to track.
     */
    protected ActivityAlbumChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatImageView idChooseIv,
        androidx.appcompat.widget.AppCompatTextView idChooseTv,
        android.widget.FrameLayout idContentLayout,
        androidx.appcompat.widget.AppCompatImageView idDelIv,
        androidx.appcompat.widget.AppCompatTextView idDelTv,
        android.view.View idGuideline,
        com.peldelia.iotplugin.databinding.ViewPageLoadStatusBinding idPageLoadLayout,
        androidx.recyclerview.widget.RecyclerView idRv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idChooseIv = idChooseIv;
        this.idChooseTv = idChooseTv;
        this.idContentLayout = idContentLayout;
        this.idDelIv = idDelIv;
        this.idDelTv = idDelTv;
        this.idGuideline = idGuideline;
        this.idPageLoadLayout = idPageLoadLayout;
        // Needs the field already assigned, as it registers that child with this parent.
        setContainedBinding(this.idPageLoadLayout);;
        this.idRv = idRv;
    }

    @NonNull
    public static ActivityAlbumChooseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAlbumChooseBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds to an existing view tree; no inflation takes place.
     */
    public static ActivityAlbumChooseBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityAlbumChooseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated tree is added to root. The layout constant is the
        // same one bind uses.
        return androidx.databinding.ViewDataBinding.<ActivityAlbumChooseBinding>inflateInternal(inflater, 2131492899, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActivityAlbumChooseBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the tree is inflated standalone.
        return androidx.databinding.ViewDataBinding.<ActivityAlbumChooseBinding>inflateInternal(inflater, 2131492899, null, false, component);
    }
    @Deprecated
    public static ActivityAlbumChooseBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityAlbumChooseBinding)bind(component, view, 2131492899);
    }
}
