/*
 * Base binding for the astrolove_bsd layout. It keeps fields for two texts, a layout and a top bar
 * image, plus the user variable mUser, and leaves setUser to subclasses, which supply the binding
 * logic.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.user.User;

public abstract class AstroloveBsdBinding extends ViewDataBinding {
  @NonNull
  public final TextView astroBlocText;

  @NonNull
  public final TextView bsdUserAstroTitle;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView topBar;

  public User mUser;

  public AstroloveBsdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView astroBlocText, TextView bsdUserAstroTitle, ConstraintLayout layout,
      ImageView topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.astroBlocText = astroBlocText;
    this.bsdUserAstroTitle = bsdUserAstroTitle;
    this.layout = layout;
    this.topBar = topBar;
  }

  public abstract void setUser(User user);

  @NonNull
  public static AstroloveBsdBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AstroloveBsdBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.astrolove_bsd and returns the binding for it; the result
    // is typed as AstroloveBsdBinding, so that layout must map to a subclass of this type.
    return ViewDataBinding.<AstroloveBsdBinding>inflateInternal(inflater, R.layout.astrolove_bsd, root, attachToRoot, component);
  }
}
