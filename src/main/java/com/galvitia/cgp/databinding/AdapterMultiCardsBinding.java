/*
 * Typed handle on the multi-card layout, with static factories that inflate
 * R.layout.adapter_multi_cards or bind to a view already built from it. Two fields are plain
 * views, a card container and a RecyclerView. The other two are bindings of included layouts, one
 * for an empty state and one for a skeleton placeholder. Every factory goes through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, which return the concrete subclass that
 * fills these fields.
 */
package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvitia.cgp.R;

public abstract class AdapterMultiCardsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutCards;

  /**
   * A binding object, not a view; its views are reached through its own fields or getRoot().
   */
  @NonNull
  public final ViewNoCardBinding noCardLayout;

  @NonNull
  public final RecyclerView recyclerViewCards;

  /**
   * Also a child binding, owned by this one, so rebinding and lifecycle calls on this binding
   * reach it too.
   */
  @NonNull
  public final SkeletonCardBinding skeletonTicketCards;

  /**
   * Arguments are stored by position, so a subclass must pass the views and child bindings in this
   * order. The subclass in this package passes 2 local fields, one for each child binding.
   */
  protected AdapterMultiCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutCards, ViewNoCardBinding noCardLayout,
      RecyclerView recyclerViewCards, SkeletonCardBinding skeletonTicketCards) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCards = layoutCards;
    this.noCardLayout = noCardLayout;
    this.recyclerViewCards = recyclerViewCards;
    this.skeletonTicketCards = skeletonTicketCards;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot false, the root only provides
   * layout parameters.
   */
  @NonNull
  public static AdapterMultiCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the component may be null.
   */
  @NonNull
  @Deprecated
  public static AdapterMultiCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterMultiCardsBinding>inflateInternal(inflater, R.layout.adapter_multi_cards, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterMultiCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent or attachment.
   */
  @NonNull
  @Deprecated
  public static AdapterMultiCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterMultiCardsBinding>inflateInternal(inflater, R.layout.adapter_multi_cards, null, false, component);
  }

  /**
   * The cast assumes the view was inflated from R.layout.adapter_multi_cards.
   */
  public static AdapterMultiCardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterMultiCardsBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterMultiCardsBinding)bind(component, view, R.layout.adapter_multi_cards);
  }
}
