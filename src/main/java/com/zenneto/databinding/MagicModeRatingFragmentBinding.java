/*
 * Abstract data-binding base for the magic_mode_rating_fragment layout. It stores a final
 * reference to each view and declares the setter a concrete subclass implements for the screen
 * view model. The static inflate methods create the layout through the data binding library, which
 * returns a concrete binding instance. One of them uses the default binding component and one
 * takes it explicitly.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel;

public abstract class MagicModeRatingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView adventurousLabel;

  @NonNull
  public final TextView adventurousPercent;

  @NonNull
  public final ProgressBar adventurousProgress;

  @NonNull
  public final ConstraintLayout adventurousRatingText;

  @NonNull
  public final ConstraintLayout blocAdventurous;

  @NonNull
  public final ConstraintLayout blocOriginal;

  @NonNull
  public final ConstraintLayout blocScamp;

  @NonNull
  public final ConstraintLayout blocSoft;

  @NonNull
  public final ConstraintLayout blocWriting;

  @NonNull
  public final ConstraintLayout dataBloc;

  @NonNull
  public final ConstraintLayout desc;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView originalLabel;

  @NonNull
  public final TextView originalPercent;

  @NonNull
  public final ProgressBar originalProgress;

  @NonNull
  public final ConstraintLayout originalRatingText;

  @NonNull
  public final TextView scampLabel;

  @NonNull
  public final TextView scampPercent;

  @NonNull
  public final ProgressBar scampProgress;

  @NonNull
  public final ConstraintLayout scampRatingText;

  @NonNull
  public final TextView softLabel;

  @NonNull
  public final TextView softPercent;

  @NonNull
  public final ProgressBar softProgress;

  @NonNull
  public final ConstraintLayout softRatingText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titlePercent;

  @NonNull
  public final TextView writingLabel;

  @NonNull
  public final TextView writingPercent;

  @NonNull
  public final ProgressBar writingProgress;

  @NonNull
  public final ConstraintLayout writingRatingText;

  /**
   * Holds the view model given to the setter, for subclasses to read when they bind. It stays null
   * until a view model is set.
   */
  public MagicModeProfileScreenViewModel mMagicModeProfileScreenViewModel;

  /**
   * Every view is assigned exactly once here and is final, so a binding cannot later point at
   * other views.
   */
  public MagicModeRatingFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView adventurousLabel, TextView adventurousPercent,
      ProgressBar adventurousProgress, ConstraintLayout adventurousRatingText,
      ConstraintLayout blocAdventurous, ConstraintLayout blocOriginal, ConstraintLayout blocScamp,
      ConstraintLayout blocSoft, ConstraintLayout blocWriting, ConstraintLayout dataBloc,
      ConstraintLayout desc, TextView errorText, ProgressBar loader, TextView originalLabel,
      TextView originalPercent, ProgressBar originalProgress,
      ConstraintLayout originalRatingText, TextView scampLabel, TextView scampPercent,
      ProgressBar scampProgress, ConstraintLayout scampRatingText, TextView softLabel,
      TextView softPercent, ProgressBar softProgress, ConstraintLayout softRatingText,
      TextView title, TextView titlePercent, TextView writingLabel, TextView writingPercent,
      ProgressBar writingProgress, ConstraintLayout writingRatingText) {
    // _localFieldCount is passed to ViewDataBinding and sets how many observed fields the subclass
    // can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.adventurousLabel = adventurousLabel;
    this.adventurousPercent = adventurousPercent;
    this.adventurousProgress = adventurousProgress;
    this.adventurousRatingText = adventurousRatingText;
    this.blocAdventurous = blocAdventurous;
    this.blocOriginal = blocOriginal;
    this.blocScamp = blocScamp;
    this.blocSoft = blocSoft;
    this.blocWriting = blocWriting;
    this.dataBloc = dataBloc;
    this.desc = desc;
    this.errorText = errorText;
    this.loader = loader;
    this.originalLabel = originalLabel;
    this.originalPercent = originalPercent;
    this.originalProgress = originalProgress;
    this.originalRatingText = originalRatingText;
    this.scampLabel = scampLabel;
    this.scampPercent = scampPercent;
    this.scampProgress = scampProgress;
    this.scampRatingText = scampRatingText;
    this.softLabel = softLabel;
    this.softPercent = softPercent;
    this.softProgress = softProgress;
    this.softRatingText = softRatingText;
    this.title = title;
    this.titlePercent = titlePercent;
    this.writingLabel = writingLabel;
    this.writingPercent = writingPercent;
    this.writingProgress = writingProgress;
    this.writingRatingText = writingRatingText;
  }

  /**
   * Implemented by the concrete binding to store the view model and schedule a rebind. Null is
   * allowed.
   */
  public abstract void setMagicModeProfileScreenViewModel(
      @Nullable MagicModeProfileScreenViewModel magicModeProfileScreenViewModel);

  @NonNull
  public static MagicModeRatingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument overload with the default binding component, which may be
    // null if none was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MagicModeRatingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates this layout under the given parent and returns the binding created
    // for it, cast to this type.
    return ViewDataBinding.<MagicModeRatingFragmentBinding>inflateInternal(inflater, R.layout.magic_mode_rating_fragment, parent, attachToParent, component);
  }
}
