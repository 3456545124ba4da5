/*
 * Abstract fragment-scope component type combining the member-injection methods of BaseFragment,
 * MagicModeProfileBSD and MatchingSurveyBSD with Hilt's fragment component and the entry point for
 * default view-model factories.
 */
package com.zenneto;

import com.zenneto.ui.base.BaseFragment_GeneratedInjector;
import com.zenneto.ui.reward.magicmode.MagicModeProfileBSD_GeneratedInjector;
import com.zenneto.ui.survey.MatchingSurveyBSD_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AumApp_HiltComponents$FragmentC implements BaseFragment_GeneratedInjector, MagicModeProfileBSD_GeneratedInjector, MatchingSurveyBSD_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
