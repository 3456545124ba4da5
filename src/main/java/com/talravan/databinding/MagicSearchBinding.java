/*
 * Binds the three child views of the magic_search layout, a MagicSearchEditText and two
 * ImageViews, to typed fields. inflate inflates detached, attaches the root to parent only when
 * asked, and calls bind. bind looks the views up in order and throws naming the first missing ID.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.R;
import com.talravan.ui.base.customView.MagicSearchEditText;

public final class MagicSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchAudioBtn;

  @NonNull
  public final MagicSearchEditText searchQueryText;

  @NonNull
  public final ImageView searchQueryTextClean;

  public MagicSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView searchAudioBtn,
      @NonNull MagicSearchEditText searchQueryText, @NonNull ImageView searchQueryTextClean) {
    this.rootView = rootView;
    this.searchAudioBtn = searchAudioBtn;
    this.searchQueryText = searchQueryText;
    this.searchQueryTextClean = searchQueryTextClean;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists, so callers always pass a parent, which may be null, and an
   * attach flag. true requires a non-null parent.
   */
  @NonNull
  public static MagicSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.magic_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id is set before each lookup, so on a break it identifies the first missing view and the
    // remaining views are not searched.
    missingId: {
      id = R.id.search_audio_btn;
      ImageView searchAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchAudioBtn == null) {
        break missingId;
      }

      id = R.id.search_query_text;
      MagicSearchEditText searchQueryText = ViewBindings.findChildViewById(rootView, id);
      if (searchQueryText == null) {
        break missingId;
      }

      id = R.id.search_query_text_clean;
      ImageView searchQueryTextClean = ViewBindings.findChildViewById(rootView, id);
      if (searchQueryTextClean == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check; any other root type fails with
      // ClassCastException here.
      return new MagicSearchBinding((ConstraintLayout) rootView, searchAudioBtn, searchQueryText,
          searchQueryTextClean);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
