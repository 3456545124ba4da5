/*
 * Holds typed references to the views of the profile_view_text layout: a ConstraintLayout root, a
 * spacer view and a text view. inflate builds the layout and then calls bind, which looks up each
 * child by id. If a child is missing, bind fails with the resource name of the first id it could
 * not find.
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

public final class ProfileViewTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View extraTopSpace;

  @NonNull
  public final TextView profileText;

  public ProfileViewTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View extraTopSpace, @NonNull TextView profileText) {
    this.rootView = rootView;
    this.extraTopSpace = extraTopSpace;
    this.profileText = profileText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still gives root the parent's layout params when parent
    // is non-null, and bind then receives root itself. If attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.profile_view_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewTextBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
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

      // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ProfileViewTextBinding((ConstraintLayout) rootView, extraTopSpace, profileText);
    }
    // Only a break reaches this line, so id holds the lookup that failed. For example, if
    // extra_top_space is found but profile_text is not, the message names profile_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
