/*
 * Concrete binding for view_cards_list_item. It maps the hierarchy into seven slots, passes them
 * to the parent constructor, and manages the one included layout, skeletonPreCards. mDirtyFlags,
 * guarded by the object's monitor, records pending work. invalidateAll sets it and requests a
 * rebind; executeBindings clears it and runs the include's pending bindings, with nothing else to
 * bind.
 */
package com.galvitia.cgp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.BR;
import com.galvitia.cgp.R;

public class ViewCardsListItemBindingImpl extends ViewCardsListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven slots: 0 is the root LinearLayout, 1 is the ConstraintLayout holding the
        // include, 2 is the skeleton binding, and 3 to 6 are the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Tells mapBindings that the view at slot 1 contains the skeleton_card include, whose
        // binding goes into slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"skeleton_card"},
            new int[] {2},
            new int[] {R.layout.skeleton_card});
        // Each id maps to its slot; for example, R.id.recycler_view_cards_list maps to 5, which
        // the constructor passes as recyclerViewCardsList.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textview_multi_card_section_title, 3);
        sViewsWithIds.put(R.id.linearLayout_add_adaptermycards, 4);
        sViewsWithIds.put(R.id.recycler_view_cards_list, 5);
        sViewsWithIds.put(R.id.textview_buy_cine_card, 6);
    }
    // bit 0 (0x1L): included skeletonPreCards changed, bit 1 (0x2L): full rebind requested
    private long mDirtyFlags = -1L;

    public ViewCardsListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the hierarchy once and returns the seven-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewCardsListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; it is the slot onFieldChange treats as
        // skeletonPreCards.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.galvitia.cgp.databinding.SkeletonCardBinding) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Slots 0 and 1 are located by tag, not by id, so the tags are cleared after mapping.
        this.cardListRootView.setTag(null);
        this.layoutCards.setTag(null);
        // Makes the skeleton binding a contained one, so it rebinds as part of this binding.
        setContainedBinding(this.skeletonPreCards);
        // Stores this binding on root, so a later bind on the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: a pending bit 0x1 is replaced by the full-rebind bit 0x2.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, because executeBindings only runs work the include
        // already has pending.
        skeletonPreCards.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only inside the skeleton include still counts as pending here.
        if (skeletonPreCards.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: every id and value is accepted and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include observes under the same lifecycle owner as this binding.
        skeletonPreCards.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only slot; other ids return false and cause no rebind.
            case 0 :
                return onChangeSkeletonPreCards((com.galvitia.cgp.databinding.SkeletonCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSkeletonPreCards(com.galvitia.cgp.databinding.SkeletonCardBinding SkeletonPreCards, int fieldId) {
        // Only the BR._all notice sets bit 0x1 and returns true, which makes the base class
        // request a rebind. For example, flags of 0x2 become 0x3, and executeBindings then resets
        // them to 0.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the include runs, so a flag set during the
            // pass is kept for the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(skeletonPreCards);
    }
}
