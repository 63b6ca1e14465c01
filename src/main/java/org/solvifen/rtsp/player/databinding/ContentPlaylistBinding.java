/*
 * Maps the playlist screen's layout onto typed fields: a toolbar with four image buttons, a
 * pull-to-refresh container, a RecyclerView and an empty-state text view. sViewsWithIds fixes
 * which array slot each view ID lands in, and the constructor casts each slot into its field.
 * Every inflate and bind overload ends in that constructor after bind checks the root's layout
 * tag. Nothing is data-bound, so the dirty flag only records whether a rebind is due.
 */
package org.solvifen.rtsp.player.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.solvifen.rtsp.player.R;

public class ContentPlaylistBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Begins with all bits set and drops to 0 once executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView emptyView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SwipeRefreshLayout pullToRefresh;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageButton toolbarAbout;
    @NonNull
    public final ImageButton toolbarAdd;
    @NonNull
    public final ImageButton toolbarMultiplay;
    @NonNull
    public final ImageButton toolbarSetting;

    public ContentPlaylistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 plus eight IDs. The order follows sViewsWithIds, not the field
        // order, so toolbarAdd reads slot 5 while toolbarSetting reads slot 3.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.emptyView = (TextView)bindings[8];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Removing the root's tag stops a second bind on this view from passing the tag check.
        this.mboundView0.setTag(null);
        this.pullToRefresh = (SwipeRefreshLayout)bindings[6];
        this.recycler = (RecyclerView)bindings[7];
        this.toolbar = (Toolbar)bindings[1];
        this.toolbarAbout = (ImageButton)bindings[2];
        this.toolbarAdd = (ImageButton)bindings[5];
        this.toolbarMultiplay = (ImageButton)bindings[4];
        this.toolbarSetting = (ImageButton)bindings[3];
        this.setRootTag(root);
        // Sets the flag and asks for a rebind, so a fresh binding is treated as pending from the
        // start.
        this.invalidateAll();
    }

    /**
     * Sets the flag to 1 under the lock, then schedules a rebind outside it so that the lock is
     * not held during the request.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    /**
     * True until executeBindings has cleared the flag.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are registered, so no change is ever reported.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ContentPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ContentPlaylistBinding>inflate(inflater, R.layout.content_playlist, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ContentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then validates through bind, so a root that lacks the
        // layout/content_playlist_0 tag throws here.
        return bind(inflater.inflate(R.layout.content_playlist, null, false), bindingComponent);
    }

    @NonNull
    public static ContentPlaylistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentPlaylistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/content_playlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ContentPlaylistBinding(bindingComponent, view);
        }
    }

    static {
        // Each view ID maps to the slot that the constructor casts. Changing a slot without
        // changing the matching cast breaks that cast at runtime.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_about, 2);
        sViewsWithIds.put(R.id.toolbar_setting, 3);
        sViewsWithIds.put(R.id.toolbar_multiplay, 4);
        sViewsWithIds.put(R.id.toolbar_add, 5);
        sViewsWithIds.put(R.id.pull_to_refresh, 6);
        sViewsWithIds.put(R.id.recycler, 7);
        sViewsWithIds.put(R.id.empty_view, 8);
    }
}
