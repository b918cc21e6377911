/*
 * Exposes nine views of the fragment_same_screen_player layout as final fields and provides the
 * inflate and bind factories that create a binding for that layout. The protected constructor
 * takes views already found in the tree and stores each in its field, so no field is ever
 * replaced. Callers use inflate for a new tree, or bind for a view inflated elsewhere. Overloads
 * without a component use DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * variants, which call ViewDataBinding.
 */
package com.peldelia.iotplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.R;
import com.peldelia.iotplugin.ui.widget.AlphaImageView;
import com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout;
import com.peldelia.iotplugin.ui.widget.newwidget.TalkTimeLayout;

public abstract class FragmentSameScreenPlayerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final FrameLayout idBgLayout;

  @NonNull
  public final AppCompatTextView idNameTv;

  @NonNull
  public final LinearLayout idOperationLayout;

  @NonNull
  public final PlayStatusLayout idPlayLoadAnimView;

  /**
   * In FragmentSameScreenPlayerBindingImpl this field receives slot 0 of the mapped views, the
   * root itself, so it is the same view as getRoot().
   */
  @NonNull
  public final FrameLayout idRootLayout;

  @NonNull
  public final AlphaImageView idSoundIv;

  @NonNull
  public final AlphaImageView idTalkIv;

  @NonNull
  public final TalkTimeLayout idTalkTimeLayout;

  /**
   * Fields are filled by parameter position, not by the order of views in the layout. Callers must
   * pass each view in its named slot, since the types alone do not tell the three FrameLayouts or
   * the two AlphaImageViews apart.
   */
  protected FragmentSameScreenPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flVideoContainer, FrameLayout idBgLayout, AppCompatTextView idNameTv,
      LinearLayout idOperationLayout, PlayStatusLayout idPlayLoadAnimView, FrameLayout idRootLayout,
      AlphaImageView idSoundIv, AlphaImageView idTalkIv, TalkTimeLayout idTalkTimeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flVideoContainer = flVideoContainer;
    this.idBgLayout = idBgLayout;
    this.idNameTv = idNameTv;
    this.idOperationLayout = idOperationLayout;
    this.idPlayLoadAnimView = idPlayLoadAnimView;
    this.idRootLayout = idRootLayout;
    this.idSoundIv = idSoundIv;
    this.idTalkIv = idTalkIv;
    this.idTalkTimeLayout = idTalkTimeLayout;
  }

  @NonNull
  public static FragmentSameScreenPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSameScreenPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSameScreenPlayerBinding>inflateInternal(inflater, R.layout.fragment_same_screen_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSameScreenPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSameScreenPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSameScreenPlayerBinding>inflateInternal(inflater, R.layout.fragment_same_screen_player, null, false, component);
  }

  public static FragmentSameScreenPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSameScreenPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSameScreenPlayerBinding)bind(component, view, R.layout.fragment_same_screen_player);
  }
}
