/*
 * Wraps the video_player_view layout for data binding. The nine views that carry ids are exposed
 * as public final fields, and a concrete subclass sets them once through the protected
 * constructor; two such subclasses follow in this document. Callers get an instance either from
 * inflate, which builds R.layout.video_player_view through ViewDataBinding.inflateInternal, or
 * from bind, which attaches to a root that is already inflated. The overloads that take no
 * component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import com.garritec.R;

/**
 * Holds the views of the video_player_view layout.
 */
public abstract class VideoPlayerViewBinding extends ViewDataBinding {
  @NonNull
  public final Button closePipButton;

  @NonNull
  public final android.view.View fullScreenPlayerBtnFromPip;

  @NonNull
  public final com.google.android.material.tabs.TabLayout lectureVideoTab;

  @NonNull
  public final Button maximizePlayerButton;

  @NonNull
  public final android.view.View pauseVideoBtnInPip;

  @NonNull
  public final android.view.View playVideoBtnInPipMode;

  @NonNull
  public final android.view.View playerControllerInPipMode;

  @NonNull
  public final LinearLayout playerLinearLayout;

  @NonNull
  public final PlayerView playerView;

  /**
   * Subclasses pass each view already cast to its field type. The fields are final, so a binding
   * never points at a different view later.
   */
  protected VideoPlayerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closePipButton,
      android.view.View fullScreenPlayerBtnFromPip,
      com.google.android.material.tabs.TabLayout lectureVideoTab,
      Button maximizePlayerButton,
      android.view.View pauseVideoBtnInPip,
      android.view.View playVideoBtnInPipMode,
      android.view.View playerControllerInPipMode,
      LinearLayout playerLinearLayout,
      PlayerView playerView) {
    // _localFieldCount is the number of observable slots the base class tracks; both subclasses
    // pass 0 because this layout watches nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.closePipButton = closePipButton;
    this.fullScreenPlayerBtnFromPip = fullScreenPlayerBtnFromPip;
    this.lectureVideoTab = lectureVideoTab;
    this.maximizePlayerButton = maximizePlayerButton;
    this.pauseVideoBtnInPip = pauseVideoBtnInPip;
    this.playVideoBtnInPipMode = playVideoBtnInPipMode;
    this.playerControllerInPipMode = playerControllerInPipMode;
    this.playerLinearLayout = playerLinearLayout;
    this.playerView = playerView;
  }

  @NonNull
  public static VideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component, so most callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends either here or in the two-argument form below, so all of them
    // reach inflateInternal with the same layout id.
    return ViewDataBinding.<VideoPlayerViewBinding>inflateInternal(inflater, R.layout.video_player_view, root, attachToRoot, component);
  }

  @NonNull
  public static VideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is not attached anywhere; the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.<VideoPlayerViewBinding>inflateInternal(inflater, R.layout.video_player_view, null, false, component);
  }

  /**
   * view must be the root of an inflated video_player_view layout.
   */
  public static VideoPlayerViewBinding bind(@NonNull View view) {
    // view is passed on unchanged and only the default component is added.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoPlayerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from video_player_view.
    return (VideoPlayerViewBinding)bind(component, view, R.layout.video_player_view);
  }
}
