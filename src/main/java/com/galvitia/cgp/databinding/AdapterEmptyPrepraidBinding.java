/*
 * Gives typed access to the adapter_empty_prepraid layout: a card, a background image, seven text
 * views and a text view used as the buy button. Each view is exposed as a public final field that
 * is set once in the constructor. The inflate overloads without a component use DataBindingUtil's
 * default component, and the deprecated ones call inflateInternal with this layout id. bind
 * attaches to an already inflated view of that layout.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;

public abstract class AdapterEmptyPrepraidBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardViewCineCard;

  @NonNull
  public final ImageView imageViewBgCardplace;

  @NonNull
  public final TextView textViewPlaceremainingCardplace;

  @NonNull
  public final TextView textViewSubtitleCardplace;

  @NonNull
  public final TextView textViewTitleCardplace;

  @NonNull
  public final TextView textViewTitleCineCard;

  @NonNull
  public final TextView textViewTitleCineCard2;

  @NonNull
  public final TextView textViewValiditydateCardplace;

  @NonNull
  public final TextView textviewBuyCineCard;

  /**
   * Stores the views in field order. A subclass decides which inflated view goes into each
   * argument, and _localFieldCount is passed on unchanged.
   */
  protected AdapterEmptyPrepraidBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardViewCineCard, ImageView imageViewBgCardplace,
      TextView textViewPlaceremainingCardplace, TextView textViewSubtitleCardplace,
      TextView textViewTitleCardplace, TextView textViewTitleCineCard,
      TextView textViewTitleCineCard2, TextView textViewValiditydateCardplace,
      TextView textviewBuyCineCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewCineCard = cardViewCineCard;
    this.imageViewBgCardplace = imageViewBgCardplace;
    this.textViewPlaceremainingCardplace = textViewPlaceremainingCardplace;
    this.textViewSubtitleCardplace = textViewSubtitleCardplace;
    this.textViewTitleCardplace = textViewTitleCardplace;
    this.textViewTitleCineCard = textViewTitleCineCard;
    this.textViewTitleCineCard2 = textViewTitleCineCard2;
    this.textViewValiditydateCardplace = textViewValiditydateCardplace;
    this.textviewBuyCineCard = textviewBuyCineCard;
  }

  @NonNull
  public static AdapterEmptyPrepraidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterEmptyPrepraidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated layout is added to root only when attachToRoot is true. Otherwise root just
    // supplies layout parameters.
    return ViewDataBinding.<AdapterEmptyPrepraidBinding>inflateInternal(inflater, R.layout.adapter_empty_prepraid, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterEmptyPrepraidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterEmptyPrepraidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is detached and has no layout parameters from a parent.
    return ViewDataBinding.<AdapterEmptyPrepraidBinding>inflateInternal(inflater, R.layout.adapter_empty_prepraid, null, false, component);
  }

  public static AdapterEmptyPrepraidBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterEmptyPrepraidBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an adapter_empty_prepraid layout, since the layout id selects the
    // binding before this cast.
    return (AdapterEmptyPrepraidBinding)bind(component, view, R.layout.adapter_empty_prepraid);
  }
}
