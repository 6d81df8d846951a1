/*
 * Holds typed references to the views of view_cards_list_item. These include a RecyclerView for
 * the card list and, in skeletonPreCards, the binding of an included skeleton layout. The static
 * inflate overloads create the hierarchy from that layout id through
 * ViewDataBinding.inflateInternal, and bind attaches to a view inflated elsewhere. The variants
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvitia.cgp.R;

/**
 * Abstract: callers obtain it from the factories below and read the views through its final
 * fields.
 */
public abstract class ViewCardsListItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout cardListRootView;

    @NonNull
    public final ConstraintLayout layoutCards;

    @NonNull
    public final LinearLayout linearLayoutAddAdaptermycards;

    @NonNull
    public final RecyclerView recyclerViewCardsList;

    /**
     * This is a binding, not a View; the views of the included skeleton layout are reached through
     * its fields.
     */
    @NonNull
    public final SkeletonCardBinding skeletonPreCards;

    @NonNull
    public final TextView textviewBuyCineCard;

    @NonNull
    public final TextView textviewMultiCardSectionTitle;

    protected ViewCardsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout cardListRootView, ConstraintLayout layoutCards,
            LinearLayout linearLayoutAddAdaptermycards, RecyclerView recyclerViewCardsList,
            SkeletonCardBinding skeletonPreCards, TextView textviewBuyCineCard,
            TextView textviewMultiCardSectionTitle) {
        // The base class reserves _localFieldCount observed slots for change tracking; all seven
        // references are then stored once and stay final.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardListRootView = cardListRootView;
        this.layoutCards = layoutCards;
        this.linearLayoutAddAdaptermycards = linearLayoutAddAdaptermycards;
        this.recyclerViewCardsList = recyclerViewCardsList;
        this.skeletonPreCards = skeletonPreCards;
        this.textviewBuyCineCard = textviewBuyCineCard;
        this.textviewMultiCardSectionTitle = textviewMultiCardSectionTitle;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, and the caller adds getRoot()
     * to it.
     */
    @NonNull
    public static ViewCardsListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewCardsListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed here, so every inflate path produces view_cards_list_item.
        return ViewDataBinding.<ViewCardsListItemBinding>inflateInternal(inflater, R.layout.view_cards_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static ViewCardsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent is given, so the root's layout_ attributes have no parent
        // to resolve against.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewCardsListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and attachToRoot false give the same detached result as the overload above.
        return ViewDataBinding.<ViewCardsListItemBinding>inflateInternal(inflater, R.layout.view_cards_list_item, null, false, component);
    }

    public static ViewCardsListItemBinding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewCardsListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed on the layout id; the cast narrows the general binding it returns to
        // this type.
        return (ViewCardsListItemBinding)bind(component, view, R.layout.view_cards_list_item);
    }
}
