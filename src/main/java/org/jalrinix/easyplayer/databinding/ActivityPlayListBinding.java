/*
 * Holds direct references to the id-bearing views of the activity_play_list layout: a toolbar with
 * about, add, multi-play and setting controls, a RecyclerView inside a pull-to-refresh container,
 * and a bottom LinearLayout. The static inflate overloads end in ViewDataBinding.inflateInternal
 * with R.layout.activity_play_list. The bind overloads wrap an existing view tree, and overloads
 * without a component use DataBindingUtil.getDefaultComponent(). A subclass finds the views and
 * passes them to the protected constructor.
 */
package org.jalrinix.easyplayer.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ActivityPlayListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomLl;
    /**
     * A SwipeRefreshLayout shows its spinner until setRefreshing(false) is called, so whoever
     * handles its refresh listener must end the refresh.
     */
    @NonNull
    public final SwipeRefreshLayout pullToRefresh;
    /**
     * recycler needs a LayoutManager and an adapter set by the holder of this binding before it
     * shows any items.
     */
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final Toolbar toolbar;
    /**
     * toolbarAbout is an ImageButton, while the add, multi-play and setting controls are
     * TextViews, so all four take clicks but only the three TextViews take text.
     */
    @NonNull
    public final ImageButton toolbarAbout;
    @NonNull
    public final TextView toolbarAdd;
    @NonNull
    public final TextView toolbarMultiPlay;
    @NonNull
    public final TextView toolbarSetting;
    /**
     * The eight view arguments follow alphabetical field order, and each is assigned once to the
     * final field of the same name; localFieldCount goes straight to ViewDataBinding.
     */
    protected ActivityPlayListBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout bottomLl, SwipeRefreshLayout pullToRefresh, RecyclerView recycler
        , Toolbar toolbar, ImageButton toolbarAbout, TextView toolbarAdd, TextView toolbarMultiPlay
        , TextView toolbarSetting) {
        super(bindingComponent, root, localFieldCount);
        this.bottomLl = bottomLl;
        this.pullToRefresh = pullToRefresh;
        this.recycler = recycler;
        this.toolbar = toolbar;
        this.toolbarAbout = toolbarAbout;
        this.toolbarAdd = toolbarAdd;
        this.toolbarMultiPlay = toolbarMultiPlay;
        this.toolbarSetting = toolbarSetting;
    }
    @NonNull
    public static ActivityPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_play_list, root, attachToRoot, component)
     *      instead.
     */
    @Deprecated
    @NonNull
    public static ActivityPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPlayListBinding>inflateInternal(inflater, org.jalrinix.easyplayer.R.layout.activity_play_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPlayListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_play_list, null, false, component)
     *      instead.
     */
    @Deprecated
    @NonNull
    public static ActivityPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated tree detached and without
        // parent layout parameters.
        return ViewDataBinding.<ActivityPlayListBinding>inflateInternal(inflater, org.jalrinix.easyplayer.R.layout.activity_play_list, null, false, component);
    }
    public static ActivityPlayListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     *      instead.
     */
    @Deprecated
    public static ActivityPlayListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding found for this view having been created for
        // activity_play_list.
        return (ActivityPlayListBinding)bind(component, view, org.jalrinix.easyplayer.R.layout.activity_play_list);
    }
}
