/*
 * Holds typed references to the news screen layout: its ConstraintLayout root, a ComposeView for
 * Compose content and a Toolbar. inflate inflates without attaching, adds the root to the parent
 * when attachToParent is set, then hands the root to bind. bind finds both children by id and
 * throws a NullPointerException naming the first one missing.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class NewsFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView newsCompose;

  @NonNull
  public final Toolbar toolbar;

  public NewsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView newsCompose,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.newsCompose = newsCompose;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the layout, so the layout's own root comes back; a non-null
    // parent only supplies layout parameters, and the parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.news_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // news_compose is checked before toolbar, and a break leaves id on the view that was not
    // found, so the message names that view.
    missingId: {
      id = R.id.news_compose;
      ComposeView newsCompose = ViewBindings.findChildViewById(rootView, id);
      if (newsCompose == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root is a ConstraintLayout.
      return new NewsFragmentBinding((ConstraintLayout) rootView, newsCompose, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
