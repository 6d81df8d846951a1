/*
 * Gives typed, non-null access to the views of the R.layout.fragment_film_detail layout, including
 * the bindings of three nested layouts. Callers get an instance through the static inflate or bind
 * methods. These pass the layout id, and the default binding component unless one is given, to
 * ViewDataBinding. The library then produces a concrete subclass. That subclass finds every view
 * and nested binding and passes them, in declaration order, to the protected constructor, which
 * copies each into a final field. Because the fields never change, a reference taken once stays
 * valid for as long as the binding object exists.
 */
package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvitia.cgp.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentFilmDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarFilmDetail;

  @NonNull
  public final ImageView arrowAvis;

  @NonNull
  public final ImageView arrowAvis2;

  @NonNull
  public final ImageView arrowAvis3;

  @NonNull
  public final ImageView arrowDetail;

  /**
   * Holds a child binding object rather than a view, so reach the nested layout's views through
   * this binding's own fields. The type keeps the spelling ViewCalenderCommonBinding.
   */
  @NonNull
  public final ViewCalenderCommonBinding calendarCommonView;

  @NonNull
  public final ConstraintLayout constraintLayoutTitle;

  @NonNull
  public final ConstraintLayout constraintLayoutTypecontentratingFilmFr;

  /**
   * The declared type is NestedScrollView, whatever the name suggests, so code written for a
   * coordinator layout does not apply to this field.
   */
  @NonNull
  public final NestedScrollView coordinatorFilmDetail;

  /**
   * The type comes from the Google flexbox library, so children added here wrap across lines by
   * that library's rules.
   */
  @NonNull
  public final FlexboxLayout flexboxTagsShow;

  @NonNull
  public final ImageView iconNewFlag;

  @NonNull
  public final ImageView imageTag4dx;

  @NonNull
  public final ImageView imageTag4dxXscreen;

  @NonNull
  public final ImageView imageTagImax;

  @NonNull
  public final ImageView imageTagXscreen;

  @NonNull
  public final ImageView imageViewAddEmotion;

  @NonNull
  public final ImageView imageViewAddToMyList;

  @NonNull
  public final ImageView imageViewAddToMyListActive;

  @NonNull
  public final ImageView imageViewCloseNote;

  @NonNull
  public final ImageView imageViewDislikeNote;

  @NonNull
  public final ImageView imageViewLikeNote;

  @NonNull
  public final ImageView imageViewLoveNote;

  @NonNull
  public final ImageView imageviewCloseFilm;

  @NonNull
  public final ImageView imageviewContentratingFilm;

  @NonNull
  public final ImageView imageviewContentratingInfoFilm;

  @NonNull
  public final ImageView imageviewLikepictureFilm;

  @NonNull
  public final ImageView imageviewShareFilm;

  @NonNull
  public final ImageView imageviewTopFilm;

  @NonNull
  public final ImageView imageviewWarningFilm;

  @NonNull
  public final ConstraintLayout infoFilmCalendarLayout;

  @NonNull
  public final ConstraintLayout infoSessionLayout;

  @NonNull
  public final ConstraintLayout layoutAddEmotion;

  @NonNull
  public final ConstraintLayout layoutAddListActive;

  @NonNull
  public final ConstraintLayout layoutAddListInactive;

  @NonNull
  public final ConstraintLayout layoutAddToMyList;

  @NonNull
  public final ConstraintLayout layoutDislikeNote;

  @NonNull
  public final ConstraintLayout layoutLikeNote;

  @NonNull
  public final ConstraintLayout layoutLoveNote;

  @NonNull
  public final ConstraintLayout layoutMyListNote;

  @NonNull
  public final LinearLayout linearLayoutContentratingFilmBe;

  @NonNull
  public final LinearLayout linearLayoutHot;

  @NonNull
  public final ProgressBar progressbarCalendar;

  @NonNull
  public final LinearLayoutCompat releasedMultiDateLayout;

  /**
   * Another nested binding object. Its views are reached through its own fields and not found by
   * id on this root.
   */
  @NonNull
  public final SkeletonFilmTopBinding skeletonFilmHeader;

  /**
   * A third nested binding, typed TablayoutCalendarSeanceBinding, which is used the same way as
   * the other two.
   */
  @NonNull
  public final TablayoutCalendarSeanceBinding tablayoutCalendarViewpager;

  @NonNull
  public final TextView textviewAddEmotion;

  @NonNull
  public final TextView textviewAddToMyList;

  @NonNull
  public final TextView textviewAddToMyListActive;

  @NonNull
  public final TextView textviewContentRatingCh;

  @NonNull
  public final TextView textviewDirectorandactorsFilm;

  @NonNull
  public final TextView textviewDislikeNote;

  @NonNull
  public final TextView textviewGenreFilm;

  @NonNull
  public final TextView textviewLikeFilm;

  @NonNull
  public final TextView textviewLikeNote;

  @NonNull
  public final TextView textviewLoveNote;

  @NonNull
  public final TextView textviewNewflagFilm;

  @NonNull
  public final TextView textviewPlusDinfos;

  @NonNull
  public final TextView textviewReleasedateFilm;

  @NonNull
  public final TextView textviewTagEn;

  @NonNull
  public final TextView textviewTagFilm;

  @NonNull
  public final TextView textviewTitleFilm;

  @NonNull
  public final TextView textviewToutPublique;

  @NonNull
  public final TextView textviewTypeDureeFilm;

  /**
   * toolbarFilm is the actual Toolbar widget, while toolbarFilmDetail and
   * toolbarlayoutFilmfragment below are ConstraintLayouts.
   */
  @NonNull
  public final Toolbar toolbarFilm;

  /**
   * This field is a ConstraintLayout, not a Toolbar, so Toolbar methods are called on toolbarFilm
   * instead.
   */
  @NonNull
  public final ConstraintLayout toolbarFilmDetail;

  @NonNull
  public final TextView toolbarTextViewTitleToolbar;

  @NonNull
  public final ConstraintLayout toolbarlayoutFilmfragment;

  /**
   * A FrameLayout, which makes it a plain container that other views or fragments can be placed
   * into at runtime.
   */
  @NonNull
  public final FrameLayout videoFragment;

  /**
   * Typed as a plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewBgVideo;

  /**
   * The subclass supplies every argument in this exact order, and the parameter list matches the
   * field order. Swapping two parameters of the same type, such as two ImageViews, would compile
   * but attach the wrong views to the fields.
   */
  protected FragmentFilmDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarFilmDetail, ImageView arrowAvis, ImageView arrowAvis2,
      ImageView arrowAvis3, ImageView arrowDetail, ViewCalenderCommonBinding calendarCommonView,
      ConstraintLayout constraintLayoutTitle,
      ConstraintLayout constraintLayoutTypecontentratingFilmFr,
      NestedScrollView coordinatorFilmDetail, FlexboxLayout flexboxTagsShow, ImageView iconNewFlag,
      ImageView imageTag4dx, ImageView imageTag4dxXscreen, ImageView imageTagImax,
      ImageView imageTagXscreen, ImageView imageViewAddEmotion, ImageView imageViewAddToMyList,
      ImageView imageViewAddToMyListActive, ImageView imageViewCloseNote,
      ImageView imageViewDislikeNote, ImageView imageViewLikeNote, ImageView imageViewLoveNote,
      ImageView imageviewCloseFilm, ImageView imageviewContentratingFilm,
      ImageView imageviewContentratingInfoFilm, ImageView imageviewLikepictureFilm,
      ImageView imageviewShareFilm, ImageView imageviewTopFilm, ImageView imageviewWarningFilm,
      ConstraintLayout infoFilmCalendarLayout, ConstraintLayout infoSessionLayout,
      ConstraintLayout layoutAddEmotion, ConstraintLayout layoutAddListActive,
      ConstraintLayout layoutAddListInactive, ConstraintLayout layoutAddToMyList,
      ConstraintLayout layoutDislikeNote, ConstraintLayout layoutLikeNote,
      ConstraintLayout layoutLoveNote, ConstraintLayout layoutMyListNote,
      LinearLayout linearLayoutContentratingFilmBe, LinearLayout linearLayoutHot,
      ProgressBar progressbarCalendar, LinearLayoutCompat releasedMultiDateLayout,
      SkeletonFilmTopBinding skeletonFilmHeader,
      TablayoutCalendarSeanceBinding tablayoutCalendarViewpager, TextView textviewAddEmotion,
      TextView textviewAddToMyList, TextView textviewAddToMyListActive,
      TextView textviewContentRatingCh, TextView textviewDirectorandactorsFilm,
      TextView textviewDislikeNote, TextView textviewGenreFilm, TextView textviewLikeFilm,
      TextView textviewLikeNote, TextView textviewLoveNote, TextView textviewNewflagFilm,
      TextView textviewPlusDinfos, TextView textviewReleasedateFilm, TextView textviewTagEn,
      TextView textviewTagFilm, TextView textviewTitleFilm, TextView textviewToutPublique,
      TextView textviewTypeDureeFilm, Toolbar toolbarFilm, ConstraintLayout toolbarFilmDetail,
      TextView toolbarTextViewTitleToolbar, ConstraintLayout toolbarlayoutFilmfragment,
      FrameLayout videoFragment, View view, View viewBgVideo) {
    // _localFieldCount tells ViewDataBinding how many observable local fields to track. Its value
    // comes from the subclass and is not fixed here.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarFilmDetail = appbarFilmDetail;
    this.arrowAvis = arrowAvis;
    this.arrowAvis2 = arrowAvis2;
    this.arrowAvis3 = arrowAvis3;
    this.arrowDetail = arrowDetail;
    // The nested bindings are stored like any other field. They are created alongside the parent
    // and are not inflated on demand.
    this.calendarCommonView = calendarCommonView;
    this.constraintLayoutTitle = constraintLayoutTitle;
    this.constraintLayoutTypecontentratingFilmFr = constraintLayoutTypecontentratingFilmFr;
    this.coordinatorFilmDetail = coordinatorFilmDetail;
    this.flexboxTagsShow = flexboxTagsShow;
    this.iconNewFlag = iconNewFlag;
    this.imageTag4dx = imageTag4dx;
    this.imageTag4dxXscreen = imageTag4dxXscreen;
    this.imageTagImax = imageTagImax;
    this.imageTagXscreen = imageTagXscreen;
    this.imageViewAddEmotion = imageViewAddEmotion;
    this.imageViewAddToMyList = imageViewAddToMyList;
    this.imageViewAddToMyListActive = imageViewAddToMyListActive;
    this.imageViewCloseNote = imageViewCloseNote;
    this.imageViewDislikeNote = imageViewDislikeNote;
    this.imageViewLikeNote = imageViewLikeNote;
    this.imageViewLoveNote = imageViewLoveNote;
    this.imageviewCloseFilm = imageviewCloseFilm;
    this.imageviewContentratingFilm = imageviewContentratingFilm;
    this.imageviewContentratingInfoFilm = imageviewContentratingInfoFilm;
    this.imageviewLikepictureFilm = imageviewLikepictureFilm;
    this.imageviewShareFilm = imageviewShareFilm;
    this.imageviewTopFilm = imageviewTopFilm;
    this.imageviewWarningFilm = imageviewWarningFilm;
    this.infoFilmCalendarLayout = infoFilmCalendarLayout;
    this.infoSessionLayout = infoSessionLayout;
    this.layoutAddEmotion = layoutAddEmotion;
    this.layoutAddListActive = layoutAddListActive;
    this.layoutAddListInactive = layoutAddListInactive;
    this.layoutAddToMyList = layoutAddToMyList;
    this.layoutDislikeNote = layoutDislikeNote;
    this.layoutLikeNote = layoutLikeNote;
    this.layoutLoveNote = layoutLoveNote;
    this.layoutMyListNote = layoutMyListNote;
    this.linearLayoutContentratingFilmBe = linearLayoutContentratingFilmBe;
    this.linearLayoutHot = linearLayoutHot;
    this.progressbarCalendar = progressbarCalendar;
    this.releasedMultiDateLayout = releasedMultiDateLayout;
    this.skeletonFilmHeader = skeletonFilmHeader;
    this.tablayoutCalendarViewpager = tablayoutCalendarViewpager;
    this.textviewAddEmotion = textviewAddEmotion;
    this.textviewAddToMyList = textviewAddToMyList;
    this.textviewAddToMyListActive = textviewAddToMyListActive;
    this.textviewContentRatingCh = textviewContentRatingCh;
    this.textviewDirectorandactorsFilm = textviewDirectorandactorsFilm;
    this.textviewDislikeNote = textviewDislikeNote;
    this.textviewGenreFilm = textviewGenreFilm;
    this.textviewLikeFilm = textviewLikeFilm;
    this.textviewLikeNote = textviewLikeNote;
    this.textviewLoveNote = textviewLoveNote;
    this.textviewNewflagFilm = textviewNewflagFilm;
    this.textviewPlusDinfos = textviewPlusDinfos;
    this.textviewReleasedateFilm = textviewReleasedateFilm;
    this.textviewTagEn = textviewTagEn;
    this.textviewTagFilm = textviewTagFilm;
    this.textviewTitleFilm = textviewTitleFilm;
    this.textviewToutPublique = textviewToutPublique;
    this.textviewTypeDureeFilm = textviewTypeDureeFilm;
    this.toolbarFilm = toolbarFilm;
    this.toolbarFilmDetail = toolbarFilmDetail;
    this.toolbarTextViewTitleToolbar = toolbarTextViewTitleToolbar;
    this.toolbarlayoutFilmfragment = toolbarlayoutFilmfragment;
    this.videoFragment = videoFragment;
    this.view = view;
    this.viewBgVideo = viewBgVideo;
  }

  /**
   * Fills in DataBindingUtil.getDefaultComponent() and forwards to the four-argument overload.
   */
  @NonNull
  public static FragmentFilmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFilmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_film_detail under root, attaching it only when
    // attachToRoot is true. It returns the binding for that layout id, and the generic type
    // argument fixes the return type.
    return ViewDataBinding.<FragmentFilmDetailBinding>inflateInternal(inflater, R.layout.fragment_film_detail, root, attachToRoot, component);
  }

  /**
   * For callers with no parent view, this delegates to the two-argument overload using the default
   * component.
   */
  @NonNull
  public static FragmentFilmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFilmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and attachToRoot false leave the tree detached, so the caller must place
    // binding.getRoot() into a container.
    return ViewDataBinding.<FragmentFilmDetailBinding>inflateInternal(inflater, R.layout.fragment_film_detail, null, false, component);
  }

  /**
   * Wraps views that were already inflated and uses the default component. The view must be the
   * root of R.layout.fragment_film_detail.
   */
  public static FragmentFilmDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilmDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the layout id in the view's tree maps to a
    // FragmentFilmDetailBinding. A view from any other layout makes the cast or the lookup fail.
    return (FragmentFilmDetailBinding)bind(component, view, R.layout.fragment_film_detail);
  }
}
