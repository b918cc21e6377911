/*
 * Declares the typed view fields of one layout and the static factories that produce them. The
 * inflate overloads inflate the layout, and the bind overloads wrap an existing view; each ends in
 * a ViewDataBinding call keyed by one layout resource id. The overloads without a component pass
 * DataBindingUtil's default component, and the concrete subclass supplies the views through the
 * protected constructor.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ViewAlbumVideoPortOperationBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView idFullScreenIv;
    @NonNull
    public final AppCompatTextView idLeftTv;
    @NonNull
    public final LinearLayout idOperationLayout;
    @NonNull
    public final AppCompatImageView idPlayPauseIv;
    @NonNull
    public final AppCompatTextView idRightTv;
    @NonNull
    public final LinearLayout idRootLayout;
    @NonNull
    public final AppCompatImageView idSoundIv;
    @NonNull
    public final SeekBar idVideoProgressSeek;
    /**
     * Parameters are positional, and the subclass passes its slot casts in exactly this order, so
     * reordering them here changes which view each field receives.
     */
    protected ViewAlbumVideoPortOperationBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView idFullScreenIv, AppCompatTextView idLeftTv, LinearLayout idOperationLayout, AppCompatImageView idPlayPauseIv, AppCompatTextView idRightTv, LinearLayout idRootLayout, AppCompatImageView idSoundIv, SeekBar idVideoProgressSeek) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idFullScreenIv = idFullScreenIv;
        this.idLeftTv = idLeftTv;
        this.idOperationLayout = idOperationLayout;
        this.idPlayPauseIv = idPlayPauseIv;
        this.idRightTv = idRightTv;
        this.idRootLayout = idRootLayout;
        this.idSoundIv = idSoundIv;
        this.idVideoProgressSeek = idVideoProgressSeek;
    }

    @NonNull
    public static ViewAlbumVideoPortOperationBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAlbumVideoPortOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewAlbumVideoPortOperationBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The same layout resource id appears in all three factory calls that reach the library,
        // so they must change together. attachToRoot follows LayoutInflater and adds the new root
        // to root only when true.
        return ViewDataBinding.inflateInternal(inflater, 2131493113, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewAlbumVideoPortOperationBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller must add the root view to a
        // container itself.
        return ViewDataBinding.inflateInternal(inflater, 2131493113, null, false, component);
    }

    public static ViewAlbumVideoPortOperationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewAlbumVideoPortOperationBinding bind(@NonNull View view,
                                                          @Nullable Object component) {
        // The view must be the root of this layout, because the cast relies on the library
        // returning this binding type for the given layout id.
        return (ViewAlbumVideoPortOperationBinding)bind(component, view, 2131493113);
    }
}
