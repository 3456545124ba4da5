/*
 * Empty default hooks that BaseFragment calls during view setup and visibility changes.
 */
package com.talravan.ui.base

interface BaseFragmentInterface {

	fun initCallbacks() {}

	fun initOnClickListeners() {}

	fun initOtherListeners() {}

	fun initObservers() {}

	fun initUi(fromViewCreated: Boolean) {}

	fun setToolbar() {}

	fun dismissComposeDialogs() {}
}
