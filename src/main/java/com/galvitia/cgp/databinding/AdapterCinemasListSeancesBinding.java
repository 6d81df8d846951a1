/*
 * Gives typed access to the views of the adapter_cinemas_list_seances layout: a card, a backdrop
 * image, a name view, a gradient and two RecyclerViews. The public final fields are filled once by
 * the constructor. The static inflate and bind overloads fill in DataBindingUtil's default
 * component when none is given, then reach ViewDataBinding's inflateInternal or bind with this
 * layout id.
 */
package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvitia.cgp.R;
import com.galvitia.cgp.utils.TextViewWithImages;

public abstract class AdapterCinemasListSeancesBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardViewShowCinemas;

  @NonNull
  public final ImageView imageViewShowBackdrop;

  @NonNull
  public final RecyclerView rvSeancesBottom;

  @NonNull
  public final RecyclerView rvSeancesTop;

  @NonNull
  public final TextViewWithImages textViewShowName;

  @NonNull
  public final View viewGradient;

  /**
   * Takes the six views in field order and only stores them. The subclass decides which inflated
   * view goes into each argument.
   */
  protected AdapterCinemasListSeancesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardViewShowCinemas, ImageView imageViewShowBackdrop,
      RecyclerView rvSeancesBottom, RecyclerView rvSeancesTop, TextViewWithImages textViewShowName,
      View viewGradient) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewShowCinemas = cardViewShowCinemas;
    this.imageViewShowBackdrop = imageViewShowBackdrop;
    this.rvSeancesBottom = rvSeancesBottom;
    this.rvSeancesTop = rvSeancesTop;
    this.textViewShowName = textViewShowName;
    this.viewGradient = viewGradient;
  }

  @NonNull
  public static AdapterCinemasListSeancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCinemasListSeancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters, and the caller must add
    // the returned view to a parent itself.
    return ViewDataBinding.<AdapterCinemasListSeancesBinding>inflateInternal(inflater, R.layout.adapter_cinemas_list_seances, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCinemasListSeancesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCinemasListSeancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent. The root view has no parent layout parameters and is not attached
    // anywhere.
    return ViewDataBinding.<AdapterCinemasListSeancesBinding>inflateInternal(inflater, R.layout.adapter_cinemas_list_seances, null, false, component);
  }

  public static AdapterCinemasListSeancesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCinemasListSeancesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of an adapter_cinemas_list_seances layout, because the
    // layout id decides which binding is produced before this cast.
    return (AdapterCinemasListSeancesBinding)bind(component, view, R.layout.adapter_cinemas_list_seances);
  }
}
