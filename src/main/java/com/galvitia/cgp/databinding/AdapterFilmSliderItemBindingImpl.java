/*
 * Concrete binding for the film slider item: the constructor finds the root and eight id-bearing
 * views in one pass over the view tree and hands them to the parent constructor in parameter
 * order. The class holds no variables and observes no fields. Its dirty flag therefore only
 * records that a rebind was requested, and executeBindings just clears it.
 */
package com.galvitia.cgp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;

public class AdapterFilmSliderItemBindingImpl extends AdapterFilmSliderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is taken by the root, so these
     * eight ids need an array of 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings there are no included layouts to build.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.film_slider_item_card_view, 1);
        sViewsWithIds.put(R.id.film_slider_item_constraint_layout, 2);
        sViewsWithIds.put(R.id.imageview_poster_filmcategorie, 3);
        sViewsWithIds.put(R.id.textview_isnew_filmcategorie, 4);
        sViewsWithIds.put(R.id.textview_tag_filmcategorie, 5);
        sViewsWithIds.put(R.id.icon_new_flag, 6);
        sViewsWithIds.put(R.id.layout_add_emotion, 7);
        sViewsWithIds.put(R.id.tewtviewwithimages_title_filmcategorie, 8);
    }

    public AdapterFilmSliderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 9-entry array, with each view stored at the
        // slot registered for its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterFilmSliderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are read by slot, not by position. For example, iconNewFlag is the fourth
        // constructor argument but comes from slot 6, the value put for R.id.icon_new_flag.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (com.galvitia.cgp.utils.TextViewWithImages) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag the root carried while it was being mapped; setRootTag then stores this
        // binding on the root so it can be found from that view.
        this.constraintLayoutFilms.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every flag bit, narrowing the flags to 0x1
        // before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this class uses. The lock matters because
                // executeBindings clears the same field.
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
