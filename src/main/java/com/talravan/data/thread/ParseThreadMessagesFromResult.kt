/*
 * Unwraps a Result whose data is another Result holding an ApiReturnDto, then parses its data with
 * the included items; any null along that chain yields null.
 */
package com.talravan.data.thread

import com.talravan.data.Result
import com.talravan.data.api.ApiReturnDto
import com.talravan.helper.parser.Parser

internal fun parseThreadMessagesFromResult(result: Result) =
    ((result.data as Result?)?.data as ApiReturnDto?)?.data?.let { threadMessageDto ->
        Parser.parseThreadMessages(
            threadMessageDto,
            ((result.data as Result).data as ApiReturnDto).included
        )
    }
