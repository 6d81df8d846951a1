/*
 * Implements the card-header binding with a changed-value bit mask: 0x1 for the title, 0x2 for the
 * subtitle and 0x4 for a full refresh. Setters store the text, set their bit under the lock and
 * request a rebind. executeBindings then takes and clears the mask and writes only the matching
 * labels.
 */
package com.galvitia.cgp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;

public class ViewCommonsOptinsTopBindingImpl extends ViewCommonsOptinsTopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and the close button, subtitle and title take slots 1 to 3. This is
        // the order in which the private constructor casts them and the super constructor expects
        // them, with mapBindings sized at 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_close_optin_top, 1);
        sViewsWithIds.put(R.id.text_view_optins_subtitle, 2);
        sViewsWithIds.put(R.id.text_view_optins_title, 3);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ViewCommonsOptinsTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewCommonsOptinsTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setTextTitle(@Nullable String textTitle) {
        this.mTextTitle = textTitle;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        requestRebind();
    }

    @Override
    public void setTextSubtitle(@Nullable String textSubtitle) {
        this.mTextSubtitle = textSubtitle;
        synchronized(this) { mDirtyFlags |= 0x2L; }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is 0x1 | 0x4. After only setTextTitle the mask is 0x1, so the title is set here,
        // while 0x1 & 0x6 is 0 and the subtitle keeps its text.
        if ((dirtyFlags & 0x5L) != 0) {
            this.textViewOptinsTitle.setText(mTextTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.textViewOptinsSubtitle.setText(mTextSubtitle);
        }
    }
}
