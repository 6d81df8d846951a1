/*
 * Declares the typed handle for the profile state layout. It has one final field per view with an
 * id in view_state_profile, set once by the constructor, and static factories that either inflate
 * that layout or attach to a view that is already inflated. The class is abstract; both the
 * inflate and bind paths go through ViewDataBinding, which supplies the concrete subclass for the
 * layout.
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

import com.galvitia.cgp.R;

public abstract class ViewStateProfileBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout constraintLayoutStat2Myprofil;

  @NonNull
  public final LinearLayout layoutFilmsNumber;

  @NonNull
  public final TextView textView140;

  @NonNull
  public final TextView textViewBookingmovieMyfilter;

  @NonNull
  public final TextView textViewBookingmovieMyprofil;

  @NonNull
  public final TextView textViewCinemavisited;

  @NonNull
  public final TextView textViewCinemavisitedSubtitle;

  @NonNull
  public final TextView textViewNoCinemavisited;

  @NonNull
  public final TextView textViewNotedmovieMyfilter;

  /**
   * Called only by a concrete subclass with views already located. _localFieldCount tells the
   * superclass how many observed fields to track.
   */
  protected ViewStateProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayoutStat2Myprofil, LinearLayout layoutFilmsNumber,
      TextView textView140, TextView textViewBookingmovieMyfilter,
      TextView textViewBookingmovieMyprofil, TextView textViewCinemavisited,
      TextView textViewCinemavisitedSubtitle, TextView textViewNoCinemavisited,
      TextView textViewNotedmovieMyfilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutStat2Myprofil = constraintLayoutStat2Myprofil;
    this.layoutFilmsNumber = layoutFilmsNumber;
    this.textView140 = textView140;
    this.textViewBookingmovieMyfilter = textViewBookingmovieMyfilter;
    this.textViewBookingmovieMyprofil = textViewBookingmovieMyprofil;
    this.textViewCinemavisited = textViewCinemavisited;
    this.textViewCinemavisitedSubtitle = textViewCinemavisitedSubtitle;
    this.textViewNoCinemavisited = textViewNoCinemavisited;
    this.textViewNotedmovieMyfilter = textViewNotedmovieMyfilter;
  }

  @NonNull
  public static ViewStateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads fill in the default component and delegate, so every inflation
    // ends in inflateInternal with the same layout resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} if you do not need to provide a
   * custom DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewStateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, root supplies layout params and attachToRoot decides whether the new
    // view is added to it.
    return ViewDataBinding.<ViewStateProfileBinding>inflateInternal(inflater, R.layout.view_state_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ViewStateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link #inflate(LayoutInflater)} if you do not need to provide a custom
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewStateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the returned root view has no parent and gets no layout
    // params from one.
    return ViewDataBinding.<ViewStateProfileBinding>inflateInternal(inflater, R.layout.view_state_profile, null, false, component);
  }

  /**
   * For a view tree that already exists; no new views are created, only existing ones are found.
   */
  public static ViewStateProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use {@link #bind(View)} if you
   * do not need to provide a custom DataBindingComponent.
   */
  @Deprecated
  public static ViewStateProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from view_state_profile, since that resource is
    // what the lookup is keyed on.
    return (ViewStateProfileBinding)bind(component, view, R.layout.view_state_profile);
  }
}
