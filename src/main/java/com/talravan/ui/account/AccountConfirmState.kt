/*
 * Immutable confirmation screen state, which the view model replaces through copy on every change.
 */
package com.talravan.ui.account

import com.talravan.ui.base.state.BaseUiState
import com.talravan.ui.compose.UiState

data class AccountConfirmState(
  override val uiState: UiState,
  val accountEmail: String? = null,
  val isResendLoading: Boolean = false,
  val isCooldownLoaded: Boolean = false,
  val resendCooldownSeconds: Int = 0,
) : BaseUiState(uiState)
