package com.talravan.data.report

data class ReportReasonEntity(val id: String, val title: String) {
    /**
     * Declared empty so extension members can be attached to the companion from elsewhere.
     */
    companion object
}
