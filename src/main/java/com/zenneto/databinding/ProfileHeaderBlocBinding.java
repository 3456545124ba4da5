/*
 * Holds typed references to the profile header's views, plus the three variables that drive them:
 * a LiveData of the user, an action listener and a from string. The constructor stores the views
 * it is handed. ProfileHeaderBlocBindingImpl implements the abstract setters. It turns these
 * variables into visibilities, text and pictures, and it forwards clicks on the header views to
 * the listener.
 */
package com.zenneto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.talravan.pagerindicator.PagerIndicator;
import com.zenneto.data.user.User;
import com.zenneto.ui.base.customView.ViewPagerClickableLooping;
import com.zenneto.ui.profile.ProfileActionListener;

public abstract class ProfileHeaderBlocBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout blocProfileHeader;

  @NonNull
  public final ImageView btnToEditPicture;

  @NonNull
  public final ImageView coverFreemium;

  @NonNull
  public final PagerIndicator pagerIndicator;

  @NonNull
  public final View pagerNextPicture;

  @NonNull
  public final View pagerPreviousPicture;

  @NonNull
  public final View pagerToGallery;

  @NonNull
  public final LinearLayout profileHashtags;

  @NonNull
  public final TextView profileId;

  @NonNull
  public final View profileOnline;

  @NonNull
  public final ViewPagerClickableLooping profilePagerPictures;

  /**
   * Held as LiveData rather than a plain User, so that a new value can trigger a rebind. A null
   * here leaves every user-derived value at its default.
   */
  public LiveData<User> mUser;

  /**
   * Read when a click happens, not when bindings run, so replacing it takes effect on the next
   * click.
   */
  public ProfileActionListener mProfileActionListener;

  /**
   * Handed unchanged to the picture click callbacks and to the user's pager-visibility check.
   */
  public String mFrom;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. The view arguments
   * must already be located in the inflated hierarchy.
   */
  public ProfileHeaderBlocBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout blocProfileHeader, ImageView btnToEditPicture, ImageView coverFreemium,
      PagerIndicator pagerIndicator, View pagerNextPicture, View pagerPreviousPicture,
      View pagerToGallery, LinearLayout profileHashtags, TextView profileId, View profileOnline,
      ViewPagerClickableLooping profilePagerPictures) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blocProfileHeader = blocProfileHeader;
    this.btnToEditPicture = btnToEditPicture;
    this.coverFreemium = coverFreemium;
    this.pagerIndicator = pagerIndicator;
    this.pagerNextPicture = pagerNextPicture;
    this.pagerPreviousPicture = pagerPreviousPicture;
    this.pagerToGallery = pagerToGallery;
    this.profileHashtags = profileHashtags;
    this.profileId = profileId;
    this.profileOnline = profileOnline;
    this.profilePagerPictures = profilePagerPictures;
  }

  public abstract void setUser(@Nullable LiveData<User> user);

  public abstract void setProfileActionListener(@Nullable ProfileActionListener profileActionListener);

  public abstract void setFrom(@Nullable String from);
}
