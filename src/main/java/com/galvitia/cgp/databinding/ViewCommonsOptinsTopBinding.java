/*
 * Declares the card-header binding that ViewCommonsOptinsTopBindingImpl fills in. It holds three
 * view references fixed at construction, the stored title and subtitle strings, and a static
 * inflate entry point.
 */
package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;

/**
 * Binding of R.layout.view_commons_optins_top: the title and subtitle of a context card, set
 * through its two variables, and its close button.
 */
public abstract class ViewCommonsOptinsTopBinding extends ViewDataBinding {
    /**
     * Has no bound variable, so callers reach the close button only through this field.
     */
    @NonNull
    public final ImageButton buttonCloseOptinTop;

    @NonNull
    public final TextView textViewOptinsSubtitle;

    @NonNull
    public final TextView textViewOptinsTitle;

    @Nullable
    protected String mTextTitle;

    @Nullable
    protected String mTextSubtitle;

    protected ViewCommonsOptinsTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton buttonCloseOptinTop, TextView textViewOptinsSubtitle, TextView textViewOptinsTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCloseOptinTop = buttonCloseOptinTop;
        this.textViewOptinsSubtitle = textViewOptinsSubtitle;
        this.textViewOptinsTitle = textViewOptinsTitle;
    }

    /**
     * The implementation stores the title and schedules a rebind; title and subtitle are flagged
     * apart, so setting one leaves the other label untouched.
     */
    public abstract void setTextTitle(@Nullable String textTitle);

    public abstract void setTextSubtitle(@Nullable String textSubtitle);

    /**
     * Inflates the layout with the default binding component. With attachToRoot false, root only
     * supplies layout parameters and the caller adds the view itself.
     */
    @NonNull
    public static ViewCommonsOptinsTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ViewCommonsOptinsTopBinding>inflateInternal(inflater, R.layout.view_commons_optins_top, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
