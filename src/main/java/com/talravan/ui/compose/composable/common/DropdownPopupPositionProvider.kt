package com.talravan.ui.compose.composable.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Positions a dropdown below its anchor, or above it when the expected expanded height would run
 * past the window bottom. The decision uses expandedHeight, not the measured popup height.
 */
class DropdownPopupPositionProvider(
    val expandedHeight: Int,
) : PopupPositionProvider {
    // 드롭다운의 열림 방향(상/하) 여부를 나타냄. Compose 내 컴포넌트가 이를 읽는 경우 Recomposition이 일어나도록 관찰 가능한 상태로 관리.
    var opensUpward by mutableStateOf(false)

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // 드롭다운을 아래로 열 수 있는지 확인 (앵커 하단에서 예상 펼침 높이가 화면 내에 들어오는지)
        val canOpenDown = anchorBounds.bottom + expandedHeight <= windowSize.height
        // 열림 방향 상태 업데이트: canOpenDown이 아니면 '위로 열림'
        opensUpward = !canOpenDown

        val x = anchorBounds.left
        // Example: anchor bottom 900, expandedHeight 200, window 1000 gives 1100 > 1000, so it
        // opens upward. An upward popup taller than the space above is clamped to y = 0 and may
        // overlap the anchor.
        val y =
            if (canOpenDown) {
                // 아래로 열기: 앵커 바로 아래에서 시작
                anchorBounds.bottom
            } else {
                // 위로 열기: 실제 팝업 높이(popupContentSize.height)를 빼서 위에 붙임
                (anchorBounds.top - popupContentSize.height).coerceAtLeast(0)
            }
        return IntOffset(x, y)
    }
}
