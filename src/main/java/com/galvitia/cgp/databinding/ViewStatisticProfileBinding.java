package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Binding for view_statistic_profile: the root ConstraintLayout, an MPAndroidChart PieChart and
 * one TextView. The layout has no variables; the chart must be filled from code that holds this
 * binding.
 */
public abstract class ViewStatisticProfileBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout constraintLayoutStat1Myprofil;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final TextView textView20;

  /**
   * Fields are assigned unchanged from the views found while mapping. _localFieldCount is what the
   * subclass observes.
   */
  protected ViewStatisticProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayoutStat1Myprofil, PieChart pieChart, TextView textView20) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutStat1Myprofil = constraintLayoutStat1Myprofil;
    this.pieChart = pieChart;
    this.textView20 = textView20;
  }

  /**
   * Uses the default binding component. Parent and attach behave as in LayoutInflater.inflate.
   */
  @NonNull
  public static ViewStatisticProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} if you do not need to provide a
   * custom DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewStatisticProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewStatisticProfileBinding>inflateInternal(inflater, R.layout.view_statistic_profile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot() to a view tree.
   */
  @NonNull
  public static ViewStatisticProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link #inflate(LayoutInflater)} if you do not need to provide a custom
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ViewStatisticProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewStatisticProfileBinding>inflateInternal(inflater, R.layout.view_statistic_profile, null, false, component);
  }

  /**
   * The view must be the root of an inflated view_statistic_profile layout.
   */
  public static ViewStatisticProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use {@link #bind(View)} if you
   * do not need to provide a custom DataBindingComponent.
   */
  @Deprecated
  public static ViewStatisticProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewStatisticProfileBinding)bind(component, view, R.layout.view_statistic_profile);
  }
}
