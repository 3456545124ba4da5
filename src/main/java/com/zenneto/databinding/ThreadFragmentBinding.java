/*
 * Binds the thread screen layout to typed view references. inflate builds the view tree from
 * R.layout.thread_fragment and passes its root to bind. bind looks up seven required children by
 * ID under that root and gives them, with the root cast to ConstraintLayout, to the constructor.
 * The object then holds only final references. If one of these IDs is removed or renamed in the
 * layout, bind throws instead of returning a partial binding.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.RoundedLayout;

/**
 * Instances are built by bind after every lookup succeeds, so each field below is non-null for the
 * whole life of the binding.
 */
public final class ThreadFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View snackbarPositionThread;

  @NonNull
  public final ComposeView threadCompose;

  @NonNull
  public final ImageView threadPicture;

  @NonNull
  public final RoundedLayout threadPictureContainer;

  @NonNull
  public final TextView threadPseudo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarContainer;

  /**
   * Only stores references, with no lookups or checks. A caller that uses it directly instead of
   * bind must supply views that really come from this layout.
   */
  public ThreadFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View snackbarPositionThread, @NonNull ComposeView threadCompose,
      @NonNull ImageView threadPicture, @NonNull RoundedLayout threadPictureContainer,
      @NonNull TextView threadPseudo, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarContainer) {
    this.rootView = rootView;
    this.snackbarPositionThread = snackbarPositionThread;
    this.threadCompose = threadCompose;
    this.threadPicture = threadPicture;
    this.threadPictureContainer = threadPictureContainer;
    this.threadPseudo = threadPseudo;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. Here the parent only
    // supplies layout parameters, and the view is added by hand next. Attaching inside inflate
    // would make it return the parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.thread_fragment, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreadFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id naming the
    // first view not found, and later lookups are skipped. The return inside the block runs only
    // when all seven views are found.
    missingId: {
      id = R.id.snackbar_position_thread;
      View snackbarPositionThread = ViewBindings.findChildViewById(rootView, id);
      if (snackbarPositionThread == null) {
        break missingId;
      }

      id = R.id.thread_compose;
      ComposeView threadCompose = ViewBindings.findChildViewById(rootView, id);
      if (threadCompose == null) {
        break missingId;
      }

      id = R.id.thread_picture;
      ImageView threadPicture = ViewBindings.findChildViewById(rootView, id);
      if (threadPicture == null) {
        break missingId;
      }

      id = R.id.thread_picture_container;
      RoundedLayout threadPictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (threadPictureContainer == null) {
        break missingId;
      }

      id = R.id.thread_pseudo;
      TextView threadPseudo = ViewBindings.findChildViewById(rootView, id);
      if (threadPseudo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The cast runs only after every child is found. A root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new ThreadFragmentBinding((ConstraintLayout) rootView, snackbarPositionThread,
          threadCompose, threadPicture, threadPictureContainer, threadPseudo, toolbar,
          toolbarContainer);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the view
    // by its layout ID instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
