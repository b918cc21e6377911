/*
 * Abstract binding type that exposes two views of one layout, a plain View and a TimeTextView,
 * together with static factories. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with the same layout constant, and both bind overloads end in the base bind. The data binding
 * library therefore builds and returns the concrete subclass. The shorter overloads pass
 * DataBindingUtil's default component.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.ui.widget.newwidget.TimeTextView;

public abstract class ViewRecordTimeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View idRedView;
    @NonNull
    public final TimeTextView idTimeTv;

    /**
     * Subclasses pass in the views they resolved. The fields are final, so they stay fixed for the
     * life of the binding.
     */
    protected ViewRecordTimeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View idRedView, TimeTextView idTimeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idRedView = idRedView;
        this.idTimeTv = idTimeTv;
    }

    @NonNull
    public static ViewRecordTimeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewRecordTimeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate and bind overload must use this same constant, or the two paths would
        // disagree about which layout this type represents.
        return ViewDataBinding.<ViewRecordTimeLayoutBinding>inflateInternal(inflater, 2131493144, root, attachToRoot, component);
    }

    @NonNull
    public static ViewRecordTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewRecordTimeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root is inflated unattached, hence null and false; the caller adds
        // the view itself.
        return ViewDataBinding.<ViewRecordTimeLayoutBinding>inflateInternal(inflater, 2131493144, null, false, component);
    }

    public static ViewRecordTimeLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewRecordTimeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated. The cast relies on that view coming from the
        // layout constant used by inflate.
        return (ViewRecordTimeLayoutBinding)bind(component, view, 2131493144);
    }
}
