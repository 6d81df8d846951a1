/*
 * Gives typed access to the views of the film slider item layout, plus static factories that
 * either inflate R.layout.adapter_film_slider_item or attach to a view already inflated from it.
 * Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * id. Those calls build the concrete subclass, which passes the views it found into the protected
 * constructor, and the constructor stores them in the public final fields. Callers then reach the
 * poster, title, flags and card through these fields instead of looking each view up by id.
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
import com.galvitia.cgp.utils.TextViewWithImages;

public abstract class AdapterFilmSliderItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayoutFilms;

  @NonNull
  public final CardView filmSliderItemCardView;

  @NonNull
  public final ConstraintLayout filmSliderItemConstraintLayout;

  @NonNull
  public final ImageView iconNewFlag;

  @NonNull
  public final ImageView imageviewPosterFilmcategorie;

  @NonNull
  public final ImageView layoutAddEmotion;

  /**
   * Typed as the app's TextViewWithImages rather than a plain TextView, so callers can use that
   * class's own members on the title without a cast.
   */
  @NonNull
  public final TextViewWithImages tewtviewwithimagesTitleFilmcategorie;

  @NonNull
  public final TextView textviewIsnewFilmcategorie;

  @NonNull
  public final TextView textviewTagFilmcategorie;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the subclass in this
   * package passes 0. Views are assigned by parameter position, so a subclass must pass each view
   * in exactly this order.
   */
  protected AdapterFilmSliderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayoutFilms, CardView filmSliderItemCardView,
      ConstraintLayout filmSliderItemConstraintLayout, ImageView iconNewFlag,
      ImageView imageviewPosterFilmcategorie, ImageView layoutAddEmotion,
      TextViewWithImages tewtviewwithimagesTitleFilmcategorie, TextView textviewIsnewFilmcategorie,
      TextView textviewTagFilmcategorie) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutFilms = constraintLayoutFilms;
    this.filmSliderItemCardView = filmSliderItemCardView;
    this.filmSliderItemConstraintLayout = filmSliderItemConstraintLayout;
    this.iconNewFlag = iconNewFlag;
    this.imageviewPosterFilmcategorie = imageviewPosterFilmcategorie;
    this.layoutAddEmotion = layoutAddEmotion;
    this.tewtviewwithimagesTitleFilmcategorie = tewtviewwithimagesTitleFilmcategorie;
    this.textviewIsnewFilmcategorie = textviewIsnewFilmcategorie;
    this.textviewTagFilmcategorie = textviewTagFilmcategorie;
  }

  /**
   * Uses the default component held by DataBindingUtil. With a non-null root and attachToRoot
   * false, the parent only supplies layout parameters and the caller adds the view itself.
   */
  @NonNull
  public static AdapterFilmSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the component may be null, and the result is whatever binding
   * inflateInternal builds for this layout id.
   */
  @NonNull
  @Deprecated
  public static AdapterFilmSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFilmSliderItemBinding>inflateInternal(inflater, R.layout.adapter_film_slider_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view has no layout parameters from a
   * container until it is added to one.
   */
  @NonNull
  public static AdapterFilmSliderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFilmSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFilmSliderItemBinding>inflateInternal(inflater, R.layout.adapter_film_slider_item, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the cast assumes the view really came from
   * R.layout.adapter_film_slider_item.
   */
  public static AdapterFilmSliderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFilmSliderItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterFilmSliderItemBinding)bind(component, view, R.layout.adapter_film_slider_item);
  }
}
