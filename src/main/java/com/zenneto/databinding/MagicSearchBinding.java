/*
 * Holds direct references to a search bar's root layout, audio button, query field and clear
 * button, looked up once by id with no data binding or observation. inflate creates the layout and
 * hands it to bind. bind resolves each required child and fails fast, naming the first id it could
 * not find.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.MagicSearchEditText;

public final class MagicSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchAudioBtn;

  @NonNull
  public final MagicSearchEditText searchQueryText;

  @NonNull
  public final ImageView searchQueryTextClean;

  public MagicSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchAudioBtn, @NonNull MagicSearchEditText searchQueryText,
      @NonNull ImageView searchQueryTextClean) {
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

  @NonNull
  public static MagicSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.magic_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of this block therefore leaves id
    // pointing at the first missing view, for the error message below.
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

      // The root must be a ConstraintLayout, or this cast fails.
      return new MagicSearchBinding((ConstraintLayout) rootView, searchAudioBtn, searchQueryText,
          searchQueryTextClean);
    }
    // getResourceName turns the numeric id into its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
