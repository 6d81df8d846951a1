/*
 * Holds typed references to the views of the R.layout.fragment_carteplace layout so callers can
 * reach each one without looking it up by id. The static inflate and bind methods send every
 * request to ViewDataBinding, passing this layout id. The library then builds a concrete subclass,
 * such as FragmentCarteplaceBindingImpl, which finds each view and hands it to the protected
 * constructor. The constructor stores each view in a final field, so the references are fixed for
 * the life of the binding object.
 */
package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;

public abstract class FragmentCarteplaceBinding extends ViewDataBinding {
  @NonNull
  public final View dividerleft;

  @NonNull
  public final View dividerright;

  @NonNull
  public final ImageView imageViewBgCardplace;

  /**
   * The declared type is CardView rather than ImageView. Code that needs an image must look inside
   * this card, because the field itself is the container.
   */
  @NonNull
  public final CardView imageviewQrCode;

  @NonNull
  public final ImageView imageviewQrcodeCardplace;

  @NonNull
  public final LinearLayout linearLayoutTitle;

  @NonNull
  public final TextView textViewDeleteCardplace;

  @NonNull
  public final TextView textViewNumberCardplace;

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
  public final TextView textViewUseadviceCardplace;

  @NonNull
  public final TextView textViewValiditydateCardplace;

  @NonNull
  public final TextView textviewHelpTitle;

  /**
   * The first three arguments go straight to ViewDataBinding, and _localFieldCount tells it how
   * many observable fields to watch. The remaining arguments are copied into the matching fields
   * one by one, and their order must match the order in which the subclass passes them.
   */
  protected FragmentCarteplaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerleft, View dividerright, ImageView imageViewBgCardplace, CardView imageviewQrCode,
      ImageView imageviewQrcodeCardplace, LinearLayout linearLayoutTitle,
      TextView textViewDeleteCardplace, TextView textViewNumberCardplace,
      TextView textViewPlaceremainingCardplace, TextView textViewSubtitleCardplace,
      TextView textViewTitleCardplace, TextView textViewTitleCineCard,
      TextView textViewTitleCineCard2, TextView textViewUseadviceCardplace,
      TextView textViewValiditydateCardplace, TextView textviewHelpTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerleft = dividerleft;
    this.dividerright = dividerright;
    this.imageViewBgCardplace = imageViewBgCardplace;
    this.imageviewQrCode = imageviewQrCode;
    this.imageviewQrcodeCardplace = imageviewQrcodeCardplace;
    this.linearLayoutTitle = linearLayoutTitle;
    this.textViewDeleteCardplace = textViewDeleteCardplace;
    this.textViewNumberCardplace = textViewNumberCardplace;
    this.textViewPlaceremainingCardplace = textViewPlaceremainingCardplace;
    this.textViewSubtitleCardplace = textViewSubtitleCardplace;
    this.textViewTitleCardplace = textViewTitleCardplace;
    this.textViewTitleCineCard = textViewTitleCineCard;
    this.textViewTitleCineCard2 = textViewTitleCineCard2;
    this.textViewUseadviceCardplace = textViewUseadviceCardplace;
    this.textViewValiditydateCardplace = textViewValiditydateCardplace;
    this.textviewHelpTitle = textviewHelpTitle;
  }

  /**
   * Uses the process-wide default binding component, so callers who don't work with components can
   * use this overload and skip the deprecated one.
   */
  @NonNull
  public static FragmentCarteplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.fragment_carteplace into root and returns its binding. When
   * attachToRoot is true, the new views are added to root as well as being parented by it.
   */
  @Deprecated
  @NonNull
  public static FragmentCarteplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCarteplaceBinding>inflateInternal(inflater, R.layout.fragment_carteplace, root, attachToRoot, component);
  }

  /**
   * Delegates to the two-argument overload with the default component. The result has no parent.
   */
  @NonNull
  public static FragmentCarteplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the inflated tree is detached and the caller
   * must add binding.getRoot() itself.
   */
  @Deprecated
  @NonNull
  public static FragmentCarteplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCarteplaceBinding>inflateInternal(inflater, R.layout.fragment_carteplace, null, false, component);
  }

  /**
   * Binds views that already exist instead of inflating new ones. The view passed in must be the
   * root of a tree inflated from R.layout.fragment_carteplace.
   */
  public static FragmentCarteplaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCarteplaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs the binding built for this layout id to be a FragmentCarteplaceBinding. A
    // view from another layout gives a different binding type or a failure.
    return (FragmentCarteplaceBinding)bind(component, view, R.layout.fragment_carteplace);
  }
}
