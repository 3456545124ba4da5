/*
 * Declares the view fields and the screen view model slot of a pictures editing block, for a
 * concrete binding to fill in. The constructor takes each view already cast to its type and stores
 * it in a final field, so a subclass must pass the views in the same parameter order. Setting the
 * view model is left abstract for the subclass, which in PicturesEditBlocBindingImpl adds dirty
 * bits and a rebind.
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
import com.zenneto.ui.base.customView.SwitchCompatCustom;
import com.zenneto.ui.picture.PictureScreenViewModel;

public abstract class PicturesEditBlocBinding extends ViewDataBinding {

    /**
     * Holds the last model given to the setter. Bindings read it on every pass, and it is null
     * until a model is set.
     */
    public PictureScreenViewModel mPictureScreenViewModel;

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
    public final ConstraintLayout smartchoice;

    @NonNull
    public final SwitchCompatCustom smartchoiceSwitch;

    @NonNull
    public final TextView smartchoiceTitle;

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
     * _localFieldCount tells the base class how many observed slots to reserve.
     * PicturesEditBlocBindingImpl passes 2, one for each LiveData it watches. Each view argument
     * must already be the matching view from the inflated layout.
     */
    public PicturesEditBlocBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView cover,
        RoundedLayout coverContainer,
        Guideline guidelineVerticalEnd,
        Guideline guidelineVerticalStart,
        ProgressBar loader,
        NestedScrollView picturesEditBloc,
        ConstraintLayout smartchoice,
        SwitchCompatCustom smartchoiceSwitch,
        TextView smartchoiceTitle,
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
        this.smartchoice = smartchoice;
        this.smartchoiceSwitch = smartchoiceSwitch;
        this.smartchoiceTitle = smartchoiceTitle;
        this.texts = texts;
        this.textsBloc = textsBloc;
        this.textsNeedMorePictures = textsNeedMorePictures;
        this.textsNoCover = textsNoCover;
        this.title = title;
    }

    /**
     * Abstract, so the concrete binding decides how storing the model marks it dirty and schedules
     * a rebind.
     */
    public abstract void setPictureScreenViewModel(PictureScreenViewModel PictureScreenViewModel);

}
