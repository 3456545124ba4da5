/*
 * Five plain values without data, one for each kind of editor the sheet can open.
 */
package com.talravan.ui.profile.edit.composable

/**
 * Which editor a profile field opens in the edit sheet.
 */
enum class ProfileEditorType {
    TEXT,
    CHIP,
    QUESTION,
    NUMBER,
    CURSORS,
}
