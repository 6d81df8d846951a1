/*
 * Gives typed access to the adapter_film_feeling_slider layout: a title, a subtitle, a "view all"
 * text, a filter icon and its text, a gradient, a RecyclerView and a ConstraintLayout. Two fields
 * are themselves bindings, ViewNoFeelingShowBinding and SkeletonPosterListLightBinding, so those
 * parts of the layout are reached through their own objects. The constructor stores everything
 * once. The inflate and bind overloads fill in DataBindingUtil's default component and reach
 * ViewDataBinding with this layout id.
 */
package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvitia.cgp.R;

public abstract class AdapterFilmFeelingSliderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageFilterFeeling;

  /**
   * A nested binding rather than a view, so its views are reached through this object, such as
   * layoutNoFeeling followed by one of its fields.
   */
  @NonNull
  public final ViewNoFeelingShowBinding layoutNoFeeling;

  @NonNull
  public final ConstraintLayout listCategorieConstraintlayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Also a nested binding; its views are accessed through its own fields.
   */
  @NonNull
  public final SkeletonPosterListLightBinding skeletonFeelings;

  @NonNull
  public final TextView textviewFeelingFilter;

  @NonNull
  public final TextView textviewListcategorieSubtitle;

  @NonNull
  public final TextView textviewListcategorieTitle;

  @NonNull
  public final TextView textviewViewAll;

  @NonNull
  public final View viewGradient;

  /**
   * Takes the views and the two nested bindings in field order and only stores them. A subclass
   * supplies the instances and _localFieldCount.
   */
  protected AdapterFilmFeelingSliderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageFilterFeeling, ViewNoFeelingShowBinding layoutNoFeeling,
      ConstraintLayout listCategorieConstraintlayout, RecyclerView recyclerView,
      SkeletonPosterListLightBinding skeletonFeelings, TextView textviewFeelingFilter,
      TextView textviewListcategorieSubtitle, TextView textviewListcategorieTitle,
      TextView textviewViewAll, View viewGradient) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFilterFeeling = imageFilterFeeling;
    this.layoutNoFeeling = layoutNoFeeling;
    this.listCategorieConstraintlayout = listCategorieConstraintlayout;
    this.recyclerView = recyclerView;
    this.skeletonFeelings = skeletonFeelings;
    this.textviewFeelingFilter = textviewFeelingFilter;
    this.textviewListcategorieSubtitle = textviewListcategorieSubtitle;
    this.textviewListcategorieTitle = textviewListcategorieTitle;
    this.textviewViewAll = textviewViewAll;
    this.viewGradient = viewGradient;
  }

  @NonNull
  public static AdapterFilmFeelingSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFilmFeelingSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the result to root only when attachToRoot is true. Otherwise root only provides layout
    // parameters.
    return ViewDataBinding.<AdapterFilmFeelingSliderBinding>inflateInternal(inflater, R.layout.adapter_film_feeling_slider, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFilmFeelingSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFilmFeelingSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent, so the returned root is detached and has no parent layout parameters.
    return ViewDataBinding.<AdapterFilmFeelingSliderBinding>inflateInternal(inflater, R.layout.adapter_film_feeling_slider, null, false, component);
  }

  public static AdapterFilmFeelingSliderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFilmFeelingSliderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an adapter_film_feeling_slider layout, because the layout id
    // picks the binding before this cast.
    return (AdapterFilmFeelingSliderBinding)bind(component, view, R.layout.adapter_film_feeling_slider);
  }
}
