/*
 * Binds the error_bloc layout to a holder for its root ConstraintLayout, a button-like text view
 * and a message text view. Either inflate overload builds the tree and passes the root to bind,
 * which finds both children or throws naming the missing id.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.R;

public final class ErrorBlocBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView errorBtn;

  @NonNull
  public final TextView errorText;

  public ErrorBlocBinding(@NonNull ConstraintLayout rootView, @NonNull TextView errorBtn,
      @NonNull TextView errorText) {
    this.rootView = rootView;
    this.errorBtn = errorBtn;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorBlocBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the layout is inflated without a parent's layout parameters, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorBlocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the new root as the returned view; attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.error_bloc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorBlocBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.error_btn;
      TextView errorBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorBtn == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // If error_btn is absent the search ends before error_text; the root must be a
      // ConstraintLayout for this cast to succeed.
      return new ErrorBlocBinding((ConstraintLayout) rootView, errorBtn, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
