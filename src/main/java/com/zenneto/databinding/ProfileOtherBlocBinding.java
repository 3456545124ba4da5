/*
 * Exposes the views of the other-profile layout as typed fields, including the nested header
 * binding. It also inflates that layout through the data binding runtime. Both static inflate
 * methods create the profile_other_bloc layout with no parent and return the binding built for it.
 * The header's variables are set through the blocProfileHeader field.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.NestedScrollViewOnCardSwipe;

public abstract class ProfileOtherBlocBinding extends ViewDataBinding {
  /**
   * The included header is held as its own binding rather than as a view, so its user, listener
   * and from are set through this field.
   */
  @NonNull
  public final ProfileHeaderBlocBinding blocProfileHeader;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout errorContainer;

  /**
   * layout is the root of the layout (index 0), while container (index 1) is the view that holds
   * the included header.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ConstraintLayout magicModeLogo;

  @NonNull
  public final LinearLayout profileSectionsContent;

  @NonNull
  public final NestedScrollViewOnCardSwipe scrollview;

  public ProfileOtherBlocBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProfileHeaderBlocBinding blocProfileHeader, TextView btnLeft, TextView btnRight,
      ConstraintLayout container, LinearLayout errorContainer, ConstraintLayout layout,
      ProgressBar loader, ConstraintLayout magicModeLogo, LinearLayout profileSectionsContent,
      NestedScrollViewOnCardSwipe scrollview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blocProfileHeader = blocProfileHeader;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.container = container;
    this.errorContainer = errorContainer;
    this.layout = layout;
    this.loader = loader;
    this.magicModeLogo = magicModeLogo;
    this.profileSectionsContent = profileSectionsContent;
    this.scrollview = scrollview;
  }

  @NonNull
  public static ProfileOtherBlocBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileOtherBlocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must add the root view
    // itself.
    return ViewDataBinding.<ProfileOtherBlocBinding>inflateInternal(inflater, R.layout.profile_other_bloc, null, false, component);
  }
}
