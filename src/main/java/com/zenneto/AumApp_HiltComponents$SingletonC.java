/*
 * Abstract application-wide component type: it injects AumApp, exposes RepositoryEntryPoint, and
 * offers entry points for the fragment context flag and for building activity-retained components.
 */
package com.zenneto;

import com.zenneto.di.RepositoryEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AumApp_HiltComponents$SingletonC implements AumApp_GeneratedInjector, RepositoryEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
