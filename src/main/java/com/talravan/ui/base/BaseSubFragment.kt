/*
 * Base for nested fragments that skip layout configuration and start with an empty tag.
 */
package com.talravan.ui.base

abstract class BaseSubFragment : BaseFragment() {
    override fun setLayoutConfiguration() { }
    override var fragmentTag = ""
}
