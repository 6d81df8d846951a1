/*
 * Exposes the rating card's views, holding each included layout as its own binding rather than as
 * a plain view. It declares no variables itself. Text and icons are set on the nested bindings,
 * for example buttonNotationLiked.setTextFeelingValue(...), while the progress bar and the list
 * are configured directly through their fields.
 */
package com.galvitia.cgp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvitia.cgp.R;

/**
 * Binding of R.layout.view_notation_context: the movie-rating card with its three rating buttons,
 * the movies to rate and the "not now" button.
 */
public abstract class ViewNotationContextBinding extends ViewDataBinding {
    /**
     * The three rating buttons share one binding type, so each gets its own icons and label only
     * through its own setters.
     */
    @NonNull
    public final ViewCommonsOptinsNotationBinding buttonNotationDisappointed;

    @NonNull
    public final ViewCommonsOptinsNotationBinding buttonNotationLiked;

    @NonNull
    public final ViewCommonsOptinsNotationBinding buttonNotationLoved;

    @NonNull
    public final ViewCommonsButtonNotNowBinding dismissNotationButton;

    @NonNull
    public final ProgressBar progressBarFilmNumber;

    /**
     * The binding only references the list; nothing here sets its adapter or layout manager.
     */
    @NonNull
    public final RecyclerView recylerlabelMovieNotation;

    @NonNull
    public final ConstraintLayout rootNotationLayout;

    @NonNull
    public final ViewCommonsOptinsTopBinding viewCommonsOptinsTop;

    /**
     * Receives every nested binding and view ready-made from the subclass, and passes
     * _localFieldCount on to ViewDataBinding.
     */
    protected ViewNotationContextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewCommonsOptinsNotationBinding buttonNotationDisappointed,
            ViewCommonsOptinsNotationBinding buttonNotationLiked,
            ViewCommonsOptinsNotationBinding buttonNotationLoved,
            ViewCommonsButtonNotNowBinding dismissNotationButton, ProgressBar progressBarFilmNumber,
            RecyclerView recylerlabelMovieNotation, ConstraintLayout rootNotationLayout,
            ViewCommonsOptinsTopBinding viewCommonsOptinsTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonNotationDisappointed = buttonNotationDisappointed;
        this.buttonNotationLiked = buttonNotationLiked;
        this.buttonNotationLoved = buttonNotationLoved;
        this.dismissNotationButton = dismissNotationButton;
        this.progressBarFilmNumber = progressBarFilmNumber;
        this.recylerlabelMovieNotation = recylerlabelMovieNotation;
        this.rootNotationLayout = rootNotationLayout;
        this.viewCommonsOptinsTop = viewCommonsOptinsTop;
    }

    /**
     * Inflates R.layout.view_notation_context with the default binding component; root and
     * attachToRoot keep their LayoutInflater meaning.
     */
    @NonNull
    public static ViewNotationContextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ViewNotationContextBinding>inflateInternal(inflater, R.layout.view_notation_context, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
