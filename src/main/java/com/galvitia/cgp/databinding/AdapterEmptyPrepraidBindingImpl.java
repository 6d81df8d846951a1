/*
 * Concrete binding for the adapter_empty_prepraid layout. Unlike a layout whose card is the root,
 * the root here is a LinearLayout kept in a private field, and the card is a child in slot 1.
 * Construction maps ten slots, passes nine views to the parent, tags the root and marks the
 * binding dirty. executeBindings only clears the flags.
 */
package com.galvitia.cgp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;

public class AdapterEmptyPrepraidBindingImpl extends AdapterEmptyPrepraidBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The nine ids take slots 1 to 9, so mapBindings is given 10 with slot 0 for the root.
        sViewsWithIds.put(R.id.card_view_cine_card, 1);
        sViewsWithIds.put(R.id.imageView_bg_cardplace, 2);
        sViewsWithIds.put(R.id.textView_title_cine_card, 3);
        sViewsWithIds.put(R.id.textView_title_cine_card2, 4);
        sViewsWithIds.put(R.id.textView_title_cardplace, 5);
        sViewsWithIds.put(R.id.textView_subtitle_cardplace, 6);
        sViewsWithIds.put(R.id.textView_placeremaining_cardplace, 7);
        sViewsWithIds.put(R.id.textView_validitydate_cardplace, 8);
        sViewsWithIds.put(R.id.textview_buy_cine_card, 9);
    }
    /**
     * The root LinearLayout from slot 0. It has no public field because the parent class exposes
     * only the views that have ids.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterEmptyPrepraidBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterEmptyPrepraidBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Only this class sees the root's concrete type. Its tag is cleared before setRootTag
        // links the root to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // The layout declares no variables, so nothing is stored and every id is reported as set.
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
