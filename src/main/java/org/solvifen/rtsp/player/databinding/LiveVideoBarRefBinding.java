/*
 * Holds typed references to the six id-tagged views of the live_video_bar_ref layout, so callers
 * reach them without looking them up. Every bind path ends in the constructor, either through bind
 * or through DataBindingUtil for the inflate overloads that take a parent. The constructor maps
 * the view tree once into an array and casts each slot to its field. The layout declares no
 * variables and no observables, so mDirtyFlags only records that a rebind was requested and
 * executeBindings writes nothing to the views.
 */
package org.solvifen.rtsp.player.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.solvifen.rtsp.player.R;

public class LiveVideoBarRefBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Gives each view id its slot in the array that mapBindings returns; slot 0 is kept for the
    // root, so the ids take 1 through 6 and the constructor asks for 7 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.stream_bps, 1);
    sViewsWithIds.put(R.id.live_video_bar_enable_audio, 2);
    sViewsWithIds.put(R.id.live_video_bar_take_picture, 3);
    sViewsWithIds.put(R.id.live_video_bar_record, 4);
    sViewsWithIds.put(R.id.enter_fullscreen, 5);
    sViewsWithIds.put(R.id.file_directory, 6);
  }

  public final @NonNull TextView enterFullscreen;
  public final @NonNull TextView fileDirectory;
  public final @NonNull ImageButton liveVideoBarEnableAudio;
  public final @NonNull ImageButton liveVideoBarRecord;
  public final @NonNull ImageButton liveVideoBarTakePicture;
  private final @NonNull LinearLayout mboundView0;
  public final @NonNull TextView streamBps;
  /**
   * Starts at -1 (all bits set) so the binding reads as pending from the moment it exists; after
   * that, only bit 0 is ever set.
   */
  private long mDirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    // The same monitor guards the read-then-clear in executeBindings, so a set can never fall
    // between that read and the clear.
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value, including the initial -1, means a rebind is still owed; there are no
      // child bindings to check as well.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Reports every variable as handled even though the layout declares none, so a caller setting
   * one gets no error and nothing changes.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // unused
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super call registers 0 observable fields, so there is nothing whose change could require
    // a rebind.
    return false;
  }

  public LiveVideoBarRefBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Index 0 is the root and indexes 1 to 6 follow sViewsWithIds; each cast below must match the
    // element type in the XML, or it throws ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.enterFullscreen = (TextView) bindings[5];
    this.fileDirectory = (TextView) bindings[6];
    this.liveVideoBarEnableAudio = (ImageButton) bindings[2];
    this.liveVideoBarRecord = (ImageButton) bindings[4];
    this.liveVideoBarTakePicture = (ImageButton) bindings[3];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Drops the layout tag string from the root, and setRootTag then records this binding on it.
    this.mboundView0.setTag(null);
    this.streamBps = (TextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Swapping the flags out under the lock means a request made during this pass stays pending
    // for the next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  public static @NonNull LiveVideoBarRefBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static @NonNull LiveVideoBarRefBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding for it.
    return DataBindingUtil.<LiveVideoBarRefBinding>inflate(inflater, R.layout.live_video_bar_ref, root, attachToRoot, bindingComponent);
  }
  public static @NonNull LiveVideoBarRefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static @NonNull LiveVideoBarRefBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the XML root's layout params are not resolved against a
    // container.
    return bind(inflater.inflate(R.layout.live_video_bar_ref, null, false), bindingComponent);
  }
  public static @NonNull LiveVideoBarRefBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static @NonNull LiveVideoBarRefBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a view carrying this layout's tag string is accepted; a view from any other layout
    // makes this throw.
    if (!"layout/live_video_bar_ref_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LiveVideoBarRefBinding(bindingComponent, view);
  }
}
