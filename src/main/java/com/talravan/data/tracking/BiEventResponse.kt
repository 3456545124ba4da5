package com.talravan.data.tracking

import kotlinx.serialization.Serializable

/**
 * Body of the BI event call; nothing of it is read, only whether the call succeeded.
 */
@Serializable
class BiEventResponse
