/*
 * Binds the activity_play_list layout by looking its views up once. mapBindings walks the inflated
 * tree into a nine-slot array using the id-to-slot table, and the constructor hands the slots to
 * the superclass fields. With no variables or observed fields, the dirty-flag methods only track
 * whether a rebind was requested. executeBindings clears that request without touching any view.
 */
package org.jalrinix.easyplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Concrete binding for activity_play_list. The layout has no variables or expressions, so binding
 * only looks up views and never sets their content.
 */
public class ActivityPlayListBindingImpl extends ActivityPlayListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. The eight ids take slots 1 to 8 in layout order; the root
        // LinearLayout takes slot 0.
        sIncludes = null;
        // The slot numbers here must match the indexes the private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.toolbar, 1);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.toolbar_about, 2);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.pull_to_refresh, 3);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.recycler, 4);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.bottom_ll, 5);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.toolbar_add, 6);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.toolbar_multi_play, 7);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.toolbar_setting, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPlayListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots = the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityPlayListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow field-name order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since it only records that a rebind is due.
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
            // Accepts any variable id without storing anything, since the layout declares none.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps a rebind requested meanwhile pending;
            // nothing else is done with the flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
