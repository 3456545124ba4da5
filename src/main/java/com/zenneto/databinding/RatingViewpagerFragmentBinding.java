/*
 * Holds direct references to the views of the rating_viewpager_fragment layout, whose root is a
 * ConstraintLayout. inflate creates the view tree and passes it to bind. bind looks up each
 * required child by id in a fixed order and builds the holder only when all thirty are found. The
 * first id that cannot be found stops the lookup, and its resource name goes into a
 * NullPointerException. A layout edit that drops or renames one of these views therefore fails at
 * bind time, not on later use.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class RatingViewpagerFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The adventurous, original, scamp, soft and writing groups each have the same four views: a
   * label TextView, a percent TextView, a ProgressBar and a ConstraintLayout ending in RatingText.
   */
  @NonNull
  public final TextView adventurousLabel;

  @NonNull
  public final TextView adventurousPercent;

  @NonNull
  public final ProgressBar adventurousProgress;

  @NonNull
  public final ConstraintLayout adventurousRatingText;

  /**
   * Five bloc containers, one per group name, all of type ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout blocAdventurous;

  @NonNull
  public final ConstraintLayout blocOriginal;

  @NonNull
  public final ConstraintLayout blocScamp;

  @NonNull
  public final ConstraintLayout blocSoft;

  @NonNull
  public final ConstraintLayout blocWriting;

  /**
   * dataBloc, desc, errorText, loader and title sit outside the five groups.
   */
  @NonNull
  public final ConstraintLayout dataBloc;

  @NonNull
  public final ConstraintLayout desc;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView originalLabel;

  @NonNull
  public final TextView originalPercent;

  @NonNull
  public final ProgressBar originalProgress;

  @NonNull
  public final ConstraintLayout originalRatingText;

  @NonNull
  public final TextView scampLabel;

  @NonNull
  public final TextView scampPercent;

  @NonNull
  public final ProgressBar scampProgress;

  @NonNull
  public final ConstraintLayout scampRatingText;

  @NonNull
  public final TextView softLabel;

  @NonNull
  public final TextView softPercent;

  @NonNull
  public final ProgressBar softProgress;

  @NonNull
  public final ConstraintLayout softRatingText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView writingLabel;

  @NonNull
  public final TextView writingPercent;

  @NonNull
  public final ProgressBar writingProgress;

  @NonNull
  public final ConstraintLayout writingRatingText;

  /**
   * Takes views that have already been found and stores each one as given. bind is the usual entry
   * point, because it checks each view for null first.
   */
  public RatingViewpagerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adventurousLabel, @NonNull TextView adventurousPercent,
      @NonNull ProgressBar adventurousProgress, @NonNull ConstraintLayout adventurousRatingText,
      @NonNull ConstraintLayout blocAdventurous, @NonNull ConstraintLayout blocOriginal,
      @NonNull ConstraintLayout blocScamp, @NonNull ConstraintLayout blocSoft,
      @NonNull ConstraintLayout blocWriting, @NonNull ConstraintLayout dataBloc,
      @NonNull ConstraintLayout desc, @NonNull TextView errorText, @NonNull ProgressBar loader,
      @NonNull TextView originalLabel, @NonNull TextView originalPercent,
      @NonNull ProgressBar originalProgress, @NonNull ConstraintLayout originalRatingText,
      @NonNull TextView scampLabel, @NonNull TextView scampPercent,
      @NonNull ProgressBar scampProgress, @NonNull ConstraintLayout scampRatingText,
      @NonNull TextView softLabel, @NonNull TextView softPercent, @NonNull ProgressBar softProgress,
      @NonNull ConstraintLayout softRatingText, @NonNull TextView title,
      @NonNull TextView writingLabel, @NonNull TextView writingPercent,
      @NonNull ProgressBar writingProgress, @NonNull ConstraintLayout writingRatingText) {
    this.rootView = rootView;
    this.adventurousLabel = adventurousLabel;
    this.adventurousPercent = adventurousPercent;
    this.adventurousProgress = adventurousProgress;
    this.adventurousRatingText = adventurousRatingText;
    this.blocAdventurous = blocAdventurous;
    this.blocOriginal = blocOriginal;
    this.blocScamp = blocScamp;
    this.blocSoft = blocSoft;
    this.blocWriting = blocWriting;
    this.dataBloc = dataBloc;
    this.desc = desc;
    this.errorText = errorText;
    this.loader = loader;
    this.originalLabel = originalLabel;
    this.originalPercent = originalPercent;
    this.originalProgress = originalProgress;
    this.originalRatingText = originalRatingText;
    this.scampLabel = scampLabel;
    this.scampPercent = scampPercent;
    this.scampProgress = scampProgress;
    this.scampRatingText = scampRatingText;
    this.softLabel = softLabel;
    this.softPercent = softPercent;
    this.softProgress = softProgress;
    this.softRatingText = softRatingText;
    this.title = title;
    this.writingLabel = writingLabel;
    this.writingPercent = writingPercent;
    this.writingProgress = writingProgress;
    this.writingRatingText = writingRatingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root that bind received.
    return rootView;
  }

  @NonNull
  public static RatingViewpagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still letting it use parent
    // for layout parameters. Attachment, if requested, happens once below.
    View root = inflater.inflate(R.layout.rating_viewpager_fragment, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingViewpagerFragmentBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // Each lookup breaks out of this labelled block on null, so the code after the block runs only
    // on failure.
    missingId: {
      id = R.id.adventurous_label;
      // findChildViewById searches under rootView and returns null when no view with this id is
      // found.
      TextView adventurousLabel = ViewBindings.findChildViewById(rootView, id);
      if (adventurousLabel == null) {
        break missingId;
      }

      id = R.id.adventurous_percent;
      TextView adventurousPercent = ViewBindings.findChildViewById(rootView, id);
      if (adventurousPercent == null) {
        break missingId;
      }

      id = R.id.adventurous_progress;
      // A view with this id but of another type throws ClassCastException on assignment instead of
      // reaching the null check.
      ProgressBar adventurousProgress = ViewBindings.findChildViewById(rootView, id);
      if (adventurousProgress == null) {
        break missingId;
      }

      id = R.id.adventurous_rating_text;
      ConstraintLayout adventurousRatingText = ViewBindings.findChildViewById(rootView, id);
      if (adventurousRatingText == null) {
        break missingId;
      }

      // The five bloc containers are checked next, in the same group order as the fields.
      id = R.id.bloc_adventurous;
      ConstraintLayout blocAdventurous = ViewBindings.findChildViewById(rootView, id);
      if (blocAdventurous == null) {
        break missingId;
      }

      id = R.id.bloc_original;
      ConstraintLayout blocOriginal = ViewBindings.findChildViewById(rootView, id);
      if (blocOriginal == null) {
        break missingId;
      }

      id = R.id.bloc_scamp;
      ConstraintLayout blocScamp = ViewBindings.findChildViewById(rootView, id);
      if (blocScamp == null) {
        break missingId;
      }

      id = R.id.bloc_soft;
      ConstraintLayout blocSoft = ViewBindings.findChildViewById(rootView, id);
      if (blocSoft == null) {
        break missingId;
      }

      id = R.id.bloc_writing;
      ConstraintLayout blocWriting = ViewBindings.findChildViewById(rootView, id);
      if (blocWriting == null) {
        break missingId;
      }

      // If this view is missing, for example, id is left as R.id.data_bloc and every later lookup
      // is skipped.
      id = R.id.data_bloc;
      ConstraintLayout dataBloc = ViewBindings.findChildViewById(rootView, id);
      if (dataBloc == null) {
        break missingId;
      }

      id = R.id.desc;
      ConstraintLayout desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // errorText and loader use the same id names as the rivals layout, but each bind searches
      // only under its own root.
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

      id = R.id.original_label;
      TextView originalLabel = ViewBindings.findChildViewById(rootView, id);
      if (originalLabel == null) {
        break missingId;
      }

      id = R.id.original_percent;
      TextView originalPercent = ViewBindings.findChildViewById(rootView, id);
      if (originalPercent == null) {
        break missingId;
      }

      id = R.id.original_progress;
      ProgressBar originalProgress = ViewBindings.findChildViewById(rootView, id);
      if (originalProgress == null) {
        break missingId;
      }

      id = R.id.original_rating_text;
      ConstraintLayout originalRatingText = ViewBindings.findChildViewById(rootView, id);
      if (originalRatingText == null) {
        break missingId;
      }

      id = R.id.scamp_label;
      TextView scampLabel = ViewBindings.findChildViewById(rootView, id);
      if (scampLabel == null) {
        break missingId;
      }

      id = R.id.scamp_percent;
      TextView scampPercent = ViewBindings.findChildViewById(rootView, id);
      if (scampPercent == null) {
        break missingId;
      }

      id = R.id.scamp_progress;
      ProgressBar scampProgress = ViewBindings.findChildViewById(rootView, id);
      if (scampProgress == null) {
        break missingId;
      }

      id = R.id.scamp_rating_text;
      ConstraintLayout scampRatingText = ViewBindings.findChildViewById(rootView, id);
      if (scampRatingText == null) {
        break missingId;
      }

      id = R.id.soft_label;
      TextView softLabel = ViewBindings.findChildViewById(rootView, id);
      if (softLabel == null) {
        break missingId;
      }

      id = R.id.soft_percent;
      TextView softPercent = ViewBindings.findChildViewById(rootView, id);
      if (softPercent == null) {
        break missingId;
      }

      id = R.id.soft_progress;
      ProgressBar softProgress = ViewBindings.findChildViewById(rootView, id);
      if (softProgress == null) {
        break missingId;
      }

      id = R.id.soft_rating_text;
      ConstraintLayout softRatingText = ViewBindings.findChildViewById(rootView, id);
      if (softRatingText == null) {
        break missingId;
      }

      // title comes after the soft group and before the writing group because lookups follow the
      // alphabetical order of the id names. A failure therefore reports the first missing id in
      // that order.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.writing_label;
      TextView writingLabel = ViewBindings.findChildViewById(rootView, id);
      if (writingLabel == null) {
        break missingId;
      }

      id = R.id.writing_percent;
      TextView writingPercent = ViewBindings.findChildViewById(rootView, id);
      if (writingPercent == null) {
        break missingId;
      }

      id = R.id.writing_progress;
      ProgressBar writingProgress = ViewBindings.findChildViewById(rootView, id);
      if (writingProgress == null) {
        break missingId;
      }

      id = R.id.writing_rating_text;
      ConstraintLayout writingRatingText = ViewBindings.findChildViewById(rootView, id);
      if (writingRatingText == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new RatingViewpagerFragmentBinding((ConstraintLayout) rootView, adventurousLabel,
          adventurousPercent, adventurousProgress, adventurousRatingText, blocAdventurous,
          blocOriginal, blocScamp, blocSoft, blocWriting, dataBloc, desc, errorText, loader,
          originalLabel, originalPercent, originalProgress, originalRatingText, scampLabel,
          scampPercent, scampProgress, scampRatingText, softLabel, softPercent, softProgress,
          softRatingText, title, writingLabel, writingPercent, writingProgress, writingRatingText);
    }
    // getResourceName gives the full package:type/name form of the id, so the message points at
    // the exact resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Every view is required, so a failure is thrown rather than a partial holder being returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
