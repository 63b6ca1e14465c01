/*
 * Wraps the media-file fragment's layout, whose root is itself the RecyclerView, in a typed
 * binding that has that list as its only field. With sViewsWithIds null, mapBindings needs no ID
 * table and the root alone fills slot 0. The factory methods converge on the constructor, and the
 * dirty-flag methods only track whether a rebind has been requested.
 */
package org.solvifen.rtsp.player.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.solvifen.rtsp.player.R;

public class FragmentMediaFileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * All bits are set, so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final RecyclerView recycler;

    public FragmentMediaFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A size of 1 holds only the root, which here is the RecyclerView, so recycler and the
        // root view are the same object.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.recycler = (RecyclerView)bindings[0];
        // Clearing the tag on the root, which is recycler, makes a later bind on this view fail
        // its tag check.
        this.recycler.setTag(null);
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
        // Reset under the lock so it pairs with the locked write in invalidateAll. Nothing else is
        // done, since no views depend on variables.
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
    public static FragmentMediaFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMediaFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMediaFileBinding>inflate(inflater, R.layout.fragment_media_file, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMediaFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMediaFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then bind confirms that the root has the
        // layout/fragment_media_file_0 tag.
        return bind(inflater.inflate(R.layout.fragment_media_file, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMediaFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMediaFileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the expected tag throws a RuntimeException instead of being cast to
        // RecyclerView.
        if (!"layout/fragment_media_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentMediaFileBinding(bindingComponent, view);
        }
    }
}
