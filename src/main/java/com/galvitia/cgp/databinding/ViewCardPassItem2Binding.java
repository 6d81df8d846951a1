/*
 * Exposes the views of the view_card_pass_item2 layout as typed final fields, together with the
 * binding of an included layout in viewCommon. The static factories create or attach a binding.
 * The inflate overloads pass this layout's id to ViewDataBinding.inflateInternal. bind hands a
 * view that is already inflated to the library's bind lookup with the same id. Overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent() before they delegate.
 */
package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;

/**
 * Abstract: instances come from the factory methods below, whose library calls return a concrete
 * subclass, and callers read the views through these fields instead of looking them up by id.
 */
public abstract class ViewCardPassItem2Binding extends ViewDataBinding {
    @NonNull
    public final CardView cardViewProfilePhoto;

    @NonNull
    public final CardView cardViewViewpass;

    @NonNull
    public final AppCompatImageView imageCardPass;

    @NonNull
    public final ImageView imageViewProfilePicture;

    @NonNull
    public final ConstraintLayout layoutPassAlphaEmpty;

    @NonNull
    public final ConstraintLayout layoutPassItem;

    @NonNull
    public final TextView textviewActiveCardPass;

    @NonNull
    public final TextView textviewBonCinepass;

    @NonNull
    public final TextView textviewCardTerms;

    @NonNull
    public final TextView textviewCommitmentDate;

    @NonNull
    public final TextView textviewDisplayAdvantages;

    @NonNull
    public final TextView textviewDisplayMySub;

    @NonNull
    public final TextView textviewName;

    @NonNull
    public final TextView textviewNumberViewcardCinepass;

    @NonNull
    public final TextView textviewStatus;

    @NonNull
    public final TextView textviewStatusValue;

    @NonNull
    public final TextView texviewDisplayCardTerms;

    /**
     * This is a binding object for an included layout, not a View; its own fields give access to
     * the views inside that include.
     */
    @NonNull
    public final ViewCommonsViewCardBinding viewCommon;

    /**
     * Only subclasses call this, passing views already located in the inflated hierarchy; each
     * reference is stored once and the final fields never change afterwards.
     */
    protected ViewCardPassItem2Binding(Object _bindingComponent, View _root,
            int _localFieldCount, CardView cardViewProfilePhoto, CardView cardViewViewpass,
            AppCompatImageView imageCardPass, ImageView imageViewProfilePicture,
            ConstraintLayout layoutPassAlphaEmpty, ConstraintLayout layoutPassItem,
            TextView textviewActiveCardPass, TextView textviewBonCinepass, TextView textviewCardTerms,
            TextView textviewCommitmentDate, TextView textviewDisplayAdvantages,
            TextView textviewDisplayMySub, TextView textviewName,
            TextView textviewNumberViewcardCinepass, TextView textviewStatus,
            TextView textviewStatusValue, TextView texviewDisplayCardTerms,
            ViewCommonsViewCardBinding viewCommon) {
        // _localFieldCount tells the base class how many observed slots to reserve for change
        // tracking; the subclass dispatches changes by slot index in onFieldChange.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardViewProfilePhoto = cardViewProfilePhoto;
        this.cardViewViewpass = cardViewViewpass;
        this.imageCardPass = imageCardPass;
        this.imageViewProfilePicture = imageViewProfilePicture;
        this.layoutPassAlphaEmpty = layoutPassAlphaEmpty;
        this.layoutPassItem = layoutPassItem;
        this.textviewActiveCardPass = textviewActiveCardPass;
        this.textviewBonCinepass = textviewBonCinepass;
        this.textviewCardTerms = textviewCardTerms;
        this.textviewCommitmentDate = textviewCommitmentDate;
        this.textviewDisplayAdvantages = textviewDisplayAdvantages;
        this.textviewDisplayMySub = textviewDisplayMySub;
        this.textviewName = textviewName;
        this.textviewNumberViewcardCinepass = textviewNumberViewcardCinepass;
        this.textviewStatus = textviewStatus;
        this.textviewStatusValue = textviewStatusValue;
        this.texviewDisplayCardTerms = texviewDisplayCardTerms;
        this.viewCommon = viewCommon;
    }

    /**
     * When root is non-null and attachToRoot is false, root only supplies layout parameters, and
     * the caller adds getRoot() to a parent itself.
     */
    @NonNull
    public static ViewCardPassItem2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewCardPassItem2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the detached form below, and the layout id is fixed,
        // so this class only ever wraps view_card_pass_item2.
        return ViewDataBinding.<ViewCardPassItem2Binding>inflateInternal(inflater, R.layout.view_card_pass_item2, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the root view's layout_ attributes have nothing to resolve against
     * until it is added somewhere.
     */
    @NonNull
    public static ViewCardPassItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewCardPassItem2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false is the same as inflating detached.
        return ViewDataBinding.<ViewCardPassItem2Binding>inflateInternal(inflater, R.layout.view_card_pass_item2, null, false, component);
    }

    /**
     * Wraps a view already inflated from view_card_pass_item2, using the default component.
     */
    public static ViewCardPassItem2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewCardPassItem2Binding bind(@NonNull View view, @Nullable Object component) {
        // The library lookup is keyed on the layout id; the cast narrows the general
        // ViewDataBinding it returns to this type.
        return (ViewCardPassItem2Binding)bind(component, view, R.layout.view_card_pass_item2);
    }
}
