/*
 * Declares the profile screen's data-binding surface: two bindable view-model variables, the view
 * fields (including an included header binding), and inflate methods. A subclass constructor fills
 * the final fields once. The view models then arrive through the abstract setters; the subclass
 * stores them in the @Bindable fields and reads them when it binds or handles a click.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.GlobalScreenViewModel;
import com.zenneto.ui.profile.MyProfileScreenViewModel;

public abstract class ProfileFragmentBinding extends ViewDataBinding {
  /**
   * Read directly when the charms button is clicked. While it is null, the subclass ignores the
   * click.
   */
  @Bindable
  public GlobalScreenViewModel mGlobalViewModel;

  /**
   * Source of the toolbar pseudo and the charms button visibility. When it is null, the subclass
   * binds a null pseudo and visibility false.
   */
  @Bindable
  public MyProfileScreenViewModel mMyProfileScreenViewModel;

  /**
   * A nested binding for an included layout, not a plain view. The subclass forwards invalidation,
   * pending-binding checks and the lifecycle owner to it.
   */
  @NonNull
  public final ProfileHeaderBlocBinding blocProfileHeader;

  @NonNull
  public final LinearLayout inappupdateSnackbar;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView profileBtnCharm;

  @NonNull
  public final ConstraintLayout profileContent;

  @NonNull
  public final LinearLayout profileRatingsContent;

  @NonNull
  public final LinearLayout profileSectionsContent;

  @NonNull
  public final TextView profileToolbarPseudo;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Subclasses pass their view slots in exactly this parameter order.
   */
  public ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProfileHeaderBlocBinding blocProfileHeader, LinearLayout inappupdateSnackbar,
      ProgressBar loader, TextView profileBtnCharm, ConstraintLayout profileContent,
      LinearLayout profileRatingsContent, LinearLayout profileSectionsContent,
      TextView profileToolbarPseudo, ScrollView scrollview, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blocProfileHeader = blocProfileHeader;
    this.inappupdateSnackbar = inappupdateSnackbar;
    this.loader = loader;
    this.profileBtnCharm = profileBtnCharm;
    this.profileContent = profileContent;
    this.profileRatingsContent = profileRatingsContent;
    this.profileSectionsContent = profileSectionsContent;
    this.profileToolbarPseudo = profileToolbarPseudo;
    this.scrollview = scrollview;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default binding component registered through DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The result is cast to this type, which relies on the layout resource mapping to a subclass
    // of it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.profile_fragment, parent, attachToParent, component);
  }

  /**
   * Null is accepted; the subclass still marks its flag dirty and requests a rebind.
   */
  public abstract void setGlobalViewModel(@Nullable GlobalScreenViewModel globalViewModel);

  public abstract void setMyProfileScreenViewModel(
      @Nullable MyProfileScreenViewModel myProfileScreenViewModel);
}
