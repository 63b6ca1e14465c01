/*
 * Holds direct references to the id-bearing views of the activity_media_files layout: a toolbar
 * with a back button, a ViewPager and its PagerTitleStrip. The static inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.activity_media_files. The bind overloads wrap an
 * existing view tree, and overloads without a component use DataBindingUtil.getDefaultComponent().
 * A subclass finds the views and passes them to the protected constructor.
 */
package org.jalrinix.easyplayer.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public abstract class ActivityMediaFilesBinding extends ViewDataBinding {
    /**
     * A PagerTitleStrip shows page titles taken from the adapter of the ViewPager it sits in; here
     * it is only referenced, not connected.
     */
    @NonNull
    public final PagerTitleStrip pagerTitleStrip;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageButton toolbarBack;
    /**
     * viewPager needs an adapter set by the holder of this binding before it shows any pages.
     */
    @NonNull
    public final ViewPager viewPager;
    /**
     * The four view arguments follow alphabetical field order, and each is assigned once to the
     * final field of the same name.
     */
    protected ActivityMediaFilesBinding(Object bindingComponent, View root, int localFieldCount
        , PagerTitleStrip pagerTitleStrip, Toolbar toolbar, ImageButton toolbarBack
        , ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.pagerTitleStrip = pagerTitleStrip;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.viewPager = viewPager;
    }
    @NonNull
    public static ActivityMediaFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_media_files, root, attachToRoot, component)
     *      instead.
     */
    @Deprecated
    @NonNull
    public static ActivityMediaFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMediaFilesBinding>inflateInternal(inflater, org.jalrinix.easyplayer.R.layout.activity_media_files, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMediaFilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_media_files, null, false, component)
     *      instead.
     */
    @Deprecated
    @NonNull
    public static ActivityMediaFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated tree detached and without
        // parent layout parameters.
        return ViewDataBinding.<ActivityMediaFilesBinding>inflateInternal(inflater, org.jalrinix.easyplayer.R.layout.activity_media_files, null, false, component);
    }
    public static ActivityMediaFilesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     *      instead.
     */
    @Deprecated
    public static ActivityMediaFilesBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding found for this view having been created for
        // activity_media_files.
        return (ActivityMediaFilesBinding)bind(component, view, org.jalrinix.easyplayer.R.layout.activity_media_files);
    }
}
