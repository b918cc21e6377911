/*
 * Abstract binding that exposes the views of a LinearLayout-rooted layout. These are three
 * DoorbellTextView texts, a plain TextView, two image views, two plain Views, a tip Group and an
 * included divider binding. The constructor assigns every field and registers the divider as a
 * contained binding. The static inflate and bind overloads delegate to the data binding library
 * with one shared layout constant, and the shorter ones add DataBindingUtil's default component.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.widget.DoorbellTextView;

public abstract class ViewSettingJumpBinding extends ViewDataBinding {
    @NonNull
    public final ViewDivider02533000000Binding divider025;
    @NonNull
    public final Group groupTip;
    @NonNull
    public final View idBottomView;
    @NonNull
    public final LinearLayout idRootLayout;
    @NonNull
    public final View idTopView;
    @NonNull
    public final AppCompatImageView ivHaveNewMsg;
    @NonNull
    public final AppCompatImageView ivRight;
    @NonNull
    public final DoorbellTextView tvContent;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final DoorbellTextView tvTip;
    @NonNull
    public final DoorbellTextView tvTitle;

    /**
     * Subclasses pass the slots by position, and several parameters share a type, such as the
     * three DoorbellTextView and the two View arguments. A swapped argument would therefore
     * compile without error and bind the wrong view.
     */
    protected ViewSettingJumpBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewDivider02533000000Binding divider025, Group groupTip, View idBottomView,
            LinearLayout idRootLayout, View idTopView, AppCompatImageView ivHaveNewMsg,
            AppCompatImageView ivRight, DoorbellTextView tvContent, TextView tvEmpty,
            DoorbellTextView tvTip, DoorbellTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider025 = divider025;
        // Registered as contained right after assignment, so the divider's rebind requests go
        // through this binding.
        setContainedBinding(this.divider025);
        this.groupTip = groupTip;
        this.idBottomView = idBottomView;
        this.idRootLayout = idRootLayout;
        this.idTopView = idTopView;
        this.ivHaveNewMsg = ivHaveNewMsg;
        this.ivRight = ivRight;
        this.tvContent = tvContent;
        this.tvEmpty = tvEmpty;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ViewSettingJumpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewSettingJumpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every overload must pass this same constant, or bind and inflate would disagree about
        // the layout.
        return ViewDataBinding.<ViewSettingJumpBinding>inflateInternal(inflater, 2131493146, root, attachToRoot, component);
    }

    @NonNull
    public static ViewSettingJumpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewSettingJumpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewSettingJumpBinding>inflateInternal(inflater, 2131493146, null, false, component);
    }

    public static ViewSettingJumpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewSettingJumpBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view of this layout that already exists; the cast relies on
        // that layout matching.
        return (ViewSettingJumpBinding)bind(component, view, 2131493146);
    }
}
