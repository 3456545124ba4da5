/*
 * Binds a ConstraintLayout root with an explanation TextView, a downloading panel, a SeekBar and a
 * text TextView. Both inflate overloads create the view detached and end in bind. bind resolves
 * the four children in field order and throws a NullPointerException naming the first id it does
 * not find.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class InappUpdateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView inappUpdateExplain;

  @NonNull
  public final ConstraintLayout inappUpdatePopupDownloading;

  @NonNull
  public final SeekBar inappUpdateProgressbar;

  @NonNull
  public final TextView inappUpdateText;

  public InappUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView inappUpdateExplain,
      @NonNull ConstraintLayout inappUpdatePopupDownloading,
      @NonNull SeekBar inappUpdateProgressbar, @NonNull TextView inappUpdateText) {
    this.rootView = rootView;
    this.inappUpdateExplain = inappUpdateExplain;
    this.inappUpdatePopupDownloading = inappUpdatePopupDownloading;
    this.inappUpdateProgressbar = inappUpdateProgressbar;
    this.inappUpdateText = inappUpdateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InappUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload never attaches, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InappUpdateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means bind receives the layout's own root.
    // With attach true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.inapp_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InappUpdateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.inapp_update_explain;
      // ViewBindings.findChildViewById searches the root's descendants by id, so these views may
      // sit at any depth below the root.
      TextView inappUpdateExplain = ViewBindings.findChildViewById(rootView, id);
      if (inappUpdateExplain == null) {
        break missingId;
      }

      id = R.id.inapp_update_popup_downloading;
      ConstraintLayout inappUpdatePopupDownloading = ViewBindings.findChildViewById(rootView, id);
      if (inappUpdatePopupDownloading == null) {
        break missingId;
      }

      id = R.id.inapp_update_progressbar;
      SeekBar inappUpdateProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (inappUpdateProgressbar == null) {
        break missingId;
      }

      id = R.id.inapp_update_text;
      TextView inappUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (inappUpdateText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view. The root cast fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new InappUpdateBinding((ConstraintLayout) rootView, inappUpdateExplain,
          inappUpdatePopupDownloading, inappUpdateProgressbar, inappUpdateText);
    }
    // id holds the first lookup that failed. For example, a missing inapp_update_progressbar is
    // reported even if inapp_update_text is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
