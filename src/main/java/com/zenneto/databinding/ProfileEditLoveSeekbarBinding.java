/*
 * Holds the root and the four child views of the profile_edit_love_seekbar layout, which include a
 * LoveSeekbar flanked by two value texts. The inflate overloads create the layout and pass its
 * root to bind. bind finds each child by id and either constructs the holder or throws with the
 * missing id's resource name.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.LoveSeekbar;

public final class ProfileEditLoveSeekbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final LoveSeekbar seekbar;

  @NonNull
  public final TextView subtitle;

  public ProfileEditLoveSeekbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView maxValue, @NonNull TextView minValue, @NonNull LoveSeekbar seekbar,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.maxValue = maxValue;
    this.minValue = minValue;
    this.seekbar = seekbar;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditLoveSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so layout attributes on the root that need
    // a parent are not applied until the view is placed somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditLoveSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the layout root that bind expects.
    View root = inflater.inflate(R.layout.profile_edit_love_seekbar, parent, false);
    // Requires a non-null parent when attaching, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditLoveSeekbarBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was absent.
    int id;
    missingId: {
      id = R.id.max_value;
      TextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.min_value;
      TextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.seekbar;
      LoveSeekbar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root is cast only here, after all four children were found. A root that is not a
      // ConstraintLayout therefore throws ClassCastException rather than the missing-view
      // exception.
      return new ProfileEditLoveSeekbarBinding((ConstraintLayout) rootView, maxValue, minValue,
          seekbar, subtitle);
    }
    // Builds the message from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
