/*
 * Base binding for a playback screen layout with seventeen fields: fifteen views and two nested
 * bindings for the land and port operation layouts. The views include a video view, status and
 * record-time widgets, and storage hint views. The constructor stores each reference once and also
 * registers the two nested bindings as contained bindings, which ties their rebinds to this one.
 * The static bind and inflate overloads all target one layout id, and the default overloads insert
 * DataBindingUtil.getDefaultComponent() before delegating.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoView;
import com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout;
import com.peldelia.iotplugin.ui.widget.newwidget.RecordTimeLayout;

public abstract class ViewLocalPlaybackBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView idBackIv;

    @NonNull
    public final LinearLayout idBackLayout;

    @NonNull
    public final AppCompatTextView idBeTv;

    /**
     * A child binding for an included layout rather than a view. Its own views are reached through
     * it.
     */
    @NonNull
    public final ViewVideoLandOperationBinding idLocalLandLayout;

    /**
     * The second child binding. The subclass places it in the same container view as
     * idLocalLandLayout.
     */
    @NonNull
    public final ViewVideoPortOperationBinding idLocalPortLayout;

    @NonNull
    public final FrameLayout idOperationLayout;

    @NonNull
    public final PlayStatusLayout idPlayLoadAnimView;

    @NonNull
    public final ConstraintLayout idPlayerLayout;

    @NonNull
    public final AppCompatTextView idPlayerStatusTv;

    @NonNull
    public final RecordTimeLayout idRecordTimeLayout;

    @NonNull
    public final View idRecordTopView;

    @NonNull
    public final AppCompatTextView idRightTv;

    @NonNull
    public final AppCompatTextView idSkipTv;

    @NonNull
    public final AppCompatImageView idStorageCloseTv;

    @NonNull
    public final AppCompatTextView idStorageHintTv;

    @NonNull
    public final LinearLayout idStorageLayout;

    /**
     * An IoTVideoView from the imported player library. This binding only holds the reference and
     * never configures it.
     */
    @NonNull
    public final IoTVideoView idVideoView;

    /**
     * _localFieldCount is forwarded to ViewDataBinding, which sizes its observed-field tracking by
     * it. The subclass passes 2, one for each child binding.
     */
    protected ViewLocalPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView idBackIv, LinearLayout idBackLayout, AppCompatTextView idBeTv, ViewVideoLandOperationBinding idLocalLandLayout, ViewVideoPortOperationBinding idLocalPortLayout, FrameLayout idOperationLayout, PlayStatusLayout idPlayLoadAnimView, ConstraintLayout idPlayerLayout, AppCompatTextView idPlayerStatusTv, RecordTimeLayout idRecordTimeLayout, View idRecordTopView, AppCompatTextView idRightTv, AppCompatTextView idSkipTv, AppCompatImageView idStorageCloseTv, AppCompatTextView idStorageHintTv, LinearLayout idStorageLayout, IoTVideoView idVideoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idBackIv = idBackIv;
        this.idBackLayout = idBackLayout;
        this.idBeTv = idBeTv;
        this.idLocalLandLayout = idLocalLandLayout;
        // Must run after the child field is assigned, because it reads that field. It makes this
        // binding the child's container, so a rebind the child requests is routed up through this
        // binding.
        setContainedBinding(this.idLocalLandLayout);
        this.idLocalPortLayout = idLocalPortLayout;
        setContainedBinding(this.idLocalPortLayout);
        this.idOperationLayout = idOperationLayout;
        this.idPlayLoadAnimView = idPlayLoadAnimView;
        this.idPlayerLayout = idPlayerLayout;
        this.idPlayerStatusTv = idPlayerStatusTv;
        this.idRecordTimeLayout = idRecordTimeLayout;
        this.idRecordTopView = idRecordTopView;
        this.idRightTv = idRightTv;
        this.idSkipTv = idSkipTv;
        this.idStorageCloseTv = idStorageCloseTv;
        this.idStorageHintTv = idStorageHintTv;
        this.idStorageLayout = idStorageLayout;
        this.idVideoView = idVideoView;
    }

    public static ViewLocalPlaybackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewLocalPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewLocalPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for an existing view by layout id. The cast assumes the library maps
        // that id to this type.
        return (ViewLocalPlaybackBinding)bind(component, view, 2131493129);
    }
    @Deprecated
    @NonNull
    public static ViewLocalPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return (ViewLocalPlaybackBinding)inflateInternal(inflater, 2131493129, root, attachToParent, component);
    }
    @NonNull
    public static ViewLocalPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewLocalPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // As with the other inflate overloads, no parent is given, so the caller attaches the
        // returned root itself.
        return (ViewLocalPlaybackBinding)inflateInternal(inflater, 2131493129, null, false, component);
    }

}
