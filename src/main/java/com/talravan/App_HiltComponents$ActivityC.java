/*
 * Combines the injector interfaces for LaunchActivity, TalravanActivity, BaseActivity and
 * DevSettingsActivity with Hilt's ActivityComponent, the fragment-component builder entry point
 * and the activity view-model factory entry point into one abstract type. It declares no members,
 * so every method it carries comes from these interfaces.
 */
package com.talravan;

import com.talravan.ui.LaunchActivity_GeneratedInjector;
import com.talravan.ui.base.TalravanActivity_GeneratedInjector;
import com.talravan.ui.base.BaseActivity_GeneratedInjector;
import com.talravan.ui.dev.DevSettingsActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class App_HiltComponents$ActivityC implements LaunchActivity_GeneratedInjector, TalravanActivity_GeneratedInjector, BaseActivity_GeneratedInjector, DevSettingsActivity_GeneratedInjector, ActivityComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent {

}
