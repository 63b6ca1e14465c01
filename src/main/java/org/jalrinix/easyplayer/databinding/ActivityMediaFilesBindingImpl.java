/*
 * Concrete binding for activity_media_files. The constructor walks the inflated tree once,
 * collects the root and the four id-bearing views into an array, and passes them to the
 * superclass. The layout declares no variables, so the dirty flag only records that a rebind was
 * requested, and executeBindings applies nothing.
 */
package org.jalrinix.easyplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityMediaFilesBindingImpl extends ActivityMediaFilesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so the four ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.toolbar, 1);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.toolbar_back, 2);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.view_pager, 3);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.pager_title_strip, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMediaFilesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMediaFilesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first field alphabetically, pagerTitleStrip, comes from slot 4, which the table
        // above gave to pager_title_strip.
        super(bindingComponent, root, 0
            , (android.support.v4.view.PagerTitleStrip) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.support.v4.view.ViewPager) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the inflation tag on the root before setRootTag stores this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing: the argument is ignored and the result is true for every variableId.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no observed field ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the same lock as invalidateAll, so a
            // concurrent invalidation is either consumed or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
