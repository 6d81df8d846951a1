/*
 * Concrete binding for the multi-card layout. It maps the root, the card container, the
 * RecyclerView and two included layouts into a 5-slot array. It then links both child bindings to
 * itself, so work on this binding cascades to them. Dirty bits 0x1 and 0x2 track the two children,
 * and 0x4 marks a full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on this binding first and then on noCardLayout and skeletonTicketCards,
 * always in that order.
 */
package com.galvitia.cgp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.BR;
import com.galvitia.cgp.R;

public class AdapterMultiCardsBindingImpl extends AdapterMultiCardsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 5 to match the bindings array. Each setIncludes call names the parent slot, the
        // layout tag, the slot where the child binding goes and its layout id. skeleton_card sits
        // in slot 0 (the root) and fills slot 3, while view_no_card sits in slot 1 (layoutCards)
        // and fills slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"skeleton_card"},
            new int[] {3},
            new int[] {com.galvitia.cgp.R.layout.skeleton_card});
        sIncludes.setIncludes(1, 
            new String[] {"view_no_card"},
            new int[] {2},
            new int[] {com.galvitia.cgp.R.layout.view_no_card});
        // Only the RecyclerView needs an id entry; the root, layoutCards and the two includes are
        // all placed through the include table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView_cards, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public AdapterMultiCardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root LinearLayout, 1 layoutCards, 2 and 3 the child bindings, 4 the
        // RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterMultiCardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count, one per child binding, matching localFieldId 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.galvitia.cgp.databinding.ViewNoCardBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.galvitia.cgp.databinding.SkeletonCardBinding) bindings[3]
            );
        this.layoutCards.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of each child, which is why later calls here are
        // forwarded to them.
        setContainedBinding(this.noCardLayout);
        setContainedBinding(this.skeletonTicketCards);
        setRootTag(root);
        // The field initializer set all bits first; this narrows them to 0x4 and also invalidates
        // both children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated too, so their own pending state is set before the rebind is
        // requested.
        noCardLayout.invalidateAll();
        skeletonTicketCards.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noCardLayout.hasPendingBindings()) {
            return true;
        }
        if (skeletonTicketCards.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Holds no value and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        noCardLayout.setLifecycleOwner(lifecycleOwner);
        skeletonTicketCards.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 maps to noCardLayout and 1 to skeletonTicketCards; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeNoCardLayout((com.galvitia.cgp.databinding.ViewNoCardBinding) object, fieldId);
            case 1 :
                return onChangeSkeletonTicketCards((com.galvitia.cgp.databinding.SkeletonCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoCardLayout(com.galvitia.cgp.databinding.ViewNoCardBinding NoCardLayout, int fieldId) {
        // Only a BR._all change sets bit 0x1. Other field ids return false and leave the flags
        // alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSkeletonTicketCards(com.galvitia.cgp.databinding.SkeletonCardBinding SkeletonTicketCards, int fieldId) {
        // Same rule as noCardLayout, but using bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock before the children run, so a change reported while
        // they rebind sets a fresh bit.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Rebinds noCardLayout and then skeletonTicketCards in the same pass as this binding.
        executeBindingsOn(noCardLayout);
        executeBindingsOn(skeletonTicketCards);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noCardLayout
        flag 1 (0x2L): skeletonTicketCards
        flag 2 (0x4L): null
    flag mapping end*/
}
