/*
 * Holds typed references to the views of the reward_bsd layout, including two
 * LottieAnimationViewCustom views, several text views and a top bar image. inflate creates the
 * tree detached, optionally attaches it to the parent, and delegates to bind. bind casts the root
 * to ConstraintLayout for the layout_2 field, then finds the seven other views by id in a fixed
 * order, throwing NullPointerException with the first missing id's name. getRoot and layout_2
 * refer to the same object.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.R;
import com.talravan.ui.base.customView.LottieAnimationViewCustom;

public final class RewardBsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not a looked-up child: bind stores the root view here, so layout_2 and rootView are the same
   * ConstraintLayout instance.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView rewardBtn;

  @NonNull
  public final LottieAnimationViewCustom rewardChest;

  @NonNull
  public final TextView rewardClickDesc;

  @NonNull
  public final TextView rewardJackpotDesc;

  @NonNull
  public final TextView rewardJackpotReward;

  @NonNull
  public final LottieAnimationViewCustom rewardStars;

  @NonNull
  public final ImageView topBar;

  public RewardBsdBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout_2,
      @NonNull TextView rewardBtn, @NonNull LottieAnimationViewCustom rewardChest,
      @NonNull TextView rewardClickDesc, @NonNull TextView rewardJackpotDesc,
      @NonNull TextView rewardJackpotReward, @NonNull LottieAnimationViewCustom rewardStars,
      @NonNull ImageView topBar) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.rewardBtn = rewardBtn;
    this.rewardChest = rewardChest;
    this.rewardClickDesc = rewardClickDesc;
    this.rewardJackpotDesc = rewardJackpotDesc;
    this.rewardJackpotReward = rewardJackpotReward;
    this.rewardStars = rewardStars;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardBsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation; the explicit addView below attaches
    // it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reward_bsd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardBsdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any id lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing child is reported, and no id is checked for
      // layout_2.
      ConstraintLayout layout2 = (ConstraintLayout) rootView;

      id = R.id.reward_btn;
      TextView rewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardBtn == null) {
        break missingId;
      }

      id = R.id.reward_chest;
      LottieAnimationViewCustom rewardChest = ViewBindings.findChildViewById(rootView, id);
      if (rewardChest == null) {
        break missingId;
      }

      id = R.id.reward_click_desc;
      TextView rewardClickDesc = ViewBindings.findChildViewById(rootView, id);
      if (rewardClickDesc == null) {
        break missingId;
      }

      id = R.id.reward_jackpot_desc;
      TextView rewardJackpotDesc = ViewBindings.findChildViewById(rootView, id);
      if (rewardJackpotDesc == null) {
        break missingId;
      }

      id = R.id.reward_jackpot_reward;
      TextView rewardJackpotReward = ViewBindings.findChildViewById(rootView, id);
      if (rewardJackpotReward == null) {
        break missingId;
      }

      id = R.id.reward_stars;
      LottieAnimationViewCustom rewardStars = ViewBindings.findChildViewById(rootView, id);
      if (rewardStars == null) {
        break missingId;
      }

      // The resource id is topBar, so the layout must declare that exact camel-case name for this
      // lookup to succeed.
      id = R.id.topBar;
      ImageView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new RewardBsdBinding((ConstraintLayout) rootView, layout2, rewardBtn, rewardChest,
          rewardClickDesc, rewardJackpotDesc, rewardJackpotReward, rewardStars, topBar);
    }
    // Only the seven findChildViewById results can lead here; id then holds the first of them that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
