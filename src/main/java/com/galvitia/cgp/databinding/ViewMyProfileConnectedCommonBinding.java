/*
 * Gives typed access to the views of view_my_profile_connected_common. These are a swipe-refresh
 * container, a collapsing app bar with a settings button and welcome texts, a NestedScrollView,
 * three RecyclerViews, and the binding of an included skeleton header. Instances come from the
 * static factories. inflate passes the fixed layout id to ViewDataBinding.inflateInternal, and
 * bind attaches to a view inflated elsewhere. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() before they delegate.
 */
package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvitia.cgp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Abstract: callers obtain it from the factories below and read views through its final fields
 * instead of looking them up by id.
 */
public abstract class ViewMyProfileConnectedCommonBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarMyProfile;

    @NonNull
    public final RecyclerView contextRecyclerView;

    @NonNull
    public final ImageButton imagebuttonSettingsMonprofil;

    @NonNull
    public final RecyclerView recylerlabelMyCards;

    @NonNull
    public final RecyclerView recylerlabelMyProfile;

    @NonNull
    public final NestedScrollView scroll;

    /**
     * This is the binding of an included layout rather than a View; its own fields expose the
     * views inside that include.
     */
    @NonNull
    public final SkeletonProfilHeaderBinding skeletonProfilHeader;

    /**
     * This is the root of the inflated hierarchy, because the concrete subclass passes slot 0
     * here.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayoutRoot;

    @NonNull
    public final TextView textViewProfileHello;

    @NonNull
    public final TextView textViewProfileName;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    @NonNull
    public final LinearLayout viewTitleWelcome;

    protected ViewMyProfileConnectedCommonBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppBarLayout appBarMyProfile,
            RecyclerView contextRecyclerView, ImageButton imagebuttonSettingsMonprofil,
            RecyclerView recylerlabelMyCards, RecyclerView recylerlabelMyProfile,
            NestedScrollView scroll, SkeletonProfilHeaderBinding skeletonProfilHeader,
            SwipeRefreshLayout swipeRefreshLayoutRoot, TextView textViewProfileHello,
            TextView textViewProfileName, CollapsingToolbarLayout toolbarLayout,
            LinearLayout viewTitleWelcome) {
        // Reserves _localFieldCount observed slots in the base class for change tracking; every
        // reference is then stored once and never reassigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarMyProfile = appBarMyProfile;
        this.contextRecyclerView = contextRecyclerView;
        this.imagebuttonSettingsMonprofil = imagebuttonSettingsMonprofil;
        this.recylerlabelMyCards = recylerlabelMyCards;
        this.recylerlabelMyProfile = recylerlabelMyProfile;
        this.scroll = scroll;
        this.skeletonProfilHeader = skeletonProfilHeader;
        this.swipeRefreshLayoutRoot = swipeRefreshLayoutRoot;
        this.textViewProfileHello = textViewProfileHello;
        this.textViewProfileName = textViewProfileName;
        this.toolbarLayout = toolbarLayout;
        this.viewTitleWelcome = viewTitleWelcome;
    }

    @NonNull
    public static ViewMyProfileConnectedCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only lends layout parameters, and the caller adds
        // getRoot() to a parent itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewMyProfileConnectedCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate paths end here or in the detached form below, so the layout id is always
        // view_my_profile_connected_common.
        return ViewDataBinding.<ViewMyProfileConnectedCommonBinding>inflateInternal(inflater, R.layout.view_my_profile_connected_common, root, attachToRoot, component);
    }

    @NonNull
    public static ViewMyProfileConnectedCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewMyProfileConnectedCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and attachToRoot false mean the root view's layout_ attributes have no
        // parent to resolve against.
        return ViewDataBinding.<ViewMyProfileConnectedCommonBinding>inflateInternal(inflater, R.layout.view_my_profile_connected_common, null, false, component);
    }

    public static ViewMyProfileConnectedCommonBinding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewMyProfileConnectedCommonBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The library lookup is keyed on the layout id; the cast narrows the general binding it
        // returns to this type.
        return (ViewMyProfileConnectedCommonBinding)bind(component, view, R.layout.view_my_profile_connected_common);
    }
}
