/*
 * Concrete binding for notification_with_picture that turns a Notification into view state.
 * setNotification stores the variable, sets dirty bit 0x1 and requests a rebind. The constructor's
 * invalidateAll sets bit 0x2, so the first pass also binds. executeBindings reads the
 * notification's user and, when either bit is set, applies lock-logo visibility and loads the
 * small cover into the image view. mDirtyFlags is state shared between these calls, guarded by
 * synchronizing on this.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.notification.Notification;
import com.zenneto.data.user.User;
import com.zenneto.helper.BindingHelperKt;
import com.zenneto.helper.picture.coil.CoilHelperKt;
import com.zenneto.ui.base.customView.RoundedLayout;

public class NotificationWithPictureBindingImpl extends NotificationWithPictureBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to slots in the bindings array: the picture container goes to slot 3 and the
    // text to slot 4. Slots 0 to 2 are the root, the image and the lock logo, which the
    // constructor unpacks by index.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.notification_picture_container, 3);
    sViewsWithIds.put(R.id.notification_text, 4);
  }

  // views
  @NonNull
  public final ConstraintLayout mboundView0;

  @NonNull
  public final ImageView mboundView1;

  // state
  public long mDirtyFlags = -1L;

  public NotificationWithPictureBindingImpl(
      DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root and fills a five-slot array, which the three-argument constructor
    // then casts slot by slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public NotificationWithPictureBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (ImageView) bindings[2],
        (RoundedLayout) bindings[3],
        (TextView) bindings[4]
    );
    // These views were located through their tags; the tags are reset to null once the views are
    // held in fields.
    this.lockLogo.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 is the full-rebind bit. executeBindings tests mask 0x3, so either this bit or the
      // notification bit 0x1 triggers the view updates.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setNotification(Notification Notification) {
    this.mNotification = Notification;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // 18 is the same variable id that setVariable matches for the notification.
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only id 18 is accepted; any other id returns false and changes nothing. A value that is not
    // a Notification throws ClassCastException.
    if (18 == variableId) {
      setNotification((Notification) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field changes never mark the binding dirty.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Flags are copied and cleared under the lock, so a set that arrives during this pass marks
      // the binding dirty again for the next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    String userGetCoverSmall = null;
    boolean userIsLockLogoVisible = false;
    boolean userIsHidden = false;
    Notification notification = mNotification;
    User user = null;

    if ((dirtyFlags & 0x3L) != 0) {

      // A null notification or null user leaves the defaults false, null and false, and those
      // defaults are still passed to the views below.
      if (notification != null) {
        // read notification.user
        user = notification.getUser();
      }

      if (user != null) {
        // read user.lockLogoVisible
        userIsLockLogoVisible = user.isLockLogoVisible();
        // read user.coverSmall
        userGetCoverSmall = user.getCoverSmall();
        // read user.hidden
        userIsHidden = user.isHidden();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      BindingHelperKt.setVisibility(this.lockLogo, userIsLockLogoVisible);
      // The three middle arguments are fixed; only the cover value and the hidden flag come from
      // the user.
      CoilHelperKt.loadWithCoil(this.mboundView1, userGetCoverSmall, false, null, false, userIsHidden);
    }
  }
}
