/*
 * Declares an empty marker interface that dialog state types can implement.
 */
package com.talravan.ui.base.state

interface BaseDialogState {
}
