/*
 * Declares the views of a local pictures editing block tied to a registration screen view model,
 * for a concrete binding to fill in. It matches PicturesEditBlocBinding except that it has no
 * smart choice views and adds a subtitle text view. The constructor stores each view passed in a
 * final field, so parameter order must match the subclass's casts. Setting the view model is left
 * abstract.
 */
package com.zenneto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.zenneto.ui.base.customView.RoundedLayout;
import com.zenneto.ui.registration.RegistrationScreenViewModel;

public abstract class PicturesLocalEditBlocBinding extends ViewDataBinding {

    /**
     * Last model passed to the setter; it is null until one is set.
     */
    public RegistrationScreenViewModel mRegistrationScreenViewModel;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final RoundedLayout coverContainer;

    @NonNull
    public final Guideline guidelineVerticalEnd;

    @NonNull
    public final Guideline guidelineVerticalStart;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final NestedScrollView picturesEditBloc;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ConstraintLayout texts;

    @NonNull
    public final LinearLayout textsBloc;

    @NonNull
    public final TextView textsNeedMorePictures;

    @NonNull
    public final TextView textsNoCover;

    @NonNull
    public final TextView title;

    /**
     * The base class reserves _localFieldCount observed slots. The twelve view parameters follow
     * the same order as the fields above, and each must already be the matching view from the
     * inflated layout.
     */
    public PicturesLocalEditBlocBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView cover,
        RoundedLayout coverContainer,
        Guideline guidelineVerticalEnd,
        Guideline guidelineVerticalStart,
        ProgressBar loader,
        NestedScrollView picturesEditBloc,
        TextView subtitle,
        ConstraintLayout texts,
        LinearLayout textsBloc,
        TextView textsNeedMorePictures,
        TextView textsNoCover,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
        this.coverContainer = coverContainer;
        this.guidelineVerticalEnd = guidelineVerticalEnd;
        this.guidelineVerticalStart = guidelineVerticalStart;
        this.loader = loader;
        this.picturesEditBloc = picturesEditBloc;
        this.subtitle = subtitle;
        this.texts = texts;
        this.textsBloc = textsBloc;
        this.textsNeedMorePictures = textsNeedMorePictures;
        this.textsNoCover = textsNoCover;
        this.title = title;
    }

    /**
     * Abstract, so each concrete binding decides how storing the registration model leads to a
     * rebind.
     */
    public abstract void setRegistrationScreenViewModel(RegistrationScreenViewModel RegistrationScreenViewModel);

}
