/*
 * Adapts a Boolean checked-state callback to the picture edit view model's smart-choice handler.
 */
package com.talravan.ui.registration

import com.talravan.ui.picture.edit.PictureEditScreenViewModel

private class CheckOnSmartChoiceAction(
    private val viewModel: PictureEditScreenViewModel,
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        viewModel.onCheckOnSmartChoice(isChecked)
    }
}
