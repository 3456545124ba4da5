/*
 * Typed holder for the two text views of the magic_mode_informations_item layout. inflate creates
 * the layout without attaching it and passes the root to bind. bind requires both views and
 * throws, naming the first missing id, if either is absent.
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

public final class MagicModeInformationsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView magicModeDescText;

  @NonNull
  public final TextView magicModeDescTitle;

  public MagicModeInformationsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView magicModeDescText, @NonNull TextView magicModeDescTitle) {
    this.rootView = rootView;
    this.magicModeDescText = magicModeDescText;
    this.magicModeDescTitle = magicModeDescTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicModeInformationsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added to it by hand.
    View root = inflater.inflate(R.layout.magic_mode_informations_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicModeInformationsItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out with id set jumps past the return to the throw, so id always names the view
    // that failed.
    missingId: {
      id = R.id.magic_mode_desc_text;
      TextView magicModeDescText = ViewBindings.findChildViewById(rootView, id);
      if (magicModeDescText == null) {
        break missingId;
      }

      id = R.id.magic_mode_desc_title;
      TextView magicModeDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (magicModeDescTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new MagicModeInformationsItemBinding((ConstraintLayout) rootView, magicModeDescText,
          magicModeDescTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
