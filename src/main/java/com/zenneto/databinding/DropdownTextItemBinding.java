/*
 * Binds a layout whose root is itself a TextView, so rootView and value end up as the same object.
 * inflate builds the view unattached, adds it to parent only when attachToParent is true, and
 * passes it to bind, which casts the root without any child lookup.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.adopteunmec.androidbr.R;

public final class DropdownTextItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView value;

  public DropdownTextItemBinding(@NonNull TextView rootView, @NonNull TextView value) {
    this.rootView = rootView;
    this.value = value;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownTextItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the call throws at addView.
    View root = inflater.inflate(R.layout.dropdown_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownTextItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView value = (TextView) rootView;

    return new DropdownTextItemBinding((TextView) rootView, value);
  }
}
