package com.talravan.ui.base

/**
 * Both hooks default to no-op, so implementers override only what they need.
 */
interface BaseBSDInterface {

    /**
     * Init global UI (views, listeners) here
     */
    fun initUi() {}

    /**
     * Init observers here
     */
    fun initObservers() {}
}
