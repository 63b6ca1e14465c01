/*
 * Holds a typed reference to the render_holder FrameLayout inside the yuv_export_activity layout,
 * whose root is also a FrameLayout. The factories inflate or accept the layout and construct the
 * binding, which maps the tree into a two-slot array. No variables or observables exist, so
 * mDirtyFlags only tracks whether a rebind was requested, and executeBindings clears it without
 * changing any view.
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
import android.widget.FrameLayout;

import org.solvifen.rtsp.player.R;

public class YuvExportActivityBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is render_holder; slot 0 is the root and needs no id entry.
    sViewsWithIds.put(R.id.render_holder, 1);
  }

  private final @NonNull android.widget.FrameLayout mboundView0;
  public final @NonNull FrameLayout renderHolder;
  /**
   * -1 marks the binding dirty before the constructor's invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  @Override
  public void invalidateAll() {
    // Synchronised with executeBindings, which clears the flag under the same lock.
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from invalidateAll until the next executeBindings clears the flag.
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
    return false;
  }

  public YuvExportActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Two slots: the root at 0 and render_holder at 1, matching sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Removes the marker tag from the root before setRootTag attaches this binding.
    this.mboundView0.setTag(null);
    this.renderHolder = (FrameLayout) bindings[1];
    setRootTag(root);
    // Schedules the first pass so hasPendingBindings turns false once it runs.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Only resets the flag, because the layout binds no expressions to views.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  public static @NonNull YuvExportActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static @NonNull YuvExportActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Resolves layout params against root whether or not attachToRoot is true.
    return DataBindingUtil.<YuvExportActivityBinding>inflate(inflater, R.layout.yuv_export_activity, root, attachToRoot, bindingComponent);
  }
  public static @NonNull YuvExportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static @NonNull YuvExportActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Without a parent, the root FrameLayout's layout params are not resolved.
    return bind(inflater.inflate(R.layout.yuv_export_activity, null, false), bindingComponent);
  }
  public static @NonNull YuvExportActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static @NonNull YuvExportActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Guards against binding a view from another layout; a mismatched or null tag throws.
    if (!"layout/yuv_export_activity_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new YuvExportActivityBinding(bindingComponent, view);
  }
}
