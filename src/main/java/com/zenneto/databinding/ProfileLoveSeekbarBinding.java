/*
 * Holds direct references to the four child views of the profile love seekbar layout: two value
 * labels, a LoveSeekbar and a subtitle. inflate builds the layout and passes it to bind. bind
 * looks up each child by id and throws if any is absent, so a constructed binding holds all four
 * views.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.LoveSeekbar;

public final class ProfileLoveSeekbarBinding implements ViewBinding {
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

  public ProfileLoveSeekbarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView maxValue,
      @NonNull TextView minValue, @NonNull LoveSeekbar seekbar, @NonNull TextView subtitle) {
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
  public static ProfileLoveSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLoveSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. When attachToParent is true the view is
    // added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_love_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLoveSeekbarBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. Breaking out of the block therefore leaves the id of
    // the first absent view for the error message.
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

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new ProfileLoveSeekbarBinding((ConstraintLayout) rootView, maxValue, minValue, seekbar,
          subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its readable resource name for the exception text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
