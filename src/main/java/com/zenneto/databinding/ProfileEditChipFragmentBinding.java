/*
 * Binds the views of the profile_edit_chip_fragment layout to final fields. inflate builds the
 * layout and passes its root to bind. bind looks each child up by id in a fixed order and throws
 * with the name of the first one absent; otherwise it constructs the holder. After that the fields
 * are read directly and getRoot returns the root, which is also stored as layout.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.google.android.material.chip.ChipGroup;

public final class ProfileEditChipFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView counter;

  @NonNull
  public final ScrollView dataContainer;

  /**
   * Same object as rootView, since bind takes it from the root by cast instead of a lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView maxLimit;

  @NonNull
  public final EditText otherEdittext;

  @NonNull
  public final TextView otherTitle;

  @NonNull
  public final TextView subtitle;

  /**
   * Assigns the views without validation; bind is the path that ensures each was found.
   */
  public ProfileEditChipFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull ConstraintLayout container, @NonNull TextView counter,
      @NonNull ScrollView dataContainer, @NonNull ConstraintLayout layout,
      @NonNull TextView maxLimit, @NonNull EditText otherEdittext, @NonNull TextView otherTitle,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.container = container;
    this.counter = counter;
    this.dataContainer = dataContainer;
    this.layout = layout;
    this.maxLimit = maxLimit;
    this.otherEdittext = otherEdittext;
    this.otherTitle = otherTitle;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditChipFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root, which bind must receive,
    // while parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.profile_edit_chip_fragment, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers attaching must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditChipFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the missing view for the
    // message below.
    int id;
    // A break jumps past the return to the throw; views after the first missing one are never
    // searched.
    missingId: {
      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.data_container;
      ScrollView dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      // The root is not a child, so the child lookups cannot return it; it is cast instead. A
      // non-ConstraintLayout root throws ClassCastException at this point, after four lookups
      // succeeded.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.max_limit;
      TextView maxLimit = ViewBindings.findChildViewById(rootView, id);
      if (maxLimit == null) {
        break missingId;
      }

      id = R.id.other_edittext;
      EditText otherEdittext = ViewBindings.findChildViewById(rootView, id);
      if (otherEdittext == null) {
        break missingId;
      }

      id = R.id.other_title;
      TextView otherTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ProfileEditChipFragmentBinding((ConstraintLayout) rootView, chipGroup, container,
          counter, dataContainer, layout, maxLimit, otherEdittext, otherTitle, subtitle);
    }
    // Converts the id to its package:type/entry resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
