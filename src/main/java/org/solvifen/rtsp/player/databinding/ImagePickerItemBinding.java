/*
 * Binds the image picker item layout: a root FrameLayout holding a SquareImageView icon and a
 * CheckBox. sViewsWithIds assigns slots to the two child IDs, and the constructor casts the
 * mapBindings array into fields. All inflate and bind overloads meet in that constructor once bind
 * has verified the root's layout tag. No variables are bound, so the dirty flag only records
 * whether a rebind is pending.
 */
package org.solvifen.rtsp.player.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import org.jalrinix.easyplayer.views.SquareImageView;
import org.solvifen.rtsp.player.R;

public class ImagePickerItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so a pending rebind is reported even before the constructor's invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final CheckBox imageCheckbox;
    @NonNull
    public final SquareImageView imageIcon;
    @NonNull
    private final FrameLayout mboundView0;

    public ImagePickerItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, image_icon at 1 and image_checkbox at 2, so imageIcon must
        // read slot 1 and imageCheckbox slot 2.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageCheckbox = (CheckBox)bindings[2];
        this.imageIcon = (SquareImageView)bindings[1];
        this.mboundView0 = (FrameLayout)bindings[0];
        // The root's layout tag is cleared here, so this view cannot pass bind's tag check a
        // second time.
        this.mboundView0.setTag(null);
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
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Accepts any id and keeps nothing, as the class defines no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ImagePickerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImagePickerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates image_picker_item into the given parent, attaching it only if
        // attachToRoot is true, and returns the binding typed as this class.
        return DataBindingUtil.<ImagePickerItemBinding>inflate(inflater, R.layout.image_picker_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ImagePickerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImagePickerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.image_picker_item, null, false), bindingComponent);
    }

    @NonNull
    public static ImagePickerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImagePickerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one already bound by the constructor, has a
        // different tag and throws a RuntimeException.
        if (!"layout/image_picker_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ImagePickerItemBinding(bindingComponent, view);
        }
    }

    static {
        // Slot numbers must match the casts in the constructor; a mismatch fails there with a
        // ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_icon, 1);
        sViewsWithIds.put(R.id.image_checkbox, 2);
    }
}
