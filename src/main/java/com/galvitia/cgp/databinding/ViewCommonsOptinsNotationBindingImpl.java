/*
 * Implements the rating-button binding with a bit mask of changed values, where 0x1, 0x2 and 0x4
 * stand for the three setters and 0x8 for a full refresh. Each setter stores its value, sets its
 * bit under the object's lock and requests a rebind. executeBindings later takes and clears the
 * mask in one step and writes only the views whose masks match. setVariable returns false for
 * every id, so values reach the views only through the typed setters.
 */
package com.galvitia.cgp.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;

public class ViewCommonsOptinsNotationBindingImpl extends ViewCommonsOptinsNotationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and the icon and the label take slots 1 and 2, matching the casts in
        // the private constructor and the size 3 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view_like, 1);
        sViewsWithIds.put(R.id.text_view_feeling, 2);
    }
    private long mDirtyFlags = -1L;

    public ViewCommonsOptinsNotationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ViewCommonsOptinsNotationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the mask with 0x8 alone, which both masks in executeBindings contain, so the
        // next pass rewrites the icon and the label.
        synchronized(this) { mDirtyFlags = 0x8L; }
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
    public void setLikeActifValue(@Nullable Drawable likeActifValue) {
        this.mLikeActifValue = likeActifValue;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        requestRebind();
    }

    @Override
    public void setLikeInactifValue(@Nullable Drawable likeInactifValue) {
        this.mLikeInactifValue = likeInactifValue;
        synchronized(this) { mDirtyFlags |= 0x2L; }
        requestRebind();
    }

    @Override
    public void setTextFeelingValue(@Nullable String textFeelingValue) {
        this.mTextFeelingValue = textFeelingValue;
        synchronized(this) { mDirtyFlags |= 0x4L; }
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
            // Reading and clearing under the setters' lock means a value set during a pass keeps
            // its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The button shows its inactive icon until the user picks it.
        if ((dirtyFlags & 0xAL) != 0) {
            this.imageViewLike.setImageDrawable(mLikeInactifValue);
        }
        // 0xC is 0x8 | 0x4. After only setTextFeelingValue the mask is 0x4, so the label is set
        // here, while 0x4 & 0xA is 0 and the icon is left alone.
        if ((dirtyFlags & 0xCL) != 0) {
            this.textViewFeeling.setText(mTextFeelingValue);
        }
    }
}
