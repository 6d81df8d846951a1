/*
 * Concrete binding for the fragment_a_la_une_slides layout. The public constructor has mapBindings
 * fill a 9-slot array from the root view, with slot 0 holding the top CoordinatorLayout and slots
 * 1 to 8 taken from the static id table. The private constructor casts each slot to its type for
 * the base class, then tags the root and marks the binding dirty. executeBindings only clears
 * mDirtyFlags, and every access to that flag holds the instance lock.
 */
package com.galvitia.cgp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvitia.cgp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * The LayoutBinding class of the "fragment_a_la_une_slides.xml".
 */
 public class FragmentALaUneSlidesBindingImpl extends FragmentALaUneSlidesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    // Maps each view id to its slot in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 8 are distinct and below the array size of 9. A new view needs an unused
        // slot, a larger size and a matching cast below.
        sViewsWithIds.put(R.id.appbar_cinema_detail, 1);
        sViewsWithIds.put(R.id.toolbarlayout_filmfragment, 2);
        sViewsWithIds.put(R.id.constraintlayout_film, 3);
        sViewsWithIds.put(R.id.toolbar_cinema_info, 4);
        sViewsWithIds.put(R.id.imageview_close_a_la_une_slides, 5);
        sViewsWithIds.put(R.id.textview_cinema_name, 6);
        sViewsWithIds.put(R.id.nested_scroll_view_slides, 7);
        sViewsWithIds.put(R.id.recylerview_a_la_une_slides, 8);
    }

    /**
     * Starts at -1, so a pending rebind is reported until the first executeBindings; the
     * constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentALaUneSlidesBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final android.view.View root) {
        // 9 is slot 0 plus the eight ids in the table, one more than the largest slot, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentALaUneSlidesBindingImpl(final DataBindingComponent bindingComponent, final View root, Object[] bindings) {
        // Cast indexes must match the table; for example, recylerviewALaUneSlides reads
        // bindings[8], the slot of R.id.recylerview_a_la_une_slides. The leading 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (ConstraintLayout) bindings[3]
            , (CoordinatorLayout) bindings[0]
            , (ImageView) bindings[5]
            , (NestedScrollView) bindings[7]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[6]
            , (Toolbar) bindings[4]
            , (CollapsingToolbarLayout) bindings[2]
            );
        // Clears the root's plain mapping tag before setRootTag records this binding on it for
        // later bind calls.
        this.coordinatorCinemaDetail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit ever set; the lock keeps this write consistent with
                // hasPendingBindings and executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, the initial -1 or 0x1, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so a field change never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; no view is touched, so pending work ends here until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
