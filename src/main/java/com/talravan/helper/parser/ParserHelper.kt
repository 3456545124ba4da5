package com.talravan.helper.parser

import com.talravan.helper.DebugFeature

object ParserHelper {

    /**
     * Logs the time spent parsing a list, in total and per element.
     */
    fun endListMeasure(startTime: Long, listSize: Int) {
        // Skipped for empty lists, which also keeps the per-element division from dividing by
        // zero.
        if (listSize > 0) {
            val time = getEndTime(startTime)
            DebugFeature.PARSER.debug(message = listSize.toString() + " " + time + "sec:" + time / listSize + "sec")
        }
    }

    fun getEndTime(startTime: Long): Float {
        // Converts a System.nanoTime() delta to seconds; 2500000000 ns gives 2.5.
        return (System.nanoTime() - startTime) / 1000000000f
    }

}
