/*
 * Holds references to every id-bearing view of the activity_main layout: toolbar controls, render
 * and player containers, two numbered sets of indicator views, the liveVideoBar buttons, a timer,
 * a stream text and a message text. The static inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.activity_main, and bind wraps a view tree that is
 * already inflated. Overloads without a component pass DataBindingUtil.getDefaultComponent(). The
 * abstract class only stores the views; a subclass finds them by id and passes all of them to the
 * constructor in one fixed, alphabetical order.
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
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ActivityMainBinding extends ViewDataBinding {
    /**
     * Indicator views come in triples that share a suffix: an ImageView (distance1, power1,
     * noise1, snr1), a labelX TextView and a textX TextView; set 2 has power, noise and snr but no
     * distance.
     */
    @NonNull
    public final ImageView distance1;
    @NonNull
    public final ImageButton enterFullscreen;
    @NonNull
    public final TextView labelDistance1;
    @NonNull
    public final TextView labelNoise1;
    @NonNull
    public final TextView labelNoise2;
    @NonNull
    public final TextView labelPower1;
    @NonNull
    public final TextView labelPower2;
    @NonNull
    public final TextView labelSnr1;
    @NonNull
    public final TextView labelSnr2;
    /**
     * liveVideoBar is a LinearLayout, and the two liveVideoBar ImageButtons share its prefix; the
     * fields do not show how the views nest.
     */
    @NonNull
    public final LinearLayout liveVideoBar;
    @NonNull
    public final ImageButton liveVideoBarRecord;
    @NonNull
    public final ImageButton liveVideoBarTakePicture;
    @NonNull
    public final ImageButton logSwitch;
    @NonNull
    public final TextView msgTxt;
    @NonNull
    public final ImageView noise1;
    @NonNull
    public final ImageView noise2;
    @NonNull
    public final LinearLayout playerContainer;
    /**
     * playerLl is the root of the layout, as the subclass fills it from slot 0; every other field
     * is a view found below it by id.
     */
    @NonNull
    public final LinearLayout playerLl;
    @NonNull
    public final ImageView power1;
    @NonNull
    public final ImageView power2;
    /**
     * renderFl and renderHolder are both FrameLayouts and are told apart only by their ids.
     */
    @NonNull
    public final FrameLayout renderFl;
    @NonNull
    public final FrameLayout renderHolder;
    @NonNull
    public final ImageView snr1;
    @NonNull
    public final ImageView snr2;
    @NonNull
    public final LinearLayout state1;
    @NonNull
    public final LinearLayout state2;
    /**
     * streamBps and msgTxt are plain TextViews; nothing here writes text to them, so their content
     * is set by whoever holds the binding.
     */
    @NonNull
    public final TextView streamBps;
    @NonNull
    public final TextView textDistance1;
    @NonNull
    public final TextView textNoise1;
    @NonNull
    public final TextView textNoise2;
    @NonNull
    public final TextView textPower1;
    @NonNull
    public final TextView textPower2;
    @NonNull
    public final TextView textSnr1;
    @NonNull
    public final TextView textSnr2;
    /**
     * A Chronometer counts from a base time set with setBase and only ticks between start() and
     * stop() calls made by the holder of this binding.
     */
    @NonNull
    public final Chronometer timer;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageButton toolbarBack;
    /**
     * toolbarFile and toolbarBack are ImageButtons while toolbarTitle is a TextView, so click and
     * text handling differ by field type.
     */
    @NonNull
    public final ImageButton toolbarFile;
    @NonNull
    public final TextView toolbarTitle;
    /**
     * All 39 view arguments must arrive in this exact order, because each is assigned positionally
     * to the field of the same name; swapping two arguments of the same type would compile and
     * silently misassign views.
     */
    protected ActivityMainBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView distance1, ImageButton enterFullscreen, TextView labelDistance1
        , TextView labelNoise1, TextView labelNoise2, TextView labelPower1, TextView labelPower2
        , TextView labelSnr1, TextView labelSnr2, LinearLayout liveVideoBar
        , ImageButton liveVideoBarRecord, ImageButton liveVideoBarTakePicture
        , ImageButton logSwitch, TextView msgTxt, ImageView noise1, ImageView noise2
        , LinearLayout playerContainer, LinearLayout playerLl, ImageView power1, ImageView power2
        , FrameLayout renderFl, FrameLayout renderHolder, ImageView snr1, ImageView snr2
        , LinearLayout state1, LinearLayout state2, TextView streamBps, TextView textDistance1
        , TextView textNoise1, TextView textNoise2, TextView textPower1, TextView textPower2
        , TextView textSnr1, TextView textSnr2, Chronometer timer, Toolbar toolbar
        , ImageButton toolbarBack, ImageButton toolbarFile, TextView toolbarTitle) {
        // localFieldCount goes straight to ViewDataBinding before any field is set.
        super(bindingComponent, root, localFieldCount);
        this.distance1 = distance1;
        this.enterFullscreen = enterFullscreen;
        this.labelDistance1 = labelDistance1;
        this.labelNoise1 = labelNoise1;
        this.labelNoise2 = labelNoise2;
        this.labelPower1 = labelPower1;
        this.labelPower2 = labelPower2;
        this.labelSnr1 = labelSnr1;
        this.labelSnr2 = labelSnr2;
        this.liveVideoBar = liveVideoBar;
        this.liveVideoBarRecord = liveVideoBarRecord;
        this.liveVideoBarTakePicture = liveVideoBarTakePicture;
        this.logSwitch = logSwitch;
        this.msgTxt = msgTxt;
        this.noise1 = noise1;
        this.noise2 = noise2;
        this.playerContainer = playerContainer;
        this.playerLl = playerLl;
        this.power1 = power1;
        this.power2 = power2;
        this.renderFl = renderFl;
        this.renderHolder = renderHolder;
        this.snr1 = snr1;
        this.snr2 = snr2;
        this.state1 = state1;
        this.state2 = state2;
        this.streamBps = streamBps;
        this.textDistance1 = textDistance1;
        this.textNoise1 = textNoise1;
        this.textNoise2 = textNoise2;
        this.textPower1 = textPower1;
        this.textPower2 = textPower2;
        this.textSnr1 = textSnr1;
        this.textSnr2 = textSnr2;
        this.timer = timer;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarFile = toolbarFile;
        this.toolbarTitle = toolbarTitle;
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, component)
     *      instead.
     */
    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, org.jalrinix.easyplayer.R.layout.activity_main, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false, component)
     *      instead.
     */
    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated tree detached and without
        // parent layout parameters.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, org.jalrinix.easyplayer.R.layout.activity_main, null, false, component);
    }
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     *      instead.
     */
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding found for this view having been created for
        // activity_main.
        return (ActivityMainBinding)bind(component, view, org.jalrinix.easyplayer.R.layout.activity_main);
    }
}
