/*
 * Abstract binding for a ConstraintLayout-based layout. It exposes a radio button, two text views,
 * a tip Group, a placeholder image and an included divider binding. The constructor stores each of
 * these and registers the divider as a contained binding, so rebinds of the divider are driven
 * through this binding. The static inflate and bind overloads all route to the data binding
 * library with one shared layout constant, and the shorter forms supply DataBindingUtil's default
 * component.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ViewSettingChooseContentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clContainer;
    /**
     * This field is the binding of an included layout rather than a view. It has its own dirty
     * state and must be rebound along with this binding.
     */
    @NonNull
    public final ViewDivider02533000000Binding divider025;
    @NonNull
    public final Group groupTip;
    @NonNull
    public final ImageView placeholder;
    @NonNull
    public final RadioButton rbCheck;
    @NonNull
    public final AppCompatTextView tvTip;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Subclasses pass the views by position, and tvTip and tvTitle share a type, so swapping those
     * two arguments would still compile.
     */
    protected ViewSettingChooseContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clContainer, ViewDivider02533000000Binding divider025, Group groupTip,
            ImageView placeholder, RadioButton rbCheck, AppCompatTextView tvTip, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clContainer = clContainer;
        this.divider025 = divider025;
        // Must come after the assignment. setContainedBinding links the child to this parent, so a
        // request to rebind the divider is handled by this binding.
        setContainedBinding(this.divider025);
        this.groupTip = groupTip;
        this.placeholder = placeholder;
        this.rbCheck = rbCheck;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ViewSettingChooseContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewSettingChooseContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewSettingChooseContentBinding>inflateInternal(inflater, 2131493145, root, attachToRoot, component);
    }

    @NonNull
    public static ViewSettingChooseContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewSettingChooseContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and leaves the root unattached; the caller adds the root view
        // itself.
        return ViewDataBinding.<ViewSettingChooseContentBinding>inflateInternal(inflater, 2131493145, null, false, component);
    }

    public static ViewSettingChooseContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewSettingChooseContentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view built from the same layout constant that inflate uses.
        return (ViewSettingChooseContentBinding)bind(component, view, 2131493145);
    }
}
