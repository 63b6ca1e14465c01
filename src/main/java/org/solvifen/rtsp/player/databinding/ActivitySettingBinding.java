/*
 * Binds the settings screen's layout to typed view references. A static table assigns eight view
 * IDs to array slots, and the constructor takes each view from the array that mapBindings fills
 * and stores it in a public final field. Every inflate and bind factory ends in that constructor.
 * No variables or observable fields are bound, so the dirty-flag methods only track whether a
 * rebind has been requested.
 */
package org.solvifen.rtsp.player.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.solvifen.rtsp.player.R;

public class ActivitySettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs. invalidateAll narrows it to 1 and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final CheckBox autoRecord;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final EditText serverIp;
    @NonNull
    public final EditText serverPort;
    @NonNull
    public final CheckBox swCodec;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CheckBox transportMode;
    @NonNull
    public final TextView whatIpMean;

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root view and slots 1 to 8 come from sViewsWithIds, so the size must be
        // one more than the highest slot. For example, R.id.auto_record maps to 7, which is why
        // autoRecord reads bindings[7].
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.autoRecord = (CheckBox)bindings[7];
        this.imageView2 = (ImageView)bindings[4];
        this.mboundView0 = (ConstraintLayout)bindings[0];
        // Clears the root's layout tag once mapping is done, so passing this same view to bind
        // later fails its tag check.
        this.mboundView0.setTag(null);
        this.serverIp = (EditText)bindings[2];
        this.serverPort = (EditText)bindings[3];
        this.swCodec = (CheckBox)bindings[6];
        this.toolbar = (Toolbar)bindings[1];
        this.transportMode = (CheckBox)bindings[5];
        this.whatIpMean = (TextView)bindings[8];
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
        // Reads and clears the flags under the same lock that invalidateAll takes. A request that
        // comes in before the read is consumed, and one that comes in after the reset leaves the
        // flag at 1 for the next pass.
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
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySettingBinding>inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind, so the inflated root
        // must carry the layout/activity_setting_0 tag or a RuntimeException is thrown.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one whose tag the constructor already cleared, is
        // rejected here instead of being cast field by field.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivitySettingBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.server_ip, 2);
        sViewsWithIds.put(R.id.server_port, 3);
        sViewsWithIds.put(R.id.imageView2, 4);
        sViewsWithIds.put(R.id.transport_mode, 5);
        sViewsWithIds.put(R.id.sw_codec, 6);
        sViewsWithIds.put(R.id.auto_record, 7);
        sViewsWithIds.put(R.id.what_ip_mean, 8);
    }
}
