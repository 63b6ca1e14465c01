/*
 * Holds direct references to the id-bearing views of the activity_about layout, so callers can
 * reach them without findViewById. The static inflate overloads all end in
 * ViewDataBinding.inflateInternal with R.layout.activity_about. The bind overloads wrap a view
 * tree that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The abstract class only stores the views; a subclass
 * looks them up and hands them to the protected constructor.
 */
package org.jalrinix.easyplayer.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public abstract class ActivityAboutBinding extends ViewDataBinding {
    @NonNull
    public final TextView darwinTv;
    @NonNull
    public final TextView darwinTv2;
    @NonNull
    public final TextView desc;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageButton toolbarBack;
    @NonNull
    public final TextView version;
    /**
     * localFieldCount goes straight to ViewDataBinding; the view arguments follow alphabetical
     * field order, not their order in the layout.
     */
    protected ActivityAboutBinding(Object bindingComponent, View root, int localFieldCount
        , TextView darwinTv, TextView darwinTv2, TextView desc, Toolbar toolbar, ImageButton toolbarBack
        , TextView version) {
        super(bindingComponent, root, localFieldCount);
        this.darwinTv = darwinTv;
        this.darwinTv2 = darwinTv2;
        this.desc = desc;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.version = version;
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_about, root, attachToRoot, component)
     *      instead.
     */
    @Deprecated
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, org.jalrinix.easyplayer.R.layout.activity_about, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_about, null, false, component)
     *      instead.
     */
    @Deprecated
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated tree detached and without
        // parent layout parameters.
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, org.jalrinix.easyplayer.R.layout.activity_about, null, false, component);
    }
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     *      instead.
     */
    @Deprecated
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding found for this view having been created for
        // activity_about.
        return (ActivityAboutBinding)bind(component, view, org.jalrinix.easyplayer.R.layout.activity_about);
    }
}
