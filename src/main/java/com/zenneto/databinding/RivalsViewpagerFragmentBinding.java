/*
 * Holds the error text, loader and RecyclerView of the rivals_viewpager_fragment layout, under a
 * ConstraintLayout root. inflate creates the tree without attaching it, attaches it when asked,
 * and passes it to bind. bind finds the three children by id and throws a NullPointerException
 * naming the first one that is missing.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class RivalsViewpagerFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView rivalsRecyclerview;

  public RivalsViewpagerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorText, @NonNull ProgressBar loader,
      @NonNull RecyclerView rivalsRecyclerview) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.loader = loader;
    this.rivalsRecyclerview = rivalsRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RivalsViewpagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment to the addView below, so the view is added at most once, while
    // parent is still used for layout parameters.
    View root = inflater.inflate(R.layout.rivals_viewpager_fragment, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RivalsViewpagerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order error_text, loader, rivals_recyclerview, and id keeps the last one
    // tried, so a break reports that id.
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.rivals_recyclerview;
      RecyclerView rivalsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (rivalsRecyclerview == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RivalsViewpagerFragmentBinding((ConstraintLayout) rootView, errorText, loader,
          rivalsRecyclerview);
    }
    // Runs only after a break, when one lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
