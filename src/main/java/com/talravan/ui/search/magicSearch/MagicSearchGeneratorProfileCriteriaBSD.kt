/*
 * Shows one search criterion for editing and hands the chosen values back to the caller when the
 * sheet closes. newInstance stores the edit and the callback, and onCreate passes the edit to the
 * view model. The composable content renders the view model's state and forwards range and toggle
 * events to it. onDismiss then reads the final state and invokes the callback.
 */
package com.talravan.ui.search.magicSearch

import android.content.DialogInterface
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.BaseBSD.Companion.BSDType
import com.talravan.data.search.magicSearch.MagicSearchGeneratorProfileCriteriaEntity.SearchProfileCriteriaType
import com.talravan.ui.search.magicSearch.composable.MagicSearchGeneratorProfileCriteriaScreen

class MagicSearchGeneratorProfileCriteriaBSD() : BaseBSD() {
    override val bsdType: BSDType = BSDType.SEARCH_SETTINGS_PROFILE_CRITERIA

    /**
     * Until the view model has resolved criteria, only a loader is shown under the title. Once
     * criteria exist, range changes and selections go straight to the view model, so its state is
     * the only source read back in onDismiss.
     */
    override val content: @Composable () -> Unit = {
        val uiState by viewModel.state.collectAsState()
        val criteria = uiState.criteria
        if (criteria == null) {
            BSDContainer(title = uiState.title) {
                Column {
                    BaseLoader()
                }
            }
        } else {
            MagicSearchGeneratorProfileCriteriaScreen(
                title = uiState.title,
                profileCriteria = criteria,
                criteriaSelectedIdList = uiState.values,
                canSelectMore = uiState.canSelectMore,
                onUpdateRangeDialog = viewModel::setRange,
                onCriteriaSelected = viewModel::toggleValue,
            )
        }
    }

    /**
     * Both fields are plain properties set only by newInstance, so a fragment re-created through
     * its no-argument constructor has them null.
     */
    private var edit: MagicSearchCriteriaEdit? = null
    private var onCriteriaPicked: ((
        id: String?, type: SearchProfileCriteriaType?, values: List<Int>
    ) -> Unit)? = null

    private val viewModel by viewModels<MagicSearchCriteriaScreenViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an edit there is nothing to show, so the sheet closes itself instead of
        // rendering an empty state.
        edit?.let(viewModel::setEdit) ?: dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val state = viewModel.state.value
        // Fires on every dismissal, whatever closed the sheet, with the values the state holds at
        // that moment.
        onCriteriaPicked?.invoke(state.configFieldId, state.criteriaType, state.values)
    }

    companion object {
        fun newInstance(
            edit: MagicSearchCriteriaEdit,
            onCriteriaPicked: (String?, SearchProfileCriteriaType?, List<Int>) -> Unit,
        ) = MagicSearchGeneratorProfileCriteriaBSD().apply {
            this.edit = edit
            this.onCriteriaPicked = onCriteriaPicked
        }
    }
}
