/*
 * Declares the rating-button binding that ViewCommonsOptinsNotationBindingImpl fills in. The view
 * references come in once through the constructor and stay fixed. The three values are stored by
 * the abstract setters, and the implementation pairs each setter with a dirty bit and a rebind
 * request.
 */
package com.galvitia.cgp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.view_commons_optins_notation: one rating button, its label and its icon in
 * the inactive and the active state, set through its three variables.
 */
public abstract class ViewCommonsOptinsNotationBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageViewLike;

    @NonNull
    public final TextView textViewFeeling;

    @Nullable
    protected Drawable mLikeActifValue;

    @Nullable
    protected Drawable mLikeInactifValue;

    @Nullable
    protected String mTextFeelingValue;

    /**
     * The subclass looks up both views and hands them in here; _localFieldCount goes on to
     * ViewDataBinding untouched.
     */
    protected ViewCommonsOptinsNotationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageViewLike, TextView textViewFeeling) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewLike = imageViewLike;
        this.textViewFeeling = textViewFeeling;
    }

    public abstract void setLikeActifValue(@Nullable Drawable likeActifValue);

    public abstract void setLikeInactifValue(@Nullable Drawable likeInactifValue);

    public abstract void setTextFeelingValue(@Nullable String textFeelingValue);

    /**
     * Returns the last value given to setLikeActifValue, or null before any call.
     */
    @Nullable
    public Drawable getLikeActifValue() {
        return mLikeActifValue;
    }
}
