/*
 * Holds final references to six views of the dialog_calendar layout, including a RecyclerView, and
 * offers static factories that inflate or bind it. The short overloads supply DataBindingUtil's
 * default component and forward to the deprecated ones. Those pass R.layout.dialog_calendar to
 * ViewDataBinding's inflateInternal or bind. Subclasses fill the fields through the protected
 * constructor.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * All view fields are final and set once in the constructor.
 */
public abstract class DialogCalendarBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout idContentLayout;
    
    @NonNull
    public final AppCompatImageView idLessenIv;
    
    /**
     * The subclass fills this from slot 0, the layout's root FrameLayout.
     */
    @NonNull
    public final FrameLayout idRootLayout;
    
    /**
     * Only the RecyclerView reference is held; its adapter and layout manager are not set here.
     */
    @NonNull
    public final RecyclerView idRv;
    
    @NonNull
    public final FrameLayout idTodayMonthLayout;
    
    @NonNull
    public final AppCompatTextView idTodayMonthTv;
    
    protected DialogCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout idContentLayout, AppCompatImageView idLessenIv, FrameLayout idRootLayout,
        RecyclerView idRv, FrameLayout idTodayMonthLayout, AppCompatTextView idTodayMonthTv) {
        // _localFieldCount goes to ViewDataBinding; the subclass passes 0, so no observable fields
        // are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.idContentLayout = idContentLayout;
        this.idLessenIv = idLessenIv;
        this.idRootLayout = idRootLayout;
        this.idRv = idRv;
        this.idTodayMonthLayout = idTodayMonthLayout;
        this.idTodayMonthTv = idTodayMonthTv;
    }
    
    @NonNull
    public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    public static DialogCalendarBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<DialogCalendarBinding>inflateInternal(inflater, com.peldelia.iotplugin.R.layout.dialog_calendar, root, attachToRoot, component);
    }
    
    @NonNull
    @Deprecated
    public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<DialogCalendarBinding>inflateInternal(inflater, com.peldelia.iotplugin.R.layout.dialog_calendar, null, false, component);
    }
    
    @Deprecated
    public static DialogCalendarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from dialog_calendar.
        return (DialogCalendarBinding)bind(component, view, com.peldelia.iotplugin.R.layout.dialog_calendar);
    }
}
