/*
 * Declares the typed fields for a layout that mixes plain views, custom widgets and four bindings
 * of included layouts, plus inflate and bind factories keyed by one layout resource id. The
 * protected constructor stores each argument and registers each included binding with
 * setContainedBinding, so the nested bindings route their rebind requests through this binding.
 * Callers reach a nested layout's views through the included binding field rather than directly.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.widget.newwidget.CloudContentLayout;
import com.peldelia.iotplugin.ui.widget.newwidget.EventProgressView;
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView;
import com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout;
import com.peldelia.iotplugin.ui.widget.newwidget.RecordTimeLayout;
import com.peldelia.iotplugin.ui.widget.player.IjkPlayerLayout;

public abstract class ViewCloudPlaybackBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView idBackIv;
    @NonNull
    public final LinearLayout idBackLayout;
    /**
     * Holds the binding of an included layout rather than a view, and that binding's own fields
     * expose the nested layout's views.
     */
    @NonNull
    public final ViewVideoFreeLandOperationBinding idCloudFreeLandLayout;
    @NonNull
    public final ViewVideoFreePortOperationBinding idCloudFreePortLayout;
    @NonNull
    public final ViewVideoLandOperationBinding idCloudLandLayout;
    @NonNull
    public final LinearLayout idCloudOverdueLayout;
    @NonNull
    public final ViewVideoPortOperationBinding idCloudPortLayout;
    @NonNull
    public final EventProgressView idDownloadView;
    @NonNull
    public final AppCompatTextView idFreeHintTimeTv;
    @NonNull
    public final AppCompatTextView idFreeHintTv;
    @NonNull
    public final FrameLayout idFreeLayout;
    @NonNull
    public final IjkPlayerLayout idIotPlayerView;
    @NonNull
    public final GlideImageView idIv;
    @NonNull
    public final FrameLayout idIvLayout;
    @NonNull
    public final LinearLayout idOpenCloudLayout;
    @NonNull
    public final AppCompatTextView idOpenTv;
    @NonNull
    public final FrameLayout idOperationLayout;
    @NonNull
    public final PlayStatusLayout idPlayLoadAnimView;
    @NonNull
    public final CloudContentLayout idPlayerLayout;
    @NonNull
    public final AppCompatTextView idPlayerStatusTv;
    @NonNull
    public final RecordTimeLayout idRecordTimeLayout;
    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View idRecordTopView;
    @NonNull
    public final AppCompatImageView idStorageCloseTv;
    @NonNull
    public final AppCompatTextView idStorageHintTv;
    @NonNull
    public final AppCompatTextView idTime;
    @NonNull
    public final FrameLayout idVipLayout;
    @NonNull
    public final AppCompatTextView tvCloudHint;
    /**
     * Arguments are positional and must match the order in which ViewCloudPlaybackBindingImpl
     * passes its slot casts. A swap between two same-typed neighbours, such as idFreeHintTimeTv
     * and idFreeHintTv, would still compile and silently mix up the views.
     */
    protected ViewCloudPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView idBackIv, LinearLayout idBackLayout, ViewVideoFreeLandOperationBinding idCloudFreeLandLayout, ViewVideoFreePortOperationBinding idCloudFreePortLayout, ViewVideoLandOperationBinding idCloudLandLayout, LinearLayout idCloudOverdueLayout, ViewVideoPortOperationBinding idCloudPortLayout, EventProgressView idDownloadView, AppCompatTextView idFreeHintTimeTv, AppCompatTextView idFreeHintTv, FrameLayout idFreeLayout, IjkPlayerLayout idIotPlayerView, GlideImageView idIv, FrameLayout idIvLayout, LinearLayout idOpenCloudLayout, AppCompatTextView idOpenTv, FrameLayout idOperationLayout, PlayStatusLayout idPlayLoadAnimView, CloudContentLayout idPlayerLayout, AppCompatTextView idPlayerStatusTv, RecordTimeLayout idRecordTimeLayout, View idRecordTopView, AppCompatImageView idStorageCloseTv, AppCompatTextView idStorageHintTv, AppCompatTextView idTime, FrameLayout idVipLayout, AppCompatTextView tvCloudHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idBackIv = idBackIv;
        this.idBackLayout = idBackLayout;
        this.idCloudFreeLandLayout = idCloudFreeLandLayout;
        // Registers the included binding as contained by this one, so a rebind it requests is
        // routed here. Each of the four included fields is registered right after it is assigned,
        // since the call reads the field.
        setContainedBinding(this.idCloudFreeLandLayout);
        this.idCloudFreePortLayout = idCloudFreePortLayout;
        setContainedBinding(this.idCloudFreePortLayout);
        this.idCloudLandLayout = idCloudLandLayout;
        setContainedBinding(this.idCloudLandLayout);
        this.idCloudOverdueLayout = idCloudOverdueLayout;
        this.idCloudPortLayout = idCloudPortLayout;
        setContainedBinding(this.idCloudPortLayout);
        this.idDownloadView = idDownloadView;
        this.idFreeHintTimeTv = idFreeHintTimeTv;
        this.idFreeHintTv = idFreeHintTv;
        this.idFreeLayout = idFreeLayout;
        this.idIotPlayerView = idIotPlayerView;
        this.idIv = idIv;
        this.idIvLayout = idIvLayout;
        this.idOpenCloudLayout = idOpenCloudLayout;
        this.idOpenTv = idOpenTv;
        this.idOperationLayout = idOperationLayout;
        this.idPlayLoadAnimView = idPlayLoadAnimView;
        this.idPlayerLayout = idPlayerLayout;
        this.idPlayerStatusTv = idPlayerStatusTv;
        this.idRecordTimeLayout = idRecordTimeLayout;
        this.idRecordTopView = idRecordTopView;
        this.idStorageCloseTv = idStorageCloseTv;
        this.idStorageHintTv = idStorageHintTv;
        this.idTime = idTime;
        this.idVipLayout = idVipLayout;
        this.tvCloudHint = tvCloudHint;
    }

    @NonNull
    public static ViewCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Shortcut for the four-argument overload using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and returns its binding, adding the new root to root only when
        // attachToRoot is true, as with LayoutInflater. The same layout id appears in every
        // factory here, so they must change together.
        return ViewDataBinding.inflateInternal(inflater, 2131493114, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewCloudPlaybackBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        // Inflates without a parent, so the caller must add the root view to a container.
        return ViewDataBinding.inflateInternal(inflater, 2131493114, null, false, component);
    }

    public static ViewCloudPlaybackBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewCloudPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view is the root of this same layout.
        return (ViewCloudPlaybackBinding)bind(component, view, 2131493114);
    }
}
