/*
 * Defines an abstract base that holds a UiState, which subclasses may override.
 */
package com.talravan.ui.base.state

import com.talravan.ui.compose.UiState

abstract class BaseUiState(open val uiState: UiState) {
}
