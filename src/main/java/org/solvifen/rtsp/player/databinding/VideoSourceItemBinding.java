/*
 * Holds typed references to the thumbnail, name and audience-number views of the video_source_item
 * layout, whose root is a CardView. Each factory inflates or accepts a view and reaches the
 * constructor, which maps the tree into an array of 4 and casts each slot to its field. No
 * variables or observables are declared, so bookkeeping is limited to a dirty flag that
 * invalidateAll sets and executeBindings clears without touching any view.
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
import android.widget.ImageView;
import android.widget.TextView;

import org.solvifen.rtsp.player.R;

public class VideoSourceItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers 1 to 3 are the indexes used in the constructor; slot 0 is the CardView root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.video_source_item_thumb, 1);
    sViewsWithIds.put(R.id.video_source_item_name, 2);
    sViewsWithIds.put(R.id.video_source_item_audience_number, 3);
  }

  private final @NonNull android.support.v7.widget.CardView mboundView0;
  public final @NonNull TextView videoSourceItemAudienceNumber;
  public final @NonNull TextView videoSourceItemName;
  public final @NonNull ImageView videoSourceItemThumb;
  /**
   * Starts with every bit set so hasPendingBindings is true before any pass has run.
   */
  private long mDirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    // Locked together with executeBindings so setting and clearing the flag never interleave.
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero means invalidateAll was called, or nothing has run yet, since the last pass.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // unused
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With 0 observable fields registered in the constructor, no field change can mark this
    // binding dirty.
    return false;
  }

  public VideoSourceItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The array length of 4 must cover the highest slot in sViewsWithIds plus the root; if a new
    // id were added without raising it, mapBindings would have no slot for that view.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
    // The root's tag held the layout marker checked in bind; it is cleared before setRootTag
    // attaches this binding.
    this.mboundView0.setTag(null);
    this.videoSourceItemAudienceNumber = (TextView) bindings[3];
    this.videoSourceItemName = (TextView) bindings[2];
    this.videoSourceItemThumb = (ImageView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clears the flags atomically; with no expressions in the layout, the captured value is not
      // read.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  public static @NonNull VideoSourceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static @NonNull VideoSourceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Parent-aware inflation, so the CardView's layout params resolve against root even when
    // attachToRoot is false.
    return DataBindingUtil.<VideoSourceItemBinding>inflate(inflater, R.layout.video_source_item, root, attachToRoot, bindingComponent);
  }
  public static @NonNull VideoSourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static @NonNull VideoSourceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so match_parent or margins on the CardView are not applied until someone
    // adds it to a container.
    return bind(inflater.inflate(R.layout.video_source_item, null, false), bindingComponent);
  }
  public static @NonNull VideoSourceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static @NonNull VideoSourceItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Rejects a view whose tag is not this layout's marker, including a null tag, and names the
    // tag it found in the message.
    if (!"layout/video_source_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new VideoSourceItemBinding(bindingComponent, view);
  }
}
