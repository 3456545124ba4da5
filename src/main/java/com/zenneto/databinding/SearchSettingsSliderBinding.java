/*
 * Holds references to the search_settings_slider layout's views: a SliderWithInfiniteMaxCustom
 * plus title and unit texts inside a ConstraintLayout root. The inflate overloads create the view
 * detached, add it to the parent only when asked, and pass it to bind. bind finds each child by id
 * and throws NullPointerException naming the first missing id, so a returned binding has every
 * field set.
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
import com.zenneto.ui.base.customView.SliderWithInfiniteMaxCustom;

public final class SearchSettingsSliderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SliderWithInfiniteMaxCustom slider;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  public SearchSettingsSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SliderWithInfiniteMaxCustom slider, @NonNull TextView title, @NonNull TextView unit) {
    this.rootView = rootView;
    this.slider = slider;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSettingsSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSettingsSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent as true with a null parent throws NullPointerException at addView, since the
    // inflater never attaches the view itself.
    View root = inflater.inflate(R.layout.search_settings_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSettingsSliderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the first absent view,
    // checked in slider, title, unit order.
    missingId: {
      id = R.id.slider;
      SliderWithInfiniteMaxCustom slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // This lookup uses the title id from com.appsflyer.R, not from the app's R class.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new SearchSettingsSliderBinding((ConstraintLayout) rootView, slider, title, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
