/*
 * Concrete binding for view_my_profile_connected_common. mapBindings fills twelve slots from the
 * inflated hierarchy, the private constructor casts them into the parent's fields, and the
 * included skeleton header is managed as a child binding. mDirtyFlags, guarded by the object's
 * monitor, marks pending work. invalidateAll sets the full-rebind bit and requests a rebind.
 * executeBindings clears the flags and runs the header's pending bindings, which is the only work
 * it does.
 */
package com.galvitia.cgp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.BR;
import com.galvitia.cgp.R;

public class ViewMyProfileConnectedCommonBindingImpl extends ViewMyProfileConnectedCommonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are twelve slots: 0 is the SwipeRefreshLayout root, 1 is the
        // CollapsingToolbarLayout holding the include, 2 is the skeleton header binding, and 3 to
        // 11 are the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Tells mapBindings that the view at slot 1 contains the skeleton_profil_header include,
        // whose binding goes into slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"skeleton_profil_header"},
            new int[] {2},
            new int[] {R.layout.skeleton_profil_header});
        // Maps view ids to slots; for example, R.id.scroll maps to 8, which the constructor passes
        // as scroll.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_my_profile, 3);
        sViewsWithIds.put(R.id.imagebutton_settings_monprofil, 4);
        sViewsWithIds.put(R.id.view_title_welcome, 5);
        sViewsWithIds.put(R.id.text_view_profile_hello, 6);
        sViewsWithIds.put(R.id.text_view_profile_name, 7);
        sViewsWithIds.put(R.id.scroll, 8);
        sViewsWithIds.put(R.id.recylerlabel_my_cards, 9);
        sViewsWithIds.put(R.id.context_recyclerView, 10);
        sViewsWithIds.put(R.id.recylerlabel_my_profile, 11);
    }
    // bit 0 (0x1L): included skeletonProfilHeader changed, bit 1 (0x2L): full rebind requested
    private long mDirtyFlags = -1L;

    public ViewMyProfileConnectedCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the hierarchy once and returns the twelve-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewMyProfileConnectedCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot is reserved, handled as skeletonProfilHeader in onFieldChange. The
        // arguments follow the parent constructor's order, not slot order, so slot 10 comes second
        // as contextRecyclerView.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (com.galvitia.cgp.databinding.SkeletonProfilHeaderBinding) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Makes the header binding a contained one, so it rebinds with this binding.
        setContainedBinding(this.skeletonProfilHeader);
        // Slots 0 and 1 were located by tag rather than by id; their tags are cleared once mapping
        // is done.
        this.swipeRefreshLayoutRoot.setTag(null);
        this.toolbarLayout.setTag(null);
        // Stores this binding on the root view, so bind on the same view can return it.
        setRootTag(root);
        // Until the requested pass runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, so a pending 0x1 bit is replaced by 0x2.
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated too, because executeBindings only runs work the header already
        // has pending.
        skeletonProfilHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only inside the header include still makes this binding report pending.
        if (skeletonProfilHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; any id and value are accepted and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header observes under the same lifecycle owner as this binding.
        skeletonProfilHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is the only slot; other ids return false and request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSkeletonProfilHeader((com.galvitia.cgp.databinding.SkeletonProfilHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSkeletonProfilHeader(com.galvitia.cgp.databinding.SkeletonProfilHeaderBinding SkeletonProfilHeader, int fieldId) {
        // Only BR._all sets bit 0x1 and returns true, which makes the base class request a rebind.
        // For example, 0x2 becomes 0x3, and executeBindings later resets it to 0.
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
            // Clearing before the header runs keeps any flag set during the pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings, if it has any; this binding has nothing else to
        // bind.
        executeBindingsOn(skeletonProfilHeader);
    }
}
