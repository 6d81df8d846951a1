/*
 * Binds the notation layout: a root ConstraintLayout holding five included sub-layouts (a top
 * header, three notation buttons and a not-now button), plus a progress bar and a RecyclerView
 * found by id. Construction maps the inflated view tree into an eight-slot array, hands the pieces
 * to the superclass, registers each included binding as contained and calls invalidateAll. The
 * single long mDirtyFlags records what must be rebound: bits 0x1 to 0x10 each mark one included
 * binding that reported a change, and bit 0x20 marks the fixed strings and drawables.
 * executeBindings reads and clears those bits, so a bit must be set first for this class to push
 * any values of its own.
 */
package com.galvitia.cgp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.BR;
import com.galvitia.cgp.R;

public class ViewNotationContextBindingImpl extends ViewNotationContextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The count 8 matches the array size passed to mapBindings. setIncludes(0, ...) says the
        // five included layouts sit directly under slot 0, the root, and fill slots 1 to 5, each
        // paired by position with its layout name and resource. So the three notation buttons
        // share one layout but land in slots 2, 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"view_commons_optins_top", "view_commons_optins_notation", "view_commons_optins_notation", "view_commons_optins_notation", "view_commons_button_not_now"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {com.galvitia.cgp.R.layout.view_commons_optins_top, com.galvitia.cgp.R.layout.view_commons_optins_notation, com.galvitia.cgp.R.layout.view_commons_optins_notation, com.galvitia.cgp.R.layout.view_commons_optins_notation, com.galvitia.cgp.R.layout.view_commons_button_not_now});
        // Views with ids that are not includes take the remaining slots, 6 and 7, so slots 0 to 7
        // each have exactly one source.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar_film_number, 6);
        sViewsWithIds.put(R.id.recylerlabel_movie_notation, 7);
    }
    /**
     * Starts with every bit set; the constructor's call to invalidateAll replaces this with 0x20
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ViewNotationContextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the array laid out by sIncludes and
        // sViewsWithIds, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewNotationContextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local fields the superclass tracks, matching the localFieldId
        // cases 0 to 4 in onFieldChange. The casts follow the superclass parameter order, not slot
        // order, so slot 1, the top header, is passed last.
        super(bindingComponent, root, 5
            , (com.galvitia.cgp.databinding.ViewCommonsOptinsNotationBinding) bindings[2]
            , (com.galvitia.cgp.databinding.ViewCommonsOptinsNotationBinding) bindings[3]
            , (com.galvitia.cgp.databinding.ViewCommonsOptinsNotationBinding) bindings[4]
            , (com.galvitia.cgp.databinding.ViewCommonsButtonNotNowBinding) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.galvitia.cgp.databinding.ViewCommonsOptinsTopBinding) bindings[1]
            );
        // Marks each included binding as part of this one, so the library treats it as a child of
        // this binding rather than a standalone binding.
        setContainedBinding(this.buttonNotationDisappointed);
        setContainedBinding(this.buttonNotationLiked);
        setContainedBinding(this.buttonNotationLoved);
        setContainedBinding(this.dismissNotationButton);
        // Clears the tag the root carried so mapBindings could find it, leaving the view's tag
        // free for other use.
        this.rootNotationLayout.setTag(null);
        setContainedBinding(this.viewCommonsOptinsTop);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Queues the first pass, which applies the fixed resources guarded by bit 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: only the resource bit is kept here, because
                // each child is invalidated on its own just below and tracks its own flags.
                mDirtyFlags = 0x20L;
        }
        viewCommonsOptinsTop.invalidateAll();
        buttonNotationDisappointed.invalidateAll();
        buttonNotationLiked.invalidateAll();
        buttonNotationLoved.invalidateAll();
        dismissNotationButton.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame result in a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked first; after that, the first child with pending work ends the
            // search, so a false result means none of the five children has any.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewCommonsOptinsTop.hasPendingBindings()) {
            return true;
        }
        if (buttonNotationDisappointed.hasPendingBindings()) {
            return true;
        }
        if (buttonNotationLiked.hasPendingBindings()) {
            return true;
        }
        if (buttonNotationLoved.hasPendingBindings()) {
            return true;
        }
        if (dismissNotationButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and the call reports success for
        // any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down to all five included bindings so they share the same lifecycle
        // as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        viewCommonsOptinsTop.setLifecycleOwner(lifecycleOwner);
        buttonNotationDisappointed.setLifecycleOwner(lifecycleOwner);
        buttonNotationLiked.setLifecycleOwner(lifecycleOwner);
        buttonNotationLoved.setLifecycleOwner(lifecycleOwner);
        dismissNotationButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the child by its field number: 0 top, 1 disappointed, 2 dismiss, 3
        // loved, 4 liked. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewCommonsOptinsTop((com.galvitia.cgp.databinding.ViewCommonsOptinsTopBinding) object, fieldId);
            case 1 :
                return onChangeButtonNotationDisappointed((com.galvitia.cgp.databinding.ViewCommonsOptinsNotationBinding) object, fieldId);
            case 2 :
                return onChangeDismissNotationButton((com.galvitia.cgp.databinding.ViewCommonsButtonNotNowBinding) object, fieldId);
            case 3 :
                return onChangeButtonNotationLoved((com.galvitia.cgp.databinding.ViewCommonsOptinsNotationBinding) object, fieldId);
            case 4 :
                return onChangeButtonNotationLiked((com.galvitia.cgp.databinding.ViewCommonsOptinsNotationBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-binding change (BR._all) sets the top header's bit 0x1. A change to one named
     * property of the child is ignored and returns false, and the four handlers below follow the
     * same rule for their own bits.
     */
    private boolean onChangeViewCommonsOptinsTop(com.galvitia.cgp.databinding.ViewCommonsOptinsTopBinding ViewCommonsOptinsTop, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonNotationDisappointed(com.galvitia.cgp.databinding.ViewCommonsOptinsNotationBinding ButtonNotationDisappointed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDismissNotationButton(com.galvitia.cgp.databinding.ViewCommonsButtonNotNowBinding DismissNotationButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonNotationLoved(com.galvitia.cgp.databinding.ViewCommonsOptinsNotationBinding ButtonNotationLoved, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonNotationLiked(com.galvitia.cgp.databinding.ViewCommonsOptinsNotationBinding ButtonNotationLiked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change that arrives while the views
            // are being set lands in mDirtyFlags and triggers a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x20 reloads the strings and drawables. For example, flags of 0x10 from the
        // liked button skip this block and go straight to running the children.
        if ((dirtyFlags & 0x20L) != 0) {
            // Each notation button gets an active icon, an inactive icon and its feeling text; the
            // top header then gets its subtitle and title.
            this.buttonNotationDisappointed.setLikeActifValue(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_like_disappointed_actif));
            this.buttonNotationDisappointed.setLikeInactifValue(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_like_disappointed_inactif));
            this.buttonNotationDisappointed.setTextFeelingValue(getRoot().getResources().getString(R.string.feel_disappointed));
            this.buttonNotationLiked.setLikeActifValue(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_like_liked_actif));
            this.buttonNotationLiked.setLikeInactifValue(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_like_liked_inactif));
            this.buttonNotationLiked.setTextFeelingValue(getRoot().getResources().getString(R.string.feel_liked));
            this.buttonNotationLoved.setLikeActifValue(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_like_loved_actif));
            this.buttonNotationLoved.setLikeInactifValue(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_like_loved_inactif));
            this.buttonNotationLoved.setTextFeelingValue(getRoot().getResources().getString(R.string.feel_loved));
            this.viewCommonsOptinsTop.setTextSubtitle(getRoot().getResources().getString(R.string.subtitle_optins_movie_top));
            this.viewCommonsOptinsTop.setTextTitle(getRoot().getResources().getString(R.string.title_optins_movie_top));
        }
        // Children run on every pass whatever bits were set, so the values assigned above take
        // effect in this same pass.
        executeBindingsOn(viewCommonsOptinsTop);
        executeBindingsOn(buttonNotationDisappointed);
        executeBindingsOn(buttonNotationLiked);
        executeBindingsOn(buttonNotationLoved);
        executeBindingsOn(dismissNotationButton);
    }

}
