/*
 * Holds typed references to the views of the reward_bsd layout. inflate creates the view tree and
 * passes it to bind. bind looks up each required child by id and either returns a binding over
 * them or fails, naming the first id it could not find. The root ConstraintLayout serves as both
 * rootView and layout.
 */
package com.zenneto.databinding;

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

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.LottieAnimationViewCustom;

public final class RewardBsdBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout layout;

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

    public RewardBsdBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layout, @NonNull TextView rewardBtn,
            @NonNull LottieAnimationViewCustom rewardChest, @NonNull TextView rewardClickDesc,
            @NonNull TextView rewardJackpotDesc, @NonNull TextView rewardJackpotReward,
            @NonNull LottieAnimationViewCustom rewardStars, @NonNull ImageView topBar) {
        this.rootView = rootView;
        this.layout = layout;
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
        // Always inflates unattached so that the inflated root, not the parent, reaches bind;
        // attaching is then done by hand when asked and needs a non-null parent.
        View view = inflater.inflate(R.layout.reward_bsd, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RewardBsdBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            // The root itself is the layout view, so it must be a ConstraintLayout or the cast
            // fails before any lookup.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            // Lookups run in field order, so when several views are absent the error names the
            // first one in this order, for example reward_btn before reward_chest.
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

            id = R.id.topBar;
            ImageView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            return new RewardBsdBinding((ConstraintLayout) rootView, layout, rewardBtn, rewardChest,
                    rewardClickDesc, rewardJackpotDesc, rewardJackpotReward, rewardStars, topBar);
        }
        // Reached only through a break, with id holding the missing view's id; its resource name
        // goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
