package com.talravan.ui.shop

// With an odd number of offers that can't pair up, the last one is shown
// centered.
fun isLastItemCentered(count: Int, index: Int): Boolean {
    // For 5 offers only index 4 is centered; an even count centers none.
    return count % 2 != 0 && index == count - 1
}
