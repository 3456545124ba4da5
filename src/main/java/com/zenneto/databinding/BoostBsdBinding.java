/*
 * Gives typed access to the views of a boost bottom sheet: an animation, several text views, a
 * picture inside a rounded container and a top bar image. inflate builds the layout and hands it
 * to bind. bind looks each child up in a fixed order and either returns a binding holding all of
 * them or throws for the first one not found.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.LottieAnimationViewCustom;
import com.zenneto.ui.base.customView.RoundedLayout;

/**
 * Each field is set once in the constructor and refers to a view inside rootView, and layout is
 * the same object as rootView.
 */
public final class BoostBsdBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationViewCustom animation;

  @NonNull
  public final TextView boostPerformanceText;

  @NonNull
  public final TextView description;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layout;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final RoundedLayout pictureContainer;

  @NonNull
  public final TextView resultNext;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topBar;

  public BoostBsdBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull LottieAnimationViewCustom animation, @NonNull TextView boostPerformanceText,
      @NonNull TextView description, @NonNull androidx.constraintlayout.widget.ConstraintLayout layout,
      @NonNull ImageView picture, @NonNull RoundedLayout pictureContainer,
      @NonNull TextView resultNext, @NonNull TextView title, @NonNull ImageView topBar) {
    this.rootView = rootView;
    this.animation = animation;
    this.boostPerformanceText = boostPerformanceText;
    this.description = description;
    this.layout = layout;
    this.picture = picture;
    this.pictureContainer = pictureContainer;
    this.resultNext = resultNext;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoostBsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so bind always receives the
    // layout's own root. A null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.boost_bsd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoostBsdBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a view is missing the labeled block is left and
    // the code after it reports that id. Lookups after the first failure are not attempted.
    int id;
    missingId: {
      id = R.id.animation;
      LottieAnimationViewCustom animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.boost_performance_text;
      TextView boostPerformanceText = ViewBindings.findChildViewById(rootView, id);
      if (boostPerformanceText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is itself the layout field, so it needs no lookup or null check and can never be
      // the missing view.
      androidx.constraintlayout.widget.ConstraintLayout layout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture_container;
      RoundedLayout pictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (pictureContainer == null) {
        break missingId;
      }

      id = R.id.result_next;
      TextView resultNext = ViewBindings.findChildViewById(rootView, id);
      if (resultNext == null) {
        break missingId;
      }

      // This id constant is read from a different R class than the other lookups, and whatever
      // value it holds is what must exist in the inflated layout.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBar;
      ImageView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new BoostBsdBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          animation, boostPerformanceText, description, layout, picture, pictureContainer,
          resultNext, title, topBar);
    }
    // Turns the failed id into its resource name, for example the picture container's id, and
    // throws NullPointerException with that name appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
