/*
 * Concrete binding for the slide layout. It finds its eight views by index and holds no variables
 * or observed fields. The constructor runs mapBindings over the root, passes the typed results to
 * the parent constructor, tags the root, then marks everything dirty. executeBindings only clears
 * the dirty flags, so a rebind changes no view.
 */
package com.galvitia.cgp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;

public class AdapterALaUneSlideBindingImpl extends AdapterALaUneSlideBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // is why mapBindings is given 8 slots for these 7 ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view_backdrop_slide, 1);
        sViewsWithIds.put(R.id.image_overlay_gradient, 2);
        sViewsWithIds.put(R.id.layout_slide, 3);
        sViewsWithIds.put(R.id.textView_super_title_slide, 4);
        sViewsWithIds.put(R.id.textView_date_slide, 5);
        sViewsWithIds.put(R.id.textView_title_slide, 6);
        sViewsWithIds.put(R.id.button_slide, 7);
    }

    public AdapterALaUneSlideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterALaUneSlideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // The root is the CardView in slot 0. Its tag is cleared and then replaced through
        // setRootTag, so the view can later be traced back to this binding.
        this.cardViewViewcartefid.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind, and requestRebind then schedules
                // executeBindings.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
