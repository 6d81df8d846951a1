/*
 * Gives typed access to the views of the adapter_a_la_une_slide layout. The static inflate and
 * bind methods create or attach a binding through ViewDataBinding, and the constructor stores each
 * view in a public final field that callers use directly. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads. Every path therefore ends in
 * inflateInternal or bind with the same layout id. A subclass supplies the actual view instances.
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

public abstract class AdapterALaUneSlideBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonSlide;

  @NonNull
  public final CardView cardViewViewcartefid;

  @NonNull
  public final View imageOverlayGradient;

  @NonNull
  public final ImageView imageViewBackdropSlide;

  @NonNull
  public final ConstraintLayout layoutSlide;

  @NonNull
  public final TextView textViewDateSlide;

  @NonNull
  public final TextView textViewSuperTitleSlide;

  @NonNull
  public final TextView textViewTitleSlide;

  /**
   * Takes the views in field order and only stores them. The subclass decides which inflated view
   * goes into each argument, and _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected AdapterALaUneSlideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonSlide, CardView cardViewViewcartefid, View imageOverlayGradient,
      ImageView imageViewBackdropSlide, ConstraintLayout layoutSlide, TextView textViewDateSlide,
      TextView textViewSuperTitleSlide, TextView textViewTitleSlide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSlide = buttonSlide;
    this.cardViewViewcartefid = cardViewViewcartefid;
    this.imageOverlayGradient = imageOverlayGradient;
    this.imageViewBackdropSlide = imageViewBackdropSlide;
    this.layoutSlide = layoutSlide;
    this.textViewDateSlide = textViewDateSlide;
    this.textViewSuperTitleSlide = textViewSuperTitleSlide;
    this.textViewTitleSlide = textViewTitleSlide;
  }

  @NonNull
  public static AdapterALaUneSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterALaUneSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the slide layout with root as its parent. When attachToRoot is false, root only
    // supplies layout parameters and the caller adds the returned root view itself.
    return ViewDataBinding.<AdapterALaUneSlideBinding>inflateInternal(inflater, R.layout.adapter_a_la_une_slide, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterALaUneSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterALaUneSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false. The root view gets no layout parameters from a
    // parent and stays detached until the caller adds it.
    return ViewDataBinding.<AdapterALaUneSlideBinding>inflateInternal(inflater, R.layout.adapter_a_la_une_slide, null, false, component);
  }

  public static AdapterALaUneSlideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterALaUneSlideBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create before this cast, so the view is
    // expected to be the root of an adapter_a_la_une_slide layout.
    return (AdapterALaUneSlideBinding)bind(component, view, R.layout.adapter_a_la_une_slide);
  }
}
