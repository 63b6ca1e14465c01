/*
 * Concrete binding for activity_main. The constructor maps 38 view ids to array slots, walks the
 * inflated tree once to fill a 39-slot array, and passes the slots to the superclass in its
 * alphabetical parameter order. The root lands in slot 0 and becomes the public playerLl field
 * rather than a private root field. No variables or expressions exist, so the dirty flag only
 * records that a rebind was requested, and executeBindings applies nothing.
 */
package org.jalrinix.easyplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of the views in the id list, 1 through 38; slot 0 is kept
        // for the root, so a new id must take the next unused slot and the array size must grow
        // with it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.toolbar, 1);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.toolbar_back, 2);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.toolbar_file, 3);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.toolbar_title, 4);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.render_fl, 5);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.render_holder, 6);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.state1, 7);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.distance1, 8);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.label_distance1, 9);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.text_distance1, 10);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.power1, 11);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.label_power1, 12);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.text_power1, 13);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.noise1, 14);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.label_noise1, 15);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.text_noise1, 16);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.snr1, 17);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.label_snr1, 18);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.text_snr1, 19);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.state2, 20);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.power2, 21);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.label_power2, 22);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.text_power2, 23);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.noise2, 24);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.label_noise2, 25);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.text_noise2, 26);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.snr2, 27);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.label_snr2, 28);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.text_snr2, 29);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.live_video_bar, 30);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.stream_bps, 31);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.log_switch, 32);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.live_video_bar_record, 33);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.timer, 34);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.live_video_bar_take_picture, 35);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.enter_fullscreen, 36);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.player_container, 37);
        sViewsWithIds.put(org.jalrinix.easyplayer.R.id.msg_txt, 38);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is the root plus the 38 mapped ids; adding an id without raising this count would put
        // its slot out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is bindings[8] because the first field alphabetically, distance1, was
        // given slot 8 above; likewise bindings[0], the root, is passed in the playerLl position.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageButton) bindings[36]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ImageButton) bindings[33]
            , (android.widget.ImageButton) bindings[35]
            , (android.widget.ImageButton) bindings[32]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[29]
            , (android.widget.Chronometer) bindings[34]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // playerLl is the root here, so this clears the inflation tag on the root itself before
        // setRootTag stores the binding there.
        this.playerLl.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout has no expressions to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock so that a flag set by invalidateAll on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing: the argument is ignored and the result is true for every variableId.
        boolean variableSet = true;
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
        // The flags are copied and cleared in one locked step, so a concurrent invalidation is
        // either consumed by this pass or left for the next one; the copy itself is never used.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
