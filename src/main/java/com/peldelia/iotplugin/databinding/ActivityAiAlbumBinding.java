/*
 * Gives typed access to the views of the R.layout.activity_ai_album layout. The binding is created
 * either by inflating that layout or by attaching to a view already inflated from it. Each static
 * factory ends in the base class's bind or inflateInternal with this layout id. The concrete
 * subclass picked there finds the six views and passes them to the protected constructor, which
 * stores them in public final fields. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.NoScrollViewPager;

public abstract class ActivityAiAlbumBinding extends ViewDataBinding {
  @NonNull
  public final View idAlbumHumanLine;

  @NonNull
  public final AppCompatTextView idAlbumHumanTv;

  @NonNull
  public final Guideline idCenterHorizontalGuideline;

  @NonNull
  public final AppCompatTextView idCollectTv;

  @NonNull
  public final View idViewCollectLine;

  @NonNull
  public final NoScrollViewPager idViewPager;

  /**
   * Receives views the subclass has already located. _localFieldCount is the number of observable
   * fields that subclass tracks and goes straight to the base class.
   */
  protected ActivityAiAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View idAlbumHumanLine, AppCompatTextView idAlbumHumanTv,
      Guideline idCenterHorizontalGuideline, AppCompatTextView idCollectTv,
      View idViewCollectLine, NoScrollViewPager idViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idAlbumHumanLine = idAlbumHumanLine;
    this.idAlbumHumanTv = idAlbumHumanTv;
    this.idCenterHorizontalGuideline = idCenterHorizontalGuideline;
    this.idCollectTv = idCollectTv;
    this.idViewCollectLine = idViewCollectLine;
    this.idViewPager = idViewPager;
  }

  /**
   * Attaches to an existing view instead of inflating, so the view must come from
   * activity_ai_album for the cast below to hold.
   */
  public static ActivityAiAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAiAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAiAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAiAlbumBinding)bind(component, view, R.layout.activity_ai_album);
  }

  @Deprecated
  @NonNull
  public static ActivityAiAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAiAlbumBinding)inflateInternal(inflater, R.layout.activity_ai_album, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAiAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAiAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns an unattached view, so layout parameters
    // declared on the layout's root element are not applied until the caller adds the view to a
    // parent.
    return (ActivityAiAlbumBinding)inflateInternal(inflater, R.layout.activity_ai_album, null, false, component);
  }
}
