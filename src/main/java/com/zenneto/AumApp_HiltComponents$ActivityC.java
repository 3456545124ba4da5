/*
 * Abstract activity-scope component type that unites the member-injection methods of
 * TalravanActivity, BaseActivity and CoreActivity with Hilt's activity component. It also carries
 * the entry point for default view-model factories and the entry point for building fragment
 * components, so one activity component serves every activity kind and its fragments.
 */
package com.zenneto;

import com.zenneto.ui.base.TalravanActivity_GeneratedInjector;
import com.zenneto.ui.base.BaseActivity_GeneratedInjector;
import com.zenneto.ui.base.CoreActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AumApp_HiltComponents$ActivityC implements TalravanActivity_GeneratedInjector, BaseActivity_GeneratedInjector, CoreActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
