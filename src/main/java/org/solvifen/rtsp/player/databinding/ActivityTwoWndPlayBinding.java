/*
 * Gives typed access to the two views of the two-window play layout: the root FrameLayout, held
 * privately, and renderHolder, exposed publicly. The factory methods inflate or wrap a view and
 * end in the constructor, which fills both fields from the array mapBindings returns. With no
 * variables bound, rebinding only resets the dirty flag.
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

public class ActivityTwoWndPlayBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first, so a pending rebind is reported even before invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final FrameLayout renderHolder;

    public ActivityTwoWndPlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero is passed as the count of observed fields, which matches onFieldChange never
        // reporting a change.
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root and 1 is render_holder, as listed in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout)bindings[0];
        // Clearing the root's tag after mapping means bind will refuse this view if it is called
        // on it again.
        this.mboundView0.setTag(null);
        this.renderHolder = (FrameLayout)bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Only swaps the flags to 0 under the lock. With nothing to push into views, its sole
        // effect is to make hasPendingBindings return false.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ActivityTwoWndPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTwoWndPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityTwoWndPlayBinding>inflate(inflater, R.layout.activity_two_wnd_play, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTwoWndPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTwoWndPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This path inflates without a parent, then relies on bind's tag check to confirm that the
        // right layout was inflated.
        return bind(inflater.inflate(R.layout.activity_two_wnd_play, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTwoWndPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTwoWndPlayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, makes this throw a RuntimeException that names the tag
        // found.
        if (!"layout/activity_two_wnd_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityTwoWndPlayBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.render_holder, 1);
    }
}
