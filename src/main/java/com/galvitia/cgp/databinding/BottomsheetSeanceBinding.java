/*
 * Declares typed handles for the views of the bottomsheet_seance layout, plus the static entry
 * points that inflate or bind that layout. The overloads without a component argument fall back to
 * DataBindingUtil.getDefaultComponent(). They then pass R.layout.bottomsheet_seance to
 * ViewDataBinding's inflateInternal or bind. Those library routines create the concrete binding,
 * whose constructor finds the views and runs the protected constructor here to store each one in a
 * final field. Callers therefore obtain instances only through inflate or bind, never by calling a
 * constructor.
 */
package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;
import com.galvitia.cgp.utils.TextViewWithImages;

/**
 * The base class for the LayoutBinding class of the "bottomsheet_seance.xml".
 */
public abstract class BottomsheetSeanceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgBlurImageView;

  @NonNull
  public final ImageView bgBlurInsideImageView;

  @NonNull
  public final AppCompatButton buttonBookBottomsheetseance;

  @NonNull
  public final ImageButton buttonShareBottomsheetseance;

  @NonNull
  public final CardView cardView;

  /**
   * Despite its name this is a ConstraintLayout, not a CardView, so code that casts it to CardView
   * would fail at run time.
   */
  @NonNull
  public final ConstraintLayout cardView2;

  @NonNull
  public final ConstraintLayout constraintLayoutAllBottomsheetseance;

  /**
   * Typed as a LinearLayout even though the name says constraint layout; layout parameters for its
   * children must be LinearLayout ones.
   */
  @NonNull
  public final LinearLayout constraintlayoutTagTechno;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerTag;

  @NonNull
  public final ImageView expandImageView;

  @NonNull
  public final ConstraintLayout idRootBs;

  @NonNull
  public final ImageView imageViewPosterBottomsheeseance;

  @NonNull
  public final ImageView imageViewTagBottomsheetseance;

  @NonNull
  public final ImageView imageviewTagAudioDescription;

  @NonNull
  public final ImageView imageviewTagDeaf;

  @NonNull
  public final ImageView imageviewTagPmr;

  @NonNull
  public final ImageView imageviewTechno;

  @NonNull
  public final LinearLayout linearLayoutAccessibiliteDetailsParent;

  @NonNull
  public final LinearLayout linearLayoutHourPmr;

  /**
   * Typed as a ConstraintLayout even though the name says linear layout.
   */
  @NonNull
  public final ConstraintLayout linearLayoutPmr;

  @NonNull
  public final LinearLayout linearLayoutTagVersion;

  @NonNull
  public final LinearLayout linearLayoutTagsDetails;

  /**
   * The concrete binding fills this from slot 0 of its bindings array, the top of the mapped
   * hierarchy, and clears its plain tag after mapping.
   */
  @NonNull
  public final NestedScrollView nestedScrollViewBsSeance;

  @NonNull
  public final ConstraintLayout positionView;

  @NonNull
  public final TextView roomTextview;

  @NonNull
  public final TextView specialDesTextView;

  @NonNull
  public final TextView specialTitleBsTextView;

  @NonNull
  public final TextView textViewAccessibilite;

  @NonNull
  public final TextView textViewCinemanameBottomsheetseance;

  @NonNull
  public final TextView textViewDateseanceBottomsheetseance;

  @NonNull
  public final TextView textViewDurationBottomsheetseance;

  @NonNull
  public final TextView textViewDurationLabel;

  @NonNull
  public final TextView textViewExpectedendBottomsheeseance;

  @NonNull
  public final TextView textViewHourBottomsheetseance;

  @NonNull
  public final TextView textViewNbavailableseetsBottomsheetseance;

  @NonNull
  public final TextView textViewSallenumberBottomsheetseance;

  @NonNull
  public final TextView textViewTagnopictureBottomsheetseance;

  /**
   * Typed as the app's TextViewWithImages subclass, so callers can use that subclass's methods
   * without casting.
   */
  @NonNull
  public final TextViewWithImages textViewTitleBottomsheetseance;

  @NonNull
  public final TextView textViewVersionBottomsheetseance;

  @NonNull
  public final TextView textviewTechnoDescription;

  @NonNull
  public final TextView textviewTitleTechno;

  /**
   * Only subclasses call this, passing views already located in the inflated hierarchy, and
   * _localFieldCount is the number of observable slots the base class keeps. Arguments are
   * assigned purely by position. Two views of the same type passed in swapped order would still
   * compile, but each field would then refer to the other widget.
   */
  protected BottomsheetSeanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgBlurImageView, ImageView bgBlurInsideImageView,
      AppCompatButton buttonBookBottomsheetseance, ImageButton buttonShareBottomsheetseance,
      CardView cardView, ConstraintLayout cardView2,
      ConstraintLayout constraintLayoutAllBottomsheetseance,
      LinearLayout constraintlayoutTagTechno, View divider, View dividerTag, ImageView expandImageView,
      ConstraintLayout idRootBs, ImageView imageViewPosterBottomsheeseance,
      ImageView imageViewTagBottomsheetseance, ImageView imageviewTagAudioDescription,
      ImageView imageviewTagDeaf, ImageView imageviewTagPmr, ImageView imageviewTechno,
      LinearLayout linearLayoutAccessibiliteDetailsParent, LinearLayout linearLayoutHourPmr,
      ConstraintLayout linearLayoutPmr, LinearLayout linearLayoutTagVersion,
      LinearLayout linearLayoutTagsDetails, NestedScrollView nestedScrollViewBsSeance,
      ConstraintLayout positionView, TextView roomTextview, TextView specialDesTextView,
      TextView specialTitleBsTextView, TextView textViewAccessibilite,
      TextView textViewCinemanameBottomsheetseance, TextView textViewDateseanceBottomsheetseance,
      TextView textViewDurationBottomsheetseance, TextView textViewDurationLabel,
      TextView textViewExpectedendBottomsheeseance, TextView textViewHourBottomsheetseance,
      TextView textViewNbavailableseetsBottomsheetseance,
      TextView textViewSallenumberBottomsheetseance,
      TextView textViewTagnopictureBottomsheetseance, TextViewWithImages textViewTitleBottomsheetseance,
      TextView textViewVersionBottomsheetseance, TextView textviewTechnoDescription,
      TextView textviewTitleTechno) {
    // Java requires the base constructor to run before any field is assigned; it records the
    // binding component and root view that the inherited machinery uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBlurImageView = bgBlurImageView;
    this.bgBlurInsideImageView = bgBlurInsideImageView;
    this.buttonBookBottomsheetseance = buttonBookBottomsheetseance;
    this.buttonShareBottomsheetseance = buttonShareBottomsheetseance;
    this.cardView = cardView;
    this.cardView2 = cardView2;
    this.constraintLayoutAllBottomsheetseance = constraintLayoutAllBottomsheetseance;
    this.constraintlayoutTagTechno = constraintlayoutTagTechno;
    this.divider = divider;
    this.dividerTag = dividerTag;
    this.expandImageView = expandImageView;
    this.idRootBs = idRootBs;
    this.imageViewPosterBottomsheeseance = imageViewPosterBottomsheeseance;
    this.imageViewTagBottomsheetseance = imageViewTagBottomsheetseance;
    this.imageviewTagAudioDescription = imageviewTagAudioDescription;
    this.imageviewTagDeaf = imageviewTagDeaf;
    this.imageviewTagPmr = imageviewTagPmr;
    this.imageviewTechno = imageviewTechno;
    this.linearLayoutAccessibiliteDetailsParent = linearLayoutAccessibiliteDetailsParent;
    this.linearLayoutHourPmr = linearLayoutHourPmr;
    this.linearLayoutPmr = linearLayoutPmr;
    this.linearLayoutTagVersion = linearLayoutTagVersion;
    this.linearLayoutTagsDetails = linearLayoutTagsDetails;
    this.nestedScrollViewBsSeance = nestedScrollViewBsSeance;
    this.positionView = positionView;
    this.roomTextview = roomTextview;
    this.specialDesTextView = specialDesTextView;
    this.specialTitleBsTextView = specialTitleBsTextView;
    this.textViewAccessibilite = textViewAccessibilite;
    this.textViewCinemanameBottomsheetseance = textViewCinemanameBottomsheetseance;
    this.textViewDateseanceBottomsheetseance = textViewDateseanceBottomsheetseance;
    this.textViewDurationBottomsheetseance = textViewDurationBottomsheetseance;
    this.textViewDurationLabel = textViewDurationLabel;
    this.textViewExpectedendBottomsheeseance = textViewExpectedendBottomsheeseance;
    this.textViewHourBottomsheetseance = textViewHourBottomsheetseance;
    this.textViewNbavailableseetsBottomsheetseance = textViewNbavailableseetsBottomsheetseance;
    this.textViewSallenumberBottomsheetseance = textViewSallenumberBottomsheetseance;
    this.textViewTagnopictureBottomsheetseance = textViewTagnopictureBottomsheetseance;
    this.textViewTitleBottomsheetseance = textViewTitleBottomsheetseance;
    this.textViewVersionBottomsheetseance = textViewVersionBottomsheetseance;
    this.textviewTechnoDescription = textviewTechnoDescription;
    this.textviewTitleTechno = textviewTitleTechno;
  }

  /**
   * Uses the default component registered with DataBindingUtil, which is null when none has been
   * set.
   */
  @NonNull
  public static BottomsheetSeanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root. With false, root only supplies
   * layout parameters, and whoever shows the view must attach it later.
   */
  @NonNull
  @Deprecated
  public static BottomsheetSeanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument makes the library's general ViewDataBinding result come back as this
    // class, for the binding created for R.layout.bottomsheet_seance.
    return ViewDataBinding.<BottomsheetSeanceBinding>inflateInternal(inflater, R.layout.bottomsheet_seance, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no container layout parameters apply until the returned root is
   * added to a parent.
   */
  @NonNull
  public static BottomsheetSeanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetSeanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root view detached, as in the
    // two-argument inflate(inflater, root, false) case with a null root.
    return ViewDataBinding.<BottomsheetSeanceBinding>inflateInternal(inflater, R.layout.bottomsheet_seance, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one; the view must be the root
   * of a bottomsheet_seance hierarchy.
   */
  public static BottomsheetSeanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomsheetSeanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a general ViewDataBinding looked up by layout id, so the result
    // is cast back to this type.
    return (BottomsheetSeanceBinding)bind(component, view, R.layout.bottomsheet_seance);
  }
}
