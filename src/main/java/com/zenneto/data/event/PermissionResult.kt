/*
 * Holds one integer permission value, fixed at construction.
 */
package com.zenneto.data.event

class PermissionResult(val permission: Int)
