/*
 * provide() always returns true; the class has no state and no other logic.
 */
package com.talravan.ui.user.userlist;

public abstract class UserListViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
