/*
 * Builds the concrete binding for R.layout.fragment_carteplace. The static table gives each view
 * id a slot number, and mapBindings fills an array of slots from the root view. The private
 * constructor then passes those slots, in a fixed order, to the parent's fields. The layout binds
 * no variables or observable fields, so the only state is mDirtyFlags. invalidateAll sets that
 * flag, and executeBindings clears it.
 */
package com.galvitia.cgp.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;

public class FragmentCarteplaceBindingImpl extends FragmentCarteplaceBinding  {

    /**
     * Null means no included layouts are mapped, and it is passed to mapBindings unchanged.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root, and ids get slots 1 to 16. For example, R.id.dividerleft
        // maps to 14, so mapBindings stores that view at bindings[14].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView_bg_cardplace, 1);
        sViewsWithIds.put(R.id.linear_layout_title, 2);
        sViewsWithIds.put(R.id.textView_title_cine_card, 3);
        sViewsWithIds.put(R.id.textView_title_cine_card2, 4);
        sViewsWithIds.put(R.id.textView_title_cardplace, 5);
        sViewsWithIds.put(R.id.textView_subtitle_cardplace, 6);
        sViewsWithIds.put(R.id.textView_number_cardplace, 7);
        sViewsWithIds.put(R.id.imageview_qr_code, 8);
        sViewsWithIds.put(R.id.imageview_qrcode_cardplace, 9);
        sViewsWithIds.put(R.id.textView_placeremaining_cardplace, 10);
        sViewsWithIds.put(R.id.textView_validitydate_cardplace, 11);
        sViewsWithIds.put(R.id.textview_help_title, 12);
        sViewsWithIds.put(R.id.dividerright, 13);
        sViewsWithIds.put(R.id.dividerleft, 14);
        sViewsWithIds.put(R.id.textView_useadvice_cardplace, 15);
        sViewsWithIds.put(R.id.textView_delete_cardplace, 16);
    }
    // views
    @NonNull
    private final ScrollView scrollView;

    public FragmentCarteplaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 slots hold the root at index 0 plus the 16 mapped ids. A new id given a slot of
        // 17 or more would not fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentCarteplaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot in sViewsWithIds. For example, the first view argument is
        // dividerleft, read from bindings[14], and textViewDeleteCardplace is read from
        // bindings[16]. Passing 0 as the local field count agrees with onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Slot 0 is read as the ScrollView root, which is why the table never uses index 0.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Tags the root with this binding so the library can find the existing binding from the
        // root view.
        setRootTag(root);
        // Runs after the field initializer, so it replaces the all-ones starting value with 1 and
        // schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under the binding's own lock, so calls from different
        // threads don't step on each other.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and stores nothing, so setting any variable has no
        // effect on the views.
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
