/*
 * Concrete binding for activity_about. The constructor walks the inflated tree once, collects the
 * root and the six id-bearing views into an array, and hands them to the superclass fields. The
 * layout declares no variables or expressions, so the dirty flag only records that a rebind was
 * requested, and executeBindings has nothing to apply.
 */
package org.jalrinix.easyplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityAboutBindingImpl extends ActivityAboutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids take
        // slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.toolbar, 1);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.toolbar_back, 2);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.version, 3);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.desc, 4);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.darwin_tv, 5);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.darwin_tv2, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 7 is the root plus the six mapped ids; a slot index of 7 or more would not
        // fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are chosen through the id table: for example, bindings[5] holds the darwin_tv view
        // and becomes the darwinTv field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag left on the root during inflation, before setRootTag stores this binding
        // on the root.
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
        // Always false, so no observed field ever triggers a rebind; localFieldCount was 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock as invalidateAll, so a concurrent
        // invalidation is either consumed by this pass or left for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
