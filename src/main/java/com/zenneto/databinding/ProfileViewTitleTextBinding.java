/*
 * Gives typed access to the profile_view_title_text layout: a spacer, a body TextView and a title
 * TextView under a ConstraintLayout root. inflate creates the view tree, attaches it to the parent
 * only when asked, and then calls bind. bind resolves the three ids in a fixed order and stops at
 * the first one that is absent, reporting it by resource name.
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

public final class ProfileViewTitleTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View extraTopSpace;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final TextView profileTitle;

  public ProfileViewTitleTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View extraTopSpace, @NonNull TextView profileText, @NonNull TextView profileTitle) {
    this.rootView = rootView;
    this.extraTopSpace = extraTopSpace;
    this.profileText = profileText;
    this.profileTitle = profileTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewTitleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root comes back detached and without a
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewTitleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView lets bind always receive the layout's
    // own root. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.profile_view_title_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewTitleTextBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The lookups run in the order extra_top_space, profile_text, profile_title. For example, if
    // only profile_title is missing, the first two lookups succeed and the error names
    // profile_title.
    missingId: {
      id = R.id.extra_top_space;
      View extraTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (extraTopSpace == null) {
        break missingId;
      }

      id = R.id.profile_text;
      TextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      id = R.id.profile_title;
      TextView profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ProfileViewTitleTextBinding((ConstraintLayout) rootView, extraTopSpace, profileText,
          profileTitle);
    }
    // Only a break reaches here, so id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
