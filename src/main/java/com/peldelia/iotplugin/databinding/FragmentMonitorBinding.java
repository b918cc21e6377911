/*
 * Holds typed, non-null references to nineteen views of one layout and offers static factories
 * that produce them, either from an existing view (bind) or by inflating the layout (inflate).
 * Every factory routes into the library's bind or inflateInternal with the same integer constant
 * and casts the result to this type. A concrete subclass such as FragmentMonitorBindingImpl looks
 * the views up and passes them to the protected constructor. After that, callers read the final
 * fields directly.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.main.monitor.IOTMonitorLayout;
import com.peldelia.iotplugin.ui.widget.newwidget.GuideLayout;
import com.peldelia.iotplugin.ui.widget.newwidget.RecordTimeLayout;
import com.peldelia.iotplugin.ui.widget.newwidget.TalkTimeLayout;

/**
 * Abstract, so an instance exists only through a subclass that has already found every view. The
 * fields are final and non-null, so that subclass must pass a real view for each one.
 */
public abstract class FragmentMonitorBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout IdTitleLayout;
    @NonNull
    public final AppCompatImageView idBackIv;
    @NonNull
    public final AppCompatImageView idCloseIv;
    @NonNull
    public final AppCompatImageView idCloudStorageHintIv;
    @NonNull
    public final AppCompatTextView idCloudStorageHintTv;
    @NonNull
    public final View idCloudStorageHintView;
    @NonNull
    public final FrameLayout idCloudStorageLayout;
    @NonNull
    public final AppCompatTextView idCodeRateTv;
    @NonNull
    public final AppCompatImageView idEye;
    @NonNull
    public final GuideLayout idGuideLayout;
    @NonNull
    public final IOTMonitorLayout idIotMonitorLayout;
    @NonNull
    public final AppCompatImageView idNpsIv;
    @NonNull
    public final AppCompatTextView idNpsRedIv;
    @NonNull
    public final RecordTimeLayout idRecordTimeLayout;
    @NonNull
    public final AppCompatTextView idRenewTv;
    @NonNull
    public final AppCompatImageView idSettingIv;
    @NonNull
    public final TalkTimeLayout idTalkTimeLayout;
    @NonNull
    public final AppCompatTextView idTitleTv;
    @NonNull
    public final AppCompatTextView idViewNumberTv;

    /**
     * _localFieldCount tells the library how many observable fields this binding watches, and the
     * subclass passes 0. The views are stored as given, so a subclass must pass them in exactly
     * this parameter order. Two views of the same type swapped in the call would compile and then
     * point the fields at the wrong widgets.
     */
    protected FragmentMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout IdTitleLayout, AppCompatImageView idBackIv,
            AppCompatImageView idCloseIv, AppCompatImageView idCloudStorageHintIv,
            AppCompatTextView idCloudStorageHintTv, View idCloudStorageHintView,
            FrameLayout idCloudStorageLayout, AppCompatTextView idCodeRateTv,
            AppCompatImageView idEye, GuideLayout idGuideLayout,
            IOTMonitorLayout idIotMonitorLayout, AppCompatImageView idNpsIv,
            AppCompatTextView idNpsRedIv, RecordTimeLayout idRecordTimeLayout,
            AppCompatTextView idRenewTv, AppCompatImageView idSettingIv,
            TalkTimeLayout idTalkTimeLayout, AppCompatTextView idTitleTv,
            AppCompatTextView idViewNumberTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.IdTitleLayout = IdTitleLayout;
        this.idBackIv = idBackIv;
        this.idCloseIv = idCloseIv;
        this.idCloudStorageHintIv = idCloudStorageHintIv;
        this.idCloudStorageHintTv = idCloudStorageHintTv;
        this.idCloudStorageHintView = idCloudStorageHintView;
        this.idCloudStorageLayout = idCloudStorageLayout;
        this.idCodeRateTv = idCodeRateTv;
        this.idEye = idEye;
        this.idGuideLayout = idGuideLayout;
        this.idIotMonitorLayout = idIotMonitorLayout;
        this.idNpsIv = idNpsIv;
        this.idNpsRedIv = idNpsRedIv;
        this.idRecordTimeLayout = idRecordTimeLayout;
        this.idRenewTv = idRenewTv;
        this.idSettingIv = idSettingIv;
        this.idTalkTimeLayout = idTalkTimeLayout;
        this.idTitleTv = idTitleTv;
        this.idViewNumberTv = idViewNumberTv;
    }

    /**
     * Uses the library's default component, which is null unless one was set globally, and
     * delegates to the two-argument overload.
     */
    public static FragmentMonitorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a layout inflated for the constant used here. Otherwise the
     * library's bind cannot return this type and the cast fails.
     */
    @Deprecated
    public static FragmentMonitorBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMonitorBinding)bind(component, view, 2131492982);
    }

    /**
     * Inflates with no parent and without attaching, through the two-argument overload below. As a
     * result, no parent supplies layout parameters for the root element.
     */
    @NonNull
    public static FragmentMonitorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing root lets its layout parameters apply to the inflated tree. attachToRoot decides
     * whether that tree is also added to root.
     */
    @NonNull
    public static FragmentMonitorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The integer is the same constant that every bind and inflate overload in this class
        // passes. Changing it in one place only would make the factories build different layouts.
        return (FragmentMonitorBinding)inflateInternal(inflater, 2131492982, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Equivalent to the four-argument overload with a null parent and attachToRoot false.
        return (FragmentMonitorBinding)inflateInternal(inflater, 2131492982, null, false, component);
    }
}
