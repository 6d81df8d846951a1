/*
 * Typed access to the views of the prepaid card layout: two ConstraintLayouts, a CardView, a
 * background ImageView and seven TextViews. Static factories either inflate
 * R.layout.adapter_prepraid or bind to a view already inflated from it. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. Those calls return
 * the concrete binding, whose constructor hands the located views to the protected constructor
 * here. Code that shows a card then writes the title, subtitle, remaining count, validity date and
 * display text through these fields instead of searching by id.
 */
package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;

public abstract class AdapterPrepraidBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardLayout;

  /**
   * The card container; cardLayout and rootPrepayLayout are separate ConstraintLayouts, each set
   * from its own constructor argument.
   */
  @NonNull
  public final CardView cardViewCineCard;

  @NonNull
  public final ImageView imageViewBgCardplace;

  @NonNull
  public final ConstraintLayout rootPrepayLayout;

  @NonNull
  public final TextView textViewDisplayCardplace;

  @NonNull
  public final TextView textViewPlaceremainingCardplace;

  @NonNull
  public final TextView textViewSubtitleCardplace;

  @NonNull
  public final TextView textViewTitleCardplace;

  @NonNull
  public final TextView textViewTitleCineCard;

  /**
   * A separate view from textViewTitleCineCard, stored from its own argument, so each can be set
   * independently.
   */
  @NonNull
  public final TextView textViewTitleCineCard2;

  @NonNull
  public final TextView textViewValiditydateCardplace;

  /**
   * Views are assigned by parameter position, so a subclass must pass all eleven in this order.
   * _localFieldCount tells the base class how many observed fields the subclass tracks.
   */
  protected AdapterPrepraidBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardLayout, CardView cardViewCineCard, ImageView imageViewBgCardplace,
      ConstraintLayout rootPrepayLayout, TextView textViewDisplayCardplace,
      TextView textViewPlaceremainingCardplace, TextView textViewSubtitleCardplace,
      TextView textViewTitleCardplace, TextView textViewTitleCineCard,
      TextView textViewTitleCineCard2, TextView textViewValiditydateCardplace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLayout = cardLayout;
    this.cardViewCineCard = cardViewCineCard;
    this.imageViewBgCardplace = imageViewBgCardplace;
    this.rootPrepayLayout = rootPrepayLayout;
    this.textViewDisplayCardplace = textViewDisplayCardplace;
    this.textViewPlaceremainingCardplace = textViewPlaceremainingCardplace;
    this.textViewSubtitleCardplace = textViewSubtitleCardplace;
    this.textViewTitleCardplace = textViewTitleCardplace;
    this.textViewTitleCineCard = textViewTitleCineCard;
    this.textViewTitleCineCard2 = textViewTitleCineCard2;
    this.textViewValiditydateCardplace = textViewValiditydateCardplace;
  }

  /**
   * Takes the default component from DataBindingUtil. When attachToRoot is false, the root only
   * supplies layout parameters and the caller adds the view.
   */
  @NonNull
  public static AdapterPrepraidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the component may be null, and inflateInternal builds the binding matching
   * R.layout.adapter_prepraid.
   */
  @NonNull
  @Deprecated
  public static AdapterPrepraidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterPrepraidBinding>inflateInternal(inflater, R.layout.adapter_prepraid, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no container layout parameters apply until the view is added
   * somewhere.
   */
  @NonNull
  public static AdapterPrepraidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, so the inflated view is returned detached.
   */
  @NonNull
  @Deprecated
  public static AdapterPrepraidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterPrepraidBinding>inflateInternal(inflater, R.layout.adapter_prepraid, null, false, component);
  }

  /**
   * Binds an existing view using the default component.
   */
  public static AdapterPrepraidBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The downcast assumes the view was inflated from R.layout.adapter_prepraid.
   */
  @Deprecated
  public static AdapterPrepraidBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterPrepraidBinding)bind(component, view, R.layout.adapter_prepraid);
  }
}
