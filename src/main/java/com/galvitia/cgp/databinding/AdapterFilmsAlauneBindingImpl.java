/*
 * Concrete binding for the featured-film card: a single mapBindings pass collects the root and
 * nine id-bearing views, which are then passed by slot to the parent constructor. The class
 * declares no variables and observes no fields. Rebinding therefore only moves the dirty flag from
 * set to cleared.
 */
package com.galvitia.cgp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;

public class AdapterFilmsAlauneBindingImpl extends AdapterFilmsAlauneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means mapBindings builds no included layouts for this binding.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_discover, 1);
        sViewsWithIds.put(R.id.cardView_alaune, 2);
        sViewsWithIds.put(R.id.imageview_backdrop_filmalaune, 3);
        sViewsWithIds.put(R.id.image_overlay_gradient, 4);
        sViewsWithIds.put(R.id.button_add_feeling_filmalaune, 5);
        sViewsWithIds.put(R.id.imagebutton_trailer_filmalaune, 6);
        sViewsWithIds.put(R.id.textView_title_alaune, 7);
        sViewsWithIds.put(R.id.textView_genre_alaune, 8);
        sViewsWithIds.put(R.id.textview_flag_alaune, 9);
    }

    public AdapterFilmsAlauneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings visits the tree once and fills 10 slots, one per view found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterFilmsAlauneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Values are picked by slot, not argument order. For example, buttonAddFeelingFilmalaune
        // is the first argument but comes from slot 5, and the root layout comes from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.galvitia.cgp.utils.TextViewWithImages) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Drops the tag the root held during mapping; setRootTag then records this binding on the
        // root view so it can be found from there.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set every flag bit; this call narrows them to 0x1 and
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single flag bit, written under the lock because executeBindings clears the same
                // field.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
