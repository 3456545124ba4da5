/*
 * Abstract data-binding holder for the profile header's first section. It keeps final references
 * to the six views of that layout and the User to show. Its inflate factories build a concrete
 * binding from the layout profile_view_header_first_section, and the concrete subclass's setUser
 * and rebinding pass fill the views.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.user.User;
import com.zenneto.ui.base.customView.ChipCustom;

public abstract class ProfileViewHeaderFirstSectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView profileAge;

  @NonNull
  public final TextView profileCity;

  @NonNull
  public final ConstraintLayout profileContent;

  @NonNull
  public final ChipCustom profileDistance;

  @NonNull
  public final TextView profileLastConnexion;

  @NonNull
  public final TextView profilePseudo;

  /**
   * Last User given to setUser; the concrete subclass writes it before asking for a rebind and
   * reads it during the pass, where null clears every field.
   */
  public User mUser;

  /**
   * Only stores views already located by the caller; _localFieldCount tells ViewDataBinding how
   * many observable fields to watch for change callbacks.
   */
  public ProfileViewHeaderFirstSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView profileAge, TextView profileCity, ConstraintLayout profileContent,
      ChipCustom profileDistance, TextView profileLastConnexion, TextView profilePseudo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileAge = profileAge;
    this.profileCity = profileCity;
    this.profileContent = profileContent;
    this.profileDistance = profileDistance;
    this.profileLastConnexion = profileLastConnexion;
    this.profilePseudo = profilePseudo;
  }

  public abstract void setUser(@Nullable User user);

  @NonNull
  public static ProfileViewHeaderFirstSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileViewHeaderFirstSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<ProfileViewHeaderFirstSectionBinding>inflateInternal(inflater, R.layout.profile_view_header_first_section, null, false, component);
  }
}
