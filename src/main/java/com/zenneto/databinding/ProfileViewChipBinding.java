/*
 * Holds the root ConstraintLayout of the profile chip layout and the ChipGroup inside it. inflate
 * creates the layout and hands it to bind. bind finds the group by id and throws a
 * NullPointerException naming that id if the group is absent.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.google.android.material.chip.ChipGroup;

public final class ProfileViewChipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup profileChips;

  public ProfileViewChipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup profileChips) {
    this.rootView = rootView;
    this.profileChips = profileChips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the view joins parent only when attachToParent is true, and
    // the parent must then be non-null.
    View root = inflater.inflate(R.layout.profile_view_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewChipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.profile_chips;
      ChipGroup profileChips = ViewBindings.findChildViewById(rootView, id);
      if (profileChips == null) {
        break missingId;
      }

      // The given view must be a ConstraintLayout, or this cast throws.
      return new ProfileViewChipBinding((ConstraintLayout) rootView, profileChips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the absent view by its resource name rather than its numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
