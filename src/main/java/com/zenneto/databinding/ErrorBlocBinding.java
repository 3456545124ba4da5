/*
 * Binds a ConstraintLayout root with two TextView children, error_btn and error_text. Both inflate
 * overloads create the view detached and route it through bind. bind looks up each child by id in
 * a fixed order and throws a NullPointerException naming the first id it cannot find.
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
    // With a null parent, no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorBlocBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_bloc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorBlocBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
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

      return new ErrorBlocBinding((ConstraintLayout) rootView, errorBtn, errorText);
    }
    // id still holds the lookup that failed, so the message names that view; for example, a
    // missing error_text reports its resource name and not error_btn's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
