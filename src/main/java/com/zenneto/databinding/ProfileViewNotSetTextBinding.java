/*
 * View Binding holder for a ConstraintLayout root containing a spacer view and one TextView,
 * inflated from profile_view_not_set_text. The inflate overloads inflate the layout and call bind.
 * bind checks the two children in order and either wraps them or throws for the first one it can't
 * find.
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

/**
 * A view Binding object class for the layout profile_view_not_set_text.xml.
 * <p>
 * Provides access to all the views that have an ID in the associated layout.
 */
public final class ProfileViewNotSetTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View extraTopSpace;

  @NonNull
  public final TextView profileText;

  public ProfileViewNotSetTextBinding(@NonNull ConstraintLayout rootView,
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
  public static ProfileViewNotSetTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewNotSetTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs the root's layout params; attaching is done separately below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.profile_view_not_set_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewNotSetTextBinding bind(@NonNull View rootView) {
    int id;
    // The spacer is checked before the text, and the first null records its id and exits the
    // block; with both absent, the error names extra_top_space.
    missingId: {
      View extraTopSpace = ViewBindings.findChildViewById(rootView, R.id.extra_top_space);
      if (extraTopSpace == null) {
        id = R.id.extra_top_space;
        break missingId;
      }
      TextView profileText = ViewBindings.findChildViewById(rootView, R.id.profile_text);
      if (profileText == null) {
        id = R.id.profile_text;
        break missingId;
      }
      // Only reached when both lookups succeed; the ConstraintLayout cast fails with
      // ClassCastException for any other root type.
      return new ProfileViewNotSetTextBinding((ConstraintLayout) rootView, extraTopSpace,
          profileText);
    }
    // Builds the error text from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
