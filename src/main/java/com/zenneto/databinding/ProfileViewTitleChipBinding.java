/*
 * Gives typed access to the views of the profile_view_title_chip layout: a ChipGroup and a title
 * TextView under a ConstraintLayout root. Both inflate overloads end in bind. bind checks the two
 * children in order and throws NullPointerException naming the first missing id, so a returned
 * binding always holds both views.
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
import com.google.android.material.chip.ChipGroup;

public final class ProfileViewTitleChipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup profileChips;

  @NonNull
  public final TextView profileTitle;

  public ProfileViewTitleChipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup profileChips, @NonNull TextView profileTitle) {
    this.rootView = rootView;
    this.profileChips = profileChips;
    this.profileTitle = profileTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewTitleChipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewTitleChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params without adding the
    // view yet. addView then attaches the view only on request, and in that case parent must not
    // be null.
    View root = inflater.inflate(R.layout.profile_view_title_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewTitleChipBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.profile_chips;
      ChipGroup profileChips = ViewBindings.findChildViewById(rootView, id);
      if (profileChips == null) {
        break missingId;
      }

      id = R.id.profile_title;
      TextView profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout fails with ClassCastException if the layout's root is
      // of any other type.
      return new ProfileViewTitleChipBinding((ConstraintLayout) rootView, profileChips,
          profileTitle);
    }
    // Reached only through break, so id is the lookup that failed. If profile_chips is missing,
    // profile_title is never searched, and the message names profile_chips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
