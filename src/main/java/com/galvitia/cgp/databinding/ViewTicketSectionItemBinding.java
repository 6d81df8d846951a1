/*
 * Declares the typed handle for the ticket section item layout. It has one final field per view
 * with an id, and three of those fields are bindings of included layouts (bottom buttons, QR code
 * and the second line separator) rather than plain views. The constructor only stores what a
 * concrete subclass passes in. The static inflate and bind factories go through ViewDataBinding
 * with the view_ticket_section_item resource to obtain that subclass.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;
import com.google.android.material.card.MaterialCardView;

public abstract class ViewTicketSectionItemBinding extends ViewDataBinding {

  /**
   * Binding of an included layout, so the views inside it are reached through that binding's own
   * fields, not directly from this class.
   */
  @NonNull
  public final ViewCommonsBottomButtonBinding bottomButtons;

  @NonNull
  public final LinearLayout buyClickServeLayout;

  @NonNull
  public final TextView buyClickServeTextView;

  @NonNull
  public final ImageView iconFastFoodImage;

  @NonNull
  public final ImageView imageViewTagTicketwallet;

  @NonNull
  public final ImageView imageviewPosterFilmTicketwallet;

  /**
   * Typed as the included QR code layout's binding, not as an ImageView, so its inner views are
   * one level further down.
   */
  @NonNull
  public final ViewCommonsQrCodeBinding imageviewQrCodeImg;

  @NonNull
  public final ImageView imageviewTagPmr;

  /**
   * Typed as a MaterialCardView from the Material Components library, so card styling calls are
   * available without a cast.
   */
  @NonNull
  public final MaterialCardView layoutTicketItem;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView textViewTagnopictureTicketwallet;

  @NonNull
  public final TextView textviewCinemaNameTicketwallet;

  @NonNull
  public final TextView textviewDayNameTicketwallet;

  @NonNull
  public final TextView textviewFilmNameTicketwallet;

  @NonNull
  public final TextView textviewMoreplaceTicketwallet;

  @NonNull
  public final TextView textviewPlacesAvailableTicketwallet;

  @NonNull
  public final TextView textviewRoomNumberTicketwallet;

  @NonNull
  public final TextView textviewSeparate;

  @NonNull
  public final TextView textviewVersionTicketwallet;

  @NonNull
  public final LinearLayout viewCommandsLayout;

  @NonNull
  public final TextView viewCommandsTextView;

  /**
   * A plain View, unlike viewLineSeparator2 just below, which is the binding of an included
   * layout.
   */
  @NonNull
  public final View viewLineSeparator;

  @NonNull
  public final ViewLineSeparatorBinding viewLineSeparator2;

  /**
   * Invoked by a concrete subclass once the views are located. Each argument goes into the field
   * of the same name, and the fields cannot be reassigned afterwards.
   */
  protected ViewTicketSectionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewCommonsBottomButtonBinding bottomButtons,
      LinearLayout buyClickServeLayout, TextView buyClickServeTextView, ImageView iconFastFoodImage,
      ImageView imageViewTagTicketwallet, ImageView imageviewPosterFilmTicketwallet,
      ViewCommonsQrCodeBinding imageviewQrCodeImg, ImageView imageviewTagPmr,
      MaterialCardView layoutTicketItem, LinearLayout linearLayout4,
      TextView textViewTagnopictureTicketwallet, TextView textviewCinemaNameTicketwallet,
      TextView textviewDayNameTicketwallet, TextView textviewFilmNameTicketwallet,
      TextView textviewMoreplaceTicketwallet, TextView textviewPlacesAvailableTicketwallet,
      TextView textviewRoomNumberTicketwallet, TextView textviewSeparate,
      TextView textviewVersionTicketwallet, LinearLayout viewCommandsLayout,
      TextView viewCommandsTextView, View viewLineSeparator,
      ViewLineSeparatorBinding viewLineSeparator2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtons = bottomButtons;
    this.buyClickServeLayout = buyClickServeLayout;
    this.buyClickServeTextView = buyClickServeTextView;
    this.iconFastFoodImage = iconFastFoodImage;
    this.imageViewTagTicketwallet = imageViewTagTicketwallet;
    this.imageviewPosterFilmTicketwallet = imageviewPosterFilmTicketwallet;
    this.imageviewQrCodeImg = imageviewQrCodeImg;
    this.imageviewTagPmr = imageviewTagPmr;
    this.layoutTicketItem = layoutTicketItem;
    this.linearLayout4 = linearLayout4;
    this.textViewTagnopictureTicketwallet = textViewTagnopictureTicketwallet;
    this.textviewCinemaNameTicketwallet = textviewCinemaNameTicketwallet;
    this.textviewDayNameTicketwallet = textviewDayNameTicketwallet;
    this.textviewFilmNameTicketwallet = textviewFilmNameTicketwallet;
    this.textviewMoreplaceTicketwallet = textviewMoreplaceTicketwallet;
    this.textviewPlacesAvailableTicketwallet = textviewPlacesAvailableTicketwallet;
    this.textviewRoomNumberTicketwallet = textviewRoomNumberTicketwallet;
    this.textviewSeparate = textviewSeparate;
    this.textviewVersionTicketwallet = textviewVersionTicketwallet;
    this.viewCommandsLayout = viewCommandsLayout;
    this.viewCommandsTextView = viewCommandsTextView;
    this.viewLineSeparator = viewLineSeparator;
    this.viewLineSeparator2 = viewLineSeparator2;
  }

  @NonNull
  public static ViewTicketSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates, so every inflate path ends in inflateInternal
    // with the same layout resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} if you do not need to provide a
   * custom DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewTicketSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and attachToRoot decides whether the inflated view is added to
    // it.
    return ViewDataBinding.<ViewTicketSectionItemBinding>inflateInternal(inflater, R.layout.view_ticket_section_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTicketSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link #inflate(LayoutInflater)} if you do not need to provide a custom
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewTicketSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned view is detached, and the caller must add it to a hierarchy.
    return ViewDataBinding.<ViewTicketSectionItemBinding>inflateInternal(inflater, R.layout.view_ticket_section_item, null, false, component);
  }

  public static ViewTicketSectionItemBinding bind(@NonNull View view) {
    // For a view tree inflated elsewhere; no views are created, only found.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use {@link #bind(View)} if you
   * do not need to provide a custom DataBindingComponent.
   */
  @Deprecated
  public static ViewTicketSectionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view having been inflated from view_ticket_section_item.
    return (ViewTicketSectionItemBinding)bind(component, view, R.layout.view_ticket_section_item);
  }
}
