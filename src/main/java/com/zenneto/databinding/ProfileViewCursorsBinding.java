/*
 * Holds the root ConstraintLayout of the profile cursors layout and the LinearLayout that holds
 * the cursors. inflate builds the layout and hands it to bind. bind looks up the LinearLayout by
 * id and fails with a NullPointerException naming the id when it is not there.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class ProfileViewCursorsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout profileCursors;

  public ProfileViewCursorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout profileCursors) {
    this.rootView = rootView;
    this.profileCursors = profileCursors;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewCursorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewCursorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens by hand afterwards and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.profile_view_cursors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewCursorsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.profile_cursors;
      LinearLayout profileCursors = ViewBindings.findChildViewById(rootView, id);
      if (profileCursors == null) {
        break missingId;
      }

      // Succeeds only when the root view is a ConstraintLayout, since it is cast without a check.
      return new ProfileViewCursorsBinding((ConstraintLayout) rootView, profileCursors);
    }
    // Converts the numeric id into its resource name so the error says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
