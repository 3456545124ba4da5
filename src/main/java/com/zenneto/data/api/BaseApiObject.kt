/*
 * Open base class that gives subclasses a meta field which outside code can read but not assign.
 */
package com.zenneto.data.api

open class BaseApiObject {
	var meta: Meta? = null
		private set
}
