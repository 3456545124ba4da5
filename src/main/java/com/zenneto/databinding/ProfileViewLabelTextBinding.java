/*
 * View Binding holder for a layout whose ConstraintLayout root contains one TextView. Both inflate
 * overloads inflate the layout and pass the root to bind, which locates profile_text and wraps the
 * two views.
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
 * A view Binding object class for the layout profile_view_label_text.xml.
 * <p>
 * Provides access to all the views that have an ID in the associated layout.
 */
public final class ProfileViewLabelTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView profileText;

  public ProfileViewLabelTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView profileText) {
    this.rootView = rootView;
    this.profileText = profileText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewLabelTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewLabelTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while attaching is left to the
    // explicit addView; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_view_label_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewLabelTextBinding bind(@NonNull View rootView) {
    // A missing profile_text throws NullPointerException naming the resource, and a root that
    // isn't a ConstraintLayout fails the cast below with ClassCastException.
    TextView profileText = ViewBindings.findChildViewById(rootView, R.id.profile_text);
    if (profileText == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.profile_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ProfileViewLabelTextBinding((ConstraintLayout) rootView, profileText);
  }
}
