/*
 * Concrete binding for the profile state layout: it finds nine views by slot and passes them to
 * the superclass. Because the layout has no variables, included layouts or observed fields, its
 * rebinding cycle carries no data. mDirtyFlags has one meaningful bit, set by invalidateAll and
 * cleared by executeBindings.
 */
package com.galvitia.cgp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;

public class ViewStateProfileBindingImpl extends ViewStateProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, only id lookups feed the bindings array.
        sIncludes = null;
        // Slot 0 is the root and the eight ids take slots 1 to 8, giving the array size of 9
        // passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_films_number, 1);
        sViewsWithIds.put(R.id.textView_bookingmovie_myfilter, 2);
        sViewsWithIds.put(R.id.textView_bookingmovie_myprofil, 3);
        sViewsWithIds.put(R.id.textView_notedmovie_myfilter, 4);
        sViewsWithIds.put(R.id.textView140, 5);
        sViewsWithIds.put(R.id.textView_cinemavisited, 6);
        sViewsWithIds.put(R.id.textView_no_cinemavisited, 7);
        sViewsWithIds.put(R.id.textView_cinemavisited_subtitle, 8);
    }
    private long mDirtyFlags = -1L;

    public ViewStateProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewStateProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange never reports a
        // change. Arguments follow the superclass order, so slot 5 (textView140) comes third and
        // slot 4 comes last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.constraintLayoutStat2Myprofil.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Clearing the flag is the whole pass. Nothing in this layout is bound to data, so
            // afterwards hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

}
