/*
 * Concrete binding for view_card_pass_item2. It maps the inflated hierarchy into a 19-slot array,
 * hands the slots to the parent constructor, and coordinates two included layouts: viewCommon, and
 * a line separator held in mboundView1. Pending work is tracked in mDirtyFlags under the object's
 * monitor. invalidateAll sets a flag and requests a rebind, and executeBindings later clears the
 * flags and runs the included bindings. It evaluates no expressions of its own, so a rebind only
 * forwards to the two children.
 */
package com.galvitia.cgp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.BR;
import com.galvitia.cgp.R;

public class ViewCardPassItem2BindingImpl extends ViewCardPassItem2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 19 slots for the whole hierarchy: index 0 is the root, 1 is the layout holding
        // the includes, 2 and 3 are the included bindings, and 4 to 18 are the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Declares that the view at slot 1 contains two includes; mapBindings puts the
        // view_commons_view_card binding in slot 2 and the view_line_separator binding in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"view_commons_view_card", "view_line_separator"},
            new int[] {2, 3},
            new int[] {R.layout.view_commons_view_card,
                R.layout.view_line_separator});
        // Maps each view id to the slot where mapBindings stores that view; for example,
        // R.id.textview_status_value lands in slot 5 and is then passed on as textviewStatusValue.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_card_pass, 4);
        sViewsWithIds.put(R.id.textview_status_value, 5);
        sViewsWithIds.put(R.id.textview_name, 6);
        sViewsWithIds.put(R.id.textview_commitment_date, 7);
        sViewsWithIds.put(R.id.textview_display_my_sub, 8);
        sViewsWithIds.put(R.id.textview_display_advantages, 9);
        sViewsWithIds.put(R.id.textview_card_terms, 10);
        sViewsWithIds.put(R.id.texview_display_card_terms, 11);
        sViewsWithIds.put(R.id.layout_pass_alpha_empty, 12);
        sViewsWithIds.put(R.id.textview_active_card_pass, 13);
        sViewsWithIds.put(R.id.textview_number_viewcard_cinepass, 14);
        sViewsWithIds.put(R.id.textview_bon_cinepass, 15);
        sViewsWithIds.put(R.id.card_view_profile_photo, 16);
        sViewsWithIds.put(R.id.image_view_profile_picture, 17);
        sViewsWithIds.put(R.id.textview_status, 18);
    }
    /**
     * Binding of the included separator layout; unlike viewCommon it has no public field and is
     * reached only from this class.
     */
    @NonNull
    private final com.galvitia.cgp.databinding.ViewLineSeparatorBinding mboundView1;
    // bit 0 (0x1L): included viewCommon changed, bit 1 (0x2L): full rebind requested
    private long mDirtyFlags = -1L;

    public ViewCardPassItem2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the hierarchy under root once and returns the filled array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ViewCardPassItem2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, the single slot that onFieldChange handles as
        // viewCommon. Slots are unpacked by index, so the root CardView in bindings[0] becomes
        // cardViewViewpass and slot 1 becomes layoutPassItem.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (com.galvitia.cgp.databinding.ViewCommonsViewCardBinding) bindings[2]
            );
        // Slots 0 and 1 are found by their tags rather than by id, so the tags are cleared once
        // mapping is done.
        this.cardViewViewpass.setTag(null);
        this.layoutPassItem.setTag(null);
        this.mboundView1 = (com.galvitia.cgp.databinding.ViewLineSeparatorBinding) bindings[3];
        // Registers both included bindings as contained ones, so they rebind as part of this
        // binding.
        setContainedBinding(this.mboundView1);
        setContainedBinding(this.viewCommon);
        // Stores this binding on the root view, so a later bind call on the same root can return
        // it.
        setRootTag(root);
        // Schedules the first pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so whatever bit 0 held is replaced by the
                // full-rebind bit 0x2.
                mDirtyFlags = 0x2L;
        }
        // The children are invalidated too, because executeBindings only runs their pending work,
        // and a child with nothing pending does nothing.
        viewCommon.invalidateAll();
        mboundView1.invalidateAll();
        // requestRebind schedules the pass instead of running it now; executePendingBindings
        // forces it at once.
        requestRebind();
    }

    /**
     * Checks its own flags under the lock first, then each child, so work pending only inside an
     * include still counts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewCommon.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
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
        // The owner is forwarded to both includes so they observe under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        viewCommon.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index from the constructor's count of 1, so only 0 is handled;
        // any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewCommon((com.galvitia.cgp.databinding.ViewCommonsViewCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewCommon(com.galvitia.cgp.databinding.ViewCommonsViewCardBinding ViewCommon, int fieldId) {
        // Only the BR._all notice, meaning the whole include changed, marks bit 0x1; a notice for
        // a single field returns false. For example, flags are 0x2 after the constructor, an _all
        // notice makes them 0x3, and executeBindings resets them to 0.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the change matters and a rebind should be
            // requested.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the children run, so a flag set during the
            // pass survives for the next one.
            mDirtyFlags = 0;
        }
        // viewCommon runs before the separator; each call executes that child's pending bindings,
        // if it has any.
        executeBindingsOn(viewCommon);
        executeBindingsOn(mboundView1);
    }
}
