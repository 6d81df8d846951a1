/*
 * Declares typed handles for the nine views of the fragment_a_la_une_slides layout, plus static
 * inflate and bind entry points. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and then pass R.layout.fragment_a_la_une_slides to
 * ViewDataBinding's routines. Those routines create the concrete binding, which fills the final
 * fields through the protected constructor.
 */
package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvitia.cgp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * The base class for the LayoutBinding class of the "fragment_a_la_une_slides.xml".
 */
public abstract class FragmentALaUneSlidesBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarCinemaDetail;

  @NonNull
  public final ConstraintLayout constraintlayoutFilm;

  /**
   * The concrete binding fills this from slot 0, the top of the mapped hierarchy, and clears its
   * plain tag after mapping.
   */
  @NonNull
  public final CoordinatorLayout coordinatorCinemaDetail;

  @NonNull
  public final ImageView imageviewCloseALaUneSlides;

  @NonNull
  public final NestedScrollView nestedScrollViewSlides;

  @NonNull
  public final RecyclerView recylerviewALaUneSlides;

  @NonNull
  public final TextView textviewCinemaName;

  @NonNull
  public final Toolbar toolbarCinemaInfo;

  @NonNull
  public final CollapsingToolbarLayout toolbarlayoutFilmfragment;

  /**
   * Only subclasses call this; the view arguments are assigned by position, so passing two views
   * of the same type in swapped order would compile but mislabel them.
   */
  protected FragmentALaUneSlidesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarCinemaDetail, ConstraintLayout constraintlayoutFilm,
      CoordinatorLayout coordinatorCinemaDetail, ImageView imageviewCloseALaUneSlides,
      NestedScrollView nestedScrollViewSlides, RecyclerView recylerviewALaUneSlides,
      TextView textviewCinemaName, Toolbar toolbarCinemaInfo,
      CollapsingToolbarLayout toolbarlayoutFilmfragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarCinemaDetail = appbarCinemaDetail;
    this.constraintlayoutFilm = constraintlayoutFilm;
    this.coordinatorCinemaDetail = coordinatorCinemaDetail;
    this.imageviewCloseALaUneSlides = imageviewCloseALaUneSlides;
    this.nestedScrollViewSlides = nestedScrollViewSlides;
    this.recylerviewALaUneSlides = recylerviewALaUneSlides;
    this.textviewCinemaName = textviewCinemaName;
    this.toolbarCinemaInfo = toolbarCinemaInfo;
    this.toolbarlayoutFilmfragment = toolbarlayoutFilmfragment;
  }

  @NonNull
  public static FragmentALaUneSlidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component registered with DataBindingUtil, which is null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentALaUneSlidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the caller must add the
    // returned view itself.
    return ViewDataBinding.<FragmentALaUneSlidesBinding>inflateInternal(inflater, R.layout.fragment_a_la_une_slides, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentALaUneSlidesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container layout
    // parameters yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentALaUneSlidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentALaUneSlidesBinding>inflateInternal(inflater, R.layout.fragment_a_la_une_slides, null, false, component);
  }

  /**
   * Wraps an already inflated view; it must be the root of a fragment_a_la_une_slides hierarchy.
   */
  public static FragmentALaUneSlidesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentALaUneSlidesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast turns the library's general ViewDataBinding result back into this type.
    return (FragmentALaUneSlidesBinding)bind(component, view, R.layout.fragment_a_la_une_slides);
  }
}
