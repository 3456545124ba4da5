/*
 * Declares one method that injects dependencies into a given UserRatingBSD instance.
 */
package com.talravan.ui.user.rating;

public interface UserRatingBSD_GeneratedInjector {
  void injectUserRatingBSD(UserRatingBSD userRatingBSD);
}
