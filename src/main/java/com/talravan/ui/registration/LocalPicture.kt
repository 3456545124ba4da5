package com.talravan.ui.registration

import com.talravan.data.user.picture.UserPictureEntity

/**
 * A picture picked during registration, kept in the local registration until it is uploaded.
 */
typealias LocalPicture = UserPictureEntity
