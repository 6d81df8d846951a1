/*
 * Exposes the views of the featured-film card layout as typed fields, and offers static factories
 * that inflate R.layout.adapter_films_alaune or bind to a view already built from it. All
 * factories route through ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * id. Those calls return the concrete subclass, whose constructor feeds the located views into the
 * protected constructor here. Code that fills the card then uses the backdrop, title, genre, flag,
 * trailer button and feeling button through these fields instead of repeated id lookups.
 */
package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;
import com.galvitia.cgp.utils.TextViewWithImages;

public abstract class AdapterFilmsAlauneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonAddFeelingFilmalaune;

  @NonNull
  public final CardView cardViewAlaune;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageOverlayGradient;

  /**
   * An ImageButton, not an ImageView like the other image fields, so it takes focus and clicks as
   * a button.
   */
  @NonNull
  public final ImageButton imagebuttonTrailerFilmalaune;

  @NonNull
  public final ImageView imageviewBackdropFilmalaune;

  @NonNull
  public final TextView textViewDiscover;

  /**
   * Uses the app's TextViewWithImages for the genre line, so callers can call that class's own
   * members directly.
   */
  @NonNull
  public final TextViewWithImages textViewGenreAlaune;

  @NonNull
  public final TextView textViewTitleAlaune;

  @NonNull
  public final TextView textviewFlagAlaune;

  /**
   * Views are stored in the order they are passed. A subclass must supply each view at the
   * matching position, and _localFieldCount is the number of observed fields it tracks, which is 0
   * for the subclass in this package.
   */
  protected AdapterFilmsAlauneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView buttonAddFeelingFilmalaune, CardView cardViewAlaune,
      ConstraintLayout constraintLayout, ImageView imageOverlayGradient,
      ImageButton imagebuttonTrailerFilmalaune, ImageView imageviewBackdropFilmalaune,
      TextView textViewDiscover, TextViewWithImages textViewGenreAlaune,
      TextView textViewTitleAlaune, TextView textviewFlagAlaune) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAddFeelingFilmalaune = buttonAddFeelingFilmalaune;
    this.cardViewAlaune = cardViewAlaune;
    this.constraintLayout = constraintLayout;
    this.imageOverlayGradient = imageOverlayGradient;
    this.imagebuttonTrailerFilmalaune = imagebuttonTrailerFilmalaune;
    this.imageviewBackdropFilmalaune = imageviewBackdropFilmalaune;
    this.textViewDiscover = textViewDiscover;
    this.textViewGenreAlaune = textViewGenreAlaune;
    this.textViewTitleAlaune = textViewTitleAlaune;
    this.textviewFlagAlaune = textviewFlagAlaune;
  }

  /**
   * Takes the default component from DataBindingUtil. With attachToRoot false, a non-null root
   * only provides layout parameters and the caller adds the view later.
   */
  @NonNull
  public static AdapterFilmsAlauneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the component may be null, and inflateInternal picks the concrete binding
   * for R.layout.adapter_films_alaune.
   */
  @NonNull
  @Deprecated
  public static AdapterFilmsAlauneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFilmsAlauneBinding>inflateInternal(inflater, R.layout.adapter_films_alaune, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so the card has no container layout parameters
   * until it is added somewhere.
   */
  @NonNull
  public static AdapterFilmsAlauneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFilmsAlauneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFilmsAlauneBinding>inflateInternal(inflater, R.layout.adapter_films_alaune, null, false, component);
  }

  /**
   * Binds to an existing view; the downcast assumes the view was inflated from
   * R.layout.adapter_films_alaune.
   */
  public static AdapterFilmsAlauneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFilmsAlauneBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterFilmsAlauneBinding)bind(component, view, R.layout.adapter_films_alaune);
  }
}
